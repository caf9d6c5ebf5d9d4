/*
 * Draws table cells from ColorDataPortada (colored text) or IconDataPortada (icon plus text). Any
 * other value is handled by the default renderer.
 */
package Utiles.RenderTablas.Portadas;

import javax.swing.table.DefaultTableCellRenderer;

public class ColorTableCellRendererPortada extends DefaultTableCellRenderer {

    public void setValue(Object value) {
        // The renderer component is reused for every cell and the superclass does not clear its
        // icon, so a stale icon would otherwise carry over.
        setIcon(null);
        if (value instanceof ColorDataPortada) {
            ColorDataPortada cvalue = (ColorDataPortada) value;
            setForeground(cvalue.m_color);
            // Null data would throw here, because toString is called directly.
            setText((cvalue.m_data).toString());
        } else if (value instanceof IconDataPortada) {
            IconDataPortada ivalue = (IconDataPortada) value;
            setIcon(ivalue.m_icon);
            setText((ivalue.m_data).toString());
        } else {
            super.setValue(value);
        }
    }
}
