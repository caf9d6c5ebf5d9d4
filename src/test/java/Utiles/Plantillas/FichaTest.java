/*
 * Tests a symbol's tabbed sheet, built by calling BuscarClases.clase reflectively after logging in
 * once and starting PelviNex_2 for the whole class. ficha builds the sheet, abrir selects a tab on
 * the event thread and polls until it is enabled, and tabla, celda and filasDe read the last
 * JTable under a component. filas counts the matching Datos CSV rows that the expected row counts
 * come from. buscarCon drives a tab's search controls, and publicar repeats a push through
 * ServidorSimulado.actual() until the tab shows it. Each ficha call overwrites the nemo.accion
 * property, so only the latest sheet's symbol is in it.
 */
package Utiles.Plantillas;

import static PelviNex.PruebaBolsa.buscar;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import PelviNex.PelviNex_2;
import PelviNex.PruebaServidor;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import servidor.Datos;
import servidor.ServidorSimulado;

/**
 * The instrument sheet as a cover's row click opens it: BuscarClases.clase("classU04", fichas.asp?nemo=X)
 * with nemo.accion set, each tab loaded on its selection, against the stand-in's data set.
 */
class FichaTest {
    /**
     * Base address of the sheet page; ficha appends "?nemo=" and the symbol.
     */
    static final String FICHAS = "http://app.mercados.example/xml_vjava/fichas/fichas.asp";

    @BeforeAll
    static void ingresar() throws Exception {
        // Runs once before every test in the class. The locale is fixed before any window exists,
        // so expected strings such as "43.300,50" use the dot for grouping and the comma for
        // decimals.
        Locale.setDefault(new Locale("es", "CL"));   // the grouping the program's formatters expect
        PruebaServidor.ingresar("demo", "demo123");
        new PelviNex_2();   // the main application, with its push connection
    }

    /** The sheet of a symbol, built as BuscarClases builds it (skipped while the sheet is out of the build). */
    static JTabbedPane ficha(String nemo) throws Exception {
        // Set before the reflective call so it is in place while the sheet is built.
        System.setProperty("nemo.accion", nemo);
        Class<?> c;
        try {
            c = Class.forName("Utiles.Buscadores.BuscarClases");
        } catch (ClassNotFoundException e) {
            // assumeTrue(false) throws, so the test ends as skipped instead of failed; the return
            // after it only satisfies the compiler.
            assumeTrue(false, "BuscarClases no se compila todavía");
            return null;
        }
        // clase is found by its exact eight parameter types and called on an instance made with
        // the public no-argument constructor. Only the type "classU04" and the URL are real; the
        // rest are empty strings, null or false.
        Component f = (Component) c.getMethod("clase", String.class, String.class, String.class, JFrame.class, boolean.class,
                String.class, JDesktopPane.class, String.class).invoke(c.getConstructor().newInstance(),
                "classU04", FICHAS + "?nemo=" + nemo, "", null, false, "", null, null);
        // The tab pane is taken as the first child of the returned component; the casts throw if
        // the layout differs.
        return (JTabbedPane) ((Container) f).getComponent(0);
    }

    /** Selects a tab as a click does and waits until DefFichas has loaded it. */
    static Component abrir(JTabbedPane p, String titulo) throws Exception {
        int k = p.indexOfTab(titulo);
        // invokeAndWait returns once the selection and its change listeners have run on the event
        // thread.
        EventQueue.invokeAndWait(() -> p.setSelectedIndex(k));
        esperar(() -> p.getComponentAt(k).isEnabled());
        return p.getComponentAt(k);
    }

