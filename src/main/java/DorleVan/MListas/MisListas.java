/*
 * Declares a Swing panel that holds the state for a list view: a table with its popup menu, file
 * path strings, raw vectors of columns and symbols, table data arrays, colors, a font and a timer.
 * Every field without an initializer starts as null, false or zero. The sections after the fields
 * hold the subscriptions, the loading and polling of a list, the table model and the list dialogs.
 */
package DorleVan.MListas;

import BrileVex.PanelCentral;
import CalleTor.Menu.MenuPuntero;
import DorleVan.MListas.Config.ReadConfig;
import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;
import Push.WebSync;
import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.CentrarFrame;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.TiposSorter.DateComparator;
import Utiles.TiposSorter.DateHoraComparator;
import Utiles.TiposSorter.DoubleComparator;
import Utiles.TiposSorter.HrsComparator;
import Utiles.TiposSorter.StrDoub;
import Utiles.TiposSorter.StringComparator;
import WorkSpaces.FrameMisPag;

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
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MisListas extends JPanel {
  final String codigoClase = "classD07";
  //-----------------------------------------------------------------------
  //                      Estructuras de Datos
  //-----------------------------------------------------------------------
    /**
     * The callbacks find columns through getColumnByName using header text such as Hora, Último,
     * Var., Max. and Min. Those headers have to match the strings written in the callbacks.
     */
    /**
     * Table whose font, row height and column widths the buttons from createBotonMas and
     * createBotonMenos change.
     */
  private JTable tabla;

  private JPopupMenu pop;
  private JMenuItem item;

    //ruta simbolos completa en web dispositivo
    private String rutaSimbolos;
    //ruta campos completa en web dispositivo
    private String rutaCampos;
    private String codAcciones;
    private String rutaAcciones;
    //ruta Lista completa en web dispositivo
    private String rutaLista;
    //ruta lista guardadas y modificadas
    private String rutaLisSave;
    //ruta de acceso a las listas predefinidas
    private String rutaDefListas;
    /**
     * RutaActual is the route GestionPULL polls and getRutaXml returns; it starts equal to the
     * per-user rutaInicial.
     */
    //ruta lista seleccionada actual
    private String RutaActual;
    /**
     * Starts as an empty string, unlike RutaActual, which starts null, so it can be compared or
     * concatenated before any path is stored.
     */
    /**
     * Starts empty, so it differs from any real route; GestionPULL then takes its "route changed"
     * branch instead of comparing with older data.
     */
    private String RutaAnterior="";
    /**
     * These vectors are raw, so their elements come back as Object and need a cast when read.
     */
    /**
     * Cached column names, rebuilt only when a refresh detects a changed structure.
     */
    //vector tabla columnas (2 columnas)
    private Vector lColumnas;
    /**
     * cNomNemo, cCodClases and cRutaClases are parallel: index i in each comes from the same child
     * of the clasesListas XML, and cargaFichas relies on that alignment.
     */
    private Vector cNomNemo;
    private Vector cCodClases;
    private Vector cRutaClases;

  private JScrollPane jsp;

  private final String MENU_CAMPOS_LABEL="Columnas"; // Columnas
  private final String MENU_NEMO_LABEL="Símbolos"; // Menu de Simbolos
  private final String MENU_SIMB_LABEL="Mis listas";
  private final String MENU_CREAR_LABEL="Crear Nueva Lista";
  private final String MENU_GUARDAR_LABEL="Guardar Lista";
  private final String str_msj_showInpDial="Ingrese nombre de la nueva lista a guardar";
  private final String str_msj_showGuardar="¿Desea guardar la lista actual?";
  private final String str_m_sDial = "Nombre de Lista, no debe contener espacios en blancos,\ncaracteres permitidos  /  -  _";
  private final String str_m_sDialP = "Nombre de Lista no valido, debe ser modificado";
  /**
   * Each of these message pairs ends and begins at a quote mark, which leaves room for a list name
   * between the two halves.
   */
  private final String msjSave="¿Confirma Guardar lista ' ";
  private final String msjSave2=" ' ?";
  private final String str_msjG1_showMessDial="Lista '";
  private final String str_msjG2_showMessDial="' guardada";
  private final String txt_carga_selec = "Cargando Lista '";  

  /**
   * The int constructor reads packed RGB from the low 24 bits and makes the color fully opaque.
   */
    /**
     * Dark background painted behind the table in the scroll pane's viewport, independent of the
     * colours read from colorData.
     */
    /**
     * Used for the grid, the background and the selection background, so a selected row keeps the
     * background colour.
     */
  private final Color cFondoTotal =  new Color(1315395);

  //-----------------------------------------------------------------------
  //                       Rutas
  //-----------------------------------------------------------------------
  private String rutaInicial;
    /**
     * actLisCrear compares this with RutaActual to decide whether to offer saving the current list
     * before a new one is created.
     */
    /**
     * Route of the list on screen, with user$$sesion$$ inserted after its first '='. When it
     * differs from RutaActual, choosing another list first asks whether to save the current one.
     */
    /**
     * Compared with RutaActual when a list is opened, and reassigned to the route with user and
     * session inserted after a list is opened or saved.
     */
    /**
     * Written by GuardarLista.generaDefSimbolos: the new list path with user and sesion inserted
     * after its first "=".
     */
  public String rutaIniTempo;

    private String rutaColorData;

  /**
   * Creating a java.util.Timer starts its background thread at once, and tasks scheduled on it run
   * on that thread, not on the Swing event thread.
   */
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so onOffTimer builds a new one each
     * time it starts polling; this first instance is never scheduled, and bTimer starts false to
     * match.
     */
    //timer para actualizar informacion
  private Timer timer=new Timer();

  private BuscarXml bus;
    //variables para saber si hay mayor o menor cantidad de campos
    /**
     * Cached first-column values of every row, rebuilt whenever a refresh detects changed data.
     */
    //vector tabla de simbolos (1 columna)
  private Vector lSimbolos;

    private Image imageThumb;
    private Image imageTrack;

  private cBoxMisListas cbLis;

    //nombre de la lista segun el menu lateral izquierdo
  private String nombreLista;

  private final int delay_timer_mis_listas=10000;

  private final int maxInstrumentos=25;

  List lisint= new ArrayList();
  /**
   * Copies lisint while it is still empty, so lista starts empty and is a separate list: adding to
   * lisint later does not change lista.
   */
  List lista = new ArrayList (lisint);

  //-----------------------------------------------------------------------
  //                       Tabla de Datos
  //-----------------------------------------------------------------------
    //modelo caracteristica de las columnas de la tabla
  ColumnData[] columnCarat;
    //modelo nombre columnas
  String[] columnNames;
    /**
     * Row i here is paired with row i of tm. The currency callback touches columns 0 to 7, rates 0
     * to 5 and commodities 0 to 4. A shorter array throws ArrayIndexOutOfBoundsException, which
     * the callbacks' catch clauses do not handle.
     */
    /**
     * GestionPush always reads cells 0 to 5 of each row and reads cells 6 and 7 only when the row
     * is long enough, so every row needs at least six cells.
     */
    //modelo informacion tabla
  Object[][] rowData;
    //modelo informacion de nemo, var%, var
  Object[][] valoresFijos;
    //caracteristicas columnas
  public Object[] tipo_dato;
    //nombre tag columnas (cod)
  String[] nomTagCol;
    //nombre tag linea  (cod nemotecnico)
  String[] nomTagRow;
  ColumnData[] colCaratF;
    /**
     * Set only after a load gets through the row loop; CargaMListas puts it back into
     * columnNames when a load fails.
     */
    //columnNames inmodificable  solo para recuperar
  String[] cNF;
    //rowData   inmodificable para recuperar
  Object[][] rDF;
    /**
     * Neutral colour, used for labels and when variacion is exactly zero.
     */
    //caracteristicas colores
  Color cString;
  Color cString2;
    /**
     * Colour for the time and last-price cells when variacion is above zero; it is also the
     * positive argument of the signed ColorData form.
     */
  Color cVarPos;
    /**
     * Colour for the time and last-price cells when variacion is below zero; it is also the
     * negative argument of the signed ColorData form.
     */
  Color cVarNeg;
  Color cFondo;
  Color cGrid;
  Font fFuente;
    /**
     * When true, cargaFichas opens screens through FrameMisPag instead of replacing the bottom
     * component of the central split pane.
     */
  Boolean workspace = false;
  Barra barra = null;
  Cursor cursorAntiguo;
  String rutaTempFichAcc;
  public String user;
  public String sesion;
  TableColumnModel colModelF;
    /**
     * Set by verificarCaract: true when the column characteristics do not match columnNames in
     * count or include a null entry.
     */
  boolean error;
    /**
     * Filled by verificarCaract with one Integer per column; aspectoTabla reads each one through
     * hashCode, which for an Integer is its int value.
     */
  Object[] align;
  Object[] with;
  String rutaClases;
  String rutaLisPredefi;
     /**
      * Row x holds a list name at [0] and a path containing "=" at [1]; rutaCanales.get(x) is the
      * channel class name used for that same row.
      */
    /**
     * Rows whose first element is a predefined list name; metodoGuardar refuses these names
     * (case-insensitively) for a saved list.
     */
    /**
     * Each row is {display name, route}. The rows are added right after the placeholder, so they
     * always take combo indices 1 to listasPredef.length.
     */
  Object[][] listasPredef;
  Vector rutaCanales;
  /**
   * Holds the four-letter text NULL, not a null reference, so calling methods on it does not
   * throw.
   */
    /**
     * Decides which channel iniciarSuscripcion uses. The default "NULL" matches no branch, so it
     * must be assigned before that call or nothing is subscribed.
     */
     /**
      * "NULL" is the marker for no active subscription; onOffTimer compares against it before
      * calling terminarSuscripcion.
      */
    /**
     * "NULL" is a sentinel for "no channel class"; with it the property-change listener cancels
     * the timer instead of calling terminarSuscripcion.
     */
  String nombreClase = "NULL";
  boolean bTimer;
  String tipoUsuario;
    /**
     * Cleared the first time the panel is disabled on a channel list, so terminarSuscripcion runs
     * at most once.
     */
  boolean Enable = true;
     /**
      * One parser is shared by every receive callback that this panel registers.
      */
  JSONParser parser = new JSONParser();

  // FRAMES
  private JFrame padre;

  private ReadConfig rConfig;

    /**
     * Counter moved up or down by one on each accepted font change, so it stays in step with the
     * table font when both start at the same size.
     */
  public int ValorFuente_tabla=11;
    
    /**
     * Holds the combo and the Abrir button. It is a field of the outer panel but is filled by
     * cBoxMisListas.
     */
    JPanel jpanel1 = new JPanel();

    /**
     * Must be set from outside to a BlinkVF. If it is left null, the null cast succeeds, the later
     * call throws NullPointerException, and LanzarBlink catches and prints it.
     */
    /**
     * Created by cTable and cast back to BlinkVF by aspectoTabla for column 0, so cTable must run
     * before aspectoTabla.
     */
  public TableCellRenderer blinkCellRenderer = null;

/*
 * Keeps a JTable's rows up to date from WebSync channel messages. iniciarSuscripcion picks one
 * channel from nombreClase. The three index lists hand off to suscribirWebSync, while the
 * currency, rate and commodity lists register their own callbacks here. Each received message is
 * parsed as a JSON object and matched to rows by the text in column 0. The matched rows get cells
 * written through tm, and their rowData entries are rebuilt as ColorData coloured by the sign of
 * the variation. For currencies and commodities, a change in the time cell also sends a trend code
 * to hacerBlink. nombreClase, the colours and rowData must be set before iniciarSuscripcion is
 * called, because the callbacks read them later.
 */
/**
 * The setup call and the receive callbacks share this panel's state. The callbacks read and
 * replace rowData entries and write cells through tm, indexing both with the same row number i.
 */
// <editor-fold defaultstate="collapsed" desc="LECTURA DE DATOS Y SUSCRIPCION WEBSYNC">
    /**
     * Compares nombreClase against fixed channel paths; compareTo returning 0 is the same test as
     * equals for strings. At most one branch runs. The Demo and Prem variants share a channel for
     * the three index lists, while currencies, rates and commodities only have a Demo path.
     */
    public void iniciarSuscripcion(){
    
    // CHILE
       if ( nombreClase.compareTo("/valorfuturo/acciones/mis_lista_IPSA_Demo") == 0 
                || nombreClase.compareTo("/valorfuturo/acciones/mis_lista_IPSA_Prem") == 0 ) {                                                                                                        
           
            // Hands the channel and a country label to suscribirWebSync; message handling for the
            // index lists happens there, not in this method.
            suscribirWebSync("/FIX_CL_IPSA_D20", "Chile");                                                

        }
        
       // PERU
       else if ( nombreClase.compareTo( "/valorfuturo/vfperu/mis_lista_igbvl_Demo" ) == 0 
                || nombreClase.compareTo( "/valorfuturo/vfperu/mis_lista_igbvl_Prem" ) == 0 ) {                                                                                                        
 
            // Peru and Colombia follow the Chile pattern, differing only in channel and label.
            suscribirWebSync( "/VF15ACCPE", "Perú");

        }
        
       // COLOMBIA
       else if ( nombreClase.compareTo( "/valorfuturo/vfcolombia/mis_lista_igbc_Demo" ) == 0 
                || nombreClase.compareTo( "/valorfuturo/vfcolombia/mis_lista_igbc_Prem" ) == 0 ) {                                                                                                        

            suscribirWebSync("/VF13ACCCOL", "Colombia");

        }
        
       // MONEDAS
       else if ( nombreClase.compareTo("/valorfuturo/acciones/mis_lista_monedas_Demo" ) == 0 ) {          
           
            // The try covers building the args and the subscribe call. A failure there is logged
            // at SEVERE with a null message, and the panel carries on without this feed.
            try {

                // Anonymous SubscribeArgs subclass. Its instance initializer, the inner brace
                // block, registers all three callbacks before subscribe receives the object.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs( "/VF43MONML" ) {

                    {
                        // The success and failure callbacks only print to standard output and
                        // change no panel state.
                        this.setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /mis_lista_monedas_Demo");
                                System.out.println("");
                            }
                        });

                        this.setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /mis_lista_monedas_Demo");
                                System.out.println(e.getException().getMessage());
                                System.out.println();
                                // Whether the client retries is read from ConfigGlobal each time a
                                // failure arrives, so a later change to that flag applies to later
                                // failures.
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        // Runs once per channel message. Every row of tm is scanned, and each row
                        // whose column 0 text equals nemotecnico is updated. Duplicate symbols in
                        // the table are all updated, and a symbol absent from the table changes
                        // nothing.
                        this.setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                synchronized (MisListas.this) {
                                try {

                                    String nemo_tabla;
                                    
                                    //Parseo a JSON
                                    Object obj = parser.parse(e.getDataJson());
                                    // A payload that is valid JSON but not an object throws
                                    // ClassCastException, which the catch below does not handle. A
                                    // JSON null literal parses to null and is skipped by the check
                                    // that follows.
                                    JSONObject resultado = (JSONObject) obj;

                                    // Copio los valores actuales para poder comprarlos con los nuevos y determinar la tendencia.
                                    Object[][] valAct = new Object[tm.getRowCount()][3];
                                    // valAnt holds references to rowData's first three entries
                                    // (symbol, time, last) as they were before this message. The
                                    // matched row's entries are then replaced by new ColorData
                                    // objects rather than changed, so these references keep the
                                    // previous text for the trend comparison.
                                    Object[][] valAnt = new Object[tm.getRowCount()][3];
                                    
                                    // The loop bound is tm.getRowCount(), so rowData needs at
                                    // least that many rows.
                                    for (int i = 0; i < tm.getRowCount(); i++) {
                                        valAnt[i][0] = rowData[i][0];
                                        valAnt[i][1] = rowData[i][1]; 
                                        valAnt[i][2] = rowData[i][2]; 
                                    }                                 
                                    
                                    
                                 if (resultado != null) {

                                        for (int i = 0; i < tm.getRowCount(); i++) {

                                            // The symbol is read through tm, while the colour and
                                            // trend steps below read rowData at the same index i.
                                            nemo_tabla = tm.getValueAt(i, 0).toString();

                                            if ( nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                                                // Keeps characters 11 to 18 of fecha, which is the
                                                // HH:mm:ss part when the value is shaped yyyy-MM-dd
                                                // HH:mm:ss. A value shorter than 19 characters
                                                // throws StringIndexOutOfBoundsException, which this
                                                // callback's catch does not handle.
                                                String fecha = resultado.get("fecha").toString().substring(11, 19);
                                                tm.setValueAt(fecha, i, getColumnByName(tabla, "Hora"));                                

                                                // Formateo del campo
                                                tm.setValueAt(formatearNumero4Dec(resultado.get("moneda_dolar").toString()) , i, getColumnByName(tabla, "Último"));                                                                                               

                                                // PARA MONEDA EURUSD SE MUESTRAN LAS EXCEPCIONES
                                                if ( nemo_tabla.equals( "EURUSD" ) ) {

                                                    // For EURUSD only, the three reference prices are
                                                    // shown as reciprocals, while the last price and the
                                                    // variations are shown as sent. For example,
                                                    // anterior 0.8 becomes 1/0.8 = 1.25 before
                                                    // formatting. A zero input gives Infinity rather
                                                    // than an exception; a non-numeric one throws
                                                    // NumberFormatException and drops the rest of the
                                                    // update.
                                                    String ant_euro = String.valueOf( 1 / Double.valueOf( resultado.get("anterior").toString()  ) );
                                                    String ant_max  = String.valueOf( 1 / Double.valueOf( resultado.get("maximo").toString()  ) );
                                                    String ant_min  = String.valueOf( 1 / Double.valueOf( resultado.get("minimo").toString()  ) );

                                                    tm.setValueAt(formatearNumero4Dec(ant_euro), i, getColumnByName(tabla, "Anterior")); 
                                                    tm.setValueAt(formatearNumero4Dec(ant_max), i, getColumnByName(tabla, "Max."));
                                                    tm.setValueAt(formatearNumero4Dec(ant_min), i, getColumnByName(tabla, "Min."));  

                                                } else {
                                                    
                                                    // Other currencies show the three reference prices
                                                    // as sent, at four decimals like the rest of the
                                                    // row.
                                                    tm.setValueAt(formatearNumero4Dec(resultado.get("anterior").toString()), i, getColumnByName(tabla, "Anterior")); 
                                                    tm.setValueAt(formatearNumero4Dec(resultado.get("maximo").toString()), i, getColumnByName(tabla, "Max."));
                                                    tm.setValueAt(formatearNumero4Dec(resultado.get("minimo").toString()), i, getColumnByName(tabla, "Min."));
                                                }

                                                // Both variation cells go through the four-decimal
                                                // formatter, but the colour below is chosen from the
                                                // raw variacion string, not from the formatted cell.
                                                tm.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(tabla, "% Var."));                                                                                                                                                 
                                                tm.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), i, getColumnByName(tabla, "Var."));                                                

                                                // Cambio de color valor variación +/-
                                                Color color_texto = cString;
                                                // The sign picks the colour for the time and
                                                // last-price entries. For example, -0.35 gives
                                                // cVarNeg and 0.12 gives cVarPos. Zero keeps
                                                // cString, and so does NaN, since it fails both
                                                // tests.
                                                final double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                if (varpor > 0) {
                                                    color_texto = cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = cVarNeg;
                                                }   
                                                
                                                // Only the matched row is rebuilt, each entry from
                                                // its own current text plus a colour; other rows
                                                // keep the objects they already held. Columns 4 and
                                                // 5 use the form that takes the positive, negative
                                                // and neutral colours together.
                                                rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
                                                rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
                                                rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);
                                                rowData[i][3] = new ColorData(rowData[i][3].toString(), cString);
                                                rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][5] = new ColorData(rowData[i][5].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][6] = new ColorData(rowData[i][6].toString(), cString);
                                                rowData[i][7] = new ColorData(rowData[i][7].toString(), cString);
                                                
                                                // LOGICA BLINK
                                                    int tendencia_temp = 0;

                                                    // The trend is only computed when the time text
                                                    // contains a colon and differs from the snapshot. A
                                                    // repeated message carrying the same time therefore
                                                    // never reaches hacerBlink.
                                                    String hora         = rowData[i][1].toString(); // COLUMNA N°1 DE LA TABLA "HORA"
                                                    String horaAnt      = valAnt[i][1].toString(); // COLUMNA N°1 VALOR ANTERIOR DE LA TABLA "HORA"

                                                    if (hora.contains(":")) {

                                                        // StrDoub turns the new and previous last-price
                                                        // texts into Double values, which the comparisons
                                                        // below unbox.
                                                        StrDoub strdoub = new StrDoub();  
                                                        final Double valor    = strdoub.StringDouble(rowData[i][2].toString()); // COLUMNA N°2 DE LA TABLA "ULTIMO"
                                                        final Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString()); // COLUMNA N°2 VALOR ANTERIOR DE LA TABLA "ULTIMO"

                                                            if (!hora.equals(horaAnt)) {

                                                                // Codes: 2 when the last price rose, 1 when it fell,
                                                                // 0 when it is equal. For example, 101.0 after 100.5
                                                                // gives 2. If either value is NaN, no rise or fall
                                                                // test matches and the code stays 0.
                                                                if (valor > valorAnt) {
                                                                    tendencia_temp = 2;
                                                                }
                                                                if (valor < valorAnt) {
                                                                    tendencia_temp = 1;
                                                                }
                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia_temp = 0;
                                                                }

                                                                // Called at most once per matched row per message,
                                                                // with the row index, trend code and symbol.
                                                                hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString() );
                                                                
                                                            } // end if !hora
                                                        
                                                    } // end sustring hora                                                                                                                           
                                                // FIN LOGICA BLINK
                                                
                                            } // fin if por nemo || NEMOTECNICOS

                                            valAct[i][0] = rowData[i][0];
                                            valAct[i][1] = rowData[i][1]; 
                                            valAct[i][2] = rowData[i][2];                                            
                                       
                                        } // endl ciclo for principal

                                    } 

                                } catch (ParseException | NumberFormatException ex) {
                                    // Parse and number errors are printed and the message is
                                    // dropped. Cells already written before the failing field stay
                                    // written, so a row can be left partly updated.
                                    System.out.println(ex);
                                }
                                }
                            }
                        }
                        
                        );
                    }

                } 
                        
                );
            } catch (Exception ex) {
                // Setup errors for the currency channel are logged at SEVERE; no retry starts from
                // here.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }   
        }

        // SUSCRIPCION TASAS
       else if ( nombreClase.compareTo("/valorfuturo/tasas/mis_lista_tasas_Demo" ) == 0 ) {            
           
            // The rate callbacks follow the currency pattern, but the receive callback has no
            // snapshot and no trend step.
            try {

                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF44RFML" ) {

                    {
                        this.setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /mis_lista_tasas_Demo");
                                System.out.println("");
                            }
                        });

                        this.setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /mis_lista_tasas_Demo");
                                System.out.println(e.getException().getMessage());
                                System.out.println();
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        // Each matching row gets time, last, variation, maximum and minimum,
                        // formatted with formatearNumero. This callback writes no percentage
                        // variation and no previous value.
                        this.setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                synchronized (MisListas.this) {
                                try {
                                    String nemo_tabla;
                                    //Parseo a JSON
                                    JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());

                                    
                                    if (resultado != null) {
                                        
                                        for (int i = 0; i < tm.getRowCount(); i++) {

                                            nemo_tabla = tm.getValueAt(i, 0).toString();
                                                                                        
                                            if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                
                                                // Uses the same 11-to-19 slice as the currency
                                                // callback, with the same exception on shorter
                                                // values.
                                                String fecha = resultado.get("fecha").toString().substring(11, 19);
                                                tm.setValueAt(fecha, i, getColumnByName(tabla, "Hora"));       
                                                
                                                tm.setValueAt(formatearNumero(resultado.get("ultimo").toString()), i, getColumnByName(tabla, "Último"));     
                                                tm.setValueAt(formatearNumero(resultado.get("variacion").toString()), i, getColumnByName(tabla, "Var."));      
                                                tm.setValueAt(formatearNumero(resultado.get("maximo").toString()), i, getColumnByName(tabla, "Max."));     
                                                tm.setValueAt(formatearNumero(resultado.get("minimo").toString()), i, getColumnByName(tabla, "Min."));    
                                                
                                                // Cambio de color valor variación +/-
                                                Color color_texto = cString;
                                                // Same colour rule as for currencies: positive
                                                // variacion gives cVarPos for time and last,
                                                // negative gives cVarNeg, and zero keeps cString.
                                                final double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                if (varpor > 0) {
                                                    color_texto = cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = cVarNeg;
                                                }   
                                              
                                                                                                                                                                                            
                                                // Six entries are rebuilt here, and the
                                                // signed-colour form goes to column 3 rather than to
                                                // columns 4 and 5 as in the currency rows.
                                                rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
                                                rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
                                                rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);
                                                rowData[i][3] = new ColorData(rowData[i][3].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][4] = new ColorData(rowData[i][4].toString(), cString);
                                                rowData[i][5] = new ColorData(rowData[i][5].toString(), cString);
                                                                                              
                                            } // fin if pro nemotecnico
                                            
                                        } // ciclo for
                                                                                
                                    }

                                } catch (ParseException | NumberFormatException ex) {
                                    // As in the other callbacks, errors are printed and the
                                    // message is dropped; cells written before the error stay
                                    // written.
                                    System.out.println(ex);
                                }                                
                                }
                            }
                        }

                        );
                    }
                }

                );
            } catch (Exception ex) {
                // Setup errors for the rate channel are logged at SEVERE with a null message.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // SUSCRIPCION MERCANCIAS
        else if ( nombreClase.compareTo( "/valorfuturo/mercancias/mis_lista_mercancias_Demo" ) == 0 ) {
            
            // Commodities follow the currency callback's structure, including the snapshot and
            // trend step. They use three decimals and write no previous, maximum or minimum cells.
            try {

                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF45MERCML" ) {

                    {
                        this.setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /mis_lista_mercancias_Demo");
                                System.out.println("");
                            }
                        });

                        this.setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /mis_lista_mercancias_Demo");
                                System.out.println(e.getException().getMessage());
                                System.out.println();
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        this.setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                synchronized (MisListas.this) {
                                try {

                                    String nemo_tabla;
                                    
                                    //Parseo a JSON
                                    JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());

                                    // Copio los valores actuales para poder comprarlos con los nuevos y determinar la tendencia.
                                    Object[][] valAct = new Object[tm.getRowCount()][3];
                                    // The snapshot is taken before any cell is written, so the
                                    // trend compares against the row as it was before this
                                    // message.
                                    Object[][] valAnt = new Object[tm.getRowCount()][3];
                                    
                                    for (int i = 0; i < tm.getRowCount(); i++) {
                                        valAnt[i][0] = rowData[i][0];
                                        valAnt[i][1] = rowData[i][1]; 
                                        valAnt[i][2] = rowData[i][2]; 
                                    }                                 
                                    
                                    
                                 if (resultado != null) {

                                        for (int i = 0; i < tm.getRowCount(); i++) {

                                            nemo_tabla = tm.getValueAt(i, 0).toString();

                                            if ( nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                                                // Same time slice as the other callbacks; values
                                                // shorter than 19 characters throw outside the
                                                // caught exception types.
                                                String fecha = resultado.get("fecha").toString().substring(11, 19);
                                                tm.setValueAt(fecha, i, getColumnByName(tabla, "Hora"));                                                                                                                                           

                                                // formatearNumero3Dec formats the last price and
                                                // both variations; the colour still comes from the
                                                // unformatted variacion value.
                                                tm.setValueAt(formatearNumero3Dec(resultado.get("ultimo").toString()) , i, getColumnByName(tabla, "Último"));                                                                                               
                                                tm.setValueAt(formatearNumero3Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(tabla, "% Var."));                                                                                                                                                 
                                                tm.setValueAt(formatearNumero3Dec(resultado.get("variacion").toString()), i, getColumnByName(tabla, "Var."));                                                

                                                // Cambio de color valor variación +/-
                                                Color color_texto = cString;
                                                final double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                if (varpor > 0) {
                                                    color_texto = cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = cVarNeg;
                                                }   
                                                
                                                // Five entries are rebuilt, and columns 3 and 4 take
                                                // the positive, negative and neutral colours
                                                // together.
                                                rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
                                                rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
                                                rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);
                                                rowData[i][3] = new ColorData(rowData[i][3].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false);

                                                // LOGICA BLINK
                                                    int tendencia_temp = 0;

                                                    String hora         = rowData[i][1].toString(); // COLUMNA N°1 DE LA TABLA "HORA"
                                                    String horaAnt      = valAnt[i][1].toString(); // COLUMNA N°1 VALOR ANTERIOR DE LA TABLA "HORA"

                                                    // Same gate as for currencies: the time text needs a
                                                    // colon and must differ from the snapshot before any
                                                    // number is parsed.
                                                    if (hora.contains(":")) {

                                                        StrDoub strdoub = new StrDoub();  
                                                        final Double valor    = strdoub.StringDouble(rowData[i][2].toString()); // COLUMNA N°2 DE LA TABLA "ULTIMO"
                                                        final Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString()); // COLUMNA N°2 VALOR ANTERIOR DE LA TABLA "ULTIMO"

                                                            if (!hora.equals(horaAnt)) {

                                                                // Same coding as for currencies: 2 for a rise, 1 for
                                                                // a fall, 0 otherwise. For example, 2.510 after
                                                                // 2.515 gives 1.
                                                                if (valor > valorAnt) {
                                                                    tendencia_temp = 2;
                                                                }
                                                                if (valor < valorAnt) {
                                                                    tendencia_temp = 1;
                                                                }
                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia_temp = 0;
                                                                }

                                                                hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString() );
                                                                
                                                            } // end if !hora
                                                        
                                                    } // end sustring hora                                                                                                                           
                                                // FIN LOGICA BLINK
                                                
                                            } // fin if por nemo || NEMOTECNICOS

                                            valAct[i][0] = rowData[i][0];
                                            valAct[i][1] = rowData[i][1]; 
                                            valAct[i][2] = rowData[i][2];                                            
                                       
                                        } // endl ciclo for principal

                                    } 

                                } catch (ParseException | NumberFormatException ex) {
                                    // The message is dropped on a parse or number error; earlier
                                    // cell writes for the row remain.
                                    System.out.println(ex);
                                }
                                }
                            }
                            
                        }

                        );
                    }

                } );
            } catch (Exception ex) {
                // Setup errors for the commodities channel are logged like the other branches, and
                // no other channel is tried.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }   
            
        }  
    }
