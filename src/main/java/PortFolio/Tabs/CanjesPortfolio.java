/*
 * Builds a Swing panel with two tables filled from an XML document that is fetched from a URL. In
 * the upper table the user types a new quantity in column 3 and clicks a row button to submit a
 * swap; the lower statement table has row buttons that reverse an entry. The constructor appends
 * the user, session and portfolio id from system properties to the URL, and jbInit reads the send
 * and reverse URLs, the colors and both tables from the root element. The mouse listeners call
 * enviar or reversar on a background thread, then reload both tables through actualizaCanjes on
 * the event thread. Disabling the panel also triggers a reload.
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
import java.awt.event.FocusListener;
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

/**
 * <p>Descripción: Pantalla para realizar canjes de papeles.</p>
 */
public class CanjesPortfolio extends JPanel  {
    /**
     * Title of the progress bar shown while a swap or a reverse is being sent and the tables
     * reloaded.
     */
    final String titBarra = "Actualizando Canjes";
    /**
     * Full data URL returned by setValues in the constructor; actualizaCanjes fetches it again on
     * every reload.
     */
    String rutaXml;
    String nomPort;
    final String TIT_SUP = " Nombre del PortFolio : ";
    final String TIT_INF = " Cartola ";

    /**
     * Label taken from the header cell of type "button1" in DatosCanje; that column's header title
     * is then blanked so the text appears only on the row buttons.
     */
    String Tit_But1 = "";
    /**
     * Set the same way for "button2" in DatosRevCartola, which falls back to "Reversar" when the
     * header title is empty.
     */
    String Tit_But2 = "";

    final String msnSave1 = "¿Esta seguro de canjear ' ";
    final String msnSave2 = " ' ?";

    /**
     * Returned by both valida overloads; the upper listener shows it with the typed value
     * appended.
     */
    final String msn_val1 = "Debe ingresar valores : ";
    /**
     * Returned by valida when the new quantity parses to more than the old one.
     */
    final String msn_val2 = "'Nueva' no puede ser mayor a 'Antigua' ";
    final String msn_err = "No se pudo completar el canje";
    final String msn_errRev = "No se pudo completar el reverso";

    /**
     * Prefix of the reverse confirmation; the lower listener appends the text of column 2 and " '
     * ?".
     */
    final String msnSave3 = "¿Esta seguro de reversar el Simbolos ' ";

    final Font Font_Tit = new Font("SansSerif", Font.BOLD, 11);
    final Font Font_SubTit = new Font("SansSerif", Font.BOLD, 10);
    final Color Color_Tit = new Color(0, 0, 128);
    /**
     * Preferred size that JTablaButtonRenderer gives every row button.
     */
    final Dimension dButton = new Dimension( 89 , 14 );

    //Central
    JPanel Panel;
      //Superior
      JPanel pSuper;
          TitledBorder tBorder;
          JScrollPane sPCentral;
      BuscarXml buscar;
    Element raiz;
      JPanel pInf;
      JScrollPane sPane;
      JScrollPane sPane0;
      Color cFondo;
      /**
       * Column descriptors and cell values are replaced as whole arrays by DatosCanje and
       * DatosRevCartola; both table models read these fields directly, so a reload changes what
       * the tables show without touching the models.
       */
      ColumnData colNameCart[];
      Object rowsCart[][];
      ColumnData colNameCanje[];
      Object rowsCanje[][];
      JTable tCanje;
      JTable tReversar;
      CaractData cData;
      Color cGrid;
      Font fFuente;

      String user;
      String ses;
      String id;
      /**
       * Read from the "enviar" and "revertir" children of the root in jbInit; enviar and reversar
       * append their parameters to copies of them.
       */
      String linkCanje;
      String linkRevers;

     /**
      * Read from CaractData in jbInit before any rows are built, because each ColorData cell is
      * created with these colors.
      */
     Color cString;
     Color cString2;
     Color cVarPos;
     Color cVarNeg;

      /**
       * Turns a decimal comma into a dot, so "12,5" becomes "12.5" before it is sent.
       */
      public String replace(String v){
      return v.replace(',','.');
      }

