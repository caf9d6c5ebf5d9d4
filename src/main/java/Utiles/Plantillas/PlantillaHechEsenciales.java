/*
 * Builds a Swing panel that shows a table of "Hechos Esenciales" entries, loaded from an XML
 * document that BuscarXml fetches. The path is extended with the jnlp.usuario, jnlp.sesion and
 * nemo.accion properties. The constructor only stores that path, and iniciaClase must be called
 * afterwards to fetch the XML, read colors and font, fill the column and cell arrays and build the
 * table. The inner TModel reads the shared colTab1 and rowsTab1 arrays directly. Clicking a cell
 * in the second column opens the text held in the next column as a URI or a local file, on a
 * background thread, while a progress bar is shown.
 */
package Utiles.Plantillas;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColumnData;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Element;

public class PlantillaHechEsenciales extends JPanel {
  final String tTab1 = "Hechos Esenciales";
  JPanel pInf = new JPanel();
  JPanel pInf1 = new JPanel();
  JScrollPane jSp1 = new JScrollPane();
  JTable tab1;
  BuscarXml bus = new BuscarXml();
  String ruta = null;
  CaractData cData;
  Color cFondo;
  Color cGrid;
  Font fFuente;
  /**
   * Column title, width and alignment from the header; its length sets the table's column count
   * and the width of each row in rowsTab1.
   */
  ColumnData colTab1[];
  /**
   * Cells indexed [row][column], one row per "col" element; a cell whose header type is none of
   * string, string2 or color stays null.
   */
  Object rowsTab1[][];
  TModel model;
  Barra barra;
  
  /* Agrega a la ruta los parametros de usuario, sesion y nemotecnico */
  public String setValues(String rta) {
    String user = System.getProperty("jnlp.usuario");
    String ses = System.getProperty("jnlp.sesion");
    String nemo = System.getProperty("nemo.accion");
    // Example: with the properties set to u, s and n, the path "base" becomes
    // "base?parametros=u$$s$$n"; a missing property is concatenated as the text "null".
    rta = rta + "?parametros=" + user + "$$" + ses + "$$" + nemo;
    return rta;
  }
  
  public PlantillaHechEsenciales(String ruta) {
    this.ruta = setValues(ruta);
    this.setEnabled(false);
  }

  /* Metodo para iniciar la clase de acuerdo con el archivo XML */
  public void iniciaClase() {
    try {
      jbInit();
    } catch(Exception ex) { ex.printStackTrace(); }
  }

  /* Se contruye el formato del panel, carga datos, mapea valores en las tablas, etc */
  private void jbInit() throws Exception {
    // Order matters: cData must exist before DatosTab1 reads colors from it, and DatosTab1 must
    // fill colTab1 and rowsTab1 before TModel and the column loop below read them.
    Element raiz = bus.getXmlxRuta(ruta);
    cData = new CaractData(raiz.getChildText("colorData"));

    /* Carga los datos a las tablas */
    DatosTab1(raiz);
    /* Modelos de datos para las tablas */
    model = new TModel();
    tab1 = new JTable(model);

    /* Se asignan las caracterisicas de las tablas */
    for(int k=0; k<colTab1.length; k++) {
      // Each column gets its own renderer so the XML alignment applies per column. Equal min and
      // max widths pin the column to its XML width, and column 1 is drawn blue as the clickable
      // one.
      TableColumnModel columnModel = tab1.getColumnModel();
      TableColumn column = columnModel.getColumn(k);
      DefaultTableCellRenderer renderer =	new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(colTab1[k].m_alignment);
      if(k==1) { renderer.setForeground(new Color(0, 0, 205)); }
      column.setCellRenderer(renderer);
      column.setMaxWidth(colTab1[k].m_width);
      column.setMinWidth(colTab1[k].m_width);
    }
    tab1.addMouseListener(new HechjTPmAdapter(tab1));
    tab1.setCursor(new Cursor(Cursor.HAND_CURSOR));
    tab1.setFont(fFuente);
    tab1.setBackground(cFondo);
    // The selection background matches the normal background, so a clicked row shows no highlight.
    tab1.setSelectionBackground(cFondo);
    tab1.setGridColor(cGrid);
    jSp1.getViewport().setBackground(cFondo);
    jSp1.getViewport().add(tab1);

    /* Se arman los paneles a mostrar*/
    pInf1.setLayout(new GridLayout());
    pInf1.setMaximumSize(new Dimension(620, 620));
    pInf1.setPreferredSize(new Dimension(620, 140));
    pInf1.add(jSp1);
    
    pInf.setLayout(new BoxLayout(pInf, BoxLayout.Y_AXIS));
    pInf.add(pInf1);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    this.setBackground(Color.white);
    this.add(pInf);
  } /* Fin jbInit */

