/*
 * Builds a history panel with three parts, all laid out from an XML document that BuscarXml
 * fetches: a title panel, an optional search bar, and a TablaSRefresh table. The search bar can
 * hold up to four drop-down filters and a "Nota" popup. The constructor extends the path with
 * user, session and nemo properties, and iniciaClase then fetches and lays out the panel. Pressing
 * Buscar appends the chosen filter values to that path and calls actualizaTab on a background
 * thread. actualizaTab fetches the new XML, then swaps the titles and the table on the event
 * thread.
 */
package Utiles.Plantillas;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.Buscadores;
import Utiles.Buscadores.BuscarXml;
import Utiles.Plantillas.PantillaTabla.TablaSRefresh;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdom.Element;

public class PlantillaHistorico extends JPanel {
  /**
   * Holds the base path with its parameters, ending in "$$" so that filter values can be appended
   * directly.
   */
  String ruta = null;
  JPanel jpSup = new JPanel();
  JPanel jpInf = new JPanel();
  Element raiz = null;
  JScrollPane sp;
  TablaSRefresh tabRefs;
  /**
   * Created in jbInit and reused by actualizaTab, so iniciaClase must run before any search.
   */
  BuscarXml bus;
  
  public String setValues(String rta) {
    String user = System.getProperty("jnlp.usuario");
    String ses = System.getProperty("jnlp.sesion");
    String nemo = System.getProperty("nemo.accion");
    // When nemo.accion is null, empty or the literal text "null", nemo.fondo is used instead.
    if(nemo == null || nemo.equals("") || nemo.equals("null"))
      nemo = System.getProperty("nemo.fondo");
    // Example: u, s and n turn "base" into "base?parametros=u$$s$$n$$"; the trailing separator
    // lets Buscador append values without adding one.
    rta = rta + "?parametros=" + user + "$$" + ses + "$$" + nemo + "$$";
    return rta;
  }
    
  public PlantillaHistorico(String rta) {
    ruta = setValues(rta);
    this.setEnabled(false);
  }
  
  public void iniciaClase() {
    try {
      jbInit();
    }
    catch(Exception ex) { ex.printStackTrace(); }
  } /* fin iniciaClase()*/
 
  private void jbInit() throws Exception {
    bus = new BuscarXml();
    Element raiz = bus.getXmlxRuta(ruta);
    Element busc = raiz.getChild("buscador");
    List titu = raiz.getChildren("titulos");
    Element link = raiz.getChild("linktexto");    
    PanelTitulos ptit = new PanelTitulos(titu);
    jpSup.add(ptit);
    jpSup.setLayout(new GridLayout());
    // The title area is fixed at 630 wide, with its height taken from the titles panel.
    jpSup.setPreferredSize(new Dimension(630, ptit.getPreferredSize().height));
    jpSup.setMaximumSize(new Dimension(630, ptit.getPreferredSize().height));
    jpSup.setMinimumSize(new Dimension(630, ptit.getPreferredSize().height));
        
    Buscador buscador = new Buscador(busc, link);
    buscador.setPreferredSize(new Dimension(630,buscador.getPreferredSize().height));
    // tabRefs and sp start as the same object; actualizaTab later replaces only sp.
    tabRefs = new TablaSRefresh(raiz);
    sp = tabRefs;
    sp.setPreferredSize(new Dimension(630,600));
    jpInf.setLayout(new BoxLayout(jpInf, BoxLayout.Y_AXIS));
    jpInf.add(buscador);
    jpInf.add(sp);
        
    ptit.setBackground(Color.white);
    jpSup.setBackground(Color.white);
    jpInf.setBackground(Color.white);
    this.setBackground(Color.white);
    this.add(jpSup);
    this.add(jpInf);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  } /* Fin jbInit()*/
  
