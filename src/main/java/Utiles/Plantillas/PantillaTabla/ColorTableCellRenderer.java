package Utiles.Plantillas.PantillaTabla;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer de las tablas: ColorData pinta el texto con su color (alzas/bajas), IconData muestra su
 * icono; cualquier otro valor se muestra como texto normal. Con seleccion en false la celda
 * seleccionada o con foco se dibuja igual que las demas.
 */
public class ColorTableCellRenderer extends DefaultTableCellRenderer {

    boolean seleccion = true;

    public ColorTableCellRenderer() {
    }

    public ColorTableCellRenderer(boolean seleccion) {
        this.seleccion = seleccion;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        return super.getTableCellRendererComponent(table, value, isSelected && seleccion,
                hasFocus && seleccion, row, column);
    }

    @Override
    public void setValue(Object value) {
        setIcon(null);
        if (value instanceof ColorData) {
            ColorData cvalue = (ColorData) value;
            setForeground(cvalue.m_color);
            setText(cvalue.m_data.toString());
        } else if (value instanceof IconData) {
            IconData ivalue = (IconData) value;
            setIcon(ivalue.m_icon);
            setText(ivalue.m_data.toString());
        } else {
            super.setValue(value);
        }
    }
}
