/*
 * Builds the small "Acerca de" window. The logo, the version label and the build name are stacked
 * in a white one-column panel, with a Cerrar button below that disposes the window.
 */
package PelviNex;

import PelviNex.Config.CargaArch;
import Utiles.CentrarFrame;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Ventana "Acerca de": la versión del programa y el nombre de su compilación.
 */
public class Ayuda extends JFrame {

    /**
     * Images come from the classpath through CargaArch; a missing image yields a 1x1 empty icon,
     * so the window still opens.
     */
    public Ayuda() {
        CargaArch cArch = new CargaArch();
        setTitle("Acerca de...");
        setIconImage(cArch.configImg("img/icono1.gif").getImage());
        // Zero rows with one column lets the grid hold any number of labels, each given the same
        // height.
        JPanel datos = new JPanel(new GridLayout(0, 1));
        datos.setBackground(Color.white);
        datos.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        JLabel logo = new JLabel(cArch.configImg("img/logo_app.gif"), SwingConstants.CENTER);
        JLabel version = new JLabel("Versión " + ConfigGlobal.version_vf_financiero, SwingConstants.CENTER);
        version.setFont(new Font("Dialog", Font.BOLD, 13));
        datos.add(logo);
        datos.add(version);
        datos.add(new JLabel(ConfigGlobal.nombre_compilacion, SwingConstants.CENTER));
        JButton cerrar = new JButton("Cerrar");
        cerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // dispose releases this window only; the rest of the program keeps running.
                dispose();
            }
        });
        JPanel botones = new JPanel();
        botones.setBackground(Color.white);
        botones.add(cerrar);
        getContentPane().add(datos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setSize(new Dimension(300, 200));
        setResizable(false);
        // Centring depends on the size set just before, so setSize must stay ahead of this call.
        setLocation(new CentrarFrame(getSize()));
    }
}