  public void actualizaTab(String rta) {
    // The fetch runs on the caller's thread, a background thread when called from Buscar. Only the
    // component swap is queued to the event thread, so if the fetch throws, nothing on screen
    // changes.
    final Element nueva = bus.getXmlxRuta(rta);
    final List titu = nueva.getChildren("titulos");
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          raiz = nueva;
          jpSup.removeAll();
          jpSup.add(new PanelTitulos(titu));
          // The new table is appended after the Buscador, keeping the order jbInit set up.
          jpInf.remove(sp);
          sp.setVisible(false);
          sp.removeAll();
          sp = null;
          sp = new TablaSRefresh(raiz);
          sp.repaint();
          jpInf.add(sp);
          sp.setVisible(true);
          PlantillaHistorico.this.updateUI();
        }
      });
  } // end of actualizaTab(String rta)
  
  /**
   * Search bar: a "Nota" label that opens a popup on the left and up to four filter combos with a
   * Buscar button on the right, each part shown only if its XML element has text.
   */
  public class Buscador extends JPanel {
    String link = "<html>&nbsp;&nbsp;<font color=blue><U>Nota</U></font></html>";
    JLabel jLabel1 = new JLabel("");
    JLabel jLabLink = new JLabel(link);
    JButton jB = new JButton("Buscar");
    JPanel paneBusc = new JPanel();
    JPanel paneLink = new JPanel();
    JComboBox jCb0;
    JComboBox jCb1;
    JComboBox jCb2;
    JComboBox jCb3;
    Vector valor0 = new Vector();
    Vector valor1 = new Vector();
    Vector valor2 = new Vector();
    Vector valor3 = new Vector();
    Element elem;
    /**
     * Set true only when the element exists and its text is not empty; when both are false, the
     * bar's preferred height is 0 so it takes no space.
     */
    boolean generaBus = false;
    boolean generaLink = false;
    private JPopupMenu pop;
    Barra barra;
    String newRuta = null;
    
      /* Constructor de la clase */
    public Buscador(Element e, Element l) {
      // elem is reused: it holds the search element while generaBuscador runs and the link element
      // while generaLink runs, so each call must follow its own assignment.
      elem = e;
      if(elem != null) {
        generaBus = true;
        if(elem.getText().equals("")) generaBus = false;
      }
      if(generaBus) generaBuscador();

      elem = l;
      if(elem != null) {
        generaLink = true;
        if(elem.getText().equals("")) generaLink = false;
      }
      if(generaLink) generaLink();

      /*Assign panel width and height*/
      paneBusc.setPreferredSize(new Dimension(598, 23));
      paneBusc.setMinimumSize(new Dimension(598, 23));
      paneBusc.setMaximumSize(new Dimension(598, 23));
      paneLink.setPreferredSize(new Dimension(32, 23));
      paneLink.setMinimumSize(new Dimension(32, 23));
      paneLink.setMaximumSize(new Dimension(32, 23));
      /*Assign panel color*/
      paneBusc.setBackground(Color.white);
      paneLink.setBackground(Color.white);
      /*Put BoxLayout*/
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      this.add(paneLink);
      this.add(paneBusc);
      this.setBackground(Color.white);
      if(generaBus == false && generaLink == false)
        this.setPreferredSize(new Dimension(630, 0));
      else
        this.setPreferredSize(new Dimension(630, 23));
    }
    
    public void generaBuscador() {
      paneBusc.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

      // Collects the non-empty p1 to p4 attributes in order; their count (0 to 4) decides how many
      // combos are built and how many values are appended. If p1 is empty and p2 is set, p2 feeds
      // jCb0.
      final Vector qbus = new Vector();
      if(!elem.getAttributeValue("p1").equals(""))
        qbus.addElement(elem.getAttributeValue("p1"));
      if(!elem.getAttributeValue("p2").equals(""))
        qbus.addElement(elem.getAttributeValue("p2"));
      if(!elem.getAttributeValue("p3").equals(""))
        qbus.addElement(elem.getAttributeValue("p3"));
      if(!elem.getAttributeValue("p4").equals(""))
        qbus.addElement(elem.getAttributeValue("p4"));
      // The element's text is the path passed to Buscadores to load the filter options.
      String rutaBus = elem.getText();
    
      String txtLab = elem.getAttributeValue("texto");
      if(txtLab != null)
        jLabel1.setText(txtLab);
      jB.setCursor(new Cursor(Cursor.HAND_CURSOR));
      jB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e){
            barra = new Barra();
            // Starts from ruta, which ends in "$$". Example: two filters whose selected values are
            // A and B give ruta + "A$$B", with no trailing separator.
            newRuta = ruta;
            int inx=0;
            for(int j=0; j<qbus.size(); j++) {
              switch(j) {
              // The combo's selected index picks from the matching valor vector, so the value sent
              // can differ from the text shown.
              case 0: inx = jCb0.getSelectedIndex();  newRuta += (valor0.get(inx)); break;
              case 1: inx = jCb1.getSelectedIndex();  newRuta += (valor1.get(inx)); break;
              case 2: inx = jCb2.getSelectedIndex();  newRuta += (valor2.get(inx)); break;
              case 3: inx = jCb3.getSelectedIndex();  newRuta += (valor3.get(inx)); break;
              }
              if(j!=qbus.size()-1) newRuta+="$$";
            }
            final Barra barraLocal = barra;
            final String rutaLocal = newRuta;
            // The fetch runs on this new thread. Starting the bar, the error dialog and cancelling
            // the bar all go through invokeLater, which runs them on the event thread in the order
            // queued, so Cancelar follows iniciar.
            Runnable miRunnable = new Runnable() {
                public void run() {
                  SwingUtilities.invokeLater(new Runnable() {
                      public void run() {
                        try {
                          barraLocal.iniciar("Actualizando Historico");
                        } catch(Exception exception) { exception.printStackTrace(); }
                      }
                    });
                  try {
                    actualizaTab(rutaLocal);
                  }
                  catch (Exception e) {
                    e.printStackTrace();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                          // Shown only when actualizaTab throws during its fetch; the component
                          // swap it queues runs later and is not covered here.
                          JOptionPane.showMessageDialog(PlantillaHistorico.this, "No se pudo cargar el Historico");
                        }
                      });
                  }
                  finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                          try {
                            barraLocal.Cancelar();
                          } catch(Exception exception) { exception.printStackTrace(); }
                        }
                      });
                  }
                } // end of run()
            }; // end of Runnable miRunnable
            Thread hilo = new Thread(miRunnable);
            hilo.start();
          } // end of actionPerformed()
        }); // end of jB.addActionListener()

      paneBusc.add(jLabel1);
    
      Buscadores buscador = new Buscadores(rutaBus);
      // One combo per qbus entry, built in the same order as the action listener reads jCb0 to
      // jCb3.
      for(int y=0; y<qbus.size(); y++) {
        switch(y) {
        case 0:
          jCb0 = new JComboBox(buscador.getValBus(qbus.get(y).toString()));
          jCb0.setPreferredSize(new Dimension(buscador.getAncho(),19));
          jCb0.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
          paneBusc.add(jCb0);
          // valor0 is filled from getValor right after the combo is built from getValBus; the
          // action listener indexes it with this combo's selected index.
          valor0.addAll(buscador.getValor());
          break;
        case 1:
          jCb1 = new JComboBox(buscador.getValBus(qbus.get(y).toString()));
          jCb1.setPreferredSize(new Dimension(buscador.getAncho(),19));
          jCb1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
          paneBusc.add(jCb1);
          valor1.addAll(buscador.getValor());
          break;
        case 2:
          jCb2 = new JComboBox(buscador.getValBus(qbus.get(y).toString()));
          jCb2.setPreferredSize(new Dimension(buscador.getAncho(),19));
          jCb2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
          paneBusc.add(jCb2);
          valor2.addAll(buscador.getValor());
          break;
        case 3:
          jCb3 = new JComboBox(buscador.getValBus(qbus.get(y).toString()));
          jCb3.setPreferredSize(new Dimension(buscador.getAncho(),19));
          jCb3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
          paneBusc.add(jCb3);
          valor3.addAll(buscador.getValor());
          break;
        }
      } // End of for(int y=0; y<qbus.size(); y++)

      jB.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
      jB.setPreferredSize(new Dimension(80, 19));
      jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
      jLabel1.setBackground(Color.white);
      paneBusc.add(jB);
    } /* End of generaBuscador() */
    
    public void generaLink() {
      pop = new JPopupMenu();
      JTextPane txtp = new JTextPane();
      // Returning false stops line wrapping, so long lines scroll horizontally inside jsp.
      txtp = new JTextPane() {
          public boolean getScrollableTracksViewportWidth() {
            return false;
          }
        };
      JScrollPane jsp = new JScrollPane();
      jsp.getViewport().add(txtp);

      SimpleAttributeSet set = new SimpleAttributeSet();
      StyleConstants.setFontSize(set, 11);
      StyleConstants.setFontFamily(set, "Courier New");
      StyleConstants.setBold(set, false);
      txtp.getStyledDocument();
      txtp.setCharacterAttributes(set,true);
      txtp.setPreferredSize(new Dimension(280, 300));
      jsp.setPreferredSize(new Dimension(280, 300));
      // The popup shows the link element's text read-only, with the caret at 0 so the view opens
      // at the top.
      txtp.setText(elem.getText());
      txtp.setCaretPosition(0);
      txtp.setEditable(false);

      txtp.setEditable(false);
      txtp.setDisabledTextColor(new Color(51, 51, 51));
      txtp.setBackground(new Color(255, 255, 224));
      txtp.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
      jsp.getViewport().setBackground(new Color(255, 255, 224));

      pop.add(jsp);
      pop.setBorderPainted(true);
      // The popup is fixed at 300 by 300, slightly wider than the 280-wide scroll pane inside it.
      pop.setPopupSize(new Dimension(300, 300));
      pop.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
      jLabLink.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
      // The popup field is initialised before the constructor body runs, so it is already set when
      // the constructor calls generaLink.
      jLabLink.addMouseListener(popup);
      paneLink.add(jLabLink);
      paneLink.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    } /* End of generaLink() */


    /**
     * Only a click acts, showing the popup at the click point relative to the label.
     */
    MouseListener popup = new MouseListener() {
        public void mouseClicked(MouseEvent e) { showPopup(e); }
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}
        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}
    
        private void showPopup(MouseEvent e) {
          pop.show(e.getComponent(), e.getX(), e.getY());
        }
      };
  } // end of class Buscador extends JPanel 
} // end of classs PlantillaHistorico extends JPanel
