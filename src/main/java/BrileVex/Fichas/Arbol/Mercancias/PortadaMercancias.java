/*
 * Shows a live price table and keeps it updated from pushed messages. The constructor appends
 * user, session and nemo system properties to the route, reads an XML document from it through
 * BuscarXml, builds a TablaCRefresh from that document and subscribes to a WebSync channel. Each
 * pushed JSON message is parsed on the delivery thread, then applied on the Swing event thread to
 * every row whose nemotecnico and bolsa columns match. For each such row it rewrites the price,
 * variation and yearly columns, recolors its cells by the sign of the daily variation and starts a
 * blink. The first property change seen while the panel is disabled runs terminarSuscripcion and
 * empties the central panel.
 */
package BrileVex.Fichas.Arbol.Mercancias;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.Plantillas.Accion;
import Utiles.Plantillas.PanelTitulos;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.IconData;
import Utiles.Plantillas.PantillaTabla.TablaCRefresh;

import PelviNex.Config.CargaArch;

import fm.SingleAction;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;

public class PortadaMercancias extends JPanel {

    final String codigoClase = "classC37";
    String ruta = null;
    JPanel jpCentral, jpSup, jpInf;
    org.jdom.Element raiz = null;
    BuscarXml buscar;
    TablaCRefresh sp;
    public String nomCanal;
    /**
     * Gate for the property listener: it starts true and is cleared by the first change seen while
     * the panel is disabled, so the teardown runs at most once and is never re-armed.
     */
    boolean Enable = true;
    /**
     * One parser instance, used by every received message before the hop to the event thread.
     */
    org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
    String sIconUp = "img/up.gif";
    /**
     * The three icons stay null until jbInit loads them, and getIcon returns whichever one is
     * currently set.
     */
    ImageIcon ICON_UP = null;
    String sIconDown = "img/down.gif";
    ImageIcon ICON_DOWN = null;
    String sIconBlank = "img/spacer.gif";
    ImageIcon ICON_BLANK = null;
    Accion accion = null;
    public static java.awt.Color color;

