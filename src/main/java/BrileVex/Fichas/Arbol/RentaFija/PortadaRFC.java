/*
 * Builds a fixed-width Swing panel that shows fixed-income rates in eight read-only tables filled
 * from an XML document. The constructor nests the panels, styles each table, loads the data by
 * passing the XML root's document to ActualizaTasas, and only then sizes every panel from the
 * tables' preferred heights. ActualizaTasas clears all row lists, reads the first table through
 * leeTablaTipoA and the other seven through leeTablaTipoB, then marks the first table's changed
 * cells with a blink renderer, spins for two seconds and installs a plain renderer. Each table
 * model reads a display list; a twin list, with new rows placed in front, is searched for rows
 * repeated within the same load.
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
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
 * Keeps every widget, row list and table model in instance fields. The table models declared
 * further down are field initializers, so they exist before the constructor body runs and jbInit
 * can build the JTables from them.
 */
public class PortadaRFC extends JPanel{
    final String codigoClase = "classC1801";
    /**
     * Foreground color given to both the blink and the no-blink renderer of the first table's
     * third column.
     */
    private final Color cString = new Color(255,255,255);
    /**
     * Background for every panel, table, grid line and selection, and also the line color of the
     * borders, so borders blend into the background.
     */
    private final Color cFondoTotal = new Color(0x141243);
    private final Color cFondoTotal2 = new Color(0x2D2D2D);
    /**
     * Title color of the top bar's border.
     */
    private final Color cFondoTitulo = new Color(0xEEEEEE);
    /**
     * Scroll pane that wraps pPrincipal and is the only child added to this panel.
     */
    JScrollPane jsp = new JScrollPane();
    /**
     * Vertical stack of pSup (top bar), pCent (first table) and pInf (tables five to eight).
     */
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pInicio = new JPanel();
    /**
     * pCent holds pCentA, which holds p1 and the first table inside it.
     */
    JPanel pCent = new JPanel();
    JPanel pCentA = new JPanel();
    JPanel pCentB = new JPanel();
    /**
     * pInf stacks pInfA, with p5 and p6 side by side, over pInfB, with p7 and p8.
     */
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
    JPanel p8 = new JPanel();
    /**
     * Built in jbInit; p5a and p7a get a BorderLayout so a title label can sit in their NORTH slot
     * above the table.
     */
    JPanel p5a;
    JPanel p6a = new JPanel();
    JPanel p7a;
    JPanel p8a = new JPanel();
    JTable tabla1, tabla2, tabla3, tabla4, tabla5, tabla6, tabla7, tabla8;
    TitledBorder tSup,tb1,tb2, tb3, tb4, tb6, tb8, tb22;
    /**
     * Tables five and seven show their titles as these labels instead of titled borders;
     * leeTablaTipoB replaces tb5 and tb7 on every load.
     */
    JLabel tb5, jlInicio, tb7;
    /**
     * All header names are empty; only the array lengths matter, fixing the column counts of
     * tables one to eight at 9, 3, 2, 5, 4, 4, 5 and 4.
     */
    String[] columnT1 = {"","","","","","","","",""};
    String[] columnT2 = {"","",""};
    String[] columnT3 = {"",""};
    String[] columnT4 = {"","","","",""};
    String[] columnT5 = {"","","",""};
    String[] columnT6 = {"","","",""};
    String[] columnT7 = {"","","","",""};
    String[] columnT8 = {"","","",""};
    /**
     * listaN is the list each table model reads, in the order rows were read; listaTN holds the
     * same row objects for the duplicate lookup, with new rows inserted at index 0. Table one's
     * lists hold EtiqTablaA rows, the others EtiqTablaB.
     */
    List listaT1, listaT2,listaT3,listaT4,listaT5, listaT6,listaT7,listaT8, lista1, lista2, lista3, lista4, lista5, lista6, lista7, lista8;
    /**
     * Scratch references reused by caracTablas for whichever table it is styling at the moment.
     */
    TableColumn column1,column2,column3,column4,column5,column6,column7 = null;
    /**
     * Plain renderers shared by columns of several tables; with leading alignment, renderIzq draws
     * text on the left and renderDer on the right.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    /**
     * Read once when the panel is created; the date in the top bar is not refreshed by later
     * loads.
     */
    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
    String name;
    /**
     * Finds this panel's XML: jbInit takes a name from ObtenerNom and passes it to getXml.
     */
    BuscarXml bus = new BuscarXml();
    int delta = 5;
    String sTitulo2 = null;
    /**
     * cBlink01 holds the current rows of table one as [inst, hora, ult] strings; cBAnt01 holds the
     * same for the load before, or the same array on the first load. Both go to the blink
     * renderer.
     */
    Object[][] cBlink01,cBAnt01;
    /**
     * Turns image names from the XML into icons for table six's first column and for the titles of
     * tables five and seven.
     */
    CargaArch cArch = null;
    /**
     * Latches to false the first time a property change finds this panel disabled; the listener
     * never sets it back to true.
     */
    boolean Enable = true;
    /**
     * Routes update straight to paint.
     */
    public void update(Graphics g){
         paint(g);
         }
    /**
     * Any exception from building or loading, a failed XML read included, is only printed, so the
     * caller gets a partly built panel instead of an exception.
     */
    public PortadaRFC(){
try  {
jbInit();
}
catch(Exception e){
System.out.println(e);
}
}
//Component initialization
private void jbInit(){
// The name obtained here is the key used by getXml once the tables are styled.
name = bus.ObtenerNom(this.getClass());

renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

//Solo varible para jpanel y border.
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

// The lists must exist before the JTables are created, because the models read them and JTable
// calls its model while it is built and laid out.
listaT1 = new ArrayList();
listaT2 = new ArrayList();
listaT3 = new ArrayList();
listaT4 = new ArrayList();
listaT5 = new ArrayList();
listaT6 = new ArrayList();
listaT7 = new ArrayList();
listaT8 = new ArrayList();

// Copies of still-empty lists, so each display list is a separate object from its lookup twin and
// both start empty.
lista1 = new ArrayList(listaT1);
lista2 = new ArrayList(listaT2);
lista3 = new ArrayList(listaT3);
lista4 = new ArrayList(listaT4);
lista5 = new ArrayList(listaT5);
lista6 = new ArrayList(listaT6);
lista7 = new ArrayList(listaT7);
lista8 = new ArrayList(listaT8);

cArch = new CargaArch();

// tm1 to tm8 were already created by the field initializers, before this constructor body ran.
tabla1 = new JTable(tm1);
tabla2 = new JTable(tm2);
tabla3 = new JTable(tm3);
tabla4 = new JTable(tm4);
tabla5 = new JTable(tm5);
tabla6 = new JTable(tm6);
tabla7 = new JTable(tm7);
tabla8 = new JTable(tm8);

//Panel Superior
tSup = new TitledBorder("--       Colombia (Renta Fija)   "+ formato.format(fechaActual) +"       --");
tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
tSup.setTitleJustification(TitledBorder.CENTER);
tSup.setTitleColor(cFondoTitulo);
tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
pSup.setBorder(tSup);
pSup.setBackground(cFondoTotal);

//Tablas de la portada
caracTablas(tabla1,tb1,p1);
p1.setBorder(tb1);
p1.add(tabla1);

// No titled border for table five: its title is a label that leeTablaTipoB puts in the NORTH of
// p5a, so the BorderLayout set next must replace the GridLayout caracTablas gave p5a.
caracTablas(tabla5,null,p5a);
p5.setBorder(new LineBorder(cFondoTotal, 0));
p5a.setLayout(new BorderLayout());
p5.setBackground(cFondoTotal);
p5a.add(tabla5,BorderLayout.CENTER);
p5.add(p5a);

caracTablas(tabla6,tb6,p6a);
// The titled border set two lines below replaces this line border, so only tb6 shows.
p6.setBorder(new LineBorder(cFondoTotal, 0));
p6.setBackground(cFondoTotal);
p6.setBorder(tb6);
p6a.add(tabla6);
p6.add(p6a);

// Same arrangement as table five: a title label will go in the NORTH of p7a, so its BorderLayout
// has to come after caracTablas.
caracTablas(tabla7,null,p7a);
p7.setBorder(new LineBorder(cFondoTotal, 0));
p7a.setLayout(new BorderLayout());
p7.setBackground(cFondoTotal);
p7a.add(tabla7,BorderLayout.CENTER);
p7.add(p7a);

caracTablas(tabla8,tb8,p8a);
p8.setBorder(new LineBorder(cFondoTotal, 0));
p8.setBackground(cFondoTotal);
p8.setBorder(tb8);
p8a.add(tabla8);
p8.add(p8a);

// Data is loaded before setSize runs, so the heights it reads from the tables' preferred sizes
// reflect the loaded row counts.
Element raiz = bus.getXml(name);
ActualizaTasas(raiz.getDocument());

pCent.setBackground(cFondoTotal);
pCentA.setBackground(cFondoTotal);
pCentA.add(p1);
// Styled like the table titles; ActualizaTasas sets its text from the titulotb2tb3 element.
tb22.setBorder(BorderFactory.createLineBorder(cFondoTotal));
tb22.setTitleColor(new Color(0xFFB400));
tb22.setTitleFont(new Font("Dialog", Font.BOLD, 12));
pCent.add(pCentA);

// pInfA places tables five and six side by side, pInfB tables seven and eight, and pInf stacks the
// two rows.
pInfA.setBackground(cFondoTotal);
pInfA.add(p5);
pInfA.add(p6);
pInfB.setBackground(cFondoTotal);
pInfB.add(p7);
pInfB.add(p8);
pInf.setBackground(cFondoTotal);
pInf.add(pInfA);
pInf.add(pInfB);

// Sizes and lays out all panels; it must come after the data load and after the nesting above.
setSize();

// These X alignments are read by the vertical BoxLayouts that setSize installs on the parent
// panels.
pCent.setAlignmentX(LEFT_ALIGNMENT);
pInf.setAlignmentX(LEFT_ALIGNMENT);
p1.setAlignmentX(CENTER_ALIGNMENT);
p5a.setAlignmentX(CENTER_ALIGNMENT);
p6a.setAlignmentX(LEFT_ALIGNMENT);
p7a.setAlignmentX(CENTER_ALIGNMENT);
p8a.setAlignmentX(LEFT_ALIGNMENT);

pPrincipal.add(pSup);
pPrincipal.add(pCent);
pPrincipal.add(pInf);
pPrincipal.setBackground(cFondoTotal);

jsp.getViewport().add(pPrincipal);
// The scroll pane fills this panel through the single-cell GridLayout set in setSize.
setDoubleBuffered(true);
add(jsp);

addPropertyChangeListener(pcl);
}
/**
 * Reacts to every bound property change of this panel; the cast expects a JPanel source, which
 * holds for this panel's own events.
 */
PropertyChangeListener pcl = new PropertyChangeListener(){
    public void propertyChange(PropertyChangeEvent evt){
        if(Enable){
            JPanel jp = (JPanel)evt.getSource();
            if(!jp.isEnabled())
                Enable = false;
        }
    }
};
/**
 * Derives every panel size from the tables' current preferred heights plus fixed padding, so it
 * must run after the tables hold rows. Example: table one at 160 px gives higth1 184; tables five
 * and six at 80 and 96 give higth56 116; tables seven and eight at 64 and 96 give higth78 121; the
 * outer height is 15 + 184 + 237 = 436.
 */
public void setSize(){
//Primera parte
int higth1 = tabla1.getPreferredSize().height + 24;
int higth234 = 0;
// The center area holds only table one, so its height is just higth1.
int higthCent = higth1;
int higth56 = getHeigth(tabla5.getPreferredSize().height,tabla6.getPreferredSize().height,0) + 20;
int higth78 = getHeigth(tabla7.getPreferredSize().height,tabla8.getPreferredSize().height,0) + 25;
int higthInf = higth56 + higth78;

p1.setMaximumSize(new Dimension(600,higth1));

// Two 310-pixel halves fill the 620-pixel width of pInfA and pInfB.
p5.setMaximumSize(new Dimension(310,higth56));
p6.setMaximumSize(new Dimension(310,higth56));
p7.setMaximumSize(new Dimension(310,higth78));
p8.setMaximumSize(new Dimension(310,higth78));

// Inner panels are capped narrower than their holders; 210 matches the summed column widths of
// tables six and eight.
p5a.setMaximumSize(new Dimension(290,higth56));
p6a.setMaximumSize(new Dimension(210,higth56));
p7a.setMaximumSize(new Dimension(290,higth78));
p8a.setMaximumSize(new Dimension(210,higth78));

// The top bar is fixed at 20 pixels high whatever the data.
pSup.setPreferredSize(new Dimension(640,20));
pSup.setMaximumSize(new Dimension(640,20));

pCentA.setPreferredSize(new Dimension(620,higth1));
pCent.setPreferredSize(new Dimension(620,higthCent));
pCentA.setMaximumSize(new Dimension(620,higth1));
pCent.setMaximumSize(new Dimension(620,higthCent));

pInfA.setMaximumSize(new Dimension(620,higth56));
pInfB.setMaximumSize(new Dimension(620,higth78));
pInf.setMaximumSize(new Dimension(620,higthInf));
pInfA.setPreferredSize(new Dimension(620,higth56));
pInfB.setPreferredSize(new Dimension(620,higth78));
pInf.setPreferredSize(new Dimension(620,higthInf));

// Preferred, minimum and maximum sizes are equal, so the stack keeps exactly the derived size.
pPrincipal.setMaximumSize(new Dimension(617,15+higthCent+higthInf));
pPrincipal.setMinimumSize(new Dimension(617,15+higthCent+higthInf));
pPrincipal.setPreferredSize(new Dimension(617,15+higthCent+higthInf));

//Alinea a la izquierda
pSup.setAlignmentX(LEFT_ALIGNMENT);

// BoxLayout is bound to its target in its constructor, so each layout is built for the panel it is
// installed on.
pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
pCentA.setLayout(new GridLayout());
pInfA.setLayout(new BoxLayout(pInfA, BoxLayout.X_AXIS));
pInfB.setLayout(new BoxLayout(pInfB, BoxLayout.X_AXIS));
pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));
pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
p5.setLayout(new BoxLayout(p5, BoxLayout.Y_AXIS));
p6.setLayout(new BoxLayout(p6, BoxLayout.Y_AXIS));
p7.setLayout(new BoxLayout(p7, BoxLayout.Y_AXIS));
p8.setLayout(new BoxLayout(p8, BoxLayout.Y_AXIS));

