package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.text.DecimalFormat;

/**.......................................................................
 ..    attributes and methods shared by the chart components
 ....................................................................... */
abstract class ChartComponent {
  protected double minValue  = 0.0,
                   maxValue  = 1.0;

  protected boolean autoScale  = true,
                    visible;

  protected int precision = -1,
                side,
                scaleMode,
                tickCount,
                axisMode;

  /**
   * A pixel padding of 0 means the padding percentage is applied. Any other value turns padding
   * off.
   */
  protected int minPaddingPercent,
                maxPaddingPercent,
                minPaddingPixels,
                maxPaddingPixels,
                lineWidth;

  public boolean active = true;

  protected boolean showLabels,
                    showGrid;

  protected DecimalFormat compactFormat = new DecimalFormat("#,##0.00");

  protected DecimalFormat valueFormat   = new DecimalFormat("#,##0.00");

  // formats values in scale mode 1
  protected ChartCalendar labelFormatter = new ChartCalendar();

  // chosen by the scale mode
  protected IndexMapper indexMapper;

  // chosen by the axis mode
  protected AxisScale scale;

  public BaseTextLabel textStyle;

  // appends "%" to compact values
  private boolean percentMode    = false;

  protected Color color;

  public Color defaultColor = Color.lightGray;

  protected Rectangle bounds;

  public int gridTop,
             gridBottom;

  // formats values in scale mode 2
  protected NumberBuffer textFormatter = new NumberBuffer();

  /**
   * The mode setters ignore a value equal to the current one, so the mapper and scale created here
   * must match scaleMode 0 and axisMode 0.
   */
  public ChartComponent() {
    scaleMode           = 0;
    axisMode            = 0;
    indexMapper         = new AxisScale2();
    scale               = new LinearScale();

    textStyle           = new BaseTextLabel();
    textStyle.setFont(new Font("SansSerif", Font.PLAIN, 9));

    color               = Color.black;
    lineWidth           = 3;
    visible             = true;

    bounds              = null;
    tickCount           = 9;
    showLabels          = true;
    showGrid            = true;

    minPaddingPercent   = 2;
    maxPaddingPercent   = 2;
    minPaddingPixels    = 0;
    maxPaddingPixels    = 0;
  }

  // interpretation of value as % has impact on double->string output
  public final void setPercentMode(boolean percent) {
    this.percentMode = percent;
  }

  public final int getSide() { return side; }

  public final void setMaxPaddingPercent(int max) { maxPaddingPercent = max; }

  public final void setMinPaddingPercent(int min) { minPaddingPercent = min; }

  /**.......................................................................
    ..
    ..   selects the index mapper for scale mode 0, 1 or 2;
    ..   other values are ignored
    ....................................................................... */
  public final void setScaleMode(final int scaleMode) {
    // no action if equal
    if(this.scaleMode == scaleMode) return;
    // Values outside 0 to 2 leave both scaleMode and indexMapper unchanged.
    if(scaleMode == 0) {
      this.scaleMode = scaleMode;
      indexMapper = new AxisScale2();
    }
    else if(scaleMode == 1) {
      this.scaleMode = scaleMode;
      indexMapper = new TickScale();
    }
    else if(scaleMode == 2) {
      this.scaleMode = scaleMode;
      indexMapper = new PercentIndexMapper();
    }
  }

  /**.......................................................................
    ..
    ..   selects the axis scale for axis mode 0, 1 (logarithmic) or 2;
    ..   other values are ignored
    ....................................................................... */
  public final void setAxisMode(final int axisMode) {
    // no action if equal
    if(this.axisMode == axisMode) return;
    // Values outside 0 to 2 leave both axisMode and scale unchanged.
    if(axisMode == 0) {
      this.axisMode = axisMode;
      scale = new LinearScale();
    }
    else if(axisMode == 1) {
      this.axisMode = axisMode;
      scale = new LogScale();
    }
    else if(axisMode == 2) {
      this.axisMode = axisMode;
      scale = new CategoryAxis();
    }
  }

  public final void setBounds(final Rectangle bounds) {
    // Null gives an empty rectangle at the origin.
    if(bounds == null) {
      this.bounds = new Rectangle(0, 0, 0, 0);
      return;
    }
    // The caller's Rectangle is stored as is and shrunk by one pixel in width and height, so the
    // caller's object changes too.
    this.bounds = bounds;
    this.bounds.width--;
    this.bounds.height--;
  }

  /**.......................................................................
    ..
    ..   passes the format to both label formatters
    ..
    ..   @param  textFormat  format string for the label formatters
    ....................................................................... */
    public final void setTextFormat(final String textFormat) {
        labelFormatter.setPattern(textFormat);
        textFormatter.setFormat(textFormat);
    }

  /**.......................................................................
    ..
    ..   formats a double value into a string representation that is to be
    ..   printed onto value axis labels
    ..
    ..   @param  value  value to print onto axis
    ..   @return      formatted string output
    ....................................................................... */
  public final String formatValue(final double value) {
    // Scale mode 1 formats as a calendar serial number, mode 0 uses the DecimalFormat and mode 2
    // uses the NumberBuffer. Any other mode gives "ERROR".
    if(scaleMode == 1)
      return labelFormatter.formatSerialNumber(value);
    else if(scaleMode == 0)
      return valueFormat.format(value);
    else if(scaleMode == 2) {
      textFormatter.setValue(value);
      return textFormatter.toString();
    }
    return "ERROR";
  }

