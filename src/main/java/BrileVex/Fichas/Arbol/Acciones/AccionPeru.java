/*
 * Builds a panel that reads an XML tree through BuscarXml and shows each child group of the root
 * as a titled JTable of entries: a hidden path, a bold nemo and a description. The entry the user
 * clicks, or confirms with Enter, is opened as a DefFichas in a second tab. jbInit fills up to 30
 * numbered table, model and hover-row slots, and the inner listener classes carry that number so
 * the handlers and the renderer pick the matching slot. On each open, the handler copies ruta and
 * nemo from the row, and a worker thread builds the ficha while the progress bar start and the tab
 * swap are queued on the event thread.
 */
package BrileVex.Fichas.Arbol.Acciones;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.DefFichas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdom.Element;

/*
 * M&oacute;dulo para la creaci&oacute;n de fichas.
 */
public class AccionPeru extends JPanel {


    /**
     * Prefix of the progress bar title. The click and Enter paths both append the nemo.
     */
    final String     titBarra      = "Cargando ficha ";

    /**
     * Tab 0 is "Simbolos", holding the scrollable list of tables, and tab 1, when present, holds
     * the one open ficha. The load handlers remove index 1 before adding, so there are at most two
     * tabs.
     */
    JTabbedPane      TabPrincipal  = new JTabbedPane();

    /**
     * tablaN, modeloN and itsRowN belong together. N is the 1-based position of the XML group in
     * jbInit, and the same N is handed to every listener of that table.
     */
    JTable           tabla1, tabla2,tabla3,tabla4,tabla5;
    JTable           tabla6, tabla7,tabla8,tabla9,tabla10;
    JTable           tabla11,tabla12,tabla13,tabla14,tabla15;
    JTable           tabla16,tabla17,tabla18,tabla19,tabla20;
    JTable           tabla21,tabla22,tabla23,tabla24,tabla25;
    JTable           tabla26,tabla27,tabla28,tabla29,tabla30;
    
    /**
     * Key obtained from ObtenerNom for this class and passed to getXml to find the XML root.
     */
    String           name;
    BuscarXml        bus = new BuscarXml();
    /**
     * Name of the group element being processed, used as the title of the panel's border.
     */
    String           titulo;
    /**
     * Three blank column names for the models. The tables are put straight into panels, not into a
     * JScrollPane, so JTable shows no header for them anyway.
     */
    String           [] cab = {"","",""};
    /**
     * Rows of the group being built in jbInit: [i][0] is the ruta attribute, [i][1] the element
     * text (the nemo) and [i][2] the det attribute. A fresh array is allocated for each group, so
     * earlier models do not share it.
     */
    String           resul[][];
    List             det;


    /**
     * Titled panel for the group jbInit is processing; replaced on every pass of the loop.
     */
    JPanel           panel;
    /**
     * Holds the group panels stacked top to bottom and scrolls inside jsp.
     */
    JPanel           principal   = new JPanel();
    /**
     * Scroll pane around principal, shown as the Simbolos tab.
     */
    JScrollPane      jsp         = new JScrollPane(principal);

    DefaultTableModel     modelo1,modelo2,modelo3,modelo4; 
    DefaultTableModel     modelo5,modelo6,modelo7,modelo8; 
    DefaultTableModel     modelo9,modelo10,modelo11,modelo12; 
    DefaultTableModel     modelo13,modelo14,modelo15,modelo16; 
    DefaultTableModel     modelo17,modelo18,modelo19,modelo20;
    DefaultTableModel     modelo21,modelo22,modelo23,modelo24; 
    DefaultTableModel     modelo25,modelo26,modelo27,modelo28; 
    DefaultTableModel     modelo29,modelo30; 
    
    /**
     * Row under the mouse in tablaN, or -1 when there is none. MouseMotion1 writes it,
     * AccionjTPmAdapter.mouseExited resets it, and the renderer from caractTablas reads it to
     * paint the highlight.
     */
    int                   itsRow1 = -1;
    int                   itsRow2 = -1;
    int                   itsRow3 = -1;
    int                   itsRow4 = -1;
    int                   itsRow5 = -1;
    int                   itsRow6 = -1;
    int                   itsRow7 = -1;
    int                   itsRow8 = -1;
    int                   itsRow9 = -1;
    int                   itsRow10 = -1;
    int                   itsRow11 = -1;
    int                   itsRow12 = -1;
    int                   itsRow13 = -1;
    int                   itsRow14 = -1;
    int                   itsRow15 = -1;
    int                   itsRow16 = -1;
    int                   itsRow17 = -1;
    int                   itsRow18 = -1;
    int                   itsRow19 = -1;
    int                   itsRow20 = -1;
    int                   itsRow21 = -1;
    int                   itsRow22 = -1;
    int                   itsRow23 = -1;
    int                   itsRow24 = -1;
    int                   itsRow25 = -1;
    int                   itsRow26 = -1;
    int                   itsRow27 = -1;
    int                   itsRow28 = -1;
    int                   itsRow29 = -1;
    int                   itsRow30 = -1;

    /**
     * Started with titBarra plus the nemo when a ficha begins loading. It is cancelled once the
     * ficha tab is selected, or by avisarError.
     */
    Barra            barra;

    /**
     * Overwritten on the event thread by every click or Enter; the worker threads read final
     * copies instead, so a later event cannot change a load already running.
     */
    String ruta = ""; //ruta de la ficha seleccionada
    /**
     * Taken from column 1 of the chosen row and also appended to titBarra for the progress bar
     * title.
     */
    String nemo = "";  //nemo de la accion

/**
 * Mouse listener bound to one table by numTab. As an inner class it resets that table's itsRow
 * field directly, while press, release and click go through adaptee.
 */
class AccionjTPmAdapter extends MouseAdapter{

    public AccionPeru adaptee;
    public int numTab;


    AccionjTPmAdapter(AccionPeru adaptee,int tabla){

    numTab = tabla;
    this.adaptee = adaptee;

    }

    @Override
    public void mousePressed(MouseEvent e){
    adaptee.TablaAccion_mousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e){
    adaptee.TablaAccion_mouseReleased(e);
    }

    @Override
    public void mouseClicked(MouseEvent e){
    // numTab tells the click handler which tablaN and modeloN pair to read.
    adaptee.TablaAccion_mouseClicked(e,numTab);
    }

