/*
 * Checks the stock covers against the data set and the simulated push server. The Chilean cover
 * should update a symbol's row when it is quoted, move the largest rise to the top and open a
 * sheet that follows later quotes. A ranking message with its rows out of order should be written
 * in its ranked order. Opening a sheet from the cover should end the cover's push subscription.
 * The Peruvian cover should update the quoted symbol's row.
 */
package BrileVex.Fichas.Arbol.Acciones;

import static PelviNex.PruebaBolsa.*;
import static org.junit.jupiter.api.Assertions.*;

import BrileVex.PanelCentral;
import PelviNex.PelviNex_2;
import Utiles.Buscadores.BuscarClases;
import Utiles.Plantillas.DefFichas;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.TableModel;
import org.json.simple.JSONArray;
import org.junit.jupiter.api.Test;
import servidor.Datos;
import servidor.Datos.Instrumento;
import servidor.ServidorSimulado;

class PortadasTest {

    /** A cell of a symbol's row, or null while the symbol is not shown. */
    static String celda(TableModel m, String nemo, int col) {
        // Linear scan on column 0; the first matching row wins, and String.valueOf turns a null
        // cell into "null" instead of throwing.
        for (int i = 0; i < m.getRowCount(); i++)
            if (nemo.equals(String.valueOf(m.getValueAt(i, 0)))) return String.valueOf(m.getValueAt(i, col));
        return null;
    }

    @Test
    void portadaChileCalculadaDelDatoConPushYFicha() throws Exception {
        PortadaAcciones p = (PortadaAcciones) abrir("demo", "demo123", "classC15");
        // cotizar moves the price and waits for the cover; 42000 shows as "42.000,00", with dots
        // grouping thousands and a comma before two decimals.
        cotizar("SQM-B", 42000, () -> "42.000,00".equals(celda(p.tmA6, "SQM-B", 3)));
        Instrumento sqm = Datos.buscar("SQM-B");
        // After the quote the symbol must be the top riser, which is why row 0 of tmA4 is expected
        // to hold it.
        assertSame(sqm, Collections.max(Datos.instrumentos("ACC", "CL"), Comparator.comparingDouble(Instrumento::variacion)));
        assertTrue(esperar(() -> Datos.numero(sqm.anterior).equals(celda(p.tmA6, "SQM-B", 4))   // the largest rise first
                && Datos.numero(sqm.variacion()).equals(celda(p.tmA4, "SQM-B", 2)) && "SQM-B".equals(p.tmA4.getValueAt(0, 0)), 50));

        // Row 0 of tabla3 is the most traded stock; tmB3 row 0 holds the same symbol, as the next
        // check shows.
        JTabbedPane pestanas = (JTabbedPane) clic(p.tabla3, 0).getComponent(0); // the most traded stock's sheet
        assertEquals(p.tmB3.getValueAt(0, 0), System.getProperty("nemo.accion"));
        assertTrue(pestanas.getTabCount() > 0);
        cotizar("SQM-B", 42100, () -> muestra(pestanas.getComponentAt(0), "42.100,00")); // its summary follows the move
    }

    /** A number as a cover shows it ("1.234,56"). */
    static double numero(Object celda) {
        // Turns a cover's text back into a double: "1.234,56" loses its dots to "1234,56", then
        // the comma becomes a point, giving 1234.56.
        return Double.parseDouble(celda.toString().replace(".", "").replace(",", "."));
    }

    @SuppressWarnings("unchecked")
    @Test
    void unRankingDesordenadoSeEscribeEnSuOrden() throws Exception {
        PortadaAcciones p = (PortadaAcciones) abrir("demo", "demo123", "classC15");
        // Waits until the third ranking row is filled, since the message below copies rows 0 to 2.
        assertTrue(esperar(() -> p.tmA4.getValueAt(2, 2) != null, 50));
        String primero = p.tmA4.getValueAt(0, 0).toString(), segundo = p.tmA4.getValueAt(1, 0).toString();
        // Row 1's percent is raised by 10, so in the message it outranks row 0 while the message's
        // order still lists it second.
        JSONArray ranking = new JSONArray(); // the first three rises as shown, the second one now above the first
        for (int i = 0; i < 3; i++)
            ranking.add(Map.of("tabla", "4", "posicion", i + 1, "nemotecnico", p.tmA4.getValueAt(i, 0), "precio",
                    numero(p.tmA4.getValueAt(i, 1)), "variacion_porcentaje", numero(p.tmA4.getValueAt(i, 2)) + (i == 1 ? 10 : 0)));
        // Publishes again, up to ten times, until the second symbol reaches the top, since a
        // single message may not be seen.
        for (int i = 0; i < 10 && !segundo.equals(p.tmA4.getValueAt(0, 0)); i++) {
            ServidorSimulado.actual().publicar("/FIX_ACC_PORTADA", ranking.toJSONString());
            esperar(() -> segundo.equals(p.tmA4.getValueAt(0, 0)), 10);
        }
        assertEquals(segundo, p.tmA4.getValueAt(0, 0));
        assertEquals(primero, p.tmA4.getValueAt(1, 0));
    }

    @Test
    void laPortadaDejaSuCanalAlAbrirUnaFicha() throws Exception {
        PortadaAcciones p = (PortadaAcciones) abrir("demo", "demo123", "classC15");
        // Iterates a copy of the list; every other cover is disabled so only this one reacts.
        for (Object o : new ArrayList<>(BuscarClases.vPorAcciones))
            if (o != p) ((JComponent) o).setEnabled(false); // the covers opened before were replaced as the menu replaces them
        JPanel central = new JPanel();
        central.add(p);
        // The cover goes into a panel of the central split pane, so the opened sheet can replace
        // it there.
        PanelCentral.jSpI.setBottomComponent(central);
        assertTrue(esperar(() -> p.tmB3.getValueAt(0, 0) != null, 50));
        // A single click at (5, 2) lands in row 0 of the most traded table.
        p.tabla3.dispatchEvent(new MouseEvent(p.tabla3, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 2, 1, false));
        assertTrue(esperar(() -> central.getComponent(0) instanceof DefFichas, 100));
        // The cover's channel must be gone from the push client once the sheet replaced it.
        assertFalse(Arrays.asList(PelviNex_2.websync.client.getSubscribedChannels()).contains("/FIX_ACC_PORTADA"));
    }

    @Test
    void portadaPeruActualizaLaFilaDelSimbolo() throws Exception {
        PortadaRV p = (PortadaRV) abrir("lima", "lima123", "classC1500");
        // First waits for the data set's price, then 17.6 must show with two decimals as "17,60".
        assertTrue(esperar(() -> Datos.numero(Datos.buscar("BVN").precio).equals(celda(p.tmA6, "BVN", 3)), 50));
        cotizar("BVN", 17.6, () -> "17,60".equals(celda(p.tmA6, "BVN", 3)));
    }
}
