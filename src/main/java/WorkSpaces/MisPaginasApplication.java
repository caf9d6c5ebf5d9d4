package WorkSpaces;

import Utiles.Buscadores.BuscarXml;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JFrame;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Abre Mis Páginas: una página nueva (la plantilla por defecto) o una página guardada, en una
 * ventana FrameMisPag del tamaño de la pantalla.
 */
public class MisPaginasApplication {

    public MisPaginasApplication() {
        paginasUsuario();
        mostrar(new FrameMisPag());
    }

    public MisPaginasApplication(String pageXml, String pageName) {
        paginasUsuario();
        mostrar(new FrameMisPag(pageXml, pageName));
    }

    private void mostrar(FrameMisPag frame) {
        frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        frame.setLocation(0, 0);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        frame.setVisible(true);
    }

    /**
     * La lista de páginas del usuario (rutapaginas + usuario + ".xml"). Si aún no existe se crea
     * con las páginas de paginasDefault: cada una queda en su archivo NOMBRE.xml.
     */
    public static void paginasUsuario() {
        String ruta = System.getProperty("rutapaginas");
        File lista = new File(ruta + System.getProperty("jnlp.usuario") + ".xml");
        if (lista.exists()) {
            return;
        }
        new File(ruta).mkdirs();
        Element raiz = new Element("mispag");
        Element defecto = new BuscarXml(true).getXmlxRuta(System.getProperty("paginasDefault"));
        if (defecto != null) {
            for (Iterator i = defecto.getChildren().iterator(); i.hasNext();) {
                Element pag = (Element) i.next();
                String archivo = ruta + pag.getAttributeValue("nombre") + ".xml";
                guardar(new Element("WorkSpace").addContent(pag.cloneContent()), archivo);
                raiz.addContent(new PlantillaXml(pag.getAttributeValue("nombre"), archivo));
            }
        }
        guardar(raiz, lista.getPath());
    }

    private static void guardar(Element raiz, String archivo) {
        try (FileOutputStream file = new FileOutputStream(archivo)) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(raiz), file);
        } catch (IOException e) {
            System.out.println("Error al crear Mis P\u00e1ginas: " + e);
        }
    }
}
