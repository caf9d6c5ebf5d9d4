/*
 * Shows a portfolio's holdings in one table, where the user types a dividend per row and clicks
 * that row's button to send it, and its statement ("cartola") in a second table, where each row
 * has a button to reverse it. Everything comes from one XML document, fetched through BuscarXml
 * from a URL whose query carries the user, session and portfolio id read from system properties.
 * DatosDividendo and DatosReversar parse that XML into the column and row arrays that the two
 * anonymous table models read directly, so parsing must happen before a JTable is built on a
 * model. Both actions call their URL on a worker thread while a progress bar runs, then reload
 * both tables on the event thread through actualizaDividendo. A reload also happens whenever any
 * bound property of the panel changes while the panel is disabled.
 */
package PortFolio.Tabs;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Element;

public class DividendoPortfolio extends JPanel {
	final String titBarra = "Actualizando Dividendo";
	String rutaXml,nomPort;
	final String TIT_SUP=" Nombre del PortFolio : ";
	final String TIT_INF=" Cartola ";
	String Tit_But1="";
	final String msnSave3="¿Esta seguro de reversar el Simbolo ' ";
	final String msnSave1="¿Esta seguro del dividendo pagado por ' ";
	final String msnSave2=" ' ?";
	final String msn_val1 = "Debe ingresar dividendo : ";
	final Font Font_Tit=new Font("SansSerif",Font.BOLD,11);
	final Font Font_SubTit=new Font("SansSerif",Font.BOLD,10);
	final Color Color_Tit=new Color(0,0,128);
	final Dimension dButton=new Dimension(85,14);
	String Tit_But2="";
	JPanel Panel,pSuper;
	TitledBorder tBorder;
	BuscarXml buscar;
	Element raiz;
	JScrollPane sPCentral;
	JPanel pInf;
	JScrollPane sPane,sPane0;
	Color cFondo;
	ColumnData[] colNameCart,colNameDiv;
	Object[][] rowsCart,rowsDiv;
	JTable tReversar,tDividendo;
	CaractData cData;
	Color cGrid;
	Font fFuente;
	String user,ses,id,linkDiv,linkRevers;
	Color cString,cString2;
	Color cVarPos,cVarNeg;
	Barra barra;
	volatile boolean enviando;
	Cursor cursorA;
	/**
	 * Turns a decimal comma into a dot before the value goes into a URL, e.g. "3,5" becomes "3.5";
	 * the dividend editor only lets a comma through as separator.
	 */
	public String replace(String v){
		return v.replace(',', '.');
	}
	/**
	 * Besides building the URL, it stores user and ses in fields that enviar and reversar reuse
	 * later, so it must run first. With rta "R", user "u", session "s" and id "7", the result is
	 * "R?parametros=u$$s$$7".
	 */
	public final String setValues(String rta) {
		nomPort = System.getProperty("Portfolio");
		user = System.getProperty("jnlp.usuario");
		ses = System.getProperty("jnlp.sesion");
		id= System.getProperty("idPortfolio");
		rta = rta 	+ "?parametros=" +user+"$$" + ses+"$$" + id;
		return rta;

	}
	/**
	 * Appends user, session, the row's item (column 0) and the dividend with its comma turned to a
	 * dot to linkDiv, e.g. item "12" and div "3,5" give "?parametros=u$$s$$12$$3.5". The returned
	 * XML is discarded; the caller reloads afterwards to show the result.
	 */
	public void enviar(String item,String div) {
		String link=linkDiv;
		link=link+ "?parametros="+user+"$$" + ses+"$$" + item+"$$" + replace(div);
		buscar.getXmlxRuta(link);
	}
	/**
	 * Same pattern as enviar, but against linkRevers and with only the item as the third
	 * parameter.
	 */
	public void reversar(String item) {
		String link=linkRevers;
		link=link + "?parametros="+user+"$$" + ses+"$$" + item;
		buscar.getXmlxRuta(link);
	}
	/**
	 * Fetches rutaXml again and replaces both sets of row and column arrays. It then notifies each
	 * model, and caractTabla re-applies renderers, widths and the editor from the freshly parsed
	 * column data. It touches Swing components, so callers run it on the event thread.
	 */
	public void actualizaDividendo() {
		Element raiz1=buscar.getXmlxRuta(rutaXml);
		DatosDividendo(raiz1.getChild("acciones"));
		((DefaultTableModel)TabModDiv).fireTableDataChanged();
		tDividendo.repaint();
		DatosReversar(raiz1.getChild("cartola"));
		((DefaultTableModel)TablaMCart).fireTableDataChanged();
		tReversar.repaint();
		caractTabla();
	}
	/**
	 * Widths are fixed by setting min and max to the same value from the XML header. Column 4 gets
	 * no renderer here, so it keeps the table's default for its class; for a JButton column that
	 * is the JTablaButtonRenderer installed in jbInit.
	 */
	public void caractTabla(){
		for (int k=0;k<colNameDiv.length;k++){
			TableColumnModel columnModel = tDividendo.getColumnModel();

			TableColumn column=columnModel.getColumn(k);
			DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
			DefaultTableCellRenderer rend2 = new DefaultTableCellRenderer();
			rend2.setHorizontalAlignment(colNameDiv[k].m_alignment);
			renderer.setHorizontalAlignment(colNameDiv[k].m_alignment);
			// Column 3 is the editable dividend column; it gets a plain renderer with only the
			// alignment, while the other non-button columns use the colour-aware renderer.
			if (k!=3&&k!=4) column.setCellRenderer((ColorTableCellRenderer)renderer);
			else if (k!=4) column.setCellRenderer(rend2);
			column.setMaxWidth(colNameDiv[k].m_width);
			column.setMinWidth(colNameDiv[k].m_width);

			// Installs the comma-accepting numeric editor on column 3, the only column TabModDiv
			// reports as editable; this call runs on every pass of the loop.
			columnModel.getColumn(3).setCellEditor(new MyCellEditor(true));
		}

		tDividendo.setIntercellSpacing(new Dimension(3,3));
		tDividendo.setFont(fFuente);
		tDividendo.setBackground(cFondo);
		tDividendo.setSelectionBackground(cFondo);
		tDividendo.setGridColor(cGrid);
		Font boldFont = fFuente.deriveFont(Font.BOLD);
		tDividendo.getTableHeader().setFont(boldFont);
		tDividendo.setEditingColumn(3);

		for (int k=0;k<colNameCart.length;k++){

			TableColumnModel columnModel = tReversar.getColumnModel();
			TableColumn column=columnModel.getColumn(k);
			DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
			renderer.setHorizontalAlignment(colNameCart[k].m_alignment);

			// Column 4 is skipped so the reverse button keeps the JButton default renderer.
			if (k!=4) column.setCellRenderer((ColorTableCellRenderer)renderer);
			column.setMaxWidth(colNameCart[k].m_width);
			column.setMinWidth(colNameCart[k].m_width);
		}

		tReversar.setIntercellSpacing(new Dimension(3,3));
		tReversar.setFont(fFuente);
		tReversar.setBackground(cFondo);
		tReversar.setSelectionBackground(cFondo);
		tReversar.setGridColor(cGrid);
		tReversar.getTableHeader().setFont(boldFont);

	}




