package PelviNex.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import javax.swing.ImageIcon;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Carga los documentos de configuración y las imágenes del programa: un documento viene de una
 * URL http(s) (con su consulta), del classpath (CPATH = "TRUE") o de un archivo local.
 */
public class CargaArch {

    private final boolean cpath;

    public CargaArch() {
        this(!"FALSE".equalsIgnoreCase(System.getProperty("CPATH", "TRUE")));
    }

    public CargaArch(boolean cpath) {
        this.cpath = cpath;
    }

    public Document configRutas(String ruta) throws Exception {
        SAXBuilder sax = new SAXBuilder(false);
        sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        if (ruta.startsWith("http://") || ruta.startsWith("https://")) {
            URLConnection con = new URL(ruta).openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(60000);
            try (InputStream in = con.getInputStream()) {
                return sax.build(in);
            }
        }
        File archivo = new File(ruta);
        URL recurso = getClass().getResource("/" + ruta);
        if (recurso != null && (cpath || !archivo.exists())) {
            return sax.build(recurso);
        }
        return sax.build(archivo);
    }

    /** La imagen del classpath; una imagen vacía si no está, nunca null. */
    public ImageIcon configImg(String ruta) {
        URL recurso = getClass().getResource("/" + ruta);
        if (recurso == null) {
            System.out.println("Imagen no encontrada: " + ruta);
            return new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(recurso);
    }
}