    /**
     * Reads four system properties and joins user, session and portfolio id with "$$" into one
     * parametros value; base "x" with user u, session s and id 7 gives "x?parametros=u$$s$$7". An
     * absent property is concatenated as the text "null". It also sets nomPort, which later titles
     * the upper border.
     */
    final public String setValues(String rta){
        nomPort = System.getProperty("Portfolio");
        user=System.getProperty("jnlp.usuario");
        ses=System.getProperty("jnlp.sesion");
        id =System.getProperty("idPortfolio");

         rta+="?parametros="+user+"$$"+ses + "$$"+ id;
        return rta;
    }//setValues

    /**
     * Sends one swap as user, session, item, new and old quantity, with commas turned into dots.
     * The returned element is not read; the calling listener treats only a thrown exception as a
     * failure.
     */
    public void enviar(String item ,String nuevo,String ant){
      String link = linkCanje;
      link+="?parametros="+user+"$$"+ses + "$$"+ item + "$$" + replace(nuevo) + "$$" + replace(ant);
      buscar.getXmlxRuta(link);
    }//enviar

     /**
      * Sends a reverse carrying only user, session and the item from column 0 of the lower table.
      */
     public void reversar(String item ){
      String link = linkRevers;
      link+="?parametros="+user+"$$"+ses + "$$"+ item;
      buscar.getXmlxRuta(link);
    }//reversar


    /**
     * Fetches rutaXml again, rebuilds both sets of arrays, repaints, and then calls caractTabla to
     * reapply renderers and widths. The listeners run it on the event thread through
     * invokeAndWait, and the property listener calls it directly.
     */
    public void actualizaCanjes(){
     Element raiz1 = buscar.getXmlxRuta(rutaXml);
        DatosCanje(raiz1.getChild("acciones"));
     tCanje.repaint();
        DatosRevCartola(raiz1.getChild("cartola"));
     tReversar.repaint();
        caractTabla();
    }

    /**
     * Styles both tables column by column using the widths and alignments parsed from the headers.
     * Column 5 gets no per-column renderer, so JTable falls back to the renderer registered for
     * the cell's class, which is how JButton cells reach JTablaButtonRenderer.
     */
    public void caractTabla(){

     for (int k = 0; k < colNameCanje.length; k++) {
     TableColumnModel columnModel = tCanje.getColumnModel();
     TableColumn column = columnModel.getColumn(k);

     DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
     DefaultTableCellRenderer rend2 = new DefaultTableCellRenderer();
     rend2.setHorizontalAlignment(colNameCanje[k].m_alignment);
     renderer.setHorizontalAlignment(colNameCanje[k].m_alignment);

     // Upper table: column 3 holds what the editor writes back, so it gets a plain renderer, and
     // the remaining columns other than 5 get the colored renderer.
     if(k!=3 && k!=5) column.setCellRenderer( (ColorTableCellRenderer) renderer);
     else if(k!=5)    column.setCellRenderer( rend2);

      // Setting the minimum and maximum to the same value fixes each column at its parsed width.
      column.setMaxWidth(colNameCanje[k].m_width);
      column.setMinWidth(colNameCanje[k].m_width);

      // Column 3 is the only column isCellEditable allows; its editor accepts digits and a single
      // comma.
      columnModel.getColumn(3).setCellEditor(new MyCellEditor(true));
      }
      tCanje.setIntercellSpacing(new Dimension(3, 3));
      tCanje.setFont(fFuente);
      tCanje.setBackground(cFondo);
      tCanje.setSelectionBackground(cFondo);
      tCanje.setGridColor(cGrid);
      Font boldFont = fFuente.deriveFont(Font.BOLD);
      tCanje.getTableHeader().setFont(boldFont);
      tCanje.setEditingColumn(4);
      tCanje.setEditingColumn(5);
      tCanje.setEditingColumn(6);

      // Lower table: every column except 5 gets the colored renderer with the alignment from its
      // header.
      for (int k = 0; k < colNameCart.length; k++) {
      TableColumnModel columnModel = tReversar.getColumnModel();
      TableColumn column = columnModel.getColumn(k);
      DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
      renderer.setHorizontalAlignment(colNameCart[k].m_alignment);

      if(k!=5) column.setCellRenderer( (ColorTableCellRenderer) renderer);

      column.setMaxWidth(colNameCart[k].m_width);
      column.setMinWidth(colNameCart[k].m_width);
     }
     tReversar.setIntercellSpacing(new Dimension(3, 3));
     tReversar.setFont(fFuente);
     tReversar.setBackground(cFondo);
     tReversar.setSelectionBackground(cFondo);
     tReversar.setGridColor(cGrid);
     tReversar.getTableHeader().setFont(boldFont);

}

