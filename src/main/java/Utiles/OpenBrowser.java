package Utiles;

import java.awt.Desktop;
import java.net.URI;

/**
 * Abre una página en el navegador del sistema.
 */
public class OpenBrowser {

    public static void openWebPage(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            System.out.println("No se pudo abrir el navegador: " + e);
        }
    }
}
