package DorleVan.MListas;

import Utiles.Buscadores.BuscarXml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Writes the list XML to rXml: "c" entries for columns and "s" entries for symbols.
 */
public class ProcesoActXmlListas {

    String rXml;
    BuscarXml bus;
    static BuscarXml busF;
    Vector cFijos;
    Vector datosCod;
    Vector datosValor;

    // genera el xml de la lista en la ruta indicada
    public  ProcesoActXmlListas(String rXml){
             
        // Must run first, because the symbol loop looks codes up in datosCod/datosValor.
        obtNonSimb();// obtiene los simbolos configurados con sus nombres
        // Must be set before obtenerNomSimb is called below.
        this.rXml = rXml;  
        cFijos = obtCmpFjs(); // obtiene los campos de tipo true p.e. nombre

        Element root = new Element("Lista");

        bus = new BuscarXml(); // inicia el buscador
        String cc = bus.getNomClassXml("classD08"); // extrae el nombre de acuerdo al codigo de la clase classD08
        String rXmlDef =bus.ExtraerRutaXml(cc); // extrae la direccion de la ruta donde se tiene el XML
        Element rootDef = bus.getXmlxRuta(rXmlDef); // carga el xml de definicion
        List lSimb = rootDef.getChildren(obtenerNomSimb()); // elementos con el nombre del archivo xml

        Iterator i = lSimb.iterator();  // bucle recorrer simbolo del xml
            while (i.hasNext()) {
                Element e = (Element) i.next();  // info global del simbolo
                List campos = e.getChildren("columnas"); // obtiene los elementos de cada simbolo
                Iterator c = campos.iterator();  // bucle columnas
                int sizeCampos = 0; // cantidad de columnas
                while (c.hasNext()) {
                    Element d = (Element) c.next();  // info general de cada columna
                    List hijosc = d.getChildren(); // obtiene los tag de cada columna
                    // Each "columnas" element overwrites this count, so the last one decides how
                    // many "t" values every symbol gets.
                    sizeCampos = hijosc.size();
                    Iterator ch = hijosc.iterator();  //bucle columna

                        // Matching is by position: the k-th column is "true" only if it equals the
                        // k-th fixed field. With fixed [nombre] and columns nombre, hora, the
                        // result is true then false.
                        int fij = 0;
                        while (ch.hasNext()) {
                            Element h = (Element) ch.next(); //Tag de identidad de columna
                            if (fij < (this.cFijos.size())){
                                if (h.getName().equals(this.cFijos.get(fij).toString())){
                                    root.addContent(new PlantillaXmlListas("c",h.getName(),"true"));
                                }else{
                                    root.addContent(new PlantillaXmlListas("c",h.getName(),"false"));   
                                }
                            }else{
                                root.addContent(new PlantillaXmlListas("c",h.getName(),"false"));   
                            }
                            fij++;
                        }

                }

                List nemot = e.getChildren("simbolos");
                    Iterator n = nemot.iterator();
                        while (n.hasNext()) {

                        Element ne = (Element) n.next(); // como estan los simbolos
                        List hijosn = ne.getChildren();

                        Iterator cn = hijosn.iterator(); // bucle simbolos

                        while (cn.hasNext()) {
                            Element s = (Element) cn.next(); // informacion de cada simbolo

                            Element cmps = new PlantillaXmlListas("s",s.getName());
                            for (int w=0; w< sizeCampos;w++){
                                if (w==0){
                                    // valor asignado al codigo del simbolo
                                    this.bus = new BuscarXml();
                                    String nn = s.getName();
                                    // Every symbol name must appear in datosCod. Otherwise indexOf
                                    // returns -1, get throws, and no file is written.
                                    int in = this.datosCod.indexOf(nn);
                                    nn = this.datosValor.get(in).toString();
                                    cmps.addContent(new Element("t").setText(nn));
                                }else{
                                   // Columns 1 and 2 get fixed text; later columns get their own
                                   // index. With four columns the values are the name, the two
                                   // fixed texts, then "3".
                                   if (w == 1){ // fecha
                                     cmps.addContent(new Element("t").setText("15/05/2006"));    
                                   }else{
                                       if (w==2){
                                         cmps.addContent(new Element("t").setText("20.4")); 
                                       }else{
                                         cmps.addContent(new Element("t").setText(String.valueOf(w))); 
                                       }
                                   }
                                }
                            }

                            root.addContent(cmps);
                        }                      

                    }
                
            }
           
            Document doc = new Document(root);
 
        FileOutputStream file = null;
        try {

            XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
            file = new FileOutputStream(rXml);
            out.output(doc, file);
            file.flush();

            //output xml to screen
            out.output(doc, System.out);

        } catch (Exception e) {
            System.err.print(e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ex) {
                    System.err.print(ex);
                }
            }
        }	

    }
    
    // obtiene los cod con sus nombres que se desean presentar
    public final void obtNonSimb(){
        this.bus = new BuscarXml();
        Element rootSimb= this.bus.getXmlxCodClass("classD06");   
        List simb = rootSimb.getChildren();     
        Iterator c = simb.iterator();
        this.datosCod= new Vector();
        this.datosValor= new Vector();
        while (c.hasNext()) {
            Element e = (Element) c.next();
            List sim = e.getChildren();  
            Iterator it = sim.iterator();
            while (it.hasNext()) {
                Element s = (Element) it.next();
                this.datosCod.add(s.getName());
                this.datosValor.add(s.getText());
            }  
        }
        
    }
    
    
    /**
     * Every child must carry a "fijo" attribute. A missing one returns null, and equals then
     * throws.
     */
    public static Vector obtCmpFjs(){
        Vector lCampos = new Vector();
        busF = new BuscarXml();
        String rXmlc =busF.ExtraerRutaXml(busF.getNomClassXml("classD05")); //xml de campos fijos de tiempo real
        Element cfij = busF.getXmlxRuta(rXmlc); // lee los campos fijos y sus tipos
        List lFij = cfij.getChildren();
        
        Iterator i = lFij.iterator();
            while (i.hasNext()) {
                Element cf = (Element) i.next();
                if (cf.getAttributeValue("fijo").equals("true"))
                     lCampos.addElement(cf.getName());
            }          
        return lCampos;
    }
 
    /**
     * For example, "/x/Lista1.xml" gives "Lista1". A '.' before the last '/' makes the end index
     * fall before the start, and substring throws.
     */
    public final String obtenerNomSimb(){
            String name = this.rXml;
           return name.substring(name.lastIndexOf('/')+1,name.indexOf('.'));
     }
    

}
