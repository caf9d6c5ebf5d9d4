/*
 * Computes the ratio of each close to its simple moving average over params[0] bars. The ratio is
 * written into the single output series, which first holds the average itself.
 */
package com.solsario.fncharts;

/**
 * Trend Deviation
 */
final class TrendDeviation extends Indicator
{
    /**
     * Constructor.
     *
     * @param params The parameters (0)Time Period
     */
    public TrendDeviation(final int[] params, final FnChartsDataSource data)
    {
        super("TRD - " + "Trend Deviation",
              1,
              params,
              new double[] { 1 },
              data);

        initLookback();
    }

    /**
     * Init the lookback period.
     */
    protected final void initLookback()
    {
        lookback[0] = params[0] - 1;
    }

    /**
     * Do the computation.
     */
    protected final void compute()
    {
        double close[] = data.getClose();

        if (close == null)
        {
            output = null;
            return;
        }

        output = new double[outputCount][close.length];

        SeriesMath.simpleMovingAverage(close, output[0], 0, params[0]);

        for (int i = lookback[0]; i < output[0].length; i++)
        {
            // This overwrites each average in place with close divided by average, for example 110
            // / 100 = 1.1. A non-positive average yields 1.
            output[0][i] = output[0][i] > 0 ? close[i]/output[0][i] : 1;
        }

        // Slots before lookback take the value at lookback when it lies inside the array. The 100
        // is used only when it does not.
        SeriesMath.fillLeading(output[0], lookback[0], 100);
    }
}
