/*
 * Shows a scrolling panel of four small three-column tables, filled from an XML document that
 * BuscarXml fetches under the name ObtenerNom gives for this class. jbInit builds the tables over
 * the models tm2, tm3, tm4 and tm6 and lays them out in two rows of two under a title strip. It
 * reads the document once, then has a java.util.Timer re-read it every sixth one-second tick.
 * leeTablas clears the lista and listaT lists, lee refills them from each tablaN element, wrapping
 * coloured values in ColorDataPortada, and the models serve the lista entries to the tables. Once
 * a dat4 link has been read, a click on column 0 builds a DefFichas panel for that row on a worker
 * thread through abrirFicha and swaps it into PanelCentral.jSpI; any property change while the
 * panel is disabled makes pcl cancel the Timer.
 */
package BrileVex.Fichas.Arbol.FondosMutuos;

import BrileVex.PanelCentral;

import CalleTor.Menu.MenuPuntero;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.DefFichas;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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

import org.jdom.Element;

public class FMCH extends JPanel{
    /**
     * Timer period in milliseconds for scheduleAtFixedRate. Because RemindTask reads on every
     * sixth tick, a re-read comes about every 6000 ms.
     */
    private final int ONE_SECOND = 1000;
    //////////////// Declaracion de variables a usar en el constructor////////////////////
	private final Color cString  = new Color (255, 255, 255);
	/**
	 * Dark background shared by every panel, table body, grid line, selection and line border.
	 * Since the selection background equals the table background, a selected row stands out only
	 * by its white foreground against the 0xcccccc text.
	 */
	private       final Color  cFondoTotal  = new  Color(0x141243);	
	private       final Color  cFondoTotal2 = new  Color(0x2d2d2d);	
	private       final Color  cFondoTitulo = new  Color(0xeeeeee);
    
    /**
     * Scroll pane holding pPrincipal and serving as this panel's only child, so content larger
     * than the panel scrolls instead of being cut off.
     */
    JScrollPane  jsp        = new JScrollPane();
    /**
     * Root of the layout tree built in jbInit: pPrincipal stacks pSup over pCent, and pCent stacks
     * pCentA (p2, p3), pCentB (p4, p6) and pCentC (p0). Each pN wraps one table in its titled
     * border.
     */
    JPanel       pPrincipal = new JPanel();
	JPanel       pSup       = new JPanel();
	JPanel       pCent      = new JPanel();
    JPanel       pCentA     = new JPanel();
    JPanel       pCentB     = new JPanel();    
    JPanel       pCentC     = new JPanel();    
    JPanel       p2         = new JPanel();
    JPanel       p3         = new JPanel();
    JPanel       p4         = new JPanel();
    JPanel       p6         = new JPanel();
    /**
     * Empty filler in pCentC; setSize caps its height at 0, so it takes no vertical room.
     */
    JPanel       p0         = new JPanel();
    
    /**
     * These are created in jbInit and not in an initializer here, because tm2, tm3, tm4 and tm6
     * are declared further down and would still be null while this initializer ran. tabla2 shows
     * tablaN 2, tabla3 tablaN 3, tabla4 tablaN 4 and tabla6 tablaN 6.
     */
    JTable       tabla2;
    JTable       tabla3;
    JTable       tabla4;
    /**
     * Replaced in jbInit by a table over tm6 before any panel receives it.
     */
    JTable       tabla6       = new JTable();
  	
    
    
    /**
     * Border of the top strip. tb2, tb3, tb4 and tb6 frame the four tables and take their titles
     * from the last titulo lee reads for each.
     */
    TitledBorder tSup;
    TitledBorder tb1           = new TitledBorder("");
    TitledBorder tb2           = new TitledBorder("");
    TitledBorder tb3           = new TitledBorder("");
    TitledBorder tb4           = new TitledBorder("");
    TitledBorder tb5           = new TitledBorder("");
    TitledBorder tb6           = new TitledBorder("");
    TitledBorder tb7           = new TitledBorder("");
    TitledBorder tb8           = new TitledBorder("");
    
    String linkGraf = "false";
    /**
     * Base address for sheet links. It stays "false" until lee finds a non-empty dat4 on a col of
     * tablaN 2 or 3, and while it is "false" the hover and click listeners do nothing. The last
     * non-empty dat4 read wins, and a re-read that finds none keeps the previous value.
     */
    String LinkFicha= "false";
    
    /**
     * Most recent progress bar. abrirFicha closes its bar through its own local slot, not through
     * this field, so overlapping loads each close the bar they opened.
     */
    Barra barra;
    
	/**
	 * Cursor restored when the pointer leaves column 0. jbInit assigns it four times in a row, so
	 * it ends up holding tabla6's default cursor, and all four motion listeners restore that one.
	 */
	Cursor cursorAntiguo;
	
    /**
     * Three empty header names; their count fixes every model's column count at 3. No header is
     * shown, because the tables sit in plain panels and not in a scroll pane, so the titles come
     * from the borders.
     */
    String[] column = { "", "", "" };
    /**
     * Hover feedback for tabla2: over column 0 the hand cursor marks the link, and anywhere else,
     * including x past the last column where getColumnIndexAtX gives -1, the saved cursor returns.
     */
    MouseMotionListener mouseMot1 = new MouseMotionListener() {
		public void mouseDragged(MouseEvent e){
		}
		
		public void mouseMoved(MouseEvent e){
			if (!LinkFicha.equals("false")) {
				TableColumnModel colModel = tabla2.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				if (column==0) {
					tabla2.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
				} else tabla2.setCursor(cursorAntiguo);
			}
		}
	};
	
