package WorkSpaces;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarXml;
import java.awt.Frame;
import java.awt.Rectangle;
import java.nio.file.Path;
import javax.swing.JInternalFrame;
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

    static FrameMisPag abierta() {
        for (Frame f : Frame.getFrames())
            if (f instanceof FrameMisPag && f.isVisible()) return (FrameMisPag) f;
        return null;
    }
}
