/*
 * Builds the right-hand column as a vertical split pane: the top half holds the panel that
 * BuscarClases returns for classD03, and the bottom holds the classD07 panel inside a vertical
 * box. Both halves are looked up at runtime and cast to JPanel, and the split pane, this panel and
 * the parent frame all get the same dark background.
 */
package DorleVan;

import Utiles.Buscadores.BuscarClases;

import PelviNex.ConfigGlobal;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class PanelDerecho extends JPanel {
  JSplitPane jSPane = new JSplitPane();
  JPanel jPInf = new JPanel();
  JFrame padre;

  public PanelDerecho(JFrame fr) {
    padre = fr;
    try {
      jbInit();
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }
  private void jbInit() throws Exception {
    jSPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // The divider starts 120 pixels from the top, giving the top panel that height at first.
    jSPane.setDividerLocation(120);
    jSPane.setDividerSize(ConfigGlobal.tamanno_divider_size_panel);
    jSPane.setOneTouchExpandable(true);


    // Only the classD07 panel receives the parent frame; classD03 is created with null.
    JPanel jPMisListas = (JPanel)new BuscarClases().clase("classD07","","",padre,false,"",null,null);
    jPInf.add(jPMisListas);
    jPInf.setLayout(new BoxLayout(jPInf,BoxLayout.Y_AXIS));

    JPanel jPIndicadores = (JPanel)new BuscarClases().clase("classD03","","",null,false,"",null,null);
    jSPane.add(jPIndicadores,JSplitPane.TOP);
    jSPane.add(jPInf,JSplitPane.BOTTOM);

    jSPane.setBackground(new Color(0x141243));
    padre.setBackground(new Color(0x141243));
    jSPane.setBackground(new Color(0x141243));
    this.setBackground(new Color(0x141243));

    BasicSplitPaneUI ui;
    BasicSplitPaneDivider divider;
    ui = (BasicSplitPaneUI)jSPane.getUI();
    divider = ui.getDivider();
    // The divider's first two children are taken as the one-touch arrow buttons, which exist only
    // because setOneTouchExpandable(true) was called above.
    JButton upArrowButton = (JButton) divider.getComponent(0);
    JButton downArrowButton = (JButton) divider.getComponent(1);
    upArrowButton.setCursor(new Cursor(Cursor.HAND_CURSOR ));
    downArrowButton.setCursor(new Cursor(Cursor.HAND_CURSOR ));
    this.add(jSPane);

    this.setPreferredSize(new Dimension(200,660));
    this.setMinimumSize(new Dimension(380,660));

    // A single-cell GridLayout makes the split pane fill this panel; the minimum width of 380 is
    // larger than the preferred 200.
    this.setLayout(new GridLayout());
    this.setBackground(new Color(0x141243));

  }

}
