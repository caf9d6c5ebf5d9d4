/*
 * Exercises the user lists screen: the default list and a pushed price that blinks its row, a list
 * saved, reopened and deleted, and the symbol search that opens a detail screen or shows a
 * message. Screens are opened by class code through BuscarClases with a shared owner frame.
 * Components are then found with a typed depth-first search, and every async result is polled with
 * esperar.
 */
package DorleVan.MListas;

import static org.junit.jupiter.api.Assertions.*;

import DorleVan.MListas.Config.ReadConfig;
import PelviNex.PelviNex_2;
import PelviNex.PruebaBolsa;
import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarClases;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import servidor.Datos;

class MisListasTest {

    /**
     * Owner frame passed to the screens this test instance opens.
     */
    JFrame frame = new JFrame();

    @BeforeEach
    void ingresar() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
    }

    MisListas abrir() {
        return (MisListas) new BuscarClases().clase("classD07", "", "", frame, false, "", null, null);
    }

    /**
     * Typed depth-first search that returns the first match, or null.
     */
    static <T> T buscar(Container c, Class<T> tipo) {
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) return tipo.cast(h);
            if (h instanceof Container) {
                T t = buscar((Container) h, tipo);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condicion.getAsBoolean());
    }

    /**
     * Column c as text. String.valueOf turns a null cell into "null".
     */
    static List<String> columna(JTable t, int c) {
        List<String> l = new ArrayList<>();
        for (int r = 0; r < t.getRowCount(); r++) l.add(String.valueOf(t.getValueAt(r, c)));
        return l;
    }

    @Test
    void listaPorDefectoYPrecioPublicado() throws Exception {
        MisListas ml = abrir();
        JTable t = buscar(ml, JTable.class);
        assertEquals(Arrays.asList("Símbolo", "Hora", "Último", "Anterior", "% Var.", "Var.", "Max.", "Min."),
                Arrays.asList(ml.columnNames).subList(0, 8));
        List<String> ipsa = new ArrayList<>();
        // The default list must hold the Chile ACC instruments of the mock data, in the same
        // order.
        for (Datos.Instrumento i : Datos.instrumentos("ACC", "CL")) ipsa.add(i.nemo);
        assertEquals(ipsa, columna(t, 0));
        int fila = ipsa.indexOf("CHILE");
        assertEquals("112,50", t.getValueAt(fila, 2).toString());
        // Waits for the list's push channel before any price is moved.
        esperar(() -> Arrays.asList(PelviNex_2.websync.client.getSubscribedChannels()).contains("/FIX_CL_IPSA_D20"));
        Thread.sleep(300); // the client has the channel at once; its subscribe request reaches the server next

        // a rise blinks the row green; a pull of the list in between shows the price without a blink, so publish again
        Color verde = new Color(20, 154, 14);
        boolean parpadeo = false;
        for (int k = 1; k <= 3 && !parpadeo; k++) {
            // Round k sets CHILE to 112.5 + k: 113.5, then 114.5, then 115.5, each a rise. The
            // expected text comes from the screen's own formatter.
            String precio = ml.formatearNumero(String.valueOf(112.5 + k));
            Datos.cotizar("CHILE", 112.5 + k);
            esperar(() -> String.valueOf(t.getValueAt(fila, 2)).equals(precio));
            // Samples the background of the symbol cell for up to 3 s per round. Rounds stop early
            // once green is seen.
            for (int i = 0; i < 30 && !parpadeo; i++, Thread.sleep(100))
                parpadeo = verde.equals(t.prepareRenderer(t.getCellRenderer(fila, 0), fila, 0).getBackground());
        }
        assertTrue(parpadeo);
    }

    @Test
    void listaPropiaSeGuardaReabreYElimina() throws Exception {
        ReadConfig cfg = new ReadConfig();
        String user = System.getProperty("jnlp.usuario"), ses = System.getProperty("jnlp.sesion");
        MisListas ml = abrir();
        // Saves "MiLista" with two symbols and two extra columns. Config keys give the field and
        // list routes, and the save route is suffixed with the user.
        ml.new GuardarLista(Arrays.asList("SQM-B", "CHILE"), Arrays.asList("Max.", "Anterior"), cfg.getValue("campos"),
                cfg.getValue("lista"), "MiLista", cfg.getValue("listaSalvar") + user);
        JTable t = buscar(ml, JTable.class);
        esperar(() -> columna(t, 0).equals(Arrays.asList("SQM-B", "CHILE")));
        // Símbolo, Hora and Último come first, then the chosen columns in the order given, then a
        // "   " column.
        assertEquals(Arrays.asList("Símbolo", "Hora", "Último", "Max.", "Anterior", "   "), Arrays.asList(ml.columnNames));

        MisListas otra = abrir();
        // Keeps the route of the initial list, so the dialog below can return to it after the
        // deletion.
        String inicial = otra.rutaIniTempo;
        JComboBox combo = buscar(otra, JComboBox.class);
        // Picking the saved name in the combo loads that list into the table.
        combo.setSelectedItem("MiLista");
        JTable t2 = buscar(otra, JTable.class);
        esperar(() -> columna(t2, 0).equals(Arrays.asList("SQM-B", "CHILE")));

        // deleted while on screen, as the Mis listas dialog does: the initial list comes back with its own columns
        MisListas.FrmMisListas fr = otra.new FrmMisListas(frame, cfg.getValue("DefinicionListas") + user + "$$" + ses,
                cfg.getValue("listaSalvar") + user, "MiLista", inicial);
        // The saved list is the only entry.
        assertEquals(1, fr.listRutas.size());
        fr.buttonEliminar("MiLista");
        // Does not fail on its own: it just waits up to 15 s for more than two rows, and the next
        // wait checks the columns.
        for (int i = 0; i < 150 && t2.getRowCount() <= 2; i++) Thread.sleep(100); // the list's next poll, within 10 s
        // Back on the default list, column 3 is "Anterior", as in its header order.
        esperar(() -> t2.getColumnCount() > 3 && "Anterior".equals(t2.getColumnModel().getColumn(3).getHeaderValue()));
        for (int i = 0; i < combo.getItemCount(); i++) assertNotEquals("MiLista", combo.getItemAt(i));
        // A fresh dialog finds no saved lists.
        assertEquals(0, otra.new FrmMisListas(frame, cfg.getValue("DefinicionListas") + user + "$$" + ses,
                cfg.getValue("listaSalvar") + user, "", "").listRutas.size());
    }

    @Test
    void busquedaDeSimboloAbreFichaORechaza() throws Exception {
        JPanel abajo = new JPanel();
        // A first child, so the component count starts at one and the opened ficha can be told
        // apart by its type.
        abajo.add(new JPanel());
        BrileVex.PanelCentral.jSpI.setBottomComponent(abajo);
        CalleTor.Menu.MenuPuntero.puntero_menu_padre = "Portal Demo"; // as the left menu seeds it
        CalleTor.Menu.MenuPuntero.puntero_menu_hijo = "Home";
        BuscarAcciones ba = new BuscarAcciones(frame);
        JFrame barra = new JFrame(); // the search box is on screen, where its completion list opens
        barra.add(ba);
        barra.pack();
        barra.setVisible(true);
        // Sets the text on the event thread. The lower-case "sqm-b" still finds SQM-B.
        SwingUtilities.invokeAndWait(() -> ba.findText.setText("sqm-b"));
        ba.ingreso();
        esperar(() -> abajo.getComponentCount() == 1 && abajo.getComponent(0) instanceof Utiles.Plantillas.DefFichas);
        // The symbol is stored with a country prefix and a semicolon.
        assertEquals("CL;SQM-B", System.getProperty("nemo.accion"));
        Component ficha = abajo.getComponent(0); // its summary follows a move of the symbol
        // Moves SQM-B on the mock server and waits until the ficha shows "43.100,00".
        PruebaBolsa.cotizar("SQM-B", 43100, () -> PruebaBolsa.muestra(ficha, "43.100,00"));

        SwingUtilities.invokeAndWait(() -> ba.findText.setText("NOEXISTE"));
        Thread.sleep(300); // the previous search clears its flag once its check is done
        ba.ingreso();
        esperar(() -> mensaje() != null);
        // An unknown symbol shows a message dialog rather than a ficha.
        assertEquals("Ficha no encontrada", mensaje().getMessage());
        // Disposes the dialog, so later lookups by window do not find it.
        cerrarDialogos();
        barra.dispose();
    }

    static JOptionPane mensaje() {
        // The option pane of the first showing dialog. Null when no dialog is showing or the
        // dialog has no option pane.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) return buscar((JDialog) w, JOptionPane.class);
        return null;
    }

    static void cerrarDialogos() {
        for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) w.dispose();
    }
}
