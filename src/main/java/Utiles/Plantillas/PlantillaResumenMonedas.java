/*
 * Builds a Swing summary panel from an XML document: a header of labels (time, title, price,
 * up/down icon, two signed variation texts, a bottom line) above three grouped-header tables. The
 * constructor stores the document path with session parameters added by setValues, and iniciaClase
 * must then be called, because jbInit does the first load, builds the tables and starts the timer.
 * The table models hold no rows of their own and read the static arrays that DtosT3, DtosT4 and
 * DtosT5M fill when constructed. RemindTask rereads the document on a java.util.Timer thread and
 * pushes new values onto the event thread. A property change seen while the panel is disabled
 * cancels that timer.
 */
package Utiles.Plantillas;

import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.Plantillas.PlantillaTabla2.ColumnGroup;
import Utiles.Plantillas.PlantillaTabla2.GroupableTableHeader;

import PelviNex.Config.CargaArch;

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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Element;

public class PlantillaResumenMonedas extends JPanel {
    JLabel tituloPrincipal = new JLabel();

    /**
     * Color(int) reads a packed RGB value with red in bits 16-23, green in 8-15 and blue in 0-7,
     * so 16777215 (0xFFFFFF) has all three at 255, the same white as the new Color(255, 255, 255)
     * used elsewhere.
     */
    private final Color cFondoTicket = new Color(16777215);
    private final Color cFondoResumen = new Color(16777215);
    private final Color cFondoTicketR = new Color(16711935);

    /**
     * jbInit replaces these initial labels with new ones before adding them to panels, so any code
     * that touches them must run after jbInit, when the field and the shown component are the same
     * object.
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

    JPanel mainPanel = new JPanel();

    JPanel wrapperPanel = new JPanel();

    JPanel headerPanel = new JPanel();
    JPanel headerSpacerPanel = new JPanel();
    JPanel headerContentPanel = new JPanel();
    JPanel imagePricePanel = new JPanel();
    JPanel ticketPanel = new JPanel();
    JPanel pricePanel = new JPanel();

    JPanel tablesPanel = new JPanel();
    JPanel bottomTablePanel = new JPanel();
    JPanel reviewPanel = new JPanel();
    JPanel titleRowPanel = new JPanel();

    Box titleBox = Box.createHorizontalBox();

    JScrollPane scroll3 = new JScrollPane();
    JScrollPane scroll4 = new JScrollPane();
    JScrollPane scroll5 = new JScrollPane();
    JScrollPane mainScroll = new JScrollPane();
    JScrollPane spResena = new JScrollPane();

    /**
     * Read only by Tmodel; jbInit sets it to 4 rows by 2 columns of null cells.
     */
    String rowData[][];
    String columnNames[] = {"", ""};

    JTable tabla3 = new JTable();
    JTable tabla4 = new JTable();
    JTable tabla5 = new JTable();
    JTable tablaDatos;
    Object[] columnHeaders = {"", ""};
    Object[][] resul;

    /**
     * Reset on every load to the "arriba", "abajo" and "tab" children of the first "datos"
     * element.
     */
    List arriba;
    List abajo;
    List tab;
    Color m_color;
    ImageIcon iconUp = null;
    Icon iconDown = null;
    ImageIcon iconBlank = null;
    /**
     * Resolved through CargaArch.configImg in jbInit, before lImg is built, so that the icon
     * fields are set when the "img" value picks one.
     */
    String sIconUp = "img/up_grande.gif";
    String sIconDown = "img/down_grande.gif";
    String sIconBlank = "img/spacer.gif";
    /**
     * getColor returns one of these three colors for the variation labels.
     */
    public final Color GREEN = new Color(0, 128, 0);
    public final Color RED = Color.red;
    public final Color BLACK = Color.black;

    BuscarXml bus = new BuscarXml();
    String ruta = null;
    /**
     * Runs RemindTask on its own thread. Once cancelled by pcl, a java.util.Timer cannot schedule
     * tasks again, so reloads stop for the life of this panel.
     */
    Timer timer = new Timer();
    /**
     * Countdown for RemindTask, read and written only on the timer thread; starting at 5 delays
     * the first reload by five ticks.
     */
    int delta = 5;
    String name;

