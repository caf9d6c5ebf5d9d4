/*
 * Provides a panel with a dialog for choosing and ordering up to ten columns of a named list, a
 * saver that turns that choice into request paths, and two buttons that grow or shrink the panel's
 * table. AddColumnas loads the field elements from the XML at rutaCampos, shows the non-fixed ones
 * on the left, and lets the user move them right and reorder them. Finalizar hands the right-hand
 * order to GuardarLista. GuardarLista maps the chosen captions back to element names, puts the
 * fixed fields first, joins symbols and columns into "$$"-separated strings and stores a variant
 * in rutaIniTempo together with user and sesion. The + and - buttons share tabla and the
 * ValorFuente_tabla counter.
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
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import org.jdom.Element;

public class MisListas extends JPanel {
    
    /**
     * Table whose font, row height and column widths the buttons from createBotonMas and
     * createBotonMenos change.
     */
    private JTable tabla;
    /**
     * Written by GuardarLista.generaDefSimbolos: the new list path with user and sesion inserted
     * after its first "=".
     */
    public String rutaIniTempo;
    public  String user;
    public  String sesion;
    /**
     * Counter moved up or down by one on each accepted font change, so it stays in step with the
     * table font when both start at the same size.
     */
    public  int ValorFuente_tabla = 11;
        
      
    
    
   /**
    * Modal-style column picker: the left list holds the available captions, the right list the
    * chosen ones in display order, capped at maxObjSelecc.
    */
   class AddColumnas extends javax.swing.JDialog {
        
        final int maxObjSelecc = 10;
        final int minObjSelecc = 1;
        final Dimension dFrame = new Dimension(480,340);
        final String TITULO1_LABEL = "Agregar Columnas";
        final Dimension dButton    = new Dimension(91,24);
        final String FIN_BUTTON    = "Finalizar";
        final String CANCEL_BUTTON = "Cancelar";
        
        /*
         * -------Botones----
         */
        final String ADD_BUTTON_LABEL=">>";
        final String REMOVE_BUTTON_LABEL="<<";
        private final String MSJ1_JOPC="Lista '";
        private final String MSJ2_JOPC="' Guardada";
        private final String TIT_JOPC    = "Mensaje";
        private final String UP_BUTTON_LABEL    = "Subir";
        private final String DOWN_BUTTON_LABEL    = "Bajar";
        private final Dimension SIZE_BUTTON01  = new Dimension(65,20);
        private final Font FONT_BUTTON = new Font("Dialog", Font.BOLD,11);
        private final Font FONT_PANEL = new Font("Dialog", Font.BOLD,11);
        private final Font FONT_LISTAS = new Font("Dialog", Font.BOLD ,10);
        private final String TITN_PANEL_IZQ = "Todas las Columnas";
        private final String TITN_PANEL_DER = "Columnas Selecc.(M\u00e1x.10)";
        private final Dimension dPanel = new Dimension(155,250);
        private final String SIG_JOPC="Debe seleccionar como m\u00ednimo 1";        
        private final String MSJ_JOPC="M\u00e1ximo de Columnas a seleccionar es: 10";
        
        JPanel jp01;
        JPanel jp02;
        JPanel jp03;
        JPanel jp04;
        JPanel jp05;
        private JButton jButton;
        
        JButton addB=new JButton();
        JButton removeB=new JButton();
        
        private JList izqList;
        private JList derList;                
        private LModel izqListModel;
        private LModel derListModel;
        
        List listSimbolos;
        
        /*
         * ----Botones----
         */
        JButton upB = new JButton();
        JButton downB = new JButton();
        String nomLista;        
        Element listaDatos;
        BuscarXml bus;
        String rutaCampos;
        String rutaLista;
        String rutaLisSave;
         
        /**
         * Leaves the list name, symbols and paths null, so jbInit reads rutaCampos as null; any
         * exception while building is only printed.
         */
        public AddColumnas() {
            try{
                jbInit();                
            }
            catch(Exception e){
                System.out.println(e);
            }            
        }
       
        /**
         * Fields must be set before jbInit, because jbInit loads the XML from rutaCampos. An
         * exception during building is printed and the dialog stays as far as it was built.
         */
        public AddColumnas(String nomLis, List listSimb, String rCps, String rList,
                           String rLisSav){
            nomLista = nomLis;
            listSimbolos = listSimb;
            rutaCampos = rCps;
            rutaLista = rList;
            rutaLisSave = rLisSav;
            try{
                jbInit();                
            }
            catch(Exception e){
                System.out.println(e);
            }
        }
        
        /**
         * Models and JLists are created before addDatosColumnas, because that call fills
         * izqListModel. The four move buttons each get their own listener instance, and the final
         * and cancel buttons share one listener class that tells them apart by action command.
         */
        private void jbInit() throws Exception {
            bus = new BuscarXml();
            izqListModel = new LModel();
            derListModel = new LModel();
            izqList = new JList(izqListModel);
            derList = new JList(derListModel);
            izqList.setFont(FONT_LISTAS);
            derList.setFont(FONT_LISTAS);            
            // Root element of the field definitions; its children are read here for the left list
            // and again by GuardarLista.
            listaDatos = bus.getXmlxRuta(rutaCampos);
            addDatosColumnas();
            jp01 = new JPanel(new GridLayout());
            jp03 = new JPanel(new GridLayout());
            jp02 = new JPanel(new FlowLayout());
            jp04 = new JPanel(new FlowLayout());
            jp05 = new JPanel();            
            
            addCaractButton(addB,ADD_BUTTON_LABEL,new AddListener(),SIZE_BUTTON01);
            addCaractButton(removeB,REMOVE_BUTTON_LABEL,new RemoveListener(),SIZE_BUTTON01);
            
            // Up and down use the same listener class; it compares the action command, which
            // defaults to the button text, with UP_BUTTON_LABEL.
            addCaractButton(upB,UP_BUTTON_LABEL,new UpDownListener(),SIZE_BUTTON01);
            addCaractButton(downB,DOWN_BUTTON_LABEL,new UpDownListener(),SIZE_BUTTON01);
            jp01.add(new JScrollPane(izqList));
            jp03.add(new JScrollPane(derList));
            jp02.add(addB);
            jp02.add(removeB);
            jp04.add(upB);
            jp04.add(downB);
            jp02.setPreferredSize(new Dimension(65,150));
            jp04.setPreferredSize(new Dimension(65,150));
            
            jButton = new JButton();
            addCaractButton(jButton,FIN_BUTTON,new FinalCancelList(),dButton);
            jp05.add(jButton);
            // The same field is reused for the second button; both buttons were already added to
            // jp05, so only the listener's action-command check separates them.
            jButton = new JButton();
            addCaractButton(jButton,CANCEL_BUTTON,new FinalCancelList(),dButton);
            jp05.add(jButton);
                        
            addCaractPanel(jp01,TITN_PANEL_IZQ,dPanel);
            addCaractPanel(jp03,TITN_PANEL_DER,dPanel);
            
            add(jp01);
            add(jp02);
            add(jp03);            
            add(jp04);
            add(jp05);
            setLayout(new FlowLayout());
            setPreferredSize(dFrame);            
            setSize(dFrame);
            setTitle(TITULO1_LABEL);
            setLocation(new CentrarFrame(getSize()));
            setResizable(false);
        }
        
        /**
         * Puts the text of every child whose "fijo" attribute is "false" into the left list, in
         * document order. Every child must carry a fijo attribute, since a missing one gives null
         * from getAttributeValue and the equals call then throws. Fixed fields never appear for
         * selection; GuardarLista adds them back on save.
         */
        public void addDatosColumnas(){
            List datos = listaDatos.getChildren();
            Element e; 
            Iterator i = datos.iterator();
            while(i.hasNext()){
                e = (Element)i.next();
 
                // The right list is empty while loading, so addIzqElements always adds here.
                if(e.getAttributeValue("fijo").equals("false")) addIzqElements(e.getText(),false);        
  
            }  
        }
         
         public void addCaractPanel(JPanel jp, String titulo, Dimension size){
             TitledBorder title  = new TitledBorder(titulo);
             title.setTitleFont(FONT_PANEL);
             jp.setBorder(title);
             jp.setPreferredSize(size);
         }
        
         /**
          * The button text doubles as its action command, which the listeners compare against the
          * label constants.
          */
         public void addCaractButton(JButton jb, String tit, ActionListener clase,
                                     Dimension size){
             jb.setCursor(new Cursor(Cursor.HAND_CURSOR));
             jb.setText(tit);
             jb.setFont(FONT_BUTTON);
             jb.setPreferredSize(size);            
             jb.addActionListener(clase);
         }
         
        /**
         * Moves the selected left item to the end of the right list. Nothing happens without a
         * selection. With 10 items already on the right, an information message is shown and the
         * item stays on the left.
         */
        private class AddListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                Component source = (Component)e.getSource();
                Object selected = izqList.getSelectedValue();
                int cantObj = derListModel.getSize();
                if (selected !=null){ 
                    if ( cantObj < maxObjSelecc ){
                        addDerElements(selected);
                        // Runs after the add, removing the item from the left by value and
                        // clearing the selection.
                        clearSourceSelected();                        
                    }
                    else JOptionPane.showMessageDialog(source,MSJ_JOPC,TIT_JOPC,
                                       JOptionPane.INFORMATION_MESSAGE);                    
                }
            }
        }
        
        /**
         * Moves the selected right item back to the end of the left list, not to its former
         * position.
         */
        private class RemoveListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                Object selected = derList.getSelectedValue();
                if (selected !=null){                    
                        // move is true because the item is still in the right model at this point;
                        // without it, the contains check in addIzqElements would drop the item.
                        addIzqElements(selected,true);
                        clearDestinationSelected();
                
                }                
            }
        }
         /**
          * Moves the selected right item one place and keeps it selected and scrolled into view.
          * For example, selecting index 2 and pressing Subir swaps entries 2 and 1 and selects 1.
          */
         class UpDownListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                int moveMe = derList.getSelectedIndex();
                if (e.getActionCommand().equals(UP_BUTTON_LABEL)){
                    // -1 means nothing is selected; the first entry cannot move up.
                    if (moveMe == 0 || moveMe == -1){
                        return;
                    }
                    swap(moveMe, moveMe - 1);
                    derList.setSelectedIndex(moveMe - 1);
                    derList.ensureIndexIsVisible (moveMe - 1); 
                }
                else {
                    // No selection, or already the last entry, so there is nothing below to swap
                    // with.
                    if (moveMe == -1 || moveMe == derListModel.getSize()-1){
                        return;
                    }
                    swap(moveMe, moveMe + 1);
                    derList.setSelectedIndex(moveMe + 1);
                    derList.ensureIndexIsVisible (moveMe + 1); 
                }
            }
        }
         
         /**
          * Finalizar saves only when the right list has at least one entry, then reports the saved
          * list name and closes. With an empty list it shows an error and stays open. Any other
          * command closes without saving.
          */
         class FinalCancelList implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                Component source = (Component)e.getSource();
                if (e.getActionCommand().equals(FIN_BUTTON)) {
                    if ( derListModel.getSize() != 0 ) {
                        saveListaF();
                        JOptionPane.showMessageDialog(source,
                                      MSJ1_JOPC + nomLista +MSJ2_JOPC,
                                      TIT_JOPC,JOptionPane.INFORMATION_MESSAGE);                        
                        dispose(); 
                    }
                    else JOptionPane.showMessageDialog(source,SIG_JOPC,
                                                       TIT_JOPC,
                                                       JOptionPane.ERROR_MESSAGE);
                }
                else dispose(); //Cancel
            }
        }
         
         
        /**
         * Copies the right-hand entries in display order into a Vector, which implements List.
         * Constructing GuardarLista performs the whole save, so the object is not used afterward.
         */
        public void saveListaF(){
            Vector v = new Vector(derListModel.getSize());
            Object value; 
            for (int f = 0; f < derListModel.getSize(); f++) {
                value = derListModel.getElementAt(f);
                v.addElement(value);
            }
            List listaCampos = (List)v;
            GuardarLista grabaLista = new GuardarLista(listSimbolos,listaCampos,rutaCampos,
                                                       rutaLista,nomLista, rutaLisSave);       
        }
        
        /**
         * Exchanges two entries through LModel.set, which fires a change event for each index so
         * the JList repaints both.
         */
        private void swap (int a, int b) {
            Object aObject = derListModel.getElementAt(a);
            Object bObject = derListModel.getElementAt(b);
            derListModel.set(a, bObject);
            derListModel.set(b, aObject);
        }
        
        private void fillListModel (LModel model, Object newValue) {
            model.addElement (newValue);
        }
            
       
        public void addDerElements(Object newValue){
            fillListModel (derListModel, newValue);
        }
        
        /**
         * Adds to the left list unless the value is already on the right. move overrides that
         * check, for the remove case where the value is still present on the right.
         */
        public void addIzqElements(Object newValue,Boolean move){
            if ( !derListModel.contains(newValue) || move )
                fillListModel (izqListModel, newValue);
        }
        
        /**
         * Removes the first entry equal to the selected value, then clears the selection so no
         * stale index remains.
         */
        private void clearSourceSelected () {
            Object selected = izqList.getSelectedValue ();
            izqListModel.removeElement (selected);
            ListSelectionModel selectionModel = izqList.getSelectionModel ();
            selectionModel.clearSelection ();
            
        }
        
        /**
         * Same as clearSourceSelected but for the right list; it must run after the value has been
         * copied back to the left.
         */
        private void clearDestinationSelected () {
            Object selected = derList.getSelectedValue ();
            derListModel.removeElement (selected);
            ListSelectionModel selectionModel = derList.getSelectionModel ();
            selectionModel.clearSelection ();
        }
        
        /**
         * Wraps a DefaultListModel and fires AbstractListModel events itself. addElement and add
         * store each object's toString(), so contains and indexOf compare strings.
         */
        class LModel extends AbstractListModel {
            
            DefaultListModel model = new DefaultListModel();
            
            public LModel() { 
            }
            
             public int getSize() {
                return model.size();
            }
            
            
            /**
             * Builds the model's array and indexes it. An index outside 0..size-1 throws.
             */
            public Object getElementAt(int index) {
                return model.toArray()[index];
            }
            
            /**
             * The index is read before the append, so the event covers exactly the new last slot;
             * for example, with 3 entries the event is for index 3.
             */
            public void addElement(Object obj) {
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
            
            /**
             * The index is taken before removal so the event reports the position the entry had;
             * only the first equal entry is removed, and no event fires when it is absent.
             */
            public boolean removeElement(Object obj) {
                int index = indexOf(obj);
                boolean rv = model.removeElement(obj);
                if (index >= 0) {
                    fireIntervalRemoved(this, index, index);
                }
                return rv;
            }
            
            /**
             * Unlike addElement, stores the element as given, without toString(). It returns the
             * previous value and fires a change for that one index.
             */
            public Object set(int index, Object element) {
                Object rv = model.elementAt(index);
                model.setElementAt(element, index);
                fireContentsChanged(this, index, index);
                return rv;
            }
        }
       
    }
   
    /**
     * Turns a list of symbols and an ordered list of column captions into the saved list
     * definition. The constructor does all the work at once: obtenerListaColumnas must run first
     * because it rewrites lColumnas and creates bus, both of which generaDefSimbolos and guardaDoc
     * use.
     */
    class GuardarLista {
        
        List lSimbolos;
        List lColumnas;
        BuscarXml bus;
        Vector codCol;
        Vector codSim;
        Vector codCam;
        String rutaCampos;
        String nombreLista;
        String rutaLista;
        String rutaLisSave;
        
        public GuardarLista(List lSimb, List lColum, String rutaCps, String rLis, 
                            String nomLis, String rLisSav) {
            
          lSimbolos = lSimb;
          lColumnas = lColum;
          rutaCampos = rutaCps;          
          rutaLista = rLis;
          nombreLista = nomLis;
          rutaLisSave = rLisSav;
          obtenerListaColumnas();
          generaDefSimbolos();
        
        }
        
        /**
         * Copies any list model's entries, in order, into a Vector returned as a List.
         */
        public List generaList(AbstractListModel lis){
            Vector v = new Vector(lis.getSize());
            for (int f = 0; f < lis.getSize(); f++) 
                v.addElement(lis.getElementAt(f));
            List lista = (List)v;
            return lista;
        }
        
        /**
         * Reads the field XML again and keeps three parallel views: fixed element names in codCam,
         * and all names and texts in datosCod and datosValor at matching positions. Each chosen
         * caption is mapped to the name at the first matching text position, and captions with no
         * match are dropped. For example, with A fixed "Simbolo", B "Precio" and C "Volumen",
         * choosing Volumen then Precio gives codCol [C, B] and lColumnas [A, C, B].
         */
        public final void obtenerListaColumnas(){
            Element e;
            bus = new BuscarXml();            
            Element rootCampos = bus.getXmlxRuta(rutaCampos);
            List campos = rootCampos.getChildren();
            Iterator c = campos.iterator();
            Vector datosCod = new Vector(campos.size());
            Vector datosValor = new Vector(campos.size());
            codCam = new Vector();
            while(c.hasNext()){
                e = (Element)c.next();
                // Like addDatosColumnas, every child needs a fijo attribute here.
                if(e.getAttributeValue("fijo").equals("true")) 
                    codCam.addElement(e.getName());               
                datosCod.add(e.getName());
                datosValor.add(e.getText());
            }
            codCol = new Vector(lColumnas.size());
            Object codCol1;
            String valor;
            for(Iterator i = lColumnas.iterator(); i.hasNext();){
                codCol1 = i.next();
                valor = codCol1.toString();
                if(datosValor.contains(valor))
                    codCol.add(datosCod.elementAt(datosValor.indexOf(valor)));
            }
            // codCam.get(0) requires at least one fixed field, otherwise it throws. When the first
            // fixed field is not among the chosen codes, all fixed fields go in front of the
            // chosen ones; otherwise the chosen order is kept as is.
            if(!codCol.contains(codCam.get(0))){
               for(Iterator i = codCol.iterator(); i.hasNext();)
                  codCam.addElement(i.next());
               lColumnas = (List)codCam;
            }
            else
               lColumnas = (List)codCol;
                   
        }
        
        /**
         * Joins the symbols and the column codes with commas and builds two "$$"-separated strings
         * from them. The one starting with rutaLisSave adds the list name and is sent through
         * guardaDoc. The one starting with rutaLista is passed with the name to setRutaLista and
         * recargaBox. It then becomes rutaIniTempo.
         */
        public final void generaDefSimbolos(){
            
            String nuevaRuta = rutaLista;
            String rutaGuardar = rutaLisSave;
            String listaSimb = "";
            String simb;

            for(int i=0;i<lSimbolos.size();i++){
                simb = lSimbolos.get(i).toString();
                // In each symbol, & becomes @ and a space becomes %20. For example, ["A&B", "X Y"]
                // joins to "A@B,X%20Y". The last element gets no trailing comma.
                simb = simb.replace("&","@");
                simb = simb.replace(" ","%20");
                if(i == lSimbolos.size()-1)
                   listaSimb = listaSimb + simb;
                else
                    listaSimb = listaSimb + simb + ",";
            }
            String listaCamp = "";
            for(int i=0; i<lColumnas.size(); i++){  
                if(i == lColumnas.size()-1)
                    listaCamp = listaCamp + lColumnas.get(i);
                else
                    listaCamp = listaCamp + lColumnas.get(i) + ",";
            }
            // Example: rutaLista "p=" with symbols "S1,S2" and codes "A,C" gives "p=S1,S2$$A,C".
            nuevaRuta = nuevaRuta + listaSimb + "$$" + listaCamp;
            rutaGuardar = rutaGuardar + "$$" + nombreLista + "$$" + listaSimb + "$$" + listaCamp;
            guardaDoc(rutaGuardar);
            setRutaLista(nuevaRuta,nombreLista,false);
            recargaBox(nombreLista);
            // Splits after the first "=". If there is none, indexOf returns -1, so rutaTem1 is
            // empty and user and sesion end up at the very start.
            String rutaTem1 = nuevaRuta.substring(0,nuevaRuta.indexOf("=") + 1);
            String rutaTem2 = nuevaRuta.substring(nuevaRuta.indexOf("=") + 1,nuevaRuta.length());
            // Continuing the example, rutaIniTempo becomes "p=" + user + "$$" + sesion +
            // "$$S1,S2$$A,C".
            rutaIniTempo = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;
        }
        
        /**
         * The path itself carries the list definition; the request goes through
         * BuscarXml.getXmlxRuta, and the returned element is not used.
         */
        public void guardaDoc(String ruta){
             Element raiz = bus.getXmlxRuta(ruta);  
        }        
       
    }
    
   /**
    * Builds the small "+" button, drawn in bold, that enlarges tabla one step per click.
    */
   public JButton createBotonMas(){
    JButton jmas1 = new JButton();
    jmas1.setText("+");
    jmas1.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jmas1.setFont(new Font("SansSerif", 1, 10));
    jmas1.setPreferredSize(new Dimension(20,20));
    jmas1.setBorder(BorderFactory.createMatteBorder(2,2,2,2,new Color(0x414141)));
    jmas1.setBackground(new Color(0x414141));
    jmas1.setForeground(new Color(0xffffff));
    jmas1.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            // Accepts sizes 8 through 16, so the font never grows past 17 points. For example, 11
            // becomes 12.
            if (tabla.getFont().getSize() >= 8 && tabla.getFont().getSize() < 17){
                // Style 1 is Font.BOLD, so the table switches to bold Arial at the new size.
                tabla.setFont (new Font("Arial",1,tabla.getFont().getSize()+1));//aumento tamaño letra            
                tabla.setRowHeight(tabla.getRowHeight()+2);//aumento tamaño de fila
                
                // Each column's preferred width grows by 5 pixels so the larger text still fits;
                // the + and - buttons change it by the same 5, so the widths go back when the font
                // does.
                int cantidad_columnas = tabla.getColumnModel().getColumnCount();
                for (int i=0; i<cantidad_columnas; i++){
                    int ancho_columna = tabla.getColumnModel().getColumn(i).getPreferredWidth();
                    tabla.getColumnModel().getColumn(i).setPreferredWidth(ancho_columna+5);
                }   
                ValorFuente_tabla++;
            }               
        }
    });
    return jmas1;
   }

   /**
    * Builds the "-" button, the mirror of createBotonMas, which shrinks tabla one step per click.
    */
   public JButton createBotonMenos(){
    JButton jmenos1  = new JButton();
                  
    jmenos1.setText("-");
    jmenos1.setCursor(new Cursor(Cursor.HAND_CURSOR));
    jmenos1.setFont(new Font("SansSerif", 1, 10));
    jmenos1.setPreferredSize(new Dimension(20,20));
    jmenos1.setBorder(BorderFactory.createMatteBorder(2,2,2,2,new Color(0x414141)));
    jmenos1.setBackground(new Color(0x414141));
    jmenos1.setForeground(new Color(0xffffff));
    jmenos1.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            // Accepts sizes 9 through 17, so the font never drops below 8 points, matching the
            // range the + button allows.
            if (tabla.getFont().getSize() > 8 && tabla.getFont().getSize() <= 17){
                tabla.setFont (new Font("Arial",1,tabla.getFont().getSize()-1));
                // Undoes the + button's 2-pixel row height step and, below, its 5-pixel column
                // width step.
                tabla.setRowHeight(tabla.getRowHeight()-2); 
                
                int cantidad_columnas = tabla.getColumnModel().getColumnCount();
                for (int i=0; i<cantidad_columnas; i++){
                    int ancho_columna = tabla.getColumnModel().getColumn(i).getPreferredWidth();
                    tabla.getColumnModel().getColumn(i).setPreferredWidth(ancho_columna-5);
                }   
                // Decreases by one per accepted click, in step with the font size.
                ValorFuente_tabla--;
            }                
        }
    });
    return jmenos1;        
    }
    
}
