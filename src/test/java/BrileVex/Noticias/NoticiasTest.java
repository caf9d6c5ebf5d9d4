/*
 * Exercises the news screens against the mock server. It covers the country list and a pushed item
 * added on top, the paged search, the search opened from the menu tree, the detail text, the page
 * opened in a WebView, and saved searches handled through modal dialogs. The helpers share one
 * pattern: poll a condition with esperar, and read WebView pages and Swing dialogs from the test
 * thread. The push client kept in PelviNex_2.websync is static, so all tests reuse it.
 */
package BrileVex.Noticias;

import static org.junit.jupiter.api.Assertions.*;

import BrileVex.PanelCentral;
import CalleTor.Menu.Menu;
import CalleTor.Menu.MenuPuntero;
import PelviNex.PelviNex_2;
import PelviNex.PruebaServidor;
import Push.WebSync;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.TablaNoticiasInterior;
import Utiles.Usuario;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.layout.StackPane;
import javafx.scene.web.WebView;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NoticiasTest {

    @BeforeAll
    static void ingresar() throws Exception {
        // the WebView's HTTP/2 loader stalls on its first page under surefire; the plain loader doesn't
        System.setProperty("com.sun.webkit.useHTTP2Loader", "false");
        // Logs in once for the class. The push client is created and connected only if none exists
        // yet, so tests run in the same JVM share it.
        PruebaServidor.ingresar("demo", "demo123");
        if (PelviNex_2.websync == null) {
            PelviNex_2.websync = new WebSync();
            PelviNex_2.websync.ConectarPush();
        }
    }

    @Test
    void listaDelPaisYNoticiaPublicadaArriba() throws Exception {
        // Builds the list through its (JFrame, Boolean) constructor with no owner and false.
        Noticias n = Noticias.class.getConstructor(JFrame.class, Boolean.class).newInstance(null, false);
        assertEquals(12, n.TablaListaNoticias.getRowCount()); // the Chile items of noticias.csv
        assertEquals("(DF)", n.TablaListaNoticias.getValueAt(0, 1));
        assertEquals("Cobre sube y apoya al peso chileno", n.TablaListaNoticias.getValueAt(0, 2));
        // Waits until the client holds the news channel before publishing, or the new item could
        // be sent before anyone listens.
        esperar(() -> Arrays.asList(PelviNex_2.websync.client.getSubscribedChannels()).contains("/VF7NOTPREMPOSTGRE"));
        Thread.sleep(300); // the client has the channel at once; its subscribe request reaches the server next
        // Publishes one item with the flag set to true. The list grows from 12 to 13 rows with it
        // on row 0, and its destacar field is expected to be "D".
        servidor.Noticias.publicar("LT", "Codelco eleva su produccion", "Texto", "273", true, "CL", "");
        esperar(() -> n.TablaListaNoticias.getRowCount() == 13);
        assertEquals("Codelco eleva su produccion", n.TablaListaNoticias.getValueAt(0, 2));
        assertEquals("D", ((EtiqNoticia) n.lista.get(0)).destacar);
    }

    @Test
    void busquedaPaginadaPorPeriodoYSinResultado() {
        // The search route is read from the XML configuration entry of class code classC05.
        String ruta = new BuscarXml().ExtraerRutaXml(new BuscarXml().getNomClassXml("classC05"));
        // The search screen takes its text and period from these system properties, not from
        // arguments.
        System.setProperty("texto.noticias", "Cobre");
        System.setProperty("periodo.noticias", "365$$0");
        TablaBusqNoticias t = new TablaBusqNoticias(ruta, null);
        // Six matches with five rows per page: page 1 holds 5 rows, page 2 holds 1, and the label
        // reads " 2 / 2". The match count is written into the header of column 1.
        assertEquals(5, t.table.getRowCount());
        assertEquals("6 noticias encontradas", t.table.getColumnName(1));
        t.model.pageDown();
        assertEquals(1, t.table.getRowCount());
        assertEquals(" 2 / 2", t.pageNumLabel.getText());
        JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, t.table);
        assertFalse(sp.getCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER).isEnabled()); // no forward past the last page
        System.setProperty("periodo.noticias", "1$$0"); // today
        // The same text over today's period gives 4 matches.
        assertEquals(4, new TablaBusqNoticias(ruta, null).table.getRowCount());
        System.setProperty("texto.noticias", "zinc");
        t = new TablaBusqNoticias(ruta, null);
        // With no match the table is empty and the header of column 1 carries the message instead
        // of a count.
        assertEquals(0, t.table.getRowCount());
        assertEquals("No se encontraron noticias", t.table.getColumnName(1));
    }

    @Test
    void laBusquedaDelArbolListaLasNoticias() throws Exception {
        Menu menu = new Menu(false);
        // codClase02, codNodo02 and codPadre02 are parallel lists, so the index of the class code
        // also finds its node and parent.
        int k = menu.codClase02.indexOf("classC05");
        JPanel central = new JPanel();
        // Gives the panel a first child so getComponent(0) in the wait below is valid before the
        // menu places its screen.
        central.add(new JPanel());
        PanelCentral.jSpI.setBottomComponent(central);
        menu.eventoClick(menu.codNodo02.get(k), menu.codPadre02.get(k)); // as a click on NOTICIAS > Búsqueda de Noticias
        // Passes once the menu has put the search screen first in the panel and it lists the 5
        // matches of its default search.
        esperar(() -> central.getComponent(0) instanceof TablaBusqNoticias && ((TablaBusqNoticias) central.getComponent(0)).table.getRowCount() == 5);
    }

    @Test
    void detalleDeUnaNoticia() throws Exception {
        String contenido = new BuscarXml().getXml("Noticias").getChildText("contenido");
        // The detail route is the configured content URL plus parametros of user, session and news
        // id, joined by $$. Here the id is 3.
        String ruta = contenido + "?parametros=" + Usuario.username + "$$" + Usuario.sesion + "$$3";
        DespliegaNoticias d = DespliegaNoticias.class.getConstructor(String.class, String.class, int.class)
                .newInstance("SQM informa resultados del trimestre", ruta, 11);
        javax.swing.text.Document doc = d.pDetalleNoticias.getDocument();
        // Runs of whitespace are collapsed to single spaces, so line breaks in the layout do not
        // matter. The text is the title followed by the body.
        assertEquals("SQM informa resultados del trimestre SQM reporta utilidades superiores a lo esperado por mayores ventas de litio.",
                doc.getText(0, doc.getLength()).replaceAll("\\s+", " ").trim());
    }

    @Test
    void clicEnUnaNoticiaLaAbreEnElNavegador() throws Exception {
        JPanel abajo = new JPanel(new BorderLayout());
        abajo.add(new JPanel());
        PanelCentral.jSpI.setBottomComponent(abajo);
        Noticias n = Noticias.class.getConstructor(JFrame.class, Boolean.class).newInstance(null, false);
        int fila = 0;
        while (((EtiqNoticia) n.lista.get(fila)).id != 3) fila++;
        n.TablaListaNoticias.setRowSelectionInterval(fila, fila);
        MenuPuntero.puntero_menu_padre = MenuPuntero.puntero_menu_hijo = ""; // as the menu tree leaves them
        // A null event is passed: the click acts on the selected row, with the menu pointers
        // cleared as the tree leaves them.
        n.TablaListaNoticias_mouseClicked(null);
        esperar(() -> abajo.getComponentCount() > 0 && abajo.getComponent(0) instanceof JFXPanel);
        JFXPanel fx = (JFXPanel) abajo.getComponent(0);
        // The scene's root is a StackPane whose first child is the WebView. leer returns "" until
        // the page has loaded, so the wait keeps polling.
        esperar(() -> fx.getScene() != null && leer((WebView) ((StackPane) fx.getScene().getRoot()).getChildren().get(0), "document.body.innerText")
                .contains("SQM reporta utilidades superiores"));
    }

    @Test
    void busquedaGuardadaSeListaYSeElimina() throws Exception {
        // JavaConnector is an inner class, so it needs an enclosing Noticias instance.
        Noticias.JavaConnector c = new Noticias(null, false).new JavaConnector(null);
        // Saving shows modal dialogs that block their caller. It therefore runs on its own thread
        // while this thread answers them.
        Thread h = new Thread(() -> c.OpenNoticia("", "GUARDAR_BUSQUEDA_RSS", "DF##7##cobre"));
        h.start();
        // The first dialog gets the search name typed in. The second is only confirmed.
        responder("Cobre semanal");
        responder(null);
        c.OpenNoticia("", "CARGAR_BUSQUEDA_RSS", "");
        esperar(() -> Noticias.webviewListaBusquedasRSS != null
                && leer(Noticias.webviewListaBusquedasRSS.browser, "document.body.innerText").contains("Cobre semanal"));
        WebView lista = Noticias.webviewListaBusquedasRSS.browser;
        // The script runs on the JavaFX thread and clicks the second button of the page. The two
        // dialogs that follow are then confirmed.
        Platform.runLater(() -> lista.getEngine().executeScript("document.querySelectorAll('button')[1].click()")); // Eliminar
        responder(null);
        responder(null);
        // With the only saved search removed, the page text is just its heading.
        esperar(() -> leer(lista, "document.body.innerText").trim().equals("Búsquedas guardadas"));
    }

    @Test
    void pestanaDeNoticiasDeUnaFicha() throws Exception {
        // The symbol for the tab's query is read from this system property.
        System.setProperty("nemo.accion", "SQM-B");
        TablaNoticiasInterior t = TablaNoticiasInterior.class.getConstructor(String.class)
                .newInstance("http://app.mercados.example/xml_vjava/noticias/noticias_nemo.asp");
        t.iniciaClase();
        // The first JTable met in a depth-first walk of the panel.
        JTable tabla = (JTable) buscar(t, JTable.class);
        assertEquals(3, tabla.getRowCount());
        assertEquals("Cobre sube y apoya al peso chileno", tabla.getValueAt(0, 2));
    }

    @Test
    void signosDelTituloYDelTextoSeMuestranTalCual() throws Exception {
        // The title and text contain <, > and &. Both the tab's detail pane and DespliegaNoticias
        // must show them as typed.
        String titulo = "Utilidad <neta> & margen", texto = "P/U < 10 & ROE > 5%";
        // The publication returns the new item's id, which the detail route below needs.
        int id = servidor.Noticias.publicar("DF", titulo, texto, "0", false, "XX", "XNOTI");
        System.setProperty("nemo.accion", "XNOTI");
        TablaNoticiasInterior t = new TablaNoticiasInterior("http://app.mercados.example/xml_vjava/noticias/noticias_nemo.asp");
        t.iniciaClase();
        JTable tabla = (JTable) buscar(t, JTable.class);
        // Selects row 0 and sends a synthetic single click on the event thread, waiting until both
        // are handled.
        SwingUtilities.invokeAndWait(() -> {
            tabla.setRowSelectionInterval(0, 0);
            tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        assertEquals(titulo + " " + texto, mostrado((JTextPane) buscar(t, JTextPane.class)));
        String contenido = new BuscarXml().getXml("Noticias").getChildText("contenido");
        DespliegaNoticias d = new DespliegaNoticias(titulo, contenido + "?parametros=" + Usuario.username + "$$" + Usuario.sesion + "$$" + id, 11);
        assertEquals(titulo + " " + texto, mostrado(d.pDetalleNoticias));
    }

    static String mostrado(JTextPane p) throws Exception {
        // The whole document text with each whitespace run turned into one space, then trimmed.
        return p.getDocument().getText(0, p.getDocument().getLength()).replaceAll("\\s+", " ").trim();
    }

    /** Answers the next dialog: types the text (if any) and presses its first button. */
    static void responder(String texto) throws Exception {
        // One-element array so the lambda can store the dialog. If several dialogs are showing,
        // the last one in the window list is taken.
        JDialog[] d = new JDialog[1];
        esperar(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog) w;
            return d[0] != null;
        });
        // Uses the first text field and the first button met depth-first. With null, nothing is
        // typed.
        if (texto != null) ((JTextField) buscar(d[0], JTextField.class)).setText(texto);
        ((JButton) buscar(d[0], JButton.class)).doClick();
        // Waits until the dialog has closed, so the next call cannot find the same dialog again.
        esperar(() -> !d[0].isShowing());
    }

    /**
     * Returns the first component of the given type in a depth-first walk, or null when there is
     * none.
     */
    static Component buscar(Container c, Class<?> tipo) {
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) return h;
            if (h instanceof Container && buscar((Container) h, tipo) != null) return buscar((Container) h, tipo);
        }
        return null;
    }

    /** Runs the script on the loaded page and gives its result ("" while the page loads). */
    static String leer(WebView w, String script) {
        String[] r = {""};
        CountDownLatch listo = new CountDownLatch(1);
        Platform.runLater(() -> {
            // WebView must be touched on the JavaFX thread. Concatenating with "" turns a null
            // script result into "null".
            if (w != null && w.getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED) r[0] = "" + w.getEngine().executeScript(script);
            listo.countDown();
        });
        try {
            // Waits at most 10 s. On a timeout the result stays "".
            listo.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return r[0];
    }

    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Up to 100 checks 100 ms apart, about 10 s, before the final assert fails the test.
        for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condicion.getAsBoolean());
    }
}
