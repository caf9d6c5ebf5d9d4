/*
 * Builds a volume-weighted accumulation line, where each bar adds its volume times (close minus
 * open) divided by its high-low range. It then outputs the params[0]-period EMA of that line minus
 * its params[1]-period EMA. The first params[1] entries are handed to SeriesMath.fillLeading as
 * the lookback.
 */
package com.solsario.fncharts;

final class ChaikinOscillator extends Indicator {
  public ChaikinOscillator(int[] params, FnChartsDataSource data) {
    super(
      "ChO - Chaikin Oscillator",  // name
      1,                           // outputCount
      params,                      // params
      new double[] { 0.0 },        // indicatorOverrides
      data);
    // initLookback reads params[1] as the lookback, which is the period of the second EMA.
    initLookback();
  }

  protected final void initLookback() {
    lookback[0] = params[1];
  }

  protected final void compute() {
    double dataOpenValue[] = data.getOpen();
    double dataHighValue[] = data.getHigh();
    double dataLowValue[] = data.getLow();
    double dataCloseValue[] = data.getClose();
    double dataVolValue[] = data.getVolume();

    if (dataOpenValue != null &&
        dataHighValue != null &&
        dataLowValue != null &&
        dataCloseValue != null &&
        dataVolValue != null) {
      output = new double[outputCount][dataCloseValue.length];
      double[] accDist = new double[dataCloseValue.length];

      accDist[0] = 0;
      for (int i=1; i<dataCloseValue.length; i++) {
        // A zero-width bar (high equal to low) carries the prior value forward instead of dividing
        // by zero; e.g. volume 1000, close minus open 2 and range 4 add 500.
        if (dataHighValue[i] > dataLowValue[i])
          accDist[i] = accDist[i-1] + dataVolValue[i] *
                            (dataCloseValue[i] - dataOpenValue[i]) /
                            (dataHighValue[i] - dataLowValue[i]);
        else
          accDist[i] = accDist[i-1];
      }

      SeriesMath.exponentialMovingAverage(accDist, output[0], 0, params[0]);
      // accDist is overwritten in place by its params[1] EMA. This must stay after the params[0] EMA above, which
      // needs the raw series.
      SeriesMath.exponentialMovingAverage(accDist, accDist, 0, params[1]);

      for (int i=0; i<dataCloseValue.length; i++)
        output[0][i] -= accDist[i];

      SeriesMath.fillLeading(output[0], lookback[0], 0.0);

    }
    else
      output = null;
  }
}
