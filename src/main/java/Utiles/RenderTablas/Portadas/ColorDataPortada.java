/*
 * Pairs a table cell value with the text color used to draw it, and ColorTableCellRendererPortada
 * reads both fields. The numeric constructors choose the color from the sign: green for positive,
 * red for negative, white for zero.
 */
package Utiles.RenderTablas.Portadas;

import Utiles.CustomMensajeError;
import Utiles.TiposSorter.StrDoub;

import java.awt.Color;

public class ColorDataPortada {
    public Color m_color;
    public Object m_data;
    public static Color GREEN = Color.green;
    public static Color RED = Color.red;
    public static Color BLACK = new Color(0x141243);
    public static Color Gris = new Color(0x141243);
    public static Color white = Color.white;

    public ColorDataPortada(Color color, Object data) {
        m_color = color;
        m_data = data;
    }

    public ColorDataPortada(String data) {
        m_color = white;
        m_data = data;
    }

    /**
     * The Double is unboxed for the comparison, so a null argument throws.
     */
    public ColorDataPortada(Double data) {
        m_color = data > 0 ? GREEN : (data < 0 ? RED : white);
        m_data = data;
    }

    /**
     * The text is parsed by StrDoub, and any text it cannot parse counts as 0.0 and stays white.
     * For example, "1.234,5" parses to 1234.5, so it turns green and with conSigno becomes
     * "+1.234,5".
     */
    public ColorDataPortada(String data, boolean conSigno) {
       StrDoub strdoub = new StrDoub();

       Double num = strdoub.StringDouble(data);
        m_color = num > 0 ? GREEN : (num < 0 ? RED : white);

        if (conSigno){
           String sig = "";
           // Only positive values get a sign added; negative text already carries its '-' and zero
           // gets none.
           if (num>0){
              sig = "+";
           }
           m_data = sig+data;
        }else{
           m_data = data;
        }
    }

    /**
     * Null data gives an empty string, and the three type branches all return the data's own text.
     * If that text conversion throws, the error is printed and "0" is returned.
     */
    public String toString() {
        String valor = "";
        try {
            if (m_data != null) {
                if (m_data instanceof String) {
                    valor = m_data.toString();
                } else if (m_data instanceof ColorDataPortada) {
                    valor = m_data.toString();
                } else if (m_data instanceof Object) {
                    valor = m_data.toString();
                }
            }
            return valor;
        } catch (Exception ex) {
            System.out.println("ERROR_toString ColorDataPortada : " + CustomMensajeError.getStackTraceCustom(ex));
        }
        return "0";
    }

}
