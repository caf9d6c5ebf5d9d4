/*
 * Tests the contacts screen. With the server's own data it expects three text panes, the first
 * showing the support address, each at least 45 high after layout. It then serves a copy of the
 * data folder whose contacts file has fifteen rows and expects fifteen panes.
 */
package Utiles.Contacto;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JTextPane;
import org.junit.jupiter.api.Test;

class ContactenosTest {

    @Test
    void muestraCadaContactoConSuAltura() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        contactenos c = new contactenos();
        // A fixed size is needed so that laying out each pane's parent gives the panes real
        // heights.
        c.setSize(650, 620);
        List<JTextPane> panes = new ArrayList<>();
        buscar(c, panes);
        assertEquals(3, panes.size());
        assertTrue(panes.get(0).getText().contains("soporte@mercados.example"));
        for (JTextPane p : panes) {
            p.getParent().doLayout();
            assertTrue(p.getHeight() >= 45, "alto " + p.getHeight());
        }
        // a document with fifteen contacts shows all fifteen
        Path datos = Files.createTempDirectory("datos");
        // Every file of the server's data folder is copied, so only contacto.csv differs; the file
        // gets fifteen identical rows.
        for (File f : new File("stubs/data").listFiles()) Files.copy(f.toPath(), datos.resolve(f.getName()));
        Files.write(datos.resolve("contacto.csv"), Collections.nCopies(15, "Oficina;Contacto;45"));
        // The servidor.datos property points the server at the copy, and it is cleared in finally.
        System.setProperty("servidor.datos", datos.toString());
        try {
            panes.clear();
            buscar(new contactenos(), panes);
            assertEquals(15, panes.size());
        } finally {
            System.clearProperty("servidor.datos");
        }
    }

    private static void buscar(Container c, List<JTextPane> panes) {
        for (Component h : c.getComponents()) {
            if (h instanceof JTextPane) panes.add((JTextPane) h);
            else if (h instanceof Container) buscar((Container) h, panes);
        }
    }
}
