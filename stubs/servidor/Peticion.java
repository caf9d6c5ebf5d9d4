/* Stand-in server: one request as the routes see it (see ServidorSimulado). */
package servidor;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Peticion {
    public final String host;
    public final String path;
    public final String metodo;
    public final String cuerpo;
    public final Map<String, String> parametros = new HashMap<>();
    /** Content type of the answer. */
    public String tipo = "text/xml; charset=UTF-8";

    Peticion(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "");
        path = uri.getRawPath() == null ? "/" : uri.getPath();
        metodo = ex.getRequestMethod();
        cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        leer(uri.getRawQuery());
        if ("POST".equals(metodo)) leer(cuerpo);
    }

    Peticion(String ruta) {
        URI uri = URI.create(ruta);
        host = uri.getHost() == null ? "" : uri.getHost();
        path = uri.getPath();
        metodo = "GET";
        cuerpo = "";
        leer(uri.getRawQuery());
    }

    private void leer(String q) {
        if (q == null || q.isEmpty()) return;
        for (String par : q.split("&")) {
            int i = par.indexOf('=');
            String k = i < 0 ? par : par.substring(0, i);
            String v = i < 0 ? "" : par.substring(i + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // a value with a stray % stays as it came
            }
            parametros.put(k, v);
        }
    }

    /** A query or form parameter, or "" when absent. */
    public String param(String nombre) {
        return parametros.getOrDefault(nombre, "");
    }

    /** The value of "parametros" split on "$$" (user$$session$$...). */
    public String[] parametros() {
        return param("parametros").split("\\$\\$", -1);
    }

    /** The i-th field of "parametros", or "" when absent. */
    public String parametro(int i) {
        String[] a = parametros();
        return i < a.length ? a[i] : "";
    }
}
