package Utiles.ClasesBlink;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Columna de una portada fuera de su parpadeo: fondo base y el color de letra dado (ver
 * BlinkTabCell_Portadas). Celdas vacias de filas incompletas se muestran en blanco.
 */
public class NoBlinkTabCell_Portadas implements TableCellRenderer {

    Color colorForeground;

    public NoBlinkTabCell_Portadas(Color cbl) {
        this.colorForeground = cbl;
    }

    final TableCellRenderer render = new DefaultTableCellRenderer();

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component comp = render.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        comp.setBackground(new Color(0x141243));
        comp.setForeground(colorForeground);
        return comp;
    }
}