// The single grid cell makes the scroll pane fill this panel; the fixed 640 width and the derived
// height become preferred, maximum and minimum size alike.
setLayout(new GridLayout());
setPreferredSize(new Dimension(640,15+higthCent+higthInf));
setMaximumSize(new Dimension(640,15+higthCent+higthInf));
setMinimumSize(new Dimension(640,15+higthCent+higthInf));
}
/**
 * Returns the largest of three heights, never below 0: 80, 96 and 0 give 96, and all negative
 * inputs give 0.
 */
public int getHeigth(int v1, int v2,int v3){
int vfinal = 0;
if(v1 > vfinal)
vfinal = v1;
if(v2 > vfinal)
vfinal = v2;
if(v3 > vfinal)
vfinal = v3;

return vfinal;
}
//Caracteristicas de las Tablas
public void caracTablas(JTable table,TitledBorder tb,JPanel jp){
// Applies the shared colors and font, styles the titled border when one is given, then sets column
// renderers and widths by comparing the argument with each of the eight table fields; a table
// matching none only gets colors. Every configured column is made non-resizable.
jp.setBackground(cFondoTotal);
jp.setLayout(new GridLayout());

if(tb!=null){
tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
tb.setTitleColor(new Color(0xFFB400));
tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
}

// Tables stay hidden until leeTablaTipoA or leeTablaTipoB reads their rows and shows them.
table.setVisible(false);
table.setBackground(cFondoTotal);
table.setForeground(Color.white);
table.setFont(new Font("Dialog",Font.PLAIN, 11));
table.setGridColor(cFondoTotal);
table.setSelectionBackground(cFondoTotal);
table.setSelectionForeground(Color.white);

// One ColorTableCellRendererPortada instance serves every column below that uses it, so all those
// columns of a table share whatever orientation was set on it last.
DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
// Table one: columns 0 to 6 are configured, with widths 50 + 110 + 5 × 90 = 610 pixels.
if(table == tabla1){
column1 = table.getColumnModel().getColumn(0);
column2 = table.getColumnModel().getColumn(1);
column3 = table.getColumnModel().getColumn(2);
column4 = table.getColumnModel().getColumn(3);
column5 = table.getColumnModel().getColumn(4);
column6 = table.getColumnModel().getColumn(5);
column7 = table.getColumnModel().getColumn(6);
column1.setResizable(false);
column2.setResizable(false);
column3.setResizable(false);
column4.setResizable(false);
column5.setResizable(false);
column6.setResizable(false);
column7.setResizable(false);
// The first column gets its own renderer so it can run left-to-right while the shared one stays
// right-to-left.
DefaultTableCellRenderer r2 = new ColorTableCellRendererPortada();
r2.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer((ColorTableCellRendererPortada) r2);
// renderIzq and renderDer are shared fields, so these columns draw plain, uncolored text.
column2.setCellRenderer(renderIzq);
renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
column6.setCellRenderer(renderDer);
column7.setCellRenderer(renderDer);

///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(50);
column2.setPreferredWidth(110);
column3.setPreferredWidth(90);
column4.setPreferredWidth(90);
column5.setPreferredWidth(90);
column6.setPreferredWidth(90);
column7.setPreferredWidth(90);
}

// Table two uses only the plain left-aligned renderer, total width 48 + 68 + 68 = 184.
if(table == tabla2){
column1 = table.getColumnModel().getColumn(0);
column2 = table.getColumnModel().getColumn(1);
column3 = table.getColumnModel().getColumn(2);
column1.setResizable(false);
column2.setResizable(false);
column3.setResizable(false);
///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer(renderIzq);
column2.setCellRenderer(renderIzq);
column3.setCellRenderer(renderIzq);


///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(48);
column2.setPreferredWidth(68);
column3.setPreferredWidth(68);
}

// Both columns of table three share the right-to-left colored renderer.
if(table == tabla3){
column1 = table.getColumnModel().getColumn(0);
column2 = table.getColumnModel().getColumn(1);
column1.setResizable(false);
column2.setResizable(false);
///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer((ColorTableCellRendererPortada) renderer);
column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(63);
column2.setPreferredWidth(63);
}

// Table four mixes plain and colored columns, total width 58 + 3 × 65 + 57 = 310.
if(table == tabla4){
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
///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer(renderIzq);
column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
column4.setCellRenderer(renderDer);
column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(58);
column2.setPreferredWidth(65);
column3.setPreferredWidth(65);
column4.setPreferredWidth(65);
column5.setPreferredWidth(57);
}

// Table five: widths 100 + 30 + 30 + 60 = 220, with only the last column colored.
if(table == tabla5){
column1 = table.getColumnModel().getColumn(0);
column2 = table.getColumnModel().getColumn(1);
column3 = table.getColumnModel().getColumn(2);
column4 = table.getColumnModel().getColumn(3);
column1.setResizable(false);
column2.setResizable(false);
column3.setResizable(false);
column4.setResizable(false);
///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer(renderIzq);
column2.setCellRenderer(renderIzq);
column3.setCellRenderer(renderDer);
column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(100);
column2.setPreferredWidth(30);
column3.setPreferredWidth(30);
column4.setPreferredWidth(60);
}

if(table == tabla6){
column1 = table.getColumnModel().getColumn(0);
column2 = table.getColumnModel().getColumn(1);
column3 = table.getColumnModel().getColumn(2);
column4 = table.getColumnModel().getColumn(3);
column1.setResizable(false);
column2.setResizable(false);
column3.setResizable(false);
column4.setResizable(false);
// This turns the shared renderer left-to-right for table six, which is why column 4 needs its own
// right-to-left instance r3.
renderer.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer((ColorTableCellRendererPortada) renderer);
column2.setCellRenderer(renderIzq);
column3.setCellRenderer(renderDer);
DefaultTableCellRenderer r3 = new ColorTableCellRendererPortada();
r3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
column4.setCellRenderer((ColorTableCellRendererPortada) r3);
///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(30);
column2.setPreferredWidth(80);
column3.setPreferredWidth(50);
column4.setPreferredWidth(50);
}

// Table seven: widths 58 + 3 × 41 + 39 = 220, with the last three columns colored.
if(table == tabla7){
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
///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer(renderIzq);
column2.setCellRenderer(renderIzq);
column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(58);
column2.setPreferredWidth(41);
column3.setPreferredWidth(41);
column4.setPreferredWidth(41);
column5.setPreferredWidth(39);
}

// Table eight: widths 35 + 60 + 60 + 55 = 210, the cap given to p8a.
if(table == tabla8){
column1 = table.getColumnModel().getColumn(0);
column2 = table.getColumnModel().getColumn(1);
column3 = table.getColumnModel().getColumn(2);
column4 = table.getColumnModel().getColumn(3);
column1.setResizable(false);
column2.setResizable(false);
column3.setResizable(false);
column4.setResizable(false);
///
//Aqui se asigna el renderer de la columna
///
column1.setCellRenderer(renderIzq);
column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
///
//Aqui se asigna el tamaño de las columnas
///
column1.setPreferredWidth(35);
column2.setPreferredWidth(60);
column3.setPreferredWidth(60);
column4.setPreferredWidth(55);
}


}
//Tabla 1
TableModel tm1 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT1[col];
        }
    public int getRowCount(){
        return lista1.size();
        }
    public int getColumnCount(){
        return columnT1.length;
        }
    public Object getValueAt(int row, int col){
        // An empty list yields null for every cell, and a column outside 0 to 8 also falls through
        // to null.
        if(!lista1.isEmpty())
        {
            EtiqTablaA sn = (EtiqTablaA) lista1.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                case 2:
                    return sn.dat3;
                case 3:
                    return sn.dat4;
                case 4:
                    return sn.dat5;
                case 5:
                    return sn.dat6;
                case 6:
                    return sn.dat7;
                case 7:
                    return sn.dat8;
                case 8:
                    return sn.dat9;
                }

            }//Fin !empy
            return null;
        }//Fin getValueAt
    // No cell is editable, so JTable editing never reaches setValueAt; only direct calls do.
    public boolean isCellEditable(int row, int col){
        return false;
        }
    // Column 4 takes any object; every other column casts the value to String, so a non-String
    // value there throws ClassCastException.
    public void setValueAt(Object value, int row, int col){
        EtiqTablaA sn = (EtiqTablaA) lista1.get(row);
        switch(col){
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
            // The row object was already changed in place; setting it back leaves the content as
            // is, and the event makes the table repaint that cell.
            lista1.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };       

//Tabla 2
TableModel tm2 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT2[col];
        }
    public int getRowCount(){
        return lista2.size();
        }
    public int getColumnCount(){
        return columnT2.length;
        }
    public Object getValueAt(int row, int col){
        if(!lista2.isEmpty())
        {
            // Tables two to eight all use EtiqTablaB rows; each model reads only as many dat
            // fields as its column count.
            EtiqTablaB sn = (EtiqTablaB) lista2.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                case 2:
                    return sn.dat3;
                }            
            }//Fin !empy
            return null;
        }//Fin getValueAt
    public boolean isCellEditable(int row, int col){
        return false;
        }
    public void setValueAt(Object value, int row, int col){
        EtiqTablaB sn = (EtiqTablaB) lista2.get(row);
        switch(col){
            case 0:
                sn.dat1 = (String) value;
                break;
            case 1:
                sn.dat2 = (String) value;
                break;
            case 2:
                sn.dat3 = (String) value;
                break;
            }
            lista2.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };
