package Utiles.Plantillas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdom.Element;

/** Clase que representa al panel que contendra al titulo de una tabla en particular
 *
 */
public class PanelTitulos extends JPanel {
    public PanelTitulos(List titulos) {
        JLabel titulo1 = new JLabel();
        String stitulos = getTitulos(titulos);

        // An empty title gives a zero-height panel with no label. Otherwise a 20-pixel strip holds
        // the centered bold label. The width is 630 in both cases.
        if (stitulos.equals("")) {
            this.setPreferredSize(new Dimension(630, 0));
            this.setMaximumSize(new Dimension(630, 0));

        } else {
            // Tit. No. 1
            caractTitulos(titulo1, stitulos, SwingConstants.CENTER, new Font("Dialog", Font.BOLD, 12));
            this.setPreferredSize(new Dimension(630, 20));
            this.setMaximumSize(new Dimension(630, 20));
        }

        // Setting the layout after the label was added still works, since FlowLayout keeps no
        // per-component constraints. Zero gaps keep the label inside the 20 pixels.
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));


        this.setBackground(Color.white);
    }

    /**
     * Se obtiene el titulo desde un el documento XML, que configura a un determinado Menu
     *
     * @param lista
     * @return
     */
    public String getTitulos(List lista) {
        // Only the first element of lista and its first tit child are read. If either is absent,
        // next() throws NoSuchElementException.
        Iterator i = lista.iterator();
        i.hasNext();
        Element e = (Element) i.next();
        List tit = e.getChildren("tit");
        Iterator t = tit.iterator();
        t.hasNext();
        Element ele = (Element) t.next();
        return ele.getText();
    }

    /**
     * Metodo que contiene todos los atributos que competen a los titulos
     * presentes dentro del menu de ayuda.
     *
     * @param tit
     * @param txt
     * @param align
     * @param font
     */
    public void caractTitulos(JLabel tit, String txt, int align, Font font) {
        tit.setText(txt);
        tit.setHorizontalAlignment(align);
        tit.setFont(font);
        this.add(tit);
    }
}
