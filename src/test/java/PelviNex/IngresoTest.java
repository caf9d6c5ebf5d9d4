/*
 * Checks the sign-in frame against the mock server. It covers an accepted sign-in filling Usuario,
 * a second sign-in ending the earlier session, a wrong password and a password with query-reserved
 * characters. A second test checks that the remembered user and proxy fields come back in a new
 * frame.
 */
package PelviNex;

import static org.junit.jupiter.api.Assertions.*;

import Utiles.Usuario;
import java.io.File;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import servidor.Sesion;

class IngresoTest {

    @Test
    void ingresoAceptadoRechazadoYSesionAnteriorCerrada() throws Exception {
        // Starts the mock server without signing in, so the frame does the sign-in itself.
        PruebaServidor.iniciar();
        FrameAutentificacion f = new FrameAutentificacion();
        // A valid sign-in returns true and fills Usuario with country "MPE" and id 102. The
        // session is copied into the jnlp.sesion property.
        assertTrue(f.validaIngreso("lima", "lima123".toCharArray()));
        assertEquals("MPE", Usuario.pais);
        assertEquals(102, Usuario.id);
        assertEquals(Usuario.sesion, System.getProperty("jnlp.sesion"));
        String primera = Usuario.sesion;
        // The session is kept in the file at ConfigGlobal.rutaObj, which the second sign-in reads.
        assertTrue(new File(ConfigGlobal.rutaObj).exists());
        // the second sign-in ends the session kept in obj.obj first
        assertTrue(f.validaIngreso("lima", "lima123".toCharArray()));
        // After the second sign-in the server rejects the first session and accepts the new one.
        assertFalse(Sesion.valida("lima", primera));
        assertTrue(Sesion.valida("lima", Usuario.sesion));
        // A wrong password returns false.
        assertFalse(f.validaIngreso("lima", "otra".toCharArray()));
        // a password with characters that a query reserves
        assertTrue(f.validaIngreso("cali", "cali&12+3".toCharArray()));
        f.dispose();
    }

    @Test
    void recordarUsuarioLlenaLosCamposAlVolver() throws Exception {
        PruebaServidor.iniciar();
        // Builds and submits the frame on the event thread, with "remember" checked and the proxy
        // taken from the system properties.
        SwingUtilities.invokeAndWait(() -> {
            FrameAutentificacion f = new FrameAutentificacion();
            f.input_user.setText("demo");
            f.input_password.setText("demo123");
            f.input_proxy.setText(System.getProperty("http.proxyHost"));
            f.input_proxyport.setText(System.getProperty("http.proxyPort"));
            f.cb_recordar.setSelected(true);
            f.ingreso();
        });
        assertEquals("MCL", Usuario.pais);
        FrameAutentificacion[] g = new FrameAutentificacion[1];
        // A new frame on the event thread reads the remembered values back into its fields.
        SwingUtilities.invokeAndWait(() -> g[0] = new FrameAutentificacion());
        assertEquals("demo", g[0].input_user.getText());
        assertEquals("demo123", new String(g[0].input_password.getPassword()));
        // The proxy port is restored along with the user and password.
        assertEquals(System.getProperty("http.proxyPort"), g[0].input_proxyport.getText());
        assertTrue(g[0].cb_recordar.isSelected());
        g[0].dispose();
    }
}
