/*
 * Builds a scrolling Swing panel of eight small three-column tables laid out in three rows, fills
 * them from an XML document obtained through BuscarXml, and reloads them on a timer. jbInit styles
 * each table with caracTablas, loads the data with leeTablas, and then sizes the panels from the
 * tables' preferred heights with setSize. leeTablas hands each list of tablaN elements to lee,
 * which turns every col element into an EtiqTablas row stored in a pair of parallel lists, and the
 * models tm1 to tm8 read those lists. RemindTask runs on a java.util.Timer and calls leeTablas
 * again on the event thread, and the property listener cancels that timer once the panel is
 * disabled.
 */
package BrileVex.Fichas.Arbol.Indicadores;

import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;

import java.awt.Color;
import java.awt.Component;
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
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdom.Element;

public class PortadaINDC extends JPanel
{

    /**
     * Period passed to scheduleAtFixedRate, in milliseconds; RemindTask turns each tick of this
     * length into one step of its delta countdown.
     */
    private final int TEN_SECONDS = 10000;

    /**
     * Background for the panels, tables, grid lines, selection and every line border, so the grid
     * and the borders' lines blend into the background.
     */
    private final Color cFondoTotal = new Color(0x141243);
    private final Color cFondoTotal2 = new Color(0x660000);
    /**
     * Title color of the top border only; the table borders get their own title color in
     * caracTablas.
     */
    private final Color cFondoTitulo = new Color(0xEEEEEE);

    /**
     * Holds pPrincipal as its viewport view and is the only child of this panel, which stretches
     * it to full size through a GridLayout.
     */
    JScrollPane jsp = new JScrollPane();

    /**
     * Nesting: pPrincipal stacks pSup over pCent, and pCent stacks the rows pCentA, pCentB and
     * pCentC, each holding three cell panels.
     */
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();

    JPanel pCent = new JPanel();
          JPanel pCentA = new JPanel();
                JPanel pCentB = new JPanel();
                JPanel pCentC = new JPanel();

    /**
     * p1 to p8 each hold the table with the same number under its titled border; p0 holds nothing
     * and fills the middle slot of the third row, between p7 and p8.
     */
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    JPanel p3 = new JPanel();
    JPanel p4 = new JPanel();
    JPanel p5 = new JPanel();
    JPanel p6 = new JPanel();
    JPanel p7 = new JPanel();
    JPanel p8 = new JPanel();
    JPanel p0 = new JPanel();

    /**
     * Each table is built in jbInit over the model with the same number; the empty JTable first
     * given to tabla8 is replaced there before it is used.
     */
    JTable tabla1;
    JTable tabla2;
    JTable tabla3;
    JTable tabla4;
    JTable tabla5;
    JTable tabla6;
    JTable tabla7;
    JTable tabla8 = new JTable();

    /**
     * tSup is built in jbInit with the date. tb1 to tb8 start with empty titles, and lee replaces
     * each one with the titulo text of the last tablaN element it read.
     */
    TitledBorder tSup, tb1 = new TitledBorder(""), tb2 = new TitledBorder(""), tb3 = new TitledBorder(""), tb4 = new TitledBorder(""),
                      tb5 = new TitledBorder(""), tb6 = new TitledBorder(""), tb7 = new TitledBorder(""), tb8 = new TitledBorder("");

    /**
     * Header names shared by all eight models: three empty strings, so every table has exactly
     * three columns, which caracTablas needs when it fetches column index 2.
     */
    String[] column = {"","",""};

    /**
     * listaT1 to listaT8 are the lists that lee searches for an equal row before adding one; each
     * stays in step with the lista of the same number.
     */
    List listaT1 = new ArrayList(), listaT2 = new ArrayList(), listaT3 = new ArrayList(), listaT4 = new ArrayList(),
         listaT5 = new ArrayList(), listaT6 = new ArrayList(), listaT7 = new ArrayList(), listaT8 = new ArrayList();

