/*
 * Computes Chaikin Money Flow from high, low, close and volume. Each bar's money flow goes into
 * values[0], SeriesMath.rollingSum runs with periods[0] over both the flow and the volume, and the
 * summed flow is divided by the summed volume.
 */
package com.solsario.fncharts;

final class ChaikinMoneyFlowIndicator extends Indicator {
    public ChaikinMoneyFlowIndicator(final int[] periods, final FnChartsDataSource fnChartsDataProvider) {
        super("ChMF - Chaikin Money Flow", 1, periods, new double[]{0.0}, fnChartsDataProvider);
        this.updateOffsets();
    }

    protected final void updateOffsets() {
        this.offsets[0] = this.periods[0] - 1;
    }

    protected final void calculate() {
        final double[] high = this.source.getHigh();
        final double[] low = this.source.getLow();
        final double[] close = this.source.getClose();
        final double[] volume = this.source.getVolume();
        if (high == null || low == null || close == null || volume == null) {
            this.values = null;
            return;
        }
        this.values = new double[this.lineCount][close.length];
        for (int j = 0; j < close.length; ++j) {
            // Flow is volume times (close-low minus high-close) divided by the range. For high 12,
            // low 10, close 11.5 and volume 1000 this gives 1000*(1.5-0.5)/2 = 500. A zero range
            // yields 0.
            if (high[j] - low[j] != 0.0) {
                this.values[0][j] = volume[j] * (close[j] - low[j] - (high[j] - close[j])) / (high[j] - low[j]);
            }
            else {
                this.values[0][j] = 0.0;
            }
        }
        SeriesMath.rollingSum(this.values[0], this.values[0], 0, this.periods[0]);
        final double[] volumeSums = new double[volume.length];
        SeriesMath.rollingSum(volume, volumeSums, 0, this.periods[0]);
        for (int i = 0; i < close.length; ++i) {
            // A volume sum of zero or below sets that bar to 0 rather than dividing.
            if (volumeSums[i] > 0.0) {
                this.values[0][i] = this.values[0][i] / volumeSums[i];
            }
            else {
                this.values[0][i] = 0.0;
            }
        }
        SeriesMath.fillLeading(this.values[0], this.offsets[0], 0.0);
    }
}
