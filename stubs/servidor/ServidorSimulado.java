/*
 * Stand-in server: replaces, for development and tests, the provider's web servers that the program
 * talks to by host name (app.mercados.example and the others in ConfigGlobal and the config documents)
 * and the push server (wsync.example). One JDK HttpServer on 127.0.0.1 that answers as an HTTP proxy
 * does: a request in absolute form is answered by its path and query. Each area registers its routes
 * in its own module class of this package; the data set lives in stubs/data.
 * Start: java -cp ... servidor.ServidorSimulado [port]   (or -Dservidor.puerto=N)
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ServidorSimulado {

    /** A route: answers a request with a String (text/xml unless p.tipo says otherwise) or a byte[]. */
    public interface Ruta {
        Object atender(Peticion p) throws Exception;
    }

    private static ServidorSimulado actual;
    private final HttpServer http;
    private final Map<String, Ruta> rutas = new ConcurrentHashMap<>();

    private ServidorSimulado(int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::atender);
        Sesion.registrar(this);
        Push.registrar(this);
        Tablas.registrar(this);
        Acciones.registrar(this);
        Monedas.registrar(this);
        Tasas.registrar(this);
        Fondos.registrar(this);
        Noticias.registrar(this);
        Fichas.registrar(this);
        Graficos.registrar(this);
        Listas.registrar(this);
        Portafolio.registrar(this);
        Calendario.registrar(this);
        Principal.registrar(this);
        Alertas.registrar(this);
    }

    /** Starts the server on the given port (0: a free one). */
    public static synchronized ServidorSimulado iniciar(int puerto) throws IOException {
        actual = new ServidorSimulado(puerto);
        actual.http.start();
        return actual;
    }

    public static ServidorSimulado actual() {
        return actual;
    }

    public int puerto() {
        return http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    /** Registers a route under a path suffix; the longest matching suffix serves a request. */
    public void ruta(String sufijo, Ruta r) {
        rutas.put(sufijo, r);
    }

    /** Publishes a message (JSON text) to every subscriber of a push channel. */
    public void publicar(String canal, String json) {
        Push.publicar(canal, json);
    }

    private void atender(HttpExchange ex) throws IOException {
        Peticion p = new Peticion(ex);
        String clave = null;
        for (String s : rutas.keySet())
            if (p.path.endsWith(s) && (clave == null || s.length() > clave.length())) clave = s;
        byte[] cuerpo;
        int estado = 200;
        try {
            Object r = clave == null ? null : rutas.get(clave).atender(p);
            if (r == null) {
                estado = 404;
                cuerpo = ("no encontrado: " + p.path).getBytes(StandardCharsets.UTF_8);
            } else if (r instanceof byte[]) {
                cuerpo = (byte[]) r;
            } else {
                cuerpo = r.toString().getBytes(p.tipo.contains("1252") ? "windows-1252" : "UTF-8");
            }
        } catch (Exception e) {
            estado = 500;
            cuerpo = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", p.tipo);
        ex.sendResponseHeaders(estado, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(cuerpo);
        }
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("servidor.puerto", 8089);
        ServidorSimulado s = iniciar(puerto);
        System.out.println("Servidor simulado en 127.0.0.1:" + s.puerto()
                + " (inicie el programa con -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.puerto() + ")");
    }
}
