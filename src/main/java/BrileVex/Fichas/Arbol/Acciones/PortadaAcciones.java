/*
 * Builds a Swing cover page of six stock tables, fills it from an XML document and then keeps it
 * current from JSON pushes on the /FIX_ACC_PORTADA websync channel. jbInit styles the tables,
 * loads the XML through ActualizaPortadaAcciones, sizes the panels from the resulting rows and
 * only then subscribes. ActualizaPortadaAcciones and GestionPush both work on the same row lists
 * that the six table models read, so a reload replaces every row while a push rewrites single
 * cells and starts a blink on them. Clicks on the first column of tables 1, 3, 4 and 5 build a
 * ficha from a link found in the XML and swap it into the lower pane of PanelCentral.jSpI. The
 * panel leaves the channel through its property listener once it is disabled and no longer
 * showing.
 */
package BrileVex.Fichas.Arbol.Acciones;

import BrileVex.PanelCentral;

import CalleTor.Indices.Indices;
import CalleTor.Menu.MenuPuntero;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.DefFichas;
import Utiles.RenderTablas.Portadas.ColorDataPortada;
import Utiles.RenderTablas.Portadas.ColorTableCellRendererPortada;
import Utiles.TiposSorter.StrDoub;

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

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Holds the whole cover: six tables and their models, the row lists, the links read from the XML,
 * the blink renderers and the subscription latch. Tables 1 to 6 match the tablaN elements of the
 * XML and the "tabla" number of a push.
 */
public class PortadaAcciones extends JPanel {

    /**
     * Passed with the channel name to BuscarClases.eliminaInstancia when the property listener
     * decides whether this cover may leave the channel.
     */
    final String codigoClase = "classC15";
    private final Color cString = new Color(255, 255, 255);
    /**
     * Background of every table and panel and colour of the border lines. It is also the selection
     * background, so a selected row looks the same as the others.
     */
    private final Color cFondoTotal = new Color(20, 18, 67);
    private final Color cFondoTotal2 = new Color(45, 45, 45);
    /**
     * Title colour of the top border tSup; the table borders use their own orange set in
     * caracTablas.
     */
    private final Color cFondoTitulo = new Color(238, 238, 238);

    /**
     * Sole child of this panel; its viewport shows pPrincipal, so content taller than this panel's
     * fixed 430 px can scroll.
     */
    JScrollPane scrollPane = new JScrollPane();

    /**
     * pPrincipal stacks pSup, pCent and pInf vertically. pCent stacks pCentA (tables 1 and 2 plus
     * the empty panel0) over pCentB (tables 3, 4 and 5), and pInf holds table 6.
     */
    JPanel pPrincipal = new JPanel();
    JPanel pSup = new JPanel();
    JPanel pCent = new JPanel();
    JPanel pInf = new JPanel();
    JPanel pCentA = new JPanel();
    JPanel pCentB = new JPanel();

    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel panel0 = new JPanel();
    JPanel panel3 = new JPanel();
    JPanel panel4 = new JPanel();
    JPanel panel5 = new JPanel();

    /**
     * tabla1 to tabla6 are built in jbInit on the models tmA1, tmB2, tmB3, tmA4, tmA5 and tmA6
     * respectively.
     */
    JTable tabla1, tabla2, tabla3, tabla4, tabla5, tabla6;
    TitledBorder tSup, tb1, tb2, tb3, tb4, tb5, tb6;
    /**
     * Header names are all empty; the arrays matter for their length, which sets the column count:
     * 3 for type A, 2 for type B and 10 for type C. The tables are added straight to panels rather
     * than to scroll panes, so JTable shows no header row anyway.
     */
    String[] columnA = new String[]{"", "", ""};
    String[] columnB = new String[]{"", ""};
    public String[] columnC = new String[]{"", "", "", "", "", "", "", "", "", ""};
    /**
     * Each table has two lists holding the same row objects. The models read the auxiliary lists,
     * while the temporary ones are searched for duplicates while the XML is read; both are cleared
     * and refilled together on every reload, and a row edited by a push is edited in both because
     * the object is shared.
     */
    List listaT1, listaT2, listaT3, listaT4, listaT5, listaT6,  //Listas temporales
            listaA1, listaB2, listaB3, listaA4, listaA5, listaC6; //Listas auxiliares
    /**
     * Shared by every caracTablas call and reassigned each time, so after jbInit they refer to the
     * columns of the last table configured.
     */
    TableColumn column1, column2, column3, column4, column5, column6, column7, column8, column9, column10 = null;
    /**
     * renderIzq lays cells out left to right and renderDer right to left; jbInit sets their
     * orientation once, and caracTablas hands the same two instances to many columns of different
     * tables.
     */
    DefaultTableCellRenderer renderIzq = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderDer = new DefaultTableCellRenderer();
    DefaultTableCellRenderer renderColor = new DefaultTableCellRenderer();

    Date fechaActual = new Date();
    SimpleDateFormat formato = new SimpleDateFormat("dd.MM.yyyy");
    String name;
    /**
     * Reads the XML by the key stored in name; the first load in jbInit and every successful
     * subscription both read through it.
     */
    BuscarXml bus = new BuscarXml();
    /**
     * cBlink holds the valblink values of the latest load (tables 1, 4 and 5) or symbol, hour and
     * last price of table 6; cBAnt holds the values of the load before. GestionPush builds its own
     * local snapshots under the same names instead of reading these.
     */
    Object cBlink01[][], cBAnt01[][], cBlink04[][], cBAnt04[][],
            cBlink05[][], cBAnt05[][], cBlink06[][], cBAnt06[][];
    /**
     * The text "false" means no link yet: the mouse handlers do nothing until leeTablaTipoAB
     * replaces it with a value read from the XML.
     */
    String linkGraf = "false"; // Link al gráfico (atributo dat4 de la tabla 1)
    String linkFicha = "false"; // Link a la ficha (atributo link de la tabla 3)
    /**
     * The progress bar most recently created by abrirFicha; each load cancels its own bar through
     * a local holder rather than through this field.
     */
    Barra barra;
    /**
     * Taken from tabla1 when it is built and restored on tables 1, 3, 4 and 5 whenever the pointer
     * leaves their first column.
     */
    Cursor cursorAntiguo;
    /**
     * Set to true by leeTablaTipoAB and leeTablaTipoC when a table element arrives without any col
     * children.
     */
    boolean mostrarXml = false;
    boolean Enable = true;
    Vector vIndices;
    /**
     * One parser instance shared by every receive callback of the subscription.
     */
    JSONParser parser = new JSONParser();
    //blinkCellRenderer creado en clase BlinkVF
    public TableCellRenderer blinkCellRenderer1 = null;
    public TableCellRenderer blinkCellRenderer2 = null;
    public TableCellRenderer blinkCellRenderer3 = null;
    public TableCellRenderer blinkCellRenderer4 = null;
    public TableCellRenderer blinkCellRenderer5 = null;
    public TableCellRenderer blinkCellRenderer6 = null;

    //para mostrar grafico
    MouseMotionListener mouseMot1 = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // With linkGraf still "false" the cursor is left untouched. getColumnIndexAtX returns
            // -1 past the last column, which falls into the restore branch.
            if (!linkGraf.equals("false")) {
                TableColumnModel colModel = tabla1.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                if (column == 0) {
                    tabla1.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla1.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Opens the chart for the name clicked in the first column of table 1, using the link from the
     * dat4 attribute.
     */
    MouseAdapter mouseLis1 = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            if (!linkGraf.equals("false")) {
                TableColumnModel colModel = tabla1.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                // The row comes from y alone, which holds because every row has the same height: y
                // = 37 with 16 px rows gives row 2.
                int row = e.getY() / tabla1.getRowHeight();//posY=gethighRow
                // tmA1 returns null for a row equal to its row count, so a click just below the
                // last row is ignored here.
                if (column == 0 && tabla1.getValueAt(row, 0) != null) {
                    String nom_acc = tabla1.getValueAt(row, 0).toString();
                    final String txto = "Cargando Grafico " + nom_acc;
                    String texto1 = nom_acc;
                    // The name is encoded for the query string: "AB C&D" becomes "AB%20C@D".
                    // leeTablaTipoAB does the reverse for '@' when reading dat1 from the XML.
                    if (texto1.contains("&")) {
                        texto1 = texto1.replace("&", "@");
                    }
                    if (texto1.contains(" ")) {
                        texto1 = texto1.replace(" ", "%20");
                    }
                    // For a linkGraf of L the route is L?nemo=AB%20C@D.
                    final String rutaFichAcc = linkGraf + "?nemo=" + texto1;
                    // The system property and both menu pointers are set on the event thread
                    // before abrirFicha starts its worker thread.
                    System.setProperty("nemo.accion", texto1);
                    MenuPuntero.puntero_menu_padre = "PORTADA_ACCION";
                    // Table 1 stores the encoded name as the menu child; table 3 stores it with
                    // the suffix _MM.
                    MenuPuntero.puntero_menu_hijo = texto1;
                    abrirFicha(rutaFichAcc, txto);
                }
            }
        }
    };