   /*
    * Formats a value like formatValue() but with the compact format
    * in scale mode 0.
    */
   public final String formatValueCompact(final double value) {
      if(scaleMode == 1)
        return labelFormatter.formatSerialNumber(value);

      else if(scaleMode == 0)
        return compactFormat.format(value);

      else if(scaleMode == 2) {
        textFormatter.setValue(value);
        return textFormatter.toString();
      }
    return "ERROR";
  }

  public final String formatPercent(final double input) {
    if(percentMode)
      return formatValueCompact(input) + "%";
    else
      return formatValueCompact(input);
  }

  public final AxisScale getScale() {
    return scale;
  }

  public final double getMinValue() {
    return minValue;
  }

  public final double getMaxValue() {
    return maxValue;
  }

  /* Sets new range of the y-axis. A (nearly) empty range is widened.
   */
  public void setRange(double inputMinValue, double inputMaxValue) {
    double myMinValue = inputMinValue;
    double myMaxValue = inputMaxValue;
    // widen a (nearly) empty range
    if(Math.abs(inputMaxValue - inputMinValue) < 0.000001) {
      if( (inputMinValue == 0.0) || (inputMinValue == -0.0) ) {
        myMinValue = 0.0;
        myMaxValue = 1.0;
      }
      else if(inputMinValue>0.1) {
        myMinValue = inputMinValue - 0.1;
        myMaxValue = inputMaxValue + 0.1;
      }
      else {
        myMinValue = inputMinValue - 0.01;
        myMaxValue = inputMaxValue + 0.1;
      }
    }
    // Swapped arguments are put back in order.
    minValue = Math.min(myMinValue, myMaxValue);
    maxValue = Math.max(myMinValue, myMaxValue);
    // Only scale mode 0 uses the DecimalFormats, so only then are they retuned.
    if(autoScale && scaleMode == 0)
      updateFormatters();
  }

  public final void setColor(final Color color) {
    this.color = color;
  }

  public final boolean isVisible() {
    return visible;
  }

  public final void setVisible(final boolean visible) {
    this.visible = visible;
  }

   /**
    * Compute minValue including the minimum padding percentage,
    * on a logarithmic basis in axis mode 1.
    *
    * @return computed min value
    */
   protected final double computeMinBound() {
      // In axis mode 1 the padding is taken in decades, which needs positive minValue and
      // maxValue. Example: min 1, max 100 spans 2 decades, and 2% gives 10^-0.04, about 0.912. In
      // linear mode, min 10, max 110 and 2% give 8.
      int minPaddingPercent = (minPaddingPixels==0?this.minPaddingPercent:0);
      return (axisMode == 1 ?
                          Math.pow(10.0, LogScale.log10(minValue)-
                          Math.abs(LogScale.log10(maxValue)-LogScale.log10(minValue))*minPaddingPercent/100.0)
                         :
                          minValue - Math.abs(maxValue-minValue)*minPaddingPercent/100.0);
   }

   /**
    * Compute maxValue including the maximum padding percentage.
    *
    * @return computed max value
    */
   protected final double computeMaxBound() {
      int maxPaddingPercent = maxPaddingPixels==0?this.maxPaddingPercent:0;
      // The upper padding is always linear, even in axis mode 1. Example: min 10, max 110 and 2%
      // give 112.
      return maxValue + Math.abs(maxValue-minValue) * maxPaddingPercent / 100.0;
   }


  // sets the number of digits used for label formatting
  protected final void updateFormatters() {
    // find out decimal digits required to display value
    int digits = (maxValue-minValue)/tickCount >= 1.0 ? 0 : (int)Math.ceil(Math.abs(LogScale.log10((maxValue-minValue)/tickCount))),
        intDigits = (int)Math.ceil(LogScale.log10(Math.max(Math.abs(minValue), Math.abs(maxValue)))),
        maxDigits;

    // The digit counts come from the tick step (max - min) / tickCount. Example: 0 to 0.9 with 9
    // ticks gives a step of 0.1 and 1 fraction digit. A larger positive precision wins.
    if(precision > 0 && precision > digits)
      maxDigits = precision;
    else
      maxDigits = digits;

    compactFormat.setMaximumFractionDigits(maxDigits);
    compactFormat.setMinimumFractionDigits(maxDigits);

    // intDigits is ceil(log10) of the largest magnitude, so 1000 gives 3, and the extra 1 allows 4
    // integer digits.
    compactFormat.setMaximumIntegerDigits(intDigits + 1);

    compactFormat.setMinimumIntegerDigits(1);
    compactFormat.setGroupingSize(3);
    compactFormat.setGroupingUsed(true);

    // The full format may show two more fraction digits than the compact one.
    valueFormat.setMaximumFractionDigits(maxDigits + 2);

    valueFormat.setMinimumFractionDigits(maxDigits);

    valueFormat.setMaximumIntegerDigits(intDigits + 1);

    valueFormat.setMinimumIntegerDigits(1);

    valueFormat.setGroupingSize(3);
    valueFormat.setGroupingUsed(true);
  }

  public final void setPrecision(int precision) {
    this.precision = precision;
  }

  public final int getPrecision() {
    return precision;
  }

  public final void setShowLabels(boolean showLabels) {
    this.showLabels = showLabels;
  }

  public final void setShowGrid(boolean showGrid) {
    this.showGrid = showGrid;
  }

  public final void setMaxPaddingPixels(int maxPaddingPixels) {
    this.maxPaddingPixels = maxPaddingPixels;
  }
}
