/*
 * Computes the Ultimate Oscillator from close, high and low over three periods. For each bar it
 * finds buying pressure, which is the close minus the lower of the low and the prior close, and a
 * true range. Over each of the three periods it takes the ratio of the averaged buying pressure to
 * the averaged range and adds the ratios into one buffer. Weights come from period ratios: p2/p0
 * for the params[0] ratio, p1/p0 for the params[1] ratio and 1 for the params[2] ratio. The
 * weighted sum is divided by the total weight and scaled to 0–100.
 */
package com.solsario.fncharts;

/**
 * Developed by Larry Williams, Ultimate Oscillator measures market momentum across 3 different time intervals: often 7,14 and 28 periods.
 */
final class UltimateOscillator extends Indicator
{
    /**
     * Constructs indicator object with default or empty values.
     */
    public UltimateOscillator(int[] inputs, FnChartsDataSource ds)
    {
        super("ULT - Ultimate Oscillator", 1, inputs, new double[]{30, 70}, ds);
        
        initLookback();
    }
    
    /**
     * @see Indicator#initLookback()
     */
    @Override
    protected final void initLookback()
    {
        // The warm-up is set by the longest of the three periods.
        lookback[0] = Math.max(params[0],params[1]);
        lookback[0] = Math.max(lookback[0],params[2]);
        
    } 

    /**
     * @see Indicator#computeValues()
     */
    @Override
    protected final void computeValues()
    {
        double[] close = source.getClose();
        double[] high = source.getHigh();
        double[] low = source.getLow();

        if (close==null || high==null ||low==null) {
            outputs=null;
        }
        else {
            // With periods 7, 14 and 28, the weights are 4 for the 7-bar ratio, 2 for the 14-bar
            // ratio and 1 for the 28-bar ratio, so den is 7.
            double overRatio2 = (double)params[2]/(double)params[0];
            double overRatio1 = (double)params[1]/(double)params[0];
            double den = (1.0+overRatio2+overRatio1);

            // create buffers for calculations
            outputs = new double[outputCount][close.length]; 
            // The trueLow buffer is reused below as the running weighted sum, which overwrites the
            // true lows once buying pressure has been computed.
            double[] trueLow = new double[close.length];
            trueLow[0] = low[0];
            for (int i=1; i<close.length; ++i) {
                trueLow[i] = Math.min(low[i],close[i-1]);
            }

            // calculate buying pressure
            double[] bp = new double[close.length];
            for (int i=0; i<close.length; ++i) {
                bp[i] = close[i]-trueLow[i];
            }
            
            // calculate range
            double[] range = new double[high.length];
            // Bar 0 has no previous close, so its range is just high minus low.
            range[0] = high[0]-low[0];
            for (int i=1; i<close.length; ++i) {
                double max = high[i]-low[i];
                if (high[i]-close[i-1] > max) max=high[i]-close[i-1];
                if (close[i-1]-low[i] > max) max=close[i-1]-low[i];
                range[i] = max;
            }
            
            // calculate bp/range average1
            double[] bpSum1 = new double[close.length];
            SeriesMath.simpleMovingAverage(bp,bpSum1,0,params[0]);
            
            // calculate range average1
            double[] rangeSum1 = new double[close.length];
            SeriesMath.simpleMovingAverage(range,rangeSum1,0,params[0]);

            // calculate first measure
            for (int i=0; i<close.length; ++i) {
                // The first pass assigns to the buffer, and the later passes add to it.
                trueLow[i]=(rangeSum1[i]!=0.0 ? (overRatio2*bpSum1[i]/rangeSum1[i]) : 0.0);
            }
            
            // calculate bp/range average2
            SeriesMath.simpleMovingAverage(bp,bpSum1,0,params[1]);

            // calculate range average2
            SeriesMath.simpleMovingAverage(range,rangeSum1,0,params[1]);
            
            // calculate second measure
            for (int i=0; i<close.length; ++i) {
                // A zero medium-period range average sets the point to 0, which drops the first
                // term already added.
                trueLow[i]=(rangeSum1[i]!=0.0 ? (trueLow[i]+overRatio1*bpSum1[i]/rangeSum1[i]) : 0.0);
            }

            // calculate bp/range average3
            SeriesMath.simpleMovingAverage(bp,bpSum1,0,params[2]);
            
            // calculate range average3
            SeriesMath.simpleMovingAverage(range,rangeSum1,0,params[2]);

            for (int i=0; i<close.length; ++i) {
                if (rangeSum1[i]!=0.0) {
                    trueLow[i]+=bpSum1[i]/rangeSum1[i];
                    trueLow[i]/=den;
                    // Example: ratios 0.6, 0.5 and 0.4 with weights 4, 2 and 1 give (2.4 + 1.0 +
                    // 0.4) / 7 · 100 ≈ 54.3.
                    trueLow[i]=(trueLow[i]*100.0);
                }
                else
                    trueLow[i]=(0.0);
            }
            System.arraycopy(trueLow,0,outputs[0],0,close.length);

            // fill the leading part of the results buffer that lacks history
            SeriesMath.fillLeading(outputs[0],lookback[0],0.0);
        }
    }
}
