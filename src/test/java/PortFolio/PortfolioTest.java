/*
 * Tests the portfolio page end to end against the in-JVM server. portada signs in as demo and
 * opens the page as the menu does. crear types a name and clicks the page's create button, then
 * waits for the new tabs at index 1 of the page's TabPane. Inside those tabs, 0 is buy, 1 sell, 3
 * dividend, 4 exchange, 5 valuation and 7 statement. comprar fills the buy tab and saves it.
 * Expected values are computed from the server's prices in Datos, so the test stays valid if those
 * prices change.
 */
package PortFolio;

import static org.junit.jupiter.api.Assertions.*;

import PelviNex.PruebaBolsa;
import PelviNex.PruebaServidor;
import PortFolio.Tabs.CanjesPortfolio;
import PortFolio.Tabs.CartolaPortfolio;
import PortFolio.Tabs.CompraPortfolio;
import PortFolio.Tabs.DividendoPortfolio;
import PortFolio.Tabs.ValorizacionPortfolio;
import PortFolio.Tabs.VentaPortfolio;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import servidor.Datos;

class PortfolioTest {

    @Test
    void compraVentaDividendoValorizacionYCartola() throws Exception {
        PortadaPortfolio pp = portada();
        TabsPortFolio t = crear(pp, "Prueba1");
        CompraPortfolio compra = (CompraPortfolio) t.TabPrincipal.getComponentAt(0);
        // Amounts are passed as the screen reads them; "110,5" uses a decimal comma.
        comprar(compra, "SQM-B", "100", "40000", "1000");
        comprar(compra, "CHILE", "1000", "110,5", "0");
        VentaPortfolio venta = (VentaPortfolio) t.TabPrincipal.getComponentAt(1);
        // The holdings are reloaded before reading; column 0 holds the id that vender and enviar
        // take, and column 2 holds the symbol.
        venta.actualizaVenta();
        JTable tv = tablas(venta).get(0);
        assertEquals("SQM-B", tv.getValueAt(0, 2).toString());
        // Sells 40 of the 100 SQM-B at 42000 with a commission of 500.
        venta.vender(tv.getValueAt(0, 0).toString(), "40", "42000", "500");
        DividendoPortfolio div = (DividendoPortfolio) t.TabPrincipal.getComponentAt(3);
        div.actualizaDividendo();
        JTable td = tablas(div).get(0);
        // Row 1 of the dividend table is expected to be CHILE; the dividend is 2,5 per share, so
        // 1000 shares give 2.500.
        assertEquals("CHILE", td.getValueAt(1, 2).toString());
        div.enviar(td.getValueAt(1, 0).toString(), "2,5");

        // Entering the portfolio again shows its valuation and statement as they are now.
        pp.envioCompra(System.getProperty("idPortfolio"), "Prueba1", "Ingresar", pp);
        t = esperar(pp, t);
        List<JTable> val = tablas((Container) t.TabPrincipal.getComponentAt(5));
        double sqm = Datos.buscar("SQM-B").precio, chile = Datos.buscar("CHILE").precio;
        // 60 SQM-B left at 60% of 4.001.000; the 40 sold gave 1.679.500 for 1.600.400 of cost; 2,5 a share on 1000 CHILE.
        assertEquals("60", val.get(0).getValueAt(0, 1).toString());
        assertEquals(Datos.numero(60 * sqm), val.get(0).getValueAt(0, 5).toString());
        // Cost left is 60% of 4.001.000 (100 × 40000 + 1000), which is 2.400.600.
        assertEquals(signo(60 * sqm - 2400600), val.get(0).getValueAt(0, 6).toString());
        // The total adds the SQM-B gain, CHILE at market against its 110.500 cost, the realized
        // 79.100 (sale proceeds minus sold cost) and the 2.500 dividend.
        assertEquals(signo(60 * sqm - 2400600 + 1000 * chile - 110500 + 79100 + 2500), val.get(1).getValueAt(0, 5).toString());
        JTable cartola = tablas((CartolaPortfolio) t.TabPrincipal.getComponentAt(7)).get(0);
        // The four statement rows are in the order the operations were made.
        assertEquals(4, cartola.getRowCount());
        assertEquals("Compra Compra Venta Dividendo", cartola.getValueAt(0, 2) + " " + cartola.getValueAt(1, 2) + " "
                + cartola.getValueAt(2, 2) + " " + cartola.getValueAt(3, 2));
    }

