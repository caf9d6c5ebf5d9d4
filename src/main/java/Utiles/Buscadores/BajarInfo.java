/*
 * Swing panel that fetches text from a server for a chosen field, keyword and date range, then
 * shows, saves or prints it. jbInit asks BuscarXml for a configuration element at a path found
 * through the class name, with the jnlp user and session appended. generaDatos then takes from it
 * the search path and the entries of the two combo boxes. The Buscar button checks the dates and
 * keyword, then a worker thread starts the progress bar and calls buscar, which fetches the result
 * element and has desplegarInfo write its texto child into the pane on the event thread. Guardar
 * writes the pane's text to a chosen file and Imprimir hands it to Print.
 */
package Utiles.Buscadores;

import Utiles.BarraProgreso.Barra;
import Utiles.Formato;
import Utiles.Imprimir.Print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MaskFormatter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdom.Element;

public class BajarInfo extends JPanel {

    /**
     * Entries of jSepcampo, one per simbolo child of the configuration in document order;
     * generaDatos fills it before the combo box is built from it.
     */
    private String[] datos;
    /**
     * Entries of the editable jPalClave combo: index 0 is an empty string, followed by one entry
     * per datos child, so the combo starts blank.
     */
    private String[] clave;
    /**
     * Base search path from the ruta child of the configuration; buscar appends its query to a
     * local copy, so this value stays as loaded.
     */
    String rutaBusq;

    final Dimension dButon = new Dimension(78, 20);
    final String sSave = "Guardar";
    final String sBusq = "Buscar";
    final String sPrint = "Imprimir";
    final Font font1 = new Font("Dialog", Font.BOLD, 10);
    final Font font2 = new Font("Dialog", Font.BOLD, 10);
    final Font font3 = new Font("Dialog", Font.PLAIN, 12);
    final Font fontImpresion = new Font("Courier New", Font.PLAIN, 9);
    JPanel p1;
    JPanel p2;
    JPanel p3;
    JPanel p4;
    JPanel pF;
    JPanel pDesp;
    JButton jbBuscar;
    JButton jbGuardar;
    JButton jbImprimir;
    Border borde;
    Border raisedbevel;
    Border loweredbevel;
    JComboBox jSepcampo;
    JComboBox jPalClave;
    JFormattedTextField jTxtFecI;
    JFormattedTextField jTxtFecT;
    JScrollPane jsDet;
    JTextPane jtpDet;
    BuscarXml bus;
    String RutaActual;
    Barra barra;
    /**
     * user and ses are set by setValues and reused by buscar, so setValues has to run before any
     * search; jbInit calls it during construction.
     */
    String user;
    String ses;
    JFileChooser c;

    /**
     * Stores the jnlp.usuario and jnlp.sesion properties in user and ses and appends them as a
     * query; for example path /x with user u and session s becomes /x?parametros=u$$s. A property
     * that is not set is concatenated as the text null.
     */
    public String setValues(String rta) {
        user = System.getProperty("jnlp.usuario");
        ses = System.getProperty("jnlp.sesion");
        rta += "?parametros=" + user + "$$" + ses;
        return rta;
    }

