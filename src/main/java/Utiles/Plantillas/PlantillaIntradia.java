/*
 * Shows a table of intraday market data inside a Swing panel and keeps it current from push
 * messages received through the shared WebSync client. The constructors store an XML location,
 * with session parameters appended by setValues, and a channel name; iniciaClase then builds the
 * table from that XML, loads the trend icons and calls iniciarSuscripcion, which maps the channel
 * name to one server channel and attaches callbacks to it. Each receive callback parses a JSON
 * message and either hands a complete new row to the table or rewrites the rows whose key column
 * equals the message's nemotecnico, recolouring their cells and starting a blink thread. Disabling
 * the panel fires the property listener, which calls terminarSuscripcion once to leave the server
 * channel. The static WebSync.canal_activo_panel_central is the state shared with other panels for
 * that decision.
 */
package Utiles.Plantillas;

import Push.WebSync;

import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.IconData;
import Utiles.Plantillas.PantillaTabla.TablaCRefresh;
import Utiles.TiposSorter.StrDoub;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;
import BrileVex.Fichas.Arbol.Monedas.PortadaDolar2017;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.Color;
import java.util.Calendar;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;
import Utiles.ClasesBlink.BlinkVF;
import PelviNex.Config.CargaArch;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import javax.swing.BoxLayout;
import javax.swing.JTable;
import org.jdom.Document;

public class PlantillaIntradia extends JPanel {

    final String codigoClase = "classU05";     // ID de la clase

    /**
     * Set by the constructors to the location they receive plus the ?parametros= suffix built by
     * setValues; jbInit loads the table's XML from it and also passes it on to the TablaCRefresh
     * constructor.
     */
    String ruta = null;
    /**
     * Holds the table component. ActualizaPlanIntradia reads its first child as the current
     * TablaCRefresh, and the property listener empties it when the panel is disabled, so anything
     * else added here would change what those two methods see.
     */
    JPanel jpCentral;           //Panel central
    JPanel jpSup;               //Panel superior
    JPanel jpInf;               //Panel inferior
    /**
     * Root of the document loaded from ruta in jbInit; its first titulos child supplies the title
     * texts, and the whole element is handed to TablaCRefresh to build the table.
     */
    Element raiz = null;      //TAG XML
    BuscarXml buscar;            //Objeto Buscador de documentos XML
    /**
     * Created in jbInit before iniciarSuscripcion runs and then read by every receive callback
     * through its model tm, its rows array, its JTable tabla and its colour fields cString,
     * cVarPos and cVarNeg. A callback running while it is still null would throw
     * NullPointerException, so starting the subscription must stay the last step of jbInit.
     */
    TablaCRefresh sp;           //Tabla que se actualiza con los datos del push
    /**
     * Selects the branch in iniciarSuscripcion and terminarSuscripcion and the cursor test in
     * jbInit. All comparisons are exact and case-sensitive, so the value has to match one of the
     * literal names used there character for character, except the BCU names, which are recognised
     * by a contains test.
     */
    public String nomCanal;         //String para el nombre del canal.
    /**
     * One-shot latch for the property listener: it starts true, and the listener sets it false on
     * the first change that finds the panel disabled, so unsubscribing and clearing happen once
     * even when more property changes follow.
     */
    boolean Enable = true;
    /**
     * A single parser instance reused by every receive callback of this panel; each call turns the
     * JSON text of one push message into an object before it is mapped onto the table.
     */
    JSONParser parser = new JSONParser(); //Objeto usado para realizar el parseo de la información.
    /**
     * Image paths handed to CargaArch.configImg in jbInit. Until jbInit has run, the three
     * ImageIcon fields below are null and getIcon returns null for any trend value.
     */
    String sIconUp = "img/up.gif";                //Nombre para el icono arriba.
    ImageIcon ICON_UP = null;                //Variable tipo iconImage que se usa para el contenedor de iconos.
    String sIconDown = "img/down.gif";                //Nombre para el icono abajo.
    ImageIcon ICON_DOWN = null;                //Variable tipo iconImage que se usa para el contenedor de iconos.
    String sIconBlank = "img/spacer.gif";                //Nombre para el icono en blanco.
    ImageIcon ICON_BLANK = null;                //Variable tipo iconImage que se usa para el contenedor de iconos.
    /**
     * Filled by jbInit with the texts of the first three tit elements under the first titulos
     * node, assigned to nombre_empresa, bolsa and nemotecnico in that order.
     */
    Accion accion = null;
    public static Color color;

