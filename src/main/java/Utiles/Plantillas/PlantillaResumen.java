/*
 * Builds a Swing summary sheet for one stock and keeps it current. The constructor turns the given
 * path into a request URL carrying session values read from system properties. iniciaClase must
 * then be called to read the XML at that URL into a header (time, price, trend icon, variations
 * and a buy/sell box), five tables with grouped headers and a review text. After that, two sources
 * update the sheet. A Timer reloads the five tables from the XML every two minutes, and a websync
 * subscription to /FIX_CL delivers JSON quotes that are applied on the Swing event thread to the
 * header labels, the buy/sell rows and four cells of the first table. The five table models read
 * static arrays held by DtosT1 to DtosT5, and the buy/sell model reads the shared rowData array.
 */
package Utiles.Plantillas;

import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.Plantillas.PlantillaTabla2.ColumnGroup;
import Utiles.Plantillas.PlantillaTabla2.GroupableTableHeader;

import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * A JPanel that stays empty until iniciaClase runs jbInit, which adds all of its content.
 */
public class PlantillaResumen extends JPanel {

    /**
     * Shows the text of the last tit element that setTitulos finds.
     */
    JLabel tituloPrincipal = new JLabel();
    private final Color cFondoTicket = new Color(255, 255, 255);
    private final Color cFondoResumen = new Color(255, 255, 255);
    private final Color cFondoTicketR = new Color(255, 0, 255);
    /**
     * jbInit replaces these labels with new instances before placing them in panels;
     * GestionPushAcciones writes to whichever instances the fields hold at that moment.
     */
    JLabel lHora = new JLabel();
    JLabel lValor = new JLabel();
    JLabel lImg = new JLabel();
    JLabel lVar01 = new JLabel();
    JLabel lVar02 = new JLabel();
    JLabel lResena = new JLabel();
    JLabel lBajo = new JLabel();
    String sPrecioTrans;
    String sNumAcc;
    JPanel panelPrincipal = new JPanel();
    JPanel panelContenedor = new JPanel();
    JPanel panelCabecera = new JPanel();
    JPanel panelCabecera1 = new JPanel();
    JPanel panelCabeceraCentro = new JPanel();
    JPanel panelImagenValores = new JPanel();
    JPanel panelTicket = new JPanel();
    JPanel panelPrecio = new JPanel();
    JPanel panelCentral = new JPanel();
    JPanel panelInferior = new JPanel();
    JPanel panelResena = new JPanel();
    JPanel panelHoraTitulo = new JPanel();
    Box cajaHorizontal = Box.createHorizontalBox();
    JScrollPane scrollTabla1 = new JScrollPane();
    JScrollPane scrollTabla2 = new JScrollPane();
    JScrollPane scrollTabla3 = new JScrollPane();
    JScrollPane scrollTabla4 = new JScrollPane();
    JScrollPane scrollTabla5 = new JScrollPane();
    JScrollPane scrollPrincipal = new JScrollPane();
    JScrollPane scrollResena = new JScrollPane();
    /**
     * Buy/sell box contents, 4 rows by 2 columns: rows 0 and 2 hold the Compra/Venta captions and
     * prices, and rows 1 and 3 hold an empty caption and the amount. Tmodel reads this array
     * directly, and jbInit and GestionPushAcciones both write it in this layout.
     */
    String[][] rowData;
    /**
     * Its length, 2, is the column count Tmodel reports for tablaCV.
     */
    String[] columnNames = {"", ""};
    JTable tablaCV;
    JTable tabla1 = new JTable();
    JTable tabla2 = new JTable();
    JTable tabla3 = new JTable();
    JTable tabla4 = new JTable();
    JTable tabla5 = new JTable();
    JTable tablaDatos;
    Object[] cab = {"", ""};
    Object[][] resul;
    /**
     * Children of the first datos element: arriba feeds the header labels, abajo feeds the line
     * below the price, and tab feeds the buy/sell box, each read through getDatos.
     */
    List arriba;
    List abajo;
    List tab;
    Color m_color;
    /**
     * Loaded by jbInit from the sIcon paths below; the trend label shows iconUp, iconDown or
     * iconBlank.
     */
    ImageIcon iconUp = null;
    Icon iconDown = null;
    ImageIcon iconBlank = null;
    String sIconUp = "img/up_grande.gif";
    String sIconDown = "img/down_grande.gif";
    String sIconBlank = "img/spacer.gif";
    /**
     * Colors chosen by getColor for the initial variation labels; push updates use Color.GREEN and
     * Color.RED instead.
     */
    public final Color GREEN = new Color(0, 128, 0);
    public final Color RED = Color.red;
    public final Color BLACK = Color.black;
    /**
     * Reads the XML, using getXmlxRuta for the first load and getFichas with ruta and name on each
     * timer reload.
     */
    BuscarXml bus = new BuscarXml();
    /**
     * Set once in the constructor to the request URL built by setValues.
     */
    String ruta = null;
    /**
     * new Timer() starts a non-daemon background thread as soon as the panel is constructed. In
     * this class only pcl cancels it, and a cancelled Timer cannot schedule tasks again.
     */
    Timer timer = new Timer();
    int delta = 5;
    String name;
    DefaultTableModel TablaModel;
    /**
     * Models for tabla1 to tabla5; each reads the static arrays of the matching DtosT class, so it
     * shows whatever the latest DtosT construction left there.
     */
    Tmod1 dm1;
    Tmod2 dm2;
    Tmod3 dm3;
    Tmod4 dm4;
    Tmod5 dm5;
    Tmodel dmCV;
    /**
     * Set by setValues; its nemotecnico is the symbol that push messages must match.
     */
    Accion accion = null;

