package WorkSpaces;

import PelviNex.Config.CargaArch;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JMenuBar;

/**
 * Barra de menú de Mis Páginas: de derecha a izquierda, fondo negro y la imagen de fondo de la
 * barra de acceso rápido estirada a su tamaño.
 */
public class ImageMenuBar extends JMenuBar {

    Image imgFondo = new CargaArch().configImg("img/background.png").getImage();

    public ImageMenuBar() {
        setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        setBackground(Color.black);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(imgFondo, 0, 0, getWidth(), getHeight(), Color.black, this);
    }
}
