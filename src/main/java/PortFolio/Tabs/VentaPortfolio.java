/*
 * Swing panel that sells and reverses holdings of one portfolio. It fetches an XML document whose
 * address carries the user, session and portfolio id from system properties. The document's
 * "acciones" section becomes an editable sales table and its "cartola" section a read-only
 * statement table; the sale and reversal addresses and the colors come from the same document. A
 * row button in the sales table validates amount, price and commission and sends a sale on a new
 * thread, while a button in the statement table asks for confirmation and sends a reversal. After
 * each request, and whenever the panel is disabled, the document is fetched again and both tables
 * are rebuilt on the event thread.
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
import java.awt.event.FocusEvent;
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
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Element;

/**
 * DatosVenta and DatosCartola replace the column and row arrays below as a whole, and the two
 * table models read those arrays on every call, so a reload shows on the next repaint without
 * building new models.
 */
public class VentaPortfolio extends JPanel
{
    /**
     * Address of the data document with the query appended by setValues; jbInit fetches it once
     * and every actualizaVenta fetches it again.
     */
    String rutaXml;
    String nomPort;
    final String TIT_SUP=" Nombre del PortFolio : ";
    final String TIT_INF=" Cartola ";
    /**
     * Caption for the sales buttons, taken from the header cell of type button1 in DatosVenta;
     * that header is then blanked, so the caption appears only on the buttons.
     */
    String Tit_But1="";
    /**
     * Caption for the statement buttons, from the button2 header cell, or "Reversar" when that
     * cell's name is empty.
     */
    String Tit_But2="";
    final String msnSave1="¿Esta seguro de vender Simbolos de ' ",msnSave2 = " ' ?",msnSave3="¿Esta seguro de reversar el Simbolo ' ";
    final String msn_val1 = "Debe ingresar Simbolos a vender de : "; 
    final String msn_val2 = "La cantidad a vender mayor al actual ( ";
    final Font Font_Tit = new Font("SansSerif", Font.BOLD, 11);
    final Font Font_SubTit = new java.awt.Font("SansSerif", Font.BOLD, 10);
    final Color Color_Tit = new Color(0, 0, 128);
    /**
     * Size given to every button the renderer paints, together with the smaller sub-title font.
     */
    final Dimension dButton=new Dimension(82,14);
    JPanel Panel,pSuper,pSxx,pSupCentral,pInf;
    TitledBorder tBorder;
    JButton bReversar;
    JTable tVenta,tCartola;
    JScrollPane sPane,sPane0,sPCentral;
    BuscarXml buscar;
    Color cFondo,cGrid;
    Font fFuente;
    /**
     * Title, width and alignment for each column of each table, rebuilt from the XML headers on
     * every load; their lengths are the column counts the models report.
     */
    ColumnData colNameCart[],colNameVenta[];    
    /**
     * Cell values indexed [row][column]; depending on the column's tipo a cell holds a ColorData,
     * a plain string, "" or a JButton.
     */
    Object rowsCart[][],rowsVenta[][];
    Element raiz;
    CaractData cData;
    /**
     * user, ses and id are read in setValues; the sale and reversal addresses come from the
     * document root in jbInit.
     */
    String user,ses,id,linkVender,linkRevers;
    Vector numAcc;
    Color cString,cString2,cVarPos,cVarNeg;
    Barra barra;
    /**
     * Set on the event thread when a sale starts and cleared by the worker thread when it ends;
     * volatile so the worker's reset is seen by the next click.
     */
    volatile boolean enviando;
    /**
     * Cursor tVenta had when it was built; both mouse listeners restore it on exit after showing
     * the hand cursor.
     */
    Cursor cursorA;
    /**
     * Sends decimals with a point: a price typed as 12,5 in the comma-only editor goes out as
     * 12.5.
     */
    public String replace(String texto) 
    {
       return (texto.replace(',', '.'));
    } 
    /**
     * Reads the portfolio name, user, session and portfolio id from system properties and appends
     * them to rta as one parameter joined by $$. For rta "datos" with user u, session s and id 9
     * the result is datos?parametros=u$$s$$9. An unset property appears as the text null through
     * string concatenation.
     */
    public final String setValues(String rta)
    {
        //Obteniendo el nombre Portfolio, id y usuario y sesion
        nomPort=System.getProperty("Portfolio");
        user=System.getProperty("jnlp.usuario");
        ses=System.getProperty("jnlp.sesion");
        id=System.getProperty("idPortfolio");
        rta+="?parametros="+user+"$$"+ses+"$$"+id;
        return rta;
    }
    /**
     * Builds the sale request from linkVender: user, session, item, amount, price and commission
     * joined by $$ after ?parametros=, with price and commission passed through replace. For item
     * 4, amount 10, price 12,5 and commission 0 the tail is $$4$$10$$12.5$$0. The returned element
     * is not used; callers reload with actualizaVenta.
     */
    public void vender(String itemAcc,String numAcc,String precio,String comision)
    {
        String link=linkVender;
        link+="?parametros="+user+"$$"+ses+"$$"+itemAcc+"$$"+numAcc+"$$"+replace(precio)+"$$"+replace(comision);
        buscar.getXmlxRuta(link);
    }
    /**
     * Same pattern as vender but sent to linkRevers, with only the item after user and session;
     * the returned element is not used here either.
     */
    public void reversar(String item)
    {
        String link=linkRevers;
        link+="?parametros="+user+"$$"+ses+"$$"+item;
        buscar.getXmlxRuta(link);
    }
    /**
     * Fetches rutaXml again and parses both sections into the shared arrays before repainting,
     * then applies renderers, editors and widths again through caractTabla. Worker threads call it
     * through invokeAndWait, so the arrays are swapped on the event thread while Swing reads them
     * there.
     */
    public void actualizaVenta()
    {
        Element raiz1=buscar.getXmlxRuta(rutaXml); 
        DatosVenta(raiz1.getChild("acciones"));
        tVenta.repaint();
        DatosCartola(raiz1.getChild("cartola"));
        tCartola.repaint();
        caractTabla();
        this.repaint();
    }
    /**
     * Applies renderers, editors and fixed widths column by column, then colors and fonts, to both
     * tables. Minimum and maximum width are both set to the XML width, so a column cannot be
     * resized.
     */
    public void caractTabla()
    {
        for (int k = 0; k < colNameVenta.length; k++) 
        {
            TableColumnModel columnModel = tVenta.getColumnModel();
            TableColumn column = columnModel.getColumn(k);
            DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
            DefaultTableCellRenderer rend2= new DefaultTableCellRenderer();
            rend2.setHorizontalAlignment(colNameVenta[k].m_alignment);
            renderer.setHorizontalAlignment(colNameVenta[k].m_alignment);
            // Columns 4, 5 and 6 (amount, price, commission) get a plain renderer so typed text
            // shows uncolored. Column 7 gets no column renderer, so JTable falls back to the
            // renderer registered for its value class, which for JButton cells is
            // JTablaButtonRenderer. Every other column uses ColorTableCellRenderer.
            if((k!=4)&&(k!=5)&&(k!=6)&&(k!=7))
                column.setCellRenderer((ColorTableCellRenderer)renderer);
            else if(k!=7)
              column.setCellRenderer(rend2);              
            column.setMaxWidth(colNameVenta[k].m_width);
            column.setMinWidth(colNameVenta[k].m_width);  
            // These three editors limit typing: the amount accepts only digits, while price and
            // commission also accept one comma.
            columnModel.getColumn(4).setCellEditor(new MyCellEditor(false));//Numero Acciones
            columnModel.getColumn(5).setCellEditor(new MyCellEditor(true));//Precio
            columnModel.getColumn(6).setCellEditor(new MyCellEditor(true));//Comision
        }
        tVenta.setIntercellSpacing(new Dimension(3, 3)); 
        tVenta.setFont(fFuente);
        tVenta.setBackground(cFondo);
        // The selection background equals the normal background, so clicking a row does not
        // highlight it.
        tVenta.setSelectionBackground(cFondo);
        tVenta.setGridColor(cGrid);
        Font f1= fFuente.deriveFont(Font.BOLD);
        tVenta.getTableHeader().setFont(f1);
        tVenta.setEditingColumn(4);tVenta.setEditingColumn(5);tVenta.setEditingColumn(6);
        for (int k = 0; k < colNameCart.length; k++) 
        {
            TableColumnModel columnModel = tCartola.getColumnModel();
            TableColumn column = columnModel.getColumn(k);
            DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
            
            renderer.setHorizontalAlignment(colNameCart[k].m_alignment);
            
            // Column 6 is left to the class-based default renderer, as column 7 is in the sales
            // table.
            if(k!=6)
              column.setCellRenderer((ColorTableCellRenderer)renderer);            
            column.setMaxWidth(colNameCart[k].m_width);
            column.setMinWidth(colNameCart[k].m_width);  
        }
        tCartola.setIntercellSpacing(new Dimension(3, 3)); 
        tCartola.setFont(fFuente);
        tCartola.setBackground(cFondo);
        tCartola.setSelectionBackground(cFondo);
        tCartola.setGridColor(cGrid);
        tCartola.getTableHeader().setFont(f1);         
    }    
    public VentaPortfolio(String ruta)
    {
        // rutaXml must carry its query before jbInit runs, because jbInit fetches it first.
        rutaXml=setValues(ruta);
        //Obteniendo el nombre Portfolio
        nomPort=System.getProperty("Portfolio");
        try 
        {
            jbInit();
        } 
        catch (Exception e) 
        {
            // A failure in jbInit is printed and rethrown, so a partly built panel is not returned.
            System.out.println(e);
            throw new RuntimeException(e);
        }
    }
    private void jbInit() throws Exception   
    {
        buscar = new BuscarXml();
        pSuper = new javax.swing.JPanel();
        pSupCentral = new javax.swing.JPanel();
        pSxx = new javax.swing.JPanel();
        Panel = new javax.swing.JPanel();
        pInf = new javax.swing.JPanel();
        barra=new Barra();
        // This first fetch supplies the sale and reversal addresses, the color file reference and
        // both table sections.
        raiz=buscar.getXmlxRuta(rutaXml);
        linkVender=raiz.getChildText("vender");
        linkRevers=raiz.getChildText("revertir");        
        //Archivo xml Color Data
        cData=new CaractData(raiz.getChildText("colorData"));
        cFondo=cData.getColor("fondo");
        cGrid=cData.getColor("grid");
        fFuente=cData.getFuente();
        cString=cData.getColor("string");
        cString2=cData.getColor("string2");
        cVarPos=cData.getColor("varPos");
        cVarNeg=cData.getColor("varNeg");
        
        //Tabla superior arriba
        DatosVenta(raiz.getChild("acciones"));             
        // The arrays must be filled before the JTable is built, because the table asks the model
        // for its column count and names when it is constructed, and the model reads colNameVenta
        // directly.
        tVenta = new JTable(TabModV); 
        // Captured before any listener sets the hand cursor.
        cursorA=tVenta.getCursor();
        //Tabla cartola inferior izquierda
        DatosCartola(raiz.getChild("cartola"));             
        // The same ordering rule holds for the statement table and colNameCart.
        tCartola = new JTable(TabModC); 
        sPane0=new javax.swing.JScrollPane();
        sPane=new javax.swing.JScrollPane();
        sPCentral=new javax.swing.JScrollPane();
        //Agrega el Boton a JTable
        TableCellRenderer defaultRen= tVenta.getDefaultRenderer(JButton.class);
        // Button cells are only painted as buttons; clicks reach them through the table mouse
        // listeners, which pick the action from the cell under the pointer.
        tVenta.setDefaultRenderer(JButton.class, new JTablaButtonRenderer(defaultRen));
        // The sales table gets the listener that validates and sends a sale.
        tVenta.addMouseListener(new JTableTextMouseListener(tVenta));
        
        tCartola.setDefaultRenderer( JButton.class, new JTablaButtonRenderer(tCartola.getDefaultRenderer(JButton.class)));
        // The statement table gets the listener that confirms and sends a reversal.
        tCartola.addMouseListener(new JTableButtonMouseListener(tCartola));
        //Caracteristicas de la Tabla
        caractTabla();
        sPane.getViewport().setBackground(cFondo); 
        sPane0.getViewport().setBackground(cFondo); 
        //Borde    
        tBorder = new TitledBorder(TIT_SUP + nomPort);
        pSuper.setBorder(tBorder);
        tBorder.setTitleColor(Color_Tit);
        tBorder.setTitleFont(Font_Tit);
        tBorder.setBorder(BorderFactory.createLineBorder(new Color(176, 196, 222), 3));
        // The same field is reused for the lower border; the upper border object stays on pSuper.
        tBorder = new TitledBorder(TIT_INF);
        pInf.setBorder(tBorder);
        tBorder.setTitleColor(Color_Tit);
        tBorder.setTitleFont(Font_Tit);
        tBorder.setBorder(BorderFactory.createLineBorder(new Color(176, 196, 222), 3));
        sPane0.getViewport().add(tVenta);
        sPane.getViewport().add(tCartola);
        pSuper.add(sPane0);
        // Panel stacks the 220-high upper block and the 230-high lower block vertically inside its
        // 520-high area.
        Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
        pInf.add(sPane);
        Panel.add(pSuper);
        Panel.add(pInf);
        pSupCentral.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        pSupCentral.setLayout(new BoxLayout(pSupCentral, BoxLayout.Y_AXIS));
                
        //Tamaños centrales      
        
        sPane0.setPreferredSize(new Dimension(560, 180));
        sPane0.setMaximumSize(new Dimension(560, 180));
        sPane0.setMinimumSize(new Dimension(560, 180));
        //Agregando
        pSuper.setPreferredSize(new Dimension(600, 220)); 
        pSuper.setMaximumSize(new Dimension(600, 220)); 
        pSuper.setMinimumSize(new Dimension(600, 220));
        //pSupCentral
        pSupCentral.setPreferredSize(new Dimension(560, 230)); 
        pSupCentral.setMaximumSize(new Dimension(560, 230));        
        pInf.setPreferredSize(new Dimension(600, 230)); 
        pInf.setMaximumSize(new Dimension(600, 230)); 
        //inf
        sPane.setPreferredSize(new Dimension(560, 180));
        sPane.setMaximumSize(new Dimension(560, 180)); 
        //pane y panel
        Panel.setMaximumSize(new Dimension(600, 520));         
        Panel.setPreferredSize(new Dimension(600, 520));
        //sPCentral
        sPCentral.getViewport().add(Panel); 
        // Registered for every property of this panel; the listener acts only when it finds the
        // panel disabled.
        addPropertyChangeListener(pcl);
        // A GridLayout with a single child makes the scroll pane fill the whole panel.
        setLayout(new GridLayout());
        add(sPCentral);
        setMaximumSize(new Dimension(650, 520));
        setPreferredSize(new Dimension(650, 520));
    }          
    /**
     * Disabling this panel through JComponent.setEnabled fires an "enabled" property change, which
     * makes this listener reload both tables and enable the panel again. The re-enable fires
     * another change, but the panel is then enabled, so nothing further happens.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() 
    {
       public void propertyChange(PropertyChangeEvent evt) 
       {
          // The source is this panel, the only component the listener is added to.
          final JPanel jp=(JPanel)evt.getSource();
          if(!jp.isEnabled())
          {
              actualizaVenta();                            
              jp.setEnabled(true);
          }
       }
    };    
    /**
     * Reads the sales section: the celda children of each header give the name, width, align and
     * tipo of each column, and the children of each col element fill one row by position. The
     * arrays are reallocated for every header, so only the last header counts. A tipo not matched
     * below leaves its cell null.
     */
    public void DatosVenta(Element root)
    {
        //Lectura del XML
        String tipo[]=new String[0];
        List encab=root.getChildren("header");                    
        List det=root.getChildren("col");
        Iterator i = encab.iterator();
        while(i.hasNext()){
              Element e =(Element)i.next();
              List titulos =  e.getChildren("celda");
              Iterator t =titulos.iterator();
              colNameVenta=new ColumnData[titulos.size()];
              Vector valor=new Vector(titulos.size());
              tipo=new String[titulos.size()];
              int cont=0;
              while(t.hasNext()){
                  Element lista = (Element)t.next();
                  int ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
                  int alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
                  colNameVenta[cont]=new ColumnData((lista.getAttribute("nombre")).getValue(),ancho,alinear);
                  valor.addElement(lista.getText());
                  tipo[cont]=(lista.getAttribute("tipo")).getValue();
                  // For the button column, the header name becomes the button caption and the
                  // header itself is shown blank.
                  if(tipo[cont].equals("button1"))
                  {
                      Tit_But1=colNameVenta[cont].m_title;
                      colNameVenta[cont].m_title="";
                  }
                  cont++;
              }
        }
        
        Iterator d = (det).iterator();
        int g=0;        
        // One row per col element, sized to the column count of the header just read.
        rowsVenta=new Object[det.size()][colNameVenta.length];
        while(d.hasNext())
        {
            Element col = (Element)d.next(); 
            List detal=col.getChildren();
            Iterator r = detal.iterator();
            int s=0;
                 while(r.hasNext())
                 {
                     Element row = (Element)r.next();   
                                               //datos
                     String valor="";
                     // Column 1 shows the row's position instead of its XML text; for example, the
                     // third col element (g = 2) shows 3.
                     if(s==1)
                     {valor=String.valueOf(g+1);}
                     else
                     {valor=row.getText();}                               
                     if(tipo[s].equals("string"))
                     {
                         rowsVenta[g][s]=new ColorData(valor,cString);
                     }
                     if(tipo[s].equals("string2"))
                     {
                         rowsVenta[g][s]=new ColorData(valor,cString2);
                     }                     
                     if(tipo[s].equals("color"))
                     {
                         // Emptiness is tested on the XML text, so a blank value shows as ""
                         // rather than as a ColorData.
                         if(row.getText().equals(""))
                             rowsVenta[g][s]="";
                         else
                         {rowsVenta[g][s]=new ColorData(valor,cVarPos,cVarNeg,cString,true);}
                         
                     }       
                     if(tipo[s].equals("button1"))
                     {                            
                         // Every row gets its own JButton object, which the renderer paints
                         // directly and the mouse listener sends clicks to.
                         rowsVenta[g][s]= new JButton(Tit_But1); 
                     }    
                     if(tipo[s].equals("text"))
                     {
                         rowsVenta[g][s]= valor;
                     }                                
                     s++;
                  }
            g++;              
        }    
    }  
    /**
     * Same parsing as DatosVenta for the statement section, except that column 1 keeps its XML
     * text, there is no text type, and the button type is button2.
     */
    public void DatosCartola(Element root)
    {
        //Lectura del XML
        String tipo[]=new String[0];
        List encab=root.getChildren("header");                    
        List det=root.getChildren("col");
        Iterator i = encab.iterator();
        while(i.hasNext()){
              Element e =(Element)i.next();
              List titulos =  e.getChildren("celda");
              Iterator t =titulos.iterator();
              colNameCart=new ColumnData[titulos.size()];
              Vector valor=new Vector(titulos.size());
              tipo=new String[titulos.size()];
              int cont=0;
              while(t.hasNext()){
                  Element lista = (Element)t.next();
                  int ancho=Integer.parseInt((lista.getAttribute("width")).getValue());
                  int alinear=Integer.parseInt((lista.getAttribute("align")).getValue());
                  colNameCart[cont]=new ColumnData((lista.getAttribute("nombre")).getValue(),ancho,alinear);
                  valor.addElement(lista.getText());
                  tipo[cont]=(lista.getAttribute("tipo")).getValue();
                  if(tipo[cont].equals("button2"))
                  {
                      Tit_But2=colNameCart[cont].m_title;
                      // An empty header name falls back to "Reversar" as the caption.
                      if(Tit_But2.equals(""))
                        Tit_But2="Reversar";
                      colNameCart[cont].m_title="";
                  }
                  cont++;
              }
        }
      
        Iterator d = (det).iterator();
        int g=0;        
        rowsCart=new Object[det.size()][colNameCart.length];
        while(d.hasNext())
        {
            Element col = (Element)d.next(); 
            List detal=col.getChildren();
            Iterator r = detal.iterator();
            int s=0;
                 while(r.hasNext())
                 {
                     Element row = (Element)r.next();   
                                               //datos                               
                     if(tipo[s].equals("string"))
                     {
                         rowsCart[g][s]=new ColorData(row.getText(),cString);
                     }  
                     if(tipo[s].equals("string2"))
                     {
                         rowsCart[g][s]=new ColorData(row.getText(),cString2);
                     }                      
                     if(tipo[s].equals("color"))
                     {
                         if(row.getText().equals(""))
                             rowsCart[g][s]="";
                         else
                         {rowsCart[g][s]=new ColorData(row.getText(),cVarPos,cVarNeg,cString,true);}
                         
                     }       
                     if(tipo[s].equals("button2"))
                     {                            
                         rowsCart[g][s]= new JButton(Tit_But2); 
                     }                                    
                     s++;
                  }
            g++;              
        }    
    }  
    /**
     * Read-only model over rowsCart and colNameCart; it keeps no data of its own, so assigning new
     * arrays changes what it returns.
     */
    TableModel TabModC=new DefaultTableModel()
    {
        public String getColumnName(int column)         
        {
            return colNameCart[column].m_title;
        }     
        public int getRowCount()                
        { 
            return (rowsCart == null) ? 0 : rowsCart.length; 
        }                
        public int getColumnCount()                
        { 
            return colNameCart.length; 
        }                
        public Object getValueAt( int row, int column )   
        {
            
            // Cells out of range, including row 0 of an empty table, return "" instead of
            // throwing.
            if (row >= getRowCount() || column >= getColumnCount())
                return ("");
            return ( row >= 0 && row < getRowCount( ) ) ? rowsCart[row][column] : "";             
        }   
        public boolean isCellEditable(int row, int column) 
        {                        
            return false;
        }     
        // The column class is the class of the value in row 0, which selects the class-based
        // default renderer; with no rows it is String. A null in row 0 would make getClass throw,
        // so every cell of the first row must be filled.
        public Class getColumnClass(int column)
        {
            return getValueAt(0, column).getClass();
        }
    }; 
    /**
     * Model over rowsVenta and colNameVenta in which only amount, price and commission can be
     * edited.
     */
    TableModel TabModV=new DefaultTableModel()
    {
        public String getColumnName(int column)         
        {
            return colNameVenta[column].m_title;
        }     
        public int getRowCount()                
        { 
            return (rowsVenta == null) ? 0 : rowsVenta.length; 
        }                
        public int getColumnCount()                
        { 
            return colNameVenta.length; 
        } 
        public void setValueAt(Object val, int row, int col) 
        {
            // Edited values go straight into rowsVenta, so valida and the sale read what the user
            // typed; the full data-change event repaints every row.
            rowsVenta[row][col]=val;
            fireTableDataChanged( );
        }                
        public Object getValueAt( int row, int column )   
        {
            if (row >= getRowCount() || column >= getColumnCount())
                return ("");
            return ( row >= 0 && row < getRowCount( ) ) ? rowsVenta[row][column] : "";             
        }   
        
        public boolean isCellEditable(int row, int column) 
        {                        
            // Every other column, including any button column, stays read-only, so clicks there
            // are left to the mouse listener.
            return column == 4 || column == 5|| column == 6;
        }     
        public Class getColumnClass(int column)
        {
            return getValueAt(0, column).getClass();
        }
    };          
    /**
     * Text editor for the numeric columns that filters keys by consuming their events: with
     * conPunto true it accepts digits, backspace and one comma, with false only digits and
     * backspace.
     */
    private class MyCellEditor extends DefaultCellEditor 
    {
        /**
         * Field initializers run after the super constructor, so getComponent already returns the
         * JTextField passed to super.
         */
        private final javax.swing.JTextField tf =
            (javax.swing.JTextField)getComponent();
        public MyCellEditor(boolean conPunto) 
        {
            super(new javax.swing.JTextField());
            if(conPunto)
            {
                tf.addKeyListener(new java.awt.event.KeyAdapter() 
                {
                    public void keyTyped(final KeyEvent e) 
                    {
                        validaTecla(e.getKeyChar(),e);
                    }
                    // keyPressed runs the same check only for presses that carry a printable
                    // character, so arrows, Delete, Tab and Enter still reach the field's bindings.
                    public void keyPressed(final KeyEvent e) 
                    {
                        if (e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED&&!Character.isISOControl(e.getKeyChar()))
                            validaTecla(e.getKeyChar(), e);
                    }
                    public void validaTecla(char caracter,final KeyEvent e) 
                    {                            
                        // A second comma is refused: with "3,1" in the field, typing a comma is
                        // consumed. Any other character that is not a digit or backspace is
                        // consumed as well.
                        if (caracter==','&&tf.getText().contains(","))
                          e.consume();
                        else if ((caracter<'0'||caracter>'9')&&caracter!='\b'&&caracter!=',')
                          e.consume();   
                        
                    }
                });
                tf.addFocusListener(new java.awt.event.FocusListener()
                {
                    @Override
                    public void focusGained(final FocusEvent arg0) 
                    {
                        // Clearing on focus makes the first keystroke replace the old value
                        // instead of being appended to it.
                        tf.setText("");
                    }

                    @Override
                    public void focusLost(FocusEvent arg0) 
                    {
                                    
                    }
                    
                });                
            }
            else
            {
                tf.addKeyListener(new java.awt.event.KeyAdapter() 
                {
                    public void keyTyped(final KeyEvent e) 
                    {
                        validaTecla(e.getKeyChar(),e);
                    }
                    public void keyPressed(final KeyEvent e) 
                    {
                        if (e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED&&!Character.isISOControl(e.getKeyChar()))
                            validaTecla(e.getKeyChar(), e);
                    }
                    public void validaTecla(char caracter,final KeyEvent e) 
                    {                            
                        // Without conPunto, a comma is refused like any other character that is
                        // not a digit or backspace.
                        if ((caracter<'0'||caracter>'9')&&caracter!='\b')
                          e.consume();                                           
                    }
                });
                tf.addFocusListener(new java.awt.event.FocusListener()
                {
                    @Override
                    public void focusGained(final FocusEvent arg0) 
                    {
                     tf.setText("");
                    }
                    @Override
                    public void focusLost(FocusEvent arg0) {
                                    
                    }                    
                }); 
            }
            // A single click starts editing instead of the default double click.
            setClickCountToStart(1);
        }      

