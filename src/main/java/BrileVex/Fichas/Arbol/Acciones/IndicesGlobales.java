/*
 * Shows four read-only, dark-themed tables of per-symbol rows built from an XML document, stacked
 * under a dated title bar inside one scroll pane. Construction lays out the panels and runs the
 * first refresh. ActualizaIndicesGlobales then clears the row lists and calls one reader per table
 * for the tabla6 to tabla9 elements. Each reader turns every col element into an
 * EtiqTablaCIGlobales row, stored in a paired list (listaC for the table model, listaT for the
 * duplicate search), and records a symbol/hora/ult snapshot that a blinking first-column renderer
 * compares with the previous refresh's snapshot before a steady renderer replaces it. A click on a
 * symbol in the first table builds a detail panel on a worker thread and swaps it into the main
 * split pane on the event thread, behind a progress bar.
 */
package BrileVex.Fichas.Arbol.Acciones;

import BrileVex.PanelCentral;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkTabCell_Portadas;
import Utiles.ClasesBlink.NoBlinkTabCell_Portadas;
import Utiles.Plantillas.DefFichas;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;
import Utiles.RenderTablas.Portadas.IconDataPortada;

import PelviNex.Config.CargaArch;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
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

import org.jdom.Document;
import org.jdom.Element;

/**
 * The panel's only child is jspFinal, which scrolls panelFinal, so everything jbInit builds hangs
 * off that single scroll pane.
 */
public class IndicesGlobales extends JPanel
{
    final String codigoClase="classC1511";
    /**
     * White text colour handed to the blink and no-blink renderers that jbInit and each refresh
     * put on every table's first column.
     */
    private final Color cString = new Color(0xFFFFFF); // Letras blancas
    /**
     * Dark background shared by every panel, table body, grid, selection and line border, so grid
     * lines, borders and selected rows all blend into the background.
     */
    private final Color cFondoTotal = new Color(0x141243); 
    /**
     * Light colour used only for the text of the top title border tSup.
     */
    private final Color cFondoTitulo = new Color(0xEEEEEE); 
    /**
     * Both images are plain 32 by 32 squares made by FauxImage in jbInit, dark grey for imageThumb
     * and light grey for imageTrack.
     */
    private Image imageThumb; //Dibujo de la barra
    private Image imageTrack; //Fondo de la barra Scroll
    
    /**
     * Each icon is loaded in jbInit through CargaArch.configImg from the relative path beside it;
     * the ICON_ fields stay null until then.
     */
    String sIconUp="img/up_grande_n.gif";
    ImageIcon ICON_UP=null;
    String sIconDown="img/down_grande_n.gif";
    ImageIcon ICON_DOWN=null;
    String sIconBlank="img/spacer.gif";
    ImageIcon ICON_BLANK=null;
    
    JScrollPane jsp=new JScrollPane();
    JScrollPane jsp1=new JScrollPane();
    JScrollPane jsp2=new JScrollPane();
    JScrollPane jsp3=new JScrollPane();
    /**
     * Of the scroll panes, jspFinal is the one added to this panel; its viewport is panelFinal.
     */
    JScrollPane jspFinal=new JScrollPane();
    
    /**
     * pPrincipal to pPrincipal3 each get one table panel in jbInit before panelFinal takes those
     * same panels.
     */
    JPanel pPrincipal=new JPanel();
    JPanel pPrincipal1=new JPanel();
    JPanel pPrincipal2=new JPanel();
    JPanel pPrincipal3=new JPanel();
    
    /**
     * pSup carries the dated title border, pInf to pInf3 each hold one table, and panelFinal
     * stacks pSup and the four table panels from top to bottom.
     */
    JPanel pSup=new JPanel();
    JPanel pCent=new JPanel();
    JPanel pInf=new JPanel();
    JPanel pInf1=new JPanel();
    JPanel pInf2=new JPanel();
    JPanel pInf3=new JPanel();
    JPanel panelFinal=new JPanel();
    JPanel pCentA=new JPanel();
    JPanel pCentB=new JPanel();
    JPanel p0=new JPanel();
    
    JPanel p3=new JPanel();
    JPanel p4=new JPanel();
    JPanel p5=new JPanel();
    JPanel p6=new JPanel();

    
    
    
    /**
     * Each table is backed by its own model, tmA6 to tmA9, and is filled from the XML elements
     * tabla6 to tabla9 respectively.
     */
    JTable tabla6;
    JTable tabla7;
    JTable tabla8;
    JTable tabla9;
    
    /**
     * tSup titles the top bar; tb6 to tb9 frame the four tables and take their text from the
     * titulo read at each refresh.
     */
    TitledBorder tSup;
    TitledBorder tb1;
    TitledBorder tb2;
    TitledBorder tb3;
    TitledBorder tb4;
    TitledBorder tb5;
    TitledBorder tb6;
    TitledBorder tb7;
    TitledBorder tb8;
    TitledBorder tb9;
    
            
    
    String[] columnA={"","",""};
    String[] columnB={"",""};
    /**
     * Ten empty header names; their count is each model's column count, and it must stay ten
     * because caracTablas type C configures columns 0 to 9 and the models map columns 0 to 9 onto
     * dat1 to dat10.
     */
    public String[] columnC={"","","","","","","","","",""};
    
    /**
     * listaT6 to T9 and listaC6 to C9 work in pairs: the model reads listaC, the reader searches
     * listaT, and both get the same row object at the same index. listaT1 to T5 are only read by
     * leeTablaTipoAB.
     */
    List listaT1;    List listaT2;    List listaT3;    List listaT4;    List listaT5;
    List listaT6;    List listaT7;    List listaT8;    List listaT9;
    List listaA1;    List listaB2;    List listaB3;    List listaA4;    List listaA5;
    List listaC6;    List listaC7;    List listaC8;    List listaC9;
    
    /**
     * Scratch references that every caracTablas call reassigns, so after jbInit they point at
     * tabla9's columns.
     */
    TableColumn column1;    TableColumn column2;    TableColumn column3;    TableColumn column4;
    TableColumn column5;    TableColumn column6;    TableColumn column7;    TableColumn column8;
    TableColumn column9;    TableColumn column10 = null;
    
    /**
     * renderIzq is the first column's renderer until the blink renderers replace it; renderDer,
     * set right-to-left, serves the last three columns of type C tables.
     */
    DefaultTableCellRenderer renderIzq=new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer=new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderColor=new DefaultTableCellRenderer();
    
    Date fechaActual = new Date();
    /**
     * Formats the construction date as two-digit day, two-digit month and four-digit year for the
     * top title.
     */
    SimpleDateFormat formato =new SimpleDateFormat("dd.MM.yyyy");
    String name;
    /**
     * Resolves this class to the name under which jbInit fetches its XML root.
     */
    BuscarXml bus=new BuscarXml();
    
    /**
     * cBlinkNN holds, for each col of the latest refresh, its simb, hora and ult text; cBAntNN
     * holds the array from the refresh before. Both go to the blink renderer.
     */
    Object[][]cBlink06;    Object[][]cBAnt06;
    Object[][]cBlink07;    Object[][]cBAnt07;
    Object[][]cBlink08;    Object[][]cBAnt08;
    Object[][]cBlink09;    Object[][]cBAnt09;
    
    /**
     * linkFicha gates the two mouse handlers in opposite ways: the click handler acts only while
     * it equals "false", the hover handler only while it does not.
     */
    String linkGraf="false";
    String linkFicha="false";
    /**
     * The most recent progress bar created by a click; each click also keeps its own bar in a
     * local array so that it cancels its own bar and not a later one.
     */
    Barra barra;
    /**
     * Restored when the pointer leaves column 0; if it is null, Swing makes the table inherit its
     * parent's cursor.
     */
    Cursor cursorAntiguo;

