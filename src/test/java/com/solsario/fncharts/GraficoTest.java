/*
 * Starts ServidorSimulado on a free port, routes HTTP through it as a proxy and shows the SQM-B
 * chart tab in a 900 x 600 frame. It finds the ChartPanel and checks the daily series against the
 * CSV and the instrument's prices. It then adds RSI from the indicator menu, switches to intraday
 * and loads an unknown symbol. cargada polls isCargando on the event thread before each series is
 * read.
 */
package com.solsario.fncharts;

import static org.junit.jupiter.api.Assertions.*;

import Utiles.Plantillas.PlantillaGrafico;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import javax.swing.JFrame;
import org.junit.jupiter.api.Test;
import servidor.Datos;
import servidor.ServidorSimulado;

/** A sheet's chart tab (classU07) against the stand-in: candles, an indicator, intraday trades, a symbol without data. */
class GraficoTest {

    @Test
    void pestanaGrafico() throws Exception {
        // Port 0 lets the server pick a free port, read back with puerto() for the proxy setting.
        ServidorSimulado s = ServidorSimulado.iniciar(0);
        // With the proxy properties set, java.net HTTP requests for app.mercados.example go to the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + s.puerto());
        System.setProperty("nemo.accion", "SQM-B");
        PlantillaGrafico tab = new PlantillaGrafico("http://app.mercados.example/xml_vjava/graficos/grafico.cfg?nemo=SQM-B");
        JFrame f = new JFrame();
        f.add(tab);
        f.setSize(900, 600);
        f.setVisible(true);
        // Started after the frame is visible. The ChartPanel is then searched for up to 100 times,
        // 100 ms apart, and c stays null if none appears.
        tab.iniciaClase();
        ChartPanel c = null;
        for (int i = 0; i < 100 && (c = buscar(tab)) == null; i++) Thread.sleep(100);

        Datos.Instrumento sqm = Datos.buscar("SQM-B");
        long dias = Datos.leer("historico.csv").stream().filter(r -> r[0].equals("SQM-B")).count();
        ChartMode m = cargada(c);
        // One bar per CSV day plus one more. The last two closes are the previous close and the
        // current price, and the last volume is the instrument's volume.
        assertEquals(dias + 1, m.getCount());
        assertEquals(sqm.anterior, m.getClose()[(int) dias - 1]);
        assertEquals(sqm.precio, m.getClose()[(int) dias]);
        assertEquals(sqm.volumen, m.getVolume()[(int) dias]);

        MenuItem rsi = c.itemsIndicadores[17].getMenuItem();
        // Item 17 fires its action on the event thread, and it must add the RSI zone as the third
        // zone.
        EventQueue.invokeAndWait(() -> rsi.dispatchEvent(new ActionEvent(rsi, ActionEvent.ACTION_PERFORMED, "")));
        assertEquals("RSI - Relative Strength Index", c.getZonas().lastElement().titulo);
        assertEquals(3, c.getZonas().size());   // prices, volume, RSI

        ChartPanel chart = c;
        // true switches the chart to intraday bars, whose count must match the symbol's
        // intradia.csv rows.
        EventQueue.invokeAndWait(() -> chart.cambiarPeriodo(true));
        m = cargada(c);
        assertTrue(m.isIntraday());
        assertEquals(Datos.leer("intradia.csv").stream().filter(r -> r[0].equals("SQM-B")).count(), m.getCount());
        assertEquals(sqm.precio, m.getClose()[m.getCount() - 1]);

        // An unknown symbol leaves no series and shows a message naming it.
        EventQueue.invokeAndWait(() -> chart.setPrimarySymbol("NOEXISTE"));
        assertNull(cargada(c));
        assertEquals("Sin datos para NOEXISTE", c.mensaje());
        f.dispose();
        s.detener();
    }

    private static ChartMode cargada(ChartPanel c) throws Exception {
        // A one-element array lets the event-thread lambda hand its result back. There are up to
        // 100 checks 100 ms apart.
        boolean[] listo = new boolean[1];
        for (int i = 0; i < 100 && !listo[0]; i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> listo[0] = !c.isCargando());
        }
        assertTrue(listo[0]);
        // The series is read once loading ends and can be null, as for an unknown symbol.
        return c.getSerie();
    }

    private static ChartPanel buscar(Component c) {
        // Depth-first in component order; a non-container has no children to search.
        if (c instanceof ChartPanel) return (ChartPanel) c;
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
            if (buscar(k) != null) return buscar(k);
        return null;
    }
}
