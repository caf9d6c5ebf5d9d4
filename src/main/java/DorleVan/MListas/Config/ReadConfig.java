/*
 * Reads the configuration found for classD07 once at construction; getValue returns the text of
 * the first child with a given tag.
 */
package DorleVan.MListas.Config;

import Utiles.Buscadores.BuscarXml;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ReadConfig {
  Element raiz;
  BuscarXml bus=new BuscarXml();

  public ReadConfig() {
    raiz=bus.getXmlxCodClass("classD07");
  }

  public String getValue(String tag) {
    List hijos=raiz.getChildren(tag);
    Iterator it=hijos.iterator();
    // With no child of that tag, next() throws NoSuchElementException.
    Element e=(Element)it.next();
    return e.getText();
  }


}
