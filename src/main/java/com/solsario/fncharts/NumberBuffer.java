package com.solsario.fncharts;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats one value at a time for axis labels. The format is a DecimalFormat pattern, or a time
 * pattern (with "HH") that shows the fraction of a day in the value as a time of day.
 */
final class NumberBuffer {
    private final DecimalFormat number = new DecimalFormat("#,##0.##");
    private SimpleDateFormat time;
    private double value;

    final void setFormat(String pattern) {
        if (pattern.indexOf("HH") >= 0) {
            time = new SimpleDateFormat(pattern);
            time.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            time = null;
            number.applyPattern(pattern);
        }
    }

    /** Decimals {minimum, maximum}. */
    final void setPrecision(int[] precision) {
        number.setMinimumFractionDigits(precision[0]);
        number.setMaximumFractionDigits(precision[1]);
    }

    final void setValue(double value) {
        this.value = value;
    }

    public final String toString() {
        if (time != null)
            return time.format(new Date(Math.round((value - Math.floor(value)) * 86400000.0)));
        return number.format(value);
    }
}