    DefaultTableModel TablaModel;
    /**
     * Kept as fields so that Recarga can fire data-change events on the same models the tables
     * were built with.
     */
    Tmod3 model3;
    Tmod4 model4;
    Tmod5 model5;

    Tmodel rowModel;

    /**
     * Appends the launch properties to the path as one query parameter joined by "$$". For
     * example, "a.xml" with user "u", session "s" and nemo "n" gives "a.xml?parametros=u$$s$$n".
     * An unset property is concatenated as the text "null".
     */
    public String setValues(String rta) {

        String user = System.getProperty("jnlp.usuario");

        // Primer parametro de propiedad jnlp.sesion, variable de sesion
        String ses = System.getProperty("jnlp.sesion");

        String nemo = System.getProperty("nemo.accion");

        rta += "?parametros=" + user + "$$" + ses + "$$" + nemo;

        return rta;
    }

    /**
     * Runs once a second on the java.util.Timer thread. delta counts 5, 4, 3, 2, 1, 0 over six
     * ticks, so the first reload comes about 5 s after start and later reloads about every 6 s.
     * A failed reload is printed, and the next one still comes 6 s later.
     */
    class RemindTask extends TimerTask {
        public void run() {
            if (delta == 0) {
                try {
                    Recarga();
                } catch (Exception ex) {
                    System.out.println(CustomMensajeError.getStackTraceCustom(ex));
                }
                delta = 5;
            } else {
                delta--;
            }
        }