    /**
     * Records nomCanal as the active central-panel channel before any check, so a later
     * terminarSuscripcion on this same channel keeps the subscription. Only the PortadaMercancia
     * channel actually subscribes; errors while building the request are just printed.
     */
    public void iniciarSuscripcion() {
        Push.WebSync.canal_activo_panel_central = nomCanal;
        if (nomCanal.compareTo("/mercancias/PortadaMercancia") == 0) {
            try {

                // The year is fixed at subscription time, and the yearly headers looked up below
                // (for example "%Var." plus the year) must carry this same year or the lookup
                // yields -1.
                Calendar fecha = Calendar.getInstance();
                int anno = fecha.get(Calendar.YEAR);

                PelviNex.PelviNex.websync.client.subscribe(new fm.websync.SubscribeArgs("/VF42COMMPORT") {
                    {
                        setOnSuccess(new SingleAction<fm.websync.SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /portada_mercancias.");
                            }
                        });

                        setOnFailure(new SingleAction<fm.websync.SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /portada_mercancias.");
                                System.out.println(e.getException().getMessage());
                                // Whether WebSync retries after a failure is left to the global
                                // setting.
                                e.setRetry(PelviNex.ConfigGlobal.websync_retry_on_failure);

                            }
                        });
                        setOnReceive(new SingleAction<fm.websync.SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {

                                try {
                                    org.json.simple.JSONObject resultado;
                                    // Parsed on the delivery thread; a ParseException, or a
                                    // payload that is not a JSON object, lands in the outer
                                    // catches and nothing is applied.
                                    resultado = (org.json.simple.JSONObject) parser.parse(e.getDataJson());
                                    // The table model and sp.rows are changed on the event
                                    // thread, where they are painted and refreshed.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                try {
                                    Object valAct[][] = new Object[sp.tm.getRowCount()][3];
                                    Object valAnt[][] = new Object[sp.tm.getRowCount()][3];

                                    for (int i = 0; i < sp.tm.getRowCount(); i++) {
                                        valAnt[i][0] = sp.rows[i][0];
                                        valAnt[i][1] = sp.rows[i][2];
                                        valAnt[i][2] = sp.rows[i][3];
                                    }

                                    // A payload of literal JSON null parses to null and leaves the
                                    // table untouched.
                                    if (resultado != null) {
                                        for (int i = 0; i < sp.tm.getRowCount(); i++) {

                                            // Rows are matched on both column 0 and column 1, and
                                            // every matching row is updated and blinked, not just
                                            // the first; a message lacking nemotecnico or bolsa
                                            // throws a NullPointerException here, caught below.
                                            String nemo_tabla = sp.tm.getValueAt(i, 0).toString();
                                            String bolsa_tabla = sp.tm.getValueAt(i, 1).toString();

                                            if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0
                                                    && bolsa_tabla.compareTo(resultado.get("bolsa").toString()) == 0) {

                                                String tendencia = resultado.get("tendencia").toString();
                                                // Characters 11 to 15 of fecha: for text shaped like
                                                // "yyyy-MM-dd HH:mm:ss" that is the HH:mm part, and
                                                // shorter text throws and ends this message's
                                                // update. Columns are found by header text on every
                                                // call, and a missing header gives -1.
                                                sp.tm.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(sp.tabla, "Hora"));
                                                sp.tm.setValueAt(formatearNumero4Dec(resultado.get("ultimo").toString()), i, getColumnByName(sp.tabla, "Último"));
                                                sp.tm.setValueAt(formatearNumero4Dec(resultado.get("anterior").toString()), i, getColumnByName(sp.tabla, "Anterior"));
                                                // tendencia must parse as a number: 1 shows the up
                                                // icon, 2 the down icon and any other value the
                                                // blank one, in the column whose header is empty.
                                                sp.tm.setValueAt(new IconData("", getIcon(Double.parseDouble(tendencia))), i, getColumnByName(sp.tabla, ""));
                                                sp.tm.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(sp.tabla, "%Var."));
                                                sp.tm.setValueAt(formatearNumero4Dec(resultado.get("variacion_ano").toString()), i, getColumnByName(sp.tabla, "%Var." + anno));
                                                sp.tm.setValueAt(formatearNumero4Dec(resultado.get("max_ano").toString()), i, getColumnByName(sp.tabla, "Max. " + anno));
                                                sp.tm.setValueAt(formatearNumero4Dec(resultado.get("min_ano").toString()), i, getColumnByName(sp.tabla, "Min. " + anno));

                                                java.awt.Color color_texto = sp.cString;

                                                // The sign of the daily variation picks the text
                                                // color: "0.5" gives cVarPos, "-0.5" gives cVarNeg
                                                // and 0 keeps cString. The setValueAt calls above
                                                // have already run, so a parse failure here leaves
                                                // the row partly updated.
                                                double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

                                                if (varpor > 0) {
                                                    color_texto = sp.cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = sp.cVarNeg;
                                                }

                                                // Each cell in sp.rows is rewrapped around its
                                                // current text with the chosen color. Column 1 and
                                                // columns 8 and 9 stay cString, column 5 is not
                                                // touched, and columns 6 and 7 get the positive,
                                                // negative and neutral colors together.
                                                sp.rows[i][0] = new ColorData(sp.rows[i][0].toString(), color_texto);
                                                sp.rows[i][1] = new ColorData(sp.rows[i][1].toString(), sp.cString);
                                                sp.rows[i][2] = new ColorData(sp.rows[i][2].toString(), color_texto);
                                                sp.rows[i][3] = new ColorData(sp.rows[i][3].toString(), color_texto);
                                                sp.rows[i][4] = new ColorData(sp.rows[i][4].toString(), color_texto);

                                                sp.rows[i][6] = new ColorData(sp.rows[i][6].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                sp.rows[i][7] = new ColorData(sp.rows[i][7].toString(), sp.cVarPos, sp.cVarNeg, sp.cString, false);
                                                sp.rows[i][8] = new ColorData(sp.rows[i][8].toString(), sp.cString);
                                                sp.rows[i][9] = new ColorData(sp.rows[i][9].toString(), sp.cString);

                                                // The blink is requested with tendencia 0 whatever
                                                // the message's tendencia holds.
                                                int tendencia_temp = 0;
                                                PortadaMercancias.this.hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString());
                                            }
                                            valAct[i][0] = sp.rows[i][0];
                                            valAct[i][1] = sp.rows[i][2];
                                            valAct[i][2] = sp.rows[i][3];
                                        }
                                    }
                                } catch (NumberFormatException ex) {
                                    // Errors during the event-thread update are printed and drop
                                    // the rest of this message; rows already changed keep their
                                    // new values.
                                    System.out.println(ex);
                                } catch (Exception ex) {
                                    System.out.println("Error en portadaMercancias:" + ex);
                                }
                                        }
                                    });
                                } catch (org.json.simple.parser.ParseException | NumberFormatException ex) {
                                    System.out.println(ex);
                                } catch (Exception ex) {
                                    System.out.println("Error en portadaMercancias:" + ex);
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
     * Keeps the subscription while the shared active channel still equals nomCanal, which
     * iniciarSuscripcion sets, so the unsubscribe only happens after another panel has claimed the
     * active channel. Only the PortadaMercancia channel is unsubscribed.
     */
    public void terminarSuscripcion() {
        if (nomCanal.equals(Push.WebSync.canal_activo_panel_central)) {
            System.out.println("Reutiliza canal abierto: " + Push.WebSync.canal_activo_panel_central);
            return;
        }
        if (nomCanal.compareTo("/mercancias/PortadaMercancia") == 0) {
            try {
                PelviNex.PelviNex.websync.client.unsubscribe(new fm.websync.UnsubscribeArgs("/VF42COMMPORT") {
                    {
                        setOnSuccess(new SingleAction<fm.websync.UnsubscribeSuccessArgs>() {
                            @Override
                            public void invoke(UnsubscribeSuccessArgs e) {
                                System.out.println("Suscripción cancelada: /portada_mercancias");
                            }
                        });

                        setOnComplete(new SingleAction<fm.websync.UnsubscribeCompleteArgs>() {
                            @Override
                            public void invoke(UnsubscribeCompleteArgs e) {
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
     * Runs each blink request on a new thread, one per matching row per message, so the event
     * thread is not held. A renderer that is not a BlinkVF, or any error inside GeneraBlinking, is
     * printed and dropped.
     */
    private void hacerBlink(final int fila, final int tendencia, final String nemo) {
        Thread hilo = new Thread() {
            @Override
            public void run() {
                try {
                    BlinkVF obj_blink = (BlinkVF) sp.blinkCellRenderer;
                    obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, sp.tabla, 0);
                } catch (Exception ex) {
                    System.out.println("Error hacerBlink: " + ex.getMessage());
                }
            }
        };
        hilo.start();
    }

    //************************************** Obtener Iconos ****************************************************
    public ImageIcon getIcon(double change) {
        // Exact comparison with 1 and 2: 1.0 gives ICON_UP, 2.0 gives ICON_DOWN, and 1.5, 0 or -1
        // give ICON_BLANK.
        return change == 1 ? ICON_UP : change == 2 ? ICON_DOWN : ICON_BLANK;
    }

    //************************************** Obtener columna *************************************************************************
    private int getColumnByName(JTable table, String name) {
        // Linear scan over the table's column headers that returns the first exact, case-sensitive
        // match, or -1 when none matches.
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same separators and negative prefix as formatearNumero4Dec but no decimals. The fraction is
     * rounded half-even, so "1234.6" gives "1.235" and "2.5" gives "2".
     */
    public String formatearNumeroSinDec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setGroupingSeparator('.');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Two-decimal variant of the same format: "1234.5" gives "1.234,50".
     */
    public String formatearNumero2Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setGroupingSeparator('.');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Three-decimal variant of the same format: "0.1" gives "0,100".
     */
    public String formatearNumero3Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setGroupingSeparator('.');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.000; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Comma is the decimal separator and dot the grouping one, whatever the default locale;
     * "3.5" gives "3,5000" and "1234.5" "1.234,5000", and the negative subpattern only
     * contributes its prefix, so "-3.5" gives " -3,5000" with a leading space. Unparseable text
     * gives "--"; null is not caught.
     */
    public String formatearNumero4Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setGroupingSeparator('.');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.0000; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Appends a query string holding the jnlp.usuario, jnlp.sesion and nemo.accion system
     * properties joined by "$$", and an unset property becomes the text "null". For example, route
     * "r" with properties u, s and n gives "r?parametros=u$$s$$n".
     */
    public String setValues(String rta) {
        final String user = System.getProperty("jnlp.usuario");
        final String ses = System.getProperty("jnlp.sesion");
        final String nemo = System.getProperty("nemo.accion");
        rta += "?parametros=" + user + "$$" + ses + "$$" + nemo;
        return rta;
    }

    /**
     * Builds the full UI and subscribes through iniciaClase; setEnabled(false) runs before the
     * listener exists, so it triggers no teardown.
     */
    public PortadaMercancias(String ruta, String nomCanal) {
        this.ruta = setValues(ruta);
        this.nomCanal = nomCanal;
        setEnabled(false);
        iniciaClase();
    }

    /**
     * Only stores the route and channel: no UI is built and nothing is subscribed until
     * iniciaClase is called.
     */
    public PortadaMercancias(String ruta, String nomCanal, String clase_tipo) {
        try {
            setEnabled(false);
            this.ruta = setValues(ruta);
            this.nomCanal = nomCanal;
            setEnabled(false);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Any exception from jbInit, such as an unreadable route or XML without a titulos element, is
     * swallowed, leaving the panel without its table and without a subscription.
     */
    public void iniciaClase() {
        try {
            jbInit();
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. The icons load and sp is built before the subscription starts, since
     * received messages use both. The listener is added before setEnabled(true), which fires an
     * enabled change that the listener ignores because the panel is then enabled.
     */
    private void jbInit() throws Exception {
        // Only these three channels reset the cursor; any other channel leaves it as it is.
        if (nomCanal.compareTo("/acciones/indices_globales") == 0 || nomCanal.compareTo("/acciones/indices_globales_pe") == 0 || nomCanal.compareTo("/acciones/indices_globales_co") == 0) {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        CargaArch cArch = new CargaArch();
        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);

        // recuperar las etiquetas xml del Folder
        jpCentral = new JPanel();

        jpSup = new JPanel();
        jpInf = new JPanel(new GridLayout());

        buscar = new BuscarXml();
        jpCentral.removeAll();
        //*********************************************** superior **************************************************
        jpSup.setLayout(new GridLayout());
        jpSup.setMaximumSize(new Dimension(620, 40));
        jpSup.setPreferredSize(new Dimension(620, 40));
        // The route already carries the query string added by setValues.
        raiz = buscar.getXmlxRuta(this.ruta);

        // Only the first titulos element is read. Its first three tit children fill
        // nombre_empresa, bolsa and nemotecnico in that order, and any further tit is ignored;
        // get(0) throws when there is no titulos element.
        java.util.List lTit = raiz.getChildren("titulos");
        Element node = (Element) lTit.get(0);
        java.util.List li = node.getChildren("tit");
        if (li != null) {
            accion = new Accion();
            for (int index = 0; index < li.size(); index++) {
                Element nodePda = (Element) li.get(index);
                switch (index) {
                    case 0:
                        accion.nombre_empresa = nodePda.getValue();
                        break;
                    case 1:
                        accion.bolsa = nodePda.getValue();
                        break;
                    case 2:
                        accion.nemotecnico = nodePda.getValue();
                        break;
                }
            }
        }
        jpSup.add(new PanelTitulos(lTit));

        //********************************************** centro ***********************************************************
        sp = new TablaCRefresh(raiz, this.ruta);
        jpCentral.setLayout(new BoxLayout(jpCentral, BoxLayout.Y_AXIS));
        jpCentral.add(sp);
        this.setLayout(new GridLayout());
        //************************************************* Final ***********************************************************
        this.add(jpCentral);
        this.addPropertyChangeListener(pcl);
        this.setEnabled(true);
        this.iniciarSuscripcion();
    }

    /**
     * Actualiza la tabla con los datos del documento recibido.
     */
    public void ActualizaPlanIntradia(Document doc) {
        // When jpCentral already holds a component, that component is cast to TablaCRefresh,
        // handed the new table through clona and stays on screen. Otherwise, as after the listener
        // has emptied the panel, the new table is added while jpCentral is hidden, and it is shown
        // again afterwards.
        TablaCRefresh jp = new TablaCRefresh(doc.getRootElement());
        TablaCRefresh jt = null;
        if (jpCentral.getComponentCount() >= 1) {
            jt = (TablaCRefresh) jpCentral.getComponents()[0];
        }
        if (jt != null) {
            jt.clona(jp);
            jt = jp;
            jpCentral.repaint();
        } else {
            jpCentral.setVisible(false);
            jpCentral.removeAll();
            jpCentral.add(jp);
            jpCentral.repaint();
            jpCentral.setVisible(true);
        }
    }

    /**
     * Reacts to any property change of this panel, not only "enabled". The first one seen while
     * the panel is disabled clears Enable, runs terminarSuscripcion, empties jpCentral and
     * disables sp, and re-enabling later does not subscribe again.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (Enable == true) {
                JPanel jp = (JPanel) evt.getSource();
                if (!jp.isEnabled()) {
                    Enable = false;
                    terminarSuscripcion();
                    jpCentral.removeAll();
                    sp.setEnabled(false);
                }
            }
        }
    };
}
