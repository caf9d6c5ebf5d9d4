package Utiles.Alertas;

import BrileVex.Noticias.DespliegaNoticias;
import BrileVex.Noticias.TablaBusqNoticias;
import BrileVex.PanelCentral;

import DorleVan.MListas.MisListas;

import CalleTor.Menu.MenuPuntero;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Sonido;

import PelviNex.Config.CargaArch;
import PelviNex.MenuBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.jdom.Element;

public class AvisaAlertas  extends JFrame {

    private JButton editaAlertas;
    private JButton verNoticias;
    private JButton verAlerta;
    private JButton noticias;
    JLabel titulo1,titulo2,titulo3;
    JLabel label1,label2,label3;

    String strpais = System.getProperty("jnlp.pais");

    Boolean workspace=true;
    Boolean wspace=null;

    String rutaNotic, rutaContenido, user, ses;

    TablaBusqNoticias tablaBusqNot = null;
    JFrame padre;

    BuscarXml bus = new BuscarXml();

    Barra barra = null;

    DespliegaNoticias desNoticias = null;

    String titulo=null,  idNotic=null, textoAlertas=null, estadoAlertas=null;
    String tipoAlerta=null,tituloNot=null,conten=null,idNot1=null;
    String iImagen="img/icono1.gif";
    ImageIcon vfIcon = null;

    String scampana="img/bell.png";
    ImageIcon campana = null;
    String ssimbolo="img/currency.png";
    ImageIcon simbolo = null;
    String snews="img/newspapers.png";
    ImageIcon news = null;
    String sflecha="img/flechaAbajo.jpg";
    ImageIcon flecha = null;
    String sflechaup="img/flechaArriba.jpg";
    ImageIcon flechaup = null;
    String sson="img/volume.png";
    ImageIcon son = null;
    String smute="img/mute.png";
    ImageIcon mut = null;

    String[] al = null;
    String  accion = null;

    String rutaNoticias, conte;


    String rutaAccion;

    /**
     ** JPanels declarados
     */
    JPanel panelPpal, panel1, panel2, botonpanel;

    /**
     ** JButtons declarados
     */
    JButton boton1, boton2, boton3, sonido;
    
    /**
     ** JTable declarada
     */
    JTable tabla;
    
    /**
     ** JScrollPane declarado
     */
    JScrollPane jScrollPane1;
    
    /**
     ** Vector declarado donde seran guardados
     ** los datos de nemotécnicos configurados
     */
    Vector vectAccion;

    /**
     ** Arreglo de String declarados
     */
    String[] accionNemo, arrAccion;

    /**
     ** String declarado donde sera almacenado
     ** cada nemotécnico y precio del Vector
     */
    String vectorAccion;
    
    /**
     ** String declarado contendra
     ** la URL para leer información
     ** Alertas de usuario
     */
    String urlX = "http://alertas.servidor.example/xml_vjava/alertas/";
    
    /**
     * The timers start only after initComponents because their handlers read rutaContenido and
     * rutaNoticias, which are set there.
     */
    public AvisaAlertas (){
        initComponents();
        timer1.start();
        timer2.start();
    }
    
