/*
 * Computes Wilder's directional movement system from high, low and close, with three outputs: ADX
 * in output 0, -DI in output 1 and +DI in output 2. For each bar it derives the positive and
 * negative directional movement and the true range, and smooths all three with an exponential
 * average of period 2·params[0]−1. From those it forms the two DI lines and DX, then smooths DX
 * again with period 2·params[1]−1 to get ADX. It blanks the early bars of each output and marks
 * buy and sell signals where +DI crosses -DI.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Directional Movement Index is a technical indicator developed by Welles Wilder to identify whether a stock is trending. It contains three lines: the positive directional indicator (+DI), the negative directional indicator (-DI), and the average directional movement index (ADX).
 */
final class DirectionalMovementIndex extends Indicator
{
    /**
     * Constructs indicator object with default or empty values.
     */
    public DirectionalMovementIndex(int[] inputs, FnChartsDataSource ds)
    {
        super("DMI - Directional Movement Index", 3, inputs, null, ds);
        
        initLookback();
    }
    
    /**
     * @see Indicator#initLookback()
     */
    @Override
    protected final void initLookback()
    {
        // ADX goes through two smoothings, so its warm-up adds both; with params {14, 14}, ADX
        // skips 56 bars and each DI line skips 28.
        lookback[0] = params[0]*2+params[1]*2;
        lookback[1] = params[0]*2;
        lookback[2] = params[0]*2;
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
            
            double[] posDM = new double[close.length];
            posDM[0]=0.0;
            double[] negDM = new double[close.length];
            negDM[0]=0.0;
            // Only the larger of the two moves is kept and a tie zeroes both; for example, high
            // 10→12 and low 8→7 give +DM 2 and −DM 0.
            for (int i=1; i<posDM.length; ++i) {
                if (high[i]>high[i-1] || low[i]<low[i-1]) {
                    posDM[i]=high[i]-high[i-1];
                    negDM[i]=low[i-1]-low[i];
                    if (posDM[i]>negDM[i])
                        negDM[i]=0.0;
                    else if (posDM[i]<negDM[i])
                        posDM[i]=0.0;
                    else {
                        posDM[i]=0.0;
                        negDM[i]=0.0;
                    }
                }
                else {
                    posDM[i]=0.0;
                    negDM[i]=0.0;
                }
            }
            
            double[] trueRange = new double[close.length];
            trueRange[0]=0.0;
            // True range also counts a gap from the previous close; bar 0 has no previous close
            // and stays 0.
            for (int i=1; i<trueRange.length; ++i) {
                double tr1 = Math.abs(high[i]-low[i]);
                double tr2 = Math.abs(high[i]-close[i-1]);
                double tr3 = Math.abs(low[i]-close[i-1]);
                trueRange[i] = Math.max(tr1,tr2);
                trueRange[i] = Math.max(trueRange[i],tr3);
            }

            int m = params[0]*2-1;
            // The smoothing starts at index 1, so the zero placeholder at index 0 is skipped.
            SeriesMath.exponentialMovingAverage(posDM,posDM,1,m);
            SeriesMath.exponentialMovingAverage(negDM,negDM,1,m);
            SeriesMath.exponentialMovingAverage(trueRange,trueRange,1,m);
            
            for (int i = 0;i<outputs[0].length;++i) {
                if (trueRange[i]!=0.0) {
                    outputs[1][i] = 100.0*negDM[i]/trueRange[i];
                    outputs[2][i] = 100.0*posDM[i]/trueRange[i];
                    // DX is 100·|+DI − −DI| / (+DI + −DI); for example, +DI 30 and −DI 10 give DX
                    // 50. When the sum is zero, continue leaves DX at the array's default of 0.
                    if (outputs[1][i]+outputs[2][i]!=0.0)
                        outputs[0][i] = 100.0*Math.abs(outputs[2][i]-outputs[1][i])/(outputs[1][i]+outputs[2][i]);
                    else
                        continue;
                }
                else {
                    outputs[1][i] = 0.0;
                    outputs[2][i] = 0.0;
                    outputs[0][i] = 0.0;
                }
            }
                
            m = params[1]*2-1;
            // This second pass over DX, done in place, is what turns it into the ADX line.
            SeriesMath.exponentialMovingAverage(outputs[0],outputs[0],1,m);

            // fill the leading part of the results buffers that lacks history
            SeriesMath.fillLeading(outputs[0],lookback[0],0.0);
            SeriesMath.fillLeading(outputs[1],lookback[1],0.0);
            SeriesMath.fillLeading(outputs[2],lookback[2],0.0);

            this.signals = new byte[close.length];
            
            // A +DI crossing above −DI is marked as a buy (1) and a crossing below as a sell (−1),
            // checked from the DI warm-up onward.
            Vector indexes = SeriesMath.findCrossesAboveSeries(outputs[2],outputs[1],lookback[2]);
            for (Enumeration e = indexes.elements(); e.hasMoreElements();) {
                this.signals[((Integer)e.nextElement()).intValue()] = 1;
            }
    
            indexes = SeriesMath.findCrossesBelowSeries(outputs[2],outputs[1],lookback[2]);
            for (Enumeration e = indexes.elements(); e.hasMoreElements();) {
                this.signals[((Integer)e.nextElement()).intValue()] = -1;
            }
            
        }
    }
}
