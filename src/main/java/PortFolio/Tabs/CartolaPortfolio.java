package PortFolio.Tabs;

import Utiles.Buscadores.BuscarXml;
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdom.Element;

/* Cartola del Portfolio. */

public class CartolaPortfolio extends JPanel {
	
	String rutaXml;
	String nomPort;
	final String TIT_SUP =" Cartola : ";
	final Font Font_Tit = new Font("SansSerif", Font.BOLD,11);//Fuente del titulo del Panel
	final Font Font_SubTit = new Font("SansSerif", Font.BOLD,10);//Fuente del subtitulo del Panel
	final Color Color_Tit= new Color(0,0,128);
	JPanel Panel;
	TitledBorder tBorder;
	JScrollPane sPCentral;
	BuscarXml buscar;
	Element raiz;
	String user;
	String ses;
	String id;
	
	JTable tabla;
	CaractData cData;
	ColumnData colTab[];
	Object rowsTab[][];
	TablaModel model;
	Color cFondo; // color de fondo de las celdas
	Color cGrid;  // color de la grilla
	Font fFuente; // Tipo de letra de las celdas
	String[] tipo =new String[]{};
	public final String setValues (String rta){
		nomPort= System.getProperty("Portfolio");
		user= System.getProperty("jnlp.usuario");
		ses= System.getProperty("jnlp.sesion");
		id= System.getProperty("idPortfolio");
		// Parameters are joined with "$$". An unset property is concatenated as the text "null".
		rta+="?parametros="+user+"$$"+ses+"$$"+id;
		return rta;
	}

	public CartolaPortfolio(String ruta) {
		rutaXml=setValues(ruta);
		try {
			jbInit();
		}
		catch (Exception e) {
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}

	private void jbInit()throws Exception {
		buscar=new BuscarXml();
		Panel = new JPanel();
		raiz=buscar.getXmlxRuta(rutaXml);	
		cData=new CaractData(raiz.getChildText("colorData"));
		// DatosTab must run after cData exists, because it reads colors and the font from it. It
		// also fills colTab, rowsTab and tipo, which the model, setComparador and caractTabla all
		// read below.
		DatosTab(raiz.getChild("tabla"));
		model = new TablaModel();
		tabla= new JTable(model);
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tabla.getModel());  // crea sorter con el model table
		tabla.setRowSorter(sorter);       // Asigna el sorter a la tabla 
		setComparador(sorter);            // ordena los campos que sean fecha o numericos.
		// The sorter re-sorts when the model fires change events.
		sorter.setSortsOnUpdates(true);	  // sorter reacciona ante cambios en la tabla.
		sPCentral =new JScrollPane();
		caractTabla();
		sPCentral.getViewport().setBackground(cFondo);	
		
		tBorder = new TitledBorder(TIT_SUP+nomPort);  //titulo del borde del Panel Central
		Panel.setBorder(tBorder);
		tBorder.setTitleColor(Color_Tit);
		tBorder.setTitleFont(Font_Tit);   
		// Border pane central
		tBorder.setBorder(BorderFactory.createLineBorder(new Color(176,196,222),3));	
		    
		sPCentral.getViewport().add(tabla);
		Panel.setLayout(new FlowLayout(FlowLayout.CENTER,0,30));
		Panel.add(sPCentral);	
	   	// With FlowLayout's 30-pixel vertical gap, 185 + 2×30 = 245 fits inside the panel's 300
	   	// height.
	   	sPCentral.setPreferredSize(new Dimension(560, 185));
	   	sPCentral.setMaximumSize(new Dimension(560, 185));
	   	Panel.setMaximumSize(new Dimension(560, 300));  // Carta del Portfolio para que no ocupe
	   	Panel.setPreferredSize(new Dimension(560, 300)); // todo el espacio
	    setLayout(new GridLayout());
	    add(Panel);
	    // The outer panel is 90 pixels wider than the 560-pixel inner panel, so GridLayout leaves
	    // a margin around it.
	    setMaximumSize(new Dimension(650, 300)); // Carta del Portfolio para que no ocupe
	   	setPreferredSize(new Dimension(650, 300));   // todo el espacio
	}
	
	// creador de Clase que comparan según el tipo de campo.	
	public void setComparador( TableRowSorter sorter){
		// asigna el sort según el tipo de dato que contienen las columnas. 
			for(int i = 0; i < tipo.length; i++){
				if(tipo[i].equals("date"))// el campo de la columna es del tipo fecha
				sorter.setComparator(i, new DateComparator());
				if(tipo[i].equals("hora"))// el campo de la columna es del tipo hora
				sorter.setComparator(i, new HrsComparator());
				if(tipo[i].equals("datehora"))// el campo de la columna es del tipo fechahora
				sorter.setComparator(i, new DateHoraComparator());
				if(tipo[i].equals("double"))// el campo de la columna es del tipo numerico
				sorter.setComparator(i, new DoubleComparator());
				// "color" cells hold signed numbers, so they sort numerically like "double".
				if(tipo[i].equals("color"))// el campo de la columna es del tipo numerico
				sorter.setComparator(i, new DoubleComparator());
				if(tipo[i].equals("string"))// el campo de la columna es del tipo String
				sorter.setComparator(i, new StringComparator());
				if(tipo[i].equals("string2"))// el campo de la columna es del tipo String
				sorter.setComparator(i, new StringComparator());
			}
	}
	
