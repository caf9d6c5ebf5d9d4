/*
 * Builds a Swing cover panel for funds from one XML document, and lets the user search funds and
 * open a fund's sheet. After construction, iniciaClase must run. Its leeDatos step appends the
 * user, session and fund from system properties to the route, fetches the XML, sets the colours
 * and fills the column and row arrays that the table models read. jbInit then stacks a search bar,
 * a logo with general data, two side-by-side tables and a sortable table. The Ir button runs a
 * search on a worker thread and replaces the cover sections with a results table. Clicking a fund
 * name sets nemo.accion, builds a DefFichas panel on a worker thread and swaps it into
 * PanelCentral.jSpI's bottom component on the event thread.
 */
package BrileVex.Fichas.Arbol.FondosMutuos;

import BrileVex.PanelCentral;

import CalleTor.Menu.MenuPuntero;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.DefFichas;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.TiposSorter.DateComparator;
import Utiles.TiposSorter.DateHoraComparator;
import Utiles.TiposSorter.DoubleComparator;
import Utiles.TiposSorter.HrsComparator;
import Utiles.TiposSorter.StringComparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdom.Element;

/**
 * Parsed XML data lives in plain arrays that the anonymous table models read live. Each array must
 * be filled before a JTable is built on the matching model, and any later reassignment shows up on
 * the next repaint.
 */
public class PortadaFichaFM extends JPanel{
	
	/**
	 * Title text from datos1, shown in bold 15-point type next to the logo.
	 */
	String strNomAdm;		
	
	/**
	 * Logo label built by cargaImgAdm from the datos1 img src; it must exist before jbInit adds it
	 * to jp01_11.
	 */
	JLabel imgAdm=null;
	
	BuscarXml busXml;
	
	CaractData cData;
	
	/**
	 * Set in generaColores: cString and cString2 colour plain cells, cVarPos and cVarNeg colour
	 * color-type cells, cFondo is the table background and cGrid colours grid lines and borders.
	 */
	Color cString,cString2, cVarPos, cVarNeg, cFondo,cGrid;
	Font fFuente;
	
	/**
	 * Column definitions and cells of the general-data table under the logo, filled by llenaJp01
	 * and read by tmDatG.
	 */
	ColumnData cNamesDatG[];
	Object[][]   rowsDatG;
	
	JTable jtP01DatG;

	JLabel jlFondoB;
	
	JTextField jtfFondo;
	JButton jbFondo;
	/**
	 * Placeholder shown in the search field; the focus listener and the Ir button compare against
	 * this exact text, so both follow any change to it.
	 */
	String strFondo="  [ Ingrese Fondo ]";
	
	/**
	 * Base search address from the link attribute of the first buscador element; searchFondo
	 * appends ?fondo= and the encoded name.
	 */
	String linkBuscFondo;
	
	/**
	 * Shared by searchFondo, both link-click branches and avisoBarra; each action replaces it, so
	 * avisoBarra cancels whichever Barra was assigned last.
	 */
	Barra barra;
	
	/**
	 * Results view, rebuilt from scratch on each search.
	 */
	JScrollPane  jsBusF;
	JPanel jpBusF;
	JTable jtBusF;
	ColumnData cNamesBusF00[];
	Object[][]   rowsBusF00;
	
	
	JLabel  jlResBus;
	/**
	 * Text of resultadoBusqueda, shown above the results table.
	 */
	String resultBusq;
	
	/**
	 * jpCentral stacks the sections vertically; jp00 holds the search bar and is the only section
	 * put back after a search.
	 */
	JPanel jpCentral, jp00;
	
	/**
	 * Side-by-side tables from the tabla1 and tabla2 elements of datos2, read by tmTab1 and
	 * tmTab2.
	 */
	ColumnData  cNamesTab1[] ,cNamesTab2[] ;
	Object[][] rowsTab1,rowsTab2;
	
	String tituloTab1;
	JTable  jtTab1,jtTab2;	
	
	/**
	 * Filled by llenaJp03; jtTab3 takes its columns and rows from the datos3 element through
	 * TablaOrdenamiento instead.
	 */
	ColumnData  cNamesTab3[] ;
	Object[][] rowsTab3;
	JTable  jtTab3;	
	
	/**
	 * Route of the cover XML; leeDatos overwrites it with the same route plus the parameter query.
	 */
	String rutaPFFM;
	
	/**
	 * colorFondo paints every panel and viewport; colorCellTabla marks column 0 of the general and
	 * side tables.
	 */
	Color colorFondo=Color.white;
	Color colorTabla=new Color(203,202,154);
	Color colorCellTabla=new Color(212,208,200);	
	
	/**
	 * Cursor of jtTab3 at build time; mouseMot restores it on both jtTab3 and jtBusF when the
	 * pointer leaves a link column.
	 */
	Cursor cursorAntiguo;
	
	/**
	 * Prefix from rutaFicha; a clicked fund name is appended to it unescaped to form the DefFichas
	 * route.
	 */
	String rutaFicha;
	
	/**
	 * datos3 element kept by leeDatos for TablaOrdenamiento, which jbInit builds later.
	 */
	Element eTab3;
	
	/**
	 * Header font base for jtTab3.
	 */
	Font tpoFont1 = new Font("Dialog", Font.BOLD, 11);
	
