/*
 * Holds one series of values, each with a row of cells in a DataMatrix, plus labels and optional
 * grid lines, and answers range queries for drawing. addValue appends values up to the size fixed
 * by allocate. An optional window, set by setVisibleRange or setValueRange and switched on by
 * setLimited, narrows which indices the range and lookup methods see. Min/max and the visible
 * endpoints are cached behind rangeValid and visibleValid; mutators clear these flags and the
 * getters recompute lazily. Subclasses supply draw.
 */
package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;

abstract class IndicatorSeries {
   /**
    * These are read only when limited is true. firstIndex 1 with lastIndex 0 marks an empty
    * window.
    */
   protected int firstIndex = 0,          // first index of the limited range
                 lastIndex  = 0;          // last index of the limited range
   protected boolean visibleValid, rangeValid, limited;

   /**
    * Index of the last stored value; -1 means the series is empty.
    */
   protected int lastValidIndex = -1;

   protected Color color     = Color.white;
   protected Color gridColor = Color.lightGray;
   protected int decimals    = 0;
   /**
    * Upper index cap for indexOf; a negative value means no cap.
    */
   protected int limit       = -1;

   /**
    * values holds the single number per entry that the visible-range and lookup methods use.
    * matrix holds the cells that computeRange scans.
    */
   protected  double[]     values;
   protected DataMatrix    matrix;
   protected String[]      labels;         // one label per cell
   protected double visibleMin, visibleMax,min, max;

   protected String title, shortName;
   protected double[] gridLines;

   protected DataMatrix snapshot;

   public final void setDecimals(final int decimals) {
      if(decimals >= 0) this.decimals = decimals;
   }

   public final void setGridLines(final double[] gridLines) {
      this.gridLines = gridLines;
   }

   public final int getCount(){
      return lastValidIndex;
   }

   public final void setColor(final Color color) {
      this.color = color;
   }

   public final void setTitle(final String title) {
      this.title = title;
   }

   public final void setShortName(final String shortName) {
      this.shortName = shortName;
   }

   public final void setLabel(final int index, final String label) {
      labels[index] = label;
   }

   public final String getShortName() {
      return shortName;
   }

   public final String getLabel(final int index) {
      return labels[index];
   }

   public final void setGridColor(final Color color) {
      this.gridColor = color;
   }

   /**
    * Sizes are clamped to at least 1, so values and matrix are never zero-length. The window,
    * caches, short name, labels and snapshot are all reset, leaving the series empty.
    */
   public final void allocate(int numberOfValues, int numberOfLabels) {
      // ensure we are always at least 1 value in there
      if (numberOfValues < 1) numberOfValues = 1;

      // ensure we always have at least 1 label in there
      if (numberOfLabels < 1) numberOfLabels = 1;

      // allocate datasets for indexer and values
      this.values = new double[numberOfValues];
      this.matrix = new DataMatrix(numberOfValues, numberOfLabels);

      // reset limits
      firstIndex = lastIndex  = 0;
      visibleValid = rangeValid = limited = false;

      // reset some stuff
      lastValidIndex  = -1;
      shortName       = null;

      // allocate datasets for labels
      labels = new String[numberOfLabels];
      for (int i=0;i<labels.length;i++) {
          labels[i] = null;
      }
      this.snapshot = null;
   }

   /*
    * Stores the values at the first and last visible index.
    */
   public final void computeVisibleRange() {
      // The infinities remain the result when the series or window is empty.
      visibleMin = Double.POSITIVE_INFINITY;
      visibleMax = Double.NEGATIVE_INFINITY;

      int from = getFirstIndex();
      int to   = getLastIndex();

      if (lastValidIndex>=0&&from<=to) {
         // This takes the values at the window's two ends without scanning, so they are the
         // extremes only if values rise with the index.
         visibleMin = values[from];
         visibleMax = values[to];
      }
      visibleValid = true;
   }