//Tabla 3
TableModel tm3 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT3[col];
        }
    public int getRowCount(){
        return lista3.size();
        }
    public int getColumnCount(){
        return columnT3.length;
        }
    public Object getValueAt(int row, int col){
        if(!lista3.isEmpty())
        {
            EtiqTablaB sn = (EtiqTablaB) lista3.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                }            
            }//Fin !empy
            return null;
        }//Fin getValueAt
    public boolean isCellEditable(int row, int col){
        return false;
        }
    public void setValueAt(Object value, int row, int col){
        EtiqTablaB sn = (EtiqTablaB) lista3.get(row);
        switch(col){
            case 0:
                sn.dat1 = (String) value;
                break;
            case 1:
                sn.dat2 = (String) value;
                break;
            }
            lista3.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };
 //Tabla 4
TableModel tm4 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT4[col];
        }
    public int getRowCount(){
        return lista4.size();
        }
    public int getColumnCount(){
        return columnT4.length;
        }
    public Object getValueAt(int row, int col){
        if(!lista4.isEmpty())
        {
            EtiqTablaB sn = (EtiqTablaB) lista4.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                case 2:
                    return sn.dat3;
                case 3:
                    return sn.dat4;
                case 4:
                    return sn.dat5;
                }            
            }//Fin !empy
            return null;
        }//Fin getValueAt
    public boolean isCellEditable(int row, int col){
        return false;
        }
    public void setValueAt(Object value, int row, int col){
        EtiqTablaB sn = (EtiqTablaB) lista4.get(row);
        switch(col){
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
            lista4.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

 //Tabla 5
TableModel tm5 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT5[col];
        }
    public int getRowCount(){
        return lista5.size();
        }
    public int getColumnCount(){
        return columnT5.length;
        }
    public Object getValueAt(int row, int col){
        if(!lista5.isEmpty())
        {
            EtiqTablaB sn = (EtiqTablaB) lista5.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                case 2:
                    return sn.dat3;
                case 3:
                    return sn.dat4;
                }            
            }//Fin !empy
            return null;
        }//Fin getValueAt
    public boolean isCellEditable(int row, int col){
        return false;
        }
    public void setValueAt(Object value, int row, int col){
        EtiqTablaB sn = (EtiqTablaB) lista5.get(row);
        switch(col){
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
                sn.dat4 = value;
                break;
            }
            lista5.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

/**
 * Read-only model over lista6; column 0 accepts any object because it holds the IconDataPortada
 * built from dat1.
 */
TableModel tm6 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT6[col];
        }
    public int getRowCount(){
        return lista6.size();
        }
    public int getColumnCount(){
        return columnT6.length;
        }
    public Object getValueAt(int row, int col){
        if(!lista6.isEmpty())
        {
            EtiqTablaB sn = (EtiqTablaB) lista6.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                case 2:
                    return sn.dat3;
                case 3:
                    return sn.dat4;
                }            
            }//Fin !empy
            return null;
        }//Fin getValueAt
    public boolean isCellEditable(int row, int col){
        return false;
        }
    public void setValueAt(Object value, int row, int col){
        EtiqTablaB sn = (EtiqTablaB) lista6.get(row);
        switch(col){
            case 0:
                sn.dat1 = value;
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
            lista6.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };
/**
 * Read-only model over lista7; column 4 accepts any object, the others cast to String.
 */
TableModel tm7 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT7[col];
        }
    public int getRowCount(){
        return lista7.size();
        }
    public int getColumnCount(){
        return columnT7.length;
        }
    public Object getValueAt(int row, int col){
        if(!lista7.isEmpty())
        {
            EtiqTablaB sn = (EtiqTablaB) lista7.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                case 2:
                    return sn.dat3;
                case 3:
                    return sn.dat4;
                case 4:
                    return sn.dat5;
                }            
            }//Fin !empy
            return null;
        }//Fin getValueAt
    public boolean isCellEditable(int row, int col){
        return false;
        }
    public void setValueAt(Object value, int row, int col){
        EtiqTablaB sn = (EtiqTablaB) lista7.get(row);
        switch(col){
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
            }
            lista7.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };
