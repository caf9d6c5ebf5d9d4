/*
 * Runs a modal dialog that lets the user build a list of up to 25 symbols and writes the result
 * back to its enclosing MisListas panel. FrmSimbolos turns the XML file at rutaSimb into a tree on
 * the left and keeps the chosen symbols in a ListModel on the right. Add, remove, up and down
 * buttons edit that list. Aceptar starts a thread that runs ActualizaLista and then GestionPULL.
 * ActualizaLista copies the list into lSimbolos, maps the lCampos display texts to XML element
 * names, and passes one joined string to setRutaXml. LModelCol and ListModel are identical
 * string-storing list models.
 */
package DorleVan.MListas;
import Utiles.Buscadores.BuscarXml;
import Utiles.CentrarFrame;

import PelviNex.Config.CargaArch;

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
import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.jdom.Element;

/**
 * Panel principal en la que se crean las listas de acciones a utilizar
 */
public class MisListas extends JPanel {

    /**
     * Clases de modelos de listas
     */
    //Modelo de Listas de Selección para MisListas
    class LModelCol extends AbstractListModel {

        /**
         * Holds the toString() of each added item, so contains and indexOf only match String
         * values that are equal to the stored text.
         */
        DefaultListModel model = new DefaultListModel();

        public LModelCol() {
        }

        @Override
        public int getSize() {
            return model.size();
        }

        @Override
        public Object getElementAt(int index) {
            // Copies the whole store into an array on every call, so each lookup costs O(n); an
            // index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
            return model.toArray()[index];
        }

        public void addElement(Object obj) {
            // The size is read before adding, so the event names the new last slot; with 3 items,
            // the new item lands at index 3 and the event reports (3,3).
            int index = model.size();
            model.addElement(obj.toString());
            fireIntervalAdded(this, index, index);
        }

        public void add(int index, Object element) {
            model.insertElementAt(element.toString(), index);
            fireIntervalAdded(this, index, index);
        }

        public void clear() {
            model.clear();
        }

        public boolean contains(Object element) {
            return model.contains(element);
        }

        public Object firstElement() {
            return model.firstElement();
        }

        public Object lastElement() {
            return model.lastElement();
        }

        public int indexOf(Object elem) {
            return model.indexOf(elem);
        }

        public boolean removeElement(Object obj) {
            // The index is looked up before removal because the element is gone afterwards; only
            // the first equal entry is removed, and no event fires when it was absent.
            int index = indexOf(obj);
            boolean rv = model.removeElement(obj);
            if (index >= 0) {
                fireIntervalRemoved(this, index, index);
            }
            return rv;
        }

        public Object set(int index, Object element) {
            // Stores the element as given rather than its toString(), unlike the add methods;
            // returns the value that was replaced.
            Object rv = model.elementAt(index);
            model.setElementAt(element, index);
            fireContentsChanged(this, index, index);
            return rv;
        }
    }

    /**
     * Modal dialog with an XML symbol tree on the left and the chosen-symbol list on the right;
     * its fields hold the caller's routes and vectors, which ActualizaLista rewrites on
     * acceptance.
     */
    class FrmSimbolos extends JDialog {

