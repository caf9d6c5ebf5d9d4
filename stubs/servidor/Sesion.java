/*
 * Stand-in server: the sign-in service (plain stand-in). Checks user$$password against
 * stubs/data/usuarios.csv, keeps one active session per user (a new sign-in ends the previous one),
 * and answers in the shapes FrameAutentificacion, ReadConfig and FrameVFApp parse.
 */
package servidor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Sesion {

    /** Active session of each user. */
    private static final Map<String, String> sesiones = new ConcurrentHashMap<>();

    static void registrar(ServidorSimulado s) {
        s.ruta("/ingreso.asp", Sesion::ingreso);
        s.ruta("/desconecta.asp", p -> {
            String usuario = p.parametro(0), sesion = p.parametro(2);
            boolean cerrada = !sesion.isEmpty() && sesiones.remove(usuario, sesion);
            return "<respuesta><estado es=\"" + (cerrada ? "OK" : "NOK") + "\"/></respuesta>";
        });
        s.ruta("/valida.asp", Sesion::conexion);
        s.ruta("/validacion.asp", Sesion::conexion);
        s.ruta("/valida_version.asp", p -> {
            p.tipo = "text/plain; charset=windows-1252";
            return "3.7.1;http://vfx.nortecapital.example/descargas/app.jar;http://vfx.nortecapital.example/descargas/app.zip";
        });
    }

    private static Object ingreso(Peticion p) {
        String usuario = p.parametro(0), clave = p.parametro(1);
        for (String[] u : Datos.leer("usuarios.csv")) {
            if (u[0].equals(usuario) && u[1].equals(clave)) {
                // after the '_', the user type (_Demo, _Prem) that the lists read (MisListas.getConfig)
                String sesion = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "_Demo";
                sesiones.put(usuario, sesion);
                return "<respuesta><estado es=\"" + sesion + "\" pais=\"" + u[2] + "\" id=\"" + u[3]
                        + "\" email=\"" + u[4] + "\"/></respuesta>";
            }
        }
        return "<respuesta><error>Usuario o clave no validos</error></respuesta>";
    }

    /** validacion.asp?parametros=USER$$PASS$$SESION: whether that session is still the active one. */
    private static Object conexion(Peticion p) {
        String estado = valida(p.parametro(0), p.parametro(2)) ? "CONECTADO" : "DESCONECTADO";
        return "<root><edoconexion><estado>" + estado + "</estado></edoconexion></root>";
    }

    /** Whether the session is the user's active one. */
    public static boolean valida(String usuario, String sesion) {
        return sesion != null && sesion.equals(sesiones.get(usuario));
    }

    /** The country (MCL, MPE, MCO) of a user of the data set, or "". */
    public static String pais(String usuario) {
        for (String[] u : Datos.leer("usuarios.csv"))
            if (u[0].equals(usuario)) return u[2];
        return "";
    }
}
