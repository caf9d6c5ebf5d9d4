package com.solsario.fncharts;

/**
 * Fast Stochastic indicator.
 * 
 * <h3>Formula</h3>
 * 
 * <ol><li>%K = 100 * (C - LL) / (HH - LL)</li><li>%D = simple moving average of %K.</li></ol>
 *
 * <ul>
 * <li>C = the most recent closing price</li>
 * <li>L = the lowest price traded during the time frame chosen (typically 14)</li>
 * <li>H = the highest price traded during the same time frame</li>
 * </ul>
 * 
 * <p>Notes:
 * <ul>
 * <li>%D is typically constructed from %K by smoothing %K with a simple moving average.</li>
 * <li>%K is the basic line, %D is usually a 3 period moving average of %K.</li>
 * <li>%K determines the general direction of the market (typically through 0-30 zone for oversold or a 70-100 zone for overbought).</li>
 * <li>%D serves as a signal line for %K.</li>
 * <li>%D gives trading signals (primarily used for crossover patterns and divergence setups).</li>
 * </ul>
 */
final class FastStochastic extends Indicator
{
  /**
   * Only constructor.
   * @param parameters up to two values (%K and %D)
   * @param input data source
   */
  public FastStochastic(int[] parameters, FnChartsDataSource input)
  {
    // One series (%D) with reference levels 20 and 80.
    super("FastD - %D Fast", 1, parameters, new double[] {20, 80}, input);
    this.computeLookback();
  }

  /**
   * Compute lookback.
   */
  protected final void computeLookback() {
    // Both windows add up; periods 14 and 3 give a lookback of 15.
    this.lookback[0] = this.periods[0] - 1 + this.periods[1] - 1;
  }
  
  /**
   * Compute Fast Stochastic data.
   */
  protected final void computeValues()
  {
    double[] highData = this.source.getHigh();
    double[] lowData = this.source.getLow();
    double[] closeData = this.source.getClose();
    if (highData == null || lowData == null || closeData == null)
    {
      this.values = null;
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
    // values[0] is overwritten in place with the simple average, so the stored series is %D.
    SeriesMath.simpleMovingAverage(this.values[0], this.values[0], this.lookback[0], this.periods[1]);
    // Entries before the lookback are forced to 0.
    SeriesMath.fillLeading(this.values[0], this.lookback[0], 0);
  }
  
}
