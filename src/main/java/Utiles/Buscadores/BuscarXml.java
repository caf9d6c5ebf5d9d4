/*
 * Loads an index XML document whose path comes from the "xmlclass" system property, and resolves
 * its entries to further XML documents through CargaArch.configRutas. Each child of the index root
 * is one section: the element name is the section name, its "clave" attribute a code and its text
 * a path, so lookups go code to name (getNomClassXml), name to path (ExtraerRutaXml) and name to
 * loaded root (getXml). A second index, named by the "wsclass" property, is reloaded on every
 * workspace query for its "titulo" and other attributes. The loaded documents are kept in instance
 * fields that each call overwrites.
 */
package Utiles.Buscadores;

import Utiles.CustomMensajeError;

import PelviNex.Config.CargaArch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class BuscarXml {

    /**
     * docSec holds the last document loaded by getXml, getFichas, getXmlxRuta or DiscogetXmlxRuta;
     * each call replaces it, so callers should take the returned element rather than rely on this
     * field.
     */
    Document docPrincipal = null;
    Document docSec = null;
    Document docClass = null;
    Document docWorks = null;
    Document docRutasWorks = null;
    Element raiz, raizClass;
    
    /**
     * builder parses files straight from disk for getFichas and DiscogetXmlxRuta, without going
     * through CargaArch.
     */
    SAXBuilder builder = crearBuilder();
    SAXBuilder builderW = crearBuilder();
    String textoDemo ="ejara";
    static Element root;
    CargaArch cArch = null;
    Boolean valorvacio;

    // parser sin validacion que no resuelve entidades externas
    private static SAXBuilder crearBuilder() {
        SAXBuilder sax = new SAXBuilder(false);
        sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return sax;
    }

    public BuscarXml() {
        String ruta_class = "";
        try {
            // When the property is unset, raiz stays null: getXml then returns null, while the
            // other index lookups dereference raiz and throw. A load failure is only logged, so
            // the constructor does not throw.
            ruta_class = System.getProperty("xmlclass");
            if (ruta_class != null) {
                cArch = new CargaArch();
                docPrincipal = cArch.configRutas(ruta_class);
                raiz = docPrincipal.getRootElement();
            }
        } catch (Exception ex) {
            System.err.println("Problema de IO del documento XMLCLASS: "
                    + ruta_class + " ##" + ex);
        }
    } // Fin del BuscarXml

    /**
     * Creates only the CargaArch loader and loads no index, whatever the flag; path-based loads
     * and the wsclass queries work, but lookups that read raiz do not.
     */
    public BuscarXml(boolean vacio) {
        cArch = new CargaArch();
    }

    // metodo get para obtener el elemento raiz del xml de una clase
    public Element getXml(String clase) {
        String nombreClass = "";
        Element obj = null;
        try {
            // leer el archivo xmlclass y obtener la ruta
            if (raiz != null) {
                // A section missing from the index gives null here, and the method returns null
                // without logging. For example, with an index child <Ventas
                // clave="V1">ruta</Ventas>, getXml("Ventas") loads "ruta" and returns its root.
                nombreClass = raiz.getChildText(clase);
                if (nombreClass != null) {
                    docSec = cArch.configRutas(nombreClass);
                    if (docSec != null) {
                        obj = docSec.getRootElement();
                    } else {
                        System.out.println("Clase no encontrada en BuscarXml: " + clase);
                    }
                } //Fin del if
            }//Fin del if
        } catch (Exception ex) {
            System.out.println("Error en /BuscarXml, getXml: " + nombreClass + " E:" + CustomMensajeError.getStackTraceCustom(ex));
        }
        return obj;
    }

    public Element getXmlxCodClass(String cod) {
        // Chains the two lookups: the code is matched against the "clave" attributes, and the
        // matching element's name selects the document.
        return getXml(getNomClassXml(cod));
    }

    /**
     * Changes the path text of an existing section in memory and then writes the whole index back.
     * A missing section throws before anything is written; an I/O failure is only logged, and the
     * in-memory change stays.
     */
    public void setXml(String xml, String clase) {
        // asignar la nueva ruta en el texto del nodo
        raiz.getChild(clase).setText(xml);
        docPrincipal.setRootElement(raiz);

        // establecer el nuevo archivo de salida para el xmlclass
        try {
            XMLOutputter out = new XMLOutputter();
            // The output path is built from the "jnlp.pais" system property, so the file written
            // can differ from the one read through "xmlclass".
            FileOutputStream file =
                    new FileOutputStream("xml/"+System.getProperty("jnlp.pais")+"/xmlclass.xml");
            out.output(docPrincipal, file);
            file.flush();
            file.close();
            out.output(docPrincipal, System.out);
        } catch (Exception e) {
            System.err.println("Error al modificar xmlclass.xml, en / "
                    + clase + " / al tratar de cambiar su ruta: " + e);
        }
    }

    public String getNomClassXml(String clase) {
        // Returns the name of the first child, in document order, whose "clave" equals the code,
        // or null if none does; a child without a "clave" attribute that is reached before a match
        // throws NullPointerException.
        for (int y = 0; y < raiz.getContentSize(); y++) {
            List lisSelecc = raiz.getChildren();
            Iterator iterSections = lisSelecc.iterator();
            while (iterSections.hasNext()) {
                Element elemSection = (Element) iterSections.next();
                if (elemSection.getAttributeValue("clave").equals(clase)) {
                    return elemSection.getName();
                }
            }
        }
        return null;
    }

    // metodo get para obtener el texto del nodo pasando la Clase
    public String getRutaxClave(String clase) {
        // leer el archivo xmlclass y obtener la clave
        for (int y = 0; y < raiz.getContentSize(); y++) {
            List lisSelecc = raiz.getChildren();
            Iterator iterSections = lisSelecc.iterator();
            while (iterSections.hasNext()) {
                Element elemSection = (Element) iterSections.next();
                if (elemSection.getAttributeValue("clave").equals(clase)) {
                    // Same scan as getNomClassXml, but returns the matching child's text, which is
                    // its path, instead of its name.
                    return elemSection.getText();
                }
            }
        }
        return null;
    }

    /**
     * metodo get para obtener la Clase de una seccion pasando el nombre de la
     * misma
     */
    public String getClasexNom(String nomClas) {
        // Reverse of getNomClassXml: section name to code; a section missing from the index
        // throws.
        return raiz.getChild(nomClas).getAttributeValue("clave");
    }

    public Element getFichas(String ruta, String clase) {
        try {
            // The clase argument appears only in the log messages; the path is parsed directly,
            // with no retry.
            docSec = builder.build(ruta);
        } catch (IOException ex) {
            System.err.println("Problema de IO del documento / " + clase + " / : " + ex);
        } catch (JDOMException ex) {
            System.err.println("Problema en la estructura del documento / " + clase + "/ : " + ex);
        }
        return docSec.getRootElement();
    }

    public static String getRutaCaracData() {
        // Leer la ruta del xml de caracteristicas de la tabla
        try {
            // Reads the "colorData" child of the static root; any failure, including root being
            // null, is logged and gives null.
            return root.getChildText("colorData");
        } catch (Exception ex) {
            System.err.println("Error al obtener ruta xml de caracteristicas de tabla");
            return null;
        }
    }

    public String ObtenerNom(Class clase) {
        String name = clase.getName();
        // Strips the package: "a.b.Ventas" gives "Ventas"; a class without a package is returned
        // whole, because lastIndexOf gives -1 and substring(0) keeps everything.
        name = name.substring(name.lastIndexOf('.') + 1);
        return name;
    }

    public Element cargarXmlWorkspace() {
        try {
            // The wsclass file is read again on each call, so every workspace query below sees the
            // current file contents.
            docWorks = cArch.configRutas(System.getProperty("wsclass"));
        } catch (Exception ex) {
            System.err.println("Problema en la estructura del documento / wsclass.xml/ " + ex);
        }
        return docWorks.getRootElement();
    }

    public String ObtenerTituloWorks(String clase) {
        Element raizW = cargarXmlWorkspace();
        try {
            // A missing section or a failed load is logged and gives null instead of an exception.
            return raizW.getChild(clase).getAttributeValue("titulo");
        } catch (Exception ex) {
            System.err.println("Problemas al Obtener el titulo de la clase / "
                    + clase + " / del doc xmlclass: " + ex);
            return null;
        }
    }

    public String ObtenerClasexTituloWorks(String titulo) {
        // leer el archivo wsclass y obtener la clave
        Element raizW = cargarXmlWorkspace();

        // Returns the name of the first child whose "titulo" equals the given title, or null; a
        // child without "titulo" reached before a match throws.
        for (int y = 0; y < raizW.getContentSize(); y++) {
            List lisSelecc = raizW.getChildren();
            Iterator iterSections = lisSelecc.iterator();
            while (iterSections.hasNext()) {
                Element elemSection = (Element) iterSections.next();
                if (elemSection.getAttributeValue("titulo").equals(titulo)) {
                    return elemSection.getName();
                }
            }
        }

        return null;
    }

    public Boolean ObtenerValoresWorks(String clase, String val) {
        Element raizW = cargarXmlWorkspace();
        // Uses contains rather than equals, so any attribute value containing "true" counts as
        // true; a missing section or attribute throws.
        return raizW.getChild(clase).getAttributeValue(val).contains("true");
    }

    public int ObtenerSizePosWorks(String clase, String val) {
        Element raizW = cargarXmlWorkspace();
        // A missing attribute or non-numeric text throws NumberFormatException to the caller.
        return Integer.parseInt(raizW.getChild(clase).getAttributeValue(val));
    }

    // metodo get para obtener el texto del nodo pasando la Clase
    public String ExtraerRutaXml(String clase) {
        String resul =null;
        // leer el archivo xmlclass y obtener la clave
        try {
            // Gives the same path as getXml's first step, but a section missing from the index is
            // logged and gives null.
            resul = raiz.getChild(clase).getText();
        } catch (Exception ex) {
            System.err.println("Problemas al extraer ruta de / "
                    + clase + " / del doc xmlclass: " + ex);
        }
        return resul;
    }

    public Element getXmlxRuta(String ruta) {
        Element rootSec = null;
        // intentos is increased before the loop test "intentos <= 3", so up to four loads run,
        // each failed one followed by a 5 s sleep: four failures take about 20 s and return null.
        int intentos = 0;
        do {
            intentos++;
            try {
                docSec = cArch.configRutas(ruta);
            } catch (Exception ex) {
                System.out.println("getXml:" + docSec + ":Problema de IO del documento " + ruta + ": " + CustomMensajeError.getStackTraceCustom(ex));
                docSec = null;
            }

            try {
                if (docSec != null) {
                    rootSec = docSec.getRootElement();
                } else {
                    rootSec = null;
                    Thread.sleep(5000);
                }
            } catch (Exception ex) {
                System.out.println("Error getXmlxRuta:" + ex);
            }
        } while (rootSec == null && intentos <= 3);
        return rootSec;
    }

    public Element DiscogetXmlxRuta(String ruta) {
        Element elem = null;
        try {
            // Loads from disk without CargaArch and without retries; any failure is logged and
            // gives null.
            docSec = builder.build(ruta);
            elem = docSec.getRootElement();
        } catch (IOException ex) {
            System.err.println("Problema de IO del documento en disco: "
                    + ruta + ": " + ex);
        } catch (JDOMException ex) {
            System.err.println("Problema en la estructura del documento: "
                    + ruta + ": " + ex);
        } catch (Exception ex) {
            System.err.println("Problema GENERAL en la estructura del documento: "
                    + ruta + ": " + ex);
        }
        return elem;
    }
}