	/**
	 * setValues has to run before jbInit, because jbInit fetches rutaXml. Any failure during
	 * construction is printed and rethrown unchecked.
	 */
	public DividendoPortfolio(String ruta) {
		rutaXml=setValues(ruta);
		nomPort = System.getProperty("Portfolio");

		try {
			jbInit();
		} catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The XML is fetched once here and supplies the two action URLs ("enviar", "revertir"), the
	 * colour and font settings, and both tables' data.
	 */
	private void jbInit() throws Exception {
		buscar=new BuscarXml();
		raiz = buscar.getXmlxRuta(rutaXml);

		linkDiv=raiz.getChildText("enviar");
		linkRevers=raiz.getChildText("revertir");
		pSuper = new JPanel();
		Panel = new JPanel();
		pInf = new JPanel();
		sPCentral = new JScrollPane();
		cData=new CaractData(raiz.getChildText("colorData"));
		barra = new Barra();
		cFondo = cData.getColor("fondo");
		cGrid = cData.getColor("grid");
		fFuente = cData.getFuente();
		cString = cData.getColor("string");
		cString2= cData.getColor("string2");
		cVarPos =cData.getColor("varPos");
		cVarNeg = cData.getColor("varNeg");

		// Parsing has to come before new JTable, because the models take their column count and
		// names from colNameDiv and colNameCart.
		DatosDividendo(raiz.getChild("acciones"));
		tDividendo=new JTable(TabModDiv);
		cursorA=tDividendo.getCursor()  ;
		// Wraps the table's existing JButton renderer. This only takes effect for button columns
		// because getColumnClass reports the class of row 0's value, a JButton there.
		tDividendo.setDefaultRenderer(JButton.class ,new JTablaButtonRenderer(tDividendo.getDefaultRenderer(JButton.class)));
		// The dividend table uses the listener that checks the typed amount, while the cartola
		// table uses the one that asks for confirmation.
		tDividendo.addMouseListener(new JTableTextMouseListener(tDividendo));
		DatosReversar(raiz.getChild("cartola"));
		tReversar = new JTable(TablaMCart);
		tReversar.setDefaultRenderer(JButton.class ,new JTablaButtonRenderer(tReversar.getDefaultRenderer(JButton.class)));
		tReversar.addMouseListener(new JTableButtonMouseListener(tReversar));
		caractTabla();
		sPane0 = new JScrollPane();
		sPane = new JScrollPane();

		// The same TitledBorder variable is reused: the first border, with the portfolio name,
		// goes to the top panel, and the second, "Cartola", goes to the bottom one.
		tBorder= new TitledBorder(TIT_SUP+nomPort);

		pSuper.setBorder(tBorder);
		tBorder.setTitleColor(Color_Tit);
		tBorder.setTitleFont(Font_Tit);
		tBorder.setBorder(BorderFactory.createLineBorder(new Color(176, 196, 222), 3));
		tBorder= new TitledBorder(TIT_INF);
		tBorder.setTitleColor(Color_Tit);
		tBorder.setTitleFont(Font_Tit);
		tBorder.setBorder(BorderFactory.createLineBorder(new Color(176, 196, 222), 3));
		pInf.setBorder(tBorder);
		sPane0.getViewport().add(tDividendo);
		sPane.getViewport().add(tReversar);
		pSuper.add(sPane0);

		pInf.add(sPane);
		Panel.setLayout(new BoxLayout(Panel,BoxLayout.Y_AXIS));
		Panel.add(pSuper);
		Panel.add(pInf);
		sPane0.getViewport().setBackground(cFondo);
		sPane.getViewport().setBackground(cFondo);

		// Fixed sizes keep the BoxLayout from stretching the two sections vertically inside the
		// outer scroll pane.
		pSuper.setPreferredSize(new Dimension(600, 220));
		pSuper.setMaximumSize(new Dimension(600, 220));
		pSuper.setMinimumSize(new Dimension(600, 220));

		sPane0.setPreferredSize(new Dimension(400, 180));
		sPane0.setMaximumSize(new Dimension(400, 180));
		sPane0.setMinimumSize(new Dimension(400, 180));

		Panel.setMaximumSize(new Dimension(600, 520));
		Panel.setPreferredSize(new Dimension(600, 520));

		sPane.setPreferredSize(new Dimension(400, 180));
		sPane.setMaximumSize(new Dimension(400, 180));
		pInf.setPreferredSize(new Dimension(600, 230));
		pInf.setMaximumSize(new Dimension(600, 230));

		sPCentral.getViewport().add(Panel);
		this.setLayout(new GridLayout());
		this.add(sPCentral);

		setMaximumSize(new Dimension(650, 520));
		setPreferredSize(new Dimension(650, 520));
		// The listener receives every bound property change, not only "enabled".
		this.addPropertyChangeListener(pcl);

	}
	// A disabled panel signals that the data must be reloaded
	PropertyChangeListener pcl=new PropertyChangeListener(){
		// Runs only while the panel is disabled. Re-enabling it fires another change, but by then
		// isEnabled is true, so the reload does not repeat.
		public void propertyChange(PropertyChangeEvent evt) {
			JPanel jp=(JPanel)evt.getSource();
			if(!jp.isEnabled())	{
				actualizaDividendo();
				jp.setEnabled(true);
			}

		}

	};

	/**
	 * Each "header" element rebuilds colNameDiv and tipo from its "celda" children (width, align,
	 * nombre, tipo), so the last header wins. Each "col" element is one row, and its children map
	 * to columns by position, so a row must not have more children than the header has cells. A
	 * child whose type matches none of the branches leaves its cell null.
	 */
	public void DatosDividendo(Element root){
		String[] tipo = new String[0];
		List encab=root.getChildren("header");
		List  det=root.getChildren("col");
		Iterator i=encab.iterator();
		while (i.hasNext()){
			Element e=(Element)i.next();
			List titulos=e.getChildren("celda");
			Iterator t=titulos.iterator();
			colNameDiv =new ColumnData[titulos.size()];
			Vector valor=new Vector(titulos.size());
			tipo = new String[titulos.size()];
			int ancho;
			int alinear;
			int cont=0;
			while (t.hasNext()){
				Element lista=(Element)t.next();
				ancho=Integer.parseInt(lista.getAttribute("width").getValue());
				alinear=Integer.parseInt(lista.getAttribute("align").getValue());
				colNameDiv[cont]= new ColumnData(lista.getAttribute("nombre").getValue()	,ancho,alinear);
				valor.addElement(lista.getText());
				tipo[cont]=lista.getAttribute("tipo").getValue();
				// For the button column, the header name becomes the caption of every row's
				// button, and the header title is blanked.
				if (tipo[cont].equals("button1")) {
					Tit_But1=colNameDiv[cont].m_title;
					colNameDiv[cont].m_title="";
				}
				cont++;
			}
		}
		String valor;
		Iterator d=det.iterator();
		int g=0;
		rowsDiv=new Object[det.size()][colNameDiv.length];
		while (d.hasNext()){
			Element col=(Element)d.next();
			List detal=col.getChildren();
			Iterator r=detal.iterator();
			int s=0;
			while (r.hasNext()){
				Element row=(Element)r.next();
				valor="";
				// Column 1 ignores the XML text and shows the 1-based row number; for the third
				// row (g=2) it shows "3".
				if (s==1)valor=String.valueOf(g+1);
				else valor=row.getText();
				if (tipo[s].equals("string"))  	rowsDiv[g][s]=
					new ColorData(valor,cString);
				if (tipo[s].equals("string2"))  	rowsDiv[g][s]=
					new ColorData(valor,cString2);
				// A non-empty value becomes a ColorData that carries both the positive and
				// negative colours; an empty value becomes a plain "" so nothing is coloured.
				if (tipo[s].equals("color")){
					if (!row.getText().equals("")){
						rowsDiv[g][s]=
							new ColorData(valor,cVarPos, cVarNeg, cString,true);

					}
					else rowsDiv[g][s]="";
				}
				// Every row gets its own JButton instance; the mouse listener recognises the
				// button column by this type.
				if (tipo[s].equals("button1"))  	rowsDiv[g][s]=
					new JButton(Tit_But1);
				if (tipo[s].equals("text"))  	rowsDiv[g][s]=
					valor;
				s++;
			}	g++;
		}
	}
	/**
	 * Same parsing scheme as DatosDividendo, but for the cartola. There is no row-number
	 * substitution and no "text" type, and the button column uses button2.
	 */
	public void DatosReversar(Element root){
		String[] tipo = new String[0];
		List encab=root.getChildren("header");
		List  det=root.getChildren("col");
		Iterator i=encab.iterator();
		while (i.hasNext()){
			Element e=(Element)i.next();
			List titulos=e.getChildren("celda");
			Iterator t=titulos.iterator();
			colNameCart =new ColumnData[titulos.size()];
			Vector valor=new Vector(titulos.size());
			tipo = new String[titulos.size()];
			int ancho;
			int alinear;
			int cont=0;
			while (t.hasNext()){
				Element lista=(Element)t.next();
				ancho=Integer.parseInt(lista.getAttribute("width").getValue());
				alinear=Integer.parseInt(lista.getAttribute("align").getValue());
				colNameCart[cont]= new ColumnData(lista.getAttribute("nombre").getValue()	,ancho,alinear);
				valor.addElement(lista.getText());
				tipo[cont]=lista.getAttribute("tipo").getValue();
				if (tipo[cont].equals("button2")) {
					Tit_But2=colNameCart[cont].m_title;
					// With an empty header name, the button caption falls back to "Reversar".
					if (Tit_But2.equals(""))  Tit_But2="Reversar";
					colNameCart[cont].m_title="";
				}
				cont++;
			}
		}
		Iterator d=det.iterator();
		int g=0;
		rowsCart=new Object[det.size()][colNameCart.length];
		while (d.hasNext()){
			Element col=(Element)d.next();
			List detal=col.getChildren();
			Iterator r=detal.iterator();
			int s=0;
			while (r.hasNext()){
				Element row=(Element)r.next();
				if (tipo[s].equals("string"))  	rowsCart[g][s]=
					new ColorData(row.getText(),cString);
				if (tipo[s].equals("string2"))  	rowsCart[g][s]=
					new ColorData(row.getText(),cString2);
				if (tipo[s].equals("color")){
					if (!row.getText().equals("")){
						rowsCart[g][s]=
							new ColorData(row.getText(),cVarPos, cVarNeg, cString, true);
					}
					else rowsCart[g][s]="";
				}
				if (tipo[s].equals("button2")){
					rowsCart[g][s]=
						new JButton(Tit_But2);
				}
				s++;
			}	g++;
		}
	}
	/**
	 * Reads straight from rowsDiv and colNameDiv, so the table always reflects whatever
	 * DatosDividendo last assigned. The DefaultTableModel's own data vector is not used.
	 */
	TableModel TabModDiv = new DefaultTableModel(){
		public String getColumnName(int column){
			return colNameDiv[column].m_title; 
		}
		public int getRowCount(){ 
			return rowsDiv==null?0:rowsDiv.length; 
		}
		public int getColumnCount(){ 
			return colNameDiv.length;
		}
		// The editor commits the typed dividend here, writing it into the shared array that the
		// click listener later reads.
		public void setValueAt(Object val, int row,  int col) {
			rowsDiv[row][col]=val;
			fireTableDataChanged();
		}
		// Out-of-range requests return "" instead of throwing. With zero rows, getColumnClass
		// therefore sees "" and reports String.
		public Object getValueAt(int row, int column){
			if (row<getRowCount()&&column<getColumnCount()){
				if ((row >= 0) && (row < getRowCount()))
					return rowsDiv[row][column];
				else
					return "";
			}
			else return "";
		}
		public boolean isCellEditable(int row, int column) { 
			return column==3; }
		// Taking the class from row 0 is what routes JButton columns to the button renderer.
		public Class getColumnClass(int column){
			return getValueAt(0, column).getClass();
		}
	};
	/**
	 * Read-only counterpart of TabModDiv, backed by rowsCart and colNameCart.
	 */
	TableModel TablaMCart = new DefaultTableModel(){
		public String getColumnName(int column){ 
			return colNameCart[column].m_title;  
		}
		public int getRowCount(){ 
			return rowsCart==null?0:rowsCart.length; 
		}
		public int getColumnCount(){ 
			return colNameCart.length; 
		}
		public Object getValueAt(int row, int column){
			if (row<getRowCount()&&column<getColumnCount()){
				if ((row >= 0) && (row < getRowCount()))
					return rowsCart[row][column];
				else
					return "";
			}
			else return "";
		}
		public boolean isCellEditable(int row, int column) { 
			return false; 
		}
		public Class getColumnClass(int column){
			return getValueAt(0, column).getClass();
		}
	}; 
	/**
	 * Handles clicks on the dividend table: it finds the clicked cell, acts only when that cell
	 * holds a JButton, and sends the row's dividend.
	 */
	class JTableTextMouseListener implements MouseListener{
		private final JTable __table;
		private void __forwardEventToButton(MouseEvent e)
		{
			TableColumnModel columnModel = __table.getColumnModel();
			int column = columnModel.getColumnIndexAtX(e.getX());
			// Dividing y by the row height assumes every row has the same height.
			int row = e.getY() / __table.getRowHeight();
			Object value;
			JButton button;
			Component source =(Component)e.getSource();
			if(row >= __table.getRowCount() || row < 0 ||
					column >= __table.getColumnCount() || column < 0)	return;
			value = __table.getValueAt(row, column);
			if (!(value instanceof JButton))return;
			// Column 0 is the item id that is sent, column 2 is the name used in messages, and
			// column 3 is the dividend typed by the user.
			String val0=__table.getValueAt(row, 0).toString();
			String val00=__table.getValueAt(row, 2).toString();
			String val01=__table.getValueAt(row, 3).toString();
			// valida returns the sentinel "true" when a dividend is present. Otherwise its message
			// is shown followed by the row name, e.g. "Debe ingresar dividendo : " plus the name.
			String msj=valida(val01);
			if (msj.equals("true")) {
				// Clicks arrive on the event thread, so this check-and-set blocks a second send
				// while one is running. The worker clears the flag, and volatile makes that reset
				// visible here.
				if (enviando) return;
				enviando = true;
				button = (JButton)value;
				// The progress bar is started on the event thread, and the network call runs on
				// this worker thread so the UI stays responsive.
				Runnable miRunnable= new Runnable(){  
					public void run() { 
			            SwingUtilities.invokeLater(new Runnable(){
			            	public void run(){
			            	try {
			             	barra.iniciar(titBarra);
			                } catch (Exception e) {
							System.out.println(e);
							}
			                }
			            	});
						try {
							enviar(val0,val01);
							// invokeAndWait makes the reload finish before the flag is cleared and
							// the bar cancelled.
							SwingUtilities.invokeAndWait(new Runnable(){
								public void run(){
									actualizaDividendo();
								}
							});
						} catch (Exception e) {
							System.out.println(e);
							SwingUtilities.invokeLater(new Runnable(){
								public void run(){
									JOptionPane.showMessageDialog(source, "No se pudo completar el envio del dividendo de ' "+val00+" '", "Mensaje", JOptionPane.ERROR_MESSAGE);
								}
							});
						}
						// Reached on both the success and failure paths, so a failed send does not
						// block later clicks.
						enviando = false;
						barra.Cancelar();
					}
				};
                     
                  	Thread hilo=new Thread(miRunnable);
	                hilo.start();
	                // Forwards the click to the button component so its pressed state is drawn.
	                button = (JButton)value;
					button.dispatchEvent (SwingUtilities.convertMouseEvent(__table, e, button));
			} else JOptionPane.showMessageDialog(source, msj+val00, "Mensaje", JOptionPane.INFORMATION_MESSAGE);
			// This is important, otherwise the
			// button doesn't show up as being pressed
			__table.repaint();
		}

		public JTableTextMouseListener(JTable table)
		{
			__table = table;
		}

		public void mouseClicked(MouseEvent e) { __forwardEventToButton(e);}
		/**
		 * Both listeners restore cursorA, which was captured from the dividend table in jbInit.
		 */
		public void mouseEntered(MouseEvent e) {__table.setCursor (new Cursor(Cursor.HAND_CURSOR));}
		public void mouseExited(MouseEvent e){__table.setCursor (cursorA);}
		public void mouseReleased(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}

	}



	/**
	 * For any Component value, it returns the cell's own JButton as the rendering component, after
	 * setting the bold sub-title font on it. Other values go to the wrapped default renderer.
	 */
	class JTablaButtonRenderer implements TableCellRenderer{
		private final TableCellRenderer __defaultRenderer;
		public JTablaButtonRenderer(TableCellRenderer renderer)
		{
			__defaultRenderer = renderer;
		}
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column){
			JButton button;
			if(value instanceof Component) {
				button=(JButton)value;
				button.setFont(Font_SubTit);
				return (Component)value;
			}
			return __defaultRenderer.getTableCellRendererComponent(
					table,value, isSelected, hasFocus, row,column);
		}
	}

	 

