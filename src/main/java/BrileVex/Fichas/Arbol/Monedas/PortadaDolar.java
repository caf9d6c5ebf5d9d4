/*
 * Builds a scrolling Swing panel of nine read-only tables of exchange-rate figures. It fills them
 * once from an XML document looked up for this class, then updates single rows from JSON messages
 * pushed on a websync channel. Each table model reads and writes row objects held in a lista*
 * list, while a matching listaT* list, holding the same row objects, is what the XML loaders
 * search for duplicates. Construction runs jbInit, which subscribes, styles the tables with
 * caracTablas, loads rows with cargaDatos and only then sizes everything with setSize, because the
 * sizes come from the loaded row counts. GestionPush routes each message by its "tabla" field to
 * one table, rewrites cells through the model, recolors them by the sign of the change and starts
 * a blink.
 */
package BrileVex.Fichas.Arbol.Monedas;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkTabCell_Portadas;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.ClasesBlink.NoBlinkTabCell_Portadas;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;
import Utiles.RenderTablas.Portadas.IconDataPortada;
import Utiles.TiposSorter.StrDoub;

import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The panel is its own controller: all state, models and listeners are instance fields, and the
 * methods work on those shared fields rather than on values passed between them. The websync
 * callbacks and the hacerBlink threads touch the same lists and tables as the loading code.
 */
public class PortadaDolar extends JPanel {

    final String codigoClase = "classC17";

    /**
     * Neutral text color for cells with no up or down signal; RGB 255,255,255 is white.
     * GestionPush and the blink renderers use it as the default color.
     */
    private final Color cString = new Color(255, 255, 255);
    private final Color cFondoTotal2 = new Color(2960685);
    /**
     * Title color of the top border tSup.
     */
    private final Color cFondoTitulo = new Color(15658734);
    /**
     * Shared background for every panel, table, grid line and selection, and the line color of
     * most borders, so selected rows look the same as unselected ones.
     */
    private final Color cFondoTotal = new Color(1315395);
    /**
     * Foreground of the title labels tb3, tb4 and tb5 set in caracTablas; caracTablas also builds
     * a new Color from the same integer for titled borders.
     */
    private final Color cLetrasTitulo = new Color(16757760);

    /**
     * Wraps pPrincipal and is the only child added to this panel in jbInit, so all content scrolls
     * as one block.
     */
    JScrollPane jsp = new JScrollPane();
    /**
     * pPrincipal stacks pSup, pCent and pInf vertically; pCent holds pCentA (p1, p8 and pCentA2,
     * which holds p0 and pCentA22 with p2) above pCentB (p3, p4, p5), and pInf holds pInfA (p6)
     * above pInfB (p7).
     */
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pCent = new JPanel();
    JPanel pInf = new JPanel();
    JPanel pCentA = new JPanel();
    JPanel pCentA2 = new JPanel();
    JPanel pCentA22 = new JPanel();
    JPanel pCentB = new JPanel();
    JPanel pInfA = new JPanel();
    JPanel pInfB = new JPanel();
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    JPanel p0 = new JPanel();
    JPanel p3 = new JPanel();
    /**
     * Created in jbInit; each pair splits p3, p4 or p5 into a title-label row (the a panel) above
     * a table row (the b panel).
     */
    JPanel p3a, p3b;
    JPanel p4 = new JPanel();
    JPanel p4a, p4b;
    JPanel p5 = new JPanel();
    JPanel p5a, p5b;
    JPanel p6 = new JPanel();
    JPanel p7 = new JPanel();
    JPanel p8 = new JPanel();

    /**
     * tablaN shows model tmN, which reads listaN; the number ties together the table, its model,
     * its list, its panel and the "tabla" value of push messages.
     */
    JTable tabla1, tabla2, tabla0, tabla3, tabla4, tabla5, tabla6, tabla7, tabla8;

    /**
     * Titled borders for the top strip and for tables 1, 0, 2, 7 and 8; leeTablaTipoADE sets the
     * titles of tb0, tb1, tb7 and tb8 from the XML titulo, while tb2 only gets a line border in
     * leeTablaTipoBC.
     */
    TitledBorder tSup, tb1, tb0, tb2, tb7, tb8;
    /**
     * Tables 3, 4 and 5 use plain labels as titles instead of borders; leeTablaTipoBC writes the
     * padded titulo into them.
     */
    JLabel tb3, tb4, tb5;

    /**
     * Header texts, all blank; what matters is each array's length, since the models'
     * getColumnCount returns it: 9 columns for tables 0, 1 and 8, 2 for table 2, 4 for tables 3 to
     * 5, 10 for table 6 and 7 for table 7.
     */
    String[] columnA = {"", "", "", "", "", "", "", "", ""};
    String[] columnB = {"", ""};
    String[] columnC = {"", "", "", ""};
    String[] columnD = {"", "", "", "", "", "", "", "", "", ""};
    String[] columnE = {"", "", "", "", "", "", ""};
    String[] columnF = {"", "", "", "", "", "", "", "", " "};

    /**
     * Searched by the XML loaders for an equal row before adding a new one; cargaDatos clears them
     * on every load.
     */
    List listaT1, listaT2, listaT0, listaT3, listaT4, listaT5, listaT6, listaT7, listaT8;
    /**
     * Backing rows for the table models; each holds the same row objects as its listaT* twin, so a
     * cell changed through a model is also seen through the listaT* list.
     */
    List lista1, lista2, lista0, lista3, lista4, lista5, lista6, lista7, lista8;

    /**
     * Scratch column references reused by every caracTablas call, so after a call they point at
     * that call's table; only column10 has an explicit initializer, and the others take the
     * default null for fields.
     */
    TableColumn column1, column2, column3, column4, column5, column6, column7, column8, column9, column10 = null;

    /**
     * Plain renderers shared by several tables; jbInit gives renderIzq a left-to-right and
     * renderDer a right-to-left orientation, which with the label's default leading alignment puts
     * renderDer text at the right edge of the cell.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();

    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();

    /**
     * Relative image paths that jbInit passes to cArch.configImg; the icon fields stay null until
     * then.
     */
    String sIconUp = "img/up_grande_n.gif";
    ImageIcon ICON_UP = null;
    
    String sIconDown = "img/down_grande_n.gif";
    ImageIcon ICON_DOWN = null;
    
    String sIconBlank = "img/spacer.gif";
    ImageIcon ICON_BLANK = null;

    /**
     * Captured once at construction, so the date in the top title is the day the panel was built
     * and is never refreshed.
     */
    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Key for the XML lookup; jbInit sets it from bus.ObtenerNom(getClass()) and cargaDatos passes
     * it to bus.getXml.
     */
    String name;
    BuscarXml bus = new BuscarXml();
    
    /**
     * Per-row snapshots of three display values for each blinking table: cBlink* holds current
     * values and cBAnt* the previous ones, passed to blink as valAct and valAnt. leeTablaTipoADE
     * fills these fields, while GestionPush declares local arrays of the same names instead.
     */
    Object[][] cBlink01, cBAnt01, cBlink00, cBAnt00;
    Object[][]  cBlink07, cBAnt07, cBlink08, cBAnt08;

    /**
     * Created in jbInit and also used by leeTablaTipoADE to load the row images of table 7, so it
     * must exist before cargaDatos runs.
     */
    CargaArch cArch = null;

    /**
     * Guard for pcl: once it turns false, the disable handling in pcl does not run again.
     */
    boolean Enable = true;

    /**
     * One parser instance shared by both receive handlers set up in iniciarSuscripcion.
     */
    JSONParser parser = new JSONParser();

    /**
     * Set by caracTablas when called with numero_tabla 12, which jbInit uses for table 7, and read
     * by hacerBlink; until then it is null and hacerBlink does nothing.
     */
    public TableCellRenderer blinkCellRenderer12 = null;

