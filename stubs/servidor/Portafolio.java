/*
 * Stand-in server: the portfolio service of PortadaPortfolio and its tabs (PortFolio.Tabs). Keeps each
 * user's portfolios in memory as lists of movements (buys, sells, dividends, exchanges), replays them into
 * holdings (shares, average cost, realized result, dividends), values them at the quotes of servidor.Datos
 * and answers every tab's document from that state. The tabs' actions (create, delete, buy, sell, edit,
 * dividend, exchange, reversals) change it; a change that would leave a holding below zero (a sell of more
 * shares than held, or the removal of a buy that a later sell needs) is refused with an <error> document.
 * Portfolios are ids, movements are items (numbers unique on the server); a holding's item is the item
 * of its first buy, which is how the sell, dividend and exchange requests (that carry no portfolio id) name it.
 */
package servidor;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

class Portafolio {
    static final String RUTA = "http://app.mercados.example/xml_vjava/portfolio/";
    static final String OK = "<r><estado>OK</estado></r>";

    /** The tabs of an open portfolio: class code, document, title (TabsPortFolio leaves "Gráfico" and "Valorización" enabled). */
    static final String[][] TABS = {{"classC25", "compra.asp", "Compra"}, {"classC26", "venta.asp", "Venta"},
        {"classC27", "editar.asp", "Editar"}, {"classC28", "dividendo.asp", "Dividendos"}, {"classC29", "canjes.asp", "Canjes"},
        {"classC30", "valorizacion.asp", "Valorización"}, {"classC31", "grafico.asp", "Gráfico"}, {"classC32", "cartola.asp", "Cartola"}};

