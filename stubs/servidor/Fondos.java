/*
 * Stand-in server: mutual funds, fund managers and pension funds (AFP), built from stubs/data/fondos.csv.
 * The country is the folder before fondos/ (.../xml_vjava/CL/fondos/portada.asp); with no country folder every
 * fund counts. A fund is named by its name ('@' stands for '&', as the screens send it).
 * - fondos.asp: the lists FM (PE), FMCH (CL), FMC (CO): tabla2, tabla3, tabla4, tabla6 = the country's first
 *   four fund types, each a header row (dat4: the sheet index) then <col dat1=fund dat2=unit value dat3=var %>;
 * - afp.asp: AFPCH, one table per pension fund manager, rows funds A to E;
 * - administradoras.asp: the country's managers, <a><nom/><rut/><presidente/><gtegral/><dir/><fono/></a>;
 * - portada.asp: the cover PortadaFondosMutuos, and the documents it names: adm.asp (managers, attribute
 *   valor), fondos_adm.asp?fondo=MANAGER (the manager's funds), tipos.asp (types, attribute b),
 *   tipo.asp?fondo=TYPE and por_adm.asp?fondo=MANAGER (rankings by 12 months), buscador.asp?fondo=TEXT (funds
 *   whose name holds the text), grafico.asp?fondo=NAME (the fund's returns as a small PNG chart);
 * - ficha.asp: the sheet index (one tab classC36); ficha_fm.asp?parametros=user$$session$$NAME: the fund
 *   sheet of PortadaFichaFM; logo.asp?adm=MANAGER: the manager's logo (PNG).
 * An unknown fund, type, manager or search gets the same documents with no rows (images: not found).
 */