// </editor-fold>

/*
 * Shows a user's list of instruments in a Swing table and keeps its values current, either from
 * pushed WebSync messages or from a ten-second polling timer. setRutaLista and setRutaXml rewrite
 * the list path so that it carries user and sesion, and then onOffTimer picks the update mode. If
 * the path matches a predefined list, it subscribes to that list's channel and stops the timer.
 * Otherwise it ends any subscription and schedules Timer_RefreshInfo, which calls GestionPULL.
 * Pushed JSON is parsed and handed to GestionPush, which finds the row by its first column, writes
 * formatted values, recolours the cells and may start a blink thread. rowData, tabla, nombreClase
 * and bTimer are shared by the loader thread, the timer thread and the WebSync callbacks.
 */
    /**
     * Any failure in jbInit is only printed, so the panel can still be constructed in a partly
     * built state.
     */
    public MisListas(JFrame fr, Boolean wp) {
        padre = fr;
        workspace = wp;                
        try {
            jbInit();            
        } catch (Exception e) {
            System.out.println("Causa MListas: " + e.getMessage());              
        }
    }

    /**
     * With no owner frame given, a new JFrame is created and used as padre.
     */
    public MisListas() {
        padre = new JFrame();
        try {
            jbInit();
        } catch (Exception ex) {
            System.out.println("Causa MListas2: " + ex.getMessage());              
        }
    }
    
     /**
      * Picks the channel to leave from nombreClase; only the class names tested here
      * unsubscribe anything, so any other value, "NULL" included, does nothing.
      */
     public void terminarSuscripcion(){
   
   
   if(nombreClase.compareTo("/valorfuturo/tasas/mis_lista_tasas_Demo")==0){
        try {                
                // The anonymous subclass registers its callbacks in an instance initializer, so
                // they are set before unsubscribe sends the request; a successful result is only
                // logged.
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF44RFML") { 
                  {                     
                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                            @Override
                            public void invoke(UnsubscribeSuccessArgs e) {
                                System.out.println("Suscripción cancelada /mis_lista_tasas_Demo");                                                                                                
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
                // An exception thrown while sending the request is logged as SEVERE and not
                // rethrown.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            } 
    }else if(nombreClase.compareTo("/valorfuturo/acciones/mis_lista_monedas_Demo")==0){
        desuscribirWebSync("/VF43MONML", "monedas");
    }else if(nombreClase.compareTo("/valorfuturo/acciones/mis_lista_IPSA_Demo")==0 || nombreClase.compareTo("/valorfuturo/acciones/mis_lista_IPSA_Prem")==0){
        desuscribirWebSync("/FIX_CL_IPSA_D20", "Chile");
    }else if(nombreClase.compareTo("/valorfuturo/vfperu/mis_lista_igbvl_Demo")==0 || nombreClase.compareTo("/valorfuturo/vfperu/mis_lista_igbvl_Prem")==0){
        desuscribirWebSync("/VF15ACCPE", "Perú");
    }else if(nombreClase.compareTo("/valorfuturo/vfcolombia/mis_lista_igbc_Demo")==0 || nombreClase.compareTo("/valorfuturo/vfcolombia/mis_lista_igbc_Prem")==0){
        desuscribirWebSync("/VF13ACCCOL", "Colombia");
    }else if(nombreClase.compareTo("/valorfuturo/mercancias/mis_lista_mercancias_Demo")==0){
        try {                
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF45MERCML") { 
                  {                     
                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                            @Override
                            public void invoke(UnsubscribeSuccessArgs e) {
                                System.out.println("Suscripción cancelada /mis_lista_mercancias_Demo");                                                                                                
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
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            } 
    }
    
    }
     
    /**
     * If the client already has nombre_canal, only the receive handler is replaced; otherwise a
     * full subscription is made with success, failure and receive handlers. pais is used only in
     * log text.
     */
    public void suscribirWebSync(String nombre_canal, String pais) {  
       boolean canal_conectado=false;       
    String pais_acciones=pais;
        try {   
            
            String [] canales_suscritos=PelviNex_2.websync.client.getSubscribedChannels();            
            // The scan has no break, but it only ever sets the flag to true, so the result is the
            // same.
            for(String canal_suscrito: canales_suscritos){
            if(nombre_canal.equals(canal_suscrito)){                
             canal_conectado=true;            
            }            
            }
            if(canal_conectado){
             
                // Reuses the existing subscription and points its handler at this panel's
                // GestionPush instead of subscribing to the same channel a second time.
                PelviNex_2.websync.client.setCustomOnReceive(nombre_canal,new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {  
                                try{
                                     // Each message is parsed as a JSON object; parse and number
                                     // errors are printed and that message is dropped.
                                     GestionPush((JSONObject)parser.parse(e.getDataJson()));
                                } catch (ParseException | NumberFormatException ex) {
                                    System.out.println(ex);
                                }
                            }
                        });
            
            
            }else{
        PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {
                    {     
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a VF /acciones_"+ pais_acciones);  
                                System.out.println(""); 
                            }
                        });
                        
                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                               System.out.println("No se pudo suscribir a /acciones_"+ pais_acciones);                                                                
                               System.out.println(e.getException().getMessage());                                
                               System.out.println();
                               // Whether the client retries after a failed subscribe is decided by
                               // ConfigGlobal.websync_retry_on_failure.
                               e.setRetry(ConfigGlobal.websync_retry_on_failure);                                
                            }
                        });   
                        
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {   
                                try{
                                    GestionPush((JSONObject)parser.parse(e.getDataJson()));
                                        
                                    } catch (ParseException | NumberFormatException ex) {
                                System.out.println(ex);
                                }catch (Exception ex) {
                                System.out.println("Error General MisListas: " + CustomMensajeError.getStackTraceCustom(ex));
                                }                                                                                                                                                                                        
                            }
                        });   
                        
                    } 
    	});                
            }           
                
            } catch (Exception ex) {
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            } 
    }      
     
/**
 * Applies one pushed quote to every row whose column 0 exactly equals the message's "nemotecnico".
 * Fields are written to columns found by their header text, and the first three cells are
 * snapshotted first so the old time and price can be compared with the new ones.
 */
