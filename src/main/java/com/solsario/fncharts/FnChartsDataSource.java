package com.solsario.fncharts;

/**
 * The price columns an indicator reads. Each getter returns one value per bar, or null when the
 * series has no data.
 */
interface FnChartsDataSource {
    double[] getOpen();
    double[] getHigh();
    double[] getLow();
    double[] getClose();
    double[] getVolume();

    /** The series an indicator of one input line is applied to (the close). */
    double[] getBaseSeries();

    /** Same as getBaseSeries, under the name the band indicators use. */
    double[] getValues();
}
