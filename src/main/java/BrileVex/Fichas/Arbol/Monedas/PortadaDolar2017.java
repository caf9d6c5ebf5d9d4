/*
 * Builds a Swing panel that shows a USDCLP quote header, a row of indicator values and a
 * seven-column currency table, loading them first from an XML document fetched through BuscarXml
 * under this class's name and then updating them from websync push messages. The constructor runs
 * jbInit, which creates the list pairs and table models, styles tabla7 with caracTablas, reads the
 * XML into the lists through cargaDatos and the leeTabla methods, sizes the panels in setSize,
 * fills the header labels from listaT1 and listaT2, and subscribes last. Each push is parsed as
 * JSON and sent by GestionPush either to the header labels or to the matching tabla7 row, whose
 * change is animated by hacerBlink on a new thread. The table models read the lista* fields
 * directly, so those lists must exist before any JTable is built.
 */
package BrileVex.Fichas.Arbol.Monedas;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;
import Utiles.RenderTablas.Portadas.IconDataPortada;
import Utiles.RoundPanel;
import Utiles.TiposSorter.StrDoub;

import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Creating an instance both loads the XML data and subscribes to push messages. Any exception
 * during that setup is caught and printed by the constructor rather than thrown, so a caller can
 * receive a partly built panel.
 */
public class PortadaDolar2017 extends JPanel {

    final String codigoClase = "classC17";
    private final Color cString = new Color(255, 255, 255);//sirven para especificar los colores con que seran pintados los datos
    private final Color cFondoTotal2 = new Color(2960685);
    private final Color cFondoTitulo = new Color(15658734);
    /**
     * Background color for nearly every panel and table here, and the line color of the titled
     * borders styled in caracTablas and jbInit.
     */
    private final Color cFondoTotal = new Color(1315395);
    /**
     * Title text color for JLabel titles in caracTablas; caracTablas passes the same integer value
     * directly to tb.setTitleColor.
     */
    private final Color cLetrasTitulo = new Color(16757760);

    /**
     * Scroll pane whose viewport view is pPrincipal; it is the only component added to this panel,
     * and the GridLayout set in setSize makes it fill the panel.
     */
    JScrollPane jsp = new JScrollPane();

    JPanel pPrincipal = new JPanel();
    JPanel pSupContainer = new JPanel();
    JPanel pMedContainer = new JPanel();
    /**
     * A GridLayout with zero rows and one column stacks its children vertically and adds rows as
     * needed, so pSup1 shows the USDCLP label above the time label, and pSup3 to pSup5 each show
     * four stacked labels.
     */
    JPanel pSup1 = new JPanel(new GridLayout(0, 1, 3, 3));
    /**
     * Holds the trend arrow and the large price label side by side; jbInit gives it an X-axis
     * BoxLayout and a gray background.
     */
    JPanel pSup2 = new RoundPanel();
    JPanel pSup3 = new JPanel(new GridLayout(0, 1, 3, 3));
    JPanel pSup4 = new JPanel(new GridLayout(0, 1, 3, 3));
    JPanel pSup5 = new JPanel(new GridLayout(0, 1, 3, 3));
    JPanel pMed2 = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pCent = new JPanel();
    JPanel pInf = new JPanel();
    JPanel pCentA = new JPanel();
    JPanel pCentA2 = new JPanel();
    JPanel pCentA22 = new JPanel();
    JPanel pCentB = new JPanel();
    JPanel pInfA = new JPanel();
    JPanel pInfB = new JPanel();
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    JPanel p0 = new JPanel();
    JPanel p3 = new JPanel();
    /**
     * These six sub-panels are created in jbInit before setSize assigns them maximum sizes,
     * because setSize would throw on a null field.
     */
    JPanel p3a;
    JPanel p3b;
    JPanel p4 = new JPanel();
    JPanel p4a;
    JPanel p4b;
    JPanel p5 = new JPanel();
    JPanel p5a;
    JPanel p5b;
    JPanel p6 = new JPanel();
    JPanel p7 = new JPanel();
    JTable tabla1;
    JTable tabla2;
    JTable tabla0;
    JTable tabla3;
    JTable tabla4;
    JTable tabla5;
    JTable tabla6;
    JTable tabla7;
    TitledBorder tSup;
    TitledBorder tb1;
    TitledBorder tb0;
    TitledBorder tb2;
    JLabel tb3;
    JLabel tb4;
    JLabel tb5;
    TitledBorder tb7;
    //CUERPO DE LAS TABLAS
    String[] columnA = {"", "", "", "", "", "", "", "", ""};
    /**
     * The array lengths set the column counts of the models: columnA has 9 (tm0, tm1), columnB 2
     * (tm2), columnC 4 (tm3 to tm5), columnD 10 (tm6) and columnE 7 (tm7). All header texts are
     * blank, and tabla7 is added to a plain panel rather than a scroll pane, so JTable shows no
     * header row for it.
     */
    String[] columnB = {"", ""};
    String[] columnC = {"", "", "", ""};
    String[] columnD = {"", "", "", "", "", "", "", "", "", ""};
    String[] columnE = {"", "", "", "", "", "", ""};
    String[] columnF = {"", "", "", "", "", "", "", "", " "};
    /**
     * Each table has two lists with the same rows. The leeTabla methods append new rows to lista*
     * but insert them at index 0 of listaT*, so after a fresh load listaT* holds the rows in
     * reverse XML order.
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
     * The lists the table models read through getRowCount, getValueAt and setValueAt; GestionPush
     * also reads lista1 and lista7 by row index.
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
     * Shared column handles that caracTablas overwrites when it configures a table, so they refer
     * to the last table it configured (tabla7 in jbInit).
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
     * jbInit gives renderIzq left-to-right and renderDer right-to-left orientation; caracTablas
     * assigns renderDer to tabla7 columns 3 and 4.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    /**
     * The three icon paths are resolved through cArch.configImg in jbInit; getIcon chooses among
     * the loaded icons.
     */
    String sIconUp = "img/up_grande_n.gif";
    ImageIcon ICON_UP = null;
    String sIconDown = "img/down_grande_n.gif";
    ImageIcon ICON_DOWN = null;
    String sIconBlank = "img/spacer.gif";
    ImageIcon ICON_BLANK = null;

    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
    String name;
    /**
     * Supplies the key stored in name (from this class) and the XML root that cargaDatos reads.
     */
    BuscarXml bus = new BuscarXml();

    /**
     * Snapshot arrays with one row per XML column element and three cells per row (label or
     * nemonic, time, value), filled by leeTablaTipoADE for tables 0, 1 and 7.
     */
    Object[][] cBlink01;
    Object[][] cBAnt01;
    Object[][] cBlink00;
    Object[][] cBAnt00;
    Object[][] cBlink07;
    Object[][] cBAnt07;
    /**
     * Created in jbInit before cargaDatos, because reading table 7 loads each row's flag image
     * through cArch.configImg.
     */
    CargaArch cArch = null;
    /**
     * One-shot flag for pcl: it becomes false the first time the panel is seen disabled, so
     * terminarSuscripcion is reached once at most.
     */
    boolean Enable = true;

    /**
     * A single parser instance, reused by the receive callback for every push message.
     */
    JSONParser parser = new JSONParser();
    /**
     * Set in caracTablas to the BlinkVF renderer for tabla7 (type E); hacerBlink picks it when the
     * table number is 12. It stays null until caracTablas has run for a type E table.
     */
    public TableCellRenderer blinkCellRenderer12 = null;