    static final Tablas.Columna[] PORTADA = {col("id", "Id", "string", 40, 0), col("nombre", "Nombre", "string", 120, 2),
        col("fecha", "Creado", "string", 90, 0), col("valor", "Valor Mercado", "string2", 120, 4),
        col("resultado", "Resultado", "color", 100, 4), col("b1", "", "button", 60, 0), col("b2", "", "button", 60, 0)};
    static final Tablas.Columna[] COMPRA = {col("nemo", "Simbolo", "string", 110, 2), col("cantidad", "Cantidad", "string", 90, 4),
        col("medio", "Precio Compra", "string", 100, 4), col("costo", "Costo", "string", 120, 4),
        col("precio", "Precio Actual", "string2", 80, 4), col("resultado", "Resultado", "color", 90, 4)};
    // Sell, dividend and exchange rows: hidden item, row number (the tab writes it), symbol, then the tab's own cells.
    static final Tablas.Columna[] VENTA = {col("item", "", "string", 0, 0), col("n", "N\u00ba", "string", 30, 0),
        col("nemo", "Simbolo", "string", 110, 2), col("cant", "Cantidad", "string", 80, 4), col("vender", "A Vender", "text", 80, 4),
        col("venta", "Precio", "text", 80, 4), col("comision", "Comisi\u00f3n", "text", 80, 4), col("b", "Vender", "button1", 90, 0)};
    static final Tablas.Columna[] VENTAS = {col("item", "Item", "string", 40, 0), col("fecha", "Fecha", "string", 80, 0),
        col("nemo", "Simbolo", "string", 110, 2), col("cantidad", "Cantidad", "string", 80, 4),
        col("precio", "Precio", "string", 80, 4), col("monto", "Monto", "string2", 90, 4), col("b", "Reversar", "button2", 80, 0)};
    static final Tablas.Columna[] EDITAR = {col("item", "", "string", 0, 0), col("n", "N\u00ba", "string", 30, 0),
        col("nemo", "Simbolo", "string", 90, 2), col("cant", "N\u00baInst.Actual", "string", 75, 4),
        col("nueva", "N\u00baInst.Nuevo", "text", 75, 4), col("precio", "Precio", "text", 70, 4),
        col("comision", "Comisi\u00f3n", "text", 60, 4), col("b1", "Modificar", "button1", 80, 0),
        col("b2", "Eliminar", "button2", 70, 0), col("fecha", "Fecha", "string", 65, 0)};
    static final Tablas.Columna[] DIVIDENDO = {col("item", "", "string", 0, 0), col("n", "N\u00ba", "string", 30, 0),
        col("nemo", "Simbolo", "string", 120, 2), col("div", "Dividendo x Acci\u00f3n", "text", 120, 4), col("b", "Enviar", "button1", 100, 0)};
    static final Tablas.Columna[] DIVIDENDOS = {col("item", "Item", "string", 40, 0), col("fecha", "Fecha", "string", 80, 0),
        col("nemo", "Simbolo", "string", 110, 2), col("monto", "Monto", "string2", 90, 4), col("b", "Reversar", "button2", 80, 0)};
    static final Tablas.Columna[] CANJE = {col("item", "", "string", 0, 0), col("n", "N\u00ba", "string", 30, 0),
        col("nemo", "Simbolo", "string", 130, 2), col("nueva", "Nueva", "text", 100, 4), col("cant", "Antigua", "string", 100, 4),
        col("b", "Canjear", "button1", 100, 0)};
    static final Tablas.Columna[] CANJES = {col("item", "Item", "string", 40, 0), col("fecha", "Fecha", "string", 80, 0),
        col("nemo", "Simbolo", "string", 120, 2), col("antigua", "Antigua", "string", 90, 4), col("cantidad", "Nueva", "string", 90, 4),
        col("b", "Reversar", "button2", 100, 0)};
    static final Tablas.Columna[] TENENCIAS = {col("nemo", "Simbolo", "string", 80, 2), col("cantidad", "Cantidad", "string", 65, 4),
        col("medio", "P. Compra", "string", 60, 4), col("costo", "Costo", "string", 80, 4), col("precio", "P. Actual", "string2", 65, 4),
        col("valor", "Valor", "string", 80, 4), col("resultado", "Resultado", "color", 75, 4), col("var", "Var %", "color", 55, 4)};
    static final Tablas.Columna[] TOTALES = {col("costo", "Costo Total", "string", 95, 4), col("valor", "Valor Mercado", "string", 95, 4),
        col("noreal", "No Realizado", "color", 95, 4), col("realizado", "Realizado", "color", 90, 4),
        col("dividendos", "Dividendos", "string2", 90, 4), col("total", "Resultado", "color", 95, 4)};
    static final Tablas.Columna[] CARTOLA = {col("item", "Item", "string", 40, 0), col("fecha", "Fecha", "date", 75, 0),
        col("tipo", "Operaci\u00f3n", "string", 75, 2), col("nemo", "Simbolo", "string", 90, 2), col("cantidad", "Cantidad", "double", 70, 4),
        col("precio", "Precio", "double", 70, 4), col("comision", "Comisi\u00f3n", "double", 60, 4), col("monto", "Monto", "color", 80, 4)};

    static class Cartera {
        int id;
        String nombre, fecha;
        final List<Movimiento> movs = new ArrayList<>();
    }

    /**
     * A movement: C buy, V sell (cantidad at precio less comision), D dividend (precio per share held),
     * K exchange (the antigua shares held become cantidad). monto is its cash, set by the replay.
     */
    static class Movimiento {
        int item;
        char tipo;
        String nemo, fecha;
        double cantidad, antigua, precio, comision, monto;
    }

    /** A holding after the replay: its first buy's item, shares, their cost, realized result and dividends. */
    static class Tenencia {
        int item;
        String nemo;
        long cantidad;
        double costo, realizado, dividendos;

        double valor() {
            return cantidad * Datos.buscar(nemo).precio;
        }
    }

    private static final Map<String, List<Cartera>> USUARIOS = new ConcurrentHashMap<>();
    private static int ultimo;

