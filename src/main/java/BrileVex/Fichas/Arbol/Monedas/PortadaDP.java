/*
 * Builds a Swing panel of quote tables titled with the current date. Their rows come from an XML
 * document, and live updates arrive as JSON messages over a WebSync subscription. The constructor
 * subscribes, styles six JTables and loads the XML rows. It then sizes the panels from the tables'
 * resulting heights. Each table reads one pair of parallel row lists through an anonymous table
 * model. The XML loaders fill both lists of a pair, and the receive handler rewrites a fixed or
 * matched row in place. Snapshot arrays of hour and price values drive a one-second highlight, and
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
import java.awt.Component;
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

/**
 * All mutable state lives in fields shared by the loaders, the JSON receive handler and the table
 * models. The loaders and the receive handler serialize on this panel's monitor. The receive
 * handler uses a synchronized block, and cargaDatos and ActualizaPortadaDP are synchronized
 * instance methods.
 */
public class PortadaDP extends JPanel {
    //IDENTIFICAR LA CLASE
    final String codigoClase = "classC1700";
    //DELCARACION DE COLORES
    private final Color cString = new Color(0xffffff);  
    private final Color cFondoTotal2 = new Color(0x2d2d2d);  
    /**
     * Used only for the title text of the top border built in jbInit.
     */
    private final Color cFondoTitulo = new Color(0xeeeeee);  
    /**
     * Main background. caracTablas also uses it as grid and selection color, so a selected row
     * looks the same as an unselected one.
     */
    private final Color cFondoTotal = new Color(0x141243);  
    /**
     * Text color of the three headline labels. It has the same value as the literal color
     * caracTablas gives to titled borders.
     */
    private final Color cLetrasTitulo = new Color(0xFFB400);
    //DECLARACINO DE PANELES  
    JScrollPane jsp = new JScrollPane();
    /**
     * Panel tree: pPrincipal stacks pSup, pCent and pInf. pCent holds pCentA (p1 with tabla1) over
     * pCentB (p3, p4 and p5 side by side). pInf holds pInfA (p6 with tabla6) over pInfB (p7 with
     * tabla7).
     */
    JPanel pPrincipal=new JPanel();
    JPanel pSup=new JPanel();
    JPanel pCent=new JPanel();
    JPanel pInf=new JPanel();
    JPanel pCentA=new JPanel();
    JPanel pCentA2=new JPanel();
    JPanel pCentA22=new JPanel();
    JPanel pCentB=new JPanel();
    JPanel pInfA=new JPanel();
    JPanel pInfB=new JPanel();
    JPanel p1=new JPanel();
    JPanel p3=new JPanel();
    /**
     * Created in jbInit. In each of p3, p4 and p5, the "a" panel carries a headline label and the
     * "b" panel carries the table beneath it.
     */
    JPanel p3a,p3b;
    JPanel p4=new JPanel();
    JPanel p4a,p4b;
    JPanel p5=new JPanel();
    JPanel p5a,p5b;
    JPanel p6=new JPanel();
    JPanel p7=new JPanel();
    //DECLARACION DE TABLAS    
    JTable tabla1,tabla3,tabla4,tabla5,tabla6,tabla7;
    // DECLARACION DE ENCABEZADOS
    TitledBorder tSup;
    TitledBorder tb1;
    TitledBorder tb0;
    TitledBorder tb2;
    /**
     * Headline labels above tabla3, tabla4 and tabla5; leeTablaTipoBC sets their text from the XML
     * titulo.
     */
    JLabel tb3;
    JLabel tb4;
    JLabel tb5;
    TitledBorder tb7;
    //ENCABEZADO DE TABLAS
    String []columnA={"","","","","","","","",""};
    String []columnB={"",""};
    String []columnC={"","","",""};
    String []columnD={"","","","","","","","","",""};
    String []columnE={"","","","","","",""};
    String []columnF={"","","","","","","",""," "};
    //LISTAS Y DATOS    
    List listaT1,listaT2,listaT0,listaT3,listaT4,listaT5,listaT6,listaT7;
    List lista1,lista2,lista0,lista3,lista4,lista5,lista6,lista7;
    //COLUMNAS      
    TableColumn column1, column2, column3, column4, column5, column6, column7, column8, column9;
    TableColumn column10 = null;
    //GENERAR ALINEACION DE CELDA DE TABLA    
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    // CARGA DE IMAGEN PARA PORTADA 
    String sIconUp = "img/up_grande_n.gif";
    ImageIcon ICON_UP = null;
    String sIconDown = "img/down_grande_n.gif";
    ImageIcon ICON_DOWN = null;
    String sIconBlank = "img/spacer.gif";
    ImageIcon ICON_BLANK = null;
    //INICIALIZANDO FECHA
    Date fechaActual = new Date();
    /**
     * Formats fechaActual once, for the top border title; the date is fixed when the panel is
     * constructed.
     */
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
    //NOMBRE DEL ARCHIVO
    String name;
    BuscarXml bus = new BuscarXml();
    //BLINDKTAB_portadas
    Object[][] cBlink01, cBAnt01;
    Object[][] cBlink00, cBAnt00;
    Object[][] cBlink07, cBAnt07;
    //CARGAR ARCHIVOS
    CargaArch cArch = null;
    /**
     * Becomes false the first time the panel is seen disabled, so the subscription is cancelled at
     * most once; nothing sets it back to true.
     */
    boolean Enable = true;
    
