/*
 * Shows a portfolio front page: a tabbed panel whose first tab holds a form to create a portfolio
 * and a table listing existing ones, all driven by XML fetched from a server URL. The first XML
 * response supplies the create, open, delete and symbols URLs plus colors, column headers and
 * rows, which DatosTabla stores in static fields that TablaModel reads. The Crear button and the
 * buttons in the table start background threads that call those URLs and place a TabsPortFolio for
 * the chosen portfolio as the second tab, replacing any earlier one. A timer refetches the list
 * periodically, and disabling this panel stops the timer and disables the tabs.
 */
package PortFolio;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Formato;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Element;

public class PortadaPortfolio extends JPanel {
  /**
   * Timer period in milliseconds; together with the delta countdown in RemindTask it sets how
   * often the list is refetched.
   */
  private final int TEN_SECONDS = 10000;
  final String TIT_TABS = "Portada PortFolio";
  final String TIT_SUP = " Crear PortFolio ";
  final String TIT_INF = " Lista PortFolio ";
  final String Lab_Nom = "Nombre :";
  final String Lab_Max = "<html>(M\u00e1x 15 caracteres) &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>";
  final String Tit_But1 = "Crear";
  static final String Tit_But2 = "Ingresar";
  static final String Tit_But3 = "Eliminar";
  final String msn_val1 = "Debe ingresar nombre de Portfolio";
  final String msn_val2 = "Nombre de Portfolio no debe contener espacios";
  final String msn_val3 = "Nombre existente";
  final String msn_val4 = "M\u00e1ximo de Portfolios a crear 15, imposible crear.";

  final String msjElim1 = "\u00bfEsta Seguro de eliminar ' ";
  final String msjElim2 = " ' ?";

  final Font Font_Tit = new Font("SansSerif", Font.BOLD, 11);
  final Font Font_Max = new Font("SansSerif", Font.BOLD, 10);
  final Color Color_Tit = new Color(0, 0, 128);
  final Dimension dButton = new Dimension(70, 19);

  String rutaXml;

  JTabbedPane TabPane;
  JPanel pPrin;
  JPanel pSuper;
  JPanel pInf;
  JPanel pS1;
  TitledBorder tBorder;
  JLabel lNom;
  JLabel lMax;
  JTextField tbNom;
  JButton bCrear;
  JButton bIngre;
  JButton bModif;
  JTable tPortfol;
  JScrollPane sPane;
  BuscarXml buscar;
  /**
   * A java.util.Timer, so RemindTask runs on the timer's own thread, not on the Swing event
   * thread; only the property change listener cancels it, once this panel is disabled.
   */
  Timer timer = new Timer();
  TablaModel model;
  /**
   * These are static and every DatosTabla construction writes them, so they hold the colors and
   * font from the most recently parsed XML and are shared by all instances of this panel.
   */
  static Color cFondo;
  static Color cGrid;
  static Font fFuente;
  String rutaCrear;
  String rutaIngre;
  String rutaElim;
  String rutaSimb;
  String user;
  String ses;
  /**
   * Number of portfolio rows in the last parsed list; valida refuses creation when it equals 15.
   */
  static int cantPortfo;
  /**
   * Countdown of timer ticks before the next list reload; eliminarPortfolio sets it to 0 so the
   * list is reloaded on the very next tick.
   */
  int delta = 5;
  Barra barra;
  /**
   * The table's original cursor, saved in jbInit so mouseExited can restore it after the hand
   * cursor.
   */
  Cursor cursorA;
  public void update (Graphics g) {   paint (g);   }

  /**
   * Reads the user and session from the jnlp.usuario and jnlp.sesion system properties into fields
   * that crear, ingresar and eliminarPortfolio reuse, then appends them as the parametros query
   * value, e.g. base becomes base?parametros=u$$s for user u and session s. The constructor calls
   * it first, so those fields are set before any other URL is built.
   */
  public final String setValues(String rta) {
    user = System.getProperty("jnlp.usuario");
    ses = System.getProperty("jnlp.sesion");
    rta = rta + "?parametros=" + user + "$$" + ses;
    return rta;
  }

