/*
 * Combines an AWT toolbar and a double-buffered canvas into a stock chart. Toolbar actions lead to
 * setPrimarySymbol, cambiarPeriodo, alternarIndicador or editarPropiedades. Loading runs a
 * DataFeedManager on a worker thread and passes its ChartMode back through invokeLater; armar then
 * turns the series and the chosen indicators into panes (Zona) of drawable series. Each paint
 * splits the canvas height among panes by weight, scales every pane to its series' range and draws
 * the user's drawings over the price pane only, whose last pixel bounds the mouse handler reuses.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

/**
 * The chart: a toolbar (symbol form, favourite symbols, daily or intraday, indicators, drawing
 * tools, properties) over a surface with the price pane (candles for daily bars, a line for
 * intraday trades, the overlay indicators and the user's drawings), the volume pane, one pane per
 * added indicator and the date axis. The series is loaded from the DataProvider in the background
 * when a symbol is set, or when the chart is first shown if none was; the provider reads its
 * sources from the DailyDataSource/IntradayDataSource system properties, which callers set after
 * building the chart.
 */
public class ChartPanel extends Panel implements Observer {

    /** Indicators the user can add; the first two are drawn over the prices. */
    static final int INDICADORES = 28, SOBRE_PRECIO = 2;

    private final Properties propiedades;
    private final DataProvider proveedor;
    private final Frame owner;
    private final LocalizedStrings textos = new LocalizedStrings();
    /**
     * ajustes holds per-series colours and widths, extras the background and grid colours; a
     * confirmed properties dialog replaces both.
     */
    private ChartSettings ajustes = new ChartSettings(), extras = new ChartSettings();

    private String simbolo;
    /**
     * eliminado, set by dispose, stops new symbols and drops pending load results; cargando drives
     * the status text and the centred message.
     */
    private boolean intradia, cargando, eliminado;
    private ChartMode serie;
    private final Vector<Integer> indicadores = new Vector<>();
    private final Vector<Zona> zonas = new Vector<>();
    private final Vector<DrawingTool> dibujos = new Vector<>();
    /**
     * nuevo is the drawing being dragged, from press to release; herramienta is the toolbar index:
     * 0 selects, 1 to 4 pick a drawing type.
     */
    private DrawingTool nuevo;
    private int herramienta;
    private TickAxisPainter eje;

    private final TextField campoSimbolo = new TextField(8);
    private final Button ver = new Button("Ver");
    private final Choice favoritos = new Choice(), periodo = new Choice();
    private final Label estado = new Label("            ");
    private final PopupMenu menuIndicadores = new PopupMenu();
    /**
     * Array index i is the indicator index passed to crear and alternarIndicador.
     */
    final CheckMenuItemAdapter[] itemsIndicadores = new CheckMenuItemAdapter[INDICADORES];
    private final ImageToggleButton[] botones = new ImageToggleButton[5];
    private final Lienzo lienzo = new Lienzo();

    /** A horizontal band of the surface with its own value scale. */
    static final class Zona {
        final String titulo;
        final int peso;
        final Vector<IndicatorSeries> series = new Vector<>();
        final LinearScale escala = new LinearScale();
        /**
         * Pixel bounds are refreshed on every paint; the mouse handler reads those of pane 0 from
         * the last paint.
         */
        int arriba, abajo;

        /**
         * peso is a relative height weight: price 6, volume 2, each indicator 3.
         */
        Zona(String titulo, int peso) {
            this.titulo = titulo;
            this.peso = peso;
        }
    }