        public Component getTableCellEditorComponent(
            JTable table, Object value, boolean isSelected,
            int row, int column) 
        {
            // The cell's current value is loaded first; the focus listener then clears it when the
            // field gains focus.
            tf.setText(value.toString());
            return tf;
        }
        /**
         * An empty field is stored as "0", so valida sees zero and asks for an amount instead of
         * failing to parse an empty string.
         */
        public Object getCellEditorValue() 
        {
            String txt= tf.getText();
            if(txt.equals(""))
                txt="0";
            return txt;
        }
    }      
    /**
     * Paints JButton cell values by returning the button object itself, styled with the small font
     * and fixed size; any other value goes to the renderer the table already had for
     * JButton.class.
     */
    class JTablaButtonRenderer implements TableCellRenderer 
    {        
        private final TableCellRenderer defaultRenderer;        
        public JTablaButtonRenderer(final TableCellRenderer renderer) 
        {            
            defaultRenderer = renderer;        
        }        
        public Component getTableCellRendererComponent(
            final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) 
            {            
                // Any Component value is cast to JButton here, so components of other kinds are
                // not expected in cells.
                if(value instanceof Component) 
                {                
                    final JButton button = (JButton)value;                
                    button.setFont(Font_SubTit);                      
                    button.setPreferredSize(dButton);
                    return (Component)value;            
                }            
                return defaultRenderer.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);        
            }    
    }     
    /**
     * Handles clicks on the sales table: it checks the row's amount against what is held, fills a
     * blank price or commission with 0, and runs the sale on a worker thread.
     */
    class JTableTextMouseListener implements MouseListener 
    {
        private final JTable table;

        private void forwardEventToButton(final MouseEvent e) 
        {
            final TableColumnModel columnModel = table.getColumnModel();
            final int column = columnModel.getColumnIndexAtX(e.getX());
            // The row is found by dividing the y position by one row height, which assumes every
            // row has that height; with rows 16 pixels high, y = 40 maps to row 2.
            final int row = e.getY() / table.getRowHeight();
            Object value;
            final Component source=(Component)e.getSource();
            // Clicks outside the grid, and clicks on cells that are not buttons, do nothing.
            if (row >= table.getRowCount() || row < 0
                || column >= table.getColumnCount() || column < 0) 
                return;

            value = table.getValueAt(row, column);
            if (!(value instanceof JButton))
                return;

            // Fixed positions: column 0 is the item sent to the server, 2 the symbol shown in
            // messages, and 4 to 6 the amount, price and commission.
            Object item=table.getValueAt(row, 0);
            Object simbolo=table.getValueAt(row, 2);
            Object numAcc=table.getValueAt(row, 4);
            Object precio=table.getValueAt(row, 5);
            Object comision=table.getValueAt(row, 6);
            // Column 3 holds the amount currently held, which the typed amount must not exceed.
            String msj=valida(numAcc.toString(),row,3);
            if(msj.equals("true"))
            {
                // A click while a sale is in flight is ignored; the flag is checked and set on the
                // event thread.
                if(enviando)
                    return;
                enviando=true;
                // A blank price or commission is written back to the table as "0" before being
                // sent.
                Object precioOk=valida2(precio.toString(),row,5);
                Object comisionOk=valida2(comision.toString(),row,6);
                JButton button = (JButton) value;
                Runnable miRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The progress bar is started on the event thread, while the sale request
                        // runs on the new thread and the reload is handed back to the event thread.
                        javax.swing.SwingUtilities.invokeLater(new Runnable() 
                        {
                            @Override
                            public void run() 
                            {   
                               try
                               {barra.iniciar("Actualizando Venta");}
                               catch(Exception e)
                               {System.out.println(e);}
                            }			  
                        });
                        try
                        {
                            // The request blocks, so it runs here off the event thread;
                            // invokeAndWait keeps this worker waiting until the tables are
                            // rebuilt, so enviando stays set until the new data is shown.
                            vender(item.toString(),numAcc.toString(),precioOk.toString(),comisionOk.toString());
                            SwingUtilities.invokeAndWait(new Runnable()
                            {
                                @Override
                                public void run()
                                {actualizaVenta();}
                            });
                        }
                        catch(Exception e)
                        {
                            System.out.println(e);
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                @Override
                                public void run()
                                {JOptionPane.showMessageDialog(source,"No se pudo completar la venta","Mensaje",JOptionPane.ERROR_MESSAGE);}
                            });
                        }
                        // Cancelar runs after the request whether it succeeded or threw, since
                        // exceptions are caught here.
                        enviando=false;
                        barra.Cancelar();  
                    }                            
                }; 
                Thread hilo = new Thread(miRunnable);
                hilo.start();
                button = (JButton) value;
                // The click is also delivered to the button itself once the worker has started;
                // the table is repainted in both branches.
                button.dispatchEvent(SwingUtilities.convertMouseEvent(table, e, button));
            }
            else
                JOptionPane.showMessageDialog(source,msj+simbolo,"Mensaje",JOptionPane.INFORMATION_MESSAGE);
            table.repaint();
        }
        public JTableTextMouseListener(final JTable table) 
        {
            this.table = table;
        }

        /**
         * Only a completed click acts; press and release do nothing.
         */
        public void mouseClicked(final MouseEvent e) 
        {            forwardEventToButton(e);        
        }
        public void mousePressed(final MouseEvent e) 
        { 
        }        
        public void mouseReleased(final MouseEvent e) 
        { 
        }        
        /**
         * The hand cursor shows anywhere over the table, not only over buttons; mouseExited
         * restores cursorA.
         */
        public void mouseEntered(final MouseEvent e)
        { 
          table.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        public void mouseExited(final MouseEvent e)
        { 
            table.setCursor(cursorA);
        }        
    }        
    /**
     * Handles clicks on the statement table: it asks for confirmation naming the symbol in column
     * 2, then sends a reversal for the item in column 0 on a worker thread and reloads. Unlike the
     * sales listener, it does not check or set enviando.
     */
    class JTableButtonMouseListener implements MouseListener 
    {
        private final JTable table;
        
        private void forwardEventToButton(final MouseEvent e) 
        {
            final TableColumnModel columnModel = table.getColumnModel();
            final int column = columnModel.getColumnIndexAtX(e.getX());
            final int row = e.getY() / table.getRowHeight();
            Object value;
            final Component source=(Component)e.getSource();
            if (row >= table.getRowCount() || row < 0 || column >= table.getColumnCount() || column < 0) 
                return;
            
            value = table.getValueAt(row, column);
            if (!(value instanceof JButton)) 
                return;
              
            JButton button = (JButton) value;
            // The dialog blocks the event thread until it is answered; answering No leaves the
            // data as it is.
            int res=JOptionPane.showConfirmDialog(source, msnSave3+table.getValueAt(row, 2).toString()+" ' ?","Mensaje",JOptionPane.YES_NO_OPTION);
            if(res==JOptionPane.YES_OPTION)
            {
              Runnable miRunnable = new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        reversar(table.getValueAt(row, 0).toString());
                        SwingUtilities.invokeAndWait(new Runnable()
                        {
                            @Override
                            public void run()
                            {actualizaVenta();}
                        });
                    }
                    catch(Exception e)
                    {
                        System.out.println(e);
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {JOptionPane.showMessageDialog(source,"No se pudo completar el reverso","Mensaje",JOptionPane.ERROR_MESSAGE);}
                        });
                    }
                    // Cancelar runs whether the reversal succeeded or threw, since exceptions are
                    // caught above.
                    barra.Cancelar();  
                }                            
            }; 
                Thread hilo = new Thread(miRunnable);
                hilo.start();
            }
            // The click is passed to the button whatever the answer was.
            button = (JButton) value;
            button.dispatchEvent(SwingUtilities.convertMouseEvent(table, e, button));            
            table.repaint();
        }
        public JTableButtonMouseListener(final JTable table) 
        {
            this.table = table;
        }
        
        public void mouseClicked(final MouseEvent e) 
        {            
            forwardEventToButton(e);        
        }
        public void mousePressed(final MouseEvent e) 
        {
        }        
        public void mouseReleased(final MouseEvent e) 
        {
        }        
        public void mouseEntered(final MouseEvent e) 
        {
            table.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));            
        }
        public void mouseExited(final MouseEvent e) 
        {
            table.setCursor(cursorA);   
        }        
    }    
    /**
     * Returns "true" when txt is between 1 and the number in row fila, column columna; otherwise
     * it returns a message prefix. For txt 50 against 30 held, it returns msn_val2 followed by 30
     * and " ) ". Both numbers go through Integer.parseInt, which throws on text that is not a
     * number.
     */
    public String valida(String txt, int fila,int columna)
    {
        String msn="true";
        // An empty or zero amount returns msn_val1, and the caller appends the symbol to it.
        if(txt.equals("")||Integer.parseInt(txt)==0)
        {
            msn=msn_val1;
            return (msn);
        }
        else
        {
            // The amount held is read from the model as text.
            int nacc=Integer.parseInt(tVenta.getValueAt(fila,columna).toString());
            int accn=Integer.parseInt(txt);
            if(accn>nacc)
            {
                msn=msn_val2+nacc+" ) ";
                return (msn);
            }
        }
        return msn;
    }
    /**
     * Returns txt unchanged, or "0" for an empty value; in that case it also writes "0" into the
     * table cell so the view matches what is sent.
     */
    public String valida2(String txt, int fila,int columna)
    {
        String msn=txt;
        if(txt.equals(""))
        {
            tVenta.setValueAt("0", fila, columna);
            msn="0";
            return (msn);
        }
        else
        {
            return (msn);
        }
    }
}//principal.
