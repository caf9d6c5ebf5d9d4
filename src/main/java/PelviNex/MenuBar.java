/*
 * Shows a menu bar with live quotes for USDCLP, EURUSD and EURCLP, each as a name, a trend arrow
 * and a value, plus a quick-access panel on the left and a clock on the right. The constructor
 * lays out the components, starts a clock timer and a memory timer, fills the quotes from
 * LeerNemos and then subscribes to the push channel. Each pushed JSON message reaches GestionPush.
 * GestionPush compares the new rate with the text now in the value label, sets the arrow and hands
 * the formatted number to BlinkVF on a new thread.
 */
package PelviNex;

import BrileVex.Noticias.TablaBusqNoticias;

import CalleTor.PanelAccesoRapido;

import Utiles.Alertas.DialogoAlerta;
import Utiles.Alertas.LeerNemos;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.MemoryUtil;
import Utiles.RequestWEB;
import Utiles.Usuario;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MenuBar extends JMenuBar {

    /**
     * Static, so every MenuBar shares one clock label. The clock task rewrites it each second, and
     * a second constructor call adds it to the new bar, which takes it out of any earlier one.
     */
    public static JLabel statusLabel = new JLabel();
    public static DialogoAlerta editAlert;
    String user = System.getProperty("jnlp.usuario");
    String strpais = System.getProperty("jnlp.pais");
    TablaBusqNoticias tablaBusqNot = null;
    JFrame padre;
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel panel3 = new JPanel();
    /**
     * Each quote uses three labels: a fixed pair name, an arrow label whose icon shows the trend,
     * and a value label. Labels 1 to 3 are USDCLP, 4 to 6 are EURUSD and 7 to 9 are EURCLP.
     */
    JLabel label1 = new JLabel("USDCLP");
    JLabel label2 = new JLabel("");
    JLabel label3 = new JLabel("");
    JLabel label4 = new JLabel("EURUSD");
    JLabel label5 = new JLabel("");
    JLabel label6 = new JLabel("");
    JLabel label7 = new JLabel("EURCLP");
    JLabel label8 = new JLabel("");
    JLabel label9 = new JLabel("");
    /**
     * Each blink panel holds only the value label of its pair; GestionPush passes the panel and
     * that label together to BlinkVF.
     */
    JPanel panelblink3 = new JPanel();
    JPanel panelblink6 = new JPanel();
    JPanel panelblink9 = new JPanel();
    /**
     * One parser instance serves both receive handlers in iniciarSuscripcion.
     */
    JSONParser parser = new JSONParser();
    /**
     * Name of the quote channel; iniciarSuscripcion uses it both to look for an existing
     * subscription and to subscribe.
     */
    String nombre_canal = "/VF3MONINT_RESUMEN";

    /**
     * Attaches GestionPush to the quote channel without subscribing twice. If the client already
     * lists the channel, only a custom receive handler is set on it; otherwise a new subscription
     * is made with success, failure and receive handlers. This needs PelviNex_2.websync.client to
     * be set up first. Any exception while querying or subscribing is logged at SEVERE level and
     * not rethrown.
     */
    public void iniciarSuscripcion() {
        boolean canal_conectado = false;
        try {
            String[] canales_suscritos;
            canales_suscritos = PelviNex_2.websync.client.getSubscribedChannels();
            // The whole list is scanned, and a match anywhere in it sets the flag.
            for (String canal_suscrito : canales_suscritos) {
                if (nombre_canal.equals(canal_suscrito)) {
                    canal_conectado = true;
                }
            }
            if (canal_conectado) {
                PelviNex_2.websync.client.setCustomOnReceive(nombre_canal, new SingleAction<SubscribeReceiveArgs>() {

                    @Override
                    public void invoke(SubscribeReceiveArgs e) {
                        try {
                            // The message data is parsed as JSON; a parse error is printed and
                            // that message is dropped.
                            JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                            if (resultado != null) {
                                GestionPush(resultado);
                            }

                        } catch (ParseException | NumberFormatException ex) {
                            System.out.println(ex);

                        }
                    }
                });
            } else {
                // The instance initializer of this anonymous subclass registers all three handlers
                // before the args object is passed to subscribe.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {

                    {
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {

                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a canal de monedas ");
                            }
                        });
                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {

                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a canal de monedas");
                                System.out.println(e.getException().getMessage());
                                System.out.println();
                                // Whether the client retries the failed subscription is taken from
                                // ConfigGlobal.websync_retry_on_failure.
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                         });
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    // Same handling as the custom receive handler above, so
                                    // updates behave alike whichever path set up the channel.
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
            Logger.getLogger(MenuBar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Updates one pair from a push carrying "nemotecnico" and "moneda_dolar". tendencia is 2 for a
     * rise with the green arrow, 1 for a fall with the red arrow and 0 for no change with the
     * transparent arrow. A name matching none of the three pairs changes nothing. A missing key or
     * a non-numeric rate is printed and leaves the pair's labels as they were, because both fail
     * before any setIcon call.
     */
    public void GestionPush(JSONObject resultado) {
        try {
            int tendencia = 0;
            // Default arrow, kept when the new rate equals the shown one.
            ImageIcon imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_transparente.png"));

            // Only this name has "16:00" removed and is trimmed, so "USDCLP 16:00" also matches;
            // EURUSD and EURCLP must match exactly.
            if (resultado.get("nemotecnico").toString().replace("16:00", "").trim().compareTo("USDCLP") == 0) {
                // The label holds display text, so "." is removed and "," becomes the decimal
                // point before parsing: "1.234,56" becomes 1234.56. An empty label or "--" counts
                // as no change, so the push still sets the value.
                Double valorAnt = valorAnterior(label3, resultado.get("moneda_dolar").toString());
                // Example: label3 shows "950,10", so valorAnt is 950.1. A push of "951.2" gives
                // 950.1 < 951.2, so tendencia is 2, the arrow is green and the text passed on is
                // "951,20".
                if (valorAnt < Double.parseDouble(resultado.get("moneda_dolar").toString())) {
                    tendencia = 2;
                    imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_verde.png"));
                } else if (valorAnt > Double.parseDouble(resultado.get("moneda_dolar").toString())) {
                    tendencia = 1;
                    imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_roja.png"));
                } else {

                    tendencia = 0;
                }
                label2.setIcon(imgTendencia);
                // USDCLP and EURCLP are shown with two decimals, EURUSD with four.
                hacerBlink(panelblink3, tendencia, label3, formatearNumero2Dec(resultado.get("moneda_dolar").toString()));

            } else if (resultado.get("nemotecnico").toString().compareTo("EURUSD") == 0) {
                Double valorAnt = valorAnterior(label6, resultado.get("moneda_dolar").toString());
                if (valorAnt < Double.parseDouble(resultado.get("moneda_dolar").toString())) {
                    tendencia = 2;
                    imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_verde.png"));
                } else if (valorAnt > Double.parseDouble(resultado.get("moneda_dolar").toString())) {
                    tendencia = 1;
                    imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_roja.png"));
                } else {

                    tendencia = 0;
                }
                label5.setIcon(imgTendencia);
                // Example: a push of "1.0845" is passed on as "1,0845".
                hacerBlink(panelblink6, tendencia, label6, formatearNumero4Dec(resultado.get("moneda_dolar").toString()));

            } else if (resultado.get("nemotecnico").toString().compareTo("EURCLP") == 0) {
                Double valorAnt = valorAnterior(label9, resultado.get("moneda_dolar").toString());
                if (valorAnt < Double.parseDouble(resultado.get("moneda_dolar").toString())) {
                    tendencia = 2;
                    imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_verde.png"));
                } else if (valorAnt > Double.parseDouble(resultado.get("moneda_dolar").toString())) {
                    tendencia = 1;
                    imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_roja.png"));
                } else {

                    tendencia = 0;
                }
                label8.setIcon(imgTendencia);
                hacerBlink(panelblink9, tendencia, label9, formatearNumero2Dec(resultado.get("moneda_dolar").toString()));

            }

        } catch (NumberFormatException ex) {
            System.out.println("Error Moneda resumen: " + ex);
        } catch (Exception ex) {
            System.out.println("Error General resumen: " + ex);
        }

    }

    /**
     * Value shown by the label; if it is not a number, the new value is used instead.
     */
    private Double valorAnterior(JLabel label, String nuevo) {
        try {
            return Double.parseDouble(label.getText().replace(".", "").replace(",", "."));
        } catch (NumberFormatException ex) {
            // If nuevo is not numeric either, this throws; GestionPush then prints "Error Moneda
            // resumen" before any label is touched.
            return Double.parseDouble(nuevo);
        }
    }

    /**
     * Parses nStr and formats it with ',' as the decimal separator and exactly two decimals, so
     * "950.5" becomes "950,50". Text that is not a number gives "--", which valorAnterior later
     * treats as having no previous value.
     */
    public String formatearNumero2Dec(String nStr) {
        try {

            Double num = Double.valueOf(nStr);

            //Formateamos los números
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#", simbolos);
            return formateador.format(num);

        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Same as formatearNumero2Dec but with exactly four decimals; GestionPush uses it only for
     * EURUSD.
     */
    public String formatearNumero4Dec(String nStr) {
        try {

            Double num = Double.valueOf(nStr);

            //Formateamos los números
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.0000; -#", simbolos);
            return formateador.format(num);

        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Each call starts a new thread, so the push handler returns without waiting for BlinkVF to
     * finish. A failure to start the thread is printed.
     */
    private void hacerBlink(JPanel panel, int tendencia, JLabel label, String valor) {
        try {
            Thread t = new Thread(new LanzarBlink(panel, tendencia, label, valor));
            t.start();
        } catch (Exception ex) {
            System.out.println("Error hacerBlink: " + ex.getMessage());
        }
    }

    /**
     * Carries the arguments of one update so that a separate thread can construct BlinkVF with
     * them. Exceptions from BlinkVF are printed and end that thread.
     */
    private class LanzarBlink implements Runnable {

        JLabel label;
        JPanel panel;
        int tendencia;
        String valor;

        LanzarBlink(JPanel _panel, int _tendencia, JLabel _label, String _valor) {
            label = _label;
            tendencia = _tendencia;
            panel = _panel;
            valor = _valor;
        }

        @Override
        public void run() {
            try {
                new BlinkVF(panel, label, tendencia, valor);

            } catch (Exception ex) {
                System.out.println("Error LanzarBlink: " + ex);
            }
        }
    }

    /**
     * Builds the bar in a fixed order: styling and layout, the two timers, the initial quotes,
     * then the subscription. Because the subscription comes last, the first push is compared
     * against the loaded values and not against empty labels.
     */
    public MenuBar(JFrame frame) {

        setBackground(new Color(69, 69, 69));
        JPanel panel_labels = new JPanel();

        panel_labels.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 10));
        panel_labels.setOpaque(false);
        // 525 pixels wide, which fits the three 175-pixel quote groups side by side.
        panel_labels.setPreferredSize(new Dimension(525, 40));

        label1.setForeground(Color.white);
        label1.setPreferredSize(new Dimension(60, 30));
        label1.setFont(new Font("Dialog", Font.BOLD, 14));
        label2.setForeground(Color.white);
        label2.setPreferredSize(new Dimension(15, 30));
        label2.setHorizontalAlignment(SwingConstants.RIGHT);
        label3.setForeground(Color.white);
        label3.setPreferredSize(new Dimension(60, 30));
        label3.setHorizontalAlignment(SwingConstants.RIGHT);
        label3.setFont(new Font("Dialog", Font.BOLD, 14));
        //panelblink PARA EL DOLAR
        panelblink3.setBackground(new Color(69, 69, 69));
        panelblink3.setPreferredSize(new Dimension(60, 20));
        // With right-to-left orientation, the line-axis BoxLayout places the value label at the
        // panel's right edge, so the numbers stay right-aligned.
        panelblink3.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        panelblink3.setLayout(new BoxLayout(panelblink3, BoxLayout.LINE_AXIS));
        panelblink3.add(label3, BorderLayout.EAST);

        label4.setForeground(Color.white);
        label4.setPreferredSize(new Dimension(60, 30));
        label4.setFont(new Font("Dialog", Font.BOLD, 14));
        label5.setForeground(Color.white);
        label5.setPreferredSize(new Dimension(15, 30));
        label5.setHorizontalAlignment(SwingConstants.RIGHT);
        label6.setForeground(Color.white);
        label6.setPreferredSize(new Dimension(60, 30));
        label6.setHorizontalAlignment(SwingConstants.RIGHT);
        label6.setFont(new Font("Dialog", Font.BOLD, 14));
        //panelblink PARA EL EUR/USD
        panelblink6.setBackground(new Color(69, 69, 69));
        panelblink6.setPreferredSize(new Dimension(60, 20));
        panelblink6.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        panelblink6.setLayout(new BoxLayout(panelblink6, BoxLayout.LINE_AXIS));
        panelblink6.add(label6, BorderLayout.EAST);

        label7.setForeground(Color.white);
        label7.setBackground(new Color(69, 69, 69));
        label7.setPreferredSize(new Dimension(60, 30));
        label7.setFont(new Font("Dialog", Font.BOLD, 14));
        label8.setForeground(Color.white);
        label8.setPreferredSize(new Dimension(15, 30));
        label8.setHorizontalAlignment(SwingConstants.RIGHT);
        label9.setForeground(Color.white);
        label9.setPreferredSize(new Dimension(60, 30));
        label9.setHorizontalAlignment(SwingConstants.RIGHT);
        label9.setFont(new Font("Dialog", Font.BOLD, 14));
        //panelblink PARA EL EUR/CLP
        panelblink9.setBackground(new Color(69, 69, 69));
        panelblink9.setPreferredSize(new Dimension(60, 20));
        panelblink9.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        panelblink9.setLayout(new BoxLayout(panelblink9, BoxLayout.LINE_AXIS));
        panelblink9.add(label9, BorderLayout.EAST);

        // panel1 draws 2-pixel gray lines on both sides, while panel2 and panel3 draw them only on
        // the right. Together they give a separator at each end and one between each pair of
        // groups.
        panel1.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 2, Color.gray));
        panel1.setOpaque(false);
        panel1.setPreferredSize(new Dimension(175, 30));
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        panel2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, Color.gray));
        panel2.setOpaque(false);
        panel2.setPreferredSize(new Dimension(175, 30));
        panel2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        panel3.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, Color.gray));
        panel3.setOpaque(false);
        panel3.setPreferredSize(new Dimension(175, 30));
        panel3.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));


        panel1.add(label1);
        panel1.add(label2);
        panel1.add(panelblink3);

        panel2.add(label4);
        panel2.add(label5);
        panel2.add(panelblink6);

        panel3.add(label7);
        panel3.add(label8);
        panel3.add(panelblink9);

        panel_labels.add(panel1);
        panel_labels.add(panel2);
        panel_labels.add(panel3);

        JPanel panel_shortcut = new JPanel();
        panel_shortcut.setLayout(new BoxLayout(panel_shortcut, BoxLayout.X_AXIS));
        panel_shortcut.setOpaque(false);
        panel_shortcut.add(new PanelAccesoRapido(), BorderLayout.CENTER);

        // The bar's own BorderLayout puts the shortcuts west, the quotes in the center and the
        // shared clock label east.
        setLayout(new BorderLayout());
        add(panel_shortcut, BorderLayout.WEST);
        add(panel_labels, BorderLayout.CENTER);
        add(statusLabel, BorderLayout.EAST);

        // The timer tasks are field initializers, so they already exist when the constructor body
        // schedules them. The memory task runs at once and then every
        // ConfigGlobal.memoria_scanner_delay milliseconds on its own timer thread.
        Timer timer_memoria = new Timer();
        timer_memoria.scheduleAtFixedRate(timerTaskMemoria, 0, ConfigGlobal.memoria_scanner_delay);

        statusLabel.setForeground(Color.WHITE);

        Timer timer = new Timer();
        // The clock refreshes once per second, starting immediately, on a second timer thread.
        timer.scheduleAtFixedRate(timerTaskFechaHora, 0, 1000);

        this.setDoubleBuffered(true);

        //Valores Iniciales
        Vector datos_monedas = new Vector();
        try {
            // The Vector holds three entries per pair in USDCLP, EURUSD, EURCLP order. Of each
            // triple this code reads the value at offset 1 and the trend sign at offset 2, so it
            // uses indices 1 and 2, 4 and 5, and 7 and 8.
            datos_monedas = LeerNemos.class.newInstance().ObtenerMonedasMenuBar();

            ImageIcon imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_transparente.png"));

            // The sign "+" selects the green arrow, "-" the red one and "0" the transparent one.
            if (datos_monedas.get(2).equals("+")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_verde.png"));
            }
            if (datos_monedas.get(2).equals("-")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_roja.png"));
            }
            if (datos_monedas.get(2).equals("0")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_transparente.png"));
            }

            label2.setIcon(imgTendencia);
            label3.setText(datos_monedas.get(1).toString());

            if (datos_monedas.get(5).equals("+")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_verde.png"));
            }
            if (datos_monedas.get(5).equals("-")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_roja.png"));
            }
            if (datos_monedas.get(5).equals("0")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_transparente.png"));
            }

            label5.setIcon(imgTendencia);
            label6.setText(datos_monedas.get(4).toString());

            if (datos_monedas.get(8).equals("+")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_verde.png"));
            }
            if (datos_monedas.get(8).equals("-")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_roja.png"));
            }
            if (datos_monedas.get(8).equals("0")) {
                imgTendencia = new ImageIcon(getClass().getResource("/img/flecha_transparente.png"));
            }

            label8.setIcon(imgTendencia);
            label9.setText(datos_monedas.get(7).toString());

        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(MenuBar.class.getName()).log(Level.SEVERE, null, ex);
        }
        iniciarSuscripcion();

    }

    /**
     * Writes the first two letters of the day name, the two-digit day, the first three letters of
     * the month name, the four-digit year and HH:mm:ss into statusLabel, followed by four spaces.
     * Day and month names come from the default locale and are capitalized by upperCasePrimera
     * before being cut.
     */
    TimerTask timerTaskFechaHora = new TimerTask() {

        @Override
        public void run() {
            Calendar cal = Calendar.getInstance();
            Date fecha = cal.getTime();
            SimpleDateFormat formDia = new SimpleDateFormat("EEEEEEEEE");
            SimpleDateFormat formMes = new SimpleDateFormat("MMMMMM");
            SimpleDateFormat formDiai = new SimpleDateFormat("dd");
            SimpleDateFormat formMesi = new SimpleDateFormat("MM");
            SimpleDateFormat formAno = new SimpleDateFormat("yyyy");
            SimpleDateFormat formHora = new SimpleDateFormat("HH:mm:ss");

            String sDia = formDia.format(fecha);
            String sMes = formMes.format(fecha);
            String iDia = formDiai.format(fecha);
            String iMes = formMesi.format(fecha);
            String iAno = formAno.format(fecha);
            String iHora = formHora.format(fecha);
            sDia = upperCasePrimera(sDia);
            sMes = upperCasePrimera(sMes);
            statusLabel.setText(sDia.substring(0, 2) + " " + iDia + " " + sMes.substring(0, 3) + " " + iAno + " " + iHora + "    ");
            statusLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        }

    };
    /**
     * Refreshes the MemoryUtil figures first, since both steps below read them.
     */
    TimerTask timerTaskMemoria = new TimerTask() {

        @Override
        public void run() {
            MemoryUtil.ObtenerInfoMemoria();

            /* Liberar Memoria */
            if (ConfigGlobal.memoria_liberar && MemoryUtil.memoria_usada_porcentaje >= ConfigGlobal.memoria_liberar_max) {
                try {
                    Object obj = new Object();
                    WeakReference ref = new WeakReference(obj);
                    obj = null;
                    while (ref.get() != null) {
                        System.gc();
                        System.out.println("Llamada a GC.");
                    }
                } catch (Exception ex) {
                    System.out.println("ERROR LiberarMemoria: " + CustomMensajeError.getStackTraceCustom(ex));
                }
            }

            /* Registrar Memoria en la DB*/
            if (ConfigGlobal.memoria_registrarDB) {
                try {
                    String url = "https://app.example/xml_vjava/registrar_memoria.asp";
                    Map<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("username", Usuario.username);
                    params.put("sesion", Usuario.sesion);
                    params.put("UsedMemory", MemoryUtil.UsedMemory);
                    params.put("freeMemory", MemoryUtil.freeMemory);
                    params.put("totalMemory", MemoryUtil.totalMemory);
                    params.put("maxMemory", MemoryUtil.maxMemory);

                    String resultado = "";
                    resultado = RequestWEB.MethodPost(url, params);
                    if (!resultado.equals("")) {
                    }

                } catch (Exception ex) {
                    System.out.println("ERROR Memoria: " + CustomMensajeError.getStackTraceCustom(ex));

                }
            }
        }

    ;
};

         /**
          * Upper-cases the first character and lower-cases the rest, so "lunes" becomes "Lunes"
          * and "MARZO" becomes "Marzo". An empty string throws StringIndexOutOfBoundsException.
          */
         public String upperCasePrimera(String str) {
             
        StringBuilder sb = new StringBuilder();
        
        sb.append(str.substring(0, 1).toUpperCase()).append(str.substring(1).toLowerCase());
        
        return sb.toString();
        
    }
             

}
