/*
 * Builds a dark panel of eight small three-column indicator tables under a dated title, in rows of
 * three, three and two, and keeps them filled from the XML element that BuscarXml's getXml returns
 * for the name ObtenerNom gives for this class. jbInit lays out the panels, styles each table
 * through caracTablas, does a first read through leeTablas and then sizes everything from the rows
 * loaded. leeTablas empties the per-table lists, and lee turns each tablaN element's col children
 * into EtiqTablas rows, which the eight anonymous table models read back. A java.util.Timer fires
 * RemindTask every ten seconds; every sixth run re-reads the document on the timer thread and
 * rebuilds the lists on the Swing event thread. The timer stops once a property change arrives
 * while the panel is disabled.
 */
package BrileVex.Fichas.Arbol.Indicadores;

import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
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

/**
 * Panel that owns its refresh timer. It has two ways to start: the no-argument constructor builds
 * everything at once, while the String constructor leaves the panel disabled and empty until
 * iniciaClase is called.
 */
public class PortadaIndicadores extends JPanel
{
    private final int TEN_SECONDS = 10000; // Periodo del timer en milisegundos (10 segundos).

    /**
     * cFondoTotal is the background of every panel and table and also the color of every line
     * border and grid, so borders and grid lines blend into the background and only the titles and
     * cell text stand out.
     */
    private final Color cFondoTotal = new Color(0x141243);
    private final Color cFondoTotal2= new Color(0x2d2d2d);
    private final Color cFondoTitulo= new Color(0xeeeeee);
    JScrollPane jsp = new JScrollPane();
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pCent = new JPanel();
    JPanel pCentA = new JPanel();          // Tablas Uno, Dos y Tres.
    JPanel pCentB = new JPanel();          // Tablas Cuatro, Cinco y Seis.
    JPanel pCentC = new JPanel();          // Tablas Siete y Ocho.
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    JPanel p3 = new JPanel();
    JPanel p4 = new JPanel();
    JPanel p5 = new JPanel();
    JPanel p6 = new JPanel();
    JPanel p7 = new JPanel();
    JPanel p8 = new JPanel();
    JPanel p0 = new JPanel();
    JTable tabla1,tabla2,tabla3,tabla4,tabla5,tabla6,tabla7;
    JTable tabla8 = new JTable();
    TitledBorder tSup;
    TitledBorder tb1 = new TitledBorder("");
    TitledBorder tb2 = new TitledBorder("");
    TitledBorder tb3 = new TitledBorder("");
    TitledBorder tb4 = new TitledBorder("");
    TitledBorder tb5 = new TitledBorder("");
    TitledBorder tb6 = new TitledBorder("");
    TitledBorder tb7 = new TitledBorder("");
    TitledBorder tb8 = new TitledBorder("");
    /**
     * Three blank headers. The length of this array is the column count of all eight models, and
     * caracTablas relies on that count being at least three. No header row is shown in any case,
     * because each table is added straight into a panel instead of a scroll pane.
     */
    String [] column={"","",""};
    /**
     * listaT1 to listaT8 are the lists lee searches for an equal row; lista1 to lista8 are the
     * lists the table models read. lee writes the same EtiqTablas object into both lists of a pair
     * at the same index, so each pair keeps the same size and order.
     */
    List listaT1 = new ArrayList();
    List listaT2 = new ArrayList();
    List listaT3 = new ArrayList();
    List listaT4 = new ArrayList();
    List listaT5 = new ArrayList();
    List listaT6 = new ArrayList();
    List listaT7 = new ArrayList();
    List listaT8 = new ArrayList();
    /**
     * Each copy is made while its source list is still empty, so it starts empty and is a separate
     * list; from then on only lee fills it.
     */
    List lista1 = new ArrayList(listaT1);
    List lista2 = new ArrayList(listaT2);
    List lista3 = new ArrayList(listaT3);
    List lista4 = new ArrayList(listaT4);
    List lista5 = new ArrayList(listaT5);
    List lista6 = new ArrayList(listaT6);
    List lista7 = new ArrayList(listaT7);
    List lista8 = new ArrayList(listaT8);
    /**
     * Scratch holders that caracTablas reuses for whichever table it is styling; once jbInit
     * finishes they refer to tabla8's columns.
     */
    TableColumn column1, column2, column3=null;
    /**
     * One instance each, shared by all eight tables: renderIzq draws column 0 of every table and
     * renderDer draws the value columns of the type A tables. A change to either one shows in all
     * the tables that use it.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();

    /**
     * Captured once, when the panel is created. The title that jbInit builds from it is not
     * rebuilt on reload, so it keeps showing the creation day.
     */
    Date fechaActual = new Date();
    SimpleDateFormat formato=new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Set in jbInit and used as the key for every read of the document, the first one and each
     * timer read.
     */
    String name;
    BuscarXml bus = new BuscarXml();
    /**
     * Starts at 5 and is only read and changed by RemindTask, which always runs on the one Timer
     * thread.
     */
    int delta = 5;                                 // Ciclos del timer entre lecturas
    /**
     * Created with the panel but given a task only in jbInit. The no-argument Timer constructor
     * starts a non-daemon thread, and a Timer that has been cancelled throws IllegalStateException
     * on any further schedule call.
     */
    Timer timer= new Timer();

