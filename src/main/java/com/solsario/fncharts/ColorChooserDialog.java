/*
 * Builds a modal 4x4 grid of buttons whose backgrounds show the palette colours; a palette click
 * stores its colour and disposes, while the cancel button and window closing only dispose. Because
 * the dialog is modal, showing it blocks the caller until dispose, after which getColor gives the
 * choice.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal palette: a click on a colour closes the dialog with that colour; cancel or closing the
 * window leaves getColor() null.
 */
final class ColorChooserDialog extends Dialog {
    private static final Color[] PALETA = {
        Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white, Color.red,
        Color.red.darker(), Color.orange, Color.yellow, Color.green, Color.green.darker(), Color.cyan,
        Color.blue, Color.blue.darker(), Color.magenta, Color.pink,
    };
    private Color color;

    ColorChooserDialog(Frame owner, String title, LocalizedStrings strings) {
        super(owner, title, true);
        // Four rows of four fit the sixteen palette colours exactly, with 2-pixel gaps.
        Panel paleta = new Panel(new GridLayout(4, 4, 2, 2));
        for (Color c : PALETA) {
            Button b = new Button("   ");
            b.setBackground(c);
            // The colour is stored before dispose, so it is already set when the blocked caller
            // resumes.
            b.addActionListener(e -> { color = c; dispose(); });
            paleta.add(b);
        }
        add(paleta, BorderLayout.CENTER);
        Button cancelar = new Button(strings.getString("btnCancel"));
        cancelar.addActionListener(e -> dispose());
        add(cancelar, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { dispose(); }
        });
        // The dialog is packed before centring, so it is centred at its final size.
        pack();
        setLocationRelativeTo(owner);
    }

    final Color getColor() { return color; }
}
