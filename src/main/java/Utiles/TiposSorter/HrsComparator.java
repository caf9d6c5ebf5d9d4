package Utiles.TiposSorter;

import Utiles.Plantillas.PantillaTabla.ColorData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class HrsComparator implements Comparator<ColorData>{

    public int compare(ColorData o1, ColorData o2) {
      // A new formatter is made on each call because a SimpleDateFormat cannot be shared. Times
      // parse onto the epoch day. Text that fails to parse sorts after every time, ordered by its text.
      DateFormat formatDate=new SimpleDateFormat("HH:mm");
      try {
        Date fec1=formatDate.parse(o1.toString());
        Date fec2=formatDate.parse(o2.toString());
        return fec1.compareTo(fec2);
      } catch (ParseException ex) {
        System.out.println("Problema al comparar horas, ordenamiento"+ex);
        Date fec1=formatDate.parse(o1.toString(), new ParsePosition(0));
        Date fec2=formatDate.parse(o2.toString(), new ParsePosition(0));
        if (fec1!=null) return -1;
        if (fec2!=null) return 1; }
      return o1.toString().compareTo(o2.toString()); 
    }
    
}
