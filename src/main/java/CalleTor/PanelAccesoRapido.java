/*
 * Builds a horizontal strip with a logo and a row of icon buttons, where each button opens a popup
 * menu, a web window, an alerts dialog or new content in the main split pane. The web tools follow
 * one pattern: a listener queues work on the Swing event thread, builds a WebViewFX only while its
 * field is null, and nulls the field on windowClosed so the next click builds a fresh window.
 * Several of them also send a tracking GET request on opening and another on closing. The
 * saved-pages popup mirrors a local XML file through two static Vectors and two static JMenus kept
 * in the same order, and the static actualizar rebuilds them after init has set those statics.
 * Slow actions run on a new thread between a Barra's iniciar and Cancelar calls.
 */
package CalleTor;

import Browser.WebViewFX;

import BrileVex.PanelCentral;

import CalleTor.Menu.MenuPuntero;

import Utiles.Alertas.DialogoAlerta;
import Utiles.Alertas.LeerNemos;
import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.CentrarFrame;
import Utiles.Plantillas.DefFichas;
import Utiles.RequestWEB;
import Utiles.Usuario;

import PelviNex.Ayuda;
import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.MenuBar;

import WorkSpaces.MisPaginasApplication;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * The panel is non-opaque and paints its own background image, so the button strip and logo are
 * drawn over that image rather than over a filled color.
 */
public class PanelAccesoRapido extends JPanel {

    /**
     * Shared by all instances: init reassigns them, and the button listeners read the field at
     * click time, so each button shows the popups built by the most recent init.
     */
    private static JPopupMenu popup, popup_conversor, popup_ayuda;
    /**
     * Set by getBkImage during init and drawn by paintComponent; it stays null until getBkImage
     * has run.
     */
    Image imgLog;
    /**
     * Stays empty unless Usuario.pais matches one of the named cases in init; the home button
     * passes this value to MostrarPanelCentral as it stands at click time.
     */
    String url_boton_home = "";
    /**
     * Holds the Barra created by the latest action, which replaces any earlier one;
     * MostrarPanelCentral cancels whatever Barra this field holds when it finishes.
     */
    Barra barra = null;
    /**
     * Base address for the web products; the listeners append a query of the form
     * ?u=user&s=session&prod=CODE, so a product code selects the tool.
     */
    String url_vfempresas="https://contenidos.finanzia.example/VFEmpresas/Account/Acceso";
    /**
     * One field per web window, here and in the next eight lines. Null means no window is open,
     * and a non-null field is reused by showing it again. Each field is reset to null when its
     * window is closed or when the browser could not be created.
     */
    WebViewFX frame_fx_cm;
    WebViewFX frame_fx_ct;
    WebViewFX frame_fx_st;
    WebViewFX frame_fx_portada_dolar;
    WebViewFX frame_fx_portada_criptomoneda;
    WebViewFX frame_fx_feedback;
    WebViewFX frame_fx_novedades;
    WebViewFX frame_fx_controlcambios;
    WebViewFX frame_fx_condiciones;
    /**
     * Reader shared by init, for the local pages file, and by the alerts button, for the remote
     * alert data.
     */
    BuscarXml bus;
    /**
     * Read once from system properties when the instance is created; several listeners compare it
     * with the empty string before opening anything.
     */
    String user = System.getProperty("jnlp.usuario");
    String strpais = System.getProperty("jnlp.pais");
    /**
     * Alert query built once from the user and the country joined by "$$"; for example, user u1
     * and country CL give parametros=u1$$CL.
     */
    String rutaContenido = "http://xml.finanzia.example/xml_vjava/alertas/leerAlerta2.asp?parametros=" +user+ "$$" +strpais;
    /**
     * Relative image name handed to CargaArch.configImg in getBkImage.
     */
    String sImagen = "img/background.png";
    ImageIcon iVfBarra = null;
    /**
     * Created lazily by the help button or by the about item, then reused and shown again instead
     * of being rebuilt.
     */
    Ayuda acercaVF = null;
    /**
     * Parallel lists: index i of nomListWors holds a page's nombre attribute, and the same index
     * of valListWors holds that child's text. Lookup and removal depend on both lists keeping the
     * same order.
     */
    static Vector nomListWors,valListWors;
    /**
     * Prefix of the delete confirmation; actionMenu04 appends the page name and "' ?" to close the
     * quote.
     */
    String message = "¿ Confirma eliminar la página '";
    /**
     * Parent component for the delete confirmation dialog; init sets it to this panel.
     */
    Component source;
    /**
     * Static so that the static actualizar can reread the same pages file that init and
     * eliminarPag use.
     */
    static String str_paginas;
    /**
     * Static copies of the instance listeners actionMenu03 and actionMenu04, so the static
     * actualizar can attach them to the menu items it rebuilds.
     */
    static ActionListener actMenu03,actMenu04;
    /**
     * The open and delete submenus; item i in one names the same page as item i in the other, and
     * elimNomListWors removes the same index from both.
     */
    static JMenu m_abrir, m_Elim;
    /**
     * Tracking endpoint: opening a tool appends user, version and prod, and closing that tool
     * sends user and prod to the disconnect endpoint below.
     */
    String url_seguimiento = "http://xml.finanzia.example/xml_vjava/acceso/seguimiento_funciones.asp?";
    String url_desconecta_funcion = "http://xml.finanzia.example/xml_vjava/acceso/desconecta_funciones.asp?";
    /**
     * Filled from ConfigGlobal in init; it is sent as the version parameter in tracking and news
     * requests.
     */
    String version_java = "";

    /**
     * All construction happens in init, so the instance fields declared above are already set when
     * it runs.
     */
    public PanelAccesoRapido() {
        init();
    }

