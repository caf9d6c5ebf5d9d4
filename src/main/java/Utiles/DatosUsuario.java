package Utiles;

import java.io.Serializable;

/**
 * Usuario, contraseña y sesión del último ingreso, guardados en AppMercados/obj.obj para cerrar
 * esa sesión en el próximo ingreso.
 */
public class DatosUsuario implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String user;
    private final String pass;
    private final String sesion;

    public DatosUsuario(String user, String pass, String sesion) {
        this.user = user;
        this.pass = pass;
        this.sesion = sesion;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public String getSesion() {
        return sesion;
    }
}
