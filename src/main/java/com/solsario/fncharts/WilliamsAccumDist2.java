/*
 * Accumulates a running total where each bar whose close rose adds close minus the true low, each
 * bar whose close fell adds close minus the true high, and unchanged closes add nothing. True high
 * and low stretch the bar's range to include the previous close.
 */
package com.solsario.fncharts;

final class WilliamsAccumDist2 extends Indicator {
  public WilliamsAccumDist2(FnChartsDataSource data) {
    super(
      "WAD2 - Williams Acc. Dist. (type 2)",
      1,            // outputCount
      null,         // params
      null,         // indicatorOverrides
      data);
    initLookback();
  }

  protected final void initLookback() {
    lookback[0] = 1;
  }


  protected final void compute() {
    double dataHighValue[] = data.getHigh(), dataLowValue[] = data.getLow(), dataCloseValue[] = data.getClose();
    if (dataHighValue == null ||
        dataLowValue == null ||
        dataCloseValue == null) {
      output = null;
      return;
    }

    output = new double[outputCount][dataCloseValue.length];

    double trueHigh[] = new double[dataCloseValue.length];
    // Bar 0 has no previous close, so its plain high and low are used.
    trueHigh[0] = dataHighValue[0];
    for (int i=1; i<trueHigh.length; i++)
      trueHigh[i] = Math.max(dataHighValue[i], dataCloseValue[i-1]);

    double trueLow[] = new double[dataCloseValue.length];
    trueLow[0] = dataLowValue[0];
    for (int i=1; i<trueLow.length; i++)
      trueLow[i] = Math.min(dataLowValue[i], dataCloseValue[i-1]);

    double accumDist[] = new double[dataCloseValue.length];
    accumDist[0] = 0;
    // E.g. with previous close 10, close 11 and low 10.5, the true low is 10, so the bar adds 1.
    for (int i=1; i<trueHigh.length; i++)
      if (dataCloseValue[i] > dataCloseValue[i-1])
        accumDist[i] = dataCloseValue[i] - trueLow[i];
      else if (dataCloseValue[i] < dataCloseValue[i-1])
        accumDist[i] = dataCloseValue[i] - trueHigh[i];
      else
        accumDist[i] = 0.0;

    output[0][0] = 0.0;
    for (int i=1; i<output[0].length; i++)
      output[0][i] = accumDist[i] + output[0][i-1];

    SeriesMath.fillLeading(output[0], lookback[0], 0.0);
  }
}
