package com.solsario.fncharts;

/**
 * Indicator with one parameter
 */
final class SingleParamIndicator extends Indicator
{
	/**
	 * Constructor
	 *
	 * @param name
	 * @param param
	 * @param s
	 */
	public SingleParamIndicator (String name, int[] param, FnChartsDataSource s)
	{
		super (name, 1, param, null, s);
		reset();
	}

	/**
	 * Resets the SingleParamIndicator for recalculation
	 */
	protected final void reset()
	{
		// The moving average is valid only from the bar at index params[0].
		startIndex[0] = params[0];
	}

	protected final void recalculate()
	{
		double[] base;
		if ((base = source.getBaseSeries()) == null)
		{
			values = null;
			return;
		}

		// One row per series, each as long as the base series.
		values = new double[seriesCount][base.length];

		SeriesMath.simpleMovingAverage (base, values[0], 0, params[0]);
	}
}
