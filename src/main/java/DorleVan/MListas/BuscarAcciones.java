/*
 * Provides a compact search box with a magnifier button for looking up a code on the exchange
 * chosen by the jnlp.pais property. Pressing Enter, clicking the button or picking an autocomplete
 * entry all reach ingreso, which waits 100 ms, builds a query path from rutaInicial, a country
 * prefix and the upper-cased text, and asks BuscarXml for a validation element. On "OK" a
 * DefFichas card is built from the same path and swapped into the bottom of PanelCentral.jSpI
 * while a progress bar runs; otherwise the returned text is shown as an error. The buscando_accion
 * flag stops a new search from starting while one is in progress. The constructor relayouts and
 * packs the given frame, so that frame must be non-null.
 */
package DorleVan.MListas;

import BrileVex.PanelCentral;

import CalleTor.Menu.MenuPuntero;

import Utiles.Alertas.LeerNemos;
import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.DefFichas;
import Utiles.TextPrompt;

import com.mxrck.autocompleter.AutoCompleterCallback;
import com.mxrck.autocompleter.TextAutoCompleter;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.jdom.Element;

public class BuscarAcciones extends JPanel {

    JTextField findText = new JTextField("", 5);
    TextAutoCompleter autocomplete;
    JButton findButton = new JButton();
    JPanel jpanel1 = new JPanel();
    BuscarXml bus;
    String rutaInicial;
    /**
     * Holds "Ficha no encontrada"; no shown path reads it, because error dialogs display the
     * server's own validation text instead.
     */
    final String msj = "Ficha no encontrada";
  DefFichas defFich = null;
    Barra barra = null;
  JFrame padre;
  /**
   * Country code read once at construction; it selects the exchange name for messages and, with
   * every "M" removed, the query prefix (for example "MCL" becomes "CL").
   */
  String strpais = (System.getProperty("jnlp.pais"));
  String PaisPub;

  private int arcw = 20;
  private int arch = 20;
  private Image image = null;
  private Icon icon;

  /**
   * Set before the delayed task is scheduled and cleared in the worker's finally block once
   * validation finishes, so requests made during the delay or the lookup are ignored; the card
   * load itself continues on another thread after the flag is cleared.
   */
  Boolean buscando_accion = false;

    KeyAdapter keyPress = new KeyAdapter(){
    //objeto que escucha las pulsaciones de las teclas
    public void keyPressed(KeyEvent e) {
      // Enter recomputes the exchange name, then behaves like the button: an empty field only
      // shows a message.
      if (e.getKeyCode() == KeyEvent.VK_ENTER){
        if (strpais.equals("CL") || strpais.equals("MCL")){
          PaisPub = "BCS Chile";
        }else{
          if (strpais.equals("CO") || strpais.equals("MCO")){
            PaisPub = "BVC Colombia";
          }else{
            PaisPub = "BVL Perú";
          }
        }
        if (findText.getText().equals("")){
          JOptionPane.showMessageDialog(padre,"Debe ingresar nemotecnico para "+ PaisPub + " ", "Mensaje",JOptionPane.INFORMATION_MESSAGE);
        }else{
          ingreso();
        }
      }
    }
  };
  FocusListener focoList = new FocusListener() {

    public void focusGained(FocusEvent e) {
      findText.setText("");
    }
    public void focusLost(FocusEvent e) {

    }
  };

