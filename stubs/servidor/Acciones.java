/*
 * Stand-in server: the stock screens' documents, built from the market data set (Datos; the market
 * bar's spreads and averages from the S lines of monedas.csv, as the dollar covers): the covers of Chile,
 * Peru and Colombia, the global indices (a row opens the index's sheet: defIglobales.asp), the symbol
 * lists by sector, the market bar and the MILA index strip. /acciones/cotizar?nemo=X&precio=Y moves a quote
 * (Datos.cotizar; an unknown symbol gets an empty answer); publicar sends a moved stock, index or market bar
 * currency on the channels of these screens and of the sheets (summary, index boards).
 */
package servidor;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import servidor.Datos.Instrumento;

class Acciones {
    /** Row children of the covers' table 6 and of the global indices' tables. */
    private static final String[] C6 = {"simb", "sector", "hora", "ult", "ant", "var", "aper", "max", "min", "numa"};
    private static final String[] CIG = {"simb", "imagen", "hora", "ult", "ant", "var", "aper", "max", "min", "numa"};
    /** Region of the global indices' tables, and flag, by the index's currency. */
    private static final String[][] REGIONES = {{"América del Norte", "USD"}, {"Latinoamérica", "CLP PEN COP BRL ARS MXN"},
            {"Europa", "EUR GBP"}, {"Asia", "JPY CNY"}};
    private static final Map<String, String> BANDERAS = Map.of("USD", "usa.gif", "CLP", "chile.gif", "PEN", "peru.gif",
            "COP", "colombia.gif", "BRL", "brazil.gif", "ARS", "argentina.gif", "MXN", "mexico.gif", "EUR", "euro.gif",
            "GBP", "uk.gif", "JPY", "japon.gif");
    /** The push channel of each country's cover. */
    private static final Map<String, String> PORTADAS = Map.of("CL", "/FIX_ACC_PORTADA", "PE", "/VF57ACCPTDAPE", "CO", "/VF49RVPTDACO");
    /** Time of each instrument's last quote (yyyy-MM-dd HH:mm:ss): the server's start, or its last cotizar. */
    private static final Map<String, String> fechas = new ConcurrentHashMap<>();
    private static final String INICIO = ahora();
    /** Buy/sell spread and day's average of the market bar's currencies. */
    private static Map<String, double[]> puntas;

    static void registrar(ServidorSimulado s) {
        s.ruta("/acciones/portada_acciones.asp", p -> portada(p, "CL", "Bolsa de Santiago"));
        s.ruta("/acciones/portada_rv.asp", p -> portada(p, "PE", "Bolsa de Valores de Lima"));
        s.ruta("/acciones/portada_rvc.asp", p -> portada(p, "CO", "Bolsa de Valores de Colombia"));
        s.ruta("/acciones/indices_globales.asp", Acciones::indicesGlobales);
        s.ruta("/acciones/defIglobales.asp", p -> Fichas.indice(Fichas.instrumento(p.param("nemo"))));
        s.ruta("/acciones/accion.asp", p -> lista(p, "CL"));
        s.ruta("/acciones/accion_peru.asp", p -> lista(p, "PE"));
        s.ruta("/acciones/accion_colombia.asp", p -> lista(p, "CO"));
        s.ruta("/mercado/mercadopta.asp", Acciones::mercadoPunta);
        s.ruta("/indices/indices.asp", Acciones::indices);
        s.ruta("/acciones/cotizar", p -> p.param("precio").isEmpty() || !Datos.cotizar(p.param("nemo"), Double.parseDouble(p.param("precio"))) ? "" : "OK");
    }

