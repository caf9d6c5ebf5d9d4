/*
 * A Swing panel that converts an amount typed into any of eleven currency fields into all the
 * others, and shows two charts on tabs. Pressing Enter in a field calls ingreso with that field's
 * index. ingreso first has LeeXML fetch per-dollar rates for the date in txtFecha from an XML
 * service into the rate fields, then rewrites the other ten fields. jbInit builds a fixed pixel
 * layout and calls ChartVF twice. Each call picks a config address, and generaPanel loads it into
 * a new ChartPanel that is stored in both chart and charts. The first call also registers
 * listeners that show, hide or dispose those charts as the panel's hierarchy changes.
 */
package Utiles.Convertidor;

import Utiles.Plantillas.Grafico.CacheAwareDataProvider;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.solsario.fncharts.ChartPanel;
import com.solsario.fncharts.DataProvider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class convertidorVF extends JPanel {
	private final Color cFondoTotal = new Color(0x141243);
	
	/**
	 * JVM system property read once per instance, and null when it is unset. It picks the first
	 * tab's title in jbInit and the country config that ChartVF builds for h equal to 1.
	 */
	String strpais=System.getProperty("jnlp.pais");
    /**
     * All field initializers run before this body, including the components declared near the end
     * of the class, so jbInit can use every one of them. Any exception from jbInit is only
     * printed, and the panel stays built as far as jbInit got.
     */
    public convertidorVF() {
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * Sets fonts, borders and pixel bounds for every label and field, adds them to jPanel1, and
     * builds both chart tabs. It then sets today's date and registers the Enter and
     * calendar-button handlers. The conversions depend on the date text, so it must be filled in
     * before any handler can fire.
     */
    private void jbInit() throws Exception {

    	// jPanel2 holds the date field and the calendar button, and sits inside jPanel1 at its
    	// lower right, next to the "Fecha" label.
    	jPanel2.setBackground(Color.white);
    	jPanel2.setBounds(new Rectangle(442, 74, 150, 25));
    	// These are packed RGB values: 16777215 is 0xFFFFFF, which is white, and Color(0) below is
    	// black.
    	txtFecha.setBackground(new Color(16777215));
    	txtFecha.setFont(new Font("Arial", Font.BOLD, 12));
    	txtFecha.setForeground(new Color(0));
    	txtFecha.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
    	txtFecha.setToolTipText("Ingreso de fecha");
    	txtFecha.setHorizontalAlignment(SwingConstants.CENTER);

    	cal.setPreferredSize(new Dimension(16, 16));
        this.setBackground(Color.WHITE);
    	jPanel1.setBackground(Color.white);
        jPanel1.setBounds(new Rectangle(3, 3, 630, 110));
        txtDolar.setFont(new Font("Arial", Font.PLAIN, 10));
        txtDolar.setForeground(Color.BLACK);
        txtDolar.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDolar.setBounds(new Rectangle(103, 2, 80, 20));
        txtDolar.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        jTextField7.setForeground(UIManager.getColor("Button.disabledForeground"));
        jTextField7.setCaretColor(new Color(0x141243));
        jTextField7.setHorizontalAlignment(SwingConstants.RIGHT);
        txtLibra.setFont(new Font("Arial", Font.PLAIN, 10));
        txtLibra.setForeground(Color.BLACK);
        txtLibra.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        txtLibra.setHorizontalAlignment(SwingConstants.RIGHT);
        txtLibra.setBounds(new Rectangle(103, 51, 80, 20));
        txtEuro.setFont(new Font("Arial", Font.PLAIN, 10));
        txtEuro.setForeground(Color.BLACK);
        txtEuro.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        txtEuro.setHorizontalAlignment(SwingConstants.RIGHT);
        txtEuro.setBounds(new Rectangle(103, 74, 80, 20));
        txtYen.setFont(new Font("Arial", Font.PLAIN, 10));
        txtYen.setForeground(Color.BLACK);
        txtYen.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        txtYen.setHorizontalAlignment(SwingConstants.RIGHT);
        txtYen.setBounds(new Rectangle(290, 2, 80, 20));
        txtSol.setFont(new Font("Arial", Font.PLAIN, 10));
        txtSol.setForeground(Color.BLACK);
        txtSol.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        txtSol.setHorizontalAlignment(SwingConstants.RIGHT);
        txtSol.setBounds(new Rectangle(290, 27, 80, 20));
        jLabel8.setForeground(Color.darkGray);
        jLabel8.setBounds(new Rectangle(26, 76, 65, 15));
        jLabel5.setForeground(Color.darkGray);
        jLabel5.setBounds(new Rectangle(26, 50, 69, 19));
        jLabel7.setForeground(Color.darkGray);
        jLabel7.setBounds(new Rectangle(224, 26, 59, 22));
        jLabel6.setForeground(Color.darkGray);
        jLabel6.setBounds(new Rectangle(26, 29, 69, 19));
        jLabel1.setForeground(Color.darkGray);
        jLabel1.setBounds(new Rectangle(224, 8, 48, 18));
        jLabel9.setForeground(Color.darkGray);
        jLabel9.setBounds(new Rectangle(26, 6, 70, 19));
        jLabel11.setBounds(new Rectangle(2, 2, 0, 0));
        int w = this.getWidth();
        int h= this.getHeight();

        // The tab pane sits under the field panel and receives both chart tabs later in this
        // method. Its size here is the only size the charts get.
        jTabbedPane1.setBounds(new Rectangle(
        	    4, 103, 628, 280));
        jPanel3.setLayout(flowLayout1);
        txtMex.setFont(new Font("Arial", Font.PLAIN, 10));
        txtMex.setForeground(Color.darkGray);
        txtMex.setText("0");
        txtMex.setHorizontalAlignment(SwingConstants.RIGHT);
        txtMex.setBounds(new Rectangle(290, 51, 80, 20));
        txtMex.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        jLabel2.setForeground(Color.darkGray);
        jLabel2.setText("Peso Mex.");
        jLabel2.setBounds(new Rectangle(224, 51, 62, 18));
        jLabel3.setForeground(Color.darkGray);
        jLabel3.setText("Peso Arg.");
        jLabel3.setBounds(new Rectangle(224, 73, 62, 19));
        txtChile.setFont(new Font("Arial", Font.PLAIN, 10));
        txtChile.setForeground(Color.BLACK);
        txtChile.setText("0");
        txtChile.setHorizontalAlignment(SwingConstants.RIGHT);
        txtChile.setBounds(new Rectangle(103, 27, 80, 20));
        txtChile.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        txtArg.setFont(new Font("Arial", Font.PLAIN, 10));
        txtArg.setForeground(Color.BLACK);
        txtArg.setText("0");
        txtArg.setHorizontalAlignment(SwingConstants.RIGHT);
        txtArg.setBounds(new Rectangle(290, 73, 80, 20));
        txtArg.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        jLabel4.setForeground(Color.darkGray);
        jLabel4.setText("Peso Col.");
        jLabel4.setBounds(new Rectangle(400, 6, 71, 19));
        jLabel10.setForeground(Color.darkGray);
        jLabel10.setText("Real Bra.");
        jLabel10.setBounds(new Rectangle(400, 26, 71, 24));
        txtCol.setFont(new Font("Arial", Font.PLAIN, 10));
        txtCol.setForeground(Color.BLACK);
        txtCol.setText("0");
        txtCol.setHorizontalAlignment(SwingConstants.RIGHT);
        txtCol.setBounds(new Rectangle(466, 2, 80, 20));
        txtCol.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        txtBra.setFont(new Font("Arial", Font.PLAIN, 10));
        txtBra.setForeground(Color.BLACK);
        txtBra.setText("0");
        txtBra.setHorizontalAlignment(SwingConstants.RIGHT);
        txtBra.setBounds(new Rectangle(466, 28, 80, 20));
        txtBra.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        txtYuan.setText("0");
        txtYuan.setHorizontalAlignment(SwingConstants.RIGHT);
        txtYuan.setBounds(new Rectangle(466, 52, 80, 20));
        txtYuan.setFont(new Font("Arial", Font.PLAIN, 10));
        txtYuan.setBorder(BorderFactory.createBevelBorder(
    	        BevelBorder.LOWERED,null, new Color(153,153,153), null, new Color(204,204,204)));
        jlImagen_11.setBounds(new Rectangle(376, 48, 20, 19));
        jlImagen_1.setText("");
        jlImagen_1.setBounds(new Rectangle(0, 5, 22, 19));
        jlImagen_2.setText("");
        jlImagen_2.setBounds(new Rectangle(1, 28, 22, 19));
        jlImagen_3.setBounds(new Rectangle(0, 51, 22, 19));
        jlImagen_4.setBounds(new Rectangle(0, 72, 22, 19));
        jlImagen_8.setForeground(Color.BLACK);
        jlImagen_8.setText("");
        jlImagen_8.setBounds(new Rectangle(195, 73, 21, 17));
        jlImagen_7.setForeground(Color.BLACK);
        jlImagen_7.setText("");
        jlImagen_7.setBounds(new Rectangle(195, 53, 21, 17));
        jlImagen_6.setText("");
        jlImagen_6.setBounds(new Rectangle(195, 30, 21, 17));
        jlImagen_5.setText("");
        jlImagen_5.setBounds(new Rectangle(195, 5, 22, 17));
        jlImagen_9.setBackground(Color.gray);
        jlImagen_9.setText("");
        jlImagen_9.setBounds(new Rectangle(375, 5, 21, 17));
        jlImagen_10.setText("");
        jlImagen_10.setBounds(new Rectangle(375, 28, 21, 17));
        jLabel12.setForeground(Color.darkGray);
        jLabel12.setText("Fecha");
        jLabel12.setBounds(new Rectangle(400, 77, 45, 17));
        jLabel13.setForeground(Color.darkGray);
        jLabel13.setText("Yuan");
        jLabel13.setBounds(new Rectangle(400, 51, 60, 17));
        // Adding a component that is already in jPanel1 removes it and inserts it again, so each
        // label and field ends up once in the panel, in the order of its last add. With the null
        // layout set just below, the XYConstraints in these calls place nothing; the setBounds
        // calls above do.
        jPanel1.add(jLabel1, new XYConstraints(196, 16, -1, -1));
    	jPanel1.add(jLabel1,  new XYConstraints(196, 16, -1, -1));
        this.setBorder(null);
    	// This panel has no layout manager, so each child shows at the bounds set on it, and a
    	// child without bounds has zero size.
    	setLayout(null);

    	jPanel1.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
    	jPanel1.setLayout(null);
    	jLabel1.setText("Yen");
    	jLabel5.setText("Libra");
    	jLabel6.setText("Peso Chi.");
    	jLabel7.setText("Sol Per.");
    	jLabel8.setText("EURO");
    	jLabel9.setText("D\u00f3lar");
    	txtDolar.setText("0");
    	txtEuro.setText("0");
    	txtSol.setText("0");
    	jTextField7.setText("0");
    	txtLibra.setText("0");
    	txtYen.setText("0");
    	jPanel1.add(jLabel1, new XYConstraints(196, 19, -1, -1));
    	jPanel1.add(jLabel7, new XYConstraints(188, 39, -1, -1));
    	jPanel1.add(txtSol, new XYConstraints(245, 36, 80, 20));
    	jPanel1.add(txtYen, new XYConstraints(245, 14, 80, 20));
    	jPanel1.add(jLabel11, null);
    	jPanel1.add(jLabel9, null);
    	jPanel1.add(txtEuro, null);
    	jPanel1.add(txtLibra, null);
    	jPanel1.add(jLabel6, null);
    	jPanel1.add(jLabel5, null);
    	jPanel1.add(jLabel8, null);
    	jPanel1.add(txtDolar, null);
    	jPanel1.add(jTextField7, null);
    	jPanel1.add(jlImagen_1);
    	jPanel1.add(jlImagen_4);
    	jPanel1.add(jlImagen_3);
    	jPanel1.add(jlImagen_8);
    	jPanel1.add(jlImagen_7);
    	jPanel1.add(jlImagen_6);
    	jPanel1.add(jlImagen_5);
    	jPanel1.add(jlImagen_9);
    	jPanel1.add(jlImagen_10);
    	jPanel1.add(jlImagen_2);
    	jPanel1.add(jlImagen_11);

        //Panel 2.
        jPanel2.add(txtFecha, new XYConstraints(0, 0, 82, 20));
        // jPanel2 keeps JPanel's default FlowLayout, so the date field and the button sit side by
        // side in add order within the bounds given to jPanel2 above.
        jPanel2.add(cal, new XYConstraints(83, 0, 16, 16));
    	jPanel1.add(jLabel1, new XYConstraints(188, 16, -1, -1));
    	jPanel1.add(jLabel1, null);
    	jPanel1.add(jLabel7, null);
    	jPanel1.add(txtChile);
    	jPanel1.add(txtSol, new XYConstraints(253, 36, 80, 20));
    	jPanel1.add(txtSol, new XYConstraints(253, 36, 80, 20));
    	jPanel1.add(txtYen, new XYConstraints(253, 14, 80, 20));
    	jPanel1.add(txtMex);
    	jPanel1.add(txtArg);
    	jPanel1.add(jLabel10);
    	jPanel1.add(jLabel4);
    	jPanel1.add(txtBra);
    	jPanel1.add(txtCol);
        this.add(jTabbedPane1);
        	// ChartVF stores its new panel in the chart field, so each tab must be added right
        	// after its ChartVF call, before the next call replaces the field.
        	ChartVF(1);
        	// The country code picks the title: CL and MCL give USDCLP, PE and MPE give USDPEN,
        	// and any other value gives USDCOP.
        	if(strpais.equals("CL")){
            jTabbedPane1.addTab("USDCLP", null, chart, "Primer panel");
            }else if(strpais.equals("MCL")){
                jTabbedPane1.addTab("USDCLP", null, chart, "Primer panel");
                }else if(strpais.equals("PE")){
                    jTabbedPane1.addTab("USDPEN", null, chart, "Primer panel");
                    }else if(strpais.equals("MPE")){
                        jTabbedPane1.addTab("USDPEN", null, chart, "Primer panel");
                        }else{
                        	jTabbedPane1.addTab("USDCOP", null, chart, "Primer panel");
                        }
        // The second call registers no listeners, because ChartVF finds hl already present. It
        // only builds the chart for the international currencies.
        ChartVF(2);
        jTabbedPane1.addTab("Monedas Internacionales", null, chart, "Segundo panel");

    	jPanel1.add(txtSol, null);
    	jPanel1.add(txtYen, null);
    	jPanel1.add(txtYen, new XYConstraints(253, 14, 80, 20));
    	jPanel1.add(jLabel7, new XYConstraints(196, 39, -1, -1));
    	jPanel1.add(jLabel11, new XYConstraints(0, 0, -1, -1));
    	jPanel1.add(jLabel9, new XYConstraints(34, 19, -1, 13));
    	jPanel1.add(jLabel1, new XYConstraints(196, 20, -1, -1));
    	jPanel1.add(txtYen, new XYConstraints(253, 14, 80, 20));
    	jPanel1.add(jLabel7, new XYConstraints(196, 39, -1, -1));
    	jPanel1.add(jLabel2);
       	jPanel1.add(jLabel3);
    	jPanel1.add(txtSol, new XYConstraints(253, 37, 80, 20));
    	jPanel1.add(jLabel13);
    	jPanel1.add(txtYuan);
    	        jPanel1.add(jLabel12);
    	jPanel1.add(jPanel2);

        // Today's date in dd/MM/yyyy becomes the first query date for LeeXML. The user can then
        // edit it in txtFecha.
        Date fechaActual = new Date();
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        txtFecha.setText(formato.format(fechaActual));
        jPanel1.setBackground(Color.white);
        // Because this panel's layout is null, jPanel1 is placed by the bounds set near the top of
        // jbInit, and these constraints do not move it.
        this.add(jPanel1, new XYConstraints(16, 12, 591, 124));
        jPanel1.setVisible(true);
    	
    	// The Calendar window is created on the first click only; later clicks show that same
    	// instance again.
    	cal.addActionListener(new ActionListener() {
    	      public void actionPerformed(ActionEvent e) {
          	    if (ca == null) {
          		ca = new Calendar();
          	    }
          	    ca.setVisible(true);
    	      }
    	    });
        // A JTextField fires its action on Enter. Each field passes a fixed index to ingreso: 0
        // Chile, 1 Dolar, 2 Arg, 3 Mex, 4 Sol, 5 Yen, 6 Bra, 7 Libra, 8 Euro, 9 Col, 10 Yuan.
        txtDolar.addActionListener(new ActionListener() {
    	      public void actionPerformed(ActionEvent e) {
    	        ingreso(1);
    	      }
    	    });
        txtChile.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(0);
  	      }
  	    });
        txtArg.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(2);
  	      }
  	    });
        txtMex.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(3);
  	      }
  	    });
        txtSol.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(4);
  	      }
  	    });
        txtYen.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(5);
  	      }
  	    });
        txtBra.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(6);
  	      }
  	    });
        txtLibra.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(7);
  	      }
  	    });
        txtEuro.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(8);
  	      }
  	    });
        txtCol.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(9);
  	      }
  	    });
        txtYuan.addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent e) {
  	        ingreso(10);
  	      }
  	    });
    }

    TitledBorder titledBorder1 = new TitledBorder("");
    /**
     * ImageIcon(String) reads these as file paths relative to the working directory. The bandera
     * numbers do not follow the label numbers; jlImagen_2, for example, shows bandera5.
     */
    String bandera1 = "img/banderas/usa.gif";
    String bandera2 = "img/banderas/hongkong.gif";
    String bandera3 = "img/banderas/uk.gif";
    String bandera4 = "img/banderas/img_004.gif";
    String bandera5 = "img/banderas/chile.gif";
    String bandera6 = "img/banderas/img_003.gif";
    String bandera7 = "img/banderas/img_002.gif";
    String bandera8 = "img/banderas/peru.gif";
    String bandera9 = "img/banderas/japon.gif";
    String bandera10 = "img/banderas/colombia.gif";
    String bandera11 = "img/banderas/china.gif";
    String calendario = "img/icono_calendario.gif";
    JPanel jPanel1 = new JPanel();
    /**
     * Alignment 0 is SwingConstants.CENTER, so the flag is centred in its label with no text.
     */
    JLabel jlImagen_1 = new JLabel("", new ImageIcon(bandera1), 0);
    JLabel jlImagen_2 = new JLabel("", new ImageIcon(bandera5), 0);
    JLabel jlImagen_3 = new JLabel("", new ImageIcon(bandera3), 0);
    JLabel jlImagen_4 = new JLabel("", new ImageIcon(bandera2), 0);
    JLabel jlImagen_5 = new JLabel("", new ImageIcon(bandera9), 0);
    JLabel jlImagen_6 = new JLabel("", new ImageIcon(bandera8), 0);
    JLabel jlImagen_7 = new JLabel("", new ImageIcon(bandera6), 0);
    JLabel jlImagen_8 = new JLabel("", new ImageIcon(bandera4), 0);
    JLabel jlImagen_9 = new JLabel("", new ImageIcon(bandera10), 0);
    JLabel jlImagen_10 = new JLabel("", new ImageIcon(bandera7), 0);
    JLabel jlImagen_11 = new JLabel("", new ImageIcon(bandera11), 0);
    JLabel jLabel1 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JTextField txtDolar = new JTextField();
    JTextField txtEuro = new JTextField();
    JTextField txtSol = new JTextField();
    JTextField jTextField7 = new JTextField();
    JTextField txtLibra = new JTextField();
    JTextField txtYen = new JTextField();
    JLabel jLabel11 = new JLabel();	
    JPanel jPanel2 = new JPanel();
    XYLayout xYLayout3 = new XYLayout();

    /**
     * This field is static, so every instance shares one date field. Each new instance resets it
     * to today, and every instance queries rates with its text.
     */
    static JTextField txtFecha = new JTextField(7);
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JButton cal = new JButton(new ImageIcon(calendario));
    /**
     * Null until the calendar button is first pressed. The button's handler then creates it once
     * and reuses it.
     */
    Calendar ca = null;
    
