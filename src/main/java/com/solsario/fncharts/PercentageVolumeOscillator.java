/*
 * Builds one oscillator series from the source's volume: exponential averages over the two
 * periods, their difference as a percent of the second average, with leading values before the
 * lookback filled with 0.
 */
package com.solsario.fncharts;

/**
 * Percentage Volume Oscillator.
 */
final class PercentageVolumeOscillator extends Indicator
{
  /**
   * Only constructor.
   * @param parameters two periods
   * @param input data source
   */
  public PercentageVolumeOscillator(int[] parameters, FnChartsDataSource input)
  {
    super("PVO - Percentage Volume Oscillator", 1, parameters, new double[] {0}, input);
    this.computeLookback();
  }

  /**
   * Compute lookback.
   */
  protected final void computeLookback()
  {
    // The lookback is the longer period minus one, so periods 12 and 26 give 25.
    this.lookback[0] = java.lang.Math.max(this.periods[0], this.periods[1]) - 1;
  }

  /**
   * Compute percentage volume oscillator data.
   */
  protected final void computeValues()
  {
    double[] volume; 
    // Without volume data the values become null and nothing else is computed.
    if ((volume = this.source.getVolume()) == null)
    {
      this.values = null;
      return;
    }
    
    this.values = new double[this.seriesCount][volume.length];
    
    // the two moving averages
    double[] average1 = new double[volume.length];
    SeriesMath.exponentialMovingAverage(volume, average1, 0, this.periods[0]);
    double[] average2 = new double[volume.length];
    // This second average is the divisor below; where it is 0 the oscillator is set to 0 instead
    // of dividing.
    SeriesMath.exponentialMovingAverage(volume, average2, 0, this.periods[1]);
    
    // percentage oscillator
    for (int i = 0; i < volume.length; i++)
      this.values[0][i] = (average2[i] != 0) ? ((100 * (average1[i] - average2[i])) / average2[i]) : 0;
    SeriesMath.fillLeading(this.values[0], this.lookback[0], 0);
  }
  
}
