/*
 * Canvas that reports the width given at construction as both its minimum and preferred width,
 * while the height comes from Canvas's own minimum size.
 */
package com.solsario.fncharts;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * Canvas with one customizable dimension
 */
final class FixedWidthCanvas extends Canvas
{
	private int width;

	/**
	 * Constructor
	 */
	public FixedWidthCanvas (int width)
	{
		this.width = width;
	}

	/**
	 * @see java.awt.Component#getPreferredSize()
	 */
	public final Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
	
	/**
	 * @see java.awt.Component#getMinimumSize()
	 */
	public final Dimension getMinimumSize()
	{
		Dimension dim = super.getMinimumSize();
		dim.width = width;

		return dim;
	}
}
