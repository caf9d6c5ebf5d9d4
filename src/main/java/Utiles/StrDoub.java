/*
 * Converts between Double and text that uses a comma as the decimal separator and a dot for
 * grouping.
 */
package Utiles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StrDoub {

    /*String a Numerico*/
    public Double StringDouble(String num) {
        // A comma signals that format: dots are removed as grouping and the comma becomes the
        // decimal point, so 1.234,56 gives 1234.56. Without a comma, a dot is read as the decimal
        // point.
        if (num.contains(",")) {
            num = num.replace(".", "");
            num = num.replace(",", ".");
        }
        return Double.valueOf(num);
    }
    /*Numerico a String*/

    public String DoubleString(Double num) {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator(',');
        simbolos.setGroupingSeparator('.');
        simbolos.setDigit('.'); // Utilizamos un simbolo cualquiera
        simbolos.setPerMill('.');
        DecimalFormat formateador = new DecimalFormat("###,###.###", simbolos);
        return formateador.format(num);
    }
}