    /* ............................SUSCRIPCION AL CANAL PUSH SEGUN nomCanal..............................*/
    public void iniciarSuscripcion() {

        // Written before any branch runs, so this field names the channel of the panel that
        // subscribed most recently. terminarSuscripcion returns early while the field still equals
        // its own nomCanal, which keeps the server channel open for a newer panel showing the same
        // data.
        WebSync.canal_activo_panel_central = nomCanal;

        // Branches are chosen by exact match on nomCanal; each one subscribes to a single fixed
        // server channel and attaches success, failure and receive callbacks. A null nomCanal
        // throws NullPointerException from compareTo before anything is subscribed, and a name
        // that matches none of the tests subscribes nothing at all, except that any name
        // containing /renta_fija/bcu_ reaches the BCU branch.
        if (nomCanal.compareTo("/dolar/intradia") == 0) //Esto es para definir el nombre del canal al cual se suscribe el cliente
        {
            // Catches exceptions raised while the subscription is built and issued. The receive
            // callback runs later, for each message, and has its own try, so a malformed message
            // is handled there and never reaches this catch.
            try {
                //Se suscribe al canal.

                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF2USDINT") {
                    {
                        // The anonymous SubscribeArgs subclass attaches its callbacks in an
                        // instance initializer, so they are in place before subscribe receives the
                        // object. On success a log line is printed and nothing else changes.
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /dolar_intradia.");
                            }
                        });

                        // A failed subscription prints its exception message and passes
                        // ConfigGlobal.websync_retry_on_failure to setRetry, so whether the client
                        // tries again is governed by that global flag rather than by this panel.
                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /dolar_intradia.");
                                System.out.println(e.getException().getMessage());
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        // Each message on /VF2USDINT is turned into one complete row that the
                        // table receives as a whole; no existing row is looked up by nemotecnico
                        // in this branch.
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    // getDataJson yields the message's JSON text. Malformed text
                                    // makes parse throw ParseException, which the catch at the end
                                    // prints before the message is dropped.
                                    Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                    // A payload that is a JSON array or a bare value fails this
                                    // cast with ClassCastException, which is not one of the
                                    // exception types caught below and therefore leaves the
                                    // callback.
                                    JSONObject resultado = (JSONObject) obj;
                                    // parse returns null for the JSON literal null, and such a
                                    // message is ignored without touching the table.
                                    if (resultado != null) {
                                        // Maps the message's trend symbol to the number getIcon
                                        // expects: + becomes 1 and shows ICON_UP, - becomes 2 and
                                        // shows ICON_DOWN, and 0 or any other text stays 3 and
                                        // shows ICON_BLANK. A message without a tendencia key
                                        // makes get return null, and calling equals on that null
                                        // throws NullPointerException.
                                        String tendencia = "3";
                                        if (resultado.get("tendencia").equals("+")) {
                                            tendencia = "1";
                                        }
                                        if (resultado.get("tendencia").equals("-")) {
                                            tendencia = "2";
                                        }
                                        if (resultado.get("tendencia").equals("0")) {
                                            tendencia = "3";
                                        }

                                        // Builds nine cells in the order insertarDatoNuevoDolar
                                        // expects: time, compra, venta, trend icon,
                                        // variacion_porcentaje, variacion, minimo, maximo and
                                        // promedio. substring(11, 19) keeps the eight characters
                                        // starting at index 11, the HH:mm:ss part of a value laid
                                        // out as yyyy-MM-dd HH:mm:ss; a shorter fecha throws
                                        // StringIndexOutOfBoundsException. A non-numeric value
                                        // does not fail here, because formatearNumero2Dec returns
                                        // -- for it, but a missing key throws NullPointerException
                                        // from toString.
                                        Object[] dato = new Object[]{
                                            resultado.get("fecha").toString().substring(11, 19),
                                            formatearNumero2Dec(resultado.get("compra").toString()),
                                            formatearNumero2Dec(resultado.get("venta").toString()),
                                            new IconData("", getIcon(Double.parseDouble(tendencia))),
                                            formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()),
                                            formatearNumero2Dec(resultado.get("variacion").toString()),
                                            formatearNumero2Dec(resultado.get("minimo").toString()),
                                            formatearNumero2Dec(resultado.get("maximo").toString()),
                                            formatearNumero2Dec(resultado.get("promedio").toString())
                                        };

                                        // The second argument is the fixed value 4; how the row is
                                        // placed in the table and what that number selects is
                                        // decided inside insertarDatoNuevoDolar.
                                        sp.insertarDatoNuevoDolar(dato, 4);
                                    }
                                } catch (NumberFormatException | ParseException ex) {
                                    // Parse errors and number errors are printed and the message
                                    // is dropped, leaving the table exactly as it was before this
                                    // message.
                                    System.out.println(ex);
                                }
                            }
                        });
                    }
                });
            } catch (Exception ex) {
                // Covers only exceptions raised while subscribing; nothing is retried from here.
                System.out.println("Error en PlantillaIntradia: " + ex);
            }

        } else if (nomCanal.compareTo("/dolar/intradia_monedas") == 0) {

            try {

                // /dolar/intradia_monedas listens on /VF3MONINT and passes each parsed message to
                // GestionPush with the MONEDA_INTER tag, where the row whose first column matches
                // the cleaned nemotecnico is rewritten in place.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF3MONINT") {
                    {
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /intradia_monedas.");
                            }
                        });

                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /intradia_monedas.");
                                System.out.println(e.getException().getMessage());
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                    JSONObject resultado = (JSONObject) obj;

                                    // GestionPush catches every exception of its own, so the three
                                    // catches below only see problems raised before the call, by
                                    // parse and by the cast.
                                    GestionPush(resultado, "MONEDA_INTER");

                                } catch (org.json.simple.parser.ParseException ex) {
                                    System.out.println("Error ParseExceptionMM: " + ex);
                                } catch (java.lang.NumberFormatException ex) {
                                    System.out.println("Error NumberFormatExceptionMM: " + ex);
                                } catch (Exception ex) {
                                    // The general catch also covers a ClassCastException from a
                                    // payload that is not a JSON object, so in this branch such a
                                    // message is printed rather than leaving the callback.
                                    System.out.println("Error ExceptionMM: " + ex);
                                }
                            }
                        });

                    }
                });
            } catch (Exception ex) {
                System.out.println("Error en PlantillaIntradia: " + ex);
            }

        } else if (nomCanal.compareTo("/acciones/indices_globales") == 0) {

            // Before subscribing, this branch asks the client which channels it already holds; if
            // /VF5INDINT_FIX is among them, no new subscription and no receive callback is
            // registered for this panel.
            boolean canal_conectado = false;
            String nombre_canal = "/VF5INDINT_FIX";
            String[] canales_suscritos = PelviNex_2.websync.client.getSubscribedChannels();
            // Linear scan over all subscribed channel names with exact equals; the flag can only
            // move from false to true, so one match anywhere in the list is enough.
            for (String canal_suscrito : canales_suscritos) {
                if (nombre_canal.equals(canal_suscrito)) {
                    canal_conectado = true;
                }
            }

            if (!canal_conectado) {

                try {

                    // Messages on /VF5INDINT_FIX go to GestionPush with the INDICES_GLOBALES tag,
                    // which rewrites the row matching the message's nemotecnico and blinks it.
                    PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {
                        {
                            setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                @Override
                                public void invoke(SubscribeSuccessArgs e) {
                                    System.out.println("Suscrito a /indices_globales.");
                                }
                            });

                            setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                @Override
                                public void invoke(SubscribeFailureArgs e) {
                                    System.out.println("No se pudo suscribir a /indices_globales.");
                                    System.out.println(e.getException().getMessage());
                                    e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                }
                            });

                            setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                @Override
                                public void invoke(SubscribeReceiveArgs e) {
                                    try {
                                        Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                        JSONObject resultado = (JSONObject) obj;

                                        // Any exception inside GestionPush is printed there, so
                                        // the catch below receives only ParseException or
                                        // NumberFormatException raised before the call.
                                        GestionPush(resultado, "INDICES_GLOBALES");

                                    } catch (ParseException | NumberFormatException ex) {
                                        System.out.println(ex);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception ex) {
                    System.out.println("Error en PlantillaIntradia: " + ex);
                }
            }
        } else if (nomCanal.compareTo("/acciones/indices_globales_pe") != 0 && nomCanal.compareTo("/acciones/indices_globales_co") != 0) {

        // A contains test rather than equality, so any name that includes /renta_fija/bcu_
        // anywhere takes this branch.
        if (nomCanal.contains("/renta_fija/bcu_")) {

            try {

                // Starts at /VF23BCU02CH, so a name such as /renta_fija/bcu_1 that matches none of
                // the tests below still subscribes to the bcu_2 server channel; the chain
                // overwrites the value for each listed suffix.
                String nombreCanal = "/VF23BCU02CH";
                if (nomCanal.compareTo("/renta_fija/bcu_2") == 0) {
                    nombreCanal = "/VF23BCU02CH";
                } else if (nomCanal.compareTo("/renta_fija/bcu_3") == 0) {
                    nombreCanal = "/VF30BCU03CH";
                } else if (nomCanal.compareTo("/renta_fija/bcu_4") == 0) {
                    nombreCanal = "/VF24BCU04CH";
                } else if (nomCanal.compareTo("/renta_fija/bcu_5") == 0) {
                    nombreCanal = "/VF25BCU05CH";
                } else if (nomCanal.compareTo("/renta_fija/bcu_7") == 0) {
                    nombreCanal = "/VF26BCU07CH";
                } else if (nomCanal.compareTo("/renta_fija/bcu_10") == 0) {
                    nombreCanal = "/VF27BCU10CH";
                } else if (nomCanal.compareTo("/renta_fija/bcu_20") == 0) {
                    nombreCanal = "/VF28BCU20CH";
                } else if (nomCanal.compareTo("/renta_fija/bcu_30") == 0) {
                    nombreCanal = "/VF29BCU30CH";
                }

                // The success and failure log lines in this branch print nomCanal, the panel's own
                // name, rather than the server channel held in nombreCanal.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombreCanal) {
                    {
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a " + nomCanal);
                            }
                        });

                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a " + nomCanal);
                                System.out.println(e.getException().getMessage());
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        // Each BCU message becomes one full row handed to insertarDatoNuevoBCU; no
                        // existing row is looked up by nemotecnico.
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.

                                    JSONObject resultado = (JSONObject) obj;

                                    if (resultado != null) {

                                        // Eight cells in the order insertarDatoNuevoBCU expects:
                                        // time from characters 11 to 18 of fecha, then valor,
                                        // cierre, variacion, compra, venta, maximo and minimo,
                                        // each with two decimals and a comma as decimal separator.
                                        Object[] dato = new Object[]{
                                            resultado.get("fecha").toString().substring(11, 19),
                                            formatearNumero2Dec(resultado.get("valor").toString()),
                                            formatearNumero2Dec(resultado.get("cierre").toString()),
                                            formatearNumero2Dec(resultado.get("variacion").toString()),
                                            formatearNumero2Dec(resultado.get("compra").toString()),
                                            formatearNumero2Dec(resultado.get("venta").toString()),
                                            formatearNumero2Dec(resultado.get("maximo").toString()),
                                            formatearNumero2Dec(resultado.get("minimo").toString())
                                        };

                                        // The table method receives the whole array; a message
                                        // missing any of the eight keys never gets here, because
                                        // toString on a null value throws first and the message is
                                        // dropped.
                                        sp.insertarDatoNuevoBCU(dato);
                                    }

                                } catch (ParseException | NumberFormatException ex) {
                                    // A ParseException or NumberFormatException is printed and the
                                    // row is not inserted.
                                    System.out.println(ex);
                                }
                            }
                        });
                    }
                });

            } catch (Exception ex) {
                System.out.println("Error en PlantillaIntradia: " + ex);
            }
        } else if (nomCanal.compareTo("/acciones/intradia_ipsa_Demo") != 0 && nomCanal.compareTo("/acciones/intradia_ipsa_Prem") != 0) {
            // The IGPA demo and premium names likewise fall to the else that subscribes to
            // /FIX_IGPA. What remains is a chain of exact names with no final else, so an unlisted
            // name subscribes to nothing.
            if (nomCanal.compareTo("/acciones/intradia_igpa_Demo") != 0 && nomCanal.compareTo("/acciones/intradia_igpa_Prem") != 0) {
                if (nomCanal.compareTo("/acciones/adr") == 0) {
                    try {

                        // The /acciones/adr table is keyed by column 1, shows its time in column 2
                        // and its compared price in column 3; each message rewrites the matching
                        // rows in place instead of adding a row.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF33ADRCL") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /intradia_adr.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /intradia_adr.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                // Shape shared by the in-place branches: keep the pre-update cells
                                // of every row, find the rows whose key equals the message's
                                // nemotecnico, write the formatted fields into columns located by
                                // header text, rebuild the cells as ColorData, then blink the row
                                // when its time text changed. Every row is scanned, so duplicate
                                // keys are all updated.
                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            // valAnt keeps, per row, references to the cells at
                                            // positions 1, 2 and 3 as they were before this
                                            // message. The cells are later replaced by new
                                            // ColorData objects rather than modified, so these
                                            // references still show the old time and price when
                                            // compared below.
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            // The snapshot loop runs before the null check and
                                            // assumes sp.rows has at least as many rows as the
                                            // model reports.
                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][1];
                                                valAnt[i][1] = sp.rows[i][2];
                                                valAnt[i][2] = sp.rows[i][3];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    // In this table the key sits in column 1;
                                                    // tm.getValueAt reads it through the model and
                                                    // toString gives the text compared with the message.
                                                    String nemo_tabla = sp.tm.getValueAt(i, 1).toString();

                                                    // compareTo returning 0 means exact, case-sensitive
                                                    // equality. A message without nemotecnico throws
                                                    // NullPointerException from toString, which the
                                                    // catch here does not list.
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        // substring(11, 16) keeps five characters, the HH:mm
                                                        // part of a yyyy-MM-dd HH:mm:ss value, so two
                                                        // messages within the same minute write the same
                                                        // time text. Each column is found by header text, so
                                                        // the headers defined in the XML must match these
                                                        // literals exactly, accents and punctuation
                                                        // included.
                                                        sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("ultimo").toString()), i, getColumnByName(sp.tabla, "Precio"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("apertura").toString()), i, getColumnByName(sp.tabla, "Apertura"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Max."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Min."));
                                                        // Share counts use formatearNumeroSinDec, which
                                                        // prints no decimals and rounds half-even, so 2.5
                                                        // shows as 2 and 3.5 as 4, with the locale's
                                                        // grouping separator between thousands.
                                                        sp.tm.setValueAt(formatearNumeroSinDec(resultado.get("numero_acciones").toString()), i, getColumnByName(sp.tabla, "Nº Acc."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("max_52semana").toString()), i, getColumnByName(sp.tabla, "Max.52s"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("min_52semana").toString()), i, getColumnByName(sp.tabla, "Min.52s"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("equivalencia").toString()), i, getColumnByName(sp.tabla, "Equiv. Acc/Adr"));

                                                        // The placement date is written as raw text:
                                                        // substring(0, 10) keeps the first ten characters,
                                                        // the yyyy-MM-dd part of such a value, with no
                                                        // number formatting applied.
                                                        sp.tm.setValueAt(resultado.get("fecha_colocacion").toString().substring(0, 10), i, getColumnByName(sp.tabla, "Fecha Col."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_colocacion").toString()), i, getColumnByName(sp.tabla, "Precio Col."));

                                                        // The colour comes from the sign of
                                                        // variacion_porcentaje parsed again with
                                                        // Double.parseDouble: 0.35 gives cVarPos, -0.35
                                                        // gives cVarNeg and exactly 0 keeps cString. Unlike
                                                        // the formatters, parseDouble throws on non-numeric
                                                        // text; the NumberFormatException ends the whole
                                                        // message after the cells above were written and
                                                        // before any recolouring.
                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        // Each cell is replaced by a new ColorData built
                                                        // from its current toString, so the text written
                                                        // through sp.tm must already be visible in sp.rows
                                                        // when this runs. Columns 0 to 3 take the variation
                                                        // colour; column 4 and columns 6 to 14 stay neutral,
                                                        // so each row needs fifteen cells.
                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);

                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cString);

                                                        // Column 5 receives all three colours and a false
                                                        // flag instead of one fixed colour; which of them is
                                                        // shown is decided inside ColorData.
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                        sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cString);
                                                        sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                        sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);
                                                        sp.rows[i][10] = new ColorData(sp.rows[i][10].toString(), sp.cString);
                                                        sp.rows[i][11] = new ColorData(sp.rows[i][11].toString(), sp.cString);
                                                        sp.rows[i][12] = new ColorData(sp.rows[i][12].toString(), sp.cString);
                                                        sp.rows[i][13] = new ColorData(sp.rows[i][13].toString(), sp.cString);
                                                        sp.rows[i][14] = new ColorData(sp.rows[i][14].toString(), sp.cString);

                                                        // Trend code for the blink: 2 when the new price
                                                        // cell is larger than the old one, 1 when smaller, 0
                                                        // when equal. With an old price shown as 10,50 and a
                                                        // new one as 10,75 the code is 2. Both values come
                                                        // from the displayed text through
                                                        // StrDoub.StringDouble.
                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][2].toString();

                                                        // A time cell without a colon, such as a date or a
                                                        // placeholder, gets no blink at all.
                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][3].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            // Only a changed time text starts a blink; a second
                                                            // message within the same minute leaves HH:mm
                                                            // unchanged and therefore does not blink even when
                                                            // the price moved.
                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                // Double.equals compares the two values exactly, so
                                                                // for ordinary numbers exactly one of the three
                                                                // tests sets the code.
                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                // Row index, trend code and the message's
                                                                // nemotecnico go to hacerBlink, which returns at
                                                                // once and does the work on a new thread.
                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][1];
                                                    valAct[i][1] = sp.rows[i][2];
                                                    valAct[i][2] = sp.rows[i][3];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            // Parse and number errors are printed; rows already
                                            // rewritten before the error keep their new values,
                                            // and later rows are not visited.
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });

                    } catch (Exception ex) {
                        // Covers only exceptions raised while subscribing to /VF33ADRCL.
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/acciones/indices_sectoriales") == 0) {

                    try {

                        // The /acciones/indices_sectoriales table on /FIX_IND_SECTORIAL is keyed
                        // by column 0, with the time in column 1 and the compared price in column
                        // 2; rows are rewritten in place.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/FIX_IND_SECTORIAL") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /indices_sectoriales.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /indices_sectoriales.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            // Snapshot of cells 0, 1 and 2 of each row before the
                                            // update, which in this layout are key, time and
                                            // price.
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        // Only three fields arrive for this table: the HH:mm
                                                        // time, precio under Último and variacion_porcentaje
                                                        // under %Var.
                                                        sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Último"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));

                                                        Color color_texto = sp.cString;

                                                        // The sign of variacion_porcentaje decides the
                                                        // colour of columns 0 to 2, while column 3 gets the
                                                        // three-colour form; no other cells are rebuilt.
                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        // Time is read from column 1 and price from column 2
                                                        // here, matching the snapshot taken above.
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                // Blinks the matched row only when its time text
                                                                // changed and contains a colon, with the trend code
                                                                // worked out just above.
                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            // Errors are printed and the message is dropped at the
                                            // point of failure.
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/acciones/indices_intradia") == 0) {

                    try {

                        // /acciones/indices_intradia appends whole rows through
                        // insertarDatoIndiceCL instead of matching rows by nemotecnico.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF41INDCL") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /indices_intradia.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /indices_intradia.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            if (resultado != null) {
                                                // Seven cells: time with seconds, then ipsa,
                                                // variacion_ipsa, igpa, variacion_igpa, inter and
                                                // variacion_inter, each with two decimals, in the
                                                // order insertarDatoIndiceCL expects.
                                                Object[] dato = new Object[]{
                                                    resultado.get("fecha").toString().substring(11, 19),
                                                    formatearNumero2Dec(resultado.get("ipsa").toString()),
                                                    formatearNumero2Dec(resultado.get("variacion_ipsa").toString()),
                                                    formatearNumero2Dec(resultado.get("igpa").toString()),
                                                    formatearNumero2Dec(resultado.get("variacion_igpa").toString()),
                                                    formatearNumero2Dec(resultado.get("inter").toString()),
                                                    formatearNumero2Dec(resultado.get("variacion_inter").toString())
                                                };

                                                // A message lacking any of these keys throws
                                                // NullPointerException while the array is built, so
                                                // no partial row reaches the table.
                                                sp.insertarDatoIndiceCL(dato);
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/renta_fija/capcol") == 0) {
                    try {

                        // /renta_fija/capcol rows on /VF39CAPCOLCL are keyed by column 0, with the
                        // time in column 1 and the compared price in column 2.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF39CAPCOLCL") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /capcol.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /capcol.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        // This table keeps seconds: substring(11, 19) writes
                                                        // HH:mm:ss, so only messages within the same second
                                                        // share a time text and skip the blink.
                                                        sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 19), i, getColumnByName(sp.tabla, "Hora"));
                                                        // The header literals here are Ultimo without an
                                                        // accent and Variación with one; they must match the
                                                        // table's headers character for character, or
                                                        // getColumnByName returns -1 for that column.
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("ultimo").toString()), i, getColumnByName(sp.tabla, "Ultimo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), i, getColumnByName(sp.tabla, "Variación"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));

                                                        Color color_texto = sp.cString;

                                                        // Colour follows the sign of variacion rather than a
                                                        // percentage field; a value of -0.02 colours columns
                                                        // 0 to 2 with cVarNeg.
                                                        double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        // Column 3 gets the three-colour form while columns
                                                        // 4 and 5 stay neutral, so each row needs six cells
                                                        // in sp.rows.
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cString);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                // Blinks when the HH:mm:ss text differs from the
                                                                // snapshot, passing the trend code from the price
                                                                // comparison just above.
                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }

                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/renta_fija/camara") == 0) {
                    try {

                        // /renta_fija/camara on /VF40CAMCL adds one whole row per message through
                        // insertarDatoCamara.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF40CAMCL") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /camara.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /camara.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            if (resultado != null) {
                                                // Eight cells led by nemotecnico, then the HH:mm:ss
                                                // time, valor, cierre, variacion, apertura, maximo
                                                // and minimo, each with three decimals through
                                                // formatearNumero3Dec; the trailing comma in the
                                                // initializer adds no element.
                                                Object[] dato = new Object[]{
                                                    resultado.get("nemotecnico").toString(),
                                                    resultado.get("fecha").toString().substring(11, 19),
                                                    formatearNumero3Dec(resultado.get("valor").toString()),
                                                    formatearNumero3Dec(resultado.get("cierre").toString()),
                                                    formatearNumero3Dec(resultado.get("variacion").toString()),
                                                    formatearNumero3Dec(resultado.get("apertura").toString()),
                                                    formatearNumero3Dec(resultado.get("maximo").toString()),
                                                    formatearNumero3Dec(resultado.get("minimo").toString()),};

                                                // As in the other appending branches, no row lookup
                                                // happens here and no blink is started.
                                                sp.insertarDatoCamara(dato);
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("dolar/intrafuturo") == 0) {

                    try {

                        // The name tested for this branch is dolar/intrafuturo with no leading
                        // slash, and terminarSuscripcion tests the same text; the server channel
                        // is /VF35DLRFWD and each message becomes a full row for
                        // insertarDatoDolarFWD.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF35DLRFWD") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /dolar_forward.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /dolar_forward.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            if (resultado != null) {
                                                // Nine cells: time with seconds, nemotecnico,
                                                // moneda_dolar, anterior, variacion, compra, venta,
                                                // maximo and minimo, each with two decimals.
                                                Object[] dato = new Object[]{
                                                    resultado.get("fecha").toString().substring(11, 19),
                                                    resultado.get("nemotecnico").toString(),
                                                    formatearNumero2Dec(resultado.get("moneda_dolar").toString()),
                                                    formatearNumero2Dec(resultado.get("anterior").toString()),
                                                    formatearNumero2Dec(resultado.get("variacion").toString()),
                                                    formatearNumero2Dec(resultado.get("compra").toString()),
                                                    formatearNumero2Dec(resultado.get("venta").toString()),
                                                    formatearNumero2Dec(resultado.get("maximo").toString()),
                                                    formatearNumero2Dec(resultado.get("minimo").toString()),};

                                                sp.insertarDatoDolarFWD(dato);
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/mercancias/PortadaMercancia") == 0) {
                    try {
                        // The current year is read once, when subscribing, and captured by the
                        // callback; the header texts built from it below stay fixed for the life
                        // of this subscription, even across a change of year.
                        Calendar fecha = Calendar.getInstance();
                        int anno = fecha.get(Calendar.YEAR);

                        // /mercancias/PortadaMercancia on /VF42COMMPORT matches rows on two
                        // columns, nemotecnico in column 0 and bolsa in column 1, and writes its
                        // values with four decimals.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF42COMMPORT") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /portada_mercancias.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /portada_mercancias.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][2];
                                                valAnt[i][2] = sp.rows[i][3];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {

                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();
                                                    // The second key comes from column 1 of the model
                                                    // and is compared only after the first key already
                                                    // matched.
                                                    String bolsa_tabla = sp.tm.getValueAt(i, 1).toString();

                                                    // Both texts must match exactly. Because &&
                                                    // short-circuits, a message without bolsa throws
                                                    // NullPointerException only once a row with the same
                                                    // nemotecnico is reached.
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0
                                                            && bolsa_tabla.compareTo(resultado.get("bolsa").toString()) == 0) {

                                                        // Tendencia.
                                                        String tendencia = resultado.get("tendencia").toString();

                                                        // The trend text is used as a number without
                                                        // mapping: 1 shows ICON_UP, 2 ICON_DOWN and any
                                                        // other number ICON_BLANK. A non-numeric text such
                                                        // as + throws NumberFormatException at the icon
                                                        // step, after Hora, Último and Anterior were already
                                                        // written.
                                                        sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero4Dec(resultado.get("ultimo").toString()), i, getColumnByName(sp.tabla, "Último"));
                                                        sp.tm.setValueAt(formatearNumero4Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));

                                                        // The icon goes to the column whose header is the
                                                        // empty string; getColumnByName returns the first
                                                        // such column.
                                                        sp.tm.setValueAt(new IconData("", getIcon(Double.parseDouble(tendencia))), i, getColumnByName(sp.tabla, ""));

                                                        sp.tm.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                        // Year-dependent headers: for year Y the columns are
                                                        // named %Var.Y, Max. Y and Min. Y, with a space
                                                        // after Max. and Min. but none after %Var.
                                                        sp.tm.setValueAt(formatearNumero4Dec(resultado.get("variacion_ano").toString()), i, getColumnByName(sp.tabla, "%Var." + anno));
                                                        sp.tm.setValueAt(formatearNumero4Dec(resultado.get("max_ano").toString()), i, getColumnByName(sp.tabla, "Max. " + anno));
                                                        sp.tm.setValueAt(formatearNumero4Dec(resultado.get("min_ano").toString()), i, getColumnByName(sp.tabla, "Min. " + anno));

                                                        Color color_texto = sp.cString;
                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        // Column 1 stays neutral while columns 0 and 2 to 4
                                                        // take the variation colour; column 5 is not
                                                        // rebuilt, 6 and 7 get the three-colour form, and 8
                                                        // and 9 stay neutral.
                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), sp.cString);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);

                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), color_texto);

                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                        sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                        sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                        // This branch blinks every matched row with trend
                                                        // code 0, without comparing times or prices.
                                                        int tendencia_temp = 0;

                                                        hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString());

                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][2];
                                                    valAct[i][2] = sp.rows[i][3];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/dolar/intradia_otc") == 0) //Esto es para definir el nombre del canal al cual se suscribe el cliente
                {
                    // /dolar/intradia_otc listens on /VF36DLROTC and adds a full row per message
                    // with the same layout as /dolar/intradia, but reads the trend differently.
                    try {
                        //Se suscribe al canal.

                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF36DLROTC") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /dolar_otc.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /dolar_otc.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;
                                            if (resultado != null) {

                                                // Here the trend text is parsed as a number without
                                                // mapping: 1 gives ICON_UP and 2 ICON_DOWN, while a
                                                // symbol such as + throws NumberFormatException and
                                                // the message is dropped.
                                                String tendencia = resultado.get("tendencia").toString();

                                                Object[] dato = new Object[]{
                                                    resultado.get("fecha").toString().substring(11, 19),
                                                    formatearNumero2Dec(resultado.get("compra").toString()),
                                                    formatearNumero2Dec(resultado.get("venta").toString()),
                                                    new IconData("", getIcon(Double.parseDouble(tendencia))),
                                                    formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()),
                                                    formatearNumero2Dec(resultado.get("variacion").toString()),
                                                    formatearNumero2Dec(resultado.get("minimo").toString()),
                                                    formatearNumero2Dec(resultado.get("maximo").toString()),
                                                    formatearNumero2Dec(resultado.get("promedio").toString())
                                                };

                                                // Same cell order and the same fixed 4 as the
                                                // /dolar/intradia branch, so both channels feed
                                                // insertarDatoNuevoDolar identically.
                                                sp.insertarDatoNuevoDolar(dato, 4);
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/acciones/capitalizacion_ipsa") == 0) {

                    try {
                        // Year captured at subscription time, used for two headers that name the
                        // previous year.
                        Calendar fecha = Calendar.getInstance();
                        int anno = fecha.get(Calendar.YEAR);

                        // /acciones/capitalizacion_ipsa on /FIX_CAPITAL_IPSA is keyed by column 0;
                        // the time sits in column 1 and the price compared for the blink in column
                        // 3.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/FIX_CAPITAL_IPSA") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /capitalizacion_ipsa.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /capitalizacion_ipsa.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                // The third snapshot cell is column 3 here, not
                                                // column 2, because that is where this layout keeps
                                                // the compared price.
                                                valAnt[i][2] = sp.rows[i][3];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumeroSinDec(resultado.get("numero_acciones").toString()), i, getColumnByName(sp.tabla, "Nº Acciones"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_hoy").toString()), i, getColumnByName(sp.tabla, "Precio Hoy"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_ayer").toString()), i, getColumnByName(sp.tabla, "Precio Ayer"));
                                                        // For year Y, cierre_anno goes to the column titled
                                                        // 29-12- followed by Y-1, and capital_usd_anno
                                                        // further down to Cap. followed by Y-1 and two
                                                        // spaces before (MM USD); a one-character difference
                                                        // from the table header makes the target column -1.
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("cierre_anno").toString()), i, getColumnByName(sp.tabla, "29-12-" + (anno - 1)));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("capital_usd_hoy").toString()), i, getColumnByName(sp.tabla, "Cap. Hoy (MM USD)"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("capital_usd_ayer").toString()), i, getColumnByName(sp.tabla, "Cap. Ayer (MM USD)"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_hoy").toString()), i, getColumnByName(sp.tabla, "% Var."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("capital_usd_anno").toString()), i, getColumnByName(sp.tabla, "Cap. " + (anno - 1) + "  (MM USD)"));
                                                        // %Var. with a trailing space is a different header
                                                        // from % Var. above; the two columns are told apart
                                                        // only by spacing.
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_anno").toString()), i, getColumnByName(sp.tabla, "%Var. "));

                                                        Color color_texto = sp.cString;
                                                        // Colour follows the sign of variacion_hoy; columns
                                                        // 0 to 7 take it, 8 and 10 the three-colour form and
                                                        // 9 stays neutral.
                                                        double varpor = Double.parseDouble(resultado.get("variacion_hoy").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), color_texto);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), color_texto);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), color_texto);
                                                        sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), color_texto);

                                                        sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                        sp.rows[i][10] = new ColorData(sp.rows[i][10].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            // The new price for the trend comparison is read
                                                            // from column 3, the same position the snapshot
                                                            // copied.
                                                            Double valor = strdoub.StringDouble(sp.rows[i][3].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                // Blinks only when the HH:mm time in column 1
                                                                // changed; the trend code reflects the column 3
                                                                // comparison.
                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][3];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/vfcolombia/indice_colcap") == 0) {

                    try {
                        // /vfcolombia/indice_colcap on /VF53COLCAPCO uses a layout shared by
                        // several tables here: key in column 0, time in 1, price in 2, with
                        // headers Ultima, Ayer, Variación %, Máximo and Mínimo.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF53COLCAPCO") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /indice_colcap.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /indice_colcap.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        // The HH:mm time is kept in a local and written
                                                        // once; a row whose time cell ends up without a
                                                        // colon skips the blink.
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Ultima"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Ayer"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "Variación %"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));

                                                        Color color_texto = sp.cString;

                                                        // The sign of variacion_porcentaje colours columns 0
                                                        // to 3; column 4 takes the three-colour form and
                                                        // columns 5 and 6 stay neutral.
                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);

                                                        int tendencia = 0;
                                                        // Old and new time texts come from column 1; the
                                                        // blink below needs them to differ.
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }

                } else if (nomCanal.compareTo("/vfcolombia/intradia_igbc") == 0) {

                    try {

                        // /vfcolombia/intradia_igbc on /VF54COLEQTYCO uses the same columns,
                        // headers, colouring and blink rule as the indice_colcap branch; only the
                        // server channel differs.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF54COLEQTYCO") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /intradia_igbc.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /intradia_igbc.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Ultima"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Ayer"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "Variación %"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }

                } else if (nomCanal.compareTo("/vfcolombia/indice_otros") == 0) {

                    try {
                        // /vfcolombia/indice_otros on /VF55OTROSCO writes the same fields as
                        // indice_colcap but colours differently: columns 4 and 5 stay neutral and
                        // column 6 gets the three-colour form.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF55OTROSCO") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /indice_otros_co.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /indice_otros_co.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Ultima"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Ayer"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "Variación %"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cString);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }

                } else if (nomCanal.compareTo("/vfcolombia/indice_etf") == 0) {

                    try {
                        // /vfcolombia/indice_etf on /VF56ETFCO matches the indice_otros branch
                        // field for field and colour for colour.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF56ETFCO") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /indice_etf_co.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /indice_etf_co.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Ultima"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Ayer"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "Variación %"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cString);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }

                } else if (nomCanal.compareTo("/vfperu/intradia_igbvl") == 0) {
                    try {

                        // /vfperu/intradia_igbvl on /VF60GNRALPE keys on column 0 and writes nine
                        // columns, Hora, Precio, Anterior, %Var., Compra, Venta, Máximo, Mínimo
                        // and Monto; the time is in column 1 and the price in column 2.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF60GNRALPE") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /intradia_igbvl.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /intradia_igbvl.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Precio"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_compra").toString()), i, getColumnByName(sp.tabla, "Compra"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_venta").toString()), i, getColumnByName(sp.tabla, "Venta"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));
                                                        // acciones_negociadas is written under Monto with
                                                        // two decimals, whereas the IPSA and IGPA tables
                                                        // format their monto without decimals.
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("acciones_negociadas").toString()), i, getColumnByName(sp.tabla, "Monto"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        // Columns 0 to 3 take the variation colour, column 4
                                                        // the three-colour form, and 5 to 9 stay neutral, so
                                                        // each row needs ten cells in sp.rows.
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                        sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cString);
                                                        sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                        sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }

                } else if (nomCanal.compareTo("/vfperu/intradia_isbvl") == 0) {

                    try {

                        // /vfperu/intradia_isbvl is identical to the intradia_igbvl branch apart
                        // from its server channel /VF61LIMA25PE.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF61LIMA25PE") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /intradia_isbvl.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /intradia_isbvl.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Precio"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_compra").toString()), i, getColumnByName(sp.tabla, "Compra"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_venta").toString()), i, getColumnByName(sp.tabla, "Venta"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("acciones_negociadas").toString()), i, getColumnByName(sp.tabla, "Monto"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                        sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cString);
                                                        sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                        sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                } else if (nomCanal.compareTo("/vfperu/intradia_bvlotras") == 0) {

                    try {

                        // /vfperu/intradia_bvlotras is identical to the intradia_igbvl branch
                        // apart from its server channel /VF62OTROSPE.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF62OTROSPE") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /intradia_bvlotras.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /intradia_bvlotras.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Precio"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_compra").toString()), i, getColumnByName(sp.tabla, "Compra"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_venta").toString()), i, getColumnByName(sp.tabla, "Venta"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("acciones_negociadas").toString()), i, getColumnByName(sp.tabla, "Monto"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                        sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cString);
                                                        sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                        sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }

                } else if (nomCanal.compareTo("/vfperu/indices_bvl") == 0) {

                    try {
                        // /vfperu/indices_bvl on /VF63INDBVLPE writes Ultima, Ayer, Apertura,
                        // Máximo, Mínimo and Variación % besides the time; key in column 0, time
                        // in 1, price in 2.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF63INDBVLPE") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /indices_bvl.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /indices_bvl.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Ultima"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Ayer"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("apertura").toString()), i, getColumnByName(sp.tabla, "Apertura"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Máximo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Mínimo"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "Variación %"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        // Column 0 stays neutral here, columns 1 to 4 take
                                                        // the variation colour, 5 and 6 stay neutral and 7
                                                        // gets the three-colour form.
                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), sp.cString);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), color_texto);
                                                        sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                        sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                        sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }

                } else if (nomCanal.compareTo("/vfcolombia/bvc/indicebvc") == 0) {
                    try {
                        // /vfcolombia/bvc/indicebvc on /VF52INDCO writes only the time, Ultima,
                        // Ayer and Variación %.
                        PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF52INDCO") {
                            {
                                setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                    @Override
                                    public void invoke(SubscribeSuccessArgs e) {
                                        System.out.println("Suscrito a /indicebvc.");
                                    }
                                });

                                setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                    @Override
                                    public void invoke(SubscribeFailureArgs e) {
                                        System.out.println("No se pudo suscribir a /indicebvc.");
                                        System.out.println(e.getException().getMessage());
                                        e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                    }
                                });

                                setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                    @Override
                                    public void invoke(SubscribeReceiveArgs e) {
                                        try {
                                            Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                            JSONObject resultado = (JSONObject) obj;

                                            Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                            Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                valAnt[i][0] = sp.rows[i][0];
                                                valAnt[i][1] = sp.rows[i][1];
                                                valAnt[i][2] = sp.rows[i][2];
                                            }

                                            if (resultado != null) {
                                                for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                    String nemo_tabla = sp.tm.getValueAt(i, 0).toString();
                                                    if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                        String fecha = resultado.get("fecha").toString().substring(11, 16);
                                                        sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Ultima"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Ayer"));
                                                        sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "Variación %"));

                                                        Color color_texto = sp.cString;

                                                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                        if (varpor > 0) {
                                                            color_texto = sp.cVarPos;
                                                        }
                                                        if (varpor < 0) {
                                                            color_texto = sp.cVarNeg;
                                                        }

                                                        // Column 0 stays neutral, columns 1 to 3 take the
                                                        // variation colour and column 4 gets the
                                                        // three-colour form.
                                                        sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), sp.cString);
                                                        sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);
                                                        sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                        sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                        sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                        int tendencia = 0;
                                                        String horaAnt = valAnt[i][1].toString();
                                                        String hora = sp.rows[i][1].toString();

                                                        if (hora.contains(":")) {
                                                            StrDoub strdoub = new StrDoub();
                                                            Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                            Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                            if (!hora.equals(horaAnt)) {
                                                                if (valor > valorAnt) {
                                                                    tendencia = 2;
                                                                }

                                                                if (valor < valorAnt) {
                                                                    tendencia = 1;
                                                                }

                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia = 0;
                                                                }

                                                                hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                            }
                                                        }
                                                    }

                                                    valAct[i][0] = sp.rows[i][0];
                                                    valAct[i][1] = sp.rows[i][1];
                                                    valAct[i][2] = sp.rows[i][2];
                                                }
                                            }
                                        } catch (ParseException | NumberFormatException ex) {
                                            System.out.println(ex);
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println("Error en PlantillaIntradia: " + ex);
                    }
                }
            } else {
                try {

                    // Both IGPA names share /FIX_IGPA. The key is in column 0, the time in column
                    // 1 and the compared price in column 3; the message's trend symbol drives the
                    // icon column titled with the empty string.
                    PelviNex_2.websync.client.subscribe(new SubscribeArgs("/FIX_IGPA") {
                        {
                            setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                                @Override
                                public void invoke(SubscribeSuccessArgs e) {
                                    System.out.println("Suscrito a /intradia_igpa_demo.");
                                }
                            });

                            setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                                @Override
                                public void invoke(SubscribeFailureArgs e) {
                                    System.out.println("No se pudo suscribir a /intradia_igpa_demo.");
                                    System.out.println(e.getException().getMessage());
                                    e.setRetry(ConfigGlobal.websync_retry_on_failure);
                                }
                            });

                            setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                                @Override
                                public void invoke(SubscribeReceiveArgs e) {
                                    try {
                                        Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                        JSONObject resultado = (JSONObject) obj;

                                        Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                        Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                        for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                            valAnt[i][0] = sp.rows[i][0];
                                            valAnt[i][1] = sp.rows[i][1];
                                            // The snapshot takes the price from column 3, matching
                                            // where the blink comparison reads it later.
                                            valAnt[i][2] = sp.rows[i][3];
                                        }

                                        if (resultado != null) {
                                            for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                                String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                                if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                                                    // Tendencia.
                                                    String tendencia = "3";
                                                    // Same symbol mapping as /dolar/intradia: + becomes
                                                    // 1 and ICON_UP, - becomes 2 and ICON_DOWN, and
                                                    // anything else stays 3 and ICON_BLANK.
                                                    if (resultado.get("tendencia").equals("+")) {
                                                        tendencia = "1";
                                                    }
                                                    if (resultado.get("tendencia").equals("-")) {
                                                        tendencia = "2";
                                                    }
                                                    if (resultado.get("tendencia").equals("0")) {
                                                        tendencia = "3";
                                                    }

                                                    sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(sp.tabla, "Hora"));
                                                    sp.tm.setValueAt(new IconData("", getIcon(Double.parseDouble(tendencia))), i, getColumnByName(sp.tabla, ""));
                                                    sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Precio"));
                                                    sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                    sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                    sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Max."));
                                                    sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Min."));
                                                    // numero_acciones and monto are whole numbers
                                                    // through formatearNumeroSinDec, so 1234567.8
                                                    // becomes 1234568, grouped in threes with the
                                                    // default locale's grouping separator.
                                                    sp.tm.setValueAt(formatearNumeroSinDec(resultado.get("numero_acciones").toString()), i, getColumnByName(sp.tabla, "Nº Acc."));
                                                    sp.tm.setValueAt(formatearNumeroSinDec(resultado.get("monto").toString()), i, getColumnByName(sp.tabla, "Monto"));

                                                    Color color_texto = sp.cString;

                                                    double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                    if (varpor > 0) {
                                                        color_texto = sp.cVarPos;
                                                    }
                                                    if (varpor < 0) {
                                                        color_texto = sp.cVarNeg;
                                                    }

                                                    // Column 2 is not rebuilt here; columns 0, 1 and 3
                                                    // take the variation colour, 5 the three-colour
                                                    // form, and 4 and 6 to 9 stay neutral.
                                                    sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                    sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);

                                                    sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);

                                                    sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cString);

                                                    sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                    sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                    sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cString);
                                                    sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                    sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                    // The integer blink code is kept apart from the
                                                    // trend text above, which only chose the icon.
                                                    int tendencia_temp = 0;

                                                    String horaAnt = valAnt[i][1].toString();
                                                    String hora = sp.rows[i][1].toString();

                                                    if (hora.contains(":")) {
                                                        StrDoub strdoub = new StrDoub();
                                                        // New and old prices come from column 3, compared as
                                                        // in the other in-place branches: up gives 2, down
                                                        // 1, equal 0.
                                                        Double valor = strdoub.StringDouble(sp.rows[i][3].toString());
                                                        Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                        if (!hora.equals(horaAnt)) {
                                                            if (valor > valorAnt) {
                                                                tendencia_temp = 2;
                                                            }

                                                            if (valor < valorAnt) {
                                                                tendencia_temp = 1;
                                                            }

                                                            if (valor.equals(valorAnt)) {
                                                                tendencia_temp = 0;
                                                            }

                                                            hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString());
                                                        }
                                                    }
                                                }

                                                valAct[i][0] = sp.rows[i][0];
                                                valAct[i][1] = sp.rows[i][1];
                                                valAct[i][2] = sp.rows[i][3];
                                            }
                                        }
                                    } catch (ParseException | NumberFormatException ex) {
                                        System.out.println(ex);
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception ex) {
                    System.out.println("Error en PlantillaIntradia: " + ex);
                }
            }
        } else {
            try {
                // Both IPSA names share /VF31IPSA. The key is in column 0, the time in column 1
                // and the price in column 3; besides the usual fields it writes Of.Compra,
                // Cant.Compra, Of.Venta and Cant.Venta.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF31IPSA") {
                    {
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /intradia_ipsa_demo.");
                            }
                        });

                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /intradia_ipsa_demo.");
                                System.out.println(e.getException().getMessage());
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                    JSONObject resultado = (JSONObject) obj;

                                    Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                    Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                    for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                        valAnt[i][0] = sp.rows[i][0];
                                        valAnt[i][1] = sp.rows[i][1];
                                        valAnt[i][2] = sp.rows[i][3];
                                    }

                                    if (resultado != null) {
                                        for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                            String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                            if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                                                // Tendencia.
                                                String tendencia = "3";
                                                // Same symbol mapping as the IGPA branch, feeding
                                                // the icon column with the empty header.
                                                if (resultado.get("tendencia").equals("+")) {
                                                    tendencia = "1";
                                                }
                                                if (resultado.get("tendencia").equals("-")) {
                                                    tendencia = "2";
                                                }
                                                if (resultado.get("tendencia").equals("0")) {
                                                    tendencia = "3";
                                                }

                                                sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(sp.tabla, "Hora"));
                                                sp.tm.setValueAt(new IconData("", getIcon(Double.parseDouble(tendencia))), i, getColumnByName(sp.tabla, ""));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, getColumnByName(sp.tabla, "Precio"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_compra").toString()), i, getColumnByName(sp.tabla, "Of.Compra"));
                                                // The quantities here use formatearNumero2Dec, while
                                                // numero_acciones and monto below use
                                                // formatearNumeroSinDec.
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("cantidad_compra").toString()), i, getColumnByName(sp.tabla, "Cant.Compra"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("precio_venta").toString()), i, getColumnByName(sp.tabla, "Of.Venta"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("cantidad_venta").toString()), i, getColumnByName(sp.tabla, "Cant.Venta"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Max."));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Min."));
                                                sp.tm.setValueAt(formatearNumeroSinDec(resultado.get("numero_acciones").toString()), i, getColumnByName(sp.tabla, "Nº Acc."));
                                                sp.tm.setValueAt(formatearNumeroSinDec(resultado.get("monto").toString()), i, getColumnByName(sp.tabla, "Monto"));

                                                Color color_texto = sp.cString;

                                                double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                                                if (varpor > 0) {
                                                    color_texto = sp.cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = sp.cVarNeg;
                                                }

                                                // Column 2 is not rebuilt; columns 0, 1 and 3 take
                                                // the variation colour, 5 gets the three-colour
                                                // form, and 4 and 6 to 13 stay neutral.
                                                sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), color_texto);

                                                sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);

                                                sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cString);

                                                sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cString);
                                                sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);
                                                sp.rows[i][10] = new ColorData(sp.rows[i][10].toString(), sp.cString);
                                                sp.rows[i][11] = new ColorData(sp.rows[i][11].toString(), sp.cString);
                                                sp.rows[i][12] = new ColorData(sp.rows[i][12].toString(), sp.cString);
                                                sp.rows[i][13] = new ColorData(sp.rows[i][13].toString(), sp.cString);

                                                int tendencia_temp = 0;

                                                String horaAnt = valAnt[i][1].toString();

                                                // Sin valor actual para la fila se termina el procesamiento del push.
                                                if (valAct == null || valAct[i][1] == null) {
                                                    return;
                                                }

                                                String hora = sp.rows[i][1].toString();

                                                if (hora.contains(":")) {
                                                    StrDoub strdoub = new StrDoub();
                                                    Double valor = strdoub.StringDouble(sp.rows[i][3].toString());
                                                    Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                    if (!hora.equals(horaAnt)) {
                                                        if (valor > valorAnt) {
                                                            tendencia_temp = 2;
                                                        }

                                                        if (valor < valorAnt) {
                                                            tendencia_temp = 1;
                                                        }

                                                        if (valor.equals(valorAnt)) {
                                                            tendencia_temp = 0;
                                                        }

                                                        hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString());
                                                    }
                                                }
                                            }

                                            valAct[i][0] = sp.rows[i][0];
                                            valAct[i][1] = sp.rows[i][1];
                                            valAct[i][2] = sp.rows[i][3];
                                        }
                                    }
                                } catch (ParseException | NumberFormatException ex) {
                                    System.out.println(ex);
                                } catch (Exception ex) {
                                    // Besides parse and number errors, any other exception from
                                    // this callback is printed with the branch name.
                                    System.out.println("Error en intradia_ipsa_Demo:" + ex);
                                }
                            }
                        });
                    }
                });

            } catch (Exception ex) {
                System.out.println("Error en PlantillaIntradia: " + ex);
            }
        }
        } else {

            try {
                // /acciones/indices_globales_pe and _co share /VF19INDINTCO. The key is in column
                // 0, the time in column 1 and the price in column 2.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF19INDINTCO") {
                    {
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /indice_intradia_co.");
                            }
                        });

                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /indice_intradia_co.");
                                System.out.println(e.getException().getMessage());
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    Object obj = parser.parse(e.getDataJson());//Lee todo el push que le entrega el socket.
                                    JSONObject resultado = (JSONObject) obj;

                                    Object[][] valAct = new Object[sp.tm.getRowCount()][3];
                                    Object[][] valAnt = new Object[sp.tm.getRowCount()][3];

                                    for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                        valAnt[i][0] = sp.rows[i][0];
                                        valAnt[i][1] = sp.rows[i][1];
                                        valAnt[i][2] = sp.rows[i][2];
                                    }

                                    if (resultado != null) {
                                        for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                            String nemo_tabla = sp.tm.getValueAt(i, 0).toString();

                                            if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                // The market state decides how the time column is
                                                // filled; a message without estado_mercado throws
                                                // NullPointerException here.
                                                String estado_mercado = resultado.get("estado_mercado").toString();
                                                String fecha = resultado.get("fecha").toString();
                                                // When estado_mercado is A the cell shows HH:mm; for
                                                // any other state it shows day/month built from
                                                // characters 8-9 and 5-6, so a yyyy-MM-dd value
                                                // gives dd/MM. That text has no colon, so rows of a
                                                // market not in state A do not blink.
                                                if (estado_mercado.equals("A")) {
                                                    fecha = fecha.substring(11, 16);
                                                } else {
                                                    fecha = fecha.substring(8, 10) + "/" + fecha.substring(5, 7);
                                                }

                                                sp.tm.setValueAt(fecha, i, getColumnByName(sp.tabla, "Hora"));
                                                // The price comes from ultimo, and the headers
                                                // Max.52s and Min.52s take max_ano and min_ano.
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("ultimo").toString()), i, getColumnByName(sp.tabla, "Precio"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("apertura").toString()), i, getColumnByName(sp.tabla, "Apertura"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, getColumnByName(sp.tabla, "Max."));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, getColumnByName(sp.tabla, "Min."));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("max_ano").toString()), i, getColumnByName(sp.tabla, "Max.52s"));
                                                sp.tm.setValueAt(formatearNumero2Dec(resultado.get("min_ano").toString()), i, getColumnByName(sp.tabla, "Min.52s"));

                                                Color color_texto = sp.cString;

                                                // Colour follows the sign of variacion and is
                                                // applied to column 2 alone; column 4 gets the
                                                // three-colour form and the rest stay neutral.
                                                double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                if (varpor > 0) {
                                                    color_texto = sp.cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = sp.cVarNeg;
                                                }

                                                sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), sp.cString);
                                                sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), sp.cString);
                                                sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), sp.cString);
                                                sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);

                                                sp.rows[i][5] = new ColorData(sp.rows[i][5].toString(), sp.cString);
                                                sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cString);
                                                sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cString);
                                                sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                int tendencia = 0;
                                                String horaAnt = valAnt[i][1].toString();
                                                String hora = sp.rows[i][1].toString();

                                                if (hora.contains(":")) {
                                                    StrDoub strdoub = new StrDoub();
                                                    // The trend comparison uses the price in column 2
                                                    // against the snapshot of the same column.
                                                    Double valor = strdoub.StringDouble(sp.rows[i][2].toString());
                                                    Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());

                                                    if (!hora.equals(horaAnt)) {
                                                        if (valor > valorAnt) {
                                                            tendencia = 2;
                                                        }

                                                        if (valor < valorAnt) {
                                                            tendencia = 1;
                                                        }

                                                        if (valor.equals(valorAnt)) {
                                                            tendencia = 0;
                                                        }

                                                        hacerBlink(i, tendencia, resultado.get("nemotecnico").toString());
                                                    }
                                                }
                                            }

                                            valAct[i][0] = sp.rows[i][0];
                                            valAct[i][1] = sp.rows[i][1];
                                            valAct[i][2] = sp.rows[i][2];
                                        }
                                    }
                                } catch (ParseException | NumberFormatException ex) {
                                    System.out.println(ex);
                                }
                            }
                        });
                    }
                });

            } catch (Exception ex) {
                System.out.println("Error en PlantillaIntradia: " + ex);
            }
        }
    }
                                         
        /**
         * Leaves the server channel that iniciarSuscripcion joined for the same nomCanal, chosen
         * by matching names. The property listener calls it once the panel is disabled; each
         * branch wraps its unsubscribe in its own try, so an error is printed and nothing else is
         * undone.
         */
        public void terminarSuscripcion() {
                // While the shared field still names this panel's channel, the subscription is
                // kept and nothing else runs. iniciarSuscripcion sets that field to this panel's
                // name, so the channel is left only after the field has changed to another name,
                // for example through another panel's iniciarSuscripcion.
                if (nomCanal.equals(WebSync.canal_activo_panel_central)) {
                        System.out.println("Reutiliza canal abierto: " + WebSync.canal_activo_panel_central);
                        return;
                }
                
                
                // Unlike iniciarSuscripcion this is one flat chain of tests; a name matching none
                // of them unsubscribes nothing.
                if (nomCanal.compareTo("/dolar/intradia") == 0) {
            try {
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF2USDINT") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /dolar_intradia");

                                      }
                              });

                              // The complete callback is empty; only success prints a message.
                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          } else if (nomCanal.compareTo("/dolar/intradia_monedas") == 0) {
            // Dólar Hoy (PortadaDolar2017) listens on the same channel and never leaves it, so the
            // channel is left only while no such panel is open.
            boolean compartido = false;
            // An entry counts only when it is a PortadaDolar2017 and currently enabled, so a
            // portada that has since been disabled no longer holds the channel open.
            for (int x = 0; x < BuscarClases.vPorDolar.size(); x++) {
              Object portada = BuscarClases.vPorDolar.get(x);
              if (portada instanceof PortadaDolar2017 && ((JPanel) portada).isEnabled()) compartido = true;
            }
            if (!compartido) {
              try {
                  // Unsubscribes with no callbacks attached, so nothing is printed on success.
                  PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF3MONINT") {});
              } catch (Exception ex) {
                System.out.println("Error en PlantillaIntradia: " + ex);
              }
            }
          }else if (nomCanal.compareTo("/acciones/indices_globales") == 0) {
            try {
                // Also without callbacks; this leaves /VF5INDINT_FIX even when iniciarSuscripcion
                // found it already subscribed and registered nothing new for this panel.
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF5INDINT_FIX") {});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }
          }else if (nomCanal.compareTo("/acciones/indices_globales_pe") == 0
                  || nomCanal.compareTo("/acciones/indices_globales_co") == 0) {
            try {
              // Both the _pe and _co names leave /VF19INDINTCO, mirroring the final else of
              // iniciarSuscripcion.
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF19INDINTCO") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /indice_intradia_co.");

                                      }
                              });

                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.contains("/renta_fija/bcu_")) {
            
            try {
              // Starts empty and takes the server name for each listed suffix, using the same
              // pairs as iniciarSuscripcion.
              String nombreCanal = "";
              if(nomCanal.compareTo("/renta_fija/bcu_2") == 0)
                nombreCanal = "/VF23BCU02CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_3") == 0)
                nombreCanal = "/VF30BCU03CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_4") == 0)
                nombreCanal = "/VF24BCU04CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_5") == 0)
                nombreCanal = "/VF25BCU05CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_7") == 0)
                nombreCanal = "/VF26BCU07CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_10") == 0)
                nombreCanal = "/VF27BCU10CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_20") == 0)
                nombreCanal = "/VF28BCU20CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_30") == 0)
                nombreCanal = "/VF29BCU30CH";
                
              // Success logs nomCanal, the panel-side name, just as the subscription callbacks
              // did.
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs(nombreCanal) {{

                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                    public void invoke(UnsubscribeSuccessArgs e)
                                    {

                                            System.out.println("Suscripción cancelada: " + nomCanal);

                                    }
                            });

                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                    public void invoke(UnsubscribeCompleteArgs e)
                                    {

                                    }
                            });
                    }});
          } catch (Exception ex) {              
            System.out.println("Error en PlantillaIntradia: " + ex);
          }

          }else if (nomCanal.compareTo("/acciones/intradia_ipsa_Demo") == 0
                  || nomCanal.compareTo("/acciones/intradia_ipsa_Prem") == 0) {     
            try {
              // Either IPSA name leaves /VF31IPSA.
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF31IPSA") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /intradia_ipsa_demo");

                                      }
                              });

                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.compareTo("/acciones/intradia_igpa_Demo") == 0
                  || nomCanal.compareTo("/acciones/intradia_igpa_Prem") == 0) {
            try {
                // Either IGPA name leaves /FIX_IGPA.
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/FIX_IGPA") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /intradia_igpa_demo");

                                      }
                              });

                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.compareTo("/acciones/adr") == 0) {
             try {
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF33ADRCL") {{

                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                    public void invoke(UnsubscribeSuccessArgs e)
                                    {

                                            System.out.println("Suscripción cancelada: /intradia_adr ");

                                    }
                            });

                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                    public void invoke(UnsubscribeCompleteArgs e)
                                    {

                                    }
                            });
                    }});
          } catch (Exception ex) {              
            System.out.println("Error en PlantillaIntradia: " + ex);
          }  

          }else if (nomCanal.compareTo("/acciones/indices_sectoriales") == 0) {
            try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/FIX_IND_SECTORIAL") {{

                          setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                  public void invoke(UnsubscribeSuccessArgs e)
                                  {

                                          System.out.println("Suscripción cancelada: /indices_sectoriales ");

                                  }
                          });

                          setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                  public void invoke(UnsubscribeCompleteArgs e)
                                  {

                                  }
                          });
                  }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.compareTo("/acciones/indices_intradia") == 0) {
            try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF41INDCL") {{

                          setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                  public void invoke(UnsubscribeSuccessArgs e)
                                  {

                                          System.out.println("Suscripción cancelada: /indices_intradia ");

                                  }
                          });

                          setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                  public void invoke(UnsubscribeCompleteArgs e)
                                  {

                                  }
                          });
                  }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }  

          }else if (nomCanal.compareTo("/renta_fija/capcol") == 0) {
               try {
                    PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF39CAPCOLCL") {{

                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                          public void invoke(UnsubscribeSuccessArgs e)
                                          {

                                                  System.out.println("Suscripción cancelada: /capcol ");

                                          }
                                  });

                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                          public void invoke(UnsubscribeCompleteArgs e)
                                          {

                                          }
                                  });
                          }});
               } catch (Exception ex) {              
                     System.out.println("Error en PlantillaIntradia: " + ex);
               }

          }else if (nomCanal.compareTo("/renta_fija/camara") == 0) {
                   try {
                    PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF40CAMCL") {{

                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                          public void invoke(UnsubscribeSuccessArgs e)
                                          {

                                                  System.out.println("Suscripción cancelada: /camara ");

                                          }
                                  });

                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                          public void invoke(UnsubscribeCompleteArgs e)
                                          {

                                          }
                                  });
                          }});
               } catch (Exception ex) {              
                     System.out.println("Error en PlantillaIntradia: " + ex);
               }

          } else if (nomCanal.compareTo("dolar/intrafuturo") == 0) {
               
               try {
                       // Tested against dolar/intrafuturo without a leading slash, the same text
                       // as in iniciarSuscripcion.
                       PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF35DLRFWD") {{

                                     setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                             public void invoke(UnsubscribeSuccessArgs e)
                                             {

                                                     System.out.println("Suscripción cancelada: /dolar_forward ");

                                             }
                                     });

                                     setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                             public void invoke(UnsubscribeCompleteArgs e)
                                             {

                                             }
                                     });
                             }});
                  } catch (Exception ex) {              
                        System.out.println("Error en PlantillaIntradia: " + ex);
                  }              

          }else if (nomCanal.compareTo("/mercancias/PortadaMercancia") == 0) {
               
                try {
                          PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF42COMMPORT") {{

                                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                public void invoke(UnsubscribeSuccessArgs e)
                                                {

                                                        System.out.println("Suscripción cancelada: /portada_mercancias");

                                                }
                                        });

                                        setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                public void invoke(UnsubscribeCompleteArgs e)
                                                {

                                                }
                                        });
                                }});
                     } catch (Exception ex) {              
                           System.out.println("Error en PlantillaIntradia: " + ex);
                     }

          }else if (nomCanal.compareTo("/dolar/intradia_otc") == 0) {
               
                 try {
                             PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF36DLROTC") {{

                                           setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                   public void invoke(UnsubscribeSuccessArgs e)
                                                   {

                                                           System.out.println("Suscripción cancelada: /dolar_otc");

                                                   }
                                           });

                                           setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                   public void invoke(UnsubscribeCompleteArgs e)
                                                   {

                                                   }
                                           });
                                   }});
                        } catch (Exception ex) {              
                              System.out.println("Error en PlantillaIntradia: " + ex);
                        }

          }else if (nomCanal.compareTo("/acciones/capitalizacion_ipsa") == 0) {
               try {
                    PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/FIX_CAPITAL_IPSA") {{

                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                          public void invoke(UnsubscribeSuccessArgs e)
                                          {

                                                  System.out.println("Suscripción cancelada: /capitalizacion_ipsa");

                                          }
                                  });

                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                          public void invoke(UnsubscribeCompleteArgs e)
                                          {

                                          }
                                  });
                          }});
               } catch (Exception ex) {              
                     System.out.println("Error en PlantillaIntradia: " + ex);
               }

          }else if (nomCanal.compareTo("/vfcolombia/indice_colcap") == 0) {
          
                try {
                             PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF53COLCAPCO") {{

                                           setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                   public void invoke(UnsubscribeSuccessArgs e)
                                                   {

                                                           System.out.println("Suscripción cancelada: /indice_colcap");

                                                   }
                                           });

                                           setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                   public void invoke(UnsubscribeCompleteArgs e)
                                                   {

                                                   }
                                           });
                                   }});
                        } catch (Exception ex) {              
                              System.out.println("Error en PlantillaIntradia: " + ex);
                        }

          }else if (nomCanal.compareTo("/vfcolombia/intradia_igbc") == 0) {
          
                 try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF54COLEQTYCO") {{

                                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                    public void invoke(UnsubscribeSuccessArgs e)
                                                    {

                                                            System.out.println("Suscripción cancelada: /intradia_igbc");

                                                    }
                                            });

                                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                    public void invoke(UnsubscribeCompleteArgs e)
                                                    {

                                                    }
                                            });
                                    }});
                         } catch (Exception ex) {              
                               System.out.println("Error en PlantillaIntradia: " + ex);
                         }

          }else if (nomCanal.compareTo("/vfcolombia/indice_otros") == 0) {
          
                      
         try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF55OTROSCO") {{

                                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                    public void invoke(UnsubscribeSuccessArgs e)
                                                    {

                                                            System.out.println("Suscripción cancelada: /indice_otros_co");

                                                    }
                                            });

                                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                    public void invoke(UnsubscribeCompleteArgs e)
                                                    {

                                                    }
                                            });
                                    }});
                         } catch (Exception ex) {              
                               System.out.println("Error en PlantillaIntradia: " + ex);
                         }

          }else if (nomCanal.compareTo("/vfcolombia/indice_etf") == 0) {
            
                        try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF56ETFCO") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /indice_etf_co");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfperu/intradia_igbvl") == 0) {
          
                    try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF60GNRALPE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /intradia_igbvl");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfperu/intradia_isbvl") == 0) {
          
                    try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF61LIMA25PE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /intradia_isbvl");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfperu/intradia_bvlotras") == 0) {
          
                              try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF62OTROSPE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /intradia_bvlotras");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfcolombia/bvc/indicebvc") == 0) {
            try {
                // Leaves /VF52INDCO without callbacks, so nothing is printed on success.
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF52INDCO") {});
            } catch (Exception ex) {
              System.out.println("Error en PlantillaIntradia: " + ex);
            }
          }else if (nomCanal.compareTo("/vfperu/indices_bvl") == 0) {

                      try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF63INDBVLPE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /indices_bvl");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }             

          }
      
        }
  /**
   * Starts a new thread per call and returns at once, so blinks for several rows, or repeated
   * blinks for one row, can overlap. The thread casts sp.blinkCellRenderer to BlinkVF and calls
   * GeneraBlinking with the renderer, the row index, the trend code, the key text, the JTable and
   * a final 0; any exception there, including a ClassCastException for a renderer of another type,
   * is printed and the blink skipped.
   */
  private void hacerBlink (final int fila, final int tendencia,
      final String filaPoP)
  {

    Thread hilo = new Thread()
    {

      public void run ()
      {

        try
        {

          BlinkVF obj_blink = (BlinkVF) sp.blinkCellRenderer;
          obj_blink.GeneraBlinking (obj_blink, fila, tendencia, filaPoP,
              sp.tabla, 0);

        } catch (Exception ex)
        {

          System.out.println ("Error hacerBlink: " + ex.getMessage ());
        }
      }

    };
    hilo.start ();
  }

  /**
   * Applies one parsed message to the table according to tipo_push: MONEDA_INTER for the
   * /VF3MONINT channel and INDICES_GLOBALES for /VF5INDINT_FIX; any other tag does nothing. Each
   * part catches every exception itself and prints it, so a bad message never reaches the caller.
   */
  private void GestionPush (JSONObject resultado, String tipo_push)
  {

    if (tipo_push.equals ("MONEDA_INTER"))
    {

      try
      {

        Object[][] valAct = new Object[sp.tm.getRowCount ()][3];
        // Snapshot of cells 0, 1 and 2 per row before the update, key, time and price in this
        // layout; the ColorData replacement below keeps these references pointing at the old
        // objects.
        Object[][] valAnt = new Object[sp.tm.getRowCount ()][3];

        for (int i = 0; i < sp.tm.getRowCount (); i++)
        {
          valAnt[i][0] = sp.rows[i][0];
          valAnt[i][1] = sp.rows[i][1];
          valAnt[i][2] = sp.rows[i][2];
        }

        if (resultado != null)
        {
          for (int i = 0; i < sp.tm.getRowCount (); i++)
          {
            String nemo_tabla = sp.tm.getValueAt (i, 0).toString ();
            // The message key is cleaned before comparing: every occurrence of 16:00 is removed
            // and surrounding spaces trimmed, so a message keyed ABC 16:00 matches a row keyed
            // ABC.
            if (nemo_tabla.compareTo (resultado.get ("nemotecnico").toString ()
                .replace ("16:00", "").trim ()) == 0)
            {
              // A message without estado_mercado throws NullPointerException here once a row
              // matches, ending the message.
              String estado_mercado = resultado.get ("estado_mercado")
                  .toString ();
              String fecha = resultado.get ("fecha").toString ();
              // Read before anything is written, so it is the row's previous time cell. The row is
              // updated only if that cell shows a time or the market state is A; a row showing a
              // dd/MM date while the message's state is not A is left untouched.
              String fecha_tabla = sp.rows[i][1].toString ();
              if (fecha_tabla.contains (":") || estado_mercado.equals ("A"))
              {
                // State C writes day/month from characters 8-9 and 5-6; any other state writes the
                // eight characters from index 11, HH:mm:ss for a yyyy-MM-dd HH:mm:ss value. A row
                // whose time cell shows a time and receives state C therefore switches to a date.
                if (estado_mercado.equals ("C"))
                {
                  fecha = fecha.substring (8, 10) + "/"
                      + fecha.substring (5, 7);
                } else
                {
                  fecha = fecha.substring (11, 19);
                }
                //1 - Fecha
                sp.tm.setValueAt (fecha, i, getColumnByName (sp.tabla, "Hora"));
                //2 - Ultimo
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("moneda_dolar")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "Último"));
                //3 - Anterior
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("anterior").toString ()),
                    i, getColumnByName (sp.tabla, "Anterior"));
                //4 - Variacion
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("variacion").toString ()),
                    i, getColumnByName (sp.tabla, "Var."));
                //5 - Variacion %
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("variacion_porcentaje")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "%Var."));
                // dolar_moneda goes under Moneda/USD and moneda_clp under CLP/Moneda, both with
                // four decimals like the other values of this table.
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("dolar_moneda")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "Moneda/USD"));
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("moneda_clp")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "CLP/Moneda"));

                Color color_texto = sp.cString;
                // Colour follows variacion, the absolute change, parsed with parseDouble; a
                // non-numeric value throws, is caught by this part's general catch and ends the
                // message after the text cells were written.
                double varpor = Double.parseDouble (resultado
                    .get ("variacion").toString ());
                if (varpor > 0)
                {
                  color_texto = sp.cVarPos;
                }
                if (varpor < 0)
                {
                  color_texto = sp.cVarNeg;
                }

                // Column 0 stays neutral, columns 1 to 3 and 6 to 7 take the variation colour, and
                // 4 and 5 the three-colour form.
                sp.rows[i][0] = new ColorData (sp.rows[i][0].toString (),
                    sp.cString);
                sp.rows[i][1] = new ColorData (sp.rows[i][1].toString (),
                    color_texto);
                sp.rows[i][2] = new ColorData (sp.rows[i][2].toString (),
                    color_texto);
                sp.rows[i][3] = new ColorData (sp.rows[i][3].toString (),
                    color_texto);
                sp.rows[i][4] = new ColorData (sp.rows[i][4].toString (),
                    sp.cVarPos, sp.cVarNeg, sp.cString, false);
                sp.rows[i][5] = new ColorData (sp.rows[i][5].toString (),
                    sp.cVarPos, sp.cVarNeg, sp.cString, false);
                sp.rows[i][6] = new ColorData (sp.rows[i][6].toString (),
                    color_texto);
                sp.rows[i][7] = new ColorData (sp.rows[i][7].toString (),
                    color_texto);

                int tendencia_temp = 0;

                String horaAnt = valAnt[i][1].toString ();
                String hora = sp.rows[i][1].toString ();

                // Blinks only when the new time cell contains a colon and differs from the old
                // one; the trend code compares the new and old price cells, 2 for higher, 1 for
                // lower, 0 for equal.
                if (hora.contains (":"))
                {
                  StrDoub strdoub = new StrDoub ();
                  Double valor = strdoub.StringDouble (sp.rows[i][2].toString ());
                  Double valorAnt = strdoub.StringDouble (valAnt[i][2]
                      .toString ());

                  if (!hora.equals (horaAnt))
                  {

                    if (valor > valorAnt)
                    {
                      tendencia_temp = 2;

                    }

                    if (valor < valorAnt)
                    {
                      tendencia_temp = 1;

                    }

                    if (valor.equals (valorAnt))
                    {
                      tendencia_temp = 0;

                    }

                    hacerBlink (i, tendencia_temp, resultado.get ("nemotecnico")
                        .toString ());

                  }

                }

              }

            }

            valAct[i][0] = sp.rows[i][0];
            valAct[i][1] = sp.rows[i][1];
            valAct[i][2] = sp.rows[i][2];

          }

        }

      } catch (Exception ex)
      {
        // Any exception, not only parse or number errors, is printed here and stops this message;
        // rows rewritten before it keep their new values.
        System.out.println ("Error en push de monedas:" + ex);
      }

    } else
    // CAMBIA LA CONDICION PARA LA TABLA DE INDICES GLOBALES
    if (tipo_push.equals ("INDICES_GLOBALES"))
    {
      try
      {

        Object[][] valAct = new Object[sp.tm.getRowCount ()][3];
        // For global indices the snapshot takes cells 0, 2 and 3, because in this layout the time
        // lives in column 2 and the price in column 3.
        Object[][] valAnt = new Object[sp.tm.getRowCount ()][3];

        for (int i = 0; i < sp.tm.getRowCount (); i++)
        {
          valAnt[i][0] = sp.rows[i][0];
          valAnt[i][1] = sp.rows[i][2];
          valAnt[i][2] = sp.rows[i][3];
        }

        if (resultado != null)
        {
          for (int i = 0; i < sp.tm.getRowCount (); i++)
          {
            String nemo_tabla = sp.tm.getValueAt (i, 0).toString ();
            if (nemo_tabla.compareTo (resultado.get ("nemotecnico").toString ()) == 0)
            {
              String estado_mercado = resultado.get ("estado_mercado")
                  .toString ();
              String fecha = resultado.get ("fecha").toString ();

              // State A writes HH:mm and any other state day/month; unlike MONEDA_INTER, the row
              // is updated whatever its current time cell shows.
              if (estado_mercado.equals ("A")) // ABIERTO
              {
                fecha = fecha.substring (11, 16);
              } else
              {
                fecha = fecha.substring (8, 10) + "/" + fecha.substring (5, 7);
              }

              double varpor = 0;

              sp.tm.setValueAt (fecha, i, getColumnByName (sp.tabla, "Hora"));
              // Each field is written only when the message carries it, so a partial message
              // leaves the other columns with their previous text.
              if (resultado.get ("ultimo") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("ultimo")
                    .toString ()), i, getColumnByName (sp.tabla, "Precio"));
              }
              if (resultado.get ("anterior") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado
                    .get ("anterior").toString ()), i, getColumnByName (
                    sp.tabla, "Anterior"));
              }
              if (resultado.get ("variacion_porcentaje") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get (
                    "variacion_porcentaje").toString ()), i, getColumnByName (
                    sp.tabla, "%Var."));
              }
              // The %Var. Año column takes variacion_porcentaje_anno when present.
              if (resultado.get ("variacion_porcentaje_anno") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get (
                    "variacion_porcentaje_anno").toString ()), i,
                    getColumnByName (sp.tabla, "%Var. Año"));
              }
              if (resultado.get ("apertura") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado
                    .get ("apertura").toString ()), i, getColumnByName (
                    sp.tabla, "Apertura"));
              }
              if (resultado.get ("maximo") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("maximo")
                    .toString ()), i, getColumnByName (sp.tabla, "Max."));
              }
              if (resultado.get ("minimo") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("minimo")
                    .toString ()), i, getColumnByName (sp.tabla, "Min."));
              }
              if (resultado.get ("max_ano") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("max_ano")
                    .toString ()), i, getColumnByName (sp.tabla, "Max.52s"));
              }
              if (resultado.get ("min_ano") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("min_ano")
                    .toString ()), i, getColumnByName (sp.tabla, "Min.52s"));
              }

              if (resultado.get ("variacion") != null)
              {
                varpor = Double.parseDouble (resultado.get ("variacion")
                    .toString ());
              }
              Color color_texto = sp.cString;

              if (varpor > 0)
              {
                color_texto = sp.cVarPos;
              }
              if (varpor < 0)
              {
                color_texto = sp.cVarNeg;
              }

              // Colours here are fixed: columns 0, 2 to 4 and 7 to 11 neutral, 5 and 6 the
              // three-colour form; column 1 is not rebuilt.
              sp.rows[i][0] = new ColorData (sp.rows[i][0].toString (),
                  sp.cString);

              sp.rows[i][2] = new ColorData (sp.rows[i][2].toString (),
                  sp.cString);
              sp.rows[i][3] = new ColorData (sp.rows[i][3].toString (),
                  sp.cString);
              sp.rows[i][4] = new ColorData (sp.rows[i][4].toString (),
                  sp.cString);
              sp.rows[i][5] = new ColorData (sp.rows[i][5].toString (),
                  sp.cVarPos, sp.cVarNeg, sp.cString, false);
              sp.rows[i][6] = new ColorData (sp.rows[i][6].toString (),
                  sp.cVarPos, sp.cVarNeg, sp.cString, false);
              sp.rows[i][7] = new ColorData (sp.rows[i][7].toString (),
                  sp.cString);
              sp.rows[i][8] = new ColorData (sp.rows[i][8].toString (),
                  sp.cString);
              sp.rows[i][9] = new ColorData (sp.rows[i][9].toString (),
                  sp.cString);
              sp.rows[i][10] = new ColorData (sp.rows[i][10].toString (),
                  sp.cString);
              sp.rows[i][11] = new ColorData (sp.rows[i][11].toString (),
                  sp.cString);

              // Every matched row blinks, with no time check. The trend code compares the new
              // column 3 value with the snapshot: 100,00 before and 99,50 after gives 1, 99,50 to
              // 100,00 gives 2.
              int tendencia = 0;
              StrDoub strdoub = new StrDoub ();
              Double valor = strdoub.StringDouble (sp.rows[i][3].toString ());
              Double valorAnt = strdoub
                  .StringDouble (valAnt[i][2].toString ());

              if (valor > valorAnt)
              {
                tendencia = 2;
              }

              else
              {
                if (valor < valorAnt)
                {
                  tendencia = 1;

                } else
                {
                  tendencia = 0;
                }
              }

              hacerBlink (i, tendencia,
                  resultado.get ("nemotecnico").toString ());

            }

            valAct[i][0] = sp.rows[i][0];
            valAct[i][1] = sp.rows[i][2];
            valAct[i][2] = sp.rows[i][3];

          }
        }
      } catch (Exception ex)
      {
        // Any failure in this part is printed and ends the message; rows already handled keep
        // their new values.
        System.out.println ("Error indices globales:" + ex);
      }
    }

  }

  /**
   * Exact double comparison, so only 1.0 and 2.0 select an arrow; 3, 0, 1.5 or a negative value
   * all give ICON_BLANK. Before jbInit loads the icons every result is null.
   */
  public ImageIcon getIcon (double change)
  {

    // con 1 sube 
    // con 2 baja
    return change == 1 ? ICON_UP : change == 2 ? ICON_DOWN : ICON_BLANK;
  }

  /**
   * Linear search over the JTable's column headers, returning the first exact, case-sensitive
   * match. The index is a view index, which equals the model index passed to sp.tm.setValueAt only
   * while the columns keep their original order.
   */
  private int getColumnByName (JTable table, String name)
  {
    for (int i = 0; i < table.getColumnCount (); i++)
    {
      if (table.getColumnName (i).equals (name))
          return i;
    }
    // No header matched; the callers pass this -1 straight on as a column index.
    return -1;
  }

  /**
   * Parses the text as a double and prints it without decimals; text that is not a number,
   * including an empty string, returns -- instead of throwing.
   */
  public String formatearNumeroSinDec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      // Symbols start from the default locale; only the decimal separator is forced to a comma, so
      // the grouping separator stays whatever that locale uses.
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      // The positive part groups digits in threes and keeps at least one integer digit. The
      // negative part only supplies the prefix of a space and a minus, so -1234 prints as a space,
      // a minus and the grouped digits. Rounding is DecimalFormat's default half-even: 2.5 gives 2
      // and 3.5 gives 4.
      DecimalFormat formateador = new DecimalFormat ("###,##0; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      // A null argument would throw NullPointerException instead of reaching this catch; every
      // caller in this class passes the result of toString, which fails earlier on a missing key.
      return "--";
    }

  }

  /**
   * Same parsing and symbols as formatearNumeroSinDec, with exactly two decimals: 1234.5 gives
   * 1234,50 with the locale's grouping separator inserted, -0.456 gives a space and -0,46, and
   * 0.125 gives 0,12 under half-even rounding.
   */
  public String formatearNumero2Dec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      // The pattern is applied as a standard, non-localized pattern, so its comma and dot mean
      // grouping and decimal point; the symbols only decide the characters printed.
      DecimalFormat formateador =
          new DecimalFormat ("###,##0.00; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      return "--";
    }

  }

  /**
   * Three-decimal variant used for the camara table: 7 gives 7,000 and -0.5 gives a space and
   * -0,500.
   */
  public String formatearNumero3Dec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      DecimalFormat formateador =
          new DecimalFormat ("###,##0.000; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      return "--";
    }

  }

  /**
   * Four-decimal variant used by the /mercancias/PortadaMercancia branch and by MONEDA_INTER: 0.25
   * gives 0,2500 and 1234 gives 1234,0000 with the locale's grouping separator inserted.
   */
  public String formatearNumero4Dec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      DecimalFormat formateador =
          new DecimalFormat ("###,##0.0000; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      return "--";
    }

  }

  /**
   * @param rta
   * @return 
   * configura los valores de usuario y sesion a traves de los parametros
   */
  public String setValues (String rta)
  {
    // Missing properties concatenate as the text null. With jnlp.usuario u1, jnlp.sesion s1 and
    // nemo.accion X, a route r becomes r?parametros=u1$$s1$$X. The suffix is appended
    // unconditionally, so a route that already has a query string gets a second ?.
    String user = System.getProperty ("jnlp.usuario");
    String ses = System.getProperty ("jnlp.sesion");
    String nemo = System.getProperty ("nemo.accion");

    rta += "?parametros=" + user + "$$" + ses + "$$" + nemo;

    return rta;
  }

  /**
   * Stores the route with its parameter suffix and the channel name, then disables the panel. The
   * property listener is not registered yet, so this setEnabled(false) triggers no teardown;
   * nothing is built until iniciaClase is called.
   */
  public PlantillaIntradia (String ruta, String nomCanal)
  {
    this.ruta = setValues (ruta);
    this.nomCanal = nomCanal;
    setEnabled (false);
  }

  /**
   * Same effect as the two-argument constructor; any exception is printed rather than thrown.
   */
  public PlantillaIntradia (String ruta, String nomCanal, String clase_tipo)
  {

    try
    {

      setEnabled (false);

      this.ruta = setValues (ruta);
      this.nomCanal = nomCanal;

      setEnabled (false);

    } catch (Exception e)
    {
      System.out.println (e);
    }
  }

  /**
   * Entry point after construction. It runs jbInit and discards any exception it throws, so a
   * failure leaves the panel partly built, possibly without a table or a subscription, and with no
   * message printed.
   */
  public void iniciaClase ()
  {
    try
    {
      jbInit ();
    } catch (Exception e)
    {

    }
  }

  /**
   * @throws Exception
   * inicio la clase
   */
  private void jbInit () throws Exception
  {

    // The three global index names reset the cursor to the default one; other names leave it
    // unchanged.
    if (nomCanal.compareTo ("/acciones/indices_globales") == 0
        || nomCanal.compareTo ("/acciones/indices_globales_pe") == 0
        || nomCanal.compareTo ("/acciones/indices_globales_co") == 0)
    {
      setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
    }

    // CARGA ICONOS
    CargaArch cArch = new CargaArch ();
    // The icons must be loaded before iniciarSuscripcion at the end of this method, because
    // several receive callbacks call getIcon.
    ICON_UP = cArch.configImg (sIconUp);
    ICON_DOWN = cArch.configImg (sIconDown);
    ICON_BLANK = cArch.configImg (sIconBlank);
    // FIN CARGA ICONOS

    jpCentral = new JPanel ();
    jpSup = new JPanel ();
    jpInf = new JPanel (new GridLayout ());
    buscar = new BuscarXml ();
    jpCentral.removeAll ();
    jpSup.setLayout (new GridLayout ());
    jpSup.setMaximumSize (new Dimension (620, 40));
    jpSup.setPreferredSize (new Dimension (620, 40));
    // Loads the table definition from ruta; a null result throws NullPointerException on the next
    // line, which iniciaClase discards.
    raiz = buscar.getXmlxRuta (ruta);
    List lTit = raiz.getChildren ("titulos");
    // Uses the first titulos element only; a document without one throws IndexOutOfBoundsException
    // here.
    Element node = (Element) lTit.get (0);
    List li = node.getChildren ("tit");
    if (li != null)
    {
      accion = new Accion ();
      for (int index = 0; index < li.size (); index++)
      {
        Element nodePda = (Element) li.get (index);
        // Position decides the field: index 0 fills nombre_empresa, 1 fills bolsa and 2 fills
        // nemotecnico; any further tit elements are ignored.
        switch (index)
        {
          case 0:
            accion.nombre_empresa = nodePda.getValue ();
            break;
          case 1:
            accion.bolsa = nodePda.getValue ();
            break;
          case 2:
            accion.nemotecnico = nodePda.getValue ();
            break;
          default:
          break;
        }

      }
    }
    jpSup.add (new PanelTitulos (lTit));
    // The table is built from the same root and route, and every callback of the coming
    // subscription works on this sp.
    sp = new TablaCRefresh (raiz, ruta);
    jpCentral.setLayout (new BoxLayout (jpCentral, BoxLayout.Y_AXIS));
    jpCentral.add (sp);
    setLayout (new GridLayout ());
    add (jpCentral);

    // Registered only now, after the constructor's setEnabled(false), so that earlier change does
    // not count; from here on any property change that finds the panel disabled tears it down.
    addPropertyChangeListener (pcl);
    // Fires an enabled change that the listener sees with the panel enabled, so it does nothing.
    setEnabled (true);
    // Subscribing is the last step, after sp and the icons exist, so the first message already
    // finds a complete table.
    iniciarSuscripcion ();
  }

  /**
   * Rebuilds the table from a new XML document. A TablaCRefresh is made from its root; if
   * jpCentral already holds a table, that table copies from it through clona and stays the
   * component on screen, otherwise the new one is put in place. sp is not changed, so the push
   * callbacks keep writing to the table created in jbInit.
   */
  public void ActualizaPlanIntradia (Document doc)
  {
    TablaCRefresh jp = new TablaCRefresh (doc.getRootElement ());
    TablaCRefresh jt = null;
    // The first child is cast to TablaCRefresh; any other component type there throws
    // ClassCastException.
    if (jpCentral.getComponentCount () >= 1)
    {
      jt = (TablaCRefresh) jpCentral.getComponents ()[0];
    }

    if (jt != null)
    {
      jt.clona (jp);
      jt = jp;
      jpCentral.repaint ();
    } else
    {
      // The panel is hidden while its contents are swapped and shown again afterwards.
      jpCentral.setVisible (false);
      jpCentral.removeAll ();
      jpCentral.add (jp);
      jpCentral.repaint ();
      jpCentral.setVisible (true);
    }

  }

  /**
   * Reacts to any bound property change of this panel, not just enabled; the Enable latch makes
   * the teardown happen once.
   */
  PropertyChangeListener pcl = new PropertyChangeListener ()
  {

    public void propertyChange (PropertyChangeEvent evt)
    {

      if (Enable)
      {
        JPanel jp = (JPanel) evt.getSource ();
        // The listener is registered on this panel in jbInit, so the source is this panel and the
        // test reads its current enabled state.
        if (!jp.isEnabled ())
        {
          // The latch is cleared first, then the channel is left, the table removed from jpCentral
          // and disabled; terminarSuscripcion may still keep the channel when the shared field
          // names it.
          Enable = false;
          terminarSuscripcion ();
          jpCentral.removeAll ();
          sp.setEnabled (false);
        }
      }

    }
  };

}
