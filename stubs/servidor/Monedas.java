/*
 * Stand-in server: the currency documents of the provider's web server (the dollar covers of Chile,
 * Peru and Colombia, the 2017 home dollar and the forwards), built from the market data set
 * (instrumentos.csv) and stubs/data/monedas.csv, and the push messages of their channels.
 * GET .../monedas/cotizar.asp?nemo=USDCLP&precio=950.5 moves a quote (Datos.cotizar); publicar sends a moved
 * currency on every channel of the currency screens, in the shape each screen parses.
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

class Monedas {

    /** Each cover: route, channel, dollar of tabla1 (and of the periods), of tabla8, of tabla0. */
    private static final String[][] PORTADAS = {
            {"/monedas/portada_dolar.asp", "/VF46DLRPTDA", "USDCLP", "USDCLP.BE", "USDCLP.CC"},
            {"/monedas/portada_dp.asp", "/VF58DLRPTDAPE", "USDPEN", "", "USDPEN.BA"},
            {"/monedas/portada_dc.asp", "/VF51DLRPTDACO", "USDCOP", "", "USDCOP.CC"}};
    /** The dollar in the region (tabla6, less the cover's own) and the parities (tabla7). */
    private static final List<String> REGION = Arrays.asList("USDCLP", "USDPEN", "USDCOP", "USDARS", "USDBRL", "USDMXN");
    private static final List<String> PARIDADES = Arrays.asList("EURUSD", "GBPUSD", "USDJPY", "USDCNY");
    private static final String[] A = {"hora", "ult", "comp", "vent", "max", "min", "var", "varp", "prom", "tend"};
    private static final String[] E = {"hora", "imagen", "nemo", "moneda1", "moneda2", "moneda3", "var"};

    private static final Map<String, Datos.Instrumento> propias = new HashMap<>();
    private static final Map<String, String[]> extra = new HashMap<>();
    private static final List<String[]> lineas = new ArrayList<>();

    static void registrar(ServidorSimulado s) {
        for (String[] pt : PORTADAS) s.ruta(pt[0], p -> portada(pt));
        s.ruta("/monedas/portada_dolar2017.asp", p -> home());
        s.ruta("/monedas/forward.asp", p -> forward());
        s.ruta("/monedas/cotizar.asp", p -> Datos.cotizar(p.param("nemo"), Double.parseDouble(p.param("precio"))) ? "OK" : "ERROR");
    }

    private static synchronized List<String[]> datos() {
        if (lineas.isEmpty()) {
            lineas.addAll(Datos.leer("monedas.csv"));
            for (String[] f : lineas) {
                if (f[0].equals("S")) extra.put(f[1], f);
                if (!f[0].equals("Q")) continue;
                Datos.Instrumento i = new Datos.Instrumento();
                i.nemo = f[1]; i.nombre = f[2]; i.tipo = "MON";
                i.precio = Double.parseDouble(f[3]); i.anterior = Double.parseDouble(f[4]);
                i.maximo = Double.parseDouble(f[5]); i.minimo = Double.parseDouble(f[6]);
                propias.put(i.nemo, i);
            }
        }
        return lineas;
    }

    /** The lines of one kind (Q, S, P, O, F) whose second field is clave (null: any). */
    private static List<String[]> lineas(String tipo, String clave) {
        List<String[]> l = new ArrayList<>();
        for (String[] f : datos())
            if (f[0].equals(tipo) && (clave == null || f[1].equals(clave))) l.add(f);
        return l;
    }

    /** The quote of a currency: the data set's, or one of monedas.csv; null when unknown. */
    static Datos.Instrumento cot(String nemo) {
        datos();
        Datos.Instrumento i = Datos.buscar(nemo);
        return i != null ? i : propias.get(nemo);
    }

    /** A pair XXXYYY: the dollars one unit of its non-dollar currency is worth. */
    static double usd(Datos.Instrumento i) {
        return i.nemo.startsWith("USD") ? 1 / i.precio : i.nemo.endsWith("USD") ? i.precio : i.precio / cot("USDCLP").precio;
    }

    private static double campo(String nemo, int n) {
        String[] f = extra.get(nemo);
        return f == null || f[n].isEmpty() ? 0 : Double.parseDouble(f[n]);
    }

    private static String bandera(String nemo) {
        datos();
        return extra.containsKey(nemo) ? extra.get(nemo)[4] : "";
    }

    private static double redondo(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    /** A number with the decimals of the currency's price: 4 below 100, else 2. */
    private static String num(double v, Datos.Instrumento i) {
        return Datos.numero(v, i.precio < 100 ? 4 : 2);
    }

    private static String ahora(String formato) {
        return new SimpleDateFormat(formato).format(new Date());
    }

    /** One <col> row: the named children with their texts. */
    private static void fila(StringBuilder x, String[] nombres, Object... valores) {
        x.append("<col>");
        for (int k = 0; k < nombres.length; k++)
            x.append('<').append(nombres[k]).append('>').append(valores[k]).append("</").append(nombres[k]).append('>');
        x.append("</col>");
    }

    /** A dollar market (A shape): header row and the quote row; tend 3 up, 2 down. */
    private static void tablaA(StringBuilder x, int t, String nemo) {
        Datos.Instrumento i = cot(nemo);
        x.append("<tabla").append(t).append("><titulo>").append(i.nombre).append("</titulo>");
        fila(x, A, "Hora", "Último", "Compra", "Venta", "Máximo", "Mínimo", "Var.", "%Var.", "Promedio", "0");
        double d = campo(nemo, 2) / 2;
        fila(x, A, ahora("HH:mm:ss"), num(i.precio, i), num(i.precio - d, i), num(i.precio + d, i), num(i.maximo, i),
                num(i.minimo, i), num(i.precio - i.anterior, i), Datos.numero(i.variacion()), num(campo(nemo, 3), i),
                i.precio > i.anterior ? 3 : i.precio < i.anterior ? 2 : 0);
        x.append("</tabla").append(t).append('>');
    }

    /** Parities with flags (E shape); moneda2 is the previous close, or on the home the dollars a unit is worth. */
    private static void tablaE(StringBuilder x, boolean inversa) {
        x.append("<tabla7><titulo>Paridades</titulo>");
        fila(x, E, "Hora", "", "Moneda", inversa ? "Mon./US$" : "Último", inversa ? "US$/Mon." : "Cierre", "Var.", "%Var.");
        for (String nemo : PARIDADES) {
            Datos.Instrumento i = cot(nemo);
            fila(x, E, ahora("HH:mm:ss"), bandera(nemo), nemo, Datos.numero(i.precio, 4),
                    Datos.numero(inversa ? usd(i) : i.anterior, 4), Datos.numero(i.precio - i.anterior, 4),
                    Datos.numero(i.variacion()));
        }
        x.append("</tabla7>");
    }

    private static String portada(String[] pt) {
        StringBuilder x = new StringBuilder("<portada>");
        tablaA(x, 1, pt[2]);
        if (!pt[3].isEmpty()) tablaA(x, 8, pt[3]);
        tablaA(x, 0, pt[4]);
        if (pt[2].equals("USDCLP")) {
            String[] o = lineas("O", "observado").get(0);
            x.append("<tabla2><titulo>").append(o[2]).append("</titulo><col dat1=\"Fecha\" dat2=\"Valor\"/><col dat1=\"")
                    .append(ahora("dd/MM/yyyy")).append("\" dat2=\"").append(Datos.numero(Double.parseDouble(o[3]))).append("\"/></tabla2>");
        }
        int t = 3;
        Datos.Instrumento dolar = cot(pt[2]);
        for (double[] v : periodos(pt[2])) {
            x.append("<tabla").append(t).append("><titulo>").append(lineas("P", pt[2]).get(t - 3)[2])
                    .append("</titulo><col dat1=\"Var.\" dat2=\"%Var.\" dat3=\"Máximo\" dat4=\"Mínimo\"/><col dat1=\"")
                    .append(num(v[0], dolar)).append("\" dat2=\"").append(Datos.numero(v[1])).append("\" dat3=\"")
                    .append(num(v[2], dolar)).append("\" dat4=\"").append(num(v[3], dolar)).append("\"/></tabla").append(t++).append('>');
        }
        String[] d = {"simb", "hora", "ult", "ant", "comp", "vent", "max", "min", "var", "varp"};
        x.append("<tabla6><titulo>Dólar en la región</titulo>");
        fila(x, d, "Moneda", "Hora", "Último", "Anterior", "Compra", "Venta", "Máximo", "Mínimo", "Var.", "%Var.");
        for (String nemo : REGION) {
            if (nemo.equals(pt[2])) continue;
            Datos.Instrumento i = cot(nemo);
            double s = campo(nemo, 2) / 2;
            fila(x, d, nemo, ahora("HH:mm"), num(i.precio, i), num(i.anterior, i), num(i.precio - s, i), num(i.precio + s, i),
                    num(i.maximo, i), num(i.minimo, i), num(i.precio - i.anterior, i), Datos.numero(i.variacion()));
        }
        x.append("</tabla6>");
        tablaE(x, false);
        return x.append("</portada>").toString();
    }

    /** Variation, %, high and low of the dollar in each period of monedas.csv. */
    private static List<double[]> periodos(String nemo) {
        Datos.Instrumento i = cot(nemo);
        List<double[]> l = new ArrayList<>();
        for (String[] f : lineas("P", nemo)) {
            double cierre = Double.parseDouble(f[3]);
            l.add(new double[]{i.precio - cierre, (i.precio - cierre) * 100 / cierre,
                    Math.max(i.precio, Double.parseDouble(f[4])), Math.min(i.precio, Double.parseDouble(f[5]))});
        }
        return l;
    }

    private static String home() {
        StringBuilder x = new StringBuilder("<portada>");
        tablaA(x, 1, "USDCLP");
        Datos.Instrumento uf = cot("UF"), utm = cot("UTM");
        String[] o = lineas("O", "observado").get(0), a = lineas("O", "acuerdo").get(0), t = lineas("O", "tcm").get(0);
        x.append("<tabla2><titulo>Indicadores</titulo>");
        fila(x, new String[]{"uf_fecha", "uf_valor", "utm_fecha", "utm_valor", "observado_fecha", "observado_valor",
                        "acuerdo_fecha", "acuerdo_valor", "tcm_fecha", "tcm_valor"},
                "UF", Datos.numero(uf.precio), "UTM", Datos.numero(utm.precio, 0), o[2], Datos.numero(Double.parseDouble(o[3])),
                a[2], Datos.numero(Double.parseDouble(a[3])), t[2], Datos.numero(Double.parseDouble(t[3])));
        x.append("</tabla2>");
        tablaE(x, true);
        return x.append("</portada>").toString();
    }

    private static String forward() {
        StringBuilder x = new StringBuilder("<forward>");
        String[] tablas = {"EURUSD", "JPYUSD", "GBPUSD"};
        for (int t = 0; t < tablas.length; t++) {
            List<String[]> l = lineas("F", tablas[t]);
            x.append("<tabla").append(t + 1).append("><titulo img=\"").append(bandera(l.get(0)[3])).append("\">Forward ")
                    .append(tablas[t]).append("</titulo>");
            for (String[] f : l)
                fila(x, new String[]{"simb", "hora", "ult"}, f[2], ahora("HH:mm:ss"),
                        Datos.numero(cot(f[3]).precio + Double.parseDouble(f[4]), 4));
            x.append("</tabla").append(t + 1).append('>');
        }
        return x.append("</forward>").toString();
    }

    @SuppressWarnings("unchecked")
    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        for (int k = 0; k < kv.length; k += 2)
            o.put(kv[k], kv[k + 1] instanceof Double ? redondo((Double) kv[k + 1]) : kv[k + 1]);
        return o;
    }

    /**
     * Publishes a moved currency on every channel whose screen shows it: the dollar covers, the forwards, and one
     * message with the fields of the 2017 home, the top bar's ticker, the sheet's Monedas tab and (the dollar) its
     * intraday tab.
     */
    static void publicar(Datos.Instrumento i, double antes) {
        if (!i.tipo.equals("MON")) return;
        double precio = i.precio;
        String fecha = ahora("yyyy-MM-dd HH:mm:ss"), nemo = i.nemo;
        double d = campo(nemo, 2) / 2, var = precio - i.anterior;
        ServidorSimulado s = ServidorSimulado.actual();
        for (String[] pt : PORTADAS) {
            for (int k = 2; k <= 4; k++)
                if (pt[k].equals(nemo))
                    s.publicar(pt[1], json("tabla", k == 2 ? "1" : k == 3 ? "8" : "0", "fecha", fecha, "valor", precio,
                            "variacion", var, "variacion_porcentaje", i.variacion(), "compra", precio - d, "venta", precio + d,
                            "maximo", i.maximo, "minimo", i.minimo, "promedio", campo(nemo, 3)).toJSONString());
            if (pt[2].equals(nemo)) {
                int t = 3;
                for (double[] v : periodos(nemo))
                    s.publicar(pt[1], json("tabla", String.valueOf(t++), "variacion", v[0], "variacion_porcentaje", v[1],
                            "maximo", v[2], "minimo", v[3]).toJSONString());
            } else if (REGION.contains(nemo)) {
                s.publicar(pt[1], json("tabla", "6", "nemotecnico", nemo, "fecha", fecha, "valor", precio, "cierre", i.anterior,
                        "variacion", var, "variacion_porcentaje", i.variacion(), "compra", precio - d, "venta", precio + d,
                        "maximo", i.maximo, "minimo", i.minimo).toJSONString());
            }
            if (PARIDADES.contains(nemo))
                s.publicar(pt[1], json("tabla", "7", "nemotecnico", nemo, "estado_mercado", "A", "fecha", fecha, "valor", precio,
                        "cierre", i.anterior, "variacion", var, "variacion_porcentaje", i.variacion()).toJSONString());
        }
        String m = json("nemotecnico", nemo, "estado_mercado", "A", "fecha", fecha, "valor", precio, "moneda_dolar", precio,
                "tendencia", precio > antes ? "+" : precio < antes ? "-" : "0", "anterior", i.anterior, "variacion", var,
                "variacion_porcentaje", i.variacion(), "compra", precio - d, "venta", precio + d, "maximo", i.maximo, "minimo", i.minimo,
                "promedio", campo(nemo, 3), "dolar_moneda", usd(i), "moneda_clp", usd(i) * cot("USDCLP").precio).toJSONString();
        s.publicar("/VF3MONINT", m);
        s.publicar("/VF3MONINT_RESUMEN", m);
        if (nemo.equals("USDCLP")) s.publicar("/VF2USDINT", m);
        for (String[] f : lineas("F", null))
            if (f[3].equals(nemo))
                s.publicar("/VF65FORWARDCL", json("tipo_instrumento", f[1], "nombre", f[2], "nemotecnico", f[1] + " " + f[2],
                        "fecha", fecha, "ultimo", precio + Double.parseDouble(f[4]),
                        "tendencia", precio > antes ? 2 : precio < antes ? 1 : 0).toJSONString());
    }
}
