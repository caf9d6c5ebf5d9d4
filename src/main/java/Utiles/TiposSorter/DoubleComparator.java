/*
 * Orders ColorData cells by the number StrDoub parses from their text. The "--" placeholder counts
 * as -1000, so it sorts before -5 in ascending order. Unparsable text counts as 0.0.
 */
package Utiles.TiposSorter;

import Utiles.Plantillas.PantillaTabla.ColorData;

import java.util.Comparator;

 public class DoubleComparator implements Comparator<ColorData>{
     final String var="-1000";

    public int compare(ColorData o1, ColorData o2) {
        StrDoub str = new StrDoub();
        String v1,v2;
        v1=o1.toString();
        v2 =o2.toString();
        if( v1.equals("--") )
           v1 = var;
        if( v2.equals("--") )
           v2 = var;
        
        Double  do1 = str.StringDouble(v1);
        Double do2 =str.StringDouble(v2);
        return do1.compareTo(do2); 
    }
    
}
