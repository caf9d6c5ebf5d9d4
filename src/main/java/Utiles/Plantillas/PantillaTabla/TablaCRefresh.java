/*
 * Shows an XML-described table in a scrolling panel and keeps it current. TablaDataC reads one
 * element into shared panel fields: colors from colorData, column definitions from header celda
 * elements, and cell values from col elements into rows, which the anonymous model tm reads
 * directly. The constructors fill those fields before building the JTable, attach a row sorter
 * whose comparators setComparador picks by column tipo, and let caractTabla set renderers and
 * fixed widths. RemindTask reloads the route's document, compares column titles and fires data or
 * structure events on the event thread. A click in column 0 loads a detail panel, and the
 * insertarDato methods push a new row onto the top of the table.
 */
package Utiles.Plantillas.PantillaTabla;

import BrileVex.PanelCentral;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.DefFichas;
import Utiles.TiposSorter.DateComparator;
import Utiles.TiposSorter.DateHoraComparator;
import Utiles.TiposSorter.DoubleComparator;
import Utiles.TiposSorter.HrsComparator;
import Utiles.TiposSorter.StringComparator;

import PelviNex.Config.CargaArch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdom.Element;

/**
 * All table state lives in panel fields that tm, the renderers, the mouse listeners and RemindTask
 * read. TablaDataC replaces these arrays whole rather than editing them.
 */
public class TablaCRefresh extends JPanel {

    //variables para el timer
    private final int TEN_SECONDS = 10000;

    /**
     * Each panel gets its own Timer. The pcl listener cancels it once the panel is disabled, and a
     * cancelled Timer cannot be scheduled again.
     */
    Timer timer = new Timer();
    /**
     * Route passed to BuscarXml.getXmlxRuta on each refresh. It stays null in the one-argument
     * constructor.
     */
    String rutaActual;

    public JTable tabla;
    Color cFondo;
    Color cGrid;
    Font fFuente;
    /**
     * Icon paths, loaded through CargaArch in the constructors. getIcon chooses among the loaded
     * icons.
     */
    String sIconUp = "img/up.gif";
    ImageIcon ICON_UP = null;
    String sIconDown = "img/down.gif";
    ImageIcon ICON_DOWN = null;
    String sIconBlank = "img/spacer.gif";
    ImageIcon ICON_BLANK = null;
    /**
     * One ColumnData per header celda. Its length is the model's column count and bounds the
     * caractTabla loop.
     */
    public ColumnData columnNames[];
    /**
     * Indexed rows[g][s]: g is the col element and s the column. generaRows replaces the whole
     * array, and tm reads it without copying.
     */
    public Object[][] rows;
    /**
     * Text of each header celda. generaRows keeps a row child only when the child's element name
     * is in this vector.
     */
    public Vector valor;
    /**
     * Type string from each header's tipo attribute. It chooses the sort comparator and the cell
     * value class.
     */
    public Object tipo[];
    /**
     * Value of the last color attribute seen among header cells, or "false" when none has one.
     */
    public String campoVar;
    /**
     * Each column's color attribute, or the literal text "null" when the attribute is absent.
     */
    public Object colorsi[];
    /**
     * Header cell text per column. generaRows compares it with campoVar to find the column whose
     * color drives the row.
     */
    public Object nombColor[];
    /**
     * Value of the last link attribute among header cells, or "false". The mouse listeners do
     * nothing while it is "false".
     */
    public String linkAcc;
    public int ancho;
    public int alinear;
    public int m_sortCol = 0;
    public boolean m_sortAsc = true;
    protected Date m_date;
    CaractData cData;
    public Color cString;
    public Color cString2;
    public Color cVarPos;
    public Color cVarNeg;
    JScrollPane jspane;
    Element root;

    /**
     * Result of the last structure comparison. The route constructor sets it to true after
     * loading.
     */
    boolean actEstru = false;
    /**
     * Document most recently loaded from rutaActual, read by leeTabla.
     */
    Element raiz;
    BuscarXml bus;
    Barra barra;
    /**
     * Cursor the table had before hovering changed it. It is restored whenever the pointer leaves
     * column 0.
     */
    Cursor cursorAntiguo;

    /**
     * Holds a BlinkVF only when the route constructor built it. caractTabla checks for null to
     * decide how column 0 is rendered.
     */
    public TableCellRenderer blinkCellRenderer = null;

    /**
     * Builds the table from ra, then loads the document at r into the same fields. The timer is
     * started or cancelled depending on the route.
     */
    public TablaCRefresh(Element ra, String r) {

        this.rutaActual = r;
        // This must run before new JTable(tm): the JTable asks tm for its column count, and tm
        // reads columnNames, which is null until this call.
        TablaDataC(ra);

        // These static getters run after TablaDataC has built CaractData from the colorData text.
        cFondo = CaractData.getColor("fondo");
        fFuente = CaractData.getFuente();
        cGrid = CaractData.getColor("grid");

        CargaArch cArch = new CargaArch();

        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);

