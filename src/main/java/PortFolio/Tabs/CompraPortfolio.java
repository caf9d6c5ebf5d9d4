/*
 * Builds a Swing panel where the user records a purchase in a portfolio and sees the portfolio's
 * current purchases in a table. The constructor reads the portfolio, user and session from system
 * properties and loads a symbol list and the purchase XML through BuscarXml. It then fills a
 * read-only table whose model reads the shared columnNames, tipo and rows fields that DatosCompra
 * rebuilds. The save button checks the four inputs and asks for confirmation. A worker thread then
 * sends the purchase as a parameter string, reloads the XML and rebuilds the table on the event
 * thread. Disabling the panel also reloads the table through a property change listener, which
 * enables the panel again.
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Element;

/**
 * Titulo:        Portfolio
 * Descripción:   Compras del Portafolio.
 */

public class CompraPortfolio extends JPanel {

    final String titBarra        = "Actualizando Compra";
    final String TIT_SUP         = " Seleccione Simbolos a ingresar (M\u00e1x. 20) ";
    final String TIT_INF         = " PortFolio : ";
    final String Lab1            = "<html>Simbolos</html>";
    final String Lab2            = "<html>Cantidad</html>";
    final String Lab3            = "<html>Precio</html>";
    final String Lab4            = "<html>Comisi\u00f3n</html>";
    final String Tit_But1        = "Guardar";
    final String str_acc         = " --- Simbolos --- ";
    /**
     * msnSave1 and msnSave2 go on either side of the portfolio name to form the confirmation
     * question in the save listener.
     */
    final String msnSave1        = "\u00bfEsta seguro de actualizar el Portfolio ' ";
    final String msnSave2        = " ' ?";
    /**
     * The first five validation messages are the texts valida returns, one for each check, in the
     * order the checks run.
     */
    final String msnValGuar1     = "Debe Seleccionar Simbolo valido";
    final String msnValGuar2     = "Ingrese N\u00ba de Intrumento valido";
    final String msnValGuar3     = "Ingrese Precio valido";
    final String msnValGuar4     = "Ingrese Comision valida";
    final String msnValGuar5     = "M\u00e1ximo 20 Simbolos por portfolio";
    final String msnValGuar6     = "La cantidad debe ser numerica, sin '.' o ','";
    final String msnValGuar7     = "M\u00e1ximo 20 Simbolos por portfolio";
    final String msnErrGuar      = "No se pudo guardar la compra";
    final Font Font_Tit          = new Font("SansSerif",Font.BOLD,11);
    final Font Font_SubTit       = new Font("SansSerif",Font.BOLD,10);
    final Color Color_Tit        = new Color(0,0,128);
    final Dimension dButton      = new Dimension(75,18);
    /**
     * Address of the purchase XML with the parameters from setValues already appended; it is read
     * again on every reload.
     */
    String rutaXml;
    
    JPanel pSuper,pInf,pS1,pS1a,pS1b,ps01,ps02,ps03,ps04,ps05;
    TitledBorder tBorder;
    JLabel lb1,lb2,lb3,lb4;
    JTextField tfnAcc,tfPre,tfCom;
    JButton bGuardar;
    JTable tCompra;
    JScrollPane sPane;
    BuscarXml buscar;
    JComboBox cbAcc;
    /**
     * ListaAcc holds the combo box entries filled by cargarAcciones; valida treats a selected
     * index of 0 as no symbol chosen.
     */
    String nomPort,ListaAcc[];
    /**
     * These are static, so every instance shares them, and each DatosCompra call overwrites them
     * for all instances.
     */
    static Color cFondo,cGrid;
    static Font fFuente;
    String user,ses,id,linkAccion;
    /**
     * Number of purchase rows from the last load, set in generaRows; valida refuses a save when it
     * is exactly 20.
     */
    int cantAcc;
    ColumnData columnNames[] ;
    /**
     * Indexed as [row][column], with each filled cell holding a ColorData; ModTabCompra reads it
     * directly, so replacing it changes what the table shows on its next paint.
     */
    Object rows[][];
    public Vector valor;
    /**
     * Type string of each column from the header, which generaRows uses to pick how each cell is
     * wrapped.
     */
    public Object[] tipo;
    public int ancho,alinear;
    public int m_sortCol = 0;
    public boolean m_sortAsc = true;
    CaractData cData;
    Color cString,cString2,cVarPos,cVarNeg;
    Element root;
    Barra barra;
    String rutaSimb;
    /**
     * Set from a "size" element in cargarAcciones and left at 0 if that element is absent.
     */
    int size;     // Ancho del Comobox

