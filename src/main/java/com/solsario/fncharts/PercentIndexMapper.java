package com.solsario.fncharts;

/**
 * Ticks for a value range at a round step (1, 2 or 5 times a power of ten), and the number of
 * decimals the labels need to tell them apart.
 */
final class PercentIndexMapper implements IndexMapper {
    private double min, max, step;
    private int length = 1;

    public final void setRange(double min, double max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    /** Requested number of ticks. */
    public final void setLength(int length) {
        this.length = Math.max(length, 1);
    }

    private double step() {
        double raw = (max - min) / length;
        if (raw <= 0) return 0;
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        for (int f : new int[] {1, 2, 5})
            if (f * power >= raw) return f * power;
        return 10 * power;
    }

    public final int getLength() {
        step = step();
        return step == 0 ? 1 : (int) (Math.floor(max / step) - Math.ceil(min / step)) + 1;
    }

    public final double getValueAt(int index) {
        step = step();
        return step == 0 ? (min + max) / 2 : (Math.ceil(min / step) + index) * step;
    }

    /**
     * Decimals {minimum, maximum} for the labels: enough for the tick step, or for the smallest
     * gap between neighbouring categories when they are given.
     */
    final int[] computePrecision(double[] categories) {
        double gap = step();
        for (int i = 1; categories != null && i < categories.length; i++)
            if (categories[i] > categories[i - 1] && (gap == 0 || categories[i] - categories[i - 1] < gap))
                gap = categories[i] - categories[i - 1];
        int digits = gap <= 0 || gap >= 1 ? 0 : (int) Math.ceil(-Math.log10(gap));
        return new int[] {digits, digits};
    }
}