    private void initComponents() {
        setResizable(false);
        setAlwaysOnTop(true);
        
        CargaArch cArch = new CargaArch();
        vfIcon = cArch.configImg(iImagen);
        setIconImage(vfIcon.getImage());
        
        setTitle("Alertas Activas");
        setSize(new Dimension(455, 250));
        
        /**
         ** Se utiliza para que aparezca el Frame
         ** en la parte inferior derecha de la
         ** pantalla
         */
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        // Places the frame at the bottom right. The frame is 455 x 250, so this leaves 15 px to
        // the right and 35 px below it. On a 1920 x 1080 screen it lands at (1450, 795).
        setLocation((int) pantalla.getWidth() - 470, ((int) pantalla.getHeight() - 285));
        
        /**
         ** Se setean los ImageIcon con las rutas 
         ** respectivas de las imagenes correspondientes
         */
        campana = cArch.configImg(scampana);
        news = cArch.configImg(snews);
        simbolo = cArch.configImg(ssimbolo);
        flecha = cArch.configImg(sflecha);
        flechaup = cArch.configImg(sflechaup);
        son = cArch.configImg(sson);
        mut = cArch.configImg(smute);
        
        /**
         ** Se instancia cada JButton y JLabel
         */        
        label1 = new JLabel(news);
        label2 = new JLabel(campana);
        label3 = new JLabel(simbolo);
        
        barra = new Barra();
        
        verAlerta = new JButton();
        noticias = new JButton();
        
        panelPpal = new JPanel();
        panel1 = new JPanel();
        panel2 = new JPanel();
        
        jScrollPane1 = new JScrollPane();
        tabla = new JTable();
        
        botonpanel = new JPanel();
        
        boton1 = new JButton(flechaup);
        boton1.setPreferredSize(new Dimension(30, 16));
        boton1.setBackground(Color.white);
        boton1.setContentAreaFilled(false);
        boton1.setBorder(null);
        boton1.setFocusable(false);
        boton1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        boton1.setToolTipText("Ocultar Noticia");
        
        boton2 = new JButton(flechaup);
        boton2.setPreferredSize(new Dimension(30, 16));
        boton2.setBackground(Color.white);
        boton2.setContentAreaFilled(false);
        boton2.setBorder(null);
        boton2.setFocusable(false);
        boton2.setCursor(new Cursor(Cursor.HAND_CURSOR));
        boton2.setToolTipText("Ocultar Alerta");
        
        boton3 = new JButton(flechaup);
        boton3.setPreferredSize(new Dimension(30, 16));
        boton3.setBackground(Color.white);
        boton3.setContentAreaFilled(false);
        boton3.setBorder(null);
        boton3.setFocusable(false);
        boton3.setCursor(new Cursor(Cursor.HAND_CURSOR));
        boton3.setToolTipText("Ocultar Símbolos");
        
        sonido = new JButton(son);
        sonido.setPreferredSize(new Dimension(16, 16));
        sonido.setBackground(Color.white);
        sonido.setContentAreaFilled(false);
        sonido.setBorder(null);
        sonido.setFocusable(false);
        sonido.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        titulo1 = new JLabel("Última Noticia  __________________________________________________");
        titulo1.setForeground(Color.darkGray);
        titulo1.setFont(new Font("SansSerif", Font.PLAIN, 10));
        titulo2 = new JLabel("Alertas  ________________________________________________________");
        titulo2.setForeground(Color.darkGray);
        titulo2.setFont(new Font("SansSerif", Font.PLAIN, 10));
        titulo3 = new JLabel("Mis Símbolos  ___________________________________________________");
        titulo3.setFont(new Font("SansSerif", Font.PLAIN, 10));
        titulo3.setForeground(Color.darkGray);
        
        editaAlertas = new JButton("Modificar");
        editaAlertas.setFocusable(false);
        editaAlertas.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        editaAlertas.setPreferredSize(new java.awt.Dimension(83, 16));
        editaAlertas.setToolTipText("Modificar Alertas");
        
        verNoticias = new JButton("Ver");
        verNoticias.setFocusable(false);
        verNoticias.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        verNoticias.setPreferredSize(new java.awt.Dimension(83, 16));
        verNoticias.setToolTipText("Ver Noticias");
        
        /**
         ** Se setean JButton título, alerta
         */        
        verAlerta.setCursor(new Cursor(Cursor.HAND_CURSOR));
        verAlerta.setBackground(SystemColor.control);
        verAlerta.setContentAreaFilled(false);
        verAlerta.setBorder(null);
        verAlerta.setFocusable(false);
        verAlerta.setFont(new Font("SansSerif", Font.PLAIN, 11));
        verAlerta.setPreferredSize(new java.awt.Dimension(430, 16));
        verAlerta.setHorizontalAlignment(SwingConstants.LEFT);
        
        /**
         ** Se setean JButton título, noticias
         */        
        noticias.setCursor(new Cursor(Cursor.HAND_CURSOR));
        noticias.setBackground(SystemColor.control);
        noticias.setContentAreaFilled(false);
        noticias.setBorder(null);
        noticias.setFocusable(false);
        noticias.setFont(new Font("SansSerif", Font.PLAIN, 11));
        noticias.setPreferredSize(new java.awt.Dimension(430, 16));
        noticias.setHorizontalAlignment(SwingConstants.LEFT);
        
        /**
         ** Se setean panel, botones
         */
        botonpanel.setPreferredSize(new java.awt.Dimension(450, 22));
        botonpanel.setBackground(Color.white);
        botonpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        botonpanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        botonpanel.add (verNoticias);
        botonpanel.add (editaAlertas);
        botonpanel.add (sonido);
        
        panel1.add (noticias);
        panel1.setPreferredSize(new Dimension(450, 22));
        panel1.setBackground(Color.white);
        
        panel2.add (verAlerta);
        panel2.setPreferredSize(new Dimension(450, 22));
        panel2.setBackground(Color.white);
        
        /**
         ** Evento de Frame
         */
        this.addWindowListener (actionFrame);
        
        try{
            /**
             ** Instancia de LeerNemos
             ** para obtener nemotécnicos
             ** y precios configurados                     
             */
            vectAccion = LeerNemos.class.newInstance().ObtenerAcciones();
        }catch(IllegalAccessException | InstantiationException ex){
            System.out.println(ex);
        }
        // The row count must equal vectAccion.size(), since setValueAt below writes row i for
        // every entry. DefaultTableModel pads each row to the four column names, so the second
        // dimension may be 0 here.
        Object[][]m = new Object[vectAccion.size()][tabla.getColumnCount ()];
        tabla.setModel (new DefaultTableModel(m,
                                              new String[] {"Símbolo", "Precio", "Var.", "Precio Usuario"
                                             }) {
        // With every entry false, no cell can be edited. The array must keep one entry per column.
        boolean[] canEdit = new boolean[] {
             false, false, false, false
             };
             @Override
             public boolean isCellEditable(int rowIndex, int columnIndex) {
                 return canEdit[columnIndex];
             }
        });
        /**
         **Se obtiene cada columna de la tabla
         */
        JTableHeader th = tabla.getTableHeader();
        th.setFont(new Font("SansSerif", Font.PLAIN, 10));

        tabla.getColumnModel().getColumn(0).setResizable(false);
        tabla.getColumnModel().getColumn(1).setResizable(false);
        tabla.getColumnModel().getColumn(2).setResizable(false);
        tabla.getColumnModel().getColumn(3).setResizable(false);
        
        // Column 0 keeps the default renderer. Only the numeric columns get the custom one.
        tabla.getColumnModel().getColumn(1).setCellRenderer(new ColumnTableCellRenderer());
        tabla.getColumnModel().getColumn(2).setCellRenderer(new ColumnTableCellRenderer());
        tabla.getColumnModel().getColumn(3).setCellRenderer(new ColumnTableCellRenderer());
        
        /**
         ** Estilos de la tabla
         */
        tabla.setSelectionBackground(Color.white);
        tabla.setGridColor(Color.gray);
        tabla.setFont(new Font("SansSerif", Font.PLAIN, 10));

        jScrollPane1.setViewportView(tabla);
        jScrollPane1.setBackground(Color.white);
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(430, 70));
        
