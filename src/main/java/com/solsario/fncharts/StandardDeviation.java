package com.solsario.fncharts;

/**
 * Standard Deviation
 *
 * Sides:
 * Buy/Sell - None
 */
final class StandardDeviation extends Indicator
{
    /**
     * Constructor.
     *
     * @param params The parameters (0)Time Period
     */
    public StandardDeviation(final int[] params, final FnChartsDataSource data)
    {
        super("StDev - " + "Standard Deviation",
              1,
              params,
              null,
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
        final double close[] = data.getClose();

        if (close == null)
        {
            output = null;
            return;
        }

        output = new double[outputCount][close.length];

        // Population standard deviation of the last params[0] closes, e.g. 2, 4, 4, 4, 5, 5, 7, 9
        // with period 8 gives 2.
        SeriesMath.rollingStdDev(close, output[0], 0, params[0]);
        SeriesMath.fillLeading(output[0], lookback[0], 0);
    }
}
