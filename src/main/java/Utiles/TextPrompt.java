/*
 * Overlays a label with hint text on a text component and shows it only while the document is
 * empty. The constructor gives the field a BorderLayout and adds the label as its child, copying
 * the field's font, colour and insets. It then registers for focus and document events, each of
 * which rechecks the document length.
 */
package Utiles;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Texto de ayuda que se ve dentro de un campo mientras está vacío.
 */
public class TextPrompt extends JLabel implements FocusListener, DocumentListener {

    private final JTextComponent campo;

    public TextPrompt(String texto, JTextComponent campo) {
        super(texto);
        this.campo = campo;
        setFont(campo.getFont());
        setForeground(campo.getForeground());
        // Insets are copied once, so the hint lines up with typed text only as long as the field's
        // insets don't change.
        setBorder(new EmptyBorder(campo.getInsets()));
        campo.setLayout(new BorderLayout());
        campo.add(this);
        campo.addFocusListener(this);
        campo.getDocument().addDocumentListener(this);
        actualizar();
    }

    public void changeAlpha(float alpha) {
        Color c = getForeground();
        // alpha runs from 0 to 1 and maps to 0–255; for example, 0.5 gives 127.
        setForeground(new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) (alpha * 255)));
    }

    public void changeStyle(int estilo) {
        setFont(getFont().deriveFont(estilo));
    }

    private void actualizar() {
        // Visibility depends only on length, so focus events just recheck it and never hide the
        // hint by themselves.
        setVisible(campo.getDocument().getLength() == 0);
    }

    public void focusGained(FocusEvent e) {
        actualizar();
    }

    public void focusLost(FocusEvent e) {
        actualizar();
    }

    public void insertUpdate(DocumentEvent e) {
        actualizar();
    }

    public void removeUpdate(DocumentEvent e) {
        actualizar();
    }

    /**
     * Attribute changes leave the length unchanged, so there is nothing to recheck.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