    /**
     * Skips the default clear of the background that update normally does before painting, and
     * goes straight to paint(g).
     */
    @Override
    public void update(Graphics g) //Se sobrecarga este metodo para evitar el parpadeo.
    {
        paint(g);
    }

    /**
     * Turned true by the readers when a tabla element arrives with no col children.
     */
    boolean mostrarXml=false;
    /**
     * Starts true; pcl sets it to false once this panel reports itself disabled, and nothing in
     * this class sets it back to true.
     */
    boolean Enable=true;
    CargaArch cArch=null;
    Vector vIndices;
    
    //Cursor de mano sobre la primera columna cuando hay enlace a ficha
    MouseMotionListener mouseMot6=new MouseMotionListener()
    {
        public void mouseDragged(MouseEvent e) {}
        // Finds the column under the pointer from the x coordinate alone; getColumnIndexAtX gives
        // -1 beyond the last column, which lands in the restore branch.
        public void mouseMoved(MouseEvent e)
        {
            if(!linkFicha.equals("false"))
            {
                TableColumnModel colModel=tabla6.getColumnModel();
                int column=colModel.getColumnIndexAtX(e.getX());
                if(column==0)
                {
                    tabla6.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }
                else
                {
                    tabla6.setCursor(cursorAntiguo);
                }
            }
        }
    };
    
