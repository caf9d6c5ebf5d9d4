/*
 * Computes the Balance Of Power line from open, high, low and close arrays. Each bar's ratio goes
 * into values[0], SeriesMath.simpleMovingAverage then runs over that same array with periods[0],
 * and SeriesMath.fillLeading is given offsets[0] and 0.0.
 */
package com.solsario.fncharts;

final class BalanceOfPowerIndicator extends Indicator {
    public BalanceOfPowerIndicator(final int[] periods, final FnChartsDataSource fnChartsDataProvider) {
        super("BOP - Balance Of Power", 1, periods, new double[]{0.0}, fnChartsDataProvider);
        this.updateOffsets();
    }

    protected final void updateOffsets() {
        this.offsets[0] = this.periods[0];
    }

    protected final void calculate() {
        final double[] open = this.source.getOpen();
        final double[] high = this.source.getHigh();
        final double[] low = this.source.getLow();
        final double[] close = this.source.getClose();
        // If any price array is missing, values stays null and no line exists.
        if (open == null || high == null || low == null || close == null) {
            this.values = null;
            return;
        }
        this.values = new double[this.lineCount][close.length];
        for (int j = 0; j < close.length; ++j) {
            // A bar whose high equals its low gets 0 instead of a division by zero. For open 10,
            // close 12, high 14 and low 10 the ratio is 2/4 = 0.5.
            final double range = high[j] - low[j];
            if (range != 0.0) {
                this.values[0][j] = (close[j] - open[j]) / range;
            }
            else {
                this.values[0][j] = 0.0;
            }
        }
        SeriesMath.simpleMovingAverage(this.values[0], this.values[0], 0, this.periods[0]);
        SeriesMath.fillLeading(this.values[0], this.offsets[0], 0.0);
    }
}