    /**
     * lista1 to lista8 are what the table models show. Each starts as a separate empty list, and
     * lee adds or sets the same EtiqTablas object at the same index in both lists of a pair, so a
     * pair holds the same rows in the same order.
     */
    List lista1 = new ArrayList(listaT1), lista2 = new ArrayList(listaT2), lista3 = new ArrayList(listaT3), lista4 = new ArrayList(listaT4),
         lista5 = new ArrayList(listaT5), lista6 = new ArrayList(listaT6), lista7 = new ArrayList(listaT7), lista8 = new ArrayList(listaT8);

    /**
     * Scratch references that every caracTablas call reuses; after jbInit they point at tabla8's
     * columns.
     */
    TableColumn column1, column2, column3=null;
    /**
     * Shared by every table: renderIzq draws column 0, and renderDer draws column 1 unless type B
     * replaces it, plus column 2 for type A. With the label's leading alignment, right-to-left
     * orientation puts text at the right edge.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();

    /**
     * Taken once when the panel is created, so the date in the top title is not refreshed on
     * reloads.
     */
    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Key passed to bus.getXml on every load; set once in jbInit from ObtenerNom(getClass()).
     */
    String name;
    BuscarXml bus = new BuscarXml(); // crea el objeto
    /**
     * Ticks left before RemindTask reloads; only the timer thread reads and writes it. Because it
     * starts at 5, the first reload comes on the sixth tick.
     */
    int delta=5;
    /**
     * new Timer() runs its tasks on one background thread that is not a daemon; that thread keeps
     * going until pcl calls cancel.
     */
    Timer timer = new Timer();

