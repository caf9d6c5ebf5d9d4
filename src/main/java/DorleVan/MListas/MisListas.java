/*
 * Declares a Swing panel that holds the state for a list view: a table with its popup menu, file
 * path strings, raw vectors of columns and symbols, table data arrays, colors, a font and a timer.
 * The shown code only declares and initializes these fields, and no method here reads or writes
 * them. So every field without an initializer starts as null, false or zero.
 */
package DorleVan.MListas;

import DorleVan.MListas.Config.ReadConfig;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import org.json.simple.parser.JSONParser;

public class MisListas extends JPanel {
  final String codigoClase = "classD07";
  //-----------------------------------------------------------------------
  //                      Estructuras de Datos
  //-----------------------------------------------------------------------
  private JTable tabla;

  private JPopupMenu pop;
  private JMenuItem item;

    private String rutaSimbolos;
    private String rutaCampos;
    private String codAcciones;
    private String rutaAcciones;
    private String rutaLista;
    private String rutaLisSave;
    private String rutaDefListas;
    private String RutaActual;
    /**
     * Starts as an empty string, unlike RutaActual, which starts null, so it can be compared or
     * concatenated before any path is stored.
     */
    private String RutaAnterior="";
    /**
     * These vectors are raw, so their elements come back as Object and need a cast when read.
     */
    private Vector lColumnas;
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
  private final Color cFondoTotal =  new Color(1315395);

  //-----------------------------------------------------------------------
  //                       Rutas
  //-----------------------------------------------------------------------
  private String rutaInicial;
  public String rutaIniTempo;

    private String rutaColorData;

  /**
   * Creating a java.util.Timer starts its background thread at once, and tasks scheduled on it run
   * on that thread, not on the Swing event thread.
   */
  private Timer timer=new Timer();

  private BuscarXml bus;
  private Vector lSimbolos;

    private Image imageThumb;
    private Image imageTrack;

  private cBoxMisListas cbLis;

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
  ColumnData[] columnCarat;
  String[] columnNames;
  Object[][] rowData;
  Object[][] valoresFijos;
  public Object[] tipo_dato;
  String[] nomTagCol;
  String[] nomTagRow;
  ColumnData[] colCaratF;
  String[] cNF;
  Object[][] rDF;
  Color cString;
  Color cString2;
  Color cVarPos;
  Color cVarNeg;
  Color cFondo;
  Color cGrid;
  Font fFuente;
  Boolean workspace = false;
  Barra barra = null;
  Cursor cursorAntiguo;
  String rutaTempFichAcc;
  public String user;
  public String sesion;
  TableColumnModel colModelF;
  boolean error;
  Object[] align;
  Object[] with;
  String rutaClases;
  String rutaLisPredefi;
  Object[][] listasPredef;
  Vector rutaCanales;
  /**
   * Holds the four-letter text NULL, not a null reference, so calling methods on it does not
   * throw.
   */
  String nombreClase = "NULL";
  boolean bTimer;
  String tipoUsuario;
  boolean Enable = true;
  JSONParser parser = new JSONParser();

  // FRAMES
  private JFrame padre;

  private ReadConfig rConfig;

  public int ValorFuente_tabla=11;
    
    JPanel jpanel1 = new JPanel();

  public TableCellRenderer blinkCellRenderer = null;
}
