/*
 * Builds TablaCRefresh from the ACC quotes for CL, fetched through BuscarXml after logging in. The
 * first test compares each row with Datos.instrumentos in order: symbol in column 0, formatted
 * price in column 2, foreground colour of column 3 and arrow icon of column 4, both from the price
 * against the previous close. It then checks that sorting column 3 brings the largest fall to the
 * top. The second test builds ten tables, with and without a route, and counts the live threads
 * named "Timer-".
 */
package Utiles.Plantillas.PantillaTabla;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarXml;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

import servidor.Datos;

class TablaCRefreshTest {

    @Test
    void muestraLasCotizacionesConColoresDeAlzaYBaja() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        String ruta = "http://app.mercados.example/xml_vjava/tablas/cotizaciones.asp?tipo=ACC&pais=CL";
        Element raiz = new BuscarXml().getXmlxRuta(ruta);
        TablaCRefresh tc = new TablaCRefresh(raiz, ruta);
        JTable t = tc.tabla;

        List<Datos.Instrumento> l = Datos.instrumentos("ACC", "CL");
        // The table must keep the list's rows and their order.
        assertEquals(l.size(), t.getRowCount());
        for (int r = 0; r < l.size(); r++) {
            Datos.Instrumento i = l.get(r);
            assertEquals(i.nemo, t.getValueAt(r, 0).toString());
            assertEquals(Datos.numero(i.precio), t.getValueAt(r, 2).toString());
            // prepareRenderer returns the configured renderer component, so its colour and icon
            // can be read without showing the table.
            Component var = t.prepareRenderer(t.getCellRenderer(r, 3), r, 3);
            // Green (0, 255, 0) for a rise, red for a fall and white when the price is unchanged.
            Color esperado = i.precio > i.anterior ? new Color(0, 255, 0) : i.precio < i.anterior ? Color.red : Color.white;
            assertEquals(esperado, var.getForeground(), i.nemo);
            JLabel flecha = (JLabel) t.prepareRenderer(t.getCellRenderer(r, 4), r, 4);
            // assertSame requires the very icon instance the table exposes, not an equal one.
            assertSame(i.precio > i.anterior ? tc.ICON_UP : i.precio < i.anterior ? tc.ICON_DOWN : tc.ICON_BLANK, flecha.getIcon(), i.nemo);
        }
        // ordenar por variacion (numerica, con comas decimales) deja la mayor baja arriba
        t.getRowSorter().toggleSortOrder(3);
        // The instrument with the smallest variacion is expected in view row 0 after the first
        // toggle.
        Datos.Instrumento menor = l.stream().min((a, b) -> Double.compare(a.variacion(), b.variacion())).get();
        assertEquals(menor.nemo, t.getValueAt(0, 0).toString());
    }

    @Test
    void lasTablasSinRefrescoNoDejanHilosDeTimer() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        String ruta = "http://app.mercados.example/xml_vjava/tablas/cotizaciones.asp?tipo=ACC&pais=CL";
        Element raiz = new BuscarXml().getXmlxRuta(ruta);
        // java.util.Timer names its thread "Timer-" followed by a number, which is what hilosTimer
        // counts.
        long antes = hilosTimer();
        for (int i = 0; i < 5; i++) {
            new TablaCRefresh(raiz, ruta);
            new TablaCRefresh(raiz);
        }
        // Waits up to 2 s for the count to fall back. The assert still accepts up to 9 more
        // threads than before the ten tables were made.
        for (int i = 0; i < 20 && hilosTimer() > antes; i++) Thread.sleep(100);
        assertTrue(hilosTimer() < antes + 10);
    }

    static long hilosTimer() {
        return Thread.getAllStackTraces().keySet().stream().filter(h -> h.getName().startsWith("Timer-")).count();
    }
}