/**
 * Read-only model over lista8 with four columns mapped to dat1 to dat4.
 */
TableModel tm8 = new AbstractTableModel(){
    public String getColumnName(int col){
        return columnT8[col];
        }
    public int getRowCount(){
        return lista8.size();
        }
    public int getColumnCount(){
        return columnT8.length;
        }
    public Object getValueAt(int row, int col){
        if(!lista8.isEmpty())
        {
            EtiqTablaB sn = (EtiqTablaB) lista8.get(row);
            switch(col){
                case 0:
                    return sn.dat1;
                case 1:
                    return sn.dat2;
                case 2:
                    return sn.dat3;
                case 3:
                    return sn.dat4;
                }            
            }//Fin !empy
            return null;
        }//Fin getValueAt
    public boolean isCellEditable(int row, int col){
        return false;
        }
    public void setValueAt(Object value, int row, int col){
        EtiqTablaB sn = (EtiqTablaB) lista8.get(row);
        switch(col){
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
            lista8.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };
 
/**
 * Rebuilds all eight tables from doc. Clearing every list first means the duplicate lookups only
 * ever see rows from this same document. Order matters: table one's previous snapshot is saved
 * before leeTablaTipoA replaces cBlink01, and the blink renderer it installs is replaced by the
 * plain one only after a two-second busy wait that blocks the calling thread.
 */
public void ActualizaTasas(Document doc){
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

// Sections are read from root children named tabla1 to tabla8; a missing name gives an empty list
// and leaves that table without rows.
Element raiz = doc.getRootElement();

// Table one is visible only after an earlier load, so this keeps that load's values as the
// previous snapshot; on the first call leeTablaTipoA sets previous equal to current.
if(tabla1.isVisible())
cBAnt01 = cBlink01;
leeTablaTipoA(raiz.getChildren("tabla1"));
leeTablaTipoB(raiz.getChildren("tabla2"),2);
leeTablaTipoB(raiz.getChildren("tabla3"),3);
leeTablaTipoB(raiz.getChildren("tabla4"),4);
leeTablaTipoB(raiz.getChildren("tabla5"),5);
leeTablaTipoB(raiz.getChildren("tabla6"),6);
leeTablaTipoB(raiz.getChildren("tabla7"),7);
leeTablaTipoB(raiz.getChildren("tabla8"),8);

// getChildText gives null when the element is missing, and tb22's title then becomes null.
sTitulo2 = raiz.getChildText("titulotb2tb3");
tb22.setTitle(sTitulo2);

// Keeps the blink renderer on table one for two seconds before noBlink replaces it.
delayMilli(2000);
noBlink(tabla1);
}
/**
 * Replaces the renderer of column col with a BlinkTabCell_Portadas built from the current and
 * previous arrays, the foreground color and rowIni; it stays until another call replaces it, here
 * noBlink on the same column.
 */
public void blink(JTable jt, Object[][] valAct, Object[][] valAnt, int rowIni, int col){

TableColumnModel columnModel = jt.getColumnModel();

TableColumn column = columnModel.getColumn(col);
column.setCellRenderer(new BlinkTabCell_Portadas(valAct,valAnt,cString,rowIni));

jt.repaint();
}
/**
 * Always targets column 2, the column leeTablaTipoA hands to blink, and installs a
 * NoBlinkTabCell_Portadas, replacing the colored renderer caracTablas gave that column at startup.
 */
public void noBlink(JTable jt){

TableColumnModel columnModel = jt.getColumnModel();

TableColumn column = columnModel.getColumn(2);
column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));

jt.repaint();
}
/**
 * Reads each section element of tabla for table number 2 to 8: every col child's datN attributes
 * become one row, and the cases below decide which values stay plain strings and which are wrapped
 * as ColorDataPortada or IconDataPortada. In most tables the first col of a section uses the
 * one-argument ColorDataPortada constructor and later cols the variant with false. The title shown
 * is the last section's.
 */
