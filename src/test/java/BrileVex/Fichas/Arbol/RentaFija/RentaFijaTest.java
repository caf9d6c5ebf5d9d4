/*
 * Checks the fixed-income cover screens for three countries. It logs in, opens each screen by its
 * class code through BuscarClases and reads cells of its tables, then pushes a message on the mock
 * server so that one row changes. The publicar helper re-sends that message until a check on the
 * table passes.
 */
package BrileVex.Fichas.Arbol.RentaFija;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarClases;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;
import servidor.ServidorSimulado;

class RentaFijaTest {

    /**
     * Only the class code varies here. The other arguments are empty strings, null or false, and
     * the caller casts the result to the screen type it expects.
     */
    static Object abrir(String clase) {
        return new BuscarClases().clase(clase, "", "", null, false, "", null, null);
    }

    /** Publishes until the screen shows it (the subscription is made in the background). */
    static void publicar(String canal, String json, BooleanSupplier visto) throws Exception {
        // At most 50 rounds 200 ms apart, about 10 s. The same message is sent again each round
        // because one sent before the subscription exists would not reach the screen.
        for (int i = 0; i < 50 && !visto.getAsBoolean(); i++) {
            ServidorSimulado.actual().publicar(canal, json);
            Thread.sleep(200);
        }
        // Fails the test if the screen never showed the value within the rounds above.
        assertTrue(visto.getAsBoolean());
    }

    @Test
    void lasPortadasMuestranBonosTasasEIpcDelPaisYElPushCambiaSuFila() throws Exception {
        PruebaServidor.ingresar("bogota", "bogota123");
        PortadaRFC co = (PortadaRFC) abrir("classC1801");
        // Cells hold numbers with a decimal comma, so a value such as 9.02 is compared as "9,02".
        assertEquals("TES2026", co.tabla1.getValueAt(1, 1).toString());
        assertEquals("9,02", co.tabla1.getValueAt(1, 2).toString());
        assertEquals("-0,03", co.tabla1.getValueAt(1, 4).toString());
        assertEquals("IBR1M", co.tabla2.getValueAt(1, 0).toString());
        assertEquals("-0,02", co.tabla3.getValueAt(1, 0).toString());
        // IPC of November 2026: 0,27 in the month, compounded since January and over 12 months
        assertEquals("11/2026", co.tabla8.getValueAt(3, 0).toString());
        assertEquals("4,72", co.tabla8.getValueAt(3, 2).toString());
        assertEquals("5,19", co.tabla8.getValueAt(3, 3).toString());
        assertEquals("SB2029", ((PortadaTasasPeru) abrir("classC1850")).tabla1.getValueAt(1, 1).toString());

        PortadaTasas cl = (PortadaTasas) abrir("classC18");
        assertEquals("BCU5", cl.tabla1.getValueAt(1, 0).toString());
        assertEquals("2,41", cl.tabla1.getValueAt(1, 2).toString());
        // The pushed valor 2.47 for BCU5 replaces column 2 of row 1, which is shown as "2,47".
        publicar("/VF47RFPTDA", "{\"tabla\":\"1\",\"nemotecnico\":\"BCU5\",\"fecha\":\"2026-12-17 11:30:05\",\"valor\":\"2.47\","
                + "\"cierre\":\"2.39\",\"variacion\":\"0.08\",\"compra\":\"2.46\",\"venta\":\"2.48\"}",
                () -> cl.tabla1.getValueAt(1, 2).toString().equals("2,47"));
        // Column 1 takes the time part of the pushed fecha "2026-12-17 11:30:05".
        assertEquals("11:30:05", cl.tabla1.getValueAt(1, 1));
        assertEquals("--", cl.tabla1.getValueAt(1, 7));

        PortadaRFP pe = (PortadaRFP) abrir("classC1800");
        assertEquals("TIBPE", pe.tabla7.getValueAt(1, 0).toString());
        // The cierre 4.95 is shown with three decimals as "4,950", and column 2 holds only hours
        // and minutes of the fecha.
        publicar("/VF59RFPTDAPE", "{\"fecha\":\"2026-12-17 12:05:00\",\"cierre\":\"4.95\",\"variacion\":\"-0.6\"}",
                () -> pe.tabla7.getValueAt(1, 3).toString().equals("4,950"));
        assertEquals("12:05", pe.tabla7.getValueAt(1, 2).toString());
    }
}
