/*
 * Loads a portfolio's tab list from an XML URL and shows one tab per tab element in a scrolling
 * tabbed pane, with each panel created by BuscarClases from the element's clase and ruta
 * attributes. Selecting a tab disables it unless its title is Gráfico or Valorización, and
 * disabling this panel disables every tab.
 */
package PortFolio;

import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.Element;

public class TabsPortFolio extends JPanel {

    String rutaXml;
    JTabbedPane TabPrincipal;
    String accion;
    String rutaSimb;

    public TabsPortFolio(String ruta,String rS) {
        rutaXml = ruta;
        rutaSimb = rS;
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    /**
     * Calls setEnabled(false) on the newly selected panel unless its title is one of the two
     * named; that call fires the panel's enabled property change for any listener it has.
     */
    ChangeListener cl = new ChangeListener() {

        public void stateChanged(ChangeEvent e) {
            JTabbedPane pane = (JTabbedPane) e.getSource();
            int i = pane.getSelectedIndex();
            String titulo = pane.getTitleAt(i);
            if (pane.getSelectedComponent() != null) {
                if (titulo.equals("Gráfico") || titulo.equals("Valorización")) {
                } else {
                    pane.getSelectedComponent().setEnabled(false);
                }
            }
        }
    };

    private void jbInit() throws Exception {
        TabPrincipal = new JTabbedPane();
        TabPrincipal.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Attached before any tab is added, so selection changes made while the tabs are being
        // built also pass through it.
        TabPrincipal.addChangeListener(cl);
        TabPrincipal.setFont(new Font("SansSerif", Font.BOLD, 11));
        setLayout(new GridLayout(1, 1));
        add(TabPrincipal);
        addPropertyChangeListener(pcl);


        BuscarXml bus = new BuscarXml();
        // This fetch blocks inside the constructor, which is why PortadaPortfolio builds this
        // panel on worker threads.
        Element raiz = bus.getXmlxRuta(rutaXml);
        List tabs = raiz.getChildren("tab");

        Iterator i = tabs.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            // Each tab element needs a clase attribute; without one getAttribute returns null and
            // the remaining tabs are not built.
            generaTabs(e.getAttribute("clase").getValue(),e);
        }


        // Selects the first tab when the XML has any "tab" elements.
        if (TabPrincipal.getTabCount() > 0) {
            TabPrincipal.setSelectedIndex(0);
        }
    }

    /**
     * Like the front page listener: once this panel is disabled, each tab component is disabled
     * too.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            JPanel jp = (JPanel) evt.getSource();
            if (jp.isEnabled() == false) {
                for (int i = 0; i < TabPrincipal.getComponentCount(); i++) {
                    TabPrincipal.getComponent(i).setEnabled(false);
                }
            }
        }
    };

    /**
     * Only the class code classC25 receives the symbols URL; every other code gets an empty
     * string. The result is cast to JPanel, so BuscarClases must return a JPanel for each code.
     */
    public void generaTabs(String codclase,Element e) {
        String textoTab = e.getText();
        String ruta = e.getAttributeValue("ruta");

        Component comp;
        if (codclase.equals("classC25")) {
            comp = new BuscarClases().clase(codclase, ruta, rutaSimb,null,false,"",null,null);
            TabPrincipal.addTab(textoTab,(JPanel)comp);
        } else {
            comp = new BuscarClases().clase(codclase, ruta,"",null,false,"",null,null);
            TabPrincipal.addTab(textoTab,(JPanel)comp);
        }
        TabPrincipal.setFont(new Font("SansSerif", Font.BOLD, 11));
        TabPrincipal.getBackground();

    }
}
