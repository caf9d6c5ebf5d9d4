/*
 * Builds a dark, scrollable panel of eight three-column tables and refreshes them from an XML
 * document that BuscarXml returns for a name taken from this class. jbInit creates the tables over
 * the models tm1 to tm8, styles them with caracTablas, fills them once with leeTablas and then
 * fixes the panel sizes from the loaded rows. Table N is filled from the root's children named
 * tablaN: lee turns each col element into an EtiqTablas row, kept in the paired lists listaN and
 * listaTN, and the model for table N reads listaN. A java.util.Timer runs RemindTask, which reads
 * the document on the timer thread and refills the lists on the event thread every sixth tick,
 * until the panel is disabled.
 */
package BrileVex.Fichas.Arbol.Indicadores;

import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;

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
 * The layout is a title strip over three rows of three 200-pixel slots: tables 1 to 3, tables 4 to
 * 6, then table 7, the empty panel p0 and table 8.
 */
public class PortadaINDP extends JPanel{
    /**
     * 60000 / 6 = 10000 ms, so the timer ticks every ten seconds. With the countdown in
     * RemindTask, the tables reload once a minute.
     */
    private final int TEN_SECONDS = 60000 / 6;
    /**
     * Dark background shared by every panel, border line and table.
     */
    private final Color cFondoTotal = new Color(0x141243);
    private final Color cFondoTotal2 = new Color(0x2D2D2D);
    /**
     * Title color of the top strip only; the table borders get their title color in caracTablas.
     */
    private final Color cFondoTitulo = new Color(0xEEEEEE);

    /**
     * Wraps pPrincipal and is the only child of this panel, so content taller than the visible
     * area scrolls.
     */
    JScrollPane jsp = new JScrollPane();
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pCent = new JPanel();
    /**
     * pCentA, pCentB and pCentC are the three rows of slots, stacked inside pCent.
     */
    JPanel pCentA = new JPanel();
    JPanel pCentB = new JPanel();
    JPanel pCentC = new JPanel();
    /**
     * p1 to p8 each hold the table with the same number, under the border with the same number.
     */
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    JPanel p3 = new JPanel();
    JPanel p4 = new JPanel();
    JPanel p5 = new JPanel();
    JPanel p6 = new JPanel();
    JPanel p7 = new JPanel();
    JPanel p8 = new JPanel();
    /**
     * Stays empty; it takes the middle slot of the third row so that p8 lines up under p6.
     */
    JPanel p0 = new JPanel();
    JTable tabla1, tabla2, tabla3, tabla4, tabla5, tabla6, tabla7;
    /**
     * The JTable created here is replaced in jbInit by one over tm8, like the other seven.
     */
    JTable tabla8 = new JTable();
    
    TitledBorder tSup;
    /**
     * tb1 to tb8 start untitled; lee sets each title from the titulo text it reads.
     */
    TitledBorder tb1 = new TitledBorder("");
    TitledBorder tb2 = new TitledBorder("");
    TitledBorder tb3 = new TitledBorder("");
    TitledBorder tb4 = new TitledBorder("");
    TitledBorder tb5 = new TitledBorder("");
    TitledBorder tb6 = new TitledBorder("");
    TitledBorder tb7 = new TitledBorder("");
    TitledBorder tb8 = new TitledBorder("");

    /**
     * Three empty headers; the length also fixes every model at three columns, which caracTablas
     * relies on when it fetches column 2.
     */
    String[] column = {"","",""};
    /**
     * listaT1 to listaT8 are the lists lee searches for an equal row, while lista1 to lista8 are
     * what the models show; lee writes both at the same index, so each pair keeps the same length
     * and order.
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
     * Copying the still-empty listaT lists gives separate, empty ArrayLists; the two lists of a
     * pair are never the same object, only kept in step.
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
     * Scratch column references that caracTablas reuses for whichever table it is styling.
     */
    TableColumn column1,column2,column3=null;
    /**
     * Shared by the first column of all eight tables.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer(); 
    /**
     * Used for columns 1 and 2 of the type A tables, 1 and 7; with the label's default leading
     * alignment, right-to-left orientation puts the text at the right edge.
     */
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    
    /**
     * Taken once at construction; the title shows this date, and the timed reloads do not change
     * it.
     */
    Date fechaActual = new Date();    
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy"); 
    /**
     * Key passed to bus.getXml on every load; jbInit sets it before anything reads the document.
     */
    String name;
    BuscarXml bus = new BuscarXml();  
    
     
    public void update(Graphics g) {
       paint(g);
    }
      