    @Override
    public void mouseExited(MouseEvent e){
    JTable aTable = (JTable)e.getSource();
    // A hover row of -1 matches no row, so after the repaint the renderer paints every row of the
    // table white again. Example: leaving tabla3 sets itsRow3 to -1.
    if (numTab == 1)itsRow1= -1;
    if (numTab == 2)itsRow2= -1;
    if (numTab == 3)itsRow3= -1;
    if (numTab == 4)itsRow4= -1;
    if (numTab == 5)itsRow5= -1;
    if (numTab == 6)itsRow6= -1;
    if (numTab == 7)itsRow7= -1;
    if (numTab == 8)itsRow8= -1;
    if (numTab == 9)itsRow9= -1;
    if (numTab == 10)itsRow10= -1;
    if (numTab == 11)itsRow11= -1;
    if (numTab == 12)itsRow12= -1;
    if (numTab == 13)itsRow13= -1;
    if (numTab == 14)itsRow14= -1;
    if (numTab == 15)itsRow15= -1;
    if (numTab == 16)itsRow16= -1;
    if (numTab == 17)itsRow17= -1;
    if (numTab == 18)itsRow18= -1;
    if (numTab == 19)itsRow19= -1;
    if (numTab == 20)itsRow20= -1;
    if (numTab == 21)itsRow21= -1;
    if (numTab == 22)itsRow22= -1;
    if (numTab == 23)itsRow23= -1;
    if (numTab == 24)itsRow24= -1;
    if (numTab == 25)itsRow25= -1;
    if (numTab == 26)itsRow26= -1;
    if (numTab == 27)itsRow27= -1;
    if (numTab == 28)itsRow28= -1;
    if (numTab == 29)itsRow29= -1;
    if (numTab == 30)itsRow30= -1;
    // Repaint so the row that was hovered is drawn again without the highlight.
    aTable.repaint();
    }
    
}

/**
 * Key listener for one table, numbered like AccionjTPmAdapter. Only Enter is acted on; other keys
 * are left to the table's own handling.
 */
class TablaAccionKeyAdapter extends KeyAdapter{
   public int numTab;

   public TablaAccionKeyAdapter(int nt) {
   numTab = nt;
   }

   @Override
   public void keyPressed(KeyEvent keyEvent) {
     // Key listeners are called before JTable's key bindings, so the selection read by the handler
     // is still the row that was selected when Enter went down, not the row the Enter binding
     // moves to.
     if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
     TablaAccion_KeyPressed(keyEvent,numTab);
     }
   }

}

    /**
     * Opens the ficha for the selected row of table number tabla. ruta (column 0) and nemo
     * (column 1) are both read from that row of the model.
     */
    public void TablaAccion_KeyPressed(KeyEvent e , int tabla) {
    // fila starts at 0 and is replaced in the branch for tabla, which comes from the
    // TablaAccionKeyAdapter numTab assigned 1 to 30 in jbInit.
    int fila = 0; int columna = 0;

    // getSelectedRow returns -1 when no row is selected, and the handler then returns before any
    // model lookup.
    if (((JTable)e.getSource()).getSelectedRow() < 0) return;
    // fila is the view row from getSelectedRow, used directly as a model row. The tables are built
    // with no row sorter, so both indexes agree. Column 0 is the ruta column that caractTablas
    // hides.
    if (tabla == 1){fila = tabla1.getSelectedRow(); ruta = modelo1.getValueAt(fila,0).toString();}
    if (tabla == 2){fila = tabla2.getSelectedRow(); ruta = modelo2.getValueAt(fila,0).toString();}
    if (tabla == 3){fila = tabla3.getSelectedRow(); ruta = modelo3.getValueAt(fila,0).toString();}
    if (tabla == 4){fila = tabla4.getSelectedRow(); ruta = modelo4.getValueAt(fila,0).toString();}
    if (tabla == 5){fila = tabla5.getSelectedRow(); ruta = modelo5.getValueAt(fila,0).toString();}
    if (tabla == 6){fila = tabla6.getSelectedRow(); ruta = modelo6.getValueAt(fila,0).toString();}
    if (tabla == 7){fila = tabla7.getSelectedRow(); ruta = modelo7.getValueAt(fila,0).toString();}
    if (tabla == 8){fila = tabla8.getSelectedRow(); ruta = modelo8.getValueAt(fila,0).toString();}
    if (tabla == 9){fila = tabla9.getSelectedRow(); ruta = modelo9.getValueAt(fila,0).toString();}
    if (tabla == 10){fila = tabla10.getSelectedRow(); ruta = modelo10.getValueAt(fila,0).toString();}
    if (tabla == 11){fila = tabla11.getSelectedRow(); ruta = modelo11.getValueAt(fila,0).toString();}
    if (tabla == 12){fila = tabla12.getSelectedRow(); ruta = modelo12.getValueAt(fila,0).toString();}
    if (tabla == 13){fila = tabla13.getSelectedRow(); ruta = modelo13.getValueAt(fila,0).toString();}
    if (tabla == 14){fila = tabla14.getSelectedRow(); ruta = modelo14.getValueAt(fila,0).toString();}
    if (tabla == 15){fila = tabla15.getSelectedRow(); ruta = modelo15.getValueAt(fila,0).toString();}
    if (tabla == 16){fila = tabla16.getSelectedRow(); ruta = modelo16.getValueAt(fila,0).toString();}
    if (tabla == 17){fila = tabla17.getSelectedRow(); ruta = modelo17.getValueAt(fila,0).toString();}
    if (tabla == 18){fila = tabla18.getSelectedRow(); ruta = modelo18.getValueAt(fila,0).toString();}
    if (tabla == 19){fila = tabla19.getSelectedRow(); ruta = modelo19.getValueAt(fila,0).toString();}
    if (tabla == 20){fila = tabla20.getSelectedRow(); ruta = modelo20.getValueAt(fila,0).toString();}
    if (tabla == 21){fila = tabla21.getSelectedRow(); ruta = modelo21.getValueAt(fila,0).toString();}
    if (tabla == 22){fila = tabla22.getSelectedRow(); ruta = modelo22.getValueAt(fila,0).toString();}
    if (tabla == 23){fila = tabla23.getSelectedRow(); ruta = modelo23.getValueAt(fila,0).toString();}
    if (tabla == 24){fila = tabla24.getSelectedRow(); ruta = modelo24.getValueAt(fila,0).toString();}
    if (tabla == 25){fila = tabla25.getSelectedRow(); ruta = modelo25.getValueAt(fila,0).toString();}
    if (tabla == 26){fila = tabla26.getSelectedRow(); ruta = modelo26.getValueAt(fila,0).toString();}
    if (tabla == 27){fila = tabla27.getSelectedRow(); ruta = modelo27.getValueAt(fila,0).toString();}
    if (tabla == 28){fila = tabla28.getSelectedRow(); ruta = modelo28.getValueAt(fila,0).toString();}
    if (tabla == 29){fila = tabla29.getSelectedRow(); ruta = modelo29.getValueAt(fila,0).toString();}
    if (tabla == 30){fila = tabla30.getSelectedRow(); ruta = modelo30.getValueAt(fila,0).toString();}
    // The event source is the same JTable as tablaN, and its model is modeloN, so this reads
    // column 1 of the same row that gave ruta.
    nemo = ((JTable)e.getSource()).getModel().getValueAt(fila,1).toString();
    // ruta and nemo are fields that the next click or Enter overwrites, so the worker thread uses
    // these final copies of this event's values.
    final String rutaSel = ruta; final String nemoSel = nemo;

// The ficha is built on a new thread so the key handler returns at once. The start of the
// progress bar and then the swap of the ficha tab are queued onto the event thread with
// invokeLater, in that order.
Runnable miRunnable = new Runnable(){
    @Override
    public void run(){

        // Queued first, so on the event thread the bar starts before the tab swap queued below
        // runs. A failure starting the bar is only printed and does not stop the load.
        SwingUtilities.invokeLater(new Runnable(){
        @Override
        public void run(){
            try{barra.iniciar(titBarra+nemoSel);}catch(Exception e){System.out.println(e);}
        }
        });

try{
    // Set as a JVM-wide system property on the worker thread just before the ficha is built. It
    // holds whichever nemo was set last by any load.
    System.setProperty("nemo.accion",nemoSel);
    // Built on the worker thread, not the event thread. If construction throws, the catch passes
    // the exception to avisarError and the tabs are left unchanged.
    final DefFichas ficha = new DefFichas(rutaSel);
        SwingUtilities.invokeLater(new Runnable(){
        @Override
        public void run(){
    // Drops the previous ficha at index 1 so the new one takes that slot. With only the Simbolos
    // tab present, nothing is removed.
    if (TabPrincipal.getTabCount()>1){
      TabPrincipal.removeTabAt(1);
    }
    // add with a title appends the ficha as the last tab, which is index 1 once any old ficha is
    // gone.
    TabPrincipal.add("Fichas"    , ficha);
    TabPrincipal.setSelectedIndex(1);
    // Cancelled only after the new tab is selected, so the bar stays up for the whole build and
    // swap.
    barra.Cancelar();
        }
        });
}catch(Exception e){avisarError(e);}
}

};

// Nothing joins or tracks this thread. Two quick Enter presses run two loads, and the ficha whose
// swap runs last is the one left in tab 1.
Thread hilo = new Thread(miRunnable);
hilo.start();


}