    /**
     * Replaces every comma, not only the first, so "12,5" becomes "12.5" before price and
     * commission are sent.
     */
    public String replace(String v) {
       return v.replace(',','.');
    }

    /**
     * Sets the portfolio name, user, session and id fields, which guardar reuses, and appends the
     * last three after "?parametros=" joined by "$$". For example, base "x", user "u", session "s"
     * and id "7" give "x?parametros=u$$s$$7". A missing property is concatenated as the text
     * "null".
     */
    public final String setValues(String rta) {
       nomPort = System.getProperty("Portfolio");
       user = System.getProperty("jnlp.usuario");
       ses  = System.getProperty("jnlp.sesion");
       id   = System.getProperty("idPortfolio");
       rta  = rta + "?parametros="+user+"$$"+ses+"$$"+id;
       return rta;
    }

    public void guardar(){
        // Each "&" in the symbol text becomes "@". The values are then appended in this order,
        // separated by "$$": user, session, id, symbol, quantity, price, commission. Price and
        // commission have their commas turned into points.
        String accion   = cbAcc.getSelectedItem().toString();
               accion   = accion.replace("&","@");
        String link     = linkAccion;
               link    += "?parametros="+user+"$$"+ses+"$$"+id+"$$"+accion+"$$"+tfnAcc.getText()+"$$"+replace(tfPre.getText())+"$$"+replace(tfCom.getText());
               buscar.getXmlxRuta(link);
    }

    /**
     * DatosCompra swaps the arrays the model reads without firing model events, so the repaint
     * redraws from them. caractTabla reapplies renderers, widths, font and colors taken from the
     * newly read data.
     */
    public void actualizaCompra(){
        DatosCompra(buscar.getXmlxRuta(rutaXml));
        tCompra.repaint();
        caractTabla();
    }

    public void caractTabla(){
        // Caracteristicas Tabla Compras
        for (int k = 0; k < columnNames.length; k++) {     
            // For each column k, installs a fresh ColorTableCellRenderer with that column's
            // alignment and pins the width by making minimum and maximum equal to m_width. The
            // table must have at least columnNames.length columns, or getColumn(k) throws.
            TableColumnModel columnModel = tCompra.getColumnModel();                            
            TableColumn column = columnModel.getColumn(k);
            DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
                        renderer.setHorizontalAlignment(columnNames[k].m_alignment);
            column.setCellRenderer((ColorTableCellRenderer)renderer);
            column.setMaxWidth(columnNames[k].m_width);   
            column.setMinWidth(columnNames[k].m_width);  
        }
        tCompra.setFont(fFuente);
        tCompra.setBackground(cFondo);
        // The selection background equals the table background, so selected rows look the same as
        // unselected ones.
        tCompra.setSelectionBackground(cFondo);
        tCompra.setGridColor(cGrid);
        tCompra.getTableHeader().setFont(fFuente.deriveFont(Font.BOLD));
   }

    /*****************************************************************/
    /** Valida Nº Acciones Entero
     */
     KeyAdapter kaAcc = new KeyAdapter() {
        public void keyTyped(KeyEvent e) {
            validaTecla(e.getKeyChar(),e);
        }

        public void keyPressed(KeyEvent e) {
            validaTecla(e.getKeyChar(),e);
        }

        public void validaTecla(char caracter,KeyEvent e) {
           if ((caracter < '0' || caracter > '9') && (caracter != KeyEvent.VK_BACK_SPACE )){
              e.consume();
           }
        }
     };

    /*****************************************************************/
    /** Valida Numeros Enteros y Flotantes
     */
     KeyAdapter kaValAcc = new KeyAdapter() {
        public void keyTyped(KeyEvent e) {
            validaTecla(e.getKeyChar(),e);
        }

        public void keyPressed(KeyEvent e) {
            validaTecla(e.getKeyChar(),e);
        }

        public void validaTecla(char caracter,KeyEvent e) {
           if (caracter == ',') {
              if (tfCom.getText().contains(",")) {
                 e.consume();
              }
           }
           else{
              if ((caracter < '0' || caracter > '9') && (caracter != KeyEvent.VK_BACK_SPACE && caracter != ',')){
                 e.consume();
              }
           }
        }
     };