    public CanjesPortfolio(String ruta) {
        // setValues must run before jbInit, which loads rutaXml with these parameters. Any
        // exception in jbInit is printed and rethrown, so a partly built panel is not returned.
        rutaXml = setValues(ruta);

        try {
      jbInit();

        } catch (Exception e) {
      System.out.println(e);
      throw new RuntimeException(e);
        }
 }

    /**
     * Step order matters here. buscar must exist before the fetch. The colors must be read before
     * DatosCanje builds ColorData cells. colNameCanje must be filled before the JTable is created,
     * since the model's getColumnCount reads it. caractTabla needs both tables to exist.
     */
    private void jbInit() throws Exception {
        buscar = new BuscarXml();

        pSuper = new JPanel();
        Panel = new JPanel();
        pInf = new JPanel();
        sPCentral = new JScrollPane();
        // One progress bar, shared by both listeners.
        barra = new Barra();

       raiz = buscar.getXmlxRuta(rutaXml);
       linkCanje = raiz.getChildText("enviar");
       linkRevers = raiz.getChildText("revertir");


       // Constructing CaractData from the colorData text comes before the static getters below,
       // which read the colors and font from it.
       cData = new CaractData(raiz.getChildText("colorData"));
	   cFondo = CaractData.getColor("fondo");
	   cGrid=CaractData.getColor("grid");
	   fFuente = CaractData.getFuente();

	   cString = CaractData.getColor("string");
     cString2 = CaractData.getColor("string2");
	   cVarPos=CaractData.getColor("varPos");
	   cVarNeg=CaractData.getColor("varNeg");

       DatosCanje(raiz.getChild("acciones"));
       tCanje = new JTable(TabModCanje);


        // Cursor saved so that mouseExited can restore it after the hand cursor set in
        // mouseEntered.
        cursorA = tCanje.getCursor();
        // Wraps the default renderer for class JButton; it applies because getColumnClass returns
        // the class of the row-0 value.
        tCanje.setDefaultRenderer(JButton.class, new JTablaButtonRenderer(tCanje.getDefaultRenderer(JButton.class)));
        // The upper table's listener validates and sends swaps; the lower one confirms and sends
        // reverses.
        tCanje.addMouseListener(new JTableTextMouseListener( tCanje ));

       DatosRevCartola(raiz.getChild("cartola"));
       tReversar = new JTable(TabModCart);
        tReversar.setDefaultRenderer(JButton.class, new JTablaButtonRenderer(tReversar.getDefaultRenderer(JButton.class)));
        tReversar.addMouseListener(new JTableButtonMouseListener(tReversar));

       caractTabla();

       sPane0 = new JScrollPane();
       sPane = new JScrollPane();

       // The first border shows the portfolio name; the tBorder field is then reused for the lower
       // border once this one is attached.
       tBorder = new TitledBorder(TIT_SUP + nomPort);
       pSuper.setBorder(tBorder);
       tBorder.setTitleColor( Color_Tit );
       tBorder.setTitleFont( Font_Tit );
       tBorder.setBorder( BorderFactory.createLineBorder(new Color(176, 196, 222), 3) );
       Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS) );

       tBorder = new TitledBorder(TIT_INF);
       tBorder.setTitleColor( Color_Tit );
       tBorder.setTitleFont( Font_Tit );
       tBorder.setBorder( BorderFactory.createLineBorder(new Color(176, 196, 222), 3) );
       pInf.setBorder(tBorder);

       sPane0.getViewport().add( tCanje);
       sPane.getViewport().add(tReversar);

       pSuper.add( sPane0 );
       pInf.add( sPane );

       //Colores de fondo del JScrollPane.
       sPane.getViewport().setBackground(cFondo);
       sPane0.getViewport().setBackground(cFondo);

       Panel.add(pSuper);
       Panel.add(pInf);

       // The BoxLayout along the Y axis honors these maximum sizes, so the upper panel stays at
       // 600 by 220 and its scroll pane at 540 by 180.
       pSuper.setPreferredSize(new Dimension(600, 220));
       pSuper.setMaximumSize(new Dimension(600, 220));
       pSuper.setMinimumSize(new Dimension(600, 220));

       sPane0.setPreferredSize(new Dimension(540, 180));
       sPane0.setMaximumSize(new Dimension(540, 180));
       sPane0.setMinimumSize(new Dimension(540, 180));

       Panel.setMaximumSize(new Dimension(600, 520));
       Panel.setPreferredSize(new Dimension(600, 520));

       sPane.setPreferredSize(new Dimension(540, 180));
       sPane.setMaximumSize(new Dimension(540, 180));
       pInf.setPreferredSize(new Dimension(600, 230));
       pInf.setMaximumSize(new Dimension(600, 230));

       // The outer scroll pane wraps the stacked panels, and the GridLayout lets it fill this
       // panel.
       sPCentral.getViewport().add( Panel );
       this.setLayout( new GridLayout() );
       this.add( sPCentral );

       setMaximumSize(new Dimension(650, 520));
       setPreferredSize(new Dimension(650, 520));

       // Registered last, so no reload can start before the tables and the layout exist.
       addPropertyChangeListener( pcl );
    }

    // Al deshabilitar el panel se recargan los datos y se vuelve a habilitar
    PropertyChangeListener pcl=new PropertyChangeListener(){
      // Reacts to any property change while the panel is disabled, including the "enabled" change
      // itself. It reloads and re-enables the panel; the change to enabled fires again, but
      // isEnabled is then true, so it does not reload twice.
      public void propertyChange(PropertyChangeEvent evt){
         final JPanel jp = (JPanel)evt.getSource();
         if(!jp.isEnabled()){
            actualizaCanjes();
            jp.setEnabled(true);
         }//if
      }//propertyChange
    };

    /**
     * Returns the text "true" or an error message; callers compare the result with equals("true").
     */
    public String valida(String txt){
    String msn =  "true";
    if(txt.equals("")) msn =  msn_val1;
    return msn;
    }

