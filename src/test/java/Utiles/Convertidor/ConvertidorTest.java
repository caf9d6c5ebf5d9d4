/*
 * Tests the currency converter. The first test converts from the dollar field with today's date,
 * converts a result back, and recomputes the pound from two other fields. It then converts pesos
 * and checks that an empty amount throws before any field changes. The second test picks a date in
 * the calendar dialog and expects the dollar conversion to use that day's closing price from
 * historico.csv. Expected texts use NumberFormat without grouping, as the converter's fields are
 * compared.
 */
package Utiles.Convertidor;

import static PelviNex.PruebaBolsa.buscar;
import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaServidor;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import servidor.Datos;

class ConvertidorTest {

    @Test
    void convierteConLasParidadesDelDiaYRechazaMontosVacios() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        convertidorVF c = new convertidorVF();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        // txtFecha is static, so the date is set on the class before converting.
        convertidorVF.txtFecha.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        c.txtDolar.setText("100");
        // ingreso(1) converts from txtDolar; for example, 100 gives 100 × 945.30 = 94530 in
        // txtChile.
        c.ingreso(1);
        assertEquals(nf.format(100 * 945.30), c.txtChile.getText());
        assertEquals(nf.format(100 / 1.0812), c.txtEuro.getText());
        // Enter on a result converts it back as shown; from pesos col. and yuan the pound follows
        String libra = c.txtLibra.getText();
        // ingreso(0) converts from txtChile, and its result must give back exactly 100 dollars.
        c.ingreso(0);
        assertEquals("100", c.txtDolar.getText());
        for (int h = 9; h <= 10; h++) {
            // The pound field is cleared first, so it only matches if that call writes it again.
            c.txtLibra.setText("");
            c.ingreso(h);
            assertEquals(libra, c.txtLibra.getText());
        }
        // 1.000 pesos to dollars and soles, through the dollar
        c.txtChile.setText("1000");
        c.ingreso(0);
        // 1000 in txtChile gives 1000 / 945.30 dollars, and txtSol is 3.712 times that.
        assertEquals(nf.format(1000 / 945.30), c.txtDolar.getText());
        assertEquals(nf.format(3.712 * 1000 / 945.30), c.txtSol.getText());
        // an empty amount ends the call before any field changes
        c.txtDolar.setText("");
        assertThrows(NumberFormatException.class, () -> c.ingreso(1));
        // txtSol still holds the previous result, so nothing was written before the exception.
        assertEquals(nf.format(3.712 * 1000 / 945.30), c.txtSol.getText());
    }

    @Test
    void convierteConLasParidadesDeLaFechaElegidaEnElCalendario() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        convertidorVF c = new convertidorVF();
        JFrame f = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            f.add(c);
            f.setSize(650, 420);
            f.setVisible(true);
        });
        // The calendar button must be on screen, so the frame is shown first.
        assertTrue(c.cal.isShowing(), "el calendario no está junto a Fecha");
        SwingUtilities.invokeAndWait(() -> {
            c.cal.doClick();
            // back to November 2024, then a click on the 15th and Aceptar
            Calendar hoy = Calendar.getInstance();
            // Clicks "<" once for each month between the current month and November 2024.
            for (int m = (hoy.get(Calendar.YEAR) - 2024) * 12 + hoy.get(Calendar.MONTH) - Calendar.NOVEMBER; m > 0; m--)
                boton(c.ca, "<").doClick();
            for (JLabel d : buscar(c.ca.getContentPane(), JLabel.class, new ArrayList<>()))
                if (d.getText().equals("15")) d.dispatchEvent(new MouseEvent(d, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
            boton(c.ca, "Aceptar").doClick();
        });
        assertEquals("15/11/2024", convertidorVF.txtFecha.getText());
        c.txtDolar.setText("100");
        c.txtDolar.postActionEvent();
        // The expected rate is column 5 of the USDCLP row for 20241115 in the server's
        // historico.csv.
        double cierre = Datos.leer("historico.csv").stream().filter(h -> h[0].equals("USDCLP") && h[1].equals("20241115"))
                .mapToDouble(h -> Double.parseDouble(h[5])).findFirst().getAsDouble();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        assertEquals(nf.format(100 * cierre), c.txtChile.getText());
        f.dispose();
        // The calendar dialog is a window of its own, so it is disposed separately.
        c.ca.dispose();
    }

    /**
     * Returns the first button in c's tree with that exact text; get() throws if there is none.
     */
    static JButton boton(java.awt.Container c, String texto) {
        return buscar(c, JButton.class, new ArrayList<>()).stream().filter(b -> texto.equals(b.getText())).findFirst().get();
    }
}
