/*
 * Builds a Swing panel titled "Colombia (Acciones)" that shows six tables of market data loaded
 * from an XML document and keeps the sixth table live through a websync channel.
 * ActualizaPortadaRVC clears and refills the lists behind six AbstractTableModels, then installs
 * blink renderers that compare the current and previous values for about two seconds before
 * swapping in plain renderers. Messages on the channel rewrite the matching row of table six under
 * the same lock that guards the reload. Clicks on the first column of tables 1, 3, 4 and 5 build a
 * new panel from a link in the XML and swap it into the lower pane of PanelCentral.jSpI. Disabling
 * this panel cancels the subscription once. jbInit fixes the order: lists, tables, styling, first
 * load, sizing, layout, subscription, listener.
 */
package BrileVex.Fichas.Arbol.Acciones;

import BrileVex.PanelCentral;

import CalleTor.Indices.Indices;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkTabCell_Portadas;
import Utiles.ClasesBlink.NoBlinkTabCell_Portadas;
import Utiles.Plantillas.DefFichas;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;

import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * All state lives in instance fields shared by the XML loader, the websync callbacks and the Swing
 * mouse listeners; the six list pairs and the models that read them are the core that every path
 * touches.
 */
public class PortadaRVC extends JPanel {
    final String codigoClase = "classC1501";
    /**
     * Default text colour: it is passed to both blink renderers and used by live updates when the
     * variation is exactly zero.
     */
    private final java.awt.Color cString = new java.awt.Color(255, 255, 255);
    /**
     * Shared background for every panel, table, grid and line border; selection uses the same
     * colour, so a selected cell looks the same as an unselected one.
     */
    private final java.awt.Color cFondoTotal = new java.awt.Color(20, 18, 67);
    private final java.awt.Color cFondoTotal2 = new java.awt.Color(102, 0, 0);
    private final java.awt.Color cFondoTitulo = new java.awt.Color(238, 238, 238);
    JScrollPane jsp = new JScrollPane();
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pCent = new JPanel();
    JPanel pInf = new JPanel();
    JPanel pCentA = new JPanel();
    JPanel pCentB = new JPanel();
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    JPanel p0 = new JPanel();
    JPanel p3 = new JPanel();
    JPanel p4 = new JPanel();
    JPanel p5 = new JPanel();
    JTable tabla1;
    JTable tabla2;
    JTable tabla3;
    JTable tabla4;
    JTable tabla5;
    JTable tabla6;
    TitledBorder tSup;
    TitledBorder tb1;
    TitledBorder tb2;
    TitledBorder tb3;
    TitledBorder tb4;
    TitledBorder tb5;
    TitledBorder tb6;
    /**
     * All headers are empty strings, but the array lengths fix the column counts: 3 for the A
     * models, 2 for the B models, 10 for tmA6. caracTablas reaches for columns by index, so these
     * lengths must cover the widths it sets.
     */
    String[] columnA = {"", "", ""};
    String[] columnB = {"", ""};
    public String[] columnC = {"", "", "", "", "", "", "", "", "", ""};
    /**
     * The listaT lists are used only to look up a row already read from the same document; the
     * listaA, listaB and listaC lists are what the table models read. Both sets are cleared
     * together on every reload.
     */
    List listaT1, listaT2, listaT3, listaT4, listaT5, listaT6;
    List listaA1, listaB2, listaB3, listaA4, listaA5, listaC6;
    TableColumn column1;
    TableColumn column2;
    TableColumn column3;
    TableColumn column4;
    TableColumn column5;
    TableColumn column6;
    TableColumn column7;
    TableColumn column8;
    TableColumn column9;
    TableColumn column10 = null;
    /**
     * Left-to-right renderer for the key column and right-to-left renderer for right-aligned text
     * columns, shared by every table that caracTablas styles.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderColor = new DefaultTableCellRenderer();
    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
    String name;
    BuscarXml bus = new BuscarXml();
    /**
     * Pairs of snapshots for the blinking tables: each cBlink array is the latest set of rows as
     * [key, second value, third value], each cBAnt array the previous one; blink hands both to the
     * renderer so it can compare them.
     */
    Object[][] cBlink01, cBAnt01, cBlink04, cBAnt04, cBlink05, cBAnt05, cBlink06, cBAnt06;
    /**
     * "false" marks the absence of a link; the mouse listeners do nothing until leeTablaTipoAB
     * replaces these with a value from the XML.
     */
    String linkGraf = "false";
    String linkFicha = "false";
    Barra barra;
    Cursor cursorAntiguo;
    /**
     * Set to true whenever a table arrives with no col elements; this class never sets it back to
     * false.
     */
    boolean mostrarXml = false;
    /**
     * One-shot flag: it goes false on the first disable, so the subscription is cancelled only
     * once.
     */
    boolean Enable = true;
    Vector vIndices;
    /**
     * One parser instance reused by every message received on the channel.
     */
    JSONParser parser = new JSONParser();

