/*
 * Computes momentum, each base value minus the one params[0] bars earlier, into series 0, and its
 * exponential moving average over params[1] bars into series 1.
 */
package com.solsario.fncharts;

/**
 * Implements indicators' algorithm
 */
final class MomentumIndicator extends Indicator
{
	/**
	 * Constructor
	 *
	 * @param param
	 * @param s
	 */
	public MomentumIndicator (int[] param, FnChartsDataSource s)
	{
		super ("MTM1 - Momentum (type 1)", 2, param, new double[] {0}, s);
		reset();
	}

	/**
	 * Resets the MomentumIndicator for recalculation
	 */
	protected final void reset()
	{
		startIndex[0] = params[0];
		// Example: params {10, 5} put the start indexes at 10 and 14, the point where five
		// momentum values exist.
		startIndex[1] = params[0] + params[1] - 1;
	}

	protected final void recalculate()
	{
		double[] base;
		if ((base = source.getBaseSeries()) == null)
		{
			values = null;
			return;
		}

		values = new double[seriesCount][base.length];

		// calculate values
		for (int i = params[0]; i < values[0].length; i++)
			values[0][i] = base[i] - base[i - params[0]];

		SeriesMath.fillLeading (values[0], startIndex[0], 0);
		SeriesMath.exponentialMovingAverage (values[0], values[1], startIndex[0], params[1]);
	}
}