    /**
     * Click handler for tabla2. The row comes from the pixel y divided by the uniform row height;
     * for example, y 40 with 16-pixel rows gives row 2. Unlike the other three handlers, this one
     * also ignores clicks while LinkFicha is "-1".
     */
    MouseAdapter mouseLis1   = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			TableColumnModel colModel = tabla2.getColumnModel();
			int  column = colModel.getColumnIndexAtX(e.getX());
			int  row 	= e.getY()/tabla2.getRowHeight();
		
			// A click below the last row gives a row index equal to or past the row count and is
			// ignored.
			if (row >= tabla2.getRowCount()) return;
			String texto = tabla2.getValueAt(row, 0).toString();
			// The progress text keeps the cell text as shown, before the replacements below. For
			// example, "ABC X&Y" gives "Cargando Ficha ABC X&Y", while the address ends in
			// "?nemo=ABC%20X@Y".
			final String txto = "Cargando Ficha " + texto;
			if (!LinkFicha.equals("false")) {
				if (!LinkFicha.equals("-1")) {
					if (column == 0) {
						if (tabla2.getValueAt(row, 0) != null) {
							// The value goes into a query string, so '&' becomes '@' and each
							// space becomes %20; no other character is encoded.
							if(texto.contains("&")) {
								texto = texto.replace("&","@");
							}
                            if(texto.contains(" ")){
                              texto = texto.replace(" ", "%20");
                             }
							
							final String rutaFichAcc = LinkFicha + "?nemo=" + texto;
							// The encoded text is stored in the system property nemo.accion and in
							// MenuPuntero's static fields, with the parent set to "FONDOS MUTUOS",
							// before abrirFicha starts, so both are in place before the DefFichas
							// constructor runs on the worker thread.
							System.setProperty("nemo.accion", texto);
                           System.out.println(rutaFichAcc);
                            MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
							MenuPuntero.puntero_menu_hijo  = texto;
							abrirFicha(rutaFichAcc, txto);
						}
					}
				}
			}
		}
		
	};
	
	/**
	 * Opens the sheet at rutaFichAcc in the bottom of PanelCentral.jSpI, for the four tables'
	 * click listeners; txto is the progress bar text.
	 */
	void abrirFicha(final String rutaFichAcc, final String txto) {
		Runnable miRunnable =
		new Runnable() {
			public void run() {
				// The one-slot array lets the bar created in the first event-thread task reach the
				// swap task. Both tasks join the same event queue in that order, so propia[0] is
				// set before Cancelar is called on it, even if another click has replaced the
				// barra field in the meantime.
				final Barra[] propia = new Barra[1];
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							barra = propia[0] = new Barra();
							barra.iniciar(txto);
						} catch (Exception e) {System.out.println( e); }
					}
				} );
				try {

					// The new sheet is built on this worker thread, so the
					// click handler returns at once. The progress bar is
					// created separately on the event thread, and the sheet is
					// swapped in and the bar closed there after it.
					final JPanel pNuevo = new DefFichas(rutaFichAcc);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								// The bottom component of PanelCentral.jSpI must be a JPanel whose
								// first child is the sheet being shown; otherwise the cast or
								// getComponent(0) throws and the exception is only printed.
								// Disabling that child before removal means an FMCH built by
								// jbInit gets its pcl run, which cancels its Timer.
								JPanel pFalso = (JPanel)PanelCentral.jSpI.getBottomComponent();
								JComponent pElim = (JComponent)pFalso.getComponent(0);
								pElim.setEnabled(false);
								pElim = null;
								pFalso.removeAll();
								pFalso.add(pNuevo);
								if (pFalso.getComponentCount() > 1) {
									pFalso.remove(1);
								}
								// After removeAll and add, revalidate makes the container lay out
								// the new child and repaint draws it.
								pFalso.revalidate();
								pFalso.repaint();
								// Closes the bar this load opened, only once the new sheet is in
								// place.
								propia[0].Cancelar();
							} catch (Exception e) {System.out.println( e);}
						}
					});
				}
				catch (Exception e)
				{
					System.out.println( e);
				}
			}
		};
		// Each click starts its own plain thread. With several quick clicks, each swap empties the
		// panel first, so the sheet from the swap task that runs last is the one left in place.
		new Thread(miRunnable).start();
	}
	
	
	/**
	 * Same hover feedback as mouseMot1, for tabla3.
	 */
	MouseMotionListener mouseMot2 = new MouseMotionListener() {
		public void mouseDragged(MouseEvent e)
		{
		}
		public void mouseMoved(MouseEvent e){
			if (!LinkFicha.equals("false")) {
				TableColumnModel colModel = tabla3.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				if (column==0) {
					tabla3.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
				} else tabla3.setCursor(cursorAntiguo);
			}
		}
	};
	/**
	 * Click handler for tabla3. It uses the same row arithmetic, encoding and side effects as
	 * mouseLis1, but checks the row range and null before reading the cell, and opens the sheet
	 * whenever LinkFicha is not "false".
	 */
	MouseAdapter mouseLis2   = new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
	    	if (!LinkFicha.equals("false")) {
	    		TableColumnModel colModel = tabla3.getColumnModel();
	    		int  column = colModel.getColumnIndexAtX(e.getX());
	    		int  row 	= e.getY()/tabla3.getRowHeight();
	    		if (column == 0) {
	    			if (row < tabla3.getRowCount() && tabla3.getValueAt(row, 0) != null) {
						String texto = tabla3.getValueAt(row, 0).toString();
						final String txto = "Cargando Ficha " + texto;
						
						if(texto.contains("&")) {
							texto = texto.replace("&","@");
						}
                        if(texto.contains(" ")){
                            texto = texto.replace(" ", "%20");
                        }
	    				final String rutaFichAcc = LinkFicha + "?nemo=" + texto;
                        System.setProperty("nemo.accion", texto);
                       
						MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
						MenuPuntero.puntero_menu_hijo  = texto;

	                    abrirFicha(rutaFichAcc, txto);
	                }
				}
			}
		}
	};
	
	
	/**
	 * Same hover feedback as mouseMot1, for tabla4.
	 */
	MouseMotionListener mouseMot3 = new MouseMotionListener(){
		public void mouseDragged(MouseEvent e){
		}
		public void mouseMoved(MouseEvent e){
			if (!LinkFicha.equals("false")) {
				TableColumnModel colModel = tabla4.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				if (column==0) {
					tabla4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
				} else tabla4.setCursor(cursorAntiguo);
			}
		}
	};
	/**
	 * Click handler for tabla4, working like mouseLis2.
	 */
	MouseAdapter mouseLis3   = new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
	    	if (!LinkFicha.equals("false")) {
	    		TableColumnModel colModel = tabla4.getColumnModel();
	    		int  column = colModel.getColumnIndexAtX(e.getX());
	    		int  row 	= e.getY()/tabla4.getRowHeight();
	    		if (column == 0) {
	    			if (row < tabla4.getRowCount() && tabla4.getValueAt(row, 0) != null) {
						String texto = tabla4.getValueAt(row, 0).toString();
						final String txto = "Cargando Ficha " + texto;
						if(texto.contains("&")) {
							texto = texto.replace("&","@");
						}
                        if(texto.contains(" ")){
                            texto = texto.replace(" ", "%20");
                        }
	    				final String rutaFichAcc = LinkFicha + "?nemo=" + texto;
                        System.setProperty("nemo.accion", texto);
          
						MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
						MenuPuntero.puntero_menu_hijo  = texto;

	                    abrirFicha(rutaFichAcc, txto);
	                }
				}
			}
		}
	};
	
	
	/**
	 * Same hover feedback as mouseMot1, for tabla6.
	 */
	MouseMotionListener mouseMot4 = new MouseMotionListener(){
		public void mouseDragged(MouseEvent e)
		{
		}
		public void mouseMoved(MouseEvent e){
			if (!LinkFicha.equals("false")) {
				TableColumnModel colModel = tabla6.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				if (column==0) {
					tabla6.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
				} else tabla6.setCursor(cursorAntiguo);
			}
		}
	};
	/**
	 * Click handler for tabla6, working like mouseLis2.
	 */
	MouseAdapter mouseLis4   = new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
	    	if (!LinkFicha.equals("false")) {
	    		TableColumnModel colModel = tabla6.getColumnModel();
	    		int  column = colModel.getColumnIndexAtX(e.getX());
	    		int  row 	= e.getY()/tabla6.getRowHeight();
	    		if (column == 0) {
	    			if (row < tabla6.getRowCount() && tabla6.getValueAt(row, 0) != null) {
						String texto = tabla6.getValueAt(row, 0).toString();
						final String txto = "Cargando Ficha " + texto;
						if(texto.contains("&")) {
							texto = texto.replace("&","@");
						}
                        if(texto.contains(" ")){
                            texto = texto.replace(" ", "%20");
                        }
	    				final String rutaFichAcc = LinkFicha + "?nemo=" + texto;
                        System.setProperty("nemo.accion", texto);
              
						MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
						MenuPuntero.puntero_menu_hijo  = texto;

	                    abrirFicha(rutaFichAcc, txto);
	                }
				}
			}
		}
	};
	
	
	
		
	/**
	 * Each numbered table keeps two parallel lists, listaTn and listan, which lee fills with the
	 * same EtiqTablasFM objects at the same indexes. Only the listan lists back the table models.
	 */
	List listaT1  = new ArrayList();//vieja lista de etiquetas
	List listaT2  = new ArrayList();//vieja lista de etiquetas
    List listaT3  = new ArrayList();//vieja lista de etiquetas  
    List listaT4  = new ArrayList();//vieja lista de etiquetas   
    List listaT5  = new ArrayList();//vieja lista de etiquetas  
    List listaT6  = new ArrayList();//vieja lista de etiquetas
    List listaT7  = new ArrayList();//vieja lista de etiquetas
    List listaT8  = new ArrayList();//vieja lista de etiquetas
	
    /**
     * Copies of the listaTn lists, which are still empty here because their fields are initialised
     * first.
     */
    List lista1   = new ArrayList(listaT1);//nueva lista de etiquetas
    List lista2   = new ArrayList(listaT2);//nueva lista de etiquetas
    List lista3   = new ArrayList(listaT3);//nueva lista de etiquetas
    List lista4   = new ArrayList(listaT4);//nueva lista de etiquetas   
    List lista5   = new ArrayList(listaT5);//nueva lista de etiquetas  
    List lista6   = new ArrayList(listaT6);//nueva lista de etiquetas  
    List lista7   = new ArrayList(listaT7);//nueva lista de etiquetas   
    List lista8   = new ArrayList(listaT8);//nueva lista de etiquetas   
   
    /**
     * Scratch fields reused by caracTablas for every table; afterwards they hold the columns of
     * the last table styled.
     */
    TableColumn column1;	
    TableColumn column2;
    TableColumn column3;
    TableColumn column4 = null;
    
    /**
     * Shared by all tables. jbInit sets renderIzq left-to-right and renderDer right-to-left, so
     * with a JLabel's default leading alignment their text sits at the left and right edge
     * respectively.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    
    /**
     * Set in jbInit from ObtenerNom for this class and passed to every getXml call, both at the
     * first read and on each timer re-read.
     */
    String name;
    BuscarXml    bus = new BuscarXml ();
    /**
     * Tick countdown, read and written only by RemindTask on the Timer's thread.
     */
    int delta = 5;
    
    /**
     * Created once in jbInit. A Timer made with new Timer() runs its own non-daemon thread until
     * cancel is called, and after cancel it refuses new tasks, so jbInit cannot schedule again on
     * a cancelled Timer.
     */
    Timer timer;
	
  /**
   * Hands straight to paint without clearing the background first.
   */
  public void update(Graphics g) {
    paint(g);
  }
    
    /**
     * Builds the panel, does the first read and starts the refresh at once. Runtime exceptions
     * from jbInit are printed, leaving whatever part was already built.
     */
    public FMCH(){
		try {
				jbInit();
        } catch (Exception e) {
        	System.out.println(e);
        }
    }
    
    /**
     * Builds only a disabled shell. jbInit is not run, so nothing is laid out and no reads are
     * scheduled until iniciaClase is called. pcl is not registered yet, so disabling here cancels
     * nothing; the Timer is only created once jbInit completes the build.
     */
    public FMCH(String clase_tipo){
		try {
				  this.setEnabled(false);              
				  if (clase_tipo.equals("classHome6")) {}
        } catch (Exception e) {
        	System.out.println(e);
        }
    }
    
    /**
     * Completes a shell made with FMCH(String). Call it once per panel: each jbInit run adds
     * another set of tables and listeners and another refresh task.
     */
    public void iniciaClase() {
      try {
          jbInit();
      } catch(Exception ex) {
          ex.printStackTrace();
      }
    }
    
     /**
      * The order of steps matters. The tables need the models. caracTablas hides each table until
      * lee shows it. leeTablas runs before setSize so that the preferred heights reflect the first
      * read. pcl is added last, because a property change reaching it before the Timer exists
      * would fail on the null timer.
      */
     private void jbInit()   {
		name = bus.ObtenerNom(getClass());
		renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			

		
		tabla2 = new JTable(tm2);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla6 = new JTable(tm6);
		
		
		
		//Proceso requerido para la implementacion de la funcionalidad de hipervinculos
		
		cursorAntiguo = tabla2.getCursor();
		// Each table gets its own hover and click pair, because every pair refers to one fixed
		// table field.
		tabla2.addMouseMotionListener(mouseMot1);
		tabla2.addMouseListener(mouseLis1);
		
		cursorAntiguo = tabla3.getCursor();
		tabla3.addMouseMotionListener(mouseMot2);
		tabla3.addMouseListener(mouseLis2);
		
		cursorAntiguo = tabla4.getCursor();
		tabla4.addMouseMotionListener(mouseMot3);
		tabla4.addMouseListener(mouseLis3);
		
		cursorAntiguo = tabla6.getCursor();
		tabla6.addMouseMotionListener(mouseMot4);
		tabla6.addMouseListener(mouseLis4);					
		
       // Top strip: a centred bold title on a line border in the background colour, fixed at 20
       // pixels high by setSize.
       tSup 	 = new TitledBorder("--       Chile (Fondos Mutuos)       --");

       tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
       tSup.setTitleJustification(TitledBorder.CENTER);
       tSup.setTitleColor(cFondoTitulo);	      
       tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));	      	           
       pSup.setBorder(tSup);
       pSup.setBackground(cFondoTotal);
	 
       // Tables 2 and 3 use layout "E", and tables 4 and 6 use layout "I"; caracTablas gives the
       // column widths and renderers for each.
       caracTablas(tabla2,tb2,"E");
       p2.setBorder(tb2);
       p2.setBackground(cFondoTotal);
       // A one-cell GridLayout stretches the table over the panel's area inside the titled border.
       p2.setLayout(new GridLayout());
       p2.add(tabla2);

       caracTablas(tabla3,tb3,"E");
       p3.setBorder(tb3);
       p3.setBackground(cFondoTotal);
       p3.setLayout(new GridLayout());
       p3.add(tabla3);

       caracTablas(tabla4,tb4,"I");
       p4.setBorder(tb4);
       p4.setBackground(cFondoTotal);
       p4.setLayout(new GridLayout());
       p4.add(tabla4);
	 
       caracTablas(tabla6,tb6,"I");
       p6.setBorder(tb6);
       p6.setBackground(cFondoTotal);
       p6.setLayout(new GridLayout());
       p6.add(tabla6);
	
       p0.setBackground(cFondoTotal);
       p0.setLayout(new GridLayout());
       
     	// First read, done on the constructing thread so that setSize below sees the filled tables
     	// and their real heights.
     	leeTablas();
 
     
    	//Agrupa la primera etiqueta
       pCent.setLayout(new BoxLayout(pCent,BoxLayout.Y_AXIS));
    
       //Agrupa la segunda etiqueta
       pCentA.setLayout(new BoxLayout(pCentA,BoxLayout.X_AXIS));
       pCentA.setBackground(cFondoTotal);
       pCentA.add(p2);
       pCentA.add(p3);
       
    
       // Agrupa la tercera etiqueta
       pCentB.setLayout(new BoxLayout(pCentB,BoxLayout.X_AXIS));
       pCentB.setBackground(cFondoTotal);
       pCentB.add(p4);
       pCentB.add(p6);
	 
       // Agrupa la cuarta etiqueta 
       pCentC.setLayout(new BoxLayout(pCentC,BoxLayout.X_AXIS));
       pCentC.setBackground(cFondoTotal);
       pCentC.add(p0);
       
       // Agrupamos todas las eriquetas en un componente
       pCent.setBackground(cFondoTotal);
       pCent.add(pCentA);
       pCent.add(pCentB);
       pCent.add(pCentC);
       // BoxLayout aligns children by their alignmentX, so pCent and pSup are both set to the left
       // edge to line up inside pPrincipal.
       pCent.setAlignmentX(LEFT_ALIGNMENT);

       // Agrupamos todas las eriquetas en un componente
       pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
       pPrincipal.add(pSup);
       pPrincipal.add(pCent);
       pPrincipal.setBackground(cFondoTotal);

       // The size caps come from this first read only. Later re-reads change the rows but not
       // these caps, so extra rows beyond a cap are clipped.
       setSize();
       
       // copiamos el JPanel a un JscrollPane         	    
       jsp.getViewport().add(pPrincipal);                 
       
       setDoubleBuffered(true);
       setLayout(new GridLayout());
       add(jsp);
		//programa la relectura periodica de las tablas
		if (timer == null) timer = new Timer();
		// Starts at once with a one-second period. The first tick only counts delta down, so the
		// first re-read comes about five seconds after this call, then one every six seconds.
		timer.scheduleAtFixedRate(new RemindTask(), 0, ONE_SECOND);
       addPropertyChangeListener(pcl);
     }
	
	/**
	 * Reacts to any property change, not only "enabled": every event fired while this panel is
	 * disabled cancels the Timer. JComponent fires "enabled" only when the value changes, so a
	 * shell from FMCH(String), which starts disabled, needs to be enabled and then disabled again
	 * before setEnabled can stop the refresh.
	 */
	PropertyChangeListener pcl = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			JPanel jp = (JPanel) evt.getSource();
			if (!jp.isEnabled()) timer.cancel();
		}
	};
	
	
	/**
	 * Sets the layout's size caps from the tables' preferred heights; this overload takes no
	 * arguments, so it does not replace Component.setSize. Each row of two gets the taller table's
	 * height plus room for the border titles, 44 for the top pair and 35 for the bottom pair. For
	 * example, 5 and 6 rows of 16 pixels on top give max(0, 80, 96) + 44 = 140, and 4 and 3 rows
	 * below give max(64, 0, 48) + 35 = 99. The panel is then capped at 650 by 30 + 140 + 99 = 269.
	 */
	public void setSize() {
			
		int higth123 = this.getHeigth(0, tabla2.getPreferredSize().height, tabla3.getPreferredSize().height)+44;
		int higth456 = this.getHeigth(tabla4.getPreferredSize().height, 0, tabla6.getPreferredSize().height)+35;
	
		p2.setMaximumSize(new Dimension(300,higth123));
		p3.setMaximumSize(new Dimension(300,higth123));
		
		p4.setMaximumSize(new Dimension(300,higth456));
		p6.setMaximumSize(new Dimension(300,higth456));

		pSup.setPreferredSize(new Dimension(640,20));
		pSup.setMaximumSize(new Dimension(640,20));
		
		p0.setMaximumSize(new Dimension(200,0));

		pCentA.setMaximumSize(new Dimension(620,higth123));
		pCentB.setMaximumSize(new Dimension(620,higth456));
		pCentC.setMaximumSize(new Dimension(620,0));

		pCent.setMaximumSize(new Dimension(620,higth123+higth456+0));
		pPrincipal.setMaximumSize(new Dimension(650,30+higth123+higth456+0));
		this.setPreferredSize(new Dimension(650,30+higth123+higth456+0));
		this.setMaximumSize(new Dimension(650,30+higth123+higth456+0));

		pSup.setAlignmentX(LEFT_ALIGNMENT);
	}
		
	/**
	 * Returns the largest of the three values, floored at 0 because the running maximum starts at
	 * 0, so a negative height never comes out. The 0 that setSize passes in one slot changes
	 * nothing, since 0 is already the floor.
	 */
	public int getHeigth(int v1, int v2, int v3) {     
		int vfinal=0;
		
		if (v1>vfinal) vfinal= v1;
		if (v2>vfinal) vfinal= v2;
		if (v3>vfinal) vfinal= v3;

		return vfinal;
	}
		
	 public void caracTablas(JTable  table, TitledBorder tb, String tipo)	{
			tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
			tb.setTitleColor(new Color(0xffb400));
			tb.setTitleFont(new Font("Dialog", Font.BOLD, 11));
			tb.setTitleJustification(TitledBorder.CENTER);
			// Hidden here; lee shows the table once its tablaN has been read, so the table does
			// not appear empty before the first read.
			table.setVisible(false);
			table.setBackground(cFondoTotal);
			table.setForeground(new Color(0xcccccc));
			table.setFont(new Font("Dialog", Font.PLAIN, 10)); 
			table.setGridColor(cFondoTotal);
			table.setSelectionBackground(cFondoTotal);
			table.setSelectionForeground(Color.white);
			
		    column1 = table.getColumnModel().getColumn(0);
		    column1.setResizable(false);
		   
		    column1.setCellRenderer(renderIzq);
						  
		    column1.setPreferredWidth(111);
		    
		    column2 = table.getColumnModel().getColumn(1);
			  column2.setResizable(false);
			  column2.setPreferredWidth(55);
			  column2.setCellRenderer(renderIzq);
			  
			  column3 = table.getColumnModel().getColumn(2);
			  column3.setPreferredWidth(77);
			  column3.setResizable(false);
			  
			  // "A": columns 1 and 2 both at 66 pixels with renderDer.
			  if (tipo.equals("A")) {
				  column2 = table.getColumnModel().getColumn(1);
				  column2.setResizable(false);
				  column2.setPreferredWidth(66);
				  column2.setCellRenderer(renderDer);
				  column3 = table.getColumnModel().getColumn(2);
				  column3.setPreferredWidth(66);
				  column3.setResizable(false);
				  column3.setCellRenderer(renderDer);
			  } else {
				  DefaultTableCellRenderer renderer;
			
				  // "B": one new coloured renderer, right-to-left, shared by columns 1 and 2 at 66
				  // pixels each.
				  if (tipo.equals("B")) {
					  //Creando el objeto ColorTableCellRendererPortada que permite colorear solo el texto de una etiqueta
					  renderer = new ColorTableCellRendererPortada();
					  renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
					  
					  column2 = table.getColumnModel().getColumn(1);
					  column2.setResizable(false);
					  column2.setPreferredWidth(66);
					  column2.setCellRenderer((ColorTableCellRendererPortada)renderer);
				  
					  column3 = table.getColumnModel().getColumn(2);
					  column3.setPreferredWidth(66);
					  column3.setResizable(false);
					  column3.setCellRenderer((ColorTableCellRendererPortada)renderer);
				  } else if (tipo.equals("E")) {
					  //Creando el objeto ColorTableCellRendererPortada que permite colorear solo el texto de una etiqueta
					  renderer = new ColorTableCellRendererPortada();
					  renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

					  // "E": column 1 keeps renderIzq at 77 pixels, and only column 2, at 22
					  // pixels, uses the new coloured renderer.
					  column2 = table.getColumnModel().getColumn(1);
					  column2.setResizable(false);
					  column2.setPreferredWidth(77);
					  column2.setCellRenderer(renderIzq);
					  column3 = table.getColumnModel().getColumn(2);
					  column3.setPreferredWidth(22);
					  column3.setResizable(false);
					  column3.setCellRenderer((ColorTableCellRendererPortada)renderer);
				  } else if (tipo.equals("I")) {
					  //Creando el objeto ColorTableCellRendererPortada que permite colorear solo el texto de una etiqueta
					  renderer = new ColorTableCellRendererPortada();
					  renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

					  // "I": columns 1 and 2, at 77 and 22 pixels, share one new coloured
					  // renderer.
					  column2 = table.getColumnModel().getColumn(1);
					  column2.setPreferredWidth(77);
					  column2.setResizable(false);
					  column2.setCellRenderer((ColorTableCellRendererPortada)renderer);
					  column3 = table.getColumnModel().getColumn(2);
					  column3.setPreferredWidth(22);
					  column3.setResizable(false);
					  column3.setCellRenderer((ColorTableCellRendererPortada)renderer);
				  }
			  }		  
	}
	 
	/**
	 * Fetches the document on the calling thread, then refills every list from it.
	 */
	public void leeTablas()	{
		leeTablas(bus.getXml(name));
	}
	/**
	 * Rebuilds every list from raiz. RemindTask calls this on the event thread, so no table paints
	 * between the clearing and the refill. The four fireTableDataChanged calls at the end make the
	 * shown tables re-read their row counts and cells. Clearing both lists first means lee's
	 * duplicate search only sees rows from the current read.
	 */
	void leeTablas(Element raiz)	{
        // limpia las tablas de la memoria
    	lista1.clear();
    	listaT1.clear();
        lista2.clear();
        listaT2.clear();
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
        lista8.clear();
        listaT8.clear();
       
        
        // raiz is the document of name, set in jbInit from this class. Its root must hold the
        // tablaN elements read below.
        
        //proceso de lectura de las etiquetas <tabla1></tabla1>
        lee(raiz.getChildren("tabla1"),1);
        
        //proceso de lectura de las etiquetas <tabla2></tabla2>
        lee(raiz.getChildren("tabla2"),2);
        
        //proceso de lectura de las etiquetas <tabla3></tabla3>
	 	lee(raiz.getChildren("tabla3"),3);
	 	
	 	//proceso de lectura de las etiquetas <tabla4></tabla4>
    	lee(raiz.getChildren("tabla4"),4);
    	
	 	//proceso de lectura de las etiquetas <tabla5></tabla5>
	 	lee(raiz.getChildren("tabla5"),5);
	 
	 	//proceso de lectura de las etiquetas <tabla6></tabla6>
    	lee(raiz.getChildren("tabla6"),6);
    	
	 	//proceso de lectura de las etiquetas <tabla7></tabla7>
	 	lee(raiz.getChildren("tabla7"),7);
	 	
	 	//proceso de lectura de las etiquetas <tabla8></tabla8>
	 	lee(raiz.getChildren("tabla8"),8);
	 	((AbstractTableModel) tm2).fireTableDataChanged();
	 	((AbstractTableModel) tm3).fireTableDataChanged();
	 	((AbstractTableModel) tm4).fireTableDataChanged();
	 	((AbstractTableModel) tm6).fireTableDataChanged();
    }
    
    /**
     * Reads every tablaN element into list number table. Each element gives a titulo child and a
     * run of col children. Each col must carry dat1, dat2 and dat3, since JDOM's getAttribute
     * returns null for a missing attribute and getValue is called on the result. sDat4 is never
     * assigned, so each row gets null there.
     */
    public void lee(List tabla, int table) {
		String sDat1 = null;
		Object sDat2 = null;
		Object sDat3 = null;
        Object sDat4 = null;
        String sTitulo = null;
        // Colour taken from a row's dat3 wrapper, so that the dat2 cell of the same row is drawn
        // in the same colour.
        Color colorVar = new Color(1);
		Iterator i = tabla.iterator();

		
		while(i.hasNext()){
			Element e = (Element)i.next();
			sTitulo = e.getChildText("titulo");
			List tab = e.getChildren("col");
			Iterator t = tab.iterator();
			// Counts col rows within one tablaN element only, so the first rows of each element
			// get the one-argument wrapping again.
			int ix = 0;
				
			while(t.hasNext()){
				Element lista = (Element)t.next();

				sDat1 = lista.getAttribute("dat1").getValue();
				sDat2 = lista.getAttribute("dat2").getValue();
                // Only tables 2 and 3 set the link address, and an empty or missing dat4 leaves it
                // as it was.
                if (((table == 2) || (table == 3))) {
                    if (lista.getAttributeValue("dat4") != null && !"".equals(lista.getAttributeValue("dat4"))) {
                        LinkFicha = lista.getAttributeValue("dat4");
                    }
                }
				// Tables 1 and 7 keep dat3 as plain text and dat2 as the string read above; the
				// other tables wrap both in ColorDataPortada for the coloured renderers.
				if (table == 1 || table == 7 ) {
					sDat3 = lista.getAttribute("dat3").getValue();
				} else if ( table == 2 || table == 3 || table == 4 || table == 6) {
					// In tables 2, 3, 4 and 6, only the first row uses the one-argument wrapper
					// for both values. Each later row builds dat3 with the extra false argument
					// and gives dat2 that wrapper's m_color.
					if(ix == 0){
							sDat3 =  new ColorDataPortada(lista.getAttribute("dat3").getValue());
							sDat2 =  new ColorDataPortada(lista.getAttribute("dat2").getValue());	
							
						}else {
							
							ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
							sDat3 = cdp;
							colorVar = cdp.m_color;
							sDat2 = new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
						}
				} else if (table == 5 || table == 8) {
					// Tables 5 and 8 treat their first two rows, ix 0 and 1, the way the first row
					// is treated above.
					if (ix == 0 || ix == 1) {
						sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
						sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
					} else {
						ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
						sDat3 = cdp;	
						colorVar = cdp.m_color;
						sDat2 = new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
					}
				}
				 
				// Counted after the wrapping choice, so the first col is handled as ix 0.
				ix++;
            
				// A row whose titulo, dat1, dat2 and dat3 all equal, by their own equals, those of
				// a row already read replaces that row at its index in both lists. Otherwise it is
				// appended to both.
				boolean encontrado = false; int nindice = 0;

				// The eight cases differ only in the pair of lists they search and fill.
				switch(table){
					case 1:
						for(int j = 0; j < listaT1.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT1.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}
 
						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista1.set(nindice,ss);
							listaT1.set(nindice,ss);
						} 
						else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista1.add(ss);
							listaT1.add(ss);
						}
						break;
					case 2:
						for(int j = 0; j < listaT2.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT2.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}

						
						

						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista2.set(nindice,ss);
							listaT2.set(nindice,ss);		
						} 
						else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista2.add(ss);
							listaT2.add(ss);
						}
						break;
					case 3:
						for(int j = 0; j < listaT3.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT3.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}

						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista3.set(nindice,ss);
							listaT3.set(nindice,ss);
						} else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista3.add(ss);
							listaT3.add(ss);
						}
						break;
					case 4:
						for(int j = 0; j < listaT4.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT4.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}

						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista4.set(nindice,ss);
							listaT4.set(nindice,ss);
						} else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista4.add(ss);
							listaT4.add(ss);
						}
						break;
					case 5:
						for(int j = 0; j < listaT5.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT5.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}

						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista5.set(nindice,ss);
							listaT5.set(nindice,ss);
						} else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista5.add(ss);
							listaT5.add(ss);
						}
						break;
					case 6:
						for(int j = 0; j < listaT6.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT6.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}

						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista6.set(nindice,ss);
							listaT6.set(nindice,ss);
						} else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista6.add(ss);
							listaT6.add(ss);
						}
						break;
					case 7:
						for(int j = 0; j < listaT7.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT7.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}

						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista7.set(nindice,ss);
							listaT7.set(nindice,ss);
						} else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista7.add(ss);
							listaT7.add(ss);
						}
						break;
					case 8:
						for(int j = 0; j < listaT8.size();j++) {
							EtiqTablasFM ss = (EtiqTablasFM)listaT8.get(j);
				
							if (ss.titulo.equals(sTitulo) &&
								ss.dat1.equals(sDat1)   &&
								ss.dat2.equals(sDat2)   &&
								ss.dat3.equals(sDat3)
								) {
								encontrado =true; nindice = j;
								break;
							}
						}

						if (encontrado) {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3,sDat4);
							lista8.set(nindice,ss);
							listaT8.set(nindice,ss);
						} else {
							EtiqTablasFM ss = new EtiqTablasFM(sTitulo, sDat1, sDat2, sDat3, sDat4);
							lista8.add(ss);
							listaT8.add(ss);
						}
						break;
				}

			}
			
		}

		// Only the four shown tables are made visible and titled. The title is the titulo of the
		// last tablaN element read, or null when there was none, and the table is shown even if
		// nothing was read.
		switch(table){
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
			tabla4.setVisible(true);
			tabla4.repaint();
			tb4.setTitle(sTitulo);
			break;
		case 6:
			tabla6.setVisible(true);
			tabla6.repaint();
			tb6.setTitle(sTitulo);
			break;
		}
	}

	
	/**
	 * Read-only model over lista1: column 0 maps to dat1, 1 to dat2 and 2 to dat3. An empty list
	 * gives null for any cell, while a row past the end of a non-empty list throws from get.
	 */
	TableModel tm1=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista1.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista1.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista1.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) {return false; }
		// Editing never reaches this, since isCellEditable is false. A direct call changes the
		// row's object in place and notifies listeners of that cell. Values for columns 0 and 1
		// are cast to String.
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista1.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
		    }
		    lista1.set(row,sn);
      	    fireTableCellUpdated(row, col);
		}
    };
    
	/**
	 * Model behind tabla2, over lista2, with cells mapped as in tm1.
	 */
	TableModel tm2=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista2.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista2.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista2.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) { return false; }
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista2.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
				case 3:
                    sn.dat4 = value;
                    break;
		    }
		    lista2.set(row,sn);
      	    fireTableCellUpdated(row, col);
		}		
    };
    
	/**
	 * Model behind tabla3, over lista3, with cells mapped as in tm1.
	 */
	TableModel tm3=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista3.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista3.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista3.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) { return false; }
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista3.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
				case 3:
                    sn.dat4 = value;
                    break;
		    }
		    lista3.set(row,sn);
      	    fireTableCellUpdated(row, col);
		}		
    };
    
	/**
	 * Model behind tabla4, over lista4, with cells mapped as in tm1.
	 */
	TableModel tm4=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista4.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista4.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista4.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) { return false; }
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista4.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
				case 3:
                    sn.dat4 = value;
                    break;
		    }
		    lista4.set(row,sn);
      	    fireTableCellUpdated(row, col);
		}		
    };
    
	/**
	 * Model over lista5, with cells mapped as in tm1.
	 */
	TableModel tm5=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista5.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista5.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista5.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) { return false; }
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista5.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
				case 3:
                    sn.dat4 = value;
                    break;
		    }
		    lista5.set(row,sn);
      	    fireTableCellUpdated(row, col);
		}		
    };
    
	/**
	 * Model behind tabla6, over lista6, with cells mapped as in tm1.
	 */
	TableModel tm6=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista6.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista6.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista6.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) { return false; }
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista6.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
				case 3:
                    sn.dat4 = value;
                    break;
		    }
		    lista6.set(row,sn);
      	    fireTableCellUpdated(row, col);
		}		
    };
    
	/**
	 * Model over lista7, with cells mapped as in tm1.
	 */
	TableModel tm7=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista7.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista7.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista7.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) {return false; }
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista7.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
				case 3:
                    sn.dat4 = value;
                    break;
		    }
		    lista7.set(row,sn);
      	   fireTableCellUpdated(row, col);
		}		
    };
    
	/**
	 * Model over lista8, with cells mapped as in tm1.
	 */
	TableModel tm8=new AbstractTableModel() {
        public String getColumnName(int col) { return column[col]; }
        public int getRowCount() { return lista8.size(); }
        public int getColumnCount() {return column.length; }
		public Object getValueAt(int row, int col){
			if (!lista8.isEmpty()) {
				EtiqTablasFM sn = (EtiqTablasFM)lista8.get(row);
				switch(col){
					case 0:	return sn.dat1;
					case 1:	return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) {return false; }
		public void setValueAt(Object value, int row, int col){
			EtiqTablasFM sn = (EtiqTablasFM)lista8.get(row);
			switch(col){
				case 0:
					sn.dat1 = (String)value;
					break;
				case 1:
					sn.dat2 = (String)value;
					break;
				case 2:
					sn.dat3 = value;
					break;
				case 3:
                    sn.dat4 = value;
                    break;
		    }
		    lista8.set(row,sn);
      	   fireTableCellUpdated(row, col);
		}		
    };
    
	/**
	 * Timer task behind the periodic re-read. delta counts ticks down from 5, so leeTablas runs on
	 * the 6th tick and on every 6th tick after that. Ticks 1 to 5 take delta from 5 to 0, and tick
	 * 6 reads and resets it to 5. The task runs on the Timer's thread, fetches the document there
	 * and hands the refill of the lists to the Swing event thread.
	 */
	class RemindTask extends TimerTask {
	    /**
	     * delta is reset right after queuing the refill, so a busy event thread does not delay the
	     * next countdown, and a slow refill can overlap the next fetch only if the event queue
	     * falls six seconds behind.
	     */
	    public void run() {
			if(delta == 0) {
				// Fetched here, off the event thread, so a slow fetch does not block painting or
				// clicks; only the list rebuild runs on the event thread.
				final Element raiz = bus.getXml(name);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						leeTablas(raiz);
					}
				});
				delta = 5;
			}
			else
				delta--;
	    }
	}
	
}
