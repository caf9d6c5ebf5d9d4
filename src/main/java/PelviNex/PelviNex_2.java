package PelviNex;

import Push.ConexionListener;
import Push.SessionWebSync;
import Push.WebSync;
import Utiles.CustomMensajeError;
import Utiles.Usuario;
import java.awt.Toolkit;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * La aplicación principal, creada tras el ingreso: configura el país del usuario, conecta el push y
 * construye y muestra la ventana principal; vuelve cuando la ventana está lista.
 */
public class PelviNex_2 {
    public static WebSync websync;

    public PelviNex_2() {
        ConfigGlobal.SetConfigPais();
        // el push queda conectado antes de construir los paneles que se suscriben a sus canales
        websync = new WebSync();
        PelviNex.websync = websync;
        websync.addListener(new ConexionListener() {
            public void isConnected() {
                SessionWebSync.RegistrarSessionWebSync(Usuario.username, Usuario.sesion, websync.client.getClientId());
            }
        });
        websync.ConectarPush();
        WorkSpaces.MisPaginasApplication.paginasUsuario();
        final FrameVFApp frame = new FrameVFApp();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
                    frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    frame.setVisible(true);
                }
            });
        } catch (Exception e) {
            System.out.println("Error al mostrar la ventana principal: " + CustomMensajeError.getStackTraceCustom(e));
        }
    }
}