public void TablaAccion_mousePressed(MouseEvent e) {
if (e.isPopupTrigger()){
}
}

public void TablaAccion_mouseReleased(MouseEvent e) {
if (e.isPopupTrigger()){
}
}

/**
 * Opens the ficha for the row under the click in table number tabla. Unlike the Enter path it
 * takes the row from the click point rather than the selection, and reads both ruta and nemo from
 * modeloN.
 */
public void TablaAccion_mouseClicked(MouseEvent e,int tabla) {

  e.getPoint();
  int fila = 0; int columna = 0;

  // rowAtPoint maps the click to a view row, used as the model row since no sorter is set.
  // Example: clicking the second row of tabla2 gives fila 1, ruta from modelo2 row 1 column 0 and
  // nemo from row 1 column 1.
  if (tabla == 1){fila = tabla1.rowAtPoint(e.getPoint());columna = tabla1.columnAtPoint(e.getPoint()); ruta = modelo1.getValueAt(fila,0).toString();nemo=modelo1.getValueAt(fila,1).toString();}
  if (tabla == 2){fila = tabla2.rowAtPoint(e.getPoint());columna = tabla2.columnAtPoint(e.getPoint()); ruta = modelo2.getValueAt(fila,0).toString();nemo=modelo2.getValueAt(fila,1).toString();}
  if (tabla == 3){fila = tabla3.rowAtPoint(e.getPoint());columna = tabla3.columnAtPoint(e.getPoint()); ruta = modelo3.getValueAt(fila,0).toString();nemo=modelo3.getValueAt(fila,1).toString();}
  if (tabla == 4){fila = tabla4.rowAtPoint(e.getPoint());columna = tabla4.columnAtPoint(e.getPoint()); ruta = modelo4.getValueAt(fila,0).toString();nemo=modelo4.getValueAt(fila,1).toString();}
  if (tabla == 5){fila = tabla5.rowAtPoint(e.getPoint());columna = tabla5.columnAtPoint(e.getPoint()); ruta = modelo5.getValueAt(fila,0).toString();nemo=modelo5.getValueAt(fila,1).toString();}
  if (tabla == 6){fila = tabla6.rowAtPoint(e.getPoint());columna = tabla6.columnAtPoint(e.getPoint()); ruta = modelo6.getValueAt(fila,0).toString();nemo=modelo6.getValueAt(fila,1).toString();}
  if (tabla == 7){fila = tabla7.rowAtPoint(e.getPoint());columna = tabla7.columnAtPoint(e.getPoint()); ruta = modelo7.getValueAt(fila,0).toString();nemo=modelo7.getValueAt(fila,1).toString();}
  if (tabla == 8){fila = tabla8.rowAtPoint(e.getPoint());columna = tabla8.columnAtPoint(e.getPoint()); ruta = modelo8.getValueAt(fila,0).toString();nemo=modelo8.getValueAt(fila,1).toString();}
  if (tabla == 9){fila = tabla9.rowAtPoint(e.getPoint());columna = tabla9.columnAtPoint(e.getPoint()); ruta = modelo9.getValueAt(fila,0).toString();nemo=modelo9.getValueAt(fila,1).toString();}
  if (tabla == 10){fila = tabla10.rowAtPoint(e.getPoint());columna = tabla10.columnAtPoint(e.getPoint()); ruta = modelo10.getValueAt(fila,0).toString();nemo=modelo10.getValueAt(fila,1).toString();}
  if (tabla == 11){fila = tabla11.rowAtPoint(e.getPoint());columna = tabla11.columnAtPoint(e.getPoint()); ruta = modelo11.getValueAt(fila,0).toString();nemo=modelo11.getValueAt(fila,1).toString();}
  if (tabla == 12){fila = tabla12.rowAtPoint(e.getPoint());columna = tabla12.columnAtPoint(e.getPoint()); ruta = modelo12.getValueAt(fila,0).toString();nemo=modelo12.getValueAt(fila,1).toString();}
  if (tabla == 13){fila = tabla13.rowAtPoint(e.getPoint());columna = tabla13.columnAtPoint(e.getPoint()); ruta = modelo13.getValueAt(fila,0).toString();nemo=modelo13.getValueAt(fila,1).toString();}
  if (tabla == 14){fila = tabla14.rowAtPoint(e.getPoint());columna = tabla14.columnAtPoint(e.getPoint()); ruta = modelo14.getValueAt(fila,0).toString();nemo=modelo14.getValueAt(fila,1).toString();}
  if (tabla == 15){fila = tabla15.rowAtPoint(e.getPoint());columna = tabla15.columnAtPoint(e.getPoint()); ruta = modelo15.getValueAt(fila,0).toString();nemo=modelo15.getValueAt(fila,1).toString();}
  if (tabla == 16){fila = tabla16.rowAtPoint(e.getPoint());columna = tabla16.columnAtPoint(e.getPoint()); ruta = modelo16.getValueAt(fila,0).toString();nemo=modelo16.getValueAt(fila,1).toString();}
  if (tabla == 17){fila = tabla17.rowAtPoint(e.getPoint());columna = tabla17.columnAtPoint(e.getPoint()); ruta = modelo17.getValueAt(fila,0).toString();nemo=modelo17.getValueAt(fila,1).toString();}
  if (tabla == 18){fila = tabla18.rowAtPoint(e.getPoint());columna = tabla18.columnAtPoint(e.getPoint()); ruta = modelo18.getValueAt(fila,0).toString();nemo=modelo18.getValueAt(fila,1).toString();}
  if (tabla == 19){fila = tabla19.rowAtPoint(e.getPoint());columna = tabla19.columnAtPoint(e.getPoint()); ruta = modelo19.getValueAt(fila,0).toString();nemo=modelo19.getValueAt(fila,1).toString();}
  if (tabla == 20){fila = tabla20.rowAtPoint(e.getPoint());columna = tabla20.columnAtPoint(e.getPoint()); ruta = modelo20.getValueAt(fila,0).toString();nemo=modelo20.getValueAt(fila,1).toString();}
  if (tabla == 21){fila = tabla21.rowAtPoint(e.getPoint());columna = tabla21.columnAtPoint(e.getPoint()); ruta = modelo21.getValueAt(fila,0).toString();nemo=modelo21.getValueAt(fila,1).toString();}
  if (tabla == 22){fila = tabla22.rowAtPoint(e.getPoint());columna = tabla22.columnAtPoint(e.getPoint()); ruta = modelo22.getValueAt(fila,0).toString();nemo=modelo22.getValueAt(fila,1).toString();}
  if (tabla == 23){fila = tabla23.rowAtPoint(e.getPoint());columna = tabla23.columnAtPoint(e.getPoint()); ruta = modelo23.getValueAt(fila,0).toString();nemo=modelo23.getValueAt(fila,1).toString();}
  if (tabla == 24){fila = tabla24.rowAtPoint(e.getPoint());columna = tabla24.columnAtPoint(e.getPoint()); ruta = modelo24.getValueAt(fila,0).toString();nemo=modelo24.getValueAt(fila,1).toString();}
  if (tabla == 25){fila = tabla25.rowAtPoint(e.getPoint());columna = tabla25.columnAtPoint(e.getPoint()); ruta = modelo25.getValueAt(fila,0).toString();nemo=modelo25.getValueAt(fila,1).toString();}
  if (tabla == 26){fila = tabla26.rowAtPoint(e.getPoint());columna = tabla26.columnAtPoint(e.getPoint()); ruta = modelo26.getValueAt(fila,0).toString();nemo=modelo26.getValueAt(fila,1).toString();}
  if (tabla == 27){fila = tabla27.rowAtPoint(e.getPoint());columna = tabla27.columnAtPoint(e.getPoint()); ruta = modelo27.getValueAt(fila,0).toString();nemo=modelo27.getValueAt(fila,1).toString();}
  if (tabla == 28){fila = tabla28.rowAtPoint(e.getPoint());columna = tabla28.columnAtPoint(e.getPoint()); ruta = modelo28.getValueAt(fila,0).toString();nemo=modelo28.getValueAt(fila,1).toString();}
  if (tabla == 29){fila = tabla29.rowAtPoint(e.getPoint());columna = tabla29.columnAtPoint(e.getPoint()); ruta = modelo29.getValueAt(fila,0).toString();nemo=modelo29.getValueAt(fila,1).toString();}
  if (tabla == 30){fila = tabla30.rowAtPoint(e.getPoint());columna = tabla30.columnAtPoint(e.getPoint()); ruta = modelo30.getValueAt(fila,0).toString();nemo=modelo30.getValueAt(fila,1).toString();}
  // Copied for the same reason as in the Enter handler: the worker thread must not see a later
  // event's ruta or nemo.
  final String rutaSel = ruta; final String nemoSel = nemo;

Runnable miRunnable = new Runnable(){
    @Override
    public void run(){

        // The bar start is queued before the tab swap, so it runs first on the event thread.
        SwingUtilities.invokeLater(new Runnable(){
        @Override
        public void run(){
            try{barra.iniciar(titBarra+nemoSel);}catch(Exception e){System.out.println(e);}
        }
        });

try{
    // Same JVM-wide property as in the Enter path, set right before this ficha is built.
    System.setProperty("nemo.accion",nemoSel);
    // If the build throws, the outer catch reports it and the tabs stay as they were.
    final DefFichas ficha = new DefFichas(rutaSel);
        SwingUtilities.invokeLater(new Runnable(){
        @Override
        public void run(){
// This inner try catches failures that happen on the event thread during the swap, such as the
// cast below, and reports them through avisarError.
try{
    if (TabPrincipal.getTabCount()>1){
    // getComponent(1) is taken as the ficha now in tab 1. It is disabled before it is removed, and
    // JComponent.setEnabled fires an enabled property change to any listener on it.
    JPanel pane = (JPanel) TabPrincipal.getComponent(1);
    pane.setEnabled(false);
    TabPrincipal.removeTabAt(1);
    pane = null;
    }
    // The new ficha becomes tab 1 and is selected, then the bar is cancelled.
    TabPrincipal.add("Fichas"    , ficha);
    TabPrincipal.setSelectedIndex(1);
    barra.Cancelar();
}catch(Exception e){avisarError(e);}
        }
        });
}catch(Exception e){avisarError(e);}
}
};

// Each click builds its ficha on its own thread and queues the remove-then-add sequence above on
// the event thread.
Thread hilo = new Thread(miRunnable);
hilo.start();

}

