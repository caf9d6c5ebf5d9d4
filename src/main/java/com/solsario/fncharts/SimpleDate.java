package com.solsario.fncharts;

/**
 * A calendar day; the month runs from 1 to 12.
 */
public class SimpleDate {
    private final int year, month, day;

    public SimpleDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final int getYear()  { return year; }
    public final int getMonth() { return month; }
    public final int getDay()   { return day; }
}
