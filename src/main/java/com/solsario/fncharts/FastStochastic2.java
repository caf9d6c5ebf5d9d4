package com.solsario.fncharts;

/**
 * Fast Stochastic indicator 2 (%K) Implementation
 *
 * Sides:
 * Buy/Sell - None
 *
 * Smells like: normalized price change. Bounded by 0..100
 */
final class FastStochastic2 extends Indicator
{
    /**
     * Constructor.
     *
     * @param params The parameters (0) Time Period, (1) buyTrigger level (2) sellTrigger level
     */
    public FastStochastic2(final int[] params, final FnChartsDataSource data)
    {
        super("FastK - " + "%K Fast",
              1,
              params,
              new double[] { params[1], params[2] },
              data);

        initLookback();
    }

    /**
     * Init the lookback period.
     */
    protected final void initLookback()
    {
        // The first full window ends at index period - 1.
        lookback[0] = params[0] - 1;
    }

    /**
     * Accessor.
     *
     * @param index The parameter index to change
     * @param value The value to change to
     */
    public final void setParam(int index, int value)
    {
        if (paramValues != null &&
            index > 0 &&
            (index -1) < paramValues.length)
        {
            paramValues[index -1] = value;
        }

        super.setParam(index, value);
    }

    /**
     * Do the computation.
     */
    protected final void compute()
    {
        double high[] = data.getHigh();
        double low[] = data.getLow();
        double close[] = data.getClose();

        if (high == null || low == null || close == null)
        {
            output = null;
            return;
        }

        output = new double[outputCount][close.length];

        double highest[] = new double[high.length];
        double lowest[] = new double[low.length];

        // Assumes high, low and close have equal length, since the loop below runs over high's
        // length. Entries before period - 1 stay zero here and are replaced by fillLeading.
        SeriesMath.rollingMin(low, lowest, 0, params[0]);
        SeriesMath.rollingMax(high, highest, 0, params[0]);

        for (int i = 0; i < highest.length; i++)
        {
            // Where the close sits in the period's range, e.g. high 12, low 8, close 11 gives 75.
            // A flat range gives 100.
            output[0][i] = highest[i] - lowest[i] != 0 ? 100 * (close[i] - lowest[i])/(highest[i] - lowest[i]) : 100;
        }

        SeriesMath.fillLeading(output[0], lookback[0], 0);
    }
}
