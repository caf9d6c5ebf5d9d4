/*
 * Shows a borderless print-icon button in a 620x20 strip laid out right to left; clicking it
 * prints the text and font given to the constructor.
 */
package Utiles.Imprimir;

import PelviNex.Config.CargaArch;

import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelPrint extends JPanel  {
    JButton jb=null;
    ImageIcon iiButon=null;
    String sIButon = "img/e_print_edit.gif";
    String texto;
    Font font;
    JButton jBMas;

    public PanelPrint(String txt, Font fnt){
        texto = txt;
        font  = fnt;

        CargaArch cArch = new CargaArch();
        // The icon is loaded through CargaArch from the relative path in sIButon.
        iiButon = cArch.configImg(sIButon);
        jb = new JButton (iiButon);
        jb.setCursor (new Cursor (Cursor.HAND_CURSOR));
        jb.setBackground(getBackground());
        jb.setFocusPainted(false);
        jb.setBorderPainted(false);
        // With no border, fill or focus ring, only the icon shows.
        jb.setContentAreaFilled(false);
        jb.addActionListener(al);

        jBMas=createBotonTamano();

        add(jb);
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // Right-to-left orientation with a line-axis BoxLayout puts the button at the panel's
        // right end.
        this.setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT );
        setPreferredSize(new Dimension(620,20));
    }

     /**
     * Crear Boton Para Incrementar el Tamaño
     * de las Etiquetas.
     * @return JButton
     */
    public final JButton createBotonTamano(){
        JButton jB=new JButton();
        jB.setText(" + ");
        jB.setFont(new Font("SansSerif", Font.BOLD,11));
        jB.setPreferredSize(new Dimension(80,20));
        jB.setBorder(BorderFactory.createEmptyBorder (0,0,0,0));
        return jB;
    }


    /**
     * Each click builds a new Print, which splits texto on "<br>" into lines and opens the page
     * and print dialogs before printing with font.
     */
    ActionListener al = new ActionListener () {
        @Override
        public void actionPerformed (ActionEvent evt) {
             new Print(texto, font);
     }
    };
}
