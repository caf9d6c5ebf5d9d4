/*
 * Stand-in server: rates, fixed income, economic indicators and commodities (see ServidorSimulado).
 * Documents of the fixed-income covers (PortadaTasas, PortadaTasasPeru, PortadaRFP, PortadaRFC), the
 * indicator covers (PortadaIndicadores, PortadaINDP, PortadaINDC), the right-hand indicators panel and
 * the commodities cover, built from instrumentos.csv (kinds TAS, COM, MON, IND) and stubs/data/tasas.csv.
 * cotizar.asp?nemo=X&valor=Y[&compra=&venta=] moves a value: later documents show it and the message
 * goes out on the push channels whose screens show that value (a value of the data set through Datos.cotizar,
 * which has every area publish it; publicar sends it on these screens' channels).
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

class Tasas {

    /** A row of tasas.csv, joined with its quote of instrumentos.csv when it has one. */
    static class Fila {
        String grupo, pais, nemo, nombre, fecha;
        double valor, anterior, maximo, minimo;
        double[] c = new double[4];
        Datos.Instrumento instrumento;

        double variacion() {
            return valor - anterior;
        }

        double porcentaje() {
            return anterior == 0 ? 0 : (valor - anterior) * 100 / anterior;
        }
    }

    private static List<Fila> filas;

    static void registrar(ServidorSimulado s) {
        s.ruta("/tasas/portada_tasas.asp", p -> rentaFija("CL"));
        s.ruta("/tasas/portada_tasas_peru.asp", p -> rentaFija("PE"));
        s.ruta("/tasas/portada_rfp.asp", p -> rentaFija("PE"));
        s.ruta("/tasas/portada_rfc.asp", p -> rentaFija("CO"));
        s.ruta("/indicadores/portada_indicadores.asp", p -> indicadores("CL"));
        s.ruta("/indicadores/portada_indp.asp", p -> indicadores("PE"));
        s.ruta("/indicadores/portada_indc.asp", p -> indicadores("CO"));
        s.ruta("/indicadores/indicadores.asp", p -> panel(Sesion.pais(p.parametro(0))));
        s.ruta("/mercancias/portada_mercancias.asp", p -> mercancias());
        s.ruta("/tasas/cotizar.asp", Tasas::cotizar);
    }

    static synchronized List<Fila> filas() {
        if (filas == null) {
            filas = new ArrayList<>();
            for (String[] r : Datos.leer("tasas.csv")) {
                Fila f = new Fila();
                f.grupo = r[0]; f.pais = r[1]; f.nemo = r[2]; f.nombre = r[3]; f.fecha = r[12];
                f.instrumento = Datos.buscar(f.nemo);
                if (r[4].isEmpty() && f.instrumento != null) {
                    f.valor = f.instrumento.precio; f.anterior = f.instrumento.anterior;
                    f.maximo = f.instrumento.maximo; f.minimo = f.instrumento.minimo;
                    if (f.nombre.isEmpty()) f.nombre = f.instrumento.nombre;
                } else {
                    f.valor = num(r[4]); f.anterior = num(r[5]); f.maximo = num(r[6]); f.minimo = num(r[7]);
                }
                for (int i = 0; i < 4; i++) f.c[i] = num(r[8 + i]);
                filas.add(f);
            }
        }
        return filas;
    }

    private static double num(String s) {
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** The rows of a group; a null country gives every country's. */
    static List<Fila> grupo(String grupo, String pais) {
        List<Fila> l = new ArrayList<>();
        for (Fila f : filas())
            if (f.grupo.equals(grupo) && (pais == null || f.pais.equals(pais))) l.add(f);
        return l;
    }

    static Fila buscar(String nemo) {
        for (Fila f : filas())
            if (!f.grupo.equals("IPC") && f.nemo.equalsIgnoreCase(nemo.trim())) return f;
        return null;
    }

    private static String n(double v, int dec) {
        return Datos.numero(v, dec);
    }

    private static String hora() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /** yyyy-MM-dd as dd/MM/yyyy (or dd/MM). */
    private static String fecha(String iso, boolean anio) {
        if (iso.length() < 10) return iso;
        return iso.substring(8, 10) + "/" + iso.substring(5, 7) + (anio ? "/" + iso.substring(0, 4) : "");
    }


    /** <col dat1=".." dat2=".." ../> */
    private static String col(String... dat) {
        StringBuilder b = new StringBuilder("<col");
        for (int i = 0; i < dat.length; i++) b.append(" dat").append(i + 1).append("=\"").append(Tablas.texto(dat[i])).append('"');
        return b.append("/>\n").toString();
    }

    /** A child element per pair of name and text. */
    private static String hijos(String... pares) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pares.length; i += 2)
            b.append('<').append(pares[i]).append('>').append(Tablas.texto(pares[i + 1])).append("</").append(pares[i]).append('>');
        return b.toString();
    }

    private static String tabla(int n, String titulo, String img, String filas) {
        return "<tabla" + n + "><titulo" + (img == null ? "" : " img=\"" + img + "\"") + ">" + Tablas.texto(titulo)
                + "</titulo>\n" + filas + "</tabla" + n + ">\n";
    }

    /** Monthly change, change so far in the year and in 12 months (compounded) of the last 3 months. */
    private static List<String[]> ipc(String pais) {
        List<Fila> meses = grupo("IPC", pais);
        List<String[]> l = new ArrayList<>();
        for (int k = Math.max(0, meses.size() - 3); k < meses.size(); k++) {
            String mes = meses.get(k).nemo;
            double anio = 1, doce = 1;
            for (int j = Math.max(0, k - 11); j <= k; j++) {
                double f = 1 + meses.get(j).valor / 100;
                doce *= f;
                if (meses.get(j).nemo.startsWith(mes.substring(0, 4))) anio *= f;
            }
            l.add(new String[]{mes.substring(5) + "/" + mes.substring(0, 4), n(meses.get(k).valor, 2),
                    n((anio - 1) * 100, 2), n((doce - 1) * 100, 2)});
        }
        return l;
    }

    /** The fixed-income cover of a country (tabla1..tabla8 as PortadaTasas, PortadaRFP, PortadaRFC read them). */
    static String rentaFija(String pais) {
        StringBuilder t1 = new StringBuilder("<col>" + hijos("hora", "Hora", "inst", "Instrumento", "ult", "Último",
                "ant", "Anterior", "var", "Var.", "comp", "Compra", "vent", "Venta", "max", "Máximo", "min", "Mínimo") + "</col>\n");
        for (Fila f : grupo("BONO", pais))
            t1.append("<col>").append(hijos("hora", hora(), "inst", f.nemo, "ult", n(f.valor, 2), "ant", n(f.anterior, 2),
                    "var", n(f.variacion(), 2), "comp", n(f.c[0], 2), "vent", n(f.c[1], 2), "max", n(f.maximo, 2),
                    "min", n(f.minimo, 2))).append("</col>\n");
        StringBuilder t2 = new StringBuilder(col("Plazo", "Compra", "Venta"));
        StringBuilder t3 = new StringBuilder(col("Compra", "Venta"));
        for (Fila f : grupo("PLAZO", pais)) {
            t2.append(col(f.nemo, n(f.c[0], 2), n(f.c[1], 2)));
            t3.append(col(n(f.c[0] - f.c[2], 2), n(f.c[1] - f.c[3], 2)));
        }
        StringBuilder t4 = new StringBuilder(col("Banco", "Tasa", "Anterior", "Fecha", "Var."));
        for (Fila f : grupo("TPM", null))
            t4.append(col(f.nemo, n(f.valor, 2), n(f.anterior, 2), fecha(f.fecha, true), n(f.variacion(), 2)));
        StringBuilder t5 = new StringBuilder(col("Indicador", "Fecha", "Valor", "Var. %"));
        for (Fila f : grupo("IND", pais))
            t5.append(col(f.nemo, fecha(f.fecha, false), n(f.valor, 2), n(f.porcentaje(), 2)));
        StringBuilder t6 = new StringBuilder();
        for (Fila f : grupo("EXT", null))
            t6.append(col("img/banderas/" + f.pais + ".gif", f.nemo, n(f.valor, 2), n(f.variacion(), 2)));
        StringBuilder t7 = new StringBuilder(col("", "Ant.", "Hora", "Valor", "Var. %"));
        for (Fila f : grupo("CAM", pais))
            t7.append(col(f.nemo, n(f.anterior, 3), hora(), n(f.valor, 3), n(f.porcentaje(), 3)));
        StringBuilder t8 = new StringBuilder(col("Mes", "Mensual", "Año", "12 meses"));
        for (String[] m : ipc(pais)) t8.append(col(m));
        return "<tasas><titulotb2tb3>Tasas por plazo (%)</titulotb2tb3>\n" + tabla(1, "Bonos", null, t1.toString())
                + tabla(2, "Tasa", null, t2.toString()) + tabla(3, "Var.", null, t3.toString())
                + tabla(4, "Tasas de política monetaria", null, t4.toString())
                + tabla(5, "Indicadores", "img/tasa2.png", t5.toString()) + tabla(6, "Bonos a 10 años", null, t6.toString())
                + tabla(7, "Tasa interbancaria", "img/tasa2.png", t7.toString()) + tabla(8, "IPC (%)", null, t8.toString())
                + "</tasas>";
    }

    /** The indicators cover of a country: 8 tables of name, value and change. */
    static String indicadores(String pais) {
        StringBuilder t1 = new StringBuilder(), t2 = new StringBuilder(col("Banco central", "Tasa", "Var."));
        for (Fila f : grupo("IND", pais)) t1.append(col(f.nombre, n(f.valor, 2), fecha(f.fecha, true)));
        for (Fila f : grupo("TPM", null)) t2.append(col(f.nombre, n(f.valor, 2), n(f.variacion(), 2)));
        StringBuilder t3 = new StringBuilder(col("Moneda", "Valor", "Var. %"));
        List<Datos.Instrumento> monedas = Datos.instrumentos("MON", pais);
        monedas.addAll(Datos.instrumentos("MON", "GL"));
        for (Datos.Instrumento i : monedas) t3.append(col(i.nombre, n(i.precio, 4), n(i.variacion(), 2)));
        StringBuilder t4 = new StringBuilder(col("IPC", "", "") + col("Mes", "Mensual", "12 meses"));
        for (String[] m : ipc(pais)) t4.append(col(m[0], m[1], m[3]));
        StringBuilder t5 = new StringBuilder(col("Materias primas", "", "") + col("", "Precio", "Var. %"));
        for (Fila f : grupo("COM", null)) t5.append(col(f.instrumento.nombre, n(f.valor, 2), n(f.porcentaje(), 2)));
        StringBuilder t6 = new StringBuilder(col("Bonos", "", "") + col("", "Tasa", "Var."));
        for (Fila f : grupo("BONO", pais)) t6.append(col(f.nombre, n(f.valor, 2), n(f.variacion(), 2)));
        StringBuilder t7 = new StringBuilder(col("Plazo", "Compra", "Venta"));
        for (Fila f : grupo("PLAZO", pais)) t7.append(col(f.nombre, n(f.c[0], 2), n(f.c[1], 2)));
        StringBuilder t8 = new StringBuilder(col("Bolsas", "", "") + col("", "Valor", "Var. %"));
        List<Datos.Instrumento> indices = Datos.instrumentos("IND", pais);
        indices.addAll(Datos.instrumentos("IND", "GL"));
        for (Datos.Instrumento i : indices) t8.append(col(i.nombre, n(i.precio, 2), n(i.variacion(), 2)));
        return "<indicadores>\n" + tabla(1, "Indicadores", null, t1.toString()) + tabla(2, "Tasas", null, t2.toString())
                + tabla(3, "Monedas", null, t3.toString()) + tabla(4, "Inflación", null, t4.toString())
                + tabla(5, "Materias primas", null, t5.toString()) + tabla(6, "Bonos", null, t6.toString())
                + tabla(7, "Tasas por plazo (%)", null, t7.toString()) + tabla(8, "Bolsas", null, t8.toString())
                + "</indicadores>";
    }

    private static String fechaPanel(Fila f) {
        return f.grupo.equals("COM") ? hora() : fecha(f.fecha, false);
    }

    /** The right-hand indicators panel of the user's country (MCL when unknown). */
    static String panel(String paisUsuario) {
        String pais = paisUsuario.length() == 3 ? paisUsuario.substring(1) : "CL";
        // left: the country's indicators and central bank rate (id_tabla 1); right: commodities (id_tabla 2)
        List<Fila> izq = grupo("IND", pais), der = grupo("COM", null);
        izq.addAll(grupo("TPM", pais));
        Tablas.Columna[] cols = new Tablas.Columna[8];
        for (int k = 0; k < 2; k++) {
            String lado = k == 0 ? "" : "2";
            cols[4 * k] = Tablas.columna("nemo" + lado, "Indicador", "string", 48, 2);
            cols[4 * k + 1] = Tablas.columna("hora" + lado, "Fecha", "string2", 40, 0);
            cols[4 * k + 2] = Tablas.columna("precio" + lado, "Valor", "string", 70, 4);
            cols[4 * k + 3] = Tablas.columna("var" + lado, "%", "color", 45, 4);
        }
        List<Map<String, String>> filas = new ArrayList<>();
        for (int i = 0; i < Math.max(izq.size(), der.size()); i++) {
            Map<String, String> m = new LinkedHashMap<>();
            for (int k = 0; k < 2; k++) {
                List<Fila> lado = k == 0 ? izq : der;
                if (i >= lado.size()) continue;
                Fila f = lado.get(i);
                String sufijo = k == 0 ? "" : "2";
                m.put("nemo" + sufijo, f.nemo);
                m.put("hora" + sufijo, fechaPanel(f));
                m.put("precio" + sufijo, n(f.valor, 2));
                m.put("var" + sufijo, n(f.porcentaje(), 2));
            }
            filas.add(m);
        }
        return "<indicadores>" + Tablas.cuerpo("tabla", cols, filas) + "</indicadores>";
    }

    /** The commodities cover: one row per commodity with its day and year figures. */
    static String mercancias() {
        int anio = Calendar.getInstance().get(Calendar.YEAR);
        // the day's change colours the name, the prices and the time
        Tablas.Columna[] cols = {Tablas.columna("nemo", "Mercancía", "string", 80, 2, "color", "var"),
                Tablas.columna("bolsa", "Bolsa", "string2", 60, 2), Tablas.columna("ultimo", "Último", "double", 75, 4, "color", "var"),
                Tablas.columna("anterior", "Anterior", "double", 75, 4, "color", "var"),
                Tablas.columna("hora", "Hora", "hora", 45, 0, "color", "var"), Tablas.columna("tendencia", "", "imagen", 20, 0),
                Tablas.columna("var", "%Var.", "color", 55, 4), Tablas.columna("varano", "%Var." + anio, "color", 65, 4),
                Tablas.columna("maxano", "Max. " + anio, "double", 75, 4), Tablas.columna("minano", "Min. " + anio, "double", 75, 4)};
        List<Map<String, String>> filas = new ArrayList<>();
        for (Fila f : grupo("COM", null)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("nemo", f.nemo); m.put("bolsa", f.nombre); m.put("ultimo", n(f.valor, 4)); m.put("anterior", n(f.anterior, 4));
            m.put("hora", hora()); m.put("tendencia", "" + tendencia(f)); m.put("var", n(f.porcentaje(), 2));
            m.put("varano", n((f.valor - f.c[0]) * 100 / f.c[0], 2)); m.put("maxano", n(f.c[1], 4)); m.put("minano", n(f.c[2], 4));
            filas.add(m);
        }
        return "<mercancias><titulos><tit>Mercancías</tit><tit>Mercados internacionales</tit><tit>COM</tit></titulos>"
                + Tablas.cuerpo("tabla", cols, filas) + "</mercancias>";
    }

    /** 1 up, 2 down, 0 unchanged. */
    private static int tendencia(Fila f) {
        return f.valor > f.anterior ? 1 : f.valor < f.anterior ? 2 : 0;
    }

    /** Moves a value (and the bid and ask of a bond or term rate) and pushes it to the screens that show it. */
    static Object cotizar(Peticion p) {
        Fila f = buscar(p.param("nemo"));
        if (f == null) return "<respuesta><error>Instrumento desconocido</error></respuesta>";
        synchronized (Tasas.class) {
            if (!p.param("compra").isEmpty()) f.c[0] = Double.parseDouble(p.param("compra"));
            if (!p.param("venta").isEmpty()) f.c[1] = Double.parseDouble(p.param("venta"));
            if (!p.param("valor").isEmpty() && f.instrumento == null) mover(f, Double.parseDouble(p.param("valor")));
        }
        if (!p.param("valor").isEmpty() && f.instrumento != null) Datos.cotizar(f.nemo, Double.parseDouble(p.param("valor")));
        else enviar(f);
        return "<respuesta><estado>OK</estado><canales>" + String.join(",", mensajes(f).keySet()) + "</canales></respuesta>";
    }

    /** A moved instrument of the data set: its rows take the new value and go out on their screens' channels. */
    static void publicar(Datos.Instrumento i) {
        for (Fila f : filas())
            if (f.instrumento == i) {
                synchronized (Tasas.class) {
                    mover(f, i.precio);
                }
                enviar(f);
            }
    }

    private static void enviar(Fila f) {
        for (Map.Entry<String, JSONObject> e : mensajes(f).entrySet()) Push.publicar(e.getKey(), e.getValue().toJSONString());
    }

    private static void mover(Fila f, double valor) {
        f.valor = valor;
        f.maximo = Math.max(f.maximo, f.valor);
        f.minimo = Math.min(f.minimo, f.valor);
        if (f.grupo.equals("COM")) { // the year's range
            f.c[1] = Math.max(f.c[1], f.valor);
            f.c[2] = Math.min(f.c[2], f.valor);
        }
    }

    /** The message of each channel whose screen shows the row. */
    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> mensajes(Fila f) {
        String ahora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, JSONObject> canales = new LinkedHashMap<>();
        JSONObject m = new JSONObject();
        if (f.pais.equals("CL") && (f.grupo.equals("BONO") || f.grupo.equals("PLAZO") || f.grupo.equals("CAM"))) {
            m.put("nemotecnico", f.nemo);
            m.put("fecha", ahora);
            if (f.grupo.equals("BONO")) {
                m.put("tabla", "1");
                m.put("valor", "" + f.valor); m.put("cierre", "" + f.anterior); m.put("variacion", "" + f.variacion());
                m.put("compra", "" + f.c[0]); m.put("venta", "" + f.c[1]);
                m.put("maximo", "" + f.maximo); m.put("minimo", "" + f.minimo);
            } else if (f.grupo.equals("PLAZO")) {
                m.put("tabla", "2");
                m.put("compra", "" + f.c[0]); m.put("venta", "" + f.c[1]);
                m.put("compra2", "" + (f.c[0] - f.c[2])); m.put("venta2", "" + (f.c[1] - f.c[3]));
            } else {
                m.put("tabla", "7");
                m.put("valor", "" + f.valor); m.put("variacion_porcentaje", "" + f.porcentaje());
            }
            canales.put("/VF47RFPTDA", m);
        }
        if (f.pais.equals("PE") && f.grupo.equals("CAM")) {
            m.put("fecha", ahora);
            m.put("cierre", "" + f.valor);
            m.put("variacion", "" + f.porcentaje());
            canales.put("/VF59RFPTDAPE", m);
        }
        int lado = f.grupo.equals("COM") ? 2 : f.grupo.matches("IND|TPM") && !f.pais.equals("GL") ? 1 : 0;
        if (lado > 0) {
            JSONObject i = new JSONObject();
            i.put("nombre", f.nemo);
            i.put("id_tabla", lado);
            i.put("valor", "" + f.valor);
            i.put("variacion_porcentaje", "" + f.porcentaje());
            i.put("fecha_str", fechaPanel(f));
            canales.put("/VF37INDICACL", i);
        }
        if (f.grupo.equals("COM")) {
            JSONObject c = new JSONObject();
            c.put("nemotecnico", f.nemo); c.put("bolsa", f.nombre); c.put("tendencia", tendencia(f)); c.put("fecha", ahora);
            c.put("ultimo", "" + f.valor); c.put("anterior", "" + f.anterior); c.put("variacion_porcentaje", "" + f.porcentaje());
            c.put("variacion_ano", "" + (f.valor - f.c[0]) * 100 / f.c[0]);
            c.put("max_ano", "" + f.c[1]); c.put("min_ano", "" + f.c[2]);
            canales.put("/VF42COMMPORT", c);
        }
        return canales;
    }
}
