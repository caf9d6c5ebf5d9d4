/*
 * Stand-in server: the push server (wsync.example/motor/websync.ashx) that the replacement fm.websync.Client
 * long-polls: ?accion=connect (a new client id and the fm.server extension), subscribe / unsubscribe
 * (&clientId=&canal=), receive (waits up to 20 s for the client's messages, a JSON array of
 * {"canal","datos"}), disconnect. Publishing: publicar(canal, json), or GET /publicar?canal=/X&datos={json},
 * queues the message for every client subscribed to the channel. websync_session.asp records which user
 * session a push client id belongs to (as SessionWebSync posts it).
 */
package servidor;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class Push {
    private static class Cliente {
        final Set<String> canales = ConcurrentHashMap.newKeySet();
        final BlockingQueue<JSONObject> cola = new LinkedBlockingQueue<>();
        String usuario, sesion;
    }

    private static final Map<String, Cliente> clientes = new ConcurrentHashMap<>();

    static void registrar(ServidorSimulado s) {
        clientes.clear(); // a new server knows no clients
        s.ruta("/motor/websync.ashx", Push::websync);
        s.ruta("/publicar", p -> {
            publicar(p.param("canal"), p.param("datos"));
            return "OK";
        });
        s.ruta("/xml_vjava/websync_session.asp", p -> {
            Cliente c = clientes.get(p.param("ClientIdWebSync"));
            if (c == null || p.param("username").isEmpty()) return "ERROR";
            c.usuario = p.param("username");
            c.sesion = p.param("sesion");
            return "OK";
        });
    }

    @SuppressWarnings("unchecked")
    static void publicar(String canal, String json) {
        JSONObject m = new JSONObject();
        m.put("canal", canal);
        m.put("datos", json);
        for (Cliente c : clientes.values())
            if (c.canales.contains(canal)) c.cola.add(m);
    }

    @SuppressWarnings("unchecked")
    private static Object websync(Peticion p) throws InterruptedException {
        p.tipo = "application/json; charset=UTF-8";
        String accion = p.param("accion");
        if (accion.equals("connect")) {
            String id = UUID.randomUUID().toString();
            clientes.put(id, new Cliente());
            JSONObject valor = new JSONObject();
            valor.put("value", p.host);
            JSONArray binding = new JSONArray();
            binding.add(valor);
            JSONObject servidor = new JSONObject();
            servidor.put("binding", binding);
            JSONArray fmServer = new JSONArray();
            fmServer.add(servidor);
            JSONObject ext = new JSONObject();
            ext.put("fm.server", fmServer.toJSONString());
            JSONObject r = new JSONObject();
            r.put("clientId", id);
            r.put("extensions", ext);
            return r.toJSONString();
        }
        Cliente c = clientes.get(p.param("clientId"));
        if (c == null) return null; // unknown client: 404, the client connects again
        switch (accion) {
            case "subscribe":
                c.canales.add(p.param("canal"));
                return "OK";
            case "unsubscribe":
                c.canales.remove(p.param("canal"));
                return "OK";
            case "disconnect":
                clientes.remove(p.param("clientId"));
                return "OK";
            case "receive":
                JSONArray mensajes = new JSONArray();
                JSONObject m = c.cola.poll(20, TimeUnit.SECONDS);
                if (m != null) {
                    mensajes.add(m);
                    c.cola.drainTo(mensajes);
                }
                return mensajes.toJSONString();
            default:
                return null;
        }
    }
}
