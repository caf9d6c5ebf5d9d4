package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Intraday Momentum Index Indicator (IMI). Implementation
 *
 * Smells like: Kind of low magnitude short term rate of change.
 */
final class IntradayMomentumIndex extends Indicator
{
    /**
     * Constructor.
     *
     * @param params The parameters (0) Time Period, (1) buyTrigger level (2) sellTrigger level
     */
    public IntradayMomentumIndex(final int[] params, final FnChartsDataSource data)
    {
        // Trigger levels params[1] and params[2] go to the base class in that order; the single
        // output holds the IMI line.
        super("IMI - " + "Intraday Momentum Index",
              1,
              params,
              new double[] { params[1], params[2] },
              data);

        initLookback();
    }

    /**
     * Accessor.
     *
     * @param index The parameter index to change
     * @param value The value to change to
     */
    public final void setParam(int index, int value)
    {
        // Parameter n is mirrored into paramValues[n - 1], so the period (index 0) touches no
        // entry and the triggers, params 1 and 2, land in entries 0 and 1, the order the
        // constructor passes them.
        if (paramValues != null &&
            index > 0 &&
            (index -1) < paramValues.length)
        {
            paramValues[index -1] = value;
        }

        super.setParam(index, value);
    }

    /**
     * Init the lookback period.
     */
    protected final void initLookback()
    {
        // The first full-window average sits at index period - 1, e.g. period 14 gives lookback
        // 13.
        lookback[0] = params[0] - 1;
    }

    /**
     * Do the computation.
     */
    protected final void compute()
    {
        double open[] = data.getOpen();
        double close[] = data.getClose();

        if (open == null || close == null)
        {
            output = null;
            signals = null;
            return;
        }

        output = new double[outputCount][close.length];

        double upMoves[] = new double[close.length];
        double downMoves[] = new double[close.length];

        for (int i = 0; i < close.length; i++)
        {
            // Only the bar body counts: a close above the open adds to the up side, a close below
            // adds to the down side, and an unchanged bar adds to neither.
            upMoves[i] = (close[i] > open[i] ? (close[i] - open[i]) : 0);
            downMoves[i] = (close[i] < open[i] ? (open[i] - close[i]) : 0);
        }

        // Averaged in place. Bars before period - 1 get partial-window averages, which fillLeading
        // later overwrites.
        SeriesMath.simpleMovingAverage(upMoves, upMoves, 0, params[0]);
        SeriesMath.simpleMovingAverage(downMoves, downMoves, 0, params[0]);

        for (int i = 0; i < close.length; i++)
        {
            // Up movement as a percentage of all movement, e.g. averages up 3 and down 1 give 75.
            // A window with no movement gives 0.
            output[0][i] = (upMoves[i] + downMoves[i] != 0) ? 100 * upMoves[i] / (upMoves[i] + downMoves[i]) : 0;
        }

        SeriesMath.fillLeading(output[0], lookback[0], 0);

        signals = new byte[close.length];

        // Crossing above the upper trigger level
        Vector crosses = SeriesMath.findCrossesAbove(output[0], params[2], lookback[0]);
        for (Enumeration i = crosses.elements(); i.hasMoreElements();)
        {
            // A rise above params[2] marks -1.
            signals[((Integer)i.nextElement()).intValue()] = -1;
        }

        // Crossing below the lower trigger level
        crosses = SeriesMath.findCrossesBelow(output[0], params[1], lookback[0]);
        for (Enumeration i = crosses.elements(); i.hasMoreElements();)
        {
            // A fall below params[1] marks 1. This loop runs last, so it wins where both lists
            // share an index.
            signals[((Integer)i.nextElement()).intValue()] = 1;
        }
    }

}
