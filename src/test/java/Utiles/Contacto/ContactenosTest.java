package Utiles.Contacto;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextPane;
import org.junit.jupiter.api.Test;

class ContactenosTest {

    @Test
    void muestraCadaContactoConSuAltura() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        contactenos c = new contactenos();
        c.setSize(650, 620);
        List<JTextPane> panes = new ArrayList<>();
        buscar(c, panes);
        assertEquals(3, panes.size());
        assertTrue(panes.get(0).getText().contains("soporte@mercados.example"));
        for (JTextPane p : panes) {
            p.getParent().doLayout();
            assertTrue(p.getHeight() >= 45, "alto " + p.getHeight());
        }
    }

    private static void buscar(Container c, List<JTextPane> panes) {
        for (Component h : c.getComponents()) {
            if (h instanceof JTextPane) panes.add((JTextPane) h);
            else if (h instanceof Container) buscar((Container) h, panes);
        }
    }
}
