package Utiles.TiposSorter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StrDoub {
  /**
   * With a comma present, dots are thousands separators and the comma is the decimal point:
   * "1.234,56" becomes 1234.56. Without a comma, dots are still removed, so "3.5" becomes 35.0.
   */
  public Double StringDouble(String num){
   Double numfin=0.0;
   if(num.contains(",")){
      num=num.replace(".", "");
      num=num.replace(",", ".");
   }else{num=num.replace(".", "");}

   try{
       numfin=Double.valueOf(num);

       return(numfin);}
   catch(Exception ex){    }   
   return(0.0);
  }

  /**
   * Formats with a comma as the decimal separator and at most three fraction digits.
   */
  public String DoubleString (Double num){ 
      // Símbolos con coma como separador decimal.
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
      simbolos.setDecimalSeparator(',');
      simbolos.setDigit('.');
      simbolos.setPerMill('.');
      DecimalFormat formateador = new DecimalFormat("###,###.###", simbolos);
     
      return formateador.format(num);
  }
}