  /**
   * Runs the lookup off the event thread; it returns immediately and all results reach the UI
   * through SwingUtilities callbacks.
   */
  public void ingreso(){
    try{
      if(!buscando_accion){
        buscando_accion = true;
        // One-shot timer: the task cancels it on its first run, and the field text is read only
        // then, 100 ms later, so it sees the value an autocomplete selection has just put in.
        Timer timer=new Timer();
        TimerTask delayedThreadStartTask=new TimerTask()
        {
          public void run()
          {
            timer.cancel();
            new Thread(new Runnable() {
              public void run() {
                final String texto = findText.getText().toUpperCase();
                String txto = "Cargando Ficha "+texto;
                String test = texto;
                // Escapes the code for the path, for example "AB C&D" becomes "AB%20C@D", which
                // with country "MCL" becomes "CL;AB%20C@D".
                if (test.contains("&")){
                  test = test.replace("&", "@");
                }
                if (test.contains(" ")){
                  test = test.replace(" ", "%20");
                }
                // Only the first token is examined before the break; split never yields a ";"
                // token, so the prefix is added unless the text is only semicolons, which gives no
                // tokens at all.
                String[] tokens = test.split(";");
                for(String token:tokens)
                {
                    if (token.equals(";")){
                      test = test;
                    }else{
                      test = (strpais.replace("M","")+ ";"+ test);
                    }
                    break;
                }
                // The same path serves both the validation request and the DefFichas load.
                String ruta = rutaInicial + test;

                try{
                Element raiz = bus.getXmlxRuta(ruta);
                // "OK" starts the card load; any other text is shown as an error. If the element
                // is missing, getChildText returns null and equals throws; the flag below is still
                // cleared.
                String resultado = raiz.getChildText("validacion");
                if ((resultado).equals("OK")){
                  if(MenuPuntero.ValidarMenuPuntero("BUSCADOR_ACCIONES", String.valueOf(new Date()), true)){

                  }

                  // A new bar is created per load and shared by the start and cancel tasks below.
                  barra = new Barra();

                    // Publishes the prefixed code, such as "CL;ABC", as the nemo.accion system
                    // property while the card loads.
                    System.setProperty("nemo.accion", test);

                        // The bar is started on the event thread, DefFichas is built on this
                        // thread, and the panel swap uses invokeAndWait, so the bar is cancelled
                        // and the field cleared only after the swap has run or failed.
                        Runnable miRunnable = new Runnable() {
                            public void run() {
                              SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                  try{
                                    barra.iniciar(txto);
                                  }catch(Exception e){System.out.println(e);}
                                }
                              });

                              try{
                                defFich = new DefFichas(ruta);
                                SwingUtilities.invokeAndWait(new Runnable() {
                                  public void run() {
                                // Expects the split pane's bottom component to be a JPanel with at
                                // least one child; that first child is disabled before all
                                // children are removed and the new card is added.
                                Component comp = PanelCentral.jSpI.getBottomComponent();
                                JPanel paso  = (JPanel) comp;
                                JComponent pElim = (JComponent) paso.getComponent(0);
                                pElim.setEnabled(false);
                                paso.removeAll();
                                pElim =  null;

                                paso.add(defFich);
                                paso.revalidate();
                                paso.repaint();
                                  }
                                });
                              }catch(Exception e){System.out.println(e);}
                              SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                  try{
                                    barra.Cancelar();
                                  }catch(Exception e){System.out.println(e);}
                                  findText.setText("");
                                }
                              });

                            }
                          };
                          Thread hilo = new Thread(miRunnable);
                          hilo.start();

                }else{
                  // Shows the non-OK validation text on the event thread, because this code runs
                  // on a worker thread.
                  SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                      JOptionPane.showMessageDialog(padre,resultado, "Mensaje", JOptionPane.ERROR_MESSAGE);
                    }
                  });
                }
                }finally{
                buscando_accion = false;
                }
              }
            }).start();
          }
        };
        timer.schedule(delayedThreadStartTask, 100);

      }
    }catch(Exception ex){System.out.println("Error en /BuscarAcciones - ingreso: "+CustomMensajeError.getStackTraceCustom(ex));}
  }

  public BuscarAcciones(JFrame p) {
    padre = p;
    try {
      jbInit();
    }
    catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Derives rutaInicial from this class's name through BuscarXml, sets the exchange name, and
   * builds a row with the field, a 2-pixel gap and the button.
   */
  private void jbInit() {
    try{
      bus = new BuscarXml();
      rutaInicial = bus.ExtraerRutaXml(bus.ObtenerNom(getClass()));
      if (strpais.equals("CL") || strpais.equals("MCL")){
        PaisPub = "BCS Chile";
      }else{
        if (strpais.equals("CO") || strpais.equals("MCO")){
          PaisPub = "BVC Colombia";
        }else{
          PaisPub = "BVL Perú";
        }
      }
      findButton.setIcon(new ImageIcon(getClass().getResource("/img/lupa.png")));
      findButton.setPreferredSize(new Dimension(20, 20));
      findButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
      findButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Component source = (Component) e.getSource();
          if (findText.getText().equals("")){
              JOptionPane.showMessageDialog(padre,"Debe ingresar nemotecnico para "+ PaisPub, "Mensaje",JOptionPane.INFORMATION_MESSAGE);
          }else{
              ingreso();
          }
        }
      });
      TextPrompt placeholder = new TextPrompt("Nemo", findText);
      placeholder.changeAlpha(0.75f);
      findText.addKeyListener(keyPress);
      // Autocompleta nemotecnicos
      CargarAutocompletado();
      findText.setBorder(new CompoundBorder(findText.getBorder(), new EmptyBorder(0,0,0,0)));
      findText.setPreferredSize(new Dimension(50,20));//da alto
      // Sets the host frame's content pane to a vertical BoxLayout and packs the frame, so
      // building this panel changes its parent.
      padre.setLayout(new BoxLayout(padre.getContentPane(), BoxLayout.Y_AXIS));
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      jpanel1.setLayout(new BoxLayout(jpanel1, BoxLayout.X_AXIS));
      jpanel1.add(findText);
      jpanel1.add(Box.createRigidArea(new Dimension(2, 0)));
      jpanel1.add(findButton);
      add(jpanel1);
      // Keeps the box between 110 and 120 pixels wide and 20 pixels high.
      setPreferredSize(new Dimension(110,20));
      setMaximumSize(new Dimension(120,20));
      setMinimumSize(new Dimension(110,20));
      padre.pack();
    }catch(Exception ex){System.out.println("Error en /BuscarAcciones Nemotecnico: "+CustomMensajeError.getStackTraceCustom(ex));}
  }
  /**
   * Fills the autocompleter with the codes returned by LeerNemos; choosing an entry calls ingreso
   * directly, and a failure while loading the list is printed and leaves the field usable without
   * suggestions.
   */
  private void CargarAutocompletado(){
    try{
      autocomplete = new TextAutoCompleter(findText,
          new AutoCompleterCallback() {
            public void callback(Object selectedItem) {//al seleccionar el ítem autocompletado se realiza este evento
              ingreso();
            }
          });
      LeerNemos obj_nemo = new LeerNemos();
      ArrayList<String> lista_nemos = obj_nemo.leerXmlNemotecnicos();
      if (lista_nemos.size()!=0){
        for(String nemo : lista_nemos){
          autocomplete.addItem(nemo);
        }
      }
    }catch(Exception ex){System.out.println("Error en /BuscarAcciones CargarAutocompletado: "+CustomMensajeError.getStackTraceCustom(ex));}
  }
}