/**
 * Con esto cargo: Encabezado y detalle de datos. Guardando devuelta la cantidad de columnas (colNameCanje[]) y filas(rowsCanje[])*/
    public void DatosCanje(Element root) {
    // The tipo entry of each column is matched by position to the children of every col row. If
    // there are several header elements, the last one wins, because the arrays are allocated again
    // for each header.
    String tipo[] = {};
    List encab = root.getChildren("header");
    List det = root.getChildren("col");

    Iterator i = encab.iterator();
    while (i.hasNext()) {
      Element e = (Element) i.next();
      List titulos = e.getChildren("celda");
      Iterator t = titulos.iterator();
      colNameCanje = new ColumnData[ titulos.size() ];
      Vector valor = new Vector(titulos.size());
      tipo = new String[ titulos.size() ];
      int cont = 0;

       while (t.hasNext()) {
         Element lista = (Element) t.next();
         // The width and align attributes must be integers; a NumberFormatException from parseInt
         // propagates to the caller.
         int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
         int alinear = Integer.parseInt(lista.getAttribute("align").getValue());

         colNameCanje[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear );
         valor.addElement(lista.getText());
         tipo[cont] = lista.getAttribute("tipo").getValue();

         if(tipo[cont].equals("button1")){
         Tit_But1 = colNameCanje[cont].m_title;
         colNameCanje[cont].m_title = "";
         }

         cont++;
       }
    }
   Iterator d = det.iterator();
   int g = 0;
        // One row per col element and one slot per header cell; a col with more children than
        // header cells would run s past tipo's length.
        rowsCanje = new Object[ det.size() ][ colNameCanje.length ];
        while (d.hasNext()) {
          Element col = (Element)d.next();
          List detal = col.getChildren();
          Iterator r = detal.iterator();
            int s = 0;
            while(r.hasNext()){
              Element row = (Element) r.next();
              String valor = "";
              // Column 1 shows a 1-based row number in place of the XML text, so the third row
              // shows "3".
              if(s==1) valor = String.valueOf(g+1);
              else valor = row.getText();
              // The tipo of the column picks the cell type; a tipo matching no branch leaves the
              // cell null. A "color" cell with empty text becomes an empty String in place of a
              // ColorData.
              if (tipo[s].equals("string")) rowsCanje[g][s] = new ColorData(valor,cString);
              if (tipo[s].equals("string2")) rowsCanje[g][s] = new ColorData(valor,cString2);
              if (tipo[s].equals("color")) {
                if(!row.getText().equals("")){
                rowsCanje[g][s] = new ColorData(valor,cVarPos,cVarNeg,cString,true);
                }else  rowsCanje[g][s] = "";
              }
              // Each row gets its own JButton; the listener recognizes a button click only by an
              // instanceof JButton check on the cell value.
              if (tipo[s].equals("button1")) rowsCanje[g][s] = new JButton(Tit_But1);
              // "text" cells are plain Strings, the same kind the editor stores back through
              // setValueAt.
              if (tipo[s].equals("text")) rowsCanje[g][s] = valor;
              s++;
            }
          g++;
    }

 }

 /**
 * Con esto cargo: Encabezado y detalle de datos. Guardando devuelta la cantidad de columnas (colNameCart[]) y filas(rowsCart[]) */
    public void DatosRevCartola(Element root) {
    // Parses the lower table the same way as DatosCanje, but it keeps column 1's XML text and has
    // no "text" type.
    String tipo[] = {};
    List encab = root.getChildren("header");
    List det = root.getChildren("col");

    Iterator i = encab.iterator();
    while (i.hasNext()) {
      Element e = (Element) i.next();
      List titulos = e.getChildren("celda");
      Iterator t = titulos.iterator();
      colNameCart = new ColumnData[ titulos.size() ];
      Vector valor = new Vector(titulos.size());
      tipo = new String[ titulos.size() ];
      int cont = 0;

       while (t.hasNext()) {
         Element lista = (Element) t.next();
         int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
         int alinear = Integer.parseInt(lista.getAttribute("align").getValue());

         colNameCart[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear );
         valor.addElement(lista.getText());
         tipo[cont] = lista.getAttribute("tipo").getValue();

         if(tipo[cont].equals("button2")){
         Tit_But2 = colNameCart[cont].m_title;
         // An empty header title still yields a visible label on the reverse buttons.
         if(Tit_But2.equals("")) Tit_But2 = "Reversar";

         colNameCart[cont].m_title = "";
         }

         cont++;
       }
    }
   Iterator d = det.iterator();
   int g = 0;
        rowsCart = new Object[ det.size() ][ colNameCart.length ];
        while (d.hasNext()) {
          Element col = (Element)d.next();
          List detal = col.getChildren();
          Iterator r = detal.iterator();
            int s = 0;
            while(r.hasNext()){
              Element row = (Element) r.next();
              if (tipo[s].equals("string")) rowsCart[g][s] = new ColorData(row.getText(),cString);
              if (tipo[s].equals("string2")) rowsCart[g][s] = new ColorData(row.getText(),cString2);
              if (tipo[s].equals("color")) {
                if(!row.getText().equals(""))rowsCart[g][s] = new ColorData(row.getText(),cVarPos,cVarNeg,cString,true);
                else rowsCart[g][s] = "";
              }
              // Each statement row gets its own reverse button labeled Tit_But2.
              if (tipo[s].equals("button2")) rowsCart[g][s] = new JButton(Tit_But2);
              s++;
            }
          g++;
    }

 }

