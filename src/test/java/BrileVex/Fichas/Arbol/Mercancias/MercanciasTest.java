/*
 * Checks the commodity cover against the stub server and its push channel. The cover should list
 * each commodity with its market, price and yearly figures, head a column with the current year,
 * and update a row when a push message for it arrives. Its four-decimal formatter must group
 * thousands with a point whatever the default locale.
 */
package BrileVex.Fichas.Arbol.Mercancias;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import java.util.Calendar;
import java.util.Locale;
import org.junit.jupiter.api.Test;
import servidor.ServidorSimulado;

class MercanciasTest {

    @Test
    void laPortadaMuestraCadaMercanciaYElPushCambiaSuFila() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        // The route found for the class code is handed to the screen builder.
        String ruta = new BuscarXml().getRutaxClave("classC37");
        PortadaMercancias m = (PortadaMercancias) new BuscarClases().clase("classC37", ruta, "", null, false, "", null, null);
        int anio = Calendar.getInstance().get(Calendar.YEAR);
        // Column 8's heading carries the current year.
        assertEquals("Max. " + anio, m.sp.tabla.getColumnName(8));
        assertEquals("COBRE", m.sp.tm.getValueAt(0, 0).toString());
        assertEquals("LME", m.sp.tm.getValueAt(0, 1).toString());
        assertEquals("4,3520", m.sp.tm.getValueAt(0, 2).toString());
        assertEquals("12,45", m.sp.tm.getValueAt(0, 7).toString());

        String json = "{\"nemotecnico\":\"PLATA\",\"bolsa\":\"COMEX\",\"tendencia\":2,\"fecha\":\"2026-12-17 11:45:00\","
                + "\"ultimo\":\"30.1\",\"anterior\":\"31.02\",\"variacion_porcentaje\":\"-2.97\",\"variacion_ano\":\"26.52\","
                + "\"max_ano\":\"34.86\",\"min_ano\":\"21.93\"}";
        // Republishes every 200 ms, up to 50 times, about ten seconds, until row 2 shows the new
        // price.
        for (int i = 0; i < 50 && !m.sp.tm.getValueAt(2, 2).toString().equals("30,1000"); i++) {
            ServidorSimulado.actual().publicar("/VF42COMMPORT", json);
            Thread.sleep(200);
        }
        assertEquals("30,1000", m.sp.tm.getValueAt(2, 2).toString());
        // Only the hour and minute of the message's date are shown.
        assertEquals("11:45", m.sp.tm.getValueAt(2, 4).toString());
        // A negative percent shows with a leading space and four decimals: "-2.97" becomes "
        // -2,9700".
        assertEquals(" -2,9700", m.sp.tm.getValueAt(2, 6).toString());
    }

    @Test
    void losMilesSeAgrupanConPuntoAunqueElIdiomaAgrupeConComa() {
        Locale antes = Locale.getDefault();
        // The US locale groups with a comma, so this catches a formatter that follows the default
        // locale; finally restores the previous default for other tests.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1.234,5000", new PortadaMercancias("", "", "").formatearNumero4Dec("1234.5"));
        } finally {
            Locale.setDefault(antes);
        }
    }
}
