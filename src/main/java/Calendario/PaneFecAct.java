/*
 * Draws a calendar leaf for today: the upper-case month abbreviation in the es-CL locale on a red
 * band, with the day number centred below it. Both are taken from the clock on every repaint.
 */
package Calendario;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import javax.swing.JComponent;

/**
 * Hoja de calendario con la fecha actual: el mes arriba y el número del día.
 */
public class PaneFecAct extends JComponent {

	public PaneFecAct() {
		setPreferredSize(new Dimension(70, 80));
		setMaximumSize(new Dimension(70, 80));
	}

	@Override
	protected void paintComponent(Graphics g) {
		Date hoy = new Date();
		String mes = new SimpleDateFormat("MMM", new Locale("es", "CL")).format(hoy).toUpperCase();
		String dia = new SimpleDateFormat("d").format(hoy);
		// The leaf is inset 5 px on each side and starts 10 px from the top, and its height is
		// capped at 60. At the preferred size of 70x80, w = 60 and h = min(60, 60) = 60.
		int w = getWidth() - 10, x = 5, y = 10, h = Math.min(getHeight() - 20, 60);
		g.setColor(Color.white);
		g.fillRoundRect(x, y, w, h, 8, 8);
		g.setColor(new Color(0xC7, 0x13, 0x08));
		g.fillRoundRect(x, y, w, 18, 8, 8);
		g.setColor(Color.darkGray);
		g.drawRoundRect(x, y, w, h, 8, 8);
		g.setFont(new Font("Dialog", Font.BOLD, 11));
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.white);
		g.drawString(mes, x + (w - fm.stringWidth(mes)) / 2, y + 14);
		g.setFont(new Font("Dialog", Font.BOLD, 26));
		fm = g.getFontMetrics();
		g.setColor(Color.black);
		// The baseline centres the number in the white area below the 18 px band; with h = 60 that
		// area is 42 px tall.
		g.drawString(dia, x + (w - fm.stringWidth(dia)) / 2, y + 18 + (h - 18 + fm.getAscent()) / 2 - 4);
	}
}
