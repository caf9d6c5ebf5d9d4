/*
 * Holds the program's mutable global settings as public static fields and publishes them to the
 * rest of the program as JVM system properties. SetConfigPais reads Usuario.pais, fills the
 * country-dependent start page and XML resource paths, then copies a fixed set of fields into
 * System properties. It must run after Usuario.pais is set, because a null country throws on the
 * first equals call. Properties hold the values as they were at that call, so later changes to
 * these fields do not reach code that reads the properties.
 */
package PelviNex;

import Utiles.Usuario;

import java.awt.Color;

public class ConfigGlobal {

    /**
     * INFORMACIÓN VERSIÓN DEL PROYECTO.
     */
    public static String version_vf_financiero = "3.7.1.";
    public static String nombre_compilacion = "Prod. (16/May/2025)";


    /**
     * LOGS DE LA APLICACION
     */
    public static Boolean log_status = true;
    /**
     * Kept apart from log_status; neither flag is read in this class.
     */
    public static Boolean memoria_registrarDB=false;


    /**
     * PROCESO LIBERACION DE MEMORIA.
     */
    public static Boolean memoria_liberar = true;
    /**
     * Threshold for the memory release process; this class only stores it, so its scale is set by
     * the code that reads it.
     */
    public static float memoria_liberar_max = 95.0f;
    public static int memoria_scanner_delay = 30000;


    /**
     * MENSAJERA
     */
    public static int websync_timeout = 60000;
    public static int websync_reconnect = 600000;
    public static Boolean websync_retry_on_failure = true;

    /**
     * COLORES
     */
    public static Color color_alzas = new Color(0x14, 0x9A, 0x0E);
    public static Color color_bajas = Color.RED;
    public static Color color_warning = new Color(0xC7, 0x13, 0x08);
    public static Color fondo_azul_background = new Color(0x14, 0x12, 0x43);
    public static Color fondo_celeste_background = new Color(0xC8, 0xDD, 0xF2);

    /**
     * CONFIGURACIÓN BROWSERFX
     */
    public static Boolean log_browserFX = false;
    public static String userAgentWebViewFX = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36";

    /**
     * AP Y SERVICIOS
     */
    public static String CPATH = "TRUE";
    public static String rutaObj = "AppMercados/obj.obj";
    public static String rutapaginas = "AppMercados/MisPaginas/";
    public static int push_timeout = 300000;

    /**
     * SERVICIOS
     */
    public static String url_demo = "";
    public static String url_demosAyuda = "http://app.mercados.example/xml_vjava/demo/demos.xml";
    public static String url_conecta = "https://app.mercados.example/xml_vjava/ingreso.asp?parametros=";
    public static String url_valida = "http://app.mercados.example/xml_vjava/valida.asp?parametros=";
    public static String url_desconecta = "https://app.mercados.example/xml_vjava/desconecta.asp?parametros=";

    /**
     * URL PANEL CONTENIDOS WF
     */

    public static String url_contactenos = "https://www.mercados.example/vf_1105/contactenos.asp";
    public static String url_terminales = "https://www.mercados.example/productos/vftv_1.asp";
    public static String url_cajas = "https://www.mercados.example/productos/vfmovil_1.asp";
    public static String url_feed = "https://www.mercados.example/productos/vfcontenido_1.asp";
    public static String url_vfnews = "https://www.mercados.example/productos/vfnews_1.asp";
    public static String url_vfmovil = "https://www.mercados.example/productos/vfmovil_1.asp";
    public static String url_inicioPanelCentral = "";
    public static String url_novedades = "http://app.mercados.example/xml_vjava/acceso/ventana_novedades_v2.asp";

    /**
     * The literal text "null" rather than a Java null, since System.setProperty throws a
     * NullPointerException on a null value.
     */
    public static String nemo_accion = "null";
    public static String nemo_fondo = "null";

    /**
     * Variables para configuración xml
     */
    public static String xmlclass = "";
    public static String nuevoDefault = "";
    public static String paginasDefault = "";
    public static String wsclass = "";
    public static String MenuWorkspace = "";

    /**
     * ELEMENTOS PANEL INICIAL JAVA.
     */
    public static int tamanno_divider_size_panel = 8;