    /**
     * @param properties the chart's configuration (PrimarySymbol is shown when no symbol is set)
     * @param provider source of the price series
     * @param owner frame of the chart's dialogs; null: the window holding the chart
     */
    public ChartPanel(Properties properties, DataProvider provider, Frame owner) {
        // An empty fallback lets addNotify read PrimarySymbol without a null check.
        this.propiedades = properties == null ? new Properties() : properties;
        this.proveedor = provider;
        this.owner = owner;
        // The third argument is the width; grosor turns the -1 entries into 0.
        ajustes.put("Alza", Color.green.darker(), -1);
        ajustes.put("Baja", Color.red, -1);
        ajustes.put("Linea", Color.blue, 1);
        ajustes.put("Volumen", Color.gray, -1);
        ajustes.put("Indicador", Color.blue.darker(), 0);
        extras.put("Fondo", Color.white, -1);
        extras.put("Grilla", new Color(225, 225, 225), -1);

        setLayout(new BorderLayout());
        BorderedPanel barra = new BorderedPanel(new FlowLayout(FlowLayout.LEFT, 4, 2), 1, new Insets(1, 3, 1, 3));
        barra.add(campoSimbolo);
        barra.add(ver);
        // The button and Enter in the field both chart the typed text; setPrimarySymbol ignores
        // blanks.
        ver.addActionListener(e -> setPrimarySymbol(campoSimbolo.getText()));
        campoSimbolo.addActionListener(e -> setPrimarySymbol(campoSimbolo.getText()));
        barra.add(favoritos);
        favoritos.addItemListener(e -> setPrimarySymbol(favoritos.getSelectedItem()));
        periodo.add("Diario");
        periodo.add("Intrad\u00eda");
        periodo.addItemListener(e -> cambiarPeriodo(periodo.getSelectedIndex() == 1));
        barra.add(periodo);

        Button indicadoresBoton = new Button("Indicadores");
        for (int i = 0; i < INDICADORES; i++) {
            final int k = i;
            // A null source builds the indicator only to read its menu name.
            itemsIndicadores[i] = new CheckMenuItemAdapter(crear(i, null).getName(), false);
            // The item's checked state after the click decides whether the indicator is added or
            // removed.
            itemsIndicadores[i].addItemListener(e -> alternarIndicador(k, itemsIndicadores[k].isChecked()));
            menuIndicadores.add(itemsIndicadores[i].getMenuItem());
        }
        // A PopupMenu must belong to a component before show, so it is attached to the panel and
        // shown under the button.
        add(menuIndicadores);
        indicadoresBoton.addActionListener(e -> menuIndicadores.show(indicadoresBoton, 0, indicadoresBoton.getHeight()));
        barra.add(indicadoresBoton);

        RadioManager grupo = new RadioManager();
        String[][] iconos = {{"cursor", "Seleccionar"}, {"tendencia", "L\u00ednea de tendencia"},
            {"horizontal", "L\u00ednea horizontal"}, {"fibonacci", "Niveles de Fibonacci"}, {"retroceso", "Retrocesos"}};
        for (int i = 0; i < botones.length; i++) {
            final int k = i;
            // The RadioManager makes the five toggles exclusive; the selection tool starts
            // pressed.
            botones[i] = new ImageToggleButton("/img/grafico/" + iconos[i][0] + ".png", iconos[i][1], grupo, i == 0);
            // Only stores the tool; the next mouse press on the canvas acts on it.
            botones[i].addActionListener(e -> herramienta = k);
            barra.add(botones[i]);
        }
        Button borrar = new Button("Borrar dibujos");
        borrar.addActionListener(e -> { dibujos.clear(); lienzo.repaint(); });
        barra.add(borrar);
        Button propiedadesBoton = new Button("Propiedades");
        propiedadesBoton.addActionListener(e -> editarPropiedades());
        barra.add(propiedadesBoton);
        barra.add(estado);
        add(barra, BorderLayout.NORTH);
        add(lienzo, BorderLayout.CENTER);
    }