    /**
     * Subscribes to the channel and wires three handlers: success reloads the whole panel, failure
     * prints the cause and sets the retry flag, receive applies a live row update to table six. An
     * exception thrown by the subscribe call itself is only logged at SEVERE.
     */
    public void iniciarSuscripcion() {
        try {
            PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF49RVPTDACO") {
                {
                    this.setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                        @Override
                        public void invoke(SubscribeSuccessArgs e) {
                            System.out.println("Suscrito a /portada_rv_co.");
                            // A successful subscription reloads the whole panel from the XML for
                            // this class. It reads name, which jbInit sets before calling
                            // iniciarSuscripcion.
                            Element raiz = bus.getXml(name);
                            ActualizaPortadaRVC(raiz.getDocument());
                        }
                    });
                    this.setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                        @Override
                        public void invoke(SubscribeFailureArgs e) {
                            System.out.println("No se pudo suscribir a /portada_rv_co.");
                            System.out.println(e.getException().getMessage());
                            // Whether the client retries is taken from ConfigGlobal, not decided
                            // here.
                            e.setRetry(ConfigGlobal.websync_retry_on_failure);
                        }
                    });
                    this.setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                        @Override
                        public void invoke(SubscribeReceiveArgs e) {
                            try {
                                // The payload must be a JSON object; malformed text raises
                                // ParseException, which is printed below and leaves the tables
                                // untouched.
                                JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                                if (resultado != null) {
                                    // Only a message whose tabla value is "6" reaches the update;
                                    // "1", "2" and any other value fall through without effect. A
                                    // message lacking the tabla key fails with
                                    // NullPointerException on toString, which is not among the
                                    // catches below.
                                    if (!((resultado.get("tabla").toString()).compareTo("1") == 0)) {
                                        if (!((resultado.get("tabla").toString()).compareTo("2") == 0)) {
                                            if ((resultado.get("tabla").toString()).compareTo("6") == 0) {
                                                // Locks the same monitor as ActualizaPortadaRVC, so
                                                // listaC6 cannot be cleared and refilled while this
                                                // loop indexes into it.
                                                synchronized (PortadaRVC.this) {
                                                // These arrays are locals that hide the fields of
                                                // the same name; the before-picture holds symbol,
                                                // time and last price of every row as they were
                                                // prior to this message.
                                                Object[][] cBAnt06 = new Object[tmA6.getRowCount()][3];
                                                Object[][] cBlink06 = new Object[tmA6.getRowCount()][3];
                                                for (int i = 0; i < tmA6.getRowCount(); i++) {
                                                    EtiqTablaC sn = (EtiqTablaC) listaC6.get(i);
                                                    cBAnt06[i][0] = sn.dat1;
                                                    cBAnt06[i][1] = sn.dat3;
                                                    cBAnt06[i][2] = sn.dat4;
                                                }

                                                // Second pass: update the matching rows, then record
                                                // the after-picture of every row, matched or not, so
                                                // blink receives two arrays of equal length.
                                                for (int i = 0; i < tmA6.getRowCount(); i++) {
                                                    EtiqTablaC sn = (EtiqTablaC) listaC6.get(i);
                                                    String nemo_tabla = tmA6.getValueAt(i, 0).toString();
                                                    // Matches on the text in column 0 against
                                                    // nemotecnico; if several rows carry the same
                                                    // symbol, each one is updated.
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        // Takes the five characters at indexes 11 to 15 of
                                                        // fecha as the time cell; a fecha shorter than 16
                                                        // characters throws StringIndexOutOfBoundsException
                                                        // here.
                                                        tmA6.setValueAt((resultado.get("fecha").toString()).substring(11, 16), i, 2);
                                                        // Columns 3 to 9 receive last, previous, percent
                                                        // change, open, high, low and share count, each
                                                        // passed through formatearNumero2Dec, so a
                                                        // non-numeric field shows "--" instead of failing.
                                                        tmA6.setValueAt(formatearNumero2Dec(resultado.get("ultimo").toString()), i, 3);
                                                        tmA6.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, 4);
                                                        tmA6.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, 5);
                                                        tmA6.setValueAt(formatearNumero2Dec(resultado.get("apertura").toString()), i, 6);
                                                        tmA6.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, 7);
                                                        tmA6.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, 8);
                                                        tmA6.setValueAt(formatearNumero2Dec(resultado.get("n_accion").toString()), i, 9);
                                                        java.awt.Color color_texto = cString;
                                                        // The text colour follows the sign of the raw
                                                        // percent change: "-1.25" gives red, "0.40" gives
                                                        // green, and "0" or "0.00" keeps cString.
                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = new java.awt.Color(0, 255, 0); // VERDE
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = new java.awt.Color(255, 0, 0); // ROJO
                                                        }
                                                        // dat4 already holds the formatted string set
                                                        // through column 3, so wrapping it gives the last
                                                        // price the variation colour; dat6 gets the same
                                                        // colour. The colour renderer installed on columns 2
                                                        // to 5 draws these wrappers.
                                                        sn.dat4 = new ColorDataPortada(color_texto, sn.dat4);
                                                        sn.dat6 = new ColorDataPortada(color_texto, sn.dat6);
                                                        tabla6.repaint();
                                                    }
                                                    // The after-picture is taken for every row, so an
                                                    // unmatched row has equal before and after values.
                                                    cBlink06[i][0] = sn.dat1;
                                                    cBlink06[i][1] = sn.dat3;
                                                    cBlink06[i][2] = sn.dat4;
                                                }
                                                // Installs the comparing renderer on column 0 with a
                                                // start index of 0; nothing here removes it, so it
                                                // stays until the next full reload runs noBlink.
                                                blink(tabla6, cBlink06, cBAnt06, 0);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (ParseException ex) {
                                System.out.println(ex);
                            } catch (NumberFormatException ex) {
                                System.out.println(ex);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(PortadaRVC.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Leaves the same channel that iniciarSuscripcion joined; success only prints a message, and
     * the completion handler does nothing.
     */
    public void terminarSuscripcion() {
        try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF49RVPTDACO") {
                {
                    this.setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        @Override
                        public void invoke(UnsubscribeSuccessArgs e) {
                            System.out.println("Suscripción cancelada: /portada_rv_co.");
                        }
                    });
                    this.setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {
                        }
                    });
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(PortadaRVC.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Turns a numeric string into text with two decimals and a comma as decimal separator; the
     * grouping separator comes from the default locale, because only the decimal, digit and
     * per-mill symbols are set.
     */
    public String formatearNumero2Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            // With a locale whose grouping symbol is '.', "1234.5" becomes "1.234,50" and "7"
            // becomes "7,00"; groups are of three digits and at least one integer digit is
            // printed.
            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#", simbolos);
            return formateador.format(num);
        } catch (Exception ex) { // catch any exceptions like null or not decimal values
            // Null, empty or non-numeric input makes Double.valueOf throw, so such a field is
            // shown as "--".
            return "--";
        }
    }

    @Override
    public void update(Graphics g) {
        // Paints straight through without a separate clearing step.
        paint(g);
    }

    /**
     * Any exception in jbInit is only printed, leaving a panel that may be partly built and
     * unsubscribed.
     */
    public PortadaRVC() {
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void jbInit() {
        // The name derived from this class selects the XML document; both the first load here and
        // the reload on subscribing read it.
        name = bus.ObtenerNom(this.getClass());
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        renderColor.setForeground(Color.lightGray);
        tb1 = new TitledBorder("");//sin titulo
        tb2 = new TitledBorder("");//sin titulo
        tb3 = new TitledBorder("");//sin titulo
        tb4 = new TitledBorder("");//sin titulo
        tb5 = new TitledBorder("");//sin titulo
        tb6 = new TitledBorder("");
        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();
        // Each display list starts as a fresh empty list separate from its lookup list, so
        // clearing or filling one never changes the other.
        listaA1 = new ArrayList(listaT1);
        listaB2 = new ArrayList(listaT2);
        listaB3 = new ArrayList(listaT3);
        listaA4 = new ArrayList(listaT4);
        listaA5 = new ArrayList(listaT5);
        listaC6 = new ArrayList(listaT6);
        // The lists must exist before the tables, because each model answers getRowCount and
        // getValueAt from them.
        tabla1 = new JTable(tmA1);
        tabla2 = new JTable(tmB2);
        tabla3 = new JTable(tmB3);
        tabla4 = new JTable(tmA4);
        tabla5 = new JTable(tmA5);
        tabla6 = new JTable(tmA6);

        // The default table cursor, restored by the motion listeners when the pointer leaves
        // column 0.
        cursorAntiguo = tabla1.getCursor();
        // Jtable para VER GRAFICOS comun y corrientes
        tabla1.addMouseMotionListener(mouseMot1);
        tabla1.addMouseListener(mouseLis1);

        // Jtables para VER FICHAS
        tabla3.addMouseListener(mouseLis3);
        tabla3.addMouseMotionListener(mouseMot3);

        // tabla2 and tabla6 get no listeners, so only tables 1, 3, 4 and 5 open anything on click.
        tabla4.addMouseListener(mouseLis4);
        tabla4.addMouseMotionListener(mouseMot4);

        tabla5.addMouseListener(mouseLis5);
        tabla5.addMouseMotionListener(mouseMot5);

        // The date in the heading is formatted once, at construction, from fechaActual and is not
        // refreshed by later reloads.
        tSup = new TitledBorder("--       Colombia (Acciones)   " + formato.format(fechaActual) + "       --");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);
        p0.setBackground(cFondoTotal);
        // The tipo passed to caracTablas must match the model: "A" needs three columns, "C" needs
        // ten, otherwise getColumn throws.
        caracTablas(tabla1, tb1, "A");
        p1.setBorder(tb1);
        p1.setBackground(cFondoTotal);
        p1.add(tabla1);
        caracTablas(tabla2, tb2, "B");
        p2.setBorder(tb2);
        p2.setBackground(cFondoTotal);
        p2.add(tabla2);
        caracTablas(tabla3, tb3, "B");
        p3.setBorder(tb3);
        p3.setBackground(cFondoTotal);
        p3.add(tabla3);
        caracTablas(tabla4, tb4, "A");
        p4.setBorder(tb4);
        p4.setBackground(cFondoTotal);
        p4.add(tabla4);
        caracTablas(tabla5, tb5, "A");
        p5.setBorder(tb5);
        p5.setBackground(cFondoTotal);
        p5.add(tabla5);
        caracTablas(tabla6, tb6, "C");
        pInf.setBorder(tb6);
        pInf.setBackground(cFondoTotal);
        pInf.add(tabla6);
        // The first load runs before setSize because the panel heights are computed from the
        // tables' preferred heights, which depend on how many rows were loaded.
        Element raiz = bus.getXml(name);
        ActualizaPortadaRVC(raiz.getDocument());
        // Establecer tamaño total
        setSize();
        // The top row holds tables 1 and 2 plus p0, an empty panel that only fills the third slot
        // with the background colour; the second row holds tables 3, 4 and 5.
        pCentA.add(p1);
        pCentA.add(p2);
        pCentA.add(p0);

        pCentB.add(p3);
        pCentB.add(p4);//Mayores Alzas
        pCentB.add(p5);//Mayores Bajas
        pCent.add(pCentA);
        pCent.add(pCentB);
        pCent.setBackground(cFondoTotal);
        pCentA.setBackground(cFondoTotal);
        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.add(pInf);
        pPrincipal.setBackground(cFondoTotal);
        pCentB.setBackground(cFondoTotal);
        // pPrincipal sits inside the scroll pane, so content taller than this panel's fixed 430
        // pixels can be scrolled.
        jsp.getViewport().add(pPrincipal);
        setDoubleBuffered(true);
        add(jsp);
        // Subscribing comes after the first load; a successful subscription triggers a second full
        // reload of the same XML.
        iniciarSuscripcion();
        // The listener is added last, after setup, so disabling triggers the unsubscribe only once
        // the panel is built.
        addPropertyChangeListener(pcl);

    }
    /**
     * Reacts to any property change on this panel, but acts only when the panel has become
     * disabled; abrirFicha disables the component it swaps out, which is how a replaced panel of
     * this kind leaves its channel.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (Enable) {
                JPanel jp = (JPanel) evt.getSource();
                if (jp.isEnabled() == false) {
                    Enable = false;
                    terminarSuscripcion();
                }
            }
        }
    };

    /**
     * Sizes each row of panels to its tallest table plus a margin, fixes all widths, and installs
     * the layouts; it must run after the tables hold their rows.
     */
    public void setSize() {

        // For example, if tabla1 wants 48 pixels and tabla2 wants 64, the top row gets 64 + 30 =
        // 94 pixels; tabla2 has no third partner here, so 0 is passed.
        int higthCA = getHeigth(tabla1.getPreferredSize().height,
                tabla2.getPreferredSize().height,
                0) + 30;

        int higthCB = getHeigth(tabla3.getPreferredSize().height,
                tabla4.getPreferredSize().height,
                tabla5.getPreferredSize().height) + 30;

        // Table six sits alone in the lower row with a margin of 25 pixels.
        int hightInf = tabla6.getPreferredSize().height + 25;

        p1.setLayout(new GridLayout());
        p2.setLayout(new GridLayout());
        p0.setLayout(new GridLayout());
        p3.setLayout(new GridLayout());
        p4.setLayout(new GridLayout());
        p5.setLayout(new GridLayout());

        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));

        pInf.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));


        p1.setPreferredSize(new java.awt.Dimension(200, higthCA));
        p2.setPreferredSize(new java.awt.Dimension(200, higthCA));
        p0.setPreferredSize(new java.awt.Dimension(200, higthCA));
        p1.setMaximumSize(new java.awt.Dimension(200, higthCA));
        p2.setMaximumSize(new java.awt.Dimension(200, higthCA));
        p0.setMaximumSize(new java.awt.Dimension(200, higthCA));
        p3.setPreferredSize(new java.awt.Dimension(200, higthCB));
        p4.setPreferredSize(new java.awt.Dimension(200, higthCB));
        p5.setPreferredSize(new java.awt.Dimension(200, higthCB));
        p3.setMaximumSize(new java.awt.Dimension(200, higthCB));
        p4.setMaximumSize(new java.awt.Dimension(200, higthCB));
        p5.setMaximumSize(new java.awt.Dimension(200, higthCB));
        pCentA.setPreferredSize(new java.awt.Dimension(630, higthCA));
        pCentA.setMaximumSize(new java.awt.Dimension(630, higthCA));
        pCentB.setPreferredSize(new java.awt.Dimension(630, higthCB));
        pCentB.setMaximumSize(new java.awt.Dimension(630, higthCB));
        pSup.setPreferredSize(new java.awt.Dimension(640, 20));
        pSup.setMaximumSize(new java.awt.Dimension(640, 20));
        pCent.setPreferredSize(new java.awt.Dimension(630, higthCA + higthCB));
        pCent.setMaximumSize(new java.awt.Dimension(630, higthCA + higthCB));
        pInf.setPreferredSize(new java.awt.Dimension(630, hightInf));
        pInf.setMaximumSize(new java.awt.Dimension(630, hightInf));
        // With rows of 94, 158 and 105 pixels the content totals 94 + 158 + 105 + 25 = 382 pixels
        // high.
        int height = higthCA + higthCB + hightInf + 25;
        pPrincipal.setPreferredSize(new java.awt.Dimension(630, height));
        pPrincipal.setMaximumSize(new java.awt.Dimension(630, height));

        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The outer panel is fixed at 630 by 430 whatever the content height; the scroll pane
        // absorbs any difference.
        setLayout(new GridLayout());
        setPreferredSize(new java.awt.Dimension(630, 430));
        setMaximumSize(new java.awt.Dimension(630, 430));
    }

    /**
     * Returns the largest of the three values, never below 0: (48, 64, 0) gives 64, and three
     * negatives give 0.
     */
    public int getHeigth(int v1, int v2, int v3) {
        int vfinal = 0;
        if (v1 > vfinal) {
            vfinal = v1;
        }
        if (v2 > vfinal) {
            vfinal = v2;
        }
        if (v3 > vfinal) {
            vfinal = v3;
        }
        return vfinal;
    }

    /**
     * Reads each valblink element's val01, val02 and val03 attributes into one row of a
     * three-column array sized to the list; a missing attribute leaves null in its cell, and an
     * empty list gives an array with no rows.
     */
    Object[][] leeTablaTipoBlink(List eB) {
        Object[][] cBlink = new Object[eB.size()][3];
        Iterator i = eB.iterator();
        int s = 0;
        while (i.hasNext()) {
            Element eBlink = (Element) i.next();
            cBlink[s][0] = eBlink.getAttributeValue("val01");
            cBlink[s][1] = eBlink.getAttributeValue("val02");
            cBlink[s][2] = eBlink.getAttributeValue("val03");
            s++;
        }
        return cBlink;
    }

    // Caracteristicas de 6 tablas de acciones
    public void caracTablas(JTable table, TitledBorder tb, String tipo) {
        // Applies the common look to one table and its border, then sets widths and renderers per
        // layout type; column 0 is always left-to-right and no column can be resized.
        tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb.setTitleColor(new Color(255, 180, 0));
        tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        table.setVisible(true);
        table.setBackground(cFondoTotal);
        table.setForeground(java.awt.Color.white);
        table.setFont(new Font("Dilalog", Font.PLAIN, 11));
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(java.awt.Color.white);
        // One colour renderer per call, shared by all colour columns of this table, drawing values
        // wrapped in ColorDataPortada right to left.
        DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
        renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // The column fields are overwritten on every call, so after jbInit they refer to tabla6's
        // columns.
        column1 = table.getColumnModel().getColumn(0);
        column1.setResizable(false);
        column1.setCellRenderer(renderIzq);

        column2 = table.getColumnModel().getColumn(1);
        column2.setResizable(false);

        // Layout A: key, coloured value and coloured change at 80, 66 and 46 pixels, 192 in total,
        // which fits the 200-pixel panels.
        if (tipo.equals("A")) {
            column1.setPreferredWidth(80);
            column2.setPreferredWidth(66);
            column2.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(46);
            column3.setResizable(false);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
        } else if (tipo.equals("B")) {
            // Layout B: key and right-aligned value at 90 and 102 pixels, 192 in total.
            column1.setPreferredWidth(90);
            column2.setPreferredWidth(102);
            column2.setCellRenderer(renderDer);
        } else if (tipo.equals("C")) {
            // Layout C: ten columns totalling 590 pixels; columns 2 to 5 use the colour renderer,
            // columns 6 to 9 the right-to-left text renderer.
            column1.setPreferredWidth(60);
            column2.setPreferredWidth(82);
            column2.setCellRenderer(renderIzq);

            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(36);
            column3.setResizable(false);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column4 = table.getColumnModel().getColumn(3);
            column4.setPreferredWidth(60);
            column4.setResizable(false);
            column4.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column5 = table.getColumnModel().getColumn(4);
            column5.setPreferredWidth(60);
            column5.setResizable(false);
            column5.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column6 = table.getColumnModel().getColumn(5);
            column6.setPreferredWidth(40);
            column6.setResizable(false);
            column6.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column7 = table.getColumnModel().getColumn(6);
            column7.setPreferredWidth(60);
            column7.setResizable(false);
            column7.setCellRenderer(renderDer);

            column8 = table.getColumnModel().getColumn(7);
            column8.setPreferredWidth(60);
            column8.setResizable(false);
            column8.setCellRenderer(renderDer);

            column9 = table.getColumnModel().getColumn(8);
            column9.setPreferredWidth(60);
            column9.setResizable(false);
            column9.setCellRenderer(renderDer);

            column10 = table.getColumnModel().getColumn(9);
            column10.setPreferredWidth(72);
            column10.setResizable(false);
            column10.setCellRenderer(renderDer);
        }

    }

    /**
     * Model for table 1: row count follows listaA1 and each row is an EtiqTablaA whose three
     * fields map to the three columns.
     */
    TableModel tmA1 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnA[col];
        }

        @Override
        public int getRowCount() {
            return listaA1.size();
        }

        @Override
        public int getColumnCount() {
            return columnA.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Returns null for a row index equal to the list size instead of indexing past the
            // end.
            if (!listaA1.isEmpty() && listaA1.size() != row) {
                EtiqTablaA sn = (EtiqTablaA) listaA1.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                }
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Column 0 must receive a String because of the cast; columns 1 and 2 accept any object,
        // such as a ColorDataPortada wrapper.
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaA sn = (EtiqTablaA) listaA1.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = value;
                    break;
                case 2:
                    sn.dat3 = value;
                    break;
            }
            // The edited object is written back at the same index, and the update event makes the
            // table repaint that cell.
            listaA1.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Model for table 2: row count follows listaB2, so each loaded row shows exactly once;
     * getValueAt has no upper bound check because JTable asks only for rows below that count.
     */
    TableModel tmB2 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnB[col];
        }

        @Override
        public int getRowCount() {
            return listaB2.size();
        }

        @Override
        public int getColumnCount() {
            return columnB.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!listaB2.isEmpty()) {
                EtiqTablaB sn = (EtiqTablaB) listaB2.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                }
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaB sn = (EtiqTablaB) listaB2.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = value;
                    break;
            }
            listaB2.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Model for table 3: always reports 8 rows whatever the list holds, so the panel height stays
     * fixed; rows past the list end show empty.
     */
    TableModel tmB3 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnB[col];
        }

        @Override
        public int getRowCount() {
            return 8;
        }

        @Override
        public int getColumnCount() {
            return columnB.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Rows beyond the loaded data return null, which the renderers show as empty cells.
            if (!listaB3.isEmpty() && (row < listaB3.size())) {
                EtiqTablaB sn = (EtiqTablaB) listaB3.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                }
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaB sn = (EtiqTablaB) listaB3.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = value;
                    break;
            }
            listaB3.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Model for table 4: like table 3's model, a fixed 8 rows, but with the three EtiqTablaA
     * columns.
     */
    TableModel tmA4 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnA[col];
        }

        @Override
        public int getRowCount() {
            return 8;
        }

        @Override
        public int getColumnCount() {
            return columnA.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!listaA4.isEmpty() && (row < listaA4.size())) {
                EtiqTablaA sn = (EtiqTablaA) listaA4.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                }
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaA sn = (EtiqTablaA) listaA4.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = value;
                    break;
                case 2:
                    sn.dat3 = value;
                    break;
            }
            listaA4.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Model for table 5: the same fixed 8-row, three-column arrangement as table 4, reading
     * listaA5.
     */
    TableModel tmA5 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnA[col];
        }

        @Override
        public int getRowCount() {
            return 8;
        }

        @Override
        public int getColumnCount() {
            return columnA.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!listaA5.isEmpty() && (row < listaA5.size())) {
                EtiqTablaA sn = (EtiqTablaA) listaA5.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                }
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaA sn = (EtiqTablaA) listaA5.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = value;
                    break;
                case 2:
                    sn.dat3 = value;
                    break;
            }
            listaA5.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Model for table 6: row count follows listaC6, and the ten EtiqTablaC fields map in order to
     * the ten columns.
     */
    TableModel tmA6 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnC[col];
        }

        @Override
        public int getRowCount() {
            return listaC6.size();
        }

        @Override
        public int getColumnCount() {
            return columnC.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!listaC6.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) listaC6.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
                    case 4:
                        return sn.dat5;
                    case 5:
                        return sn.dat6;
                    case 6:
                        return sn.dat7;
                    case 7:
                        return sn.dat8;
                    case 8:
                        return sn.dat9;
                    case 9:
                        return sn.dat10;
                }
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {

            // The live update handler changes rows through this method; every column except 5
            // casts to String, so passing a wrapper object there throws ClassCastException.
            EtiqTablaC sn = (EtiqTablaC) listaC6.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                case 2:
                    sn.dat3 = (String) value;
                    break;
                case 3:
                    sn.dat4 = (String) value;
                    break;
                case 4:
                    sn.dat5 = (String) value;
                    break;
                case 5:
                    sn.dat6 = value;
                    break;
                case 6:
                    sn.dat7 = (String) value;
                    break;
                case 7:
                    sn.dat8 = (String) value;
                    break;
                case 8:
                    sn.dat9 = (String) value;
                    break;
                case 9:
                    sn.dat10 = (String) value;
                    break;
            }
            listaC6.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Rebuilds all six tables from the document's root: each tablaN child list goes to the
     * matching reader, which fills the lists, sets the border titles and starts blinking. After a
     * two-second wait the blink renderers are replaced with plain ones.
     */
    public void ActualizaPortadaRVC(Document doc) {
        // Both the constructor and the reload on subscribing run this: they clear and fill the
        // lists one at a time. The wait below stays outside, so the lists are not locked during
        // it.
        synchronized (this) {
        // Clearing both list sets before reading means the duplicate check in the readers only
        // finds rows from this same document.
        listaA1.clear();
        listaT1.clear();
        listaB2.clear();
        listaT2.clear();
        listaB3.clear();
        listaT3.clear();
        listaA4.clear();
        listaT4.clear();
        listaA5.clear();
        listaT5.clear();
        listaC6.clear();
        listaT6.clear();
        Element raiz = doc.getRootElement();

        // The last snapshot becomes the previous one before the readers replace it, so blink
        // compares this document's values with the prior load's.
        if (tabla1.isVisible()) {
            cBAnt01 = cBlink01;
        }
        if (tabla4.isVisible()) {
            cBAnt04 = cBlink04;
        }
        if (tabla5.isVisible()) {
            cBAnt05 = cBlink05;
        }
        if (tabla6.isVisible()) {
            cBAnt06 = cBlink06;
        }
        // Tables 1 to 5 share one reader; the number passed selects which lists, snapshots, link
        // field and border it uses.
        leeTablaTipoAB(raiz.getChildren("tabla1"), 1);
        leeTablaTipoAB(raiz.getChildren("tabla2"), 2);
        leeTablaTipoAB(raiz.getChildren("tabla3"), 3);
        leeTablaTipoAB(raiz.getChildren("tabla4"), 4);
        leeTablaTipoAB(raiz.getChildren("tabla5"), 5);
        leeTablaTipoC(raiz.getChildren("tabla6"));
        }

        // Blocks the calling thread for a little over two seconds, on the constructing thread at
        // startup or the websync callback on reload, so the highlight stays visible before noBlink
        // replaces it.
        delayMilli(2000);
        // Restores a plain renderer on column 0 of each blinking table; tables 2 and 3 never
        // blink, so they are left alone.
        noBlink(tabla1, 0);
        noBlink(tabla4, 0);
        noBlink(tabla5, 0);
        noBlink(tabla6, 0);

        Date fechaActual1 = new Date();
        SimpleDateFormat formHora = new SimpleDateFormat("HH:mm:ss");
        formHora.format(fechaActual1);
        vIndices = BuscarClases.vIndices;
        if (!vIndices.isEmpty()) {
            for (Object vIndice : vIndices) {
                Indices indices = (Indices) vIndice;
                Runnable miRunnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                // Ejecuta Hilo de Indices
                Thread hiloIndices = new Thread(miRunnable);
                hiloIndices.start();
            }
        }

    }

    /**
     * Spins reading the clock until more than ms milliseconds have passed: with ms = 2000 it
     * returns once 2001 or more have elapsed, keeping a processor busy the whole time.
     */
    private void delayMilli(long ms) {
        Date d = new Date();
        long cTime = d.getTime();
        long tTime;
        do {
            Date e = new Date();
            tTime = e.getTime();
        } while ((tTime - cTime) <= ms);
    }

    // PARA EFECTO BLINK DE JTABLES    
    void blink(JTable jt, Object[][] valAct, Object[][] valAnt, int rowIni) {
        // Only column 0 gets the comparing renderer; it receives both snapshots, the text colour
        // and the start index chosen by the caller.
        TableColumnModel columnModel = jt.getColumnModel();
        TableColumn column = columnModel.getColumn(0);
        column.setCellRenderer(new BlinkTabCell_Portadas(valAct, valAnt, cString, rowIni));
        jt.repaint();
    }

    // QUITAR EFECTO BLINK A UN JTABLE
    void noBlink(JTable jt, int col) {
        // Unlike blink, the column is the caller's choice; every caller in this class passes 0.
        TableColumnModel columnModel = jt.getColumnModel();
        TableColumn column = columnModel.getColumn(col);
        column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));
        jt.repaint();
    }

    /**
     * Reads one tablaN list into the lists for table number table; the last element processed
     * supplies the title and the blink snapshot.
     */
    void leeTablaTipoAB(List tabla, int table) {
        String sDat1 = null;
        Object sDat2 = null;
        Object sDat3 = null;
        String sTitulo = null;
        // Packed RGB value 1, nearly black; tables 2 and 3 never read a dat3, so their second
        // column is wrapped with this colour.
        Color colorVar = new Color(1);
        Iterator i = tabla.iterator();

        while (i.hasNext()) {
            Element e = (Element) i.next();
            // Only tables 1, 4 and 5 keep a snapshot; with several tablaN elements each one
            // overwrites it, so the last one wins.
            if (table == 1) {
                cBlink01 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            if (table == 4) {
                cBlink04 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            if (table == 5) {
                cBlink05 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            // An element without col children only prints a notice and sets mostrarXml; the inner
            // loop then runs zero times and the title is still taken.
            if (tab.isEmpty() || tab.size() < 1) {
                mostrarXml = true;
                if (table == 1) {
                    System.out.println("No vienen datos para tabla 1, Bolsa de comercio");
                }
                if (table == 2) {
                    System.out.println("No vienen datos para tabla 2, Resumen Bursátil del Día");
                }
                if (table == 3) {
                    System.out.println("No vienen datos para tabla 3, Mayores Montos ($)");
                }
                if (table == 4) {
                    System.out.println("No vienen datos para tabla 4, Mayores Alzas");
                }
                if (table == 5) {
                    System.out.println("No vienen datos para tabla 5, Mayores Bajas");
                }
            }
            Iterator t = tab.iterator();
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                // dat1 and dat2 are required, since a missing attribute makes getAttribute return
                // null and getValue throw; '@' in the key becomes '&', the reverse of what the
                // click listeners do.
                sDat1 = lista.getAttribute("dat1").getValue().replace("@", "&");//obligatorio
                sDat2 = lista.getAttribute("dat2").getValue();//obligatorio
                // Tables 1, 4 and 5 carry a third column; its wrapper decides a colour that is
                // then applied to the second column as well.
                if (table != 2 && table != 3) {
                    ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                    sDat3 = cdp;//obligatorio
                    colorVar = cdp.m_color;//obligatorio
                }
                sDat2 = new ColorDataPortada(colorVar, sDat2);//obligatorio
                // Table 1 rows may carry a chart link in dat4 and table 3 rows a ficha link in
                // link; the last row that has one sets the shared field.
                if (table == 1) {
                    if (lista.getAttributeValue("dat4") != null) {
                        linkGraf = lista.getAttributeValue("dat4");
                    }
                }
                if (table == 3) {
                    if (lista.getAttributeValue("link") != null) {
                        linkFicha = lista.getAttributeValue("link");
                    }
                }
                // Looks for an identical row already read from this document; nindice stays 0 when
                // nothing matches.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 1:
                        for (int j = 0; j < listaT1.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT1.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1)
                                    && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        // A matching row is replaced in place at index j in both lists, so
                        // duplicate input lines do not add extra rows.
                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA1.set(nindice, sa);
                            listaT1.set(nindice, sa);
                        } else {
                            // A new row is appended to the display list but inserted at position 0
                            // of the lookup list, since nindice is still 0 on this path.
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA1.add(sa);
                            listaT1.add(nindice, sa);
                        }
                        break;
                    case 2:
                        for (int j = 0; j < listaT2.size(); j++) {
                            EtiqTablaB sb = (EtiqTablaB) listaT2.get(j);
                            if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1)
                                    && sb.dat2.equals(sDat2)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB2.set(nindice, sb);
                            listaT2.set(nindice, sb);
                        } else {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB2.add(sb);
                            listaT2.add(nindice, sb);
                        }
                        break;
                    case 3:
                        for (int j = 0; j < listaT3.size(); j++) {
                            EtiqTablaB sb = (EtiqTablaB) listaT3.get(j);
                            if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1)
                                    && sb.dat2.equals(sDat2)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB3.set(nindice, sb);
                            listaT3.set(nindice, sb);
                        } else {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB3.add(sb);
                            listaT3.add(nindice, sb);
                        }
                        break;
                    case 4:
                        for (int j = 0; j < listaT4.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT4.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1)
                                    && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA4.set(nindice, sa);
                            listaT4.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA4.add(sa);
                            listaT4.add(nindice, sa);
                        }
                        break;
                    case 5:
                        for (int j = 0; j < listaT5.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT5.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1)
                                    && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA5.set(nindice, sa);
                            listaT5.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA5.add(sa);
                            listaT5.add(nindice, sa);
                        }
                        break;
                }
            }
        }
        // Runs once after all elements; if the list was empty, sTitulo stays null and the border
        // title is set to null.
        switch (table) {
            case 1:
                // A table shown for the first time gets previous equal to current, so nothing is
                // compared against missing data.
                if (!tabla1.isVisible()) {
                    cBAnt01 = cBlink01;
                }
                tabla1.setVisible(true);
                tabla1.repaint();
                tb1.setTitle(sTitulo);
                blink(tabla1, cBlink01, cBAnt01, 0);
                break;
            case 2:
                tabla2.setVisible(true);
                tabla2.repaint();
                tb2.setTitle(sTitulo);
                break;
            case 3:
                tabla3.setVisible(true);
                tabla3.repaint();
                tb3.setTitle(sTitulo);
                break;
            case 4:
                if (!tabla4.isVisible()) {
                    cBAnt04 = cBlink04;
                }
                tabla4.setVisible(true);
                tabla4.repaint();
                tb4.setTitle(sTitulo);
                blink(tabla4, cBlink04, cBAnt04, 0);
                break;
            case 5:
                if (!tabla5.isVisible()) {
                    cBAnt05 = cBlink05;
                }
                tabla5.setVisible(true);
                tabla5.repaint();
                tb5.setTitle(sTitulo);
                blink(tabla5, cBlink05, cBAnt05, 0);
                break;
        }
    }

    /**
     * Reads the tabla6 list: each col element becomes a ten-field row, and symbol, time and last
     * price also go into the cBlink06 snapshot.
     */
    void leeTablaTipoC(List tabla) {
        String sDat1 = null;
        String sDat2 = null;
        Object sDat3 = null;
        Object sDat4 = null;
        Object sDat5 = null;
        Object sDat6 = null;
        String sDat7 = null;
        String sDat8 = null;
        String sDat9 = null;
        String sDat10 = null;
        String sTitulo = null;
        Color colorVar = new Color(1);
        Iterator i = tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            if (tab.isEmpty() || tab.size() < 1) {
                mostrarXml = true;
                System.out.println("No vienen datos para tabla 6, Dow Jones");
            }
            int ix = 0;
            Iterator t = tab.iterator();
            // The snapshot is rebuilt for each tabla6 element, sized to its col count, so only the
            // last element's rows remain.
            cBlink06 = new Object[tab.size()][3];
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                cBlink06[ix][0] = lista.getChildText("simb");
                cBlink06[ix][1] = lista.getChildText("hora");
                cBlink06[ix][2] = lista.getChildText("ult");
                sDat1 = lista.getChildText("simb");
                sDat2 = lista.getChildText("sector");
                sDat3 = lista.getChildText("hora");

                sDat4 = lista.getChildText("ult");

                sDat5 = lista.getChildText("ant");

                // The first row is wrapped with the one-argument constructor; later rows take
                // their variation colour from the two-argument form and reuse it for the last
                // price.
                if (ix == 0) {
                    sDat6 = new ColorDataPortada(lista.getChildText("var"));//obligatorio
                } else {
                    ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                    sDat6 = cdp;//obligatorio
                    colorVar = cdp.m_color;//obligatorio
                }
                sDat7 = lista.getChildText("aper");
                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                sDat10 = lista.getChildText("numa");

                // Time and previous value are always wrapped, so a missing hora or ant child makes
                // toString throw NullPointerException.
                sDat3 = new ColorDataPortada(sDat3.toString());//obligatorio
                sDat5 = new ColorDataPortada(sDat5.toString());//obligatorio

                if (ix == 0) {
                    sDat4 = new ColorDataPortada(sDat4.toString());//obligatorio
                } else {
                    sDat4 = new ColorDataPortada(colorVar, sDat4.toString());//obligatorio
                }

                // ix counts col elements read, not distinct rows, so a duplicate still advances it
                // and keeps the snapshot aligned with the input.
                ix++;

                boolean encontrado = false;
                int nindice = 0;
                // A row counts as already present only when all eleven fields equal an earlier
                // row's.
                for (int j = 0; j < listaT6.size(); j++) {
                    EtiqTablaC sc = (EtiqTablaC) listaT6.get(j);
                    if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1)
                            && sc.dat2.equals(sDat2) && sc.dat3.equals(sDat3)
                            && sc.dat4.equals(sDat4) && sc.dat5.equals(sDat5)
                            && sc.dat6.equals(sDat6) && sc.dat7.equals(sDat7)
                            && sc.dat8.equals(sDat8) && sc.dat9.equals(sDat9)
                            && sc.dat10.equals(sDat10)) {
                        encontrado = true;
                        nindice = j;
                        break;
                    }
                }
                if (encontrado) {
                    EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9, sDat10);
                    listaC6.set(nindice, sc);
                    listaT6.set(nindice, sc);
                } else {
                    EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9, sDat10);
                    listaC6.add(sc);
                    listaT6.add(nindice, sc);
                }
            }
        }
        // As in the other reader, a first display blinks against itself.
        if (!tabla6.isVisible()) {
            cBAnt06 = cBlink06;
        }

        tabla6.setVisible(true);
        tabla6.repaint();

        tb6.setTitle(sTitulo);
        // Unlike tables 1, 4 and 5, table six passes 1 as the start index to the comparing
        // renderer.
        blink(tabla6, cBlink06, cBAnt06, 1);
    }
    /**
     * Shows a hand cursor over column 0 of table 1 once a chart link is known; before that it
     * leaves the cursor unchanged.
     */
    MouseMotionListener mouseMot1 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!linkGraf.equals("false")) {
                TableColumnModel colModel = tabla1.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla1.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla1.setCursor(cursorAntiguo);
                }
            }
        }
    };
    /**
     * Opens the chart for the clicked key in column 0 of table 1, using linkGraf as the base
     * address.
     */
    MouseAdapter mouseLis1 = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!linkGraf.equals("false")) {
                TableColumnModel colModel = tabla1.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());// captura columna
                // Row from the pointer height, e.g. y = 37 with 16-pixel rows gives row 2.
                int row = e.getY() / tabla1.getRowHeight();// captura fila

                if (column == 0 && tabla1.getValueAt(row, 0) != null) {
                    String texto = tabla1.getValueAt(row, 0).toString();
                    final String txto = "Cargando Grafico " + texto;
                    // Key text is escaped for the query: "A&B C" becomes "A@B%20C", giving
                    // linkGraf + "?nemo=A@B%20C".
                    if (texto.contains("&")) {
                        texto = texto.replace("&", "@");
                    }
                    if (texto.contains(" ")) {
                        texto = texto.replace(" ", "%20");
                    }
                    final String rutaFichAcc = linkGraf + "?nemo=" + texto;
                    // The escaped key is also published as a system property before the panel is
                    // built.
                    System.setProperty("nemo.accion", texto);
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };

    /**
     * Opens the ficha at rutaFichAcc in the lower pane of PanelCentral.jSpI, for the four tables'
     * click listeners; txto is the text of the progress bar.
     */
    void abrirFicha(final String rutaFichAcc, final String txto) {
        // The new panel is built on a new thread. The progress bar is started through invokeLater.
        Runnable miRunnable = new Runnable() {
            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            barra = new Barra();
                            barra.iniciar(txto);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                });
                // The new panel is built here on the worker thread; only the bar start and the
                // swap run on the event thread.
                try {
                    final JPanel pNuevo;
                    pNuevo = new DefFichas(rutaFichAcc);
                    // The swap and the closing of the bar run on the event thread,
                    // after the task above that creates the bar.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The lower pane must be a JPanel whose first child is the current
                                // panel; disabling that child fires an enabled property change,
                                // which makes a panel of this class cancel its subscription.
                                JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                                JComponent pElim = (JComponent) pFalso.getComponent(0);
                                pElim.setEnabled(false);
                                pElim = null;
                                pFalso.removeAll();
                                pFalso.add(pNuevo);
                                // After removeAll and one add the count is 1, so this removal
                                // applies only if more components are present.
                                if (pFalso.getComponentCount() > 1) {
                                    pFalso.remove(1);
                                }
                                pFalso.repaint();
                                barra.Cancelar();
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    // If building the panel fails, only the message is printed; no swap is queued,
                    // so barra.Cancelar is not called on this path.
                    System.out.println(e);
                }
            }
        };
        // Each click starts its own thread, so several fichas can load at once; the last swap
        // queued decides what is shown.
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }

    /**
     * Same cursor rule as mouseMot1, but for table 3 and keyed on linkFicha.
     */
    MouseMotionListener mouseMot3 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla3.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla3.setCursor(cursorAntiguo);
                }
            }
        }
    };
    /**
     * Opens the ficha for the clicked key in table 3; the row computation and escaping match
     * mouseLis1, with linkFicha as base.
     */
    MouseAdapter mouseLis3 = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());// captura columna
                int row = e.getY() / tabla3.getRowHeight();// captura fila

                if (column == 0 && tabla3.getValueAt(row, 0) != null) {
                    String texto = tabla3.getValueAt(row, 0).toString();
                    final String txto = "Cargando Ficha " + texto;
                    if (texto.contains("&")) {
                        texto = texto.replace("&", "@");
                    }
                    if (texto.contains(" ")) {
                        texto = texto.replace(" ", "%20");
                    }
                    final String rutaFichAcc = linkFicha + "?nemo=" + texto;
                    System.setProperty("nemo.accion", texto);
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };
    /**
     * Hand cursor over column 0 of table 4 whenever a ficha link is known.
     */
    MouseMotionListener mouseMot4 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla4.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla4.setCursor(cursorAntiguo);
                }
            }
        }
    };
    /**
     * Table 4 opens fichas through the same shared linkFicha, which only table 3's rows can set in
     * leeTablaTipoAB.
     */
    MouseAdapter mouseLis4 = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());// captura columna
                int row = e.getY() / tabla4.getRowHeight();// captura fila

                if (column == 0 && tabla4.getValueAt(row, 0) != null) {
                    String texto = tabla4.getValueAt(row, 0).toString();
                    final String txto = "Cargando Ficha " + texto;
                    if (texto.contains("&")) {
                        texto = texto.replace("&", "@");
                    }
                    if (texto.contains(" ")) {
                        texto = texto.replace(" ", "%20");
                    }
                    final String rutaFichAcc = linkFicha + "?nemo=" + texto;//Acciones
                    System.setProperty("nemo.accion", texto);
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };
    /**
     * Hand cursor over column 0 of table 5, gated on linkFicha like tables 3 and 4.
     */
    MouseMotionListener mouseMot5 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla5.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla5.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla5.setCursor(cursorAntiguo);
                }
            }
        }
    };
    /**
     * Table 5 clicks follow the same path as table 4: escape the key, set nemo.accion, and hand
     * the address to abrirFicha.
     */
    MouseAdapter mouseLis5 = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla5.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());// captura columna
                int row = e.getY() / tabla5.getRowHeight();// captura fila

                if (column == 0 && tabla5.getValueAt(row, 0) != null) {
                    String texto = tabla5.getValueAt(row, 0).toString();
                    final String txto = "Cargando Ficha " + texto;
                    if (texto.contains("&")) {
                        texto = texto.replace("&", "@");
                    }
                    if (texto.contains(" ")) {
                        texto = texto.replace(" ", "%20");
                    }
                    final String rutaFichAcc = linkFicha + "?nemo=" + texto;//Acciones RV 
                    System.setProperty("nemo.accion", texto);
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };
}
