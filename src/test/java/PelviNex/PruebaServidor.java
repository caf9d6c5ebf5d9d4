package PelviNex;

import servidor.ServidorSimulado;

/**
 * Test support: the stand-in server in this JVM, the program pointed at it through the proxy
 * properties, and a sign-in through the login window's own code.
 */
public class PruebaServidor {

    public static synchronized ServidorSimulado iniciar() throws Exception {
        if (ServidorSimulado.actual() == null) {
            ServidorSimulado s = ServidorSimulado.iniciar(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.puerto()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(s.puerto()));
            System.setProperty("http.nonProxyHosts", "");
            new java.io.File(ConfigGlobal.rutapaginas).mkdirs();
            new java.io.File("ValorFuturo").mkdirs();
        }
        return ServidorSimulado.actual();
    }

    /** Signs in as the login window does, then sets up the country as the main application does. */
    public static void ingresar(String usuario, String clave) throws Exception {
        iniciar();
        FrameAutentificacion[] ventana = new FrameAutentificacion[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> ventana[0] = new FrameAutentificacion());
        FrameAutentificacion f = ventana[0];
        try {
            if (!f.validaIngreso(usuario, clave.toCharArray())) throw new IllegalStateException("ingreso rechazado");
        } finally {
            f.dispose();
        }
        ConfigGlobal.SetConfigPais();
        // the push, connected as PelviNex_2 connects it, for the screens that subscribe
        if (PelviNex_2.websync == null) {
            PelviNex_2.websync = new Push.WebSync();
            PelviNex.websync = PelviNex_2.websync;
            PelviNex_2.websync.ConectarPush();
            for (int i = 0; i < 100 && !PelviNex_2.websync.client.getIsConnected(); i++) Thread.sleep(100);
        }
    }
}
