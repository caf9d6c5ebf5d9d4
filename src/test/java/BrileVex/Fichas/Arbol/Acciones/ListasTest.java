/*
 * Checks the stock list screens against the test data set. The Colombian list should show the
 * first Colombian stock, with its sector as the table's border title and a link naming its symbol.
 * The global index screen should put the yen index in its Asia table, and clicking an index should
 * open that symbol's sheet. Pressing Enter on a selected row should open a sheet just as a click
 * does, and record the chosen symbol in the "nemo.accion" system property.
 */
package BrileVex.Fichas.Arbol.Acciones;

import static PelviNex.PruebaBolsa.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import org.junit.jupiter.api.Test;
import servidor.Datos;
import servidor.Datos.Instrumento;

class ListasTest {

    @Test
    void simbolosPorSectorEIndicesPorRegion() throws Exception {
        // Row 0 of the list is expected to hold the first Colombian stock in the data set's order.
        AccionColombia a = (AccionColombia) abrir("bogota", "bogota123", "classC1301");
        Instrumento i = Datos.instrumentos("ACC", "CO").get(0);
        assertEquals(i.nemo, a.modelo1.getValueAt(0, 1));
        assertEquals(i.nombre, a.modelo1.getValueAt(0, 2));
        assertEquals(i.sector, ((TitledBorder) ((javax.swing.JPanel) a.tabla1.getParent()).getBorder()).getTitle());
        // Column 0 holds a link whose query string carries the symbol.
        assertTrue(a.modelo1.getValueAt(0, 0).toString().endsWith("?nemo=" + i.nemo));

        IndicesGlobales g = (IndicesGlobales) new Utiles.Buscadores.BuscarClases().clase("classC1511", "", "", null, false, "", null, null);
        Instrumento nikkei = Datos.buscar("NIKKEI"); // the one index in yen: the Asia table
        assertEquals(nikkei.nemo, g.tmA9.getValueAt(1, 0).toString());
        // Price and change must match what Datos.numero renders, so both sides use the same
        // grouping and decimals.
        assertEquals(Datos.numero(nikkei.precio), g.tmA9.getValueAt(1, 3).toString());
        assertEquals(Datos.numero(nikkei.variacion()), g.tmA9.getValueAt(1, 5).toString());
        // clic returns a container whose first child is the sheet's tab pane; the sheet also
        // records its symbol in the system property checked next.
        JTabbedPane pestanas = (JTabbedPane) clic(g.tabla6, 1).getComponent(0); // below the heading row: DJI
        assertEquals("DJI", System.getProperty("nemo.accion"));
        assertTrue(pestanas.getTabCount() > 0);
    }

    @Test
    void enterAbreLaFichaDeLaFilaElegida() throws Exception {
        AccionColombia a = (AccionColombia) abrir("bogota", "bogota123", "classC1301");
        Instrumento i = Datos.instrumentos("ACC", "CO").get(0);
        // Reset to the text "null", so the check below can only pass if the Enter handler writes
        // the row's symbol.
        System.setProperty("nemo.accion", "null");
        EventQueue.invokeAndWait(() -> {
            a.tabla1.setRowSelectionInterval(0, 0);   // chosen with the keys, never clicked
            KeyEvent enter = new KeyEvent(a.tabla1, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
            // Calling the listeners directly on the event thread simulates the keystroke without
            // needing keyboard focus.
            for (KeyListener l : a.tabla1.getKeyListeners()) l.keyPressed(enter);
        });
        // A second tab in the main pane means a sheet opened beside the list.
        assertTrue(esperar(() -> a.TabPrincipal.getTabCount() > 1, 100));
        assertEquals(i.nemo, System.getProperty("nemo.accion"));
    }
}
