package BrileVex.Noticias;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.TablaNoticiasInterior;
import Utiles.Usuario;
import java.awt.Component;
import java.awt.Container;
import javax.swing.JTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NoticiasTest {

    @BeforeAll
    static void ingresar() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
    }

    @Test
    void detalleDeUnaNoticia() throws Exception {
        String contenido = new BuscarXml().getXml("Noticias").getChildText("contenido");
        String ruta = contenido + "?parametros=" + Usuario.username + "$$" + Usuario.sesion + "$$3";
        DespliegaNoticias d = DespliegaNoticias.class.getConstructor(String.class, String.class, int.class)
                .newInstance("SQM informa resultados del trimestre", ruta, 11);
        javax.swing.text.Document doc = d.pDetalleNoticias.getDocument();
        assertEquals("SQM informa resultados del trimestre SQM reporta utilidades superiores a lo esperado por mayores ventas de litio.",
                doc.getText(0, doc.getLength()).replaceAll("\\s+", " ").trim());
    }

    @Test
    void pestanaDeNoticiasDeUnaFicha() throws Exception {
        System.setProperty("nemo.accion", "SQM-B");
        TablaNoticiasInterior t = TablaNoticiasInterior.class.getConstructor(String.class)
                .newInstance("http://app.mercados.example/xml_vjava/noticias/noticias_nemo.asp");
        t.iniciaClase();
        JTable tabla = (JTable) buscar(t, JTable.class);
        assertEquals(3, tabla.getRowCount());
        assertEquals("Cobre sube y apoya al peso chileno", tabla.getValueAt(0, 2));
    }

    static Component buscar(Container c, Class<?> tipo) {
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) return h;
            if (h instanceof Container && buscar((Container) h, tipo) != null) return buscar((Container) h, tipo);
        }
        return null;
    }
}