    /**
     * Repaint requests go straight to paint.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Builds the whole panel at once and starts the refresh timer. Anything jbInit throws is only
     * printed, and the panel is left built up to the step that failed.
     */
    public PortadaIndicadores()
    {
        try {
            jbInit();
        }
        catch(Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Leaves the panel disabled and unbuilt: no tables, layout or timer task exist until
     * iniciaClase runs jbInit. setEnabled is called before pcl is registered, so this disabled
     * state does not cancel the timer later. A null clase_tipo throws at equals, which the catch
     * prints after the panel has already been disabled.
     */
    public PortadaIndicadores(String clase_tipo)
    {
        try    {
            setEnabled(false);
            if (clase_tipo.equals("classHome4"))
                {}
        }
        catch(Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Entry point for panels made with the String constructor. Each jbInit call schedules one more
     * RemindTask and adds the scroll pane again, and after pcl has cancelled the timer the
     * schedule call throws and the exception is printed here.
     */
    public void iniciaClase()
    {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters: the models tm1 to tm8 must exist before the tables are built, caracTablas
     * hides each table until lee shows it, and leeTablas must run before setSize, because setSize
     * reads each table's preferred height and a JTable derives that height from its current row
     * count.
     */
    private void jbInit()
    {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
        name   = bus.ObtenerNom(this.getClass());

        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        // First run at once, then every 10 s. RemindTask reads only on every sixth run, so reloads
        // come 50 s after this call and every 60 s after that. The task is scheduled before every
        // step below, so it keeps running even if a later step in this method throws.
        timer.scheduleAtFixedRate(new RemindTask(),0, TEN_SECONDS);

        // Each JTable builds its columns from its model, three per table because column has three
        // entries, and caracTablas needs exactly those three.
        tabla1 = new JTable(tm1);
        tabla2 = new JTable(tm2);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla5 = new JTable(tm5);
        tabla6 = new JTable(tm6);
        tabla7 = new JTable(tm7);
        tabla8 = new JTable(tm8);

        // The title shows the creation day in day.month.four-digit-year form, in cFondoTitulo on a
        // line border of the background color.
        tSup = new TitledBorder("--       Chile (Indicadores)   "+formato.format(fechaActual)+"       --");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);

        // Tables 1 and 7 get type A, plain right-to-left value columns, and the others get type B,
        // the ColorTableCellRendererPortada renderer. This matches lee, which stores plain strings
        // for tables 1 and 7 and ColorDataPortada values for tables 2 to 6 and 8.
        caracTablas(tabla1,tb1,"A");
        p1.setBorder(tb1);
        p1.setBackground(cFondoTotal);
        p1.setLayout(new GridLayout());
        // Each table goes straight into its bordered panel under GridLayout, so it fills that
        // panel.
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

        // p0 stays empty and fills the middle slot of the third row, which puts table 8 on the
        // right.
        p0.setBackground(cFondoTotal);
        p0.setLayout(new GridLayout());
        caracTablas(tabla8,tb8,"B");
        p8.setBorder(tb8);
        p8.setBackground(cFondoTotal);
        p8.setLayout(new GridLayout());
        p8.add(tabla8);

        // Must come after caracTablas and before setSize. It fills the lists, makes every table
        // visible and writes each table's title into its border.
        leeTablas();

        // pCent stacks the three rows vertically. Each row puts its panels side by side, and
        // setSize caps each row.
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));

        pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));    // Tablas Uno, Dos y Tres.
        pCentA.setBackground(cFondoTotal);
        pCentA.add(p1);
        pCentA.add(p2);
        pCentA.add(p3);
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));    // Tablas Cuatro, Cinco y Seis.
        pCentB.setBackground(cFondoTotal);
        pCentB.add(p4);
        pCentB.add(p5);
        pCentB.add(p6);
        pCentC.setLayout(new BoxLayout(pCentC, BoxLayout.X_AXIS));    // Tablas Siete y Ocho.
        pCentC.setBackground(cFondoTotal);
        // Tabla Siete a la izquierda, panel vacio en medio y Tabla Ocho a la derecha
        pCentC.add(p7);
        pCentC.add(p0);
        pCentC.add(p8);

        pCent.setBackground(cFondoTotal);
        pCent.add(pCentA);
        pCent.add(pCentB);
        pCent.add(pCentC);

        // Both children of the vertical BoxLayout get the same X alignment, so their left edges
        // line up.
        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.setBackground(cFondoTotal);

        // Sizes come from the rows loaded just above and are computed only here. Later reloads
        // that change a table's row count do not resize the panels.
        setSize();

        // pPrincipal sits in a scroll pane, so the fixed-size layout can still be reached when
        // this panel is shown smaller than it.
        jsp.getViewport().add(pPrincipal);

        setDoubleBuffered(true);
        setLayout(new GridLayout());
        this.add(jsp);

        // Registered last, so the setEnabled(false) in the String constructor happens before this
        // listener exists and does not trigger it.
        this.addPropertyChangeListener(pcl);

    }  // jbInit

    /**
     * Runs on every property change of this panel, not only the enabled one, and checks the
     * panel's current enabled state. Any change that arrives while the panel is disabled cancels
     * the timer for good; enabling the panel again does not restart it.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            //Cancel timer
            JPanel jp = (JPanel) evt.getSource();
            if (!jp.isEnabled()) {
                timer.cancel();
            }
        }
    };

    /**
     * Caps every panel from the tables' preferred heights, which for a JTable equal row count
     * times row height. With the default 16-pixel rows, tables of 4, 3 and 5 rows give 64, 48 and
     * 80, so higth123 = 80 + 44 = 124. Rows of 2, 2 and 2 give higth456 = 32 + 35 = 67, and 3 and
     * 1 rows give higth708 = 48 + 44 = 92. The panel then prefers a height of 30 + 124 + 67 + 92 =
     * 313 at width 650.
     */
    public void setSize()
    {
        int higth123 = getHeigth(tabla1.getPreferredSize().height,tabla2.getPreferredSize().height,tabla3.getPreferredSize().height)+44;
        int higth456 = getHeigth(tabla4.getPreferredSize().height,tabla5.getPreferredSize().height,tabla6.getPreferredSize().height)+35;
        // The third row has only two tables, so 0 goes in the third argument; getHeigth never
        // returns less than 0.
        int higth708 = getHeigth(tabla7.getPreferredSize().height,tabla8.getPreferredSize().height, 0)+44;

        pSup.setPreferredSize(new Dimension(640, 20));
        pSup.setMaximumSize(new Dimension(640, 20));

        // Only maximum sizes are set on the table panels. BoxLayout does not grow a child past its
        // maximum, so each cell is at most 200 wide and as tall as the tallest table in its row
        // plus that row's added margin.
        p1.setMaximumSize(new Dimension(200, higth123));
        p2.setMaximumSize(new Dimension(200, higth123));
        p3.setMaximumSize(new Dimension(200, higth123));
        p4.setMaximumSize(new Dimension(200, higth456));
        p5.setMaximumSize(new Dimension(200, higth456));
        p6.setMaximumSize(new Dimension(200, higth456));
        p7.setMaximumSize(new Dimension(200, higth708));
        p8.setMaximumSize(new Dimension(200, higth708));
        p0.setMaximumSize(new Dimension(200, higth708));

        pCentA.setMaximumSize(new Dimension(620, higth123));
        pCentB.setMaximumSize(new Dimension(620, higth456));
        pCentC.setMaximumSize(new Dimension(620, higth708));
        pCent.setMaximumSize(new Dimension(620, higth123+higth456+higth708));
        pPrincipal.setMaximumSize(new Dimension(650, 30+higth123+higth456+higth708));
        this.setPreferredSize(new Dimension(650, 30+higth123+higth456+higth708));
        this.setMaximumSize(new Dimension(650, 30+higth123+higth456+higth708));
    }

    /**
     * Returns the largest of the three values, with 0 as the floor because vfinal starts there:
     * (64, 48, 80) gives 80 and (-5, -1, 0) gives 0.
     */
    public int getHeigth(int v1, int v2, int v3){
        int vfinal = 0;
        if( v1 > vfinal)
            vfinal = v1;
        if( v2 > vfinal)
            vfinal = v2;
        if( v3 > vfinal)
            vfinal = v3;
        return vfinal;
    }

    /**
     * Le da el diseno a una tabla y a su borde.
     * @param table tabla a configurar.
     */
    public void caracTablas(JTable table, TitledBorder tb, String tipo)
    {
        // Precondition: table has at least three columns, or getColumn(2) throws. The table is
        // hidden here and only lee shows it again, so a table whose lee call throws before the end
        // stays hidden.
        DefaultTableCellRenderer renderer;

        // A line border in the background color draws nothing visible, so only the centered title
        // shows.
        tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb.setTitleColor(new Color(0xffb400));
        tb.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        tb.setTitleJustification(TitledBorder.CENTER);

        
        // Selection colors match the normal colors, so clicking a row shows no highlight.
        table.setVisible(false);
        table.setBackground(cFondoTotal);
        table.setForeground(new Color(0xffffff));
        table.setFont(new Font("Dialog", Font.PLAIN, 11));
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);

        // Every table first gets renderIzq on column 0 and renderDer on column 1; the tipo
        // branches below then set the renderers of columns 1 and 2. Any other tipo leaves column 2
        // on the table's default renderer.
        column1 = table.getColumnModel().getColumn(0);
        column1.setResizable(false);
        column1.setCellRenderer(renderIzq);
        column1.setPreferredWidth(66);

        column2 = table.getColumnModel().getColumn(1);
        column2.setResizable(false);
        column2.setPreferredWidth(66);
        column2.setCellRenderer(renderDer);

        column3 = table.getColumnModel().getColumn(2);
        column3.setPreferredWidth(66);
        column3.setResizable(false);

        // Type A: both value columns use the shared right-to-left renderDer, so the plain strings
        // from lee line up on the right.
        if( tipo.equals("A")){
            column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);
            column2.setPreferredWidth(66);
            column2.setCellRenderer(renderDer);
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(66);
            column3.setResizable(false);
            column3.setCellRenderer(renderDer);
        }
        else if( tipo.equals("B")){
            // Type B: a new ColorTableCellRendererPortada for each table, shared by that table's
            // two value columns and set right-to-left in the same way as renderDer.
            renderer = new ColorTableCellRendererPortada();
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
    } // caracTabla

    /**
     * Reads the document on the caller's thread and rebuilds everything. jbInit uses this one,
     * while the timer reads the document itself and calls the Element form on the event thread.
     */
    public void leeTablas()
    {
        leeTablas(bus.getXml(name));
    }

    /**
     * Empties all sixteen lists before any table is read, so the listaT search in lee can only
     * match rows added earlier in the same reload, and every reload rebuilds each table from
     * nothing. raiz must not be null, or the first getChildren call throws after the lists are
     * already empty. Until the last lee call returns, the models see partial data; the timer runs
     * this on the event thread so painting does not run in between.
     */
    void leeTablas(Element raiz)
    {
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

        // Each call passes every tablaN child, possibly none, together with its table number,
        // which picks the value types in lee and the list pair in its switch.
        lee(raiz.getChildren("tabla1"), 1);                             // Tabla Uno
        lee(raiz.getChildren("tabla2"), 2);                             // Tabla Dos
        lee(raiz.getChildren("tabla3"), 3);                             // Tabla Tres
        lee(raiz.getChildren("tabla4"), 4);                             // Tabla Cuatro
        lee(raiz.getChildren("tabla5"), 5);                             // Tabla Cinco
        lee(raiz.getChildren("tabla6"), 6);                             // Tabla Seis
        lee(raiz.getChildren("tabla7"), 7);                             // Tabla Siete
        lee(raiz.getChildren("tabla8"), 8);                             // Tabla Ocho
    }  // leeTablas

    /**
     * Lee las filas de una tabla del XML y las carga en sus listas.
     * @param tabla List
     */
    public void lee(List tabla, int table)
    {
        // sTitulo is declared outside the loops, so after them it holds the titulo of the last
        // tablaN element. With no such element it stays null, and the border title is set to null
        // while the empty table is still shown.
        String sDat1=null;
        ColorDataPortada cdp;
        Object sDat2=null;
        Object sDat3=null;
        String sTitulo=null;
        Color  colorVar = new Color(0x01);

        // One pass per tablaN element: its col children become rows, and its titulo goes with each
        // of them.
        for ( Iterator i=tabla.iterator(); i.hasNext(); ){
            Element e=(Element)i.next();

            sTitulo = e.getChildText("titulo");

            // Each col must carry dat1, dat2 and dat3. A missing attribute makes getAttribute
            // return null and getValue throw, which ends this lee call and every later table of
            // the reload; since leeTablas cleared their lists first, those tables come up empty.
            List tab=e.getChildren("col");
            Iterator t=tab.iterator();
            
            // ix counts rows within the current tablaN element only, so the special first rows
            // below start over with each element.
            int ix = 0;
            while (t.hasNext()){
                Element lista=(Element)t.next();
                sDat1=lista.getAttribute("dat1").getValue();
                sDat2=lista.getAttribute("dat2").getValue();
                // Tables 1 and 7 keep all three values as strings, which the type A renderer shows
                // as text.
                if (table == 1 || table == 7)
                    sDat3=lista.getAttribute("dat3").getValue();
                else if( table == 2 || table == 3 ) {
                    // Tables 2 and 3: the first row builds both values with the one-argument
                    // ColorDataPortada constructor. Each later row builds dat3 with the
                    // two-argument form and then builds dat2 from that object's m_color, so dat2
                    // takes its color from dat3 of the same row.
                    if (ix == 0) {
                        sDat3=new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2=new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    } else {
                        cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                        sDat3=cdp;
                        colorVar = cdp.m_color;
                        sDat2=new ColorDataPortada(colorVar,lista.getAttribute("dat2").getValue());
                    }
                } else if (table == 4 || table == 5 || table == 6 || table == 8 ) {
                    // Same scheme for tables 4, 5, 6 and 8, except that the first two rows use the
                    // one-argument constructor. For a table with four col rows, rows 0 and 1 are
                    // built directly, and rows 2 and 3 get a dat2 colored from their own dat3.
                    if (ix == 0 || ix == 1) {
                        sDat3=new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2=new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    } else {
                        cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                        sDat3=cdp;
                        colorVar = cdp.m_color;
                        sDat2=new ColorDataPortada(colorVar,lista.getAttribute("dat2").getValue());
                    }

                }
                ix++;
                // A match needs titulo and all three values to be equal under equals, and for
                // ColorDataPortada values the result depends on that class's equals. A row equal
                // to one added earlier in this reload replaces it at the same index instead of
                // being appended, so duplicates collapse into one row. The stored titulo is the
                // object that equals is called on, so each tablaN element is expected to have a
                // titulo child.
                boolean encontrado=false;
                int nindice=0;

                // The eight cases differ only in the list pair they touch, so a change to the
                // match or insert rule has to be made in all eight.
                switch (table){
                    case 1: {
                            for (int j=0; j<listaT1.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT1.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            // Found: a new EtiqTablas replaces the equal one at nindice in both
                            // lists. Not found: it is appended to both. Either way lista1 and
                            // listaT1 stay aligned by index.
                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista1.set(nindice, ss);
                               listaT1.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista1.add(ss);
                               listaT1.add(ss);
                            }
                            break;
                            }
                    case 2: {
                            for (int j=0; j<listaT2.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT2.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista2.set(nindice, ss);
                               listaT2.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista2.add(ss);
                               listaT2.add(ss);
                            }
                            break;
                            }
                    case 3: {
                            for (int j=0; j<listaT3.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT3.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista3.set(nindice, ss);
                               listaT3.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista3.add(ss);
                               listaT3.add(ss);
                            }
                            break;
                            }
                    case 4: {
                            for (int j=0; j<listaT4.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT4.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista4.set(nindice, ss);
                               listaT4.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista4.add(ss);
                               listaT4.add(ss);
                            }
                            break;
                            }
                    case 5: {
                            for (int j=0; j<listaT5.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT5.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista5.set(nindice, ss);
                               listaT5.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista5.add(ss);
                               listaT5.add(ss);
                            }
                            break;
                            }
                    case 6: {
                            for (int j=0; j<listaT6.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT6.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista6.set(nindice, ss);
                               listaT6.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista6.add(ss);
                               listaT6.add(ss);
                            }
                            break;
                            }
                    case 7: {
                            for (int j=0; j<listaT7.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT7.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista7.set(nindice, ss);
                               listaT7.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista7.add(ss);
                               listaT7.add(ss);
                            }
                            break;
                            }
                    case 8: {
                            for (int j=0; j<listaT8.size();j++){
                               EtiqTablas ss=(EtiqTablas)listaT8.get(j);
                               if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)){
                                   encontrado=true;
                                   nindice=j;
                                   break;
                               }
                            }

                            if (encontrado){
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista8.set(nindice, ss);
                               listaT8.set(nindice, ss);
                            }
                            else {
                               EtiqTablas ss=new EtiqTablas(sTitulo,sDat1,sDat2,sDat3);
                               lista8.add(ss);
                               listaT8.add(ss);
                            }
                            break;
                            }
                }  // for switch
            }
        }  // for - e

        // Runs once per call, after all rows and even when there were none: it shows the table
        // that caracTablas hid, repaints it and writes the last titulo read into its border. No
        // model event is fired; the repaint alone makes the table read getRowCount and getValueAt
        // again.
        switch (table){
            case 1: tabla1.setVisible(true);
                   tabla1.repaint();
                   tb1.setTitle(sTitulo);
                   break;
            case 2: tabla2.setVisible(true);
                   tabla2.repaint();
                   tb2.setTitle(sTitulo);
                   break;
            case 3: tabla3.setVisible(true);
                   tabla3.repaint();
                   tb3.setTitle(sTitulo);
                   break;
            case 4: tabla4.setVisible(true);
                   tabla4.repaint();
                   tb4.setTitle(sTitulo);
                   break;
            case 5: tabla5.setVisible(true);
                   tabla5.repaint();
                   tb5.setTitle(sTitulo);
                   break;
            case 6: tabla6.setVisible(true);
                   tabla6.repaint();
                   tb6.setTitle(sTitulo);
                   break;
            case 7: tabla7.setVisible(true);
                   tabla7.repaint();
                   tb7.setTitle(sTitulo);
                   break;
            case 8: tabla8.setVisible(true);
                   tabla8.repaint();
                   tb8.setTitle(sTitulo);
                   break;
        }  // 2-do switch

    }  // lee

    /**
     * Tabla 1 - Indicadores Primera parte.
     */
    TableModel tm1 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        // Row count follows lista1 directly, so a reload that changes the number of rows shows at
        // the next repaint.
        public int getRowCount() {
            return lista1.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Rows come from lista1 by index: column 0 is dat1, 1 is dat2 and 2 is dat3. The empty
        // check returns null instead of throwing if a paint comes right after leeTablas has
        // cleared the list; any other column also gives null.
        public Object getValueAt(int row, int col) {
            if (!lista1.isEmpty()) {
                EtiqTablas sn=(EtiqTablas)lista1.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        // No cell is editable, so the table itself never calls setValueAt.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Reached only from code: columns 0 and 1 must be given a String because of the casts,
        // while column 2 takes any object. The EtiqTablas is changed in place, and since listaT1
        // holds that same object its match data changes too; set stores it back at the same row
        // before the cell update event is fired.
        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista1.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista1.set(row,sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Tabla 2 - Indicadores Primera parte.
     */
    TableModel tm2 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        public int getRowCount() {
            return lista2.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Same as tm1 but over lista2. Here dat2 and dat3 hold the ColorDataPortada objects lee
        // built, which the type B renderer draws.
        public Object getValueAt(int row, int col) {
            if (!lista2.isEmpty()){
                EtiqTablas sn=(EtiqTablas)lista2.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista2.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista2.set(row,sn);
            fireTableCellUpdated(row, col);
        }

    };

    /**
     * Tabla 3 - Indicadores Primera parte.
     */
    TableModel tm3 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        public int getRowCount() {
            return lista3.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Same as tm2 over lista3: the first row's values come from the one-argument constructor,
        // and later rows carry the color taken from dat3.
        public Object getValueAt(int row, int col) {
            if (!lista3.isEmpty()) {
                EtiqTablas sn=(EtiqTablas)lista3.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista3.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista3.set(row,sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Tabla 4 - Indicadores Segunda parte.
     */
    TableModel tm4 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        public int getRowCount() {
            return lista4.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Same as tm1 over lista4. The first two rows and the later rows differ only in how lee
        // built their ColorDataPortada values.
        public Object getValueAt(int row, int col) {
            if (!lista4.isEmpty()) {
                EtiqTablas sn=(EtiqTablas)lista4.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista4.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista4.set(row,sn);
            fireTableCellUpdated(row, col);
        }

    };

    /**
     * Tabla 5 - Indicadores Segunda parte.
     */
    TableModel tm5 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        public int getRowCount() {
            return lista5.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Same as tm4 over lista5, with ColorDataPortada values in columns 1 and 2.
        public Object getValueAt(int row, int col) {
            if (!lista5.isEmpty()){
                EtiqTablas sn=(EtiqTablas)lista5.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista5.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista5.set(row,sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Tabla 6 - Indicadores Segunda parte.
     */
    TableModel tm6 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        public int getRowCount() {
            return lista6.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Same as tm4 over lista6, with ColorDataPortada values in columns 1 and 2.
        public Object getValueAt(int row, int col) {
            if (!lista6.isEmpty()) {
                EtiqTablas sn=(EtiqTablas)lista6.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista6.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista6.set(row,sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Tabla 7 - Indicadores Tercera parte.
     */
    TableModel tm7 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        public int getRowCount() {
            return lista7.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Same as tm1 over lista7. As in table 1, all three values are plain strings.
        public Object getValueAt(int row, int col) {
            if (!lista7.isEmpty()) {
                EtiqTablas sn=(EtiqTablas)lista7.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista7.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista7.set(row,sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Tabla 8 - Indicadores Tercera parte.
     */
    TableModel tm8 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return column[col];
        }

        public int getRowCount() {
            return lista8.size();
        }

        public int getColumnCount() {
            return column.length;
        }

        // Same as tm4 over lista8, the right-hand table of the third row.
        public Object getValueAt(int row, int col) {
            if (!lista8.isEmpty()) {
                EtiqTablas sn=(EtiqTablas)lista8.get(row);
                switch (col){
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
                return null;
            }
            else
                return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablas sn=(EtiqTablas)lista8.get(row);
            switch (col){
                case 0: sn.dat1=(String)value;
                        break;
                case 1: sn.dat2=(String)value;
                        break;
                case 2: sn.dat3=value;
                        break;
            }
            lista8.set(row,sn);
            fireTableCellUpdated(row, col);
        }
    };
    // Timer
    class RemindTask extends TimerTask {
        /**
         * Runs on the Timer thread every 10 s. delta counts down from 5 to 0 over five runs and
         * the sixth run reloads, so reads are 60 s apart once the first one has run.
         */
        public void run() {
            if (delta == 0){
                // The document is read here; the lists are emptied and refilled on the event
                // thread, which paints them. A reload that fails (no document, a col element that
                // fails to parse) is printed, and the next reload runs as usual.
                try {
                    // The document is read on the timer thread, so the event thread is not held
                    // during the read; only the list rebuild goes through invokeAndWait.
                    final Element raiz = bus.getXml(name);
                    // invokeAndWait blocks the timer thread until leeTablas has finished on the
                    // event thread. An exception thrown inside leeTablas arrives here wrapped in
                    // InvocationTargetException and is printed by the catch below.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            leeTablas(raiz);
                        }
                    });
                }
                catch(Exception ex) {
                    System.out.println("Error en PortadaIndicadores, RemindTask: " + CustomMensajeError.getStackTraceCustom(ex));
                }
                // The reset also runs after the catch, so a failed reload waits the same six runs
                // as one that succeeded.
                delta = 5;    // Reinicia la cuenta
            }
            else
                delta--;
        }
    }


} // PortadaIndicadores
