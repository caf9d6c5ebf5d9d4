/*
 * Shows a Swing panel of four read-only tables, refilled from an XML document that BuscarXml
 * fetches under a name derived from this class. Construction lays out the panels, loads the
 * document once, and starts a one-second java.util.Timer whose RemindTask reloads it on every
 * sixth tick. leeTablas clears sixteen row lists and lee refills them from the tabla1 to tabla8
 * elements. The table models tm2, tm3, tm4 and tm6 read those lists for the four visible JTables.
 * Clicking column 0 of a visible table builds a DefFichas sheet on a worker thread from LinkFicha
 * plus the cell text, then swaps it into the lower pane of PanelCentral.jSpI. Disabling the panel
 * makes pcl cancel the timer for good.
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

public class FM extends JPanel{
	// variables
	private final int ONE_SECOND = 1000;
	
	//Creacion de componentes
	private final Color cString = new Color(255,255,255);
	/**
	 * Background of every panel and table; it is also the grid and selection background, so a
	 * selected row differs from the others only by its white text.
	 */
	private final Color cFondoTotal = new Color(0x141243);
	private final Color cFondoTotal2 = new Color(0x2D2D2D);
	/**
	 * Used only as the title color of the top border tSup.
	 */
	private final Color cFondoTitulo = new Color(0xEEEEEE);

	/**
	 * Holds pPrincipal in its viewport and is the only child FM adds to itself, so the whole panel
	 * scrolls as one.
	 */
	JScrollPane jsp = new JScrollPane ();
	JPanel pPrincipal = new JPanel();
	JPanel pSup = new JPanel();
	JPanel pCent = new JPanel();
	JPanel pCentA = new JPanel();
	JPanel pCentB = new JPanel();
	JPanel pCentC = new JPanel();
	JPanel p2 = new JPanel();
	JPanel p3 = new JPanel();
	JPanel p4 = new JPanel();
	JPanel p6 = new JPanel();
	JPanel p0 = new JPanel();	
	JTable tabla2;
	JTable tabla3;
	JTable tabla4;
	JTable tabla6 = new JTable();
	/**
	 * tSup gets its title and look in jbInit; tb2, tb3, tb4 and tb6 are styled by caracTablas and
	 * get their titles from lee on each load.
	 */
	TitledBorder tSup,tb1 = new TitledBorder(""),tb2 = new TitledBorder("");
	TitledBorder tb3 = new TitledBorder(""),tb4 = new TitledBorder(""),tb5 = new TitledBorder("");
	TitledBorder tb6 = new TitledBorder("");
	TitledBorder tb7 = new TitledBorder(""),tb8 = new TitledBorder("");
	/**
	 * LinkFicha stays the string "false" until lee finds a non-empty dat4 attribute in table 2 or
	 * 3; every mouse listener below does nothing while it holds that value.
	 */
	String linkGraf = "false", LinkFicha = "false";
	/**
	 * Last progress bar made by abrirFicha, set on the event thread.
	 */
	Barra barra ;
	/**
	 * Cursor put back on a table when the pointer leaves column 0; jbInit assigns it once per
	 * table, so it ends up holding the cursor read from tabla6.
	 */
	Cursor cursorAntiguo ;
	
	//Propiedades de la tabla
	String[] column = {"","",""};
	
	/**
	 * Shows a hand cursor over column 0 of tabla2, the only clickable column, once a ficha link is
	 * known.
	 */
	MouseMotionListener mouseMot1 = new MouseMotionListener()
	{
		public void mouseDragged(MouseEvent e){}
		public void mouseMoved(MouseEvent e)
		{
			if (!LinkFicha.equals("false"))
			{
	            // Crea un cursor de tipo MANO cuando el puntero se posiciona sobre la tabla
	            TableColumnModel colModel = tabla2.getColumnModel();
	            // getColumnIndexAtX returns -1 for an x past the last column, which falls to the
	            // else branch and restores the old cursor.
	            int column = colModel.getColumnIndexAtX(e.getX());
	            if(column == 0)
	            	tabla2.setCursor(new Cursor(Cursor.HAND_CURSOR));
	            else tabla2.setCursor(cursorAntiguo);
			}         
		}
	};
    /**
     * Opens the ficha named by the column-0 cell that was clicked in tabla2.
     */
    MouseAdapter mouseLis1 = new MouseAdapter() 
    {
        public void mouseClicked(MouseEvent e) 
        {
        	if (!LinkFicha.equals("false"))
			{
				// Obtiene la columna y la fila donde se ha pulsado el mouse
		        TableColumnModel colModel = tabla2.getColumnModel();
		        int column = colModel.getColumnIndexAtX(e.getX());
		        // Assumes every row has the same height: with a row height of 16, a click at y =
		        // 40 gives row 40 / 16 = 2, the third row.
		        int row    = e.getY() / tabla2.getRowHeight();
		        // A click below the last row gives a row index of at least getRowCount and is
		        // ignored, as is an empty cell.
		        if(column == 0 && row < tabla2.getRowCount() && tabla2.getValueAt(row, 0) != null){
					
		            String acc = tabla2.getValueAt(row, 0).toString();
					
			        // The progress text keeps the name as shown in the table, before the
			        // replacements below.
			        String txto= "Cargando Ficha "+acc;
					String nombreOrig = acc;
					// Ampersands are replaced first and spaces second, so "A B&C" becomes
					// "A%20B@C" and the query string reads "?nemo=A%20B@C".
					if (nombreOrig.contains("&")) {
						acc = acc.replace("&", "@");
					}
					if (nombreOrig.contains(" ")) {
						acc = acc.replace(" ", "%20");
					}					
					String rutaFichAcc =LinkFicha+"?nemo="+acc;
					// The system property and both MenuPuntero fields are set on the event thread
					// before abrirFicha starts its loading thread.
					System.setProperty("nemo.accion", acc);
					System.out.println(rutaFichAcc);

					MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
					MenuPuntero.puntero_menu_hijo =acc;

					abrirFicha(rutaFichAcc, txto);
			        
		        }
	           
			}
        }
    };
    
	/**
	 * Opens the ficha at rutaFichAcc in the lower pane of PanelCentral.jSpI, for the four tables'
	 * click listeners; txto is the progress bar text.
	 */
	void abrirFicha(final String rutaFichAcc, final String txto)
	{
		// Runs on a new thread, so building DefFichas does not block the event thread; only the
		// bar start and the pane swap are queued to the event thread.
		Runnable miRunnable = new Runnable(){
			public void run()
			{
				// One-slot array, so the two queued runnables share the bar made for this load
				// without depending on the shared barra field, which a later click can overwrite.
				final Barra[] propia = new Barra[1];
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						try
						{
							// If Barra construction or iniciar throws, the exception is printed
							// and the bar swap step later fails on the missing bar, leaving the
							// new sheet still added.
							barra = propia[0] = new Barra();
							barra.iniciar(txto);
						}
						catch (Exception e) {System.out.println(e);}
					}
				});

				try{
					// DefFichas is built here on the loading thread; if it throws, the exception
					// is printed, the pane is left as it was and the bar is never cancelled.
					final JPanel pNuevo = new DefFichas(rutaFichAcc);
					// The sheet is swapped in and the bar closed on the event thread, after the
					// queued start of the bar.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try{
								// Expects the bottom of the split pane to be a JPanel holding at
								// least one child; any exception is printed and Cancelar is
								// skipped, so the bar stays open.
								JPanel pFalso = (JPanel)(PanelCentral.jSpI.getBottomComponent());
								JComponent pElim = (JComponent)pFalso.getComponent(0);
								// Disabling the old sheet fires an "enabled" property change on
								// it; when that sheet is an FM, its pcl cancels its reload timer.
								pElim.setEnabled(false);
								pElim = null;
								pFalso.removeAll();
								pFalso.add(pNuevo);
								if (pFalso.getComponentCount() >1)
									pFalso.remove(1);
								pFalso.revalidate();
								pFalso.repaint(); propia[0].Cancelar();
							}catch(Exception e) {System.out.println(e);}
						}
					});
				}catch(Exception e) {System.out.println(e);}
			}
		};
		// Returns right away; the sheet appears later, when the queued swap runs.
		new Thread(miRunnable).start();
	}
    
	/**
	 * Same hand-cursor rule as mouseMot1, for tabla3.
	 */
	MouseMotionListener mouseMot2 = new MouseMotionListener()
	{
		public void mouseDragged(MouseEvent e){}
		public void mouseMoved(MouseEvent e)
		{
			if (!LinkFicha.equals("false"))
			{
	            // Crea un cursor de tipo MANO cuando el puntero se posiciona sobre la tabla
	            TableColumnModel colModel = tabla3.getColumnModel();
	            int column = colModel.getColumnIndexAtX(e.getX());
	            if(column == 0)
	            	tabla3.setCursor(new Cursor(Cursor.HAND_CURSOR));
	            else tabla3.setCursor(cursorAntiguo);
			}         
		}
	};
    /**
     * Same click handling as mouseLis1, reading the name from column 0 of tabla3.
     */
    MouseAdapter mouseLis2 = new MouseAdapter() 
    {
        public void mouseClicked(MouseEvent e) 
        {
        	if (!LinkFicha.equals("false"))
			{
				// Obtiene la columna y la fila donde se ha pulsado el mouse
		        TableColumnModel colModel = tabla3.getColumnModel();
		        int column = colModel.getColumnIndexAtX(e.getX());
		        int row    = e.getY() / tabla3.getRowHeight();
		        if(column == 0 && row < tabla3.getRowCount() && tabla3.getValueAt(row, 0) != null){
					
		            String acc = tabla3.getValueAt(row, 0).toString();
					
			        String txto= "Cargando Ficha "+acc;
					String nombreOrig = acc;
					if (nombreOrig.contains("&")) {
						acc = acc.replace("&", "@");
					}
					if (nombreOrig.contains(" ")) {
						acc = acc.replace(" ", "%20");
					}					
					String rutaFichAcc =LinkFicha+"?nemo="+acc;
					System.setProperty("nemo.accion", acc);
										
					MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
					MenuPuntero.puntero_menu_hijo =acc;

					abrirFicha(rutaFichAcc, txto);
			        
		        }
	           
			}
        }
    };

    /**
     * Same hand-cursor rule as mouseMot1, for tabla4.
     */
    MouseMotionListener mouseMot3 = new MouseMotionListener()
	{
		public void mouseDragged(MouseEvent e){}
		public void mouseMoved(MouseEvent e)
		{
			if (!LinkFicha.equals("false"))
			{
	            // Crea un cursor de tipo MANO cuando el puntero se posiciona sobre la tabla
	            TableColumnModel colModel = tabla4.getColumnModel();
	            int column = colModel.getColumnIndexAtX(e.getX());
	            if(column == 0)
	            	tabla4.setCursor(new Cursor(Cursor.HAND_CURSOR));
	            else tabla4.setCursor(cursorAntiguo);
			}         
		}
	};
    /**
     * Same click handling as mouseLis1, reading the name from column 0 of tabla4.
     */
    MouseAdapter mouseLis3 = new MouseAdapter() 
    {
        public void mouseClicked(MouseEvent e) 
        {
        	if (!LinkFicha.equals("false"))
			{
				// Obtiene la columna y la fila donde se ha pulsado el mouse
		        TableColumnModel colModel = tabla4.getColumnModel();
		        int column = colModel.getColumnIndexAtX(e.getX());
		        int row    = e.getY() / tabla4.getRowHeight();
		        if(column == 0 && row < tabla4.getRowCount() && tabla4.getValueAt(row, 0) != null){
					
		            String acc = tabla4.getValueAt(row, 0).toString();
					
			        String txto= "Cargando Ficha "+acc;
					String nombreOrig = acc;
					if (nombreOrig.contains("&")) {
						acc = acc.replace("&", "@");
					}
					if (nombreOrig.contains(" ")) {
						acc = acc.replace(" ", "%20");
					}					
					String rutaFichAcc =LinkFicha+"?nemo="+acc;
					System.setProperty("nemo.accion", acc);
										
					MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
					MenuPuntero.puntero_menu_hijo =acc;

					abrirFicha(rutaFichAcc, txto);
			        
		        }
	           
			}
        }
    };
    
	/**
	 * Same hand-cursor rule as mouseMot1, for tabla6; it reads the field when an event fires, so
	 * it sees the JTable that jbInit builds, not the one from the field initializer.
	 */
	MouseMotionListener mouseMot4 = new MouseMotionListener()
	{
		public void mouseDragged(MouseEvent e){}
		public void mouseMoved(MouseEvent e)
		{
			if (!LinkFicha.equals("false"))
			{
	            // Crea un cursor de tipo MANO cuando el puntero se posiciona sobre la tabla
	            TableColumnModel colModel = tabla6.getColumnModel();
	            int column = colModel.getColumnIndexAtX(e.getX());
	            if(column == 0)
	            	tabla6.setCursor(new Cursor(Cursor.HAND_CURSOR));
	            else tabla6.setCursor(cursorAntiguo);
			}         
		}
	};
    /**
     * Same click handling as mouseLis1, reading the name from column 0 of tabla6.
     */
    MouseAdapter mouseLis4 = new MouseAdapter() 
    {
        public void mouseClicked(MouseEvent e) 
        {
        	if (!LinkFicha.equals("false"))
			{
				// Obtiene la columna y la fila donde se ha pulsado el mouse
		        TableColumnModel colModel = tabla6.getColumnModel();
		        int column = colModel.getColumnIndexAtX(e.getX());
		        int row    = e.getY() / tabla6.getRowHeight();
		        if(column == 0 && row < tabla6.getRowCount() && tabla6.getValueAt(row, 0) != null){
					
		            String acc = tabla6.getValueAt(row, 0).toString();
					
			        String txto= "Cargando Ficha "+acc;
					String nombreOrig = acc;
					if (nombreOrig.contains("&")) {
						acc = acc.replace("&", "@");
					}
					if (nombreOrig.contains(" ")) {
						acc = acc.replace(" ", "%20");
					}					
					String rutaFichAcc =LinkFicha+"?nemo="+acc;
					System.setProperty("nemo.accion", acc);
										
					MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
					MenuPuntero.puntero_menu_hijo =acc;

					abrirFicha(rutaFichAcc, txto);
			        
		        }
	           
			}
        }
    };
    
	/**
	 * Row lists for tables 1 to 8; lee searches these for duplicates and keeps them in step with
	 * lista1 to lista8.
	 */
	List listaT1 = new ArrayList();
	List listaT2 = new ArrayList();
	List listaT3 = new ArrayList();
	List listaT4 = new ArrayList();
	List listaT5 = new ArrayList();
	List listaT6 = new ArrayList();
	List listaT7 = new ArrayList();
	List listaT8 = new ArrayList();
	/**
	 * Copies of the empty lists above, so each lista is a separate list; lee adds and sets rows in
	 * both, and the models read only the lista side.
	 */
	List lista1 = new ArrayList(listaT1);
	List lista2 = new ArrayList(listaT2);
	List lista3 = new ArrayList(listaT3);
	List lista4 = new ArrayList(listaT4);
	List lista5 = new ArrayList(listaT5);
	List lista6 = new ArrayList(listaT6);
	List lista7 = new ArrayList(listaT7);
	List lista8 = new ArrayList(listaT8);
    /**
     * Scratch references reused by every caracTablas call; they point at the columns of the last
     * table styled.
     */
    TableColumn column1, column2, column3, column4= null;
    /**
     * Both renderers are shared by every table; renderIzq serves columns 0 and 1 in "E" layout,
     * and renderDer is used only by the "A" layout.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
	String name; 
	/**
	 * Fetches the document by name on both the constructor path and the timer path.
	 */
	BuscarXml bus = new BuscarXml();    
    /**
     * Countdown read and written only by RemindTask on the timer thread; it starts at 5, so the
     * first timed reload waits 5 ticks after the constructor's own load.
     */
    int delta=5;
    /**
     * Created with new Timer(), so its thread is not a daemon.
     */
    Timer timer = new Timer();
    
	public void update(Graphics g) { // Sobre escribimos el m√©todo update
		paint(g);
	}
	
	/**
	 * Any exception from jbInit is printed and the constructor still returns, leaving a partly
	 * built panel.
	 */
	public FM(){
		try {
			jbInit();
			
			
		}
		catch(Exception e) {System.out.println(e);}
	}
	
	private void jbInit() 
	{		
		// The document name is fixed here from the class and reused by every reload.
		name = bus.ObtenerNom(getClass());
		renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		// java.util.Timer reads the period as milliseconds and runs RemindTask on its own
		// background thread, and RemindTask hands each reload to the Swing event thread. A Timer
		// made with new Timer() is not a daemon and keeps running until cancel is called, which
		// only pcl does.
		timer.scheduleAtFixedRate(new RemindTask(),
				0, 		        //initial delay
							ONE_SECOND);  
		
		//Creacion de tablas
		tabla2 = new JTable(tm2); 
		// tm2 to tm8 are field initializers, which run before the constructor body, so they are
		// already set here though they are declared further down.
		tabla3 = new JTable(tm3);
		tabla4 = new JTable(tm4);
		tabla6 = new JTable(tm6);
		
		// Each table gets one motion and one click listener; the field is overwritten each time,
		// so the last value kept is tabla6's cursor.
		cursorAntiguo = tabla2.getCursor();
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
		
		//Creacion Panles Superior
		tSup = new TitledBorder("--       Per\u00fa (Fondos Mutuos)       --");
		tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
		tSup.setTitleJustification(TitledBorder.CENTER);
		tSup.setTitleColor(cFondoTitulo);
		tSup.setTitleFont(new Font("Dialog", Font.BOLD,11));
		pSup.setBorder(tSup);
		pSup.setBackground(cFondoTotal); 
		
		
		
		//Panel de Tabla 2
		caracTablas (tabla2, tb2,"E");
		// GridLayout makes each table fill its bordered panel; caracTablas has hidden the table
		// until lee first shows it.
		p2.setBorder(tb2);
		p2.setBackground(cFondoTotal); 
		p2.setLayout(new GridLayout());
		p2.add(tabla2);
		
		//Panel de Tabla 3
		caracTablas (tabla3, tb3,"E");
		p3.setBorder(tb3);
		p3.setBackground(cFondoTotal);
		p3.setLayout(new GridLayout());
		p3.add(tabla3);

		//Panel de Tabla 4
		caracTablas (tabla4, tb4,"E");
		p4.setBorder(tb4);
		p4.setBackground(cFondoTotal); 
		p4.setLayout(new GridLayout());
		p4.add(tabla4);
		
		//Panel de Tabla 6
		caracTablas (tabla6, tb6,"E");
		p6.setBorder(tb6);
		p6.setBackground(cFondoTotal); 
		p6.setLayout(new GridLayout());
		p6.add(tabla6);
		
		//Panel vacio
		p0.setBackground(cFondoTotal); 
		// Empty filler row whose maximum height setSize pins at 0.
		p0.setLayout(new GridLayout());
		
		//Llenado de Tablas
		leeTablas ();
				
		//Organizacion del panel Central
		pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
		// pCentA holds tables 2 and 3 side by side and pCentB holds tables 4 and 6, giving a
		// two-by-two grid under the title bar.
		pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));
		pCentA.setBackground(cFondoTotal);		
		pCentA.add(p2);
		pCentA.add(p3);
		pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));		
		pCentB.setBackground(cFondoTotal);
		pCentB.add(p4);
		pCentB.add(p6);
		pCentC.setLayout(new BoxLayout(pCentC, BoxLayout.X_AXIS));
		pCentC.setBackground(cFondoTotal);
		pCentC.add(p0);
		pCent.setBackground(cFondoTotal);	
		pCent.add(pCentA);
		pCent.add(pCentB);
		pCent.add(pCentC);
		// Left alignment in the vertical BoxLayout of pPrincipal; setSize aligns pSup the same
		// way.
		pCent.setAlignmentX(LEFT_ALIGNMENT);

		//BrileVex principal
		pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
		pPrincipal.add(pSup);
		pPrincipal.add(pCent);
		// setSize, called next, measures the tables only after leeTablas has filled them; it is
		// not called again on later reloads.
		pPrincipal.setBackground(cFondoTotal);	
		
		//Se establecen tamaÒos de panel pCent y pPrincipal
		setSize();
		
		//Panel Principal
		jsp.getViewport().add(pPrincipal);
		// GridLayout on FM lets the scroll pane take its full size.
		setDoubleBuffered(true);
        this.setLayout(new GridLayout());
        add(jsp);

	    // pcl is registered on FM itself, so it sees FM's own property changes, including
	    // "enabled".
	    addPropertyChangeListener(pcl);
	}
	
	/**
	 * Runs on any property change but acts only when the panel is disabled; a cancelled
	 * java.util.Timer cannot take new tasks, so enabling the panel again does not restart reloads.
	 */
	PropertyChangeListener pcl = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
        	JPanel jp = (JPanel)evt.getSource();
            if (!jp.isEnabled()) {
            	timer.cancel();
            }
        }
    };
	
    /**
     * Sizes the two table rows from the tables' preferred heights: with h2 = 64 and h3 = 48,
     * higth123 = 64 + 44 = 108; with h4 = 32 and h6 = 80, higth456 = 80 + 35 = 115; the panel's
     * preferred size is then 650 by 30 + 108 + 115 = 253.
     */
    public void setSize(){
    	int higth123 = getHeigth(0,tabla2.getPreferredSize().height,
				tabla3.getPreferredSize().height) + 44;
		int higth456 = getHeigth(tabla4.getPreferredSize().height,
				0,tabla6.getPreferredSize().height) + 35;
		p2.setMaximumSize(new Dimension(300, higth123));
    	p3.setMaximumSize(new Dimension(300, higth123));
    	p4.setMaximumSize(new Dimension(300, higth456));
    	p6.setMaximumSize(new Dimension(300, higth456));
    	pSup.setPreferredSize(new Dimension(640, 20));
    	pSup.setMaximumSize(new Dimension(640, 20));
    	// Zero height keeps the empty third row from taking space in the BoxLayout.
    	p0.setMaximumSize(new Dimension(200, 0));
    	pCentA.setMaximumSize(new Dimension(620, higth123));	
		pCentB.setMaximumSize(new Dimension(620, higth456));
		pCentC.setMaximumSize(new Dimension(620, 0));
		pCent.setMaximumSize(new Dimension(620, higth123+higth456+0));
		pPrincipal.setMaximumSize(new Dimension(650, 30+higth123+higth456+0));
		setPreferredSize(new Dimension(650, 30+higth123+higth456+0));
		setMaximumSize(new Dimension(650, 30+higth123+higth456+0));
		pSup.setAlignmentX(LEFT_ALIGNMENT);
	}
	
	/**
	 * Returns the largest of the three heights, never below 0: (0, 64, 48) gives 64, and three
	 * negative inputs give 0.
	 */
	public int getHeigth(int altura1, int altura2, int altura3){
		int vfinal = 0;
		if (altura1 > vfinal)
			vfinal = altura1;
		if (altura2 > vfinal)
			vfinal = altura2;
		if (altura3 > vfinal)
			vfinal = altura3;
		return vfinal;
	}
	
	/**
	 * Styles one table and its titled border; tipo picks column widths and renderers, and any
	 * value other than "A", "B" or "E" keeps the defaults of 111, 55 and 77 pixels.
	 */
	public void caracTablas (JTable table, TitledBorder tb, String tipo)
	{
		tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
		tb.setTitleColor(new Color(0xFFB400));
		tb.setTitleFont(new Font("Dialog", Font.BOLD,11));
		tb.setTitleJustification(TitledBorder.CENTER);
		// Hidden until lee first fills the table, which makes it visible.
		table.setVisible(false);
        table.setBackground(cFondoTotal);
        table.setForeground(new Color(0xCCCCCC));
        table.setFont(new Font("Dialog", Font.PLAIN,10));
        table.setGridColor(cFondoTotal);
        // The selection background matches the table background, so selection shows only as white
        // text.
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);
                
        // Se obtiene el modelo de columnas de la tabla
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
        
        // Each branch overrides the defaults set above for columns 1 and 2 only.
        if (tipo.equals("A")) {
        	
        	column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);        
            column2.setPreferredWidth(66);
            column2.setCellRenderer(renderDer);
            
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(66);
            column3.setResizable(false);
            column3.setCellRenderer(renderDer);
            
        }else if (tipo.equals("B")){
        	
        	// One ColorTableCellRendererPortada, set right to left, is shared by columns 1 and 2.
        	DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
         	renderer.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
        	        	
        	column2 = table.getColumnModel().getColumn(1);
			column2.setResizable(false);
			column2.setPreferredWidth(0x42);
			column2.setCellRenderer((ColorTableCellRendererPortada)renderer);
			column3 = table.getColumnModel().getColumn(2);
			column3.setPreferredWidth(0x42);
			column3.setResizable(false);
			column3.setCellRenderer((ColorTableCellRendererPortada)renderer);
        
        }else if (tipo.equals("E")){
    	
        	// In "E" layout, column 1 stays with renderIzq at 77 pixels, and only column 2 uses
        	// the ColorTableCellRendererPortada at 22 pixels, replacing the default width of 77.
        	DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
         	renderer.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
         	
         	column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);        
            column2.setPreferredWidth(77);
            column2.setCellRenderer(renderIzq);
    	
        	column3 = table.getColumnModel().getColumn(2);
			column3.setPreferredWidth(22);
			column3.setResizable(false);
			column3.setCellRenderer((ColorTableCellRendererPortada)renderer);  
        
        }
	}
	
	
	/**
	 * Runs on the timer thread every ONE_SECOND; the fetch happens on that thread and only the
	 * list rebuild is handed to the event thread.
	 */
	class RemindTask extends TimerTask {
	    public void run() 
	    {
	    				 
	    	// Trace from start: ticks at 0 to 4 s take delta from 5 down to 0, the tick at 5 s
	    	// reloads and resets it to 5, and the next reload comes at 11 s.
	    	if (delta == 0) {
	    
	    		// The document is fetched here and the lists are refilled on the event thread.
	    		final Element raiz = bus.getXml(name);
	    		SwingUtilities.invokeLater(new Runnable() {
	    			public void run() { leeTablas(raiz); }
	    		});
	    		delta=5;
	    		
	    	}else {
	    		delta--;
	    	
	    	}
	    	
	    }
	}
	
    /**
     * Fetches and rebuilds on the caller's thread; jbInit uses this for the first load during
     * construction.
     */
    public void leeTablas(){
		leeTablas(bus.getXml(name));
	}
	
    /**
     * Must run on the event thread when the tables are showing, because the models read the lists
     * while painting.
     */
    void leeTablas(Element raiz){
 				
		// Limpia todas las tablas
 		lista1.clear();
 		// Both lists of each pair are emptied, so lee finds duplicates only among rows of the same
 		// document, never against an earlier load.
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
 	    
		// raiz is the document of name, fixed at construction from ObtenerNom(getClass()). The root
		// must exist. Tables are read in order 1 to 8, and an absent tag yields an empty JDOM child list.
		lee(raiz.getChildren("tabla1"),1);
		lee(raiz.getChildren("tabla2"),2);
		lee(raiz.getChildren("tabla3"),3);
		lee(raiz.getChildren("tabla4"),4);
		lee(raiz.getChildren("tabla5"),5);
		lee(raiz.getChildren("tabla6"),6);
		lee(raiz.getChildren("tabla7"),7);
		// Of the eight lists, only tm2, tm3, tm4 and tm6 are notified next, because only those
		// models back the four tables.
		lee(raiz.getChildren("tabla8"),8);
		((AbstractTableModel) tm2).fireTableDataChanged();
		((AbstractTableModel) tm3).fireTableDataChanged();
		((AbstractTableModel) tm4).fireTableDataChanged();
		((AbstractTableModel) tm6).fireTableDataChanged();
				
	}
		
	/**
	 * Adds one row per col element of every tabla element in the list; the table number chooses
	 * how dat2 and dat3 are wrapped and which list pair gets the row.
	 */
	public void lee(List tabla, int table){
    	
    	String sDat1= null;
		Object sDat2 =null;
		Object sDat3 =null; 
		Object sDat4 =null;
		String sTitulo = null;

		Element e,lista; 
		List tab; 
		Color colorVar = new Color(1);
		
		// An empty list skips the loop, and the display switch at the end still runs with sTitulo
		// null.
		for (Iterator i=tabla.iterator(); i.hasNext();){
			e = (Element)i.next();

			// getChildText returns null when there is no titulo child; the last element's title is
			// used for the border.
			sTitulo= e.getChildText("titulo");
			tab = e.getChildren("col");
			// ix restarts at 0 for each tabla element, so the special first rows are counted per
			// element.
			int ix = 0;
			for (Iterator t=tab.iterator(); t.hasNext();){							
				lista = (Element)t.next();								
				// dat1 and dat2 must exist on every col; getAttribute returns null for a missing
				// attribute and getValue then throws.
				sDat1=(lista.getAttribute("dat1")).getValue();
				sDat2=(lista.getAttribute("dat2")).getValue();
				
				// Only tables 2 and 3 can set the link; the last non-empty dat4 read wins, and it
				// stays set on later loads that have none.
				if (table == 2 || table == 3) {
					
					if (!(lista.getAttributeValue("dat4") == null 
							|| "".equals((lista.getAttributeValue("dat4"))))) 
						LinkFicha = lista.getAttributeValue("dat4");
			    	
				}
				
				// Tables 1 and 7 keep dat2 and dat3 as plain strings; the others wrap them in
				// ColorDataPortada.
				if (table == 1 || table == 7){
					sDat3=(lista.getAttribute("dat3")).getValue();
					
				}else if (table == 2 || table == 3 || table == 4 || table == 6){					
					// The first col of each element gets plain ColorDataPortada values; later cols
					// build dat3 with the false flag and give dat2 the color dat3 took, so both
					// cells share one color. Tables 5 and 8 treat the first two cols this way.
					if (ix == 0) {
						sDat3= new ColorDataPortada(lista.getAttribute("dat3").getValue());	
						sDat2= new ColorDataPortada(lista.getAttribute("dat2").getValue());	
					}else{
						ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
						sDat3 = cdp;
						colorVar = cdp.m_color;
						sDat2= new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());	
					}
				
				}else if (table == 5 || table == 8){
					if (ix == 0 || ix == 1){
						sDat3= new ColorDataPortada(lista.getAttribute("dat3").getValue());	
						sDat2= new ColorDataPortada(lista.getAttribute("dat2").getValue());	
					}else{
						ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);	
						sDat3 = cdp;
						colorVar = cdp.m_color;
						sDat2= new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
				
					}
				}
				ix++;
				
				// A row matches when title, dat1, dat2 and dat3 are equal by their own equals;
				// sDat4 is always null here and is not compared.
				boolean encontrado = false;
				int nindice = 0;
				EtiqTablasFM ss;
				// Cases 1 to 8 repeat the same search, then replace or append, each on its own
				// lista and listaT pair.
				switch (table){
				case 1:
					for (int j=0 ; j < listaT1.size(); j++){
						ss = (EtiqTablasFM)listaT1.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					// New rows are appended to both listaT and lista, so both hold rows in
					// arrival order: cols A, B, C give lista [A, B, C] and listaT [A, B, C]. The
					// duplicate search above runs over listaT, so a match index is also a
					// position in lista.
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista1.set(nindice,ss);
						listaT1.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista1.add(ss);
						listaT1.add(ss);
					}
					break;
				case 2:
					for (int j=0 ; j < listaT2.size(); j++){
						ss = (EtiqTablasFM)listaT2.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista2.set(nindice,ss);
						listaT2.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista2.add(ss);
						listaT2.add(ss);
					}
					break;
				case 3:					
					for (int j=0 ; j < listaT3.size(); j++){
						ss = (EtiqTablasFM)listaT3.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista3.set(nindice,ss);
						listaT3.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista3.add(ss);
						listaT3.add(ss);
					}
					break;
				case 4:
					for (int j=0 ; j < listaT4.size(); j++){
						ss = (EtiqTablasFM)listaT4.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista4.set(nindice,ss);
						listaT4.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista4.add(ss);
						listaT4.add(ss);
					}
					break;
				case 5:
					for (int j=0 ; j < listaT5.size(); j++){
						ss = (EtiqTablasFM)listaT5.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista5.set(nindice,ss);
						listaT5.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista5.add(ss);
						listaT5.add(ss);
					}
					break;
				case 6:
					for (int j=0 ; j < listaT6.size(); j++){
						ss = (EtiqTablasFM)listaT6.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista6.set(nindice,ss);
						listaT6.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista6.add(ss);
						listaT6.add(ss);
					}
					break;
				case 7:
					for (int j=0 ; j < listaT7.size(); j++){
						ss = (EtiqTablasFM)listaT7.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista7.set(nindice,ss);
						listaT7.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista7.add(ss);
						listaT7.add(ss);
					}
					break;
				case 8:
					for (int j=0 ; j < listaT8.size(); j++){
						ss = (EtiqTablasFM)listaT8.get(j);
						if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1)						
								&& ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3) ){
							encontrado = true;
							nindice = j;
							break;
						}
					}					
					if (encontrado) {
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista8.set(nindice,ss);
						listaT8.set(nindice,ss);
					}else{
						ss = new EtiqTablasFM (sTitulo, sDat1,sDat2,sDat3,sDat4 );
						lista8.add(ss);
						listaT8.add(ss);
					}
					break;
				}		
			}
		}	
		// After all rows are read, the visible tables are shown and repainted and their border
		// takes the last element's title; tables 1, 5, 7 and 8 have no table in this panel.
		switch (table){
			case 2: tabla2.setVisible(true); tabla2.repaint();
				tb2.setTitle(sTitulo);
				break;
			case 3: tabla3.setVisible(true); tabla3.repaint();
				tb3.setTitle(sTitulo);
				break;
			case 4: tabla4.setVisible(true); tabla4.repaint();
				tb4.setTitle(sTitulo);
				break;
			case 6: tabla6.setVisible(true); tabla6.repaint();
				tb6.setTitle(sTitulo);
				break;
		}
	}
	
	/**
	 * Maps each lista1 row to three cells, dat1, dat2 and dat3; getValueAt returns null when the
	 * list is empty and for any column past 2.
	 */
	TableModel tm1 = new AbstractTableModel(){
		
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){	 
			return lista1.size();}
		public int getColumnCount(){
			return column.length;} 
		public Object getValueAt(int row, int col)
		{
			if (!lista1.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista1.get(row);
				switch (col)
				{
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col) 
		{ return false;}
		public void setValueAt(Object value, int row, int col)	
		{		
			EtiqTablasFM sn = (EtiqTablasFM)lista1.get(row);
			switch (col)
			{    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			} 
			lista1.set(row, sn);
			fireTableCellUpdated(row, col);	
		}
	};	 
	/**
	 * Backs tabla2; the row count is lista2's size, so a rebuild followed by fireTableDataChanged
	 * refreshes both row count and cells.
	 */
	TableModel tm2 = new AbstractTableModel(){ 
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){ 
			return lista2.size();}
		public int getColumnCount(){ 
			return column.length;} 
		// The empty-list check returns null instead of calling get on an empty list.
		public Object getValueAt(int row, int col)
		{ 
			if (!lista2.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista2.get(row);
				switch (col)
				{
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col)	
		{ return false;}
		// Changes the shared EtiqTablasFM in place, so the same object in listaT2 changes too;
		// columns 0 and 1 are cast to String, so any other value type throws ClassCastException.
		// isCellEditable returns false, so table editing never calls it.
		public void setValueAt(Object value, int row, int col)
		{	
			EtiqTablasFM sn = (EtiqTablasFM)lista2.get(row);
			switch (col)
			{    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			    case 3: sn.dat4 = value;                       break; 
			} 
			lista2.set(row, sn);
			fireTableCellUpdated(row, col);	
		}
	};	     
	/**
	 * Backs tabla3 with lista3, using the same cell mapping and in-place setValueAt as tm2.
	 */
	TableModel tm3 = new AbstractTableModel(){ 
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){ 
			return lista3.size();}
		public int getColumnCount(){ 
			return column.length;} 
		public Object getValueAt(int row, int col)
		{
			if (!lista3.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista3.get(row);
				switch (col)
				{
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col)	
		{ return false;}
		public void setValueAt(Object value, int row, int col)
		{	
			EtiqTablasFM sn = (EtiqTablasFM)lista3.get(row);
			switch (col)
			{    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			    case 3: sn.dat4 = value;                       break; 
			} 
			lista3.set(row, sn);
			fireTableCellUpdated(row, col);	
		}
	};
	/**
	 * Backs tabla4 with lista4, using the same cell mapping and in-place setValueAt as tm2.
	 */
	TableModel tm4 = new AbstractTableModel(){   
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){	 
			return lista4.size();}
		public int getColumnCount(){ 
			return column.length;} 
		public Object getValueAt(int row, int col)
		{
			if (!lista4.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista4.get(row);
				switch (col)
				{
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col)	
		{ return false;}
		public void setValueAt(Object value, int row, int col)
		{	
			EtiqTablasFM sn = (EtiqTablasFM)lista4.get(row);
			switch (col)
			{    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			    case 3: sn.dat4 = value;                       break; 
			} 
			lista4.set(row, sn);
			fireTableCellUpdated(row, col);
		}
	};	
	/**
	 * Reads lista5, which lee fills from tabla5 elements, using the same cell mapping as tm2.
	 */
	TableModel tm5 = new AbstractTableModel(){   
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){	 
			return lista5.size();}
		public int getColumnCount(){
			return column.length;} 
		public Object getValueAt(int row, int col)
		{
			if (!lista5.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista5.get(row);
				switch (col)
				{
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col)	
		{ return false;}
		public void setValueAt(Object value, int row, int col)
		{	
			EtiqTablasFM sn = (EtiqTablasFM)lista5.get(row);
			switch (col)
			{    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			    case 3: sn.dat4 = value;                       break; 
			} 
			lista5.set(row, sn);	
			fireTableCellUpdated(row, col);	
		}
	};	
	/**
	 * Backs tabla6 with lista6, using the same cell mapping and in-place setValueAt as tm2.
	 */
	TableModel tm6 = new AbstractTableModel(){ 
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){	 
			return lista6.size();}
		public int getColumnCount(){
			return column.length;} 
		public Object getValueAt(int row, int col){
			if (!lista6.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista6.get(row);
				switch (col){
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col)	
		{ return false;}
		public void setValueAt(Object value, int row, int col){	
			EtiqTablasFM sn = (EtiqTablasFM)lista6.get(row);
			switch (col){    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			    case 3: sn.dat4 = value;                       break; 
			} 
			lista6.set(row, sn);
			fireTableCellUpdated(row, col);	
		}
	};	 
	/**
	 * Reads lista7, which lee fills from tabla7 elements with plain-string dat2 and dat3 values.
	 */
	TableModel tm7 = new AbstractTableModel(){ 
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){ 
			return lista7.size();}
		public int getColumnCount(){
			return column.length;} 
		public Object getValueAt(int row, int col){
			if (!lista7.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista7.get(row);
				switch (col){
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col)	
		{ return false;}
		public void setValueAt(Object value, int row, int col){	
			EtiqTablasFM sn = (EtiqTablasFM)lista7.get(row);
			switch (col){    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			    case 3: sn.dat4 = value;                       break; 
			} 
			lista7.set(row, sn);	
			fireTableCellUpdated(row, col);	
		}
	};      
	/**
	 * Reads lista8, which lee fills from tabla8 elements, using the same cell mapping as tm2.
	 */
	TableModel tm8 = new AbstractTableModel(){         
		public String getColumnName(int col){ 
			return column[col];
		}               
		public int getRowCount(){	 
			return lista8.size();}
		public int getColumnCount()
		{
			return column.length;
		} 
		
		public Object getValueAt(int row, int col)
		{
			if (!lista8.isEmpty())
			{
				EtiqTablasFM sn = (EtiqTablasFM)lista8.get(row);
				switch (col)
				{
					case 0: return sn.dat1;
					case 1: return sn.dat2;
					case 2: return sn.dat3;
					case 3: return sn.dat4;
				}
			}
			return null;
		}
		public boolean isCellEditable(int row, int col)	
		{ return false;}
		public void setValueAt(Object value, int row, int col)
		{	
			EtiqTablasFM sn = (EtiqTablasFM)lista8.get(row);
			switch (col)
			{    	
			    case 0: sn.dat1 = (String)value;               break;    	               
			    case 1: sn.dat2 = (String)value;               break; 
			    case 2: sn.dat3 = value;                       break; 
			    case 3: sn.dat4 = value;                       break; 
			} 
			lista8.set(row, sn);
			
			fireTableCellUpdated(row, col);	
		}
	};  
	
}