/** Proceso. */
    private double res1;
    /**
     * Holds the most recently built chart. ChartVF replaces it; every chart built is also kept in
     * charts, and the three listeners act on each of them.
     */
    private ChartPanel chart;
    /**
     * Gets one entry for each generaPanel call, and nothing here ever removes one. The listeners
     * walk this whole list, so even charts that have been disposed stay in it.
     */
    private List<ChartPanel> charts = new ArrayList<ChartPanel>();
    public String simboloEntrante;
    /**
     * ChartVF sets this and generaPanel reads it, so it must hold an address before generaPanel
     * runs.
     */
    String rutaFile;
	/**
	 * Working copy of the entered text, shared across calls, which ingreso overwrites on each
	 * conversion.
	 */
	String texto = " ";
	String ruta;
    private double num1;
    /**
     * Amount of each currency per one unit of the txtDolar amount, loaded by LeeXML; they are 0.0
     * until a read succeeds. pes feeds txtChile, chi feeds txtYuan, and each of the others feeds
     * the field of the matching name.
     */
    private double pes;
    private double eur;
    private double yen;
    private double sol;
    private double arg;
    private double mex;
    private double bra;
    private double lib;
    private double col;
    private double chi;
	/**
	 * Last computed outputs. In branches 2 to 10, the Rta variable named after the source currency
	 * holds the dollar amount, which is written to txtDolar.
	 */
	private double RtaPes;
	private double RtaEur;
	private double RtaYen;
	private double RtaSol;
	private double RtaArg;
	private double RtaMex;
	private double RtaBra;
	private double RtaLib;
	private double RtaCol;
	private double RtaChi;
	
    /**
     * Refetches the rates on every call, then runs only the branch for h. Values 0 to 10 each read
     * one field and write the other ten; any other h only refetches. If the fetch fails, the
     * conversion uses the rates from the last successful read, or zeros before any.
     */
    public void ingreso(int h) {
    	LeeXML();
    	// Default-locale format with at most three fraction digits: 2/3 shows as 0.667. Grouping is
    	// off, so large results such as 1234.5 carry no separator that the parse below would misread.
    	NumberFormat nf = NumberFormat.getInstance();	//Númerico
    	nf.setGroupingUsed(false);
    	// res1 is shared with ChartVF, which also writes it. ingreso stores h here only to pick
    	// its branch, so a branch reads res1 right after it is set.
    	res1=h;
		if(res1==1){
			texto=txtDolar.getText();
			// A comma decimal separator is accepted, so "1,5" becomes "1.5". This also lets a
			// value this method wrote in a comma-decimal locale be entered again.
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			// Empty or non-numeric text throws NumberFormatException out of this method, and all
			// fields keep their previous text.
			num1=Double.parseDouble(texto);
			// The dollar amount times each rate gives that currency. With pes = 800, entering 2
			// makes RtaPes = 1600, which is shown in txtChile.
			RtaPes=num1*pes;
			RtaEur=eur*num1;
			RtaLib=lib*num1;
			RtaArg=arg*num1;
			RtaMex=mex*num1;
			RtaBra=bra*num1;
			RtaSol=sol*num1;
			RtaYen=yen*num1;
			RtaCol=col*num1;
			RtaChi=chi*num1;
			
			// The source field is never rewritten; only the other ten are, each rounded by nf.
			txtChile.setText(""+nf.format(RtaPes));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtArg.setText(""+nf.format(RtaArg));
			txtMex.setText(""+nf.format(RtaMex));
			txtBra.setText(""+nf.format(RtaBra));
			txtSol.setText(""+nf.format(RtaSol));
			txtYen.setText(""+nf.format(RtaYen));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		////////////
		if(res1==0){
			// Branch 0 converts from txtChile, whose rate is pes, so dividing by pes first gives
			// the dollar amount.
			texto=txtChile.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			// With pes = 800 and eur = 0.9, entering 4000 gives RtaPes = 5 dollars and RtaEur =
			// 0.9 * 4000 / 800 = 4.5.
			RtaPes=(num1)/pes;
			RtaEur=(eur*num1)/pes;
			RtaLib=(lib*num1)/pes;
			RtaArg=(arg*num1)/pes;
			RtaMex=(mex*num1)/pes;
			RtaBra=(bra*num1)/pes;
			RtaSol=(sol*num1)/pes;
			RtaYen=(yen*num1)/pes;
			RtaCol=(col*num1)/pes;
			RtaChi=(chi*num1)/pes;
			
			txtDolar.setText(""+nf.format(RtaPes));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtArg.setText(""+nf.format(RtaArg));
			txtMex.setText(""+nf.format(RtaMex));
			txtBra.setText(""+nf.format(RtaBra));
			txtSol.setText(""+nf.format(RtaSol));
			txtYen.setText(""+nf.format(RtaYen));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Branches 2 to 10 share one pattern. Divide the entry by the source currency's rate to
		// get dollars, stored in that currency's Rta and written to txtDolar, then multiply by
		// each other rate.
		if(res1==2){
			texto=txtArg.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			// With arg = 100, pes = 800 and an entry of 500: dollars = 500 / 100 = 5, and txtChile
			// gets (1 / 100) * 800 * 500 = 4000.
			RtaPes=((1/arg)*pes)*num1;
			RtaEur=(eur*num1)/arg;
			RtaLib=(lib*num1)/arg;
			RtaArg = ((1/arg)*num1);
			RtaMex=(mex*num1)/arg;
			RtaBra=(bra*num1)/arg;
			RtaSol=(sol*num1)/arg;
			RtaYen=(yen*num1)/arg;
			RtaCol=(col*num1)/arg;
			RtaChi=(chi*num1)/arg;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaArg));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtMex.setText(""+nf.format(RtaMex));
			txtBra.setText(""+nf.format(RtaBra));
			txtSol.setText(""+nf.format(RtaSol));
			txtYen.setText(""+nf.format(RtaYen));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Same pattern with mex as the divisor; RtaMex carries the dollar amount.
		if(res1==3){
			texto=txtMex.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/mex)*pes)*num1;
			RtaMex = ((1/mex)*num1);
			RtaEur=(eur*num1)/mex;
			RtaLib=(lib*num1)/mex;
			RtaArg=(arg*num1)/mex;
			RtaBra=(bra*num1)/mex;
			RtaSol=(sol*num1)/mex;
			RtaYen=(yen*num1)/mex;
			RtaCol=(col*num1)/mex;
			RtaChi=(chi*num1)/mex;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaMex));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtArg.setText(""+nf.format(RtaArg));
			txtBra.setText(""+nf.format(RtaBra));
			txtSol.setText(""+nf.format(RtaSol));
			txtYen.setText(""+nf.format(RtaYen));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Same pattern with sol as the divisor; RtaSol carries the dollar amount.
		if(res1==4){
			texto=txtSol.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/sol)*pes)*num1;
			RtaSol = ((1/sol)*num1);
			RtaEur=(eur*num1)/sol;
			RtaLib=(lib*num1)/sol;
			RtaArg=(arg*num1)/sol;
			RtaBra=(bra*num1)/sol;
			RtaMex=(mex*num1)/sol;
			RtaYen=(yen*num1)/sol;
			RtaCol=(col*num1)/sol;
			RtaChi=(chi*num1)/sol;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaSol));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtArg.setText(""+nf.format(RtaArg));
			txtBra.setText(""+nf.format(RtaBra));
			txtMex.setText(""+nf.format(RtaMex));
			txtYen.setText(""+nf.format(RtaYen));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Same pattern with yen as the divisor; RtaYen carries the dollar amount.
		if(res1==5){
			texto=txtYen.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/yen)*pes)*num1;
			RtaYen = ((1/yen)*num1);
			RtaEur=(eur*num1)/yen;
			RtaLib=(lib*num1)/yen;
			RtaArg=(arg*num1)/yen;
			RtaBra=(bra*num1)/yen;
			RtaMex=(mex*num1)/yen;
			RtaSol=(sol*num1)/yen;
			RtaCol=(col*num1)/yen;
			RtaChi=(chi*num1)/yen;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaYen));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtArg.setText(""+nf.format(RtaArg));
			txtBra.setText(""+nf.format(RtaBra));
			txtMex.setText(""+nf.format(RtaMex));
			txtSol.setText(""+nf.format(RtaSol));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Same pattern with bra as the divisor; RtaBra carries the dollar amount.
		if(res1==6){
			texto=txtBra.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/bra)*pes)*num1;
			RtaBra = ((1/bra)*num1);
			RtaEur=(eur*num1)/bra;
			RtaLib=(lib*num1)/bra;
			RtaArg=(arg*num1)/bra;
			RtaYen=(yen*num1)/bra;
			RtaMex=(mex*num1)/bra;
			RtaSol=(sol*num1)/bra;
			RtaCol=(col*num1)/bra;
			RtaChi=(chi*num1)/bra;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaBra));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtArg.setText(""+nf.format(RtaArg));
			txtYen.setText(""+nf.format(RtaYen));
			txtMex.setText(""+nf.format(RtaMex));
			txtSol.setText(""+nf.format(RtaSol));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Same pattern with lib as the divisor; RtaLib carries the dollar amount.
		if(res1==7){
			texto=txtLibra.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/lib)*pes)*num1;
			RtaLib = ((1/lib)*num1);
			RtaEur=(eur*num1)/lib;
			RtaBra=(bra*num1)/lib;
			RtaArg=(arg*num1)/lib;
			RtaYen=(yen*num1)/lib;
			RtaMex=(mex*num1)/lib;
			RtaSol=(sol*num1)/lib;
			RtaCol=(col*num1)/lib;
			RtaChi=(chi*num1)/lib;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaLib));
			txtEuro.setText(""+nf.format(RtaEur));
			txtBra.setText(""+nf.format(RtaBra));
			txtArg.setText(""+nf.format(RtaArg));
			txtYen.setText(""+nf.format(RtaYen));
			txtMex.setText(""+nf.format(RtaMex));
			txtSol.setText(""+nf.format(RtaSol));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Same pattern with eur as the divisor; RtaEur carries the dollar amount.
		if(res1==8){
			texto=txtEuro.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/eur)*pes)*num1;
			RtaEur = ((1/eur)*num1);
			RtaLib=(lib*num1)/eur;
			RtaBra=(bra*num1)/eur;
			RtaArg=(arg*num1)/eur;
			RtaYen=(yen*num1)/eur;
			RtaMex=(mex*num1)/eur;
			RtaSol=(sol*num1)/eur;
			RtaCol=(col*num1)/eur;
			RtaChi=(chi*num1)/eur;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtBra.setText(""+nf.format(RtaBra));
			txtArg.setText(""+nf.format(RtaArg));
			txtYen.setText(""+nf.format(RtaYen));
			txtMex.setText(""+nf.format(RtaMex));
			txtSol.setText(""+nf.format(RtaSol));
			txtCol.setText(""+nf.format(RtaCol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// Same pattern with col as the divisor; RtaCol carries the dollar amount.
		if(res1==9){
			texto=txtCol.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/col)*pes)*num1;
			RtaCol = ((1/col)*num1);
			RtaEur=(eur*num1)/col;
			RtaLib=(lib*num1)/col;
			RtaBra=(bra*num1)/col;
			RtaArg=(arg*num1)/col;
			RtaYen=(yen*num1)/col;
			RtaMex=(mex*num1)/col;
			RtaSol=(sol*num1)/col;
			RtaChi=(chi*num1)/col;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaCol));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtBra.setText(""+nf.format(RtaBra));
			txtArg.setText(""+nf.format(RtaArg));
			txtYen.setText(""+nf.format(RtaYen));
			txtMex.setText(""+nf.format(RtaMex));
			txtSol.setText(""+nf.format(RtaSol));
			txtYuan.setText(""+nf.format(RtaChi));
		}
		// txtYuan's rate is chi. RtaChi carries the dollar amount, and txtYuan, the source, is
		// left as typed.
		if(res1==10){
			texto=txtYuan.getText();
			if(texto.contains(",")){
				texto=texto.replace(",",".");
			}
			num1=Double.parseDouble(texto);
			RtaPes=((1/chi)*pes)*num1;
			RtaChi = ((1/chi)*num1);
			RtaEur=(eur*num1)/chi;
			RtaLib=(lib*num1)/chi;
			RtaBra=(bra*num1)/chi;
			RtaArg=(arg*num1)/chi;
			RtaYen=(yen*num1)/chi;
			RtaMex=(mex*num1)/chi;
			RtaSol=(sol*num1)/chi;
			RtaCol=(col*num1)/chi;
			
			txtChile.setText(""+nf.format(RtaPes));
			txtDolar.setText(""+nf.format(RtaChi));
			txtEuro.setText(""+nf.format(RtaEur));
			txtLibra.setText(""+nf.format(RtaLib));
			txtBra.setText(""+nf.format(RtaBra));
			txtArg.setText(""+nf.format(RtaArg));
			txtYen.setText(""+nf.format(RtaYen));
			txtMex.setText(""+nf.format(RtaMex));
			txtSol.setText(""+nf.format(RtaSol));
			txtCol.setText(""+nf.format(RtaCol));
		}
	}
    /**
     * Loads the ten rates for the date in txtFecha. They must be direct children of the XML root,
     * named pes, eur, lib, arg, mex, bra, sol, yen, col and chi. Each failure it catches is only
     * printed.
     */
    public void LeeXML() {
	    try {
		      SAXBuilder builder = new SAXBuilder(false);
		      // The rates document comes from the network: do not resolve external entities
		      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		      builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		      // The date text is appended to the query as the fecha parameter exactly as typed,
		      // with no checks and no escaping.
		      String FechaConsulta=txtFecha.getText();
		      String rutaXML="http://rates.example/xml_vjava/xml/intra_vf/convertidor.asp?fecha="+FechaConsulta;
		      // Non-validating parse, done synchronously on the calling thread, which here is the
		      // event thread, so the UI waits for the response.
		      Document doc = builder.build(rutaXML);
		      Element raiz = doc.getRootElement();

		      // The rates are assigned one at a time. A NumberFormatException on mex, for example,
		      // leaves pes, eur, lib and arg updated, and the remaining rates keep their old
		      // values.
		      pes = Double.parseDouble(raiz.getChildText("pes"));
		      eur = Double.parseDouble(raiz.getChildText("eur"));
		      lib = Double.parseDouble(raiz.getChildText("lib"));
		      arg = Double.parseDouble(raiz.getChildText("arg"));
		      mex = Double.parseDouble(raiz.getChildText("mex"));
		      bra = Double.parseDouble(raiz.getChildText("bra"));
		      sol = Double.parseDouble(raiz.getChildText("sol"));
		      yen = Double.parseDouble(raiz.getChildText("yen"));
		      col = Double.parseDouble(raiz.getChildText("col"));
		      chi = Double.parseDouble(raiz.getChildText("chi"));

			}
			catch (JDOMException e) {
				System.out.println(e);
			}
			catch (IOException e) {
				System.out.println(e);
			}
			catch (NumberFormatException e) {
				// After any caught failure, the rate fields keep whatever they held, and ingreso
				// converts with those values.
				System.out.println(e);
			}
	    }
	    /**
	     * Selects the config for h (1 for the country chart, 2 for international currencies),
	     * builds a new chart into the chart field, and registers the panel listeners. Any other h
	     * reuses the previous rutaFile. The listeners are added on the first call only.
	     */
	    public void ChartVF(int h) {
    	// res1 is the same field ingreso uses. Here it only picks the config address, and any h
    	// other than 1 or 2 keeps the previous rutaFile.
    	res1=h;
    	if(res1==1){
    		// Country variants map to one config: MCL becomes CL, MPE becomes PE and MCO becomes
    		// CO, so "MPE" loads PE.cfg and any other code loads a file of its own name.
    		String rutaChartM=strpais.replace("MCL", "CL");
    		rutaChartM=rutaChartM.replace("MPE", "PE");
    		rutaChartM=rutaChartM.replace("MCO", "CO");
    		rutaFile="http://rates.example/xml_vjava/chart_convertidor_monedas2/"+rutaChartM+".cfg";
    	}
    	if(res1==2){
   			rutaFile ="http://rates.example/xml_vjava/dolar/monedas.cfg";
    	}
        simboloEntrante = System.getProperty("nemo.accion");
    	generaPanel();
        // The three listeners are always added together, so finding hl among the hierarchy
        // listeners means pcl and hbl are already registered too.
        if (!Arrays.asList(getHierarchyListeners()).contains(hl)) {
            this.addPropertyChangeListener(pcl);
            this.addHierarchyBoundsListener(hbl);
            this.addHierarchyListener(hl);
        }
    }
    /** Hides every chart built so far, or shows the one on the selected tab and hides the others. */
    private void mostrarGraficos(boolean visible) {
        for (ChartPanel c : charts) {
            c.setVisible(visible && c == jTabbedPane1.getSelectedComponent());
        }
    }
    /**
     * Fires on any bound property change of this panel, setEnabled(false) included. While the
     * panel is disabled, every such change disposes every chart built so far.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
	        JPanel jp = (JPanel) evt.getSource();
	        if (!jp.isEnabled()) {
	            for (ChartPanel c : charts) {
	                c.dispose();
	            }
	        }
	    }
	};
	HierarchyBoundsListener hbl = new HierarchyBoundsListener() {

		public void ancestorMoved(HierarchyEvent e) {		    
		}

		// Hides the charts only when the visible area is empty on both axes. A width of 0 with a
		// nonzero height still shows the selected tab's chart if the panel is visible.
		public void ancestorResized(HierarchyEvent e) {

			JPanel jp = (JPanel) e.getSource();
		    int w = jp.getVisibleRect().width;
		    int h = jp.getVisibleRect().height;

		    if (w == 0 && h == 0){
		        mostrarGraficos(false);
		    }
		    else if (jp.isVisible()){
		        mostrarGraficos(true);
		    }
		}
	};
	HierarchyListener hl = new HierarchyListener() {

		// Shows the selected tab's chart after any hierarchy change while this panel is visible.
		// It hides only the other tabs' charts, as the tab pane does; hbl hides them all.
		public void hierarchyChanged(HierarchyEvent e) {

	        JComponent jc = (JComponent) e.getSource();

	        if (jc.isVisible()){
	            mostrarGraficos(true);
			}

		}
	};
	/**
	 * Builds a chart from the config at rutaFile. IntradayDataSource, DailyDataSource and
	 * FavoriteSymbols are skipped when the config lacks them, as when it could not be read and is
	 * empty.
	 */
	public void generaPanel() {
		Properties chartProperties;
		chartProperties = readPropertiesFromFile(rutaFile);

		// Each chart gets its own data provider instance.
		DataProvider dataProvider = new CacheAwareDataProvider();
		chart = new ChartPanel(chartProperties, dataProvider, null);
		// The list keeps every chart so that mostrarGraficos and pcl can act on each one, not just
		// the latest.
		charts.add(chart);

		simboloEntrante = chartProperties.getProperty("PrimarySymbol");

        String IntradaySource = chartProperties.getProperty(
    	            "IntradayDataSource");
    	    if (IntradaySource != null) {
    	        // System properties are JVM-wide. The second config's sources replace the first's,
    	        // and when a config lacks a key, the earlier value stays set.
    	        System.setProperty("IntradayDataSource", IntradaySource);
    	    }
        String dailySource = chartProperties.getProperty("DailyDataSource");
    	    if (dailySource != null) {
    	        System.setProperty("DailyDataSource", dailySource);
    	    }

	    String favoriteSymbols = chartProperties.getProperty("FavoriteSymbols");
	        String[] simbolos = new String[] {
	                };
	        if (favoriteSymbols != null) {
	            // The split does not trim, so "A, B" gives "A" and " B". A null value keeps the
	            // empty array.
	            simbolos = favoriteSymbols.split(",");
	        }
	        // Always called, with an empty array when the config names no favorite symbols.
	        chart.addFavoriteSymbols(simbolos);

		chart.setPrimarySymbol(simboloEntrante);
		chart.hideSymbolEntryForm();

		// A zero preferred size means the chart requests no space of its own and takes the area
		// the tab pane gives it.
		chart.setPreferredSize(new Dimension(0, 0));		
	}
    /**
     * Reads a properties file from a URL. It never returns null: when the read fails, the result
     * is empty or holds only the lines loaded before the failure.
     */
    private static Properties readPropertiesFromFile(String fileName) {
    	  InputStream fis = null;
    	  Properties props = new Properties();
    	  try
    	  {
    	    // An unparsable address throws MalformedURLException, a subclass of IOException, so
    	    // the catch below handles it too.
    	    URL url = new URL(fileName);
    	    InputStream is = fis = url.openStream();
    	    // Properties.load reads key=value lines in ISO 8859-1 until the end of the stream.
    	    props.load(is);
    	    is.close();
    	  }
    	  catch(IOException e)
    	  {
    	    System.out.println(e);
    	  }
    	  finally
    	  {
    	    // fis and is are the same stream. This closes it when load threw before the close
    	    // above, and closing an already-closed stream again is harmless here.
    	    if (fis != null)
    	    {
    	      try {fis.close();} catch (IOException e) {}
    	    }
    	  }
    	  // Callers always get a Properties object and must tolerate missing keys, as generaPanel
    	  // does for the source and favorite-symbol keys.
    	  return props;
    	}
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JTextField txtMex = new JTextField();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JTextField txtChile = new JTextField();
	JTextField txtArg = new JTextField();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel10 = new JLabel();
	JTextField txtCol = new JTextField();
	JTextField txtBra = new JTextField();
	JLabel jLabel12 = new JLabel();
	JLabel jLabel13 = new JLabel();
	JTextField txtYuan = new JTextField();

}
