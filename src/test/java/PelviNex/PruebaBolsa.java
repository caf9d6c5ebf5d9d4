package PelviNex;

import BrileVex.PanelCentral;
import Utiles.Buscadores.BuscarClases;
import Utiles.Plantillas.DefFichas;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/** Test support of the stock screens: a screen opened as the menu does, a new price on the stand-in. */
public class PruebaBolsa {

    /** Signs in and opens the screen of a class code through BuscarClases. */
    public static Component abrir(String usuario, String clave, String codigo) throws Exception {
        PruebaServidor.ingresar(usuario, clave);
        return new BuscarClases().clase(codigo, "", "", null, false, "", null, null);
    }

    /**
     * A new price of an instrument, published by the stand-in on the channels that show it, until the
     * screen shows it (a screen subscribes while it opens, so the first publication may come before).
     */
    public static void cotizar(String nemo, double precio, BooleanSupplier visto) throws Exception {
        for (int i = 0; i < 60; i++) {
            new URL("http://app.mercados.example/acciones/cotizar?nemo=" + nemo + "&precio=" + precio).openStream().close();
            if (esperar(visto, 10)) return;
        }
        throw new AssertionError("la pantalla no mostró el precio de " + nemo);
    }

    /** Waits up to n tenths of a second for the condition (a cover reloads its tables when its subscription starts). */
    public static boolean esperar(BooleanSupplier condicion, int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            try {
                if (condicion.getAsBoolean()) return true;
            } catch (RuntimeException recargando) {
                // the table was read while it was being filled again
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Clicks column 0 of a row of a table and returns the sheet it opens in the central panel. */
    public static DefFichas clic(JTable t, int fila) throws Exception {
        JPanel central = new JPanel();
        central.add(new JPanel());
        PanelCentral.jSpI.setBottomComponent(central);
        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, fila * t.getRowHeight() + 2, 1, false));
        if (!esperar(() -> central.getComponent(0) instanceof DefFichas, 100)) throw new AssertionError("no se abrió la ficha");
        return (DefFichas) central.getComponent(0);
    }

    /** Whether a label of the component shows the text. */
    public static boolean muestra(Component c, String texto) {
        if (c instanceof JLabel) return texto.equals(((JLabel) c).getText());
        if (c instanceof Container) for (Component k : ((Container) c).getComponents()) if (muestra(k, texto)) return true;
        return false;
    }

    /** Every component of the kind in c's tree, added to l. */
    public static <T> List<T> buscar(Component c, Class<T> tipo, List<T> l) {
        if (tipo.isInstance(c)) l.add(tipo.cast(c));
        if (c instanceof Container) for (Component k : ((Container) c).getComponents()) buscar(k, tipo, l);
        return l;
    }
}