    /**
     * Any exception from jbInit is only printed, so the panel keeps whatever jbInit had built
     * before the failure.
     */
    public  PortadaINDP() {
        try {
            jbInit();
        }
        catch(Exception e) {
            System.out.println(e);
        }
    }
     
    /**
     * Builds the panel in a fixed order: tables over their models, border and column styling, the
     * first load, the layout, the sizes, and last the listener that stops the timer.
     */
    private void jbInit() {
        name = bus.ObtenerNom(this.getClass());
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // Scheduling before the tables exist is harmless, because the run at delay 0 only counts
        // delta down from 5; the first reload comes on the sixth tick, 50 seconds later.
        timer.scheduleAtFixedRate(new RemindTask(),0,TEN_SECONDS);
                
        // tm1 to tm8 are field initializers and already exist before the constructor body runs, so
        // each JTable gets a live model.
        tabla1 = new JTable(tm1);
        tabla2 = new JTable(tm2);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla5 = new JTable(tm5);
        tabla6 = new JTable(tm6);
        tabla7 = new JTable(tm7);
        tabla8 = new JTable(tm8);

        tSup = new TitledBorder("--       Perú (Indicadores)   " + formato.format(fechaActual) +"       --");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog",Font.BOLD,11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);
        // Tables 1 and 7 are type A because lee stores plain strings in them; the others are type
        // B and hold ColorDataPortada values for the color renderer. The type passed here has to
        // match the branch lee takes for that table number.
        caracTablas(tabla1,tb1,"A");
        p1.setBorder(tb1);
        p1.setBackground(cFondoTotal);
        p1.setLayout(new GridLayout());
        // A default GridLayout with one component makes the table fill its bordered panel.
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

        p0.setBackground(cFondoTotal);
        p0.setLayout(new GridLayout());
        
        caracTablas(tabla8,tb8,"B");
        p8.setBorder(tb8);
        p8.setBackground(cFondoTotal);
        p8.setLayout(new GridLayout());
        p8.add(tabla8);
        
        // The first load runs on the constructing thread and must come before setSize, whose
        // heights come from the rows it loads; if it throws, the rest of jbInit is skipped and the
        // constructor only prints the error.
        leeTablas();
        
        // pCent stacks the three rows top to bottom; each row lays out its slots left to right.
        pCent.setLayout(new BoxLayout(pCent,BoxLayout.Y_AXIS)); 
        pCentA.setLayout(new BoxLayout(pCentA,BoxLayout.X_AXIS)); 
        pCentA.setBackground(cFondoTotal);
        pCentA.add(p1);
        pCentA.add(p2);
        pCentA.add(p3);

        pCentB.setLayout(new BoxLayout(pCentB,BoxLayout.X_AXIS)); 
        pCentB.setBackground(cFondoTotal);
        pCentB.add(p4);
        pCentB.add(p5);
        pCentB.add(p6);

        pCentC.setLayout(new BoxLayout(pCentC,BoxLayout.X_AXIS)); 
        pCentC.setBackground(cFondoTotal);
        pCentC.add(p7);
        pCentC.add(p0);
        pCentC.add(p8);

        pCent.setBackground(cFondoTotal);
        pCent.add(pCentA);
        pCent.add(pCentB);
        pCent.add(pCentC);

        // Both children of pPrincipal get the same left alignment, so the vertical BoxLayout lines
        // them up on the left edge.
        pSup.setAlignmentX(LEFT_ALIGNMENT);
        pCent.setAlignmentX(LEFT_ALIGNMENT);
        pPrincipal.setLayout(new BoxLayout(pPrincipal,BoxLayout.Y_AXIS)); 
        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.setBackground(cFondoTotal);
        // Sizes are computed only here; later reloads don't call setSize, so the size limits stay
        // those of the first load.
        setSize();
        jsp.getViewport().add(pPrincipal);

        setDoubleBuffered(true);
        setLayout(new GridLayout());
        add(jsp);
        
        // Registered last, so disabling the panel stops the timer from here on; see pcl.
        this.addPropertyChangeListener(pcl);
    }

