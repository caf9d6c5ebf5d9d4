/*
 * Text label painted at an anchor point, optionally filled and bordered. setText splits the text
 * into lines. FontMetrics are cached from the first Graphics measured until the font changes.
 * draw(g, x, y) stores the anchor, then works out the box from the alignment codes and paints each
 * line inside it.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A text drawn at a point, one line per "\n". Horizontal alignment: 1 centred on x, 2 right edge at
 * x, else left edge at x. Vertical alignment: 1 centred on y, 4 above y, else top edge at y.
 */
class BaseTextLabel {
    protected int x, y, horizontalAlign, verticalAlign;
    protected int padding = 2, lineOffset = 1;
    protected boolean filled, bordered, multiline, leftAlign, enabled = true;
    protected Color fillColor = Color.white, borderColor = Color.black, color = Color.black;
    protected Font font = new Font("SansSerif", Font.PLAIN, 10);
    protected FontMetrics metrics;
    protected TextLines lines = new TextLines("\n");
    protected String text = "";

    public void setFont(Font font) {
        this.font = font;
        // Clearing the cache makes the next measurement fetch metrics for the new font.
        metrics = null;
    }

    public void setColor(Color color) { this.color = color; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setText(String text) {
        // Null becomes the empty string, so lines and measurements always have text to work with.
        this.text = text == null ? "" : text;
        lines.setText(this.text);
        multiline = lines.getCount() > 1;
    }

    public void setHorizontalAlignment(int align) { horizontalAlign = align; }

    public void setVerticalAlignment(int align) { verticalAlign = align; }

    private FontMetrics metrics(Graphics g) {
        if (metrics == null) metrics = g.getFontMetrics(font);
        return metrics;
    }

    public int measureWidth(Graphics g) {
        int w = 0;
        for (int i = 0; i < lines.getCount(); i++)
            w = Math.max(w, metrics(g).stringWidth(lines.getLine(i)));
        // Widest line plus 4 pixels (2 of which offset the text in draw), plus padding on both
        // sides when boxed; for example, a 30-pixel line filled with padding 2 gives 38.
        return w + 4 + (bordered || filled ? 2 * padding : 0);
    }

    public int measureHeight(Graphics g) {
        FontMetrics m = metrics(g);
        // Each line is max ascent plus max descent high; empty text still counts as one line, so
        // the height is never 0.
        return Math.max(lines.getCount(), 1) * (m.getMaxAscent() + m.getMaxDescent())
            + (bordered || filled ? 2 * padding : 0);
    }

    public int getWidth(Graphics g) { return measureWidth(g); }

    public int getHeight(Graphics g) { return measureHeight(g); }

    /** Draws the text with its anchor at (x, y). */
    public void draw(Graphics g, int x, int y) {
        this.x = x;
        this.y = y;
        // Disabled only skips painting; the anchor is still stored, and draw(g) alone does not
        // check enabled.
        if (enabled) draw(g);
    }

    public void draw(Graphics g) {
        int w = measureWidth(g), h = measureHeight(g);
        // With w 40 and x 100: align 1 gives 80, align 2 gives 60, anything else gives 100.
        int xx = horizontalAlign == 1 ? x - w / 2 : horizontalAlign == 2 ? x - w : x;
        // With align 4, the box sits above the anchor; h 14 and y 50 give a top of 36.
        int yy = verticalAlign == 1 ? y - h / 2 : verticalAlign == 4 ? y - h : y;
        if (filled) {
            g.setColor(fillColor);
            g.fillRect(xx, yy, w, h);
        }
        if (bordered) {
            g.setColor(borderColor);
            g.drawRect(xx, yy, w, h);
        }
        int inset = bordered || filled ? padding : 0;
        FontMetrics m = metrics(g);
        Font old = g.getFont();
        g.setFont(font);
        g.setColor(color);
        for (int i = 0; i < lines.getCount(); i++)
            g.drawString(lines.getLine(i), xx + inset + 2,
                         yy + inset + i * (m.getMaxAscent() + m.getMaxDescent()) + m.getMaxAscent());
        // Only the caller's font is restored; the colour stays as left.
        g.setFont(old);
    }
}
