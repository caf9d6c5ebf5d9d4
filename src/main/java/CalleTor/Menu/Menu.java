/*
 * Builds a navigation tree panel from an XML document that BuscarXml fetches for this class, with
 * user and session parameters appended to its path. While building the tree it records each
 * element's cod, class, route, title and parent name in index-aligned lists. A renderer highlights
 * the row under the mouse, and a fixed set of top-level groups starts expanded. Selecting an item
 * that carries a class, when it differs from the pointer kept in MenuPuntero, resolves the item's
 * cod from its name and parent name. It then loads the item's content on a worker thread while a
 * progress bar is shown, either through FrameMisPag or by swapping a panel built by BuscarClases
 * into the central split pane.
 */
package CalleTor.Menu;

import BrileVex.PanelCentral;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.OpenBrowser;
import Utiles.Usuario;

import PelviNex.Config.CargaArch;

import WorkSpaces.FrameMisPag;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdom.Element;

public class Menu
    extends JPanel {
  String name;
  BuscarXml bus = new BuscarXml();
  /**
   * Static, so every Menu instance shares one tree, and MenuPuntero can clear its selection
   * without holding a Menu.
   */
  public static JTree xmlTree = new JTree();
  JScrollPane jSPane = new JScrollPane();
  DefaultMutableTreeNode tn = new DefaultMutableTreeNode("");
  /**
   * Route values, index-aligned with codRuta01 (element cod) and codTitulo, because processElement
   * appends to all three together for each element that has a ruta attribute.
   */
  public ArrayList<String> codRuta02 = new ArrayList();
  public ArrayList<String> codRuta01 = new ArrayList();
  /**
   * codClase, nodoPadre, codPadre and codNodo lists grow in step for each element with a clase
   * attribute. The 01 lists of codClase, codPadre and codNodo hold the cod, nodoPadre01 and
   * codNodo02 hold the node label, and nodoPadre02 and codPadre02 hold the parent label.
   */
  public ArrayList<String> codClase01 = new ArrayList();
  public ArrayList<String> codClase02 = new ArrayList();
  public ArrayList<String> nodoPadre01 = new ArrayList();
  public ArrayList<String> nodoPadre02 = new ArrayList();
  public ArrayList<String> codPadre01 = new ArrayList();
  public ArrayList<String> codPadre02 = new ArrayList();
  public ArrayList<String> codNodo01 = new ArrayList();
  public ArrayList<String> codNodo02 = new ArrayList();
  public ArrayList<String> codTitulo = new ArrayList();
  /**
   * Filled only for elements whose clase is classC05, and aligned with codNot, which holds the
   * matching cod.
   */
  public ArrayList<String> claveNot = new ArrayList();
  public ArrayList<String> codNot = new ArrayList();
  /**
   * True selects the FrameMisPag loading path in eventoClick; false builds panels directly and
   * places them in PanelCentral.
   */
  Boolean workspace = true;
  /**
   * Holds the bar made by the latest click; worker threads close their own bar through a separate
   * holder, not through this field.
   */
  Barra barra = null;
  ImageIcon LeafIcon = null;
  String iLeaf = "img/mas.gif";
  ImageIcon ExpandedIcon = null;
  String iExpanded = "img/menos.gif";
  ImageIcon CollapsedIcon = null;
  String iCollapsed = "img/mas.gif";
  /**
   * Cod chosen by the latest eventoClick, used for the class, route, title and news lookups that
   * follow it.
   */
  String codFinal = null;
  
  /**
   * Appends user and session from system properties, for example "menu.xml" with user u1 and
   * session s9 becomes "menu.xml?parametros=u1$$s9". An unset property is concatenated as the text
   * null.
   */
  public String setValues(String rta)
  {
      String user=System.getProperty( "jnlp.usuario" );
      String ses=System.getProperty( "jnlp.sesion" );
      return rta+"?parametros="+user+"$$"+ses;
  }  

  /**
   * A failure during setup is only printed, so the panel may lack the tree if jbInit stops early.
   */
  public Menu() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      System.out.println("Error: " + ex);
    }
  }

  /**
   * wp is stored before jbInit runs, but it only matters later, when eventoClick picks a loading
   * path.
   */
  public Menu(Boolean wp) {
    workspace = wp;
    try {
      jbInit();
    }
    catch (Exception ex) {
      System.out.println("Error: " + ex);
    }
  }

  private void jbInit() {
    
    //inicio - puntero de menu
    MenuPuntero.puntero_menu_padre="Portal Demo";
    MenuPuntero.puntero_menu_hijo="Home";
    //inicio - puntero de menu
      
    //parte de accesar al nombre del doc
    name = bus.ObtenerNom(getClass());
    String ruta = bus.ExtraerRutaXml(name);
    ruta=setValues(ruta);
    // The root element returned here feeds processElement; building the whole tree depends on it.
    Element raiz = bus.getXmlxRuta(ruta);
    CargaArch cArch = new CargaArch();
    LeafIcon = cArch.configImg(iLeaf);
    ExpandedIcon = cArch.configImg(iExpanded);
    CollapsedIcon = cArch.configImg(iCollapsed);
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    renderer.setLeafIcon(LeafIcon);
    renderer.setTextSelectionColor(java.awt.Color.RED);
    renderer.setBackgroundSelectionColor(java.awt.Color.WHITE);
    // The wrapper delegates drawing to renderer, so the icon and font settings made on renderer
    // below still apply through it.
    MyTreeCellRenderer mt = new MyTreeCellRenderer(xmlTree, renderer);
    xmlTree.addMouseMotionListener(mt);
    xmlTree.setCellRenderer(mt);
    // These null icons replace the leaf icon set just above, so tree rows show text only.
    renderer.setLeafIcon(null);
    renderer.setOpenIcon(null);
    renderer.setClosedIcon(null);
    renderer.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
    xmlTree.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
    xmlTree.setRootVisible(false);
    // Fills the index lists and hangs the root element's node under tn, which has an empty label
    // and is hidden by setRootVisible(false).
    processElement(raiz, tn);
    ( (DefaultTreeModel) xmlTree.getModel()).setRoot(tn);
    DefaultTreeModel myTreeModel = new DefaultTreeModel(tn);
    // myTreeModel wraps the same tn and serves only to hand its root to expandTree.
    expandTree( (DefaultMutableTreeNode) myTreeModel.getRoot());
    //solo se puede seleccionar un nodo a la vez
    xmlTree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    xmlTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent evt) {

        if (evt.getNewLeadSelectionPath() != null) {
          
          // nodoPadre01 holds only labels of elements with a clase attribute, so clicking a plain
          // group row just selects it. The match is by label text, so any node with the same label
          // passes.
          if(nodoPadre01.contains(evt.getPath().getLastPathComponent().toString()))
          {
              try
              {
                  //obtenemos padre e hijo del item clickeado
                  int niveles = evt.getNewLeadSelectionPath().getParentPath().getPathCount();
                  String padre =  evt.getNewLeadSelectionPath().getPathComponent(niveles-1).toString();
                  String hijo = evt.getPath().getLastPathComponent().toString();
                  
                  // Returns true only when the pair differs from the stored one, and it already
                  // stores the new pair. Reselecting the item now open therefore loads nothing.
                  if(MenuPuntero.ValidarMenuPuntero(padre, hijo, false))
                  {
                    //tomando y guardando en memoria puntero_menu_padre y puntero_menu_hijo
                    MenuPuntero.puntero_menu_padre=padre;
                    MenuPuntero.puntero_menu_hijo=hijo;
                    eventoClick(evt.getPath().getLastPathComponent().toString(), padre);
                  //fin tomando y guardando en memoria
                  
                  }
                  //fin validamos puntero
              }catch(Exception e)
              {
                System.out.println("Error en /Menu: "+CustomMensajeError.getStackTraceCustom(e));
              }
          }
        }
      }
    });

    // The cast requires the tree's UI delegate to be a BasicTreeUI; the expand and collapse
    // handles take the images loaded above.
    BasicTreeUI ui1 = (BasicTreeUI)xmlTree.getUI();
    ui1.setExpandedIcon(ExpandedIcon);
    ui1.setCollapsedIcon(CollapsedIcon);
    xmlTree.setVisible(true);
    jSPane.getViewport().add(xmlTree);
    setLayout(new GridLayout());
    setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    add(jSPane);
  }


  /**
   * Renderer that draws the row under the mouse in highlight colours. It learns that row from its
   * own mouse-motion callback and otherwise delegates to the wrapped renderer.
   */
  class MyTreeCellRenderer
      extends DefaultTreeCellRenderer
      implements MouseMotionListener {

    private final JTree tree;
    private final TreeCellRenderer renderer;

    public MyTreeCellRenderer(JTree tree, TreeCellRenderer renderer) {
      this.tree = tree;
      this.renderer = renderer;
      // Registers itself so that mouseMoved keeps rollOverRowIndex current for the tree it draws.
      tree.addMouseMotionListener(this);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected,
                                                  boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus) {
      // A DefaultTreeCellRenderer returns the same component for every cell, so opacity and
      // colours must be set on each call, or one row's highlight would carry over to the others.
      JComponent c = (JComponent) renderer.getTreeCellRendererComponent(tree,
          value,
          selected,
          expanded,
          leaf,
          row,
          hasFocus);

      if (row == rollOverRowIndex) {
        c.setOpaque(true);
        c.setBackground(java.awt.Color.decode("#141243"));
        c.setForeground(new java.awt.Color(16777215));
        
        // The selected row under the mouse gets a green foreground, overriding the hover
        // foreground set just above.
        if(selected)
        {
            c.setForeground(Color.GREEN);
        }
      }
      else {
        // Turning opacity off hides the hover background left on the shared component from an
        // earlier call.
        c.setOpaque(false);
      }
        
      return c;
    }

    /**
     * -1 means no row is under the mouse, matching what getRowForLocation returns outside any row.
     */
    private int rollOverRowIndex = -1;
    
    @Override
    public void mouseMoved(MouseEvent e) {
      final int row = tree.getRowForLocation(e.getX(), e.getY());
      // Repaints only when the hovered row changes, not on every mouse movement within one row.
      if (row != rollOverRowIndex) {
        rollOverRowIndex = row;
        tree.repaint();
      }
    }

    /**
     * Dragging does not update the hovered row.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
    }
  }

  /**
   * Expands only the groups directly under the root element's node whose labels, uppercased and
   * trimmed, appear in lista_permitida; every other group stays collapsed.
   */
  private void expandTree(TreeNode tNode) { //expand the tree
    TreePath tp = new TreePath( ( (DefaultMutableTreeNode) tNode).getPath());

    // getChildAt(0) is the root element's node, the only child processElement adds to tn; y counts
    // its groups.
    int y = tNode.getChildAt(0).getChildCount();
    
    ArrayList <String> lista_permitida=new ArrayList();
    
    lista_permitida.add("ACCIONES");
    lista_permitida.add("DOLAR");
    lista_permitida.add("FONDOS MUTUOS"); 
    
    
    for (int i = 0; i < y; i++) {
      tp = new TreePath( ( (DefaultMutableTreeNode) tNode.getChildAt(0).
                          getChildAt(i)).getPath());
      String titulo = tp.getLastPathComponent().toString();
      // Example: an element named Fondos_Mutuos becomes the label "Fondos Mutuos", which
      // uppercases to "FONDOS MUTUOS" and is expanded.
      if (lista_permitida.contains(titulo.toUpperCase().trim()))
      {
        xmlTree.expandPath(tp);
      }  
    }

        
  }

  /**
   * Resolves the clicked item's cod from its label nodo and parent label padre, looks up its
   * class, then starts loading on a worker thread. Labels can repeat, so the parent decides
   * between same-named items.
   */
  public void eventoClick(String nodo, String padre) {

    String txto = "Cargando " + nodo;
    //cod : nodo
    String[][] codNodo = null;
    String cod = "";
    // Sized to every recorded node, but only the first x rows are filled with entries whose label
    // equals nodo, in tree-building order.
    codNodo = new String[codNodo01.size()][2];
    int x = 0;
    
    for (int h = 0; h < codNodo02.size(); h++) {
      if (codNodo02.get(h).equals(nodo)) {
        codNodo[x][0] = codNodo01.get(h);
        codNodo[x][1] = codNodo02.get(h);
        x++;
      }
    }
    // Example: "Resumen" under "Acciones" (cod A1) and under "Dolar" (cod D1). For padre "Dolar",
    // A1 is rejected and D1 becomes codFinal.
    for (String[] codNodo1 : codNodo) {

      cod = codNodo1[0];

      // codPadre01 holds the same cods as codNodo01, so indexOf finds that entry's parent label;
      // with a repeated cod it finds the first one.
      int index = codPadre01.indexOf(cod);

      //checkear el padre que corresponde a nodo con ese cod...
      if (codPadre02.get(index).equals(padre)) {

        //guardando codigo de nodo encontrado
        codFinal=cod;
        break;
      }
    }
    //indice a clases con el cod final
    String codClase = codClase02.get(codClase01.indexOf(codFinal));

    
    //indicar aqui el xml general por clase
    bus.getNomClassXml(codClase);
    // An empty class value skips loading altogether.
    if(!codClase.equals(""))
    {
      // For news items, the key stored for this cod is published in system properties before
      // loading.
      if (codClase.equals("classC05")) {
        int indiceNot = codNot.indexOf(codFinal);
        System.setProperty("texto.noticias", claveNot.get(indiceNot));
        System.setProperty("periodo.noticias", "");
         txto = "Cargando Noticias "+ nodo;
      }
      
      try
      {
          if(workspace)
          {
              
              //si es un doc con ruta, se pasa la ruta; si no, creo el bean con workspace pero sin ruta
              if (codClase.equals("classC05") || codClase.equals("classU04") ||
                  codClase.equals("classU11") || codClase.equals("classU13") ||
                  codClase.equals("classC24")) {
                  // One index serves both codRuta02 and codTitulo, since processElement appends to
                  // both at the same time.
                  int idx = codRuta01.indexOf(codFinal);
                  String ruta = codRuta02.get(idx);
                  String tit = codTitulo.get(idx);
                  
                  
                  
                  //barra avanzando
                  if (!codClase.equals("classU13")) 
                  {
                      
                      // A final copy lets the anonymous runnables capture the label.
                      final String txt1=txto;
                      
                        // Loading runs on its own thread while the bar is built on the event
                        // thread through invokeLater. Closing the bar is queued even when
                        // loading throws, since that exception is caught first.
                        Runnable miRun01 = new Runnable() {
                        public void run()
                        {
                              // A one-element holder, because the event-thread runnable can only
                              // capture final locals. It also lets this thread close the bar it
                              // created, even if a later click has replaced the shared barra
                              // field.
                              final Barra[] barraLocal = new Barra[1];
                              SwingUtilities.invokeLater(new Runnable(){
                                    public void run(){
                                        try 
                                        {
                                            barra= new Barra();
                                            barraLocal[0]=barra;
                                            barra.iniciar(txt1);

                                        }                  
                                        catch(Exception ex) 
                                        {
                                            System.out.println("Error: "+ex);                        
                                        }    
                                    }    
                                });    
                            
                            try 
                            {    
                                FrameMisPag.insertFrameDefault(codClase, tit, null,ruta);
                            }catch(Exception e)
                            {
                                System.out.println("Error: "+e);  
                            }
                            // Queued after the bar-creating runnable, so on the event thread the
                            // holder is already set, or still null if creating the bar threw.
                            cancelarBarra(barraLocal);

                        }
                      };
                      Thread hilo=new Thread(miRun01);
                      hilo.start();
                      //fin barra avanzando
                      
 
                  } 
                  //avanze de barra por u13
                  else 
                  {

                      final String  txt2=txto;

                      Runnable miRun02 = new Runnable() {
                            public void run()
                            {
                                final Barra[] barraLocal = new Barra[1];
                                SwingUtilities.invokeLater(new Runnable(){
                                    public void run(){
                                        try 
                                        {
                                            barra= new Barra(); 
                                            barraLocal[0]=barra;
                                            barra.iniciar(txt2);

                                        }                  
                                        catch(Exception ex) 
                                        {
                                            System.out.println("Error: "+ex);                        
                                        }    
                                    }    
                                }); 
                                
                                try
                                {
                                    // The text "null" is placed in nemo.accion before each
                                    // BuscarClases.clase call in this class.
                                    System.setProperty("nemo.accion", "null");
                                    // The returned component is discarded here; for classU13
                                    // nothing is placed into a frame.
                                    new BuscarClases().clase(codClase, ruta, "", null, false,"",null,null);
                                    
                                }catch(Exception ex)
                                {
                                   System.out.println("Error: "+ex);                        
                                }
                                
                                cancelarBarra(barraLocal);

                            }
                      };

                      Thread hilo=new Thread(miRun02);
                      hilo.start();

                  }
          		  //fin avanze de barra por u13
              } 
              else {
                  String txt3=txto;
                  Runnable miRun03 = new Runnable() {
                        public void run()
                        {
                              final Barra[] barraLocal = new Barra[1];
                              SwingUtilities.invokeLater(new Runnable(){
                                    public void run(){
                                      	try 
                                        {
                                            barra= new Barra();
                                            barraLocal[0]=barra;
                                            barra.iniciar(txt3);                         
                                        }                  
                                        catch(Exception ex) 
                                        {
                                            System.out.println("Error: "+ex);                        
                                        }    
                                    }
                              });   
                              
                              try 
                              {
                                  // Classes without a route open with null title, null third
                                  // argument and null route.
                                  FrameMisPag.insertFrameDefault(codClase, null, null,null);
                              }catch(Exception ex)
                              {
                                  System.out.println("Error: "+ex);
                              }
                              cancelarBarra(barraLocal);
                        }

                  };
                  Thread hilo=new Thread(miRun03);
                  hilo.start();
              } 

          }
          else
          {
              String txt4=txto;
              //constantes que indican el usuario y sesion, para ser usadas mas abajo
              if(codClase.equals("classU200"))
              {
                  String user=Usuario.username;
                  String ses=Usuario.sesion;
                      
                  // With an empty username no dialog is shown and no page is opened.
                  if(!user.equals(""))
                  {
                      JOptionPane.showMessageDialog(null, "Cargando videos en su navegador predeterminado", "Informaci\u00f3n VF Televisi\u00f3n", JOptionPane.INFORMATION_MESSAGE);
                      OpenBrowser.openWebPage("http://media.portal-demo.example/vf_tv/video.asp?parametros="+user+"$$"+ses);
                  }

              }else
              {
                // Copied at click time so the worker uses this click's cod even if codFinal
                // changes before it runs.
                final String codClick = codFinal;
                Runnable miRun07 = new Runnable() {
                  public void run()
                  {
                        JPanel pNuevo = null;
                        String rutaPaso = null;
                        boolean conRuta = false;
                        final Barra[] barraLocal = new Barra[1];
                        try
                        {
                           SwingUtilities.invokeLater(new Runnable(){
                              public void run(){
                                  try 
                                  {
                                      
                                      barra= new Barra();
                                      barraLocal[0]=barra;
                                      barra.iniciar(txt4);

                                  }                  
                                  catch(Exception ex) 
                                  {
                                      System.out.println("Error: "+ex);                        
                                  }    
                              }    
                            });    

                            // Same ruta rule as the workspace branch. rutaPaso and conRuta are
                            // locals of this worker thread.
                            if(codClase.equals("classC05") || codClase.equals("classU04") ||
                                codClase.equals("classU11") || codClase.equals("classU13") ||
                                codClase.equals("classC24"))
                            {
                                // codRuta01 and codRuta02 are aligned, so this gives the route
                                // recorded for the clicked cod.
                                rutaPaso=codRuta02.get(codRuta01.indexOf(codClick));
                                conRuta=true;
                            }

                            if(conRuta)
                            {  
                                // classU13 yields no panel, so pNuevo stays null and the panel
                                // swap below is skipped for it.
                                if(codClase.equals("classU13"))
                                {
                                    //usando clases...
                                    System.setProperty("nemo.accion", "null");
                                    new BuscarClases().clase(codClase,rutaPaso,"",null,false,"",null,null);
                                }
                                else
                                {
                                    //usando clases...
                                    System.setProperty("nemo.accion", "null");
                                    Component comp = new BuscarClases().clase(codClase,rutaPaso,"",null,false,"",null,null);
                                    pNuevo=(JPanel)comp;
                                }
                            }
                            else
                            {
                                   //usando clases...
                                    System.setProperty("nemo.accion", "null");
                                    Component comp = new BuscarClases().clase(codClase,"","",null,false,"",null,null);
                                    pNuevo=(JPanel)comp;

                            }

                            if (!codClase.equals("classU13"))
                            {
                              // Swing components must be changed on the event thread, so the swap
                              // is queued there with a final copy of the panel.
                              final JPanel panelNuevo = pNuevo;
                              SwingUtilities.invokeLater(new Runnable(){
                               public void run(){
                                try
                                {
                                    //seteando centro

                                    JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                                    JComponent pElim = (JComponent)pFalso.getComponent(0);
                                    // The old first child is disabled before the bottom panel is
                                    // emptied and given the new panel.
                                    pElim.setEnabled(false);
                                    pFalso.removeAll();
                                    pElim = null;
                                    pFalso.add(panelNuevo);

                                    pFalso.repaint();
                                  }catch(Exception e)
                                  {
                                        e.printStackTrace();
                                  }
                               }
                              });
                              }
                              // Queued even when placing the panel fails, so the bar closes after
                              // that step has run on the event thread.
                              cancelarBarra(barraLocal);
                          }
                          catch(Exception ex) 
                          {
                              // Failures in this worker, such as a result that is not a JPanel,
                              // are logged here. The cancelarBarra call above is then not reached.
                              Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                          } 
                  }
                };
                Thread hilo=new Thread(miRun07);
                hilo.start();
              }  

          }
        
      }catch(Exception ex)
      {
        // Catches errors raised on the calling thread, including failed lookups in the index
        // lists; worker-thread failures are handled in their own runnables.
        System.out.println("Error: "+ex);  
      }
    }
  }

  /**
   * Queued with invokeLater, so it runs after any runnable already queued by the same thread,
   * including the one that sets b[0]. A null holder entry means no bar was made.
   */
  private void cancelarBarra(final Barra[] b) {
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        if (b[0] != null) {
          b[0].Cancelar();
        }
      }
    });
  }

  /**
   * Replaces every underscore with a space, for example "Fondos_Mutuos" becomes "Fondos Mutuos";
   * an empty string returns "".
   */
  public String clean(String frase) {
    String nuevaFrase = "";
    for (int x = 0; x < frase.length(); x++) {
      if (frase.charAt(x) == '_') {
        nuevaFrase += " ";
      }
      else {
        nuevaFrase += frase.charAt(x);
      }
    }
    return nuevaFrase;
  }

  /**
   * Depth-first walk that mirrors el under dmtn, recording the element's attributes in the index
   * lists before its children, so list order is document pre-order.
   */
  private void processElement(Element el, DefaultMutableTreeNode dmtn) {

    // "Process" the element by creating a DefaultMutableTreeNode with the name
    // of the element as its argument

    String nodo = clean(el.getName());
    // cdNodo is null when the element has no cod attribute, and that null is stored in the lists
    // as is.
    String cdNodo = el.getAttributeValue("cod");
    String clase = "";

    //add
    if (el.getAttribute("ruta") != null) {
      codRuta02.add(el.getAttribute("ruta").getValue());
      codRuta01.add(cdNodo);
      codTitulo.add(el.getAttributeValue("titulo"));
    }

    if (el.getAttribute("clase") != null) {
      //obteniendo nombre de su padre: grupo
      String padre = clean(el.getParentElement().getName());
      clase = el.getAttribute("clase").getValue();
      codClase01.add(cdNodo);
      codClase02.add(clase);
      nodoPadre01.add(nodo);
      nodoPadre02.add(padre);
      codPadre01.add(cdNodo);
      codPadre02.add(padre);
      codNodo01.add(cdNodo);
      codNodo02.add(nodo);
    }

    //add
    if (clase.equals("classC05")) {
      claveNot.add(el.getAttributeValue("clave"));
      codNot.add(cdNodo);
    }

    DefaultMutableTreeNode currentNode =
        new DefaultMutableTreeNode(nodo);

    // Get all of the text in the element that isn't part of an attribute or
    // a child element, normalize its whitespace, and add the result as a child node.

    String text = el.getTextNormalize();

    // Non-empty text becomes a child node placed before any element children.
    if ( (text != null) && (!text.equals(""))) {
      currentNode.add(new DefaultMutableTreeNode(text));
    }

    Iterator children = el.getChildren().iterator();

    // Add child nodes to the current node (using a recursive call to
    // this method) as needed

    while (children.hasNext()) {
      processElement( (Element) children.next(), currentNode);
    }

    // The node joins its parent only after its subtree is built; siblings keep document order.
    dmtn.add(currentNode);
  }
}