    static void registrar(ServidorSimulado s) {
        s.ruta("/portfolio/portada.asp", Portafolio::portada);
        s.ruta("/portfolio/crear.asp", Portafolio::crear);
        s.ruta("/portfolio/eliminar.asp", p -> {
            synchronized (Portafolio.class) {
                carteras(p.parametro(0)).removeIf(c -> String.valueOf(c.id).equals(p.parametro(2)));
            }
            return OK;
        });
        s.ruta("/portfolio/tabs.asp", Portafolio::tabs);
        s.ruta("/portfolio/simbolos.asp", p -> {
            StringBuilder sb = new StringBuilder("<simbolos><size>130</size>");
            for (Datos.Instrumento i : Datos.instrumentos("ACC", p.param("pais")))
                sb.append("<simbolo>").append(Tablas.texto(i.nemo)).append("</simbolo>");
            return sb.append("</simbolos>").toString();
        });
        s.ruta("/portfolio/compra.asp", p -> "<r><link>" + RUTA + "comprar.asp</link>"
                + Tablas.cuerpo("tabla", COMPRA, filas(cartera(p), 'T')) + "</r>");
        s.ruta("/portfolio/venta.asp", p -> doble("vender", "vender.asp", "revertir.asp", VENTA, VENTAS, cartera(p), 'V'));
        s.ruta("/portfolio/dividendo.asp", p -> doble("enviar", "dividendo_enviar.asp", "revertir.asp", DIVIDENDO, DIVIDENDOS, cartera(p), 'D'));
        s.ruta("/portfolio/canjes.asp", p -> doble("enviar", "canjear.asp", "revertir.asp", CANJE, CANJES, cartera(p), 'K'));
        s.ruta("/portfolio/editar.asp", p -> "<r><modificar>" + RUTA + "modificar.asp</modificar><eliminar>" + RUTA
                + "revertir.asp</eliminar>" + colorData() + "<tabla>" + Tablas.cuerpo("tabla", EDITAR, filas(cartera(p), 'C')) + "</tabla></r>");
        s.ruta("/portfolio/valorizacion.asp", p -> "<r>" + colorData() + "<tabla1>" + Tablas.cuerpo("tabla", TENENCIAS, filas(cartera(p), 'T'))
                + "</tabla1><tabla2>" + Tablas.cuerpo("tabla", TOTALES, List.of(totales(cartera(p)))) + "</tabla2></r>");
        s.ruta("/portfolio/cartola.asp", p -> "<r>" + colorData() + "<tabla>" + Tablas.cuerpo("tabla", CARTOLA, filas(cartera(p), '*')) + "</tabla></r>");
        s.ruta("/portfolio/grafico.asp", Portafolio::grafico);
        // Actions: user$$session$$... as each tab sends them.
        accion(s, "/portfolio/comprar.asp", p -> {
            Cartera c = cartera(p);
            Datos.Instrumento i = Datos.buscar(p.parametro(3).replace('@', '&'));
            Map<String, Tenencia> t = tenencias(c);
            if (c.nombre == null || i == null || !t.containsKey(i.nemo) && t.size() >= 20) return error("Simbolo no valido");
            return cambiar(c, l -> l.add(compra(i.nemo, p, 4, siguiente())));
        });
        accion(s, "/portfolio/vender.asp", p -> desdeTenencia(p, 'V'));
        accion(s, "/portfolio/dividendo_enviar.asp", p -> desdeTenencia(p, 'D'));
        accion(s, "/portfolio/canjear.asp", p -> desdeTenencia(p, 'K'));
        accion(s, "/portfolio/modificar.asp", p -> {
            Object[] cm = buscar(p.parametro(0), p.parametro(2));
            if (cm == null || ((Movimiento) cm[1]).tipo != 'C') return error("Item no valido");
            Movimiento m = (Movimiento) cm[1], n = compra(m.nemo, p, 3, m.item);
            n.fecha = m.fecha;
            return cambiar((Cartera) cm[0], l -> l.set(l.indexOf(m), n));
        });
        accion(s, "/portfolio/revertir.asp", p -> {
            Object[] cm = buscar(p.parametro(0), p.parametro(2));
            return cm == null ? error("Item no valido") : cambiar((Cartera) cm[0], l -> l.remove(cm[1]));
        });
    }

    /** An action's route: a request whose values don't parse is refused as the others are. */
    static void accion(ServidorSimulado s, String ruta, ServidorSimulado.Ruta r) {
        s.ruta(ruta, p -> {
            try {
                return r.atender(p);
            } catch (NumberFormatException e) {
                return error("Valor no valido");
            }
        });
    }

