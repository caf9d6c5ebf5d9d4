/*
 * Loads an XML element, from an explicit path or from a default found through the class name, and
 * lists the text of its children with a given name. getValBus also records each child's valor
 * attribute and the last non-empty ancho attribute, which getValor and getAncho return until the
 * next call.
 */
package Utiles.Buscadores;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class Buscadores {

    Element raiz;
    int ancho;
    Vector valores = new Vector();

    public Buscadores(String r) {
        BuscarXml bus = new BuscarXml();
        this.raiz = bus.getXmlxRuta(r);
    }

    public Buscadores() {
        BuscarXml bus = new BuscarXml();
        this.raiz = bus.getXml(bus.ObtenerNom(this.getClass()));
    }

    /**
     * Returns a new vector of child texts in document order. valores and ancho are reset first, so
     * they describe only the latest call; no matching children give an empty vector and ancho 0.
     * For example ancho 10 then 20 leaves 20.
     */
    public Vector getValBus(String v) {
        valores.clear();
        ancho = 0;
        //Elemento raiz
        List hijos = raiz.getChildren(v);
        Vector valor = new Vector(hijos.size());
        for(Iterator i = hijos.iterator(); i.hasNext();) {
            Element e = (Element) (i.next());
            String tr = e.getText();
            String an = e.getAttributeValue("ancho");

            valores.addElement(e.getAttributeValue("valor"));
            if(!(an.equals(""))) {
                ancho = Integer.parseInt(an);
            }
            valor.addElement(tr);
        }
        return valor;
    }

    public int getAncho() {
        return ancho;
    }

    /**
     * Returns the shared vector itself, so the next getValBus call clears and refills what the
     * caller holds.
     */
    public Vector getValor() {
        return valores;
    }
}
