/*
 * Stand-in server: the provider's web pages that the quick-access bar (PanelAccesoRapido) opens in its
 * web windows, each a plain HTML page built from the data set and the request.
 *  VFEmpresas/Account/Acceso?u=USER&s=SESSION&prod=P   for the user's country (usuarios.csv; Chile when
 *      unknown): CMONEDA the currency converter, CTASA the rate converter, SELECTORTASA the rate
 *      comparator, PDOLAR the dollar cover. Their forms come back to the same page by GET with the
 *      amount (dot thousands, comma decimals) and the choices.
 *  cryptoportada/        the crypto quotes of stubs/data/criptomonedas.csv
 *  home/terminos.html    the terms of use, stubs/data/terminos.csv
 *  Common/Feedback/5     a comment form; its POST is kept in comentarios and acknowledged
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class Paginas {

    /** The comments sent with the feedback form: date, kind, e-mail, text. */
    static final List<String[]> comentarios = new CopyOnWriteArrayList<>();

    static void registrar(ServidorSimulado s) {
        s.ruta("/VFEmpresas/Account/Acceso", Paginas::acceso);
        s.ruta("/cryptoportada/", p -> {
            List<Datos.Instrumento> l = new ArrayList<>();
            for (String[] f : Datos.leer("criptomonedas.csv")) {
                Datos.Instrumento i = new Datos.Instrumento();
                i.nemo = f[0]; i.nombre = f[1];
                i.precio = Double.parseDouble(f[2]); i.anterior = Double.parseDouble(f[3]);
                i.maximo = Double.parseDouble(f[4]); i.minimo = Double.parseDouble(f[5]);
                l.add(i);
            }
            return pagina(p, "Criptomonedas", "<p>Precios en dólares.</p>" + cotizaciones(l));
        });
        s.ruta("/home/terminos.html", p -> {
            StringBuilder b = new StringBuilder();
            for (String[] f : Datos.leer("terminos.csv"))
                b.append("<h3>").append(Tablas.texto(f[0])).append("</h3><p>").append(Tablas.texto(f[1])).append("</p>");
            return pagina(p, "Condiciones de uso", b.toString());
        });
        s.ruta("/Common/Feedback/5", Paginas::feedback);
    }

    private static Object acceso(Peticion p) {
        String pais = Sesion.pais(p.param("u"));
        pais = pais.length() == 3 ? pais.substring(1) : "CL";
        switch (p.param("prod")) {
            case "CMONEDA": return pagina(p, "Conversor de Monedas", monedas(p, pais));
            case "CTASA": return pagina(p, "Conversor de Tasas", conversorTasas(p, pais));
            case "SELECTORTASA": return pagina(p, "Comparador de Tasas", comparador(p, pais));
            case "PDOLAR": return pagina(p, "Dólar", portadaDolar(pais));
            default: return null;
        }
    }

    /** The country's dollar in the data set (USDCLP, USDPEN, USDCOP). */
    private static String dolarDe(String pais) {
        for (Datos.Instrumento i : Datos.instrumentos("MON", pais))
            if (i.nemo.startsWith("USD")) return i.nemo;
        return "USDCLP";
    }

    /** Units of each currency per dollar: the dollar, then every pair of the data set against it. */
    private static Map<String, Double> porDolar() {
        Map<String, Double> m = new LinkedHashMap<>();
        m.put("USD", 1.0);
        for (Datos.Instrumento i : Datos.instrumentos("MON", null))
            if (i.nemo.contains("USD")) m.put(i.nemo.replace("USD", ""), 1 / Monedas.usd(i));
        return m;
    }

    private static String monedas(Peticion p, String pais) {
        Map<String, Double> m = porDolar();
        String de = m.containsKey(p.param("de")) ? p.param("de") : "USD";
        String a = m.containsKey(p.param("a")) ? p.param("a") : dolarDe(pais).substring(3);
        double monto = numero(p, "monto", 1000);
        List<Datos.Instrumento> pares = new ArrayList<>();
        for (Datos.Instrumento i : Datos.instrumentos("MON", null))
            if (i.nemo.contains("USD")) pares.add(i);
        return formulario(p) + "Monto " + campo("monto", monto) + " de " + lista("de", m.keySet(), null, de)
                + " a " + lista("a", m.keySet(), null, a) + " <input type='submit' value='Convertir'></form><p><b>"
                + Datos.numero(monto) + " " + de + " = " + Datos.numero(monto / m.get(de) * m.get(a)) + " " + a
                + "</b></p>" + cotizaciones(pares);
    }

    /** The country's rates in % a year: central bank, interbank, term rates (at their bid) and bonds. */
    private static List<Tasas.Fila> tasas(String pais) {
        List<Tasas.Fila> l = new ArrayList<>();
        for (String g : new String[]{"TPM", "CAM", "PLAZO", "BONO"}) l.addAll(Tasas.grupo(g, pais));
        return l;
    }

    private static double tasa(Tasas.Fila f) {
        return f.grupo.equals("PLAZO") ? f.c[0] : f.valor;
    }

    /** An amount placed at an annual rate in % after some days: simple interest, 360-day year. */
    private static double alVencimiento(double monto, double tasa, int dias) {
        return monto * (1 + tasa / 100 * dias / 360);
    }

    private static String conversorTasas(Peticion p, String pais) {
        List<Tasas.Fila> l = tasas(pais);
        List<String> nemos = new ArrayList<>(), textos = new ArrayList<>();
        Tasas.Fila elegida = l.get(0);
        for (Tasas.Fila f : l) {
            nemos.add(f.nemo);
            textos.add(f.nombre + " (" + Datos.numero(tasa(f)) + "%)");
            if (f.nemo.equals(p.param("tasa"))) elegida = f;
        }
        double monto = numero(p, "monto", 1000000);
        int dias = (int) numero(p, "dias", 30);
        double total = alVencimiento(monto, tasa(elegida), dias);
        return formulario(p) + "Monto " + campo("monto", monto) + " a " + lista("tasa", nemos, textos, elegida.nemo)
                + " por " + campo("dias", dias) + " días <input type='submit' value='Convertir'></form><p>Tasa del período: "
                + Datos.numero(tasa(elegida) * dias / 360, 4) + "%<br>Interés: " + Datos.numero(total - monto)
                + "<br><b>Monto al vencimiento: " + Datos.numero(total) + "</b></p>";
    }

    private static String comparador(Peticion p, String pais) {
        List<Tasas.Fila> l = tasas(pais);
        l.sort((x, y) -> Double.compare(tasa(y), tasa(x)));
        double monto = numero(p, "monto", 1000000);
        int dias = (int) numero(p, "dias", 30);
        StringBuilder b = new StringBuilder(formulario(p)).append("Monto ").append(campo("monto", monto)).append(" por ")
                .append(campo("dias", dias)).append(" días <input type='submit' value='Comparar'></form>")
                .append(TABLA).append(fila("th", "Tasa", "% anual", "Interés", "Monto al vencimiento"));
        for (Tasas.Fila f : l) {
            double total = alVencimiento(monto, tasa(f), dias);
            b.append(fila("td", Tablas.texto(f.nombre), Datos.numero(tasa(f)), Datos.numero(total - monto), Datos.numero(total)));
        }
        return b.append("</table>").toString();
    }

    /** The dollar cover: the country's dollar and its markets (monedas.csv), then the dollar abroad. */
    private static String portadaDolar(String pais) {
        String dolar = dolarDe(pais);
        List<Datos.Instrumento> locales = new ArrayList<>(), otros = new ArrayList<>();
        locales.add(Monedas.cot(dolar));
        for (String[] f : Datos.leer("monedas.csv"))
            if (f[0].equals("Q") && f[1].startsWith(dolar + ".")) locales.add(Monedas.cot(f[1]));
        for (Datos.Instrumento i : Datos.instrumentos("MON", null))
            if (i.nemo.contains("USD") && !i.nemo.equals(dolar)) otros.add(i);
        return "<h3>Dólar hoy " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()) + "</h3>"
                + cotizaciones(locales) + "<h3>El dólar en el mundo</h3>" + cotizaciones(otros);
    }

    private static Object feedback(Peticion p) {
        if (!p.metodo.equals("POST"))
            return pagina(p, "Feedback", "<form method='post'><p>Tipo " + lista("tipo", List.of("Sugerencia", "Problema",
                    "Felicitaciones"), null, "") + "</p><p>Correo<br><input name='correo' style='width:95%'></p><p>Comentario<br>"
                    + "<textarea name='comentario' rows='12' style='width:95%'></textarea></p><input type='submit' value='Enviar'></form>");
        comentarios.add(new String[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), p.param("tipo"),
                p.param("correo"), p.param("comentario")});
        return pagina(p, "Feedback", "<p>Gracias. Su comentario quedó registrado con el número " + comentarios.size()
                + ".</p><p><i>" + Tablas.texto(p.param("comentario")) + "</i></p>");
    }

    private static final String TABLA = "<table border='1' cellpadding='4' style='border-collapse:collapse'>";

    /** A quote table: name, last, change %, previous, high, low. */
    private static String cotizaciones(List<Datos.Instrumento> l) {
        StringBuilder b = new StringBuilder(TABLA).append(fila("th", "Nombre", "Último", "Var. %", "Anterior", "Máximo", "Mínimo"));
        for (Datos.Instrumento i : l) {
            int d = i.precio < 100 ? 4 : 2;
            b.append(fila("td", Tablas.texto(i.nombre), Datos.numero(i.precio, d), "<span style='color:" + (i.variacion() < 0 ? "red" : "green")
                    + "'>" + Datos.numero(i.variacion()) + "</span>", Datos.numero(i.anterior, d), Datos.numero(i.maximo, d),
                    Datos.numero(i.minimo, d)));
        }
        return b.append("</table>").toString();
    }

    private static String fila(String celda, String... textos) {
        StringBuilder b = new StringBuilder("<tr>");
        for (int k = 0; k < textos.length; k++)
            b.append('<').append(celda).append(k > 0 ? " align='right'>" : ">").append(textos[k]).append("</").append(celda).append('>');
        return b.append("</tr>").toString();
    }

    /** A GET form back to the same page, keeping the user, session and product. */
    private static String formulario(Peticion p) {
        StringBuilder b = new StringBuilder("<form method='get'>");
        for (String n : new String[]{"u", "s", "prod"})
            b.append("<input type='hidden' name='").append(n).append("' value=\"").append(Tablas.texto(p.param(n))).append("\">");
        return b.toString();
    }

    private static String campo(String nombre, double valor) {
        return "<input name='" + nombre + "' size='12' value='" + Datos.numero(valor, valor == Math.rint(valor) ? 0 : 2) + "'>";
    }

    /** A drop-down list of values (shown as textos, or as the values themselves when null). */
    private static String lista(String nombre, Collection<String> valores, List<String> textos, String elegido) {
        StringBuilder b = new StringBuilder("<select name='").append(nombre).append("'>");
        int k = 0;
        for (String v : valores)
            b.append("<option value=\"").append(Tablas.texto(v)).append('"').append(v.equals(elegido) ? " selected>" : ">")
                    .append(Tablas.texto(textos == null ? v : textos.get(k++))).append("</option>");
        return b.append("</select>").toString();
    }

    /** A number typed in a form (dot thousands, comma decimals), or the default when absent or unreadable. */
    private static double numero(Peticion p, String nombre, double defecto) {
        try {
            return Double.parseDouble(p.param(nombre).trim().replace(".", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return defecto;
        }
    }

    private static String pagina(Peticion p, String titulo, String cuerpo) {
        p.tipo = "text/html; charset=UTF-8";
        return "<!DOCTYPE html><html><head><meta charset='UTF-8'><title>" + titulo + "</title></head><body style='font-family:Arial;font-size:12px'>"
                + "<h2>" + titulo + "</h2>" + cuerpo + "</body></html>";
    }
}
