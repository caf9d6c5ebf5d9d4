package com.solsario.fncharts;

/**
 * The Bollinger Oscillator shows how many standard deviations the close price lies away from its simple moving average.
 */
final class BollingerOscillator extends Indicator
{
    /**
     * Constructs indicator object with default or empty values.
     */
    public BollingerOscillator(int[] inputs, FnChartsDataSource ds)
    {
        // The 2 and -2 reference levels mark two standard deviations from the average.
        super("BOS - Bollinger Oscillator", 1, inputs, new double[]{2,-2}, ds);
        
        initLookback();
    }
    
    /**
     * @see Indicator#initLookback()
     */
    @Override
    protected final void initLookback()
    {
        // Both the average and the deviation need params[0] closes.
        lookback[0] = params[0]-1;
    } 

    /**
     * @see Indicator#computeValues()
     */
    @Override
    protected final void computeValues()
    {
        double[] close = source.getClose();
        
        if (close==null) {
            outputs=null;
        }
        else {
            outputs = new double[outputCount][close.length]; 

            double[] sma = new double[close.length];
            double[] stdDev = new double[close.length];

            // compute simple moving average
            SeriesMath.simpleMovingAverage(close,sma,0,params[0]);

            // compute standard deviation
            SeriesMath.rollingStdDev(close,stdDev,0,params[0]);

            for (int i=lookback[0]; i<outputs[0].length; ++i) {
                // The result counts deviations from the mean, e.g. close 105, average 100 and
                // deviation 2.5 give 2.0.
                outputs[0][i]=(stdDev[i]>0.0 ? (1.0*(close[i]-sma[i])/stdDev[i]) : 0.0);
            }

            // fill the leading part of the results buffer that lacks history
            SeriesMath.fillLeading(outputs[0],lookback[0],1.0);
        }
    }
}
