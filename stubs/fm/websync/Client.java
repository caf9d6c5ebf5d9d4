/*
 * Stands in for the push library's fm.websync.Client (no registry serves it): a small HTTP long-polling
 * client for the push server's stand-in (stubs/servidor/Push.java). It talks plain http to the host and
 * path of the URL it is given (an https URL is used as http), through the JDK's default proxy selection
 * (http.proxyHost/http.proxyPort). Requests: ?accion=connect|subscribe|unsubscribe|receive|disconnect
 * with clientId and canal; receive waits on the server until messages come.
 * connect, subscribe and unsubscribe return at once; their handlers run later on the client's own thread.
 * Messages go to the channel's handler on the Swing event thread, one call per message. Subscriptions
 * outlive a lost connection: after reconnecting the client subscribes them again by itself.
 */
package fm.websync;

import fm.SingleAction;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Client {
    private final String url;
    private int requestTimeout = 30000;
    private final ScheduledExecutorService control = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "websync");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, SubscribeArgs> suscripciones = new ConcurrentHashMap<>();
    private final Map<String, SingleAction<SubscribeReceiveArgs>> propios = new ConcurrentHashMap<>();
    private final BackoffArgs backoff = new BackoffArgs();
    private volatile ConnectArgs args;
    private volatile String clientId;
    private volatile boolean connected, connecting, perdida;
    private volatile int generacion;

    public Client(String url) {
        this.url = url.replaceFirst("^https:", "http:");
    }

    /** Only long-polling is offered here. */
    public void setDisableWebSockets(boolean b) {
    }

    public void setRequestTimeout(int ms) {
        requestTimeout = ms;
    }

    public boolean getIsConnected() {
        return connected;
    }

    public boolean getIsConnecting() {
        return connecting;
    }

    /** The id the server gave this connection (null when not connected). */
    public String getClientId() {
        return connected ? clientId : null;
    }

    public String[] getSubscribedChannels() {
        return suscripciones.keySet().toArray(new String[0]);
    }

    /** From now on the channel's messages go to this action instead of its subscription's onReceive. */
    public void setCustomOnReceive(String canal, SingleAction<SubscribeReceiveArgs> a) {
        if (a == null) propios.remove(canal);
        else propios.put(canal, a);
    }

    public void connect(ConnectArgs a) {
        args = a;
        connecting = true;
        control.execute(this::conectar);
    }

    public void disconnect() {
        final String id = clientId;
        args = null;
        connected = connecting = false;
        generacion++;
        control.execute(() -> {
            try {
                pedir("disconnect", id, null);
            } catch (Exception ex) {
                // the server forgets idle clients anyway
            }
        });
    }

    public void subscribe(final SubscribeArgs s) {
        suscripciones.put(s.canal, s);
        propios.remove(s.canal);
        control.execute(() -> suscribir(s));
    }

    public void unsubscribe(final UnsubscribeArgs u) {
        suscripciones.remove(u.canal);
        propios.remove(u.canal);
        control.execute(() -> {
            try {
                if (connected) pedir("unsubscribe", clientId, u.canal);
                llamar(u.onSuccess, new UnsubscribeSuccessArgs());
            } catch (Exception ex) {
                System.err.println("Wsync unsubscribe " + u.canal + ": " + ex);
            }
            llamar(u.onComplete, new UnsubscribeCompleteArgs());
        });
    }

    // On the control thread: one connect attempt; on success subscribes every channel and starts receiving.
    private void conectar() {
        ConnectArgs a = args;
        if (a == null || connected) return;
        connecting = true;
        try {
            JSONObject r = (JSONObject) new JSONParser().parse(pedir("connect", null, null));
            Extensions ext = new Extensions();
            JSONObject e = (JSONObject) r.get("extensions");
            if (e != null) for (Object k : e.keySet()) ext.valores.put(k.toString(), e.get(k).toString());
            clientId = (String) r.get("clientId");
            connected = true;
            connecting = false;
            backoff.index = 0;
            final int gen = ++generacion;
            boolean restaurar = perdida;
            perdida = false;
            llamar(a.onSuccess, new ConnectSuccessArgs(ext));
            for (SubscribeArgs s : suscripciones.values()) suscribir(s);
            Thread t = new Thread(() -> recibir(gen), "websync-recibir");
            t.setDaemon(true);
            t.start();
            if (restaurar) llamar(a.onStateRestored, new StateRestoredArgs());
        } catch (Exception ex) {
            connecting = false;
            llamar(a.onFailure, new ConnectFailureArgs(ex));
            if (a.retryMode == ConnectRetryMode.Aggressive && args == a) {
                int espera = a.retryBackoff.invoke(backoff);
                backoff.lastTimeout = espera;
                backoff.index++;
                control.schedule(this::conectar, espera, TimeUnit.MILLISECONDS);
            }
        }
    }

    // On the control thread: subscribes a channel at the server once connected (connect does it otherwise).
    private void suscribir(final SubscribeArgs s) {
        if (!connected || suscripciones.get(s.canal) != s) return;
        try {
            pedir("subscribe", clientId, s.canal);
            if (!s.activa) {
                s.activa = true;
                llamar(s.onSuccess, new SubscribeSuccessArgs());
            }
        } catch (Exception ex) {
            SubscribeFailureArgs f = new SubscribeFailureArgs(ex);
            llamar(s.onFailure, f);
            if (f.retry) control.schedule(() -> suscribir(s), 2, TimeUnit.SECONDS);
        }
    }

    // Receive loop of one connection: hands each message on; when the stream breaks, reconnects.
    private void recibir(final int gen) {
        final String id = clientId;
        while (gen == generacion) {
            try {
                JSONArray mensajes = (JSONArray) new JSONParser().parse(pedir("receive", id, null));
                for (Object o : mensajes) {
                    JSONObject m = (JSONObject) o;
                    entregar((String) m.get("canal"), (String) m.get("datos"));
                }
            } catch (final Exception ex) {
                control.execute(() -> {
                    ConnectArgs a = args;
                    if (gen != generacion || a == null) return;
                    generacion++;
                    connected = false;
                    connecting = perdida = true;
                    llamar(a.onStreamFailure, new StreamFailureArgs(ex));
                    conectar();
                });
                return;
            }
        }
    }

    private void entregar(final String canal, final String datos) {
        SwingUtilities.invokeLater(() -> {
            SingleAction<SubscribeReceiveArgs> a = propios.get(canal);
            SubscribeArgs s = suscripciones.get(canal);
            if (a == null && s != null) a = s.onReceive;
            llamar(a, new SubscribeReceiveArgs(datos));
        });
    }

    private static <T> void llamar(SingleAction<T> a, T arg) {
        if (a == null) return;
        try {
            a.invoke(arg);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    private String pedir(String accion, String id, String canal) throws IOException {
        StringBuilder q = new StringBuilder(url).append("?accion=").append(accion);
        if (id != null) q.append("&clientId=").append(id);
        if (canal != null) q.append("&canal=").append(URLEncoder.encode(canal, StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
        c.setConnectTimeout(requestTimeout);
        c.setReadTimeout(requestTimeout);
        int estado = c.getResponseCode();
        InputStream in = estado == 200 ? c.getInputStream() : c.getErrorStream();
        String cuerpo = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (estado != 200) throw new IOException("Wsync " + accion + ": HTTP " + estado + " " + cuerpo);
        return cuerpo;
    }
}