public void GestionPush(final JSONObject resultado){
SwingUtilities.invokeLater(new Runnable() {
public void run() {
synchronized (MisListas.this) {
try{
Object[][] valAct = new Object[tm.getRowCount()][3];
Object[][] valAnt = new Object[tm.getRowCount()][3];
// These copies are references to the cells before the update; the cells are replaced below by new
// ColorData objects, so valAnt still holds the old ones.
for (int i = 0; i < tm.getRowCount(); i++) {                
valAnt[i][0] = rowData[i][0];
valAnt[i][1] = rowData[i][1];
valAnt[i][2] = rowData[i][2];
}                                   
if (resultado != null) {
for (int i = 0; i < tm.getRowCount(); i++) {   
String nemo_tabla=tm.getValueAt(i, 0).toString();

if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
String estado_mercado = resultado.get("estado_mercado").toString();
String fecha = resultado.get("fecha").toString();
// A closed market ("C") shows characters 5 to 10 rearranged as day/month, e.g. "YYYY-MM-DD
// hh:mm:ss" becomes "DD/MM". Otherwise characters 11 to 19 are shown, giving "hh:mm:ss", which
// needs a string at least 19 characters long.
if (estado_mercado.equals("C")) {
fecha = fecha.substring(8, 10) + "/" + fecha.substring(5, 7);
} else {
fecha = fecha.substring(11, 19);
}                                            
tm.setValueAt(fecha, i, getColumnByName(tabla,"Hora"));
// Every numeric field goes through formatearNumero, so a value that cannot be parsed appears as
// "--" and does not abort the update.
tm.setValueAt(formatearNumero(resultado.get("precio").toString()), i,getColumnByName(tabla,"Último"));                                        
tm.setValueAt(formatearNumero(resultado.get("anterior").toString()), i,getColumnByName(tabla,"Anterior"));
tm.setValueAt(formatearNumero(resultado.get("variacion_porcentaje").toString()), i,getColumnByName(tabla,"% Var."));
tm.setValueAt(formatearNumero(resultado.get("variacion").toString()), i,getColumnByName(tabla,"Var."));
tm.setValueAt(formatearNumero(resultado.get("maximo").toString()), i,getColumnByName(tabla,"Max."));
tm.setValueAt(formatearNumero(resultado.get("minimo").toString()), i,getColumnByName(tabla,"Min."));

// The text colour follows the sign of the absolute "variacion", not the percentage: "-0.5" picks
// cVarNeg, "0.2" picks cVarPos, and exactly zero keeps cString.
Color color_texto = cString;
double varpor = Double.parseDouble(resultado.get("variacion").toString());
if (varpor > 0) {color_texto = cVarPos;}
if (varpor < 0) {color_texto = cVarNeg;}                                            
// Each cell is wrapped again as ColorData with its current text. Cells 1 and 2 take the variation
// colour, cells 4 and 5 get the positive, negative and neutral colours so that ColorData can
// choose among them, and the rest stay cString.
if (rowData[i][0] != null) { rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);}
if (rowData[i][1] != null) {rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);}
if (rowData[i][2] != null) { rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);}
if (rowData[i][3] != null) {rowData[i][3] = new ColorData(rowData[i][3].toString(), cString);}
if (rowData[i][4] != null) {rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false);}
if (rowData[i][5] != null) {rowData[i][5] = new ColorData(rowData[i][5].toString(), cVarPos, cVarNeg, cString, false);}
// The length checks allow rows of six, seven or eight cells.
if (rowData[i].length > 6) if (rowData[i][6] != null) {rowData[i][6] = new ColorData(rowData[i][6].toString(), cString);}
if (rowData[i].length > 7) if (rowData[i][7] != null) {rowData[i][7] = new ColorData(rowData[i][7].toString(), cString);}

// tendencia_temp is 2 for a rise, 1 for a fall and 0 for no change. A blink starts only when the
// time contains ":" (the open-market form) and differs from the previous time. Example: the old
// time "10:00:01" at 5,00 becomes "10:00:05" at 5,10, which gives 2.
int tendencia_temp = 0;
String horaAnt = valAnt[i][1].toString();
String hora = rowData[i][1].toString();
if (hora.contains(":")) {
StrDoub strdoub = new StrDoub();
// Both prices are turned back into Double by StrDoub.StringDouble; the equal case uses
// Double.equals, so it compares values and not references.
Double valor = strdoub.StringDouble(rowData[i][2].toString());
Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());
if (!hora.equals(horaAnt)) {
if (valor > valorAnt) {tendencia_temp = 2;}
if (valor < valorAnt) {tendencia_temp = 1;}
if (valor.equals(valorAnt)) {tendencia_temp = 0;}
hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString());                                                        
}
}                                                                                                   
}                                   
valAct[i][0] = rowData[i][0];
valAct[i][1] = rowData[i][1];
valAct[i][2] = rowData[i][2];
}            
}
}
    catch(NumberFormatException ex){
    System.out.println("Error Noticia Central: "+ CustomMensajeError.getStackTraceCustom(ex));
    }
}
}
});
}
    
     /**
      * Unsubscribes from the given channel; pais_acciones is only used in the success log line.
      */
     public void desuscribirWebSync(String canal,String pais){
         String pais_acciones=pais;
                try {                
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs(canal) { 
                  {                     
                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                            @Override
                            public void invoke(UnsubscribeSuccessArgs e) {
                                System.out.println("Suscripción cancelada /acciones_"+pais_acciones);                                                                                                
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
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }             
    }
    
    /**
     * Run on the Timer thread by onOffTimer, first at once and then every 10000 ms, and each run
     * calls GestionPULL.
     */
    private class Timer_RefreshInfo extends TimerTask {
        String[] colAnt = null;
        Object[][] valAnt;
        Object[][] valAct;
        String[] colAct;
        
        @Override
        public void run() {
            GestionPULL();
            System.out.println("UPDATE MIS_LISTAS!");
        }
    }
    /**
     * Stores the new path and name at once, then loads the list on a new thread. The path gains
     * user and sesion after its first "=" unless it already has them: "a?x=L1" with user "u" and
     * sesion "s" becomes "a?x=u$$s$$L1". With no "=", indexOf gives -1 and the prefix "u$$s$$" is
     * put in front of the whole value.
     */
    public void setRutaLista(String value, String nomLis, boolean cBarra) {
        RutaAnterior = RutaActual;
        String usSe = user + "$$" + sesion + "$$";


        if (value.contains(usSe)) {
            RutaActual = value;
        } else {


            String rutaTem1 = value.substring(0, value.indexOf("=") + 1);
            String rutaTem2 = value.substring(value.indexOf("=") + 1);
            RutaActual = rutaTem1 + usSe + rutaTem2;

        }
        nombreLista = nomLis;

        Runnable miRunnable = new Runnable() {
            public void run() {
                try {
                    if (cBarra) {

                        // The progress bar is created here, so the Cancelar below reaches it, and
                        // shown on the event dispatch thread through invokeLater.
                        barra = new Barra();
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    barra.iniciar("Cargando Lista '" + nombreLista + "'");
                                } catch (Exception e) {
                                    System.out.println(e);
                                }
                            }
                        });
                    }
                    // The XML for RutaActual is fetched through bus, and its document is passed to
                    // CargaMListas.
                    Element root = bus.getXmlxRuta(RutaActual);

                    CargaMListas(root.getDocument());
                    
                    try {                                                       
                        lSimbolos = new Vector(tm.getRowCount());
                        for (int i = 0; i < tm.getRowCount(); i++) {
                            lSimbolos.addElement(tm.getValueAt(i, 0));
                        }
                        
                        // Hiding the table while fireTableStructureChanged runs keeps the rebuild
                        // from being painted in stages.
                        tabla.setVisible(false);
                        ((DefaultTableModel)tabla.getModel()).fireTableStructureChanged();
                        
                        lColumnas = new Vector(tm.getColumnCount());
                        for(int c=0;c<tm.getColumnCount();c++){                            
                            lColumnas.addElement(tm.getColumnName(c));                            
                        }                                              
                          
                        tabla.setVisible(true);
                        
                       
                    } catch (Exception b) {
                        // A failure in this block is printed, and loading still goes on to
                        // verificarCaract and onOffTimer.
                        System.out.println("problemas al actualizar estructura");
                    }
                    
                    verificarCaract();                                        
                    // The structure is fired again and aspectoTabla applied only when error is
                    // false after verificarCaract.
                    if (!error) {

                        tabla.setVisible(false);
                        ((DefaultTableModel)tabla.getModel()).fireTableStructureChanged();
                        tabla.repaint();                        
                        aspectoTabla();
                        tabla.setVisible(true);                        
                    }
                    if (barra != null) {
                        barra.Cancelar();
                    }
                    // Called last, so pushes or polling start only once the table has been loaded.
                    onOffTimer();
                    
                } catch (Exception e) {
                    System.out.println("problemas al cargar datos de mis listas " + e.getMessage());
                }

            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }
    
    /**
     * Searches listasPredef for a row with the same name as nombreLista whose path, with user and
     * sesion inserted, equals RutaActual. On a match it leaves the old channel, takes the new
     * class name from rutaCanales and stops polling. With no match it starts polling if polling is
     * not already running.
     */
    public void onOffTimer() {
            boolean lPred = false;
            for (int x = 0; x < listasPredef.length; x++) {
                if (listasPredef[x][0].equals(nombreLista)) {                                        
                    String listaPredR = listasPredef[x][1].toString();                     
                    // Uses the same "=" insertion as setRutaLista, so the comparison with
                    // RutaActual is like for like.
                    String rutaTem1 = listaPredR.substring(0, listaPredR.indexOf("=") + 1);
                    String rutaTem2 = listaPredR.substring(listaPredR.indexOf("=")+1, listaPredR.length());
                    listaPredR = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;    
                    if (listaPredR.equals(RutaActual)) {
                        lPred = true;                        
                        if(!nombreClase.equals("NULL")){
                        // An active subscription is ended before nombreClase is overwritten, since
                        // terminarSuscripcion picks its channel from nombreClase.
                        terminarSuscripcion();
                        }                        
                        nombreClase = rutaCanales.get(x).toString();
                        iniciarSuscripcion();                    
                        break;
                    }
                }
            }

            if (lPred) {
                if (bTimer) {
                    // cancel makes this Timer unusable, which is why the else branch always builds
                    // a new Timer.
                    timer.cancel();
                    bTimer=false;
                }
            } else {
                if (!bTimer) {
                    terminarSuscripcion();
                    timer = new Timer();
                    // A zero delay makes the first GestionPULL run at once, then every 10 s at a
                    // fixed rate.
                    timer.scheduleAtFixedRate(new Timer_RefreshInfo(), 0, 10000);
                    bTimer=true;
                }

                // Reset on every non-predefined call, even when the timer was already running.
                nombreClase = "NULL";
            }
    }

    /**
     * Returns the current channel class name, or "NULL" when polling is in use.
     */
    public String getNombre() {
        return nombreClase;
    }

    /**
     * Rewrites the path the same way as setRutaLista but loads nothing; it only calls onOffTimer
     * again to pick pushes or polling.
     */
    public void setRutaXml(String value, String nomLis) {
        RutaAnterior = RutaActual;
        String usSe = user + "$$" + sesion + "$$";
        if (value.contains(usSe)) {
            RutaActual = value;
        } else {
            String rutaTem1 = value.substring(0, value.indexOf("=") + 1);
            String rutaTem2 = value.substring(value.indexOf("=") + 1, value.length());
            RutaActual = rutaTem1 + usSe + rutaTem2;
        }
        nombreLista = nomLis;
        onOffTimer();
    }
    
    
     /**
      * Returns the index of the first column whose header exactly equals name, using JTable's view
      * order, or -1 when no column matches.
      */
     private int getColumnByName(JTable table, String name) {
       for(int i=0; i < table.getColumnCount(); i++) {
          if(table.getColumnName(i).equals(name)) {
             return i;
          }
       }
       return -1;
    }
     
    /**
     * Parses the text as a Double and formats it with two decimals and ',' as the decimal mark,
     * while grouping keeps the default locale's separator. The "; -#" subpattern gives negatives a
     * " -" prefix, so "-3.456" becomes " -3,46". Text that cannot be parsed, or null, returns
     * "--".
     */
    public String formatearNumero(String nStr) {
        try {
            Double num;
            num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#", simbolos);
            return formateador.format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * Same formatting as formatearNumero but with three decimals, so "2.5" becomes "2,500".
     */
    public String formatearNumero3Dec(String nStr) {
        try {
            Double num;
            num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.000; -#", simbolos);
            return formateador.format(num);
        } catch (Exception ex) {
            return "--";
        }
    }
    
    /**
     * Same formatting with four decimals, so "2.5" becomes "2,5000".
     */
    public String formatearNumero4Dec(String nStr) {
        try {
            Double num;
            num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.0000; -#", simbolos);
            return formateador.format(num);
        } catch (Exception ex) {
            return "--";
        }
    }
    
    /**
     * Each blink runs on its own new thread, so GestionPush does not wait for the animation.
     */
    private void hacerBlink(final int fila, final int tendencia, final String nemo) {
        try {
           
            Thread t = new Thread(new LanzarBlink(fila, tendencia, nemo));
            t.start();

        } catch (Exception ex) {
            System.out.println("Error hacerBlink: " + ex.getMessage());
        }
    }
    
    private class LanzarBlink implements Runnable {

        String nemo;
        int fila;
        int tendencia;

        LanzarBlink(int _fila, int _tendencia, String _nemo) {
            nemo = _nemo;
            tendencia = _tendencia;
            fila = _fila;
        }

        public void run() {
            try {
            BlinkVF obj_blink = (BlinkVF) blinkCellRenderer;

            // Passes the renderer itself, the row, the trend code, the instrument code, tabla and
            // a fixed 0 to GeneraBlinking.
            obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, tabla, 0);

        } catch (Exception ex) {
            System.out.println("Error LanzarBlink: " + ex);

        }

        }
    }
    

/*
 * Side panel that loads a user's list from an XML route into a JTable, with a list selector above
 * it and a right-click menu, and keeps the table current. jbInit fixes the start-up order:
 * cargaConfig reads routes and colours and builds the per-user routes, getClases fills the mnemonic
 * lookup, then the document is loaded and the table, menu and listeners are built. Refreshes come
 * either from a pushed document (ActualizaMisListas) or from a poll of RutaActual (GestionPULL).
 * Both run on a new thread, compare the previous valoresFijos and columnNames with the reloaded
 * ones, and rebuild lSimbolos or lColumnas only for what changed. cargaFichas opens the screen
 * registered for a mnemonic, and a property-change listener ends the subscription or the timer
 * once the panel is disabled.
 */
    /**
     * Handler for the "Guardar Lista" menu item; saves on demand, apart from any refresh cycle.
     */
    ActionListener actlisGuar = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            metodoGuardar(padre);
            System.out.println("Lista guardada manualmente por el usuario");
        }
    };
    /**
     * Handler for "Mis listas"; the dialog receives rutaDefListas and rutaLisSave, which carry
     * user and session only after cargaConfig has run.
     */
    ActionListener actionLis = new java.awt.event.ActionListener() {
        
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            FrmMisListas fr = new FrmMisListas(padre, rutaDefListas, rutaLisSave, nombreLista, rutaInicial);
            fr.setVisible(true);
        }
    };

    /**
     * Passes the list name straight to the selector combo above the table.
     */
    public void recargaBox(String nomLis) {
        cbLis.recargaLista(nomLis);
    }

    public String getRutaXml() {
        return RutaActual;
    }

    /**
     * Reads every route from ReadConfig, then finds the default list among the predefined ones, so
     * rutaInicial and nombreClase are set before the routes are made per-user.
     */
    public void cargaConfig() {
        rConfig = new ReadConfig();
        user = System.getProperty("jnlp.usuario");
        sesion = System.getProperty("jnlp.sesion");
        // sesion must be set and contain an underscore; the suffix from it, underscore included,
        // becomes tipoUsuario, e.g. "abc_P" gives "_P".
        int i = sesion.indexOf("_");
        tipoUsuario = sesion.substring(i, sesion.length());
        nombreLista = rConfig.getValue("lista_defecto");
        rutaLisPredefi = rConfig.getValue("listas_definidas");
        // Must follow the tipoUsuario assignment, because each entry of rutaCanales is built as
        // canal plus tipoUsuario.
        cargaListasPredefinidas();
        // There is no break, so if several predefined lists share the default name the last one
        // wins; if none matches, rutaInicial stays unset and the split below cannot run.
        for (int x = 0; x < listasPredef.length; x++) {
            if (listasPredef[x][0].equals(nombreLista)) {
                rutaInicial = listasPredef[x][1].toString();
                nombreClase = rutaCanales.get(x).toString();
            }
        }
        rutaSimbolos = rConfig.getValue("simbolos");
        rutaCampos = rConfig.getValue("campos");
        rutaLista = rConfig.getValue("lista");
        rutaDefListas = rConfig.getValue("DefinicionListas");
        rutaLisSave = rConfig.getValue("listaSalvar");
        rutaColorData = rConfig.getValue("colorData");
        rutaClases = rConfig.getValue("clasesListas");
        rutaLisPredefi = rConfig.getValue("listas_definidas");
        // Inserta usuario y sesion justo despues del primer '=' de la ruta inicial
        String rutaTem1 = rutaInicial.substring(0, rutaInicial.indexOf("=") + 1);
        String rutaTem2 = rutaInicial.substring(rutaInicial.indexOf("=") + 1, rutaInicial.length());
        // Example: "lista.asp?l=ABC" with user "u" and sesion "s_P" becomes
        // "lista.asp?l=u$$s_P$$ABC"; with no '=' the index is 0 and user and session are prefixed
        // to the whole route.
        rutaInicial = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
        RutaActual = rutaInicial;
        rutaIniTempo = rutaInicial;
        // The default name is only needed for the lookup above, so it is cleared once rutaInicial
        // has been chosen.
        nombreLista = "";
        rutaDefListas = rutaDefListas + user + "$$" + sesion;
        rutaLisSave += user;
        // Text colours, positive and negative change colours, background, grid colour and font all
        // come from the colorData route.
        CaractData caract = new CaractData(rutaColorData);
        cString = caract.getColor("string");
        cString2 = caract.getColor("string2");
        cVarPos = caract.getColor("varPos");
        cVarNeg = caract.getColor("varNeg");
        cFondo = caract.getColor("fondo");
        cGrid = caract.getColor("grid");
        fFuente = caract.getFuente();
    }

    /**
     * Order matters: bus must exist before cargaConfig reads the predefined lists, and cargaConfig
     * sets rutaClases before getClases uses it.
     */
    private void jbInit() throws Exception {
        bus = new BuscarXml();
        cargaConfig();
        getClases();
        cbLis = new cBoxMisListas();
        // The initial load uses RutaActual, which cargaConfig has already made per-user.
        Element root = bus.getXmlxRuta(RutaActual);
        CargaMListas(root.getDocument());

        // The table is built on tm after CargaMListas has loaded the document, so the caches below
        // see the loaded rows and columns.
        tabla = new JTable(tm);
        cursorAntiguo = tabla.getCursor();
        lSimbolos = new Vector(tm.getRowCount());
        for (int i = 0; i < tm.getRowCount(); i++) {
            lSimbolos.addElement(tm.getValueAt(i, 0));
        }
        lColumnas = new Vector(tm.getColumnCount());
        for (int c = 0; c < tm.getColumnCount(); c++) {
            lColumnas.addElement(tm.getColumnName(c));
        }
        cTable(tabla);
        verificarCaract();
        // Each menu item uses the same left-aligned text and bold 11-point Dialog font, and is
        // wired to its own listener.
        pop = new JPopupMenu();
        pop.add(item = new JMenuItem("Crear Nueva Lista"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        item.addActionListener(actLisCrear);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Guardar Lista"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        item.addActionListener(actlisGuar);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Mis listas"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        item.addActionListener(actionLis);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Símbolos"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        item.addActionListener(actSimb);
        pop.setInvoker(this);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Columnas"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        item.addActionListener(actColum);
        jsp = new JScrollPane(tabla);
        tabla.addMouseListener(popup);
        tabla.addMouseMotionListener(mouseMot);
        // Solid 32x32 images, dark gray and light gray, produced by FauxImage.
        imageThumb = FauxImage.create(32, 32, Color.gray.darker());
        imageTrack = FauxImage.create(32, 32, Color.lightGray);
        jsp.getViewport().setBackground(cFondoTotal);
        jsp.addMouseListener(popup);

        // Vertical BoxLayout: the list selector sits above the scroll pane holding the table.
        setPreferredSize(new java.awt.Dimension(220, 400));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
        add(cbLis);
        add(jsp);
        // No timer is marked as running at start, so a disable event before one is scheduled will
        // not cancel the timer.
        bTimer = false;
        addPropertyChangeListener(pcl);
        aspectoTabla();
        iniciarSuscripcion();
    }

    private static class FauxImage {

        /**
         * Returns a w by h ARGB image filled with one colour; the graphics context is disposed
         * once the rectangle is painted.
         */
        public static Image create(int w, int h, Color c) {

            BufferedImage bi =
                    new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = bi.createGraphics();
            g2d.setPaint(c);
            g2d.fillRect(0, 0, w, h);
            g2d.dispose();
            return bi;
        }
    }
    /**
     * Registered on this panel, so the event source cast to JPanel is the panel itself; any
     * property change while it is disabled triggers the shutdown below.
     */
    PropertyChangeListener pcl = new java.beans.PropertyChangeListener() {

        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            if (Enable) {
                JPanel jp = (JPanel) evt.getSource();
                if (!jp.isEnabled()) {
                    // Plain lists without a channel only need the polling timer stopped;
                    // java.util.Timer cannot schedule again once cancelled.
                    if (nombreClase.equals("NULL")) {
                        if (bTimer) {
                            timer.cancel();
                        }
                    } else {
                        // Cleared before the call so later property events while disabled do not
                        // unsubscribe again.
                        Enable = false;
                        terminarSuscripcion();
                    }
                }
            }

        }
    };

    /**
     * Each child of the clasesListas XML gives a mnemonic (its text), a class code ("class") and a
     * route ("ruta"), appended in document order to the three parallel vectors.
     */
    public void getClases() {
        Element eleAcc = bus.getXmlxRuta(rutaClases);
        List lisClas = eleAcc.getChildren();
        cNomNemo = new Vector(lisClas.size());
        cCodClases = new Vector(lisClas.size());
        cRutaClases = new Vector(lisClas.size());
        Iterator it = lisClas.iterator();
        while (it.hasNext()) {
            Element ac = (Element) it.next();
            cNomNemo.addElement(ac.getText());
            cCodClases.addElement(ac.getAttributeValue("class"));
            cRutaClases.addElement(ac.getAttributeValue("ruta"));
        }
    }

    /**
     * Opens the screen for a mnemonic on a new thread; the progress bar is created separately on
     * the event dispatch thread while the work continues.
     */
    public void cargaFichas(final String txt) {
        final String txto = "Cargando Ficha " + txt;
        final Barra[] barraFicha = new Barra[1];

        Runnable miRunnable = new Runnable() {

            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        try {
                            barra = new Barra();
                            barraFicha[0] = barra;
                            barra.iniciar(txto);
                        } catch (Exception exception) {
                            System.out.println("Error en cargar fichas " + exception.getMessage());
                        }
                    }
                });
                try {
                    // The mnemonic must match an entry of cNomNemo exactly; its index selects the
                    // class code and route.
                    int index = cNomNemo.indexOf(txt);
                    
                    if(index != -1){
                        String clase = cCodClases.get(index).toString();
                        String ruta = cRutaClases.get(index).toString();
                        // Both replacements apply in turn: "A&B C" becomes "A@B%20C".
                        String textoF = txt;
                        if(txt.contains("&")){
                            textoF=txt.replace("&","@");
                        }
                        if(txt.contains(" ")){
                            textoF=textoF.replace(" ","%20");
                        }
                        // For classU04 a "?nemo=" route gets the encoded text appended and stored
                        // as nemo.accion; a "?fondo=" route is left as is and the text goes to
                        // nemo.fondo.
                        if(clase.equals("classU04")){
                            if(ruta.contains("?nemo=")){
                                ruta+=textoF;
                                System.setProperty("nemo.accion",textoF);
                            }
                            else{
                                if(ruta.contains("?fondo=")){
                                    System.setProperty("nemo.fondo",textoF);
                                }
                            }
                        }
                        if (workspace) {
                            FrameMisPag.insertFrameDefault(clase, null, null, ruta);
                        } else {
                            javax.swing.JPanel pNuevo = null;
                            if (!ruta.equals("")) {
                                // For classU13 the component from BuscarClases is discarded and
                                // the bottom panel is left untouched.
                                if (clase.equals("classU13")) {
                                    new BuscarClases().clase(clase, ruta, "", null, false, "", null, null);
                                }else{
                                    Component comp = new BuscarClases().clase(clase, ruta, "", null, false, "", null, null);
                                    pNuevo = (javax.swing.JPanel) comp;}
                            } else {
                                Component comp = new BuscarClases().clase(clase, "", "", null, false, "", null, null);
                                pNuevo = (javax.swing.JPanel) comp;
                            }
                            // The old child is disabled before removal, so its own disable
                            // handling runs before the new panel takes its place.
                            if (!clase.equals("classU13")) {
                                try {
                                    JPanel pFalso = (JPanel) BrileVex.PanelCentral.jSpI.getBottomComponent();
                                    //Puede que no este en la posicion 0.
                                    JComponent pElim = (JComponent) pFalso.getComponent(0);
                                    pElim.setEnabled(false);
                                    pFalso.removeAll();
                                    pElim = null;
                                    pFalso.add(pNuevo);
                                    if (pFalso.getComponentCount() > 1) {
                                        pFalso.remove(1);
                                    }
                                    pFalso.repaint();
                                } catch (Exception e) {
                                    System.out.println("Error al recargar clase U13:" + e);
                                }
                            }
                        }
                    }
                    else{
                        System.out.println("Error en cargaFichas de MisListas, nemotecnico no encontrado: datos.example/xml/ClasesListas.asp");
                    }
                } catch (Exception e) {
                    System.out.println("Error en cargaFichas de MisListas: " + e);
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                if (barraFicha[0] != null) {
                                    barraFicha[0].Cancelar();
                                }
                            } catch (Exception ex) {
                                System.out.println("Error en cargar fichas " + ex.getMessage());
                            }
                        }
                    });
                }
            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }

    /**
     * Builds listasPredef rows of {nombre, route text} and rutaCanales in the same document order,
     * so row x and rutaCanales x describe the same list.
     */
    public void cargaListasPredefinidas() {
        Element eleL = bus.getXmlxRuta(rutaLisPredefi);
        List lisL = eleL.getChildren();

        listasPredef = new Object[lisL.size()][2];
        rutaCanales = new Vector();
        Iterator it = lisL.iterator();
        Element el;
        int i = 0;
        while (it.hasNext()) {
            el = (Element) it.next();
            listasPredef[i][0] = el.getAttributeValue("nombre");
            listasPredef[i][1] = el.getText();
            // Concatenates tipoUsuario, so it has to be set before this method runs.
            rutaCanales.addElement(el.getAttributeValue("canal") + tipoUsuario);
            i++;
        }
    }

    /**
     * Applies a pushed document on a new thread: snapshot the old arrays, reload, compare, then
     * refresh only what differs.
     */
    public void ActualizaMisListas(final Document doc) {
        Runnable miRunnable = new Runnable() {

            public void run() {
                try {
                    boolean actDatos = false;
                    boolean actEstru = false;
                    String[] colAct;
                    String[] colAnt = null;
                    // The snapshot holds the old arrays only if CargaMListas assigns new arrays
                    // rather than filling the current ones.
                    Object[][] valAnt = valoresFijos;
                    colAnt = columnNames;
                    CargaMListas(doc);
                    Object[][] valAct = valoresFijos;
                    colAct = columnNames;
                    verificarCaract();
                    // Only the first two columns are compared: old {{"A","1"},{"B","2"}} against
                    // new {{"A","1"},{"B","3"}} stops at row 1 with actDatos true; a different row
                    // count counts as a change without comparing.
                    if (valAct.length == valAnt.length) {
                        for (int i = 0; i < valAct.length; i++) {
                            if (!valAct[i][0].toString().equals(valAnt[i][0].toString())) {
                                actDatos = true;
                                break;
                            }
                            if (!valAct[i][1].toString().equals(valAnt[i][1].toString())) {
                                actDatos = true;
                                break;
                            }

                        }
                    } else {
                        actDatos = true;
                    }
                    if (colAct.length == colAnt.length) {
                        for (int c = 0; c < colAct.length; c++) {
                            // An old column name that is null is taken as equal to the new one, so
                            // it alone never flags a structure change.
                            if (colAnt[c] == null) {
                                colAnt[c] = colAct[c];
                            }
                            if (!colAnt[c].equals(colAct[c])) {
                                actEstru = true;
                                break;
                            }
                        }
                    } else {
                        actEstru = true;
                    }
                    boolean seActualiza = false;
                    if (actDatos) {
                        // Rebuilds the first-column cache from tm after the reload.
                        lSimbolos = new Vector(tm.getRowCount());
                        for (int i = 0; i < tm.getRowCount(); i++) {
                            lSimbolos.addElement(tm.getValueAt(i, 0));
                        }
                        seActualiza = true;
                    }
                    if (actEstru) {
                        try {
                            // The table is hidden while the structure event rebuilds its columns,
                            // then shown again.
                            tabla.setVisible(false);
                            ((DefaultTableModel) tabla.getModel()).fireTableStructureChanged();
                            lColumnas = new Vector(tm.getColumnCount());
                            for (int c = 0; c < tm.getColumnCount(); c++) {
                                lColumnas.addElement(tm.getColumnName(c));
                            }

                            tabla.setVisible(true);
                            seActualiza = true;

                        } catch (Exception ex) {
                            System.out.println("problemas al actualizar estructura");
                        }
                    }
                    // aspectoTabla runs at most once per refresh, even when data and structure
                    // both changed.
                    if (seActualiza) {
                        aspectoTabla();
                    }
                } catch (Exception e) {
                    System.out.println("problemas al cargar datos de mis listas");
                }
            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }

    /**
     * Polls RutaActual on a new thread; unlike ActualizaMisListas, characteristics are checked
     * only after a change and aspectoTabla is skipped when error is set.
     */
    private void GestionPULL() {
        Runnable miRunnable = new Runnable() {

            public void run() {
                try {
                    String[] colAct;
                    String[] colAnt = null;
                    Object[][] valAct;
                    Object[][] valAnt;
                    boolean actDatos = false;
                    boolean actEstru = false;

                    // A null document leaves both flags false, so a failed fetch changes nothing
                    // in the table.
                    if (bus.getXmlxRuta(RutaActual) != null) {
                        Element root = bus.getXmlxRuta(RutaActual);
                        // Same route as before: compare with the previous arrays, as
                        // ActualizaMisListas does.
                        if (RutaAnterior.equals(RutaActual)) {
                            valAnt = valoresFijos;
                            colAnt = columnNames;
                            CargaMListas(root.getDocument());
                            valAct = valoresFijos;
                            colAct = columnNames;

                            actDatos = false;
                            if (valAct.length == valAnt.length) {
                                for (int i = 0; i < valAct.length; i++) {
                                    if (!valAct[i][0].toString().equals(valAnt[i][0].toString())) {
                                        actDatos = true;
                                        break;
                                    }
                                    if (!valAct[i][1].toString().equals(valAnt[i][1].toString())) {
                                        actDatos = true;
                                        break;
                                    }
                                }
                            } else {
                                actDatos = true;
                            }
                            actEstru = false;
                            if (colAct.length == colAnt.length) {
                                for (int c = 0; c < colAct.length; c++) {
                                    if (colAnt[c] == null) {
                                        colAnt[c] = colAct[c];
                                    }
                                    if (!colAnt[c].equals(colAct[c])) {
                                        actEstru = true;
                                        break;
                                    }
                                }
                            } else {
                                actEstru = true;
                            }
                        } else {
                            // New route: no comparison is made; data and columns are always
                            // refreshed.
                            CargaMListas(root.getDocument());
                            RutaAnterior = RutaActual;
                            actDatos = true;
                            actEstru = true;
                        }
                    }
                    boolean seActualiza = false;
                    if (actDatos) {
                        lSimbolos = new Vector(tm.getRowCount());
                        for (int i = 0; i < tm.getRowCount(); i++) {
                            lSimbolos.addElement(tm.getValueAt(i, 0));
                        }
                        seActualiza = true;
                    }
                    if (actEstru) {
                        try {
                            tabla.setVisible(false);
                            ((DefaultTableModel) tabla.getModel()).fireTableStructureChanged();
                            lColumnas = new Vector(tm.getColumnCount());
                            for (int c = 0; c < tm.getColumnCount(); c++) {
                                lColumnas.addElement(tm.getColumnName(c));
                            }
                            tabla.setVisible(true);
                            seActualiza = true;
                        } catch (Exception ex) {
                            System.out.println("problemas al actualizar estructura");
                        }
                    }
                    // verificarCaract runs before aspectoTabla so that error reflects the newly
                    // loaded data.
                    if (seActualiza) {
                        verificarCaract();
                        if (!error) {
                            aspectoTabla();
                        }
                    }
                } catch (Exception e) {
                    System.out.println("problemas al cargar datos de mis listas");
                }
            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }

/*
 * Shows a user's list of symbols as a read-only Swing table, with the columns chosen for that
 * list. CargaMListas reads a JDOM list document in which "c" children name the column codes and
 * "s" children hold the symbol rows. It looks up each code's title, type, width, alignment and
 * decimals under rutaCampos, rounds each cell with redondear and wraps it in ColorData. Setup runs
 * in a fixed order: cTable creates the blink renderer, CargaMListas fills columnCarat,
 * verificarCaract copies alignment and width, and aspectoTabla applies renderers, widths and a
 * sorter whose comparators come from tipo_dato. Listeners open dialogs to create, save and edit
 * lists, and a click on a symbol in column 0 loads it through cargaFichas.
 */
//Panel Central Mis Listas
    /**
     * If rutaIniTempo equals RutaActual, AddLista opens at once; otherwise the user is asked to
     * save first, and answering yes saves without opening AddLista.
     */
    ActionListener actLisCrear = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            if (rutaIniTempo.equals(RutaActual)) {
                new AddLista(rutaSimbolos, rutaCampos, rutaLista, rutaLisSave).setVisible(true);
            } else {
                int res = JOptionPane.showConfirmDialog(padre, "¿Desea guardar la lista actual?", "Mensaje", JOptionPane.YES_NO_OPTION);
                if (res == JOptionPane.YES_OPTION) {
                    metodoGuardar(padre);
                } else {
                    new AddLista(rutaSimbolos, rutaCampos, rutaLista, rutaLisSave).setVisible(true);
                }
            }
        }
    };

    /**
     * Decides under which name the current symbols and columns are written by GuardarLista. A list
     * with no name, or named exactly like a predefined list, needs a new name. For example, with a
     * predefined "IPSA", typing "ipsa" is rejected, "mi lista" is rejected for its space, an empty
     * entry asks again and Cancel leaves without saving. Any other list is saved under nombreLista
     * with no prompt.
     */
    public void metodoGuardar(Component source) {
        Vector v = new Vector(listasPredef.length);
        boolean lPred = false;
        for (Object[] listasPredef1 : listasPredef) {
            if (listasPredef1[0].equals(nombreLista)) {
                lPred = true;
            }
            // Names are stored in lower case so that the check on typed names ignores case.
            v.add(listasPredef1[0].toString().toLowerCase());
        }
        // lPred uses an exact, case-sensitive match, so a list named "ipsa" is saved in place even
        // if "IPSA" is predefined.
        if (nombreLista.equals("") || lPred) {
            boolean seguir = true;
            while (seguir) {
                String nom = (String) JOptionPane.showInputDialog(source, "Ingrese nombre de la nueva lista a guardar",
                        "", JOptionPane.INFORMATION_MESSAGE, null, null, null);
                // showInputDialog returns null on Cancel or when the dialog is closed.
                if (nom == null) {
                    return;
                }
                if (!nom.equals("")) {
                    if (!nom.contains(" ")) {
                        if (v.contains(nom.toLowerCase())) {
                            JOptionPane.showMessageDialog(source,"Nombre de Lista no valido, debe ser modificado","",JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            new GuardarLista(lSimbolos, lColumnas, rutaCampos, rutaLista, nom, rutaLisSave);
                            JOptionPane.showMessageDialog(source, "Lista '" + nom + "' guardada", "", JOptionPane.INFORMATION_MESSAGE);
                            // The loop ends only after a save or a Cancel.
                            seguir = false;
                        }
                    } else {
                        JOptionPane.showMessageDialog(source, "Nombre de Lista, no debe contener espacios en blancos,"
                                + "\ncaracteres permitidos  /  -  _", "", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    seguir =true;
                }
            }
        } else {
            new GuardarLista(lSimbolos, lColumnas, rutaCampos, rutaLista, nombreLista, rutaLisSave);
            JOptionPane.showMessageDialog(source, "Lista '" + nombreLista + "' guardada", "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    ActionListener actSimb = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            new FrmSimbolos(rutaSimbolos, rutaCampos, padre, lSimbolos, lColumnas, rutaLista, nombreLista).setVisible(true);
        }
    };

    ActionListener actColum = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            new FrmColumnas(rutaSimbolos, rutaCampos, padre, lColumnas, lSimbolos, rutaLista, nombreLista).setVisible(true);
        }
    };

    /**
     * Shows a hand cursor only over column 0, where a click loads the symbol; other columns get
     * back cursorAntiguo.
     */
    MouseMotionListener mouseMot = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
            TableColumnModel colModel = tabla.getColumnModel();
            int column = colModel.getColumnIndexAtX(e.getX());
            if (column == 0) {
                tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
            } else {
                tabla.setCursor(cursorAntiguo);
            }
        }
    };

    MouseListener popup = new MouseListener() {
        public void mouseClicked(MouseEvent e) {
            try {
                TableColumnModel colModel = tabla.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                // The row comes from the y position divided by the fixed row height. It is a view
                // index, and JTable.getValueAt maps it through the sorter, so the symbol read is
                // the one shown. A click below the last row gives an out-of-range index, which is
                // caught below.
                int row = e.getY() / tabla.getRowHeight();

                if (column == 0 &&  tabla.getValueAt(row, 0) != null) {
                    String nom_acc = tabla.getValueAt(row, 0).toString();

                    String texto = nom_acc;
                    // The active channel is set before the menu check, so MenuPuntero sees
                    // MIS_LISTAS as the source.
                    WebSync.canal_activo_panel_central = "MIS_LISTAS";
                    if(MenuPuntero.ValidarMenuPuntero("MIS_LISTAS", texto, true))
                    {
                        cargaFichas(texto);
                    }

                }
            } catch (IndexOutOfBoundsException ex) {
                System.out.println("Error mouseClicked en MisListas:"+ex);
            }catch (Exception ex) {
                System.out.println("Error General mouseClicked en MisListas:"+ex);
            }
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        // The popup trigger is checked on both press and release because platforms differ on which
        // of the two events carries it.
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            pop.show(e.getComponent(), e.getX(), e.getY());
        }

    };

    /**
     * Selection colours equal the normal colours, so a selection is not highlighted. With column
     * reordering turned off, view column 0 is always the symbol column that the mouse listeners
     * test.
     */
    public void cTable(JTable table) {

        blinkCellRenderer = new BlinkVF(table);
        table.setGridColor(cFondoTotal);
        table.setForeground(cString);
        table.setBackground(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(cString);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(true);

        Font boldFont = fFuente.deriveFont(Font.BOLD);
        table.setFont(fFuente);
        table.getTableHeader().setFont(boldFont);
        table.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Checks that columnCarat and columnNames have the same length and copies each column's
     * alignment and width into align and with. For example, five names with five non-null
     * characteristics give five-entry arrays. On a count mismatch, align and with keep their
     * previous contents. A null entry stops the copy partway and sets error.
     */
    public void verificarCaract() {


        error = false;
        int sise;
        sise = columnCarat.length;
        if (sise != columnNames.length) {
            error = true;
            System.out.println("problemas al cargar la caracteristica de la tabla por cantidad de column");
        }
        if (error == false) {
            align = new Integer[sise];
            with = new Integer[sise];
            for (int f = 0; f < sise; f++) {
                if (columnCarat[f] == null) {
                    error = true;
                    System.out.println("problemas al cargar la caracteristica de la tabla, null");
                    break;
                } else {
                    try {
                        align[f] = columnCarat[f].m_alignment;
                        with[f] = columnCarat[f].m_width;
                    } catch (Exception d) {
                        System.out.println("problemas al cargar la align y with de la tabla");
                        error = true;
                        break;
                    }
                }
            }
        }

    }

    /**
     * Column 0 gets the blink renderer, aligned left, and the other columns get a
     * ColorTableCellRenderer with their alignment from align. All columns take their preferred
     * width from with. The last column, the blank one that CargaMListas appends, is forced to zero
     * width so it stays hidden. A new sorter is set on every pass, so the table keeps the one from
     * the last pass. Any exception stops the loop, and the remaining columns are left as they
     * were.
     */
    public void aspectoTabla() {
        try {
            for (int k = 0, sise = columnCarat.length; k < sise; k++) {
                TableColumnModel columnModel = tabla.getColumnModel();
                TableColumn column = columnModel.getColumn(k);

                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tabla.getModel());
                tabla.setRowSorter(sorter);

                if (k == 0) { // simbolos alineados a la izquierda con el renderer de parpadeo
                    BlinkVF render_cell = (BlinkVF) blinkCellRenderer;
                    render_cell.setHorizontalAlignment(SwingConstants.LEFT);
                    column.setCellRenderer(render_cell);
                } else {
                    DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
                    renderer.setHorizontalAlignment(align[k].hashCode());
                    column.setCellRenderer((ColorTableCellRenderer) renderer);
                }
                column.setPreferredWidth(with[k].hashCode());
                column.setResizable(true);
                if (k == sise - 1) {
                    column.setPreferredWidth(0);
                    column.setMaxWidth(0);
                    column.setMinWidth(0);
                }

                setComparador(sorter);
                sorter.setSortsOnUpdates(true);
            }
        } catch (Exception ez) {
            System.err.println("error en caracteristica de la tabla '" + "aspecto tabla" + "'");
        }
    }

    /**
     * tipo_dato has one entry fewer than the model columns, so the hidden trailing column keeps
     * the sorter's default comparator. "color" columns sort numerically like "double", and
     * "string2" sorts like "string". Any other type keeps the default comparator.
     */
    public void setComparador(TableRowSorter sorter) {
        for (int i = 0; i < tipo_dato.length; i++) {
            if (tipo_dato[i].equals("date")) {
                sorter.setComparator(i, new DateComparator());
            }
            if (tipo_dato[i].equals("hora")) {
                sorter.setComparator(i, new HrsComparator());
            }
            if (tipo_dato[i].equals("datehora")) {
                sorter.setComparator(i, new DateHoraComparator());
            }
            if (tipo_dato[i].equals("double")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo_dato[i].equals("color")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo_dato[i].equals("string")) {
                sorter.setComparator(i, new StringComparator());
            }
            if (tipo_dato[i].equals("string2")) {
                sorter.setComparator(i, new StringComparator());
            }
        }
    }


    /**
     * Treats a comma as the decimal separator. With 0 decimals the text is cut at the first comma,
     * with no rounding: "12,75" gives "12". A value of -1 decimals, "" or "--" is returned
     * unchanged. Otherwise the text is parsed by StrDoub and formatted with exactly that many
     * fraction digits in the default locale; "0" is first turned into "0,0" before parsing.
     */
    public Object redondear(String valor, int decimales) {
        if (decimales == 0) {
            if (valor.contains(",")) {
                return valor.substring(0, valor.indexOf(","));
            } else {
                return valor;
            }
        } else {
            if (decimales == -1 || valor.equals("") || valor.equals("--")) {
                return valor;
            } else {
                if (valor.equals("0")) valor="0,0";
                StrDoub strd = new StrDoub();
                DecimalFormat form = new DecimalFormat();
                form.setMinimumFractionDigits(decimales);
                form.setMaximumFractionDigits(decimales);
                return form.format(strd.StringDouble(valor));
            }
        }
    }
    /**
     * A read-only model that reads rowData and columnNames directly, so assigning new arrays
     * changes what the table shows. getRowCount is 0 while rowData is null.
     */
    TableModel tm = new DefaultTableModel() {

        public int getRowCount() {
            return rowData == null ? 0 : rowData.length;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
                                return false;
        }

        public Object getValueAt(int nRow, int nCol) 
        {
            // Out-of-range indexes give an empty string instead of an exception, which guards
            // against a render that comes during a reload.
            if ((nCol >= getColumnCount()) || (nRow >= getRowCount())) {
                    return "";
            }
            if ((nRow >= 0) && (nRow < getRowCount()))
            {
                return rowData[nRow][nCol];
            }
            else
            {
                return "";
            }
        }

        // Only replaces cells that already hold a value, so cells that CargaMListas left null stay
        // empty. A -1 index is ignored, and a change fires an update for that one cell.
        public void setValueAt(Object obj,int r,int c){
            try{              
                if(r!=-1&&c!=-1){
                    if (rowData[r][c] != null) {
                        rowData[r][c] = obj;
                        fireTableCellUpdated(r,c);
                    }
                }

            } catch (Exception ex) {
                System.out.println("Error en setValueAt:"+ex);
            }
        }
            
    };

    /**
     * For a root with children c A and c B and three s rows, columnNames gets three entries (the
     * titles of A and B, then "   "), tipo_dato gets two and rowData is 3x3. Each t child of a row
     * fills the next column in order. Each cell is rounded with its column's decimals and wrapped
     * in a ColorData whose colours depend on the column type. Any failure puts back the last good
     * columnNames and rowData.
     */
    public synchronized void CargaMListas(Document doc) {
        Object v=""; // valor de cada celda ya redondeado
        try {
            Element root = doc.getRootElement();

            if(root != null && !(root.getName().equals("Lista") && root.getChildren().isEmpty()))
            {
                // The fields document: each column code is a child of this element, carrying the
                // title as text and dec, tipo, width and align as attributes.
                Element rC = bus.getXmlxRuta(rutaCampos);    //rc elemento ruta del doc s

                List lisCps = root.getChildren("c");
                List lisDet = root.getChildren("s");
                int x, y, c;
                Iterator i = lisCps.iterator();
                // One more name than there are codes, for the hidden blank column appended after
                // the loop.
                columnNames = new String[lisCps.size() + 1];
                tipo_dato = new String[columnNames.length - 1];
                columnCarat = new ColumnData[lisCps.size() + 1];
                nomTagCol = new String[lisCps.size()];

                c = 0;
                while (i.hasNext()) {
                    Element e = (Element) i.next();
                    String nomCodCampos = e.getAttributeValue("value");
                    Element eleC = rC.getChild(nomCodCampos);
                    String valor = eleC.getText();
                    int decimal = -1;
                    if (eleC.getAttributeValue("dec") != null) {
                        // Without a dec attribute, decimal stays -1, which redondear returns
                        // unchanged.
                        decimal = Integer.parseInt(eleC.getAttributeValue("dec"));
                    }
                    String tipo = eleC.getAttributeValue("tipo");
                    tipo_dato[c] = tipo;
                    int width = Integer.parseInt(eleC.getAttributeValue("width"));
                    int align = Integer.parseInt(eleC.getAttributeValue("align"));

                    columnCarat[c] = new ColumnData(tipo, width, align, decimal);                

                    columnNames[c] = valor;
                    if (nomTagCol[c] != null) {
                        nomTagCol[c] = nomCodCampos;
                    }
                    c++;
                }


                // The trailing blank column, typed "string" with zero width, which aspectoTabla
                // hides.
                columnCarat[c] = new ColumnData("string", 0, 0);
                columnNames[c] = "   ";

                Iterator it = lisDet.iterator();
                rowData = new Object[lisDet.size()][columnNames.length];
                // Keeps the first three rounded values of each row, whatever their column type.
                valoresFijos = new Object[lisDet.size()][3];
                nomTagRow = new String[lisDet.size()];

                x = 0;
                while (it.hasNext()) {
                    Element e = (Element) it.next();
                    nomTagRow[x] = e.getAttributeValue("value");    //recorre cada hijo de los datos

                    List titulos = e.getChildren("t");

                    // The row's var value sets one ColorData whose m_color is reused for the
                    // "string" cells in columns 1 and 2, so both take the colour of the variation.
                    String valVar = e.getChild("var").getText();  //captura el valor del color               
                    if (valVar == null) valVar = "0";
                    ColorData colorVar = new ColorData(valVar, cVarPos, cVarNeg, cString, false);  //recojo la varPorc en negativa y positiva seria el mismo

                    Iterator t = titulos.iterator();

                    y = 0;
                    while (t.hasNext()) {
                        Element lista1 = (Element) t.next();
                        // The decimals are taken from the column in the same position as this t
                        // child.
                        v = redondear(lista1.getText(), columnCarat[y].m_decimal);//extraemos y redondeamos los valores                    

                        if( y == 0) {
                            valoresFijos[x][0] = v;
                        }
                        if( y == 1) {
                            valoresFijos[x][1] = v;
                        }
                        if( y == 2) {
                            valoresFijos[x][2] = v;
                        }

                        if (columnCarat[y] != null) {
                            // Only "string", "color" and "double" columns get a cell; other types
                            // leave it null. In string cells, "%20" is shown as a space.
                            if (columnCarat[y].m_title.equals("string")) {
                                if (y == 1 || y == 2) { //si detecta var% o var (1,2)
                                    rowData[x][y] = new ColorData(v.toString().replace("%20", " "), colorVar.m_color);     //cargamos el valor en variacion+ o -                                  
                                } else {
                                    rowData[x][y] = new ColorData(v.toString().replace("%20", " "), cString); //resto de columnas string con el color normal
                                }
                            }
                            if (columnCarat[y].m_title.equals("color")) {
                                // Empty or "--" numeric values get the plain text colour; other
                                // values go to the ColorData with positive, negative and plain
                                // colours.
                                if (v.equals("") || v.equals("--")) {
                                    rowData[x][y] = new ColorData(v.toString(), cString);
                                } else {
                                    rowData[x][y] = new ColorData(v.toString(), cVarPos, cVarNeg, cString, false);
                                }
                            }
                            if (columnCarat[y].m_title.equals("double")) {
                                if (v.equals("") || v.equals("--")) {
                                    rowData[x][y] = new ColorData(v.toString(), cString);
                                } else {
                                    rowData[x][y] = new ColorData(v.toString(), cVarPos, cVarNeg, cString, false);
                                }
                            }
                        }
                        y++;
                    }
                    x++;
                }

                // Snapshot of the last good rows, put back if a later load fails.
                rDF = rowData;
                cNF = columnNames;
            
            } else {
                // The root failed the check, so the table keeps the previous snapshot.
                columnNames = cNF;
                rowData = rDF;
            
                System.out.println("error en carga del xml de listas por problemas de conexion");
            } 
        } catch (Exception s) {
           // Any failure here, such as a column code missing under rutaCampos or a width that is
           // not a number, puts back columnNames and rowData. columnCarat and tipo_dato keep
           // whatever this call had already built.
           columnNames = cNF;
           rowData = rDF;
           System.out.println("error en carga del xml de listas: " + s);
        }
    }


/*
 * Builds a Swing row for choosing a stored symbol list and a modal dialog for choosing and
 * ordering that list's columns. cBoxMisListas fills a combo box from the rows of listasPredef and
 * then from the children of the XML at rutaDefListas, keeping the Vector rutas parallel so combo
 * index i always matches rutas index i. Choosing an entry passes its route to setRutaLista and
 * rebuilds rutaIniTempo with user$$sesion$$ inserted after the first '='. FrmColumnas reads field
 * definitions from the XML at rutaCamp and, on Aceptar, hands a route ending in
 * symbols$$column-codes to setRutaXml. padre, listasPredef, user and sesion must be set before
 * cBoxMisListas is built, because its initialisation reads them.
 */

    /**
     * Horizontal row holding the combo and Abrir button, a BuscarAcciones panel, and a small panel
     * with the buttons from createBotonMenos and createBotonMas.
     */
    public class cBoxMisListas extends JPanel {

        JButton jB = new JButton();
        JLabel jl = new JLabel();
        JComboBox jCombo;
        /**
         * Routes kept parallel to the combo items. Index 0 holds strInicio, so it never names a
         * real list.
         */
        Vector rutas;
        String strInicio = "Mis Listas";
        String strButton = "Abrir";
        BuscarXml bus;
        ComboBoxModel cbm = null;
        /**
         * Keeps the chosen name across the save dialog so it can be selected again afterwards.
         */
        String valorSelec = "";
        String strMislistas = "Listas";
        boolean recargando = false;

        /**
         * Exceptions from jbInit are only printed, so a failure leaves a partly built row.
         */
        public cBoxMisListas() {
            try {
                jbInit();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        private void jbInit() throws Exception {
            bus = new BuscarXml();

            jl.setText(strMislistas);
            jl.setPreferredSize(new Dimension(35, 20));
            jl.setFont(new java.awt.Font("SansSerif", Font.BOLD, 10));

            jCombo = new JComboBox();
            // The combo is filled before any listener is attached, so this first load never
            // triggers BuscarInformacionMisListas.
            recargaLista("");

            jB.setText(strButton);
            jB.setPreferredSize(new Dimension(65, 20));
            jB.setFont(new java.awt.Font("SansSerif", Font.BOLD, 10));
            jB.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
            
            jCombo.setPreferredSize(new Dimension(100, 20));
            jCombo.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
            jCombo.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));

            // Programmatic selection changes also reach this listener; those made by recargaLista
            // are skipped through recargando, and BuscarInformacionMisListas ignores indices 0 and
            // -1.
            jCombo.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    if (!recargando) BuscarInformacionMisListas();
                }
            });


            jB.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Skips the placeholder here as well, so Abrir does nothing while "Mis Listas"
                    // is selected.
                    if (jCombo.getSelectedIndex() != 0) {
                        BuscarInformacionMisListas();
                    }
                }
            });

            // The action registered under the key "showPopup" is replaced, so Enter loads the
            // selected entry instead of opening the popup.
            jCombo.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "showPopup");
            jCombo.getActionMap().put("showPopup", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    BuscarInformacionMisListas();
                }
            });

            this.setAlignmentX(LEFT_ALIGNMENT);
            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            this.setMaximumSize(new Dimension(400, 30));
            this.setPreferredSize(new Dimension(400, 30));

            jCombo.setBorder(new CompoundBorder(
                    jCombo.getBorder(), new EmptyBorder(0, 2, 0, 2)));

            jpanel1.setLayout(new BoxLayout(jpanel1, BoxLayout.X_AXIS));
            jpanel1.setMaximumSize(new Dimension(170, 20));
            jpanel1.add(jCombo);
            jpanel1.add(jB);

            add(jpanel1);
            add(Box.createRigidArea(new Dimension(5, 0)));
            add(new BuscarAcciones(padre));

            JButton btn_mas = createBotonMas();
            JButton btn_menos = createBotonMenos();
            JPanel jpanel2 = new JPanel();
            jpanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
            jpanel2.setMaximumSize(new Dimension(50, 20));
            jpanel2.add(btn_menos);
            jpanel2.add(btn_mas);
            add(Box.createRigidArea(new Dimension(5, 0)));
            add(jpanel2);

            // Re-lays out the parent frame to fit the new row. padre must be non-null by this
            // point.
            padre.pack();
        }

        /**
         * Both branches set the new route and rebuild rutaIniTempo the same way. The second branch
         * first offers metodoGuardar and then restores the chosen name. Example: with route "a=b",
         * user "u" and session "s", rutaIniTempo becomes "a=u$$s$$b". A route without '=' gets the
         * prefix at its start.
         */
        private void BuscarInformacionMisListas() {
            try {
                int index = jCombo.getSelectedIndex();
                // Index -1 means nothing is selected. An index past the end of rutas throws, and
                // the exception is printed by the catch below.
                if (index != 0 && index!=-1 && rutas.get(index) != null) {
                    String rutaNueva = rutas.get(index).toString();
                    if (rutaIniTempo.equals(RutaActual)) {
                        setRutaLista(rutaNueva,jCombo.getSelectedItem().toString(),true);
                        String rutaTem1 = rutaNueva.substring(0, (rutaNueva.indexOf("=") + 1));
                        String rutaTem2 = rutaNueva.substring((rutaNueva.indexOf("=") + 1), rutaNueva.length());
                        rutaIniTempo = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
                    } else {
                        valorSelec = jCombo.getSelectedItem().toString();
                        int res = JOptionPane.showConfirmDialog(padre, "¿Desea guardar la lista actual?","Mensaje", JOptionPane.YES_NO_OPTION);
                        if (res == JOptionPane.YES_OPTION) {
                            metodoGuardar(padre);
                        }
                        // Selects the remembered name again before setRutaLista reads
                        // getSelectedItem.
                        jCombo.setSelectedItem(valorSelec);
                        setRutaLista(rutaNueva,jCombo.getSelectedItem().toString(),true);
                        String rutaTem1 = rutaNueva.substring(0, (rutaNueva.indexOf("=") + 1));
                        String rutaTem2 = rutaNueva.substring((rutaNueva.indexOf("=") + 1), rutaNueva.length());
                        rutaIniTempo = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
                    }
                }
            } catch (Exception ex) {
                System.out.println("Error BuscarInformacionMisListas: " + ex);
            }
        }

        /**
         * Rebuilds the combo and rutas in the same order: placeholder, then the listasPredef rows,
         * then each XML child's nombre and ruta attributes. nomLis is selected only when the
         * current route, once normalised, is found in rutas.
         */
        public void recargaLista(String nomLis) {
            Element raiz = bus.getXmlxRuta(rutaDefListas);

            List s = raiz.getChildren();
            Iterator i = s.iterator();
            // The size is only a capacity hint. The Vector grows as the listasPredef rows are
            // added.
            rutas = new Vector(s.size() + 1);
            jCombo.removeAllItems();
            jCombo.addItem(strInicio);
            rutas.add(strInicio);

            for (int row = 0; row < listasPredef.length; row++) {
                jCombo.addItem(listasPredef[row][0]);
                rutas.add(listasPredef[row][1]);
            }

            while (i.hasNext()) {
                Element listaSimb = (Element) i.next();
                jCombo.addItem(listaSimb.getAttributeValue("nombre"));
                rutas.addElement(listaSimb.getAttributeValue("ruta"));
            }

            // Quita el prefijo usuario$$sesion$$ de la ruta actual antes de buscarla
            String rutaAct = getRutaXml();
            String usSe = user + "$$" + sesion + "$$";
            // Turns %20 back into spaces and & into @ before the comparison with rutas.
            rutaAct = rutaAct.replace("%20", " ");
            rutaAct = rutaAct.replace("&", "@");

            // Example: "x=u$$s$$y" with user u and session s becomes "x=y".
            if (rutaAct.contains(usSe)) {
                String rutaTem1 = rutaAct.substring(0, rutaAct.indexOf(usSe));
                String rutaTem2 = rutaAct.substring((rutaAct.indexOf(usSe) + usSe.length()), rutaAct.length());
                rutaAct = rutaTem1 + rutaTem2;
            }

            // Vector.indexOf compares with equals, so the route must match an entry exactly.
            recargando = true;
            int v = rutas.indexOf(rutaAct);
            if (v != -1) {
                // Selects by name, not by the index v. On a non-editable combo, a name that is not
                // among the items leaves the selection unchanged, which is what happens for the
                // empty name passed from jbInit.
                jCombo.setSelectedItem(nomLis);
            } else {
                jCombo.setSelectedIndex(0);
            }
            recargando = false;
            jCombo.repaint();
        }
    }

    /**
     * Modal dialog with two lists. The left one holds selectable columns that are not chosen; the
     * right one holds the chosen columns in display order.
     */
    class FrmColumnas extends JDialog {

        /**
         * Checked only when a column is added by hand. addDatosActuales does not apply this limit
         * when preloading the right list.
         */
        private final int maxObjSelecc = 20;
        private final int minObjSelecc = 1;
        private JList izqList;
        private JList derList;
        private LModelCol izqListModel;
        private LModelCol derListModel;
        private final String ADD_BUTTON_LABEL = ">>";
        private final String REMOVE_BUTTON_LABEL = "<<";
        private final String UP_BUTTON_LABEL = "Subir";
        private final String DOWN_BUTTON_LABEL = "Bajar";
        private final String TITC_PANEL_IZQ = "Todos las Columnas";
        private final String TITC_PANEL_DER = "Columnas Selecc.(Máx.20)";
        private final String TITULO1_LABEL = "Agregar Columnas";
        private final String MSJ_JOPC = "Máximo de Columnas a seleccionar es: 20";
        private final String TIT_JOPC = "Mensaje";
        private final String SIG_JOPC = "Debe seleccionar como mínimo 1";
        private final String OK_BUTTON_LABEL = "Aceptar";
        private final String CANCEL_BUTTON_LABEL = "Cancelar";
        private final Dimension SIZE_BUTTON01 = new Dimension(65, 20);
        private final Dimension SIZE_BUTTON02 = new Dimension(85, 25);
        private final Dimension dPanel = new Dimension(155, 250);
        private final Font FONT_BUTTON = new Font("Dialog", Font.BOLD, 11);
        private final Font FONT_PANEL = new Font("Dialog", Font.BOLD, 11);
        JPanel jp01, jp02, jp03, jp04, jp05;
        JPanel jpanel1 = new JPanel();
        JButton addB = new JButton();
        JButton removeB = new JButton();
        JButton upB = new JButton();
        JButton downB = new JButton();
        JButton okB = new JButton();
        JButton cancelB = new JButton();
        Element raiz;
        Vector listaNmtc;
        BuscarXml bus = new BuscarXml();
        String XmlActual;
        /**
         * On entry these are the list's current columns. obtenerListaColumnas replaces them with
         * the element names of the chosen columns.
         */
        Vector lColumnas;
        /**
         * Texts of fields marked as fixed, plus a three-space entry. They never appear in either
         * list.
         */
        Vector vfijos;
        /**
         * Texts of fields with fijo="false", which are the only ones the user can choose from.
         */
        Vector tdatos;
        String nomLista;
        Vector lSimbolos;
        String rutaSimb;
        String rutaCamp;
        String rutaLista;
        String nombreLista;

        /**
         * super(frame, true) makes the dialog modal. Exceptions during construction are only
         * printed.
         */
        public FrmColumnas(String rSimb, String rCamp, JFrame frame, Vector lColum, Vector lSim, String rAc, String nomLis) {
            super(frame, true);
            rutaSimb = rSimb;
            lColumnas = lColum;
            lSimbolos = lSim;
            rutaCamp = rCamp;
            rutaLista = rAc;
            nombreLista = nomLis;
            try {
                jbInit();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        private void jbInit() throws Exception {
            addCaractButton(addB, ADD_BUTTON_LABEL, new AddListener(), SIZE_BUTTON01); //Llama a la clase AddListener
            addCaractButton(removeB, REMOVE_BUTTON_LABEL, new RemoveListener(), SIZE_BUTTON01);
            addCaractButton(upB, UP_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);
            addCaractButton(downB, DOWN_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);
            addCaractButton(okB, OK_BUTTON_LABEL, new OkCancelListener(), SIZE_BUTTON02);
            addCaractButton(cancelB, CANCEL_BUTTON_LABEL, new OkCancelListener(), SIZE_BUTTON02);
            jp02 = new JPanel(new FlowLayout());
            jp04 = new JPanel(new FlowLayout());
            jp02.add(addB);
            jp02.add(removeB);
            jp04.add(upB);
            jp04.add(downB);
            jp02.setPreferredSize(new Dimension(65, 150));
            jp04.setPreferredSize(new Dimension(65, 150));

            jp01 = new JPanel(new GridLayout());
            jp03 = new JPanel(new GridLayout());
            addCaractPanel(jp01, TITC_PANEL_IZQ, dPanel);
            addCaractPanel(jp03, TITC_PANEL_DER, dPanel);
            izqListModel = new LModelCol();
            derListModel = new LModelCol();
            // raiz must be loaded before addDatos reads its children.
            raiz = bus.getXmlxRuta(rutaCamp);
            addDatos();
            // Must run after addDatos, because it reads vfijos and tdatos. It fills the right list
            // before the left one, so the left list can skip columns already chosen.
            addDatosActuales();
            izqList = new JList(izqListModel);
            derList = new JList(derListModel);
            izqList.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
            derList.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
            jp01.add(new JScrollPane(izqList));
            jp03.add(new JScrollPane(derList));

            jp05 = new JPanel();
            jp05.add(okB);
            jp05.add(cancelB);

            this.setLayout(new java.awt.FlowLayout());
            add(jp01);
            add(jp02);
            add(jp03);
            add(jp04);
            add(jp05);
            setResizable(false);
            setTitle(TITULO1_LABEL);
            setSize(475, 350);
            // setSize must come first, because CentrarFrame is built from the dialog's size.
            setLocation(new CentrarFrame(getSize()));
            setBackground(new java.awt.Color(1315395));
        }

        /**
         * Only fijo="false" counts as selectable; any other value counts as fixed. Every child
         * needs a fijo attribute, since JDOM returns null for a missing one and the equals call
         * would then throw.
         */
        public void addDatos() {
            List datos = raiz.getChildren();
            Iterator i = datos.iterator();
            vfijos = new Vector();
            tdatos = new Vector(datos.size());
            while (i.hasNext()) {
                Element e = (Element) i.next();
                if (e.getAttributeValue("fijo").equals("false")) {
                    tdatos.addElement(e.getText());
                } else {
                    vfijos.addElement(e.getText());
                }
            }
            // Treats a three-space entry in lColumnas as fixed, so it is kept out of the right
            // list.
            vfijos.addElement("   ");

        }

        /**
         * Example: with lColumnas [Codigo, Precio] and Codigo fixed, the right list gets Precio.
         * The left list then gets every selectable text except Precio.
         */
        public void addDatosActuales() {
            for (Object lColumna : lColumnas) {
                if (!vfijos.contains(lColumna)) {
                    addDerElements(lColumna);
                }
            }
            for (Object tdato : tdatos) {
                addIzqElements(tdato, false);
            }
        }

        public void addCaractButton(JButton jb, String tit, ActionListener clase, Dimension size) {
            jb.setText(tit);
            jb.setFont(FONT_BUTTON);
            jb.setPreferredSize(size);
            jb.addActionListener(clase);
        }

        public void addCaractPanel(JPanel jp, String titulo, Dimension size) {
            TitledBorder title = new TitledBorder(titulo);
            title.setTitleFont(FONT_PANEL);
            jp.setBorder(title);
            jp.setPreferredSize(size);
        }

        /**
         * Appends the selected left entry to the end of the right list and removes it from the
         * left, unless the right list already holds 20 entries.
         */
        private class AddListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Component source = (Component) e.getSource();
                Object selected = izqList.getSelectedValue();
                int cantObj = derListModel.getSize();
                if (selected != null) {
                    if (cantObj < maxObjSelecc) {
                        addDerElements(selected);
                        clearSourceSelected();
                    } else {
                        JOptionPane.showMessageDialog(source,MSJ_JOPC,TIT_JOPC, JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        }

        /**
         * Passes move=true so the entry always returns to the end of the left list, not to its old
         * position.
         */
        private class RemoveListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Object selected = derList.getSelectedValue();
                if (selected != null) {
                    addIzqElements(selected, true);
                    clearDestinationSelected();
                }
            }
        }

        /**
         * Shared by both buttons and told apart by the action command. A JButton without an
         * explicit command uses its text, so changing UP_BUTTON_LABEL changes which button moves
         * up.
         */
        class UpDownListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                int moveMe = derList.getSelectedIndex();
                if (e.getActionCommand().equals(UP_BUTTON_LABEL)) {
                    // Index 0 cannot move up, and -1 means nothing is selected. The selection
                    // follows the moved item.
                    if (moveMe != 0 && moveMe != -1) {
                        swap(moveMe, moveMe - 1);
                        derList.setSelectedIndex(moveMe - 1);
                        derList.ensureIndexIsVisible(moveMe - 1);
                    }
                } else {
                    // The last index cannot move down.
                    if (moveMe != -1 && moveMe != derListModel.getSize() - 1) {
                        swap(moveMe, moveMe + 1);
                        derList.setSelectedIndex(moveMe + 1);
                        derList.ensureIndexIsVisible(moveMe + 1);
                    }
                }
            }
        }

        /**
         * Like UpDownListener, it relies on the button text being the action command.
         */
        class OkCancelListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Component source = (Component) e.getSource();
                if (e.getActionCommand().equals(OK_BUTTON_LABEL)) {
                    // An empty right list is rejected, so at least one column is always written.
                    if (derListModel.getSize() != 0) {
                        ActualizaLista();
                        dispose();
                    } else 
                        JOptionPane.showMessageDialog(source, SIG_JOPC, TIT_JOPC, JOptionPane.ERROR_MESSAGE);
                } else {
                    dispose();
                }
            }
        }

        /**
         * Maps each chosen text back to its element name by position. Texts that are not found are
         * dropped, and a duplicate text maps to the first match. If the first fixed code is
         * missing from the choice, all fixed codes are put first. Example: fixed [COD] and chosen
         * [NOM, PRE] give [COD, NOM, PRE]. At least one fijo="true" field is required, since
         * codCam.get(0) throws on an empty Vector.
         */
        public void obtenerListaColumnas() {
            bus = new BuscarXml();
            Element rootCampos = bus.getXmlxRuta(rutaCamp);
            List campos = rootCampos.getChildren();
            org.jdom.Element e;
            Iterator c = campos.iterator();
            Vector datosCod = new Vector(campos.size());
            Vector datosValor = new Vector(campos.size());
            Vector codCam = new Vector();
            while (c.hasNext()) {
                e = (Element)c.next();
                if (e.getAttributeValue("fijo").equals("true")) {
                    codCam.addElement(e.getName());
                }
                datosCod.add(e.getName());
                datosValor.add(e.getText());
            }
            Vector codCol = new Vector(derListModel.getSize());
            String valor;
            for (int i = 0; i < derListModel.getSize(); i++) {
                valor = (String) derListModel.getElementAt(i);
                if (datosValor.contains(valor)) {
                    codCol.add(datosCod.elementAt(datosValor.indexOf(valor)));
                }
            }
            if (!codCol.contains(codCam.get(0))) {
                for (Object codCol1 : codCol) {
                    codCam.addElement(codCol1);
                }
                lColumnas = codCam;
            } else {
                lColumnas = codCol;
            }
        }

        /**
         * Appends the comma-joined symbols, "$$" and the comma-joined codes to rutaLista. Example:
         * "R", symbols ["A B","C&D"] and codes [COD,NOM] give "RA%20B,C@D$$COD,NOM".
         */
        public void ActualizaLista() {
            obtenerListaColumnas();
            String nuevaRuta = rutaLista;
            String listaSimb = "";
            for (int i = 0; i < lSimbolos.size(); i++) {
                String simb = lSimbolos.get(i).toString();
                // Symbols are encoded with @ and %20 the same way recargaLista decodes routes.
                simb = simb.replace("&", "@");
                simb = simb.replace(" ", "%20");
                if (i == lSimbolos.size() - 1) {
                    listaSimb += simb;
                } else {
                    listaSimb += simb + ",";
                }
            }
            String listaCamp = "";
            for (int i = 0; i < lColumnas.size(); i++) {
                if (i == lColumnas.size() - 1) {
                    listaCamp += lColumnas.get(i);
                } else {
                    listaCamp += lColumnas.get(i) + ",";
                }
            }

            nuevaRuta += listaSimb + "$$" + listaCamp;
            setRutaXml(nuevaRuta,nombreLista);
        }

        /**
         * Exchanges two right-list entries in place. Both indices must be valid.
         */
        private void swap(int a, int b) {
            Object aObject = derListModel.getElementAt(a);
            Object bObject = derListModel.getElementAt(b);
            derListModel.set(a, bObject);
            derListModel.set(b, aObject);
        }

        private void fillListModel(LModelCol model, Object newValue) {
            model.addElement(newValue);
        }

        public void addDerElements(Object newValue) {

            fillListModel(derListModel, newValue);
        }

        /**
         * With move=false, used during the initial fill, a value already in the right list is
         * skipped. With move=true it is always appended.
         */
        public void addIzqElements(Object newValue, Boolean move) {
            if (!derListModel.contains(newValue) || move) {
                fillListModel(izqListModel, newValue);
            }
        }

        /**
         * Removes by value, so only the first equal entry is removed. The selection is cleared so
         * the next click starts fresh.
         */
        private void clearSourceSelected() {
            Object selected = izqList.getSelectedValue();
            izqListModel.removeElement(selected);
            izqList.getSelectionModel().clearSelection();
        }

        /**
         * Same as clearSourceSelected, but for the right list after an entry is sent back.
         */
        private void clearDestinationSelected() {
            Object selected = derList.getSelectedValue();
            derListModel.removeElement(selected);
            derList.getSelectionModel().clearSelection();
        }
    }