    /**
     * Runs on every property change of this panel, including the enabled change that setEnabled
     * fires. Once the panel is disabled, the timer is cancelled; a cancelled java.util.Timer
     * accepts no new tasks, so enabling the panel again does not resume reloads.
     */
    PropertyChangeListener pcl = new PropertyChangeListener(){
        public void propertyChange(PropertyChangeEvent evt) {
            // The cast holds because this listener is only added to this panel.
            JPanel jp = (JPanel)evt.getSource();
            if (!jp.isEnabled())
                timer.cancel();
        }
    };

    /**
     * Each row of slots gets the tallest preferred table height in that row plus a fixed margin:
     * 44 for the first and third rows, 35 for the second. For example, tables 1 to 3 at 48, 64 and
     * 32 pixels give higth123 = 64 + 44 = 108. The whole panel is 650 wide and 30 pixels taller
     * than the three rows added together.
     */
    public void setSize(){
        int higth123,higth456,higth708;
        higth123 = this.getHeigth(
            tabla1.getPreferredSize().height,
            tabla2.getPreferredSize().height,
            tabla3.getPreferredSize().height) + 44;
        higth456 = this.getHeigth(
            tabla4.getPreferredSize().height,
            tabla5.getPreferredSize().height,
            tabla6.getPreferredSize().height) + 35;
        // The third row holds only two tables, so 0 fills the third argument and can never be the
        // largest.
        higth708 = this.getHeigth(
            tabla7.getPreferredSize().height,
            tabla8.getPreferredSize().height,
            0) + 44;
        
        // The title strip is pinned at 640 by 20.
        pSup.setPreferredSize(new Dimension(640,20));
        pSup.setMaximumSize(new Dimension(640,20));

        // Slots are capped at 200 wide, so three of them fit in a row capped at 620.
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

        pPrincipal.setMaximumSize(new Dimension(650,30+higth123+higth456+higth708));
        setPreferredSize(new Dimension(650,30+higth123+higth456+higth708));
        setMaximumSize(new Dimension(650,30+higth123+higth456+higth708));
    }


    /**
     * Returns the largest of the three values, starting from 0; if all three are zero or negative,
     * the result is 0.
     */
    public int getHeigth(int v1, int v2,int v3){
        int vfinal =0;
        if (v1>vfinal)
            vfinal=v1;
        if (v2>vfinal)
            vfinal=v2;
        if (v3>vfinal)
            vfinal=v3; 
        return vfinal;       
    }

    /**
     * Styles the border and the table, then sets the three columns to 60, 66 and 66 pixels, none
     * of them resizable, with renderIzq always on column 0. The table starts hidden and lee shows
     * it once its rows are loaded. The model needs at least three columns or getColumn(2) throws,
     * and a tipo other than A or B leaves column 2 on the default renderer.
     */
    public void caracTablas(JTable table, TitledBorder tb, String tipo){
        tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb.setTitleColor(new Color(0xFFB400));
        tb.setTitleFont(new Font("Dialog",Font.BOLD,11));
        tb.setTitleJustification(TitledBorder.CENTER);
        
        table.setVisible(false);
        table.setBackground(cFondoTotal);
        table.setForeground(new Color(255,255,255));
        table.setFont(new Font("Dialog",Font.PLAIN,11));
        // Grid and selection use the background color, so grid lines and a selected row don't
        // stand out, and selected text stays white like all other text.
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);
        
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
        
