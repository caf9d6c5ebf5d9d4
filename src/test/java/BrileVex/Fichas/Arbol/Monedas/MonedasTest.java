/*
 * Checks the currency covers, the home dollar panel, the top bar's ticker and the forward screen
 * against the data set and the simulated push server. One login before all tests serves them all.
 * publicarHasta republishes a message until the screen shows it, so a message sent before the
 * subscription is ready is not lost. The tests cover table updates, unknown symbols, repeated
 * messages, trend arrows and a forward document with a term listed twice.
 */
package BrileVex.Fichas.Arbol.Monedas;

import static PelviNex.PruebaBolsa.muestra;
import static org.junit.jupiter.api.Assertions.*;

import PelviNex.MenuBar;
import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarClases;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.ImageIcon;
import javax.swing.table.TableModel;
import org.jdom.Document;
import org.jdom.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import servidor.Datos;
import servidor.ServidorSimulado;

class MonedasTest {

    @BeforeAll
    static void ingresar() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
    }

    private static Component abrir(String clase) {
        return new BuscarClases().clase(clase, "", "", null, false, "", null, null);
    }

    private static String celda(TableModel tm, int fila, int col) {
        // A null cell fails the test with a NullPointerException.
        return tm.getValueAt(fila, col).toString();
    }

    /** Publishes the message (again every 1.5 s, until the subscription is in place) until the screen shows it. */
    private static void publicarHasta(String canal, String json, BooleanSupplier listo) throws Exception {
        // Checks up to 200 times every 100 ms, about 20 seconds, and publishes at i = 0, 15, 30
        // and so on, every 1.5 s.
        for (int i = 0; i < 200 && !listo.getAsBoolean(); i++) {
            if (i % 15 == 0) ServidorSimulado.actual().publicar(canal, json);
            Thread.sleep(100);
        }
        // The failure message names the channel and the message that never showed.
        assertTrue(listo.getAsBoolean(), canal + " " + json);
    }

    @Test
    void portadasDelDolarMuestranLasCotizaciones() {
        PortadaDolar cl = (PortadaDolar) abrir("classC17");
        // USDCLP shows Datos.numero's default decimals, EURUSD four.
        assertEquals(Datos.numero(Datos.buscar("USDCLP").precio), celda(cl.tm1, 1, 1));
        assertEquals("EURUSD", celda(cl.tm7, 1, 0));
        assertEquals(Datos.numero(Datos.buscar("EURUSD").precio, 4), celda(cl.tm7, 1, 3));
        assertEquals("USDPEN", celda(cl.tm6, 1, 0));
        PortadaDP pe = (PortadaDP) abrir("classC1700");
        assertEquals(Datos.numero(Datos.buscar("USDPEN").precio, 4), celda(pe.tm1, 1, 1));
        // Row 1 of each table is checked, as in the Chilean cover.
        PortadaDC co = (PortadaDC) abrir("classC1701");
        assertEquals(Datos.numero(Datos.buscar("USDCOP").precio), celda(co.tm1, 1, 1));
        assertEquals("EURUSD", celda(co.tm7, 1, 2));
    }

    @Test
    void pushCambiaElValorYUnInstrumentoDesconocidoNoTocaLaTabla() throws Exception {
        PortadaDolar cl = (PortadaDolar) abrir("classC17");
        // Saved so the check below can prove the unknown symbol changed nothing.
        String fila2 = celda(cl.tm7, 2, 3);
        // XXXUSD is in no row, so table 7 must keep its values and its five rows.
        ServidorSimulado.actual().publicar("/VF46DLRPTDA", "{\"tabla\":\"7\",\"nemotecnico\":\"XXXUSD\",\"estado_mercado\":\"A\","
                + "\"fecha\":\"2025-01-15 12:00:00\",\"valor\":9,\"cierre\":9,\"variacion\":1,\"variacion_porcentaje\":1}");
        // A table 1 message carries no symbol and updates row 1 of tm1.
        publicarHasta("/VF46DLRPTDA", "{\"tabla\":\"1\",\"fecha\":\"2025-01-15 12:00:00\",\"valor\":951.5,\"variacion\":3.4,"
                + "\"variacion_porcentaje\":0.36,\"compra\":951.4,\"venta\":951.6,\"maximo\":951.5,\"minimo\":944.8,\"promedio\":946.1}",
                () -> celda(cl.tm1, 1, 1).equals("951,50"));
        // Column 0 shows the time part of the message's date.
        assertEquals("12:00:00", celda(cl.tm1, 1, 0));
        assertEquals(fila2, celda(cl.tm7, 2, 3));
        assertEquals(5, cl.tm7.getRowCount());
    }

    @Test
    void mensajesRepetidosDeUnInstrumentoNoAnidanSuNombre() throws Exception {
        PortadaDolar cl = (PortadaDolar) abrir("classC17");
        // Three distinct values, so each wait needs a fresh update instead of passing on the
        // previous one.
        for (String valor : new String[] {"1.0811", "1.0922", "1.1033"}) {
            publicarHasta("/VF46DLRPTDA", "{\"tabla\":\"7\",\"nemotecnico\":\"EURUSD\",\"estado_mercado\":\"A\",\"fecha\":\"2025-01-15 12:00:00\","
                    + "\"valor\":" + valor + ",\"cierre\":1.08,\"variacion\":0.01,\"variacion_porcentaje\":0.1}",
                    () -> celda(cl.tm7, 1, 3).equals(valor.replace('.', ',')));
            // table 6 without variacion_porcentaje keeps its percent cell
            publicarHasta("/VF46DLRPTDA", "{\"tabla\":\"6\",\"nemotecnico\":\"USDPEN\",\"fecha\":\"2025-01-15 12:00:00\",\"valor\":" + valor
                    + ",\"cierre\":1,\"variacion\":0.01,\"compra\":1,\"venta\":1,\"maximo\":2,\"minimo\":1}",
                    () -> celda(cl.tm6, 1, 2).equals(valor.replace('.', ',').substring(0, 4)));
        }
        // After repeated messages the name cells still hold a plain String, not a wrapped name.
        assertTrue(((ColorDataPortada) cl.tm7.getValueAt(1, 0)).m_data instanceof String);
        assertTrue(((ColorDataPortada) cl.tm6.getValueAt(1, 0)).m_data instanceof String);
        assertTrue(((ColorDataPortada) cl.tm6.getValueAt(1, 5)).m_data instanceof String);
    }

    @Test
    void dolarDeInicioSigueLaTendencia() throws Exception {
        PortadaDolar2017 home = (PortadaDolar2017) abrir("classHome");
        // Starts at the data set's value with a red arrow; a "+" trend must swap the arrow for a
        // green one.
        assertEquals("$945,30", home.jlabel_valor.getText());
        assertTrue(((ImageIcon) home.jlabel_tendencia.getIcon()).getDescription().endsWith("flecha_roja.png"));
        publicarHasta("/VF3MONINT", "{\"nemotecnico\":\"USDCLP\",\"valor\":950.5,\"tendencia\":\"+\",\"fecha\":\"2025-01-15 12:00:00\","
                + "\"variacion\":2.4,\"variacion_porcentaje\":0.25,\"compra\":950.4,\"venta\":950.6,\"maximo\":950.5,\"minimo\":944.8}",
                () -> home.jlabel_valor.getText().equals("$950,50"));
        assertTrue(((ImageIcon) home.jlabel_tendencia.getIcon()).getDescription().endsWith("flecha_verde.png"));

        // a move through the currency route reaches the top bar's ticker too
        MenuBar barra = new MenuBar(null);
        // Asks the stub server to move the price every 500 ms, up to 60 times, about 30 seconds,
        // until the bar shows the new value.
        for (int i = 0; i < 60 && !muestra(barra, "951,70"); i++, Thread.sleep(500))
            new URL("http://app.mercados.example/xml_vjava/monedas/cotizar.asp?nemo=USDCLP&precio=951.7").openStream().close();
        assertTrue(muestra(barra, "951,70"));
    }

    @Test
    void forwardsMuestranYActualizanElPlazo() throws Exception {
        ForwardMN fw = (ForwardMN) abrir("classC1711");
        assertEquals("1 Mes", celda(fw.tableModelCI1, 0, 0));
        // The 1 Mes forward is the spot EURUSD price plus 0.0021, shown with four decimals.
        assertEquals(Datos.numero(Datos.buscar("EURUSD").precio + 0.0021, 4), celda(fw.tableModelCI1, 0, 2));
        // The message's term is upper case ("1 MES"), yet it must update the "1 Mes" row.
        publicarHasta("/VF65FORWARDCL", "{\"tipo_instrumento\":\"EURUSD\",\"nombre\":\"1 MES\",\"nemotecnico\":\"EURUSD 1 Mes\","
                + "\"fecha\":\"2025-01-15 12:00:00\",\"ultimo\":1.0901,\"tendencia\":2}",
                () -> celda(fw.tableModelCI1, 0, 2).equals("1,0901"));
        assertEquals("12:00:00", celda(fw.tableModelCI1, 0, 1));
    }

    @Test
    void forwardConUnPlazoRepetidoMuestraTodosLosPlazos() {
        ForwardMN fw = (ForwardMN) abrir("classC1711");
        // The screen's own document is loaded, so the edit below reaches the screen only through
        // ActualizaForward.
        Document doc = fw.bus.getXml(fw.name).getDocument();
        Element tabla = doc.getRootElement().getChild("tabla1");
        List<String> plazos = new ArrayList<>(), vistos = new ArrayList<>();
        for (Object c : tabla.getChildren("col")) plazos.add(((Element) c).getChildText("simb"));
        // Appends a clone of the first term, so the term appears twice with the copy last.
        tabla.addContent((Element) ((Element) tabla.getChildren("col").get(0)).clone()); // the first term again, after the others
        fw.ActualizaForward(doc);
        for (int i = 0; i < fw.tableModelCI1.getRowCount(); i++) vistos.add(celda(fw.tableModelCI1, i, 0));
        // The rows must equal the document's terms before the copy: none dropped, none added
        // twice, order kept.
        assertEquals(plazos, vistos);
    }
}
