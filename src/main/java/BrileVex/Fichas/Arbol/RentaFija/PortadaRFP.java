/*
 * Builds a read-only Swing panel of small tables. Its title reads "Perú (Renta Fija)" and shows
 * the construction date, its rows come from an XML document, and one row is refreshed from a
 * websync channel. The constructor runs jbInit, which styles the tables with caracTablas, loads
 * rows through ActualizaTasas into the paired lists lista1..lista8 and listaT1..listaT8, sizes the
 * panels with setSize from the loaded tables' heights, and then subscribes. The models tm1..tm8
 * read the lista lists directly, so those lists are the state shared by the loaders, the models
 * and the live handler. Each incoming message rewrites the second row of tabla7 on the event
 * thread, and pcl cancels the subscription the first time the panel is seen disabled.
 */
package BrileVex.Fichas.Arbol.RentaFija;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkTabCell_Portadas;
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
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The panel holds a JScrollPane whose view is pPrincipal. pPrincipal stacks pSup (the dated title
 * strip), pCent (tabla1 in p1) and pInf. pInf's two rows, pInfA and pInfB, hold p5 beside p6 and
 * p7 beside p8. The colors come from the constants below, and each styled table sits on the same
 * dark background, so only cell text and titles stand out.
 */
public class PortadaRFP extends JPanel {

    final String codigoClase="classC1800";
    /**
     * Default text color: passed to both blink renderers and used for the live-updated row of
     * tabla7 when its variation is neither rising nor falling.
     */
    private final Color cString = new Color( 255, 255, 255 );
    /**
     * Background of the panels and tables styled here. caracTablas also uses it as the grid color
     * and the selection background, so grid lines and selection highlights blend into the
     * background.
     */
    private final Color cFondoTotal  = new Color( 20, 18, 67 );
    private final Color cFondoTotal2 = new Color( 45, 45, 45 );
    /**
     * Color of the title text in tSup, the top strip that shows the heading and the date.
     */
    private final Color cFondoTitulo = new Color( 238, 238, 238 );

    /**
     * The only child added to this panel. Its viewport holds pPrincipal, so the content scrolls
     * when this panel is smaller than pPrincipal's fixed 617 px width or computed height.
     */
    JScrollPane jsp       = new JScrollPane();
    JPanel pPrincipal     = new JPanel();

    /**
     * pSup carries the title border, pCent and pCentA hold p1, and pInf holds the rows pInfA and
     * pInfB. p5 to p8 are outer holders whose inner panels p5a to p8a hold the tables.
     */
    JPanel pSup  = new JPanel();
    JPanel pInicio   = new JPanel();
    JPanel pCent  = new JPanel();
    JPanel pCentA  = new JPanel();
    JPanel pCentB  = new JPanel();
    JPanel pInf   = new JPanel();
    JPanel pInfA  = new JPanel();
    JPanel pInfB  = new JPanel();
    JPanel p1     = new JPanel();
    JPanel p2     = new JPanel();
    JPanel p3     = new JPanel();
    JPanel p4     = new JPanel();
    JPanel p5     = new JPanel();
    JPanel p6     = new JPanel();
    JPanel p7     = new JPanel();
    JPanel p8     = new JPanel();
    /**
     * Created in jbInit rather than here. jbInit gives them a BorderLayout so tables 5 and 7 can
     * carry a title label in the NORTH slot.
     */
    JPanel p5a;
    JPanel p6a    = new JPanel();
    JPanel p7a;
    JPanel p8a    = new JPanel();

    /**
     * Each table is bound in jbInit to the model with the same number, tm1 to tm8, which reads the
     * matching lista list.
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
     * Title holders filled by the loaders. The TitledBorder fields get setTitle, while tb5 and tb7
     * are labels that leeTablaTipoB removes and rebuilds on each load so it can show an icon.
     */
    TitledBorder tSup;
    TitledBorder tb1;
    TitledBorder tb2;
    TitledBorder tb3;
    TitledBorder tb4;
    JLabel  tb5;
    JLabel  jlInicio;
    TitledBorder tb6;
    JLabel  tb7;
    TitledBorder tb8;
    TitledBorder tb22;

    /**
     * The array lengths fix each model's column count: 9, 3, 2, 5, 4, 4, 5 and 4. The names are
     * empty strings. The tables are added straight to panels rather than to a scroll pane of their
     * own, so JTable shows no header row for them.
     */
    String[] columnT1 = {"","","","","","","","",""};
    String[] columnT2 = {"","",""};
    String[] columnT3 = {"",""};
    String[] columnT4 = {"","","","",""};
    String[] columnT5 = {"","","",""};
    String[] columnT6 = {"","","",""};
    String[] columnT7 = {"","","","",""};
    String[] columnT8 = {"","","",""};


    /**
     * Search lists the loaders use to find a row with the same title and values. Each row object
     * put here is also put in the lista list of the same number. For tables 1 and 3 to 8, however,
     * new rows are inserted at index 0 here and appended there.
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
     * Display lists read by tm1 to tm8; their order is the on-screen row order. New rows are
     * appended in the order the XML lists them.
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
     * Scratch references reused by each branch of caracTablas. Each call overwrites them, so they
     * hold only the columns of the table configured last. column9 is set only for tabla1.
     */
    TableColumn column1;
    TableColumn column2;
    TableColumn column3;
    TableColumn column4;
    TableColumn column5;
    TableColumn column6;
    TableColumn column7;
    TableColumn column8;
    TableColumn column9  = null;

    /**
     * Each is shared by several columns. With DefaultTableCellRenderer's default leading
     * alignment, LEFT_TO_RIGHT puts text on the left and RIGHT_TO_LEFT on the right. renderCen
     * instead centers explicitly.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderCen = new DefaultTableCellRenderer();

    /**
     * Captured once at construction, so the date in the title strip does not change later. formato
     * writes it as day, month and four-digit year separated by dots.
     */
    Date fechaActual       = new Date();
	SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Filled in jbInit from bus.ObtenerNom for this class, then passed to bus.getXml to get the
     * root element that is loaded.
     */
    String name;
    BuscarXml bus = new BuscarXml();

    /**
     * Padding unit for setSize: delta*4 adds 20 px to each computed block height.
     */
    int delta = 5;

    /**
     * Text of the titulotb2tb3 element, applied to tb22 on each load.
     */
    String sTitulo2;

    /**
     * cBlink01 holds the current tabla1 snapshot, one row per col element with the columns inst,
     * hora and ult. cBAnt01 holds the snapshot from the load before. Both are handed to the blink
     * renderer on column 2 of tabla1.
     */
    Object[][] cBlink01;
    Object[][] cBAnt01;

    /**
     * Turns image names from the XML into ImageIcon objects, for table 6's first column and for
     * the title labels of tables 5 and 7. It must exist before ActualizaTasas runs.
     */
    CargaArch cArch = null;

    /**
     * One-shot flag for pcl. It turns false once the panel is seen disabled, so the listener
     * cancels the subscription at most once and never restarts it.
     */
    boolean Enable   = true;

    /**
     * Shared by each call of the subscription's receive handler.
     */
    JSONParser parser = new JSONParser();
    


