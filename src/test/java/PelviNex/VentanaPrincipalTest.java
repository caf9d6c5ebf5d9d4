/*
 * Tests the main application window. The first test signs in through the login window's own
 * validaIngreso and builds the application with PelviNex_2. It then finds the visible FrameVFApp,
 * checks its menu bar, panels and every menu entry, and closes the window with exit turned into an
 * exception. After that it makes a second sign-in and runs the status timer's check by hand. The
 * second test signs in as two other users through PruebaServidor.ingresar and opens each of their
 * menu entries. buscar is the depth-first lookup both tests share.
 */
package PelviNex;

import static org.junit.jupiter.api.Assertions.*;

import BrileVex.MercadoPto.MercadoPta;
import BrileVex.Noticias.Noticias;
import CalleTor.Indices.Indices;
import CalleTor.Menu.Menu;
import DorleVan.Indicadores.Indicadores;
import DorleVan.MListas.MisListas;
import Utiles.Buscadores.BuscarClases;
import Utiles.Plantillas.DefFichas;
import Utiles.Usuario;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import servidor.Sesion;

class VentanaPrincipalTest {

    @Test
    void laVentanaPrincipalArmaSusPanelesAbreCadaEntradaDelMenuYCierraLaSesion() throws Exception {
        // Only the server and proxy properties are set up here; the sign-in is done by hand so
        // that login[0] stays available for the second sign-in near the end.
        PruebaServidor.iniciar();
        FrameAutentificacion[] login = new FrameAutentificacion[1];
        // The login window is built on the event thread and read back through the one-element
        // array, since a lambda cannot assign a local.
        SwingUtilities.invokeAndWait(() -> login[0] = new FrameAutentificacion());
        assertTrue(login[0].validaIngreso("demo", "demo123".toCharArray()));
        login[0].dispose();
        // The constructor is called only for what it builds; its window is then searched among
        // Frame.getFrames(), keeping the last visible FrameVFApp found.
        new PelviNex_2();
        FrameVFApp f = null;
        for (Frame v : Frame.getFrames()) if (v instanceof FrameVFApp && v.isVisible()) f = (FrameVFApp) v;
        assertNotNull(f);
        assertTrue(PelviNex_2.websync.client.getIsConnected());
        assertTrue(f.getJMenuBar() instanceof MenuBar);
        // Each panel class must appear somewhere in the content pane's tree; the simple name is
        // the failure message.
        for (Class<?> panel : new Class<?>[]{Indices.class, Menu.class, DefFichas.class, Noticias.class, MercadoPta.class, MisListas.class, Indicadores.class})
            assertNotNull(buscar(f.getContentPane(), panel), panel.getSimpleName());

        // every entry of the tree opens its screen, as the tree's click does
        Menu menu = (Menu) buscar(f.getContentPane(), Menu.class);
        // codClase01 and codClase02 are read as parallel lists of code and class, and a code's
        // route is found at the same position in codRuta01 and codRuta02.
        assertTrue(menu.codClase02.size() > 15);
        for (int i = 0; i < menu.codClase02.size(); i++) {
            String cod = menu.codClase01.get(i), clase = menu.codClase02.get(i);
            // indexOf gives -1 for a code without a route, and an empty route is then passed.
            int r = menu.codRuta01.indexOf(cod);
            Component c = new BuscarClases().clase(clase, r < 0 ? "" : menu.codRuta02.get(r), "", f, false, "", null, null);
            assertTrue(c instanceof JPanel, clase);
        }

        // closing the window ends the session on the stand-in and removes obj.obj
        String sesion = Usuario.sesion;
        assertTrue(Sesion.valida("demo", sesion));
        // Exit raises SecurityException and every other permission is allowed, so the window's
        // close handler cannot end the JVM; the manager is cleared at the end of the test.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
            public void checkPermission(java.security.Permission p) {
            }
        });
        FrameVFApp ventana = f;
        // The closing event is dispatched inside invokeAndWait, so both checks below run only
        // after the window's closing handlers have finished on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING));
            } catch (SecurityException e) {
                // EXIT_ON_CLOSE
            }
        });
        assertFalse(Sesion.valida("demo", sesion));
        assertFalse(new File(ConfigGlobal.rutaObj).exists());

        // a sign-in elsewhere: the status check shows the overlay, tells the user and ends the session
        assertTrue(login[0].validaIngreso("demo", "demo123".toCharArray()));
        // A second sign-in for the same user is sent straight to the sign-in page over HTTP, as
        // another client would.
        new URL("http://app.mercados.example/xml_vjava/ingreso.asp?parametros=demo$$demo123").openStream().close();
        // The status timer's first listener is called on a plain thread, because the test expects
        // it to stay inside until its dialog is answered.
        Thread chequeo = new Thread(() -> ventana.timerEstado.getActionListeners()[0].actionPerformed(null));
        chequeo.start();
        JButton aceptar = null;
        // Polls up to 100 times at 100 ms, about 10 s, for a showing JDialog, and takes the first
        // JButton in it.
        for (int i = 0; i < 100 && aceptar == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) aceptar = (JButton) buscar((JDialog) w, JButton.class);
        }
        assertNotNull(aceptar);
        boolean fondo = false;
        // The FondoVF overlay may be in any showing window, so every window is checked.
        for (Window w : Window.getWindows()) fondo |= w.isShowing() && buscar((Container) w, FondoVF.class) != null;
        assertTrue(fondo);
        SwingUtilities.invokeAndWait(aceptar::doClick);
        chequeo.join(5000);
        assertFalse(chequeo.isAlive());
        // The timer is stopped so it keeps no work running after the test.
        ventana.timer.stop();
        System.setSecurityManager(null);
    }

    @Test
    void elMenuDePeruYColombiaAbreSusPantallas() throws Exception {
        // Each row holds a user, a password and the class the central panel is expected to start
        // with.
        for (String[] u : new String[][]{{"lima", "lima123", "classC1500"}, {"bogota", "bogota123", "classC1501"}}) {
            PruebaServidor.ingresar(u[0], u[1]);
            assertEquals(u[2], ConfigGlobal.url_inicioPanelCentral);
            List<String> visibles = new ArrayList<>(); // the quick-access bar shows the country's buttons
            // A new quick-access bar is built after the sign-in; only its visible buttons are
            // kept, by tooltip and in component order.
            for (JButton b : PruebaBolsa.buscar(new CalleTor.PanelAccesoRapido(), JButton.class, new ArrayList<>()))
                if (b.isVisible()) visibles.add(b.getToolTipText());
            assertEquals(List.of("Configurar Alertas", "Mis páginas", "Ayuda", "Feedback"), visibles);
            // The menu is built without a window, and each entry is opened with a null parent.
            Menu menu = new Menu(false);
            assertTrue(menu.codClase02.contains(u[2]));
            for (int i = 0; i < menu.codClase02.size(); i++) {
                int r = menu.codRuta01.indexOf(menu.codClase01.get(i));
                Component c = new BuscarClases().clase(menu.codClase02.get(i), r < 0 ? "" : menu.codRuta02.get(r), "", null, false, "", null, null);
                assertTrue(c instanceof JPanel, menu.codClase02.get(i));
            }
        }
    }

    /**
     * Depth-first search in component order that returns the first match; c itself is not tested,
     * and the result is null when nothing matches.
     */
    static Component buscar(Container c, Class<?> tipo) {
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) return h;
            if (h instanceof Container) {
                Component r = buscar((Container) h, tipo);
                if (r != null) return r;
            }
        }
        return null;
    }
}