    /** Builds indicator i of the menu on a source (null gives an unusable one, for its name). */
    static Indicator crear(int i, FnChartsDataSource d) {
        // Indices below SOBRE_PRECIO (0 and 1) are drawn on the price pane, the rest in their own
        // pane; default serves 27 and any other index.
        switch (i) {
            case 0:  return new SingleParamIndicator("MA - Media m\u00f3vil (20)", new int[] {20}, d);
            case 1:  return new StandardDeviationBands("SDB - Bandas de desviaci\u00f3n (20, 2)", new int[] {20, 2}, d);
            case 2:  return new BalanceOfPowerIndicator(new int[] {14}, d);
            case 3:  return new BollingerOscillator(new int[] {20}, d);
            case 4:  return new ChaikinMoneyFlowIndicator(new int[] {20}, d);
            case 5:  return new ChaikinOscillator(new int[] {3, 10}, d);
            case 6:  return new CommodityChannelIndex(new int[] {20}, d);
            case 7:  return new DirectionalMovementIndex(new int[] {14, 14}, d);
            case 8:  return new FastStochastic(new int[] {14, 3}, d);
            case 9:  return new FastStochastic2(new int[] {14, 20, 80}, d);
            case 10: return new ForceIndex(new int[] {13}, d);
            case 11: return new IntradayMomentumIndex(new int[] {14, 30, 70}, d);
            case 12: return new Macd(new int[] {12, 26, 9}, d);
            case 13: return new MomentumIndicator(new int[] {10, 5}, d);
            case 14: return new PercentageVolumeOscillator(new int[] {12, 26}, d);
            case 15: return new PriceOscillator(new int[] {5, 20, 9}, d);
            case 16: return new PriceVolumeTrend(d);
            case 17: return new RelativeStrengthIndex(new int[] {14, 70, 30}, d);
            case 18: return new RelativeVolatilityIndex(new int[] {14, 10}, d);
            case 19: return new SlowStochasticD(new int[] {14, 3, 3}, d);
            case 20: return new StandardDeviation(new int[] {20}, d);
            case 21: return new StochasticSlow(new int[] {14, 3, 3}, d);
            case 22: return new TrendDeviation(new int[] {20}, d);
            case 23: return new UltimateOscillator(new int[] {7, 14, 28}, d);
            case 24: return new VR(new int[] {14}, d);
            case 25: return new VolumeRateOfChangeIndicator(new int[] {12}, d);
            case 26: return new WilliamsAccDist(d);
            default: return new WilliamsAccumDist2(d);
        }
    }

    /** Adds the symbols to the favourites list; choosing one charts it. */
    public void addFavoriteSymbols(String[] symbols) {
        for (int i = 0; symbols != null && i < symbols.length; i++) {
            String s = symbols[i].trim();
            // Blank entries count as already present, so they are skipped; duplicates are matched
            // by exact trimmed text.
            boolean esta = s.isEmpty();
            for (int k = 0; k < favoritos.getItemCount() && !esta; k++)
                esta = favoritos.getItem(k).equals(s);
            if (!esta) favoritos.add(s);
        }
        // Keeps the list showing the charted symbol after items are added.
        if (simbolo != null) favoritos.select(simbolo);
    }

    /** Charts a symbol: clears the drawings and loads its series. */
    public void setPrimarySymbol(String symbol) {
        // Blank symbols and calls after dispose are ignored.
        if (symbol == null || symbol.trim().isEmpty() || eliminado) return;
        simbolo = symbol.trim();
        campoSimbolo.setText(simbolo);
        favoritos.select(simbolo);
        // Drawings are stored in the old series' value coordinates, so each new symbol drops them.
        dibujos.clear();
        cargar();
    }

    /** Hides the symbol field and its button; the favourites list stays. */
    public void hideSymbolEntryForm() {
        campoSimbolo.setVisible(false);
        ver.setVisible(false);
        validate();
    }

    /** Releases the series, the drawings and the images; the chart shows nothing afterwards. */
    public void dispose() {
        eliminado = true;
        serie = null;
        zonas.clear();
        dibujos.clear();
        for (ImageToggleButton b : botones) b.dispose();
        lienzo.imagen = null;
        lienzo.repaint();
    }

    /** On first display, a chart without symbol shows PrimarySymbol or the first favourite. */
    public void addNotify() {
        super.addNotify();
        // Acts only while no symbol was ever set. Tries PrimarySymbol, then the first favourite; a
        // null result is ignored, leaving the "enter a symbol" message.
        if (simbolo == null)
            setPrimarySymbol(propiedades.getProperty("PrimarySymbol",
                favoritos.getItemCount() > 0 ? favoritos.getItem(0) : null));
    }

