package Utiles.Plantillas;

import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Clase que se obtiene los datos que provevienen del String de configuracion que provee la base.
 * Los mismos deben de formar parte de la Tabla del tipo 3.
 *
 */
class DtosT3 {
    /**
     * These fields are static, so every new instance overwrites the tables of the previous one.
     */
    static ColumnData[] colt3;
    static Object[][] rowst3;
    static Object[] vaciost3;
    int anchot3, alineart3;

    /**
     * Only the first element of tab is read, and an empty list throws NoSuchElementException. The
     * header is parsed before the detail because the row width comes from colt3.
     */
    public DtosT3(List tab) {
        Iterator d = tab.iterator();
        d.hasNext();
        Element e = (Element) d.next();
        List encabezado = e.getChildren("encabezado");
        List detalle = e.getChildren("col");
        getDatosCab(encabezado);
        getDatosDet(detalle);
    }

    /**
     * Devuelve los datos que seran la cabecera de las columnas y ademas el ancho de cada una de ellas.
     *
     * @param enc
     */
    public void getDatosCab(List enc) {
        Iterator i = enc.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren("celda");
            Iterator t = titulos.iterator();
            // With several encabezado elements the array is rebuilt each time, so only the last
            // one survives.
            colt3 = new ColumnData[titulos.size()];
            int cont = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                anchot3 = Integer.parseInt(lista.getAttribute("width").getValue());
                alineart3 = Integer.parseInt(lista.getAttribute("align").getValue());
                colt3[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), anchot3, alineart3);
                cont++;
            }
        }
        // One slot fewer than header columns. A header with no celda throws
        // NegativeArraySizeException, and one with no encabezado throws NullPointerException.
        vaciost3 = new Object[colt3.length - 1];
    }

    /**
     * Obtiene los datos para el detalle de la tabla
     *
     * @param det
     */
    public void getDatosDet(List det) {
        Iterator d = det.iterator();
        int g = 0;
        // Rows are one column narrower than the header: 4 celdas give 3 cells per row. A col with
        // more children than that throws ArrayIndexOutOfBoundsException.
        rowst3 = new Object[det.size()][colt3.length - 1];
        while (d.hasNext()) {
            Element col = (Element) d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            int s = 0;
            while (r.hasNext()) {
                Element row = (Element) r.next();
                rowst3[g][s] = new String(row.getText());
                s++;
            }
            g++;
        }
    }
}
