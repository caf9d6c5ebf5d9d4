package PelviNex;

import java.io.File;
import java.util.Locale;

/**
 * Inicio del programa: prepara las carpetas de trabajo y abre la ventana de ingreso.
 */
public class PelviNex {
    public static Push.WebSync websync; // el mismo de PelviNex_2

    public static void main(String[] args) {
        // los formatos de números y fechas del programa son los de sus usuarios (es-CL)
        Locale.setDefault(new Locale("es", "CL"));
        // deben fijarse antes de la primera ventana
        System.setProperty("prism.allowhidpi", "false");
        System.setProperty("sun.java2d.dpiaware", "false");
        new File("ValorFuturo").mkdirs();
        new File(ConfigGlobal.rutapaginas).mkdirs();
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new FrameAutentificacion();
            }
        });
    }
}
