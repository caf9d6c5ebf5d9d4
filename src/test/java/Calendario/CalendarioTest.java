/*
 * Logs in and checks that the Chile, Peru and Colombia calendars each list the events of a chosen
 * day through seleccion and tContenido. A day without events shows "Sin Informacion".
 */
package Calendario;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.jupiter.api.Test;

class CalendarioTest {

    @Test
    void cadaCalendarioMuestraLosEventosDelDiaElegido() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        Date dia = f.parse("2026.12.17");
        CalendarioVF cl = new CalendarioVF();
        // A new calendar starts with no day selected.
        assertNull(cl.calendario.getSelectedDate());
        cl.seleccion(dia);
        String texto = cl.tContenido.getText();
        assertTrue(texto.contains("IPC de noviembre") && texto.contains("Reunion de politica monetaria"), texto);
        // The Chile calendar leaves out the Colombian central-bank event of the same day.
        assertFalse(texto.contains("BanRep"));
        cl.seleccion(f.parse("2026.12.19"));
        // The 19th has no events in the data.
        assertTrue(cl.tContenido.getText().contains("Sin Informacion"));

        CalendarioVFPeru pe = new CalendarioVFPeru();
        pe.seleccion(dia);
        assertTrue(pe.tContenido.getText().contains("Reporte de inflacion BCRP"));
        assertTrue(pe.tContenido.getText().contains("11:00 - Reporte"), pe.tContenido.getText()); // the event's time is shown
        CalendarioVFColombia co = new CalendarioVFColombia();
        co.seleccion(dia);
        assertTrue(co.tContenido.getText().contains("Decision de tasas BanRep"));
        assertTrue(co.tContenido.getText().contains("15:00 - Decision"), co.tContenido.getText());
    }
}
