package com.solsario.fncharts;

/**
 * Slow stochastic %D: the fast %K smoothed twice by simple moving averages.
 */
final class SlowStochasticD extends Indicator
{
    /**
     * Constructs indicator object with default or empty values.
     */
    public SlowStochasticD(int[] inputs, FnChartsDataSource ds)
    {
        super("SlowD - %D Slow", 1, inputs, new double[]{20,80}, ds);
        
        initLookback();
    }
    
    /**
     * @see Indicator#initLookback()
     */
    @Override
    protected final void initLookback()
    {
        // Each of the three windows adds its length minus one, e.g. 14, 3, 3 gives 13+2+2 = 17.
        lookback[0] = params[0]-1+params[1]-1+params[2]-1;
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
        
        if (high==null || low==null || close==null) {
            outputs=null;
        }
        else {
            outputs = new double[outputCount][close.length]; 
            
            double[] highN = new double[high.length];
            double[] lowN = new double[low.length];

            SeriesMath.rollingMin(low,lowN,0,params[0]);
            SeriesMath.rollingMax(high,highN,0,params[0]);
            
            for (int i=0; i<highN.length; ++i) {
                // A flat high-low range has no defined position, so it is set to 100.
                if (highN[i]-lowN[i]!=0.0)
                    outputs[0][i] = 100.0*(close[i]-lowN[i])/(highN[i]-lowN[i]);
                else
                    outputs[0][i] = 100;
            }
            
            // Each average starts where its input first becomes valid. The second one starts after
            // the first average's own warm-up.
            SeriesMath.simpleMovingAverage(outputs[0],outputs[0],params[0]-1,params[1]);
            SeriesMath.simpleMovingAverage(outputs[0],outputs[0],params[0]-1+params[1]-1,params[2]);
            
            // fill the leading part of the results buffer that lacks history
            SeriesMath.fillLeading(outputs[0],lookback[0],0.0);
        }
    }
}