package servidor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class Fondos {
    static final String URL = "http://app.mercados.example/xml_vjava/fondos/";
    static final String RAIZ = "http://app.mercados.example/xml_vjava/";

    static final Tablas.Columna[] RANKING = {
        Tablas.columna("fondo", "Fondo", "string", 125, 2), Tablas.columna("valor", "Valor Cuota", "double", 75, 4),
        Tablas.columna("r30", "30 días", "color", 45, 4), Tablas.columna("r12", "12 meses", "color", 50, 4)};
    static final Tablas.Columna[] RESUMEN = {
        Tablas.columna("mejor", "Mayor Rentabilidad", "string", 160, 2), Tablas.columna("rmejor", "%", "color", 55, 4),
        Tablas.columna("peor", "Menor Rentabilidad", "string", 160, 2), Tablas.columna("rpeor", "%", "color", 55, 4),
        Tablas.columna("tipo", "Tipo de Fondo", "string2", 135, 2)};
    static final Tablas.Columna[] BUSQUEDA = {
        Tablas.columna("tipo", "Tipo", "string2", 150, 2), Tablas.columna("fondo", "Fondo", "string", 160, 2),
        Tablas.columna("valor", "Valor Cuota", "double", 90, 4), Tablas.columna("var", "Var %", "color", 60, 4),
        Tablas.columna("r12", "12 meses", "color", 60, 4)};
    static final Tablas.Columna[] DATOS = {
        Tablas.columna("dato", "", "string", 150, 2), Tablas.columna("valor", "", "string2", 440, 2)};
    static final Tablas.Columna[] CUOTA = {
        Tablas.columna("dato", "Valor Cuota", "string", 145, 2), Tablas.columna("valor", "", "double", 145, 4)};
    static final Tablas.Columna[] RENTABILIDAD = {
        Tablas.columna("dato", "Rentabilidad", "string", 145, 2), Tablas.columna("valor", "%", "color", 145, 4)};
    static final Tablas.Columna[] MISMO_TIPO = {
        Tablas.columna("fondo", "Fondo", "string", 170, 2), Tablas.columna("adm", "Administradora", "string2", 110, 2),
        Tablas.columna("valor", "Valor Cuota", "double", 90, 4), Tablas.columna("var", "Var %", "color", 60, 4),
        Tablas.columna("r30", "30 días", "color", 60, 4), Tablas.columna("r12", "12 meses", "color", 60, 4)};

    /** One mutual fund of the data set. */
    static class Fondo {
        String nombre, pais, adm, tipo, moneda, inicio;
        double valor, anterior, r30, rAnno, r12, patrimonio;

        double variacion() {
            return (valor - anterior) * 100 / anterior;
        }
    }

    static void registrar(ServidorSimulado s) {
        s.ruta("/fondos/fondos.asp", p -> listas(pais(p)));
        s.ruta("/fondos/afp.asp", p -> afp());
        s.ruta("/fondos/administradoras.asp", p -> administradoras(pais(p)));
        s.ruta("/fondos/portada.asp", p -> portada(pais(p)));
        s.ruta("/fondos/adm.asp", p -> opcionesAdm(pais(p)));
        s.ruta("/fondos/fondos_adm.asp", p -> opcionesFondos(p.param("fondo")));
        s.ruta("/fondos/tipos.asp", p -> opcionesTipos(pais(p)));
        s.ruta("/fondos/tipo.asp", p -> ranking(pais(p), "tipo", p.param("fondo")));
        s.ruta("/fondos/por_adm.asp", p -> ranking(pais(p), "adm", p.param("fondo")));
        s.ruta("/fondos/buscador.asp", p -> busqueda(pais(p), p.param("fondo")));
        s.ruta("/fondos/grafico.asp", p -> {
            p.tipo = "image/png";
            return grafico(fondo(p.param("fondo")));
        });
        s.ruta("/fondos/logo.asp", p -> {
            p.tipo = "image/png";
            return logo(adm(p.param("adm")));
        });
        s.ruta("/fondos/ficha.asp", p -> "<ficha><tab clase=\"classC36\" ruta=\"" + URL + "ficha_fm.asp\">Fondo Mutuo</tab></ficha>");
        s.ruta("/fondos/ficha_fm.asp", p -> ficha(fondo(p.parametro(2))));
    }

    /** The country folder of the request (CL, PE, CO), or null when the path names none. */
    static String pais(Peticion p) {
        String[] s = p.path.split("/");
        String c = s.length > 2 ? s[s.length - 3] : "";
        return c.matches("CL|PE|CO") ? c : null;
    }

    static List<String[]> registros(String clase) {
        List<String[]> l = new ArrayList<>();
        for (String[] f : Datos.leer("fondos.csv")) if (f[0].equals(clase)) l.add(f);
        return l;
    }

    /** The funds of a country (null: all), in the data set's order. */
    static List<Fondo> fondos(String pais) {
        List<Fondo> l = new ArrayList<>();
        for (String[] f : registros("FONDO")) {
            if (pais != null && !f[2].equals(pais)) continue;
            Fondo o = new Fondo();
            o.nombre = f[1]; o.pais = f[2]; o.adm = f[3]; o.tipo = f[4]; o.moneda = f[5];
            o.valor = Double.parseDouble(f[6]); o.anterior = Double.parseDouble(f[7]);
            o.r30 = Double.parseDouble(f[8]); o.rAnno = Double.parseDouble(f[9]); o.r12 = Double.parseDouble(f[10]);
            o.patrimonio = Double.parseDouble(f[11]); o.inicio = f[12];
            l.add(o);
        }
        return l;
    }

    /** The fund of that name (any case), or null. */
    static Fondo fondo(String nombre) {
        String n = nombre.replace('@', '&').trim();
        for (Fondo f : fondos(null)) if (f.nombre.equalsIgnoreCase(n)) return f;
        return null;
    }

    /** The manager's record (ADM;code;country;name;rut;president;manager;address;phone), or null. */
    static String[] adm(String codigo) {
        for (String[] a : registros("ADM")) if (a[1].equals(codigo)) return a;
        return null;
    }

    static String nombreTipo(String codigo) {
        for (String[] t : registros("TIPO")) if (t[1].equals(codigo)) return t[2];
        return "";
    }

    /** The types (TIPO records) that have funds in the country, in the data set's order. */
    static List<String[]> tipos(String pais) {
        List<String[]> l = new ArrayList<>();
        for (String[] t : registros("TIPO"))
            for (Fondo f : fondos(pais))
                if (f.tipo.equals(t[1])) { l.add(t); break; }
        return l;
    }

    /** A fund's fields by column name. */
    static Map<String, String> campos(Fondo f) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("fondo", f.nombre); m.put("adm", f.adm); m.put("tipo", nombreTipo(f.tipo));
        m.put("valor", Datos.numero(f.valor, 4)); m.put("var", Datos.numero(f.variacion()));
        m.put("r30", Datos.numero(f.r30)); m.put("r12", Datos.numero(f.r12));
        return m;
    }

    static List<Map<String, String>> filas(List<Fondo> l) {
        List<Map<String, String>> f = new ArrayList<>();
        for (Fondo o : l) f.add(campos(o));
        return f;
    }

    static String col(String d1, String d2, String d3, String d4) {
        return "<col dat1=\"" + Tablas.texto(d1) + "\" dat2=\"" + d2 + "\" dat3=\"" + d3 + "\""
                + (d4 == null ? "" : " dat4=\"" + d4 + "\"") + "/>";
    }

    /** FM, FMCH, FMC: one table per fund type (the first four), unit value and variation of the day. */
    static String listas(String pais) {
        StringBuilder sb = new StringBuilder("<fondos>");
        List<String[]> tipos = tipos(pais);
        int[] tablas = {2, 3, 4, 6};
        for (int i = 0; i < tablas.length && i < tipos.size(); i++) {
            sb.append("<tabla").append(tablas[i]).append("><titulo>").append(tipos.get(i)[2]).append("</titulo>")
              .append(col("Fondo", "Valor Cuota", "Var %", URL + "ficha.asp"));
            for (Fondo f : fondos(pais))
                if (f.tipo.equals(tipos.get(i)[1]))
                    sb.append(col(f.nombre, Datos.numero(f.valor, 4), Datos.numero(f.variacion()), null));
            sb.append("</tabla").append(tablas[i]).append('>');
        }
        return sb.append("</fondos>").toString();
    }

    /** AFPCH: one table per pension fund manager (the first four), funds A to E with unit value and variation. */
    static String afp() {
        List<String> afps = new ArrayList<>();
        for (String[] a : registros("AFP")) if (!afps.contains(a[1])) afps.add(a[1]);
        StringBuilder sb = new StringBuilder("<afp>");
        int[] tablas = {2, 3, 4, 6};
        for (int i = 0; i < tablas.length && i < afps.size(); i++) {
            sb.append("<tabla").append(tablas[i]).append("><titulo>").append(afps.get(i)).append("</titulo>")
              .append(col("Fondo", "Valor Cuota", "Var %", null));
            for (String[] a : registros("AFP")) {
                if (!a[1].equals(afps.get(i))) continue;
                double v = Double.parseDouble(a[3]), ant = Double.parseDouble(a[4]);
                sb.append(col("Fondo " + a[2], Datos.numero(v), Datos.numero((v - ant) * 100 / ant), null));
            }
            sb.append("</tabla").append(tablas[i]).append('>');
        }
        return sb.append("</afp>").toString();
    }

    static String administradoras(String pais) {
        String[][] n = {{"nom", ""}, {"rut", "RUT: "}, {"presidente", "Presidente: "}, {"gtegral", "Gerente General: "},
            {"dir", "Dirección: "}, {"fono", "Teléfono: "}};
        StringBuilder sb = new StringBuilder("<administradoras>");
        for (String[] a : registros("ADM")) {
            if (pais != null && !a[2].equals(pais)) continue;
            sb.append("<a>");
            for (int i = 0; i < n.length; i++)
                sb.append('<').append(n[i][0]).append('>').append(Tablas.texto(n[i][1] + a[i + 3])).append("</").append(n[i][0]).append('>');
            sb.append("</a>");
        }
        return sb.append("</administradoras>").toString();
    }

    static String portada(String pais) {
        String base = pais == null ? URL : RAIZ + pais + "/fondos/";
        List<Fondo> l = fondos(pais);
        List<Map<String, String>> resumen = new ArrayList<>();
        for (String[] t : tipos(pais)) {
            Fondo mejor = null, peor = null;
            for (Fondo f : l) {
                if (!f.tipo.equals(t[1])) continue;
                if (mejor == null || f.r30 > mejor.r30) mejor = f;
                if (peor == null || f.r30 < peor.r30) peor = f;
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("mejor", mejor.nombre); m.put("rmejor", Datos.numero(mejor.r30));
            m.put("peor", peor.nombre); m.put("rpeor", Datos.numero(peor.r30)); m.put("tipo", t[2]);
            resumen.add(m);
        }
        return "<portada><colorData>" + Tablas.texto(Tablas.colorData()) + "</colorData><rutaFicha>" + URL
                + "ficha.asp?fondo=</rutaFicha><grafico><images>" + URL + "grafico.asp?fondo="
                + (l.isEmpty() ? "" : Tablas.texto(l.get(0).nombre)) + "</images><administradora url=\"" + base
                + "adm.asp\"/><fondo url=\"" + base + "fondos_adm.asp\"/></grafico><resumenMensual>"
                + Tablas.cuerpo("tabla", RESUMEN, resumen) + "</resumenMensual><buscador link=\"" + base
                + "buscador.asp\"/><tipoFondo url_0=\"" + base + "tipos.asp\" url_1=\"" + base
                + "tipo.asp\"/><porAdm url_0=\"" + base + "adm.asp\" url_1=\"" + base + "por_adm.asp\"/></portada>";
    }

    /** The managers of the country: a first entry with no code (nothing chosen), then one per manager. */
    static String opcionesAdm(String pais) {
        StringBuilder sb = new StringBuilder("<lista><a valor=\"\" ancho=\"250\">Seleccione Administradora</a>");
        for (String[] a : registros("ADM"))
            if (pais == null || a[2].equals(pais))
                sb.append("<a valor=\"").append(a[1]).append("\" ancho=\"250\">").append(Tablas.texto(a[3])).append("</a>");
        return sb.append("</lista>").toString();
    }

    /** The funds of a manager (none for an unknown or missing one) after the entry with no code. */
    static String opcionesFondos(String adm) {
        StringBuilder sb = new StringBuilder("<lista><f valor=\"\" ancho=\"200\">Seleccione Fondo</f>");
        for (Fondo f : fondos(null))
            if (f.adm.equals(adm))
                sb.append("<f valor=\"").append(Tablas.texto(f.nombre)).append("\" ancho=\"200\">").append(Tablas.texto(f.nombre)).append("</f>");
        return sb.append("</lista>").toString();
    }

    static String opcionesTipos(String pais) {
        StringBuilder sb = new StringBuilder("<lista><t b=\"\">Seleccione Tipo de Fondo</t>");
        for (String[] t : tipos(pais)) sb.append("<t b=\"").append(t[1]).append("\">").append(t[2]).append("</t>");
        return sb.append("</lista>").toString();
    }

    /** The country's funds of a type or manager (campo "tipo" or "adm"; no value: all), best 12 months first. */
    static String ranking(String pais, String campo, String valor) {
        List<Fondo> l = new ArrayList<>();
        for (Fondo f : fondos(pais))
            if (valor.isEmpty() || valor.equals(campo.equals("tipo") ? f.tipo : f.adm)) l.add(f);
        l.sort(Comparator.comparingDouble((Fondo f) -> f.r12).reversed());
        return Tablas.tabla(RANKING, filas(l));
    }

    static String busqueda(String pais, String texto) {
        String t = texto.trim().toLowerCase(Locale.ROOT);
        List<Fondo> l = new ArrayList<>();
        for (Fondo f : fondos(pais))
            if (!t.isEmpty() && f.nombre.toLowerCase(Locale.ROOT).contains(t)) l.add(f);
        String r = l.isEmpty() ? "No se encontraron fondos para \"" + texto.trim() + "\""
                : l.size() + " fondo(s) encontrado(s) para \"" + texto.trim() + "\"";
        return "<busqueda>" + Tablas.cuerpo("tabla", BUSQUEDA, filas(l)) + "<resultadoBusqueda>" + Tablas.texto(r)
                + "</resultadoBusqueda></busqueda>";
    }

    /** A table of the sheet: header of h cells, rows named celda. */
    static String hoja(Tablas.Columna[] cols, List<Map<String, String>> filas) {
        StringBuilder sb = new StringBuilder("<header>");
        for (Tablas.Columna c : cols)
            sb.append("<h width=\"").append(c.ancho).append("\" align=\"").append(c.alinear).append("\" nombre=\"")
              .append(Tablas.texto(c.nombre)).append("\" tipo=\"").append(c.tipo).append("\">").append(c.campo).append("</h>");
        sb.append("</header>");
        for (Map<String, String> f : filas) {
            sb.append("<celda>");
            for (Tablas.Columna c : cols)
                sb.append('<').append(c.campo).append('>').append(Tablas.texto(f.getOrDefault(c.campo, ""))).append("</").append(c.campo).append('>');
            sb.append("</celda>");
        }
        return sb.toString();
    }

    /** Rows of two cells (dato, valor) from label/value pairs. */
    static List<Map<String, String>> pares(String... d) {
        List<Map<String, String>> l = new ArrayList<>();
        for (int i = 0; i + 1 < d.length; i += 2) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("dato", d[i]); m.put("valor", d[i + 1]);
            l.add(m);
        }
        return l;
    }

    /** The fund sheet; an unknown fund gets every table with no rows. */
    static String ficha(Fondo f) {
        String[] a = f == null ? null : adm(f.adm);
        List<Fondo> tipo = new ArrayList<>();
        if (f != null) for (Fondo o : fondos(f.pais)) if (o.tipo.equals(f.tipo)) tipo.add(o);
        String b = f == null ? URL : RAIZ + f.pais + "/fondos/";
        return "<ficha><colorData>" + Tablas.texto(Tablas.colorData("ficha")) + "</colorData><rutaFicha>" + URL
                + "ficha.asp?fondo=</rutaFicha><buscador link=\"" + b + "buscador.asp\"/><datos1><img src=\"" + URL
                + "logo.asp?adm=" + (f == null ? "" : f.adm) + "\"/><titulo>" + (a == null ? "" : Tablas.texto(a[3]))
                + "</titulo><datosG>" + hoja(DATOS, f == null ? pares() : pares("Fondo", f.nombre, "Tipo", nombreTipo(f.tipo),
                        "Moneda", f.moneda, "Inicio de operaciones", f.inicio, "Patrimonio (millones)", Datos.numero(f.patrimonio, 0)))
                + "</datosG></datos1><datos2><titulo>" + (f == null ? "" : Tablas.texto(f.nombre)) + "</titulo><tabla1>"
                + hoja(CUOTA, f == null ? pares() : pares("Actual", Datos.numero(f.valor, 4), "Anterior", Datos.numero(f.anterior, 4)))
                + "</tabla1><tabla2>" + hoja(RENTABILIDAD, f == null ? pares() : pares("Día", Datos.numero(f.variacion()),
                        "30 días", Datos.numero(f.r30), "Año", Datos.numero(f.rAnno), "12 meses", Datos.numero(f.r12)))
                + "</tabla2></datos2><datos3>" + hoja(MISMO_TIPO, filas(tipo)) + "</datos3></ficha>";
    }

    /** The fund's returns (day, 30 days, year, 12 months) as bars, 220 x 110; null (not found) for no fund. */
    static byte[] grafico(Fondo f) throws IOException {
        if (f == null) return null;
        BufferedImage img = new BufferedImage(220, 110, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, 220, 110);
        g.setColor(Color.white);
        g.drawString(f.nombre, 6, 14);
        g.drawLine(6, 65, 214, 65);
        double[] v = {f.variacion(), f.r30, f.rAnno, f.r12};
        for (int i = 0; i < v.length; i++) {
            int h = (int) Math.min(40, Math.abs(v[i]) * 2.5);
            g.setColor(v[i] >= 0 ? Color.green : Color.red);
            g.fillRect(20 + i * 50, v[i] >= 0 ? 65 - h : 65, 30, h);
        }
        g.dispose();
        return png(img);
    }

    /** The manager's code on a white strip, 120 x 30; null (not found) for an unknown manager. */
    static byte[] logo(String[] adm) throws IOException {
        if (adm == null) return null;
        BufferedImage img = new BufferedImage(120, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 120, 30);
        g.setColor(new Color(0, 51, 153));
        g.drawString(adm[1], 8, 20);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