    @Test
    void unaVentaMayorQueLaTenenciaSeRechaza() throws Exception {
        TabsPortFolio t = crear(portada(), "Prueba2");
        comprar((CompraPortfolio) t.TabPrincipal.getComponentAt(0), "COPEC", "10", "6000", "0");
        VentaPortfolio venta = (VentaPortfolio) t.TabPrincipal.getComponentAt(1);
        venta.actualizaVenta();
        // valida is asked about 11 units for row 0, column 3, and returns the refusal text with
        // the held quantity.
        assertEquals("La cantidad a vender mayor al actual ( 10 ) ", venta.valida("11", 0, 3));
        // vender is still called with the too-large quantity; afterwards the holding must still be
        // 10 and the second table must be empty.
        venta.vender(tablas(venta).get(0).getValueAt(0, 0).toString(), "11", "6000", "0");
        venta.actualizaVenta();
        assertEquals("10", tablas(venta).get(0).getValueAt(0, 3).toString());
        assertEquals(0, tablas(venta).get(1).getRowCount());
    }

    @Test
    void laValorizacionDeUnPortfolioNuevoMuestraSusCompras() throws Exception {
        PortadaPortfolio pp = portada();
        TabsPortFolio t = crear(pp, "Prueba4");
        ValorizacionPortfolio v = (ValorizacionPortfolio) t.TabPrincipal.getComponentAt(5);
        // The page is shown in a frame with the valuation tab selected, so its table gets a real
        // laid-out height.
        JFrame f = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            f.add(pp);
            f.pack();
            f.setVisible(true);
            t.TabPrincipal.setSelectedIndex(5);
        });
        comprar((CompraPortfolio) t.TabPrincipal.getComponentAt(0), "ENELAM", "10", "100", "0");
        // the reload the page's timer runs every minute, run at once
        Class<?> tarea = Class.forName("PortFolio.Tabs.ValorizacionPortfolio$RemindTask");
        Constructor<?> k = tarea.getDeclaredConstructor(ValorizacionPortfolio.class);
        Method lee = tarea.getDeclaredMethod("leeTabla");
        k.setAccessible(true);
        lee.setAccessible(true);
        lee.invoke(k.newInstance(v));
        JTable tenencia = tablas(v).get(0);
        // A height equal to one row height means exactly one row is laid out; polls up to 50 × 100
        // ms.
        assertTrue(PruebaBolsa.esperar(() -> tenencia.getHeight() == tenencia.getRowHeight(), 50), "la tenencia no se ve");
        assertEquals("ENELAM", tenencia.getValueAt(0, 0).toString());
        f.dispose();
    }

    @Test
    void laBarraDeLaPaginaNoQuedaVisibleTrasSuTiempo() throws Exception {
        PortadaPortfolio pp = portada();
        // Waits past the page's box timer, then checks 1,5 s after creating that the bar is not on
        // screen.
        Thread.sleep(6000); // the page's box has closed by its timer
        crear(pp, "Prueba3");
        Thread.sleep(1500);
        assertFalse(pp.barra.isShowing(), "la Barra quedo en pantalla");
    }

    @Test
    void unDobleClicEnCanjearCanjeaUnaVez() throws Exception {
        TabsPortFolio t = crear(portada(), "Prueba5");
        comprar((CompraPortfolio) t.TabPrincipal.getComponentAt(0), "LTM", "100", "13", "0");
        CanjesPortfolio canjes = (CanjesPortfolio) t.TabPrincipal.getComponentAt(4);
        canjes.actualizaCanjes();
        JTable tc = tablas(canjes).get(0);
        // Sets 50 units in column 3, then sends clicks with counts 1 and 2 on column 5 within one
        // event-thread task, as a double click does.
        tc.setValueAt("50", 0, 3);
        Rectangle r = tc.getCellRect(0, 5, false);
        SwingUtilities.invokeAndWait(() -> {
            for (int n = 1; n <= 2; n++)
                tc.dispatchEvent(new MouseEvent(tc, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, n, false));
        });
        assertTrue(PruebaBolsa.esperar(() -> tablas(canjes).get(1).getRowCount() > 0, 100), "no se canjeo");
        // The extra wait gives a second exchange time to be stored before the count of exactly one
        // is checked.
        Thread.sleep(1500);
        canjes.actualizaCanjes();
        assertEquals(1, tablas(canjes).get(1).getRowCount());
    }

    @Test
    void unNombreConAmpersandSeGuardaEntero() throws Exception {
        PortadaPortfolio pp = portada();
        crear(pp, "Casa&Auto");
        // Refreshes the page's list now; column 1 of tPortfol holds the name, which must keep the
        // & and the text after it.
        pp.new RemindTask().leeTabla();
        assertTrue(PruebaBolsa.esperar(() -> {
            for (int i = 0; i < pp.tPortfol.getRowCount(); i++)
                if (pp.tPortfol.getValueAt(i, 1).toString().equals("Casa&Auto")) return true;
            return false;
        }, 50), "el portfolio no se guardo con su nombre");
    }

    /** Signs in and opens the portfolio page as the menu does, with the route of the config index. */
    static PortadaPortfolio portada() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
        // The route is taken from the config index under the page's class name; classC24 is the
        // code the menu uses.
        return (PortadaPortfolio) new BuscarClases().clase("classC24", new BuscarXml().ExtraerRutaXml("PortadaPortfolio"),
                "", null, false, "", null, null);
    }

    /** Creates a portfolio with the page's own field and button; its tabs. */
    static TabsPortFolio crear(PortadaPortfolio pp, String nombre) throws Exception {
        pp.tbNom.setText(nombre);
        pp.bCrear.doClick();
        return esperar(pp, null);
    }

    /** The tabs the page shows once they replace the previous ones. */
    static TabsPortFolio esperar(PortadaPortfolio pp, Component antes) throws Exception {
        // Polls 200 times at 100 ms, about 20 s; the sleep is in the update part, so the first
        // check runs at once. With antes null, any component at index 1 is accepted.
        for (int i = 0; i < 200; i++, Thread.sleep(100))
            if (pp.TabPane.getTabCount() == 2 && pp.TabPane.getComponentAt(1) != antes) return (TabsPortFolio) pp.TabPane.getComponentAt(1);
        throw new AssertionError("no se abrio el portfolio");
    }

    /** Fills the buy tab's symbol, quantity, price and commission and saves as its confirmed button does. */
    static void comprar(CompraPortfolio c, String nemo, String cant, String precio, String comision) {
        // Depends on component order: the first combo is the symbol, and text fields 0 to 2 are
        // quantity, price and commission.
        todos(c, JComboBox.class).get(0).setSelectedItem(nemo);
        List<JTextField> campos = todos(c, JTextField.class);
        campos.get(0).setText(cant);
        campos.get(1).setText(precio);
        campos.get(2).setText(comision);
        c.guardar();
        // The buy tab is reloaded after saving so that later tabs read the new purchase.
        c.actualizaCompra();
    }

    static String signo(double v) {
        // Adds "+" only when v is above zero; zero gets no sign.
        return (v > 0 ? "+" : "") + Datos.numero(v);
    }

    static List<JTable> tablas(Container c) {
        return todos(c, JTable.class);
    }

    /**
     * Depth-first in component order; a matching component is not searched inside (else), and c
     * itself is never tested.
     */
    static <T> List<T> todos(Container c, Class<T> tipo) {
        List<T> l = new ArrayList<>();
        for (Component h : c.getComponents()) {
            if (tipo.isInstance(h)) l.add(tipo.cast(h));
            else if (h instanceof Container) l.addAll(todos((Container) h, tipo));
        }
        return l;
    }
}