        /**
         ** Se agregan y se setea el jPanel
         */
        panelPpal.add (botonpanel);
        panelPpal.add (label1);
        panelPpal.add (titulo1);
        panelPpal.add (boton1);
        panelPpal.add (panel1);
        panelPpal.add (label2);
        panelPpal.add (titulo2);
        panelPpal.add (boton2);
        panelPpal.add (panel2);
        
        panelPpal.add (label3);
        panelPpal.add (titulo3);
        panelPpal.add (boton3);
        panelPpal.add (jScrollPane1);
        
        panelPpal.setBackground(Color.white);
        add(panelPpal);
        String usuario = System.getProperty("jnlp.usuario");
        
        /**
         ** Obtencion de información
         ** archivo xml para mostrar
         ** ultima alerta
         */
        rutaContenido =  urlX+"leerAlerta2.asp?parametros="+usuario + "$$" + strpais;
        Element ele = bus.getXmlxRuta(rutaContenido);
        textoAlertas = "";
        titulo = "";
        if (ele != null) {
            Element not = ele.getChild("noticia");
            textoAlertas = ele.getChildText("alertas");
            estadoAlertas = ele.getChildText("estado");

            titulo=not.getChildText("titulo");
            tipoAlerta=not.getChildText("tipoNot");
            idNotic=not.getChildText("idNotic");
        }

