/*
 * Builds a panel pinned at 650x620 that downloads a contact list as XML from a fixed URL and shows
 * each contact's HTML content in a scrolled column. The constructor runs jbInit, then
 * construyeTodo, then construyePanelCentral, which calls LeeXML before it creates any component.
 * LeeXML fills the parallel arrays and the count j. construyePanelCentral then reads them by the
 * same index n, so the data must be parsed before the components are built.
 */
package Utiles.Contacto;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class contactenos extends JPanel {

        private JPanel panelCentral;
        private JPanel PanelPaso;
        private final static int TAMANIO = 14;
        /**
         * Per-contact component arrays, each recreated with length j in construyePanelCentral so
         * that index n lines up with the parsed arrays.
         */
        private JLabel [] JLTit;
        private JLabel [] JLCon;
        private JTextPane [] JPDesc;
        private JPanel [] JPContenedorJlabel;
        private JPanel [] JPContenedorTextPane;
        private JPanel [] JPContenedorVinculo;
        JPanel jp;
        JScrollPane jsp;
    /**Construir el componente */
  public contactenos() {
        // LeeXML catches only JDOMException and IOException, so a missing child element or a
        // non-numeric largo surfaces here, is printed, and leaves the panel partly built.
        try {
             jbInit();
        }catch(Exception e) {
      System.out.println(e);
      }
    }

    /**
     * Parsed values go into arrays of TAMANIO (14) slots, which LeeXML enlarges when the document
     * lists more contacts, and j counts the slots filled.
     */
    String[] tituloXML_A = new String[TAMANIO];
    String[] desXML_A = new String[TAMANIO];
    String[] conXML_A = new String[TAMANIO];
    /**
     * Pixel height of each content pane, parsed from the contact's largo text.
     */
    int [] numCONXML_A = new int [TAMANIO];
    int j;

    public String ObtenerClaseTitulo(String titulo) { return null;}

    /**
     * Reads the first contactos element under the root and copies each contacto's titulo,
     * contenido and largo into slot j. Parsing is non-validating and both external-entity features
     * are off, so entity references to outside resources are not fetched.
     */
    public void LeeXML() {
        try {
            // Restarting at 0 makes a second call overwrite from the first slot rather than
            // append.
            j=0;
            SAXBuilder builder = new SAXBuilder(false);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = builder.build("http://contenidos.example/xml_vjava/contacto.xml");
            Element raiz = doc.getRootElement();
            List hits = raiz.getChildren("contactos");
            // With no contactos element this next() throws NoSuchElementException, which is not
            // caught here.
            Element e = (Element)hits.iterator().next();
            List contactos = e.getChildren("contacto");
            Iterator i = contactos.iterator();
            // One slot per contact, however many the document lists.
            if (contactos.size() > tituloXML_A.length) {
                tituloXML_A = new String[contactos.size()];
                desXML_A = new String[contactos.size()];
                conXML_A = new String[contactos.size()];
                numCONXML_A = new int [contactos.size()];
            }
            //Recorremos la lista de Notas
            while(i.hasNext()){
                Element contacto = (Element)i.next();
                tituloXML_A[j]=(contacto.getChild("titulo").getText());
                desXML_A[j]= (contacto.getChild("contenido").getText());
                conXML_A[j]= (contacto.getChild("largo").getText());
                // Trimmed so that text like " 120 " parses to 120; anything non-numeric throws
                // NumberFormatException out of this method.
                numCONXML_A[j]=Integer.parseInt(conXML_A[j].trim());
                j++;
            }
        }
        catch (JDOMException e) {
            // A fetch or parse failure is only printed; j stays 0 and the panel is built with no
            // entries.
            System.out.println(e);
        }
        catch (IOException e) {
            System.out.println(e);
        }
    }

     public void start() {}

     /**
      * Builds one title label, one read-only HTML pane and one wrapper panel per parsed contact,
      * then stacks the content wrappers down panelCentral.
      */
     private void construyePanelCentral() {
         int  n = 0;
         LeeXML();
         panelCentral= new JPanel(new FlowLayout(FlowLayout.RIGHT));
         // One XYLayout instance is shared by every wrapper panel and by panelCentral.
         XYLayout xYText = new XYLayout();
         FlowLayout f = new  FlowLayout();
         JLTit = new JLabel [j];
         for (n=0;n<j;n++){
             JLTit[n] = new JLabel();
             JLTit[n].setFont(new Font("Dialog", Font.BOLD, 9));
             JLTit[n].setText(tituloXML_A[n]);
         }
         JPContenedorJlabel = new JPanel [j];
         for (n=0;n<j;n++){
             JPContenedorJlabel[n] = new JPanel();
             JPContenedorJlabel[n].setLayout(xYText);
             JPContenedorJlabel[n].add(JLTit[n], new XYConstraints(10, 10, 580, 10));
             JPContenedorJlabel[n].setBackground (SystemColor.text);
         }
         JPDesc = new JTextPane [j];
         for (n=0;n<j;n++){
             JPDesc[n] = new JTextPane ();
             JPDesc[n].setContentType("text/html");
             JPDesc[n].setEditable(false);
             JPDesc[n].setFont(new Font("Dialog", Font.PLAIN, 9));
             JPDesc[n].setText(desXML_A[n]);
         }
         JPContenedorTextPane = new JPanel [j];
         for (n=0;n<j;n++){
             JPContenedorTextPane[n] = new JPanel();
             JPContenedorTextPane[n].setLayout(xYText);
             // The height comes from largo: a largo of 120 places a 580x120 pane at (10,10) inside
             // its wrapper.
             JPContenedorTextPane[n].add(JPDesc[n], new XYConstraints(10, 10, 580, numCONXML_A[n]));
             JPContenedorTextPane[n].setBackground (SystemColor.text);
         }
         panelCentral.setBackground (SystemColor.text);
         panelCentral.setLayout(xYText);
         int y = 0;
         for (n=0;n<j;n++){
             // A width and height of -1 let the wrapper keep its preferred size, and y advances by
             // that height, so if the first wrapper prefers 130 pixels the second starts at y=130.
             panelCentral.add(JPContenedorTextPane[n], new XYConstraints(0, y, -1, -1));
             y += JPContenedorTextPane[n].getPreferredSize().height;
         }

    }

     /**
      * Puts panelCentral inside the scroll pane jsp and makes jsp fill this panel.
      */
     private void  construyeTodo (Container contenedor) {
         construyePanelCentral();
         JScrollPane barras=  new JScrollPane(PanelPaso);
         barras.getViewport().setView(PanelPaso);
         barras.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
         barras.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
         contenedor.add(panelCentral, "Center");
         JPanel jp = this;
         jsp = new JScrollPane(panelCentral);
         jp.setBackground(Color.white);
         jp.setLayout(new GridLayout());
         contenedor.add(jsp);
         jp.add(jsp);
         // Equal maximum, minimum and preferred sizes keep the panel at 650x620 under layouts that
         // honour them.
         jp.setMaximumSize(new Dimension(650,620));
         jp.setMinimumSize(new Dimension(650,620));
         jp.setPreferredSize(new Dimension(650,620));
}

    private void jbInit() throws Exception {
         construyeTodo(this);
    }

}
