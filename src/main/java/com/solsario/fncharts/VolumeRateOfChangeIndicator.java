package com.solsario.fncharts;

final class VolumeRateOfChangeIndicator extends Indicator {
    /**
     * Constructor.
     * @param periods array of periods used for indicator
     * @param fnChartsDataProvider FnCharts data source
     */
    public VolumeRateOfChangeIndicator(final int[] periods, final FnChartsDataSource fnChartsDataProvider) {
        super("VROC - Volume Rate of Change", 1, periods, new double[] {0}, fnChartsDataProvider);
        updateOffsets();
    }

    protected final void updateOffsets() {
        offsets[0] = periods[0];
    }

    protected final void calculate() {
        // get data
        final double[] volume = source.getVolume();
        // quit if we have no data
        if (volume == null) {
            this.values = null;
            return;
        }
        // populate result matrix
        this.values = new double[this.lineCount][volume.length];
        // Each value compares volume with the volume periods[0] bars earlier, so earlier slots
        // keep their default 0. If periods[0] is not less than the length, nothing is computed.
        for (int i = this.periods[0]; i < this.values[0].length; i++) {
            // A zero or negative earlier volume would break the division, so it is reported as
            // 100. Example: volume 150 against 100 gives 50.
            if (volume[i - periods[0]] > 0.0) {
                this.values[0][i] = 100.0 * ((volume[i] / volume[i - this.periods[0]]) - 1.0);
            }
            else {
                this.values[0][i] = 100.0;
            }
        }
        // fill padding values
        SeriesMath.fillLeading(this.values[0], offsets[0], 0.0);
    }
}
