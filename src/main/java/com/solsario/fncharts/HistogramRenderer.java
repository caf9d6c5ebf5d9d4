package com.solsario.fncharts;

/**
 * Simple stream for vertical bars.
 */
final class HistogramRenderer extends IndicatorSeries
{
  private int maxBarWidth = 5;
  private int minBarWidth = 0;
  private double[] valueBuffer = new double[1];

  /**
   * Only constructor.
   * @param rowIndicatorDimension number of rows
   */
  public HistogramRenderer(int rowIndicatorDimension) { super(rowIndicatorDimension, 1); }
  
  public final boolean addBar(double indicatorValue, double value)
  {
    this.valueBuffer[0] = value;
    return super.addValue(indicatorValue, this.valueBuffer);
  }
  
  public final void draw(java.awt.Graphics g, AxisScale xAxis, AxisScale yAxis)
  {
    if (this.lastValidIndex < 0)
      return;

    // set correct color
    g.setColor(this.color);
    
    // Drawing starts at the first index of the series.
    int firstValidIndex = this.getFirstIndex();
    int lastValidIndex = this.getLastIndex();
    if (this.limit >= 0)
      lastValidIndex = java.lang.Math.min(lastValidIndex, this.limit);
    // Bars run from the zero line to the value, upward or downward.
    int origin = (int) yAxis.toPixel(0);
    
    // bars have a width only on category axes (half the category width, limited)
    int w = 0;
    if (xAxis instanceof CategoryAxis)
    {
      // Half the category width, capped at maxBarWidth: a 14-pixel category gives 7, then 5. Other
      // axes keep width 0, which still draws a one-pixel bar through w + 1.
      int x = Math.min((int) (((CategoryAxis) xAxis).getCategoryWidth() * 0.5), this.maxBarWidth);
      w = java.lang.Math.max(x, this.minBarWidth);
    }
    
    for (int i = firstValidIndex; i <= lastValidIndex; i++)
    {
      // center of bar
      int x = (int) xAxis.toPixel(this.values[i]);

      // Zero values draw no bar.
      if (this.matrix.getValue(i, 0) != 0)
      {
        int y = (int) yAxis.toPixel(this.matrix.getValue(i, 0));
        // min(y, origin) puts the top edge at whichever is higher, so negative values hang below
        // the zero line.
        g.fillRect(x - w / 2, Math.min(y, origin), w + 1, Math.abs(origin - y));
      }
    }
  }
  
}
