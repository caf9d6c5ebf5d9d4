/*
 * Shows a fixed-income rates dashboard as a Swing panel of eight read-only tables, filled first
 * from an XML document and then kept up to date by push messages. jbInit creates the lists, tables
 * and borders, styles each table through caracTablas, and loads the XML through ActualizaTasas,
 * which hands each tabla section to leeTablaTipoA or leeTablaTipoB. It then sizes the panels with
 * setSize and, last, subscribes to a WebSync channel. Each JSON message is parsed on the client
 * callback, moved to the Swing event thread and applied by GestionPush, which rewrites matching
 * rows of table 1, 2 and 3, or 7, and starts a blink through hacerBlink. The models tm1 to tm8
 * read and write the row objects held in lista1 to lista8, which loading, pushing and rendering
 * all share, and disabling the panel unsubscribes once through the property listener pcl.
 */
package BrileVex.Fichas.Arbol.RentaFija;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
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
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Every instance field is initialised before any constructor body runs, including the models tm1
 * to tm8 and the listener pcl declared further down. That is why jbInit can hand tm1 to a JTable
 * even though tm1 appears later in the source. The no-argument constructor builds the whole panel
 * at once. The String constructor builds nothing until iniciaClase is called.
 */
public class PortadaTasas extends JPanel {

    final String codigoClase = "classC18";
    /**
     * Neutral text colour. The push handlers start each colour at cString and switch to green or
     * red only when the variation sign is nonzero. Name and time columns are wrapped in it
     * whatever the sign.
     */
    private final Color cString = new Color(255, 255, 255);
    /**
     * Background for the panels, tables, grid lines and selection. The titled borders are drawn in
     * this same colour, so their lines blend into the background and only their text shows.
     */
    private final Color cFondoTotal = new Color(0x141243);
    private final Color cFondoTotal2 = new Color(0x2D2D2D);
    /**
     * Colour of the heading text in tSup, the band at the top of the panel.
     */
    private final Color cFondoTitulo = new Color(0xEEEEEE);

    /**
     * Scroll pane whose viewport holds pPrincipal. jbInit adds it as this panel's child, and the
     * GridLayout set in setSize stretches it to fill the panel.
     */
    JScrollPane jsp = new JScrollPane();
    /**
     * Heading band, fixed at 15 pixels high by setSize. That 15 is added to every overall height
     * computed there.
     */
    JPanel pSup = new JPanel();
    /**
     * Vertical stack of pSup, pCent and pInf, sized by setSize to 617 pixels wide and to the sum
     * of the three heights.
     */
    JPanel pPrincipal = new JPanel();

    /**
     * pCentA holds table 1 alone, and pCentB lays tables 2, 3 and 4 side by side under the shared
     * title tb22.
     */
    JPanel pCent = new JPanel();
    JPanel pCentA = new JPanel();
    JPanel pCentB = new JPanel();

    /**
     * pInfA lays tables 5 and 6 side by side, and pInfB does the same for tables 7 and 8.
     */
    JPanel pInf = new JPanel();
    JPanel pInfA = new JPanel();
    JPanel pInfB = new JPanel();

    /**
     * p1 to p8 each frame one table. Tables 5 and 7 sit inside p5a and p7a, which get a
     * BorderLayout so an icon label can sit above the table. Tables 6 and 8 sit inside p6a and
     * p8a.
     */
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();
    JPanel p3 = new JPanel();
    JPanel p4 = new JPanel();
    JPanel p5 = new JPanel();
    JPanel p6 = new JPanel();
    JPanel p7 = new JPanel();
    JPanel p8 = new JPanel();
    JPanel p5a;
    JPanel p6a = new JPanel();
    JPanel p7a;
    JPanel p8a = new JPanel();

    /**
     * Built in jbInit from tm1 to tm8. The numbers used in push messages and passed to
     * leeTablaTipoB refer to these tables by their digit.
     */
    JTable tabla1;
    JTable tabla2;
    JTable tabla3;
    JTable tabla4;
    JTable tabla5;
    JTable tabla6;
    JTable tabla7;
    JTable tabla8;

    /**
     * Title borders for the table frames. tb5 and tb7 are JLabels instead, because leeTablaTipoB
     * replaces them with icon labels for tables 5 and 7. tb22 carries the shared title of tables 2
     * and 3, taken from the XML element titulotb2tb3.
     */
    TitledBorder tSup;
    TitledBorder tb1;
    TitledBorder tb2;
    TitledBorder tb3;
    TitledBorder tb4;
    JLabel tb5;
    TitledBorder tb6;
    JLabel tb7;
    TitledBorder tb8;

    TitledBorder tb22;

    /**
     * The lengths of these arrays set each model's column count: 9, 3, 2, 5, 4, 4, 5 and 4.
     * caracTablas reads columns by index up to those counts, so changing a length means changing
     * the matching block there. Every name is empty, so the headers are blank.
     */
    String[] columnT1 = {"", "", "", "", "", "", "", "", ""};

    String[] columnT2 = {"", "", ""};

    String[] columnT3 = {"", ""};

    String[] columnT4 = {"", "", "", "", ""};

    String[] columnT5 = {"", "", "", ""};

    String[] columnT6 = {"", "", "", ""};

    String[] columnT7 = {"", "", "", "", ""};

    String[] columnT8 = {"", "", "", ""};

    /**
     * Each table has two separate ArrayLists. listaT is what the XML readers search for a row they
     * have already seen, and the matching lista is what the model displays. ActualizaTasas clears
     * both together. The raw List type means every read casts to EtiqTablaA or EtiqTablaB.
     */
    List listaT1;
    List listaT2;
    List listaT3;
    List listaT4;
    List listaT5;
    List listaT6;
    List listaT7;
    List listaT8;

    /**
     * These stay null until jbInit creates them. The models' getRowCount dereferences them, so no
     * JTable may be built from tm1 to tm8 before that happens.
     */
    List lista1;
    List lista2;
    List lista3;
    List lista4;
    List lista5;
    List lista6;
    List lista7;
    List lista8;

    /**
     * Scratch references that caracTablas reassigns for each table it styles. After jbInit they
     * point at tabla8's columns, except column9, which only the tabla1 block sets.
     */
    TableColumn column1;
    TableColumn column2;
    TableColumn column3;
    TableColumn column4;
    TableColumn column5;
    TableColumn column6;
    TableColumn column7;
    TableColumn column8;
    TableColumn column9 = null;

    /**
     * One instance of each is shared by every column that uses it. They keep
     * DefaultTableCellRenderer's default leading alignment, so renderIzq's left-to-right
     * orientation draws text at the left edge and renderDer's right-to-left orientation draws it
     * at the right edge.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();

    /**
     * BlinkVF renderers made by caracTablas for tables 1, 2 and 7. hacerBlink picks one by the
     * numbers 1, 2 and 7. Each stays null until its table has been styled.
     */
    public TableCellRenderer blinkCellRenderer = null;
    public TableCellRenderer blinkCellRenderer2 = null;
    public TableCellRenderer blinkCellRenderer3 = null;

    /**
     * Captured once at construction and formatted as day.month.year into the heading. The heading
     * therefore shows the day the panel was built and is never refreshed by pushes.
     */
    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Set in jbInit from bus.ObtenerNom(getClass()) and used as the key for bus.getXml when
     * loading the initial document.
     */
    String name;
    BuscarXml bus = new BuscarXml();

    int delta = 5;

    String sTitulo2;

    /**
     * cBlink01 is rebuilt by leeTablaTipoA with the raw inst, hora and ult text of each table 1
     * row. cBAnt01 holds the snapshot before the current load. On the first load there is none, so
     * cBAnt01 ends up holding the same array. GestionPush declares local arrays with these names,
     * so pushes leave these fields untouched.
     */
    Object[][] cBlink01;
    Object[][] cBAnt01;
    /**
     * Created in jbInit and used to load images by name: the icons in column 0 of table 6 and the
     * title icons of tables 5 and 7.
     */
    CargaArch cArch = null;

    /**
     * One-shot guard for pcl. Once the panel has been seen disabled it becomes false and the
     * listener does nothing more.
     */
    boolean Enable = true;
    
    /**
     * A single parser shared by every message received on the subscription.
     */
    JSONParser parser = new JSONParser();
    
    /**
     * Registers three callbacks on the channel and subscribes. jbInit calls this last, after the
     * rows exist, because pushes only update rows already loaded from the XML. Anything thrown
     * while building or sending the request is logged at SEVERE and the panel carries on without
     * live updates.
     */
    public void iniciarSuscripcion(){
        
        try {
            
            // The double-brace block is an anonymous subclass of SubscribeArgs. Its instance
            // initialiser registers the callbacks before subscribe receives the object.
            PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF47RFPTDA") {{
            
            //CODIGO EJECUTADO CUANDO SE SUSCRIBE EXITOSAMENTE
            
            setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                public void invoke(SubscribeSuccessArgs e) {
                    
                    System.out.println("Suscrito a /portada_tasas.");

                }});
            
            //CODIGO EJECUTADO CUANDO NO SE PUDO SUSCRIBIR
            
            setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                // Prints the failure. The setRetry call then takes its flag from ConfigGlobal, so
                // configuration decides whether the client tries again.
                public void invoke(SubscribeFailureArgs e) {
                    
                    System.out.println("No se pudo suscribir a /portada_tasas.");
                    System.out.println(e.getException().getMessage());
                    e.setRetry(ConfigGlobal.websync_retry_on_failure);
                    
                }});
            
            //CODIGO EJECUTADO CUANDO LLEGA UN NUEVO MENSAJE VIA PUSH AL CANAL
            
            setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                // Runs on the WebSync client's thread, not the Swing thread. The payload text is
                // parsed here, and a parse error is printed and that message dropped.
                public void invoke(SubscribeReceiveArgs e) {
                    
                    try {
                        
                        JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                        
                        // The parser returns null for a payload that is the JSON literal null, so
                        // such a message is skipped.
                        if ( resultado != null ){
                            
                            // GestionPush changes table models and row objects that Swing reads
                            // while painting, so the work is queued onto the event thread.
                            // resultado is effectively final, so the lambda can capture it.
                            SwingUtilities.invokeLater(() -> GestionPush(resultado));

                        }
                        
                    } catch (ParseException ex) {
                        
                        System.out.println(ex);
                        
                    } catch (NumberFormatException ex){
                        
                        System.out.println(ex);
                        
                    }
                    
                }});
            
        }});
            
        } catch (Exception ex) {
            Logger.getLogger(PortadaTasas.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Dispatches on the "tabla" field. "1" updates table 1, "2" updates tables 2 and 3, "7"
     * updates table 7, and other values do nothing. A row matches when the toString of its column
     * 0 equals "nemotecnico". The loops do not stop at the first match, so every matching row is
     * updated. One try covers everything, so a missing key, a short "fecha" or a bad number stops
     * the rest of the message, but cells already written keep their new values.
     */
    private void GestionPush(JSONObject resultado){
            
            try{
                
                System.out.println("Mensaje nuevo de /portada_tasas");

                //CADA VALOR QUE LLEGA DE LA TABLA 1 SE MODELAN DE LA FORMA QUE SE MUESTRAN
                if (resultado.get("tabla").toString().compareTo("1") == 0) {
                    
                    // These locals shadow the fields cBAnt01 and cBlink01 of the same names, so
                    // the load-time snapshots kept in those fields are neither read nor changed
                    // here.
                    Object cBAnt01[][] = new Object[tm1.getRowCount()][3];
                    Object cBlink01[][] = new Object[tm1.getRowCount()][3];
                    
                    //RESPALDO DE LOS VALORES ANTERIORES DE LA TABLA
                    
                    for (int i = 0; i < tm1.getRowCount(); i++) {
                        EtiqTablaA sn = (EtiqTablaA) lista1.get(i);
                        cBAnt01[i][0] = sn.dat1;
                        cBAnt01[i][1] = sn.dat2;
                        cBAnt01[i][2] = sn.dat3;
                    }
                    
                    for (int i = 0; i < tm1.getRowCount(); i++) {
                        
                        EtiqTablaA sn = (EtiqTablaA) lista1.get(i);

                        // After the first push, column 0 holds the ColorDataPortada wrapper
                        // created further down. Matching then relies on that wrapper's toString
                        // giving the instrument text.
                        String nemo_tabla = tm1.getValueAt(i, 0).toString();

                        if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0){
                            
                            // Characters 11 up to 19 of the timestamp. For a "yyyy-MM-ddTHH:mm:ss"
                            // style value this is "HH:mm:ss". A shorter string throws
                            // StringIndexOutOfBoundsException, which the outer catch prints, and
                            // nothing else in the message is applied.
                            String fecha_push = resultado.get("fecha").toString().substring(11, 19);
                            
                            tm1.setValueAt(fecha_push, i, 1);//HORA
                            
                            // Each optional field follows the same rule. If present, it is
                            // formatted with two decimals, so "3.14159" becomes "3,14". If absent,
                            // the cell shows "--". A present value that is not a number also
                            // becomes "--", because formatearNumero2Dec catches the parse failure.
                            if ( resultado.get("valor") != null ){
                            
                                tm1.setValueAt(formatearNumero2Dec(resultado.get("valor").toString()), i, 2);

                            } else {

                                tm1.setValueAt("--", i, 2);

                            }
                            
                            if ( resultado.get("cierre") != null ){
                            
                                tm1.setValueAt(formatearNumero2Dec(resultado.get("cierre").toString()), i, 3);

                            } else {

                                tm1.setValueAt("--", i, 3);

                            }
                            
                            if ( resultado.get("variacion") != null ){
                            
                                tm1.setValueAt(formatearNumero2Dec(resultado.get("variacion").toString()), i, 4);

                            } else {

                                tm1.setValueAt("--", i, 4);

                            }
                            
                            if ( resultado.get("compra") != null ){
                            
                                tm1.setValueAt(formatearNumero2Dec(resultado.get("compra").toString()), i, 5);

                            } else {

                                tm1.setValueAt("--", i, 5);

                            }
                            
                            if ( resultado.get("venta") != null ){
                            
                                tm1.setValueAt(formatearNumero2Dec(resultado.get("venta").toString()), i, 6);

                            } else {

                                tm1.setValueAt("--", i, 6);

                            }
                            
                            
                            if ( resultado.get("maximo") != null ){
                            
                                tm1.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, 7);

                            } else {

                                tm1.setValueAt("--", i, 7);

                            }
                            
                            
                            if ( resultado.get("minimo") != null ){
                            
                                tm1.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, 8);

                            } else {

                                tm1.setValueAt("--", i, 8);

                            }

                            // A missing "variacion" leaves varpor at 0, so the row stays white. A
                            // present but non-numeric value throws here, after the cells above are
                            // written but before the colours and the blink.
                            double varpor = 0;
                            if ( resultado.get("variacion") != null ){
                                varpor = Double.parseDouble(resultado.get("variacion").toString());
                            }

                            Color color_texto = cString;

                            if (varpor > 0)color_texto = new Color(0, 255, 0);
                        	if (varpor < 0)color_texto = new Color(255, 0, 0);
                            
                            // These assignments write straight to the row object and bypass
                            // setValueAt, so they fire no model event of their own. dat2 becomes
                            // the plain time text, dat3 is wrapped in neutral white, and dat6 to
                            // dat9 are copied back as the formatted strings the model now holds.
                            sn.dat1 = new ColorDataPortada(color_texto, sn.dat1);
                            sn.dat2 = fecha_push;
                            sn.dat3 = new ColorDataPortada(cString, sn.dat3);
                            sn.dat4 = new ColorDataPortada(color_texto, sn.dat4);
                            sn.dat5 = new ColorDataPortada(color_texto, sn.dat5);
                            sn.dat6 = tm1.getValueAt(i, 5).toString();
                            sn.dat7 = tm1.getValueAt(i, 6).toString();
                            sn.dat8 = tm1.getValueAt(i, 7).toString();
                            sn.dat9 = tm1.getValueAt(i, 8).toString();
                            
                            // tendencia is 2 when the value rose, 1 when it fell and 0 when
                            // unchanged. If the previous column 2 text parses to 4.5, a pushed
                            // "valor" of "4.7" gives 2 and "4.3" gives 1. A message without
                            // "valor" reuses valorAnt, which gives 0.
                            int tendencia = 0;
                            Double valorAnt = new StrDoub().StringDouble(cBAnt01[i][2].toString());
                            Double valor = resultado.get("valor") != null ? Double.parseDouble(resultado.get("valor").toString()) : valorAnt;
                            
                            if (valor > valorAnt){
                                tendencia = 2;
                            } else if (valor < valorAnt){
                                tendencia = 1;
                            }
                            
                            // Number 1 selects blinkCellRenderer, the renderer built for tabla1.
                            hacerBlink(tabla1, i, tendencia, resultado.get("nemotecnico").toString(), 1);
                            
                        }
                        
                        cBlink01[i][0] = sn.dat1;
                        cBlink01[i][1] = sn.dat2;
                        cBlink01[i][2] = sn.dat3;
                    }
                }

                //TABLA 2
                if (resultado.get("tabla").toString().compareTo("2") == 0) {

                      // Snapshot of table 2 before the update. Only column 2, "venta", is used
                      // below, for the trend.
                      Object[][] cBAnt01 = new Object[tm2.getRowCount()][3];

                      for (int i = 0; i < tm2.getRowCount(); i++) {
                          EtiqTablaB sn = (EtiqTablaB) lista2.get(i);
                          cBAnt01[i][0] = sn.dat1;
                          cBAnt01[i][1] = sn.dat2;
                          cBAnt01[i][2] = sn.dat3;
                      }

                      for (int i = 0; i < tm2.getRowCount(); i++) {
                          
                          EtiqTablaB sn = (EtiqTablaB) lista2.get(i);

                          String nemo_tabla = tm2.getValueAt(i, 0).toString();
                          if ( nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0){

                              // formatearNumero rounds to whole numbers, half to even, so "812.5"
                              // shows as "812" and "813.5" as "814".
                              tm2.setValueAt(formatearNumero(resultado.get("compra").toString()), i, 1);
                              tm2.setValueAt(formatearNumero(resultado.get("venta").toString()), i, 2);
                              
                              sn.dat2 = formatearNumero(resultado.get("compra").toString());
                              sn.dat3 = formatearNumero(resultado.get("venta").toString());
                              
                              // The model events fired by setValueAt cover only the cells they
                              // name, and sn was rewritten directly afterwards, so table 2 is
                              // repainted as a whole.
                              tabla2.repaint();
                              
                              // Writes row i of table 3. If table 3 has fewer rows than table 2,
                              // this throws IndexOutOfBoundsException into the outer catch after
                              // table 2 has already changed.
                              tm3.setValueAt(formatearNumero2Dec(resultado.get("compra2").toString()), i, 0);
                              tm3.setValueAt(formatearNumero2Dec(resultado.get("venta2").toString()), i, 1);

                              Color color_texto = cString;
                              Color color_texto2 = cString;

                                // A positive compra2 or venta2 gives green, negative gives red,
                                // and zero keeps white. The coloured wrappers are stored on the
                                // lista3 row at the same index.
                                double varpor = Double.parseDouble(resultado.get("compra2").toString());
                                if (varpor > 0)color_texto = new Color(0, 255, 0);
                                if (varpor < 0)color_texto = new Color(255, 0, 0);

                                varpor = Double.parseDouble(resultado.get("venta2").toString());
                                if (varpor > 0)color_texto2 = new Color(0, 255, 0);
                                if (varpor < 0)color_texto2 = new Color(255, 0, 0);

                              EtiqTablaB sn3 = (EtiqTablaB) lista3.get(i);
                              sn3.dat1 = new ColorDataPortada(color_texto, sn3.dat1);
                              sn3.dat2 = new ColorDataPortada(color_texto2, sn3.dat2);
                              
                              // The trend compares the pushed "venta" with the column 2 text of
                              // table 2 saved before this message, using the same 2 up, 1 down, 0
                              // unchanged scheme as table 1. The blink is requested on tabla3 with
                              // number 2.
                              int tendencia = 0;
                              StrDoub strdoub = new StrDoub();
                              Double valor = Double.parseDouble(resultado.get("venta").toString());
                              Double valorAnt = strdoub.StringDouble(cBAnt01[i][2].toString());
                            
                              if (valor > valorAnt){
                                  tendencia = 2;
                              } else if (valor < valorAnt){
                                  tendencia = 1;
                              }
                            
                              hacerBlink(tabla3, i, tendencia, resultado.get("nemotecnico").toString(), 2);

                          }
                      }
                  }

                //TABLA 7
                if (resultado.get("tabla").toString().compareTo("7") == 0) {
                    
                    // Four columns are saved. Only column 3, "valor", feeds the trend.
                    Object[][] cBAnt01 = new Object[tm7.getRowCount()][4];

                    for (int i = 0; i < tm7.getRowCount(); i++) {
                        EtiqTablaB sn = (EtiqTablaB) lista7.get(i);
                        cBAnt01[i][0] = sn.dat1;
                        cBAnt01[i][1] = sn.dat2;
                        cBAnt01[i][2] = sn.dat3;
                        cBAnt01[i][3] = sn.dat4;
                    }

                    for (int i = 0; i < tm7.getRowCount(); i++) {

                        String nemo_tabla = tm7.getValueAt(i, 0).toString();
                        if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                            // substring(11, 16) keeps only "HH:mm" from the timestamp. The row
                            // written and the row wrapped below are the matched row i of
                            // table 7.
                            tm7.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, 2);
                            tm7.setValueAt(formatearNumero3Dec(resultado.get("valor").toString()), i, 3);
                            tm7.setValueAt(formatearNumero3Dec(resultado.get("variacion_porcentaje").toString()), i, 4);

                            Color color_texto = cString;

                                // The sign of "variacion_porcentaje" chooses the colour: positive
                                // is green, negative is red and zero stays white. A non-numeric
                                // value throws into the outer catch after the three cells above
                                // are written.
                                double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());

                                if (varpor > 0)color_texto = new Color(0, 255, 0);
                                if (varpor < 0)color_texto = new Color(255, 0, 0);

                            // The name columns keep neutral white, while the time, value and
                            // percentage columns take the sign colour. As in table 1, these writes
                            // bypass setValueAt.
                            EtiqTablaB sn = (EtiqTablaB) lista7.get(i);
                            sn.dat1 = new ColorDataPortada(cString, sn.dat1);
                            sn.dat2 = new ColorDataPortada(cString, sn.dat2);
                            sn.dat3 = new ColorDataPortada(color_texto, sn.dat3);
                            sn.dat4 = new ColorDataPortada(color_texto, sn.dat4);
                            sn.dat5 = new ColorDataPortada(color_texto, sn.dat5);
                            
                            // The trend compares the pushed "valor" with the column 3 text saved
                            // before the update. For example, a previous 1.250 and a new 1.300
                            // give 2.
                            int tendencia = 0;
                            StrDoub strdoub = new StrDoub();
                            Double valor = Double.parseDouble(resultado.get("valor").toString());
                            Double valorAnt = strdoub.StringDouble(cBAnt01[i][3].toString());
                            
                            if (valor > valorAnt){
                                tendencia = 2;
                            } else if (valor < valorAnt){
                                tendencia = 1;
                            }
                            
                            hacerBlink(tabla7, i, tendencia, resultado.get("nemotecnico").toString(), 7);
                            
                        }
                    }
                }
                
            } catch ( Exception ex ){
                
                System.out.println("Error: " + CustomMensajeError.getStackTraceCustom(ex));
      
            }
                        
    }
    
    /**
     * Runs the blink in a new thread per call, so GestionPush returns without waiting for it. The
     * thread picks the BlinkVF renderer registered for the table number and passes it the row, the
     * trend, the instrument key and the table. Any exception is printed with its message.
     */
    private void hacerBlink(JTable tabla, int fila, int tendencia, String nemo, int numero_tabla){
    
        Thread hilo = new Thread(){
    
            public void run(){
            
                try {
                    
                    BlinkVF obj_blink = null;
        
                    if ( numero_tabla == 1 ){
                        obj_blink = (BlinkVF)blinkCellRenderer;
                    } else if ( numero_tabla == 2 ){
                        obj_blink = (BlinkVF)blinkCellRenderer2;
                    } else if ( numero_tabla == 7 ){
                        obj_blink = (BlinkVF)blinkCellRenderer3;
                    }
                    
                    // obj_blink is null when the number is not 1, 2 or 7, or when that renderer
                    // has not been created yet. In that case nothing happens.
                    if ( obj_blink != null ){
                    
                        obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, tabla, 0);
                    
                    }
                    
                } catch ( Exception ex ){
                
                    System.out.println("Error hacerBlink: " + ex.getMessage());
                
                }
            
            }
        
        };
    
        hilo.start();
    
    }
    
    /**
     * Cancels the subscription to the same channel iniciarSuscripcion joined. pcl calls it once
     * when the panel becomes disabled. Failures while building the request are logged at SEVERE.
     */
    public void terminarSuscripcion(){
        
        try {
        
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF47RFPTDA") {{

                setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {

                    public void invoke(UnsubscribeSuccessArgs e) {
                        
                        System.out.println("Suscripción cancelada: /portada_tasas");
                        
                    };

                });

                setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {

                    public void invoke(UnsubscribeCompleteArgs e) {
                        
                    };

                });

            }});
        
        } catch (Exception ex) {
            Logger.getLogger(PortadaTasas.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Formats a numeric string as a whole number with ',' as the decimal separator. The grouping
     * character comes from the default locale's symbols, because the grouping separator is not
     * replaced here. Null or non-numeric input returns "--" instead of throwing.
     */
    public String formatearNumero(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            // The positive subpattern groups thousands and keeps at least one digit, and the
            // negative subpattern only contributes the prefix " -". So -3.6 prints as " -4", and
            // rounding is half to even.
            return new DecimalFormat("###,##0; -#", simbolos).format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * Same as formatearNumero but with exactly two decimals. "3.14159" gives "3,14" and "-2.5"
     * gives " -2,50". Null or non-numeric input returns "--".
     */
    public String formatearNumero2Dec(String nStr) {
        try {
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
     * Same as formatearNumero but with exactly three decimals. "0.12345" gives "0,123" and "7"
     * gives "7,000". Null or non-numeric input returns "--".
     */
    public String formatearNumero3Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            return new DecimalFormat("###,##0.000; -#", simbolos).format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * Paints directly, with no background clear before painting.
     */
    @Override
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Builds the whole panel, loads the XML and subscribes. An exception is printed, and the panel
     * is left with whatever was built before it.
     */
    public PortadaTasas() {

        try {

            jbInit();

        } catch (Exception e) {

            System.out.println(e);
        }

    }

    /**
     * Disables the panel and builds nothing, so the tables and lists stay null until iniciaClase
     * runs jbInit. pcl has not been added at this point, so this setEnabled(false) does not
     * unsubscribe anything. A null argument throws at equals, and the exception is caught and
     * printed.
     */
    public PortadaTasas(String clase_tipo) {

        try {
            
            setEnabled(false);

            if (clase_tipo.equals("classHome5")) {

            }


        } catch (Exception e) {

            System.out.println(e);
        }

    }

    /**
     * Runs the same jbInit build as the no-argument constructor. This is how an instance from the
     * String constructor gets its tables, data and subscription. Exceptions are printed with their
     * stack trace.
     */
    public void iniciaClase() {

        try {

            jbInit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The order of steps matters. The lists must exist before the JTables query their models.
     * Tables must be styled, and p5a and p7a given their BorderLayout, before ActualizaTasas adds
     * rows and title labels. setSize needs the loaded row counts. The listener and the
     * subscription come last.
     */
    private void jbInit() {

        this.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));

        // The name derived from this class is the key later passed to bus.getXml.
        name = bus.ObtenerNom(getClass());

        // Created here rather than at declaration. The first call to caracTablas for tables 5 and
        // 7 gives them a GridLayout, and jbInit replaces it with a BorderLayout afterwards.
        p5a = new JPanel();
        p7a = new JPanel();

        // Sets the alignment of the two shared renderers: left-to-right draws text at the left
        // edge, right-to-left at the right edge.
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        tb1 = new TitledBorder("");
        tb2 = new TitledBorder("");
        tb3 = new TitledBorder("");
        tb4 = new TitledBorder("");
        tb5 = new JLabel("");
        tb6 = new TitledBorder("");
        tb7 = new JLabel("");
        tb8 = new TitledBorder("");

        tb22 = new TitledBorder("");

        // The lists are created before the JTables. Building a JTable queries the model, and the
        // models read these lists.
        listaT1 = new ArrayList<EtiqTablaA>();
        listaT2 = new ArrayList<EtiqTablaB>();
        listaT3 = new ArrayList<EtiqTablaB>();
        listaT4 = new ArrayList<EtiqTablaB>();
        listaT5 = new ArrayList<EtiqTablaB>();
        listaT6 = new ArrayList<EtiqTablaB>();
        listaT7 = new ArrayList<EtiqTablaB>();
        listaT8 = new ArrayList<EtiqTablaB>();

        // Copying an empty list gives a new, independent ArrayList. Each lista and listaT pair
        // therefore start empty and are separate objects.
        lista1 = new ArrayList<EtiqTablaA>(listaT1);
        lista2 = new ArrayList<EtiqTablaB>(listaT2);
        lista3 = new ArrayList<EtiqTablaB>(listaT3);
        lista4 = new ArrayList<EtiqTablaB>(listaT4);
        lista5 = new ArrayList<EtiqTablaB>(listaT5);
        lista6 = new ArrayList<EtiqTablaB>(listaT6);
        lista7 = new ArrayList<EtiqTablaB>(listaT7);
        lista8 = new ArrayList<EtiqTablaB>(listaT8);

        cArch = new CargaArch();

        // Each JTable builds its columns from the model's column count, which is the length of the
        // matching columnT array. caracTablas then looks those columns up by index.
        tabla1 = new JTable(tm1);
        tabla2 = new JTable(tm2);
        tabla3 = new JTable(tm3);
        tabla4 = new JTable(tm4);
        tabla5 = new JTable(tm5);
        tabla6 = new JTable(tm6);
        tabla7 = new JTable(tm7);
        tabla8 = new JTable(tm8);

        // The heading text joins the region label with the construction date in day.month.year
        // form.
        tSup = new TitledBorder("--" + "       Chile (Renta Fija)   " + formato.format(fechaActual) + "       --");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);

        // Styles tables 1 to 4 with their own titled borders. These borders get their text only
        // when ActualizaTasas reads the XML.
        caracTablas(tabla1, tb1, p1);
        p1.setBorder(tb1);
        p1.add(tabla1);

        caracTablas(tabla2, tb2, p2);
        p2.setBorder(tb2);
        tb2.setTitleJustification(TitledBorder.CENTER);
        p2.add(tabla2);

        caracTablas(tabla3, tb3, p3);
        p3.setBorder(tb3);
        tb3.setTitleJustification(TitledBorder.CENTER);
        p3.add(tabla3);

        caracTablas(tabla4, tb4, p4);
        p4.setBorder(tb4);
        p4.add(tabla4);

        // Tables 5 and 7 get no titled border. Their inner panel switches to BorderLayout, with
        // the table in CENTER, so leeTablaTipoB can add an icon label at NORTH. That layout must
        // be in place before ActualizaTasas runs.
        caracTablas(tabla5, null, p5a);
        p5.setBorder(new LineBorder(cFondoTotal, 0));
        p5a.setLayout(new BorderLayout());
        p5.setBackground(cFondoTotal);
        p5a.add(tabla5, BorderLayout.CENTER);
        p5.add(p5a);

        // Tables 6 and 8 sit in an inner panel. The outer panel's 0-width line border is then
        // replaced by the titled border, so the title shows.
        caracTablas(tabla6, tb6, p6a);
        p6.setBorder(new LineBorder(cFondoTotal, 0));
        p6.setBackground(cFondoTotal);
        p6.setBorder(tb6);
        p6a.add(tabla6);
        p6.add(p6a);

        caracTablas(tabla7, null, p7a);
        p7.setBorder(new LineBorder(cFondoTotal, 0));
        p7a.setLayout(new BorderLayout());
        p7.setBackground(cFondoTotal);
        p7a.add(tabla7, BorderLayout.CENTER);
        p7.add(p7a);

        caracTablas(tabla8, tb8, p8a);
        p8.setBorder(new LineBorder(cFondoTotal, 0));
        p8.setBackground(cFondoTotal);
        p8.setBorder(tb8);
        p8a.add(tabla8);
        p8.add(p8a);

        // Loads the initial document and fills every table. This must happen before setSize, whose
        // heights come from the tables' preferred sizes, which depend on how many rows were
        // loaded.
        Element raiz = bus.getXml(name);
        ActualizaTasas(raiz.getDocument());
        pCent.setBackground(cFondoTotal);
        pCentA.setBackground(cFondoTotal);
        pCentA.add(p1);
        pCentB.setBackground(cFondoTotal);

        // Styled like the borders in caracTablas: an invisible line and an amber bold title. Its
        // text was set by ActualizaTasas from the titulotb2tb3 element.
        tb22.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb22.setTitleColor(new Color(0xFFB400));
        tb22.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        pCentB.setBorder(tb22);
        pCentB.add(p2);
        pCentB.add(p3);
        pCentB.add(p4);
        pCent.add(pCentA);
        pCent.add(pCentB);
        pInfA.setBackground(cFondoTotal);
        pInfA.add(p5);
        pInfA.add(p6);
        pInfB.setBackground(cFondoTotal);
        pInfB.add(p7);
        pInfB.add(p8);
        pInf.setBackground(cFondoTotal);
        pInf.add(pInfA);
        pInf.add(pInfB);

        // Fixes the sizes and layouts once, from the row counts just loaded. Later pushes change
        // values but not row counts, so no resize is needed.
        setSize();

        // These alignments take effect in the BoxLayout containers that setSize installs.
        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf.setAlignmentX(Component.LEFT_ALIGNMENT);
        p1.setAlignmentX(Component.CENTER_ALIGNMENT);
        p5a.setAlignmentX(Component.CENTER_ALIGNMENT);
        p6a.setAlignmentX(Component.LEFT_ALIGNMENT);
        p7a.setAlignmentX(Component.CENTER_ALIGNMENT);
        p8a.setAlignmentX(Component.LEFT_ALIGNMENT);
        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.add(pInf);
        pPrincipal.setBackground(cFondoTotal);
        jsp.getViewport().add(pPrincipal);
        this.setDoubleBuffered(true);
        this.add(jsp);

        // The listener is added before subscribing, so that disabling the panel can always cancel
        // a subscription that exists.
        this.addPropertyChangeListener(pcl);
        
        iniciarSuscripcion();

    }

    /**
     * Reacts to any property change on this panel. When the panel has become disabled, it clears
     * Enable and then unsubscribes. Clearing the flag first makes the unsubscribe happen only
     * once, however many further events arrive.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {

            if (Enable) {

                // Events come from this panel, which is a JPanel, so the cast holds for property
                // changes this panel fires on itself.
                JPanel jp = (JPanel) evt.getSource();

                if (jp.isEnabled() == false) {

                    Enable = false;
                    terminarSuscripcion();

                }

            }

        }

    };

    /**
     * An overload with no arguments, separate from Component's setSize methods. It derives every
     * panel height from the tables' preferred heights plus fixed padding, pins widths to 640, 620
     * and smaller column widths, and installs the layouts. It must run after the data is loaded.
     */
    public void setSize() {

        // Heights include padding for borders and titles. If tabla1 prefers 160 pixels, higth1 is
        // 184. If tables 2, 3 and 4 prefer 48, 32 and 80, higth234 is 80 + 48 = 128 and higthCent
        // is 312.
        int higth1 = tabla1.getPreferredSize().height + 24;
        int higth234 = getHeigth(tabla2.getPreferredSize().height, tabla3.getPreferredSize().height, tabla4.getPreferredSize().height) + 48;
        int higthCent = higth1 + higth234;
        // Tables 5 and 6 share a row, as do tables 7 and 8. Each row takes the taller of its two
        // tables plus 20 or 25 pixels. The third argument 0 only fills the slot.
        int higth56 = getHeigth(tabla5.getPreferredSize().height, tabla6.getPreferredSize().height, 0) + 20;
        int higth78 = getHeigth(tabla7.getPreferredSize().height, tabla8.getPreferredSize().height, 0) + 25;
        int higthInf = higth56 + higth78;

        //tamanios máximos verticales
        p1.setMaximumSize(new Dimension(600, higth1));
        p2.setMaximumSize(new Dimension(184, higth234));
        p3.setMaximumSize(new Dimension(126, higth234));
        p4.setMaximumSize(new Dimension(310, higth234));
        p5.setMaximumSize(new Dimension(310, higth56));
        p6.setMaximumSize(new Dimension(310, higth56));
        p7.setMaximumSize(new Dimension(310, higth78));
        p8.setMaximumSize(new Dimension(310, higth78));
        p5a.setMaximumSize(new Dimension(290, higth56));
        p6a.setMaximumSize(new Dimension(210, higth56));
        p7a.setMaximumSize(new Dimension(290, higth78));
        p8a.setMaximumSize(new Dimension(210, higth78));

        pSup.setPreferredSize(new Dimension(640, 15));
        pSup.setMaximumSize(new Dimension(640, 15));
        pCentA.setPreferredSize(new Dimension(620, higth1));
        pCentB.setPreferredSize(new Dimension(620, higth234));
        pCent.setPreferredSize(new Dimension(620, higthCent));
        pCentA.setMaximumSize(new Dimension(620, higth1));
        pCentB.setMaximumSize(new Dimension(620, higth234));
        pCent.setMaximumSize(new Dimension(620, higthCent));
        pInfA.setMaximumSize(new Dimension(620, higth56));
        pInfB.setMaximumSize(new Dimension(620, higth78));
        pInf.setMaximumSize(new Dimension(620, higthInf));
        pInfA.setPreferredSize(new Dimension(620, higth56));
        pInfB.setPreferredSize(new Dimension(620, higth78));
        pInf.setPreferredSize(new Dimension(620, higthInf));
        // pPrincipal is fixed in all three size hints to 617 wide and 15 + higthCent + higthInf
        // tall, so BoxLayout neither stretches nor squeezes it.
        pPrincipal.setMaximumSize(new Dimension(617, 15 + higthCent + higthInf));
        pPrincipal.setMinimumSize(new Dimension(617, 15 + higthCent + higthInf));
        pPrincipal.setPreferredSize(new Dimension(617, 15 + higthCent + higthInf));

        //alineación y layouts de los paneles
        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Central and lower blocks stack vertically. The pairs inside them lie side by side. Table
        // 1's panel fills pCentA through a GridLayout.
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pCentA.setLayout(new GridLayout());
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pInfA.setLayout(new BoxLayout(pInfA, BoxLayout.X_AXIS));
        pInfB.setLayout(new BoxLayout(pInfB, BoxLayout.X_AXIS));
        pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));
        p5.setLayout(new BoxLayout(p5, BoxLayout.Y_AXIS));
        p6.setLayout(new BoxLayout(p6, BoxLayout.Y_AXIS));
        p7.setLayout(new BoxLayout(p7, BoxLayout.Y_AXIS));
        p8.setLayout(new BoxLayout(p8, BoxLayout.Y_AXIS));

        // A single-cell GridLayout makes jsp fill this panel. The panel's own size is pinned to
        // 640 wide and the same total height as pPrincipal.
        this.setLayout(new GridLayout());
        this.setPreferredSize(new Dimension(640, 15 + higthCent + higthInf));
        this.setMaximumSize(new Dimension(640, 15 + higthCent + higthInf));
        this.setMinimumSize(new Dimension(640, 15 + higthCent + higthInf));

    }

    /**
     * Returns the largest of the three values, never less than 0, because vfinal starts at 0.
     * getHeigth(48, 80, 64) gives 80, and getHeigth(-5, -3, 0) gives 0.
     */
    public int getHeigth(int v1, int v2, int v3) {

        int vfinal = 0;
        if (v1 > vfinal) {
            vfinal = v1;
        }
        if (v2 > vfinal) {
            vfinal = v2;
        }
        if (v3 > vfinal) {
            vfinal = v3;
        }

        return vfinal;

    }

    /**
     * Applies the shared look to one table and its panel: dark background, white text, 11 point
     * font, grid and selection in the background colour. The table stays hidden until its data is
     * read. The table-specific block, chosen by comparing against the tabla fields, sets column
     * widths, disables resizing and assigns renderers. A null tb skips the border styling.
     */
    public void caracTablas(JTable table, TitledBorder tb, JPanel jp) {

        jp.setBackground(cFondoTotal);
        jp.setLayout(new GridLayout());

        if (tb != null) {

            tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
            tb.setTitleColor(new Color(0xFFB400));
            tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));

        }

        // Hidden here, and shown by leeTablaTipoA or leeTablaTipoB once its section of the XML has
        // been read.
        table.setVisible(false);
        table.setBackground(cFondoTotal);
        table.setForeground(Color.white);
        table.setFont(new Font("Dialog", Font.PLAIN, 11));
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);

        // A fresh colour renderer for each call. Within one table, the columns that use it share
        // this single instance and its orientation.
        DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
        renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        // Table 1 has nine columns. Columns 2 to 4 use the colour renderer, 5 to 8 use renderDer,
        // the time column 1 is centred, and column 0 uses the BlinkVF renderer.
        if (table == tabla1) {

            // INICIO Tabla1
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

            DefaultTableCellRenderer r2 = new ColorTableCellRendererPortada();
            r2.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column5.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column6.setCellRenderer(renderDer);
            column7.setCellRenderer(renderDer);
            column8.setCellRenderer(renderDer);
            column9.setCellRenderer(renderDer);

            column1.setPreferredWidth(75);
            column2.setPreferredWidth(70);
            column3.setPreferredWidth(60);
            column4.setPreferredWidth(60);
            column5.setPreferredWidth(60);
            column6.setPreferredWidth(60);
            column7.setPreferredWidth(60);
            column8.setPreferredWidth(70);
            column9.setPreferredWidth(70);

            DefaultTableCellRenderer renderer_fecha = new DefaultTableCellRenderer();
            renderer_fecha.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            column2.setCellRenderer(renderer_fecha);

            // BlinkVF becomes both the Object default renderer and column 0's renderer. Every
            // other column of this table has its own renderer, so BlinkVF draws only the first
            // column. hacerBlink later reaches it through blinkCellRenderer.
            blinkCellRenderer = new BlinkVF(table);
            table.setDefaultRenderer(Object.class, blinkCellRenderer);

            BlinkVF render_cell = (BlinkVF) blinkCellRenderer;
            render_cell.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

            column1.setCellRenderer(render_cell);

            // FIN Tabla1
        }

        // Table 2 has three columns: the first uses a BlinkVF renderer kept in blinkCellRenderer2,
        // and the two numeric columns use renderIzq.
        if (table == tabla2) {
            // INICIO Tabla2
            column1 = table.getColumnModel().getColumn(0);
            column2 = table.getColumnModel().getColumn(1);
            column3 = table.getColumnModel().getColumn(2);

            column1.setResizable(false);
            column2.setResizable(false);
            column3.setResizable(false);

            column2.setCellRenderer(renderIzq);
            column3.setCellRenderer(renderIzq);

            column1.setPreferredWidth(48);
            column2.setPreferredWidth(68);
            column3.setPreferredWidth(68);

            blinkCellRenderer2 = new BlinkVF(table);
            table.setDefaultRenderer(Object.class, blinkCellRenderer2);

            BlinkVF render_cell = (BlinkVF) blinkCellRenderer2;
            render_cell.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

            column1.setCellRenderer(render_cell);
            // FIN Tabla2
        }

        // Table 3 has two columns, both using this call's colour renderer. GestionPush writes them
        // by row index from table 2 messages.
        if (table == tabla3) {
            // INICIO Tabla3
            column1 = table.getColumnModel().getColumn(0);
            column2 = table.getColumnModel().getColumn(1);

            column1.setResizable(false);
            column2.setResizable(false);

            column1.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column2.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column1.setPreferredWidth(63);
            column2.setPreferredWidth(63);
            // FIN Tabla3
        }

        // Table 4 has five columns: the label uses renderIzq, column 3 uses renderDer, and the
        // rest share the colour renderer.
        if (table == tabla4) {
            // INICIO Tabla4
            column1 = table.getColumnModel().getColumn(0);
            column2 = table.getColumnModel().getColumn(1);
            column3 = table.getColumnModel().getColumn(2);
            column4 = table.getColumnModel().getColumn(3);
            column5 = table.getColumnModel().getColumn(4);

            column1.setResizable(false);
            column2.setResizable(false);
            column3.setResizable(false);
            column4.setResizable(false);
            column5.setResizable(false);

            column1.setCellRenderer(renderIzq);
            column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column4.setCellRenderer(renderDer);
            column5.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column1.setPreferredWidth(58);
            column2.setPreferredWidth(65);
            column3.setPreferredWidth(65);
            column4.setPreferredWidth(65);
            column5.setPreferredWidth(57);
            // FIN Tabla4
        }

        // Table 5 has four columns: two use renderIzq, one uses renderDer, and the last uses the
        // colour renderer.
        if (table == tabla5) {
            // INICIO Tabla5
            column1 = table.getColumnModel().getColumn(0);
            column2 = table.getColumnModel().getColumn(1);
            column3 = table.getColumnModel().getColumn(2);
            column4 = table.getColumnModel().getColumn(3);

            column1.setResizable(false);
            column2.setResizable(false);
            column3.setResizable(false);
            column4.setResizable(false);

            column1.setCellRenderer(renderIzq);
            column2.setCellRenderer(renderIzq);
            column3.setCellRenderer(renderDer);
            column4.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column1.setPreferredWidth(60);
            column2.setPreferredWidth(50);
            column3.setPreferredWidth(50);
            column4.setPreferredWidth(60);
            // FIN Tabla5
        }

        // Setting left-to-right here changes the renderer shared within this call. Column 0, the
        // icon column, uses it. Column 3 gets its own right-to-left colour renderer r3.
        if (table == tabla6) {
            // INICIO Tabla6
            column1 = table.getColumnModel().getColumn(0);
            column2 = table.getColumnModel().getColumn(1);
            column3 = table.getColumnModel().getColumn(2);
            column4 = table.getColumnModel().getColumn(3);

            column1.setResizable(false);
            column2.setResizable(false);
            column3.setResizable(false);
            column4.setResizable(false);

            renderer.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

            column1.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column2.setCellRenderer(renderIzq);
            column3.setCellRenderer(renderDer);

            DefaultTableCellRenderer r3 = new ColorTableCellRendererPortada();
            r3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            column4.setCellRenderer((ColorTableCellRendererPortada) r3);

            column1.setPreferredWidth(30);
            column2.setPreferredWidth(80);
            column3.setPreferredWidth(50);
            column4.setPreferredWidth(70);
            // FIN Tabla6
        }

        // Table 7 has five columns: column 1 uses renderIzq, columns 2 to 4 share the colour
        // renderer, and column 0 uses the BlinkVF renderer kept in blinkCellRenderer3.
        if (table == tabla7) {
            // INICIO Tabla7
            column1 = table.getColumnModel().getColumn(0);
            column2 = table.getColumnModel().getColumn(1);
            column3 = table.getColumnModel().getColumn(2);
            column4 = table.getColumnModel().getColumn(3);
            column5 = table.getColumnModel().getColumn(4);

            column1.setResizable(false);
            column2.setResizable(false);
            column3.setResizable(false);
            column4.setResizable(false);
            column5.setResizable(false);

            column2.setCellRenderer(renderIzq);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column4.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column5.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column1.setPreferredWidth(58);
            column2.setPreferredWidth(41);
            column3.setPreferredWidth(41);
            column4.setPreferredWidth(41);
            column5.setPreferredWidth(39);

            blinkCellRenderer3 = new BlinkVF(table);
            table.setDefaultRenderer(Object.class, blinkCellRenderer3);

            BlinkVF render_cell = (BlinkVF) blinkCellRenderer3;
            render_cell.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

            column1.setCellRenderer(render_cell);

            // FIN Tabla7
        }

        // Table 8 has four columns: the label uses renderIzq, and the three values share the
        // colour renderer.
        if (table == tabla8) {
            // INICIO Tabla8
            column1 = table.getColumnModel().getColumn(0);
            column2 = table.getColumnModel().getColumn(1);
            column3 = table.getColumnModel().getColumn(2);
            column4 = table.getColumnModel().getColumn(3);

            column1.setResizable(false);
            column2.setResizable(false);
            column3.setResizable(false);
            column4.setResizable(false);

            column1.setCellRenderer(renderIzq);
            column2.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column4.setCellRenderer((ColorTableCellRendererPortada) renderer);

            column1.setPreferredWidth(35);
            column2.setPreferredWidth(60);
            column3.setPreferredWidth(60);
            column4.setPreferredWidth(55);
            // FIN Tabla8
        }

    }

    /**
     * Read-only model over lista1, one EtiqTablaA per row, with columns 0 to 8 mapped to dat1 to
     * dat9. The rows change only through code: the XML reader and GestionPush.
     */
    TableModel tm1 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT1[col].toString();

        }

        public int getRowCount() {

            return lista1.size();
        }

        public int getColumnCount() {

            return columnT1.length;

        }

        // Returns null for an empty list or a column outside 0 to 8. JTable does not ask for rows
        // while getRowCount is 0.
        @Override
        public Object getValueAt(int row, int col) {

            if (!lista1.isEmpty()) {

                EtiqTablaA sn = (EtiqTablaA) lista1.get(row);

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

                }

                return null;

            }

            return null;

        }

        public boolean isCellEditable(int row, int col) {

            return false;
        }

        // Every column except 4 casts the value to String, so passing a wrapper object to those
        // columns throws ClassCastException. The row object is changed in place, and set stores
        // the same object back. fireTableCellUpdated then repaints that one cell.
        public void setValueAt(Object value, int row, int col) {

            EtiqTablaA sn = (EtiqTablaA) lista1.get(row);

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
                    sn.dat6 = (String) value;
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

            }

            lista1.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Model over lista2 with three columns, mapped to dat1 to dat3. setValueAt casts every value
     * to String.
     */
    TableModel tm2 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT2[col].toString();

        }

        public int getRowCount() {

            return lista2.size();

        }

        public int getColumnCount() {

            return columnT2.length;

        }

        public Object getValueAt(int row, int col) {

            if (!lista2.isEmpty()) {

                EtiqTablaB sn = (EtiqTablaB) lista2.get(row);

                switch (col) {

                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;

                }

                return null;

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
                case 2:
                    sn.dat3 = (String) value;
                    break;

            }

            lista2.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Model over lista3 with two columns. GestionPush writes formatted strings here, and the casts
     * in setValueAt require them to be Strings.
     */
    TableModel tm3 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT3[col].toString();

        }

        public int getRowCount() {

            return lista3.size();

        }

        public int getColumnCount() {

            return columnT3.length;

        }

        public Object getValueAt(int row, int col) {

            if (!lista3.isEmpty()) {

                EtiqTablaB sn = (EtiqTablaB) lista3.get(row);

                switch (col) {

                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;

                }

                return null;

            }

            return null;

        }

        public boolean isCellEditable(int row, int col) {

            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaB sn = (EtiqTablaB) lista3.get(row);

            switch (col) {

                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = (String) value;
                    break;

            }

            lista3.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Model over lista4 with five columns. setValueAt casts every value to String.
     */
    TableModel tm4 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT4[col].toString();

        }

        public int getRowCount() {

            return lista4.size();

        }

        public int getColumnCount() {

            return columnT4.length;

        }

        public Object getValueAt(int row, int col) {

            if (!lista4.isEmpty()) {

                EtiqTablaB sn = (EtiqTablaB) lista4.get(row);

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

                }

                return null;

            }

            return null;

        }

        public boolean isCellEditable(int row, int col) {

            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaB sn = (EtiqTablaB) lista4.get(row);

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
                    sn.dat5 = (String) value;
                    break;

            }

            lista4.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Model over lista5 with four columns. Column 3 accepts any object, so a coloured wrapper can
     * be stored there.
     */
    TableModel tm5 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT5[col].toString();

        }

        public int getRowCount() {

            return lista5.size();

        }

        public int getColumnCount() {

            return columnT5.length;

        }

        public Object getValueAt(int row, int col) {

            if (!lista5.isEmpty()) {

                EtiqTablaB sn = (EtiqTablaB) lista5.get(row);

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

                return null;

            }

            return null;

        }

        public boolean isCellEditable(int row, int col) {

            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaB sn = (EtiqTablaB) lista5.get(row);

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
                    sn.dat4 = value;
                    break;

            }

            lista5.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Model over lista6 with four columns. Column 0 accepts any object, which suits the icon
     * wrapper leeTablaTipoB puts there.
     */
    TableModel tm6 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT6[col].toString();

        }

        public int getRowCount() {

            return lista6.size();

        }

        public int getColumnCount() {

            return columnT6.length;

        }

        public Object getValueAt(int row, int col) {

            if (!lista6.isEmpty()) {

                EtiqTablaB sn = (EtiqTablaB) lista6.get(row);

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

                return null;

            }

            return null;

        }

        public boolean isCellEditable(int row, int col) {

            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaB sn = (EtiqTablaB) lista6.get(row);

            switch (col) {

                case 0:
                    sn.dat1 = value;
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

            lista6.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Model over lista7 with five columns. GestionPush writes strings to columns 2 to 4 through
     * setValueAt, and only column 4 accepts a non-String.
     */
    TableModel tm7 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT7[col].toString();

        }

        public int getRowCount() {

            return lista7.size();

        }

        public int getColumnCount() {

            return columnT7.length;

        }

        public Object getValueAt(int row, int col) {

            if (!lista7.isEmpty()) {

                EtiqTablaB sn = (EtiqTablaB) lista7.get(row);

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

                }

                return null;

            }

            return null;

        }

        public boolean isCellEditable(int row, int col) {

            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaB sn = (EtiqTablaB) lista7.get(row);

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

            }

            lista7.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Model over lista8 with four columns. setValueAt casts every value to String.
     */
    TableModel tm8 = new AbstractTableModel() {

        public String getColumnName(int col) {

            return columnT8[col].toString();

        }

        public int getRowCount() {

            return lista8.size();

        }

        public int getColumnCount() {

            return columnT8.length;

        }

        public Object getValueAt(int row, int col) {

            if (!lista8.isEmpty()) {

                EtiqTablaB sn = (EtiqTablaB) lista8.get(row);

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

                return null;

            }

            return null;

        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {

            EtiqTablaB sn = (EtiqTablaB) lista8.get(row);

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

            lista8.set(row, sn);
            fireTableCellUpdated(row, col);

        }

    };

    /**
     * Replaces the contents of all eight tables from an XML document. Both lists of each pair are
     * cleared, then each tabla1 to tabla8 child of the root is read in turn. The models are not
     * notified here; each reader repaints its table when it finishes.
     */
    public void ActualizaTasas(Document doc) {

        lista1.clear();
        listaT1.clear();

        lista2.clear();
        listaT2.clear();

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

        Element raiz = doc.getRootElement();

        // Keeps the previous table 1 snapshot before leeTablaTipoA rebuilds cBlink01. Before the
        // first load tabla1 is still hidden, and leeTablaTipoA itself sets cBAnt01 afterwards.
        if (tabla1.isVisible()) {

            cBAnt01 = cBlink01;

        }

        leeTablaTipoA(raiz.getChildren("tabla1"));
        leeTablaTipoB(raiz.getChildren("tabla2"), 2);
        leeTablaTipoB(raiz.getChildren("tabla3"), 3);
        leeTablaTipoB(raiz.getChildren("tabla4"), 4);
        leeTablaTipoB(raiz.getChildren("tabla5"), 5);
        leeTablaTipoB(raiz.getChildren("tabla6"), 6);
        leeTablaTipoB(raiz.getChildren("tabla7"), 7);
        leeTablaTipoB(raiz.getChildren("tabla8"), 8);
        // A missing titulotb2tb3 element yields null, and tb22 is given that null title.
        sTitulo2 = raiz.getChildText("titulotb2tb3");
        tb22.setTitle(sTitulo2);

    }

    /**
     * Reads one tabla section into the lists of the table numbered by the second argument. Each
     * element supplies a title and a series of col elements whose dat attributes become the cells.
     * The number chooses both how cells are wrapped and which list pair receives the rows. A
     * missing dat attribute throws NullPointerException at getAttribute(...).getValue().
     */
    public void leeTablaTipoB(List tabla, int table) {

        Object sDat1 = null;
        Object sDat2 = null;
        Object sDat3 = null;
        Object sDat4 = null;
        Object sDat5 = null;
        String sTitulo = null;
        String sTituloR = null;
        Color colorVar = new Color(0x000001);

        for (Iterator i = tabla.iterator(); i.hasNext();) {

            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            // Only tables 5 and 7 read the img attribute of titulo, the icon name used for their
            // title label after the loop.
            if ((table == 5) || (table == 7)) {
                sTituloR = e.getChild("titulo").getAttributeValue("img");
            }
            List tab = e.getChildren("col");
            int ix = 0;
            for (Iterator t = tab.iterator(); t.hasNext();) {

                Element lista = (Element) t.next();

                switch (table) {

                    case 2:
                        sDat1 = lista.getAttribute("dat1").getValue();
                        sDat2 = lista.getAttribute("dat2").getValue();
                        sDat3 = lista.getAttribute("dat3").getValue();
                        break;
                    case 3:
                        // The first col of each element is wrapped with the one-argument
                        // ColorDataPortada constructor. Later ones pass false.
                        if (ix == 0) {
                            sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue());
                            sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                        } else {
                            sDat1 = new ColorDataPortada(lista.getAttribute("dat1").getValue(), false);
                            sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                        }

                        break;
                    // The row uses the first-row and later-row constructors only when dat2 parses
                    // through StrDoub. If it does not, every row is built as a first row.
                    case 4:
                        sDat1 = lista.getAttribute("dat1").getValue();
                        sDat4 = lista.getAttribute("dat4").getValue();

                        //comprueba que dat2 es numérico
                        boolean sw = true;
                        try {
                            new StrDoub().StringDouble(lista.getAttributeValue("dat2"));
                        } catch (Exception ex) {
                            sw = false;
                        }

                        if (sw) {
                            if (ix == 0) {
                                sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                                sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                                sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue());
                            } else {
                                sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                                sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                                sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue(), false);
                            }

                        } else {
                            sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                            sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                            sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue());
                        }


                        break;
                    case 5:
                        sDat1 = lista.getAttribute("dat1").getValue();
                        sDat2 = lista.getAttribute("dat2").getValue();
                        sDat3 = lista.getAttribute("dat3").getValue();

                        if (ix == 0){
                            sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
                        } else {
                            sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);
                        }

                        break;
                    // Column 0 becomes an icon loaded by cArch from the name in dat1.
                    case 6:
                        sDat1 = new IconDataPortada("", cArch.configImg(lista.getAttribute("dat1").getValue()));
                        sDat2 = lista.getAttribute("dat2").getValue();
                        sDat3 = lista.getAttribute("dat3").getValue();
                        sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);
                        break;
                    // On rows after the first, the colour of the dat5 wrapper is reused for dat3
                    // and dat4, so the three cells share one colour.
                    case 7:
                        sDat1 = lista.getAttribute("dat1").getValue();
                        sDat2 = lista.getAttribute("dat2").getValue();


                        if (ix == 0) {

                            sDat5 = new ColorDataPortada(lista.getAttribute("dat5").getValue());
                            sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                            sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());

                        } else {
                            ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat5").getValue(), false);
                            sDat5 = cdp;
                            colorVar = cdp.m_color;
                            sDat3 = new ColorDataPortada(colorVar, lista.getAttribute("dat3").getValue());
                            sDat4 = new ColorDataPortada(colorVar, lista.getAttribute("dat4").getValue());
                        }

                        break;
                    case 8:
                        sDat1 = lista.getAttribute("dat1").getValue();

                        if (ix == 0) {
                            sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue());
                            sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue());
                            sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue());
                        } else {
                            sDat2 = new ColorDataPortada(lista.getAttribute("dat2").getValue(), false);
                            sDat3 = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                            sDat4 = new ColorDataPortada(lista.getAttribute("dat4").getValue(), false);
                        }

                        break;

                }

                // ix counts the col elements read so far. It is checked only at the top of the
                // next pass, to tell the first row from the rest.
                ix += 1;
                boolean encontrado = false;
                int nindice = 0;

                // Searches the rows already read in this load for one whose title and cells all
                // compare equal with equals. On a match, a new row object replaces the one at that
                // index. Otherwise the row is added. The sDat values carry over between cols, so a
                // case fills only the cells its table has.
                switch (table) {

                    case 2:
                        for (int j = 0; j < listaT2.size(); j++) {

                            EtiqTablaB sb = (EtiqTablaB) listaT2.get(j);
                            if (sb.titulo.equals(sTitulo)) {
                                if (sb.dat1.equals(sDat1)) {
                                    if (sb.dat2.equals(sDat2)) {
                                        if (sb.dat3.equals(sDat3)) {
                                            encontrado = true;
                                            nindice = j;
                                            break;
                                        }
                                    }
                                }
                            }

                        }


                        if (encontrado) {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, null, null);
                            lista2.set(nindice, sb);
                            listaT2.set(nindice, sb);

                        } else {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, null, null);
                            lista2.add(sb);
                            listaT2.add(sb);

                        }

                        break;
                    case 3:

                        for (int j = 0; j < listaT3.size(); j++) {

                            EtiqTablaB sb = (EtiqTablaB) listaT3.get(j);
                            if (sb.titulo.equals(sTitulo)) {
                                if (sb.dat1.equals(sDat1)) {
                                    if (sb.dat2.equals(sDat2)) {

                                        encontrado = true;
                                        nindice = j;
                                        break;

                                    }
                                }
                            }

                        }


                        if (encontrado) {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, null, null, null);
                            lista3.set(nindice, sb);
                            listaT3.set(nindice, sb);

                        } else {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, null, null, null);
                            lista3.add(sb);
                            listaT3.add(nindice, sb);

                        }

                        break;
                    case 4:

                        for (int j = 0; j < listaT4.size(); j++) {

                            EtiqTablaB sb = (EtiqTablaB) listaT4.get(j);
                            if (sb.titulo.equals(sTitulo)) {
                                if (sb.dat1.equals(sDat1)) {
                                    if (sb.dat2.equals(sDat2)) {
                                        if (sb.dat3.equals(sDat3)) {
                                            if (sb.dat4.equals(sDat4)) {
                                                if (sb.dat5.equals(sDat5)) {

                                                    encontrado = true;
                                                    nindice = j;
                                                    break;

                                                }
                                            }

                                        }
                                    }

                                }
                            }

                        }

                        if (encontrado) {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
                            lista4.set(nindice, sb);
                            listaT4.set(nindice, sb);

                        } else {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
                            lista4.add(sb);
                            listaT4.add(nindice, sb);

                        }

                        break;
                    case 5:

                        for (int j = 0; j < listaT5.size(); j++) {

                            EtiqTablaB sb = (EtiqTablaB) listaT5.get(j);
                            if (sb.titulo.equals(sTitulo)) {
                                if (sb.dat1.equals(sDat1)) {
                                    if (sb.dat2.equals(sDat2)) {
                                        if (sb.dat3.equals(sDat3)) {
                                            if (sb.dat4.equals(sDat4)) {

                                                encontrado = true;
                                                nindice = j;
                                                break;

                                            }
                                        }

                                    }
                                }

                            }

                        }

                        if (encontrado) {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
                            lista5.set(nindice, sb);
                            listaT5.set(nindice, sb);

                        } else {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
                            lista5.add(sb);
                            listaT5.add(nindice, sb);

                        }

                        break;
                    case 6:

                        for (int j = 0; j < listaT6.size(); j++) {

                            EtiqTablaB sb = (EtiqTablaB) listaT6.get(j);
                            if (sb.titulo.equals(sTitulo)) {

                                if (sb.dat1.equals(sDat1)) {
                                    if (sb.dat2.equals(sDat2)) {
                                        if (sb.dat3.equals(sDat3)) {
                                            if (sb.dat4.equals(sDat4)) {

                                                encontrado = true;
                                                nindice = j;
                                                break;

                                            }
                                        }

                                    }
                                }

                            }

                        }

                        if (encontrado) {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
                            lista6.set(nindice, sb);
                            listaT6.set(nindice, sb);

                        } else {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
                            lista6.add(sb);
                            listaT6.add(nindice, sb);

                        }

                        break;
                    case 7:

                        for (int j = 0; j < listaT7.size(); j++) {

                            EtiqTablaB sb = (EtiqTablaB) listaT7.get(j);
                            if (sb.titulo.equals(sTitulo)) {
                                if (sb.dat1.equals(sDat1)) {
                                    if (sb.dat2.equals(sDat2)) {
                                        if (sb.dat3.equals(sDat3)) {
                                            if (sb.dat4.equals(sDat4)) {
                                                if (sb.dat5.equals(sDat5)) {

                                                    encontrado = true;
                                                    nindice = j;
                                                    break;
                                                }
                                            }

                                        }
                                    }

                                }
                            }

                        }

                        if (encontrado) {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
                            lista7.set(nindice, sb);
                            listaT7.set(nindice, sb);

                        } else {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5);
                            lista7.add(sb);
                            listaT7.add(nindice, sb);

                        }

                        break;
                    case 8:

                        for (int j = 0; j < listaT8.size(); j++) {

                            EtiqTablaB sb = (EtiqTablaB) listaT8.get(j);
                            if (sb.titulo.equals(sTitulo)) {
                                if (sb.dat1.equals(sDat1)) {
                                    if (sb.dat2.equals(sDat2)) {
                                        if (sb.dat3.equals(sDat3)) {
                                            if (sb.dat4.equals(sDat4)) {

                                                encontrado = true;
                                                nindice = j;
                                                break;
                                            }
                                        }

                                    }
                                }


                            }

                        }

                        if (encontrado) {

                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
                            lista8.set(nindice, sb);
                            listaT8.set(nindice, sb);

                        } else {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2, sDat3, sDat4, null);
                            lista8.add(sb);
                            listaT8.add(nindice, sb);

                        }

                        break;
                }
            }

        }

        // Runs whether or not any element was found. It shows and repaints the table and sets its
        // title to the titulo of the last element read. An empty section leaves that title null.
        switch (table) {
            case 2:
                tabla2.setVisible(true);
                tabla2.repaint();
                tb2.setTitle(sTitulo);
                break;
            case 3:
                tabla3.setVisible(true);
                tabla3.repaint();
                tb3.setTitle(sTitulo);
                break;
            case 4:
                tabla4.setVisible(true);
                tabla4.repaint();
                tb4.setTitle(sTitulo);
                break;
            // Tables 5 and 7 get a new JLabel with the icon named by sTituloR, coloured amber and
            // placed at the NORTH of their BorderLayout panel.
            case 5:
                tabla5.setVisible(true);
                tabla5.repaint();
                ImageIcon iIcon5 = cArch.configImg(sTituloR);
                tb5 = new JLabel(sTitulo, iIcon5, SwingConstants.LEFT);
                tb5.setForeground(new Color(0xFFB400));
                p5a.add(tb5, BorderLayout.NORTH);
                break;
            case 6:
                tabla6.setVisible(true);
                tabla6.repaint();
                tb6.setTitle(sTitulo);
                break;
            case 7:
                tabla7.setVisible(true);
                tabla7.repaint();
                ImageIcon iIcon7 = cArch.configImg(sTituloR);
                tb7 = new JLabel(sTitulo, iIcon7, SwingConstants.LEFT);
                tb7.setForeground(new Color(0xFFB400));
                p7a.add(tb7, BorderLayout.NORTH);
                break;
            case 8:
                tabla8.setVisible(true);
                tabla8.repaint();
                tb8.setTitle(sTitulo);
                break;
        }

    }

    /**
     * Reads the tabla1 section. Each col gives one row from its child elements: inst, hora, ult,
     * ant, var, comp, vent, max and min. The raw inst, hora and ult text is also recorded in
     * cBlink01. A missing inst, ult or ant child throws NullPointerException on the first row,
     * where toString is called.
     */
    public void leeTablaTipoA(List tabla) {

        Object sDat1 = null;
        String sDat2 = null;
        Object sDat3 = null;
        Object sDat4 = null;
        Object sDat5 = null;
        String sDat6 = null;
        String sDat7 = null;
        String sDat8 = null;
        String sDat9 = null;
        String sTitulo = null;
        Color colorVar = new Color(0x000001);

        for (Iterator i = tabla.iterator(); i.hasNext();) {
            Element e = (Element) i.next();
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            int ix = 0;
            Iterator t = tab.iterator();
            // A fresh snapshot for each element, sized to its col count. If the section has
            // several elements, only the last one's snapshot remains.
            cBlink01 = new Object[tab.size()][3];
            while (t.hasNext()) {

                Element lista = (Element) t.next();

                sDat1 = lista.getChildText("inst");
                sDat2 = lista.getChildText("hora");
                sDat3 = lista.getChildText("ult");
                sDat4 = lista.getChildText("ant");

                // The first row is wrapped with the one-argument constructors. On later rows, the
                // colour of the var wrapper is applied to the instrument, last and previous cells,
                // so one row shares one colour.
                if (ix == 0) {

                    sDat5 = new ColorDataPortada(lista.getChildText("var"));
                    sDat1 = new ColorDataPortada(sDat1.toString());
                    sDat3 = new ColorDataPortada(sDat3.toString());
                    sDat4 = new ColorDataPortada(sDat4.toString());

                } else {

                    ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                    sDat5 = cdp;
                    colorVar = cdp.m_color;
                    sDat1 = new ColorDataPortada(colorVar, sDat1);
                    sDat3 = new ColorDataPortada(colorVar, sDat3);
                    sDat4 = new ColorDataPortada(colorVar, sDat4);

                }

                sDat6 = lista.getChildText("comp");
                sDat7 = lista.getChildText("vent");
                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                // Stores the text straight from the XML, not the wrappers, so the snapshot holds
                // plain strings.
                cBlink01[ix][0] = lista.getChildText("inst");
                cBlink01[ix][1] = lista.getChildText("hora");
                cBlink01[ix][2] = lista.getChildText("ult");
                ix++;

                boolean encontrado = false;
                int nindice = 0;

                // Finds an earlier row of this load with the same title and nine equal cells. On a
                // match, the new row replaces the one at that index. Otherwise it is added.
                for (int j = 0; j < listaT1.size(); j++) {
                    EtiqTablaA sa = (EtiqTablaA) listaT1.get(j);
                    if (sa.titulo.equals(sTitulo)) {
                        if (sa.dat1.equals(sDat1)) {
                            if (sa.dat2.equals(sDat2)) {
                                if (sa.dat3.equals(sDat3)) {
                                    if (sa.dat4.equals(sDat4)) {
                                        if (sa.dat5.equals(sDat5)) {
                                            if (sa.dat6.equals(sDat6)) {
                                                if (sa.dat7.equals(sDat7)) {
                                                    if (sa.dat8.equals(sDat8)) {
                                                        if (sa.dat9.equals(sDat9)) {

                                                            encontrado = true;
                                                            nindice = j;
                                                            break;

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                if (encontrado) {

                    EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9);
                    lista1.set(nindice, sa);
                    listaT1.set(nindice, sa);

                } else {

                    EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9);
                    lista1.add(sa);
                    listaT1.add(nindice, sa);

                }

            }

        }

        // On the first load tabla1 is still hidden from caracTablas, so the previous snapshot is
        // simply the one just read.
        if (!tabla1.isVisible()) {

            cBAnt01 = cBlink01;

        }

        // Shows table 1 and titles its border with the titulo of the last element read, which is
        // null when the section is empty.
        tabla1.setVisible(true);
        tabla1.repaint();
        tb1.setTitle(sTitulo);


    }

}
