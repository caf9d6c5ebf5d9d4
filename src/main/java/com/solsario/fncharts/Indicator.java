package com.solsario.fncharts;

/**
 * Base of the technical indicators. The subclasses were written in several conventions, so the
 * same state is reachable under each group's names: params/periods, source/data,
 * overrides/paramValues and lookback/offsets/startIndex share one object each, and
 * outputCount/lineCount/seriesCount/bandCount hold the same number. A subclass fills its lookback
 * right after this constructor and writes its result into one of values, output, outputs or
 * bands (double[outputCount][bars]) when computed.
 */
abstract class Indicator {
    protected String name;
    protected int outputCount, lineCount, seriesCount, bandCount;
    protected int[] params, periods;
    protected int[] lookback, offsets, startIndex;
    /** Reference levels (horizontal lines), e.g. 30/70; may be null. */
    protected double[] overrides, paramValues;
    protected FnChartsDataSource source, data;
    protected double[][] values, output, outputs, bands;
    /** +1 buy, -1 sell, 0 nothing, per bar; null for indicators without signals. */
    protected byte[] signals;

    Indicator(String name, int outputCount, int[] params, double[] overrides, FnChartsDataSource source) {
        this.name = name;
        this.outputCount = lineCount = seriesCount = bandCount = outputCount;
        this.params = periods = params;
        this.lookback = offsets = startIndex = new int[outputCount];
        this.overrides = paramValues = overrides;
        this.source = data = source;
    }

    /** Changes one parameter and recomputes the lookback that depends on it. */
    public void setParam(int index, int value) {
        params[index] = value;
        initLookback();
        updateOffsets();
        computeLookback();
        reset();
        initOffsets();
    }

    // Lookback step: each subclass overrides the one its group uses.
    protected void initLookback() { }
    protected void updateOffsets() { }
    protected void computeLookback() { }
    protected void reset() { }
    protected void initOffsets() { }

    // Compute step: each subclass overrides the one its group uses.
    protected void computeValues() { }
    protected void compute() { }
    protected void calculate() { }
    protected void recalculate() { }
    protected void computeBands() { }

    /**
     * Computes the indicator over the source: one row per output, one value per bar, or null when
     * the source lacks a column the indicator needs.
     */
    final double[][] evaluate() {
        values = output = outputs = bands = null;
        signals = null;
        computeValues();
        compute();
        calculate();
        recalculate();
        computeBands();
        return values != null ? values : output != null ? output : outputs != null ? outputs : bands;
    }

    final String getName() { return name; }

    /** First bar with a full value in output i. */
    final int getLookback(int i) { return lookback[i]; }

    final byte[] getSignals() { return signals; }

    final double[] getLevels() { return overrides; }
}
