/*
 * Checks once, when the class is first loaded, whether the JavaFX Swing-embedding and WebView
 * classes can be loaded, and records the answer in a static flag. The creation methods return null
 * instead of touching JavaFX whenever the flag is false, so callers must check their results.
 */
package Browser;

import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class WebViewFactory {

    /**
     * Written only by the static initializer below.
     */
    private static boolean javafxDisponible = false;

    static {
        try {
            System.out.println("START WebViewFactory");
            // Configuración segura de propiedades de JavaFX
            System.setProperty("javafx.embed.singleThread", "true");
            System.setProperty("javafx.verbose", "true");  // Para más detalles en el log
            // Verificación de JavaFX
            Class.forName("javafx.embed.swing.JFXPanel");
            System.out.println("1. WebViewFactory carga: javafx.embed.swing.JFXPanel");
            Class.forName("javafx.scene.web.WebView");
            System.out.println("2. WebViewFactory carga: javafx.scene.web.WebView");
            // Si llegamos aquí, JavaFX está disponible
            javafxDisponible = true;
            System.out.println("WebViewFactory: JavaFX está disponible");
        } catch (Throwable t) { // Captura Throwable para mayor latitud
            javafxDisponible = false;
            System.err.println("=== ERROR AL CARGAR JavaFX ===");
            System.err.println("Mensaje: " + t.getMessage());
            System.err.println("Causa: " + t.getCause());
            System.err.println("Stack Trace:");
            t.printStackTrace();
        } // Fin catch(Throwable)
    } // Fin bloque static
    // ======================================= Fin CONFIGURACION segura de JavaFX ==========================================================


    // ================ MÉTODOS PERSONALIZADOS SEGÚN NECESIDAD =========================================================
    public static boolean isJavaFXDisponible() { return javafxDisponible; }

    /**
     * Returns null when JavaFX is unavailable.
     */
    public static JFXPanel createJFXPanel() {
        if (!javafxDisponible) {
            return null;
        }
        return new JFXPanel();
    }

    public static WebView createWebView() {
        if (!javafxDisponible) {
            return null;
        }
        return new WebView();
    }

    /**
     * Returns null for a null view as well as when JavaFX is unavailable.
     */
    public static WebEngine getWebEngine(WebView view) {
        if (!javafxDisponible || view == null) {
            return null;
        }
        return view.getEngine();
    }
}
