/*
 * Builds a black Swing panel for a fund section from an XML description read when it is
 * constructed. The panel holds a chart picker with an image, a fund-name search, two ranking
 * tables filtered by fund type or by administrator, and a monthly summary table. The constructor
 * runs jbInit, which resolves the XML path and calls leeDatos first, because leeDatos fills the
 * vectors, colors and XML elements that the combos and tables are built from. Buttons and combos
 * share listeners that dispatch on the event source and reload their part from a URL with a
 * "?fondo=" parameter. Clicks on a linking column of any table store the cell text in a system
 * property and open a ficha on a worker thread.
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdom.Element;

/**
 * Widgets are package-visible fields because the anonymous listeners and the reload methods
 * replace them after construction, and the search table and listeners compare event sources
 * against these same fields.
 */
public class PortadaFondosMutuos extends JPanel {

	//***************** VARIABLES *****************
	//	jPanel Propias y Definicion de Colores
	Color cLabel = new Color(16757760); //Color original #FFB400
	/**
	 * Panels are named by position: the C01 panels form the top strip (search, pickers, chart
	 * image), the C02 panels form the ranking area and the C03 panels the monthly summary;
	 * jpCentral stacks the three and is the view of js.
	 */
	JPanel jpC01_01, jpC01_01_1, jpC01_01_2, jpC01_01_3, jpC03_01, jpC01_00, jpC01_00_1,
	jpC02_02, jpC02_01, jpC02_03, jpC02_00, jpC01, jpC02, jpC03, jpCentral;	
	/**
	 * jcAdmGraf and jcFondGraf choose the chart, while jcTipFondos and jcXAdmin choose the ranking
	 * table contents; each combo's selected index is looked up in the parallel code vector filled
	 * from the same XML list.
	 */
	JComboBox jcAdmGraf, jcFondGraf, jcTipFondos, jcXAdmin;
	JTextField jtfFondo;
	TitledBorder tbRanking, tbResMens;
	JLabel  jlFondoB;
	JButton jbFondo, jbIr, jbTpoF, jbAdm;
	BuscarXml busXml;
	CaractData cData;
	
	/**
	 * Set by generaColores from CaractData; every TablaSorter constructor assigns cFondo, cGrid
	 * and fFuente again from the same source.
	 */
	Color cString,
		  cString2,
		  cVarPos,
		  cVarNeg,
		  cFondo,
		  cGrid;
	Font fFuente;
	JTable jtResumen, jtC02, jtC03;
	ColumnData[] cNames00;
	Object[][] rows00;
	JTable jt00;
	
	/**
	 * Placeholder shown in jtfFondo; the jbFondo check treats this exact text like an empty field,
	 * so changing it here keeps both in step.
	 */
	String strFondo = "  [ Ingrese Fondo ]";
	JScrollPane jsResumen, jsDer02, jsDer03, jsDer00;
	JScrollPane js;
	String linkBuscFondo;
	/**
	 * Parallel vectors: entry i of a Nom vector is the label shown in a combo, and entry i of the
	 * matching Cod vector is the value sent in the query, so both must be filled together in the
	 * same order.
	 */
	Vector vLisFondNom, vLisFondCod,  
		   vLisXAdmNom, vLisXAdmCod,
		   vNomAdmi, vCodAdmi, vNomFond, vCodFond;		   
	
	/**
	 * Each width comes from the "ancho" attribute of the last entry read from its list and is used
	 * as the preferred width of the combo.
	 */
	int anchoAdmin, anchoFondo;
	JLabel imgGraf = null;
	Barra barra = null;
	/**
	 * Set by generaTabBusq from the "resultadoBusqueda" text and shown in the label above the
	 * search result table.
	 */
	String resultBusq;
    JLabel jlResBus;
    /**
     * Base URL of the fund list for the chart picker; kept so cargaLisFondo can append the
     * administrator code.
     */
    String strRFondo = "";
	/**
	 * Current chart URL; cargaGrafFondo swaps everything after its first '=' for the chosen fund.
	 */
	String strImgGraf = "";
	/**
	 * Cursor captured from a newly built table, restored by mouseMot whenever the pointer leaves a
	 * linking column.
	 */
	Cursor cursorAntiguo;
	/**
	 * The url_1 values are the base URLs of the two ranking tables, and the url_0 values are the
	 * URLs of their option lists.
	 */
	String linkTipoFondo = "",linlListaTpoFondo = "", linkXAdm = "", linlListaXAdm = "";
	String RutaActual;
	/**
	 * XML route handed to DefFichas each time a ficha is opened from a table click.
	 */
	String rutaFicha;
	/**
	 * Each element holds "header" and "col" children that a TablaSorter turns into columns and
	 * rows.
	 */
	Element eJT03;
	Element eJT02;
	Element eJTResumen;
	
    Font tpoFont1 = new Font("Dialog",Font.BOLD,11);
    Font tpoFont2 = new Font("Dialog",Font.PLAIN,9);
    Font tpoFont3 = new Font("Dialog",Font.BOLD,11);
    
    //***************** CONSTRUCTOR CLASE *****************
    public String setValues(String rta){
		// Appends the session parameters from the jnlp system properties; for example a base "r"
		// with user "u" and session "s" becomes "r?parametros=u$$s". An unset property is
		// concatenated as the text "null".
		String user=System.getProperty("jnlp.usuario");
		String ses=System.getProperty("jnlp.sesion");
		rta+="?parametros="+user+"$$"+ses;
		return rta;
    }
    /**
     * Any exception from jbInit is only printed, so a failed XML read leaves the panel partly
     * built instead of failing construction.
     */
    public PortadaFondosMutuos() {
        try {
           jbInit();
        }
        catch (Exception e) {
           System.out.println(e);
        }
     }

