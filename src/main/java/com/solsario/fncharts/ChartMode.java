package com.solsario.fncharts;

import java.util.Observable;

/**
 * The price series loaded for one request, parsed from the provider's lines:
 * daily "yyyyMMdd,open,high,low,close,volume" and intraday "yyyyMMdd,HHmmss,open,high,low,close,volume";
 * lines starting with '<' are headers. The x value of a bar is its ChartCalendar serial (weekdays
 * since 1 Jan 1968), plus the fraction of the day for intraday bars. Observers get the parse
 * progress as an Integer from 0 to 100.
 */
final class ChartMode extends Observable implements FnChartsDataSource {
    private double[] x, open, high, low, close, volume;
    private int count;
    private boolean intraday;

    ChartMode() {
        clear();
    }

    /**
     * Parses the rows, skipping headers and lines that are not bars.
     * @return true when at least one bar was read
     */
    final boolean parseRows(String[] rows) {
        clear();
        int n = rows == null ? 0 : rows.length;
        x = new double[n]; open = new double[n]; high = new double[n];
        low = new double[n]; close = new double[n]; volume = new double[n];
        ChartCalendar calendar = new ChartCalendar();
        for (int i = 0; i < n; i++) {
            String[] f = rows[i] == null ? new String[0] : rows[i].trim().split(",");
            if (f.length >= 6 && f[0].length() == 8 && !rows[i].startsWith("<")) {
                try {
                    int k = 1;
                    double fraction = 0;
                    if (f.length >= 7 && f[1].matches("\\d{6}")) {
                        int t = Integer.parseInt(f[1]);
                        fraction = (t / 10000 * 3600 + t / 100 % 100 * 60 + t % 100) / 86400.0;
                        intraday = true;
                        k = 2;
                    }
                    int d = Integer.parseInt(f[0]);
                    calendar.setDate(d / 10000, d / 100 % 100, d % 100);
                    x[count] = calendar.getSerialNumber() + fraction;
                    open[count] = Double.parseDouble(f[k]);
                    high[count] = Double.parseDouble(f[k + 1]);
                    low[count] = Double.parseDouble(f[k + 2]);
                    close[count] = Double.parseDouble(f[k + 3]);
                    volume[count] = f.length > k + 4 ? Double.parseDouble(f[k + 4]) : 0;
                    count++;
                } catch (NumberFormatException e) {
                    // not a bar
                }
            }
            if (n > 10 && i % (n / 10) == 0) progress(100 * i / n);
        }
        progress(100);
        return count > 0;
    }

    private void progress(int percent) {
        setChanged();
        notifyObservers(Integer.valueOf(percent));
    }

    final void clear() {
        count = 0;
        intraday = false;
        x = open = high = low = close = volume = new double[0];
    }

    final int getCount() { return count; }

    final boolean isIntraday() { return intraday; }

    private double[] column(double[] c) {
        double[] r = new double[count];
        System.arraycopy(c, 0, r, 0, count);
        return r;
    }

    final double[] getX() { return column(x); }

    public final double[] getOpen()   { return count == 0 ? null : column(open); }
    public final double[] getHigh()   { return count == 0 ? null : column(high); }
    public final double[] getLow()    { return count == 0 ? null : column(low); }
    public final double[] getClose()  { return count == 0 ? null : column(close); }
    public final double[] getVolume() { return count == 0 ? null : column(volume); }
    public final double[] getBaseSeries() { return getClose(); }
    public final double[] getValues() { return getClose(); }
}
