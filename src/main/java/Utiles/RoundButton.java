/*
 * Paints a JButton as a circle filled with its background colour, darker while armed (pressed over
 * the button), with the icon drawn on top. Mouse hits count only inside that circle.
 */
package Utiles;

import java.awt.Dimension;
import java.awt.Graphics;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Botón redondo de 20x20 con un ícono.
 */
public class RoundButton extends JButton {

    public RoundButton(ImageIcon icono) {
        super(icono);
        Dimension d = new Dimension(20, 20);
        setPreferredSize(d);
        setMaximumSize(d);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getModel().isArmed() ? getBackground().darker() : getBackground());
        g.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
        // Called last so the icon lands over the oval; content-area filling was turned off so
        // super does not paint over the circle.
        super.paintComponent(g);
    }

    @Override
    public boolean contains(int x, int y) {
        int r = Math.min(getWidth(), getHeight()) / 2;
        // Circle centred at (r, r). On 20x20, r is 10, so the corner (0,0) gives 200 > 100 and
        // misses.
        return (x - r) * (x - r) + (y - r) * (y - r) <= r * r;
    }
}
