package com.solsario.fncharts;

/**
 * Maps the value range start..end onto the pixel range pixelStart..pixelEnd.
 */
abstract class AxisScale {
   protected double start, end, pixelStart, pixelEnd;
   protected boolean upToDate = false, enabled = true;

   /*
    * Constructor with range and pixelRange.
    */
   public     AxisScale() { }
   public     AxisScale(double start, double end, double pixelStart, double pixelEnd) {
      this.start = start;
      this.end = end;
      this.pixelStart = pixelStart;
      this.pixelEnd = pixelEnd;
   }

   /*
    * Set new range of scale.
    */
   public      void setRange(double min, double max) {
      // Both range setters clear upToDate. Subclasses may override setRange, but setPixelRange is
      // final.
      start = min;
      end = max;
      upToDate = false;
   }

   /*
    * Set new range of pixels.
    */
   public final void setPixelRange(double min, double max) {
      pixelStart = min;
      pixelEnd = max;
      upToDate = false;
   }

   /**
    * Enable/Disable scale
    */
   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /*
    * Convert value to pixel position on scale.
    */
   public abstract double toPixel(double value);

   /*
    * Convert pixel position to value on scale.
    */
   public abstract double toValue(double pixel);

   /*
    * Access to instance members.
    */
   public final double getStart()      { return start;      }
   public final double getEnd()        { return end;        }
   public final double getPixelStart() { return pixelStart; }
   public final double getPixelEnd()   { return pixelEnd;   }
}
