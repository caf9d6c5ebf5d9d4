/*
 * Tests price alerts. The first test reads demo's alerts for MCL through BuscarXml and builds the
 * alert dialog from them. It adds an active SQM-B alert at 42.000, saves it and reads it back in a
 * second dialog. It then runs the AvisaAlertas timer by hand, before and after raising the
 * server's SQM-B price. The second test checks that the country's symbol list equals the server's
 * CL instruments. texto gathers button texts to find the alert line.
 */
package Utiles.Alertas;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.FrameVFApp;
import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarXml;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import org.jdom.Element;
import org.junit.jupiter.api.Test;
import servidor.Datos;

class AlertasTest {

    @Test
    void alertaGuardadaReleidaYAvisadaAlCruzarElPrecio() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        // as the quick-access bar opens "Configurar Alertas"
        String ruta = "http://xml.finanzia.example/xml_vjava/alertas/leerAlerta2.asp?parametros=demo$$MCL";
        Element ele = new BuscarXml().getXmlxRuta(ruta);
        // A new user has no saved alerts, so the dialog starts with no rows.
        DialogoAlerta d = new DialogoAlerta(new LeerNemos().leerXml(), ele.getChildText("alertas"), ele.getChildText("estado"));
        assertEquals(0, d.modelo.getRowCount());
        d.simbolos.setSelectedItem("SQM-B");
        d.agregar.doClick();
        d.modelo.setValueAt("42.000", 0, 1);
        d.activas.setSelected(true);
        d.guardar.doClick();

        ele = new BuscarXml().getXmlxRuta(ruta);
        // The symbol list is null here, since only the saved rows and the active state are
        // checked.
        DialogoAlerta otra = new DialogoAlerta(null, ele.getChildText("alertas"), ele.getChildText("estado"));
        assertEquals("SQM-B", otra.modelo.getValueAt(0, 0));
        assertEquals("42.000", otra.modelo.getValueAt(0, 1));
        assertTrue(otra.activas.isSelected());

        // saving active alerts started the alert window; a quote above 42.000 raises the alert
        AvisaAlertas aviso = FrameVFApp.alertas;
        Datos.Instrumento sqm = Datos.buscar("SQM-B");
        double antes = sqm.precio;
        try {
            // The timer's first listener is run directly; at the original price the window stays
            // hidden.
            aviso.timer1.getActionListeners()[0].actionPerformed(null);
            assertFalse(aviso.isVisible());
            // The price is changed on the server's in-memory instrument in this JVM, so the next
            // check reads 42500, above the 42.000 threshold.
            sqm.precio = 42500;
            aviso.timer1.getActionListeners()[0].actionPerformed(null);
            assertTrue(aviso.isVisible());
            assertTrue(texto(aviso.getContentPane()).contains("Alerta SQM-B Precio:42.500,00"));
        } finally {
            sqm.precio = antes;
            aviso.timer1.stop();
            aviso.timer2.stop();
            aviso.dispose();
        }
    }

    @Test
    void simbolosDelPaisLeidosPorHttps() throws Exception {
        PruebaServidor.iniciar();
        // The country comes from the jnlp.pais property; the expected list keeps the server's
        // order.
        System.setProperty("jnlp.pais", "MCL");
        List<String> chile = new ArrayList<>();
        for (Datos.Instrumento i : Datos.instrumentos())
            if (i.pais.equals("CL")) chile.add(i.nemo);
        assertEquals(chile, new LeerNemos().leerXmlNemotecnicos()); // https://www.servicio.example/...
    }

    /**
     * Depth-first; each button's text is followed by a newline.
     */
    static String texto(Container c) {
        String t = "";
        for (Component h : c.getComponents()) {
            if (h instanceof AbstractButton) t += ((AbstractButton) h).getText() + "\n";
            if (h instanceof Container) t += texto((Container) h);
        }
        return t;
    }
}