    // Suscripción WEBSYNC...
    // Inicializa el parser.
    JSONParser parser=new JSONParser();
    /**
     * The anonymous SubscribeArgs subclass registers its three callbacks in an instance
     * initializer, so they are in place before subscribe receives the object. Any exception from
     * the subscribe call is logged at SEVERE and not rethrown, so panel setup continues.
     */
    public void iniciarSuscripcion() {
        // Se suscribe... 
        try {
            // terminarSuscripcion must name this same channel for the unsubscribe to match this
            // subscription.
            PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF58DLRPTDAPE"){
            {
                setOnSuccess(new SingleAction<SubscribeSuccessArgs>(){
                    public void invoke(SubscribeSuccessArgs e) {
                        System.out.println("Suscrito a /portada_dolar_pe.");
                    }
                });
                
                // On failure the exception message is printed, and the retry interval is taken
                // from ConfigGlobal so the client tries again.
                setOnFailure(new SingleAction<SubscribeFailureArgs>(){
                    public void invoke(SubscribeFailureArgs e) {
                        // Mensaje de consola.
                        System.out.println("No se pudo suscribir a /portada_dolar_pe.");
                        System.out.println(e.getException().getMessage());
                        // Se establece el tiempo de reintento.
                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                    };
                });
                
                // Each message is a JSON object whose "tabla" value picks the branch: "1", "3",
                // "4", "5" or "7". Any other value changes nothing. Holding the panel monitor
                // keeps a message from editing rows while cargaDatos or ActualizaPortadaDP is
                // rebuilding the lists. It also means the one-second wait inside blink holds that
                // monitor.
                setOnReceive(new SingleAction<SubscribeReceiveArgs>(){
                    public void invoke(final SubscribeReceiveArgs e) {
                        synchronized (PortadaDP.this) {
                        try {
                            // Recibe el JSON.
                            Object obj = parser.parse(e.getDataJson());
                            // Lo convierte a JSONObject...
                            JSONObject resultado = (JSONObject)obj;
                            // Copia los datos en las tablas...
                            if(resultado!=null) {
                                // 1.- Usando el index de datos.
                                if(resultado.get("tabla").toString().compareTo("1")==0) {
                                    // Local snapshot arrays sized to the current row count of
                                    // tabla1, three slots per row; only row 1 is filled, and every
                                    // other row stays null.
                                    Object[][] cBAnt01 = new Object[tm1.getRowCount()][3];
                                    Object[][] cBlink01 = new Object[tm1.getRowCount()][3];

                                    // tabla1
                                    int i = 1;
                                    // The message always updates row 1, so lista1 must hold at
                                    // least two rows. The variable i only indexes the snapshot
                                    // arrays.
                                    EtiqTablaA sn = (EtiqTablaA)lista1.get(1);
                                    // The old hour (dat1) and last value (dat3) are copied before
                                    // they are overwritten, so the highlight can compare old
                                    // against new.
                                    cBAnt01[i][0] ="DOLAR";
                                    cBAnt01[i][1] = sn.dat1;
                                    cBAnt01[i][2] = sn.dat3;
                                    // The hour cell takes the five characters at indexes 11 to 15
                                    // of fecha, so fecha must be at least 16 characters long.
                                    // Columns 1 to 7 then receive valor, variacion,
                                    // variacion_porcentaje, compra, venta, maximo and minimo, each
                                    // through formatearNumero4Dec. For example, "3.7" becomes
                                    // "3,7000".
                                    tm1.setValueAt(resultado.get("fecha").toString().substring(11, 16), 1, 0);
                                    tm1.setValueAt(formatearNumero4Dec(resultado.get("valor").toString()), 1, 1);
                                    tm1.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), 1, 2);
                                    tm1.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), 1, 3);
                                    tm1.setValueAt(formatearNumero4Dec(resultado.get("compra").toString()), 1, 4);
                                    tm1.setValueAt(formatearNumero4Dec(resultado.get("venta").toString()), 1, 5);
                                    tm1.setValueAt(formatearNumero4Dec(resultado.get("maximo").toString()), 1, 6);
                                    tm1.setValueAt(formatearNumero4Dec(resultado.get("minimo").toString()), 1, 7);
                                    // Obtiene el color...
                                    Color color_texto = cString;
                                    // Trend color from the percentage: "0.25" gives green, "-0.1"
                                    // gives red, and "0" keeps white. A non-numeric value throws
                                    // NumberFormatException, which is caught below, and the cells
                                    // already written stay written.
                                    double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                    if(varpor>0)
                                        color_texto = new Color(0, 255, 0);
                                    if(varpor<0)
                                        color_texto = new Color(255, 0, 0);
                                    // Actualiza los colores.
                                    sn.dat1 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 0));
                                    sn.dat3 = new ColorDataPortada(cString, tm1.getValueAt(1, 1));
                                    sn.dat4 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 2));
                                    sn.dat5 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 3));
                                    sn.dat6 = new ColorDataPortada(cString, tm1.getValueAt(1, 4));
                                    sn.dat7 = new ColorDataPortada(cString, tm1.getValueAt(1, 5));
                                    sn.dat8 = new ColorDataPortada(cString, tm1.getValueAt(1, 6));
                                    sn.dat9 = new ColorDataPortada(cString, tm1.getValueAt(1, 7));
                                    sn.dat10 = new ColorDataPortada(cString, tm1.getValueAt(1, 8));

                                    // Repaint with the new values before the highlight renderer is
                                    // installed.
                                    tabla1.repaint();
                                    // Snapshot of the recolored objects for row 1, compared with
                                    // the copies taken before the update.
                                    cBlink01[i][0] = "DOLAR";
                                    cBlink01[i][1] = sn.dat1;
                                    cBlink01[i][2] = sn.dat3;

                                    // Highlights column 1 (the last value) from row 0. Then blink
                                    // waits about one second and restores the plain renderer.
                                    blink(tabla1, cBlink01, cBAnt01, 0, 1);

