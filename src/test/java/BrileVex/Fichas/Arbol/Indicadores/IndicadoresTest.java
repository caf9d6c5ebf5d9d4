package BrileVex.Fichas.Arbol.Indicadores;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import java.net.URL;
import org.junit.jupiter.api.Test;

class IndicadoresTest {

    @Test
    void lasPortadasMuestranLosIndicadoresDelPaisYLosReleen() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        PortadaIndicadores cl = new PortadaIndicadores();
        assertEquals("Unidad de Fomento", cl.tabla1.getValueAt(0, 0).toString());
        assertEquals("38.416,69", cl.tabla1.getValueAt(0, 1).toString());
        assertEquals("Indice de Valor Promedio", cl.tabla1.getValueAt(3, 0).toString());
        assertEquals("Cobre (USD/lb)", cl.tabla5.getValueAt(2, 0).toString());
        // the timer's reload shows a value moved on the server
        new URL("http://app.mercados.example/xml_vjava/tasas/cotizar.asp?nemo=IVP&valor=40100").openStream().close();
        cl.leeTablas();
        assertEquals("40.100,00", cl.tabla1.getValueAt(3, 1).toString());

        assertEquals("3,7120", new PortadaINDP().tabla3.getValueAt(1, 1).toString());
        assertEquals("TRM", new PortadaINDC().tabla1.getValueAt(0, 0).toString());
    }
}