    /**
     * Builds the widgets in a fixed order: buttons, country visibility, layout, background, then
     * the saved-pages popup, which is read from disk, and finally the converter and help popups.
     * The popups must exist before any button is clicked, because the button listeners read the
     * static popup fields.
     */
    private void init() {
        
        // The pages file path is the rutapaginas property followed by the user and ".xml"; for
        // example, /data/ and u1 give /data/u1.xml, since the two parts are joined with no
        // separator.
        str_paginas=System.getProperty("rutapaginas")+System.getProperty("jnlp.usuario")+".xml";
        version_java = ConfigGlobal.version_vf_financiero;
        // Kept so actionMenu04, an inner listener, can center its confirmation dialog on this
        // panel.
        source=this;
        // Left-aligned flow with a 20-pixel horizontal gap separates the logo from the button
        // group.
        setLayout(new FlowLayout(FlowLayout.LEFT, 20, 10));
        setOpaque(false);

        // The logo is read from the classpath; a missing resource gives a null URL, and ImageIcon
        // rejects a null URL with a NullPointerException.
        ImageIcon imglogo = new ImageIcon(this.getClass().getResource("/img/logo-vf.png"));
        JLabel logovf = new JLabel(imglogo);
        
        // Each create method returns the button with its own icons and listeners; the country's
        // visibility below applies to these buttons, which are the ones added to the strip.
        JButton btn_home = createBotonHome();
        JButton btn_Conversor = createBotonConversor();
        JButton btn_portada_dolar = createBotonPortadaDolar();
        JButton btn_portada_criptomonedas = createBotonPortadaCriptoMonedas();
        JButton btn_alertas = createBotonAlertas();
        JButton btn_mis_paginas = createBotonMisPaginas();
        JButton btn_ayuda = createBotonAyuda();
        JButton btn_feeedback = createBotonFeedback();
        
        // Usuario.pais must be non-null here, because a switch on a null String throws
        // NullPointerException. The CL codes only set the home address. The CO and PE codes also
        // hide the first four buttons and keep the last four. Any other code leaves every button
        // visible and url_boton_home empty.
        switch (Usuario.pais) {
            case "MCL":
            case "CL":
                url_boton_home = "http://xml.finanzia.example/xml_vjava/indicadores/fichas_home.asp";
                break;
            case "MCO":
            case "CO":
                url_boton_home = "http://xml.finanzia.example/xml_vjava/indicadores/fichas_home.asp";
                btn_home.setVisible(false);
                btn_Conversor.setVisible(false);
                btn_portada_dolar.setVisible(false);
                btn_portada_criptomonedas.setVisible(false);
                btn_alertas.setVisible(true);
                btn_ayuda.setVisible(true);
                btn_mis_paginas.setVisible(true);
                btn_feeedback.setVisible(true);
                break;
            case "MPE":
            case "PE":
                url_boton_home = "http://xml.finanzia.example/xml_vjava/indicadores/fichas_home.asp";
                btn_home.setVisible(false);
                btn_Conversor.setVisible(false);
                btn_portada_dolar.setVisible(false);
                btn_portada_criptomonedas.setVisible(false);
                btn_alertas.setVisible(true);
                btn_ayuda.setVisible(true);
                btn_mis_paginas.setVisible(true);
                btn_feeedback.setVisible(true);
                break;
            default:
                break;
        }
        // Right-aligned inner row with 2-pixel gaps; FlowLayout skips invisible components, so
        // hidden buttons leave no empty slot.
        JPanel botones = new JPanel();
        botones.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        botones.setOpaque(false);
        // The add order here is the on-screen order from left to right.
        botones.add(btn_home);
        botones.add(btn_Conversor);
        botones.add(btn_portada_dolar);
        botones.add(btn_portada_criptomonedas);
        botones.add(btn_alertas);
        botones.add(btn_mis_paginas);
        botones.add(btn_ayuda);
        botones.add(btn_feeedback);
        
        add(logovf);
        add(botones);
        
        // Matches the 495 by 50 area that paintComponent fills with the background image.
        setMaximumSize(new Dimension(495, 50));

        // Must run before the first paint, or paintComponent would draw a null image.
        getBkImage();
        bus=new BuscarXml();
        
        // Saved-pages popup: the Abrir and Eliminar submenus get one item per page below, and
        // Crear starts a new page.
        popup = new JPopupMenu();
        m_abrir = new JMenu("Abrir");
        JMenuItem jMenuItem_B = new JMenuItem("Crear");
        jMenuItem_B.setCursor(new Cursor(Cursor.HAND_CURSOR));
        m_Elim=new JMenu("Eliminar");
        popup.add(m_abrir);
        popup.add(jMenuItem_B);
        popup.add(m_Elim);
        
        // actionMenu01 acts only when the source item's text is exactly "Crear".
        jMenuItem_B.addActionListener(actionMenu01);
        // Empty Vectors are set first, so the statics are non-null even if reading the pages file
        // fails below.
        nomListWors=new Vector();
        valListWors=new Vector();
        // Stored before the file is read, so actualizar has its listeners even when the read
        // fails.
        actMenu03=actionMenu03;
        actMenu04=actionMenu04;

        try{
                
            // str_paginas is a path on the local disk. A null root is only logged; the lists,
            // actMenu03 and actMenu04 are already set above, so actualizar can still use them.
            Element dtos = bus.DiscogetXmlxRuta(str_paginas);
            // Each child of the root becomes one page: its nombre attribute is the name and its
            // text is the value, appended to both Vectors and both submenus in file order.
            if(dtos!=null){

                List l=dtos.getChildren();
                Iterator iter = l.iterator();
                // The Vectors are replaced with ones sized to the child count; the empty Vectors
                // created above are dropped.
                nomListWors=new Vector(l.size());
                valListWors=new Vector(l.size());
                while (iter.hasNext()) {
                    Element listaRango=(Element)iter.next();
                    String nomLista=listaRango.getAttributeValue("nombre");
                    nomListWors.addElement(nomLista);
                    valListWors.addElement(listaRango.getText());
                    // The same name gets an open item wired to actionMenu03 and a delete item
                    // wired to actionMenu04, at the same index in each submenu.
                    crearMenuItems(nomLista,actionMenu03,m_abrir);
                    crearMenuItems(nomLista,actionMenu04,m_Elim);
                }
                actMenu03=actionMenu03;
                actMenu04=actionMenu04;
            }
            else{
                // A null root leaves both lists empty and both submenus without items.
                System.err.println("Warning: al buscar mispaginas (NULL)");
            }
        }
        catch(Exception ex){
            System.err.println("Error al buscar mispaginas local: "+ex);
        }
        
        // Converter popup: each item has its own listener, and those listeners differ mainly in
        // the prod code and window title.
        popup_conversor = new JPopupMenu();
        JMenuItem menu_cm = new JMenuItem("Conversor de Monedas");
        JMenuItem menu_ct = new JMenuItem("Conversor de Tasas");
        JMenuItem menu_st = new JMenuItem("Comparador de Tasas");
        popup_conversor.add(menu_cm);
        popup_conversor.add(menu_ct);
        popup_conversor.add(menu_st);
        menu_cm.setCursor(new Cursor(Cursor.HAND_CURSOR));
        menu_ct.setCursor(new Cursor(Cursor.HAND_CURSOR));
        menu_st.setCursor(new Cursor(Cursor.HAND_CURSOR));
        menu_cm.addActionListener(actionCM);
        menu_ct.addActionListener(actionCT);
        menu_st.addActionListener(actionST);

        // Help popup: three items open web windows and the last opens the shared Ayuda window.
        popup_ayuda = new JPopupMenu();
        JMenuItem menu_novedades = new JMenuItem("Novedades versión 3.7");
        JMenuItem menu_historico_cambios = new JMenuItem("Históricos de Cambios");
        JMenuItem menu_condiciones_uso = new JMenuItem("Condiciones de uso");
        JMenuItem menu_acerca_de = new JMenuItem("Acerca de Finanzia");
        popup_ayuda.add(menu_novedades);
        popup_ayuda.add(menu_historico_cambios);
        popup_ayuda.add(menu_condiciones_uso);
        popup_ayuda.add(menu_acerca_de);
        menu_novedades.setCursor(new Cursor(Cursor.HAND_CURSOR));
        menu_acerca_de.setCursor(new Cursor(Cursor.HAND_CURSOR));
        menu_historico_cambios.setCursor(new Cursor(Cursor.HAND_CURSOR));;
        menu_condiciones_uso.setCursor(new Cursor(Cursor.HAND_CURSOR));
        menu_novedades.addActionListener(action_novedades);
        menu_acerca_de.addActionListener(action_ayuda);
        menu_historico_cambios.addActionListener(action_historicos_cambios);
        menu_condiciones_uso.addActionListener(action_condiciones_uso);
    }
    