    /**
     * Builds the query by joining user, session, the encoded field, the encoded keyword and the
     * raw start and end date text with $$ after ?parametros=. The dates go as typed, slashes
     * included. It then fetches the response element and blocks until it is displayed.
     * invokeAndWait throws when called on the event thread, so this has to run on a worker, as
     * ALBuscar does.
     */
    public void buscar() {
        String rb = rutaBusq;
        rb += "?parametros=" + user + "$$" + ses + "$$" + Formato.urlEncode(jSepcampo.getSelectedItem().toString()) + "$$" + Formato.urlEncode(jPalClave.getSelectedItem().toString()) + "$$" + jTxtFecI.getText() + "$$" + jTxtFecT.getText();
        final Element resp = bus.getXmlxRuta(rb);
        // buscar runs on the search's own thread; the pane is filled on the event thread.
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    desplegarInfo(resp);
                }
            });
        } catch(Exception ex) {
            // Interruption or any exception raised inside desplegarInfo is rethrown unchecked,
            // which lets ALBuscar's catch show the error dialog.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Must run on the event thread. It clears the pane, inserts the texto child in 12-point
     * Courier New and puts the caret at 0 so the view starts at the top. The element must have a
     * texto child.
     */
    public void desplegarInfo(Element e) {
        jtpDet.setText("");
        String texto = e.getChild("texto").getText();
        // getValue also gathers the text of nested elements under texto, and this is the value
        // that is displayed.
        texto = e.getChild("texto").getValue();

        SimpleAttributeSet set = new SimpleAttributeSet();
        StyleConstants.setFontSize(set, 12);
        StyleConstants.setFontFamily(set, "Courier New");
        Document doc = jtpDet.getStyledDocument();
        try {
            doc.insertString(doc.getLength(), texto, set);
            jtpDet.setCaretPosition(0);
        } catch(BadLocationException ex) {
            System.err.println(ex.toString());
        }
    }

    /**
     * Returns today as day, month and four-digit year with no separators; for example day 5 of
     * month 3 gives 0503 followed by the year digits. The constructor puts this text into both
     * date fields.
     */
    public String getFecActualInt() {
        Date fechaActual = new Date();
        SimpleDateFormat formDiai = new SimpleDateFormat("dd");
        SimpleDateFormat formMesi = new SimpleDateFormat("MM");
        SimpleDateFormat formAnoi = new SimpleDateFormat("yyyy");
        String iDia = formDiai.format(fechaActual);
        String iMes = formMesi.format(fechaActual);
        String iAno = formAnoi.format(fechaActual);
        return iDia + iMes + iAno;
    }

    /**
     * Returns the literal string true when input is acceptable, otherwise the message to show.
     * Both fields are parsed strictly as dd/MM/yyyy, so an impossible day such as 31 in a 30-day
     * month, or a field still holding mask blanks, fails. Equal dates pass because only an end
     * strictly before the start is refused. The keyword is checked last, so a date error hides an
     * empty keyword.
     */
    public String valida() {
        SimpleDateFormat formatEntrada = new SimpleDateFormat("dd/MM/yyyy");
        Date fecha1 = null;
        Date fecha2 = null;

        try {
            formatEntrada.setLenient(false);
            fecha1 = formatEntrada.parse(jTxtFecI.getText());
        } catch(ParseException ex1) {
            return "La fecha de Inicio no es valida";
        }
        try {
            formatEntrada.setLenient(false);
            fecha2 = formatEntrada.parse(jTxtFecT.getText());
        } catch(ParseException ex1) {
            return "La fecha Termino no es valida";
        }
        if(fecha2.before(fecha1)) {
            return "Fecha de termino menor a fecha de inicio";
        }

        String palabraClave = jPalClave.getSelectedItem().toString();
        // The empty first entry of clave means an untouched keyword combo fails here.
        if(palabraClave.equals("")) {
            return "Debe ingresar busqueda";
        }
        return "true";
    }
    /**
     * Validation runs on the event thread, and the download runs on a new thread so the interface
     * stays responsive. On the worker, starting the bar is queued to the event thread and buscar
     * blocks until the text is shown. Any exception, including one rethrown by buscar, is printed
     * and reported in an error dialog.
     */
    ActionListener ALBuscar = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            Component source = (Component) e.getSource();
            String msj = valida();
            if(msj.equals("true")) {
                Runnable miRunnable =
                        new Runnable() {

                            public void run() {
                                try {
                                    SwingUtilities.invokeLater(new Runnable() {

                                        public void run() {
                                            try {
                                                barra.iniciar("Bajando Informacion ...");
                                            } catch(Exception e) {
                                                System.out.println(e);
                                            }
                                        }
                                    });
                                    buscar();

                                } catch(Exception e) {
                                    System.out.println(e);
                                    SwingUtilities.invokeLater(new Runnable() {

                                        public void run() {
                                            JOptionPane.showMessageDialog(BajarInfo.this,
                                                                          "No se pudo obtener la informacion",
                                                                          "Mensaje",
                                                                          JOptionPane.ERROR_MESSAGE);
                                        }
                                    });
                                }
                                // Reached after success and after the error dialog is queued, so
                                // the bar is stopped in both outcomes.
                                barra.Cancelar();
                            }
                        };



                Thread hilo = new Thread(miRunnable);
                hilo.start();
            } else {
                JOptionPane.showMessageDialog(source,
                                              msj,
                                              "Mensaje",
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }
    };
    ActionListener ALImprimir = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            // Printing happens only when the pane holds text; Print receives that text with the
            // 9-point Courier New font.
            if(!(jtpDet.getText().equals(""))) {
                new Print(jtpDet.getText(), fontImpresion);
            }
        }
    };

    /**
     * Save action: on a worker thread it starts the bar, asks for a target with a save dialog,
     * writes the pane's text there and stops the bar. An empty pane makes the click do nothing.
     */
    class SaveL implements ActionListener {

        /**
         * Writes the pane's text to ruta, asking first when the file exists; answering no leaves
         * the file untouched and shows no message. A PrintWriter built from a path uses the
         * platform default charset. A failure to open the file, such as a missing directory, shows
         * an error naming the path.
         */
        public void save(String ruta) {
            try {

                PrintWriter w;
                File archivo = new File(ruta);

                if(archivo.exists()) {
                    int valor = JOptionPane.showConfirmDialog(null, "El archivo ya existe.\n \u00bfDeseas sobrescribirlo?",
                                                              "Mensaje", JOptionPane.YES_NO_OPTION,
                                                              JOptionPane.QUESTION_MESSAGE);
                    if(valor == JOptionPane.YES_OPTION) {
                        w = new PrintWriter(ruta);
                        w.print(jtpDet.getText());
                        w.close();
                        JOptionPane.showMessageDialog(null, "Archivo guardado",
                                                      "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    w = new PrintWriter(ruta);
                    w.print(jtpDet.getText());
                    w.close();
                    JOptionPane.showMessageDialog(null, "Archivo guardado",
                                                  "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                }
            } catch(IOException e1) {
                JOptionPane.showMessageDialog(null, "No se Pudo Guardar '" + ruta + "'",
                                              "Error de Escritura",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }

        public void actionPerformed(ActionEvent e) {
            if(!(jtpDet.getText().equals(""))) {
                Runnable miRunnable =
                        new Runnable() {

                            public void run() {
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        try {
                                            barra.iniciar("Guardando Informacion ..");
                                        } catch(Exception e) {
                                            System.out.println(e);
                                        }
                                    }
                                });
                                try {
                                    // A new chooser is created on each save, so it opens in its
                                    // default directory rather than where the last save went.
                                    c = new JFileChooser();
                                    int rVal = c.showSaveDialog(BajarInfo.this);
                                    if(rVal == JFileChooser.APPROVE_OPTION) {
                                        save(c.getSelectedFile().getPath());
                                    }
                                } catch(Exception e) {
                                    System.out.println(e);
                                }
                                // Runs whether the dialog was approved, cancelled or threw,
                                // because those exceptions are caught above.
                                barra.Cancelar();
                            }
                        };
                Thread hilo = new Thread(miRunnable);
                hilo.start();
            }
        }
    }

    //Construye el panel 
    public BajarInfo() {
            // Setup errors are printed and not rethrown, so construction still returns a panel
            // even when setup stopped partway.
            try {
                jbInit();
            } catch(Exception e) {
                System.out.println(e);
            }
    }

    //Inicializa componentes
    private void jbInit() throws Exception {
        // The configuration is fetched before any widget exists because generaDatos fills datos
        // and clave, which the two combo boxes below are built from.
        bus = new BuscarXml();
        String name = bus.ObtenerNom(this.getClass());
        barra = new Barra();
        RutaActual = bus.ExtraerRutaXml(name);
        // Besides extending the path, setValues stores user and ses for later searches.
        RutaActual = setValues(RutaActual);

        generaDatos(bus.getXmlxRuta(RutaActual));

        p1 = new JPanel();
        p2 = new JPanel();
        p3 = new JPanel();
        p4 = new JPanel();
        pF = new JPanel();
        pDesp = new JPanel();
        // Returning false stops lines from wrapping at the viewport width, so long fixed-width
        // lines scroll sideways inside jsDet.
        jtpDet = new JTextPane() {
            public boolean getScrollableTracksViewportWidth() {
                return false;
            }
        };
        jsDet = new JScrollPane();
        jbBuscar = new JButton("Buscar");
        jbGuardar = new JButton("Guardar");
        jbImprimir = new JButton("Imprimir");
        jSepcampo = new JComboBox(datos);
        jPalClave = new JComboBox(clave);

        //Formatear inputs
        MaskFormatter mas1 = new MaskFormatter("##/##/####");
        MaskFormatter mas2 = new MaskFormatter("##/##/####");
        jTxtFecI = new JFormattedTextField(mas1);
        jTxtFecT = new JFormattedTextField(mas2);

        //Activar Escuchas Botones
        jbBuscar.addActionListener(ALBuscar);
        jbImprimir.addActionListener(ALImprimir);
        jbGuardar.addActionListener(new SaveL());

        //textarea
        jtpDet.setEnabled(true);
        jtpDet.setDisabledTextColor(new Color(51, 51, 51));
        jsDet.getViewport().add(jtpDet);
        //Scroll Activo
        jsDet.setAutoscrolls(true);
        //Fondo scroll
        jsDet.getViewport().setBackground(Color.white);

        //combo activo
        jPalClave.setEditable(true);

        // Both date fields start at today, so a search with untouched dates covers that single
        // day.
        String fecAct = getFecActualInt();

        jTxtFecI.setText(fecAct);
        jTxtFecT.setText(fecAct);

        //Dimensionar De Botones
        jbBuscar.setPreferredSize(dButon);
        jbGuardar.setPreferredSize(dButon);
        jbImprimir.setPreferredSize(dButon);

        jbBuscar.setFont(font2);
        jbGuardar.setFont(font2);
        jbImprimir.setFont(font2);

        //subpaneles
        borde = BorderFactory.createEtchedBorder();
        p1.setBorder(borde);
        p2.setBorder(borde);
        p3.setBorder(borde);
        p4.setBorder(borde);

        jTxtFecI.setPreferredSize(new Dimension(70, 20));
        jTxtFecI.setFont(font3);
        jTxtFecT.setPreferredSize(new Dimension(70, 20));
        jTxtFecT.setFont(font3);
        jSepcampo.setPreferredSize(new Dimension(75, 20));
        jSepcampo.setFont(font1);
        jPalClave.setPreferredSize(new Dimension(100, 20));
        jPalClave.setFont(font3);


        p1.add(jSepcampo);
        p2.add(jTxtFecI);
        p2.add(jTxtFecT);
        p3.add(jPalClave);
        p4.add(jbBuscar);
        p4.add(jbGuardar);
        p4.add(jbImprimir);

        pF.add(p1);
        pF.add(p2);
        pF.add(p3);
        pF.add(p4);

        // A centered FlowLayout with 2-pixel gaps lines the four bordered sub-panels up in a row
        // inside the fixed 630 by 40 filter bar.
        pF.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
        // A default GridLayout has one cell, so the scroll pane fills the whole centre area.
        pDesp.setLayout(new GridLayout());
        pDesp.add(jsDet); //JScrollPane

        //centrar y darle tamaño Panel Filtro
        pF.setPreferredSize(new Dimension(630, 40));
        pF.setMinimumSize(new Dimension(630, 40));
        pF.setMaximumSize(new Dimension(630, 40));

        p1.setBackground(Color.white);
        p2.setBackground(Color.white);
        p3.setBackground(Color.white);
        p4.setBackground(Color.white);
        pF.setBackground(new Color(176, 196, 222));

        setLayout(new BorderLayout());
        add(pF, BorderLayout.NORTH);
        add(pDesp, BorderLayout.CENTER);

        //Dimension Pantalla Inicio
        setMaximumSize(new Dimension(640, 400));
        setMinimumSize(new Dimension(640, 400));
        setPreferredSize(new Dimension(640, 400));

    }

    /**
     * Each simbolo child's text goes into datos in order, and each datos child's text goes into
     * clave after a leading empty entry; for example two datos children give a clave of length 3.
     * A missing ruta child leaves rutaBusq null, as getChildText returns null then.
     */
    private void generaDatos(Element e) {
        rutaBusq = e.getChildText("ruta");
        List lisDatos = e.getChildren("simbolo");
        datos = new String[lisDatos.size()];

        List lisClave = e.getChildren("datos");
        clave = new String[lisClave.size() + 1];

        Iterator itDatos = lisDatos.listIterator();
        int i = 0;
        while(itDatos.hasNext()) {
            Element del = (Element) itDatos.next();
            datos[i] = del.getText();
            i++;
        }
        Iterator itClave = lisClave.listIterator();
        clave[0] = "";
        int x = 1;
        while(itClave.hasNext()) {
            Element del = (Element) itClave.next();
            clave[x] = del.getText();
            x++;
        }
    }
}
