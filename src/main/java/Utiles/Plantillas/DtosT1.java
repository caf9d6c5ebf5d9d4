/*
 * Reads a table layout from the first element of the given list. The celda elements under
 * encabezado give column names, widths and alignments, and each col element gives one row of cell
 * text. Results go into static fields, so each new DtosT1 replaces what every reader of colt1,
 * rowst1 and vaciost1 sees.
 */
package Utiles.Plantillas;

import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

class DtosT1 {
    static ColumnData[] colt1;
    static Object[][] rowst1;
    static Object[] vaciost1;
    int     anchot1;
    int     alineart1;
    public DtosT1(List tab){
        Iterator d = tab.iterator();
        // The hasNext result is ignored, so an empty list makes next() throw
        // NoSuchElementException.
        d.hasNext();
        Element e = (Element)d.next();
        List encabezado = e.getChildren("encabezado");
        List detalle = e.getChildren("col");
        getDatosCab(encabezado);
        getDatosDet(detalle);
    }
    public void getDatosCab(List enc){
        Iterator i = enc.iterator();
        while (i.hasNext()){
               Element e = (Element)i.next();
               List titulos = e.getChildren("celda");
               Iterator t = titulos.iterator();
               // Each encabezado replaces colt1, so when there are several, the last one wins.
               colt1 = new ColumnData[titulos.size()];
               int cont=0;
               while(t.hasNext()){
                   Element lista = (Element)t.next();
                   anchot1 = Integer.parseInt(lista.getAttribute("width").getValue());
                   alineart1 = Integer.parseInt(lista.getAttribute("align").getValue());
                   colt1[cont] = new ColumnData(lista.getAttribute("nombre").getValue(),anchot1,alineart1);
                   cont++;
               }
        }
        vaciost1 = new Object[colt1.length-1];
    }
    public void getDatosDet(List det){
        Iterator d =det.iterator();
        int g=0;
        // Rows hold one cell fewer than there are headers: 4 celda elements give 3 slots, and a
        // col with more children throws ArrayIndexOutOfBoundsException.
        rowst1 = new Object[det.size()][colt1.length-1];
        while (d.hasNext()) {
               Element col = (Element)d.next();
               List detal=col.getChildren();
               Iterator r=detal.iterator();
               int s=0;
               while (r.hasNext()) {
                      Element row = (Element)r.next();
                      rowst1[g][s]= new String(row.getText());
                      s++;
               }
               g++;
        }
    }
}