                                // TABLA 3
                                } else if(resultado.get("tabla").toString().compareTo("3")==0) {
                                    // Actualiza los valores en [1] por los nuevos.
                                    tm3.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), 1, 0);
                                    tm3.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), 1, 1);
                                    tm3.setValueAt(formatearNumero4Dec(resultado.get("maximo").toString()), 1, 2);
                                    tm3.setValueAt(formatearNumero4Dec(resultado.get("minimo").toString()), 1, 3);
                                    // Obtiene el color...
                                    Color color_texto = cString;
                                    double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                    if(varpor>0)
                                        color_texto = new Color(0, 255, 0);
                                    if(varpor<0)
                                        color_texto = new Color(255, 0, 0);
                                    // Colores...
                                    EtiqTablaC sn = (EtiqTablaC) lista3.get(1);
                                    sn.dat1 = new ColorDataPortada(color_texto, sn.dat1); 
                                    sn.dat2 = new ColorDataPortada(color_texto, sn.dat2); 
                                    tabla3.repaint();

                                // TABLA 4
                                } else if(resultado.get("tabla").toString().compareTo("4")==0) {
                                    // Actualiza los valores en [1] por los nuevos.
                                    tm4.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), 1, 0);
                                    tm4.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), 1, 1);
                                    tm4.setValueAt(formatearNumero4Dec(resultado.get("maximo").toString()), 1, 2);
                                    tm4.setValueAt(formatearNumero4Dec(resultado.get("minimo").toString()), 1, 3);
                                    // Obtiene el color...
                                    Color color_texto = cString;
                                    double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                    if(varpor>0)
                                        color_texto = new Color(0, 255, 0);
                                    if(varpor<0)
                                        color_texto = new Color(255, 0, 0);
                                    // Colores...
                                    EtiqTablaC sn = (EtiqTablaC) lista4.get(1);
                                    sn.dat1 = new ColorDataPortada(color_texto, sn.dat1); 
                                    sn.dat2 = new ColorDataPortada(color_texto, sn.dat2); 
                                    tabla4.repaint();

                                // TABLA 5
                                } else if(resultado.get("tabla").toString().compareTo("5")==0) {
                                    // Actualiza los valores en [1] por los nuevos.
                                    tm5.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), 1, 0);
                                    tm5.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), 1, 1);
                                    tm5.setValueAt(formatearNumero4Dec(resultado.get("maximo").toString()), 1, 2);
                                    tm5.setValueAt(formatearNumero4Dec(resultado.get("minimo").toString()), 1, 3);
                                    // Obtiene el color...
                                    Color color_texto = cString;
                                    double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                    if(varpor>0)
                                        color_texto = new Color(0, 255, 0);
                                    if(varpor<0)
                                        color_texto = new Color(255, 0, 0);
                                    // Colores...
                                    EtiqTablaC sn = (EtiqTablaC) lista5.get(1);
                                    sn.dat1 = new ColorDataPortada(color_texto, sn.dat1); 
                                    sn.dat2 = new ColorDataPortada(color_texto, sn.dat2); 
                                    tabla5.repaint();

                                // Tabla 7
                                } else if(resultado.get("tabla").toString().compareTo("7")==0) {
                                    // Local snapshot arrays with one row per table row, filled in
                                    // full below so unchanged rows compare equal.
                                    Object[][] cBAnt07 = new Object[tm7.getRowCount()][3];
                                    Object[][] cBlink07 = new Object[tm7.getRowCount()][3];

                                    // Obtiene los valores que son actualizados...
                                    for(int i=0; i<tm7.getRowCount(); i++) {
                                        EtiqTablaE sn = (EtiqTablaE) lista7.get(i);
                                        cBAnt07[i][0] = sn.dat4;
                                        cBAnt07[i][1] = sn.dat1;
                                        cBAnt07[i][2] = sn.dat5;
                                    }

                                    // Actualiza tablas.
                                    for(int i=0; i<tm7.getRowCount(); i++) {
                                        EtiqTablaE sn = (EtiqTablaE) lista7.get(i);
                                        String nemo_tabla = tm7.getValueAt(i, 2).toString();
                                        if(nemo_tabla.compareTo(resultado.get("nemotecnico").toString())==0) {
                                            // The hour takes eight characters, indexes 11 to 18 of
                                            // fecha, so fecha must be at least 19 long. Columns 3
                                            // to 6 receive valor, cierre, variacion and
                                            // variacion_porcentaje.
                                            tm7.setValueAt(resultado.get("fecha").toString().substring(11, 19), i, 0);
                                            tm7.setValueAt(formatearNumero4Dec(resultado.get("valor").toString()), i, 3);
                                            tm7.setValueAt(formatearNumero4Dec(resultado.get("cierre").toString()), i, 4);
                                            tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), i, 5);
                                            tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, 6);
                                            // Obtiene el color...
                                            Color color_texto = cString;
                                            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                            if(varpor>0)
                                                color_texto = new Color(0, 255, 0);
                                            if(varpor<0)
                                                color_texto = new Color(255, 0, 0);
                                            // Actualiza los colores.
                                            sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
                                            sn.dat4 = new ColorDataPortada(cString, nemo_tabla);
                                            sn.dat5 = new ColorDataPortada(cString, sn.dat5);
                                            sn.dat6 = new ColorDataPortada(cString, sn.dat6);
                                            sn.dat7 = new ColorDataPortada(color_texto, sn.dat7);
                                            sn.dat8 = new ColorDataPortada(color_texto, sn.dat8);
                                            tabla7.repaint();
                                        }
                                        // Actualiza los valores de blink para comparación...
                                        cBlink07[i][0] = sn.dat4;
                                        cBlink07[i][1] = sn.dat1;
                                        cBlink07[i][2] = sn.dat5;
                                    }

                                    // Highlights column 2 of tabla7 from row 0 using the two full
                                    // snapshots, then waits about one second and restores it.
                                    blink(tabla7, cBlink07, cBAnt07, 0, 2);

                                }
                            }
                        }
                        catch(ParseException ex) {
                            System.out.println(ex);
                        }
                        catch(NumberFormatException ex) {
                            System.out.println(ex);
                        }
                        }
                    };
                });
            }});
        }
        catch(Exception ex) {
            Logger.getLogger(PortadaDolar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Called when the constructor's setup fails and when the panel is disabled. Success prints a
     * line, and the completion callback does nothing.
     */
    public void terminarSuscripcion() {
        try  {
            // Cancela la suscripción...
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF58DLRPTDAPE") {
                {
                    setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        public void invoke(UnsubscribeSuccessArgs e) {
                            System.out.println("Suscripción cancelada: /portada_dolar_pe.");
                        }
                    });

                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        public void invoke(UnsubscribeCompleteArgs e) {}
                    });
                }
            });
        }
        catch(Exception ex) {
            Logger.getLogger(PortadaAcciones.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    // Funcion para formatear el número con cuatro decimales
    public String formatearNumero4Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            // The positive pattern groups digits in threes and keeps at least one integer digit,
            // with exactly four decimals. For example, "2.5" gives "2,5000" and "3.14159" rounds
            // to "3,1416". The grouping separator comes from the default locale's symbols. The
            // part after the semicolon only supplies the affixes for negative numbers.
            return new DecimalFormat("###,##0.0000; -#", simbolos).format(num);
        }
        catch(Exception ex) {
            return "--";
        }
    }
    // Redefinicion de la funcion Update...
    @Override
    public void update(Graphics g) {
        paint(g);
    }
    /*
     Constructor
     */
    public PortadaDP() {
        // If any setup step throws, the error is printed and the subscription requested at the
        // start of jbInit is cancelled, so a half-built panel does not keep receiving messages.
        try {
            jbInit();            
        } catch (Exception e) {
            System.out.println(e);
            terminarSuscripcion();
        }
    }

    /*
     Inicializa las propiedades: paneles, scroll.
     */
    private void jbInit() {
        // Inicializando la suscripción.
        iniciarSuscripcion();

        // Obteniendo nombre del archivo y ruta
        name = bus.ObtenerNom(getClass());
        // The subscription above is requested before any list or table exists; everything below
        // builds the lists, tables and layout that the receive handler writes to.
        cArch = new CargaArch();

        // Imagenes para la portada
        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);        
        ICON_BLANK = cArch.configImg(sIconBlank);
        // renderIzq left-aligns text and renderDer right-aligns it; caracTablas sets them on
        // plain-text columns.
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // Las listas
        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT0 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();
        listaT7 = new ArrayList();

        // las listas de datos
        lista1 = new ArrayList(listaT1);
        lista2 = new ArrayList(listaT2);
        lista0 = new ArrayList(listaT0);
        lista3 = new ArrayList(listaT3);
        lista4 = new ArrayList(listaT4);
        lista5 = new ArrayList(listaT5);
        lista6 = new ArrayList(listaT6);
        lista7 = new ArrayList(listaT7);

        // declaracion de títulos
        tb1 = new TitledBorder("");
        tb0 = new TitledBorder("");
        tb2 = new TitledBorder("");
        tb3 = new JLabel();
        tb4 = new JLabel();
        tb5 = new JLabel();
        tb7 = new TitledBorder("");

        // tablas
        tabla1 = new JTable(tm1);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla5 = new JTable(tm5);
        tabla6 = new JTable(tm6);
        tabla7 = new JTable(tm7);

        //caracteristicas de encabezado superior de la tabla
        tSup = new TitledBorder("--       Perú (Dólar)   " + formato.format(fechaActual) + "       --");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);

        // asignando los principales
        p5b = new JPanel();
        p4b = new JPanel();
        p3b = new JPanel();
        p3a = new JPanel();
        p4a = new JPanel();
        p5a = new JPanel();

        //Caracteristicas de tablas
        caracTablas(tabla1, tb1, "A", null, p1);
        p1.setBorder(tb1);
        p1.add(tabla1);

        // With no table, caracTablas only styles the label and gives the panel the background and
        // grid layout.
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

        // Type D expects ten columns, which matches the ten blank headers of tm6.
        caracTablas(tabla6, null, "D", null, p6);
        p6.setBorder(new LineBorder(cFondoTotal, 2));
        p6.add(tabla6);

        // Type E expects seven columns; column 2 of tabla7 is later replaced by the blink
        // renderers during loading.
        caracTablas(tabla7, tb7, "E", null, p7);
        p7.setBorder(tb7);
        p7.add(tabla7);

        // Loading must come before setSize, because setSize reads the preferred heights of tabla6
        // and tabla7, which depend on how many rows were loaded.
        cargaDatos();
        setSize();

        // Asignando y colores de fondo a paneles1_principales
        p3.setBackground(cFondoTotal);
        p3.add(p3a);
        p3.add(p3b);
        p4.setBackground(cFondoTotal);
        p4.add(p4a);
        p4.add(p4b);
        p5.setBackground(cFondoTotal);
        p5.add(p5a);
        p5.add(p5b);

        // Agrupando paneles, tablas en su correspondiente orden
        pCentA.setBackground(cFondoTotal);
        pCentA.add(p1);
        // Orientacion de los componente en el eje x
        p3.setAlignmentX(Component.LEFT_ALIGNMENT);
        p4.setAlignmentX(Component.LEFT_ALIGNMENT);
        p5.setAlignmentX(Component.LEFT_ALIGNMENT);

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
        // Orientacion de los componente en el eje x
        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf.setAlignmentX(Component.LEFT_ALIGNMENT);

        //agregando los paneles al jscrollpanel
        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.add(pInf);
        pPrincipal.setBackground(cFondoTotal);
        // Only pPrincipal goes into the viewport; the scroll pane is this panel's single child.
        jsp.getViewport().add(pPrincipal);
        // Drawing goes through an offscreen buffer to limit flicker while cells are repainted.
        setDoubleBuffered(true);
        add(jsp);
        
        // Se agrega el Property Change...
        addPropertyChangeListener(pcl);
    }
    // Para ver si se desactiva...
    public PropertyChangeListener pcl = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The listener runs on every property change of this panel. The source is cast to
            // JPanel, and only a disabled state acts.
            if(Enable) {
                JPanel jp = (JPanel)evt.getSource();
                if(!jp.isEnabled()) {
                    // The flag is cleared before unsubscribing, so later events skip this block
                    // even if they fire during the call.
                    Enable = false;
                    terminarSuscripcion();
                }
            }
        }
    };
    /*
     Seteamos las altura de los paneles y tablas
     */
    public void setSize() {
        int higth1 = tabla1.getPreferredSize().height + 25;
        int higthPA = 90;
        // Heights grow with row count: each table's preferred height gets a fixed margin. For
        // example, tables 80 and 112 high give hight6 = 100, hight7 = 142 and hightInf = 242.
        int hight6 = tabla6.getPreferredSize().height + 20;
        int hight7 = tabla7.getPreferredSize().height + 30;
        int hightInf = hight6 + hight7;

        // tablas de paneles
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
        p6.setPreferredSize(new Dimension(590, hight6));
        p7.setPreferredSize(new Dimension(590, hight7));
        p6.setMaximumSize(new Dimension(590, hight6));
        p7.setMaximumSize(new Dimension(590, hight7));

        //paneles de del pricipal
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
        // The main column adds 90 + 62 + 23 = 175 to the lower height; with hightInf = 242 it is
        // 417 high.
        pPrincipal.setMaximumSize(new Dimension(590, hightInf + higthPA + 62 + 23));
        pPrincipal.setPreferredSize(new Dimension(590, hightInf + higthPA + 62 + 23));

        // posicionando paneles
        p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
        p4.setLayout(new BoxLayout(p4, BoxLayout.Y_AXIS));
        p5.setLayout(new BoxLayout(p5, BoxLayout.Y_AXIS));
        p6.setLayout(new GridLayout());
        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        pCentA2.setLayout(new BoxLayout(pCentA2, BoxLayout.X_AXIS));

        pCentA22.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        pCentA.setLayout(new java.awt.GridLayout(1, 0));
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pInfA.setLayout(new java.awt.GridLayout());

        pInfB.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
        // The whole panel is held at 650 by 600, and the grid layout makes the scroll pane fill
        // it.
        setPreferredSize(new Dimension(650, 600));
        setMaximumSize(new Dimension(650, 600));
        setLayout(new java.awt.GridLayout());
    }

    /*
     Caracteristicas de las tablas por tamaños y alineamiento de sus columnas
     */
    public void caracTablas(JTable table, TitledBorder tb, String tipo, JLabel jl, JPanel jp) {
        // caracteristicas de encabezados de tablas
        if (tb != null) {

            // Each argument may be null, and that part is skipped. A label requires its panel too,
            // because the label branch also paints jp. A titled border gets a line border and a
            // bold 12-point title.
            tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
            tb.setTitleColor(new Color(0xffb400));
            tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        }
        if (jp != null) {
            jp.setBackground(cFondoTotal);
            jp.setLayout(new java.awt.GridLayout());
        }
        if (jl != null) {
            jl.setForeground(cLetrasTitulo);
            jl.setFont(new Font("Dialog", Font.BOLD, 12));
            jl.setAlignmentX(JLabel.CENTER_ALIGNMENT);
            jp.setBackground(cFondoTotal);

        }

        // Table styling: the selection colors equal the normal ones, so clicking a row shows no
        // highlight.
        if (table != null) {
            table.setVisible(true);

            table.setBackground(cFondoTotal);
            table.setForeground(Color.white);
            table.setFont(new Font("Dialog", Font.PLAIN, 11));
            table.setGridColor(cFondoTotal);
            table.setSelectionBackground(cFondoTotal);
            table.setSelectionForeground(Color.white);

            // One color-aware renderer per call, right-aligned by its orientation and shared by
            // the numeric columns of this table.
            DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            // Type A, nine columns: the first two are left-aligned color cells, columns three to
            // eight are right-aligned color cells and the ninth is plain right-aligned text.
            if (tipo.equals("A")) {
                //dando las dimencion de las columnas de la 1ra tabla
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

                // The maximum widths add up to 60 + 50 + 40 + 60 + 4 × 70 + 110 = 600, the width
                // given to p1 in setSize.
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

                //dando las dimencion de las columnas de la 2da tabla
                column1.setCellRenderer(renderIzq);
                column2.setCellRenderer(renderIzq);

                column1.setPreferredWidth(70);
                column2.setPreferredWidth(130);

            } else if (tipo.equals("C")) {
                //dando las dimencion de las columnas de la 3da tabla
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
                //dando las dimencion de las columnas de la 4ta tabla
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
                //dando las dimencion de las columnas de la 5ta tabla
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
                //dando las dimencion de las columnas de la 6ta tabla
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
    /*
     Carga de datos 
     */

    public synchronized void cargaDatos() {
        // Both lists of every table are emptied first. Duplicate detection therefore only merges
        // rows within this one load, and row indexes restart at 0.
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

        // The XML root comes from the file named in jbInit; each loader below reads the group
        // elements with a given name under it.
        Element raiz = bus.getXml(name);

        // Tables 1 and 7 each end with a blink, so a full load holds the panel monitor for over
        // two seconds.
        leeTablaTipoADE(raiz.getChildren("tabla1"), 1);
        leeTablaTipoADE(raiz.getChildren("tabla0"), 0);

        // These groups fill the three small four-column tables and set their headline labels.
        leeTablaTipoBC(raiz.getChildren("tabla3"), 3);
        leeTablaTipoBC(raiz.getChildren("tabla4"), 4);
        leeTablaTipoBC(raiz.getChildren("tabla5"), 5);

        leeTablaTipoADE(raiz.getChildren("tabla6"), 6);
        leeTablaTipoADE(raiz.getChildren("tabla7"), 7);
    }

    /*
     Actualiza la portada con el documento recibido
     */
    public synchronized void ActualizaPortadaDP(org.jdom.Document doc) {
        // Does the same as cargaDatos, but reads from a document supplied by the caller, and it
        // also preserves the previous highlight snapshots.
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

         //rescatamos valores anteriores
        if (tabla1.isVisible()) {
            cBAnt01 = cBlink01;
        }
        if (tabla7.isVisible()) {
            cBAnt07 = cBlink07;
        }

        // Loading order matches cargaDatos: 1 and 0, then 3, 4 and 5, then 6 and 7.
        leeTablaTipoADE(raiz.getChildren("tabla1"), 1);
        leeTablaTipoADE(raiz.getChildren("tabla0"), 0);

        leeTablaTipoBC(raiz.getChildren("tabla3"), 3);
        leeTablaTipoBC(raiz.getChildren("tabla4"), 4);
        leeTablaTipoBC(raiz.getChildren("tabla5"), 5);

        leeTablaTipoADE(raiz.getChildren("tabla6"), 6);
        leeTablaTipoADE(raiz.getChildren("tabla7"), 7);

         //Ponemos todos los valores a blanco
        noBlink(tabla1, 1);
        noBlink(tabla7, 2);
    }
    
    // Espera antes de refrescar
    private void delayMilli(long ms) {
        // Spins on the wall clock until more than ms milliseconds have passed; with 1000 it exits
        // once the difference reaches 1001. The calling thread stays busy, and any monitor it
        // holds stays held, for the whole wait.
        long cTime = new Date().getTime();
        long tTime;
        do {
            tTime = new Date().getTime();
        } while (tTime - cTime <= ms);
    }
    //Blink para tabs 1 y 7
    void blink(JTable jt, Object[][] valAct, Object[][] valAnt, int rowIni, int col) {
        // Installs a highlight renderer on one column, built from the current and previous
        // snapshots, the base color and the first row to consider. It requests a repaint, waits
        // about a second and then reverts the column with noBlink.
        TableColumn column = jt.getColumnModel().getColumn(col);
        column.setCellRenderer(new BlinkTabCell_Portadas(valAct, valAnt, cString, rowIni));
        jt.repaint();
        delayMilli(1 * 1000);
        noBlink(jt, col);
    }
    //Restaura las celdas sin parpadeo
    void noBlink(JTable jt, int col) {
        // A new plain renderer with the white base color replaces whatever renderer the column
        // had.
        TableColumn column = jt.getColumnModel().getColumn(col);
        column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));
        jt.repaint();
    }

    /*
     Se procesa e interpreta los datos de table B y C
     */
    void leeTablaTipoBC(List tabla, int table) {
        // These variables persist across rows and groups, so after the loop sTitulo holds the
        // titulo of the last group element read.
        Object sDat1 = null;
        Object sDat2 = null;
        String sDat3 = null;
        String sDat4 = null;
        String sTitulo = null;

        Iterator i = tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");

            Iterator t = tab.iterator();

            int ix = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                // Table 2 keeps dat1 and dat2 as raw strings and reads no dat3 or dat4; the other
                // tables wrap the first two values for coloring.
                if (table == 2) {
                    sDat1 = lista.getAttribute("dat1").getValue();
                    sDat2 = lista.getAttribute("dat2").getValue();
                } else {
                    // The first col uses the one-argument ColorDataPortada constructor and later
                    // cols pass false as a second argument.
                    if (ix == 0) {
                        sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    } else {
                        sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue(), false);
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                    }

                    // dat3 and dat4 stay plain strings; the type C tables render them with
                    // renderDer.
                    sDat3 = lista.getAttribute("dat3").getValue();
                    sDat4 = lista.getAttribute("dat4").getValue();
                }
                ix++;

                // Reset per row: a matching earlier entry is replaced at its index, and anything
                // else is appended.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 2:
                        for (int j = 0; j < listaT2.size(); j++) {
                            EtiqTablaB sb = (EtiqTablaB) listaT2.get(j);
                            if (sb.dat1.equals(sDat1) && sb.dat2.equals(sDat2)) {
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
                            listaT2.add(sb);
                        }
                        break;
                    case 3:
                        for (int j = 0; j < listaT3.size(); j++) {
                            EtiqTablaC sc = (EtiqTablaC) listaT3.get(j);
                            // A match needs the same titulo, dat1, dat2 and dat4 under equals;
                            // dat3 is ignored. For example, two cols that differ only in dat3
                            // leave one row that holds the later dat3.
                            if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat4.equals(sDat4)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        // Setting the same index in both lists keeps lista3 and listaT3 aligned;
                        // the same holds for the cases below.
                        if (encontrado) {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista3.set(nindice, sc);
                            listaT3.set(nindice, sc);
                        } else {
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista3.add(sc);
                            listaT3.add(sc);
                        }
                        break;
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
                            listaT4.add(sc);
                        }
                        break;
                    case 5: // tab5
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
                            listaT5.add(sc);
                        }
                        break;
                }
            }
        }
        // Runs once after all groups and styles the headline block of tables 3, 4 and 5 with one
        // fixed color.
        switch (table) {
            case 3:
                p3a.setBackground(new Color(0x223266));
                p3a.setBorder(BorderFactory.createLineBorder(new Color(0x223266)));
                p3b.setBorder(BorderFactory.createLineBorder(new Color(0x223266)));
                // The label shows a run of spaces before the last titulo read. If there was no
                // group element, sTitulo is still null and the text ends in "null".
                tb3.setText("                              " + sTitulo);
                tabla3.setVisible(true);
                tabla3.repaint();
                break;
            case 4:
                p4a.setBackground(new Color(0x223266));
                p4a.setBorder(BorderFactory.createLineBorder(new Color(0x223266)));
                p4b.setBorder(BorderFactory.createLineBorder(new Color(0x223266)));
                tb4.setText("                              " + sTitulo);
                tabla4.setVisible(true);
                tabla4.repaint();
                break;
            case 5:
                p5a.setBackground(new Color(0x223266));
                p5a.setBorder(BorderFactory.createLineBorder(new Color(0x223266)));
                p5b.setBorder(BorderFactory.createLineBorder(new Color(0x223266)));
                tb5.setText("                              " + sTitulo);
                // Table 5 additionally revalidates and reinstalls its look and feel before being
                // shown.
                tabla5.validate();
                tabla5.updateUI();
                tabla5.setVisible(true);
                tabla5.repaint();
                break;
        }
    }
    /*
     Se procesa e interpreta los datos de las tables A,D,E
     */
    void leeTablaTipoADE(List tabla, int table) {
        // The suffixed variables belong to single tables: sDat4a and sDat5a hold var and varp for
        // tables 0 and 1, sDat2d, sDat5d and sDat6d serve table 6, and sDat8e serves table 7.
        // sDat11 is never assigned and passes null to EtiqTablaA.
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
        // Overwritten from a cell's m_color right before each use.
        Color colorVar = new Color(0x000001);

        Iterator i = tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            // A fresh snapshot array is made for each group element, sized to its col count. With
            // two tabla1 groups of two cols, the list gets up to four rows but cBlink01 holds only
            // the second group's two rows.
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
                // The row's cells are read by tag name; getChildText gives null for a missing tag.
                switch (table) {
                    case 0:
                        // Table 0 reads the same tags as table 1 but stores an empty string in the
                        // tenth field and snapshots into cBlink00.
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat6 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat7 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat8 = new ColorDataPortada(lista.getChildText("max"));
                        sDat9 = new ColorDataPortada(lista.getChildText("min"));
                        // The first row is wrapped with the one-argument constructor. Later rows
                        // build var with false as second argument and reuse its m_color to recolor
                        // hour and last value.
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
                        sDat10 = "";
                        // The snapshot holds raw strings: a fixed label, the hour and the last
                        // value.
                        cBlink00[ix][0] = "Dolar";
                        cBlink00[ix][1] = lista.getChildText("hora");
                        cBlink00[ix][2] = lista.getChildText("ult");
                        break;

                    case 1:
                        // Table 1 keeps the prom tag in its tenth field; its snapshot feeds the
                        // highlight of column 1.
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
                        sDat10 = new ColorDataPortada(lista.getChildText("prom"));
                        cBlink01[ix][0] = "Dolar";
                        cBlink01[ix][1] = lista.getChildText("hora");
                        cBlink01[ix][2] = lista.getChildText("ult");
                        break;

                    // Table 6 reads ten values per row, including the ant tag; the hour goes in
                    // sDat2d.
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
                            // When var is the "--" placeholder, hour, last and previous keep their
                            // plain wrappers. Otherwise all three take the color of the var cell.
                            // varp is handled the same way, but its color is not reused.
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
                                ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("varp"), false);
                                sDat6d = cdp;
                            }
                        }
                        break;

                    // Table 7: each row carries hour, icon, key, three values and a variation.
                    case 7:
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));

                        // An empty imagen tag falls back to a fixed image path. Each row loads its
                        // icon through cArch.
                        String strimg = lista.getChildText("imagen");
                        if (strimg.equals("")) {
                            strimg = "img/falsa.gif";
                        }
                        sDat2 = new IconDataPortada("", cArch.configImg(strimg));

                        sDat4 = new ColorDataPortada(lista.getChildText("nemo"));
                        sDat5 = new ColorDataPortada(lista.getChildText("moneda1"));
                        sDat6 = new ColorDataPortada(lista.getChildText("moneda2"));

                        // Later rows take the color of the moneda3 cell and build a new hour
                        // wrapper in that color from the raw hour text.
                        if (ix == 0) {
                            sDat7 = new ColorDataPortada(lista.getChildText("moneda3"));
                            sDat8e = new ColorDataPortada(lista.getChildText("var"));
                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("moneda3"), false);
                            sDat7 = cdp;
                            sDat8e = new ColorDataPortada(lista.getChildText("var"), false);
                            colorVar = cdp.m_color;
                            sDat1 = new ColorDataPortada(colorVar, lista.getChildText("hora"));

                        }
                        // The snapshot holds key, hour and moneda1, the same fields (dat4, dat1,
                        // dat5) that the receive handler snapshots for table 7.
                        cBlink07[ix][0] = lista.getChildText("nemo");
                        cBlink07[ix][1] = lista.getChildText("hora");
                        cBlink07[ix][2] = lista.getChildText("moneda1");
                        break;
                }

                // ix counts rows read so far in this group; it also indexes the snapshot array,
                // and it never exceeds the col count used to size it.
                ix++;

                // Reset per row. A row equal in titulo and all ten compared fields to an earlier
                // entry replaces it at the same index; otherwise it is appended to both lists.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 0:
                        for (int j = 0; j < listaT0.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT0.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat3.equals(sDat3)
                                    && sa.dat4.equals(sDat4a) && sa.dat5.equals(sDat5a) && sa.dat6.equals(sDat6)
                                    && sa.dat7.equals(sDat7) && sa.dat8.equals(sDat8) && sa.dat9.equals(sDat9) && sa.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7,
                                    sDat8, sDat9, sDat10, sDat11);
                            lista0.set(nindice, sa);
                            listaT0.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7,
                                    sDat8, sDat9, sDat10, sDat11);
                            lista0.add(sa);
                            listaT0.add(sa);
                        }
                        break;
                    case 1:

                        for (int j = 0; j < listaT1.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT1.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat3.equals(sDat3)
                                    && sa.dat4.equals(sDat4a) && sa.dat5.equals(sDat5a) && sa.dat6.equals(sDat6)
                                    && sa.dat7.equals(sDat7) && sa.dat8.equals(sDat8) && sa.dat9.equals(sDat9) && sa.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7,
                                    sDat8, sDat9, sDat10, sDat11);
                            lista1.set(nindice, sa);
                            listaT1.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7,
                                    sDat8, sDat9, sDat10, sDat11);
                            lista1.add(sa);
                            listaT1.add(sa);
                        }
                        break;

                    case 6:
                        // Table 6 entries carry no titulo, so only the ten values decide a match.
                        for (int j = 0; j < listaT6.size(); j++) {
                            EtiqTablaD sd = (EtiqTablaD) listaT6.get(j);
                            if (sd.dat1.equals(sDat1) && sd.dat2.equals(sDat2d)
                                    && sd.dat3.equals(sDat3) && sd.dat4.equals(sDat4) && sd.dat5.equals(sDat5d) && sd.dat6.equals(sDat6d)
                                    && sd.dat7.equals(sDat7) && sd.dat8.equals(sDat8) && sd.dat9.equals(sDat9) && sd.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4, sDat5d, sDat6d, sDat7, sDat8,
                                    sDat9, sDat10);
                            lista6.set(nindice, sd);
                            listaT6.set(nindice, sd);
                        } else {
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4, sDat5d, sDat6d, sDat7, sDat8,
                                    sDat9, sDat10);
                            lista6.add(sd);
                            listaT6.add(sd);
                        }
                        break;

                    case 7:
                        // A table 7 match compares titulo and every stored field, including the
                        // icon wrapper, under equals.
                        for (int j = 0; j < listaT7.size(); j++) {
                            EtiqTablaE se = (EtiqTablaE) listaT7.get(j);
                            if (se.titulo.equals(sTitulo) && se.dat1.equals(sDat1) && se.dat2.equals(sDat2)
                                    && se.dat4.equals(sDat4) && se.dat5.equals(sDat5) && se.dat6.equals(sDat6) && se.dat7.equals(sDat7)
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
                            listaT7.add(se);
                        }
                        break;
                }
            }
        }
        // After all groups: tables 1 and 7 take their border title from the last group's titulo
        // and are highlighted; table 6 is only shown. Table 0 gets no visual step.
        switch (table) {
            case 1:
                // A hidden table has nothing on screen to compare, so the previous snapshot is set
                // to the current one.
                if (!tabla1.isVisible()) {
                    cBAnt01 = cBlink01;
                }
                tb1.setTitle(sTitulo);
                // Highlights column 1 from row 1 and waits about one second inside blink before
                // the table is marked visible.
                blink(tabla1, cBlink01, cBAnt01, 1, 1);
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
                blink(tabla7, cBlink07, cBAnt07, 1, 2);
                tabla7.setVisible(true);
                tabla7.repaint();
                break;
        }
    }
    /*
     Devuelve el icono según el cambio: 1 sube, 2 baja, otro en blanco
     */

    public ImageIcon getIcon(double change) {
        // Exact match on the code: 1 gives the up icon and 2 the down icon, and any other value,
        // such as 1.5 or 0, gives the blank spacer.
        return (change == 1) ? ICON_UP : (change == 2) ? ICON_DOWN : ICON_BLANK;
    }
    // TABLEMODEL
    TableModel tm1 = new AbstractTableModel() {

        // Model over lista1 for tabla1. Header texts come from columnA, so there are nine columns.
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return lista1.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

        // Column c maps to fields dat1, dat3 and dat4 through dat10 in order, so dat2 is never
        // shown. An empty list returns null for every cell.
        public Object getValueAt(int row, int col) {
            if (lista1.isEmpty()) {
                return null;
            } else {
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
                    default:
                        break;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Columns 2 and 3 accept any object. All other columns cast to String, so passing any
        // other type throws ClassCastException; the receive handler passes the formatted strings.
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
            // Puts the same entry back at its index and then notifies the table that the cell
            // changed, so it redraws.
            lista1.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };

    //TABLA DOS
    TableModel tm2 = new AbstractTableModel() {

        // Two-column model over lista2, reading EtiqTablaB entries; setValueAt accepts only
        // strings.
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
            if (lista2.isEmpty()) {
                return null;
            } else {
                EtiqTablaB sn = (EtiqTablaB) lista2.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    default:
                        break;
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
            fireTableCellUpdated(row, col);
        }
    };

    //TABLA CERO
    TableModel tm0 = new AbstractTableModel() {

        // Same column layout as tm1, reading lista0 and the nine headers of columnA.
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
            if (lista0.isEmpty()) {
                return null;
            } else {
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
                    default:
                        break;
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
            fireTableCellUpdated(row, col);
        }
    };

    // TABLA TRES
    TableModel tm3 = new AbstractTableModel() {

        // Four-column model over lista3 mapping columns 0 to 3 to dat1 to dat4. Every setValueAt
        // column casts to String.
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
            if (lista3.isEmpty()) {
                return null;
            } else {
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
                    default:
                        break;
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
            fireTableCellUpdated(row, col);
        }
    };

    // TABLA 4TO
    TableModel tm4 = new AbstractTableModel() {

        // Same four-column mapping as tm3, over lista4.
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
            if (lista4.isEmpty()) {
                return null;
            } else {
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
                    default:
                        break;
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
            fireTableCellUpdated(row, col);
        }
    };

    // TABLA 5TO
    TableModel tm5 = new AbstractTableModel() {

        // Same four-column mapping as tm3, over lista5.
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
            if (lista5.isEmpty()) {
                return null;
            } else {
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
                    default:
                        break;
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
            fireTableCellUpdated(row, col);
        }
    };

    //TABLA SEIS
    TableModel tm6 = new AbstractTableModel() {

        // Ten-column model over lista6 mapping columns 0 to 9 to dat1 to dat10. In setValueAt,
        // columns 4 and 5 accept any object and the rest must be strings.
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
            if (lista6.isEmpty()) {
                return null;
            } else {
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
                    default:
                        break;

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
            fireTableCellUpdated(row, col);
        }
    };

    //TABLA SIETE
    TableModel tm7 = new AbstractTableModel() {

        // Seven-column model over lista7. Column 1 shows the icon entry dat2, and columns 2 to 6
        // show dat4 to dat8, so dat3 is never shown.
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
            if (lista7.isEmpty()) {
                return null;
            } else {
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

        // Every column casts to String, including the icon column 1, so only text values can be
        // written through this method.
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
            lista7.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
}
