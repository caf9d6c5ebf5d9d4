package com.solsario.fncharts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A figure the user draws on the price pane. It keeps its points as chart values (xValues,
 * yValues: bar x value and price) and works out their pixels (points) from the axes when drawn or
 * hit.
 */
abstract class DrawingTool {
    protected Point[] points;
    protected double[] xValues, yValues;
    protected Color color = Color.blue;
    protected int lineWidth;

    /**
     * @param pointCount points the user places
     * @param lineWidth 0 draws thin lines, more draws thick ones
     */
    protected DrawingTool(int pointCount, int lineWidth) {
        points = new Point[pointCount];
        for (int i = 0; i < pointCount; i++) points[i] = new Point();
        xValues = new double[pointCount];
        yValues = new double[pointCount];
        this.lineWidth = lineWidth;
    }

    /** True when the pixel (x, y) lies on the figure. */
    public abstract boolean hitTest(int x, int y, AxisScale xAxis, AxisScale yAxis);

    /** Draws the figure from its points; yAxis maps level values to pixels. */
    protected abstract void paintPreview(Graphics g, Color background, AxisScale yAxis);

    /** Places point i (and every later one, so a new figure starts as a dot) at a chart value. */
    final void setPoint(int i, double x, double y) {
        for (int k = i; k < xValues.length; k++) {
            xValues[k] = x;
            yValues[k] = y;
        }
    }

    final int getPointCount() { return points.length; }

    final void paint(Graphics g, Color background, AxisScale xAxis, AxisScale yAxis) {
        for (int i = 0; i < points.length; i++)
            points[i].setLocation((int) xAxis.toPixel(xValues[i]), (int) yAxis.toPixel(yValues[i]));
        paintPreview(g, background, yAxis);
    }

    /** Draws a segment about thickness pixels wide, each pixel once (so it also works in XOR mode). */
    static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, int thickness) {
        double length = Math.hypot(x2 - x1, y2 - y1);
        if (thickness <= 1 || length == 0) {
            g.drawLine(x1, y1, x2, y2);
            return;
        }
        double dx = (y2 - y1) * thickness / (2 * length), dy = (x1 - x2) * thickness / (2 * length);
        int[] xs = {(int) Math.round(x1 + dx), (int) Math.round(x2 + dx), (int) Math.round(x2 - dx), (int) Math.round(x1 - dx)};
        int[] ys = {(int) Math.round(y1 + dy), (int) Math.round(y2 + dy), (int) Math.round(y2 - dy), (int) Math.round(y1 - dy)};
        g.fillPolygon(xs, ys, 4);
    }
}