    /*****************************************************************/
    /** Valida Numeros Enteros y Flotantes
     */
     KeyAdapter kaPre = new KeyAdapter() {
        public void keyTyped(KeyEvent e) {
            validaTecla(e.getKeyChar(),e);
        }

        public void keyPressed(KeyEvent e) {
            validaTecla(e.getKeyChar(),e);
        }

        public void validaTecla(char caracter,KeyEvent e) {
           if (caracter == ',') {
              if (tfPre.getText().contains(",")) {
                 e.consume();
              }
           }
           else{
              if ((caracter < '0' || caracter > '9') && (caracter != KeyEvent.VK_BACK_SPACE && caracter != ',')){
                 e.consume();
              }
           }
        }
     };

     // Construcctor
    public CompraPortfolio(String ruta, String rutaS) {
        // rutaXml must be set before jbInit, which loads the table from it. Exceptions are
        // printed and rethrown unchecked, so a partly built panel is not returned.
        rutaXml = setValues(ruta);
        rutaSimb = rutaS;
        try {
            jbInit();
        }
        catch(Exception e) {
            System.out.println(e);
            throw new RuntimeException(e);
        }
    }
    /**
     * The order matters. buscar must exist before cargarAcciones. ListaAcc and size must be filled
     * before the combo box is built and sized. DatosCompra must run before the JTable is created,
     * so the model has columns. caractTabla needs tCompra to exist.
     */
    private void jbInit() throws Exception {

        /*Componentes*/
        buscar    = new BuscarXml();
        //Obtiene La Listas de Simbolos
                  cargarAcciones();
         // Paneles
        pSuper  = new JPanel();
        pInf    = new JPanel();
        pS1     = new JPanel();
        pS1a    = new JPanel();
        pS1b    = new JPanel();
        ps01    = new JPanel();
        ps02    = new JPanel();
        ps03    = new JPanel();
        ps04    = new JPanel();
        ps05    = new JPanel();
         // Borde Titulados
        tBorder = new TitledBorder(TIT_SUP);
         // Label
        lb1     = new JLabel(Lab1,JLabel.LEFT);
        lb2     = new JLabel(Lab2,JLabel.LEFT);
        lb3     = new JLabel(Lab3,JLabel.LEFT);
        lb4     = new JLabel(Lab4,JLabel.LEFT);
         // Textos
        tfnAcc  = new JTextField("0",7);
        tfPre   = new JTextField("0",7);
        tfCom   = new JTextField("0",7);
         // Botones
        bGuardar= new JButton(Tit_But1);
         //Genera Tabla Compras del -Portfolio-
                  Element raiz = buscar.getXmlxRuta(rutaXml);
                  // The "link" child gives the base address that guardar appends the purchase
                  // parameters to.
                  linkAccion   = raiz.getChildText("link");
                  DatosCompra(raiz);
        // ModTabCompra is a field initializer, so it already exists when the constructor calls
        // jbInit.
        tCompra = new JTable(ModTabCompra);
        sPane   = new JScrollPane();
         // Comobox
        cbAcc   = new JComboBox(ListaAcc);

        /* Configuracion */
        lb1.setAlignmentX(JLabel.LEFT);
        lb2.setAlignmentX(JLabel.LEFT);
        lb3.setAlignmentX(JLabel.LEFT);
        lb4.setAlignmentX(JLabel.LEFT);
          // Texto
        tfnAcc.setHorizontalAlignment(JTextField.RIGHT);
        tfPre.setHorizontalAlignment(JTextField.RIGHT);
        tfCom.setHorizontalAlignment(JTextField.RIGHT);
        tfnAcc.setPreferredSize(new Dimension(80,19));
        tfnAcc.setMaximumSize(new Dimension(80,19));
        tfnAcc.setMinimumSize(new Dimension(80,19));
        tfnAcc.setSize(new Dimension(80,19));
        tfPre.setPreferredSize(new Dimension(80,19));
        tfPre.setMaximumSize(new Dimension(80,19));
        tfPre.setMinimumSize(new Dimension(80,19));
        tfPre.setSize(new Dimension(80,19));
        tfCom.setPreferredSize(new Dimension(80,19));
        tfCom.setMaximumSize(new Dimension(80,19));
        tfCom.setMinimumSize(new Dimension(80,19));
        tfCom.setSize(new Dimension(80,19));
        // Width comes from the size element read by cargarAcciones; with no such element it is 0.
        cbAcc.setPreferredSize(new Dimension(size,19));
        cbAcc.setMaximumSize(new Dimension(size,19));
        cbAcc.setMinimumSize(new Dimension(size,19));
        cbAcc.setSize(new Dimension(size,19));
        // Tabla 
        caractTabla();
        // Boton
        bGuardar.addActionListener(jbGuardar);

        // Disenos y posiciones
        pSuper.setBorder(tBorder);tBorder.setTitleColor(Color_Tit);tBorder.setTitleFont(Font_Tit);tBorder.setBorder(BorderFactory.createLineBorder(new Color(176,196,222),3));
        // tBorder is reassigned here, so pSuper keeps the first border and pInf gets a new one
        // titled with the portfolio name.
        tBorder  = new TitledBorder(TIT_INF+nomPort);
        pInf.setBorder(tBorder);tBorder.setTitleColor(Color_Tit);tBorder.setTitleFont(Font_Tit);tBorder.setBorder(BorderFactory.createLineBorder(new Color(176,196,222),3));
         // Teclas
        tfnAcc.addKeyListener(kaAcc);
        tfCom.addKeyListener(kaValAcc);
        tfPre.addKeyListener(kaPre);
         // Letra Labeles, Botones
        lb1.setFont(Font_Tit);lb2.setFont(Font_Tit);lb3.setFont(Font_Tit);lb4.setFont(Font_Tit);
        cbAcc.setFont(Font_SubTit);
        bGuardar.setFont(Font_SubTit);
        bGuardar.setPreferredSize(dButton);
        bGuardar.setMaximumSize(dButton);
        bGuardar.setMinimumSize(dButton);
        bGuardar.setSize(dButton);
        sPane.getViewport().setBackground(Color.white); 
        /*Tamanos*/
        pS1.setPreferredSize(new Dimension(580,48));pSuper.setMaximumSize(new Dimension(650,120));
        sPane.setPreferredSize(new Dimension(590,180));pInf.setPreferredSize(new Dimension(650,427));pInf.setMaximumSize(new Dimension(650,427));
        /*Layout*/
        ps01.setLayout(new BoxLayout(ps01,BoxLayout.Y_AXIS));
        ps02.setLayout(new BoxLayout(ps02,BoxLayout.Y_AXIS));
        ps03.setLayout(new BoxLayout(ps03,BoxLayout.Y_AXIS));
        ps04.setLayout(new BoxLayout(ps04,BoxLayout.Y_AXIS));
        ps05.setLayout(new BoxLayout(ps05,BoxLayout.Y_AXIS));
        pS1a.setLayout(new GridLayout(0,5));
        pS1b.setLayout(new FlowLayout(FlowLayout.LEFT));
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        pS1.setLayout(new BoxLayout(pS1,BoxLayout.X_AXIS));
        /*Agregar*/
        JLabel    l = new JLabel("<html>&nbsp;</html>",JLabel.LEFT);
        ps01.add(lb1);
        ps02.add(lb2);
        ps03.add(lb3);
        ps04.add(lb4);
        ps05.add(l);
        l.setAlignmentX(JLabel.LEFT);
        // Each input is wrapped in a left-aligned FlowLayout with no gaps and placed under its
        // label in its column panel.
        JPanel p1 = new JPanel();p1.add(cbAcc);p1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));ps01.add(p1);
        JPanel p2 = new JPanel();p2.add(tfnAcc);p2.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));ps02.add(p2);
        JPanel p3 = new JPanel();p3.add(tfPre);p3.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));ps03.add(p3);
        JPanel p4 = new JPanel();p4.add(tfCom);p4.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));ps04.add(p4);
        JPanel p5 = new JPanel();p5.add(bGuardar);p5.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));ps05.add(p5);
        pS1.add(ps01);pS1.add(ps02);pS1.add(ps03);pS1.add(ps04);pS1.add(ps05);
        pSuper.add(pS1);
        sPane.getViewport().add(tCompra);
        pInf.add(sPane);

        // Add Listener
        addPropertyChangeListener(pcl);
        /*Agregar elementos al panel*/
        add(pSuper);
        add(pInf);
        super.setMaximumSize(new Dimension(650,547));
        super.setPreferredSize(new Dimension(650,547));
    }

    /**
     * Listens to every property change of this panel. When the panel has been disabled, it reloads
     * the purchases and enables it again. The later change to enabled arrives with isEnabled true,
     * so it does not trigger another reload.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
       public void propertyChange(PropertyChangeEvent evt) {
          JPanel jp = (JPanel)evt.getSource();
          if (jp.isEnabled() == false) {
             actualizaCompra();
             jp.setEnabled(true);
          }
       }
    };

    public void cargarAcciones(){
        // The array is sized to the number of children, and i advances for each child, including
        // the "size" child. With children [size, A, B], the array has length 3, size is read from
        // the first child, A and B fill slots 1 and 2, and slot 0 keeps the placeholder.
        Element root     = buscar.getXmlxRuta(rutaSimb);
        List listaAcc    = root.getChildren();
        Iterator iter    = listaAcc.iterator();
        ListaAcc         = new String[listaAcc.size()];
        ListaAcc[0]      = str_acc;int i = 0;
        while(iter.hasNext()){
            Element a      = (Element)iter.next();
            if (a.getName().equals("size"))
               size = Integer.valueOf(a.getText()).intValue();
            else ListaAcc[i] = a.getText();
            i++;
        }
    }

    ActionListener  jbGuardar = new ActionListener(){
       public void actionPerformed(ActionEvent e) {
          Component source = (Component)e.getSource();
          // valida returns the string "true" when every check passes; otherwise it returns the
          // message to show.
          String msj = valida(cbAcc.getSelectedIndex(), tfnAcc.getText(), tfPre.getText(), tfCom.getText());
          if(msj.equals("true")){
             // Only YES starts the save; NO or closing the dialog leaves everything unchanged.
             int res = JOptionPane.showConfirmDialog(source, msnSave1+nomPort+msnSave2, "Mensaje", JOptionPane.YES_NO_OPTION);
             switch (res) {
                 case JOptionPane.YES_OPTION:
                 {
                    // A new progress bar is created for each save; the worker below both starts
                    // and cancels it.
                    barra = new Barra();
                    // The save runs on its own thread so the event thread stays free to show the
                    // progress bar. The bar is started through invokeLater. Saving comes before
                    // reloading so the table shows the new purchase. Cancelar runs even when
                    // either step throws, because the catch reports the exception.
                    Runnable miRunnable = new Runnable(){
                    public void run(){
                         SwingUtilities.invokeLater(new Runnable() {public void run() {try {barra.iniciar(titBarra);} catch(Exception e) {System.out.println(e);}}});
                         try {
                           guardar();
                           final Element raiz = buscar.getXmlxRuta(rutaXml);
                           SwingUtilities.invokeAndWait(new Runnable() {public void run() {
                              DatosCompra(raiz);
                              tCompra.repaint();
                              caractTabla();
                           }});
                             }
                           catch(Exception e) {
                           System.out.println(e);
                           SwingUtilities.invokeLater(new Runnable() {public void run() {JOptionPane.showMessageDialog(CompraPortfolio.this,msnErrGuar,"Mensaje",JOptionPane.ERROR_MESSAGE);}});
                           }
                       barra.Cancelar();
                    }
                   };Thread hilo = new Thread(miRunnable);hilo.start();
                   break;
                 }
                }
          }
          else JOptionPane.showMessageDialog(source,msj,"Mensaje",JOptionPane.INFORMATION_MESSAGE);
       }
     };

    /**
     * Runs the checks in this order and returns the message of the first one that fails: symbol
     * index 0, empty quantity, empty price, empty commission, then cantAcc equal to 20. For
     * example, with a symbol chosen and both quantity and price empty, only the quantity message
     * is returned. The fields are checked only for emptiness; the key listeners limit which
     * characters they can hold.
     */
    public String valida(int selec,String txt1,String txt2,String txt3){
        String msn = "true";
        if(selec==0){
           msn = msnValGuar1;
           return msn;
        }
        if(txt1.equals("")){
           msn = msnValGuar2;
           return msn;
        }
        if(txt2.equals("")){
           msn = msnValGuar3;
           return msn;
        }
        if(txt3.equals("")){
           msn = msnValGuar4;
           return msn;
        }
        if(cantAcc==20){
           msn = msnValGuar5;
           return msn;
        }
        return msn;
    }

   /** DatosCompra    utilizando libreria jdom, lee los colores, la fuente,
    *                 la cabecera y las filas de la tabla de Compras.
    *
    */
    public void   DatosCompra(Element ele){
        root   = ele;
        // Caracteriticas Renderer
        new CaractData(root.getChildText("colorData"));
        // The colors must be read before generaRows, because each cell stores its colors when it
        // is created.
        cString  = CaractData.getColor("string");
        cString2 = CaractData.getColor("string2");
        cVarPos  = CaractData.getColor("varPos");
        cVarNeg  = CaractData.getColor("varNeg");
        cFondo   = CaractData.getColor("fondo");
        cGrid    = CaractData.getColor("grid");
        fFuente  = CaractData.getFuente();
        // Llama Funciones
        generaColumn(root.getChildren("header"));
        generaRows(root.getChildren("col"));
    }

   /** generaColumn    utilizando libreria jdom, lee y creae los titulos de la cabecera.
    *                  ademas del formato, tamano y orientacion del texto.
    *
    */
    public void  generaColumn(List encab){
        // Each header element replaces columnNames, valor and tipo, so only the cells of the last
        // header remain. For each celda, the width, align, nombre and tipo attributes are read.
        // Non-numeric width or align throws NumberFormatException.
        Iterator i = encab.iterator();
        while(i.hasNext()){
            Element e = (Element)i.next();
            List titulos = e.getChildren("celda");
            Iterator t   = titulos.iterator();
            columnNames = new ColumnData[titulos.size()];
            valor = new Vector(titulos.size());
            tipo = new String[titulos.size()];
            int cont = 0;
            while(t.hasNext()){
                Element  lista = (Element)t.next();
                // Largo celda
                ancho =  Integer.parseInt(lista.getAttribute("width").getValue());
                // Alineacion Celda
                alinear =  Integer.parseInt(lista.getAttribute("align").getValue());
                columnNames[cont] = new ColumnData( lista.getAttribute("nombre").getValue(), ancho, alinear);
                // valor collects each header cell's text in column order, alongside columnNames
                // and tipo.
                valor.addElement(lista.getText());
                tipo[cont] = lista.getAttribute("tipo").getValue();
                cont = cont+1;
            }
        }
    }
   /** generaRows    utilizando libreria jdom, lee y creae los datos que estan en la tabla.
    *
    */
    public void  generaRows(List det){
        Iterator d = det.iterator();
        int g = 0;
        // Builds one row per col element. Its children fill the row by position, so the s-th child
        // goes in column s. A child whose tipo is none of the three handled types leaves that cell
        // null, and a col with more children than there are columns overflows the row.
        rows = new Object[det.size()][columnNames.length];
        // Sets cantAcc here, so the 20-row limit in valida always reflects the last loaded data.
        cantAcc = det.size();
        while(d.hasNext()){
            Element col = (Element)d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            int s = 0;
            while(r.hasNext()){
               Element row = (Element)r.next();
                  if(tipo[s].equals("string")) rows[g][s] = new ColorData( row.getText(), cString);
                  if(tipo[s].equals("string2")) rows[g][s] = new ColorData( row.getText(), cString2);
                  // Color cells get the positive, negative and string colors plus a true flag, all
                  // passed to ColorData.
                  if(tipo[s].equals("color")) rows[g][s] = new ColorData( row.getText(), cVarPos, cVarNeg, cString, true);            
                  s = s+1;
            }
            g = g+1;
        }
    }

   //     Modelo de la tabla de Compras, no editable.
   //     El tipo de cada columna se toma de la celda
   // de la primera fila.
    TableModel ModTabCompra = new DefaultTableModel(){
        // Every method reads the shared fields at call time, so reloading through DatosCompra is
        // enough to change the table's contents. getRowCount returns 0 while rows is still null.
        public String getColumnName(int column) {
            return columnNames[column].m_title; 
        }
        public int getRowCount() { 
            return (rows == null) ? 0 : rows.length; 
        }
        public int getColumnCount() { 
            return columnNames.length; 
        }
        public Object getValueAt(int row, int column) { 
            return rows[row][column]; 
        }
        public boolean isCellEditable(int row, int column) { 
            return false;
        }
        public Class getColumnClass(int column) {
            // The class comes from row 0 of the column, which is a ColorData for each type
            // generaRows handles.
            return getValueAt(0, column).getClass();
        }
    };
}
