/*
 * Shows the lines of one portfolio as an editable table, and sends each row's update or delete
 * back to a server as a URL. The constructor builds a query from JVM system properties (portfolio,
 * user, session, id) and fetches an XML document through BuscarXml. That document gives the update
 * and delete links, the colors and font, and the table: header cells define the columns, and "col"
 * elements fill rowsEdit. The anonymous model TabModE reads colNameEdit and rowsEdit directly, so
 * rebuilding those arrays and repainting is how a refresh reaches the screen. A click on a button
 * cell runs the request and a reload on a worker thread while a progress bar shows.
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

public class EditarPortfolio extends JPanel {
    final String titBarra="Actualizando Portfolio";
    /**
     * Data URL from setValues: the constructor's base path plus the user, session and portfolio
     * id. actualizaEditar requests it again on every reload.
     */
    String rutaXml;
    String nomPort;
    final String TIT_SUP =" Nombre del PortFolio : ";

    final String Lab1 = "<html>Simbolos</html>";
    final String Lab2x = "<html>N\u00baInst.Actual</html>";
    final String Lab2 = "<html>N\u00baInst.Nuevo</html>";
    final String Lab3 = "<html>Precio</html>";
    final String Lab4 = "<html>Comisi\u00f3n</html>";
    String Tit_But1="";
    String Tit_But2="";
    
   final String msnSave1 = "\u00bfEsta seguro de modificar ' ";
   final String msnSave2 = " ' ?";
   final String msnSave3 = "\u00bfEsta seguro de eliminar el Simbolo ' ";
   final String msn_val1 = "Debe ingresar valor valido : ";
    final Font Font_Tit=new Font("SansSerif",Font.BOLD,11);
    final Font Font_SubTit=new Font("SansSerif",Font.BOLD,10);
    final Color Color_Tit=new Color(0,0,128);
    final Dimension dButton=new Dimension(75,14);
    final Dimension dJTexFie=new Dimension(50,14);
    
   JPanel Panel;
    JPanel pSuper;
    JScrollPane sPCentral;
    BuscarXml buscar;
    Element raiz;
    String user;
    String ses;
    String id;
    /**
     * Base URLs read from the "modificar" and "eliminar" elements of the first response; modificar
     * and eliminar append their parameters to them.
     */
    String linkModificar;
    String linkEliminar;
    TitledBorder tBorder;
    /**
     * One entry per header cell, so its length sets the model's column count; a button column's
     * title is moved into Tit_But1/Tit_But2 and left blank here.
     */
    ColumnData[] colNameEdit;
    /**
     * Row-major cell values built by DatosEditar; TabModE reads and writes this array in place,
     * and a reload swaps in a new array.
     */
    Object[][] rowsEdit;
    CaractData cData;
    Color cString;
    Color cString2;
    Color cVarPos;
    Color cVarNeg;
    Color cFondo;
    Color cGrid;
    Font fFuente;
    JTable tEditar;
    JScrollPane pane;
    Barra barra;
    /**
     * Table cursor captured right after the table is created, restored by mouseExited after the
     * hand cursor.
     */
    Cursor cursorA;
    
    /**
     * Turns a decimal comma into a dot before a value goes into a request, e.g. "12,5" becomes
     * "12.5"; MyCellEditor lets comma through in the price and commission columns.
     */
    public String replace(String v){
        
        return v.replace(',', '.');
    }
    
    /**
     * Appends "?parametros=" and the user, session and portfolio id joined by "$$", e.g. base "x"
     * gives "x?parametros=u$$s$$7". It also stores the portfolio name and the user and session
     * that later requests reuse.
     */
    public final String setValues(String rta){
            
         nomPort = System.getProperty("Portfolio");

        user = System.getProperty("jnlp.usuario");

        ses = System.getProperty("jnlp.sesion");

        id = System.getProperty("idPortfolio");

        rta += "?parametros=" + user + "$$" + ses + "$$" + id;
        
        return rta;
    }
    
    /**
     * Sends symbol, new count, price and commission in the same "$$" form as setValues, with the
     * two decimals converted by replace. The response is not read; actualizaEditar is what shows
     * the result.
     */
    public void modificar(String itemAcc, String numAcc, String precio, String comision) {

        String link = linkModificar;

        link += "?parametros=" + user + "$$" + ses + "$$" + itemAcc + "$$" + numAcc + "$$" + replace(precio) + "$$" + replace(comision);

        buscar.getXmlxRuta(link);
    }

    /**
     * Sends only user, session and symbol to the delete link; the caller reloads the table
     * afterwards.
     */
    public void eliminar(String itemAcc) {

        String link = linkEliminar;

        link += "?parametros=" + user + "$$" + ses + "$$" + itemAcc;

        buscar.getXmlxRuta(link);
    }
    
    /**
     * Fetches on the calling thread so the worker threads in forwardEventToButton keep the network
     * wait off the event thread. Only the rebuild and renderer setup, which touch Swing, go to the
     * event thread. invokeAndWait blocks until the new rows are in place, so the caller's progress
     * bar closes after the table changes. An error thrown inside the rebuild is rethrown
     * unchecked, which the worker reports in a dialog.
     */
    public void actualizaEditar() {
       
       final Element raiz1 = buscar.getXmlxRuta(rutaXml);

       Runnable refresco = new Runnable() {
           public void run() {
               DatosEditar(raiz1.getChild("tabla"));
               tEditar.repaint();
               caractTabla();
               repaint();
           }
       };
       if (SwingUtilities.isEventDispatchThread()) {
           refresco.run();
       } else {
           try {
               SwingUtilities.invokeAndWait(refresco);
           } catch (java.lang.reflect.InvocationTargetException e) {
               throw new RuntimeException(e.getCause());
           } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
           }
       }
     
   }
    /**
     * Widths come from the header's width attribute, set as both min and max so columns cannot be
     * resized. Columns 0–3 and 9 onward use ColorTableCellRenderer for ColorData cells. Columns
     * 4–6 get a plain renderer with the header alignment. Columns 7 and 8 keep the class default;
     * since getColumnClass reports JButton there, that is JTablaTextRenderer. Editors: column 4
     * accepts digits only, columns 5 and 6 also allow one comma. Rerun after every reload so the
     * table keeps its renderers.
     */
    public void caractTabla() {
              
         
 
       for (int k = 0; k < colNameEdit.length; k++) {
            TableColumnModel columnModel = tEditar.getColumnModel();
            TableColumn column = columnModel.getColumn(k);
            DefaultTableCellRenderer renderer = new ColorTableCellRenderer();     
            DefaultTableCellRenderer rend2 = new DefaultTableCellRenderer();
            rend2.setHorizontalAlignment(colNameEdit[k].m_alignment);
            renderer.setHorizontalAlignment(colNameEdit[k].m_alignment);
           
            if(k!=4&&k!=5&&k!=6&&k!=7&&k!=8)
         column.setCellRenderer((ColorTableCellRenderer)renderer);
            else if(k!=7&&k!=8)
         column.setCellRenderer(rend2);
            column.setMaxWidth(colNameEdit[k].m_width);
            column.setMinWidth(colNameEdit[k].m_width);
            columnModel.getColumn(4).setCellEditor(new MyCellEditor(false));
            columnModel.getColumn(5).setCellEditor(new MyCellEditor(true));
            columnModel.getColumn(6).setCellEditor(new MyCellEditor(true));
         
       }
       tEditar.setIntercellSpacing(new Dimension(3,3));  
       tEditar.setFont(fFuente);
       tEditar.setBackground(cFondo);
       tEditar.setSelectionBackground(cFondo);
        tEditar.setGridColor(cGrid);
   
        Font boldFont = fFuente.deriveFont(Font.BOLD);

      tEditar.getTableHeader().setFont(boldFont);
       // Each call replaces the previous value, so only column 6 is left as the editing column.
       tEditar.setEditingColumn(4);
      tEditar.setEditingColumn(5);
      tEditar.setEditingColumn(6);
       
    }

    /**
     * Exceptions from jbInit are printed and rethrown unchecked, so a partly built panel is not
     * returned.
     */
    public EditarPortfolio(String ruta) {
      // Must run before jbInit so the first fetch uses the full query and user and ses are set for
      // later requests.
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
     * Order matters: DatosEditar fills colNameEdit and rowsEdit before the JTable is created,
     * because the table builds its columns from TabModE's count. caractTabla can only run after
     * that, once the column model exists. The remaining steps nest the scroll pane inside a
     * titled, fixed-size panel inside an outer scroll pane.
     */
    private void jbInit() throws Exception
    {
        buscar = new BuscarXml();
        pSuper = new JPanel();
        Panel=new JPanel();
        barra=new Barra();
        
       
        // First of the two fetches of rutaXml; later reloads go through actualizaEditar.
        raiz = buscar.getXmlxRuta(rutaXml);
        
        linkModificar=raiz.getChildText("modificar");
        linkEliminar = raiz.getChildText("eliminar");
        cData=new CaractData(raiz.getChildText("colorData"));
        cFondo=cData.getColor("fondo");
        cGrid=cData.getColor("grid");
        fFuente=cData.getFuente();
        cString=cData.getColor("string");
        cString2=cData.getColor("string2");
        cVarPos=cData.getColor("varPos");
        cVarNeg=cData.getColor("varNeg");
        
          
        DatosEditar(raiz.getChild("tabla"));    
     
        tEditar = new JTable(TabModE);
     

 
        cursorA = tEditar.getCursor();

        pane = new JScrollPane();
   

        // The replacement renderer wraps the table's existing JButton default, so cells that do
        // not hold a button still render as before.
        TableCellRenderer defaultRen =tEditar.getDefaultRenderer(JButton.class);
        tEditar.setDefaultRenderer(JButton.class,
                new JTablaTextRenderer(defaultRen));

         tEditar.addMouseListener(new JTableTextMouseListener(tEditar));
       
        caractTabla();
        
        pane.getViewport().add(tEditar);
        pane.getViewport().setBackground(cFondo);
       
        pSuper.add(pane);
         sPCentral=new JScrollPane();

        
        
        tBorder=new TitledBorder(TIT_SUP+""+nomPort);
        pSuper.setBorder(tBorder);
        tBorder.setTitleColor(Color_Tit);
        tBorder.setTitleFont(Font_Tit);
        tBorder.setBorder(BorderFactory.createLineBorder(new Color(176,196,222),3));
        

        Panel.setLayout(new BoxLayout(Panel,BoxLayout.Y_AXIS));
        Panel.add(pSuper);
        
        pSuper.setPreferredSize(new Dimension(635,220));
        pSuper.setMaximumSize(new Dimension(635,220));
        pSuper.setMinimumSize(new Dimension(635,220));  
        pane.setPreferredSize(new Dimension(615,180));
        pane.setMaximumSize(new Dimension(615,180));
        pane.setMinimumSize(new Dimension(615,180));
        Panel.setMaximumSize(new Dimension(620,330));
        Panel.setPreferredSize(new Dimension(620,330));
        sPCentral.getViewport().add(Panel); 
        
        
        setLayout(new GridLayout());
        add(sPCentral);
        setMaximumSize(new Dimension(650,330));
        setPreferredSize(new Dimension(650,330));
    addPropertyChangeListener(pcl);
      
       
    } PropertyChangeListener pcl = new PropertyChangeListener(){
       
        // Another component reloads this table by disabling the panel; the disabled state fires
        // this listener, which reloads and re-enables. Re-enabling fires the listener again, but
        // the isEnabled check stops a second reload.
        public void propertyChange(PropertyChangeEvent evt){
             
            JPanel jp = (JPanel)evt.getSource(); 
            if(!jp.isEnabled()) {
            
                actualizaEditar();
                jp.setEnabled(true);
            }
        }
    };
    
    /**
     * The tipo array lives only inside this method; a column's type comes from the "tipo"
     * attribute of its header cell. With more than one header element, each later header replaces
     * the columns and types of the earlier one.
     */
    public void DatosEditar(Element root) {
         String[] tipo={};
            
          java.util.List encab = root.getChildren("header");
          java.util.List det = root.getChildren("col"); 
          
          Iterator i = encab.iterator();
          while(i.hasNext()){
                Element e = (Element)i.next();
                java.util.List titulos = e.getChildren("celda");
 
                Iterator t = titulos.iterator();
                colNameEdit=new ColumnData[titulos.size()];
                Vector valor= new Vector(titulos.size());
                tipo = new String[titulos.size()]; 
               
                int cont=0;
                while (t.hasNext()) {
                    Element lista = (Element) t.next();
  
                    // width, align, nombre and tipo are required here: a missing attribute causes
                    // a NullPointerException, and a non-numeric width or align causes a
                    // NumberFormatException.
                    int ancho= Integer.parseInt(lista.getAttribute("width").getValue());   
                    int alinear=Integer.parseInt(lista.getAttribute("align").getValue());
                    
                    colNameEdit[cont]=new ColumnData(lista.getAttribute("nombre").getValue(),ancho,alinear);  

                    valor.addElement(lista.getText());
                    
                     tipo[cont]=lista.getAttribute("tipo").getValue();
                     
                    if(tipo[cont].equals("button1")){
                        
                        Tit_But1=colNameEdit[cont].m_title;
                        colNameEdit[cont].m_title="";
                    }
                    
                    if(tipo[cont].equals("button2")){
                        
                        Tit_But2=colNameEdit[cont].m_title;
                        colNameEdit[cont].m_title="";
                    }
                    
                    cont++;

                }

             }
                Iterator d = det.iterator();
                int g=0;
                // One row per "col" element; each child of it fills the next column in order, s =
                // 0, 1, 2…
                rowsEdit = new Object[det.size()][colNameEdit.length];
               
                  while(d.hasNext()) {
                  
                  
                    Element col = (Element)d.next();
                     
                    java.util.List detal = col.getChildren();
                                     
                    Iterator r = detal.iterator();
                    
                    int s=0;
                    
                    while (r.hasNext()) {
                        
                        Element row = (Element) r.next();
                        
                        String valor="";
                        
                        // Column 1 ignores the XML text and shows the 1-based position, so the
                        // third "col" element shows "3".
                        if(s==1)
                             valor=String.valueOf(g+1);
                        
                        else
                              valor=row.getText();
                        
                    if(tipo[s].equals("string"))
                         
                        rowsEdit[g][s] =new ColorData(valor,cString);

                   if(tipo[s].equals("string2"))
                         
                        rowsEdit[g][s] =new ColorData(valor,cString2);

                    // A "color" cell with text gets ColorData with the positive, negative and base
                    // colors. An empty one becomes "" so nothing is drawn.
                    if(tipo[s].equals("color")){
                         
                        if(!row.getText().equals(""))
                        rowsEdit[g][s] =new ColorData(valor,cVarPos,cVarNeg,cString,true);

                        else rowsEdit[g][s] ="";
                    }
                    
                    // Each row gets its own JButton with the title taken from the header. The
                    // renderer and the mouse listener treat a cell as a button by its type and
                    // tell the two actions apart by this title.
                    if(tipo[s].equals("button1"))
                         
                            rowsEdit[g][s] =new JButton(Tit_But1); 
                    
                    if(tipo[s].equals("button2"))
                         
                            rowsEdit[g][s] =new JButton(Tit_But2); 
                    
                    // Raw strings are for the editable columns, whose editor shows
                    // value.toString(). A type not matched by any branch leaves the cell null.
                    if(tipo[s].equals("text")){
                       
                              rowsEdit[g][s] =valor; 
                            
                     }
                  
                    s++;
                             
                    }
                              
                  
               
                    g++;
                    
                  }
                
               
    }
    
    /**
     * Returns msn_val1 when the text is empty and "true" otherwise, whether or not the entered
     * count is above the current count in column x. Both the cell and the text must parse as int,
     * or NumberFormatException is thrown. The caller appends column 3's value to the message.
     */
    public String valida(String txt,int i,int x){
    
        String msn="true";
        if(txt.equals("")){
            
            msn=msn_val1;
            return msn;
        }
          
        int nacc=Integer.parseInt(tEditar.getValueAt(i,x).toString());
        
        int accn=Integer.parseInt(txt);
                
        if(accn>nacc)
           
            return msn;
    
        return msn;
    }  
    
    /**
     * Treats an empty price or commission as zero: it writes "0" back into the cell, so the table
     * shows it, and returns "0" for the request.
     */
    public String valida2(String txt,int x,int y){
    
        String msn=txt;
            
        if(txt.equals("")){
            
            tEditar.setValueAt("0",x,y);
            return "0";
        }
          
                                   
        return msn;
    } 
    
    /**
     * Renders a cell that holds a JButton as that button itself, sized to dButton. Other values go
     * to the renderer this one wraps.
     */
    class JTablaTextRenderer implements TableCellRenderer {

        private final TableCellRenderer defaultRenderer;

        public JTablaTextRenderer(TableCellRenderer renderer) {
            defaultRenderer = renderer;
         }
          
           @Override
          public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof JButton) {

                ((JButton) value).setFont(Font_SubTit);
                ((JButton) value).setPreferredSize(dButton);
                ((JButton) value).setSize(dButton);
                ((JButton) value).setMaximumSize(dButton);

                return (Component) value;
            }

            return defaultRenderer.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);


          }

        }

        class JTableTextMouseListener implements MouseListener {

          private final JTable table;

          /**
           * Called from worker threads, so the dialog is scheduled on the event thread.
           */
          private void avisarError(final Exception e) {
              SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                      JOptionPane.showMessageDialog(table, e.toString(), "Mensaje", JOptionPane.ERROR_MESSAGE);
                  }
              });
          }

          // Runs the delete or update action for the clicked button cell and forwards the click to the button.
          private void forwardEventToButton(MouseEvent e) {

           TableColumnModel columnModel = table.getColumnModel();
           // The row comes from dividing the y coordinate by one row height, which assumes all
           // rows are the same height. A click below the last row gives an index past the end and
           // is ignored by the check below.
           int column = columnModel.getColumnIndexAtX(e.getX());
           int row    = e.getY() / table.getRowHeight(); 
            Component source=(Component)e.getSource();
            if (row >= table.getRowCount() || row < 0||column >= table.getColumnCount() || column < 0)
              return;
            Object value = table.getValueAt(row, column);
            if (value instanceof JButton) {
               
               // Columns read here: 0 the symbol sent to the server, 3 the current count quoted in
               // the validation message, 4–6 the new count, price and commission being edited.
               final String val0 = table.getValueAt(row,0).toString();
               String val00 = table.getValueAt(row,3).toString();
               
               final String val01 = table.getValueAt(row,4).toString();
               final String val02 = table.getValueAt(row,5).toString();
               final String val03 = table.getValueAt(row,6).toString();
               
              JButton button = (JButton)value;
             
              // Only the title separates the buttons: the button2 title means delete, anything
              // else means update.
              if(button.getText().equals(Tit_But2)){
                
              Runnable miRunnable = new Runnable() {

                    public void run() {

                        SwingUtilities.invokeLater(new Runnable() {

                 

                            public void run() {

                                try {
                                     
                                       // Started with invokeLater, so the bar may show after the
                                       // request has already begun; Cancelar runs on the worker
                                       // once the reload returns or fails.
                                       barra.iniciar(titBarra);
                          

                                } catch (Exception e) {

                                    System.out.println(e);

                                }
                            }
                        });

                        try {

                            eliminar(val0);
                      
                            actualizaEditar();

                        } catch (Exception e) {

                            System.out.println(e);
                            avisarError(e);
                        }
                        
                        barra.Cancelar();
                    }
                };

                Thread hilo = new Thread(miRunnable);
                hilo.start();
                button = (JButton)value;
                // The click is also passed on to the button in its own coordinates. This happens
                // right after the worker starts, without waiting for it.
                button.dispatchEvent(SwingUtilities.convertMouseEvent(table, e, button));
             
                }else{
                   
                 // Validated on the event thread before any request. A value rejected here shows a
                 // dialog and sends nothing.
                 String msj = valida(val01,row,4); 
                 
                 if(msj.equals("true")){
                     
                 // Done before the worker starts, so an empty price or commission is already shown
                 // as 0 in the table and sent as "0".
                 final String val02_0=valida2(val02,row,5);
                 final String val03_0=valida2(val03,row,6);
                    
                 Runnable miRunnable = new Runnable() {

                    public void run() {

                        SwingUtilities.invokeLater(new Runnable() {

                 

                            public void run() {

                                try {
                                     
                                       barra.iniciar(titBarra);
                          

                                } catch (Exception e) {

                                    System.out.println(e);

                                }
                            }
                        });

                        try {

                           modificar(val0,val01,val02_0,val03_0);

                            actualizaEditar();

                        } catch (Exception e) {

                            System.out.println(e);
                            avisarError(e);
                        }
                        
                        barra.Cancelar();
                    }
                };

                Thread hilo = new Thread(miRunnable);
                hilo.start();
                button = (JButton)value;
                button.dispatchEvent(SwingUtilities.convertMouseEvent(table, e, button));
                            
                } else JOptionPane.showMessageDialog(source,msj+val00,"Mensaje",JOptionPane.INFORMATION_MESSAGE);
              }
              table.repaint();
            }
          }

          public JTableTextMouseListener(JTable table) {
            this.table = table;
          }

          public void mouseClicked(MouseEvent e) {
           forwardEventToButton(e);
          }

          public void mouseEntered(MouseEvent e) {
              
              
              // The hand cursor covers the whole table, not just button cells.
              table.setCursor(new Cursor(Cursor.HAND_CURSOR));
          }

          public void mouseExited(MouseEvent e) {
            table.setCursor(cursorA);
          }

          public void mousePressed(MouseEvent e) {
          }

          public void mouseReleased(MouseEvent e) {
          }
        }