    /**
     * Subscribes to the websync channel /VF3MONINT through the shared PelviNex_2.websync
     * client. Each received message is parsed as JSON and passed to GestionPush. Any exception
     * raised while handling one message is printed and dropped, so nothing is thrown back out of
     * the callback.
     */
    public void iniciarSuscripcion() {
        try {

            boolean canal_conectado = false;

            // The anonymous SubscribeArgs subclass registers its three callbacks in an instance
            // initializer, so they are in place before subscribe receives the arguments.
            PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF3MONINT") {
                {
                    setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                        public void invoke(SubscribeSuccessArgs e) {
                            System.out.println("Suscrito a /portada_dolar_HOME.");
                        }
                    });
                    setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                        public void invoke(SubscribeFailureArgs e) {
                            System.out.println("No se pudo suscribir a /portada_dolar_HOME.");
                            System.out.println(e.getException().getMessage());
                            // Passes the ConfigGlobal setting to the failure args, which decides
                            // whether the client retries this subscription after a failed attempt.
                            e.setRetry(ConfigGlobal.websync_retry_on_failure);
                        }
                    });
                    setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                        public void invoke(SubscribeReceiveArgs e) {
                            try {
                                // The cast requires the payload to be a JSON object; a JSON array
                                // raises ClassCastException, which the generic catch below prints,
                                // and the message is dropped.
                                JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                                // JSONParser returns null for a literal null payload, so this
                                // check keeps GestionPush from getting a null argument.
                                if (resultado != null) {
                                    GestionPush(resultado);
                                }
                            } catch (ParseException | NumberFormatException ex) {
                                System.out.println(ex);
                            } catch (Exception ex2) {
                                System.out.println(ex2);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            System.out.println("Error en Suscripcion PortadaDolar2017: " + ex);
        }
    }

    /**
     * Sends one push message either to the header (nemonic USDCLP) or to tabla7 (any other
     * nemonic). Missing keys make resultado.get return null and the following toString throws,
     * which the onReceive catch prints before dropping the message.
     */
    private void GestionPush(JSONObject resultado) {
        // Drops the text 16:00 and trims before comparing, so both "USDCLP 16:00" and "USDCLP"
        // reach the header branch.
        if (resultado.get("nemotecnico").toString().replace("16:00", "").trim().compareTo("USDCLP") == 0) {
            // Reading lista1.get(1) and writing row 1 require at least two rows in tm1; with fewer
            // rows an index exception is thrown and the onReceive catch drops the message.
            Object[][] cBAnt01 = new Object[tm1.getRowCount()][3];
            Object[][] cBlink01 = new Object[tm1.getRowCount()][3];
            EtiqTablaA sn = (EtiqTablaA) lista1.get(1);
            cBAnt01[1][0] = "DOLAR";
            cBAnt01[1][1] = sn.dat1;
            cBAnt01[1][2] = sn.dat3;

            // Parsed as a plain decimal with a dot separator, for example "950.5";
            // valor_push.toString() below then feeds formatearNumero2Dec, which prints "950,50".
            Double valor_push = Double.parseDouble(resultado.get("valor").toString());

            String tendencia = resultado.get("tendencia").toString();

            // A "+" trend shows the green arrow and starts BlinkVF with code 2, "-" shows the red
            // arrow with code 1, and any other text shows the transparent arrow with code 0,
            // matching the 2, 1 and 0 codes hacerBlink uses for rising, falling and unchanged.
            switch (tendencia) {
                case "+":
                    jlabel_tendencia.setIcon(new ImageIcon(getClass().getResource("/img/flecha_verde.png")));
                    new BlinkVF(null, jlabel_valor, 2);
                    break;
                case "-":
                    jlabel_tendencia.setIcon(new ImageIcon(getClass().getResource("/img/flecha_roja.png")));
                    new BlinkVF(null, jlabel_valor, 1);
                    break;
                default:
                    jlabel_tendencia.setIcon(new ImageIcon(getClass().getResource("/img/flecha_transparente.png")));
                    new BlinkVF(null, jlabel_valor, 0);
                    break;
            }

            Date objDate = new Date();
            String strDateFormat = "dd/MM"; // El formato de fecha está especificado  		
            SimpleDateFormat objSDF = new SimpleDateFormat(strDateFormat); // La cadena de formato de fecha se pasa como un argumento al objeto 
            // Characters 8 to 9 and 5 to 6 of fecha are joined as "dd/MM", the same shape that
            // objSDF gives today's date. When they match, the label shows characters 11 to 18 (the
            // time of day) instead; otherwise it shows the day/month string.
            String fecha_mercado = resultado.get("fecha").toString();
            String str_fecha = (fecha_mercado.substring(8, 10) + "/" + fecha_mercado.substring(5, 7));
            if (str_fecha.equals(objSDF.format(objDate))) {
                jlabel_hora.setText(resultado.get("fecha").toString().substring(11, 19));
            } else {
                jlabel_hora.setText(str_fecha);
            }

            // Each field goes through formatearNumero2Dec, so a value that is not numeric is shown
            // as "--" instead of failing the message.
            jlabel_valor.setText("$" + formatearNumero2Dec(valor_push.toString()));
            jlabel_var_value.setText(formatearNumero2Dec(resultado.get("variacion").toString()));
            jlabel_var_por_value.setText(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()));
            jlabel_compra_value.setText(formatearNumero2Dec(resultado.get("compra").toString()));
            jlabel_venta_value.setText(formatearNumero2Dec(resultado.get("venta").toString()));
            jlabel_maximo_value.setText(formatearNumero2Dec(resultado.get("maximo").toString()));
            jlabel_minimo_value.setText(formatearNumero2Dec(resultado.get("minimo").toString()));

            // Removing dots and then turning commas into dots parses "-0,35" as -0.35; since only
            // the sign is checked below, a value such as "0.25" (read as 25) still selects the
            // right color.
            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString().replace(".", "").replace(",", "."));
            if (varpor > 0) {
                jlabel_var_value.setForeground(Color.GREEN);
                jlabel_var_por_value.setForeground(Color.GREEN);
            } else if (varpor < 0) {
                jlabel_var_value.setForeground(Color.RED);
                jlabel_var_por_value.setForeground(Color.RED);
            } else {
                jlabel_var_value.setForeground(Color.WHITE);
                jlabel_var_por_value.setForeground(Color.WHITE);
            }

        } else {
            // Any nemonic other than USDCLP is looked up among the tabla7 rows; a nemonic matching
            // no row changes nothing.
            Object[][] cBAnt07 = new Object[tm7.getRowCount()][3];
            Object[][] cBlink07 = new Object[tm7.getRowCount()][3];

            // Takes the time, nemonic and first value of every row before any update, so each
            // row's trend is measured against what it showed before this message.
            for (int i = 0; i < tm7.getRowCount(); i++) {
                EtiqTablaE sn = (EtiqTablaE) lista7.get(i);
                cBAnt07[i][0] = sn.dat4;
                cBAnt07[i][1] = sn.dat1;
                cBAnt07[i][2] = sn.dat5;
            }

            for (int i = 0; i < tm7.getRowCount(); i++) {
                EtiqTablaE sn = (EtiqTablaE) lista7.get(i);

                String nemo_tabla = tm7.getValueAt(i, 0).toString();

                // An exact string match against column 0 of the row; unlike the USDCLP test, no
                // 16:00 suffix is removed here.
                if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                    String estado_mercado = resultado.get("estado_mercado").toString();
                    String fecha_tabla = tm7.getValueAt(i, 2).toString();

                    // The row is updated when its date cell still shows a time (contains a colon)
                    // or the market state is "A". A row that already shows a day/month date is
                    // left untouched by later messages unless the state is "A".
                    if (fecha_tabla.contains(":") || estado_mercado.equals("A")) {
                        // State "C" writes the day/month taken from characters 8–9 and 5–6 of
                        // fecha; any other state writes the time from characters 11–18, which
                        // keeps the colon that the next message tests for.
                        if (estado_mercado.equals("C")) {
                            String fecha = (resultado.get("fecha").toString().substring(8, 10) + "/" + resultado.get("fecha").toString().substring(5, 7));
                            tm7.setValueAt(fecha, i, 2);
                        } else {
                            tm7.setValueAt(resultado.get("fecha").toString().substring(11, 19), i, 2);
                        }

                        // Columns 3 to 6 receive moneda_dolar, dolar_moneda, variacion and
                        // variacion_porcentaje with four decimals. tm7.setValueAt writes into the
                        // same EtiqTablaE instance that sn holds, so the wrapping below sees the
                        // new strings.
                        tm7.setValueAt(formatearNumero4Dec(resultado.get("moneda_dolar").toString()), i, 3);
                        tm7.setValueAt(formatearNumero4Dec(resultado.get("dolar_moneda").toString()), i, 4);

                        tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), i, 5);

                        tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, 6);

                        // Unlike the header branch, the percentage is parsed directly with a dot
                        // decimal separator; a positive value picks green, a negative one red, and
                        // zero white.
                        Color color_texto = cString;
                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                        if (varpor > 0) {
                            color_texto = new Color(0, 255, 0);
                        } else if (varpor < 0) {
                            color_texto = new Color(255, 0, 0);
                        } else {
                            color_texto = new Color(255, 255, 255);
                        }

                        // The nemonic and both variation columns are built with the sign color,
                        // and the time and the two currency values with cString.
                        sn.dat1 = new ColorDataPortada(color_texto, nemo_tabla);
                        sn.dat4 = new ColorDataPortada(cString, sn.dat4);
                        sn.dat5 = new ColorDataPortada(cString, sn.dat5);
                        sn.dat6 = new ColorDataPortada(cString, sn.dat6);
                        sn.dat7 = new ColorDataPortada(color_texto, sn.dat7);
                        sn.dat8 = new ColorDataPortada(color_texto, sn.dat8);

                        int tendencia = 0;
                        // Compares the pushed valor with the row's column-3 value from before this
                        // message, converted by StrDoub. For example 951.2 against 950.8 gives 2
                        // (rising), a lower value gives 1, and an equal value gives 0.
                        StrDoub strdoub = new StrDoub();
                        Double valor = Double.parseDouble(resultado.get("valor").toString());
                        Double valorAnt = strdoub.StringDouble(cBAnt07[i][2].toString());
                        if (valor > valorAnt) {
                            tendencia = 2;
                        } else if (valor < valorAnt) {
                            tendencia = 1;
                        } else {
                            tendencia = 0;
                        }
                        // Table number 12 selects blinkCellRenderer12, the renderer caracTablas
                        // installed on tabla7.
                        hacerBlink(tabla7, i, tendencia, resultado.get("nemotecnico").toString(), 12);
                    }
                }
                //Asignamos el value a cBlink
                cBlink07[i][0] = sn.dat4;
                cBlink07[i][1] = sn.dat1;
                cBlink07[i][2] = sn.dat5;
            }
        }
    }

    /**
     * Starts a new thread for each call, so the blinking runs off the calling thread and one call
     * does not wait for another. Only table number 12 has a renderer; any other number starts a
     * thread that does nothing. Exceptions are printed, not rethrown.
     */
    private void hacerBlink(JTable tabla, int fila, int tendencia, String nemo, int numero_tabla) {
        Thread hilo = new Thread() {
            @Override
            public void run() {

                try {
                    BlinkVF obj_blink = null;
                    switch (numero_tabla) {

                        case 12:
                            obj_blink = (BlinkVF) blinkCellRenderer12;
                            break;
                        default:
                            break;
                    }
                    if (obj_blink != null) {
                        // Passes the renderer itself as the first argument, along with the row,
                        // the trend code (2 rising, 1 falling, 0 unchanged), the nemonic, the
                        // table and 0.
                        obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, tabla, 0);
                    }
                } catch (Exception ex) {
                    System.out.println("Error hacerBlink: " + ex.getMessage());
                }

            }
        };
        hilo.start();
    }

    public void terminarSuscripcion() {
    }

    /**
     * _________________________________________________________________________ Formatea numero con dos decimales
     * _________________________________________________________________________
     *
     * @param nStr = numero sin formato
     * @return : String con numero con formato
     */
    public String formatearNumero2Dec(String nStr) {
        try {
            // A value that is not numeric, or null, ends in the catch and returns "--". The input
            // must use a dot as the decimal separator; for example "1.234,56" would fail here,
            // which is why callers first convert it to "1234.56".
            Double num = Double.valueOf(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            // Only the decimal separator is replaced, so the grouping separator comes from the
            // default locale's symbols. The digit and per-mille symbols set next do not change how
            // the pattern string is read, because the pattern is applied in its non-localized
            // form.
            simbolos.setDecimalSeparator(',');

            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            // The part after the semicolon only sets the negative prefix " -". For example 950.123
            // becomes "950,12" and -3.456 becomes " -3,46", rounding half-even.
            return new DecimalFormat("###,##0.00; -#", simbolos).format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * Same as formatearNumero2Dec with four decimals: "0.123456" gives "0,1235", and text that is
     * not numeric gives "--". GestionPush uses it for the tabla7 columns.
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
     * Formats without decimals and rounds half-even, so "12.5" gives "12" and "13.5" gives "14";
     * jbInit uses it for the UTM value.
     */
    public String formatearNumero(String nStr) {
        try {
            Double num = Double.valueOf(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            return new DecimalFormat("###,##0; -#", simbolos).format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * _________________________________________________________________________ SobreEscribe update para pintar directamente
     * _________________________________________________________________________
     */
    public void update(Graphics g) {
        // Calls paint directly, with nothing else done before the repaint.
        paint(g);
    }

    /**
     * _________________________________________________________________________ Constructor de la clase
     * _________________________________________________________________________
     */
    public PortadaDolar2017() {
        // Exceptions from jbInit are printed with the custom stack trace, and the panel is
        // returned in whatever state jbInit reached.
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println("Error en /PortadaDolar2017: " + CustomMensajeError.getStackTraceCustom(e));
        }
    }

    /**
     * Although these fields are declared after the constructor, Java runs field initializers in
     * text order before the constructor body, so they, the tm* models and pcl already exist when
     * jbInit runs.
     */
    final JLabel jlabel_usdclp = new JLabel("USDCLP");
    final JLabel jlabel_hora = new JLabel("");
    final JLabel jlabel_valor = new JLabel("");
    final JLabel jlabel_tendencia = new JLabel("");
    final JLabel jlabel_var = new JLabel("Var.");
    final JLabel jlabel_var_value = new JLabel("");
    final JLabel jlabel_compra = new JLabel("Compra");
    final JLabel jlabel_compra_value = new JLabel("");
    final JLabel jlabel_venta = new JLabel("Venta");
    final JLabel jlabel_venta_value = new JLabel("");
    final JLabel jlabel_var_por = new JLabel("%Var.");
    final JLabel jlabel_var_por_value = new JLabel("");
    final JLabel jlabel_maximo = new JLabel("Máximo");
    final JLabel jlabel_maximo_value = new JLabel("");
    final JLabel jlabel_minimo = new JLabel("Minimo");
    final JLabel jlabel_minimo_value = new JLabel("");

    /**
     * The name labels start with fixed captions, but jbInit replaces uf_nombre, utm_nombre,
     * observado_nombre and tcm_nombre with the dat1, dat3, dat5 and dat9 texts of the first
     * indicator row.
     */
    final JLabel lbl_indicador = new JLabel("");
    final JLabel uf_nombre = new JLabel("UF");
    final JLabel uf_valor = new JLabel("");
    final JLabel separador_indicador1 = new JLabel("|");
    final JLabel separador_indicador2 = new JLabel("|");
    final JLabel separador_indicador3 = new JLabel("|");
    final JLabel separador_indicador4 = new JLabel("|");
    final JLabel utm_nombre = new JLabel("UTM");
    final JLabel utm_valor = new JLabel("");
    final JLabel observado_nombre = new JLabel("Observado");
    final JLabel observado_valor = new JLabel("");
    final JLabel tcm_nombre = new JLabel("TCM");
    final JLabel tcm_valor = new JLabel("");

    /**
     * _________________________________________________________________________ Rutina de creacion de componentes
     * _________________________________________________________________________
     */
    private void jbInit() {

        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The class name lookup gives the key that cargaDatos passes to bus.getXml.
        name = bus.ObtenerNom(this.getClass());
        // Must come before cargaDatos, since table 7 rows load their flag images through cArch.
        cArch = new CargaArch();
        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);
        // Orientation decides which side the cell text sits on: renderDer is right-to-left for the
        // numeric currency columns.
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        /*  CREA LISTAS   */
        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT0 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();
        listaT7 = new ArrayList();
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

        // The tables are built after the lists because each model's getRowCount reads its lista*
        // field, and a null list would throw as soon as a table asks for rows.
        tabla1 = new JTable(tm1);
        tabla2 = new JTable(tm2);
        tabla0 = new JTable(tm0);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla5 = new JTable(tm5);
        tabla6 = new JTable(tm6);
        tabla7 = new JTable(tm7);

        // Centered, bold, colored title over the top strip pSup; its title text is empty.
        tSup = new TitledBorder("");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);

        // The sub-panels used by setSize and by the p3/p4/p5 grouping below.
        p5b = new JPanel();
        p4b = new JPanel();
        p3b = new JPanel();
        p3a = new JPanel();
        p4a = new JPanel();
        p5a = new JPanel();

        // caracTablas runs before cargaDatos: the column settings depend only on the model's fixed
        // seven columns, and the blink renderer must exist before pushes arrive.
        caracTablas(tabla7, tb7, "E", null, p7, 12);
        p7.setBorder(tb7);
        p7.add(tabla7);
        // Fills the lists from XML; the header code below reads listaT1.get(0) and listaT2.get(0),
        // so both tables must supply at least one row or get throws.
        cargaDatos();
        // Runs after cargaDatos because the panel heights are taken from the tables' preferred
        // heights, which depend on the loaded row counts.
        setSize();

        /*                  CONVINACION DE TABLAS                    */
        p3.setBackground(cFondoTotal);
        // Each of p3, p4 and p5 stacks an "a" strip over a "b" strip, using the Y-axis BoxLayout
        // set in setSize.
        p3.add(p3a);
        p3.add(p3b);

        p4.setBackground(cFondoTotal);
        p4.add(p4a);
        p4.add(p4b);

        p5.setBackground(cFondoTotal);
        p5.add(p5a);
        p5.add(p5b);

        // Nests p2 in pCentA22 next to p0 inside pCentA2, and then places p1 above pCentA2 in
        // pCentA's two-row grid.
        pCentA22.add(p2);
        pCentA2.add(p0);
        pCentA2.add(pCentA22);
        pCentA2.setBackground(cFondoTotal);
        pCentA22.setBackground(cFondoTotal);

        pCentA.setBackground(cFondoTotal);
        pCentA.add(p1);
        pCentA.add(pCentA2);

        // A Y-axis BoxLayout lines children up by their alignmentX, so these panels share
        // LEFT_ALIGNMENT to keep the same left edge.
        p3.setAlignmentX(LEFT_ALIGNMENT);
        p4.setAlignmentX(LEFT_ALIGNMENT);
        p5.setAlignmentX(LEFT_ALIGNMENT);

        pCentB.setBackground(cFondoTotal);
        pCentB.add(p3);
        pCentB.add(p4);
        pCentB.add(p5);

        pCent.setBackground(cFondoTotal);

        pInfB.setBackground(cFondoTotal);
        pInfB.add(p7);

        pInf.setBackground(cFondoTotal);
        pInf.add(pInfB);

        pSupContainer.setAlignmentX(LEFT_ALIGNMENT);
        pMedContainer.setAlignmentX(LEFT_ALIGNMENT);
        pCent.setAlignmentX(LEFT_ALIGNMENT);
        pInf.setAlignmentX(LEFT_ALIGNMENT);

        // Padding around the header groups spaces them horizontally; pMedContainer gets 10 pixels
        // above and below the indicator row.
        pSup1.setBorder(new EmptyBorder(0, 0, 0, 25));
        pSup2.setBorder(new EmptyBorder(0, 16, 0, 16));
        pSup3.setBorder(new EmptyBorder(0, 30, 0, 7));
        pSup4.setBorder(new EmptyBorder(0, 7, 0, 7));
        pSup5.setBorder(new EmptyBorder(0, 7, 0, 7));
        pMed2.setBorder(new EmptyBorder(0, 7, 0, 7));
        pMedContainer.setBorder(new EmptyBorder(10, 5, 10, 5));

        // Wraps the label's current border with padding, so the large price gets 15 pixels of
        // space on every side inside the rounded panel.
        jlabel_valor.setBorder(new CompoundBorder(jlabel_valor.getBorder(), new EmptyBorder(15, 15, 15, 15)));
        jlabel_tendencia.setBorder(new CompoundBorder(jlabel_tendencia.getBorder(), new EmptyBorder(0, 5, 0, 0)));

        jlabel_var_por_value.setBorder(new CompoundBorder(jlabel_var_por_value.getBorder(), new EmptyBorder(0, 0, 5, 0)));
        jlabel_minimo_value.setBorder(new CompoundBorder(jlabel_minimo_value.getBorder(), new EmptyBorder(0, 0, 5, 0)));
        jlabel_maximo_value.setBorder(new CompoundBorder(jlabel_maximo_value.getBorder(), new EmptyBorder(0, 0, 5, 0)));

        jlabel_usdclp.setFont(new Font("Sans-Serif", Font.BOLD, 20));
        jlabel_hora.setFont(new Font("Sans-Serif", Font.BOLD, 20));
        jlabel_valor.setFont(new Font("Sans-Serif", Font.BOLD, 40));
        jlabel_usdclp.setAlignmentX(Component.CENTER_ALIGNMENT);
        jlabel_hora.setAlignmentX(Component.CENTER_ALIGNMENT);
        // An X-axis BoxLayout places the trend arrow to the left of the price.
        pSup2.setLayout(new BoxLayout(pSup2, BoxLayout.X_AXIS));

        pMed2.setLayout(new BoxLayout(pMed2, BoxLayout.X_AXIS));

        pSup1.setBackground(cFondoTotal);
        pSup2.setBackground(Color.GRAY);
        pSup3.setBackground(cFondoTotal);
        pSup4.setBackground(cFondoTotal);
        pSup5.setBackground(cFondoTotal);
        pMed2.setBackground(cFondoTotal);

        /**
         * CARGAR ENCABEZADO_______________________________________________________________________________
         */
        //CARGAR DOLAR
        EtiqTablaA obj_dolar = (EtiqTablaA) listaT1.get(0);
        // The header takes index 0 of listaT1, which after a fresh load is the last tabla1 row
        // read from the XML, since new rows are inserted at the front of listaT1.
        jlabel_hora.setText(obj_dolar.dat1.toString());
        // The XML values use a dot for thousands and a comma for decimals; removing dots and then
        // turning commas into dots makes "1.234,56" into "1234.56" for formatearNumero2Dec, which
        // prints "1234,56" plus any locale grouping.
        jlabel_valor.setText("$" + formatearNumero2Dec(obj_dolar.dat3.toString().replace(".", "").replace(",", ".")));
        jlabel_var_value.setText(formatearNumero2Dec(obj_dolar.dat4.toString().replace(".", "").replace(",", ".")));
        jlabel_var_por_value.setText(formatearNumero2Dec(obj_dolar.dat5.toString().replace(".", "").replace(",", ".")));
        jlabel_compra_value.setText(formatearNumero2Dec(obj_dolar.dat6.toString().replace(".", "").replace(",", ".")));
        jlabel_venta_value.setText(formatearNumero2Dec(obj_dolar.dat7.toString().replace(".", "").replace(",", ".")));
        jlabel_maximo_value.setText(formatearNumero2Dec(obj_dolar.dat8.toString().replace(".", "").replace(",", ".")));
        jlabel_minimo_value.setText(formatearNumero2Dec(obj_dolar.dat9.toString().replace(".", "").replace(",", ".")));
        // The tendency text must be an integer or parseInt throws and jbInit stops here. A value
        // of 2 shows the red arrow, 3 the green one, and anything else the transparent one.
        switch (Integer.parseInt(obj_dolar.dat11.toString())) {
            case 2:
                jlabel_tendencia.setIcon(new ImageIcon(getClass().getResource("/img/flecha_roja.png")));
                break;
            case 3:
                jlabel_tendencia.setIcon(new ImageIcon(getClass().getResource("/img/flecha_verde.png")));
                break;
            default:
                jlabel_tendencia.setIcon(new ImageIcon(getClass().getResource("/img/flecha_transparente.png")));
                break;
        }
        //CARGAR INDICADORES
        EtiqTablaInd obj_indicadores = (EtiqTablaInd) listaT2.get(0);
        uf_nombre.setText(obj_indicadores.dat1.toString());
        uf_valor.setText(formatearNumero2Dec(obj_indicadores.dat2.toString().replace(".", "").replace(",", ".")));
        utm_nombre.setText(obj_indicadores.dat3.toString());
        // UTM is formatted with formatearNumero and shows no decimals; the other indicators keep
        // two.
        utm_valor.setText(formatearNumero(obj_indicadores.dat4.toString().replace(".", "").replace(",", ".")));
        observado_nombre.setText(obj_indicadores.dat5.toString());
        observado_valor.setText(formatearNumero2Dec(obj_indicadores.dat6.toString().replace(".", "").replace(",", ".")));
        tcm_nombre.setText(obj_indicadores.dat9.toString());
        tcm_valor.setText(formatearNumero2Dec(obj_indicadores.dat10.toString().replace(".", "").replace(",", ".")));

        // Sets the initial sign color of both variation labels from dat5, the same test
        // GestionPush applies to later header pushes.
        double varpor = Double.parseDouble(obj_dolar.dat5.toString().replace(".", "").replace(",", "."));
        if (varpor > 0) {
            jlabel_var_value.setForeground(Color.GREEN);
            jlabel_var_por_value.setForeground(Color.GREEN);
        } else if (varpor < 0) {
            jlabel_var_value.setForeground(Color.RED);
            jlabel_var_por_value.setForeground(Color.RED);
        } else {
            jlabel_var_value.setForeground(Color.WHITE);
            jlabel_var_por_value.setForeground(Color.WHITE);
        }

        //___________________________FUENTE______________________________
        jlabel_usdclp.setForeground(Color.WHITE);
        jlabel_hora.setForeground(Color.WHITE);
        jlabel_valor.setForeground(Color.WHITE);
        jlabel_var.setForeground(Color.WHITE);
        jlabel_var_por.setForeground(Color.WHITE);
        jlabel_compra.setForeground(Color.WHITE);
        jlabel_compra_value.setForeground(Color.WHITE);
        jlabel_venta.setForeground(Color.WHITE);
        jlabel_venta_value.setForeground(Color.WHITE);
        jlabel_maximo.setForeground(Color.WHITE);
        jlabel_maximo_value.setForeground(Color.WHITE);
        jlabel_minimo.setForeground(Color.WHITE);
        jlabel_minimo_value.setForeground(Color.WHITE);

        lbl_indicador.setForeground(Color.WHITE);
        uf_nombre.setForeground(Color.WHITE);
        uf_valor.setForeground(Color.WHITE);
        separador_indicador1.setForeground(Color.WHITE);
        separador_indicador2.setForeground(Color.WHITE);
        separador_indicador3.setForeground(Color.WHITE);
        separador_indicador4.setForeground(Color.WHITE);
        utm_nombre.setForeground(Color.WHITE);
        utm_valor.setForeground(Color.WHITE);
        observado_nombre.setForeground(Color.WHITE);
        observado_valor.setForeground(Color.WHITE);
        tcm_nombre.setForeground(Color.WHITE);
        tcm_valor.setForeground(Color.WHITE);

        /*                               AÑADIR ITEMS AL PANEL SUPERIOR                                */
        pSup1.add(jlabel_usdclp);
        // pSup1 stacks the USDCLP caption over the time; pSup3 to pSup5 stack caption/value pairs
        // for variation, buy/maximum and sell/minimum.
        pSup1.add(jlabel_hora);
        pSup2.add(jlabel_tendencia);
        pSup2.add(jlabel_valor);
        pSup3.add(jlabel_var);
        pSup3.add(jlabel_var_value);
        pSup3.add(jlabel_var_por);
        pSup3.add(jlabel_var_por_value);
        pSup4.add(jlabel_compra);
        pSup4.add(jlabel_compra_value);
        pSup4.add(jlabel_maximo);
        pSup4.add(jlabel_maximo_value);
        pSup5.add(jlabel_venta);
        pSup5.add(jlabel_venta_value);
        pSup5.add(jlabel_minimo);
        pSup5.add(jlabel_minimo_value);
        //INDICADORES:

        uf_nombre.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        // Labels get 2 pixels on each side and separators 5, so each name sits close to its value
        // and the groups are set apart by the bars.
        uf_valor.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        separador_indicador1.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        utm_nombre.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        utm_valor.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        separador_indicador2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        observado_nombre.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        observado_valor.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        separador_indicador3.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        separador_indicador4.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        tcm_nombre.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        tcm_valor.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));

        // The indicator row reads UF, UTM, Observado and TCM, with a bar between each pair.
        pMed2.add(uf_nombre);
        pMed2.add(uf_valor);
        pMed2.add(separador_indicador1);
        pMed2.add(utm_nombre);
        pMed2.add(utm_valor);
        pMed2.add(separador_indicador2);
        pMed2.add(observado_nombre);
        pMed2.add(observado_valor);
        pMed2.add(separador_indicador3);
        pMed2.add(tcm_nombre);
        pMed2.add(tcm_valor);

        pSupContainer.setBackground(cFondoTotal);
        // This FlowLayout replaces the layout setSize assigned to pSupContainer earlier, so the
        // five header groups flow centered with 15-pixel gaps.
        pSupContainer.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 0));
        pSupContainer.add(pSup1);
        pSupContainer.add(pSup2);
        pSupContainer.add(pSup3);
        pSupContainer.add(pSup4);
        pSupContainer.add(pSup5);

        pMedContainer.setBackground(cFondoTotal);
        pMedContainer.add(pMed2);

        // Order down the page: the title strip, the quote header, the indicator row, then pInf
        // with the currency table.
        pPrincipal.add(pSup);
        pPrincipal.add(pSupContainer);
        pPrincipal.add(pMedContainer);
        pPrincipal.add(pInf);
        pPrincipal.setBackground(cFondoTotal);

        // pPrincipal becomes the scroll pane's view; its preferred height from setSize decides
        // when scrolling is needed.
        jsp.getViewport().add(pPrincipal);

        setDoubleBuffered(true);
        this.add(jsp);

        // The listener is added before subscribing, and subscribing is the last step, so pushes
        // only arrive after the lists, tables and labels they update exist.
        this.addPropertyChangeListener(pcl);
        this.iniciarSuscripcion();
    }

    /**
     * Runs on every property change of the panel but tests only the enabled state, so a
     * setEnabled(false) call, which fires an "enabled" change, triggers it.
     */
    public PropertyChangeListener pcl = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (Enable) {
                // The event source is cast to JPanel, which holds for this panel, the one jbInit
                // registers the listener on.
                JPanel jp = (JPanel) evt.getSource();
                if (!jp.isEnabled()) {
                    Enable = false;
                    terminarSuscripcion();
                }
            }

        }
    };

    /**
     * _________________________________________________________________________ Setea tamanios
     * _________________________________________________________________________
     */
    public void setSize() {
        // A table's preferred height is its row count times the row height; with the default
        // 16-pixel rows, a five-row tabla7 gives 80, so hight7 is 110.
        int higth0 = tabla0.getPreferredSize().height + 25;
        int higth1 = tabla1.getPreferredSize().height + 25;
        int hight2 = tabla2.getPreferredSize().height + 6;
        // For example, an empty tabla0 (height 25) and a two-row tabla1 (32 + 25 = 57) give
        // higthPA = 82.
        int higthPA = higth0 + higth1;
        int hight6 = tabla6.getPreferredSize().height + 20;
        int hight7 = tabla7.getPreferredSize().height + 30;
        // The lower block has a fixed 330-pixel height whatever the number of tabla7 rows.
        int hightInf = 330;

        // Preferred and maximum sizes are equal, so BoxLayout parents do not stretch these panels
        // beyond their width and height.
        p1.setPreferredSize(new Dimension(600, higth1));//600(L)higth1(H)
        p2.setPreferredSize(new Dimension(200, hight2));
        p0.setPreferredSize(new Dimension(400, higth0));//400(L)higth0(H)
        p1.setMaximumSize(new Dimension(600, higth1));
        p2.setMaximumSize(new Dimension(200, hight2));
        p0.setMaximumSize(new Dimension(400, higth0));

        // Each trio box is 195 pixels wide, so three fit side by side in pCentB's 600-pixel width.
        p3.setMaximumSize(new Dimension(195, 60));
        p3a.setMaximumSize(new Dimension(195, 20));
        p3b.setMaximumSize(new Dimension(195, 40));
        p4.setMaximumSize(new Dimension(195, 60));
        p4a.setMaximumSize(new Dimension(195, 20));
        p4b.setMaximumSize(new Dimension(195, 40));
        p5a.setMaximumSize(new Dimension(195, 60));
        p5a.setMaximumSize(new Dimension(195, 20));
        p5b.setMaximumSize(new Dimension(195, 40));

        // The table panels are 590 wide, 10 less than their 600-wide containers.
        p6.setPreferredSize(new Dimension(590, hight6));
        p7.setPreferredSize(new Dimension(590, hight7));
        p6.setMaximumSize(new Dimension(590, hight6));
        p7.setMaximumSize(new Dimension(590, hight7));

        // pCentA is as tall as the two top tables together, split by its two-row grid.
        pCentA.setPreferredSize(new Dimension(600, higthPA));
        pCentA.setMaximumSize(new Dimension(600, higthPA));

        pCentB.setPreferredSize(new Dimension(600, 62));
        pCentB.setMaximumSize(new Dimension(600, 62));

        // Thin fixed strips: the title strip is 640x20, the quote header 600x85 and the indicator
        // row 600x45.
        pSup.setPreferredSize(new Dimension(640, 20));
        pSup.setMaximumSize(new Dimension(640, 20));

        pSupContainer.setPreferredSize(new Dimension(600, 85));
        pSupContainer.setMaximumSize(new Dimension(600, 85));

        pMedContainer.setPreferredSize(new Dimension(600, 45));
        pMedContainer.setMaximumSize(new Dimension(600, 45));

        // The middle block adds pCentB's 62 pixels to the two top tables.
        pCent.setPreferredSize(new Dimension(600, higthPA + 62));
        pCent.setMaximumSize(new Dimension(600, higthPA + 62));

        pInfA.setPreferredSize(new Dimension(600, hight6));
        pInfB.setPreferredSize(new Dimension(600, hight7));
        pInfA.setMaximumSize(new Dimension(600, hight6));
        pInfB.setMaximumSize(new Dimension(600, hight7));

        pInf.setPreferredSize(new Dimension(600, hightInf));
        pInf.setMaximumSize(new Dimension(600, hightInf));

        // Total height is the lower block plus the middle block plus 23; with higthPA = 82 that is
        // 330 + 82 + 62 + 23 = 497 pixels.
        pPrincipal.setMaximumSize(new Dimension(590, hightInf + higthPA + 62 + 23));
        pPrincipal.setPreferredSize(new Dimension(590, hightInf + higthPA + 62 + 23));

        // The layouts are set here, after the components were added in jbInit; Swing applies them
        // at the next layout pass.
        p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
        p4.setLayout(new BoxLayout(p4, BoxLayout.Y_AXIS));
        p5.setLayout(new BoxLayout(p5, BoxLayout.Y_AXIS));

        p2.setLayout(new GridLayout());
        p6.setLayout(new GridLayout());

        pSup.setAlignmentX(LEFT_ALIGNMENT);

        pCentA2.setLayout(new BoxLayout(pCentA2, BoxLayout.X_AXIS));
        pCentA22.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        // GridLayout(2, 0) gives two rows with as many columns as needed, so p1 and pCentA2 get
        // equal halves of pCentA's height.
        pCentA.setLayout(new GridLayout(2, 0));
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));

        pSupContainer.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pInfA.setLayout(new GridLayout());
        // Left-aligned flow with a 2-pixel horizontal gap keeps p7 at the left edge of the lower
        // block.
        pInfB.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));

        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));

        // The whole panel is fixed at 650x600, and the single-cell GridLayout makes the scroll
        // pane fill it.
        setPreferredSize(new Dimension(650, 600));
        setMaximumSize(new Dimension(650, 600));
        this.setLayout(new GridLayout());
    }

    /**
     * _________________________________________________________________________ Caracteristicas de las tablas
     * _________________________________________________________________________
     *
     * @param table = JTable
     * @param tb = TitledBorder: Borde psuperior tabla
     * @param tipo = String: Tipo de la tabla, clase de objeto ya sea: A,B,C,D,E
     * @param jl= JLabel:Panel superior de la tabla
     * @param jp=JPanel
     */
    public void caracTablas(JTable table, TitledBorder tb, String tipo, JLabel jl, JPanel jp, int numero_tabla) {
        // Each styling block runs only for the arguments given; jbInit passes a null JLabel for
        // tabla7, so the title-label block is skipped.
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
            jl.setAlignmentX(Component.CENTER_ALIGNMENT);
            jp.setBackground(cFondoTotal);
        }
        // The selection colors equal the normal ones, so a selected row looks the same as the
        // others.
        if (table != null) {
            table.setVisible(true);
            table.setBackground(cFondoTotal);
            table.setForeground(Color.white);
            table.setFont(new Font("Dialog", Font.PLAIN, 11));
            table.setGridColor(cFondoTotal);
            table.setSelectionBackground(cFondoTotal);
            table.setSelectionForeground(Color.white);

            // Shared right-to-left renderer that type E assigns to columns 5 and 6, the variation
            // columns.
            DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            // Only type E is configured here; any other tipo keeps the table styling above and the
            // default renderers.
            if (tipo.equals("E")) {
                /*CAMBIAR ALINEACIÓN DE TABLA7*/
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

                // A plain centered renderer for the time/date column.
                DefaultTableCellRenderer renderer_fecha = new DefaultTableCellRenderer();
                renderer_fecha.setHorizontalAlignment(JLabel.CENTER);

                // Centered renderer for column 1, which holds the IconDataPortada flag.
                DefaultTableCellRenderer renderer_bandera = new ColorTableCellRendererPortada();
                renderer_bandera.setHorizontalAlignment(JLabel.CENTER);

                column2.setCellRenderer((ColorTableCellRendererPortada) renderer_bandera);
                column3.setCellRenderer(renderer_fecha);
                column4.setCellRenderer(renderDer);
                column5.setCellRenderer(renderDer);
                renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);

                // The preferred widths give the relative shares the table uses when dividing its
                // width among the seven columns.
                column1.setPreferredWidth(10);//nombre 
                column2.setPreferredWidth(10);
                column3.setPreferredWidth(25);
                column4.setPreferredWidth(50);
                column5.setPreferredWidth(60);
                column6.setPreferredWidth(60);
                column7.setPreferredWidth(60);

                //BLINK
                blinkCellRenderer12 = new BlinkVF(table);
                table.setDefaultRenderer(Object.class, blinkCellRenderer12);
                BlinkVF render_cell = (BlinkVF) blinkCellRenderer12;
                render_cell.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                column1.setCellRenderer(render_cell);

            }
        }
    }

    /**
     * _________________________________________________________________________ Carga datos de las tablas de la clase
     * _________________________________________________________________________
     */
    public void cargaDatos() {
        // Both lists of every pair are cleared before reading, so each load replaces the data
        // instead of adding to it, and the match searches in the leeTabla methods start from empty
        // lists.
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
        // The XML root is looked up by the class name; a null root makes getChildren throw, which
        // ends jbInit.
        Element raiz = bus.getXml(name);
        // Only tabla1 (header quote), tabla2 (indicators) and tabla7 (currency table) are read;
        // the other list pairs stay empty.
        leeTablaTipoADE(raiz.getChildren("tabla1"), 1);
        leeTablaTipoBC(raiz.getChildren("tabla2"), 2);
        leeTablaTipoADE(raiz.getChildren("tabla7"), 7);
    }

    /**
     * Reads each "col" element of the given XML elements into a row and then finishes the matching
     * table. Table 2 reads child element texts into EtiqTablaInd rows; tables 3 to 5 read
     * attributes dat1 to dat4 into EtiqTablaC rows.
     */
    void leeTablaTipoBC(List tabla, int table) {
        Object sDat1 = null;
        Object sDat2 = null;
        String sDat3 = null;
        String sDat4 = null;
        String sDat5 = null;
        String sDat6 = null;
        String sDat7 = null;
        String sDat8 = null;
        String sDat9 = null;
        String sDat10 = null;
        /*Atributos encargados de almacenar los datos presentes en los Elementos XML*/
        String sTitulo = null;

        Iterator i = tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            // The title is overwritten for each element, so the finishing step uses the last
            // element's title.
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            Iterator t = tab.iterator();
            int ix = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();

                if (table == 2) {
                    sDat1 = lista.getChildText("uf_fecha");
                    sDat2 = lista.getChildText("uf_valor");
                    sDat3 = lista.getChildText("utm_fecha");
                    sDat4 = lista.getChildText("utm_valor");
                    sDat5 = lista.getChildText("observado_fecha");
                    sDat6 = lista.getChildText("observado_valor");
                    sDat7 = lista.getChildText("acuerdo_fecha");
                    sDat8 = lista.getChildText("acuerdo_valor");
                    sDat9 = lista.getChildText("tcm_fecha");
                    sDat10 = lista.getChildText("tcm_valor");
                } else {
                    // The first row wraps dat1 and dat2 with the one-argument ColorDataPortada
                    // constructor; later rows use the two-argument form with false.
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
                // A row equal to one already in listaT* replaces it at the same index; otherwise
                // the row is appended to lista* and inserted at index 0 of listaT*.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 2:
                        // Table 2 matches only on the first two fields (uf_fecha and uf_valor).
                        for (int j = 0; j < listaT2.size(); j++) {
                            EtiqTablaInd sb2 = (EtiqTablaInd) listaT2.get(j);
                            if ((sb2.dat1.equals(sDat1)) && (sb2.dat2.equals(sDat2))) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaInd sb2 = new EtiqTablaInd(sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9, sDat10);
                            lista2.set(nindice, sb2);
                            listaT2.set(nindice, sb2);
                        } else {
                            EtiqTablaInd sb2 = new EtiqTablaInd(sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9, sDat10);
                            lista2.add(sb2);
                            listaT2.add(nindice, sb2);
                        }
                        // The continue moves on to the next "col" element; it also keeps the
                        // switch from falling into the next case.
                        continue;
                    case 3:
                        for (int j = 0; j < listaT3.size(); j++) {
                            EtiqTablaC sc = (EtiqTablaC) listaT3.get(j);
                            if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat4.equals(sDat4)) {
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
                        continue;

                    case 4:
                        for (int j = 0; j < listaT4.size(); j++) {
                            EtiqTablaC sc = (EtiqTablaC) listaT4.get(j);
                            if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat4.equals(sDat4)) {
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
                        continue;
                    case 5:
                        for (int j = 0; j < listaT5.size(); j++) {
                            EtiqTablaC sc = (EtiqTablaC) listaT5.get(j);
                            if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat4.equals(sDat4)) {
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
                        continue;
                }
            }
        }
        // After reading, the table is shown and repainted; for tables 3 to 5 the label title is
        // padded with leading spaces to push it right.
        switch (table) {
            case 2:
                tb2.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                tabla2.setVisible(true);
                tabla2.repaint();
                break;
            case 3:
                p3a.setBackground(new Color(2960685));
                p3a.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                p3b.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                tb3.setText("                              " + sTitulo);
                tabla3.setVisible(true);
                tabla3.repaint();
                break;
            case 4:
                p4a.setBackground(new Color(2960685));
                p4a.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                p4b.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                tb4.setText("                              " + sTitulo);
                tabla4.setVisible(true);
                tabla4.repaint();
                break;
            case 5:
                p5a.setBackground(new Color(2960685));
                p5a.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                p5b.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                tb5.setText("                              " + sTitulo);
                tabla5.validate();
                tabla5.updateUI();
                tabla5.setVisible(true);
                tabla5.repaint();
                break;
        }
    }

    /**
     * _________________________________________________________________________ Lee datos de tablas tipo ADE
     * _________________________________________________________________________
     */
    void leeTablaTipoADE(List tabla, int table) {
        // Reads each "col" element into a row for table 0, 1, 6 or 7, records a raw snapshot of
        // each row into the cBlink array, merges the row into its list pair, and then finishes the
        // table.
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
        // Holds the color taken from the variation cell of the current row, used to color other
        // cells of rows after the first.
        Color colorVar = new Color(1);
        /*Atributos encargados de almacenar los datos presentes en los Elementos XML*/
        Iterator i = tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");

            // The snapshot array is sized by the "col" count of each element, so with several
            // elements only the last one's array is kept.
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
            Iterator t = tab.iterator();
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                switch (table) {
                    case 0:
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat6 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat7 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat8 = new ColorDataPortada(lista.getChildText("max"));
                        sDat9 = new ColorDataPortada(lista.getChildText("min"));
                        // Rows after the first build the variation with the two-argument
                        // constructor and reuse its m_color for the time and last-price cells, so
                        // those cells follow the variation's color.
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
                        // Table 0 leaves the average column empty, while table 1 reads "prom" and
                        // also the "tend" value that jbInit parses for the arrow.
                        sDat10 = "";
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
                        sDat10 = new ColorDataPortada(lista.getChildText("prom"));
                        sDat11 = new ColorDataPortada(lista.getChildText("tend"));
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
                        // The snapshot keeps the raw time and last-price text, not the wrapped
                        // objects.
                        cBlink01[ix][0] = "Dolar";
                        cBlink01[ix][1] = lista.getChildText("hora");
                        cBlink01[ix][2] = lista.getChildText("ult");
                        break;
                    case 7:
                        // For table 7, the time becomes dat4, the flag image dat2, the nemonic
                        // dat1 and the three currency values dat5 to dat7, with the variation in
                        // sDat8e.
                        sDat4 = new ColorDataPortada(lista.getChildText("hora"));
                        String strimg = lista.getChildText("imagen");
                        // An empty image name falls back to img/falsa.gif, so every row gets an
                        // icon object.
                        if (strimg.equals("")) {
                            strimg = "img/falsa.gif";
                        }
                        sDat2 = new IconDataPortada("", cArch.configImg(strimg));
                        sDat1 = new ColorDataPortada(lista.getChildText("nemo"));
                        sDat5 = new ColorDataPortada(lista.getChildText("moneda1"));
                        sDat6 = new ColorDataPortada(lista.getChildText("moneda2"));
                        // Rows after the first color the time cell with the m_color of their
                        // moneda3 value.
                        if (ix == 0) {
                            sDat7 = new ColorDataPortada(lista.getChildText("moneda3"));
                            sDat8e = new ColorDataPortada(lista.getChildText("var"));
                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("moneda3"), false);
                            sDat7 = cdp;
                            sDat8e = new ColorDataPortada(lista.getChildText("var"), false);
                            colorVar = cdp.m_color;
                            sDat4 = new ColorDataPortada(colorVar, lista.getChildText("hora"));
                        }

                        // The nemonic, time and first currency value are stored as raw strings;
                        // GestionPush later overwrites these rows with its own comparison values.
                        cBlink07[ix][0] = lista.getChildText("nemo");
                        cBlink07[ix][1] = lista.getChildText("hora");
                        cBlink07[ix][2] = lista.getChildText("moneda1");
                        break;
                }
                ix++;
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 0:
                        for (int j = 0; j < listaT0.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT0.get(j);

                            // A row counts as a duplicate only when its title and all nine
                            // displayed fields match an existing row.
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
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista0.set(nindice, sa);
                            listaT0.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista0.add(sa);
                            listaT0.add(nindice, sa);
                        }
                        continue;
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
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista1.set(nindice, sa);
                            listaT1.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista1.add(sa);
                            listaT1.add(nindice, sa);
                        }
                        continue;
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
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4, sDat5d, sDat6d, sDat7, sDat8, sDat9, sDat10);
                            lista6.set(nindice, sd);
                            listaT6.set(nindice, sd);
                        } else {
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4, sDat5d, sDat6d, sDat7, sDat8, sDat9, sDat10);
                            lista6.add(sd);
                            listaT6.add(nindice, sd);
                        }
                        continue;
                    // Table 7 matches on the title and seven fields; dat3 plays no part in it.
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
                            EtiqTablaE se = new EtiqTablaE(sTitulo, sDat1, sDat2, sDat4, sDat5, sDat6, sDat7, sDat8e);
                            lista7.set(nindice, se);
                            listaT7.set(nindice, se);
                        } else {
                            EtiqTablaE se = new EtiqTablaE(sTitulo, sDat1, sDat2, sDat4, sDat5, sDat6, sDat7, sDat8e);
                            lista7.add(se);
                            listaT7.add(nindice, se);
                        }
                        continue;
                }
            }
        }
        // For tables 0, 1 and 7, the snapshot becomes the previous-values array only while the
        // table is not visible; the title of the last element read becomes the border title.
        switch (table) {
            case 0:
                if (!tabla0.isVisible()) {
                    cBAnt00 = cBlink00;
                }
                tb0.setTitle(sTitulo);
                tabla0.setVisible(true);
                tabla0.repaint();
                break;
            case 1:
                if (!tabla1.isVisible()) {
                    cBAnt01 = cBlink01;
                }
                tb1.setTitle(sTitulo);
                tabla1.setVisible(true);
                tabla1.repaint();
                break;
            case 6:
                tabla6.setVisible(true);
                tabla6.repaint();
                break;
            case 7:
                if (!tabla7.isVisible()) {
                    cBAnt07 = cBlink07;
                }
                tb7.setTitle(sTitulo);
                tabla7.setVisible(true);
                tabla7.repaint();
                break;
        }
    }

    /**
     * _________________________________________________________________________ determina tipo de imagen de acuerdo a Tendencia
     * _________________________________________________________________________
     *
     * @param change: valor segun tendencia 1 o 2
     * @return: Valor tendencia a valor en icono
     */
    public ImageIcon getIcon(double change) {
        // A change of 1 gives ICON_UP, 2 gives ICON_DOWN, and any other value gives ICON_BLANK.
        return ((change == 1) ? ICON_UP : (change == 2) ? ICON_DOWN : ICON_BLANK);
    }

    /**
     * Maps the nine columns to dat1, dat3, dat4 to dat10 of an EtiqTablaA row, skipping dat2 and
     * dat11.
     */
    TableModel tm1 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return lista1.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

        // An empty list gives null for every cell; with rows present, a row index past the end
        // throws from lista1.get.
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

        // No cell is editable, so setValueAt is reached only from code, not from the JTable
        // editor.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Most columns take a String cast, so passing any other type throws ClassCastException;
        // columns 2 and 3 accept any object.
        public void setValueAt(Object value, int row, int col) {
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
                default:
                    break;
            }
            // Sets the same object back at its row and fires a single-cell update so the JTable
            // repaints only that cell.
            lista1.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };

    /**
     * Two-column model over lista2, casting its rows to EtiqTablaB.
     */
    TableModel tm2 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnB[col];
        }

        public int getRowCount() {
            return lista2.size();
        }

        public int getColumnCount() {
            return columnB.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablaB sn = (EtiqTablaB) lista2.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                default:
                    break;
            }
            lista2.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };

    /**
     * Same column mapping as tm1, over lista0.
     */
    TableModel tm0 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return lista0.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
                default:
                    break;
            }
            lista0.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };

    /**
     * tm3, tm4 and tm5 share columnC and map their four columns to dat1 to dat4 of EtiqTablaC
     * rows.
     */
    TableModel tm3 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return lista3.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
                default:
                    break;
            }
            lista3.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };

    TableModel tm4 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return lista4.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
                default:
                    break;
            }
            lista4.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };

    TableModel tm5 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return lista5.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
                default:
                    break;
            }
            lista5.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };

    /**
     * Ten-column model over lista6; columns 4 and 5 accept any object and the rest take a String
     * cast.
     */
    TableModel tm6 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnD[col];
        }

        public int getRowCount() {
            return lista6.size();
        }

        public int getColumnCount() {
            return columnD.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
                default:
                    break;
            }
            lista6.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };

    /**
     * Maps the seven columns to dat1 (nemonic), dat2 (flag), dat4 (time), dat5 to dat7 (currency
     * values) and dat8 (variation); dat3 is not shown.
     */
    TableModel tm7 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnE[col];
        }

        public int getRowCount() {
            return lista7.size();
        }

        public int getColumnCount() {
            return columnE.length;
        }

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
                    default:
                        break;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // GestionPush calls this with the formatted Strings for columns 2 to 6, which changes the
        // EtiqTablaE fields in place.
        public void setValueAt(Object value, int row, int col) {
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
                default:
                    break;
            }
            // The single-cell update event makes tabla7 repaint the cell that changed.
            lista7.set(row, sn);
            this.fireTableCellUpdated(row, col);
        }
    };
}
