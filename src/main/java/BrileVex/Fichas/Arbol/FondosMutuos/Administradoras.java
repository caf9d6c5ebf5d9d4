/*
 * Builds a fixed-size white panel that lists administrator records read from XML. jbInit fetches
 * the XML root through BuscarXml for this class and turns each "a" element into a stack of labels
 * in jp02. It places jp02 under the title strip jp01 inside jp and wraps jp in the scroll pane
 * jsp. setCaractTabla is a separate helper that styles the first two columns of a given JTable.
 */
package BrileVex.Fichas.Arbol.FondosMutuos;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Element;

public class Administradoras extends JPanel{
  
  BuscarXml  bus;
  JPanel     jp01;
  JPanel     jp02;
  JPanel     jp;
  JScrollPane jsp;
  JLabel jlink;
  Barra barra = null;
  String codClase = "classU04";
  
  /**
   * Any exception from jbInit is printed and swallowed, so the panel can be left only partly
   * built.
   */
  public Administradoras() {
    try {
      jbInit();
    }catch (Exception e) {
      System.out.println(e);
    }
  }

  private void jbInit() throws Exception {
    
    JLabel titulo = new JLabel("ADMINISTRADORAS");
    titulo.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));  
    
    jp01 = new JPanel();
    jp01.setMaximumSize (new Dimension(590, 50));
    jp01.setMinimumSize (new Dimension(590, 50));
    jp01.setPreferredSize (new Dimension(590, 50));    
    jp01.add(titulo);
    
    jp02 = new JPanel();
    
    bus = new BuscarXml();
    Element raiz = bus.getXml(bus.ObtenerNom(getClass()));
    // The raw List holds JDOM Elements, which is why each item is cast in the loop.
    List hijos = raiz.getChildren("a");
    
    jp02.setLayout(new BoxLayout(jp02, BoxLayout.Y_AXIS));
    Iterator i = hijos.iterator();
    
    while (i.hasNext()) {
      Element adm = (Element) i.next();
      // A new rule label is made for each record because a Swing component can have only one
      // parent; reusing one label would move it to the last record.
      JLabel linea = new JLabel("  " + "_______________________________________________ ");
    linea.setFont(new java.awt.Font("Verdana", Font.BOLD, 17));
    
      // Six fields are shown in a fixed order, each indented with spaces; a missing child yields
      // null from getChildText, which concatenation prints as the text null.
      JLabel l = new JLabel("     " + adm.getChildText("nom"));     
      l.setBackground(Color.white);
      l.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
      jp02.add(l);
      l = new JLabel("     " + adm.getChildText("rut")); 
      l.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));     
      jp02.add(l);
      l = new JLabel("     " + adm.getChildText("presidente")); 
      l.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));    
      jp02.add(l);
      l = new JLabel("     " + adm.getChildText("gtegral")); 
      l.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));     
      jp02.add(l);
      l = new JLabel("     " + adm.getChildText("dir")); 
      l.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));     
      jp02.add(l);
      l = new JLabel("     " + adm.getChildText("fono")); 
      l.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));    
      jp02.add(l);
      jp02.add(linea);
      
      // An HTML line break label adds a blank gap between records.
      jp02.add(new JLabel("<html><br></html>"));
    }
    jp01.setBackground(Color.white);
    jp02.setBackground(Color.white);
    
    // Left alignment makes the vertical BoxLayout line both panels up on the left edge.
    jp01.setAlignmentX(LEFT_ALIGNMENT);
    jp02.setAlignmentX(LEFT_ALIGNMENT);
    
    jp = new JPanel();
    jp.setBackground(Color.white);
    jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
    jp.add(jp01);
    jp.add(jp02);
       
    jsp = new JScrollPane(jp);  
    
    setBackground(Color.white);
    // A default GridLayout has a single cell, so the scroll pane fills the whole panel.
    setLayout(new GridLayout());
    add(jsp);
    
    setMaximumSize(new Dimension(650, 620));
    setMinimumSize(new Dimension(650, 620));
    setPreferredSize(new Dimension(650, 620));
  }
  
  /**
   * One renderer object is shared by columns 0 and 1, so both end up centered and bold; the table
   * needs at least two columns or getColumn fails.
   */
  public void setCaractTabla(JTable jt){
     
     
    DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
    
    TableColumnModel columnModel = jt.getColumnModel();
    TableColumn columna = columnModel.getColumn(0);
    
    dtcr.setHorizontalAlignment(JLabel.CENTER); 
    dtcr.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
    columna.setCellRenderer(dtcr);
    
    columna = columnModel.getColumn(1);
    
    dtcr.setHorizontalAlignment(JLabel.CENTER); 
    dtcr.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
    columna.setCellRenderer(dtcr);
  }
}
