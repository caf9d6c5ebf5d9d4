/*
 * Stand-in server: the instrument sheet (DefFichas, classU04) and its tabs, built from the data set for the
 * requested symbol: ?nemo=X for the sheet index, ?parametros=user$$session$$nemo[$$...] for each tab.
 * - fichas.asp?nemo=X: the sheet index, one <tab clase ruta [canalpush]>Title</tab> per tab, by symbol kind;
 * - resumen.asp: the summary of PlantillaResumen / PlantillaResumenMonedas (price block, tables tab1..tab5);
 * - intradia.asp: the day's trades (intradia.csv) for PlantillaIntradia; currencies in the columns of the
 *   dollar channel; a main index (TABLEROS) as the board of its exchange: the index and its country's stocks;
 *   indices_globales.asp and monedas.asp: the boards the channels /VF5INDINT_FIX and /VF3MONINT update
 *   (PlantillaIntradia.GestionPush);
 * - historico.asp (periodos.asp: the months of its search): daily bars (historico.csv and the quoted day);
 * - hechos.asp, hecho.asp: material facts (hechos.csv); fecu.asp (buscador_fecu.asp): statements (fecu.csv);
 * - sector.asp, mercado.asp (mercado_opciones.asp): the image tabs, with blank images written in the temp
 *   folder (PanelImagen reads a file name); descripcion.asp: the description HTML;
 * - derivados.asp, derivados_busqueda.asp: BajarInfo's search, daily bars as text between two dates.
 * An unknown symbol gets the sheet with no tabs and tables with no rows.
 */
