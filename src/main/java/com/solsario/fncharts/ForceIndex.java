package com.solsario.fncharts;

/**
 * Developed by Alexander Elder, The Force Index is an indicator designed to illustrate how strong the actual buying or selling pressure is. High positive Force Index values indicate strong buying pressure, low negative values signal strong selling pressure.
 * The Force Index combines price and volume to measure the amount of power used to move the price of an asset. It is used to identify possible reversals in market trend, as well as to confirm the strength of a trend.
 */
final class ForceIndex extends Indicator
{
    /**
     * Constructs indicator object with default or empty values.
     */
    public ForceIndex(int[] inputs, FnChartsDataSource ds)
    {
        // The zero line is the only reference level.
        super("FI - Force Index", 1, inputs, new double[]{0}, ds);
        
        initLookback();
    }
    
    /**
     * @see Indicator#initLookback()
     */
    @Override
    protected final void initLookback()
    {
        lookback[0] = params[0];
    } 

    /**
     * @see Indicator#computeValues()
     */
    @Override
    protected final void computeValues()
    {
        double[] price = source.getClose();
        double[] volume = source.getVolume();
        
        if (price==null || volume == null) {
            outputs=null;
        }
        else {
            outputs = new double[outputCount][price.length]; 

            // the first point has no previous price
            outputs[0][0]=0.0;
            for (int i=1; i<price.length; ++i) {
                // Force is the price change times volume, e.g. a move from 10.00 to 10.50 on 2000
                // units gives 1000.
                outputs[0][i]=(price[i]-price[i-1])*volume[i];
            }

            // Smoothing starts at index 1 because index 0 has no previous price.
            SeriesMath.exponentialMovingAverage(outputs[0],outputs[0],1,params[0]);

            // fill the leading part of the results buffer that lacks history
            SeriesMath.fillLeading(outputs[0],lookback[0],0.0);
        }
    }
}