	/**
	 * Handles clicks on the cartola table. After a yes/no confirmation naming column 2, it
	 * reverses the row's column 0 item on a worker thread and then reloads. It neither checks nor
	 * sets enviando.
	 */
	class JTableButtonMouseListener implements MouseListener{
		private final JTable __table;
		private void __forwardEventToButton(MouseEvent e)
		{
			TableColumnModel columnModel = __table.getColumnModel();
			int column = columnModel.getColumnIndexAtX(e.getX());
			int row = e.getY() / __table.getRowHeight();
			Object value;
			JButton button;
			Component source =(Component)e.getSource();
			if(row >= __table.getRowCount() || row < 0 ||
					column >= __table.getColumnCount() || column < 0)	return;
			value = __table.getValueAt(row, column);
			if (!(value instanceof JButton))return;
			button = (JButton)value;

			// The method waits here until the user answers; any answer other than YES skips the
			// reversal.
			int response=JOptionPane.showConfirmDialog(source,msnSave3+__table.getValueAt(row, 2).toString()+msnSave2,"Mensaje",JOptionPane.YES_NO_OPTION);
			if (response==JOptionPane.YES_OPTION) {
				Runnable miRunnable= new Runnable(){  
					public void run() { 
			            SwingUtilities.invokeLater(new Runnable(){
			            	public void run(){
			            	try {
			             	barra.iniciar(titBarra);
			                } catch (Exception e) {
							System.out.println(e);
							}
			                }
			            	});
						try {
							reversar(__table.getValueAt(row, 0).toString());
							SwingUtilities.invokeAndWait(new Runnable(){
								public void run(){
									actualizaDividendo();
								}
							});
						} catch (Exception e) {
							System.out.println(e);
							SwingUtilities.invokeLater(new Runnable(){
								public void run(){
									JOptionPane.showMessageDialog(source, "No se pudo completar el reverso", "Mensaje", JOptionPane.ERROR_MESSAGE);
								}
							});
						}
						barra.Cancelar();
					}
				};
                     
                  	Thread hilo=new Thread(miRunnable);
	                hilo.start();
			} 
			// The click is forwarded to the button whether or not the user confirmed.
			button = (JButton)value;
			button.dispatchEvent (SwingUtilities.convertMouseEvent(__table, e, button));
			// This is important, otherwise the
			// button doesn't show up as being pressed
			__table.repaint();
		}