        /**
         ** Obtencion de información
         ** archivo xml para mostrar
         ** ultima noticia obtenida
         ** de usuario
         */
        rutaNoticias =  urlX+"ult_noticia2.asp?parametros="+usuario + "$$" + strpais;
        Element ele2 = bus.getXmlxRuta(rutaNoticias);
        if (ele2 != null) {
            Element not1 = ele2.getChild("noticia");

            tituloNot=not1.getChildText("titulo");
            conte=not1.getChildText("texto");
            idNot1=not1.getChildText("idNotic");

            noticias.setText(tituloNot);
            noticias.setToolTipText("<html>"+escapaHtml(tituloNot)+"<br>"+"<pre>"+escapaHtml(conte)+"</pre></html>");
        }
        // The alert title is shown only when both the alert text and the title are non-empty.
        // Otherwise a fixed message is shown.
        if ((!textoAlertas.equals(""))&&(!titulo.equals(""))){
            verAlerta.setText(titulo);
        } else verAlerta.setText("No hay información disponible");
        
        rutaNotic = urlX+"noticias_alerta2.asp";
        
        if (vectAccion.isEmpty ()){
            tabla.setVisible (false);
        }
        else{
            // Vector.toString gives "[a, b, c]". Stripping the brackets and splitting on commas
            // yields one string per row, and trim removes the space after each comma. Each string
            // is split on "_" into columns, so "ABC_100_1.5_98" fills Símbolo ABC, Precio 100,
            // Var. 1.5, Precio Usuario 98. An entry must not contain a comma or bracket and may
            // have at most four "_" parts, because column j runs only from 0 to 3.
            vectorAccion = vectAccion.toString ().replace ("[", "").replace ("]", "");
            arrAccion = vectorAccion.split (",");
            for(int i = 0; i < arrAccion.length; i++){
                accionNemo = arrAccion[i].split ("_");
                for(int j = 0; j < accionNemo.length; j++){
                    tabla.setValueAt (accionNemo[j].trim (),i,j);
                }
            }
        }
        
