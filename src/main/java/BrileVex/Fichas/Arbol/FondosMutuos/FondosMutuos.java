/*
 * Although it extends JPanel, the constructor opens a separate "Fondos Mutuos" window showing a
 * chart image loaded from a fixed address through CargaArch. The panel itself gets no content, and
 * errors are only printed.
 */
package BrileVex.Fichas.Arbol.FondosMutuos;

import PelviNex.Config.CargaArch;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FondosMutuos extends JPanel {

	  public JFrame FondosMutuosPanel;
	  ImageIcon  vfChart = null;
	  String sVfIc     = "https://charts.example/chart_img/accion_movil.asp";
	  JLabel JTChat = new JLabel();

	  
	  public FondosMutuos() {
	    try {
	      jbInit();
	    }
	    catch (Exception e) {
	        System.out.println(e);
	      }
	    }
	  
	  private void jbInit() throws Exception {
		  
		    // The image is fetched once at construction, so the chart does not refresh afterwards.
		    vfChart = new CargaArch().configImg(sVfIc);
		    JTChat.setIcon(vfChart);		  
	    FondosMutuosPanel = new JFrame("Fondos Mutuos");
	       FondosMutuosPanel.add(JTChat);
	    FondosMutuosPanel.getContentPane(); 
	    FondosMutuosPanel.pack();
	    FondosMutuosPanel.repaint();
	    // setSize after pack replaces the packed size with a fixed 640 by 480 window.
	    FondosMutuosPanel.setSize(640, 480);
	    FondosMutuosPanel.setVisible(true);
	    FondosMutuosPanel.setBackground(new Color(0x484848));
	    FondosMutuosPanel.setLayout(null);
	  
	    
	  }

}
