package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Implements class for editing horizontal line<p>
 */
final class HorizontalLineDrawing extends DrawingTool
{
	private int startX = 0;
	private int endX = 0;

	/**
	 * Creates new instance
	 */
	public HorizontalLineDrawing()
	{
		super (1, 1);
	}

	/**
	 * @see com.solsario.fncharts.DrawingTool#hitTest(int, int, com.solsario.fncharts.AxisScale, com.solsario.fncharts.AxisScale)
	 */
	public final boolean hitTest (int x, int y, AxisScale xAxis, AxisScale yAxis)
	{
		points[0].x = (int) xAxis.toPixel (xValues[0]);
		points[0].y = (int) yAxis.toPixel (yValues[0]);
		
		// Only the vertical distance counts; a click anywhere along the row within 6 px is a hit,
		// whatever the extent.
		if (Math.abs(y - points[0].y) <= 6)
			return true;
		else
			return false;
	}

	/**
	 * @see com.solsario.fncharts.DrawingTool#paintPreview(java.awt.Graphics, java.awt.Color, com.solsario.fncharts.AxisScale)
	 */
	protected final void paintPreview (Graphics g, Color background, AxisScale axis)
	{
		g.setXORMode (background);
		g.setColor (color);
		// The extent comes from setExtent. Both ends default to 0, so without that call the
		// preview has zero length.
		if (lineWidth < 1)
			g.drawLine (startX, points[0].y, endX, points[0].y);
		else
			drawThickLine (g, startX, points[0].y, endX, points[0].y, lineWidth);
		g.setPaintMode();

		return;
	}

	/**
	 * Sets the extent of the line in X-axis
	 * 
	 * @param startX
	 * @param endX
	 */
	public final void setExtent (int startX, int endX)
	{
		// Pixel x range used only by the preview.
		this.startX = startX;
		this.endX = endX;
	}
}
