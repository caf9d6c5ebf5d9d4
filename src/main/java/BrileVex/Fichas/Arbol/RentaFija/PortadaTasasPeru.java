/*
 * Builds a dark-themed Swing panel of rate tables, titled with the construction date, and fills
 * them from an XML document found through BuscarXml. The constructor runs jbInit in a fixed order:
 * it creates the row lists, puts JTables over the eight models, styles them through caracTablas,
 * does a first load through ActualizaTasas, then calls setSize, so sizes follow the loaded row
 * counts. ActualizaTasas clears every list and hands tabla1 to leeTablaTipoA and tabla2 to tabla8
 * to leeTablaTipoB, which build rows and show each table. For tabla1 it keeps value snapshots so
 * blink can mark column 2, and noBlink resets that column after a 2000 ms busy wait.
 */
package BrileVex.Fichas.Arbol.RentaFija;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkTabCell_Portadas;
import Utiles.ClasesBlink.NoBlinkTabCell_Portadas;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;
import Utiles.RenderTablas.Portadas.IconDataPortada;
import Utiles.TiposSorter.StrDoub;

import PelviNex.Config.CargaArch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Crea la portada de tasas de Per\u00fa para la ventana Fichas
 */
public class PortadaTasasPeru extends JPanel {
  final String codigoClase="classC1850";
  private final Color cString = new Color(255, 255, 255);
  /**
   * The int constructor packs red, green and blue as 0xRRGGBB: 20*65536 + 18*256 + 67 = 1315395.
   * caracTablas also uses this color as the grid color and the selection background, so selected
   * cells look like unselected ones. As a line-border color it makes those borders blend into the
   * background.
   */
  private final Color cFondoTotal = new Color(20 * 256 * 256 + 18 * 256 + 67); //20,18,67 Fondo
  private final Color cFondoTotal2 = new Color(45*256*256+45*256+45); //45,45,45 Fondo
  /**
   * Its only use is as the title color of the dated border on pSup.
   */
  private final Color cFondoTitulo = new Color(238*256*256+238*256+238); //238,238,238

  /**
   * The scroll pane is the only child added to this panel, and pPrincipal sits in its viewport, so
   * the content scrolls when the visible area is smaller than pPrincipal's preferred size.
   */
  JScrollPane jsp = new JScrollPane();
  /**
   * Stacks pSup, pCent and pInf from top to bottom once setSize gives it a vertical BoxLayout.
   */
  JPanel pPrincipal = new JPanel();

  JPanel pSup = new JPanel();
  JPanel pSupTitulo = new JPanel();
  JPanel pInicio = new JPanel();
  JPanel pCent = new JPanel();
  JPanel pCentA = new JPanel();

  JPanel pCentB = new JPanel();
  JPanel pInf = new JPanel();
  JPanel pInfA = new JPanel();
  JPanel pInfB = new JPanel();

  JPanel p1 = new JPanel();
  JPanel p2 = new JPanel();
  JPanel p3 = new JPanel();
  JPanel p4 = new JPanel();
  JPanel p5 = new JPanel();
  JPanel p6 = new JPanel();
  JPanel p7 = new JPanel();
  /**
   * p5a and p7a get a BorderLayout in jbInit: the table goes at CENTER, and leeTablaTipoB places a
   * title label at NORTH on every load.
   */
  JPanel p5a;
  JPanel p6a = new JPanel();
  JPanel p7a;

  /**
   * caracTablas picks its column setup by comparing the table argument with these references using
   * ==, so each table must be created before it is styled.
   */
  JTable tabla1;
  JTable tabla2;
  JTable tabla3;
  JTable tabla4;
  JTable tabla5;
  JTable tabla6;
  JTable tabla7;
  JTable tabla8;

  TitledBorder tSup;
  TitledBorder tSupTitulo;

  TitledBorder tb1;
  TitledBorder tb2;
  TitledBorder tb3;
  TitledBorder tb4;
  /**
   * Labels rather than borders, because their titles carry an icon; leeTablaTipoB swaps in a new
   * label on each load.
   */
  JLabel tb5;
  JLabel jlInicio;
  TitledBorder tb6;
  JLabel tb7;
  TitledBorder tb8;
  TitledBorder tb22;

  /**
   * The lengths of these arrays fix each model's column count (9, 3, 2, 5, 4, 4, 5 and 4). Every
   * name is empty. The tables are added to panels directly rather than into scroll panes, so no
   * header row is drawn.
   */
  String[] columnT1 = {"", "", "", "", "", "", "", "",""};

  String[] columnT2 = {"", "", ""};

  String[] columnT3 = {"", ""};

  String[] columnT4 = {"", "", "", "", ""};

  String[] columnT5 = {"", "", "",""};

  String[] columnT6 = {"", "", "",""};

  String[] columnT7 = {"", "", "", "",""};

  String[] columnT8 = {"", "", "", ""};

  /**
   * The second list of each pair is read only by the load methods when they look for a repeated
   * row; the table models never read it.
   */
  List listaT1;
  List listaT2;
  List listaT3;
  List listaT4;
  List listaT5;
  List listaT6;
  List listaT7;
  List listaT8;

  /**
   * The lists the table models read: JTable row i is element i here, in document order.
   * ActualizaTasas clears both lists of a pair together at the start of each load.
   */
  List lista1;
  List lista2;
  List lista3;
  List lista4;
  List lista5;
  List lista6;
  List lista7;
  List lista8;

  /**
   * Scratch references reused by every caracTablas call; after construction they point at the
   * columns of whichever table was styled last.
   */
  TableColumn column1;
  TableColumn column2;
  TableColumn column3;
  TableColumn column4;
  TableColumn column5;
  TableColumn column6;
  TableColumn column7;
  TableColumn column8;
  TableColumn column9;

  /**
   * Shared renderers. renderIzq draws left to right. renderDer draws right to left, which with the
   * default leading alignment puts text at the right edge. renderCen centers text. Changing one of
   * them affects every column that uses it.
   */
  DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
  DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();

  DefaultTableCellRenderer renderCen = new DefaultTableCellRenderer();

  /**
   * Captured once at construction, so the date in the pSup title stays the same across later calls
   * to ActualizaTasas.
   */
  Date fechaActual = new Date();
  SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");

  String name;
  /**
   * Supplies both this class's lookup name and the XML root element read in jbInit.
   */
  BuscarXml bus = new BuscarXml();

  int delta = 5;
  String sTitulo2;

  /**
   * cBlink01 holds the latest tabla1 snapshot: one row per col element, holding inst, hora and
   * ult. cBAnt01 holds the snapshot before it. Both go to the blink renderer, so it gets old and
   * new values together.
   */
  Object[][] cBlink01;
  Object[][] cBAnt01;

  /**
   * Turns image names from the XML into icons for the tabla5 and tabla7 title labels and for the
   * tabla6 icon cells.
   */
  CargaArch cArch=null;
  boolean Enable=true;

    /**
     * Calls paint directly, so no separate background-clearing step runs before painting.
     */
    public void update(Graphics g){
      paint(g);
    }

