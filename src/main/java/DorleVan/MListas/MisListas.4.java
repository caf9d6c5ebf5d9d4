/*
 * Side panel that loads a user's list from an XML route into a JTable, with a list selector above
 * it and a right-click menu, and keeps the table current. jbInit fixes the start-up order:
 * getConfig reads routes and colours and builds the per-user routes, getClases fills the mnemonic
 * lookup, then the document is loaded and the table, menu and listeners are built. Refreshes come
 * either from a pushed document (ActualizaMisListas) or from a poll of RutaActual (GestionPULL).
 * Both run on a new thread, compare the previous valoresFijos and columnNames with the reloaded
 * ones, and rebuild lSimbolos or lColumnas only for what changed. cargaFichas opens the screen
 * registered for a mnemonic, and a property-change listener ends the subscription or the timer
 * once the panel is disabled.
 */
package DorleVan.MListas;

import BrileVex.PanelCentral;

import DorleVan.MListas.Config.ReadConfig;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarClases;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.CaractData;

import WorkSpaces.FrameMisPag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdom.Document;
import org.jdom.Element;

public class MisListas extends JPanel {
    /**
     * Dark background painted behind the table in the scroll pane's viewport, independent of the
     * colours read from colorData.
     */
    private final Color cFondoTotal = new Color(0x141243);
    private JTable tabla;
    private JPopupMenu pop;
    private JMenuItem item;
    private String rutaInicial;
    public String rutaIniTempo;
    private String rutaSimbolos;
    private String rutaCampos;
    private String rutaLista;
    private String rutaLisSave;
    private String rutaDefListas;
    /**
     * RutaActual is the route GestionPULL polls and getRutaXml returns; it starts equal to the
     * per-user rutaInicial.
     */
    private String RutaActual;
    /**
     * Starts empty, so it differs from any real route; GestionPULL then takes its "route changed"
     * branch instead of comparing with older data.
     */
    private String RutaAnterior = "";
    private String rutaColorData;
    private Timer timer = new java.util.Timer();
    private BuscarXml bus;
    /**
     * Cached first-column values of every row, rebuilt whenever a refresh detects changed data.
     */
    private Vector lSimbolos;
    /**
     * Cached column names, rebuilt only when a refresh detects a changed structure.
     */
    private Vector lColumnas;
    /**
     * cNomNemo, cCodClases and cRutaClases are parallel: index i in each comes from the same child
     * of the clasesListas XML, and cargaFichas relies on that alignment.
     */
    private Vector cNomNemo;
    private Vector cCodClases;
    private Vector cRutaClases;
    private JScrollPane jsp;
    private ReadConfig rConfig;
    private String nombreLista;
    private cBoxMisListas cbLis;
    private Image imageThumb;
    private Image imageTrack;
    String[] columnNames;
    Object[][] valoresFijos;
    Color cString;
    Color cString2;
    Color cVarPos;
    Color cVarNeg;
    Color cFondo;
    Color cGrid;
    Font fFuente;
    /**
     * When true, cargaFichas opens screens through FrameMisPag instead of replacing the bottom
     * component of the central split pane.
     */
    Boolean workspace = false;
    Barra barra = null;
    Cursor cursorAntiguo;
    public String user;
    public String sesion;
    boolean error;
    String rutaClases;
    String rutaLisPredefi;
    Object[][] listasPredef;
    Vector rutaCanales;
    /**
     * "NULL" is a sentinel for "no channel class"; with it the property-change listener cancels
     * the timer instead of calling terminarSuscripcion.
     */
    String nombreClase = "NULL";
    boolean bTimer;
    String tipoUsuario;
    /**
     * Cleared the first time the panel is disabled on a channel list, so terminarSuscripcion runs
     * at most once.
     */
    boolean Enable = true;
    /**
     * Handler for the "Guardar Lista" menu item; saves on demand, apart from any refresh cycle.
     */
    ActionListener actlisGuar = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            metodoGuardar(padre);
            System.out.println("Lista guardada manualmente por el usuario");
        }
    };
    /**
     * Handler for "Mis listas"; the dialog receives rutaDefListas and rutaLisSave, which carry
     * user and session only after getConfig has run.
     */
    ActionListener actionLis = new java.awt.event.ActionListener() {
        
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            FrmMisListas fr = new FrmMisListas(padre, rutaDefListas, rutaLisSave, nombreLista, rutaInicial);
            fr.setVisible(true);
        }
    };

    /**
     * Passes the list name straight to the selector combo above the table.
     */
    public void recargaBox(String nomLis) {
        cbLis.recargaLista(nomLis);
    }

    public String getRutaXml() {
        return RutaActual;
    }

    /**
     * Reads every route from ReadConfig, then finds the default list among the predefined ones, so
     * rutaInicial and nombreClase are set before the routes are made per-user.
     */
    public void getConfig() {
        rConfig = new ReadConfig();
        user = System.getProperty("jnlp.usuario");
        sesion = System.getProperty("jnlp.sesion");
        // sesion must be set and contain an underscore; the suffix from it, underscore included,
        // becomes tipoUsuario, e.g. "abc_P" gives "_P".
        int i = sesion.indexOf("_");
        tipoUsuario = sesion.substring(i, sesion.length());
        nombreLista = rConfig.getValue("lista_defecto");
        rutaLisPredefi = rConfig.getValue("listas_definidas");
        // Must follow the tipoUsuario assignment, because each entry of rutaCanales is built as
        // canal plus tipoUsuario.
        cargaListasPredefinidas();
        // There is no break, so if several predefined lists share the default name the last one
        // wins; if none matches, rutaInicial stays unset and the split below cannot run.
        for (int x = 0; x < listasPredef.length; x++) {
            if (listasPredef[x][0].equals(nombreLista)) {
                rutaInicial = listasPredef[x][1].toString();
                nombreClase = rutaCanales.get(x).toString();
            }
        }
        rutaSimbolos = rConfig.getValue("simbolos");
        rutaCampos = rConfig.getValue("campos");
        rutaLista = rConfig.getValue("lista");
        rutaDefListas = rConfig.getValue("DefinicionListas");
        rutaLisSave = rConfig.getValue("listaSalvar");
        rutaColorData = rConfig.getValue("colorData");
        rutaClases = rConfig.getValue("clasesListas");
        rutaLisPredefi = rConfig.getValue("listas_definidas");
        // Inserta usuario y sesion justo despues del primer '=' de la ruta inicial
        String rutaTem1 = rutaInicial.substring(0, rutaInicial.indexOf("=") + 1);
        String rutaTem2 = rutaInicial.substring(rutaInicial.indexOf("=") + 1, rutaInicial.length());
        // Example: "lista.asp?l=ABC" with user "u" and sesion "s_P" becomes
        // "lista.asp?l=u$$s_P$$ABC"; with no '=' the index is 0 and user and session are prefixed
        // to the whole route.
        rutaInicial = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
        RutaActual = rutaInicial;
        rutaIniTempo = rutaInicial;
        // The default name is only needed for the lookup above, so it is cleared once rutaInicial
        // has been chosen.
        nombreLista = "";
        rutaDefListas = rutaDefListas + user + "$$" + sesion;
        rutaLisSave += user;
        // Text colours, positive and negative change colours, background, grid colour and font all
        // come from the colorData route.
        CaractData caract = new CaractData(rutaColorData);
        cString = caract.getColor("string");
        cString2 = caract.getColor("string2");
        cVarPos = caract.getColor("varPos");
        cVarNeg = caract.getColor("varNeg");
        cFondo = caract.getColor("fondo");
        cGrid = caract.getColor("grid");
        fFuente = caract.getFuente();
    }

    /**
     * Order matters: bus must exist before getConfig reads the predefined lists, and getConfig
     * sets rutaClases before getClases uses it.
     */
    private void jbInit() throws Exception {
        bus = new BuscarXml();
        getConfig();
        getClases();
        cbLis = new cBoxMisListas();
        // The initial load uses RutaActual, which getConfig has already made per-user.
        Element root = bus.getXmlxRuta(RutaActual);
        CargaMListas(root.getDocument());

        // The table is built on tm after CargaMListas has loaded the document, so the caches below
        // see the loaded rows and columns.
        tabla = new JTable(tm);
        cursorAntiguo = tabla.getCursor();
        lSimbolos = new Vector(tm.getRowCount());
        for (int i = 0; i < tm.getRowCount(); i++) {
            lSimbolos.addElement(tm.getValueAt(i, 0));
        }
        lColumnas = new Vector(tm.getColumnCount());
        for (int c = 0; c < tm.getColumnCount(); c++) {
            lColumnas.addElement(tm.getColumnName(c));
        }
        cTable(tabla);
        verificarCaract();
        // Each menu item uses the same left-aligned text and bold 11-point Dialog font, and is
        // wired to its own listener.
        pop = new JPopupMenu();
        pop.add(item = new JMenuItem("Crear Nueva Lista"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", 1, 11));
        item.addActionListener(actLisCrear);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Guardar Lista"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", 1, 11));
        item.addActionListener(actlisGuar);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Mis listas"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", 1, 11));
        item.addActionListener(actionLis);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Símbolos"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", 1, 11));
        item.addActionListener(actSimb);
        pop.setInvoker(this);
        pop.addSeparator();
        pop.add(item = new JMenuItem("Columnas"));
        item.setHorizontalTextPosition(SwingConstants.LEFT);
        item.setFont(new java.awt.Font("Dialog", 1, 11));
        item.addActionListener(actColum);
        jsp = new JScrollPane(tabla);
        tabla.addMouseListener(popup);
        tabla.addMouseMotionListener(mouseMot);
        // Solid 32x32 images, dark gray and light gray, produced by FauxImage.
        imageThumb = FauxImage.create(32, 32, Color.gray.darker());
        imageTrack = FauxImage.create(32, 32, Color.lightGray);
        jsp.getViewport().setBackground(cFondoTotal);
        jsp.addMouseListener(popup);

        // Vertical BoxLayout: the list selector sits above the scroll pane holding the table.
        setPreferredSize(new java.awt.Dimension(220, 400));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
        add(cbLis);
        add(jsp);
        // No timer is marked as running at start, so a disable event before one is scheduled will
        // not cancel the timer.
        bTimer = false;
        addPropertyChangeListener(pcl);
        aspectoTabla();
        iniciarSuscripcion();
    }

    private static class FauxImage {

        /**
         * Returns a w by h ARGB image filled with one colour; the graphics context is disposed
         * once the rectangle is painted.
         */
        public static Image create(int w, int h, Color c) {

            BufferedImage bi =
                    new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = bi.createGraphics();
            g2d.setPaint(c);
            g2d.fillRect(0, 0, w, h);
            g2d.dispose();
            return bi;
        }
    }
    /**
     * Registered on this panel, so the event source cast to JPanel is the panel itself; any
     * property change while it is disabled triggers the shutdown below.
     */
    PropertyChangeListener pcl = new java.beans.PropertyChangeListener() {

        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            if (Enable) {
                JPanel jp = (JPanel) evt.getSource();
                if (!jp.isEnabled()) {
                    // Plain lists without a channel only need the polling timer stopped;
                    // java.util.Timer cannot schedule again once cancelled.
                    if (nombreClase.equals("NULL")) {
                        if (bTimer) {
                            timer.cancel();
                        }
                    } else {
                        // Cleared before the call so later property events while disabled do not
                        // unsubscribe again.
                        Enable = false;
                        terminarSuscripcion();
                    }
                }
            }

        }
    };

    /**
     * Each child of the clasesListas XML gives a mnemonic (its text), a class code ("class") and a
     * route ("ruta"), appended in document order to the three parallel vectors.
     */
    public void getClases() {
        Element eleAcc = bus.getXmlxRuta(rutaClases);
        List lisClas = eleAcc.getChildren();
        cNomNemo = new Vector(lisClas.size());
        cCodClases = new Vector(lisClas.size());
        cRutaClases = new Vector(lisClas.size());
        Iterator it = lisClas.iterator();
        while (it.hasNext()) {
            Element ac = (Element) it.next();
            cNomNemo.addElement(ac.getText());
            cCodClases.addElement(ac.getAttributeValue("class"));
            cRutaClases.addElement(ac.getAttributeValue("ruta"));
        }
    }

    /**
     * Opens the screen for a mnemonic on a new thread; the progress bar is created separately on
     * the event dispatch thread while the work continues.
     */
    public void cargaFichas(final String txt) {
        final String txto = "Cargando Ficha " + txt;

        Runnable miRunnable = new Runnable() {

            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        try {
                            barra = new Barra();
                            barra.iniciar(txto);
                        } catch (Exception exception) {
                            System.out.println("Error en cargar fichas " + exception.getMessage());
                        }
                    }
                });
                try {
                    // The mnemonic must match an entry of cNomNemo exactly; its index selects the
                    // class code and route.
                    int index = cNomNemo.indexOf(txt);
                    
                    if(index != -1){
                        String clase = cCodClases.get(index).toString();
                        String ruta = cRutaClases.get(index).toString();
                        // Both replacements apply in turn: "A&B C" becomes "A@B%20C".
                        String textoF = txt;
                        if(txt.contains("&")){
                            textoF=txt.replace("&","@");
                        }
                        if(txt.contains(" ")){
                            textoF=textoF.replace(" ","%20");
                        }
                        // For classU04 a "?nemo=" route gets the encoded text appended and stored
                        // as nemo.accion; a "?fondo=" route is left as is and the text goes to
                        // nemo.fondo.
                        if(clase.equals("classU04")){
                            if(ruta.contains("?nemo=")){
                                ruta+=textoF;
                                System.setProperty("nemo.accion",textoF);
                            }
                            else{
                                if(ruta.contains("?fondo=")){
                                    System.setProperty("nemo.fondo",textoF);
                                }
                            }
                        }
                        if (workspace) {
                            FrameMisPag.insertFrameDefault(clase, null, null, ruta);
                        } else {
                            javax.swing.JPanel pNuevo = null;
                            if (!ruta.equals("")) {
                                // For classU13 the component from BuscarClases is discarded and
                                // the bottom panel is left untouched.
                                if (clase.equals("classU13")) {
                                    new BuscarClases().clase(clase, ruta, "", null, false, "", null, null);
                                }else{
                                    Component comp = new BuscarClases().clase(clase, ruta, "", null, false, "", null, null);
                                    pNuevo = (javax.swing.JPanel) comp;}
                            } else {
                                Component comp = new BuscarClases().clase(clase, "", "", null, false, "", null, null);
                                pNuevo = (javax.swing.JPanel) comp;
                            }
                            // The old child is disabled before removal, so its own disable
                            // handling runs before the new panel takes its place.
                            if (!clase.equals("classU13")) {
                                try {
                                    JPanel pFalso = (JPanel) BrileVex.PanelCentral.jSpI.getBottomComponent();
                                    //Puede que no este en la posicion 0.
                                    JComponent pElim = (JComponent) pFalso.getComponent(0);
                                    pElim.setEnabled(false);
                                    pFalso.removeAll();
                                    pElim = null;
                                    pFalso.add(pNuevo);
                                    if (pFalso.getComponentCount() > 1) {
                                        pFalso.remove(1);
                                    }
                                    pFalso.repaint();
                                } catch (Exception e) {
                                    System.out.println("Error al recargar clase U13:" + e);
                                }
                            }
                        }
                        barra.Cancelar();
                    }
                    else{
                        System.out.println("Error en cargaFichas de MisListas, nemotecnico no encontrado: datos.example/xml/ClasesListas.asp");
                    }
                } catch (Exception e) {
                    System.out.println("Error en cargaFichas de MisListas: " + e);
                }
            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }

    /**
     * Builds listasPredef rows of {nombre, route text} and rutaCanales in the same document order,
     * so row x and rutaCanales x describe the same list.
     */
    public void cargaListasPredefinidas() {
        Element eleL = bus.getXmlxRuta(rutaLisPredefi);
        List lisL = eleL.getChildren();

        listasPredef = new Object[lisL.size()][2];
        rutaCanales = new Vector();
        Iterator it = lisL.iterator();
        Element el;
        int i = 0;
        while (it.hasNext()) {
            el = (Element) it.next();
            listasPredef[i][0] = el.getAttributeValue("nombre");
            listasPredef[i][1] = el.getText();
            // Concatenates tipoUsuario, so it has to be set before this method runs.
            rutaCanales.addElement(el.getAttributeValue("canal") + tipoUsuario);
            i++;
        }
    }

    /**
     * Applies a pushed document on a new thread: snapshot the old arrays, reload, compare, then
     * refresh only what differs.
     */
    public void ActualizaMisListas(final Document doc) {
        Runnable miRunnable = new Runnable() {

            public void run() {
                try {
                    boolean actDatos = false;
                    boolean actEstru = false;
                    String[] colAct;
                    String[] colAnt = null;
                    // The snapshot holds the old arrays only if CargaMListas assigns new arrays
                    // rather than filling the current ones.
                    Object[][] valAnt = valoresFijos;
                    colAnt = columnNames;
                    CargaMListas(doc);
                    Object[][] valAct = valoresFijos;
                    colAct = columnNames;
                    verificarCaract();
                    // Only the first two columns are compared: old {{"A","1"},{"B","2"}} against
                    // new {{"A","1"},{"B","3"}} stops at row 1 with actDatos true; a different row
                    // count counts as a change without comparing.
                    if (valAct.length == valAnt.length) {
                        for (int i = 0; i < valAct.length; i++) {
                            if (!valAct[i][0].toString().equals(valAnt[i][0].toString())) {
                                actDatos = true;
                                break;
                            }
                            if (!valAct[i][1].toString().equals(valAnt[i][1].toString())) {
                                actDatos = true;
                                break;
                            }

                        }
                    } else {
                        actDatos = true;
                    }
                    if (colAct.length == colAnt.length) {
                        for (int c = 0; c < colAct.length; c++) {
                            // An old column name that is null is taken as equal to the new one, so
                            // it alone never flags a structure change.
                            if (colAnt[c] == null) {
                                colAnt[c] = colAct[c];
                            }
                            if (!colAnt[c].equals(colAct[c])) {
                                actEstru = true;
                                break;
                            }
                        }
                    } else {
                        actEstru = true;
                    }
                    boolean seActualiza = false;
                    if (actDatos) {
                        // Rebuilds the first-column cache from tm after the reload.
                        lSimbolos = new Vector(tm.getRowCount());
                        for (int i = 0; i < tm.getRowCount(); i++) {
                            lSimbolos.addElement(tm.getValueAt(i, 0));
                        }
                        seActualiza = true;
                    }
                    if (actEstru) {
                        try {
                            // The table is hidden while the structure event rebuilds its columns,
                            // then shown again.
                            tabla.setVisible(false);
                            ((DefaultTableModel) tabla.getModel()).fireTableStructureChanged();
                            lColumnas = new Vector(tm.getColumnCount());
                            for (int c = 0; c < tm.getColumnCount(); c++) {
                                lColumnas.addElement(tm.getColumnName(c));
                            }

                            tabla.setVisible(true);
                            seActualiza = true;

                        } catch (Exception ex) {
                            System.out.println("problemas al actualizar estructura");
                        }
                    }
                    // aspectoTabla runs at most once per refresh, even when data and structure
                    // both changed.
                    if (seActualiza) {
                        aspectoTabla();
                    }
                } catch (Exception e) {
                    System.out.println("problemas al cargar datos de mis listas");
                }
            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }

    /**
     * Polls RutaActual on a new thread; unlike ActualizaMisListas, characteristics are checked
     * only after a change and aspectoTabla is skipped when error is set.
     */
    private void GestionPULL() {
        Runnable miRunnable = new Runnable() {

            public void run() {
                try {
                    String[] colAct;
                    String[] colAnt = null;
                    Object[][] valAct;
                    Object[][] valAnt;
                    boolean actDatos = false;
                    boolean actEstru = false;

                    // A null document leaves both flags false, so a failed fetch changes nothing
                    // in the table.
                    if (bus.getXmlxRuta(RutaActual) != null) {
                        Element root = bus.getXmlxRuta(RutaActual);
                        // Same route as before: compare with the previous arrays, as
                        // ActualizaMisListas does.
                        if (RutaAnterior.equals(RutaActual)) {
                            valAnt = valoresFijos;
                            colAnt = columnNames;
                            CargaMListas(root.getDocument());
                            valAct = valoresFijos;
                            colAct = columnNames;

                            actDatos = false;
                            if (valAct.length == valAnt.length) {
                                for (int i = 0; i < valAct.length; i++) {
                                    if (!valAct[i][0].toString().equals(valAnt[i][0].toString())) {
                                        actDatos = true;
                                        break;
                                    }
                                    if (!valAct[i][1].toString().equals(valAnt[i][1].toString())) {
                                        actDatos = true;
                                        break;
                                    }
                                }
                            } else {
                                actDatos = true;
                            }
                            actEstru = false;
                            if (colAct.length == colAnt.length) {
                                for (int c = 0; c < colAct.length; c++) {
                                    if (colAnt[c] == null) {
                                        colAnt[c] = colAct[c];
                                    }
                                    if (!colAnt[c].equals(colAct[c])) {
                                        actEstru = true;
                                        break;
                                    }
                                }
                            } else {
                                actEstru = true;
                            }
                        } else {
                            // New route: no comparison is made; data is always refreshed, and
                            // columns too unless the route is back to rutaInicial.
                            CargaMListas(root.getDocument());
                            if (rutaInicial.equals(RutaActual)) {
                                actDatos = true;
                            } else {
                                actDatos = true;
                                actEstru = true;
                                }
                        }
                    }
                    boolean seActualiza = false;
                    if (actDatos) {
                        lSimbolos = new Vector(tm.getRowCount());
                        for (int i = 0; i < tm.getRowCount(); i++) {
                            lSimbolos.addElement(tm.getValueAt(i, 0));
                        }
                        seActualiza = true;
                    }
                    if (actEstru) {
                        try {
                            tabla.setVisible(false);
                            ((DefaultTableModel) tabla.getModel()).fireTableStructureChanged();
                            lColumnas = new Vector(tm.getColumnCount());
                            for (int c = 0; c < tm.getColumnCount(); c++) {
                                lColumnas.addElement(tm.getColumnName(c));
                            }
                            tabla.setVisible(true);
                            seActualiza = true;
                        } catch (Exception ex) {
                            System.out.println("problemas al actualizar estructura");
                        }
                    }
                    // verificarCaract runs before aspectoTabla so that error reflects the newly
                    // loaded data.
                    if (seActualiza) {
                        verificarCaract();
                        if (!error) {
                            aspectoTabla();
                        }
                    }
                } catch (Exception e) {
                    System.out.println("problemas al cargar datos de mis listas");
                }
            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }
}