    /** A country's cover: its exchange's indices, the day's summary, most traded, rises, falls and every stock. */
    private static String portada(Peticion p, String pais, String bolsa) {
        List<Instrumento> acc = Datos.instrumentos("ACC", pais);
        String ficha = ficha(p);
        StringBuilder x = new StringBuilder("<portada><tabla1><titulo>").append(bolsa).append("</titulo>");
        for (Instrumento i : Datos.instrumentos("IND", pais))
            x.append(col("dat1", i.nemo, "dat2", num(i.precio), "dat3", num(i.variacion()), "dat4", ficha));
        long[] r = resumen(pais);
        x.append("</tabla1><tabla2><titulo>Resumen Bursátil del Día</titulo>")
                .append(col("dat1", "Alzas", "dat2", Datos.numero(r[0], 0))).append(col("dat1", "Bajas", "dat2", Datos.numero(r[1], 0)))
                .append(col("dat1", "Sin variación", "dat2", Datos.numero(r[2], 0)))
                .append(col("dat1", "Monto total ($)", "dat2", Datos.numero(r[3], 0)))
                .append("</tabla2><tabla3><titulo>Mayores Montos ($)</titulo>");
        acc.sort(Comparator.comparingDouble((Instrumento i) -> i.monto).reversed());
        for (Instrumento i : acc.subList(0, Math.min(10, acc.size())))
            x.append(col("dat1", i.nemo, "dat2", Datos.numero(i.monto, 0), "link", ficha));
        x.append("</tabla3><tabla4><titulo>Mayores Alzas</titulo>");
        for (Instrumento i : ranking(pais, 1)) x.append(col("dat1", i.nemo, "dat2", num(i.precio), "dat3", num(i.variacion())));
        x.append("</tabla4><tabla5><titulo>Mayores Bajas</titulo>");
        for (Instrumento i : ranking(pais, -1)) x.append(col("dat1", i.nemo, "dat2", num(i.precio), "dat3", num(i.variacion())));
        x.append("</tabla5><tabla6><titulo>Acciones</titulo>").append(fila(C6, "Nemo", "Sector", "Hora", "Último",
                "Anterior", "% Var.", "Apertura", "Máximo", "Mínimo", "Nº Acc."));
        for (Instrumento i : Datos.instrumentos("ACC", pais))
            x.append(fila(C6, i.nemo, i.sector, hora(i).substring(0, 5), num(i.precio), num(i.anterior), num(i.variacion()),
                    num(i.apertura), num(i.maximo), num(i.minimo), Datos.numero(i.volumen, 0)));
        return x.append("</tabla6></portada>").toString();
    }

    /** Stocks of a country that rose (signo 1) or fell (-1), the largest change first, at most 10. */
    private static List<Instrumento> ranking(String pais, int signo) {
        List<Instrumento> l = new ArrayList<>();
        for (Instrumento i : Datos.instrumentos("ACC", pais))
            if (Math.signum(i.variacion()) == signo) l.add(i);
        l.sort(Comparator.comparingDouble(i -> -signo * i.variacion()));
        return l.subList(0, Math.min(10, l.size()));
    }

    /** Rises, falls, unchanged and total amount of a country's stocks. */
    private static long[] resumen(String pais) {
        long[] r = new long[4];
        for (Instrumento i : Datos.instrumentos("ACC", pais)) {
            r[i.variacion() > 0 ? 0 : i.variacion() < 0 ? 1 : 2]++;
            r[3] += (long) i.monto;
        }
        return r;
    }

    /** Indices of the world in four tables by region, found by the index's currency. */
    private static String indicesGlobales(Peticion p) {
        StringBuilder x = new StringBuilder("<indices>");
        for (int t = 0; t < REGIONES.length; t++) {
            x.append("<tabla").append(t + 6).append("><titulo>").append(REGIONES[t][0]).append("</titulo>")
                    .append(fila(CIG, "Índice", "", "Hora", "Último", "Anterior", "% Var.", "Apertura", "Máximo", "Mínimo", "Nº Acc."));
            for (Instrumento i : Datos.instrumentos("IND", null))
                if ((" " + REGIONES[t][1] + " ").contains(" " + i.moneda + " "))
                    x.append(fila(CIG, i.nemo, BANDERAS.containsKey(i.moneda) ? "img/banderas/" + BANDERAS.get(i.moneda) : "",
                            hora(i).substring(0, 5), num(i.precio), num(i.anterior), num(i.variacion()), num(i.apertura),
                            num(i.maximo), num(i.minimo), Datos.numero(i.volumen, 0)));
            x.append("</tabla").append(t + 6).append(">");
        }
        return x.append("</indices>").toString();
    }

    /** A country's stocks grouped by sector: each group's element is named after the sector. */
    private static String lista(Peticion p, String pais) {
        Map<String, StringBuilder> sectores = new LinkedHashMap<>();
        for (Instrumento i : Datos.instrumentos("ACC", pais))
            sectores.computeIfAbsent(i.sector.replaceAll("\\W", "_"), k -> new StringBuilder())
                    .append("<nem ruta=\"").append(Tablas.texto(ficha(p) + "?nemo=" + i.nemo)).append("\" det=\"").append(Tablas.texto(i.nombre))
                    .append("\">").append(Tablas.texto(i.nemo)).append("</nem>");
        StringBuilder x = new StringBuilder("<acciones>");
        sectores.forEach((s, n) -> x.append('<').append(s).append('>').append(n).append("</").append(s).append('>'));
        return x.append("</acciones>").toString();
    }

