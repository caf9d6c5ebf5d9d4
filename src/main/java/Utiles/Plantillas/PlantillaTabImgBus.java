/*
 * Lays out a table between a header and a footer image, like the plain variant, with a search bar
 * above whose combo boxes come from the XML configuration's buscador element. Pressing the search
 * button joins the selected values into a query on the original path and calls actualizaTab.
 * actualizaTab fetches that XML, replaces the table and rebuilds the stack inside the existing
 * scroll pane. The width, background color and BuscarXml instance are kept in fields because
 * actualizaTab reuses them after construction. Buscador is an inner class so it can read ruta and
 * call actualizaTab on the enclosing panel.
 */
package Utiles.Plantillas;

import Utiles.Buscadores.Buscadores;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.TablaSRefresh;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdom.Element;

public class PlantillaTabImgBus extends JPanel {

    String ruta = null;
    JPanel jpSup = new JPanel();
    JPanel jpcent = new JPanel();
    JPanel jpinf = new JPanel();
    JPanel panel = new JPanel();
    JScrollPane jsp = new JScrollPane();

    Element raiz = null;
    Icon imgHeader;
    /**
     * Replaced by a new table on each actualizaTab call.
     */
    JScrollPane sTabla;
    /**
     * Taken from the first table and applied again to every container on each refresh.
     */
    Color cfondo;
    int ancho;

    public PlantillaTabImgBus(String ruta) {
        this.ruta = ruta;

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Must be assigned before actualizaTab runs; jbInit sets it first.
     */
    BuscarXml buscar;

    private void jbInit() throws Exception {

        buscar = new BuscarXml();
        Element raiz = buscar.getXmlxRuta(ruta);
        sTabla = new TablaSRefresh(raiz);

        JPanel pImg = new PanelImagen(ruta, "headerimg");



        ancho = pImg.getPreferredSize().width;


        jpcent.setLayout(new GridLayout());

        jpcent.setMaximumSize(pImg.getPreferredSize());
        // Caps the search strip at 30 pixels, matching the height Buscador asks for.
        jpSup.setMaximumSize(new Dimension(ancho, 30));


        jpcent.setPreferredSize(pImg.getPreferredSize());
        jpcent.add(pImg);
        cfondo = sTabla.getBackground();


        jpSup.setLayout(new BoxLayout(jpSup, BoxLayout.Y_AXIS));
        // Created only after cfondo is set. It relies on ruta, which the constructor assigns
        // before jbInit, and it fetches the XML again for itself.
        Buscador buscador = new Buscador();
         buscador.setLayout(new FlowLayout(FlowLayout.RIGHT));
         buscador.setPreferredSize(new Dimension(ancho,30));
        buscador.setBackground(cfondo);
        jpcent.setBackground(cfondo);
        jpSup.setBackground(cfondo);
        jpSup.add(buscador);
        sTabla.setMaximumSize(new Dimension(ancho, 220));
        sTabla.setPreferredSize(new Dimension(ancho, 220));


        sTabla.getViewport().setBackground(cfondo);

        jpcent.setAlignmentX(CENTER_ALIGNMENT);
        sTabla.setAlignmentX(CENTER_ALIGNMENT);
        jpinf.setAlignmentX(CENTER_ALIGNMENT);
        JPanel pImgabajo = new PanelImagen(ruta, "abajoimg");
        jpinf.setLayout(new GridLayout());

        jpinf.setMaximumSize(pImgabajo.getPreferredSize());
        jpinf.setPreferredSize(pImgabajo.getPreferredSize());
        jpinf.add(pImgabajo);
        jpinf.setBackground(cfondo);



        this.setLayout(new GridLayout());
        this.setMinimumSize(new Dimension(0, 0));

        this.setBackground(cfondo);


        // This panel is a local variable, while actualizaTab clears and refills the panel field.
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBackground(cfondo);
        panel.add(jpSup);
        panel.add(jpcent);
        panel.add(sTabla);
        panel.add(jpinf);

        jsp.getViewport().add(panel);

        jsp.getViewport().setBackground(cfondo);
        this.add(jsp);



    }

    /**
     * Fetches the XML at rta, drops jsp and rebuilds the four layers in the same order as jbInit.
     * It reapplies the sizes and colors a fresh table does not carry. jpSup, jpcent and jpinf are
     * reused, so the search bar keeps its combo selections across refreshes.
     */
    public void actualizaTab(String rta) {

        Element raiz = buscar.getXmlxRuta(rta);
        this.remove(jsp);
        panel.removeAll();


        // Hides and empties the old table before it is replaced.
        sTabla.setVisible(false);
        sTabla.removeAll();

        sTabla = new TablaSRefresh(raiz);
        sTabla.repaint();
        sTabla.setVisible(true);

        sTabla.getViewport().setBackground(cfondo);
        sTabla.setMaximumSize(new Dimension(ancho, 220));
        sTabla.setPreferredSize(new Dimension(ancho, 220));

        jpcent.setAlignmentX(CENTER_ALIGNMENT);
        sTabla.setAlignmentX(CENTER_ALIGNMENT);
        jpinf.setAlignmentX(CENTER_ALIGNMENT);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(jpSup);
        panel.add(jpcent);
        panel.add(sTabla);
        panel.add(jpinf);

        jpcent.setBackground(cfondo);
        jpSup.setBackground(cfondo);
        jpinf.setBackground(cfondo);
        panel.setBackground(cfondo);

        jsp.getViewport().setBackground(cfondo);
        // A JViewport shows a single view, so adding panel replaces whatever it showed before.
        jsp.getViewport().add(panel);
        this.add(jsp);
        // Refreshes the look and feel and makes Swing lay out the rebuilt component tree again.
        this.updateUI();
    }

    /**
     * A right-aligned row holding the label, up to four combo boxes and the search button.
     */
    public class Buscador extends JPanel {

        JLabel jLabel1 = new JLabel("Buscar por:");
        JButton jB = new JButton("Buscar");
        JComboBox jCb0, jCb1, jCb2, jCb3;

        public Buscador() {

            BuscarXml bus = new BuscarXml();
            Element raiz = bus.getXmlxRuta(ruta);
            // Requires a buscador child with attributes p1 to p4. If the child or an attribute is
            // missing, a NullPointerException reaches the outer constructor's catch and the search
            // bar is not added.
            Element elem = raiz.getChild("buscador");
            // Collects the non-empty parameter names in order, so the indices close up: if p2 is
            // empty, p3's values fill jCb1.
            final Vector qbus = new Vector();

            if (!elem.getAttributeValue("p1").equals("")) {
                qbus.addElement(elem.getAttributeValue("p1"));
            }
            if (!elem.getAttributeValue("p2").equals("")) {
                qbus.addElement(elem.getAttributeValue("p2"));
            }
            if (!elem.getAttributeValue("p3").equals("")) {
                qbus.addElement(elem.getAttributeValue("p3"));
            }
            if (!elem.getAttributeValue("p4").equals("")) {
                qbus.addElement(elem.getAttributeValue("p4"));
            }

            // The element's text is the path Buscadores uses to look up each combo's values.
            final  String rutaBus = elem.getText();



            jB.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // Selected values are joined with '@' after "?parametro="
                    String newRuta = ruta;
                    newRuta = newRuta + "?parametro=";

                    // Combo j supplies the j-th value: three combos showing A, B and C turn ruta
                    // into ruta?parametro=A@B@C.
                    for (int j = 0; j < qbus.size(); j++) {
                        switch (j) {
                            case 0:
                                newRuta = newRuta + jCb0.getSelectedItem();
                                break;
                            case 1:
                                newRuta = newRuta + jCb1.getSelectedItem();
                                break;
                            case 2:
                                newRuta = newRuta + jCb2.getSelectedItem();
                                break;
                            case 3:
                                newRuta = newRuta + jCb3.getSelectedItem();
                                break;


                        }
                        // Leaves no separator after the last value.
                        if (j != qbus.size() - 1) {
                            newRuta += "@";
                        }
                    }

                    // Shows a wait cursor on the button while actualizaTab runs on the event
                    // thread, then puts the old cursor back.
                    Cursor cursorAntiguo = jB.getCursor();
                    jB.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    actualizaTab(newRuta);
                    jB.setCursor(cursorAntiguo);
                }
            });


