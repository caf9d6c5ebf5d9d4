/*
 * Paints the small filled triangle used on the page buttons, black when the button is enabled and
 * gray when it is disabled.
 */
package BrileVex.Noticias;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/* Flecha de los botones de página: 0 arriba, 1 abajo. */
class ArrowIcon implements Icon {
    int direccion;

    ArrowIcon(int direccion) {
        this.direccion = direccion;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(c.isEnabled() ? Color.black : Color.gray);
        int[] xs = {x, x + 4, x + 8};
        // Direction 0 puts the apex at y+2 with the base at y+6, so the arrow points up; any other
        // value flips it to point down.
        int[] ys = direccion == 0 ? new int[]{y + 6, y + 2, y + 6} : new int[]{y + 2, y + 6, y + 2};
        g.fillPolygon(xs, ys, 3);
    }

    /**
     * The points span x to x+8, which is nine pixels, matching this width.
     */
    public int getIconWidth() {
        return 9;
    }

    public int getIconHeight() {
        return 8;
    }
}