    static void esperar(BooleanSupplier c) throws InterruptedException {
        // Polls at most 150 times, 100 ms apart (about 15 s). The final assert checks once more,
        // so a timeout fails the test instead of passing silently.
        for (int i = 0; i < 150 && !c.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(c.getAsBoolean());
    }

    static <T> T uno(Component c, Class<T> tipo) {
        // The first match in the list buscar fills; get(0) throws IndexOutOfBoundsException when
        // nothing matches.
        return buscar(c, tipo, new ArrayList<>()).get(0);
    }

    static JTable tabla(Component c) {
        List<JTable> l = buscar(c, JTable.class, new ArrayList<>());
        // The last table found is used, and null when the tab has none.
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The rows of the tab's table, -1 while a search is replacing it. */
    static int filasDe(Component c) {
        JTable t = tabla(c);
        return t == null ? -1 : t.getRowCount();
    }

    static String celda(JTable t, int fila, String columna) {
        // Row and column go to the model, so the row is a model row that sorting does not move. A
        // missing header name makes getColumnIndex throw IllegalArgumentException, and a null
        // value comes back as "null".
        return String.valueOf(t.getModel().getValueAt(fila, t.getColumnModel().getColumnIndex(columna)));
    }

    static long filas(String archivo, String nemo, String prefijo) {
        // Counts rows whose first field is the symbol and whose second starts with the prefix. An
        // empty prefix counts every row of the symbol; "202410" counts only the October 2024 rows
        // that historicoPorRangoDeFechas expects.
        return Datos.leer(archivo).stream().filter(f -> f[0].equals(nemo) && f[1].startsWith(prefijo)).count();
    }

    static void buscarCon(Component tab, String... opciones) throws Exception {
        // Everything runs in one event-thread task, so every choice is made before any click. Each
        // combo is offered every option in turn, and a non-editable JComboBox ignores items not in
        // its list, so it keeps the last option it holds. Buttons whose text is an option are
        // selected, then each "Buscar" button is clicked.
        EventQueue.invokeAndWait(() -> {
            for (JComboBox<?> cb : buscar(tab, JComboBox.class, new ArrayList<>()))
                for (String o : opciones) cb.setSelectedItem(o);
            for (AbstractButton b : buscar(tab, AbstractButton.class, new ArrayList<>()))
                if (List.of(opciones).contains(b.getText())) b.setSelected(true);
            for (AbstractButton b : buscar(tab, AbstractButton.class, new ArrayList<>()))
                if (b.getText().equals("Buscar")) b.doClick();
        });
    }

    /** Publishes on a channel until the tab shows the message (its subscription may still be on its way). */
    static void publicar(String canal, String json, BooleanSupplier recibido) throws InterruptedException {
        // At most 20 publishes, each followed by up to 10 checks 100 ms apart, which gives about
        // 20 s before the final assert fails.
        for (int i = 0; i < 20 && !recibido.getAsBoolean(); i++) {
            ServidorSimulado.actual().publicar(canal, json);
            for (int k = 0; k < 10 && !recibido.getAsBoolean(); k++) Thread.sleep(100);
        }
        assertTrue(recibido.getAsBoolean());
    }

    @Test
    void pestanasDeUnaAccion() throws Exception {
        JTabbedPane p = ficha("SQM-B");
        List<String> titulos = new ArrayList<>();
        for (int k = 0; k < p.getTabCount(); k++) titulos.add(p.getTitleAt(k));
        // The exact titles and their order for a stock.
        assertEquals(List.of("Resumen", "Intradía", "Gráfico", "Histórico", "Hechos esenciales", "FECU", "Sector", "Mercado",
                "Noticias", "Descripción"), titulos);
        Datos.Instrumento sqm = Datos.buscar("SQM-B");
        // Tab 0 is built with the sheet itself, so its price label is checked without selecting
        // it.
        assertTrue(buscar(p.getComponentAt(0), JLabel.class, new ArrayList<>()).stream()
                .anyMatch(l -> l.getText().equals(Datos.numero(sqm.precio))));
        JTable intradia = tabla(abrir(p, "Intradía"));
        assertEquals(filas("intradia.csv", "SQM-B", ""), intradia.getRowCount());
        // Model row 0 carries the current price.
        assertEquals(Datos.numero(sqm.precio), celda(intradia, 0, "Precio"));
        int hora = intradia.getColumnModel().getColumnIndex("Hora");
        // The first toggle sorts the Hora column ascending. The loop then reads view rows, and
        // string comparison of the times must rise strictly.
        intradia.getRowSorter().toggleSortOrder(intradia.convertColumnIndexToModel(hora));
        for (int r = 1; r < intradia.getRowCount(); r++)   // the 12:00 trade after the morning ones
            assertTrue(intradia.getValueAt(r - 1, hora).toString().compareTo(intradia.getValueAt(r, hora).toString()) < 0);
        JTable historico = tabla(abrir(p, "Histórico"));
        // One row more than the CSV holds for the symbol, and model row 0 dated 06/12/2024.
        assertEquals(filas("historico.csv", "SQM-B", "") + 1, historico.getRowCount());
        assertEquals("06/12/2024", celda(historico, 0, "Fecha"));
        assertEquals(filas("hechos.csv", "SQM-B", ""), tabla(abrir(p, "Hechos esenciales")).getRowCount());
        assertEquals(3, tabla(abrir(p, "FECU")).getRowCount());
        assertTrue(tabla(abrir(p, "Noticias")).getRowCount() > 0);
        // Counts ACC instruments of the same sector in any country, since the country filter is
        // null.
        assertEquals(Datos.instrumentos("ACC", null).stream().filter(i -> i.sector.equals(sqm.sector)).count(),
                tabla(abrir(p, "Sector")).getRowCount());
        assertTrue(uno(abrir(p, "Descripción"), JTextComponent.class).getText().contains(sqm.nombre));
        // An unknown symbol gives a sheet with no tabs at all.
        assertEquals(0, ficha("NOEXISTE").getTabCount());
    }

    @Test
    void transaccionPublicadaEnElCanalIntradia() throws Exception {
        // The loop runs past the table and throws if no row holds "DJI". f copies the index
        // because the lambdas need an effectively final variable.
        JTable indices = tabla(abrir(ficha("DJI"), "Índices"));
        int fila = 0;
        while (!celda(indices, fila, "Índice").equals("DJI")) fila++;
        int f = fila;
        // "ultimo" 43300.5 must show as "43.300,50", and the 11:45:30 timestamp as "11:45".
        publicar("/VF5INDINT_FIX", "{\"nemotecnico\":\"DJI\",\"estado_mercado\":\"A\",\"fecha\":\"2024-12-06 11:45:30\","
                + "\"ultimo\":\"43300.5\",\"variacion\":\"279.7\",\"variacion_porcentaje\":\"0.65\"}",
                () -> celda(indices, f, "Precio").equals("43.300,50"));
        assertEquals("11:45", celda(indices, f, "Hora"));
        esperar(() -> indices.getCellRenderer(f, 0).getTableCellRendererComponent(indices, "", false, false, f, 0)
                .getBackground().equals(new java.awt.Color(20, 154, 14)));   // the rise blinks green

        JTable dolar = tabla(abrir(ficha("USDCLP"), "Intradía"));
        int n = dolar.getRowCount();
        // The wait is keyed on row 0 showing the pushed time; compra 946.1 then shows as "946,10".
        publicar("/VF2USDINT", "{\"tendencia\":\"+\",\"fecha\":\"2024-12-06 15:59:59\",\"compra\":\"946.1\",\"venta\":\"946.3\","
                + "\"variacion_porcentaje\":\"-0.21\",\"variacion\":\"-2\",\"minimo\":\"944.8\",\"maximo\":\"949.2\",\"promedio\":\"946.9\"}",
                () -> celda(dolar, 0, "Hora").equals("15:59:59"));
        assertEquals("946,10", celda(dolar, 0, "Compra"));   // the new trade on top, the others one row down
        assertEquals(n, dolar.getRowCount());
    }

    @Test
    void transaccionEnElTableroDeUnIndice() throws Exception {
        JTable colcap = tabla(abrir(ficha("COLCAP"), "Intradía"));
        // Waits for "precio" 1400.5 to appear as "1.400,50" in the "Ultima" column of row 0.
        publicar("/VF53COLCAPCO", "{\"nemotecnico\":\"COLCAP\",\"fecha\":\"2024-12-06 11:47:30\",\"precio\":\"1400.5\","
                + "\"anterior\":\"1379.9\",\"variacion_porcentaje\":\"1.49\",\"maximo\":\"1401\",\"minimo\":\"1377\"}",
                () -> celda(colcap, 0, "Ultima").equals("1.400,50"));
        esperar(() -> colcap.getCellRenderer(0, 0).getTableCellRendererComponent(colcap, "", false, false, 0, 0)
                .getBackground().equals(new java.awt.Color(20, 154, 14)));   // the rise blinks green
    }

    @Test
    void cotizacionMovidaEsLaTransaccionMasNuevaDelIntradia() throws Exception {
        // Moves the USDCLP quote to 957 before the sheet opens. The stream is opened and closed
        // only to send the request.
        new java.net.URL("http://app.mercados.example/xml_vjava/monedas/cotizar.asp?nemo=USDCLP&precio=957").openStream().close();
        JTable dolar = tabla(abrir(ficha("USDCLP"), "Intradía"));
        assertEquals(filas("intradia.csv", "USDCLP", "") + 1, dolar.getRowCount());
        assertEquals("957,00", celda(dolar, 0, "Compra"));
        assertEquals("957,00", celda(dolar, 0, "Máximo"));
        // Expected percentage is (957 - anterior) * 100 / anterior, formatted with Datos.numero.
        assertEquals(Datos.numero((957 - Datos.buscar("USDCLP").anterior) * 100 / Datos.buscar("USDCLP").anterior), celda(dolar, 0, "%Var."));
    }

    @Test
    void datosDelDiaConPush() throws Exception {
        // tabla1 of the Resumen template in tab 0 is read directly from the model of rows and
        // columns.
        JTable dia = uno(ficha("SQM-B").getComponentAt(0), PlantillaResumen.class).tabla1;
        // The wait is keyed on row 3 showing acciones_negociadas 23456 as "23.456". Rows 0 and 1
        // must then hold maximo 42100 and minimo 41200.
        publicar("/FIX_CL", "{\"nemotecnico\":\"SQM-B\",\"fecha\":\"2024-12-06 12:10:05\",\"precio\":\"42000\","
                + "\"variacion\":\"450\",\"variacion_porcentaje\":\"1.08\",\"tendencia\":\"+\",\"precio_compra\":\"41990\","
                + "\"cantidad_compra\":\"100\",\"precio_venta\":\"42010\",\"cantidad_venta\":\"200\",\"monto\":\"4200000\","
                + "\"numero_acciones\":\"100\",\"maximo\":\"42100\",\"minimo\":\"41200\",\"monto_acumulado\":\"987654321\","
                + "\"acciones_negociadas\":\"23456\"}", () -> "23.456".equals(dia.getValueAt(3, 1)));
        assertEquals("42.100,00", dia.getValueAt(0, 1));
        assertEquals("41.200,00", dia.getValueAt(1, 1));
    }

    @Test
    void resumenDeUnaMonedaSigueRecargandoTrasUnaRespuestaVacia() throws Exception {
        // The route is pointed at an unknown symbol for 7 s, the label is blanked on the event
        // thread, and the route is restored. The test passes only if a later reload fills the
        // label with the earlier price again.
        PlantillaResumenMonedas r = uno(ficha("USDCLP").getComponentAt(0), PlantillaResumenMonedas.class);
        String ruta = r.ruta, precio = r.lValor.getText();
        r.ruta = ruta.replace("USDCLP", "NOEXISTE");   // the next reload gets an empty <resumen/>
        Thread.sleep(7000);
        EventQueue.invokeAndWait(() -> r.lValor.setText(""));
        r.ruta = ruta;
        esperar(() -> r.lValor.getText().equals(precio));   // a later reload fills it again
    }

    @Test
    void historicoPorRangoDeFechas() throws Exception {
        Component tab = abrir(ficha("SQM-B"), "Histórico");
        buscarCon(tab, "Octubre 2024");
        // Expects as many rows as October 2024 has in the CSV, with 31/10/2024 in model row 0;
        // January 2024 leaves none.
        esperar(() -> filasDe(tab) == filas("historico.csv", "SQM-B", "202410"));
        assertEquals("31/10/2024", celda(tabla(tab), 0, "Fecha"));
        buscarCon(tab, "Enero 2024");
        esperar(() -> filasDe(tab) == 0);
    }

    @Test
    void mercadoSinAccionesSeOrdena() throws Exception {
        Component tab = abrir(ficha("SQM-B"), "Mercado");
        buscarCon(tab, "Petroleo");   // a sector of Colombia only: no Chilean stock
        esperar(() -> filasDe(tab) == 0);
        // There is no assertion here: the test passes when sorting an empty table throws nothing,
        // because invokeAndWait rethrows such an exception wrapped in InvocationTargetException.
        EventQueue.invokeAndWait(() -> tabla(tab).getRowSorter().toggleSortOrder(2));   // a click on "Precio"
    }

    @Test
    void fecuPorPeriodo() throws Exception {
        Component tab = abrir(ficha("SQM-B"), "FECU");
        // Month, year, statement kind and section are chosen before "Buscar", and the result must
        // be four rows led by "Total pasivos corrientes".
        buscarCon(tab, "Junio", "2024", "Consolidado", "Pasivos");
        esperar(() -> filasDe(tab) == 4 && "Total pasivos corrientes".equals(tabla(tab).getValueAt(0, 1)));
        assertEquals("2.298.760", tabla(tab).getValueAt(0, 2));
    }
}
