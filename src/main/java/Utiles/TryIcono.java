package Utiles;

import PelviNex.Ayuda;
import PelviNex.Config.CargaArch;
import PelviNex.FrameVFApp;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Clase que permite representar un icono en un system try de Windows con un menú contextual
 * al presionar click
 */
public class TryIcono {

    String rutaIcono = "img/icono1.gif"; //Path de imagen de icono
    /**
     * These are static, so every new TryIcono replaces the image and icon that all instances
     * share.
     */
    static ImageIcon image;
    static TrayIcon trayIcon; //Ícono de la bandeja del sistema
    //Menú
    private JMenuItem menuItemRestore;
    private JMenuItem menuItemSalir;
    private JMenuItem menuItemAcerca;
    private JMenuItem menuItemIr;
    private JPopupMenu popupContextual;
    private JSeparator separator,separator1,separator2;
    Ayuda help = null; //Ventana de ayuda que se muestra desde el menú
    JFrame fr = null;//Frame al que se va a permitir minimizar

    /**
     * Stays null when SystemTray is not supported, and then the icon is never added.
     */
    SystemTray tray;
    /**
     * Constructor de la clase.
     * @param frame Instancia de JFrame (o una subclase de JFrame). En esta clase se determinará
     * si frame cambia su estatus de ventana normal a minimizada, y viceversa.
     */
    public TryIcono(JFrame frame) {
        fr = frame;        
        //Creamos el menú
        popupContextual = new JPopupMenu();
        menuItemRestore = new JMenuItem();
        separator = new JSeparator();
        separator1 = new JSeparator();
        separator2 = new JSeparator();
        menuItemSalir = new JMenuItem();
        menuItemAcerca = new JMenuItem();
        menuItemIr = new JMenuItem();
        menuItemIr.setText("Página principal de InvestApp");
        menuItemIr.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemIrActionPerformed(evt);
            }
        });
        // Menu order from top to bottom: home page, Restaurar, Acerca de..., Salir, with a
        // separator between each.
        popupContextual.add(menuItemIr);
        popupContextual.add(separator);
        menuItemRestore.setText("Restaurar");
        menuItemRestore.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRestoreActionPerformed(evt);
            }
        });
        popupContextual.add(menuItemRestore);
        popupContextual.add(separator1);
        menuItemAcerca.setText("Acerca de...");
        menuItemAcerca.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAcercaActionPerformed(evt);
            }
        });
        popupContextual.add(menuItemAcerca);
        popupContextual.add(separator2);
        menuItemSalir.setText("Salir");
        menuItemSalir.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemSalirActionPerformed(evt);
            }
        });
        popupContextual.add(menuItemSalir);
        CargaArch cArch = new CargaArch();
        //Creamos  el Icono
        image = cArch.configImg(rutaIcono);
        trayIcon = new TrayIcon(image.getImage(), "InvestApp");//image con ruta nativa
        //Agregamos los eventos a la ventana. Para cuando cambia de estado la ventana
        fr.addWindowStateListener(new java.awt.event.WindowStateListener() {
            @Override
            public void windowStateChanged(java.awt.event.WindowEvent evt) {
                EstadoCambiado(evt);
            }
        });
        //Agregamos el icono al SystemTray
        if (SystemTray.isSupported()) {
            tray = SystemTray.getSystemTray();
            // Scales the image to the size of the tray slot.
            trayIcon.setImageAutoSize(true);
            trayIcon.addMouseListener(mouseLis);
            try {
                tray.add(trayIcon);
            } catch (AWTException e) {
                System.err.println("TrayIcon could not be added.");
            }
        }
    }

    /**
     * Ocurre cuando cambia de estado la ventana(pasa de maximizada a minimizada y viceversa
     * @param evt 
     */
    private void EstadoCambiado(WindowEvent evt) {
        // Only the change to ICONIFIED is handled. All other state changes are ignored.
        if (evt.getNewState() == JFrame.ICONIFIED) {
            fr.setVisible(false);//Se quita visible
            fr.toFront();
            //Le volvemos a poner el trayIcon
            if (SystemTray.isSupported()) {
                tray = SystemTray.getSystemTray();
                trayIcon.setImageAutoSize(true);
                trayIcon.removeMouseListener(mouseLis);
                trayIcon.addMouseListener(mouseLis);
                try {
                    tray.remove(trayIcon);//Lo quitamos primero, para después intentar volverlo a agregar. Esto para que desperte alguna animación en el sistema
                    tray.add(trayIcon);
                } catch (AWTException e) {
                    System.err.println("TrayIcon could not be added.");
                }
            }
        }
    }

    /**
     * Oyente para los eventos del mouse sobre el icono en el system tray
     */
    MouseListener mouseLis = new MouseListener() {
        @Override
        public void mouseClicked(java.awt.event.MouseEvent e) {
            // Left click opens the menu when the click completes. Right click opens it through
            // isPopupTrigger in mouseReleased.
            if (e.getButton() == MouseEvent.BUTTON1) {//Evento para presionar col izquierdo
                //Es un click izquierdo, poner el menú de restaurar y salir
                popupContextual.setLocation(e.getX(), e.getY());
                // The tray icon is not a Swing component, so the popup is made its own invoker
                // before it is shown.
                popupContextual.setInvoker(popupContextual);
                //Mostramos menú contextual
                popupContextual.setVisible(true);
            }
        }

        @Override
        public void mouseEntered(java.awt.event.MouseEvent e) {
        }

        @Override
        public void mouseExited(java.awt.event.MouseEvent e) {
        }

        @Override
        public void mousePressed(java.awt.event.MouseEvent e) {
        }

        @Override
        public void mouseReleased(java.awt.event.MouseEvent e) {
            if (e.isPopupTrigger()) {//Evento para presionar col derecho
                popupContextual.setLocation(e.getX(), e.getY());
                popupContextual.setInvoker(popupContextual);
                //Mostramos menú contextual
                popupContextual.setVisible(true);
            }
        }
    };

    /**
     * Evento que salta cuando se presiona restaurar en el menú
     * @param evt 
     */
    private void menuItemRestoreActionPerformed(ActionEvent evt) {
        // The frame is made visible first, then taken out of ICONIFIED, then raised above other
        // windows.
        fr.setVisible(true);
        fr.setState(JFrame.NORMAL);
        fr.toFront();
    }

    /**
     * Evento que salta cuando se presiona about(acerca) del menú
     * @param evt 
     */
    private void menuItemAcercaActionPerformed(ActionEvent evt) {
        // The help window is created on the first click and reused on later clicks.
        if (help == null) {
            help = new Ayuda();
        }
        help.setVisible(true);
    }

    /**
     * Evento que salta cuando se presiona ir a página principal del menú
     * @param evt 
     */
    private void menuItemIrActionPerformed(ActionEvent evt) {
        try {
            //Abrimos navegador en Windows con el link
            URL ruta = new URL("https://www.investapp.example/");
            // rundll32 is a Windows program. Exceptions are swallowed, so where it cannot run
            // nothing happens.
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + ruta);
        } catch (MalformedURLException e1) {
        } catch (Exception e1) {
        }

    }

    /**
     * Evento que salta cuando se presiona salir(exit) del menú
     * @param evt 
     */
    private void menuItemSalirActionPerformed(ActionEvent evt) {
        // desconecta runs first because System.exit(0) ends the JVM and nothing after it runs.
        FrameVFApp.desconecta();
        System.exit(0);
    }
}
