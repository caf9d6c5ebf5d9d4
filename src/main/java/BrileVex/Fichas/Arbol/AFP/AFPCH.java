/*
 * Builds a scrollable Swing panel, headed with "Chile (A.F.P.)" and the date, that shows four
 * three-column tables (tabla2, tabla3, tabla4, tabla6). The tables are filled from the XML
 * document BuscarXml returns for this class, and a java.util.Timer reloads that document about
 * every six seconds. leeTablas clears eight pairs of row lists and lee refills each pair from the
 * matching tablaN element; the AbstractTableModels read one list of each pair, and each table
 * stays hidden until its first load. A non-empty dat4 in tabla2 or tabla3 becomes LinkFicha, and
 * from then on a click in column 0 builds LinkFicha?nemo=<cell> and abrirFicha loads that ficha on
 * a worker thread into PanelCentral's lower split pane. The timer stops when a property change
 * finds this panel disabled, which abrirFicha causes on the panel it replaces.
 */
package BrileVex.Fichas.Arbol.AFP;

import BrileVex.PanelCentral;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.DefFichas;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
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
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Element;

public class AFPCH extends JPanel{
   /**
    * Timer period in milliseconds; RemindTask counts these ticks to space out the reloads.
    */
   private final int ONE_SECOND = 1000;
   private final Color cString = new Color(0xffffff);
   /**
    * cFondoTotal is the background of every panel and table, the line color of every border, the
    * grid color and the selection background, so a selected row differs only by its white text.
    */
   private final Color cFondoTotal = new Color(0x141243);
   private final Color cFondoTotal2 = new Color(0x2d2d2d);
   private final Color cFondoTitulo = new Color(0xeeeeee);
   /**
    * jsp is this panel's only child and shows pPrincipal in its viewport, so the content scrolls
    * when the panel is smaller than its preferred size.
    */
   JScrollPane jsp = new JScrollPane();
   /**
    * pPrincipal stacks pSup (the dated header) over pCent. pCent stacks pCentA (p2 and p3 side by
    * side), pCentB (p4 and p6) and pCentC, whose only child p0 is held to zero height.
    */
   JPanel pPrincipal = new JPanel();
   JPanel pSup = new JPanel();
   JPanel pCent = new JPanel();
   JPanel pCentA = new JPanel();
   JPanel pCentB = new JPanel();
   JPanel pCentC = new JPanel();
   JPanel p2 = new JPanel();
   JPanel p3 = new JPanel();
   JPanel p4 = new JPanel();
   JPanel p6 = new JPanel();
   JPanel p0 = new JPanel();

   /**
    * tabla2 to tabla4 are created in jbInit from tm2 to tm4; the JTable made here for tabla6 is
    * replaced there by one built on tm6, before any listener is attached.
    */
   JTable tabla2;
   JTable tabla3;
   JTable tabla4;
   JTable tabla6 = new JTable();
   /**
    * tb2, tb3, tb4 and tb6 frame p2, p3, p4 and p6, and lee sets each title to the last titulo it
    * read for that table.
    */
   TitledBorder tSup, tb1 = new TitledBorder(""), tb2 = new TitledBorder(""), tb3 = new TitledBorder("");
   TitledBorder tb4 = new TitledBorder(""), tb5 = new TitledBorder(""), tb6 = new TitledBorder("");
   TitledBorder tb7 = new TitledBorder(""), tb8 = new TitledBorder("");

   String linkGraf = "false";
   /**
    * LinkFicha holds the literal "false" until lee finds a non-empty dat4 in tabla2 or tabla3.
    * Every mouse listener tests for that text, so the tables show no hand cursor and ignore clicks
    * until a link arrives. A later non-empty dat4 overwrites it, and a reload without dat4 keeps
    * the last value.
    */
   String LinkFicha = "false";

   /**
    * barra is the most recent progress bar; abrirFicha keeps its own reference to the bar it
    * started, so a newer click replacing this field does not change which bar gets closed.
    */
   Barra barra;
   /**
    * jbInit assigns this four times, so it ends as tabla6's initial cursor; all four motion
    * listeners restore that one value.
    */
   Cursor cursorAntiguo;
   /**
    * Three empty header names; their count is every model's column count, so each table shows
    * three columns with blank headers.
    */
   String[] column = {"", "", ""};