    /** The market bar: the currencies of the user's country with time, trend, price, change, bid and ask (average and amount in Colombia). */
    private static String mercadoPunta(Peticion p) {
        String pais = Sesion.pais(p.parametro(0)).replaceFirst("^M", "");
        boolean co = pais.equals("CO");
        int d = pais.equals("PE") ? 3 : 2;
        Tablas.Columna[] cols = {Tablas.columna("nemo", "Moneda", "string", 70, 2, "link", ficha(p)),
                Tablas.columna("hora", "Hora", "string", 56, 0), Tablas.columna("flecha", "", "imagen", 16, 0),
                Tablas.columna("precio", "Ultimo", "string", 62, 4), Tablas.columna("dif", "Var.", "color", 52, 4),
                Tablas.columna("var", "% Var.", "color", 52, 4),
                Tablas.columna("compra", co ? "Promedio" : "Compra", "string", 62, 4),
                Tablas.columna("venta", co ? "Monto" : "Venta", "string", 62, 4),
                Tablas.columna("maximo", "Máximo", "string", 62, 4), Tablas.columna("minimo", "Mínimo", "string", 62, 4)};
        List<Map<String, String>> filas = new ArrayList<>();
        for (Instrumento i : Datos.instrumentos("MON", pais)) {
            double[] pu = puntas().get(i.nemo);
            if (pu == null) continue;
            Map<String, String> f = campos(i);
            double[] v = {i.precio, i.precio - i.anterior, co ? pu[1] : i.precio - pu[0] / 2, co ? i.monto : i.precio + pu[0] / 2,
                    i.maximo, i.minimo};
            String[] k = {"precio", "dif", "compra", "venta", "maximo", "minimo"};
            for (int n = 0; n < k.length; n++) f.put(k[n], Datos.numero(v[n], d));
            filas.add(f);
        }
        return "<mercado>" + Tablas.cuerpo("tabla", cols, filas) + "</mercado>";
    }

    /** The MILA strip: the main index of Chile, Peru and Colombia. */
    private static String indices(Peticion p) {
        Tablas.Columna[] cols = {Tablas.columna("nemo", "Índice", "string", 58, 0), Tablas.columna("hora", "Hora", "string", 58, 0),
                Tablas.columna("precio", "Último", "string", 58, 0), Tablas.columna("var", "% Var.", "color", 58, 0)};
        List<Map<String, String>> filas = new ArrayList<>();
        for (Instrumento i : mila()) {
            Map<String, String> f = campos(i);
            f.put("hora", f.get("hora").substring(0, 5));
            filas.add(f);
        }
        return "<indices>" + Tablas.cuerpo("tabla", cols, filas) + "</indices>";
    }

    private static List<Instrumento> mila() {
        List<Instrumento> l = new ArrayList<>();
        for (String pais : new String[]{"CL", "PE", "CO"}) l.add(Datos.instrumentos("IND", pais).get(0));
        return l;
    }

