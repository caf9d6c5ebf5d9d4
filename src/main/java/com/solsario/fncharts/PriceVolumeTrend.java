/*
 * Computes a running total starting from zero at the first bar, in which each later bar adds its
 * volume times the fractional change of its close from the previous close.
 */
package com.solsario.fncharts;

final class PriceVolumeTrend extends Indicator {
  public PriceVolumeTrend(FnChartsDataSource data) {
    super("PVT - Price and Volume Trend",
          1,         // outputCount
          null,      // params
          new double[] {        // indicatorOverrides,
            0.0
          },
          data);

    // Initialize lookback fields
    initLookback();

  }

  protected final void initLookback() {
    lookback[0] = 1;
  }

  protected final void compute() {
    double dataCloseValue[] = data.getClose(), dataVolValue[] = data.getVolume();
    if (dataCloseValue == null ||
        dataVolValue == null) {
      output = null;
      return;
    }

    output = new double[outputCount][dataCloseValue.length];
    double currentPrice[] = new double[dataCloseValue.length];

    currentPrice[0] = 0.0;
    for (int i=1; i<currentPrice.length; i++) {
      // A previous close of zero contributes nothing rather than dividing by zero; e.g. a close
      // going from 50 to 51 gives 0.02, and with volume 10000 the bar adds 200.
      if (dataCloseValue[i-1] != 0.0)
        currentPrice[i] = (dataCloseValue[i]-dataCloseValue[i-1]) / dataCloseValue[i-1];
      else
        currentPrice[i] = 0.0;
    }

    output[0][0] = 0.0;
    for (int i=1; i<output[0].length; i++)
      output[0][i] = output[0][i-1] + currentPrice[i]*dataVolValue[i];

    SeriesMath.fillLeading(output[0], lookback[0], 0.0);
  }
}
