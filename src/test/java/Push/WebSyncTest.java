/*
 * Tests the Push.WebSync client against ServidorSimulado. conectar points the HTTP proxy at the
 * server's port, connects, and subscribes to one channel. The channel's callbacks feed the shared
 * queue recibidos. The first test publishes once over HTTP, then unsubscribes and checks that a
 * direct publication no longer arrives. The second stops the server, starts it again on the same
 * port, and expects the client to reconnect and keep its subscription. Each test starts and stops
 * its own server.
 */
package Push;

import static org.junit.jupiter.api.Assertions.*;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;
import fm.websync.UnsubscribeArgs;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import servidor.ServidorSimulado;

class WebSyncTest {
    /**
     * Filled from the client's callbacks and read by the test thread; "suscrito" marks a
     * successful subscription, and every other entry is a message's raw JSON.
     */
    private final BlockingQueue<String> recibidos = new LinkedBlockingQueue<>();

    private WebSync conectar(ServidorSimulado s) throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + s.puerto());
        WebSync w = new WebSync();
        w.ConectarPush();
        esperar(w.client::getIsConnected);
        // The anonymous subclass sets both callbacks before the subscribe call is made.
        w.client.subscribe(new SubscribeArgs("/VF2USDINT") {{
            setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                public void invoke(SubscribeSuccessArgs e) {
                    recibidos.add("suscrito");
                }
            });
            setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                public void invoke(SubscribeReceiveArgs e) {
                    recibidos.add(e.getDataJson());
                }
            });
        }});
        // Waits up to 5 s for the subscription, so no publication is sent before the server knows
        // of it.
        assertEquals("suscrito", recibidos.poll(5, TimeUnit.SECONDS));
        return w;
    }

    private static void esperar(BooleanSupplier c) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 s, then asserts the condition once more.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(c.getAsBoolean());
    }

    @Test
    void publicaRecibeYDejaDeRecibir() throws Exception {
        ServidorSimulado s = ServidorSimulado.iniciar(0);
        WebSync w = conectar(s);
        assertEquals("wsync.example", WebSync.servidor_push);
        String datos = "{\"nemotecnico\":\"USD\",\"precio\":\"950,5\"}";
        new URL("http://app.mercados.example/publicar?canal=/VF2USDINT&datos="
                + URLEncoder.encode(datos, StandardCharsets.UTF_8)).openStream().close();
        assertEquals(datos, recibidos.poll(5, TimeUnit.SECONDS));
        w.client.unsubscribe(new UnsubscribeArgs("/VF2USDINT"));
        // The pause lets the unsubscribe reach the server before publishing; then nothing may
        // arrive within 1 s.
        Thread.sleep(300);
        s.publicar("/VF2USDINT", datos);
        assertNull(recibidos.poll(1, TimeUnit.SECONDS));
        w.client.disconnect();
        s.detener();
    }

    @Test
    void reconectaYConservaSuscripciones() throws Exception {
        ServidorSimulado s = ServidorSimulado.iniciar(0);
        int puerto = s.puerto();
        WebSync w = conectar(s);
        s.detener();
        esperar(() -> !w.client.getIsConnected());
        // The same port is reused, so the proxy properties still lead the client's reconnection to
        // the new server.
        s = ServidorSimulado.iniciar(puerto);
        esperar(w.client::getIsConnected);
        // The pause gives the client time to subscribe again before the publication.
        Thread.sleep(500);
        s.publicar("/VF2USDINT", "{\"precio\":\"951\"}");
        assertEquals("{\"precio\":\"951\"}", recibidos.poll(5, TimeUnit.SECONDS));
        w.client.disconnect();
        s.detener();
    }
}
