package Utiles.BarraProgreso;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class BarraTest {

    @Test
    void unaBarraQueSeMuestraDespuesDeCancelarSeCierra() throws Exception {
        Barra b = new Barra();
        b.Cancelar();
        // a show already past MostrarBarra's check when Cancelar ran: modal, it blocks its thread
        new Thread(() -> b.setVisible(true)).start();
        Thread.sleep(1500);
        assertFalse(b.isShowing(), "la Barra quedo en pantalla");
    }
}
