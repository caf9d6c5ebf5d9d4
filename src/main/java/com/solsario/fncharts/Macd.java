package com.solsario.fncharts;

/**
 * Moving average convergence/divergence trading method (MACD).
 * 
 * <h4>Formula</h4>
 * 
 * <p>MACD line = exponential moving average of the close over the first period - exponential moving average over the second period.</p>
 * 
 * <p>Signal line = exponential moving average of the MACD line over the third period.</p>
 * 
 * <p>Histogram = MACD line - signal line.</p>
 */
final class Macd extends Indicator
{
  /**
   * Only constructor.
   * @param parameters three periods (fast average, slow average and signal line)
   * @param input data source
   */
  public Macd(int[] parameters, FnChartsDataSource input)
  {
    super("MACD - Moving Average Conv. Div.", 3, parameters, new double[] {0}, input);
    this.computeLookback();
  }

  /**
   * Compute lookback.
   */
  protected final void computeLookback() {
    // Periods 12, 26 and 9 give lookbacks 25, 33 and 33.
    this.lookback[0] = Math.max(this.periods[0], this.periods[1]) - 1;
    this.lookback[1] = this.lookback[0] + this.periods[2] - 1;
    this.lookback[2] = this.lookback[1];
  }
  
  /**
   * Compute MACD data.
   */
  protected final void computeValues()
  {
    // get close data
    double[] cl;
    if ((cl = this.source.getClose()) == null)
    {
      this.values = null;
      this.signals = null;
      return;
    }
    
    this.values = new double[this.seriesCount][cl.length];

    SeriesMath.exponentialMovingAverage(cl, this.values[0], 0, this.periods[0]);
    // values[1] holds the second average only until it is overwritten by the signal line.
    SeriesMath.exponentialMovingAverage(cl, this.values[1], 0, this.periods[1]);
    for (int i = 0; i < cl.length; i++)
      this.values[0][i] -= this.values[1][i];
    // Leading entries are zeroed so the signal average starts from clean data.
    SeriesMath.fillLeading(this.values[0], this.lookback[0], 0);

    // The signal line starts at lookback[0], where the MACD line first becomes valid.
    SeriesMath.exponentialMovingAverage(this.values[0], this.values[1], this.lookback[0], this.periods[2]);
    for (int i = 0; i < cl.length; i++)
      this.values[2][i] = this.values[0][i] - this.values[1][i];
    // Histogram entries before the signal line is valid are forced to 0.
    SeriesMath.fillLeading(this.values[2], this.lookback[1], 0);
    
    // compute all local signals
    this.signals = new byte[cl.length];
    
    // bullish signals
    java.util.Vector v = SeriesMath.findCrossesAboveSeries(this.values[0], this.values[1], this.lookback[1]);
    for (java.util.Enumeration e = v.elements(); e.hasMoreElements(); )
      this.signals[((Integer) e.nextElement()).intValue()] = 1;

    // bearish signals
    v = SeriesMath.findCrossesBelowSeries(this.values[0], this.values[1], this.lookback[1]);
    // Runs after the bullish pass, so a bearish cross overwrites a bullish one at the same index.
    for (java.util.Enumeration e = v.elements(); e.hasMoreElements(); )
      this.signals[((Integer) e.nextElement()).intValue()] = -1;
  }
  
}
