/*
 * Stand-in server: the news service and the news portal pages (www.portal-noticias.example and the other
 * hosts the news screens name). The news items come from stubs/data/noticias.csv, plus those added by
 * publicar(), which also sends them on the push channel of their country.
 *  noticias/noticias.asp?pais=CL                          the panel's list for a country
 *  noticias/contenido.asp?parametros=U$$S$$ID              one story
 *  noticias/busqueda.asp?parametros=U$$S$$TEXTO$$PERIODO[$$CATEGORIA]$$PAGINA   paged search (an empty period: any time)
 *  noticias/noticias_nemo.asp?parametros=U$$S$$NEMO        the news of one symbol (a sheet's tab)
 *  noticias/publicar_noticia?fuente=&titulo=&texto=&categoria=&destacar=&pais=&nemos=
 *  noticias_fx/*.asp: the HTML pages of the embedded browser, the saved searches of each user
 *  (save_busqueda, borrar_busqueda) and the daily count of shared stories (hub_redes_sociales).
 */
package servidor;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Noticias {

    static class Noticia {
        int id;
        LocalDateTime fecha;
        String fuente, titulo, texto, categoria, destacar, pais, nemos;
    }

    static class Busqueda {
        int id;
        String tipo, nombre, periodo, texto, medios;
    }

    static final int POR_PAGINA = 5;
    static final String[][] PERIODOS = {{"1", "Hoy"}, {"7", "Semana"}, {"30", "Mes"}, {"365", "Año"}};
    private static final List<Noticia> noticias = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Busqueda>> busquedas = new ConcurrentHashMap<>();
    private static final Map<String, JSONArray> compartidas = new ConcurrentHashMap<>();
    private static final AtomicInteger idBusqueda = new AtomicInteger();

    static void registrar(ServidorSimulado s) {
        noticias.clear();
        busquedas.clear();
        compartidas.clear();
        LocalDateTime inicio = LocalDateTime.now().withNano(0);
        for (String[] f : Datos.leer("noticias.csv")) {
            Noticia n = new Noticia();
            n.id = Integer.parseInt(f[0]);
            n.fecha = inicio.minusMinutes(Long.parseLong(f[1]));
            n.fuente = f[2]; n.titulo = f[3]; n.texto = f[4]; n.categoria = f[5];
            n.destacar = f[6]; n.pais = f[7]; n.nemos = f[8];
            noticias.add(n);
        }
        noticias.sort((a, b) -> b.fecha.compareTo(a.fecha));
        s.ruta("/noticias/noticias.asp", Noticias::lista);
        s.ruta("/noticias/contenido.asp", p -> contenido(p.parametro(2)));
        s.ruta("/noticias/busqueda.asp", Noticias::busqueda);
        s.ruta("/noticias/noticias_nemo.asp", p -> {
            StringBuilder r = new StringBuilder("<noticias>");
            for (Noticia n : noticias)
                if (Arrays.asList(n.nemos.split(",")).contains(p.parametro(2).trim().toUpperCase()))
                    r.append("<noticia>").append(datos(n, true)).append("</noticia>");
            return r.append("</noticias>").toString();
        });
        s.ruta("/noticias/publicar_noticia", p -> String.valueOf(publicar(p.param("fuente"), p.param("titulo"),
                p.param("texto"), p.param("categoria"), p.param("destacar").equals("D"), p.param("pais"), p.param("nemos"))));
        s.ruta("/noticias_fx/contenido_noticia.asp", p -> pagina(p, historia(noticia(p.param("id_noticia")), p)));
        s.ruta("/mercury_proxy/vf_parser", p -> {
            Matcher m = Pattern.compile("id_noticia=(\\d+)").matcher(p.param("url"));
            Noticia n = m.find() ? noticia(m.group(1)) : null;
            return pagina(p, n != null ? historia(n, p) : "<h3>" + esc(p.param("titulo")) + "</h3><p>"
                    + esc(p.param("hora") + " " + p.param("medio")) + "</p><p>Sin contenido.</p>");
        });
        for (String tipo : new String[]{"rss", "twitter"}) {
            String t = tipo.toUpperCase();
            s.ruta("/noticias_fx/lista_" + tipo + ".asp", p -> listaPortal(p, t));
            s.ruta("/noticias_fx/buscar_" + tipo + ".asp", p -> buscarPortal(p, t));
            s.ruta("/noticias_fx/filtros_" + tipo + ".asp", p -> filtros(p, t));
            s.ruta("/noticias_fx/configuracion_" + tipo + ".asp", p -> {
                StringBuilder r = new StringBuilder("<h3>Medios</h3>");
                for (String m : medios()) r.append("<label><input type='checkbox' checked>").append(m).append("</label><br>");
                return pagina(p, r + boton("Cerrar", "javaConnector.CloseWindowJAVA('configuracion_" + (t.equals("RSS") ? "rss" : "tw") + "')"));
            });
        }
        s.ruta("/noticias_fx/lista_busqueda_guardada.asp", Noticias::listaBusquedas);
        s.ruta("/noticias_fx/blanco.asp", p -> pagina(p, ""));
        s.ruta("/noticias_fx/noticia_compartir_email.asp", p -> {
            Noticia n = noticia(p.param("id_noticia"));
            return pagina(p, "<h3>" + (n == null ? "" : esc(n.titulo)) + "</h3>Correo: <input id='correo'> "
                    + boton("Enviar", "javaConnector.CloseWindowJAVA('noticia_compartir_email')"));
        });
        s.ruta("/noticias_fx/save_busqueda.asp", Noticias::guardarBusqueda);
        s.ruta("/noticias_fx/borrar_busqueda.asp", p -> {
            p.tipo = "text/plain; charset=windows-1252";
            List<Busqueda> l = busquedas.get(p.param("id_usuario"));
            return l != null && l.removeIf(b -> String.valueOf(b.id).equals(p.param("id_busqueda"))) ? "OK" : "ERROR";
        });
        s.ruta("/noticias_fx/hub_redes_sociales.asp", Noticias::compartir);
    }

    /** Adds a news item published now and sends it on its country's push channel; returns its id. */
    @SuppressWarnings("unchecked")
    public static int publicar(String fuente, String titulo, String texto, String categoria, boolean destacar,
                               String pais, String nemos) {
        Noticia n = new Noticia();
        n.id = noticias.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        n.fecha = LocalDateTime.now().withNano(0);
        n.fuente = fuente; n.titulo = titulo; n.texto = texto; n.categoria = categoria;
        n.destacar = destacar ? "D" : "N"; n.pais = pais; n.nemos = nemos == null ? "" : nemos;
        noticias.add(0, n);
        JSONObject m = new JSONObject();
        m.put("id", n.id);
        m.put("fecha_publicacion", n.fecha.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        m.put("sigla", fuente);
        m.put("destacado", destacar ? "2" : "1");
        m.put("titulo", titulo);
        m.put("estado", "1");
        Push.publicar(pais.equals("CL") ? "/VF7NOTPREMPOSTGRE" : "/VF8NOTPREMCO", m.toJSONString());
        return n.id;
    }

    /** The document of one story as DespliegaNoticias reads it (<noticia/> for an unknown id). */
    public static String contenido(String id) {
        Noticia n = noticia(id);
        return n == null ? "<noticia/>" : "<noticia>" + datos(n, true) + "</noticia>";
    }

    private static Object lista(Peticion p) {
        StringBuilder r = new StringBuilder("<noticias><contenido>http://" + p.host
                + "/xml_vjava/noticias/contenido.asp</contenido>");
        for (Noticia n : noticias)
            if (n.pais.equals(p.param("pais")))
                r.append("<noticia><id>").append(n.id).append("</id><hora_mod>").append(hora(n, "HH:mm:ss"))
                        .append("</hora_mod><hora>").append(hora(n, "HH:mm")).append("</hora><fecha>")
                        .append(hora(n, "yyyy-MM-dd")).append("</fecha><fuente>(").append(n.fuente)
                        .append(")</fuente><titulo>").append(esc(n.titulo)).append("</titulo><destacar>")
                        .append(n.destacar).append("</destacar><categoria>")
                        .append(n.categoria.matches("\\d+") ? n.categoria : "0").append("</categoria></noticia>");
        return r.append("</noticias>").toString();
    }

    private static Object busqueda(Peticion p) {
        String[] a = p.parametros(); // the search bar's period holds periodo$$categoria; the tree's is empty
        List<Noticia> l = buscar(p.parametro(2).replace("@", "&"), p.parametro(3), a.length > 5 ? a[4] : "", "");
        int pagina = Math.max(1, entero(a[a.length - 1]));
        StringBuilder r = new StringBuilder("<busqueda><datos><paginas>" + (l.size() + POR_PAGINA - 1) / POR_PAGINA
                + "</paginas><string>" + (l.isEmpty() ? "No se encontraron noticias" : l.size() + " noticias encontradas")
                + "</string></datos>");
        for (Noticia n : l.subList(Math.min(l.size(), (pagina - 1) * POR_PAGINA), Math.min(l.size(), pagina * POR_PAGINA)))
            r.append("<noticia>").append(datos(n, false)).append("</noticia>");
        return r.append("</busqueda>").toString();
    }

    /**
     * The items whose title or text holds every word (case and accents aside), published in the last
     * `periodo` days (8 or none: any time; 8 is the panel's category search), of the category (0 or empty: any) and
     * of the sources listed (empty: any).
     */
    static List<Noticia> buscar(String texto, String periodo, String categoria, String fuentes) {
        List<Noticia> l = new ArrayList<>();
        int dias = periodo.equals("8") ? 0 : entero(periodo);
        for (Noticia n : noticias) {
            String contenido = normal(n.titulo + " " + n.texto);
            boolean ok = dias == 0 || n.fecha.isAfter(LocalDateTime.now().minusDays(dias));
            for (String palabra : normal(texto).split("(\\s|\\$\\$)+"))
                ok &= contenido.contains(palabra);
            ok &= categoria.isEmpty() || categoria.equals("0") || categoria.equals(n.categoria);
            ok &= fuentes.isEmpty() || Arrays.asList(fuentes.split(",")).contains(n.fuente);
            if (ok) l.add(n);
        }
        return l;
    }

    private static Object listaPortal(Peticion p, String tipo) {
        String pais = "";
        for (String[] u : Datos.leer("usuarios.csv"))
            if (u[3].equals(p.param("id_usuario"))) pais = u[2].substring(1);
        StringBuilder r = new StringBuilder("<input id='t'> " + boton("Buscar", abrir("''", "BUSCAR_" + tipo, "document.getElementById('t').value"))
                + boton("Avanzada", abrir("''", "BTN_AVANZADA_" + tipo, "document.getElementById('t').value"))
                + boton("Limpiar", abrir("''", "BTN_LIMPIAR_" + tipo, "''"))
                + boton("Mis búsquedas", abrir("''", "CARGAR_BUSQUEDA_" + tipo, "''"))
                + boton("Configurar", abrir("''", "CONFIG_" + tipo, "''")));
        List<Noticia> l = new ArrayList<>();
        for (Noticia n : noticias) if (n.pais.equals(pais)) l.add(n);
        return pagina(p, r + tabla(l, p, tipo));
    }

    private static Object buscarPortal(Peticion p, String tipo) {
        String texto = p.param("texto").replace("$$", " ");
        String mensaje = p.param("emisores") + "##" + p.param("tiempo") + "##" + texto;
        return pagina(p, "<b>Búsqueda: " + esc(texto) + "</b> "
                + boton("Guardar búsqueda", abrir(js(p.param("id_busqueda")), "GUARDAR_BUSQUEDA_" + tipo, js(mensaje)))
                + tabla(buscar(texto, p.param("tiempo"), "", p.param("emisores")), p, tipo));
    }

    private static Object filtros(Peticion p, String tipo) {
        Busqueda b = new Busqueda();
        b.texto = p.param("palabra1");
        b.periodo = "";
        b.medios = "";
        for (List<Busqueda> l : busquedas.values())
            for (Busqueda x : l) if (String.valueOf(x.id).equals(p.param("id_busqueda"))) b = x;
        StringBuilder r = new StringBuilder("Texto: <input id='t' value='" + esc(b.texto) + "'> Periodo: <select id='p'>");
        for (String[] o : PERIODOS)
            r.append("<option value='").append(o[0]).append(o[0].equals(b.periodo) ? "' selected>" : "'>").append(o[1]).append("</option>");
        r.append("</select><br>");
        for (String m : medios())
            r.append("<label><input type='checkbox' name='m' value='").append(m)
                    .append(Arrays.asList(b.medios.split(",")).contains(m) ? "' checked>" : "'>").append(m).append("</label> ");
        String mensaje = "m()";
        return pagina(p, "<script>function m(){var s=[];var c=document.getElementsByName('m');"
                + "for(var i=0;i<c.length;i++)if(c[i].checked)s.push(c[i].value);"
                + "return s.join(',')+'##'+document.getElementById('p').value+'##'+document.getElementById('t').value;}</script>"
                + r + "<br>" + boton("Buscar", abrir(js(p.param("id_busqueda")), "BUSCAR_AV_" + tipo, mensaje))
                + boton("Guardar", abrir(js(p.param("id_busqueda")), "GUARDAR_BUSQUEDA_" + tipo, mensaje)));
    }

    private static Object listaBusquedas(Peticion p) {
        String tipo = p.param("tipo").equals("7") ? "TWITTER" : "RSS";
        StringBuilder r = new StringBuilder("<h3>Búsquedas guardadas</h3><table>");
        for (Busqueda b : busquedas.getOrDefault(p.param("id_usuario"), List.of()))
            if (b.tipo.equals(p.param("tipo")))
                r.append("<tr><td><a href='#' onclick=\"").append(esc(abrir(js("" + b.id), "BUSCAR_AV_" + tipo,
                        js(b.medios + "##" + b.periodo + "##" + b.texto)))).append(";return false\">").append(esc(b.nombre))
                        .append("</a></td><td>").append(boton("Modificar", abrir(js("" + b.id), "BTN_AVANZADA_" + tipo, "''")))
                        .append(boton("Eliminar", abrir(js("" + b.id), "ELIMINAR_BUSQUEDA", "''"))).append("</td></tr>");
        return pagina(p, r + "</table>");
    }

    private static Object guardarBusqueda(Peticion p) {
        p.tipo = "text/plain; charset=windows-1252";
        if (p.param("id_usuario").isEmpty()) return "ERROR";
        List<Busqueda> l = busquedas.computeIfAbsent(p.param("id_usuario"), k -> new CopyOnWriteArrayList<>());
        Busqueda b = null;
        for (Busqueda x : l) if (String.valueOf(x.id).equals(p.param("id_busqueda"))) b = x;
        if (b == null) {
            if (!p.param("id_busqueda").isEmpty() || p.param("nombre").isEmpty()) return "ERROR";
            b = new Busqueda();
            b.id = idBusqueda.incrementAndGet();
            b.nombre = p.param("nombre");
            b.tipo = p.param("tipo_medio");
            l.add(b);
        }
        b.periodo = p.param("periodo");
        b.texto = p.param("texto");
        b.medios = p.param("lista_medios");
        return "OK";
    }

    /** Records a share of the user's; more than 5 a day are refused. Answers the day's shares. */
    @SuppressWarnings("unchecked")
    private static Object compartir(Peticion p) {
        p.tipo = "text/plain; charset=windows-1252";
        JSONArray hoy = compartidas.computeIfAbsent(p.param("id_usuario") + "/" + LocalDate.now(), k -> new JSONArray());
        synchronized (hoy) {
            if (hoy.size() >= 5) return "EXCESO_LIMITE_DIARIO";
            JSONObject c = new JSONObject();
            c.put("id_noticia", p.param("id_noticia"));
            c.put("tipo_rrss", p.param("tipo_rrss"));
            hoy.add(c);
            return hoy.toJSONString();
        }
    }

    private static String tabla(List<Noticia> l, Peticion p, String tipo) {
        StringBuilder r = new StringBuilder("<table>");
        for (Noticia n : l) {
            String url = "http://" + p.host + "/xml_vjava/noticias_fx/contenido_noticia.asp?id_noticia=" + n.id;
            String mensaje = hora(n, "HH:mm") + "|||" + n.pais + "|||" + n.fuente + "|||" + n.titulo + "|||" + url;
            r.append("<tr><td>").append(hora(n, "dd-MM HH:mm")).append("</td><td>").append(tipo.equals("TWITTER") ? "@" : "")
                    .append(n.fuente).append("</td><td><a href='#' onclick=\"")
                    .append(esc(abrir(js("" + n.id), "NOTICIAS_" + tipo, js(mensaje)))).append(";return false\">")
                    .append(esc(n.titulo)).append("</a></td></tr>");
        }
        return r.append("</table>").toString();
    }

    private static String historia(Noticia n, Peticion p) {
        if (n == null) return "<p>Seleccione una noticia.</p>";
        String url = "http://" + p.host + p.path + "?id_noticia=" + n.id;
        return "<h3>" + esc(n.titulo) + "</h3><p><i>" + hora(n, "yyyy-MM-dd HH:mm") + " - " + n.fuente + "</i></p><p>"
                + esc(n.texto) + "</p>" + boton("Compartir", abrir(js("" + n.id), "SHARE_RRSS", js(url)))
                + boton("Enviar por correo", abrir(js("" + n.id), "SHARE_EMAIL", "''"));
    }

    private static String pagina(Peticion p, String cuerpo) {
        p.tipo = "text/html; charset=UTF-8";
        return "<html><head><meta charset='UTF-8'><script>function getJsConnector(){return {};}</script></head>"
                + "<body style='font-family:Arial;font-size:12px'>" + cuerpo + "</body></html>";
    }

    private static String boton(String texto, String llamada) {
        return "<button onclick=\"" + esc(llamada) + "\">" + texto + "</button> ";
    }

    /** The page's call to JavaConnector.OpenNoticia(id, tipo, mensaje), arguments as JS expressions. */
    private static String abrir(String id, String tipo, String mensaje) {
        return "javaConnector.OpenNoticia(" + id + ",'" + tipo + "'," + mensaje + ")";
    }

    private static String js(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static String datos(Noticia n, boolean fecha) {
        return "<id>" + n.id + "</id><hora>" + hora(n, fecha ? "HH:mm" : "dd-MM HH:mm") + "</hora>"
                + (fecha ? "<fecha>" + hora(n, "yyyy-MM-dd") + "</fecha>" : "") + "<fuente>" + n.fuente
                + "</fuente><titulo>" + esc(n.titulo) + "</titulo><texto>" + esc(n.texto) + "</texto>";
    }

    private static Noticia noticia(String id) {
        for (Noticia n : noticias) if (String.valueOf(n.id).equals(id.trim())) return n;
        return null;
    }

    private static TreeSet<String> medios() {
        TreeSet<String> m = new TreeSet<>();
        for (Noticia n : noticias) m.add(n.fuente);
        return m;
    }

    private static String hora(Noticia n, String formato) {
        return n.fecha.format(DateTimeFormatter.ofPattern(formato));
    }

    private static int entero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String normal(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
