/*
 * Builds the main window: three panels in nested split panes, a menu bar, a system-tray icon with
 * a popup menu, and a background check of the user's session. The constructor runs jbInit, which
 * sends machine and network details to a server, lays out the panes, installs the tray icon, may
 * open a news window and may create an alert notifier; only if that succeeds does the 30-second
 * session poll start. Closing the window and the exit menu item both start a 5-second timer that
 * calls System.exit, dispose the frame, call desconecta and delete the file at
 * ConfigGlobal.rutaObj. The JVM properties jnlp.usuario, jnlp.password and jnlp.sesion supply the
 * credentials used by both the poll and desconecta.
 */
package PelviNex;

import Browser.WebViewFX;

import BrileVex.PanelCentral;

import DorleVan.PanelDerecho;

import CalleTor.PanelIzq;

import Push.WebSync;

import Utiles.Alertas.AvisaAlertas;
import Utiles.Alertas.LeerNemos;
import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.EjecutarProceso;
import Utiles.Formato;
import Utiles.RequestWEB;
import Utiles.Usuario;
import Utiles.detectJavaVersion;
import Utiles.detectOS;

import PelviNex.Config.CargaArch;
import PelviNex.Config.ReadConfig;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FrameVFApp extends JFrame
{
    
    /**
     * Relative image path loaded through CargaArch.configImg; the resulting icon supplies both the
     * frame icon and the tray image.
     */
    String iImagen="img/icono1.gif";
    ImageIcon vfIcon=null;
    /**
     * Static, so one tray icon is shared by the class; each jbInit call replaces it.
     */
    static TrayIcon trayIcon;
    private JMenuItem menuItemRestore;
    private JMenuItem menuItemSalir;
    private JMenuItem menuItemAcerca;
    private JMenuItem menuItemIr;
    private JPopupMenu popupContextual;
    private JSeparator separator;
    private JSeparator separator1;
    private JSeparator separator2;
    /**
     * Created on the first "Acerca de..." choice and reused after that.
     */
    Ayuda help=null;
    SystemTray tray;
    JPanel contentPane;
    /**
     * The panels receive this frame during field initialisation, which runs before the constructor
     * body and so before jbInit.
     */
    PanelIzq panelIzq = new PanelIzq(this);
    PanelCentral pCentral = new PanelCentral(this);
    PanelDerecho pDer = new PanelDerecho(this);
    JSplitPane jSPDer=new JSplitPane();
    JSplitPane jSPIzq=new JSplitPane();
    /**
     * Public and static; set only when the alert server answers estado "1", otherwise left as it
     * was.
     */
    public static AvisaAlertas alertas=null;
    /**
     * Null means no news window is open; it is reset to null when that window closes or when the
     * embedded browser is unavailable.
     */
    WebViewFX frame_fx_novedades;
    
    BorderLayout borderLayout3 = new BorderLayout();
    
    BorderLayout borderLayout1 = new BorderLayout();
    WindowAdapter actionFrame=new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
        {
            Component c=(Component)e.getSource();
            // Exit is scheduled rather than immediate; this handler runs on the event thread, so
            // the disconnect and file deletion below finish before the timer can fire.
            timer.start();
            dispose();
            desconecta();
            // The result of delete is ignored, so a missing file causes no error.
            File f=new File(ConfigGlobal.rutaObj);f.delete();
        }
    };

    
    /**
     * Static shutdown step: stops the push sync, uninstalls the launch file, then sends the user,
     * password and session to the server URL read from configuration and logs the returned estado.
     */
    public static void desconecta() 
    {
        //Desconectar webSyncronizar
        WebSync.DesconectarWebSync();

        //Desinstalamos NLP
        EjecutarProceso.DesintalarJNLP(Utiles.Usuario.url_launch_jnlp);

        //obtener datos usuario
        final String user = System.getProperty("jnlp.usuario");
        final String pass = System.getProperty("jnlp.password");
        final String sesion = System.getProperty("jnlp.sesion");

        ReadConfig rConf=new ReadConfig();

        String desconecta=rConf.getValue("desconecta");
        // The three values are URL-encoded and joined with "$$" after the configured base; for
        // example user ana, pass 123, sesion 7 (which need no escaping) give base + "ana$$123$$7".
        desconecta+=(Formato.urlEncode(user)+"$$"+Formato.urlEncode(pass)+"$$"+Formato.urlEncode(sesion));

        //avisar la desconexion al servidor
        rConf = new ReadConfig(desconecta,false);
        String resValor = rConf.getRespuesta("estado","es");

        System.out.println("Finalizar Conexiones: "+resValor);
    }


    /**
     * Counts consecutive polls in which obtenerEstado returned null; reset to 0 by the first later
     * answer other than "DESCONECTADO".
     */
    int contador_desconexion=0;
    /**
     * Each shutdown path starts this timer; it ends the process 5000 ms later.
     */
    Timer timer = new Timer(5000,new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
            System.exit(0);

        }
    });
    
    /**
     * Starting value, so the first poll compares against "CONECTADO" and logs nothing if the
     * server agrees.
     */
    String edoConexion="CONECTADO";

    
    /**
     * Session poll, run every 30 s on the event dispatch thread; null, "DESCONECTADO" and any
     * other answer are handled in that order below.
     */
    Timer timerEstado = new Timer(30000,new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            String sesion = System.getProperty("jnlp.sesion");
            String user = System.getProperty("jnlp.usuario");
            String pass = System.getProperty("jnlp.password");
            
            // The previous value is kept so that only changes of state are logged.
            String edoConexion_ant = edoConexion;

            try {
                // A new LeerNemos is made by reflection on each tick; if that fails, edoConexion
                // keeps its previous value.
                edoConexion = LeerNemos.class.newInstance().obtenerEstado(user, pass, sesion);
            } catch (InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(FrameVFApp.class.getName()).log(Level.SEVERE, null, ex);
            }
            

            // Null is treated as missing network: it is counted, not treated as a disconnect.
            if(edoConexion!=null)
            {
                if(edoConexion.compareTo("DESCONECTADO")==0)
                {
                    // Polling is stopped first so that later ticks, which still fire while the
                    // modal dialog is up, cannot open a second dialog.
                    timerEstado.stop();

                    // Undecorated frame showing FondoVF at (0, 50); it is the owner of the dialog
                    // below.
                    JFrame frame=new JFrame();
                    frame.getContentPane().setLayout(new BorderLayout());
                    frame.setUndecorated(true);
                    FondoVF fondo=new FondoVF();
                    frame.getContentPane().add(fondo,BorderLayout.CENTER);
                    frame.setPreferredSize(fondo.getPreferredSize());
                    frame.setMinimumSize(fondo.getPreferredSize());
                    frame.setLocation(new Point(0, 50));
                    frame.setVisible(true);
                    // The server is told about the disconnect before the user sees the dialog.
                    desconecta();

                    Object[] opciones={"Aceptar"};
                    int i=JOptionPane.showOptionDialog(frame,
                        "Usuario desconectado",
                        "Atenci\u00f3n",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE,null,opciones,"Aceptar");
                    // The only option "Aceptar" returns 0 and closing the dialog returns -1; both
                    // are below 1, so any answer starts the exit timer.
                    if(i<1)
                    {
                        timer.start();
                        frame.dispose();
                        dispose();
                    }
                    

                }
                else
                {
                    // Example: answers CONECTADO, null, null, CONECTADO log once on the fourth
                    // poll with contador 2, because the previous value was null; the counter is
                    // then reset.
                    if(!edoConexion.equals(edoConexion_ant))
                    {
                        System.out.println("Conexion Usuario Restablecido: "+edoConexion+" -> contador: "+contador_desconexion);
                    }
                    if(contador_desconexion > 0)
                    {
                        contador_desconexion=0;
                    }
                }
            }
            else
            {
                contador_desconexion++;
                System.out.println("STATUS_USUARIO: "+contador_desconexion+" Esperando conectividad de red");
            }
        }
    });


    //Construct the frame
    public FrameVFApp() 
    {
        try 
        {
            // Swing runs window listeners before this default action, so on closing,
            // windowClosing's disconnect completes and then the JVM exits without waiting for the
            // 5-second timer.
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            jbInit();
            // timerEstado is always set by its field initialiser; if jbInit throws, the handlers
            // below only log, and polling never starts.
            if(timerEstado != null)
            {
                timerEstado.start();
                timerEstado.setRepeats(true);
            }

        }
        catch(java.lang.NullPointerException ex) 
        {
            System.out.println("Error FrameVFApp NullPointerException: "+CustomMensajeError.getStackTraceCustom(ex));
        }
        catch(Exception ex) 
        {
            System.out.println("Error General FrameVFApp:"+ex);
            
        }
    }
    //Component initialization
    private void jbInit() throws Exception
    {
        
        //Desinstalamos NLP
        EjecutarProceso.DesintalarJNLP(Utiles.Usuario.url_launch_jnlp);

        // Runs before any layout; its own failures are caught inside, so registration problems
        // never stop startup.
        RegistrarInfoUsuario();

        CargaArch cArch = new CargaArch();
        vfIcon=cArch.configImg(iImagen);

        this.setTitle("InversionesApp");
        // Needs a non-null icon from configImg.
        this.setIconImage(vfIcon.getImage());
        this.setJMenuBar(new MenuBar(this));
        
        // jSPDer is the outer pane, with panelIzq on the left at 180 px and jSPIzq on the right;
        // jSPIzq splits pCentral (640 px) from pDer.
        jSPDer.setOneTouchExpandable(false);
        jSPDer.setDividerSize(ConfigGlobal.tamanno_divider_size_panel);
        jSPDer.setDividerLocation(180);
        jSPDer.setMaximumSize(new Dimension(180,660));
        jSPDer.setMinimumSize(new Dimension(180,660));
        jSPDer.setSize(new Dimension(180,660));
        jSPDer.add(panelIzq,JSplitPane.LEFT);
        jSPDer.add(jSPIzq,JSplitPane.RIGHT);
        
        jSPIzq.setOneTouchExpandable(true);
        jSPIzq.setDividerSize(ConfigGlobal.tamanno_divider_size_panel);
        jSPIzq.setDividerLocation(640);
        jSPIzq.add(pCentral,JSplitPane.LEFT);
        jSPIzq.add(pDer,JSplitPane.RIGHT);

        // The casts assume a Basic-derived split pane UI; the divider's first two children are the
        // one-touch arrow buttons, which exist because one-touch expansion was turned on above.
        BasicSplitPaneUI ui1 = (BasicSplitPaneUI)jSPIzq.getUI(); 
        BasicSplitPaneDivider divider1 = ui1.getDivider();
        JButton upArrowButton1 = (JButton)divider1.getComponent(0);
        JButton downArrowButton1 = (JButton)divider1.getComponent(1);

        upArrowButton1.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        downArrowButton1.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        
        contentPane = (JPanel) getContentPane();
        // A default GridLayout gives one row with one column per component, so the single outer
        // split pane fills the window.
        contentPane.setLayout(new GridLayout());
        contentPane.add(jSPDer, null);
        this.addWindowListener(actionFrame);
        
        // Popup order is Ir, separator, Restaurar, separator, Acerca, separator, Salir.
        popupContextual = new JPopupMenu();
        menuItemRestore = new JMenuItem();
        separator = new JSeparator();
        separator1=new JSeparator();
        separator2=new JSeparator();
        menuItemSalir = new JMenuItem();
        menuItemAcerca= new JMenuItem();
        menuItemIr= new JMenuItem();
        menuItemIr.setText("P\u00e1gina principal de VF");
        menuItemIr.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                menuItemIrActionPerformed(evt);
            }
        });
        popupContextual.add(menuItemIr);
        popupContextual.add(separator);
        menuItemRestore.setText("Restaurar");
        menuItemRestore.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                menuItemRestoreActionPerformed(evt);
            }
        });
        
        popupContextual.add(menuItemRestore);
        popupContextual.add(separator1);
        menuItemAcerca.setText("Acerca de...");
        menuItemAcerca.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                menuItemAcercaActionPerformed(evt);
            }
        });
        popupContextual.add(menuItemAcerca);
        popupContextual.add(separator2);
        menuItemSalir.setText("Salir");
        menuItemSalir.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                menuItemSalirActionPerformed(evt);
            }
        });
        popupContextual.add(menuItemSalir);
        
        // Created even when the tray is unsupported; EstadoCambiado uses it only after checking
        // SystemTray.isSupported.
        trayIcon = new TrayIcon(vfIcon.getImage(), "InversionesApp" );
        this.addWindowStateListener(new WindowStateListener() 
        {
            public void windowStateChanged(WindowEvent evt)
            {
                EstadoCambiado(evt);
            }
        });
        
        // The frame is made visible here only when adding the icon fails; otherwise showing the
        // frame is left to the caller.
        if (SystemTray.isSupported()) 
        {
            tray = SystemTray.getSystemTray();
            trayIcon.setImageAutoSize(true);
            // mouseLis opens the popup, and the tray action listener restores the window.
            trayIcon.addMouseListener(mouseLis);
            trayIcon.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    menuItemRestoreActionPerformed(e);
                }
            });
            try {
                tray.add(trayIcon);
            } catch (AWTException e) {
                System.err.println("TrayIcon could not be added.");
                setVisible(true);
            }
        }


        String estado;
        int mostrar = 1;
        // The news window is offered only when the server answers "OK"; null or any other answer
        // skips it.
        estado = LeerNemos.class.newInstance().obtenerNovedades(Usuario.username, ConfigGlobal.version_vf_financiero, mostrar ,0);
        if(estado != null)
        {
            if(estado.equals("OK"))
            {
                // For example, user ana and version v give url_novedades +
                // "?u=ana&version=v&mv=1".
                final String url_novedades=ConfigGlobal.url_novedades+"?u="+Usuario.username+"&version="+ConfigGlobal.version_vf_financiero+"&mv=1";
                        try 
                        {
                            // Creation is deferred until the constructor has returned; the
                            // surrounding catch covers only scheduling, not exceptions thrown
                            // inside run.
                            SwingUtilities.invokeLater(new Runnable() 
                                {
                                    @Override
                                    public void run() 
                                    {
                                        if(frame_fx_novedades == null)
                                        {
                                            frame_fx_novedades = new WebViewFX("Novedades", url_novedades, 800, 530);
                                            frame_fx_novedades.setMinimumSize(new Dimension(600,530));

                                            // Without the embedded browser the window is never
                                            // shown and the reference is cleared.
                                            if(frame_fx_novedades.isbrowserFX)
                                            {
                                                frame_fx_novedades.setResizable(true);
                                                frame_fx_novedades.setAlwaysOnTop(true);
                                                frame_fx_novedades.addWindowListener(new WindowAdapter() {

                                                // After dispose, windowClosed nulls the field so a
                                                // later run would build a new window instead of
                                                // reusing this one.
                                                public void windowClosed(WindowEvent e)
                                                {
                                                    frame_fx_novedades.setVisible(false);
                                                    frame_fx_novedades.DetenerBrowser();
                                                    frame_fx_novedades.dispose();
                                                    frame_fx_novedades=null;
                                                }
                                               });

                                                frame_fx_novedades.setVisible(true);
                                            }
                                            else 
                                            {
                                                frame_fx_novedades = null;
                                            }
                                        }
                                        else
                                        {
                                            frame_fx_novedades.setVisible(true);
                                        }
                                    }
                            });      
                        }
                        catch(Exception ex){System.out.println(ex);}
            }
        }




        String strpais=System.getProperty("jnlp.pais");
        // The user name and the jnlp.pais property are joined with "$$", the same separator
        // desconecta uses.
        String rutaContenido="http://app.empresa.example/xml_vjava/alertas/leerAlerta2.asp?parametros="+Usuario.username+"$$"+strpais;
        BuscarXml bus=new BuscarXml();
        Element ele=bus.getXmlxRuta(rutaContenido);
        // If getXmlxRuta returns null, the NullPointerException reaches the constructor's handler,
        // which logs it, and polling is not started.
        String edoAlertas=ele.getChildText("estado");
        if(edoAlertas!=null)
        {
            // Only the exact text "1" creates the alert notifier.
            if(edoAlertas.compareTo("1")==0)
            {
                alertas=new AvisaAlertas();
            }
        }

    }

    
    /**
     * On minimise, listeners are re-registered and the icon is removed and added again; the window
     * itself is not hidden.
     */
    private void EstadoCambiado(WindowEvent evt) 
    {
        if (evt.getNewState() == JFrame.ICONIFIED) {

            if (SystemTray.isSupported()) {

                tray = SystemTray.getSystemTray();
                trayIcon.setImageAutoSize(true);
                // Removing before adding keeps exactly one mouseLis on the icon.
                trayIcon.removeMouseListener(mouseLis);
                trayIcon.addMouseListener(mouseLis);
                // All action listeners are dropped and one restore listener is added, so
                // minimising repeatedly never stacks handlers.
                for (ActionListener l : trayIcon.getActionListeners()) {
                    trayIcon.removeActionListener(l);
                }
                trayIcon.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        menuItemRestoreActionPerformed(e);
                    }
                });
                try {
                    tray.remove(trayIcon);
                    tray.add(trayIcon);
                } catch (AWTException e) {
                    System.err.println("TrayIcon could not be added.");
                    setVisible(true);
                }
            }
        }
    }
    
    /**
     * Same steps as windowClosing, but no default close action follows, so here the 5-second timer
     * is what ends the process, after desconecta and the file deletion have finished on the event
     * thread.
     */
    private void menuItemSalirActionPerformed(ActionEvent evt) 
    {
            Component c=(Component)evt.getSource();
            timer.start();
            this.dispose();
            desconecta();
            File f=new File(ConfigGlobal.rutaObj);f.delete();
    }
    
    /**
     * Opens the tray popup on a left click, or on release for platforms whose popup trigger fires
     * on mouse release.
     */
    MouseListener mouseLis=new MouseListener() 
    {
        public void mouseClicked(MouseEvent e)
        {
            if(e.getButton() == MouseEvent.BUTTON1)
            {
                popupContextual.setLocation(e.getX(),e.getY());
                popupContextual.setInvoker(popupContextual);
                popupContextual.setVisible(true);
            }
        }
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e){}
        public void mousePressed(MouseEvent e){}
        public void mouseReleased(MouseEvent e)
        {    
            if (e.isPopupTrigger())
            {
                popupContextual.setLocation(e.getX(),e.getY());
                popupContextual.setInvoker(popupContextual);
                popupContextual.setVisible(true);
            }
        }
    };
    
    private void menuItemRestoreActionPerformed(ActionEvent evt) {
        
        // setVisible followed by the NORMAL state brings the frame back from the minimised state.
        setVisible(true);
        setState(JFrame.NORMAL);
    }
    
    private void menuItemAcercaActionPerformed(ActionEvent evt)
    {
        if (help==null)
        {
            help=new Ayuda();
        }
        help.setVisible(true);
    }
    
    private void menuItemIrActionPerformed(ActionEvent evt)
    {   
        try
        {
            URL ruta = new URL("https://www.empresa.example/");
            // Opens the fixed page through the Windows rundll32 URL handler; where that command
            // cannot be run, the IOException shows a warning dialog, and a malformed URL is
            // ignored silently.
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+ruta);
        } 
        catch (MalformedURLException e) {} 
        catch (IOException e) {
            System.out.println("Error al abrir pagina principal: "+e);
            JOptionPane.showMessageDialog(this, "No se pudo abrir la p\u00e1gina principal", "Atenci\u00f3n", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    
    /**
     * Two stages: look up the external IP and location from a public JSON geolocation service,
     * then post those values with OS, Java, MAC and host details to the registration URL.
     */
    private void RegistrarInfoUsuario()
    {
        try 
        {
            // Empty defaults are still sent if the lookup fails, so registration goes ahead
            // without location data.
            String IP_Ext="";
            String latlon="";
            String isp="";
            String ubicacion="";
            
            //obtener IP, ubicacion, de acuerdo a IP
            try 
            { 
                String url_IP = "http://ip-api.com/json?callback";
                
                //obtener la respuesta JSON, con el metodo Get
                String result = RequestWEB.MethodGET(url_IP,"windows-1252");
                // A null result from MethodGET would throw here and be caught by the inner
                // handler.
                if(!result.equals(""))
                {
                    //parsear JSON para cargar variables
                    JSONParser parser = new JSONParser();
                    JSONObject json = (JSONObject)parser.parse(result);
                    // A missing key throws at its toString and is caught below; fields assigned
                    // before it keep their values and the rest stay empty.
                    IP_Ext = json.get("query").toString();
                    // Commas become dots so that, for example, lat 1,5 and lon 2,25 give
                    // "1.5,2.25".
                    latlon = json.get("lat").toString().replace(",", ".") +","+ json.get("lon").toString().replace(",", "."); 
                    isp = json.get("isp").toString();
                    ubicacion = json.get("city").toString() +", "+ json.get("region").toString() +", "+ json.get("country").toString(); 
                    
                    System.out.println("OK: data Ip correcto");
                }
                else
                {
                    System.out.println("WARNING: Sin data Ip");
                }
            }
            catch(Exception ex)
            {
                System.out.println("WARNING: problema general al obtener Ip");
            }
            
        
            //registrar info del equipo del usuario
            String url_registrar_info="http://app.empresa.example/xml_vjava/registrar_info.asp";
            String os_version=detectOS.ObtenerOS();
            String os_arch=detectOS.ObtenerOS_Arch();
            String version_java=detectJavaVersion.getJavaVersionString();
            String MacAddress=detectOS.ObtenerMacAddress();
            String NombreHost=detectOS.ObtenerComputerName();
            
            //Agregar parametros    
            Map<String, Object> params = new LinkedHashMap<>();
            // The LinkedHashMap keeps insertion order, so if MethodPost walks the map the
            // parameters go out in this order.
            params.put("tipo", 2);
            params.put("username", Usuario.username);
            params.put("sesion", Usuario.sesion);
            params.put("os_version", os_version);
            params.put("os_arch", os_arch);
            params.put("version_java", version_java);
            params.put("NombreHost", NombreHost);
            params.put("MacAddress", MacAddress);
            params.put("IP_Ext", IP_Ext);
            params.put("latlon", latlon);
            params.put("isp", isp);
            params.put("ubicacion", ubicacion);
            
            //se envian los parametros por POST
            String resultado = RequestWEB.MethodPost(url_registrar_info, params);

            // An empty reply is only logged; every failure here is caught and printed by the outer
            // handler.
            if(!resultado.equals(""))
            {
                System.out.println("OK: Actualiza sesion actual -> Registro de OS y Java: " + resultado);
            }
            else
            {
                System.out.println("WARNING: No actualiza sesion actual -> Registro de OS y Java: " + resultado);
            }
            
        } 
        catch(Exception ex) 
        {
            System.out.println("ERROR general RegistrarInfoUsuario: "+CustomMensajeError.getStackTraceCustom(ex));
        }
    }
    
    
}