        tabla = new JTable(tm);
        // The blink renderer becomes the default for every Object cell. caractTabla also sets it
        // explicitly on column 0.
        blinkCellRenderer = new BlinkVF(tabla);
        tabla.setDefaultRenderer(Object.class, blinkCellRenderer);

        jspane = new JScrollPane();

        // The sorter wraps tm. setComparador needs tipo, which TablaDataC has already filled.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tabla.getModel());
        tabla.setRowSorter(sorter);

        tabla.addMouseMotionListener(mouseMot);
        tabla.addMouseListener(mouseLis);
        // Captured before any hover changes the cursor, so mouseMoved has the original to restore.
        cursorAntiguo = tabla.getCursor();

        setComparador(sorter);

        // With this on, cell updates fired by tm.setValueAt cause a re-sort when a sort key is
        // active.
        sorter.setSortsOnUpdates(true);

        bus = new BuscarXml();
        // The route's document overwrites the arrays built from ra. No model event is fired here;
        // the table reads the new rows when it repaints.
        raiz = bus.getXmlxRuta(rutaActual);

        TablaDataC(raiz);

        actEstru = true;

        caractTabla();

        jspane.getViewport().add(tabla);
        jspane.getViewport().setBackground(cFondo);

        tabla.setVisible(true);
        tabla.getTableHeader().setVisible(true);

        // With auto-resize off, the fixed widths from caractTabla hold and the scroll pane scrolls
        // horizontally.
        tabla.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Keeping view column order equal to model order lets the mouse handlers treat view column
        // 0 as model column 0.
        tabla.getTableHeader().setReorderingAllowed(false);
        setLayout(new GridLayout());
        add(jspane);

        // Any property change on this panel reaches pcl. Only disabling the panel acts on the
        // timer.
        addPropertyChangeListener(pcl);