/*
 * Runs a modal dialog that lets the user build a list of up to 25 symbols and writes the result
 * back to its enclosing MisListas panel. FrmSimbolos turns the XML file at rutaSimb into a tree on
 * the left and keeps the chosen symbols in a LModelCol on the right. Add, remove, up and down
 * buttons edit that list. Aceptar starts a thread that runs ActualizaLista and then GestionPULL.
 * ActualizaLista copies the list into lSimbolos, maps the lCampos display texts to XML element
 * names, and passes one joined string to setRutaXml. LModelCol is the string-storing list model
 * that every dialog of the panel uses.
 */
/**
 * Panel principal en la que se crean las listas de acciones a utilizar
 */

    /**
     * Clases de modelos de listas
     */
    //Modelo de Listas de Selección para MisListas
    class LModelCol extends AbstractListModel {

        /**
         * Holds the toString() of each added item, so contains and indexOf only match String
         * values that are equal to the stored text.
         */
        DefaultListModel model = new DefaultListModel();

        public LModelCol() {
        }

        @Override
        public int getSize() {
            return model.size();
        }

        @Override
        public Object getElementAt(int index) {
            // Copies the whole store into an array on every call, so each lookup costs O(n); an
            // index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
            return model.toArray()[index];
        }

        public void addElement(Object obj) {
            // The size is read before adding, so the event names the new last slot; with 3 items,
            // the new item lands at index 3 and the event reports (3,3).
            int index = model.size();
            model.addElement(obj.toString());
            fireIntervalAdded(this, index, index);
        }

        public void add(int index, Object element) {
            model.insertElementAt(element.toString(), index);
            fireIntervalAdded(this, index, index);
        }

        public void clear() {
            model.clear();
        }

        public boolean contains(Object element) {
            return model.contains(element);
        }

        public Object firstElement() {
            return model.firstElement();
        }

        public Object lastElement() {
            return model.lastElement();
        }

        public int indexOf(Object elem) {
            return model.indexOf(elem);
        }

        public boolean removeElement(Object obj) {
            // The index is looked up before removal because the element is gone afterwards; only
            // the first equal entry is removed, and no event fires when it was absent.
            int index = indexOf(obj);
            boolean rv = model.removeElement(obj);
            if (index >= 0) {
                fireIntervalRemoved(this, index, index);
            }
            return rv;
        }

        public Object set(int index, Object element) {
            // Stores the element as given rather than its toString(), unlike the add methods;
            // returns the value that was replaced.
            Object rv = model.elementAt(index);
            model.setElementAt(element, index);
            fireContentsChanged(this, index, index);
            return rv;
        }
    }

    /**
     * Modal dialog with an XML symbol tree on the left and the chosen-symbol list on the right;
     * its fields hold the caller's routes and vectors, which ActualizaLista rewrites on
     * acceptance.
     */
    class FrmSimbolos extends JDialog {

        /**
         * Parámetros constantes del Panel de Mis Simbolos
         */
        private final int minObjSelecc = 1;//Mínimo de objetos para guardar posiciones
        /**
         * Fixed dialog size; with the FlowLayout set at the end of jbInit, the five panels wrap
         * inside it, and setResizable(false) keeps that arrangement.
         */
        private final Dimension dFrame = new Dimension(500, 340);
        //Labels y títulos
        private final String TITULO1_LABEL = "Agregar Simbolos";
        //Botones
        private final Dimension dButton = new Dimension(91, 24);
        private final String ACEP_BUTTON = "Aceptar";
        private final String CANCEL_BUTTON = "Cancelar";
        private final String ADD_BUTTON_LABEL = ">>";
        private final String REMOVE_BUTTON_LABEL = "<<";
        private final String UP_BUTTON_LABEL = "Subir";
        private final String DOWN_BUTTON_LABEL = "Bajar";
        private final Dimension SIZE_BUTTON01 = new Dimension(65, 20);
        private final Font FONT_BUTTON = new Font("Dialog", Font.BOLD, 11);
        //Tamaño y Titulos de Paneles
        private final Font FONT_PANEL = new Font("Dialog", Font.BOLD, 11);
        private final Font FONT_LISTAS = new Font("Dialog", Font.BOLD, 10);
        private final Color COLOR_LISTAS = new Color(0x141243);
        private final String TITN_PANEL_IZQ = "Todos los Símbolos";
        /**
         * The cap of 25 shown here is enforced only by the literal 25 in AddListener, so both must
         * change together.
         */
        private final String TITN_PANEL_DER = "Símbolos Selecc.(Máx.25)";
        private final Dimension dPanel = new Dimension(155, 250);
        //Otros
        private final String MSJ_JOPC = "Máximo de Símbolos a seleccionar es: 25";
        private final String TIT_JOPC = "Mensaje";
        private final String SIG_JOPC = "Debe seleccionar como mínimo 1";
        //Declaración de variables propias del Panel
        JPanel jp01, jp02, jp03, jp04, jp05;
        /**
         * Invisible root with empty text; processElement hangs the XML root node under it as its
         * only child, which expandTree reaches through getChildAt(0).
         */
        DefaultMutableTreeNode tn = new DefaultMutableTreeNode("");
        JTree xmlTree = new JTree();
        private JButton jButton;
        JButton addB = new JButton();
        JButton removeB = new JButton();
        private JList derList;

        //Data Model - LModelCol
        private LModelCol derListModel;
        /**
         * Text of the node last selected in the tree; it is null until the first selection and is
         * never cleared afterwards.
         */
        String nodoActual;
        JButton upB = new JButton();
        JButton downB = new JButton();
        Element raiz;
        BuscarXml bus;
        /**
         * Texts of the direct children of the XML root, filled by expandTree; AddListener refuses
         * to add any of them.
         */
        Vector nodosPadres;
        /**
         * Starts as the caller's initial symbols; obtenerListaSimbolos replaces it with a new
         * Vector copied from the right-hand list.
         */
        Vector lSimbolos;
        /**
         * Starts as column display texts; obtenerListaColumnas replaces it with the matching XML
         * element names.
         */
        Vector lCampos;
        // Datos, definiciones, dialogos y otras adherencias
        String rutaSimb;
        String rutaCamp;//Ruta para ser ingresada, directorio completo de origen
        String rutaLista;
        String nombreLista;
        ImageIcon LeafIcon = null;
        String iLeaf = "img/mas.gif";
        ImageIcon ExpandedIcon = null;
        String iExpanded = "img/menos.gif";
        ImageIcon CollapsedIcon = null;
        String iCollapsed = "img/mas.gif";
        
        /**
         * Opens as a modal dialog over frame; any exception from jbInit is only printed, so the
         * dialog may come up partly built.
         */
        public FrmSimbolos(String rSimb, String rCamp, JFrame frame, Vector lSimb, Vector lCol, String rAc, String nomLis) {
            super(frame, true);
            rutaSimb = rSimb;
            lSimbolos = lSimb;
            lCampos = lCol;
            rutaCamp = rCamp;
            rutaLista = rAc;
            nombreLista = nomLis;
            try {
                jbInit();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        /**
         * Builds the list model first, because addDatosActuales fills it; builds the tree before
         * expandTree and the selection listener use it.
         */
        private void jbInit() throws Exception {

            bus = new BuscarXml();

            derListModel = new LModelCol();

            derList = new JList(derListModel);
            derList.setCursor(new Cursor(Cursor.HAND_CURSOR));//CAMBIO DE CURSOR
            
            derList.setFont(FONT_LISTAS);
            derList.setForeground(COLOR_LISTAS);


            // Root element of the symbol XML; every node text in the tree comes from its getText()
            // values.
            raiz = bus.getXmlxRuta(rutaSimb);

            CargaArch cArch = new CargaArch();
            //Elementos para ser agregados por configuracion en ruta de xml
            LeafIcon = cArch.configImg(iLeaf);
            ExpandedIcon = cArch.configImg(iExpanded);
            CollapsedIcon = cArch.configImg(iCollapsed);

            //Configuracion de colores
            DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
            // Null icons remove the per-node images; the expand and collapse handles are set on
            // the BasicTreeUI further down instead.
            renderer.setLeafIcon(null);
            renderer.setOpenIcon(null);
            renderer.setClosedIcon(null);
            renderer.setTextNonSelectionColor(COLOR_LISTAS);
            renderer.setFont(FONT_LISTAS);

            xmlTree.setCellRenderer(renderer);

            xmlTree.setRootVisible(false);
            // The whole XML structure is copied into tn before tn becomes the tree model's root,
            // so the tree is complete when first shown.
            processElement(raiz, tn);
            ((DefaultTreeModel) xmlTree.getModel()).setRoot(tn);

            // This second model wraps the same tn and serves only to hand the root to expandTree;
            // the tree keeps its own model.
            DefaultTreeModel myTreeModel = new DefaultTreeModel(tn);
            expandTree((DefaultMutableTreeNode) myTreeModel.getRoot());

            xmlTree.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent evt) {
                    nodoActual = evt.getPath().getLastPathComponent().toString();
                }
            });

            // The cast requires a look and feel whose tree UI extends BasicTreeUI; otherwise it
            // throws ClassCastException, which the constructor catches.
            BasicTreeUI ui = (BasicTreeUI) xmlTree.getUI();
            ui.setExpandedIcon(ExpandedIcon);
            ui.setCollapsedIcon(CollapsedIcon);

            xmlTree.setVisible(true);

            // Preloads lSimbolos into the right-hand list without the 25-item check that
            // AddListener applies.
            addDatosActuales();

            jp01 = new JPanel(new GridLayout());//PANEL IZQ
            jp03 = new JPanel(new GridLayout());//PANEL DER
            jp02 = new JPanel(new FlowLayout());//ADD_BUTTONS
            jp04 = new JPanel(new FlowLayout());//INSERT_BUTTONS
            jp05 = new JPanel();//ACEPTAR - CANCELAR   

            //*****BUTTONS*****
            addCaractButton(addB, ADD_BUTTON_LABEL, new AddListener(), SIZE_BUTTON01);
            addCaractButton(removeB, REMOVE_BUTTON_LABEL, new RemoveListener(), SIZE_BUTTON01);
            addCaractButton(upB, UP_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);
            addCaractButton(downB, DOWN_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);

            //***Añadiendo componentes a Panel jp01***
            jp01.add(new JScrollPane(xmlTree));

            //***Añadiendo componentes a Panel jp03***
            jp03.add(new JScrollPane(derList));

            jp02.add(addB);
            jp02.add(removeB);
            //Insert
            jp04.add(upB);
            jp04.add(downB);
            //Dimensiones
            jp02.setPreferredSize(new Dimension(65, 150));
            jp04.setPreferredSize(new Dimension(65, 150));
            //Acept-Cancel
            jButton = new JButton();
            // A new JButton is created for each of the two buttons; both share OkCancelListener,
            // which tells them apart by action command, and that command defaults to the button
            // text.
            addCaractButton(jButton, ACEP_BUTTON, new OkCancelListener(), dButton);
            jp05.add(jButton);//ACEPTAR
            jButton = new JButton();
            addCaractButton(jButton, CANCEL_BUTTON, new OkCancelListener(), dButton);
            jp05.add(jButton);//CANCELAR        

            //caracteristicas generales de Paneles
            addCaractPanel(jp01, TITN_PANEL_IZQ, dPanel);//IZQ
            addCaractPanel(jp03, TITN_PANEL_DER, dPanel);//DER

            //Añadiendo Paneles al Frame
            add(jp01);
            add(jp02);
            add(jp03);
            add(jp04);
            add(jp05);
            // FlowLayout ignores the BorderLayout constraints the panels were added with, so
            // setting it after the add calls still places all five panels in flow order.
            setLayout(new FlowLayout());
            setPreferredSize(dFrame);
            setSize(dFrame);
            setTitle(TITULO1_LABEL);
            setLocation(new CentrarFrame(getSize()));
            setResizable(false);
        }

        /**
         * Requires at least one list item: on an empty list, substring(0, -1) throws.
         * OkCancelListener only calls this path when the size is not 0. For items A and B the
         * string builds as "A;B;" and is trimmed to "A;B".
         */
        public void obtenerListaSimbolos() {
            // The returned size is not used.
            derListModel.getSize();
            Vector lSimb = new Vector(derListModel.getSize());
            String instrumentos = "";
            for (int f = 0; f < derListModel.getSize(); f++) {
                lSimb.addElement(derListModel.getElementAt(f));
                instrumentos = instrumentos + derListModel.getElementAt(f) + ";";
            }
            instrumentos = instrumentos.substring(0, instrumentos.length() - 1);
            System.out.println("Listado de simbolos en MIS_LISTAS:" + instrumentos);
            lSimbolos = lSimb;
        }

        /**
         * Reads the fields XML at rutaCamp and maps each display text in lCampos to the name of
         * the first element whose text equals it; values with no match are dropped.
         */
        public void obtenerListaColumnas() {

            bus = new BuscarXml();

            Element rootCampos = bus.getXmlxRuta(rutaCamp);
            List campos = rootCampos.getChildren();
            Iterator c = campos.iterator();
            Vector datosCod = new Vector(campos.size());
            Vector datosValor = new Vector(campos.size());
            String valor;
            Vector codCam = new Vector();
            while (c.hasNext()) {
                Element e = (Element) c.next();
                // Every child needs a fijo attribute: JDOM returns null for a missing one, and
                // calling equals on null throws NullPointerException.
                if (e.getAttributeValue("fijo").equals("true")) {
                    codCam.addElement(e.getName());
                }
                datosCod.add(e.getName());
                datosValor.add(e.getText());
            }

            Vector codCol = new Vector(lCampos.size());
            Iterator it = lCampos.iterator();
            while (it.hasNext()) {
                valor = it.next().toString();
                // For example, a child <p>Precio</p> turns an lCampos entry "Precio" into "p"; the
                // shared index works because datosCod and datosValor are filled in step.
                if (datosValor.contains(valor)) {
                    codCol.add(datosCod.elementAt(datosValor.indexOf(valor)));
                }
            }

            lCampos = codCol;

        }

        /**
         * Depth-first copy: each element becomes a node labelled with its own text, and its
         * subtree is built before the node is attached to dmtn.
         */
        private void processElement(Element el, DefaultMutableTreeNode dmtn) {
            String nodo;
            nodo = el.getText();
            DefaultMutableTreeNode currentNode = new DefaultMutableTreeNode(nodo);
            Iterator children = el.getChildren().iterator();
            while (children.hasNext()) {
                processElement((Element) children.next(), currentNode);
            }
            dmtn.add(currentNode);
        }

        /**
         * Adds each initial symbol as a string through addDerElements, keeping the caller's order.
         */
        public void addDatosActuales() {
            Iterator it = lSimbolos.iterator();
            while (it.hasNext()) {
                addDerElements(it.next());
            }
        }

        /**
         * Assumes tNode has at least one child; DefaultMutableTreeNode.getChildAt throws
         * ArrayIndexOutOfBoundsException when it has none.
         */
        private void expandTree(TreeNode tNode) {

            TreePath tp = new TreePath(((DefaultMutableTreeNode) tNode.getChildAt(0)).getPath());
            int y = tNode.getChildAt(0).getChildCount();
            nodosPadres = new Vector(y);
            for (int i = 0; i < y; i++) {
                nodosPadres.addElement(tNode.getChildAt(0).getChildAt(i).toString());
            }
            // Expands only the path to the XML root node, so its children show and deeper levels
            // stay collapsed.
            xmlTree.expandPath(tp);
        }

        public void addCaractPanel(JPanel jp, String titulo, Dimension size) {
            TitledBorder title;
            title = new TitledBorder(titulo);
            title.setTitleFont(FONT_PANEL);
            jp.setBorder(title);
            jp.setPreferredSize(size);

        }

        public void addCaractButton(JButton jb, String tit, ActionListener clase, Dimension size) {

            jb.setCursor(new Cursor(Cursor.HAND_CURSOR));
            jb.setText(tit);
            jb.setFont(FONT_BUTTON);
            jb.setPreferredSize(size);
            jb.addActionListener(clase);

        }

        /**
         * Adds the last selected tree text to the right-hand list, unless it is a first-level
         * node, is already listed, is null, or the list already holds 25 items.
         */
        private class AddListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                int cantObj;
                Component source = (Component) e.getSource();
                Object selected = nodoActual;
                // Both checks compare String text, because nodoActual is a toString() value and
                // the model stores toString() values.
                if (nodosPadres.contains(selected) || derListModel.contains(selected)) {
                    JOptionPane.showMessageDialog(source, "Instrumento ya existe en el listado.", "Elemento Duplicado", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    cantObj = derListModel.getSize();
                    if (selected != null) {
                        // The check happens before adding: with 24 items the add goes through and
                        // the count becomes 25; with 25 items the message is shown instead.
                        if (cantObj < 25) {
                            addDerElements(selected);
                        } else {
                            JOptionPane.showMessageDialog(source, MSJ_JOPC, TIT_JOPC, JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
            }
        }

        /**
         * Removes the selected item, then selects the last remaining item so the next click of
         * "<<" has a target.
         */
        private class RemoveListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                int largo;
                Object selected = derList.getSelectedValue();

                if (selected != null) {
                    clearDestinationSelected();
                    largo = derList.getModel().getSize();
                    if (largo > 0) {
                        // With 4 items left, largo is 4 and index 3 becomes selected.
                        derList.setSelectionInterval(largo - 1, largo - 1);
                    }

                }
            }
        }

        /**
         * Moves the selected item one place by swapping it with its neighbour, then moves the
         * selection and scroll position along with it.
         */
        class UpDownListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                int moveMe = derList.getSelectedIndex();
                // The action command is the button text, so "Subir" means up and any other button
                // means down.
                if (e.getActionCommand().equals(UP_BUTTON_LABEL)) {
                    if (moveMe != 0 && moveMe != -1) {   // Not on the first item

                        swap(moveMe, moveMe - 1);
                        derList.setSelectedIndex(moveMe - 1);
                        derList.ensureIndexIsVisible(moveMe - 1);
                    }
                } else {
                    // An index of -1 means nothing is selected; the last index cannot move down.
                    if (moveMe != -1 && moveMe != derListModel.getSize() - 1) {// Not on the last item
                        swap(moveMe, moveMe + 1);
                        derList.setSelectedIndex(moveMe + 1);
                        derList.ensureIndexIsVisible(moveMe + 1);
                    }
                }
            }
        }

        /**
         * Aceptar saves only a non-empty list; Cancelar closes the dialog without changing
         * lSimbolos or lCampos.
         */
        class OkCancelListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                Component source = (Component) e.getSource();
                if (e.getActionCommand().equals(ACEP_BUTTON)) {
                    if (derListModel.getSize() != 0) {
                        // Guarda la lista y refresca los datos fuera del hilo de eventos
                        new Thread (new Runnable() {                            
                            @Override
                             public void run() {
                             ActualizaLista();   
                             GestionPULL();                                                         
                             System.out.println("UPDATE MIS_LISTAS!");
                            }                                                      
                        }).start();
                        // The dialog closes at once, without waiting for the save thread to
                        // finish.
                        dispose();
                    } else {
                        JOptionPane.showMessageDialog(source, SIG_JOPC, TIT_JOPC, JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    dispose();
                }

            }
        }

        /**
         * Must run after the list has items, because obtenerListaSimbolos trims a trailing
         * separator. Its order is fixed: refresh lSimbolos, then map lCampos, then join both lists
         * and hand the result to setRutaXml under nombreLista.
         */
        public void ActualizaLista() {

            obtenerListaSimbolos();
            obtenerListaColumnas();
            String nuevaRuta = rutaLista;//Ruta nueva que sera escrita en xml
            String listaSimb = "";

            for (int i = 0; i < lSimbolos.size(); i++) {
                String simb = lSimbolos.get(i).toString();
                // Every "&" is replaced by "@" and every space by "%20" before joining; commas
                // inside a symbol are left unchanged.
                simb = simb.replace("&", "@");
                simb = simb.replace(" ", "%20");
                if (i == lSimbolos.size() - 1) {
                    listaSimb += simb;
                } else {
                    listaSimb += simb + ",";
                }

            }

            String listaCamp = "";

            for (int i = 0; i < lCampos.size(); i++) {
                if (i == lCampos.size() - 1) {
                    listaCamp += lCampos.get(i);
                } else {
                    listaCamp += lCampos.get(i) + ",";
                }
            }
            // With rutaLista "R", symbols "A B" and "C&D", and column codes x and y, the result is
            // "RA%20B,C@D$$x,y".
            nuevaRuta += listaSimb + "$$" + listaCamp;
            MisListas.this.setRutaXml(nuevaRuta, nombreLista);
        }

        /**
         * Both values are read before either write, so the second set does not read an
         * already-overwritten slot.
         */
        private void swap(int a, int b) {
            Object aObject = derListModel.getElementAt(a);
            Object bObject = derListModel.getElementAt(b);

            // Each set fires contentsChanged for its index, so the JList repaints both rows.
            derListModel.set(a, bObject);
            derListModel.set(b, aObject);
        }

        /**
         * Methods to control the models
         */
        private void fillListModel(LModelCol model, Object newValue) {

            // The model stores newValue.toString(), so the list holds text only.
            model.addElement(newValue);
        }

        public void addDerElements(Object newValue) {

            fillListModel(derListModel, newValue);
        }

        /**
         * Removes the first entry equal to the selected value, then clears the selection so no
         * index points past the shortened list.
         */
        private void clearDestinationSelected() {
            Object selected = derList.getSelectedValue();
            derListModel.removeElement(selected);
            derList.getSelectionModel().clearSelection();
        }

    }

