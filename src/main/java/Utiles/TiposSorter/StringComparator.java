package Utiles.TiposSorter;

import Utiles.Plantillas.PantillaTabla.ColorData;

import java.util.Comparator;

/**
 * Plain lexicographic order of the cell text, case sensitive, so uppercase letters sort before
 * lowercase ones.
 */
public class StringComparator implements Comparator<ColorData>{

    public int compare(ColorData o1, ColorData o2) {
        String v1,v2;
        v1=o1.toString();
        v2 =o2.toString();
         return v1.compareTo(v2);   
    }
    
}