   /**
    * Hand cursor only over column 0 of tabla2, and only once LinkFicha is set.
    */
   MouseMotionListener mouseMot1 = new MouseMotionListener(){

      public void mouseDragged(MouseEvent e) {

      }

      public void mouseMoved(MouseEvent e) {
         if (!LinkFicha.equals("false")  ){
            TableColumnModel colModel = tabla2.getColumnModel();
            // getColumnIndexAtX returns -1 to the right of the last column, which falls into the
            // else branch and restores the cursor.
            int column = colModel.getColumnIndexAtX(e.getX());
            if (column == 0) {
               tabla2.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
            else {
               tabla2.setCursor(cursorAntiguo);
            }
         }
      }
   };

   MouseAdapter mouseLis1 = new MouseAdapter(){

      // Click handler for tabla2's first column; the row and column come from the click position
      // rather than from the selection.
      public void mouseClicked(MouseEvent e) {
         TableColumnModel colModel = tabla2.getColumnModel();
         int column = colModel.getColumnIndexAtX(e.getX());
         // Integer division maps the y position to a row: y = 37 with a row height of 16 gives row
         // 2. A click below the last row gives an index not less than getRowCount, which the test
         // below rejects.
         int row = e.getY() / tabla2.getRowHeight();

        // Unlike the other three tables, tabla2 also ignores a LinkFicha of "-1". An empty cell
        // (null value) opens nothing.
        if (!LinkFicha.equals("false") && !LinkFicha.equals("-1") && column == 0 && row < tabla2.getRowCount() && tabla2.getValueAt(row, 0) != null) {
         String texto = tabla2.getValueAt(row, 0).toString();
         final String txto = "Cargando Ficha " + texto;
          // Escapa el nemo para la URL de la ficha
          if (texto.contains("&"))
            texto = texto.replace("&","@");
          // Tracing a cell "X Y&Z": the & becomes @, giving "X Y@Z", and then the space gives
          // "X%20Y@Z". No other character is changed.
          if (texto.contains(" "))
            texto = texto.replace(" ","%20");
          // With the trace above the request becomes LinkFicha + "?nemo=X%20Y@Z".
          String rutaFichAcc = LinkFicha+"?nemo="+texto;
          // The escaped nemo is stored in the JVM-wide system property nemo.accion, so code
          // elsewhere that reads that property sees the last clicked value.
          System.setProperty("nemo.accion",texto);
          System.out.println(rutaFichAcc);
          // Returns at once; the ficha is built on another thread.
          abrirFicha(rutaFichAcc, txto);
        }
      }
    };

   /**
    * Opens the ficha at rutaFichAcc in the lower pane of PanelCentral.jSpI, for the four tables'
    * click listeners.
    */
   void abrirFicha(final String rutaFichAcc, final String txto) {
      // The ficha is built on a new thread so the Swing thread is free to show the progress
      // bar. barra is started through invokeLater and closed through a later invokeLater once
      // the new panel is in place.
      Runnable miRunnable = new Runnable(){
        // Runs on the new worker thread: it queues the bar, builds the ficha, then queues either
        // the swap or the error path.
        public void run(){
          // A one-element array lets the inner runnables share the bar created on the Swing
          // thread. This reference keeps pointing at this call's bar even if another click
          // replaces the barra field.
          final Barra[] bActual = new Barra[1];
          // Queued before the swap or error runnable below. The event thread runs queued runnables
          // in order, so bActual[0] is already set when they try to close it, unless creating the
          // Barra threw.
          SwingUtilities.invokeLater(new Runnable(){
            public void run() {
              try {
                barra = new Barra();
                bActual[0] = barra;
                barra.iniciar(txto);
              }catch(Exception ex){  System.out.println(ex);  }
            }
          });
          // If building the panel throws, the exception is printed, the bar is closed and a
          // message is shown.
          try {
            // The ficha is constructed here on the worker thread from the URL. Any exception
            // thrown while it is built leads to the catch below, and the current ficha is left in
            // place.
            final JPanel pNuevo = new DefFichas(rutaFichAcc);
            SwingUtilities.invokeLater(new Runnable(){
              public void run() {
                try {
                  // The lower component of PanelCentral.jSpI must be a JPanel whose first child is
                  // the ficha now shown. A ClassCastException or a missing child is caught and
                  // printed, and the bar is still closed by the next block.
                  JPanel pFalso = (JPanel)PanelCentral.jSpI.getBottomComponent();
                  JComponent pElim = (JComponent)pFalso.getComponent(0);
                  // Disabling the outgoing panel fires its enabled property change; if that panel
                  // is an AFPCH, its pcl cancels its timer so it stops reloading once removed.
                  pElim.setEnabled(false);
                  pElim = null;
                  // After removeAll and add, pNuevo is the only child of pFalso.
                  pFalso.removeAll();
                  pFalso.add(pNuevo);
                  if(pFalso.getComponentCount() > 1)
                    pFalso.remove(1);
                  // revalidate recomputes the layout for the new child and repaint redraws it;
                  // without both, the old content can stay on screen.
                  pFalso.revalidate();
                  pFalso.repaint();
                } catch (Exception ex) { System.out.println(ex); }
                // Kept in its own try so the bar is closed even when the swap above failed.
                try {
                  if (bActual[0] != null)
                    bActual[0].Cancelar();
                } catch (Exception ex) { System.out.println(ex); }
              }
            });
          } catch (Exception e) {
            // The failure is printed; closing the bar and showing the dialog are handed to the
            // Swing thread.
            System.out.println(e);
            SwingUtilities.invokeLater(new Runnable(){
              public void run() {
                try {
                  if (bActual[0] != null)
                    bActual[0].Cancelar();
                } catch (Exception ex) { System.out.println(ex); }
                // The message repeats the "Cargando Ficha" text with the cell value.
                JOptionPane.showMessageDialog(null, "No se pudo completar: " + txto);
              }
            });
          }
        }
      };
      // Each click starts its own thread and nothing orders them, so after two quick clicks
      // whichever swap runs last stays shown.
      Thread hilo = new Thread(miRunnable);
      hilo.start();
   }

   /**
    * Same hand-cursor behavior as mouseMot1, for tabla3.
    */
   MouseMotionListener mouseMot2 = new MouseMotionListener(){

      public void mouseDragged(MouseEvent e) {

      }

      public void mouseMoved(MouseEvent e) {
        if (!LinkFicha.equals("false")) {
          TableColumnModel colModel = tabla3.getColumnModel();
          int column = colModel.getColumnIndexAtX(e.getX());
          if (column == 0) {
            tabla3.setCursor(new Cursor(Cursor.HAND_CURSOR));
          }
          else {
            tabla3.setCursor(cursorAntiguo);
          }
        }
      }
   };

   /**
    * Same flow as mouseLis1 but for tabla3, except that "-1" is not excluded.
    */
   MouseAdapter mouseLis2 = new MouseAdapter(){

      public void mouseClicked(MouseEvent e) {
         if (!LinkFicha.equals("false")) {
            TableColumnModel colModel = tabla3.getColumnModel();
            int column = colModel.getColumnIndexAtX(e.getX());
            // Row from y divided by row height, as in mouseLis1; out-of-range rows and null cells
            // are skipped.
            int row = e.getY() / tabla3.getRowHeight();
            if (column == 0 && row < tabla3.getRowCount() && tabla3.getValueAt(row, 0) != null) {
               String texto = tabla3.getValueAt(row, 0).toString();
               final String txto = "Cargando Ficha " + texto;
              if (texto.contains("&"))
                texto = texto.replace("&","@");
              if (texto.contains(" "))
                texto = texto.replace(" ","%20");
              String rutaFichAcc = LinkFicha+"?nemo="+texto;
              // Stores the escaped nemo in the same system property as the other tables.
              System.setProperty("nemo.accion",texto);
              abrirFicha(rutaFichAcc, txto);
            }
         }
      }
   };


   /**
    * Same hand-cursor behavior as mouseMot1, for tabla4.
    */
   MouseMotionListener mouseMot3 = new MouseMotionListener(){

      public void mouseDragged(MouseEvent e) {

      }

      public void mouseMoved(MouseEvent e) {
         if (!LinkFicha.equals("false") ){
            TableColumnModel colModel = tabla4.getColumnModel();
            int column = colModel.getColumnIndexAtX(e.getX());
            if (column == 0) {
               tabla4.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
            else {
               tabla4.setCursor(cursorAntiguo);
            }
         }
      }
   };

   /**
    * Click handler for tabla4: it opens the ficha for the column-0 value once LinkFicha is set,
    * without the "-1" exclusion.
    */
   MouseAdapter mouseLis3 = new MouseAdapter(){

      public void mouseClicked(MouseEvent e) {
         if (!LinkFicha.equals("false")) {
            TableColumnModel colModel = tabla4.getColumnModel();
            int column = colModel.getColumnIndexAtX(e.getX());
            int row = e.getY() / tabla4.getRowHeight();
            if (column == 0 && row < tabla4.getRowCount() && tabla4.getValueAt(row, 0) != null) {
               String texto = tabla4.getValueAt(row, 0).toString();
               final String txto = "Cargando Ficha " + texto;
              if (texto.contains("&"))
                texto = texto.replace("&","@");
              if (texto.contains(" "))
                texto = texto.replace(" ","%20");
              String rutaFichAcc = LinkFicha+"?nemo="+texto;
              System.setProperty("nemo.accion",texto);
              abrirFicha(rutaFichAcc, txto);
            }
         }
      }
   };

   /**
    * Same hand-cursor behavior as mouseMot1, for tabla6.
    */
   MouseMotionListener mouseMot4 = new MouseMotionListener(){

      public void mouseDragged(MouseEvent e) {

      }

      public void mouseMoved(MouseEvent e) {
         if (!LinkFicha.equals("false") ){
            TableColumnModel colModel = tabla6.getColumnModel();
            int column = colModel.getColumnIndexAtX(e.getX());
            if (column == 0) {
               tabla6.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
            else {
               tabla6.setCursor(cursorAntiguo);
            }
         }
      }
   };

   /**
    * Click handler for tabla6: same flow as mouseLis3.
    */
   MouseAdapter mouseLis4 = new MouseAdapter(){

      public void mouseClicked(MouseEvent e) {
         if (!LinkFicha.equals("false") ){
            TableColumnModel colModel = tabla6.getColumnModel();
            int column = colModel.getColumnIndexAtX(e.getX());
            int row = e.getY() / tabla6.getRowHeight();
            if (column == 0 && row < tabla6.getRowCount() && tabla6.getValueAt(row, 0) != null) {
               String texto = tabla6.getValueAt(row, 0).toString();
               final String txto = "Cargando Ficha " + texto;
              if (texto.contains("&"))
                texto = texto.replace("&","@");
              if (texto.contains(" "))
                texto = texto.replace(" ","%20");
              String rutaFichAcc = LinkFicha+"?nemo="+texto;
              System.setProperty("nemo.accion",texto);
              abrirFicha(rutaFichAcc, txto);
            }
         }
      }
   };

   /**
    * listaT1 to listaT8 are the lists that lee searches for an existing matching row before adding
    * a new one.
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
    * Each listaN starts as a separate empty copy of listaTN, so the two are distinct list objects.
    * lee keeps them holding the same row objects, and tmN reads only listaN.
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
    * Scratch fields that caracTablas overwrites for each table it formats; only column1 to column3
    * are assigned there.
    */
   TableColumn column1, column2, column3, column4 = null;
   /**
    * The two renderers differ only in orientation, which decides on which side a leading-aligned
    * label draws its text.
    */
   DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
   DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();

   /**
    * The header date is taken once at construction and formatted day.month.year; reloads do not
    * update it.
    */
   Date fechaActual = new Date();
   SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
   /**
    * name comes from bus.ObtenerNom for this class and is the key each getXml call uses.
    */
   String name;
   BuscarXml bus = new BuscarXml();

   /**
    * Countdown of timer ticks; RemindTask reloads on the tick where it reads 0, then sets it back
    * to 5.
    */
   int delta = 5;
   /**
    * One java.util.Timer per panel, with its own thread. After pcl cancels it, it cannot be
    * rescheduled, so a panel that was disabled does not resume reloading.
    */
   Timer timer = new Timer();

   public void update(Graphics g) {
      paint(g);
   }

   /**
    * An exception from jbInit is only printed, so the panel may be left partly built.
    */
   public AFPCH() {
     try {
       jbInit();
     } catch (Exception ex) {
       System.out.println(ex);
     }
   }

   private void jbInit() {
     // Set first because leeTablas and RemindTask both fetch the document by this name.
     name = bus.ObtenerNom(this.getClass());
     renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
     renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
     // RemindTask runs on the java.util.Timer thread, fetches the document there and hands the
     // reload through leeTablas to the Swing event thread. The timer starts before the tables exist, but its first tick only
     // decrements delta.
     timer.scheduleAtFixedRate(new RemindTask(), 0, ONE_SECOND);
     // The tables must exist before the listeners and caracTablas use them; the timer's first
     // reload comes about five seconds later.
     tabla2 = new JTable(tm2);
     tabla3 = new JTable(tm3);
     tabla4 = new JTable(tm4);
     tabla6 = new JTable(tm6);

     // Overwritten for each table; only the value after tabla6 remains.
     cursorAntiguo = tabla2.getCursor();
     tabla2.addMouseMotionListener(mouseMot1);
     tabla2.addMouseListener(mouseLis1);

     cursorAntiguo = tabla3.getCursor();
     tabla3.addMouseMotionListener(mouseMot2);
     tabla3.addMouseListener(mouseLis2);

     cursorAntiguo = tabla4.getCursor();
     tabla4.addMouseMotionListener(mouseMot3);
     tabla4.addMouseListener(mouseLis3);

     cursorAntiguo = tabla6.getCursor();
     tabla6.addMouseMotionListener(mouseMot4);
     tabla6.addMouseListener(mouseLis4);

     // Header title with the construction date, centered in the light title color over the dark
     // line border.
     tSup = new TitledBorder("--       Chile (A.F.P.)   "+formato.format(fechaActual)+"       --");
     tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
     tSup.setTitleJustification(TitledBorder.CENTER);
     tSup.setTitleColor(cFondoTitulo);
     tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
     pSup.setBorder(tSup);
     pSup.setBackground(cFondoTotal);

     // caracTablas hides each table; lee makes it visible once its element has been read.
     caracTablas(tabla2,tb2,"E");
     p2.setBorder(tb2);
     p2.setBackground(cFondoTotal);
     p2.setLayout(new GridLayout());
     p2.add(tabla2);

     caracTablas(tabla3,tb3,"E");
     p3.setBorder(tb3);
     p3.setBackground(cFondoTotal);
     p3.setLayout(new GridLayout());
     p3.add(tabla3);

     caracTablas(tabla4,tb4,"I");
     p4.setBorder(tb4);
     p4.setBackground(cFondoTotal);
     p4.setLayout(new GridLayout());
     p4.add(tabla4);

     caracTablas(tabla6,tb6,"I");
     p6.setBorder(tb6);
     p6.setBackground(cFondoTotal);
     p6.setLayout(new GridLayout());
     p6.add(tabla6);

     p0.setBackground(cFondoTotal);
     p0.setLayout(new GridLayout());

     // The first load runs on the constructing thread. If it throws, jbInit stops here and the
     // constructor only prints the exception, so none of the layout below is built.
     leeTablas();

     // Both rows of tables are laid out horizontally and stacked vertically, with p0's row held to
     // zero height.
     pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
     pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));
     pCentA.setBackground(cFondoTotal);
     pCentA.add(p2);
     pCentA.add(p3);
     pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
     pCentB.setBackground(cFondoTotal);
     pCentB.add(p4);
     pCentB.add(p6);
     pCentC.setLayout(new BoxLayout(pCentC, BoxLayout.X_AXIS));
     pCentC.setBackground(cFondoTotal);
     pCentC.add(p0);

     pCent.setBackground(cFondoTotal);
     pCent.add(pCentA);
     pCent.add(pCentB);
     pCent.add(pCentC);
     pCent.setAlignmentX(Component.LEFT_ALIGNMENT);

     pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
     pPrincipal.add(pSup);
     pPrincipal.add(pCent);
     pPrincipal.setBackground(cFondoTotal);

     // Must follow leeTablas, because the panel heights come from the tables' preferred sizes,
     // which depend on the rows just loaded.
     setSize();

     jsp.getViewport().add(pPrincipal);
     setDoubleBuffered(true);
     setLayout(new GridLayout());
     add(jsp);
     // pcl is registered last and watches every property change on this panel.
     addPropertyChangeListener(pcl);
  }

  /**
   * Stops the reloads once this panel is disabled, which abrirFicha does to the panel it replaces.
   */
  PropertyChangeListener pcl = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
         // The source is this panel, since the listener is added only to it.
         JPanel jp = (JPanel)evt.getSource();
         if (!jp.isEnabled()) {
            // cancel ends the timer for good; a task already running may still finish.
            timer.cancel();
         }
      }
   };

   /**
    * Fixes the maximum and preferred sizes so BoxLayout keeps the tables at their loaded heights
    * instead of stretching them into free space.
    */
   public void setSize(){
      int higth1 = tabla2.getPreferredSize().height;
      int higth2 = tabla3.getPreferredSize().height;
      int higth3 = tabla4.getPreferredSize().height;
      int higth5 = tabla6.getPreferredSize().height;
      // Top row: the taller of tabla2 and tabla3 plus 44. With preferred heights 80 and 96 this
      // gives 96 + 44 = 140.
      int higth123 = getHeigth(0,higth1,higth2)+44;
      // Bottom row: the taller of tabla4 and tabla6 plus 35. With 64 and 48 this gives 64 + 35 =
      // 99.
      int higth456 = getHeigth(higth3,0,higth5)+35;
      p2.setMaximumSize(new Dimension(300, higth123));
      p3.setMaximumSize(new Dimension(300, higth123));
      p4.setMaximumSize(new Dimension(300, higth456));
      p6.setMaximumSize(new Dimension(300, higth456));
      pSup.setPreferredSize(new Dimension(640, 20));
      pSup.setMaximumSize(new Dimension(640, 20));
      p0.setMaximumSize(new Dimension(200, 0));
      pCentA.setMaximumSize(new Dimension(620, higth123));
      pCentB.setMaximumSize(new Dimension(620, higth456));
      pCentC.setMaximumSize(new Dimension(620, 0));
      // pCent holds both rows: 140 + 99 = 239 in the example.
      pCent.setMaximumSize(new Dimension(620, higth123+higth456+0));
      pPrincipal.setMaximumSize(new Dimension(650, 30+higth123+higth456+0));
      // The outer panels add 30 for the header: 30 + 140 + 99 = 269 high and 650 wide in the
      // example, which is what the scroll pane sees.
      this.setPreferredSize(new Dimension(650, 30+higth123+higth456+0));
      this.setMaximumSize(new Dimension(650, 30+higth123+higth456+0));
      pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
   }

   /**
    * Returns the largest of the three heights, never below 0: (0, 80, 96) gives 96 and (-5, -1, 0)
    * gives 0.
    */
   public int getHeigth(int altura1, int altura2, int altura3){

      int vfinal = 0;
      if (altura1>vfinal)
         vfinal = altura1;
      if (altura2>vfinal)
         vfinal = altura2;
      if (altura3>vfinal)
         vfinal = altura3;

      return vfinal;
   }

   /**
    * Applies the dark theme, hides the table until loaded and sets the widths of columns 0 to 2;
    * the table's model must have at least three columns. tipo "A", "B", "E" or "I" chooses the
    * renderers for columns 1 and 2, and any other value keeps the defaults set first.
    */
   public void caracTablas(JTable table, TitledBorder tb, String tipo) {
      tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
      tb.setTitleColor(new Color(0xffb400));
      tb.setTitleFont(new Font("Dialog", Font.BOLD, 11));
      tb.setTitleJustification(TitledBorder.CENTER);

      // Hidden so that an empty table draws nothing until lee shows it.
      table.setVisible(false);
      table.setBackground(cFondoTotal);
      table.setForeground(new Color(0xcccccc));
      table.setFont(new Font("Dialog", Font.PLAIN, 10));
      table.setGridColor(cFondoTotal);
      table.setSelectionBackground(cFondoTotal);
      table.setSelectionForeground(Color.white);

      // Defaults for every tipo: column 0 is 111 wide and left-oriented, column 1 is 55 and column
      // 2 is 77; the branches below may override them.
      column1 = table.getColumnModel().getColumn(0);
      column1.setResizable(false);
      column1.setCellRenderer(renderIzq);
      column1.setPreferredWidth(111);

      column2 = table.getColumnModel().getColumn(1);
      column2.setResizable(false);
      column2.setPreferredWidth(55);
      column2.setCellRenderer(renderIzq);

      column3 = table.getColumnModel().getColumn(2);
      column3.setPreferredWidth(77);
      column3.setResizable(false);

      // "A": columns 1 and 2 at 66 each, using the right-to-left default renderer.
      if (tipo.equals("A")) {
         column2 = table.getColumnModel().getColumn(1);
         column2.setResizable(false);
         column2.setPreferredWidth(66);
         column2.setCellRenderer(renderDer);
         column3 = table.getColumnModel().getColumn(2);
         column3.setPreferredWidth(66);
         column3.setResizable(false);
         column3.setCellRenderer(renderDer);
      }
      else if (tipo.equals("B")) {
         DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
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
      else if (tipo.equals("E")) {
         DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
         renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         column2 = table.getColumnModel().getColumn(1);
         column2.setResizable(false);
         column2.setPreferredWidth(77);
         column2.setCellRenderer(renderIzq);
         column3 = table.getColumnModel().getColumn(2);
         column3.setPreferredWidth(22);
         column3.setResizable(false);
         column3.setCellRenderer((ColorTableCellRendererPortada)renderer);
      }
      else if (tipo.equals("I")) {
         DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
         renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
         column2 = table.getColumnModel().getColumn(1);
         column2.setPreferredWidth(77);
         column2.setResizable(false);
         column2.setCellRenderer((ColorTableCellRendererPortada)renderer);
         column3 = table.getColumnModel().getColumn(2);
         column3.setPreferredWidth(22);
         column3.setResizable(false);
         column3.setCellRenderer((ColorTableCellRendererPortada)renderer);
      }
   }

   /**
    * Fetches the document on the calling thread and reloads from it; RemindTask instead fetches on
    * the timer thread and calls the Element overload on the Swing thread.
    */
   public void leeTablas() {
      leeTablas(bus.getXml(name));
   }

   /**
    * All sixteen lists are cleared first, so each load replaces the previous rows rather than
    * adding to them.
    */
   public void leeTablas(Element raiz) {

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


     // Elements tabla1 to tabla8 are read in order. A missing name yields an empty list, so lee
     // adds no rows, but the switch at its end still shows that table with a null title.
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
   * Turns every col of every element in the list into an EtiqTablasAFP row for table number table;
   * a col equal to an earlier one in the same load replaces it in place rather than being added
   * again. Afterwards it shows the JTable for numbers 2, 3, 4 and 6.
   */
  public void lee(List tabla, int table) {

    String sDat1 = null;
    Object sDat2 = null;
    Object sDat3 = null;
    Object sDat4 = null;
    String sTitulo = null;

    // colorVar carries the color taken from each col's dat3 into that col's dat2.
    Color colorVar = new Color(1);
    Iterator i = tabla.iterator();
    while (i.hasNext()) {
       Element e = (Element) i.next();
       // Each element contributes its own titulo to its rows; after the loop the last one read
       // becomes the border title.
       sTitulo = e.getChildText("titulo");
       // ix counts cols within one element and restarts at 0 for the next element.
       List tab = e.getChildren("col");
       Iterator t = tab.iterator();
       int ix = 0;
       while (t.hasNext()) {
          Element lista = (Element) t.next();
          // dat1 and dat2 must be present: getAttribute returns null for a missing attribute and
          // getValue then throws, ending this load. dat3 is read the same way for every table
          // number.
          sDat1 = lista.getAttribute("dat1").getValue();
          sDat2 = lista.getAttribute("dat2").getValue();
          // Only tabla2 and tabla3 can set the click link, and an empty dat4 does not clear it.
          if (table == 2 || table == 3)
             if (lista.getAttributeValue("dat4") != null && !"".equals(lista.getAttributeValue("dat4")))
                LinkFicha = lista.getAttributeValue("dat4");
          // Tables 1 and 7 keep dat3 as plain text.
          if (table == 1 || table == 7) {
             sDat3 = lista.getAttribute("dat3").getValue();
          } else if (table == 2 || table == 3 || table == 4 || table == 6) {
             if( ix == 0 ) {
                sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
             }
             else {
                ColorDataPortada cdp =new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                sDat3 = cdp;
                colorVar = cdp.m_color;
                sDat2 = new ColorDataPortada(colorVar,lista.getAttribute("dat2").getValue());
             }
          } else if (table == 5 || table == 8) {
             // Tables 5 and 8 use the same scheme, but the first two cols of each element get the
             // one-argument form.
             if ((ix == 0) || (ix == 1)) {
                sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
             }
             else {
                ColorDataPortada cdp =new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                sDat3 = cdp;
                colorVar = cdp.m_color;
                sDat2 = new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
             }
          }
          // Incremented only after the branches above have used the value, so the first col is
          // seen as ix 0.
          ix++;
           boolean encontrado = false;
           int nindice = 0;
           switch (table) {
             case 1:
                for (int j = 0; j < listaT1.size(); j++) {
                   EtiqTablasAFP ss = (EtiqTablasAFP) listaT1.get(j);
                   // A match needs equal titulo, dat1, dat2 and dat3 by equals. Since leeTablas
                   // cleared the lists, only rows from this load can match. A stored null titulo
                   // makes the next comparison throw, so an element with several cols needs a
                   // titulo.
                   if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                      encontrado = true;
                      nindice = j;
                      break;
                   }
                }
                // A matching row is replaced at the same index in both lists, so its position
                // stays where it first appeared.
                if (encontrado) {
                   EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                   lista1.set(nindice, ss);
                   listaT1.set(nindice, ss);
                }
                else {
                   // New rows go to the end of both lista and listaT, so each pair holds the
                   // same rows in the same order, and the table models read only lista.
                   EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                   lista1.add(ss);
                   listaT1.add(ss);
                }
                break;
             // Same search-and-replace as case 1, on lista2 and listaT2.
             case 2:
                for (int j = 0; j < listaT2.size(); j++) {
                   EtiqTablasAFP ss = (EtiqTablasAFP) listaT2.get(j);
                   if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                      encontrado = true;
                      nindice = j;
                      break;
                   }
                }

                if (encontrado) {
                   EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                   lista2.set(nindice, ss);
                   listaT2.set(nindice, ss);
                }
                else {
                   EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                   lista2.add(ss);
                   listaT2.add(ss);
                }
                break;
           // Same as case 1, on lista3 and listaT3.
           case 3:
              for (int j = 0; j < listaT3.size(); j++) {
                 EtiqTablasAFP ss = (EtiqTablasAFP) listaT3.get(j);
                 if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                    encontrado = true;
                    nindice = j;
                    break;
                 }
              }
              if (encontrado) {
                 EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                 lista3.set(nindice, ss);
                 listaT3.set(nindice, ss);
              }
              else {
                 EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                 lista3.add(ss);
                 listaT3.add(ss);
              }
              break;
            // Same as case 1, on lista4 and listaT4.
            case 4:
               for (int j = 0; j < listaT4.size(); j++) {
                  EtiqTablasAFP ss = (EtiqTablasAFP) listaT4.get(j);
                  if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                     encontrado = true;
                     nindice = j;
                     break;
                  }
               }
               if (encontrado) {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista4.set(nindice, ss);
                  listaT4.set(nindice, ss);
               }
               else {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista4.add(ss);
                  listaT4.add(ss);
               }
               break;
            // Same as case 1, on lista5 and listaT5.
            case 5:
               for (int j = 0; j < listaT5.size(); j++) {
                  EtiqTablasAFP ss = (EtiqTablasAFP) listaT5.get(j);
                  if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                     encontrado = true;
                     nindice = j;
                     break;
                  }
               }
               if (encontrado) {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista5.set(nindice, ss);
                  listaT5.set(nindice, ss);
               }
               else {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista5.add(ss);
                  listaT5.add(ss);
               }
               break;
            // Same as case 1, on lista6 and listaT6.
            case 6:
               for (int j = 0; j < listaT6.size(); j++) {
                  EtiqTablasAFP ss = (EtiqTablasAFP) listaT6.get(j);
                  if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                     encontrado = true;
                     nindice = j;
                     break;
                  }
               }

               if (encontrado) {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista6.set(nindice, ss);
                  listaT6.set(nindice, ss);
               }
               else {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista6.add(ss);
                  listaT6.add(ss);
               }
               break;
            // Same as case 1, on lista7 and listaT7.
            case 7:
               for (int j = 0; j < listaT7.size(); j++) {
                  EtiqTablasAFP ss = (EtiqTablasAFP) listaT7.get(j);
                  if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                     encontrado = true;
                     nindice = j;
                     break;
                  }
               }

               if (encontrado) {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista7.set(nindice, ss);
                  listaT7.set(nindice, ss);
               }
               else {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista7.add(ss);
                  listaT7.add(ss);
               }
               break;
            // Same as case 1, on lista8 and listaT8.
            case 8:
               for (int j = 0; j < listaT8.size(); j++) {
                  EtiqTablasAFP ss = (EtiqTablasAFP) listaT8.get(j);
                  if (ss.titulo.equals(sTitulo) && ss.dat1.equals(sDat1) && ss.dat2.equals(sDat2) && ss.dat3.equals(sDat3)) {
                     encontrado = true;
                     nindice = j;
                     break;
                  }
               }

               if (encontrado) {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista8.set(nindice, ss);
                  listaT8.set(nindice, ss);
               }
               else {
                  EtiqTablasAFP ss = new EtiqTablasAFP(sTitulo, sDat1, sDat2, sDat3, sDat4);
                  lista8.add(ss);
                  listaT8.add(ss);
               }
               break;
           }
        }
     }

     // Runs even when no cols were read, so an empty table is still made visible with a null
     // title.
     switch (table) {
        case 2:
           // The models fire no change event here; repaint makes the table read the refilled list
           // through its model.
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
        case 6:
           tabla6.setVisible(true);
           tabla6.repaint();
           tb6.setTitle(sTitulo);
           break;
        // Numbers 1, 5, 7 and 8 only fill their lists, which tm1, tm5, tm7 and tm8 read.
        default:
           break;
     }
  }

  /**
   * Read-only view of lista1 with the three blank headers; rows are EtiqTablasAFP and columns 0 to
   * 2 map to dat1 to dat3.
   */
  TableModel tm1 = new AbstractTableModel() {
     public String getColumnName(int col) {
        return column[col];
     }
     public int getRowCount() {
        return lista1.size();
     }
     public int getColumnCount() {
        return column.length;
     }
     // Returns null while the list is empty; a row past the end makes the list's get throw.
     public Object getValueAt(int row, int col) {
        if (!lista1.isEmpty()) {
           EtiqTablasAFP sn = (EtiqTablasAFP)lista1.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
           }
        }
        return null;
     }
     // No cell is editable, so JTable editing does not reach setValueAt; it runs only when called
     // directly.
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     // Changes the row object in place and stores it back at the same index. Columns 0 and 1
     // require a String because of the cast.
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista1.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        default:
           break;
        }

        lista1.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  /**
   * Model behind tabla2, reading lista2 the same way as tm1, with column 3 mapped to dat4.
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
     public Object getValueAt(int row, int col) {
        if (!lista2.isEmpty()) {
         EtiqTablasAFP sn = (EtiqTablasAFP)lista2.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
              case 3:
                 return sn.dat4;
           }
        }
        return null;
     }
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista2.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        case 3:
              sn.dat4 = value;
              break;
        default:
           break;
        }

        lista2.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  /**
   * Model behind tabla3, reading lista3.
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
     public Object getValueAt(int row, int col) {
        if (!lista3.isEmpty()) {
         EtiqTablasAFP sn = (EtiqTablasAFP)lista3.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
              case 3:
                 return sn.dat4;
           }
        }
        return null;
     }
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista3.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        case 3:
              sn.dat4 = value;
              break;
        default:
           break;
        }

        lista3.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  /**
   * Model behind tabla4, reading lista4.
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
     public Object getValueAt(int row, int col) {
        if (!lista4.isEmpty()) {
         EtiqTablasAFP sn = (EtiqTablasAFP)lista4.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
              case 3:
                 return sn.dat4;
           }
        }
        return null;
     }
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista4.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        case 3:
              sn.dat4 = value;
              break;
        default:
           break;
        }

        lista4.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  /**
   * Model reading lista5, filled from the tabla5 element.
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
     public Object getValueAt(int row, int col) {
        if (!lista5.isEmpty()) {
         EtiqTablasAFP sn = (EtiqTablasAFP)lista5.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
              case 3:
                 return sn.dat4;
           }
        }
        return null;
     }
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista5.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        case 3:
              sn.dat4 = value;
              break;
        default:
           break;
        }

        lista5.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  /**
   * Model behind tabla6, reading lista6.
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
     public Object getValueAt(int row, int col) {
        if (!lista6.isEmpty()) {
         EtiqTablasAFP sn = (EtiqTablasAFP)lista6.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
              case 3:
                 return sn.dat4;
           }
        }
        return null;
     }
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista6.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        case 3:
              sn.dat4 = value;
              break;
        default:
           break;
        }

        lista6.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  /**
   * Model reading lista7, filled from the tabla7 element.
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
     public Object getValueAt(int row, int col) {
        if (!lista7.isEmpty()) {
         EtiqTablasAFP sn = (EtiqTablasAFP)lista7.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
              case 3:
                 return sn.dat4;
           }
        }
        return null;
     }
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista7.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        case 3:
              sn.dat4 = value;
              break;
        default:
           break;
        }

        lista7.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  /**
   * Model reading lista8, filled from the tabla8 element.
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
     public Object getValueAt(int row, int col) {
        if (!lista8.isEmpty()) {
         EtiqTablasAFP sn = (EtiqTablasAFP)lista8.get(row);
           switch (col) {
              case 0:
                 return sn.dat1;
              case 1:
                 return sn.dat2;
              case 2:
                 return sn.dat3;
              case 3:
                 return sn.dat4;
           }
        }
        return null;
     }
     public boolean isCellEditable(int row, int col) {
        return false;
     }
     public void setValueAt(Object value, int row, int col) {
        EtiqTablasAFP sn = (EtiqTablasAFP)lista8.get(row);
        switch (col) {
        case 0:
              sn.dat1 = (String)value;
              break;
        case 1:
              sn.dat2 = (String)value;
              break;
        case 2:
              sn.dat3 = value;
              break;
        case 3:
              sn.dat4 = value;
              break;
        default:
           break;
        }

        lista8.set(row, sn);
        fireTableCellUpdated(row, col);
     }
  };

  // Recarga las tablas cada seis ejecuciones del temporizador
  class RemindTask extends TimerTask {
     public void run() {
        // Tracing from delta = 5: the ticks at 0 to 4 seconds count down to 0, the tick at 5
        // seconds reloads and resets, and from then on every sixth tick reloads. delta is changed
        // only on the timer thread.
        if (delta == 0) {
           // The document is fetched here; the lists are refilled on the Swing thread, which
           // also reads them through the table models.
           final Element raiz = bus.getXml(name);
           SwingUtilities.invokeLater(new Runnable(){
              public void run() {
                 leeTablas(raiz);
              }
           });
           // Reset after queuing the reload, so the next one comes six ticks later even if this
           // one has not run yet.
           delta = 5;
        }
        else {
           delta--;
        }
    }
  }
}