    void cambiarPeriodo(boolean intraday) {
        // Choosing the period already shown does nothing.
        if (intraday == intradia) return;
        intradia = intraday;
        // Keeps the Choice in step when this is called from code.
        periodo.select(intraday ? 1 : 0);
        dibujos.clear();
        if (simbolo != null) cargar();
    }

    void alternarIndicador(int i, boolean agregar) {
        // Removing first keeps each index at most once; re-adding moves it to the end, so panes
        // follow the order of checking.
        indicadores.remove(Integer.valueOf(i));
        if (agregar) indicadores.add(i);
        armar();
        lienzo.repaint();
    }

    private void cargar() {
        // Symbol and period are captured so the callback can tell whether its result is still
        // wanted.
        final String s = simbolo;
        final boolean intra = intradia;
        // The old series is cleared first, so painting shows the loading message instead of stale
        // data.
        serie = null;
        zonas.clear();
        cargando = true;
        estado.setText("Cargando...");
        lienzo.repaint();
        new Thread(() -> {
            DataFeedManager gestor = new DataFeedManager(proveedor);
            gestor.addObserver(this);
            gestor.addRequest(new DataRequest(s));
            gestor.loadAll(intra);
            // Null when the provider gave no usable series; mensaje then reports no data.
            ChartMode leida = gestor.isLoaded(s) ? gestor.getSeries(s) : null;
            EventQueue.invokeLater(() -> {
                // Stale results are dropped: if A is still loading when B is set, A's callback
                // sees s "A" against simbolo "B" and returns.
                if (eliminado || !s.equals(simbolo) || intra != intradia) return;
                serie = leida;
                cargando = false;
                estado.setText("");
                armar();
                lienzo.repaint();
            });
        }, "Grafico " + s).start();
    }

    /** Loading progress from the DataFeedManager, an Integer percentage. */
    public void update(Observable o, Object arg) {
        // Runs on the loader thread, so the label update is passed to the event thread; it is
        // skipped once loading has ended.
        EventQueue.invokeLater(() -> { if (cargando) estado.setText("Cargando " + arg + "%"); });
    }

    /** The series shown, or null while loading or when the symbol has no data. */
    ChartMode getSerie() { return serie; }

    boolean isCargando() { return cargando; }

    Vector<Zona> getZonas() { return zonas; }

    /** What the surface says instead of a chart, or null when it shows one. */
    String mensaje() {
        if (serie != null) return null;
        if (simbolo == null) return "Ingrese un s\u00edmbolo";
        return cargando ? "Cargando " + simbolo + "..." : "Sin datos para " + simbolo;
    }

    private Color color(String nombre) {
        ChartSettings.SeriesSettings s = ajustes.getSettings(nombre);
        if (s == null) s = extras.getSettings(nombre);
        // Looks in ajustes first, then extras, where Fondo and Grilla live.
        return s.getColor();
    }

    private int grosor(String nombre) {
        // Reads ajustes only; a negative width such as -1 becomes 0.
        return Math.max(ajustes.getSettings(nombre).getWidth(), 0);
    }

