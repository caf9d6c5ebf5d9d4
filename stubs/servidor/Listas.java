/*
 * Stand-in server: the watch lists (DorleVan.MListas.MisListas) and the symbol search (BuscarAcciones).
 * - predefinidas.asp?pais=CL: the country's predefined lists of stubs/data/listas.csv
 *   (<x nombre canal>route</x>, the route ending in "parametros=ID");
 * - lista.asp?parametros=user$$session$$ID (a predefined list) or user$$session$$S1,S2$$COD1,COD2 (symbols and
 *   field codes): <Lista><c value="COD"/>...<s value="NEMO"><t>cell</t>...<var>%</var></s>...</Lista>;
 * - campos.asp (the fields a list can show), simbolos.asp?pais= (the symbol tree), clases_listas.asp?pais=
 *   (the sheet of each symbol);
 * - definicion_listas.asp?parametros=user$$session and guardar_lista.asp?parametros=user$$name$$S$$C
 *   (empty S and C delete): the user's own lists, kept in memory per user;
 * - buscar_acciones.asp?nemo=CL;NEMO: <validacion>OK</validacion> and the symbol's sheet, or the refusal text;
 *   /home/data/instrumentos.xml: the symbols the search box completes;
 * - cotizar.asp?nemo=X&precio=Y moves a quote (Datos.cotizar); publicar sends a moved instrument on the
 *   list channel of its kind in the shape MisListas reads.
 */
package servidor;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.json.simple.JSONObject;

public class Listas {

    static final String BASE = "http://app.mercados.example/xml_vjava/listas/";
    static final String FICHA = "http://app.mercados.example/xml_vjava/fichas/fichas.asp?nemo=";

    /** code, title, tipo, width, align, fijo: the fields of a list (campos.asp). */
    static final String[][] CAMPOS = {
        {"NEMO", "Símbolo", "string", "75", "2", "true"},
        {"HORA", "Hora", "string", "60", "0", "true"},
        {"ULT", "Último", "string", "70", "4", "true"},
        {"ANT", "Anterior", "double", "70", "4", "false"},
        {"VARP", "% Var.", "color", "55", "4", "false"},
        {"VAR", "Var.", "color", "60", "4", "false"},
        {"MAX", "Max.", "double", "70", "4", "false"},
        {"MIN", "Min.", "double", "70", "4", "false"},
        {"APE", "Apertura", "double", "70", "4", "false"},
        {"VOL", "Volumen", "double", "90", "4", "false"},
        {"MTO", "Monto", "double", "110", "4", "false"},
        {"NOM", "Nombre", "string", "150", "2", "false"}};

    /** The user's own lists: user -> name -> {symbols, codes}. */
    static final Map<String, Map<String, String[]>> propias = new ConcurrentHashMap<>();
    /** Time of the last quote of each symbol; the data set's quotes are the 09:30:00 ones. */
    static final Map<String, String> horas = new ConcurrentHashMap<>();

    static void registrar(ServidorSimulado s) {
        propias.clear();
        s.ruta("/xml_vjava/listas/predefinidas.asp", p -> predefinidas(p.param("pais")));
        s.ruta("/xml_vjava/listas/lista.asp", Listas::lista);
        s.ruta("/xml_vjava/listas/campos.asp", p -> campos());
        s.ruta("/xml_vjava/listas/simbolos.asp", p -> simbolos(p.param("pais")));
        s.ruta("/xml_vjava/listas/clases_listas.asp", p -> clases(p.param("pais")));
        s.ruta("/xml_vjava/listas/definicion_listas.asp", p -> definicion(p.parametro(0)));
        s.ruta("/xml_vjava/listas/guardar_lista.asp", Listas::guardar);
        s.ruta("/xml_vjava/listas/buscar_acciones.asp", p -> buscar(p.param("nemo")));
        s.ruta("/xml_vjava/listas/cotizar.asp", p -> Datos.cotizar(p.param("nemo"), Double.parseDouble(p.param("precio"))) ? "OK" : null);
        s.ruta("/home/data/instrumentos.xml", p -> {
            p.tipo = "text/xml; charset=windows-1252";
            StringBuilder sb = new StringBuilder("<instrumentos>");
            for (Datos.Instrumento i : Datos.instrumentos()) {
                String origen = i.pais.equals("CL") ? "BCS" : i.pais.equals("PE") ? "BVL" : i.pais.equals("CO") ? "BVC" : "";
                sb.append("<instrumento><origen>").append(origen).append("</origen><nemotecnico>").append(i.nemo)
                  .append("</nemotecnico></instrumento>");
            }
            return sb.append("</instrumentos>").toString();
        });
    }