    static Tablas.Columna col(String campo, String nombre, String tipo, int ancho, int alinear) {
        return Tablas.columna(campo, nombre, tipo, ancho, alinear);
    }

    static synchronized List<Cartera> carteras(String usuario) {
        return USUARIOS.computeIfAbsent(usuario, u -> new ArrayList<>());
    }

    /** The portfolio of user$$session$$id; an unknown one is an empty portfolio with no name. */
    static synchronized Cartera cartera(Peticion p) {
        for (Cartera c : carteras(p.parametro(0)))
            if (String.valueOf(c.id).equals(p.parametro(2))) return c;
        return new Cartera();
    }

    /** The portfolio and movement of a user's item, or null. */
    static synchronized Object[] buscar(String usuario, String item) {
        for (Cartera c : carteras(usuario))
            for (Movimiento m : c.movs)
                if (String.valueOf(m.item).equals(item)) return new Object[]{c, m};
        return null;
    }

    static String hoy() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static String colorData() {
        return "<colorData>" + Tablas.texto(Tablas.colorData()) + "</colorData>";
    }

    static String error(String texto) {
        return "<r><error>" + Tablas.texto(texto) + "</error></r>";
    }

    /** A number as the tabs' text cells take it back: no grouping, comma decimals ("41250", "48,9"). */
    static String plano(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString().replace('.', ',');
    }

    /** The list of portfolios with their market value and result; the actions' routes and the buy symbols' list. */
    static String portada(Peticion p) {
        String pais = Sesion.pais(p.parametro(0));
        StringBuilder sb = new StringBuilder("<r><crear>" + RUTA + "crear.asp</crear><ingresar>" + RUTA + "tabs.asp</ingresar><eliminar>"
                + RUTA + "eliminar.asp</eliminar><simbolos>" + RUTA + "simbolos.asp?pais=" + (pais.isEmpty() ? "CL" : pais.substring(1)) + "</simbolos>");
        List<Map<String, String>> filas = new ArrayList<>();
        synchronized (Portafolio.class) {
            for (Cartera c : carteras(p.parametro(0))) {
                Map<String, String> t = totales(c);
                filas.add(fila("id", String.valueOf(c.id), "nombre", c.nombre, "fecha", c.fecha, "valor", t.get("valor"), "resultado", t.get("total")));
            }
        }
        return sb.append(Tablas.cuerpo("tabla", PORTADA, filas)).append("</r>").toString();
    }

    /** crear.asp?parametros=user$$session$$name: a new portfolio (or the user's one of that name) and its tabs' route. */
    static synchronized String crear(Peticion p) {
        Cartera c = null;
        for (Cartera o : carteras(p.parametro(0)))
            if (o.nombre.equals(p.parametro(2))) c = o;
        if (c == null) {
            c = new Cartera();
            c.id = ++ultimo;
            c.nombre = p.parametro(2);
            c.fecha = hoy();
            carteras(p.parametro(0)).add(c);
        }
        return "<r><fichas>" + RUTA + "tabs.asp</fichas><id_portfolio>" + c.id + "</id_portfolio></r>";
    }

    /** The tabs of a portfolio; the chart's route carries the portfolio, since GraficarPortfolio adds no parameters. */
    static String tabs(Peticion p) {
        StringBuilder sb = new StringBuilder("<r>");
        for (String[] t : TABS)
            sb.append("<tab clase=\"").append(t[0]).append("\" ruta=\"").append(RUTA).append(t[1])
              .append(t[0].equals("classC31") ? Tablas.texto("?parametros=" + p.param("parametros")) : "").append("\">").append(t[2]).append("</tab>");
        return sb.append("</r>").toString();
    }