    //Al pulsar sobre la primera columna se carga la ficha del simbolo
    MouseListener mouseLis1=new MouseListener()
    {
        // Loads the detail panel for the symbol clicked in column 0 of tabla6; jbInit registers
        // this handler on tabla6 only.
        public void mouseClicked(MouseEvent e)
        {
            if(linkFicha.equals("false"))
            {
                TableColumnModel colModel=tabla6.getColumnModel();
                int column=colModel.getColumnIndexAtX(e.getX());
                // The row comes from integer division of y by the fixed row height, for example
                // y=37 with 16-pixel rows gives row 2, which holds only while every row shares
                // that height.
                int row=e.getY()/tabla6.getRowHeight();
                // Acts only on column 0 and only when that cell has a value.
                if(column==0 && tabla6.getValueAt(row,0)!=null)
                {
                    String texto=tabla6.getValueAt(row,0).toString();
                    // The progress text keeps the symbol as displayed, before the character
                    // replacements below change it.
                    final String txto="Cargando Ficha "+texto;
                    //Caracteres que no pueden ir tal cual en la URL
                    if(texto.contains("&"))
                    {
                        texto=texto.replace("&","@");
                    }
                    if(texto.contains(" "))
                    {
                        // After both replacements, for example, A&B C becomes A@B%20C.
                        texto=texto.replace(" ","%20");
                    }
                    // The replaced symbol is sent as the nemo query parameter of the address
                    // DefFichas loads.
                    final String rutaFichAcc="http://datos.example/xml_vjava/acciones/defIglobales.asp?nemo="+texto;
                    // The same replaced symbol is published as the system property nemo.accion,
                    // readable by any code in this JVM, before the load begins.
                    System.setProperty("nemo.accion",texto);
                    // The whole load runs in this Runnable on a new thread, so the event thread is
                    // not held while DefFichas is built.
                    Runnable miRunnable=new Runnable()
                    {
                        public void run()
                        {
                            // The progress bar is created on the event thread; the panel swap and
                            // the cancel of this same bar are queued after it on that thread.
                            final Barra[] miBarra=new Barra[1];
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        // barra is overwritten on every click; miBarra keeps the
                                        // bar belonging to this click for the cancel calls below.
                                        barra=new Barra();
                                        miBarra[0]=barra;
                                        // Starts the bar with the Cargando Ficha text built from
                                        // the unreplaced symbol.
                                        barra.iniciar(txto);
                                    }
                                    catch(Exception ex)
                                    {
                                        System.out.println(ex);
                                    }
                                }
                            });
                            try
                            {
                                // DefFichas is built here on the worker thread from the address
                                // above; only the panel swap that follows runs on the event
                                // thread.
                                final JPanel pNuevo=new DefFichas(rutaFichAcc);
                                // Queued after the bar creation on the same event queue, so by the
                                // time it runs miBarra[0] is set unless creating the Barra threw.
                                SwingUtilities.invokeLater(new Runnable()
                                {
                                    public void run()
                                    {
                                        try
                                        {
                                // The swap target is the bottom component of the split pane
                                // PanelCentral.jSpI, cast to a JPanel whose first child is the
                                // view currently shown.
                                JPanel pFalso=(JPanel)PanelCentral.jSpI.getBottomComponent();
                                JComponent pElim=(JComponent)pFalso.getComponent(0);
                                // Disabling fires an enabled property change; when the old view is
                                // an IndicesGlobales, its pcl reacts by turning its Enable flag to
                                // false.
                                pElim.setEnabled(false);
                                pElim=null;
                                // removeAll followed by one add leaves the new panel as the only
                                // child.
                                pFalso.removeAll();
                                pFalso.add(pNuevo);
                                if(pFalso.getComponentCount()>1)
                                {
                                    pFalso.remove(1);
                                }
                                pFalso.repaint();
                                        }
                                        catch(Exception ex)
                                        {
                                            System.out.println(ex);
                                        }
                                        finally
                                        {
                                            // Runs whether the swap succeeded or threw, so the bar
                                            // never stays open after a swap attempt.
                                            if(miBarra[0]!=null)
                                            {
                                                miBarra[0].Cancelar();
                                            }
                                        }
                                    }
                                });
                            }
                            catch(Exception ex)
                            {
                                // If building DefFichas throws, no swap is queued; only the bar's
                                // cancel is queued, again behind its creation.
                                System.out.println(ex);
                                SwingUtilities.invokeLater(new Runnable()
                                {
                                    public void run()
                                    {
                                        if(miBarra[0]!=null)
                                        {
                                            miBarra[0].Cancelar();
                                        }
                                    }
                                });
                            }
                        }
                    };
                    // Each click starts its own thread; two quick clicks load in parallel, and
                    // whichever swap runs last leaves its panel in place.
                    Thread hilo=new Thread(miRunnable);
                    hilo.start();
                }
            }
        }
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}
        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}
    };
    
     /**
      * Builds the panel and performs the first data load; any exception from jbInit is printed and
      * the panel stays as far as construction got.
      */
     public IndicesGlobales()
    {
        try
        {
          jbInit();
        }
       catch (Exception e)
       {
        System.out.println(e);
       }
    }
     
    /**
     * Field initializers run before a constructor body in Java, so tmA6 to tmA9, pcl and mouseLis1
     * already exist here; the lists must exist before the tables query row counts, and caracTablas
     * makes each table visible before the first refresh.
     */
    private void jbInit()
    {
        // name is the key for the XML lookup with bus.getXml further down.
        name=bus.ObtenerNom(this.getClass());
        cArch=new CargaArch();
        ICON_UP=cArch.configImg(sIconUp);
        ICON_DOWN=cArch.configImg(sIconDown);
        ICON_BLANK=cArch.configImg(sIconBlank);
        
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        renderColor.setForeground(Color.lightGray);
        
        //Bordes
        tb6=new TitledBorder("");
        // The table borders start with empty titles; each reader sets the title from the titulo it
        // reads.
        tb7=new TitledBorder("");
        tb8=new TitledBorder("");
        tb9=new TitledBorder("");
       
        //Arrays
        listaT6=new ArrayList();
        listaT7=new ArrayList();
        listaT8=new ArrayList();
        listaT9=new ArrayList();
        
        //Constructor ArrayList
        listaC6=new ArrayList(listaT6);
        listaC7=new ArrayList(listaT7);
        listaC8=new ArrayList(listaT8);
        listaC9=new ArrayList(listaT9);
        
        // Each JTable asks its model for sizes at once; the lists exist by now, so getRowCount
        // returns 0.
        tabla6=new JTable(tmA6);
        tabla7=new JTable(tmA7);
        tabla8=new JTable(tmA8);
        tabla9=new JTable(tmA9);
        
       // Top title: the words Indices Globales and the construction date, padded with spaces and
       // dashes, centred and drawn bold on the dark line border.
       tSup=new TitledBorder("--       Indices Globales"+ "   "+formato.format(fechaActual) + "       --");
       tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
       tSup.setTitleJustification(TitledBorder.CENTER);
       tSup.setTitleColor(cFondoTitulo);
       tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
       
       pSup.setBorder(tSup);
       pSup.setBackground(cFondoTotal);
       p0.setBackground(cFondoTotal);
       
       // Type C configures all ten columns. The tables are added straight to FlowLayout panels
       // rather than to a JScrollPane, so JTable shows no header row.
       caracTablas(tabla6,tb6,"C");
       pInf.setBorder(tb6);
       pInf.setBackground(cFondoTotal);
       pInf.add(tabla6);
       
       caracTablas(tabla7,tb7,"C");
       pInf1.setBorder(tb7);
       pInf1.setBackground(cFondoTotal);
       pInf1.add(tabla7);
       
       caracTablas(tabla8,tb8,"C");
       pInf2.setBorder(tb8);
       pInf2.setBackground(cFondoTotal);
       pInf2.add(tabla8);
       
       caracTablas(tabla9,tb9,"C");
       pInf3.setBorder(tb9);
       pInf3.setBackground(cFondoTotal);
       pInf3.add(tabla9);
  
       // Only tabla6 gets the click handler that opens a symbol's detail panel.
       tabla6.addMouseListener(mouseLis1);
       
       // Fetches the XML root by name; its owning Document is passed on, and
       // ActualizaIndicesGlobales reads that document's root again.
       Element raiz=bus.getXml(name);   
       
       // The first refresh runs inside construction, so its two-second wait delays the constructor
       // by about that long.
       ActualizaIndicesGlobales(raiz.getDocument());
       setSize();
       pCentA.add(p0);
       pCent.add(pCentA);
       pCent.add(pCentB);
       pCent.setBackground(cFondoTotal);
       pCentA.setBackground(cFondoTotal);
      
       // Because a Swing component has only one parent, the later panelFinal.add calls move pInf
       // to pInf3 out of these pPrincipal panels.
       pPrincipal.add(pInf) ;
       pPrincipal.setBackground(cFondoTotal);
       pPrincipal1.add(pInf1);
       pPrincipal1.setBackground(cFondoTotal);
       pPrincipal2.add(pInf2);
       pPrincipal2.setBackground(cFondoTotal);
       pPrincipal3.add(pInf3);
       pPrincipal3.setBackground(cFondoTotal);
       pCentB.setBackground(cFondoTotal);
       jspFinal.setViewportView(panelFinal);
       jspFinal.setBackground(cFondoTotal);
       panelFinal.setBackground(cFondoTotal);
       // Final order from top to bottom: the title bar, then the panels of tables 6, 7, 8 and 9.
       panelFinal.add(pSup);
       panelFinal.add(pInf);
       panelFinal.add(pInf1);
       panelFinal.add(pInf2);
       panelFinal.add(pInf3);
       
       imageThumb = FauxImage.create(32, 32, Color.gray.darker()); 
       imageTrack = FauxImage.create(32, 32, Color.lightGray);
       
       //DoubleBuffered.
       this.setDoubleBuffered(true);
       this.add(jspFinal);        
       // pcl is told of every property change of this panel, whichever property changed.
       this.addPropertyChangeListener(pcl);
    }
    
    
    //Rellenado de Scroll Vertical.
    private static class FauxImage
    {
        /**
         * Returns a w by h ARGB image filled edge to edge with c; create(32, 32, Color.lightGray)
         * gives a uniform 32-pixel light-grey square. The Graphics2D is disposed before the image
         * is returned.
         */
        public static Image create(int w, int h, Color c)
        {
            BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = bi.createGraphics();
            g2d.setPaint(c);
            g2d.fillRect(0,0,w,h);
            g2d.dispose();
            return bi;
        }
    } 
    
    PropertyChangeListener pcl=new PropertyChangeListener()
    {
     // Latches Enable to false the first time a property change arrives while this panel is
     // disabled, such as the enabled change fired when the click handler disables the old view;
     // after that the check is skipped.
     public void propertyChange(PropertyChangeEvent evt)
      {
       if(Enable)
        {
          JPanel jp=(JPanel)evt.getSource();
          if(jp.isEnabled()==false)
           {
             Enable=false;
           }
        }
      }
    };
    
    
    
    /**
     * Installs the layout managers and fixed sizes; taking no arguments, it overloads rather than
     * overrides Component.setSize. higthCA is getHeigth(100,100,0)+30 = 130, the height given to
     * p0 and pCentA.
     */
    public void setSize()
    {
        int higthCA=getHeigth(100,100,0)+30;
        int hightInf=tabla6.getPreferredSize().height+25;
        p0.setLayout(new GridLayout());
        pCent.setLayout(new BoxLayout(pCent,BoxLayout.Y_AXIS));
        pCentA.setLayout(new BoxLayout(pCentA,BoxLayout.X_AXIS));
        pCentB.setLayout(new BoxLayout(pCentB,BoxLayout.X_AXIS));
        // A left-aligned FlowLayout with 5-pixel gaps keeps each table at its preferred size
        // against the left edge of its panel.
        pInf.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));//JPanel principal
        pInf1.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));//JPanel principal1
        pInf2.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));//JPanel principal2
        pInf3.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));//JPanel principal3
        pPrincipal.setLayout(new BoxLayout (pPrincipal,BoxLayout.Y_AXIS));
        pPrincipal1.setLayout(new BoxLayout (pPrincipal1,BoxLayout.Y_AXIS));
        pPrincipal2.setLayout(new BoxLayout (pPrincipal2,BoxLayout.Y_AXIS));
        pPrincipal3.setLayout(new BoxLayout (pPrincipal3,BoxLayout.Y_AXIS));
        
        panelFinal.setLayout(new BoxLayout (panelFinal,BoxLayout.Y_AXIS));
       
        p0.setPreferredSize(new Dimension(200,higthCA));
        p0.setMaximumSize(new Dimension(200,higthCA));
        pCentA.setPreferredSize(new Dimension(630,higthCA));
        pCentA.setMaximumSize(new Dimension(630,higthCA));
        // The title bar is held at 640 by 20 pixels.
        pSup.setPreferredSize(new Dimension(640,20));
        pSup.setMaximumSize(new Dimension(640,20));
       
        
        // A vertical BoxLayout positions children by alignmentX, so giving every stacked panel
        // LEFT_ALIGNMENT keeps their left edges lined up.
        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf1.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf2.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf3.setAlignmentX(Component.LEFT_ALIGNMENT);
       
        // This panel stacks jspFinal vertically and asks for 630 by 430 pixels; content taller
        // than that scrolls inside jspFinal.
        this.setLayout(new BoxLayout (this,BoxLayout.Y_AXIS));
        this.setPreferredSize(new Dimension(630,430));
        this.setMaximumSize(new Dimension(630,430));
                
    }
    
    /**
     * Returns the largest of the three values but never less than 0, because vfinal starts at 0:
     * (100,100,0) gives 100 and (-5,-2,-9) gives 0.
     */
    public int getHeigth(int valor1,int valor2,int valor3)
    {
        int vfinal=0;
        if(valor1>vfinal)
        {
         vfinal=valor1;
        }
        if(valor2>vfinal)
         {
          vfinal=valor2;
         }
        if(valor3>vfinal)
         {
          vfinal=valor3;
          }
        
        return vfinal;
    }
    
    
    /**
     * Turns each element of eB into a row of its val01, val02 and val03 attribute values, in list
     * order. An empty list gives a zero-row array, a missing attribute leaves null, and an entry
     * that is not a JDOM Element makes the cast throw.
     */
    Object[][] leeTablaTipoBlink(List eB)
    {
        Object[][] cBlink=new Object[eB.size()][3];
        Iterator i=eB.iterator();
        Element eBlink;
        int s=0;
        while(i.hasNext())
        {
          eBlink=(Element)i.next();
          cBlink[s][0]=eBlink.getAttributeValue("val01");
          cBlink[s][1]=eBlink.getAttributeValue("val02");
          cBlink[s][2]=eBlink.getAttributeValue("val03");
          s++;
        }

        return cBlink;
    }
    
    /**
     * Styles the table and its border, then sets widths and renderers by tipo. Types A and C reach
     * column 2 and type C reaches column 9, so the table must have that many columns; any other
     * tipo only fixes columns 0 and 1 and gives column 0 renderIzq.
     */
    public void caracTablas(JTable table, TitledBorder tb,String tipo)
    {//Metodos para dar las caracteristicas de las diferentes tablas
       tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
       tb.setTitleColor(new Color(0xFFB400));
       tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
       
       table.setVisible(true);
       table.setBackground(cFondoTotal);
       table.setForeground(Color.white);
       table.setFont(new Font("Dilalog",Font.PLAIN,11));
       table.setGridColor(cFondoTotal);
       table.setSelectionBackground(cFondoTotal);
       table.setSelectionForeground(Color.white);
      
        // This right-to-left ColorTableCellRendererPortada is one instance shared by every column
        // that uses renderer; type C's column 1 gets its own left-to-right instance.
        DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
        renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        
        // Column 0 starts with renderIzq, but blink and noBlink replace its renderer on every
        // refresh.
        column1=table.getColumnModel().getColumn(0);
        column1.setResizable(false);
        column1.setCellRenderer(renderIzq);
        
        column2=table.getColumnModel().getColumn(1);
        column2.setResizable(false);
        if(tipo.equals("A"))
         {
          column1.setPreferredWidth(80);
          
          column2.setPreferredWidth(66);
          column2.setCellRenderer((ColorTableCellRendererPortada)renderer);
          
          column3=table.getColumnModel().getColumn(2);
          column3.setPreferredWidth(46);
          column3.setResizable(false);
          column3.setCellRenderer((ColorTableCellRendererPortada)renderer);        
        
         }
        else if(tipo.equals("B"))
         {
          column1.setPreferredWidth(90);
          
          column2.setPreferredWidth(102);
          column2.setCellRenderer(renderDer);
        
         }
       
        else if(tipo.equals("C"))
         {
            // Type C widths add up to 90+50+36+60+60+60+70+70+60+60 = 616 pixels, and none of the
            // ten columns can be resized.
            column1.setPreferredWidth(90);
          
            column2.setPreferredWidth(50);
            DefaultTableCellRenderer renderer2 = new ColorTableCellRendererPortada();
            renderer2.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            column2.setCellRenderer((ColorTableCellRendererPortada)renderer2);        
          
          
          column3=table.getColumnModel().getColumn(2);
          column3.setPreferredWidth(36);
          column3.setResizable(false);
          column3.setCellRenderer((ColorTableCellRendererPortada)renderer);

          
          column4=table.getColumnModel().getColumn(3);
          column4.setPreferredWidth(60);
          column4.setResizable(false);
          column4.setCellRenderer((ColorTableCellRendererPortada)renderer);

          
          column5=table.getColumnModel().getColumn(4);
          column5.setPreferredWidth(60);
          column5.setResizable(false);
          column5.setCellRenderer((ColorTableCellRendererPortada)renderer);
          
          column6=table.getColumnModel().getColumn(5);
          column6.setPreferredWidth(60);
          column6.setResizable(false);
          column6.setCellRenderer((ColorTableCellRendererPortada)renderer);
          
          column7=table.getColumnModel().getColumn(6);
          column7.setPreferredWidth(70);
          column7.setResizable(false);
          column7.setCellRenderer((ColorTableCellRendererPortada)renderer);
          
          column8=table.getColumnModel().getColumn(7);
          // Columns 7 to 9, filled from max, min and numa, use renderDer instead of the colour
          // renderer.
          column8.setPreferredWidth(70);
          column8.setResizable(false);
          column8.setCellRenderer(renderDer);
          
          column9=table.getColumnModel().getColumn(8);
          column9.setPreferredWidth(60);
          column9.setResizable(false);
          column9.setCellRenderer(renderDer);
          
          column10=table.getColumnModel().getColumn(9);
          column10.setPreferredWidth(60);
          column10.setResizable(false);
          column10.setCellRenderer(renderDer);
           }
    }
    
    
  
   //Table Model tabla6
    TableModel tmA6 = new AbstractTableModel()
    {
        // tmA6 shows listaC6, one row per EtiqTablaCIGlobales, under the ten empty names of
        // columnC.
        public String getColumnName(int col) { return columnC[col].toString(); }
        // The row count follows listaC6, so clearing it at the start of a refresh empties the
        // table until the reader adds rows again.
        public int getRowCount() { return listaC6.size(); }
        public int getColumnCount() { return columnC.length; }
        // Column n maps to field dat(n+1): 0 simb, 1 image, 2 hora, 3 ult, 4 ant, 5 var, 6 aper, 7
        // max, 8 min, 9 numa, as filled by leeTablaTipoC. An empty list or a column outside 0 to 9
        // gives null.
        public Object getValueAt(int row, int col)
        {
            Object obj = null;
            if(!listaC6.isEmpty())
            {
            EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC6.get(row);

              switch(col)
                 {
                  case 0: obj = sn.dat1;
                          break;
                  case 1: obj = sn.dat2;    //El simbolo es una Imagen    
                          break;
                  case 2: obj = sn.dat3;
                          break;
                  case 3: obj = sn.dat4;
                          break;
                  case 4: obj = sn.dat5;
                          break;
                  case 5: obj = sn.dat6;    //Color var
                          break;
                  case 6: obj = sn.dat7;    //apertura,con el color.
                          break;
                  case 7: obj = sn.dat8;
                          break;
                  case 8: obj = sn.dat9;
                          break;
                  case 9: obj = sn.dat10;
                          break;
              }
            }
            return obj;
        }
        // No cell is editable, so JTable never calls setValueAt from user input; only code can.
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
        // Writes one field of the row object in place. Columns 0, 2, 3, 4, 7, 8 and 9 cast the
        // value to String and throw ClassCastException for other types, while columns 1, 5 and 6
        // accept any object.
        public void setValueAt(Object value, int row, int col)
        {
          EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC6.get(row);
          
          switch(col)
              {
               case 0: sn.dat1 = (String) value;
               break;
               case 1: sn.dat2 = value;
               break;
               case 2: sn.dat3 = (String) value;
               break;
               case 3: sn.dat4 = (String) value;
               break;
               case 4: sn.dat5 = (String) value;
                        break;
               case 5: sn.dat6 = value;
                        break;
               case 6: sn.dat7 = value;
                        break;
               case 7: sn.dat8 = (String) value;
                        break;
               case 8: sn.dat9 = (String) value;
                        break; 
               case 9: sn.dat10 = (String) value;
                        break; 
              }
        
          (listaC6).set(row,sn);
          // Setting the same object back keeps its index; the event repaints only that cell of
          // tabla6. listaT6 holds the same object, so it sees the new value as well.
          fireTableCellUpdated(row, col);
        }
    };
     //Table Model tabla7
    TableModel tmA7 = new AbstractTableModel()
    {
        // Same column mapping as tmA6, over listaC7 for tabla7.
        public String getColumnName(int col) { return columnC[col].toString(); }
        public int getRowCount() { return listaC7.size(); }
        public int getColumnCount() { return columnC.length; }
        public Object getValueAt(int row, int col)
        {
            Object obj = null;
            if(!listaC7.isEmpty())
            {
            EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC7.get(row);

              switch(col)
                 {
                  case 0: obj = sn.dat1;
                          break;
                  case 1: obj = sn.dat2;    //El simbolo es una Imagen    
                          break;
                  case 2: obj = sn.dat3;
                          break;
                  case 3: obj = sn.dat4;
                          break;
                  case 4: obj = sn.dat5;
                          break;
                  case 5: obj = sn.dat6;    //Color var
                          break;
                  case 6: obj = sn.dat7;    //apertura,con el color.
                          break;
                  case 7: obj = sn.dat8;
                          break;
                  case 8: obj = sn.dat9;
                          break;
                  case 9: obj = sn.dat10;
                          break;
                          
              }
            }
            return obj;
        }
        public boolean isCellEditable(int row, int col)
        {

            return false;
        }
        // Same in-place write and String casts as tmA6's setValueAt, over listaC7, then a cell
        // update event for tabla7.
        public void setValueAt(Object value, int row, int col)
        {
          EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC7.get(row);
          switch(col)
              {
               case 0: sn.dat1 = (String) value;
               break;
               case 1: sn.dat2 = value;
               break;
               case 2: sn.dat3 = (String) value;
               break;
               case 3: sn.dat4 = (String) value;
               break;
               case 4: sn.dat5 = (String) value;
                        break;
               case 5: sn.dat6 = value;
                        break;
               case 6: sn.dat7 = value;
                        break;
               case 7: sn.dat8 = (String) value;
                        break;
               case 8: sn.dat9 = (String) value;
                        break; 
               case 9: sn.dat10 = (String) value;
                        break; 
              }
          (listaC7).set(row,sn);
          fireTableCellUpdated(row, col);
        }
    };
    //Table Model tabla8
    TableModel tmA8 = new AbstractTableModel()
    {
        // Same column mapping as tmA6, over listaC8 for tabla8.
        public String getColumnName(int col) { return columnC[col].toString(); }
        public int getRowCount() { return listaC8.size(); }
        public int getColumnCount() { return columnC.length; }
        public Object getValueAt(int row, int col)
        {
            Object obj = null;
            if(!listaC8.isEmpty())
            {
            EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC8.get(row);

              switch(col)
                 {
                  case 0: obj = sn.dat1;
                          break;
                  case 1: obj = sn.dat2;    //El simbolo es una Imagen    
                          break;
                  case 2: obj = sn.dat3;
                          break;
                  case 3: obj = sn.dat4;
                          break;
                  case 4: obj = sn.dat5;
                          break;
                  case 5: obj = sn.dat6;    //Color var
                          break;
                  case 6: obj = sn.dat7;    //apertura,con el color.
                          break;
                  case 7: obj = sn.dat8;
                          break;
                  case 8: obj = sn.dat9;
                          break;
                  case 9: obj = sn.dat10;
                          break;
              }
            }
            return obj;
        }
        public boolean isCellEditable(int row, int col)
        {

            return false;
        }
        // Writes a field of the listaC8 row and notifies tabla8 of that one cell.
        public void setValueAt(Object value, int row, int col)
        {
          EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC8.get(row);
          switch(col)
              {
               case 0: sn.dat1 = (String) value;
               break;
               case 1: sn.dat2 = value;
               break;
               case 2: sn.dat3 = (String) value;
               break;
               case 3: sn.dat4 = (String) value;
               break;
               case 4: sn.dat5 = (String) value;
                        break;
               case 5: sn.dat6 = value;
                        break;
               case 6: sn.dat7 = value;
                        break;
               case 7: sn.dat8 = (String) value;
                        break;
               case 8: sn.dat9 = (String) value;
                        break; 
               case 9: sn.dat10 = (String) value;
                        break; 
              }
          (listaC8).set(row,sn);
          fireTableCellUpdated(row, col);
        }
    };
    //Table Model tabla9
    TableModel tmA9 = new AbstractTableModel()
    {
        // Same column mapping as tmA6, over listaC9 for tabla9.
        public String getColumnName(int col) { return columnC[col].toString(); }
        public int getRowCount() { return listaC9.size(); }
        public int getColumnCount() { return columnC.length; }
        public Object getValueAt(int row, int col)
        {
            Object obj = null;
            if(!listaC9.isEmpty())
            {
            EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC9.get(row);

              switch(col)
                 {
                  case 0: obj = sn.dat1;
                          break;
                  case 1: obj = sn.dat2;    //El simbolo es una Imagen    
                          break;
                  case 2: obj = sn.dat3;
                          break;
                  case 3: obj = sn.dat4;
                          break;
                  case 4: obj = sn.dat5;
                          break;
                  case 5: obj = sn.dat6;    //Color var
                          break;
                  case 6: obj = sn.dat7;    //apertura,con el color.
                          break;
                  case 7: obj = sn.dat8;
                          break;
                  case 8: obj = sn.dat9;
                          break;
                  case 9: obj = sn.dat10;
                          break;
              }
            }
            return obj;
        }
        public boolean isCellEditable(int row, int col)
        {

            return false;
        }
        // Writes a field of the listaC9 row and notifies tabla9 of that one cell.
        public void setValueAt(Object value, int row, int col)
        {
          EtiqTablaCIGlobales sn = (EtiqTablaCIGlobales) listaC9.get(row);
          switch(col)
              {
               case 0: sn.dat1 = (String) value;
               break;
               case 1: sn.dat2 = value;
               break;
               case 2: sn.dat3 = (String) value;
               break;
               case 3: sn.dat4 = (String) value;
               break;
               case 4: sn.dat5 = (String) value;
                        break;
               case 5: sn.dat6 = value;
                        break;
               case 6: sn.dat7 = value;
                        break;
               case 7: sn.dat8 = (String) value;
                        break;
               case 8: sn.dat9 = (String) value;
                        break; 
               case 9: sn.dat10 = (String) value;
                        break; 
              }
          (listaC9).set(row,sn);
          fireTableCellUpdated(row, col);
        }
    };

    
    
    /**
     * Rebuilds all four tables from doc, in this order: empty the row lists, save each visible
     * table's snapshot as the previous one, read its tabla element, then busy-wait two seconds and
     * switch every first column back to the steady renderer.
     */
    public void ActualizaIndicesGlobales(Document doc)
    {
       
       //Limpiando Arrays
       listaC6.clear();       listaT6.clear();
       listaC7.clear();       listaT7.clear();
       listaC8.clear();       listaT8.clear();
       listaC9.clear();       listaT9.clear();
       
        //Coge raiz de los datos xml
       Element raiz= doc.getRootElement();
       
       // Must run before the reader replaces cBlink06, or previous and current would be the same
       // array. On the first call cBlink06 is still null, because caracTablas already made the
       // table visible.
       if (tabla6.isVisible())
       {
       cBAnt06=cBlink06;
       }
        // With no tabla6 child the reader's loops are skipped: the rows stay empty, cBlink06 keeps
        // the array just saved as cBAnt06, and the border title becomes null.
        leeTablaTipoC(raiz.getChildren("tabla6"));
       
       
       if (tabla7.isVisible())
       {
       cBAnt07=cBlink07;
       }
        leeTablaTipoC1(raiz.getChildren("tabla7"));
       
       
       if (tabla8.isVisible())
       {
       cBAnt08=cBlink08;
       }
        leeTablaTipoC2(raiz.getChildren("tabla8"));
       
       
       if (tabla9.isVisible())
       {
       cBAnt09=cBlink09;
       }
        leeTablaTipoC3(raiz.getChildren("tabla9"));
       
                      
        // The blinking renderers stay in place during this wait, and the thread that called the
        // refresh is held for the whole of it.
        delayMilli(2000);
        // Column 0 of every table then gets a new steady renderer with the white text colour,
        // ending the blink.
        noBlink(tabla6,0);
        noBlink(tabla7,0);
        noBlink(tabla8,0);
        noBlink(tabla9,0);
        
        
       //Carga la hora de acceso a los datos
       Date fechaActual1 = new Date();
       SimpleDateFormat formHora =new SimpleDateFormat("HH:mm:ss");
       String cadFechActual=formHora.format(fechaActual1);
      
    }
    
    /**
     * Busy-waits by polling the clock until more than ms milliseconds have passed; with 2000 it
     * returns once the difference reaches 2001 ms, keeping the CPU busy and the calling thread
     * blocked meanwhile.
     */
    private void delayMilli(long ms)
    {
     Date d=new Date();
     long cTime=d.getTime();
     Date e;
     long tTime;
        do
        {
         e=new Date();
         tTime=e.getTime();
        }
        while ((tTime-cTime)<=ms);
    }
    
    /**
     * Puts on column 0 a new BlinkTabCell_Portadas built from the current and previous snapshots,
     * the white text colour and rowIni, then repaints; every reader passes rowIni 1. A fresh
     * renderer instance is made on each refresh.
     */
    void blink(JTable jt,Object[][] valAct,Object[][]valAnt, int rowIni)
    {
        TableColumnModel columnModel=jt.getColumnModel();
        TableColumn column=columnModel.getColumn(0);
        column.setCellRenderer(new BlinkTabCell_Portadas(valAct,valAnt,cString,rowIni));
        jt.repaint();
    }
    
    /**
     * Puts a new steady NoBlinkTabCell_Portadas with the white text colour on column col and
     * repaints; the refresh calls it for column 0, replacing the blink renderer.
     */
    void noBlink(JTable jt,int col)
    {
        TableColumnModel columnModel=jt.getColumnModel();
        TableColumn column=columnModel.getColumn(col);
        column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));
        jt.repaint();
    }
    
    /**
     * Walks each element of tabla, reading its titulo and col children. For every col it iterates
     * the list chosen by table, casting entries to EtiqTablaA for 1, 4 and 5 and to EtiqTablaB for
     * 2 and 3; any other number does nothing, and an entry of another type makes the cast throw.
     */
    void leeTablaTipoAB(List tabla,int table)
   {
      Iterator i=tabla.iterator();
      Iterator t;
      
      Element e;
      //Elemento lista
      Element lista;
      String sTitulo=null;
      List tab;
      EtiqTablaA sa;
      EtiqTablaB sb;
      Color colorVar=new Color(0x00000001);
      
      while (i.hasNext())
        {
         e=(Element)i.next();
         sTitulo  = e.getChildText("titulo");  
         tab=e.getChildren("col");
         
         // An element without col children only sets mostrarXml; its inner loop then has nothing
         // to visit.
         if (tab.size()<1)
        {
         mostrarXml = true;
        }
         //bucle de recorrer
         t=tab.iterator();
         
            while(t.hasNext())
              {
                lista=(Element)t.next();

                   boolean encontrado=false;
                   int nindice=0;
                   switch(table)
                       {
                           case 1:for (Object elemento : listaT1)
                                       {
                                        sa=(EtiqTablaA)elemento;                                                       
                                       }
                           break;

                           case 2:for (Object elemento : listaT2)
                                       {
                                        sb=(EtiqTablaB) elemento;
                                       }
                           break;

                           case 3:for (Object elemento : listaT3)
                                      {
                                       sb=(EtiqTablaB)elemento;
                                      }
                           break;

                           case 4:for(Object elemento : listaT4)
                                      {
                                        sa=(EtiqTablaA)elemento;
                                      }
                           break;

                           case 5:for(Object elemento : listaT5)
                                      {
                                       sa=(EtiqTablaA) elemento;
                                      }
                           break;  
                       }
              }
         }
    }
    
  
    
    /**
     * Reads every tabla6 element into tabla6's rows. For each col it records a snapshot row,
     * builds the ten cell values and either replaces an equal existing row or appends a new one;
     * afterwards it shows the table under the last element's title and installs the blink
     * renderer.
     */
    void leeTablaTipoC(List tabla)
    {
      
      //Cada <col> trae: simb, imagen, hora, ult, ant, var, aper, max, min, numa
      
      Iterator i=tabla.iterator();
      Iterator t;
      Element e; 
      Element lista; //Elemento lista
      String sDat1=null;Object sDat2=null;
      Object sDat3=null;Object sDat4=null;
      Object sDat5=null;Object sDat6=null;Object sDat7=null;
      String sDat8=null;String sDat9=null;String sDat10=null; 
      String sTitulo=null;
      List tab;
      Color colorVar=new Color(0x00000001);
      int ix; //indice de la fila que se lee del xml
      
      while (i.hasNext())
      {
        e=(Element)i.next();
        sTitulo  = e.getChildText("titulo");
        tab=e.getChildren("col");
        
        // An element with no col children is reported on the console and sets mostrarXml; it still
        // produces a zero-row snapshot below.
        if (tab.size()<1)
        {
          mostrarXml = true;
          System.out.println("No vienen datos para tabla 6, Dow Jones");
        }
          // ix indexes the snapshot of this element only; when several tabla6 elements arrive,
          // each one replaces cBlink06, so only the last one's snapshot remains.
          ix=0;//Al concluir un Vuelta de Bucle..Reseteo el size de cada Tabla
          t=tab.iterator();
          cBlink06=new Object[tab.size()][3];
          
          while(t.hasNext())
          {
                lista=(Element)t.next();
                // The snapshot row takes simb, hora and ult as raw child text, before any of them
                // is wrapped for display.
                cBlink06[ix][0]=lista.getChildText("simb");
                cBlink06[ix][1]=lista.getChildText("hora");
                cBlink06[ix][2]=lista.getChildText("ult");
                
                sDat1 = lista.getChildText("simb");
                /*Imagen***********************************/     
                String strimg=lista.getChildText("imagen");
                // An empty imagen text falls back to the placeholder path img/falsa.gif.
                if (strimg.equals(""))strimg="img/falsa.gif";
                // Column 1 shows an IconDataPortada with no text and the image CargaArch loads
                // from that path.
                sDat2 = new IconDataPortada("", cArch.configImg(strimg)) ;
                /*Hora*************************************/
                sDat3 = lista.getChildText("hora");
                sDat4 = lista.getChildText("ult");
                sDat5 = lista.getChildText("ant");
                
                // var becomes a ColorDataPortada built with false, and its m_color is copied into
                // colorVar.
                ColorDataPortada cdp=new ColorDataPortada(lista.getChildText("var"), false);
                sDat6= cdp;
                colorVar =cdp.m_color;
                //nuevo render
                sDat7 = new ColorDataPortada(lista.getChildText("aper"), false);
                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                sDat10= lista.getChildText("numa");
                // hora and ant are wrapped last with the one-argument ColorDataPortada; until then
                // sDat3 and sDat5 hold the raw text, so toString returns that text.
                sDat3 = new ColorDataPortada(sDat3.toString());
                sDat5 = new ColorDataPortada(sDat5.toString());
                
                // ix counts every col, including those merged below, so snapshot row n is always
                // the nth col of the XML, while a merged col adds no table row.
                ix++; 
                boolean encontrado=false;
                int nindice=0;
                EtiqTablaCIGlobales sc;

                            // Linear search for an earlier row equal in title and all ten values,
                            // using each value's own equals; since the lists were cleared at the
                            // start of the refresh, only rows added by this same call can match.
                            // Each comparison stops at its first mismatch.
                            for (int j=0;j<listaT6.size();j++)
                                {
                                    sc=(EtiqTablaCIGlobales) listaT6.get(j);
                                    if(sc.titulo.equals(sTitulo)
                                            &&sc.dat1.equals(sDat1)
                                            &&sc.dat2.equals(sDat2)
                                            &&sc.dat3.equals(sDat3)
                                            &&sc.dat4.equals(sDat4)
                                            &&sc.dat5.equals(sDat5)
                                            &&sc.dat6.equals(sDat6)
                                            &&sc.dat7.equals(sDat7)
                                            &&sc.dat8.equals(sDat8)
                                            &&sc.dat9.equals(sDat9)
                                            &&sc.dat10.equals(sDat10))
                                      {
                                            encontrado=true;
                                            nindice=j;
                                            break;
                                      } 
                                }
                     
                        // A match replaces the row at its index in both lists with the new object,
                        // so identical cols collapse: cols A, B, A give two rows, A at 0 and B at
                        // 1.
                        if (encontrado == true)
                         {
                           sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);  
                           listaC6.set(nindice, sc);
                           listaT6.set(nindice, sc);
                         }
                         else
                         {
                            // A new row is appended at the end of listaC6, which the table shows,
                            // and of listaT6, so both lists hold the rows in the same order.
                            sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);
                            listaC6.add(sc);
                            listaT6.add(sc);
                            
                         }
                 
                    }
             }   
                // When the table was hidden, the previous and current snapshots become the same
                // array.
                if (!tabla6.isVisible()){cBAnt06=cBlink06;}
                tabla6.setVisible(true);
                tabla6.repaint();
                // The title is the titulo of the last tabla6 element read, or null when there was
                // none.
                tb6.setTitle(sTitulo);
                // Installs the blink renderer over the snapshot just built and the previous one,
                // starting at rowIni 1.
                blink(tabla6,cBlink06,cBAnt06,1);
  }    
    
    
    
      /**
       * Does for tabla7 what leeTablaTipoC does for tabla6, with listaT7, listaC7, cBlink07 and
       * tb7: a snapshot per col, a merge of equal rows and a blink renderer at the end.
       */
      void leeTablaTipoC1(List tabla)
    {
      
      //Cada <col> trae: simb, imagen, hora, ult, ant, var, aper, max, min, numa
      
      Iterator i=tabla.iterator();
      Iterator t;
      Element e; 
      Element lista; //Elemento lista
      String sDat1=null;Object sDat2=null;
      Object sDat3=null;Object sDat4=null;
      Object sDat5=null;Object sDat6=null;Object sDat7=null;
      String sDat8=null;String sDat9=null;String sDat10=null; 
      String sTitulo=null;
      List tab;
      Color colorVar=new Color(0x00000001);
      int ix; //indice de la fila que se lee del xml
      
      while (i.hasNext())
      {
        e=(Element)i.next();
        sTitulo  = e.getChildText("titulo");
        tab=e.getChildren("col");
        
        if (tab.size()<1)
        {
          mostrarXml = true;
          System.out.println("No vienen datos para tabla 6, Dow Jones");
        }
          ix=0;//Al concluir un Vuelta de Bucle..Reseteo el size de cada Tabla
          t=tab.iterator();
          // A fresh snapshot array sized to this element's col count; with several tabla7 elements
          // the last one wins.
          cBlink07=new Object[tab.size()][3];
          
          while(t.hasNext())
          {
                lista=(Element)t.next();
                cBlink07[ix][0]=lista.getChildText("simb");
                cBlink07[ix][1]=lista.getChildText("hora");
                cBlink07[ix][2]=lista.getChildText("ult");
                
                sDat1 = lista.getChildText("simb");
                
                
                /*Imagen***********************************/
                String strimg=lista.getChildText("imagen");
                if (strimg.equals(""))strimg="img/falsa.gif";
                sDat2 = new IconDataPortada("", cArch.configImg(strimg)) ;
                /*Hora*************************************/
                sDat3 = lista.getChildText("hora");
                sDat4 = lista.getChildText("ult");
                sDat5 = lista.getChildText("ant");
                
                ColorDataPortada cdp=new ColorDataPortada(lista.getChildText("var"), false);
                sDat6= cdp;
                colorVar =cdp.m_color;
                //nuevo render
                sDat7 = new ColorDataPortada(lista.getChildText("aper"), false);
                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                sDat10= lista.getChildText("numa");
                sDat3 = new ColorDataPortada(sDat3.toString());
                sDat5 = new ColorDataPortada(sDat5.toString());
                
                ix++; 
                boolean encontrado=false;
                int nindice=0;
                EtiqTablaCIGlobales sc;

                            // Only rows added earlier in this same call can match, since
                            // ActualizaIndicesGlobales cleared listaT7 first.
                            for (int j=0;j<listaT7.size();j++)
                                {
                                    sc=(EtiqTablaCIGlobales) listaT7.get(j);
                                    if(sc.titulo.equals(sTitulo)
                                            &&sc.dat1.equals(sDat1)
                                            &&sc.dat2.equals(sDat2)
                                            &&sc.dat3.equals(sDat3)
                                            &&sc.dat4.equals(sDat4)
                                            &&sc.dat5.equals(sDat5)
                                            &&sc.dat6.equals(sDat6)
                                            &&sc.dat7.equals(sDat7)
                                            &&sc.dat8.equals(sDat8)
                                            &&sc.dat9.equals(sDat9)
                                            &&sc.dat10.equals(sDat10))
                                      {
                                            encontrado=true;
                                            nindice=j;
                                            break;
                                      } 
                                }
                     
                        if (encontrado == true)
                         {
                           sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);  
                           listaC7.set(nindice, sc);
                           listaT7.set(nindice, sc);
                         }
                         else
                         {
                            sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);
                            listaC7.add(sc);
                            listaT7.add(sc);
                         }
                 
                    }
             }   
                // A hidden table gets the current snapshot as its previous one too.
                if (!tabla7.isVisible()){cBAnt07=cBlink07;}
                tabla7.setVisible(true);
                tabla7.repaint();
                // Title from the last tabla7 element read, or null when there was none.
                tb7.setTitle(sTitulo);
                blink(tabla7,cBlink07,cBAnt07,1);
  }
    
    
     
    
      
      /**
       * Does for tabla8 what leeTablaTipoC does for tabla6, using listaT8, listaC8, cBlink08 and
       * tb8.
       */
      void leeTablaTipoC2(List tabla)
    {
      
      //Cada <col> trae: simb, imagen, hora, ult, ant, var, aper, max, min, numa
      
      Iterator i=tabla.iterator();
      Iterator t;
      Element e; 
      Element lista; //Elemento lista
      String sDat1=null;Object sDat2=null;
      Object sDat3=null;Object sDat4=null;
      Object sDat5=null;Object sDat6=null;Object sDat7=null;
      String sDat8=null;String sDat9=null;String sDat10=null; 
      String sTitulo=null;
      List tab;
      Color colorVar=new Color(0x00000001);
      int ix; //indice de la fila que se lee del xml
      
      while (i.hasNext())
      {
        e=(Element)i.next();
        sTitulo  = e.getChildText("titulo");
        tab=e.getChildren("col");
        
        if (tab.size()<1)
        {
          mostrarXml = true;
          System.out.println("No vienen datos para tabla 6, Dow Jones");
        }
          ix=0;//Al concluir un Vuelta de Bucle..Reseteo el size de cada Tabla
          t=tab.iterator();
          // One snapshot row per col of this element; the array is replaced for every tabla8
          // element.
          cBlink08=new Object[tab.size()][3];
          
          while(t.hasNext())
          {
                lista=(Element)t.next();
                cBlink08[ix][0]=lista.getChildText("simb");
                cBlink08[ix][1]=lista.getChildText("hora");
                cBlink08[ix][2]=lista.getChildText("ult");
                
                sDat1 = lista.getChildText("simb");
                
                /*Imagen***********************************/
                String strimg=lista.getChildText("imagen");
                if (strimg.equals(""))strimg="img/falsa.gif";
                sDat2 = new IconDataPortada("", cArch.configImg(strimg)) ;
                /*Hora*************************************/
                sDat3 = lista.getChildText("hora");
                sDat4 = lista.getChildText("ult");
                sDat5 = lista.getChildText("ant");
                
                ColorDataPortada cdp=new ColorDataPortada(lista.getChildText("var"), false);
                sDat6= cdp;
                colorVar =cdp.m_color;
                //nuevo render
                sDat7 = new ColorDataPortada(lista.getChildText("aper"), false);
                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                sDat10= lista.getChildText("numa");
                sDat3 = new ColorDataPortada(sDat3.toString());
                sDat5 = new ColorDataPortada(sDat5.toString());
                
                ix++; 
                boolean encontrado=false;
                int nindice=0;
                EtiqTablaCIGlobales sc;

                            // Searches listaT8 for a row equal in title and all ten values; a hit
                            // replaces that row in both lists instead of adding one.
                            for (int j=0;j<listaT8.size();j++)
                                {
                                    sc=(EtiqTablaCIGlobales) listaT8.get(j);
                                    if(sc.titulo.equals(sTitulo)
                                            &&sc.dat1.equals(sDat1)
                                            &&sc.dat2.equals(sDat2)
                                            &&sc.dat3.equals(sDat3)
                                            &&sc.dat4.equals(sDat4)
                                            &&sc.dat5.equals(sDat5)
                                            &&sc.dat6.equals(sDat6)
                                            &&sc.dat7.equals(sDat7)
                                            &&sc.dat8.equals(sDat8)
                                            &&sc.dat9.equals(sDat9)
                                            &&sc.dat10.equals(sDat10))
                                      {
                                            encontrado=true;
                                            nindice=j;
                                            break;
                                      } 
                                }
                     
                        if (encontrado == true)
                         {
                           sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);  
                           listaC8.set(nindice, sc);
                           listaT8.set(nindice, sc);
                         }
                         else
                         {
                            sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);
                            listaC8.add(sc);
                            listaT8.add(sc);
                         }
                 
                    }
             }   
                // With a hidden table the previous and current snapshots become one array before
                // the table is shown.
                if (!tabla8.isVisible()){cBAnt08=cBlink08;}
                tabla8.setVisible(true);
                tabla8.repaint();
                tb8.setTitle(sTitulo);
                blink(tabla8,cBlink08,cBAnt08,1);
  }
    
    
      
    
    
    
    
    
      /**
       * Does for tabla9 what leeTablaTipoC does for tabla6, using listaT9, listaC9, cBlink09 and
       * tb9.
       */
      void leeTablaTipoC3(List tabla)
    {
      
      //Cada <col> trae: simb, imagen, hora, ult, ant, var, aper, max, min, numa
      
      Iterator i=tabla.iterator();
      Iterator t;
      Element e; 
      Element lista; //Elemento lista
      String sDat1=null;Object sDat2=null;
      Object sDat3=null;Object sDat4=null;
      Object sDat5=null;Object sDat6=null;Object sDat7=null;
      String sDat8=null;String sDat9=null;String sDat10=null; 
      String sTitulo=null;
      List tab;
      Color colorVar=new Color(0x00000001);
      int ix; //indice de la fila que se lee del xml
      
      while (i.hasNext())
      {
        e=(Element)i.next();
        sTitulo  = e.getChildText("titulo");
        tab=e.getChildren("col");
        
        if (tab.size()<1)
        {
          mostrarXml = true;
          System.out.println("No vienen datos para tabla 6, Dow Jones");
        }
          ix=0;//Al concluir un Vuelta de Bucle..Reseteo el size de cada Tabla
          t=tab.iterator();
          // Sized to the col count of this element, so an element without cols leaves a zero-row
          // snapshot.
          cBlink09=new Object[tab.size()][3];
          
          while(t.hasNext())
          {
                lista=(Element)t.next();
                cBlink09[ix][0]=lista.getChildText("simb");
                cBlink09[ix][1]=lista.getChildText("hora");
                cBlink09[ix][2]=lista.getChildText("ult");
                
                sDat1 = lista.getChildText("simb");
                
                /*Imagen***********************************/
                String strimg=lista.getChildText("imagen");
                if (strimg.equals(""))strimg="img/falsa.gif";
                sDat2 = new IconDataPortada("", cArch.configImg(strimg)) ;
                /*Hora*************************************/
                sDat3 = lista.getChildText("hora");
                sDat4 = lista.getChildText("ult");
                sDat5 = lista.getChildText("ant");
                
                ColorDataPortada cdp=new ColorDataPortada(lista.getChildText("var"), false);
                sDat6= cdp;
                colorVar =cdp.m_color;
                //nuevo render
                sDat7 = new ColorDataPortada(lista.getChildText("aper"), false);
                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                sDat10= lista.getChildText("numa");
                sDat3 = new ColorDataPortada(sDat3.toString());
                sDat5 = new ColorDataPortada(sDat5.toString());
                
                ix++; 
                boolean encontrado=false;
                int nindice=0;
                EtiqTablaCIGlobales sc;

                            // Rows from different titulo values never merge, because the title
                            // takes part in the equality test.
                            for (int j=0;j<listaT9.size();j++)
                                {
                                    sc=(EtiqTablaCIGlobales) listaT9.get(j);
                                    if(sc.titulo.equals(sTitulo)
                                            &&sc.dat1.equals(sDat1)
                                            &&sc.dat2.equals(sDat2)
                                            &&sc.dat3.equals(sDat3)
                                            &&sc.dat4.equals(sDat4)
                                            &&sc.dat5.equals(sDat5)
                                            &&sc.dat6.equals(sDat6)
                                            &&sc.dat7.equals(sDat7)
                                            &&sc.dat8.equals(sDat8)
                                            &&sc.dat9.equals(sDat9)
                                            &&sc.dat10.equals(sDat10))
                                      {
                                            encontrado=true;
                                            nindice=j;
                                            break;
                                      } 
                                }
                     
                        if (encontrado == true)
                         {
                           sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);  
                           listaC9.set(nindice, sc);
                           listaT9.set(nindice, sc);
                         }
                         else
                         {
                            sc = new EtiqTablaCIGlobales(sTitulo,sDat1,sDat2,sDat3,sDat4,sDat5,sDat6,sDat7,sDat8,sDat9,sDat10);
                            listaC9.add(sc);
                            listaT9.add(sc);
                         }
                 
                    }
             }   
                // Shows tabla9, which caracTablas already made visible, so after construction this
                // branch is skipped.
                if (!tabla9.isVisible()){cBAnt09=cBlink09;}
                tabla9.setVisible(true);
                tabla9.repaint();
                tb9.setTitle(sTitulo);
                // Installs the blink renderer on tabla9's first column from cBlink09 and cBAnt09,
                // starting at rowIni 1.
                blink(tabla9,cBlink09,cBAnt09,1);
  }
    
}
