package com.solsario.fncharts;

/**
 * Horizontal level tool using the percentages of the Fibonacci methods.
 */
final class FibonacciLevels extends HorizontalLevelTool
{

  public FibonacciLevels()
  {
    // Ratios as fractions of the range, ordered from 1 down to 0.
    super();
    // Fibonacci bands (percentage retracement)
    this.levels = new double[] {1.000, .764, .618, .500, .382, .236, 0.000};
  }
  
}
