package Utiles.TiposSorter;

import Utiles.Plantillas.PantillaTabla.ColorData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DateHoraComparator implements Comparator<ColorData>{

    public int compare(ColorData o1, ColorData o2) {
      DateFormat formatDate=new SimpleDateFormat("dd/MM");
      DateFormat formatHora=new SimpleDateFormat("HH:mm");
      Date fec1=null;
      Date fec2=null;
      try {
         // Text with ':' parses as a time and text with '/' as day/month, and '/' wins when both
         // appear. Text that is neither, or fails to parse, sorts after both, ordered by its text.
         if(o1.toString().contains(":")){fec1=formatHora.parse(o1.toString());}
         if(o2.toString().contains(":")){fec2=formatHora.parse(o2.toString());}        
         if(o1.toString().contains("/")){fec1=formatDate.parse(o1.toString());}
         if(o2.toString().contains("/")){fec2=formatDate.parse(o2.toString());}
        // Both patterns parse into 1970, so a time sorts together with 01/01 and before later
        // day/month values.
        if (fec1!=null && fec2!=null) return fec1.compareTo(fec2);
      } catch (ParseException ex) {
        System.out.println("Problema al comparar Datehoras, ordenamiento"+ex); }
      fec1=(o1.toString().contains("/")?formatDate:formatHora).parse(o1.toString(), new ParsePosition(0));
      fec2=(o2.toString().contains("/")?formatDate:formatHora).parse(o2.toString(), new ParsePosition(0));
      if (fec1!=null && fec2!=null) return fec1.compareTo(fec2);
      if (fec1!=null) return -1;
      if (fec2!=null) return 1;
      return o1.toString().compareTo(o2.toString()); 
    }
    
}
