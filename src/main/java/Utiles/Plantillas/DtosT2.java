/*
 * Reads a table layout from the first element of the list it is given, as DtosT1 does, but into
 * its own static fields colt2, rowst2 and vaciost2. The encabezado/celda elements supply column
 * name, width and alignment, and every col element supplies one row of cell text. A new instance
 * replaces this data for all readers.
 */
package Utiles.Plantillas;

import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

class DtosT2 {
    static ColumnData[] colt2;
    static Object[][] rowst2;
    static Object[] vaciost2;
    int     anchot2;
    int     alineart2;
    public DtosT2(List tab){
        Iterator d = tab.iterator();
        // Only the first element is used; with an empty list next() throws NoSuchElementException.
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
               colt2 = new ColumnData[titulos.size()];
               int cont=0;
               while(t.hasNext()){
                   Element lista = (Element)t.next();
                   anchot2 = Integer.parseInt(lista.getAttribute("width").getValue());
                   alineart2 = Integer.parseInt(lista.getAttribute("align").getValue());
                   colt2[cont] = new ColumnData(lista.getAttribute("nombre").getValue(),anchot2,alineart2);
                   cont++;
               }
        }
        // Sized one below the header count; with no encabezado, colt2 keeps any earlier value, or
        // is null and this line throws.
        vaciost2 = new Object[colt2.length-1];
    }
    public void getDatosDet(List det){
        Iterator d =det.iterator();
        int g=0;
        // Each row has colt2.length-1 slots, so 5 headers give 4 cells, and a col with more
        // children overflows its row.
        rowst2 = new Object[det.size()][colt2.length-1];
        while (d.hasNext()) {
               Element col = (Element)d.next();
               List detal=col.getChildren();
               Iterator r=detal.iterator();
               int s=0;
               while (r.hasNext()) {
                      Element row = (Element)r.next();
                      rowst2[g][s]= new String(row.getText());
                      s++;
               }
               g++;
        }
    }
}