        /**
         * The DtosT3/T4/T5M instances are discarded. The models and ActTab read only their static
         * fields, so each construction must come before its fireTableDataChanged and ActTab call.
         * The document is read on the Timer thread; the labels, static rows and models are changed
         * on the event thread, which paints from them.
         */
        void Recarga() throws Exception {
            // The reload fetches through getFichas with ruta and the name field, while the first
            // load in jbInit uses getXmlxRuta with ruta alone.
            Element raiz = bus.getFichas(ruta, name);

            List tDatos = raiz.getChildren("datos");
            raiz.getChildren("tab1");
            raiz.getChildren("tab2");
            List tab3 = raiz.getChildren("tab3");
            List tab4 = raiz.getChildren("tab4");
            List tab5 = raiz.getChildren("tab5");

            // Solo se usa el primer elemento "datos"
            Iterator itDatos = tDatos.iterator();
            // With no "datos" element, next() throws NoSuchElementException, which propagates to
            // run and is printed there; the labels and tables keep their old values.
            Element e = (Element) itDatos.next();
            arriba = e.getChildren("arriba");
            abajo = e.getChildren("abajo");
            tab = e.getChildren("tab");

            // All values are read before anything is shown, so a missing child makes getDatos
            // throw and aborts the reload with no partial update on screen.
            String hora = getDatos(arriba, "hora", null, null);
            String precio = getDatos(arriba, "precio", null, null);
            String img = getDatos(arriba, "img", null, null);
            String textoVar1 = getDatos(arriba, "var1", null, null);
            String textoVar2 = getDatos(arriba, "var2", null, null);
            String dato1 = getDatos(abajo, "dat1", "nombre", null);
            String dato2 = getDatos(abajo, "dat2", "nombre", null);

            // invokeAndWait blocks the timer thread until the event thread has applied everything,
            // so one reload cannot overlap the next tick. An exception inside the Runnable comes
            // back as an InvocationTargetException, which run catches.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    lVar01.setText(textoVar1);
                    lVar02.setText(textoVar2);
                    // The color is recomputed from the new text; an empty var1 or var2 makes
                    // getColor throw on charAt(0).
                    lVar01.setForeground(getColor(lVar01.getText()));
                    lVar02.setForeground(getColor(lVar02.getText()));
                    lHora.setText(hora + " -- ");
                    lValor.setText(precio);

                    // "1" selects the up icon, "2" the down icon, and any other value the blank
                    // spacer, as in jbInit.
                    if (img.equals("1")) {
                        lImg.setIcon(iconUp);
                    } else if (img.equals("2")) {
                        lImg.setIcon(iconDown);
                    } else {
                        lImg.setIcon(iconBlank);
                    }
                    lImg.repaint();
                    // dato1 and dato2 already start with their "nombre" attribute, because
                    // getDatos is called with attrName "nombre".
                    lBajo.setText(dato1 + "            " + dato2);
                    //Tabla 3
                    new DtosT3(tab3);
                    model3.fireTableDataChanged();
                    // fireTableDataChanged keeps the existing TableColumn objects, so ActTab can
                    // set widths and renderers on them again from the newly loaded colt3 data.
                    ActTab(tabla3, DtosT3.colt3, 3);
                    tabla3.repaint();
                    //Tabla 4
                    new DtosT4(tab4);
                    model4.fireTableDataChanged();
                    ActTab(tabla4, DtosT4.colt4, 4);
                    tabla4.repaint();
                    //Tabla 5
                    new DtosT5M(tab5);
                    model5.fireTableDataChanged();
                    ActTab(tabla5, DtosT5M.colt5, 5);
                    tabla5.repaint();
                }
            });

        }


    }

    /**
     * Only stores the path and disables the panel; no component is built and no timer runs until
     * iniciaClase is called.
     */
    public PlantillaResumenMonedas(String ruta) {
        this.ruta = setValues(ruta);
        this.setEnabled(false);
    }

    /**
     * Any exception from jbInit is printed and swallowed, which can leave the panel partly built
     * and the timer not started.
     */
    public void iniciaClase() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every "tit" under every "titulo" element is written to the same label, so the last one in
     * document order is shown; an empty list leaves the title unchanged.
     */
    public void setTitulos(List titulos) {
        for (Iterator i = titulos.iterator(); i.hasNext(); ) {
            org.jdom.Element e = (Element) i.next();
            List tit = e.getChildren("tit");

            for (Iterator t = tit.iterator(); t.hasNext(); ) {
                org.jdom.Element lista = (Element) t.next();
                tituloPrincipal.setText(lista.getText());
            }
        }
    }

    /**
     * Styles whatever label objects the fields hold at call time, so jbInit calls it after
     * replacing the labels; the two variation colors come from getColor on the current text.
     */
    public void propiedadesElementos() {

        //------LABEL------
        lVar01.setForeground(getColor(lVar01.getText()));

        lVar01.setFont(new Font("Dialog", Font.BOLD, 15));
        lVar02.setForeground(getColor(lVar02.getText()));
        lVar02.setFont(new Font("SansSerif", Font.BOLD, 15));
        lValor.setFont(new Font("SansSerif", Font.BOLD, 15));
        lHora.setHorizontalAlignment(SwingConstants.LEFT);
        lValor.setHorizontalAlignment(SwingConstants.CENTER);
        lImg.setHorizontalAlignment(SwingConstants.CENTER);
        lBajo.setFont(new Font("SansSerif", Font.BOLD, 12));

        tituloPrincipal.setHorizontalAlignment(SwingConstants.CENTER);
        tituloPrincipal.setFont(new Font("SansSerif", Font.BOLD, 18));
        //-----SCROLL-----
        scroll3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scroll4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scroll5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        mainScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        mainScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        spResena.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        lResena.setHorizontalAlignment(SwingConstants.LEFT);
        lResena.setVerticalAlignment(SwingConstants.TOP);

        lResena.setFont(new Font("SansSerif", Font.PLAIN, 11));
        lResena.setEnabled(false);
    }

    /**
     * A white grid and a white selection background with black text make grid lines and selected
     * rows look the same as the white background and unselected rows.
     */
    public void caracTabla(JTable tab) {
        tab.setSelectionForeground(Color.black);
        tab.setGridColor(new Color(255, 255, 255));
        tab.setSelectionBackground(new Color(255, 255, 255));
        tab.setFont(new Font("SansSerif", Font.PLAIN, 11));
    }

    /**
     * The order is required: icons before lImg, labels before propiedadesElementos and before
     * being added to panels, and each DtosT* construction before its model and JTable, since the
     * JTable constructor builds columns from the static vaciost* arrays. ActTab needs those
     * columns to exist.
     */
    private void jbInit() throws Exception {

        CargaArch cArch = new CargaArch();
        iconUp = cArch.configImg(sIconUp);
        iconDown = cArch.configImg(sIconDown);
        iconBlank = cArch.configImg(sIconBlank);

        // First load, read from the stored path with the session parameters.
        Element raiz = bus.getXmlxRuta(ruta);
        setTitulos(raiz.getChildren("titulo"));
        List tDatos = raiz.getChildren("datos");
        List resena = raiz.getChildren("resena");
        raiz.getChildren("tab1");
        raiz.getChildren("tab2");
        List tab3 = raiz.getChildren("tab3");
        List tab4 = raiz.getChildren("tab4");
        List tab5 = raiz.getChildren("tab5");

        // Solo se usa el primer elemento "datos"
        Iterator itDatos = tDatos.iterator();
        Element e = (Element) itDatos.next();
        arriba = e.getChildren("arriba");
        abajo = e.getChildren("abajo");
        tab = e.getChildren("tab");

        String hora = getDatos(arriba, "hora", null, null);
        String precio = getDatos(arriba, "precio", null, null);
        String img = getDatos(arriba, "img", null, null);
        String textoVar1 = getDatos(arriba, "var1", null, null);
        String textoVar2 = getDatos(arriba, "var2", null, null);
        String dato1 = getDatos(abajo, "dat1", "nombre", null);
        String dato2 = getDatos(abajo, "dat2", "nombre", null);
        String sResena = getDatos(resena, "txt", null, null);

        lVar01 = new JLabel(textoVar1);
        lVar02 = new JLabel(textoVar2);
        lHora = new JLabel(hora + " -- ");
        lValor = new JLabel(precio);
        if (img.equals("1")) {
            lImg = new JLabel(iconUp, JLabel.CENTER);
        } else if (img.equals("2")) {
            lImg = new JLabel(iconDown, JLabel.CENTER);
        } else {
            lImg = new JLabel(iconBlank, JLabel.CENTER);
        }

        lBajo = new JLabel(dato1 + "            " + dato2);

        rowData = new String[4][2];

        // The <html> wrapper makes JLabel render the txt content as HTML, so markup in it is
        // interpreted and long text can wrap over several lines.
        lResena = new JLabel("<html>" + sResena + "</html>");

        new DtosT3(tab3);
        model3 = new Tmod3();
        // Overriding createDefaultTableHeader makes getTableHeader return a GroupableTableHeader,
        // which ActTab casts to; a plain JTable header would fail that cast. The protected
        // columnModel field is already set when the JTable constructor calls this method.
        tabla3 = new JTable(model3) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla3, DtosT3.colt3, 3);
        caracTabla(tabla3);

        new DtosT4(tab4);
        model4 = new Tmod4();
        tabla4 = new JTable(model4) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla4, DtosT4.colt4, 4);
        caracTabla(tabla4);

        new DtosT5M(tab5);
        model5 = new Tmod5();
        tabla5 = new JTable(model5) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        ActTab(tabla5, DtosT5M.colt5, 5);
        caracTabla(tabla5);

        headerPanel.setLayout(new BorderLayout());
        mainPanel.setLayout(new BorderLayout());
        headerContentPanel.setLayout(new BorderLayout());
        // Three rows: the time and title row, the price row (price plus icon and variations) and
        // the bottom line lBajo.
        ticketPanel.setLayout(new GridLayout(3, 0));
        pricePanel.setLayout(new GridLayout(0, 2));
        imagePricePanel.setLayout(new GridLayout(0, 3));
        tablesPanel.setLayout(new GridLayout(1, 2));
        bottomTablePanel.setLayout(new BoxLayout(bottomTablePanel, BoxLayout.Y_AXIS));
        reviewPanel.setLayout(new GridLayout());
        titleRowPanel.setLayout(new BoxLayout(titleRowPanel, BoxLayout.X_AXIS));
        // White filler at the bottom of the header, 5 pixels high as set below.
        JPanel falso = new JPanel();
        falso.setBackground(new Color(255, 255, 255));

        propiedadesElementos();


        headerPanel.add(headerContentPanel, BorderLayout.CENTER);

        titleRowPanel.add(lHora);
        titleRowPanel.add(tituloPrincipal);

        headerContentPanel.add(ticketPanel, BorderLayout.CENTER);
        headerContentPanel.add(falso, BorderLayout.SOUTH);


        ticketPanel.add(titleRowPanel);
        ticketPanel.add(pricePanel);
        ticketPanel.add(lBajo);

        pricePanel.add(lValor);
        pricePanel.add(imagePricePanel);

        imagePricePanel.add(lImg);
        imagePricePanel.add(lVar01);
        imagePricePanel.add(lVar02);

        ticketPanel.setBackground(cFondoTicket);
        imagePricePanel.setBackground(cFondoTicket);
        reviewPanel.setBackground(cFondoResumen);
        titleRowPanel.setBackground(cFondoTicket);
        pricePanel.setBackground(cFondoTicket);

        mainPanel.add(headerPanel, BorderLayout.NORTH);
        mainPanel.add(tablesPanel, BorderLayout.CENTER);
        mainPanel.add(bottomTablePanel, BorderLayout.SOUTH);

        // wrapperPanel keeps its default FlowLayout, which lays mainPanel out at its preferred 582
        // by 350 size, and mainScroll shows scrollbars when its viewport is smaller than that.
        wrapperPanel.add(mainPanel);

        mainScroll.getViewport().add(wrapperPanel);
        scroll3.getViewport().add(tabla3);
        scroll4.getViewport().add(tabla4);
        scroll5.getViewport().add(tabla5);
        spResena.getViewport().add(reviewPanel);

        scroll3.getViewport().setBackground(new Color(255, 255, 255));
        scroll4.getViewport().setBackground(new Color(255, 255, 255));
        scroll5.getViewport().setBackground(new Color(255, 255, 255));
        spResena.getViewport().setBackground(new Color(255, 255, 255));

        tablesPanel.add(scroll3);
        tablesPanel.add(scroll4);
        bottomTablePanel.add(scroll5);
        reviewPanel.add(lResena);

        //Propiedades
        headerPanel.setMaximumSize(new Dimension(582, 80));
        headerPanel.setPreferredSize(new Dimension(582, 80));

        headerContentPanel.setMaximumSize(new Dimension(582, 75));
        falso.setPreferredSize(new Dimension(582, 5));
        ticketPanel.setMaximumSize(new Dimension(440, 30));

        tablesPanel.setMaximumSize(new Dimension(582, 100));
        tablesPanel.setPreferredSize(new Dimension(582, 100));
        scroll5.setPreferredSize(new Dimension(582, 100));

        reviewPanel.setPreferredSize(new Dimension(564, 120));
        bottomTablePanel.setMaximumSize(new Dimension(582, 200));
        bottomTablePanel.setPreferredSize(new Dimension(582, 200));

        mainPanel.setMaximumSize(new Dimension(582, 350));
        mainPanel.setPreferredSize(new Dimension(582, 350));
        // The first tick runs at once and then every 1000 ms; with delta at 5, the first reload
        // comes on the sixth tick.
        timer.scheduleAtFixedRate(new RemindTask(), 0, 1000);

        mainScroll.getViewport().setBackground(new Color(16777215));
        wrapperPanel.setBackground(new Color(16777215));
        mainPanel.setBackground(new Color(16777215));
        headerPanel.setBackground(new Color(16777215));
        tablesPanel.setBackground(new Color(16777215));
        bottomTablePanel.setBackground(new Color(16777215));
        headerSpacerPanel.setBackground(new Color(16777215));
        headerContentPanel.setBackground(new Color(16777215));
        this.setBackground(new Color(16777215));
        this.setLayout(new BorderLayout());
        // With BorderLayout and no constraint, mainScroll goes in CENTER and fills the panel.
        this.add(mainScroll);
        // Registered last, so the property changes fired by setup calls above, such as
        // setBackground, reach no listener.
        this.addPropertyChangeListener(pcl);
    }

    /**
     * The event source is this panel. Any property change seen while the panel is disabled cancels
     * the timer, and it stays cancelled for good.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            JPanel jp = (JPanel) evt.getSource();

            if (jp.isEnabled() == false) {
                timer.cancel();
            }
        }
    };

    public void setCaracTabCV() {

    }

    /**
     * Serves rowData with columnNames as the columns. A row index out of range returns an empty
     * string instead of throwing; the column index is not checked.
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
     * Same pattern as Tmod3, over the DtosT1 static arrays.
     */
    class Tmod1 extends AbstractTableModel {

        public int getRowCount() {
            return DtosT1.rowst1 == null ? 0 : DtosT1.rowst1.length;
        }

        public int getColumnCount() {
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
    }

    /**
     * Same pattern as Tmod3, over the DtosT2 static arrays.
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
     * Has no data of its own: every call reads the current DtosT3 static arrays, so a new DtosT3
     * plus fireTableDataChanged is enough to show new rows. Row count is 0 when rowst3 is null,
     * while the column count needs vaciost3 to be set.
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
     * Same pattern as Tmod3, over the DtosT4 static arrays; table 4 draws its cells with
     * ColorTableCellRenderer.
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
     * Same pattern as Tmod3, over the DtosT5M static arrays, which back the bottom table.
     */
    class Tmod5 extends AbstractTableModel {

        public int getRowCount() {
            return DtosT5M.rowst5 == null ? 0 : DtosT5M.rowst5.length;
        }

        public int getColumnCount() {
            return DtosT5M.vaciost5.length;
        }

        public String getColumnName(int column) {
            return (String) DtosT5M.vaciost5[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return DtosT5M.rowst5[nRow][nCol];
        }
    }

    /**
     * cd[0] only gives the group title; cd[1] onward give the maximum width and alignment of
     * columns 0 onward, so s is always j + 1. For example, a cd of length 4 caps columns 0, 1 and
     * 2 at cd[1], cd[2] and cd[3].m_width and puts all three under one group titled cd[0].m_title.
     * getColumn throws if the model has fewer columns than cd.length - 1.
     */
    public void ActTab(JTable jt, ColumnData[] cd, int numTabla) {

        TableColumnModel cm = jt.getColumnModel();
        ColumnGroup grup = new ColumnGroup(cd[0].m_title);
        int s = 1;
        for (int j = 0; j < cd.length - 1; j++) {
            TableColumn col = cm.getColumn(j);
            col.setMaxWidth(cd[s].m_width);
            //Establecer el renderizador de color para la tabla 4
            if (numTabla == 4) {
                ColorTableCellRenderer rColor = new ColorTableCellRenderer();
                rColor.setHorizontalAlignment(cd[s].m_alignment);
                rColor.setFont(new Font("SansSerif", Font.BOLD, 11));
                col.setCellRenderer(rColor);
            } else {
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(cd[s].m_alignment);
                renderer.setFont(new Font("SansSerif", Font.BOLD, 11));

                col.setCellRenderer(renderer);
            }
            grup.add(col);
            s++;
        }
        // Works only because jbInit builds each table with an overridden createDefaultTableHeader.
        GroupableTableHeader header = (GroupableTableHeader) jt.getTableHeader();
        header.addColumnGroup(grup);
    }

    //Toma el primer hijo "tip" del primer elemento del List y devuelve su texto,
    //precedido del atributo attrName o reemplazado por el atributo attrOverride
    public String getDatos(List dat, String tip, String attrName, String attrOverride) {

        // Only the first list element and its first "tip" child are read; an empty list or a
        // missing child makes next() throw NoSuchElementException. A missing attribute makes
        // getAttribute return null and getValue throw. For example, <dat1 nombre="A">5</dat1> with
        // attrName "nombre" gives "A 5".
        String sFinal = "";

        Iterator itDat = dat.iterator();
        Element r = (Element) itDat.next();
        List tit = r.getChildren(tip);

        Iterator itTit = tit.iterator();
        Element lisArr = (Element) itTit.next();

        if (attrName == null) {
            sFinal = lisArr.getText();
        } else {
            sFinal = lisArr.getAttribute(attrName).getValue() + " " + lisArr.getText();
        }
        if (attrOverride != null) {
            sFinal = lisArr.getAttribute(attrOverride).getValue();
        }
        return sFinal;
    }


    /**
     * Parentheses are removed only when "(" is present, and the result is kept only if it also
     * held ")". So "(+1.2)" becomes "+1.2" and gives GREEN, "-0.5" gives RED, and "(+1" stays
     * unchanged and gives BLACK because it starts with "(". An empty string, or "()", which
     * becomes empty, throws on charAt(0).
     */
    public Color getColor(String data) {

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
        } else {
            return BLACK;
        }

    }

}