   /*
    * Computes min and max over the visible cells and the grid lines.
    */
   public void computeRange() {
      min = Double.POSITIVE_INFINITY;
      max = Double.NEGATIVE_INFINITY;

      int from = getFirstIndex();
      int to   = getLastIndex();

      // Every cell column of every row in the window is scanned, so the range covers the cells
      // rather than the values array.
      if (lastValidIndex>=0&&from<=to) {
         for(int i=from;i<=to;i++) {
            for(int j=0;j<matrix.getColumnCount();j++) {
               this.min = Math.min(this.min, matrix.get(i,j));
               this.max = Math.max(this.max, matrix.get(i,j));
            }
         }
      }
      // Grid lines widen the range, except a single grid line at 0, which is ignored.
      if (gridLines!=null && gridLines.length>0&&(gridLines.length>1 || (gridLines.length==1 && gridLines[0]!=0) )) {
         for(int i=0;i<gridLines.length;i++) {
            min = Math.min(min, gridLines[i]);
            max = Math.max(max, gridLines[i]);
         }
      }
      this.rangeValid = true;
   }

   public final double getFirstValue() {
      // An empty series gives +infinity here and -infinity from getLastValue. Neither method looks
      // at the window.
      double retVal = Double.POSITIVE_INFINITY;
      if (lastValidIndex>=0) retVal = values[0];
      return retVal;
   }

   public final double getLastValue() {
      double retVal = Double.NEGATIVE_INFINITY;
      if (lastValidIndex>=0) retVal = values[lastValidIndex];
      return retVal;
   }

   public final double getVisibleMax() {
      if(visibleValid)
         return visibleMax;
      else {
         computeVisibleRange();
         return visibleMax;
      }
   }

   public final double getMax() {
      if(rangeValid)
         return max;
      else {
         computeRange();
         return max;
      }
   }

   public final double getVisibleMin() {
      if(visibleValid)
         return visibleMin;
      else {
         computeVisibleRange();
         return visibleMin;
      }
   }

   public final double getMin() {
      if(rangeValid)
         return min;
      else {
         computeRange();
         return min;
      }
   }

   /**
    * Without a window the full range 0..lastValidIndex applies. An empty series reports 0..0,
    * which is why callers also test lastValidIndex.
    */
   public final int getFirstIndex() {
      if (lastValidIndex<0) return 0;
      else if (limited) return firstIndex;
      else return 0;
   }

   public final int getLastIndex() {
      if (lastValidIndex<0) return 0;
      else if (limited) return lastIndex;
      else return lastValidIndex;
   }

   /**
    * An empty series or window yields -infinity here and +infinity from getLastVisible.
    */
   public final double getFirstVisible() {
      final int from = this.getFirstIndex();
      final int to   = this.getLastIndex();
      if (lastValidIndex<0||from>to) return Double.NEGATIVE_INFINITY;
      else return values[from];
   }

   public final double getLastVisible() {
      final int from = this.getFirstIndex();
      final int to   = this.getLastIndex();
      if (lastValidIndex<0||from>to) return Double.POSITIVE_INFINITY;
      else return values[to];
   }

   /**
    * Indices are clamped to 0..lastValidIndex. With lastValidIndex 9, (-3, 20) becomes 0..9, and
    * (7, 3) becomes the empty marker 1..0. The window takes effect only while limited is set.
    */
   public final void setVisibleRange(final int from, final int to) {
      visibleValid = rangeValid = false;

      firstIndex = Math.max(from,0);
      lastIndex  = Math.min(to,lastValidIndex);

      if (lastIndex<firstIndex) {
         firstIndex = 1;
         lastIndex  = 0;
         return;
      }
      if (lastIndex>lastValidIndex) lastIndex=lastValidIndex;
   }

