package BrileVex.Noticias;

import Browser.WebViewFX;
import Browser.WebViewFX_FxPanel;

import BrileVex.PanelCentral;

import CalleTor.Menu.MenuPuntero;

import Push.WebSync;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.Formato;
import Utiles.OpenBrowser;
import Utiles.Plantillas.DefFichas;
import Utiles.RequestWEB;
import Utiles.RoundButton;
import Utiles.TextPrompt;
import Utiles.Usuario;
import Utiles.detectOS;

import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import WorkSpaces.FrameMisPag;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TabbedPaneUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import netscape.javascript.JSObject;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Noticias extends JPanel  {
 
	//CONECTOR JAVASCRIPT
	private JSObject javascriptConnector;
	/**
	 * Static so the static helpers below can hand it to the web views they create. Every
	 * WebViewFX_FxPanel built here and every popup except those from AbrirVentanamedio receive it,
	 * which is how their pages reach OpenNoticia, AlertJAVA, CloseWindowJAVA and
	 * AbrirVentanamedio; jbInit assigns it before any web view exists.
	 */
	static JavaConnector javaConnector;
	
	final String codigoClase="classC02";
    
	/**
	 * Both copy Usuario.pais once, when the instance is built. strpais decides the push channel in
	 * iniciarSuscripcion and appears in its log lines; a later change to Usuario.pais reaches
	 * neither field.
	 */
	String strpais=Usuario.pais;
	String pais=Usuario.pais;
	/**
	 * ActualizaNoticias beeps for an item only when its destacar text equals this value and its id
	 * was absent from the previous snapshot; the renderer separately paints rows whose destacar is
	 * D in black on white.
	 */
	final String notDestacar="D";  //D=Si, F=Fuente, N=No
      /**
       * Built in jbInit over the model tm, so it shows whatever lista holds; GestionPush, the key
       * and click handlers and the font buttons dereference it and so depend on jbInit having run.
       */
      JTable TablaListaNoticias;
      JTabbedPane tabbedPane = null;
      JPanel jPane = new JPanel();
      JPanel jPaneSur=new JPanel();
      JPanel pBusq0=new JPanel();
      JPanel pBusq=new JPanel();
      JPanel pBusq2=new JPanel();

      JScrollPane SListaNot = new JScrollPane();
      /**
       * Static, so the most recently constructed instance sets it for all; the static
       * LoadNoticiaWeb and LoadBusqueda read it and do nothing when it is true. wspace is the
       * per-instance copy taken in jbInit and read by the instance handlers.
       */
      static Boolean  workspace= true;
      Boolean  wspace= null;
      JTextField  jTFTexto;
      JComboBox jComboPeriodo;
      JComboBox jComboPeriodo1;
      JButton jHome;
      JButton jmas;
      JButton jmenos;
      JButton jB;
      JButton jBChile;
      JButton jBPeru;
      JButton jBColombia;
      String bandera1="img/banderas/chile_round.gif";
      String bandera2="img/banderas/peru_round.gif";
      String bandera3="img/banderas/colombia_round.gif";
      private Image imageThumb;
      private Image imageTrack;
      JComboBox jcbPaises;
      /**
       * Two lists kept in step: every add, set and clear here is applied to both at the same
       * index. lista is a separate, initially empty ArrayList and is what the model and renderer
       * read; listaNoticias is what the id searches in GestionPush and ActualizaNoticias scan.
       */
      List listaNoticias=new ArrayList();
      List lista = new ArrayList(listaNoticias);
      
      Object[][] rowData ={{"", "", ""}};

      /**
       * Three blank headers; the model's column count is this array's length, so it has to stay in
       * line with cases 0 to 2 of getValueAt and with the three column widths set in jbInit.
       */
      String columnNames[] = {"", "", ""};
      String name;
      /**
       * Snapshot of (id, hora_mod) pairs from the previous ActualizaNoticias call. Starting with
       * one blank pair, a first document with any other item count triggers a rebuild through the
       * length check, and one with a single item does so unless its id and hora_mod are both
       * blank.
       */
      String[][] idHrAnt = {{"", ""}};
      String[][] idHrAct;
      /**
       * Set by ActualizaNoticias on each call: addNot when the item count changed, modNot when the
       * count matched but some position's id or hora_mod differed; either one makes the lists be
       * rebuilt.
       */
      boolean addNot = false;
      boolean modNot=false;
      /**
       * Filled by crearListaBusq and crearListaBusq1 from the valor attribute of each XML option,
       * in the same order as the combo labels, so a selected combo index picks the matching value
       * in BuscarNoticia.
       */
      Vector valOpc;
      Vector val1pc;
      /**
       * Row under the mouse, updated by NoticiasMouseMotion and read by the renderer to paint the
       * hover colour; -1 matches no row.
       */
      int itsRow=-1;
   	  int itsColumn=-1;
      BuscarXml bus;
      String rutaNotic;
      String rutaContenido;
      static String user;
      String ses;
      /**
       * Font size the renderer uses for every cell; A+ and A- step it together with the table
       * font, and the detail pane is drawn at one point more than this value.
       */
      public int ValorFuente=11;
      DespliegaNoticias desNoticias;
      TablaBusqNoticias tablaBusqNot;
      /**
       * Static parent for the dialogs so the static helpers can use it; each constructor call
       * replaces it.
       */
      private static JFrame padre;
      int ultNot=0;
      /**
       * Lets the property listener call terminarSuscripcion once: it is cleared the first time the
       * panel is found disabled and nothing here sets it again.
       */
      boolean Enable=true;
      JSONParser parser= new JSONParser();
      TableRowSorter<TableModel> sorter;
      //PUSH
      String nombre_canal="/VF7NOTPREMPOSTGRE";
      /**
       * Read only by the home button: the first is given to DefFichas in MostrarHome, the other
       * two are the arguments of its menu-pointer check.
       */
      String ruta_boton_home="";
      String ruta_padre_menu_home="";
      String ruta_hijo_menu_home="";
      /**
       * Static progress bar shared by the loaders; a loader creates a new Barra on the event
       * thread, stores it here and later cancels whatever this field holds.
       */
      static Barra barra=null;
      /**
       * Number of open windows from AbrirVentanamedio; it is raised and lowered only on the event
       * thread and capped at 5.
       */
      static int contador_browser=0;
      //NOTICIAS - BROWSERFX
      int number_tab=0;
      /**
       * Panels of the Otras fuentes and Twitter tabs; CloseWindowJAVA reloads their pages after
       * the matching configuration window closes.
       */
      WebViewFX_FxPanel obj_browser_otras_fuentes; 
      WebViewFX_FxPanel obj_browser_twitter;
      /**
       * Popup windows, one field per kind: while a field is non-null, a new request re-shows that
       * window instead of creating another. Close listeners set most of them back to null; the two
       * advanced-search windows stay set after closing.
       */
      static WebViewFX webviewBAvanzada_rss;
      static WebViewFX webviewBAvanzada_twitter;
      static WebViewFX webviewNoticiaCompatirEmail;
      WebViewFX webviewConfiguracion_rss;
      WebViewFX webviewConfiguracion_tw;
      WebViewFX frame_fx_feedback;
      static WebViewFX webviewListaBusquedasRSS;
      static WebViewFX webviewListaBusquedasTW;
      
      //URLs de Noticias
      String url_lista_noticias_rss= "https://www.portal-noticias.example/xml_vjava/noticias_fx/lista_rss.asp";
      String url_lista_noticias_twitter="https://www.portal-noticias.example/xml_vjava/noticias_fx/lista_twitter.asp";
      String url_configuracion_rss = "https://www.portal-noticias.example/xml_vjava/noticias_fx/configuracion_rss.asp";
      String url_configuracion_tw = "https://www.portal-noticias.example/xml_vjava/noticias_fx/configuracion_twitter.asp";
      String url_filtros_rss = "https://www.portal-noticias.example/xml_vjava/noticias_fx/filtros_rss.asp";
      String url_filtros_twitter = "https://www.portal-noticias.example/xml_vjava/noticias_fx/filtros_twitter.asp";
      /**
       * Static because the static search helpers build their requests from these four addresses.
       */
      static String url_guardar_busqueda="https://www.portal-noticias.example/xml_vjava/noticias_fx/save_busqueda.asp";
      static String url_eliminar_busqueda="https://www.portal-noticias.example/xml_vjava/noticias_fx/borrar_busqueda.asp";
      static String url_buscar_rss="https://www.portal-noticias.example/xml_vjava/noticias_fx/buscar_rss.asp";
      static String url_buscar_twitter="https://www.portal-noticias.example/xml_vjava/noticias_fx/buscar_twitter.asp";
      /**
       * Article page opened by a row click or Enter; id_noticia, the user id and the session are
       * appended as query parameters.
       */
      public static String url_noticias_valorfuturo="https://www.portal-noticias.example/xml_vjava/noticias_fx/contenido_noticia.asp";
      String url_compartir_red_social="https://www.portal-noticias.example/xml_vjava/noticias_fx/hub_redes_sociales.asp";
      String url_noticia_compartir_email ="https://www.portal-noticias.example/xml_vjava/noticias_fx/noticia_compartir_email.asp";
      
      /**
       * Prefix used by LoadNoticiaWeb: the encoded article URL follows url= directly, then hora,
       * pais, medio and titulo are added as further encoded parameters.
       */
      static String url_mercury_proxy="https://proxy.portal-noticias.example/mercury_proxy/vf_parser?url=";
      
      //Variables Globales
      static String emisores_rss="";
      /**
       * Last search settings per source, kept in statics between calls. LoadBusqueda sets only the
       * text on a simple search and all three on an advanced one, then sends all three, so a
       * simple search reuses the emisores and periodo of the previous advanced search of that
       * source until LimpiarBusqueda resets them to empty.
       */
      static String  texto_busqueda_rss="";
      static String periodo_busqueda_rss="";
      static String   emisores_tw="";
      static String  texto_busqueda_tw="";
      static String periodo_busqueda_tw="";
      

      /**
       * Chooses the push channel from strpais and attaches handlers. If the shared client already
       * lists the channel as subscribed, it only installs a custom receive handler; otherwise it
       * subscribes with success, failure and receive handlers. Each receive path parses the JSON
       * body, merges it through GestionPush and then re-reads this class's XML through bus into
       * ActualizaNoticias, so bus and name must be set first, and jbInit calls this only after
       * setting them. Exceptions from the client calls are logged at SEVERE.
       */
      public void iniciarSuscripcion() {

    	  //Selecciono el canal según el país del usuario
          if(strpais.compareTo("MCL") == 0){
        	  nombre_canal="/VF7NOTPREMPOSTGRE";
          }else{
        	  nombre_canal="/VF8NOTPREMCO";
          }
          
          //Compruebo si está suscrito al canal
          boolean canal_conectado = false;
          // The scan does not stop at a match; canal_conectado ends true if any subscribed channel
          // equals nombre_canal exactly.
          try {
			String[] canales_suscritos = PelviNex_2.websync.client.getSubscribedChannels();
			for(String canal_suscrito : canales_suscritos){
				if (nombre_canal.equals(canal_suscrito)){
					canal_conectado = true;
				}
			}	
          
          if(canal_conectado){
              // For an existing subscription the receive callback is replaced through
              // setCustomOnReceive rather than subscribing again; the update steps are the same as
              // in the receive handler registered on a new subscription.
              PelviNex_2.websync.client.setCustomOnReceive(nombre_canal, new SingleAction<SubscribeReceiveArgs>() {
                  @Override
                  public void invoke(SubscribeReceiveArgs e) {
                      try{
                          Object obj = parser.parse(e.getDataJson());
                          JSONObject resultado=(JSONObject) obj;
                          GestionPush(resultado);
                          Element raizNot = bus.getXml(name);
                          ActualizaNoticias(raizNot.getDocument());
                      }catch(ParseException pe){
                          System.out.println(pe);
                      }catch(NumberFormatException ne){
                          System.out.println(ne);
                      }
                  }   
              });
          }else{
          
          // Double-brace initialisation: an anonymous SubscribeArgs subclass whose instance
          // initialiser registers the three handlers before subscribe receives the object.
          PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {{
              setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
    
                  @Override
                  public void invoke(SubscribeSuccessArgs e)
                    {
                          //suscripcion a noticias
                          try{
                        	  System.out.println("Suscrito a /noticia_premium "+strpais);
                              //Cargo los datos cada que se conecte al canal
                              Element raizNot = bus.getXml(name);
                              if(raizNot !=null && raizNot.getDocument() !=null){
                            	  ActualizaNoticias(raizNot.getDocument());
                              }
                          }catch(Exception ex){System.out.println("Error en /noticia_premium de setOnSuccess:"+ex);}     
                    }
              });
              setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                  
                  @Override
                  public void invoke(SubscribeFailureArgs e) {
                	  System.out.println("No se pudo suscribir a /noticia_premium "+strpais);
                	  System.out.println(e.getException().getMessage());
                	  System.out.println();
                    // Whether the client retries the failed subscribe is taken from
                    // ConfigGlobal.websync_retry_on_failure and set on the failure args before
                    // returning.
                    e.setRetry(ConfigGlobal.websync_retry_on_failure);
                  }
              });
              setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
    
                  @Override
                  public void invoke(SubscribeReceiveArgs e) {
                	  try{
                		  Object obj = parser.parse(e.getDataJson());
                		  JSONObject resultado=(JSONObject) obj;
                		  GestionPush(resultado);
                        Element raizNot = bus.getXml(name);
                        if(raizNot != null){ActualizaNoticias(raizNot.getDocument());}
                	  }catch(ParseException pe){    System.out.println("Error recibir noticia "+pe); }
                	  catch(NumberFormatException ne){  System.out.println("Error recibir noticia "+ne);}
                	  catch(Exception ne){  System.out.println("Error General recibir noticia "+ne);}
                      
                  }   
              });
          }});}
          } catch (Exception ex) {
			Logger.getLogger(Noticias.class.getName()).log(Level.SEVERE, null, ex);
		  }
      }

      
      /**
       * Merges one pushed item into both lists. The id must parse as an integer; hora is
       * characters 11 to 15 of fecha_publicacion, so for a timestamp laid out as yyyy-MM-dd
       * HH:mm:ss it is HH:mm; the sigla in parentheses becomes the fuente column; destacado 2 maps
       * to D and anything else to N; the category is fixed at 1. A missing key makes get return
       * null and toString throw NullPointerException, which is not caught here and reaches the
       * caller.
       */
      public void GestionPush(JSONObject resultado){
          try{
        	  JSONObject noticia=resultado;
              int id_noticia=Integer.valueOf(noticia.get("id").toString());
              String hora=noticia.get("fecha_publicacion").toString().substring(11,16);
              String sigla="("+noticia.get("sigla").toString()+")";
              String destacado="N";
              if( noticia.get("destacado").toString().equals("2")){
            	  destacado="D";
              }
            
              String sTitulo = Formato.parseHTMLContent(noticia.get("titulo").toString());
	    		  
              final EtiqNoticia sn = new EtiqNoticia(id_noticia,hora,noticia.get("fecha_publicacion").toString(),sigla,sTitulo,destacado,1);              
              
              Object[] dato={id_noticia,hora,noticia.get("fecha_publicacion").toString(),sigla,sTitulo,destacado,1};

              
                  // Items with any estado other than 1 fall through without touching the lists or
                  // the table.
                  if(noticia.get("estado").toString().equals("1")){
                	  
                      boolean encontrado=false; 
                      int nindice=0;
                      // A push for an id already listed replaces that entry at the same position
                      // in both lists, so an update keeps its place in the table.
                      for(int j=0;j<listaNoticias.size();j++){
                          EtiqNoticia eN=(EtiqNoticia)listaNoticias.get(j);
                          if(eN.id==id_noticia){
                          	encontrado=true;
                              nindice=j;
                              break;
                          }
                          }
                     
                      if(encontrado){
                          listaNoticias.set(nindice,sn);
                          lista.set(nindice,sn);
                      }else{
                      // New items go after the last entry whose hora is later than theirs,
                      // comparing HH:mm strings. With horas 10:05, 09:50, 09:30 and a new 09:40,
                      // k=0 and k=1 give nindice 2 and k=2 does not, so it lands before 09:30 and
                      // the list stays newest first; if nothing is later, nindice stays 0 and the
                      // item goes to the top.
                      nindice=0;
                      for(int k=0;k<listaNoticias.size();k++){
                      	EtiqNoticia eN=(EtiqNoticia)listaNoticias.get(k);
                          if(sn.hora.compareTo(eN.hora)<0){
                          	nindice=k+1;
                          }
                      }
                      listaNoticias.add(nindice,sn);
                      lista.add(nindice,sn);
                      }
                      // No model event is fired; revalidate and repaint make the table query the
                      // row count and cell values from lista again.
                      TablaListaNoticias.revalidate();
                      TablaListaNoticias.repaint();    
         	          System.out.println("NOTICIA ENTRANTE: "+hora+" "+sigla+" "+sTitulo);
                  return;
                  }//cierre de estado
        }catch(NumberFormatException ne){
        	System.out.println("Error Noticia Central: "+CustomMensajeError.getStackTraceCustom(ne));
        }
        }

      public void terminarSuscripcion() {
      }
      
      public void update(Graphics g) {
          paint(g);            
      }
      
      /**
       * Read-only model over lista: column 0 is hora, 1 fuente and 2 titulo. It holds no data of
       * its own, so any change to lista shows on the next repaint.
       */
      TableModel tm = new AbstractTableModel() {
    	  
          public  String getColumnName(int col) {
              return columnNames[col];
          }
          public int getRowCount() 
          {
              return lista.size();
          }
          public int getColumnCount() 
          {
              return columnNames.length;
          }
          // Returns null when lista is empty or when col lies outside 0 to 2.
          public Object getValueAt(int row, int col) 
          {
              if(!lista.isEmpty()){
              EtiqNoticia sn = (EtiqNoticia)lista.get(row);
              switch (col) {
              case 0:
                  return ""+sn.hora+"";
              case 1:
            	  return sn.fuente;
              case 2:
                  return sn.titulo;
              }
              }
              return null;
          }
          public boolean isCellEditable(int row, int col) 
          {    
              return false;
          }
          // Writes into the shared EtiqNoticia object and fires a cell update; isCellEditable
          // returns false for every cell, so JTable's own editing does not reach this.
          public void setValueAt(Object value, int row, int col) 
          {
              EtiqNoticia sn = (EtiqNoticia)lista.get(row);
              switch (col) {
              case 0:
                  sn.hora=(String)value;
                  break;
              case 1:
            	  sn.fuente=(String)value;
            	  break;
              case 2:
                  sn.titulo=(String)value;
                  break;
              }
              lista.set(row, sn);
              fireTableCellUpdated(row, col);            
          }
      };
       
      /**
       * Forwards presses and clicks on the table to the outer panel; releases, enters and exits
       * are ignored. The click handler is what opens the selected item.
       */
      class NoticiasjTPmAdapter extends MouseAdapter {
          public Noticias adaptee;
    
          NoticiasjTPmAdapter(Noticias adaptee) {
              this.adaptee = adaptee;
          }
           public void mousePressed(MouseEvent e){
              adaptee.TablaListaNoticias_mousePressed(e);
          }
          public void mouseReleased(MouseEvent e){
          }
          public void mouseClicked(MouseEvent e) {
            adaptee.TablaListaNoticias_mouseClicked(e);
          }
          public void mouseEntered(MouseEvent e) {
          }
    
          public void mouseExited(MouseEvent e) {
          }
       }

      /**
       * Only Enter is acted on; it opens the selected row through TablaNoticias_KeyPressed.
       */
      class NoticiasKeyAdapter extends KeyAdapter {
      	public void keyPressed(KeyEvent keyEvent){ 
      		//Con esto se obtiene ENTER
      		if (keyEvent.getKeyCode()==KeyEvent.VK_ENTER){
      		TablaNoticias_KeyPressed(keyEvent);
      		}
      	}
      }
            
      /**
       * Tracks the row under the mouse for the hover highlight. rowAtPoint gives -1 below the last
       * row, which matches no row, and the whole table is repainted on each move so the previous
       * hover row loses its colour.
       */
      class NoticiasMouseMotion implements MouseMotionListener {

      	public void mouseDragged(MouseEvent e) {
      	}

      	public void mouseMoved(MouseEvent e) {
      	    JTable aTable = (JTable)(e.getSource());
      	    // Setting the row
      	    itsRow = aTable.rowAtPoint(e.getPoint());
      	    aTable.repaint();
      	}

         }      
      
      /**
       * Rebuilds both lists from the XML document when it differs from the previous one. It first
       * records each item's id and hora_mod; if the count equals the stored snapshot, positions
       * are compared in order and the first differing id or hora_mod sets modNot, so the same
       * items in a new order count as changed; a different count sets addNot without comparing.
       * The new snapshot is stored before rebuilding, so after an exception during the rebuild,
       * which is printed, the next identical document is treated as unchanged.
       */
      public void ActualizaNoticias(Document doc){
          try{
              addNot=false;
              modNot=false;
              Element raizNot = doc.getRootElement();
              List noticias = raizNot.getChildren("noticia");
              idHrAct=new String[noticias.size()][2];
              Iterator i = noticias.iterator();
                int d=0;
               while (i.hasNext()) {
                 Element e = (Element)i.next();
                 idHrAct[d][0]=e.getChildText("id");
                 idHrAct[d][1]=e.getChildText("hora_mod");
                 d++;
                 }
          // id collects the previous ids in both branches; it later tells which items are new for
          // the beep.
          int s = idHrAnt.length;
          Vector id = new Vector(s);
          // For example, a stored [(5,a),(7,b)] against a new [(5,a),(7,c)] keeps the count at 2,
          // matches at position 0 and sets modNot at position 1.
          if(idHrAct.length==idHrAnt.length){
          for(int c=0;c<idHrAnt.length;c++){
              id.addElement(idHrAnt[c][0]);
              }
          //Verificación con identificador y hora de modificación
          for (int b=0; b<idHrAct.length;b++){
              if(!idHrAct[b][0].equals(idHrAnt[b][0])){
                  modNot=true;
                  break;
              }
              if(!idHrAct[b][1].equals(idHrAnt[b][1])){
                  modNot=true;
                  break;
              }
              }
          }else{
              for(int c=0;c<idHrAnt.length;c++){
                  id.addElement(idHrAnt[c][0]);
                  }
              addNot=true;
              }
              idHrAnt=idHrAct;
              if (addNot || modNot){

                  // Both lists are emptied and refilled in document order, so the table shows
                  // items in the order the XML lists them.
                  listaNoticias.clear();
                  lista.clear();

              Element raiz = doc.getRootElement();
              List not = raiz.getChildren("noticia");
              Iterator it = not.iterator();
                while (it.hasNext()) {
                  Element e = (Element)it.next();
                  String sId=e.getChildText("id");
                  String sHora=e.getChildText("hora");
                  String sFecha=e.getChildText("fecha");
                  String sFuente=e.getChildText("fuente");
                  String sTitulo=Formato.parseHTMLContent(e.getChildText("titulo"));
                  String sDestacar=e.getChildText("destacar");
                  String sCategoria=e.getChildText("categoria");

                  //Aviso sonoro para noticias destacadas nuevas
                  if(!id.contains(sId) && sDestacar.equals(notDestacar)){
                	  Toolkit.getDefaultToolkit().beep();
                	  Toolkit.getDefaultToolkit().beep();
                	  Toolkit.getDefaultToolkit().beep();
                	  Toolkit.getDefaultToolkit().beep();
                  }  //Cierre if (!id.contains)
                  
                  //GRABA
                  int nId=new Integer(sId);
                  int nCategoria=new Integer(sCategoria);
                  
                  boolean encontrado=false;
                  int nindice=0;

                  // Since the lists were just cleared, this search only finds an earlier entry of
                  // the same document with all seven fields equal; such a duplicate replaces that
                  // entry instead of adding a second row, so a document listing one item twice
                  // shows one row.
                  for(int j=0;j<listaNoticias.size();j++){
                  EtiqNoticia sn=(EtiqNoticia)listaNoticias.get(j);
                  if(sn.id==nId && sn.hora.equals(sHora) && sn.fecha.equals(sFecha) && sn.fuente.equals(sFuente) && sn.titulo.equals(sTitulo) && sn.destacar.equals(sDestacar) && sn.categoria==nCategoria){
                  encontrado=true;
                      nindice=j;
                      break;
                  }
                  }
                  if(encontrado){
                      EtiqNoticia sn = new EtiqNoticia(nId,sHora,sFecha,sFuente,sTitulo,sDestacar,nCategoria);
                      listaNoticias.set(nindice,sn);
                      lista.set(nindice,sn);
                  }else{
                      EtiqNoticia sn = new EtiqNoticia(nId,sHora,sFecha,sFuente,sTitulo,sDestacar,nCategoria);
                      listaNoticias.add(sn);
                      lista.add(sn);
                  }
              }  //cierre raiz not
              // jbInit hides the table before the first load; this shows it again whenever a
              // rebuild happens.
              if (TablaListaNoticias != null) {
            	  TablaListaNoticias.setVisible(true);
                  TablaListaNoticias.revalidate();
                  TablaListaNoticias.repaint(); 
              }
              }  //Cierre if (addNot)

      }catch(Exception e){
          System.out.println("Error en ActualizaNoticias: "+e.getMessage());
      }}

       /**
        * Opens the selected row when Enter is pressed. The work runs on a new thread: a progress
        * bar is started on the event thread, the menu-pointer check runs, and the item then opens
        * either as a workspace frame or as the article page in the bottom panel. Nothing happens
        * without a selection or with an empty list.
        */
       public void TablaNoticias_KeyPressed(KeyEvent e){
              int sel=TablaListaNoticias.getSelectedRow();
          if(sel!=-1 && !lista.isEmpty()){
              final EtiqNoticia sn = (EtiqNoticia)lista.get(sel);
              
				Runnable miRunnable = new Runnable() {
					public void run() {
						// One-element holder so the event-thread task can hand back the bar it
						// created; the static barra can be replaced by another load meanwhile, but
						// barraLocal[0] still names this call's bar.
						final Barra[] barraLocal = new Barra[1];
						SwingUtilities.invokeLater(new Runnable() {public void run() {
				        	try{  
				        		barra    = barraLocal[0] = new Barra();
				        		barra.iniciar("Cargando Noticias");
				        	}catch(Exception e){
				    			System.out.println(e);
				    		}   
				        }});  
				     try { 
				    
				         // Records the news search as the active central-panel channel before the
				         // menu-pointer check.
				         WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS";
					     if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS", String.valueOf(new Date()), true) == true){
						     if (wspace){
									
									FrameMisPag.insertFrameDefault("classC21", sn.titulo, rutaContenido+"$$"+sn.id,null);				
								}else{
									
									// The bottom half of PanelCentral.jSpI has to be a JPanel
									// holding at least one component: its first child is disabled,
									// everything is removed, and the new view is added in the
									// centre. An empty panel makes getComponent throw, which the
									// catch prints, leaving the panel unchanged.
									JPanel panel=(JPanel) PanelCentral.jSpI.getBottomComponent();
									JComponent pElim = (JComponent) panel.getComponent(0);
									pElim.setEnabled(false);
									panel.removeAll();
									pElim=null;	
									
									WebViewFX_FxPanel obj_browser_noticia_contenido = new WebViewFX_FxPanel(javaConnector);
									// The session token travels in the query string; the click
									// handler masks it before logging, and this path does not log
									// the URL.
									String url = url_noticias_valorfuturo+"?id_noticia="+sn.id+"&id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
									panel.add(obj_browser_noticia_contenido.createTab(url),BorderLayout.CENTER);
									panel.repaint();
									
							    }
					     }
					}catch(Exception e){System.out.println(e);
					}finally{
						// The bar started above is closed on every outcome, on the event thread
						// after the task that creates it.
						SwingUtilities.invokeLater(new Runnable() {public void run() {
							if(barraLocal[0] != null)barraLocal[0].Cancelar();
						}});
					}
		      	}};
		     
		     Thread hilo =new Thread(miRunnable);
		     hilo.start();
		   } 
       }
	
      public void TablaListaNoticias_mousePressed(MouseEvent e){
              if (e.isPopupTrigger())
              {
              }
      }
    
      public void TablaListaNoticias_mouseReleased(MouseEvent e){
              if (e.isPopupTrigger())
              {
              }
      }
         
      /**
       * Opens the selected row on a click. Unlike the Enter path it shows no progress bar and runs
       * the menu-pointer check and the panel swap together in one task on the event thread.
       */
      public void TablaListaNoticias_mouseClicked(MouseEvent e){
          
         int sel=TablaListaNoticias.getSelectedRow();
          if(sel!=-1 && !lista.isEmpty()){
              final EtiqNoticia sn = (EtiqNoticia)lista.get(sel);
              SwingUtilities.invokeLater(new Runnable() {public void run() {
                  try{  
                      WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS";
                      if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS", String.valueOf(new Date()), true) == true){
                          System.out.println("VALIDO MENU PUNTERO");
                          if (wspace){
                              // classC21 (DespliegaNoticias) reads the content path with the news id appended.
                              String url = rutaContenido+"$$"+sn.id;
                              FrameMisPag.insertFrameDefault("classC21", sn.titulo, url,null);                
                          }else{
                        	  WebViewFX_FxPanel obj_browser_noticia_contenido = new WebViewFX_FxPanel(javaConnector);
                              String url = url_noticias_valorfuturo+"?id_noticia="+sn.id+"&id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
                              // Logging is opt-in and replaces the session parameter with
                              // asterisks, so the token does not reach the console.
                              if(ConfigGlobal.log_browserFX){System.out.println("URL Portal -> "+url.replace("&sesion="+Usuario.sesion, "&sesion=***"));}
                            
                              JPanel panel=(JPanel) PanelCentral.jSpI.getBottomComponent();
                              JComponent pElim = (JComponent) panel.getComponent(0);
                              pElim.setEnabled(false);
                              panel.removeAll();
                              pElim=null; 
                              panel.add(obj_browser_noticia_contenido.createTab(url),BorderLayout.CENTER);
                              panel.repaint();
                          }
                      }
              }catch(Exception e){System.out.println(e);}
          }});
          }
      }
            			    		
      /**
       * Shows an article from an other-source or Twitter list through the proxy page. It runs on a
       * new thread and acts only when the menu-pointer check passes and workspace is false. The
       * article data comes entirely from mensaje; exceptions are printed, grouped by type.
       */
      private static void LoadNoticiaWeb( String id_noticia, String tipo_fuente, String mensaje ){
          Runnable miRunnable = new Runnable() {
  			public void run() {
  	        SwingUtilities.invokeLater(new Runnable() {public void run() {
  	        }});  
  			     try { 
  			         WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS";
  		      	     if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS", String.valueOf(new Date()), true) == true && workspace == false){

  				    		if( ! mensaje.isEmpty()){
  				    			 WebViewFX_FxPanel obj_browser_noticia_contenido = new WebViewFX_FxPanel(javaConnector);
  				    			 
  						      	 if(ConfigGlobal.log_browserFX){System.out.println("FX_MENSAJE_WEB: "+mensaje);}
  						       	 // mensaje carries up to five fields separated by |||: hora, pais,
  						       	 // medio, titulo and url. For
  						       	 // hh:mm|||CL|||Some_Outlet|||Headline|||<url> the medio becomes
  						       	 // Some Outlet; fields past the end of a shorter message keep
  						       	 // NoticiaParser's initial values. The pipes are escaped because
  						       	 // split takes a regular expression.
  						       	 String[] datos = mensaje.split("\\|\\|\\|");
  	  				    	 
  	  				    	 	// Objeto noticia parser
  						       	 NoticiaParser obj_noticia_parser = new NoticiaParser();
  						       	 if(datos.length >= 1){obj_noticia_parser.hora = datos[0];}
  						       	 if(datos.length >= 2){obj_noticia_parser.pais = datos[1];}
  						       	 if(datos.length >= 3){obj_noticia_parser.medio = datos[2].replace("_", " ");}  //reemplazo _ por espacio
  						       	 if(datos.length >= 4){obj_noticia_parser.titulo = datos[3];}
  						       	 if(datos.length >= 5){obj_noticia_parser.url = datos[4];}
  	  				    	 
  				    			JPanel panel = (JPanel) PanelCentral.jSpI.getBottomComponent();             
  				    			JComponent pElim = (JComponent) panel.getComponent(0);
  				    			pElim.setEnabled(false);
  				    			panel.removeAll();
  				    			pElim=null;	
  				    		//URL de noticias  con MercuryProxy
   				    			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
  	  				    			
  	  				    		String urlFinal = "";
  						       	// Every part passes through codificar, so reserved characters in
  						       	// the article address cannot break the outer query string.
  						       	urlFinal = url_mercury_proxy+
  				    					 		codificar(obj_noticia_parser.url)+
  				    					 		"&hora="+codificar(obj_noticia_parser.hora)+
  				    					 		"&pais="+codificar(obj_noticia_parser.pais)+
  				    					 		"&medio="+codificar(obj_noticia_parser.medio) +
  				    					 		"&titulo="+codificar(obj_noticia_parser.titulo);
  						       	if(ConfigGlobal.log_browserFX){System.out.println("URL_PROXY: "+urlFinal);} 
  				    			panel.add(obj_browser_noticia_contenido.createTab( urlFinal ), null);
  				    			panel.repaint(); 				    			
  				    		}else{
  				    			// An empty message shows only this dialog; it is raised from the
  				    			// worker thread, not the event thread.
  				    			JOptionPane.showMessageDialog(padre,"Noticia sin descripción", "OK",
	                                    JOptionPane.INFORMATION_MESSAGE);
  				    		}
  				      	 }     
  				      	 
  		  			}catch(NullPointerException e){System.out.println("Error al cargar contenido de noticiaFX (NULLPOINTER): "+e);
  		  		    }catch(ArrayIndexOutOfBoundsException e){System.out.println("Error al cargar contenido de noticiaFX (ArrayIndexOut): "+e);
  		  		    }catch(Exception e){System.out.println("Error al cargar contenido de noticiaFX: "+e);
  		  		    }
  		        }
  		      	};
  		     
  		     Thread hilo =new Thread(miRunnable);
  		     hilo.start();
    }
            

      /**
       * String.valueOf turns a null argument into the text null, so urlEncode never receives null
       * and a missing field is sent as that text.
       */
      private static String codificar(String valor){
          return Formato.urlEncode(String.valueOf(valor));
      }

      /**
       * Opens the feedback page in a single 420 by 640 window on the event thread; the user name
       * is part of the URL path. While the window exists a repeat call just shows it again.
       */
      private void LoadFeedBack(){
    	  try{  
    		  SwingUtilities.invokeLater(new Runnable() {public void run() {
    		 
    		    if (frame_fx_feedback == null) {
    		    	 String  url_feedback = "https://contenidos.portal-noticias.example/VFEmpresas/Common/Feedback/5/"+Usuario.username;
    		    	 
    		    	 frame_fx_feedback = new WebViewFX("Feedback - VF", url_feedback, 420, 640, javaConnector);
    		    	 if(frame_fx_feedback.isbrowserFX){
        		    	 frame_fx_feedback.setResizable(false);
        		    	 // Closing the window stops its browser, disposes it and clears the field,
        		    	 // so the next call builds a fresh one with the current user name. When
        		    	 // isbrowserFX is false the field is reset to null without showing
        		    	 // anything.
        		    	 frame_fx_feedback.addWindowListener(new WindowAdapter() {
        		    			@Override
        		    			public void windowClosed(WindowEvent e) {
        		    				frame_fx_feedback.setVisible(false);
        		    				frame_fx_feedback.DetenerBrowser();
        		    				frame_fx_feedback.dispose();
        		    				frame_fx_feedback = null;
        		    			}
        		    		});
        		    	 frame_fx_feedback.setVisible(true);
    		    	 }else{frame_fx_feedback=null;}
    		    	 
    		    } else {
    		    	 frame_fx_feedback.setVisible(true);
    		    }
    		  }});
          }catch(Exception ex){
        	  System.out.println(ex);
          }
      }
      
      /*Abre la ventana de configuración RSS o Twitter*/
      private void LoadWB_Configuracion(String tipo_fuente){
          // Each source type has its own window, created when its field is null with the user id
          // and session and re-shown while it exists. A tipo_fuente containing neither RSS nor
          // TWITTER opens nothing. Closing stops the browser and clears the field; CloseWindowJAVA
          // also reloads the matching news tab after closing one.
          try{  
              SwingUtilities.invokeLater(new Runnable() {public void run() {
                  if(tipo_fuente.contains("RSS")){
                      
                      if( webviewConfiguracion_rss == null ){
                    	  String url = url_configuracion_rss+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
                    	  webviewConfiguracion_rss = new WebViewFX("Configuracion de noticias RSS", url, 1250, 720, javaConnector);
                    	  if( webviewConfiguracion_rss.isbrowserFX){
                    		  webviewConfiguracion_rss.setResizable(true);
                    		  webviewConfiguracion_rss.addWindowListener(new WindowAdapter() {
                    			@Override
                    			public void windowClosed(WindowEvent e) {
                    				webviewConfiguracion_rss.setVisible(false);
                    				webviewConfiguracion_rss.DetenerBrowser();
                    				webviewConfiguracion_rss.dispose();
                    				webviewConfiguracion_rss = null;
                    			}
                    		  });
                    		  webviewConfiguracion_rss.setVisible(true);
                    	  }else{webviewConfiguracion_rss=null;}
                      }else{
                    	  webviewConfiguracion_rss.setVisible(true);
                      }
                      
                  }else if(tipo_fuente.contains("TWITTER")){
                    if( webviewConfiguracion_tw == null ){
                    	String url = url_configuracion_tw+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
                  	    webviewConfiguracion_tw = new WebViewFX("Configuracion de noticias Twitter", url, 1250, 720, javaConnector);
                  	    if( webviewConfiguracion_tw.isbrowserFX){
                  	    	webviewConfiguracion_tw.setResizable(true);
                  	    	webviewConfiguracion_tw.addWindowListener(new WindowAdapter() {
                  			@Override
                  			public void windowClosed(WindowEvent e) {
                  				webviewConfiguracion_tw.setVisible(false);
                  				webviewConfiguracion_tw.DetenerBrowser();
                  				webviewConfiguracion_tw.dispose();
                  				webviewConfiguracion_tw = null;
                  			}
                  	    	});
                  	    	webviewConfiguracion_tw.setVisible(true);
                  	    }else{webviewConfiguracion_tw=null;}
                    }else{
                  	  webviewConfiguracion_tw.setVisible(true);
                    }
                  }
              }});
          }catch(Exception ex){
              System.out.println(ex);
          }
      }
      
      
      /**
       * One window serves modifying a saved search of either type. While it exists, a further
       * modify request just re-shows it, keeping the URL and id_busqueda it was first built with.
       */
      static WebViewFX webviewModificarBAvanzada = null;
      
      /**
       * With an empty id_busqueda it opens the advanced-search window for the source type, passing
       * mensaje as palabra1; otherwise it opens the modify window for that saved search. All
       * window work runs on the event thread.
       */
      private void LanzarBusquedaAvanzada( final String id_busqueda, final String tipo_fuente, final String mensaje ){
          
          try{  
              SwingUtilities.invokeLater(new Runnable() {public void run() {
                	
            	  //Con id_busqueda vacío indica búsqueda avanzada.
                  if(id_busqueda.equals("")){

                      if(tipo_fuente.contains("RSS")){
                    	  
                    	  // The URL is built on every call but only used when the window is
                    	  // created, so a new mensaje does not reach an advanced-search window
                    	  // that already exists.
                    	  String url = url_filtros_rss+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&palabra1="+codificar(mensaje);
                          if( webviewBAvanzada_rss == null ){
                        	  webviewBAvanzada_rss = new WebViewFX("Búsqueda Avanzada Otras Fuentes", url, 1250, 720, javaConnector);
                        	  if( webviewBAvanzada_rss.isbrowserFX){
    	                    	  webviewBAvanzada_rss.setResizable(false);
    	                          // Closing only hides and disposes; the field keeps the disposed
    	                          // window, so the next request shows it again with its old URL
    	                          // until LimpiarBusqueda or a successful save sets the field to
    	                          // null.
    	                          webviewBAvanzada_rss.addWindowListener(new WindowAdapter() {
    	                			@Override
    	                			public void windowClosed(WindowEvent e) {
    	                				webviewBAvanzada_rss.setVisible(false);
    	                				webviewBAvanzada_rss.dispose();
    	                			}
    	                          });
    	                          webviewBAvanzada_rss.setVisible(true);
                        	  }else{webviewBAvanzada_rss=null;}
                          }else{
                        	  webviewBAvanzada_rss.setVisible(true);
                          }
                      }else if(tipo_fuente.contains("TWITTER")){
                    	  
                    	  String url = url_filtros_twitter+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&palabra1="+mensaje;
                    	  if( webviewBAvanzada_twitter == null ){
                    		  webviewBAvanzada_twitter = new WebViewFX("Búsqueda Avanzada Twitter", url, 1250, 720, javaConnector);
                    		  if( webviewBAvanzada_twitter.isbrowserFX){
	                    		  webviewBAvanzada_twitter.setResizable(false);
	                    		  webviewBAvanzada_twitter.addWindowListener(new WindowAdapter() {
	                    			@Override
	                    			public void windowClosed(WindowEvent e) {
	                    				webviewBAvanzada_twitter.setVisible(false);
	                    				webviewBAvanzada_twitter.dispose();
	                    			}
	                    		  });
	                    		  
	                    		  webviewBAvanzada_twitter.setVisible(true);
                    		  }else{webviewBAvanzada_twitter=null;}
                    		  
                    	  }else{webviewBAvanzada_twitter.setVisible(true);}
                    	  
                      }
                  
                  /*Con un identificador de búsqueda aplico un filtro en webview (Modificar búsqueda)*/ 
                  }else{
                	  // Any type not containing RSS is treated as Twitter here.
                	  String url="";
                	  if(tipo_fuente.contains("RSS")){
                		  url =  url_filtros_rss+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&id_busqueda="+id_busqueda;
                	  }else{
                		  url = url_filtros_twitter+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&id_busqueda="+id_busqueda;
                	  }
                	  
                      if( webviewModificarBAvanzada == null ){
                    	  webviewModificarBAvanzada = new WebViewFX("Búsqueda Avanzada Twitter", 
                    			  url, 1250, 720, javaConnector);
                    	  
                    	  if( webviewModificarBAvanzada.isbrowserFX){
	                    	  webviewModificarBAvanzada.setResizable(false);
	                    	  webviewModificarBAvanzada.addWindowListener(new WindowAdapter() {
	                    			@Override
	                    			public void windowClosed(WindowEvent e) {
	                    				webviewModificarBAvanzada.setVisible(false);
	                    				webviewModificarBAvanzada.DetenerBrowser();
	                    				webviewModificarBAvanzada.dispose();
	                    				webviewModificarBAvanzada = null;
	                    			}
	                    	  });
	                    	  webviewModificarBAvanzada.setVisible(true);
                    	  }else{webviewModificarBAvanzada=null;}
                    	  
                      }else{webviewModificarBAvanzada.setVisible(true);}
                      
                  }      	  
              }});
            } catch (Exception ex) {
              System.out.println(ex);
            }
      }
      
      /**
       * Runs an RSS or Twitter search and shows the results page in the bottom panel. It works on
       * a new thread with a progress bar, and only when the menu-pointer check passes and
       * workspace is false. The URL gets the user id and session, then the stored emisores,
       * encoded text and periodo for the source, then id_busqueda when given; open advanced-search
       * windows are hidden and disposed afterwards.
       */
      private static void LoadBusqueda( final String id_busqueda, final String tipo_fuente, final String mensaje ){
          
          Runnable miRunnable = new Runnable() {
  			public void run() {
  	        SwingUtilities.invokeLater(new Runnable() {public void run() {
  	 
  	        	    try{  
  	    	        	barra    = new Barra();
  	    	        	barra.iniciar("Cargando Noticias");
  	        		}catch(Exception e){
  	        			System.out.println(e);
  	        		}   
  	        }});  
  			     try { 
  			         WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS";
  		      	     if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS", String.valueOf(new Date()), true) == true){
		      	         if (workspace == false){
		      	        	 WebViewFX_FxPanel obj_browser_noticia_contenido = new WebViewFX_FxPanel(javaConnector);
		      	        	 
		      	        	 String url_busqueda = "";
		      	        	 
		      	        	 //FORMAR LA URL SEGÚN EL TIPO DE BUSQUEDA
		      	        	 if(tipo_fuente.contains("RSS")){
		      	        		 url_busqueda = url_buscar_rss+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
		      	        	 }else if(tipo_fuente.contains("TWITTER")){
		      	        		 url_busqueda = url_buscar_twitter+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
		      	        	 }		
		      	        	 
		      	             //SE CARGAN VARIABLES
		      	        	 if(tipo_fuente.equals("BUSCAR_RSS") || tipo_fuente.equals("BUSCAR_TWITTER")){
		      	        		 // For a simple search the spaces in mensaje become $$ before
		      	        		 // storing, so oro y cobre is stored as oro$$y$$cobre and, after
		      	        		 // UTF-8 encoding, sent as oro%24%24y%24%24cobre.
		      	        		 if(tipo_fuente.contains("RSS")){
		      	        			 texto_busqueda_rss = mensaje.replace(" ", "$$");
			      		  		  }else if(tipo_fuente.contains("TWITTER")){
			      		  			 texto_busqueda_tw = mensaje.replace(" ", "$$");
			      		  		  } 
		      	        	 }else if(tipo_fuente.equals("BUSCAR_AV_RSS") || tipo_fuente.equals("BUSCAR_AV_TWITTER")){
		      	        		 // An advanced search sends emisores##periodo##texto; with
		      	        		 // 12##7##cobre the three statics become 12, 7 and cobre. Fewer
		      	        		 // than three parts throws ArrayIndexOutOfBoundsException, caught
		      	        		 // below, and nothing is loaded.
		      	        		 String[] datos = mensaje.split("##");
		      	        		 
		      	        		  if(tipo_fuente.contains("RSS")){
		      	        			  emisores_rss = datos[0];
		      	        			  periodo_busqueda_rss = datos[1];
		      	        			  texto_busqueda_rss = datos[2];
		      	        		  }else if(tipo_fuente.contains("TWITTER")){
		      	        			   emisores_tw = datos[0];
		      	        			   periodo_busqueda_tw = datos[1];
		      	        			   texto_busqueda_tw = datos[2];
		      	        		  }
		      	        	 }
		      	        
		      	        	 //AGREGO PARAMETROS GENERALES DE BUSQUEDA
		      	        	 if(tipo_fuente.contains("RSS")){
		      	        		 // Only the text is URL-encoded; emisores and periodo are appended
		      	        		 // as stored.
		      	        		 url_busqueda = url_busqueda + "&emisores="+emisores_rss+"&texto="+URLEncoder.encode(texto_busqueda_rss,
		      	        				 StandardCharsets.UTF_8.name())+"&tiempo="+periodo_busqueda_rss;
			      		     }else if(tipo_fuente.contains("TWITTER")){
			      		    	 url_busqueda = url_busqueda + "&emisores="+emisores_tw+"&texto="+URLEncoder.encode(texto_busqueda_tw,
			      		    			 StandardCharsets.UTF_8.name())+"&tiempo="+periodo_busqueda_tw;
			      		     }		      	        	 
		      	        	 
		      	        	//AGREGO IDENTIFICADOR SI LO TIENE, SE CARGA BUSQUEDA GUARDADA
		      	        	if(!id_busqueda.equals("")){
		      	        		// A non-empty id marks a saved search being loaded; it is appended
		      	        		// after the general parameters.
		      	        		url_busqueda = url_busqueda + "&id_busqueda="+id_busqueda; 
		      	        	}
		      	        	
		      	        	 //CARGO LA BÚSQUEDA EN EL BROWSER
		      	        	 if(ConfigGlobal.log_browserFX){System.out.println("URL busqueda: "+url_busqueda.replace("&sesion="+Usuario.sesion, "&sesion=***")); }
		      	        	 
		      	        	// Same swap of the bottom panel as the other loaders, except that the
		      	        	// page is added without a layout constraint.
		      	        	JPanel panel = (JPanel) PanelCentral.jSpI.getBottomComponent();             
					  		JComponent pElim = (JComponent) panel.getComponent(0);
					  		pElim.setEnabled(false);
					  		panel.removeAll();
					  		pElim=null;   
					  		panel.add(obj_browser_noticia_contenido.createTab( url_busqueda ), null);
					  		panel.repaint(); 
					  		
					  		//CIERRO VENTANAS DE BUSQUEDA AVANZADA
					  		if (webviewBAvanzada_rss != null){if(webviewBAvanzada_rss.isVisible()){webviewBAvanzada_rss.setVisible(false); webviewBAvanzada_rss.dispose();}}
					        if (webviewBAvanzada_twitter != null){if(webviewBAvanzada_twitter.isVisible()){webviewBAvanzada_twitter.setVisible(false); webviewBAvanzada_twitter.dispose();}}
					        
		      	       }
  		           }
  		        }catch(Exception e){
  		        	System.out.println("Error al cargar búsqueda de noticias: "+e);
  		  		}finally{
  		  			// Cancels the bar held by the static field once the load ends, whether it
  		  			// succeeded or not.
  		  			if(barra != null)barra.Cancelar();
  		  		}
  		     }
  			};
  		     
  		    Thread hilo =new Thread(miRunnable);
  		    hilo.start();
      }   
      
      /**
       * Resets the search for one source type: hides and disposes its advanced-search window,
       * clears that field so the next request builds a new one, empties the three stored settings,
       * and shows a blank page in the bottom panel. It runs on the calling thread, and the blank
       * page loads even for a type containing neither RSS nor TWITTER.
       */
      private static void LimpiarBusqueda(String tipo_fuente){
          try{
        	  //CIERRO VENTANAS DE BUSQUEDA
	  		  if(tipo_fuente.contains("RSS")){
	  			  if (webviewBAvanzada_rss != null){if(webviewBAvanzada_rss.isVisible()){webviewBAvanzada_rss.setVisible(false); webviewBAvanzada_rss.dispose();}}
	  			  webviewBAvanzada_rss=null;
	  			  emisores_rss="";
			      texto_busqueda_rss="";
			      periodo_busqueda_rss="";
	  		  }else if(tipo_fuente.contains("TWITTER")){
	  			  if (webviewBAvanzada_twitter != null){if(webviewBAvanzada_twitter.isVisible()){webviewBAvanzada_twitter.setVisible(false); webviewBAvanzada_twitter.dispose();}}
	  			  webviewBAvanzada_twitter=null;
	  			  emisores_tw="";
			      texto_busqueda_tw="";
			      periodo_busqueda_tw="";
	  		  } 
	 		  
	  		  //CARGO URL EN BLANCO
	  		  String url_blanco = "https://www.portal-noticias.example/xml_vjava/noticias_fx/blanco.asp";
	  		  WebViewFX_FxPanel obj_browser_noticia_contenido = new WebViewFX_FxPanel(javaConnector);
	  		  
	  		  JPanel panel = (JPanel) PanelCentral.jSpI.getBottomComponent();             
		  	  JComponent pElim = (JComponent) panel.getComponent(0);
		  	  pElim.setEnabled(false);
		  	  panel.removeAll();
		  	  pElim=null;   
		  	  panel.add(obj_browser_noticia_contenido.createTab( url_blanco ), null);
		  	  panel.repaint(); 
          }catch(Exception e){
        	  System.out.println(e);
          }
      }
      
      /**
       * Saves a search from the advanced-search page. mensaje uses the same
       * emisores##periodo##texto layout as LoadBusqueda, and tipo is 6 for RSS or 7 for Twitter,
       * the same values CargarBusquedas sends. An empty id_busqueda creates a new saved search
       * under a name the user types; a non-empty one updates that search. The server has to answer
       * exactly OK for success.
       */
      private static void GuardarBusqueda(String id_busqueda,String tipo_fuente,String mensaje){
       
         try{  
        	 String tipo = "";
        	 
        	  if(tipo_fuente.contains("RSS")){
        	  	  tipo = "6";
        			  
        	  }else if(tipo_fuente.contains("TWITTER")){
        	  	  tipo = "7";
        	  } 
        	  
        	// Fewer than three ##-separated parts throws here, and the outer catch prints it
        	// before any dialog or request.
        	String[] datos = mensaje.split("##");
     		String ids_medios = datos[0];
     		String periodo = datos[1];
     		String str_texto = datos[2];
     		
        	 
        	  if(id_busqueda.equals("")){
        		  
        		  //GUARDAR EL TEXTO INGRESADO COMO NOMBRE DE LA BÚSQUEDA.
        		  String nombre_busqueda = JOptionPane.showInputDialog(null, "Nombre de la búsqueda", "Guardar" , JOptionPane.INFORMATION_MESSAGE);
        		 
                   // The URL is assembled before the cancel check; for a cancelled dialog the
                   // ternary keeps URLEncoder away from null, and that URL is then never
                   // requested.
                   String url_guardar = url_guardar_busqueda+
              	    		"?id_usuario="+String.valueOf(Usuario.id)+
              	    		"&sesion="+Usuario.sesion+
              	    		"&periodo="+periodo+
              	    		"&texto="+URLEncoder.encode(str_texto, StandardCharsets.UTF_8.name())+"&tipo_medio="+tipo+"&nombre="+
              	    		(nombre_busqueda == null ? null : URLEncoder.encode(nombre_busqueda, StandardCharsets.UTF_8.name()))+"&lista_medios="+ids_medios;
                   
                   if(nombre_busqueda != null){
                	  
                	  if(nombre_busqueda.isEmpty()){
	                	   JOptionPane.showMessageDialog(padre, "Debe ingresar un nombre para la búsqueda" , "Atención", JOptionPane.WARNING_MESSAGE);
                	  }else{
	                	   // On OK the advanced-search window of that type is hidden, disposed and
	                	   // its field cleared; any other non-null answer shows the try-later
	                	   // message and leaves the window open.
	                	   String resultado = RequestWEB.MethodGET(url_guardar, "windows-1252");
	                	   if(resultado.equals("OK")){
	                		   JOptionPane.showMessageDialog(padre, "La búsqueda se ha guardado correctamente" , "Info", JOptionPane.PLAIN_MESSAGE);
	      	                    		//CIERRO VENTANAS DE BUSQUEDA
	      	    			  if(tipo_fuente.contains("RSS")){
	      	    				  if (webviewBAvanzada_rss != null){if(webviewBAvanzada_rss.isVisible()){webviewBAvanzada_rss.setVisible(false); webviewBAvanzada_rss.dispose();}}
	      	    				  webviewBAvanzada_rss=null;
	      	    			  }else if(tipo_fuente.contains("TWITTER")){
	      	    				  if (webviewBAvanzada_twitter != null){if(webviewBAvanzada_twitter.isVisible()){webviewBAvanzada_twitter.setVisible(false); webviewBAvanzada_twitter.dispose();}}
	      	    				  webviewBAvanzada_twitter=null;
	      	    			  } 
	                		   
	                	   }else{
	                		   JOptionPane.showMessageDialog(padre, "No se puede guardar en este momento, intente más tarde" , "Error", JOptionPane.ERROR_MESSAGE);
	                	   }
                	   }    
                	      
                   }else{
                	   System.out.println("PRESIONÉ CANCELAR");
                   }
                  
        	  }else{
        		  
        	 //PRESIONÓ SOBRE EL ICONO DE GUARDAR BUSQUEDA. GUARDO LA BÚSQUEDA PREVIAMENTE GUARDADA.	   
        	   
              String url_guardar = url_guardar_busqueda+
        	    		"?id_usuario="+String.valueOf(Usuario.id)+
        	    		"&sesion="+Usuario.sesion+
        	    		"&periodo="+periodo+
        	    		"&texto="+URLEncoder.encode(str_texto, StandardCharsets.UTF_8.name())+"&tipo_medio="+tipo+"&id_busqueda="+ 
              		id_busqueda+"&lista_medios="+ids_medios;
              
               // The update sends id_busqueda instead of a name, and success hides and disposes
               // the shared modify window and clears its field.
               String resultado = RequestWEB.MethodGET(url_guardar, "windows-1252");
               
               if(resultado.equals("OK")){
          	       JOptionPane.showMessageDialog(padre, "La búsqueda se ha modificado correctamente" , "Info", JOptionPane.PLAIN_MESSAGE);
          	       
          	     	//CIERRO VENTANA DE MODIFICAR BUSQUEDA
          			  if (webviewModificarBAvanzada != null){if(webviewModificarBAvanzada.isVisible()){webviewModificarBAvanzada.setVisible(false); webviewModificarBAvanzada.dispose();}}
          			  webviewModificarBAvanzada=null;
          		  
               }else{
          	       JOptionPane.showMessageDialog(padre, "No se puede guardar cambios en este momento, intente más tarde" , "Error", JOptionPane.ERROR_MESSAGE);
               }
        	  }
         }catch(Exception e){
             System.out.println("Error al cargar búsqueda de noticias: "+e);
         }
      }
         
      /**
       * Opens the saved-search list for one source type on the event thread, creating a 400 by 520
       * window with tipo 6 for RSS or 7 for Twitter when its field is null and re-showing it
       * otherwise. Closing stops the browser and clears the field; EliminarBusqueda reloads
       * whichever list windows are visible.
       */
      private static void CargarBusquedas(String tipo_fuente){
          try{  
              SwingUtilities.invokeLater(new Runnable() {public void run() {
                  if(tipo_fuente.contains("RSS")){
                      
                	  String url = "https://www.portal-noticias.example/xml_vjava/noticias_fx/lista_busqueda_guardada.asp?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&tipo=6";
                      if( webviewListaBusquedasRSS == null ){
                    	  webviewListaBusquedasRSS= new WebViewFX("Lista de búsquedas", url, 400, 520, javaConnector);
                    	  if( webviewListaBusquedasRSS.isbrowserFX){
	                    	  webviewListaBusquedasRSS.setResizable(false);
	                    	  webviewListaBusquedasRSS.addWindowListener(new WindowAdapter() {
	                    			@Override
	                    			public void windowClosed(WindowEvent e) {
	                    				webviewListaBusquedasRSS.setVisible(false);
	                    				webviewListaBusquedasRSS.DetenerBrowser();
	                    				webviewListaBusquedasRSS.dispose();
	                    				webviewListaBusquedasRSS = null;
	                    			}
	                    	  });
	                    	  
	                    	  webviewListaBusquedasRSS.setVisible(true);
                    	  }else{webviewListaBusquedasRSS=null;}
                    	  
                      }else{
                    	  webviewListaBusquedasRSS.setVisible(true);
                      }
                      
                      
                  }else if(tipo_fuente.contains("TWITTER")){
                	  
                	  String url = "https://www.portal-noticias.example/xml_vjava/noticias_fx/lista_busqueda_guardada.asp?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&tipo=7";
                      if( webviewListaBusquedasTW == null ){
                    	  webviewListaBusquedasTW= new WebViewFX("Lista de búsquedas", url, 400, 520, javaConnector);
                    	  if( webviewListaBusquedasTW.isbrowserFX){
	                    	  webviewListaBusquedasTW.setResizable(false);
	                    	  webviewListaBusquedasTW.addWindowListener(new WindowAdapter() {
	                    			@Override
	                    			public void windowClosed(WindowEvent e) {
	                    				webviewListaBusquedasTW.setVisible(false);
	                    				webviewListaBusquedasTW.DetenerBrowser();
	                    				webviewListaBusquedasTW.dispose();
	                    				webviewListaBusquedasTW = null;
	                    			}
	                    	  });
	                    	  webviewListaBusquedasTW.setVisible(true);
                    	  }else{webviewListaBusquedasTW=null;}
                    	  
                      }else{
                    	  webviewListaBusquedasTW.setVisible(true);
                      }
                  }
              }});
          }catch(Exception e){
        	  System.out.println("Error al cargar búsquedas del usuario: "+e);
          }
      }
      
      
      /**
       * Deletes a saved search after confirmation. On an OK answer from the server it reloads both
       * list windows if they are visible, because the id alone does not say which type the deleted
       * search belonged to.
       */
      private static void EliminarBusqueda(String id_busqueda){
    	  
    	  //RECIBO EL IDENTIFICADOR DE LA BÚSQUEDA A ELIMINAR
          try{
        	// Cancel or closing the dialog deletes nothing.
        	int result = JOptionPane.showConfirmDialog(null, "¿Está seguro de eliminar la búsqueda?", "Eliminar", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
  		    //SI PRESIONO ACEPTAR
  			if (result == JOptionPane.OK_OPTION){
  				
  				String url_eliminar = url_eliminar_busqueda+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&id_busqueda="+id_busqueda;
	    		String resultado = RequestWEB.MethodGET(url_eliminar, "windows-1252");
	    		 
	    		if(resultado.equals("OK")){
	    			JOptionPane.showMessageDialog(padre, "La búsqueda se eliminó correctamente" , "Info", JOptionPane.PLAIN_MESSAGE);
      	        		
	    			if(webviewListaBusquedasRSS !=null && webviewListaBusquedasRSS.isVisible()){
	    				webviewListaBusquedasRSS.browser.getEngine().reload();  //RECARGO LA PANTALLA DE LISTA BÚSQUEDAS RSS
	    			}
	    			if(webviewListaBusquedasTW !=null && webviewListaBusquedasTW.isVisible()){
	    				webviewListaBusquedasTW.browser.getEngine().reload();  //RECARGO LA PANTALLA DE LISTA BÚSQUEDAS TWITTER
	    			}
	    				   
	    		}else{
	    			JOptionPane.showMessageDialog(padre, "No se puede eliminar en este momento, intente más tarde" , "Error", JOptionPane.ERROR_MESSAGE);
	    		}
  				
  			}
  			
          }catch(Exception e){
              System.out.println("Error al cargar búsqueda de noticias: "+e);
          }
      }
    
      /**
       * Shared by the text field and the search button: Enter with an empty field shows a prompt,
       * otherwise it starts BuscarNoticia.
       */
      KeyAdapter KeyButon= new KeyAdapter() {public void keyPressed(KeyEvent e){ 

		    	if (e.getKeyCode()==KeyEvent.VK_ENTER){
		    		
		    		if(jTFTexto.getText().equals("")){
		    			JOptionPane.showMessageDialog(padre, "Debe ingresar Texto a buscar","Mensaje",JOptionPane.INFORMATION_MESSAGE);
		    		}else{
		    			BuscarNoticia();
		    		}
		    	}
      }};

      /**
       * Starts a news search from the text field and the two period combos. A one-shot Timer fires
       * after 10 ms; a thread then reads the inputs and starts a second thread that shows the
       * progress bar, runs the menu-pointer check and opens the results either as a workspace
       * frame or as a TablaBusqNoticias in the bottom panel. The inputs travel only through the
       * JVM-wide properties texto.noticias and periodo.noticias; the view is created with
       * rutaNotic alone.
       */
      private void BuscarNoticia(){
          Timer timer = new Timer();
          TimerTask delayedThreadStartTask = new TimerTask() {
		      public void run() {
		    	  // Cancelling inside the task ends the Timer's thread once this single run has
		    	  // started.
		    	  timer.cancel();
		    	  
		    	  new Thread(new Runnable(){
		    		  public void run(){
			      		  int i=jComboPeriodo.getSelectedIndex();
			      		  int j=jComboPeriodo1.getSelectedIndex();
						  // valOpc and val1pc must already hold the combo values; with selected
						  // values A and B the property becomes A$$B.
						  String valor = valOpc.get(i).toString()+"$$"+val1pc.get(j).toString();
					      // Only lower-case accented vowels are replaced, then % and $ are
					      // removed, so Acción 5% becomes Accion 5.
					      String txtStr= jTFTexto.getText().replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");
					      String txtStr1 = txtStr.replace("%", "").replace("$","");
					      System.setProperty("texto.noticias", txtStr1);
					      System.setProperty("periodo.noticias", valor);
	
				         	Runnable miRunnNoticias = new Runnable() {
				  			public void run() {
				  	        SwingUtilities.invokeLater(new Runnable() {public void run() {
				  	            try{  
				  	            	barra    = new Barra();
				  	            	barra.iniciar("cargando Búsqueda de Noticias");
				      		    }catch(Exception e){
				      		    	System.out.println(e);
				      		    }   
				  	        }});  
				  			     try { 
					  			     WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS";
					  			     if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS", String.valueOf(new Date()), true) == true){
				      		  			if (wspace){
				      		  			    FrameMisPag.insertFrameDefault("classC05", null, null,rutaNotic);
				      		  			}else{
				      		  				tablaBusqNot=new TablaBusqNoticias(rutaNotic,null);
				      					      	JPanel paso=(JPanel) PanelCentral.jSpI.getBottomComponent();
				      					      	JComponent pElim = (JComponent) paso.getComponent(0);
				      					      	pElim.setEnabled(false);
				      					      	paso.removeAll();
				      					      	pElim=null;
				      					      	paso.add(tablaBusqNot);
				      					      	paso.repaint();
				
				      		  			}
					  			     }
				  		        }catch(Exception e){System.out.println(e);}
				  			     barra.Cancelar();
				      		}};
				      		     
				      		 Thread hiloNot =new Thread(miRunnNoticias);
				      		 hiloNot.start();
					  
		    		  }}).start();
		      }};	
		      timer.schedule(delayedThreadStartTask, 10);      
	  }
      
      /**
       * The 13 labels are in a fixed order that the item listener in jbInit maps by index, and the
       * same strings are the keys RenderCombo uses for the flag icons, so renaming or reordering
       * one means changing both places.
       */
      public JComboBox crearListaPaises() {  	
    	  JComboBox jcb = new JComboBox();
    	  jcb.addItem("Seleccione Categoría");
    	  jcb.addItem("Estados Unidos");
    	  jcb.addItem("América de Norte");
    	  jcb.addItem("Brasil");
    	  jcb.addItem("Argentina");
    	  jcb.addItem("México");
    	  jcb.addItem("Latinoamérica");
    	  jcb.addItem("España");
    	  jcb.addItem("Unión Europea");
    	  jcb.addItem("China");
    	  jcb.addItem("Asia");
    	  jcb.addItem("África");
    	  jcb.addItem("Renta Fija");
    	  jcb.setSelectedIndex(0);
    	  jcb.setFont(new Font("SansSerif", Font.BOLD, 11));    	  
    	  jcb.setCursor(new Cursor(Cursor.HAND_CURSOR));
    	  jcb.setPreferredSize(new Dimension(150,20));
	      RenderCombo rc = new RenderCombo();
	      jcb.setRenderer(rc);
          return jcb;
      }
      
      /**
       * Builds the period combo from the children of the DespNoticias.barraBusqueda XML element:
       * each child's text becomes a label and its valor attribute goes into valOpc at the same
       * index. It refills valOpc as a side effect, so it has to run before BuscarNoticia; an
       * element with no children makes setSelectedIndex(0) throw IllegalArgumentException.
       */
      public JComboBox crearListaBusq() {        
         BuscarXml bus1=new BuscarXml();
         Element raiz=bus1.getXml("DespNoticias.barraBusqueda");
         List rango=raiz.getChildren();
         Iterator i=rango.iterator();
         Vector valorR = new Vector(rango.size());
         valOpc = new Vector(rango.size());
                 
         while (i.hasNext()) {
       	Element listaRango = (Element) i.next();
        valorR.addElement(listaRango.getText());
        valOpc.addElement(listaRango.getAttributeValue("valor"));
         }
         
         JComboBox jcb = new JComboBox(valorR);
         jcb.setSelectedIndex(0);
         jcb.setFont(new Font("SansSerif", Font.BOLD, 11));
         jcb.setCursor(new Cursor(Cursor.HAND_CURSOR));
         jcb.setPreferredSize(new Dimension(110,20));
         return jcb;
      }
      
      /**
       * Same as crearListaBusq but for the DespNoticias.barraBusquedaMILA element, filling val1pc
       * and styling the combo dark with white text.
       */
      public JComboBox crearListaBusq1() {       
         BuscarXml bus1=new BuscarXml();
         Element raiz=bus1.getXml("DespNoticias.barraBusquedaMILA");
         List rango=raiz.getChildren();
         Iterator i=rango.iterator();
         Vector valorR = new Vector(rango.size());
         val1pc= new Vector(rango.size());
                 
         while (i.hasNext()) {
       	Element listaRango = (Element) i.next();
        valorR.addElement(listaRango.getText());
        val1pc.addElement(listaRango.getAttributeValue("valor"));
         }
         
         JComboBox jcb1 = new JComboBox(valorR);
         jcb1.setSelectedIndex(0);
         jcb1.setFont(new Font("SansSerif", Font.BOLD, 11));
         jcb1.setPreferredSize(new Dimension(90,20));
         jcb1.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(4276545)));
         jcb1.setBackground(new Color(4276545));
         jcb1.setForeground(new Color(Color.WHITE.getRGB()));
         jcb1.setCursor(new Cursor(Cursor.HAND_CURSOR));
          return jcb1;
      }
      
      public JButton createBotonBusq() {
    	 JButton jB1 = new JButton();
       	 jB1.setIcon(new ImageIcon(this.getClass().getResource("/img/lupa.png")));
       	 jB1.setCursor(new Cursor(Cursor.HAND_CURSOR));
         jB1.setPreferredSize(new Dimension(19,19));
         return jB1;
      }
      /**
       * Round home button, red at rest, gray while hovered and green when pressed. A click sets
       * the active channel, runs the menu-pointer check with the two home paths, and if it passes
       * shows a progress bar and calls MostrarHome on a new thread.
       */
      public JButton createBotonHome() {
         ImageIcon icono =new ImageIcon(this.getClass().getResource("/img/vfhome.png"));
         JButton jboton = new RoundButton(icono);
         jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
         jboton.setPreferredSize(new Dimension(20,20));
       	 jboton.setBackground(Color.RED);
       	 jboton.setFocusPainted(false);
      	 
         jboton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

      		  //Valida menu puntero
      		  WebSync.canal_activo_panel_central="BOTON_HOME";
          	  if (MenuPuntero.ValidarMenuPuntero(ruta_padre_menu_home, ruta_hijo_menu_home, true)==true){
              	  Runnable miRunnNoticias = new Runnable() {
						public void run() {
      	                SwingUtilities.invokeLater(new Runnable() {public void run() {
							try{  
								barra = new Barra();
								barra.iniciar("Cargando Home");
		      	        	}catch(Exception e){
								System.out.println(e);
							}   
      	                }});  
      			       
      			     try { 
      			    	 MostrarHome();
      			     }catch(Exception e){System.out.println(e);}
      			     barra.Cancelar();
      			   
					}};
					
      	              Thread hiloNot =new Thread(miRunnNoticias);
      	              hiloNot.start();        
              }
               
			}});
         
         jboton.addMouseListener(new MouseAdapter() {
        	 public void mouseEntered(MouseEvent evt) {
        		 jboton.setBackground(Color.GRAY);
				}
				
        	 public void mouseExited(MouseEvent evt) {
				jboton.setBackground(Color.RED);
				}
			
				@Override
				public void mousePressed(MouseEvent evt) {
					jboton.setBackground(Color.GREEN);
						
				}
				@Override
				public void mouseReleased(MouseEvent evt) {
				}
         });       
        return jboton;
      }
    
         /**
          * Replaces the bottom panel's contents with a DefFichas built from ruta_boton_home,
          * disabling the old first child before removing it, and cancels the shared bar.
          */
         private void MostrarHome() {
     		try{
     			JPanel pNuevo = new DefFichas(ruta_boton_home);
     			
     			JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent(); 
     			JComponent pElim = (JComponent) pFalso.getComponent(0);
     			pElim.setEnabled(false);
     			pElim=null;
     			pFalso.removeAll();
     			pFalso.add(pNuevo);
     			
     			//Borro el segundo panel si existe
     			if(pFalso.getComponentCount() > 1){pFalso.remove(1);}

                pFalso.repaint();
             	barra.Cancelar();

     		}catch(Exception e){
     			System.out.println(e);
     		}
     	}
    
      /**
       * Enlarges the news font by one point. A+ acts only while the table font is 8 to 16 and A-
       * only while it is 9 to 17, so once inside that range the size stays between 8 and 17; a
       * table at 12 goes to 13 while ValorFuente goes from 11 to 12. Row height moves by the same
       * point so rows keep their spacing.
       */
      public JButton createBotonMas() {
      	JButton jmas1 = new JButton();
      	jmas1.setText("A+");
          jmas1.setCursor(new Cursor(Cursor.HAND_CURSOR));
          jmas1.setFont(new Font("SansSerif", Font.BOLD, 10));
          jmas1.setPreferredSize(new Dimension(30,16));
          jmas1.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(4276545)));
          jmas1.setBackground(new Color(4276545));
          jmas1.setForeground(new Color(Color.WHITE.getRGB()));
          jmas1.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e) {
  	            if(TablaListaNoticias.getFont().getSize()>=8 && TablaListaNoticias.getFont().getSize()<17){
  	            	//MODIFICA
  	            	TablaListaNoticias.setFont(new Font("Arial", TablaListaNoticias.getFont().BOLD,TablaListaNoticias.getFont().getSize()+1));
  	            	TablaListaNoticias.setRowHeight(TablaListaNoticias.getRowHeight()+1);
  	            	ValorFuente=ValorFuente+1;
  	           
  	            	// If a detail view is attached and its font is 9 to 18, its title and text are
  	            	// rebuilt as HTML at ValorFuente+1 points.
  	            	if(desNoticias!=null && desNoticias.pDetalleNoticias.getFont().getSize() >=9 && desNoticias.pDetalleNoticias.getFont().getSize()<=18){
  	            		SimpleAttributeSet set = new SimpleAttributeSet();
  	            		StyleConstants.setFontSize(set, ValorFuente+1);
  	            		StyleConstants.setFontFamily(set, "Arial");
  	            		StyleConstants.setBold(set, true);
  	   
  	            		desNoticias.TituloConHTML="<b><font style='font-size:"+(ValorFuente+1)+"pt' face='monospace' color=000033>"+desNoticias.titulo+"</font></b>";
  	            		desNoticias.TextoConHTML="<pre><font style='font-size:"+(ValorFuente+1)+"pt'>"+desNoticias.texto+"</font></pre>";
  	            		desNoticias.SeparacionConHTML="<br>";
  	            		desNoticias.pDetalleNoticias.setContentType("text/html");
  	            		desNoticias.pDetalleNoticias.setEditable(false);
  	        			desNoticias.pDetalleNoticias.setFont(new Font("Courier New",Font.PLAIN,ValorFuente+1));	
  	            		desNoticias.pDetalleNoticias.setCharacterAttributes(set, true);
  	            		desNoticias.pDetalleNoticias.setText(desNoticias.TituloConHTML);
  	            		desNoticias.pDetalleNoticias.setText(desNoticias.TituloConHTML+desNoticias.SeparacionConHTML+desNoticias.TextoConHTML);
  	            	}
  	            }
  			}});
          return jmas1;
      }
      
      /**
       * Mirror of A+: one point smaller, with matching row height and ValorFuente, and the detail
       * view rebuilt when its font is 10 to 18.
       */
      public JButton createBotonMenos() {
      	JButton jmenos1 = new JButton();
      	jmenos1.setText("A-");
          jmenos1.setCursor(new Cursor(Cursor.HAND_CURSOR));
          jmenos1.setFont(new Font("SansSerif", Font.BOLD, 10));
          jmenos1.setPreferredSize(new Dimension(30,16));
          jmenos1.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(4276545)));
          jmenos1.setBackground(new Color(4276545));
          jmenos1.setForeground(new Color(Color.WHITE.getRGB()));
          jmenos1.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e) {
  	            if(TablaListaNoticias.getFont().getSize()>8 && TablaListaNoticias.getFont().getSize()<=17){
  	            	//MODIFICA TABLA NOTICIAS
  	            	TablaListaNoticias.setFont(new Font("Arial", TablaListaNoticias.getFont().BOLD,TablaListaNoticias.getFont().getSize()-1));
  	            	TablaListaNoticias.setRowHeight(TablaListaNoticias.getRowHeight()-1);
  	            	ValorFuente=ValorFuente-1;
  	            	//MODIFICA NOTICIA SELECCIONADA
  		            	if(desNoticias!=null && desNoticias.pDetalleNoticias.getFont().getSize() >9 && desNoticias.pDetalleNoticias.getFont().getSize()<=18){
  		            		SimpleAttributeSet set = new SimpleAttributeSet();
  		            		StyleConstants.setFontSize(set, ValorFuente+1);
  		            		StyleConstants.setFontFamily(set, "Arial");
  		            		StyleConstants.setBold(set, true);
  		            	
  		            		desNoticias.TituloConHTML="<b><font style='font-size:"+(ValorFuente+1)+"pt' face='monospace' color=000033>"+desNoticias.titulo+"</font></b>";
  		            		desNoticias.TextoConHTML="<pre><font style='font-size:"+(ValorFuente+1)+"pt'>"+desNoticias.texto+"</font></pre>";
  		            		desNoticias.SeparacionConHTML="<br>";
  		            		desNoticias.pDetalleNoticias.setContentType("text/html");
  		            		desNoticias.pDetalleNoticias.setEditable(false);
  		        			desNoticias.pDetalleNoticias.setFont(new Font("Courier New",Font.PLAIN,ValorFuente+1));	
  		            		desNoticias.pDetalleNoticias.setCharacterAttributes(set, true);
  		            		desNoticias.pDetalleNoticias.setText(desNoticias.TituloConHTML);
  		            		desNoticias.pDetalleNoticias.setText(desNoticias.TituloConHTML+desNoticias.SeparacionConHTML+desNoticias.TextoConHTML);
  		            		desNoticias.tamanoFont=desNoticias.tamanoFont-1;
  		            	}
  	            }
  			}});
  	           return jmenos1;
      }
      
      /**
       * Round flag buttons; jbInit attaches the country search listeners to them.
       */
      public JButton createBotonBusqCL() {
          ImageIcon icono =new ImageIcon(this.getClass().getResource("/img/banderas/chile_round.png"));
          JButton jboton = new RoundButton(icono);
          jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
          jboton.setPreferredSize(new Dimension(20,20));
          jboton.setFocusPainted(false);
        	
	        return jboton;
      }
      
      public JButton createBotonBusqPE() {
        ImageIcon icono2 =new ImageIcon(this.getClass().getResource("/img/banderas/peru_round.png"));
        JButton jboton2 = new RoundButton(icono2);
        jboton2.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton2.setPreferredSize(new Dimension(20,20));
        jboton2.setFocusPainted(false);

  	        return jboton2;
      }
      
      public JButton createBotonBusqCO() {
         ImageIcon icono3 =new ImageIcon(this.getClass().getResource("/img/banderas/colombia_round.png"));
         JButton jboton3 = new RoundButton(icono3);
         jboton3.setCursor(new Cursor(Cursor.HAND_CURSOR));
         jboton3.setPreferredSize(new Dimension(20,20));
         jboton3.setFocusPainted(false);

   	        return jboton3;
       }

    ActionListener	actListButonBus = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			    if(jTFTexto.getText().equals("")){
				JOptionPane.showMessageDialog(padre, "Debe ingresar Texto a buscar","Mensaje",JOptionPane.INFORMATION_MESSAGE);
			    }else{
				BuscarNoticia();
			    }
  	    }
    };
    
    /**
     * Chile quick search: it ignores the typed text and the combo choices and sends an empty text
     * with the fixed periodo value 1$$273, under the menu key BUSCADOR_NOTICIAS_CL, on a new
     * thread with a progress bar.
     */
    ActionListener	actListButonBusCL = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			
			if(jTFTexto.getText().equals("CL")){
			JOptionPane.showMessageDialog(padre, "Debe ingresar Texto a buscar","Mensaje",JOptionPane.INFORMATION_MESSAGE);	
			}else{
	        int i=jComboPeriodo.getSelectedIndex();
	        int j=jComboPeriodo1.getSelectedIndex();
	        //PARA CHILE 
	  		  String VPais = "273";
	  				  
	    	  String TPais = "1";
	    	  String valor = TPais+"$$"+VPais;
	        
	        String txtStr= "";
	        String txtStr1 = txtStr.replace("%", "").replace("$","");
	        System.setProperty("texto.noticias", txtStr1);
	        System.setProperty("periodo.noticias", valor);

          	Runnable miRunnNoticias = new Runnable() {
    			public void run() {
    	        SwingUtilities.invokeLater(new Runnable() {public void run() {
    	            try{  
    	            	barra    = new Barra();
    	            	barra.iniciar("Noticias Chile");
        		    }catch(Exception e){
        		    	System.out.println(e);
        		    }   
    	        }});  
    			     try { 
    			    	WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS_CL";
    			    	if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS_CL", String.valueOf(new Date()), true) == true){
		      		  			if (wspace){
		      		  			    FrameMisPag.insertFrameDefault("classC05", null, null,rutaNotic);
		      		  			}else{
		      		  				tablaBusqNot=new TablaBusqNoticias(rutaNotic,null);
		      					      	JPanel paso=(JPanel) PanelCentral.jSpI.getBottomComponent();
		      					      	JComponent pElim = (JComponent) paso.getComponent(0);
		      					      	pElim.setEnabled(false);
		      					      	paso.removeAll();
		      					      	pElim=null;
		      					      	paso.add(tablaBusqNot);
		      					      	paso.repaint();
		
		      		  			}
    			    	}
    		        }catch(Exception e){System.out.println(e);}
    			     	barra.Cancelar();
        		}};
        		     
        		 Thread hiloNot =new Thread(miRunnNoticias);
        		 hiloNot.start();
			}
	    }
};

    /**
     * Peru counterpart of the Chile search, with periodo value 1$$277 and menu key
     * BUSCADOR_NOTICIAS_PE.
     */
    ActionListener	actListButonBusPE = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			
			if(jTFTexto.getText().equals("PE")){
			JOptionPane.showMessageDialog(padre, "Debe ingresar Texto a buscar","Mensaje",JOptionPane.INFORMATION_MESSAGE);
			}else{
	        int i=jComboPeriodo.getSelectedIndex();
	        int j=jComboPeriodo1.getSelectedIndex();
	  		  String VPais = "277";
	  				  
	    	  String TPais = "1";
	    	  String valor = TPais+"$$"+VPais;
	        
	        String txtStr= "";
	        String txtStr1 = txtStr.replace("%", "").replace("$","");
	        System.setProperty("texto.noticias", txtStr1);
	        System.setProperty("periodo.noticias", valor);

          	Runnable miRunnNoticias = new Runnable() {
    			public void run() {
    	        SwingUtilities.invokeLater(new Runnable() {public void run() {
    	            try{  
    	            	barra    = new Barra();
    	            	barra.iniciar("Noticias Perú");
        		    }catch(Exception e){
        		    	System.out.println(e);
        		    }   
    	        }});  
    			     try { 
    			    	WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS_PE";
    			    	if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS_PE", String.valueOf(new Date()), true) == true){
		      		  			if (wspace){
		      		  			    FrameMisPag.insertFrameDefault("classC05", null, null,rutaNotic);
		      		  			}else{
		      		  				tablaBusqNot=new TablaBusqNoticias(rutaNotic,null);
		      					      	JPanel paso=(JPanel) PanelCentral.jSpI.getBottomComponent();
		      					      	JComponent pElim = (JComponent) paso.getComponent(0);
		      					      	pElim.setEnabled(false);
		      					      	paso.removeAll();
		      					      	pElim=null;
		      					      	paso.add(tablaBusqNot);
		      					      	paso.repaint();
		
		      		  			}
    			    	}
    		        }catch(Exception e){System.out.println(e);}
    			     	barra.Cancelar();
        		}};
        		     
        		 Thread hiloNot =new Thread(miRunnNoticias);
        		 hiloNot.start();
			}
	    }
};

    /**
     * Colombia counterpart of the Chile search, with periodo value 1$$275 and menu key
     * BUSCADOR_NOTICIAS_CO.
     */
    ActionListener	actListButonBusCO = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			
			if(jTFTexto.getText().equals("CL")){
			JOptionPane.showMessageDialog(padre, "Debe ingresar Texto a buscar","Mensaje",JOptionPane.INFORMATION_MESSAGE);
			}else{
	        int i=jComboPeriodo.getSelectedIndex();
	        int j=jComboPeriodo1.getSelectedIndex();
	  		  String VPais = "275";
	  				  
	    	  String TPais = "1";
	    	  String valor = TPais+"$$"+VPais;
	        
	        String txtStr= "";
	        String txtStr1 = txtStr.replace("%", "").replace("$","");
	        System.setProperty("texto.noticias", txtStr1);
	        System.setProperty("periodo.noticias", valor);

          	Runnable miRunnNoticias = new Runnable() {
    			public void run() {
    	        SwingUtilities.invokeLater(new Runnable() {public void run() {
    	            try{  
    	            	barra    = new Barra();
    	            	barra.iniciar("Noticias Colombia");
        		    }catch(Exception e){
        		    	System.out.println(e);
        		    }   
    	        }});  
    			     try { 
    			    	WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS_CO";
    			    	if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS_CO", String.valueOf(new Date()), true) == true){
		      		  			if (wspace){
		      		  			    FrameMisPag.insertFrameDefault("classC05", null, null,rutaNotic);
		      		  			}else{
		      		  				tablaBusqNot=new TablaBusqNoticias(rutaNotic,null);
		      					      	JPanel paso=(JPanel) PanelCentral.jSpI.getBottomComponent();
		      					      	JComponent pElim = (JComponent) paso.getComponent(0);
		      					      	pElim.setEnabled(false);
		      					      	paso.removeAll();
		      					      	pElim=null;
		      					      	paso.add(tablaBusqNot);
		      					      	paso.repaint();
		
		      		  			}
    			    	}
    		        }catch(Exception e){System.out.println(e);}
    			     	barra.Cancelar();
        		}};
        		     
        		 Thread hiloNot =new Thread(miRunnNoticias);
        		 hiloNot.start();
			}
	    }
};
      
      public JPanel crearPanelBusqueda(){
          JPanel jp=new JPanel();
          return jp;
      }

      /**
       * Appends the user and session from the jnlp system properties as one parametros value
       * joined by $$, so base becomes base?parametros=u$$s. It also sets the static user and the
       * field ses, assumes rta has no query string yet, and an absent property appears as the text
       * null.
       */
      public String setValues( String rta){
          user = System.getProperty("jnlp.usuario");
          ses  = System.getProperty("jnlp.sesion");
          rta  = rta+"?parametros="+user+"$$"+ses;
          return rta;
      }
    
      /**
       * workspace and padre are static, so building a second panel changes them for the first. An
       * exception from jbInit is printed and leaves the panel partly built.
       */
      public Noticias(JFrame fr,Boolean wp) {
          workspace = wp;
          padre = fr;
          try {
              jbInit();
          } catch(Exception e) {
          	System.out.println("Error general en Noticias: "+e);
          }
      }
    
      /**
       * Builds the panel in an order later steps depend on: the XML helper and class name first,
       * since the content path and the first load need them; the table before ActualizaNoticias,
       * which shows it; valOpc and val1pc through the combo builders before any search listener
       * can fire; the JavaScript connector before the web views that receive it; and the push
       * subscription last, once the table and XML are ready.
       */
      private void jbInit() throws Exception{
          bus     = new BuscarXml();
          name    = bus.ObtenerNom(getClass());
          rutaNotic=bus.ExtraerRutaXml(bus.getNomClassXml("classC05"));
          Element ele = bus.getXml(name);
          rutaContenido=ele.getChildText("contenido");
          // The content path gets the user and session appended here, and opening a row later adds
          // $$ and the news id.
          rutaContenido=setValues(rutaContenido);
          wspace=workspace;

      	//TablaListaNoticias
          TablaListaNoticias = new JTable(tm);
          
      	// Colours each cell from its row's destacar value: D black on white, F blue on navy in
      	// Dialog, N and anything else white on navy. The selected row is white on navy, and the
      	// hovered row overrides both with white on dark red. Every branch sets background,
      	// foreground and font because the one renderer component is reused for all cells and would
      	// otherwise keep the previous cell's values.
      	TablaListaNoticias.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){

          	@Override
          	public Component getTableCellRendererComponent(
          			JTable table, Object value, boolean isSelected,
          			boolean hasFocus, int row, int column) {
          		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
          	
          		if(!lista.isEmpty()){
          			EtiqNoticia sn = (EtiqNoticia)lista.get(row);
              		if(row!=table.getSelectedRow()){
              			if(sn.destacar.equals("D")){
              				comp.setBackground(new java.awt.Color(255, 255, 255));
              				comp.setFont(new Font("Arial", Font.BOLD,ValorFuente));
              				comp.setForeground(Color.black);
              			}else if(sn.destacar.equals("F")){
              				comp.setBackground(new java.awt.Color(34,50,102));
              				comp.setForeground(Color.BLUE);
              				comp.setFont(new Font("Dialog", Font.BOLD,ValorFuente));
              			}else if(sn.destacar.equals("N")){
              				comp.setBackground(new java.awt.Color(34,50,102));
              				comp.setFont(new Font("Arial", Font.BOLD,ValorFuente));
              				comp.setForeground(new java.awt.Color(255, 255, 255));	
              				}
              			else{
                      		 comp.setBackground(new java.awt.Color(34,50,102));
                      		 comp.setFont(new Font("Arial", Font.BOLD,ValorFuente));
                      		 comp.setForeground(new java.awt.Color(255, 255, 255));	
                      		 }
              		}else{
              			 comp.setBackground(new java.awt.Color(34,50,102));	
              			 comp.setForeground(Color.white);
              			 comp.setFont(new Font("Arial", Font.BOLD,ValorFuente));
              			}
              		if (row == itsRow){
              			 comp.setBackground(new java.awt.Color(102, 0, 0));
              			 comp.setForeground(Color.white);	
              			 comp.setFont(new Font("Arial", Font.BOLD,ValorFuente));
                  	  }      
          		}
          		return comp;
          	}      		
      	}); 
      	
          TablaListaNoticias.setDoubleBuffered(true);
          TablaListaNoticias.setOpaque(true);
          TablaListaNoticias.setCursor(new Cursor(Cursor.HAND_CURSOR));
          
          
          TableColumn column = null;
          column = TablaListaNoticias.getColumnModel().getColumn(0);
          column.setPreferredWidth(50);
          column = TablaListaNoticias.getColumnModel().getColumn(1);
          column.setPreferredWidth(50);
          column = TablaListaNoticias.getColumnModel().getColumn(2);
      	
          column.setPreferredWidth(1050);

          TablaListaNoticias.setFont(new Font("Dialog", Font.PLAIN,12));
          TablaListaNoticias.setGridColor(new java.awt.Color(34,50,102));
          TablaListaNoticias.addMouseListener(new NoticiasjTPmAdapter(this));
          TablaListaNoticias.addKeyListener(new NoticiasKeyAdapter());
          TablaListaNoticias.addMouseMotionListener(new NoticiasMouseMotion());
          
          TablaListaNoticias.setPreferredScrollableViewportSize(new Dimension(640,100));
          TablaListaNoticias.setMinimumSize(new Dimension(640,100));

          // Hidden while the first document loads; ActualizaNoticias shows it again on a rebuild
          // and jbInit does so at the end.
          TablaListaNoticias.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
          TablaListaNoticias.setVisible(false);
          Element raizNot = bus.getXml(name);
          ActualizaNoticias(raizNot.getDocument());    
          
          jTFTexto = new JTextField(12);
          TextPrompt placeholder = new TextPrompt("Buscar texto", jTFTexto);
          placeholder.changeAlpha(0.75f);
          
          jcbPaises = crearListaPaises();
          jComboPeriodo = crearListaBusq();
          jComboPeriodo1 = crearListaBusq1();
          jB      = createBotonBusq();
          jmenos  = createBotonMenos();  
          jmas    = createBotonMas();
          jBChile = createBotonBusqCL(); 
          jBPeru  = createBotonBusqPE();
          jBColombia = createBotonBusqCO();
          jTFTexto.addKeyListener(KeyButon);

          // The button reacts both to Enter through KeyButon and to clicks through
          // actListButonBus.
          jB.addKeyListener(KeyButon);
          jB.addActionListener(actListButonBus);
          jBChile.addActionListener(actListButonBusCL);
          jBPeru.addActionListener(actListButonBusPE);
          jBColombia.addActionListener(actListButonBusCO);
        
          // A selection change delivers both a DESELECTED and a SELECTED event; only the SELECTED
          // one is handled.
          jcbPaises.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent arg0) {
            	if(arg0.getStateChange() != ItemEvent.SELECTED){return;}
            	if(jTFTexto.getText().equals("CL")){
                	JOptionPane.showMessageDialog(padre, "Debe ingresar Texto a buscar","Mensaje",JOptionPane.INFORMATION_MESSAGE);
                	}else{
   			    	// Index 0 is the prompt and starts nothing. Indexes 1 to 12 map to two-letter
   			    	// codes in crearListaPaises order; Brasil at 3 gives BR, so periodo.noticias
   			    	// becomes 8$$BR and the menu key BUSCADOR_NOTICIAS_BR. The text property is
   			    	// set empty, and the load runs on a new thread without a progress bar.
   			    	int i=jcbPaises.getSelectedIndex();
   			    	if(i!=0){
					  	  String VPais;
					  	  switch(i){
		      		  		case 1: VPais="US";
		      		  			break;
						  	case 2: VPais = "NA";
						  		break;
						  	case 3: VPais = "BR";
						  		break;
						  	case 4: VPais = "AR";
						  		break;
						  	case 5: VPais = "MX";
						  		break;
						  	case 6: VPais = "LA";
						  		break;
						  	case 7: VPais = "ES";
						  		break;
						  	case 8: VPais = "EU";
						  		break;
						  	case 9: VPais = "CN";
						  		break;
						  	case 10: VPais = "AO";
						  		break;
							case 11: VPais = "AF";
						  		break;
							case 12: VPais = "RF";
						  		break;
					  	  	default: VPais = "273";
						  		break;
					  	  }
					  	  
					  	  String TPais = "8";
					  	  String valor = TPais+"$$"+VPais;
					  	   
					  	  String txtStr= "";
						  
					  	  System.setProperty("texto.noticias", txtStr);
					  	  System.setProperty("periodo.noticias", valor);

						      	Runnable miRunnNoticias = new Runnable() {
								public void run() {
								    try{  
								    	WebSync.canal_activo_panel_central="BUSCADOR_NOTICIAS_"+VPais;
								    	if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_NOTICIAS_"+VPais, String.valueOf(new Date()),true)){  
								    			if (wspace){
									      		    FrameMisPag.insertFrameDefault("classC05", null, null,rutaNotic);
									      		}else{
									      			tablaBusqNot=new TablaBusqNoticias(rutaNotic,null);
									      			JPanel paso=(JPanel) PanelCentral.jSpI.getBottomComponent();
									      			JComponent pElim = (JComponent) paso.getComponent(0);
									      			pElim.setEnabled(false);
									      			paso.removeAll();
									      			pElim=null;
									      			paso.add(tablaBusqNot);
									      			paso.repaint();
									      		} 	
								    	}		      		      		
								        }catch(Exception e){System.out.println(e);}
									}};
									     
									Thread hiloNot =new Thread(miRunnNoticias);
									hiloNot.start();
   			    	}
                }
   	    }});
               
          // Same as the country combo: only the SELECTED event of one change is handled. An empty
          // search text starts no search.
          jComboPeriodo.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent arg0) {
              	if(arg0.getStateChange() != ItemEvent.SELECTED){return;}
              	
              	//VALIDACION
              	if(jTFTexto.getText().equals("")){
              	}else{
              		BuscarNoticia();
              	}
              }
          });  
          
      	// Bottom strip: the search controls on the left, the A- and A+ buttons on the right.
      	jPaneSur.setLayout(new BorderLayout());
      	
      	pBusq.setLayout(new FlowLayout(FlowLayout.LEFT,2,5));
      	pBusq.setBorder(new EmptyBorder(0, 20, 0, 0));
      	pBusq.setPreferredSize(new Dimension(510,26));
      	pBusq.add(jcbPaises);
        pBusq.add(jTFTexto);
        pBusq.add(jB);
        pBusq.add(jComboPeriodo);
        
        pBusq2.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
      	pBusq2.setBorder(new EmptyBorder(0, 0, 20, 0));
        pBusq2.setPreferredSize(new Dimension(80,26));
        pBusq2.add(jmenos);
        pBusq2.add(jmas);
        
      	jPaneSur.add(pBusq,BorderLayout.WEST);
      	jPaneSur.add(pBusq2,BorderLayout.EAST);

        SListaNot.getViewport().add(TablaListaNoticias);
        int ancho = this.getWidth();
        SListaNot.setMinimumSize(new Dimension(ancho,100));
        
       imageThumb = FauxImage.create(32, 32, Color.gray.darker());
       imageTrack = FauxImage.create(32, 32, Color.lightGray);
               
      	jPane.setLayout(new BorderLayout());
      	jPane.add(SListaNot,BorderLayout.CENTER);
      	jPane.add(jPaneSur, BorderLayout.SOUTH);
      	      	
      	// Tabs are, in order: the news table, Otras fuentes, Twitter and Feedback. The change
      	// listener relies on this: index 0 keeps white text and Feedback is recognised by its
      	// title.
      	tabbedPane = new JTabbedPane();
      	tabbedPane.setFocusable(false);
        
        ImageIcon icon_vf = new ImageIcon(this.getClass().getResource("/img/icono_vf.png"));
        tabbedPane.addTab("Noticias VF", icon_vf, jPane, "Noticias del Portal");
        tabbedPane.setForegroundAt(0, Color.WHITE);
        tabbedPane.setBackgroundAt(0, ConfigGlobal.fondo_azul_background);
        
        //Conector de JAVA y JavaSCRIPT
        javaConnector=  new JavaConnector(this.javascriptConnector);
        // NOTICIAS - TAB - WEBVIEW  
        obj_browser_otras_fuentes = new WebViewFX_FxPanel(javaConnector);
        // The connector is created just before these panels because each web view takes it at
        // construction; both list pages get the user id and session.
        String url= url_lista_noticias_rss+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
        tabbedPane.addTab("Otras fuentes", null, obj_browser_otras_fuentes.createTab(url), "Noticias de otras fuentes");
        
        //TWIT - TAB - WEBVIEW  
        obj_browser_twitter = new WebViewFX_FxPanel(javaConnector);
        String url2= url_lista_noticias_twitter+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
        tabbedPane.addTab("Twitter", null, obj_browser_twitter.createTab( url2 ), "Noticias Twitter ");
        
        //Listener para colorear pestañas y abrir Feedback sin seleccionar su pestaña.
        tabbedPane.addChangeListener(new ChangeListener() {
			// Keeps white text on tab 0 and on the selected tab and black on the rest. Selecting
			// Feedback, whose tab has no content, reselects number_tab, the last other tab chosen,
			// and opens the feedback window. That reselect fires this listener again with the
			// previous tab, which stores it in number_tab once more; from Twitter at 2, clicking
			// Feedback at 3 returns to 2 and opens the window.
			public void stateChanged(ChangeEvent e) {
				
				if (e.getSource() instanceof JTabbedPane) {
			          JTabbedPane pane = (JTabbedPane) e.getSource();
			          int number_tab_click = pane.getSelectedIndex();
			          String nombre_tab = pane.getTitleAt(number_tab_click);
			          
			          for(int index = 0; index<pane.getTabCount(); index++){
			        	  if( ! (index == 0) && index != number_tab_click ){
			        		  tabbedPane.setForegroundAt(index, Color.BLACK );
			        	  }else{
			        		  tabbedPane.setForegroundAt(index, Color.WHITE);
			        	  }
			          }
			          
			          if(nombre_tab.equals("Feedback")){
			        	  tabbedPane.setSelectedIndex(number_tab);
			        	  LoadFeedBack();
			          }else{number_tab=number_tab_click;}
			   }
		  }
        });
        
        //Listener para detectar el ingreso del mouse en nueva pestaña.
        tabbedPane.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {}
			
			public void mouseMoved(MouseEvent e) {
				adjustCursor(e);
            }
        });
        
        //Tab para FeedBack
        tabbedPane.addTab("Feedback", null, null, "Feedback");
        
        
        //size general de Noticias.        
        setPreferredSize(new Dimension(640,184));
        // Fixed at 640 by 184 through preferred, minimum and maximum size, under a GridLayout that
        // gives the tabs the whole area.
        setMinimumSize(new Dimension(640,184));
        setMaximumSize(new Dimension(640,184));

        setLayout(new GridLayout());
        this.add(tabbedPane);
        
        // Lets disabling this panel end the push subscription once.
        addPropertyChangeListener(pcl);
        setDoubleBuffered(true);
        setOpaque(true);
      	TablaListaNoticias.setVisible(true);    
          TablaListaNoticias.repaint();
          TablaListaNoticias.updateUI();
      
          iniciarSuscripcion();
      }
    	
      /**
       * Reacts to any property change of this panel while Enable is set: if the panel is now
       * disabled it clears Enable and calls terminarSuscripcion, so that happens at most once per
       * panel. The source is cast to JPanel, which holds because the listener is registered only
       * on this panel.
       */
      PropertyChangeListener pcl = new PropertyChangeListener() {
    	      
    	      public void propertyChange (PropertyChangeEvent evt) {    		      		    	  
    	        	if (Enable){
    		            JPanel jp = (JPanel) evt.getSource();
    	        		if(jp.isEnabled() == false){
    	        			Enable = false;  
    	        			terminarSuscripcion();
    	        		}  
    	        	}
    	        }
      };
    	    
      /**
       * Makes a w by h ARGB image filled with one colour; the Graphics2D is disposed before
       * returning.
       */
      private static class FauxImage {              
          public static Image create(int w, int h, Color c) {
          	BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
              Graphics2D g2d = bi.createGraphics();
              g2d.setPaint(c);
              g2d.fillRect(0, 0, w, h);
              g2d.dispose();
              return bi;
          }
      }
    	
      
  	/**
  	 * Hand cursor over any tab header; tabForCoordinate gives -1 elsewhere, and the null cursor
  	 * makes the tabbed pane use its parent's cursor.
  	 */
  	@SuppressWarnings("deprecation")
	private void adjustCursor(MouseEvent e) {
    		//Returns the UI object which implements the L&F for this component.
  		  TabbedPaneUI ui = tabbedPane.getUI();
    	  int index = ui.tabForCoordinate(tabbedPane, e.getX(), e.getY());
    	  if (index >= 0) {
	    	  tabbedPane.setCursor(new Cursor(Cursor.HAND_CURSOR));
    	  } else {
    		  tabbedPane.setCursor(null);
    	  }
  	}
  	
	/*Para detectar los combos de paises*/
    public class RenderCombo extends JLabel implements ListCellRenderer{
	    /**
	     * Renders the country combo with a flag icon per label. Icons are looked up by the exact
	     * label text from crearListaPaises, and any other value gets this fallback image. The same
	     * label instance is returned for every row, and isSelected and cellHasFocus are not used.
	     */
	    ImageIcon imgnull=new ImageIcon (this.getClass().getResource("/img/falsa.gif"));
    	Hashtable<Object, ImageIcon> elementos;

	    public  RenderCombo() {
	        elementos = new Hashtable<Object, ImageIcon>();
	        agregarElemento("Seleccione Categoría", new ImageIcon (this.getClass().getResource("/img/spacer.gif")));
	        agregarElemento("Estados Unidos",new ImageIcon (this.getClass().getResource("/img/banderas/usa.gif")));
	        agregarElemento("América de Norte",new ImageIcon (this.getClass().getResource("/img/banderas/norteamerica.png")));
	        agregarElemento("Brasil",new ImageIcon (this.getClass().getResource("/img/banderas/brazil.gif")));
	        agregarElemento("Argentina",new ImageIcon (this.getClass().getResource("/img/banderas/argentina.gif")));
	        agregarElemento("México",new ImageIcon (this.getClass().getResource("/img/banderas/mexico.gif")));
	        agregarElemento("Latinoamérica",new ImageIcon (this.getClass().getResource("/img/banderas/sudamerica.png")));
	        agregarElemento("España",new ImageIcon (this.getClass().getResource("/img/banderas/espana.gif")));
	        agregarElemento("Unión Europea",new ImageIcon (this.getClass().getResource("/img/banderas/euro.gif")));
	        agregarElemento("China",new ImageIcon (this.getClass().getResource("/img/banderas/china.gif")));
	        agregarElemento("Asia",new ImageIcon (this.getClass().getResource("/img/banderas/asia.png")));
	        agregarElemento("África",new ImageIcon (this.getClass().getResource("/img/banderas/africa.png")));
	        agregarElemento("Renta Fija",new ImageIcon (this.getClass().getResource("/img/banderas/opcion2.png")));
	        
	    }
	    private void agregarElemento(Object o,ImageIcon img){
	        elementos.put(o,img);
	    }
	    public Component getListCellRendererComponent(JList list,
	                                                  Object value, int index,
	                                                  boolean isSelected,
	                                                  boolean cellHasFocus) {
	        if (elementos.get(value)!=null){
	        setIcon(elementos.get(value));
	        setText(""+value);
	        }else{
	        setIcon(imgnull);
	        setText(""+value);	
	        }
	        return this;
	    }
    }
    
    /**********************************************************************
     *  		    CLASE CONECTOR JAVASCRIPT-->JAVA 			          *
     *********************************************************************/
     public class JavaConnector {

         /**
          * The public methods of this inner class are what pages in the web views call back into;
          * being an inner class, its handlers reach the outer panel's fields and the static
          * helpers.
          */
         public JSObject javascriptConnector;

         public JavaConnector(JSObject connector) {
        	 javascriptConnector = connector;
         }

         /* Nombre Metodo -> OpenNoticia */
         public void OpenNoticia(String id_noticia, String tipo_fuente, String mensaje) {
        	 
             // Dispatches a page action by tipo_fuente. id_noticia and tipo_fuente must both be
             // non-null or nothing happens; id_noticia carries a news id for article and share
             // actions and a saved-search id for search actions, and mensaje carries the action's
             // data. Unknown types are ignored, and exceptions from the dispatch are printed.
             try{
                 if(id_noticia != null && tipo_fuente != null){
                	 String msg = "Recibe desde Listener Javascript -> id_noticia: " + id_noticia +" tipo_fuente: "+ tipo_fuente;

                	 if(tipo_fuente.equals("NOTICIAS_RSS") || tipo_fuente.equals("NOTICIAS_TWITTER")){
                		 LoadNoticiaWeb(id_noticia, tipo_fuente, mensaje);
                	 }else if(tipo_fuente.equals("SHARE_EMAIL")){
                		 
                		 // The email form is a single window; its news id is fixed when it is
                		 // created, so sharing another item while it exists re-shows the first
                		 // item's form.
                		 SwingUtilities.invokeLater(new Runnable() {public void run() {
                			 
                	    	 if(webviewNoticiaCompatirEmail == null){
		                	    String url_noticia_email = url_noticia_compartir_email+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&id_noticia="+id_noticia;
				                webviewNoticiaCompatirEmail = new WebViewFX("Noticia Compartir Email", url_noticia_email, 550, 500, javaConnector);
		                	    if(webviewNoticiaCompatirEmail.isbrowserFX){
		                	    	webviewNoticiaCompatirEmail.setResizable(false);
		                	    	webviewNoticiaCompatirEmail.addWindowListener(new WindowAdapter() {
		                				@Override
		                				public void windowClosed(WindowEvent e) {
		                					webviewNoticiaCompatirEmail.setVisible(false);
		                					webviewNoticiaCompatirEmail.DetenerBrowser();
		                					webviewNoticiaCompatirEmail.dispose();
		                					webviewNoticiaCompatirEmail = null;
		                				}
		                			});
		                		 webviewNoticiaCompatirEmail.setVisible(true);
		                	    }else{webviewNoticiaCompatirEmail=null;}
                	    	 }else{
                    	    	 webviewNoticiaCompatirEmail.setVisible(true);
                             }
                		 }});

                	}else if(tipo_fuente.equals("SHARE_RRSS")){
                		// mensaje has to be an http or https address; the server's share count
                		// decides whether the system browser then opens it, trimmed.
                		if(esUrlWeb(mensaje)){
                			boolean isComparte = LanzarComparteNoticia(id_noticia, tipo_fuente, mensaje);
                			if(isComparte){
                				OpenBrowser.openWebPage(mensaje.trim());
                			}
                		}else{
                			System.out.println("Error OpenNoticia. URL no válida para compartir.");
                		}
                	}else if(tipo_fuente.equals("CONFIG_RSS") || tipo_fuente.equals("CONFIG_TWITTER")){
                		 LoadWB_Configuracion(tipo_fuente);
                	 }else if(tipo_fuente.equals("BUSCAR_RSS") || tipo_fuente.equals("BUSCAR_TWITTER") || tipo_fuente.equals("BUSCAR_AV_RSS") || tipo_fuente.equals("BUSCAR_AV_TWITTER")) {
                		 // Simple and advanced searches both go through LoadBusqueda, which tells
                		 // them apart by the exact type string.
                		 LoadBusqueda(id_noticia, tipo_fuente, mensaje);
                	 }else if(tipo_fuente.equals("BTN_AVANZADA_RSS") || tipo_fuente.equals("BTN_AVANZADA_TWITTER")){ 
                		 LanzarBusquedaAvanzada(id_noticia,tipo_fuente,mensaje);
                	 }else if(tipo_fuente.equals("BTN_LIMPIAR_RSS") || tipo_fuente.equals("BTN_LIMPIAR_TWITTER")){
                		 LimpiarBusqueda(tipo_fuente);
                	 }else if(tipo_fuente.equals("GUARDAR_BUSQUEDA_RSS") || tipo_fuente.equals("GUARDAR_BUSQUEDA_TWITTER")){
                		 GuardarBusqueda(id_noticia, tipo_fuente, mensaje);
                	 }else if(tipo_fuente.equals("CARGAR_BUSQUEDA_RSS") || tipo_fuente.equals("CARGAR_BUSQUEDA_TWITTER")){
                		 	CargarBusquedas(tipo_fuente);
                		 	
                	 }else if(tipo_fuente.equals("ELIMINAR_BUSQUEDA")){
                		 	EliminarBusqueda(id_noticia);
                	 }
                	 
                 }
             }catch(Exception ex){
                 System.out.println("Error General OpenNoticia : " + ex);
             }
        }
         
         /* Nombre Metodo -> AlertJAVA */
         public void AlertJAVA(String tipo_mensaje, String titulo, String mensaje) {
        	 
             // Shows a page's alert as a Swing dialog over padre. Both mensaje and tipo_mensaje
             // must be non-null, and on macOS nothing is shown. Empty or info map to an
             // information icon, plain, question, warning and error to their JOptionPane types,
             // and any other type is reported and shows no dialog.
             try{
            	 
                 if(mensaje != null && tipo_mensaje != null){
                	 String msg = "Recibe desde Listener Javascript -> tipo_mensaje: " + tipo_mensaje+" mensaje: "+mensaje;
                	 if(ConfigGlobal.log_browserFX){System.out.println(msg);}
                	 
                	 //Alertas deshabilitadas en MacOS
                	 if(detectOS.isMac()){
                		 System.out.println("Las notificaciones de usuario o ALERT, en MacOS son Deshabilitadas");
                	 }else{
	                	 
	                	 // 100 is not one of JOptionPane's message types, which run from -1 to 3,
	                	 // so it marks an unmatched type.
	                	 int icon_alert = 100;
	                	 
	                	 if(tipo_mensaje == null || tipo_mensaje.equals("") || tipo_mensaje.equals("info") ){ 
	                		 icon_alert = JOptionPane.INFORMATION_MESSAGE; 
	                	 }else if(tipo_mensaje.equals("plain")){
	                		 icon_alert = JOptionPane.PLAIN_MESSAGE; 
	                	 }else if(tipo_mensaje.equals("question")){
	                		 icon_alert = JOptionPane.QUESTION_MESSAGE; 
	                	 }else if(tipo_mensaje.equals("warning")){
	                		 icon_alert = JOptionPane.WARNING_MESSAGE; 
	                	 }else if(tipo_mensaje.equals("error")){
	                		 icon_alert = JOptionPane.ERROR_MESSAGE; 
	                	 }else{
	                		 System.out.println("Error AlertJAVA. tipo_mensaje no encontrado");
	                		 
	                	 }
	                	 
	                	 if( icon_alert != 100){
	                		 System.out.println("SHOW ALERT");
	                		 JOptionPane.showMessageDialog(padre, mensaje, titulo, icon_alert );
	                	 }
                	 }
                	 
                 }else{
                	 System.out.println("Error AlertJAVA. No recibe mensaje o tipo_mensaje");
                	 return;
                 }
             }catch(Exception ex){
                 System.out.println("Error General AlertJAVA : " + ex);
             }
        }
         
         

         /* Nombre Metodo -> CloseWindowJAVA */
         public void CloseWindowJAVA(String name_ventana) {
             // Closes a popup by the name the page gives. dispose fires the window's windowClosed
             // listener, which for every window here except the two advanced-search ones also
             // stops the browser and clears the field. A name whose window field is null throws
             // NullPointerException, which is caught and printed.
             try{
                 if(name_ventana != null && !name_ventana.equals("")){
                	 if(ConfigGlobal.log_browserFX){  System.out.println("OK CloseWindowJAVA: "+name_ventana); }

                	 // After a configuration window closes, the matching list tab reloads so the
                	 // new settings show.
                	 if(name_ventana.equals("configuracion_rss")){
                		 webviewConfiguracion_rss.setVisible(false);
                		 webviewConfiguracion_rss.dispose();
        				 obj_browser_otras_fuentes.browser.getEngine().reload(); //Recargo la lista de noticias RSS
                	 }else if(name_ventana.equals("configuracion_tw")){
                		 webviewConfiguracion_tw.setVisible(false);
                		 webviewConfiguracion_tw.dispose();
        				 obj_browser_twitter.browser.getEngine().reload(); //Recargo la lista de noticias Twitter
                	 }else if(name_ventana.equals("busqueda_avanzada_rss")){
                		 webviewBAvanzada_rss.setVisible(false);
                 		 webviewBAvanzada_rss.dispose();
                 	 }else if(name_ventana.equals("busqueda_avanzada_twitter")){
                 		webviewBAvanzada_twitter.setVisible(false);
                 		webviewBAvanzada_twitter.dispose();
                 	 }else if(name_ventana.equals("noticia_compartir_email")){
                 		webviewNoticiaCompatirEmail.setVisible(false);
                 		webviewNoticiaCompatirEmail.dispose();
                 	 }else if(name_ventana.equals("feedback_registrado")){
                 		frame_fx_feedback.setVisible(false);
                 		frame_fx_feedback.dispose();
                 	 }else if(name_ventana.equals("lista_busqueda_twitter")){
                 		 webviewListaBusquedasTW.setVisible(false);
                 		 webviewListaBusquedasTW.dispose();
                 	 }else if(name_ventana.equals("lista_busqueda_rss")){
                 		webviewListaBusquedasRSS.setVisible(false);
                 		webviewListaBusquedasRSS.dispose();
                 	 }else{
                 		 System.out.println("Error CloseWindowJAVA. name_ventana no encontrado.");
                 	 }
                 }else{
                	 System.out.println("Error CloseWindowJAVA. No recibe name_ventana.");
                 }
             }catch(Exception ex){
                 System.out.println("Error General CloseWindowJAVA : " + ex);
             }
        }
         
         
         /* Nombre Metodo -> AbrirVentanamedio */
         public void AbrirVentanamedio(final String titulo_ventana, final String url) {
             try{
            	if(!esUrlWeb(url)){
            		System.out.println("Error AbrirVentanamedio. URL no válida.");
            		return;
            	}
      		    SwingUtilities.invokeLater(new Runnable() {public void run() {
      	        	
      	        	if(contador_browser < 5){
      	        		
      	        		// Only windows whose browser started are counted, and each one is
      	        		// uncounted when it closes. The cap of 5 is checked on the event
      	        		// thread, where all changes to contador_browser happen.
      	        		WebViewFX webview = new WebViewFX(titulo_ventana, url, 580, 580);
      	        		if(webview.isbrowserFX){
                        webview.setExtendedState(JFrame.MAXIMIZED_BOTH);
                        webview.setResizable(true);
                        
                        webview.addWindowListener(new WindowAdapter() {
                  			@Override
                  			public void windowClosed(WindowEvent e) {
                  				webview.setVisible(false);
                  				webview.DetenerBrowser();
                  				webview.dispose();
                  				contador_browser--;
                  			}});
                        webview.setVisible(true);
                        contador_browser++;
      	        		}
      	        	}else{
      	        		JOptionPane.showMessageDialog(padre, "Debe cerrar una ventana para abrir otra (máximo 5)");
      	        	}
      		  }});
              }catch(Exception e){
          		System.out.println("Error AbrirVentanamedio: "+e);
          	} 
         }
         
         private boolean esUrlWeb(String url) {
             if(url == null){
                 return false;
             }
             String valor = url.trim();
             return valor.regionMatches(true, 0, "http://", 0, 7) || valor.regionMatches(true, 0, "https://", 0, 8);
         }
         
         /**
          * Asks the server whether another share is allowed for this user and returns true only
          * when it is. A null, empty or NULL answer gives false; EXCESO_LIMITE_DIARIO shows the
          * limit message and gives false; otherwise the answer is parsed as JSON and counted, an
          * array by its elements and an object as one. Up to 5 allows sharing, 6 or more shows the
          * limit message. A parse error is printed and gives false.
          */
         public boolean LanzarComparteNoticia(String id_noticia, String tipo_fuente, String mensaje) {
             boolean isComparte = false;
        	 try{
                 // tipo_rrss receives the tipo_fuente passed in, which from OpenNoticia is
                 // SHARE_RRSS.
                 String url = url_compartir_red_social+"?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion+"&id_noticia="+id_noticia+"&tipo_rrss="+tipo_fuente;
                 String resultado = RequestWEB.MethodGET(url, "windows-1252");
                 
                 	if(resultado == null || resultado.equals("") || resultado.equals("NULL")){
                 	}else if(resultado.equals("EXCESO_LIMITE_DIARIO")){
                 	 JOptionPane.showMessageDialog(padre, "LIMITE: Ha compartido más de 5 noticias el día de hoy. Espere a mañana." );
                 	 return false;
                 	 
                  }else{
                 	 
                 	 JSONParser parser = new JSONParser();
                 	 Object obj = parser.parse(resultado);
                 	 
                 	// A JSON null literal parses to null and leaves the result false.
                 	if(obj == null){
                 	}else{

                 			 JSONArray json_array = new JSONArray();
                 			 if(obj instanceof JSONArray){
                 				json_array = (JSONArray)obj;
                 	    	 }else if(obj instanceof JSONObject){
                 	    		JSONObject jsonObj = (JSONObject) obj;
                 	    		json_array.add(resultado);
                 	    	  }
                 		 	 
                 		 	 int contador_elem = json_array.size(); //Cantidad de noticias compartidas en el día.
                 		 
                 			 if(contador_elem <= 5){
                 				 isComparte = true;
                 			}else{
                 				JOptionPane.showMessageDialog(padre, "LIMITE: Ha compartido más de 5 noticias el día de hoy. Espere a mañana." );
                 			} 
                 	}
                 }
                 
             }catch(Exception ex){
                 System.out.println("Error General LanzarComparteNoticia : " + ex);
             }
             
             return isComparte;
        }
 }
}