  /**
   * Runs on the event thread, so the tab swap happens there even when called from a worker thread.
   * Keeps at most two tabs: the front page at index 0 and one open portfolio at index 1.
   */
  private void ponerTab(final String nom, final Component tab) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run(){
        try{
          if(TabPane.getTabCount()>1){
            JPanel pane = (JPanel)TabPane.getComponentAt(1);
            // Disabling the old tab before removing it fires its enabled property change, which
            // TabsPortFolio uses to disable its own tabs.
            pane.setEnabled(false);
            TabPane.removeTabAt(1);
          }
          TabPane.add(nom, tab);
          TabPane.setSelectedIndex(1);
        }catch (Exception e) {  System.out.println(e);  }
      }
    });
  }

  /**
   * Asks the server to create a portfolio named by the text field, URL-encoded as the third
   * parametros value. The reply gives the new id and the URL of the portfolio's tabs, and that URL
   * is returned with the id appended. Makes a network call, so it is run from the Crear worker
   * thread.
   */
  public String crear() {
    String rta = rutaCrear;
    rta = rta + "?parametros=" + user + "$$" + ses + "$$" + Formato.urlEncode(tbNom.getText());
    Element r_crear = buscar.getXmlxRuta(rta);
    String rtaTabs = r_crear.getChildText("fichas");
    String id = r_crear.getChildText("id_portfolio");
    // Publishes the current portfolio's name and id as system properties before the caller builds
    // its tabs.
    System.setProperty("Portfolio",tbNom.getText());
    System.setProperty("idPortfolio",id);
    rtaTabs = rtaTabs + "?parametros=" + user + "$$" + ses + "$$" + id;
    return rtaTabs;
  }

  /**
   * Builds the tab URL for an existing portfolio from the open URL plus its id, and publishes name
   * and id the same way crear does; unlike crear it makes no server call itself.
   */
  public String ingresar(String nomPort,String ide) {
    String rtaTabs = rutaIngre;
    rtaTabs = rtaTabs + "?parametros=" + user + "$$" + ses + "$$" + ide;
    System.setProperty("Portfolio",nomPort);
    System.setProperty("idPortfolio",ide);
    return rtaTabs;
  }

  /**
   * Calls the delete URL for the id and ignores the reply, then closes any open portfolio tab,
   * even one that belongs to a different portfolio.
   */
  public void eliminarPortfolio(String id) {
    String rtaTabs = rutaElim;
    rtaTabs = rtaTabs + "?parametros=" + user + "$$" + ses + "$$" + id;
    buscar = new BuscarXml();
    buscar.getXmlxRuta(rtaTabs);
    if(TabPane.getTabCount()>1){
      JPanel pane = (JPanel)TabPane.getComponentAt(1);
      pane.setEnabled(false);
      TabPane.removeTabAt(1);
      pane=null;
    }
    delta=0;
  }

  /**
   * Builds the list URL from ruta, then builds the whole UI; any exception during setup is only
   * printed, which leaves the panel partly built.
   */
  public PortadaPortfolio(String ruta) {
    rutaXml = setValues(ruta);
    try {  jbInit();   }
    catch (Exception e) {  System.out.println(e);  }
  }
  /**
   * Scheduled every ten seconds from time zero. With delta starting at 5, the first reload happens
   * on the sixth run (about 50 s) and each later one on every sixth run (every 60 s).
   */
  class RemindTask extends TimerTask {
    DatosTabla dt;
    // Reloads the table when the countdown reaches zero, otherwise counts down
    public void run(){
      if(delta==0){
        leeTabla();
        delta=5;
      }else{
        delta--;
      }

    }
    /**
     * Fetches the XML on the timer thread, then rebuilds the table data on the event thread; a
     * failed fetch skips this cycle.
     */
    void leeTabla(){
      final Element raiz;
      try {
        buscar = new BuscarXml();
        raiz = buscar.getXmlxRuta(rutaXml);
      } catch (Exception e) {  System.out.println(e);  return;  }
      SwingUtilities.invokeLater(new Runnable() {
        public void run(){
          // Saves the current static data and clears it so DatosTabla starts fresh; if parsing
          // throws, the saved arrays are put back so the table keeps showing the old list.
          ColumnData[] cols = DatosTabla.columnNames;
          Object[][] filas = DatosTabla.rows;
          DatosTabla.columnNames=null;
          DatosTabla.rows = null;
          try {
            dt = new DatosTabla(raiz);
          } catch (Exception e) {
            DatosTabla.columnNames = cols;
            DatosTabla.rows = filas;
            System.out.println(e);
          }
          // Notifies the JTable in both outcomes so it rereads row and column counts from the
          // static arrays.
          model.fireTableDataChanged();
          tPortfol.repaint();
        }
      });
    }

  }

  /**
   * Order matters: the first XML fetch must succeed and DatosTabla must run before the table is
   * built, because the model, the column loop and fFuente all read the statics it fills.
   */
  private void jbInit() throws Exception {
    barra = new Barra();
    buscar = new BuscarXml();
    TabPane = new JTabbedPane();
    pPrin = new JPanel();
    pSuper = new JPanel();
    pInf = new JPanel();
    pS1 = new JPanel();
    tBorder = new TitledBorder("");
    lNom = new JLabel(Lab_Nom);
    lMax = new JLabel(Lab_Max);
    tbNom = new JTextField(15);
    bCrear = new JButton(Tit_But1);
    sPane = new JScrollPane();

    Element raiz = buscar.getXmlxRuta(rutaXml);
    rutaCrear = raiz.getChildText("crear");
    rutaIngre = raiz.getChildText("ingresar");
    rutaElim = raiz.getChildText("eliminar");
    rutaSimb = raiz.getChildText("simbolos");

    new DatosTabla(raiz);
    model = new TablaModel();
    tPortfol = new JTable( model);
    cursorA = tPortfol.getCursor();
    // TablaModel reports each column's class from its first row, so columns holding JButtons get
    // this renderer, which shows the button itself instead of its toString text.
    tPortfol.setDefaultRenderer(JButton.class, new JTableButtonRenderer(tPortfol.getDefaultRenderer(JButton.class)));
    tPortfol.addMouseListener(new JTableButtonMouseListener(tPortfol));

    for (int k = 0; k < DatosTabla.columnNames.length; k++) {
      TableColumnModel columnModel = tPortfol.getColumnModel();
      TableColumn column = columnModel.getColumn(k);
      DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
      renderer.setHorizontalAlignment(DatosTabla.columnNames[k].m_alignment);
      // Every column gets width limits, but columns 5 and 6 skip the color renderer and keep the
      // renderer chosen by column class.
      if(k != 5 && k != 6 ){
        column.setCellRenderer((ColorTableCellRenderer)renderer);
      }
      column.setMaxWidth(DatosTabla.columnNames[k].m_width);
      column.setMinWidth(DatosTabla.columnNames[k].m_width);
    }
    tPortfol.setIntercellSpacing(new Dimension(3, 3));
    tPortfol.setFont(fFuente);
    tPortfol.setBackground(cFondo);
    tPortfol.setSelectionBackground(cFondo);
    tPortfol.setGridColor(cGrid);

    tPortfol.getTableHeader().setFont(fFuente.deriveFont(Font.BOLD));

    TitledBorder tBorderSup = new TitledBorder(BorderFactory.createLineBorder(new Color(176, 196, 222), 4), TIT_SUP);
    tBorderSup.setTitleColor(Color_Tit);
    tBorderSup.setTitleFont(Font_Tit);
    pSuper.setBorder(tBorderSup);
    tBorder.setTitle(TIT_INF);
    pInf.setBorder(tBorder);
    tBorder.setTitleColor(Color_Tit);
    tBorder.setTitleFont(Font_Tit);
    tBorder.setBorder(BorderFactory.createLineBorder(new Color(176, 196, 222), 4));

    lMax.setFont(Font_Max);
    bCrear.setFont(Font_Max);

    setFont(Font_Tit);
    sPane.getViewport().setBackground(Color.white);

    bCrear.setPreferredSize(dButton);

    pS1.add(lNom);
    pS1.add(tbNom);
    pS1.add(bCrear);
    bCrear.addActionListener(jbCrear);
    pSuper.add(pS1);
    pSuper.add(lMax);
    sPane.getViewport().add(tPortfol);

    pInf.add(sPane);

    pPrin.setLayout(new BoxLayout(pPrin, BoxLayout.Y_AXIS));
    pPrin.add(pSuper);
    pPrin.add(pInf);

    TabPane.setLayout(new GridLayout(1, 1));
    TabPane.add(TIT_TABS, pPrin);
    TabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    TabPane.setSelectedIndex(0);

    add(TabPane);
    setLayout(new GridLayout() );
    setDoubleBuffered(true);
    pSuper.setPreferredSize(new Dimension(650, 100));
    pSuper.setMaximumSize(new Dimension(650, 100));
    pS1.setPreferredSize(new Dimension(550, 24));
    pInf.setPreferredSize(new Dimension(650, 447));
    sPane.setPreferredSize(new Dimension(590, 180));


    setMaximumSize(new Dimension(650, 547));
    setPreferredSize(new Dimension(650, 547));
    // The first run is immediate; RemindTask decides which ticks turn into reloads.
    timer.scheduleAtFixedRate(new RemindTask(),0,TEN_SECONDS);
    addPropertyChangeListener(pcl);


  }
  /**
   * Reacts to any property change but acts only once this panel is disabled: it stops the reload
   * timer for good and disables every tab, which cascades into an open TabsPortFolio.
   */
  PropertyChangeListener pcl = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      JPanel jp = (JPanel)evt.getSource();
      if(jp.isEnabled() == false){
        timer.cancel();
        for (int i=0;i<TabPane.getComponentCount();i++){
          TabPane.getComponent(i).setEnabled(false);
        }
      }
    }
  };

  /**
   * Validates the name on the event thread, then does the network work on a new thread so the UI
   * stays responsive. The progress bar is started through invokeLater and cancelled after the tab
   * is placed or an error is printed.
   */
  ActionListener jbCrear = new ActionListener() {
    public void actionPerformed(final ActionEvent e) {
      Component source = (Component)e.getSource();
      String msj = valida(tbNom.getText());
      if (msj.equals("true")) {
        Runnable miRunnable = new Runnable(){
          public void run(){
            try{
              SwingUtilities.invokeLater(new Runnable() {
                public void run(){
                  try{barra.iniciar("Creando Portfolio");
                  }catch (Exception e) {  System.out.println(e);  }
                }
              });
              // crear() is evaluated first, so the system properties are set before TabsPortFolio
              // fetches its tab XML. The new portfolio appears in the list only at a later timer
              // reload.
              Component tab = new TabsPortFolio(crear(),rutaSimb);
              ponerTab(tbNom.getText(), tab);
            }catch (Exception e) {  System.out.println(e);  }
            barra.Cancelar();
          }
        };
        Thread hilo  = new Thread(miRunnable);
        hilo.start();
      }  else {
        JOptionPane.showMessageDialog(source , msj, "Mensaje", JOptionPane.INFORMATION_MESSAGE );
      }
    }
  };

  /**
   * Returns the string true when the name is acceptable, otherwise a message. The checks run in
   * sequence and later ones overwrite earlier messages, so with 15 portfolios the limit message
   * wins even for an empty name; an empty name contains no space, so otherwise it keeps msn_val1.
   */
  public String valida(String txt) {
    String msn = "true";
    if (txt.equals("")){   msn = msn_val1; }
    if (txt.contains(" ")){    msn = msn_val2;   }
    if(cantPortfo==15){    msn = msn_val4;  }
    return msn;
  }

  /**
   * Handles a click on a row's button: Eliminar asks for confirmation and then deletes, while any
   * other button text opens the portfolio as the second tab. Runs on a new thread because both
   * paths call the server.
   */
  public void envioCompra(final String id,final String nomPor,final String sbuton,final Component source) {
    final String sb = sbuton;
    final Component sc = source;
    final String iD = id;
    final String nPor = nomPor;
    Runnable miRunnable = new Runnable(){
      public void run(){
        try{
          if (sb.equals(Tit_But3)){
            barra.Cancelar();
            int res = JOptionPane.showConfirmDialog(sc , msjElim1 + nPor + msjElim2, "Mensaje", JOptionPane.YES_NO_OPTION  );
            switch(res){
              // NO and a closed dialog (-1) do nothing.
              case JOptionPane.YES_OPTION:
                eliminarPortfolio(iD);
                break;
              case JOptionPane.NO_OPTION:
                break;
            }
          }else{
            SwingUtilities.invokeLater(new Runnable() {
              public void run(){
                try{barra.iniciar("Cargando Portfolio");
                }catch (Exception e) {  System.out.println(e);  }
              }
            });
            // As in the Crear path, ingresar sets the system properties before TabsPortFolio is
            // constructed.
            ponerTab(nPor, new TabsPortFolio(ingresar(nPor,iD),rutaSimb));
          }
        }catch (Exception e) {  System.out.println(e);  }
        barra.Cancelar();
      }
    };
    Thread hilo  = new Thread(miRunnable);
    hilo.start();

  }
  /**
   * Row buttons are cell values, not child components, so this renderer returns the button stored
   * in the cell to be painted as a stamp and passes every other value to the previous
   * JButton-class renderer.
   */
  class JTableButtonRenderer implements TableCellRenderer {
    private TableCellRenderer __defaultRenderer;
    public JTableButtonRenderer(TableCellRenderer renderer) { __defaultRenderer = renderer; }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value instanceof JButton) {
        JButton button = (JButton) value;
        button.setFont(Font_Max);
        return (Component) value;
      }
      return __defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
  }

  /**
   * Gives the stamped row buttons click behavior, since a renderer component receives no events of
   * its own.
   */
  class JTableButtonMouseListener implements MouseListener {
    private final JTable __table;
    private void __forwardEventToButton(MouseEvent e) {
      TableColumnModel columnModel = __table.getColumnModel();
      int column = columnModel.getColumnIndexAtX(e.getX());
      // The row comes from dividing by the fixed row height, e.g. y = 40 with height 16 gives row
      // 2; clicks below the last row or outside the columns are ignored.
      int row = e.getY() / __table.getRowHeight();
      Object value;
      JButton button;
      MouseEvent buttonEvent;
      Component source = (Component) e.getSource();

      if (row >= __table.getRowCount() || row < 0 || column >= __table.getColumnCount() || column < 0){   return;  }
      value = __table.getValueAt(row, column);

      if (!(value instanceof JButton)){ return; }
      button = (JButton)value;
      // Column 0 is passed as the portfolio id and column 1 as its name; the button text selects
      // delete or open.
      envioCompra(__table.getValueAt(row, 0).toString(),__table.getValueAt(row, 1).toString(),button.getText(),source);
      button = (JButton)value;
      // Also forwards the click to the button in its own coordinates, after envioCompra has
      // already started its thread.
      buttonEvent = SwingUtilities.convertMouseEvent(__table, e, button);
      button.dispatchEvent(buttonEvent);
      __table.repaint();
    }
    public JTableButtonMouseListener(JTable table) { __table = table; }
    public void mouseClicked(MouseEvent e) {  __forwardEventToButton(e); }
    /**
     * The hand cursor covers the whole table, not only the button cells.
     */
    public void mouseEntered(MouseEvent e) { __table.setCursor(new Cursor(Cursor.HAND_CURSOR));}
    public void mouseExited(MouseEvent e) { __table.setCursor(cursorA);}
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) {}
  }
  /**
   * Parses one list response into the static column and row arrays that TablaModel reads, and sets
   * the outer class's shared colors, font and portfolio count. Constructing it is what updates
   * those statics, so callers may discard the instance.
   */
  public static class DatosTabla {
    static ColumnData[] columnNames;
    static Object[][] rows;
    public Vector valor;
    public Object[] tipo;
    public int ancho;
    public int alinear;
    public int m_sortCol = 0;
    public boolean m_sortAsc = true;
    CaractData cData;

    Color cString;
    Color cString2;
    Color cVarPos;
    Color cVarNeg;

    Element root;
    JButton bIngr;
    JButton bElim;

    public DatosTabla(Element ele) {
      root = ele;
      // CaractData is built from the colorData text and then read through its static getters.
      new CaractData(root.getChildText("colorData"));
      cString = CaractData.getColor("string");
      cString2 = CaractData.getColor("string2");
      cVarPos = CaractData.getColor("varPos");
      cVarNeg = CaractData.getColor("varNeg");
      cFondo = CaractData.getColor("fondo");
      cGrid = CaractData.getColor("grid");
      fFuente = CaractData.getFuente();
      generaColumn(root.getChildren("header"));
      generaRows(root.getChildren("col"));
    }

    /**
     * Rebuilds column titles, widths, alignments and cell types from each header's celda children;
     * with several header elements the last one wins. The width, align, nombre and tipo attributes
     * must be present, or a NullPointerException or NumberFormatException ends the parse.
     */
    public final void generaColumn(List encab) {
      Iterator i = encab.iterator();
      while(i.hasNext()){
        Element e = (Element)i.next();
        List titulos = e.getChildren("celda");
        Iterator t = titulos.iterator();
        columnNames = new ColumnData[titulos.size()];
        valor = new Vector(titulos.size() );
        tipo = new String[titulos.size()];
        int cont=0;
        while(t.hasNext()){
          Element lista = (Element)t.next();
          ancho = Integer.parseInt(lista.getAttribute("width").getValue());
          alinear= Integer.parseInt(lista.getAttribute("align").getValue());
          columnNames[cont] = new ColumnData(lista.getAttribute("nombre").getValue(),ancho,alinear);
          valor.addElement(lista.getText());
          tipo[cont] = lista.getAttribute("tipo").getValue();
          cont++;
        }
      }
    }
    /**
     * Turns each col element into one row, reading its children in order and choosing each cell by
     * the matching column's tipo. It must run after generaColumn because it uses columnNames and
     * tipo. More children than columns throws ArrayIndexOutOfBoundsException, and a tipo outside
     * the four handled ones leaves the cell null.
     */
    public final void generaRows(List det){
      Iterator d = det.iterator();
      int g = 0;
      rows = new Object[det.size()][columnNames.length];
      cantPortfo = det.size();
      while(d.hasNext()){
        Element col = (Element)d.next();
        List detal = col.getChildren();
        Iterator r =detal.iterator();
        int s=0;
        while(r.hasNext()){
          Element row = (Element)r.next();
          if(tipo[s].equals("string")){
            rows[g][s] = new ColorData(row.getText(),cString);
          }
          if(tipo[s].equals("string2")){
            rows[g][s] = new ColorData(row.getText(),cString2);
          }
          if(tipo[s].equals("color")){
            // An empty color value becomes a plain empty string instead of a colored cell.
            if(!row.getText().equals("")){
              rows[g][s] = new ColorData(row.getText(),cVarPos,cVarNeg,cString,true);
            }else{
              rows[g][s] = "";
            }
          }
          if(tipo[s].equals("button")){
            // A child named b1 becomes an Ingresar button and any other name an Eliminar button,
            // so clicks map to open or delete.
            if(row.getName().equals("b1")){
              rows[g][s] = new JButton(Tit_But2);
            }else{
              rows[g][s] = new JButton(Tit_But3);
            }
          }
          s++;
        }
        g++;
      }
    }
  }
  /**
   * Reads the static DatosTabla arrays directly, so the table is updated by swapping those arrays
   * and firing a data change.
   */
  class TablaModel extends AbstractTableModel {
    public TablaModel() { }
    public String getColumnName(int column) { return DatosTabla.columnNames[column].m_title; }
    public int getRowCount() { return ( DatosTabla.rows == null ? 0 : DatosTabla.rows.length ); }
    public int getColumnCount() { return ( DatosTabla.columnNames==null ? 0 : DatosTabla.columnNames.length); }
    /**
     * Returns the Integer 0 instead of a cell while the arrays are cleared during a reload.
     */
    public Object getValueAt(int row, int column) { return (DatosTabla.rows ==null ? 0 : DatosTabla.rows[row][column]); }
    public boolean isCellEditable(int row, int column) { return false; }
    /**
     * The class of the first row's cell decides the renderer for the whole column.
     */
    public Class getColumnClass(int column) { return getValueAt(0, column).getClass(); }
  }
}
