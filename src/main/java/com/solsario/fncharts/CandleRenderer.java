package com.solsario.fncharts;

/**
 * Simple stream for candles.
 * 
 * <h4>Available elements:</h4>
 * <ul>
 * <li>H-L line</li>
 * <li>Candle body</li>
 * </ul>
 */
final class CandleRenderer extends IndicatorSeries
{
  /**
   * Columns are open, high, low and close, in that order, matching matrix columns 0 to 3 read in
   * draw. The array is reused on every call.
   */
  private double[] values2 = new double[4];
  private int maxBarWidth = 6;
  private int minBarWidth = 1;
  private java.awt.Color upColor = java.awt.Color.green.darker();
  private java.awt.Color downColor = java.awt.Color.red;

  /**
   * Only constructor.
   * @param rowIndicatorDimension number of rows
   */
  public CandleRenderer(int rowIndicatorDimension) { super(rowIndicatorDimension, 4); }
  
  /**
   * Insert a sequence of candle values.
   * @param indicatorValue position on the x axis
   * @param open open value
   * @param high high value
   * @param low low value
   * @param close close value
   * @return value appended
   */
  public final boolean addCandle(double indicatorValue, double open, double high, double low, double close)
  {
    this.values2[0] = open;
    this.values2[1] = high;
    this.values2[2] = low;
    this.values2[3] = close;
    return super.addValue(indicatorValue, this.values2);
  }
  
  public final void draw(java.awt.Graphics g, AxisScale xAxis, AxisScale yAxis)
  {
    if (this.lastValidIndex < 0)
      return;
    
    int firstValidIndex = this.getFirstIndex();
    int lastValidIndex = this.getLastIndex();
    if (this.limit >= 0)
      lastValidIndex = java.lang.Math.min(lastValidIndex, this.limit);

    // half width of candle (body)
    // on category axes it is limited by the category width
    int w;
    if (xAxis instanceof CategoryAxis)
    {
      // 45% of the category width, clamped to [minBarWidth, maxBarWidth]: a 20-pixel category
      // gives 9, then 6, so the body is 13 pixels wide.
      int x = (int) (((CategoryAxis) xAxis).getCategoryWidth() * 0.45);
      w = java.lang.Math.max(java.lang.Math.min(x, this.maxBarWidth), this.minBarWidth);
    }
    else
    {
      // continuous axis
      double d = java.lang.Math.abs(java.lang.Math.abs(this.values[this.getLastIndex()]) - java.lang.Math.abs(this.values[this.getFirstIndex()]));
      // d becomes the share of the axis range spanned by the series' x values; a zero axis range
      // leaves it unscaled.
      double d2 = Math.abs(xAxis.getEnd()) - Math.abs(xAxis.getStart());
      if (d2 != 0)
        d /= java.lang.Math.abs(d2);
      // space available
      d2 = java.lang.Math.min(this.maxBarWidth, 0.25 * d * java.lang.Math.abs(xAxis.getPixelEnd() - xAxis.getPixelStart()) / (lastValidIndex - firstValidIndex + 1.0));
      w = (int) (java.lang.Math.max(this.minBarWidth, d2) + 0.5);
    }
    int halfWidth = w;
    
    // With equal up and down colors, one direction is drawn as an outline so the two stay
    // distinguishable.
    boolean sameColor = this.downColor.equals(this.upColor);
    for (int i = firstValidIndex; i <= lastValidIndex; i++)
    {
      // bar color according to open/close values
      double oValue = this.matrix.getValue(i, 0);
      double cValue = this.matrix.getValue(i, 3);
      // Color follows the values; an unchanged close uses the series color.
      if (cValue > oValue)
        g.setColor(this.upColor);
      else if (cValue < oValue)
        g.setColor(this.downColor);
      else
        g.setColor(this.color);
        
      // center of candle
      int x = (int) xAxis.toPixel(this.values[i]);
      
      // draw the whiskers
      int o = (int) yAxis.toPixel(this.matrix.getValue(i, 0));
      int h = (int) yAxis.toPixel(this.matrix.getValue(i, 1));
      int l = (int) yAxis.toPixel(this.matrix.getValue(i, 2));
      int c = (int) yAxis.toPixel(this.matrix.getValue(i, 3));
      // Whiskers join the high and low to the nearer body edge in pixel terms.
      g.drawLine(x, h, x, Math.min(o, c));
      g.drawLine(x,l,  x, Math.max(o, c));
      
      // draw the candle body
      if (c > o)
        g.fillRect(x - halfWidth, o, halfWidth * 2 + 1, c  - o + 1);
      else
        if (c < o)
        {
          // The body branches compare pixel positions; the outline body is used when the close
          // pixel has the smaller y.
          if (sameColor)
            g.drawRect(x - halfWidth, c, halfWidth * 2, o - c);
          else
            g.fillRect(x - halfWidth, c, halfWidth * 2 + 1, o - c + 1);
        }
        else
          g.drawLine(x - halfWidth, c, x + halfWidth, c);
    }
  }
  
  /**
   * Color for down bars.
   * @param color the new color
   */
  public final void setDownColor(java.awt.Color color)
  {
    // Read on every draw; the same color for up and down switches to outline bodies.
    this.downColor = color;
  }
  
  /**
   * Color for up bars.
   * @param color the new color
   */
  public final void setUpColor(java.awt.Color color)
  {
    this.upColor = color;
  }
  
}
