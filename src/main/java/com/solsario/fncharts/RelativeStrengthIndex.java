package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Relative Strength Index indicator.
 *
 */

final class RelativeStrengthIndex extends Indicator {
  /**
  * Parameters:
  * 0: lookback
  * 1: overbought signal threshold
  * 2: oversold signal threshold
  */
  public RelativeStrengthIndex(int[] params, FnChartsDataSource data) {
    super(
       "RSI - Relative Strength Index",
       1,  // outputCount
       params,
       new double[] { params[1], params[2] },
       data);
    initLookback();
  }

  /**
  * Overridden to enable direct user override to default parameters.
  */
  public final void setParam(int p, int value) {
    // Parameter p maps to overrides[p-1], so the two thresholds (params 1 and 2) update their
    // override levels, while the lookback (param 0) has none.
    if (overrides != null && p > 0 && (p-1) < overrides.length)
      overrides[p-1] = value;
    super.setParam(p, value);
  }

  protected final void initLookback() {
    lookback[0] = params[0];
  }

  protected final void compute() {
    double[] dataClose;
    double[] change, up, down;

    if ((dataClose=data.getClose()) == null) {
      output = null;
      signals = null;
      return;
    }

    output = new double[outputCount][dataClose.length];

    // Compute price changes
    change = new double[dataClose.length];
    up     = new double[dataClose.length];
    down   = new double[dataClose.length];
    change[0] = up[0] = down[0] = 0;
    for (int i=1; i<dataClose.length; i++) {
      change[i] = dataClose[i] - dataClose[i-1];
    }

    // Compute initial Wilder AvgUp and AvgDown values
    double sumUp = 0, sumDown = 0;
    // The seed window covers changes 1 to params[0], so params[0] real changes are summed and
    // divided by params[0].
    for (int i=1; i<=params[0] && i<change.length; i++) {
      if (change[i] >= 0)
        sumUp += change[i];
      else
        sumDown -= change[i];
    }
    double avgUp = sumUp / params[0],
           avgDown = sumDown / params[0];

    // Compute sequent AvgUp and AvgDown using Wilder's smoothing method and RSI values
    for (int i=params[0]; i<change.length; i++) {
      if (change[i] >= 0) {
        up[i] = change[i];
        down[i] = 0;
      }
      else {
        down[i] = -change[i];
        up[i] = 0;
      }

      // Wilder smoothing keeps (n-1)/n of the old average. With n=14: avg = (avg*13 + up[i]) / 14.
      // The change at params[0] is already part of the seed averages.
      if (i > params[0]) {
        avgUp = (avgUp * (double)(params[0] - 1) + up[i]) / (double)params[0];
        avgDown = (avgDown * (double)(params[0] - 1) + down[i]) / (double)params[0];
      }

      // With no movement in the window both averages are zero; that case reads as 100 instead of
      // dividing by zero.
      if (avgUp + avgDown != 0.0)
        output[0][i] = 100.0*avgUp/(avgUp + avgDown);
      else
        output[0][i] = 100.0;
    }

    // Values before lookback[0] are forced to 0 so the chart and the signal scan see no partial
    // values.
    SeriesMath.fillLeading(output[0], lookback[0], 0.0);

    signals = new byte[dataClose.length];

    // Compute standard overbought/oversold signals
    Vector si = SeriesMath.findCrossesAbove(output[0], (double)params[1], lookback[0]);
    for (Enumeration en=si.elements(); en.hasMoreElements(); )
      signals[((Integer)en.nextElement()).intValue()] = 1;

    // Crosses below are written after crosses above, so an index reported by both ends up as -1.
    Vector si2 = SeriesMath.findCrossesBelow(output[0], params[2], lookback[0]);
    for (Enumeration en=si2.elements(); en.hasMoreElements(); )
      signals[((Integer)en.nextElement()).intValue()] = -1;
  }
}
