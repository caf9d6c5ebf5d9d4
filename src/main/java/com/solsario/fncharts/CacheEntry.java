package com.solsario.fncharts;

/**
 * One result kept by ResultCache under a key: the columns of a series (x, open, high, low, close,
 * volume), its close as the main line and its volume as the alternate one.
 */
final class CacheEntry {
    final String key;
    private double[][] values;
    private ResultSeries series, altSeries;

    CacheEntry(String key) {
        this.key = key;
    }

    final void release() {
        values = null;
        series = altSeries = null;
    }

    /** Keeps the series' columns; false when it holds no bar. */
    final boolean setResult(ChartMode mode, boolean persistent, int lineThickness) {
        if (mode == null || mode.getCount() == 0) return false;
        values = new double[][] {mode.getX(), mode.getOpen(), mode.getHigh(), mode.getLow(), mode.getClose(), mode.getVolume()};
        series = new ResultSeries(values[0], values[4], lineThickness);
        altSeries = new ResultSeries(values[0], values[5], lineThickness);
        return true;
    }

    final int getSize() { return values == null ? 0 : values[0].length; }

    final ResultSeries getSeries() { return series; }

    final ResultSeries getAltSeries() { return altSeries; }

    /** The columns kept; the pool (persistent or not) was chosen by the cache. */
    final double[][] getValues(boolean persistent) { return values; }
}
