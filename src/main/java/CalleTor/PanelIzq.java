package CalleTor;

import CalleTor.Menu.Menu;

import Utiles.Buscadores.BuscarClases;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class PanelIzq
    extends JPanel {
  Box boxDiv1 = Box.createVerticalBox();
  Box boxDiv2 = Box.createVerticalBox();
  JSplitPane jSPane = new JSplitPane();
  JFrame padre;

  public PanelIzq(JFrame frame) {
    padre = frame;
    try {
      jbInit();
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Stacks the classI04 index panel above a box holding the menu; a zero-size divider fixed at 50
   * keeps the top panel 50 pixels tall with no visible handle to drag.
   */
  private void jbInit() throws Exception {
    //Creando un JPanel para cargar logo y algunos indices
    //Agregando los indices (usa un split teniendo como hijos,
    //el panel indice de arriba y el menu de abajo)
    boxDiv2 = Box.createVerticalBox();
    jSPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    BuscarClases buscar=new BuscarClases();
    JPanel jPIndices=(JPanel)buscar.clase("classI04", "", "", null, false,"",null,null);
    jSPane.add(jPIndices, JSplitPane.TOP);
    jSPane.add(boxDiv2, JSplitPane.BOTTOM);
    jSPane.setDividerSize(0);
    jSPane.setDividerLocation(50);
    jSPane.setOneTouchExpandable(false);
    //Agregando el menu
    boxDiv2.add(new Menu(false));
    padre.setBackground(new Color(1315395));
    this.setBackground(new Color(1315395));
    this.add(jSPane);
    // Preferred, maximum and minimum sizes are all 175x660, so layouts keep this column at one
    // fixed size.
    setPreferredSize(new Dimension(175, 660));
    setMaximumSize(new Dimension(175, 660));
    setMinimumSize(new Dimension(175, 660));
    setLayout(new GridLayout());
    // This later call replaces the background set a few lines above.
    setBackground(Color.black);
  }
}
