/*
 * Builds a Swing panel of six read-only tables, headed Perú (Renta Variable), filled from an XML
 * document, with the sixth table kept current by a websync channel. The constructor's jbInit
 * creates the tables over list-backed AbstractTableModels, loads the XML through
 * ActualizaPortadaRV, sizes the panels and subscribes. Each load puts a blink renderer on column 0
 * of tables 1, 4, 5 and 6 and replaces it about two seconds later. Received messages rewrite
 * matching rows of table 6 under the lock that guards reloads. Clicks on tables 1, 3, 4 and 5 open
 * fichas off the event thread, and disabling the panel unsubscribes.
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

public class PortadaRV extends JPanel {

    /* Especificar el codigo/clase de esta pestaña */
    final String codigoClase = "classC1500";
    /* Crear colores */
    private final Color cString = new Color(255, 255, 255);
    /**
     * cFondoTotal is the background for panels, tables and borders, and also the grid and
     * selection colour, so grid lines and selected rows blend into the background; cFondoTitulo
     * colours only the top title. cString is white and is the default text colour handed to the
     * blink renderers and kept for unchanged prices in table 6.
     */
    private final Color cFondoTotal = new Color(1315395);
    private final Color cFondoTotal2 = new Color(2960685);
    private final Color cFondoTitulo = new Color(15658734);
    
    /**
     * Panel tree built in jbInit: jsp shows pPrincipal, which stacks pSup (title only), pCent and
     * pInf. pCent holds pCentA (p1, p2 and the empty p0) above pCentB (p3, p4, p5), and pInf holds
     * tabla6. Each pN wraps tabla N and carries its TitledBorder tbN.
     */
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
    /**
     * tabla1 to tabla6 view tmA1, tmB2, tmB3, tmA4, tmA5 and tmA6 in that order. Tables 1, 4 and 5
     * share the three-column A layout, 2 and 3 the two-column B layout, and 6 the ten-column C
     * layout.
     */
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
     * All headers are empty; what matters is the array lengths, which the models return as column
     * counts: 3 for A tables, 2 for B tables and 10 for table 6. Header text is read from these
     * arrays on each getColumnName call.
     */
    String[] columnA = {"", "", ""};
    String[] columnB = {"", ""};
    public String[] columnC = {"", "", "", "", "", "", "", "", "", ""};
    /*  Tablas Temporales de entrada*/
    List listaT1;
    List listaT2;
    List listaT3;
    List listaT4;
    List listaT5;
    List listaT6;
    /*  Tablas que se cargan a la JTable */
    List listaA1;
    List listaB2;
    List listaB3;
    List listaA4;
    List listaA5;
    List listaC6;
    /**
     * Scratch references set by caracTablas; each call overwrites them, so after jbInit they point
     * at the columns of tabla6, the last table configured.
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
     * Shared renderers configured in jbInit: renderIzq is left-to-right, renderDer right-to-left,
     * and renderColor gets light grey text. renderIzq starts on column 0 of every table but is
     * replaced by the blink renderers on tables 1, 4, 5 and 6.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderColor = new DefaultTableCellRenderer();
    
    Date fechaActual = new Date();
    /**
     * Used once in jbInit to put the construction date, as day.month.year, into the top title;
     * reloads do not change that title.
     */
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
    String name;
    
    /*  Manejo de Buscador para XML */
    BuscarXml bus = new BuscarXml();
    /* Arreglos para Blink de precio Tabla*/
    Object[][] cBlink01;
    Object[][] cBAnt01;
    Object[][] cBlink04;
    Object[][] cBAnt04;
    Object[][] cBlink05;
    Object[][] cBAnt05;
    Object[][] cBlink06;
    Object[][] cBAnt06;
    /* Manejo cargar grafico o ficha con click */
    String linkGraf = "false";
    String linkFicha = "false";
    Barra barra;
    Cursor cursorAntiguo;
    boolean mostrarXml = false;
    
    /**
     * Set to false the first time the panel is seen disabled, so pcl calls terminarSuscripcion
     * only once; nothing in this class sets it back.
     */
    boolean Enable = true;
    Vector vIndices;
    
    /**
     * One parser is reused for every message the websync receive callback parses.
     */
    JSONParser parser = new JSONParser();
    /**
     * Subscribes to the websync channel /VF57ACCPTDAPE with three callbacks: success reloads the
     * whole panel from XML, failure logs and sets the retry flag, and receive patches rows of
     * table 6. An exception while issuing the request is logged and not rethrown, so the caller
     * carries on without a subscription.
     */
    public void iniciarSuscripcion()
    {
        try 
        {
                    // The anonymous subclass's instance initializer registers the callbacks on the
                    // SubscribeArgs before subscribe receives it.
                    PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF57ACCPTDAPE") {
                    {     
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /portada_rv_pe.");
                                // Reloads the whole portada from the XML for name once the
                                // subscription is confirmed. In jbInit, name is assigned
                                // before the subscribe call is issued.
                                Element raiz = bus.getXml(name);
                                ActualizaPortadaRV(raiz.getDocument());
                            }

                        });

                        // On failure the error message is printed, and whether the client tries
                        // again comes from the global ConfigGlobal.websync_retry_on_failure
                        // setting.
                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {

                                System.out.println("No se pudo suscribir a /portada_rv_pe.");
                                System.out.println(e.getException().getMessage());
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }

                        });

                        // Each message is a JSON object. A ParseException or NumberFormatException
                        // is printed and the rest of the message is dropped, leaving any cells
                        // already written before the failure.
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {                             
                                try {
                                    JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                                    
                                    // A message is handled only when it parsed to a non-null
                                    // object and its tabla field equals "6"; messages for every
                                    // other table are ignored.
                                    if ((resultado != null) && (resultado.get("tabla").toString().compareTo("1") != 0) && (resultado.get("tabla").toString().compareTo("2") != 0) && (resultado.get("tabla").toString().compareTo("6") == 0))
                                    {
                                        
                                        // Locks the panel, the same monitor ActualizaPortadaRV
                                        // holds while it clears and refills the lists, so a
                                        // message never walks listaC6 while a reload has it half
                                        // built.
                                        synchronized (PortadaRV.this) {
                                        // These locals shadow the cBAnt06 and cBlink06 fields, so
                                        // a live update leaves the snapshots kept by
                                        // ActualizaPortadaRV unchanged. Each row holds the same
                                        // three fields leeTablaTipoC uses for blinking: symbol
                                        // (dat1), time (dat3) and last price (dat4).
                                        Object[][] cBAnt06 = new Object[tmA6.getRowCount()][3];
                                        Object[][] cBlink06 = new Object[tmA6.getRowCount()][3];
                                        EtiqTablaC sn;
                                        
                                        // First pass captures every row's values before the
                                        // update, so blink can be given the old state.
                                        for(int i = 0; (i < tmA6.getRowCount()); i++)
                                        { 
                                            sn = (EtiqTablaC)listaC6.get(i);
                                            cBAnt06[i][0] = sn.dat1;
                                            cBAnt06[i][1] = sn.dat3;
                                            cBAnt06[i][2] = sn.dat4;
                                        }
                                        
                                        
                                        // The second pass runs over every row, matching or not, so
                                        // cBlink06 ends with one entry per row and lines up with
                                        // cBAnt06 index by index.
                                        for(int i = 0; (i < tmA6.getRowCount()); i++)
                                        {
                                            sn = (EtiqTablaC)listaC6.get(i);                                                
                                            // A row is chosen by comparing the message's
                                            // nemotecnico with the symbol in column 0 of that row.
                                            // Every row that matches is updated, not just the
                                            // first.
                                            String nemo_tabla = tmA6.getValueAt(i, 0).toString();
                                            if(nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0)
                                            {  
                                                // Writes message fields into the columns
                                                // leeTablaTipoC filled from XML: fecha into hora,
                                                // ultimo into ult, anterior into ant,
                                                // variacion_porcentaje into var, then apertura,
                                                // maximo, minimo and n_accion. substring(11, 16)
                                                // keeps characters 11 to 15, which for text laid out
                                                // as yyyy-MM-dd HH:mm:ss is HH:mm. Numbers pass
                                                // through formatearNumero2Dec, so unparsable ones
                                                // show as "--".
                                                tmA6.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, 2);
                                                tmA6.setValueAt(formatearNumero2Dec(resultado.get("ultimo").toString()), i, 3);
                                                tmA6.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, 4);
                                                tmA6.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, 5);
                                                tmA6.setValueAt(formatearNumero2Dec(resultado.get("apertura").toString()), i, 6);
                                                tmA6.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, 7);
                                                tmA6.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, 8);
                                                tmA6.setValueAt(formatearNumero2Dec(resultado.get("n_accion").toString()), i, 9);
                                                /* Blanco por defecto, verde si sube, rojo si baja */
                                                Color color_texto = cString;
                                                // The colour is chosen from the raw variation, not
                                                // the formatted text: 1.25 gives green, -0.8 gives
                                                // red and 0 keeps white.
                                                double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                if(varpor > 0)
						{
							color_texto = new Color(0, 255, 0);
                                                }
						if(varpor < 0)
						{
							color_texto = new Color(255, 0, 0);
						}

                                                // Wraps the freshly written last price and variation
                                                // in ColorDataPortada directly on the row object,
                                                // bypassing setValueAt, so no cell-update event
                                                // fires for them; tabla6.repaint() is what makes the
                                                // colours appear. sn is the same object
                                                // tmA6.setValueAt just wrote into, since that method
                                                // reads and writes back the element listaC6 holds at
                                                // row i.
                                                sn.dat4 = new ColorDataPortada(color_texto, sn.dat4);
                                                sn.dat6 = new ColorDataPortada(color_texto, sn.dat6);
                                                tabla6.repaint();
                                            }
                                             
                                            cBlink06[i][0] = sn.dat1;
                                            cBlink06[i][1] = sn.dat3;
                                            cBlink06[i][2] = sn.dat4;
                                        }
					// Installs a BlinkTabCell_Portadas on column 0 of tabla6 with the after and
					// before snapshots and a starting row of 0; it stays until another renderer
					// replaces it.
					blink(tabla6, cBlink06, cBAnt06, 0);
                                        }
                                    }
                                } catch (ParseException ex) {
                                    System.out.println(ex);
                                }
                                catch (NumberFormatException ex) {
                                    System.out.println(ex);
                                }
                            }
                        });

                    }
                });
        }
        catch (Exception ex) {
            Logger.getLogger(PortadaRV.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Asks the websync client to drop the /VF57ACCPTDAPE subscription; success only prints a line
     * and the completion callback does nothing. pcl calls this once, when the panel is first seen
     * disabled. Errors while issuing the request are logged.
     */
    public void terminarSuscripcion()
    {
        try {
                    PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF57ACCPTDAPE") {
                    {
                                setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        @Override
                        public void invoke(UnsubscribeSuccessArgs e) {
                            System.out.println("Suscripción cancelada: /portada_rv_pe.");
                        }

                    });

                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {

                        }

                    });

                    }
                });
        }
        catch (Exception ex) {
            Logger.getLogger(PortadaRV.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Turns a numeric string into text with two decimals and a comma as decimal separator; the
     * grouping character every three digits comes from the default locale's symbols. Any failure,
     * including a null argument, returns "--" instead of throwing, so callers can pass message
     * fields straight in.
     */
    public String formatearNumero2Dec(String nStr)
    {
        try
        {
            Double num = Double.valueOf(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');

            // The positive part forces at least one integer digit and exactly two decimals; the
            // negative part only contributes its " -" prefix. So "3.456" gives "3,46", "-0.5"
            // gives " -0,50", and "abc" falls to the catch.
            DecimalFormat formateador = new DecimalFormat(
                    "###,##0.00; -#", simbolos);

            return(formateador.format(num));
        }
        catch(Exception ex)
        {
            return("--");
        }
    }
    
    @Override
    public void update(Graphics g){
        paint(g);
    }
    
    /** _______________________________________________________________________________________
     * Constructor
     * _______________________________________________________________________________________
     */
    /*try excepciones*/
    public PortadaRV() {
        // Builds the whole panel through jbInit; any exception is printed and swallowed, so a
        // failed XML load leaves a partly built panel rather than a failed constructor. Because
        // jbInit loads data and waits for the blink to end, construction takes at least two
        // seconds.
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /** _______________________________________________________________________________________
     * jbinit carga e inicia tablas
     * _______________________________________________________________________________________
     */
    /*Carga tablas y los paneles en el panel Principal */
    private void jbInit() {        
        /* Obtener Nombre de la clase */
        name = bus.ObtenerNom(getClass());
        // The websync subscription is requested once tabla6, listaC6 and name are set, since its
        // callbacks use all three. The table models and mouse listeners are field initializers and
        // already exist here.
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        // renderIzq and renderDer differ only in orientation; renderIzq serves symbol and sector
        // columns, renderDer the value column of tables 2 and 3 and columns 6 to 9 of tabla6.
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        renderColor.setForeground(Color.lightGray);
        /*borders*/
        tb1 = new TitledBorder("");
        tb2 = new TitledBorder("");
        tb3 = new TitledBorder("");
        tb4 = new TitledBorder("");
        tb5 = new TitledBorder("");
        tb6 = new TitledBorder("");
        /*  Tablas Temporales de entrada*/
        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();
        /*  Tablas que se cargan a la JTable */
        listaA1 = new ArrayList(listaT1);
        // Each display list starts as a new, empty list separate from its temp list, since copying
        // an empty list copies nothing; the pairs are filled side by side later.
        listaB2 = new ArrayList(listaT2);
        listaB3 = new ArrayList(listaT3);
        listaA4 = new ArrayList(listaT4);
        listaA5 = new ArrayList(listaT5);
        listaC6 = new ArrayList(listaT6);
        /*Carga tablas*/
        tabla1 = new JTable(tmA1);
        // The tables must exist before ActualizaPortadaRV runs, because it checks their
        // visibility, sets their titles and installs blink renderers on them.
        tabla2 = new JTable(tmB2);
        tabla3 = new JTable(tmB3);
        tabla4 = new JTable(tmA4);
        tabla5 = new JTable(tmA5);
        tabla6 = new JTable(tmA6);
        /* Obtener cursor por defecto de la tabla */
        cursorAntiguo = tabla1.getCursor();
        /* Agregar listeners para abrir graficos y fichas */
        tabla1.addMouseMotionListener(mouseMot1);
        // Only tables 1, 3, 4 and 5 get listeners, so tabla2 and tabla6 do not react to the mouse.
        // cursorAntiguo, taken from tabla1 just above, is the cursor every listener restores away
        // from column 0.
        tabla1.addMouseListener(mouseLis1);
        tabla3.addMouseListener(mouseLis3);
        tabla3.addMouseMotionListener(mouseMot3);
        tabla4.addMouseListener(mouseLis4);
        tabla4.addMouseMotionListener(mouseMot4);
        tabla5.addMouseListener(mouseLis5);
        tabla5.addMouseMotionListener(mouseMot5);
        /* Titulo de las tablas */
        tSup = new TitledBorder("--       Perú (Renta Variable)   " + formato.format(fechaActual) + "       --");
        /* Carcater de los titulos*/
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        // The top title is centred and bold over a line border in the background colour, so only
        // its text shows.
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        /* Añadir a los paneles*/
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);
        p0.setBackground(cFondoTotal);
        /* Caracter de la tabla */
        caracTablas(tabla1, tb1, "A");
        // caracTablas runs before each table goes into its panel; the letter picks widths and
        // renderers: A for three-column tables, B for two-column tables, C for the ten-column
        // tabla6.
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
        
        /**________________________________________________
         * actualiza PortadaRV
         * ________________________________________________
         */
        /*Rescata el Xml y transforma a objetos String o con color de acuerdo a codificación de Etiquetas xml*/
        Element raiz = bus.getXml(name);
        // The full load runs before setSize, so the preferred heights setSize reads reflect the
        // loaded rows of tables 1, 2 and 6; tables 3, 4 and 5 report 8 rows regardless. This call
        // also blocks for the two-second blink wait.
        ActualizaPortadaRV(raiz.getDocument());
        /* Asignar tamaño*/
        setSize();
        /**________________________________________________
         * set ubicacion de las tablas
         * ________________________________________________
         */
        pCentA.add(p1);
        // pCentA gets two tables plus the empty p0 filler, pCentB three tables; setSize gives both
        // left-to-right BoxLayouts.
        pCentA.add(p2);
        pCentA.add(p0);
        pCentB.add(p3);
        pCentB.add(p4);
        pCentB.add(p5);
        /**________________________________________________
         * agrega los paneles al panel principal
         * ________________________________________________
         */
        pCent.add(pCentA);
        pCent.add(pCentB);
        pCent.setBackground(cFondoTotal);
        pCentA.setBackground(cFondoTotal);
        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.add(pInf);
        pPrincipal.setBackground(cFondoTotal);
        pCentB.setBackground(cFondoTotal);
        // pPrincipal is the scroll pane's view; this panel is held at 630 by 430 while pPrincipal
        // may be taller, and the scroll pane covers the difference.
        jsp.getViewport().add(pPrincipal);
        setDoubleBuffered(true);
        add(jsp);
        /* Iniciar suscripcion al canal de websync */
        iniciarSuscripcion();
        // Registered after the subscribe request, so any unsubscribe pcl triggers comes after a
        // subscribe has been issued. The listener receives every bound property change of this
        // panel, not only enabled.
        addPropertyChangeListener(pcl);
    }

    /**
     * Watches this panel's property changes; the first one that finds the panel disabled, such as
     * the change fired when abrirFicha disables the outgoing panel, cancels the websync
     * subscription.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {

       public void propertyChange(PropertyChangeEvent evt){

          if(Enable)
          {
              // The source is the panel pcl was added to; its current enabled state is checked, so
              // the first event of any kind that arrives while it is disabled triggers the
              // unsubscribe.
              JPanel jp = (JPanel)evt.getSource();
              if(!jp.isEnabled())
              {
                  Enable = false;
                  terminarSuscripcion();
              }
          }
       }
    };
    
    /**
     * Shows a hand cursor over column 0 of tabla1 once linkGraf is set and restores cursorAntiguo
     * elsewhere; getColumnIndexAtX returns -1 past the last column, which also restores the
     * cursor.
     */
    MouseMotionListener mouseMot1 = new MouseMotionListener() {

    //_________________________ Bolsa de comercio______________________
        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
            if (!linkGraf.equals("false")) {
                TableColumnModel colModel = tabla1.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla1.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla1.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * A click on a non-empty column 0 cell of tabla1 opens the chart page for that symbol: the URL
     * is linkGraf plus ?nemo= and the escaped symbol, and the progress text reads Cargando
     * Grafico.
     */
    MouseAdapter mouseLis1 = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            if (!linkGraf.equals("false")) {
                TableColumnModel colModel = tabla1.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                // The row comes from dividing the y position by the uniform row height, so with a
                // height of 16 a click at y = 40 gives 40 / 16 = 2, the third row.
                int row = e.getY() / tabla1.getRowHeight();
                if (column == 0) {
                    if (tabla1.getValueAt(row, 0) != null) {
                        String texto = tabla1.getValueAt(row, 0).toString();
                        final String txto = "Cargando Grafico " + texto;
                        // Escapes the symbol for the query: & becomes @, which leeTablaTipoAB
                        // turns back with replace("@", "&"), and spaces become %20. For example
                        // "A&B X" becomes "A@B%20X". The progress text keeps the unescaped form
                        // because txto was built first.
                        if (texto.contains("&")) {
                            texto = texto.replace("&", "@");
                        }
                        if (texto.contains(" ")) {
                            texto = texto.replace(" ", "%20");
                        }
                        final String rutaFichAcc = linkGraf + "?nemo=" + texto;
                        // The escaped symbol is also stored in the JVM-wide system property
                        // nemo.accion, which each click overwrites.
                        System.setProperty("nemo.accion", texto);
                        abrirFicha(rutaFichAcc, txto);
                    }
                }
            }
        }
    };

    /**
     * Opens the ficha at rutaFichAcc in the lower pane of PanelCentral.jSpI, for the four tables'
     * click listeners; txto is the text of the progress bar.
     */
    void abrirFicha(final String rutaFichAcc, final String txto) {
        // The work runs on a new thread so building DefFichas does not hold the event thread;
        // every Swing change is posted back through invokeLater. Those posts run in order, so the
        // bar is created before the new panel is shown and before Cancelar is called.
        Runnable miRunnable = new Runnable() {

            @Override
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The bar is kept in the field barra so the finally block can close
                            // it; an exception while starting it is printed and the load goes on.
                            barra = new Barra();
                            barra.iniciar(txto);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                });

                // Rutina que demora
                try {
                    // DefFichas is built from the URL here, off the event thread; this is the slow
                    // step. If it throws, the error is printed, no panel is swapped, and the
                    // finally block still closes the bar.
                    final JPanel pNuevo = new DefFichas(rutaFichAcc);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Replaces the content of the lower pane of PanelCentral.jSpI. The
                                // old first child is disabled before removal, which lets a panel
                                // like this one notice through its property listener and drop its
                                // websync subscription.
                                JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                                JComponent pElim = (JComponent) pFalso.getComponent(0);
                                pElim.setEnabled(false);
                                pElim = null;
                                pFalso.removeAll();
                                pFalso.add(pNuevo);
                                if(pFalso.getComponentCount() > 1)
                                {
                                    pFalso.remove(1);
                                }
                                pFalso.repaint();
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println(e);
                } finally {
                    // Closing the bar is posted from finally, so it runs whether DefFichas
                    // succeeded or failed.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                barra.Cancelar();
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                        }
                    });
                }
            }
        };
        // The thread is started and not kept; nothing waits for it, so the click handler returns
        // at once and several loads can run together.
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }
    
    /**
     * Same cursor rule as mouseMot1, but for tabla3 and gated on linkFicha, the link taken from a
     * tabla3 row.
     */
    MouseMotionListener mouseMot3 = new MouseMotionListener() {

    //_________________________ Mayores Montos ($)______________________
        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla3.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla3.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Opens the ficha page for the clicked symbol of tabla3, built as linkFicha plus ?nemo= and
     * the escaped symbol. tmB3 reports 8 rows and returns null past the loaded ones, so a click on
     * an empty row does nothing.
     */
    MouseAdapter mouseLis3 = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                int row = e.getY() / tabla3.getRowHeight();
                if (column == 0) {
                    if (tabla3.getValueAt(row, 0) != null) {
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
        }
    };
    
    /**
     * Cursor handling for tabla4, also gated on linkFicha, so it stays inert until tabla3's XML
     * rows supply a link.
     */
    MouseMotionListener mouseMot4 = new MouseMotionListener() {

    //_________________________ Mayores Alzas______________________
        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla4.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla4.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Same as mouseLis3 for tabla4; tmA4 also reports 8 rows, and the null check skips cells
     * beyond the loaded list.
     */
    MouseAdapter mouseLis4 = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                int row = e.getY() / tabla4.getRowHeight();
                if (column == 0) {
                    if (tabla4.getValueAt(row, 0) != null) {
                        String texto = tabla4.getValueAt(row, 0).toString();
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
        }
    };
    
    /**
     * Cursor handling for tabla5, identical to tabla4's.
     */
    MouseMotionListener mouseMot5 = new MouseMotionListener() {

    //_________________________ Mayores Bajas______________________
        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla5.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                if (column == 0) {
                    tabla5.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla5.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Click handling for tabla5; it shares linkFicha with tables 3 and 4, so all three open fichas
     * from the same base URL.
     */
    MouseAdapter mouseLis5 = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla5.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                int row = e.getY() / tabla5.getRowHeight();
                if (column == 0) {
                    if (tabla5.getValueAt(row, 0) != null) {
                        String texto = tabla5.getValueAt(row, 0).toString();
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
        }
    };
    /**_______________________________________________________________________________________
     * setSize, ajusta tamaño de las tablas y paneles de acuerdo a la tabla de mayor tamaño 
     * _______________________________________________________________________________________
     */
    /*Fija ancho y alto de las tablas y Paneles*/
    public void setSize() {
        //Seteo de variables tipo int  Alto de pestaña Portada de acuerdo a su respectivos ALTO  
        int higthCA = getHeigth(tabla1.getPreferredSize().height, tabla2.getPreferredSize().height, 0) + 30;  //Set Alto CA 
        // Each row of panels takes the height of its tallest table plus 30 for the titled border,
        // and pInf takes tabla6's height plus 25. For example, preferred heights of 48 and 64 give
        // higthCA = 64 + 30 = 94, three tables of 128 give higthCB = 158, and a tabla6 of 96 gives
        // hightInf = 121. The two-table row passes 0 as the third height.
        int higthCB = getHeigth(tabla3.getPreferredSize().height, tabla4.getPreferredSize().height, tabla5.getPreferredSize().height) + 30; //Set Alto CB
        int hightInf = (tabla6.getPreferredSize().height + 25);
        //Seteo de Paneles Tablas 
        p1.setLayout(new GridLayout());
        p2.setLayout(new GridLayout());
        p0.setLayout(new GridLayout());
        p3.setLayout(new GridLayout());
        p4.setLayout(new GridLayout());
        p5.setLayout(new GridLayout());
        //Seteo de Paneles Tablas --> 1 Fila  Centro 2 Tablas Centro 3 Tablas
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pInf.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
        //Seteo de Ancho y Alto a cada Tabla a partir de variables.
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
        //Seteo de tamaño máximo panel central CA
        pCentA.setPreferredSize(new java.awt.Dimension(630, higthCA));
        pCentA.setMaximumSize(new java.awt.Dimension(630, higthCA));
        //Seteo de tamaño máximo panel central CB 
        pCentB.setPreferredSize(new java.awt.Dimension(630, higthCB));
        pCentB.setMaximumSize(new java.awt.Dimension(630, higthCB));
        //Seteo de tamaño máximo panel superior Sup
        pSup.setPreferredSize(new java.awt.Dimension(640, 20));
        pSup.setMaximumSize(new java.awt.Dimension(640, 20));
        //Seteo de tamaño máximo panel central Cent.
        pCent.setPreferredSize(new java.awt.Dimension(630, higthCA + higthCB));
        pCent.setMaximumSize(new java.awt.Dimension(630, higthCA + higthCB));
        //Seteo de tamaño máximo panel inferior Inf.
        pInf.setPreferredSize(new java.awt.Dimension(630, hightInf));
        pInf.setMaximumSize(new java.awt.Dimension(630, hightInf));

        //Tamaño máximo de la ventana general --> ancho - alto 
        int height = higthCA + higthCB + hightInf + 25;
        // The main panel's height is the three rows plus 25; with the numbers above, 94 + 158 +
        // 121 + 25 = 398.
        pPrincipal.setPreferredSize(new java.awt.Dimension(630, height));
        pPrincipal.setMaximumSize(new java.awt.Dimension(630, height));
        //Frente de los paneles respecto al margen izquierdo
        pSup.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        pCent.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        pInf.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        // This no-argument overload of Component.setSize does not resize the panel; it only sets
        // layouts and preferred and maximum sizes. The GridLayout set here, before add(jsp) in
        // jbInit, makes the scroll pane fill this panel, whose fixed 630 by 430 size is the area
        // the scroll pane scrolls within.
        this.setLayout(new GridLayout());
        this.setPreferredSize(new java.awt.Dimension(630, 430));
        this.setMaximumSize(new java.awt.Dimension(630, 430));
    }

    /**
     * Returns the largest of the three values, never below 0: (48, 64, 0) gives 64 and (-5, -2,
     * -1) gives 0.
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

    /** _______________________________________________________________________________________
     * leeTablaTipoBlink transforma Tags Etiquetas XML a una tabla
     * _______________________________________________________________________________________
     */
    /* Transforma un tipo de Tags Etiquetas XML a una tabla*/
    Object[][] leeTablaTipoBlink(List eB) {
        // Copies the val01, val02 and val03 attributes of each valblink element into one
        // three-cell row, in document order. A missing attribute leaves null in its cell, and an
        // empty list gives an array with no rows.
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

    /** _______________________________________________________________________________________
     * caracTablas. Se utiliza para cada tabla caracteristicas propias de ella:
     * 1. Caracteristicas
     * 2. Tamaño
     * 3. Render
     * _______________________________________________________________________________________
     */
    /* Feature de las tablas*/
    public void caracTablas(JTable table, TitledBorder tb, String tipo) {
        /* Borde de la tabla */
        tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        /* Orange --------- Titulo --------*/
        tb.setTitleColor(new Color(0xFFB400));
        tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        /* Tablas */
        table.setVisible(true);
        // White text on the background colour, with grid and selection in that same colour so
        // neither stands out. setVisible(true) here means the isVisible checks in
        // ActualizaPortadaRV find the table visible unless something hides it later.
        table.setBackground(cFondoTotal);
        table.setForeground(Color.white);
        table.setFont(new Font("Dilalog", Font.PLAIN, 11));
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);
        // One ColorTableCellRendererPortada is made per call, oriented right to left, and shared
        // by that table's coloured columns; the casts below restate its type.
        DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();


        renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // Column 0 starts with renderIzq; ActualizaPortadaRV later replaces it on tables 1, 4, 5
        // and 6 with blink and plain renderers.
        column1 = table.getColumnModel().getColumn(0);
        column1.setResizable(false);
        column1.setCellRenderer(renderIzq);
        column2 = table.getColumnModel().getColumn(1);
        column2.setResizable(false);
        // Type A: symbol 80 wide, then two coloured columns of 66 and 46 that show the
        // ColorDataPortada values built by leeTablaTipoAB.
        if (tipo.equals("A")) {
            column1.setPreferredWidth(80);
            column2.setPreferredWidth(66);
            column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(46);
            column3.setResizable(false);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
        } else if (tipo.equals("B")) {
            column1.setPreferredWidth(90);
            column2.setPreferredWidth(102);
            column2.setCellRenderer(renderDer);
        } else if (tipo.equals("C")) {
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
    //************************************ CREAR Y LLENAR TABLAS *****************

    TableModel tmA1 = new AbstractTableModel() {

        // Model for tabla1, read straight from listaA1; its row count follows the list, so the
        // table grows and shrinks with each load. Headers come from columnA.
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return listaA1.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

        // Returns null when the list is empty, when row equals its size, or for a column outside 0
        // to 2.
        public Object getValueAt(int row, int col) {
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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Casts column 0 to String and stores the others as given, writes the row back and fires a
        // single-cell update so tabla1 repaints just that cell. The row must already exist in
        // listaA1.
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
            listaA1.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    TableModel tmB2 = new AbstractTableModel() {

        // Model for tabla2 over listaB2 with the two columnB columns; like tmA1, its row count
        // tracks the list.
        public String getColumnName(int col) {
            return columnB[col];
        }

        public int getRowCount() {
            return listaB2.size();
        }

        public int getColumnCount() {
            return columnB.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
    TableModel tmB3 = new AbstractTableModel() {

        // Model for tabla3. It reports 8 rows whatever the list holds and returns null past
        // listaB3's end, so short lists show blank rows and only the first 8 entries of a longer
        // list are displayed.
        public String getColumnName(int col) {
            return columnB[col];
        }

        public int getRowCount() {
            return 8;
        }

        public int getColumnCount() {
            return columnB.length;
        }

        public Object getValueAt(int row, int col) {
            if (!listaB3.isEmpty()) {
                if(row < listaB3.size())
                {
                    EtiqTablaB sn = (EtiqTablaB) listaB3.get(row);
                    switch (col) {
                        case 0:
                            return sn.dat1;
                        case 1:
                            return sn.dat2;
                    }
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
    
    TableModel tmA4 = new AbstractTableModel() {

        // Same fixed 8-row model as tmB3, over listaA4 with three columns.
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return 8;
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            if (!listaA4.isEmpty()) {
                if(row < listaA4.size())
                {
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
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
    
    TableModel tmA5 = new AbstractTableModel() {

        // Works as tmA4 does, over listaA5.
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return 8;
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            if (!listaA5.isEmpty()) {
                if(row < listaA5.size())
                {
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
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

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
    TableModel tmA6 = new AbstractTableModel() {

        // Model for tabla6; its row count tracks listaC6, and the receive callback reads column 0
        // through getValueAt to find the row for each message.
        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return listaC6.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Columns 0 to 4 and 6 to 9 are cast to String; column 5 accepts any object, so the
        // variation can hold a ColorDataPortada.
        public void setValueAt(Object value, int row, int col) {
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
    /** _______________________________________________________________________________________
     * ActualizaPortadaRV. Esta función a través de un documento XML carga las listas de actualización (ex listaT):
     * 1. Limpia las listas de actualización (ex listaT)
     * 2. Lee cada tabla del XML y la transforma a filas; si viene vacía --> mostrarXml = true
     * 3. Blink de textos
     * 4. Espera de 2 segundos
     * 5. NoBlink de textos
     * 6. Lanza un hilo por cada indice
     * _______________________________________________________________________________________
     */
    public void ActualizaPortadaRV(Document doc) {
        // Both the constructor and the reload on subscribing run this: they clear and fill the
        // lists one at a time. The wait below stays outside, so the lists are not locked during
        // it.
        synchronized (this) {
        /*Limpiar todos las listas*/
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
        /* Raiz del XML*/
        Element raiz = doc.getRootElement();
        /* Blink anterior de las tablas para blink de datos*/
        if (tabla1.isVisible()) {
            // Before rereading, the blink arrays from the last load become the previous snapshot
            // for each visible table among 1, 4, 5 and 6; on the first load both are still null.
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
        /* Obtener valores para las tablas a partir del xml */
        leeTablaTipoAB(raiz.getChildren("tabla1"), 1);
        // Each reader takes every child of the root with its table name; a missing element yields
        // an empty list, so that table keeps no rows and its title is set to null.
        leeTablaTipoAB(raiz.getChildren("tabla2"), 2);
        leeTablaTipoAB(raiz.getChildren("tabla3"), 3);
        leeTablaTipoAB(raiz.getChildren("tabla4"), 4);
        leeTablaTipoAB(raiz.getChildren("tabla5"), 5);
        leeTablaTipoC(raiz.getChildren("tabla6"));
        }
        /* Espera activa de 2 segundos antes de quitar el blink */
        delayMilli(2000);
        // After the wait, column 0 of the four blinking tables gets a NoBlinkTabCell_Portadas,
        // ending the highlight. The wait runs on the caller's thread: the constructor's at
        // start-up and the websync success callback's after subscribing.
        noBlink(tabla1, 0);
        noBlink(tabla4, 0);
        noBlink(tabla5, 0);
        noBlink(tabla6, 0);
        
        Date fechaActual = new Date();
        SimpleDateFormat formHora = new SimpleDateFormat("HH:mm:ss");
        String hora = formHora.format(fechaActual);
        
        
        /* Lanzar un hilo por cada indice */
        vIndices = BuscarClases.vIndices;
        if(!vIndices.isEmpty())
        {
            Iterator itr = vIndices.iterator();
            while (itr.hasNext()) {
                Indices indices = (Indices)itr.next();
                Runnable miRunnable = new Runnable() {

                    @Override
                    public void run() {
                    }
                };

                Thread hiloIndices = new Thread(miRunnable);
                hiloIndices.start();
                
            }
            
        }
    }

    /** _______________________________________________________________________________________
     * delayMilli: Retrasar accion respecto a su call
     * _______________________________________________________________________________________
     */
    private void delayMilli(long ms) {
        // Reads the clock in a loop until more than ms milliseconds have passed, so
        // delayMilli(2000) returns after just over two seconds and keeps its thread busy the whole
        // time.
        Date d = new Date();
        long cTime = d.getTime();
        long tTime;
        do {
            Date e = new Date();
            tTime = e.getTime();
        } while (tTime - cTime <= ms);
    }

    /** _______________________________________________________________________________________
     * blink. Titilar texto en la primera columna de la tabla
     * _______________________________________________________________________________________
     */
    void blink(JTable table, Object[][] valAct, Object[][] valAnt, int rowIni) {
        // Puts a new BlinkTabCell_Portadas on column 0, built from the current and previous
        // arrays, the white default colour and the starting row rowIni, then repaints so the
        // renderer takes effect.
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn column = columnModel.getColumn(0);
        column.setCellRenderer(new BlinkTabCell_Portadas(valAct, valAnt, cString, rowIni));
        table.repaint();
    }

    /** _______________________________________________________________________________________
     * noBlink. No titilar texto en la columna indicada de la tabla
     * _______________________________________________________________________________________
     */
    void noBlink(JTable table, int col) {
        // Restores a plain white NoBlinkTabCell_Portadas on column col; every call in
        // ActualizaPortadaRV passes 0, the column blink replaces.
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn column = columnModel.getColumn(col);
        column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));
        table.repaint();
    }

    /** _______________________________________________________________________________________
     * leeTablaTipoAB transforma Tags Etiquetas XML a una DATATABLE para las tablas A y B
     * _______________________________________________________________________________________
     */
    void leeTablaTipoAB(List tabla, int table) {
        //Para tablas Tipo A/ Tipo B
        String sDat1 = null;
        // Values carry over between rows: colorVar keeps the last variation colour read, and for
        // tables 2 and 3, which read no dat3, sDat3 stays null and colorVar keeps its initial
        // value.
        Object sDat2 = null, sDat3 = null;
        String sTitulo = null;
        Color colorVar = new Color(1);
        Iterator i = tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            // Tables 1, 4 and 5 read their blink array from valblink children; with several
            // matching table elements, the last one wins.
            if (table == 1) {
                cBlink01 = leeTablaTipoBlink(e.getChildren("valblink"));
            }  //BlinkT01

            if (table == 4) {
                cBlink04 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            if (table == 5) {
                cBlink05 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            // A table element without col rows is reported on the console and sets mostrarXml, and
            // reading continues with the next element.
            if (tab.size() < 1) {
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
                // Symbols come back with @ turned into &, reversing the escaping in the click
                // handlers.
                sDat1 = lista.getAttribute("dat1").getValue().replace("@", "&");
                sDat2 = lista.getAttribute("dat2").getValue();
                // Tables 1, 4 and 5 read dat3 as a ColorDataPortada and take its m_color, which
                // then colours dat2 of the same row too.
                if ((table != 2) && (table != 3)) {
                    ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                    sDat3 = cdp;
                    colorVar = cdp.m_color;
                }
                sDat2 = new ColorDataPortada(colorVar, sDat2);

                // Table 1 rows may carry the chart link in dat4 and table 3 rows the ficha link in
                // link; the last row that has one sets the link used by every click.
                if ((table == 1) && (lista.getAttributeValue("dat4") != null)) {
                    linkGraf = lista.getAttributeValue("dat4");
                }
                if ((table == 3) && (lista.getAttributeValue("link") != null)) {
                    linkFicha = lista.getAttributeValue("link");
                }
                // Looks in the temp list for an earlier row equal on title and all data fields;
                // whether ColorDataPortada values compare equal rests on that class's equals.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 1:
                        for (int j = 0; j < listaT1.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT1.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            // A match replaces the entry at index nindice in both lists with a
                            // fresh row object.
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA1.set(nindice, sa);
                            listaT1.set(nindice, sa);
                        } else {
                            // A new row is appended to the display list but inserted at index 0 of
                            // the temp list, since nindice is still 0: reading X, Y, Z leaves
                            // listaA1 as X, Y, Z and listaT1 as Z, Y, X.
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA1.add(sa);
                            listaT1.add(nindice, sa);
                        }
                        break;
                    case 2:
                        // Tables 2 and 3 compare only title, dat1 and dat2, since EtiqTablaB rows
                        // carry no dat3.
                        for (int j = 0; j < listaT2.size(); j++) {
                            EtiqTablaB sb = (EtiqTablaB) listaT2.get(j);
                            if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) && sb.dat2.equals(sDat2)) {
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
                            if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) && sb.dat2.equals(sDat2)) {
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
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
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
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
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
                    default:
                        break;
                }


            }
        }
        // After all elements are read, each table is shown and titled with the last titulo read;
        // tables 1, 4 and 5 also get a blink renderer.
        switch (table) {
            case 1:
                // If the table was hidden, the previous snapshot is set to the new array, so blink
                // receives the same values twice.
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
            default:
                break;
        }
    }
    /** _______________________________________________________________________________________
     * leeTablaTipoC transforma Tags Etiquetas XML a una DATATABLE
     * _______________________________________________________________________________________
     */
    /* tabla mapa C */

    void leeTablaTipoC(List tabla) {
        // Reads tabla6 rows from child elements rather than attributes: simb, sector, hora, ult,
        // ant, var, aper, max, min and numa fill dat1 to dat10 in that order.
        String sDat1 = null, sDat2 = null;
        Object sDat3 = null, sDat4 = null, sDat5 = null, sDat6 = null;
        String sDat7 = null, sDat8 = null, sDat9 = null, sDat10 = null;
        String sTitulo = null;
        Color colorVar = new Color(1);
        Iterator i = tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            if (tab.size() < 1) {
                mostrarXml = true;
                System.out.println("No vienen datos para tabla 6, Dow Jones");
            }
            int ix = 0;
            Iterator t = tab.iterator();
            // The blink array is sized to this element's rows and rebuilt for each element, so
            // with several tabla6 elements only the last one's values remain; it holds the raw
            // simb, hora and ult text.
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
                // The first row's variation uses the one-argument ColorDataPortada constructor and
                // leaves colorVar unchanged; later rows use the two-argument form and take its
                // m_color.
                if (ix == 0) {
                    sDat6 = new ColorDataPortada(lista.getChildText("var"));
                } else {
                    ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                    sDat6 = cdp;
                    colorVar = cdp.m_color;
                }
                sDat7 = lista.getChildText("aper");
                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                sDat10 = lista.getChildText("numa");

                //Para volver String a Object con color.
                sDat3 = new ColorDataPortada(sDat3.toString());
                // Time and previous price are wrapped with the one-argument constructor on every
                // row; the last price uses it only on the first row and is otherwise coloured with
                // colorVar from the same row's variation.
                sDat5 = new ColorDataPortada(sDat5.toString());
                if (ix == 0) {
                    sDat4 = new ColorDataPortada(sDat4.toString());
                } else {
                    sDat4 = new ColorDataPortada(colorVar, sDat4.toString());
                }
                ix++;
                boolean encontrado = false;
                int nindice = 0;
                // Same duplicate search as leeTablaTipoAB, over all eleven fields and with the
                // same outcome: a match replaces index nindice in both lists, otherwise the row is
                // appended to listaC6 and put at the front of listaT6.
                for (int j = 0; j < listaT6.size(); j++) {
                    EtiqTablaC sc = (EtiqTablaC) listaT6.get(j);
                    if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat3.equals(sDat3) && sc.dat4.equals(sDat4) && sc.dat5.equals(sDat5) && sc.dat6.equals(sDat6) && sc.dat7.equals(sDat7) && sc.dat8.equals(sDat8) && sc.dat9.equals(sDat9) && sc.dat10.equals(sDat10)) {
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
        // Same hidden-table rule as for tables 1, 4 and 5: the previous snapshot becomes the new
        // array.
        if (!tabla6.isVisible()) {
            cBAnt06 = cBlink06;
        }
        tabla6.setVisible(true);
        tabla6.repaint();
        tb6.setTitle(sTitulo);
        // tabla6 passes 1 as the blink renderer's starting row, whereas tables 1, 4 and 5 and the
        // live-update path in the receive callback pass 0.
        blink(tabla6, cBlink06, cBAnt06, 1); //BlinkT06
    }
}