/**
 * A field initializer, so it exists before the constructor body and jbInit run. It reads the
 * arrays only when called.
 */
TableModel TabModE = new DefaultTableModel()
{       
  @Override
  public String getColumnName(int column) {return colNameEdit[column].m_title;}
        
  
  @Override
  public int getRowCount() { return rowsEdit==null ? 0 : rowsEdit.length; }
        
  @Override
  public int getColumnCount() { return colNameEdit.length; }
        
  @Override
  public void setValueAt(Object val, int row, int col) {
         
         rowsEdit[row][col] = val; 
         fireTableDataChanged();
          
  }
        
  @Override
  public Object getValueAt(int row, int column) {
      // Out-of-range indexes give "" instead of an exception, which protects getColumnClass when
      // there are no rows.
      if(row>=getRowCount()||column>=getColumnCount())
          
          return "";
      
      else if(row<0||row>=getRowCount())
          
          return "";
      
      else 
        return rowsEdit[row][column];
      
   }
   @Override
  public boolean isCellEditable(int row, int column){
    return (column==4||column==5||column==6);
  }
  
  @Override
   public Class getColumnClass(int column) 
   {
       return getValueAt(0, column).getClass();
   }
}; 


/**
 * Each text field filters typed characters; key presses reach the field's bindings unfiltered. A single click starts editing, and
 * an empty edit commits as "0".
 */