    /**
     * Any exception thrown while building or loading, such as one caused by a missing XML element,
     * is printed and swallowed. The constructor then returns with whatever jbInit had finished,
     * possibly without setSize having run or the scroll pane added.
     */
    public PortadaTasasPeru() {
    try {
      jbInit();

    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * The order of steps matters. The lists exist before the tables because the models read the
   * lista fields whenever a table asks for its row count. Tables are styled while still hidden and
   * empty. The first load runs before setSize so preferred heights reflect real rows. The scroll
   * pane and the listener are added last.
   */
  private void jbInit() {
    //sacando el nombre
    this.name = bus.ObtenerNom(this.getClass());
    renderIzq.setComponentOrientation(
      ComponentOrientation.LEFT_TO_RIGHT);
    renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    renderCen.setHorizontalAlignment(SwingConstants.CENTER);

    p5a = new JPanel();
    p7a = new JPanel();

    tb1 = new TitledBorder("");
    tb2 = new TitledBorder("");
    tb3 = new TitledBorder("");
    tb4 = new TitledBorder("");
    tb5 = new JLabel("");
    tb6 = new TitledBorder("");
    tb7 = new JLabel("");
    tb8 = new TitledBorder("");
    tb22 = new TitledBorder("");

    listaT1 = new ArrayList();
    listaT2 = new ArrayList();
    listaT3 = new ArrayList();
    listaT4 = new ArrayList();
    listaT5 = new ArrayList();
    listaT6 = new ArrayList();
    listaT7 = new ArrayList();
    listaT8 = new ArrayList();

    // Each shown list starts as a separate empty copy, so the two lists of a pair never share
    // storage; later loads clear both.
    lista1 = new ArrayList(listaT1);
    lista2 = new ArrayList(listaT2);
    lista3 = new ArrayList(listaT3);
    lista4 = new ArrayList(listaT4);
    lista5 = new ArrayList(listaT5);
    lista6 = new ArrayList(listaT6);
    lista7 = new ArrayList(listaT7);
    lista8 = new ArrayList(listaT8);

    cArch=new CargaArch();

    // Each table wraps one of the anonymous models declared below. They are instance field
    // initializers, so they already exist when the constructor calls jbInit.
    tabla1 = new JTable(tm1);
    tabla2 = new JTable(tm2);
    tabla3 = new JTable(tm3);
    tabla4 = new JTable(tm4);
    tabla5 = new JTable(tm5);
    tabla6 = new JTable(tm6);
    tabla7 = new JTable(tm7);
    tabla8 = new JTable(tm8);

    tSup =
      new TitledBorder(
        "--       Per\u00fa (Tasas)   " + formato.format(fechaActual) +
        "       --");
    tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));

    tSup.setTitleJustification(TitledBorder.CENTER);
    tSup.setTitleColor(cFondoTitulo);
    tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
    pSup.setBorder(tSup);
    pSup.setBackground(cFondoTotal);

    tSupTitulo = new TitledBorder("       Tasa Promedio       ");
    tSupTitulo.setBorder(BorderFactory.createLineBorder(cFondoTotal));

    tSupTitulo.setTitleJustification(TitledBorder.CENTER);
    tSupTitulo.setTitleColor(new Color(0xffffff));
    tSupTitulo.setTitleFont(new Font("Dialog", Font.BOLD, 14));
    pSupTitulo.setBorder(tSupTitulo);
    pSupTitulo.setBackground(new Color(
      0x141243));

    // tabla1 gets a titled border whose text leeTablaTipoA sets after each load.
    this.caracTablas(tabla1, tb1, p1);

    p1.setBorder(tb1);
    p1.add(tabla1);

    // No titled border here: tabla5's title is a label with an icon, placed at NORTH of p5a during
    // loading.
    this.caracTablas(tabla5, null, p5a);

    p5.setBorder(new LineBorder(cFondoTotal, 0));

    p5a.setLayout(new BorderLayout());
    p5.setBackground(cFondoTotal);
    p5a.add(tabla5, BorderLayout.CENTER);
    p5.add(p5a);

    this.caracTablas(tabla6, tb6, p6a);

    p6.setBorder(new LineBorder(cFondoTotal, 0));

    p6.setBackground(cFondoTotal);
    // This titled border replaces the zero-width line border set just before, so tb6 is the border
    // that is drawn.
    p6.setBorder(tb6);
    p6a.add(tabla6);

    p6.add(p6a);

    this.caracTablas(tabla7, null, p7a);

    p7.setBorder(new LineBorder(cFondoTotal, 0));

    p7a.setLayout(new BorderLayout());
    p7.setBackground(cFondoTotal);
    p7a.add(tabla7, BorderLayout.CENTER);
    p7.add(p7a);

    // The XML is looked up by this class's name. If no element comes back, the getDocument call
    // below throws, and the constructor's catch ends construction.
    Element raiz = this.bus.getXml(this.name);

    // The load must come before setSize, because setSize measures each table's preferred height,
    // which depends on how many rows the load produced.
    ActualizaTasas(raiz.getDocument());

    pCent.setBackground(cFondoTotal);
    pCentA.setBackground(cFondoTotal);

    pCentA.add(p1);

    tb22.setBorder(BorderFactory.createLineBorder(cFondoTotal));
    tb22.setTitleColor(new Color(0xffb400));
    tb22.setTitleFont(new Font("Dialog", Font.BOLD, 12));
    pCent.add(pCentA);

    pInfA.setBackground(cFondoTotal);
    pInfA.add(p5);
    pInfA.add(p6);
    pInfB.setBackground(cFondoTotal);
    // A fixed 30-pixel gap between the tabla6 panel and the tabla7 panel in the horizontal row.
    pInfA.add(Box.createRigidArea(new Dimension(30, 310)));
    pInfA.add(p7);

    pInf.setBackground(cFondoTotal);

    pInf.add(pInfA);
    pInf.add(pInfB);

    // setSize also installs all the BoxLayout and GridLayout managers, and the alignment settings
    // that follow only take effect under those layouts.
    setSize();

    pCent.setAlignmentX(LEFT_ALIGNMENT);
    pInf.setAlignmentX(LEFT_ALIGNMENT);

    p1.setAlignmentX(CENTER_ALIGNMENT);
    p5a.setAlignmentX(CENTER_ALIGNMENT);
    p6a.setAlignmentX(LEFT_ALIGNMENT);
    p7a.setAlignmentX(CENTER_ALIGNMENT);
    pSupTitulo.setAlignmentX(LEFT_ALIGNMENT);
    pPrincipal.add(pSup);
    pPrincipal.add(pCent);
    pPrincipal.add(pInf);
    pPrincipal.setBackground(cFondoTotal);
    
    // pPrincipal goes into the viewport rather than into the pane itself, which is how a
    // JScrollPane shows and scrolls its view.
    jsp.getViewport().add(pPrincipal);
    this.setDoubleBuffered(true);
    this.add(jsp);

    this.addPropertyChangeListener(pcl);

  }

