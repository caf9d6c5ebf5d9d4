package com.solsario.fncharts;

/**
 * An axis that puts its categories (ascending x values, e.g. the bars' dates) at even distances,
 * whatever the gaps between their values. A value between two categories maps proportionally
 * between them.
 */
final class CategoryAxis extends AxisScale {
    private double[] categories = new double[0];

    final void setValues(double[] categories) {
        this.categories = categories == null ? new double[0] : categories;
    }

    final double[] getValues() { return categories; }

    /** Fractional index of a value among the categories, clamped to the first and last. */
    private double position(double value) {
        int n = categories.length;
        if (n == 0 || value <= categories[0]) return 0;
        if (value >= categories[n - 1]) return n - 1;
        int i = java.util.Arrays.binarySearch(categories, value);
        if (i >= 0) return i;
        i = -i - 2;
        return i + (value - categories[i]) / (categories[i + 1] - categories[i]);
    }

    /** Pixels between two neighbouring categories of the range. */
    final double getCategoryWidth() {
        double span = position(end) - position(start);
        return Math.abs(pixelEnd - pixelStart) / Math.max(span, 1);
    }

    public final double toPixel(double value) {
        double span = position(end) - position(start);
        if (span <= 0) return (pixelStart + pixelEnd) / 2;
        return Math.round(pixelStart + (position(value) - position(start)) * (pixelEnd - pixelStart) / span);
    }

    public final double toValue(double pixel) {
        int n = categories.length;
        if (n == 0 || pixelEnd == pixelStart) return start;
        double p = position(start) + (pixel - pixelStart) * (position(end) - position(start)) / (pixelEnd - pixelStart);
        p = Math.max(0, Math.min(n - 1, p));
        int i = (int) Math.min(p, n - 2 < 0 ? 0 : n - 2);
        return n == 1 ? categories[0] : categories[i] + (p - i) * (categories[i + 1] - categories[i]);
    }
}
