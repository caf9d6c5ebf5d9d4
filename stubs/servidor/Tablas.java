/*
 * Stand-in server: the documents the table screens share, built from the data set.
 * - the colour documents that CaractData reads (fondo, grid, string, string2, varPos, varNeg as "r,g,b",
 *   font, style, size), one per style of stubs/data/colores.csv: colordata.asp?estilo=tabla|ficha;
 * - the generic table document of TablaCRefresh/TablaSRefresh and the screens that read the same shape:
 *   <root><colorData>URL</colorData><valblink val01 val02 val03/><header><celda width align nombre tipo
 *   [link] [color]>field</celda>...</header><col><field>text</field>...</col>...</root>,
 *   numbers written with comma decimals as Utiles.TiposSorter.StrDoub reads them.
 * - the FECU finder's options (buscadores.asp).
 * Other modules build their tables with the public methods (columna, filas, tabla, cuerpo).
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tablas {

    /** One header cell: the row child it names (campo), its title, tipo, width, align and extra attributes. */
    public static class Columna {
        public final String campo, nombre, tipo;
        public final int ancho, alinear;
        final String[] atributos;

        Columna(String campo, String nombre, String tipo, int ancho, int alinear, String[] atributos) {
            this.campo = campo; this.nombre = nombre; this.tipo = tipo;
            this.ancho = ancho; this.alinear = alinear; this.atributos = atributos;
        }
    }

    /** The quote table of the generic route: symbol, time, price, variation (coloured), arrow, volume, amount. */
    public static final Columna[] COTIZACION = {
        columna("nemo", "Nemo", "string", 90, 2),
        columna("hora", "Hora", "hora", 60, 0),
        columna("precio", "Precio", "double", 80, 4),
        columna("var", "Var %", "color", 60, 4),
        columna("flecha", "", "imagen", 20, 0),
        columna("volumen", "Volumen", "double", 100, 4),
        columna("monto", "Monto", "double", 120, 4)};

    static void registrar(ServidorSimulado s) {
        s.ruta("/xml_vjava/colores/colordata.asp", p -> colores(p.param("estilo").isEmpty() ? "tabla" : p.param("estilo")));
        s.ruta("/xml_vjava/tablas/cotizaciones.asp", Tablas::cotizaciones);
        s.ruta("/xml_vjava/buscadores/buscadores.asp", p -> buscadores());
    }

    /** The options of the FECU finder (Buscadores.getValBus "mes", "ano", "fecu"): the months, the last five years. */
    static String buscadores() {
        StringBuilder sb = new StringBuilder("<buscadores>");
        String[] meses = new java.text.DateFormatSymbols(new java.util.Locale("es")).getMonths();
        for (int m = 0; m < 12; m++) sb.append(String.format("<mes ancho=\"130\" valor=\"%02d\">%s</mes>", m + 1, meses[m]));
        int anio = java.time.Year.now().getValue();
        for (int a = anio; a > anio - 5; a--) sb.append("<ano ancho=\"130\" valor=\"").append(a).append("\">").append(a).append("</ano>");
        sb.append("<fecu ancho=\"130\" valor=\"I\">Individual</fecu><fecu ancho=\"130\" valor=\"C\">Consolidado</fecu>");
        return sb.append("</buscadores>").toString();
    }

    /** URL of the colour document of a style ("tabla": the dark screens, "ficha": the sheets). */
    public static String colorData(String estilo) {
        return "http://app.mercados.example/xml_vjava/colores/colordata.asp?estilo=" + estilo;
    }

    public static String colorData() {
        return colorData("tabla");
    }

    /** The colour document of a style; null (not found) for a style the data set lacks. */
    static String colores(String estilo) {
        String[] n = {"fondo", "grid", "string", "string2", "varPos", "varNeg", "font", "style", "size"};
        for (String[] f : Datos.leer("colores.csv")) {
            if (!f[0].equals(estilo)) continue;
            StringBuilder sb = new StringBuilder("<colorData>");
            for (int i = 0; i < n.length; i++) sb.append('<').append(n[i]).append('>').append(f[i + 1]).append("</").append(n[i]).append('>');
            return sb.append("</colorData>").toString();
        }
        return null;
    }

    /**
     * cotizaciones.asp?nemo=A,B (or parametros=user$$session$$nemo) for symbols, or ?tipo=ACC&amp;pais=CL for
     * a list of the data set; estilo picks the colours. Unknown symbols give the table with no rows.
     */
    static String cotizaciones(Peticion p) {
        String nemos = p.param("nemo").isEmpty() ? p.parametro(2) : p.param("nemo");
        List<Datos.Instrumento> l = new ArrayList<>();
        if (!nemos.isEmpty()) {
            for (String n : nemos.split("[,;]")) {
                Datos.Instrumento i = Datos.buscar(n);
                if (i != null) l.add(i);
            }
        } else if (!p.param("tipo").isEmpty()) {
            l = Datos.instrumentos(p.param("tipo"), p.param("pais").isEmpty() ? null : p.param("pais"));
        }
        return tabla(p.param("estilo").isEmpty() ? "tabla" : p.param("estilo"), COTIZACION, filas(l));
    }

    /** A header cell; atributos are name/value pairs added to it, e.g. "link", url or "color", campo. */
    public static Columna columna(String campo, String nombre, String tipo, int ancho, int alinear, String... atributos) {
        return new Columna(campo, nombre, tipo, ancho, alinear, atributos);
    }

    /**
     * The fields of an instrument's quote, by name: nemo, nombre, pais, tipo, moneda, sector, fecha (dd/MM/yyyy),
     * hora (HH:mm:ss, now), precio, anterior, apertura, maximo, minimo, dif (price less previous close),
     * var (percent), flecha (1 rise, 2 fall, 0 flat: the icon of tipo "imagen"), volumen, monto.
     */
    public static Map<String, String> campos(Datos.Instrumento i) {
        Date ahora = new Date();
        Map<String, String> m = new LinkedHashMap<>();
        m.put("nemo", i.nemo); m.put("nombre", i.nombre); m.put("pais", i.pais); m.put("tipo", i.tipo);
        m.put("moneda", i.moneda); m.put("sector", i.sector);
        m.put("fecha", new SimpleDateFormat("dd/MM/yyyy").format(ahora));
        m.put("hora", new SimpleDateFormat("HH:mm:ss").format(ahora));
        m.put("precio", Datos.numero(i.precio)); m.put("anterior", Datos.numero(i.anterior));
        m.put("apertura", Datos.numero(i.apertura)); m.put("maximo", Datos.numero(i.maximo));
        m.put("minimo", Datos.numero(i.minimo)); m.put("dif", Datos.numero(i.precio - i.anterior));
        m.put("var", Datos.numero(i.variacion()));
        m.put("flecha", i.precio > i.anterior ? "1" : i.precio < i.anterior ? "2" : "0");
        m.put("volumen", Datos.numero(i.volumen, 0)); m.put("monto", Datos.numero(i.monto, 0));
        return m;
    }

    /** The rows of a list of instruments (see campos). */
    public static List<Map<String, String>> filas(List<Datos.Instrumento> l) {
        List<Map<String, String>> f = new ArrayList<>();
        for (Datos.Instrumento i : l) f.add(campos(i));
        return f;
    }

    /** The whole table document with the "tabla" colours. */
    public static String tabla(Columna[] cols, List<Map<String, String>> filas) {
        return tabla("tabla", cols, filas);
    }

    public static String tabla(String estilo, Columna[] cols, List<Map<String, String>> filas) {
        return "<root>" + cuerpo(estilo, cols, filas) + "</root>";
    }

    /**
     * The children of a table document, for a module that wraps them in its own root with other elements:
     * colorData, valblink (blink key = first column, hora, precio), header, then one col per row with the
     * row's value of each column in header order (a missing value is written empty).
     */
    public static String cuerpo(String estilo, Columna[] cols, List<Map<String, String>> filas) {
        StringBuilder sb = new StringBuilder("<colorData>").append(texto(colorData(estilo))).append("</colorData>");
        sb.append("<valblink val01=\"").append(cols[0].campo).append("\" val02=\"hora\" val03=\"precio\"/><header>");
        for (Columna c : cols) {
            sb.append("<celda width=\"").append(c.ancho).append("\" align=\"").append(c.alinear)
              .append("\" nombre=\"").append(texto(c.nombre)).append("\" tipo=\"").append(c.tipo).append('"');
            for (int a = 0; a + 1 < c.atributos.length; a += 2)
                sb.append(' ').append(c.atributos[a]).append("=\"").append(texto(c.atributos[a + 1])).append('"');
            sb.append('>').append(c.campo).append("</celda>");
        }
        sb.append("</header>");
        for (Map<String, String> f : filas) {
            sb.append("<col>");
            for (Columna c : cols) {
                String v = f.get(c.campo);
                sb.append('<').append(c.campo).append('>').append(texto(v == null ? "" : v)).append("</").append(c.campo).append('>');
            }
            sb.append("</col>");
        }
        return sb.toString();
    }

    /** Text escaped for an XML element or attribute. */
    public static String texto(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