/**
 * Closes the progress bar and tells the user that the ficha could not be opened.
 */
void avisarError(final Exception e){
// Printed on the calling thread. avisarError is called both from the worker threads and from the
// event thread.
System.out.println(e);
// The bar and the dialog are handled on the event thread, whichever thread called. A failure
// cancelling the bar is printed, and the dialog is still shown.
SwingUtilities.invokeLater(new Runnable(){
    @Override
    public void run(){
        try{barra.Cancelar();}catch(Exception ex){System.out.println(ex);}
        // The message ends with the exception's toString, which is its class name followed by its
        // message.
        JOptionPane.showMessageDialog(AccionPeru.this, "No se pudo abrir la ficha: " + e);
    }
});

}

/**
 * Builds the whole panel through jbInit. Any exception is only printed, so a failure in the XML
 * lookup or parsing leaves the panel holding whatever was built up to that point.
 */
public AccionPeru() {
  try {
    jbInit();
  }catch(Exception e) {System.out.println(e);}
}

/**
 * Inicializacion de componente
 */
private void jbInit() {
//Ubicar nodo del xml
name        = bus.ObtenerNom(this.getClass());
barra       = new Barra();
// Each child of this root becomes one titled group of the list. If no root is found, the call on
// it throws and jbInit ends in the constructor's catch.
Element raiz = bus.getXml(name);
List letras = raiz.getChildren();
// x is the 1-based group number. It selects which tablaN, modeloN and itsRowN slot the group
// fills, and it is given to that table's listeners.
int x=1;

Iterator i = letras.iterator();

while(i.hasNext()){
Element e = (Element)i.next();
//obtener todos los tags del subnodo en cuestion
List tit =  e.getChildren("nem");
// Only child elements named nem become rows; other children of the group are ignored.
Iterator t = tit.iterator();
//recupera los tags del subnodos para llenar la tabla
titulo = e.getName();
// One row per nem element, with three columns matching cab. A group with no nem elements gives an
// empty table.
resul = new String[tit.size()][3];

int c=0;
while(t.hasNext()){
Element lista = (Element) t.next();
// A nem element lacking the ruta or det attribute makes JDOM's getAttribute return null, and
// getValue then throws, which stops jbInit.
resul[c][0] = lista.getAttribute("ruta").getValue();
// The element text is the nemo shown in column 1 and passed on when the row is opened.
resul[c][1] = lista.getText();
resul[c][2] = lista.getAttribute("det").getValue();
c++;
}

panel = new JPanel();
// The group element's name is the title of the panel.
panel.setBorder(new TitledBorder(titulo));
panel.getFont().deriveFont(Font.BOLD);


// Each group fills the slot whose number equals x. Only x from 1 to 30 has a branch, so a 31st or
// later group gets a panel that is never added to principal and does not appear.
if (x == 1){
modelo1 = new DefaultTableModel(resul, cab);
tabla1 = new JTable(modelo1);
// The mouse, key and motion listeners all carry 1, tying this table to tabla1, modelo1 and itsRow1
// in the handlers and the renderer.
tabla1.addMouseListener(new AccionjTPmAdapter(this,1));
tabla1.addKeyListener(new TablaAccionKeyAdapter(1));
tabla1.addMouseMotionListener(new MouseMotion1(1));
// caractTablas expects the three columns from cab: it hides column 0 and sizes the other two.
caractTablas(tabla1);
// The table goes into the group panel without a scroll pane, so it shows at its full row height
// and has no header.
panel.add(tabla1);
// principal.add sits inside the branch, which is why a group without a slot is not shown.
principal.add(panel);
tabla1.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 2){
modelo2 = new DefaultTableModel(resul, cab);
tabla2 = new JTable(modelo2);
tabla2.addMouseListener(new AccionjTPmAdapter(this,2));
tabla2.addKeyListener(new TablaAccionKeyAdapter(2));
tabla2.addMouseMotionListener(new MouseMotion1(2));
caractTablas(tabla2);
panel.add(tabla2);
principal.add(panel);
tabla2.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 3){
modelo3 = new DefaultTableModel(resul, cab);
tabla3 = new JTable(modelo3);
tabla3.addMouseListener(new AccionjTPmAdapter(this,3));
tabla3.addKeyListener(new TablaAccionKeyAdapter(3));
tabla3.addMouseMotionListener(new MouseMotion1(3));
caractTablas(tabla3);
panel.add(tabla3);
principal.add(panel);
tabla3.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 4){
modelo4 = new DefaultTableModel(resul, cab);
tabla4 = new JTable(modelo4);
tabla4.addMouseListener(new AccionjTPmAdapter(this,4));
tabla4.addKeyListener(new TablaAccionKeyAdapter(4));
tabla4.addMouseMotionListener(new MouseMotion1(4));
caractTablas(tabla4);
panel.add(tabla4);
principal.add(panel);
tabla4.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 5){
modelo5 = new DefaultTableModel(resul, cab);
tabla5 = new JTable(modelo5);
tabla5.addMouseListener(new AccionjTPmAdapter(this,5));
tabla5.addKeyListener(new TablaAccionKeyAdapter(5));
tabla5.addMouseMotionListener(new MouseMotion1(5));
caractTablas(tabla5);
panel.add(tabla5);
principal.add(panel);
tabla5.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 6){
modelo6 = new DefaultTableModel(resul, cab);
tabla6 = new JTable(modelo6);
tabla6.addMouseListener(new AccionjTPmAdapter(this,6));
tabla6.addKeyListener(new TablaAccionKeyAdapter(6));
tabla6.addMouseMotionListener(new MouseMotion1(6));
caractTablas(tabla6);
panel.add(tabla6);
principal.add(panel);
tabla6.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 7){
modelo7 = new DefaultTableModel(resul, cab);
tabla7 = new JTable(modelo7);
tabla7.addMouseListener(new AccionjTPmAdapter(this,7));
tabla7.addKeyListener(new TablaAccionKeyAdapter(7));
tabla7.addMouseMotionListener(new MouseMotion1(7));
caractTablas(tabla7);
panel.add(tabla7);
principal.add(panel);
tabla7.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 8){
modelo8 = new DefaultTableModel(resul, cab);
tabla8 = new JTable(modelo8);
tabla8.addMouseListener(new AccionjTPmAdapter(this,8));
tabla8.addKeyListener(new TablaAccionKeyAdapter(8));
tabla8.addMouseMotionListener(new MouseMotion1(8));
caractTablas(tabla8);
panel.add(tabla8);
principal.add(panel);
tabla8.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 9){
modelo9 = new DefaultTableModel(resul, cab);
tabla9 = new JTable(modelo9);
tabla9.addMouseListener(new AccionjTPmAdapter(this,9));
tabla9.addKeyListener(new TablaAccionKeyAdapter(9));
tabla9.addMouseMotionListener(new MouseMotion1(9));
caractTablas(tabla9);
panel.add(tabla9);
principal.add(panel);
tabla9.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 10){
modelo10 = new DefaultTableModel(resul, cab);
tabla10 = new JTable(modelo10);
tabla10.addMouseListener(new AccionjTPmAdapter(this,10));
tabla10.addKeyListener(new TablaAccionKeyAdapter(10));
tabla10.addMouseMotionListener(new MouseMotion1(10));
caractTablas(tabla10);
panel.add(tabla10);
principal.add(panel);
tabla10.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 11){
modelo11 = new DefaultTableModel(resul, cab);
tabla11 = new JTable(modelo11);
tabla11.addMouseListener(new AccionjTPmAdapter(this,11));
tabla11.addKeyListener(new TablaAccionKeyAdapter(11));
tabla11.addMouseMotionListener(new MouseMotion1(11));
caractTablas(tabla11);
panel.add(tabla11);
principal.add(panel);
tabla11.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 12){
modelo12 = new DefaultTableModel(resul, cab);
tabla12 = new JTable(modelo12);
tabla12.addMouseListener(new AccionjTPmAdapter(this,12));
tabla12.addKeyListener(new TablaAccionKeyAdapter(12));
tabla12.addMouseMotionListener(new MouseMotion1(12));
caractTablas(tabla12);
panel.add(tabla12);
principal.add(panel);
tabla12.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 13){
modelo13 = new DefaultTableModel(resul, cab);
tabla13 = new JTable(modelo13);
tabla13.addMouseListener(new AccionjTPmAdapter(this,13));
tabla13.addKeyListener(new TablaAccionKeyAdapter(13));
tabla13.addMouseMotionListener(new MouseMotion1(13));
caractTablas(tabla13);
panel.add(tabla13);
principal.add(panel);
tabla13.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 14){
modelo14 = new DefaultTableModel(resul, cab);
tabla14 = new JTable(modelo14);
tabla14.addMouseListener(new AccionjTPmAdapter(this,14));
tabla14.addKeyListener(new TablaAccionKeyAdapter(14));
tabla14.addMouseMotionListener(new MouseMotion1(14));
caractTablas(tabla14);
panel.add(tabla14);
principal.add(panel);
tabla14.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 15){
modelo15 = new DefaultTableModel(resul, cab);
tabla15 = new JTable(modelo15);
tabla15.addMouseListener(new AccionjTPmAdapter(this,15));
tabla15.addKeyListener(new TablaAccionKeyAdapter(15));
tabla15.addMouseMotionListener(new MouseMotion1(15));
caractTablas(tabla15);
panel.add(tabla15);
principal.add(panel);
tabla15.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 16){
modelo16 = new DefaultTableModel(resul, cab);
tabla16 = new JTable(modelo16);
tabla16.addMouseListener(new AccionjTPmAdapter(this,16));
tabla16.addKeyListener(new TablaAccionKeyAdapter(16));
tabla16.addMouseMotionListener(new MouseMotion1(16));
caractTablas(tabla16);
panel.add(tabla16);
principal.add(panel);
tabla16.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 17){
modelo17 = new DefaultTableModel(resul, cab);
tabla17 = new JTable(modelo17);
tabla17.addMouseListener(new AccionjTPmAdapter(this,17));
tabla17.addKeyListener(new TablaAccionKeyAdapter(17));
tabla17.addMouseMotionListener(new MouseMotion1(17));
caractTablas(tabla17);
panel.add(tabla17);
principal.add(panel);
tabla17.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 18){
modelo18 = new DefaultTableModel(resul, cab);
tabla18 = new JTable(modelo18);
tabla18.addMouseListener(new AccionjTPmAdapter(this,18));
tabla18.addKeyListener(new TablaAccionKeyAdapter(18));
tabla18.addMouseMotionListener(new MouseMotion1(18));
caractTablas(tabla18);
panel.add(tabla18);
principal.add(panel);
tabla18.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 19){
modelo19 = new DefaultTableModel(resul, cab);
tabla19 = new JTable(modelo19);
tabla19.addMouseListener(new AccionjTPmAdapter(this,19));
tabla19.addKeyListener(new TablaAccionKeyAdapter(19));
tabla19.addMouseMotionListener(new MouseMotion1(19));
caractTablas(tabla19);
panel.add(tabla19);
principal.add(panel);
tabla19.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 20){
modelo20 = new DefaultTableModel(resul, cab);
tabla20 = new JTable(modelo20);
tabla20.addMouseListener(new AccionjTPmAdapter(this,20));
tabla20.addKeyListener(new TablaAccionKeyAdapter(20));
tabla20.addMouseMotionListener(new MouseMotion1(20));
caractTablas(tabla20);
panel.add(tabla20);
principal.add(panel);
tabla20.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 21){
modelo21 = new DefaultTableModel(resul, cab);
tabla21 = new JTable(modelo21);
tabla21.addMouseListener(new AccionjTPmAdapter(this,21));
tabla21.addKeyListener(new TablaAccionKeyAdapter(21));
tabla21.addMouseMotionListener(new MouseMotion1(21));
caractTablas(tabla21);
panel.add(tabla21);
principal.add(panel);
tabla21.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 22){
modelo22 = new DefaultTableModel(resul, cab);
tabla22 = new JTable(modelo22);
tabla22.addMouseListener(new AccionjTPmAdapter(this,22));
tabla22.addKeyListener(new TablaAccionKeyAdapter(22));
tabla22.addMouseMotionListener(new MouseMotion1(22));
caractTablas(tabla22);
panel.add(tabla22);
principal.add(panel);
tabla22.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 23){
modelo23 = new DefaultTableModel(resul, cab);
tabla23 = new JTable(modelo23);
tabla23.addMouseListener(new AccionjTPmAdapter(this,23));
tabla23.addKeyListener(new TablaAccionKeyAdapter(23));
tabla23.addMouseMotionListener(new MouseMotion1(23));
caractTablas(tabla23);
panel.add(tabla23);
principal.add(panel);
tabla23.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 24){
modelo24 = new DefaultTableModel(resul, cab);
tabla24 = new JTable(modelo24);
tabla24.addMouseListener(new AccionjTPmAdapter(this,24));
tabla24.addKeyListener(new TablaAccionKeyAdapter(24));
tabla24.addMouseMotionListener(new MouseMotion1(24));
caractTablas(tabla24);
panel.add(tabla24);
principal.add(panel);
tabla24.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 25){
modelo25 = new DefaultTableModel(resul, cab);
tabla25 = new JTable(modelo25);
tabla25.addMouseListener(new AccionjTPmAdapter(this,25));
tabla25.addKeyListener(new TablaAccionKeyAdapter(25));
tabla25.addMouseMotionListener(new MouseMotion1(25));
caractTablas(tabla25);
panel.add(tabla25);
principal.add(panel);
tabla25.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 26){
modelo26 = new DefaultTableModel(resul, cab);
tabla26 = new JTable(modelo26);
tabla26.addMouseListener(new AccionjTPmAdapter(this,26));
tabla26.addKeyListener(new TablaAccionKeyAdapter(26));
tabla26.addMouseMotionListener(new MouseMotion1(26));
caractTablas(tabla26);
panel.add(tabla26);
principal.add(panel);
tabla26.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 27){
modelo27 = new DefaultTableModel(resul, cab);
tabla27 = new JTable(modelo27);
tabla27.addMouseListener(new AccionjTPmAdapter(this,27));
tabla27.addKeyListener(new TablaAccionKeyAdapter(27));
tabla27.addMouseMotionListener(new MouseMotion1(27));
caractTablas(tabla27);
panel.add(tabla27);
principal.add(panel);
tabla27.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 28){
modelo28 = new DefaultTableModel(resul, cab);
tabla28 = new JTable(modelo28);
tabla28.addMouseListener(new AccionjTPmAdapter(this,28));
tabla28.addKeyListener(new TablaAccionKeyAdapter(28));
tabla28.addMouseMotionListener(new MouseMotion1(28));
caractTablas(tabla28);
panel.add(tabla28);
principal.add(panel);
tabla28.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

if (x == 29){
modelo29 = new DefaultTableModel(resul, cab);
tabla29 = new JTable(modelo29);
tabla29.addMouseListener(new AccionjTPmAdapter(this,29));
tabla29.addKeyListener(new TablaAccionKeyAdapter(29));
tabla29.addMouseMotionListener(new MouseMotion1(29));
caractTablas(tabla29);
panel.add(tabla29);
principal.add(panel);
tabla29.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

// Last slot; tabla30 is the highest table number the handlers and the renderer know.
if (x == 30){
modelo30 = new DefaultTableModel(resul, cab);
tabla30 = new JTable(modelo30);
tabla30.addMouseListener(new AccionjTPmAdapter(this,30));
tabla30.addKeyListener(new TablaAccionKeyAdapter(30));
tabla30.addMouseMotionListener(new MouseMotion1(30));
caractTablas(tabla30);
panel.add(tabla30);
principal.add(panel);
tabla30.setCursor(new Cursor(Cursor.HAND_CURSOR));
}

// Next group, next slot number.
x++;
}

// Stacks the group panels top to bottom. Setting it after they were added works because BoxLayout
// needs no per-component constraints.
principal.setLayout( new BoxLayout (principal, BoxLayout.Y_AXIS));
// Tab 0. The load handlers only remove index 1, so this tab stays.
TabPrincipal.addTab("Simbolos", jsp);
add(TabPrincipal);
// A default GridLayout puts every component in one row, so TabPrincipal, the only child, fills
// this panel.
setLayout(new GridLayout());
// pcl is a field whose initializer ran before the constructor body, so it is already set when it
// is registered here.
addPropertyChangeListener(pcl);

}

/**
 * Reacts to every property change fired by this panel, not only enabled. Whenever the panel is
 * found disabled, each component inside TabPrincipal is disabled too; nothing here enables them
 * again.
 */
PropertyChangeListener pcl = new PropertyChangeListener(){
      @Override
      public void propertyChange(PropertyChangeEvent evt){
      // The source is this AccionPeru, which is a JPanel, since this panel is the one pcl is
      // registered on.
      JPanel jp = (JPanel)evt.getSource();
      
      if (!jp.isEnabled()){
            // Disables the Simbolos scroll pane and, when present, the open ficha.
            for(int i=0;i<TabPrincipal.getComponentCount();i++){
                TabPrincipal.getComponent(i).setEnabled(false);
            }
      }
    }
};

/**
 * Tracks the hovered row of one table, numbered like the other listeners; dragging is ignored.
 */
class MouseMotion1 implements MouseMotionListener {
   int numTab;

    public MouseMotion1(int tabla){
    numTab = tabla;
    }

    @Override
    public void mouseDragged(MouseEvent e){}

    @Override
    public void mouseMoved(MouseEvent e) {

      JTable aTable = (JTable)e.getSource();

      // Stores the row under the pointer, or -1 when it is off the rows, in the numbered field.
      // Example: moving over the third row of tabla5 sets itsRow5 to 2.
      if (numTab == 1)itsRow1= aTable.rowAtPoint(e.getPoint());
      if (numTab == 2)itsRow2= aTable.rowAtPoint(e.getPoint());
      if (numTab == 3)itsRow3= aTable.rowAtPoint(e.getPoint());
      if (numTab == 4)itsRow4= aTable.rowAtPoint(e.getPoint());
      if (numTab == 5)itsRow5= aTable.rowAtPoint(e.getPoint());
      if (numTab == 6)itsRow6= aTable.rowAtPoint(e.getPoint());
      if (numTab == 7)itsRow7= aTable.rowAtPoint(e.getPoint());
      if (numTab == 8)itsRow8= aTable.rowAtPoint(e.getPoint());
      if (numTab == 9)itsRow9= aTable.rowAtPoint(e.getPoint());
      if (numTab == 10)itsRow10= aTable.rowAtPoint(e.getPoint());
      if (numTab == 11)itsRow11= aTable.rowAtPoint(e.getPoint());
      if (numTab == 12)itsRow12= aTable.rowAtPoint(e.getPoint());
      if (numTab == 13)itsRow13= aTable.rowAtPoint(e.getPoint());
      if (numTab == 14)itsRow14= aTable.rowAtPoint(e.getPoint());
      if (numTab == 15)itsRow15= aTable.rowAtPoint(e.getPoint());
      if (numTab == 16)itsRow16= aTable.rowAtPoint(e.getPoint());
      if (numTab == 17)itsRow17= aTable.rowAtPoint(e.getPoint());
      if (numTab == 18)itsRow18= aTable.rowAtPoint(e.getPoint());
      if (numTab == 19)itsRow19= aTable.rowAtPoint(e.getPoint());
      if (numTab == 20)itsRow20= aTable.rowAtPoint(e.getPoint());
      if (numTab == 21)itsRow21= aTable.rowAtPoint(e.getPoint());
      if (numTab == 22)itsRow22= aTable.rowAtPoint(e.getPoint());
      if (numTab == 23)itsRow23= aTable.rowAtPoint(e.getPoint());
      if (numTab == 24)itsRow24= aTable.rowAtPoint(e.getPoint());
      if (numTab == 25)itsRow25= aTable.rowAtPoint(e.getPoint());
      if (numTab == 26)itsRow26= aTable.rowAtPoint(e.getPoint());
      if (numTab == 27)itsRow27= aTable.rowAtPoint(e.getPoint());
      if (numTab == 28)itsRow28= aTable.rowAtPoint(e.getPoint());
      if (numTab == 29)itsRow29= aTable.rowAtPoint(e.getPoint());
      if (numTab == 30)itsRow30= aTable.rowAtPoint(e.getPoint());

      // The whole table is repainted on every move so the row that was highlighted before is
      // painted white as well.
      aTable.repaint();

    }


}

/**
 * Applies column widths, colours, fonts and the hover renderer to one of the numbered tables. It
 * needs at least three columns, as column 2 is read.
 */
public void caractTablas(JTable tabla){

    TableColumn column = null;
    // Column 0 keeps the ruta in the model for the handlers. Zero minimum, maximum and preferred
    // width, with resizing off, keeps it invisible.
    column = tabla.getColumnModel().getColumn(0);
    //ocultar columna con la ruta
    column.setMaxWidth(0);
    column.setMinWidth(0);
    column.setPreferredWidth(0);
    column.setResizable(false);

    column = tabla.getColumnModel().getColumn(1);
    // Widths for the nemo column (150) and the description column (430).
    column.setPreferredWidth(150);
    column = tabla.getColumnModel().getColumn(2);
    column.setPreferredWidth(430);

    
tabla.setGridColor(Color.white);
    
tabla.setBackground(Color.white);
// The selection colours equal the normal ones, so a selected row looks like any other; the
// renderer's hover colour is the only highlight.
tabla.setSelectionForeground(Color.black);
tabla.setSelectionBackground(Color.white);
tabla.setForeground(Color.black);

tabla.setFont(new Font("Dialog", Font.PLAIN, 11));

// One plain renderer per table does the base work. The anonymous renderer below delegates to it,
// then adjusts colours and fonts.
TableCellRenderer render = new DefaultTableCellRenderer();
// Bold variant of the 11-point table font, used for column 1.
final Font boldFont = tabla.getFont().deriveFont(Font.BOLD);

tabla.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
@Override
public Component getTableCellRendererComponent(
    JTable table, Object value,
    boolean isSelected, boolean hasFocus,
    int row, int column) {

// DefaultTableCellRenderer sets the font back to the table's font on each call, so the bold or
// 12-point font set below does not carry over to the next cell.
Component comp = render.getTableCellRendererComponent(
        table, value, isSelected,
        hasFocus, row, column);
// Column 1 (the nemo) is bold unless its row is hovered, where the 12-point plain font below
// replaces it.
if (column == 1 ) comp.setFont(boldFont);

// Only the branch whose tablaN is the table being painted applies. The hovered row gets a blue
// background with white 12-point text, and every other row gets white with black text, which also
// covers the selection colours. Example: with itsRow1 = 0 the first row of tabla1 is blue and the
// rest are white.
if (table == tabla1){
if (row == itsRow1){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla2){
if (row == itsRow2){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla3){
if (row == itsRow3){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla4){
if (row == itsRow4){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla5){
if (row == itsRow5){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla6){
if (row == itsRow6){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla7){
if (row == itsRow7){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla8){
if (row == itsRow8){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla9){
if (row == itsRow9){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla10){
if (row == itsRow10){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla11){
if (row == itsRow11){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla12){
if (row == itsRow12){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla13){
if (row == itsRow13){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla14){
if (row == itsRow14){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla15){
if (row == itsRow15){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla16){
if (row == itsRow16){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla17){
if (row == itsRow17){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla18){
if (row == itsRow18){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla19){
if (row == itsRow19){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla20){
if (row == itsRow20){
    comp.setBackground(new Color(65,105,225));
    comp.setForeground(Color.white);
    comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    }
else {
    comp.setBackground(Color.white);
    comp.setForeground(Color.black);
    }
}
if (table == tabla21){
            if (row == itsRow21){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla22){
            if (row == itsRow22){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla23){
            if (row == itsRow23){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla24){
            if (row == itsRow24){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla25){
            if (row == itsRow25){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla26){
            if (row == itsRow26){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla27){
            if (row == itsRow27){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla28){
            if (row == itsRow28){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla29){
            if (row == itsRow29){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
            if (table == tabla30){
            if (row == itsRow30){
                comp.setBackground(new Color(65,105,225));
                comp.setForeground(Color.white);
                comp.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
                }
            else {
                comp.setBackground(Color.white);
                comp.setForeground(Color.black);
                }
            }
// The delegate renderer is the component returned for every cell, reconfigured on each call.
return comp;
            }
        });
    }

}
