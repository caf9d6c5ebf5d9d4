package PelviNex.Config;

import java.util.HashMap;
import java.util.Map;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Lee la respuesta XML de un servicio (ingreso, desconexión, ...) y los valores de configuración
 * publicados como propiedades del sistema.
 */
public class ReadConfig {

    /** Última respuesta de cada URL, para las lecturas que piden la respuesta ya recibida. */
    private static final Map<String, Document> respuestas = new HashMap<String, Document>();
    private Document doc;

    public ReadConfig() {
    }

    /**
     * Pide la URL y lee su respuesta; con usarAnterior, si la URL ya se pidió, usa esa respuesta sin
     * volver a pedirla.
     */
    public ReadConfig(String url, boolean usarAnterior) {
        synchronized (respuestas) {
            doc = usarAnterior ? respuestas.get(url) : null;
        }
        if (doc == null) {
            try {
                doc = new CargaArch().configRutas(url);
                synchronized (respuestas) {
                    respuestas.put(url, doc);
                }
            } catch (Exception e) {
                System.out.println("Error al leer " + url + ": " + e);
            }
        }
    }

    /** Valor de configuración publicado por ConfigGlobal.SetConfigPais (p. ej. "desconecta"). */
    public String getValue(String clave) {
        return System.getProperty(clave, "");
    }

    /** Atributo attr del elemento elem de la respuesta (la raíz o un descendiente), o "". */
    public String getRespuesta(String elem, String attr) {
        Element e = buscar(elem);
        String v = e == null ? null : e.getAttributeValue(attr);
        return v == null ? "" : v;
    }

    /** "v1|v2|v3|v4" con los cuatro atributos del elemento, o "NOK" si no está. */
    public String getRespuesta4attr(String elem, String a1, String a2, String a3, String a4) {
        if (buscar(elem) == null) {
            return "NOK";
        }
        return getRespuesta(elem, a1) + "|" + getRespuesta(elem, a2) + "|" + getRespuesta(elem, a3) + "|" + getRespuesta(elem, a4);
    }

    private Element buscar(String nombre) {
        if (doc == null) {
            return null;
        }
        Element raiz = doc.getRootElement();
        if (raiz.getName().equals(nombre)) {
            return raiz;
        }
        java.util.Iterator it = raiz.getDescendants(new org.jdom.filter.ElementFilter(nombre));
        return it.hasNext() ? (Element) it.next() : null;
    }
}
