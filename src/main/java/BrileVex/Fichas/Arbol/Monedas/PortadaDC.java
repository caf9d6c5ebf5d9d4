/*
 * Builds a Swing panel of small dollar-quote tables and keeps it live from two sources. The
 * constructor first subscribes to a WebSync channel. It then lays out nested panels and reads an
 * XML element, located through BuscarXml, into pairs of lists: the lista* lists are read by the
 * table models, and the listaT* lists are used to find matching entries. Later, ActualizaPortadaDC
 * reloads every list from a new JDOM Document, while the receive callback patches single rows from
 * JSON messages. Both hold the panel's monitor, so a pushed message never runs during a reload.
 * Changed columns briefly use a blink renderer that compares current and previous snapshots, and
 * disabling the panel cancels the subscription.
 */
package BrileVex.Fichas.Arbol.Monedas;

import BrileVex.Fichas.Arbol.Acciones.PortadaAcciones;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkTabCell_Portadas;
import Utiles.ClasesBlink.NoBlinkTabCell_Portadas;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;
import Utiles.RenderTablas.Portadas.IconDataPortada;

import PelviNex.Config.CargaArch;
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
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/** Panel de portada del dólar en Colombia.
 * 
 */
public class PortadaDC extends JPanel {

    final String codigoClase = "classC1701";

    /**
     * Default text colour for cells. The sign-based colouring falls back to it when a change is
     * exactly zero, and the blink renderers receive it as their base colour.
     */
    private final Color cString = new Color(255, 255, 255);

    private final Color cFondoTotal2 = new Color(1315395);

    /**
     * Title colour of the top header border tSup.
     */
    private final Color cFondoTitulo = new Color(15658734);

    /**
     * Shared background for every panel, table, grid line and selection, so tables blend into the
     * panel. It is also the line colour of most borders.
     */
    private final Color cFondoTotal = new Color(1315395);

    /**
     * Foreground of the header labels tb3, tb4 and tb5 above the three small tables.
     */
    private final Color cLetrasTitulo = new Color(16757760);

    /**
     * Scroll pane whose viewport holds pPrincipal. It is the only child this panel adds to itself,
     * so the whole layout scrolls as one piece.
     */
    JScrollPane jsp = new JScrollPane();

    /**
     * Root of the layout, stacked vertically by setSize: pSup holds the header title, pCent holds
     * tabla1 above the three small tables, and pInf holds tabla6 above tabla7.
     */
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pCent = new JPanel();
    JPanel pInf = new JPanel();
    JPanel pCentA = new JPanel();
    JPanel pCentA2 = new JPanel();
    JPanel pCentA22 = new JPanel();
    JPanel pCentB = new JPanel();
    JPanel pInfA = new JPanel();
    JPanel pInfB = new JPanel();

    /**
     * p1 wraps tabla1. p3, p4 and p5 each stack a label panel (suffix a) over a table panel
     * (suffix b) for tabla3, tabla4 and tabla5; the a and b panels are created in jbInit.
     */
    JPanel p1 = new JPanel();
    JPanel p3 = new JPanel();
    JPanel p3a;
    JPanel p3b;

    JPanel p4 = new JPanel();
    JPanel p4a;
    JPanel p4b;
    JPanel p5 = new JPanel();
    JPanel p5a;
    JPanel p5b;

    /**
     * p6 holds tabla6 and p7 holds tabla7 in the lower section. Their heights follow the tables'
     * preferred heights, computed in setSize.
     */
    JPanel p6 = new JPanel();
    JPanel p7 = new JPanel();

    /**
     * Each table is built in jbInit on its model: tabla1 on tm1, tabla3 to tabla5 on tm3 to tm5,
     * tabla6 on tm6 and tabla7 on tm7.
     */
    JTable tabla1;
    JTable tabla3;
    JTable tabla4;
    JTable tabla5;
    JTable tabla6;
    JTable tabla7;

    /**
     * tSup titles the header with the creation date. tb1 and tb7 title p1 and p7 and receive the
     * titulo read from the XML. tb3 to tb5 are labels, not borders, placed above the small tables.
     */
    TitledBorder tSup;
    TitledBorder tb1;
    TitledBorder tb0;

    TitledBorder tb2;
    JLabel tb3;
    JLabel tb4;
    JLabel tb5;
    TitledBorder tb7;

    /**
     * Column names, all blank. Each array's length fixes its model's column count: 9 for tm1 and
     * tm0, 2 for tm2, 4 for tm3 to tm5, 10 for tm6 and 7 for tm7.
     */
    String[] columnA = {"", "", "", "", "", "", "", "", ""};
    String[] columnB = {"", ""};
    String[] columnC = {"", "", "", ""};
    String[] columnD = {"", "", "", "", "", "", "", "", "", ""};
    String[] columnE = {"", "", "", "", "", "", ""};
    String[] columnF = {"", "", "", "", "", "", "", "", " "};

    /**
     * Lookup lists searched for an already loaded entry with identical fields. Each one is cleared
     * together with its lista* partner before every load, because a match found at an index here
     * is written to the same index in both lists.
     */
    List listaT1;
    List listaT2;
    List listaT0;
    List listaT3;
    List listaT4;
    List listaT5;
    List listaT6;
    List listaT7;

    /**
     * Row lists read directly by the table models tm0 to tm7. jbInit builds each one as its own
     * ArrayList, apart from its listaT* partner, so the two lists of a pair change independently.
     */
    List lista1;
    List lista2;
    List lista0;
    List lista3;
    List lista4;
    List lista5;
    List lista6;
    List lista7;

    /**
     * Scratch references overwritten by each caracTablas call. After construction they only hold
     * the columns of the last table configured.
     */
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
     * Plain renderers shared by several columns across tables: renderIzq lays text left to right
     * and renderDer right to left.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();

    /**
     * Image paths resolved by CargaArch.configImg in jbInit. getIcon then chooses among the three
     * loaded icons.
     */
    String sIconUp = "img/up_grande_n.gif";
    ImageIcon ICON_UP = null;

    String sIconDown = "img/down_grande_n.gif";
    ImageIcon ICON_DOWN = null;

    String sIconBlank = "img/spacer.gif";
    ImageIcon ICON_BLANK = null;

    /**
     * Read once, when the header title is built. The header therefore shows the day the panel was
     * created, in dd.MM.yyyy form, and is not refreshed by later loads.
     */
    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");

    String name;

    /**
     * Supplies this panel's name from its class, and the XML element that cargaDatos reads under
     * that name.
     */
    BuscarXml bus = new BuscarXml();

    /**
     * Blink snapshots for tables 1, 0 and 7, one [key, hour, value] row per table row. cBlink*
     * holds the latest load and cBAnt* the previous one, which the blink renderer compares
     * against. The receive callback declares local arrays with the same names and leaves these
     * fields alone.
     */
    Object[][] cBlink01, cBAnt01;
    Object[][] cBlink00, cBAnt00;
    Object[][] cBlink07, cBAnt07;
    /**
     * Loads images by path. It is created in jbInit and reused later for the per-row icons of
     * tabla7.
     */
    CargaArch cArch = null;
    /**
     * Stays true until pcl sees the panel disabled. Clearing it makes later property changes skip
     * the unsubscribe.
     */
    boolean Enable = true;

    /**
     * JSON parser shared by all incoming messages. It is only used inside the receive callback,
     * which holds the panel's monitor, so no two messages use it at once.
     */
    JSONParser parser = new JSONParser();

