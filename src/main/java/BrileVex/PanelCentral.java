package BrileVex;

import Utiles.Buscadores.BuscarClases;
import Utiles.Plantillas.DefFichas;
import Utiles.Usuario;

import PelviNex.ConfigGlobal;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/************************************************
 * Se muestran todos los item de menu, centrales, superior e inferior.
 * 
 * Los paneles de cada pais, de noticias y de mercado se obtienen por su codigo
 * de clase desde BuscarClases; el de Chile se carga con DefFichas.
*************************************************/
public class PanelCentral extends JPanel{
  // Separador inferior del panel central: noticias arriba y pagina del pais abajo.
  public static JSplitPane  jSpI          = new JSplitPane();

  // Para el espacio central de la app; el que tambien cabe el stage de start.
  JSplitPane   jSpPrincipal     = new JSplitPane();
  JPanel   panelFalso   = new JPanel();
  JFrame   padre;
  
  /**
   * Any exception from jbInit is printed and swallowed, so the panel can be left partly built.
   */
  public PanelCentral(JFrame p) {
    padre = p;
    try {
	  jbInit();
	}
    catch (Exception ex) {
      System.out.println(ex);
	}
    
  }
  
  private void jbInit() throws Exception {

    panelFalso.setBackground(Color.white);
    panelFalso.setLayout(new GridLayout());

    JPanel jPAcciones=null;
    // Each country code is accepted in two forms, with and without the leading M, and each pair
    // picks one page.
    if(Usuario.pais.equals("MCL") || Usuario.pais.equals("CL")){
        //Se obtiene la ruta hacia la pagina de Bienvenida de Chile
        String ruta_home = ConfigGlobal.url_inicioPanelCentral;
        //Se instancia DefFichas para obtener la pagina principal
        //del panel de chile
        jPAcciones = new DefFichas(ruta_home);
    }else{
        if(Usuario.pais.equals("MCO") || Usuario.pais.equals("CO")){
            jPAcciones = (JPanel)new BuscarClases().clase("classC1501","","",padre,false,"",null,null);
            panelFalso.add(jPAcciones);
        }else{
            if(Usuario.pais.equals("MPE") || Usuario.pais.equals("PE")){
                jPAcciones = (JPanel)new BuscarClases().clase("classC1500","","",padre,false,"",null,null);
                panelFalso.add(jPAcciones);
            }
        }
    }
    //Se añaden todas las piezas del jPanel para dejarlo listo para entregarlo y así cargue
    //la primera página.
    panelFalso.removeAll();
    // The removeAll just above clears whatever a branch added, so panelFalso always ends with a
    // single child, the selected page.
    panelFalso.add(jPAcciones);
    
    // Separador central.
    jSpPrincipal.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // The market panel on top initially gets 100 pixels of height.
    jSpPrincipal.setDividerLocation(100);
    jSpPrincipal.setDividerSize(ConfigGlobal.tamanno_divider_size_panel);
    jSpPrincipal.setOneTouchExpandable(true);
    
    // Separador izquierdo.
    jSpI.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // jSpI is static, so every PanelCentral fills the same split pane, and a later instance
    // replaces its top and bottom components.
    jSpI.add(panelFalso, JSplitPane.BOTTOM);  // Aca va el stage con el navegador
    
    // Colores de las pestañas para el panel de noticias
    UIManager.put("TabbedPane.selected",ConfigGlobal.color_bajas);
    UIManager.put("TabbedPane.focus",ConfigGlobal.color_bajas);
    
    // This is built while the color_bajas tab defaults are active, so its tabbed panes take those
    // colors when created.
    JPanel jNoticias  = (JPanel)new BuscarClases().clase("classC02","","",padre,false,"",null,null);
    
    jSpI.add(jNoticias, JSplitPane.TOP);      // Panel de noticias en menu

    jSpI.setOneTouchExpandable(true);
    jSpI.setDividerSize(ConfigGlobal.tamanno_divider_size_panel);
	
	// The new defaults only reach components created after this point, such as the market panel.
	// The news panel keeps its colors.
	UIManager.put("TabbedPane.selected",ConfigGlobal.fondo_celeste_background);
    UIManager.put("TabbedPane.focus",ConfigGlobal.fondo_celeste_background);
    
    //aqui la mercado pta
    JPanel   jMercPta = (JPanel)new BuscarClases().clase("classC19","","",null,false,"",null,null);
    jSpPrincipal.add(jMercPta, JSplitPane.TOP);
    
    jSpPrincipal.add(jSpI, JSplitPane.BOTTOM); //acá va el panel de arriba y abajo
    
    //Este separador permite mostrar en el divisor la flecha que sube y baja. 
    //Solo para efectos esteticos.
    BasicSplitPaneUI ui = (BasicSplitPaneUI)jSpPrincipal.getUI();
    BasicSplitPaneDivider divider = ui.getDivider();
    
    // The casts rely on the arrow buttons being the divider's first two children. They exist only
    // because setOneTouchExpandable(true) was called earlier.
    JButton upArrowButton   = (JButton) divider.getComponent(0);
    JButton downArrowButton = (JButton) divider.getComponent(1);

    upArrowButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
    downArrowButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
 
    ui = (BasicSplitPaneUI)jSpI.getUI();
    divider = ui.getDivider();
    upArrowButton = (JButton) divider.getComponent(0);
    downArrowButton = (JButton) divider.getComponent(1);

    upArrowButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
    downArrowButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

    // By now both variables point to jSpI's arrows, so only that divider gets the green icon.
    ImageIcon icono = new ImageIcon(this.getClass().getResource("/img/flecha_verde.png"));
    upArrowButton.setIcon(icono);
    downArrowButton.setIcon(icono); 

    this.add(jSpPrincipal);
    
    // Configura el tamaño del panel central. 
    this.setMaximumSize(new Dimension(690, 660));
    // Equal maximum, minimum and preferred sizes keep the panel at 690x660 wherever the layout
    // respects them.
    this.setMinimumSize(new Dimension(690, 660));
    this.setPreferredSize(new Dimension(690, 660));
    
    // The default GridLayout gives jSpPrincipal, the only child, the whole panel.
    this.setLayout(new GridLayout());
    

  }
}