package servidor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class Fichas {
    static final String URL = "http://app.mercados.example/xml_vjava/fichas/";
    static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto",
        "Septiembre", "Octubre", "Noviembre", "Diciembre"};

    static final Tablas.Columna[] TRANSACCIONES = {
        Tablas.columna("hora", "Hora", "hora", 70, 0), Tablas.columna("precio", "Precio", "double", 90, 4),
        Tablas.columna("flecha", "", "imagen", 20, 0), Tablas.columna("cantidad", "Cantidad", "double", 90, 4),
        Tablas.columna("monto", "Monto", "double", 120, 4), Tablas.columna("var", "%Var.", "color", 60, 4)};
    /** The columns of the dollar channel (PlantillaIntradia, /dolar/intradia): insertarDatoNuevoDolar's order. */
    static final Tablas.Columna[] DOLAR = {
        Tablas.columna("hora", "Hora", "hora", 70, 0), Tablas.columna("compra", "Compra", "double", 70, 4),
        Tablas.columna("venta", "Venta", "double", 70, 4), Tablas.columna("flecha", "", "imagen", 20, 0),
        Tablas.columna("var", "%Var.", "color", 60, 4), Tablas.columna("dif", "Var.", "color", 60, 4),
        Tablas.columna("minimo", "Mínimo", "double", 70, 4), Tablas.columna("maximo", "Máximo", "double", 70, 4),
        Tablas.columna("promedio", "Promedio", "double", 70, 4)};
    /** The board of GestionPush "INDICES_GLOBALES": time in column 2, price in 3, at least 12 columns. */
    static final Tablas.Columna[] INDICES = {
        Tablas.columna("nemo", "Índice", "string", 80, 2), Tablas.columna("nombre", "Nombre", "string2", 150, 2),
        Tablas.columna("hora", "Hora", "hora", 60, 0), Tablas.columna("precio", "Precio", "double", 80, 4),
        Tablas.columna("anterior", "Anterior", "double", 80, 4), Tablas.columna("var", "%Var.", "color", 55, 4),
        Tablas.columna("var_anno", "%Var. Año", "color", 65, 4), Tablas.columna("apertura", "Apertura", "double", 80, 4),
        Tablas.columna("maximo", "Max.", "double", 80, 4), Tablas.columna("minimo", "Min.", "double", 80, 4),
        Tablas.columna("max_anno", "Max.52s", "double", 80, 4), Tablas.columna("min_anno", "Min.52s", "double", 80, 4)};
    /** The board of GestionPush "MONEDA_INTER": time in column 1, last price in 2. */
    static final Tablas.Columna[] MONEDAS = {
        Tablas.columna("nemo", "Moneda", "string", 80, 2), Tablas.columna("hora", "Hora", "hora", 60, 0),
        Tablas.columna("precio", "Último", "double", 80, 4), Tablas.columna("anterior", "Anterior", "double", 80, 4),
        Tablas.columna("dif", "Var.", "color", 65, 4), Tablas.columna("var", "%Var.", "color", 55, 4),
        Tablas.columna("usd", "Moneda/USD", "double", 85, 4), Tablas.columna("clp", "CLP/Moneda", "double", 85, 4)};
    /**
     * The intraday board of each exchange's main index: the index, the name PlantillaIntradia knows its tab by, the
     * channel that name subscribes to, then the columns its handler writes ("field Title"), after the symbol's.
     */
    static final String[][] TABLEROS = {
        {"IPSA", "/acciones/intradia_ipsa_Prem", "/VF31IPSA", "hora Hora", "flecha ", "precio Precio", "anterior Anterior",
            "var %Var.", "compra Of.Compra", "cantidad Cant.Compra", "venta Of.Venta", "cantidad Cant.Venta", "maximo Max.",
            "minimo Min.", "volumen Nº Acc.", "monto Monto"},
        {"IGPA", "/acciones/intradia_igpa_Prem", "/FIX_IGPA", "hora Hora", "flecha ", "precio Precio", "anterior Anterior",
            "var %Var.", "maximo Max.", "minimo Min.", "volumen Nº Acc.", "monto Monto"},
        {"SPBLPGPT", "/vfperu/intradia_igbvl", "/VF60GNRALPE", "hora Hora", "precio Precio", "anterior Anterior", "var %Var.",
            "compra Compra", "venta Venta", "maximo Máximo", "minimo Mínimo", "volumen Monto"},
        {"COLCAP", "/vfcolombia/indice_colcap", "/VF53COLCAPCO", "hora Hora", "precio Ultima", "anterior Ayer",
            "var Variación %", "maximo Máximo", "minimo Mínimo"}};
    static final Tablas.Columna[] HISTORICO = {
        Tablas.columna("fecha", "Fecha", "date", 80, 0), Tablas.columna("apertura", "Apertura", "double", 80, 4),
        Tablas.columna("maximo", "Máximo", "double", 80, 4), Tablas.columna("minimo", "Mínimo", "double", 80, 4),
        Tablas.columna("precio", "Cierre", "double", 80, 4), Tablas.columna("var", "%Var.", "color", 60, 4),
        Tablas.columna("volumen", "Volumen", "double", 100, 4)};

    static void registrar(ServidorSimulado s) {
        s.ruta("/fichas/fichas.asp", p -> indice(instrumento(p.param("nemo"))));
        s.ruta("/fichas/resumen.asp", p -> resumen(instrumento(p.parametro(2))));
        s.ruta("/fichas/intradia.asp", p -> intradia(instrumento(p.parametro(2))));
        s.ruta("/fichas/indices_globales.asp", p -> tablero("Índices bursátiles", INDICES, Datos.instrumentos("IND", null)));
        s.ruta("/fichas/monedas.asp", p -> tablero("Monedas", MONEDAS, Datos.instrumentos("MON", null)));
        s.ruta("/fichas/historico.asp", Fichas::historico);
        s.ruta("/fichas/periodos.asp", p -> periodos());
        s.ruta("/fichas/hechos.asp", p -> hechos(instrumento(p.parametro(2))));
        s.ruta("/fichas/hecho.asp", Fichas::hecho);
        s.ruta("/fichas/fecu.asp", Fichas::fecu);
        s.ruta("/fichas/buscador_fecu.asp", p -> buscadorFecu());
        s.ruta("/fichas/sector.asp", p -> sector(instrumento(p.param("nemo"))));
        s.ruta("/fichas/mercado.asp", p -> mercado(p.param("parametro")));
        s.ruta("/fichas/mercado_opciones.asp", p -> mercadoOpciones());
        s.ruta("/fichas/descripcion.asp", p -> descripcion(instrumento(p.parametro(2))));
        s.ruta("/fichas/derivados.asp", p -> derivados());
        s.ruta("/fichas/derivados_busqueda.asp", Fichas::derivadosBusqueda);
    }

    /** The symbol as the program sends it: '&' written '@', and the "CL;" prefix of the symbol finder. */
    static Datos.Instrumento instrumento(String nemo) {
        return Datos.buscar(nemo.replace('@', '&').replaceFirst("^[A-Z]{2};", ""));
    }

    /** The sheet index: the tabs of the symbol's kind. */
    static String indice(Datos.Instrumento i) {
        if (i == null) return "<fichas/>";
        String n = i.nemo.replace("&", "%26");
        boolean acc = i.tipo.equals("ACC"), chile = i.pais.equals("CL");
        StringBuilder sb = new StringBuilder("<fichas>");
        tab(sb, acc ? "classU08" : "classU080", URL + "resumen.asp", null, "Resumen");
        String[] t = tableroDelIndice(i);
        if (!i.tipo.equals("TAS"))
            tab(sb, "classU05", URL + "intradia.asp", i.nemo.equals("USDCLP") ? "/dolar/intradia" : t != null ? t[1] : null, "Intradía");
        if (i.tipo.equals("IND")) tab(sb, "classU05", URL + "indices_globales.asp", "/acciones/indices_globales", "Índices");
        if (i.tipo.equals("MON")) tab(sb, "classU05", URL + "monedas.asp", "/dolar/intradia_monedas", "Monedas");
        tab(sb, "classU07", "http://app.mercados.example/xml_vjava/graficos/grafico.cfg?nemo=" + n, null, "Gráfico");
        tab(sb, "classU06", URL + "historico.asp", null, "Histórico");
        if (acc && chile) tab(sb, "classU09", URL + "hechos.asp", null, "Hechos esenciales");
        if (acc && chile) tab(sb, "classU10", URL + "fecu.asp", null, "FECU");
        if (acc) tab(sb, "classU11", URL + "sector.asp?nemo=" + n, null, "Sector");
        if (acc) tab(sb, "classU12", URL + "mercado.asp", null, "Mercado");
        if (acc) tab(sb, "classJ05", "http://app.mercados.example/xml_vjava/noticias/noticias_nemo.asp", null, "Noticias");
        tab(sb, "classU15", URL + "descripcion.asp", null, "Descripción");
        return sb.append("</fichas>").toString();
    }

    private static void tab(StringBuilder sb, String clase, String ruta, String canal, String titulo) {
        sb.append("<tab clase=\"").append(clase).append("\" ruta=\"").append(Tablas.texto(ruta)).append('"');
        if (canal != null) sb.append(" canalpush=\"").append(canal).append('"');
        sb.append('>').append(titulo).append("</tab>");
    }

    /** The titles PlantillaIntradia reads: company, exchange, symbol. */
    static String titulos(String titulo, String bolsa, String nemo) {
        return "<titulos><tit>" + Tablas.texto(titulo) + "</tit><tit>" + bolsa + "</tit><tit>" + Tablas.texto(nemo) + "</tit></titulos>";
    }

    static String bolsa(Datos.Instrumento i) {
        switch (i.pais) {
            case "CL": return "Bolsa de Santiago";
            case "PE": return "Bolsa de Valores de Lima";
            case "CO": return "Bolsa de Valores de Colombia";
            default: return "Mercados internacionales";
        }
    }

    /** The board of a main index (a row of TABLEROS), or null. */
    static String[] tableroDelIndice(Datos.Instrumento i) {
        for (String[] t : TABLEROS) if (i != null && t[0].equals(i.nemo)) return t;
        return null;
    }

    /** The day's trades, newest first; for a currency in the dollar channel's columns; for a main index its board. */
    static String intradia(Datos.Instrumento i) {
        List<Map<String, String>> filas = new ArrayList<>();
        String[] t = tableroDelIndice(i);
        if (t != null) {
            List<Datos.Instrumento> l = Datos.instrumentos("ACC", i.pais);
            l.add(0, i);
            Tablas.Columna[] cols = new Tablas.Columna[t.length - 2];
            cols[0] = Tablas.columna("nemo", "Nemo", "string", 80, 2);
            for (int k = 3; k < t.length; k++) {
                String[] c = t[k].split(" ", 2);
                cols[k - 2] = Tablas.columna(c[0], c[1], c[0].equals("hora") ? "hora" : c[0].equals("flecha") ? "imagen"
                        : c[0].equals("var") ? "color" : "double", c[0].equals("flecha") ? 20 : 70, c[0].matches("hora|flecha") ? 0 : 4);
            }
            for (Datos.Instrumento x : l) {
                Map<String, String> m = Tablas.campos(x);
                m.put("hora", m.get("hora").substring(0, 5)); // as its channel writes it
                m.put("compra", m.get("precio")); m.put("venta", m.get("precio")); m.put("cantidad", Datos.numero(cantidad(x), 0));
                filas.add(m);
            }
            return "<intradia>" + titulos(i.nombre + " (" + i.nemo + ")", bolsa(i), i.nemo) + Tablas.cuerpo("tabla", cols, filas) + "</intradia>";
        }
        boolean moneda = i != null && i.tipo.equals("MON");
        if (i != null) {
            double anterior = i.anterior, min = Double.MAX_VALUE, max = 0, suma = 0, previo = i.anterior;
            int k = 0;
            for (String[] f : Datos.operaciones()) {
                if (!f[0].equals(i.nemo)) continue;
                double precio = Double.parseDouble(f[2]), cantidad = Double.parseDouble(f[3]);
                min = Math.min(min, precio); max = Math.max(max, precio); suma += precio; k++;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("hora", f[1].substring(0, 2) + ":" + f[1].substring(2, 4) + ":" + f[1].substring(4, 6));
                m.put("precio", Datos.numero(precio)); m.put("compra", Datos.numero(precio)); m.put("venta", Datos.numero(precio));
                m.put("flecha", precio > previo ? "1" : precio < previo ? "2" : "0");
                m.put("cantidad", Datos.numero(cantidad, 0)); m.put("monto", Datos.numero(precio * cantidad, 0));
                m.put("var", Datos.numero((precio - anterior) * 100 / anterior)); m.put("dif", Datos.numero(precio - anterior));
                m.put("minimo", Datos.numero(min)); m.put("maximo", Datos.numero(max)); m.put("promedio", Datos.numero(suma / k));
                filas.add(0, m);
                previo = precio;
            }
        }
        String titulo = i == null ? "" : i.nombre + " (" + i.nemo + ")";
        return "<intradia>" + titulos(titulo, i == null ? "" : bolsa(i), i == null ? "" : i.nemo)
             + Tablas.cuerpo("tabla", moneda ? DOLAR : TRANSACCIONES, filas) + "</intradia>";
    }

    /** A board of instruments with the quote of the day and the range of their history. */
    static String tablero(String titulo, Tablas.Columna[] cols, List<Datos.Instrumento> l) {
        Datos.Instrumento dolar = Datos.buscar("USDCLP");
        List<Map<String, String>> filas = new ArrayList<>();
        for (Datos.Instrumento i : l) {
            Map<String, String> m = Tablas.campos(i);
            List<double[]> serie = serie(i);
            double max = 0, min = Double.MAX_VALUE;
            for (double[] b : serie) { max = Math.max(max, b[2]); min = Math.min(min, b[3]); }
            m.put("var_anno", Datos.numero((i.precio / serie.get(0)[4] - 1) * 100));
            m.put("max_anno", Datos.numero(max)); m.put("min_anno", Datos.numero(min));
            m.put("usd", Datos.numero(Monedas.usd(i), 4)); m.put("clp", Datos.numero(Monedas.usd(i) * dolar.precio, 4));
            filas.add(m);
        }
        return "<tablero>" + titulos(titulo, "", "") + Tablas.cuerpo("tabla", cols, filas) + "</tablero>";
    }

    /** Daily bars {yyyyMMdd, open, high, low, close, volume}: historico.csv, then the quoted day. */
    static List<double[]> serie(Datos.Instrumento i) {
        List<double[]> l = new ArrayList<>();
        for (String[] f : Datos.leer("historico.csv"))
            if (f[0].equals(i.nemo)) {
                double[] b = new double[6];
                for (int k = 0; k < 6; k++) b[k] = Double.parseDouble(f[k + 1]);
                l.add(b);
            }
        l.add(new double[]{Double.parseDouble(Graficos.hoy()), i.apertura, i.maximo, i.minimo, i.precio, i.volumen});
        return l;
    }

    static String fecha(double yyyyMMdd) {
        String d = String.valueOf((long) yyyyMMdd);
        return d.substring(6) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4);
    }

    /** historico.asp?parametros=u$$s$$nemo$$[desde$$hasta]: the bars between two yyyyMMdd dates, newest first. */
    static String historico(Peticion p) {
        Datos.Instrumento i = instrumento(p.parametro(2));
        String desde = p.parametro(3).isEmpty() ? "0" : p.parametro(3), hasta = p.parametro(4).isEmpty() ? "99999999" : p.parametro(4);
        List<Map<String, String>> filas = new ArrayList<>();
        if (i != null) {
            double anterior = 0;
            for (double[] b : serie(i)) {
                if (b[0] >= Double.parseDouble(desde) && b[0] <= Double.parseDouble(hasta)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("fecha", fecha(b[0])); m.put("apertura", Datos.numero(b[1])); m.put("maximo", Datos.numero(b[2]));
                    m.put("minimo", Datos.numero(b[3])); m.put("precio", Datos.numero(b[4]));
                    m.put("var", anterior == 0 ? "0,00" : Datos.numero((b[4] - anterior) * 100 / anterior));
                    m.put("volumen", Datos.numero(b[5], 0));
                    filas.add(0, m);
                }
                anterior = b[4];
            }
        }
        return "<historico><buscador p1=\"desde\" p2=\"hasta\" p3=\"\" p4=\"\" texto=\"Desde / hasta: \">" + URL + "periodos.asp</buscador>"
             + "<linktexto>Precios de cierre diarios en la moneda de cotizacion. Volumen en unidades transadas.</linktexto>"
             + "<titulos><tit>Histórico " + (i == null ? "" : Tablas.texto(i.nombre + " (" + i.nemo + ")")) + "</tit></titulos>"
             + Tablas.cuerpo("ficha", HISTORICO, filas) + "</historico>";
    }

    /** The months of the history search: the twelve up to the quoted day, newest first. */
    static String periodos() {
        StringBuilder sb = new StringBuilder("<periodos>");
        LocalDate d = LocalDate.parse(Graficos.hoy(), DateTimeFormatter.BASIC_ISO_DATE).withDayOfMonth(1);
        for (String campo : new String[]{"desde", "hasta"})
            for (int k = 0; k < 12; k++) {
                LocalDate m = d.minusMonths(k), dia = campo.equals("desde") ? m : m.plusMonths(1).minusDays(1);
                sb.append('<').append(campo).append(" ancho=\"120\" valor=\"").append(dia.format(DateTimeFormatter.BASIC_ISO_DATE))
                  .append("\">").append(MESES[m.getMonthValue() - 1]).append(' ').append(m.getYear()).append("</").append(campo).append('>');
            }
        return sb.append("</periodos>").toString();
    }

    /** The summary: price block, buy/sell, review and the tables tab1..tab5 (label, value). */
    static String resumen(Datos.Instrumento i) {
        if (i == null) return "<resumen/>";
        Map<String, String> c = Tablas.campos(i);
        boolean acc = i.tipo.equals("ACC");
        List<double[]> serie = serie(i);
        String ultimo = Datos.numero(cantidad(i), 0);
        String signo = i.precio > i.anterior ? "+" : "";
        StringBuilder sb = new StringBuilder("<resumen><titulo><tit>").append(Tablas.texto(i.nombre + " (" + i.nemo + ")")).append("</tit></titulo>");
        sb.append("<datos><arriba><hora>").append(c.get("hora")).append("</hora><precio>").append(c.get("precio"))
          .append("</precio><img>").append(c.get("flecha")).append("</img><var1>").append(signo).append(c.get("dif"))
          .append("</var1><var2>(").append(signo).append(c.get("var")).append("%)</var2></arriba><abajo>")
          .append(acc ? "<dat1 nombre=\"Monto : $\">" + c.get("monto") + "</dat1><dat2 nombre=\"Nº de Acciones :\">" + c.get("volumen") + "</dat2>"
                      : "<dat1 nombre=\"Apertura :\">" + c.get("apertura") + "</dat1><dat2 nombre=\"Anterior :\">" + c.get("anterior") + "</dat2>")
          .append("</abajo><tab><dat1 valor=\"").append(ultimo).append("\">").append(c.get("precio")).append("</dat1><dat2 valor=\"")
          .append(ultimo).append("\">").append(c.get("precio")).append("</dat2></tab></datos>");
        sb.append("<resena><txt>").append(Tablas.texto(html(i))).append("</txt></resena>");
        double max = 0, min = Double.MAX_VALUE, suma = 0;
        for (double[] b : serie) { max = Math.max(max, b[2]); min = Math.min(min, b[3]); suma += b[4]; }
        tabla(sb, "tab1", "Datos del día", "Máximo", c.get("maximo"), "Mínimo", c.get("minimo"),
              "Monto acumulado", c.get("monto"), "Acciones negociadas", c.get("volumen"));
        tabla(sb, "tab2", "Precios", "Apertura", c.get("apertura"), "Anterior", c.get("anterior"),
              "Moneda", i.moneda, "Bolsa", bolsa(i));
        tabla(sb, "tab3", "Rango de " + serie.size() + " ruedas", "Máximo", Datos.numero(max), "Mínimo", Datos.numero(min),
              "Promedio", Datos.numero(suma / serie.size()));
        tabla(sb, "tab4", "Rentabilidad", "Día", c.get("var"), "5 ruedas", rentabilidad(serie, 5),
              "20 ruedas", rentabilidad(serie, 20), "60 ruedas", rentabilidad(serie, 60));
        List<String> ultimas = new ArrayList<>();
        for (int k = serie.size() - 1; k >= Math.max(0, serie.size() - 5); k--) {
            ultimas.add(fecha(serie.get(k)[0]));
            ultimas.add(Datos.numero(serie.get(k)[4]));
        }
        tabla(sb, "tab5", "Últimos cierres", ultimas.toArray(new String[0]));
        return sb.append("</resumen>").toString();
    }

    /** The quantity of the symbol's last trade of the day (intradia.csv), 0 without one. */
    static double cantidad(Datos.Instrumento i) {
        double q = 0;
        for (String[] f : Datos.leer("intradia.csv")) if (f[0].equals(i.nemo)) q = Double.parseDouble(f[3]);
        return q;
    }

    /** The change in percent over the last n bars, "--" when the series is shorter. */
    static String rentabilidad(List<double[]> serie, int n) {
        if (serie.size() <= n) return "--";
        double base = serie.get(serie.size() - 1 - n)[4], v = (serie.get(serie.size() - 1)[4] / base - 1) * 100;
        return (v > 0 ? "+" : "") + Datos.numero(v);
    }

    /** A two-column table of DtosT1..T5: the group title, then label/value pairs. */
    static void tabla(StringBuilder sb, String nombre, String grupo, String... pares) {
        sb.append('<').append(nombre).append("><encabezado><celda width=\"280\" align=\"2\" nombre=\"").append(Tablas.texto(grupo))
          .append("\"/><celda width=\"140\" align=\"2\" nombre=\"\"/><celda width=\"140\" align=\"4\" nombre=\"\"/></encabezado>");
        for (int k = 0; k + 1 < pares.length; k += 2)
            sb.append("<col><a>").append(Tablas.texto(pares[k])).append("</a><b>").append(Tablas.texto(pares[k + 1])).append("</b></col>");
        sb.append("</").append(nombre).append('>');
    }

    /** The description of an instrument from its data. */
    static String html(Datos.Instrumento i) {
        Map<String, String> c = Tablas.campos(i);
        return "<b>" + i.nombre + "</b><br>Nemotécnico: " + i.nemo + "<br>Mercado: " + bolsa(i) + "<br>Sector: " + i.sector
             + "<br>Moneda: " + i.moneda + "<p>Al " + fecha(Double.parseDouble(Graficos.hoy())) + " cotiza a " + c.get("precio")
             + ",<br>" + c.get("var") + "% respecto del cierre anterior (" + c.get("anterior") + "),<br>con un rango diario entre "
             + c.get("minimo") + " y " + c.get("maximo") + ".</p>";
    }

    static String descripcion(Datos.Instrumento i) {
        if (i == null) return "<descripcion><titulo/><contenido/><largo>0</largo></descripcion>";
        return "<descripcion><titulo>" + Tablas.texto(i.nombre) + "</titulo><contenido>" + Tablas.texto(html(i))
             + "</contenido><largo>200</largo></descripcion>";
    }

    /** The material facts of the symbol, newest first; the third column is the link a click opens. */
    static String hechos(Datos.Instrumento i) {
        List<Map<String, String>> filas = new ArrayList<>();
        int n = 0;
        for (String[] f : Datos.leer("hechos.csv")) {
            if (i == null || !f[0].equals(i.nemo)) continue;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("fecha", fecha(Double.parseDouble(f[1]))); m.put("materia", f[2]);
            m.put("link", URL + "hecho.asp?nemo=" + i.nemo.replace("&", "%26") + "&n=" + n++);
            filas.add(m);
        }
        Tablas.Columna[] cols = {Tablas.columna("fecha", "Fecha", "string", 80, 0),
            Tablas.columna("materia", "Materia", "string", 520, 2), Tablas.columna("link", "", "string", 0, 2)};
        return "<hechos>" + Tablas.cuerpo("ficha", cols, filas) + "</hechos>";
    }

    /** hecho.asp?nemo=X&amp;n=K: the K-th fact of the symbol as a page. */
    static Object hecho(Peticion p) {
        int n = 0;
        for (String[] f : Datos.leer("hechos.csv"))
            if (f[0].equals(p.param("nemo")) && String.valueOf(n++).equals(p.param("n"))) {
                p.tipo = "text/html; charset=UTF-8";
                return "<html><body><h3>" + Tablas.texto(f[2]) + "</h3><p>" + fecha(Double.parseDouble(f[1])) + " - "
                     + Tablas.texto(f[0]) + "</p><p>" + Tablas.texto(f[3]) + "</p></body></html>";
            }
        return null;
    }

    /**
     * fecu.asp?parametros=u$$s$$nemo$$section$$type$$MM$$yyyy (section A/P/R, type C/I); empty fields give the
     * latest period, consolidated, assets.
     */
    static String fecu(Peticion p) {
        Datos.Instrumento i = instrumento(p.parametro(2));
        String nemo = i == null ? "" : i.nemo, seccion = p.parametro(3).isEmpty() ? "A" : p.parametro(3);
        String tipo = p.parametro(4).isEmpty() ? "C" : p.parametro(4), periodo = p.parametro(6) + p.parametro(5);
        if (periodo.isEmpty())
            for (String[] f : Datos.leer("fecu.csv")) if (f[0].equals(nemo) && f[1].compareTo(periodo) > 0) periodo = f[1];
        if (periodo.length() != 6) periodo = Graficos.hoy().substring(0, 6);
        String[] secciones = {"Activos", "Pasivos", "Resultados"}, tipos = {"Consolidado", "Individual"};
        String nomSeccion = secciones["APR".indexOf(seccion) < 0 ? 0 : "APR".indexOf(seccion)], nomTipo = tipos[tipo.equals("I") ? 1 : 0];
        LocalDate cierre = LocalDate.parse(periodo + "01", DateTimeFormatter.BASIC_ISO_DATE).plusMonths(1).minusDays(1);
        String al = cierre.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        StringBuilder sb = new StringBuilder("<fecu><buscador p1=\"").append(cierre.getMonthValue()).append("\" p2=\"")
            .append(cierre.getYear()).append("\" p3=\"").append(nomTipo).append("\" p4=\"").append(nomSeccion).append("\">")
            .append(URL).append("buscador_fecu.asp</buscador><titulo><tit>Estados financieros (FECU) ")
            .append(Tablas.texto(i == null ? "" : i.nombre)).append("</tit></titulo><datos><dat nom=\"Razón social\">")
            .append(Tablas.texto(i == null ? "" : i.nombre)).append("</dat><dat nom=\"Nemotécnico\">").append(Tablas.texto(nemo))
            .append("</dat><dat nom=\"Período\">").append(al).append("</dat><dat nom=\"Tipo\">").append(nomTipo)
            .append("</dat></datos><encabezado><celda width=\"600\" align=\"2\" nombre=\"").append(nomSeccion).append(" al ").append(al)
            .append(" (millones de pesos)\"/><celda width=\"70\" align=\"0\" nombre=\"Código\"/><celda width=\"330\" align=\"2\" nombre=\"Cuenta\"/>")
            .append("<celda width=\"130\" align=\"4\" nombre=\"Monto\"/></encabezado>");
        for (String[] f : Datos.leer("fecu.csv"))
            if (f[0].equals(nemo) && f[1].equals(periodo) && f[2].equals(tipo) && f[3].equals(seccion))
                sb.append("<col><codigo>").append(f[4]).append("</codigo><cuenta>").append(Tablas.texto(f[5]))
                  .append("</cuenta><monto>").append(Datos.numero(Double.parseDouble(f[6]), 0)).append("</monto></col>");
        return sb.append("</fecu>").toString();
    }

    /** The FECU finder's options: months (as PlantillaFecu names them), five years, type, section. */
    static String buscadorFecu() {
        StringBuilder sb = new StringBuilder("<buscador>");
        for (int m = 0; m < 12; m++) sb.append("<mes ancho=\"80\" valor=\"").append(m + 1).append("\">").append(MESES[m]).append("</mes>");
        int anio = Integer.parseInt(Graficos.hoy().substring(0, 4));
        for (int a = anio; a > anio - 5; a--) sb.append("<ano ancho=\"60\" valor=\"").append(a).append("\">").append(a).append("</ano>");
        sb.append("<fecu ancho=\"100\" valor=\"C\">Consolidado</fecu><fecu ancho=\"100\" valor=\"I\">Individual</fecu>");
        for (String s : new String[]{"Activos", "Pasivos", "Resultados"}) sb.append("<buton ancho=\"0\" valor=\"").append(s.charAt(0)).append("\">").append(s).append("</buton>");
        return sb.append("</buscador>").toString();
    }

    /** Sector tab (PlantillaTabImg): the stocks of the symbol's sector, between a header and a footer image. */
    static String sector(Datos.Instrumento i) throws IOException {
        List<Datos.Instrumento> l = new ArrayList<>();
        if (i != null) for (Datos.Instrumento o : Datos.instrumentos(i.tipo, null)) if (o.sector.equals(i.sector)) l.add(o);
        return "<sector>" + imagenes() + Tablas.cuerpo("ficha", cotizacion(), Tablas.filas(l)) + "</sector>";
    }

    /** Market tab (PlantillaTabImgBus): ?parametro=COUNTRY@SECTOR picks the stocks; none: Chile, every sector. */
    static String mercado(String parametro) throws IOException {
        String[] sel = (parametro.isEmpty() ? "CL@Todos" : parametro).split("@");
        List<Datos.Instrumento> l = new ArrayList<>();
        for (Datos.Instrumento o : Datos.instrumentos("ACC", sel[0]))
            if (sel.length < 2 || sel[1].equals("Todos") || o.sector.equals(sel[1])) l.add(o);
        return "<mercado><buscador p1=\"pais\" p2=\"sector\" p3=\"\" p4=\"\">" + URL + "mercado_opciones.asp</buscador>"
             + imagenes() + Tablas.cuerpo("ficha", cotizacion(), Tablas.filas(l)) + "</mercado>";
    }

    static String mercadoOpciones() {
        Set<String> sectores = new LinkedHashSet<>();
        sectores.add("Todos");
        for (Datos.Instrumento o : Datos.instrumentos("ACC", null)) sectores.add(o.sector);
        StringBuilder sb = new StringBuilder("<opciones>");
        for (String pais : new String[]{"CL", "PE", "CO"}) sb.append("<pais ancho=\"60\" valor=\"").append(pais).append("\">").append(pais).append("</pais>");
        for (String s : sectores) sb.append("<sector ancho=\"110\" valor=\"").append(s).append("\">").append(s).append("</sector>");
        return sb.append("</opciones>").toString();
    }

    /** The quote columns, the symbol opening its sheet. */
    static Tablas.Columna[] cotizacion() {
        Tablas.Columna[] c = Tablas.COTIZACION.clone();
        c[0] = Tablas.columna("nemo", "Nemo", "string", 90, 2, "link", URL + "fichas.asp");
        return c;
    }

    /** The header and footer images, blank files generated once in the temp folder. */
    static String imagenes() throws IOException {
        return "<headerimg>" + Tablas.texto(imagen("cabecera", 620, 60)) + "</headerimg><abajoimg>"
             + Tablas.texto(imagen("pie", 620, 30)) + "</abajoimg>";
    }

    static String imagen(String nombre, int ancho, int alto) throws IOException {
        File f = new File(System.getProperty("java.io.tmpdir"), "servidor-fichas-" + nombre + ".png");
        if (!f.exists()) {
            BufferedImage img = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, ancho, alto);
            g.dispose();
            ImageIO.write(img, "png", f);
        }
        return f.getAbsolutePath();
    }

    /** BajarInfo's configuration: the search URL, the field separators, the symbols with history. */
    static String derivados() {
        Set<String> nemos = new LinkedHashSet<>();
        for (String[] f : Datos.leer("historico.csv")) nemos.add(f[0]);
        StringBuilder sb = new StringBuilder("<bajarinfo><ruta>").append(URL).append("derivados_busqueda.asp</ruta>");
        for (String s : new String[]{";", ",", "TAB"}) sb.append("<simbolo>").append(s).append("</simbolo>");
        for (String n : nemos) sb.append("<datos>").append(Tablas.texto(n)).append("</datos>");
        return sb.append("</bajarinfo>").toString();
    }

    /** parametros=u$$s$$separator$$symbol$$dd/MM/yyyy$$dd/MM/yyyy: the bars of those days as text lines. */
    static String derivadosBusqueda(Peticion p) {
        Datos.Instrumento i = instrumento(p.parametro(3));
        String sep = p.parametro(2).equals("TAB") ? "\t" : p.parametro(2);
        StringBuilder sb = new StringBuilder();
        if (i != null) {
            String desde = aaaammdd(p.parametro(4)), hasta = aaaammdd(p.parametro(5));
            for (double[] b : serie(i)) {
                String d = String.valueOf((long) b[0]);
                if (d.compareTo(desde) < 0 || d.compareTo(hasta) > 0) continue;
                if (sb.length() == 0) sb.append(String.join(sep, "Nemo", "Fecha", "Apertura", "Maximo", "Minimo", "Cierre", "Volumen")).append('\n');
                sb.append(String.join(sep, i.nemo, fecha(b[0]), num(b[1]), num(b[2]), num(b[3]), num(b[4]), num(b[5]))).append('\n');
            }
        }
        return "<r><texto>" + Tablas.texto(sb.toString()) + "</texto></r>";
    }

    static String aaaammdd(String ddMMyyyy) {
        String[] d = ddMMyyyy.split("/");
        return d.length == 3 ? d[2] + d[1] + d[0] : "";
    }

    private static String num(double v) {
        return java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }
}
