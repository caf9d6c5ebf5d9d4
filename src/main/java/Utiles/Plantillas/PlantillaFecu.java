/*
 * Shows an XML-described report: a title and a bold-labelled name/value table above a search bar,
 * with a grouped-header detail table below. The constructor appends user, session and action
 * system properties to the route. iniciaClase must be called next; it fetches the XML with four
 * empty search fields and builds both tables. The inner Buscador reads its starting values and
 * option lists from the XML. Its button builds a new route from the selections and calls
 * actualizaTab on a worker thread, which refetches, rebuilds only the detail table and swaps it
 * into the scroll pane on the event thread.
 */
package Utiles.Plantillas;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.Buscadores;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.Plantillas.PlantillaTabla2.ColumnGroup;
import Utiles.Plantillas.PlantillaTabla2.GroupableTableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Element;

public class PlantillaFecu extends JPanel {

    JPanel pCabecera = new JPanel();
    JLabel tPrincipal = new JLabel();
    JPanel pSuper = new JPanel();
    JPanel pInter = new JPanel();
    JPanel pSp = new JPanel();
    JScrollPane sp = new JScrollPane();
    Box box = Box.createVerticalBox();
    Box box1 = Box.createHorizontalBox();
    Box box2 = Box.createVerticalBox();
    JTable tablaDatos;
    /**
     * Both header titles are empty because this table is added straight to a panel, not to a
     * scroll pane, so no header row is shown.
     */
    Object[] cab = {"", ""};
    /**
     * One row per dat element of the last datos element: the nom attribute, then the element text.
     */
    Object[][] resul;
    BuscarXml bus = new BuscarXml();
    /**
     * Route after setValues; each request appends $$-separated search fields to it.
     */
    String ruta = null;
    Element raiz;
    Buscador buscador;
    /**
     * Replaced by every generaTabla call, so callers read it right after generating.
     */
    JTable tableInf;

    /**
     * Appends ?parametros=user$$session$$action from three system properties; an unset property is
     * concatenated as the text null. Example: route R with user u, session s and action a gives
     * R?parametros=u$$s$$a.
     */
    public String setValues(String rta) {
        String user = System.getProperty("jnlp.usuario");
        String ses = System.getProperty("jnlp.sesion");
        String nemo = System.getProperty("nemo.accion");
        rta = rta + "?parametros=" + user + "$$" + ses + "$$" + nemo;
        return rta;
    }

    /**
     * Leaves the panel disabled and builds no components; iniciaClase must be called to load and
     * lay out.
     */
    public PlantillaFecu(String ruta) {
        this.ruta = setValues(ruta);
        setEnabled(false);
    }

    /**
     * Any failure while fetching or parsing, including a missing XML element, is printed and
     * leaves the panel partly built or empty.
     */
    public void iniciaClase() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Primera carga con los parámetros de búsqueda vacíos
        String rutap = ruta + "$$$$$$$$";
        raiz = bus.getXmlxRuta(rutap);
        Element busca = raiz.getChild("buscador");
        // getChild returns null when there is no buscador element, and the Buscador constructor
        // then throws.
        buscador = new Buscador(busca);

        List titulos = raiz.getChildren("titulo");
        List datos = raiz.getChildren("datos");
        List encabezado = raiz.getChildren("encabezado");
        List detalle = raiz.getChildren("col");

        // Must run before the layout code below, which wraps tableInf in the scroll pane.
        generaTabla(encabezado, detalle);

        Iterator i = titulos.iterator();

        // Each tit overwrites the label, so the last tit of the last titulo element is the one
        // shown.
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List tit = e.getChildren("tit");
            Iterator t = tit.iterator();