    /** The predefined lists of a country (CL, PE, CO): pais;id;nombre;canal;tipo;paises;campos. */
    static List<String[]> definidas(String pais) {
        List<String[]> l = Datos.leer("listas.csv");
        l.removeIf(f -> !f[0].equals("*") && !f[0].equals(pais));
        for (String[] f : l) f[5] = f[5].replace("*", pais);
        return l;
    }

    static String predefinidas(String pais) {
        StringBuilder sb = new StringBuilder("<listas>");
        for (String[] f : definidas(pais))
            sb.append("<lista nombre=\"").append(f[2]).append("\" canal=\"").append(f[3]).append("\">")
              .append(BASE).append("lista.asp?parametros=").append(f[1]).append("</lista>");
        return sb.append("</listas>").toString();
    }

    /** A predefined list (user$$session$$ID) or the user's symbols and codes (user$$session$$S$$C). */
    static String lista(Peticion p) {
        String[] a = p.parametros();
        String pais = Sesion.pais(a[0]).replace("M", "");
        StringBuilder simbolos = new StringBuilder();
        String codigos = null;
        if (a.length == 3) {
            for (String[] f : definidas(pais)) {
                if (!f[1].equals(a[2])) continue;
                for (String pi : f[5].split(","))
                    for (Datos.Instrumento i : Datos.instrumentos(f[4], pi)) simbolos.append(i.nemo).append(',');
                codigos = f[6];
            }
        } else if (a.length == 4) {
            simbolos.append(a[2].replace('@', '&'));
            codigos = a[3];
        }
        if (codigos == null) return "<Lista/>";
        StringBuilder sb = new StringBuilder("<Lista>");
        for (String c : codigos.split(",")) if (campo(c) != null) sb.append("<c value=\"").append(c).append("\"/>");
        for (String n : simbolos.toString().split(",")) {
            Datos.Instrumento i = Datos.buscar(n);
            if (i == null) continue;
            sb.append("<s value=\"").append(i.nemo).append("\">");
            for (String c : codigos.split(",")) if (campo(c) != null) sb.append("<t>").append(valor(c, i)).append("</t>");
            sb.append("<var>").append(Datos.numero(i.variacion())).append("</var></s>");
        }
        return sb.append("</Lista>").toString();
    }

    static String[] campo(String codigo) {
        for (String[] c : CAMPOS) if (c[0].equals(codigo)) return c;
        return null;
    }

    /** The cell of a field for an instrument, numbers with comma decimals (4 for currencies, 3 for commodities). */
    static String valor(String codigo, Datos.Instrumento i) {
        int d = i.tipo.equals("MON") ? 4 : i.tipo.equals("COM") ? 3 : 2;
        switch (codigo) {
            case "NEMO": return i.nemo;
            case "HORA": return horas.getOrDefault(i.nemo, "09:30:00");
            case "ULT": return Datos.numero(i.precio, d);
            case "ANT": return Datos.numero(i.anterior, d);
            case "VARP": return Datos.numero(i.variacion());
            case "VAR": return Datos.numero(i.precio - i.anterior, d);
            case "MAX": return Datos.numero(i.maximo, d);
            case "MIN": return Datos.numero(i.minimo, d);
            case "APE": return Datos.numero(i.apertura, d);
            case "VOL": return Datos.numero(i.volumen, 0);
            case "MTO": return Datos.numero(i.monto, 0);
            default: return i.nombre;
        }
    }

    static String campos() {
        StringBuilder sb = new StringBuilder("<campos>");
        for (String[] c : CAMPOS)
            sb.append('<').append(c[0]).append(" tipo=\"").append(c[2]).append("\" width=\"").append(c[3])
              .append("\" align=\"").append(c[4]).append("\" fijo=\"").append(c[5]).append("\">").append(c[1])
              .append("</").append(c[0]).append('>');
        return sb.append("</campos>").toString();
    }

    /** The symbol tree: one branch per kind, the country's and the global instruments. */
    static String simbolos(String pais) {
        String[][] ramas = {{"ACC", "Acciones"}, {"IND", "Índices"}, {"MON", "Monedas"}, {"TAS", "Tasas"}, {"COM", "Mercancías"}};
        StringBuilder sb = new StringBuilder("<simbolos>Símbolos");
        for (String[] r : ramas) {
            sb.append("<grupo>").append(r[1]);
            for (Datos.Instrumento i : Datos.instrumentos(r[0], null))
                if (i.pais.equals(pais) || i.pais.equals("GL")) sb.append("<s>").append(i.nemo).append("</s>");
            sb.append("</grupo>");
        }
        return sb.append("</simbolos>").toString();
    }

