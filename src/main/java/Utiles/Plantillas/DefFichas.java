/*
 * Builds a tabbed panel from the XML at rutaXml. Each tab element becomes a tab whose component
 * BuscarClases creates from the element's clase code and attributes. Tab contents load lazily:
 * cargaClases runs iniciaClase only on a disabled component of a known template type and then
 * enables it, so each component loads once. The first selected tab loads during construction on
 * the calling thread, and later selections load in a SwingWorker. Disabling this panel disables
 * every tab component, so each one loads again the next time it is selected.
 */
package Utiles.Plantillas;

import BrileVex.Fichas.Arbol.Acciones.PortadaAcciones;
import BrileVex.Fichas.Arbol.FondosMutuos.FMCH;
import BrileVex.Fichas.Arbol.FondosMutuos.PortadaFichaFM;
import BrileVex.Fichas.Arbol.Indicadores.PortadaIndicadores;
import BrileVex.Fichas.Arbol.Monedas.ForwardMN;
import BrileVex.Fichas.Arbol.RentaFija.PortadaTasas;

import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.Element;

public class DefFichas extends JPanel{
    /**
     * Path handed to BuscarXml to get the root of the tab definitions.
     */
    String rutaXml;
    JTabbedPane TabPrincipal;
    String accion;
    JPanel panelError;
    /**
     * cursorNormal is captured from the tab pane after jbInit sets the hand cursor; cursorReloj is
     * the wait cursor shown while a tab loads.
     */
    Cursor cursorNormal;
    Cursor cursorReloj;