   /*
    * Limits the visible range to the values within [oldMinVal,oldMaxVal].
    */
   public final void setValueRange(final double oldMinVal, final double oldMaxVal) {

      // This assumes values ascend. from is the first index whose value is >= oldMinVal, and to is
      // the last index whose value is <= oldMaxVal. For values 1,3,5,7 and the range 2..6 this
      // gives indices 1..2.
      int from = 0, to = lastValidIndex;
      for(int i=0;i<=lastValidIndex;i++) {
         from = i;
         if (values[i]>=oldMinVal) break;
      }
      for(int i=lastValidIndex;i>=0;i--) {
         to = i;
         if (values[i]<=oldMaxVal) break;
      }

      // If no value lies inside the range, the window becomes empty. lastValidIndex is tested
      // first, so values[-1] is never read.
      if (lastValidIndex<0||values[to]<oldMinVal||values[from]>oldMaxVal) {
         from = 1;
         to = 0;
      }

      setVisibleRange(from,to);
   }
   /*
    * Finds an index within [firstIndex,lastIndex] which has the closest value
    * to given value.
    */
   public final int indexOf(final double value) {
      // An empty window (1..0) returns -1.
      if (getFirstIndex()>getLastIndex()) return -1;

      int idx = getFirstIndex();
      int to  = getLastIndex();
      if (limit>=0&&limit<to) to = limit;

      int retVal = idx;

      double min = Double.MAX_VALUE;
      // Scanning downward with a strict comparison keeps the higher index on ties. For values
      // 1,3,5 and target 4, both 3 and 5 are 1 away, and index 2 wins.
      for(int i=to;i>=idx;i--) {
         if (Math.abs(values[i]-value)<min) {
            retVal = i;
            min = Math.abs(values[i]-value);
         }
      }
      return retVal;
   }

   /*
    * Returns the value at the given index.
    */
   public final double getValue(final int idx) {
      return values[idx];
   }

   public double getCell(int p_index, int p_which) {
      return matrix.get(p_index,p_which);
   }


   /*
    * Returns a cell of the snapshot if there is one, else of the current data.
    */
   public double getAdjustedCell(int index, int which) {
      if ( snapshot != null) return snapshot.get(index,which);
      else return matrix.get(index, which);
   }

   /*
    * Returns number of cells per value.
    */
   public final int getSize() {
      return matrix.getColumnCount();
   }

   public final int getAdjustedSize() {
      if ( snapshot != null ) return snapshot.getColumnCount();
      else return matrix.getColumnCount();
   }

   /*
    * Appends a value with its cells; returns false if the cells are null
    * or the series is full.
    */
   public final boolean addValue(final double value, final double[] p_arr_cells) {
      // Cells beyond the matrix width are dropped and missing ones are filled with 0. Once values
      // is full, the call returns false without storing anything.
      if(p_arr_cells == null)
         return false;
      else if(lastValidIndex < values.length - 1) {
         lastValidIndex++;
         values[lastValidIndex] = value;
         for(int i=0;i<matrix.getColumnCount();i++) {
            if (i < p_arr_cells.length)
               matrix.set(lastValidIndex,i,p_arr_cells[i]);
            else
               matrix.set(lastValidIndex,i,0.0);
         }
         // A new value can move both the extremes and the visible endpoints.
         visibleValid = rangeValid = false;
         return true;
      } else
         return false;
   }

   public final void setCell(int row, int col, double value) {
      matrix.set(row,col,value);
      // Only the cell range depends on cells, so visibleValid, which is based on values, stays
      // set.
      rangeValid = false;
   }

   public final void setLimited(boolean limited) {
      this.limited = limited;
      visibleValid = rangeValid = false;
   }

   /*
    * Draw lines for the grid lines on given context and axis.
    */
   public final void drawGridLines(Graphics g, AxisScale xa, AxisScale ya) {
      // Each grid line becomes a horizontal line across the x axis's pixel span, at the y pixel
      // that ya maps its value to.
      final int minX = (int)xa.getPixelStart(),
                maxX = (int)xa.getPixelEnd();

      g.setColor(gridColor);

      for(int i=0;this.gridLines!=null&&i<gridLines.length;i++) {
         final int y = (int)ya.toPixel(gridLines[i]);
         g.drawLine(minX,y,maxX,y);
      }
   }

   /*
    * Draws the series using given x- and y-axis.
    */
    public abstract void draw(Graphics g, AxisScale xa, AxisScale ya);


    IndicatorSeries(int numberOfValues, int numberOfLabels)
    {
        super();

        // allocate all my storage (reset storage)
        allocate(numberOfValues,numberOfLabels);

    }


    /**
     * Keeps matrix.clone() as the snapshot read by getAdjustedCell and getAdjustedSize. allocate
     * drops it.
     */
    public final void snapshotValues() {
        this.snapshot = (DataMatrix)this.matrix.clone();
    }

    public final String getTitle() { return title; }

}
