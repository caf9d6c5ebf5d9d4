package WorkSpaces;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaBolsa;
import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarXml;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.nio.file.Path;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import org.jdom.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MisPaginasTest {

    @Test
    void paginaGuardadaSeReabreConSusPaneles(@TempDir Path dir) throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        System.setProperty("rutapaginas", dir + "/");
        // JavaFX's Node and NodeHelper initialise each other: done here first, the news panel's FX thread
        // and this thread's JFXPanel.addNotify can't each hold one of them and wait for the other
        Class.forName("javafx.scene.Node");
        new MisPaginasApplication(); // "Crear": the default page, the menu and the news
        FrameMisPag f = abierta();
        JInternalFrame[] paneles = FrameMisPag.dtp.getAllFrames();
        assertEquals(2, paneles.length);
        paneles[0].setLocation(40, 30);
        f.guardarNuevoXml("Mi prueba"); // "Guardar" once the name is given
        f.limpiar();
        f.dispose();

        // "Mis páginas" > "Abrir" > "Mi prueba", from the user's page list
        Element lista = new BuscarXml().DiscogetXmlxRuta(dir + "/demo.xml");
        String archivo = null;
        for (Object o : lista.getChildren())
            if (((Element) o).getAttributeValue("nombre").equals("Mi prueba")) archivo = ((Element) o).getText();
        new MisPaginasApplication(archivo, "Mi prueba");
        abierta().dispose();
        JInternalFrame[] otra = FrameMisPag.dtp.getAllFrames();
        assertEquals(2, otra.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(paneles[i].getTitle(), otra[i].getTitle());
            assertEquals(paneles[i].getBounds(), otra[i].getBounds());
        }
        assertEquals(new Rectangle(40, 30, 200, 560), otra[0].getBounds());
    }

    @Test
    void conUnPanelMinimizadoAgregarMenuLoAgrega(@TempDir Path dir) throws Exception {
        FrameMisPag f = nueva(dir);
        JInternalFrame[] paneles = FrameMisPag.dtp.getAllFrames();
        SwingUtilities.invokeAndWait(() -> {
            try {
                paneles[0].setClosed(true); // the Menu panel closed, the news minimised
                paneles[1].setIcon(true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            opcion(f.getJMenuBar(), "Menu").doClick(); // "Agregar Contenidos" > "Menu"
        });
        assertTrue(PruebaBolsa.esperar(() -> FrameMisPag.dtp.getAllFrames().length == 2, 100), "no se agrego el Menu");
        f.limpiar();
        f.dispose();
    }

    @Test
    void unaPaginaQueNoSePuedeEscribirNoSeDaPorGuardada(@TempDir Path dir) throws Exception {
        FrameMisPag f = nueva(dir);
        f.str_Xml_Actual = dir + "/borrada/Pagina.xml"; // a page opened from a folder that is gone
        opcion(f.getJMenuBar(), "Guardar").doClick();
        JOptionPane aviso = aviso();
        String texto = aviso.getMessage().toString();
        JOptionPane cerrar = aviso;
        SwingUtilities.invokeAndWait(() -> cerrar.setValue(JOptionPane.OK_OPTION));
        assertTrue(texto.startsWith("No se pudo guardar"), texto);
        f.limpiar();
        f.dispose();
    }

    @Test
    void cerrarLaPreguntaDeVolverAHomeDejaLaPagina(@TempDir Path dir) throws Exception {
        FrameMisPag f = nueva(dir);
        SwingUtilities.invokeLater(() -> opcion(f.getJMenuBar(), "Volver a Home").doClick());
        JOptionPane pregunta = aviso(); // "¿Desea Guardar Mis Páginas?", closed with neither Si nor No
        SwingUtilities.invokeAndWait(() -> pregunta.setValue(JOptionPane.CLOSED_OPTION));
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(f.isDisplayable());
        assertEquals(2, FrameMisPag.dtp.getAllFrames().length);
        f.limpiar();
        f.dispose();
    }

    /** The message or question dialog showing now. */
    static JOptionPane aviso() throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
        return fail("no se mostro el aviso");
    }

    /** "Mis páginas" > "Crear" in a fresh folder of pages: the default page, with the menu and the news. */
    static FrameMisPag nueva(Path dir) throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        System.setProperty("rutapaginas", dir + "/");
        Class.forName("javafx.scene.Node");
        new MisPaginasApplication();
        return abierta();
    }

    static JMenuItem opcion(MenuElement m, String texto) {
        for (MenuElement e : m.getSubElements()) {
            if (e instanceof JMenuItem && ((JMenuItem) e).getText().equals(texto)) return (JMenuItem) e;
            JMenuItem i = opcion(e, texto);
            if (i != null) return i;
        }
        return null;
    }

    static FrameMisPag abierta() {
        for (Frame f : Frame.getFrames())
            if (f instanceof FrameMisPag && f.isVisible()) return (FrameMisPag) f;
        return null;
    }
}