    public DefFichas(String ruta) {
      super();
      rutaXml = ruta;
      try {
        jbInit();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    /**
     * Loading runs in a SwingWorker so the event thread keeps painting; the wait cursor is set
     * here and done() restores cursorNormal on the event thread. Workers loading the same tab
     * take turns on it, so a later one sees it enabled and does not load it again.
     */
    ChangeListener cl = new ChangeListener () {
        @Override
        public void stateChanged(final ChangeEvent e) {
            final JTabbedPane pane = (JTabbedPane)e.getSource();
            pane.setCursor(cursorReloj);
            final Component selectedComponent = pane.getSelectedComponent();
            // With no selected component, as when the pane has no tabs, no worker starts and the
            // cursor is restored at once.
            if (selectedComponent != null) {
                new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        synchronized (selectedComponent) {
                            cargaClases(selectedComponent);
                        }
                        return null;
                    }
                    @Override
                    protected void done() {
                        pane.setCursor(cursorNormal);
                    }
                }.execute();
            } else {
                    pane.setCursor(cursorNormal);
                }
        }
    };
    private void jbInit() {
        try{
            TabPrincipal = new JTabbedPane();
            // Scroll layout keeps all tabs in a single run with scroll arrows instead of wrapping
            // them into rows.
            TabPrincipal.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
            BuscarXml bus = new BuscarXml();
            Element raiz = bus.getXmlxRuta(rutaXml);
            List tabs = raiz.getChildren("tab");
            Iterator i = tabs.iterator();
            while(i.hasNext()) {
                Element e = (Element)i.next();
                // A tab element without a clase attribute makes getAttribute return null and
                // throws here; the outer catch then skips the remaining tabs and the listener
                // setup.
                String codClase = e.getAttribute("clase").getValue();
                generaTabs(codClase, e);
            }
            TabPrincipal.setFont(new Font("SansSerif", Font.BOLD,11));
            TabPrincipal.setCursor(new Cursor(Cursor.HAND_CURSOR ));
            // The listener is added after the tabs, so the first addTab, which selects tab 0, does
            // not start a background load; that tab is loaded directly a few lines below.
            TabPrincipal.addChangeListener(cl);
            this.setLayout(new GridLayout());
            this.add(TabPrincipal);
            this.addPropertyChangeListener(pcl);
            // With no tabs the selection is null, and cargaClases catches and prints the resulting
            // NullPointerException.
            cargaClases(TabPrincipal.getSelectedComponent());
            cursorNormal = TabPrincipal.getCursor();
            cursorReloj = new Cursor(Cursor.WAIT_CURSOR );
        }
        catch(Exception e){

            System.out.println("Error en /DefFichas: "+CustomMensajeError.getStackTraceCustom(e));
        }
    }
    /**
     * Loads a tab component only while it is disabled: for each matching template type it calls
     * iniciaClase and then enables the component, so an enabled component is skipped. Components
     * of none of these types are left as they are. Errors are printed, not thrown.
     */
    void cargaClases(Component comp){
        try{
            if (!comp.isEnabled()){
                if ( comp instanceof PlantillaIntradia){
                    PlantillaIntradia pi = (PlantillaIntradia) comp;
                    pi.iniciaClase();
                    // Enabling only after iniciaClase returns means a load that throws leaves the
                    // component disabled, so the next selection tries it again.
                    pi.setEnabled(true);
                }
                if ( comp instanceof PlantillaHistorico){
                    PlantillaHistorico pi = (PlantillaHistorico) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof PlantillaFecu){
                    PlantillaFecu pi = (PlantillaFecu) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof PlantillaHechEsenciales){
                    PlantillaHechEsenciales pi = (PlantillaHechEsenciales) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof PlantillaResumen){
                    PlantillaResumen pi = (PlantillaResumen) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof PlantillaResumenMonedas){
                    PlantillaResumenMonedas pi = (PlantillaResumenMonedas) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof PlantillaDescripcion){
                    PlantillaDescripcion pi = (PlantillaDescripcion) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof PortadaFichaFM){
                    PortadaFichaFM pi = (PortadaFichaFM) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof PlantillaGrafico){
                    PlantillaGrafico pi = (PlantillaGrafico) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if ( comp instanceof TablaNoticiasInterior){
                    TablaNoticiasInterior pi = (TablaNoticiasInterior) comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if(comp instanceof PortadaAcciones ){
                    PortadaAcciones pi =(PortadaAcciones )comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if(comp instanceof PortadaIndicadores ){
                    PortadaIndicadores pi =(PortadaIndicadores )comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if(comp instanceof PortadaTasas ){
                    PortadaTasas pi =(PortadaTasas )comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);
                }
                if(comp instanceof FMCH ){
                    FMCH pi =(FMCH )comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);

                }
                if(comp instanceof ForwardMN ){
                    ForwardMN pi =(ForwardMN )comp;
                    pi.iniciaClase();
                    pi.setEnabled(true);

                }
            }else{
                int i = 0;
            }
        }
        catch(Exception e){
            System.out.println("Error en /DefFichas: "+CustomMensajeError.getStackTraceCustom(e));
        }
    }
    /**
     * Runs on every property change of this panel, including the enabled change that setEnabled
     * fires. When the panel is disabled, it disables each tab component, so cargaClases reloads
     * that component later.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            JPanel jp = (JPanel) evt.getSource();
            if (!jp.isEnabled()){
                for (int i = 0;i<TabPrincipal.getComponentCount(); i++){
                    TabPrincipal.getComponent(i).setEnabled(false);
                }
            }
        }
    };
    /**
     * Adds one tab titled with the element's text. Only classU05 gets a push-channel name; other
     * classes get an empty string.
     */
    public void generaTabs(String codclase, Element e) {
        try {
            String textoTab = e.getText();
            String ruta = e.getAttributeValue("ruta");
            String nomIntra = e.getAttributeValue("canalpush");
            String url_detalle_browser = e.getAttributeValue("url_detalle_browser");
            Component cPan = null;

            if (codclase.equals("classU05")) {
                nomIntra = e.getAttributeValue("canalpush");
                // sin canalpush se deriva el canal de la ruta
                if (nomIntra==null){
                    int ini = ruta.lastIndexOf("vjava");
                    // A missing ".asp" makes fin -1, so substring throws and the catch below skips
                    // this tab.
                    int fin = ruta.lastIndexOf(".asp");
                    // The channel is the text between the last "vjava" and the last ".asp",
                    // lowercased, so "x/vjava/Datos/Acciones/Ipsa.asp" gives
                    // "/datos/acciones/ipsa".
                    nomIntra = ruta.substring(ini+5, fin).toLowerCase();
                    // indexOf must be greater than 0, so a match at the very start does not count.
                    // "/datos/acciones/ipsa" becomes "/acciones/intradia_ipsa", while
                    // "/acciones/ipsa" fails this test and becomes "acciones/intradia_ipsa" in the
                    // next branch.
                    if (nomIntra.indexOf("/acciones/ipsa")>0){
                        nomIntra = "/acciones/intradia_ipsa";
                    }else
                    if (nomIntra.indexOf("acciones/ipsa")>0){
                        nomIntra = "acciones/intradia_ipsa";
                    }
                }
                cPan = new BuscarClases().clase(codclase, ruta, "", null, false,nomIntra,null,url_detalle_browser);
            }else {
                cPan = new BuscarClases().clase(codclase, ruta, "", null, false,"",null,url_detalle_browser);
            }
            TabPrincipal.addTab(textoTab, cPan);
            TabPrincipal.setFont(new Font("SansSerif", Font.BOLD,11));
            TabPrincipal.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
        }
        catch(Exception ex) {
            // A failure here drops only this tab; jbInit goes on to the next tab element.
            System.out.println("Error en /DefFichas: "+CustomMensajeError.getStackTraceCustom(ex));
        }
    }
}