public void leeTablaTipoB(List tabla,int table){
EtiqTablaB sb;
String sTitulo = null, sTituloR = null;
Object sDat1 = null;
Object sDat2 = null;
Object sDat3 = null;
Object sDat4 = null;
Object sDat5 = null;
// Placeholder color; case 7 replaces it with each later row's dat5 color before using it.
Color colorVar = new Color(1);

Iterator i = tabla.iterator(); //Recorre los elementos de la tabla
    while(i.hasNext()){
        Element e = (Element)i.next();
        sTitulo = e.getChildText("titulo");
        // Only tables five and seven read the img attribute, later turned into their title icon; a
        // section without a titulo child makes getChild return null and this line throw.
        if(table == 1 || table == 5 || table == 7)
        sTituloR = e.getChild("titulo").getAttributeValue("img");
        
        List tab = e.getChildren("col"); //Listando a los holder de datos
           Iterator t = tab.iterator();
            // ix counts the col rows within one section, so the first-row rule restarts for every
            // section.
            int ix = 0;
            int j;
            while(t.hasNext()){
               Element lista = (Element)t.next();
               switch(table){
                case 2:
                    // getAttribute returns null for a missing attribute, so any absent datN makes
                    // getValue throw NullPointerException.
                    sDat1 = lista.getAttribute("dat1").getValue();
                    sDat2 = lista.getAttribute("dat2").getValue();
                    sDat3 = lista.getAttribute("dat3").getValue();
                    break;
                case 3:
                    // Table three: both values use the one-argument form on the section's first
                    // row and the false variant afterwards.
                    if(ix == 0){
                       sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue());
                       sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                       }
                    else{
                       sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue(),false);
                       sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(),false);
                       }
                    break;
                case 4:
                    sDat1 = lista.getAttribute("dat1").getValue();
                    sDat4 = lista.getAttribute("dat4").getValue();
                    //Comprueba si dat2 es numerico
                    boolean sw = true;
                    try{
                    new StrDoub().StringDouble(lista.getAttributeValue("dat2"));
                    }
                    catch(Exception ex){
                    sw = false;
                    }
                    if(sw && ix != 0){
                    sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                    sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                    sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue(), false);
                    }
                    else{
                    sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                    sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue());
                    }
                    break;
                case 5:
                    // Table five keeps dat1 to dat3 as plain strings and wraps only dat4.
                    sDat1 = lista.getAttribute("dat1").getValue();
                    sDat2 = lista.getAttribute("dat2").getValue();
                    sDat3 = lista.getAttribute("dat3").getValue();
                    if(ix == 0)
                    sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
                    else
                    sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);
                    break;
                case 6:
                    // The image name in dat1 becomes an icon with empty text through
                    // cArch.configImg.
                    sDat1 = new IconDataPortada("",cArch.configImg(lista.getAttribute("dat1").getValue()));
                    sDat2 = lista.getAttribute("dat2").getValue();
                    sDat3 = lista.getAttribute("dat3").getValue();
                    // Table six always uses the false variant for dat4, even on the first row.
                    sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);
                    break;
                case 7:
                    sDat1 = lista.getAttribute("dat1").getValue();
                    sDat2 = lista.getAttribute("dat2").getValue();
                    if(ix == 0){
                    sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue());
                    sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                    sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
                    }
                    else{
                    // Later rows take the color computed for dat5, m_color, and apply it to dat3
                    // and dat4, so those cells share dat5's color.
                    ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat5").getValue(), false);
                    sDat5 = cdp;
                    colorVar = cdp.m_color;
                    sDat3 = new ColorDataPortada(colorVar,lista.getAttribute("dat3").getValue());
                    sDat4 = new ColorDataPortada(colorVar,lista.getAttribute("dat4").getValue());
                    }
                    break;
                case 8:
                    // Table eight follows the table three rule for dat2 to dat4 and keeps dat1 as
                    // a plain string.
                    sDat1 = lista.getAttribute("dat1").getValue();
                    if(ix == 0){
                       sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                       sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                       sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
                       }
                    else{
                       sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(),false);
                       sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                       sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(),false);
                       }
                    break;
                }
            ix++;
            // nindice stays 0 when no match is found, which is why new rows go to the front of the
            // listaT list.
            boolean encontrado = false;
            int nindice = 0;
            switch(table){
            case 2:
                // This is the same lookup as in leeTablaTipoA. An identical row read earlier in
                // this load is replaced at the index found in listaT2, and at the mirrored index
                // in lista2, since listaT2 is held in reverse order. Otherwise nindice stays 0,
                // the row is appended to lista2 and inserted at the front of listaT2.
                for(j=0;j < listaT2.size();j++){
                    sb = (EtiqTablaB)listaT2.get(j);
                    if(sb.titulo.equals(sTitulo)&&(sb.dat1.equals(sDat1)&&sb.dat2.equals(sDat2)&&sb.dat3.equals(sDat3))){
                        encontrado = true;
                        nindice = j;
                        break;
                        }
                    }

                 if(encontrado){
                    sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,null,null);
                    lista2.set(lista2.size() - 1 - nindice, sb);
                    listaT2.set(nindice, sb);
                    }

                 else{
                     sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,null,null);
                     lista2.add(sb);
                     listaT2.add(nindice, sb);
                     }

                break;
            // A match replaces the row at the same index j in both lista3 and listaT3; a new row
            // is appended to lista3 and inserted at the front of listaT3. Example: new rows A, B,
            // C leave lista3 as A, B, C and listaT3 as C, B, A.
            case 3:
                for(j=0;j < listaT3.size();j++){
                    sb = (EtiqTablaB)listaT3.get(j);
                    if(sb.titulo.equals(sTitulo)&&(sb.dat1.equals(sDat1)&&sb.dat2.equals(sDat2))){
                        encontrado = true;
                        nindice = j;
                        break;
                        }
                    }

                 if(encontrado){
                    sb = new EtiqTablaB(sTitulo,sDat1,sDat2,null,null,null);
                    lista3.set(nindice, sb);
                    listaT3.set(nindice, sb);
                    }

                 else{
                     sb = new EtiqTablaB(sTitulo,sDat1,sDat2,null,null,null);
                     lista3.add(sb);
                     listaT3.add(nindice, sb);
                     }
                break;
            // Tables four to eight follow the pattern of case 3, differing only in how many dat
            // fields are compared and stored.
            case 4:
                for(j=0;j < listaT4.size();j++){
                    sb = (EtiqTablaB)listaT4.get(j);
                    // Matching uses each stored value's equals, so for wrapped ColorDataPortada
                    // values the outcome depends on that class's equals.
                    if(sb.titulo.equals(sTitulo)
                        &&(sb.dat1.equals(sDat1)
                        &&sb.dat2.equals(sDat2)
                        &&sb.dat3.equals(sDat3)
                        &&sb.dat4.equals(sDat4)
                        &&sb.dat5.equals(sDat5)
                        )){
                        encontrado = true;
                        nindice = j;
                        break;
                        }
                    }

                 if(encontrado){
                    sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5);
                    lista4.set(nindice, sb);
                    listaT4.set(nindice, sb);
                    }

                 else{
                     sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5);
                     lista4.add(sb);
                     listaT4.add(nindice, sb);
                     }

                break;
            case 5:
                for(j=0;j < listaT5.size();j++){
                    sb = (EtiqTablaB)listaT5.get(j);
                    if(sb.titulo.equals(sTitulo)&&(sb.dat1.equals(sDat1)&&sb.dat2.equals(sDat2)&&sb.dat3.equals(sDat3)&&sb.dat4.equals(sDat4))){
                        encontrado = true;
                        nindice = j;
                        break;
                        }
                    }

                 if(encontrado){
                    sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,null);
                    lista5.set(nindice, sb);
                    listaT5.set(nindice, sb);
                    }

                 else{
                     sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,null);
                     lista5.add(sb);
                     listaT5.add(nindice, sb);
                     }

                break;
            case 6:
                for(j=0;j < listaT6.size();j++){
                    sb = (EtiqTablaB)listaT6.get(j);
                    if(sb.titulo.equals(sTitulo)&&(sb.dat1.equals(sDat1)
                    &&sb.dat2.equals(sDat2)&&sb.dat3.equals(sDat3)&&sb.dat4.equals(sDat4))){
                        encontrado = true;
                        nindice = j;
                        break;
                        }
                    }

                 if(encontrado){
                    sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,null);
                    lista6.set(nindice, sb);
                    listaT6.set(nindice, sb);
                    }

                 else{
                     sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,null);
                     lista6.add(sb);
                     listaT6.add(nindice, sb);
                     }

                break;
            case 7:
                for(j=0;j < listaT7.size();j++){
                    sb = (EtiqTablaB)listaT7.get(j);
                    if(sb.titulo.equals(sTitulo)
                    &&(sb.dat1.equals(sDat1)
                        &&sb.dat2.equals(sDat2)
                        &&sb.dat3.equals(sDat3)
                        &&sb.dat4.equals(sDat4)
                        &&sb.dat5.equals(sDat5)
                        )
                    ){
                        encontrado = true;
                        nindice = j;
                        break;
                        }
                    }

                 if(encontrado){
                    sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5);
                    lista7.set(nindice, sb);
                    listaT7.set(nindice, sb);
                    }

                 else{
                     sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5);
                     lista7.add(sb);
                     listaT7.add(nindice, sb);
                     }

                break;
            case 8:
                for(j=0;j < listaT8.size();j++){
                    sb = (EtiqTablaB)listaT8.get(j);
                    if(sb.titulo.equals(sTitulo)&&(sb.dat1.equals(sDat1)&&sb.dat2.equals(sDat2)&&sb.dat3.equals(sDat3)&&sb.dat4.equals(sDat4))){
                        encontrado = true;
                        nindice = j;
                        break;
                        }
                    }

                 if(encontrado){
                    sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,null);
                    lista8.set(nindice, sb);
                    listaT8.set(nindice, sb);
                    }

                 else{
                     sb = new EtiqTablaB(sTitulo,sDat1,sDat2,sDat3,sDat4,null);
                     lista8.add(sb);
                     listaT8.add(nindice, sb);
                     }
                break;
                }
            }
        }