            while (t.hasNext()) {
                Element lista = (Element) t.next();

                tPrincipal.setText(lista.getText());
            }
        }

        Iterator d = datos.iterator();

        while (d.hasNext()) {
            Element e = (Element) d.next();
            List dat = e.getChildren("dat");
            Iterator t = dat.iterator();

            // Reallocated for each datos element, so only the last one's rows survive; with no
            // datos element resul stays null.
            resul = new String[dat.size()][2];

            int c = 0;

            while (t.hasNext()) {
                Element lista = (Element) t.next();

                // getAttribute returns null for a dat without nom, and getValue then throws.
                resul[c][0] = lista.getAttribute("nom").getValue();

                resul[c][1] = lista.getText();

                c++;
            }
        }

        DefaultTableModel dtm = new DefaultTableModel(resul, cab) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        tablaDatos = new JTable(dtm);

        TableColumn column = null;
        column = tablaDatos.getColumnModel().getColumn(0);
        column.setPreferredWidth(150);
        column = tablaDatos.getColumnModel().getColumn(1);
        column.setPreferredWidth(570);

        TableCellRenderer render = new DefaultTableCellRenderer();
        // Derived before setFont below replaces the table font, so the bold labels keep the
        // default font's family and size.
        final Font boldFont = tablaDatos.getFont().deriveFont(Font.BOLD);

        // Delegates to one shared plain renderer and bolds only column 0, the name column.
        tablaDatos.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {

                Component comp = render.getTableCellRendererComponent(table, value, isSelected,
                        hasFocus, row, column);

                if (column == 0) {
                    comp.setFont(boldFont);
                }

                return comp;
            }
        });

        pSuper.setLayout(new BorderLayout());

        pInter.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tPrincipal.setHorizontalAlignment(SwingConstants.CENTER);
        tPrincipal.setFont(new java.awt.Font("SansSerif", Font.BOLD, 13));
        tPrincipal.setBackground(Color.white);

        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        pInter.add(tPrincipal);
        pInter.setBackground(Color.white);

        pSuper.add(pInter, BorderLayout.NORTH);
        // Added without a scroll pane, so this table shows no header.
        pSuper.add(tablaDatos, BorderLayout.CENTER);
        pSuper.add(buscador, BorderLayout.SOUTH);

        tablaDatos.setGridColor(Color.white);
        tablaDatos.setSelectionBackground(Color.white);
        tablaDatos.setSelectionForeground(Color.black);
        tablaDatos.setFont(new Font("SansSerif", Font.PLAIN, 11));

        pInter.setMaximumSize(new java.awt.Dimension(630, 20));
        pInter.setPreferredSize(new java.awt.Dimension(630, 20));

        // actualizaTab later removes this pane and adds a new one, so sp must always point to the
        // pane currently added.
        sp = new JScrollPane(tableInf);
        sp.getViewport().setBackground(Color.white);

        pSuper.setBackground(Color.white);

        sp.getViewport().setBackground(Color.white);

        setBackground(Color.white);
        // Stacks the summary panel above the detail pane; actualizaTab re-adds the pane last,
        // which keeps this order.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(pSuper);
        add(sp);
    }

    /**
     * The first ColumnData from ObtenerDatos is the group title and each later one configures one
     * column, so the table has enc.length-1 columns. Example: four header entries give three
     * columns under the title of the first.
     */
    public void generaTabla(List enca, List deta) {
        ObtenerDatos tab = new ObtenerDatos();

        ColumnData enc[] = tab.getDatosCab(enca);
        Object[][] det = tab.getDatosDet(deta);
        // Null column identifiers, one per column; only their count is used here. An empty header
        // list makes the length -1, and creating the array throws.
        Object[] vacios = new Object[enc.length - 1];

        DefaultTableModel dm = new DefaultTableModel() {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        dm.setDataVector(det, vacios);

        // Overriding the header factory is what lets the cast to GroupableTableHeader below
        // succeed.
        tableInf = new JTable(dm) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };

        TableColumnModel cm = tableInf.getColumnModel();
        // El primer encabezado es el título del grupo; los siguientes describen las columnas
        ColumnGroup grup = new ColumnGroup(enc[0].m_title);
        int s = 1;

        // Column j takes its settings from header j+1, tracked by s.
        for (int j = 0; j < enc.length - 1; j++) {
            TableColumn col = cm.getColumn(j);

            // Caps the column at the header's width.
            col.setMaxWidth(enc[s].m_width);

            DefaultTableCellRenderer renderer =
                    new DefaultTableCellRenderer();

            renderer.setHorizontalAlignment(enc[s].m_alignment);
            renderer.setFont(new java.awt.Font("SansSerif", Font.BOLD, 10));

            col.setCellRenderer(renderer);

            // Every column joins the single group, so one title spans the whole header.
            grup.add(col);
            s++;
        }

        GroupableTableHeader header = (GroupableTableHeader) tableInf.getTableHeader();

        header.addColumnGroup(grup);

        tableInf.setGridColor(Color.white);
        tableInf.setSelectionBackground(Color.white);
        tableInf.setSelectionForeground(Color.black);
        tableInf.setFont(new Font("SansSerif", Font.PLAIN, 11));
    }

    /**
     * Refetches the XML for a route built by Buscador and rebuilds only the detail table; the
     * title and summary table stay as they are. It is called from a worker thread, so the
     * component swap is posted to the event thread.
     */
    public void actualizaTab(String rta) {
        raiz = bus.getXmlxRuta(rta);

        Element busca = raiz.getChild("buscador");
        buscador = new Buscador(busca);

        List encabezado = raiz.getChildren("encabezado");
        List detalle = raiz.getChildren("col");

        generaTabla(encabezado, detalle);
        // Captured now so that the queued swap shows the table built by this call, even if another
        // call replaces tableInf before the swap runs.
        final JTable nuevaTabla = tableInf;
        Runnable cambio = new Runnable() {
            public void run() {
                // Removing the old pane before adding the new one keeps a single detail pane,
                // placed after pSuper.
                remove(sp);

                sp.setVisible(false);
                sp.removeAll();

                sp = new JScrollPane(nuevaTabla);
                sp.repaint();
                add(sp);

                sp.setVisible(true);

                // updateUI resets the panel's UI delegate, which revalidates and repaints it with
                // the new pane.
                updateUI();
            }
        };

        // Runs inline when already on the event thread, otherwise queues it.
        if (SwingUtilities.isEventDispatchThread()) {
            cambio.run();
        } else {
            SwingUtilities.invokeLater(cambio);
        }
    }

    /**
     * Search bar built from the buscador element. Attributes p1 to p4 hold the starting month
     * number, year, fecu item and radio label, and the element text is the route Buscadores reads
     * the option lists from.
     */
    public class Buscador extends JPanel {

        JButton jB = new JButton("Buscar");
        JComboBox jCb0;
        JComboBox jCb1;
        JComboBox jCb2;
        ButtonGroup group;
        JRadioButton rBut1;
        JRadioButton rBut2;
        JRadioButton rBut3;
        Barra barra;
        String newRuta;

        public Buscador(Element elem) {

            Vector valFijos = new Vector();

            // Only non-empty attributes are kept, in order, so indexes shift: with p1 empty, p2
            // lands at index 0 and is handled as the month. getAttributeValue returns null for an
            // absent attribute, and equals then throws.
            if (!elem.getAttributeValue("p1").equals("")) {
                valFijos.addElement(elem.getAttributeValue("p1"));
            }
            if (!elem.getAttributeValue("p2").equals("")) {
                valFijos.addElement(elem.getAttributeValue("p2"));
            }
            if (!elem.getAttributeValue("p3").equals("")) {
                valFijos.addElement(elem.getAttributeValue("p3"));
            }
            if (!elem.getAttributeValue("p4").equals("")) {
                valFijos.addElement(elem.getAttributeValue("p4"));
            }

            String rutaBus = elem.getText();

            // The listener is attached before the controls exist and reads them only when clicked,
            // by which time the loop below has created one control per stored value.
            jB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String mes = "";
                    String ano = "";
                    String tipo1 = "";
                    String tipo2 = "";

                    // Reads only the controls that were created; a field with no control stays
                    // empty in the route.
                    for (int j = 0; j < valFijos.size(); j++) {
                        switch (j) {

                            case 0:
                                // Converts the month name back to a two-digit number, e.g. Marzo
                                // gives 03.
                                mes = getNumMes(jCb0.getSelectedItem().toString());

                                break;

                            case 1:
                                ano = jCb1.getSelectedItem().toString();

                                break;

                            case 2:
                                String v = jCb2.getSelectedItem().toString();

                                // Only the first character of the selected item is sent.
                                tipo2 = v.substring(0, 1);

                                break;

                            case 3:
                                String value = null;

                                // When neither of the first two buttons is selected, including
                                // when no button is, the third label is used.
                                if (rBut1.isSelected()) {
                                    value = rBut1.getText().substring(0, 1);
                                } else if (rBut2.isSelected()) {
                                    value = rBut2.getText().substring(0, 1);
                                } else {
                                    value = rBut3.getText().substring(0, 1);
                                }

                                tipo1 = value;

                                break;
                        }
                    }

                    newRuta = ruta;
                    // Example: ruta R, radio label Xyz, combo item Abc, Marzo and year Y give
                    // R$$X$$A$$03$$Y, the same field order that jbInit fills with empties.
                    newRuta = newRuta + "$$" + tipo1 + "$$" + tipo2 + "$$" + mes + "$$" + ano;
                    final String rutaCarga = newRuta;

                    barra = new Barra();
                    final Barra barraCarga = barra;

                    // Loads on a new thread so the event thread stays free to show the progress
                    // bar. The bar is started through invokeLater and cancelled after actualizaTab
                    // returns or throws.
                    Runnable miRunnable = new Runnable() {

                        public void run() {

                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    try {
                                        barraCarga.iniciar("Cargando Fecu");
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            });

                            try {
                                actualizaTab(rutaCarga);
                                // On success Cancelar is called from the worker thread; in the
                                // failure path it is called on the event thread.
                                barraCarga.Cancelar();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On failure the bar is closed and a message shown on the event
                                // thread. The swap in actualizaTab is its last step, so the detail
                                // table already shown stays.
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        try {
                                            barraCarga.Cancelar();
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                        JOptionPane.showMessageDialog(PlantillaFecu.this,
                                                "No se pudo cargar la Fecu");
                                    }
                                });
                            }
                        }
                    };

                    Thread hilo = new Thread(miRunnable);
                    hilo.start();
                }
            });

            // This local shadows the outer buscador field and supplies the option list for each
            // control.
            Buscadores buscador = new Buscadores(rutaBus);

            // Creates one control per stored value, in a fixed order: month combo, year combo,
            // fecu combo, then three radio buttons.
            for (int y = 0; y < valFijos.size(); y++) {
                switch (y) {

                    case 0:
                        jCb0 = new JComboBox(buscador.getValBus("mes"));
                        jCb0.setPreferredSize(new Dimension(80, 20));

                        jCb0.setFont(new Font("Dialog", Font.BOLD, 11));
                        jCb0.setBackground(Color.white);

                        add(jCb0);

                        break;

                    case 1:
                        jCb1 = new JComboBox(buscador.getValBus("ano"));
                        jCb1.setPreferredSize(new Dimension(60, 20));

                        jCb1.setFont(new Font("Dialog", Font.BOLD, 11));
                        jCb1.setBackground(Color.white);

                        add(jCb1);

                        break;

                    case 2:
                        jCb2 = new JComboBox(buscador.getValBus("fecu"));
                        jCb2.setPreferredSize(new Dimension(100, 20));

                        jCb2.setFont(new Font("Dialog", Font.BOLD, 11));
                        jCb2.setBackground(Color.white);

                        add(jCb2);

                        break;

                    case 3:
                        group = new ButtonGroup();

                        // Needs at least three values under buton. A button starts selected only
                        // if its label equals the fourth stored value, so possibly none does.
                        Vector nom = buscador.getValBus("buton");
                        String value = nom.get(0).toString();

                        rBut1 = new JRadioButton(value);
                        rBut1.setFont(new Font("Dialog", Font.BOLD, 11));
                        rBut1.setBackground(Color.white);

                        group.add(rBut1);
                        add(rBut1);

                        if (value.equals(valFijos.get(3).toString())) {
                            rBut1.setSelected(true);
                        } else {
                            rBut1.setSelected(false);
                        }

                        value = nom.get(1).toString();

                        rBut2 = new JRadioButton(value);
                        rBut2.setFont(new Font("Dialog", Font.BOLD, 11));
                        rBut2.setBackground(Color.white);

                        group.add(rBut2);
                        add(rBut2);

                        if (value.equals(valFijos.get(3).toString())) {
                            rBut2.setSelected(true);
                        } else {
                            rBut2.setSelected(false);
                        }

                        value = nom.get(2).toString();

                        rBut3 = new JRadioButton(value);
                        rBut3.setFont(new Font("Dialog", Font.BOLD, 11));
                        rBut3.setBackground(Color.white);

                        group.add(rBut3);
                        add(rBut3);

                        if (value.equals(valFijos.get(3).toString())) {
                            rBut3.setSelected(true);
                        } else {
                            rBut3.setSelected(false);
                        }

                        break;
                }
            }

            jB.setFont(new Font("Dialog", Font.BOLD, 11));
            jB.setPreferredSize(new Dimension(80, 20));

            add(jB);

            // Needs at least three stored values: with fewer, get or the missing year or fecu
            // combo throws. The month must parse as an integer, e.g. 3 selects Marzo.
            int v = Integer.parseInt(valFijos.get(0).toString());

            jCb0.setSelectedItem(getMes(v));
            jCb1.setSelectedItem(valFijos.get(1));
            jCb2.setSelectedItem(valFijos.get(2));

            setBackground(Color.white);
        }

        /**
         * Maps a month number from 1 to 12 to its Spanish name; any other number gives null.
         */
        public String getMes(int mes) {
            switch (mes) {

                case 1:
                    return "Enero";
                case 2:
                    return "Febrero";
                case 3:
                    return "Marzo";
                case 4:
                    return "Abril";
                case 5:
                    return "Mayo";
                case 6:
                    return "Junio";
                case 7:
                    return "Julio";
                case 8:
                    return "Agosto";
                case 9:
                    return "Septiembre";
                case 10:
                    return "Octubre";
                case 11:
                    return "Noviembre";
                case 12:
                    return "Diciembre";
            }

            return null;
        }

        /**
         * Inverse of getMes, returning a zero-padded number; an unknown name gives 0.
         */
        public String getNumMes(String mes) {
            if (mes.equals("Enero")) {
                return "01";
            } else if (mes.equals("Febrero")) {
                return "02";
            } else if (mes.equals("Marzo")) {
                return "03";
            } else if (mes.equals("Abril")) {
                return "04";
            } else if (mes.equals("Mayo")) {
                return "05";
            } else if (mes.equals("Junio")) {
                return "06";
            } else if (mes.equals("Julio")) {
                return "07";
            } else if (mes.equals("Agosto")) {
                return "08";
            } else if (mes.equals("Septiembre")) {
                return "09";
            } else if (mes.equals("Octubre")) {
                return "10";
            } else if (mes.equals("Noviembre")) {
                return "11";
            } else if (mes.equals("Diciembre")) {
                return "12";
            }

            return "0";
        }
    }
}