    /**
     * Subscribes the shared websync client to /FIX_CL. The callbacks run later, so this method
     * returns before the subscription succeeds or fails. It is called as the last step of jbInit,
     * when every label and table a push touches already exists. On failure, the retry flag comes
     * from ConfigGlobal.websync_retry_on_failure.
     */
    public void iniciarSuscripcion() { //Método que gestiona la suscripción a los datos de Acciones.

        try {
            PelviNex_2.websync.client.subscribe(new SubscribeArgs("/FIX_CL") {
                {
                    setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                        @Override
                        public void invoke(SubscribeSuccessArgs e) {
                            System.out.println("Suscrito a /FIX_CL");
                        }
                    });

                    setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                        @Override
                        public void invoke(SubscribeFailureArgs e) {
                            System.out.println("No se pudo suscribir a /FIX_CL.");
                            System.out.println(e.getException().getMessage());
                            e.setRetry(ConfigGlobal.websync_retry_on_failure);
                        }
                    });

                    setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                        @Override
                        public void invoke(SubscribeReceiveArgs e) {
                            try {
                                // Each message gets a fresh parser; a malformed payload raises
                                // ParseException, which is logged, and the message is dropped.
                                JSONParser parser = new JSONParser();
                                Object obj = parser.parse(e.getDataJson());
                                final JSONObject resultado = (JSONObject) obj;
                                // The null check skips a message whose JSON is the literal null.
                                // Other non-object JSON would fail the cast. The labels, rowData
                                // and tabla1 cells are set on the event thread, which paints them.
                                if (resultado != null) {
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            // accion.nemotecnico is read when the runnable runs on
                                            // the event thread, not when the message arrives.
                                            GestionPushAcciones(resultado, accion.nemotecnico);
                                        }
                                    });
                                }
                            } catch (NumberFormatException ex) {
                                System.out.println(ex);
                            } catch (org.json.simple.parser.ParseException ex) {
                                Logger.getLogger(DtosT5.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
                }
            });

        } catch (Exception ex) {
            Logger.getLogger(PlantillaIntradia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Removes the /FIX_CL subscription from the same shared client that iniciarSuscripcion used;
     * success is printed, and completion triggers no action.
     */
    public void terminarSuscripcion() { //Método que gestiona la terminación de la suscripción a los datos de Acciones.

        try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/FIX_CL") {
                {
                    setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        @Override
                        public void invoke(UnsubscribeSuccessArgs e) {
                            System.out.println("Suscripción cancelada: /FIX_CL");
                        }
                    });

                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {

                        }
                    });
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(PlantillaIntradia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Every message from /FIX_CL passes through here, but only those whose nemotecnico equals
     * nemotecnico_base change the sheet. A missing key makes get return null and toString throw
     * NullPointerException, and a fecha shorter than 19 characters throws
     * StringIndexOutOfBoundsException; neither is caught here. A non-numeric variacion first shows
     * -- and then fails Double.parseDouble, so the NumberFormatException catch skips the remaining
     * updates, while the labels already set keep their new text.
     */
    private void GestionPushAcciones(JSONObject resultado, String nemotecnico_base) { //Método que carga la plantilla con los últimos datos Push Intradia Acciones para cada ficha.

        try {
            if (resultado.get("nemotecnico").toString().equals(nemotecnico_base)) {
                // For a fecha laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 18 are the
                // HH:mm:ss time.
                String hora = (resultado.get("fecha").toString()).substring(11, 19);
                lVar01.setText(formatearNumero2Dec(resultado.get("variacion").toString()));
                lVar02.setText(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()) + "%");
                // A zero variation matches neither test, so the label keeps its previous color;
                // the same holds for the percentage below.
                if (Double.parseDouble(resultado.get("variacion").toString()) > 0) {
                    lVar01.setForeground(Color.GREEN);
                }

                if (Double.parseDouble(resultado.get("variacion").toString()) < 0) {
                    lVar01.setForeground(Color.RED);
                }

                if (Double.parseDouble(resultado.get("variacion_porcentaje").toString()) > 0) {
                    lVar02.setForeground(Color.GREEN);
                }

                if (Double.parseDouble(resultado.get("variacion_porcentaje").toString()) < 0) {
                    lVar02.setForeground(Color.RED);
                }

                lHora.setText(hora + " -- ");
                lValor.setText(formatearNumero2Dec(resultado.get("precio").toString()));
                String img = resultado.get("tendencia").toString();
                // Push trend codes are + and -, unlike the 1 and 2 used by the XML in jbInit; any
                // other value shows the blank spacer.
                switch (img) {
                    case "+":
                        lImg.setIcon(iconUp);
                        break;
                    case "-":
                        lImg.setIcon(iconDown);
                        break;
                    default:
                        lImg.setIcon(iconBlank);
                        break;
                }
                lImg.repaint();

                // Written in the same 4x2 layout that jbInit used, so Tmodel reads the new values
                // without any change to the model.
                rowData[0][0] = "Compra: ";
                rowData[0][1] = formatearNumero2Dec(resultado.get("precio_compra").toString());
                rowData[1][0] = "";
                rowData[1][1] = formatearNumeroSinDec(resultado.get("cantidad_compra").toString());
                rowData[2][0] = "Venta: ";
                rowData[2][1] = formatearNumero2Dec(resultado.get("precio_venta").toString());
                rowData[3][0] = "";
                rowData[3][1] = formatearNumeroSinDec(resultado.get("cantidad_venta").toString());

                // A full data-changed event makes JTable drop per-row heights, so setCaracTabCV
                // runs after it to set them again, together with colors and column widths.
                dmCV.fireTableDataChanged();
                setCaracTabCV();
                tablaCV.repaint();

                lBajo.setText("Monto : $ " + formatearNumeroSinDec(resultado.get("monto").toString()) + "            N" + "\u00BA" + " de Acciones : " + formatearNumeroSinDec(resultado.get("numero_acciones").toString()));

                // Goes through Tmod1.setValueAt, the only model here that stores values, so
                // DtosT1.rowst1 must have at least four rows and two columns. Rows 0 to 3 of
                // column 1 receive maximum, minimum, accumulated amount and traded shares.
                tabla1.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 0, 1);
                tabla1.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 1);
                tabla1.setValueAt(formatearNumeroSinDec(resultado.get("monto_acumulado").toString()), 2, 1);
                tabla1.setValueAt(formatearNumeroSinDec(resultado.get("acciones_negociadas").toString()), 3, 1);
                tabla1.repaint();
            }
        } catch (NumberFormatException ex) {
            System.out.println(CustomMensajeError.getStackTraceCustom(ex));
        }
    }

    /**
     * Parses nStr as a double and formats it with no decimals. DecimalFormat reads the pattern
     * with its standard characters, so setDigit and setPerMill do not change how the pattern is
     * read. The grouping mark comes from the default locale because it is never set. Negatives get
     * the prefix " -" from the second subpattern. Example: 1234.6 rounds to 1235 and prints as 1,
     * the locale's grouping mark, then 235. Non-numeric text returns --, while a null nStr throws
     * NullPointerException, which is not caught.
     */
    public String formatearNumeroSinDec(String nStr) { //Método que formatea al formato necesario un numérico.

        try {
            Double num = Double.valueOf(nStr);
            java.text.DecimalFormatSymbols simbolos = new java.text.DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            java.text.DecimalFormat formateador = new java.text.DecimalFormat("###,##0; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {

            return "--";
        }
    }

    /**
     * Same as formatearNumeroSinDec but with exactly two decimals after a comma. For example,
     * 1234.5 prints as 1, the grouping mark, then 234,50, and -0.5 prints as " -0,50". Rounding
     * follows DecimalFormat's default half-even mode.
     */
    public String formatearNumero2Dec(String nStr) { //Método que formatea según parámetros un numérico.

        try {
            Double num = Double.valueOf(nStr);
            java.text.DecimalFormatSymbols simbolos = new java.text.DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            java.text.DecimalFormat formateador = new java.text.DecimalFormat("###,##0.00; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {

            return "--";
        }
    }

    /**
     * Scheduled by jbInit at a fixed rate of 2 * 60 * 1000 = 120000 ms with no initial delay, so
     * its first run repeats the initial table load right away on the Timer thread.
     */
    class RemindTask extends TimerTask {

        public void run() {
            Recarga();
        }

        /**
         * The XML fetch runs on the Timer thread so the event thread does not wait for it.
         * invokeAndWait then blocks this thread until the tables are refreshed. Any failure,
         * whether a failed fetch, an exception on the event thread or an interruption, is printed;
         * the rest of the run is skipped, and the next run tries again two minutes later.
         */
        void Recarga() {
            try {
                Element raiz = bus.getFichas(ruta, name);

                List tab1 = raiz.getChildren("tab1");
                List tab2 = raiz.getChildren("tab2");
                List tab3 = raiz.getChildren("tab3");
                List tab4 = raiz.getChildren("tab4");
                List tab5 = raiz.getChildren("tab5");

                // DtosT1 is rebuilt before firing so that the model reads the new rows. ActTab
                // then reapplies widths and renderers. The document is read on the Timer thread,
                // and this work runs on the Swing event thread, which paints from those rows.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        new DtosT1(tab1);
                        dm1.fireTableDataChanged();
                        ActTab(tabla1, DtosT1.colt1, 1);
                        tabla1.repaint();

                        new DtosT2(tab2);
                        dm2.fireTableDataChanged();
                        ActTab(tabla2, DtosT2.colt2, 2);
                        tabla2.repaint();

                        new DtosT3(tab3);
                        dm3.fireTableDataChanged();
                        ActTab(tabla3, DtosT3.colt3, 3);
                        tabla3.repaint();

                        new DtosT4(tab4);
                        dm4.fireTableDataChanged();
                        ActTab(tabla4, DtosT4.colt4, 4);
                        tabla4.repaint();

                        new DtosT5(tab5);
                        dm5.fireTableDataChanged();
                        ActTab(tabla5, DtosT5.colt5, 5);
                        tabla5.repaint();
                    }
                });

            } catch (Exception ex) {
                System.out.println(CustomMensajeError.getStackTraceCustom(ex));
            }
        }
    }

    /**
     * Builds the request URL from rta plus the user, the session and the full nemo.accion value
     * joined by $$, and sets accion. Example: rta r, user u, session s and nemo CL;ABC give
     * r?parametros=u$$s$$CL;ABC and nemotecnico ABC. Without a semicolon, indexOf returns -1, so
     * the whole value becomes the symbol. A missing property appears as the text null, because
     * String.valueOf and string concatenation both render null that way.
     */
    public String setValues(String rta) { //Metodo que extrae los datos del applet.

        String user = System.getProperty("jnlp.usuario");
        String ses = System.getProperty("jnlp.sesion");
        String nemo = String.valueOf(System.getProperty("nemo.accion"));
        accion = new Accion();
        // A sheet opened from the symbol search gets "CL;NEMO"; the push carries the symbol alone.
        accion.nemotecnico = nemo.substring(nemo.indexOf(";") + 1);
        rta = rta + "?parametros=" + user + "$$" + ses + "$$" + nemo;

        return rta;
    }

    /**
     * Only prepares ruta and disables the panel; iniciaClase must be called afterwards to build
     * the UI. setEnabled(false) runs before pcl is registered, so it does not cancel the timer.
     */
    public PlantillaResumen(String ruta) {

        this.ruta = setValues(ruta); // se obtiene la ruta con los datos del applet.
        setEnabled(false);

    }

    /**
     * Any exception from jbInit, such as a failed XML read or a missing element, is printed and
     * leaves the panel partly built. The steps after the failure, including the timer and the
     * subscription, never run.
     */
    public void iniciaClase() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each tit child of each titulo element overwrites the title, so the last one in document
     * order is shown; with no tit elements the title stays empty.
     */
    public void setTitulos(List titulos) {

        for (Iterator iterTitulos = titulos.iterator(); iterTitulos.hasNext();) {

            Element titulo = (Element) iterTitulos.next();

            List tit = titulo.getChildren("tit");

            for (Iterator iterTit = tit.iterator(); iterTit.hasNext();) {

                Element lista = (Element) iterTit.next();
                tituloPrincipal.setText(lista.getText());
            }
        }

    }

    /**
     * Must run after jbInit has replaced the labels, because it styles the instances the fields
     * hold at that point. getColor reads the first character of each variation text, so an empty
     * var1 or var2 throws StringIndexOutOfBoundsException.
     */
    public void propiedadesElementos() {

        lVar01.setForeground(getColor(lVar01.getText()));
        lVar01.setFont(new Font("Dialog", Font.BOLD, 15));
        lVar02.setForeground(getColor(lVar02.getText()));
        lVar02.setFont(new Font("Dialog", Font.BOLD, 15));

        lValor.setFont(new Font("Dialog", Font.BOLD, 15));
        lHora.setHorizontalAlignment(SwingConstants.LEFT);

        lValor.setHorizontalAlignment(SwingConstants.CENTER);
        lImg.setHorizontalAlignment(SwingConstants.CENTER);

        lBajo.setFont(new Font("Dialog", Font.BOLD, 12));

        tituloPrincipal.setHorizontalAlignment(SwingConstants.CENTER);
        tituloPrincipal.setFont(new Font("SansSerif", Font.BOLD, 13));

        scrollTabla1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollTabla2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollTabla3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollTabla4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollTabla5.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPrincipal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPrincipal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollResena.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        lResena.setHorizontalAlignment(SwingConstants.LEFT);
        lResena.setVerticalAlignment(SwingConstants.TOP);
        lResena.setFont(new Font("SansSerif", Font.PLAIN, 11));
        lResena.setEnabled(false);

    }

    /**
     * Draws grid lines and the selection background in white, and selected text in black.
     */
    public void caracTabla(JTable tab) {

        tab.setSelectionForeground(Color.black);
        tab.setGridColor(new Color(255, 255, 255));
        tab.setSelectionBackground(new Color(255, 255, 255));
        tab.setFont(new Font("SansSerif", Font.PLAIN, 11));

    }

    /**
     * The order of steps matters. ruta must already be set, the icons must be loaded before lImg
     * is created, and the labels must be replaced before they are added to panels. Each DtosT must
     * also be built before its JTable, and the subscription starts last, so pushes find every
     * component in place.
     */
    private void jbInit() throws Exception {

        CargaArch cArch = new CargaArch();
        iconUp = cArch.configImg(sIconUp);
        iconDown = cArch.configImg(sIconDown);
        iconBlank = cArch.configImg(sIconBlank);

        // The first read uses getXmlxRuta with the full URL, while the timer reloads use
        // getFichas.
        Element raiz = bus.getXmlxRuta(ruta);

        setTitulos(raiz.getChildren("titulo"));

        List tDatos = raiz.getChildren("datos");

        List resena = raiz.getChildren("resena");

        List tab1 = raiz.getChildren("tab1");

        List tab2 = raiz.getChildren("tab2");

        List tab3 = raiz.getChildren("tab3");

        List tab4 = raiz.getChildren("tab4");

        List tab5 = raiz.getChildren("tab5");

        // Solo se usa el primer elemento "datos".
        Iterator iterDatos = tDatos.iterator();
        // The hasNext result is ignored; with no datos element, next throws
        // NoSuchElementException, which iniciaClase prints.
        iterDatos.hasNext();
        Element datos = (Element) iterDatos.next();

        arriba = datos.getChildren("arriba");

        abajo = datos.getChildren("abajo");

        tab = datos.getChildren("tab");

        String hora = getDatos(arriba, "hora", null, null);

        String precio = getDatos(arriba, "precio", null, null);

        String img = getDatos(arriba, "img", null, null);

        String variacion = getDatos(arriba, "var1", null, null);
        String variacionPorcentaje = getDatos(arriba, "var2", null, null);

        // Passing nombre as param1 puts that attribute before the element text; for example,
        // nombre "Monto :" with text 123 gives "Monto : 123".
        String dato1 = getDatos(abajo, "dat1", "nombre", null);
        String dato2 = getDatos(abajo, "dat2", "nombre", null);

        String compra1 = getDatos(tab, "dat1", null, null);
        // With valor as param2 only that attribute is returned, so compra2 and venta2 hold the
        // amounts, while compra1 and venta1 hold the element texts.
        String compra2 = getDatos(tab, "dat1", null, "valor");
        String venta1 = getDatos(tab, "dat2", null, null);

        String venta2 = getDatos(tab, "dat2", null, "valor");

        String sResena = getDatos(resena, "txt", null, null);

        // The new instances replace the field ones and are the ones added to panels below, so they
        // are the labels that push updates reach.
        lVar01 = new JLabel(variacion);
        lVar02 = new JLabel(variacionPorcentaje);
        lHora = new JLabel(hora + " -- ");
        lValor = new JLabel(precio);
        
        // The XML codes the trend as "1" for up and "2" for down.
        if(img.equals("1")){
            lImg = new JLabel(iconUp, SwingConstants.CENTER);
        } else if(img.equals("2")){
            lImg = new JLabel(iconDown, SwingConstants.CENTER);
        } else {
            lImg = new JLabel(iconBlank, SwingConstants.CENTER);
        }     
        
        lBajo = new JLabel(dato1 + "            " + dato2);

        rowData = new String[4][2];
        rowData[0][0] = "Compra: ";
        rowData[0][1] = compra1;
        rowData[1][0] = "";
        rowData[1][1] = compra2;
        rowData[2][0] = "Venta: ";
        rowData[2][1] = venta1;
        rowData[3][0] = "";
        rowData[3][1] = venta2;

        // dmCV must exist before tablaCV, and setCaracTabCV needs the two columns of tablaCV, so
        // these three steps keep this order.
        dmCV = new Tmodel();
        tablaCV = new JTable(dmCV);

        setCaracTabCV();

        // The html wrapper makes the JLabel render sResena as HTML, so any markup in it takes
        // effect and long text wraps within the label's width.
        lResena = new JLabel("<html>" + sResena + "</html>");

        // DtosT1 is built first because the JTable constructor creates its columns from Tmod1,
        // which reads the header array of DtosT1; the other four tables follow the same order.
        new DtosT1(tab1);
        dm1 = new Tmod1();
        tabla1 = new JTable(dm1) {
            // Returning a GroupableTableHeader lets ActTab cast the header and attach its column
            // group; all five tables use this override.
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla1, DtosT1.colt1, 1);
        caracTabla(tabla1);

        new DtosT2(tab2);
        dm2 = new Tmod2();
        tabla2 = new JTable(dm2) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla2, DtosT2.colt2, 2);
        caracTabla(tabla2);

        new DtosT3(tab3);
        dm3 = new Tmod3();
        tabla3 = new JTable(dm3) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla3, DtosT3.colt3, 3);
        caracTabla(tabla3);

        new DtosT4(tab4);
        dm4 = new Tmod4();
        tabla4 = new JTable(dm4) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla4, DtosT4.colt4, 4);
        caracTabla(tabla4);

        new DtosT5(tab5);
        dm5 = new Tmod5();
        tabla5 = new JTable(dm5) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla5, DtosT5.colt5, 5);
        caracTabla(tabla5);

        panelCabecera.setLayout(new BorderLayout());
        panelPrincipal.setLayout(new BorderLayout());
        panelCabeceraCentro.setLayout(new BorderLayout());
        // panelTicket stacks the hour/title row, the price row and lBajo in three rows.
        // panelCentral is a 2x2 grid for tabla1 to tabla4, and tabla5 sits below it in
        // panelInferior.
        panelTicket.setLayout(new GridLayout(3, 0));
        panelPrecio.setLayout(new GridLayout(0, 2));
        panelImagenValores.setLayout(new GridLayout(0, 3));
        panelCentral.setLayout(new GridLayout(2, 2));
        panelInferior.setLayout(new BoxLayout(panelInferior, BoxLayout.Y_AXIS));
        panelResena.setLayout(new GridLayout());
        panelHoraTitulo.setLayout(new BoxLayout(panelHoraTitulo, BoxLayout.X_AXIS));

        JPanel falso = new JPanel();
        falso.setBackground(new Color(255, 255, 255));

        propiedadesElementos();

        panelCabecera.add(panelCabeceraCentro, BorderLayout.CENTER);

        panelHoraTitulo.add(lHora);
        panelHoraTitulo.add(tituloPrincipal);

        panelCabeceraCentro.add(panelTicket, BorderLayout.CENTER);
        panelCabeceraCentro.add(tablaCV, BorderLayout.EAST);
        panelCabeceraCentro.add(falso, BorderLayout.SOUTH);
        panelTicket.setBackground(cFondoTicket);
        panelTicket.add(panelHoraTitulo);
        panelTicket.add(panelPrecio);
        panelTicket.add(lBajo);

        panelPrecio.setBackground(cFondoTicket);
        panelPrecio.add(lValor);
        panelPrecio.add(panelImagenValores);
        panelImagenValores.add(lImg);
        panelImagenValores.add(lVar01);
        panelImagenValores.add(lVar02);
        panelImagenValores.setBackground(cFondoTicket);

        panelResena.setBackground(cFondoResumen);
        panelHoraTitulo.setBackground(cFondoTicket);
        panelPrincipal.add(panelCabecera, BorderLayout.NORTH);
        panelPrincipal.add(panelCentral, BorderLayout.CENTER);
        panelPrincipal.add(panelInferior, BorderLayout.SOUTH);
        panelContenedor.add(panelPrincipal);
        scrollPrincipal.getViewport().add(panelContenedor);
        scrollTabla1.getViewport().add(tabla1);
        scrollTabla2.getViewport().add(tabla2);
        scrollTabla3.getViewport().add(tabla3);
        scrollTabla4.getViewport().add(tabla4);
        scrollTabla5.getViewport().add(tabla5);
        scrollResena.getViewport().add(panelResena);
        scrollTabla1.getViewport().setBackground(new Color(255, 255, 255));
        scrollTabla2.getViewport().setBackground(new Color(255, 255, 255));
        scrollTabla3.getViewport().setBackground(new Color(255, 255, 255));
        scrollTabla4.getViewport().setBackground(new Color(255, 255, 255));
        scrollTabla5.getViewport().setBackground(new Color(255, 255, 255));
        scrollResena.getViewport().setBackground(new Color(255, 255, 255));

        panelCentral.add(scrollTabla1);
        panelCentral.add(scrollTabla2);
        panelCentral.add(scrollTabla3);
        panelCentral.add(scrollTabla4);
        panelInferior.add(scrollTabla5);
        panelResena.add(lResena);

        // Fixed sizes keep the sheet 582 pixels wide. panelContenedor keeps JPanel's default
        // FlowLayout, so panelPrincipal keeps its preferred 582x610 and scrollPrincipal scrolls
        // when the view is smaller.
        panelCabecera.setMaximumSize(new Dimension(582, 80));
        panelCabecera.setPreferredSize(new Dimension(582, 80));
        panelCabeceraCentro.setMaximumSize(new Dimension(582, 75));
        falso.setPreferredSize(new Dimension(582, 5));
        panelTicket.setMaximumSize(new Dimension(440, 30));

        panelCentral.setMaximumSize(new Dimension(582, 100));
        panelCentral.setPreferredSize(new Dimension(582, 100));
        scrollTabla5.setPreferredSize(new Dimension(582, 100));
        panelResena.setPreferredSize(new Dimension(564, 420));
        panelInferior.setMaximumSize(new Dimension(582, 300));
        panelInferior.setPreferredSize(new Dimension(582, 300));
        panelPrincipal.setMaximumSize(new Dimension(582, 610));
        panelPrincipal.setPreferredSize(new Dimension(582, 610));

        // The first run starts at once on the Timer thread while this method continues on the
        // calling thread; that run passes its table updates to the event thread through
        // invokeAndWait.
        timer.scheduleAtFixedRate(new RemindTask(), 0, 2 * 60 * 1000);

        scrollPrincipal.getViewport().setBackground(new Color(255, 255, 255));
        panelContenedor.setBackground(new Color(255, 255, 255));
        panelPrincipal.setBackground(new Color(255, 255, 255));
        panelCabecera.setBackground(new Color(255, 255, 255));
        panelCentral.setBackground(new Color(255, 255, 255));
        panelInferior.setBackground(new Color(255, 255, 255));
        panelCabecera1.setBackground(new Color(255, 255, 255));
        panelCabeceraCentro.setBackground(new Color(255, 255, 255));

        this.setBackground(new Color(255, 255, 255));
        this.setLayout(new BorderLayout());
        this.add(scrollPrincipal);
        // Registered only after the layout is complete.
        this.addPropertyChangeListener(pcl);

        iniciarSuscripcion();
    }

    /**
     * Reacts to every property change on this panel, not only to enabled. Whenever one arrives
     * while the panel reports itself disabled, the timer is cancelled for good and the two-minute
     * reloads stop; the push subscription is not affected.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            JPanel jp = (JPanel) evt.getSource();
            if (!jp.isEnabled()) {
                timer.cancel();
            }

        }

    };

    /**
     * Styles the buy/sell box. Equal minimum and maximum widths pin both columns, 60 + 70 = 130
     * pixels, which matches the fixed 130 width set at the end. The model must have at least four
     * rows and two columns, since this method sets heights for rows 0 to 3.
     */
    public void setCaracTabCV() {

        tablaCV.setBackground(new Color(65, 105, 225));
        tablaCV.setForeground(Color.white);
        tablaCV.setGridColor(new Color(65, 105, 225));
        tablaCV.setSelectionBackground(new Color(65, 105, 225));
        tablaCV.setSelectionForeground(Color.white);
        tablaCV.setFont(new Font("Dialog", Font.BOLD, 11));

        TableColumnModel columnModel = tablaCV.getColumnModel();
        TableColumn column = columnModel.getColumn(0);

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        column.setMaxWidth(60);
        column.setMinWidth(60);
        column.setCellRenderer(renderer);

        renderer = new DefaultTableCellRenderer();
        column = columnModel.getColumn(1);
        renderer.setHorizontalAlignment(SwingConstants.LEFT);
        column.setMaxWidth(70);
        column.setMinWidth(70);
        column.setCellRenderer(renderer);

        tablaCV.setRowHeight(0, 17);
        tablaCV.setRowHeight(1, 16);
        tablaCV.setRowHeight(2, 16);
        tablaCV.setRowHeight(3, 16);
        tablaCV.setPreferredSize(new Dimension(130, 60));
        tablaCV.setMinimumSize(new Dimension(130, 60));
        tablaCV.setMaximumSize(new Dimension(130, 60));

    }

    /**
     * Read-only model over rowData and columnNames; a null rowData gives zero rows, and a row out
     * of range reads as an empty string.
     */
    class Tmodel extends AbstractTableModel {

        public int getRowCount() {
            return rowData == null ? 0 : rowData.length;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int column) {
            return columnNames.toString();
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return rowData[nRow][nCol];
        }
    }

    /**
     * Unlike Tmod2 to Tmod5, this model stores values written through setValueAt into
     * DtosT1.rowst1 and fires a cell update, which lets GestionPushAcciones change tabla1 cells.
     * Users still cannot edit cells, because isCellEditable returns false.
     */
    class Tmod1 extends AbstractTableModel {

        public int getRowCount() {
            return DtosT1.rowst1 == null ? 0 : DtosT1.rowst1.length;
        }

        public int getColumnCount() {
            // The length of the header array DtosT1.vaciost1 sets the column count, and its
            // entries supply the column names.
            return DtosT1.vaciost1.length;
        }

        public String getColumnName(int column) {
            return (String) DtosT1.vaciost1[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return DtosT1.rowst1[nRow][nCol];
        }

        public void setValueAt(Object obj, int nRow, int nCol) {
            DtosT1.rowst1[nRow][nCol] = obj;
            fireTableCellUpdated(nRow, nCol);
        }
    }

    /**
     * Read-only view of the static arrays in DtosT2. The inherited setValueAt of
     * AbstractTableModel stores nothing, so tabla2 changes only when DtosT2 is rebuilt and the
     * model fires a change.
     */
    class Tmod2 extends AbstractTableModel {

        public int getRowCount() {
            return DtosT2.rowst2 == null ? 0 : DtosT2.rowst2.length;
        }

        public int getColumnCount() {
            return DtosT2.vaciost2.length;
        }

        public String getColumnName(int column) {
            return (String) DtosT2.vaciost2[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return DtosT2.rowst2[nRow][nCol];
        }
    }

    /**
     * Read-only view of the static arrays in DtosT3; it changes only when DtosT3 is rebuilt and
     * dm3 fires a change.
     */
    class Tmod3 extends AbstractTableModel {

        public int getRowCount() {
            return DtosT3.rowst3 == null ? 0 : DtosT3.rowst3.length;
        }

        public int getColumnCount() {
            return DtosT3.vaciost3.length;
        }

        public String getColumnName(int column) {
            return (String) DtosT3.vaciost3[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return DtosT3.rowst3[nRow][nCol];
        }
    }

    /**
     * Read-only view of the static arrays in DtosT4, which tabla4 draws with
     * ColorTableCellRenderer; it changes only when DtosT4 is rebuilt.
     */
    class Tmod4 extends AbstractTableModel {

        public int getRowCount() {
            return DtosT4.rowst4 == null ? 0 : DtosT4.rowst4.length;
        }

        public int getColumnCount() {
            return DtosT4.vaciost4.length;
        }

        public String getColumnName(int column) {
            return (String) DtosT4.vaciost4[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }

            return DtosT4.rowst4[nRow][nCol];
        }
    }

    /**
     * Read-only view of the static arrays in DtosT5; tabla5 is the only table whose scroll pane
     * shows a vertical scrollbar when needed.
     */
    class Tmod5 extends AbstractTableModel {

        public int getRowCount() {
            return DtosT5.rowst5 == null ? 0 : DtosT5.rowst5.length;
        }

        public int getColumnCount() {
            return DtosT5.vaciost5.length;
        }

        public String getColumnName(int column) {
            return (String) DtosT5.vaciost5[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return DtosT5.rowst5[nRow][nCol];
        }
    }

    /**
     * cd[0] supplies only the group title; cd[1] to cd[n-1] give the maximum width and alignment
     * of table columns 0 to n-2, since s stays one ahead of j. Example: four entries build a group
     * titled cd[0].m_title over columns 0, 1 and 2. The table needs at least cd.length - 1 columns
     * and a GroupableTableHeader, which the JTables created in jbInit provide.
     */
    public void ActTab(JTable jt, ColumnData[] cd, int numTabla) {

        TableColumnModel cm = jt.getColumnModel();

        ColumnGroup grup = new ColumnGroup(cd[0].m_title);

        int s = 1;
        for (int j = 0; j < cd.length - 1; j++) {

            TableColumn col = cm.getColumn(j);
            col.setMaxWidth(cd[s].m_width);

            // Only table 4 gets ColorTableCellRenderer; the other tables use a plain renderer with
            // the same bold font and alignment.
            if (numTabla == 4) {
                DefaultTableCellRenderer rColor = new ColorTableCellRenderer();
                rColor.setHorizontalAlignment(cd[s].m_alignment);
                rColor.setFont(new Font("SansSerif", Font.BOLD, 11));
                col.setCellRenderer((ColorTableCellRenderer) rColor);
            } else {
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(cd[s].m_alignment);
                renderer.setFont(new Font("SansSerif", Font.BOLD, 11));
                col.setCellRenderer(renderer);
            }

            grup.add(col);
            s++;

        }

        GroupableTableHeader header = (GroupableTableHeader) jt.getTableHeader();
        header.addColumnGroup(grup);

    }

    /**
     * Takes the first element of dat and that element's first child named tip. It returns the
     * child's text, or the param1 attribute, a space and the text when param1 is given; when
     * param2 is given, that attribute's value alone replaces either result. An empty list or a
     * missing child throws NoSuchElementException, and a missing attribute makes getAttribute
     * return null and getValue throw NullPointerException.
     */
    public String getDatos(List dat, String tip, String param1, String param2) {

        String sFinal = "";

        // Se toma el primer hijo "tip" del primer elemento de la lista.
        Iterator iterDat = dat.iterator();
        iterDat.hasNext();
        Element elemento = (Element) iterDat.next();

        List tit = elemento.getChildren(tip);

        Iterator iterTit = tit.iterator();
        iterTit.hasNext();
        Element lisArr = (Element) iterTit.next();

        if (param1 == null) {
            sFinal = lisArr.getText();
        } else {
            sFinal = ((lisArr.getAttribute(param1)).getValue()) + " " + lisArr.getText();
        }

        if (param2 != null) {
            sFinal = ((lisArr.getAttribute(param2)).getValue());
        }

        return sFinal;
    }

    /**
     * Removes the parentheses only when the text contains both ( and ), then colors by the first
     * character: + gives GREEN, - gives RED, and anything else gives BLACK. Examples: (-0,5)
     * becomes -0,5 and RED, while 1,2 gives BLACK. An empty string throws
     * StringIndexOutOfBoundsException at charAt(0).
     */
    public Color getColor(String data) { //Metodo que obtiene el color para la variación.

        String ds = "";

        if (data.contains("(")) {
            ds = data.replace("(", "");

            if (ds.contains(")")) {
                data = ds.replace(")", "");
            }

        }

        if (data.charAt(0) == '+') {
            return GREEN;
        } else if (data.charAt(0) == '-') {
            return RED;
        }

        return BLACK;
    }

}
