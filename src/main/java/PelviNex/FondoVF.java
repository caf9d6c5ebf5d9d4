/*
 * A black JPanel that shows a single image, loaded from the classpath resource /img/vf_1.jpg, in a
 * label. Its preferred size is the screen width by the screen height minus 60 pixels.
 */
package PelviNex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FondoVF extends JPanel {

    public FondoVF() {
        initComponents();

        // CONFIGURACIÓN PANEL.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Only the preferred size is set, so the parent's layout manager decides the final size.
        this.setPreferredSize(new Dimension(d.width, d.height - 60));
    }

    private void initComponents() {
        jLabel1 = new JLabel();

        setBackground(new Color(0, 0, 0));
        // The image must be on the classpath, since getResource returns null when it is missing.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/img/vf_1.jpg")));
        add(jLabel1);
    }

    // Variables declaration - do not modify
    private JLabel jLabel1;
    // End of variables declaration
}
