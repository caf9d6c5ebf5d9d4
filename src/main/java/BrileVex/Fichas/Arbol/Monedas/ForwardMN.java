/*
 * Shows three quote tables (symbol, time, last value), filled first from an XML document and then
 * updated live from a WebSync channel. jbInit creates the lists and tables, loads the XML through
 * ActualizaForward, styles each table with caracTablas (which creates the BlinkVF renderers), lays
 * out the panels and only then subscribes, so every push finds its renderer in place. Each push
 * goes to GestionPush, which picks table 1, 2 or 3 by instrument type, rewrites the time and value
 * of rows whose first column matches the pushed name, and starts a blink on a new thread. The
 * listaC lists are the shared state: the table models read and write them, and both the XML
 * loaders and the push handler go through those models or lists. Disabling the panel cancels the
 * subscription once, through the property-change listener.
 */
package BrileVex.Fichas.Arbol.Monedas;

import CalleTor.Indices.Indices;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.Formato;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;

import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 *<p>Title: Visor de Forward </p>
 * <p>Description: muestra la ficha de forward</p>
 */
public class ForwardMN extends JPanel {
    
    final String codigoClase = "classC1711";
    
    /**
     * cFondoTotal is used for every panel, the table backgrounds, the grid lines and the selection
     * background, so a selected row differs from an unselected one only if a renderer changes it;
     * the text is white in both cases.
     */
    private final Color cFondoTotal=new Color(0x141243), cFondoTitulo=new Color(0xeeeeee);
    String sIconBlank="img/spacer.gif";
    ImageIcon ICON_BLANK=null;
    JScrollPane jsp =new JScrollPane(),jsp1=new JScrollPane(),jsp2=new JScrollPane();
    JScrollPane jsp3=new JScrollPane(),jspFinal=new JScrollPane();
    
    JPanel pPrincipal=new JPanel(),pPrincipal1=new JPanel(), pPrincipal2=new JPanel(),
            pSup=new JPanel(), pCent=new JPanel(), pInf= new JPanel(),pInf1= new JPanel(),pInf2=new JPanel(),
            panelFinal=new JPanel(),
            pCentA=new JPanel(),pCentB=new JPanel(), panel1=new JPanel(),panel2=new JPanel(),panel3=new JPanel(),
            p0=new JPanel(), p3=new JPanel() , p4=new JPanel() , p5=new JPanel() , p6=new JPanel();
    
    
    
    JTable tabla1,tabla2,tabla3;
    JLabel tb1,tb2,tb3;
    String[] columnA = { "", "", "" };
    String[] columnB = { "", "" };
    /**
     * All three models take their column count from this array, so its length fixes the tables at
     * three columns; caracTablas reads columns 0, 1 and 2 and needs at least that many.
     */
    public String[] columnC = { "", "", "" };
    /**
     * For each table N, listaCN backs the table model, while listaTN is searched during XML
     * loading to find an existing identical row to replace.
     */
    List listaT1,listaT2,listaT3,listaC1,listaC2 ,listaC3;
    TableColumn column1 , column3 ;
    TableColumn column4=null;
    DefaultTableCellRenderer renderIzq=new DefaultTableCellRenderer(), renderDer=new DefaultTableCellRenderer(), renderColor=new DefaultTableCellRenderer();
    Date fechaActual=new Date();
    SimpleDateFormat formato=new SimpleDateFormat("dd.MM.yyyy");
    String name;
    BuscarXml bus= new BuscarXml();
    // datos blinking
    Object[][] cBlink06,previousBlinkRows1,cBlink07,previousBlinkRows2,cBlink08,previousBlinkRows3,cBlink09,cBAnt09;
    String linkGraf="false", linkFicha="false";
    Barra barra;
    Cursor cursorAntiguo;
    /**
     * Enable is a one-shot flag: once the listener has cancelled the subscription it is set false
     * and later events are ignored.
     */
    boolean mostrarXml=false,Enable=true;
    
    CargaArch cArch=null;
    Vector vIndices;
    JSONParser parser = new JSONParser();
    /**
     * These stay null until caracTablas runs for the matching table number; hacerBlink skips the
     * blink while its renderer is still null.
     */
    public TableCellRenderer blinkCellRenderer1 = null;
    public TableCellRenderer blinkCellRenderer2 = null;
    public TableCellRenderer blinkCellRenderer3 = null;
    @Override
    public void update (Graphics g){
        paint(g);
    }
    