/*
 * Provides a panel whose dialogs manage named lists of symbols and columns. FrmMisListas reads the
 * defined lists from an XML file into a visible name list and a parallel route vector, then opens
 * or deletes the selected list. Saving goes through GuardarLista, which turns column names into
 * field codes and builds the save request string from the list name, symbols and codes. AddLista asks for a new list name and
 * passes it, with the four paths, to AddSimbolos. The shared field rutaIniTempo is updated after a
 * list is opened or saved, using the route with user and session inserted after its first '='.
 */
    /**
     * Modal dialog showing the defined lists, with buttons to open the selected list, delete it or
     * cancel.
     */
    class FrmMisListas extends javax.swing.JDialog{

        final String TIT_PANEL_02="Listas";
        final String OPEN_BUTTON_LABEL="Abrir";
        final String DELETE_BUTTON_LABEL="Eliminar";
        final String CANCEL_BUTTON_LABEL="Cancelar";
        final String TITULO_FRAME="Mis Listas";

        final Dimension dPanel03=new Dimension(100,200);
        final Dimension dPanel04=new Dimension(85,100);
        final Dimension dButton=new Dimension(82,20);
        final Dimension dFrame=new Dimension(310,250);

        final String str_JOpt_04="Lista  ";
        final String str_JOpt_05=" Eliminada";
        final String str_05="\u00bf Confirma eliminar ";

        JList listListas;
        /**
         * Holds routes in the same order as listModel holds names, so a selected list index is
         * also the index of its route.
         */
        public Vector listRutas;
        private DefaultListModel listModel=new DefaultListModel();
        JPanel jp03,jp04;
        JButton openB=new JButton();
        JButton deleteB=new JButton();
        JButton cancelB=new JButton();
        BuscarXml bus;

        private String rutaC;
        private String rutaDefListas;
        private String rutaLisSave;
        private String nombreLista;
        private String rutaInicial;

        /**
         * addDatos runs inside the constructor, so rutaDefListas has to be assigned before it is
         * called.
         */
        public FrmMisListas(JFrame frame,String rDefLis,String rLisSal,String nomLis,String rIni){
            super(frame,true);
            rutaDefListas=rDefLis;
            rutaLisSave=rLisSal;
            nombreLista=nomLis;
            rutaInicial=rIni;

            jp04=new JPanel(new FlowLayout());
            jp04.setPreferredSize(dPanel04);
            addCaractButton(openB,OPEN_BUTTON_LABEL);
            addCaractButton(deleteB,DELETE_BUTTON_LABEL);
            addCaractButton(cancelB,CANCEL_BUTTON_LABEL);
            jp04.add(openB);
            jp04.add(deleteB);
            jp04.add(cancelB);

            jp03=new JPanel(new GridLayout());
            addCaractPanel(jp03,TIT_PANEL_02,dPanel03);
            listListas=new JList(listModel);
            listListas.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
            jp03.add(new JScrollPane(listListas));
            addDatos();

            add(jp03); add(jp04);setLayout( new FlowLayout());
            this.setSize(dFrame);
            this.setResizable(false);
            // CentrarFrame is given the current size, so setSize has to come before this line.
            this.setLocation(new CentrarFrame(this.getSize()));
        }

        public void addElements(Object newValue){
            listModel.addElement(newValue);
        }

        // carga nombres y rutas de las listas definidas
        public final void addDatos(){
            // For each child element of the root, the nombre attribute goes into the visible list
            // and the ruta attribute into listRutas in the same pass, which keeps both at the same
            // index; a missing attribute adds a null entry.
            bus=new BuscarXml();
            Element root=bus.getXmlxRuta(rutaDefListas);
            List datos=root.getChildren();
            Iterator i=datos.iterator();
            listRutas=new Vector(datos.size());
            while(i.hasNext()){
                Element e=(Element)i.next();
                addElements(e.getAttributeValue("nombre"));
                listRutas.addElement(e.getAttributeValue("ruta"));
            }
        }

        public final void addCaractPanel(JPanel jp,String titulo,Dimension size){
            TitledBorder title=new TitledBorder(titulo);
            title.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 11));
            jp.setBorder(title);
            jp.setPreferredSize(size);
        }

        public final void addCaractButton(JButton jb,String tit){
            jb.setText(tit);
            jb.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
            jb.setPreferredSize(dButton);
            // No action command is set, so a JButton reports its text, and the listener tells the
            // buttons apart by comparing that text with the label constants.
            jb.addActionListener(new buttonListener());
        }

        private class buttonListener implements ActionListener{
             public void actionPerformed(ActionEvent e){
                 String command = e.getActionCommand();
                 Component comp=(Component)e.getSource();
                 // Open and delete both need a selection; with nothing selected the index is -1
                 // and the handler returns, leaving the dialog open.
                 if(!(command.equals(CANCEL_BUTTON_LABEL))){
                    int v=listListas.getSelectedIndex();
                    if(v<0) return;
                    String ruta=listRutas.get(v).toString();
                    String nombre=listListas.getSelectedValue().toString();
                    if(command.equals(OPEN_BUTTON_LABEL)){
                        // If rutaIniTempo matches RutaActual the selected list is loaded at once;
                        // otherwise the user is first asked whether to save the current one.
                        if(rutaIniTempo.equals(RutaActual)){
                            setRutaLista(ruta,nombre,true);
                            //se modifica la cadena de la ruta agregando usuario y sesion
                            //para luego comparar cuando se actualice
                            String rutaTem1=ruta.substring(0, ruta.indexOf("=")+1);
                            String rutaTem2=ruta.substring(ruta.indexOf("=")+1,ruta.length());
                            rutaIniTempo=rutaTem1+user+"$$"+sesion+"$$"+rutaTem2;
                            recargaBox(nombre);
                            dispose();
                        }else{//pregunta si se guarda la lista actual
                            int res=JOptionPane.showConfirmDialog(comp, "\u00bfDesea guardar la lista actual?", "Mensaje", JOptionPane.YES_NO_OPTION);
                            // On YES the current list is saved through metodoGuardar before the
                            // selected one is loaded; on NO or closing the prompt it is loaded
                            // without saving.
                            if(res==JOptionPane.YES_OPTION)
                                {metodoGuardar(comp);recargaBox(nombre);}
                            setRutaLista(ruta,nombre,true);
                            //se modifica la cadena de la ruta agregando usuario y sesion
                            //para luego comparar cuando se actualice
                            String rutaTem1=ruta.substring(0, ruta.indexOf("=")+1);
                            String rutaTem2=ruta.substring(ruta.indexOf("=")+1,ruta.length());
                                rutaIniTempo=rutaTem1+user+"$$"+sesion+"$$"+rutaTem2;
                            recargaBox(nombre);
                            dispose();
                        }
                    }
                    else if(command.equals(DELETE_BUTTON_LABEL)){
                        int res=JOptionPane.showConfirmDialog(comp, str_05+nombre+" ?", "Mensaje", JOptionPane.YES_NO_OPTION);
                        // Closing the prompt returns CLOSED_OPTION (-1), which
                        // reaches default and returns without disposing, so the dialog stays open.
                        switch(res)
                        {
                            case JOptionPane.YES_OPTION :    buttonEliminar(nombre);
                                        JOptionPane.showMessageDialog(comp, str_JOpt_04+nombre+str_JOpt_05, "", JOptionPane.INFORMATION_MESSAGE);
                                        dispose();break;
                            case JOptionPane.NO_OPTION:     break;
                            default:    return;
                        }
                        dispose();
                    }
                }else{
                    dispose();
                }
             }
        }

        /**
         * Sends a request built like the save string in generaDefSimbolos but with empty symbol
         * and column parts, e.g. nombre "ventas" gives rutaLisSave + "$$ventas$$$$".
         */
        public void buttonEliminar(String nombre){
            String rutaGuardar= rutaLisSave;
            rutaGuardar+="$$"+nombre+"$$$$";

            bus.getXmlxRuta(rutaGuardar);
            // When the deleted list is the one currently named in nombreLista, setRutaXml is first
            // called with rutaInicial and an empty name before recargaBox.
            if(nombreLista.equals(nombre)){
                setRutaXml(rutaInicial,"");recargaBox(nombre);
            }else{
                recargaBox(nombre);
            }
        }

        /**
         * Writes the document pretty-printed to the path that bus.ExtraerRutaXml returns for
         * rutaC, then prints it to standard output; any exception is only printed.
         */
        public void guardarListaXml(Document doc){
            rutaC=bus.ExtraerRutaXml(rutaC);
            try{
                XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat());
                FileOutputStream faout = new FileOutputStream(rutaC);
                xmlOut.output(doc, faout);
                faout.flush(); faout.close();
                xmlOut.output(doc, System.out);
            } catch (Exception e) { System.out.println(e); }
        }
    }


    /**
     * Dialog that asks for a new list name and, when it is accepted, opens AddSimbolos with it and
     * closes itself.
     */
    class AddLista extends javax.swing.JDialog{

         final Dimension dFrame=new Dimension(250,150);
         final Dimension dPanel01=new Dimension(220,65);
         final Dimension dPanel02=new Dimension(214,39);
         final Dimension dButton=new Dimension(120,24);

         final String TITULO1_LABEL="Agregar Lista";
         final String TITULO2_LABEL="<html>Ingrese Nombre Lista:<br><br>";
         final String SIG_BUTTON="Siguiente";
         final String CANCEL_BUTTON="Cancelar";
         final String MSJ_JOPC="Debe ingresar Nombre";
         final String MSJ_J2="Nombre de Lista, no debe contener espacios en blancos,\ncaracteres permitidos  /  -  _";
         final String TIT_JOPC="Mensaje";


         JPanel jPanel01,jPanel02;
         JLabel lTitulos;
         JTextField tNuevo;
         JButton jButton;

         /**
          * These four paths are only passed on to AddSimbolos.
          */
         String rutaSimbolos;String rutaCampos;String rutaLista;String rutaLisSave;

         public AddLista(String rutaSimb,String rutaCam,String rutaList,String rutaLisSave){
            this.rutaSimbolos=rutaSimb;
            this.rutaCampos=rutaCam;
            this.rutaLista=rutaList;
            this.rutaLisSave=rutaLisSave;
            jPanel01= new JPanel();
            javax.swing.Box box=javax.swing.Box.createVerticalBox();
            jPanel01.setPreferredSize(dPanel01);
            jPanel02= new JPanel();
            jPanel02.setPreferredSize(dPanel02);

            lTitulos = new JLabel(TITULO2_LABEL);
            lTitulos.setVerticalTextPosition( JLabel.TOP);

            box.add(lTitulos,1.0f);

            tNuevo = new JTextField(8);
            box.add(tNuevo);

            jPanel01.add(box);
            // The same variable is reused for both buttons; each button gets its own listener and
            // is told apart by its text.
            jButton = new JButton(SIG_BUTTON);addCaractButton(jButton);
            jPanel02.add(jButton);
            jButton = new JButton(CANCEL_BUTTON);addCaractButton(jButton);
            jPanel02.add(jButton);

            add(jPanel01); add(jPanel02);setLayout( new FlowLayout());
            this.setPreferredSize(dFrame);this.setSize(dFrame);
            this.setTitle(TITULO1_LABEL);this.setLocation(new CentrarFrame(this.getSize()));
            this.setResizable(false);
        }

        private class buttonListener implements ActionListener{
            public void actionPerformed(ActionEvent e){
                Component comp=(Component)e.getSource();
                if(e.getActionCommand().equals(SIG_BUTTON)){
                    // An empty name shows MSJ_JOPC and a name with a space shows MSJ_J2; only the
                    // space character is rejected here, and in both cases the dialog stays open.
                    if(!tNuevo.getText().equals(""))
                        if(!tNuevo.getText().contains(" ")){
                            AddSimbolos jd= new AddSimbolos(tNuevo.getText(),rutaSimbolos,rutaCampos,rutaLista,rutaLisSave);jd.setVisible(true);
                            dispose();
                        }else{
                            javax.swing.JOptionPane.showMessageDialog(comp,MSJ_J2,TIT_JOPC,javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        }
                    else{
                        javax.swing.JOptionPane.showMessageDialog(comp,MSJ_JOPC,TIT_JOPC,javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    }
                }else{dispose();}
            }
        }

        public final void addCaractButton(JButton jb){
            jb.setPreferredSize(dButton);jb.setFont(new java.awt.Font("Arial", Font.BOLD, 10));
            jb.addActionListener(new buttonListener());
        }
    }

/*
 * Builds a modal-style dialog for choosing up to 30 symbols, in order, from an XML tree and
 * passing them to AddColumnas. jbInit loads the XML at rutaSimbolos into a JTree, and a selection
 * listener records the last clicked node's text in nodoActual. The ">>" button copies that text
 * into the right-hand list, "<<" removes the selected entry, and Subir/Bajar reorder it.
 * "Siguiente" copies the list into a Vector, opens AddColumnas with the four path strings and
 * closes the dialog.
 */
	class AddSimbolos extends JDialog {
		//constantes para la apariencia de controles
		private final int maxObjSelecc = 30;
		private final int minObjSelecc = 1;

		private final Dimension dFrame = new Dimension(480,340);

		private final String TITULO1_LABEL = "Agregar Simbolos";

		private final Dimension dButton = new Dimension(91,24);
		private final String SIG_BUTTON = "Siguiente";
		private final String CANCEL_BUTTON = "Cancelar";

		private final String ADD_BUTTON_LABEL = ">>";
		private final String REMOVE_BUTTON_LABEL = "<<";
		private final String UP_BUTTON_LABEL = "Subir";
		private final String DOWN_BUTTON_LABEL = "Bajar";
		private final Dimension SIZE_BUTTON01 = new Dimension(65,20);
		private final Font FONT_BUTTON = new Font("Dialog", Font.BOLD, 11);

		private final Font FONT_PANEL = new Font("Dialog", Font.BOLD, 11);
		private final Font FONT_LISTAS = new Font("Dialog", Font.BOLD, 10);
		private final String TITN_PANEL_IZQ = "Todos los Símbolos";
		private final String TITN_PANEL_DER = "Símbolos Selecc.(Máx.30)";
		private final Dimension dPanel = new Dimension(155,250);

		private final String MSJ_JOPC = "Máximo de Símbolos a seleccionar es: 30";
		private final String TIT_JOPC = "Mensaje";
		private final String SIG_JOPC = "Debe seleccionar como mínimo 1";

		JPanel jp01, jp02, jp03, jp04, jp05;

		/**
		 * Invisible root of the tree; processElement hangs the XML root element's node under it as
		 * child 0.
		 */
		DefaultMutableTreeNode tn = new DefaultMutableTreeNode("");
		JTree xmlTree = new JTree();
		private JButton jButton;
		JButton addB = new JButton();
		JButton removeB = new JButton();
		private JList derList;
		private LModelCol derListModel;
		/**
		 * Text of the most recently selected tree node; it stays null until the user selects
		 * something.
		 */
		String nodoActual;
		JButton upB = new JButton();
		JButton downB = new JButton();

		String nomLista;
		Element raiz;
		BuscarXml bus;
		/**
		 * Texts of the XML root element's direct children, filled by expandTree, which the add
		 * listener refuses to copy into the list.
		 */
		Vector nodosPadres;
		String rutaSimbolos;
		String rutaCampos;
		String rutaLista;
		String rutaLisSave;

		//icono para hojas sin hijos
		ImageIcon LeafIcon=null;
		String iLeaf = "img/mas.gif.gif";

		//icono para hojas con hijos (expandida)
		ImageIcon ExpandedIcon=null;
		String iExpanded="img/menos.gif";

		//icono para hojas con hijos (colapsada)
		ImageIcon CollapsedIcon=null;
		String iCollapsed="img/mas.gif";

		/**
		 * The five strings are stored before jbInit runs because jbInit reads rutaSimbolos to load
		 * the XML.
		 */
		public AddSimbolos(String nomLis,String rSimb, String rCps,
											 String rList, String rLisSav) {

			nomLista = nomLis;
			rutaSimbolos = rSimb;
			rutaCampos = rCps;
			rutaLista = rList;
			rutaLisSave = rLisSav;

			try {
				jbInit();
			} catch(Exception e) {
				System.out.println(e);
			}
		}

		public AddSimbolos() {
			try {
				jbInit();
			} catch(Exception e) {
				System.out.println(e);
			}
		}

		/**
		 * Builds the tree and the list, wires every button to its listener and lays out the
		 * dialog; any exception is only printed by the caller.
		 */
		private void jbInit()throws Exception {
			bus = new BuscarXml();
			derListModel = new LModelCol();
			derList = new JList(derListModel);
			derList.setFont(FONT_LISTAS);

			raiz = bus.getXmlxRuta(rutaSimbolos);

			CargaArch cArch = new CargaArch();

			//leafIcon
			LeafIcon = cArch.configImg(iLeaf);
			//ExpandedIcon
			ExpandedIcon = cArch.configImg(iExpanded);
			//CollapsedIcon
			CollapsedIcon = cArch.configImg(iCollapsed);

			DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
			// Node icons are cleared so only the expand and collapse handles show images, set on
			// the tree UI below.
			renderer.setLeafIcon(null);
			renderer.setOpenIcon(null);
			renderer.setClosedIcon(null);
			renderer.setTextNonSelectionColor(new Color(0,0,128)); //color de fuente
			renderer.setFont(FONT_LISTAS);

			xmlTree.setCellRenderer(renderer);
			xmlTree.setRootVisible(false);
			// The tree is built recursively first and then installed as the root of the JTree's
			// existing model.
			processElement(raiz,tn);
			((DefaultTreeModel)xmlTree.getModel()).setRoot(tn);

			// The new model only wraps tn; expandTree uses it to reach the same nodes that the
			// JTree displays.
			DefaultTreeModel myTreeModel = new DefaultTreeModel(tn);
			expandTree ((DefaultMutableTreeNode)myTreeModel.getRoot());
			xmlTree.addTreeSelectionListener(new TreeSelectionListener() {
		    public void valueChanged(TreeSelectionEvent evt) {
		      nodoActual = evt.getPath().getLastPathComponent().toString();
		    }
		  });

			// The cast assumes the installed look and feel uses a BasicTreeUI subclass.
			BasicTreeUI ui = (BasicTreeUI)  xmlTree.getUI();
			ui.setExpandedIcon(ExpandedIcon);
			ui.setCollapsedIcon(CollapsedIcon);

			xmlTree.setVisible(true);

			jp01 = new JPanel(new GridLayout());
			jp03 = new JPanel(new GridLayout());
			jp02 = new JPanel(new FlowLayout());
			jp04 = new JPanel(new FlowLayout());
			jp05 = new JPanel();

			addCaractButton(addB, ADD_BUTTON_LABEL, new
					AddListener(), SIZE_BUTTON01);
			addCaractButton(removeB, REMOVE_BUTTON_LABEL, new
					RemoveListener(), SIZE_BUTTON01);
			addCaractButton(upB, UP_BUTTON_LABEL, new
					 UpDownListener(), SIZE_BUTTON01);
			addCaractButton(downB, DOWN_BUTTON_LABEL, new
					 UpDownListener(), SIZE_BUTTON01);

			jp01.add(new JScrollPane(xmlTree));
			jp03.add(new JScrollPane(derList));
			jp02.add(addB);
			jp02.add(removeB);
			jp04.add(upB);
			jp04.add(downB);
			jp02.setPreferredSize(new Dimension(65,150));
			jp04.setPreferredSize(new Dimension(65,150));

			// jButton is reused for both buttons; each OkCancelListener tells them apart by action
			// command, not by reference.
			jButton = new JButton();
			addCaractButton(jButton, SIG_BUTTON, new OkCancelListener(),
											dButton);
			jp05.add(jButton);
			jButton = new JButton();
			addCaractButton(jButton, CANCEL_BUTTON, new OkCancelListener(),
											dButton);
			jp05.add(jButton);

			addCaractPanel(jp01, TITN_PANEL_IZQ, dPanel);
			addCaractPanel(jp03, TITN_PANEL_DER, dPanel);

			//setear los objetos al panel
			this.add(jp01);
			this.add(jp02);
			this.add(jp03);
			this.add(jp04);
			this.add(jp05);
			// The five panels flow left to right and wrap within the fixed 480x340 size: tree,
			// add/remove, list, up/down, then the bottom buttons.
			this.setLayout(new FlowLayout());
			//propiedades del Frame
			this.setPreferredSize(dFrame);
			this.setSize(dFrame);
			this.setTitle(TITULO1_LABEL);
			this.setLocation(new CentrarFrame(this.getSize()));
			this.setResizable(false);

		}

		/**
		 * Depth-first copy: each element becomes a node labelled with its own text, children are
		 * attached before the node is added to dmtn, so the tree mirrors the XML order.
		 */
		private void processElement(Element el, DefaultMutableTreeNode dmtn) {
		  String nodo = el.getText();

		  //hago un nuevo nodo con el conenido del nodo
		  DefaultMutableTreeNode currentNode = new DefaultMutableTreeNode(nodo);
		  Iterator children = el.getChildren().iterator();
		  // Para un nodo con hijos
		  // me quedo con el contenido y recorro cada uno de los hijos
		  while (children.hasNext())
		      processElement((Element)children.next(),currentNode);
		  // Añado el nodo al padre
		  dmtn.add(currentNode);
		}

		/**
		 * Reads child 0 of the given root (the XML root element's node), records its children's
		 * texts in nodosPadres and expands it so those children are visible at start.
		 */
		private void expandTree(TreeNode tNode) {
			//ruta al primer hijo de la raíz
			TreePath tp = new TreePath(((DefaultMutableTreeNode) tNode.getChildAt(0)).getPath());
			//Número de hijos del nodo raíz
			int y=tNode.getChildAt(0).getChildCount();
			//Vector donde se almacenan los nodos padres: 1º, 2º, ...
			//Lo utilizaré para impedir que sean introducidos en la lista derecha
			nodosPadres = new Vector(y);
			// Only this one level is recorded, so deeper nodes that have children can still be
			// added.
			for(int i=0; i<y;i++)
			nodosPadres.addElement(tNode.getChildAt(0).getChildAt(i).toString());
			//Expandir el nodo
			xmlTree.expandPath(tp);
	    }
	/**
	 * Gives a panel a titled border in FONT_PANEL and a preferred size.
	 */
	public void addCaractPanel(JPanel jp,String titulo, Dimension size) {
				TitledBorder title = new TitledBorder(titulo);
				title.setTitleFont(FONT_PANEL);
				jp.setBorder(title);
				jp.setPreferredSize(size);
		}


	/**
	 * The label text set here is also the action command the listeners compare against.
	 */
	public void addCaractButton(JButton jb,String tit,ActionListener clase,Dimension size) {
			jb.setText(tit);
			jb.setFont(FONT_BUTTON);
			jb.setPreferredSize(size);
			jb.addActionListener(clase);
		}

		/**
		 * Copies nodoActual, not the live tree selection, into the list.
		 */
		private class AddListener implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				Component source = (Component)e.getSource();
				Object selected = nodoActual;
				//Si está en el vector de nodos Padres ó en la lista derecha... no agregar
				if( nodosPadres.contains(selected) || derListModel.contains(selected) ) return;

				int cantObj = derListModel.getSize();

				if(selected!=null){
					// Example: with 29 entries a 30th is added; with 30 the message dialog appears
					// instead.
					if(cantObj < maxObjSelecc){
						addDerElements(selected);
					}else {
						 JOptionPane.showMessageDialog(source,MSJ_JOPC
										 ,TIT_JOPC,JOptionPane.INFORMATION_MESSAGE);
					}
				}

			}
		}

		/**
		 * Removes only when a list entry is selected; clearDestinationSelected then drops it and
		 * clears the selection.
		 */
		private class RemoveListener implements ActionListener {
  		public void actionPerformed(ActionEvent e) {
  			Object selected = derList.getSelectedValue();
  			if ( selected != null) {
  				clearDestinationSelected();
  			}
  		}
		}

		/**
		 * One class serves both buttons, choosing the direction from the action command.
		 */
		class UpDownListener implements ActionListener {
			public void actionPerformed(ActionEvent e){
				int moveMe = derList.getSelectedIndex();

				// Example: index 3 swaps with 2 and selection follows to 2; index 0 or no
				// selection (-1) does nothing.
				if( e.getActionCommand().equals(UP_BUTTON_LABEL) ){
					if( moveMe != 0 && moveMe != -1 ){
						swap(moveMe, moveMe - 1);
						derList.setSelectedIndex( moveMe - 1 );
						derList.ensureIndexIsVisible(moveMe - 1);
					}
				} else {
					// The last index cannot move down, and -1 means nothing is selected.
					if( moveMe != -1 && moveMe != derListModel.getSize()-1 ){
						swap(moveMe, moveMe + 1);
						derList.setSelectedIndex( moveMe + 1 );
						derList.ensureIndexIsVisible(moveMe + 1);
					}
				}
			}
		}

		/**
		 * "Siguiente" requires at least one entry; any other command closes without sending.
		 */
		class OkCancelListener implements ActionListener {
  		public void actionPerformed(ActionEvent e) {
				Component source = (Component)e.getSource();
  		  if( e.getActionCommand().equals(SIG_BUTTON)) {

						// enviarDatos runs before dispose so the list contents are read while the
						// dialog still exists.
						if( derListModel.getSize() != 0 ){
								enviarDatos();
								dispose();
					  }else {
								JOptionPane.showMessageDialog(source,SIG_JOPC,TIT_JOPC,JOptionPane.ERROR_MESSAGE);
						}
				} else {
					dispose();
				}
			}
		}

//vector con objetos seleccionados a enviar a addColumnas
		public void enviarDatos() {
			 // Copies the entries in displayed order, so the order set with Subir/Bajar is what
			 // AddColumnas receives.
			 Vector v = new Vector(derListModel.getSize());
			 for( int f = 0; f < derListModel.getSize(); f++ )
				 v.addElement(derListModel.getElementAt(f));

			List listaSimb = v;
			new AddColumnas(nomLista,listaSimb,rutaCampos,rutaLista,
												 rutaLisSave).setVisible(true);
		}


		/**
		 * Uses LModelCol.set twice, which fires a contents-changed event for each index so the
		 * JList repaints both rows.
		 */
		private void swap(int firstIndex, int secondIndex) {
			Object firstObject = derListModel.getElementAt(firstIndex);
			Object secondObject = derListModel.getElementAt(secondIndex);
			derListModel.set(firstIndex,secondObject);
			derListModel.set(secondIndex,firstObject);
		}

		private void fillListModel(LModelCol model, Object newValue) {
			model.addElement(newValue);
		}

		public void addDerElements(Object newValue) {
			fillListModel(derListModel,newValue);
		}

		//quita el elemento seleccionado de la lista derecha y limpia la selección
		private void clearDestinationSelected() {
			Object selected = derList.getSelectedValue();
			derListModel.removeElement(selected);
			derList.getSelectionModel().clearSelection();
		}
	}