    /**
     * Opens the ficha at rutaFichAcc in the lower pane of PanelCentral.jSpI, for the four tables'
     * click listeners; txto is the text of the progress bar.
     */
    void abrirFicha(final String rutaFichAcc, final String txto) {
        // The work runs on a new thread, so building DefFichas from the route stays off the event
        // thread; only creating the bar and swapping panels are posted back with invokeLater.
        Runnable miRunnable = new Runnable() {
            public void run() {
                // One-slot array so the inner runnables, which can only capture final variables,
                // share the bar that the event thread creates.
                final Barra[] miBarra = new Barra[1];
                // Posted before the swap or error task, and invokeLater runs tasks in the order
                // posted, so the bar exists (unless its creation threw) by the time either task
                // tries to cancel it.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            barra = new Barra();
                            miBarra[0] = barra;
                            barra.iniciar(txto);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                });
                try {
                    // This can take long; if it throws, the catch below prints the error and still
                    // posts a task that cancels the bar.
                    final JPanel pNuevo = new DefFichas(rutaFichAcc);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                // Expects the lower component of PanelCentral.jSpI to be a JPanel
                                // whose first child is the panel being replaced; any mismatch
                                // throws, is printed, and the bar is still cancelled because the
                                // cancel sits outside this try.
                                JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                                JComponent pElim = (JComponent) pFalso.getComponent(0);
                                // Disabling the outgoing panel fires its "enabled" property
                                // change, and removing it its "ancestor" change. For a
                                // PortadaAcciones, those are the changes its propertyListener
                                // watches before ending the subscription.
                                pElim.setEnabled(false);
                                pElim = null;
                                // removeAll followed by add leaves the new ficha as the only child
                                // of the lower pane.
                                pFalso.removeAll();
                                pFalso.add(pNuevo);
                                if (pFalso.getComponentCount() > 1) {
                                    pFalso.remove(1);
                                }
                                pFalso.repaint();
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                            // Cancelled after the swap, so the bar stays up until the ficha is in
                            // place.
                            if (miBarra[0] != null) {
                                miBarra[0].Cancelar();
                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println(e);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (miBarra[0] != null) {
                                miBarra[0].Cancelar();
                            }
                        }
                    });
                }
            }
        };
        // Each click starts its own thread; if two loads overlap, the ficha whose swap task runs
        // last stays in the pane.
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }

    //Para ir a la ficha
    MouseMotionListener mouseMot3 = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                if (column == 0) {
                    tabla3.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla3.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Same encoding as table 1, but the route uses linkFicha and the menu child gets the suffix
     * _MM, so "AB C&D" is stored as AB%20C@D_MM.
     */
    MouseAdapter mouseLis3 = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla3.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                int row = e.getY() / tabla3.getRowHeight();//posY=gethighRow

                if (column == 0 && tabla3.getValueAt(row, 0) != null) {
                    String nom_acc = tabla3.getValueAt(row, 0).toString();
                    final String txto = "Cargando Ficha " + nom_acc;
                    String texto1 = nom_acc;
                    if (texto1.contains("&")) {
                        texto1 = texto1.replace("&", "@");
                    }
                    if (texto1.contains(" ")) {
                        texto1 = texto1.replace(" ", "%20");
                    }
                    final String rutaFichAcc = linkFicha + "?nemo=" + texto1;
                    System.setProperty("nemo.accion", texto1);
                    MenuPuntero.puntero_menu_padre = "PORTADA_ACCION";
                    MenuPuntero.puntero_menu_hijo = texto1 + "_MM";
                    abrirFicha(rutaFichAcc, txto);
                }

            }
        }

    };

    //Para ir a la ficha tabla 4
    MouseMotionListener mouseMot4 = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                if (column == 0) {
                    tabla4.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla4.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Same as table 3 except that the menu child is the encoded name without a suffix.
     */
    MouseAdapter mouseLis4 = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla4.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                int row = e.getY() / tabla4.getRowHeight();//posY=gethighRow

                if (column == 0 && tabla4.getValueAt(row, 0) != null) {
                    String nom_acc = tabla4.getValueAt(row, 0).toString();
                    final String txto = "Cargando Ficha " + nom_acc;
                    String texto1 = nom_acc;
                    if (texto1.contains("&")) {
                        texto1 = texto1.replace("&", "@");
                    }
                    if (texto1.contains(" ")) {
                        texto1 = texto1.replace(" ", "%20");
                    }
                    final String rutaFichAcc = linkFicha + "?nemo=" + texto1;
                    System.setProperty("nemo.accion", texto1);
                    MenuPuntero.puntero_menu_padre = "PORTADA_ACCION";
                    MenuPuntero.puntero_menu_hijo = texto1;
                    abrirFicha(rutaFichAcc, txto);
                }

            }
        }

    };


    //Para ir a la ficha tabla 5
    MouseMotionListener mouseMot5 = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla5.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                if (column == 0) {
                    tabla5.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla5.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Same as table 4: route from linkFicha, plain encoded name as the menu child.
     */
    MouseAdapter mouseLis5 = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla5.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());//posX
                int row = e.getY() / tabla5.getRowHeight();//posY=gethighRow

                if (column == 0 && tabla5.getValueAt(row, 0) != null) {
                    String nom_acc = tabla5.getValueAt(row, 0).toString();
                    final String txto = "Cargando Ficha " + nom_acc;
                    String texto1 = nom_acc;
                    if (texto1.contains("&")) {
                        texto1 = texto1.replace("&", "@");
                    }
                    if (texto1.contains(" ")) {
                        texto1 = texto1.replace(" ", "%20");
                    }
                    final String rutaFichAcc = linkFicha + "?nemo=" + texto1;
                    System.setProperty("nemo.accion", texto1);
                    MenuPuntero.puntero_menu_padre = "PORTADA_ACCION";
                    MenuPuntero.puntero_menu_hijo = texto1;
                    abrirFicha(rutaFichAcc, txto);
                }

            }
        }

    };

    /**
     * Subscribes this cover to the channel with three callbacks; jbInit calls it once, after the
     * tables already hold the XML rows. The client object comes from PelviNex_2.websync.
     */
    public void iniciarSuscripcion() {
        try {
            PelviNex_2.websync.client.subscribe(
                new SubscribeArgs("/FIX_ACC_PORTADA") {{
                    setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                        public void invoke(SubscribeSuccessArgs e) {
                            System.out.println("Suscrito a /portada_acciones.");
                            // On success the whole XML is read again and every table rebuilt, so
                            // the rows that later pushes edit come from a fresh document.
                            // ActualizaPortadaAcciones is synchronized on this panel, so this
                            // reload cannot interleave with another one.
                            Element raiz = PortadaAcciones.this.bus.getXml(PortadaAcciones.this.name);
                            PortadaAcciones.this.ActualizaPortadaAcciones(raiz.getDocument());
                        }
                    });
                    setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                        public void invoke(SubscribeFailureArgs e) {
                            System.out.println("No se pudo suscribir a /portada_acciones.");
                            System.out.println(e.getException().getMessage());
                            // Whether the client retries after a failure is taken from
                            // ConfigGlobal.websync_retry_on_failure.
                            e.setRetry(ConfigGlobal.websync_retry_on_failure);
                        }
                    });
                    setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                        public void invoke(SubscribeReceiveArgs e) {
                            try {
                                // A body that is the literal null parses to null and is skipped;
                                // any other scalar reaches GestionPush, which treats it as an
                                // empty batch.
                                Object obj = PortadaAcciones.this.parser.parse(e.getDataJson());
                                if (obj != null) {
                                    PortadaAcciones.this.GestionPush(obj);
                                }
                            } catch (ParseException | NumberFormatException ex1) {
                                System.out.println(ex1);
                            }
                        }
                    });
                }}
            );
        } catch (Exception ex) {
            Logger.getLogger(PortadaAcciones.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //private class que hace de entity para recivir acciones del push que viene full
    private class Accion {

        public String nemotecnico;
        public long monto;      //tipo: Mayores Montos ($)
        public double precio;   //tipo: Mayores Alzas - Mayores Bajas
        public double var_por;  //tipo: Mayores Alzas - Mayores Bajas
        public int estado_push; // 0: Sin cambia - 1: Cambió

        public Accion() {
        }
        public Accion(String _nemotecnico){
            nemotecnico = _nemotecnico;
        }

    }

    /**
     * Orders by amount, highest first: for amounts 500 and 200, compare returns Long.compare(200,
     * 500) = -1, so 500 sorts ahead.
     */
    private class AccionMontoDescComparator implements Comparator<Accion> {

        @Override
        public int compare(Accion s1, Accion s2) {
           return Long.compare(s2.monto, s1.monto);
        }
    }

    /**
     * Orders by percentage variation, highest first, for the rises of table 4: 3.1 comes before
     * 0.8.
     */
    private class AccionVariacionDescComparator implements Comparator<Accion> {

        @Override
        public int compare(Accion s1, Accion s2) {
           return Double.compare(s2.var_por, s1.var_por);
        }
    }

    /**
     * Orders by percentage variation, lowest first, for the falls of table 5: -3.2 comes before
     * -1.0.
     */
    private class AccionVariacionAscComparator implements Comparator<Accion> {

        @Override
        public int compare(Accion s1, Accion s2) {
           return Double.compare(s1.var_por, s2.var_por);
        }
    }

    /**
     * Applies one push to one table. Tables 1, 2 and 6 update the rows named by the first element
     * only, while tables 3 to 5 treat the whole array as a ranking. A NumberFormatException, an
     * index error or any other exception ends the push with a printed trace; cells already written
     * by that push stay written.
     */
    private void GestionPush(Object obj) {
        try {

            JSONArray json_array = new JSONArray();
            int id_tabla = 0;

            // A single object becomes a one-element array; any other parsed value leaves the array
            // empty, so id_tabla stays 0 and the default case does nothing.
            if (obj instanceof JSONArray) {
                json_array = (JSONArray) obj;
            } else if (obj instanceof JSONObject) {
                JSONObject resultado = (JSONObject) obj;
                json_array.add(resultado);
            }


            // The loop never gets past the first element: toString does not return null, so the
            // break runs at i = 0. Both "3" and 3 as the value give table 3 through toString and
            // parseInt; a missing key throws and the push ends in the catch.
            for (int i = 0; i < json_array.size(); i++) {
                JSONObject object = (JSONObject) json_array.get(i);
                if (object.get("tabla").toString() != null) {
                    id_tabla = Integer.parseInt(object.get("tabla").toString());
                    break;
                }
            }

            switch (id_tabla) {
                case 1: {
                    // Every row whose first column equals the pushed nemotecnico is updated; a
                    // name not in the table adds no row.
                    final JSONObject resultado = (JSONObject) json_array.get(0);
                    // Snapshot of each row's three cells before any write, so the tendency below
                    // compares against what was shown before this push.
                    Object cBAnt01[][] = new Object[tmA1.getRowCount()][3];
                    for (int i = 0; i < tmA1.getRowCount(); i++) {
                        EtiqTablaA sn = (EtiqTablaA) listaA1.get(i);
                        cBAnt01[i][0] = sn.dat1;
                        cBAnt01[i][1] = sn.dat2;
                        cBAnt01[i][2] = sn.dat3;
                    }
                    for (int i = 0; i < tmA1.getRowCount(); i++) {
                        String nemo_tabla = tmA1.getValueAt(i, 0).toString();
                        if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                            EtiqTablaA sn = (EtiqTablaA) listaA1.get(i);
                            // Formatted for display with two decimals, e.g. a precio of "1234.5"
                            // becomes "1.234,50".
                            String precio = formatearNumero2Dec(resultado.get("precio").toString());
                            String var_por = formatearNumero2Dec(resultado.get("variacion_porcentaje").toString());

                            tmA1.setValueAt(precio, i, 1);
                            tmA1.setValueAt(var_por, i, 2);
                            // Tendency passed to the blink: 2 when the new variation is above the
                            // old one, 1 when below, 0 when equal. Old 1,20 and new 1,50 give 2.
                            int tendencia = 0;
                            StrDoub strdoub = new StrDoub();
                            Double valor = strdoub.StringDouble(var_por);
                            Double valorAnt = strdoub.StringDouble(cBAnt01[i][2].toString());
                            if (valor > valorAnt) {
                                tendencia = 2;
                            } else if (valor < valorAnt) {
                                tendencia = 1;
                            }

                            // Colour comes from the raw pushed variation: green above zero, red
                            // below, white at zero. The wrapper takes sn.dat3, which setValueAt
                            // has just replaced, so it wraps the new value.
                            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                            if (varpor > 0) {
                                sn.dat3 = new ColorDataPortada(new Color(0, 255, 0), sn.dat3);
                            } else if (varpor < 0) {
                                sn.dat3 = new ColorDataPortada(new Color(255, 0, 0), sn.dat3);
                            } else {
                                sn.dat3 = new ColorDataPortada(new Color(255, 255, 255), sn.dat3);
                            }

                            // The blink starts on its own thread, for row i, with the tendency
                            // just computed.
                            hacerBlink(tabla1, i, tendencia, resultado.get("nemotecnico").toString(), 1);
                        }
                    }
                    break;
                }
                case 2: {

                    final JSONObject resultado = (JSONObject) json_array.get(0);
                    // Table 2 holds four summary rows found by fixed names: CONTADOR_ALZAS is row
                    // 0, CONTADOR_BAJAS row 1, CONTADOR_SIN_VARIACION row 2 and
                    // CONTADOR_MONTO_TOTAL row 3. Any other name changes nothing.
                    Object cBAnt01[][] = new Object[tmB2.getRowCount()][3];
                    for (int i = 0; i < tmB2.getRowCount(); i++) {
                        EtiqTablaB sn = (EtiqTablaB) listaB2.get(i);
                        cBAnt01[i][0] = sn.dat1;
                        cBAnt01[i][1] = sn.dat2;
                    }

                    String nemo_push = resultado.get("nemotecnico").toString();
                    Integer nemo_posicion_tabla = null;

                    if (nemo_push.equals("CONTADOR_ALZAS")){
                        nemo_posicion_tabla = 0;
                    } else if (nemo_push.equals("CONTADOR_BAJAS")) {
                        nemo_posicion_tabla = 1;
                    } else if (nemo_push.equals("CONTADOR_SIN_VARIACION")) {
                        nemo_posicion_tabla = 2;
                    } else if (nemo_push.equals("CONTADOR_MONTO_TOTAL")) {
                        nemo_posicion_tabla = 3;
                    }

                    if (nemo_posicion_tabla != null){
                        // The loop only serves to reach the row at nemo_posicion_tabla; when the
                        // table has fewer rows than that position, nothing is written.
                        for (int i = 0; i < tmB2.getRowCount(); i++) {
                            if (i == nemo_posicion_tabla){
                                // Written as a whole number with dot grouping: a precio of "15234"
                                // shows as "15.234". The blink gets tendency 0, as in tables 3 to
                                // 5.
                                tmB2.setValueAt(formatearNumero(resultado.get("precio").toString()), i, 1);
                                int tendencia = 0; //Status
                                hacerBlink(tabla2, i, tendencia, resultado.get("nemotecnico").toString(), 2);

                            }
                        }
                    }

                    break;
                }
                case 3: {
                    // Table 3 is a ranking by amount. The current rows are read into lista_tabla
                    // so that each pushed entry can be compared with the row at its index once
                    // the batch is sorted. Only entries that differ, or that have no row at that
                    // index, are marked as changed and written.
                    final Object cBAnt01[][] = new Object[tmB3.getRowCount()][3];
                    ArrayList<Accion> lista_tabla = new ArrayList<Accion>();
                    ArrayList<Accion> lista_push = new ArrayList<Accion>();

                    // Displayed amounts are read back by removing dots and commas, so the cell
                    // "1.234.567" gives 1234567. Null rows and rows with an empty name are
                    // skipped.
                    for (int i = 0; i < listaB3.size(); i++) {
							if (listaB3.get(i) != null){
                            EtiqTablaB sn = (EtiqTablaB) listaB3.get(i);
                            if (!sn.dat1.equals("")){
								Accion obj_accion = new Accion();
                                obj_accion.nemotecnico = sn.dat1;
                                obj_accion.monto = Long.parseLong(sn.dat2.toString().replace(".", "").replace(",", ""));
								lista_tabla.add(obj_accion);
							}
						}
                    }

                    // Pushed amounts lose their dots and turn a comma into a point before
                    // parseLong, so "1.234.567" gives 1234567 while any decimal part makes
                    // parseLong throw and ends the push. posicion must parse as an integer too, or
                    // the push ends.
                    for (int index = 0; index < json_array.size(); index++) {

                        final JSONObject resultado = (JSONObject) json_array.get(index);
                        int posicion = Integer.parseInt(resultado.get("posicion").toString()) - 1;
                        Accion a = new Accion();
                        a.nemotecnico = resultado.get("nemotecnico").toString();
                        a.monto = Long.parseLong(resultado.get("montos").toString().replace(".", "").replace(",", "."));
						lista_push.add(a);
                    }

                    // Change detection runs after sorting, so each entry is compared with the row
                    // at its sorted position i, where it is written. Entries marked unchanged are
                    // not written. Rows past the end of the batch keep their previous contents.
                    Collections.sort(lista_push, new AccionMontoDescComparator()); //Orden monto de mayor a menor

                    // Example: table rows X 900 and Y 500, sorted push X 900, Z 700, Y 400. X
                    // matches row 0 and stays unchanged; Z differs from row 1 and Y is past the
                    // end of the table list, so both are marked changed.
                    for (int index = 0; index < lista_push.size(); index++) {
                        Accion a = lista_push.get(index);
                        if (index < lista_tabla.size()) {
                            if (lista_tabla.get(index).nemotecnico.equals(a.nemotecnico) && lista_tabla.get(index).monto == a.monto) {
                                a.estado_push = 0; // Sin cambiar
                            } else {
                                a.estado_push = 1; // Cambió
                            }
                        }else{
							a.estado_push = 1; // Cambió
						}
                    }
                    
					// Changed entries are written at their sorted index, with the amount formatted
					// again, so 1234567 shows as "1.234.567". In the example above rows 1 and 2
					// are written and row 0 blinks not.
					if(!lista_push.isEmpty()){
                        for (int i =0; i < lista_push.size(); i++){
                            if (lista_push.get(i).estado_push == 1){
                                tmB3.setValueAt(lista_push.get(i).nemotecnico, i, 0);
                                tmB3.setValueAt(formatearNumero(String.valueOf(lista_push.get(i).monto)), i, 1);
                                int tendencia = 0;
                                hacerBlink(tabla3, i, tendencia, lista_push.get(i).nemotecnico, 3);
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    Object cBAnt01[][] = new Object[tmA4.getRowCount()][3];
                    ArrayList<Accion> lista_tabla = new ArrayList<Accion>();
                    ArrayList<Accion> lista_push = new ArrayList<Accion>();

                    // Displayed cells are read back from their display form: "1.234,56" loses its
                    // dots, turns the comma into a point and parses to 1234.56. A cell holding
                    // "--", which formatearNumero2Dec returns on failure, throws here and ends the
                    // push.
                    for (int i = 0; i < listaA4.size(); i++) {
							if (listaA4.get(i) != null){
                            EtiqTablaA sn = (EtiqTablaA) listaA4.get(i);
                            if (!sn.dat1.equals("")){
								Accion obj_accion = new Accion();
                                obj_accion.nemotecnico = sn.dat1;
                                obj_accion.precio = Double.parseDouble(sn.dat2.toString().replace(".", "").replace(",", "."));
                                obj_accion.var_por = Double.parseDouble(sn.dat3.toString().replace(".", "").replace(",", "."));
								lista_tabla.add(obj_accion);
							}
						}
                    }

                    // Pushed precio and variation are parsed as plain decimal numbers with a
                    // point.
                    for (int index = 0; index < json_array.size(); index++) {

                        final JSONObject resultado = (JSONObject) json_array.get(index);
                        int posicion = Integer.parseInt(resultado.get("posicion").toString()) - 1;
                        Accion a = new Accion();
                        a.nemotecnico = resultado.get("nemotecnico").toString();
                        a.precio = Double.parseDouble(resultado.get("precio").toString());
                        a.var_por = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
						lista_push.add(a);
                    }

                    // Table 4 lists rises, so the highest percentage goes first. As in table 3,
                    // each entry is then compared with the row at its sorted position.
                    Collections.sort(lista_push, new AccionVariacionDescComparator()); //Orden variacion porcentaje de mayor a menor

                    // Equality is exact on doubles after the display round trip: 1234.56 matches a
                    // cell of "1.234,56", but a pushed 10.123 never matches its cell "10,12", so
                    // such entries are rewritten on every push.
                    for (int index = 0; index < lista_push.size(); index++) {
                        Accion a = lista_push.get(index);
                        if (index < lista_tabla.size()) {
                            if (lista_tabla.get(index).nemotecnico.equals(a.nemotecnico) && lista_tabla.get(index).precio == a.precio && lista_tabla.get(index).var_por == a.var_por) {
                                a.estado_push = 0; // Sin cambiar
                            } else {
                                a.estado_push = 1; // Cambió
                            }
                        }else{
							a.estado_push = 1; // Cambió
						}
                    }
                    
					if(!lista_push.isEmpty()){
                        for (int i =0; i < lista_push.size(); i++){
                            if (lista_push.get(i).estado_push == 1){
                                // setValueAt appends a blank row when i equals the list size, so
                                // listaA4.get(i) then returns the row just written. Its variation
                                // cell is wrapped in green, red or white by the sign of the pushed
                                // value.
                                tmA4.setValueAt(lista_push.get(i).nemotecnico, i, 0);
                                tmA4.setValueAt(formatearNumero2Dec(String.valueOf(lista_push.get(i).precio)), i, 1);
                                tmA4.setValueAt(formatearNumero2Dec(String.valueOf(lista_push.get(i).var_por)), i, 2);
                                EtiqTablaA sn = (EtiqTablaA) listaA4.get(i);
                                double varpor = lista_push.get(i).var_por;
                                if (varpor > 0) {
                                    sn.dat3 = new ColorDataPortada(new Color(0, 255, 0), sn.dat3);
                                } else if (varpor < 0) {
                                    sn.dat3 = new ColorDataPortada(new Color(255, 0, 0), sn.dat3);
                                } else {
                                    sn.dat3 = new ColorDataPortada(new Color(255, 255, 255), sn.dat3);
                                }
                                int tendencia = 0;
                                hacerBlink(tabla4, i, tendencia, lista_push.get(i).nemotecnico, 4);
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    // Table 5 is handled exactly like table 4, on tmA5 and listaA5, apart from the
                    // sort order.
                    Object cBAnt01[][] = new Object[tmA5.getRowCount()][3];
                    ArrayList<Accion> lista_tabla = new ArrayList<Accion>();
                    ArrayList<Accion> lista_push = new ArrayList<Accion>();

                    for (int i = 0; i < listaA5.size(); i++) {
							if (listaA5.get(i) != null){
                            EtiqTablaA sn = (EtiqTablaA) listaA5.get(i);
                            if (!sn.dat1.equals("")){
								Accion obj_accion = new Accion();
                                obj_accion.nemotecnico = sn.dat1;
                                // Read back from display form as in table 4: "1.234,56" parses to
                                // 1234.56, and "--" ends the push.
                                obj_accion.precio = Double.parseDouble(sn.dat2.toString().replace(".", "").replace(",", "."));
                                obj_accion.var_por = Double.parseDouble(sn.dat3.toString().replace(".", "").replace(",", "."));
								lista_tabla.add(obj_accion);
							}
						}
                    }

                    // Unlike tables 3 and 4, no posicion field is read here, so a push without it
                    // is still accepted.
                    for (int index = 0; index < json_array.size(); index++) {

                        final JSONObject resultado = (JSONObject) json_array.get(index);
                        Accion a = new Accion();
                        a.nemotecnico = resultado.get("nemotecnico").toString();
                        a.precio = Double.parseDouble(resultado.get("precio").toString());
                        a.var_por = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
						lista_push.add(a);
                    }

                    // Table 5 lists falls, so the ascending sort puts the most negative percentage
                    // first. Each entry is then compared with the row at its sorted position.
                    Collections.sort(lista_push, new AccionVariacionAscComparator()); //Orden variacion porcentaje de menor a mayor

                    for (int index = 0; index < lista_push.size(); index++) {
                        Accion a = lista_push.get(index);
                        if (index < lista_tabla.size()) {
                            if (lista_tabla.get(index).nemotecnico.equals(a.nemotecnico) && lista_tabla.get(index).precio == a.precio && lista_tabla.get(index).var_por == a.var_por) {
                                a.estado_push = 0; // Sin cambiar
                            } else {
                                a.estado_push = 1; // Cambió
                            }
                        }else{
							a.estado_push = 1; // Cambió
						}
                    }

					if(!lista_push.isEmpty()){
                        // Changed entries are written at their sorted index, so the largest fall
                        // lands in row 0; colours and blink follow table 4.
                        for (int i =0; i < lista_push.size(); i++){
                            if (lista_push.get(i).estado_push == 1){
                                tmA5.setValueAt(lista_push.get(i).nemotecnico, i, 0);
                                tmA5.setValueAt(formatearNumero2Dec(String.valueOf(lista_push.get(i).precio)), i, 1);
                                tmA5.setValueAt(formatearNumero2Dec(String.valueOf(lista_push.get(i).var_por)), i, 2);
                                EtiqTablaA sn = (EtiqTablaA) listaA5.get(i);
                                double varpor = lista_push.get(i).var_por;
                                if (varpor > 0) {
                                    sn.dat3 = new ColorDataPortada(new Color(0, 255, 0), sn.dat3);
                                } else if (varpor < 0) {
                                    sn.dat3 = new ColorDataPortada(new Color(255, 0, 0), sn.dat3);
                                } else {
                                    sn.dat3 = new ColorDataPortada(new Color(255, 255, 255), sn.dat3);
                                }
                                int tendencia = 0;
                                hacerBlink(tabla5, i, tendencia, lista_push.get(i).nemotecnico, 5);
                            }
                        }
                    }
                    break;
                }
                case 6: {
                    // Table 6 updates every row whose symbol equals the pushed nemotecnico,
                    // writing columns 2 to 9; symbol and sector in columns 0 and 1 are kept.
                    final JSONObject resultado = (JSONObject) json_array.get(0);
                    // Snapshot per row of symbol, hour and last price, taken before any write so
                    // the tendency uses the old price.
                    Object cBAnt06[][] = new Object[tmA6.getRowCount()][3];
                    for (int i = 0; i < tmA6.getRowCount(); i++) {
                        EtiqTablaC sn = (EtiqTablaC) listaC6.get(i);
                        cBAnt06[i][0] = sn.dat1;
                        cBAnt06[i][1] = sn.dat3;
                        cBAnt06[i][2] = sn.dat4;
                    }
                    for (int i = 0; i < tmA6.getRowCount(); i++) {
                        String nemo_tabla = tmA6.getValueAt(i, 0).toString();
                        if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                            EtiqTablaC sn = (EtiqTablaC) listaC6.get(i);
                            // Takes characters 11 to 15 of fecha; for a timestamp laid out as
                            // yyyy-MM-dd HH:mm:ss this is HH:mm. A shorter string throws
                            // StringIndexOutOfBoundsException, which the IndexOutOfBoundsException
                            // handler below prints.
                            tmA6.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, 2);
                            tmA6.setValueAt(formatearNumero2Dec(resultado.get("precio").toString()), i, 3);
                            tmA6.setValueAt(formatearNumero2Dec(resultado.get("anterior").toString()), i, 4);
                            tmA6.setValueAt(formatearNumero2Dec(resultado.get("variacion_porcentaje").toString()), i, 5);
                            tmA6.setValueAt(formatearNumero2Dec(resultado.get("apertura").toString()), i, 6);
                            tmA6.setValueAt(formatearNumero2Dec(resultado.get("maximo").toString()), i, 7);
                            tmA6.setValueAt(formatearNumero2Dec(resultado.get("minimo").toString()), i, 8);
                            // The share count also goes through the two-decimal format, so 1500
                            // shows as "1.500,00".
                            tmA6.setValueAt(formatearNumero2Dec(resultado.get("numero_acciones").toString()), i, 9);

                            int tendencia = 0;
                            StrDoub strdoub = new StrDoub();
                            // Unlike table 1, the tendency here compares prices: new price above
                            // the previous last price gives 2, below gives 1, equal gives 0.
                            Double valor = strdoub.StringDouble(formatearNumero2Dec(resultado.get("precio").toString())); //precio (actual)
                            Double valorAnt = strdoub.StringDouble(cBAnt06[i][2].toString()); //precio (anterior)

                            if (valor > valorAnt) {
                                tendencia = 2;
                            } else if (valor < valorAnt) {
                                tendencia = 1;
                            }

                            // Column 5 is the variation column, which caracTablas gives the colour
                            // renderer; it is wrapped in green, red or white by the sign of the
                            // pushed value.
                            double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                            if (varpor > 0) {
                                sn.dat6 = new ColorDataPortada(new Color(0, 255, 0), sn.dat6);
                            } else if (varpor < 0) {
                                sn.dat6 = new ColorDataPortada(new Color(255, 0, 0), sn.dat6);
                            } else {
                                sn.dat6 = new ColorDataPortada(new Color(255, 255, 255), sn.dat6);
                            }

                            hacerBlink(tabla6, i, tendencia, resultado.get("nemotecnico").toString(), 6);
                        }
                    }
                    break;
                }
                // Unknown table numbers, including 0 from an empty or unrecognised batch, change
                // nothing.
                default:
                    break;
            }
        } catch (java.lang.NumberFormatException ex) {
            System.out.println("Error en /portada_acciones NumberFormatException: " + CustomMensajeError.getStackTraceCustom(ex));
        } catch (java.lang.IndexOutOfBoundsException ex) {
            System.out.println("Error en /portada_acciones IndexoutVF: " + CustomMensajeError.getStackTraceCustom(ex));
        } catch (Exception e) {
            System.out.println("Error en /portada_acciones: " + CustomMensajeError.getStackTraceCustom(e));
        }

    }
    /**
     * Leaves the channel and logs on success; propertyListener calls it once its latch closes.
     * Errors in the request are logged, not thrown.
     */
    public void  terminarSuscripcion(){
        try {
            PelviNex_2.websync.client.unsubscribe(
                new UnsubscribeArgs("/FIX_ACC_PORTADA") {{
                    setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                        public void invoke(UnsubscribeSuccessArgs e) {
                            System.out.println("Suscripción cancelada: /portada_acciones.");
                        }
                    });
                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        public void invoke(UnsubscribeCompleteArgs e) {
                        }
                    });
                }}
            );
        } catch (Exception ex) {
            Logger.getLogger(PortadaAcciones.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //Formato con dos decimales
    public String formatearNumero2Dec(String nStr) {
        // Formats a numeric string with two decimals and a comma as the decimal separator. Only
        // the decimal separator is set; the grouping separator comes from the default locale. When
        // that is a comma too, the groups are joined again with dots, so "1234.5" becomes "1.234,50".
        // Null or unparseable input returns "--".
        String valor_final="";
        try
        {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');

            // Groups by threes and always shows two decimals: 12.5 gives "12,50", and values under
            // 1000 have no group separator at all.
            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#",simbolos);
            String valor_temp = formateador.format(num);
            String array_temp[] = valor_temp.split(",");
            // Three or more comma pieces means the grouping separator was a comma too:
            // "1,234,567,89" splits into 1, 234, 567 and 89; the loop joins all but the last with
            // dots, drops the trailing dot and appends the last piece after a comma, giving
            // "1.234.567,89".
            if (array_temp.length >= 3){
                for (int i = 0; i < array_temp.length; i++)
                {
                    if (i == (array_temp.length -1) ){
                        valor_final = valor_final.substring(0, valor_final.length () -1);
                        valor_final = valor_final + "," + array_temp[i];
                        return valor_final;
                    }
                    valor_final = valor_final + array_temp[i] + ".";
                }
            }else{
                // One or two pieces means the text is already in the wanted form, such as "12,50",
                // or "1.234,50" where the locale groups with dots.
                return valor_temp;
            }
        }
        catch (Exception ex) {
           // "--" written to a cell later fails Double.parseDouble when GestionPush reads tables 4
           // and 5 back, which ends that push.
           return "--";
        }
        return valor_final;
    }

    //Formato entero
    public String formatearNumero(String nStr) {
        try
        {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');

            DecimalFormat formateador = new DecimalFormat("###,##0; -#",simbolos);
            return formateador.format(num).replace(",", ".");
        }
        catch (java.lang.NumberFormatException ex) {
           return "--";
        }
    }

    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Builds the whole cover at once, including the XML load and the subscription; an exception is
     * printed and leaves the panel as far as jbInit got.
     */
    public PortadaAcciones() {
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Creates a disabled panel with no tables, models filled or subscription; iniciaClase builds
     * it later.
     */
    public PortadaAcciones(String clase_tipo) {
        try {
            setEnabled(false);
            if (clase_tipo.equals("classHome2")) {
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Builds the panel as the no-argument constructor does, for instances created with the String
     * constructor; a failure is printed as a stack trace.
     */
    public void iniciaClase() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Order matters here: the key is needed before the XML load, the tables and their renderers
     * before any data or push, the rows before sizing, and the subscription only once the tables
     * are filled.
     */
    private void jbInit () {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The XML key comes from this class, and getXml below depends on it.
        name = bus.ObtenerNom(this.getClass());
        renderIzq.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        renderDer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        renderColor.setForeground(Color.lightGray);

        tb1 = new TitledBorder("");
        tb2 = new TitledBorder("");
        tb3 = new TitledBorder("");
        tb4 = new TitledBorder("");
        tb5 = new TitledBorder("");
        tb6 = new TitledBorder("");

        listaT1 = new ArrayList();
        listaT2 = new ArrayList();
        listaT3 = new ArrayList();
        listaT4 = new ArrayList();
        listaT5 = new ArrayList();
        listaT6 = new ArrayList();

        // New, separate lists copied from the still empty temporary lists; from here on both are
        // filled side by side by the reload.
        listaA1 = new ArrayList(listaT1);
        listaB2 = new ArrayList(listaT2);
        listaB3 = new ArrayList(listaT3);
        listaA4 = new ArrayList(listaT4);
        listaA5 = new ArrayList(listaT5);
        listaC6 = new ArrayList(listaT6);

        // The models are field initialisers, which Java runs before any constructor body, so they
        // exist here although declared further down; the same holds for the mouse listeners and
        // propertyListener.
        tabla1 = new JTable(tmA1);
        tabla2 = new JTable(tmB2);
        tabla3 = new JTable(tmB3);
        tabla4 = new JTable(tmA4);
        tabla5 = new JTable(tmA5);
        tabla6 = new JTable(tmA6);

        // One cursor is captured from tabla1 and reused for tables 3, 4 and 5. Tables 2 and 6 get
        // no mouse listeners.
        cursorAntiguo = tabla1.getCursor();
        tabla1.addMouseMotionListener(mouseMot1);
        tabla1.addMouseListener(mouseLis1);

        tabla3.addMouseListener(mouseLis3);
        tabla3.addMouseMotionListener(mouseMot3);

        tabla4.addMouseListener(mouseLis4);
        tabla4.addMouseMotionListener(mouseMot4);

        tabla5.addMouseListener(mouseLis5);
        tabla5.addMouseMotionListener(mouseMot5);


        tSup = new TitledBorder("");
        tSup.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tSup.setTitleJustification(TitledBorder.CENTER);
        tSup.setTitleColor(cFondoTitulo);
        tSup.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        pSup.setBorder(tSup);
        pSup.setBackground(cFondoTotal);
        panel0.setBackground(cFondoTotal);
        
        // Each table is styled before the data load; caracTablas also creates the blink renderer
        // that later pushes use.
        caracTablas(tabla1, tb1, "A", 1);
        panel1.setBorder(tb1);
        panel1.setBackground(cFondoTotal);
        panel1.add(tabla1);

        caracTablas(tabla2, tb2, "B", 2);
        panel2.setBorder(tb2);
        panel2.setBackground(cFondoTotal);
        panel2.add(tabla2);

        caracTablas(tabla3, tb3, "B", 3);
        panel3.setBorder(tb3);
        panel3.setBackground(cFondoTotal);
        panel3.add(tabla3);

        caracTablas(tabla4, tb4, "A", 4);
        panel4.setBorder(tb4);
        panel4.setBackground(cFondoTotal);
        panel4.add(tabla4);

        caracTablas(tabla5, tb5, "A", 5);
        panel5.setBorder(tb5);
        panel5.setBackground(cFondoTotal);
        panel5.add(tabla5);

        caracTablas(tabla6, tb6, "C", 6);
        pInf.setBorder(tb6);
        pInf.setBackground(cFondoTotal);
        pInf.add(tabla6);

        // The first load fills the row lists, and setSize right after reads the tables' preferred
        // heights, which depend on those rows.
        Element raiz = bus.getXml(name);
        ActualizaPortadaAcciones(raiz.getDocument());
        setSize();

        pCentA.add(panel1);
        pCentA.add(panel2);
        pCentA.add(panel0);
        pCentB.add(panel3);
        pCentB.add(panel4);
        pCentB.add(panel5);
        
        pCent.add(pCentA);
        pCent.add(pCentB);

        pCent.setBackground(cFondoTotal);
        pCentA.setBackground(cFondoTotal);

        pPrincipal.add(pSup);
        pPrincipal.add(pCent);
        pPrincipal.add(pInf);

        pPrincipal.setBackground(cFondoTotal);
        pCentB.setBackground(cFondoTotal);
        scrollPane.getViewport().add(pPrincipal);
        this.setDoubleBuffered(true);
        this.add(scrollPane);
        // Subscribing last means pushes only arrive once the tables hold the XML rows; the success
        // callback then loads the XML a second time.
        this.iniciarSuscripcion(); //suscripcion al conectarse
        // Added last, so property changes made while the panel was being built do not reach the
        // listener.
        this.addPropertyChangeListener(propertyListener);
    }

    /**
     * Ends the push subscription once the panel is both disabled and no longer showing. A panel
     * that is disabled while still on screen and then removed, as abrirFicha and the menu do,
     * gets here through the "ancestor" change that its removal fires. Enable latches to false, so
     * the unsubscribe is requested at most once and no later property change acts.
     */
    PropertyChangeListener propertyListener = new PropertyChangeListener() {

        // The source is this panel, the only component the listener is registered on, so the cast
        // to JPanel holds.
        public void propertyChange(PropertyChangeEvent evt) {
            if (Enable) {
                Boolean semaforo_visible = false;
                JPanel jp = (JPanel) evt.getSource();
                // The && chain evaluates eliminaInstancia last, so that call happens only for a
                // panel that is both disabled and not showing.
                semaforo_visible = jp.isShowing();


                // The client holds one subscription per channel, which a newer cover has just
                // taken over when it replaces this one, so the channel is left only when no
                // enabled cover remains.
                if (!jp.isEnabled() && (semaforo_visible == false) && new BuscarClases().eliminaInstancia(codigoClase, "/FIX_ACC_PORTADA")) {
                    // The latch closes before the request goes out and stays closed even if the
                    // request fails, since terminarSuscripcion only logs errors.
                    Enable = false;
                    terminarSuscripcion();
                }
            }
        }
    };

    /**
     * Sizes every panel from the tables' preferred heights. Example: table 1 at 160 px and table 2
     * at 64 px give higthCA = 160 + 30 = 190; tables 3 to 5 at 176 px give higthCB = 206.
     */
    public void setSize() {
        int higthCA = getHeigth(tabla1.getPreferredSize().height, tabla2.getPreferredSize().height, 0) + 30;
        int higthCB = getHeigth(tabla3.getPreferredSize().height, tabla4.getPreferredSize().height, tabla5.getPreferredSize().height) + 30;
        int hightInf = tabla6.getPreferredSize().height + 25;

        // A GridLayout with no arguments has one row and one column per child, so each table fills
        // its whole panel.
        panel1.setLayout(new GridLayout());
        panel2.setLayout(new GridLayout());
        panel0.setLayout(new GridLayout());
        panel3.setLayout(new GridLayout());
        panel4.setLayout(new GridLayout());
        panel5.setLayout(new GridLayout());
        pCent.setLayout(new BoxLayout(pCent, BoxLayout.Y_AXIS));
        pCentA.setLayout(new BoxLayout(pCentA, BoxLayout.X_AXIS));
        pCentB.setLayout(new BoxLayout(pCentB, BoxLayout.X_AXIS));
        pInf.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        pPrincipal.setLayout(new BoxLayout(pPrincipal, BoxLayout.Y_AXIS));

        // The widths of 200 px per table panel fit the type A columns, 80 + 66 + 46 = 192, and the
        // type B columns, 90 + 102 = 192.
        panel1.setPreferredSize(new Dimension(200, higthCA));
        panel2.setPreferredSize(new Dimension(200, higthCA));
        panel0.setPreferredSize(new Dimension(200, higthCA));
        panel1.setMaximumSize(new Dimension(200, higthCA));
        panel2.setMaximumSize(new Dimension(200, higthCA));
        panel0.setMaximumSize(new Dimension(200, higthCA));
        panel3.setPreferredSize(new Dimension(200, higthCB));

        panel4.setPreferredSize(new Dimension(200, higthCB));
        panel5.setPreferredSize(new Dimension(200, higthCB));
        panel3.setMaximumSize(new Dimension(200, higthCB));
        panel4.setMaximumSize(new Dimension(200, higthCB));
        panel5.setMaximumSize(new Dimension(200, higthCB));

        pCentA.setPreferredSize(new Dimension(630, higthCA));
        pCentA.setMaximumSize(new Dimension(630, higthCA));

        pCentB.setPreferredSize(new Dimension(630, higthCB));
        pCentB.setMaximumSize(new Dimension(630, higthCB));

        pSup.setPreferredSize(new Dimension(640, 20));
        pSup.setMaximumSize(new Dimension(640, 20));

        pCent.setPreferredSize(new Dimension(630, higthCA + higthCB));
        pCent.setMaximumSize(new Dimension(630, higthCA + higthCB));

        pInf.setPreferredSize(new Dimension(630, hightInf + 10));
        pInf.setMaximumSize(new Dimension(630, hightInf + 10));

        // The content height is the three rows plus 25, e.g. 190 + 206 + 100 + 25 = 521; anything
        // above the 430 px this panel asks for is reached through the scroll pane.
        int height = higthCA + higthCB + hightInf + 25;
        pPrincipal.setPreferredSize(new Dimension(630, height));
        pPrincipal.setMaximumSize(new Dimension(630, height));

        // Left alignment on all three children keeps them flush in the vertical BoxLayout of
        // pPrincipal.
        pSup.setAlignmentX(Component.LEFT_ALIGNMENT);
        pCent.setAlignmentX(Component.LEFT_ALIGNMENT);
        pInf.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.setLayout(new GridLayout());
        this.setPreferredSize(new Dimension(630, 430));
        this.setMaximumSize(new Dimension(630, 430));
    }

    /**
     * Returns the largest of three heights, never less than 0: (120, 64, 0) gives 120. setSize
     * passes 0 for the unused third slot of the upper row.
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
     * One row per valblink element holding the attributes val01, val02 and val03; a missing
     * attribute yields null in that cell, and an empty list yields an empty array.
     */
    Object[][] leeTablaTipoBlink(List eB) {
        Object[][] cBlink = new Object[eB.size()][3];
        int s = 0;
        for (Iterator i = eB.iterator(); i.hasNext();) {
            Element eBlink = (Element) i.next();
            cBlink[s][0] = eBlink.getAttributeValue("val01");
            cBlink[s][1] = eBlink.getAttributeValue("val02");
            cBlink[s][2] = eBlink.getAttributeValue("val03");
            s++;
        }
        return cBlink;
    }

    /**
     * Styles one table by type: A has name, price and coloured variation; B has name and a
     * right-aligned value; C has ten columns. The last step installs the table's blink renderer.
     */
    public void caracTablas(JTable table, TitledBorder tb, String tipo, int numero_tabla) {
        tb.setBorder(BorderFactory.createLineBorder(cFondoTotal));
        tb.setTitleColor(new Color(255, 180, 0));
        tb.setTitleFont(new Font("Dialog", Font.BOLD, 12));
        table.setVisible(true);
        table.setBackground(cFondoTotal);
        table.setForeground(Color.white);
        table.setFont(new Font("Dilalog", Font.PLAIN, 11));
        table.setGridColor(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(Color.white);
        // One colour renderer per call, used for column 3 of a type A table or column 6 of a type
        // C table.
        DefaultTableCellRenderer renderer = new ColorTableCellRendererPortada();
        renderer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        column1 = table.getColumnModel().getColumn(0);
        column1.setResizable(false);
        // Column 1 gets renderIzq here, but the switch below replaces it with the blink renderer.
        column1.setCellRenderer(renderIzq);
        column2 = table.getColumnModel().getColumn(1);
        column2.setResizable(false);

        if (tipo.equals("A")) {
            column1.setPreferredWidth(80);
            column2.setPreferredWidth(66);
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(46);
            column3.setResizable(false);
            column3.setCellRenderer((ColorTableCellRendererPortada) renderer);
        } else if (tipo.equals("B")) {
            column1.setPreferredWidth(90);
            column2.setPreferredWidth(102);
            column2.setCellRenderer(renderDer);
        }  else if (tipo.equals("C")) {
            // Type C widths total 60 + 82 + 40 + 60 + 60 + 40 + 60 + 60 + 60 + 72 = 594 px, inside
            // the 630 px of pInf.
            column1.setPreferredWidth(60);
            column2.setPreferredWidth(82);
            column2.setCellRenderer(renderIzq);
            column3 = table.getColumnModel().getColumn(2);
            column3.setPreferredWidth(40);
            column3.setResizable(false);
            column4 = table.getColumnModel().getColumn(3);
            column4.setPreferredWidth(60);
            column4.setResizable(false);
            column5 = table.getColumnModel().getColumn(4);
            column5.setPreferredWidth(60);
            column5.setResizable(false);
            column6 = table.getColumnModel().getColumn(5);
            column6.setPreferredWidth(40);
            column6.setResizable(false);
            column6.setCellRenderer((ColorTableCellRendererPortada) renderer);
            column7 = table.getColumnModel().getColumn(6);
            column7.setPreferredWidth(60);
            column7.setResizable(false);
            column7.setCellRenderer(renderDer);
            column8 = table.getColumnModel().getColumn(7);
            column8.setPreferredWidth(60);
            column8.setResizable(false);
            column8.setCellRenderer(renderDer);
            column9 = table.getColumnModel().getColumn(8);
            column9.setPreferredWidth(60);
            column9.setResizable(false);
            column9.setCellRenderer(renderDer);
            column10 = table.getColumnModel().getColumn(9);
            column10.setPreferredWidth(72);
            column10.setResizable(false);
            column10.setCellRenderer(renderDer);
        }

        // The blink renderer becomes the default for Object cells and column 1's renderer. Columns
        // given their own renderer above keep it, since a column renderer takes precedence over
        // the table default; in a type A table that leaves column 2 to the blink renderer.
        switch(numero_tabla){
            case 1:
                    blinkCellRenderer1 = new BlinkVF(table);
                    table.setDefaultRenderer(Object.class, blinkCellRenderer1);
                    column1.setCellRenderer(blinkCellRenderer1);
                    break;
            case 2:
                    blinkCellRenderer2 = new BlinkVF(table);
                    table.setDefaultRenderer(Object.class, blinkCellRenderer2);
                    column1.setCellRenderer(blinkCellRenderer2);
                    break;
            case 3:
                    blinkCellRenderer3 = new BlinkVF(table);
                    table.setDefaultRenderer(Object.class, blinkCellRenderer3);
                    column1.setCellRenderer(blinkCellRenderer3);
                    break;
            case 4:
                    blinkCellRenderer4 = new BlinkVF(table);
                    table.setDefaultRenderer(Object.class, blinkCellRenderer4);
                    column1.setCellRenderer(blinkCellRenderer4);
                    break;
            case 5:
                    blinkCellRenderer5 = new BlinkVF(table);
                    table.setDefaultRenderer(Object.class, blinkCellRenderer5);
                    column1.setCellRenderer(blinkCellRenderer5);
                    break;
            case 6:
                    blinkCellRenderer6 = new BlinkVF(table);
                    table.setDefaultRenderer(Object.class, blinkCellRenderer6);
                    column1.setCellRenderer(blinkCellRenderer6);
                    break;
            default:
                    break;
        }


    }
    /**
     * Table 1 has as many rows as listaA1 and three columns: name, price and variation.
     */
    TableModel tmA1 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {

            return listaA1.size();
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            // An empty list or a row equal to the list size returns null; the click handler of
            // table 1 relies on that null.
            if (!listaA1.isEmpty() && listaA1.size() != row) {
                EtiqTablaA sn = (EtiqTablaA) listaA1.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Writes into the existing row object and fires an update for that single cell only; the
        // row must already exist, and column 0 only takes a String.
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaA sn = (EtiqTablaA) listaA1.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = value;
                    break;
                case 2:
                    sn.dat3 = value;
                    break;
            }
            listaA1.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Table 2 shows one row per entry of listaB2, with name and value.
     */
    TableModel tmB2 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return columnB[col];
        }

        public int getRowCount() {
            return listaB2.size();
        }

        public int getColumnCount() {
            return columnB.length;
        }

        // Any row of a non-empty list is read without a bounds check; an empty list returns null.
        public Object getValueAt(int row, int col) {
            if (!listaB2.isEmpty()) {
                EtiqTablaB sn = (EtiqTablaB) listaB2.get(row);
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

        // Edits an existing row only; GestionPush writes just column 1 here.
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaB sn = (EtiqTablaB) listaB2.get(row);
            switch (col) {
                case 0:
                    sn.dat1 = (String) value;
                    break;
                case 1:
                    sn.dat2 = value;
                    break;
            }
            listaB2.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Table 3 always reports 10 rows; rows past the end of listaB3 read as null and show empty.
     */
    TableModel tmB3 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return columnB[col];
        }

        public int getRowCount() {
            return 10;
        }

        public int getColumnCount() {
            return columnB.length;
        }

        public Object getValueAt(int row, int col) {
            if (!listaB3.isEmpty() && row < listaB3.size()) {
                EtiqTablaB sn = (EtiqTablaB) listaB3.get(row);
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

        // A row past the end is created blank and appended: with 7 rows, a write to row 7 adds an
        // eighth. listaB3.add accepts only row equal to the size, so a write to row 9 throws and
        // is printed without any change.
        public void setValueAt(Object value, int row, int col) {
            try {
                EtiqTablaB sn;
                if (listaB3.size() - 1 < row) {
                    sn = new EtiqTablaB("", "", "");
                } else {
                    sn = (EtiqTablaB) listaB3.get(row);
                }
                switch (col) {
                    case 0:
                        sn.dat1 = (String) value;
                        break;
                    case 1:
                        sn.dat2 = value;
                        break;
                }
                if (listaB3.size() - 1 < row) {
                    listaB3.add(row, sn);
                } else {
                    listaB3.set(row, sn);
                }
                fireTableCellUpdated(row, col);
            } catch (Exception e) {
                System.out.println("Error en /setValueAt 3: " + CustomMensajeError.getStackTraceCustom(e));
            }
        }
    };

    /**
     * Table 4 always reports 10 rows, three columns each; rows past the end of listaA4 read as
     * null.
     */
    TableModel tmA4 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return 10;
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            if (!listaA4.isEmpty() && row < listaA4.size()) {
                EtiqTablaA sn = (EtiqTablaA) listaA4.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Same append rule as table 3: only a write to the row equal to the list size creates a
        // row, and a larger gap is printed and ignored.
        public void setValueAt(Object value, int row, int col) {
            try {
                EtiqTablaA sn;
                if (listaA4.size() - 1 < row) {
                    sn = new EtiqTablaA("", "", "", "");
                } else {
                    sn = (EtiqTablaA) listaA4.get(row);
                }
                switch (col) {
                    case 0:
                        sn.dat1 = (String) value;
                        break;
                    case 1:
                        sn.dat2 = value;
                        break;
                    case 2:
                        sn.dat3 = value;
                        break;
                }
                if (listaA4.size() - 1 < row) {
                    listaA4.add(row, sn);
                } else {
                    listaA4.set(row, sn);
                }
                fireTableCellUpdated(row, col);
            } catch (Exception e) {
                System.out.println("Error en /setValueAt 4: " + CustomMensajeError.getStackTraceCustom(e));
            }
        }
    };

    /**
     * Table 5 mirrors table 4 on listaA5: fixed 10 rows, null past the end.
     */
    TableModel tmA5 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return columnA[col];
        }

        public int getRowCount() {
            return 10;
        }

        public int getColumnCount() {
            return columnA.length;
        }

        public Object getValueAt(int row, int col) {
            if (!listaA5.isEmpty() && row < listaA5.size()) {
                EtiqTablaA sn = (EtiqTablaA) listaA5.get(row);
                switch (col) {
                    case 0:
                        return sn.dat1;
                    case 1:
                        return sn.dat2;
                    case 2:
                        return sn.dat3;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Same append rule as tables 3 and 4, with a blank row of four empty fields.
        public void setValueAt(Object value, int row, int col) {
            try {
                EtiqTablaA sn = null;
                if (listaA5.size() - 1 < row) {
                    sn = new EtiqTablaA("", "", "", "");
                } else {
                    sn = (EtiqTablaA) listaA5.get(row);
                }
                switch (col) {
                    case 0:
                        sn.dat1 = (String) value;
                        break;
                    case 1:
                        sn.dat2 = value;
                        break;
                    case 2:
                        sn.dat3 = value;
                        break;
                }
                if (listaA5.size() - 1 < row) {
                    listaA5.add(row, sn);
                } else {
                    listaA5.set(row, sn);
                }
                fireTableCellUpdated(row, col);
            } catch (Exception e) {
                System.out.println("Error en /setValueAt 5: " + CustomMensajeError.getStackTraceCustom(e));
            }
        }
    };

    /**
     * Table 6 has one row per entry of listaC6 and ten columns: symbol, sector, hour, last,
     * previous, variation, open, high, low and count.
     */
    TableModel tmA6 = new AbstractTableModel() {

        public String getColumnName(int col) {
            return columnC[col];
        }

        public int getRowCount() {
            return listaC6.size();
        }

        public int getColumnCount() {
            return columnC.length;
        }

        public Object getValueAt(int row, int col) {
            if (!listaC6.isEmpty()) {
                EtiqTablaC sn = (EtiqTablaC) listaC6.get(row);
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

        // Every column takes a String except column 5, the variation, which takes any object such
        // as a ColorDataPortada wrapper.
        public void setValueAt(Object value, int row, int col) {
            EtiqTablaC sn = (EtiqTablaC) listaC6.get(row);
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
            listaC6.set(row, sn);
            fireTableCellUpdated(row, col);
        }
    };

    /**
     * Rebuilds all six tables from the XML document: the twelve lists are emptied first, so during
     * a reload tables 1, 2 and 6 show no rows and tables 3 to 5 show ten empty ones until
     * refilled. It is synchronized on this panel, so two reloads run one after the other.
     */
    public synchronized void ActualizaPortadaAcciones(Document doc) {
        listaA1.clear();
        listaT1.clear();
        listaB2.clear();
        listaT2.clear();
        listaB3.clear();
        listaT3.clear();
        listaA4.clear();
        listaT4.clear();
        listaA5.clear();
        listaT5.clear();
        listaC6.clear();
        listaT6.clear();

        Element raiz = doc.getRootElement();
        // Tables are already visible after caracTablas, so on each load the blink values of the
        // previous load become the old ones here, before leeTablaTipoAB reads new ones.
        if (tabla1.isVisible()) {
            cBAnt01 = cBlink01;
        }
        if (tabla4.isVisible()) {
            cBAnt04 = cBlink04;
        }
        if (tabla5.isVisible()) {
            cBAnt05 = cBlink05;
        }
        if (tabla6.isVisible()) {
            cBAnt06 = cBlink06;
        }
        // Tables are read in order 1 to 6; each call also sets its table's border title and makes
        // it visible.
        leeTablaTipoAB(raiz.getChildren("tabla1"), 1);
        leeTablaTipoAB(raiz.getChildren("tabla2"), 2);
        leeTablaTipoAB(raiz.getChildren("tabla3"), 3);
        leeTablaTipoAB(raiz.getChildren("tabla4"), 4);
        leeTablaTipoAB(raiz.getChildren("tabla5"), 5);
        leeTablaTipoC(raiz.getChildren("tabla6"));
        Date fechaActual1 = new Date();
        SimpleDateFormat formHora = new SimpleDateFormat("HH:mm:ss");
        String hora1 = formHora.format(fechaActual1);
        // Takes the shared index vector kept by BuscarClases.
        vIndices = BuscarClases.vIndices;

        if (!vIndices.isEmpty()) {
            for (Object vIndice : vIndices) {
                Indices indices = (Indices) vIndice;

                Runnable miRunnable = new Runnable() {
                    public void run() {
                    }
                };
                Thread hiloIndices = new Thread(miRunnable);

                hiloIndices.start();
            }
        }
    }
    /**
     * Picks the table's blink renderer by number and runs its blinking on a new thread, so the
     * push callback returns without waiting. A number outside 1 to 6 or a renderer not yet created
     * means no blink; errors are printed.
     */
    private void hacerBlink(final JTable tabla, final int fila, final int tendencia, final String nemo, final int numero_tabla) {
        final Thread hilo = new Thread() {
           @Override
            public void run() {
               try {
                   BlinkVF obj_blink = null;
                   if (numero_tabla == 1){
                        obj_blink = (BlinkVF) blinkCellRenderer1;
                   }else if(numero_tabla == 2){
                         obj_blink = (BlinkVF) blinkCellRenderer2;
                   }else if(numero_tabla == 3){
                         obj_blink = (BlinkVF) blinkCellRenderer3;
                   }else if(numero_tabla == 4){
                         obj_blink = (BlinkVF) blinkCellRenderer4;
                   }else if(numero_tabla == 5){
                         obj_blink = (BlinkVF) blinkCellRenderer5;
                   }else if(numero_tabla == 6){
                         obj_blink = (BlinkVF) blinkCellRenderer6;
                   }

                   if (obj_blink != null){
                       obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, tabla, 0);
                   }
               } catch (Exception ex) {
                   System.out.println("Error hacerBlink: " + ex.getMessage());
               }

            }
        };
        hilo.start();
    }

    /**
     * Reads the tablaN elements for tables 1 to 5 into their row lists, setting the chart and
     * ficha links on the way. The title shown is that of the last element; with no element it is
     * null.
     */
    void leeTablaTipoAB(List tabla, int table) {
        String sDat1;
        Object sDat2, sDat3 = null;
        String sTitulo = null;
        // colorVar carries over between rows: tables 1, 4 and 5 set it from each row's dat3, while
        // tables 2 and 3 keep the initial value.
        Color colorVar = new Color(1);
        Element e;
        for (Iterator i = tabla.iterator(); i.hasNext();) {
            e = (Element) i.next();
            // Only tables 1, 4 and 5 keep valblink values, and a later tablaN element replaces
            // those of an earlier one.
            if (table == 1) {
                cBlink01 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            if (table == 4) {
                cBlink04 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            if (table == 5) {
                cBlink05 = leeTablaTipoBlink(e.getChildren("valblink"));
            }
            sTitulo = e.getChildText("titulo");
            List tab = e.getChildren("col");
            // An element without col rows is reported and flagged, and then adds nothing.
            if (tab.size() < 1) {
                mostrarXml = true;
                if (table == 1) {
                    System.out.println("No vienen datos para tabla 1, Bolsa de comercio");
                }
                if (table == 2) {
                    System.out.println("No vienen datos para tabla 2, Resumen Bursátil del Día");
                }
                if (table == 3) {
                    System.out.println("No vienen datos para tabla 3, Mayores Montos ($)");
                }
                if (table == 4) {
                    System.out.println("No vienen datos para tabla 4, Mayores Alzas");
                }
                if (table == 5) {
                    System.out.println("No vienen datos para tabla 5, Mayores Bajas");
                }
            }
            for (Iterator t = tab.iterator(); t.hasNext();) {
                Element lista = (Element) t.next();
                // dat1 and dat2 are required attributes: a missing one throws out of the reload.
                // '@' in a name is turned back into '&'.
                sDat1 = lista.getAttribute("dat1").getValue().replace("@", "&");
                sDat2 = lista.getAttribute("dat2").getValue();


                // Tables 2 and 3 have no third column, so sDat3 is left as it was.
                if (table == 2 || table == 3) {
                } else {
                    ColorDataPortada cdp = new ColorDataPortada(lista.getAttribute("dat3").getValue(), false);
                    sDat3 = cdp;
                    colorVar = cdp.m_color;
                }

                // The second column is wrapped with the row colour, so in tables 1, 4 and 5 the
                // price takes the colour of its variation.
                sDat2 = new ColorDataPortada(colorVar, sDat2);


                // Any row carrying the attribute sets the link, so the last such row wins.
                if (table == 1 && lista.getAttributeValue("dat4") != null) {
                    linkGraf = lista.getAttributeValue("dat4");
                }
                if (table == 3 && lista.getAttributeValue("link") != null) {
                    linkFicha = lista.getAttributeValue("link");
                }

                // Duplicates are looked for only among rows already read from this document,
                // because the lists were cleared before the reload; an entry equal in title and
                // every cell replaces the earlier one at the same index instead of adding a row.
                boolean encontrado = false;
                int nindice = 0;
                switch (table) {
                    case 1:
                        for (int j = 0; j < listaT1.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT1.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA1.set(nindice, sa);
                            listaT1.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA1.add(sa);
                            listaT1.add(sa);
                        }
                        break;

                    case 2:
                        for (int j = 0; j < listaT2.size(); j++) {
                            EtiqTablaB sb = (EtiqTablaB) listaT2.get(j);
                            if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) && sb.dat2.equals(sDat2)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB2.set(nindice, sb);
                            listaT2.set(nindice, sb);
                        } else {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB2.add(sb);
                            listaT2.add(sb);
                        }
                        break;

                    case 3:
                        for (int j = 0; j < listaT3.size(); j++) {
                            EtiqTablaB sb = (EtiqTablaB) listaT3.get(j);
                            if (sb.titulo.equals(sTitulo) && sb.dat1.equals(sDat1) && sb.dat2.equals(sDat2)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB3.set(nindice, sb);
                            listaT3.set(nindice, sb);
                        } else {
                            EtiqTablaB sb = new EtiqTablaB(sTitulo, sDat1, sDat2);
                            listaB3.add(sb);
                            listaT3.add(sb);
                        }
                        break;

                    case 4:
                        for (int j = 0; j < listaT4.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT4.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA4.set(nindice, sa);
                            listaT4.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA4.add(sa);
                            listaT4.add(sa);
                        }
                        break;

                    case 5:
                        for (int j = 0; j < listaT5.size(); j++) {
                            EtiqTablaA sa = (EtiqTablaA) listaT5.get(j);
                            if (sa.titulo.equals(sTitulo) && sa.dat1.equals(sDat1) && sa.dat2.equals(sDat2) && sa.dat3.equals(sDat3)) {
                                encontrado = true;
                                nindice = j;
                                break;
                            }
                        }

                        if (encontrado) {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA5.set(nindice, sa);
                            listaT5.set(nindice, sa);
                        } else {
                            EtiqTablaA sa = new EtiqTablaA(sTitulo, sDat1, sDat2, sDat3);
                            listaA5.add(sa);
                            listaT5.add(sa);
                        }
                        break;
                }
            }
        }
        // Only the table number passed in is finished here; a table shown for the first time also
        // takes its blink values as the old ones.
        switch (table) {
            case 1:
                if (!tabla1.isVisible()) {
                    cBAnt01 = cBlink01;
                }
                tabla1.setVisible(true);
                tabla1.repaint();
                tb1.setTitle(sTitulo);
                break;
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
                if (!tabla4.isVisible()) {
                    cBAnt04 = cBlink04;
                }
                tabla4.setVisible(true);
                tabla4.repaint();
                tb4.setTitle(sTitulo);
                break;
            case 5:
                if (!tabla5.isVisible()) {
                    cBAnt05 = cBlink05;
                }
                tabla5.setVisible(true);
                tabla5.repaint();
                tb5.setTitle(sTitulo);
                break;
        }
    }

    /**
     * Reads tabla6 into listaC6 and listaT6, building each row from child elements rather than
     * attributes, and keeps symbol, hour and last price of every row in cBlink06.
     */
    void leeTablaTipoC(List tabla) {
        String sDat1, sDat2, sDat7, sDat8, sDat9, sDat10;
        Object sDat3, sDat4, sDat5, sDat6;
        String sTitulo = null;
        Color colorVar = new Color(1);
        Element e;

        for (Iterator i = tabla.iterator(); i.hasNext();) {
            e = (Element) i.next();
            sTitulo = e.getChildText("titulo");

            List tab = e.getChildren("col");
            if (tab.size() < 1) {
                mostrarXml = true;
                System.out.println("No vienen datos para tabla 6, Dow Jones");
            }
            int ix = 0;
            // Reallocated for each tabla6 element, so only the rows of the last element remain in
            // it.
            cBlink06 = new Object[tab.size()][3];
            for (Iterator t = tab.iterator(); t.hasNext();) {

                Element lista = (Element) t.next();
                cBlink06[ix][0] = lista.getChildText("simb");
                cBlink06[ix][1] = lista.getChildText("hora");
                cBlink06[ix][2] = lista.getChildText("ult");

                sDat1 = lista.getChildText("simb");
                sDat2 = lista.getChildText("sector");
                sDat3 = lista.getChildText("hora");
                sDat4 = lista.getChildText("ult");

                sDat5 = lista.getChildText("ant");
                // The first row uses the single-argument ColorDataPortada constructor; later rows
                // use the (text, false) form and hand its colour on to the last price.
                if (ix == 0) {
                    sDat6 = new ColorDataPortada(lista.getChildText("var"));
                } else {
                    ColorDataPortada cdp = new ColorDataPortada(lista.getChildText("var"), false);
                    sDat6 = cdp;
                    colorVar = cdp.m_color;
                }
                sDat7 = lista.getChildText("aper");

                sDat8 = lista.getChildText("max");
                sDat9 = lista.getChildText("min");
                sDat10 = lista.getChildText("numa");
                // Hour and previous price are wrapped with the single-argument constructor for
                // every row.
                sDat3 = new ColorDataPortada(sDat3.toString());
                sDat5 = new ColorDataPortada(sDat5.toString());
                if (ix == 0) {
                    sDat4 = new ColorDataPortada(sDat4.toString());
                } else {
                    sDat4 = new ColorDataPortada(colorVar, sDat4.toString());
                }
                ix++;
                boolean encontrado = false;
                int nindice = 0;

                // Same duplicate rule as leeTablaTipoAB, comparing the title and all ten cells.
                for (int j = 0; j < listaT6.size(); j++) {
                    EtiqTablaC sc = (EtiqTablaC) listaT6.get(j);

                    if (sc.titulo.equals(sTitulo) && sc.dat1.equals(sDat1) && sc.dat2.equals(sDat2)
                            && sc.dat3.equals(sDat3) && sc.dat4.equals(sDat4) && sc.dat5.equals(sDat5)
                            && sc.dat6.equals(sDat6) && sc.dat7.equals(sDat7) && sc.dat8.equals(sDat8)
                            && sc.dat9.equals(sDat9) && sc.dat10.equals(sDat10)) {
                        encontrado = true;
                        nindice = j;
                        break;
                    }

                }

                if (encontrado) {
                    EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9, sDat10);
                    listaC6.set(nindice, sc);
                    listaT6.set(nindice, sc);
                } else {
                    EtiqTablaC sc = new EtiqTablaC(sTitulo, sDat1, sDat2, sDat3, sDat4, sDat5, sDat6, sDat7, sDat8, sDat9, sDat10);
                    listaC6.add(sc);
                    listaT6.add(sc);
                }


            }
        }
        // A table not yet shown takes the values just read as its old blink values; it is then
        // made visible and titled with the last element's title.
        if (!tabla6.isVisible()) {
            cBAnt06 = cBlink06;
        }
        tabla6.setVisible(true);
        tabla6.repaint();
        tb6.setTitle(sTitulo);
    }
}
