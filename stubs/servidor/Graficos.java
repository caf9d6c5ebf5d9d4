/*
 * Stand-in server: routes of the charts (see ServidorSimulado). Stands in for the provider's chart
 * configuration files (.cfg properties read by PlantillaGrafico, GraficarPortfolio, convertidorVF)
 * and its price series documents, read by CacheAwareDataProvider as DailyDataSource + symbol and
 * IntradayDataSource + symbol. Series come from stubs/data/historico.csv (daily bars up to the day
 * before the quote) plus the day quoted in instrumentos.csv, and from stubs/data/intradia.csv (the
 * day's trades).
 */
package servidor;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

class Graficos {
    static final String SERIES = "http://app.mercados.example/xml_vjava/graficos/";

    static void registrar(ServidorSimulado s) {
        s.ruta("/graficos/grafico.cfg", p -> cfg(p, p.param("nemo").isEmpty() ? "IPSA" : p.param("nemo")));
        s.ruta("/chart_convertidor_monedas2/CL.cfg", p -> cfg(p, "USDCLP"));
        s.ruta("/chart_convertidor_monedas2/PE.cfg", p -> cfg(p, "USDPEN"));
        s.ruta("/chart_convertidor_monedas2/CO.cfg", p -> cfg(p, "USDCOP"));
        s.ruta("/dolar/monedas.cfg", p -> cfg(p, "EURUSD"));
        s.ruta("/graficos/diario.asp", p -> diario(p, p.param("nemo")));
        s.ruta("/graficos/intradia.asp", p -> intradia(p, p.param("nemo")));
    }

    /** The chart configuration: the symbol first, then the others of its kind and country that have history. */
    static String cfg(Peticion p, String nemo) {
        p.tipo = "text/plain; charset=ISO-8859-1";
        Datos.Instrumento i = Datos.buscar(nemo);
        StringBuilder favoritos = new StringBuilder(nemo.trim().toUpperCase(Locale.ROOT));
        for (String[] f : Datos.leer("historico.csv")) {
            Datos.Instrumento o = Datos.buscar(f[0]);
            if (i != null && o != null && o.tipo.equals(i.tipo) && o.pais.equals(i.pais)
                    && !("," + favoritos + ",").contains("," + f[0] + ","))
                favoritos.append(',').append(f[0]);
        }
        return "PrimarySymbol=" + nemo + "\nFavoriteSymbols=" + favoritos
             + "\nDailyDataSource=" + SERIES + "diario.asp?nemo=\nIntradayDataSource=" + SERIES + "intradia.asp?nemo=\n";
    }

    /** Daily bars "yyyyMMdd,open,high,low,close,volume"; an unknown symbol gets the header only. */
    static String diario(Peticion p, String nemo) {
        p.tipo = "text/plain; charset=UTF-8";
        StringBuilder sb = new StringBuilder("<fecha,apertura,maximo,minimo,cierre,volumen>\n");
        for (String[] f : Datos.leer("historico.csv"))
            if (f[0].equalsIgnoreCase(nemo.trim()))
                sb.append(String.join(",", List.of(f).subList(1, 7))).append('\n');
        Datos.Instrumento i = Datos.buscar(nemo);
        if (i != null)
            sb.append(hoy()).append(',').append(n(i.apertura)).append(',').append(n(i.maximo)).append(',')
              .append(n(i.minimo)).append(',').append(n(i.precio)).append(',').append(n(i.volumen)).append('\n');
        return sb.toString();
    }

    /** The day's trades as bars "yyyyMMdd,HHmmss,open,high,low,close,volume", all four prices the trade's. */
    static String intradia(Peticion p, String nemo) {
        p.tipo = "text/plain; charset=UTF-8";
        StringBuilder sb = new StringBuilder("<fecha,hora,apertura,maximo,minimo,cierre,volumen>\n");
        for (String[] f : Datos.leer("intradia.csv"))
            if (f[0].equalsIgnoreCase(nemo.trim()))
                sb.append(hoy()).append(',').append(f[1]).append(',').append(f[2]).append(',').append(f[2]).append(',')
                  .append(f[2]).append(',').append(f[2]).append(',').append(f[3]).append('\n');
        return sb.toString();
    }

    /** The quoted day: the weekday after the last day of historico.csv, as yyyyMMdd. */
    static String hoy() {
        String ultimo = "19680101";
        for (String[] f : Datos.leer("historico.csv"))
            if (f[1].compareTo(ultimo) > 0) ultimo = f[1];
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.BASIC_ISO_DATE;
        LocalDate d = LocalDate.parse(ultimo, yyyyMMdd).plusDays(1);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.plusDays(1);
        return d.format(yyyyMMdd);
    }

    private static String n(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }
}
