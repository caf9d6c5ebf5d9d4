/*
 * Pairs a cell value with an icon; toString throws if the data is null.
 */
package Utiles.RenderTablas.Portadas;

import javax.swing.ImageIcon;

public class IconDataPortada {
    public ImageIcon m_icon;
    public Object m_data;

    public IconDataPortada(Object data, ImageIcon icon) {
        m_icon = icon;
        m_data = data;
    }

    public String toString() {

        return m_data.toString();
    }
}