    /**
     * Forwards straight to paint without clearing the area first.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Field initializers, including the models tm1 to tm8 and pcl, run before this body, so jbInit
     * can use them. An exception from jbInit, including one from the first load, is only printed.
     * The panel is then left as far as jbInit got, and the timer, scheduled before the load, keeps
     * ticking.
     */
    public PortadaINDC()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {System.out.println(e);}
    }
    //Inicia los elementos de la ventana

    private void jbInit()
    {

       name = bus.ObtenerNom(getClass()); // Obtiene como dato String entre siglas la cedena con el nombre de la clase
                                          //para ser utilizada por medio de esta variable

       renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
       renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
       // Starts ticking at once on the timer thread, before the tables exist. The first tick only
       // lowers delta from 5 to 4, so no reload touches the tables until the sixth tick, 50
       // seconds in; after that a reload comes every 60 seconds.
       timer.scheduleAtFixedRate(new RemindTask(),
                                      0,        //initial delay
                                      TEN_SECONDS);  //subsequent rate

       // Each table is bound to its own model, whose rows come from the lista with the same
       // number.
       tabla1 = new JTable(tm1);
       tabla2 = new JTable(tm2);
       tabla3 = new JTable(tm3);
       tabla4 = new JTable(tm4);
       tabla5 = new JTable(tm5);
       tabla6 = new JTable(tm6);
       tabla7 = new JTable(tm7);
       tabla8 = new JTable(tm8);

       // The title shows the creation date in day.month.year form between fixed text, centred
       // above the tables.
       tSup = new TitledBorder("--       Colombia (Indicadores)   "+formato.format(fechaActual)+"       --");
       tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
       tSup.setTitleJustification(TitledBorder.CENTER);
       tSup.setTitleColor(cFondoTitulo);
       tSup.setTitleFont(new Font("Dialog",Font.BOLD,11));

       pSup.setBorder(tSup);
       pSup.setBackground(cFondoTotal);

       // Tables 1 and 7 get type A and the rest get type B. This matches lee, which stores
       // ColorDataPortada values only for tables 2 to 6 and 8.
       caracTablas(tabla1,tb1,"A");
       p1.setBorder(tb1);
       p1.setBackground(cFondoTotal);
       // A GridLayout with no arguments gives a single cell, so the table fills its panel. The
       // table is added without a scroll pane, so no header row is shown.
       p1.setLayout(new GridLayout());
       p1.add(tabla1);

       caracTablas(tabla2,tb2,"B");
       p2.setBorder(tb2);
       p2.setBackground(cFondoTotal);
       p2.setLayout(new GridLayout());
       p2.add(tabla2);

       caracTablas(tabla3,tb3,"B");
       p3.setBorder(tb3);
       p3.setBackground(cFondoTotal);
       p3.setLayout(new GridLayout());
       p3.add(tabla3);

       caracTablas(tabla4,tb4,"B");
       p4.setBorder(tb4);
       p4.setBackground(cFondoTotal);
       p4.setLayout(new GridLayout());
       p4.add(tabla4);

       caracTablas(tabla5,tb5,"B");
       p5.setBorder(tb5);
       p5.setBackground(cFondoTotal);
       p5.setLayout(new GridLayout());
       p5.add(tabla5);

       caracTablas(tabla6,tb6,"B");
       p6.setBorder(tb6);
       p6.setBackground(cFondoTotal);
       p6.setLayout(new GridLayout());
       p6.add(tabla6);

       caracTablas(tabla7,tb7,"A");
       p7.setBorder(tb7);
       p7.setBackground(cFondoTotal);
       p7.setLayout(new GridLayout());
       p7.add(tabla7);

       // p0 gets no border and no child; it only keeps p8 in the third slot of the last row.
       p0.setBackground(cFondoTotal);
       p0.setLayout(new GridLayout());

       caracTablas(tabla8,tb8,"B");
       p8.setBorder(tb8);
       p8.setBackground(cFondoTotal);
       p8.setLayout(new GridLayout());
       p8.add(tabla8);

       // Must run after caracTablas and before setSize, because setSize reads the tables'
       // preferred heights, and those depend on the rows loaded here.
       leeTablas();

       // Three horizontal rows stacked vertically; BoxLayout honours the maximum sizes set in
       // setSize, which cap each cell at 200 pixels wide.
       pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
       pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));
       pCentA.setBackground(cFondoTotal);
       pCentA.add(p1);
       pCentA.add(p2);
       pCentA.add(p3);

       pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
       pCentB.setBackground(cFondoTotal);
       pCentB.add(p4);
       pCentB.add(p5);
       pCentB.add(p6);

       pCentC.setLayout(new BoxLayout(pCentC, BoxLayout.X_AXIS));
       pCentC.setBackground(cFondoTotal);
       pCentC.add(p7);
       pCentC.add(p0);
       pCentC.add(p8);

       pCent.setBackground(cFondoTotal);
       pCent.add(pCentA);
       pCent.add(pCentB);
       pCent.add(pCentC);

       // A vertical BoxLayout lines children up by alignmentX, so giving both the same left
       // alignment makes their left edges meet.
       pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
       pCent.setAlignmentX(Component.LEFT_ALIGNMENT);

       pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
       pPrincipal.add(pSup);
       pPrincipal.add(pCent);
       pPrincipal.setBackground(cFondoTotal);

       // Sizes come from the first load only. Within this class setSize is not called again, so a
       // later reload with more rows keeps these heights.
       setSize();

    jsp.getViewport().add(pPrincipal);

    // JPanel is double buffered by default, so this call keeps that setting on.
    this.setDoubleBuffered(true);
    this.setLayout(new GridLayout());
    this.add(jsp);
    // Registers the listener that cancels the reload timer when this panel is disabled.
    this.addPropertyChangeListener(pcl);

    }

    /**
     * Runs on every bound property change of this panel, not just enabled, and checks the current
     * enabled state each time. The cancel is final: a cancelled java.util.Timer accepts no new
     * tasks, so enabling the panel again does not restart reloads.
     */
    PropertyChangeListener  pcl = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {
                // The listener is registered only on this panel, so the source is this PortadaINDC
                // and the cast to JPanel holds.
                final JPanel jp=(JPanel)evt.getSource();
                if (jp.isEnabled()==false)
                {
                    timer.cancel();
                }
        }
   };

    /**
     * Sets each row's height to its tallest table plus room for the titled border: 44 pixels for
     * the first and third rows, 35 for the second. Example: heights 80, 96 and 64 give 96+44 =
     * 140; with rows of 140, 131 and 124 the outer height is 30+395 = 425. It takes no arguments,
     * so it is separate from Component.setSize and layout never calls it.
     */
    public void setSize()
       {
           int higth123 = getHeigth(tabla1.getPreferredSize().height, tabla2.getPreferredSize().height, tabla3.getPreferredSize().height)+44;
           int higth456 = getHeigth(tabla4.getPreferredSize().height, tabla5.getPreferredSize().height, tabla6.getPreferredSize().height)+35;
           // The third row has two tables, so 0 fills the third argument; getHeigth never returns
           // less than 0, so the 0 does not change the result.
           int higth708 = getHeigth(tabla7.getPreferredSize().height, tabla8.getPreferredSize().height, 0)+44;
           // The top strip is fixed at 640 by 20, and the rows are capped at 620 wide, enough for
           // three cells of 200.
           pSup.setPreferredSize(new Dimension(640,20));
           pSup.setMaximumSize(new Dimension(640,20));
           p1.setMaximumSize(new Dimension(200,higth123));
           p2.setMaximumSize(new Dimension(200,higth123));
           p3.setMaximumSize(new Dimension(200,higth123));

           p4.setMaximumSize(new Dimension(200,higth456));
           p5.setMaximumSize(new Dimension(200,higth456));
           p6.setMaximumSize(new Dimension(200,higth456));

           p7.setMaximumSize(new Dimension(200,higth708));
           p8.setMaximumSize(new Dimension(200,higth708));
           p0.setMaximumSize(new Dimension(200,higth708));

           pCentA.setMaximumSize(new Dimension(620,higth123));
           pCentB.setMaximumSize(new Dimension(620,higth456));
           pCentC.setMaximumSize(new Dimension(620,higth708));

           pCent.setMaximumSize(new Dimension(620,higth123+higth456+higth708));
           // The outer panel and this panel are 650 wide and 30 taller than the three rows
           // together, leaving room for the 20-pixel top strip.
           pPrincipal.setMaximumSize(new Dimension(650,30+higth123+higth456+higth708));
           this.setPreferredSize(new Dimension(650,30+higth123+higth456+higth708));
           this.setMaximumSize(new Dimension(650,30+higth123+higth456+higth708));
       }

       /**
        * Returns the largest of three heights, never below 0: negative arguments are ignored, and
        * all-negative input returns 0. Example: (80, 96, 64) returns 96.
        */
       public int getHeigth(int h1, int h2, int h3)
       {
           int maxima=0;
           if (h1>maxima)maxima=h1;
           if (h2>maxima)maxima=h2;
           if (h3>maxima)maxima=h3;
           return (maxima);
       }
    //Crea las caracteristicas basicas de las tablas

    
    public void caracTablas(JTable table,TitledBorder tb,String tipo)
    {
        // Styles one table and its border, and tipo picks the renderers for columns 1 and 2. A
        // gives both renderDer; B gives one new ColorTableCellRendererPortada shared by the two.
        // Any other value leaves column 1 with renderDer and column 2 with the table's default
        // renderer. The border's line takes the background color, so only its title stands out.
        tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb.setTitleColor(new Color(0xFFB400));
        tb.setTitleFont(new Font("Dialog",Font.BOLD,11));
        tb.setTitleJustification(TitledBorder.CENTER);

        // Hidden until lee fills it and calls setVisible(true), so a table does not show before
        // its first load.
        table.setVisible(false);
        table.setBackground(cFondoTotal);
        table.setForeground(new Color(0xFFFFFF));
        table.setFont(new Font("Dialog",Font.PLAIN,11));
        // Grid and selection colors equal the background, so grid lines do not show and a selected
        // row differs only by its white text.
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);

        // Needs at least three columns in the model; column has three entries, so getColumn(2)
        // succeeds.
        column1 = table.getColumnModel().getColumn(0);
        column1.setResizable(false);
        column1.setCellRenderer(renderIzq);
        column1.setPreferredWidth(60);

        column2 = table.getColumnModel().getColumn(1);
        column2.setResizable(false);
        column2.setPreferredWidth(66);
        column2.setCellRenderer(renderDer);

        column3 = table.getColumnModel().getColumn(2);
        column3.setPreferredWidth(66);
        column3.setResizable(false);
        // Type A is used for tables 1 and 7, whose cells lee fills with plain strings, so the
        // shared renderDer draws both value columns.
        if (tipo.equals("A"))
        {
            column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);
            column2.setPreferredWidth(66);
            column2.setCellRenderer(renderDer);

            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(66);
            column3.setResizable(false);
            column3.setCellRenderer(renderDer);
        }
        else if (tipo.equals("B"))
        {
            // One new renderer per table, shared by its columns 1 and 2. In the type B tables lee
            // stores ColorDataPortada objects in both of those columns for every row.
            DefaultTableCellRenderer  renderer = new ColorTableCellRendererPortada();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);
            column2.setPreferredWidth(66);
            column2.setCellRenderer((ColorTableCellRendererPortada)renderer);

            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(66);
            column3.setResizable(false);
            column3.setCellRenderer((ColorTableCellRendererPortada)renderer);
        }
    }

    /**
     * Rebuilds all eight tables from scratch. Both lists of each table are emptied first, so the
     * duplicate check in lee only sees rows from the same reload. It is called from jbInit, and
     * from RemindTask on the event thread with the document read on the timer's thread.
     */
    public void leeTablas()
    {
        leeTablas(bus.getXml(name));
    }

    void leeTablas(Element raiz)
    {
        // Tables are filled in order from 1 to 8. If an exception is thrown part way through, the
        // later tables keep their emptied lists until the next successful reload.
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

        // A null root throws NullPointerException at the first getChildren.
        // JDOM's getChildren returns an empty list for an absent name, so a missing tablaN leaves
        // that table with no rows but still shown.
        lee(raiz.getChildren("tabla1"),1);
        lee(raiz.getChildren("tabla2"),2);
        lee(raiz.getChildren("tabla3"),3);
        lee(raiz.getChildren("tabla4"),4);
        lee(raiz.getChildren("tabla5"),5);
        lee(raiz.getChildren("tabla6"),6);
        lee(raiz.getChildren("tabla7"),7);
        lee(raiz.getChildren("tabla8"),8);
    }

    /**
     * Turns the tablaN elements in tabla into rows of the table numbered by table, 1 to 8. Any
     * other number still reads each col's attributes but stores and shows nothing.
     */
    public void lee(List tabla,int table)
    {
        String sDat1=null;
        Object sDat2=null,sDat3=null;
        // sTitulo carries over between loop passes. After the loop it holds the titulo of the last
        // element and becomes the border title; if tabla is empty it stays null and the title is
        // cleared.
        String sTitulo = null;
        // Overwritten before every read, in the branches that build dat2 from the color of dat3.
        Color colorVar = new Color(0x01);

        Iterator i = tabla.iterator();
        while (i.hasNext())
        {
            Element e=(Element)i.next();

            // getChildText returns null when there is no titulo child. An element with more than
            // one col needs a titulo, because the duplicate check calls equals on the stored
            // titulo.
            sTitulo = e.getChildText("titulo");

            List tab = e.getChildren("col");
            Iterator t = tab.iterator();

            int ix=0; //variable para identificar el numero de la columna
            // ix restarts at 0 for each tablaN element, so the first one or two cols of every
            // element get the single-argument ColorDataPortada.
            while(t.hasNext())
            {
                Element lista = (Element)t.next();

                // getAttribute returns null for a missing attribute, so every col needs dat1 and
                // dat2, and tables 1 to 8 also read dat3; otherwise getValue throws
                // NullPointerException.
                sDat1 = lista.getAttribute("dat1").getValue();
                sDat2 = lista.getAttribute("dat2").getValue();

//Determinacion de variables Objeto para cada Tabla y Columna con Color

                if ((table==1) || (table==7) )
                {
                    // Tables 1 and 7 keep all three values as plain strings; sDat2 stays the
                    // String read above.
                    sDat3 = lista.getAttribute("dat3").getValue();
                }
                else if ((table==2) || (table==3))
                {
                    // Tables 2 and 3: the first col of each element has both values wrapped on
                    // their own. Later cols wrap dat3 with a false flag and give dat2 the color
                    // that dat3's object holds in m_color.
                    if (ix==0)
                    {
                        sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    }
                    else
                    {
                        // dat3 must be built first here, because its m_color feeds the dat2
                        // object.
                        sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                        colorVar = ((ColorDataPortada)sDat3).m_color;
                        sDat2 = new ColorDataPortada(colorVar,lista.getAttribute("dat2").getValue());
                    }
                }
                else if ((table==4) || (table==5) || (table==6) || (table==8))
                {
                    // Tables 4, 5, 6 and 8 treat the first two cols of each element that way.
                    // Example: in an element with four cols, rows 0 and 1 are wrapped on their
                    // own, and rows 2 and 3 take dat2's color from dat3.
                    if ((ix==0) || (ix==1))
                    {
                        sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    }
                    else
                    {
                       sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                       colorVar = ((ColorDataPortada)sDat3).m_color;
                       sDat2 = new ColorDataPortada(colorVar,lista.getAttribute("dat2").getValue());
                    }
                }

                // Counted after the branches above, so ix is 0 while the first col is handled.
                ix+=1;
                // Reset for each col; nindice is used only when a match was found.
                boolean encontrado = false;
                int nindice = 0;

                switch(table){

                    // Searches listaT1 for a row with the same titulo and the same three values;
                    // table 1 holds strings, so String.equals decides. A match is overwritten in
                    // place by a new equal row, so a col repeated within one load appears once, at
                    // its first position. Otherwise the row is appended to both lists.
                    case 1:{for (int j=0;j<listaT1.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT1.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         // The same new object goes to the same index in both
                                         // lists, which keeps the pair in step.
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista1.set(nindice,ss);
                                         listaT1.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        // Appending one object to both lists keeps their indexes
                                        // aligned, which the search over listaT1 relies on when it
                                        // sets lista1 at nindice.
                                        lista1.add(ss);
                                        listaT1.add(ss);
                                    }
                                break;
                            }

                    // Same search for table 2, but here dat2 and dat3 are ColorDataPortada
                    // objects, so whether a repeated col merges into one row depends on that
                    // class's equals.
                    case 2:{for (int j=0;j<listaT2.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT2.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista2.set(nindice,ss);
                                         listaT2.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        lista2.add(ss);
                                        listaT2.add(ss);
                                    }
                                break;
                            }

                    // Table 3 rows, wrapped by position the same way as table 2.
                    case 3:{for (int j=0;j<listaT3.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT3.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista3.set(nindice,ss);
                                         listaT3.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        lista3.add(ss);
                                        listaT3.add(ss);
                                    }
                                break;
                            }

                    // Table 4 rows, where the first two cols of each element carry values wrapped
                    // on their own.
                    case 4:{for (int j=0;j<listaT4.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT4.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista4.set(nindice,ss);
                                         listaT4.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        lista4.add(ss);
                                        listaT4.add(ss);
                                    }
                                break;
                            }

                    case 5:{for (int j=0;j<listaT5.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT5.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista5.set(nindice,ss);
                                         listaT5.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        lista5.add(ss);
                                        listaT5.add(ss);
                                    }
                                break;
                            }

                    case 6:{for (int j=0;j<listaT6.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT6.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista6.set(nindice,ss);
                                         listaT6.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        lista6.add(ss);
                                        listaT6.add(ss);
                                    }
                                break;
                            }

                    // Table 7 holds plain strings like table 1, so String.equals decides a match.
                    case 7:{for (int j=0;j<listaT7.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT7.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista7.set(nindice,ss);
                                         listaT7.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        lista7.add(ss);
                                        listaT7.add(ss);
                                    }
                                break;
                            }

                    // Table 8 rows, wrapped like tables 4 to 6.
                    case 8:{for (int j=0;j<listaT8.size();j++)
                                {
                                    EtiqTablas ss =(EtiqTablas)(listaT8.get(j));
                                    if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3))
                                    {
                                       encontrado = true;
                                       nindice=j;
                                       break;
                                    }
                                }
                                if (encontrado==true)
                                     {
                                         EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                         lista8.set(nindice,ss);
                                         listaT8.set(nindice,ss);
                                     }
                                else
                                    {
                                        EtiqTablas ss = new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                                        lista8.add(ss);
                                        listaT8.add(ss);
                                    }
                                break;
                            }
                            default: ;

                    }

            }

        }

        // Runs once per call, after all the elements. It shows the table even with zero rows,
        // repaints it so the refilled lists are drawn, and sets the border title.
        switch (table)
        {
            case 1:tabla1.setVisible(true);
                   tabla1.repaint();
                   tb1.setTitle(sTitulo);
                   break;
            case 2:tabla2.setVisible(true);
                   tabla2.repaint();
                   tb2.setTitle(sTitulo);
                   break;
            case 3:tabla3.setVisible(true);
                   tabla3.repaint();
                   tb3.setTitle(sTitulo);
                   break;
            case 4:tabla4.setVisible(true);
                   tabla4.repaint();
                   tb4.setTitle(sTitulo);
                   break;
            case 5:tabla5.setVisible(true);
                   tabla5.repaint();
                   tb5.setTitle(sTitulo);
                   break;
            case 6:tabla6.setVisible(true);
                   tabla6.repaint();
                   tb6.setTitle(sTitulo);
                   break;
            case 7:tabla7.setVisible(true);
                   tabla7.repaint();
                   tb7.setTitle(sTitulo);
                   break;
            case 8:tabla8.setVisible(true);
                   tabla8.repaint();
                   tb8.setTitle(sTitulo);
                   break;
        }
    }

    /**
     * Read-only view of lista1: column 0 is dat1, column 1 is dat2 and column 2 is dat3, all
     * strings for this table. The row count follows the size of lista1 at each call.
     */
    TableModel tm1  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return column[col];
        }

        public int getRowCount()
        {
            return lista1.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            // Returns null for any cell while lista1 is empty; when it has rows, a column outside
            // 0 to 2 also gives null.
            if(!lista1.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista1.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        // Every cell reports false, so JTable never starts an editor, and setValueAt below is
        // reached only by direct calls.
        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        // Changes the EtiqTablas object in place; listaT1 holds the same object, so it sees the
        // change too. set stores that same object again, and fireTableCellUpdated makes the table
        // redraw the cell. Columns 0 and 1 accept only a String; column 2 accepts any object.
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista1.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista1.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };

    /**
     * Same mapping over lista2; here columns 1 and 2 return the ColorDataPortada objects that lee
     * stores, which the type B renderer draws.
     */
    TableModel tm2  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return column[col];
        }

        public int getRowCount()
        {
            return lista2.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            if(!lista2.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista2.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        // A value for column 1 must be a String because of the cast, and it replaces the
        // ColorDataPortada that lee stored there.
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista2.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista2.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };

    /**
     * View over lista3, the rows lee builds from the tabla3 elements; columns 1 and 2 hold
     * ColorDataPortada objects.
     */
    TableModel tm3  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return (column[col]);
        }

        public int getRowCount()
        {
            return lista3.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            if(!lista3.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista3.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista3.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista3.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };

    /**
     * View over lista4. The first two rows of each tabla4 element carry values wrapped on their
     * own, and later rows carry dat2 objects colored from dat3.
     */
    TableModel tm4  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return (column[col]);
        }

        public int getRowCount()
        {
            return lista4.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            if(!lista4.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista4.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista4.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista4.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };

    /**
     * View over lista5, the middle table of the second row, with the same per-position wrapping as
     * table 4.
     */
    TableModel tm5  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return (column[col]);
        }

        public int getRowCount()
        {
            return lista5.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            if(!lista5.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista5.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista5.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista5.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };

    /**
     * View over lista6, the right table of the second row; its height counts toward the
     * 35-pixel-padded second row in setSize.
     */
    TableModel tm6  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return (column[col]);
        }

        public int getRowCount()
        {
            return lista6.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            if(!lista6.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista6.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista6.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista6.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };

    /**
     * View over lista7. Like tm1 it returns plain strings in all three columns, which renderDer
     * draws in columns 1 and 2.
     */
    TableModel tm7  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return (column[col]);
        }

        public int getRowCount()
        {
            return lista7.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            if(!lista7.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista7.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista7.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista7.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };

    /**
     * View over lista8, whose table sits in the right cell of the third row beside the empty p0.
     */
    TableModel tm8  = new AbstractTableModel(){

        public String getColumnName(int col)
        {
            return (column[col]);
        }

        public int getRowCount()
        {
            return lista8.size();
        }

        public int getColumnCount()
        {
            return column.length;
        }

        public Object getValueAt(int row, int col)
        {
            if(!lista8.isEmpty())
            {
                EtiqTablas sn = (EtiqTablas)lista8.get(row);
                switch(col)
                {
                    case 0:return sn.dat1;
                    case 1:return sn.dat2;
                    case 2:return sn.dat3;
                }
            }
        return null;
        }

        public boolean isCellEditable(int row,int col)
        {
            switch (col)
            {
                 case 0:return false;
                 case 1:return false;
                 case 2:return false;
                default:return false;
            }
        }
        public void setValueAt(Object value, int row, int col)
        {
            EtiqTablas sn = (EtiqTablas) lista8.get(row);
            switch(col)
            {
                case 0:sn.dat1 = (String)value;
                       break;
                case 1:sn.dat2 = (String)value;
                       break;
                case 2:sn.dat3 = value;
                       break;
            }
            lista8.set(row,sn);
            fireTableCellUpdated(row,col);
         }
    };


    /**
     * Runs on each tick on the Timer's own thread, not the Swing event thread. It counts delta
     * down and reloads only on the tick that finds it at 0, then starts again. That makes six
     * ticks of 10000 ms, or one reload every 60 seconds. The document is read here and the lists
     * are emptied and refilled on the event thread; a failed reload is printed and the timer keeps
     * ticking.
     */
    class RemindTask extends TimerTask
    {
        public void run()
        {
            if (delta==0)
            {
                try
                {
                    // If reading the document throws, the catch below skips the reload and no list
                    // is cleared.
                    final Element raiz = bus.getXml(name);
                    // invokeAndWait blocks this thread until leeTablas finishes, so a reload never
                    // overlaps the next tick. An exception inside leeTablas comes back wrapped in
                    // InvocationTargetException and is caught below.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            leeTablas(raiz);
                        }
                    });
                }
                catch (Exception ex)
                {System.out.println("Error en PortadaINDC, RemindTask: " + CustomMensajeError.getStackTraceCustom(ex));}
                // Reset after success and after failure alike, so a failed reload is retried only
                // a full cycle later, 60 seconds on.
                delta=5;
            }
            else delta-=1;
        }
    }
}
