/*
 * Drives the mutual fund screens through BuscarClases and DefFichas and compares them with the
 * funds read from fondos.csv. Helpers find components by type depth first, read table columns,
 * pick the "Ir" buttons and poll until a supplier gives non-null. The tests cover the Chilean fund
 * and pension lists, the timer's reload of a stale cell, the cover's ranking by type and its
 * search, and the sheet opened from the fund name the cover leaves in a system property. One login
 * before all tests serves them all.
 */
package BrileVex.Fichas.Arbol.FondosMutuos;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import PelviNex.PruebaServidor;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import servidor.Datos;

/** The fund screens as the menu and a cover's click open them, against stubs/data/fondos.csv. */
class FondosMutuosTest {

    @BeforeAll
    static void ingresar() throws Exception {
        PruebaServidor.ingresar("demo", "demo123");
    }

    /** The screen of a class code, built by BuscarClases (skipped while it is out of the build). */
    static Component clase(String codigo) throws Exception {
        // Reflection lets the tests compile without BuscarClases; assumeTrue(false) throws, so the
        // test is reported as skipped, not failed, and the return after it only satisfies the
        // compiler.
        Class<?> c;
        try {
            c = Class.forName("Utiles.Buscadores.BuscarClases");
        } catch (ClassNotFoundException e) {
            assumeTrue(false, "BuscarClases no se compila todavía");
            return null;
        }
        // The method is found by its exact parameter types, and the arguments are the class code,
        // two empty strings, a null frame, false, an empty string, a null desktop and a null
        // string.
        return (Component) c.getMethod("clase", String.class, String.class, String.class, JFrame.class, boolean.class,
                String.class, JDesktopPane.class, String.class).invoke(c.getConstructor().newInstance(), codigo, "", "",
                null, false, "", null, null);
    }

    /**
     * Depth first, with the component itself before its children, so the lists keep on-screen
     * component order.
     */
    static <T> List<T> buscar(Component c, Class<T> tipo) {
        List<T> l = new ArrayList<>();
        if (tipo.isInstance(c)) l.add(tipo.cast(c));
        if (c instanceof Container) for (Component k : ((Container) c).getComponents()) l.addAll(buscar(k, tipo));
        return l;
    }

    /**
     * desde skips heading rows; String.valueOf makes an empty cell read "null".
     */
    static List<String> columna(JTable t, int col, int desde) {
        List<String> l = new ArrayList<>();
        for (int f = desde; f < t.getRowCount(); f++) l.add(String.valueOf(t.getValueAt(f, col)));
        return l;
    }

    /** Names of the data set's funds of a country and type, in the file's order. */
    static List<String> fondos(String pais, String tipo) {
        List<String> l = new ArrayList<>();
        // Rows of kind "FONDO" hold the name in column 1, the country in column 2 and the type in
        // column 4; a null tipo accepts every type.
        for (String[] f : Datos.leer("fondos.csv"))
            if (f[0].equals("FONDO") && f[2].equals(pais) && (tipo == null || f[4].equals(tipo))) l.add(f[1]);
        return l;
    }

    /** The panel's "Ir" button (not a combo's arrow). */
    static JButton ir(Container c) {
        // get() throws when the container has no "Ir" button, failing the test.
        return buscar(c, JButton.class).stream().filter(b -> "Ir".equals(b.getText())).findFirst().get();
    }

    /**
     * Polls up to 100 times every 100 ms, about ten seconds, then asserts non-null; the supplier
     * is called again for the result, so its answer must stay non-null.
     */
    static <T> T esperar(Supplier<T> s) throws InterruptedException {
        for (int i = 0; i < 100 && s.get() == null; i++) Thread.sleep(100);
        assertNotNull(s.get());
        return s.get();
    }

    @Test
    void listasDeFondosYDeAfp() throws Exception {
        List<JTable> t = buscar(clase("classC3501"), JTable.class);
        List<String> vistos = new ArrayList<>();
        // Every table's names from row 1 down are gathered for the set comparison below.
        for (JTable k : t) vistos.addAll(columna(k, 0, 1));
        // The first table lists the DCP funds in the file's order.
        assertEquals(fondos("CL", "DCP"), columna(t.get(0), 0, 1));
        // Compared as sets: all tables together show exactly the Chilean funds, whatever their
        // order.
        assertEquals(new java.util.HashSet<>(fondos("CL", null)), new java.util.HashSet<>(vistos));
        // Unit values show four decimals, as Datos.numero renders them with 4.
        assertEquals(Datos.numero(1523.4512, 4), t.get(0).getValueAt(1, 1).toString());

        JTable afp = buscar(clase("classC2011"), JTable.class).get(0);
        // The pension table lists the five funds A to E, below its heading row.
        assertEquals(List.of("Fondo A", "Fondo B", "Fondo C", "Fondo D", "Fondo E"), columna(afp, 0, 1));
        assertEquals("71.254,32", afp.getValueAt(1, 1).toString());
    }

