package Utiles.Plantillas;

import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Clase que se obtiene los datos que provevienen del String de configuracion que provee la base.
 * Los mismos deben de formar parte de la Tabla del tipo 4.
 *
 */
class DtosT4 {
    /**
     * Static fields, so each new instance replaces the data left by the previous one.
     */
    static ColumnData[] colt4;
    static Object[][] rowst4;
    static Object[] vaciost4;
    int anchot4, alineart4;
    /**
     * These colors are only used for the cells of column index 1.
     */
    public final Color GREEN = new Color(0, 128, 0);
    public final Color RED = Color.red;
    public final Color BLACK = Color.black;

    /**
     * Only the first element of tab is read, and an empty list throws NoSuchElementException. The
     * header goes first because getDatosDet sizes rows from colt4.
     */
    public DtosT4(List tab) {
        Iterator d = tab.iterator();
        d.hasNext();
        Element e = (Element) d.next();
        List encabezado = e.getChildren("encabezado");
        List detalle = e.getChildren("col");
        getDatosCab(encabezado);
        getDatosDet(detalle);
    }

    /**
     * Devuelve los datos de cabecera que se deben de poner en el encabezado y el ancho d elas colimnas de la tabla
     *
     * @param enc
     */
    public void getDatosCab(List enc) {
        Iterator i = enc.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren("celda");
            Iterator t = titulos.iterator();
            // Each encabezado rebuilds the array, so only the last one counts.
            colt4 = new ColumnData[titulos.size()];
            int cont = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                anchot4 = Integer.parseInt(lista.getAttribute("width").getValue());
                alineart4 = Integer.parseInt(lista.getAttribute("align").getValue());
                colt4[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), anchot4, alineart4);
                cont++;
            }
        }
        vaciost4 = new Object[colt4.length - 1];
    }

    /**
     * Obtiene los datos del detalle de cada columna
     *
     * @param det
     */
    public void getDatosDet(List det) {
        Iterator d = det.iterator();
        int g = 0;
        // Each row holds colt4.length - 1 cells: 5 celdas give 4 cells. Extra children throw
        // ArrayIndexOutOfBoundsException.
        rowst4 = new Object[det.size()][colt4.length - 1];
        while (d.hasNext()) {
            Element col = (Element) d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            int s = 0;
            while (r.hasNext()) {
                Element row = (Element) r.next();
                // Only the cell at index 1 becomes ColorData. The text "--" gets BLACK alone, and
                // any other text gets GREEN, RED, BLACK and false. All other cells stay plain
                // Strings.
                if (s == 1) {
                    if (row.getText().equals("--")) {
                        rowst4[g][s] = new ColorData(row.getText(), BLACK);
                    } else {
                        rowst4[g][s] = new ColorData(row.getText(), GREEN, RED, BLACK, false);
                    }
                } else {
                    rowst4[g][s] = new String(row.getText());
                }
                s++;
            }
            g++;
        }
    }
}