    //***************** DEFINICION DE COMPONENTES *****************
    private void jbInit() throws Exception {
    	
    	busXml = new BuscarXml();
        // The XML path is looked up through BuscarXml using a name taken from this class, then the
        // session parameters are appended.
        RutaActual = busXml.ExtraerRutaXml(busXml.ObtenerNom(getClass()));
        RutaActual=setValues(RutaActual);

    	// Panels are created before leeDatos because cargaImgGraf, reached through llenaJpIzq01,
    	// adds the chart label to jpC01_01_3.
    	jpC03 = new JPanel();
    	jpC01 = new JPanel();
    	jpC02 = new JPanel();
    	jpCentral = new JPanel();
    	
    	jpC01_01 = new JPanel();
    	jpC01_01_1 = new JPanel();
    	jpC01_01_2 = new JPanel();
    	jpC01_01_3 = new JPanel();

    	jpC03_01 = new JPanel();
    	
    	jpC02_01 = new JPanel();
    	jpC02_03 = new JPanel();
    	jpC01_00 = new JPanel();
    	jpC02_02 = new JPanel();
       	jpC02_00 = new JPanel();
    	
        js = new JScrollPane();
        
        // Must run before the combos and tables below: it fills vNomAdmi, vNomFond, vLisFondNom,
        // vLisXAdmNom, the three table elements and the colors. Moving it later would hand null
        // data to JComboBox and TablaSorter.
        leeDatos();
    	
    	tbRanking = new TitledBorder("Ranking");
    	tbResMens = new TitledBorder("Resumen Mensual");
        // Both borders use caractTB2, so the line and the title take the same color.
        caractTB2(tbRanking, new Color(16757760));
        caractTB2(tbResMens, new Color(16757760));
        
        jlFondoB = new JLabel("Fondo : ");
        caractLB(jlFondoB);
        
        jtfFondo = new JTextField(strFondo,20);
        jtfFondo.setFont(tpoFont1.deriveFont(Font.PLAIN));
        
        // Clearing on every focus gain also wipes text the user typed before leaving the field.
        jtfFondo.addFocusListener(new FocusListener(){
        	public void focusGained(FocusEvent e){
        		jtfFondo.setText("");
        	}
        	public void focusLost(FocusEvent e) { 
        	}
        });

        // All four buttons get their listener from caractBT, which tells them apart by comparing
        // the event source with these fields.
        jbFondo = new JButton("Ir");
        caractBT(jbFondo);
        jbIr = new JButton("Ir");
		caractBT(jbIr);
		jbTpoF = new JButton("Ir");
		caractBT(jbTpoF);
		jbAdm = new JButton("Ir");
		caractBT(jbAdm);

		// caractCB selects index 0, so each vector must hold at least one entry or JComboBox
		// rejects the index.
		jcAdmGraf = new JComboBox(vNomAdmi);
		caractCB(jcAdmGraf, anchoAdmin);
		jcFondGraf = new JComboBox(vNomFond);
		caractCB(jcFondGraf, anchoFondo);
		jcTipFondos = new JComboBox(vLisFondNom);
		caractCB(jcTipFondos, 290);
		jcXAdmin = new JComboBox(vLisXAdmNom);
		caractCB(jcXAdmin, 290);

		// TablaSorter reads columns and rows from the XML element in its constructor; cTabla then
		// applies widths and renderers from the same ColumnData array, so the column counts match.
		TablaSorter tsResumen = new TablaSorter(eJTResumen);
		jtResumen = tsResumen;
		cTabla(jtResumen, tsResumen.getColumData());
		jtResumen.addMouseListener(mlLinkFicha);				
		jtResumen.addMouseMotionListener(mouseMot);
		jsResumen = new JScrollPane();
		
		TablaSorter ts02 = new TablaSorter(eJT02);
		jtC02 = ts02;
		cTabla(jtC02, ts02.getColumData());
		jtC02.addMouseListener(mlLinkFicha);
		jtC02.addMouseMotionListener(mouseMot);
		
		TablaSorter ts03 = new TablaSorter(eJT03);
		jtC03 = ts03;
		cTabla(jtC03, ts03.getColumData());
		jtC03.addMouseListener(mlLinkFicha);
		jtC03.addMouseMotionListener(mouseMot);
		// Taken from a table built just now, before any hover changes it, so it is the table's
		// normal cursor.
		cursorAntiguo = jtC03.getCursor();
		
		jsDer02 = new JScrollPane();
		jsDer03 = new JScrollPane();
		jsDer02.getViewport().add(jtC02);
		jsDer03.getViewport().add(jtC03);
		
		jpC02.setBorder(tbRanking);
		jpC03_01.setBorder(tbResMens);
		
		jpC01_00.add(jlFondoB);
		jpC01_00.add(jtfFondo);
		jpC01_00.add(jbFondo);
		jpC01_01_1.add(jcAdmGraf);
		jpC01_01_2.add(jcFondGraf);
		jpC01_01_2.add(jbIr);
		jpC01_01_3.add(imgGraf);
		jpC01_01.add(jpC01_00);
		jpC01_01.add(jpC01_01_1);
		jpC01_01.add(jpC01_01_2);
		jpC01.add(jpC01_01);
		jpC01.add(jpC01_01_3);
		
		jpC02_00.add(jcTipFondos);
		jpC02_00.add(jbTpoF);
		jpC02_02.add(jpC02_00);
		jpC02_02.add(jsDer02);
		
		jpC02_01.add(jcXAdmin);
		jpC02_01.add(jbAdm);
		jpC02_03.add(jpC02_01);
		jpC02_03.add(jsDer03);
		
		jpC02.add(jpC02_02);
		jpC02.add(jpC02_03);
		
		jsResumen.getViewport().add(jtResumen);
		jpC03_01.add(jsResumen);
		jpC03.add(jpC03_01);	
		
		jpCentral.add(jpC01);
		jpCentral.add(jpC02);
		jpCentral.add(jpC03);
		
		jpC01_00.setLayout(new FlowLayout(FlowLayout.CENTER,10,12));
		jpC01_01_1.setLayout(new FlowLayout(FlowLayout.LEFT,17,10));
		jpC01_01_2.setLayout(new FlowLayout(FlowLayout.LEFT,17,10));
		jpC01_01_3.setLayout(new FlowLayout(FlowLayout.CENTER,10,0));
		jpC01_01.setLayout(new BoxLayout(jpC01_01, BoxLayout.Y_AXIS));
		
		jpC02_00.setLayout(new FlowLayout(FlowLayout.LEFT,10,5));
		jpC02_01.setLayout(new FlowLayout(FlowLayout.LEFT,10,5));
		jpC02_02.setLayout(new BoxLayout(jpC02_02, BoxLayout.Y_AXIS));
		jpC02_03.setLayout(new BoxLayout(jpC02_03, BoxLayout.Y_AXIS));
		
		jpC03_01.setLayout(new BoxLayout(jpC03_01, BoxLayout.X_AXIS));
		jpC01.setLayout(new BoxLayout(jpC01, BoxLayout.X_AXIS));
		jpC02.setLayout(new BoxLayout(jpC02, BoxLayout.Y_AXIS));
		jpC03.setLayout(new BoxLayout(jpC03, BoxLayout.Y_AXIS));
		jpCentral.setLayout(new BoxLayout(jpCentral, BoxLayout.Y_AXIS));
				
		// Equal minimum, preferred and maximum sizes pin these rows so the enclosing BoxLayout
		// does not stretch them.
		jpC01_01_1.setMinimumSize(new Dimension(300,40));
		jpC01_01_1.setPreferredSize(new Dimension(300,40));
		jpC01_01_1.setMaximumSize(new Dimension(300,40));
		
		jpC01_01_2.setMinimumSize(new Dimension(300,35));
		jpC01_01_2.setPreferredSize(new Dimension(300,35));
		jpC01_01_2.setMaximumSize(new Dimension(300,35));
		
		jpC01_00.setPreferredSize(new Dimension(300,35)); 
		jpC01_00.setMinimumSize(new Dimension(300,35)); 
		jpC01_00.setMaximumSize(new Dimension(300,35)); 
		
		jpC01_01_3.setMinimumSize(new Dimension(300,110));
		jpC01_01_3.setPreferredSize(new Dimension(300,110));
		jpC01_01_3.setMaximumSize(new Dimension(300,110));
		
		// 600 wide fits the two 300-wide columns placed side by side by the X_AXIS box.
		jpC01.setMinimumSize(new Dimension(600,115));
		jpC01.setPreferredSize(new Dimension(600,115));
		jpC01.setMaximumSize(new Dimension(600,115));
		
		jpC02_02.setPreferredSize(new Dimension(300,215));
		jpC02_02.setMinimumSize(new Dimension(300,215));
	  
		jpC02_03.setPreferredSize(new Dimension(300,285));
		jpC02_03.setMinimumSize(new Dimension(300,285));
		
		jpC02.setMinimumSize(new Dimension(600,530));
		jpC02.setPreferredSize(new Dimension(600,530));
		
		jsResumen.setMinimumSize(new Dimension(570,130));
		jsResumen.setPreferredSize(new Dimension(570,130));
		jpC03_01.setMinimumSize(new Dimension(570,130));
		jpC03_01.setPreferredSize(new Dimension(570,130));
		jpC03.setMinimumSize(new Dimension(600,130));
		jpC03.setPreferredSize(new Dimension(600,130));
		
		jpC01_01.setBackground(Color.black);
		jpC01_01_1.setBackground(Color.black);
		jpC01_01_2.setBackground(Color.black);
		jpC01_01_3.setBackground(Color.black);
		jpC01_00.setBackground(Color.black);
		jsResumen.getViewport().setBackground(Color.black);
		jpC02_02.setBackground(Color.black);
		jpC02_03.setBackground(Color.black);
		jpC02_01.setBackground(Color.black);
		jpC02_00.setBackground(Color.black);
		jsDer02.getViewport().setBackground(Color.black);
		jsDer03.getViewport().setBackground(Color.black);
		jpC03_01.setBackground(Color.black);
		jpC03.setBackground(Color.black);
		jpC02.setBackground(Color.black);
		jpC01.setBackground(Color.black);
		jpCentral.setBackground(Color.black);
		
       	js.getViewport().add(jpCentral);
       	setBackground(Color.black);
       	add(js);
       	// A GridLayout with no arguments has one cell, so the scroll pane fills the whole panel.
       	setLayout(new GridLayout());
       	setMinimumSize(new Dimension(620,620));
       	setPreferredSize(new Dimension(620,620));
	}
	