        /**
         * Parámetros constantes del Panel de Mis Simbolos
         */
        private final int minObjSelecc = 1;//Mínimo de objetos para guardar posiciones
        /**
         * Fixed dialog size; with the FlowLayout set at the end of jbInit, the five panels wrap
         * inside it, and setResizable(false) keeps that arrangement.
         */
        private final Dimension dFrame = new Dimension(500, 340);
        //Labels y títulos
        private final String TITULO1_LABEL = "Agregar Simbolos";
        //Botones
        private final Dimension dButton = new Dimension(91, 24);
        private final String ACEP_BUTTON = "Aceptar";
        private final String CANCEL_BUTTON = "Cancelar";
        private final String ADD_BUTTON_LABEL = ">>";
        private final String REMOVE_BUTTON_LABEL = "<<";
        private final String UP_BUTTON_LABEL = "Subir";
        private final String DOWN_BUTTON_LABEL = "Bajar";
        private final Dimension SIZE_BUTTON01 = new Dimension(65, 20);
        private final Font FONT_BUTTON = new Font("Dialog", 1, 11);
        //Tamaño y Titulos de Paneles
        private final Font FONT_PANEL = new Font("Dialog", 1, 11);
        private final Font FONT_LISTAS = new Font("Dialog", 1, 10);
        private final Color COLOR_LISTAS = new Color(0x141243);
        private final String TITN_PANEL_IZQ = "Todos los Símbolos";
        /**
         * The cap of 25 shown here is enforced only by the literal 25 in AddListener, so both must
         * change together.
         */
        private final String TITN_PANEL_DER = "Símbolos Selecc.(Máx.25)";
        private final Dimension dPanel = new Dimension(155, 250);
        //Otros
        private final String MSJ_JOPC = "Máximo de Símbolos a seleccionar es: 25";
        private final String TIT_JOPC = "Mensaje";
        private final String SIG_JOPC = "Debe seleccionar como mínimo 1";
        //Declaración de variables propias del Panel
        JPanel jp01, jp02, jp03, jp04, jp05;
        /**
         * Invisible root with empty text; processElement hangs the XML root node under it as its
         * only child, which expandTree reaches through getChildAt(0).
         */
        DefaultMutableTreeNode tn = new DefaultMutableTreeNode("");
        JTree xmlTree = new JTree();
        private JButton jButton;
        JButton addB = new JButton();
        JButton removeB = new JButton();
        private JList derList;

        //Data Model - ListModel
        private ListModel derListModel;
        /**
         * Text of the node last selected in the tree; it is null until the first selection and is
         * never cleared afterwards.
         */
        String nodoActual;
        JButton upB = new JButton();
        JButton downB = new JButton();
        Element raiz;
        BuscarXml bus;
        /**
         * Texts of the direct children of the XML root, filled by expandTree; AddListener refuses
         * to add any of them.
         */
        Vector nodosPadres;
        /**
         * Starts as the caller's initial symbols; obtenerListaSimbolos replaces it with a new
         * Vector copied from the right-hand list.
         */
        Vector lSimbolos;
        /**
         * Starts as column display texts; obtenerListaColumnas replaces it with the matching XML
         * element names.
         */
        Vector lCampos;
        // Datos, definiciones, dialogos y otras adherencias
        String rutaSimb;
        String rutaCamp;//Ruta para ser ingresada, directorio completo de origen
        String rutaLista;
        String nombreLista;
        ImageIcon LeafIcon = null;
        String iLeaf = "img/mas.gif";
        ImageIcon ExpandedIcon = null;
        String iExpanded = "img/menos.gif";
        ImageIcon CollapsedIcon = null;
        String iCollapsed = "img/mas.gif";
        
        /**
         * Opens as a modal dialog over frame; any exception from jbInit is only printed, so the
         * dialog may come up partly built.
         */
        public FrmSimbolos(String rSimb, String rCamp, JFrame frame, Vector lSimb, Vector lCol, String rAc, String nomLis) {
            super(frame, true);
            rutaSimb = rSimb;
            lSimbolos = lSimb;
            lCampos = lCol;
            rutaCamp = rCamp;
            rutaLista = rAc;
            nombreLista = nomLis;
            try {
                jbInit();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        /**
         * Builds the list model first, because addDatosActuales fills it; builds the tree before
         * expandTree and the selection listener use it.
         */
        private void jbInit() throws Exception {

            bus = new BuscarXml();

            derListModel = new ListModel();

            derList = new JList(derListModel);
            derList.setCursor(new Cursor(Cursor.HAND_CURSOR));//CAMBIO DE CURSOR
            
            derList.setFont(FONT_LISTAS);
            derList.setForeground(COLOR_LISTAS);


            // Root element of the symbol XML; every node text in the tree comes from its getText()
            // values.
            raiz = bus.getXmlxRuta(rutaSimb);

            CargaArch cArch = new CargaArch();
            //Elementos para ser agregados por configuracion en ruta de xml
            LeafIcon = cArch.configImg(iLeaf);
            ExpandedIcon = cArch.configImg(iExpanded);
            CollapsedIcon = cArch.configImg(iCollapsed);

            //Configuracion de colores
            DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
            // Null icons remove the per-node images; the expand and collapse handles are set on
            // the BasicTreeUI further down instead.
            renderer.setLeafIcon(null);
            renderer.setOpenIcon(null);
            renderer.setClosedIcon(null);
            renderer.setTextNonSelectionColor(COLOR_LISTAS);
            renderer.setFont(FONT_LISTAS);

            xmlTree.setCellRenderer(renderer);

            xmlTree.setRootVisible(false);
            // The whole XML structure is copied into tn before tn becomes the tree model's root,
            // so the tree is complete when first shown.
            processElement(raiz, tn);
            ((DefaultTreeModel) xmlTree.getModel()).setRoot(tn);

            // This second model wraps the same tn and serves only to hand the root to expandTree;
            // the tree keeps its own model.
            DefaultTreeModel myTreeModel = new DefaultTreeModel(tn);
            expandTree((DefaultMutableTreeNode) myTreeModel.getRoot());

            xmlTree.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent evt) {
                    nodoActual = evt.getPath().getLastPathComponent().toString();
                }
            });

