package com.solsario.fncharts;

/**
 * A logarithmic axis scale: equal ratios of values get equal distances. Values must be positive.
 */
final class LogScale extends AxisScale {

    static double log10(double value) {
        return Math.log10(value);
    }

    public final double toPixel(double value) {
        double span = log10(end) - log10(start);
        if (span == 0) return pixelStart;
        return Math.round(pixelStart + (log10(value) - log10(start)) * (pixelEnd - pixelStart) / span);
    }

    public final double toValue(double pixel) {
        if (pixelEnd == pixelStart) return start;
        return Math.pow(10, log10(start) + (pixel - pixelStart) * (log10(end) - log10(start)) / (pixelEnd - pixelStart));
    }
}