/**
 * Read-only model whose methods read colNameCart and rowsCart directly in place of
 * DefaultTableModel's own data; the row count is 0 while rowsCart is still null.
 */
TableModel TabModCart = new DefaultTableModel(){
      public String getColumnName(int column) {
          return colNameCart[column].m_title;
      }
      public int getRowCount() {
          return rowsCart == null ? 0 : rowsCart.length;
      }
      public int getColumnCount() {
        return colNameCart.length;
      }
      public Object getValueAt(int row, int column) {
        return rowsCart[row][column];
      }
      public boolean isCellEditable(int row, int column){
       return false;
      }
      // The class comes from row 0, so this needs at least one row and a non-null value in that
      // column.
      public Class getColumnClass(int column) {
          return getValueAt(0, column).getClass();
      }
    } ;

/**
 * Model of the upper table, reading colNameCanje and rowsCanje directly; only column 3 can be
 * edited.
 */
TableModel TabModCanje = new DefaultTableModel(){
        public String getColumnName(int column) {
            return colNameCanje[column].m_title;
        }
        public int getRowCount() {
            return rowsCanje == null ? 0 : rowsCanje.length;
        }
          public int getColumnCount() {
            return colNameCanje.length;
        }
        // The editor returns a String, so column 3 then holds what the user typed, which the
        // listener reads as the new quantity.
        public void setValueAt(Object val, int row, int col ) {
	  			rowsCanje[row][col] = val;
     			fireTableDataChanged();
        }
        public Object getValueAt(int row, int column) {
          // A row or column outside the arrays yields "" and not an exception.
          if (row < getRowCount() && column < getColumnCount()) {
	                   if ((row >= 0) && (row < getRowCount())) {
                    	  return rowsCanje[row][column];
                    }else return "";
            }else     return "";
        }
        public boolean isCellEditable(int row, int column){
         if(column==3) return true;
         else          return false;
        }
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }
    } ;

