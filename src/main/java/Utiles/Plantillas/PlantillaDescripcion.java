package Utiles.Plantillas;

import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Clase que representa la plantilla en donde se van a escribir
 * todos los detalles tecnicos y de funcionalidad del programa, el
 * que debera describir cada paso  usado en el sistema y  que se manejara
 * de forma muy independiente
 *
 */
public class PlantillaDescripcion extends JPanel {
    /**
     * The constructor only builds the URL. The components are created later by iniciaClase.
     */
    public PlantillaDescripcion(String ruta) {
        this.ruta = setValues(ruta);
        setEnabled(false);
    }

    String ruta = null;

    private JPanel panelCentral;
    private JPanel PanelPaso;
    private static final int TAMANIO = 14;
    private JLabel[] JLTit;
    private JLabel[] JLCon;
    private JTextPane JPDesc;
    private JPanel[] JPContenedorJlabel;
    private JPanel JPContenedorTextPane;
    private JPanel[] JPContenedorVinculo;
    JPanel jp;
    JScrollPane jsp;
    String tituloXML_A, desXML_A, conXML_A;
    int numCONXML_A, j;

    /**
     * Agrega a la ruta los parametros de usuario, sesion y accion
     *
     * @param rta
     * @return
     */
    public String setValues(String rta) {
        // Example: ruta "a.xml", user "u1", session "9" and action "X" give
        // "a.xml?parametros=u1$$9$$X". An unset property is appended as the text "null".
        String user = System.getProperty("jnlp.usuario");
        String ses = System.getProperty("jnlp.sesion");
        String nemo = System.getProperty("nemo.accion");
        rta = rta + "?parametros=" + user + "$$" + ses + "$$" + nemo;
        return rta;

    }

    /**
     * Crea la instancia de la clase principal
     */
    public void iniciaClase() {
        // Any exception while building is printed, and the panel stays empty.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Devuelve siempre null
     *
     * @return
     */
    public String ObtenerClaseTitulo(String titulo) {
        return null;
    }

    /**
     * Obtiene las descripciones desde el documento XML de la ruta
     */
    public void LeeXML() {
        // A missing titulo, contenido or largo child throws NullPointerException, which is only
        // printed. Fields read before it keep their values, and the rest stay null.
        try {
            SAXBuilder builder = new SAXBuilder(false);
            Document doc = builder.build(ruta);
            Element raiz = doc.getRootElement();
            tituloXML_A = raiz.getChild("titulo").getText();
            desXML_A = raiz.getChild("contenido").getText();
            conXML_A = raiz.getChild("largo").getText();
            numCONXML_A = Integer.parseInt(conXML_A.trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Metodo Principal
     *
     * @param args
     */
    public static void main(String[] args) {
    }

    /**
     * Metodo de arranque
     */
    public void start() {
    }

    /**
     * Construye el Panel Cntral
     */
    private void construyePanelCentral() {
        LeeXML();

        panelCentral = new JPanel();
        XYLayout panelCentralLayout = new XYLayout();
        FlowLayout JPContenidoLayout = new FlowLayout();

        // Returning false keeps the pane at its preferred width, so long lines scroll sideways
        // instead of wrapping to the viewport.
        JPDesc = new JTextPane() {
            public boolean getScrollableTracksViewportWidth() {
                return false;
            }
        };
        // The content type is set before setText so that desXML_A is rendered as HTML.
        JPDesc.setContentType("text/html");

        JPDesc.setEditable(false);

        // 14 - 5 gives a 9-point font.
        JPDesc.setFont(new Font("Dialog", Font.PLAIN, TAMANIO - 5));
        JPDesc.setText(desXML_A);
        // Caret at 0 keeps the view at the top of the text.
        JPDesc.setCaretPosition(0);

        panelCentral.setBackground(SystemColor.text);
        panelCentral.add(JPDesc);

    }

    /**
     * Metodo Constructor
     *
     * @param contenedor
     */
    private void construyeTodo(Container contenedor) {
        construyePanelCentral();
        contenedor.add(panelCentral, BorderLayout.CENTER);
        jsp = new JScrollPane();
        jsp.setAutoscrolls(true);
        // Making panelCentral the viewport view removes it from contenedor, because a Swing
        // component has one parent. Only jsp stays in contenedor.
        jsp.getViewport().setView(panelCentral);
        jsp.getViewport().setBackground(Color.white);

        // contenedor is this (see jbInit). GridLayout ignores the CENTER constraint, so the single
        // jsp fills the whole panel.
        this.setLayout(new GridLayout());
        contenedor.add(jsp);
    }

    /**
     * Metodo de incializacion del Objeto
     *
     * @throws Exception En caso de no crearse correctamente el objeto
     */
    private void jbInit() throws Exception {
        construyeTodo(this);
    }
}
