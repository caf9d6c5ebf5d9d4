/*
 * Holds one column's title, fixed width, horizontal alignment and decimal count; the
 * three-argument constructor leaves m_decimal at 0.
 */
package Utiles.Plantillas.PantillaTabla;

/**
 * Arma las Columnas.
 */
public class ColumnData {

    public String m_title;
    public int m_width;
    public int m_alignment;
    public int m_decimal;

    public ColumnData(String title, int width, int alignment) {
        m_title = title;
        m_width = width;
        m_alignment = alignment;
    }

    public ColumnData(String title, int width, int alignment, int decimal) {
        m_title = title;
        m_width = width;
        m_alignment = alignment;
        m_decimal = decimal;
    }
}