    @Test
    void listaDeFondosSeReleeSola() throws Exception {
        JTable t = buscar(clase("classC3501"), JTable.class).get(0);
        String valor = Datos.numero(1523.4512, 4);
        // Overwrites the cell on the event thread; only the screen's own reload can bring the
        // value back.
        EventQueue.invokeAndWait(() -> t.setValueAt("0,0000", 1, 1));   // a stale value on screen
        // esperar needs non-null, so a match maps to "" and a miss to null.
        esperar(() -> valor.equals(t.getValueAt(1, 1).toString()) ? "" : null);   // the timer reads the list again
    }

    @Test
    void portadaPorTipoYBusqueda() throws Exception {
        Component p = clase("classC35");
        // The type combo is the one whose model holds the searched type; the cast assumes a
        // DefaultComboBoxModel.
        JComboBox<?> tipos = buscar(p, JComboBox.class).stream()
                .filter(c -> ((javax.swing.DefaultComboBoxModel<?>) c.getModel()).getIndexOf("Accionario Internacional") >= 0)
                .findFirst().get();
        // The "Ir" button beside the combo, in the same parent.
        JButton ir = ir(tipos.getParent());
        EventQueue.invokeAndWait(() -> {
            tipos.setSelectedItem("Accionario Internacional");
            ir.doClick();
        });
        JTable ranking = buscar(tipos.getParent().getParent(), JTable.class).get(0);
        // Read from row 0, as this ranking has no heading row; the two funds are ordered by their
        // twelve-month return.
        assertEquals(List.of("Andes Global", "Cordillera Mundo"), columna(ranking, 0, 0));   // best 12 months first

        // The first text field is the search box, and its own "Ir" button sits in the same parent.
        JTextField campo = buscar(p, JTextField.class).get(0);
        JButton buscarFondo = ir(campo.getParent());
        EventQueue.invokeAndWait(() -> {
            // Lower-case text must still find the fund, so the search ignores case.
            campo.setText("andes global");
            buscarFondo.doClick();
        });
        // The result table is told apart by its five columns with "Fondo" in column 1, and waited
        // for, since it appears after the click.
        JTable r = esperar(() -> buscar(p, JTable.class).stream()
                .filter(k -> k.getColumnCount() == 5 && k.getColumnName(1).equals("Fondo")).findFirst().orElse(null));
        assertEquals(List.of("Andes Global"), columna(r, 1, 0));

        EventQueue.invokeAndWait(() -> {
            campo.setText("Nada Parecido");
            buscarFondo.doClick();
        });
        esperar(() -> buscar(p, JLabel.class).stream().filter(l -> String.valueOf(l.getText()).startsWith("No se encontraron"))
                .findFirst().orElse(null));
        // A search with no match leaves the five-column result table empty.
        assertEquals(0, buscar(p, JTable.class).stream().filter(k -> k.getColumnCount() == 5).findFirst().get().getRowCount());
    }

    @Test
    void fichaDelFondoElegidoEnLaPortada() throws Exception {
        System.setProperty("nemo.accion", "null");           // as the menu leaves it
        // "%20" is an encoded space in the fund's name.
        System.setProperty("nemo.fondo", "Andes%20Global");  // as a click on the cover sets it
        Class<?> d;
        try {
            // Loaded by reflection for the same reason as clase: the test is skipped while the
            // class is out of the build.
            d = Class.forName("Utiles.Plantillas.DefFichas");
        } catch (ClassNotFoundException e) {
            assumeTrue(false, "DefFichas no se compila todavía");
            return;
        }
        Component ficha = (Component) d.getConstructor(String.class)
                .newInstance("http://app.mercados.example/xml_vjava/fondos/ficha.asp?fondo=");
        Component hoja = buscar(ficha, JTabbedPane.class).get(0).getComponentAt(0);
        List<JTable> t = buscar(hoja, JTable.class);   // general data, unit value, returns, funds of the type
        assertEquals("Andes Global", t.get(0).getValueAt(0, 1).toString());
        // The unit value shows four decimals.
        assertEquals("184,5530", t.get(1).getValueAt(0, 1).toString());
        assertEquals("15,40", t.get(2).getValueAt(3, 1).toString());
        // The fourth table lists the funds of the fund's type ACI, in the file's order.
        assertEquals(fondos("CL", "ACI"), columna(t.get(3), 0, 0));
        assertTrue(buscar(hoja, JLabel.class).stream().anyMatch(l -> "Andes Administradora General de Fondos S.A.".equals(l.getText())));
    }
}
