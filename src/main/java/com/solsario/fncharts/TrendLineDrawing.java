/*
 * Trend line tool defined by two data points. hitTest converts both points to pixels through the
 * axis scales and stores them in points, the same array paintPreview draws from in XOR mode. The
 * line is drawn thin, or through drawThickLine when lineWidth is at least 1. Hit testing uses a
 * 6-pixel tolerance box around the segment, then the segment's line equation.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Implements class for editing trendline<p>
 */
final class TrendLineDrawing extends DrawingTool
{
	/**
	 * Creates new instance
	 */
	public TrendLineDrawing()
	{
		super (2, 1);
	}

	/**
	 * @see com.solsario.fncharts.DrawingTool#hitTest(int, int, com.solsario.fncharts.AxisScale, com.solsario.fncharts.AxisScale)
	 */
	public final boolean hitTest (int x, int y, AxisScale xAxis, AxisScale yAxis)
	{
		int xPos1 = 0, xPos2 = 0, yPos1 = 0, yPos2 = 0;

		int xPos;
		int yPos;

		// Refreshes the stored pixel positions so they follow the current scales.
		points[0].x = (int) xAxis.toPixel (xValues[0]);
		points[0].y = (int) yAxis.toPixel (yValues[0]);
		points[1].x = (int) xAxis.toPixel (xValues[1]);
		points[1].y = (int) yAxis.toPixel (yValues[1]);

		if (points[0].x <= points[1].x)
		{
			xPos1 = points[0].x;
			xPos2 = points[1].x;
		}
		else
		{
			xPos1 = points[1].x;
			xPos2 = points[0].x;
		}

		if (points[0].y <= points[1].y)
		{
			yPos1 = points[0].y;
			yPos2 = points[1].y;
		}
		else
		{
			yPos1 = points[1].y;
			yPos2 = points[0].y;
		}

		if (x < xPos1 - 6 || x > xPos2 + 6)
			return false;
		if (y < yPos1 - 6 || y > yPos2 + 6)
			return false;

		if (xPos1 == xPos2)
			return true;
		else if (yPos1 == yPos2)
			return true;
		else
		{
			xPos = 0;
			yPos = 0;

			double a = 0, b = 0;
			double x1 = points[0].x, y1 = points[0].y, x2 = points[1].x, y2 = points[1].y;

			// Vertical and horizontal segments returned above, so x1 - x2 and a are nonzero here;
			// hx is the line's y at the mouse x and hy its x at the mouse y.
			a = (y1 - y2) / (x1 - x2);
			b = (x1 * y2 - x2 * y1) / (x1 - x2);

			int hx = (int) (a * x + b);
			int hy = (int) ((y - b) / a);

			if (Math.abs (hx - y) < 6 || Math.abs (hy - x) < 6)
				return true;
			else
				return false;
		}
	}

	/**
	 * @see com.solsario.fncharts.DrawingTool#paintPreview(java.awt.Graphics, java.awt.Color, com.solsario.fncharts.AxisScale)
	 */
	protected final void paintPreview (Graphics g, Color background, AxisScale axis)
	{
		g.setXORMode (background);
		g.setColor (color);
		if (lineWidth < 1)
			g.drawLine (points[0].x, points[0].y, points[1].x, points[1].y);
		else
			drawThickLine (g, points[0].x, points[0].y, points[1].x, points[1].y, lineWidth);
		g.setPaintMode();

		return;
	}
}
