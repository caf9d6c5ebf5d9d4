package PortFolio.Tabs;

import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Element;

/** Clase que obtiene la valorizacion del portfolio, de un W.S.
 * para luego presentar los datos en una pantalla.
 */
public class ValorizacionPortfolio extends JPanel {

	/**
	 * Timer period in milliseconds: 10000 ms, so RemindTask ticks every 10 seconds.
	 */
	private final int TEN_SECONDS = 10000;
	/**
	 * Ruta donde obtiene los datos en xml, de la valorizacion.
	 */
	String rutaXml;
	String nomPort;
	final String TIT_SUP = " Nombre del PortFolio : ";
	final Font Font_Tit = new Font( "SansSerif", Font.BOLD, 11 );
	final Color Color_Tit = new Color( 0, 0, 128 );
	/**
	 *Contiene a pSuper y pInf
	 */
	JPanel Panel;
	/**
	 * Contiene tabla1.
	 */
	JPanel pSuper;
	/**
	 * Contiene tabla2.
	 */
	JPanel pInf;
	/**
	 * Es un borde para el panel.
	 */
	TitledBorder tBorder;
	/**
	 * Tabla superior.
	 */
	JTable tabla1;
	/**
	 * Tabla inferior.
	 */
	JTable tabla2;
	/**
	 * JScrollPane que va a contener todos los componentes.
	 */
	JScrollPane sPCentral;
	/**
	 * JScrollPane que va a contener la tabla1.
	 */
	JScrollPane sPane1;
	/**
	 * JScrollPane que va a contener la tabla2.
	 */
	JScrollPane sPane2;
	/**
	 * BuscarXml
	 */
	BuscarXml buscar;
	/**
	 * Color
	 */
	Color cFondo;
	/**
	 * Color
	 */
	Color cGrid;
	/**
	 * Font
	 */
	Font fFuente;
	/**
	 * Color
	 */
	Color cStr, cStr2;
	/**
	 * Color
	 */
	Color cVarPos;
	/**
	 * Color
	 */
	Color cVarNeg;
	/**
	 * Elemento raiz de donde se generan las tablas
	 */
	Element raiz;
	/**
	 * Definicion de los datos
	 */
	CaractData cData;
	/**
	 * Edita las columnas de la tabla1.
	 */
	ColumnData colTab1[];
	/**
	 * Edita las columnas de la tabla2.
	 */
	ColumnData colTab2[];
	/**
	 * Edita las filas de la tabla1.
	 */
	Object rowsTab1[][];
	/**
	 * Edita las filas de la tabla2.
	 */
	Object rowsTab2[][];
	/**
	 * Ticks left before the next reload. With a start of 5 and 10 s ticks, the first reload comes
	 * at tick 5 (50 s) and then every 6 ticks (60 s), because the reload tick itself resets the
	 * count to 5.
	 */
	int delta = 5;

	/**
	 * Created with the field initializers, before the constructor body runs. RemindTask therefore
	 * runs on this Timer's own thread, not on the Swing event thread.
	 */
	Timer timer = new Timer();
	/**
	 * Clase que expande la clase abstracta TimerTask con la que genera la monitorizacion.
	 */
	class RemindTask extends TimerTask {

		/** 
		 * Metodo principal de PortFolio el cual va a llamar el leeTabla 
		 * para el llamado al W.S y generacion del xml.
		 */
		public void run() {
			if (delta == 0) {
				leeTabla();
				delta = 5;
			}else{
				delta--;
			}
		}