    /** Builds the panes and their series from the loaded series and the chosen indicators. */
    private void armar() {
        zonas.clear();
        // Without a series, zonas stays empty and the canvas shows the message.
        if (serie == null) return;
        double[] x = serie.getX(), o = serie.getOpen(), h = serie.getHigh(), l = serie.getLow(),
                 c = serie.getClose(), v = serie.getVolume();
        int n = x.length;
        // The x scale is a CategoryAxis fed every bar's x, so bars are evenly spaced whatever the
        // gaps between their dates or times.
        eje = new TickAxisPainter();
        eje.setAxisMode(2);
        eje.setScaleMode(serie.isIntraday() ? 2 : 1);
        eje.setTextFormat(serie.isIntraday() ? "HH:mm" : "dd/MM/yy");
        ((CategoryAxis) eje.getScale()).setValues(x);
        eje.setRange(x[0], x[n - 1]);
        eje.defaultColor = color("Grilla");

        // The title carries the last close; for example, 1234.5 shows as 1,234.50.
        Zona precio = new Zona(simbolo + "  " + new DecimalFormat("#,##0.00##").format(c[n - 1]), 6);
        // Intraday trades are drawn as a close line, daily bars as candles.
        if (serie.isIntraday()) {
            ThickLineSeries linea = new ThickLineSeries(n, grosor("Linea"));
            for (int i = 0; i < n; i++) linea.setPoint(x[i], c[i]);
            linea.setColor(color("Linea"));
            precio.series.add(linea);
        } else {
            CandleRenderer velas = new CandleRenderer(n);
            for (int i = 0; i < n; i++) velas.addCandle(x[i], o[i], h[i], l[i], c[i]);
            velas.setUpColor(color("Alza"));
            velas.setDownColor(color("Baja"));
            velas.setColor(color("Linea"));
            precio.series.add(velas);
        }
        zonas.add(precio);
        boolean hayVolumen = false;
        // The volume pane is added only when some bar has volume above 0.
        for (int i = 0; i < n; i++) hayVolumen |= v[i] > 0;
        if (hayVolumen) {
            Zona volumen = new Zona("Volumen", 2);
            HistogramRenderer barras = new HistogramRenderer(n);
            for (int i = 0; i < n; i++) barras.addBar(x[i], v[i]);
            barras.setColor(color("Volumen"));
            volumen.series.add(barras);
            zonas.add(volumen);
        }
        // Pane indicators cycle through three colours by output index; overlays always use the
        // first.
        Color[] colores = {color("Indicador"), Color.red, Color.green.darker()};
        for (int k : indicadores) {
            Indicator ind = crear(k, serie);
            double[][] r = ind.evaluate();
            Zona zona = k < SOBRE_PRECIO ? precio : new Zona(ind.getName(), 3);
            for (int j = 0; r != null && j < r.length; j++) {
                IndicatorSeries s;
                // Macd's third output is drawn as bars, the others as lines.
                if (ind instanceof Macd && j == 2) {
                    HistogramRenderer barras = new HistogramRenderer(n);
                    // Plotting starts at the lookback, skipping bars without a valid value.
                    for (int i = ind.getLookback(j); i < n; i++) barras.addBar(x[i], r[j][i]);
                    s = barras;
                } else {
                    ThickLineSeries linea = new ThickLineSeries(n, grosor("Indicador"));
                    for (int i = ind.getLookback(j); i < n; i++) linea.setPoint(x[i], r[j][i]);
                    s = linea;
                }
                s.setColor(k < SOBRE_PRECIO ? colores[0] : colores[j % colores.length]);
                s.setTitle(ind.getName());
                // Only the first output of a pane indicator carries its level lines.
                if (j == 0 && k >= SOBRE_PRECIO) s.setGridLines(ind.getLevels());
                zona.series.add(s);
            }
            byte[] senales = ind.getSignals();
            // Markers sit on the first output's value at each bar whose signal is non-zero.
            if (r != null && senales != null) {
                SignalMarkers marcas = new SignalMarkers(n, null, null);
                for (int i = ind.getLookback(0); i < n; i++)
                    if (senales[i] != 0) marcas.setPoint(x[i], r[0][i], senales[i]);
                zona.series.add(marcas);
            }
            // The price pane is already in zonas, so only new panes are appended.
            if (zona != precio) zonas.add(zona);
        }
    }

    private void editarPropiedades() {
        Component c = this;
        while (owner == null && c != null && !(c instanceof Frame)) c = c.getParent();
        ChartPropertiesDialog d = new ChartPropertiesDialog(owner != null ? owner : (Frame) c,
            "Propiedades del gr\u00e1fico", ajustes, extras, textos);
        d.setVisible(true);
        // Cancel keeps the current settings. Confirm replaces both and rebuilds, because armar
        // bakes the colours into the series.
        if (!d.isConfirmed()) return;
        ajustes = d.getResult();
        extras = d.getExtraSettings();
        armar();
        lienzo.repaint();
    }

