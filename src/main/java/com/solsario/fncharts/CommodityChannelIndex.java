package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Developed by Donald Lambert, Comodity Channel Index (CCI) is a momentum-based oscillator used to help determine when an investment vehicle is reaching a condition of being overbought or oversold. In addition to identifying overbought or oversold conditions, the CCI can be used to spot chart patterns, such as double tops and bottoms or trend reversals; to set stops; and to find trade signals. Although Commodity Channel Index (CCI) works best in commodities, it can also be applied to stocks.
 */
final class CommodityChannelIndex extends Indicator
{
    /**
     * Constructs indicator object with default or empty values.
     */
    public CommodityChannelIndex(int[] inputs, FnChartsDataSource ds)
    {
        // The -100 and 100 levels are the usual overbought and oversold reference lines.
        super("CCI - Commodity Channel Index", 1, inputs, new double[]{-100, 100}, ds);

        initLookback();
    }
    
    /**
     * @see Indicator#initLookback()
     */
    @Override
    protected final void initLookback()
    {
        // The simple moving average of params[0] points is first complete at index params[0]-1.
        lookback[0] = params[0]-1;
    } 

    /**
     * @see Indicator#computeValues()
     */
    @Override
    protected final void computeValues()
    {
        double[] high = source.getHigh();
        double[] low = source.getLow();
        double[] close = source.getClose();
        
        if (high==null || low==null || close == null) {
            outputs=null;
            signals=null;
        }
        else {
            outputs = new double[outputCount][close.length]; 
            
            double[] typPrice = new double[close.length];
            for (int i=0; i<typPrice.length; ++i)
                typPrice[i]=(high[i]+low[i]+close[i])/3.0;

            double[] sma = new double[close.length];
            SeriesMath.simpleMovingAverage(typPrice,sma,0,params[0]);

            double[] meanDev = new double[close.length];
            for (int i=0; i<meanDev.length; ++i) {
                meanDev[i] = 0.0;
                int k=0;
                // The deviation is taken from the current average to each of the last params[0]
                // typical prices. Near the start fewer prices exist, so k stops at i+1.
                while (i-k>=0 && k<params[0]) {
                    meanDev[i] += Math.abs(sma[i]-typPrice[i-k]);
                    ++k;
                }
                meanDev[i] = meanDev[i]/(double)k;
            }
            
            for (int i=0; i<outputs[0].length; ++i) {
                // 0.015 is Lambert's scaling constant. A zero mean deviation gives 0 rather than
                // dividing by zero.
                outputs[0][i]=(meanDev[i]!=0.0 ? ((typPrice[i]-sma[i])/(0.015*meanDev[i])) : 0.0);
            }

            // fill the leading part of the results buffer that lacks history
            SeriesMath.fillLeading(outputs[0],lookback[0],0.0);

            // A zero byte means no signal on that bar.
            this.signals = new byte[close.length];
            
            // Crossing above 250 marks a sell (-1) and crossing below -250 a buy (+1). The search
            // starts at lookback so the zero-filled lead-in cannot create crossings.
            Vector indexes = SeriesMath.findCrossesAbove(outputs[0],250.0,lookback[0]);
            for (Enumeration e = indexes.elements(); e.hasMoreElements();) {
                this.signals[((Integer)e.nextElement()).intValue()] = -1;
            }
            
            indexes = SeriesMath.findCrossesBelow(outputs[0],-250.0,lookback[0]);
            for (Enumeration e = indexes.elements(); e.hasMoreElements();) {
                this.signals[((Integer)e.nextElement()).intValue()] = 1;
            }
        }
    }
}