    /**
     * Connects this panel to the websync channel. If the client already lists the channel as
     * subscribed, no new subscription is made and only a receive handler is set through
     * setCustomOnReceive; otherwise a subscription is requested with success, failure and receive
     * handlers. Either way each message goes through the shared parser into GestionPush. The outer
     * catch covers only this setup, not exceptions thrown later inside the callbacks.
     */
    public void iniciarSuscripcion() {

        try {
            
            // Scans every subscribed name without stopping early; the flag ends true if any entry
            // equals the channel name exactly, including case.
            boolean canal_conectado = false;
            String nombre_canal = "/VF46DLRPTDA";
            
            String[] canales_suscritos = PelviNex_2.websync.client.getSubscribedChannels();

            for (String canal_suscrito : canales_suscritos) {
                if (nombre_canal.equals(canal_suscrito)) {
                    canal_conectado = true;
                }
            }

            if (canal_conectado) {

                PelviNex_2.websync.client.setCustomOnReceive(nombre_canal, new SingleAction<SubscribeReceiveArgs>() {

                    @Override

                    public void invoke(SubscribeReceiveArgs e) {

                        // Only ParseException and NumberFormatException are caught, and
                        // GestionPush may already have written cells before one is thrown; a
                        // non-numeric variacion_porcentaje, for example, fails after the model
                        // cells were updated. Other exceptions leave this handler.
                        try {

                            JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                            // JSONParser returns null for the JSON literal null, which this check
                            // skips.
                            if (resultado != null) {
                                GestionPush(resultado);
                            }

                        } catch (ParseException | NumberFormatException ex) {

                            System.out.println(ex);
                        }
                    }
                });

            } else {
                
                // The anonymous subclass registers the three handlers in an instance initializer,
                // so they are in place before the SubscribeArgs object reaches subscribe.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {

                    {
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {

                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /portada_dolar.");
                            }
                        });

                        // On failure the message is printed and the retry flag comes from
                        // ConfigGlobal.websync_retry_on_failure, so whether the client tries again
                        // is decided globally.
                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /portada_dolar.");
                                System.out.println(e.getException().getMessage());
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        // Same handling as the receive handler used when the channel was already
                        // subscribed.
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            public void invoke(SubscribeReceiveArgs e) {

                                try {

                                    JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                                    if (resultado != null) {
                                        GestionPush(resultado);
                                    }

                                } catch (ParseException | NumberFormatException ex) {

                                    System.out.println(ex);
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception ex) {
            // Setup failures are logged at SEVERE and swallowed, so jbInit goes on building the
            // panel without live updates.
            Logger.getLogger(PortadaDolar.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Applies one pushed quote to the table named by the message's "tabla" value, compared as
     * text, so "1" matches but "01" or " 1" match no branch and the message is ignored. Tables 0,
     * 1, 2, 3, 4, 5 and 8 write only row 1; tables 6 and 7 write every row whose column 0 text
     * equals "nemotecnico". Values go through the model's setValueAt, which changes the row object
     * in place, and then the row's fields are rewrapped as ColorDataPortada: green for a positive
     * change, red for a negative one, cString otherwise.
     */
    private void GestionPush(JSONObject resultado) {
        

        // A missing "tabla" key makes get return null and toString throw NullPointerException,
        // which the receive handlers do not catch; the same holds for every other key read with
        // toString below.
        if (resultado.get("tabla").toString().compareTo("1") == 0) {

            // These locals shadow the fields cBAnt01 and cBlink01, so the load-time snapshots stay
            // as they were; only row 1 of each array is filled and the other rows stay null.
            Object[][] cBAnt01 = new Object[tm1.getRowCount()][3];
            Object[][] cBlink01 = new Object[tm1.getRowCount()][3];

            // lista1 must hold at least two rows, since row 1 is the only one this branch reads or
            // writes. Its current hora and ult cells are saved before they change, as the previous
            // values for the blink.
            EtiqTablaA sn = (EtiqTablaA) lista1.get(1);
            cBAnt01[1][0] = "DOLAR";
            cBAnt01[1][1] = sn.dat1;
            cBAnt01[1][2] = sn.dat3;

            //Cambios de los varios campos
            tm1.setValueAt(resultado.get("fecha").toString().substring(11, 19), 1, 0); //fecha

            // The time cell just above keeps characters 11 to 18 of fecha, which for a value laid
            // out as yyyy-MM-dd HH:mm:ss is HH:mm:ss; a shorter string throws
            // StringIndexOutOfBoundsException. Numbers pass through formatearNumero2Dec, so
            // "1234.5" becomes "1.234,50" under a locale that groups with a dot, and non-numeric
            // text becomes "--".
            tm1.setValueAt(formatearNumero2Dec(resultado.get("valor").toString()), 1, 1); //valor
            tm1.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 2); //variacion
            tm1.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 3); //%variacion
            tm1.setValueAt(formatearNumero2Dec(resultado.get("compra").toString()), 1, 4); //compra
            tm1.setValueAt(formatearNumero2Dec(resultado.get("venta").toString()), 1, 5); //venta
            tm1.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 6); //maximo
            tm1.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 7); //minimo
            tm1.setValueAt(formatearNumero2Dec(resultado.get("promedio").toString()), 1, 8); //promedio

            // Trend color from the sign of variacion_porcentaje: 0.35 gives green, -1.2 gives red,
            // and exactly 0 keeps cString. The parse runs after the cells were written, so a
            // non-numeric value leaves the new text in place and its NumberFormatException reaches
            // the receive handler before colors or blink are applied.
            Color color_texto = cString;

            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

            if (varpor > 0)
            {
                color_texto = new Color(0, 255, 0);
            }

            if (varpor < 0)
            {
                color_texto = new Color(255, 0, 0);
            }

            // setValueAt has just stored plain strings in these same fields; wrapping them again
            // adds color, with time, variacion and variacion_porcentaje in the trend color and the
            // price columns neutral. dat2 has no column in this model and is not touched.
            sn.dat1 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 0));
            sn.dat3 = new ColorDataPortada(cString, tm1.getValueAt(1, 1));
            sn.dat4 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 2));
            sn.dat5 = new ColorDataPortada(color_texto, tm1.getValueAt(1, 3));
            sn.dat6 = new ColorDataPortada(cString, tm1.getValueAt(1, 4));
            sn.dat7 = new ColorDataPortada(cString, tm1.getValueAt(1, 5));
            sn.dat8 = new ColorDataPortada(cString, tm1.getValueAt(1, 6));
            sn.dat9 = new ColorDataPortada(cString, tm1.getValueAt(1, 7));
            sn.dat10 = new ColorDataPortada(cString, tm1.getValueAt(1, 8));
            
            // The rewrap bypasses setValueAt, so no table event is fired; the repaint is what
            // makes the new colors show.
            tabla1.repaint();

            // Current hora and ult of row 1, paired with the values saved earlier; blink renders
            // column 1 from these two arrays starting at row 0, blocks this thread for just over a
            // second, then restores a neutral renderer.
            cBlink01[1][0] = "DOLAR";
            cBlink01[1][1] = sn.dat1;
            cBlink01[1][2] = sn.dat3;

            blink(tabla1, cBlink01, cBAnt01, 0, 1);

        }
        else if (resultado.get("tabla").toString().compareTo("0") == 0) {

            // Same steps as table 1, with two differences: the time keeps only characters 11 to 15
            // (HH:mm for a yyyy-MM-dd HH:mm:ss value), and column 8 is not written, so its
            // existing dat10 is only rewrapped in cString.
            Object[][] cBAnt00 = new Object[tm0.getRowCount()][3];
            Object[][] cBlink00 = new Object[tm0.getRowCount()][3];

            EtiqTablaA sn = (EtiqTablaA) lista0.get(1);
            cBAnt00[1][0] = "Dolar";
            cBAnt00[1][1] = sn.dat1;
            cBAnt00[1][2] = sn.dat3;
            //Cambios de los varios campos
            tm0.setValueAt(resultado.get("fecha").toString().substring(11, 16), 1, 0); //fecha

            tm0.setValueAt(formatearNumero2Dec(resultado.get("valor").toString()), 1, 1); //valor
            tm0.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 2); //variacion
            tm0.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 3); //%variacion
            tm0.setValueAt(formatearNumero2Dec(resultado.get("compra").toString()), 1, 4); //compra
            tm0.setValueAt(formatearNumero2Dec(resultado.get("venta").toString()), 1, 5); //venta
            tm0.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 6); //maximo
            tm0.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 7); //minimo

            Color color_texto = cString;

            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
            
            if (varpor > 0)
            {
                color_texto = new Color(0, 255, 0);
            }

            if (varpor < 0)
            {
                color_texto = new Color(255, 0, 0);
            }

            sn.dat1 = new ColorDataPortada(color_texto, tm0.getValueAt(1, 0));
            sn.dat3 = new ColorDataPortada(cString, tm0.getValueAt(1, 1));
            sn.dat4 = new ColorDataPortada(color_texto, tm0.getValueAt(1, 2));
            sn.dat5 = new ColorDataPortada(color_texto, tm0.getValueAt(1, 3));
            sn.dat6 = new ColorDataPortada(cString, tm0.getValueAt(1, 4));
            sn.dat7 = new ColorDataPortada(cString, tm0.getValueAt(1, 5));
            sn.dat8 = new ColorDataPortada(cString, tm0.getValueAt(1, 6));
            sn.dat9 = new ColorDataPortada(cString, tm0.getValueAt(1, 7));
            sn.dat10 = new ColorDataPortada(cString, tm0.getValueAt(1, 8));
           
            tabla0.repaint();

            cBlink00[1][0] = "Dolar";
            cBlink00[1][1] = sn.dat1;
            cBlink00[1][2] = sn.dat3;

            blink(tabla0, cBlink00, cBAnt00, 0, 1);
            tabla1.repaint();

        }
        else if (resultado.get("tabla").toString().compareTo("2") == 0) {

            // Table 2 gets only the time and value of row 1; it is neither recolored nor blinked.
            tm2.setValueAt(resultado.get("fecha").toString().substring(11, 16), 1, 0); //fecha
            tm2.setValueAt(formatearNumero2Dec(resultado.get("valor").toString()), 1, 1); //valor

            tabla2.repaint();
        }
        else if (resultado.get("tabla").toString().compareTo("3") == 0) {

            // Tables 3, 4 and 5 share this shape: four cells of row 1 are rewritten, then only the
            // first two, variacion and variacion_porcentaje, get the trend color.
            tm3.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 0); //variacion
            tm3.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 1); //%variacion
            tm3.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 2); //maximo
            tm3.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 3); //minimo

            Color color_texto = cString;

            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

            if (varpor > 0)
            {
                color_texto = new Color(0, 255, 0);
            }

            if (varpor < 0)
            {
                color_texto = new Color(255, 0, 0);
            }

            // The row comes from lista3 after setValueAt, so dat1 and dat2 hold the new formatted
            // strings, and each is passed into a new ColorDataPortada with the trend color.
            EtiqTablaC sn = (EtiqTablaC) lista3.get(1);

            sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
            sn.dat2 = new ColorDataPortada(color_texto, sn.dat2);

            tabla3.repaint();
            
        }
        else if (resultado.get("tabla").toString().compareTo("4") == 0) {

            // Same handling as table 3, applied to tm4 and lista4.
            tm4.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 0); //variacion
            tm4.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 1); //%variacion
            tm4.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 2); //maximo
            tm4.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 3); //minimo

            Color color_texto = cString;

            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

            if (varpor > 0)
            {
                color_texto = new Color(0, 255, 0);
            }

            if (varpor < 0)
            {
                color_texto = new Color(255, 0, 0);
            }

            EtiqTablaC sn = (EtiqTablaC) lista4.get(1);

            sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
            sn.dat2 = new ColorDataPortada(color_texto, sn.dat2);

            tabla4.repaint();

        }
        else if (resultado.get("tabla").toString().compareTo("5") == 0) {

            // Same handling as table 3, applied to tm5 and lista5.
            tm5.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 0); //variacion
            tm5.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 1); //%variacion
            tm5.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 2); //maximo
            tm5.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 3); //minimo

            Color color_texto = cString;

            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

            if (varpor > 0)
            {
                color_texto = new Color(0, 255, 0);
            }

            if (varpor < 0)
            {
                color_texto = new Color(255, 0, 0);
            }

            EtiqTablaC sn = (EtiqTablaC) lista5.get(1);

            sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
            sn.dat2 = new ColorDataPortada(color_texto, sn.dat2);

            tabla5.repaint();

        }
        else if (resultado.get("tabla").toString().compareTo("6") == 0) {

            // Starts at row 1, so row 0 is never matched. Every row whose column 0 text equals
            // nemotecnico is updated. This relies on the toString of the stored cell, which after
            // the first update is a ColorDataPortada holding that text.
            for (int i = 1; i < tm6.getRowCount(); i++) {
                // Column 0 of table 6 is dat1; its toString is compared with the nemotecnico text,
                // exactly and case-sensitively.
                String nemo_tabla = tm6.getValueAt(i, 0).toString();

                if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                    Color color_texto = cString;

                    // Time is HH:mm here (characters 11 to 15). The keys "valor", "cierre",
                    // "variacion", "compra", "venta", "maximo" and "minimo" are required, since
                    // their toString is called without a null check; only variacion_porcentaje is
                    // optional.
                    tm6.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, 1); //fecha
                    tm6.setValueAt(formatearNumero2Dec(resultado.get("valor").toString()), i, 2); //valor
                    tm6.setValueAt(formatearNumero2Dec(resultado.get("cierre").toString()), i, 3); //cierre
                    tm6.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), i, 4); //variacion

                    // The color comes from variacion_porcentaje when present, otherwise from
                    // variacion; when variacion_porcentaje is absent, column 5 also keeps its
                    // previous text.
                    if (resultado.get("variacion_porcentaje") != null)
                    {
                        tm6.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, 5); //%variacion
                    
                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

                        if (varpor > 0) {
                            color_texto = new Color(0, 255, 0);
                        }

                        if (varpor < 0) {
                            color_texto = new Color(255, 0, 0);
                        }
                    }
                    else 
                    {
                        if (resultado.get("variacion") != null)
                        {
                            double varpor = Double.parseDouble(resultado.get("variacion").toString());
                            
                            if (varpor > 0) {
                                color_texto = new Color(0, 255, 0);
                            }

                            if (varpor < 0) {
                                color_texto = new Color(255, 0, 0);
                            }
                        }
                        
                    }

                    tm6.setValueAt(formatearNumero2Dec(resultado.get("compra").toString()), i, 6); //compra
                    tm6.setValueAt(formatearNumero2Dec(resultado.get("venta").toString()), i, 7); //venta
                    tm6.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, 8); //maximo
                    tm6.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, 9); //minimo

                    // Row i of lista6 is the same object tm6 just changed, so every field read
                    // here holds the latest text. dat1 is rebuilt from nemo_tabla in cString;
                    // hora, valor, cierre, variacion and variacion_porcentaje take the trend
                    // color, and the four price columns stay neutral.
                    EtiqTablaD sn = (EtiqTablaD) lista6.get(i);

                    sn.dat1 = new ColorDataPortada(cString, nemo_tabla);
                    sn.dat2 = new ColorDataPortada(color_texto, sn.dat2);
                    sn.dat3 = new ColorDataPortada(color_texto, sn.dat3);
                    sn.dat4 = new ColorDataPortada(color_texto, sn.dat4);
                    sn.dat5 = new ColorDataPortada(color_texto, sn.dat5);
                    sn.dat6 = new ColorDataPortada(color_texto, sn.dat6.toString());
                    sn.dat7 = new ColorDataPortada(cString, sn.dat7);
                    sn.dat8 = new ColorDataPortada(cString, sn.dat8);
                    sn.dat9 = new ColorDataPortada(cString, sn.dat9);
                    sn.dat10 = new ColorDataPortada(cString, sn.dat10);

                    // Runs once per matching row; with no match the table is left untouched.
                    tabla6.repaint();
                }
            }
        }
        else if (resultado.get("tabla").toString().compareTo("7") == 0) {

            //Cambios de color y blink...
            Object[][] cBAnt07 = new Object[tm7.getRowCount()][3];
            // The first pass snapshots every row of table 7 before anything changes, in the order
            // hora, nemo, column 3 value; that saved value later decides whether the trend is up
            // or down.
            Object[][] cBlink07 = new Object[tm7.getRowCount()][3];
            
            for (int i = 0; i < tm7.getRowCount(); i++) {

                EtiqTablaE sn = (EtiqTablaE) lista7.get(i);

                cBAnt07[i][0] = sn.dat4;
                cBAnt07[i][1] = sn.dat1;
                cBAnt07[i][2] = sn.dat5;

            }

            // The second pass updates each row whose column 0 text equals nemotecnico; if several
            // rows match, each is updated and each blinks.
            for (int i = 0; i < tm7.getRowCount(); i++) {
                
                EtiqTablaE sn = (EtiqTablaE) lista7.get(i);
                
                String nemo_tabla = tm7.getValueAt(i, 0).toString();

                if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                    // A row is written only when its current time cell contains a colon or the
                    // market state is "A". After a "C" message the time cell shows MM/dd without a
                    // colon, so a later message with any state other than "A" leaves that row as
                    // it is until an "A" message arrives.
                    String estado_mercado = resultado.get("estado_mercado").toString();
                    String fecha_tabla = tm7.getValueAt(i, 2).toString();

                    if ((fecha_tabla.contains(":")) || (estado_mercado.equals("A")))
                    {

                        // State "C" shows characters 5 to 9 of fecha with dashes turned into
                        // slashes, which is MM/dd for a yyyy-MM-dd value; any other state shows
                        // HH:mm:ss.
                        if (estado_mercado.equals("C")) {

                            tm7.setValueAt(resultado.get("fecha").toString().substring(5, 10).replace("-", "/"), i, 2); // fecha
                        } else {

                            tm7.setValueAt(resultado.get("fecha").toString().substring(11, 19), i, 2); // fecha
                        }

                        // Table 7 uses four decimals: "1.23456" becomes "1,2346".
                        tm7.setValueAt(formatearNumero4Dec(resultado.get("valor").toString()), i, 3); // valor
                        tm7.setValueAt(formatearNumero4Dec(resultado.get("cierre").toString()), i, 4); // cierre
                        tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), i, 5); // variacion
                        tm7.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, 6); // variacion percent

                        Color color_texto = cString;

                        double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

                        // The sign test here is an if-else chain with the same outcome as
                        // elsewhere: green above 0, red below, cString at 0.
                        if (varpor > 0) {
                            color_texto = new Color(0, 255, 0);
                        } else if (varpor < 0) {
                            color_texto = new Color(255, 0, 0);
                        }

                        // Here nemo takes the trend color, the time and the two price columns
                        // after it stay neutral, and variacion and variacion_porcentaje take the
                        // trend color.
                        sn.dat1 = new ColorDataPortada(color_texto, nemo_tabla);
                        sn.dat4 = new ColorDataPortada(cString, sn.dat4);
                        sn.dat5 = new ColorDataPortada(cString, sn.dat5);
                        sn.dat6 = new ColorDataPortada(cString, sn.dat6);
                        sn.dat7 = new ColorDataPortada(color_texto, sn.dat7);
                        sn.dat8 = new ColorDataPortada(color_texto, sn.dat8);

                        // tendencia compares the pushed valor with the saved column 3 text
                        // converted by StrDoub.StringDouble: higher gives 2, lower gives 1, equal
                        // keeps 0; for example valor 1.25 against a previous 1.23 gives 2.
                        int tendencia = 0;

                        StrDoub strdoub = new StrDoub();

                        // A non-numeric valor throws NumberFormatException here, after this row's
                        // cells and colors were already changed and before its blink starts.
                        Double valor = Double.parseDouble(resultado.get("valor").toString());
                        Double valorAnt = strdoub.StringDouble(cBAnt07[i][2].toString());

                        if (valor > valorAnt) {
                            tendencia = 2;
                        } else if (valor < valorAnt) {
                            tendencia = 1;
                        }
                        
                        // The blink runs on its own thread through the renderer registered for
                        // number 12, so this loop does not wait for it.
                        hacerBlink(tabla7, i, tendencia, resultado.get("nemotecnico").toString(), 12);
                    }
                }

                // Filled for every row, matched or not, in the same field order as the snapshot
                // taken in the first pass.
                cBlink07[i][0] = sn.dat4;
                cBlink07[i][1] = sn.dat1;
                cBlink07[i][2] = sn.dat5;
            }
        }
        else if (resultado.get("tabla").toString().compareTo("8") == 0) {
            
            // Same steps as table 1 on tm8 and lista8, except that column 8 is always set from
            // formatearNumero2Dec("0"), which yields "0,00".
            Object[][] cBAnt08 = new Object[tm8.getRowCount()][3];
            Object[][] cBlink08 = new Object[tm8.getRowCount()][3];

            EtiqTablaA sn = (EtiqTablaA) lista8.get(1);
            cBAnt08[1][0] = "DOLAR";
            cBAnt08[1][1] = sn.dat1;
            cBAnt08[1][2] = sn.dat3;

            //Cambios de los varios campos
            tm8.setValueAt(resultado.get("fecha").toString().substring(11, 19), 1, 0); //fecha

            tm8.setValueAt(formatearNumero2Dec(resultado.get("valor").toString()), 1, 1); //valor
            tm8.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), 1, 2); //variacion
            tm8.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), 1, 3); //%variacion
            tm8.setValueAt(formatearNumero2Dec(resultado.get("compra").toString()), 1, 4); //compra
            tm8.setValueAt(formatearNumero2Dec(resultado.get("venta").toString()), 1, 5); //venta
            tm8.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), 1, 6); //maximo
            tm8.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), 1, 7); //minimo
            tm8.setValueAt(formatearNumero2Dec("0"), 1, 8); //promedio

            Color color_texto = cString;

            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

            if (varpor > 0)
            {
                color_texto = new Color(0, 255, 0);
            }

            if (varpor < 0)
            {
                color_texto = new Color(255, 0, 0);
            }

            sn.dat1 = new ColorDataPortada(color_texto, tm8.getValueAt(1, 0));
            sn.dat3 = new ColorDataPortada(cString, tm8.getValueAt(1, 1));
            sn.dat4 = new ColorDataPortada(color_texto, tm8.getValueAt(1, 2));
            sn.dat5 = new ColorDataPortada(color_texto, tm8.getValueAt(1, 3));
            sn.dat6 = new ColorDataPortada(cString, tm8.getValueAt(1, 4));
            sn.dat7 = new ColorDataPortada(cString, tm8.getValueAt(1, 5));
            sn.dat8 = new ColorDataPortada(cString, tm8.getValueAt(1, 6));
            sn.dat9 = new ColorDataPortada(cString, tm8.getValueAt(1, 7));
            sn.dat10 = new ColorDataPortada(cString, tm8.getValueAt(1, 8));
            
            tabla8.repaint();

            cBlink08[1][0] = "DOLAR";
            cBlink08[1][1] = sn.dat1;
            cBlink08[1][2] = sn.dat3;

            blink(tabla8, cBlink08, cBAnt08, 0, 1);
            tabla8.repaint();

        }
        
    }
    
    /**
     * Funcion para la gestion del cambio de valores de una celda que genera un blinking
     * según la tendencia del valor
     *
     * @param tabla Tabla en la cual se hará el efecto
     * @param fila fila que se desea modificar dentro de la tabla
     * @param tendencia Variable para designar que tipo de cambio que hubo en el valor del campo que se
     * está modificando, principalmente para definir el color del blink
     * @param nemo Nemotecnico del activo (Fila)
     */
    private void hacerBlink(JTable tabla, int fila, int tendencia, String nemo, int numero_tabla) {

        // A new thread is started for every call and not kept, so calls that overlap run at the
        // same time. Only numero_tabla 12 maps to a renderer; any other number, or a
        // blinkCellRenderer12 that is still null, makes the thread end without doing anything.
        // Exceptions inside the thread, including a failed cast, are printed and go no further.
        Thread hilo = new Thread() {
            public void run() {

                try {

                    BlinkVF obj_blink = null;

                    if (numero_tabla == 12) {
                        obj_blink = (BlinkVF) blinkCellRenderer12;
                    }

                    if (obj_blink != null)
                        obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, tabla, 0);

                } catch (Exception ex) {
                    System.out.println("Error hacerBlink: " + ex.getMessage());
                }
            }
        };

        hilo.start();
    }

    public void terminarSuscripcion() {
    }
    
    /**
     * Formats a numeric string with digit grouping and exactly two decimals, using a comma as the
     * decimal mark. The grouping mark comes from the default locale's symbols, so with a dot
     * "1234.5" becomes "1.234,50". The negative subpattern only supplies the prefix, so "-3.1"
     * becomes " -3,10" with the leading space. Input Double.valueOf rejects, such as "--" or null,
     * returns "--" instead of throwing.
     */
    public String formatearNumero2Dec(String nStr) {

        try {
            
            // Double.valueOf also accepts exponent forms and surrounding whitespace, so " 1e3 "
            // formats as "1.000,00" under a dot-grouping locale.
            Double num = Double.valueOf(nStr);
                
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            
            return new DecimalFormat("###,##0.00; -#", simbolos).format(num);
            
        } catch (Exception ex) {

            return "--";
        }

    }

    /**
     * Same as formatearNumero2Dec but with exactly four decimals, used for table 7: "0.5" becomes
     * "0,5000" and "-2.5" becomes " -2,5000".
     */
    public String formatearNumero4Dec(String nStr) {

        try {
            
            Double num = Double.valueOf(nStr);
                
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            
            return new DecimalFormat("###,##0.0000; -#", simbolos).format(num);
            
        } catch (Exception ex) {

            return "--";
        }

    }
    

    /**
     * Hands the Graphics straight to paint, with no background clearing step before it.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Builds the whole panel through jbInit; if it throws, the exception is printed and
     * terminarSuscripcion is called, and whatever part was already built stays in place.
     */
    public PortadaDolar() {

        try {

            jbInit();

        } catch (Exception e) {

            System.out.println(e);
            terminarSuscripcion();
        }
    }

    /**
     * Order matters here: the subscription is requested first, name and cArch are set before
     * cargaDatos needs them, the lists exist before any table is built on a model that reads them,
     * tables are styled before cargaDatos so the blink renderer and column renderers exist when
     * rows load, and setSize runs after cargaDatos because its sizes come from the loaded row
     * counts.
     */
    private void jbInit() {

        iniciarSuscripcion();
               
        name = bus.ObtenerNom(getClass());
        cArch = new CargaArch();

        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);

        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        // new ArrayList(listaT1) copies an empty list, so each lista/listaT pair is two separate
        // lists that later receive the same row objects.
        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT0 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();
        listaT7 = new ArrayList();
        listaT8 = new ArrayList(); 
        
        lista1 = new ArrayList(listaT1);
        lista2 = new ArrayList(listaT2);
        lista0 = new ArrayList(listaT0);
        lista3 = new ArrayList(listaT3);
        lista4 = new ArrayList(listaT4);
        lista5 = new ArrayList(listaT5);
        lista6 = new ArrayList(listaT6);
        lista7 = new ArrayList(listaT7);
        lista8 = new ArrayList(listaT8);

        tb1 = new TitledBorder("");
        tb0 = new TitledBorder("");
        tb2 = new TitledBorder("");

        tb3 = new JLabel();
        tb4 = new JLabel();
        tb5 = new JLabel();

        tb7 = new TitledBorder("");
        tb8 = new TitledBorder("");

        // The models tm0 to tm8 are field initializers, which have all run before the constructor
        // body, so they already exist here.
        tabla1 = new JTable(tm1);
        tabla2 = new JTable(tm2);
        tabla0 = new JTable(tm0);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla5 = new JTable(tm5);
        tabla6 = new JTable(tm6);
        tabla7 = new JTable(tm7);
        tabla8 = new JTable(tm8);

        tSup = new TitledBorder("--       Chile (Dólar)   " + formato.format(fechaActual) + "       --");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);

        // The a and b sub-panels are created here so caracTablas can style them next.
        p5b = new JPanel();
        p4b = new JPanel();
        p3b = new JPanel();
        p3a = new JPanel();
        p4a = new JPanel();
        p5a = new JPanel();

        // Each call styles one table, or one title label, and its panel; numero_tabla is only
        // tested against 12, so the other numbers change nothing.
        caracTablas(tabla1, tb1, "A", null, p1, 1);
        p1.setBorder(tb1);
        p1.add(tabla1);
        
        caracTablas(tabla8, tb8, "A", null, p8, 1);
        p8.setBorder(tb8);
        p8.add(tabla8);
        
        caracTablas(tabla2, tb2, "B", null, p2, 2);
        p2.setBorder(tb2);
        p2.add(tabla2);

        caracTablas(tabla0, tb0, "F", null, p0, 3);
        p0.setBorder(tb0);
        p0.add(tabla0);

        // Tables 3, 4 and 5 take two calls each, one for the title label in the a panel and one
        // for the table in the b panel, both of type C.
        caracTablas(null, null, "C", tb3, p3a, 4);
        caracTablas(tabla3, null, "C", null, p3b, 5);

        p3a.add(tb3);
        p3b.add(tabla3);

        caracTablas(null, null, "C", tb4, p4a, 6);
        caracTablas(tabla4, null, "C", null, p4b, 7);

        p4a.add(tb4);
        p4b.add(tabla4);

        caracTablas(null, null, "C", tb5, p5a, 8);
        caracTablas(tabla5, null, "C", null, p5b, 9);

        p5a.add(tb5);
        p5b.add(tabla5);

        caracTablas(tabla6, null, "D", null, p6, 10);
        // p6 gets an 11-pixel line border in the background color instead of a titled border, so
        // table 6 has no title.
        p6.setBorder(new LineBorder(cFondoTotal, 11));
        p6.add(tabla6);

        // Type E with number 12 is what installs blinkCellRenderer12, so table 7 is the only table
        // hacerBlink can animate.
        caracTablas(tabla7, tb7, "E", null, p7, 12);
        p7.setBorder(tb7);
        p7.add(tabla7);

        cargaDatos();

        setSize();

        p3.setBackground(cFondoTotal);
        p3.add(p3a);
        p3.add(p3b);

        p4.setBackground(cFondoTotal);
        p4.add(p4a);
        p4.add(p4b);

        p5.setBackground(cFondoTotal);
        p5.add(p5a);
        p5.add(p5b);

        // Children are added in display order; the layouts they go into were already set by
        // setSize.
        pCentA22.add(p2);

        pCentA2.add(p0);
        pCentA2.add(pCentA22);

        pCentA2.setBackground(cFondoTotal);
        pCentA22.setBackground(cFondoTotal);

        pCentA.setBackground(cFondoTotal);
        pCentA.add(p1);
        pCentA.add(p8);
        pCentA.add(pCentA2);

        p3.setAlignmentX(Component.LEFT_ALIGNMENT);
        p4.setAlignmentX(Component.LEFT_ALIGNMENT);
        p5.setAlignmentX(Component.LEFT_ALIGNMENT);

        pCentB.setBackground(cFondoTotal);
        pCentB.add(p3);
        pCentB.add(p4);
        pCentB.add(p5);

        pCent.setBackground(cFondoTotal);
        pCent.add(pCentA);
        pCent.add(pCentB);

        pInfA.setBackground(cFondoTotal);
        pInfA.add(p6);

        pInfB.setBackground(cFondoTotal);
        pInfB.add(p7);

        pInf.setBackground(cFondoTotal);
        pInf.add(pInfA);
        pInf.add(pInfB);

        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf.setAlignmentX(Component.LEFT_ALIGNMENT);

        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.add(pInf);

        pPrincipal.setBackground(cFondoTotal);

        // The scroll pane becomes this panel's only child and fills it through the one-cell
        // GridLayout set at the end of setSize.
        jsp.getViewport().add(pPrincipal);

        setDoubleBuffered(true);
        this.add(jsp);
        addPropertyChangeListener(pcl);

    }
    
    /**
     * Listens to every property change on this panel, not only "enabled". Disabling the panel
     * fires an "enabled" change; the first event seen while the panel is disabled sets Enable to
     * false and calls terminarSuscripcion, and later events are ignored even if the panel is
     * enabled again.
     */
    public PropertyChangeListener pcl = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (Enable) {
                    JPanel jp = (JPanel) evt.getSource();
                    if (!jp.isEnabled()) {
                        Enable = false;
                        terminarSuscripcion();
                    }
                }
            }
        };
    
    //dimensiona las tablas...altura, anchura, etc
    public void setSize() {

        // This no-argument setSize is an overload, not an override of Component.setSize. Heights
        // come from each table's preferred height plus a border margin: two rows at JTable's
        // default 16-pixel row height give 32, so higth1 is 57. pCentA stacks p1, p8 and pCentA2
        // (holding p0), hence higth0 plus twice higth1; with all at 57 that is 171, pCent adds 62
        // for pCentB to reach 233, and pPrincipal adds pInf's height plus 23 more.
        int higth0 = tabla0.getPreferredSize().height + 25;
        int higth1 = tabla1.getPreferredSize().height + 25;
        int hight2 = tabla2.getPreferredSize().height + 6;
        int higthPA = higth0 + higth1 + higth1;
        int hight6 = tabla6.getPreferredSize().height + 20;
        int hight7 = tabla7.getPreferredSize().height + 30;
        int hightInf = hight6 + hight7;

        // Widths are fixed; making the maximum equal the preferred size keeps the BoxLayout
        // parents from stretching these panels.
        p1.setPreferredSize(new Dimension(600, higth1));
        p8.setPreferredSize(new Dimension(600, higth1));
        p2.setPreferredSize(new Dimension(200, hight2));
        p0.setPreferredSize(new Dimension(400, higth0));

        p1.setMaximumSize(new Dimension(600, higth1));
        p8.setMaximumSize(new Dimension(600, higth1));
        p2.setMaximumSize(new Dimension(200, hight2));
        p0.setMaximumSize(new Dimension(400, higth0));

        // p3, p4 and p5 each allow 20 pixels for the title label and 40 for the table, 60 in all,
        // inside the 62 reserved for pCentB.
        p3.setMaximumSize(new Dimension(195, 60));
        p3a.setMaximumSize(new Dimension(195, 20));
        p3b.setMaximumSize(new Dimension(195, 40));

        p4.setMaximumSize(new Dimension(195, 60));
        p4a.setMaximumSize(new Dimension(195, 20));
        p4b.setMaximumSize(new Dimension(195, 40));

        p5.setMaximumSize(new Dimension(195, 60));
        p5a.setMaximumSize(new Dimension(195, 20));
        p5b.setMaximumSize(new Dimension(195, 40));

        p6.setPreferredSize(new Dimension(590, hight6));
        p7.setPreferredSize(new Dimension(590, hight7));
        p6.setMaximumSize(new Dimension(590, hight6));
        p7.setMaximumSize(new Dimension(590, hight7));

        pCentA.setPreferredSize(new Dimension(600, higthPA));
        pCentA.setMaximumSize(new Dimension(600, higthPA));
        pCentB.setPreferredSize(new Dimension(600, 62));
        pCentB.setMaximumSize(new Dimension(600, 62));
        pSup.setPreferredSize(new Dimension(640, 20));
        pSup.setMaximumSize(new Dimension(640, 20));
        pCent.setPreferredSize(new Dimension(600, higthPA + 62));
        pCent.setMaximumSize(new Dimension(600, higthPA + 62));
        pInfA.setPreferredSize(new Dimension(600, hight6));
        pInfB.setPreferredSize(new Dimension(600, hight7));
        pInfA.setMaximumSize(new Dimension(600, hight6));
        pInfB.setMaximumSize(new Dimension(600, hight7));
        pInf.setPreferredSize(new Dimension(600, hightInf));
        pInf.setMaximumSize(new Dimension(600, hightInf));
        pPrincipal.setMaximumSize(new Dimension(590, hightInf + higthPA + 62 + 23));
        pPrincipal.setPreferredSize(new Dimension(590, hightInf + higthPA + 62 + 23));

        // Layouts are set before jbInit adds the children, so every add goes straight into its
        // final layout.
        p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
        p4.setLayout(new BoxLayout(p4, BoxLayout.Y_AXIS));
        p5.setLayout(new BoxLayout(p5, BoxLayout.Y_AXIS));
        p2.setLayout(new GridLayout());
        p6.setLayout(new GridLayout());

        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        pCentA2.setLayout(new BoxLayout(pCentA2, BoxLayout.X_AXIS));
        pCentA22.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        pCentA.setLayout(new GridLayout(3, 0));
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pInfA.setLayout(new GridLayout());
        pInfB.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));

        // The outer panel asks for 650 by 600 pixels; taller content scrolls inside jsp.
        setPreferredSize(new Dimension (650, 600));
        setMaximumSize(new Dimension (650, 600));
        setLayout(new GridLayout());
    }

    /**
     * Styles one table and its container. tb, jl and jp are each optional and only styled when
     * non-null, but when jl is given jp must be too, since its background is set without a check.
     * tipo picks the column setup and requires at least that many model columns: A and F nine, B
     * two, C four, D ten, E seven.
     */
    public void caracTablas(JTable table, TitledBorder tb, String tipo, JLabel jl, JPanel jp, int numero_tabla) {
        
        if (tb != null) {
            // Titled borders get a line in the background color and bold 12-point titles, colored
            // from the same integer as cLetrasTitulo.
            tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
            tb.setTitleColor(new Color(16757760));
            tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        }
        
        if (jp != null) {
            jp.setBackground(cFondoTotal);
            // Every styled panel gets a one-cell GridLayout, so its single child fills it.
            jp.setLayout(new GridLayout());
        }
        
        if (jl != null) {
            jl.setForeground(cLetrasTitulo);
            jl.setFont(new Font("Dialog", Font.BOLD, 12));
            jl.setAlignmentX(CENTER_ALIGNMENT);
            jp.setBackground(cFondoTotal);
        }

        if (table != null) {
            
            // Selection colors equal the normal ones, so a clicked row looks unchanged.
            table.setVisible(true);
            table.setBackground(cFondoTotal);
            table.setForeground(Color.white);
            table.setFont(new Font("Dialog", Font.PLAIN, 11));
            table.setGridColor(cFondoTotal);
            table.setSelectionBackground(cFondoTotal);
            table.setSelectionForeground(Color.white);

            // One right-to-left ColorTableCellRendererPortada is shared by the numeric columns of
            // this table; types A and F add a left-to-right one for their first two columns.
            DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            if (tipo.equals("A")) {
                
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                column8 = table.getColumnModel().getColumn(7);
                column9 = table.getColumnModel().getColumn(8);

                DefaultTableCellRenderer renderer3 = new ColorTableCellRendererPortada();
                renderer3.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

                column1.setCellRenderer((ColorTableCellRendererPortada) renderer3);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer3);
                column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column8.setCellRenderer((ColorTableCellRendererPortada) renderer);
                // The last column uses the plain renderDer, so it is drawn by
                // DefaultTableCellRenderer, which shows the cell's toString.
                column9.setCellRenderer(renderDer);

                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);
                column8.setResizable(false);
                column9.setResizable(false);

                // Only maximum widths are set: columns may be narrower but never wider, and
                // 60+50+40+60+4×70+110 gives at most 600 pixels, the width of p1 and p8.
                column1.setMaxWidth(60);

                column2.setMaxWidth(50);
                column3.setMaxWidth(40);
                column4.setMaxWidth(60);
                column5.setMaxWidth(70);
                column6.setMaxWidth(70);
                column7.setMaxWidth(70);
                column8.setMaxWidth(70);
                column9.setMaxWidth(110);

            } else if (tipo.equals("B")) {

                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);

                column1.setResizable(false);
                column2.setResizable(false);

                column1.setCellRenderer(renderIzq);
                column2.setCellRenderer(renderIzq);

                // Preferred widths 70 + 130 make 200 pixels, the width of p2.
                column1.setPreferredWidth(70);
                column2.setPreferredWidth(130);

            } else if (tipo.equals("C")) {
                
                // Type C is used both for the title-label calls, where table is null and this
                // block is skipped, and for tables 3 to 5.
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);

                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);

                column1.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column3.setCellRenderer(renderDer);
                column4.setCellRenderer(renderDer);

                // Four 50-pixel columns, 200 in all; the last two use renderDer.
                column1.setPreferredWidth(50);
                column2.setPreferredWidth(50);
                column3.setPreferredWidth(50);
                column4.setPreferredWidth(50);

            } else if (tipo.equals("D")) {
                
                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                column8 = table.getColumnModel().getColumn(7);
                column9 = table.getColumnModel().getColumn(8);
                column10 = table.getColumnModel().getColumn(9);

                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);
                column8.setResizable(false);
                column9.setResizable(false);
                column10.setResizable(false);

                // Column 0, whose text GestionPush compares with nemotecnico, uses the
                // left-to-right renderIzq, and the other nine share the colored renderer.
                column1.setCellRenderer(renderIzq);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column8.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column9.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column10.setCellRenderer((ColorTableCellRendererPortada) renderer);

                // Preferred widths add up to 90+50+60+60+40+40+4×60 = 580 pixels.
                column1.setPreferredWidth(90);
                column2.setPreferredWidth(50);
                column3.setPreferredWidth(60);
                column4.setPreferredWidth(60);
                column5.setPreferredWidth(40);
                column6.setPreferredWidth(40);
                column7.setPreferredWidth(60);
                column8.setPreferredWidth(60);
                column9.setPreferredWidth(60);
                column10.setPreferredWidth(60);

            } else if (tipo.equals("E")) {

                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                
                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);

                DefaultTableCellRenderer renderer_fecha = new DefaultTableCellRenderer();
                renderer_fecha.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                
                // Columns 1 and 2, the image and the time, are centered; columns 3 and 4 use
                // renderDer and columns 5 and 6 the shared colored renderer. Column 0 gets no
                // renderer in this branch.
                DefaultTableCellRenderer renderer_bandera = new ColorTableCellRendererPortada();
                renderer_bandera.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                
                DefaultTableCellRenderer centerRenderer = new ColorTableCellRendererPortada();
                centerRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer_bandera);
                column3.setCellRenderer(centerRenderer);
                
                column4.setCellRenderer(renderDer);
                column5.setCellRenderer(renderDer);

                renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);

                column1.setPreferredWidth(10);
                column2.setPreferredWidth(10);
                column3.setPreferredWidth(25);
                column4.setPreferredWidth(50);
                column5.setPreferredWidth(60);
                column6.setPreferredWidth(60);
                column7.setPreferredWidth(60);

            } else if (tipo.equals("F")) {

                column1 = table.getColumnModel().getColumn(0);
                column2 = table.getColumnModel().getColumn(1);
                column3 = table.getColumnModel().getColumn(2);
                column4 = table.getColumnModel().getColumn(3);
                column5 = table.getColumnModel().getColumn(4);
                column6 = table.getColumnModel().getColumn(5);
                column7 = table.getColumnModel().getColumn(6);
                column8 = table.getColumnModel().getColumn(7);
                column9 = table.getColumnModel().getColumn(8);

                column1.setResizable(false);
                column2.setResizable(false);
                column3.setResizable(false);
                column4.setResizable(false);
                column5.setResizable(false);
                column6.setResizable(false);
                column7.setResizable(false);
                column8.setResizable(false);
                column9.setResizable(false);

                DefaultTableCellRenderer renderer4 = new ColorTableCellRendererPortada();
                renderer4.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

                column1.setCellRenderer((ColorTableCellRendererPortada) renderer4);
                column2.setCellRenderer((ColorTableCellRendererPortada) renderer4);
                column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column7.setCellRenderer((ColorTableCellRendererPortada) renderer);
                column8.setCellRenderer((ColorTableCellRendererPortada) renderer);
                
                // Column 8 gets a maximum width of 0, so it takes no visible space; the eight
                // visible columns add up to at most 40+40+6×50 = 380 pixels, within p0's 400.
                column1.setMaxWidth(40);
                column2.setMaxWidth(40);
                column3.setMaxWidth(50);
                column4.setMaxWidth(50);
                column5.setMaxWidth(50);
                column6.setMaxWidth(50);
                column7.setMaxWidth(50);
                column8.setMaxWidth(50);
                column9.setMaxWidth(0);
            }

            //Blink-VF
            if (numero_tabla == 12) {

                // The BlinkVF renderer becomes the table's default for Object cells and is set on
                // column 0 explicitly. column1 refers to this table's first column only because a
                // tipo branch above has just set it, so number 12 must be paired with a tipo that
                // sets column1.
                blinkCellRenderer12 = new BlinkVF(table);
                table.setDefaultRenderer(Object.class, blinkCellRenderer12);
                BlinkVF render_cell = (BlinkVF) blinkCellRenderer12;
                render_cell.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                column1.setCellRenderer(render_cell);
            }
        }
    }

    /**
     * Reloads every table from the XML document for this class. Each lista/listaT pair is cleared
     * first, so the duplicate search in the loaders only sees rows from this load. The loaders run
     * in a fixed order, and the calls for tables 1, 8, 0 and 7 each end in blink, which busy-waits
     * just over a second, so the calling thread is blocked for at least four seconds.
     */
    public void cargaDatos() {

        lista1.clear();
        listaT1.clear();

        lista2.clear();
        listaT2.clear();

        lista0.clear();
        listaT0.clear();

        lista3.clear();
        listaT3.clear();

        lista4.clear();
        listaT4.clear();

        lista5.clear();
        listaT5.clear();

        lista6.clear();
        listaT6.clear();

        lista7.clear();
        listaT7.clear();

        lista8.clear();
        listaT8.clear();

        // A null root from getXml makes the getChildren calls below throw NullPointerException,
        // which reaches the caller; during construction the constructor's catch prints it.
        Element raiz = bus.getXml(name);
        
        leeTablaTipoADE(raiz.getChildren("tabla1"), 1);
        leeTablaTipoADE(raiz.getChildren("tabla8"), 8);
        
        leeTablaTipoBC(raiz.getChildren("tabla2"), 2);
        
        leeTablaTipoADE(raiz.getChildren("tabla0"), 0);

        leeTablaTipoBC(raiz.getChildren("tabla3"), 3);
        leeTablaTipoBC(raiz.getChildren("tabla4"), 4);
        leeTablaTipoBC(raiz.getChildren("tabla5"), 5);

        leeTablaTipoADE(raiz.getChildren("tabla6"), 6);
        leeTablaTipoADE(raiz.getChildren("tabla7"), 7);
        
    }

    /**
     * Busy-waits on the wall clock instead of sleeping: the loop exits only once more than ms
     * milliseconds have passed, so 1000 waits at least 1001, and the thread keeps the CPU busy the
     * whole time. If the clock moves backward, the wait grows by that amount.
     */
    private void delayMilli(long ms) { //delay para hacer visible el blinking en la tabla

        long tTime, cTime = new Date().getTime();
        
        do {
            tTime = new Date().getTime();
        } while (tTime - cTime <= ms);
        
    }

    /**
     * Puts a BlinkTabCell_Portadas built from the current and previous arrays, the neutral color
     * and the first row on column col, requests a repaint, waits just over a second, then puts a
     * NoBlinkTabCell_Portadas on the same column. From then on that column keeps the NoBlink
     * renderer, replacing whatever caracTablas had set.
     */
    void blink(JTable jt, Object[][] valAct, Object[][] valAnt, int rowIni, int col) {
        
        TableColumn column = jt.getColumnModel().getColumn(col);
        column.setCellRenderer(new BlinkTabCell_Portadas(valAct, valAnt, cString, rowIni));

        jt.repaint();
        delayMilli(1000);

        noBlink(jt, col);
    }

    /**
     * Installs a new neutral renderer on every call; col is a view column index in the table's
     * column model.
     */
    void noBlink(JTable jt, int col) {
        
        TableColumn column = jt.getColumnModel().getColumn(col);
        column.setCellRenderer(new NoBlinkTabCell_Portadas(cString));

        jt.repaint();
    }

    /**
     * Loads tables 2 to 5 from the given tabla elements, one row per col child. For table 2 the
     * dat1 and dat2 attributes stay strings; for tables 3 to 5 they become ColorDataPortada, with
     * dat3 and dat4 as strings. A row equal to one already in listaT is replaced in place,
     * otherwise added; since the lists were cleared, two identical col entries give one row, not
     * two. The final switch shows the table and sets its title.
     */
    void leeTablaTipoBC(List tabla, int table) {
        
        Iterator i;
        Object sDat1 = null, sDat2 = null;
        String sDat3 = null, sDat4 = null, sTitulo = null;

        i = tabla.iterator();
        
        while (i.hasNext()) {
            Element e = (Element) i.next();
            // titulo is read per tabla element but only used after the loop, so with several
            // elements the last title wins; with none, sTitulo stays null and the label text ends
            // in "null".
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");

            int ix = 0;
            Iterator t = tab.iterator();

            while (t.hasNext()) {
                Element lista = (Element) t.next();

                if (table == 2) {
                    // JDOM's getAttribute returns null for a missing attribute, so each col must
                    // carry dat1 and dat2, plus dat3 and dat4 outside table 2, or getValue throws
                    // NullPointerException.
                    sDat1 = lista.getAttribute("dat1").getValue();
                    sDat2 = lista.getAttribute("dat2").getValue();
                } else {
                    if (ix == 0) {
                        // Only the first col of each tabla element uses the one-argument
                        // constructor, later ones the form with false; ix restarts at 0 for each
                        // element.
                        sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue());
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                    } else {
                        sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue(), false);
                        sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                    }
                    sDat3 = lista.getAttribute("dat3").getValue();
                    sDat4 = lista.getAttribute("dat4").getValue();
                }
                ix++;

                boolean encontrado = false;
                int nindice = 0;

                switch (table) {
                    case 2:
                        
                        for (int j = 0; j < listaT2.size(); j++) {
                            
                            EtiqTablaB sb = (EtiqTablaB) listaT2.get(j);
                            
                            // Matching calls equals on the stored values, which for table 2 is
                            // plain string equality on both columns.
                            if (sb.dat1.equals(sDat1) && sb.dat2.equals(sDat2)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            
                            EtiqTablaB sb = new EtiqTablaB(sDat1, sDat2);
                            // Both lists receive the same new row object at the matched index.
                            lista2.set(nindice, (Object) sb);
                            listaT2.set(nindice, (Object) sb);
                            
                        } else {
                            
                            EtiqTablaB sb = new EtiqTablaB(sDat1, sDat2);
                            lista2.add((Object) sb);
                            listaT2.add((Object) sb);
                            
                        }

                        break;
                    case 3:
                        
                        for (int j = 0; j < listaT3.size(); j++) {
                            
                            EtiqTablaC sc = (EtiqTablaC) listaT3.get(j);
                            
                            // dat3 is not part of the match, so a col that differs only in dat3
                            // replaces the earlier row and its dat3 wins.
                            if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat4.equals(sDat4)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        
                        if (encontrado) {
                            
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista3.set(nindice, (Object) sc);
                            listaT3.set(nindice, (Object) sc);
                            
                        } else {
                            
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista3.add((Object) sc);
                            listaT3.add(nindice, (Object) sc);
                            
                        }

                        break;
                    case 4:
                        
                        for (int j = 0; j < listaT4.size(); j++) {
                            
                            EtiqTablaC sc = (EtiqTablaC) listaT4.get(j);
                            
                            if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat4.equals(sDat4)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        
                        if (encontrado) {
                            
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista4.set(nindice, (Object) sc);
                            listaT4.set(nindice, (Object) sc);
                            
                        } else {
                            
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista4.add((Object) sc);
                            listaT4.add(nindice, (Object) sc);
                            
                        }

                        break;
                    case 5:
                        
                        for (int j = 0; j < listaT5.size(); j++) {
                            
                            EtiqTablaC sc = (EtiqTablaC) listaT5.get(j);
                            
                            if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2) && sc.dat4.equals(sDat4)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        
                        if (encontrado) {
                            
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista5.set(nindice, (Object) sc);
                            listaT5.set(nindice, (Object) sc);
                            
                        } else {
                            
                            EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4);
                            lista5.add((Object) sc);
                            listaT5.add(nindice, (Object) sc);
                            
                        }

                        break;
                }
            }
        }

        switch (table) {

            case 2:

                // Table 2 has no title label; only its border line color is set.
                tb2.setBorder(BorderFactory.createLineBorder(new Color(2960685)));

                tabla2.setVisible(true);
                tabla2.repaint();

                break;
            case 3:
                
                p3a.setBackground(new Color(2960685));
                p3a.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                p3b.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                // A run of leading spaces inside the label pushes the title to the right.
                tb3.setText("                              " + sTitulo);

                tabla3.setVisible(true);
                tabla3.repaint();

                break;
            case 4:
                
                p4a.setBackground(new Color(2960685));
                p4a.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                p4b.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                tb4.setText("                              " + sTitulo);

                tabla4.setVisible(true);
                tabla4.repaint();

                break;
            case 5:
                
                p5a.setBackground(new Color(2960685));
                p5a.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                p5b.setBorder(BorderFactory.createLineBorder(new Color(2960685)));
                tb5.setText("                              " + sTitulo);

                // Table 5 additionally revalidates and reinstalls its UI delegate through updateUI
                // before being shown.
                tabla5.validate();
                tabla5.updateUI();
                tabla5.setVisible(true);
                tabla5.repaint();

                break;

        }
    }

    /**
     * Loads tables 0, 1, 6, 7 and 8 from the given tabla elements, one row per col child, reading
     * the child texts each table needs: hora, ult, var, varp, comp, vent, max and min for 0, 1 and
     * 8 (plus prom for 1 and 8), simb and ant as well for 6, and nemo, hora, imagen, moneda1 to
     * moneda3 and var for 7. Rows after the first take the color of their var, or for table 7
     * moneda3, cell. Each row is merged into listaT and lista as in leeTablaTipoBC, and the final
     * switch sets titles and, except for table 6, runs a blink.
     */
    void leeTablaTipoADE(List tabla, int table) {
        
        Iterator i;
        // These holders live across all rows and elements, so a field one branch does not set
        // keeps the previous row's value or null.
        Object sDat1 = null, sDat2d = null, sDat2 = null, sDat3 = null, sDat4 = null, sDat4a = null, sDat5a = null;
        Object sDat5 = null, sDat5d = null, sDat6d = null, sDat6 = null, sDat7 = null, sDat8 = null, sDat8e = null, sDat9 = null, sDat10 = null;
        Object sDat11 = null;
        String sTitulo = null;
        // Holds the color of the most recent non-first row's var cell; it carries over between
        // rows but is only applied in the row where it was just read.
        Color colorVar = new Color(1);

        i = tabla.iterator();
        
        while (i.hasNext()) {
            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");

            // The snapshot arrays are sized to this element's col count and replaced for each
            // tabla element, so only the last element's rows remain; array row ix matches the
            // ix-th col.
            if (table == 1) {
                cBlink01 = new Object[tab.size()][3];
            } //nem1, hor1, ult1
            if (table == 0) {
                cBlink00 = new Object[tab.size()][3];
            } //nem2, hor2, ult2
            if (table == 7) {
                cBlink07 = new Object[tab.size()][3];
            } //nem2, hor2, ult2
            if (table == 8) {
                cBlink08 = new Object[tab.size()][3];
            } //nem1, hor1, ult1

            int ix = 0;
            
            Iterator t = tab.iterator();
            
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                
                switch (table) {

                    case 0:
                        
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat6 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat7 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat8 = new ColorDataPortada(lista.getChildText("max"));
                        sDat9 = new ColorDataPortada(lista.getChildText("min"));
                        // The first col row uses the one-argument constructor. For later rows the
                        // var cell, built with false, yields m_color, which is applied to hora and
                        // ult as well, so a row's time and last price share the color of its
                        // change.
                        if (ix == 0) {
                            sDat4a = new ColorDataPortada(lista.getChildText("var"));
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"));
                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                            sDat4a = cdp;
                            colorVar = cdp.m_color;
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"), false);
                            sDat1 = new ColorDataPortada(colorVar, sDat1);
                            sDat3 = new ColorDataPortada(colorVar, sDat3);
                        }
                        // Table 0 has no prom column, so dat10 is an empty string instead of a
                        // ColorDataPortada.
                        sDat10 = "";

                        // The blink snapshot keeps the raw XML text, not the ColorDataPortada
                        // objects, for hora and ult, with a fixed label first.
                        cBlink00[ix][0] = "Dolar";
                        cBlink00[ix][1] = lista.getChildText("hora");
                        cBlink00[ix][2] = lista.getChildText("ult");

                        break;

                    case 1:
                        
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat6 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat7 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat8 = new ColorDataPortada(lista.getChildText("max"));
                        sDat9 = new ColorDataPortada(lista.getChildText("min"));
                        if (ix == 0) {
                            sDat4a = new ColorDataPortada(lista.getChildText("var"));
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"));
                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                            sDat4a = cdp;
                            colorVar = cdp.m_color;
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"), false);
                            sDat1 = new ColorDataPortada(colorVar, sDat1);
                            sDat3 = new ColorDataPortada(colorVar, sDat3);
                        }
                        sDat10 = new ColorDataPortada(lista.getChildText("prom"));

                        cBlink01[ix][0] = "Dolar";
                        cBlink01[ix][1] = lista.getChildText("hora");
                        cBlink01[ix][2] = lista.getChildText("ult");

                        break;
                    case 6:

                        sDat1 = new ColorDataPortada(lista.getChildText("simb"));
                        sDat2d = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat4 = new ColorDataPortada(lista.getChildText("ant"));
                        sDat7 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat8 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat9 = new ColorDataPortada(lista.getChildText("max"));
                        sDat10 = new ColorDataPortada(lista.getChildText("min"));
                        if (ix == 0) {
                            sDat5d = new ColorDataPortada(lista.getChildText("var"));
                            sDat6d = new ColorDataPortada(lista.getChildText("varp"));
                        } else {
                            // A var or varp of exactly "--" keeps the one-argument form, and for
                            // var this also leaves hora, ult and ant uncolored. A missing var or
                            // varp child makes getChildText return null and the equals call throw
                            // NullPointerException.
                            if (lista.getChildText("var").equals("--")) {
                                sDat5d = new ColorDataPortada(lista.getChildText("var"));
                            } else {
                                ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                                sDat5d = cdp;
                                colorVar = cdp.m_color;
                                sDat2d = new ColorDataPortada(colorVar, sDat2d);
                                sDat3 = new ColorDataPortada(colorVar, sDat3);
                                sDat4 = new ColorDataPortada(colorVar, sDat4);
                            }
                            if (lista.getChildText("varp").equals("--")) {
                                sDat6d = new ColorDataPortada(lista.getChildText("varp"));
                            } else {
                                sDat6d = new ColorDataPortada(lista.getChildText("varp"), false);
                            }
                        }

                        break;
                    case 7: //TABLA E
                        
                        sDat4 = new ColorDataPortada(lista.getChildText("hora"));
                        
                        // An empty imagen falls back to img/falsa.gif; a missing imagen child
                        // returns null and the equals call throws.
                        String strimg = lista.getChildText("imagen");
                        if (strimg.equals("")) {
                            strimg = "img/falsa.gif";
                        }
                        
                        // Column 1 of table 7 shows this holder, built with empty text and the
                        // loaded icon.
                        sDat2 = new IconDataPortada("", cArch.configImg(strimg));
                        sDat1 = new ColorDataPortada(lista.getChildText("nemo"));
                        sDat5 = new ColorDataPortada(lista.getChildText("moneda1"));
                        sDat6 = new ColorDataPortada(lista.getChildText("moneda2"));
                        
                        if (ix == 0) {
                            sDat7 = new ColorDataPortada(lista.getChildText("moneda3"));
                            sDat8e = new ColorDataPortada(lista.getChildText("var"));
                        } else {
                            // For rows after the first, moneda3 decides the color, and hora is
                            // rebuilt from its raw text in that color.
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("moneda3"), false);
                            sDat7 = cdp;
                            sDat8e = new ColorDataPortada(lista.getChildText("var"), false);
                            colorVar = cdp.m_color;
                            sDat4 = new ColorDataPortada(colorVar, lista.getChildText("hora"));
                        }

                        // Snapshot order here is nemo, hora, moneda1.
                        cBlink07[ix][0] = lista.getChildText("nemo");
                        cBlink07[ix][1] = lista.getChildText("hora");
                        cBlink07[ix][2] = lista.getChildText("moneda1");

                        break;
                        
                    case 8:
                        
                        sDat1 = new ColorDataPortada(lista.getChildText("hora"));
                        sDat3 = new ColorDataPortada(lista.getChildText("ult"));
                        sDat6 = new ColorDataPortada(lista.getChildText("comp"));
                        sDat7 = new ColorDataPortada(lista.getChildText("vent"));
                        sDat8 = new ColorDataPortada(lista.getChildText("max"));
                        sDat9 = new ColorDataPortada(lista.getChildText("min"));
                        
                        if (ix == 0) {
                            sDat4a = new ColorDataPortada(lista.getChildText("var"));
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"));
                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                            sDat4a = cdp;
                            colorVar = cdp.m_color;
                            sDat5a = new ColorDataPortada(lista.getChildText("varp"), false);
                            sDat1 = new ColorDataPortada(colorVar, sDat1);
                            sDat3 = new ColorDataPortada(colorVar, sDat3);
                        }
                        
                        sDat10 = new ColorDataPortada(lista.getChildText("prom"));

                        cBlink08[ix][0] = "Dolar";
                        cBlink08[ix][1] = lista.getChildText("hora");
                        cBlink08[ix][2] = lista.getChildText("ult");

                    break;
                }
                ix++;

                boolean encontrado = false;
                int nindice = 0;

                switch (table) {
                    case 0:
                        
                        for (int j = 0; j < listaT0.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT0.get(j);
                            // A match needs every listed field equal; tables 0, 1 and 8 compare
                            // the title plus all nine displayed fields, so only a fully identical
                            // row is replaced.
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat3.equals(sDat3) && sa.dat4.equals(sDat4a) && sa.dat5.equals(sDat5a) && sa.dat6.equals(sDat6) && sa.dat7.equals(sDat7) && sa.dat8.equals(sDat8) && sa.dat9.equals(sDat9) && sa.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        if (encontrado) {
                            
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista0.set(nindice, (Object) sa);
                            listaT0.set(nindice, (Object) sa);
                            
                        } else {
                            
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista0.add((Object) sa);
                            listaT0.add(nindice, (Object) sa);
                            
                        }

                        break;

                    case 1:
                        
                        for (int j = 0; j < listaT1.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT1.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat3.equals(sDat3) && sa.dat4.equals(sDat4a) && sa.dat5.equals(sDat5a) && sa.dat6.equals(sDat6) && sa.dat7.equals(sDat7) && sa.dat8.equals(sDat8) && sa.dat9.equals(sDat9) && sa.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        
                        if (encontrado) {
                            
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista1.set(nindice, (Object) sa);
                            listaT1.set(nindice, (Object) sa);
                            
                        } else {
                            
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista1.add((Object) sa);
                            listaT1.add(nindice, (Object) sa);
                            
                        }

                        break;

                    case 6:
                        
                        for (int j = 0; j < listaT6.size(); j++) {
                            EtiqTablaD sd = (EtiqTablaD) listaT6.get(j);
                            // Table 6 compares no title, only its ten displayed fields.
                            if (sd.dat1.equals(sDat1) && sd.dat2.equals(sDat2d) && sd.dat3.equals(sDat3) && sd.dat4.equals(sDat4) && sd.dat5.equals(sDat5d) && sd.dat6.equals(sDat6d) && sd.dat7.equals(sDat7) && sd.dat8.equals(sDat8) && sd.dat9.equals(sDat9) && sd.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        
                        if (encontrado) {
                            
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4, sDat5d, sDat6d, sDat7, sDat8, sDat9, sDat10);
                            lista6.set(nindice, (Object) sd);
                            listaT6.set(nindice, (Object) sd);
                            
                        } else {
                            
                            EtiqTablaD sd = new EtiqTablaD(sDat1, sDat2d, sDat3, sDat4, sDat5d, sDat6d, sDat7, sDat8, sDat9, sDat10);
                            lista6.add((Object) sd);
                            listaT6.add(nindice, (Object) sd);
                            
                        }

                        break;

                    case 7: //TABLA E
                        
                        for (int j = 0; j < listaT7.size(); j++) {
                            EtiqTablaE se = (EtiqTablaE) listaT7.get(j);
                            if (se.titulo.equals(sTitulo) && se.dat1.equals(sDat1) && se.dat2.equals(sDat2) && se.dat4.equals(sDat4) && se.dat5.equals(sDat5) && se.dat6.equals(sDat6) && se.dat7.equals(sDat7) && se.dat8.equals(sDat8e)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        
                        if (encontrado) {
                            
                            EtiqTablaE se = new EtiqTablaE(sTitulo, sDat1, sDat2, sDat4, sDat5, sDat6, sDat7, sDat8e);
                            lista7.set(nindice, (Object) se);
                            listaT7.set(nindice, (Object) se);
                            
                        } else {
                            
                            EtiqTablaE se = new EtiqTablaE(sTitulo, sDat1, sDat2, sDat4, sDat5, sDat6, sDat7, sDat8e);
                            lista7.add((Object) se);
                            listaT7.add(nindice, (Object) se);
                            
                        }

                        break;
                    case 8:
                        
                        for (int j = 0; j < listaT8.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT8.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat3.equals(sDat3) && sa.dat4.equals(sDat4a) && sa.dat5.equals(sDat5a) && sa.dat6.equals(sDat6) && sa.dat7.equals(sDat7) && sa.dat8.equals(sDat8) && sa.dat9.equals(sDat9) && sa.dat10.equals(sDat10)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }
                        
                        if (encontrado) {
                            
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista8.set(nindice, (Object) sa);
                            listaT8.set(nindice, (Object) sa);
                            
                        } else {
                            
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat3, sDat4a, sDat5a, sDat6, sDat7, sDat8, sDat9, sDat10, sDat11);
                            lista8.add((Object) sa);
                            listaT8.add(nindice, (Object) sa);
                            
                        }

                    break;
                }
            }
        }
        
        switch (table) {
            case 0:
                
                // While the table is not visible, the previous snapshot is set to the current one,
                // so blink receives the same array as valAct and valAnt.
                if (!tabla0.isVisible()) {
                    cBAnt00 = cBlink00;
                }

                tb0.setTitle(sTitulo);
                // blink starts at row 1 and works on column 1 here.
                blink(tabla0, cBlink00, cBAnt00, 1, 1);
                tabla0.setVisible(true);
                tabla0.repaint();

                break;
                
            case 1:
                
                if (!tabla1.isVisible()) {
                    cBAnt01 = cBlink01;
                }

                tb1.setTitle(sTitulo);
                blink(tabla1, cBlink01, cBAnt01, 1, 1);
                tabla1.setVisible(true);
                tabla1.repaint();

                break;
                
            case 6:
                
                // Table 6 has no snapshot arrays and is only shown.
                tabla6.setVisible(true);
                tabla6.repaint();

                break;
                
            case 7:
                
                if (!tabla7.isVisible()) {
                    cBAnt07 = cBlink07;
                }

                tb7.setTitle(sTitulo);
                // Table 7 blinks column 2, its time column, rather than column 1.
                blink(tabla7, cBlink07, cBAnt07, 1, 2);
                tabla7.setVisible(true);
                tabla7.repaint();

                break;
                
            case 8:
                
                if (!tabla8.isVisible()) {
                    cBAnt08 = cBlink08;
                }

                tb8.setTitle(sTitulo);
                blink(tabla8, cBlink08, cBAnt08, 1, 1);
                tabla8.setVisible(true);
                tabla8.repaint();

                break;
        }
    }
    
    /**
     * Maps 1 to ICON_UP, 2 to ICON_DOWN and any other value, including 0 and fractions such as
     * 1.5, to ICON_BLANK; all three are null until jbInit loads them.
     */
    public ImageIcon getIcon(double change) {
        return (change == 1) ? ICON_UP : ((change == 2) ? ICON_DOWN : ICON_BLANK);
    }

    /**
     * Read-only model over lista1 with nine columns. Column 1 maps to dat3, skipping dat2, and
     * each later column shifts by one up to dat10. getValueAt returns null for an empty list or an
     * unknown column, while a row index past the end throws IndexOutOfBoundsException.
     */
    TableModel tm1 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return lista1.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista1.isEmpty()) {
                EtiqTablaA sn = (EtiqTablaA) lista1.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat3;
                    case 2:
                        return sn.dat4;
                    case 3:
                        return sn.dat5;
                    case 4:
                        return sn.dat6;
                    case 5:
                        return sn.dat7;
                    case 6:
                        return sn.dat8;
                    case 7:
                        return sn.dat9;
                    case 8:
                        return sn.dat10;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Only called from code, since no cell is editable. Columns 0, 1 and 4 to 8 cast the value
        // to String, so passing a ColorDataPortada there throws ClassCastException; columns 2 and
        // 3 accept any object. The row object changes in place, so listaT1, holding the same
        // object, sees the change too.
        public void setValueAt(Object value, int row, int col) {

            EtiqTablaA sn = (EtiqTablaA) lista1.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat3 = (String) value;
                    break;
                case 2:
                    sn.dat4 = value;
                    break;
                case 3:
                    sn.dat5 = value;
                    break;
                case 4:
                    sn.dat6 = (String) value;
                    break;
                case 5:
                    sn.dat7 = (String) value;
                    break;
                case 6:
                    sn.dat8 = (String) value;
                    break;
                case 7:
                    sn.dat9 = (String) value;
                    break;
                case 8:
                    sn.dat10 = (String) value;
                    break;
            }

            // Setting the same object back leaves the list as it was; fireTableCellUpdated is what
            // tells the JTable to redraw the cell.
            lista1.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Two-column model over lista2; both setters require Strings, matching the string values
     * leeTablaTipoBC stores for table 2.
     */
    TableModel tm2 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnB[col];
        }

        public int getRowCount() {
            return lista2.size();
        }

        public int getColumnCount() {
            return columnB.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista2.isEmpty()) {
                EtiqTablaB sn = (EtiqTablaB) lista2.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaB sn = (EtiqTablaB) lista2.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
            }

            lista2.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    
    /**
     * Same column mapping, casts and behavior as tm1, over lista0.
     */
    TableModel tm0 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return lista0.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista0.isEmpty()) {
                EtiqTablaA sn = (EtiqTablaA) lista0.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat3;
                    case 2:
                        return sn.dat4;
                    case 3:
                        return sn.dat5;
                    case 4:
                        return sn.dat6;
                    case 5:
                        return sn.dat7;
                    case 6:
                        return sn.dat8;
                    case 7:
                        return sn.dat9;
                    case 8:
                        return sn.dat10;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablaA sn = (EtiqTablaA) lista0.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat3 = (String) value;
                    break;
                case 2:
                    sn.dat4 = value;
                    break;
                case 3:
                    sn.dat5 = value;
                    break;
                case 4:
                    sn.dat6 = (String) value;
                    break;
                case 5:
                    sn.dat7 = (String) value;
                    break;
                case 6:
                    sn.dat8 = (String) value;
                    break;
                case 7:
                    sn.dat9 = (String) value;
                    break;
                case 8:
                    sn.dat10 = (String) value;
                    break;
            }

            lista0.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Four columns mapped to dat1 to dat4 of the rows in lista3; setValueAt casts every value to
     * String, and GestionPush passes formatted strings.
     */
    TableModel tm3 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return lista3.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista3.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) lista3.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablaC sn = (EtiqTablaC) lista3.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                case 2:
                    sn.dat3 = (String) value;
                    break;
                case 3:
                    sn.dat4 = (String) value;
                    break;
            }

            lista3.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Same as tm3, over lista4.
     */
    TableModel tm4 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return lista4.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista4.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) lista4.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablaC sn = (EtiqTablaC) lista4.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                case 2:
                    sn.dat3 = (String) value;
                    break;
                case 3:
                    sn.dat4 = (String) value;
                    break;
            }

            lista4.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Same as tm3, over lista5.
     */
    TableModel tm5 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return lista5.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista5.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) lista5.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablaC sn = (EtiqTablaC) lista5.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                case 2:
                    sn.dat3 = (String) value;
                    break;
                case 3:
                    sn.dat4 = (String) value;
                    break;
            }

            lista5.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Ten columns mapped in order to dat1 to dat10 over lista6; setValueAt accepts any object in
     * columns 4 and 5 and requires Strings in the rest.
     */
    TableModel tm6 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnD[col];
        }

        public int getRowCount() {
            return lista6.size();
        }

        public int getColumnCount() {
            return columnD.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista6.isEmpty()) {
                EtiqTablaD sn = (EtiqTablaD) lista6.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                    case 3:
                        return sn.dat4;
                    case 4:
                        return sn.dat5;
                    case 5:
                        return sn.dat6;
                    case 6:
                        return sn.dat7;
                    case 7:
                        return sn.dat8;
                    case 8:
                        return sn.dat9;
                    case 9:
                        return sn.dat10;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaD sn = (EtiqTablaD) lista6.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                case 2:
                    sn.dat3 = (String) value;
                    break;
                case 3:
                    sn.dat4 = (String) value;
                    break;
                case 4:
                    sn.dat5 = value;
                    break;
                case 5:
                    sn.dat6 = value;
                    break;
                case 6:
                    sn.dat7 = (String) value;
                    break;
                case 7:
                    sn.dat8 = (String) value;
                    break;
                case 8:
                    sn.dat9 = (String) value;
                    break;
                case 9:
                    sn.dat10 = (String) value;
                    break;
            }

            lista6.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    /**
     * Seven columns over lista7: column 0 is dat1, column 1 is dat2 (the icon holder), and columns
     * 2 to 6 map to dat4 to dat8, skipping dat3. Every setter casts to String, column 1 included.
     */
    TableModel tm7 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnE[col];
        }

        public int getRowCount() {
            return lista7.size();
        }

        public int getColumnCount() {
            return columnE.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista7.isEmpty()) {
                EtiqTablaE sn = (EtiqTablaE) lista7.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat4;
                    case 3:
                        return sn.dat5;
                    case 4:
                        return sn.dat6;
                    case 5:
                        return sn.dat7;
                    case 6:
                        return sn.dat8;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            EtiqTablaE sn = (EtiqTablaE) lista7.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;
                case 2:
                    sn.dat4 = (String) value;
                    break;
                case 3:
                    sn.dat5 = (String) value;
                    break;
                case 4:
                    sn.dat6 = (String) value;
                    break;
                case 5:
                    sn.dat7 = (String) value;
                    break;
                case 6:
                    sn.dat8 = (String) value;
                    break;
            }

            lista7.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    
    /**
     * Same as tm1, over lista8.
     */
    TableModel tm8 = new AbstractTableModel() {
        
        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return lista8.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            if (!lista8.isEmpty()) {
                EtiqTablaA sn = (EtiqTablaA) lista8.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat3;
                    case 2:
                        return sn.dat4;
                    case 3:
                        return sn.dat5;
                    case 4:
                        return sn.dat6;
                    case 5:
                        return sn.dat7;
                    case 6:
                        return sn.dat8;
                    case 7:
                        return sn.dat9;
                    case 8:
                        return sn.dat10;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaA sn = (EtiqTablaA) lista8.get(row);

            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat3 = (String) value;
                    break;
                case 2:
                    sn.dat4 = value;
                    break;
                case 3:
                    sn.dat5 = value;
                    break;
                case 4:
                    sn.dat6 = (String) value;
                    break;
                case 5:
                    sn.dat7 = (String) value;
                    break;
                case 6:
                    sn.dat8 = (String) value;
                    break;
                case 7:
                    sn.dat9 = (String) value;
                    break;
                case 8:
                    sn.dat10 = (String) value;
                    break;
            }

            lista8.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };
    
}
