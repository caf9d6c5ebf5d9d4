package com.solsario.fncharts;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints a horizontal axis with tick marks and labels at the top or bottom of the clip bounds.
 *
 * The axis position is defined by <code>startX</code>, <code>endX</code> and
 * <code>lineY</code>; the horizontal ends can be obtained from the <code>getXXX()</code> methods after painting.
 */
final class TickAxisPainter extends ChartComponent
{
	/**
	 * Left position of the axis
	 */
	private int startX;

	/**
	 * Right position of the axis
	 */
	private int endX;

	/** Cached status for setStartX()/setEndX() */
	private boolean startCached;
	private boolean endCached;

	/**
	 * Vertical position of the axis
	 */
	private int lineY;

	private boolean yCached;

	/**
	 * The gap between two neighbor labels
	 */
	private int labelGap;

	/**
	 * Creates new instance
	 *
	 */
	public TickAxisPainter()
	{
		super();

		side = 1;

		startCached = false;
		endCached = false;
		yCached = false;

		labelGap = 1;
		
		textStyle.setEnabled(true);
	}

	/**
	 * Sets x coordinate of the axis starting point
	 * 
	 * @param startX
	 */
	public final void setStartX (int startX)
	{
		this.startX = startX;
		startCached = true;
	}

	/**
	 * Sets x coordinate of the axis ending point
	 * 
	 * @param endX
	 */
	public final void setEndX (int endX)
	{
		this.endX = endX;
		endCached = true;
	}

	/**
	 * Draws the axis
	 * 
	 * @param g
	 * @return true if axis was drawn
	 */
	public final boolean drawAxis (Graphics g)
	{
		boolean drawn = false;
		bounds = g.getClipBounds();
		if (bounds == null)
			bounds = new Rectangle (0, 0, 1, 1);
		// The clip is shrunk by one so that x + width and y + height are the last pixels inside it
		// rather than one past it. A null clip becomes a 0x0 rectangle at the origin.
		bounds.height--;
		bounds.width--;

		// The line position is resolved before the ends. Values passed to setStartX, setEndX or
		// computeY are used only for this one paint.
		lineY = resolveY (g);

		startX = resolveStartX (g);
		endX = resolveEndX (g);

		// Nothing is drawn unless room is left after the fixed pixel padding on both sides; the
		// cached flags are still reset below.
		if (startX + minPaddingPixels < endX - maxPaddingPixels)
		{
			double minVerticalValue;
			double maxVerticalValue;
			if (scale instanceof CategoryAxis)
			{
				indexMapper.setRange (minValue, maxValue);
				scale.setRange (minValue, maxValue);
				// Percentage padding applies to a side only when its fixed pixel padding is zero.
				// For example, startX 10, endX 210, no fixed padding and 5 percent on the left
				// give a first pixel of 10 + 200 * 5 / 100 = 20.
				int leftPadding = minPaddingPixels == 0 ? minPaddingPercent : 0;
				int rightPadding = maxPaddingPixels == 0 ? maxPaddingPercent : 0;
				minVerticalValue = startX + minPaddingPixels + Math.abs (endX - startX) * leftPadding / 100.0;
				maxVerticalValue = endX - maxPaddingPixels - Math.abs (endX - startX) * rightPadding / 100.0;
				scale.setPixelRange (minVerticalValue, maxVerticalValue);
			}
			else
			{
				minVerticalValue = computeMinBound();
				maxVerticalValue = computeMaxBound();
				indexMapper.setRange (minVerticalValue, maxVerticalValue);
				scale.setRange (minVerticalValue, maxVerticalValue);
				scale.setPixelRange (startX+minPaddingPixels, endX-maxPaddingPixels);
			}

			drawBaseLine (g);
			drawTicks (g);

			drawn = true;
		}

		// Runs whether or not the axis was drawn, so the next paint recomputes every position
		// unless the setters are called again.
		resetCache ();
		return drawn;
	}

	/**
	 * Resets cached status of parameters
	 */
	private void resetCache ()
	{
		startCached = false;
		endCached = false;
		yCached = false;
	}

	/**
	 * @return Returns the starting x coordinate of the axis
	 */
	public final int getStartX()
	{
		return startX;
	}

	/**
	 * @return Returns the ending x coordinate of the axis
	 */
	public final int getEndX()
	{
		return endX;
	}

	/**
	 * Computes the vertical position of the axis line
	 * 
	 * @param g
	 */
	public final int computeY (Graphics g)
	{
		// The label height is measured on sample text. Percent axes with a range of at most 2 use
		// a formatted percentage as the sample instead.
		textStyle.setText ("Test[Xy]");
		if (indexMapper instanceof PercentIndexMapper && Math.abs (maxValue - minValue) <= 2)
			textStyle.setText (formatPercent (123.456));

		// side 0 puts the axis at the top with labels above the line; 1 puts it at the
		// bottom with labels below. Any other value leaves lineY unchanged.
		switch (side)
		{
			case 0:
				lineY = bounds.y;
				if (showGrid)
					lineY += lineWidth;
				if (showLabels)
					lineY += textStyle.getHeight(g);
				break;
			case 1:
				lineY = bounds.y + bounds.height;
				if (showGrid)
					lineY -= lineWidth;
				if (showLabels)
					lineY -= textStyle.getHeight(g);
				break;
			default:
				break;
		}

		// Marks the result as cached, so a call made before drawAxis fixes the line position for
		// that paint.
		yCached = true;
		return lineY;
	}

