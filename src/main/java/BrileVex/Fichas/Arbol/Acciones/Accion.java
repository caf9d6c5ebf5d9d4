/*
 * Builds a panel that lists entries read from an XML document, one titled table per top-level
 * group, and opens the entry chosen with a click or the Enter key as a sheet in a second tab.
 * jbInit reads the groups through BuscarXml and fills up to thirty numbered table/model pairs. It
 * wires each table with mouse, motion and key listeners that carry that table's number, so the
 * handlers can pick the matching pair from their if-chains. The itsRowN fields hold hover state:
 * the motion and exit listeners write them and the renderer installed by caractTablas reads them.
 * Clicks and Enter both end in abrirFicha, which builds a DefFichas on a worker thread and swaps
 * it into tab index 1 on the event thread while the progress bar is shown.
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

public class Accion extends JPanel
{ 
  /**
   * The trailing space separates this title from the nemo appended to it in abrirFicha.
   */
  final String titBarra="Cargando ficha ";
  /**
   * Holds at most two tabs: index 0 is the scrolling "Simbolos" list added at the end of jbInit,
   * and index 1 is the sheet that abrirFicha replaces each time an entry is opened.
   */
  JTabbedPane TabPrincipal = new JTabbedPane();
  /**
   * Tables are numbered in the order their groups appear under the XML root. A table whose number
   * is above the group count is never created and stays null, and no listener ever carries that
   * number.
   */
  JTable tabla1;JTable tabla2;JTable tabla3;JTable tabla4;JTable tabla5;
  JTable tabla6;JTable tabla7;JTable tabla8;JTable tabla9;JTable tabla10;
  JTable tabla11;JTable tabla12;JTable tabla13;JTable tabla14;JTable tabla15;
  JTable tabla16;JTable tabla17;JTable tabla18;JTable tabla19;JTable tabla20;
  JTable tabla21;JTable tabla22;JTable tabla23;JTable tabla24;JTable tabla25;
  JTable tabla26;JTable tabla27;JTable tabla28;JTable tabla29;JTable tabla30;

  /**
   * The key for the XML lookup. jbInit derives it from this class through bus.ObtenerNom and
   * passes it to bus.getXml.
   */
  String name;
  BuscarXml bus = new BuscarXml();
  /**
   * titulo takes the current group's element name and becomes that panel's border title. cab gives
   * three empty column names, which never show, because each table is added straight to a panel
   * rather than to a scroll pane.
   */
  String titulo;String cab[]={"","",""};
  /**
   * The rows of the group being built, one per "nem" element, as [ruta attribute, element text,
   * det attribute]. jbInit allocates a fresh array for every group before it passes the array to a
   * new model.
   */
  String resul[][];

  List det;

  /**
   * principal receives one titled panel per group and is stacked vertically once jbInit sets its
   * BoxLayout. jsp scrolls it and becomes the "Simbolos" tab.
   */
  JPanel panel;JPanel principal=new JPanel();
  JScrollPane jsp=new JScrollPane(principal);
  /**
   * modeloN always pairs with tablaN. Column 0 holds the route that is passed to DefFichas, column
   * 1 holds the nemo and column 2 holds the det text.
   */
  DefaultTableModel modelo1;DefaultTableModel modelo2;DefaultTableModel modelo3;DefaultTableModel modelo4;DefaultTableModel modelo5;
  DefaultTableModel modelo6;DefaultTableModel modelo7;DefaultTableModel modelo8;DefaultTableModel modelo9;DefaultTableModel modelo10;
  DefaultTableModel modelo11;DefaultTableModel modelo12;DefaultTableModel modelo13;DefaultTableModel modelo14;DefaultTableModel modelo15;
  DefaultTableModel modelo16;DefaultTableModel modelo17;DefaultTableModel modelo18;DefaultTableModel modelo19;DefaultTableModel modelo20;
  DefaultTableModel modelo21;DefaultTableModel modelo22;DefaultTableModel modelo23;DefaultTableModel modelo24;DefaultTableModel modelo25;
  DefaultTableModel modelo26;DefaultTableModel modelo27;DefaultTableModel modelo28;DefaultTableModel modelo29;DefaultTableModel modelo30;
  /**
   * Forwards mouse events to the outer handlers. numTab must equal the number of the table this
   * adapter is attached to, because the click handler uses it to choose which tablaN/modeloN pair
   * to read.
   */
  class AccionjTPmAdapter extends MouseAdapter
  { public Accion adaptee;public int numTab;AccionjTPmAdapter(Accion adaptee,int tabla)
    { numTab=tabla; this.adaptee = adaptee; } 
	  /**
	   * Both popup checks lead to empty bodies, so presses and releases change nothing.
	   */
	  public void mousePressed(MouseEvent e)
     { adaptee.TablaAccion_mousePressed(e); }
	  public void mouseReleased(MouseEvent e)
     { adaptee.TablaAccion_mouseReleased(e); }
   	public void mouseClicked(MouseEvent e)
    { adaptee.TablaAccion_mouseClicked(e,numTab); }
   	/**
   	 * Leaving a table sets its hover row to -1. No rendered row has that index, so after the
   	 * repaint every row is drawn in plain white and black again.
   	 */
   	public void mouseExited(MouseEvent e)
    { JTable aTable=(JTable)e.getSource();
      if(numTab==1)itsRow1=-1; if(numTab==2)itsRow2=-1; if(numTab==3)itsRow3=-1; if(numTab==4)itsRow4=-1; if(numTab==5)itsRow5=-1;
      if(numTab==6)itsRow6=-1; if(numTab==7)itsRow7=-1; if(numTab==8)itsRow8=-1; if(numTab==9)itsRow9=-1; if(numTab==10)itsRow10=-1;
      if(numTab==11)itsRow11=-1; if(numTab==12)itsRow12=-1; if(numTab==13)itsRow13=-1; if(numTab==14)itsRow14=-1; if(numTab==15)itsRow15=-1;
      if(numTab==16)itsRow16=-1; if(numTab==17)itsRow17=-1; if(numTab==18)itsRow18=-1; if(numTab==19)itsRow19=-1; if(numTab==20)itsRow20=-1;
      if(numTab==21)itsRow21=-1; if(numTab==22)itsRow22=-1; if(numTab==23)itsRow23=-1; if(numTab==24)itsRow24=-1; if(numTab==25)itsRow25=-1;
      if(numTab==26)itsRow26=-1; if(numTab==27)itsRow27=-1; if(numTab==28)itsRow28=-1; if(numTab==29)itsRow29=-1; if(numTab==30)itsRow30=-1;
      aTable.repaint(); }
  }
  /**
   * Only the Enter key is handled. Every other key keeps JTable's default behaviour.
   */
  class TablaAccionKeyAdapter extends KeyAdapter
  { public int numTab;
    public TablaAccionKeyAdapter(int nt) {numTab=nt;}
    public void keyPressed(KeyEvent keyEvent)
    { if (keyEvent.getKeyCode()==KeyEvent.VK_ENTER)
      { TablaAccion_KeyPressed(keyEvent,numTab); } }
  }
  /**
   * Hover row of each table, or -1 for none. MouseMotion1 and mouseExited write these fields on
   * the event thread, and the renderer reads them while painting, so all access stays on one
   * thread.
   */
  int itsRow1=-1;int itsRow2=-1;int itsRow3=-1;int itsRow4=-1;int itsRow5=-1;
  int itsRow6=-1;int itsRow7=-1;int itsRow8=-1;int itsRow9=-1;int itsRow10=-1;
  int itsRow11=-1;int itsRow12=-1;int itsRow13=-1;int itsRow14=-1;int itsRow15=-1;
  int itsRow16=-1;int itsRow17=-1;int itsRow18=-1;int itsRow19=-1;int itsRow20=-1;
  int itsRow21=-1;int itsRow22=-1;int itsRow23=-1;int itsRow24=-1;int itsRow25=-1;
  int itsRow26=-1;int itsRow27=-1;int itsRow28=-1;int itsRow29=-1;int itsRow30=-1;
  /**
   * Tracks which row is under the pointer. rowAtPoint returns -1 when the pointer is below the
   * last row, which clears the highlight the same way leaving the table does.
   */
  class MouseMotion1 implements MouseMotionListener
  { int numTab;public MouseMotion1(int tabla) {numTab=tabla;}
    public void mouseDragged(MouseEvent e) {}
    public void mouseMoved(MouseEvent e)
    { JTable aTable=(JTable)e.getSource();
      if(numTab==1)itsRow1=aTable.rowAtPoint(e.getPoint()); if(numTab==2)itsRow2=aTable.rowAtPoint(e.getPoint()); if(numTab==3)itsRow3=aTable.rowAtPoint(e.getPoint()); if(numTab==4)itsRow4=aTable.rowAtPoint(e.getPoint()); if(numTab==5)itsRow5=aTable.rowAtPoint(e.getPoint());
      if(numTab==6)itsRow6=aTable.rowAtPoint(e.getPoint()); if(numTab==7)itsRow7=aTable.rowAtPoint(e.getPoint()); if(numTab==8)itsRow8=aTable.rowAtPoint(e.getPoint()); if(numTab==9)itsRow9=aTable.rowAtPoint(e.getPoint()); if(numTab==10)itsRow10=aTable.rowAtPoint(e.getPoint());
      if(numTab==11)itsRow11=aTable.rowAtPoint(e.getPoint()); if(numTab==12)itsRow12=aTable.rowAtPoint(e.getPoint()); if(numTab==13)itsRow13=aTable.rowAtPoint(e.getPoint()); if(numTab==14)itsRow14=aTable.rowAtPoint(e.getPoint()); if(numTab==15)itsRow15=aTable.rowAtPoint(e.getPoint());
      if(numTab==16)itsRow16=aTable.rowAtPoint(e.getPoint()); if(numTab==17)itsRow17=aTable.rowAtPoint(e.getPoint()); if(numTab==18)itsRow18=aTable.rowAtPoint(e.getPoint()); if(numTab==19)itsRow19=aTable.rowAtPoint(e.getPoint()); if(numTab==20)itsRow20=aTable.rowAtPoint(e.getPoint());
      if(numTab==21)itsRow21=aTable.rowAtPoint(e.getPoint()); if(numTab==22)itsRow22=aTable.rowAtPoint(e.getPoint()); if(numTab==23)itsRow23=aTable.rowAtPoint(e.getPoint()); if(numTab==24)itsRow24=aTable.rowAtPoint(e.getPoint()); if(numTab==25)itsRow25=aTable.rowAtPoint(e.getPoint());
      if(numTab==26)itsRow26=aTable.rowAtPoint(e.getPoint()); if(numTab==27)itsRow27=aTable.rowAtPoint(e.getPoint()); if(numTab==28)itsRow28=aTable.rowAtPoint(e.getPoint()); if(numTab==29)itsRow29=aTable.rowAtPoint(e.getPoint()); if(numTab==30)itsRow30=aTable.rowAtPoint(e.getPoint());
      // Repainting the whole table moves the highlight from the old row to the new one in a single
      // pass.
      aTable.repaint(); }
  }
  /**
   * Progress bar shared by every load. iniciar and Cancelar are only called from runnables posted
   * to the event thread.
   */
  Barra barra;
  /**
   * The most recently chosen route and nemo. abrirFicha receives them as final parameters, so a
   * later click that overwrites these fields does not change a load already started.
   */
  String ruta="";String nemo="";
  /**
   * Opens the selected row of the table numbered tabla. Enter does not look at the mouse position;
   * it uses the selection, whose colours caractTablas makes identical to unselected rows.
   */
  public void TablaAccion_KeyPressed(KeyEvent e,int tabla)
  { int fila=0; int columna=0;
    // Enter acts on the selected row. With no selection nothing happens.
    if(((JTable)e.getSource()).getSelectedRow()<0) return;
    // The listener for table N is registered with number N, so the source table here is always
    // tablaN, and its selected row indexes modeloN directly.
    if(tabla==1){fila=tabla1.getSelectedRow(); ruta=modelo1.getValueAt(fila,0).toString();}
    if(tabla==2){fila=tabla2.getSelectedRow(); ruta=modelo2.getValueAt(fila,0).toString();}
    if(tabla==3){fila=tabla3.getSelectedRow(); ruta=modelo3.getValueAt(fila,0).toString();}
    if(tabla==4){fila=tabla4.getSelectedRow(); ruta=modelo4.getValueAt(fila,0).toString();}
    if(tabla==5){fila=tabla5.getSelectedRow(); ruta=modelo5.getValueAt(fila,0).toString();}
    if(tabla==6){fila=tabla6.getSelectedRow(); ruta=modelo6.getValueAt(fila,0).toString();}
    if(tabla==7){fila=tabla7.getSelectedRow(); ruta=modelo7.getValueAt(fila,0).toString();}
    if(tabla==8){fila=tabla8.getSelectedRow(); ruta=modelo8.getValueAt(fila,0).toString();}
    if(tabla==9){fila=tabla9.getSelectedRow(); ruta=modelo9.getValueAt(fila,0).toString();}
    if(tabla==10){fila=tabla10.getSelectedRow(); ruta=modelo10.getValueAt(fila,0).toString();}
    if(tabla==11){fila=tabla11.getSelectedRow(); ruta=modelo11.getValueAt(fila,0).toString();}
    if(tabla==12){fila=tabla12.getSelectedRow(); ruta=modelo12.getValueAt(fila,0).toString();}
    if(tabla==13){fila=tabla13.getSelectedRow(); ruta=modelo13.getValueAt(fila,0).toString();}
    if(tabla==14){fila=tabla14.getSelectedRow(); ruta=modelo14.getValueAt(fila,0).toString();}
    if(tabla==15){fila=tabla15.getSelectedRow(); ruta=modelo15.getValueAt(fila,0).toString();}
    if(tabla==16){fila=tabla16.getSelectedRow(); ruta=modelo16.getValueAt(fila,0).toString();}
    if(tabla==17){fila=tabla17.getSelectedRow(); ruta=modelo17.getValueAt(fila,0).toString();}
    if(tabla==18){fila=tabla18.getSelectedRow(); ruta=modelo18.getValueAt(fila,0).toString();}
    if(tabla==19){fila=tabla19.getSelectedRow(); ruta=modelo19.getValueAt(fila,0).toString();}
    if(tabla==20){fila=tabla20.getSelectedRow(); ruta=modelo20.getValueAt(fila,0).toString();}
    if(tabla==21){fila=tabla21.getSelectedRow(); ruta=modelo21.getValueAt(fila,0).toString();}
    if(tabla==22){fila=tabla22.getSelectedRow(); ruta=modelo22.getValueAt(fila,0).toString();}
    if(tabla==23){fila=tabla23.getSelectedRow(); ruta=modelo23.getValueAt(fila,0).toString();}
    if(tabla==24){fila=tabla24.getSelectedRow(); ruta=modelo24.getValueAt(fila,0).toString();}
    if(tabla==25){fila=tabla25.getSelectedRow(); ruta=modelo25.getValueAt(fila,0).toString();}
    if(tabla==26){fila=tabla26.getSelectedRow(); ruta=modelo26.getValueAt(fila,0).toString();}
    if(tabla==27){fila=tabla27.getSelectedRow(); ruta=modelo27.getValueAt(fila,0).toString();}
    if(tabla==28){fila=tabla28.getSelectedRow(); ruta=modelo28.getValueAt(fila,0).toString();}
    if(tabla==29){fila=tabla29.getSelectedRow(); ruta=modelo29.getValueAt(fila,0).toString();}
    if(tabla==30){fila=tabla30.getSelectedRow(); ruta=modelo30.getValueAt(fila,0).toString();}
    // Reading the nemo from the event source's model gives the same value as modeloN, because the
    // source table's model is that model.
    nemo=((JTable)e.getSource()).getModel().getValueAt(fila,1).toString();
    // Enter removes the previous "Fichas" tab without disabling it first.
    abrirFicha(ruta,nemo,false);
  }
  public void TablaAccion_mousePressed(MouseEvent e)
  { if (e.isPopupTrigger())
    {  }
  }
  public void TablaAccion_mouseReleased(MouseEvent e)
  { if (e.isPopupTrigger())
    { }
  }
  /**
   * Opens the entry in the row under the pointer, whichever of the three cells was clicked.
   */
  public void TablaAccion_mouseClicked(MouseEvent e,int tabla)
  { e.getPoint();
    int fila=0; int columna=0;
    // Column 0 is hidden but still in the model, so the route and nemo are read from the model by
    // index. Both are stored in fields and copied for the background thread.
    if(tabla==1){fila=tabla1.rowAtPoint(e.getPoint()); columna=tabla1.columnAtPoint(e.getPoint()); ruta=modelo1.getValueAt(fila,0).toString();nemo=modelo1.getValueAt(fila,1).toString();}
    if(tabla==2){fila=tabla2.rowAtPoint(e.getPoint()); columna=tabla2.columnAtPoint(e.getPoint()); ruta=modelo2.getValueAt(fila,0).toString();nemo=modelo2.getValueAt(fila,1).toString();}
    if(tabla==3){fila=tabla3.rowAtPoint(e.getPoint()); columna=tabla3.columnAtPoint(e.getPoint()); ruta=modelo3.getValueAt(fila,0).toString();nemo=modelo3.getValueAt(fila,1).toString();}
    if(tabla==4){fila=tabla4.rowAtPoint(e.getPoint()); columna=tabla4.columnAtPoint(e.getPoint()); ruta=modelo4.getValueAt(fila,0).toString();nemo=modelo4.getValueAt(fila,1).toString();}
    if(tabla==5){fila=tabla5.rowAtPoint(e.getPoint()); columna=tabla5.columnAtPoint(e.getPoint()); ruta=modelo5.getValueAt(fila,0).toString();nemo=modelo5.getValueAt(fila,1).toString();}
    if(tabla==6){fila=tabla6.rowAtPoint(e.getPoint()); columna=tabla6.columnAtPoint(e.getPoint()); ruta=modelo6.getValueAt(fila,0).toString();nemo=modelo6.getValueAt(fila,1).toString();}
    if(tabla==7){fila=tabla7.rowAtPoint(e.getPoint()); columna=tabla7.columnAtPoint(e.getPoint()); ruta=modelo7.getValueAt(fila,0).toString();nemo=modelo7.getValueAt(fila,1).toString();}
    if(tabla==8){fila=tabla8.rowAtPoint(e.getPoint()); columna=tabla8.columnAtPoint(e.getPoint()); ruta=modelo8.getValueAt(fila,0).toString();nemo=modelo8.getValueAt(fila,1).toString();}
    if(tabla==9){fila=tabla9.rowAtPoint(e.getPoint()); columna=tabla9.columnAtPoint(e.getPoint()); ruta=modelo9.getValueAt(fila,0).toString();nemo=modelo9.getValueAt(fila,1).toString();}
    if(tabla==10){fila=tabla10.rowAtPoint(e.getPoint()); columna=tabla10.columnAtPoint(e.getPoint()); ruta=modelo10.getValueAt(fila,0).toString();nemo=modelo10.getValueAt(fila,1).toString();}
    if(tabla==11){fila=tabla11.rowAtPoint(e.getPoint()); columna=tabla11.columnAtPoint(e.getPoint()); ruta=modelo11.getValueAt(fila,0).toString();nemo=modelo11.getValueAt(fila,1).toString();}
    if(tabla==12){fila=tabla12.rowAtPoint(e.getPoint()); columna=tabla12.columnAtPoint(e.getPoint()); ruta=modelo12.getValueAt(fila,0).toString();nemo=modelo12.getValueAt(fila,1).toString();}
    if(tabla==13){fila=tabla13.rowAtPoint(e.getPoint()); columna=tabla13.columnAtPoint(e.getPoint()); ruta=modelo13.getValueAt(fila,0).toString();nemo=modelo13.getValueAt(fila,1).toString();}
    if(tabla==14){fila=tabla14.rowAtPoint(e.getPoint()); columna=tabla14.columnAtPoint(e.getPoint()); ruta=modelo14.getValueAt(fila,0).toString();nemo=modelo14.getValueAt(fila,1).toString();}
    if(tabla==15){fila=tabla15.rowAtPoint(e.getPoint()); columna=tabla15.columnAtPoint(e.getPoint()); ruta=modelo15.getValueAt(fila,0).toString();nemo=modelo15.getValueAt(fila,1).toString();}
    if(tabla==16){fila=tabla16.rowAtPoint(e.getPoint()); columna=tabla16.columnAtPoint(e.getPoint()); ruta=modelo16.getValueAt(fila,0).toString();nemo=modelo16.getValueAt(fila,1).toString();}
    if(tabla==17){fila=tabla17.rowAtPoint(e.getPoint()); columna=tabla17.columnAtPoint(e.getPoint()); ruta=modelo17.getValueAt(fila,0).toString();nemo=modelo17.getValueAt(fila,1).toString();}
    if(tabla==18){fila=tabla18.rowAtPoint(e.getPoint()); columna=tabla18.columnAtPoint(e.getPoint()); ruta=modelo18.getValueAt(fila,0).toString();nemo=modelo18.getValueAt(fila,1).toString();}
    if(tabla==19){fila=tabla19.rowAtPoint(e.getPoint()); columna=tabla19.columnAtPoint(e.getPoint()); ruta=modelo19.getValueAt(fila,0).toString();nemo=modelo19.getValueAt(fila,1).toString();}
    if(tabla==20){fila=tabla20.rowAtPoint(e.getPoint()); columna=tabla20.columnAtPoint(e.getPoint()); ruta=modelo20.getValueAt(fila,0).toString();nemo=modelo20.getValueAt(fila,1).toString();}
    if(tabla==21){fila=tabla21.rowAtPoint(e.getPoint()); columna=tabla21.columnAtPoint(e.getPoint()); ruta=modelo21.getValueAt(fila,0).toString();nemo=modelo21.getValueAt(fila,1).toString();}
    if(tabla==22){fila=tabla22.rowAtPoint(e.getPoint()); columna=tabla22.columnAtPoint(e.getPoint()); ruta=modelo22.getValueAt(fila,0).toString();nemo=modelo22.getValueAt(fila,1).toString();}
    if(tabla==23){fila=tabla23.rowAtPoint(e.getPoint()); columna=tabla23.columnAtPoint(e.getPoint()); ruta=modelo23.getValueAt(fila,0).toString();nemo=modelo23.getValueAt(fila,1).toString();}
    if(tabla==24){fila=tabla24.rowAtPoint(e.getPoint()); columna=tabla24.columnAtPoint(e.getPoint()); ruta=modelo24.getValueAt(fila,0).toString();nemo=modelo24.getValueAt(fila,1).toString();}
    if(tabla==25){fila=tabla25.rowAtPoint(e.getPoint()); columna=tabla25.columnAtPoint(e.getPoint()); ruta=modelo25.getValueAt(fila,0).toString();nemo=modelo25.getValueAt(fila,1).toString();}
    if(tabla==26){fila=tabla26.rowAtPoint(e.getPoint()); columna=tabla26.columnAtPoint(e.getPoint()); ruta=modelo26.getValueAt(fila,0).toString();nemo=modelo26.getValueAt(fila,1).toString();}
    if(tabla==27){fila=tabla27.rowAtPoint(e.getPoint()); columna=tabla27.columnAtPoint(e.getPoint()); ruta=modelo27.getValueAt(fila,0).toString();nemo=modelo27.getValueAt(fila,1).toString();}
    if(tabla==28){fila=tabla28.rowAtPoint(e.getPoint()); columna=tabla28.columnAtPoint(e.getPoint()); ruta=modelo28.getValueAt(fila,0).toString();nemo=modelo28.getValueAt(fila,1).toString();}
    if(tabla==29){fila=tabla29.rowAtPoint(e.getPoint()); columna=tabla29.columnAtPoint(e.getPoint()); ruta=modelo29.getValueAt(fila,0).toString();nemo=modelo29.getValueAt(fila,1).toString();}
    if(tabla==30){fila=tabla30.rowAtPoint(e.getPoint()); columna=tabla30.columnAtPoint(e.getPoint()); ruta=modelo30.getValueAt(fila,0).toString();nemo=modelo30.getValueAt(fila,1).toString();}
    // A click disables the previous sheet before it is removed, so the pcl-style disabling logic
    // of that sheet can run before it leaves the tab pane.
    abrirFicha(ruta,nemo,true);
  }
  /**
   * This loads the sheet at rutaSel for nemoSel into tab index 1, for the click and Enter handlers.
   * With desactivarAnterior the previous "Fichas" tab is disabled before it is removed.
   */
  void abrirFicha(final String rutaSel,final String nemoSel,final boolean desactivarAnterior)
  { // The sheet is built on a new thread, while barra.iniciar and then the tab swap are posted to
    // the event thread, so the bar can show while DefFichas is built.
    Runnable miRunnable = new Runnable(){public void run(){
    // Events posted with invokeLater run in posting order, and this one is posted before the tab
    // swap. So iniciar always runs before the matching Cancelar, even when DefFichas is built very
    // quickly.
    SwingUtilities.invokeLater( new Runnable() {
    public void run()
    { try{ barra.iniciar(titBarra+nemoSel); }catch(Exception e){System.out.println(e);}
    } });
    // Everything from here to the catch runs on the worker thread. An exception from building the
    // sheet skips the tab swap and goes to the error path below.
    try{ 
      // This is set before DefFichas is constructed, so code that reads "nemo.accion" while the
      // sheet is built sees this value.
      System.setProperty("nemo.accion",nemoSel);
      // Building the sheet off the event thread keeps the window responsive and lets the progress
      // bar repaint while the sheet loads.
      final DefFichas ficha=new DefFichas(rutaSel);
      SwingUtilities.invokeLater( new Runnable() {
      public void run()
      { // Index 0 is always the "Simbolos" tab. Removing index 1 first keeps at most one "Fichas"
        // tab, and setSelectedIndex(1) then shows the new one.
        if(TabPrincipal.getTabCount()>1)
        { if(desactivarAnterior)
          { JPanel pane;pane=(JPanel)TabPrincipal.getComponent(1);pane.setEnabled(false);pane=null; }
          // Only index 1 is removed, which keeps the pane at two tabs as long as abrirFicha is the
          // only code that adds tabs.
          TabPrincipal.removeTabAt(1); }
        // With index 1 removed, add appends the sheet at index 1, so the setSelectedIndex call
        // that follows always selects the new sheet.
        TabPrincipal.add("Fichas",ficha);
        TabPrincipal.setSelectedIndex(1);
        // The bar is cancelled only after the new tab is in place, so it stays visible for the
        // whole load.
        barra.Cancelar();
      } });
    }catch(final Exception e){System.out.println(e);
      SwingUtilities.invokeLater( new Runnable() {
      public void run()
      { barra.Cancelar(); JOptionPane.showMessageDialog(Accion.this,e.toString()); }
      });} } };
    // Each call starts its own thread and nothing serializes them: after two quick choices, the
    // sheet whose build finishes last is left in tab index 1.
    Thread hilo = new Thread(miRunnable);
    hilo.start();
  }
  /**
   * Any exception from jbInit is only printed. The panel then keeps whatever was built before the
   * failure, which may not yet include the tab pane.
   */
  public Accion()
  { try{jbInit();}catch(Exception e){System.out.println(e);} }
  private void jbInit()
  {  
    // The XML lookup and the progress bar are set up before any group is read, because abrirFicha
    // needs barra as soon as a table exists.
    name=bus.ObtenerNom(getClass());
    barra = new Barra();
    // Each child of the root is one group. Its element name becomes a panel title and its "nem"
    // children become the rows of that group's table.
    org.jdom.Element raiz=bus.getXml(name);
    java.util.List letras = raiz.getChildren();
    Iterator i=letras.iterator();
    // x numbers the groups from 1. The first thirty groups each match one branch below. Any later
    // group still has its rows read but matches no branch, so it adds no panel.
    int x=1;
    while(i.hasNext())
    { Element e = (Element)i.next();
      java.util.List tit = e.getChildren("nem");
      Iterator t = tit.iterator();
      titulo=e.getName(); 
      // The array is sized to the group's "nem" count. For example, a group with 4 entries gets a
      // 4 x 3 array; a group with none gets an empty table inside its titled panel.
      resul=new String[tit.size()][3];
      int c=0; 
      while(t.hasNext())
      { Element lista=(Element)t.next();
        // JDOM returns null for a missing attribute, so a "nem" without ruta or det throws here.
        // That ends jbInit, and the constructor prints the error.
        resul[c][0]=lista.getAttribute("ruta").getValue();
        resul[c][1]=lista.getText();
        resul[c][2]=lista.getAttribute("det").getValue();
        c++; }
      // A fresh panel per group keeps each table under its own titled border. The panel is added
      // to principal only inside the matching branch below.
      panel=new JPanel();
      panel.setBorder(new TitledBorder(titulo));
      panel.getFont().deriveFont(Font.BOLD);
      // For group 1: create the model and table, attach the three listeners with the same number
      // 1, apply the shared styling, and add the table and its panel. The other twenty-nine
      // branches do the same with their own number.
      if(x==1){modelo1=new DefaultTableModel(resul,cab);tabla1=new JTable(modelo1);tabla1.addMouseListener(new AccionjTPmAdapter(this,1));tabla1.addKeyListener(new TablaAccionKeyAdapter(1)); tabla1.addMouseMotionListener(new MouseMotion1(1));caractTablas(tabla1);panel.add(tabla1); principal.add(panel);tabla1.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==2){modelo2=new DefaultTableModel(resul,cab);tabla2=new JTable(modelo2);tabla2.addMouseListener(new AccionjTPmAdapter(this,2));tabla2.addKeyListener(new TablaAccionKeyAdapter(2)); tabla2.addMouseMotionListener(new MouseMotion1(2));caractTablas(tabla2);panel.add(tabla2); principal.add(panel);tabla2.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==3){modelo3=new DefaultTableModel(resul,cab);tabla3=new JTable(modelo3);tabla3.addMouseListener(new AccionjTPmAdapter(this,3));tabla3.addKeyListener(new TablaAccionKeyAdapter(3)); tabla3.addMouseMotionListener(new MouseMotion1(3));caractTablas(tabla3);panel.add(tabla3); principal.add(panel);tabla3.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==4){modelo4=new DefaultTableModel(resul,cab);tabla4=new JTable(modelo4);tabla4.addMouseListener(new AccionjTPmAdapter(this,4));tabla4.addKeyListener(new TablaAccionKeyAdapter(4)); tabla4.addMouseMotionListener(new MouseMotion1(4));caractTablas(tabla4);panel.add(tabla4); principal.add(panel);tabla4.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==5){modelo5=new DefaultTableModel(resul,cab);tabla5=new JTable(modelo5);tabla5.addMouseListener(new AccionjTPmAdapter(this,5));tabla5.addKeyListener(new TablaAccionKeyAdapter(5)); tabla5.addMouseMotionListener(new MouseMotion1(5));caractTablas(tabla5);panel.add(tabla5); principal.add(panel);tabla5.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==6){modelo6=new DefaultTableModel(resul,cab);tabla6=new JTable(modelo6);tabla6.addMouseListener(new AccionjTPmAdapter(this,6));tabla6.addKeyListener(new TablaAccionKeyAdapter(6)); tabla6.addMouseMotionListener(new MouseMotion1(6));caractTablas(tabla6);panel.add(tabla6); principal.add(panel);tabla6.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==7){modelo7=new DefaultTableModel(resul,cab);tabla7=new JTable(modelo7);tabla7.addMouseListener(new AccionjTPmAdapter(this,7));tabla7.addKeyListener(new TablaAccionKeyAdapter(7)); tabla7.addMouseMotionListener(new MouseMotion1(7));caractTablas(tabla7);panel.add(tabla7); principal.add(panel);tabla7.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==8){modelo8=new DefaultTableModel(resul,cab);tabla8=new JTable(modelo8);tabla8.addMouseListener(new AccionjTPmAdapter(this,8));tabla8.addKeyListener(new TablaAccionKeyAdapter(8)); tabla8.addMouseMotionListener(new MouseMotion1(8));caractTablas(tabla8);panel.add(tabla8); principal.add(panel);tabla8.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==9){modelo9=new DefaultTableModel(resul,cab);tabla9=new JTable(modelo9);tabla9.addMouseListener(new AccionjTPmAdapter(this,9));tabla9.addKeyListener(new TablaAccionKeyAdapter(9)); tabla9.addMouseMotionListener(new MouseMotion1(9));caractTablas(tabla9);panel.add(tabla9); principal.add(panel);tabla9.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==10){modelo10=new DefaultTableModel(resul,cab);tabla10=new JTable(modelo10);tabla10.addMouseListener(new AccionjTPmAdapter(this,10));tabla10.addKeyListener(new TablaAccionKeyAdapter(10)); tabla10.addMouseMotionListener(new MouseMotion1(10));caractTablas(tabla10);panel.add(tabla10); principal.add(panel);tabla10.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==11){modelo11=new DefaultTableModel(resul,cab);tabla11=new JTable(modelo11);tabla11.addMouseListener(new AccionjTPmAdapter(this,11));tabla11.addKeyListener(new TablaAccionKeyAdapter(11)); tabla11.addMouseMotionListener(new MouseMotion1(11));caractTablas(tabla11);panel.add(tabla11); principal.add(panel);tabla11.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==12){modelo12=new DefaultTableModel(resul,cab);tabla12=new JTable(modelo12);tabla12.addMouseListener(new AccionjTPmAdapter(this,12));tabla12.addKeyListener(new TablaAccionKeyAdapter(12)); tabla12.addMouseMotionListener(new MouseMotion1(12));caractTablas(tabla12);panel.add(tabla12); principal.add(panel);tabla12.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==13){modelo13=new DefaultTableModel(resul,cab);tabla13=new JTable(modelo13);tabla13.addMouseListener(new AccionjTPmAdapter(this,13));tabla13.addKeyListener(new TablaAccionKeyAdapter(13)); tabla13.addMouseMotionListener(new MouseMotion1(13));caractTablas(tabla13);panel.add(tabla13); principal.add(panel);tabla13.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==14){modelo14=new DefaultTableModel(resul,cab);tabla14=new JTable(modelo14);tabla14.addMouseListener(new AccionjTPmAdapter(this,14));tabla14.addKeyListener(new TablaAccionKeyAdapter(14)); tabla14.addMouseMotionListener(new MouseMotion1(14));caractTablas(tabla14);panel.add(tabla14); principal.add(panel);tabla14.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==15){modelo15=new DefaultTableModel(resul,cab);tabla15=new JTable(modelo15);tabla15.addMouseListener(new AccionjTPmAdapter(this,15));tabla15.addKeyListener(new TablaAccionKeyAdapter(15)); tabla15.addMouseMotionListener(new MouseMotion1(15));caractTablas(tabla15);panel.add(tabla15); principal.add(panel);tabla15.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==16){modelo16=new DefaultTableModel(resul,cab);tabla16=new JTable(modelo16);tabla16.addMouseListener(new AccionjTPmAdapter(this,16));tabla16.addKeyListener(new TablaAccionKeyAdapter(16)); tabla16.addMouseMotionListener(new MouseMotion1(16));caractTablas(tabla16);panel.add(tabla16); principal.add(panel);tabla16.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==17){modelo17=new DefaultTableModel(resul,cab);tabla17=new JTable(modelo17);tabla17.addMouseListener(new AccionjTPmAdapter(this,17));tabla17.addKeyListener(new TablaAccionKeyAdapter(17)); tabla17.addMouseMotionListener(new MouseMotion1(17));caractTablas(tabla17);panel.add(tabla17); principal.add(panel);tabla17.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==18){modelo18=new DefaultTableModel(resul,cab);tabla18=new JTable(modelo18);tabla18.addMouseListener(new AccionjTPmAdapter(this,18));tabla18.addKeyListener(new TablaAccionKeyAdapter(18)); tabla18.addMouseMotionListener(new MouseMotion1(18));caractTablas(tabla18);panel.add(tabla18); principal.add(panel);tabla18.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==19){modelo19=new DefaultTableModel(resul,cab);tabla19=new JTable(modelo19);tabla19.addMouseListener(new AccionjTPmAdapter(this,19));tabla19.addKeyListener(new TablaAccionKeyAdapter(19)); tabla19.addMouseMotionListener(new MouseMotion1(19));caractTablas(tabla19);panel.add(tabla19); principal.add(panel);tabla19.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==20){modelo20=new DefaultTableModel(resul,cab);tabla20=new JTable(modelo20);tabla20.addMouseListener(new AccionjTPmAdapter(this,20));tabla20.addKeyListener(new TablaAccionKeyAdapter(20)); tabla20.addMouseMotionListener(new MouseMotion1(20));caractTablas(tabla20);panel.add(tabla20); principal.add(panel);tabla20.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==21){modelo21=new DefaultTableModel(resul,cab);tabla21=new JTable(modelo21);tabla21.addMouseListener(new AccionjTPmAdapter(this,21));tabla21.addKeyListener(new TablaAccionKeyAdapter(21)); tabla21.addMouseMotionListener(new MouseMotion1(21));caractTablas(tabla21);panel.add(tabla21); principal.add(panel);tabla21.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==22){modelo22=new DefaultTableModel(resul,cab);tabla22=new JTable(modelo22);tabla22.addMouseListener(new AccionjTPmAdapter(this,22));tabla22.addKeyListener(new TablaAccionKeyAdapter(22)); tabla22.addMouseMotionListener(new MouseMotion1(22));caractTablas(tabla22);panel.add(tabla22); principal.add(panel);tabla22.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==23){modelo23=new DefaultTableModel(resul,cab);tabla23=new JTable(modelo23);tabla23.addMouseListener(new AccionjTPmAdapter(this,23));tabla23.addKeyListener(new TablaAccionKeyAdapter(23)); tabla23.addMouseMotionListener(new MouseMotion1(23));caractTablas(tabla23);panel.add(tabla23); principal.add(panel);tabla23.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==24){modelo24=new DefaultTableModel(resul,cab);tabla24=new JTable(modelo24);tabla24.addMouseListener(new AccionjTPmAdapter(this,24));tabla24.addKeyListener(new TablaAccionKeyAdapter(24)); tabla24.addMouseMotionListener(new MouseMotion1(24));caractTablas(tabla24);panel.add(tabla24); principal.add(panel);tabla24.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==25){modelo25=new DefaultTableModel(resul,cab);tabla25=new JTable(modelo25);tabla25.addMouseListener(new AccionjTPmAdapter(this,25));tabla25.addKeyListener(new TablaAccionKeyAdapter(25)); tabla25.addMouseMotionListener(new MouseMotion1(25));caractTablas(tabla25);panel.add(tabla25); principal.add(panel);tabla25.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==26){modelo26=new DefaultTableModel(resul,cab);tabla26=new JTable(modelo26);tabla26.addMouseListener(new AccionjTPmAdapter(this,26));tabla26.addKeyListener(new TablaAccionKeyAdapter(26)); tabla26.addMouseMotionListener(new MouseMotion1(26));caractTablas(tabla26);panel.add(tabla26); principal.add(panel);tabla26.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==27){modelo27=new DefaultTableModel(resul,cab);tabla27=new JTable(modelo27);tabla27.addMouseListener(new AccionjTPmAdapter(this,27));tabla27.addKeyListener(new TablaAccionKeyAdapter(27)); tabla27.addMouseMotionListener(new MouseMotion1(27));caractTablas(tabla27);panel.add(tabla27); principal.add(panel);tabla27.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==28){modelo28=new DefaultTableModel(resul,cab);tabla28=new JTable(modelo28);tabla28.addMouseListener(new AccionjTPmAdapter(this,28));tabla28.addKeyListener(new TablaAccionKeyAdapter(28)); tabla28.addMouseMotionListener(new MouseMotion1(28));caractTablas(tabla28);panel.add(tabla28); principal.add(panel);tabla28.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==29){modelo29=new DefaultTableModel(resul,cab);tabla29=new JTable(modelo29);tabla29.addMouseListener(new AccionjTPmAdapter(this,29));tabla29.addKeyListener(new TablaAccionKeyAdapter(29)); tabla29.addMouseMotionListener(new MouseMotion1(29));caractTablas(tabla29);panel.add(tabla29); principal.add(panel);tabla29.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      if(x==30){modelo30=new DefaultTableModel(resul,cab);tabla30=new JTable(modelo30);tabla30.addMouseListener(new AccionjTPmAdapter(this,30));tabla30.addKeyListener(new TablaAccionKeyAdapter(30)); tabla30.addMouseMotionListener(new MouseMotion1(30));caractTablas(tabla30);panel.add(tabla30); principal.add(panel);tabla30.setCursor(new Cursor(Cursor.HAND_CURSOR));}
      // x advances once per group even when no branch matched, so the numbering always follows
      // document order.
      x++;
    }
    // The vertical BoxLayout is set after all panels are added. It stacks the group panels top to
    // bottom inside the scroll pane.
    principal.setLayout(new BoxLayout(principal,BoxLayout.Y_AXIS));
    // This tab is added before any sheet can be opened, so it is always index 0 and the sheet tab
    // is always index 1.
    TabPrincipal.addTab("Simbolos",jsp);
    add(TabPrincipal);
    // A GridLayout with its defaults has a single cell, so the tab pane fills the whole panel.
    setLayout(new GridLayout());
    // Listening on this panel lets a change to its enabled state reach the tabs inside it, through
    // the pcl handler below.
    addPropertyChangeListener(pcl);
  }
  /**
   * Reacts to every property change on this panel, but acts only while the panel is disabled.
   */
  PropertyChangeListener pcl = new PropertyChangeListener()
  { public void propertyChange( PropertyChangeEvent evt )
    { JPanel jp=(JPanel)evt.getSource();
      // Only disabling is passed on. Enabling the panel again leaves every tab component disabled.
      if(jp.isEnabled()==false)
      { for(int i=0;i<TabPrincipal.getComponentCount();i++)
        { TabPrincipal.getComponent(i).setEnabled(false); }
      }
    }
  };
  /**
   * Applies the shared look to one table: the route column is hidden, the selection colours match
   * plain rows, and the renderer draws column 1 bold and highlights the hovered row.
   */
  public void caractTablas(JTable tabla)
  { TableColumn column = null;
    // column 0 holds the route and is kept hidden
    column = tabla.getColumnModel().getColumn(0);
    // The column stays in the model, so both handlers can still read the route with getValueAt at
    // column 0. Zero width and no resizing keep it out of sight.
    column.setMaxWidth(0);column.setMinWidth(0); column.setPreferredWidth(0); column.setResizable(false);
    column = tabla.getColumnModel().getColumn(1); column.setPreferredWidth(150);
    column = tabla.getColumnModel().getColumn(2); column.setPreferredWidth(430);
    // The selection background is white, like every other row, so a selected row looks unselected;
    // the only visible highlight is the hover colour set in the renderer.
    tabla.setGridColor(Color.white); tabla.setBackground(Color.white); tabla.setSelectionForeground(Color.black);
    tabla.setSelectionBackground(Color.white); tabla.setForeground(Color.black);
    tabla.setFont(new Font("Dialog", Font.PLAIN, 11));
    // The anonymous renderer below delegates each cell to this one and then adjusts the font and
    // colours of the component it returns.
    final TableCellRenderer render = new DefaultTableCellRenderer();
    // Derived from the table's own font, which has just been set to Dialog plain 11, so column 1
    // is drawn in Dialog bold 11.
    final Font boldFont = tabla.getFont().deriveFont(Font.BOLD);
    tabla.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
    { public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
      { Component comp = render.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
        // Because the font is reset on every call, the bold font applies only to cells in column
        // 1.
        if ( column == 1) comp.setFont(boldFont);
        // Each branch compares the table being painted with one numbered field and reads that
        // table's hover row. For example, with itsRow1 at 2, every cell in row 2 of tabla1 is
        // drawn with the highlight background, white text and Dialog plain 12, which also replaces
        // the bold in column 1. Every other row is set back to white and black.
        if(table==tabla1){if(row==itsRow1){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla2){if(row==itsRow2){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla3){if(row==itsRow3){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla4){if(row==itsRow4){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla5){if(row==itsRow5){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla6){if(row==itsRow6){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla7){if(row==itsRow7){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla8){if(row==itsRow8){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla9){if(row==itsRow9){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla10){if(row==itsRow10){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla11){if(row==itsRow11){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla12){if(row==itsRow12){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla13){if(row==itsRow13){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla14){if(row==itsRow14){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla15){if(row==itsRow15){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla16){if(row==itsRow16){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla17){if(row==itsRow17){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla18){if(row==itsRow18){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla19){if(row==itsRow19){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla20){if(row==itsRow20){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla21){if(row==itsRow21){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla22){if(row==itsRow22){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla23){if(row==itsRow23){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla24){if(row==itsRow24){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla25){if(row==itsRow25){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla26){if(row==itsRow26){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla27){if(row==itsRow27){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla28){if(row==itsRow28){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla29){if(row==itsRow29){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        if(table==tabla30){if(row==itsRow30){comp.setBackground(new Color(65,105,225)); comp.setForeground(Color.white); comp.setFont(new Font("Dialog", Font.PLAIN, 12));}else{comp.setBackground(Color.white); comp.setForeground(Color.black);}}
        // The same component is reused for every cell, so each branch sets both the highlighted
        // and the plain colours; otherwise a highlight would carry over to later cells.
        return comp;} });
  }
}
