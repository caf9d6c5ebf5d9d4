package com.solsario.fncharts;

/**
 * One cached result line: its x values, its values and the thickness to draw it with.
 */
final class ResultSeries {
    final double[] x, y;
    final int thickness;

    ResultSeries(double[] x, double[] y, int thickness) {
        this.x = x;
        this.y = y;
        this.thickness = thickness;
    }
}