    /**
     * Publishes a moved quote on the channels of the screens that show it: a stock or an index in one message with
     * the fields of all of them (its cover's table 6 or 1, the sheet's summary, the boards of its exchange's main
     * indices, the MILA strip, the global indices), a currency of the market bar in the bar's shape.
     */
    @SuppressWarnings("unchecked")
    static void publicar(Instrumento i, double antes) {
        String fecha = ahora();
        fechas.put(i.nemo, fecha);
        JSONObject m = json("nemotecnico", i.nemo, "fecha", fecha, "anterior", i.anterior, "variacion_porcentaje",
                redondo(i.variacion()), "apertura", i.apertura, "maximo", i.maximo, "minimo", i.minimo);
        boolean acc = i.tipo.equals("ACC");
        if (acc || i.tipo.equals("IND")) {
            double q = Fichas.cantidad(i);
            m.putAll(json("tabla", acc ? "6" : "1", "estado_mercado", "A", "tendencia", i.precio > antes ? "+" : i.precio < antes ? "-" : "0",
                    "precio", i.precio, "ultimo", i.precio, "variacion", redondo(i.precio - i.anterior), "precio_compra", i.precio,
                    "precio_venta", i.precio, "cantidad_compra", q, "cantidad_venta", q, "numero_acciones", i.volumen, "n_accion", i.volumen,
                    "acciones_negociadas", i.volumen, "monto", i.monto, "monto_acumulado", i.monto));
            List<String> canales = new ArrayList<>(List.of(acc ? "/FIX_CL" : "/VF5INDINT_FIX"));
            if (PORTADAS.containsKey(i.pais)) canales.add(PORTADAS.get(i.pais));
            if (mila().contains(i)) canales.add("/FIX_IND_MILA");
            for (String[] t : Fichas.TABLEROS)
                if (t[0].equals(i.nemo) || acc && Datos.buscar(t[0]).pais.equals(i.pais)) canales.add(t[2]);
            for (String c : canales) Push.publicar(c, m.toJSONString());
        }
        if (acc && i.pais.equals("CL")) {
            long[] r = resumen("CL");
            String[] contadores = {"CONTADOR_ALZAS", "CONTADOR_BAJAS", "CONTADOR_SIN_VARIACION"};
            for (int k = 0; k < 3; k++)
                Push.publicar("/FIX_ACC_PORTADA", json("tabla", "2", "nemotecnico", contadores[k], "precio", r[k]).toJSONString());
            for (int t = 4; t <= 5; t++) {
                JSONArray a = new JSONArray();
                for (Instrumento j : ranking("CL", t == 4 ? 1 : -1))
                    a.add(json("tabla", "" + t, "posicion", a.size() + 1, "nemotecnico", j.nemo, "precio", j.precio,
                            "variacion_porcentaje", redondo(j.variacion())));
                if (!a.isEmpty()) Push.publicar("/FIX_ACC_PORTADA", a.toJSONString());
            }
        } else if (puntas().containsKey(i.nemo) && Datos.buscar(i.nemo) == i) { // the bar's currencies are the data set's
            double[] pu = puntas().get(i.nemo);
            boolean co = i.pais.equals("CO"); // Colombia's bar shows the average and the amount where the others show bid and ask
            m.putAll(json("tendencia", i.precio > antes ? 1 : i.precio < antes ? 2 : 0, "valor", i.precio, "variacion",
                    redondo(i.precio - i.anterior), "compra", co ? pu[1] : i.precio - pu[0] / 2, "venta", co ? i.monto : i.precio + pu[0] / 2));
            Push.publicar(i.pais.equals("CL") ? "/VF1MDOPTA" : i.pais.equals("PE") ? "/VF20MDOPTAPE" : "/VF21MDOPTACO", m.toJSONString());
        }
    }

    private static synchronized Map<String, double[]> puntas() {
        if (puntas == null) {
            puntas = new HashMap<>();
            for (String[] f : Datos.leer("monedas.csv"))
                if (f[0].equals("S")) puntas.put(f[1], new double[]{Double.parseDouble(f[2]), Double.parseDouble(f[3])});
        }
        return puntas;
    }

    /** The sheet (DefFichas) document of a symbol, on the host that was asked. */
    private static String ficha(Peticion p) {
        return "http://" + p.host + "/xml_vjava/fichas/fichas.asp";
    }

    /** The quote fields of the shared table document, with the time of the instrument's last quote. */
    private static Map<String, String> campos(Instrumento i) {
        Map<String, String> f = Tablas.campos(i);
        f.put("hora", hora(i));
        return f;
    }

    private static String hora(Instrumento i) {
        return fechas.getOrDefault(i.nemo, INICIO).substring(11);
    }

    private static String ahora() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String num(double v) {
        return Datos.numero(v);
    }

    private static double redondo(double v) {
        return Math.round(v * 100) / 100.0;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject json(Object... pares) {
        JSONObject o = new JSONObject();
        for (int k = 0; k < pares.length; k += 2) o.put(pares[k], pares[k + 1]);
        return o;
    }

    /** A row of attributes: <col name="value" .../>. */
    private static String col(String... pares) {
        StringBuilder x = new StringBuilder("<col");
        for (int k = 0; k < pares.length; k += 2) x.append(' ').append(pares[k]).append("=\"").append(Tablas.texto(pares[k + 1])).append('"');
        return x.append("/>").toString();
    }

    /** A row of children named after the columns: <col><name>value</name>...</col>. */
    private static String fila(String[] nombres, String... valores) {
        StringBuilder x = new StringBuilder("<col>");
        for (int k = 0; k < nombres.length; k++)
            x.append('<').append(nombres[k]).append('>').append(Tablas.texto(valores[k])).append("</").append(nombres[k]).append('>');
        return x.append("</col>").toString();
    }

}
