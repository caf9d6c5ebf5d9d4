package Utiles.BarraProgreso;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;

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

    @Test
    void cancelarTerminaAunqueLaBarraSeCierreAlMostrarse() throws Exception {
        Barra b = new Barra();
        CountDownLatch ocupado = new CountDownLatch(1); // the event thread busy while both threads act
        EventQueue.invokeLater(() -> { try { ocupado.await(); } catch (InterruptedException e) { } });
        new Thread(() -> b.setVisible(true)).start(); // MostrarBarra's modal show, from its own thread
        Thread.sleep(500);
        Thread trabajo = new Thread(b::Cancelar); // the worker's close once its work is done
        trabajo.start();
        Thread.sleep(500);
        ocupado.countDown();
        trabajo.join(3000);
        assertFalse(trabajo.isAlive(), "Cancelar quedo esperando al hilo de eventos");
        assertFalse(b.isShowing(), "la Barra quedo en pantalla");
    }
}
