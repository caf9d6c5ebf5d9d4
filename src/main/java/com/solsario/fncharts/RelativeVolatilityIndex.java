package com.solsario.fncharts;

/**
 * Relative Volatility Index: like RSI, but built on the standard deviation of close prices.
 */
final class RelativeVolatilityIndex extends Indicator
{
    /**
     * Constructs indicator object with default or empty values.
     */
    public RelativeVolatilityIndex(int[] inputs, FnChartsDataSource ds)
    {
        super("RVI - Relative Volatility Index", 1, inputs, null, ds);

        initLookback();
    }
    
    /**
     * @see Indicator#initLookback()
     */
    @Override
    protected final void initLookback()
    {
        // The deviation window and the doubled EMA period together set the warm-up.
        lookback[0] = params[0]*2+params[1];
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
        
        if (close==null || high==null || low==null) {
            outputs=null;
        }
        else {
            outputs = new double[outputCount][close.length]; 

            double[] stdDev = new double[close.length];
            SeriesMath.rollingStdDev(close,stdDev,0,params[1]);

            double[] sumUp = new double[close.length];
            double[] sumLo = new double[close.length];
            sumLo[0]=0.0;
            sumUp[0]=0.0;
            for (int i=1; i<close.length; ++i) {
               // A bar counts as up when its high rises and as down when its low falls. Both can
               // happen on the same bar, each adding the current deviation.
               sumUp[i] = (high[i]>high[i-1] ? stdDev[i] : 0.0);
               sumLo[i] = (low[i]<low[i-1] ? stdDev[i] : 0.0);
            }
            
            // Period 2n-1 gives the EMA factor 1/n, matching RSI-style smoothing, e.g. 27 for
            // n=14.
            SeriesMath.exponentialMovingAverage(sumUp,sumUp,1,params[0]*2-1);
            SeriesMath.exponentialMovingAverage(sumLo,sumLo,1,params[0]*2-1);

            for (int i=0; i<close.length; ++i) {
                // If neither side has any volatility the output is 0 rather than a division by
                // zero.
                outputs[0][i] = ((sumUp[i]+sumLo[i])!=0.0 ? 100.0*sumUp[i]/(sumUp[i]+sumLo[i]) : 0.0);
            }
            
            // fill the leading part of the results buffer that lacks history
            SeriesMath.fillLeading(outputs[0],lookback[0],0.0);
        }
    }
}
