/*
 * Hit-tests and previews a two-point tool with horizontal lines at fixed fractions of the vertical
 * span between its points. ratioToValue maps each entry of levels to a y value. paintPreview draws
 * the connecting line and one labeled line per level in XOR mode. hitTest tries the connecting
 * segment first, then each level line, through hitTestSegment. Subclasses replace levels.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.text.DecimalFormat;

/**
 * Base class for drawing tools that show horizontal levels between two points<p>
 */
abstract class HorizontalLevelTool extends DrawingTool
{
	private final DecimalFormat		percentFormat = new DecimalFormat ("#,##0.##%");

	protected double[] levels = new double[] {0};

	Font labelFont = new Font ("SansSerif", Font.PLAIN, 10);

	/**
	 * Constructor
	 */
	protected HorizontalLevelTool() {
		super (2, 0);
	}

	/**
	 * @param sx start x value
	 * @param sy start y value
	 * @param ex end x value
	 * @param ey end y value
	 * @return if the segment was hit
	 */
	public final boolean hitTestSegment (double sx, double sy, double ex, double ey, int x, int y, AxisScale xAxis, AxisScale yAxis)
	{
		int xPos1 = 0, xPos2 = 0, yPos1 = 0, yPos2 = 0;

		int xPos;
		int yPos;

		Point p1 = new Point ((int) xAxis.toPixel (sx), (int) yAxis.toPixel (sy));
		Point p2 = new Point ((int) xAxis.toPixel (ex), (int) yAxis.toPixel (ey));

		if (p1.x <= p2.x)
		{
			xPos1 = p1.x;
			xPos2 = p2.x;
		}
		else
		{
			xPos1 = p2.x;
			xPos2 = p1.x;
		}

		if (p1.y <= p2.y)
		{
			yPos1 = p1.y;
			yPos2 = p2.y;
		}
		else
		{
			yPos1 = p2.y;
			yPos2 = p1.y;
		}

		if (x < xPos1 - 6 || x > xPos2 + 6)
			return false;

		if (y < yPos1 - 6 || y > yPos2 + 6)
			return false;
			
		// Being inside the padded box is enough for a vertical or horizontal segment; returning
		// here also keeps x1 - x2 and the slope nonzero below.
		if (xPos1 == xPos2)
			return true;
		else if (yPos1 == yPos2)
			return true;
		else
		{
			xPos = 0;
			yPos = 0;

			double a = 0, b = 0;
			double x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y;

			// This is the slope-intercept form y = a*x + b through both pixels; a hit needs the
			// line's y at the mouse x, or its x at the mouse y, to be within 5 pixels. Example:
			// (0,0) and (10,10) give a=1 and b=0, and mouse (5,8) gives hx=5, which is off by 3,
			// so it is a hit.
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
		// XOR drawing lets repeating the same calls erase the preview.
		g.setXORMode (background);
		g.setColor (color);

		g.drawLine (points[0].x, points[0].y, points[1].x, points[1].y);

		g.setFont (labelFont);
		int currentY;
		for (int i = 0; i < levels.length; i++)
		{
			currentY = (int) axis.toPixel (ratioToValue (levels[i]));
			g.drawLine (points[0].x, currentY, points[1].x, currentY);
			g.drawString (formatLevel (levels[i]), Math.min (points[0].x, points[1].x), currentY - 1);
		}
		g.setPaintMode();

		return;
	}

	/**
	 * @param ratio
	 * @return formatted ratio
	 */
	private String formatLevel (double ratio)
	{
		return percentFormat.format (ratio);
	}
	
	/**
	 * @param ratio
	 * @return value of the level
	 */
	private double ratioToValue (double ratio)
	{
		double value;
		// Ratio 0 gives the y of the right-hand point and ratio 1 the other point's y. Example:
		// left at 100 and right at 200 give a span of 100, and ratio 0.25 gives 200 - 25 = 175.
		double span = Math.abs (yValues[1] - yValues[0]);

		if (xValues[0] < xValues[1])
			if (yValues[0] < yValues[1])
				value = yValues[1] - span * ratio;
			else
				value = yValues[1] + span * ratio;
		else
			if (yValues[0] < yValues[1])
				value = yValues[0] + span * ratio;
			else
				value = yValues[0] - span * ratio;

		return value;
	}

	/**
	 * @see com.solsario.fncharts.DrawingTool#hitTest(int, int, com.solsario.fncharts.AxisScale, com.solsario.fncharts.AxisScale)
	 */
	public final boolean hitTest (int x, int y, AxisScale xAxis, AxisScale yAxis)
	{
		if (hitTestSegment (xValues[0], yValues[0], xValues[1], yValues[1], x, y, xAxis, yAxis))
			return true;

		double dRetracementPrice = 0;
		for (int i = 0; i < levels.length; i++)
		{
			dRetracementPrice = ratioToValue (levels[i]);
			if (hitTestSegment (xValues[0], dRetracementPrice, xValues[1], dRetracementPrice, x, y, xAxis, yAxis) == true)
				return true;
		}

		return false;
	}
}
