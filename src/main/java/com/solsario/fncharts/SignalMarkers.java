package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The representation of indicator buy and sell signal markers.
 */
final class SignalMarkers extends IndicatorSeries
{
    private double[] pointValues;
    private Color buyColor, sellColor;

    /**
     * Creates signal marker series with specified values capacity and colors.
     */
    public SignalMarkers(int size, Color buyColor, Color sellColor)
    {
        // Column 0 holds the value the marker line points to; column 1 holds the signal sign.
        super(size,2); //two outputs only (one buy and one sell)

        this.pointValues = new double[2];
        // Null colours fall back to green for buy and red for sell.
        this.buyColor=Color.green; 
        if (buyColor!=null) this.buyColor=buyColor;
        this.sellColor=Color.red; 
        if (sellColor!=null) this.sellColor=sellColor;
    }

    /**
     * From single point of indicator time series vector and values, it fills all values on that stamp.
     * @param date series value date stamp.
     * @param first value the marker line points to.
     * @param second signal value: positive for buy, negative for sell.
     * @return true if successful.
     */
    public final boolean setPoint(double date, double first, double second) {
        pointValues[0] = first;
        pointValues[1] = second;
        return super.addValue(date, pointValues);
    }

    /**
     * @see IndicatorSeries#computeRange()
     */
    @Override
    public final void computeRange() {
        // Only column 0 feeds the range, so signal codes never stretch the value axis. An empty
        // series leaves min and max infinite but still marks the range valid.
        min = Double.POSITIVE_INFINITY;
        max = Double.NEGATIVE_INFINITY;

        int startIdx = getFirstIndex(); 
        int endIdx = getLastIndex();

        if (lastValidIndex>=0 && startIdx<=endIdx) {
            // compute from start to end of series
            for (int i=startIdx; i<=endIdx; ++i) {
                min = Math.min(min, this.matrix.getValue(i,0));
                max = Math.max(max, this.matrix.getValue(i,0));
            }
        }
        rangeValid = true;
    }

    /**
     * @see IndicatorSeries#draw(Graphics,AxisScale,AxisScale)
     */
    @Override
    public final void draw(Graphics g, AxisScale dateScale, AxisScale valueScale)
    {
        if (lastValidIndex<0)
            return;

        // limit drawing to the visible part of the series
        int startIdx = getFirstIndex(); 
        int endIdx = getLastIndex();
        if (limit>=0)
            endIdx = Math.min(endIdx,limit);

        // The triangle point buffers are reused for every marker in the loop.
        int[] xp = new int[3];
        int[] yp = new int[3];
        int x, y; 
        
        for (int i=startIdx; i<=endIdx; ++i) {
            x = (int)dateScale.toPixel(values[i]);
            y = (int)valueScale.toPixel(this.matrix.getValue(i,0));
            
            // draw signals on every point
            double sig=this.matrix.getValue(i,1); 
            
            // buy signal
            if (sig>0) {
                g.setColor(buyColor);
                // A buy marker is a triangle 6 pixels wide and 7 tall, set one pixel outside the
                // scale's start edge, with a line from its tip to the value.
                int edge = (int)valueScale.getPixelStart()-1;
                xp[0]=x-3; xp[1]=x+3; xp[2]=x;
                yp[0]=edge;yp[1]=edge;yp[2]=edge-7;
                // The outline is drawn as well as the fill because AWT polygon filling leaves out
                // some edge pixels.
                g.drawPolygon(xp,yp,xp.length);
                g.fillPolygon(xp,yp,xp.length);
                g.drawLine(x,edge-7,x,y);
            }
            // sell signal
            else if (sig<0) { 
                g.setColor(sellColor);
                // A sell marker mirrors the buy marker one pixel outside the scale's end edge.
                int edge = (int)valueScale.getPixelEnd()+1;
                xp[0]=x-3; xp[1]=x+3; xp[2]=x;
                yp[0]=edge;yp[1]=edge;yp[2]=edge+7;
                g.drawPolygon(xp,yp,xp.length);
                g.fillPolygon(xp,yp,xp.length);
                g.drawLine(x,edge+7,x,y);
            }
        }
    }

}
