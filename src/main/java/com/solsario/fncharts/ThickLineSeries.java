package com.solsario.fncharts;

import java.awt.Graphics;

/**
 * The representation of indicator line series.
 */
final class ThickLineSeries extends IndicatorSeries
{
    private double[] pointValues;

    private int thickness;

    /**
     * Creates single line series with specified thickness and values capacity.
     */
    public ThickLineSeries(int capacity, int thickness)
    {
        super(capacity, 1); //single line has always one output

        // This one-element buffer is reused on every setPoint call.
        pointValues = new double[1]; 

        this.thickness=0;
        // Negative thickness is clamped to 0, which selects the single-pixel polyline below.
        if (thickness<0) thickness=0;
        this.thickness = thickness;
    }
    
    /**
     * From single point of indicator time series vector and value, it fills all values on that stamp.
     * @param date series value date stamp.
     * @param value single value for the line series.
     * @return true if successful.
     */
    public final boolean setPoint(double date, double value) {
        pointValues[0] = value;
        return super.addValue(date, pointValues);
    }

    /**
     * @see IndicatorSeries#draw(Graphics,AxisScale,AxisScale)
     */
    @Override
    public final void draw(Graphics g, AxisScale dateScale, AxisScale valueScale)
    {
        if (lastValidIndex<0)
            return;
        
        drawGridLines(g, dateScale, valueScale);

        g.setColor(color);

        // plot data points as a line
        int startIdx = getFirstIndex(); 
        int endIdx = getLastIndex();
        if (limit>=0)
            endIdx = Math.min(endIdx,limit);
        // A single visible point cannot form a line, so it is drawn as an oval 1+2*thickness
        // pixels across, e.g. 5 pixels for thickness 2, centred on the point.
        if (startIdx==endIdx) {
            // draw a simple point
            int x = (int)dateScale.toPixel(values[startIdx]);
            int y = (int)valueScale.toPixel(matrix.getValue(startIdx,0)); 
            g.fillOval( x-thickness,y-thickness,1+thickness*2,1+thickness*2); 
        }
        else if (startIdx<endIdx) {
            // Thickness 0 draws the whole range with one polyline call. Otherwise each pair of
            // neighbouring points becomes its own thick segment, so endIdx is reached as the end
            // of the last segment.
            if (thickness==0) {
                // draw single pixel line
                int[] xval = new int[1+endIdx-startIdx];
                int[] yval = new int[1+endIdx-startIdx];

                for (int i=startIdx; i<=endIdx; ++i) {
                    xval[i-startIdx] = (int)dateScale.toPixel(values[i]);
                    yval[i-startIdx] = (int)valueScale.toPixel(matrix.getValue(i,0));
                }
                
                g.drawPolyline(xval, yval, xval.length);
            }
            else {
                // draw multiline according to thickness
                for (int i=startIdx; i<endIdx; ++i) {
                    // draw a single segment
                    DrawingTool.drawThickLine(g, 
                            (int)dateScale.toPixel(values[i]),
                            (int)valueScale.toPixel(matrix.getValue(i,0)),
                            (int)dateScale.toPixel(values[i+1]),
                            (int)valueScale.toPixel(matrix.getValue(i+1,0)),
                            thickness); 
                }
            }
        }
    }

    /**
     * Returns line series thickness.
     */
    public final int getThickness() {
        return thickness;
    }

}