 //************************** MISCELANEO **************************
    
    public void leeDatos(){
    	
    	// generaColores runs first because the table builders read the colors it sets; the
    	// remaining calls each read one named child list of the root.
    	Element raiz = busXml.getXmlxRuta(RutaActual);

//  	Se genera CaractData, segun tag colorData
    	String strColor = raiz.getChildText("colorData");
    	generaColores(strColor);
    	
    	rutaFicha = raiz.getChildText("rutaFicha");
    	
    	llenaJpIzq01(raiz.getChildren("grafico"));
    	llenaJpIzq02(raiz.getChildren("resumenMensual"));
    	llenaJpDer01(raiz.getChildren("buscador"));
    	llenaJpDer02(raiz.getChildren("tipoFondo"));
    	llenaJpDer03(raiz.getChildren("porAdm"));
    }
	
	// Se recibe String y genera colores
    public void generaColores(String strColor){
    	//=======================================================
    	//  Definicion de Caracteristicas
    	new CaractData(strColor);

    	// The CaractData constructor is called only for its effect; the getters are static, so
    	// they read whatever CaractData holds after that call.
    	cString = CaractData.getColor("string");
		
    	cString2 = CaractData.getColor("string2");

    	cVarPos = CaractData.getColor("varPos");
		
    	cVarNeg = CaractData.getColor("varNeg");
		
    	cFondo = CaractData.getColor("fondo");
		
    	fFuente = CaractData.getFuente();
		
    	cGrid = CaractData.getColor("grid");
	}
    
