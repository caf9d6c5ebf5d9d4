package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Price Oscillator indicator.
 *
 */

final class PriceOscillator extends Indicator {
  /**
  * Parameters:
  * 0: shorter moving average lookback
  * 1: longer moving average lookback
  * 2: signal line moving average lookback
  */
  public PriceOscillator(int[] params, FnChartsDataSource data) {
    super(
      "POS - Price Oscillator",
      2,          // outputCount
      params,
      new double[] {
        0.0,      // signal 0: zero-line crossing
      },
      data);
    initLookback();
  }

  protected final void initLookback() {
    // A full average first exists at index max(p0,p1)-1, and the signal EMA needs params[2]-1 more
    // bars. Example: 5,20,9 gives 19 and 27.
    lookback[0] = Math.max(params[0], params[1]) - 1;
    lookback[1] = Math.max(params[0], params[1]) - 1 + params[2] - 1;
  }


  protected final void compute() {
    double[] dataClose;
    if ((dataClose=data.getClose()) == null) {
      output = null;
      signals = null;
      return;
    }

    output = new double[outputCount][dataClose.length];

    // Compute the Price Oscillator
    SeriesMath.simpleMovingAverage(dataClose, output[0], 0, params[0]);
    // output[1] holds the long average only as scratch. The signal EMA below overwrites it with the signal
    // line.
    SeriesMath.simpleMovingAverage(dataClose, output[1], 0, params[1]);
    for (int i=0; i<dataClose.length; i++)
      output[0][i] -= output[1][i];

    // The oscillator must be zeroed before its EMA is taken from lookback[0], so partial values
    // never feed the signal line.
    SeriesMath.fillLeading(output[0], lookback[0], 0.0);

    // Compute the Signal line
    SeriesMath.exponentialMovingAverage(output[0], output[1], lookback[0], params[2]);

    signals = new byte[dataClose.length];

    // Compute zero-line crossing signals
    Vector si = SeriesMath.findCrossesAbove(output[0], 0.0, lookback[1]);
    for (Enumeration en=si.elements(); en.hasMoreElements(); )
      signals[((Integer)en.nextElement()).intValue()] = 1;

    // Writing crosses below last means -1 wins where both report the same index.
    Vector si2 = SeriesMath.findCrossesBelow(output[0], 0.0, lookback[1]);
    for (Enumeration en=si2.elements(); en.hasMoreElements(); )
      signals[((Integer)en.nextElement()).intValue()] = -1;
  }
}
