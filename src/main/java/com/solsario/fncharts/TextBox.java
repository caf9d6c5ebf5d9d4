/*
 * Draws a text label, optionally with a small swatch to the left of the text. The swatch is a
 * horizontal line when swatchHeight is 0 and a filled rectangle when it is positive. measureWidth
 * adds the swatch's room to the base label width. draw uses that width and the measured height to
 * align the box around x and y. It then paints the fill, border, swatch and text in that order.
 * swatchHeight starts at -1, so no swatch appears until setSwatchHeight is called with zero or
 * more.
 */
package com.solsario.fncharts;

import java.awt.Font;
import java.awt.Graphics;

/**
 * A text label with an optional swatch drawn to the left of the text.
 */
final class TextBox extends BaseTextLabel
{
    /**
     * Constructor.
     */
    public TextBox()
    {
        swatchWidth = 10;
        swatchHeight = -1;
    }

    /**
     * Measure the width
     *
     * @param g The graphics object
     */
    public final int measureWidth(final Graphics g)
    {
        int theWidth = super.measureWidth(g);

        if (swatchHeight >= 0)
        {
            // This extra width matches the amount draw shifts the text right past the swatch.
            theWidth += padding + 2 + swatchWidth;
        }

        return theWidth;
    }

    /**
     * Draw the textbox
     *
     * @param g The graphics object
     */
    public final void draw(final Graphics g)
    {
        int xx = x;
        int yy = y;

        final int h = measureHeight(g);
        final int w = measureWidth(g);

        // A horizontalAlign of 1 centers the box on x and 2 puts its right edge at x. Any other
        // value keeps x as the left edge.
        switch (horizontalAlign)
        {
            case 1:
                xx = xx - w/2;
                break;
            case 2:
                xx = xx - w;
                break;
            default:
                break;
        }

        // A verticalAlign of 1 centers the box on y and 4 puts the box above y. Other values keep
        // y as the top edge.
        switch (verticalAlign)
        {
            case 1:
                yy = yy - h/2;
                break;
            case 4: // we treat this as above y..
                yy = yy - h;
                break;
            default:
                break;
        }

        if (filled)
        {
            g.setColor(fillColor);
            g.fillRect(xx, yy, w, h);
        }
        if (bordered)
        {
            g.setColor(borderColor);
            g.drawRect(xx, yy, w, h);
        }

        g.setColor(color);

        if (swatchHeight >= 0)
        {
            if (swatchHeight == 0)
            {
                g.drawLine(xx + padding + 1,
                           yy + h/2,
                           xx + padding + 1 + swatchWidth,
                           yy + h/2);
            }
            else
            {
                // Centers the swatch vertically, for example h 20 and swatchHeight 8 give
                // round(6.0) = 6.
                int adj = Math.round((h - swatchHeight)/2f);

                g.fillRect(xx + padding + 1, yy + adj, swatchWidth + 1, swatchHeight + 1);
            }
            xx += swatchWidth + padding + 2;
        }

        // Font metrics are fetched on the first draw and reused on later draws.
        if (metrics == null)
        {
            metrics = g.getFontMetrics(font);
        }

        // The caller's font is restored at the end, so the Graphics object is left as it was
        // found.
        final Font oldfont = g.getFont();

        g.setFont(font);

        if (multiline)
        {
            for (int i = 0; i < lines.getCount(); i++)
            {
                // Each line drops by the font's full max ascent plus max descent for every line
                // above it.
                int yDiff = i * (metrics.getMaxAscent() + metrics.getMaxDescent());

                int actualWidth = w;

                int delta = 0;
                int width = 0;

                if (bordered || filled)
                {
                    width = metrics.stringWidth(lines.getLine(i)) + (2 * padding);
                }
                else
                {
                    width = metrics.stringWidth(lines.getLine(i));
                }

                // Half the slack centers the line, for example w 100 and width 60 give delta 20. A
                // line wider than the box is clamped to 0, and leftAlign always forces 0.
                delta = actualWidth - width;
                delta /= 2;

                if (delta < 0)
                {
                    delta = 0;
                }
                if (leftAlign)
                {
                    delta = 0;
                }

                if (bordered || filled)
                {
                    g.drawString(lines.getLine(i), delta + xx + padding + 2,
                                                   yDiff + yy + lineOffset + metrics.getMaxAscent());
                }
                else
                {
                    g.drawString(lines.getLine(i), delta + xx + 2,
                                                   yDiff + yy + metrics.getMaxAscent());
                }
            }
        }
        else
        {
            if (bordered || filled)
            {
                g.drawString(text, xx + padding + 2, yy + lineOffset + metrics.getMaxAscent());
            }
            else
            {
                g.drawString(text, xx + 2, yy + metrics.getMaxAscent());
            }
        }

        g.setFont(oldfont);
    }

    /**
     * Accessor.
     *
     * @param sh The swatch height
     */
    public final void setSwatchHeight(final int sh)
    {
        swatchHeight = sh;
    }

    /**
     * The width of the swatch, immediately to the left of the text.
     */
    private int swatchWidth;

    /**
     * The height of the swatch. A negative height means no swatch. If the
     * height is 0, then we draw a line rather than a filled rectangle.
     */
    private int swatchHeight;
}