// Shows the table and sets its title from sTitulo, which holds the last section's titulo, or null
// if tabla had no elements.
switch(table){
    case 2:
    tabla2.setVisible(true);
    tabla2.repaint();
    tb2.setTitle(sTitulo);
    break;
    case 3:
    tabla3.setVisible(true);
    tabla3.repaint();
    tb3.setTitle(sTitulo);
    break;
    case 4:
    tabla4.setVisible(true);
    tabla4.repaint();
    tb4.setTitle(sTitulo);
    break;
    case 5:
    tabla5.setVisible(true);
    tabla5.repaint();
    // Tables 5 and 7 carry their title as a label with an icon in the NORTH of p5a or p7a, which
    // is why those panels use BorderLayout and get no titled border. Each call replaces the label
    // in the panel with a new one.
    p5a.remove(tb5);
    // configImg receives the img attribute read for this table's last section.
    tb5 = new JLabel(sTitulo,cArch.configImg(sTituloR),JLabel.LEFT);
    tb5.setForeground(new Color(0xFFB400));
    p5a.add(tb5,BorderLayout.NORTH);
    break;
    case 6:
    tabla6.setVisible(true);
    tabla6.repaint();
    tb6.setTitle(sTitulo);
    break;
    case 7:
    tabla7.setVisible(true);
    tabla7.repaint();
    p7a.remove(tb7);
    tb7 = new JLabel(sTitulo,cArch.configImg(sTituloR),JLabel.LEFT);
    tb7.setForeground(new Color(0xFFB400));
    p7a.add(tb7,BorderLayout.NORTH);
    break;
    case 8:
    tabla8.setVisible(true);
    tabla8.repaint();
    tb8.setTitle(sTitulo);
    break;
    }
}
/**
 * Reads table one's sections: each col child's hora, inst, ult, ant, var, comp, vent, max and min
 * texts become an EtiqTablaA row, and inst, hora and ult are also copied into cBlink01 for the
 * blink renderer. Repeats within the load are looked up in listaT1. At the end table one is shown
 * and blink is installed on column 2 with the current and previous snapshots.
 */