    @Override
    public void paintComponent(final Graphics g) {
        // The image is stretched to a fixed 495 by 50 whatever the panel size, and its transparent
        // pixels are filled with the dark gray given as the background color.
        g.drawImage(imgLog,0,0,495, 50,new Color(45, 45, 45),this);
        super.setBackground(new Color(45, 45, 45));
        // Because the panel is non-opaque, the superclass paint does not fill the background, so
        // the image drawn above stays visible.
        super.paintComponent(g);
        super.setAutoscrolls(false);
    }

    /**
     * CargaArch.configImg resolves sImagen to an ImageIcon, and its Image is kept in imgLog for
     * painting.
     */
    private void getBkImage() {
        CargaArch cArch = new CargaArch();
        iVfBarra = cArch.configImg(sImagen);
        imgLog = iVfBarra.getImage();
    }
    
    /**
     * Opens the currency converter. Nothing happens unless both the user and Usuario.sesion are
     * non-empty; for example, user u1 and session s9 give the base address followed by
     * ?u=u1&s=s9&prod=CMONEDA.
     */
    ActionListener actionCM = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String ses = Usuario.sesion;
                if (!user.equals("") && !ses.equals("")){
                    final String url_conversor_monedas = url_vfempresas + "?u=" + user + "&s=" + ses + "&prod=CMONEDA";
                    try {
                        // The window work is queued on the event thread. This catch only sees
                        // errors raised while scheduling, not errors inside run.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // A null field means no live window, so a new one is built;
                                // otherwise the existing window is shown again.
                                if (frame_fx_cm == null){
                                    frame_fx_cm = new WebViewFX("Conversor de Monedas", url_conversor_monedas, 580, 580);
                                    // When isbrowserFX is false the field is cleared, so a later
                                    // click tries to build the browser again.
                                    if(frame_fx_cm.isbrowserFX) {
                                        // The tracking request is sent only for a newly built
                                        // window; showing an existing window again sends none.
                                        RequestWEB.MethodGET(url_seguimiento +"user="+ user + "&version=" + version_java + "&prod=CONVERSOR_MONEDAS","windows-1252");
                                        frame_fx_cm.setExtendedState(JFrame.MAXIMIZED_BOTH);
                                        frame_fx_cm.setResizable(true);
                                        // windowClosed is delivered once the frame is disposed.
                                        // The handler then reports the disconnect, stops the
                                        // browser and nulls the field so the next click builds a
                                        // fresh window.
                                        frame_fx_cm.addWindowListener(new WindowAdapter() {
                                            @Override
                                            public void windowClosed(WindowEvent e) {
                                                 RequestWEB.MethodGET(url_desconecta_funcion +"user="+ user + "&prod=CONVERSOR_MONEDAS","windows-1252");
                                                 frame_fx_cm.setVisible(false);
                                                 frame_fx_cm.DetenerBrowser();
                                                 frame_fx_cm.dispose();
                                                 frame_fx_cm = null;
                                            }
                                        });
                                        frame_fx_cm.setVisible(true);
                                    }
                                    else{
                                        frame_fx_cm = null;
                                    }
                                }
                                else {
                                    // Reuses the open window as it is; the address built above for
                                    // this click is not loaded into it.
                                    frame_fx_cm.setVisible(true);
                                }
                            }
                        });
                    }
                    catch (Exception ex) {
                        // Only scheduling failures arrive here; they are printed to standard
                        // output.
                        System.out.println(ex);
                    }
                }
            }
        };
    
    /**
     * Same flow as the currency converter, with prod CTASA in the address and CONVERSOR_TASA in
     * the tracking and disconnect requests.
     */
    ActionListener actionCT = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String ses = Usuario.sesion;
                if (!user.equals("") && !ses.equals("")){
                    // As in actionCM, the address carries the user and the session read at click
                    // time.
                    final String url_conversor_tasas = url_vfempresas + "?u=" + user + "&s=" + ses + "&prod=CTASA";
                    try {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (frame_fx_ct == null){
                                    frame_fx_ct = new WebViewFX("Conversor de Tasas", url_conversor_tasas, 580, 580);
                                    if(frame_fx_ct.isbrowserFX) {
                                        RequestWEB.MethodGET(url_seguimiento +"user="+ user + "&version=" + version_java + "&prod=CONVERSOR_TASA","windows-1252");
                                        frame_fx_ct.setExtendedState(JFrame.MAXIMIZED_BOTH);
                                        frame_fx_ct.setResizable(true);
                                        frame_fx_ct.addWindowListener(new WindowAdapter() {
                                            @Override
                                            public void windowClosed(WindowEvent e) {
                                                 RequestWEB.MethodGET(url_desconecta_funcion +"user="+ user + "&prod=CONVERSOR_TASA","windows-1252");
                                                 frame_fx_ct.setVisible(false);
                                                 frame_fx_ct.DetenerBrowser();
                                                 frame_fx_ct.dispose();
                                                 frame_fx_ct = null;
                                            }
                                        });
                                        frame_fx_ct.setVisible(true);
                                    }
                                    else{
                                        frame_fx_ct = null;
                                    }
                                }
                                else {
                                    frame_fx_ct.setVisible(true);
                                }
                            }
                        });
                    }
                    catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            }
        };
    
    /**
     * Same flow again, for the rate comparator: prod SELECTORTASA in the address and
     * COMPARADOR_TASA for tracking.
     */
    ActionListener actionST = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String ses = Usuario.sesion;
                if (!user.equals("") && !ses.equals("")){
                    // The session value is read when the item is clicked, so a changed
                    // Usuario.sesion affects the next new window only.
                    final String url_selector_tasas = url_vfempresas + "?u=" + user + "&s=" + ses + "&prod=SELECTORTASA";
                    try {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (frame_fx_st == null){
                                    frame_fx_st = new WebViewFX("Comparador de Tasas", url_selector_tasas, 580, 580);
                                    if(frame_fx_st.isbrowserFX) {
                                        RequestWEB.MethodGET(url_seguimiento +"user="+ user + "&version=" + version_java + "&prod=COMPARADOR_TASA","windows-1252");
                                        frame_fx_st.setExtendedState(JFrame.MAXIMIZED_BOTH);
                                        frame_fx_st.setResizable(true);
                                        frame_fx_st.addWindowListener(new WindowAdapter() {
                                            @Override
                                            public void windowClosed(WindowEvent e) {
                                                 RequestWEB.MethodGET(url_desconecta_funcion +"user="+ user + "&prod=COMPARADOR_TASA","windows-1252");
                                                 frame_fx_st.setVisible(false);
                                                 frame_fx_st.DetenerBrowser();
                                                 frame_fx_st.dispose();
                                                 frame_fx_st = null;
                                            }
                                        });
                                        frame_fx_st.setVisible(true);
                                    }
                                    else{
                                        frame_fx_st = null;
                                    }
                                }
                                else {
                                    frame_fx_st.setVisible(true);
                                }
                            }
                        });
                    }
                    catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            }
        };
    
    /**
     * Opens the news page. The session is checked but does not appear in the address, and this
     * window sends no tracking or disconnect requests.
     */
    ActionListener action_novedades = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String ses = Usuario.sesion;
                if (!user.equals("") && !ses.equals("")){
                    // The address is ConfigGlobal.url_novedades plus the user, the version and
                    // mv=1.
                    final String url_novedades = ConfigGlobal.url_novedades + "?u=" + user + "&version=" + version_java + "&mv=1";
                    try {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (frame_fx_novedades == null){
                                    frame_fx_novedades = new WebViewFX("Novedades", url_novedades, 800, 530);
                                    // Starts at 800 by 530 and cannot be shrunk below 600 by 530;
                                    // it is resizable and stays on top of other windows.
                                    frame_fx_novedades.setMinimumSize(new Dimension(600, 530));
                                    if(frame_fx_novedades.isbrowserFX) {
                                        frame_fx_novedades.setResizable(true);
                                        frame_fx_novedades.setAlwaysOnTop(true);
                                        frame_fx_novedades.addWindowListener(new WindowAdapter() {
                                            @Override
                                            public void windowClosed(WindowEvent e) {
                                                 frame_fx_novedades.setVisible(false);
                                                 frame_fx_novedades.DetenerBrowser();
                                                 frame_fx_novedades.dispose();
                                                 frame_fx_novedades = null;
                                            }
                                        });
                                        frame_fx_novedades.setVisible(true);
                                    }
                                    else{
                                        frame_fx_novedades = null;
                                    }
                                }
                                else {
                                    frame_fx_novedades.setVisible(true);
                                }
                            }
                        });
                    }
                    catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            }
        };
    
    /**
     * Opens the change history. Its address uses Usuario.username and Usuario.sesion, although the
     * guard checks the user field.
     */
    ActionListener action_historicos_cambios = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String ses = Usuario.sesion;
                if (!user.equals("") && !ses.equals("")){
                    // The query carries the username, the session and the version; the window is
                    // fixed in size and stays on top.
                    final String url_novedades =  "https://xml.finanzia.example/xml_vjava/acceso/historico_cambios_v2.asp?u=" + Usuario.username+ "&s="+ Usuario.sesion+ "&v=" +version_java;
                    try {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (frame_fx_controlcambios == null){
                                    frame_fx_controlcambios = new WebViewFX("Históricos de Cambios", url_novedades, 420, 640);
                                    if(frame_fx_controlcambios.isbrowserFX) {
                                        frame_fx_controlcambios.setResizable(false);
                                        frame_fx_controlcambios.setAlwaysOnTop(true);
                                        frame_fx_controlcambios.addWindowListener(new WindowAdapter() {
                                            @Override
                                            public void windowClosed(WindowEvent e) {
                                                 frame_fx_controlcambios.setVisible(false);
                                                 frame_fx_controlcambios.DetenerBrowser();
                                                 frame_fx_controlcambios.dispose();
                                                 frame_fx_controlcambios = null;
                                            }
                                        });
                                        frame_fx_controlcambios.setVisible(true);
                                    }
                                    else{
                                        frame_fx_controlcambios = null;
                                    }
                                }
                                else {
                                    frame_fx_controlcambios.setVisible(true);
                                }
                            }
                        });
                    }
                    catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            }
        };
    
    /**
     * Opens the terms page at a fixed address with no user data, though the user and session must
     * still be non-empty to get here.
     */
    ActionListener action_condiciones_uso = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String ses = Usuario.sesion;
                // With an empty user or session the item click does nothing visible.
                if (!user.equals("") && !ses.equals("")){
                    final String url_condiciones = "https://www.finanzia.example/home/terminos.html";
                    try {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (frame_fx_condiciones == null){
                                    frame_fx_condiciones = new WebViewFX("Condiciones de uso", "https://www.finanzia.example/home/terminos.html", 1220, 720);
                                    if(frame_fx_condiciones.isbrowserFX) {
                                        frame_fx_condiciones.setResizable(false);
                                        frame_fx_condiciones.setAlwaysOnTop(true);
                                        frame_fx_condiciones.addWindowListener(new WindowAdapter() {
                                            @Override
                                            public void windowClosed(WindowEvent e) {
                                                 frame_fx_condiciones.setVisible(false);
                                                 frame_fx_condiciones.DetenerBrowser();
                                                 frame_fx_condiciones.dispose();
                                                 frame_fx_condiciones = null;
                                            }
                                        });
                                        frame_fx_condiciones.setVisible(true);
                                    }
                                    else{
                                        frame_fx_condiciones = null;
                                    }
                                }
                                else {
                                    frame_fx_condiciones.setVisible(true);
                                }
                            }
                        });
                    }
                    catch (Exception ex) {
                        System.out.println(ex);
                    }
                }
            }
        };
    
    /**
     * Shares the Ayuda instance with the help button, which may already have created it.
     */
    ActionListener action_ayuda = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(acercaVF == null){
                    acercaVF = new Ayuda();
                }
                acercaVF.setVisible(true);
            }
        };

    // Creamos los botones
    public JButton createBotonHome() {
        // Each create method builds a 30 by 30 borderless, transparent, non-focusable button with
        // a normal icon and a pressed icon loaded from the classpath.
        URL url_home = this.getClass().getResource("/img/home.png");
        ImageIcon icono = new ImageIcon(url_home);
        URL url_home2 = this.getClass().getResource("/img/home2.png");
        ImageIcon icono2 = new ImageIcon(url_home2);
        // Declared final so the listener below can refer to the button.
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        // A near-transparent background goes with the unfilled content area, so only the icon
        // shows over the panel image.
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Home");
        jboton.setFocusPainted(false);
        // The second icon is shown only while the button is held down.
        jboton.setPressedIcon(icono2);
        // Loads the home content into the central panel on a worker thread, wrapped by a Barra.
        jboton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Nothing runs unless MenuPuntero.ValidarMenuPuntero returns true for these
                    // arguments.
                    if (MenuPuntero.ValidarMenuPuntero("ValorFuturo Chile", "Home", true)) {
                        // Stored in the field too, because MostrarPanelCentral cancels the Barra
                        // through the field rather than through this local variable.
                        final Barra barraHome = new Barra();
                        barra = barraHome;
                        Runnable miRunnHome = new Runnable() {
                            @Override
                            public void run() {
                                // iniciar is queued on the event thread while MostrarPanelCentral
                                // runs on the worker thread.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            barraHome.iniciar("Cargando Home");
                                        }catch (Exception e) {
                                            System.out.println(e);
                                        }
                                    }
                                });

                                // Errors while loading are printed, and the cancel below still
                                // runs.
                                try {
                                    MostrarPanelCentral(url_boton_home);
                                } catch (Exception e) {
                                    System.out.println(e);
                                }

                                // Cancelar is queued after the load returns, so it runs after the
                                // queued iniciar call.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        barraHome.Cancelar();
                                    }
                                });
                            }
                        };
                        // A new thread per click; two quick clicks run two loads at once.
                        Thread hiloHome = new Thread(miRunnHome);
                        hiloHome.start();
                    }
                }
            });
        return jboton;
    }
    
    /**
     * Shows the converter popup; a left click places it just below the button, at y 30, the
     * button's height.
     */
    public JButton createBotonConversor() {
        ImageIcon icono = new ImageIcon(this.getClass().getResource("/img/tasa.png"));
        ImageIcon icono2 = new ImageIcon(this.getClass().getResource("/img/tasa2.png"));
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Conversores VF");
        jboton.setFocusPainted(false);
        jboton.setPressedIcon(icono2);
        // A click always opens the popup at the button's bottom-left corner.
        jboton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                popup_conversor.show(jboton, 0, 30);
            }
        });
        // The platform popup trigger opens the popup at the mouse point instead; both press and
        // release are checked because platforms differ on which event is the trigger.
        jboton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    popup_conversor.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
             @Override
            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    popup_conversor.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });
        return jboton;
    }
    
    /**
     * Opens the dollar page with prod PDOLAR, following the same pattern as the converters and
     * tracking as PORTADA_DOLAR.
     */
    public JButton createBotonPortadaDolar() {
        ImageIcon icono = new ImageIcon(this.getClass().getResource("/img/dolar.png"));
        ImageIcon icono2 = new ImageIcon(this.getClass().getResource("/img/dolar2.png"));
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Portada Dólar");
        jboton.setFocusPainted(false);
        jboton.setPressedIcon(icono2);
        jboton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String ses = Usuario.sesion;
                    if (!user.equals("") && !ses.equals("")){
                        // The session must be non-empty, and it goes into the address together
                        // with the user field.
                        final String url_dolar = url_vfempresas + "?u=" + user + "&s=" + ses + "&prod=PDOLAR";
                        try {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    if (frame_fx_portada_dolar == null){
                                        frame_fx_portada_dolar = new WebViewFX("Dólar", url_dolar, 1250, 760);
                                        if(frame_fx_portada_dolar.isbrowserFX) {
                                            RequestWEB.MethodGET(url_seguimiento +"user="+ user + "&version=" + version_java + "&prod=PORTADA_DOLAR","windows-1252");
                                            // Opens maximized, and cannot be shrunk below the 1250
                                            // by 760 it was built with.
                                            frame_fx_portada_dolar.setExtendedState(JFrame.MAXIMIZED_BOTH);
                                            frame_fx_portada_dolar.setMinimumSize(new Dimension(1250, 760));
                                            frame_fx_portada_dolar.addWindowListener(new WindowAdapter() {
                                                @Override
                                                public void windowClosed(WindowEvent e) {
                                                     RequestWEB.MethodGET(url_desconecta_funcion +"user="+ user + "&prod=PORTADA_DOLAR","windows-1252");
                                                     frame_fx_portada_dolar.setVisible(false);
                                                     frame_fx_portada_dolar.DetenerBrowser();
                                                     frame_fx_portada_dolar.dispose();
                                                     frame_fx_portada_dolar = null;
                                                }
                                            });
                                            frame_fx_portada_dolar.setVisible(true);
                                        }
                                        else{
                                            frame_fx_portada_dolar = null;
                                        }
                                    }
                                    else {
                                        frame_fx_portada_dolar.setVisible(true);
                                    }
                                }
                            });
                        }
                        catch (Exception ex) {
                            System.out.println(ex);
                        }
                    }
                }
            });
        return jboton;
    }
    
    /**
     * Opens the crypto page at a fixed address that takes no user or session; tracking is sent as
     * CRIPTOMONEDAS.
     */
    public JButton createBotonPortadaCriptoMonedas() {
        ImageIcon icono = new ImageIcon(this.getClass().getResource("/img/criptomoneda.png"));
        ImageIcon icono2 = new ImageIcon(this.getClass().getResource("/img/criptomoneda2.png"));
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Portada CriptoMonedas");
        jboton.setFocusPainted(false);
        jboton.setPressedIcon(icono2);
        jboton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // This local user, taken from Usuario.username, shadows the user field; it is
                    // used for the guard and for both tracking requests.
                    String user = Usuario.username;
                    String ses = Usuario.sesion;
                    if (!user.equals("") && !ses.equals("")){
                        try {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    if (frame_fx_portada_criptomoneda == null){
                                        // Built at 580 by 580, then maximized with a minimum of
                                        // 1212 by 718.
                                        frame_fx_portada_criptomoneda = new WebViewFX("Criptomonedas", "https://weblnx.finanzia.example/cryptoportada/", 580, 580);
                                        if(frame_fx_portada_criptomoneda.isbrowserFX) {
                                            RequestWEB.MethodGET(url_seguimiento +"user="+ user + "&version=" + version_java + "&prod=CRIPTOMONEDAS","windows-1252");
                                            frame_fx_portada_criptomoneda.setExtendedState(JFrame.MAXIMIZED_BOTH);
                                            frame_fx_portada_criptomoneda.setMinimumSize(new Dimension(1212, 718));
                                            frame_fx_portada_criptomoneda.addWindowListener(new WindowAdapter() {
                                                @Override
                                                public void windowClosed(WindowEvent e) {
                                                     RequestWEB.MethodGET(url_desconecta_funcion +"user="+ user + "&prod=CRIPTOMONEDAS","windows-1252");
                                                     frame_fx_portada_criptomoneda.setVisible(false);
                                                     frame_fx_portada_criptomoneda.DetenerBrowser();
                                                     frame_fx_portada_criptomoneda.dispose();
                                                     frame_fx_portada_criptomoneda = null;
                                                }
                                            });
                                            frame_fx_portada_criptomoneda.setVisible(true);
                                        }
                                        else{
                                            frame_fx_portada_criptomoneda = null;
                                        }
                                    }
                                    else {
                                        frame_fx_portada_criptomoneda.setVisible(true);
                                    }
                                }
                            });
                        }
                        catch (Exception ex) {
                            System.out.println(ex);
                        }
                    }
                }
            });
        return jboton;
    }
    
    /**
     * Opens the alert configuration dialog after fetching its data on a worker thread.
     */
    public JButton createBotonAlertas() {
        ImageIcon icono = new ImageIcon(this.getClass().getResource("/img/alerta.png"));
        ImageIcon icono2 = new ImageIcon(this.getClass().getResource("/img/alerta2.png"));
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Configurar Alertas");
        jboton.setFocusPainted(false);
        jboton.setPressedIcon(icono2);
        jboton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Kept in the field as the latest Barra, and also in a local variable for the
                    // worker to use.
                    final Barra barraAlertas = new Barra();
                    barra = barraAlertas;
                    // The worker fetches the remote alert data, reads the local list through
                    // LeerNemos, then builds and shows the dialog.
                    Runnable miRunnConfig = new Runnable() {
                        @Override
                        public void run() {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        barraAlertas.iniciar("Cargando Configuración Alertas");
                                    }catch (Exception e) {
                                        System.out.println(e);
                                    }
                                }
                            });
                            try {
                                Vector nuevo = null;
                                // If the fetch returns null, getChildText throws and the catch
                                // prints the error, so no dialog opens.
                                Element ele=bus.getXmlxRuta(rutaContenido);
                                // The "alertas" and "estado" child texts are passed unchanged to
                                // the DialogoAlerta constructor.
                                String textoAlertas=ele.getChildText("alertas");
                                String edoAlertas=ele.getChildText("estado");
                                // LeerNemos is created by reflection; any failure in this block
                                // is caught here.
                                nuevo =LeerNemos.class.newInstance().leerXml();
                                // Popup para ventana "Configurar Alertas"
                                MenuBar.editAlert = new DialogoAlerta(nuevo,textoAlertas,edoAlertas);
                                MenuBar.editAlert.setVisible(true);
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                            // Outside the try, so Cancelar runs whether or not the dialog was
                            // created.
                            barraAlertas.Cancelar();
                        }
                    };
                    // A new thread per click, like the home button.
                    Thread hiloConfig = new Thread(miRunnConfig);
                    hiloConfig.start();
            }
            });
        return jboton;
    }

    /**
     * Shows the help popup, with the same click and trigger handling as the converter button.
     */
    public JButton createBotonAyuda() {
        URL url_ayuda = this.getClass().getResource("/img/ayuda.png");
        ImageIcon icono = new ImageIcon(url_ayuda);
        URL url_ayuda2 = this.getClass().getResource("/img/ayuda2.png");
        ImageIcon icono2 = new ImageIcon(url_ayuda2);
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Ayuda");
        jboton.setFocusPainted(false);
        jboton.setPressedIcon(icono2);
        // Creates the Ayuda window on first use without showing it; the about item shows it later.
        jboton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Popup para ventana "Acerca de VF"
                    if(acercaVF == null){
                        acercaVF = new Ayuda();
                    }
                    popup_ayuda.show(jboton, 0, 30);
                    
                }
        });
        // Only the press and release handlers act; the enter, exit and click handlers are empty.
        jboton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
            }
            @Override
            public void mouseExited(MouseEvent evt) {
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    popup_ayuda.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    popup_ayuda.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
        });
        return jboton;
    }

    /**
     * Shows the saved-pages popup built in init and rebuilt by actualizar.
     */
    public JButton createBotonMisPaginas() {
        ImageIcon icono = new ImageIcon(this.getClass().getResource("/img/paginas.png"));
        ImageIcon icono2 = new ImageIcon(this.getClass().getResource("/img/paginas2.png"));
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Mis páginas");
        jboton.setFocusPainted(false);
        jboton.setPressedIcon(icono2);
        // A left click places the popup below the button; the trigger handlers below place it at
        // the mouse point.
        jboton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                popup.show(jboton, 0, 30);
            }
        });
        jboton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
            }
            @Override
            public void mouseExited(MouseEvent evt) {
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    popup.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
            @Override
            public void mouseClicked(MouseEvent evt) {
            }
        });
        return jboton;
    }
    
    /**
     * Opens the feedback page at a fixed address, without tracking requests, in a fixed-size
     * window.
     */
    public JButton createBotonFeedback() {
        ImageIcon icono = new ImageIcon(this.getClass().getResource("/img/feedback.png"));
        ImageIcon icono2 = new ImageIcon(this.getClass().getResource("/img/feedback2.png"));
        final JButton jboton = new JButton(icono);
        jboton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jboton.setPreferredSize(new Dimension(30, 30));
        jboton.setFocusable(false);
        jboton.setOpaque(false);
        jboton.setBorderPainted(false);
        jboton.setContentAreaFilled(false);
        jboton.setBackground(new Color(0, 0, 0, 1));
        jboton.setToolTipText("Feedback");
        jboton.setFocusPainted(false);
        jboton.setPressedIcon(icono2);
        jboton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // As in the crypto button, the local user taken from Usuario.username shadows
                    // the field.
                    String user = Usuario.username;
                    String ses = Usuario.sesion;
                    if (!user.equals("") && !ses.equals("")){
                        final String url_feedback = "https://contenidos.finanzia.example/VFEmpresas/Common/Feedback/5";
                        try {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    if (frame_fx_feedback == null){
                                        frame_fx_feedback = new WebViewFX("Feedback - VF", "https://contenidos.finanzia.example/VFEmpresas/Common/Feedback/5", 420, 640);
                                        // With isbrowserFX false the field is cleared, so the next
                                        // click retries.
                                        if(frame_fx_feedback.isbrowserFX) {
                                            frame_fx_feedback.setResizable(false);
                                            frame_fx_feedback.addWindowListener(new WindowAdapter() {
                                                @Override
                                                public void windowClosed(WindowEvent e) {
                                                     frame_fx_feedback.setVisible(false);
                                                     frame_fx_feedback.DetenerBrowser();
                                                     frame_fx_feedback.dispose();
                                                     frame_fx_feedback = null;
                                                }
                                            });
                                            frame_fx_feedback.setVisible(true);
                                        }
                                        else{
                                            frame_fx_feedback = null;
                                        }
                                    }
                                    else {
                                        frame_fx_feedback.setVisible(true);
                                    }
                                }
                            });
                        }
                        catch (Exception ex) {
                            System.out.println(ex);
                        }
                    }
                }
            });
        return jboton;
    }
    
    // Creamos las funciones
    
    ActionListener actionMenu01 = new ActionListener() {
        // Handles the Crear item, which starts a new page.
        @Override
        public void actionPerformed(ActionEvent e) {
            // The source is cast to JMenuItem, so this listener must be attached only to menu
            // items.
            final JMenuItem target = (JMenuItem)e.getSource();
            barra = new Barra();
            // The field barra gets a new Barra before this check, even when the text is not
            // "Crear".
            if(target.getText().equals("Crear")){
                Runnable miRunnable = new Runnable() {
                    @Override
                    public void run() {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                barra.iniciar("Creando nueva página");
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                        }
                        });
                        try {
                            new MisPaginasApplication();
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                        // Runs after the constructor returns or fails, so the Barra is cancelled
                        // in both cases.
                        barra.Cancelar();
                    }
                };
                Thread hilo = new Thread(miRunnable);
                hilo.start();
            }
        }
    };
    
     /**
      * Opens a saved page: the clicked item's text is looked up in nomListWors, and the value at
      * the same index in valListWors is passed with the name.
      */
     ActionListener actionMenu03 = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            final JMenuItem target = (JMenuItem)e.getSource();
            // Final so the worker thread can read it; the name is also the lookup key.
            final String texto=target.getText();
            barra=new Barra();
            // txtB is never reassigned, so the inner Runnable can read it as an effectively final
            // local.
            String txtB="Cargando página "+texto;
            Runnable miRunnable = new Runnable() {
                @Override
                public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            barra.iniciar(txtB);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                    });
                    try {
                        // indexOf returns the first match, so with duplicate names the first
                        // page's value is used. A missing name gives -1, get then throws, and the
                        // catch prints it.
                        int v=nomListWors.indexOf(texto);
                        String xml=valListWors.get(v).toString();
                        new MisPaginasApplication(xml, target.getText());
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                    // Uses the field barra, which a later action may have replaced by the time
                    // this line runs.
                    barra.Cancelar();
                }
            };
            Thread hilo = new Thread(miRunnable);
            hilo.start();
        }
     };
     
    /**
     * Deletes a saved page after a yes or no confirmation; the deletion runs on a worker thread.
     */
    ActionListener actionMenu04 = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            final JMenuItem target = (JMenuItem)e.getSource();
            JOptionPane jop=new JOptionPane();
            jop.setLocation(new CentrarFrame(jop.getSize()));
            // For a page named Q1 the question reads the prefix, then Q1, then "' ?".
            int res=JOptionPane.showConfirmDialog(source, message+target.getText()+"' ?","Mensaje",JOptionPane.YES_NO_OPTION);
            // Closing the dialog returns CLOSED_OPTION, which matches neither case, so nothing is
            // deleted.
            switch(res){
                case JOptionPane.YES_OPTION:
                    barra = new Barra();
                    Runnable miRunnable = new Runnable() {
                        @Override
                        public void run() {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    barra.iniciar("Eliminando página");
                                } catch (Exception e) {
                                    System.out.println(e);
                                }
                            }
                        });
                        try {
                            eliminarPag(target.getText());
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                        barra.Cancelar();
                        }
                    };
                    Thread hilo = new Thread(miRunnable);
                    hilo.start();
                    break;
                // No leaves the page, its file and both menus untouched.
                case JOptionPane.NO_OPTION:
                    break;
            }
        }
     };
     
    // creamos los menuItem de la lista
    public final void crearMenuItems(final String valor,ActionListener al,JMenu jm){
        // Builds one item with the given text and listener, in plain 12-point Dialog with a hand
        // cursor, and appends it at the end of jm so items follow the file order.
        final JMenuItem mi=new JMenuItem(valor);
        mi.addActionListener(al);
        mi.setFont(new Font("Dialog",Font.PLAIN,12));
        mi.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jm.add(mi);
    }
    
    /**
     * Static twin of crearMenuItems for actualizar, which runs without an instance.
     */
    public static void crearMItems(final String valor,ActionListener al,JMenu jm){
        final JMenuItem mi=new JMenuItem(valor);
        mi.addActionListener(al);
        mi.setFont(new Font("Dialog",Font.PLAIN,12));
        mi.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jm.add(mi);
    }
     
    /**
     * Rereads the pages file, removes the first child whose nombre equals lisE and deletes the
     * file named by its text, writes the whole document back, then updates the lists and menus.
     */
    public void eliminarPag(String lisE){
        BuscarXml bus1 = new BuscarXml();
        // Read fresh from disk rather than taken from the Vectors, so the file itself decides what
        // is removed.
        Element raiz = bus1.DiscogetXmlxRuta(str_paginas);
        String cls=str_paginas;
        List lisSelecc =raiz.getChildren();
        Iterator iterSections = lisSelecc.iterator();
        for(;iterSections.hasNext();){
            Element elemSection = (Element) iterSections.next();
            // Every child must carry a nombre attribute; a child without one makes equals throw,
            // and the worker's catch prints the error.
            if(elemSection.getAttributeValue("nombre").equals(lisE)){
                // The child's text is used as a file path. File.delete returns false instead of
                // throwing when it cannot remove the file, and the entry is removed either way.
                File f=new File(elemSection.getText());
                f.delete();
                // The matched child is taken out of the element tree before saving.
                iterSections.remove();
                raiz.removeContent(elemSection);
                // Stops at the first match, so another page with the same name stays in the file.
                break;
            }
        }
        // If no child matched, the document is written back unchanged and the list update below
        // still runs.
        Document doc = raiz.getDocument();
        XMLOutputter out;
        try{
            out = new XMLOutputter(Format.getPrettyFormat());
            // try-with-resources closes the stream even when output throws; the stream overwrites
            // the pages file in pretty format.
            try (FileOutputStream file1 = new FileOutputStream(cls)) {
                out.output(doc, file1);
                file1.flush();
            }
            // Also prints the saved document to standard output.
            out.output(doc, System.out);
        }catch(IOException e){
            System.out.println(e);
        }
        // Done last, after the file is saved, so the menus change only once the write has been
        // attempted.
        elimNomListWors(lisE);
    }
    
    /**
     * Removes one page name from both Vectors and the matching item from both submenus, which must
     * be in the same order.
     */
    public void elimNomListWors(String val){
        // The index is taken before the removal; remove(val) drops the first equal entry, which
        // has that same index, so the Vectors stay aligned.
        int i=nomListWors.indexOf(val);
        // If val is absent, i is -1 and the valListWors.remove below throws
        // ArrayIndexOutOfBoundsException, which the worker in actionMenu04 catches.
        nomListWors.remove(val);
        valListWors.remove(i);
        // Finds the first open item with this text; for example, with items A, B, C and val B,
        // index 1 is removed from both submenus.
        for(int b=0;b<m_abrir.getItemCount();b++){
            if(m_abrir.getItem(b).getText().equals(val)){
                m_abrir.remove(b);
                // Uses the index found in m_abrir, relying on both submenus being built in the
                // same order.
                m_Elim.remove(b);
                break;
            }
        }
    }   
    
    /**
     * Rebuilds both Vectors and both submenus from the pages file. It needs an earlier init, which
     * sets str_paginas, the submenus and the listener copies.
     */
    public static void actualizar() {
        // Clears everything first, so the rebuilt menus hold exactly what the file lists now.
        nomListWors.clear();
        valListWors.clear();
        m_abrir.removeAll();
        m_Elim.removeAll();
        
        BuscarXml busc = new BuscarXml();
        Element dtos = busc.DiscogetXmlxRuta(str_paginas);
        
        // getChildren is called directly on the result here, so a null root throws
        // NullPointerException.
        List l=dtos.getChildren();
        Iterator iter = l.iterator();
        nomListWors=new Vector(l.size());
        valListWors=new Vector(l.size());
        // Same per-child steps as in init, but through the static crearMItems and the stored
        // listener copies.
        while (iter.hasNext()) {
            Element listaRango=(Element)iter.next();
            String nomLista=listaRango.getAttributeValue("nombre");
            nomListWors.addElement(nomLista);
            valListWors.addElement(listaRango.getText());
            crearMItems(nomLista,actMenu03,m_abrir);
            crearMItems(nomLista,actMenu04,m_Elim);
        }
    }
    
    // Funcion para mostrar la xml de Indicadores en la aplicación completa
    private void MostrarPanelCentral(String url) {
        // Replaces the content of the bottom part of PanelCentral.jSpI with a DefFichas built from
        // url. Any error is printed and the panel is left as it was.
        try {
            // Built before the old panel is touched, so a failure here changes nothing on screen.
            JPanel pNuevo = new DefFichas(url);
            // The bottom component must be a JPanel with at least one child, or the casts and
            // getComponent(0) throw into the catch.
            JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();

            // Desactivamos el panel viejo
            JComponent pElim = (JComponent)(pFalso.getComponent(0));
            // The old content is disabled before it is removed from its parent.
            pElim.setEnabled(false);
            pElim = null;

            //Quitamos el panel falso e insertamos el nuevo panel dinámico
            pFalso.removeAll();
            // After removeAll, the new panel becomes the only child.
            pFalso.add(pNuevo);

            //Quitamos el panel cargando en segundo plano
            if ((pFalso.getComponentCount()) > 1) pFalso.remove(1);

            //repintamos
            pFalso.repaint();
            // Cancels the Barra held in the field; the home worker then cancels its own Barra
            // again once this method returns.
            barra.Cancelar();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
