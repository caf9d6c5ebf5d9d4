package Utiles;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Posición que centra en la pantalla una ventana del tamaño dado.
 */
public class CentrarFrame extends Point {

    public CentrarFrame(Dimension tamanno) {
        Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(Math.max(0, (pantalla.width - tamanno.width) / 2), Math.max(0, (pantalla.height - tamanno.height) / 2));
    }
}
