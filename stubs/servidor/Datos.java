/*
 * Stand-in server: the market data set (stubs/data/instrumentos.csv) that every document is built from, and the
 * move of a quote (cotizar) that every quote route makes.
 */
package servidor;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Datos {

    /** One instrument with its quote of the day. */
    public static class Instrumento {
        public String nemo, pais, tipo, nombre, moneda, sector;
        public double precio, anterior, apertura, maximo, minimo, volumen, monto;

        /** Variation in percent against the previous close. */
        public double variacion() {
            return anterior == 0 ? 0 : (precio - anterior) * 100 / anterior;
        }
    }

    private static Map<String, Instrumento> instrumentos;
    /** The quotes moved by cotizar, as trades of the day in intradia.csv's fields. */
    private static final List<String[]> movidas = new ArrayList<>();

    /** The lines of a data file of stubs/data, less blank lines and # comments, split on ';'. */
    public static List<String[]> leer(String archivo) {
        List<String[]> filas = new ArrayList<>();
        try (InputStream in = abrir(archivo)) {
            for (String l : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"))
                if (!l.isBlank() && !l.startsWith("#")) filas.add(l.split(";", -1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return filas;
    }

    /** The trades of the day: intradia.csv's, then each moved quote. */
    static synchronized List<String[]> operaciones() {
        List<String[]> l = leer("intradia.csv");
        l.addAll(movidas);
        return l;
    }

    /** stubs/data/NAME under the working folder (or -Dservidor.datos=DIR). */
    static InputStream abrir(String archivo) throws IOException {
        return Files.newInputStream(carpeta().resolve(archivo));
    }

    static Path carpeta() {
        return Paths.get(System.getProperty("servidor.datos", "stubs/data"));
    }

    public static synchronized Map<String, Instrumento> mapa() {
        if (instrumentos == null) {
            instrumentos = new LinkedHashMap<>();
            for (String[] f : leer("instrumentos.csv")) {
                Instrumento i = new Instrumento();
                i.nemo = f[0]; i.pais = f[1]; i.tipo = f[2]; i.nombre = f[3];
                i.precio = Double.parseDouble(f[4]); i.anterior = Double.parseDouble(f[5]);
                i.apertura = Double.parseDouble(f[6]); i.maximo = Double.parseDouble(f[7]);
                i.minimo = Double.parseDouble(f[8]); i.volumen = Double.parseDouble(f[9]);
                i.monto = Double.parseDouble(f[10]); i.moneda = f[11]; i.sector = f[12];
                instrumentos.put(i.nemo, i);
            }
        }
        return instrumentos;
    }

    public static List<Instrumento> instrumentos() {
        return new ArrayList<>(mapa().values());
    }

    /** The instruments of a kind (ACC, IND, MON, TAS, COM) and country (CL, PE, CO, GL; null: any). */
    public static List<Instrumento> instrumentos(String tipo, String pais) {
        List<Instrumento> l = new ArrayList<>();
        for (Instrumento i : mapa().values())
            if (i.tipo.equals(tipo) && (pais == null || i.pais.equals(pais))) l.add(i);
        return l;
    }

    /** The instrument, or null when the data set doesn't know it. */
    public static Instrumento buscar(String nemo) {
        return nemo == null ? null : mapa().get(nemo.trim().toUpperCase(Locale.ROOT));
    }

    /**
     * A new price of an instrument of the data set (or of monedas.csv): recorded, then published by each area on
     * every channel whose screen shows that instrument, whichever route moved it; false when the symbol is unknown.
     */
    public static boolean cotizar(String nemo, double precio) {
        Instrumento i = Monedas.cot(nemo);
        if (i == null) return false;
        double antes;
        synchronized (Datos.class) {
            antes = i.precio;
            i.precio = precio;
            i.maximo = Math.max(i.maximo, precio);
            i.minimo = Math.min(i.minimo, precio);
            movidas.add(new String[] {i.nemo, LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")),
                String.valueOf(precio), String.valueOf(Fichas.cantidad(i))});
        }
        Acciones.publicar(i, antes);
        Monedas.publicar(i, antes);
        Tasas.publicar(i);
        Listas.publicar(i);
        return true;
    }

    /** A number as the program's parsers read it: dot thousands, comma decimals ("1.234,56"). */
    public static String numero(double v) {
        return numero(v, 2);
    }

    public static String numero(double v, int decimales) {
        DecimalFormat f = new DecimalFormat(decimales == 0 ? "#,##0" : "#,##0." + "0".repeat(decimales),
                DecimalFormatSymbols.getInstance(new Locale("es", "CL")));
        return f.format(v);
    }
}
