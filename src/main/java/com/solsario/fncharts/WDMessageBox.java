/*
 * Shows a modal dialog with the message split into one label per line, an OK button and an
 * optional second button, sized to at least 200 pixels wide and centered on the screen. Every way
 * out disposes the dialog, and okPressed, read through isOkButtonPressed, records whether OK ended
 * it.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Simple modal Dialog implementing a message box.
 *
 */

public class WDMessageBox extends Dialog
                          implements WindowListener, ActionListener {
  private Button okButton;
  /**
   * Stays false when the window is closed or the alternate button is clicked.
   */
  private boolean okPressed = false;

  /** Message box centered on the screen. */
  public WDMessageBox(Frame parent, String title, String message,
                      String okLabel, String altLabel) {
    super(parent, title, true);

    addWindowListener(this);

    setLayout(new BorderLayout());

    TextLines tl = new TextLines("\n");
    tl.setText(message);
    // The grid gets as many rows as TextLines reports lines, so each line fills one row.
    Container cont = new BorderedPanel(new GridLayout(tl.getLineCount(), 1, 0, 0), 1, new Insets(5, 5, 5, 5));
    for (int i=0; i<tl.getLineCount(); i++)
      cont.add(new Label(tl.getLine(i)));
    add(cont, BorderLayout.CENTER);

    Container p = new BorderedPanel(new FlowLayout(FlowLayout.CENTER), 1, new Insets(0, 0, 0, 0));

    if (okLabel == null || okLabel.length() == 0)
      okLabel = "OK";
    okButton = new Button(okLabel);
    Button altButton = null;
    if (altLabel != null && altLabel.length() > 0)
      altButton = new Button(altLabel);
    else {
      // Enter on the focused OK button counts as OK only when there is no alternate button; with
      // two buttons this key listener is not attached.
      okButton.addKeyListener(new KeyListener() {
        public final void keyPressed(KeyEvent key) {
          if (key.getKeyCode() == KeyEvent.VK_ENTER) {
            okPressed = true;
            dispose();
          }
        }
        public final void keyReleased(KeyEvent key) {}
        public final void keyTyped(KeyEvent key){}
      });
    }
    okButton.addActionListener(this);
    p.add(okButton);
    if (altButton != null) {
      altButton.addActionListener(this);
      p.add(altButton);
    }
    add(p, BorderLayout.SOUTH);

    pack();

    Dimension dc = getSize();
    if (dc.width < 200)
      dc.width = 200;

    Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers on the whole screen rather than the parent frame, using the packed height and the
    // widened width.
    setBounds(ds.width/2 - dc.width/2, ds.height/2 - dc.height/2, dc.width, dc.height);
  }

  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == okButton)
      okPressed = true;
    // Any button disposes the dialog; only a click on OK sets the flag.
    dispose();
  }

  public void windowOpened(WindowEvent evt) {
  }

  public void windowClosing(WindowEvent evt) {
    dispose();
  }

  public void windowClosed(WindowEvent evt) {
  }

  public void windowIconified(WindowEvent evt) {
  }

  public void windowDeiconified(WindowEvent evt) {
  }

  public void windowActivated(WindowEvent evt) {
  }

  public void windowDeactivated(WindowEvent evt) {
  }


  public boolean isOkButtonPressed() {
    return okPressed;
  }
}