        /**
         ** Eventos de JButton
         */
        editaAlertas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editaAlertasActionPerformed(evt);
            }
        });
        verNoticias.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                verNoticiasActionPerformed(evt);
            }
         });
        verAlerta.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                verAlertaActionPerformed(evt);
            }
        });
        // The news title button shares verAlertaActionPerformed, which tells the two buttons apart
        // by event source.
        noticias.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                verAlertaActionPerformed(evt);
            }
        });
        boton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ocultarActionPerformed(evt);
            }
        });
        boton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ocultarActionPerformed(evt);
            }
        });
        boton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ocultarActionPerformed(evt);
            }
        });
        sonido.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                SonidoActionPerformed(evt);
            }
        });
        
        /**
         ** Suma de eventos Mouse
         */
        tabla.addMouseListener (mouseLis);
        tabla.addMouseMotionListener (mouseMot);
    }
    
    /**
     * Swing renders a tooltip that starts with "<html>" as HTML, so title and body are escaped to
     * show as literal text. "&" is replaced first so the entities added afterwards are not escaped
     * again, which turns "a<b & c" into "a&lt;b &amp; c". String.valueOf turns a null argument
     * into "null" instead of throwing.
     */
    private static String escapaHtml(String texto) {
        return String.valueOf(texto).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }
    
    /**
     * Switches the icon between son and mut. timer1 compares against these same ImageIcon
     * instances to decide whether to play a sound.
     */
    private void SonidoActionPerformed (ActionEvent evt){
        if(evt.getSource () == sonido){
            if(sonido.getIcon () == son){
                sonido.setIcon (mut);
            }
            else{
                sonido.setIcon (son);
            }
        }
    }
    
    /**
     * The hand cursor shows only over column 0, the one column where a click does something.
     */
    MouseMotionListener mouseMot = new MouseAdapter(){
        @Override
        public void mouseMoved(MouseEvent e) {
             TableColumnModel colModel = tabla.getColumnModel();
             int column = colModel.getColumnIndexAtX(e.getX());
            if(column == 0){
                tabla.setCursor (new Cursor(Cursor.HAND_CURSOR));
            }
            else{
                tabla.setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
    };

    /**
     * The column is found from the click's x position, but the row is taken from the current
     * selection. Only clicks on the Símbolo column open a sheet.
     */
    MouseListener mouseLis = new MouseAdapter(){
        @Override
        public void mouseClicked(MouseEvent e){
             TableColumnModel colModel = tabla.getColumnModel();
             int column = colModel.getColumnIndexAtX(e.getX());
             int x = tabla.getSelectedRow ();
            if(column == 0){
                try{
                     /**
                     ** Instancia de MisListas para
                     ** obtener fichas técnicas
                     ** de acciones
                     */
                    MisListas.class.newInstance ().cargaFichas (tabla.getValueAt (x, 0).toString ());
                }catch(InstantiationException| IllegalAccessException e1) {}
            }
        }   
    };
   
    /**
     * Closing only hides the frame. It is not disposed, the timers keep running, and timer1 can
     * show it again when a new alert arrives.
     */
    WindowAdapter actionFrame = new WindowAdapter() {
        @Override                                
        public void windowClosing(WindowEvent e) {
            setVisible(false);
        }
    };

    /**
     * Renders columns 1 to 3 right-aligned. The renderer is one shared JLabel, so every branch
     * sets the foreground again so that no colour carries over to the next cell.
     */
    class ColumnTableCellRenderer extends DefaultTableCellRenderer{
        @Override
        public JLabel getTableCellRendererComponent(JTable table, 
                                                    Object value,
                                                    boolean selected,
                                                    boolean focused,
                                                    int row, int column){
            // The cell shows as disabled whenever the table is disabled.
            setEnabled (table == null || table.isEnabled());
            Component comp = super.getTableCellRendererComponent(table, 
                                                                 value, 
                                                                 selected, 
                                                                 focused, 
                                                                 row, column);
                // DefaultTableCellRenderer returns itself, and it is a JLabel, so this cast always
                // holds.
                JLabel label = (JLabel) comp;
            // Var. is green above zero, red below and black at zero. Any non-empty value must
            // parse as a double. A null or empty value is shown as "--".
            if(column == 2){
                if(value != null && !value.toString ().equals ("")){
                    if(Double.valueOf (value.toString ()) > 0.0){
                        label.setForeground (Color.green);
                        label.setHorizontalAlignment (SwingConstants.RIGHT);
                    }
                    else if(Double.valueOf (value.toString ()) < 0.0){
                        label.setForeground (Color.red);
                        label.setHorizontalAlignment (SwingConstants.RIGHT);
                    }
                    else if(Double.valueOf (value.toString ()) == 0.0){
                        label.setForeground (Color.black);
                        label.setHorizontalAlignment (SwingConstants.RIGHT);
                    }
                }
                else{
                    label.setText ("--");
                    label.setForeground (Color.black);
                    label.setHorizontalAlignment (SwingConstants.RIGHT);
                }
            }
            else if(column == 1 || column == 3){
                // Prices that are null, or the literal string "null", are shown as "--".
                if(value == null || value.toString ().equals ("null")){
                    label.setText ("--");
                }
                label.setForeground (Color.black);
                label.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            return label;
        }
    }
    
    /**
     * Each arrow toggles one section and resizes the frame to match. panelPpal is a JPanel with
     * the default FlowLayout, whose vertical gap is 5, so a 22 px panel changes the height by 27.
     * The scroll pane changes it by its own height only. A hidden component keeps its last bounds,
     * so showing it again adds back the same amount.
     */
    private void ocultarActionPerformed(ActionEvent evt) {
        if(evt.getSource () == boton1){
            if(panel1.isVisible ()){
                panel1.setVisible (false);
                boton1.setIcon (flecha);
                boton1.setToolTipText ("Ver Noticia");
                setSize(new java.awt.Dimension(getWidth(), getHeight() - (panel1.getHeight() + 5)));
                validate();
            }
            else{
                panel1.setVisible (true);
                boton1.setIcon(flechaup);
                boton1.setToolTipText ("Ocultar Noticia");
                setSize(new java.awt.Dimension(getWidth(), getHeight() + (panel1.getHeight() + 5)));
                validate();
            }
        }
        if(evt.getSource () == boton2){
            if(panel2.isVisible ()){
                panel2.setVisible (false);
                boton2.setIcon(flecha);
                boton2.setToolTipText ("Ver Alerta");
                setSize(new java.awt.Dimension(getWidth(), getHeight() - (panel2.getHeight() + 5)));
                validate();
            }
            else{
                panel2.setVisible (true);
                boton2.setIcon(flechaup);
                boton2.setToolTipText ("Ocultar Alerta");
                setSize(new java.awt.Dimension(getWidth(), getHeight() + (panel2.getHeight() + 5)));
                validate();
            }
        }
        if(evt.getSource () == boton3){
            if(jScrollPane1.isVisible ()){
                jScrollPane1.setVisible (false);
                boton3.setIcon(flecha);
                boton3.setToolTipText ("Ver Símbolos");
                setSize(new java.awt.Dimension(getWidth(), getHeight() - jScrollPane1.getHeight()));
                validate();
            }
            else{
                jScrollPane1.setVisible (true);
                boton3.setIcon(flechaup);
                boton3.setToolTipText ("Ocultar Símbolos");
                setSize(new java.awt.Dimension(getWidth(), getHeight() + jScrollPane1.getHeight()));
                validate();
            }
        }
    }
    
    /**
     ** 
     **@param evt click en la alerta o en la última noticia
     */
    private void verAlertaActionPerformed(ActionEvent evt) {
        // Alert titles are split on spaces. For a "nemo" alert the second word is the symbol. If
        // the third word does not start with "Precio" it is part of the symbol, so "Alerta ABC
        // Precio:100" opens "ABC" and "Alerta ABC DEF Precio:100" opens "ABC DEF". Such a title
        // needs at least three words.
        if (evt.getSource()==verAlerta && !textoAlertas.equals("")) {
            al = titulo.split(" ");
            if (tipoAlerta.compareTo("noticia")==0) {
                /**
                ** Instancia Runnable que carga
                ** la noticia de la alerta
                ** en un hilo aparte.
                */
                Runnable miRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Only barra.iniciar is queued to the event thread. Building the news view
                        // and swapping the panel run on the new thread.
                        SwingUtilities.invokeLater (new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    barra.iniciar("Cargando Noticia");
                                }catch(Exception exception) {
                                    System.out.println(exception);
                                }
                            }
                        });
                        try {
                            desNoticias = new DespliegaNoticias( verAlerta.getText(), rutaContenido + "$$"+ idNotic, 11 );
                            // Whatever occupies the bottom component of PanelCentral.jSpI is
                            // replaced by the new view. That panel must already hold at least one
                            // child, or getComponent(0) throws and the exception is only printed.
                            JPanel panel = (JPanel) PanelCentral.jSpI.getBottomComponent();
                            JComponent pElim = (JComponent) panel.getComponent(0);
                            pElim.setEnabled(true);
                            panel.removeAll();
                            pElim = null;
                            panel.add(desNoticias);
                            panel.repaint();
                        }catch (Exception e){System.out.println(e);}
                        barra.Cancelar();
                    }
                };
                Thread hilo= new Thread(miRunnable);
                hilo.start();
            } else if (tipoAlerta.compareTo("nemo")==0) {
                // The symbol is passed to cargaFichas, as a click on the Símbolo column does.
                accion=al[1];
                String[] verAccion = al[2].split(":");
                if (verAccion[0].compareTo("Precio")!=0){
                    accion=al[1] + " " + al[2];
                }

                try {
                    MisListas.class.newInstance().cargaFichas(accion);
                } catch (InstantiationException | IllegalAccessException ev) {System.out.println (ev);}
            }
        }
        // This branch is independent of the alert text, so the latest news item opens even when
        // there are no alerts.
        if (evt.getSource()==noticias) {
            /**
            ** Instancia Runnable que carga
            ** la última noticia
            ** en un hilo aparte.
            */
            Runnable miRunnable = new Runnable() {
                @Override
                public void run() {
                    SwingUtilities.invokeLater (new Runnable() {
                        @Override
                        public void run() {
                            try{
                                barra.iniciar("Cargando Noticia");
                            }catch(Exception exception) {
                                System.out.println(exception);
                            }
                        }
                    });
                    try {
                        desNoticias = new DespliegaNoticias( noticias.getText(), rutaNoticias + "$$"+ idNot1, 11 );
                        JPanel panel = (JPanel) PanelCentral.jSpI.getBottomComponent();
                        JComponent pElim = (JComponent) panel.getComponent(0);
                        pElim.setEnabled(false);
                        panel.removeAll();
                        pElim = null;
                        panel.add(desNoticias);
                        panel.repaint();
                        barra.Cancelar();
                    }catch (Exception e){System.out.println(e);}
                }
            };
            Thread hilo= new Thread(miRunnable);
            hilo.start();
        }
    }
    
    /**
     ** 
     **@param evt click Modificar
     */
    private void editaAlertasActionPerformed(ActionEvent evt) {
        // The alert document is fetched again on the worker thread, so the dialog gets the current
        // alert text and state, not the values from startup. The dialog is kept in the static
        // MenuBar.editAlert.
        Runnable miRunnConfig = new Runnable() {
            @Override
            public void run() {
                SwingUtilities.invokeLater (new Runnable() {
                    @Override
                    public void run() {
                        try{
                            barra.iniciar("cargando Configuración");
                        }catch(Exception exception) {
                            System.out.println(exception);
                        }
                    }
                });
                Vector nuevo = null;
                Element ele = bus.getXmlxRuta(rutaContenido);
                if (ele != null) {
                    textoAlertas = ele.getChildText("alertas");
                    estadoAlertas = ele.getChildText("estado");
                }
                try{
                    nuevo = LeerNemos.class.newInstance().leerXml();
                }catch(IllegalAccessException | InstantiationException ex) {System.out.println (ex);}
                MenuBar.editAlert = new DialogoAlerta(nuevo, textoAlertas, estadoAlertas );
                MenuBar.editAlert.setVisible(true);
                barra.Cancelar();
	    }
        };
        Thread hiloConfig= new Thread(miRunnConfig);
        hiloConfig.start();
    }
    
    /**
     * Fires every 60000 ms, once a minute. Nothing changes unless the fetched title differs from
     * the one on verAlerta. A null document is skipped and any exception is only printed.
     * textoAlertas here keeps the value from the last load in initComponents, editaAlertas or
     * verNoticias, because this timer does not refresh it.
     */
    public Timer timer1 = new Timer (60000, new ActionListener() { //cada 1 min
        @Override
        public void actionPerformed (ActionEvent e) {
            try {
                Element ele = bus.getXmlxRuta (rutaContenido);
                if (ele != null){
                    Element not = ele.getChild ("noticia");
                    titulo = not.getChildText ("titulo");
                    tipoAlerta = not.getChildText ("tipoNot");
                    idNotic = not.getChildText ("idNotic");
                    if ((!textoAlertas.equals ("") && (!titulo.equals ("") ))) {
                        // The icon on sonido is the mute flag. With son showing, a new title also
                        // plays a sound; with mut showing, it only updates the text. Either way,
                        // setState(NORMAL) and setVisible(true) bring the frame back from
                        // minimized or hidden.
                        if ((verAlerta.getText ().compareTo (titulo) != 0) && (sonido.getIcon().equals(son))){
                            verAlerta.setText (titulo);
                            try{
                                new Sonido ();
                            }catch (Exception ev) {System.out.println ("" + ev);}
                            setState (Frame.NORMAL);
                            setVisible (true);
                        }
                        else if ((verAlerta.getText ().compareTo (titulo) != 0) && (sonido.getIcon().equals(mut))){
                                verAlerta.setText (titulo);
                                setState (Frame.NORMAL);
                                setVisible (true);
                        }
                    } else
                        verAlerta.setText ("No hay información disponible");
                }
            }catch (Exception ex){System.out.println("Error alerta noticia1: " + ex);}
        }
    });
    
    /**
     * Fires every 80500 ms, which is 1 min 20.5 s. It refreshes the last news item and its
     * tooltip, then rebuilds the symbol table from a fresh ObtenerAcciones call.
     */
    public Timer timer2 = new Timer (80500, new ActionListener() { //cada 1 min 20,5 seg
        @Override
        public void actionPerformed (ActionEvent e) {
            try {
                Element ele2 = bus.getXmlxRuta (rutaNoticias);
                if(ele2 != null){
                    Element not1 = ele2.getChild ("noticia");
            
                    tituloNot = not1.getChildText ("titulo");
                    conte = not1.getChildText ("texto");
                    idNot1 = not1.getChildText ("idNotic");

                    noticias.setText (tituloNot);
                    noticias.setToolTipText ("<html>" + escapaHtml(tituloNot) + "<br>" + "<pre>" + escapaHtml(conte) + "</pre></html>");

                    try {
                        vectAccion = LeerNemos.class.newInstance().ObtenerAcciones();
                    } catch (InstantiationException | IllegalAccessException e1) {}
                    Object[][]m = new Object[vectAccion.size()][tabla.getColumnCount ()];
                    tabla.setModel (new DefaultTableModel(m,
                                                          new String[] {"Símbolo", "Precio", "Var.", "Precio Usuario"
                                                         }) {
                    boolean[] canEdit = new boolean[] {
                         false, false, false, false
                         };
                         @Override
                         public boolean isCellEditable(int rowIndex, int columnIndex) {
                             return canEdit[columnIndex];
                         }
                    });
                    // setModel rebuilds the table's columns from the new model, so the renderers
                    // set during initComponents are lost and must be attached again on every tick.
                    tabla.getColumnModel().getColumn(1).setCellRenderer(new ColumnTableCellRenderer());
                    tabla.getColumnModel().getColumn(2).setCellRenderer(new ColumnTableCellRenderer());
                    tabla.getColumnModel().getColumn(3).setCellRenderer(new ColumnTableCellRenderer());


                    if (vectAccion.isEmpty()){
                        tabla.setVisible(false);
                    }
                    else {
                        tabla.setVisible(true);
                        vectorAccion = vectAccion.toString ().replace ("[", "").replace ("]", "");
                        arrAccion = vectorAccion.split (",");
                        for(int i = 0; i < arrAccion.length; i++){
                            accionNemo = arrAccion[i].split ("_");
                            for(int j = 0; j < accionNemo.length; j++){
                                tabla.setValueAt (accionNemo[j].trim (),i,j);
                            }
                        }
                    }
            
                }
            }catch (Exception ex){System.out.println("Error en alerta noticia2: "+ex);}
        }
    });

    
    /**
     ** 
     **@param evt click ver noticias asociadas
     */
    private void verNoticiasActionPerformed(ActionEvent evt) {
        Element ele = bus.getXmlxRuta(rutaContenido);
        if (ele != null)
            textoAlertas = ele.getChildText("alertas");
        // The menu pointer is set before the check, so it changes even when there are no alerts to
        // show.
        MenuPuntero.puntero_menu_hijo = "Mostrar noticias alertas";
        String valor = null;
        if (textoAlertas.equals(""))
            JOptionPane.showMessageDialog(padre, "No tiene alertas asociadas", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        else {
            // Only CL, CO, PE and MCL, MCO, MPE set valor. System.setProperty throws on a null
            // value, so strpais must be one of these six codes.
            if (strpais.equals("CL"))
                valor = "7$$273";
            if (strpais.equals("CO"))
                valor = "7$$275";
            if (strpais.equals("PE"))
                valor = "7$$277";
            if (strpais.equals("MCL") || strpais.equals("MCO") || strpais.equals("MPE"))
                valor = "7$$200";
            // The alert text and period are handed on as system properties and are set before the
            // loading thread starts.
            System.setProperty("texto.noticias", textoAlertas);
            System.setProperty("periodo.noticias", valor);
            /**
            ** Instancia Runnable que carga
            ** las noticias asociadas a las alertas
            ** en un hilo aparte.
            */
            Runnable miRunnNoticias = new Runnable() {
                @Override
                public void run() {
                    SwingUtilities.invokeLater (new Runnable() {
                        @Override
                        public void run() {
                            try{
                                barra.iniciar("cargando Noticias");
                            }catch(Exception exception) {
                                System.out.println(exception);
                            }
                        }
                    });
                    try {
                        /**
                        ** Se crea instancia TablaBusq
                        ** lo cual muestra carga noticias
                        ** en esta tabla
                        */
                        tablaBusqNot = new TablaBusqNoticias( rutaNotic, null);
                        JPanel paso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                        JComponent pElim = (JComponent) paso.getComponent(0);
                        pElim.setEnabled(false);
                        paso.removeAll();
                        pElim = null;
                        paso.add(tablaBusqNot);
                        paso.repaint();
                    } catch (Exception e) {System.out.println(e);}
                    // Cancelar sits outside the try, so the progress bar closes even when building
                    // the table fails.
                    barra.Cancelar();
                }
            };
            Thread hiloNot = new Thread(miRunnNoticias);
            hiloNot.start();
        }
    }
}