    /**
     * Chooses the start page and XML paths for the user's country, then publishes the settings;
     * call it again after changing Usuario.pais or any published field.
     */
    public static void SetConfigPais(){
        // The nested negations sort the country codes. For example, "CO" passes this test because
        // it is not a Chile code, fails the next one, and lands in the else branch that sets
        // "classC1501".
        if (!Usuario.pais.equals("MCL") && !Usuario.pais.equals("CL")) {
            if (!Usuario.pais.equals("MCO") && !Usuario.pais.equals("CO")) {
                // Codes matching none of the three countries fall through every branch and leave
                // the country fields as they were.
                if (Usuario.pais.equals("MPE") || Usuario.pais.equals("PE")) {
                    url_inicioPanelCentral = "classC1500";
                    xmlclass = "xml/MPE/xmlclass.xml";
                    nuevoDefault = "xml/MPE/Workspace.xml";
                    paginasDefault = "xml/MPE/PaginasDefecto.xml";
                    wsclass = "xml/MPE/wsclass.xml";
                    MenuWorkspace = "xml/MPE/MenuWorkspace.xml";
                }
            } else {
                url_inicioPanelCentral = "classC1501";
                xmlclass = "xml/MCO/xmlclass.xml";
                nuevoDefault = "xml/MCO/Workspace.xml";
                paginasDefault = "xml/MCO/PaginasDefecto.xml";
                wsclass = "xml/MCO/wsclass.xml";
                MenuWorkspace = "xml/MCO/MenuWorkspace.xml";
            }
        } else {
            // Chile's start page is a web address, while the other countries use a class name
            // string.
            url_inicioPanelCentral = "http://app.mercados.example/xml_vjava/indicadores/fichas_home.asp";
            xmlclass = "xml/MCL/xmlclass.xml";
            nuevoDefault = "xml/MCL/MenuWorkspace.xml";
            paginasDefault = "xml/MCL/PaginasDefecto.xml";
            wsclass = "xml/MCL/wsclass.xml";
            MenuWorkspace = "xml/MCL/MenuWorkspace.xml";
        }

        // Each key here mirrors one static field; readers elsewhere look up these key names, so
        // renaming a key breaks them.
        System.setProperty("CPATH", ConfigGlobal.CPATH);
        System.setProperty("valida", ConfigGlobal.url_valida);
        System.setProperty("conecta", ConfigGlobal.url_conecta);
        System.setProperty("desconecta", ConfigGlobal.url_desconecta);
        System.setProperty("contactenos", ConfigGlobal.url_contactenos);
        System.setProperty("demo", ConfigGlobal.url_demo);
        System.setProperty("terminales", ConfigGlobal.url_terminales);
        System.setProperty("cajas", ConfigGlobal.url_cajas);
        System.setProperty("feed", ConfigGlobal.url_feed);
        System.setProperty("vfnews", ConfigGlobal.url_vfnews);
        System.setProperty("vfmovil", ConfigGlobal.url_vfmovil);
        System.setProperty("rutaObj", ConfigGlobal.rutaObj);
        // System properties hold only strings, so the int timeout is converted here.
        System.setProperty("push_timeout",String.valueOf(ConfigGlobal.push_timeout));
        System.setProperty("nemo.accion",ConfigGlobal.nemo_accion);
        System.setProperty("nemo.fondo",ConfigGlobal.nemo_fondo);
        System.setProperty("xmlclass",ConfigGlobal.xmlclass);
        System.setProperty("nuevoDefault",ConfigGlobal.nuevoDefault);
        System.setProperty("paginasDefault",ConfigGlobal.paginasDefault);
        System.setProperty("wsclass",ConfigGlobal.wsclass);
        System.setProperty("rutapaginas",ConfigGlobal.rutapaginas);
        System.setProperty("demosAyuda",ConfigGlobal.url_demosAyuda);
        System.setProperty("MenuWorkspace",ConfigGlobal.MenuWorkspace);
        System.setProperty("inicioPanelCentral", ConfigGlobal.url_inicioPanelCentral);


        // Turns off HiDPI scaling for both the JavaFX and Java2D rendering paths so the
        // screen-sized layouts keep their pixel sizes.
        System.setProperty("prism.allowhidpi","false");
        System.setProperty("sun.java2d.dpiaware","false");
    }
}