    /** The chart configuration: the portfolio's symbols (the country's stocks while it holds none) and the charts' series. */
    static String grafico(Peticion p) {
        p.tipo = "text/plain; charset=ISO-8859-1";
        List<String> nemos = new ArrayList<>();
        for (Tenencia t : tenencias(cartera(p)).values())
            if (t.cantidad > 0) nemos.add(t.nemo);
        if (nemos.isEmpty()) {
            String pais = Sesion.pais(p.parametro(0));
            for (Datos.Instrumento i : Datos.instrumentos("ACC", pais.isEmpty() ? "CL" : pais.substring(1))) nemos.add(i.nemo);
        }
        return "PrimarySymbol=" + nemos.get(0) + "\nFavoriteSymbols=" + String.join(",", nemos) + "\nDailyDataSource="
                + Graficos.SERIES + "diario.asp?nemo=\nIntradayDataSource=" + Graficos.SERIES + "intradia.asp?nemo=\n";
    }

    /** A document with an action's route, the revert route, a table of holdings (acciones) and one of movements (cartola). */
    static String doble(String accion, String ruta, String revertir, Tablas.Columna[] acciones, Tablas.Columna[] cartola, Cartera c, char tipo) {
        return "<r><" + accion + ">" + RUTA + ruta + "</" + accion + "><revertir>" + RUTA + revertir + "</revertir>" + colorData()
                + "<acciones>" + Tablas.cuerpo("tabla", acciones, filas(c, 'T')) + "</acciones><cartola>"
                + Tablas.cuerpo("tabla", cartola, filas(c, tipo)) + "</cartola></r>";
    }