		public JTableButtonMouseListener(JTable table)
		{
			__table = table;
		}

		public void mouseClicked(MouseEvent e) { __forwardEventToButton(e);}
		public void mouseEntered(MouseEvent e) {__table.setCursor (new Cursor(Cursor.HAND_CURSOR));}
		public void mouseExited(MouseEvent e){__table.setCursor (cursorA);}
		public void mouseReleased(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}

	}

	/**
	 * A text-field editor that starts editing on a single click and filters keystrokes so that
	 * only a number can be typed.
	 */
	private class MyCellEditor extends DefaultCellEditor {
		private final JTextField tf;
		public MyCellEditor(boolean conPunto) {  //habilita la posibilidad de que se ingresen solo numeros
		
			super(new JTextField());
			tf = (JTextField)getComponent(); // obteniendo el componente
			if (conPunto){
				tf.addKeyListener(new KeyAdapter() {
					public void keyTyped(KeyEvent e) { validaTecla(e.getKeyChar(), e);  }
					// keyPressed applies the same check as keyTyped, to printable keys only.
					public void keyPressed(KeyEvent e) {   if (e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar())) validaTecla(e.getKeyChar(), e);  }
					public void validaTecla(char caracter, KeyEvent e){
						// With conPunto, only one comma is allowed: in "12," a second ',' is
						// consumed. Any other character except a digit or backspace is consumed as
						// well, e.g. 'a'.
						if (caracter==','){
							if (tf.getText().contains(","))
								e.consume();
						} else
						if ((caracter < '0' || caracter > '9') && caracter !='\b' && caracter !=','){
							e.consume();
						}
						
					}
				});    
			}else{
				tf.addKeyListener(new KeyAdapter() {
					public void keyTyped(KeyEvent e) { validaTecla(e.getKeyChar(), e);  }
					// In this branch keyPressed has no printable-key check. Keys whose char is
					// CHAR_UNDEFINED, such as arrows, fall outside '0'-'9' and are consumed.
					public void keyPressed(KeyEvent e) {   validaTecla(e.getKeyChar(), e);  }
					public void validaTecla(char caracter, KeyEvent e){
						if ((caracter < '0' || caracter > '9') && caracter !='\b'){
							e.consume();
						}
						
					}
				});
			}
			this.setClickCountToStart(1);
		}

		 
		/**
		 * The field is seeded with the cell's current text, so the user edits the existing value.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			tf.setText(value.toString());  
			return tf;
		}

		 
		/**
		 * An empty field commits "0", so a cleared cell becomes "0", which valida accepts because
		 * it is not empty.
		 */
		public Object getCellEditorValue() { 
		String txt=tf.getText();
		if (txt.equals("")) txt="0";
			return txt;
		}            
	}
	/**
	 * Only the empty string is rejected; any other text, including blanks, returns the "true"
	 * sentinel that the caller compares against.
	 */
	public String valida(String txt){
		String  msn = "true";
		if (txt.equals("")) msn = msn_val1;
		return msn;
	}
}