	/**
	 * @param g
	 */
	private int resolveY (Graphics g)
	{
		if (yCached)
			return lineY;
		else
			return computeY (g);
	}

	private int computeStartX()
	{
		// The axis starts one pixel inside the left edge of the clip.
		int xPos = bounds.x + 1;
		startCached = true;
		return xPos;
	}

	private int resolveStartX (Graphics g)
	{
		if (startCached)
			return startX;
		else
			return computeStartX();
	}

	private int computeEndX()
	{
		// The axis ends one pixel inside the right edge of the clip.
		int xPos = bounds.x + bounds.width - 1;
		endCached = true;
		return xPos;
	}

	private int resolveEndX (Graphics g)
	{
		if (endCached)
			return endX;
		else
			return computeEndX();
	}

	/**
	 * @param g
	 */
	private void drawBaseLine (Graphics g)
	{
		g.setColor (color);
		g.drawLine (startX, lineY, endX, lineY);
	}

	/**
	 * Measures equability of the series
	 * 
	 * @param itemsToDraw
	 * @return mean relative deviation of the pixel gaps from their average
	 */
	private double measureSpacing (double[] itemsToDraw)
	{
		// With fewer than three ticks, spacing counts as perfectly even. For example, gaps of 10,
		// 10 and 40 px average 20, deviate by 0.5, 0.5 and 1, and give 0.667.
		if (itemsToDraw.length < 3)
			return 0.0;

		double diff = 0.0;

		int i;
		double avgLength;
		for (i = 0; i < itemsToDraw.length - 1; i++)
			diff += Math.abs (scale.toPixel (itemsToDraw[i + 1]) - scale.toPixel (itemsToDraw[i]));
		// All ticks on one pixel would make the average zero, so 0 is returned to avoid a division
		// by zero.
		if ((avgLength = diff / (itemsToDraw.length - 1)) == 0.0)
			 return 0.0;

		diff = 0.0;
		double sum = 0.0;
		for (i = 0; i < itemsToDraw.length - 1; i++)
		{
			sum += Math.abs (avgLength - Math.abs (scale.toPixel (itemsToDraw[i + 1]) - scale.toPixel (itemsToDraw[i]))) / avgLength;
		}
		return sum / (itemsToDraw.length - 1);
	}

	/**
	 * @param g
	 * @param a
	 * @return number of labels will be drawn for given values in <code>a</code>
	 */
	private int countLabels (Graphics g, double[] a)
	{
		int count = 0;
		int i;
		double v;

		// Must accept labels by the same rules as the loop in drawTicks, or the count will not
		// match what is drawn. The first tick in range uses up the "first" slot even when its
		// label does not fit.
		boolean first = true;
		int lastX = 0;
		int lastL = 0;

		for (i = 0; i < a.length; i++)
		{
			v = a[i];

			textStyle.setText (formatPercent (v));
			int x = (int) scale.toPixel (v);
			int l = textStyle.getWidth (g);
			if (x < startX || x > endX)
				continue;

			if (first)
			{
				if (x - l / 2 >= bounds.x && x + l / 2 <= bounds.x + bounds.width)
				{
					lastX = x;
					lastL = l;
					count++;
				}
				first = false;
			}
			else if ((lastX < x && lastX + lastL / 2.0 + labelGap <= x - l / 2.0) ||
				     (lastX > x && lastX - lastL / 2.0 - labelGap >= x + l / 2.0))
				if (x - l / 2 >= bounds.x && x + l / 2 <= bounds.x + bounds.width)
				{
					lastX = x;
					lastL = l;
					count++;
				}
		}

		return count;
	}