    /**
     *Constructor
     */
    public ForwardMN() {
        // Builds everything at once: jbInit loads the XML, lays out the tables and subscribes; an
        // exception is only printed, so the panel can be left partly built.
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    /**
     * constructor con tipo de ventana
     * @param clase_tipo
     */
    public ForwardMN(String clase_tipo) {
        // Leaves the panel disabled and does not run jbInit; for instances made this way,
        // iniciaClase is the shown path that loads the data, builds the tables and subscribes.
        try {
            this.setEnabled(false);
            
            if (clase_tipo.equals("classHome7")){
                
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    public void iniciaClase() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // comienzo de suscripcion y gestion del Push recibido
    public final void iniciarSuscripcion() {
        try {
            // Subscribes on the shared PelviNex.websync.client to the same channel that
            // terminarSuscripcion later leaves; the three callbacks log success, log failure and
            // request a retry, and pass each received message to GestionPush.
            PelviNex.websync.client.subscribe(new SubscribeArgs("/VF65FORWARDCL") {
                {
                    setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                        @Override
                        public void invoke(SubscribeSuccessArgs e) {
                            System.out.println("Suscrito a /ForwardMN.");
                        }
                    });
                    setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                        @Override
                        public void invoke(SubscribeFailureArgs e) {
                            System.out.println("No se pudo suscribir a /ForwardMN");
                            System.out.println(e.getException().getMessage());
                            // Whether the client retries the failed subscription is taken from
                            // ConfigGlobal.websync_retry_on_failure.
                            e.setRetry(ConfigGlobal.websync_retry_on_failure);
                        }
                    });
                    setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                        @Override
                        public void invoke(SubscribeReceiveArgs e) {
                            try {
                                // The payload must be a JSON object; a JSON null parses to null
                                // and is skipped below, and only ParseException and
                                // NumberFormatException are caught here, so a payload that parses
                                // to an array fails the cast with an exception that leaves this
                                // handler.
                                JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                                if (resultado != null) {
                                    // Recuperamos datos
                                    GestionPush(resultado);
                                }
                            }
                            catch (ParseException ex1) {
                                System.out.println(ex1);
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
            Logger.getLogger(Indices.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    public void terminarSuscripcion(){
        try {
            // Cancels the channel opened by iniciarSuscripcion; it is reached from the
            // property-change listener when the panel becomes disabled.
            PelviNex.websync.client.unsubscribe(new UnsubscribeArgs("/VF65FORWARDCL") {
                {
                    setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        @Override
                        public void invoke(UnsubscribeSuccessArgs e) {
                            System.out.println("Suscripción cancelada: /ForwardMN");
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
            Logger.getLogger(ForwardMN.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Manejador de los nodos entregados a traves de /VF65FORWARDCL
     * @param resultado
     */
    private void GestionPush  (JSONObject resultado){
        // tipo_instrumento chooses the target: EURUSD updates table 1, JPYUSD table 2, GBPUSD
        // table 3; any other value leaves largo_tabla at 0, so the loop below does nothing. A
        // missing key, a short fecha or a non-numeric tendencia throws inside this try and is only
        // printed.
        try {
            // Cargamos los datos de la tabla en una lista auxiliar
            Object[][] cBAnt01 = new Object[Math.max(tableModelCI1.getRowCount(),
                    Math.max(tableModelCI2.getRowCount(), tableModelCI3.getRowCount()))][3];
            String tipo_instrumento = resultado.get("tipo_instrumento").toString();
            int largo_tabla = 0;
            if (tipo_instrumento.equals("EURUSD")) {
                largo_tabla = tableModelCI1.getRowCount();
                for (int i = 0; i < largo_tabla; i++) {
                    EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC1.get(i);
                    cBAnt01[i][0] = sn.dat1;
                    cBAnt01[i][1] = sn.dat3;
                    cBAnt01[i][2] = sn.dat4;
                }
            } else if (tipo_instrumento.equals("JPYUSD")) {
                largo_tabla = tableModelCI2.getRowCount();
                for (int i = 0; i < largo_tabla; i++) {
                    EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC2.get(i);
                    cBAnt01[i][0] = sn.dat1;
                    cBAnt01[i][1] = sn.dat3;
                    cBAnt01[i][2] = sn.dat4;
                }
            } else if (tipo_instrumento.equals("GBPUSD")) {
                largo_tabla = tableModelCI3.getRowCount();
                for (int i = 0; i < largo_tabla; i++) {
                    EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC3.get(i);
                    cBAnt01[i][0] = sn.dat1;
                    cBAnt01[i][1] = sn.dat3;
                    cBAnt01[i][2] = sn.dat4;
                }
            }
            // Recorremos las tablas en busca del nombre
            for (int i = 0; i < largo_tabla; i++) {
                String nemo_tabla = "";
                if (tipo_instrumento.equals("EURUSD")) {
                    // The comparison is case-insensitive: both the table's column 0 and the pushed
                    // nombre are lower-cased before compareTo.
                    nemo_tabla = tableModelCI1.getValueAt(i, 0).toString().toLowerCase();
                    String nemo_push = resultado.get("nombre").toString().toLowerCase();
                    // On a match, the time column gets characters 11 to 18 of fecha (for a value
                    // shaped like yyyy-MM-dd HH:mm:ss that is HH:mm:ss), and the value column gets
                    // ultimo passed through Formato.formatearNumero4Dec. The cells are written
                    // before tendencia is parsed, so a bad tendencia leaves the new values shown
                    // but starts no blink.
                    if (nemo_tabla.compareTo(nemo_push) == 0) {
                        // Obtenemos la fila para ser actualizada
                        EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC1.get(i);
                        
                        //Actualizamos la tabla
                        tableModelCI1.setValueAt((resultado.get("fecha").toString()).substring(11, 19), i, 1);
                        tableModelCI1.setValueAt(Formato.formatearNumero4Dec(resultado.get("ultimo").toString()), i, 2);
                        
                        // tendencia is passed to the blink and selects its colour scheme.
                        int tendencia = Integer.parseInt(resultado.get("tendencia").toString());
                        
                        // Llamada del Blink
                        hacerBlink(tabla1, i, tendencia, resultado.get("nemotecnico").toString(), 1);
                    }
                } else if (tipo_instrumento.equals("JPYUSD")) {
                    // Same update as the EURUSD branch, against tableModelCI2, listaC2 and tabla2.
                    nemo_tabla = tableModelCI2.getValueAt(i, 0).toString().toLowerCase();
                    String nemo_push = resultado.get("nombre").toString().toLowerCase();
                    if (nemo_tabla.compareTo(nemo_push) == 0) {
                        // Obtenemos la fila para ser actualizada
                        EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC2.get(i);
                        
                        //Actualizamos la tabla
                        tableModelCI2.setValueAt((resultado.get("fecha").toString()).substring(11, 19), i, 1);
                        tableModelCI2.setValueAt(Formato.formatearNumero4Dec(resultado.get("ultimo").toString()), i, 2);
                        
                        int tendencia = Integer.parseInt(resultado.get("tendencia").toString());
                        
                        // Llamada del Blink
                        hacerBlink(tabla2, i, tendencia, resultado.get("nemotecnico").toString(), 2);
                    }
                } else if (tipo_instrumento.equals("GBPUSD")) {
                    // Same update as the EURUSD branch, against tableModelCI3, listaC3 and tabla3.
                    nemo_tabla = tableModelCI3.getValueAt(i, 0).toString().toLowerCase();
                    String nemo_push = resultado.get("nombre").toString().toLowerCase();
                    if (nemo_tabla.compareTo(nemo_push) == 0) {
                        // Obtenemos la fila para ser actualizada
                        EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC3.get(i);
                        
                        //Actualizamos la tabla
                        tableModelCI3.setValueAt((resultado.get("fecha").toString()).substring(11, 19), i, 1);
                        tableModelCI3.setValueAt(Formato.formatearNumero4Dec(resultado.get("ultimo").toString()), i, 2);
                        
                        int tendencia = Integer.parseInt(resultado.get("tendencia").toString());
                        
                        // Llamada del Blink
                        hacerBlink(tabla3, i, tendencia, resultado.get("nemotecnico").toString(), 3);
                    }
                }
            }
        }
        catch (Exception ex){
            System.out.println("Error en /ForwardMN: " + CustomMensajeError.getStackTraceCustom(ex));
        }
        
    }
    
    /** Metodo para iniciar el blink de las filas actualizadas
     * Crea un hilo con los datos llamados (tabla, fila, tendencia, instrumento)
     * @param tabla (JTabla)
     * @param fila (Fila a modificar y causar blink)
     * @param tendencia (Tendencia para el tipo de esquema de colores del blink)
     * @param nemo (Nemo del activo, para un mejor manejo de esquema de colores)
     * @param numero_tabla (Tabla cuyo renderer hace el blink: 1, 2 o 3)
     */
    private void hacerBlink (final JTable tabla, final int fila, final int tendencia, final String nemo, final int numero_tabla){
        // Each blink runs on its own new thread, so the push handler returns without waiting for
        // it; several rapid pushes start several threads.
        Thread hilo = new Thread() {
            @Override
            public void run(){
                try{
                    BlinkVF obj_blink = null;
                    // numero_tabla picks the renderer made by caracTablas for that table; a number
                    // outside 1 to 3 leaves obj_blink null.
                    if(numero_tabla == 1){
                        obj_blink = (BlinkVF) blinkCellRenderer1;
                    }else if(numero_tabla == 2){
                        obj_blink = (BlinkVF) blinkCellRenderer2;
                    }else if(numero_tabla == 3){
                        obj_blink = (BlinkVF) blinkCellRenderer3;
                    }
                    if(obj_blink!=null){
                        // The renderer is passed both as the receiver and as the first argument,
                        // together with the row, trend, symbol and table.
                        obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, tabla, 0);
                    }
                }catch(Exception ex){
                    System.out.println("Error hacerBlink: " + ex.getMessage());
                }
            }
        };
        hilo.start();
    }
    
    
    /**
     * The order of steps matters: lists before tables (the models read the lists), tables and
     * labels before the XML load (the loaders set labels and table visibility), data before
     * caracTablas, and the subscription last, after all three BlinkVF renderers exist.
     */
    private void jbInit() {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
        
        // The name derived from this class is the key that bus.getXml uses below to fetch this
        // panel's XML.
        name = bus.ObtenerNom (getClass());
        cArch=new CargaArch();
        //iniciando el icono blanco
        ICON_BLANK= cArch.configImg(sIconBlank);
        
        //configurando ubicación de texto dentro de celdas
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        
        renderColor.setForeground(Color.lightGray);
        
        tb1 = new JLabel();
        tb2 = new JLabel();
        tb3 = new JLabel();
        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT3 = new ArrayList();
        // These are copies of just-created empty lists, so each listaC starts empty and is a
        // different list object from its listaT.
        listaC1= new ArrayList(listaT1);
        listaC2= new ArrayList(listaT2);
        listaC3= new ArrayList(listaT3);
        
        // The three anonymous models are field initialisers, so they already exist here; they read
        // listaC1 to listaC3, which were created just above.
        tabla1 = new JTable(tableModelCI1);
        tabla2 = new JTable(tableModelCI2);
        tabla3 = new JTable(tableModelCI3);
        
        
        
        tb1.setBorder(new CompoundBorder(tb1.getBorder(), new EmptyBorder(0,0,10,0)));
        tb2.setBorder(new CompoundBorder(tb2.getBorder(), new EmptyBorder(0,0,10,0)));
        tb3.setBorder(new CompoundBorder(tb3.getBorder(), new EmptyBorder(0,0,10,0)));
        
        
        // The root element's document is handed to ActualizaForward, which fills all three tables
        // from its tabla1, tabla2 and tabla3 children.
        Element raiz = bus.getXml(name);
        ActualizaForward(raiz.getDocument());
        
        
        pSup.setBackground(cFondoTotal);
        p0.setBackground(cFondoTotal);
        pInf.setBackground(cFondoTotal);
        pInf1.setBackground(cFondoTotal);
        pInf2.setBackground(cFondoTotal);
        
        panel1.setBackground(cFondoTotal);
        panel2.setBackground(cFondoTotal);
        panel3.setBackground(cFondoTotal);
        
        // Styling runs after the data load; it also installs the BlinkVF renderer that later
        // pushes for this table rely on.
        caracTablas( tabla1 , 1);
        
        panel1.setLayout(new BoxLayout(panel1, javax.swing.BoxLayout.Y_AXIS));
        
        panel1.add(tb1);
        panel1.add(tabla1);
        // A one-pixel right border in 0xFFB400 separates the first and second table panels; the
        // third panel gets none.
        pInf.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0xFFB400)));
        pInf.add(panel1);
        
        caracTablas( tabla2 , 2);
        panel2.setLayout(new BoxLayout(panel2, javax.swing.BoxLayout.Y_AXIS));
        
        panel2.add(tb2);
        panel2.add(tabla2);
        pInf1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0xFFB400)));
        pInf1.add(panel2);
        
        caracTablas( tabla3 , 3);
        
        panel3.setLayout(new BoxLayout(panel3, javax.swing.BoxLayout.Y_AXIS));
        
        panel3.add(tb3);
        panel3.add(tabla3);
        pInf2.add(panel3);
        
        // Sets the layouts and fixed sizes; it has no arguments, so it adds to, and does not
        // replace, Component's setSize(int, int) and setSize(Dimension).
        setSize();
        
        // panel central y tercero son parte del principal
        pCentA.add(p0);
        pCent.add(pCentA);
        pCent.add(pCentB);
        pCent.setBackground(cFondoTotal);
        pCentA.setBackground(cFondoTotal);
        
        
        // además cada panel independiente sera parte de pprincipal
        pPrincipal.add(pInf);
        pPrincipal.setBackground(cFondoTotal);
        pPrincipal1.add(pInf1);
        pPrincipal1.setBackground(cFondoTotal);
        pPrincipal2.add(pInf2);
        pPrincipal2.setBackground(cFondoTotal);
        pCentB.setBackground(cFondoTotal);
        
        // JScrollPane contendrá todo el sistema
        jspFinal.setViewportView(panelFinal);
        jspFinal.setBackground(cFondoTotal);
        
        // panelFinal se usará en el JScrollPane y será parte del sistema principal
        panelFinal.setBackground(cFondoTotal);
        
        // panelFinal, shown through jspFinal, is where the three table panels end up, placed side
        // by side by JPanel's default FlowLayout; a Swing component has one parent, so this add
        // takes each panel out of any container it was added to before.
        panelFinal.add(pInf);
        panelFinal.add(pInf1);
        panelFinal.add(pInf2);
        this.setDoubleBuffered(true);
        add(jspFinal);
        // The listener is attached only after layout; the subscription is started as the last step
        // of jbInit.
        this.addPropertyChangeListener(pcl);
        
        // Inicialización de los canales WebSync
        iniciarSuscripcion();
        
    }
    /**
     * Reacts to every property change on this panel, not only the enabled one; the first event
     * seen while the panel is disabled cancels the subscription, and the flag stops any second
     * cancellation.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            
            if(Enable){
                JPanel jp=(JPanel)evt.getSource();
                if(!jp.isEnabled()){   // Se cierra aplicación
                    Enable=false;
                    // Al deshabilitarse el panel se cancela la suscripción
                    terminarSuscripcion();
                    
                    
                }
            }
        }
    };
    
    /**
     * corrige size de paneles
     */
    public void setSize()
    {   
        
        // higthCA = max(100, 100, 0) + 30 = 130 pixels, the fixed height used for p0 and pCentA
        // below.
        int higthCA=getHeigth(100,100,0)+30; /*alturas fijas de las tablas 1 y 2 */
        p0.setLayout(new GridLayout());
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pInf.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
        pInf1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
        pInf2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.X_AXIS));
        pPrincipal1.setLayout(new BoxLayout(pPrincipal1, BoxLayout.X_AXIS));
        pPrincipal2.setLayout(new BoxLayout(pPrincipal2, BoxLayout.X_AXIS));
        
        p0.setPreferredSize(new Dimension(200,  higthCA));
        p0.setMaximumSize(new Dimension(200,  higthCA));
        pCentA.setPreferredSize(new Dimension(630, higthCA));
        pCentA.setMaximumSize(new Dimension(630, higthCA));
        pSup.setPreferredSize(new Dimension(640, 20));
        pSup.setMaximumSize(new Dimension(640, 20));
        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf1.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf2.setAlignmentX(Component.LEFT_ALIGNMENT);
        // This panel stacks its children vertically; jspFinal is the only child added to it in
        // jbInit.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        // Preferred and maximum size are both 630 by 430, so a BoxLayout parent will not stretch
        // this panel beyond that.
        this.setPreferredSize(new Dimension(630,  430));
        this.setMaximumSize(new Dimension(630,  430));
        
        
    }
    /**
     * Returns the largest of the three values, but never less than 0 because vfinal starts at 0:
     * (100, 100, 0) gives 100, and (-5, -3, -1) gives 0.
     */
    public int getHeigth(int first, int second, int third)
    {   
        int vfinal=0;
        if(first>vfinal)vfinal=first;
        if(second>vfinal)vfinal=second;
        if(third>vfinal)vfinal=third;
        return vfinal;
    }
    /**
     * Turns each element's val01, val02 and val03 attributes into one three-cell row; a missing
     * attribute gives a null cell, and an empty list gives a zero-length array.
     */
    Object[][] leeTablaTipoBlink(List eB){
        
        Object[][] cBlink= new Object[eB.size()][3];
        Iterator i= eB.iterator();
        int s=0;
        while(i.hasNext()){
            Element eBlink=(Element)i.next();
            cBlink[s][0]= eBlink.getAttributeValue("val01");
            cBlink[s][1]= eBlink.getAttributeValue("val02");
            cBlink[s][2]= eBlink.getAttributeValue("val03");
            s++;
        }
        return cBlink;
    }
    /**
     * seteando propiedades de las tablas
     */
    public void caracTablas(JTable table,int numero_tabla)
    {
        
        // Column indexes 0 to 2 must exist, or getColumn throws. The column1, column3 and column4
        // fields are overwritten on each call, so after jbInit they hold the columns of table 3.
        table.setVisible(true);
        table.setBackground(cFondoTotal);
        table.setForeground(Color.white);
        table.setFont(new java.awt.Font("Dilalog", Font.PLAIN, 11));
        table.setGridColor(cFondoTotal);
        //modificar el color de texto y background cuando está seleccionado
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);
        DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
        renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        
        //inicializando la columna 0 - noformato especial
        column1 = table.getColumnModel().getColumn(0);
        column1.setResizable(false);
        column1.setCellRenderer(renderIzq);
        column1.setPreferredWidth(90);
        
        // For table numbers 1 to 3, the left-aligned renderer set on column 0 just above is
        // replaced by a new BlinkVF, which also becomes the table's default renderer for Object
        // cells; any other number keeps renderIzq and creates no blink renderer.
        if(numero_tabla == 1){
            
            blinkCellRenderer1 = new BlinkVF(table);
            table.setDefaultRenderer(Object.class, blinkCellRenderer1);
            
            column1.setCellRenderer((BlinkVF)blinkCellRenderer1);
            
        }else if(numero_tabla == 2){
            blinkCellRenderer2 = new BlinkVF(table);
            table.setDefaultRenderer(Object.class, blinkCellRenderer2);
            
            column1.setCellRenderer((BlinkVF)blinkCellRenderer2);
        }else if(numero_tabla == 3){
        
            blinkCellRenderer3 = new BlinkVF(table);
            table.setDefaultRenderer(Object.class, blinkCellRenderer3);
            
            column1.setCellRenderer((BlinkVF)blinkCellRenderer3);
        }
        
        
        
        
        
        //inicializando 1 columna
        column3 = table.getColumnModel().getColumn(1);
        column3.setPreferredWidth(60);
        column3.setResizable(false);
        // Columns 1 and 2 share the one ColorTableCellRendererPortada instance created above,
        // drawn right to left.
        column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
        
        
        //inicializando 2 columna
        column4 = table.getColumnModel().getColumn(2);
        column4.setPreferredWidth(60);
        column4.setResizable(false);
        column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
    }


    /**
     * The three models differ only in the list they wrap: column 0 maps to dat1, column 1 to dat3
     * and column 2 to dat4, and no cell is editable from the table.
     */
    TableModel tableModelCI1 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnC[col];
        }
        public int getRowCount() {
            return listaC1.size();
        }
        public int getColumnCount() {
            return columnC.length;
        }
        public Object getValueAt(int row, int col) {
            // An empty list yields null for any cell, and a column outside 0 to 2 also yields
            // null.
            if (!listaC1.isEmpty()) {
                EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC1.get(row);
                switch (col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat3;
                    case 2: return sn.dat4;
                }
            }
            return null;
        }
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        // The value is cast to String, so a non-String value throws ClassCastException; the stored
        // row object is changed in place.
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC1.get(row);
            switch (col) {
                case 0: sn.dat1 = (String) value; break;
                case 1: sn.dat3 = (String) value; break;
                case 2: sn.dat4 = (String) value; break;
            }
            // The same object is stored back, and fireTableCellUpdated makes the JTable repaint
            // just that cell.
            listaC1.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    TableModel tableModelCI2 = new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnC[col];
        }
        public int getRowCount() {
            return listaC2.size();
        }
        public int getColumnCount() {
            return columnC.length;
        }
        public Object getValueAt(int row, int col) {
            if (!listaC2.isEmpty()) {

                EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC2.get(row);

                switch (col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat3;
                    case 2: return sn.dat4;
                }
            }
            return null;
        }
        public boolean isCellEditable(int row, int col) {

            return false;
        }
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC2.get(row);
            switch (col) {
                case 0: sn.dat1 = (String) value; break;
                case 1: sn.dat3 = (String) value; break;
                case 2: sn.dat4 = (String) value; break;
            }
            listaC2.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    TableModel tableModelCI3= new AbstractTableModel() {
        public String getColumnName(int col) {
            return columnC[col];
        }
        public int getRowCount() {
            return listaC3.size();
        }
        public int getColumnCount() {
            return columnC.length;
        }
        public Object getValueAt(int row, int col) {
            if (!listaC3.isEmpty()) {
                EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC3.get(row);
                switch (col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat3;
                    case 2: return sn.dat4;
                }
            }
            return null;
        }
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC3.get(row);
            switch (col) {
                case 0: sn.dat1 = (String) value; break;
                case 1: sn.dat3 = (String) value; break;
                case 2: sn.dat4 = (String) value; break;
            }
            listaC3.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    
    /**
     * Clears both lists of every table before reloading, so a second call replaces the rows
     * instead of appending to them.
     */
    public void ActualizaForward(Document doc) {
        
        listaC1.clear();
        listaT1.clear();
        listaC2.clear();
        listaT2.clear();
        listaC3.clear();
        listaT3.clear();
        
        Element raiz = doc.getRootElement();
        // Each loader reads every child with its tag: tabla1 into table 1, tabla2 into table 2 and
        // tabla3 into table 3; a missing tag gives an empty list and that table stays empty.
        leeTablaTipoC(raiz.getChildren("tabla1"));
        leeTablaTipoC1(raiz.getChildren("tabla2"));
        leeTablaTipoC2(raiz.getChildren("tabla3"));
        
    }
    
    /**
     * Each tabla1 element sets the label's text and icon and adds its col rows; with several
     * tabla1 elements the label shows the last title, and cBlink06 holds only the last element's
     * rows.
     */
    void leeTablaTipoC(List tabla){
        String sDat1 = null;
        Object sDat3 = null, sDat4 = null;
        String sTitulo= null,sTituloR=null;
        Color cFondoTabla=new Color(0x000001);
        
        Iterator i= tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo= e.getChildText ("titulo");
            // Each table element needs a titulo child; without one getChild returns null and this
            // line throws, which stops the load in jbInit.
            sTituloR= e.getChild("titulo").getAttributeValue("img");
            ImageIcon iIcon7= cArch.configImg(sTituloR);
            tb1.setText(sTitulo);
            tb1.setIcon(iIcon7);
            tb1.setForeground(new Color(0xFFB400));
            List tab = e.getChildren ("col");
            // An element with no col children sets mostrarXml, prints a message and adds no rows;
            // cBlink06 then becomes a zero-length array.
            if (tab.size() < 1)
            {   mostrarXml = true;
                System.out.println("No vienen datos para tabla 1");
            }
            int ix=0;
            Iterator t= tab.iterator();
            // cBlink06 keeps the raw simb, hora and ult text of the current element's rows, one
            // row per col, in XML order.
            cBlink06= new Object[tab.size()][3];
            while(t.hasNext()){
                Element lista=(Element)t.next();
                
                // SETEANDO CELDA BLINK CLASS
                cBlink06[ix][0] = lista.getChildText ("simb");
                cBlink06[ix][1] = lista.getChildText ("hora");
                cBlink06[ix][2] = lista.getChildText ("ult");
                sDat1 = lista.getChildText ("simb");
                sDat3 = lista.getChildText ("hora");
                sDat4 = lista.getChildText ("ult");
                
                ix++;
                boolean encontrado=false;
                int nindice=0;
                
                // Looks for an existing entry whose title and three values are all equal, so an
                // exact repeat in the XML replaces the earlier row instead of adding a second one:
                // two identical col entries give a single row.
                for(int j=0; j<listaT1.size();j++){
                    EtiqTablaCIGlobales sc = (EtiqTablaCIGlobales)listaT1.get(j);
                    if(sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat3.equals(sDat3)
                            && sc.dat4.equals(sDat4)) {
                        encontrado=true;
                        nindice=j;
                        break;
                    }
                }
                // The found index is used in both lists, which relies on listaC1 and listaT1
                // holding the same rows in the same order.
                if (encontrado){
                    EtiqTablaCIGlobales sc = new EtiqTablaCIGlobales(sTitulo, sDat1, sDat3, sDat4);
                    listaC1.set(nindice,sc);
                    listaT1.set(nindice,sc);
                }
                else{
                    EtiqTablaCIGlobales sc = new EtiqTablaCIGlobales(sTitulo, sDat1, sDat3, sDat4);
                    listaC1.add(sc);
                    listaT1.add(sc);
                }
            }
        }
        // The snapshot is copied to previousBlinkRows1 only when the table is hidden at this
        // point; the table is then made visible and repainted.
        if(!tabla1.isVisible())
            previousBlinkRows1= cBlink06;
        tabla1.setVisible(true);
        tabla1.repaint();
        
    }
    
    /**
     * Same loading as leeTablaTipoC, for tabla2 elements into tb2, listaC2 and listaT2.
     */
    void leeTablaTipoC1(List tabla){
        String sDat1 = null;
        Object sDat3 = null, sDat4 = null;
        
        String sTitulo= null,sTituloR=null;
        Color cFondoTabla=new Color(0x000001);
        Iterator i= tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo= e.getChildText ("titulo");
            sTituloR= e.getChild("titulo").getAttributeValue("img");
            ImageIcon iIcon7= cArch.configImg(sTituloR);
            
            tb2.setIcon(iIcon7);
            tb2.setText(sTitulo);
            tb2.setForeground(new Color(0xFFB400));
            List tab = e.getChildren ("col");
            if (tab.size() < 1)
            {   mostrarXml = true;
                System.out.println("No vienen datos para tabla 6, Dow Jones");
            }
            int ix=0;
            Iterator t= tab.iterator();
            
            cBlink07= new Object[tab.size()][3];
            while(t.hasNext()){
                Element lista=(Element)t.next();
                cBlink07[ix][0] = lista.getChildText ("simb");
                cBlink07[ix][1] = lista.getChildText ("hora");
                cBlink07[ix][2] = lista.getChildText ("ult");
                sDat1 = lista.getChildText ("simb");
                sDat3 = lista.getChildText ("hora");
                sDat4 = lista.getChildText ("ult");
                // The hora value is wrapped in a ColorDataPortada before it is compared and
                // stored, so finding a repeated row depends on that class's equals, and the model
                // returns the wrapper, not a String, for column 1.
                sDat3 = new ColorDataPortada(sDat3.toString());
                
                ix++;
                boolean encontrado=false;
                int nindice=0;
                for(int j=0; j<listaT2.size();j++){
                    EtiqTablaCIGlobales sc = (EtiqTablaCIGlobales)listaT2.get(j);
                    if(sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat3.equals(sDat3)
                            && sc.dat4.equals(sDat4)) {
                        encontrado=true;
                        nindice=j;
                        break;
                    }
                }
                if (encontrado){
                    EtiqTablaCIGlobales sc = new EtiqTablaCIGlobales(sTitulo, sDat1, sDat3, sDat4);
                    listaC2.set(nindice,sc);
                    listaT2.set(nindice,sc);
                }
                else{
                    EtiqTablaCIGlobales sc = new EtiqTablaCIGlobales(sTitulo, sDat1, sDat3, sDat4);
                    listaC2.add(sc);
                    listaT2.add(nindice, sc);
                }
            }
        }
        if(!tabla2.isVisible())
            previousBlinkRows2= cBlink07;
        tabla2.setVisible(true);
        tabla2.repaint();
    }
    
    /**
     * Same loading as leeTablaTipoC1, for tabla3 elements into tb3, listaC3 and listaT3, including
     * the ColorDataPortada wrapping of hora.
     */
    void leeTablaTipoC2(List tabla){
        String sDat1 = null;
        Object sDat3 = null, sDat4 = null;
        
        String sTitulo= null,sTituloR=null;
        Color cFondoTabla=new Color(0x000001);
        Iterator i= tabla.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo= e.getChildText ("titulo");
            sTituloR= e.getChild("titulo").getAttributeValue("img");
            ImageIcon iIcon7= cArch.configImg(sTituloR);
            tb3.setText(sTitulo);
            tb3.setIcon(iIcon7);
            tb3.setForeground(new Color(0xFFB400));
            List tab = e.getChildren ("col");//columnas
            if (tab.size() < 1)
            {   mostrarXml = true;
                System.out.println("No vienen datos para tabla 3");
            }
            
            int ix=0;
            Iterator t= tab.iterator();
            cBlink08= new Object[tab.size()][3];
            while(t.hasNext()){
                
                Element lista=(Element)t.next();
                cBlink08[ix][0] = lista.getChildText ("simb");
                cBlink08[ix][1] = lista.getChildText ("hora");
                cBlink08[ix][2] = lista.getChildText ("ult");
                
                sDat1 = lista.getChildText ("simb");
                sDat3 = lista.getChildText ("hora");
                sDat4 = lista.getChildText ("ult");
                // As in table 2, hora is wrapped before comparison and storage; cBlink08 keeps the
                // unwrapped text.
                sDat3 = new ColorDataPortada(sDat3.toString());
                ix++;
                
                boolean encontrado=false;
                int nindice=0;
                for(int j=0; j<listaT3.size();j++){
                    EtiqTablaCIGlobales sc = (EtiqTablaCIGlobales)listaT3.get(j);
                    if(sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat3.equals(sDat3)
                            && sc.dat4.equals(sDat4)) {
                        encontrado=true;
                        nindice=j;
                        break;
                    }
                }
                if (encontrado){
                    EtiqTablaCIGlobales sc = new EtiqTablaCIGlobales(sTitulo, sDat1, sDat3, sDat4);
                    listaC3.set(nindice,sc);
                    listaT3.set(nindice,sc);
                }
                else{
                    EtiqTablaCIGlobales sc = new EtiqTablaCIGlobales(sTitulo, sDat1, sDat3, sDat4);
                    listaC3.add(sc);
                    listaT3.add(nindice, sc);
                }
            }
        }
        if(!tabla3.isVisible())
            previousBlinkRows3= cBlink08;
        tabla3.setVisible(true);
        tabla3.repaint();
    }
    
}