  /* Metodo que genera los datos de la tabla Hechos Esenciales*/
  public void DatosTab1(Element root) {
    Color cString = cData.getColor("string");
    Color cString2 = cData.getColor("string2");
    Color cVarPos = cData.getColor("varPos");
    Color cVarNeg = cData.getColor("varNeg");
    cFondo = cData.getColor("fondo");
    cGrid = cData.getColor("grid");
    fFuente = cData.getFuente();
    String tipo[] = new String[0];    
    
    List encab = root.getChildren("header");
    List det = root.getChildren("col");

    Iterator i = encab.iterator();
    while(i.hasNext()) {
      Element e = (Element)i.next();
      List titulos = e.getChildren("celda");
      Iterator t = titulos.iterator();
      // These arrays are rebuilt for each header element, so with several header elements only the
      // last one defines the columns and their types.
      colTab1 = new ColumnData[titulos.size()];
      Vector valor = new Vector(titulos.size());
      tipo = new String[titulos.size()];
      int cont = 0;
      while(t.hasNext()) {
        Element lista=(Element)t.next();
        int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
        // The align value goes unchanged to setHorizontalAlignment, which takes SwingConstants
        // values.
        int alinear = Integer.parseInt(lista.getAttribute("align").getValue());
        colTab1[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear);
        valor.addElement(new String(lista.getText()));
        tipo[cont] = new String(lista.getAttribute("tipo").getValue());
        cont++;
      }
    }

    
    
    Iterator d = det.iterator();
    int g = 0;
    // One row per "col" element, each as wide as the header's cell count.
    rowsTab1 = new Object[det.size()][colTab1.length];
    while(d.hasNext()) {
      Element col = (Element)d.next();
      List detal = col.getChildren();
      Iterator r = detal.iterator();
      int s = 0;
      while(r.hasNext()) {
        // Child s of a "col" element fills column s, and its handling is chosen by tipo[s], read
        // from the header cell at the same position.
        Element row = (Element)r.next();
        /*******************
        No. de fila   =  g
        No. de columna = s de acuerdo al tipo de dato identificado en el paso anterior
        ********************/
        if(tipo[s].equals("string")) {
          rowsTab1[g][s] = new ColorData(row.getText(), cString);
        }
        if(tipo[s].equals("string2")) {
          rowsTab1[g][s] = new ColorData(row.getText(), cString2);
        }
        // Empty text is stored as a plain empty String rather than a ColorData, so a color column
        // can hold both types.
        if(tipo[s].equals("color")) {
          if(!row.getText().equals(""))
            rowsTab1[g][s] =  new ColorData(row.getText(), cVarPos, cVarNeg, cString, true);
          else
            rowsTab1[g][s] = "";
        }
        s++;
      } // End of while(r.hasNext())
      g++;
    } // End of while (d.hasNext())
    
  } // End of DatosTab1()

  
  class TModel extends AbstractTableModel
  {
    public TModel() {}

    public String getColumnName(int column) {
      return colTab1[column].m_title;
    }

    public int getRowCount() { return rowsTab1.length; }
    public int getColumnCount() { return colTab1.length; }

    public Object getValueAt(int row, int column) {
      return rowsTab1[row][column];
    }

    public boolean isCellEditable(int row, int column) { return false; }
    /**
     * The class is taken from the value in row 0 of this column, so each column's class follows
     * whatever object the first row holds.
     */
    public Class getColumnClass(int column) {	return getValueAt(0, column).getClass(); }
  }

  class HechjTPmAdapter extends MouseAdapter {
    protected JTable table;
    
    public HechjTPmAdapter(JTable t) { table = t; }
    
    /* Al pulsar la columna 1 se abre el enlace guardado en la columna siguiente */
    public void mouseClicked(MouseEvent e) {
      TableColumnModel colModel = table.getColumnModel();
      // The column comes from the x position through the column model. The row comes from dividing
      // y by the row height, e.g. y=45 with a height of 16 gives row 2.
      int column = colModel.getColumnIndexAtX(e.getX());
      int row = e.getY()/table.getRowHeight();
      // Only the second column reacts; the text to open is read from the column to its right.
      if(column == 1) {
        barra = new Barra();
        final Barra barraHilo = barra;
        Runnable miRunnable = new Runnable() {
          public void run() {
            // The progress bar is started on the event thread, while the link is opened on this
            // background thread so the window stays responsive.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                try {
                  barraHilo.iniciar("Cargando Hechos Esenciales");
                } catch(Exception exception) { exception.printStackTrace(); }
              }
            });
            String vLink = "";
            vLink = table.getValueAt(row, column + 1).toString();
            try {
              abrirEnlace(vLink);
            } catch(IOException e) { System.out.println("Error al abrir pdf en Hechos ensenciales: " + e.toString()); }
            finally { barraHilo.Cancelar(); }
          }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
      }
    }
  } /* End of class HechjTPmAdapter */

  /* Abre el enlace con la aplicacion asociada del sistema */
  private void abrirEnlace(String vLink) throws IOException {
    String enlace = vLink.trim();
    Desktop desktop = Desktop.getDesktop();
    try {
      URI uri = new URI(enlace);
      // A scheme longer than one letter goes to the browser. A one-letter scheme, such as "C"
      // parsed from "C:/docs/a.pdf", falls through to opening the text as a file.
      if(uri.getScheme() != null && uri.getScheme().length() > 1) {
        desktop.browse(uri);
        return;
      }
    } catch(URISyntaxException ex) { }
    desktop.open(new File(enlace));
  }
  
} /* end of class PlantillaHechEsenciales extends JPanel */