	/**
	 * Draws tick marks
	 * 
	 * @param g
	 */
	private void drawTicks (Graphics g)
	{
		textStyle.setText (formatPercent (minValue));
		int minL = textStyle.getWidth (g);
		textStyle.setText (formatPercent (maxValue));
		int maxL = textStyle.getWidth (g);
		int l = Math.max (minL, maxL);

		// Clamped at zero so a negative width cannot reach the division below.
		int workingWidth = Math.max (endX - maxPaddingPixels - (startX + minPaddingPixels), 0);
		int leftPadding = minPaddingPixels == 0 ? minPaddingPercent : 0;
		int rightPadding = maxPaddingPixels == 0 ? maxPaddingPercent : 0;
		double extraSpace = (endX - startX) * (leftPadding + rightPadding) / 100.0;
		// The number of labels as wide as the wider end label that fit. For example, 400 px with
		// no extra space, 38 px labels and a gap of 1 give floor(400 / 38.5) = 10. The result is
		// then clamped to 1..tickCount.
		int tickRoom = (int) Math.floor ((workingWidth - extraSpace) / (l + labelGap / 2.0));
		tickRoom = Math.min (tickRoom, tickCount);
		tickRoom = Math.max (tickRoom, 1);

		if (indexMapper instanceof PercentIndexMapper)
		{
			double[] c = null;
			if (scale instanceof CategoryAxis)
				c = ((CategoryAxis) scale).getValues();

			int[] precision = ((PercentIndexMapper) indexMapper).computePrecision(c);
			textFormatter.setPrecision (precision);
		}
		indexMapper.setLength (tickRoom);

		textStyle.setHorizontalAlignment (1);
		switch (side)
		{
			case 0:
				textStyle.setVerticalAlignment (4);
				break;
			case 1:
				textStyle.setVerticalAlignment (3);
				break;
		}

		int i, x;
		double v;

		boolean first = true;
		int lastX = 0;
		int lastL = 0;

		// Without a clip, no ticks are drawn, though the base line already was.
		Rectangle clip = null;
		if ((clip = g.getClipBounds()) == null)
			return;

		double[] a = new double[indexMapper.getLength()];
		for (i = 0; i < indexMapper.getLength(); i++)
			a[i] = indexMapper.getValueAt (i);
		double spacing = measureSpacing (a);
		int labelCount = countLabels (g, a);
		// For category axes, the mapper's ticks are replaced by evenly picked categories when the
		// ticks are uneven, fewer than two labels fit, or at most half the ticks would be
		// labelled. Percent axes switch only when their range is under 2.
		if (scale instanceof CategoryAxis &&
		    ((spacing > 0.55 || labelCount < 2 || labelCount * 2 <= a.length) &&
             (!(indexMapper instanceof PercentIndexMapper) || Math.abs (maxValue - minValue) < 2) ||
              indexMapper instanceof PercentIndexMapper && Math.abs (maxValue - minValue) < 2 && labelCount < 3))
		{
			double[] category = ((CategoryAxis) scale).getValues();
			if (category != null && category.length > 0)
			{
				// For example, 10 categories and tickRoom 4 give offset 2 and step round(2.5) = 3.
				// That picks indices 2, 5 and 8; index 11 is out of range, so the loop stops after
				// three.
				double[] result = new double[Math.min (tickRoom, category.length)];
				int offsetInList = category.length / result.length;
				int stepInList = Math.max (Math.round ((float) category.length / (float) result.length), 1);
				// a single label is taken from the middle of the categories
				if (result.length == 1)
				{
					offsetInList = category.length / 2;
					stepInList = category.length;
				}
				for (i = 0; i < result.length && offsetInList < category.length; i++, offsetInList += stepInList)
					result[i] = category[offsetInList];

				// Trimmed to the number of slots actually filled.
				a = new double[i];
				System.arraycopy (result, 0, a, 0, a.length);
			}
		}
		for (i = 0; i < a.length; i++)
		{
			v = a[i];
			textStyle.setText (formatPercent (v));
			x = (int) scale.toPixel (v);
			l = textStyle.getWidth (g);
			if (x < startX || x > endX)
				continue;

			if (first)
			{
				// The first tick gets its grid line even if its label does not fit. Lines at the
				// very ends of the axis are skipped.
				if (active && defaultColor != null && x != getStartX() && x != getEndX())
				{
					g.setColor (defaultColor);
					g.drawLine (x, gridTop, x, gridBottom);
				}

				if (x - l / 2 >= clip.x && x + l / 2 <= clip.x + clip.width)
				{
					drawTickLabel (g, x);
					drawTick (g, x);
					lastX = x;
					lastL = l;
				}
				first = false;
			}
			else if ((lastX < x && lastX + lastL / 2.0 + labelGap <= x - l / 2.0) ||
				     (lastX > x && lastX - lastL / 2.0 - labelGap >= x + l / 2.0))
				if (x - l / 2 >= clip.x && x + l / 2 <= clip.x + clip.width)
				{
					// Later ticks draw a grid line only when their label is placed.
					if (active && defaultColor != null && x != getStartX() && x != getEndX())
					{
						g.setColor (defaultColor);
						g.drawLine (x, gridTop, x, gridBottom);
					}

					drawTick (g, x);
					drawTickLabel (g, x);
					lastX = x;
					lastL = l;
				}
		}
	}

	/**
	 * @param g
	 * @param x
	 */
	private void drawTick (Graphics g, int x)
	{
		// Tick marks share the showGrid flag. They are lineWidth long, pointing up at the top and
		// down at the bottom.
		if (!showGrid)
			return;

		g.setColor (color);

		switch (side)
		{
			case 0:
				g.drawLine (x, lineY, x, lineY - lineWidth);
				break;
			case 1:
				g.drawLine (x, lineY, x, lineY + lineWidth);
				break;
		}
	}

	/**
	 * @param g
	 * @param x
	 */
	private void drawTickLabel (Graphics g, int x)
	{
		// Labels sit one lineWidth beyond the line, level with the tick ends.
		if (!showLabels)
			return;

		switch (side)
		{
			case 0:
				textStyle.draw (g, x, lineY - lineWidth);
				break;
			case 1:
				textStyle.draw (g, x, lineY + lineWidth);
				break;
		}
	}
}
