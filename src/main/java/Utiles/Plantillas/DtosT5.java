package Utiles.Plantillas;

import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Clase que se obtiene los datos que provevienen del String de configuracion que provee la base.
 * Los mismos deben de formar parte de la Tabla del tipo 5.
 *
 */
class DtosT5 {
    /**
     * Static fields: a new instance overwrites the values of the previous one.
     */
    static ColumnData[] colt5;
    static Object[][] rowst5;
    static Object[] vaciost5;
    int anchot5, alineart5;

    /**
     * Only the first element of tab is used, and an empty list throws NoSuchElementException. The
     * header must be read before the detail.
     */
    public DtosT5(List tab) {
        Iterator d = tab.iterator();
        d.hasNext();
        Element e = (Element) d.next();
        List encabezado = e.getChildren("encabezado");
        List detalle = e.getChildren("col");
        getDatosCab(encabezado);
        getDatosDet(detalle);
    }

    /**
     * Se obtiene el datos que mestren los atributos de la cabecera de la tabla y ademas el ancho de las columnas
     *
     * @param enc
     */
    public void getDatosCab(List enc) {
        Iterator i = enc.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren("celda");
            Iterator t = titulos.iterator();
            // Rebuilt for every encabezado, so only the last one remains.
            colt5 = new ColumnData[titulos.size()];
            int cont = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                // width and align must be integer attributes. A missing one throws
                // NullPointerException, and a non-numeric one throws NumberFormatException.
                anchot5 = Integer.parseInt(lista.getAttribute("width").getValue());
                alineart5 = Integer.parseInt(lista.getAttribute("align").getValue());
                colt5[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), anchot5, alineart5);
                cont++;
            }
        }
        vaciost5 = new Object[colt5.length - 1];
    }

    /**
     * Devuelve el detalle para cada columna de la tabla
     *
     * @param det Lista de elementos
     */
    public void getDatosDet(List det) {
        Iterator d = det.iterator();
        int g = 0;
        // Rows have one cell fewer than the header, for example 3 celdas give 2 cells. Extra
        // children in a col overflow the row.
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
