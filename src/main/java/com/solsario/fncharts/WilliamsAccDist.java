/*
 * Builds a running total of volume-weighted accumulation or distribution per bar. It uses a true
 * high and true low that stretch each bar to the previous close.
 */
package com.solsario.fncharts;

/**
 * Williams Accumulation Distribution (type 1)
 */
final class WilliamsAccDist extends Indicator
{
    /**
     * Constructor.
     */
    public WilliamsAccDist(final FnChartsDataSource data)
    {
        super("WAD1 - " + "Williams Acc. Dist. (type 1)",
              1,
              null,
              null,
              data);

        initLookback();
    }

    /**
     * Init the lookback period.
     */
    protected final void initLookback()
    {
        lookback[0] = 1;
    }

    /**
     * Compute.
     */
    protected final void compute()
    {
        final double[] high = data.getHigh();
        final double[] low = data.getLow();
        final double[] close = data.getClose();
        final double[] volume = data.getVolume();

        if (high == null || low == null || close == null || volume == null)
        {
            output = null;
            return;
        }

        output = new double[outputCount][close.length];

        final double[] trueHigh = new double[close.length];
        // The first bar has no previous close, so its own high and low are used.
        trueHigh[0] = high[0];
        for (int i = 1; i < trueHigh.length; i++)
        {
            trueHigh[i] = Math.max(high[i], close[i - 1]);
        }

        final double[] trueLow= new double[close.length];
        trueLow[0] = low[0];
        for (int i = 1; i < trueLow.length; i++)
        {
            trueLow[i] = Math.min(low[i], close[i - 1]);
        }

        final double[] ad = new double[close.length];
        ad[0] = 0;

        for (int i = 1; i < trueHigh.length; i++)
        {
            // An up close is measured from the true low, giving a positive value. A down close is
            // measured from the true high, giving a negative value. An unchanged close gives 0.
            // For example, previous close 10, low 9 and close 11 give a true low of 9 and ad 2.
            ad[i] = close[i] > close[i - 1] ? (close[i] - trueLow[i]) :
                                              (close[i] < close[i - 1] ? (close[i] - trueHigh[i]) : 0);
        }

        output[0][0] = 0;
        for (int i = 1; i < output[0].length; i++)
        {
            // Each bar adds its ad times volume to the previous total, starting from 0.
            output[0][i] = output[0][i - 1] + (ad[i] * volume[i]);
        }

        // With lookback 1, slot 0 is replaced by slot 1's total when at least two bars exist.
        SeriesMath.fillLeading(output[0], lookback[0], 0);
    }
}
