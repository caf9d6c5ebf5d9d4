package Utiles.Plantillas;

import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Clase que se obtiene los datos que provevienen del String de configuracion que provee la base.
 * Los mismos deben de formar parte de la Tabla del tipo 5M.
 *
 */
class DtosT5M {
    /**
     * Static fields shared by all instances, so the last constructed instance wins.
     */
    static ColumnData[] colt5;
    static Object[][] rowst5;
    static Object[] vaciost5;
    int anchot5, alineart5;

    /**
     * Only the first element of tab is read, and an empty list throws NoSuchElementException. The
     * header goes first because it sets the row width.
     */
    public DtosT5M(List tab) {
        Iterator d = tab.iterator();
        d.hasNext();
        Element e = (Element) d.next();
        List encabezado = e.getChildren("encabezado");
        List detalle = e.getChildren("col");
        getDatosCab(encabezado);
        getDatosDet(detalle);
    }

    /**
     * Devuelve una lista de titulos con su respectiva anchura q tendran cada cabecera de las columnas
     *
     * @param enc
     */
    public void getDatosCab(List enc) {
        Iterator i = enc.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren("celda");
            Iterator t = titulos.iterator();
            // Every encabezado replaces the array, so only the last one is kept.
            colt5 = new ColumnData[titulos.size()];
            int cont = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                anchot5 = Integer.parseInt(lista.getAttribute("width").getValue());
                alineart5 = Integer.parseInt(lista.getAttribute("align").getValue());
                colt5[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), anchot5, alineart5);
                cont++;
            }
        }
        // With no celda this throws NegativeArraySizeException, and with no encabezado it throws
        // NullPointerException.
        vaciost5 = new Object[colt5.length - 1];
    }

    /**
     * Obtiene el contenido de cada columna
     *
     * @param det
     */
    public void getDatosDet(List det) {
        Iterator d = det.iterator();
        int g = 0;
        // Rows are one cell narrower than the header: 4 celdas give 3 cells. A col with more
        // children throws ArrayIndexOutOfBoundsException.
        rowst5 = new Object[det.size()][colt5.length - 1];
        while (d.hasNext()) {
            Element col = (Element) d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            int s = 0;
            while (r.hasNext()) {
                Element row = (Element) r.next();
                rowst5[g][s] = new String(row.getText());
                s++;
            }
            g++;
        }
    }
}
