/*
 * Builds a Swing row for choosing a stored symbol list and a modal dialog for choosing and
 * ordering that list's columns. cBoxMisListas fills a combo box from the rows of listasPredef and
 * then from the children of the XML at rutaDefListas, keeping the Vector rutas parallel so combo
 * index i always matches rutas index i. Choosing an entry passes its route to setRutaLista and
 * rebuilds rutaIniTempo with user$$sesion$$ inserted after the first '='. FrmColumnas reads field
 * definitions from the XML at rutaCamp and, on Aceptar, hands a route ending in
 * symbols$$column-codes to setRutaXml. padre, listasPredef, user and sesion must be set before
 * cBoxMisListas is built, because its initialisation reads them.
 */
package DorleVan.MListas;

import Utiles.Buscadores.BuscarXml;
import Utiles.CentrarFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import org.jdom.Element;

public class MisListas extends JPanel {
    /**
     * Route of the list on screen, with user$$sesion$$ inserted after its first '='. When it
     * differs from RutaActual, choosing another list first asks whether to save the current one.
     */
    public String rutaIniTempo;
    private String rutaDefListas;
    private String RutaActual;
    private JFrame padre;
    public String user = null;
    public String sesion = null;
    /**
     * Each row is {display name, route}. The rows are added right after the placeholder, so they
     * always take combo indices 1 to listasPredef.length.
     */
    Object[][] listasPredef;
    /**
     * Holds the combo and the Abrir button. It is a field of the outer panel but is filled by
     * cBoxMisListas.
     */
    JPanel jpanel1 = new JPanel();

    /**
     * Horizontal row holding the combo and Abrir button, a BuscarAcciones panel, and a small panel
     * with the buttons from createBotonMenos and createBotonMas.
     */
    public class cBoxMisListas extends JPanel {

        JButton jB = new JButton();
        JLabel jl = new JLabel();
        JComboBox jCombo;
        /**
         * Routes kept parallel to the combo items. Index 0 holds strInicio, so it never names a
         * real list.
         */
        Vector rutas;
        String strInicio = "Mis Listas";
        String strButton = "Abrir";
        BuscarXml bus;
        ComboBoxModel cbm = null;
        /**
         * Keeps the chosen name across the save dialog so it can be selected again afterwards.
         */
        String valorSelec = "";
        String strMislistas = "Listas";

