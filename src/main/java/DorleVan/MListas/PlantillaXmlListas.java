/*
 * Builds a JDOM element named by que, filled either with empty child elements or with attributes.
 * The child names come from the toString of each vector entry, from the names of another element's
 * children, or from a string array. The two string constructors instead set a "value" attribute,
 * plus a "fijo" attribute when a third argument is given.
 */
package DorleVan.MListas;

import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class PlantillaXmlListas extends Element {
  
    public PlantillaXmlListas(Vector values,String que) {
        super(que);
        for (Object value : values) {
            this.addContent(new Element(value.toString()));
        }
    }

    /**
     * Copies only the child names of grupo, not their text or attributes, giving an empty template
     * with the same structure.
     */
    public PlantillaXmlListas(String que, Element grupo) {
        super(que);
        List hh = grupo.getChildren();
        for(Object hh1 :hh){
            Element nj = (Element) hh1;
            addContent(new Element(nj.getName()));
        }
       
    }
    
    public PlantillaXmlListas(String que, String v01, String v02) { // si los tipos fijos de la BD son o no
        super(que);
            this.setAttribute("value", v01);
            this.setAttribute("fijo", v02);       
    }

    public PlantillaXmlListas(String que, String v01) { //  valor de los simbolos
        super(que);
            this.setAttribute("value", v01);
    }
  
    public PlantillaXmlListas(String que, String[] valores) {
        super(que);
        for (String valore : valores) {
            this.addContent(new Element(valore));
        }
    }  
}