private class MyCellEditor extends DefaultCellEditor
{
  private final JTextField tf;

    public MyCellEditor(boolean conPunto)
    {
        super(new JTextField());

        tf = (JTextField)getComponent();
        if(conPunto){

          tf.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {

                validaTecla(e.getKeyChar(),e); 
            }

            @Override
            public void keyPressed(KeyEvent e) {   

                validaTecla(e.getKeyChar(),e);
            }  

            // Both overrides call this, but only KEY_TYPED events reach the checks. A comma is
            // dropped if the field already has one, so typing "12,5," keeps "12,5". Any other
            // non-digit is dropped unless it is backspace.
            public void validaTecla(char caracter,KeyEvent e){

               if (e.getID() != KeyEvent.KEY_TYPED) return;
               if (caracter == ',') {

                    if(tf.getText().contains(",")) e.consume();

               } else if (caracter < '0' || caracter > '9')

                       if((caracter!=KeyEvent.VK_BACK_SPACE)&&caracter != ',' ) e.consume(); 
            }
          });
        }else{

          tf.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {

                validaTecla(e.getKeyChar(),e); 
            }

            @Override
            public void keyPressed(KeyEvent e) {   

                validaTecla(e.getKeyChar(),e);
            }  

            // Digits only: commas and every other character except backspace are dropped, because
            // the count column must parse as an int in valida.
            public void validaTecla(char caracter,KeyEvent e){

                if (e.getID() != KeyEvent.KEY_TYPED) return;
                if (caracter < '0' || caracter > '9')

                    if(caracter!=KeyEvent.VK_BACK_SPACE) e.consume(); 
            }
          });
        }

         setClickCountToStart(1);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // The field starts from the cell's current text; a null cell would throw here.
        tf.setText(value.toString());
        return tf;
    }

    @Override
    public Object getCellEditorValue()
    {
        String txt = tf.getText();
         if (!txt.equals("")){
             return txt;
         }else
              return "0";
    }

}

}