            // The cast requires a look and feel whose tree UI extends BasicTreeUI; otherwise it
            // throws ClassCastException, which the constructor catches.
            BasicTreeUI ui = (BasicTreeUI) xmlTree.getUI();
            ui.setExpandedIcon(ExpandedIcon);
            ui.setCollapsedIcon(CollapsedIcon);

            xmlTree.setVisible(true);

            // Preloads lSimbolos into the right-hand list without the 25-item check that
            // AddListener applies.
            addDatosActuales();

            jp01 = new JPanel(new GridLayout());//PANEL IZQ
            jp03 = new JPanel(new GridLayout());//PANEL DER
            jp02 = new JPanel(new FlowLayout());//ADD_BUTTONS
            jp04 = new JPanel(new FlowLayout());//INSERT_BUTTONS
            jp05 = new JPanel();//ACEPTAR - CANCELAR   

            //*****BUTTONS*****
            addCaractButton(addB, ADD_BUTTON_LABEL, new AddListener(), SIZE_BUTTON01);
            addCaractButton(removeB, REMOVE_BUTTON_LABEL, new RemoveListener(), SIZE_BUTTON01);
            addCaractButton(upB, UP_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);
            addCaractButton(downB, DOWN_BUTTON_LABEL, new UpDownListener(), SIZE_BUTTON01);

            //***Añadiendo componentes a Panel jp01***
            jp01.add(new JScrollPane(xmlTree));

            //***Añadiendo componentes a Panel jp03***
            jp03.add(new JScrollPane(derList));

            jp02.add(addB);
            jp02.add(removeB);
            //Insert
            jp04.add(upB);
            jp04.add(downB);
            //Dimensiones
            jp02.setPreferredSize(new Dimension(65, 150));
            jp04.setPreferredSize(new Dimension(65, 150));
            //Acept-Cancel
            jButton = new JButton();
            // A new JButton is created for each of the two buttons; both share OkCancelListener,
            // which tells them apart by action command, and that command defaults to the button
            // text.
            addCaractButton(jButton, ACEP_BUTTON, new OkCancelListener(), dButton);
            jp05.add(jButton);//ACEPTAR
            jButton = new JButton();
            addCaractButton(jButton, CANCEL_BUTTON, new OkCancelListener(), dButton);
            jp05.add(jButton);//CANCELAR        

            //caracteristicas generales de Paneles
            addCaractPanel(jp01, TITN_PANEL_IZQ, dPanel);//IZQ
            addCaractPanel(jp03, TITN_PANEL_DER, dPanel);//DER

            //Añadiendo Paneles al Frame
            add(jp01);
            add(jp02);
            add(jp03);
            add(jp04);
            add(jp05);
            // FlowLayout ignores the BorderLayout constraints the panels were added with, so
            // setting it after the add calls still places all five panels in flow order.
            setLayout(new FlowLayout());
            setPreferredSize(dFrame);
            setSize(dFrame);
            setTitle(TITULO1_LABEL);
            setLocation(new CentrarFrame(getSize()));
            setResizable(false);
        }

