/*
 * Builds a scrollable panel that stacks a header image, a table and a footer image, all drawn from
 * the XML configuration at the path given to the constructor. The XML root is fetched once and
 * handed to the table, while each image panel reads the same path with its own key. Widths follow
 * the header image, and the table's background color is reused on every container.
 */
package Utiles.Plantillas;

import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.TablaSRefresh;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdom.Element;

public class PlantillaTabImg extends JPanel {

    String ruta=null;
    JPanel jpcent = new JPanel();
    JPanel jpinf= new JPanel();
    Element raiz=null;
    JScrollPane tabRefs;
    Icon imgHeader;

    /**
     * Construction errors are printed and swallowed, which can leave a partly built panel.
     */
    public PlantillaTabImg(String ruta) {
        this.ruta=ruta;

         try {
        jbInit();
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }

    }




    private void jbInit() throws Exception{

        BuscarXml buscar=new BuscarXml();
        Element raiz=buscar.getXmlxRuta(ruta);
        tabRefs=new TablaSRefresh(raiz);
        JPanel pImg=new PanelImagen(ruta,"headerimg");

        JScrollPane sTabla=tabRefs;

        jpcent.setLayout(new GridLayout());

        // Using the header image's size as both preferred and maximum size keeps BoxLayout from
        // stretching the header strip.
        jpcent.setMaximumSize(pImg.getPreferredSize());
        jpcent.setPreferredSize(pImg.getPreferredSize());
        jpcent.add(pImg);

        int ancho=pImg.getPreferredSize().width;
        int alto=tabRefs.getPreferredSize().height;
        // Fixes the table area at the header's width and 220 pixels high.
        sTabla.setPreferredSize(new Dimension(ancho,220));
        sTabla.setMaximumSize(new Dimension(ancho,220));


       Color cfondo=tabRefs.getBackground();

       sTabla.getViewport().setBackground(cfondo);

        // The same alignment on all three layers keeps BoxLayout centering them on one axis when
        // the viewport is wider than the content.
        jpcent.setAlignmentX(CENTER_ALIGNMENT);
        sTabla.setAlignmentX(CENTER_ALIGNMENT);
        jpinf.setAlignmentX(CENTER_ALIGNMENT);
          JPanel pImgabajo=new PanelImagen(ruta,"abajoimg");
        jpinf.setLayout(new GridLayout());

        jpinf.setMaximumSize(pImgabajo.getPreferredSize());
        jpinf.setPreferredSize(pImgabajo.getPreferredSize());
        jpinf.setBackground(cfondo);


        jpinf.add(pImgabajo);

        this.setLayout(new GridLayout());
        // Asks for the header's width and 610 pixels of height; taller content scrolls inside jsp.
        this.setPreferredSize(new Dimension(ancho,610));

        this.setBackground(cfondo);

        this.setMinimumSize(new Dimension(0, 0));
        
      JScrollPane jsp = new JScrollPane();
     JPanel panel = new JPanel();

    panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
    panel.setBackground(cfondo);
    panel.add(jpcent);
    panel.add(sTabla);
    panel.add(jpinf);

    jsp.getViewport().add(panel) ;

    jsp.getViewport().setBackground(cfondo);
    this.add(jsp);
    
        
    }



    }
