/*
 * Pairs a cell value with the Color it should be drawn in, picking the color from the sign of a
 * number when several colors are given; toString hands back the value's own text.
 */
package Utiles.Plantillas.PantillaTabla;

import Utiles.TiposSorter.StrDoub;

import java.awt.Color;

/**
 * Texto con colores (positivo/negativo/positivo con signo/0/etc.)
 */
public class ColorData {

    public Color m_color;
    public Object m_data;

    public ColorData(Color color, Object data) {
        m_color = color;
        m_data = data;
    }

    public ColorData(String data, Color cl) {
        m_color = cl;
        m_data = data;
    }

    public ColorData(String data, Color c1, Color c2, Color c3, boolean conSigno) {
        StrDoub strdoub = new StrDoub();
        Double num = strdoub.StringDouble(data);
        // The text goes through StrDoub to a Double: for "-3.2" with c1, c2 and c3 the color is
        // c2, and zero gives c3.
        m_color = (num.doubleValue() > 0.0) ? c1 : ((num.doubleValue() < 0.0) ? c2 : c3);
        if (conSigno) {
            String sig = "";
            // Only positive values get a "+"; negative text already carries its "-".
            if (num > 0) {
                sig = "+";
            }
            m_data = sig + data;
        } else {
            m_data = data;
        }
    }

    public ColorData(Double data, Color c1, Color c2, Color c3) {
        m_color = (data.doubleValue() > 0.0) ? c1 : ((data.doubleValue() < 0.0) ? c2 : c3);
        m_data = data;
    }

    public ColorData(Double data, Color cl, Color c2) {
        m_color = (data.doubleValue() > 0.0) ? cl : ((data.doubleValue() < 0.0) ? c2 : cl);
        m_data = data.doubleValue();
    }

    @Override
    public String toString() {
        return m_data.toString();
    }
}