    /**
     * Sends a subscribe request for the channel to the client held in PelviNex_2.websync. Handlers
     * for success, failure and each received message are attached through an instance initializer
     * on the request object. Only exceptions thrown while making the call are caught here, and
     * they are logged as SEVERE; errors inside the handlers are dealt with inside those handlers.
     */
    public void iniciarSuscripcion() {
        try {
            // The channel string must match the one in terminarSuscripcion, or the cancel targets
            // a different channel than the one opened here.
            PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF59RFPTDAPE") {
                {
                    setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                        @Override
                        public void invoke(SubscribeSuccessArgs e) {
                            System.out.println("Suscrito a /portada_rf_pe.");
                        }
                    });

                    setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                        @Override
                        public void invoke(SubscribeFailureArgs e) {
                            System.out.println("No se pudo suscribir a /portada_rf_pe.");
                            System.out.println(e.getException().getMessage());
                            // Whether the client retries a failed subscribe follows the global
                            // setting ConfigGlobal.websync_retry_on_failure. Apart from that, the
                            // failure is only printed.
                            e.setRetry(ConfigGlobal.websync_retry_on_failure);
                        }
                    });

                    setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                        @Override
                        public void invoke(SubscribeReceiveArgs e) {
                            try {
                                // Parses the message's raw JSON text with the shared parser. A
                                // payload that is not a JSON object fails the cast with
                                // ClassCastException, which is not caught. Malformed JSON raises
                                // ParseException, which is printed, and the message is dropped.
                                JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());

                                // Characters 11 to 15 of fecha are shown as the time. For a value
                                // laid out as yyyy-MM-dd HH:mm:ss that is HH:mm. A fecha shorter
                                // than 16 characters throws StringIndexOutOfBoundsException, which
                                // is not caught here. lista7 must already hold at least two rows;
                                // it is loaded before the subscription starts, and the row is
                                // changed on the event thread, where tabla7 is painted.
                                if (resultado != null) {
                                    // The Runnable reads resultado when the event thread gets to
                                    // it. Parsing stays on the handler's thread, and only the
                                    // table changes move to the event thread.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            try {

                                    // Actualiza en tiempo real la segunda fila de la tabla 7
                                    tm7.setValueAt(resultado.get("fecha").toString().substring(11, 16), 1, 2);
                                    // Column 3 goes to dat4 of the row. For example, a cierre of
                                    // 3.5 is shown as "3,500", and a non-numeric cierre is shown
                                    // as "--" by formatearNumero3Dec. Each setValueAt fires an
                                    // update for its own cell.
                                    tm7.setValueAt(formatearNumero3Dec(resultado.get("cierre").toString()), 1, 3);
                                    // Column 4 is stored into dat5 as an Object, without the
                                    // String cast the model applies to columns 0 to 3.
                                    tm7.setValueAt(formatearNumero3Dec(resultado.get("variacion").toString()), 1, 4);

                                    Color color_texto = cString;
                                    // The sign of variacion picks the color for the last three
                                    // cells: 0.25 gives green, -0.1 gives red, and exactly 0
                                    // leaves white. A missing fecha, cierre or variacion key makes
                                    // toString throw NullPointerException, which the
                                    // NumberFormatException handler does not catch. The three
                                    // cells are written above, so a non-numeric variacion leaves
                                    // them updated, with "--" in column 4, but skips the
                                    // recoloring and repaint below.
                                    double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                    if (varpor > 0)
                                        color_texto = new Color(0, 255, 00);
                                    if (varpor < 0)
                                        color_texto = new Color(255, 0, 00);

                                    // Wraps the current values of row 1 in ColorDataPortada with
                                    // the chosen colors, directly on the row object in lista7.
                                    // dat1 and dat2 stay white; dat3 to dat5 take the sign color.
                                    // These assignments bypass setValueAt, so the model fires no
                                    // event for them.
                                    EtiqTablaB sn = ((EtiqTablaB) lista7.get(1));
                                    sn.dat1 = new ColorDataPortada(cString, sn.dat1);
                                    sn.dat2 = new ColorDataPortada(cString, sn.dat2);
                                    sn.dat3 = new ColorDataPortada(color_texto, sn.dat3);
                                    sn.dat4 = new ColorDataPortada(color_texto, sn.dat4);
                                    sn.dat5 = new ColorDataPortada(color_texto, sn.dat5);
                                    
                                    // Needed because the recoloring above fired no table event.
                                    // Without it, the new colors would appear only at the next
                                    // unrelated repaint of tabla7.
                                    tabla7.repaint();
                                    
                                            } catch (NumberFormatException ex) {
                                                System.out.println(ex);
                                            }
                                        }
                                    });

                                }

                            } catch (ParseException ex) {
                                System.out.println(ex);
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            // Logs an exception thrown while issuing the subscribe; no retry is attempted from
            // here.
            Logger.getLogger(PortadaRFP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Cancels the channel opened by iniciarSuscripcion. In this class it is called by pcl once the
     * panel is disabled. Exceptions from the call are logged as SEVERE, the same as for
     * subscribing.
     */
    public void terminarSuscripcion() {
        try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF59RFPTDAPE") {
                {
                    setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        @Override
                        public void invoke(UnsubscribeSuccessArgs e) {
                            System.out.println("Suscripción cancelada: " + "/portada_rf_pe");
                        }
                    });

                    // The complete handler does nothing; the outcome is reported only through the
                    // success message above.
                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {

                        }
                    });
                }
            });
        } catch (Exception ex) {
            Logger.getLogger(PortadaRFP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Formats a numeric string with three decimals and a comma as the decimal separator. For
     * example, "0.5" gives "0,500" and "12" gives "12,000". Thousands are grouped by three with
     * a dot, so "1234.5" gives "1.234,500". A negative value takes the " -" prefix of the
     * second subpattern, so "-1.5" gives " -1,500". Null or non-numeric input returns "--".
     */
    public String formatearNumero3Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();   
            simbolos.setDecimalSeparator(',');   
            simbolos.setGroupingSeparator('.');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            // A new DecimalFormat and symbol set are built on each call. The method keeps no state
            // between calls, so the subscription handler can call it from the event thread without
            // sharing a formatter.
            return new DecimalFormat("###,##0.000; -#", simbolos).format(num);
        } catch (Exception ex) {
        }
            return "--";
        
    }


	/**
	 * Routes update straight to paint, so no background clear happens before painting.
	 */
	@Override
	public void update( Graphics g ) {
		paint( g );
	}

 	/**
 	 * Any exception from jbInit is printed and swallowed, so a failed load leaves a partly built
 	 * panel. If the failure happens before jbInit's last step, no subscription is started.
 	 */
 	public PortadaRFP() {
		try {
			jbInit();
		} 
		catch( Exception e ) {
			System.out.println(e);
		}
        }

	/**
	 * Runs from the constructor after every field initializer, so tm1 to tm8 and pcl already exist
	 * here. The order of the steps below matters: lists, then tables, then caracTablas, then data,
	 * then sizes, then the subscription.
	 */
	private void jbInit() {

		// The lookup name is resolved first, because bus.getXml needs it later to find the
		// document to load.
		name = bus.ObtenerNom( getClass() );
        renderIzq.setComponentOrientation( ComponentOrientation.LEFT_TO_RIGHT );
        renderDer.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
        renderCen.setHorizontalAlignment( SwingConstants.CENTER );

        // The holders for tables 5 and 7 are made here. Below, they get a BorderLayout after
        // caracTablas, which installs a GridLayout on them.
        p5a = new JPanel();
        p7a = new JPanel();

        tb1 = new TitledBorder( "" );
        tb2 = new TitledBorder( "" );
        tb3 = new TitledBorder( "" );
        tb4 = new TitledBorder( "" );
        tb5 = new JLabel( "" );
        tb6 = new TitledBorder( "" );
        tb7 = new JLabel( "" );
        tb8 = new TitledBorder( "" );
        tb22 = new TitledBorder( "" );

        // Each pair starts empty. ArrayList's copy constructor gives lista1 to lista8 their own
        // backing arrays, so clearing or filling one list of a pair does not change the other.
        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();
        listaT7 = new ArrayList();
        listaT8 = new ArrayList();

        lista1 = new ArrayList( listaT1 );
        lista2 = new ArrayList( listaT2 );
        lista3 = new ArrayList( listaT3 );
        lista4 = new ArrayList( listaT4 );
        lista5 = new ArrayList( listaT5 );
        lista6 = new ArrayList( listaT6 );
        lista7 = new ArrayList( listaT7 );
        lista8 = new ArrayList( listaT8 );
        
        // Must be created before the ActualizaTasas call below, which asks it for icons.
        cArch = new CargaArch();
        
        // Each table is bound to its model before caracTablas looks up its columns, because the
        // column model is built from the model's column count.
        tabla1= new JTable( tm1 );
        tabla2= new JTable( tm2 );
        tabla3= new JTable( tm3 );
        tabla4= new JTable( tm4 );
        tabla5= new JTable( tm5 );
        tabla6= new JTable( tm6 );
        tabla7= new JTable( tm7 );
        tabla8= new JTable( tm8 );

        // The heading and date are drawn centered, in bold 11-point Dialog, on a line border the
        // same color as pSup's background. Only the text stands out, in cFondoTitulo.
        tSup = new TitledBorder( "--       Per\u00fa (Renta Fija)   "+formato.format(fechaActual)+"       --");        
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor( cFondoTitulo );
        tSup.setTitleFont( new Font( "Dialog" , Font.BOLD , 11 ) );
        pSup.setBorder(tSup);        
        pSup.setBackground( cFondoTotal);

        // caracTablas also hides the table. It stays hidden until leeTablaTipoA or leeTablaTipoB
        // fills it and calls setVisible(true).
        caracTablas( tabla1, tb1, p1 );
        p1.setBorder( tb1 );
        p1.add( tabla1 );

        // No titled border is passed for tabla5; its title is a label that leeTablaTipoB adds at
        // NORTH. That is why p5a gets a BorderLayout right after caracTablas has set a GridLayout
        // on it. Reversing those two steps would leave p5a in a GridLayout, which ignores the
        // NORTH constraint.
        caracTablas( tabla5, null, p5a );
        p5.setBorder( new LineBorder( cFondoTotal, 0 ) );
        p5a.setLayout(new BorderLayout());
        p5.setBackground( cFondoTotal);        
        p5a.add( tabla5,BorderLayout.CENTER );
        p5.add( p5a );

        // p6 first gets a zero-width line border and then tb6. The second setBorder replaces the
        // first, so tabla6's title is drawn on p6.
        caracTablas( tabla6, tb6, p6a );
        p6.setBorder( new LineBorder( cFondoTotal, 0 ) );
        p6.setBackground( cFondoTotal);
        p6.setBorder( tb6 );
        p6a.add( tabla6 );
        p6.add( p6a );

        // Same arrangement as table 5: no border title, and a BorderLayout set after caracTablas
        // so tabla7's icon label can go at NORTH.
        caracTablas( tabla7, null, p7a );
        p7.setBorder( new LineBorder( cFondoTotal, 0 ) );
        p7a.setLayout(new BorderLayout());
        p7.setBackground( cFondoTotal);        
        p7a.add( tabla7,BorderLayout.CENTER );
        p7.add( p7a );

        // Same arrangement as table 6, with tb8 replacing the line border on p8.
        caracTablas( tabla8, tb8, p8a );
        p8.setBorder( new LineBorder( cFondoTotal, 0 ) );
        p8.setBackground( cFondoTotal);
        p8.setBorder( tb8 );
        p8a.add( tabla8 );
        p8.add( p8a );

        // If bus.getXml returns null, raiz.getDocument throws NullPointerException. That reaches
        // the constructor's catch and stops jbInit before sizing and subscribing.
        Element raiz = bus.getXml(name);
        // Loads all the tables and then blocks for just over two seconds inside ActualizaTasas
        // before switching tabla1's column 2 renderer, so construction takes at least that long.
        ActualizaTasas(raiz.getDocument());

        pCent.setBackground( cFondoTotal );
        pCentA.setBackground( cFondoTotal );
        // pCentA holds only p1, so in setSize pCent's height is just tabla1's block.
        pCentA.add( p1 );
                
        tb22.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb22.setTitleColor( new Color( 0xFFB400 ) );
        tb22.setTitleFont( new Font("Dialog", Font.BOLD, 12 ));
        pCent.add( pCentA );

        // setSize gives pInfA and pInfB X_AXIS BoxLayouts, placing p5 beside p6 and p7 beside p8.
        pInfA.setBackground( cFondoTotal );
        pInfA.add( p5 );
        pInfA.add( p6 );

        pInfB.setBackground( cFondoTotal );
        pInfB.add( p7 );
        pInfB.add( p8 );

        pInf.setBackground( cFondoTotal );
        pInf.add( pInfA );
        pInf.add( pInfB );

        // Must follow the load. setSize takes heights from the tables' preferred sizes, which
        // depend on how many rows the lists now hold; called earlier, each block would get only
        // its padding.
        setSize();
        
        // In a Y_AXIS BoxLayout, children with the same X alignment line up flush; setSize gives
        // pSup LEFT_ALIGNMENT to match.
        pCent.setAlignmentX(LEFT_ALIGNMENT);
        pInf.setAlignmentX(LEFT_ALIGNMENT);

        p1.setAlignmentX(CENTER_ALIGNMENT);
        p5a.setAlignmentX(CENTER_ALIGNMENT);
        p6a.setAlignmentX(LEFT_ALIGNMENT);
        p7a.setAlignmentX(CENTER_ALIGNMENT);
        p8a.setAlignmentX(LEFT_ALIGNMENT);
        
        pPrincipal.add( pSup );
        pPrincipal.add( pCent );
        pPrincipal.add( pInf );
        pPrincipal.setBackground( cFondoTotal );
        // pPrincipal becomes the scroll pane's view, and this panel itself holds only jsp.
        jsp.getViewport().add( pPrincipal );
        setDoubleBuffered( true );

        add( jsp );
                
        // Registered before the subscription starts, so a later disable reaches pcl.
        this.addPropertyChangeListener(pcl);

        // Subscribed once lista7 holds its rows, which each message changes. The subscription
        // stays open until the panel is disabled. pcl then cancels it.
        iniciarSuscripcion();
        

	}

        // Cancela la suscripción cuando el panel se deshabilita
        PropertyChangeListener pcl = new PropertyChangeListener() {                
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Reacts to any property change of this panel, not only "enabled", and checks
                // isEnabled itself. Enable makes the cancel happen once. After that, later
                // changes, including re-enabling, do nothing.
                if(Enable)
                {
                  // pcl is registered only on this panel in the shown code, so the source is this
                  // panel and the cast holds.
                  JPanel jp = (JPanel) evt.getSource();                               
                  if(jp.isEnabled() == false)
                  {
                      Enable = false;                      
                      terminarSuscripcion();
                  }
                }

            }
        };

        /**
         * Fixes the sizes of the holder panels from the tables' current preferred heights, then
         * installs the layouts. It is a no-argument overload, not Component.setSize.
         */
        public void setSize(){

        int higth0 = 0;

        // For example, tabla1 with 6 rows at JTable's default row height of 16 px is 96 px high,
        // giving 96 + 20 + 4 = 120.
        int higth1 = tabla1.getPreferredSize().height + delta*4 + 4;

        // The center block has no second part, so higthCent equals higth1.
        int higth234 = 0;
        int higthCent  = higth1 + higth234;

        // The taller of tables 5 and 6 sets the height of their shared row: with 48 px and 64 px
        // it is 64 + 20 = 84.
        int higth56 = getHeigth( tabla5.getPreferredSize().height,
                                                                     tabla6.getPreferredSize().height, 0 )
                                                                         + delta*4;

        // Same for tables 7 and 8, plus 5 px: with 80 px and 48 px it is 80 + 20 + 5 = 105.
        int higth78 = getHeigth( tabla7.getPreferredSize().height,
                                                                     tabla8.getPreferredSize().height, 0 )
                                                                         + delta*4 + 5;

        int higthInf = higth56 + higth78;

        // BoxLayout honors maximum sizes, so these caps keep each holder from stretching past its
        // block. p6a and p8a are capped at 210 px, the sum of the preferred column widths
        // caracTablas gives tabla6 and tabla8.
        p1.setMaximumSize( new Dimension( 600, higth1 ) );
        p5.setMaximumSize( new Dimension( 310, higth56 ) );
        p6.setMaximumSize( new Dimension( 310, higth56 ) );
        p7.setMaximumSize( new Dimension( 310, higth78 ) );
        p8.setMaximumSize( new Dimension( 310, higth78 ) );

        p5a.setMaximumSize( new Dimension( 290, higth56 ) );
        p6a.setMaximumSize( new Dimension( 210, higth56 ) );
        p7a.setMaximumSize( new Dimension( 290, higth78) );
        p8a.setMaximumSize( new Dimension( 210, higth78) );


        // The title strip is fixed at 640 by 20 px.
        pSup.setPreferredSize( new Dimension( 640, 20 ) );
        pSup.setMaximumSize( new Dimension(640, 20 )); 
        
        pCentA.setPreferredSize( new Dimension( 620, higth1 ) );
        pCent.setPreferredSize( new Dimension( 620, higthCent ) );
        pCentA.setMaximumSize( new Dimension( 620, higth1 ) );
        pCent.setMaximumSize( new Dimension( 620, higthCent ) );

        pInfA.setMaximumSize( new Dimension( 620, higth56 ) );
        pInfB.setMaximumSize( new Dimension( 620, higth78 ) );
        pInf.setMaximumSize( new Dimension( 620, higthInf ) );

        pInfA.setPreferredSize( new Dimension( 620, higth56 ) );
        pInfB.setPreferredSize( new Dimension( 620, higth78 ) );
        pInf.setPreferredSize( new Dimension( 620, higthInf ) );

        // pPrincipal gets the same value as its maximum, minimum and preferred size, so its size
        // is fixed. With the example heights above, 120 + (84 + 105) + 15 gives 324 px.
        pPrincipal.setMaximumSize( new Dimension( 617, higth0+higthCent+higthInf + 15) );
        pPrincipal.setMinimumSize( new Dimension( 617, higth0+higthCent+higthInf + 15) );
        pPrincipal.setPreferredSize( new Dimension( 617, higth0+higthCent+higthInf + 15) );

        pSup.setAlignmentX(LEFT_ALIGNMENT);

        // BoxLayout takes its target panel in its constructor, so each one is built for the exact
        // panel it is installed on.
        pCent.setLayout( new BoxLayout(pCent, BoxLayout.Y_AXIS) );
        pCentA.setLayout( new GridLayout() );
        pInfA.setLayout( new BoxLayout(pInfA, BoxLayout.X_AXIS) );
        pInfB.setLayout( new BoxLayout(pInfB, BoxLayout.X_AXIS) );
        pInf.setLayout( new BoxLayout(pInf, BoxLayout.Y_AXIS) );
        pPrincipal.setLayout( new BoxLayout(pPrincipal, BoxLayout.Y_AXIS) );
        p5.setLayout( new BoxLayout(p5, BoxLayout.Y_AXIS) );
        p6.setLayout( new BoxLayout(p6, BoxLayout.Y_AXIS) );
        p7.setLayout( new BoxLayout(p7, BoxLayout.Y_AXIS) );
        p8.setLayout( new BoxLayout(p8, BoxLayout.Y_AXIS) );

        // A one-cell GridLayout makes jsp fill this whole panel.
        setLayout(new GridLayout());

        // The same total height as pPrincipal, but 640 px wide, 23 px wider than pPrincipal's 617.
        setPreferredSize( new Dimension( 640, higth0+higthCent+higthInf + 15 ) );
        setMaximumSize( new Dimension( 640, higth0+higthCent+higthInf + 15 ) );
        setMinimumSize( new Dimension( 640, higth0+higthCent+higthInf + 15 ) );

        }

        /**
         * Returns the largest of the three values, floored at 0 because vfinal starts at 0.
         * getHeigth(48, 64, 0) is 64, and three negative values give 0.
         */
        public int getHeigth( int v1, int v2, int v3 )
        {
          int vfinal = 0;
          if( v1 > vfinal )
            vfinal = v1;
          if( v2 > vfinal )
            vfinal = v2;
          if( v3 > vfinal )
            vfinal = v3;

          return vfinal;
        }

        /**
         * Applies the shared look to one table and its holder: background and GridLayout on jp, a
         * gold bold title on tb when one is given, and colors and font on the table. The table ==
         * branches then set per-column renderers and widths. A table matched by no branch keeps
         * JTable's default columns.
         */
        public void caracTablas( JTable table, TitledBorder tb, JPanel jp )
        {
          jp.setBackground( cFondoTotal );
          jp.setLayout( new GridLayout() );

          if( tb != null )
          {
            tb.setBorder( BorderFactory.createLineBorder(cFondoTotal) );
            tb.setTitleColor( new Color( 0xFFB400 ) );
            tb.setTitleFont( new Font( "Dialog" , Font.BOLD , 12 ) );
          }


          // Hidden so an empty table is not shown; the loaders make it visible after filling its
          // list.
          table.setVisible( false );
          table.setBackground( cFondoTotal );
          table.setForeground( Color.white );
          table.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
          // The grid and selection background match the background, and the selection text stays
          // white, so a clicked row looks the same as an unselected one.
          table.setGridColor( cFondoTotal );
          table.setSelectionBackground( cFondoTotal );
          table.setSelectionForeground( Color.white );

        // One new colored renderer per call, shared by several columns of the same table. Its
        // RIGHT_TO_LEFT orientation right-aligns text unless a branch sets another alignment.
        DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
        renderer.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );


        // The nine preferred widths add up to 661 px, wider than p1's 600 px cap. JTable's default
        // auto-resize fits the columns into the width it is actually given.
        if( table == tabla1 ) {
          
          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);
          column3 = table.getColumnModel().getColumn(2);
          column4 = table.getColumnModel().getColumn(3);
          column5 = table.getColumnModel().getColumn(4);
          column6 = table.getColumnModel().getColumn(5);
          column7 = table.getColumnModel().getColumn(6);
          column8 = table.getColumnModel().getColumn(7);
          column9 = table.getColumnModel().getColumn(8);

          column1.setResizable( false );
          column2.setResizable( false );
          column3.setResizable( false );
          column4.setResizable( false );
          column5.setResizable( false );
          column6.setResizable( false );
          column7.setResizable( false );
          column8.setResizable( false );
          column9.setResizable( false );


          column1.setCellRenderer( renderCen );
          column2.setCellRenderer( renderCen );
          // The centering set here applies to the shared renderer used by columns 2 to 5. Once
          // data is loaded, blink and noBlink replace column 2's renderer.
          renderer.setHorizontalAlignment( SwingConstants.CENTER );
          column3.setCellRenderer( renderer );
          column4.setCellRenderer( renderer );
          column5.setCellRenderer( renderer );
          column6.setCellRenderer( renderer );
          
          column7.setCellRenderer( renderCen );
          column8.setCellRenderer( renderCen );
          column9.setCellRenderer( renderCen );


          column1.setPreferredWidth( 110 );
          column2.setPreferredWidth( 50 );
          column3.setPreferredWidth( 1 );
          column4.setPreferredWidth( 90 );
          column5.setPreferredWidth( 90 );
          column6.setPreferredWidth( 90 );
          column7.setPreferredWidth( 90 );
          column8.setPreferredWidth( 70 );
          column9.setPreferredWidth( 70 );

        }

        if( table == tabla2 ) {

          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);
          column3 = table.getColumnModel().getColumn(2);

          column1.setResizable( false );
          column2.setResizable( false );
          column3.setResizable( false );

          column1.setCellRenderer( renderIzq );
          column2.setCellRenderer( renderIzq );
          column3.setCellRenderer( renderIzq );

          column1.setPreferredWidth( 48 );
          column2.setPreferredWidth( 68 );
          column3.setPreferredWidth( 68 );

        }

        if( table == tabla3 ) {

          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);

          column1.setResizable( false );
          column2.setResizable( false );

          column1.setCellRenderer( renderer );
          column2.setCellRenderer( renderer );

          column1.setPreferredWidth( 63 );
          column2.setPreferredWidth( 63 );

        }

        if( table == tabla4 ) {

          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);
          column3 = table.getColumnModel().getColumn(2);
          column4 = table.getColumnModel().getColumn(3);
          column5 = table.getColumnModel().getColumn(4);

          column1.setResizable( false );
          column2.setResizable( false );
          column3.setResizable( false );
          column4.setResizable( false );
          column5.setResizable( false );


          column1.setCellRenderer( renderIzq );
          column2.setCellRenderer( renderer );
          column3.setCellRenderer( renderer );
          column4.setCellRenderer( renderDer );
          column5.setCellRenderer( renderer );

          column1.setPreferredWidth( 58 );
          column2.setPreferredWidth( 65 );
          column3.setPreferredWidth( 65 );
          column4.setPreferredWidth( 65 );
          column5.setPreferredWidth( 57 );

        }

        // The preferred widths 60, 50, 50 and 60 sum to 220 px. dat4 uses the colored renderer;
        // the other columns use plain left or right alignment.
        if( table == tabla5 ) {

          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);
          column3 = table.getColumnModel().getColumn(2);
          column4 = table.getColumnModel().getColumn(3);

          column1.setResizable( false );
          column2.setResizable( false );
          column3.setResizable( false );
          column4.setResizable( false );


          column1.setCellRenderer( renderIzq );
          column2.setCellRenderer( renderIzq );
          column3.setCellRenderer( renderDer );
          column4.setCellRenderer( renderer );

          column1.setPreferredWidth( 60 );
          column2.setPreferredWidth( 50 );
          column3.setPreferredWidth( 50 );
          column4.setPreferredWidth( 60 );

        }

        if( table == tabla6 ) {

          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);
          column3 = table.getColumnModel().getColumn(2);
          column4 = table.getColumnModel().getColumn(3);

          column1.setResizable( false );
          column2.setResizable( false );
          column3.setResizable( false );
          column4.setResizable( false );

          // The shared renderer is switched to LEFT_TO_RIGHT for the icon column, so column 3
          // needs its own renderer, r3, to stay right-aligned. One renderer instance cannot carry
          // two orientations at once.
          renderer.setComponentOrientation( ComponentOrientation.LEFT_TO_RIGHT );
          column1.setCellRenderer( renderer );
          column2.setCellRenderer( renderIzq );
          column3.setCellRenderer( renderDer );

          DefaultTableCellRenderer r3 = new ColorTableCellRendererPortada();
          r3.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
          column4.setCellRenderer( r3 );


          // The widths 30, 80, 50 and 50 sum to 210 px, matching p6a's cap in setSize.
          column1.setPreferredWidth( 30 );
          column2.setPreferredWidth( 80 );
          column3.setPreferredWidth( 50 );
          column4.setPreferredWidth( 50 );

        }

        // The widths 58, 41, 41, 41 and 39 sum to 220 px. Columns 2 to 4, whose cells in row 1 the
        // subscription handler rewrites, share the renderer made above.
        if( table == tabla7 ) {

          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);
          column3 = table.getColumnModel().getColumn(2);
          column4 = table.getColumnModel().getColumn(3);
          column5 = table.getColumnModel().getColumn(4);

          column1.setResizable( false );
          column2.setResizable( false );
          column3.setResizable( false );
          column4.setResizable( false );
          column5.setResizable( false );

          column1.setCellRenderer( renderIzq );
          column2.setCellRenderer( renderIzq );
          column3.setCellRenderer( renderer );
          column4.setCellRenderer( renderer );
          column5.setCellRenderer( renderer );

          column1.setPreferredWidth( 58 );
          column2.setPreferredWidth( 41 );
          column3.setPreferredWidth( 41 );
          column4.setPreferredWidth( 41 );
          column5.setPreferredWidth( 39 );

        }

        // The widths 35, 60, 60 and 55 sum to 210 px, matching p8a's cap in setSize.
        if( table == tabla8 ) {

          column1 = table.getColumnModel().getColumn(0);
          column2 = table.getColumnModel().getColumn(1);
          column3 = table.getColumnModel().getColumn(2);
          column4 = table.getColumnModel().getColumn(3);

          column1.setResizable( false );
          column2.setResizable( false );
          column3.setResizable( false );
          column4.setResizable( false );


          column1.setCellRenderer( renderIzq );
          column2.setCellRenderer( renderer );
          column3.setCellRenderer( renderer );
          column4.setCellRenderer( renderer );

          column1.setPreferredWidth( 35 );
          column2.setPreferredWidth( 60 );
          column3.setPreferredWidth( 60 );
          column4.setPreferredWidth( 55 );

        }

        }


      /**
       * Read-only view over lista1: each row is an EtiqTablaA, and columns 0 to 8 map to dat1 to
       * dat9. As a field initializer, it already exists when jbInit creates tabla1.
       */
      TableModel tm1 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT1[col];
            }

            public int getRowCount() {
                return lista1.size();
            }

            public int getColumnCount() {
                return columnT1.length;
            }

            public Object getValueAt(int row, int col) {
                // Guards calls made before any load, when the list is empty and getRowCount is 0.
                if (!lista1.isEmpty()) {
                    EtiqTablaA fila = (EtiqTablaA) lista1.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                        case 2:
                            return fila.dat3;
                        case 3:
                            return fila.dat4;
                        case 4:
                            return fila.dat5;
                        case 5:
                            return fila.dat6;
                        case 6:
                            return fila.dat7;
                        case 7:
                            return fila.dat8;
                        case 8:
                            return fila.dat9;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            // Columns other than 4 are cast to String, so passing a non-String value there throws
            // ClassCastException. Column 4 (dat5) takes any object, such as a ColorDataPortada.
            public void setValueAt(Object value, int row, int col) {
                EtiqTablaA fila = (EtiqTablaA) lista1.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = (String) value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                    case 2:
                        fila.dat3 = (String) value;
                        break;
                    case 3:
                        fila.dat4 = (String) value;
                        break;
                    case 4:
                        fila.dat5 = value;
                        break;
                    case 5:
                        fila.dat6 = (String) value;
                        break;
                    case 6:
                        fila.dat7 = (String) value;
                        break;
                    case 7:
                        fila.dat8 = (String) value;
                        break;
                    case 8:
                        fila.dat9 = (String) value;
                        break;
                }

                // Writes the same object back, which leaves the list unchanged, then fires the
                // cell event so the table repaints that cell.
                lista1.set(row, fila);
                fireTableCellUpdated(row, col);
            }


        };

      /**
       * Same pattern over lista2, with three columns cast to String on write.
       */
      TableModel tm2 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT2[col];
            }

            public int getRowCount() {
                return lista2.size();
            }

            public int getColumnCount() {
                return columnT2.length;
            }

            public Object getValueAt(int row, int col) {
                if (!lista2.isEmpty()) {
                    EtiqTablaB fila = (EtiqTablaB) lista2.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                        case 2:
                            return fila.dat3;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                EtiqTablaB fila = (EtiqTablaB) lista2.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = (String) value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                    case 2:
                        fila.dat3 = (String) value;
                        break;
                }

                lista2.set(row, fila);
                fireTableCellUpdated(row, col);
            }

        };

        /**
         * Same pattern over lista3, with two columns, dat1 and dat2.
         */
        TableModel tm3 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT3[col];
            }

            public int getRowCount() {
                return lista3.size();
            }

            public int getColumnCount() {
                return columnT3.length;
            }

            public Object getValueAt(int row, int col) {
                if (!lista3.isEmpty()) {
                    EtiqTablaB fila = (EtiqTablaB) lista3.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                EtiqTablaB fila = (EtiqTablaB) lista3.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = (String) value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                }

                lista3.set(row, fila);
                fireTableCellUpdated(row, col);
            }

        };

        /**
         * Same pattern over lista4, with five columns, all cast to String on write.
         */
        TableModel tm4 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT4[col];
            }

            public int getRowCount() {
                return lista4.size();
            }

            public int getColumnCount() {
                return columnT4.length;
            }

            public Object getValueAt(int row, int col) {
                if (!lista4.isEmpty()) {
                    EtiqTablaB fila = (EtiqTablaB) lista4.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                        case 2:
                            return fila.dat3;
                        case 3:
                            return fila.dat4;
                        case 4:
                            return fila.dat5;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                EtiqTablaB fila = (EtiqTablaB) lista4.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = (String) value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                    case 2:
                        fila.dat3 = (String) value;
                        break;
                    case 3:
                        fila.dat4 = (String) value;
                        break;
                    case 4:
                        fila.dat5 = (String) value;
                        break;
                }

                lista4.set(row, fila);
                fireTableCellUpdated(row, col);
            }

        };

        /**
         * Same pattern over lista5. Column 3 (dat4) stores any object; the other columns are cast
         * to String.
         */
        TableModel tm5 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT5[col];
            }

            public int getRowCount() {
                return lista5.size();
            }

            public int getColumnCount() {
                return columnT5.length;
            }

            public Object getValueAt(int row, int col) {
                if (!lista5.isEmpty()) {
                    EtiqTablaB fila = (EtiqTablaB) lista5.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                        case 2:
                            return fila.dat3;
                        case 3:
                            return fila.dat4;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                EtiqTablaB fila = (EtiqTablaB) lista5.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = (String) value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                    case 2:
                        fila.dat3 = (String) value;
                        break;
                    case 3:
                        fila.dat4 = value;
                        break;
                }

                lista5.set(row, fila);
                fireTableCellUpdated(row, col);
            }

        };

        /**
         * Column 0 (dat1) takes any object, because the loader puts an IconDataPortada there.
         * Columns 1 to 3 are cast to String.
         */
        TableModel tm6 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT6[col];
            }

            public int getRowCount() {
                return lista6.size();
            }

            public int getColumnCount() {
                return columnT6.length;
            }

            public Object getValueAt(int row, int col) {
                if (!lista6.isEmpty()) {
                    EtiqTablaB fila = (EtiqTablaB) lista6.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                        case 2:
                            return fila.dat3;
                        case 3:
                            return fila.dat4;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                EtiqTablaB fila = (EtiqTablaB) lista6.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                    case 2:
                        fila.dat3 = (String) value;
                        break;
                    case 3:
                        fila.dat4 = (String) value;
                        break;
                }

                lista6.set(row, fila);
                fireTableCellUpdated(row, col);
            }

        };

        /**
         * The model the subscription handler writes through. Columns 0 to 3 are cast to String,
         * and column 4 (dat5) takes any object.
         */
        TableModel tm7 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT7[col];
            }

            public int getRowCount() {
                return lista7.size();
            }

            public int getColumnCount() {
                return columnT7.length;
            }

            public Object getValueAt(int row, int col) {
                if (!lista7.isEmpty()) {
                    EtiqTablaB fila = (EtiqTablaB) lista7.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                        case 2:
                            return fila.dat3;
                        case 3:
                            return fila.dat4;
                        case 4:
                            return fila.dat5;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                EtiqTablaB fila = (EtiqTablaB) lista7.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = (String) value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                    case 2:
                        fila.dat3 = (String) value;
                        break;
                    case 3:
                        fila.dat4 = (String) value;
                        break;
                    case 4:
                        fila.dat5 = value;
                        break;
                }

                lista7.set(row, fila);
                fireTableCellUpdated(row, col);
            }

        };

        /**
         * Same pattern over lista8, with four columns, all cast to String on write.
         */
        TableModel tm8 = new AbstractTableModel() {
            public String getColumnName(int col) {
                return columnT8[col];
            }

            public int getRowCount() {
                return lista8.size();
            }

            public int getColumnCount() {
                return columnT8.length;
            }

            public Object getValueAt(int row, int col) {
                if (!lista8.isEmpty()) {
                    EtiqTablaB fila = (EtiqTablaB) lista8.get(row);
                    switch (col) {
                        case 0:
                            return fila.dat1;
                        case 1:
                            return fila.dat2;
                        case 2:
                            return fila.dat3;
                        case 3:
                            return fila.dat4;
                    }
                }
                return null;
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                EtiqTablaB fila = (EtiqTablaB) lista8.get(row);
                switch (col) {
                    case 0:
                        fila.dat1 = (String) value;
                        break;
                    case 1:
                        fila.dat2 = (String) value;
                        break;
                    case 2:
                        fila.dat3 = (String) value;
                        break;
                    case 3:
                        fila.dat4 = (String) value;
                        break;
                }

                lista8.set(row, fila);
                fireTableCellUpdated(row, col);
            }

        };


      /**
       * Reloads the tables from doc. It clears all sixteen lists, reads tabla1 with leeTablaTipoA
       * and tabla2 to tabla8 with leeTablaTipoB, sets tb22's title, waits, and then resets
       * tabla1's column 2 renderer.
       */
      public void ActualizaTasas( Document doc ){

        // Both lists of each pair are cleared, so rows from a previous load can neither be shown
        // nor matched as duplicates.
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
        // tabla1 stays hidden until its first load, so only on later loads is the current snapshot
        // kept as the previous one before leeTablaTipoA builds a new one.
        if( tabla1.isVisible() )
          cBAnt01 = cBlink01;

        // tabla1 is read first; it builds cBlink01 and installs the blink renderer that the
        // noBlink call at the end undoes.
        leeTablaTipoA( raiz.getChildren("tabla1") );

        // The second argument selects which attributes are read, how they are wrapped, and which
        // list pair receives the rows.
        leeTablaTipoB( raiz.getChildren("tabla2"), 2 );

        leeTablaTipoB( raiz.getChildren("tabla3"), 3 );

        leeTablaTipoB( raiz.getChildren("tabla4"), 4 );

        leeTablaTipoB( raiz.getChildren("tabla5"), 5 );

        leeTablaTipoB( raiz.getChildren("tabla6"), 6 );

        leeTablaTipoB( raiz.getChildren("tabla7"), 7 );

        leeTablaTipoB( raiz.getChildren("tabla8"), 8 );

        // getChildText gives null when the element is missing, and tb22 then gets a null title.
        sTitulo2 = raiz.getChildText("titulotb2tb3");
        tb22.setTitle( sTitulo2 );

        // Waits just over two seconds between installing the blink renderer in leeTablaTipoA and
        // replacing it in noBlink. The calling thread does nothing else during the wait.
        delayMilli( 2000 );
                
        noBlink( tabla1 );

      }

    /**
     * Replaces the renderer of column col of jt with a BlinkTabCell_Portadas built from the
     * current and previous snapshots, cString and rowIni, then repaints. The call in this class
     * passes tabla1, column 2 and row 1.
     */
    public void blink( JTable jt, Object[][] valAct,
                           Object[][] valAnt, int rowIni, int col ){
        TableColumnModel columnModel = jt.getColumnModel();
        TableColumn column = columnModel.getColumn( col );
        column.setCellRenderer( new BlinkTabCell_Portadas( valAct, valAnt, cString, rowIni ) );
        jt.repaint();
    }

    /**
     * Always targets column 2, whatever column blink used, and puts in a NoBlinkTabCell_Portadas
     * with cString. The colored renderer caracTablas gave that column is not put back.
     */
    public void noBlink( JTable jt ){
        TableColumnModel columnModel = jt.getColumnModel();
        TableColumn column = columnModel.getColumn( 2 );
        column.setCellRenderer( new NoBlinkTabCell_Portadas( cString ) );
        jt.repaint();
    }

    /**
     * Reads each group element of one table kind, then each of its col children, and builds an
     * EtiqTablaB per row in the list pair chosen by table. A row equal to one already in the
     * search list replaces that entry instead of being added. After the loop, the table is made
     * visible and given the last group's title.
     */
    public void leeTablaTipoB( List tabla, int table ){

        String sTitulo = null;
        String sTituloR = null;
        Object sDat1 = null;
        Object sDat2 = null;
        Object sDat3 = null;
        Object sDat4 = null;
        Object sDat5 = null;

        // Starts as a placeholder color; only table 7 replaces it, with the color of each later
        // row's dat5 wrapper.
        Color colorVar = new Color( 0x000001 );

        Iterator it = tabla.iterator();
        while ( it.hasNext() ) {
          Element e = (Element) it.next();
          sTitulo = e.getChildText("titulo");
          
          // For tables 5 and 7 the titulo child must exist. getChild returns null when it is
          // missing, and getAttributeValue then throws NullPointerException.
          if( table == 1 ||
                        table == 5 ||
                        table == 7 )
            sTituloR = e.getChild("titulo").getAttributeValue("img");

          // ix counts col elements within the current group, so ix == 0 marks each group's first
          // row, which several cases build with the one-argument ColorDataPortada constructor.
          List tab = e.getChildren("col");
          Iterator colIt = tab.iterator();
          int ix = 0;

          while ( colIt.hasNext() ) {
            Element lista = (Element) colIt.next();

            // Each col must carry every attribute its case reads. getAttribute returns null for a
            // missing one, and getValue then throws NullPointerException, which propagates out of
            // this method.
            switch( table ){
            case 2:
              // Table 2 keeps all three values as plain strings.
              sDat1 = lista.getAttribute("dat1").getValue();
              sDat2 = lista.getAttribute("dat2").getValue();
              sDat3 = lista.getAttribute("dat3").getValue();
              break;
            case 3:
              // Table 3: the first row's two values use the one-argument wrapper, and later rows
              // pass false.
              if( ix == 0 ){
                sDat1 = new ColorDataPortada( lista.getAttribute("dat1").getValue() );
                sDat2 = new ColorDataPortada( lista.getAttribute("dat2").getValue() );
              } else {
                sDat1 = new ColorDataPortada( lista.getAttribute("dat1").getValue(), false );
                sDat2 = new ColorDataPortada( lista.getAttribute("dat2").getValue(), false );
              }
              break;
            case 4:
              sDat1 = lista.getAttribute("dat1").getValue();
              sDat4 = lista.getAttribute("dat4").getValue();
              // sw becomes false when StrDoub rejects dat2 by throwing. Later rows with an
              // accepted dat2 get the wrapper with false; the first row, and any row whose dat2 is
              // rejected, get the one-argument form. dat1 and dat4 stay plain strings.
              boolean sw = true;
              try{
                new StrDoub().StringDouble( lista.getAttributeValue("dat2") );
              }catch( Exception ex ){
                sw = false;
              }
              if( sw && ix != 0 ){
                sDat2 = new ColorDataPortada( lista.getAttribute("dat2").getValue(), false );
                sDat3 = new ColorDataPortada( lista.getAttribute("dat3").getValue(), false );
                sDat5 = new ColorDataPortada( lista.getAttribute("dat5").getValue(), false );
              }else{
                sDat2 = new ColorDataPortada( lista.getAttribute("dat2").getValue() );
                sDat3 = new ColorDataPortada( lista.getAttribute("dat3").getValue() );
                sDat5 = new ColorDataPortada( lista.getAttribute("dat5").getValue() );                
              }
              break;
            case 5:
              sDat1 = lista.getAttribute("dat1").getValue();
              sDat2 = lista.getAttribute("dat2").getValue();
              sDat3 = lista.getAttribute("dat3").getValue();

              // dat1 to dat3 stay plain strings; dat4 is wrapped, with false on every row after
              // the first.
              if( ix == 0 )
                sDat4 = new ColorDataPortada( lista.getAttribute("dat4").getValue() );
              else
                sDat4 = new ColorDataPortada( lista.getAttribute("dat4").getValue(), false );

              break;
            case 6:
              // dat1 becomes an IconDataPortada with empty text and the icon cArch.configImg
              // returns for the attribute value. dat4 is wrapped with false even on the first row.
              sDat1 = new IconDataPortada( "", cArch.configImg(lista.getAttribute("dat1").getValue()) );
              sDat2 = lista.getAttribute("dat2").getValue();
              sDat3 = lista.getAttribute("dat3").getValue();
              sDat4 = new ColorDataPortada( lista.getAttribute("dat4").getValue(), false );

              
                 
              break;
            case 7:
              sDat1 = lista.getAttribute("dat1").getValue();
              sDat2 = lista.getAttribute("dat2").getValue();

              // First row: dat3 to dat5 get the one-argument wrapper. Later rows: dat5 is wrapped
              // with false, and the color that wrapper ends up with (its m_color) is reused for
              // dat3 and dat4, so all three cells share it.
              if( ix == 0 ){
                sDat5 = new ColorDataPortada( lista.getAttribute("dat5").getValue() );
                sDat3 = new ColorDataPortada( lista.getAttribute("dat3").getValue() );
                sDat4 = new ColorDataPortada( lista.getAttribute("dat4").getValue() );
              }else{
                sDat5 = new ColorDataPortada( lista.getAttribute("dat5").getValue(), false );
                colorVar = ((ColorDataPortada) sDat5).m_color;

                sDat3 = new ColorDataPortada( colorVar, lista.getAttribute("dat3").getValue() );
                sDat4 = new ColorDataPortada( colorVar, lista.getAttribute("dat4").getValue() );
              }
              break;
            case 8:
              sDat1 = lista.getAttribute("dat1").getValue();
              // Table 8 wraps dat2 to dat4 the way table 3 wraps its values, and keeps dat1 plain.
              if( ix == 0 ){
                sDat2 = new ColorDataPortada( lista.getAttribute("dat2").getValue() );
                sDat3 = new ColorDataPortada( lista.getAttribute("dat3").getValue() );
                sDat4 = new ColorDataPortada( lista.getAttribute("dat4").getValue() );
              }else{
                sDat2 = new ColorDataPortada( lista.getAttribute("dat2").getValue(), false );
                sDat3 = new ColorDataPortada( lista.getAttribute("dat3").getValue(), false );
                sDat4 = new ColorDataPortada( lista.getAttribute("dat4").getValue(), false );
              }
              break;
            }
            
            // Incremented after the values are read, so the checks above see 0 for the group's
            // first col.
            ix++;

              // Linear search of the search list for a row equal, by equals, in title and in each
              // field this table uses. A stored row with a null title, from a group without a
              // titulo child, throws NullPointerException when it is compared.
              boolean encontrado = false;
              int nindice = 0;

              switch( table ){
              case 2:
                // Table 2 adds new rows at the end of both lists, so the two lists keep the same
                // order.
                for (int j = 0; j < listaT2.size(); j++) {
                    EtiqTablaB fila = (EtiqTablaB) listaT2.get(j);
                    if (
                                            fila.titulo.equals(sTitulo) &&
                                            fila.dat1.equals(sDat1) &&
                                            fila.dat2.equals(sDat2) &&
                                            fila.dat3.equals(sDat3)
                                            ) {
                            encontrado = true;
                            nindice = j;
                            break;
                    }
                }

                // A matched row is replaced at its index in both lists by a new object with the
                // same values, so identical rows from the XML show only once.
                if (encontrado) {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    null,
                                                    null);
                  lista2.set(nindice, fila);
                  listaT2.set(nindice, fila);

                } else {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    null,
                                                    null);
                    lista2.add( fila );
                    listaT2.add( fila );
                }
                break;
              case 3:
                for (int j = 0; j < listaT3.size(); j++) {
                    EtiqTablaB fila = (EtiqTablaB) listaT3.get(j);
                    if (
                                            fila.titulo.equals(sTitulo) &&
                                            fila.dat1.equals(sDat1) &&
                                            fila.dat2.equals(sDat2)
                                            ) {
                            encontrado = true;
                            nindice = j;
                            break;
                    }
                }

                if (encontrado) {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    null,
                                                    null,
                                                    null);
                  lista3.set(nindice, fila);
                  listaT3.set(nindice, fila);

                }else{
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    null,
                                                    null,
                                                    null);
                    lista3.add( fila );
                    // nindice is still 0 when nothing matched, so the new row goes to the front of
                    // listaT3 while it is appended to lista3. The two lists then hold the same
                    // rows in opposite orders.
                    listaT3.add( nindice, fila );
                }

                break;
              case 4:
                for (int j = 0; j < listaT4.size(); j++) {
                    EtiqTablaB fila = (EtiqTablaB) listaT4.get(j);
                    if (
                                            fila.titulo.equals(sTitulo) &&
                                            fila.dat1.equals(sDat1) &&
                                            fila.dat2.equals(sDat2) &&
                                            fila.dat3.equals(sDat3) &&
                                            fila.dat4.equals(sDat4) &&
                                            fila.dat5.equals(sDat5)
                                            ) {
                            encontrado = true;
                            nindice = j;
                            break;
                    }
                }

                if (encontrado) {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    sDat5);
                  lista4.set(nindice, fila);
                  listaT4.set(nindice, fila);

                }else{
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    sDat5);
                    lista4.add( fila );
                    listaT4.add( nindice, fila );
                }

                break;
              case 5:
                for (int j = 0; j < listaT5.size(); j++) {
                    EtiqTablaB fila = (EtiqTablaB) listaT5.get(j);
                    if (
                                            fila.titulo.equals(sTitulo) &&
                                            fila.dat1.equals(sDat1) &&
                                            fila.dat2.equals(sDat2) &&
                                            fila.dat3.equals(sDat3) &&
                                            fila.dat4.equals(sDat4)
                                            ) {
                            encontrado = true;
                            nindice = j;
                            break;
                    }
                }

                if (encontrado) {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    null);

                  lista5.set(nindice, fila);
                  listaT5.set(nindice, fila);

                }else{
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    null);

                    lista5.add( fila );
                    listaT5.add( nindice, fila );
                }

                break;
              case 6:
                for (int j = 0; j < listaT6.size(); j++) {
                    EtiqTablaB fila = (EtiqTablaB) listaT6.get(j);
                    if (
                                            fila.titulo.equals(sTitulo) &&
                                            fila.dat1.equals(sDat1) &&
                                            fila.dat2.equals(sDat2) &&
                                            fila.dat3.equals(sDat3) &&
                                            fila.dat4.equals(sDat4)
                                            ) {
                            encontrado = true;
                            nindice = j;
                            break;
                    }
                }

                if (encontrado) {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    null);
                  lista6.set(nindice, fila);
                  listaT6.set(nindice, fila);

                }else{
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    null);
                    lista6.add( fila );
                    listaT6.add( nindice, fila );
                }

                break;
              case 7:
                for (int j = 0; j < listaT7.size(); j++) {
                    EtiqTablaB fila = (EtiqTablaB) listaT7.get(j);
                    if (
                                            fila.titulo.equals(sTitulo) &&
                                            fila.dat1.equals(sDat1) &&
                                            fila.dat2.equals(sDat2) &&
                                            fila.dat3.equals(sDat3) &&
                                            fila.dat4.equals(sDat4) &&
                                            fila.dat5.equals(sDat5)
                                            ) {
                            encontrado = true;
                            nindice = j;
                            break;
                    }
                }

                if (encontrado) {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    sDat5);
                  lista7.set(nindice, fila);
                  listaT7.set(nindice, fila);

                }else{
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    sDat5);
                    lista7.add( fila );
                    listaT7.add( nindice, fila );
                }

                break;
              case 8:
                for (int j = 0; j < listaT8.size(); j++) {
                    EtiqTablaB fila = (EtiqTablaB) listaT8.get(j);
                    if (
                                            fila.titulo.equals(sTitulo) &&
                                            fila.dat1.equals(sDat1) &&
                                            fila.dat2.equals(sDat2) &&
                                            fila.dat3.equals(sDat3) &&
                                            fila.dat4.equals(sDat4)
                                            ) {
                            encontrado = true;
                            nindice = j;
                            break;
                    }
                }

                if (encontrado) {
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    null);
                  lista8.set(nindice, fila);
                  listaT8.set(nindice, fila);

                }else{
                  EtiqTablaB fila = new EtiqTablaB( sTitulo,
                                                    sDat1,
                                                    sDat2,
                                                    sDat3,
                                                    sDat4,
                                                    null);
                    lista8.add( fila );
                    listaT8.add( nindice, fila );
                }

                break;
              }
            }
          }

          // sTitulo still holds the last group's title, or null when the table has no groups, and
          // that value is used as the table's title.
          switch( table ){
          case 2:
                tabla2.setVisible( true );
                tabla2.repaint();
                tb2.setTitle( sTitulo );
                break;
          case 3:
                tabla3.setVisible( true );
                tabla3.repaint();
                tb3.setTitle( sTitulo );
                break;
          case 4:
                tabla4.setVisible( true );
                tabla4.repaint();
                tb4.setTitle( sTitulo );
                break;
          case 5:
                tabla5.setVisible( true );
                tabla5.repaint();
                // cArch.configImg turns the img attribute of the last group's titulo into the
                // label's icon.
                ImageIcon iIcon5 = cArch.configImg(sTituloR);
                // Tables 5 and 7 show their title as a label with an icon in the NORTH slot of
                // their holder, not as a titled border. Each call replaces the label.
                p5a.remove( tb5 );
                tb5=new JLabel(sTitulo,iIcon5,JLabel.LEFT);
                tb5.setForeground(new Color( 0xFFB400 ));
                p5a.add( tb5, BorderLayout.NORTH );
          
                break;
          case 6:
                tabla6.setVisible( true );
                tabla6.repaint();
                tb6.setTitle( sTitulo );
                break;
          case 7:
                tabla7.setVisible( true );
                tabla7.repaint();
                ImageIcon iIcon7 = cArch.configImg(sTituloR);
                p7a.remove( tb7 );
                tb7=new JLabel(sTitulo,iIcon7,JLabel.LEFT);
                tb7.setForeground(new Color( 0xFFB400 ));
                p7a.add( tb7, BorderLayout.NORTH);
                break;
          case 8:
                tabla8.setVisible( true );
                tabla8.repaint();
                tb8.setTitle( sTitulo );
                break;
          }
            
      }

    /**
     * Reads the tabla1 groups. The text of each col child's hora, inst, ult, ant, var, comp, vent,
     * max and min becomes dat1 to dat9 of an EtiqTablaA, and inst, hora and ult also go into the
     * cBlink01 snapshot. After the loop, tabla1 is shown, titled with the last group's title, and
     * given the blink renderer on column 2.
     */
    public void leeTablaTipoA( List tabla ){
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

        // Replaced on each row after the first by the color of that row's var wrapper.
        Color colorVar = new Color( 0x000001 );

        Iterator it = tabla.iterator();
        while ( it.hasNext() ) {

          Element e = (Element) it.next();
          sTitulo = e.getChildText("titulo");
          List tab = e.getChildren("col");
          int ix = 0;

      Iterator colIt = tab.iterator();
          // A fresh snapshot per group, sized to its col count, so cBlink01[ix] stays in range.
          // With several groups, only the last group's snapshot is kept for blink.
          cBlink01 = new Object [tab.size()][3];

          while ( colIt.hasNext() ) {
            Element lista = (Element) colIt.next();

            sDat1 = lista.getChildText("hora");
            sDat2 = lista.getChildText("inst");
            sDat3 = lista.getChildText("ult");
            sDat4 = lista.getChildText("ant");

            // The first row of a group uses the one-argument wrapper for hora, ult, ant and var. A
            // missing hora, ult or ant gives null from getChildText, and toString then throws
            // NullPointerException.
            if( ix == 0 ){
              sDat5 = new ColorDataPortada( lista.getChildText("var") );
              sDat1 = new ColorDataPortada( sDat1.toString() );
              sDat3 = new ColorDataPortada( sDat3.toString() );
              sDat4 = new ColorDataPortada( sDat4.toString() );
              
            }else{
              // Later rows wrap var with false and give hora, ult and ant the color that wrapper
              // ends up with, so all four cells share var's color.
              sDat5 = new ColorDataPortada( lista.getChildText("var"), false );
              colorVar = ((ColorDataPortada) sDat5).m_color;
              sDat1 = new ColorDataPortada( colorVar, sDat1 );
              sDat3 = new ColorDataPortada( colorVar, sDat3 );
              sDat4 = new ColorDataPortada( colorVar, sDat4 );               
              
            }

            sDat6 = lista.getChildText("comp");
            sDat7 = lista.getChildText("vent");
            sDat8 = lista.getChildText("max");
            sDat9 = lista.getChildText("min");

            // The snapshot columns are in the order inst, hora, ult, unlike the row's dat1 to
            // dat3, which hold hora, inst, ult.
            cBlink01[ix][0] = lista.getChildText("inst");
            cBlink01[ix][1] = lista.getChildText("hora");
            cBlink01[ix][2] = lista.getChildText("ult");

            ix++;

            boolean encontrado = false;
            int nindice = 0;

            // The same duplicate search as in leeTablaTipoB, across all nine fields. New rows go
            // to the end of lista1 and to the front of listaT1.
            for (int j = 0; j < listaT1.size(); j++) {
                EtiqTablaA fila = (EtiqTablaA) listaT1.get(j);
                if (
                                        fila.titulo.equals(sTitulo) &&
                                        fila.dat1.equals(sDat1) &&
                                        fila.dat2.equals(sDat2) &&
                                        fila.dat3.equals(sDat3) &&
                                        fila.dat4.equals(sDat4) &&
                                        fila.dat5.equals(sDat5) &&
                                        fila.dat6.equals(sDat6) &&
                                        fila.dat7.equals(sDat7) &&
                                        fila.dat8.equals(sDat8) &&
                                        fila.dat9.equals(sDat9)
                                        ) {
                        encontrado = true;
                        nindice = j;
                        break;
                }
            }

                if (encontrado) {
                    EtiqTablaA fila = new EtiqTablaA(   sTitulo,
                                                        sDat1,
                                                        sDat2,
                                                        sDat3,
                                                        sDat4,
                                                        sDat5,
                                                        sDat6,
                                                        sDat7,
                                                        sDat8,
                                                        sDat9 );
                    lista1.set(nindice, fila);
                    listaT1.set(nindice, fila);

                } else {
                    EtiqTablaA fila = new EtiqTablaA(   sTitulo,
                                                        sDat1,
                                                        sDat2,
                                                        sDat3,
                                                        sDat4,
                                                        sDat5,
                                                        sDat6,
                                                        sDat7,
                                                        sDat8,
                                                        sDat9 );
                    lista1.add( fila );
                    listaT1.add( nindice, fila );
                }
          }


        }

        // On the first load tabla1 is still hidden, so the previous snapshot is set to this one,
        // and blink receives the same array for both.
        if( !tabla1.isVisible() )
          cBAnt01 = cBlink01;

        tabla1.setVisible( true );
        tabla1.repaint();
        tb1.setTitle( sTitulo );

        // Row 1 and column 2 are passed. Column 2 shows ult (dat3), which the snapshots hold in
        // their third column.
        blink( tabla1, cBlink01, cBAnt01, 1, 2 );
      }

    // Espera activa durante los milisegundos indicados
    private void delayMilli( long ms ){
        // Reads the clock in a loop and leaves once more than ms milliseconds have passed, so
        // delayMilli(2000) returns after at least 2001 ms, keeping the thread running for the
        // whole wait.
        long cTime = new Date().getTime();
        long tTime;
        do{
          tTime = new Date().getTime();
        }while( tTime - cTime <= ms );
    }

}