	/**
	 * Appends one parameter query to rta, with user, session and fund joined by $$. For example,
	 * rta portada.xml with user u, session s and fund F gives portada.xml?parametros=u$$s$$F. An
	 * unset user or session property is concatenated as the text null.
	 */
	public String setValues(String rta){
		String user= System.getProperty("jnlp.usuario");
		String ses = System.getProperty("jnlp.sesion");
		// mlLinkFicha stores the escaped name of a clicked fund in nemo.accion, so that value
		// takes priority over nemo.fondo here.
		String fondo = System.getProperty("nemo.accion");
		// The cover names its fund in nemo.fondo, after the menu has set nemo.accion to "null".
		if (fondo == null || fondo.equals("") || fondo.equals("null"))
			fondo = System.getProperty("nemo.fondo");
	    rta+= "?"+"parametros"+"="+user+"$$"+ses+"$$"+fondo;
	    return rta;
	}
	/*MODIFICADOR  */
	public  void setFondo(){
		// This clears nemo.fondo, which setValues reads when nemo.accion is empty or "null".
		System.setProperty("nemo.fondo",  "");		
	}	
	/*Constructor */
	public PortadaFichaFM(String ruta) {		
		rutaPFFM=ruta;
		setEnabled(false);
	}
	/*Acciones a ejecutar al cargar la clase*/
	public void iniciaClase(){
		try{
			// Any failure while loading or building is printed and reported to the user, and can
			// leave the panel partly built.
			jbInit();
		}catch(Exception e){
			System.out.println(e);
			avisoBarra(false, "No se pudo cargar la portada");
		}		
	}
	/*Cierra la barra y muestra un mensaje en el hilo de eventos*/
	private void avisoBarra(final boolean cerrar, final String msg){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					// barra may never have been created on this path; any exception from
					// cancelling is only printed.
					if (cerrar) barra.Cancelar();
				} catch (Exception exc) {
					System.out.println(exc);
				}
				if (msg != null) JOptionPane.showMessageDialog(null, msg, "Mensaje", JOptionPane.ERROR_MESSAGE);
			}
		});
	}
	/*Acciones a ejecutar al cargar la clase*/
	private void jbInit()throws Exception{
		
		
		jpCentral=new JPanel();
		jp00=new JPanel();		
		JPanel jp01=new JPanel();JPanel jp02=new JPanel();JPanel jp03=new JPanel();
		
		JPanel jp01_1=new JPanel();
		JPanel jp01_11=new JPanel();
		JPanel jp01_12=new JPanel();		
		JPanel jp01_2=new JPanel();
		
		JPanel jp02_1=new JPanel();
		JPanel jp02_2=new JPanel();JPanel jp02_3 = new JPanel();
		JPanel jp02_4 = new JPanel();
				
		JScrollPane  jsPane = new JScrollPane();
		
		leeDatos();
		JLabel jlNomAdm = new JLabel(strNomAdm);
		jlNomAdm.setFont(new Font("Dialog", Font.BOLD, 15) );
		
		
		// tmDatG reads cNamesDatG and rowsDatG, which leeDatos has already filled.
		jtP01DatG = new JTable(tmDatG);
		cTablajtP01DatG();		        
        jp01_2.add(jtP01DatG);	
        
        
        jlFondoB=new JLabel("Fondo : ");
		jtfFondo = new JTextField(strFondo,10);
		jtfFondo.addFocusListener( new FocusListener(){
			public void focusGained(FocusEvent e) {
				// The field is cleared only while it still shows the placeholder, so typed text is
				// kept when focus returns.
				if (jtfFondo.getText().equals(strFondo)) jtfFondo.setText("");
			}
			public void focusLost(FocusEvent e) {
			}	
		});
		
		jbFondo = new JButton("Ir");
		// Attaches the search action, which checks the field text before starting searchFondo.
		caractBT(jbFondo);
		 
		 jp00.add(jlFondoB);
		 jp00.add(jtfFondo);
		 jp00.add(jbFondo);		
		
		jtTab1 = new JTable(tmTab1);
		jtTab2 = new JTable(tmTab2);
		 
		 cTablajtTab1();
		 cTablajtTab2();
		 JScrollPane  jsp01 = new JScrollPane();
		 jsp01.getViewport().add(  jtTab1  );	 
		 
		 JScrollPane  jsp02 = new JScrollPane();
		 jsp02.getViewport().add(  jtTab2  );
		 
		 // Parses datos3 on its own and resets cFondo, cGrid and fFuente from CaractData. If
		 // datos3 is absent, eTab3 is null and the constructor throws; iniciaClase then reports
		 // the failure.
		 TablaOrdenamiento to3 = new TablaOrdenamiento( eTab3);
		 
		 
		
		 
		 // jtTab3 keeps the TablaOrdenamiento instance, so its own MyTableModel and row sorter are
		 // used rather than a model field of this class.
		 jtTab3 = to3;

		 // Widths and alignment come from the columns that TablaOrdenamiento parsed, not from
		 // cNamesTab3.
		 cTablajtTab3(to3.getColumData());
		 JScrollPane  jsp03 = new JScrollPane();
		 jsp03.getViewport().add(  jtTab3);	
		 // The same two listeners also serve jtBusF; they tell the tables apart by the event
		 // source.
		 jtTab3.addMouseListener(this.mlLinkFicha);
		 jtTab3.addMouseMotionListener(this.mouseMot);
	     // Saved before any hover has changed it, so mouseMot can put back the default cursor.
	     this.cursorAntiguo=jtTab3.getCursor();		
		 
		JLabel jlTitulo = new JLabel(tituloTab1);
		jlTitulo.setFont(new Font("Dialog", Font.BOLD, 11) );
		
		
		//Edicion de Jpanel
		 jp01_11.setMaximumSize(new Dimension(130,34));
		 // Equal minimum, maximum and preferred sizes keep every box fixed under the BoxLayout
		 // parents below.
		 jp01_11.setMinimumSize(new Dimension(130,34));
		 jp01_11.setPreferredSize(new Dimension(130,34));
		 
		 
		jp01_12.setMaximumSize(new Dimension(480,34));
		jp01_12.setMinimumSize(new Dimension(480,34));
		jp01_12.setPreferredSize(new Dimension(480,34));
		
		jp01_2.setMaximumSize(new Dimension(610,98));
		jp01_2.setMinimumSize(new Dimension(610,98));
		jp01_2.setPreferredSize(new Dimension(610,98));
		
		jp02_1.setMaximumSize(new Dimension(590,27));
		jp02_1.setMinimumSize(new Dimension(590,27));
		jp02_1.setPreferredSize(new Dimension(590,27));
		
		jp02_4.setMaximumSize(new Dimension(590,84));
		jp02_4.setMinimumSize(new Dimension(590,84));
		jp02_4.setPreferredSize(new Dimension(590,84));
		
		jp02_2.setMaximumSize(new Dimension(295,84));
		jp02_2.setMinimumSize(new Dimension(295,84));
		jp02_2.setPreferredSize(new Dimension(295,84));		
		
		jp02_3.setMaximumSize(new Dimension(295,84));
		jp02_3.setMinimumSize(new Dimension(295,84));
		jp02_3.setPreferredSize(new Dimension(295,84));
		
		// Each side scroll pane takes its table's own sizes, so it wraps the table tightly.
		jsp02.setMaximumSize(jtTab2.getMaximumSize());
		jsp02.setMinimumSize(jtTab2.getMinimumSize());
		jsp02.setPreferredSize(jtTab2.getPreferredSize());
		
		jsp01.setMaximumSize(jtTab1.getMaximumSize());
		jsp01.setMinimumSize(jtTab1.getMinimumSize());
		jsp01.setPreferredSize(jtTab1.getPreferredSize());	 
		
		//Jpanel		 
        jp00.setMaximumSize(new Dimension(610,28));
		jp00.setMinimumSize(new Dimension(610,28));
		jp00.setPreferredSize(new Dimension(610,28));
		
		 jp01.setMaximumSize(new Dimension(610,138));
		 jp01.setMinimumSize(new Dimension(610,138));
		 jp01.setPreferredSize(new Dimension(610,138));
		 
		jp02.setMaximumSize(new Dimension(590,111));
		jp02.setMinimumSize(new Dimension(590,111));
		jp02.setPreferredSize(new Dimension(590,111));
		
		jp03.setMaximumSize(new Dimension(610,327));
		jp03.setMinimumSize(new Dimension(610,327));
		jp03.setPreferredSize(new Dimension(610,327));
		
		jsp03.setMaximumSize(new Dimension(610,320));
		jsp03.setMinimumSize(new Dimension(610,320));
		jsp03.setPreferredSize(new Dimension(610,320));		
		
		
	
//		asignar colores
		jpCentral.setBackground(colorFondo);
		jsPane.setBackground(colorFondo);

		jp00.setBackground(colorFondo);
		jp01_11.setBackground(colorFondo);
		jp01_12.setBackground(colorFondo);

		jp01_2.setBackground(colorFondo);
		jp01.setBackground(colorFondo);
		
		
		jp02_1.setBackground(colorFondo);
		jp02_2.setBackground(colorFondo);
		jp02_3.setBackground(colorFondo);
		jp02_4.setBackground(colorFondo);
		jp02.setBackground(colorFondo);
		
		jp03.setBackground(colorFondo);
		
		jsp03.getViewport().setBackground(colorFondo);
		jsp02.getViewport().setBackground(colorFondo);
		jsp01.getViewport().setBackground(colorFondo);
		
		// jp01_1 places the logo box (130 wide) and the title box (480 wide) side by side within
		// the 610-pixel row.
		jp01_11.add(imgAdm);
		jp01_12.add(jlNomAdm);
		jp01_1.add(jp01_11);
		jp01_1.add(jp01_12);
		
		jp01.add(jp01_1);		 
		jp01.add(jp01_2);
		
		jp02_1.add(jlTitulo);
		jp02_2.add(jsp01);
		jp02_3.add(jsp02);
		jp02_4.add(jp02_2);
		jp02_4.add(jp02_3);
		
		
		jp02.add(jp02_1);
		jp02.add(jp02_4);		
		jp03.add(jsp03);
		// Vertical order: search bar, logo with general data, title with the two side tables, then
		// the sortable table.
		jpCentral.add(jp00);
		jpCentral.add(jp01);
		jpCentral.add(jp02);
		jpCentral.add(jp03);		

//		asignar Layout	
		jp00.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jp01_1.setLayout(new BoxLayout(jp01_1, BoxLayout.X_AXIS));
		jp01_11.setLayout(new FlowLayout(FlowLayout.LEFT,10,0));
		jp01_12.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		
		jp01_2.setLayout(new FlowLayout(FlowLayout.LEFT,6,4));
		jp01.setLayout(new BoxLayout(jp01,BoxLayout.Y_AXIS));
		
		jp02.setLayout(new BoxLayout(jp02,BoxLayout.Y_AXIS));
		jp02_1.setLayout(new FlowLayout(FlowLayout.LEFT,5,10));
		jp02_2.setLayout(new GridLayout());
		jp02_3.setLayout(new GridLayout());
		// GridLayout(0,2) gives jp02_2 and jp02_3 equal halves, 295 each inside 590.
		jp02_4.setLayout(new GridLayout(0,2));
		
		jp03.setLayout(new FlowLayout(FlowLayout.CENTER,5,8));		
		
		jpCentral.setLayout(new BoxLayout(jpCentral, BoxLayout.Y_AXIS));
		
//		Agregar elemento
		
		jsPane.getViewport().add(jpCentral);
		// The panel holds only jsPane, so the stacked sections scroll inside the fixed 620 by 620
		// panel.
		setBackground(Color.black);		
		
        setLayout(new GridLayout());
        add(jsPane);		
		
		setMaximumSize(new Dimension(620,620));
		setMinimumSize(new Dimension(620,620));
		setPreferredSize(new Dimension(620,620));	
		
	}	 	

	/**
	 * Creates one renderer per column, aligned and fixed in width from cNamesDatG. Column 0 gets
	 * colorCellTabla before the inherited rendering runs, and the other columns are reset to null.
	 * Reordering is off, so the column index each renderer sees is also the model column.
	 */
	public void cTablajtP01DatG(){
	    for (int k = 0; k < cNamesDatG.length; k++) {
	      TableColumnModel columnModel = jtP01DatG.getColumnModel();
	      TableColumn column = columnModel.getColumn(k);

	      @SuppressWarnings("serial")
		  DefaultTableCellRenderer renderer = new ColorTableCellRenderer() {
	        	
	        	  public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, 
	        			                      		boolean hasFocus,int row, int column) 
	        	  {
	        		// A disabled table renders its cells disabled; a null table counts as enabled.
	        		setEnabled(table == null || table.isEnabled());
	        		if(column==0){
	        			setBackground(colorCellTabla);
	        		}else{
	        		setBackground(null);
	        		}
	        		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        		return this;
	        	}
	       };
	       renderer.setHorizontalAlignment(cNamesDatG[k].m_alignment);

	       column.setCellRenderer((ColorTableCellRenderer) renderer);
	       // Equal min and max widths fix each column at m_width; for example, a header width of
	       // 120 gives a 120-pixel column that the user cannot resize.
	       column.setMaxWidth(cNamesDatG[k].m_width);
	       column.setMinWidth(cNamesDatG[k].m_width);
	    }	     
	    
	    jtP01DatG.setBorder(new LineBorder(this.cGrid));
	    jtP01DatG.setFont(fFuente);
	    jtP01DatG.getTableHeader().setFont(fFuente);
	    jtP01DatG.setBackground(cFondo);
	    jtP01DatG.setColumnSelectionAllowed(false);
	    // Cells cannot be selected, so clicks leave the general table's look unchanged.
	    jtP01DatG.setCellSelectionEnabled(false);	    	
	    jtP01DatG.setGridColor(cGrid);
	    jtP01DatG.getTableHeader().setReorderingAllowed(false);
	    jtP01DatG.repaint();
	    jtP01DatG.setVisible(true);
	    jtP01DatG.getTableHeader().setVisible(true);	    		    
	}	
	
	/**
	 * Applies the same styling as the general-data table to jtTab1, using cNamesTab1.
	 */
	public void cTablajtTab1(){
	    for (int k = 0; k < cNamesTab1.length; k++) {
	      TableColumnModel columnModel = jtTab1.getColumnModel();
	      TableColumn column = columnModel.getColumn(k);

	      @SuppressWarnings("serial")
		  DefaultTableCellRenderer renderer = new ColorTableCellRenderer() {	        	
	        	public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, 
	        			                      		boolean hasFocus,int row, int column) 
	        	{
	        		setEnabled(table == null || table.isEnabled());
	        		if(column==0){
	        			setBackground(colorCellTabla);
	        		}else{
	        		setBackground(null);
	        		}
	        		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        		return this;
	        	}
	       };
	       renderer.setHorizontalAlignment(cNamesTab1[k].m_alignment);

	       column.setCellRenderer((ColorTableCellRenderer) renderer);
	       column.setMaxWidth(cNamesTab1[k].m_width);
	       column.setMinWidth(cNamesTab1[k].m_width);
	    }
	    
	    jtTab1.setBorder(new LineBorder(this.cGrid));
	    jtTab1.setFont(fFuente);
	    jtTab1.getTableHeader().setFont(fFuente);
	    jtTab1.setBackground(cFondo);
	    jtTab1.setColumnSelectionAllowed(false);
	    jtTab1.setCellSelectionEnabled(false);	    	
	    jtTab1.setGridColor(cGrid);
	    jtTab1.getTableHeader().setReorderingAllowed(false);
	    jtTab1.repaint();
	    jtTab1.setVisible(true);
	    jtTab1.getTableHeader().setVisible(true);	    	    	   
	    
	}	
	
	/**
	 * Applies the same styling to jtTab2, using cNamesTab2.
	 */
	public void cTablajtTab2(){
	    for (int k = 0; k < cNamesTab2.length; k++) {
	      TableColumnModel columnModel = jtTab2.getColumnModel();
	      TableColumn column = columnModel.getColumn(k);
    	  @SuppressWarnings("serial")
		  DefaultTableCellRenderer renderer = new ColorTableCellRenderer() {	        	
	        	public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, 
	        			                      		boolean hasFocus,int row, int column) 
	        	{
	        		setEnabled(table == null || table.isEnabled());
	        		if(column==0){
	        			setBackground(colorCellTabla);
	        		}else{
	        		setBackground(null);
	        		}
	        		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        		return this;
	        	}
	       };
	       renderer.setHorizontalAlignment(cNamesTab2[k].m_alignment);

	       column.setCellRenderer((ColorTableCellRenderer) renderer);
	       column.setMaxWidth(cNamesTab2[k].m_width);
	       column.setMinWidth(cNamesTab2[k].m_width);
	    }
	    
	    jtTab2.setBorder(new LineBorder(this.cGrid));
	    jtTab2.setFont(fFuente);
	    jtTab2.getTableHeader().setFont(fFuente);
	    jtTab2.setBackground(cFondo);
	    jtTab2.setColumnSelectionAllowed(false);
	    jtTab2.setCellSelectionEnabled(false);	    	
	    jtTab2.setGridColor(cGrid);
	    jtTab2.getTableHeader().setReorderingAllowed(false);
	    jtTab2.repaint();
	    jtTab2.setVisible(true);
	    jtTab2.getTableHeader().setVisible(true);	    	    	   
	    
	}	
	/**
	 * Takes its columns from the array that TablaOrdenamiento passes in. Unlike the other tables,
	 * reordering is on here, which is why the click and hover handlers convert jtTab3 column
	 * indices to model indices.
	 */
	public void cTablajtTab3(ColumnData[] cd){
	    for (int k = 0; k < cd.length; k++) {
	      TableColumnModel columnModel = jtTab3.getColumnModel();
	      TableColumn column = columnModel.getColumn(k);
		  DefaultTableCellRenderer renderer = new ColorTableCellRenderer() ;
	       renderer.setHorizontalAlignment( cd[k].m_alignment);
	       column.setCellRenderer((ColorTableCellRenderer) renderer);
	       column.setMaxWidth( cd[k].m_width);
	       column.setMinWidth(  cd[k].m_width);
	    }	    
	    jtTab3.setBorder(new LineBorder(this.cGrid));
	    jtTab3.setFont(this.fFuente);
	    Font boldFont= tpoFont1.deriveFont(Font.BOLD);
	    jtTab3.getTableHeader().setFont(boldFont);
	    jtTab3.setBackground(cFondo);
	    // The selection background equals the table background, so a selected row looks like the
	    // others.
	    jtTab3.setSelectionBackground(cFondo);
	    jtTab3.setGridColor(cGrid);
	    jtTab3.getTableHeader().setReorderingAllowed(true); 
	    jtTab3.repaint();
	    jtTab3.setVisible(true);
	    jtTab3.getTableHeader().setVisible(true);
	    // With auto-resize off, the fixed column widths can exceed the 610-pixel scroll pane,
	    // which then scrolls sideways.
	    jtTab3.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF);
	    
	}	
	
	/**
	 * Builds a CaractData from the colorData text and discards the instance. The colours and font
	 * are then read through CaractData's static getters, so this must run before any ColorData is
	 * built or any table is styled.
	 */
	public void generaColores(String strColor){	
	    new CaractData(strColor);
	    this.cString   =  CaractData.getColor("string");
	    this.cString2  =  CaractData.getColor("string2");	 
		this.cVarPos   =  CaractData.getColor("varPos");
		this.cVarNeg   =  CaractData.getColor("varNeg");		
		this.cFondo    =  CaractData.getColor("fondo");
		this.fFuente   =  CaractData.getFuente();		
		this.cGrid     =  CaractData.getColor("grid");	
	}

	/**
	 * Fetches the cover XML and hands out its children: colorData goes to the colours, rutaFicha
	 * to the link prefix, buscador to the search link, datos1 to the logo and general table,
	 * datos2 to the side tables, and datos3 is kept for the sortable table. Colours are set first
	 * because the llena methods copy cString and the other colours into every ColorData.
	 */
	public void leeDatos(){
		busXml = new BuscarXml();	
		// From here on, rutaPFFM carries the query as well.
		rutaPFFM = this.setValues(rutaPFFM);
		Element raiz=busXml.getXmlxRuta(rutaPFFM);
		this.generaColores(raiz.getChildText("colorData"));
		this.rutaFicha=raiz.getChildText("rutaFicha");
		llenaJp00(raiz.getChildren("buscador"));
		llenaJp01(raiz.getChildren("datos1"));
		llenaJp02(raiz.getChildren("datos2"));			
		eTab3=raiz.getChild("datos3");		
	}
	
	/**
	 * Builds the centred logo label from a URL string. A malformed string is caught here, and url
	 * stays null when the ImageIcon is built.
	 */
	public void cargaImgAdm(String rImg){
		URL url = null;
		 try {
			 url = new URL(rImg);
		 } catch(MalformedURLException e) {
		 }		    
		 imgAdm=new JLabel("",new ImageIcon(url),SwingConstants.CENTER);		
	}
	/**
	 * Only text that is neither empty nor the placeholder starts a search. For example, clicking
	 * Ir while the field still shows the placeholder brings up the Debe ingresar Fondo message
	 * instead.
	 */
	public void caractBT(JButton jb){
		jb.setFont(new Font("Dialog", Font.BOLD, 11));
		jb.setPreferredSize(new Dimension(44, 20));
		jb.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	              Component source = (Component) e.getSource();
	            	 if(!jtfFondo.getText().equals("") && !jtfFondo.getText().equals(strFondo)) {
	            	    searchFondo();
	            	 }
	            	 else{
	            	    JOptionPane.showMessageDialog(null,"Debe ingresar Fondo a buscar","Mensaje", JOptionPane.INFORMATION_MESSAGE);	            		
	            	 }   
	            }
	    });
	}	
	/**
	 * Creates barra on the calling thread. A worker thread then queues the barra start on the
	 * event thread, fetches the results XML off the event thread, and queues the building of the
	 * results view. A failure in either the fetch or the build is printed, cancels barra and shows
	 * an error through avisoBarra.
	 */
	public void searchFondo(){
		barra = new Barra();
		Runnable miRun00 = new Runnable() {
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
						   barra.iniciar("Cargando Busqueda : "+ jtfFondo.getText());	
						} catch (Exception exc){							
							System.out.println(exc);
						}
					}
				});
			      try {		
			    	 // URLEncoder with UTF-8 turns spaces into + and escapes reserved characters;
			    	 // for example, Renta Fija becomes Renta+Fija.
			    	 String str_busq=linkBuscFondo+"?fondo="+URLEncoder.encode(jtfFondo.getText(), "UTF-8");    			    	 
    		         busXml = new BuscarXml();
    		         // The fetch runs on the worker thread, so the event thread stays free to show
    		         // barra.
    		         final Element raizBusq = busXml.getXmlxRuta(str_busq);
    		         // The results are built and swapped in on the event thread.
    		         SwingUtilities.invokeLater(new Runnable() {
    		          public void run() {
    		          try {
    		         // Must fill cNamesBusF00 before the JTable is built below, because tmBusF00
    		         // reads it for the column count.
    		         generaTabBusq(raizBusq);
    		         jlResBus = new JLabel( resultBusq);
    		         JPanel jpLabelB = new JPanel();
    		         caractLB(jlResBus);    		         
    		         jpLabelB.add(jlResBus);
                     jpLabelB.setBackground(Color.white);                     
    		         jtBusF = new JTable(tmBusF00);
    		         cTabla(jtBusF,cNamesBusF00);     		          
    	             // Same listeners as jtTab3; for this table, view column 1 is the link column.
    	             jtBusF.addMouseListener(mlLinkFicha);
    	             jtBusF.addMouseMotionListener(mouseMot);
    	                 jpBusF=new JPanel();
    	                 jsBusF = new JScrollPane();
    	                 jsBusF.getViewport().setBackground(Color.white);
    	                 jsBusF.setViewportView(jtBusF); 
    	                 jsBusF.setPreferredSize(new Dimension(600,450));
    	                 jsBusF.setMinimumSize(new Dimension(600,450));
    	                 jpBusF.setBackground(Color.white);
    	                 jpBusF.setLayout(new FlowLayout(FlowLayout.LEFT,2,2));
    	                 jpBusF.setPreferredSize(new Dimension(600,450));
    	                 jpBusF.setMinimumSize(new Dimension(600,450));
    	                 // Drops every cover section and puts jp00 back so another search can be
    	                 // typed; jpBusF then shows the result label above the results.
    	                 jpCentral.removeAll();
    	                 jpBusF.removeAll();
    	                 jpBusF.add(jpLabelB);
						 jpBusF.add(jsBusF);    					 
						 jpCentral.add(jp00);
						 jpCentral.add(jpBusF);
						 jpCentral.updateUI();
						 jpBusF.updateUI();
						 jpBusF.repaint();    					 
						 // Cancelled only once the new view is in place; on failure, the catch
						 // below cancels it instead.
						 barra.Cancelar();
    		          } catch (Exception e) {
    		            System.out.println(e);
    		            avisoBarra(true, "No se pudo realizar la busqueda");
    		          }
    		          }
    		         });
				  } catch (Exception e) {
					System.out.println(e);
					avisoBarra(true, "No se pudo realizar la busqueda");
				  }
			    } 
			 };		
	     new Thread(miRun00).start();		 
	}	
	/**
	 * Reads the celda children of header as column definitions, each with width, align, nombre and
	 * tipo attributes. Each col element is a row whose children match the columns by position. For
	 * example, two header cells and three col elements give a 3 by 2 rowsBusF00.
	 */
	public void generaTabBusq(Element root){
		Vector valor=null;
		String tipo[]=null;
		List lisHe = root.getChildren("header");
	    Iterator itera=lisHe.iterator();
	    while (itera.hasNext()){
		   Element elem = (Element)itera.next();
		   List tit = elem.getChildren("celda");
		   Iterator iterator = tit.iterator();
		   cNamesBusF00 = new ColumnData[tit.size()];
		   valor = new Vector(tit.size());
		   tipo = new String[tit.size()];
		   int cont=0;
		   while (iterator.hasNext()) {
		    Element lista = (Element) iterator.next();
		    // width and align must be integers; a missing attribute or a non-numeric value throws,
		    // and searchFondo's handler reports it.
		    int ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
		    int alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
		    cNamesBusF00[cont] = new ColumnData((lista.getAttribute("nombre")).getValue(), ancho, alinear);
		    valor.addElement(lista.getText());
		    tipo[cont]=((lista.getAttribute("tipo")).getValue());
		    cont++;
		   }
		}
		List lisRow = root.getChildren("col");
		Iterator d=lisRow.iterator();
		int g=0;
		// valor only supplies the column count; with several header elements, the last one sets
		// the columns.
		this.rowsBusF00 = new Object[lisRow.size()][valor.size()];
		while (d.hasNext()){
		  Element col = (Element)d.next();
		  List detal = col.getChildren();
		  Iterator r=detal.iterator();
		  int s=0;
		  while (r.hasNext()){
		    Element row = (Element)r.next();
			// The tipo picks the colour: the five plain types use cString, string2 uses cString2
			// and color uses the variation colours. Any other tipo leaves the cell null.
			if (tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double") )
			   rowsBusF00  [g][s] = new ColorData(row.getText(),cString );
			if (tipo[s].equals("string2")) 
				rowsBusF00  [g][s] = new ColorData(row.getText(),cString2 );
			if (tipo[s].equals("color")) 
				rowsBusF00  [g][s] = new ColorData(row.getText(),this.cVarPos,this.cVarNeg,cString,false);			
			s++;
		  }			  
		  g++;
		}
		// If resultadoBusqueda is absent, resultBusq is null and the label shows no text.
		resultBusq=root.getChildText("resultadoBusqueda");
		
	}		
	
	 /**
	  * Reads only the first buscador element. With none, next() throws NoSuchElementException,
	  * which iniciaClase reports.
	  */
	 public void llenaJp00(List datos){	 	
	 	Iterator it=datos.iterator();	 	 	 	
	 	Element e = (Element)it.next();
	 	linkBuscFondo=e.getAttributeValue("link");	 	  
	 }
	 
	 /**
	  * For each datos1 element, builds the logo and title. Each datosG inside it then gives the
	  * general table: the h children of header define the columns, and each celda child is a row
	  * whose cells match the columns by position. With several datos1 or datosG elements the last
	  * one wins, since each overwrites the same fields.
	  */
	 public void llenaJp01(List root){
		   Vector valor=null;
		   String tipo[]=null;
		 	Iterator it=root.iterator();
		 	while(it.hasNext()){
		 	  Element e = (Element)it.next();
		 	  // The img child must have a src; the image is loaded here while reading, before any
		 	  // layout.
		 	  cargaImgAdm(e.getChild("img").getAttributeValue("src"));
		 	  this.strNomAdm=e.getChildText("titulo");
		 	  List lis=e.getChildren("datosG");
		 	  Iterator ie=lis.iterator();
		 	  while (ie.hasNext()){
		 		Element el = (Element)ie.next();
		 		List lisHe = el.getChildren("header");
		 		Iterator itera=lisHe.iterator();
		        while (itera.hasNext()){
		           Element elem = (Element)itera.next();
		           List tit = elem.getChildren("h");
		           Iterator iterator = tit.iterator();
		           cNamesDatG = new ColumnData[tit.size()];
		           valor = new Vector(tit.size());
		           tipo = new String[tit.size()];
		           int cont=0;
		           while (iterator.hasNext()) {
		        	 Element lista = (Element) iterator.next();
		             int ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
		             int alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
		             cNamesDatG[cont] = new ColumnData((lista.getAttribute("nombre")).getValue(), ancho, alinear);
		             valor.addElement(lista.getText());
		             tipo[cont]=((lista.getAttribute("tipo")).getValue());
		             cont++;
		           }
		        }
		        List lisRow = el.getChildren("celda");
		        Iterator d=lisRow.iterator();
		        int g=0;
		        // Sized rows by columns; for example, 4 h headers and 2 celda rows give a 2 by 4
		        // array.
		        rowsDatG = new Object[lisRow.size()][valor.size()];
		        while (d.hasNext()){
		          Element col = (Element)d.next();
		          List detal = col.getChildren();
		          Iterator r=detal.iterator();
		          int s=0;
		          while (r.hasNext()){
		            Element row = (Element)r.next();
			        // Same type-to-colour rule as generaTabBusq, with the last ColorData flag
			        // false.
			        if (tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double") )
			           rowsDatG  [g][s] = new ColorData(row.getText(),cString );
			        if (tipo[s].equals("string2")) 
				       rowsDatG  [g][s] = new ColorData(row.getText(),cString2 );
			        if (tipo[s].equals("color"))
				       rowsDatG  [g][s] = new ColorData(row.getText(),this.cVarPos, this.cVarNeg,cString,false);
		            s++;
		          }
		          g++;
		        }				 		    
		 	  }	 	  
		 	}		 	      
	 }
	 
	 /**
	  * Uses only the first datos2 element. Its titulo becomes the label above the side tables, and
	  * tabla1 and tabla2 are parsed like datosG into the Tab1 and Tab2 arrays. With no datos2,
	  * next() throws and iniciaClase reports it.
	  */
	 public void llenaJp02(List root){
		   Vector valor=null;
		   String tipo[]=null;
			Iterator it=root.iterator();
			it.hasNext();
			Element e = (Element)it.next(); 		
			this.tituloTab1=e.getChildText("titulo");	
			List tab1=e.getChildren("tabla1");
			List tab2=e.getChildren("tabla2");
			Iterator iterTab1=tab1.iterator();
			while (iterTab1.hasNext()){
				Element el = (Element)iterTab1.next();				
		 		List lisHe = el.getChildren("header");
		 		Iterator itera=lisHe.iterator();
		        while (itera.hasNext()){		           
		           Element elem = (Element)itera.next();
		           List tit = elem.getChildren("h");
		           Iterator iterator = tit.iterator();
		           cNamesTab1 = new ColumnData[tit.size()];
		           valor = new Vector(tit.size());
		           tipo = new String[tit.size()];
		           int cont=0;
		           while (iterator.hasNext()) {
		        	 Element lista = (Element) iterator.next();
		             int ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
		             int alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
		             cNamesTab1[cont] = new ColumnData((lista.getAttribute("nombre")).getValue(), ancho, alinear);
		             valor.addElement(lista.getText());
		             tipo[cont]=((lista.getAttribute("tipo")).getValue());
		             cont++;
		           }
		        }
		        List lisRow = el.getChildren("celda");
		        Iterator d=lisRow.iterator();
		        int g=0;
		        rowsTab1 = new Object[lisRow.size()][valor.size()];
		        while (d.hasNext()){
		          Element col = (Element)d.next();
		          List detal = col.getChildren();
		          Iterator r=detal.iterator();
		          int s=0;
		          while (r.hasNext()){
		            Element row = (Element)r.next();
			        if (tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double") )
			           rowsTab1  [g][s] = new ColorData(row.getText(),cString );
			        if (tipo[s].equals("string2")) 
				       rowsTab1  [g][s] = new ColorData(row.getText(),cString2 );
			        if (tipo[s].equals("color"))
				       rowsTab1  [g][s] = new ColorData(row.getText(),this.cVarPos, this.cVarNeg,cString,false);
			        s++;
		          }
		          g++;
		        }				 		    
		 	  }
		 	
		 	// tabla2 repeats the tabla1 parsing into cNamesTab2 and rowsTab2.
		 	Iterator iterTab2=tab2.iterator();	 		
		 	while (iterTab2.hasNext()){
		 	   Element el = (Element)iterTab2.next();
		 	   List lisHe = el.getChildren("header");		 	   
		 	   Iterator itera=lisHe.iterator();
		 	   while (itera.hasNext()){
		 	       Element elem = (Element)itera.next();
		           List tit = elem.getChildren("h");
		           Iterator iterator = tit.iterator();
		           cNamesTab2 = new ColumnData[tit.size()];
		           valor = new Vector(tit.size());
		           tipo = new String[tit.size()];
		           int cont=0;
		           while (iterator.hasNext()) {
		        	 Element lista = (Element) iterator.next();
		             int ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
		             int alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
		             cNamesTab2[cont] = new ColumnData((lista.getAttribute("nombre")).getValue(), ancho, alinear);
		             valor.addElement(lista.getText());
		             tipo[cont]=((lista.getAttribute("tipo")).getValue());
		             cont++;
		           }	 	    
		 	   }
		 	   List lisRow = el.getChildren("celda");
		 		        Iterator d=lisRow.iterator();
		 		        int g=0;
		 		        rowsTab2 = new Object[lisRow.size()][valor.size()];
		 		        while (d.hasNext()){
		 		          Element col = (Element)d.next();
		 		          List detal = col.getChildren();
		 		          Iterator r=detal.iterator();
		 		          int s=0;
		 		          while (r.hasNext()){
		 		            Element row = (Element)r.next();
		 			        if (tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double") )
		 			           rowsTab2  [g][s] = new ColorData(row.getText(),cString );
		 			        if (tipo[s].equals("string2")) 
		 				       rowsTab2  [g][s] = new ColorData(row.getText(),cString2 );
		 			        if (tipo[s].equals("color"))
		 				       rowsTab2  [g][s] = new ColorData(row.getText(),this.cVarPos, this.cVarNeg,cString,false);
		 			        s++;
		 		          }
		 		          g++;
		 		        }
		 	}		 	 
	 }	 
	 /**
	  * Parses each element of the list the same way as tabla1, into cNamesTab3 and rowsTab3; the
	  * last element wins.
	  */
	 public void llenaJp03(List root){
		   Vector valor=null;
		   String tipo[]=null;
		   Iterator it=root.iterator();	 		
		 	while (it.hasNext()){
		 	   Element el = (Element)it.next();
		 	   List lisHe = el.getChildren("header");		 	   
		 	   Iterator itera=lisHe.iterator();
		 	   while (itera.hasNext()){
		 	       Element elem = (Element)itera.next();
		           List tit = elem.getChildren("h");
		           Iterator iterator = tit.iterator();
		           cNamesTab3 = new ColumnData[tit.size()];
		           valor = new Vector(tit.size());
		           tipo = new String[tit.size()];
		           int cont=0;
		           while (iterator.hasNext()) {
		        	 Element lista = (Element) iterator.next();
		             int ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
		             int alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
		             cNamesTab3[cont] = new ColumnData((lista.getAttribute("nombre")).getValue(), ancho, alinear);
		             valor.addElement(lista.getText());
		             tipo[cont]=((lista.getAttribute("tipo")).getValue());
		             cont++;
		           }	 	    
		 	   }
		 	   List lisRow = el.getChildren("celda");
		 		        Iterator d=lisRow.iterator();
		 		        int g=0;
		 		        rowsTab3 = new Object[lisRow.size()][valor.size()];
		 		        while (d.hasNext()){
		 		          Element col = (Element)d.next();
		 		          List detal = col.getChildren();
		 		          Iterator r=detal.iterator();
		 		          int s=0;
		 		          while (r.hasNext()){
		 		            Element row = (Element)r.next();
		 			        if (tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double") )
		 			           rowsTab3  [g][s] = new ColorData(row.getText(),cString );
		 			        if (tipo[s].equals("string2")) 
		 				       rowsTab3  [g][s] = new ColorData(row.getText(),cString2 );
		 			        if (tipo[s].equals("color"))
		 				       rowsTab3  [g][s] = new ColorData(row.getText(),this.cVarPos, this.cVarNeg,cString,false);
		 			        s++;
		 		          }
		 		          g++;
		 		        }
		 	}		 	 
	 }	 
	 /**
	  * Styles the results label with a fixed foreground colour and a bold 11-point font.
	  */
	 public void caractLB(JLabel jl){
		 jl.setForeground(new Color(0xFFB400));
		 jl.setFont(new Font("Dialog", Font.BOLD, 11));		 
	 }	 
	 /**
	  * Generic styling for the results table: each column has a fixed width and alignment, and
	  * auto-resize is off. Reordering is off, so view column 1 stays the link column that mouseMot
	  * and mlLinkFicha check.
	  */
	 public  void cTabla(JTable tb,ColumnData[] cd){
		 
		 for (int k = 0; k < cd.length; k++) {
		      TableColumnModel columnModel = tb.getColumnModel();
		      TableColumn column = columnModel.getColumn(k);

		      DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
		      renderer.setHorizontalAlignment(cd[k].m_alignment);
		      column.setCellRenderer((ColorTableCellRenderer)renderer);
		      column.setMaxWidth(cd[k].m_width);
		      column.setMinWidth(cd[k].m_width);
		    }	     
		    
		    tb.setFont(fFuente);
		    tb.getTableHeader().setFont(fFuente);
		    tb.setBackground(cFondo);
		    tb.setSelectionBackground(cFondo);
		    tb.setGridColor(cGrid);
		    tb.getTableHeader().setReorderingAllowed(false); 
		    tb.repaint();
		    tb.setVisible(true);
		    tb.getTableHeader().setVisible(true);
		    tb.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF);
	 }
	 
	 /**
	  * Shows a hand cursor over the column a click would open: view column 1 on jtBusF, and model
	  * column 0 on any other table, which here is jtTab3. getColumnIndexAtX returns -1 past the
	  * last column, which matches neither case and restores the saved cursor.
	  */
	 MouseMotionListener mouseMot = new MouseMotionListener() {
         public void mouseDragged(MouseEvent e) {
        	 return;
         }
         public void mouseMoved(MouseEvent e) {
             JTable tabla=(JTable)e.getSource();
             TableColumnModel colModel = tabla.getColumnModel();
             int column = colModel.getColumnIndexAtX(e.getX());
             Cursor newCursor;
             if (tabla==jtBusF) {
            	 if (column==1){
            		 newCursor = new Cursor(Cursor.HAND_CURSOR);
                     tabla.setCursor(newCursor);            		 
            	 } else {
            		 tabla.setCursor(cursorAntiguo);
            	 }	 
             }else{
            	 if (tabla.convertColumnIndexToModel(column)==0){
            		 newCursor = new Cursor(Cursor.HAND_CURSOR);
                     tabla.setCursor(newCursor);
            	 }else{
            		 tabla.setCursor(cursorAntiguo);
            	 }	 
             }              
         }
     };	 
     /**
      * Opens a fund's sheet when its name is clicked, either in jtTab3 at model column 0 (wherever
      * the user has dragged that column) or in jtBusF at column 1.
      */
     MouseAdapter mlLinkFicha = new MouseAdapter(){
         public void mouseClicked(MouseEvent e) {        	 
           Component source = (Component)e.getSource();
           

           if (source==jtTab3){
           int row,column;
	         TableColumnModel colModel = jtTab3.getColumnModel();
	         column= colModel.getColumnIndexAtX(e.getX());
	         // The row comes from the click height; for example, y 47 with a row height of 16
	         // gives row 2. JTable.getValueAt takes view indices, so it reads the sorted row and
	         // moved column the user sees.
	         row=e.getY()/jtTab3.getRowHeight();
	         if(jtTab3.convertColumnIndexToModel(column)==0) {
	        	String texto,nom_fond,txto;
	        	texto=nom_fond=jtTab3.getValueAt(row,column).toString();
	        	// The route uses the raw name; only the copy stored in nemo.accion is escaped.
	        	String rutaF=rutaFicha+texto;	        	
	        	txto="Cargando Ficha "+ texto;	        	
	            // Escaping for the property value: & becomes @ and spaces become %20, so A & B
	            // becomes A%20@%20B.
	            if (texto.contains("&")) texto=texto.replace("&","@");	
	      	    if (texto.contains(" ")) texto=texto.replace(" ","%20");	    	 
	            System.setProperty("nemo.accion",  texto);
	            // Only clicks on jtTab3 set these MenuPuntero fields; the results-table branch
	            // leaves them as they were.
	            MenuPuntero.puntero_menu_padre="FONDOS MUTUOS";
                MenuPuntero.puntero_menu_hijo=texto;           
	            // On the worker thread, the barra start is queued on the event thread before the
	            // sheet is built, so it runs ahead of the swap that is queued afterwards.
	            Runnable miRunnable = new Runnable() {
		       		  public void run() {
		       			SwingUtilities.invokeLater(new Runnable() {
			       				
			       		     public void run() {
			       		    	 try {
			       		    		 barra = new Barra();
			       		    		 barra.iniciar(txto);
			       		    	 } catch(Exception e) {
			       		    		System.out.println(e);
			       		    	 }
			       		     }
			       		});
			           
		      			 try{				        		   	
			        	   // The new ficha is built on this worker thread. On the event thread the old
			        	   // first child of the bottom component of PanelCentral.jSpI is disabled, the
			        	   // container is emptied, and the new panel becomes its child.
			        	   final JPanel pNuevo = new  DefFichas(rutaF);
			        	   SwingUtilities.invokeLater(new Runnable() {
			        	    public void run() {
			        	     try {
			               JPanel pFalso=(JPanel)PanelCentral.jSpI.getBottomComponent();
			               JComponent pElim=(JComponent)pFalso.getComponent(0);
			               pElim.setEnabled(false);
			               pElim=null;
			               pFalso.removeAll();			               
			               pFalso.add(pNuevo);
			               if( pFalso.getComponentCount()>1) pFalso.remove(1);
			               pFalso.revalidate();
			               pFalso.repaint();
			               // barra is cancelled on the event thread, after the queued start has run.
			               // If any step above throws, the exception is printed, barra is cancelled
			               // and the user is told.
			               barra.Cancelar();
			        	     }catch(Exception e) {
			        	       System.out.println(e);
			        	       avisoBarra(true, "No se pudo cargar la ficha");
			        	     }
			        	    }
			        	   });
		      		    }catch(Exception e) {
		      			    System.out.println(e);
		      			    avisoBarra(true, "No se pudo cargar la ficha");
		      		    }		      			
		      		 }
	            };

	       	   new Thread(miRunnable).start();
	         }        	           	
           }else{
           // The results table cannot be reordered, so the raw view column is compared with 1.
           if (source==jtBusF){        	   
        	    int row,column;
        	    TableColumnModel colModel = jtBusF.getColumnModel();
        	    column= colModel.getColumnIndexAtX(e.getX());
        	    row=e.getY()/jtBusF.getRowHeight();
        	    if(column==1) {
        	       String texto,txto;
        	       texto=jtBusF.getValueAt(row,column).toString();
        	       String rutaF=rutaFicha+texto;	        	
		           txto="Cargando Ficha "+ texto;		           
		           if (texto.contains("&")) texto=texto.replace("&","@");		      	   
		      	   if (texto.contains(" ")) texto=texto.replace(" ","%20");    	    	 
		           // setValues reads this value before it falls back to nemo.fondo.
		           System.setProperty("nemo.accion",  texto);
		           Runnable miRunnable = new Runnable() {
		       		  public void run() {
		       			SwingUtilities.invokeLater(new Runnable() {
			       				
			       		     public void run() {
			       		    	 try {
			       		    		 barra = new Barra();
			       		    		 barra.iniciar(txto);
			       		    	 } catch(Exception e) {
			       		    		System.out.println(e);
			       		    	 }
			       		     }
			       		});
			           
		      			 try{				        		   	
			        	   // Same load-and-swap sequence as the jtTab3 branch, including barra
			        	   // handling and error reporting.
			        	   final JPanel pNuevo = new  DefFichas(rutaF);
			        	   SwingUtilities.invokeLater(new Runnable() {
			        	    public void run() {
			        	     try {
			               JPanel pFalso=(JPanel)PanelCentral.jSpI.getBottomComponent();
			               JComponent pElim=(JComponent)pFalso.getComponent(0);
			               pElim.setEnabled(false);
			               pElim=null;
			               pFalso.removeAll();			               
			               pFalso.add(pNuevo);
			               if( pFalso.getComponentCount()>1) pFalso.remove(1);
			               pFalso.revalidate();
			               pFalso.repaint();
			               barra.Cancelar();
			        	     }catch(Exception e) {
			        	       System.out.println(e);
			        	       avisoBarra(true, "No se pudo cargar la ficha");
			        	     }
			        	    }
			        	   });
		      		    }catch(Exception e) {
		      			    System.out.println(e);
		      			    avisoBarra(true, "No se pudo cargar la ficha");
		      		    }		      			
		      		 }
		            };

		       	   new Thread(miRunnable).start();	                  	   
        	    }

           }
           	
         }          
       }
     };	 
	 /**
	  * Live view over rowsDatG and cNamesDatG. It has no rows while rowsDatG is null, rows out of
	  * range read as an empty string, and no cell is editable. getColumnCount reads cNamesDatG
	  * directly, so that array must be filled before a JTable is built on this model.
	  */
	 DefaultTableModel tmDatG = new DefaultTableModel() {		  
	       public int getRowCount() {	          
		      return (rowsDatG == null) ? 0 : rowsDatG.length;
		   }
		   public int getColumnCount() {
		      return cNamesDatG.length;
		   }
		   public String getColumnName(int column) {
		      return cNamesDatG[column].m_title;
		   }
		   public boolean isCellEditable(int nRow, int nCol) {
		      return false;
		   }
		   public Object getValueAt(int nRow, int nCol) {
		      if (nRow < 0 || nRow >= getRowCount())
			 return "";
		      return rowsDatG[nRow][nCol];
		   }
     };
    /**
     * Same contract over the search arrays. The model exists from construction, but only
     * searchFondo builds a table on it, after generaTabBusq.
     */
    DefaultTableModel tmBusF00 =new DefaultTableModel() {		  
	       public int getRowCount() {	          
		      return (rowsBusF00 == null) ? 0 : rowsBusF00.length;
		   }
		   public int getColumnCount() {
		      return cNamesBusF00.length;
		   }
		   public String getColumnName(int column) {
		      return cNamesBusF00[column].m_title;
		   }
		   public boolean isCellEditable(int nRow, int nCol) {
		      return false;
		   }
		   public Object getValueAt(int nRow, int nCol) {
		      if (nRow < 0 || nRow >= getRowCount())
			 return "";
		      return rowsBusF00[nRow][nCol];
		   }
   };  
  /**
   * Same contract over rowsTab1 and cNamesTab1.
   */
  DefaultTableModel tmTab1 = new DefaultTableModel() {		  
       public int getRowCount() {	          
	      return (rowsTab1 == null) ? 0 : rowsTab1.length;
	   }
	   public int getColumnCount() {
	      return cNamesTab1.length;
	   }
	   public String getColumnName(int column) {
	      return cNamesTab1[column].m_title;
	   }
	   public boolean isCellEditable(int nRow, int nCol) {
	      return false;
	   }
	   public Object getValueAt(int nRow, int nCol) {
	      if (nRow < 0 || nRow >= getRowCount())
		 return "";
	      return rowsTab1[nRow][nCol];
	   }
  };
  /**
   * Same contract over rowsTab2 and cNamesTab2.
   */
  DefaultTableModel tmTab2 = new DefaultTableModel() {		  
       public int getRowCount() {	          
	      return (rowsTab2 == null) ? 0 : rowsTab2.length;
	   }
	   public int getColumnCount() {
	      return cNamesTab2.length;
	   }
	   public String getColumnName(int column) {
	      return cNamesTab2[column].m_title;
	   }
	   public boolean isCellEditable(int nRow, int nCol) {
	      return false;
	   }
	   public Object getValueAt(int nRow, int nCol) {
	      if (nRow < 0 || nRow >= getRowCount())
		 return "";
	      return rowsTab2[nRow][nCol];
	   }
  };  
   
  /**
   * Sortable table built directly from the datos3 element. The constructor parses columns and
   * rows, installs MyTableModel, and adds a TableRowSorter whose comparators follow each column's
   * tipo. Clicking a header sorts through the sorter, so view rows can differ from model rows.
   */
  class TablaOrdenamiento extends JTable {

	   Element root;
	   ColumnData[] columnNames;
   	   public Object[][] rows;
   	   public Vector valor2;
   	   public Object[] tipo;
   	   public int ancho;
   	   public int alinear;
   	   public int m_sortCol = 0;
   	   public boolean m_sortAsc = true;	
   	   Barra barra;
   	   /**
   	    * Holds the last link attribute found among the headers; stays false when no header has
   	    * one.
   	    */
   	   String linkFicha= "false";
   	   Cursor cursorAntiguo; 
   	 
   	   public Object[]  colorsi;
   	   public String  campoVar;	 
   	 
   	   String sIconUp   = "img/up.gif";
   	   ImageIcon ICON_UP = null;
   	   String sIconDown  = "img/down.gif";
   	   ImageIcon ICON_DOWN = null;
   	   String sIconBlank= "img/spacer.gif";
   	   ImageIcon ICON_BLANK = null;
   	   public Object[] nombColor;
   	 
   	
   	
   	 /**
   	  * Columns must be parsed before rows, because generaRows sizes rows from valor2 and reads
   	  * tipo, colorsi and nombColor. The outer colours and font are reset from CaractData before
   	  * the model is installed.
   	  */
   	 public TablaOrdenamiento(Element r) {
   		 root=r;
       	this.generaColumn(root.getChildren("header"));
       	this.generaRows(root.getChildren("celda"));
        PortadaFichaFM.this.cFondo    =  CaractData.getColor("fondo");
        PortadaFichaFM.this.cGrid     =  CaractData.getColor("grid");
        PortadaFichaFM.this.fFuente   =  CaractData.getFuente();
           
           setModel( new MyTableModel());
           
           // The sorter wraps the model installed just above; its comparators are indexed by model
           // column.
           TableRowSorter <TableModel> sorter = new TableRowSorter<TableModel>(getModel());           
           setRowSorter(sorter);          
           setComparador( sorter );
           
       }
   	 public ColumnData[] getColumData(){
   		 return columnNames;
   	 }
   	 /**
   	  * Gives each column a comparator chosen by its tipo: color columns sort with DoubleComparator
   	  * like double ones, and string2 sorts like string. A tipo outside these keeps the sorter's
   	  * default comparator.
   	  */
   	 public final void setComparador (TableRowSorter sorter){
        	
        for (int i=0;i<tipo.length;i++) {
          if (tipo[i].equals("date")) sorter.setComparator(i,new DateComparator());
          if (tipo[i].equals("hora")) sorter.setComparator(i,new HrsComparator());
          if (tipo[i].equals("datehora")) sorter.setComparator(i,new DateHoraComparator());
          if (tipo[i].equals("double")) sorter.setComparator(i,new DoubleComparator());
          if (tipo[i].equals("color")) sorter.setComparator(i,new DoubleComparator());
          if (tipo[i].equals("string")) sorter.setComparator(i,new StringComparator());
          if (tipo[i].equals("string2")) sorter.setComparator(i,new StringComparator());      
        }        
      }	 
   	 /**
   	  * Reads the enclosing table's rows and columnNames directly. setValueAt writes in place and
   	  * notifies listeners so the view repaints that cell.
   	  */
   	 class MyTableModel extends AbstractTableModel {

         public int getColumnCount() {
           return columnNames.length;
         }

         public int getRowCount() {
           return rows.length;
         }

         public String getColumnName(int col) {
           return columnNames[col].m_title;
         }

         public Object getValueAt(int row, int col) {
           return rows[row][col];
         }

         /**
          * The class of row 0 stands for the whole column, so this needs at least one row and a
          * non-null first cell in each column.
          */
         public Class getColumnClass(int c) {
           return getValueAt(0, c).getClass();          
         }

         public boolean isCellEditable(int row, int col) {
           return false;
         }

         public void setValueAt(Object value, int row, int col) { 
           rows[row][col] = value;
           fireTableCellUpdated(row, col);
         }
       }
   	 
   	 /**
   	  * Each child of a header element becomes a column, whatever its tag. Its text goes to
   	  * nombColor and its color attribute to colorsi, or the text null when absent. campoVar keeps
   	  * the last color value seen and stays false when no header has one. With several header
   	  * elements, the last one sets all the arrays.
   	  */
   	 public final void generaColumn(List encab) {		   
	       campoVar="false";
	       Iterator i=encab.iterator();
	       while(i.hasNext()){
	         Element e = (Element)i.next();
		     List titulos = e.getChildren();
		     Iterator t=titulos.iterator();
		     columnNames = new ColumnData[titulos.size()];
		     valor2 = new Vector(titulos.size());
		     tipo=new String[titulos.size()];
		     colorsi=new String[titulos.size()];
		     nombColor=new String[titulos.size()];
		     int cont=0;
		     while (t.hasNext()) {
		       Element lista = (Element) t.next();
		       nombColor[cont]=lista.getText();
		       this.ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
		       this.alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
		       columnNames[cont] = new ColumnData((lista.getAttribute("nombre")).getValue(), this.ancho, this.alinear);
		       valor2.addElement(lista.getText());
		       tipo[cont]=((lista.getAttribute("tipo")).getValue());
		       if (lista.getAttributeValue("color")!=null) {
		    	  colorsi[cont]=(lista.getAttributeValue("color"));
		    	  campoVar=(lista.getAttributeValue("color"));
		       }else{
		    	   colorsi[cont]="null";
		       }
		       if (lista.getAttributeValue("link")!=null) {
		    	   this.linkFicha=lista.getAttributeValue("link");
		       }		       
		       cont++;
		     }
	       }
	   }	 
   	  /**
   	   * Maps 1 to ICON_UP, 2 to ICON_DOWN and any other value, such as 0 or 1.5, to ICON_BLANK.
   	   */
   	  public ImageIcon getIcon(double change) {
        return (change == 1) ? ICON_UP : (change == 2) ? ICON_DOWN
        : ICON_BLANK;
      }
   	  /**
   	   * Rows are celda elements whose cells match the columns by position. Color cells here use
   	   * ColorData with its last flag true, unlike the other tables. A color cell whose column
   	   * header text equals campoVar sets colorVar from its m_color, and the loop below recolours
   	   * the marked columns with it.
   	   */
   	  public final void generaRows(List det) {	   	      
	       Iterator d=det.iterator();
	       int g=0;
	       // Starts as new Color(1) and is not reset per row, so a row without a matching color
	       // cell reuses the last colour found.
	       Color colorVar=new Color(1);
	       rows = new Object[det.size()][valor2.size()];
	       while (d.hasNext()){
	         Element col = (Element)d.next();
	         List detal = col.getChildren();
	         Iterator r=detal.iterator();
	         int s=0;
	         while (r.hasNext()){
	           Element row = (Element)r.next();
		       if (tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double") )
		          rows  [g][s] = new ColorData(row.getText(),cString );
		       if (tipo[s].equals("string2")) 
			      rows  [g][s] = new ColorData(row.getText(),cString2 );
		       if (tipo[s].equals("color"))  {		    	  
		    	  ColorData cdp=new ColorData(row.getText(),cVarPos, cVarNeg,cString,true);  
		    	  rows  [g][s] = cdp;
		    	  if(nombColor[s].equals(campoVar))colorVar=cdp.m_color;		    	   
		       }	
		       s++;
	         }
	         // las columnas marcadas con el campo de color toman el color de la variacion de la fila
	         for (int i=0;i<colorsi.length;i++){
	        	// Suppose column 0's header has color="Var" and column 3's header text is Var with
	        	// tipo color. The ColorData built for a row's column 3 sets colorVar, and column 0
	        	// of that row is rebuilt with that colour. With no color attributes at all,
	        	// campoVar is false and every colorsi entry is null, so nothing changes.
	        	if(colorsi[i].equals(campoVar))
        		rows  [g][i] = new ColorData(rows  [g][i].toString(),colorVar );
	        	
	         }
	          g++;
	       }
	    }	 
      
  }
   
   
}
