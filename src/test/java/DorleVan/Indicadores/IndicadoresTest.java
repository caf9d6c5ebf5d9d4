/*
 * Checks that the indicators panel updates by push, and that it still gets a new value when the
 * push server no longer knows the client. For the second case the test drops the client on the
 * server and blocks the client's callbacks with a latch. It opens a second panel, changes the
 * value on the server, then releases the latch and waits for the new value.
 */
package DorleVan.Indicadores;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PelviNex_2;
import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarClases;
import fm.SingleAction;
import fm.websync.Client;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.UnsubscribeArgs;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import org.junit.jupiter.api.Test;
import servidor.ServidorSimulado;

class IndicadoresTest {

    static Indicadores abrir() {
        // Opens class code classD03 with no owner frame.
        return (Indicadores) new BuscarClases().clase("classD03", "", "", null, false, "", null, null);
    }

    static void esperar(java.util.function.BooleanSupplier c) throws InterruptedException {
        // Up to 100 checks 100 ms apart, about 10 s, then asserts.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(c.getAsBoolean());
    }

    @Test
    void elPanelSeActualizaPorPushYSinSuscripcionLeeElDocumento() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        Indicadores p = abrir();
        assertEquals("UF", p.tIndicadores.getValueAt(0, 0).toString());
        // Values are shown with a dot for thousands and a comma for decimals.
        assertEquals("38.416,69", p.tIndicadores.getValueAt(0, 2).toString());
        assertEquals("COBRE", p.tIndicadores.getValueAt(0, 4).toString());
        String json = "{\"nombre\":\"UF\",\"id_tabla\":1,\"valor\":\"38420.5\",\"variacion_porcentaje\":\"0.01\",\"fecha_str\":\"18/12\"}";
        // Up to 50 sends 200 ms apart, since the panel subscribes in the background.
        for (int i = 0; i < 50 && !p.tIndicadores.getValueAt(0, 2).toString().equals("38.420,5"); i++) {
            ServidorSimulado.actual().publicar("/VF37INDICACL", json);
            Thread.sleep(200);
        }
        assertEquals("38.420,5", p.tIndicadores.getValueAt(0, 2).toString());
        // The pushed fecha_str goes to column 1 of the same row.
        assertEquals("18/12", p.tIndicadores.getValueAt(0, 1).toString());

        // the push server forgets the client: the next subscription fails until the client connects again
        Client cliente = PelviNex_2.websync.client;
        cliente.unsubscribe(new UnsubscribeArgs("/VF37INDICACL"));
        // The mock server's disconnect request drops this client id, so its next subscription
        // fails.
        new URL("http://wsync.example/motor/websync.ashx?accion=disconnect&clientId=" + cliente.getClientId()).openStream().close();
        // holds the client's callbacks until the value has moved on the server
        CountDownLatch sigue = new CountDownLatch(1);
        // The failure handler of this subscription waits on the latch and so holds the callback
        // until countDown.
        cliente.subscribe(new SubscribeArgs("/espera") {{
            setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                public void invoke(SubscribeFailureArgs e) {
                    try {
                        sigue.await();
                    } catch (InterruptedException ex) {
                    }
                }
            });
        }});
        Indicadores q = abrir();
        // Read while push is down: row 3 holds the value from the document.
        assertEquals("40.012,35", q.tIndicadores.getValueAt(3, 2).toString());
        // Changes IVP on the mock server to 40150 before the callbacks are released.
        new URL("http://app.mercados.example/xml_vjava/tasas/cotizar.asp?nemo=IVP&valor=40150").openStream().close();
        sigue.countDown();
        esperar(() -> "40.150,00".equals(String.valueOf(q.tIndicadores.getValueAt(3, 2))));
        // The test expects the panel to have set its pull flag.
        assertTrue(q.isTimerPull);
        cliente.unsubscribe(new UnsubscribeArgs("/espera"));
    }
}