public void leeTablaTipoA(List tabla){
EtiqTablaA sa;
Object sDat1 = null;
String sDat2 = null;
Object sDat3 = null;
Object sDat4 = null;
Object sDat5 = null;
String sDat6 = null;
String sDat7 = null;
String sDat8 = null;
String sDat9 = null;
String sTitulo = null;
Color colorVar = new Color(1);
Iterator i = tabla.iterator(); //Recorre los elementos de la tabla
    while(i.hasNext()){
        Element e = (Element)i.next();
        sTitulo = e.getChildText("titulo");
        List tab = e.getChildren("col"); //Listando a los holder de datos
        int ix = 0;
        Iterator t = tab.iterator();
        // A new array for each section, sized to its col count, so after several sections only the
        // last section's values reach the blink renderer.
        cBlink01 = new Object[tab.size()][3];
            while(t.hasNext()){
               int j;
               Element lista = (Element)t.next();

               sDat1 = lista.getChildText("hora");
               sDat2 = lista.getChildText("inst");
               sDat3 = lista.getChildText("ult");
               sDat4 = lista.getChildText("ant");
               //El var lo mando con color
               if( ix == 0 ){
                   sDat5 = new ColorDataPortada(lista.getChildText("var"));
                   sDat1 = new ColorDataPortada(sDat1.toString());
                   sDat3 = new ColorDataPortada(sDat3.toString());
                   sDat4 = new ColorDataPortada(sDat4.toString());
                   }
               else{
                   ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"),false);
                   sDat5 = cdp;
                   colorVar = cdp.m_color;
                   sDat1 = new ColorDataPortada(colorVar,sDat1);
                   sDat3 = new ColorDataPortada(colorVar,sDat3);
                   sDat4 = new ColorDataPortada(colorVar,sDat4);
                   }

               //El resto de los datos los mando tal como vienen
               sDat6 = lista.getChildText("comp");
               sDat7 = lista.getChildText("vent");
               sDat8 = lista.getChildText("max");
               sDat9 = lista.getChildText("min");

               // Snapshot columns are [inst, hora, ult], read again as raw strings rather than
               // taken from the wrapped values above.
               cBlink01[ix][0] = lista.getChildText("inst");
               cBlink01[ix][1] = lista.getChildText("hora");
               cBlink01[ix][2] = lista.getChildText("ult");

               ix++;

               boolean encontrado = false;
               int nindice = 0;
               //Busca si la fila ya existe en la lista
               for(j=0;j < listaT1.size();j++){
                    sa = (EtiqTablaA)listaT1.get(j);
                    if(sa.titulo.equals(sTitulo)&&(sa.dat1.equals(sDat1)
                       &&sa.dat2.equals(sDat2)&&sa.dat3.equals(sDat3)&&sa.dat4.equals(sDat4)
                       &&sa.dat5.equals(sDat5)&&sa.dat6.equals(sDat6)
                       &&sa.dat7.equals(sDat7)&&sa.dat8.equals(sDat8)
                       &&sa.dat9.equals(sDat9)
                       )){
                       encontrado = true;
                       nindice = j;
                       break;
                       }
                   }

               if(encontrado){
                   sa = new EtiqTablaA(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9);
                   lista1.set(nindice, sa);
                   listaT1.set(nindice, sa);
                   }
               else{
                   sa = new EtiqTablaA(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9);
                   lista1.add(sa);
                   listaT1.add(nindice, sa);
                   }
               }
           }
    // On the first load nothing was saved earlier, so the previous snapshot is the current one and
    // blink gets two equal arrays.
    if(!tabla1.isVisible())
    cBAnt01 = cBlink01;
    tabla1.setVisible(true);
    tabla1.repaint();
    tb1.setTitle(sTitulo);
    // Passes starting row 1 and column 2, the column that shows ult, to the blink renderer.
    blink(tabla1,cBlink01,cBAnt01,1,2);
    }
    /**
     * Busy-waits, holding the calling thread and a CPU, until more than ms milliseconds of
     * wall-clock time have passed: with ms 2000 the loop ends once the difference reaches 2001.
     */
    private void delayMilli(final long ms) {
    long cTime = new Date().getTime();
    long tTime;
    //Espera activa hasta superar los milisegundos indicados
    do {
        tTime = new Date().getTime();
        } while (tTime - cTime <= ms);
    }
}
