/*
 * Panel drawn as an antialiased rounded rectangle (15-pixel arcs) in its background colour, with
 * the parent showing through at the corners.
 */
package Utiles;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.JPanel;

/**
 * Panel con las esquinas redondeadas, pintado con su color de fondo.
 */
public class RoundPanel extends JPanel {

    public RoundPanel() {
        // Non-opaque, so Swing does not fill the full rectangle behind the rounded shape.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Uses a copy so the antialiasing hint does not carry over to super.paintComponent and the
        // children.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 15, 15);
        g2.dispose();
        super.paintComponent(g);
    }
}
