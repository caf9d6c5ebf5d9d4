/*
 * Fetches XML documents over HTTP through RequestWEB.MethodGET with the windows-1252 charset,
 * parses them with a non-validating JDOM SAXBuilder that has external entities turned off, and
 * turns the result into vectors, lists or single strings. The country code from the jnlp.pais
 * system property decides which file leerXml asks for and which instruments leerXmlNemotecnicos
 * keeps. The jnlp.usuario property goes into the ObtenerAcciones query. The fetching methods share
 * only the fields read at construction. Most of them print the stack trace and return null on a
 * parse or I/O error, but leerXmlNemotecnicos returns its list instead.
 */
package Utiles.Alertas;

import Utiles.CustomMensajeError;
import Utiles.Formato;
import Utiles.RequestWEB;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LeerNemos {

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    Document documento;
    /**
     * Read once, when the object is built, so a later change to the system property does not reach
     * an existing instance.
     */
    String pais = System.getProperty("jnlp.pais");
    String user = System.getProperty("jnlp.usuario");
    /**
     * Base URL that both leerXml and ObtenerAcciones append to.
     */
    String urlX = "http://xml.servicio.example/xml_vjava/alertas/";

    public Vector leerXml() {

        try {

            String ruta = "";

            // Maps each known country code to a file name, for example "MPE" to urlX +
            // "nemosMilaPE.xml". A code outside the six listed leaves ruta as the empty string.
            if (pais.equals("MCL")) {
                ruta = urlX + "nemosMilaCL.xml";
            } else if (pais.equals("MPE")) {
                ruta = urlX + "nemosMilaPE.xml";
            } else if (pais.equals("MCO")) {
                ruta = urlX + "nemosMilaCO.xml";
            } else if (pais.equals("CL")) {
                ruta = urlX + "nemosCL.xml";
            } else if (pais.equals("CO")) {
                ruta = urlX + "nemosCO.xml";
            } else if (pais.equals("PE")) {
                ruta = urlX + "nemosPE.xml";
            }

            // An empty response, after trimming, gives null and not an empty Vector, so callers
            // can tell "no data" apart from "a document with no children".
            String xmlString = RequestWEB.MethodGET(ruta, "windows-1252").trim();

            if (xmlString.equals("")) {

                return null;

            }

            Vector nuevo = new Vector();

            // The text is encoded back into windows-1252 bytes, the same charset the request
            // names, and the parser reads those bytes.
            InputStream flujo = new ByteArrayInputStream(xmlString.getBytes("windows-1252"));

            // The false argument makes the builder non-validating, so no DTD check is made against
            // the received document.
            SAXBuilder builder = new SAXBuilder(false);
            // Sin entidades externas en el XML recibido
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = builder.build(flujo);
            Element root = doc.getRootElement();
            List nodos = root.getChildren();

            // Collects the tag name of each direct child of the root, not its text. For example,
            // <root><ABC/><XYZ/></root> yields ["ABC", "XYZ"] in document order.
            for (int index = 0; index < nodos.size(); index++) {

                Element nodos_hijos = (Element) nodos.get(index);

                nuevo.add(nodos_hijos.getName().trim());

            }

            return nuevo;

        } catch (JDOMException | IOException ex) {

            System.out.println("Error en /leerXml: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;

        }

    }

    /**
     * On an empty response or a parse or I/O error, this returns the list built so far (empty) and
     * never null. That differs from the other fetching methods.
     */
    public ArrayList<String> leerXmlNemotecnicos() {

        ArrayList<String> lista = new ArrayList<String>();

        String ruta = "https://www.servicio.example/home/data/instrumentos.xml";

        try {

            String xmlString = RequestWEB.MethodGET(ruta, "windows-1252").trim();

            if (xmlString.equals("")) {

                return lista;

            }

            InputStream flujo = new ByteArrayInputStream(xmlString.getBytes("windows-1252"));

            SAXBuilder builder = new SAXBuilder(false);
            // Sin entidades externas en el XML recibido
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = builder.build(flujo);
            Element root = doc.getRootElement();
            List nodos = root.getChildren();

            for (int index = 0; index < nodos.size(); index++) {

                Element elem = (Element) nodos.get(index);

                String origen = elem.getChildText("origen");

                // Keeps an instrument only when its origen matches the exchange for the current
                // country: MCL and CL keep BCS, MPE and PE keep BVL, and MCO and CO keep BVC. Any
                // other country keeps nothing.
                if (pais.equals("MCL") && origen.equals("BCS")) {

                    lista.add(elem.getChildText("nemotecnico").trim());

                } else if (pais.equals("MPE") && origen.equals("BVL")) {

                    lista.add(elem.getChildText("nemotecnico").trim());

                } else if (pais.equals("MCO") && origen.equals("BVC")) {

                    lista.add(elem.getChildText("nemotecnico").trim());

                } else if (pais.equals("CL") && origen.equals("BCS")) {

                    lista.add(elem.getChildText("nemotecnico").trim());

                } else if (pais.equals("CO") && origen.equals("BVC")) {

                    lista.add(elem.getChildText("nemotecnico").trim());

                } else if (pais.equals("PE") && origen.equals("BVL")) {

                    lista.add(elem.getChildText("nemotecnico").trim());

                }

            }

            return lista;

        } catch (IOException | JDOMException ex) {

            System.out.println("Error en /leerXml - leerXmlNemotecnicos: " + CustomMensajeError.getStackTraceCustom(ex));

            return lista;

        }

    }

    /**
     * Builds one string per <acciones> child of the root.
     */
    public Vector ObtenerAcciones() {

        try {

            // user and pais are joined with a "$$" separator and appended without URL encoding.
            String ruta = urlX + "ult_noticia2.asp?parametros=" + user + "$$" + pais;

            String xmlString = RequestWEB.MethodGET(ruta, "windows-1252").trim();

            if (xmlString.equals("")) {

                return null;
            }

            Vector vect = new Vector();

            InputStream flujo = new ByteArrayInputStream(xmlString.getBytes("windows-1252"));

            SAXBuilder builder = new SAXBuilder(false);
            // Sin entidades externas en el XML recibido
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = builder.build(flujo);

            Element root = doc.getRootElement();

            List lista_acciones = root.getChildren("acciones");

            // With no <acciones> children, an empty Vector is returned, not null.
            if (!lista_acciones.isEmpty()) {

                for (Object lista_accione : lista_acciones) {

                    Element nodo = (Element) lista_accione;

                    String nemotecnico = nodo.getChildText("nemotecnico");

                    String precio = nodo.getChildText("precio");

                    String variacion = nodo.getChildText("variacion");

                    String guardado = nodo.getChildText("guardado");

                    // Only nemotecnico is trimmed. For example, " ABC ", "10", "1.5" and "S" give
                    // "ABC_10_1.5_S". A missing child gives null from getChildText, and
                    // concatenation turns it into the text "null".
                    vect.add(nemotecnico.trim() + "_" + precio + "_" + variacion + "_" + guardado);

                }

            }

            return vect;

        } catch (JDOMException | IOException ex) {

            System.out.println("Error en /leerXml - ObtenerAcciones: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;
        }

    }

    /**
     * Returns the text of <estado> inside <edoconexion> from the validation response, or null on
     * an empty response or any exception.
     */
    public String obtenerEstado(String user, String pass, String sesion) {

        try {

            // Unlike the other queries, each value is passed through Formato.urlEncode before the
            // three are joined with "$$".
            String ruta = "https://xml.servicio.example/xml_vjava/acceso/validacion.asp?parametros=" + Formato.urlEncode(user) + "$$" + Formato.urlEncode(pass) + "$$" + Formato.urlEncode(sesion);

            String xmlString = RequestWEB.MethodGET(ruta, "windows-1252").trim();

            if (xmlString.equals("")) {

                return null;

            }

            InputStream flujo = new ByteArrayInputStream(xmlString.getBytes("windows-1252"));

            SAXBuilder builder = new SAXBuilder(false);
            // Sin entidades externas en el XML recibido
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = builder.build(flujo);

            Element root = doc.getRootElement();
            // If <edoconexion> is absent, body is null and the next call throws, which the generic
            // Exception clause turns into a null result.
            Element body = root.getChild("edoconexion");

            return body.getChildText("estado");

        } catch (JDOMParseException ex) {

            // JDOMParseException is a subclass of JDOMException, so this clause must come before
            // the multi-catch below to get its own log prefix.
            System.out.println("Error en JDOMParseException /leerXml - obtenerEstado: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;

        } catch (JDOMException | IOException ex) {

            System.out.println("Error en JDOMException /leerXml - obtenerEstado: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;

        } catch (Exception ex) {

            // Catches runtime failures such as the missing <edoconexion> case and still returns
            // null.
            System.out.println("Error General en /leerXml - obtenerEstado: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;

        }

    }

    public String obtenerNovedades(String user, String version, int mostrar, int cantidad) {

        try {

            // The parameters go into a plain query string without encoding, and mostrar and
            // cantidad are written as decimal integers.
            String ruta = "http://xml.servicio.example/xml_vjava/acceso/usuario_novedades.asp?user=" + user + "&v=" + version + "&mv=" + mostrar + "&cs=" + cantidad;

            String xmlString = RequestWEB.MethodGET(ruta, "windows-1252").trim();

            if (xmlString.equals("")) {

                return null;

            }

            InputStream flujo = new ByteArrayInputStream(xmlString.getBytes("windows-1252"));

            SAXBuilder builder = new SAXBuilder(false);
            // Sin entidades externas en el XML recibido
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = builder.build(flujo);

            Element root = doc.getRootElement();
            // This response wraps estado in <conexion>, not <edoconexion> as in obtenerEstado.
            Element body = root.getChild("conexion");

            return body.getChildText("estado");

        } catch (JDOMException | IOException ex) {

            System.out.println("Error en /leerXml - obtenerNovedades: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;

        } catch (Exception ex) {

            // Covers a missing <conexion> element, which makes body null.
            System.out.println("Error General en /obtenerNovedades: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;

        }

    }

    /**
     * Returns a flat Vector with three entries per <moneda>: nemotecnico, precio and tendencia, in
     * that order. Callers read currency i at indexes 3i, 3i+1 and 3i+2. For example, two
     * currencies give size 6, with the second price at index 4.
     */
    public Vector ObtenerMonedasMenuBar() {

        try {

            String ruta = "http://xml.servicio.example/xml_vjava/home/monedasMenuBar2.asp";

            String xmlString = RequestWEB.MethodGET(ruta, "windows-1252").trim();

            if (xmlString.equals("")) {

                return null;

            }

            Vector vect = new Vector();

            InputStream flujo = new ByteArrayInputStream(xmlString.getBytes("windows-1252"));

            SAXBuilder builder = new SAXBuilder(false);
            // Sin entidades externas en el XML recibido
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Document doc = builder.build(flujo);

            Element root = doc.getRootElement();

            List lista_monedas = root.getChildren("moneda");

            // With no <moneda> children, the result is an empty Vector rather than null.
            if (!lista_monedas.isEmpty()) {

                for (Object moneda : lista_monedas) {

                    Element nodo = (Element) moneda;

                    String nemotecnico = nodo.getChildText("nemotecnico");

                    String precio = nodo.getChildText("precio");

                    String tendencia = nodo.getChildText("tendencia");

                    // All three values are trimmed here, unlike ObtenerAcciones, so a currency
                    // missing any of these children fails on trim.
                    vect.add(nemotecnico.trim());
                    vect.add(precio.trim());
                    vect.add(tendencia.trim());

                }

            }

            return vect;

        } catch (JDOMException | IOException ex) {

            System.out.println("Error en /leerXml - Monedas MenuBar: " + CustomMensajeError.getStackTraceCustom(ex));

            return null;

        }

    }

    /**
     * Works on a W3C DOM element, not JDOM. It takes the first element named tag anywhere below
     * elemento and returns the value of that element's first child node. For example,
     * <precio>10</precio> gives "10". The tag must exist and have at least one child node.
     */
    public String getTagValue(String tag, org.w3c.dom.Element elemento) {
        NodeList lista = elemento.getElementsByTagName(tag).item(0).getChildNodes();
        Node valor = lista.item(0);
        return valor.getNodeValue();
    }

}
