/*
 * Stand-in server: replaces, for development and tests, the provider's web servers that the program
 * talks to by host name (app.mercados.example and the others in ConfigGlobal and the config documents)
 * and the push server (wsync.example). One JDK HttpServer on 127.0.0.1 that answers as an HTTP proxy
 * does: a request in absolute form is answered by its path and query. Each area registers its routes
 * in its own module class of this package; the data set lives in stubs/data.
 * Its public port also takes CONNECT host:443, as a proxy does for https: it answers "200 Connection
 * established", does the server side of TLS with the certificate in stubs/data/servidor.p12 (for the
 * hosts the program calls over https) and hands the decrypted requests to the same routes. The program
 * trusts that certificate by -Djavax.net.ssl.trustStore=stubs/data/servidor.p12 (password "simulado").
 * Start: java -cp ... servidor.ServidorSimulado [port]   (or -Dservidor.puerto=N)
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorSimulado {

    /** A route: answers a request with a String (text/xml unless p.tipo says otherwise) or a byte[]. */
    public interface Ruta {
        Object atender(Peticion p) throws Exception;
    }

    private static ServidorSimulado actual;
    private static final char[] CLAVE = "simulado".toCharArray();
    private final ServerSocket frente; // the public port: plain proxy requests and CONNECT
    private final HttpServer http;     // the routes, on an inner loopback port
    private final ExecutorService hilos = Executors.newCachedThreadPool();
    private final SSLContext tls;
    private final Map<String, Ruta> rutas = new ConcurrentHashMap<>();

    private ServidorSimulado(int puerto) throws IOException {
        try (InputStream in = Datos.abrir("servidor.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, CLAVE);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, CLAVE);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        System.setProperty("sun.net.httpserver.nodelay", "true"); // an answer's head and body leave together
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(hilos);
        http.createContext("/", this::atender);
        frente = new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress());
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
        Paginas.registrar(this);
    }

    /** Starts the server on the given port (0: a free one). */
    public static synchronized ServidorSimulado iniciar(int puerto) throws IOException {
        actual = new ServidorSimulado(puerto);
        actual.http.start();
        actual.hilos.execute(actual::aceptar);
        return actual;
    }

    public static ServidorSimulado actual() {
        return actual;
    }

    public int puerto() {
        return frente.getLocalPort();
    }

    public void detener() {
        try {
            frente.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
    }

    private void aceptar() {
        while (!frente.isClosed()) {
            try {
                Socket s = frente.accept();
                hilos.execute(() -> conectar(s));
            } catch (IOException e) {
                // closed by detener()
            }
        }
    }

    /** One connection: a CONNECT becomes a TLS tunnel to the routes; any other request goes to them as it came. */
    private void conectar(Socket c) {
        try {
            InputStream in = c.getInputStream();
            String primera = linea(in);
            Socket origen = c;
            if (primera.startsWith("CONNECT ")) {
                while (!linea(in).trim().isEmpty()) ; // the CONNECT's headers
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                origen = tls.getSocketFactory().createSocket(c, null, true);
            }
            Socket interno = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            c.setTcpNoDelay(true); // each piece goes on at once, as the routes write it
            interno.setTcpNoDelay(true);
            if (origen == c) interno.getOutputStream().write((primera + "\n").getBytes(StandardCharsets.ISO_8859_1));
            Socket o = origen;
            hilos.execute(() -> copiar(interno, o));
            copiar(o, interno);
        } catch (IOException e) {
            try {
                c.close();
            } catch (IOException x) {
                // already closed
            }
        }
    }

    private static String linea(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) sb.append((char) b);
        return sb.toString();
    }

    /** Copies until either side closes, then closes both. */
    private static void copiar(Socket de, Socket a) {
        try (de; a) {
            InputStream in = de.getInputStream();
            OutputStream out = a.getOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        }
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
                + " (inicie el programa con -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.puerto()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.puerto()
                + " -Djavax.net.ssl.trustStore=stubs/data/servidor.p12 -Djavax.net.ssl.trustStorePassword=simulado)");
    }
}
