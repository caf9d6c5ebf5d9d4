/*
 * Provides a panel whose dialogs manage named lists of symbols and columns. FrmMisListas reads the
 * defined lists from an XML file into a visible name list and a parallel route vector, then opens
 * or deletes the selected list. SaveLista turns column names into field codes and builds the save
 * request string from the list name, symbols and codes. AddLista asks for a new list name and
 * passes it, with the four paths, to AddSimbolos. The shared field rutaIniTempo is updated after a
 * list is opened or saved, using the route with user and session inserted after its first '='.
 */
package DorleVan.MListas;
import Utiles.Buscadores.BuscarXml;
import Utiles.CentrarFrame;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MisListas extends javax.swing.JPanel{

    /**
     * Compared with RutaActual when a list is opened, and reassigned to the route with user and
     * session inserted after a list is opened or saved.
     */
    public String rutaIniTempo;
    private String rutaSimbolos;
    private String rutaCampos;
    private String rutaLista;
    private String rutaLisSave;
    private String RutaActual;
    public String user;
    public String sesion;

    /**
     * Modal dialog showing the defined lists, with buttons to open the selected list, delete it or
     * cancel.
     */
    class FrmMisListas extends javax.swing.JDialog{

        final String TIT_PANEL_02="Listas";
        final String OPEN_BUTTON_LABEL="Abrir";
        final String DELETE_BUTTON_LABEL="Eliminar";
        final String CANCEL_BUTTON_LABEL="Cancelar";
        final String TITULO_FRAME="Mis Listas";

        final Dimension dPanel03=new Dimension(100,200);
        final Dimension dPanel04=new Dimension(85,100);
        final Dimension dButton=new Dimension(82,20);
        final Dimension dFrame=new Dimension(310,250);

        final String str_JOpt_04="Lista  ";
        final String str_JOpt_05=" Eliminada";
        final String str_05="\u00bf Confirma eliminar ";

        JList listListas;
        /**
         * Holds routes in the same order as listModel holds names, so a selected list index is
         * also the index of its route.
         */
        public Vector listRutas;
        private DefaultListModel listModel=new DefaultListModel();
        JPanel jp03,jp04;
        JButton openB=new JButton();
        JButton deleteB=new JButton();
        JButton cancelB=new JButton();
        BuscarXml bus;

        private String rutaC;
        private String rutaDefListas;
        private String rutaLisSave;
        private String nombreLista;
        private String rutaInicial;

        /**
         * addDatos runs inside the constructor, so rutaDefListas has to be assigned before it is
         * called.
         */
        public FrmMisListas(JFrame frame,String rDefLis,String rLisSal,String nomLis,String rIni){
            super(frame,true);
            rutaDefListas=rDefLis;
            rutaLisSave=rLisSal;
            nombreLista=nomLis;
            rutaInicial=rIni;

            jp04=new JPanel(new FlowLayout());
            jp04.setPreferredSize(dPanel04);
            addCaractButton(openB,OPEN_BUTTON_LABEL);
            addCaractButton(deleteB,DELETE_BUTTON_LABEL);
            addCaractButton(cancelB,CANCEL_BUTTON_LABEL);
            jp04.add(openB);
            jp04.add(deleteB);
            jp04.add(cancelB);

            jp03=new JPanel(new GridLayout());
            addCaractPanel(jp03,TIT_PANEL_02,dPanel03);
            listListas=new JList(listModel);
            listListas.setFont(new java.awt.Font("Dialog", 0, 11));
            jp03.add(new JScrollPane(listListas));
            addDatos();

            add(jp03); add(jp04);setLayout( new FlowLayout());
            this.setSize(dFrame);
            this.setResizable(false);
            // CentrarFrame is given the current size, so setSize has to come before this line.
            this.setLocation(new CentrarFrame(this.getSize()));
        }

        public void addElements(Object newValue){
            listModel.addElement(newValue);
        }

        // carga nombres y rutas de las listas definidas
        public final void addDatos(){
            // For each child element of the root, the nombre attribute goes into the visible list
            // and the ruta attribute into listRutas in the same pass, which keeps both at the same
            // index; a missing attribute adds a null entry.
            bus=new BuscarXml();
            Element root=bus.getXmlxRuta(rutaDefListas);
            List datos=root.getChildren();
            Iterator i=datos.iterator();
            listRutas=new Vector(datos.size());
            while(i.hasNext()){
                Element e=(Element)i.next();
                addElements(e.getAttributeValue("nombre"));
                listRutas.addElement(e.getAttributeValue("ruta"));
            }
        }

        public final void addCaractPanel(JPanel jp,String titulo,Dimension size){
            TitledBorder title=new TitledBorder(titulo);
            title.setTitleFont(new java.awt.Font("Dialog", 1, 11));
            jp.setBorder(title);
            jp.setPreferredSize(size);
        }

        public final void addCaractButton(JButton jb,String tit){
            jb.setText(tit);
            jb.setFont(new java.awt.Font("Dialog", 1, 11));
            jb.setPreferredSize(dButton);
            // No action command is set, so a JButton reports its text, and the listener tells the
            // buttons apart by comparing that text with the label constants.
            jb.addActionListener(new buttonListener());
        }

        private class buttonListener implements ActionListener{
             public void actionPerformed(ActionEvent e){
                 String command = e.getActionCommand();
                 Component comp=(Component)e.getSource();
                 // Open and delete both need a selection; with nothing selected the index is -1
                 // and the handler returns, leaving the dialog open.
                 if(!(command.equals(CANCEL_BUTTON_LABEL))){
                    int v=listListas.getSelectedIndex();
                    if(v<0) return;
                    String ruta=listRutas.get(v).toString();
                    String nombre=listListas.getSelectedValue().toString();
                    if(command.equals(OPEN_BUTTON_LABEL)){
                        // If rutaIniTempo matches RutaActual the selected list is loaded at once;
                        // otherwise the user is first asked whether to save the current one.
                        if(rutaIniTempo.equals(RutaActual)){
                            setRutaLista(ruta,nombre,true);
                            recargaBox(nombre);
                            //se modifica la cadena de la ruta agregando usuario y sesion
                            //para luego comparar cuando se actualice
                            String rutaTem1=ruta.substring(0, ruta.indexOf("=")+1);
                            String rutaTem2=ruta.substring(ruta.indexOf("=")+1,ruta.length());
                            rutaIniTempo=rutaTem1+user+"$$"+sesion+"$$"+rutaTem2;
                            dispose();
                        }else{//pregunta si se guarda la lista actual
                            int res=JOptionPane.showConfirmDialog(comp, "\u00bfDesea guardar la lista actual?", "Mensaje", JOptionPane.YES_NO_OPTION);
                            // On YES the current list is saved through metodoGuardar before the
                            // selected one is loaded; on NO or closing the prompt it is loaded
                            // without saving.
                            if(res==JOptionPane.YES_OPTION)
                                {metodoGuardar(comp);recargaBox(nombre);}
                            setRutaLista(ruta,nombre,true);recargaBox(nombre);
                            //se modifica la cadena de la ruta agregando usuario y sesion
                            //para luego comparar cuando se actualice
                            String rutaTem1=ruta.substring(0, ruta.indexOf("=")+1);
                            String rutaTem2=ruta.substring(ruta.indexOf("=")+1,ruta.length());
                                rutaIniTempo=rutaTem1+user+"$$"+sesion+"$$"+rutaTem2;
                            dispose();
                        }
                    }
                    else if(command.equals(DELETE_BUTTON_LABEL)){
                        int res=JOptionPane.showConfirmDialog(comp, str_05+nombre+" ?", "Mensaje", JOptionPane.YES_NO_OPTION);
                        // 0 is YES_OPTION and 1 is NO_OPTION; closing the prompt returns -1, which
                        // reaches default and returns without disposing, so the dialog stays open.
                        switch(res)
                        {
                            case 0 :    buttonEliminar(nombre);
                                        JOptionPane.showMessageDialog(comp, str_JOpt_04+nombre+str_JOpt_05, "", JOptionPane.INFORMATION_MESSAGE);
                                        dispose();break;
                            case 1:     break;
                            default:    return;
                        }
                        dispose();
                    }
                }else{
                    dispose();
                }
             }
        }

        /**
         * Sends a request built like the save string in generaDefSimbolos but with empty symbol
         * and column parts, e.g. nombre "ventas" gives rutaLisSave + "$$ventas$$$$".
         */
        public void buttonEliminar(String nombre){
            String rutaGuardar= rutaLisSave;
            rutaGuardar+="$$"+nombre+"$$$$";

            bus.getXmlxRuta(rutaGuardar);
            // When the deleted list is the one currently named in nombreLista, setRutaXml is first
            // called with rutaInicial and an empty name before recargaBox.
            if(nombreLista.equals(nombre)){
                setRutaXml(rutaInicial,"");recargaBox(nombre);
            }else{
                recargaBox(nombre);
            }
        }

        /**
         * Writes the document pretty-printed to the path that bus.ExtraerRutaXml returns for
         * rutaC, then prints it to standard output; any exception is only printed.
         */
        public void guardarListaXml(Document doc){
            rutaC=bus.ExtraerRutaXml(rutaC);
            try{
                XMLOutputter xmlOut = new XMLOutputter(Format.getPrettyFormat());
                FileOutputStream faout = new FileOutputStream(rutaC);
                xmlOut.output(doc, faout);
                faout.flush(); faout.close();
                xmlOut.output(doc, System.out);
            } catch (Exception e) { System.out.println(e); }
        }
    }

    /**
     * All of the work happens in the constructor: column names are first replaced by codes, and
     * only then is the save string built from them.
     */
    class SaveLista{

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

        public SaveLista(List lSimb,List lColum,String rutaCps,String rLis,String nomLis,String rLisSav){
            lSimbolos=lSimb;
            lColumnas=lColum;
            rutaCampos=rutaCps;
            rutaLista=rLis;
            nombreLista=nomLis;
            rutaLisSave=rLisSav;
            obtenerListaColumnas();
            generaDefSimbolos();
        }

        /**
         * Copies the model into a Vector in index order; an empty model gives an empty Vector.
         */
        public List generaList(AbstractListModel lis){
            Vector v=new Vector(lis.getSize());
            for(int f=0;f<lis.getSize();f++){
                v.addElement(lis.getElementAt(f));
            }
            return v;
        }

        // traduce los nombres de columnas a sus codigos, anteponiendo los campos fijos si faltan
        public final void obtenerListaColumnas(){
            // Example: fields <a fijo="true">Codigo</a> and <b fijo="false">Precio</b> with
            // lColumnas ["Precio","X"] give codCol [b], because "X" matches no field text; codCam
            // is [a], and since codCol lacks "a" the result is [a, b].
            bus=new BuscarXml();
            Element rootCampos=bus.getXmlxRuta(rutaCampos);
            List campos=rootCampos.getChildren();
            Iterator c=campos.iterator();
            Vector datosCod=new Vector(campos.size());
            Vector datosValor=new Vector(campos.size());
            codCam=new Vector();
            while(c.hasNext()){
                Element e=(Element)c.next();
                // Every field element needs a fijo attribute, because calling equals on the null
                // returned for a missing attribute throws.
                if(e.getAttributeValue("fijo").equals("true")){
                    codCam.addElement(e.getName());
                }
                datosCod.add(e.getName());
                datosValor.add(e.getText());
            }
            codCol=new Vector(lColumnas.size());
            for(Object lColumna : lColumnas){
                String valor=lColumna.toString();
                // If two fields share the same text, indexOf always picks the first one's code.
                if(datosValor.contains(valor)){
                    codCol.add(datosCod.elementAt(datosValor.indexOf(valor)));
                }
            }
            // Only the first fixed field is checked; this needs at least one field marked fijo. If
            // that field was already chosen, the chosen codes are used as they are and other fixed
            // fields are not added.
            if(!codCol.contains(codCam.get(0))){
                for(Object codCol1 : codCol){
                    codCam.addElement(codCol1);
                }
                lColumnas=codCam;
            }else{
                lColumnas=codCol;
            }
        }

        /**
         * Example: symbols ["A&B","C D"] and codes [a,b] give "A@B,C%20D" and "a,b", so the save
         * string is rutaLisSave + "$$" + name + "$$A@B,C%20D$$a,b"; empty lists give empty parts.
         */
        public final void generaDefSimbolos(){
            String nuevaRuta=rutaLista;
            String rutaGuardar=rutaLisSave;
            String listaSimb="";
            for(int i=0;i<lSimbolos.size();i++){
                String simb=lSimbolos.get(i).toString();
                // se codifican & y espacios para la ruta
                simb=simb.replace("&","@");
                simb=simb.replace(" ","%20");
                if(i==lSimbolos.size()-1){
                    listaSimb=listaSimb+simb;
                }else{
                    listaSimb=listaSimb+simb+",";
                }
            }
            String listaCamp="";
            for(int i=0;i<lColumnas.size();i++){
                if(i==lColumnas.size()-1){
                    listaCamp=listaCamp+lColumnas.get(i);
                }else{
                    listaCamp=listaCamp+lColumnas.get(i)+",";
                }
            }
            // nuevaRuta appends symbols and codes straight onto rutaLista, while the save string
            // also carries the list name.
            nuevaRuta=nuevaRuta+listaSimb+"$$"+listaCamp;
            rutaGuardar=rutaGuardar+"$$"+nombreLista+"$$"+listaSimb+"$$"+listaCamp;
            guardaDoc(rutaGuardar);
            setRutaXml(nuevaRuta,nombreLista);
            recargaBox(nombreLista);
            // rutaIniTempo gets the same user and session insertion after the first '=' as when a
            // list is opened from FrmMisListas.
            String rutaTem1=nuevaRuta.substring(0, nuevaRuta.indexOf("=")+1);
            String rutaTem2=nuevaRuta.substring(nuevaRuta.indexOf("=")+1,nuevaRuta.length());
            rutaIniTempo=rutaTem1+user+"$$"+sesion+"$$"+rutaTem2;
        }

        public void guardaDoc(String ruta){
            // The element that getXmlxRuta returns is not kept.
            bus.getXmlxRuta(ruta);
        }
    }

    /**
     * Dialog that asks for a new list name and, when it is accepted, opens AddSimbolos with it and
     * closes itself.
     */
    class AddLista extends javax.swing.JDialog{

         final Dimension dFrame=new Dimension(250,150);
         final Dimension dPanel01=new Dimension(220,65);
         final Dimension dPanel02=new Dimension(214,39);
         final Dimension dButton=new Dimension(120,24);

         final String TITULO1_LABEL="Agregar Lista";
         final String TITULO2_LABEL="<html>Ingrese Nombre Lista:<br><br>";
         final String SIG_BUTTON="Siguiente";
         final String CANCEL_BUTTON="Cancelar";
         final String MSJ_JOPC="Debe ingresar Nombre";
         final String MSJ_J2="Nombre de Lista, no debe contener espacios en blancos,\ncaracteres permitidos  /  -  _";
         final String TIT_JOPC="Mensaje";


         JPanel jPanel01,jPanel02;
         JLabel lTitulos;
         JTextField tNuevo;
         JButton jButton;

         /**
          * These four paths are only passed on to AddSimbolos.
          */
         String rutaSimbolos;String rutaCampos;String rutaLista;String rutaLisSave;

         public AddLista(String rutaSimb,String rutaCam,String rutaList,String rutaLisSave){
            this.rutaSimbolos=rutaSimb;
            this.rutaCampos=rutaCam;
            this.rutaLista=rutaList;
            this.rutaLisSave=rutaLisSave;
            jPanel01= new JPanel();
            javax.swing.Box box=javax.swing.Box.createVerticalBox();
            jPanel01.setPreferredSize(dPanel01);
            jPanel02= new JPanel();
            jPanel02.setPreferredSize(dPanel02);

            lTitulos = new JLabel(TITULO2_LABEL);
            lTitulos.setVerticalTextPosition( JLabel.TOP);

            box.add(lTitulos,1.0f);

            tNuevo = new JTextField(8);
            box.add(tNuevo);

            jPanel01.add(box);
            // The same variable is reused for both buttons; each button gets its own listener and
            // is told apart by its text.
            jButton = new JButton(SIG_BUTTON);addCaractButton(jButton);
            jPanel02.add(jButton);
            jButton = new JButton(CANCEL_BUTTON);addCaractButton(jButton);
            jPanel02.add(jButton);

            add(jPanel01); add(jPanel02);setLayout( new FlowLayout());
            this.setPreferredSize(dFrame);this.setSize(dFrame);
            this.setTitle(TITULO1_LABEL);this.setLocation(new CentrarFrame(this.getSize()));
            this.setResizable(false);
        }

        private class buttonListener implements ActionListener{
            public void actionPerformed(ActionEvent e){
                Component comp=(Component)e.getSource();
                if(e.getActionCommand().equals(SIG_BUTTON)){
                    // An empty name shows MSJ_JOPC and a name with a space shows MSJ_J2; only the
                    // space character is rejected here, and in both cases the dialog stays open.
                    if(!tNuevo.getText().equals(""))
                        if(!tNuevo.getText().contains(" ")){
                            AddSimbolos jd= new AddSimbolos(tNuevo.getText(),rutaSimbolos,rutaCampos,rutaLista,rutaLisSave);jd.setVisible(true);
                            dispose();
                        }else{
                            javax.swing.JOptionPane.showMessageDialog(comp,MSJ_J2,TIT_JOPC,javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        }
                    else{
                        javax.swing.JOptionPane.showMessageDialog(comp,MSJ_JOPC,TIT_JOPC,javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    }
                }else{dispose();}
            }
        }

        public final void addCaractButton(JButton jb){
            jb.setPreferredSize(dButton);jb.setFont(new java.awt.Font("Arial", 1, 10));
            jb.addActionListener(new buttonListener());
        }
    }
}