/*
 * Provides a panel with a dialog for choosing and ordering up to ten columns of a named list, a
 * saver that turns that choice into request paths, and two buttons that grow or shrink the panel's
 * table. AddColumnas loads the field elements from the XML at rutaCampos, shows the non-fixed ones
 * on the left, and lets the user move them right and reorder them. Finalizar hands the right-hand
 * order to GuardarLista. GuardarLista maps the chosen captions back to element names, puts the
 * fixed fields first, joins symbols and columns into "$$"-separated strings and stores a variant
 * in rutaIniTempo together with user and sesion. The + and - buttons share tabla and the
 * ValorFuente_tabla counter.
 */
        
      
    
    
   /**
    * Modal-style column picker: the left list holds the available captions, the right list the
    * chosen ones in display order, capped at maxObjSelecc.
    */
   class AddColumnas extends javax.swing.JDialog {
        
        final int maxObjSelecc = 10;
        final int minObjSelecc = 1;
        final Dimension dFrame = new Dimension(480,340);
        final String TITULO1_LABEL = "Agregar Columnas";
        final Dimension dButton    = new Dimension(91,24);
        final String FIN_BUTTON    = "Finalizar";
        final String CANCEL_BUTTON = "Cancelar";
        
        /*
         * -------Botones----
         */
        final String ADD_BUTTON_LABEL=">>";
        final String REMOVE_BUTTON_LABEL="<<";
        private final String MSJ1_JOPC="Lista '";
        private final String MSJ2_JOPC="' Guardada";
        private final String TIT_JOPC    = "Mensaje";
        private final String UP_BUTTON_LABEL    = "Subir";
        private final String DOWN_BUTTON_LABEL    = "Bajar";
        private final Dimension SIZE_BUTTON01  = new Dimension(65,20);
        private final Font FONT_BUTTON = new Font("Dialog", Font.BOLD,11);
        private final Font FONT_PANEL = new Font("Dialog", Font.BOLD,11);
        private final Font FONT_LISTAS = new Font("Dialog", Font.BOLD ,10);
        private final String TITN_PANEL_IZQ = "Todas las Columnas";
        private final String TITN_PANEL_DER = "Columnas Selecc.(M\u00e1x.10)";
        private final Dimension dPanel = new Dimension(155,250);
        private final String SIG_JOPC="Debe seleccionar como m\u00ednimo 1";        
        private final String MSJ_JOPC="M\u00e1ximo de Columnas a seleccionar es: 10";
        
        JPanel jp01;
        JPanel jp02;
        JPanel jp03;
        JPanel jp04;
        JPanel jp05;
        private JButton jButton;
        
        JButton addB=new JButton();
        JButton removeB=new JButton();
        
        private JList izqList;
        private JList derList;                
        private LModelCol izqListModel;
        private LModelCol derListModel;
        
        List listSimbolos;
        
        /*
         * ----Botones----
         */
        JButton upB = new JButton();
        JButton downB = new JButton();
        String nomLista;        
        Element listaDatos;
        BuscarXml bus;
        String rutaCampos;
        String rutaLista;
        String rutaLisSave;
         
        /**
         * Leaves the list name, symbols and paths null, so jbInit reads rutaCampos as null; any
         * exception while building is only printed.
         */
        public AddColumnas() {
            try{
                jbInit();                
            }
            catch(Exception e){
                System.out.println(e);
            }            
        }
       
        /**
         * Fields must be set before jbInit, because jbInit loads the XML from rutaCampos. An
         * exception during building is printed and the dialog stays as far as it was built.
         */
        public AddColumnas(String nomLis, List listSimb, String rCps, String rList,
                           String rLisSav){
            nomLista = nomLis;
            listSimbolos = listSimb;
            rutaCampos = rCps;
            rutaLista = rList;
            rutaLisSave = rLisSav;
            try{
                jbInit();                
            }
            catch(Exception e){
                System.out.println(e);
            }
        }
        
        /**
         * Models and JLists are created before addDatosColumnas, because that call fills
         * izqListModel. The four move buttons each get their own listener instance, and the final
         * and cancel buttons share one listener class that tells them apart by action command.
         */
        private void jbInit() throws Exception {
            bus = new BuscarXml();
            izqListModel = new LModelCol();
            derListModel = new LModelCol();
            izqList = new JList(izqListModel);
            derList = new JList(derListModel);
            izqList.setFont(FONT_LISTAS);
            derList.setFont(FONT_LISTAS);            
            // Root element of the field definitions; its children are read here for the left list
            // and again by GuardarLista.
            listaDatos = bus.getXmlxRuta(rutaCampos);
            addDatosColumnas();
            jp01 = new JPanel(new GridLayout());
            jp03 = new JPanel(new GridLayout());
            jp02 = new JPanel(new FlowLayout());
            jp04 = new JPanel(new FlowLayout());
            jp05 = new JPanel();            
            
            addCaractButton(addB,ADD_BUTTON_LABEL,new AddListener(),SIZE_BUTTON01);
            addCaractButton(removeB,REMOVE_BUTTON_LABEL,new RemoveListener(),SIZE_BUTTON01);
            
            // Up and down use the same listener class; it compares the action command, which
            // defaults to the button text, with UP_BUTTON_LABEL.
            addCaractButton(upB,UP_BUTTON_LABEL,new UpDownListener(),SIZE_BUTTON01);
            addCaractButton(downB,DOWN_BUTTON_LABEL,new UpDownListener(),SIZE_BUTTON01);
            jp01.add(new JScrollPane(izqList));
            jp03.add(new JScrollPane(derList));
            jp02.add(addB);
            jp02.add(removeB);
            jp04.add(upB);
            jp04.add(downB);
            jp02.setPreferredSize(new Dimension(65,150));
            jp04.setPreferredSize(new Dimension(65,150));
            
            jButton = new JButton();
            addCaractButton(jButton,FIN_BUTTON,new FinalCancelList(),dButton);
            jp05.add(jButton);
            // The same field is reused for the second button; both buttons were already added to
            // jp05, so only the listener's action-command check separates them.
            jButton = new JButton();
            addCaractButton(jButton,CANCEL_BUTTON,new FinalCancelList(),dButton);
            jp05.add(jButton);
                        
            addCaractPanel(jp01,TITN_PANEL_IZQ,dPanel);
            addCaractPanel(jp03,TITN_PANEL_DER,dPanel);
            
            add(jp01);
            add(jp02);
            add(jp03);            
            add(jp04);
            add(jp05);
            setLayout(new FlowLayout());
            setPreferredSize(dFrame);            
            setSize(dFrame);
            setTitle(TITULO1_LABEL);
            setLocation(new CentrarFrame(getSize()));
            setResizable(false);
        }
        
        /**
         * Puts the text of every child whose "fijo" attribute is "false" into the left list, in
         * document order. Every child must carry a fijo attribute, since a missing one gives null
         * from getAttributeValue and the equals call then throws. Fixed fields never appear for
         * selection; GuardarLista adds them back on save.
         */
        public void addDatosColumnas(){
            List datos = listaDatos.getChildren();
            Element e; 
            Iterator i = datos.iterator();
            while(i.hasNext()){
                e = (Element)i.next();
 
                // The right list is empty while loading, so addIzqElements always adds here.
                if(e.getAttributeValue("fijo").equals("false")) addIzqElements(e.getText(),false);        
  
            }  
        }
         
         public void addCaractPanel(JPanel jp, String titulo, Dimension size){
             TitledBorder title  = new TitledBorder(titulo);
             title.setTitleFont(FONT_PANEL);
             jp.setBorder(title);
             jp.setPreferredSize(size);
         }
        
         /**
          * The button text doubles as its action command, which the listeners compare against the
          * label constants.
          */
         public void addCaractButton(JButton jb, String tit, ActionListener clase,
                                     Dimension size){
             jb.setCursor(new Cursor(Cursor.HAND_CURSOR));
             jb.setText(tit);
             jb.setFont(FONT_BUTTON);
             jb.setPreferredSize(size);            
             jb.addActionListener(clase);
         }
         
        /**
         * Moves the selected left item to the end of the right list. Nothing happens without a
         * selection. With 10 items already on the right, an information message is shown and the
         * item stays on the left.
         */
        private class AddListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                Component source = (Component)e.getSource();
                Object selected = izqList.getSelectedValue();
                int cantObj = derListModel.getSize();
                if (selected !=null){ 
                    if ( cantObj < maxObjSelecc ){
                        addDerElements(selected);
                        // Runs after the add, removing the item from the left by value and
                        // clearing the selection.
                        clearSourceSelected();                        
                    }
                    else JOptionPane.showMessageDialog(source,MSJ_JOPC,TIT_JOPC,
                                       JOptionPane.INFORMATION_MESSAGE);                    
                }
            }
        }
        
        /**
         * Moves the selected right item back to the end of the left list, not to its former
         * position.
         */
        private class RemoveListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                Object selected = derList.getSelectedValue();
                if (selected !=null){                    
                        // move is true because the item is still in the right model at this point;
                        // without it, the contains check in addIzqElements would drop the item.
                        addIzqElements(selected,true);
                        clearDestinationSelected();
                
                }                
            }
        }
         /**
          * Moves the selected right item one place and keeps it selected and scrolled into view.
          * For example, selecting index 2 and pressing Subir swaps entries 2 and 1 and selects 1.
          */
         class UpDownListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                int moveMe = derList.getSelectedIndex();
                if (e.getActionCommand().equals(UP_BUTTON_LABEL)){
                    // -1 means nothing is selected; the first entry cannot move up.
                    if (moveMe == 0 || moveMe == -1){
                        return;
                    }
                    swap(moveMe, moveMe - 1);
                    derList.setSelectedIndex(moveMe - 1);
                    derList.ensureIndexIsVisible (moveMe - 1); 
                }
                else {
                    // No selection, or already the last entry, so there is nothing below to swap
                    // with.
                    if (moveMe == -1 || moveMe == derListModel.getSize()-1){
                        return;
                    }
                    swap(moveMe, moveMe + 1);
                    derList.setSelectedIndex(moveMe + 1);
                    derList.ensureIndexIsVisible (moveMe + 1); 
                }
            }
        }
         
         /**
          * Finalizar saves only when the right list has at least one entry, then reports the saved
          * list name and closes. With an empty list it shows an error and stays open. Any other
          * command closes without saving.
          */
         class FinalCancelList implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                Component source = (Component)e.getSource();
                if (e.getActionCommand().equals(FIN_BUTTON)) {
                    if ( derListModel.getSize() != 0 ) {
                        saveListaF();
                        JOptionPane.showMessageDialog(source,
                                      MSJ1_JOPC + nomLista +MSJ2_JOPC,
                                      TIT_JOPC,JOptionPane.INFORMATION_MESSAGE);                        
                        dispose(); 
                    }
                    else JOptionPane.showMessageDialog(source,SIG_JOPC,
                                                       TIT_JOPC,
                                                       JOptionPane.ERROR_MESSAGE);
                }
                else dispose(); //Cancel
            }
        }
         
         
        /**
         * Copies the right-hand entries in display order into a Vector, which implements List.
         * Constructing GuardarLista performs the whole save, so the object is not used afterward.
         */
        public void saveListaF(){
            Vector v = new Vector(derListModel.getSize());
            Object value; 
            for (int f = 0; f < derListModel.getSize(); f++) {
                value = derListModel.getElementAt(f);
                v.addElement(value);
            }
            List listaCampos = (List)v;
            GuardarLista grabaLista = new GuardarLista(listSimbolos,listaCampos,rutaCampos,
                                                       rutaLista,nomLista, rutaLisSave);       
        }
        
        /**
         * Exchanges two entries through LModelCol.set, which fires a change event for each index so
         * the JList repaints both.
         */
        private void swap (int a, int b) {
            Object aObject = derListModel.getElementAt(a);
            Object bObject = derListModel.getElementAt(b);
            derListModel.set(a, bObject);
            derListModel.set(b, aObject);
        }
        
        private void fillListModel (LModelCol model, Object newValue) {
            model.addElement (newValue);
        }
            
       
        public void addDerElements(Object newValue){
            fillListModel (derListModel, newValue);
        }
        
        /**
         * Adds to the left list unless the value is already on the right. move overrides that
         * check, for the remove case where the value is still present on the right.
         */
        public void addIzqElements(Object newValue,Boolean move){
            if ( !derListModel.contains(newValue) || move )
                fillListModel (izqListModel, newValue);
        }
        
        /**
         * Removes the first entry equal to the selected value, then clears the selection so no
         * stale index remains.
         */
        private void clearSourceSelected () {
            Object selected = izqList.getSelectedValue ();
            izqListModel.removeElement (selected);
            ListSelectionModel selectionModel = izqList.getSelectionModel ();
            selectionModel.clearSelection ();
            
        }
        
        /**
         * Same as clearSourceSelected but for the right list; it must run after the value has been
         * copied back to the left.
         */
        private void clearDestinationSelected () {
            Object selected = derList.getSelectedValue ();
            derListModel.removeElement (selected);
            ListSelectionModel selectionModel = derList.getSelectionModel ();
            selectionModel.clearSelection ();
        }
       
    }
   
    /**
     * Turns a list of symbols and an ordered list of column captions into the saved list
     * definition. The constructor does all the work at once: obtenerListaColumnas must run first
     * because it rewrites lColumnas and creates bus, both of which generaDefSimbolos and guardaDoc
     * use.
     */
    class GuardarLista {
        
        List lSimbolos;
        List lColumnas;
        BuscarXml bus;
        Vector codCol;
        Vector codSim;
        Vector codCam;
        String rutaCampos;
        String nombreLista;
        String rutaLista;
        String rutaLisSave;
        
        public GuardarLista(List lSimb, List lColum, String rutaCps, String rLis, 
                            String nomLis, String rLisSav) {
            
          lSimbolos = lSimb;
          lColumnas = lColum;
          rutaCampos = rutaCps;          
          rutaLista = rLis;
          nombreLista = nomLis;
          rutaLisSave = rLisSav;
          obtenerListaColumnas();
          generaDefSimbolos();
        
        }
        
        /**
         * Copies any list model's entries, in order, into a Vector returned as a List.
         */
        public List generaList(AbstractListModel lis){
            Vector v = new Vector(lis.getSize());
            for (int f = 0; f < lis.getSize(); f++) 
                v.addElement(lis.getElementAt(f));
            return v;
        }
        
        /**
         * Reads the field XML again and keeps three parallel views: fixed element names in codCam,
         * and all names and texts in datosCod and datosValor at matching positions. Each chosen
         * caption is mapped to the name at the first matching text position, and captions with no
         * match are dropped. For example, with A fixed "Simbolo", B "Precio" and C "Volumen",
         * choosing Volumen then Precio gives codCol [C, B] and lColumnas [A, C, B].
         */
        public final void obtenerListaColumnas(){
            Element e;
            bus = new BuscarXml();            
            Element rootCampos = bus.getXmlxRuta(rutaCampos);
            List campos = rootCampos.getChildren();
            Iterator c = campos.iterator();
            Vector datosCod = new Vector(campos.size());
            Vector datosValor = new Vector(campos.size());
            codCam = new Vector();
            while(c.hasNext()){
                e = (Element)c.next();
                // Like addDatosColumnas, every child needs a fijo attribute here.
                if(e.getAttributeValue("fijo").equals("true")) 
                    codCam.addElement(e.getName());               
                datosCod.add(e.getName());
                datosValor.add(e.getText());
            }
            codCol = new Vector(lColumnas.size());
            Object codCol1;
            String valor;
            for(Iterator i = lColumnas.iterator(); i.hasNext();){
                codCol1 = i.next();
                valor = codCol1.toString();
                if(datosValor.contains(valor))
                    codCol.add(datosCod.elementAt(datosValor.indexOf(valor)));
            }
            // codCam.get(0) requires at least one fixed field, otherwise it throws. When the first
            // fixed field is not among the chosen codes, all fixed fields go in front of the
            // chosen ones; otherwise the chosen order is kept as is.
            if(!codCol.contains(codCam.get(0))){
               for(Iterator i = codCol.iterator(); i.hasNext();)
                  codCam.addElement(i.next());
               lColumnas = (List)codCam;
            }
            else
               lColumnas = (List)codCol;
                   
        }
        
        /**
         * Joins the symbols and the column codes with commas and builds two "$$"-separated strings
         * from them. The one starting with rutaLisSave adds the list name and is sent through
         * guardaDoc. The one starting with rutaLista is passed with the name to setRutaLista, then
         * becomes rutaIniTempo before recargaBox, so that the combo's selection of the saved list
         * is not taken for a change away from an unsaved list.
         */
        public final void generaDefSimbolos(){
            
            String nuevaRuta = rutaLista;
            String rutaGuardar = rutaLisSave;
            String listaSimb = "";
            String simb;

            for(int i=0;i<lSimbolos.size();i++){
                simb = lSimbolos.get(i).toString();
                // In each symbol, & becomes @ and a space becomes %20. For example, ["A&B", "X Y"]
                // joins to "A@B,X%20Y". The last element gets no trailing comma.
                simb = simb.replace("&","@");
                simb = simb.replace(" ","%20");
                if(i == lSimbolos.size()-1)
                   listaSimb = listaSimb + simb;
                else
                    listaSimb = listaSimb + simb + ",";
            }
            String listaCamp = "";
            for(int i=0; i<lColumnas.size(); i++){  
                if(i == lColumnas.size()-1)
                    listaCamp = listaCamp + lColumnas.get(i);
                else
                    listaCamp = listaCamp + lColumnas.get(i) + ",";
            }
            // Example: rutaLista "p=" with symbols "S1,S2" and codes "A,C" gives "p=S1,S2$$A,C".
            nuevaRuta = nuevaRuta + listaSimb + "$$" + listaCamp;
            rutaGuardar = rutaGuardar + "$$" + nombreLista + "$$" + listaSimb + "$$" + listaCamp;
            guardaDoc(rutaGuardar);
            setRutaLista(nuevaRuta,nombreLista,false);
            // Splits after the first "=". If there is none, indexOf returns -1, so rutaTem1 is
            // empty and user and sesion end up at the very start.
            String rutaTem1 = nuevaRuta.substring(0,nuevaRuta.indexOf("=") + 1);
            String rutaTem2 = nuevaRuta.substring(nuevaRuta.indexOf("=") + 1,nuevaRuta.length());
            // Continuing the example, rutaIniTempo becomes "p=" + user + "$$" + sesion +
            // "$$S1,S2$$A,C".
            rutaIniTempo = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
            recargaBox(nombreLista);
        }
        
        /**
         * The path itself carries the list definition; the request goes through
         * BuscarXml.getXmlxRuta, and the returned element is not used.
         */
        public void guardaDoc(String ruta){
             Element raiz = bus.getXmlxRuta(ruta);  
        }        
       
    }
    
   /**
    * Builds the small "+" button, drawn in bold, that enlarges tabla one step per click.
    */
   public JButton createBotonMas(){
    JButton jmas1 = new JButton();
    jmas1.setText("+");
    jmas1.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jmas1.setFont(new Font("SansSerif", Font.BOLD, 10));
    jmas1.setPreferredSize(new Dimension(20,20));
    jmas1.setBorder(BorderFactory.createMatteBorder(2,2,2,2,new Color(0x414141)));
    jmas1.setBackground(new Color(0x414141));
    jmas1.setForeground(new Color(0xffffff));
    jmas1.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            // Accepts sizes 8 through 16, so the font never grows past 17 points. For example, 11
            // becomes 12.
            if (tabla.getFont().getSize() >= 8 && tabla.getFont().getSize() < 17){
                // Style 1 is Font.BOLD, so the table switches to bold Arial at the new size.
                tabla.setFont (new Font("Arial",Font.BOLD,tabla.getFont().getSize()+1));//aumento tamaño letra            
                tabla.setRowHeight(tabla.getRowHeight()+2);//aumento tamaño de fila
                
                // Each column's preferred width grows by 5 pixels so the larger text still fits;
                // the + and - buttons change it by the same 5, so the widths go back when the font
                // does.
                int cantidad_columnas = tabla.getColumnModel().getColumnCount();
                for (int i=0; i<cantidad_columnas; i++){
                    int ancho_columna = tabla.getColumnModel().getColumn(i).getPreferredWidth();
                    tabla.getColumnModel().getColumn(i).setPreferredWidth(ancho_columna+5);
                }   
                ValorFuente_tabla++;
            }               
        }
    });
    return jmas1;
   }

   /**
    * Builds the "-" button, the mirror of createBotonMas, which shrinks tabla one step per click.
    */
   public JButton createBotonMenos(){
    JButton jmenos1  = new JButton();
                  
    jmenos1.setText("-");
    jmenos1.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jmenos1.setFont(new Font("SansSerif", Font.BOLD, 10));
    jmenos1.setPreferredSize(new Dimension(20,20));
    jmenos1.setBorder(BorderFactory.createMatteBorder(2,2,2,2,new Color(0x414141)));
    jmenos1.setBackground(new Color(0x414141));
    jmenos1.setForeground(new Color(0xffffff));
    jmenos1.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            // Accepts sizes 9 through 17, so the font never drops below 8 points, matching the
            // range the + button allows.
            if (tabla.getFont().getSize() > 8 && tabla.getFont().getSize() <= 17){
                tabla.setFont (new Font("Arial",Font.BOLD,tabla.getFont().getSize()-1));
                // Undoes the + button's 2-pixel row height step and, below, its 5-pixel column
                // width step.
                tabla.setRowHeight(tabla.getRowHeight()-2); 
                
                int cantidad_columnas = tabla.getColumnModel().getColumnCount();
                for (int i=0; i<cantidad_columnas; i++){
                    int ancho_columna = tabla.getColumnModel().getColumn(i).getPreferredWidth();
                    tabla.getColumnModel().getColumn(i).setPreferredWidth(ancho_columna-5);
                }   
                // Decreases by one per accepted click, in step with the font size.
                ValorFuente_tabla--;
            }                
        }
    });
    return jmenos1;        
    }
    
}