/**
 * Text field editor for column 3: one click starts editing, gaining focus clears the field, and an
 * empty entry is returned as "0". With conPunto true it allows a decimal comma.
 */
private class MyCellEditor extends DefaultCellEditor {
    /**
     * Field initializers run after the super call, so getComponent already returns the JTextField
     * passed to super.
     */
    private final JTextField tf = (JTextField) getComponent();
    public MyCellEditor(boolean conPunto) {
        super(new JTextField());
        if(conPunto){
        // keyTyped, and keyPressed for printable keys, filter keys. Only digits, backspace and a
        // comma get through, and a second comma is consumed.
        tf.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent e) {
                  validaTecla( e.getKeyChar(), e );
                }
                public void keyPressed(KeyEvent e) {
                  // Only printable characters are filtered on key press, so keys with no character
                  // pass through.
                  if (e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar())) validaTecla( e.getKeyChar(), e );
                }
                public void validaTecla( char caracter, KeyEvent e ){
                  // A comma is allowed only while the text has none: "12" then "," is kept, "12,5"
                  // then "," is consumed.
                  if (caracter == (char)(KeyEvent.VK_COMMA) ) {
                  if(tf.getText().contains(",") )e.consume();
                  }else{
                  // VK_0 to VK_9 match the characters '0' to '9' and VK_BACK_SPACE matches '\b';
                  // any other character is consumed.
                  if (!((caracter >= (char)(KeyEvent.VK_0)) && (caracter <= (char)(KeyEvent.VK_9)) ||
                        (caracter == (char)(KeyEvent.VK_BACK_SPACE)) || caracter==(char)(KeyEvent.VK_COMMA))) {
                        e.consume();
                       }
                  }
                }
              }
            );

        tf.addFocusListener( new FocusListener(){
            // Clearing the field on focus makes a typed value replace the shown one rather than
            // append to it.
            public void focusGained(FocusEvent e) { tf.setText( "" ); }
            public void focusLost(FocusEvent e) { }
          });
          }else{
           // Without conPunto only digits and backspace pass, and key press events are filtered
           // with no printable-character check.
           tf.addKeyListener(new KeyAdapter() {
                public void keyTyped(KeyEvent e) {
                  validaTecla( e.getKeyChar(), e );
                }
                public void keyPressed(KeyEvent e) {
                  validaTecla( e.getKeyChar(), e );
                }
                public void validaTecla( char caracter, KeyEvent e ){
                  if (!((caracter >= (char)(KeyEvent.VK_0)) && (caracter <= (char)(KeyEvent.VK_9)) ||
		              (caracter == (char)(KeyEvent.VK_BACK_SPACE))) )  {
	                  e.consume();
	               }
                }
              }
           );

        tf.addFocusListener( new FocusListener(){
            public void focusGained(FocusEvent e) { tf.setText( "" ); }
            public void focusLost(FocusEvent e) { }
          });
          }
        // One click starts editing.
        setClickCountToStart(1);
    }

    /**
     * The editor starts from the cell's text, so the cell value must not be null.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        tf.setText(value.toString());
        return tf;
    }

    /**
     * An empty field becomes "0", so setValueAt never stores an empty String from this editor.
     */
    public Object getCellEditorValue() {
        String txt = tf.getText();
        if(txt.equals("")) txt = "0";
        return txt;
    }
}

  /**
   * Row buttons live inside the cell values, so this returns the cell's own JButton with the
   * sub-title font and dButton size. Any other value goes to the wrapped default renderer.
   */
  class JTablaButtonRenderer implements TableCellRenderer {
    private final TableCellRenderer defaultRenderer;

    public JTablaButtonRenderer(TableCellRenderer renderer) {
      defaultRenderer = renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value instanceof Component){
        JButton button = (JButton) value;
        button.setFont( Font_SubTit );
        button.setPreferredSize( dButton );
        return (Component) value;
      }
      return defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}//JTablaButtonRenderer


  /**
   * Handles clicks on the upper table. It checks the row's quantities and, if they pass, sends the
   * swap and reloads in the background.
   */
  class JTableTextMouseListener implements MouseListener {
    private final JTable table;
    private void forwardEventToButton(MouseEvent e) {
    TableColumnModel columnModel = table.getColumnModel();
    int column = columnModel.getColumnIndexAtX(e.getX());
    // The row comes from dividing y by a fixed row height, which assumes every row has the same
    // height; the column comes from the column model's x lookup.
    int row    = e.getY() / table.getRowHeight();
    Object value;

     Component source =(Component) e.getSource();

      if ((row >= table.getRowCount() || row < 0) ||
          (column >= table.getColumnCount() || column < 0))
        return;

        value = table.getValueAt(row, column);
      if (!(value instanceof  JButton))
        return;

        // Column 0 carries the item sent to the server, column 3 the new quantity and column 4 the
        // old one.
        final String val0 = table.getValueAt(row,0).toString();
        final String val00 = table.getValueAt(row,3).toString();
        final String val01 = table.getValueAt(row,4).toString();
        String msj = valida(val00,val01);

        if(msj.equals("true")){
        // A second click while a send is running returns here; the flag is volatile because the
        // background thread clears it.
        if(enviando) return;
        enviando = true;
        JButton button = (JButton)value;
        // Sending runs off the event thread and reloading on it. The progress bar is started on the
        // event thread through invokeLater. It is closed here once both finish, even after an
        // Exception, which is printed and reported.
        Runnable miRun0 = new Runnable() {
       public void run() {
        SwingUtilities.invokeLater(new Runnable() {
        public void run() {
        try { barra.iniciar(titBarra); } catch (Exception ex) { System.out.println(ex); }
              }
        });
        try {
        enviar(val0, val00, val01);
        SwingUtilities.invokeAndWait(new Runnable() {
        public void run() { actualizaCanjes(); }
        });
        } catch (Exception ex) {
        System.out.println(ex);
        SwingUtilities.invokeLater(new Runnable() {
        public void run() { JOptionPane.showMessageDialog( table, msn_err, "Mensaje",JOptionPane.ERROR_MESSAGE); }
        });
        }
        // Cleared only after the reload has finished, so a new click cannot start before the
        // tables are refreshed.
        enviando = false;
        barra.Cancelar();
        }//run
        };//Runnable
      Thread hilo = new Thread( miRun0 );
      hilo.start();
      // Forwards the click, converted to the button's coordinates, to the JButton stored in the
      // cell.
      button = (JButton) value;
      button.dispatchEvent(SwingUtilities.convertMouseEvent(table, e, button));
      }else{
      // The message is followed by the typed value, for example msn_val1 followed by an empty
      // string when nothing was entered.
      JOptionPane.showMessageDialog( source, msj + val00, "Mensaje",JOptionPane.INFORMATION_MESSAGE);
      }
      table.repaint();
      }
      public JTableTextMouseListener(JTable table) {
      this.table = table;
      }
      public void mouseClicked(MouseEvent e)  { forwardEventToButton(e); }
      public void mouseEntered(MouseEvent e)  { table.setCursor(new Cursor( Cursor.HAND_CURSOR )); }
      public void mouseExited(MouseEvent e)   { table.setCursor(cursorA); }
      public void mousePressed(MouseEvent e)  { }
      public void mouseReleased(MouseEvent e) { }
  }


  /**
   * Handles clicks on the lower table. It asks for confirmation using column 2, and on Yes
   * reverses the row's column 0 item in the background and then reloads.
   */
  class JTableButtonMouseListener implements MouseListener {
    private final JTable table;

    private void forwardEventToButton(MouseEvent e) {
      TableColumnModel columnModel = table.getColumnModel();
      int column = columnModel.getColumnIndexAtX(e.getX());
      int row    = e.getY() / table.getRowHeight();
      Object value;

      Component source =(Component) e.getSource();
      if ((row >= table.getRowCount() || row < 0) ||
          (column >= table.getColumnCount() || column < 0))
        return;

        value = table.getValueAt(row, column);
      if (!(value instanceof  JButton))
        return;
        JButton button = (JButton)value;

        // The question is msnSave3, then the text of column 2, then " ' ?".
        int res = JOptionPane.showConfirmDialog(source, msnSave3+ table.getValueAt(row,2).toString() + " ' ?" , "Mensaje", JOptionPane.YES_NO_OPTION );
        if(res==JOptionPane.YES_OPTION){
         Runnable miRun0 = new Runnable() {
        public void run() {
        SwingUtilities.invokeLater(new Runnable() {
              public void run() {try { barra.iniciar(titBarra); } catch (Exception ex) { System.out.println(ex); }}
              });
          try {
         reversar( table.getValueAt(row,0).toString() );
         SwingUtilities.invokeAndWait(new Runnable() {
         public void run() { actualizaCanjes(); }
         });
         } catch (Exception ex) {
         System.out.println(ex);
         SwingUtilities.invokeLater(new Runnable() {
         public void run() { JOptionPane.showMessageDialog( table, msn_errRev, "Mensaje",JOptionPane.ERROR_MESSAGE); }
         });
         }
         // Closes the progress bar after the reload or after the error message has been queued.
         barra.Cancelar();
        }//run
        };//Runnable
        Thread hilo = new Thread( miRun0 );
        hilo.start();
        } //if

      // The click is forwarded to the button whatever the answer was.
      button = (JButton) value;
      button.dispatchEvent(SwingUtilities.convertMouseEvent(table, e, button));
      table.repaint();
    }
      public JTableButtonMouseListener(JTable table) {
          this.table = table;
      }
      public void mouseClicked(MouseEvent e)  { forwardEventToButton(e); }
      public void mouseEntered(MouseEvent e)  {  table.setCursor(new Cursor( Cursor.HAND_CURSOR )); }
      public void mouseExited(MouseEvent e)   {  table.setCursor(cursorA); }
      public void mousePressed(MouseEvent e)  { }
      public void mouseReleased(MouseEvent e) { }
  }

   /**
    * txt is the new quantity and txt2 the old one; both have their commas turned into dots. A new
    * value of "12,5" against an old one of "10" gives 12.5 > 10 and returns msn_val2, while "8"
    * against "10" returns "true". Only the parse of the new value is caught; a bad old value
    * throws NumberFormatException.
    */
   public String valida(String txt, String txt2){
   String msn =  "true";
   if(txt.equals("")){
   msn =  msn_val1;
   return msn;
   }
   txt2= txt2.replace(',','.');
   txt= txt.replace(',','.');
   double nacc = Double.parseDouble(txt2);
   double accn;
   try { accn = Double.parseDouble(txt); } catch (NumberFormatException ex) { return msn_val1; }

   if(accn > nacc) {
   msn =  msn_val2;
   return msn;
   }

   return msn;
   }//valida

   /**
    * Declared after the listeners that use them, which Java allows for fields; enviando starts out
    * false.
    */
   volatile boolean enviando;
   Cursor cursorA;
   Barra barra;

}// CanjesPortfolio
