/*
 * Contract for the index mappers a chart component swaps in by scale mode.
 */
package com.solsario.fncharts;

interface IndexMapper {
  public      void   setRange(double min, double max);
  public      void   setLength(int length);
  public      int    getLength();
  public      double getValueAt(int index);
}
