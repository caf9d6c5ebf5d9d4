/*
 * Pairs a cell value with an icon to show beside it; toString returns the value's text, which is
 * empty when the value is an empty string.
 */
package Utiles.Plantillas.PantillaTabla;

import javax.swing.ImageIcon;

/*
 *  Manejo de imagenes de la tabla.
 */
public class IconData {

    public ImageIcon m_icon;
    public Object m_data;

    public IconData(Object data, ImageIcon icon) {

        m_icon = icon;
        m_data = data;
    }

    @Override
    public String toString() {
        return m_data.toString();
    }
}
