/*
 * Shows four read-only tables of fund data from an XML document in a two-by-two grid under a
 * titled header. The tables refresh on a timer, and clicking a name in a table's first column
 * opens a detail sheet. jbInit builds the tables on tm2, tm3, tm4 and tm6, styles them with
 * caracTablas, fills them once through leeTablas and sizes the panels with setSize. leeTablas
 * empties all sixteen lists, lee refills each listaN/listaTN pair from the tablaN elements, and
 * the four shown models then fire a data change. RemindTask counts timer ticks and on every sixth
 * one fetches the XML on the timer thread and refills the lists on the Swing event thread. A click
 * builds a URL from LinkFicha and the row name, and abrirFicha swaps the new sheet into
 * PanelCentral's split pane, disabling the old content, which cancels that content's timer through
 * pcl when it is an FMC.
 */
package BrileVex.Fichas.Arbol.FondosMutuos;

import BrileVex.PanelCentral;

import CalleTor.Menu.MenuPuntero;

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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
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

/**
 * After the first read, which runs on the constructing thread, the lists and models are only
 * refilled on the Swing event thread. The timer thread touches just delta and the XML fetch.
 */
public class FMC extends JPanel{

    /**
     * The timer reads this period in milliseconds, so one tick is one second. With delta starting
     * at 5, the first re-read comes 5 ticks after start, and each later one comes 6 ticks after
     * the last.
     */
    private final int ONE_SECOND = 1000;    
    private final Color cString         = new Color(0xFFFFFF);
    /**
     * cFondoTotal is the background of every panel and table and also their border, grid and
     * selection color, so those lines and selections blend into the background.
     */
    private final Color cFondoTotal     = new Color(0x141243);
    private final Color cFondoTotal2    = new Color(0x2D2D2D);
    private final Color cFondoTitulo    = new Color(0xEEEEEE);
    
    /**
     * Scrolls pPrincipal, which stacks the header pSup above the grid pCent.
     */
    JScrollPane jsp              = new JScrollPane();
    JPanel pPrincipal   = new JPanel();
    JPanel pSup         = new JPanel();
    JPanel pCent        = new JPanel();
    /**
     * pCentA holds p2 and p3 in a row, pCentB holds p4 and p6, and pCentC holds only the empty p0.
     */
    JPanel pCentA       = new JPanel();
    JPanel pCentB       = new JPanel();
    JPanel pCentC       = new JPanel();
    
    /**
     * Each of p2, p3, p4 and p6 wraps its matching table in a one-cell GridLayout and carries the
     * matching tbN border, whose title lee sets from the XML titulo text.
     */
    JPanel p2           = new JPanel();
    JPanel p3           = new JPanel();
    JPanel p4           = new JPanel();
    JPanel p6           = new JPanel();
    JPanel p0           = new JPanel();
    
    /**
     * Only tabla6 gets a JTable here; jbInit replaces all four with tables bound to tm2, tm3, tm4
     * and tm6.
     */
    JTable tabla2,tabla3,tabla4,tabla6 = new JTable();
    
    /**
     * tSup is created in jbInit for the header; tb2, tb3, tb4 and tb6 frame the four tables.
     */
    TitledBorder tSup,tb1=new TitledBorder("");
    TitledBorder tb2=new TitledBorder("");
    TitledBorder tb3=new TitledBorder("");
    TitledBorder tb4=new TitledBorder("");
    TitledBorder tb5=new TitledBorder("");
    TitledBorder tb6=new TitledBorder("");
    TitledBorder tb7=new TitledBorder("");
    TitledBorder tb8=new TitledBorder("");
    
    String linkGraf     = "false";
    /**
     * The string "false" means no link is known yet, and while it holds, the hover and click
     * handlers of all four tables do nothing. lee replaces it with a non-empty dat4 from tables 2
     * or 3. Reloads never reset it, so a later read with no dat4 keeps the last link.
     */
    String LinkFicha    = "false";
    /**
     * Points to the most recently created progress bar; each load closes its own bar through
     * propia, not through this field.
     */
    Barra barra;    
    /**
     * jbInit assigns it from each table in turn, so it ends up holding tabla6's cursor, and all
     * four motion handlers restore that one when the pointer leaves column 0.
     */
    Cursor cursorAntiguo;    
    
