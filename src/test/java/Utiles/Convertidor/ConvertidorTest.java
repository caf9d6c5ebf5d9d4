package Utiles.Convertidor;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.jupiter.api.Test;

class ConvertidorTest {

    @Test
    void convierteConLasParidadesDelDiaYRechazaMontosVacios() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        convertidorVF c = new convertidorVF();
        NumberFormat nf = NumberFormat.getInstance();
        convertidorVF.txtFecha.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        c.txtDolar.setText("100");
        c.ingreso(1);
        assertEquals(nf.format(100 * 945.30), c.txtChile.getText());
        assertEquals(nf.format(100 / 1.0812), c.txtEuro.getText());
        // 1.000 pesos to dollars and soles, through the dollar
        c.txtChile.setText("1000");
        c.ingreso(0);
        assertEquals(nf.format(1000 / 945.30), c.txtDolar.getText());
        assertEquals(nf.format(3.712 * 1000 / 945.30), c.txtSol.getText());
        // an empty amount ends the call before any field changes
        c.txtDolar.setText("");
        assertThrows(NumberFormatException.class, () -> c.ingreso(1));
        assertEquals(nf.format(3.712 * 1000 / 945.30), c.txtSol.getText());
    }
}