        // Type A puts the shared renderDer on both value columns.
        if (tipo.equals("A")){
            column2 = table.getColumnModel().getColumn(1); 
            column2.setResizable(false);
            column2.setPreferredWidth(66);
            column2.setCellRenderer(renderDer);

            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(66);
            column3.setResizable(false);
            column3.setCellRenderer(renderDer);
        }else
        if (tipo.equals("B")){
            // Type B gets a new renderer for each table, shared by that table's columns 1 and 2;
            // since it is assigned to a DefaultTableCellRenderer, ColorTableCellRendererPortada is
            // a subclass of it.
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
       
    }

    /**
     * Reads the document for name on the calling thread and loads it; jbInit uses this for the
     * first fill.
     */
    public void leeTablas(){
        leeTablas(bus.getXml(name));
    }

    /**
     * Empties all sixteen lists, then refills tables 1 to 8 in that order. Because both lists of a
     * pair are emptied, the duplicate search in lee only sees rows added earlier in the same load.
     */
    void leeTablas(Element raiz){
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
        // If bus.getXml returns null, the getChildren call throws here after all eight tables have
        // already been emptied. RemindTask catches it, so the next reload fills them again.
        lee(raiz.getChildren("tabla1"), 1);
        lee(raiz.getChildren("tabla2"), 2);
        lee(raiz.getChildren("tabla3"), 3);
        lee(raiz.getChildren("tabla4"), 4);
        lee(raiz.getChildren("tabla5"), 5);
        lee(raiz.getChildren("tabla6"), 6);
        lee(raiz.getChildren("tabla7"), 7);
        lee(raiz.getChildren("tabla8"), 8);
    }
        