		/** 
		 * Metodo que llama la creacion del xml con los datos de la 
		 * valorizacion del portfolio, a partir de un servicio web.
		 */
		void leeTabla(){
			// Fetches the whole document again. Only the table data is replaced: the colours and
			// font read in jbInit are kept, so changes to colorData only show in a new panel.
			buscar = new BuscarXml();
			final Element r = buscar.getXmlxRuta(rutaXml);
			// The tables are refilled on the event thread; a failed fetch is printed and leaves them
			// and the timer as they were.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						DatosTab1(r.getChild("tabla1"));
						DatosTab2(r.getChild("tabla2"));
					} catch (Exception e) {
						System.out.println(e);
					}
					// The models read colTab and rowsTab on every call; the change events make the tables
					// take the new row counts as well as the new values.
					((DefaultTableModel) TablaModel1).fireTableDataChanged();
					((DefaultTableModel) TablaModel2).fireTableDataChanged();
				}
			});
		}
	}

	String user;
	String ses;
	String id;
	/**
	 * Agrega parametros a la ruta obtenida desde los parametros de configuracion
	 * para obtener la respuesta adecuada del W.S.
	 * @param rta ruta con la que genera el xml.
	 * @return ruta con la que genera el xml + los parametros necesarios.
	 */
	public final String setValues(String rta) {
		// Title shown in the border. When a property is missing, string concatenation writes
		// "null" in its place.
		nomPort = System.getProperty("Portfolio");

		user = System.getProperty("jnlp.usuario");
		ses = System.getProperty("jnlp.sesion");
		id = System.getProperty("idPortfolio");
		// Joins the three values with "$$". For example, u1, s1 and 7 give
		// "?parametros=u1$$s1$$7".
		rta = rta + "?parametros=" + user + "$$" + ses + "$$" + id;
		return rta;
	}

	/** Constructor de la clase con el parametro Ruta con la que va a generar el xml.
	 * @param ruta Ruta que tiene la direccion del WS.
	 */
	public ValorizacionPortfolio( String ruta) {
		rutaXml = setValues(ruta);
		try {
			jbInit();
		}
		catch( Exception e ) {
			// If jbInit throws, the error is printed and rethrown, so a partly built panel is not
			// returned.
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}

	/*
     *Generador de la pagina
     *una vez creado los componentes se agregan para crear la pagina
	 */
	private void jbInit() throws Exception {
		buscar = new BuscarXml();
		pSuper = new JPanel();
		Panel = new JPanel();
		pInf = new JPanel();

		raiz =  buscar.getXmlxRuta(rutaXml);
		// The colours and font below are read once, from the first fetch of the document.
		cData = new CaractData(raiz.getChildText("colorData"));
		cStr = CaractData.getColor("string");
		cStr2 = CaractData.getColor("string2");
		cVarPos = CaractData.getColor("varPos");
		cVarNeg = CaractData.getColor("varNeg");
		cFondo = CaractData.getColor("fondo");
		cGrid = CaractData.getColor("grid");
		fFuente = CaractData.getFuente();

		// These calls must come before the JTables are created. The models read colTab1 and
		// colTab2, which stay null until these calls fill them.
		DatosTab1(raiz.getChild("tabla1"));
		DatosTab2(raiz.getChild("tabla2"));

		tabla1 = new JTable(TablaModel1);
		tabla2 = new JTable(TablaModel2);

		sPane1 = new JScrollPane();
		sPane2 = new JScrollPane();
		sPCentral = new JScrollPane();


		for (int k = 0; k < colTab1.length; k++) {
			TableColumnModel columnModel = tabla1.getColumnModel();
			TableColumn column = columnModel.getColumn(k);
			DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
			renderer.setHorizontalAlignment(colTab1[k].m_alignment);
			column.setCellRenderer( (ColorTableCellRenderer) renderer);
			// Setting the same minimum and maximum pins each column to its configured width.
			column.setMaxWidth(colTab1[k].m_width);
			column.setMinWidth(colTab1[k].m_width);
		}
		tabla1.setFont(fFuente);
		tabla1.setBackground(cFondo);
		// The selection colour matches the background, so selected rows look the same as other
		// rows.
		tabla1.setSelectionBackground(cFondo);
		tabla1.setGridColor(cGrid);
		sPane1.getViewport().setBackground(cFondo);

		tabla1.getTableHeader().setFont(fFuente.deriveFont(Font.BOLD));

		tabla1.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);

		for (int k = 0; k < colTab2.length; k++) {
			TableColumnModel columnModel = tabla2.getColumnModel();
			TableColumn column = columnModel.getColumn(k);
			DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
			renderer.setHorizontalAlignment(colTab2[k].m_alignment);
			column.setCellRenderer( (ColorTableCellRenderer) renderer);
			column.setMaxWidth(colTab2[k].m_width);
			column.setMinWidth(colTab2[k].m_width);
		}
		tabla2.setFont(fFuente);
		tabla2.setBackground(cFondo);
		tabla2.setSelectionBackground(cFondo);
		tabla2.setGridColor(cGrid);
		tabla2.getTableHeader().setFont(fFuente.deriveFont(Font.BOLD));
		tabla2.getTableHeader().setPreferredSize(new Dimension(560, 20));

		sPane2.getViewport().setBackground(cFondo);
		
		
		tBorder = new TitledBorder(TIT_SUP + nomPort);
		Panel.setBorder(tBorder);
		tBorder.setTitleColor(Color_Tit);
		tBorder.setTitleFont(Font_Tit);
		tBorder.setBorder(BorderFactory.
				createLineBorder(new Color(176, 196, 222), 3));

		sPane1.getViewport().add(tabla1);
		sPane2.getViewport().add(tabla2);

		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		pSuper.setLayout(new BoxLayout(pSuper, BoxLayout.X_AXIS));
		pSuper.add(sPane1);
		pInf.add(sPane2);
		Panel.add(pSuper);
		Panel.add(pInf);

		pSuper.setPreferredSize(new Dimension(560, 250));
		pSuper.setMaximumSize(new Dimension(560, 250));
		pSuper.setMinimumSize(new Dimension(560, 250));
		
		pInf.setPreferredSize(new Dimension(600, 44));
		pInf.setMaximumSize(new Dimension(600, 44));
		
		sPane1.setPreferredSize(new Dimension(560, 230));
		sPane1.setMaximumSize(new Dimension(560, 230));
		
		sPane2.setPreferredSize(new Dimension(560, 44));
		sPane2.setMaximumSize(new Dimension(560, 44));
		Panel.setMaximumSize(new Dimension(600, 330));
		Panel.setPreferredSize(new Dimension(600, 330));

		sPCentral.getViewport().add(Panel);

		this.setLayout(new GridLayout());
		this.add(sPCentral);

		this.setMaximumSize(new Dimension(650, 330));
		this.setPreferredSize(new Dimension(650, 330));

		// Cancelling the timer when the panel is disabled stops the refreshes. A cancelled
		// java.util.Timer cannot be scheduled again, so re-enabling the panel does not restart
		// them.
		this.addPropertyChangeListener(pcl);
		
		// The first tick runs at once but only decrements delta. The first tables come from
		// jbInit.
		timer.scheduleAtFixedRate(new RemindTask(),
	                0,        //initial delay
	                TEN_SECONDS);  //subsequent rate
	}

	PropertyChangeListener pcl = new PropertyChangeListener(){

		public void propertyChange(PropertyChangeEvent evt) {

			JPanel jp = (JPanel)evt.getSource();

			// JComponent.setEnabled fires an "enabled" property change. Any property change
			// received while the panel is disabled stops the timer.
			if (!jp.isEnabled()) {
				timer.cancel();
			}
		}
	};

	TableModel TablaModel1 =  new DefaultTableModel() {
		public String getColumnName( int column ) { return colTab1[column].m_title; }
		public int getRowCount() { return rowsTab1 == null ? 0 : rowsTab1.length; }
		public int getColumnCount() { return colTab1.length; }
		public Object getValueAt( int row, int column ) {return rowsTab1[row][column]; }
		public boolean isCellEditable( int nRow, int nCol ) {return false;}
		// The class is taken from the cell in row 0, so at least one row and a non-null first cell
		// are needed. An empty "color" cell gives String rather than ColorData.
		public Class getColumnClass( int column ) {
			return getValueAt( 0, column ).getClass();
		}
	};

	TableModel TablaModel2 =  new DefaultTableModel() {
		public String getColumnName( int column ) { return colTab2[column].m_title; }
		public int getRowCount() { return rowsTab2 == null ? 0 : rowsTab2.length; }
		public int getColumnCount() { return colTab2.length; }
		public Object getValueAt( int row, int column ) {return rowsTab2[row][column]; }
		public boolean isCellEditable( int nRow, int nCol ) {return false;}
		public Class getColumnClass( int column ) {
			return getValueAt( 0, column ).getClass();
		}
	};

	/** Metodo para el manejo de la tabla superior con los datos obtenidos del xml.
	 * @param root Elemento raiz sobre el cual se define la tabla a generar.
	 */
	public void DatosTab1(Element root){
		String tipo[]=new String[0];

		// If there are several "header" elements, the last one sets the columns. With none,
		// colTab1 keeps its earlier value, so the first load needs a header.
		List encab = root.getChildren("header");
		List det = root.getChildren("col");
		Iterator i = encab.iterator();
		while (i.hasNext()) {
			Element e = (Element) i.next();
			List titulos =  e.getChildren("celda");
			Iterator t = titulos.iterator();
			colTab1 = new ColumnData[titulos.size()];
			Vector valor = new Vector( titulos.size() );
			tipo = new String[titulos.size()];
			int cont = 0;

			while (t.hasNext()){
				Element lista = (Element) t.next();
				int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
				int alinear = Integer.parseInt(lista.getAttribute("align").getValue());
				colTab1[cont] = new ColumnData(lista.getAttribute("nombre").getValue(),ancho,alinear);
				valor.addElement(lista.getText());
				tipo[cont] = lista.getAttribute("tipo").getValue();
				cont++;
			}
		}

		Iterator d = det.iterator();
		int g = 0;
		// Each "col" element is one table row. Its children fill the cells in header order, so it
		// must not have more children than the header has cells.
		rowsTab1 = new Object[det.size()][colTab1.length];
		while(d.hasNext()){
			Element col = (Element) d.next();
			List detal = col.getChildren();
			Iterator r = detal.iterator();
			int s = 0;
			while(r.hasNext()){
				Element row = (Element) r.next();
				// Types other than string, string2 and color leave the cell null.
				if (tipo[s].equals("string"))
					rowsTab1[g][s]=new ColorData(row.getText(),cStr);
				if (tipo[s].equals("string2"))
					rowsTab1[g][s]=new ColorData(row.getText(),cStr2);
				if (tipo[s].equals("color")){
					// An empty value is stored as a plain "" instead of a ColorData.
					if (!row.getText().equals("")){
						rowsTab1[g][s]=new ColorData(row.getText(),cVarPos,cVarNeg,cStr,true);
					}else rowsTab1[g][s]="";
				}
				s++;
			}
			g++;
		}
	}

	/** Metodo para el manejo de la tabla inferior con los datos obtenidos del xml.
	 * @param root Elemento raiz sobre el cual se define la tabla a generar.
	 */
	public void DatosTab2(Element root){
		// Same rules as DatosTab1, applied to tabla2's fields.
		String tipo[]=new String[0];
		List encab = root.getChildren("header");
		List det = root.getChildren("col");
		Iterator i = encab.iterator();
		while (i.hasNext()) {
			Element e = (Element) i.next();
			List titulos =  e.getChildren("celda");
			Iterator t = titulos.iterator();
			colTab2 = new ColumnData[titulos.size()];
			Vector valor = new Vector( titulos.size() );
			tipo = new String[titulos.size()];
			int cont = 0;

			while (t.hasNext()){
				Element lista = (Element) t.next();
				int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
				int alinear = Integer.parseInt(lista.getAttribute("align").getValue());
				colTab2[cont] = new ColumnData(lista.getAttribute("nombre").getValue(),ancho,alinear);
				valor.addElement(lista.getText());
				tipo[cont] = lista.getAttribute("tipo").getValue();
				cont++;
			}
		}

		Iterator d = det.iterator();
		int g = 0;
		rowsTab2 = new Object[det.size()][colTab2.length];
		while(d.hasNext()){
			Element col = (Element) d.next();
			List detal = col.getChildren();
			Iterator r = detal.iterator();
			int s = 0;
			while(r.hasNext()){
				Element row = (Element) r.next();
				if (tipo[s].equals("string"))
					rowsTab2[g][s]=new ColorData(row.getText(),cStr);
				if (tipo[s].equals("string2"))
					rowsTab2[g][s]=new ColorData(row.getText(),cStr2);
				if (tipo[s].equals("color")){
					if (!row.getText().equals("")){
						rowsTab2[g][s]=new ColorData(row.getText(),cVarPos,cVarNeg,cStr,true);
					}else rowsTab2[g][s]="";
				}
				s++;
			}
			g++;
		}
	}

}
