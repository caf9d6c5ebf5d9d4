package PelviNex;

import Push.ConexionListener;
import Push.SessionWebSync;
import Push.WebSync;
import Utiles.Usuario;

/**
 * La aplicación principal, creada tras el ingreso: configura el país del usuario.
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
    }
}