    static Map<String, String> fila(String... campos) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < campos.length; i += 2) m.put(campos[i], campos[i + 1]);
        return m;
    }

    /** A buy (or its new values) from parametros: quantity, price and commission from field desde on. */
    static Movimiento compra(String nemo, Peticion p, int desde, int item) {
        Movimiento m = new Movimiento();
        m.item = item;
        m.tipo = 'C';
        m.nemo = nemo;
        m.fecha = hoy();
        m.cantidad = Long.parseLong(p.parametro(desde));
        m.precio = Double.parseDouble(p.parametro(desde + 1));
        m.comision = Double.parseDouble(p.parametro(desde + 2));
        return m;
    }

    static synchronized int siguiente() {
        return ++ultimo;
    }

    /** A sell (item$$qty$$price$$commission), dividend (item$$per share) or exchange (item$$new$$old) of the holding of an item. */
    static String desdeTenencia(Peticion p, char tipo) {
        Object[] cm = buscar(p.parametro(0), p.parametro(2));
        if (cm == null) return error("Item no valido");
        Movimiento m = new Movimiento();
        m.item = siguiente();
        m.tipo = tipo;
        m.nemo = ((Movimiento) cm[1]).nemo;
        m.fecha = hoy();
        if (tipo == 'V') {
            m.cantidad = Long.parseLong(p.parametro(3));
            m.precio = Double.parseDouble(p.parametro(4));
            m.comision = Double.parseDouble(p.parametro(5));
        } else if (tipo == 'D') {
            m.precio = Double.parseDouble(p.parametro(3));
        } else {
            m.cantidad = Double.parseDouble(p.parametro(3));
            m.antigua = Double.parseDouble(p.parametro(4));
            if (m.antigua <= 0) return error("Cantidad no valida");
        }
        return cambiar((Cartera) cm[0], l -> l.add(m));
    }

    /** Applies a change to a portfolio's movements, undone when the replay finds a holding below zero or a quantity not above zero. */
    static synchronized String cambiar(Cartera c, Consumer<List<Movimiento>> cambio) {
        List<Movimiento> antes = new ArrayList<>(c.movs);
        cambio.accept(c.movs);
        if (tenencias(c) != null) return OK;
        c.movs.clear();
        c.movs.addAll(antes);
        tenencias(c);
        return error("Cantidad no valida");
    }

    /** Replays the movements in order into holdings (by symbol, in order of first buy); null if one is not possible. */
    static synchronized Map<String, Tenencia> tenencias(Cartera c) {
        Map<String, Tenencia> t = new LinkedHashMap<>();
        for (Movimiento m : c.movs) {
            Tenencia h = t.computeIfAbsent(m.nemo, n -> new Tenencia());
            if (h.nemo == null) {
                h.nemo = m.nemo;
                h.item = m.item;
            }
            if (m.tipo == 'C') {
                if (m.cantidad <= 0) return null;
                m.monto = -(m.cantidad * m.precio + m.comision);
                h.cantidad += (long) m.cantidad;
                h.costo -= m.monto;
            } else if (m.tipo == 'V') {
                if (m.cantidad <= 0 || m.cantidad > h.cantidad) return null;
                double costo = m.cantidad == h.cantidad ? h.costo : h.costo * m.cantidad / h.cantidad;
                m.monto = m.cantidad * m.precio - m.comision;
                h.realizado += m.monto - costo;
                h.costo -= costo;
                h.cantidad -= (long) m.cantidad;
            } else if (m.tipo == 'D') {
                m.cantidad = h.cantidad;
                m.monto = m.precio * h.cantidad;
                h.dividendos += m.monto;
            } else {
                if (m.cantidad <= 0) return null;
                h.cantidad = (long) Math.floor(h.cantidad * m.cantidad / m.antigua + 1e-9);
            }
        }
        return t;
    }

    /** The rows of a table: 'T' the holdings with shares, 'C' 'V' 'D' 'K' the movements of that kind, '*' all of them. */
    static synchronized List<Map<String, String>> filas(Cartera c, char que) {
        List<Map<String, String>> f = new ArrayList<>();
        Map<String, Tenencia> t = tenencias(c);
        if (que == 'T') {
            for (Tenencia h : t.values()) {
                if (h.cantidad == 0) continue;
                double precio = Datos.buscar(h.nemo).precio, resultado = h.valor() - h.costo;
                f.add(fila("item", String.valueOf(h.item), "nemo", h.nemo, "cant", String.valueOf(h.cantidad),
                        "cantidad", Datos.numero(h.cantidad, 0), "medio", Datos.numero(h.costo / h.cantidad), "costo", Datos.numero(h.costo),
                        "precio", Datos.numero(precio), "valor", Datos.numero(h.valor()), "resultado", Datos.numero(resultado),
                        "var", Datos.numero(h.costo == 0 ? 0 : resultado * 100 / h.costo), "vender", "", "venta", plano(precio),
                        "comision", "0", "div", "", "nueva", ""));
            }
            return f;
        }
        for (Movimiento m : c.movs) {
            if (que != '*' && m.tipo != que) continue;
            String tipo = m.tipo == 'C' ? "Compra" : m.tipo == 'V' ? "Venta" : m.tipo == 'D' ? "Dividendo" : "Canje";
            f.add(fila("item", String.valueOf(m.item), "fecha", m.fecha, "tipo", tipo, "nemo", m.nemo,
                    "cantidad", Datos.numero(m.cantidad, m.cantidad == Math.rint(m.cantidad) ? 0 : 2), "antigua", Datos.numero(m.antigua, 0),
                    "precio", Datos.numero(m.precio), "comision", Datos.numero(m.comision), "monto", Datos.numero(m.monto),
                    "cant", String.valueOf((long) m.cantidad), "nueva", String.valueOf((long) m.cantidad)));
            if (m.tipo == 'C' && que == 'C') f.get(f.size() - 1).putAll(fila("precio", plano(m.precio), "comision", plano(m.comision)));
        }
        return f;
    }

    /** The totals of a portfolio: cost and market value of the shares held, unrealized and realized result, dividends, result. */
    static synchronized Map<String, String> totales(Cartera c) {
        double costo = 0, valor = 0, realizado = 0, dividendos = 0;
        for (Tenencia h : tenencias(c).values()) {
            costo += h.costo;
            valor += h.cantidad == 0 ? 0 : h.valor();
            realizado += h.realizado;
            dividendos += h.dividendos;
        }
        return fila("costo", Datos.numero(costo), "valor", Datos.numero(valor), "noreal", Datos.numero(valor - costo),
                "realizado", Datos.numero(realizado), "dividendos", Datos.numero(dividendos), "total", Datos.numero(valor - costo + realizado + dividendos));
    }
}