        /**
         * Requires at least one list item: on an empty list, substring(0, -1) throws.
         * OkCancelListener only calls this path when the size is not 0. For items A and B the
         * string builds as "A;B;" and is trimmed to "A;B".
         */
        public void obtenerListaSimbolos() {
            // The returned size is not used.
            derListModel.getSize();
            Vector lSimb = new Vector(derListModel.getSize());
            String instrumentos = "";
            for (int f = 0; f < derListModel.getSize(); f++) {
                lSimb.addElement(derListModel.getElementAt(f));
                instrumentos = instrumentos + derListModel.getElementAt(f) + ";";
            }
            instrumentos = instrumentos.substring(0, instrumentos.length() - 1);
            System.out.println("Listado de simbolos en MIS_LISTAS:" + instrumentos);
            lSimbolos = lSimb;
        }

        /**
         * Reads the fields XML at rutaCamp and maps each display text in lCampos to the name of
         * the first element whose text equals it; values with no match are dropped.
         */
        public void obtenerListaColumnas() {

            bus = new BuscarXml();

            Element rootCampos = bus.getXmlxRuta(rutaCamp);
            List campos = rootCampos.getChildren();
            Iterator c = campos.iterator();
            Vector datosCod = new Vector(campos.size());
            Vector datosValor = new Vector(campos.size());
            String valor;
            Vector codCam = new Vector();
            while (c.hasNext()) {
                Element e = (Element) c.next();
                // Every child needs a fijo attribute: JDOM returns null for a missing one, and
                // calling equals on null throws NullPointerException.
                if (e.getAttributeValue("fijo").equals("true")) {
                    codCam.addElement(e.getName());
                }
                datosCod.add(e.getName());
                datosValor.add(e.getText());
            }

            Vector codCol = new Vector(lCampos.size());
            Iterator it = lCampos.iterator();
            while (it.hasNext()) {
                valor = it.next().toString();
                // For example, a child <p>Precio</p> turns an lCampos entry "Precio" into "p"; the
                // shared index works because datosCod and datosValor are filled in step.
                if (datosValor.contains(valor)) {
                    codCol.add(datosCod.elementAt(datosValor.indexOf(valor)));
                }
            }

            lCampos = codCol;

        }

        /**
         * Depth-first copy: each element becomes a node labelled with its own text, and its
         * subtree is built before the node is attached to dmtn.
         */
        private void processElement(Element el, DefaultMutableTreeNode dmtn) {
            String nodo;
            nodo = el.getText();
            DefaultMutableTreeNode currentNode = new DefaultMutableTreeNode(nodo);
            Iterator children = el.getChildren().iterator();
            while (children.hasNext()) {
                processElement((Element) children.next(), currentNode);
            }
            dmtn.add(currentNode);
        }

        /**
         * Adds each initial symbol as a string through addDerElements, keeping the caller's order.
         */
        public void addDatosActuales() {
            Iterator it = lSimbolos.iterator();
            while (it.hasNext()) {
                addDerElements(it.next());
            }
        }

        /**
         * Assumes tNode has at least one child; DefaultMutableTreeNode.getChildAt throws
         * ArrayIndexOutOfBoundsException when it has none.
         */
        private void expandTree(TreeNode tNode) {

            TreePath tp = new TreePath(((DefaultMutableTreeNode) tNode.getChildAt(0)).getPath());
            int y = tNode.getChildAt(0).getChildCount();
            nodosPadres = new Vector(y);
            for (int i = 0; i < y; i++) {
                nodosPadres.addElement(tNode.getChildAt(0).getChildAt(i).toString());
            }
            // Expands only the path to the XML root node, so its children show and deeper levels
            // stay collapsed.
            xmlTree.expandPath(tp);
        }

        public void addCaractPanel(JPanel jp, String titulo, Dimension size) {
            TitledBorder title;
            title = new TitledBorder(titulo);
            title.setTitleFont(FONT_PANEL);
            jp.setBorder(title);
            jp.setPreferredSize(size);

        }

