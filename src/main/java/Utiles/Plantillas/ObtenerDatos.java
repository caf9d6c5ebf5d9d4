/*
 * Turns JDOM elements into table data: getDatosCab builds one ColumnData per "celda" child, and
 * getDatosDet gives each element a row holding its children's text. getDatosDet sizes rows from
 * the column field that getDatosCab sets, so the header must be read first.
 */
package Utiles.Plantillas;

import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

class ObtenerDatos {
    ColumnData[] column;
    Object[][] rows;
    int ancho, alinear;

    public ObtenerDatos() {

    }

    /**
     * Each header element replaces column, so only the last one's cells remain; width and align
     * must parse as int.
     */
    public ColumnData[] getDatosCab(List enc) {
        Iterator i = enc.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren("celda");
            Iterator t = titulos.iterator();
            column = new ColumnData[titulos.size()];
            int cont = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                ancho = Integer.parseInt(lista.getAttribute("width").getValue());
                alinear = Integer.parseInt(lista.getAttribute("align").getValue());
                column[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear);
                cont++;
            }

        }
        return column;
    }

    public Object[][] getDatosDet(List det) {
        Iterator d = det.iterator();
        int g = 0;
        // Rows hold one cell fewer than the columns: 4 header cells give 3 slots, and a fourth
        // child throws ArrayIndexOutOfBoundsException.
        rows = new Object[det.size()][column.length - 1];
        while (d.hasNext()) {
            Element col = (Element) d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            int s = 0;
            while (r.hasNext()) {
                Element row = (Element) r.next();
                rows[g][s] = new String(row.getText());
                s++;
            }
            g++;
        }
        return rows;
    }
}
