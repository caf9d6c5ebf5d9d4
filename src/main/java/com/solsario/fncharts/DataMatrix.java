package com.solsario.fncharts;

/**
 * A table of doubles, one row per series value and a fixed number of columns.
 */
final class DataMatrix implements Cloneable {
    private double[][] cells;
    private final int cols;

    DataMatrix(int rows, int cols) {
        this.cells = new double[rows][cols];
        this.cols = cols;
    }

    final int getColumnCount() { return cols; }

    final double get(int row, int col) { return cells[row][col]; }

    final double getValue(int row, int col) { return cells[row][col]; }

    final void set(int row, int col, double value) { cells[row][col] = value; }

    /** A deep copy: later changes to this matrix leave the copy as it was. */
    public Object clone() {
        DataMatrix copy = new DataMatrix(0, cols);
        copy.cells = new double[cells.length][];
        for (int i = 0; i < cells.length; i++)
            copy.cells[i] = cells[i].clone();
        return copy;
    }
}