    /**
     * Shows a hand cursor over column 0 of tabla2, the clickable name column, once a link is
     * known. getColumnIndexAtX returns -1 past the last column, which also restores the old
     * cursor.
     */
    MouseMotionListener mouseMot1 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }
        @Override
        public void mouseMoved(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla2.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                if (column==0) {
                    tabla2.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla2.setCursor(cursorAntiguo);
                }
            }
        }
    };
    /**
     * Opens the sheet for the name clicked in column 0 of tabla2. The row is the click's y divided
     * by the row height, e.g. y 40 with rows 16 high gives row 2. The row count check drops clicks
     * below the last row, and the null check skips empty cells.
     */
    MouseAdapter mouseLis1= new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla2.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                int row = e.getY() / tabla2.getRowHeight();
                if ((column==0)&&(row<tabla2.getRowCount())&&(tabla2.getValueAt(row,0)!=null)){
                    String nom_fm  = tabla2.getValueAt(row,0).toString();
                    final String texto = nom_fm;
                    final String txto = "Cargando Ficha "+texto;
                    // & becomes @ and each space becomes %20 before the name joins the query, e.g.
                    // "A&B C" gives ?nemo=A@B%20C. texto keeps the unchanged name for the progress
                    // bar text.
                    if (texto.contains("&")){
                    nom_fm  = nom_fm.replace("&", "@");
                    }
                    if (nom_fm.contains(" ")){
                    nom_fm  = nom_fm.replace(" ", "%20");
                    } 
                    final String rutaFichAcc = LinkFicha+"?nemo="+nom_fm;
                    // The encoded name, not the displayed one, goes to the nemo.accion system
                    // property and to MenuPuntero's child pointer, with FONDOS MUTUOS as the
                    // parent. Both are set on the event thread before the load starts.
                    System.setProperty("nemo.accion",nom_fm);
                    System.out.println(rutaFichAcc);
                    MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
                    MenuPuntero.puntero_menu_hijo = nom_fm;
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };
    
    /**
     * Opens the sheet at rutaFichAcc in the bottom of the central split pane, for the four tables'
     * click handlers; txto is the progress bar text.
     */
    void abrirFicha(final String rutaFichAcc, final String txto) {
        // The progress bar is created on the Swing event thread through invokeLater,
        // while this worker thread builds the new DefFichas, so the event thread is
        // not held during the load. Each click keeps its own bar in propia and closes
        // that one.
        Runnable miRunnable = new Runnable() {
            @Override
            public void run() {
                // A one-slot array lets both event-thread runnables reach the bar this click
                // created. invokeLater runs tasks in the order they were queued, so propia[0] is
                // set before the second runnable reads it.
                final Barra[] propia = new Barra[1];
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the bar cannot be created, the exception is printed, propia[0]
                            // stays null, and the later Cancelar call throws inside its own try
                            // and is printed too.
                            barra = propia[0] = new Barra();
                            barra.iniciar(txto);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                });
                // If the DefFichas constructor throws, the exception is printed and the swap
                // runnable is never queued, so Cancelar is not called for this click's bar.
                try {
                    final JPanel pNuevo = new DefFichas(rutaFichAcc);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The bottom of PanelCentral.jSpI is a holder panel whose child 0
                                // is the content being replaced. getComponent(0) throws when the
                                // holder is empty, and the catch prints it before anything is
                                // swapped.
                                JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                                JComponent pElim = (JComponent) pFalso.getComponent(0);
                                // Disabling the old content fires an enabled property change on it
                                // if it was enabled. When that content is an FMC, its pcl then
                                // cancels its timer, ending its refreshes.
                                pElim.setEnabled(false);
                                pElim = null;
                                // removeAll followed by one add leaves pNuevo as the holder's only
                                // child.
                                pFalso.removeAll();
                                pFalso.add(pNuevo);
                                if (pFalso.getComponentCount()>1){
                                    pFalso.remove(1);
                                }
                                // revalidate lays out the new child and repaint draws it; a change
                                // to a container already on screen needs both.
                                pFalso.revalidate();
                                pFalso.repaint();
                                // Runs last in the try, so the bar closes only after the new sheet
                                // is in place.
                                propia[0].Cancelar();
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        };
        // Each click starts a new thread. Two quick clicks load in parallel, and whichever queues
        // its swap last ends up shown.
        new Thread(miRunnable).start();
    }
    
    /**
     * Same hover rule as mouseMot1, for tabla3.
     */
    MouseMotionListener mouseMot2 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }
        @Override
        public void mouseMoved(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                if (column==0) {
                    tabla3.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla3.setCursor(cursorAntiguo);
                }
            }
        }
    };    
    
    /**
     * Same click rule as mouseLis1, for tabla3, without printing the URL.
     */
    MouseAdapter mouseLis2= new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                int row = e.getY() / tabla3.getRowHeight();
                if ((column==0)&&(row<tabla3.getRowCount())&&(tabla3.getValueAt(row,0)!=null)){
                    String nom_fm  = tabla3.getValueAt(row,0).toString();
                    final String texto = nom_fm;
                    final String txto = "Cargando Ficha "+texto;
                    if (texto.contains("&")){
                    nom_fm  = nom_fm.replace("&", "@");
                    }
                    if (nom_fm.contains(" ")){
                    nom_fm  = nom_fm.replace(" ", "%20");
                    }                    
                    final String rutaFichAcc = LinkFicha+"?nemo="+nom_fm;
                    System.setProperty("nemo.accion",nom_fm);
                    MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
                    MenuPuntero.puntero_menu_hijo = nom_fm;
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };

    
    /**
     * Same hover rule as mouseMot1, for tabla4.
     */
    MouseMotionListener mouseMot3 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }
        @Override
        public void mouseMoved(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                if (column==0) {
                    tabla4.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla4.setCursor(cursorAntiguo);
                }
            }
        }
    };    
    
    /**
     * Same click rule as mouseLis1, for tabla4. The link still comes only from rows of tables 2
     * and 3 read in lee.
     */
    MouseAdapter mouseLis3= new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                int row = e.getY() / tabla4.getRowHeight();
                if ((column==0)&&(row<tabla4.getRowCount())&&(tabla4.getValueAt(row,0)!=null)){
                    String nom_fm  = tabla4.getValueAt(row,0).toString();
                    final String texto = nom_fm;
                    final String txto = "Cargando Ficha "+texto;
                    if (texto.contains("&")){
                    nom_fm  = nom_fm.replace("&", "@");
                    }
                    if (nom_fm.contains(" ")){
                    nom_fm  = nom_fm.replace(" ", "%20");
                    }                    
                    final String rutaFichAcc = LinkFicha+"?nemo="+nom_fm;
                    System.setProperty("nemo.accion",nom_fm);
                    MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
                    MenuPuntero.puntero_menu_hijo = nom_fm;
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };
    
    /**
     * Same hover rule as mouseMot1, for tabla6.
     */
    MouseMotionListener mouseMot4 = new MouseMotionListener() {
        @Override
        public void mouseDragged(MouseEvent e) {
        }
        @Override
        public void mouseMoved(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla6.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                if (column==0) {
                    tabla6.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla6.setCursor(cursorAntiguo);
                }
            }
        }
    };    
    
    /**
     * Same click rule as mouseLis1, for tabla6, with the link again taken from tables 2 and 3.
     */
    MouseAdapter mouseLis4= new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!LinkFicha.equals("false")){
                TableColumnModel colModel = tabla6.getColumnModel();
                int column = colModel.getColumnIndexAtX( e.getX() );
                int row = e.getY() / tabla6.getRowHeight();
                if ((column==0)&&(row<tabla6.getRowCount())&&(tabla6.getValueAt(row,0)!=null)){
                    String nom_fm  = tabla6.getValueAt(row,0).toString();
                    final String texto = nom_fm;
                    final String txto = "Cargando Ficha "+texto;
                    if (texto.contains("&")){
                    nom_fm  = nom_fm.replace("&", "@");
                    }
                    if (nom_fm.contains(" ")){
                    nom_fm  = nom_fm.replace(" ", "%20");
                    }                    
                    final String rutaFichAcc = LinkFicha+"?nemo="+nom_fm;
                    System.setProperty("nemo.accion",nom_fm);
                    MenuPuntero.puntero_menu_padre = "FONDOS MUTUOS";
                    MenuPuntero.puntero_menu_hijo = nom_fm;
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };  
    
    /**
     * lee searches listaTN for duplicate rows, while model tmN reads listaN. Both hold the same
     * row objects in the same order.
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
     * Each listaN starts as a separate empty copy of its listaTN, not the same list, so the two
     * must change together. leeTablas clears both, and lee sets or adds to both at the same index.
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
     * Scratch fields that caracTablas overwrites on each call; only column1 to column3 are
     * assigned there.
     */
    TableColumn column1,column2,column3,column4=null;
    /**
     * Shared by all tables: renderIzq lays text out left to right and renderDer right to left.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    /**
     * The name passed to bus.getXml on every read; jbInit sets it from bus.ObtenerNom for this
     * class.
     */
    String fondo;   
    BuscarXml bus = new BuscarXml();
    // ticks of the timer left before the tables are read again
    int delta = 5;
    /**
     * java.util.Timer runs RemindTask on its own thread. Once pcl cancels it, the Timer cannot be
     * scheduled again, so enabling the panel again does not restart refreshes.
     */
    Timer timer = new Timer();
    
    @Override
    public void update(Graphics g) {
        paint(g);
    }
    
    /**
     * Any exception from jbInit, such as a failed XML read, is printed, and the constructor
     * returns a partly built panel.
     */
    public FMC() {
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    /**
     * Order matters here. The tables must exist before caracTablas styles their columns, and lee
     * shows them and sets their titles. setSize reads their preferred heights, which grow with
     * their row counts, so it must run after leeTablas has filled them. The timer starts first,
     * but with delta at 5 its first read comes about five seconds later.
     */
    private void jbInit() {
        fondo = bus.ObtenerNom(getClass());
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        timer.scheduleAtFixedRate(new RemindTask(), 0, ONE_SECOND);
        
        // The models and listeners are field initializers, which Java runs before the constructor
        // body, so they exist here even though they are declared further down. The tables read
        // lista2, lista3, lista4 and lista6 through them.
        tabla2 = new JTable(tm2);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla6 = new JTable(tm6);
        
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
        
        // The header title is fixed text, unlike the table titles, which come from the XML.
        tSup = new TitledBorder("--       Colombia (Fondos Mutuos)       --");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);
        
        // caracTablas hides each table; lee's final switch makes it visible after the read.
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

        caracTablas(tabla4,tb4,"E");
        p4.setBorder(tb4);
        p4.setBackground(cFondoTotal);
        p4.setLayout(new GridLayout());
        p4.add(tabla4);
        
        caracTablas(tabla6,tb6,"E");
        p6.setBorder(tb6);
        p6.setBackground(cFondoTotal);
        p6.setLayout(new GridLayout());
        p6.add(tabla6);
                
        // p0 stays empty, and setSize caps its height at 0, so it takes no vertical space in the
        // BoxLayout.
        p0.setBackground(cFondoTotal);
        p0.setLayout(new GridLayout());
        
        // This first read runs on the constructing thread; later reads arrive through RemindTask
        // on the event thread.
        leeTablas();
                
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
        
        pPrincipal.setLayout(new BoxLayout(pPrincipal,BoxLayout.Y_AXIS));
        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.setBackground(cFondoTotal);
        
        // Must follow leeTablas, because it sizes the panels from the tables' preferred heights
        // after the first read.
        setSize();        
        jsp.getViewport().add(pPrincipal);
        setDoubleBuffered(true);
        setLayout(new GridLayout());
        add(jsp);
        addPropertyChangeListener(pcl);
    }
    /**
     * Runs on every property change of this panel, not only enabled, and cancels the timer
     * whenever the panel is disabled at that moment. The cast relies on the listener being
     * registered on this JPanel, as jbInit does.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            JPanel jp = (JPanel) evt.getSource();
            if (jp.isEnabled() == false) {
                timer.cancel();
            }
        }
    };
    /**
     * Caps each panel at a width and at a height taken from its tables. For the top row, e.g.
     * tabla2 preferring 160 and tabla3 176, getHeigth gives 176 and the row is 220 high with 44
     * added. The bottom row adds 35 to the taller of tabla4 and tabla6. The panel's own preferred
     * and maximum height is 30 plus both rows. leeTablas does not call this, so refreshes keep the
     * first sizes.
     */
    public void setSize(){ 
        // The 0 argument only fills a slot; getHeigth never returns less than 0, so it cannot
        // change the result.
        int higth123 = getHeigth(0,tabla2.getPreferredSize().height,tabla3.getPreferredSize().height)+44;
        int higth456 = getHeigth(tabla4.getPreferredSize().height,0,tabla6.getPreferredSize().height)+35;
        p2.setMaximumSize(new Dimension(300,higth123));
        p3.setMaximumSize(new Dimension(300,higth123));
        p4.setMaximumSize(new Dimension(300,higth456));
        p6.setMaximumSize(new Dimension(300,higth456));
        
        pSup.setPreferredSize(new Dimension(640,20));
        pSup.setMaximumSize(new Dimension(640,20));
        p0.setMaximumSize(new Dimension(200, 0));
        pCentA.setMaximumSize(new Dimension(620,higth123));
        pCentB.setMaximumSize(new Dimension(620,higth456));
        pCentC.setMaximumSize(new Dimension(620,0));
        pCent.setMaximumSize(new Dimension(620,higth123+higth456+0));
        pPrincipal.setMaximumSize(new Dimension(650,30+higth123+higth456+0));
        setPreferredSize(new Dimension(650,30+higth123+higth456+0));
        setMaximumSize(new Dimension(650,30+higth123+higth456+0));
        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        
    }
    /**
     * Returns the largest of the three values, or 0 when none is positive, e.g. (0, 160, 176)
     * gives 176 and (-5, 0, -2) gives 0.
     */
    public int getHeigth(int alto1, int alto2, int alto3){
        int vfinal=0;
        if (alto1>vfinal){
            vfinal=alto1;
        }
        if (alto2>vfinal){
            vfinal=alto2;
        }
        if (alto3>vfinal){
         vfinal = alto3;}
        return vfinal;
    }    
    /**
     * Styles a table and its border, then sets the widths and renderers of columns 0 to 2.
     * Defaults of 111, 55 and 77 come first, and the tipo branch then overrides columns 1 and 2.
     * With "E", used for all four tables here, the widths end up as 111, 77 and 22. Column 1 keeps
     * renderIzq, and column 2 gets a new right-to-left ColorTableCellRendererPortada. Any other
     * tipo than A, B or E keeps the defaults. The table needs at least three columns, or getColumn
     * throws.
     */
    public void caracTablas(JTable table,TitledBorder tb,String tipo) {
        tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb.setTitleColor(new Color(0xFFB400));
        tb.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        tb.setTitleJustification(TitledBorder.CENTER);
        // Hidden until lee has read its rows.
        table.setVisible(false);
        table.setBackground(cFondoTotal);
        table.setForeground(new Color(0xCCCCCC));
        table.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        // The grid and selection background match the table background, so grid lines don't show
        // and selecting a row only turns its text white.
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);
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

        // "A" gives columns 1 and 2 width 66 and the shared right-to-left renderDer.
        if (tipo.equals("A")) {
            column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);
            column2.setPreferredWidth(66);
            column2.setCellRenderer(renderDer);
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(66);
            column3.setResizable(false);
            column3.setCellRenderer(renderDer);
        } else if (tipo.equals("B")) {
            DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);
            column2.setPreferredWidth(66);
            column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(66);
            column3.setResizable(false);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
        } else if (tipo.equals("E")) {
            DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            column2 = table.getColumnModel().getColumn(1);
            column2.setResizable(false);
            column2.setPreferredWidth(77);
            column2.setCellRenderer(renderIzq);
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(22);
            column3.setResizable(false);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
        }
    }
    /**
     * Full reload. Every list is emptied first, so rows missing from the new XML disappear rather
     * than linger. Called from jbInit and then, through the Swing event thread, from RemindTask.
     */
    public void leeTablas(){
        leeTablas(bus.getXml(fondo));
    }
    void leeTablas(Element raiz){
        // Clearing both lists of each pair keeps them aligned, and it means lee's duplicate search
        // only sees rows from this read.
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
        // raiz is the XML document of fondo, set in jbInit from this class. Each tablaN element
        // feeds list N.
        lee(raiz.getChildren("tabla1"),1);
        lee(raiz.getChildren("tabla2"),2);
        lee(raiz.getChildren("tabla3"),3);
        lee(raiz.getChildren("tabla4"),4);
        lee(raiz.getChildren("tabla5"),5);
        lee(raiz.getChildren("tabla6"),6);
        lee(raiz.getChildren("tabla7"),7);
        lee(raiz.getChildren("tabla8"),8);
        ((AbstractTableModel) tm2).fireTableDataChanged();
        ((AbstractTableModel) tm3).fireTableDataChanged();
        ((AbstractTableModel) tm4).fireTableDataChanged();
        ((AbstractTableModel) tm6).fireTableDataChanged();
    }
    /**
     * Reads every col row of the given tablaN elements into the listaN and listaTN pair for table.
     * For tables 2, 3, 4 and 6 it then shows the table and sets its border title. Rows are
     * appended in document order, but a row whose titulo, dat1, dat2 and dat3 equal an earlier one
     * replaces that row in place. The title set is the titulo of the last element in tabla. It is
     * null when tabla is empty, since sTitulo then keeps its initial value.
     */
    public void lee(List tabla,int table) {
        String sDat1 = null;
        Object sDat2 = null;
        Object sDat3 = null;
        // Never assigned in the loop, so every row gets a null dat4; the dat4 attribute only feeds
        // LinkFicha.
        Object sDat4 = null;
        String sTitulo = null;
        // Only read after the loop has assigned it from a dat3 value.
        Color colorVar = new Color(0x1);
               
        for (Iterator i = tabla.iterator(); i.hasNext();){
            Element e = (Element) i.next();
            // Each tablaN element carries a titulo and its col rows; ix restarts at 0 for each
            // element.
            sTitulo =  e.getChildText("titulo");
            List tab =  e.getChildren("col");            
            Iterator t = tab.iterator();
            int ix = 0;            
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                // getAttribute returns null for a missing attribute, so a col without dat1 or dat2
                // makes getValue throw and ends the whole read. The same holds for dat3 in every
                // table.
                sDat1 = lista.getAttribute("dat1").getValue();
                sDat2 = lista.getAttribute("dat2").getValue();
                // Only tables 2 and 3 can set the link. The last col with a non-empty dat4 wins,
                // and tables 4 and 6 use that link too.
                if (((table == 2)||(table == 3))&&((lista.getAttributeValue("dat4")!=null)&&(!"".equals(lista.getAttributeValue("dat4"))))){
                    LinkFicha = lista.getAttributeValue("dat4");
                }
                // Tables 1 and 7 keep dat2 and dat3 as plain strings.
                if ((table==1)||(table==7)){
                    sDat3 = lista.getAttribute("dat3").getValue();
                } else if ((table==2)||(table==3)||(table==4)||(table==6)){
                    if (ix==0){
                        sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    } else {
                        ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                        sDat3 = cdp;
                        colorVar = cdp.m_color;
                        sDat2 = new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
                    }
                } else if ((table==5)||(table==8)){
                    if ((ix==0)||(ix==1)){
                        sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    } else {
                        ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                        sDat3 = cdp;
                        colorVar = cdp.m_color;
                        sDat2 = new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
                    }
                }
                ix++;
                // encontrado and nindice start fresh for each col row.
                boolean encontrado = false;
                int nindice=0;
                switch(table) {
                    // The comparison uses each value's equals. For tables 1 and 7 that is String
                    // equality; for the other tables dat2 and dat3 compare with ColorDataPortada's
                    // equals.
                    case 1: {
                        for(int j = 0; j< listaT1.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT1.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        // nindice is an index into listaT1, which keeps the same order as lista1,
                        // so a new row goes to the end of both.
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista1.set(nindice,ss);
                            listaT1.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista1.add(ss);
                            listaT1.add(ss);
                        }
                        break;
                    }
                    // Cases 2 to 8 repeat case 1, each on its own list pair.
                    case 2: {
                        for(int j = 0; j< listaT2.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT2.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista2.set(nindice,ss);
                            listaT2.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista2.add(ss);
                            listaT2.add(ss);
                        }
                        break;
                    }
                    case 3: {
                        for(int j = 0; j< listaT3.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT3.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista3.set(nindice,ss);
                            listaT3.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista3.add(ss);
                            listaT3.add(ss);
                        }
                        break;
                    }
                    case 4: {
                        for(int j = 0; j< listaT4.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT4.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista4.set(nindice,ss);
                            listaT4.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista4.add(ss);
                            listaT4.add(ss);
                        }
                        break;
                    }
                    case 5: {
                        for(int j = 0; j< listaT5.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT5.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista5.set(nindice,ss);
                            listaT5.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista5.add(ss);
                            listaT5.add(ss);
                        }
                        break;
                    }
                    case 6: {
                        for(int j = 0; j< listaT6.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT6.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista6.set(nindice,ss);
                            listaT6.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista6.add(ss);
                            listaT6.add(ss);
                        }
                        break;
                    }
                    case 7: {
                        for(int j = 0; j< listaT7.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT7.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista7.set(nindice,ss);
                            listaT7.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista7.add(ss);
                            listaT7.add(ss);
                        }
                        break;
                    }
                    case 8: {
                        for(int j = 0; j< listaT8.size(); j++){
                            EtiqTablasFM s = (EtiqTablasFM)listaT8.get(j);
                            if (s.titulo.equals(sTitulo)&&s.dat1.equals(sDat1)&&s.dat2.equals(sDat2)&&s.dat3.equals(sDat3) ) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if(encontrado){
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista8.set(nindice,ss);
                            listaT8.set(nindice, ss);
                        } else {
                            EtiqTablasFM ss = new EtiqTablasFM(sTitulo,sDat1,sDat2,sDat3,sDat4);
                            lista8.add(ss);
                            listaT8.add(ss);
                        }
                        break;
                    }
                }
             }
        }
        // Tables 1, 5, 7 and 8 have no case here, so they are only read into lists. The shown
        // tables become visible even when no row was read.
        switch(table) {
            case 2: {
                tabla2.setVisible(true);
                tabla2.repaint();
                tb2.setTitle(sTitulo);
                break;
            }
            case 3: {
                tabla3.setVisible(true);
                tabla3.repaint();
                tb3.setTitle(sTitulo);
                break;
            }
            case 4: {
                tabla4.setVisible(true);
                tabla4.repaint();
                tb4.setTitle(sTitulo);
                break;
            }
            case 6: {
                tabla6.setVisible(true);
                tabla6.repaint();
                tb6.setTitle(sTitulo);
                break;
            }
        }
    }
    
    /**
     * Three empty headers. getColumnCount returns this length, so every model reports three
     * columns and the tables ask only for columns 0 to 2.
     */
    String[] column = { "", "", ""};

    /**
     * Read-only view of lista1 with dat1, dat2 and dat3 in columns 0 to 2.
     */
    TableModel tm1 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista1.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            // Returns null instead of reading when the list is empty, so a query made while a read
            // has cleared the list does not index past its end.
            if(lista1.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista1.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            // No cell is editable, so JTable never calls setValueAt from cell editing.
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            // Casts value to String for columns 0 and 1, so any other type throws
            // ClassCastException. The row object is changed in place and put back, and since
            // listaT1 holds the same object, lee's duplicate search sees the change too.
            EtiqTablasFM sn = (EtiqTablasFM)lista1.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
            }
            lista1.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

    /**
     * Same as tm1, over lista2, with one more case for dat4. tabla2 reads its rows here.
     */
    TableModel tm2 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista2.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            if(lista2.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista2.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                    case 3: return sn.dat4;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablasFM sn = (EtiqTablasFM)lista2.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
                case 3: sn.dat4 =  value; break;
            }
            lista2.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

    /**
     * Same as tm2, over lista3; backs tabla3.
     */
    TableModel tm3 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista3.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            if(lista3.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista3.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                    case 3: return sn.dat4;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablasFM sn = (EtiqTablasFM)lista3.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
                case 3: sn.dat4 =  value; break;
            }
            lista3.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

    /**
     * Same as tm2, over lista4; backs tabla4.
     */
    TableModel tm4 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista4.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            if(lista4.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista4.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                    case 3: return sn.dat4;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablasFM sn = (EtiqTablasFM)lista4.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
                case 3: sn.dat4 =  value; break;
            }
            lista4.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

    /**
     * Same as tm2, over lista5.
     */
    TableModel tm5 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista5.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            if(lista5.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista5.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                    case 3: return sn.dat4;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablasFM sn = (EtiqTablasFM)lista5.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
                case 3: sn.dat4 =  value; break;
            }
            lista5.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

    /**
     * Same as tm2, over lista6; backs tabla6.
     */
    TableModel tm6 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista6.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            if(lista6.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista6.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                    case 3: return sn.dat4;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablasFM sn = (EtiqTablasFM)lista6.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
                case 3: sn.dat4 =  value; break;
            }
            lista6.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

    /**
     * Same as tm2, over lista7.
     */
    TableModel tm7 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista7.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            if(lista7.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista7.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                    case 3: return sn.dat4;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablasFM sn = (EtiqTablasFM)lista7.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
                case 3: sn.dat4 =  value; break;
            }
            lista7.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };

    /**
     * Same as tm2, over lista8.
     */
    TableModel tm8 = new AbstractTableModel(){
        @Override
        public String getColumnName(int col) {
            return (column[col]);
        }
        @Override
        public int getRowCount() {
            return lista8.size();
        }
        @Override
        public int getColumnCount() {
            return column.length;
        }
        @Override
        public Object getValueAt(int row, int col) {
            if(lista8.isEmpty() == false){
                EtiqTablasFM sn = (EtiqTablasFM) lista8.get(row);
                switch(col) {
                    case 0: return sn.dat1;
                    case 1: return sn.dat2;
                    case 2: return sn.dat3;
                    case 3: return sn.dat4;
                }
            }
            return null;
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            EtiqTablasFM sn = (EtiqTablasFM)lista8.get(row);
            switch(col) {
                case 0: sn.dat1 = (String)value; break;
                case 1: sn.dat2 = (String)value; break;
                case 2: sn.dat3 =  value; break;
                case 3: sn.dat4 =  value; break;
            }
            lista8.set(row,sn);
            fireTableCellUpdated(row,col);
        }
    };
    
    /**
     * Countdown driven by the timer. A tick that finds delta above 0 only decrements it. The tick
     * that finds 0 re-reads every table and restarts the count at 5, which gives one read every 6
     * ticks. The countdown and the fetch run on the java.util.Timer thread, and the lists are
     * refilled on the Swing event thread.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
          if (delta == 0){
            // getXml runs on the timer thread, so a slow fetch delays later ticks, not the event
            // thread. An exception escaping from here ends the timer thread, as with any
            // TimerTask, and stops all later refreshes.
            final Element raiz = bus.getXml(fondo);
            // raiz is final so the runnable can capture it. leeTablas(raiz) then clears and
            // refills the lists on the event thread, the same thread on which the tables read
            // them.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    leeTablas(raiz);
                }
            });
            // Reset right after queuing, not after the refresh has run, so the next read counts
            // from this tick.
            delta = 5;
          } else {
            delta--;
          }
        }
    }    
}