  /**
   * Watches property changes on this panel. While Enable is true, an event whose source panel is
   * disabled switches Enable off. No shown code sets it back, so it stays false. The cast holds
   * because the listener is registered only on this JPanel.
   */
  PropertyChangeListener pcl=new PropertyChangeListener(){
    public void propertyChange(PropertyChangeEvent evt) {
      if (Enable) {
        JPanel jp = (JPanel)evt.getSource();
        if (! jp.isEnabled()) Enable = false;
      }
    }
  };
  /**
   * Derives every fixed size from the tables' preferred heights, then installs the layouts.
   * Example: if tabla1 prefers 80 px, higth1 = 104. With tabla5 at 48 and tabla6 at 64, higth56 =
   * 64 + 20 = 84. With tabla7 at 64 and tabla8 at 32, higth78 = 64 + 25 = 89, so higthInf = 173.
   * pPrincipal is then 640 by 104 + 173 - 50 = 227, and this panel 640 by 292.
   */
  public void setSize(){
    int higth1=tabla1.getPreferredSize().height+24;
    // Kept at 0, so the centre block is exactly as tall as tabla1's area.
    int higth234=0;
    int higthCent=higth1+higth234;
    // The lower row is as tall as the taller of tabla5 and tabla6, plus 20 px.
    int higth56=getHeigth(tabla5.getPreferredSize().height, tabla6.getPreferredSize().height, 0)+20;
    int higth78=getHeigth(tabla7.getPreferredSize().height,tabla8.getPreferredSize().height,0)+25;
    int higthInf=higth56+higth78;
    p1.setMaximumSize(new Dimension(600,higth1));
    p5.setMaximumSize(new Dimension(310,higth56));
    p6.setMaximumSize(new Dimension(310,higth56));
    p7.setMaximumSize(new Dimension(310, higth56));

    p5a.setMaximumSize(new Dimension(310-20,higth56));
    p6a.setMaximumSize(new Dimension(210, higth56));
    p7a.setMaximumSize(new Dimension(310-20, higth56));
    pSup.setPreferredSize(new Dimension(600+40,20));
    pSup.setMaximumSize(new Dimension(600+40,20));
    pCentA.setPreferredSize(new Dimension(600+30,higth1));
    pCent.setPreferredSize(new Dimension(600+30,higthCent));
    pCentA.setMaximumSize(new Dimension(600+30,higth1));
    pCent.setMaximumSize(new Dimension(600+30,higthCent));
    pSupTitulo.setPreferredSize(new Dimension(600+30,20));
    pInfA.setMaximumSize(new Dimension(600+30,higth56));
    pInfB.setMaximumSize(new Dimension(600+30,higth78));
    pInf.setMaximumSize(new Dimension(600+30,higthInf));

    pInfA.setPreferredSize(new Dimension(600+30,higth56));
    pInfB.setPreferredSize(new Dimension(600+30,higth78));
    pInf.setPreferredSize(new Dimension(600+30,higthInf));

    // Minimum, preferred and maximum are equal, which pins pPrincipal at 640 px wide and 50 px
    // less than the centre and lower blocks combined. This panel itself is given 15 px more than
    // that sum.
    pPrincipal.setMaximumSize(new Dimension(630+10,-50+higthCent+higthInf));
    pPrincipal.setMinimumSize(new Dimension(630+10,-50+higthCent+higthInf));
    pPrincipal.setPreferredSize(new Dimension(630+10, -50+higthCent+higthInf));

    pSup.setAlignmentX(LEFT_ALIGNMENT);
    pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
    pCentA.setLayout(new GridLayout());
    pInfA.setLayout(new BoxLayout(pInfA, BoxLayout.X_AXIS));
    pInfB.setLayout(new BoxLayout(pInfB, BoxLayout.X_AXIS));
    pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));
    pSupTitulo.setLayout(new BoxLayout(pSupTitulo, BoxLayout.Y_AXIS));
    pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
    p5.setLayout(new BoxLayout(p5, BoxLayout.Y_AXIS));
    p6.setLayout(new BoxLayout(p6, BoxLayout.Y_AXIS));
    p7.setLayout(new BoxLayout(p7, BoxLayout.Y_AXIS));
    // A default GridLayout lays its components out in one row, so the single scroll pane fills
    // this whole panel.
    this.setLayout(new GridLayout());

    this.setPreferredSize(new Dimension(640,15+higthCent+higthInf));
    this.setMaximumSize(new Dimension(640,15+higthCent+higthInf));
    this.setMinimumSize(new Dimension(640,15+higthCent+higthInf));
  }
  /**
   * Returns the largest of the three values but never less than 0, because the running maximum
   * starts at 0. Example: (64, 48, 0) gives 64, and (-5, -3, 0) gives 0.
   */
  public int getHeigth(int v1, int v2, int v3){
    int vfinal=0;
    if(v1>vfinal) vfinal=v1;
    if(v2>vfinal) vfinal=v2;
    if(v3>vfinal) vfinal=v3;
    return vfinal;
  }
  /**
   * Applies the dark styling to a table and its host panel, then sets per-column renderers, widths
   * and fixed sizing, chosen by which table field the argument is. A null border argument skips
   * border styling. The colored renderer made here is shared by the columns of one call, so a
   * change to its orientation or alignment applies to all of them.
   */
  public void caracTablas(JTable table,TitledBorder tb,JPanel jp) {
    jp.setBackground(cFondoTotal);
    jp.setLayout(new GridLayout());
    if (tb != null) {
      tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
      tb.setTitleColor(new Color(0xffb400));
      tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
    }

    // Tables stay hidden until a load method fills them and calls setVisible(true).
    table.setVisible(false);
    table.setBackground(cFondoTotal);
    table.setForeground(Color.white);
    table.setFont(new Font("Dialog", Font.PLAIN, 11));

    table.setGridColor(cFondoTotal);
    // The selection colors match the normal ones, so clicking a row shows no highlight.
    table.setSelectionBackground(cFondoTotal);
    table.setSelectionForeground(Color.white);

    DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
    renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

    // Column index 2 gets the colored renderer here, but blink and noBlink replace that column's
    // renderer on every load.
    if (table == this.tabla1) {

      column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);
      column3 = table.getColumnModel().getColumn(2);
      column4 = table.getColumnModel().getColumn(3);
      column5 = table.getColumnModel().getColumn(4);
      column6 = table.getColumnModel().getColumn(5);
      column7 = table.getColumnModel().getColumn(6);
      column8 = table.getColumnModel().getColumn(7);
      column9 = table.getColumnModel().getColumn(8);

      column1.setResizable(false);
      column2.setResizable(false);
      column3.setResizable(false);
      column4.setResizable(false);
      column5.setResizable(false);
      column6.setResizable(false);
      column7.setResizable(false);
      column8.setResizable(false);
      column9.setResizable(false);
      // Columns 0 and 1 (hora, inst) and 6 to 8 (vent, max, min) use plain centered text. Columns
      // 2 to 5 (ult, ant, var, comp) use the colored renderer, also centered.
      column1.setCellRenderer(renderCen);
      column2.setCellRenderer(renderCen);
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      column3.setCellRenderer(renderer);
      column4.setCellRenderer(renderer);
      column5.setCellRenderer(renderer);
      column6.setCellRenderer(renderer);
      column7.setCellRenderer(renderCen);
      column8.setCellRenderer(renderCen);
      column9.setCellRenderer(renderCen);

      // These preferred widths add up to 741 px while p1 is capped at 600 px, so they act as
      // proportions when the table's auto-resize spreads the available width.
      column1.setPreferredWidth(110);
      column2.setPreferredWidth(50);
      column3.setPreferredWidth(50);
      column4.setPreferredWidth(130);
      column5.setPreferredWidth(130);
      column6.setPreferredWidth(130);
      column7.setPreferredWidth(10);
      column8.setPreferredWidth(130);
      column9.setPreferredWidth(1);

    }

    if (table == this.tabla2) {

      column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);
      column3 = table.getColumnModel().getColumn(2);

      column1.setResizable(false);
      column2.setResizable(false);
      column3.setResizable(false);

      column1.setCellRenderer(renderIzq);
      column2.setCellRenderer(renderIzq);
      column3.setCellRenderer(renderIzq);

      column1.setPreferredWidth(48);
      column2.setPreferredWidth(68);
      column3.setPreferredWidth(68);

    }

    if (table == this.tabla3) {

      column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);

      column1.setResizable(false);
      column2.setResizable(false);

      column1.setCellRenderer(renderer);
      column2.setCellRenderer(renderer);
      column1.setPreferredWidth(63);
      column2.setPreferredWidth(63);

    }
    if (table == this.tabla4) {

      column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);
      column3 = table.getColumnModel().getColumn(2);
      column4 = table.getColumnModel().getColumn(3);
      column5 = table.getColumnModel().getColumn(4);

      column1.setResizable(false);
      column2.setResizable(false);
      column3.setResizable(false);
      column4.setResizable(false);
      column5.setResizable(false);

      column1.setCellRenderer(renderIzq);
      column2.setCellRenderer(renderer);
      column3.setCellRenderer(renderer);
      column4.setCellRenderer(renderDer);
      column5.setCellRenderer(renderer);

      column1.setPreferredWidth(58);
      column2.setPreferredWidth(65);
      column3.setPreferredWidth(65);
      column4.setPreferredWidth(65);
      column5.setPreferredWidth(57);

    }

    // tabla5: dat1 is drawn left to right, dat2 centered, dat3 right-aligned through right-to-left
    // orientation, and the colored dat4 value sits in a narrow 10 px column.
    if (table == this.tabla5) {

      column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);
      column3 = table.getColumnModel().getColumn(2);
        column4 = table.getColumnModel().getColumn(3);

      column1.setResizable(false);
      column2.setResizable(false);
      column3.setResizable(false);
      column4.setResizable(false);


      column1.setCellRenderer(renderIzq);
        column2.setCellRenderer(renderCen);
      column3.setCellRenderer(renderDer);
        column4.setCellRenderer(renderer);


      column1.setPreferredWidth(70);
      column2.setPreferredWidth(70);
        column3.setPreferredWidth(50);
        column4.setPreferredWidth(10);

    }
    // tabla6's column 0 holds the icon built from dat1 and gets preferred width 0. It uses the
    // shared colored renderer, switched here to left to right.
    if (table == this.tabla6) {

      column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);
      column3 = table.getColumnModel().getColumn(2);
      column4 = table.getColumnModel().getColumn(3);


      column1.setResizable(false);
      column2.setResizable(false);
      column3.setResizable(false);
      column4.setResizable(false);

      renderer.setComponentOrientation(
        ComponentOrientation.LEFT_TO_RIGHT);
      column1.setCellRenderer(renderer);

      column2.setCellRenderer(renderIzq);
      column3.setCellRenderer(renderDer);

      // A separate colored renderer keeps right-to-left orientation for the dat4 column; the
      // shared one would carry the left-to-right switch just made.
      DefaultTableCellRenderer r3 = new ColorTableCellRendererPortada();
      r3.setComponentOrientation(
        ComponentOrientation.RIGHT_TO_LEFT);
      column4.setCellRenderer(r3);

      column1.setPreferredWidth(0);
      column2.setPreferredWidth(170);
      column3.setPreferredWidth(50);

      column4.setPreferredWidth(50);

    }
    // tabla7: dat1 and dat2 are drawn left to right, and dat3 to dat5 use the colored renderer;
    // dat4 and dat5 get preferred width 0.
    if (table == this.tabla7) {

      column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);
      column3 = table.getColumnModel().getColumn(2);
      column4 = table.getColumnModel().getColumn(3);
      column5 = table.getColumnModel().getColumn(4);

      column1.setResizable(false);
      column2.setResizable(false);
      column3.setResizable(false);
      column4.setResizable(false);
      column5.setResizable(false);

      column1.setCellRenderer(renderIzq);
      column2.setCellRenderer(renderIzq);
      column3.setCellRenderer(renderer);
      column4.setCellRenderer(renderer);
      column5.setCellRenderer(renderer);

      column1.setPreferredWidth(88);
      column2.setPreferredWidth(41);
      column3.setPreferredWidth(41);
      column4.setPreferredWidth(0);
      column5.setPreferredWidth(0);

    }
    if (table == this.tabla8) {

        column1 = table.getColumnModel().getColumn(0);
      column2 = table.getColumnModel().getColumn(1);
      column3 = table.getColumnModel().getColumn(2);

        column4 = table.getColumnModel().getColumn(3);

      column1.setResizable(false);
      column2.setResizable(false);
      column3.setResizable(false);

        column4.setResizable(false);

      column1.setCellRenderer(renderIzq);
      column2.setCellRenderer(renderer);
      column3.setCellRenderer(renderer);

        column4.setCellRenderer(renderer);
      column1.setPreferredWidth(35);
      column2.setPreferredWidth(60);
        column3.setPreferredWidth(60);
        column4.setPreferredWidth(55);

    }

  }

  /**
   * Each model shows one list as a read-only grid. The row count comes from the lista field, the
   * column count from the name array, and each cell value is picked by column index from the row
   * object. tm1 reads EtiqTablaA rows; tm2 to tm8 read EtiqTablaB rows.
   */
  TableModel tm1 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT1[col];
    }

    public int getRowCount() {
      return lista1.size();
    }

    public int getColumnCount() {
      return columnT1.length;
    }

    // Returns null when the list is empty, whatever row is asked for. Otherwise the row index must
    // be in range, or get throws. Column indexes outside 0 to 8 also give null.
    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaA sn;
      if(!lista1.isEmpty()) {
        sn = (EtiqTablaA) lista1.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
          case 2:
            o = sn.dat3;
            break;
          case 3:
            o = sn.dat4;
            break;
          case 4:
            o = sn.dat5;
            break;
          case 5:
            o = sn.dat6;
            break;
          case 6:
            o = sn.dat7;
            break;
          case 7:
              o = sn.dat8;
              break;
            case 8:
                o = sn.dat9;
                break;
        }
      }
      return o;
    }

    // Always false, so JTable never opens an editor on these cells.
    public boolean isCellEditable(int row, int col) {

      return false;
    }

    // Writes one field of the row object, puts the same instance back into the list and fires a
    // single-cell update so the table redraws that cell. Column 4 accepts any object; the other
    // columns cast the value to String.
    public void setValueAt(Object value, int row, int col) {

      EtiqTablaA sn = (EtiqTablaA) lista1.get(row);
      switch (col) {
        case 0:
          sn.dat1 = (String) value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
        case 2:
          sn.dat3 = (String) value;
          break;
        case 3:
          sn.dat4 = (String) value;
          break;
        case 4:
          sn.dat5 = value;
          break;
        case 5:
          sn.dat6 = (String) value;
          break;
        case 6:
          sn.dat7 = (String) value;
          break;

          case 7:
              sn.dat8 = (String) value;
              break;
              case 8:
                  sn.dat9 = (String) value;
                  break;
      }
      lista1.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * Same pattern over lista2, showing dat1 to dat3.
   */
  TableModel tm2 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT2[col];
    }

    public int getRowCount() {
      return lista2.size();
    }

    public int getColumnCount() {
      return columnT2.length;
    }

    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaB sn;
      if(!lista2.isEmpty())  {
        sn = (EtiqTablaB) lista2.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
          case 2:
            o = sn.dat3;
            break;
        }
      }
      return o;
    }

    public boolean isCellEditable(int row, int col) {

      return false;
    }

    public void setValueAt(Object value, int row, int col) {

      EtiqTablaB sn = (EtiqTablaB) lista2.get(row);
      switch (col) {
        case 0:
          sn.dat1 = (String) value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
        case 2:
          sn.dat3 = (String) value;
          break;		  }
      lista2.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * Same pattern over lista3, showing dat1 and dat2.
   */
  TableModel tm3 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT3[col];
    }

    public int getRowCount() {
      return lista3.size();
    }

    public int getColumnCount() {
      return columnT3.length;
    }

    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaB sn;
      if(!lista3.isEmpty()) {
        sn = (EtiqTablaB) lista3.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
        }
      }
      return o;
    }

    public boolean isCellEditable(int row, int col) {

      return false;
    }

    public void setValueAt(Object value, int row, int col) {

      EtiqTablaB sn = (EtiqTablaB) lista3.get(row);
      switch (col) {
        case 0:
          sn.dat1 = (String) value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
      }
      lista3.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * Same pattern over lista4, showing dat1 to dat5.
   */
  TableModel tm4 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT4[col];
    }

    public int getRowCount() {
      return lista4.size();
    }

    public int getColumnCount() {
      return columnT4.length;
    }

    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaB sn;
      if(!lista4.isEmpty()) {
        sn = (EtiqTablaB) lista4.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
          case 2:
            o = sn.dat3;
            break;
          case 3:
            o = sn.dat4;
            break;
          case 4:
            o = sn.dat5;
            break;
        }
      }
      return o;
    }

    public boolean isCellEditable(int row, int col) {

      return false;
    }

    public void setValueAt(Object value, int row, int col) {

      EtiqTablaB sn = (EtiqTablaB) lista4.get(row);
      switch (col) {
        case 0:
          sn.dat1 = (String) value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
        case 2:
          sn.dat3 = (String) value;
          break;
        case 3:
          sn.dat4 = (String) value;
          break;
        case 4:
          sn.dat5 = (String) value;
          break;
      }
      lista4.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * Same pattern over lista5. Column 3 accepts any object, matching the colored dat4 value the
   * loader stores there.
   */
  TableModel tm5 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT5[col];
    }

    public int getRowCount() {
      return lista5.size();
    }

    public int getColumnCount() {
      return columnT5.length;
    }

    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaB sn;
      if(!lista5.isEmpty()) {
        sn = (EtiqTablaB) lista5.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
          case 2:
            o = sn.dat3;
            break;
            case 3:
                o = sn.dat4;
                break;
        }
      }
      return o;
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setValueAt(Object value, int row, int col) {

      EtiqTablaB sn = (EtiqTablaB) lista5.get(row);
      switch (col) {
        case 0:
          sn.dat1 = (String) value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
        case 2:
          sn.dat3 = (String) value;
          break;
        case 3:
            sn.dat4=value;
            break;

      }
      lista5.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * Same pattern over lista6. Column 0 accepts any object, matching the icon value the loader
   * stores in dat1.
   */
  TableModel tm6 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT6[col];
    }

    public int getRowCount() {
      return lista6.size();
    }

    public int getColumnCount() {
      return columnT6.length;
    }

    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaB sn;

      if (!lista6.isEmpty()) {
        sn = (EtiqTablaB) lista6.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
          case 2:
            o = sn.dat3;
            break;
          case 3:
            o = sn.dat4;
            break;
        }
      }
      return o;
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    public void setValueAt(Object value, int row, int col) {

      EtiqTablaB sn = (EtiqTablaB) lista6.get(row);
      switch (col) {
        case 0:
          sn.dat1 =value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
        case 2:
          sn.dat3 = (String) value;
          break;
        case 3:
          sn.dat4 = (String) value;
          break;
      }
      lista6.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * Same pattern over lista7. Column 4 accepts any object, matching the colored dat5 value.
   */
  TableModel tm7 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT7[col];
    }

    public int getRowCount() {
      return lista7.size();
    }

    public int getColumnCount() {
      return columnT7.length;
    }

    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaB sn;
      if(!lista7.isEmpty()) {
        sn = (EtiqTablaB) lista7.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
          case 2:
            o = sn.dat3;
            break;
          case 3:
              o = sn.dat4;
              break;
              case 4:
                  o = sn.dat5;
                  break;
        }
      }
      return o;
    }

    public boolean isCellEditable(int row, int col) {

      return false;
    }

    public void setValueAt(Object value, int row, int col) {

      EtiqTablaB sn = (EtiqTablaB) lista7.get(row);
      switch (col) {
        case 0:
          sn.dat1 = (String) value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
        case 2:
          sn.dat3 = (String) value;
          break;
          case 3:
              sn.dat4 = (String) value;
              break;
              case 4:
                  sn.dat5 =value;
                  break;
      }
      lista7.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  /**
   * Same pattern over lista8, showing dat1 to dat4.
   */
  TableModel tm8 = new AbstractTableModel() {
    public String getColumnName(int col) {
      return columnT8[col];
    }

    public int getRowCount() {
      return lista8.size();
    }

    public int getColumnCount() {
      return columnT8.length;
    }

    public Object getValueAt(int row, int col) {
      Object o = null;
      EtiqTablaB sn;
      if(!lista8.isEmpty())  {
        sn = (EtiqTablaB) lista8.get(row);
        switch (col) {
          case 0:
            o = sn.dat1;
            break;
          case 1:
            o = sn.dat2;
            break;
          case 2:
            o = sn.dat3;
            break;
            case 3:
                o = sn.dat4;
                break;
        }
      }
      return o;
    }

    public boolean isCellEditable(int row, int col) {

      return false;
    }

    public void setValueAt(Object value, int row, int col) {

      EtiqTablaB sn = (EtiqTablaB) lista8.get(row);
      switch (col) {
        case 0:
          sn.dat1 = (String) value;
          break;
        case 1:
          sn.dat2 = (String) value;
          break;
        case 2:
          sn.dat3 = (String) value;
          break;
        case 3:
            sn.dat4 = (String) value;
            break;
      }
      lista8.set(row, sn);
      fireTableCellUpdated(row, col);
    }
  };

  //*******ACTUALIZA LAS TABLAS CON EL XML DE PERU****************
  public void ActualizaTasas(Document doc) {
    // Clears both lists of every pair first, so no row from the previous load survives and each
    // table is rebuilt only from this document. No table-model event is fired; the load methods
    // call repaint on each table afterwards.
    lista1.clear();
    listaT1.clear();
    lista2.clear();
    listaT2.clear();
    lista3.clear();
    listaT3.clear();
    lista4.clear();
    listaT4.clear();
    lista5.clear();
    listaT5.clear();
    lista6.clear();
    listaT6.clear();
    lista7.clear();
    listaT7.clear();
    lista8.clear();
    listaT8.clear();

    Element raiz = doc.getRootElement();
    // On the first call tabla1 is still hidden and this step is skipped. On later calls the last
    // snapshot becomes the previous one before leeTablaTipoA replaces cBlink01.
    if (tabla1.isVisible()) {
      cBAnt01 = cBlink01;
    }
    // getChildren gives an empty list when an element is missing. The loader then adds no rows but
    // still makes the table visible.
    leeTablaTipoA(raiz.getChildren("tabla1"));
    leeTablaTipoB(raiz.getChildren("tabla2"), 2);
    leeTablaTipoB(raiz.getChildren("tabla3"), 3);
    leeTablaTipoB(raiz.getChildren("tabla4"), 4);
    leeTablaTipoB(raiz.getChildren("tabla5"), 5);
    leeTablaTipoB(raiz.getChildren("tabla6"), 6);
    leeTablaTipoB(raiz.getChildren("tabla7"), 7);
    leeTablaTipoB(raiz.getChildren("tabla8"), 8);

    // getChildText gives null when titulotb2tb3 is absent, and that null becomes tb22's title.
    sTitulo2 = raiz.getChildText("titulotb2tb3");
    tb22.setTitle(sTitulo2);

    // Blocks the calling thread for a little over two seconds. Then column 2 of tabla1 gets the
    // non-blinking renderer in place of the one blink installed.
    delayMilli(2000);
    noBlink(tabla1);
  }

  //Todo lo que corresponde con la captura de datos y su pintado*********************************
  public void blink(JTable jt, Object[][] valAct, Object[][] valAnt,
                    int rowIni, int col) {
    // Replaces the renderer of column col with a BlinkTabCell_Portadas that gets the current and
    // previous arrays, white as its color argument and the starting row, then repaints. The arrays
    // are passed as they are, with no copy made here.
    TableColumnModel columnModel = jt.getColumnModel();
    TableColumn column = columnModel.getColumn(col);
    column.setCellRenderer(new BlinkTabCell_Portadas(valAct, valAnt,
      cString, rowIni));
    jt.repaint();
    return;
  }

  public void noBlink(JTable jt) {
    // Always targets column index 2, the column blink is given for tabla1. It installs a
    // NoBlinkTabCell_Portadas with the same white color, then repaints.
    TableColumnModel columnModel = jt.getColumnModel();
    TableColumn column = columnModel.getColumn(2);
    column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));
    jt.repaint();
    return;
  }

  /**
   * Reads each element of the list as one table block: its titulo text, plus one row per col child
   * whose attributes dat1 to dat5 are converted according to the table number, 2 to 8. Each row
   * goes through the repeat check and is stored, then the table is shown with the last block's
   * title. An attribute read through getAttribute(...).getValue() throws NullPointerException when
   * the attribute is missing, because getAttribute returns null.
   */
  public void leeTablaTipoB(List tabla, int table) {

    EtiqTablaB sb;
    StrDoub strdoub;
    boolean sw;
    String sTitulo = null;
    String sTituloR = null;
    // Declared outside the loops, but each case assigns every value it later stores, so nothing
    // carries over from one row to the next; values a table does not use stay null.
    Object sDat1 =  null;
    Object sDat2 =  null;
    Object sDat3 =  null;
    Object sDat4  = null;
    Object sDat5 = null;
    ColorDataPortada cdp;
    List tab;
    int n = 0;
    Color colorVar=new Color(1);
    for (Iterator i = tabla.iterator(); i.hasNext(); ) {
      Element e = (Element)i.next();
      sTitulo = e.getChildText("titulo");
      // For tables 5 and 7 the title image name comes from titulo's img attribute. A block without
      // titulo makes getChild return null, and this line then throws.
      if (table == 1 || table == 5 || table == 7) {
        sTituloR = e.getChild("titulo").getAttributeValue("img");
      }
      tab = e.getChildren("col");
      // n counts rows within a block and restarts at 0 for each block, so the first col row of
      // every block takes the n == 0 branches below.
      n = 0;

      for (Iterator t = tab.iterator(); t.hasNext(); ) {
        Element lista = (Element)t.next();
        switch (table) {
          case 2: {
            // Table 2 stores the three attributes as plain strings.
            sDat1 = lista.getAttribute("dat1").getValue();
            sDat2 = lista.getAttribute("dat2").getValue();
            sDat3 = lista.getAttribute("dat3").getValue();
                break;
            }
            case 3: {
                // Table 3 wraps both values in ColorDataPortada: the single-argument form for the
                // block's first row, and the form with false for later rows.
                if (n == 0) {
                    sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue());
                    sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                } else {
                    sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue(), false);
                    sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                  }
                  break;
            }
            case 4: {
                sDat1 = lista.getAttribute("dat1").getValue();
                sDat4 = lista.getAttribute("dat4").getValue();
                // Table 4 first tries StringDouble on dat2, and an exception clears sw. Cases: on
                // the first row, dat2, dat3 and dat5 always use the single-argument form. On a
                // later row where StringDouble returns normally they use the false form. On a
                // later row where it throws they use the single-argument form.
                sw = true;
                try {
                    strdoub = new StrDoub();
                    strdoub.StringDouble(lista.getAttributeValue("dat2"));
                } catch (Exception ex) {
                    sw = false;
                }if (sw && n != 0) {
                    sDat2 =
                        new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                    sDat3 =
                        new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                    sDat5 =
                        new ColorDataPortada(lista.getAttribute("dat5").getValue(), false);
                } else {
                sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                  sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue());
                }
                  break;
            }
            case 5: {
                sDat1 = lista.getAttribute("dat1").getValue();
                sDat2 = lista.getAttribute("dat2").getValue();
                sDat3 = lista.getAttribute("dat3").getValue();
                // Table 5 keeps dat1 to dat3 as strings and colors only dat4: the single form on
                // the first row, the false form after it.
                if (n == 0) {
                    sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
                } else {
                    sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);
            }
            break;
          }

          case 6: {
            // Table 6 turns dat1 into an icon cell with empty text and the image cArch resolves
            // from the attribute. dat4 uses the false form on every row, the first one included.
            sDat1 = new IconDataPortada("", this.cArch.configImg(lista.getAttribute("dat1").getValue()));
                sDat2 = lista.getAttribute("dat2").getValue();
                sDat3 = lista.getAttribute("dat3").getValue();
            sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);

            break;
          }
          case 7: {
            sDat1 = lista.getAttribute("dat1").getValue();
            sDat2 = lista.getAttribute("dat2").getValue();
              // Table 7 builds dat5 first. On rows after the first, the color held by that object
              // is passed to the color-taking constructor for dat3 and dat4, so all three cells
              // share dat5's color. The first row uses the single-argument form for all three.
              if (n == 0) {
                  sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue());
                  sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                  sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
              } else {
                  cdp = new ColorDataPortada(lista.getAttribute("dat5").getValue(), false);
                  sDat5 = cdp;
                  colorVar = cdp.m_color;
                  sDat3 = new ColorDataPortada(colorVar, lista.getAttribute("dat3").getValue());
                  sDat4 = new ColorDataPortada(colorVar, lista.getAttribute("dat4").getValue());

              }
            break;
              }
              case 8: {
                  sDat1 = lista.getAttribute("dat1").getValue();
                  // Table 8 colors dat2 to dat4: the single form on the first row, the false form
                  // on the others.
                  if (n == 0) {
                      sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                      sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                      sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
          } else {
                      sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                      sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                      sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);
                  }
                  break;
              }
        }
        // Incremented after the conversion, so every following row of this block sees n greater
        // than 0.
        n++;

        // The row is looked up in the listaT copy. Since the lists were cleared at the start of
        // the load, a match can only come from a row repeated in the same document. A match is
        // written in place. Otherwise the row is appended to the shown list and inserted at index
        // 0 of listaT, so listaT holds new rows in reverse order. Only table 2, whose plain-text
        // rows can match, appends to listaT2 too, so a match index also fits lista2.
        boolean encontrado = false;
        int nindice = 0;

        switch (table) {
          case 2: {
            for (int j = 0; j < this.listaT2.size(); j++) {
              sb = (EtiqTablaB)this.listaT2.get(j);
              if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) &&
                  sb.dat2.equals(sDat2) && sb.dat3.equals(sDat3)){
                encontrado = true;
                nindice = j;
                break;
              }
            }
            if (encontrado) {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, null, null);
              this.lista2.set(nindice, sb);
              this.listaT2.set(nindice, sb);
            }
            else {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, null, null);
              this.lista2.add(sb);
              this.listaT2.add(sb);
            }
            break;
          }
          case 3: {
            for (int j = 0; j < this.listaT3.size(); j++) {
              sb = (EtiqTablaB)this.listaT3.get(j);
              if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) &&
                  sb.dat2.equals(sDat2)) {
                encontrado = true;
                nindice = j;
                break;
              }
            }
            if (encontrado) {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, null, null, null);
              this.lista3.set(nindice, sb);
              this.listaT3.set(nindice, sb);

            }
            else {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, null, null, null);
              this.lista3.add(sb);
              this.listaT3.add(nindice, sb);
            }
            break;
          }
          case 4: {
            for (int j = 0; j < this.listaT4.size(); j++) {
              sb = (EtiqTablaB)this.listaT4.get(j);
              if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) &&
                  sb.dat2.equals(sDat2) && sb.dat3.equals(sDat3) &&
                  sb.dat4.equals(sDat4) && sb.dat5.equals(sDat5)){
                encontrado = true;
                nindice = j;
                break;
              }
            }
            if (encontrado) {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
              this.lista4.set(nindice, sb);
              this.listaT4.set(nindice, sb);
            }
            else {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
              this.lista4.add(sb);
              this.listaT4.add(nindice, sb);
            }
            break;
          }
          case 5: {
            for (int j = 0; j < this.listaT5.size(); j++) {
              sb = (EtiqTablaB)this.listaT5.get(j);
              if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) &&
                  sb.dat2.equals(sDat2) && sb.dat3.equals(sDat3) &&
                  sb.dat4.equals(sDat4)){
                encontrado = true;
                nindice = j;
                break;
              }
            }
            if (encontrado) {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4,null);
              this.lista5.set(nindice, sb);
              this.listaT5.set(nindice, sb);
            }
            else {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
              this.lista5.add(sb);
              this.listaT5.add(nindice, sb);
            }
            break;
          }
          case 6: {
            for (int j = 0; j < this.listaT6.size(); j++) {
              sb = (EtiqTablaB)this.listaT6.get(j);
              if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) &&
                  sb.dat2.equals(sDat2) && sb.dat3.equals(sDat3) &&
                  sb.dat4.equals(sDat4)){
                encontrado = true;
                nindice = j;
                break;
              }
            }
            if (encontrado) {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4,
                                    null);
              this.lista6.set(nindice, sb);
              this.listaT6.set(nindice, sb);
            }
            else {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
              this.lista6.add(sb);
              this.listaT6.add(nindice, sb);
            }
            break;
          }
          case 7: {
            for (int j = 0; j < this.listaT7.size(); j++) {
              sb = (EtiqTablaB)this.listaT7.get(j);
              if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) &&
                  sb.dat2.equals(sDat2) && sb.dat3.equals(sDat3) &&
                  sb.dat4.equals(sDat4) && sb.dat5.equals(sDat5)){
                encontrado = true;
                nindice = j;
                break;
              }
            }
            if (encontrado) {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
              this.lista7.set(nindice, sb);
              this.listaT7.set(nindice, sb);
            }
            else {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
              this.lista7.add(sb);
              this.listaT7.add(nindice, sb);
            }
            break;
          }
            case 8: {
            for (int j = 0; j < this.listaT8.size(); j++) {
              sb = (EtiqTablaB)this.listaT8.get(j);
              if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) &&
                                          sb.dat2.equals(sDat2) && sb.dat3.equals(sDat3) &&
                                          sb.dat4.equals(sDat4)){
                encontrado = true;
                nindice = j;
                break;
              }
            }
            if (encontrado) {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4,
                                    null);
              this.lista8.set(nindice, sb);
              this.listaT8.set(nindice, sb);
            }
            else {
              sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
              this.lista8.add(sb);
              this.listaT8.add(nindice, sb);
            }
          }
        }
      }
    }
          // Runs once, after all blocks. The table is made visible and repainted, and its title
          // comes from sTitulo, which by now holds the last block's titulo, or null if the list
          // had no elements.
          switch (table) {
              case 2: {
                  this.tabla2.setVisible(true);
                  this.tabla2.repaint();
                  this.tb2.setTitle(sTitulo);
                  break;
              }
              case 3: {
                  this.tabla3.setVisible(true);
                  this.tabla3.repaint();
                  this.tb3.setTitle(sTitulo);
                  break;
              }
              case 4: {
                  this.tabla4.setVisible(true);
                  this.tabla4.repaint();
                  this.tb4.setTitle(sTitulo);
                  break;
              }
              case 5: {
                  this.tabla5.setVisible(true);
                  this.tabla5.repaint();
                  // The icon comes from the img value of the last block's titulo.
                  ImageIcon iIcon5 = cArch.configImg(sTituloR);
                  // A new label is built on every load and replaces the old one at NORTH of p5a.
                  p5a.remove(this.tb5);
                  this.tb5 = new JLabel(sTitulo, iIcon5, SwingConstants.LEFT);
                  this.tb5.setForeground(new Color(0xffb400));
                  p5a.add(tb5, BorderLayout.NORTH);
                  break;
              }
              case 6: {
                  this.tabla6.setVisible(true);
                  this.tabla6.repaint();
                  this.tb6.setTitle(sTitulo);
                  break;
              }
              case 7: {
                  this.tabla7.setVisible(true);
                  this.tabla7.repaint();
                  ImageIcon iIcon7 = cArch.configImg(sTituloR);
                  // Same label swap as for tabla5, here at NORTH of p7a.
                  p7a.remove(this.tb7);
                  this.tb7 = new JLabel(sTitulo, iIcon7, SwingConstants.LEFT);
                  this.tb7.setForeground(new Color(0xffb400));
                  p7a.add(tb7, BorderLayout.NORTH);
                  break;
              }
              case 8: {
                  this.tabla8.setVisible(true);
                  this.tabla8.repaint();
                  this.tb8.setTitle(sTitulo);
                  break;
          }
        }
  }

  /**
   * Reads each tabla1 block into EtiqTablaA rows, one per col element, built from the child texts
   * hora, inst, ult, ant, var, comp, vent, max and min, with hora, ult, ant and var colored. It
   * records inst, hora and ult of each row in cBlink01, then shows tabla1, sets its title and
   * hands the current and previous snapshots to blink for column 2. getChildText gives null for an
   * absent child.
   */
  public void leeTablaTipoA(List tabla) {
    EtiqTablaA sa;
    int ix;
    Object sDat1 =  null;
    String sDat2 =  null;
    Object sDat3 =  null;
    Object sDat4 =  null;
    Object  sDat5 = null;
    String sDat6 =  null;
    String sDat7 =  null;
    String sDat8 =  null;
      String sDat9 =  null;
    String sTitulo = null;
    ColorDataPortada cdp;
    List tab;
    Color colorVar=new Color(1);
    for (Iterator i = tabla.iterator(); i.hasNext(); ) {
      Element e = (Element)i.next();
      sTitulo = e.getChildText("titulo");
      tab = e.getChildren("col");
      ix = 0;
      // A fresh snapshot array for each block, sized to its col count. With several tabla1 blocks,
      // only the last block's array remains in cBlink01.
      this.cBlink01 = new Object[tab.size()][3];
      for (Iterator t = tab.iterator(); t.hasNext(); ) {
      	Element lista = (Element)t.next();
        sDat1 = lista.getChildText("hora");
        sDat2 = lista.getChildText("inst");
        sDat3 = lista.getChildText("ult");
        sDat4 = lista.getChildText("ant");
        // On the first row, hora, ult, ant and var each get their own single-argument
        // ColorDataPortada. A missing hora, ult or ant child here makes toString throw
        // NullPointerException.
        if (ix == 0) {
            sDat5 = new ColorDataPortada(lista.getChildText("var"));
          sDat1 = new ColorDataPortada(sDat1.toString());
          sDat3 = new ColorDataPortada(sDat3.toString());
          sDat4 = new ColorDataPortada(sDat4.toString());
        }
          else {
            // On later rows, the color held by the var object is reused for hora, ult and ant, so
            // the four cells share one color. Example: if the var object ends up with color C,
            // then hora, ult and ant are all built with C.
            cdp = new ColorDataPortada(lista.getChildText("var"), false);
            sDat5 = cdp;
            colorVar = cdp.m_color;
            sDat1 = new ColorDataPortada(colorVar, sDat1);
            sDat3 = new ColorDataPortada(colorVar, sDat3);
            sDat4 = new ColorDataPortada(colorVar, sDat4);

        }
          sDat6 = lista.getChildText("comp");
          sDat7 = lista.getChildText("vent");
          sDat8 = lista.getChildText("max");
          sDat9 = lista.getChildText("min");
          // The snapshot order is inst, hora, ult, read again from the XML as plain text rather
          // than taken from the colored objects above.
          this.cBlink01[ix][0] = lista.getChildText("inst");
          this.cBlink01[ix][1] = lista.getChildText("hora");
          this.cBlink01[ix][2] = lista.getChildText("ult");
          ix++;
          boolean encontrado = false;
          int nindice = 0;
          // Same repeat check as in leeTablaTipoB, here comparing the title and all nine values.
          for (int j = 0; j < this.listaT1.size(); j++) {
              sa = (EtiqTablaA)this.listaT1.get(j);
              if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3) && sa.dat4.equals(sDat4) && sa.dat5.equals(sDat5) && sa.dat6.equals(sDat6) && sa.dat7.equals(sDat7) && sa.dat8.equals(sDat8) && sa.dat9.equals(sDat9))       {

                  encontrado = true;
                  nindice = j;
                  break;
          }
      }
          if (encontrado) {
              sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6,
                    sDat7, sDat8, sDat9);
              this.lista1.set(nindice, sa);
              this.listaT1.set(nindice, sa);
          }
          else {
              sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6,
                    sDat7, sDat8, sDat9);
              this.lista1.add(sa);
              this.listaT1.add(nindice, sa);
          }

       }
    }
      // On the first load the previous snapshot is set to the current one, so blink gets identical
      // old and new arrays. On later loads ActualizaTasas has already saved the prior snapshot
      // before this method runs.
      if (!this.tabla1.isVisible()) {
      this.cBAnt01 = this.cBlink01;
    }
    this.tabla1.setVisible(true);
    this.tabla1.repaint();
    this.tb1.setTitle(sTitulo);
    // Starting row 1 and column index 2 go to the blink renderer; in tabla1, column 2 holds the
    // ult values.
    this.blink(this.tabla1, this.cBlink01, this.cBAnt01, 1, 2);
  }

  /**
   * Busy-waits by polling the clock until more than ms milliseconds have passed. With ms at 2000
   * the loop ends once the difference reaches 2001 or more, so the caller is held at least that
   * long, and the thread keeps running the whole time.
   */
  private void delayMilli(long ms) {
    long tTime, cTime;
    cTime = new Date().getTime();
    do {
      tTime = new Date().getTime();
    } while ( (tTime - cTime) <= (ms));
  }
}
