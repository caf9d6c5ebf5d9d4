/*
 * Builds a lower and an upper band at params[1] standard deviations below and above a
 * params[0]-point moving average of the source values. The lower band is clamped at zero.
 */
package com.solsario.fncharts;

final class StandardDeviationBands extends Indicator {

    // --------------------------------------------------------------
    // Constructor
    // --------------------------------------------------------------

    public StandardDeviationBands(String name,
                                  int[] params,
                                  FnChartsDataSource source) {
        super(name, 2, params, null, source);
        initOffsets();
    }

    protected final void initOffsets() {
        // A window of n points first has a full value at index n-1, so a window of 20 starts at
        // 19.
        offsets[0] = params[0] - 1;
        offsets[1] = params[0] - 1;
    }

    protected final void computeBands() {
        double[] values = source.getValues();
        // Missing source values leave bands null.
        if (values == null) {
            bands = null;
            return;
        }
        bands = new double[bandCount][values.length];

        double[] average = new double[values.length];
        double[] stdDev = new double[values.length];

        SeriesMath.simpleMovingAverage(values, average, 0, params[0]);
        SeriesMath.rollingStdDev(values, stdDev, 0, params[0]);

        for (int i = offsets[0]; i < bands[0].length; i++) {
            bands[0][i] = average[i] - stdDev[i] * params[1];
            bands[1][i] = average[i] + stdDev[i] * params[1];
            // For example, average 5, deviation 3 and multiplier 2 give -1, which is stored as 0.
            if (bands[0][i] < 0.0) { 
                // check non-negative bands
                bands[0][i] = 0.0; 
            }
        }

        SeriesMath.fillLeading(bands[0], offsets[0], values[0]);
        SeriesMath.fillLeading(bands[1], offsets[0], values[0]);
    }
}