    /** The drawing surface, painted through an off-screen image. */
    private final class Lienzo extends Canvas {
        BufferedImage imagen;
        private final TextBox leyenda = new TextBox();
        private final AxisScale2 marcas = new AxisScale2();

        Lienzo() {
            leyenda.setFont(new Font("SansSerif", Font.BOLD, 11));
            leyenda.setSwatchHeight(6);
            MouseAdapter raton = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // Only presses inside the price pane count, using its bounds from the last
                    // paint.
                    Zona p = zonas.isEmpty() ? null : zonas.get(0);
                    if (p == null || e.getY() < p.arriba || e.getY() > p.abajo) return;
                    double vx = eje.getScale().toValue(e.getX()), vy = p.escala.toValue(e.getY());
                    if (herramienta == 0) {
                        // With the selection tool, a double click removes the first drawing hit;
                        // break ends the for-each right after the removal.
                        if (e.getClickCount() == 2)
                            for (DrawingTool t : dibujos)
                                if (t.hitTest(e.getX(), e.getY(), eje.getScale(), p.escala)) {
                                    dibujos.remove(t);
                                    break;
                                }
                    } else {
                        nuevo = herramienta == 1 ? new TrendLineDrawing() : herramienta == 2 ? new HorizontalLineDrawing()
                              : herramienta == 3 ? new FibonacciLevels() : new FibonacciRetracement();
                        nuevo.color = color("Linea");
                        // A press fixes the first point; dragging moves the last point.
                        nuevo.setPoint(0, vx, vy);
                        dibujos.add(nuevo);
                    }
                    repaint();
                }

                public void mouseDragged(MouseEvent e) {
                    if (nuevo == null || zonas.isEmpty()) return;
                    // y is converted with the price pane's scale even when the pointer has left
                    // that pane.
                    nuevo.setPoint(nuevo.getPointCount() - 1, eje.getScale().toValue(e.getX()), zonas.get(0).escala.toValue(e.getY()));
                    repaint();
                }

