package Utiles.Plantillas;

import Utiles.Buscadores.BuscarXml;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom.Element;

/** Clase graficadora  dela panel de imagen. El cual muestra figuras del tipo Img, a partir de una direccion de
 * la misma
 *
 */
public class PanelImagen extends JPanel{
    Icon tableHeader;
    JLabel jl;
    BuscarXml bus = new BuscarXml();
    public PanelImagen(String ruta,String tag) {
        Element root = bus.getXmlxRuta(ruta);
        // im is the image path, read from the tag child of the root element.
        String im = root.getChildText(tag);
        tableHeader = new ImageIcon(im);
        jl = new JLabel(tableHeader);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        jl.setAlignmentX(Component.CENTER_ALIGNMENT);
        add(jl);
        // The panel is always 620 wide and as tall as the image.
        int alto = tableHeader.getIconHeight();
        setPreferredSize(new Dimension(620, alto));
        // A minimum width of 0 lets the layout shrink the panel sideways, but not below the image
        // height.
        setMinimumSize(new Dimension(0, alto));
        setSize(new Dimension(620, alto));
        this.setBackground(Color.white);
    }
}