    /**
     * Turns each col element of each given table element into one row, in document order, and then
     * shows the table under the last title read. Every col needs dat1, dat2 and dat3 attributes,
     * or getAttribute returns null and getValue throws. The table number, 1 to 8, decides both the
     * value types and the list pair that is written.
     */
    public void lee(List tabla, int table){
        String sDat1=null;
        Object  sDat2=null, sDat3=null; 
        String sTitulo=null;
        Color colorVar = new Color(0x000001);
        
        for (Iterator i = tabla.iterator(); i.hasNext(); ) {
            Element e = (Element)i.next();
            // Every table element needs a titulo child: without one, sTitulo is null, and the row
            // search below calls equals on stored titles. With several tablaN elements, the last
            // title wins; with none, sTitulo stays null and the table is still shown.
            sTitulo= e.getChildText("titulo");
            List tab = e.getChildren("col");
            // Position of the row within the current table element, reset for each element; it
            // decides which rows take their color from dat3.
            int ix=0;

            EtiqTablas ss;
            for (Iterator t = tab.iterator(); t.hasNext(); ) {
                Element lista = (Element)t.next();
                sDat1 = lista.getAttribute("dat1").getValue();
                sDat2 = lista.getAttribute("dat2").getValue();
                
                // Tables 1 and 7 keep all three values as attribute strings, matching their type A
                // styling.
                if (table==1 || table==7){
                    sDat3 = lista.getAttribute("dat3").getValue();
                }else if (table==2 || table==3){
                    if (ix==0){
                        sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    }else{
                        ColorDataPortada cdp =  new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                        sDat3  = cdp;
                        colorVar = cdp.m_color;
                        sDat2 = new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
                    }
                }else if (table==4 || table==5 || table==6 || table==8){
                    if (ix==0 || ix==1){
                        sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    }else{
                            ColorDataPortada cdp =  new ColorDataPortada(lista.getAttribute("dat3").getValue(),false);
                            sDat3  = cdp;
                            colorVar = cdp.m_color;
                            sDat2 = new ColorDataPortada(colorVar, lista.getAttribute("dat2").getValue());
                    }
                }
                ix++;
                // Reset for each row: whether an equal row is already stored for this table, and
                // at which index.
                boolean encontrado=false;
                int nindice=0;
                        
                // Each case does the same for its own pair. A row equal to an earlier row of this
                // load in title and all three values replaces it at that index; any other row is
                // appended to both lists. For tables 1 and 7 the values are strings, so a repeated
                // line ends up as one row; for the others, the match depends on how
                // ColorDataPortada defines equals.
                switch(table){
                    case 1:{
                        for (int j = 0; j < listaT1.size(); j++) {
                            ss = (EtiqTablas)listaT1.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista1.set(nindice, ss);
                            listaT1.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista1.add(ss);
                            // Both lists append new rows, so listaT1 holds the rows in the order
                            // of lista1, and the same holds in every case below.
                            listaT1.add(ss);
                        }
                        break;
                    }
                    case 2:{
                        for (int j = 0; j < listaT2.size(); j++) {
                            ss = (EtiqTablas)listaT2.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista2.set(nindice, ss);
                            listaT2.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista2.add(ss);
                            listaT2.add(ss);
                        }
                        break;
                    }
                    case 3:{
                        for (int j = 0; j < listaT3.size(); j++) {
                            ss = (EtiqTablas)listaT3.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista3.set(nindice, ss);
                            listaT3.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista3.add(ss);
                            listaT3.add(ss);
                        }
                        break;
                    }
                    case 4:{
                        for (int j = 0; j < listaT4.size(); j++) {
                            ss = (EtiqTablas)listaT4.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista4.set(nindice, ss);
                            listaT4.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista4.add(ss);
                            listaT4.add(ss);
                        }
                        break;
                    }
                    case 5:{
                        for (int j = 0; j < listaT5.size(); j++) {
                            ss = (EtiqTablas)listaT5.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista5.set(nindice, ss);
                            listaT5.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista5.add(ss);
                            listaT5.add(ss);
                        }
                        break;
                    }
                    case 6:{
                        for (int j = 0; j < listaT6.size(); j++) {
                            ss = (EtiqTablas)listaT6.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista6.set(nindice, ss);
                            listaT6.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista6.add(ss);
                            listaT6.add(ss);
                        }
                        break;
                    }
                    case 7:{
                        for (int j = 0; j < listaT7.size(); j++) {
                            ss = (EtiqTablas)listaT7.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista7.set(nindice, ss);
                            listaT7.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista7.add(ss);
                            listaT7.add(ss);
                        }
                        break;
                    }
                    case 8:{
                        for (int j = 0; j < listaT8.size(); j++) {
                            ss = (EtiqTablas)listaT8.get(j);
                            if (ss.titulo.equals(sTitulo)
                                    && ss.dat1.equals(sDat1)
                                    && ss.dat2.equals(sDat2)
                                    && ss.dat3.equals(sDat3)) {
                                encontrado=true;
                                nindice=j;
                                break;
                            }
                        }
                        if (encontrado) {
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2, sDat3);                    
                            lista8.set(nindice, ss);
                            listaT8.set(nindice, ss);
                        } else{
                            ss = new EtiqTablas(sTitulo, sDat1, sDat2,sDat3);                    
                            lista8.add(ss);
                            listaT8.add(ss);
                        }
                        break;
                    }
                }
            }
        }   
        // Runs once after all elements: shows the table that caracTablas hid, repaints it, and
        // sets its border to the last title read.
        switch(table){
            case 1:{
                tabla1.setVisible(true);
                tabla1.repaint();
                tb1.setTitle(sTitulo );
                break;
            }
            case 2:{
                tabla2.setVisible(true);
                tabla2.repaint();
                tb2.setTitle(sTitulo );
                break;
            }
            case 3:{
                tabla3.setVisible(true);
                tabla3.repaint();
                tb3.setTitle(sTitulo );
                break;
            }
            case 4:{
                tabla4.setVisible(true);
                tabla4.repaint();
                tb4.setTitle(sTitulo );
                break;
            }
            case 5:{
                tabla5.setVisible(true);
                tabla5.repaint();
                tb5.setTitle(sTitulo );
                break;
            }
            case 6:{
                tabla6.setVisible(true);
                tabla6.repaint();
                tb6.setTitle(sTitulo );
                break;
            }
            case 7:{
                tabla7.setVisible(true);
                tabla7.repaint();
                tb7.setTitle(sTitulo );
                break;
            }
            case 8:{
                tabla8.setVisible(true);
                tabla8.repaint();
                tb8.setTitle(sTitulo );
                break;
            }
        }
    } 

    /**
     * Read-only model over lista1: column 0 is dat1, 1 is dat2 and 2 is dat3, with the empty
     * headers from column. getValueAt returns null when the list is empty, and also for any column
     * above 2.
     */
    TableModel tm1 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista1.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista1.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista1.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      // isCellEditable is always false, so the table's own editing never calls this; it writes the
      // stored row in place and reports that one changed cell to listeners.
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista1.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista1.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };

    /**
     * Same as tm1, over lista2 for tabla2.
     */
    TableModel tm2 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista2.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista2.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista2.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista2.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista2.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };

      
    /**
     * Same as tm1, over lista3 for tabla3.
     */
    TableModel tm3 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista3.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista3.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista3.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista3.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista3.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };

    /**
     * Same as tm1, over lista4 for tabla4.
     */
    TableModel tm4 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista4.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista4.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista4.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista4.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista4.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };
      
    /**
     * Same as tm1, over lista5 for tabla5.
     */
    TableModel tm5 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista5.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista5.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista5.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista5.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista5.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };

    /**
     * Same as tm1, over lista6 for tabla6.
     */
    TableModel tm6 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista6.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista6.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista6.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista6.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista6.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };

    /**
     * Same as tm1, over lista7 for tabla7.
     */
    TableModel tm7 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista7.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista7.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista7.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista7.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista7.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };
    
    /**
     * Same as tm1, over lista8 for tabla8.
     */
    TableModel tm8 = new AbstractTableModel(){
      public String getColumnName(int col) { return column[col]; }
      public int getRowCount() { return lista8.size(); }
      public int getColumnCount() { return column.length; }
      public Object getValueAt(int row, int col) {
        if (!lista8.isEmpty()){
            EtiqTablas sn = (EtiqTablas)lista8.get(row);
              switch(col){
                  case 0:{return sn.dat1 ;}
                  case 1:{return sn.dat2 ;}
                  case 2:{return sn.dat3 ;}
              }
        }
         return null;
      }
      public boolean isCellEditable(int row, int col) {return false;}
      public void setValueAt(Object value, int row, int col) {
          EtiqTablas sn = (EtiqTablas)lista8.get(row);
          switch(col){
              case 0:{sn.dat1 = (String)value ; break;}
              case 1:{sn.dat2 = (String)value ; break; }
              case 2:{sn.dat3 = value ; break; }
          }
          lista8.set(row,sn);
          fireTableCellUpdated(row, col);
      }
    };
    
    /**
     * Ticks left before the next reload, counting from 5 down to 0. The tick that finds 0 reloads
     * and resets it, so reloads fall on every sixth tick, 60 seconds apart.
     */
    int delta = 5;
    /**
     * new Timer() runs its tasks on one non-daemon background thread, which keeps running until
     * pcl cancels it.
     */
    Timer timer = new Timer();
    // Reloads the tables on every sixth tick of the timer.
    class RemindTask extends TimerTask {
        public void run() {
            if (delta==0){
                // The document is read on the timer thread; the lists are emptied and refilled on
                // the event thread, which paints them. A failed reload is printed and the timer
                // keeps ticking.
                try {
                    final Element raiz = bus.getXml(name);
                    // invokeAndWait blocks the timer thread until leeTablas has finished, so a
                    // refill never overlaps the next tick. An exception from leeTablas comes back
                    // wrapped in an InvocationTargetException and is handled by the catch below.
                    SwingUtilities.invokeAndWait(new Runnable(){
                        public void run(){
                            leeTablas(raiz);
                        }
                    });
                } catch (Exception ex) {
                    System.out.println("Error en PortadaINDP, RemindTask: " + CustomMensajeError.getStackTraceCustom(ex));
                }
                // The reset sits after the try, so after a failed reload the countdown also
                // restarts and the next attempt comes six ticks later.
                delta = 5;
            }else
                delta--;
        }
    }


}
