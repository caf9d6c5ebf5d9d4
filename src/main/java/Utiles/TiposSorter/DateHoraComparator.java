package Utiles.TiposSorter;

import Utiles.Plantillas.PantillaTabla.ColorData;

import java.text.DateFormat;
import java.text.ParseException;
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
         // appear. With neither, the Date stays null and compareTo throws.
         if(o1.toString().contains(":")){fec1=formatHora.parse(o1.toString());}
         if(o2.toString().contains(":")){fec2=formatHora.parse(o2.toString());}        
         if(o1.toString().contains("/")){fec1=formatDate.parse(o1.toString());}
         if(o2.toString().contains("/")){fec2=formatDate.parse(o2.toString());}
        // Both patterns parse into 1970, so a time sorts together with 01/01 and before later
        // day/month values.
        return fec1.compareTo(fec2);
      } catch (ParseException ex) {
        System.out.println("Problema al comparar Datehoras, ordenamiento"+ex); }
      return 0; 
    }
    
}
