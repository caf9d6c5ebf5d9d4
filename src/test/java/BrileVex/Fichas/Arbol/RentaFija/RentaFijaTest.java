package BrileVex.Fichas.Arbol.RentaFija;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import org.junit.jupiter.api.Test;

class RentaFijaTest {

    @Test
    void lasPortadasMuestranBonosTasasEIpcDelPais() throws Exception {
        PruebaServidor.ingresar("bogota", "bogota123");
        PortadaRFC co = new PortadaRFC();
        assertEquals("TES2026", co.tabla1.getValueAt(1, 1).toString());
        assertEquals("9,02", co.tabla1.getValueAt(1, 2).toString());
        assertEquals("-0,03", co.tabla1.getValueAt(1, 4).toString());
        assertEquals("IBR1M", co.tabla2.getValueAt(1, 0).toString());
        assertEquals("-0,02", co.tabla3.getValueAt(1, 0).toString());
        // IPC of November 2026: 0,27 in the month, compounded since January and over 12 months
        assertEquals("11/2026", co.tabla8.getValueAt(3, 0).toString());
        assertEquals("4,72", co.tabla8.getValueAt(3, 2).toString());
        assertEquals("5,19", co.tabla8.getValueAt(3, 3).toString());

        PortadaTasasPeru pe = new PortadaTasasPeru();
        assertEquals("SB2029", pe.tabla1.getValueAt(1, 1).toString());
        assertEquals("TIBPE", pe.tabla7.getValueAt(1, 0).toString());
    }
}
