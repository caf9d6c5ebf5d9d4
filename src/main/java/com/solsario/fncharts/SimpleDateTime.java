package com.solsario.fncharts;

/**
 * A calendar day with a time of day. It is a SimpleDate, so one request bound serves both the
 * daily and the intraday query.
 */
public class SimpleDateTime extends SimpleDate {
    private final int hour, minute, second;

    public SimpleDateTime(int year, int month, int day, int hour, int minute, int second) {
        super(year, month, day);
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public final int getHour()   { return hour; }
    public final int getMinute() { return minute; }
    public final int getSecond() { return second; }
}