	// Asigna las caracteristicas de la tabla
	public void caractTabla(){
		for (int k = 0; k < colTab.length; k++) {   //Largo de las columnas
			TableColumnModel columnModel = tabla.getColumnModel();
			TableColumn column =columnModel.getColumn(k);
			// Each column gets its own renderer, because alignment is stored on the renderer.
			DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
			renderer.setHorizontalAlignment( colTab[k].m_alignment );
				column.setCellRenderer((ColorTableCellRenderer) renderer);				  
			// Setting min and max to the same width fixes the column so it cannot be resized.
			column.setMaxWidth( colTab[k].m_width );
			column.setMinWidth(colTab[k].m_width);
			}	       
		tabla.setFont(fFuente);
		tabla.setBackground(cFondo);
		// The selection background equals the cell background, so selected rows look unchanged.
		tabla.setSelectionBackground(cFondo);
		tabla.setGridColor(cGrid);		
		tabla.getTableHeader().setFont(fFuente.deriveFont(Font.BOLD));
		tabla.getTableHeader().setPreferredSize(new Dimension(560,20));
	}
	
	// Asigna los atributos propios de la tabla.
	public void DatosTab(Element root){
		Color cString = cData.getColor("string");// color de la columna de Texto 
		Color cString2 = cData.getColor("string2");// color de la columna de Texto 
		Color cVarPos = cData.getColor("varPos"); // color caso positivo
		Color cVarNeg = cData.getColor("varNeg"); // color caso negativo
		cFondo = cData.getColor("fondo");
		cGrid = cData.getColor("grid");
		fFuente = cData.getFuente();
		List encab=root.getChildren("header");  // raiz para obtener la estructura de la tabla
		List det=root.getChildren("col");
  	Iterator i=encab.iterator();      
  	while(i.hasNext()){
  		Element e=(Element)i.next(); // cada encabezado de la tabla
  			List titulos= e.getChildren("celda");
  	    Iterator t= titulos.iterator();			
  	    	// colTab and tipo are reallocated for each "header" element, so when there are
  	    	// several, only the cells of the last one define the columns.
  	    	colTab = new ColumnData[titulos.size()];
  	    	Vector valor = new Vector(titulos.size()); 
  	    	tipo=new String[titulos.size()];
  	    	int cont=0;
  			while(t.hasNext()){
  				Element lista= (Element)t.next(); // cada celda del encabezado
  				// A missing attribute or a non-integer value throws here. The constructor catches
  				// it and prints it, which leaves the panel unbuilt.
  				int ancho= new Integer(lista.getAttribute("width").getValue()).intValue(); 
  			    int alinear= new Integer(lista.getAttribute("align").getValue()).intValue();
  			    colTab[cont]=new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear);
  			    valor.addElement(lista.getText());
  			    tipo[cont]=lista.getAttribute("tipo").getValue();
  			    cont++;
  			    }  		  
  		}
  	// seteo de datos en la tabla, según caracteristicas de la celda.	
  	Iterator d=det.iterator(); 	    
  	int g=0;
  	// Each "col" element is one row. A row with more cells than header cells overflows tipo and
  	// rowsTab. A row with fewer leaves trailing nulls.
  	rowsTab= new Object[det.size()][colTab.length];
  		while(d.hasNext()){
  			Element col=(Element)d.next(); // cada fila g		 
  			List detal= col.getChildren();
  	    Iterator r= detal.iterator();			
  	    	int s=0;
  	    	while(r.hasNext()){
  	    		Element row=(Element)r.next(); // cada celda de la fila g		 
  	    		// A cell whose tipo matches none of these branches stays null.
  	    		if(tipo[s].equals("string")|| tipo[s].equals("date") || tipo[s].equals("datehora") 
		    			|| tipo[s].equals("hora")	|| tipo[s].equals("double") ) // color normal por columna s
		    			rowsTab[g][s]=new ColorData(row.getText(),cString);
  	    		if(tipo[s].equals("string2")  )	// color normal 2 por columna s
		    			rowsTab[g][s]=new ColorData(row.getText(),cString2);  	    		
  	    		if(tipo[s].equals("color") ) 	{// color verde rojo por columna s		
  	    			// An empty value gets a plain "" instead of ColorData, so the cell shows blank
  	    			// without sign colors.
  	    			if (!row.getText().equals(""))//si hay valor aplica colores
		    			rowsTab[g][s]=new ColorData(row.getText(),cVarPos,cVarNeg,cString,true);		    			
  	    			else // si no hay valor deja la celda vacia	
		    			rowsTab[g][s]="";	    				
		    	}
		    	 s++;
  	    	}
			g++;
  		}		
	}
	
	// Seteo Data para las filas con datos segun tipo del campo
	class TablaModel extends AbstractTableModel
	{	
		public TablaModel(){}
 
		public String getColumnName(int column){
			return colTab[column].m_title;		
		}    
		
		// devuelve el numero de filas de la tabla.
		public int getRowCount(){  
		    return rowsTab.length; 
		}
		
		// devuelve la cantidad de columnas de la tabla
		public int getColumnCount(){ 
		    return colTab.length; 
		}
		
		
		public Object getValueAt(int nRow, int nCol){ 
		    return rowsTab[nRow][nCol];
		}
		
		// modelo de edicion de celdas
		public boolean isCellEditable(int nRow, int nCol){
		   return false; //las celdas son no editables.
		}
		
		// devuelve el tipo de dato en cada columna
		public Class getColumnClass(int nCol){
		    // The class comes from row 0, so there must be at least one row and every row-0 cell
		    // must be non-null. An empty "color" cell stores a String rather than a ColorData.
		    return getValueAt(0,nCol).getClass();
		}
		
 	}
}