            add(jLabel1);

            Buscadores buscador=new Buscadores(rutaBus);
            // Each collected name becomes a combo filled by getValBus, sized to getAncho() wide
            // and 20 pixels tall. qbus holds at most four names, so the four cases cover every
            // index.
            for (int y = 0; y < qbus.size(); y++) {
                switch (y) {
                    case 0:
                        jCb0=new JComboBox(buscador.getValBus(qbus.get(y).toString()));
                        jCb0.setPreferredSize(new Dimension(buscador.getAncho(),20));
                        jCb0.setFont(new Font("Dialog", Font.BOLD, 10));
                        add(jCb0);

                        break;
                    case 1:
                        jCb1=new JComboBox(buscador.getValBus(qbus.get(y).toString()));
                        jCb1.setPreferredSize(new Dimension(buscador.getAncho(),20));
                        jCb1.setFont(new Font("Dialog", Font.BOLD, 10));
                        add(jCb1);

                        break;
                    case 2:
                        jCb2=new JComboBox(buscador.getValBus(qbus.get(y).toString()));
                        jCb2.setPreferredSize(new Dimension(buscador.getAncho(),20));
                        jCb2.setFont(new Font("Dialog", Font.BOLD, 10));
                        add(jCb2);

                        break;
                     case 3:
                        jCb3=new JComboBox(buscador.getValBus(qbus.get(y).toString()));
                        jCb3.setPreferredSize(new Dimension(buscador.getAncho(),20));
                        jCb3.setFont(new Font("Dialog", Font.BOLD, 10));
                        add(jCb3);

                        break;

                }
            }
            // Added last, so FlowLayout places the button to the right of the combos.
            add(jB);
            jB.setFont(new Font("Dialog", Font.BOLD, 11));
            jB.setPreferredSize(new Dimension(80, 20));
            jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
        }
    }
}
