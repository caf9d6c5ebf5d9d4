/*
 * Stand-in server: the alert service (xml_vjava/alertas/ on any host). It keeps each user's alert
 * settings, "NEMO:sobre:bajo:noticias" entries joined by ';' (prices as the program writes them,
 * noticias 1 or 0), and whether they are active (estado 1), and raises an alert when the data set's
 * quote of a symbol crosses one of its prices or a news item of a symbol followed with news arrives.
 *  guardarAlerta2.asp   POST parametros=USER$$PAIS, estado, alertas: stores them, answers OK
 *  leerAlerta2.asp?parametros=USER$$PAIS       <alerta><alertas/><estado/><noticia>{titulo,tipoNot,idNotic}</noticia>
 *  ult_noticia2.asp?parametros=USER$$PAIS      the country's latest news item and the symbols with alert (acciones)
 *  leerAlerta2.asp / ult_noticia2.asp ?parametros=USER$$PAIS$$ID   the story ID (as noticias/contenido.asp)
 *  noticias_alerta2.asp?parametros=U$$S$$ALERTAS$$DIAS$$CATEGORIA$$PAGINA   the news of the followed symbols
 *  nemos{MilaCL,MilaPE,MilaCO,CL,PE,CO}.xml     the symbols one can follow: root children named by ticker
 * News come from the news routes of this server (noticias/noticias_nemo.asp, noticias.asp, contenido.asp).
 */
package servidor;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

class Alertas {

    private static final String NOTICIAS = "http://app.mercados.example/xml_vjava/noticias/";
    private static final String CABECERA = "<?xml version=\"1.0\" encoding=\"windows-1252\"?>";

    /** One followed symbol: its prices, whether its news count, and what was seen at the last look. */
    static class Alerta {
        String nemo, sobre, bajo, noticias;
        boolean sobreVisto, bajoVisto;
        int ultimaNoticia;
    }

    static class Usuario {
        String estado = "0", alertas = "";
        List<Alerta> lista = new ArrayList<>();
        String titulo = "", tipo = "", id = "";
    }

    private static final Map<String, Usuario> usuarios = new ConcurrentHashMap<>();

    static void registrar(ServidorSimulado s) {
        usuarios.clear();
        s.ruta("/alertas/guardarAlerta2.asp", p -> {
            guardar(p.parametro(0), p.param("estado"), p.param("alertas"));
            p.tipo = "text/plain; charset=UTF-8";
            return "OK";
        });
        s.ruta("/alertas/leerAlerta2.asp", p -> {
            if (!p.parametro(2).isEmpty()) return historia(p.parametro(2));
            Usuario u = usuario(p.parametro(0));
            revisar(u);
            return "<alerta><alertas>" + Tablas.texto(u.alertas) + "</alertas><estado>" + u.estado + "</estado><noticia><titulo>"
                    + Tablas.texto(u.titulo) + "</titulo><tipoNot>" + u.tipo + "</tipoNot><idNotic>" + u.id + "</idNotic></noticia></alerta>";
        });
        s.ruta("/alertas/ult_noticia2.asp", p -> {
            if (!p.parametro(2).isEmpty()) return historia(p.parametro(2));
            p.tipo = "text/xml; charset=windows-1252";
            return CABECERA + "<ultima>" + ultimaNoticia(p.parametro(1)) + acciones(usuario(p.parametro(0))) + "</ultima>";
        });
        s.ruta("/alertas/noticias_alerta2.asp", Alertas::noticiasAlertas);
        for (String n : new String[]{"MilaCL", "MilaPE", "MilaCO", "CL", "PE", "CO"})
            s.ruta("/alertas/nemos" + n + ".xml", p -> {
                StringBuilder x = new StringBuilder("<nemos>");
                for (Datos.Instrumento i : Datos.instrumentos())
                    if (n.startsWith("Mila") ? !i.pais.equals("GL") : i.pais.equals(n))
                        x.append('<').append(i.nemo).append("/>");
                return x.append("</nemos>").toString();
            });
    }

    static Usuario usuario(String nombre) {
        return usuarios.computeIfAbsent(nombre, k -> new Usuario());
    }

    /** New settings: what each symbol shows now is what later looks compare against. */
    static void guardar(String nombre, String estado, String texto) {
        Usuario u = new Usuario();
        u.estado = estado.equals("1") ? "1" : "0";
        u.alertas = texto;
        for (String e : texto.split(";")) {
            String[] c = (e + ":::").split(":", -1);
            if (c[0].trim().isEmpty()) continue;
            Alerta a = new Alerta();
            a.nemo = c[0].trim();
            a.sobre = c[1];
            a.bajo = c[2];
            a.noticias = c[3];
            mirar(a, null);
            u.lista.add(a);
        }
        usuarios.put(nombre, u);
    }

    /** Looks at every followed symbol, when the alerts are active. */
    static synchronized void revisar(Usuario u) {
        if (u.estado.equals("1"))
            for (Alerta a : u.lista) mirar(a, u);
    }

