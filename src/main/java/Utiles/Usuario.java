package Utiles;

/**
 * Clase en la que se guarda el usuario
 */
public class Usuario {
    /**
     * All fields are static, so there is one user per JVM, and every class reads and writes the
     * same values.
     */
    public static long id;//Id. del usuario, útil para cuando se requiere enviar transacciones al web service
    public static String username;//Username del usuario
    public static String pass;//Password
    public static String pais;//Pais
    public static String sesion;//Código  de sesión que asigna el web service y que se requiere durante toda la sesión  para usar el web service
    public static String email;//Email
    //Proxy
    public static String proxyHost;
    public static String proxyPort;
    public static String url_launch_jnlp;
    public static String launch_mode;
}
