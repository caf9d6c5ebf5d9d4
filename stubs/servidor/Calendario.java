/*
 * Stand-in server: the market calendar (events of a day per country), the currency converter's rates
 * for a date and the contact document.
 */
package servidor;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class Calendario {

    /** Converter element → data set pair; "inv" pairs are quoted as USD per unit and are inverted. */
    private static final String[][] MONEDAS = {{"pes", "USDCLP"}, {"eur", "EURUSD", "inv"}, {"lib", "GBPUSD", "inv"},
            {"arg", "USDARS"}, {"mex", "USDMXN"}, {"bra", "USDBRL"}, {"sol", "USDPEN"}, {"yen", "USDJPY"},
            {"col", "USDCOP"}, {"chi", "USDCNY"}};

    static void registrar(ServidorSimulado s) {
        // eventos.asp?pais=CL&fecha=yyyy.MM.dd
        s.ruta("/calendario/eventos.asp", p -> {
            StringBuilder x = new StringBuilder("<dia>");
            for (String[] e : Datos.leer("calendario.csv"))
                if (e[0].equals(p.param("pais")) && e[1].equals(p.param("fecha")))
                    x.append("<evento hora=\"").append(e[2]).append("\"><titulo>").append(Tablas.texto(e[3]))
                            .append("</titulo><contenido>").append(Tablas.texto(e[4])).append("</contenido></evento>");
            return x.append("</dia>").toString();
        });
        // convertidor.asp?fecha=dd/MM/yyyy: units of each currency per dollar that day
        s.ruta("/intra_vf/convertidor.asp", p -> {
            String dia = new SimpleDateFormat("yyyyMMdd").format(new SimpleDateFormat("dd/MM/yyyy").parse(p.param("fecha")));
            Map<String, Double> cierres = cierres(dia);
            StringBuilder x = new StringBuilder("<convertidor>");
            for (String[] m : MONEDAS) {
                Double v = cierres.get(m[1]);
                if (v == null) v = Datos.buscar(m[1]).precio;
                if (m.length > 2) v = 1 / v;
                x.append('<').append(m[0]).append('>').append(v).append("</").append(m[0]).append('>');
            }
            return x.append("</convertidor>").toString();
        });
        s.ruta("/contacto.xml", p -> {
            StringBuilder x = new StringBuilder("<r><contactos>");
            for (String[] c : Datos.leer("contacto.csv"))
                x.append("<contacto><titulo>").append(Tablas.texto(c[0])).append("</titulo><contenido>").append(Tablas.texto(c[1]))
                        .append("</contenido><largo>").append(c[2]).append("</largo></contacto>");
            return x.append("</contactos></r>").toString();
        });
    }

    /** Closes of the day yyyyMMdd in the daily history (historico.csv), by symbol; empty for today. */
    static Map<String, Double> cierres(String dia) {
        Map<String, Double> m = new HashMap<>();
        if (dia.equals(new SimpleDateFormat("yyyyMMdd").format(new Date())) || !Files.exists(Datos.carpeta().resolve("historico.csv")))
            return m;
        for (String[] h : Datos.leer("historico.csv"))
            if (h[1].equals(dia)) m.put(h[0], Double.parseDouble(h[5]));
        return m;
    }

}