        /**
         * Exceptions from jbInit are only printed, so a failure leaves a partly built row.
         */
        public cBoxMisListas() {
            try {
                jbInit();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        private void jbInit() throws Exception {
            bus = new BuscarXml();

            jl.setText(strMislistas);
            jl.setPreferredSize(new Dimension(35, 20));
            jl.setFont(new java.awt.Font("SansSerif", 1, 10));

            jCombo = new JComboBox();
            // The combo is filled before any listener is attached, so this first load never
            // triggers BuscarInformacionMisListas.
            recargaLista("");

            jB.setText(strButton);
            jB.setPreferredSize(new Dimension(65, 20));
            jB.setFont(new java.awt.Font("SansSerif", 1, 10));
            jB.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
            
            jCombo.setPreferredSize(new Dimension(100, 20));
            jCombo.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
            jCombo.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));

            // Programmatic selection changes, such as those made by later recargaLista calls, also
            // reach this listener. That is why BuscarInformacionMisListas ignores indices 0 and
            // -1.
            jCombo.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    BuscarInformacionMisListas();
                }
            });


            jB.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Skips the placeholder here as well, so Abrir does nothing while "Mis Listas"
                    // is selected.
                    if (jCombo.getSelectedIndex() != 0) {
                        BuscarInformacionMisListas();
                    }
                }
            });

            // The action registered under the key "showPopup" is replaced, so Enter loads the
            // selected entry instead of opening the popup.
            jCombo.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "showPopup");
            jCombo.getActionMap().put("showPopup", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    BuscarInformacionMisListas();
                }
            });

            this.setAlignmentX(LEFT_ALIGNMENT);
            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            this.setMaximumSize(new Dimension(400, 30));
            this.setPreferredSize(new Dimension(400, 30));

            jCombo.setBorder(new CompoundBorder(
                    jCombo.getBorder(), new EmptyBorder(0, 2, 0, 2)));

            jpanel1.setLayout(new BoxLayout(jpanel1, BoxLayout.X_AXIS));
            jpanel1.setMaximumSize(new Dimension(170, 20));
            jpanel1.add(jCombo);
            jpanel1.add(jB);

            add(jpanel1);
            add(Box.createRigidArea(new Dimension(5, 0)));
            add(new BuscarAcciones(padre));

            JButton btn_mas = createBotonMas();
            JButton btn_menos = createBotonMenos();
            JPanel jpanel2 = new JPanel();
            jpanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
            jpanel2.setMaximumSize(new Dimension(50, 20));
            jpanel2.add(btn_menos);
            jpanel2.add(btn_mas);
            add(Box.createRigidArea(new Dimension(5, 0)));
            add(jpanel2);

            // Re-lays out the parent frame to fit the new row. padre must be non-null by this
            // point.
            padre.pack();
        }

        /**
         * Both branches set the new route and rebuild rutaIniTempo the same way. The second branch
         * first offers metodoGuardar and then restores the chosen name. Example: with route "a=b",
         * user "u" and session "s", rutaIniTempo becomes "a=u$$s$$b". A route without '=' gets the
         * prefix at its start.
         */
        private void BuscarInformacionMisListas() {
            try {
                int index = jCombo.getSelectedIndex();
                // Index -1 means nothing is selected. An index past the end of rutas throws, and
                // the exception is printed by the catch below.
                if (index != 0 && index!=-1 && rutas.get(index) != null) {
                    String rutaNueva = rutas.get(index).toString();
                    if (rutaIniTempo.equals(RutaActual)) {
                        setRutaLista(rutaNueva,jCombo.getSelectedItem().toString(),true);
                        String rutaTem1 = rutaNueva.substring(0, (rutaNueva.indexOf("=") + 1));
                        String rutaTem2 = rutaNueva.substring((rutaNueva.indexOf("=") + 1), rutaNueva.length());
                        rutaIniTempo = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
                    } else {
                        valorSelec = jCombo.getSelectedItem().toString();
                        int res = JOptionPane.showConfirmDialog(padre, "¿Desea guardar la lista actual?","Mensaje", JOptionPane.YES_NO_OPTION);
                        if (res == JOptionPane.YES_OPTION) {
                            metodoGuardar(padre);
                        }
                        // Selects the remembered name again before setRutaLista reads
                        // getSelectedItem.
                        jCombo.setSelectedItem(valorSelec);
                        setRutaLista(rutaNueva,jCombo.getSelectedItem().toString(),true);
                        String rutaTem1 = rutaNueva.substring(0, (rutaNueva.indexOf("=") + 1));
                        String rutaTem2 = rutaNueva.substring((rutaNueva.indexOf("=") + 1), rutaNueva.length());
                        rutaIniTempo = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
                    }
                }
            } catch (Exception ex) {
                System.out.println("Error BuscarInformacionMisListas: " + ex);
            }
        }

        /**
         * Rebuilds the combo and rutas in the same order: placeholder, then the listasPredef rows,
         * then each XML child's nombre and ruta attributes. nomLis is selected only when the
         * current route, once normalised, is found in rutas.
         */
        public void recargaLista(String nomLis) {
            Element raiz = bus.getXmlxRuta(rutaDefListas);

            List s = raiz.getChildren();
            Iterator i = s.iterator();
            // The size is only a capacity hint. The Vector grows as the listasPredef rows are
            // added.
            rutas = new Vector(s.size() + 1);
            jCombo.removeAllItems();
            jCombo.addItem(strInicio);
            rutas.add(strInicio);

            for (int row = 0; row < listasPredef.length; row++) {
                jCombo.addItem(listasPredef[row][0]);
                rutas.add(listasPredef[row][1]);
            }

            while (i.hasNext()) {
                Element listaSimb = (Element) i.next();
                jCombo.addItem(listaSimb.getAttributeValue("nombre"));
                rutas.addElement(listaSimb.getAttributeValue("ruta"));
            }

            // Quita el prefijo usuario$$sesion$$ de la ruta actual antes de buscarla
            String rutaAct = getRutaXml();
            String usSe = user + "$$" + sesion + "$$";
            // Turns %20 back into spaces and & into @ before the comparison with rutas.
            rutaAct = rutaAct.replace("%20", " ");
            rutaAct = rutaAct.replace("&", "@");

            // Example: "x=u$$s$$y" with user u and session s becomes "x=y".
            if (rutaAct.contains(usSe)) {
                String rutaTem1 = rutaAct.substring(0, rutaAct.indexOf(usSe));
                String rutaTem2 = rutaAct.substring((rutaAct.indexOf(usSe) + usSe.length()), rutaAct.length());
                rutaAct = rutaTem1 + rutaTem2;
            }

            // Vector.indexOf compares with equals, so the route must match an entry exactly.
            int v = rutas.indexOf(rutaAct);
            if (v != -1) {
                // Selects by name, not by the index v. On a non-editable combo, a name that is not
                // among the items leaves the selection unchanged, which is what happens for the
                // empty name passed from jbInit.
                jCombo.setSelectedItem(nomLis);
            } else {
                jCombo.setSelectedIndex(0);
            }
            jCombo.repaint();
        }
    }

    /**
     * Modal dialog with two lists. The left one holds selectable columns that are not chosen; the
     * right one holds the chosen columns in display order.
     */
    class FrmColumnas extends JDialog {

        /**
         * Checked only when a column is added by hand. addDatosActuales does not apply this limit
         * when preloading the right list.
         */
        private final int maxObjSelecc = 20;
        private final int minObjSelecc = 1;
        private JList izqList;
        private JList derList;
        private LModelCol izqListModel;
        private LModelCol derListModel;
        private final String ADD_BUTTON_LABEL = ">>";
        private final String REMOVE_BUTTON_LABEL = "<<";
        private final String UP_BUTTON_LABEL = "Subir";
        private final String DOWN_BUTTON_LABEL = "Bajar";
        private final String TITC_PANEL_IZQ = "Todos las Columnas";
        private final String TITC_PANEL_DER = "Columnas Selecc.(Máx.20)";
        private final String TITULO1_LABEL = "Agregar Columnas";
        private final String MSJ_JOPC = "Máximo de Columnas a seleccionar es: 20";
        private final String TIT_JOPC = "Mensaje";
        private final String SIG_JOPC = "Debe seleccionar como mínimo 1";
        private final String OK_BUTTON_LABEL = "Aceptar";
        private final String CANCEL_BUTTON_LABEL = "Cancelar";
        private final Dimension SIZE_BUTTON01 = new Dimension(65, 20);
        private final Dimension SIZE_BUTTON02 = new Dimension(85, 25);
        private final Dimension dPanel = new Dimension(155, 250);
        private final Font FONT_BUTTON = new Font("Dialog", Font.BOLD, 11);
        private final Font FONT_PANEL = new Font("Dialog", Font.BOLD, 11);
        JPanel jp01, jp02, jp03, jp04, jp05;
        JPanel jpanel1 = new JPanel();
        JButton addB = new JButton();
        JButton removeB = new JButton();
        JButton upB = new JButton();
        JButton downB = new JButton();
        JButton okB = new JButton();
        JButton cancelB = new JButton();
        Element raiz;
        Vector listaNmtc;
        BuscarXml bus = new BuscarXml();
        String XmlActual;
        /**
         * On entry these are the list's current columns. obtenerListaColumnas replaces them with
         * the element names of the chosen columns.
         */
        Vector lColumnas;
        /**
         * Texts of fields marked as fixed, plus a three-space entry. They never appear in either
         * list.
         */
        Vector vfijos;
        /**
         * Texts of fields with fijo="false", which are the only ones the user can choose from.
         */
        Vector tdatos;
        String nomLista;
        Vector lSimbolos;
        String rutaSimb;
        String rutaCamp;
        String rutaLista;
        String nombreLista;

        /**
         * super(frame, true) makes the dialog modal. Exceptions during construction are only
         * printed.
         */
        public FrmColumnas(String rSimb, String rCamp, JFrame frame, Vector lColum, Vector lSim, String rAc, String nomLis) {
            super(frame, true);
            rutaSimb = rSimb;
            lColumnas = lColum;
            lSimbolos = lSim;
            rutaCamp = rCamp;
            rutaLista = rAc;
            nombreLista = nomLis;
            try {
                jbInit();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        private void jbInit() throws Exception {
            addCaractButton(addB, ADD_BUTTON_LABEL, new AddListener(), SIZE_BUTTON01); //Llama a la clase AddListener
            addCaractButton(removeB, REMOVE_BUTTON_LABEL, new RemoveListener(), SIZE_BUTTON01);
            addCaractButton(upB, UP_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);
            addCaractButton(downB, DOWN_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);
            addCaractButton(okB, OK_BUTTON_LABEL, new OkCancelListener(), SIZE_BUTTON02);
            addCaractButton(cancelB, CANCEL_BUTTON_LABEL, new OkCancelListener(), SIZE_BUTTON02);
            jp02 = new JPanel(new FlowLayout());
            jp04 = new JPanel(new FlowLayout());
            jp02.add(addB);
            jp02.add(removeB);
            jp04.add(upB);
            jp04.add(downB);
            jp02.setPreferredSize(new Dimension(65, 150));
            jp04.setPreferredSize(new Dimension(65, 150));

            jp01 = new JPanel(new GridLayout());
            jp03 = new JPanel(new GridLayout());
            addCaractPanel(jp01, TITC_PANEL_IZQ, dPanel);
            addCaractPanel(jp03, TITC_PANEL_DER, dPanel);
            izqListModel = new LModelCol();
            derListModel = new LModelCol();
            // raiz must be loaded before addDatos reads its children.
            raiz = bus.getXmlxRuta(rutaCamp);
            addDatos();
            // Must run after addDatos, because it reads vfijos and tdatos. It fills the right list
            // before the left one, so the left list can skip columns already chosen.
            addDatosActuales();
            izqList = new JList(izqListModel);
            derList = new JList(derListModel);
            izqList.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
            derList.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
            jp01.add(new JScrollPane(izqList));
            jp03.add(new JScrollPane(derList));

            jp05 = new JPanel();
            jp05.add(okB);
            jp05.add(cancelB);

            this.setLayout(new java.awt.FlowLayout());
            add(jp01);
            add(jp02);
            add(jp03);
            add(jp04);
            add(jp05);
            setResizable(false);
            setTitle(TITULO1_LABEL);
            setSize(475, 350);
            // setSize must come first, because CentrarFrame is built from the dialog's size.
            setLocation(new CentrarFrame(getSize()));
            setBackground(new java.awt.Color(1315395));
        }

        /**
         * Only fijo="false" counts as selectable; any other value counts as fixed. Every child
         * needs a fijo attribute, since JDOM returns null for a missing one and the equals call
         * would then throw.
         */
        public void addDatos() {
            List datos = raiz.getChildren();
            Iterator i = datos.iterator();
            vfijos = new Vector();
            tdatos = new Vector(datos.size());
            while (i.hasNext()) {
                Element e = (Element) i.next();
                if (e.getAttributeValue("fijo").equals("false")) {
                    tdatos.addElement(e.getText());
                } else {
                    vfijos.addElement(e.getText());
                }
            }
            // Treats a three-space entry in lColumnas as fixed, so it is kept out of the right
            // list.
            vfijos.addElement("   ");

        }

        /**
         * Example: with lColumnas [Codigo, Precio] and Codigo fixed, the right list gets Precio.
         * The left list then gets every selectable text except Precio.
         */
        public void addDatosActuales() {
            for (Object lColumna : lColumnas) {
                if (!vfijos.contains(lColumna)) {
                    addDerElements(lColumna);
                }
            }
            for (Object tdato : tdatos) {
                addIzqElements(tdato, false);
            }
        }

        public void addCaractButton(JButton jb, String tit, ActionListener clase, Dimension size) {
            jb.setText(tit);
            jb.setFont(FONT_BUTTON);
            jb.setPreferredSize(size);
            jb.addActionListener(clase);
        }

        public void addCaractPanel(JPanel jp, String titulo, Dimension size) {
            TitledBorder title = new TitledBorder(titulo);
            title.setTitleFont(FONT_PANEL);
            jp.setBorder(title);
            jp.setPreferredSize(size);
        }

        /**
         * Appends the selected left entry to the end of the right list and removes it from the
         * left, unless the right list already holds 20 entries.
         */
        private class AddListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Component source = (Component) e.getSource();
                Object selected = izqList.getSelectedValue();
                int cantObj = derListModel.getSize();
                if (selected != null) {
                    if (cantObj < maxObjSelecc) {
                        addDerElements(selected);
                        clearSourceSelected();
                    } else {
                        JOptionPane.showMessageDialog(source,MSJ_JOPC,TIT_JOPC, JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        }

        /**
         * Passes move=true so the entry always returns to the end of the left list, not to its old
         * position.
         */
        private class RemoveListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Object selected = derList.getSelectedValue();
                if (selected != null) {
                    addIzqElements(selected, true);
                    clearDestinationSelected();
                }
            }
        }

        /**
         * Shared by both buttons and told apart by the action command. A JButton without an
         * explicit command uses its text, so changing UP_BUTTON_LABEL changes which button moves
         * up.
         */
        class UpDownListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                int moveMe = derList.getSelectedIndex();
                if (e.getActionCommand().equals(UP_BUTTON_LABEL)) {
                    // Index 0 cannot move up, and -1 means nothing is selected. The selection
                    // follows the moved item.
                    if (moveMe != 0 && moveMe != -1) {
                        swap(moveMe, moveMe - 1);
                        derList.setSelectedIndex(moveMe - 1);
                        derList.ensureIndexIsVisible(moveMe - 1);
                    }
                } else {
                    // The last index cannot move down.
                    if (moveMe != -1 && moveMe != derListModel.getSize() - 1) {
                        swap(moveMe, moveMe + 1);
                        derList.setSelectedIndex(moveMe + 1);
                        derList.ensureIndexIsVisible(moveMe + 1);
                    }
                }
            }
        }

        /**
         * Like UpDownListener, it relies on the button text being the action command.
         */
        class OkCancelListener implements ActionListener {

            public void actionPerformed(ActionEvent e) {
                Component source = (Component) e.getSource();
                if (e.getActionCommand().equals(OK_BUTTON_LABEL)) {
                    // An empty right list is rejected, so at least one column is always written.
                    if (derListModel.getSize() != 0) {
                        ActualizaLista();
                        dispose();
                    } else 
                        JOptionPane.showMessageDialog(source, SIG_JOPC, TIT_JOPC, JOptionPane.ERROR_MESSAGE);
                } else {
                    dispose();
                }
            }
        }

        /**
         * Maps each chosen text back to its element name by position. Texts that are not found are
         * dropped, and a duplicate text maps to the first match. If the first fixed code is
         * missing from the choice, all fixed codes are put first. Example: fixed [COD] and chosen
         * [NOM, PRE] give [COD, NOM, PRE]. At least one fijo="true" field is required, since
         * codCam.get(0) throws on an empty Vector.
         */
        public void obtenerListaColumnas() {
            bus = new BuscarXml();
            Element rootCampos = bus.getXmlxRuta(rutaCamp);
            List campos = rootCampos.getChildren();
            org.jdom.Element e;
            Iterator c = campos.iterator();
            Vector datosCod = new Vector(campos.size());
            Vector datosValor = new Vector(campos.size());
            Vector codCam = new Vector();
            while (c.hasNext()) {
                e = (Element)c.next();
                if (e.getAttributeValue("fijo").equals("true")) {
                    codCam.addElement(e.getName());
                }
                datosCod.add(e.getName());
                datosValor.add(e.getText());
            }
            Vector codCol = new Vector(derListModel.getSize());
            String valor;
            for (int i = 0; i < derListModel.getSize(); i++) {
                valor = (String) derListModel.getElementAt(i);
                if (datosValor.contains(valor)) {
                    codCol.add(datosCod.elementAt(datosValor.indexOf(valor)));
                }
            }
            if (!codCol.contains(codCam.get(0))) {
                for (Object codCol1 : codCol) {
                    codCam.addElement(codCol1);
                }
                lColumnas = codCam;
            } else {
                lColumnas = codCol;
            }
        }

        /**
         * Appends the comma-joined symbols, "$$" and the comma-joined codes to rutaLista. Example:
         * "R", symbols ["A B","C&D"] and codes [COD,NOM] give "RA%20B,C@D$$COD,NOM".
         */
        public void ActualizaLista() {
            obtenerListaColumnas();
            String nuevaRuta = rutaLista;
            String listaSimb = "";
            for (int i = 0; i < lSimbolos.size(); i++) {
                String simb = lSimbolos.get(i).toString();
                // Symbols are encoded with @ and %20 the same way recargaLista decodes routes.
                simb = simb.replace("&", "@");
                simb = simb.replace(" ", "%20");
                if (i == lSimbolos.size() - 1) {
                    listaSimb += simb;
                } else {
                    listaSimb += simb + ",";
                }
            }
            String listaCamp = "";
            for (int i = 0; i < lColumnas.size(); i++) {
                if (i == lColumnas.size() - 1) {
                    listaCamp += lColumnas.get(i);
                } else {
                    listaCamp += lColumnas.get(i) + ",";
                }
            }

            nuevaRuta += listaSimb + "$$" + listaCamp;
            setRutaXml(nuevaRuta,nombreLista);
        }

        /**
         * Exchanges two right-list entries in place. Both indices must be valid.
         */
        private void swap(int a, int b) {
            Object aObject = derListModel.getElementAt(a);
            Object bObject = derListModel.getElementAt(b);
            derListModel.set(a, bObject);
            derListModel.set(b, aObject);
        }

        private void fillListModel(LModelCol model, Object newValue) {
            model.addElement(newValue);
        }

        public void addDerElements(Object newValue) {

            fillListModel(derListModel, newValue);
        }

        /**
         * With move=false, used during the initial fill, a value already in the right list is
         * skipped. With move=true it is always appended.
         */
        public void addIzqElements(Object newValue, Boolean move) {
            if (!derListModel.contains(newValue) || move) {
                fillListModel(izqListModel, newValue);
            }
        }

        /**
         * Removes by value, so only the first equal entry is removed. The selection is cleared so
         * the next click starts fresh.
         */
        private void clearSourceSelected() {
            Object selected = izqList.getSelectedValue();
            izqListModel.removeElement(selected);
            izqList.getSelectionModel().clearSelection();
        }

        /**
         * Same as clearSourceSelected, but for the right list after an entry is sent back.
         */
        private void clearDestinationSelected() {
            Object selected = derList.getSelectedValue();
            derListModel.removeElement(selected);
            derList.getSelectionModel().clearSelection();
        }
    }
}