    /**
     * Registers a subscription through the WebSync client held by PelviNex_2. An anonymous
     * SubscribeArgs subclass wires the success, failure and receive callbacks in its instance
     * initializer. Exceptions thrown by subscribe itself reach the outer catch and are logged; a
     * subscription the server rejects goes to the failure callback instead.
     */
    public void iniciarSuscripcion() {
        try {
            PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF51DLRPTDACO") {
                {
                    setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                        @Override
                        public void invoke(SubscribeSuccessArgs e) {
                            System.out.println("Suscrito a /portada_dolar_co.");
                        }
                    });
                    // A failed subscribe prints the cause. Whether the client tries again is
                    // decided by the configured flag in ConfigGlobal.
                    setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                        @Override
                        public void invoke(SubscribeFailureArgs e) {
                            System.out.println("No se pudo suscribir a /portada_dolar_co.");
                            System.out.println(e.getException().getMessage());
                            e.setRetry(ConfigGlobal.websync_retry_on_failure);
                        }
                    });
                    // Each pushed message is JSON whose tabla field picks the table to patch. Only
                    // the values 1, 3, 4, 5 and 7 are handled; any other value is parsed and then
                    // ignored.
                    setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                        @Override
                        public void invoke(SubscribeReceiveArgs e) {
                            // Locks the panel itself, the same monitor held by cargaDatos and
                            // ActualizaPortadaDC. A pushed update therefore cannot modify the
                            // lists while they are being cleared and rebuilt, and it waits for a
                            // reload, including that reload's one-second blink.
                            synchronized (PortadaDC.this) {
                            try {
                                // A message must carry tabla and every key its branch reads. Only
                                // JSON syntax errors and unparsable numbers are caught and
                                // printed; other exceptions leave the callback.
                                JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());

                                // The top-level JSON value must be an object for the cast to hold.
                                // A literal null parses to null and is skipped.
                                if (resultado != null) {
                                    // ****************ACTUALIZANDO DATOS TABLA 1 ****************************
                                    if (resultado.get("tabla").toString().compareTo("1") == 0) {
                                        // These are local arrays sized to tm1's rows, not the
                                        // fields. Only row 1 is filled and the other rows stay
                                        // null. lista1 must already hold at least two rows,
                                        // because row 1 is read next.
                                        Object[][] cBAnt01 = new Object[tm1.getRowCount()][3];
                                        Object[][] cBlink01 = new Object[tm1.getRowCount()][3];
                                        EtiqTablaA sn = (EtiqTablaA) lista1.get(1);
                                        // Captures the hour and last value of row 1 before they
                                        // are overwritten, so the blink renderer can compare old
                                        // against new.
                                        cBAnt01[1][0] = "DOLAR";
                                        cBAnt01[1][1] = sn.dat1;
                                        cBAnt01[1][2] = sn.dat3;

                                        //*****************DATOS****************
                                        tm1.setValueAt(resultado.get("fecha").toString().substring(11, 16), 1, 0);
                                        // Numeric fields pass through formatearNumero2Dec, so a
                                        // value that does not parse shows as -- instead of failing
                                        // the update.
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("valor").toString()), 1, 1);
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 2);
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 3);
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("compra").toString()), 1, 4);
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("venta").toString()), 1, 5);
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 6);
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 7);
                                        tm1.setValueAt(formatearNumero2Dec(resultado.get("promedio").toString()), 1, 8);

                                        //*************PINTAR COLORES****************
                                        // Color Fila
                                        Color color_texto = cString;
                                        // The sign of variacion_porcentaje picks the colour: above
                                        // zero is green, below zero red, and exactly zero keeps
                                        // cString. For example, -0.35 gives red. Here an
                                        // unparsable value throws NumberFormatException after the
                                        // cells above were already written.
                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                        if (varpor > 0) {
                                            color_texto = new Color(0, 255, 0);
                                        }
                                        if (varpor < 0) {
                                            color_texto = new Color(255, 0, 0);
                                        }
                                        // Wraps each freshly written cell in a ColorDataPortada so
                                        // the renderer paints it. The hour, change and
                                        // change-percent cells take the sign colour; the rest get
                                        // cString.
                                        sn.dat1 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 0));
                                        sn.dat3 = new ColorDataPortada(cString, tm1.getValueAt(1, 1));
                                        sn.dat4 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 2));
                                        sn.dat5 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 3));
                                        sn.dat6 = new ColorDataPortada(cString, tm1.getValueAt(1, 4));
                                        sn.dat7 = new ColorDataPortada(cString, tm1.getValueAt(1, 5));
                                        sn.dat8 = new ColorDataPortada(cString, tm1.getValueAt(1, 6));
                                        
                                        sn.dat9 = new ColorDataPortada(cString, tm1.getValueAt(1, 7));
                                        sn.dat10 = new ColorDataPortada(cString, tm1.getValueAt(1, 8));
                                        // Repaints before the blink so the new colours show while
                                        // the renderer is swapped.
                                        tabla1.repaint();
                                        //************FIN PINTAR COLORES*************
                                        cBlink01[1][0] = "DOLAR";
                                        cBlink01[1][1] = sn.dat1;
                                        cBlink01[1][2] = sn.dat3;
                                        blink(tabla1, cBlink01, cBAnt01, 0, 1);
                                    } else // ****************ACTUALIZANDO DATOS TABLA 3 ****************************
                                    {
                                        // Tables 3, 4 and 5 follow the same steps. Columns 0 to 3
                                        // of row 1 receive change, change percent, maximum and
                                        // minimum, formatted to two decimals; no blink is run for
                                        // them.
                                        if (resultado.get("tabla").toString().compareTo("3") == 0) {
                                            //*****************DATOS****************
                                            tm3.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 0);
                                            tm3.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 1);
                                            tm3.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 2);
                                            tm3.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 3);

                                            // Color Fila
                                            Color color_texto = cString;
                                            // Same sign rule as table 1: positive is green,
                                            // negative red, zero cString.
                                            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                            if (varpor > 0) {
                                                color_texto = new Color(0, 255, 0);
                                            }
                                            if (varpor < 0) {
                                                color_texto = new Color(255, 0, 0);
                                            }
                                            // Only the change and change-percent cells are tinted.
                                            // sn.dat1 and sn.dat2 already hold the formatted
                                            // strings written above, so they are wrapped once more
                                            // with the sign colour. Row 1 must exist in lista3.
                                            EtiqTablaC sn = (EtiqTablaC) lista3.get(1);
                                            sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
                                            sn.dat2 = new ColorDataPortada(color_texto, sn.dat2);
                                            tabla3.repaint();
                                            //************FIN PINTAR COLORES*************

                                        } else // ****************ACTUALIZANDO DATOS TABLA 4 ****************************
                                        {
                                            // Same steps as table 3, applied to tm4, lista4 and
                                            // tabla4.
                                            if (resultado.get("tabla").toString().compareTo("4") == 0) {
                                                //*****************DATOS****************
                                                tm4.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 0);
                                                tm4.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 1);
                                                tm4.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 2);
                                                tm4.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 3);

                                                // Color Fila
                                                Color color_texto = cString;
                                                double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                if (varpor > 0) {
                                                    color_texto = new Color(0, 255, 0);
                                                }
                                                if (varpor < 0) {
                                                    color_texto = new Color(255, 0, 0);
                                                }
                                                EtiqTablaC sn = (EtiqTablaC) lista4.get(1);
                                                sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
                                                sn.dat2 = new ColorDataPortada(color_texto, sn.dat2);
                                                tabla4.repaint();
                                                //************FIN PINTAR COLORES*************

                                            } else // ****************ACTUALIZANDO DATOS TABLA 5 ****************************
                                            {
                                                // Same steps as table 3, applied to tm5, lista5 and
                                                // tabla5.
                                                if (resultado.get("tabla").toString().compareTo("5") == 0) {
                                                    //*****************DATOS****************
                                                    tm5.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 0);
                                                    tm5.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 1);
                                                    tm5.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 2);
                                                    tm5.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 3);

                                                    // Color Fila
                                                    Color color_texto = cString;
                                                    double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                    if (varpor > 0) {
                                                        color_texto = new Color(0, 255, 0);
                                                    }
                                                    if (varpor < 0) {
                                                        color_texto = new Color(255, 0, 0);
                                                    }
                                                    EtiqTablaC sn = (EtiqTablaC) lista5.get(1);
                                                    sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
                                                    sn.dat2 = new ColorDataPortada(color_texto, sn.dat2);
                                                    tabla5.repaint();
                                                    //************FIN PINTAR COLORES*************
                                                } else // ****************ACTUALIZANDO DATOS TABLA 7 ****************************
                                                {
                                                    // Table 7 holds one row per instrument. The message
                                                    // changes only the row whose column 2 text equals
                                                    // nemotecnico, yet every row takes part in the blink
                                                    // snapshots.
                                                    if (resultado.get("tabla").toString().compareTo("7") == 0) {

                                                        // Local snapshots covering every row of tm7, taken
                                                        // before any change: slot 0 holds the nemo cell,
                                                        // slot 1 the hour cell and slot 2 the dat5 cell.
                                                        Object[][] cBAnt07 = new Object[tm7.getRowCount()][3];
                                                        Object[][] cBlink07 = new Object[tm7.getRowCount()][3];

                                                        for (int i = 0; i < tm7.getRowCount(); i++) {
                                                            EtiqTablaE sn = (EtiqTablaE) lista7.get(i);
                                                            cBAnt07[i][0] = sn.dat4;
                                                            cBAnt07[i][1] = sn.dat1;
                                                            cBAnt07[i][2] = sn.dat5;
                                                        }
                                                        //*****************DATOS****************
                                                        for (int i = 0; i < tm7.getRowCount(); i++) {
                                                            EtiqTablaE sn = (EtiqTablaE) lista7.get(i);
                                                            // Compares the text form of column 2 (dat4) with the
                                                            // message's nemotecnico. If the message names no
                                                            // listed row, no cell changes but the blink still
                                                            // runs.
                                                            String nemo_tabla = tm7.getValueAt(i, 2).toString();
                                                            if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                                                                // substring(11, 19) keeps HH:MM:SS from a fecha
                                                                // shaped YYYY-MM-DD HH:MM:SS. Numbers here use four
                                                                // decimals. Columns 3 to 6 map to dat5 to dat8, so
                                                                // valor, cierre, variacion and variacion_porcentaje
                                                                // land there in that order.
                                                                tm7.setValueAt(resultado.get("fecha").toString().substring(11, 19), i, 0);
                                                                tm7.setValueAt(formatearNumero4Dec(resultado.get("valor").toString()), i, 3);
                                                                tm7.setValueAt(formatearNumero4Dec(resultado.get("cierre").toString()), i, 4);
                                                                tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), i, 5);
                                                                tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, 6);

                                                                // Color Fila
                                                                Color color_texto = cString;
                                                                // Same sign rule as table 1, applied only to the
                                                                // matched row.
                                                                double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                                if (varpor > 0) {
                                                                    color_texto = new Color(0, 255, 0);
                                                                }
                                                                if (varpor < 0) {
                                                                    color_texto = new Color(255, 0, 0);
                                                                }

                                                                // The hour, dat7 and dat8 cells take the sign
                                                                // colour. The nemo, dat5 and dat6 cells are
                                                                // rewrapped with cString.
                                                                sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
                                                                sn.dat4 = new ColorDataPortada(cString, nemo_tabla);
                                                                sn.dat5 = new ColorDataPortada(cString, sn.dat5);
                                                                sn.dat6 = new ColorDataPortada(cString, sn.dat6);
                                                                sn.dat7 = new ColorDataPortada(color_texto, sn.dat7);
                                                                sn.dat8 = new ColorDataPortada(color_texto, sn.dat8);
                                                                tabla7.repaint();
                                                                //************FIN PINTAR COLORES*************

                                                            }
                                                            // Records every row after the update, matched or
                                                            // not. A row left untouched therefore holds the same
                                                            // objects in both snapshots.
                                                            cBlink07[i][0] = sn.dat4;
                                                            cBlink07[i][1] = sn.dat1;
                                                            cBlink07[i][2] = sn.dat5;
                                                        }
                                                        // Blinks column 2 of tabla7 and passes 0 as the
                                                        // starting row, unlike the reload path, which passes
                                                        // 1.
                                                        blink(tabla7, cBlink07, cBAnt07, 0, 2);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            } catch (ParseException ex) {
                                // Errors are only printed. Any cells written before the failure
                                // keep their new values.
                                System.out.println(ex);
                            } catch (NumberFormatException ex) {
                                System.out.println(ex);
                            }
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(PortadaDolar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Cancels the subscription to the channel that iniciarSuscripcion opened. It is called once
     * when pcl sees the panel disabled, and when construction fails. The success callback only
     * prints and the completion callback does nothing.
     */
    public void terminarSuscripcion() {
        try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF51DLRPTDACO") {
                {
                    setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        @Override
                        public void invoke(UnsubscribeSuccessArgs e) {

                            System.out.println("Suscripción cancelada: /portada_dolar_co.");
                        }
                    });
                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {
                        }
                    });
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(PortadaAcciones.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Parses the string as a double and formats it with four decimals after a comma, grouping the
     * integer part in threes with the default locale's grouping sign. Negatives get the prefix "
     * -" from the pattern's negative part. For example, 12.5 gives 12,5000 and -0.125 gives "
     * -0,1250". A null or unparsable string returns --.
     */
    public String formatearNumero4Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            return new DecimalFormat("###,##0.0000; -#", simbolos).format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * Works like formatearNumero4Dec but with two decimals. For example, 3.14159 gives 3,14, and
     * 0.125 gives 0,12 because DecimalFormat rounds half to even by default. A null or unparsable
     * string returns --.
     */
    public String formatearNumero2Dec(String nStr) {

        try {
            Double num = Double.valueOf(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            return new DecimalFormat("###,##0.00; -#", simbolos).format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * Routes update straight to paint.
     */
    @Override
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Field initializers, including tm0 to tm7 and pcl declared further down, run before this
     * body, so jbInit can build tables on the models. jbInit subscribes before building anything
     * else. If a later step throws, the exception is printed and the subscription is cancelled so
     * it is not left open.
     */
    public PortadaDC() {
        try {

            jbInit();
        } catch (Exception e) {
            System.out.println(e);
            terminarSuscripcion();
        }
    }

    /**
     * Builds the panel in a fixed order: subscribe, resolve name and icons, create list pairs,
     * borders and tables, style each through caracTablas, fill with cargaDatos, then size, lay out
     * and add everything. cargaDatos must follow table and border creation, because reading a
     * table sets its title, label text, visibility and blink renderer.
     */
    private void jbInit() {
        iniciarSuscripcion();

        // name is the key under which bus later returns the XML element that cargaDatos reads.
        name = bus.ObtenerNom(getClass());
        cArch = new CargaArch();
        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);

        // Fixes the text direction of the two shared plain renderers before any column uses them.
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT0 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();
        listaT7 = new ArrayList();

        // Each display list starts as a separate copy of its still-empty lookup list, so the
        // models and the lookup step never share one list object.
        lista1 = new ArrayList(listaT1);
        lista2 = new ArrayList(listaT2);
        lista0 = new ArrayList(listaT0);
        lista3 = new ArrayList(listaT3);
        lista4 = new ArrayList(listaT4);
        lista5 = new ArrayList(listaT5);
        lista6 = new ArrayList(listaT6);
        lista7 = new ArrayList(listaT7);

        tb1 = new TitledBorder("");
        tb0 = new TitledBorder("");
        tb2 = new TitledBorder("");
        tb3 = new JLabel();
        tb4 = new JLabel();
        tb5 = new JLabel();
        tb7 = new TitledBorder("");

        // Tables read rows live through their models, which index the lista* lists on every paint.
        // Replacing list contents is therefore enough to change what is shown.
        tabla1 = new JTable(tm1);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla5 = new JTable(tm5);
        tabla6 = new JTable(tm6);
        tabla7 = new JTable(tm7);

        // The title embeds today's date, formatted once here. It uses the shared background colour
        // for its line border.
        tSup = new TitledBorder("--       Colombia (Dólar)   " + formato.format(fechaActual) + "       --");

        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);

        p5b = new JPanel();
        p4b = new JPanel();
        p3b = new JPanel();
        p3a = new JPanel();
        p4a = new JPanel();
        p5a = new JPanel();

        // Each caracTablas call styles one table or label and gives its panel a GridLayout. The
        // type letter must match the model's column count: type A reads nine columns, C four, D
        // ten and E seven.
        caracTablas(tabla1, tb1, "A", null, p1);
        p1.setBorder(tb1);
        p1.add(tabla1);

        // For each small table the label and the table are styled in separate calls, one for the
        // label panel and one for the table panel.
        caracTablas(null, null, "C", tb3, p3a);
        caracTablas(tabla3, null, "C", null, p3b);
        p3a.add(tb3);
        p3b.add(tabla3);

        caracTablas(null, null, "C", tb4, p4a);
        caracTablas(tabla4, null, "C", null, p4b);
        p4a.add(tb4);
        p4b.add(tabla4);

        caracTablas(null, null, "C", tb5, p5a);
        caracTablas(tabla5, null, "C", null, p5b);
        p5a.add(tb5);
        p5b.add(tabla5);

        // tabla6 gets a thicker line border, 2 pixels, drawn in the background colour.
        caracTablas(tabla6, null, "D", null, p6);
        p6.setBorder(new LineBorder(cFondoTotal, 2));
        p6.add(tabla6);

        caracTablas(tabla7, tb7, "E", null, p7);
        p7.setBorder(tb7);
        p7.add(tabla7);

        // Rows are loaded before setSize because the lower panels' heights come from the tables'
        // preferred heights, which depend on how many rows are loaded.
        cargaDatos();
        setSize();

        // Assembles the groups bottom-up: each small-table group, then the centre and lower
        // sections, then pPrincipal. LEFT_ALIGNMENT lines the groups up along the BoxLayouts that
        // setSize assigned.
        p3.setBackground(cFondoTotal);
        p3.add(p3a);
        p3.add(p3b);
        p4.setBackground(cFondoTotal);
        p4.add(p4a);
        p4.add(p4b);
        p5.setBackground(cFondoTotal);
        p5.add(p5a);
        p5.add(p5b);

        pCentA.setBackground(cFondoTotal);
        pCentA.add(p1);

        p3.setAlignmentX(LEFT_ALIGNMENT);
        p4.setAlignmentX(LEFT_ALIGNMENT);
        p5.setAlignmentX(LEFT_ALIGNMENT);

        pCentB.setBackground(cFondoTotal);
        pCentB.add(p3);
        pCentB.add(p4);
        pCentB.add(p5);

        pCent.setBackground(cFondoTotal);
        pCent.add(pCentA);
        pCent.add(pCentB);

        pInfA.setBackground(cFondoTotal);
        pInfA.add(p6);
        pInfB.setBackground(cFondoTotal);
        pInfB.add(p7);

        pInf.setBackground(cFondoTotal);
        pInf.add(pInfA);
        pInf.add(pInfB);

        pCent.setAlignmentX(LEFT_ALIGNMENT);
        pInf.setAlignmentX(LEFT_ALIGNMENT);

        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.add(pInf);
        pPrincipal.setBackground(cFondoTotal);

        // Only the scroll pane is added to this panel. When the panel is smaller than pPrincipal,
        // the content scrolls instead of being clipped.
        jsp.getViewport().add(pPrincipal);

        this.setDoubleBuffered(true);
        add(jsp);
        // pcl watches this panel's own property changes so it can cancel the subscription when the
        // panel is disabled.
        addPropertyChangeListener(pcl);

    }
    /**
     * Reacts to every property change on the panel, not only to enabled. The first event seen
     * while isEnabled is false clears Enable and unsubscribes; every later event is ignored. The
     * cast holds because the listener is only registered on this panel.
     */
    public PropertyChangeListener pcl = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (Enable) {
                JPanel jp = (JPanel) evt.getSource();

                // Al deshabilitarse el panel se cancela la suscripción una sola vez
                if (!jp.isEnabled()) {
                    Enable = false;
                    terminarSuscripcion();
                }
            }
        }
    };

    /**
     * Adds a no-argument overload next to Component.setSize. It fixes preferred and maximum sizes
     * and then assigns layout managers. For preferred heights of 64 (tabla6) and 160 (tabla7),
     * hight6 is 84, hight7 is 190, hightInf is 274, and pPrincipal gets 274 + 90 + 62 + 23 = 449
     * pixels.
     */
    public void setSize() {

        int higth1 = tabla1.getPreferredSize().height + 25;
        int higthPA = 90;

        int hight6 = tabla6.getPreferredSize().height + 20;
        int hight7 = tabla7.getPreferredSize().height + 30;
        int hightInf = hight6 + hight7;

        // Fixed sizes keep the upper area constant whatever the row counts. Each small group is
        // capped at 195 pixels wide, with 20 for its label and 40 for its table.
        p1.setPreferredSize(new Dimension(600, 40));
        p1.setMaximumSize(new Dimension(600, 40));

        p3.setMaximumSize(new Dimension(195, 60));
        p3a.setMaximumSize(new Dimension(195, 20));
        p3b.setMaximumSize(new Dimension(195, 40));
        p4.setMaximumSize(new Dimension(195, 60));
        p4a.setMaximumSize(new Dimension(195, 20));
        p4b.setMaximumSize(new Dimension(195, 40));
        p5.setMaximumSize(new Dimension(195, 60));
        p5a.setMaximumSize(new Dimension(195, 20));
        p5b.setMaximumSize(new Dimension(195, 40));

        // The lower panels follow the computed heights, so extra rows in tabla6 or tabla7 enlarge
        // them and, through hightInf, pPrincipal.
        p6.setPreferredSize(new Dimension(590, hight6));
        p7.setPreferredSize(new Dimension(590, hight7));
        p6.setMaximumSize(new Dimension(590, hight6));
        p7.setMaximumSize(new Dimension(590, hight7));

        pCentA.setPreferredSize(new Dimension(600, 80));
        pCentA.setMaximumSize(new Dimension(600, 80));
        pCentB.setPreferredSize(new Dimension(600, 82));
        pCentB.setMaximumSize(new Dimension(600, 82));
        pSup.setPreferredSize(new Dimension(640, 20));
        pSup.setMaximumSize(new Dimension(640, 20));

        pCent.setPreferredSize(new Dimension(600, 122));
        pCent.setMaximumSize(new Dimension(600, 122));
        pInfA.setPreferredSize(new Dimension(600, hight6));
        pInfB.setPreferredSize(new Dimension(600, hight7));
        pInfA.setMaximumSize(new Dimension(600, hight6));
        pInfB.setMaximumSize(new Dimension(600, hight7));
        pInf.setPreferredSize(new Dimension(600, hightInf));
        pInf.setMaximumSize(new Dimension(600, hightInf));

        pPrincipal.setMaximumSize(new Dimension(590, hightInf + higthPA + 62 + 23));
        pPrincipal.setPreferredSize(new Dimension(590, hightInf + higthPA + 62 + 23));

        // BoxLayout needs the panel it lays out, so each panel gets its own instance. Y_AXIS
        // stacks a group's label over its table.
        p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
        p4.setLayout(new BoxLayout(p4, BoxLayout.Y_AXIS));
        p5.setLayout(new BoxLayout(p5, BoxLayout.Y_AXIS));
        p6.setLayout(new GridLayout());
        pSup.setAlignmentX(LEFT_ALIGNMENT);

        pCentA2.setLayout(new BoxLayout(pCentA2, BoxLayout.X_AXIS));
        pCentA22.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        pCentA.setLayout(new GridLayout(1, 0));
        // The three small groups sit side by side in pCentB, and pCent stacks pCentA above them.
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pInfA.setLayout(new GridLayout());
        pInfB.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));

        // The panel requests 650 by 600 pixels; taller content is reached by scrolling jsp.
        this.setPreferredSize(new Dimension(650, 600));
        this.setMaximumSize(new Dimension(650, 600));
        this.setLayout(new GridLayout());

    }

    /**
     * Styles whichever arguments are non-null. A border gets the line colour and bold title font,
     * a panel the background and a GridLayout, a label the title colour and font, and a table the
     * dark styling plus per-type renderers and widths. A label needs its panel too, because that
     * branch sets jp's background. Types A to F need at least 9, 2, 4, 10, 7 and 9 columns, or
     * getColumn throws.
     */
    public void caracTablas(JTable table, TitledBorder tb, String tipo, JLabel jl, JPanel jp) {

        if (tb != null) {
            tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
            tb.setTitleColor(new Color(16757760));
            tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        }

        if (jp != null) {
            jp.setBackground(cFondoTotal);
            jp.setLayout(new GridLayout());
        }

        if (jl != null) {
            jl.setForeground(cLetrasTitulo);
            jl.setFont(new Font("Dialog", Font.BOLD, 12));
            jl.setAlignmentX(JLabel.CENTER_ALIGNMENT);
            jp.setBackground(cFondoTotal);
        }

        if (table != null) {
            table.setVisible(true);
            table.setBackground(cFondoTotal);
            table.setForeground(Color.white);
            table.setFont(new Font("Dialog", Font.PLAIN, 11));
            table.setGridColor(cFondoTotal);
            table.setSelectionBackground(cFondoTotal);
            table.setSelectionForeground(Color.white);

            // One right-to-left colour renderer is created per call and shared by all columns of
            // this table that use it. Type E sets its orientation again before assigning it.
            DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            if (tipo.equals("A")) {
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                column8 = table.getColumnModel().getColumn(7);
                column9 = table.getColumnModel().getColumn(8);

                DefaultTableCellRenderer renderer3 = new ColorTableCellRendererPortada();
                renderer3.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

                // Type A: the first two columns, dat1 and dat3 of tm1, use their own left-to-right
                // colour renderer. The next six share the right-to-left one, and the ninth uses
                // plain renderDer.
                column1.setCellRenderer((ColorTableCellRendererPortada) renderer3);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer3);
                column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column8.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column9.setCellRenderer(renderDer);

                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);
                column8.setResizable(false);
                column9.setResizable(false);

                // The maximum widths sum to 600 pixels, the width given to p1, and resizing is
                // disabled so they stay fixed.
                column1.setMaxWidth(60);
                column2.setMaxWidth(50);
                column3.setMaxWidth(40);
                column4.setMaxWidth(60);
                column5.setMaxWidth(70);
                column6.setMaxWidth(70);
                column7.setMaxWidth(70);
                column8.setMaxWidth(70);
                column9.setMaxWidth(110);

            } else if (tipo.equals("B")) {
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column1.setResizable(false);
                column2.setResizable(false);

                column1.setCellRenderer(renderIzq);
                column2.setCellRenderer(renderIzq);
                column1.setPreferredWidth(70);
                column2.setPreferredWidth(130);
            } else if (tipo.equals("C")) {
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);

                column1.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column3.setCellRenderer(renderDer);
                column4.setCellRenderer(renderDer);

                column1.setPreferredWidth(50);
                column2.setPreferredWidth(50);
                column3.setPreferredWidth(50);
                column4.setPreferredWidth(50);
            } else if (tipo.equals("D")) {
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                column8 = table.getColumnModel().getColumn(7);
                column9 = table.getColumnModel().getColumn(8);
                column10 = table.getColumnModel().getColumn(9);
                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);
                column8.setResizable(false);
                column9.setResizable(false);
                column10.setResizable(false);

                column1.setCellRenderer(renderIzq);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column8.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column9.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column10.setCellRenderer((ColorTableCellRendererPortada) renderer);

                column1.setPreferredWidth(90);
                column2.setPreferredWidth(30);
                column3.setPreferredWidth(60);
                column4.setPreferredWidth(60);
                column5.setPreferredWidth(40);
                column6.setPreferredWidth(40);
                column7.setPreferredWidth(60);
                column8.setPreferredWidth(60);
                column9.setPreferredWidth(60);
                column10.setPreferredWidth(60);
            } else if (tipo.equals("E")) {
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);

                DefaultTableCellRenderer renderer3 = new ColorTableCellRendererPortada();
                renderer3.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                column1.setCellRenderer((ColorTableCellRendererPortada) renderer3);

                DefaultTableCellRenderer renderer2 = new ColorTableCellRendererPortada();
                renderer2.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer2);

                column3.setCellRenderer(renderIzq);
                column4.setCellRenderer(renderDer);
                column5.setCellRenderer(renderDer);

                renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);

                column1.setPreferredWidth(10);
                column2.setPreferredWidth(10);
                column3.setPreferredWidth(30);
                column4.setPreferredWidth(50);
                column5.setPreferredWidth(60);
                column6.setPreferredWidth(60);
                column7.setPreferredWidth(100);
            } else if (tipo.equals("F")) {
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                column8 = table.getColumnModel().getColumn(7);
                column9 = table.getColumnModel().getColumn(8);

                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);
                column8.setResizable(false);
                column9.setResizable(false);

                DefaultTableCellRenderer renderer4 = new ColorTableCellRendererPortada();
                renderer4.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

                column1.setCellRenderer((ColorTableCellRendererPortada) renderer4);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer4);
                column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column8.setCellRenderer((ColorTableCellRendererPortada) renderer);

                column1.setMaxWidth(40);
                column2.setMaxWidth(40);
                column3.setMaxWidth(50);
                column4.setMaxWidth(50);
                column5.setMaxWidth(50);
                column6.setMaxWidth(50);
                column7.setMaxWidth(50);
                column8.setMaxWidth(50);
                column9.setMaxWidth(0);
            }
        }
    }

    /**
     * Rebuilds every list from the XML element that bus returns for name, clearing both list
     * families first. Tables are read in the order tabla1, tabla0, tabla3 to tabla5, tabla6,
     * tabla7. It is synchronized on the panel, so pushed updates wait until the reload, including
     * its blinks, finishes.
     */
    public synchronized void cargaDatos() {
        lista1.clear();
        listaT1.clear();
        lista2.clear();
        listaT2.clear();
        lista0.clear();
        listaT0.clear();
        lista3.clear();
        listaT3.clear();
        lista4.clear();
        listaT4.clear();
        lista5.clear();
        listaT5.clear();
        lista6.clear();
        listaT6.clear();
        lista7.clear();
        listaT7.clear();

        Element raiz = bus.getXml(name);

        leeTablaTipoADE(raiz.getChildren("tabla1"), 1);
        leeTablaTipoADE(raiz.getChildren("tabla0"), 0);

        leeTablaTipoBC(raiz.getChildren("tabla3"), 3);
        leeTablaTipoBC(raiz.getChildren("tabla4"), 4);
        leeTablaTipoBC(raiz.getChildren("tabla5"), 5);
        leeTablaTipoADE(raiz.getChildren("tabla6"), 6);
        leeTablaTipoADE(raiz.getChildren("tabla7"), 7);
    }

    /**
     * Does the same reload as cargaDatos but from a caller-supplied JDOM Document. Afterwards
     * column 1 of tabla1 and column 2 of tabla7 get the non-blinking renderer.
     */
    public synchronized void ActualizaPortadaDC(Document doc) {
        lista1.clear();
        listaT1.clear();
        lista2.clear();
        listaT2.clear();
        lista0.clear();
        listaT0.clear();
        lista3.clear();
        listaT3.clear();
        lista4.clear();
        listaT4.clear();
        lista5.clear();
        listaT5.clear();
        lista6.clear();
        listaT6.clear();
        lista7.clear();
        listaT7.clear();

        Element raiz = doc.getRootElement();

        // Before rows are replaced, the snapshots from the previous load become the previous
        // values. The blink run while reading tables 1 and 7 then compares old rows with new ones.
        if (tabla1.isVisible()) {
            cBAnt01 = cBlink01;
        }
        if (tabla7.isVisible()) {
            cBAnt07 = cBlink07;
        }

        leeTablaTipoADE(raiz.getChildren("tabla1"), 1);
        leeTablaTipoADE(raiz.getChildren("tabla0"), 0);

        leeTablaTipoBC(raiz.getChildren("tabla3"), 3);
        leeTablaTipoBC(raiz.getChildren("tabla4"), 4);
        leeTablaTipoBC(raiz.getChildren("tabla5"), 5);
        leeTablaTipoADE(raiz.getChildren("tabla6"), 6);
        leeTablaTipoADE(raiz.getChildren("tabla7"), 7);

        // Resets the two blinking columns once every table has been read.
        noBlink(tabla1, 1);
        noBlink(tabla7, 2);
    }

    /**
     * Busy-waits on the wall clock until more than ms milliseconds have passed, keeping the
     * calling thread running the whole time. For ms 1000 it returns after at least 1001
     * milliseconds.
     */
    private void delayMilli(long ms) {
        long cTime = new Date().getTime();
        long tTime;
        do {
            tTime = new Date().getTime();
        } while ((tTime - cTime) <= ms);
    }

    /**
     * Gives column col a BlinkTabCell_Portadas built from the current and previous snapshots, the
     * base colour and rowIni, then repaints. It holds the calling thread for about one second
     * through delayMilli and then calls noBlink on the same column. Callers holding the panel's
     * monitor keep it during that second.
     */
    void blink(JTable jt, Object[][] valAct, Object[][] valAnt, int rowIni, int col) {
        TableColumn column = jt.getColumnModel().getColumn(col);

        column.setCellRenderer(new BlinkTabCell_Portadas(valAct, valAnt, cString, rowIni));
        jt.repaint();

        delayMilli(1000);
        noBlink(jt, col);
    }

    /**
     * Installs a fresh NoBlinkTabCell_Portadas on column col and repaints. This replaces the
     * renderer caracTablas set, so after the first blink column 1 of tabla1 and column 2 of tabla7
     * keep this renderer.
     */
    void noBlink(JTable jt, int col) {
        TableColumn column = jt.getColumnModel().getColumn(col);

        column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));
        jt.repaint();
    }

    /**
     * Reads tables of small rows. Table 2 builds EtiqTablaB from raw dat1 and dat2; tables 3, 4
     * and 5 build EtiqTablaC with a title and four values, wrapping dat1 and dat2 in
     * ColorDataPortada. Each row is looked up in the listaT list by equal fields. A match replaces
     * that index in both lists; otherwise the row is appended to the display list and inserted at
     * the front of the listaT list.
     */
    void leeTablaTipoBC(List tabla, int table) {
        Object sDat1 = null;
        Object sDat2 = null;
        String sDat3 = null;
        String sDat4 = null;
        String sTitulo = null;

        for (Iterator i = tabla.iterator(); i.hasNext();) {
            Element e = (Element) i.next();

            // Only the last tabla element's titulo survives the loop, and it becomes the label
            // text below.
            sTitulo = e.getChildText("titulo");

            // Every col element must carry dat1 and dat2, plus dat3 and dat4 for tables 3 to 5. A
            // missing attribute makes getAttribute return null, and getValue then throws.
            List tab = e.getChildren("col");

            int ix = 0;

            for (Iterator t = tab.iterator(); t.hasNext();) {
                Element lista = (Element) t.next();
                if (table == 2) {
                    sDat1 = lista.getAttribute("dat1").getValue();
                    sDat2 = lista.getAttribute("dat2").getValue();
                } else {
                    // The first col element is wrapped with the one-argument ColorDataPortada
                    // constructor and later ones with the form taking false. Row 0 and row 1 of
                    // each small table are therefore built differently, and the receive callback
                    // updates row 1.
                    if (ix == 0) {
                        sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    } else {
                        sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue(), false);
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                    }

                    sDat3 = lista.getAttribute("dat3").getValue();
                    sDat4 = lista.getAttribute("dat4").getValue();
                }
                ix++;

                // nindice stays 0 when nothing matches, which is why a new entry goes to the front
                // of the listaT list while the display list appends it.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 2:
                        for (int j = 0; j < listaT2.size(); j++) {
                            EtiqTablaB sb = (EtiqTablaB) listaT2.get(j);
                            if (sb.dat1.equals(sDat1)
                                    && sb.dat2.equals(sDat2)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaB sb = new EtiqTablaB(sDat1, sDat2);
                            lista2.set(nindice, sb);
                            listaT2.set(nindice, sb);
                        } else {
                            EtiqTablaB sb = new EtiqTablaB(sDat1, sDat2);
                            lista2.add(sb);
                            listaT2.add(nindice, sb);
                        }
                        break;
                    case 3:
                        for (int j = 0; j < listaT3.size(); j++) {
                            EtiqTablaC sc = (EtiqTablaC) listaT3.get(j);
                            if (sc.titulo.equals(sTitulo)
                                    && sc.dat1.equals(sDat1)
                                    && sc.dat2.equals(sDat2)
                                    && sc.dat4.equals(sDat4)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista3.set(nindice, sc);
                            listaT3.set(nindice, sc);
                        } else {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista3.add(sc);
                            listaT3.add(nindice, sc);
                        }
                        break;
                    case 4:
                        for (int j = 0; j < listaT4.size(); j++) {
                            EtiqTablaC sc = (EtiqTablaC) listaT4.get(j);
                            if (sc.titulo.equals(sTitulo)
                                    && sc.dat1.equals(sDat1)
                                    && sc.dat2.equals(sDat2)
                                    && sc.dat4.equals(sDat4)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);

                            lista4.set(nindice, sc);
                            listaT4.set(nindice, sc);
                        } else {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista4.add(sc);
                            listaT4.add(nindice, sc);
                        }
                        break;
                    case 5:
                        for (int j = 0; j < listaT5.size(); j++) {
                            EtiqTablaC sc = (EtiqTablaC) listaT5.get(j);
                            if (sc.titulo.equals(sTitulo)
                                    && sc.dat1.equals(sDat1)
                                    && sc.dat2.equals(sDat2)
                                    && sc.dat4.equals(sDat4)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);

                            lista5.set(nindice, sc);
                            listaT5.set(nindice, sc);
                        } else {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista5.add(sc);
                            listaT5.add(nindice, sc);
                        }

                        break;
                }
            }
        }

        // Only tables 3 to 5 have label panels to finish. The leading spaces shift the title
        // within its label, and the table is made visible only after its rows are in place.
        switch (table) {
            case 3:
                p3a.setBackground(new Color(2241126));
                p3a.setBorder(BorderFactory.createLineBorder(new Color(2241126)));
                p3b.setBorder(BorderFactory.createLineBorder(new Color(2241126)));
                tb3.setText("                              " + sTitulo);
                tabla3.setVisible(true);
                tabla3.repaint();
                break;
            case 4:
                p4a.setBackground(new Color(2241126));
                p4a.setBorder(BorderFactory.createLineBorder(new Color(2241126)));
                p4b.setBorder(BorderFactory.createLineBorder(new Color(2241126)));
                tb4.setText("                              " + sTitulo);
                tabla4.setVisible(true);
                tabla4.repaint();
                break;
            case 5:
                p5a.setBackground(new Color(2241126));
                p5a.setBorder(BorderFactory.createLineBorder(new Color(2241126)));
                p5b.setBorder(BorderFactory.createLineBorder(new Color(2241126)));
                tb5.setText("                              " + sTitulo);

                // tabla5 is also revalidated and its UI refreshed before being shown.
                tabla5.validate();
                tabla5.updateUI();
                tabla5.setVisible(true);
                tabla5.repaint();

                break;
        }
    }

    /**
     * Reads the larger tables: 0 and 1 into EtiqTablaA, 6 into EtiqTablaD and 7 into EtiqTablaE.
     * Child texts are wrapped in ColorDataPortada, and tabla7's image in IconDataPortada. For
     * tables 0, 1 and 7 it also fills that table's cBlink array. Rows merge into the list pairs
     * with the same find-or-insert step as leeTablaTipoBC, and tables 1 and 7 then blink before
     * being shown.
     */
    void leeTablaTipoADE(List tabla, int table) {
        Object sDat1 = null;
        Object sDat2d = null;
        Object sDat2 = null;
        Object sDat3 = null;
        Object sDat4 = null;
        Object sDat4a = null;
        Object sDat5a = null;
        Object sDat5 = null;
        Object sDat5d = null;
        Object sDat6d = null;
        Object sDat6 = null;
        Object sDat7 = null;
        Object sDat8 = null;
        Object sDat8e = null;
        Object sDat9 = null;
        Object sDat10 = null;
        Object sDat11 = null;
        String sTitulo = null;
        // colorVar holds the colour taken from a row's change cell. It is used to tint that row's
        // other cells.
        Color colorVar = new Color(1);

        for (Iterator i = tabla.iterator(); i.hasNext();) {
            Element e = (Element) i.next();

            sTitulo = e.getChildText("titulo");

            List tab = e.getChildren("col");

            // Snapshot arrays are reallocated for each tabla element, one row per col element.
            // With several tabla elements, only the last one's snapshot remains.
            if (table == 1) {
                cBlink01 = new Object[tab.size()][3];
            }
            if (table == 0) {
                cBlink00 = new Object[tab.size()][3];
            }
            if (table == 7) {
                cBlink07 = new Object[tab.size()][3];
            }

            int ix = 0;

            for (Iterator t = tab.iterator(); t.hasNext();) {
                Element lista = (Element) t.next();

                switch (table) {
                    case 0:

                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat6 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat7 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat8 = new ColorDataPortada(lista.getChildText("max"));
                        sDat9 = new ColorDataPortada(lista.getChildText("min"));

                        // The first col row uses the one-argument constructor. Later rows use the
                        // form taking false, and their var cell's m_color then tints the hour and
                        // last-value cells. With two col elements, row 0's hour is built plain and
                        // row 1's hour carries row 1's var colour.
                        if (ix == 0) {
                            sDat4a = new ColorDataPortada(lista.getChildText("var"));
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"));
                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                            sDat4a = cdp;
                            colorVar = cdp.m_color;
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"), false);

                            sDat1 = new ColorDataPortada(colorVar, sDat1);
                            sDat3 = new ColorDataPortada(colorVar, sDat3);

                        }
                        // Table 0 reads no average, so its ninth model column (dat10) is an empty
                        // string.
                        sDat10 = "";

                        // Table 0's snapshot keeps the raw hora and ult texts, not the wrapped
                        // cells, under a fixed key.
                        cBlink00[ix][0] = "Dolar";
                        cBlink00[ix][1] = lista.getChildText("hora");
                        cBlink00[ix][2] = lista.getChildText("ult");

                        break;
                    case 1:
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat6 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat7 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat8 = new ColorDataPortada(lista.getChildText("max"));
                        sDat9 = new ColorDataPortada(lista.getChildText("min"));

                        if (ix == 0) {
                            sDat4a = new ColorDataPortada(lista.getChildText("var"));
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"));
                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                            sDat4a = cdp;
                            colorVar = cdp.m_color;
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"), false);

                            sDat1 = new ColorDataPortada(colorVar, sDat1);
                            sDat3 = new ColorDataPortada(colorVar, sDat3);
                        }

                        // Table 1 also reads prom into dat10, the ninth model column. Its snapshot
                        // rows keep the raw hora and ult texts that the blink compares.
                        sDat10 = new ColorDataPortada(lista.getChildText("prom"));
                        cBlink01[ix][0] = "Dolar";
                        cBlink01[ix][1] = lista.getChildText("hora");
                        cBlink01[ix][2] = lista.getChildText("ult");

                        break;

                    case 6:
                        sDat1 = new ColorDataPortada(lista.getChildText("simb"));
                        sDat2d = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat4 = new ColorDataPortada(lista.getChildText("ant"));

                        sDat7 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat8 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat9 = new ColorDataPortada(lista.getChildText("max"));
                        sDat10 = new ColorDataPortada(lista.getChildText("min"));

                        if (ix == 0) {
                            sDat5d = new ColorDataPortada(lista.getChildText("var"));
                            sDat6d = new ColorDataPortada(lista.getChildText("varp"));
                        } else {
                            // A var or varp of exactly -- is wrapped with the one-argument
                            // constructor. It leaves the hour, last and previous cells untinted
                            // for that row.
                            if (lista.getChildText("var").equals("--")) {
                                sDat5d = new ColorDataPortada(lista.getChildText("var"));
                            } else {
                                ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                                sDat5d = cdp;
                                colorVar = cdp.m_color;
                                sDat2d = new ColorDataPortada(colorVar, sDat2d);
                                sDat3 = new ColorDataPortada(colorVar, sDat3);
                                sDat4 = new ColorDataPortada(colorVar, sDat4);
                            }
                            if (lista.getChildText("varp").equals("--")) {
                                sDat6d = new ColorDataPortada(lista.getChildText("varp"));
                            } else {
                                sDat6d = new ColorDataPortada(lista.getChildText("varp"), false);
                            }
                        }
                        break;
                    case 7:
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        // An empty imagen text falls back to img/falsa.gif. The child must still
                        // exist, since a missing child gives null and equals then throws.
                        String strimg = lista.getChildText("imagen");
                        if (strimg.equals("")) {
                            strimg = "img/falsa.gif";
                        }
                        sDat2 = new IconDataPortada("", cArch.configImg(strimg));
                        sDat4 = new ColorDataPortada(lista.getChildText("nemo"));
                        sDat5 = new ColorDataPortada(lista.getChildText("moneda1"));
                        sDat6 = new ColorDataPortada(lista.getChildText("moneda2"));

                        if (ix == 0) {
                            sDat7 = new ColorDataPortada(lista.getChildText("moneda3"));
                            sDat8e = new ColorDataPortada(lista.getChildText("var"));
                        } else {
                            // From the second row on, moneda3's colour tints the hour, which is
                            // rebuilt here from its raw text.
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("moneda3"), false);
                            sDat7 = cdp;
                            sDat8e = new ColorDataPortada(lista.getChildText("var"), false);

                            colorVar = cdp.m_color;

                            sDat1 = new ColorDataPortada(colorVar, lista.getChildText("hora"));
                        }
                        // The snapshot keeps the raw nemo, hora and moneda1 texts, in that order,
                        // for the blink comparison.
                        cBlink07[ix][0] = lista.getChildText("nemo");
                        cBlink07[ix][1] = lista.getChildText("hora");
                        cBlink07[ix][2] = lista.getChildText("moneda1");

                        break;
                }
                ix++;

                // Rows are compared with equals on every field listed. A match overwrites that
                // index in both lists, and no match appends to the display list and inserts at the
                // front of the listaT list.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 0:

                        for (int j = 0; j < listaT0.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT0.get(j);
                            if (sa.titulo.equals(sTitulo)
                                    && sa.dat1.equals(sDat1)
                                    && sa.dat3.equals(sDat3)
                                    && sa.dat4.equals(sDat4a)
                                    && sa.dat5.equals(sDat5a)
                                    && sa.dat6.equals(sDat6)
                                    && sa.dat7.equals(sDat7)
                                    && sa.dat8.equals(sDat8)
                                    && sa.dat9.equals(sDat9)
                                    && sa.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a,
                                    sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista0.set(nindice, sa);
                            listaT0.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a,
                                    sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista0.add(sa);
                            listaT0.add(nindice, sa);
                        }
                        break;

                    case 1:

                        for (int j = 0; j < listaT1.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT1.get(j);
                            if (sa.titulo.equals(sTitulo)
                                    && sa.dat1.equals(sDat1)
                                    && sa.dat3.equals(sDat3)
                                    && sa.dat4.equals(sDat4a)
                                    && sa.dat5.equals(sDat5a)
                                    && sa.dat6.equals(sDat6)
                                    && sa.dat7.equals(sDat7)
                                    && sa.dat8.equals(sDat8)
                                    && sa.dat9.equals(sDat9)
                                    && sa.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a,
                                    sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista1.set(nindice, sa);
                            listaT1.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a,
                                    sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista1.add(sa);
                            listaT1.add(nindice, sa);
                        }
                        break;

                    case 6:
                        for (int j = 0; j < listaT6.size(); j++) {
                            EtiqTablaD sd = (EtiqTablaD) listaT6.get(j);
                            if (sd.dat1.equals(sDat1)
                                    && sd.dat2.equals(sDat2d)
                                    && sd.dat3.equals(sDat3)
                                    && sd.dat4.equals(sDat4)
                                    && sd.dat5.equals(sDat5d)
                                    && sd.dat6.equals(sDat6d)
                                    && sd.dat7.equals(sDat7)
                                    && sd.dat8.equals(sDat8)
                                    && sd.dat9.equals(sDat9)
                                    && sd.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4,
                                    sDat5d, sDat6d, sDat7, sDat8, sDat9, sDat10);

                            lista6.set(nindice, sd);
                            listaT6.set(nindice, sd);
                        } else {
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4,
                                    sDat5d, sDat6d, sDat7, sDat8, sDat9, sDat10);
                            lista6.add(sd);
                            listaT6.add(nindice, sd);
                        }
                        break;
                    case 7:

                        for (int j = 0; j < listaT7.size(); j++) {
                            EtiqTablaE se = (EtiqTablaE) listaT7.get(j);
                            if (se.titulo.equals(sTitulo)
                                    && se.dat1.equals(sDat1)
                                    && se.dat2.equals(sDat2)
                                    && se.dat4.equals(sDat4)
                                    && se.dat5.equals(sDat5)
                                    && se.dat6.equals(sDat6)
                                    && se.dat7.equals(sDat7)
                                    && se.dat8.equals(sDat8e)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaE se = new EtiqTablaE(sTitulo, sDat1, sDat2, sDat4,
                                    sDat5, sDat6, sDat7, sDat8e);
                            lista7.set(nindice, se);
                            listaT7.set(nindice, se);
                        } else {
                            EtiqTablaE se = new EtiqTablaE(sTitulo, sDat1, sDat2, sDat4,
                                    sDat5, sDat6, sDat7, sDat8e);
                            lista7.add(se);
                            listaT7.add(nindice, se);
                        }
                        break;

                }
            }
        }

        // Tables 1 and 7 take their title from the last titulo read. When the table is not yet
        // visible, the new snapshot also serves as the previous one.
        switch (table) {
            case 1:
                if (!tabla1.isVisible()) {
                    cBAnt01 = cBlink01;
                }
                tb1.setTitle(sTitulo);
                // Blinks column 1 of tabla1, passing 1 as the starting row, then shows and
                // repaints the table.
                blink(tabla1, cBlink01, cBAnt01, 1, 1);
                tabla1.setVisible(true);
                tabla1.repaint();
                break;
            case 6:
                // Table 6 is only shown and repainted, with no blink.
                tabla6.setVisible(true);
                tabla6.repaint();
                break;
            case 7:
                if (!tabla7.isVisible()) {
                    cBAnt07 = cBlink07;
                }
                tb7.setTitle(sTitulo);
                // Blinks column 2 of tabla7, passing 1 as the starting row, the same start value
                // as table 1.
                blink(tabla7, cBlink07, cBAnt07, 1, 2);
                tabla7.setVisible(true);
                tabla7.repaint();
                break;
        }

    }

    /**
     * Maps a change code to an icon: 1 gives ICON_UP, 2 gives ICON_DOWN, and any other value, such
     * as 0 or 1.5, gives ICON_BLANK. All three are null until jbInit loads them.
     */
    public ImageIcon getIcon(double change) {
        return (change == 1 ? ICON_UP : (change == 2 ? ICON_DOWN : ICON_BLANK));
    }

    /**
     * Read-only model over lista1 with nine columns mapped to dat1 and dat3 to dat10 of each
     * EtiqTablaA, skipping dat2. getValueAt returns null for an empty list or an unmapped column.
     * setValueAt writes the field, puts the row back and fires a cell update so tabla1 repaints
     * that cell.
     */
    TableModel tm1 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnA[col];
        }

        @Override
        public int getRowCount() {
            return lista1.size();
        }

        @Override
        public int getColumnCount() {
            return columnA.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!lista1.isEmpty()) {
                EtiqTablaA sn = (EtiqTablaA) lista1.get(row);

                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat3;
                    case 2:
                        return sn.dat4;
                    case 3:
                        return sn.dat5;
                    case 4:
                        return sn.dat6;
                    case 5:
                        return sn.dat7;
                    case 6:
                        return sn.dat8;
                    case 7:
                        return sn.dat9;
                    case 8:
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

            // Columns 2 and 3 accept any object. The other columns cast to String, so passing a
            // ColorDataPortada there throws ClassCastException.
            EtiqTablaA sn = (EtiqTablaA) lista1.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat3 = (String) value;
                    break;
                case 2:
                    sn.dat4 = value;
                    break;
                case 3:
                    sn.dat5 = value;
                    break;
                case 4:
                    sn.dat6 = (String) value;
                    break;
                case 5:
                    sn.dat7 = (String) value;
                    break;
                case 6:
                    sn.dat8 = (String) value;
                    break;
                case 7:
                    sn.dat9 = (String) value;
                    break;
                case 8:
                    sn.dat10 = (String) value;
                    break;
            }
            lista1.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Read-only model over lista2 with two columns, dat1 and dat2 of each EtiqTablaB. Both setters
     * cast to String.
     */
    TableModel tm2 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnB[col];
        }

        @Override
        public int getRowCount() {
            return lista2.size();
        }

        @Override
        public int getColumnCount() {
            return columnB.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!lista2.isEmpty()) {
                EtiqTablaB sn = (EtiqTablaB) lista2.get(row);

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

            EtiqTablaB sn = (EtiqTablaB) lista2.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
            }
            lista2.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Same column mapping and casts as tm1, over lista0.
     */
    TableModel tm0 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnA[col];
        }

        @Override
        public int getRowCount() {
            return lista0.size();
        }

        @Override
        public int getColumnCount() {
            return columnA.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!lista0.isEmpty()) {
                EtiqTablaA sn = (EtiqTablaA) lista0.get(row);

                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat3;
                    case 2:
                        return sn.dat4;
                    case 3:
                        return sn.dat5;
                    case 4:
                        return sn.dat6;
                    case 5:
                        return sn.dat7;
                    case 6:
                        return sn.dat8;
                    case 7:
                        return sn.dat9;
                    case 8:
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

            EtiqTablaA sn = (EtiqTablaA) lista0.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat3 = (String) value;
                    break;
                case 2:
                    sn.dat4 = value;
                    break;
                case 3:
                    sn.dat5 = value;
                    break;
                case 4:
                    sn.dat6 = (String) value;
                    break;
                case 5:
                    sn.dat7 = (String) value;
                    break;
                case 6:
                    sn.dat8 = (String) value;
                    break;
                case 7:
                    sn.dat9 = (String) value;
                    break;
                case 8:
                    sn.dat10 = (String) value;
                    break;
            }
            lista0.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Read-only model over lista3: columns 0 to 3 are dat1 to dat4 of each EtiqTablaC. The receive
     * callback writes formatted strings here, which suits the String casts in every setter.
     */
    TableModel tm3 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnC[col];
        }

        @Override
        public int getRowCount() {
            return lista3.size();
        }

        @Override
        public int getColumnCount() {
            return columnC.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!lista3.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) lista3.get(row);

                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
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

            EtiqTablaC sn = (EtiqTablaC) lista3.get(row);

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
            }
            lista3.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Same mapping as tm3, over lista4.
     */
    TableModel tm4 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnC[col];
        }

        @Override
        public int getRowCount() {
            return lista4.size();
        }

        @Override
        public int getColumnCount() {
            return columnC.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!lista4.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) lista4.get(row);

                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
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

            EtiqTablaC sn = (EtiqTablaC) lista4.get(row);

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
            }
            lista4.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Same mapping as tm3, over lista5.
     */
    TableModel tm5 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnC[col];
        }

        @Override
        public int getRowCount() {
            return lista5.size();
        }

        @Override
        public int getColumnCount() {
            return columnC.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!lista5.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) lista5.get(row);

                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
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

            EtiqTablaC sn = (EtiqTablaC) lista5.get(row);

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
            }
            lista5.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Read-only model over lista6 with ten columns mapped to dat1 to dat10 of EtiqTablaD. In
     * setValueAt only columns 4 and 5 accept any object; the rest cast to String.
     */
    TableModel tm6 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnD[col];
        }

        @Override
        public int getRowCount() {
            return lista6.size();
        }

        @Override
        public int getColumnCount() {
            return columnD.length;
        }

        @Override
        public Object getValueAt(int row, int col) {

            if (!lista6.isEmpty()) {
                EtiqTablaD sn = (EtiqTablaD) lista6.get(row);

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

            EtiqTablaD sn = (EtiqTablaD) lista6.get(row);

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
                    sn.dat5 = value;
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
            lista6.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Read-only model over lista7 with seven columns mapped to dat1, dat2 and dat4 to dat8 of
     * EtiqTablaE, skipping dat3. The receive callback matches rows by column 2 and writes columns
     * 0 and 3 to 6.
     */
    TableModel tm7 = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return columnE[col];
        }

        @Override
        public int getRowCount() {
            return lista7.size();
        }

        @Override
        public int getColumnCount() {
            return columnE.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (!lista7.isEmpty()) {
                EtiqTablaE sn = (EtiqTablaE) lista7.get(row);

                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat4;
                    case 3:
                        return sn.dat5;
                    case 4:
                        return sn.dat6;
                    case 5:
                        return sn.dat7;
                    case 6:
                        return sn.dat8;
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

            // Every setter casts to String, so the receive callback writes formatted strings first
            // and wraps them in ColorDataPortada directly on the row object.
            EtiqTablaE sn = (EtiqTablaE) lista7.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                case 2:
                    sn.dat4 = (String) value;
                    break;
                case 3:
                    sn.dat5 = (String) value;
                    break;
                case 4:
                    sn.dat6 = (String) value;
                    break;
                case 5:
                    sn.dat7 = (String) value;
                    break;
                case 6:
                    sn.dat8 = (String) value;
                    break;
            }
            lista7.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
}
