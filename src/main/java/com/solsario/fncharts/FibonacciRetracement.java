package com.solsario.fncharts;

/**
 * Horizontal level tool with fixed retracement levels
 */
final class FibonacciRetracement extends HorizontalLevelTool
{
	/**
	 * Constructor
	 */
	public FibonacciRetracement()
	{
		// Fractions of the span between the two points, from 1 down to 0. The base class shows
		// them as percentages.
		levels = new double[] {1, 0.750, 0.667, 0.5, 0.333, 0.25, 0.0};
	}
}