    static String clases(String pais) {
        StringBuilder sb = new StringBuilder("<clases>");
        for (Datos.Instrumento i : Datos.instrumentos())
            if (i.pais.equals(pais) || i.pais.equals("GL"))
                sb.append("<x class=\"classU04\" ruta=\"").append(FICHA).append("\">").append(i.nemo).append("</x>");
        return sb.append("</clases>").toString();
    }

    /** The user's lists: <lista nombre ruta/>, the route as the list's own (symbols$$codes) route. */
    static String definicion(String usuario) {
        StringBuilder sb = new StringBuilder("<listas>");
        for (Map.Entry<String, String[]> e : propias.getOrDefault(usuario, Map.of()).entrySet())
            sb.append("<lista nombre=\"").append(e.getKey()).append("\" ruta=\"").append(BASE).append("lista.asp?parametros=")
              .append(e.getValue()[0]).append("$$").append(e.getValue()[1]).append("\"/>");
        return sb.append("</listas>").toString();
    }

    /** user$$name$$S1,S2$$C1,C2 saves (or replaces) a list; user$$name$$$$ deletes it. */
    static String guardar(Peticion p) {
        String[] a = p.parametros();
        if (a.length < 4 || a[0].isEmpty() || a[1].isEmpty()) return "<respuesta>ERROR</respuesta>";
        Map<String, String[]> l = propias.computeIfAbsent(a[0], u -> new LinkedHashMap<>());
        synchronized (l) {
            if (a[2].isEmpty() && a[3].isEmpty()) l.remove(a[1]);
            else l.put(a[1], new String[]{a[2], a[3]});
        }
        return "<respuesta>OK</respuesta>";
    }

    /** CL;NEMO: OK and the symbol's sheet when the country (or the world) has it; else the refusal. */
    static String buscar(String consulta) {
        int k = consulta.indexOf(';');
        String pais = k < 0 ? "" : consulta.substring(0, k);
        Datos.Instrumento i = Datos.buscar(consulta.substring(k + 1).replace('@', '&'));
        if (i == null || !(i.pais.equals(pais) || i.pais.equals("GL")))
            return "<ficha><validacion>Ficha no encontrada</validacion></ficha>";
        Element raiz = new Element("ficha").addContent(new Element("validacion").setText("OK"));
        try {
            // the sheet of the symbol, as the sheet route of this server builds it
            Proxy yo = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    ServidorSimulado.actual().puerto()));
            try (InputStream in = new URL(FICHA + i.nemo).openConnection(yo).getInputStream()) {
                raiz.addContent(new SAXBuilder().build(in).getRootElement().removeContent());
            }
        } catch (Exception e) {
            // no sheet route: the answer holds the validation only
        }
        return new XMLOutputter().outputString(raiz);
    }

    /** Publishes a moved quote on the list channel of its kind. */
    @SuppressWarnings("unchecked")
    static void publicar(Datos.Instrumento i) {
        double precio = i.precio;
        String fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        horas.put(i.nemo, fecha.substring(11));
        JSONObject m = new JSONObject();
        m.put("nemotecnico", i.nemo);
        m.put("fecha", fecha);
        m.put("estado_mercado", "A");
        m.put(i.tipo.equals("MON") ? "moneda_dolar" : i.tipo.equals("ACC") ? "precio" : "ultimo", String.valueOf(precio));
        m.put("anterior", String.valueOf(i.anterior));
        m.put("variacion_porcentaje", String.valueOf(i.variacion()));
        m.put("variacion", String.valueOf(precio - i.anterior));
        m.put("maximo", String.valueOf(i.maximo));
        m.put("minimo", String.valueOf(i.minimo));
        String canal = i.tipo.equals("MON") ? "/VF43MONML" : i.tipo.equals("TAS") ? "/VF44RFML"
                : i.tipo.equals("COM") ? "/VF45MERCML" : i.pais.equals("PE") ? "/VF15ACCPE"
                : i.pais.equals("CO") ? "/VF13ACCCOL" : "/FIX_CL_IPSA_D20";
        Push.publicar(canal, m.toJSONString());
    }
}
