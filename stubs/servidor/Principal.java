/*
 * Stand-in server: what the main window reads — the menu tree per country, the home page's tabs, the
 * currency ticker, release notes, the user-info registry and the demos list.
 */
package servidor;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Principal {

    private static final String BASE = "http://app.mercados.example/xml_vjava/";
    /** Users (and versions) that have already been shown the release notes. */
    private static final Set<String> novedadesVistas = ConcurrentHashMap.newKeySet();
    /** Info registered by each session (registrar_info.asp). */
    static final Map<String, Map<String, String>> registros = new ConcurrentHashMap<>();

    static void registrar(ServidorSimulado s) {
        s.ruta("/menu/menu.asp", p -> menu(Sesion.pais(p.parametro(0))));
        s.ruta("/home/monedasMenuBar2.asp", p -> {
            StringBuilder x = new StringBuilder("<root>");
            for (String n : new String[]{"USDCLP", "EURUSD", "EURCLP"}) {
                Datos.Instrumento i = Datos.buscar(n);
                String t = i.precio > i.anterior ? "+" : i.precio < i.anterior ? "-" : "0";
                x.append("<moneda><nemotecnico>").append(n).append("</nemotecnico><precio>")
                        .append(Datos.numero(i.precio, n.equals("EURUSD") ? 4 : 2)).append("</precio><tendencia>")
                        .append(t).append("</tendencia></moneda>");
            }
            return x.append("</root>").toString();
        });
        // OK the first time a user starts a version, so the release notes open once
        s.ruta("/acceso/usuario_novedades.asp", p -> "<root><conexion><estado>"
                + (novedadesVistas.add(p.param("user") + "|" + p.param("v")) ? "OK" : "NO") + "</estado></conexion></root>");
        s.ruta("/acceso/ventana_novedades_v2.asp", Principal::novedades);
        s.ruta("/acceso/historico_cambios_v2.asp", Principal::novedades);
        s.ruta("/registrar_info.asp", p -> {
            registros.put(p.param("username") + "|" + p.param("sesion"), p.parametros);
            p.tipo = "text/plain; charset=UTF-8";
            return "OK";
        });
        s.ruta("/acceso/seguimiento_funciones.asp", p -> "OK");
        s.ruta("/acceso/desconecta_funciones.asp", p -> "OK");
        s.ruta("/demo/demos.xml", p -> "<demos><demo nombre=\"Primeros pasos\">" + BASE + "demo/primeros_pasos.html</demo>"
                + "<demo nombre=\"Mis listas\">" + BASE + "demo/mis_listas.html</demo></demos>");
        s.ruta("/indicadores/fichas_home.asp", p -> "<fichas>"
                + "<tab clase=\"classHome\" ruta=\"\">Dólar</tab>"
                + "<tab clase=\"classHome2\" ruta=\"\">Acciones</tab>"
                + "<tab clase=\"classHome3\" ruta=\"" + BASE + "fichas/indices_globales.asp\">Índices</tab>"
                + "<tab clase=\"classHome4\" ruta=\"\">Indicadores</tab>"
                + "<tab clase=\"classHome5\" ruta=\"\">Tasas</tab>"
                + "<tab clase=\"classHome6\" ruta=\"\">Fondos Mutuos</tab>"
                + "<tab clase=\"classHome7\" ruta=\"\">Forward</tab></fichas>");
    }

    private static Object novedades(Peticion p) {
        p.tipo = "text/html; charset=UTF-8";
        return "<html><body><h2>Novedades de la versión " + p.param("version") + p.param("v") + "</h2>"
                + "<ul><li>Gráficos con indicadores técnicos.</li><li>Mis listas con columnas a elección.</li></ul></body></html>";
    }

    /** The menu tree: groups of entries, each entry a screen code (and a document for those that need one). */
    static String menu(String pais) {
        String[][] acciones = pais.equals("MPE") ? new String[][]{{"Renta_Variable", "classC1500"}, {"Acciones", "classC1300"}, {"Indices_Globales", "classC1511"}}
                : pais.equals("MCO") ? new String[][]{{"Renta_Variable", "classC1501"}, {"Acciones", "classC1301"}, {"Indices_Globales", "classC1511"}}
                : new String[][]{{"Portada_Acciones", "classC15"}, {"Acciones", "classC13"}, {"Indices_Globales", "classC1511"}};
        String[][] dolar = pais.equals("MPE") ? new String[][]{{"Portada_Dolar", "classC1700"}}
                : pais.equals("MCO") ? new String[][]{{"Portada_Dolar", "classC1701"}}
                : new String[][]{{"Portada_Dolar", "classC17"}, {"Dolar_Hoy", "classHome"}, {"Forward", "classC1711"}};
        String[][] tasas = pais.equals("MPE") ? new String[][]{{"Renta_Fija", "classC1800"}, {"Tasas", "classC1850"}, {"Indicadores", "classC1600"}}
                : pais.equals("MCO") ? new String[][]{{"Renta_Fija", "classC1801"}, {"Indicadores", "classC1601"}}
                : new String[][]{{"Tasas_de_Interes", "classC18"}, {"Indicadores", "classC16"}};
        String[][] fondos = pais.equals("MPE") ? new String[][]{{"Portada_Fondos", "classC35"}, {"Fondos", "classC3500"}, {"Administradoras", "classC22"}}
                : pais.equals("MCO") ? new String[][]{{"Portada_Fondos", "classC35"}, {"Fondos", "classC3502"}, {"Administradoras", "classC22"}}
                : new String[][]{{"Portada_Fondos", "classC35"}, {"Fondos_Chile", "classC3501"}, {"Administradoras", "classC22"}, {"AFP", "classC2011"}};
        String calendario = pais.equals("MPE") ? "classC2300" : pais.equals("MCO") ? "classC2301" : "classC23";
        StringBuilder x = new StringBuilder("<MENU cod=\"0\">");
        int[] cod = {1};
        grupo(x, "ACCIONES", acciones, cod);
        grupo(x, "DOLAR", dolar, cod);
        grupo(x, "TASAS_E_INDICADORES", tasas, cod);
        grupo(x, "FONDOS_MUTUOS", fondos, cod);
        x.append("<NOTICIAS cod=\"").append(cod[0]++).append("\"><Busqueda_de_Noticias cod=\"").append(cod[0]++)
                .append("\" clase=\"classC05\" clave=\"\" ruta=\"").append(BASE).append("noticias/busqueda.asp\" titulo=\"Noticias\"/></NOTICIAS>");
        x.append("<HERRAMIENTAS cod=\"").append(cod[0]++).append("\">");
        x.append("<Portafolio cod=\"").append(cod[0]++).append("\" clase=\"classC24\" ruta=\"").append(BASE)
                .append("portfolio/portada.asp\" titulo=\"Portafolio\"/>");
        x.append("<Calendario cod=\"").append(cod[0]++).append("\" clase=\"").append(calendario).append("\"/>");
        x.append("<Convertidor cod=\"").append(cod[0]++).append("\" clase=\"classU100\"/>");
        x.append("<Info_Derivados cod=\"").append(cod[0]++).append("\" clase=\"classU14\"/>");
        x.append("<Contactenos cod=\"").append(cod[0]++).append("\" clase=\"classU300\"/>");
        return x.append("</HERRAMIENTAS></MENU>").toString();
    }

    private static void grupo(StringBuilder x, String nombre, String[][] entradas, int[] cod) {
        x.append('<').append(nombre).append(" cod=\"").append(cod[0]++).append("\">");
        for (String[] e : entradas)
            x.append('<').append(e[0]).append(" cod=\"").append(cod[0]++).append("\" clase=\"").append(e[1]).append("\"/>");
        x.append("</").append(nombre).append('>');
    }
}