        public void addCaractButton(JButton jb, String tit, ActionListener clase, Dimension size) {

            jb.setCursor(new Cursor(Cursor.HAND_CURSOR));
            jb.setText(tit);
            jb.setFont(FONT_BUTTON);
            jb.setPreferredSize(size);
            jb.addActionListener(clase);

        }

        /**
         * Adds the last selected tree text to the right-hand list, unless it is a first-level
         * node, is already listed, is null, or the list already holds 25 items.
         */
        private class AddListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                int cantObj;
                Component source = (Component) e.getSource();
                Object selected = nodoActual;
                // Both checks compare String text, because nodoActual is a toString() value and
                // the model stores toString() values.
                if (nodosPadres.contains(selected) || derListModel.contains(selected)) {
                    JOptionPane.showMessageDialog(source, "Instrumento ya existe en el listado.", "Elemento Duplicado", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    cantObj = derListModel.getSize();
                    if (selected != null) {
                        // The check happens before adding: with 24 items the add goes through and
                        // the count becomes 25; with 25 items the message is shown instead.
                        if (cantObj < 25) {
                            addDerElements(selected);
                        } else {
                            JOptionPane.showMessageDialog(source, MSJ_JOPC, TIT_JOPC, JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
            }
        }

        /**
         * Removes the selected item, then selects the last remaining item so the next click of
         * "<<" has a target.
         */
        private class RemoveListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                int largo;
                Object selected = derList.getSelectedValue();

                if (selected != null) {
                    clearDestinationSelected();
                    largo = derList.getModel().getSize();
                    if (largo > 0) {
                        // With 4 items left, largo is 4 and index 3 becomes selected.
                        derList.setSelectionInterval(largo - 1, largo - 1);
                    }

                }
            }
        }

        /**
         * Moves the selected item one place by swapping it with its neighbour, then moves the
         * selection and scroll position along with it.
         */
        class UpDownListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                int moveMe = derList.getSelectedIndex();
                // The action command is the button text, so "Subir" means up and any other button
                // means down.
                if (e.getActionCommand().equals(UP_BUTTON_LABEL)) {
                    if (moveMe != 0 && moveMe != -1) {   // Not on the first item

                        swap(moveMe, moveMe - 1);
                        derList.setSelectedIndex(moveMe - 1);
                        derList.ensureIndexIsVisible(moveMe - 1);
                    }
                } else {
                    // An index of -1 means nothing is selected; the last index cannot move down.
                    if (moveMe != -1 && moveMe != derListModel.getSize() - 1) {// Not on the last item
                        swap(moveMe, moveMe + 1);
                        derList.setSelectedIndex(moveMe + 1);
                        derList.ensureIndexIsVisible(moveMe + 1);
                    }
                }
            }
        }

        /**
         * Aceptar saves only a non-empty list; Cancelar closes the dialog without changing
         * lSimbolos or lCampos.
         */
        class OkCancelListener implements ActionListener {

            @Override
            public void actionPerformed(ActionEvent e) {
                Component source = (Component) e.getSource();
                if (e.getActionCommand().equals(ACEP_BUTTON)) {
                    if (derListModel.getSize() != 0) {
                        // Guarda la lista y refresca los datos fuera del hilo de eventos
                        new Thread (new Runnable() {                            
                            @Override
                             public void run() {
                             ActualizaLista();   
                             GestionPULL();                                                         
                             System.out.println("UPDATE MIS_LISTAS!");
                            }                                                      
                        }).start();
                        // The dialog closes at once, without waiting for the save thread to
                        // finish.
                        dispose();
                    } else {
                        JOptionPane.showMessageDialog(source, SIG_JOPC, TIT_JOPC, JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    dispose();
                }

            }
        }

        /**
         * Must run after the list has items, because obtenerListaSimbolos trims a trailing
         * separator. Its order is fixed: refresh lSimbolos, then map lCampos, then join both lists
         * and hand the result to setRutaXml under nombreLista.
         */
        public void ActualizaLista() {

            obtenerListaSimbolos();
            obtenerListaColumnas();
            String nuevaRuta = rutaLista;//Ruta nueva que sera escrita en xml
            String listaSimb = "";

            for (int i = 0; i < lSimbolos.size(); i++) {
                String simb = lSimbolos.get(i).toString();
                // Every "&" is replaced by "@" and every space by "%20" before joining; commas
                // inside a symbol are left unchanged.
                simb = simb.replace("&", "@");
                simb = simb.replace(" ", "%20");
                if (i == lSimbolos.size() - 1) {
                    listaSimb += simb;
                } else {
                    listaSimb += simb + ",";
                }

            }

            String listaCamp = "";

            for (int i = 0; i < lCampos.size(); i++) {
                if (i == lCampos.size() - 1) {
                    listaCamp += lCampos.get(i);
                } else {
                    listaCamp += lCampos.get(i) + ",";
                }
            }
            // With rutaLista "R", symbols "A B" and "C&D", and column codes x and y, the result is
            // "RA%20B,C@D$$x,y".
            nuevaRuta += listaSimb + "$$" + listaCamp;
            MisListas.this.setRutaXml(nuevaRuta, nombreLista);
        }

        /**
         * Both values are read before either write, so the second set does not read an
         * already-overwritten slot.
         */
        private void swap(int a, int b) {
            Object aObject = derListModel.getElementAt(a);
            Object bObject = derListModel.getElementAt(b);

            // Each set fires contentsChanged for its index, so the JList repaints both rows.
            derListModel.set(a, bObject);
            derListModel.set(b, aObject);
        }

        /**
         * Methods to control the models
         */
        private void fillListModel(ListModel model, Object newValue) {

            // The model stores newValue.toString(), so the list holds text only.
            model.addElement(newValue);
        }

        public void addDerElements(Object newValue) {

            fillListModel(derListModel, newValue);
        }

        /**
         * Removes the first entry equal to the selected value, then clears the selection so no
         * index points past the shortened list.
         */
        private void clearDestinationSelected() {
            Object selected = derList.getSelectedValue();
            derListModel.removeElement(selected);
            derList.getSelectionModel().clearSelection();
        }

    }

    /**
     * Modelo de lista para los símbolos seleccionados
     */
    class ListModel extends AbstractListModel {

        /**
         * Holds the toString() of every added item; the contains and indexOf calls in AddListener
         * and removeElement compare against these strings.
         */
        DefaultListModel model = new DefaultListModel();

        public ListModel() {
        }

        @Override
        public int getSize() {
            return model.size();
        }

        @Override
        public Object getElementAt(int index) {
            // Rebuilds an array on each access, so each call costs O(n) and an out-of-range index
            // throws ArrayIndexOutOfBoundsException.
            return model.toArray()[index];
        }

        public void addElement(Object obj) {
            // The old size is the index of the appended item, so the event for a list of 2 reports
            // (2,2).
            int index = model.size();
            model.addElement(obj.toString());
            fireIntervalAdded(this, index, index);
        }

        public void add(int index, Object element) {
            model.insertElementAt(element.toString(), index);
            fireIntervalAdded(this, index, index);
        }

        public void clear() {
            model.clear();
        }

        public boolean contains(Object element) {
            return model.contains(element);
        }

        public Object firstElement() {
            return model.firstElement();
        }

        public Object lastElement() {
            return model.lastElement();
        }

        public int indexOf(Object elem) {
            return model.indexOf(elem);
        }

        public boolean removeElement(Object obj) {
            // Looks up the index before removing, because the event needs the position the item
            // occupied.
            int index = indexOf(obj);
            boolean rv = model.removeElement(obj);
            if (index >= 0) {
                fireIntervalRemoved(this, index, index);
            }
            return rv;
        }

        public Object set(int index, Object element) {
            // Returns the replaced value and stores element without converting it; swap only
            // passes strings already taken from the model.
            Object rv = model.elementAt(index);
            model.setElementAt(element, index);
            fireContentsChanged(this, index, index);
            return rv;
        }
    }
}
