/*
 * Shows a borderless loading window with rounded corners, centered on the screen, holding an
 * animated image and a caption with ConfigGlobal.version_vf_financiero. getInstance builds the
 * window once and reuses it. showSplash raises it above other windows, and hideSplash lowers and
 * hides it.
 */
package PelviNex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.geom.RoundRectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MySplash extends JFrame {

    public static MySplash INSTANCE;

    public MySplash() {
        createSplash();
    }

    private void createSplash() {
        
        try {
            this.setType(Window.Type.UTILITY);
            this.setUndecorated(true);
            JPanel content = new JPanel(new BorderLayout());
            int width = 335;        // definir tamaño
            int height = 275;       // definir tamaño
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers the window: on a 1920×1080 screen, x = (1920 − 335) / 2 = 792 and y = (1080
            // − 275) / 2 = 402.
            int x = (screen.width - width) / 2;
            int y = (screen.height - height) / 2;
            this.setBounds(x, y, width, height);

            // Reads the bounds just set, so it must follow setBounds; the corners use 30-pixel
            // arcs. setUndecorated(true) must come first, since setShape refuses a decorated
            // frame.
            Shape forma = new RoundRectangle2D.Double(0, 0, this.getBounds().width, this.getBounds().height, 30, 30);

            this.setShape(forma);

            ImageIcon icono = new ImageIcon(getClass().getResource("/img/splash_screen.gif"));
            JLabel label = new JLabel(icono);
            label.setBorder(new EmptyBorder(0, 0, 0, 0));

            JLabel copyrt = new JLabel("Cargando VF Financiero v" + ConfigGlobal.version_vf_financiero, JLabel.CENTER);

            copyrt.setFont(new Font("Sans-Serif", Font.BOLD, 14));
            copyrt.setBorder(new EmptyBorder(1, 0, 0, 0));
            content.add(label, BorderLayout.CENTER);
            content.add(copyrt, BorderLayout.SOUTH);
            content.setBackground(new Color(255, 255, 255));
            this.add(content);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronized so that concurrent first calls create only one window.
     */
    public static synchronized MySplash getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MySplash();
        }
        return INSTANCE;
    }

    public void showSplash() {
        this.setAlwaysOnTop(true);
        this.toFront();
        this.setVisible(true);
    }

    public void hideSplash() {
        this.setAlwaysOnTop(false);
        this.toBack();
        this.setVisible(false);
    }
}