    /**
     * What a symbol shows now: a quote that reaches one of its prices after being on the other side,
     * or a news item newer than the last seen, becomes the user's current alert (u null: only note it).
     */
    static void mirar(Alerta a, Usuario u) {
        Datos.Instrumento i = Datos.buscar(a.nemo);
        if (i != null) {
            boolean sobre = precio(a.sobre) != null && i.precio >= precio(a.sobre);
            boolean bajo = precio(a.bajo) != null && i.precio <= precio(a.bajo);
            if (u != null && (sobre && !a.sobreVisto || bajo && !a.bajoVisto)) {
                u.titulo = "Alerta " + a.nemo + " Precio:" + Datos.numero(i.precio)
                        + LocalTime.now().format(DateTimeFormatter.ofPattern(" HH:mm:ss"));
                u.tipo = "nemo";
                u.id = "";
            }
            a.sobreVisto = sobre;
            a.bajoVisto = bajo;
        }
        if (a.noticias.equals("1")) {
            Element ultima = null;
            for (Element n : noticiasDe(a.nemo))
                if (ultima == null || id(n) > id(ultima)) ultima = n;
            if (ultima != null && id(ultima) > a.ultimaNoticia) {
                if (u != null) {
                    u.titulo = "Alerta " + a.nemo + " " + ultima.getChildText("titulo");
                    u.tipo = "noticia";
                    u.id = ultima.getChildText("id");
                }
                a.ultimaNoticia = id(ultima);
            }
        }
    }

    /** A price as the program writes it ("41.500", "48,5"), or null when there is none. */
    static Double precio(String s) {
        try {
            return s.trim().isEmpty() ? null : Double.valueOf(s.trim().replace(".", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The latest news item of the user's country: title, text and id. */
    private static String ultimaNoticia(String pais) {
        Element l = leer(NOTICIAS + "noticias.asp?pais=" + pais.replaceFirst("^M", ""));
        Element n = l == null ? null : l.getChild("noticia");
        Element h = n == null ? null : leer(NOTICIAS + "contenido.asp?parametros=$$$$" + n.getChildText("id"));
        return "<noticia><titulo>" + (n == null ? "" : Tablas.texto(n.getChildText("titulo"))) + "</titulo><texto>"
                + (h == null ? "" : Tablas.texto(h.getChildText("texto"))) + "</texto><idNotic>" + (n == null ? "" : n.getChildText("id"))
                + "</idNotic></noticia>";
    }

    /** The followed symbols: quote, variation (plain numbers) and the user's price. */
    private static String acciones(Usuario u) {
        DecimalFormat f = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        StringBuilder x = new StringBuilder();
        for (Alerta a : u.lista) {
            Datos.Instrumento i = Datos.buscar(a.nemo);
            if (i == null) continue;
            Double guardado = precio(a.sobre) != null ? precio(a.sobre) : precio(a.bajo);
            x.append("<acciones><nemotecnico>").append(i.nemo).append("</nemotecnico><precio>").append(f.format(i.precio))
                    .append("</precio><variacion>").append(f.format(i.variacion())).append("</variacion><guardado>")
                    .append(guardado == null ? "" : f.format(guardado)).append("</guardado></acciones>");
        }
        return x.toString();
    }

    /** The news of the symbols followed with news in the alert text, newest first, five a page. */
    private static Object noticiasAlertas(Peticion p) {
        Map<Integer, Element> todas = new TreeMap<>((x, y) -> y - x);
        LocalDate desde = LocalDate.now().minusDays(Math.max(1, entero(p.parametro(3))));
        for (String e : p.parametro(2).replace('@', '&').split(";")) {
            String[] c = (e + ":::").split(":", -1);
            if (c[3].equals("1"))
                for (Element n : noticiasDe(c[0]))
                    if (!LocalDate.parse(n.getChildText("fecha")).isBefore(desde)) todas.put(id(n), n);
        }
        List<Element> l = new ArrayList<>(todas.values());
        int pagina = Math.max(1, entero(p.parametro(5)));
        StringBuilder x = new StringBuilder("<busqueda><datos><paginas>" + (l.size() + 4) / 5 + "</paginas><string>"
                + (l.isEmpty() ? "No se encontraron noticias" : l.size() + " noticias de sus alertas") + "</string></datos>");
        XMLOutputter out = new XMLOutputter();
        for (Element n : l.subList(Math.min(l.size(), (pagina - 1) * 5), Math.min(l.size(), pagina * 5)))
            x.append(out.outputString(n));
        return x.append("</busqueda>").toString();
    }


    private static int entero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String historia(String id) {
        Element h = leer(NOTICIAS + "contenido.asp?parametros=$$$$" + id);
        return h == null ? "<noticia/>" : new XMLOutputter().outputString(h);
    }

    @SuppressWarnings("unchecked")
    private static List<Element> noticiasDe(String nemo) {
        Element r = leer(NOTICIAS + "noticias_nemo.asp?parametros=$$$$" + nemo.trim());
        return r == null ? new ArrayList<>() : new ArrayList<>(r.getChildren("noticia"));
    }

    private static int id(Element noticia) {
        return Integer.parseInt(noticia.getChildText("id").trim());
    }

    /** A document of this same server (through itself as proxy), or null. */
    private static Element leer(String url) {
        try {
            Proxy yo = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    ServidorSimulado.actual().puerto()));
            try (InputStream in = new URL(url).openConnection(yo).getInputStream()) {
                return new SAXBuilder().build(in).getRootElement();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