    /**
     * For each column k a new ColorTableCellRenderer gets the alignment of cd[k], and the minimum
     * and maximum widths are both set to cd[k].m_width, which fixes the width. cd must not have
     * more entries than the table has columns. With AUTO_RESIZE_OFF the table is as wide as the
     * sum of these widths and the scroll pane scrolls sideways.
     */
    public void cTabla(JTable tb, ColumnData[] cd) {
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
    	tb.setForeground(cString);
		Font boldFont = tpoFont1.deriveFont(Font.BOLD);
		tb.getTableHeader().setFont(boldFont);
		tb.setBackground(cFondo);
		// Selection background equals the normal background, so selected rows look the same as the
		// rest.
		tb.setSelectionBackground(cFondo);
		tb.setGridColor(cGrid);
		// Columns can be dragged, which is why the mouse listeners convert view columns to model
		// columns.
		tb.getTableHeader().setReorderingAllowed(true);
		tb.repaint();
		tb.setVisible(true);
		tb.getTableHeader().setVisible(true);
		tb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
    /**
     * Unlike caractTB2, the title color is fixed and cl only colors the line.
     */
    public void caractTB(TitledBorder tb, Color cl){
		tb.setBorder(BorderFactory.createLineBorder(cl));
		tb.setTitleColor(new Color(16757760));
		tb.setTitleFont(tpoFont1);
	}
    
    public void caractTB2(TitledBorder tb, Color cl){
		tb.setBorder(BorderFactory.createLineBorder(cl));
		tb.setTitleColor(cl);
		tb.setTitleFont(tpoFont1);
    }
    
    public void caractLB(JLabel jl){
		jl.setForeground((new Color(16757760)));
		jl.setFont(tpoFont1);
    }
    
	/**
	 * Each call adds a new listener instance to the given button; the listener branches on which
	 * of the four button fields raised the event.
	 */
	public void caractBT(JButton jb){
		jb.setFont(tpoFont3);
		jb.setPreferredSize(new Dimension(42,20));
		jb.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
                Component source = (Component)e.getSource();
                if(source == jbFondo){
                	// An empty field or the untouched placeholder shows a message instead of
                	// starting a search.
                	if (jtfFondo.getText().equals("") || jtfFondo.getText().equals(strFondo)) {
                		JOptionPane.showMessageDialog(null, "Debe ingresar Fondo a buscar", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                	} else {
                    	searchFondo();
                	}
                }else if(source == jbIr){
                	// An empty code at the selected index marks an entry that is not a real
                	// choice. The lookup relies on each combo and its code vector having the same
                	// order and length; cargaLisFondo replaces jcFondGraf and vCodFond together to
                	// keep that.
                	if (vCodAdmi.get(jcAdmGraf.getSelectedIndex()).equals("")) {
                		JOptionPane.showMessageDialog(null, "Debe seleccionar Administradora", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                	} else if (vCodFond.get(jcFondGraf.getSelectedIndex()).equals("")) {
                		JOptionPane.showMessageDialog(null, "Debe seleccionar Tipo de Fondo", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                	} else {
                		// The displayed fund name, not its code, is placed into the chart URL.
                		cargaGrafFondo(jcFondGraf.getSelectedItem().toString());
                	}
                }else if(source == jbTpoF){
                	// Codes for this list come from the "b" attribute read in llenaJpDer02.
                	String str = vLisFondCod.get(jcTipFondos.getSelectedIndex()).toString();
                	if (str.equals("")) {
                		JOptionPane.showMessageDialog(null, "Debe seleccionar ...", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                	} else {
                		cargaTabTipF(str);
                	}
                }else if(source == jbAdm){
                	String str = vLisXAdmCod.get(jcXAdmin.getSelectedIndex()).toString();
                	if (str.equals("")) {
                		JOptionPane.showMessageDialog(null, "Debe seleccionar Administradora", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                	} else {
                		cargaTabAdmi(str);
                	}
                }
			}
		});
	}
    
    /**
     * Creates the progress bar, then on a new thread starts it on the event thread, fetches the
     * search XML, and posts the table build back to the event thread. Both failure paths close the
     * bar and show a message on the event thread.
     */
    public void searchFondo(){
		barra = new Barra();
		Runnable miRun00 = new Runnable() {
			public void run() {
		        // Only queued here; the fetch below starts at once without waiting for the bar to
		        // appear.
		        SwingUtilities.invokeLater(new Runnable(){	
		            public void run(){
		            	try{
		            		barra.iniciar("Cargando Busqueda : "+jtfFondo.getText());
		            	}catch(Exception e){
		            		System.out.println(e);
		            	}
		            }
		        });
				try {
					// The text is URL-encoded with UTF-8, so "Renta Fija" is sent as
					// "?fondo=Renta+Fija".
					String str_busq = linkBuscFondo  + "?fondo=" + URLEncoder.encode(jtfFondo.getText(), "UTF-8");
					busXml = new BuscarXml();
					final Element raizBusq = busXml.getXmlxRuta(str_busq);
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							try {
					// Fills cNames00 and rows00, which tm00 reads, so it must run before the
					// JTable is created from tm00.
					generaTabBusq(raizBusq);
					jlResBus = new JLabel(resultBusq);
					JPanel jpLabelB = new JPanel();
					caractLB(jlResBus);
					jpLabelB.add(jlResBus);
					jpLabelB.setBackground(Color.black);
					// tm00 is shared by every search; each new JTable reads whatever cNames00 and
					// rows00 hold at this moment.
					jt00 = new JTable(tm00);
					cTabla(jt00, cNames00);
					jt00.addMouseListener(mlLinkFicha);				
					jt00.addMouseMotionListener(mouseMot);
					jsDer00 = new JScrollPane();
					jsDer00.getViewport().setBackground(Color.black);
					jsDer00.setViewportView(jt00);
					jpLabelB.setPreferredSize(new Dimension(600,22));
					jpLabelB.setMinimumSize(new Dimension(600,22)); 
					jpLabelB.setMaximumSize(new Dimension(600,22)); 
					jsDer00.setPreferredSize(new Dimension(600,560));
					jsDer00.setMinimumSize(new Dimension(600,560)); 
					jsDer00.setMaximumSize(new Dimension(600,560)); 
					
					JPanel jp00 = new JPanel();
					jp00.setLayout(new BoxLayout(jp00, BoxLayout.Y_AXIS));
					jp00.setBackground(Color.black);
					jpLabelB.setLayout(new FlowLayout(FlowLayout.LEFT));
					// The ranking and summary sections are dropped from jpCentral; jpC01 is added
					// back first so the search strip stays on top, and nothing in this method
					// restores jpC02 or jpC03.
					jpCentral.removeAll();
					jp00.add(jpLabelB);
					jp00.add(jsDer00);
					jsDer00.repaint();
					jpCentral.add(jpC01);
					jpCentral.add(jp00);
					jp00.updateUI();
					jp00.repaint();
					jpCentral.updateUI();
					barra.Cancelar();
							} catch(Exception e) {
								System.out.println(e);
								barra.Cancelar();
								JOptionPane.showMessageDialog(null, "No se pudo completar la busqueda", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
							}
						}
					});
				} catch(Exception e) {
					// Reached when encoding the text or fetching the XML fails on the worker
					// thread; the bar is closed and the message shown on the event thread.
					System.out.println(e);
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							barra.Cancelar();
							JOptionPane.showMessageDialog(null, "No se pudo completar la busqueda", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
			}
		};
		new Thread(miRun00).start();
    }
    
    /**
     * Needs at least one "header" element: its "celda" children define columns, and if several
     * headers exist the last one wins. Without any header, valor stays null and allocating rows00
     * throws, which searchFondo catches and reports.
     */
    public void generaTabBusq(Element root) {
    	Vector valor = null;
    	String[] tipo = null;
    	List lisHe = root.getChildren("header"); 
		Iterator itera = lisHe.iterator();
		while (itera.hasNext()) { 
			Element elem = (Element)itera.next();
		    List tit = elem.getChildren("celda");
		    Iterator iterator = tit.iterator();
		    cNames00 = new ColumnData[tit.size()];
		    valor = new Vector(tit.size());
		    tipo = new String[tit.size()];
		    int cont = 0;
		    while (iterator.hasNext()) {
		    	Element lista = (Element)iterator.next();	        
	            // The width, align, nombre and tipo attributes are required; a missing one throws
	            // NullPointerException and a non-numeric width or align throws
	            // NumberFormatException.
	            int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
				int alinear = Integer.parseInt(lista.getAttribute("align").getValue());
				cNames00[cont] = new ColumnData( lista.getAttribute("nombre").getValue(), ancho, alinear);
				valor.addElement(lista.getText());
				tipo[cont] = lista.getAttribute("tipo").getValue();
				cont++;
			}//fin del segundo while	     	        	
		}//fin del primer while
		
	    List lisRow = root.getChildren("col"); 
	    Iterator d = lisRow.iterator();
	    int g = 0;
	    // Rows are sized as the number of "col" elements times the number of header cells; a row
	    // with fewer children leaves its trailing cells null.
	    rows00 = new Object[lisRow.size()][valor.size()];
	    while (d.hasNext()) { 
	        Element col = (Element)d.next();
	        List detal = col.getChildren();
	        Iterator r = detal.iterator();
	        int s = 0;
	        while (r.hasNext()) {
	        	Element row = (Element)r.next();
	            // Cell color depends on the column type; a type matching none of these branches
	            // leaves the cell null.
	            if(tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double")) {
	            	rows00[g][s] = new ColorData(row.getText(), cString);
	            }
	            if(tipo[s].equals("string2") ) {
	            	rows00[g][s] = new ColorData(row.getText(), cString2);
	            }
	            if(tipo[s].equals("color")) {
		            // "color" cells take the positive, negative and plain colors; the last flag is
		            // false here but true in TablaSorter.generaRows.
		            rows00[g][s] = new ColorData(row.getText(), cVarPos, cVarNeg, cString, false);
	            }
	            s++;
	        }
	        g++;
	    }
	    resultBusq = root.getChildText("resultadoBusqueda");
    }
    
    /**
     * The index is set before the listener is added, so building the combo raises no cbListener
     * call.
     */
    public void caractCB(JComboBox jc, int a){
    	jc.setSelectedIndex(0);
		jc.setFont(tpoFont2);
		jc.setPreferredSize(new Dimension(a,20));
		jc.addActionListener(new cbListener());
	}
	/**
	 * Only jcAdmGraf reacts to a selection; the other combos wait for their "Ir" button.
	 */
	private class cbListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Component source = (Component)e.getSource();
			if(source == jcAdmGraf){
				String str = vCodAdmi.get(jcAdmGraf.getSelectedIndex()).toString();
				if (!str.equals("")) {
					cargaLisFondo(str);
				}
			}
		}
	}
	/**
	 * Fetches the funds of the given administrator code, appended to strRFondo without encoding,
	 * and rebuilds both vectors and the combo. jbIr is added back after the new combo so the row
	 * keeps its combo-then-button order; the width comes from the last entry.
	 */
	public void cargaLisFondo(String str) {
		String str_RFondo = strRFondo  + "?fondo=" + str;
    	busXml = new BuscarXml();
    	Element raizFondo = busXml.getXmlxRuta(str_RFondo);

    	List lFdo = raizFondo.getChildren();
    	vNomFond = new Vector<String>(lFdo.size());
    	vCodFond = new Vector<String>(lFdo.size());

    	Iterator iF = lFdo.iterator();
    	while(iF.hasNext()){
    		Element eF = (Element)iF.next();
    		vNomFond.add(eF.getText());
    		vCodFond.add(eF.getAttributeValue("valor"));
    		anchoFondo = Integer.parseInt(eF.getAttributeValue("ancho"));
    	}
    	jpC01_01_2.removeAll();
    	jcFondGraf = new JComboBox(vNomFond);
    	caractCB(jcFondGraf, anchoFondo);
    	jpC01_01_2.add(jcFondGraf);
    	jpC01_01_2.add(jbIr);
    	jcFondGraf.updateUI();
    	jcFondGraf.repaint();
    	jpC01_01_2.updateUI();
	}
	
	public void cargaGrafFondo(String str) {
		// Keeps the text before the first '=' and appends the fund, so "g?f=OLD" with "XYZ"
		// becomes "g?f=XYZ". A URL with no '=' gives index -1 and substring throws
		// StringIndexOutOfBoundsException.
		strImgGraf = strImgGraf.substring(0, strImgGraf.indexOf("="));
		strImgGraf = strImgGraf + "=" + str;
		cargaImgGraf(strImgGraf);
	}
	
	/**
	 * One listener serves all four tables and decides by comparing the source with the current
	 * table fields, which the reload methods reassign.
	 */
	MouseAdapter mlLinkFicha = new MouseAdapter() {
    	public void mouseClicked(MouseEvent e) {
            Component source = (Component)e.getSource();
            if(source == jtResumen){
	            TableColumnModel colModel = jtResumen.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				// Row is the y position divided by the row height, for example y 47 with height 16
				// gives row 2; this assumes every row has the same height. Row and column are view
				// indices, and JTable.getValueAt takes view indices, so the sorted order is
				// respected.
				int row = e.getY()/jtResumen.getRowHeight();
				// getColumnIndexAtX returns the view position. Header reordering is enabled, so
				// it is mapped to the model: model columns 0 and 2 stay clickable wherever they sit.
				int mc = jtResumen.convertColumnIndexToModel(column);
				if ((mc == 0 || mc == 2)){
					String texto = jtResumen.getValueAt(row,column).toString();
					final String txto = "Cargando Ficha " + texto;

					// For example "A&B Fondo" is stored as "A@B%20Fondo", while txto keeps the raw
					// text for the progress bar.
					if (texto.contains("&")){
	            		texto = texto.replace("&", "@");
	            	}
					if(texto.contains(" ")){
						texto = texto.replace(" ", "%20");
					}
					// The fund is passed to the ficha through this system property; it is set
					// before abrirFicha so it is in place when DefFichas is built on the worker
					// thread.
					System.setProperty("nemo.fondo", texto);
					// Only summary-table clicks set the MenuPuntero pointers; the other tables
					// leave them as they were.
					MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
					// Setea el puntero para el menu izquierdo
					MenuPuntero.puntero_menu_hijo = texto;
					abrirFicha(txto);
				}
            }
            // The ranking tables link through model column 0 only.
            if(source == jtC02){
	            TableColumnModel colModel = jtC02.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				int row = e.getY()/jtC02.getRowHeight();
				if (jtC02.convertColumnIndexToModel(column) == 0){
					String texto = jtC02.getValueAt(row,column).toString();
					final String txto = "Cargando Ficha " + texto;

					if (texto.contains("&")){
	            		texto = texto.replace("&", "@");
	            	}
					if(texto.contains(" ")){
						texto = texto.replace(" ", "%20");
					}
					System.setProperty("nemo.fondo", texto);
					abrirFicha(txto);
				}
						
            }
            if(source == jtC03){
				TableColumnModel colModel = jtC03.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				int row = e.getY()/jtC03.getRowHeight();
				if (jtC03.convertColumnIndexToModel(column) == 0){
					String texto = jtC03.getValueAt(row,column).toString();
					final String txto = "Cargando Ficha " + texto;
					if (texto.contains("&")){
	            		texto = texto.replace("&", "@");
	            	}
					if(texto.contains(" ")){
						texto = texto.replace(" ", "%20");
					}
					System.setProperty("nemo.fondo", texto);
					abrirFicha(txto);
            	}
			}
			// The search table links through model column 1, matching the hand-cursor rule in
			// mouseMot.
			if(source == jt00){
				TableColumnModel colModel = jt00.getColumnModel();
				int column = colModel.getColumnIndexAtX(e.getX());
				int row = e.getY()/jt00.getRowHeight();
				if (jt00.convertColumnIndexToModel(column) == 1){
					String texto = jt00.getValueAt(row,column).toString();
					final String txto = "Cargando Ficha " + texto;
					if (texto.contains("&")){
	            		texto = texto.replace("&", "@");
	            	}
					if(texto.contains(" ")){
						texto = texto.replace(" ", "%20");
					}
					System.setProperty("nemo.fondo", texto);
					abrirFicha(txto);
				}
			}
		}
	};
    
	/**
	 * Opens the ficha at rutaFicha in the bottom panel of PanelCentral.jSpI, for the four tables
	 * handled by mlLinkFicha; txto is the progress bar text.
	 */
	void abrirFicha(final String txto) {
		// A local final copy lets the inner tasks close the bar they started even if a later
		// search or ficha reassigns the shared barra field.
		final Barra barraFicha = new Barra();
		barra = barraFicha;
		Runnable miRunnable = new Runnable(){
			public void run(){
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						try{
							barraFicha.iniciar(txto);
						}catch(Exception e){
							System.out.println(e);
						}
					}
				});
				try{
					// DefFichas is constructed on the worker thread; only the swap into the split
					// pane runs on the event thread.
					final DefFichas pNuevo = new DefFichas(rutaFicha);
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							try{
								// The bottom component of PanelCentral.jSpI is expected to be a
								// JPanel whose first child is the current ficha; that child is
								// disabled before everything is removed and the new ficha is
								// added.
								JPanel pFalso = (JPanel)PanelCentral.jSpI.getBottomComponent();
								JComponent pElim =(JComponent) pFalso.getComponent(0);
								pElim.setEnabled(false);
								pElim=null;
								pFalso.removeAll();
								pFalso.add(pNuevo);
								if(pFalso.getComponentCount()>1)pFalso.remove(1);
								pFalso.repaint();
								barraFicha.Cancelar();
							}catch(Exception e){
								System.out.println(e);
								barraFicha.Cancelar();
								JOptionPane.showMessageDialog(null, "No se pudo cargar la ficha", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
							}
						}
					});
				}catch(Exception e){
					System.out.println(e);
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							barraFicha.Cancelar();
							JOptionPane.showMessageDialog(null, "No se pudo cargar la ficha", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
			}
		};
		new Thread(miRunnable).start();
	}
    
    /**
     * Shows a hand cursor over the same columns that mlLinkFicha treats as links: model columns 0
     * and 2 for the summary, 1 for the search table, and 0 for every other table, which covers
     * jtC02 and jtC03.
     */
    MouseMotionListener mouseMot = new MouseMotionListener(){
		public void mouseDragged(MouseEvent e){}
		public void mouseMoved(MouseEvent e){
	        JTable tabla = (JTable)e.getSource(); //capturo evento
	        TableColumnModel colModel = tabla.getColumnModel();
			// The view column is converted to the model so dragged columns keep their cursor rule.
			int column = tabla.convertColumnIndexToModel(colModel.getColumnIndexAtX(e.getX()));
			if(tabla == jtResumen){
				if(column == 0 || column == 2){
					tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}else{
					tabla.setCursor(cursorAntiguo);
				}
			}else if(tabla == jt00){
				if(column == 1){
					tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}else{
					tabla.setCursor(cursorAntiguo);
				}
			}else{
				if(column == 0){
					tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}else{
					tabla.setCursor(cursorAntiguo);
				}
			}
		}
    };
    
	//************************  LEE XML y CREA DATOS *************************************
	
    public void llenaJpIzq01(List datos) {
    	String strRAdmin = "";
    	// Reset here because cargaLisFondo later reuses strRFondo as its base URL.
    	strRFondo = "";
    	Iterator i = datos.iterator();
    	while(i.hasNext()){	
    		Element e = (Element)i.next();
    		cargaImgGraf(e.getChildText("images"));
    		Element ele = e.getChild("administradora");
    		strRAdmin = ele.getAttributeValue("url");
    		ele = e.getChild("fondo");
    		strRFondo = ele.getAttributeValue("url");
    	}
    	
    	busXml = new BuscarXml();
    	Element raizAdmin = busXml.getXmlxRuta(strRAdmin);
    	Element raizFondo = busXml.getXmlxRuta(strRFondo);

    	List lAdm = raizAdmin.getChildren();
    	List lFdo = raizFondo.getChildren();
    	vNomAdmi = new Vector<String>(lAdm.size());
    	vCodAdmi = new Vector<String>(lAdm.size());
    	vNomFond = new Vector<String>(lFdo.size());
    	vCodFond = new Vector<String>(lFdo.size());
    	
		Iterator iA = lAdm.iterator();
    	while(iA.hasNext()){
    		Element eA = (Element)iA.next();
    		vNomAdmi.add(eA.getText()) ;
    		vCodAdmi.add(eA.getAttributeValue("valor"));
    		// The width of the last entry decides the combo width.
    		anchoAdmin = Integer.parseInt(eA.getAttributeValue("ancho"));
    	}

    	Iterator iF = lFdo.iterator();
    	while(iF.hasNext()){
    		Element eF = (Element)iF.next();
    		vNomFond.add(eF.getText());
    		vCodFond.add(eF.getAttributeValue("valor"));
    		anchoFondo = Integer.parseInt(eF.getAttributeValue("ancho"));
    	}
	}
	
	/**
	 * Only the last "resumenMensual" element is kept for the summary table.
	 */
	public void llenaJpIzq02(List datos) {	
		Iterator i = datos.iterator();
		while(i.hasNext()){	
			Element el = (Element)i.next();
			eJTResumen = el;		    
		}
	}
	
    public void llenaJpDer01(List datos) {
		Iterator it = datos.iterator();
		// Only the first "buscador" element is used; an empty list makes next() throw
		// NoSuchElementException.
		Element e = (Element)it.next();
		linkBuscFondo = e.getAttributeValue("link");
    }
		
	/**
	 * url_0 gives the option list, whose codes are in attribute "b", and url_1 gives the table
	 * shown at start, loaded here without a "?fondo=" parameter.
	 */
	public void llenaJpDer02(List datos) {
    	Iterator ite = datos.iterator();
    	Element ed = (Element)ite.next();
    	linkTipoFondo = ed.getAttributeValue("url_1");
    	linlListaTpoFondo = ed.getAttributeValue("url_0");
    	Element eLF = busXml.getXmlxRuta(linlListaTpoFondo);
    	List dat = eLF.getChildren();
    	vLisFondCod = new Vector<String>(dat.size());
    	vLisFondNom = new Vector<String>(dat.size());
		Iterator ir = dat.iterator();
		while(ir.hasNext()){
			Element ele = (Element)ir.next();
			vLisFondCod.add(ele.getAttributeValue("b")) ;
			vLisFondNom.add(ele.getText());
		}
    	eJT02 = busXml.getXmlxRuta(linkTipoFondo);
    }
	
	/**
	 * Same pattern as llenaJpDer02, but the option codes are read from the "valor" attribute.
	 */
	public void llenaJpDer03(List datos) {
    	Iterator ite = datos.iterator();
    	Element ed = (Element)ite.next();
    	linkXAdm = ed.getAttributeValue("url_1");
    	linlListaXAdm = ed.getAttributeValue("url_0");
    	Element eLF = busXml.getXmlxRuta(linlListaXAdm);
    	List dat = eLF.getChildren();
		Iterator it = dat.iterator();
    	vLisXAdmCod = new Vector<String>(dat.size());
    	vLisXAdmNom = new Vector<String>(dat.size());
		while(it.hasNext()){
			Element ele = (Element)it.next();
			vLisXAdmCod.add(ele.getAttributeValue("valor")) ;
			vLisXAdmNom.add(ele.getText());
		}
    	eJT03 = busXml.getXmlxRuta(linkXAdm);
	}
	
	/**
	 * Spaces become %20, so "img a.png" is requested as "img%20a.png". strImgGraf is updated
	 * before the URL is parsed; a malformed URL is ignored and leaves the previous image in place.
	 */
	public void cargaImgGraf(String rImg){

		strImgGraf = rImg.replace(" ", "%20");
		try {
			URL url = new URL(strImgGraf);
			imgGraf = new JLabel("", new ImageIcon(url), JLabel.CENTER);
			imgGraf.setMaximumSize(new Dimension(220,110));
			imgGraf.setMinimumSize(new Dimension(220,110));
			imgGraf.setPreferredSize(new Dimension(220,110));
			jpC01_01_3.removeAll();
			jpC01_01_3.add(imgGraf);
			jpC01_01_3.updateUI();
        } catch (MalformedURLException e) {
		}
	}
	
	/**
	 * Fetches the table for the chosen type on the calling thread, which is the event thread when
	 * reached from jbTpoF, and replaces jtC02 with a new TablaSorter. The listeners are attached
	 * again because they were bound to the old table.
	 */
	public void cargaTabTipF(String str) {
		String linkB = linkTipoFondo + "?fondo=" + str;
		jsDer02.getViewport().removeAll();
		eJT02 = busXml.getXmlxRuta(linkB);
		TablaSorter ts02 = new TablaSorter(eJT02);
		jtC02 = ts02;
		cTabla(jtC02, ts02.getColumData());
		jtC02.addMouseListener(mlLinkFicha);
		jtC02.addMouseMotionListener(mouseMot);
		jsDer02.getViewport().add(jtC02);
		jtC02.repaint();
		jtC02.updateUI();
		jsDer02.repaint();
		jsDer02.updateUI();
	}
	
	/**
	 * Same steps as cargaTabTipF, for the administrator table and jtC03.
	 */
	public void cargaTabAdmi(String str) {
		String linkB = linkXAdm + "?fondo=" + str;
		jsDer03.getViewport().removeAll();
		eJT03 = busXml.getXmlxRuta(linkB);
		TablaSorter  ts03 = new TablaSorter(eJT03);
		jtC03 = ts03;
		cTabla(jtC03, ts03.getColumData());
		jtC03.addMouseListener(mlLinkFicha);
		jtC03.addMouseMotionListener(mouseMot);
		jsDer03.getViewport().add(jtC03);
		jtC03.repaint();
		jsDer03.repaint();
		jtC03.updateUI();
		jsDer03.updateUI();
	}
	
	//*****************  DEFINICION DATA para JTABLE    *****************************************************************************************************
    DefaultTableModel tm00 = new DefaultTableModel() {
       	
    	public int getRowCount() { 
  	    	// Reports zero rows until the first search fills rows00.
  	    	return rows00 == null ? 0 : rows00.length; 
  	    }
    	
  	    public int getColumnCount() { 
  	    	// Reads cNames00, which generaTabBusq sets before any JTable is built on this model.
  	    	return cNames00.length; 
  	    }
  	    
  	    public String getColumnName(int column) { 
  	    	return cNames00[column].m_title; 
  	    }
  	    
  	    public boolean isCellEditable(int nRow, int nCol) { 
  	    	return false; 
  	    }
  	    
  	    public Object getValueAt(int nRow, int nCol) {
  	    	// Rows outside the current range return an empty string instead of indexing rows00.
  	    	if (nRow < 0 || nRow >= getRowCount()) return "";
  	    	return rows00[nRow][nCol];
  	    }
    };