        // Only this route refreshes on a schedule. The first run is immediate, then one runs every
        // TEN_SECONDS on the Timer's own background thread. Any other route cancels the unused
        // Timer so that its thread ends.
        if (rutaActual.contains("www.mercado-datos.example/xml_vjava/acciones/ficha/Intradia.asp")) {
            timer.scheduleAtFixedRate(new RemindTask(), 0, TEN_SECONDS);
        } else {
            timer.cancel();
        }

    }

    /**
     * This builds a static table from ra, with no blink renderer, no reload from a route and no
     * timer: the Timer is cancelled at the end so that its thread ends.
     */
    public TablaCRefresh(Element ra) {

        // As in the other constructor, the model needs columnNames before the JTable is created.
        TablaDataC(ra);

        cFondo = CaractData.getColor("fondo");
        fFuente = CaractData.getFuente();
        cGrid = CaractData.getColor("grid");

        CargaArch cArch = new CargaArch();

        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);

        tabla = new JTable(tm);
        jspane = new JScrollPane();

        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tabla.getModel());
        tabla.setRowSorter(sorter);

        tabla.addMouseMotionListener(mouseMot);
        tabla.addMouseListener(mouseLis);
        cursorAntiguo = tabla.getCursor();

        setComparador(sorter);

        sorter.setSortsOnUpdates(true);

        // Rebuilds the same arrays from ra a second time, again without firing a model event.
        TablaDataC(ra);

        caractTabla();

        jspane.getViewport().add(tabla);
        jspane.getViewport().setBackground(cFondo);

        tabla.setVisible(true);
        tabla.getTableHeader().setVisible(true);

        tabla.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tabla.getTableHeader().setReorderingAllowed(false);

        setLayout(new GridLayout());
        add(jspane);

        addPropertyChangeListener(pcl);

        timer.cancel();

    }

    /**
     * JComponent.setEnabled fires an "enabled" property change, so disabling this panel, as
     * mouseClicked does to the panel it replaces, stops its refresh for good.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The listener is only added to this panel, so the source is this JPanel.
            JPanel jp = (JPanel) evt.getSource();
            if (!jp.isEnabled()) {
                timer.cancel();
            }
        }
    };

    MouseMotionListener mouseMot = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
            // Skips the hover effect entirely when no header cell declared a link.
            if (!linkAcc.equals("false")) {
                TableColumnModel colModel = tabla.getColumnModel();
                // getColumnIndexAtX returns a view index, or -1 past the last column. Only index 0
                // shows the hand cursor.
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla.setCursor(cursorAntiguo);
                }
            }
        }
    };

    MouseListener mouseLis = new MouseListener() {

        public void mouseClicked(MouseEvent e) {
            if (!linkAcc.equals("false")) {
                TableColumnModel colModel = tabla.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                // The row is derived from the pointer height. For example, y = 47 with a row
                // height of 16 gives row 2, the third visible row; tabla.getValueAt takes view
                // indexes.
                int row = e.getY() / tabla.getRowHeight();
                if (column == 0) {
                    // The text of the clicked column 0 cell is used as the nemo.
                    String nom_acc = tabla.getValueAt(row, 0).toString();

                    final String texto = nom_acc;
                    final String txto = "Cargando Ficha " + texto;
                    String textoFinal;

                    //reemplazo caracteres del nemo
                    textoFinal = texto;
                    // Makes the value fit a query string. For example, "AB C&D" becomes
                    // "AB%20C@D".
                    if (textoFinal.contains("&")) {
                        textoFinal = textoFinal.replace("&", "@");
                    }
                    if (textoFinal.contains(" ")) {
                        textoFinal = textoFinal.replace(" ", "%20");
                    }

                    // For example, linkAcc "L" with nemo "AB%20C@D" gives "L?nemo=AB%20C@D".
                    final String rutaFichAcc = linkAcc + "?nemo=" + textoFinal;

                    // Publishes the encoded nemo as a JVM-wide system property for other code to
                    // read.
                    System.setProperty("nemo.accion", textoFinal);

                    //manejar en hilos
                    Runnable miRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // A one-element array lets the later event-thread runnables reach the
                            // Barra created on the event thread. It stays null if creation failed
                            // or has not yet run, hence the null checks.
                            final Barra[] miBarra = new Barra[1];
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        barra = new Barra();
                                        miBarra[0] = barra;
                                        barra.iniciar(txto);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            });

                            try {

                                System.out.println(rutaFichAcc);

                                // DefFichas is built on this worker thread, so loading does not
                                // block the UI; only the panel swap goes back to the event thread.
                                final JPanel pNuevo = new DefFichas(rutaFichAcc);
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        try {

                                // The split pane's bottom component is a holder panel. Its first
                                // child is disabled before removal; if that child is a
                                // TablaCRefresh, its pcl cancels its timer.
                                JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                                // An empty holder makes getComponent(0) throw. The exception is
                                // printed and the progress bar is still cancelled below.
                                JComponent pElim = (JComponent) pFalso.getComponent(0);
                                pElim.setEnabled(false);
                                pElim = null;
                                pFalso.removeAll();

                                pFalso.add(pNuevo);
                                if (pFalso.getComponentCount() > 1) {
                                    pFalso.remove(1);
                                }
                                pFalso.repaint();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Runs whether or not the swap succeeded, so the progress
                                        // bar is always closed once the new panel exists.
                                        if (miBarra[0] != null) {
                                            miBarra[0].Cancelar();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // When DefFichas fails, only the progress bar is closed and the
                                // current panel stays in place.
                                e.printStackTrace();
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        if (miBarra[0] != null) {
                                            miBarra[0].Cancelar();
                                        }
                                    }
                                });
                            }

                        }

                    };

                    // Each click on column 0 starts its own thread.
                    Thread hilo = new Thread(miRunnable);
                    hilo.start();

                }
            }
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

    };

    /**
     * For each column, picks a comparator from its tipo. The "color" type also uses
     * DoubleComparator, while imagen, imagen2 and unknown types keep the sorter's default.
     */
    public void setComparador(TableRowSorter sorter) {
        for (int i = 0; i < tipo.length; i++) {
            if (tipo[i].equals("date")) {
                sorter.setComparator(i, new DateComparator());
            }
            if (tipo[i].equals("hora")) {
                sorter.setComparator(i, new HrsComparator());
            }
            if (tipo[i].equals("datehora")) {
                sorter.setComparator(i, new DateHoraComparator());
            }
            if (tipo[i].equals("double")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo[i].equals("color")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo[i].equals("string")) {
                sorter.setComparator(i, new StringComparator());
            }
            if (tipo[i].equals("string2")) {
                sorter.setComparator(i, new StringComparator());
            }
        }
    }

    /**
     * This reapplies renderers, fixed widths (min equal to max) and colors to every column. A
     * failure on one column is logged and the rest are still formatted. Column 0 shares the single
     * blink renderer when there is one; every other column gets a new ColorTableCellRenderer per
     * call.
     */
    public void caractTabla() {
        // The outer try covers the table-wide settings. Per-column failures are caught inside the
        // loop.
        try {
            for (int k = 0; k < columnNames.length; k++) {

                try {

                    TableColumnModel columnModel = tabla.getColumnModel();
                    // This is the table's current column model. After a structure change it has
                    // been rebuilt from tm, so the indexes match columnNames.
                    TableColumn column = columnModel.getColumn(k);

                    if (k == 0 && blinkCellRenderer != null) {
                        // The field is typed as TableCellRenderer, so it is cast to reach
                        // setHorizontalAlignment.
                        BlinkVF render_cell = (BlinkVF) blinkCellRenderer;
                        render_cell.setHorizontalAlignment(columnNames[k].m_alignment);
                        column.setCellRenderer(render_cell);
                    } else {
                        DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
                        renderer.setHorizontalAlignment(columnNames[k].m_alignment);
                        column.setCellRenderer((ColorTableCellRenderer) renderer);
                    }

                    // Setting max and min to the same value fixes the column. For example, width
                    // 80 keeps the column at 80 pixels.
                    column.setMaxWidth(columnNames[k].m_width);
                    column.setMinWidth(columnNames[k].m_width);
                } catch (Exception e) {
                    System.out.println("Error caractTabla: " + e);
                }
            }

            tabla.setFont(fFuente);
            tabla.getTableHeader().setFont(fFuente);
            tabla.setBackground(cFondo);
            // Text is white by default, and the selection background equals the background, so
            // selected rows look unchanged.
            tabla.setForeground(new Color(255, 255, 255));
            tabla.setSelectionBackground(cFondo);
            tabla.setGridColor(cGrid);
            tabla.getTableHeader().setReorderingAllowed(false);

            tabla.repaint();

            //--> carga tabla
            tabla.setVisible(true);
            tabla.setEnabled(true);
            tabla.getTableHeader().setVisible(true);

            tabla.setCellSelectionEnabled(false);
        } catch (Exception ex) {
            System.out.println("Error general en caractTabla: " + ex);
        }

    }

    /**
     * This runs one refresh synchronously, outside the timer: the document is read on the caller's
     * thread, as RemindTask.run does.
     */
    public void actualizaTabla() {
        // RemindTask is an inner class, so it is created through this panel instance.
        this.new RemindTask().run();
    }

    /**
     * A non-static inner class, so it reads and replaces the panel's fields directly. It keeps the
     * column arrays from before and after a reload for comparison.
     */
    class RemindTask extends TimerTask {

        /**
         * m_columnsA holds the columns before a reload and m_columnsD the columns after it.
         */
        ColumnData m_columnsA[] = null;
        Object[][] valAnt;
        Object[][] valAct;
        ColumnData m_columnsD[];

        /**
         * The document is read on the calling thread and applied on the event thread. An error is
         * logged, so the Timer thread lives on and the next run tries again.
         */
        @Override
        public void run() {
            try {
                // A fresh reader and a fresh document on every run, read on the calling thread,
                // which is the Timer thread when scheduled.
                bus = new BuscarXml();
                raiz = bus.getXmlxRuta(rutaActual);
                // SwingUtilities.invokeAndWait throws an Error if called on the event thread, so
                // leeTabla is called directly there. Otherwise the Timer thread blocks until the
                // table has been updated.
                if (SwingUtilities.isEventDispatchThread()) {
                    leeTabla();
                } else {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            leeTabla();
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions thrown by leeTabla arrive here wrapped by invokeAndWait and are
                // logged with the rest.
                System.out.println("Error en /TablaCrefresh --- run: " + CustomMensajeError.getStackTraceCustom(e));
            }
        }

        /**
         * Reports a change when the column count differs or any title differs at the same
         * position. For example, ["A","B"] against ["A","C"] gives true. Widths and types are not
         * compared.
         */
        Boolean comparaEstructura() {
            Boolean cambios = false;
            if (m_columnsD.length == m_columnsA.length) {
                for (int c = 0; c < m_columnsD.length; c++) {
                    if (!m_columnsA[c].m_title.equals(m_columnsD[c].m_title)) {
                        cambios = true;
                        break;
                    }
                }
            } else {
                cambios = true;
            }
            return cambios;
        }

        /**
         * Must run on the event thread. m_columnsA is taken before TablaDataC swaps in a new
         * columnNames array, so both references survive the reload.
         */
        void leeTabla() {
            m_columnsA = columnNames;
            TablaDataC(raiz);
            m_columnsD = columnNames;

            actEstru = comparaEstructura();

            boolean seActualiza = false;

            // Fired on every refresh because the rows array has been replaced. The sorter and
            // table re-read all rows.
            tm.fireTableDataChanged();
            seActualiza = true;

            if (actEstru) {
                // A structure change rebuilds the table's columns from tm, dropping renderers and
                // widths, which caractTabla restores below.
                tm.fireTableStructureChanged();
                // The structure change also drops the sorter's comparators, so they are set again.
                setComparador((TableRowSorter) tabla.getRowSorter());
                seActualiza = true;
            }

            // seActualiza is set true above on every call, so caractTabla runs after each refresh.
            if (seActualiza) {
                tabla.repaint();

                caractTabla();

            }
        }

    }

    /**
     * This model ignores DefaultTableModel's own storage and reads the panel's rows and
     * columnNames. After those fields are replaced, events must be fired so the table and sorter
     * notice.
     */
    public DefaultTableModel tm = new DefaultTableModel() {
        @Override
        public int getRowCount() {
            // rows is null before the first load, which gives an empty table instead of an
            // exception.
            return rows == null ? 0 : rows.length;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column].m_title;
        }

        @Override
        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        @Override
        public Object getValueAt(int nRow, int nCol) {
            // An out-of-range row yields an empty string, for example a paint for row 5 after a
            // reload has shrunk rows to 3. The column index is not checked.
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return rows[nRow][nCol];

        }

        @Override
        public void setValueAt(Object obj, int r, int c) {
            // Writes straight into rows and fires a single-cell update, which repaints the cell
            // and, with sortsOnUpdates, can re-sort.
            rows[r][c] = obj;
            fireTableCellUpdated(r, c);
        }
    };

    /**
     * True only for the event fireTableDataChanged sends: UPDATE from row 0 to Integer.MAX_VALUE.
     * A null event and structure changes, whose first row is the header row, give false.
     */
    public static boolean isDataChanged(TableModelEvent e) {

        if (e == null) {
            return false;
        }

        return e.getType() == TableModelEvent.UPDATE
                && e.getFirstRow() == 0
                && e.getLastRow() == Integer.MAX_VALUE;

    }

    /**
     * Fires no model events; callers handle that. Columns are built before rows because generaRows
     * sizes and indexes its arrays by the header results.
     */
    public void TablaDataC(Element ele) {

        root = ele;

        // The new instance is not kept. The static getters right after it read the colors.
        new CaractData(root.getChildText("colorData"));

        cString = CaractData.getColor("string");
        cString2 = CaractData.getColor("string2");
        cVarPos = CaractData.getColor("varPos");
        cVarNeg = CaractData.getColor("varNeg");

        // Must run before generaRows, which needs valor, tipo, colorsi and nombColor.
        generaColumn(root.getChildren("header"));
        generaRows(root.getChildren("col"));

    }

    /**
     * Resets campoVar and linkAcc to "false" on each call. The arrays are reallocated for every
     * header element, so with several headers only the last one's columns remain.
     */
    public void generaColumn(List encab) {
        campoVar = "false";
        linkAcc = "false";
        Iterator i = encab.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren("celda");
            Iterator t = titulos.iterator();
            columnNames = new ColumnData[titulos.size()];
            valor = new Vector(titulos.size());
            tipo = new String[titulos.size()];
            colorsi = new String[titulos.size()];
            nombColor = new String[titulos.size()];
            for (int cont = 0; t.hasNext(); cont++) {
                Element lista = (Element) t.next();
                nombColor[cont] = lista.getText();
                // The width, align, nombre and tipo attributes are required: a missing one makes
                // getAttribute return null, and non-integer text throws NumberFormatException.
                // Neither is caught here. For example, width="80" align="2" gives
                // ColumnData(nombre, 80, 2).
                ancho = Integer.parseInt(lista.getAttribute("width").getValue());
                alinear = Integer.parseInt(lista.getAttribute("align").getValue());
                columnNames[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear);
                valor.addElement(new String(lista.getText()));
                tipo[cont] = new String(lista.getAttribute("tipo").getValue());
                // When several cells carry a color attribute, the last one becomes campoVar.
                if (lista.getAttributeValue("color") != null) {
                    colorsi[cont] = new String(lista.getAttributeValue("color"));
                    campoVar = lista.getAttributeValue("color");
                } else {
                    colorsi[cont] = new String("null");
                }
                // As with color, the last link attribute wins.
                if (lista.getAttributeValue("link") != null) {
                    linkAcc = lista.getAttributeValue("link");
                }
            }
        }
    }

    /**
     * 1 gives the up icon, 2 the down icon, and any other value, such as 0 or 3.5, the blank icon.
     */
    public ImageIcon getIcon(double change) {
        return (change == 1) ? ICON_UP
                : (change == 2) ? ICON_DOWN : ICON_BLANK;
    }

    /**
     * Sizes rows as col elements by header cells. Each col child whose element name appears in
     * valor fills the next column s in order, so children must follow header order. For example,
     * with headers [nom, var], the children nom, x, var fill columns 0 and 1, and x is skipped.
     */
    public void generaRows(List det) {
        Iterator d = det.iterator();
        // Placeholder until a color column matches campoVar. It is declared outside the row loop,
        // so a row without a match reuses the previous row's color.
        Color colorVar = new Color(1);
        rows = new Object[det.size()][valor.size()];
        for (int g = 0; d.hasNext(); g++) {
            Element col = (Element) d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            for (int s = 0; r.hasNext();) {
                try {
                    Element row = (Element) r.next();
                    String nombre_temp = row.getName();

                    if (valor.contains(nombre_temp)) {
                        tipo[s].toString();

                        // The text-like types all become ColorData in the string color. Their sort
                        // order comes from setComparador, not from the value.
                        if (tipo[s].equals("string")
                                || tipo[s].equals("date")
                                || tipo[s].equals("datehora")
                                || tipo[s].equals("hora")
                                || tipo[s].equals("double")) {
                            rows[g][s] = new ColorData(row.getText(), cString);

                        } else if (tipo[s].equals("string2")) {
                            rows[g][s] = new ColorData(row.getText(), cString2);

                        } else if (tipo[s].equals("imagen")) {

                            // Cell text is parsed as a number for getIcon. Non-numeric text throws
                            // before s advances, so the next matching child fills this same
                            // column.
                            rows[g][s] = new IconData("", getIcon(Double.parseDouble(row.getText())));

                        } else if (tipo[s].equals("imagen2")) {

                            String nombre_icono = row.getText();

                            // The text is a classpath resource path. A missing resource leaves the
                            // cell null.
                            if (getClass().getResource(nombre_icono) != null) {

                                rows[g][s] = new IconData("", new ImageIcon(getClass().getResource(nombre_icono)));

                            } else {

                                rows[g][s] = null;
                            }
                        } else if (tipo[s].equals("color")) {
                            // Built with the varPos, varNeg and string colors. When this column's
                            // header text equals campoVar, its resulting color becomes the row's
                            // driving color.
                            ColorData cdp = new ColorData(row.getText(), cVarPos, cVarNeg, cString, false);
                            rows[g][s] = cdp;
                            if (nombColor[s].equals(campoVar)) {
                                colorVar = cdp.m_color;
                            }
                        }
                        // s advances only for children whose names matched, including ones whose
                        // tipo hit no branch and left the cell null.
                        s += 1;
                    }
                } catch (Exception e) {
                    // An error on one child, such as more matching children than columns, is
                    // logged and the loop moves on to the next child.
                    System.out.println("Error en /TablaCrefresh --- generaRows: " + CustomMensajeError.getStackTraceCustom(e));
                }

            }
            // Second pass over the row: each cell whose header color attribute equals campoVar is
            // rewrapped in colorVar. For example, headers "nom" with color="var" and "var" with
            // tipo color: a positive var cell turns nom the same positive color.
            for (int i = 0; i < colorsi.length; i++) {

                if (colorsi[i].equals(campoVar)) {
                    rows[g][i] = new ColorData(rows[g][i].toString(), colorVar);
                }
            }
        }
    }

    //metodos de clonado, operacion inversa
    public void clona(TablaCRefresh jp) {
        // Copies references, so afterwards both panels share one JTable, Timer and set of data
        // arrays. tm and the listeners are not copied, and nothing is added to this panel's
        // layout.
        this.timer = jp.timer;
        this.rutaActual = jp.rutaActual;
        this.tabla = jp.tabla;
        this.cFondo = jp.cFondo;
        this.cGrid = jp.cGrid;
        this.fFuente = jp.fFuente;
        this.sIconUp = jp.sIconUp;
        this.ICON_UP = jp.ICON_UP;
        this.sIconDown = jp.sIconDown;
        this.ICON_DOWN = jp.ICON_DOWN;
        this.sIconBlank = jp.sIconBlank;
        this.ICON_BLANK = jp.ICON_BLANK;
        this.columnNames = jp.columnNames;
        this.rows = jp.rows;
        this.valor = jp.valor;
        this.tipo = jp.tipo;
        this.campoVar = jp.campoVar;
        this.colorsi = jp.colorsi;
        this.nombColor = jp.nombColor;

        this.linkAcc = jp.linkAcc;

        this.ancho = jp.ancho;
        this.alinear = jp.alinear;
        this.m_sortCol = jp.m_sortCol;
        this.m_sortAsc = jp.m_sortAsc;
        this.m_date = jp.m_date;
        this.cData = jp.cData;
        this.cString = jp.cString;

        this.cString2 = jp.cString2;
        this.cVarPos = jp.cVarPos;
        this.cVarNeg = jp.cVarNeg;
        this.jspane = jp.jspane;
        this.root = jp.root;

        this.actEstru = jp.actEstru;
        this.raiz = jp.raiz;
        this.bus = jp.bus;
        this.barra=jp.barra;
        this.cursorAntiguo = jp.cursorAntiguo;
    }
    
    //FUNCION PARA CARGAR LOS DATOS COMO UN FEEDING
    //DATOS DEL CUADRO DE DOLAR                                  
    public void insertarDatoNuevoDolar(Object[] dato, int columna_compara_tendencia){
        // Shifts every row down one place through tm, dropping the last row, then writes dato into
        // row 0, so the row count stays the same. For example, with 3 rows, row 1 moves to row 2,
        // row 0 to row 1, then dato fills row 0. Copying runs bottom-up so no row is overwritten
        // before it is copied.
        int num_filas=rows.length;
        
        //ciclo para hacer desplazamiento de datos hacia abajo
        for(int i=num_filas-1;i>0;i--){
            for(int j=0;j<columnNames.length;j++){
                // Each call fires a cell update. dato needs at least columnNames.length entries,
                // and an empty rows array makes the row 0 writes throw.
                tm.setValueAt(rows[i-1][j], i, j);
            }
        }
        
        //se inserta el nuevo dato en la primera fila
        for(int j=0;j<columnNames.length;j++){
            tm.setValueAt(dato[j], 0, j);
        }
        
        //se formatea la nueva fila
        Color color_texto = new Color(255,255,255);
        
        Color color_fondo = new Color(255,255,255);
        Color color_texto_pos = new Color(0,255,0);   
        Color color_texto_neg = new Color(255,0,0);
        double varpor = 0;
        
        //obtenemos variacion usando la columna indicada
        try{
            // Comma decimals are accepted: "1,25" becomes 1.25, which is positive, so the text is
            // green. On parse failure varpor stays 0 and the text stays white.
            varpor=  Double.parseDouble(rows[0][columna_compara_tendencia].toString().replace(",", "."));
        }catch(Exception ex){
            System.out.println(CustomMensajeError.getStackTraceCustom(ex));
        }
        //para determinar el color
        if ( varpor > 0)  color_texto = color_texto_pos;
        else if ( varpor < 0)  color_texto = color_texto_neg;
        
        // Cells are rewrapped directly in rows without firing events, and column 3 is left as
        // inserted. This needs at least 9 columns.
        rows[0][0] =  new ColorData(rows[0][0].toString(), color_texto);
        rows[0][1] =  new ColorData(rows[0][1].toString(), color_texto);
        rows[0][2] =  new ColorData(rows[0][2].toString(), color_texto);
        rows[0][4] =  new ColorData(rows[0][4].toString(), color_texto);
        rows[0][5] =  new ColorData(rows[0][5].toString(), color_texto);
        rows[0][6] =  new ColorData(rows[0][6].toString(), color_texto);
        rows[0][7] =  new ColorData(rows[0][7].toString(), color_texto);
        rows[0][8] =  new ColorData(rows[0][8].toString(), color_texto);
    }
    
    //FUNCION PARA CARGAR LOS DATOS COMO UN FEEDING DE LA TABLA DE RESERVAS
    public void insertarDatoNuevoBCU(Object[] dato){
        int num_filas=rows.length;       
                
        //ciclo para hacer desplazamiento de datos hacia abajo
        for(int i=num_filas-1;i>0;i--){
            for(int j=0;j<columnNames.length;j++){
                tm.setValueAt(rows[i-1][j], i, j);
            }
        }
        
        //se inserta el nuevo dato en la primera fila
        for(int j=0;j<columnNames.length;j++){
            tm.setValueAt(dato[j], 0, j);
        }
        
        //se formatea la nueva fila
        Color color_texto = new Color(255,255,255);
        Color color_texto_neutro = new Color(255,255,255);
        Color color_texto_pos = new Color(0,255,0);  
        Color color_texto_neg = new Color(255,0,0);
        // Reads the variation from column 3 with no catch, so bad text throws after row 0 has
        // already been replaced. A value of 0 keeps white.
        double varpor = Double.parseDouble(rows[0][3].toString().replace(",", "."));
        
        //para determinar el color
        if ( varpor > 0)  color_texto = color_texto_pos;
        if ( varpor < 0)  color_texto = color_texto_neg;
        
        rows[0][0] =  new ColorData(rows[0][0].toString(), color_texto);
        rows[0][1] =  new ColorData(rows[0][1].toString(), color_texto);
        rows[0][2] =  new ColorData(rows[0][2].toString(), color_texto);
        // Column 3 takes the positive, negative and neutral colors, and columns 4 to 7 stay white.
        // This needs at least 8 columns.
        rows[0][3] =  new ColorData(rows[0][3].toString(), color_texto_pos, color_texto_neg, color_texto, false);
        rows[0][4] =  new ColorData(rows[0][4].toString(), color_texto_neutro);
        rows[0][5] =  new ColorData(rows[0][5].toString(), color_texto_neutro);
        rows[0][6] =  new ColorData(rows[0][6].toString(), color_texto_neutro);
        rows[0][7] =  new ColorData(rows[0][7].toString(), color_texto_neutro);
    }
    
    
    //FUNCION PARA CARGAR LOS DATOS COMO UN FEEDING DE INDICES
    public void insertarDatoIndiceCL(Object[] dato){
        
        int num_filas=rows.length;       
                
        //ciclo para hacer desplazamiento de datos hacia abajo
        for(int i=num_filas-1;i>0;i--){
            for(int j=0;j<columnNames.length;j++){
                tm.setValueAt(rows[i-1][j], i, j);
            }
        }        
        //se inserta el nuevo dato en la primera fila
        for(int j=0;j<columnNames.length;j++){
            tm.setValueAt(dato[j], 0, j);
        }        
        //se formatea la nueva fila
        Color color_texto = new Color(255,255,255);
        Color color_texto_neutro = new Color(255,255,255);
        Color color_texto_pos = new Color(0,255,0);  
        Color color_texto_neg = new Color(255,0,0);        
        
        // No variation is read here. Columns 2, 4 and 6 get the positive, negative and neutral
        // form, and the others white. This needs at least 7 columns.
        rows[0][0] =  new ColorData(rows[0][0].toString(), color_texto_neutro);
        rows[0][1] =  new ColorData(rows[0][1].toString(), color_texto_neutro);
        rows[0][2] =  new ColorData(rows[0][2].toString(), color_texto_pos, color_texto_neg, color_texto, false);
        rows[0][3] =  new ColorData(rows[0][3].toString(), color_texto_neutro);
        rows[0][4] =  new ColorData(rows[0][4].toString(), color_texto_pos, color_texto_neg, color_texto, false);
        rows[0][5] =  new ColorData(rows[0][5].toString(), color_texto_neutro);
        rows[0][6] =  new ColorData(rows[0][6].toString(), color_texto_pos, color_texto_neg, color_texto, false);
        
    }
    
    
    //FUNCION PARA CARGAR LOS DATOS COMO UN FEEDING DE LA TABLA DE CAMARAS
    public void insertarDatoCamara(Object[] dato){
        
        int num_filas=rows.length;
                
        //ciclo para hacer desplazamiento de datos hacia abajo
        for(int i=num_filas-1;i>0;i--){
            for(int j=0;j<columnNames.length;j++){
                tm.setValueAt(rows[i-1][j], i, j);
            }
        }
        
        //se inserta el nuevo dato en la primera fila
        for(int j=0;j<columnNames.length;j++){
            tm.setValueAt(dato[j], 0, j);
        }
        
        //se formatea la nueva fila
        Color color_texto = new Color(255,255,255);
        
        // Every one of columns 0 to 7 is rewrapped in white, so at least 8 columns are needed.
        rows[0][0] =  new ColorData(rows[0][0].toString(), color_texto);
        rows[0][1] =  new ColorData(rows[0][1].toString(), color_texto);
        rows[0][2] =  new ColorData(rows[0][2].toString(), color_texto);
        rows[0][3] =  new ColorData(rows[0][3].toString(), color_texto);
        rows[0][4] =  new ColorData(rows[0][4].toString(), color_texto);
        rows[0][5] =  new ColorData(rows[0][5].toString(), color_texto);
        rows[0][6] =  new ColorData(rows[0][6].toString(), color_texto);
        rows[0][7] =  new ColorData(rows[0][7].toString(), color_texto);        
        
    }
    
    //FUNCION PARA CARGAR LOS DATOS COMO UN FEEDING DE DOLAR FORWARD
    public void insertarDatoDolarFWD(Object[] dato){
        
        int num_filas=rows.length;
                
        //ciclo para hacer desplazamiento de datos hacia abajo
        for(int i=num_filas-1;i>0;i--){
            for(int j=0;j<columnNames.length;j++){
                tm.setValueAt(rows[i-1][j], i, j);
            }
        }
        
        //se inserta el nuevo dato en la primera fila
        for(int j=0;j<columnNames.length;j++){
            tm.setValueAt(dato[j], 0, j);
        }
        
        //se formatea la nueva fila
        Color color_texto = new Color(255,255,255);
        Color color_texto_pos = new Color(0,255,0);  
        Color color_texto_neg = new Color(255,0,0);       
        
        // Only column 4 gets the positive, negative and neutral form, and the rest white. This
        // needs at least 9 columns.
        rows[0][0] =  new ColorData(rows[0][0].toString(), color_texto);
        rows[0][1] =  new ColorData(rows[0][1].toString(), color_texto);
        rows[0][2] =  new ColorData(rows[0][2].toString(), color_texto);
        rows[0][3] =  new ColorData(rows[0][3].toString(), color_texto);
        rows[0][4] =  new ColorData(rows[0][4].toString(), color_texto_pos, color_texto_neg, color_texto, false);
        rows[0][5] =  new ColorData(rows[0][5].toString(), color_texto);
        rows[0][6] =  new ColorData(rows[0][6].toString(), color_texto);
        rows[0][7] =  new ColorData(rows[0][7].toString(), color_texto);
        rows[0][8] =  new ColorData(rows[0][8].toString(), color_texto);
        
    }
    
}
