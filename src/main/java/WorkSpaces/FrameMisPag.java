/*
 * Builds a window whose desktop holds internal frames described by an XML page, and keeps a
 * per-user XML list of named pages that can be opened, created, deleted and saved. The
 * constructors call jbInit, which reads system properties, clears the desktop, builds the menu bar
 * from three XML sources and then has creaFrames turn the current page into internal frames. Menu
 * listeners do their work on new threads: each queues barra.iniciar on the event thread, rebuilds
 * or adds frames, then calls barra.Cancelar. Saving walks the desktop's frames into a WorkSpace
 * document through guardarInfo, while guardarLisMisListas rewrites the page list from the parallel
 * vectors nomListWors and valListWors. The desktop, the current frame, the frame listener copy,
 * the lookup helper and both page submenus are static, so all instances share them and the static
 * insertFrameDefault can add frames without an instance.
 */
package WorkSpaces;

import CalleTor.PanelAccesoRapido;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.GeneraLink;

import PelviNex.Config.CargaArch;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class FrameMisPag extends JFrame {
	
	/**
	 * Menu captions. actionMenu01 picks its branch by comparing the clicked item's text with
	 * str_menu_nuevo, str_menu_guardar, str_menu_eliminar and str_menu_salir, so renaming a
	 * caption also changes what it matches.
	 */
	final String str_menu_01 = "Mis P\u00e1ginas";
	final String str_menu_02 = "Ayuda";
	final String str_menu_nuevo = "Crear";
	final String str_submenu_abrir = "Abrir";
	final String str_menu_guardar = "Guardar";
	final String str_menu_eliminar = "Eliminar";
	final String str_menu_salir = "Volver a Home";
	final String str_submenu_agregar= "Agregar Contenidos";	
    /**
     * Prefix of the delete prompt; actionMenu04 appends the page name and "' ?" to it.
     */
    final String message = "\u00bf Confirma eliminar la p\u00e1gina '";
    final String str_msj_showOptDial = "\u00bf Desea Guardar Mis P\u00e1ginas?";
    final String str_titulo_showOptDial = "Pregunta";
    final String str_msj_showInpDial = "Ingrese nombre de nueva P\u00e1gina";  
    final String str_msjG1_showMessDial = "Su p\u00e1gina '";
    final String str_msjG2_showMessDial = "' se guardo exitosamente ";
	final String str_tituloP = "ValorFuturo";

	/**
	 * Shared by every instance and by insertFrameDefault; limpiar empties it, creaFrames and
	 * insertFrameDefault fill it, and jbInit installs it as the content pane.
	 */
	static JDesktopPane dtp = new JDesktopPane();
	/**
	 * Holds the last internal frame built; creaFrames and insertFrameDefault replace it with each
	 * new frame before adding it to dtp.
	 */
	static JInternalFrame jf = new JInternalFrame("fallo");
	String sIcono= "img/icono1.gif";
	ImageIcon icono = null;	
	/**
	 * Static so insertFrameDefault can use it as frame icon; it is loaded in jbInit, so it stays
	 * null until an instance has been built.
	 */
	static ImageIcon iconFrame = null;	 
	/**
	 * Buttons for opcGuardar; showOptionDialog returns the chosen index, so "Si" maps to
	 * YES_OPTION (0) and "No" to NO_OPTION (1).
	 */
	final Object[] options = {"Si", "No"};

    /**
     * Lookup helper; the constructors, createMenuBar, creaFrames, insertFrameDefault and
     * guardarLisMisListas each assign a new one, and being static the latest assignment is seen
     * everywhere.
     */
    static BuscarXml bus;

	/**
	 * Path of the page on screen. When it equals str_Xml_Defect the page counts as the unsaved
	 * template: creaFrames reads it with getXmlxRuta instead of DiscogetXmlxRuta, and saving asks
	 * for a name first.
	 */
	String str_Xml_Actual;
	String str_Xml_Defect;
	/**
	 * Folder prefix from the rutapaginas property; the user's list file and every newly named page
	 * file are built by appending to it.
	 */
	String str_Ruta_Defect;
	String str_Nom_Actual;
	String str_Nom_Defect = "Mi P\u00e1gina por Default";

	Vector titulosMenu;
	Vector clasesMenu;
	
    /**
     * Parallel lists: index k holds a page name in nomListWors and its XML path in valListWors.
     * actionMenu03, elimNomListWors and guardarLisMisListas rely on the two staying aligned, so
     * every add or remove touches both.
     */
    static Vector nomListWors;
    static Vector valListWors;
	
	/**
	 * Open and delete submenus; each page gets one item in each, added in the same order, which
	 * lets elimNomListWors reuse a position found in m_abrir for m_elim.
	 */
	static JMenu m_abrir;
    static JMenu m_elim;
    
    JMenuBar mb;
	
	/**
	 * Clock text placed at the end of the menu bar and rewritten every second by timerTask.
	 */
	JLabel statusLabel = new JLabel();
	
	Image imgLog;
	
	String str_Paginas;
	String str_contactenos;
	String nomUser;
	
	Barra barra = null;
	
	/**
	 * Copy of the instance listener ifl, set in jbInit, so the static insertFrameDefault can
	 * attach it to the frames it creates.
	 */
	static InternalFrameListener jfStatic;
	
	String str_demosAyuda;
	/**
	 * Help captions and their targets, filled in createMenuBar and matched by index in
	 * actionMenu00.
	 */
	Vector nomDemo;
	Vector rutaDemo;

	/**
	 * Path of the XML whose m elements become the Agregar Contenidos entries.
	 */
	String str_menu_agregar;
    
      @Override
	public void update(Graphics g) {
        paint(g);
      }	
    
      ////darle formato a la hora del menú principal////--------------------
      TimerTask timerTask = new TimerTask() {
      
    	                  // Runs on the java.util.Timer thread started in createMenuBar, first at
    	                  // once and then every second. The text is the day name, two-digit day,
    	                  // month name, four-digit year and HH:mm, with names in the default
    	                  // locale.
    	                  public void run() {                  
				  				Calendar cal = Calendar.getInstance();
				  				Date fecha = cal.getTime();
				  				
				  				SimpleDateFormat formDia = new SimpleDateFormat("EEEEEEEEE");
				  				SimpleDateFormat formMes = new SimpleDateFormat("MMMMMM");
				  				SimpleDateFormat formDiai = new SimpleDateFormat("dd");
				  				SimpleDateFormat formMesi = new SimpleDateFormat("MM");
				  				SimpleDateFormat formAno = new SimpleDateFormat("yyyy");
				  				SimpleDateFormat formHora = new SimpleDateFormat("HH:mm");
				  				String sDia = formDia.format(fecha);
				  				String sMes = formMes.format(fecha);
				  				String iDia = formDiai.format(fecha);
				  				String iMes = formMesi.format(fecha);
				  				String iAno = formAno.format(fecha);
				  				String iHora = formHora.format(fecha);
				  				// Normalises both names to one capital followed by lower case,
				  				// whatever case the locale returns.
				  				sDia = upperCasePrimera(sDia);
				  				sMes = upperCasePrimera(sMes);
				  				statusLabel.setText (sDia + " " + iDia + " " + sMes + " " + iAno + " " + iHora + "    ");
				  				statusLabel.setForeground(Color.white);
				  				statusLabel.setFont(new Font("Dialog",Font.BOLD,10));
	                     }
                  };

	 	  /**
	 	   * Returns str with its first character upper-cased and the rest lower-cased, e.g.
	 	   * "MARZO" gives "Marzo". An empty string makes substring(0, 1) throw
	 	   * StringIndexOutOfBoundsException.
	 	   */
	 	  public String upperCasePrimera(String str){
			   StringBuilder sb = new StringBuilder();
			   sb.append(str.substring(0, 1).toUpperCase()).append(str.substring(1).toLowerCase());
			   return sb.toString();
		  }
		  
    /////////////////// EVENTOS DE LOS MENÚES ///////////////////////////---------
     
      ////Evento Cerrar Principal////----------
  	 WindowAdapter actionFrame = new WindowAdapter(){
				// Runs when the window's close box is used. opcGuardar asks to save and disposes
				// on Si or No; the page list is then rewritten, the shared desktop emptied and
				// PanelAccesoRapido refreshed, and the final dispose runs in every case, including
				// when the question was closed unanswered.
				public void windowClosing(WindowEvent e){
				opcGuardar((Component)e.getSource());
				guardarLisMisListas();
			    limpiar();
			    PanelAccesoRapido.actualizar();
			    dispose();
				}
			};
			
			////evento Manejador menú de ayuda		
	    ActionListener actionMenu00 = new ActionListener(){		 
				// Finds the caption's position in nomDemo and hands the entry at that position in
				// rutaDemo to GeneraLink. If two help entries share a caption, indexOf returns the
				// first, so both items open the first target.
				public void actionPerformed(ActionEvent e){				
				    
				  	JMenuItem target = (JMenuItem) e.getSource();		        
				    int index = nomDemo.indexOf(target.getText());
				    new GeneraLink(rutaDemo.get(index).toString());			    			    			   
                }		    
			};	
		////evento Manejador Principal Workspace ----------
    	ActionListener actionMenu01 = new ActionListener(){	
				public void actionPerformed(ActionEvent e){
					
				// Kept final so the Guardar worker thread can pass it to menuGuardar as dialog
				// parent.
				final Component source =(Component)e.getSource();			
				JMenuItem target = (JMenuItem)e.getSource();		
				if (target.getText().equals(str_menu_nuevo)){
								
				// Crear switches to the template page and its default name; the worker then clears
				// the desktop and rebuilds it from that template.
				str_Xml_Actual = str_Xml_Defect; 
				str_Nom_Actual = str_Nom_Defect;	

                // limpiar and creaFrames run on the new thread while barra.iniciar is queued to
                // the event thread. Any exception is printed, and barra.Cancelar is skipped when
                // one is thrown before it.
                Runnable miRunnable = new Runnable(){
                      public void run(){   
                           SwingUtilities.invokeLater(new Runnable () {
                                 public void run(){
                                 try{
			                      barra.iniciar("Cargando ...");
			                     }catch(Exception e){
                                 System.out.println(e);
                                 }
	                           }
                          });			                                  	
                           try {
                           limpiar();
                           creaFrames();
                           barra.Cancelar();
                           } catch(Exception ex) {
                             System.out.println(ex);
                               }                         
                            } 
                           };
                       
                        Thread hilo = new Thread(miRunnable);
		                hilo.start();			                	
				}
				if (target.getText().equals(str_menu_guardar)){	
				
				// menuGuardar runs on a new thread, so the event thread stays free while the name
				// prompt and the file writes are in progress.
				Runnable miRunnable = new Runnable(){
                      public void run(){                    	
                           try {
                           menuGuardar(source);                           
                           } catch(Exception ex) {
                             System.out.println(ex);
                            }                         
                           } 
                          };                       
                        Thread hilo = new Thread(miRunnable);
		                hilo.start();			
				}
				if (target.getText().equals(str_menu_eliminar)){}
								
				// opcGuardar disposes the frame on Si or No; this branch itself never calls
				// dispose. When the question is closed unanswered the page stays as it is.
				if (target.getText().equals(str_menu_salir)){ 
				opcGuardar(source);				                
				// isDisplayable turns false once opcGuardar has disposed the frame; while the
				// window still shows, the handler stops here.
				if (isDisplayable()) return;
                // Only after dispose is the page list rewritten, the shared desktop emptied and
                // PanelAccesoRapido refreshed, the same steps windowClosing takes.
                guardarLisMisListas();
			    limpiar();
			    PanelAccesoRapido.actualizar();
				}	
			}
		}; 
	
    	// Evento menú agregar
		ActionListener actionMenu02 = new ActionListener(){
				// Adds one frame for the chosen Agregar Contenidos entry; clasem is the class key
				// bus finds for the caption. The caption "Menu" is added only when no frame on the
				// desktop already has that title, while any other entry can be added more than
				// once.
				public void actionPerformed(ActionEvent e){
			    JMenuItem target = (JMenuItem)e.getSource();
			    
			    final String text = target.getText();

                // Caption handed to barra, e.g. "Cargando Menu".
                final String titB = "Cargando " + target.getText();
                final String  clasem = bus.ObtenerClasexTituloWorks(text);
                if (target.getText().equals("Menu")){
                Boolean puede = true;
                for (int r = 0; r < dtp.getAllFrames().length; r++) {
    	            JInternalFrame jfpaso = dtp.getAllFrames()[r];
   	                if (jfpaso.getTitle().equals(target.getText())){
   	                	puede = false;
   	                }
            	}
            if (puede == true){
            
                Runnable miRunnable = new Runnable(){
                      public void run(){   
                           SwingUtilities.invokeLater(new Runnable () {
                                 public void run(){
                                 try{
			                      barra.iniciar(titB);
			                     }catch(Exception e){
                                 System.out.println(e);
                                 }
	                           }
                          });			                                  	
                           try {
                           insertFrameDefault(clasem, null, null,"null");
                           barra.Cancelar();
                           } catch(Exception ex) {
                             System.out.println(ex);
                               }                         
                            } 
                           };
                       
                       Thread hilo = new Thread(miRunnable);
		               hilo.start();             	
            	}

            }else{  
                Runnable miRunnable = new Runnable(){
                      public void run(){   
                           SwingUtilities.invokeLater(new Runnable () {
                                 public void run(){
                                 try{
			                      barra.iniciar(titB);
			                     }catch(Exception e){
                                 System.out.println(e);
                                 }
	                           }
                          });			                                  	
                           try {
	                       System.out.println("clase"+clasem);
	                       // Only the keys classC24 and classC37 pass a route, read through
	                       // bus.getRutaxClave; every other key passes the text "null", which
	                       // insertFrameDefault and creaFrames treat as no route.
	                       if (clasem.equals("classC24")){
	                       insertFrameDefault(clasem, null, null, bus.getRutaxClave(clasem));
	                       }else{
	                       	   if (clasem.equals("classC37")){
	                       	   insertFrameDefault(clasem, null, null, bus.getRutaxClave(clasem));	                       	
	                       }else{
	                       insertFrameDefault(clasem, null, null,"null");
	                       	   }
	                       }
                           barra.Cancelar();
                           } catch(Exception ex) {
                             System.out.println(ex);
                               }                         
                            } 
                           };

                       Thread hilo = new Thread(miRunnable);
		               hilo.start();      				                
            	}
			}
		};   
	
	
	    // Evento Principal-Abrir
		ActionListener actionMenu03 = new ActionListener(){
				// Opens a saved page: the caption's index in nomListWors selects its path in
				// valListWors, which becomes str_Xml_Actual along with the name, and the worker
				// clears and rebuilds the desktop. With duplicate names indexOf picks the first
				// entry.
				public void actionPerformed(ActionEvent e){
				JMenuItem target = (JMenuItem)e.getSource();
				int v = nomListWors.indexOf(target.getText());
				str_Xml_Actual = valListWors.get(v).toString();
				str_Nom_Actual = target.getText();
				
                Runnable miRunnable = new Runnable(){
                      public void run(){   
                           SwingUtilities.invokeLater(new Runnable () {
                                 public void run(){
                                 try{
			                      barra.iniciar("Cargando ..");
			                     }catch(Exception e){
                                 System.out.println(e);
                                 }
	                           }
                          });			                                  	
                           try {
                           limpiar();
                           creaFrames();
                           barra.Cancelar();
                           }catch(Exception ex) {
                             System.out.println(ex);
                               }                         
                            } 
                           };
                       
                        Thread hilo = new Thread(miRunnable);
		                hilo.start();			                	
				}
			};

		/**
		 * Asks for confirmation and on YES removes the page on a new thread. Only the in-memory
		 * lists and both submenus change; the list file is written when guardarLisMisListas next
		 * runs, on closing, on Volver a Home or on saving a new page.
		 */
		ActionListener actionMenu04 = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					Component source = (Component)e.getSource();
				    final JMenuItem target = (JMenuItem)e.getSource();
				    int res = JOptionPane.showConfirmDialog(source, 
				    message + target.getText() + "' ?","Mensaje",
				    JOptionPane.YES_NO_OPTION);				    
				    // With YES_NO_OPTION the dialog returns YES_OPTION, NO_OPTION or
				    // CLOSED_OPTION; closing it matches no case, so nothing happens.
				    switch(res){
				    case JOptionPane.YES_OPTION:
				            final String titB = "Eliminando " + target.getText();	
				            Runnable miRunnable = new Runnable(){
                                 public void run(){   
                                     SwingUtilities.invokeLater(new Runnable () {
                                            public void run(){
                                            try{
			                                 barra.iniciar(titB);
			                                }catch(Exception e){
                                            System.out.println(e);
                                            }
	                                   }
                                      });			                                  	
                                      try {
                                      elimNomListWors(target.getText());
                                      barra.Cancelar();
                                      }catch(Exception ex) {
                                        System.out.println(ex);
                                          }                         
                                       } 
                                     };
                                     Thread hilo = new Thread(miRunnable);
		                             hilo.start();					
				            break;						
				    case JOptionPane.NO_OPTION:				            
				            break;				            	
                    case JOptionPane.CANCEL_OPTION:
				            break;
				    }
				}
		};
		
	
	////////// EVENTOS EXTERNOS DE APOYO AL LISTENER ////////////-------------
	
	InternalFrameListener ifl = new InternalFrameListener(){
					public void internalFrameOpened(InternalFrameEvent e){
					}
					
					// Finds the closing frame among dtp's direct children and disables its content
					// pane, the same step limpiar takes. Child 1 of a JRootPane is its layered
					// pane, and with no menu bar set its child 0 is the content pane placed by
					// creaFrames or insertFrameDefault.
					public void internalFrameClosing(InternalFrameEvent e){
					 JInternalFrame jifCerrado = e.getInternalFrame();     
                     for (int i=0; i < dtp.getComponentCount(); i++){
                      Component cp = dtp.getComponent(i);
                      if ( cp instanceof JInternalFrame ){
                      JInternalFrame jif = (JInternalFrame) cp;
                      if(jifCerrado.equals(jif)){
                      Component cop1 = jifCerrado.getRootPane().getComponent(1);
                          if(cop1 instanceof JLayeredPane){
							JLayeredPane lp = (JLayeredPane)cop1;
							Component clpa = lp.getComponent(0);
							clpa.setEnabled(false);
							clpa = null;
							}
                      	}
                      } 
                     } 
		      		 
					}
					
					public void internalFrameClosed(InternalFrameEvent e){
					}
					
					public void internalFrameIconified(InternalFrameEvent e){
					}
					
					public void internalFrameDeiconified(InternalFrameEvent e){
				    }
					
					public void internalFrameActivated(InternalFrameEvent e) {
					}
					
					public void internalFrameDeactivated(InternalFrameEvent e) {
					}
	};
	
	///////////// CONSTRUCTORES ////////////////-------------------
	    public FrameMisPag(String xmlAc, String nomAc){
		bus = new BuscarXml();
		str_Xml_Actual = xmlAc;
		str_Nom_Actual = nomAc;
		try {		
	     this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
		 jbInit();
		}catch(Exception e) {
		 System.out.println(e);
		}
	}
	
		/**
		 * Starts from the page path bus derives from this class's name, shown under the default
		 * name; creaFrames reads it as the template only if it equals the nuevoDefault property.
		 */
		public FrameMisPag(){
		bus = new BuscarXml();	    
        str_Xml_Actual = bus.ExtraerRutaXml(bus.ObtenerNom(getClass()));  	
		str_Nom_Actual = str_Nom_Defect;
		try {		
    	 this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
		 jbInit();
		}catch(Exception e) {
		 System.out.println(e);
		}
	}
	
	////////////////// METODO PRINCIPAL ///////////////////---------------------
	private void jbInit() {
		
	// Order matters here: the icons and jfStatic must be set, and the properties read, before
	// createMenuBar and creaFrames use them.
	barra = new Barra();
    CargaArch cArch = new CargaArch();
    icono = cArch.configImg(sIcono);
    iconFrame = cArch.configImg(sIcono);
	jfStatic = ifl;
	
	// All configuration comes from system properties. The list path is prefix + user + ".xml",
	// e.g. "/datos/" and "u1" give "/datos/u1.xml"; an unset property is concatenated as the text
	// "null".
	nomUser = System.getProperty("jnlp.usuario");
    str_Xml_Defect = System.getProperty("nuevoDefault");	
	str_Ruta_Defect = System.getProperty("rutapaginas");	
	str_Paginas = str_Ruta_Defect+ nomUser +".xml";
	str_contactenos = System.getProperty("contactenos");
	str_demosAyuda = System.getProperty("demosAyuda");
	str_menu_agregar = System.getProperty("MenuWorkspace");
	
    setIconImage(icono.getImage());	
	setTitle(str_tituloP + " - " + str_Nom_Actual);	
	// dtp is static and may still hold frames from an earlier window, so it is emptied before new
	// frames are added.
	limpiar();
	createMenuBar();	
	creaFrames();
	addWindowListener(actionFrame);
	// The shared desktop becomes the content pane only after creaFrames has filled it.
	setContentPane(dtp);		
	}
	
    //////// MÉTODOS PARA MANEJO DE LOS FRAMES INTERNOS ///////////----------------------
	public void limpiar(){	
	// Before removeAll, each frame's content pane is disabled through root pane child 1 (the
	// layered pane) and its child 0. Iconified frames sit on the desktop as JDesktopIcon children
	// and fail the instanceof test, but removeAll still drops them.
	if (dtp.getAllFrames().length > 0){	
        for (int i=0; i < dtp.getComponentCount(); i++){ 
          Component cp = dtp.getComponent(i);
          if ( cp instanceof JInternalFrame ){
          JInternalFrame jif = (JInternalFrame) cp;
	      Component cop1 = jif.getRootPane().getComponent(1);
          if(cop1 instanceof JLayeredPane){
	      JLayeredPane lp = (JLayeredPane)cop1;
		  Component clpa = lp.getComponent(0);	       	              	 
          clpa.setEnabled(false);
          clpa = null;
	      }	  	                
          }
         }  
        dtp.removeAll();
        } 
        repaint();       		
    }
	
	////////////////// MANEJADORES COMUNES DE LOS EVENTOS ///////////////------------------------
	private void menuGuardar(Component source){
		// For the unsaved template, the name prompt repeats while the answer is empty; Cancel or
		// closing the prompt returns without saving. A page that already has a path is rewritten
		// in place by guardarInfo. The success message appears only when the write returned true.
		if (str_Xml_Actual.equals(str_Xml_Defect)){
		 boolean seguir = true;
		 while (seguir){
			String nom = (String) JOptionPane.showInputDialog (source,
			str_msj_showInpDial,"",JOptionPane.INFORMATION_MESSAGE,
			null, null, null);
			if (nom==null){
				return;
			}else{
			if (!nom.equals("")){
				if (guardarNuevoXml(nom))
				JOptionPane.showMessageDialog(source, str_msjG1_showMessDial + nom + str_msjG2_showMessDial, "", JOptionPane.INFORMATION_MESSAGE);
				seguir = false;
			}else{
				seguir = true;
			}
			}
		 }
	    }else{
	    if (guardarInfo())
	    JOptionPane.showMessageDialog(source, str_msjG1_showMessDial + str_Nom_Actual + str_msjG2_showMessDial, "", JOptionPane.INFORMATION_MESSAGE);
	    }
	}
	
	/**
	 * Asks whether to save, then disposes the window. Si saves as menuGuardar does but without
	 * messages, No disposes without saving, and closing the question returns without disposing,
	 * which actionMenu01 detects through isDisplayable. Cancelling the name prompt disposes
	 * without saving.
	 */
	private void opcGuardar(Component source){
		int n = JOptionPane.showOptionDialog(null, str_msj_showOptDial,
		str_titulo_showOptDial, JOptionPane.YES_NO_OPTION,
		JOptionPane.QUESTION_MESSAGE,
		null, options, options[0]);
        switch (n){
        case JOptionPane.YES_OPTION:
	    if (str_Xml_Actual.equals(str_Xml_Defect)){
		 boolean seguir = true;
		 while (seguir!=false){
			String nom = (String) JOptionPane.showInputDialog (null,
			str_msj_showInpDial,"",JOptionPane.INFORMATION_MESSAGE,
			null, null, null);
			if (nom==null){
				dispose();
				return;
			}else{
			if (!nom.equals("")){
				guardarNuevoXml(nom);
				seguir = false;
			}else{
				seguir = true;
			}
			}
		 }
	    }else{
	    guardarInfo();	        
	    }
			break;
		case JOptionPane.NO_OPTION:	
		    break;					
		default:
		           return;
		}
		dispose();
	}
	
	
	/**
	 * The index is taken before the name is removed and then used for valListWors, keeping the two
	 * lists aligned. A name not in the list gives index -1, and valListWors.remove(-1) then
	 * throws.
	 */
	public void elimNomListWors(String val){
		int i = nomListWors.indexOf(val);
		nomListWors.remove(val);
		valListWors.remove(i);	
		// The item at the matching position is removed from both submenus, which holds because
		// both were filled in the same order as the lists.
		for (int b=0; b<m_abrir.getItemCount(); b++){
		if (m_abrir.getItem(b).getText().equals(val)){	
		    m_abrir.remove(b);
		    m_elim.remove(b);
		}
		}
	}
	
	 ///////////////// BARRA PRINCIPAL /////////////////////-----------------------------  
	 protected void createMenuBar() {            
	    // With right-to-left orientation the first menu added, Ayuda, sits at the right end and
	    // the clock label, added last, at the left end.
	    mb = new ImageMenuBar();          
	    mb.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	    mb.setFont(new Font("Dialog",Font.PLAIN,11));	    
	    mb.setBackground(Color.black);	    	    
	    setJMenuBar(mb);
		
		JMenu m_ayuda = new JMenu(str_menu_02);
	    m_ayuda.setForeground(Color.white);
		m_ayuda.setFont(new Font("Dialog",Font.PLAIN,12));	
		
		// Help entries come from the demosAyuda XML: each child's nombre attribute is the caption
		// and its text the target, stored at the same index in nomDemo and rutaDemo.
		bus = new BuscarXml();
		Element dDemos = bus.getXmlxRuta(str_demosAyuda);
        List ld = dDemos.getChildren();
        Iterator iterd = ld.iterator();
        nomDemo = new Vector(ld.size());
        rutaDemo = new Vector(ld.size());
        
		while(iterd.hasNext()) {
			Element listaRango = (Element) iterd.next();		
			String nomD = listaRango.getAttributeValue("nombre");			
			nomDemo.addElement(nomD);
            rutaDemo.addElement(listaRango.getText());
            
            crearMenuItems(nomD,actionMenu00,m_ayuda);		            			
		} 		
		
		mb.add(m_ayuda);		
		
		JMenu m_archivos = new JMenu(str_menu_01);
	    m_archivos.setForeground(Color.white);
		m_archivos.setFont(new Font("Dialog",Font.PLAIN,12));
		mb.add(m_archivos);	

		m_abrir = new JMenu(str_submenu_abrir);
		m_abrir.setFont(new Font("Dialog",Font.PLAIN,12));
		m_archivos.add(m_abrir);
		m_abrir.addActionListener(actionMenu01);

		// Resulting order in Mis Páginas: Abrir, Crear, Eliminar, separator, Guardar, Agregar
		// Contenidos, separator, Volver a Home.
		crearMenuItems(str_menu_nuevo,actionMenu01,m_archivos);
		
		m_elim = new JMenu(str_menu_eliminar);
		m_elim.setFont(new Font("Dialog",Font.PLAIN,12));
		m_archivos.add(m_elim);
		m_elim.addActionListener(actionMenu01);
		
		m_archivos.addSeparator();
		
		////agregar la opción de guardar el layout o configuración de mis paginas
		crearMenuItems(str_menu_guardar,actionMenu01,m_archivos);

		
		JMenu m_agregar = new JMenu(str_submenu_agregar);
		m_agregar.setFont(new Font("Dialog",Font.PLAIN,12));
		m_archivos.add(m_agregar);
		
		m_archivos.addSeparator();

		crearMenuItems(str_menu_salir,actionMenu01,m_archivos);	
		
		/// Cargar las listas de Mis Páginas del usuario
		bus = new BuscarXml();
		// The page list is read from disk with DiscogetXmlxRuta; each child gives a name (nombre)
		// and a path (text), appended to both vectors and added as one item in Abrir and one in
		// Eliminar, in that same order.
		Element dtos = bus.DiscogetXmlxRuta(str_Paginas);
		
        List l = dtos.getChildren();
        Iterator iter = l.iterator();

        nomListWors = new Vector(l.size());
        valListWors = new Vector(l.size());

		while(iter.hasNext()) {   
			Element listaRango = (Element) iter.next();
     		String sNom = listaRango.getAttributeValue("nombre");
     		 
			nomListWors.addElement(sNom);
            valListWors.addElement(listaRango.getText());
		 
		 	crearMenuItems(sNom, actionMenu03, m_abrir);	             
            crearMenuItems(sNom, actionMenu04, m_elim);
		}
		
		//Crear las listas del menu de opciones	
		Element raiz = bus.getXmlxRuta(str_menu_agregar);	
        List work = raiz.getChildren("m");
        Iterator i  = work.iterator();

        titulosMenu = new Vector(work.size());
        clasesMenu = new Vector(work.size());

			while(i.hasNext()) {
			Element listaRango = (Element) i.next();
			titulosMenu.addElement(listaRango.getAttributeValue("titulo"));
			clasesMenu.addElement(listaRango.getAttributeValue("clase"));
 	
            crearMenuItems(listaRango.getAttributeValue("titulo"), actionMenu02, m_agregar);
   
			}

	    mb.add(statusLabel);            
        // A new java.util.Timer runs timerTask immediately and then every 1000 ms on its own
        // thread.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate (
        timerTask, 0, 1000 
        );	                    	        	     		
   	}
   	
   	
 	public void crearMenuItems(String valor, ActionListener al, JMenu jm){
 		
		// Listeners find their page or entry by the item's text, so each caption also serves as
		// the lookup key.
		JMenuItem mi = new JMenuItem(valor);
	    mi.addActionListener(al);
	    mi.setFont(new Font("Dialog",Font.PLAIN,12));				
		jm.add(mi);	
 	}

	
	//////// MÉTODOS PARA MANEJO DE LOS FRAMES INTERNOS-----------------------------------------   
	public void creaFrames(){

 	   // Adds one frame per panel element of the page at str_Xml_Actual without clearing dtp
 	   // first; every caller runs limpiar beforehand.
 	   setTitle(str_tituloP + " - " + str_Nom_Actual);	
       bus = new BuscarXml();
       Element raiz;
 	   
        // The template is read with getXmlxRuta, a saved page from disk with DiscogetXmlxRuta.
        if (str_Xml_Actual.equals(str_Xml_Defect)){
		 raiz = bus.getXmlxRuta(str_Xml_Actual);
		}else{
         raiz = bus.DiscogetXmlxRuta(str_Xml_Actual);		
		}
		
        List paneles = raiz.getChildren("panel");
        Iterator i  = paneles.iterator();
        
	   while(i.hasNext()) {
	    Element e = (Element) i.next();
	    String clase = e.getAttributeValue("clase");
	    // pos1, pos2, size1 and size2 must be integer text; a missing or non-numeric value makes
	    // new Integer throw NumberFormatException, which the catch below does not cover, so
	    // creaFrames ends and later panels are not added.
	    int pos1 = new Integer(e.getAttributeValue("pos1")).intValue();
        int pos2 = new Integer(e.getAttributeValue("pos2")).intValue();
        int size1 = new Integer(e.getAttributeValue("size1")).intValue();
        int size2 = new Integer(e.getAttributeValue("size2")).intValue(); 	
        String ruta = e.getAttributeValue("ruta");  			   
        String titulo;
        
        // A ruta of "null" marks a frame without route, titled by bus from the class key;
        // otherwise the saved titulo attribute is used.
        if (ruta.equals("null")){
		  titulo = bus.ObtenerTituloWorks(clase);  
        }else{	
	       titulo = e.getAttributeValue("titulo");
	       // For the key classU04, a route containing nemo= also sets the nemo.accion system
	       // property to the text after the last '=' (character code 61), e.g. "x?nemo=ABC" gives
	       // "ABC".
	       if (clase.equals("classU04")){
  	        if (ruta.contains("nemo=")){ 	          
              System.setProperty("nemo.accion",ruta.substring(ruta.lastIndexOf(61)+1));
            }  
          }	                  	 					     	
        }  

	    Boolean max = bus.ObtenerValoresWorks(clase, "max"); 
		Boolean min = bus.ObtenerValoresWorks(clase, "min"); 
		Boolean exp = bus.ObtenerValoresWorks(clase, "expandir"); 
						    
	   try{					 
	   // The String constructor found by reflection has the same effect as new
	   // JInternalFrame(titulo).
	   Constructor ctor = JInternalFrame.class.getConstructor(String.class);
	   jf = (JInternalFrame)ctor.newInstance(titulo);	   
	    // classD07 and classC02 get this window as parent and true; every other key gets null and
	    // false, and only those with a route pass it as second argument.
	    if  (clase.equals("classD07")) {
	    Component c = new BuscarClases().clase(clase, "" , "" , this, true, "",null,null);	    
	    jf.setContentPane((JPanel)c);
	    }else{
	    if (clase.equals("classC02")) {
		Component c = new BuscarClases().clase(clase, "" , "" , this, true, "", null,null);
                    
	    jf.setContentPane((JPanel)c);
	    }else{
		if (ruta.equals("null")){
        Component c = new BuscarClases().clase(clase, "" , "" , null, false, "", null,null);    
	    jf.setContentPane((JPanel)c);
		}else{
        Component c = new BuscarClases().clase(clase, ruta , "" , null, false, "", null,null);    
	    jf.setContentPane((JPanel)c);
	     	}
	      }
	    }	
	   	// The route is kept as the frame's name; guardarInfo writes it back from getName, so it
	   	// survives a save.
	   	jf.setName(ruta);
		jf.setSize(new Dimension(size1, size2));
		jf.setLocation(pos1,pos2);
		jf.setVisible(true);
        jf.setMaximizable(max);
        jf.setIconifiable(min);
        jf.setClosable(true);
        jf.setFrameIcon(iconFrame);		         
        jf.setResizable(exp); 
		jf.addInternalFrameListener(this.ifl);
		
        dtp.add(jf);	
        jf.setDoubleBuffered(true);
        dtp.setDoubleBuffered(true);
	   }catch(java.lang.NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ee){
			        System.out.println("No se pudo crear " + ee.toString());
			   }	
		}			
    }
    
	
	////////// MANEJADORES DE FRAMES INTERNOS ///////////////-----------------------------------
	public String obtenerClaseFrame(JInternalFrame jif){
	// Returns the simple class name of the frame's content pane, e.g. a pane of class a.b.Panel
	// gives "Panel"; returns null when root pane child 1 is not a JLayeredPane.
	String name = null;
	Component cop1 = jif.getRootPane().getComponent(1);
    if (cop1 instanceof JLayeredPane){
		JLayeredPane lp = (JLayeredPane)cop1;
		Component clpa = lp.getComponent(0);
		name = clpa.getClass().getName();
		name = name.substring(name.lastIndexOf('.')+1);
	}	    
	return name;
	}
		
	public boolean guardarInfo(){
		// Writes the frames on the desktop to str_Xml_Actual as a WorkSpace document, one
		// PlantillaXml per frame holding class key, route, title, x, y, width and height. Returns
		// false after showing an error when the file cannot be written.
		Element root = new Element("WorkSpace");
        
        for (int r = 0; r < dtp.getAllFrames().length; r++) {
            
    	JInternalFrame jfpaso = null;
    	                          
    	// Iconified frames appear as JDesktopIcon children, so their frame is taken from the icon.
    	if (dtp.getComponent(r) instanceof JInternalFrame) {
            jfpaso = (JInternalFrame) dtp.getComponent(r);
	    }
	    else if (dtp.getComponent(r) instanceof JInternalFrame.JDesktopIcon) {	    	                               
    	JInternalFrame.JDesktopIcon desktopIcon = (JInternalFrame.JDesktopIcon) dtp.getComponent(r);
    	jfpaso = desktopIcon.getInternalFrame();
	   	}    

		String titu = jfpaso.getTitle();
        String nCl =  obtenerClaseFrame(jfpaso);
        // Panes of class DespliegaNoticias or TablaBusqNoticias are left out; every other simple
        // name is mapped back to a class key by bus.getClasexNom.
        if (!nCl.equals("DespliegaNoticias") && !nCl.equals("TablaBusqNoticias")){
        nCl = bus.getClasexNom(nCl);   	        
        // Location and size are truncated to int and stored as text, the form creaFrames parses
        // back with new Integer.
        root.addContent(new PlantillaXml(nCl,jfpaso.getName(),titu,
        String.valueOf((int)jfpaso.getLocation().getX()),
        String.valueOf((int)jfpaso.getLocation().getY()),
        String.valueOf((int)jfpaso.getSize().getWidth()),
        String.valueOf((int)jfpaso.getSize().getHeight())));
    	
        }
        }    
        Document doc = new Document(root);
        try {
       	 // The pretty-printed document replaces the file and is also echoed to standard output.
       	 XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
         FileOutputStream file = new FileOutputStream(str_Xml_Actual);
         out.output(doc, file);
         file.flush();
         file.close();
       	 out.output(doc, System.out);
	    } catch (IOException e) { System.out.println(e);
	     JOptionPane.showMessageDialog(this, "No se pudo guardar su p\u00e1gina: " + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
	     return false; }
	    return true;
      }
   
   
    ////////  MANEJADOR PARA INSERTAR FRAMES DEFAULT EN EL WORKSPACE //////////-------------------      
	public static void insertFrameDefault(String claseb, String tit, String texto, String rta){ 
	// Static, so it works only through the shared dtp, jfStatic and iconFrame; the last two are
	// assigned in jbInit and are null before any instance exists.
	bus = new BuscarXml();
	String titulo;
		    
	// A null tit takes the title bus lists for the class key.
	if (tit == null ){
		titulo = bus.ObtenerTituloWorks(claseb);
    }else{    	
		titulo = tit;
	}
	    	

	try{
	Constructor ctor = JInternalFrame.class.getConstructor(String.class);
	   
       // Position, size and the max, min and expandir flags come from bus for the key, whereas
       // creaFrames takes position and size from the page XML.
       int pos1 = bus.ObtenerSizePosWorks(claseb,"pos1");
       int pos2 = bus.ObtenerSizePosWorks(claseb,"pos2");
       int size1 = bus.ObtenerSizePosWorks(claseb,"size1");
       int size2 = bus.ObtenerSizePosWorks(claseb,"size2");    	 
	   Boolean max = bus.ObtenerValoresWorks(claseb, "max"); 
       Boolean min = bus.ObtenerValoresWorks(claseb, "min"); 
	   Boolean exp = bus.ObtenerValoresWorks(claseb, "expandir"); 		    
	    	        
	    jf = (JInternalFrame)ctor.newInstance(titulo);

        // These five keys get rta as route; classC21 gets tit and texto; classD07 and classC02 get
        // a new JFrame and true; classC37 gets rta plus an extra path; any other key gets no route
        // and its rta is reset to "null", so guardarInfo saves it without one.
        if (claseb.equals("classC05") || claseb.equals("classC24") || claseb.equals("classU04") || claseb.equals("classC34") || claseb.equals("classU11")){
		Component comp = new BuscarClases().clase(claseb, rta, "" , null, false, "",null,null);    	    	    	
	    jf.setContentPane((JPanel)comp);
	     
	    }else{ 
       if (claseb.equals("classC21")) {
       Component comp = new BuscarClases().clase(claseb, tit, texto , null, false, "",null,null);    	    	    	
	    jf.setContentPane((JPanel)comp);	    
       }else{	    
	   if (claseb.equals("classD07")) {
	   Component comp = new BuscarClases().clase(claseb, "" , "" , new JFrame(), true, "",null,null);	    
       jf.setContentPane((JPanel)comp);
       }else{	    
	   if (claseb.equals("classC02")) {
	   Component comp = new BuscarClases().clase(claseb, "" , "" , new JFrame(), true, "",null,null);	    
       jf.setContentPane((JPanel)comp);    
       }else{
       if (claseb.equals("classC37")) {
       Component comp = new BuscarClases().clase(claseb, rta , "" , null, false, "/mercancias/PortadaMercancia",null,null);	    
       jf.setContentPane((JPanel)comp);  	           
       }else{	   
	   Component comp = new BuscarClases().clase(claseb, "" , "" , null, false, "",null,null);    	    	    	
	   jf.setContentPane((JPanel)comp);
	   rta = "null";
	   }
	      }
	     }	
	    }	    
	   }	
	    jf.setName(rta);
		jf.setSize(new Dimension(size1,size2));
		jf.setLocation(pos1,pos2);
        jf.setMaximizable(max);
        jf.setIconifiable(min);
        jf.setClosable(true);
        jf.setFrameIcon(iconFrame); 
		jf.addInternalFrameListener(jfStatic);
        jf.setResizable(exp);
        
        jf.setVisible(true);
        dtp.add(jf);
	    // Selection can be vetoed by a listener, which surfaces as the PropertyVetoException
	    // caught below; by then the frame has already been added.
	    jf.setSelected(true);
        jf.setDoubleBuffered(true);
        dtp.setDoubleBuffered(true);
	   }	
	    catch (SecurityException ex) {
            System.out.println("SecurityException");
                   
        } catch (NoSuchMethodException ex) {
              System.out.println("NoSuchMethodException");               
         
        }catch (InvocationTargetException ex1) {
              System.out.println("InvocationTargetException");
              
        }catch (IllegalArgumentException ex1) {
              System.out.println("IllegalArgumentException");
               
        }catch (IllegalAccessException ex1) {
              System.out.println("IllegalAccessException");
               
        }catch (InstantiationException ex1) {
              System.out.println("InstantiationException");
               
        } catch (PropertyVetoException ex2) {
         System.out.println("PropertyVetoException");
        }
        
      }
  
    //////////////// MANEJADORES DE MENÚ GUARDAR NUEVO ///////////--------------
	public boolean guardarNuevoXml(String nombre){
	// Turns the current page into a named one: its path becomes str_Ruta_Defect + nombre + ".xml",
	// e.g. "/datos/" and "Bolsa" give "/datos/Bolsa.xml", so later saves rewrite it in place. The
	// name goes to both submenus and both lists in the same order, the list file is rewritten, and
	// the result is that of guardarInfo. A name already listed is added a second time.
	str_Xml_Actual = str_Ruta_Defect+ nombre + ".xml";
	crearMenuItems(nombre, actionMenu03, m_abrir);
	crearMenuItems(nombre, actionMenu04, m_elim);
	nomListWors.addElement(nombre);
    valListWors.addElement(str_Xml_Actual);
                      
	guardarLisMisListas();
	return guardarInfo();	
	}
   
   ///// Guardar lista del menu y su contenido ///////----------------------------
	public void guardarLisMisListas(){
	// Rewrites the list file str_Paginas from scratch as a mispag document, one PlantillaXml per
	// index of the parallel lists in their order; a write failure is only printed.
	bus = new BuscarXml();
	String rutaG = str_Paginas;
	Element root = new Element("mispag");

    for(int c=0; c<nomListWors.size(); c++){
	root.addContent(new PlantillaXml(nomListWors.get(c).toString(), valListWors.get(c).toString()));
	}
			
	Document newDoc = new Document(root);
        try {
         XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
         FileOutputStream file = new FileOutputStream(rutaG);
         out.output(newDoc, file);
         file.flush();
         file.close();
         out.output(newDoc, System.out);
        } catch (IOException e) { 
            System.out.println("Error al agregar nueva p\u00e1gina en Mis P\u00e1ginas: " + e.getMessage()); 
               }      
	}
		

}
