/*
 * Checks the economic indicator covers of each country against the stub server. The Chilean cover
 * should show its rates and commodities and pick up a value moved on the server when it rereads
 * its tables. A timer run that finds no document must not stop the next run from filling the
 * tables.
 */
package BrileVex.Fichas.Arbol.Indicadores;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarClases;
import java.net.URL;
import org.junit.jupiter.api.Test;

class IndicadoresTest {

    static Object abrir(String clase) {
        // Builds a screen straight from its class code, with the same empty and null arguments the
        // other screen tests pass.
        return new BuscarClases().clase(clase, "", "", null, false, "", null, null);
    }

    @Test
    void lasPortadasMuestranLosIndicadoresDelPaisYLosReleen() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        PortadaIndicadores cl = (PortadaIndicadores) abrir("classC16");
        assertEquals("Unidad de Fomento", cl.tabla1.getValueAt(0, 0).toString());
        assertEquals("38.416,69", cl.tabla1.getValueAt(0, 1).toString());
        assertEquals("Cobre (USD/lb)", cl.tabla5.getValueAt(2, 0).toString());
        assertEquals("Reserva Federal EE.UU.", cl.tabla2.getValueAt(4, 0).toString());
        // Row 4 of the rates table is the central bank rate; column 2 is its change, column 1 the
        // rate.
        assertEquals("-0,25", cl.tabla2.getValueAt(4, 2).toString());
        // the timer's reload shows a value moved on the server
        new URL("http://app.mercados.example/xml_vjava/tasas/cotizar.asp?nemo=FED&valor=4.25").openStream().close();
        cl.leeTablas();
        assertEquals("4,25", cl.tabla2.getValueAt(4, 1).toString());

        assertEquals("3,7120", ((PortadaINDP) abrir("classC1600")).tabla3.getValueAt(1, 1).toString());
        assertEquals("TRM", ((PortadaINDC) abrir("classC1601")).tabla1.getValueAt(0, 0).toString());
    }

    @Test
    void unaRecargaFallidaDelTimerNoImpideLaSiguiente() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        PortadaINDP pe = (PortadaINDP) abrir("classC1600");
        // The timer is cancelled so that only the two runs below touch the tables.
        pe.timer.cancel();
        String nombre = pe.name;
        // a name the index lacks: getXml gives null, as when the document can't be read
        pe.name = "SinDocumento";
        pe.delta = 0;
        pe.new RemindTask().run();
        pe.name = nombre;
        pe.delta = 0;
        pe.new RemindTask().run();
        // The table still shows the data set's value after the failed run and the good one.
        assertEquals("3,7120", pe.tabla3.getValueAt(1, 1).toString());
    }
}