                public void mouseReleased(MouseEvent e) {
                    // Ends the drag; the next press starts a new drawing.
                    nuevo = null;
                }
            };
            addMouseListener(raton);
            addMouseMotionListener(raton);
        }

        public void update(Graphics g) {
            // Skips the default background clear, because paint covers the whole area with the
            // off-screen image.
            paint(g);
        }

        public void paint(Graphics g) {
            int w = getWidth(), h = getHeight();
            if (w <= 0 || h <= 0) return;
            // The image is reallocated only when the canvas size changes.
            if (imagen == null || imagen.getWidth() != w || imagen.getHeight() != h)
                imagen = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics b = imagen.getGraphics();
            pintar(b, w, h);
            b.dispose();
            g.drawImage(imagen, 0, 0, this);
        }

        private void pintar(Graphics g, int w, int h) {
            Color fondo = color("Fondo");
            g.setColor(fondo);
            g.fillRect(0, 0, w, h);
            g.setClip(0, 0, w, h);
            String m = mensaje();
            // With no series, only the message is drawn; an empty pane list with no message leaves
            // just the background.
            if (m != null || zonas.isEmpty()) {
                g.setColor(Color.gray);
                g.setFont(new Font("SansSerif", Font.PLAIN, 14));
                if (m != null) g.drawString(m, (w - g.getFontMetrics().stringWidth(m)) / 2, h / 2);
                return;
            }
            // Reserves 70 pixels on the right for the value labels.
            int derecha = w - 70, arriba = 4;
            eje.setBounds(new Rectangle(0, 0, w, h));
            int ejeY = eje.computeY(g);
            eje.setStartX(4);
            eje.setEndX(derecha);
            eje.gridTop = arriba;
            eje.gridBottom = ejeY;
            int pesos = 0;
            for (Zona z : zonas) pesos += z.peso;
            for (Zona z : zonas) {
                z.arriba = arriba;
                // Heights follow the weights. With ejeY 404 and weights 6, 2, 3 (sum 11): the
                // price pane spans 4–222, volume 222–294 and the indicator 294–403.
                z.abajo = arriba + (ejeY - 4) * z.peso / pesos;
                arriba = z.abajo;
            }
            eje.drawAxis(g);
            AxisScale xs = eje.getScale();
            for (Zona z : zonas) {
                double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
                for (IndicatorSeries s : z.series) {
                    // Infinite extremes are ignored.
                    if (!Double.isInfinite(s.getMin())) min = Math.min(min, s.getMin());
                    if (!Double.isInfinite(s.getMax())) max = Math.max(max, s.getMax());
                    // Histograms always include 0, so bars grow from the zero line.
                    if (s instanceof HistogramRenderer) { min = Math.min(min, 0); max = Math.max(max, 0); }
                }
                // No finite values gives 0..1; a flat series is widened by 1 each way. For
                // example, all closes at 10 give 9..11, then a 5% margin gives 8.9..11.1.
                if (min > max) { min = 0; max = 1; }
                if (min == max) { min -= 1; max += 1; }
                double margen = (max - min) * 0.05;
                z.escala.setRange(min - margen, max + margen);
                // The pixel range runs bottom to top, so higher values sit higher, with 18 pixels
                // at the top kept for the legend.
                z.escala.setPixelRange(z.abajo - 10, z.arriba + 18);
                ejeValores(g, z, derecha);
                // The clipped copy keeps series inside the pane; translating back lets them draw
                // in canvas coordinates.
                Graphics zg = g.create(0, z.arriba, derecha + 1, z.abajo - z.arriba);
                zg.translate(0, -z.arriba);
                for (IndicatorSeries s : z.series) s.draw(zg, xs, z.escala);
                if (z == zonas.get(0))
                    for (DrawingTool t : dibujos) {
                        // Horizontal lines are stretched across the plot width on every paint.
                        if (t instanceof HorizontalLineDrawing) ((HorizontalLineDrawing) t).setExtent(4, derecha);
                        t.paint(zg, fondo, xs, z.escala);
                    }
                zg.dispose();
                leyenda.setText(z.titulo);
                leyenda.setColor(z.series.isEmpty() ? Color.black : z.series.get(0).color);
                leyenda.draw(g, 6, z.arriba + 2);
                g.setColor(Color.gray);
                g.drawLine(0, z.abajo, w, z.abajo);
            }
        }

        /** Value labels and grid lines of a pane, at the right edge. */
        private void ejeValores(Graphics g, Zona z, int derecha) {
            marcas.setRange(z.escala.getStart(), z.escala.getEnd());
            // Roughly one label per 35 pixels, never fewer than 2.
            marcas.setLength(Math.max(2, (z.abajo - z.arriba) / 35));
            double paso = marcas.getLength() > 1 ? marcas.getValueAt(1) - marcas.getValueAt(0) : 1;
            // Decimals follow the step: 0.05 gives ceil(1.30) = 2, that is "#,##0.00"; a step of 1
            // or more gives none; the maximum is 4.
            int decimales = paso >= 1 ? 0 : Math.min(4, (int) Math.ceil(-Math.log10(paso)));
            DecimalFormat f = new DecimalFormat(decimales == 0 ? "#,##0" : "#,##0." + "0".repeat(decimales));
            g.setFont(new Font("SansSerif", Font.PLAIN, 10));
            for (int i = 0; i < marcas.getLength(); i++) {
                int y = (int) z.escala.toPixel(marcas.getValueAt(i));
                // Labels too near the pane's edges are skipped, keeping them clear of the legend
                // and the separator line.
                if (y < z.arriba + 6 || y > z.abajo - 2) continue;
                g.setColor(color("Grilla"));
                g.drawLine(4, y, derecha, y);
                g.setColor(Color.darkGray);
                g.drawString(f.format(marcas.getValueAt(i)), derecha + 4, y + 4);
            }
            g.drawLine(derecha, z.arriba, derecha, z.abajo);
        }
    }
}
