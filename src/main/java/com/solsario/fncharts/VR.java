package com.solsario.fncharts;

/**
 * The "Volatility Ratio" indicator (VR).
 */

public class VR extends Indicator {

  public VR(int[] params, FnChartsDataSource data) {
    super(
      "VR - Volatility Ratio",
      1,             // outputCount
      params,        // param:
                     //   0: number of sessions for computation of the indicator
      null,          // indicatorOverrides
      data);         // reference to OHLCV data source
    initLookback();
  }

  protected final void initLookback() {
    lookback[0] = params[0];
  }

  protected final void compute() {
    double[] high = data.getHigh();
    double[] low = data.getLow();
    double[] close = data.getClose();
    if (high == null ||
        low == null ||
        close == null) {
      output = null;
      return;
    }

    output = new double[outputCount][close.length];
    double[] trNow = new double[close.length];

    // The first bar has no previous close, so its true range is just high - low.
    trNow[0] = high[0] - low[0];
    // True range is the largest of high-low, high-prevClose and prevClose-low. Example: high 12,
    // low 10, prev close 8 gives 4.
    for (int i=1; i<close.length; i++) {
      double max = high[i] - low[i];
      if (high[i]-close[i-1]>max)
        max = high[i] - close[i-1];
      if (close[i-1]-low[i]>max)
        max = close[i-1] - low[i];
      trNow[i] = max;
    }

    // Compute the rolling highest Highs
    double[] trMax = new double[high.length];
    SeriesMath.rollingMax(high, trMax, 0, params[0]);
    // Starting at params[0] keeps i-params[0] non-negative while the range is widened by the close
    // params[0] bars back.
    for (int i=params[0]; i<trMax.length; i++)
      trMax[i] = Math.max(trMax[i], close[i-params[0]]);

    // Compute the rolling lowest Lows
    double[] trMin = new double[low.length];
    SeriesMath.rollingMin(low, trMin, 0, params[0]);
    for (int i=params[0]; i<trMin.length; i++)
      trMin[i] = Math.min(trMin[i], close[i-params[0]]);

    // Compute the Volatility Ratio array
    for (int i=0; i<close.length; i++) {
      double d = trMax[i] - trMin[i];
      // A zero range would divide by zero, so it yields a ratio of 1.0.
      if (d > 0.0)
        output[0][i] = trNow[i] / d;
      else
        output[0][i] = 1.0;
    }

    SeriesMath.fillLeading(output[0], lookback[0], 0.0);
  }
}
