package com.solsario.fncharts;

/**
 * Stochastic Slow indicator.
 * 
 * <h3>Formula</h3>
 * 
 * <ol>
 * <li>%K = 100 * (C - LL) / (HH - LL)</li>
 * <li>%D = simple moving average of %K.</li>
 * <li>Slow %K = %D</li>
 * <li>Slow %D = Moving average of Slow %K.</li>
 * </ol>
 *
 * <ul>
 * <li>C = the most recent closing price</li>
 * <li>L = the lowest price traded during the time frame chosen (typically 14)</li>
 * <li>H = the highest price traded during the same time frame</li>
 * </ul>
 */
final class StochasticSlow extends Indicator
{
  /**
   * Only constructor.
   * @param parameters up to three values (%K, %D and Slow %D)
   * @param input data source
   */
  public StochasticSlow(int[] parameters, FnChartsDataSource input)
  {
    // Two series (slow %K and slow %D) with reference levels at 20 and 80.
    super("STS - Stochastic", 2, parameters, new double[] {20, 80}, input);
    this.computeLookback();
  }

  /**
   * Compute lookback.
   */
  protected final void computeLookback()
  {
    // With periods 14, 3, 3 this gives lookback 13 for slow %K and 15 for slow %D.
    this.lookback[0] = Math.max(this.periods[0] - 1, this.periods[1] - 1);
    this.lookback[1] = this.lookback[0] + this.periods[2] - 1;
  }
  
  /**
   * Compute Stochastic data and signals.
   */
  protected final void computeValues()
  {
    double[] closeData = this.source.getClose();
    double[] highData = this.source.getHigh();
    double[] lowData = this.source.getLow();
    if ((closeData == null) || (highData == null) || (lowData == null))
    {
      this.values = null;
      this.signals = null;
      return;
    }
    this.values = new double[this.seriesCount][closeData.length];
    
    // the slow K is the SMA of average of K (the fast K is the Stochastic itself)
    double[] hh = new double[highData.length];
    double[] ll = new double[lowData.length];
    
    SeriesMath.rollingMin(lowData, ll, 0, this.periods[0]);
    SeriesMath.rollingMax(highData, hh, 0, this.periods[0]);
    for (int i = 0; i < hh.length; i++)
      this.values[0][i] = (hh[i] - ll[i] != 0) ? (100 * (closeData[i] - ll[i]) / (hh[i] - ll[i])) : 100;

    // Raw %K is replaced in place by its simple average, so values[0] holds slow %K from here on.
    SeriesMath.simpleMovingAverage(this.values[0], this.values[0], this.lookback[0], this.periods[1]);
    // Slow %D is an exponential average of slow %K.
    SeriesMath.exponentialMovingAverage(this.values[0], this.values[1], this.lookback[0], this.periods[2]);
    
    // compute all local signals

    // bullish signals (cross above 20%)
    this.signals = new byte[closeData.length];
    java.util.Vector v = SeriesMath.findCrossesAbove(this.values[0], 20, this.lookback[0]);
    for (java.util.Enumeration e = v.elements(); e.hasMoreElements(); )
      this.signals[((Integer) e.nextElement()).intValue()] = 1;

    // bearish signals (cross below 80%)
    v = SeriesMath.findCrossesBelow(this.values[0], 80, this.lookback[0]);
    // Runs after the bullish pass, so an index crossing both levels ends up as -1.
    for (java.util.Enumeration e = v.elements(); e.hasMoreElements(); )
      this.signals[((Integer) e.nextElement()).intValue()] = -1;
  }
  
}