//    *****************  DEFINICION DATA JTABLE      *****************************************************************************
	class TablaSorter extends JTable {
		Element root;
		ColumnData[] columnNames;
		public Object[][] rows;
		public Vector valor2;
		public Object[] tipo;
		public int ancho, alinear;
		
		public int m_sortCol = 0;
		public boolean m_sortAsc = true;
		
    	Barra barra;
    //LINK DE FICHA, "false" MIENTRAS NINGUNA COLUMNA TENGA LINK
    	String linkFicha = "false";
    	Cursor cursorAntiguo;
//      COLUMNAS CUYO COLOR DEPENDE DEL CAMPO VARIACION
    	public Object[] colorsi;
    	public String campoVar;
	
	// FLECHAS DE MOVIMIENTO
	    String sIconUp = "img/up.gif";
	    ImageIcon ICON_UP = null;
	    String sIconDown = "img/down.gif";
	    ImageIcon ICON_DOWN = null;
	    String sIconBlank = "img/spacer.gif";
	    ImageIcon ICON_BLANK = null;

	    public Object[] nombColor;
    	
		/**
		 * Columns are read before rows because generaRows sizes its rows by valor2 and reads tipo
		 * and nombColor; the model and sorter are attached only after both arrays exist.
		 */
		public TablaSorter( Element r ) {
			root = r;
			generaColumn(root.getChildren("header"));
			generaRows(root.getChildren("col"));
			// These assignments go to the enclosing panel's fields, which cTabla then applies.
			cFondo = CaractData.getColor("fondo");
			cGrid = CaractData.getColor("grid");
			fFuente = CaractData.getFuente();
			setModel(new MyTableModel());
            
			// The row sorter makes header clicks sort the view; the comparators set below decide
			// the order for each column type.
			final TableRowSorter<TableModel> sorter =new TableRowSorter<TableModel>(getModel());
			setRowSorter(sorter);
			setComparador(sorter);
		}
		
		public ColumnData[]  getColumData(){
			return columnNames;
		}

    	/**
    	 * Picks a comparator from each column's tipo: "color" columns sort like "double", and
    	 * "string2" sorts like "string". Any other type keeps the sorter's default comparator.
    	 */
    	public final void setComparador(TableRowSorter sorter){
    		for(int i=0; i < this.tipo.length; i++){
    			if(tipo[i].equals("date")){
            		sorter.setComparator(i, new DateComparator());
    			}
    			if(tipo[i].equals("hora")){
    				sorter.setComparator(i, new HrsComparator());
    			}
    			if(tipo[i].equals("datehora")){
    				sorter.setComparator(i, new DateHoraComparator());

    			}
    			if(tipo[i].equals("double")){
    				sorter.setComparator(i, new DoubleComparator());

    			}
    			if(tipo[i].equals("color")){
    				sorter.setComparator(i, new DoubleComparator());

    			}
    			if(tipo[i].equals("string")){
    				sorter.setComparator(i, new StringComparator());

    			}
    			if(tipo[i].equals("string2")){
    				sorter.setComparator(i, new StringComparator());

    			}
    		}
    	}
    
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
			
			public Class getColumnClass(int c) {
        		// The class of each column is taken from its cell in row 0.
        		return getValueAt(0, c).getClass();
			}
			
			public boolean isCellEditable(int row, int col) { 
				return false; 
			}
			
			/**
			 * Cells can still be replaced through code even though isCellEditable blocks user
			 * edits; fireTableCellUpdated repaints the changed cell.
			 */
			public void setValueAt(Object value, int row, int col) {
				rows[row][col] = value;
				fireTableCellUpdated(row, col);
			}
		}
    	
    	/**
    	 * Reads each header child into the column arrays. A "color" attribute names the variation
    	 * field that drives that column's color; campoVar keeps the last such name, or "false"
    	 * when none is present. The last "link" attribute found is kept in linkFicha.
    	 */
    	public final void generaColumn( List encab ){
    		campoVar = "false";
    		Iterator i = encab.iterator();
			while(i.hasNext()){//ciclo para leer header
				Element e = ( Element )i.next();
			    List titulos = e.getChildren();
				Iterator t = titulos.iterator();
			    columnNames = new ColumnData[ titulos.size() ];
			    valor2 = new Vector(titulos.size());
			    tipo = new String[titulos.size()];
			    colorsi = new String[titulos.size()];
			    nombColor = new String[titulos.size()];
			    int cont = 0;
			    while(t.hasNext()){
			    	Element lista = (Element)t.next();
			    	nombColor[cont] = lista.getText();
		            ancho = Integer.parseInt(lista.getAttribute("width").getValue());
					alinear = Integer.parseInt(lista.getAttribute("align").getValue());
					columnNames[ cont ] = new ColumnData( lista.getAttribute("nombre").getValue(), ancho, alinear );
					valor2.addElement(lista.getText());
					tipo[cont] = lista.getAttribute("tipo").getValue();
					if(lista.getAttributeValue("color") != null){
						colorsi[cont]=lista.getAttributeValue("color");
						campoVar = lista.getAttributeValue("color");
					}else{
						// The text "null" is stored so the equals test in generaRows never meets a
						// null entry.
						colorsi[cont]="null";
					}
				    if(lista.getAttributeValue("link") != null){
					   	linkFicha = lista.getAttributeValue("link");
				    }
					cont++;
			    }
			}
    	}
    	
	    /**
	     * A change of 1 gives the up arrow, 2 the down arrow, and any other value the blank icon.
	     */
	    public ImageIcon getIcon(double change){
	        return (change == 1)?ICON_UP:
	      	   	(change == 2)?ICON_DOWN:ICON_BLANK;
	    }

    	/**
    	 * Builds one row per "col" element, coloring each cell by its column type, then recolors
    	 * the columns tied to the variation field. colorVar is declared outside the loop, so a row
    	 * without a matching "color" cell keeps the color of the previous row.
    	 */
    	public final void generaRows( List det ){
	    	Iterator d = det.iterator();
	    	int g = 0;
	    	Color colorVar = new Color(1);
	        rows = new Object[det.size()][valor2.size()];
    		while (d.hasNext()) {
			    Element col = (Element)d.next();
			    List detal = col.getChildren();
			    Iterator r = detal.iterator();
			    int s = 0;
			    while (r.hasNext()) {
			    	Element row = (Element)r.next();
                    if(tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double")){
                    	rows[g][s] = new ColorData(row.getText(), cString);
                    }
                    if(tipo[s].equals("string2") ){
                    	rows[g][s] = new ColorData(row.getText(), cString2);
                    }
                    if(tipo[s].equals("color")){
	                    ColorData cdp =  new ColorData(row.getText(), cVarPos, cVarNeg, cString, true);
		                rows[g][s] = cdp;
		                // The "color" column whose header text equals campoVar supplies the
		                // variation color for this row.
		                if(nombColor[s].equals(campoVar)){
		                	colorVar = cdp.m_color;
		                }
                    }
                    s++;
			    }
			    // Las columnas ligadas al campo variacion toman su color
			    for(int i=0; i<colorsi.length; i++){
		            // Every column whose "color" attribute equals campoVar is rebuilt with its
		            // text and colorVar. For example, if column "VAR" gives a cell color X, each
		            // column marked color="VAR" is shown in X. The cell being rebuilt must not be
		            // null.
		            if(colorsi[i].equals(campoVar)){
				    	rows[g][i] = new ColorData(rows[g][i].toString(), colorVar);
		            }
			    }
			    g++;
			}
    	}
	}

}
