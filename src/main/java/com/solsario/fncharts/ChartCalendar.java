package com.solsario.fncharts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds a date and maps it to a day count from 1 Jan 1968 (serial 0). With skipWeekends, only
 * weekdays are counted.
 */
final class ChartCalendar {
    
    // ------------------------------------------------------------- //
    // Class data members
    // ------------------------------------------------------------- //
    
    private int year;
    private int month;
    private int day;
    
    private SimpleDateFormat dateFormat = 
            new SimpleDateFormat("dd-MMM-yyyy");  
    
    // A Gregorian calendar instance used only for date formatting
    private GregorianCalendar calendar = new GregorianCalendar();
    
    // Flag indicating if calendar should skip weekend days
    private boolean skipWeekends = true;
    
    // Number of days per months for normal and leap years
    private int[] daysPerMonth = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    private int[] daysPerMonthLeap = { 0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    
    // ------------------------------------------------------------- //
    // Class constructors
    // ------------------------------------------------------------- //

    public ChartCalendar() {
        Date dt = new Date();
        skipWeekends = true;
        setDate(1968,1,1);
    }

    // ------------------------------------------------------------- //
    // Private methods
    // ------------------------------------------------------------- //
    
    /**
     * Check if date is valid
     * @param year int year
     * @param month int month
     * @param day int day
     * @return boolean true if valid
     */
    private boolean isValidDate( int year, int month, int day ) {
        // Accepts years 1968 to 2100 and real calendar days. With skipWeekends set, days whose
        // dayOfWeek is 5 or 6 are rejected as well.
        if( year < 1968 || year > 2100 || 
            month < 1 || month > 12 ||
            day < 1 || day > daysInMonth(month, year) ) {
            return false;
        } else if( skipWeekends && dayOfWeek( year, month, day ) >= 5 ) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Gets day of week of the date
     * @param year int year
     * @param month int month
     * @param day int day
     * @return int day of week
     */
    private int dayOfWeek( int year, int month, int day )
    {
        // Days since 1 Jan 1968, mod 7. The result is 0 for that date's weekday, and 5 and 6 are
        // the two days treated as the weekend.
        int d = 0;
        for(int y = 1968; y < year; y++) {
            d += daysInYear(y);
        }
        for(int m = 1; m < month; m++) { 
            d += daysInMonth(m, year);
        }
        d += day - 1;
        d = d % 7;
        
        return d;
    }
    
    private int daysInMonth( int month, int year )
    {
        // Both tables are indexed by month 1 to 12; slot 0 is padding.
        return isLeapYear(year)? daysPerMonthLeap[month]: daysPerMonth[month];
    }
    
    /**
     * Static method to show days in year
     * @param year int year
     * @return value of days in year
     */
    private static int daysInYear(int year) {
        return isLeapYear(year)?366:365;
    }
    
    /**
     * Static method to check leap year
     * @param year int year
     * @return true if leap year
     */
    private static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 and 1968 are leap years, 1900 and 2100 are not.
        return (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
    }
    
    // ------------------------------------------------------------- //
    // Access methods
    // ------------------------------------------------------------- //

    public final void setDate(int year, int month, int day) {
        // Any invalid date, including a weekend when skipping, resets to 1 Jan 1968 instead of
        // failing.
        if(isValidDate(year, month, day)) {
            this.year = year;
            this.month = month;
            this.day = day;
        } else {
            this.year = 1968;
            this.month = 1;
            this.day = 1;
        }
    }

    public final void setPattern(String pattern) {
        // use single access to dateFormat for thread safety
        synchronized(dateFormat) {
            dateFormat.applyPattern(pattern);
        }
    }
    
    public final double getSerialNumber() {
        return computeSerialNumber(year, month, day);
    }
    
    private double computeSerialNumber(int year, int month, int day) {
        int n = 0; // starting serial number
        
        // add days for past years
        for(int y = 1968; y < year; y++) {
            n = n + ChartCalendar.daysInYear(y);
        }
        
        // add days for past months
        for(int m = 1; m < month; m++) { 
            n = n + daysInMonth(m, year);
        }
        
        // add past days
        n = n + (day - 1);
        
        // Every full 7 days drops 2 weekend days. Day offset 9 gives 9 - 2 = 7. A weekend day then
        // loses 1 or 2 more, so offset 12 (weekday 5) gives 12 - 2 - 1 = 9, the same serial as the
        // day before.
        if(skipWeekends) {
            // remove weekends
            n = n - (n / 7) * 2;
            
            // remove extra days if will exceed full weeks
            int doW = dayOfWeek(year, month, day);
            if(doW >= 5) {
                n = n - (doW - 4);
            }
        }
        
        // return value
        return Math.round(n);
    }  
    
    /**
     * Returns fromDate minus toDate, so the result is positive when fromDate is the later serial.
     */
    public static int daysBetween(double fromDate, double toDate)
    {
        long fd = Math.round(fromDate);
        long td = Math.round(toDate); 
        return Math.round(fd - td);
    }
    
    public final void setSerialNumber(double serialNumber) {
        int d = (int) Math.round(serialNumber); 
        
        if(skipWeekends) {
            // Inverse of the weekday compression: serial 7 gives day offset 7 + 2 * 1 = 9.
            d = d + 2 * (d / 5);
        }
 
 
        // detect year
        int y = 1968;
        int total = 0; // number of days from 1/1/1968 to lastYear
        int currY = daysInYear(y);
        // Consumes whole years while the remaining days still cover them, leaving total at 1 Jan
        // of year y.
        while(total + currY <= d) {
            total = total + currY;
            y++;
            currY = daysInYear(y);
        }
        
        // detect month
        int m = 1;
        int currM = daysInMonth(m, y);
        while(total + currM <= d) {
            total = total + currM;
            m++;
            currM = daysInMonth(m, y);
        }
        
        // detect days
        d = 0 + (d - total + 1);
        
        // setDate re-validates, so an out-of-range result falls back to 1 Jan 1968.
        setDate(y, m, d);
    }
    
    public final String toString() {
        return formatDate(year, month, day);
    }
    
    /**
     * Formats a date
     * @param cy int year
     * @param cm int month
     * @param cd int day
     * @return String formatted string
     */
    private String formatDate(int cy, int cm, int cd) {
        // An invalid date is formatted as 1 Jan 1968. MONTH is 0-based in GregorianCalendar, hence
        // cm - 1.
        if(isValidDate(cy, cm, cd)) {
            calendar.set(GregorianCalendar.YEAR, cy);
            calendar.set(GregorianCalendar.MONTH, cm - 1);
            calendar.set(GregorianCalendar.DAY_OF_MONTH, cd);
        } else {
            calendar.set(GregorianCalendar.YEAR, 1968);
            calendar.set(GregorianCalendar.MONTH, 0);
            calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);            
        }
        
        // use single access to dateFormat for thread safety
        synchronized(dateFormat) {
            return dateFormat.format(calendar.getTime());
        }
    }
    
    public final String formatSerialNumber(double serialNumber) {
        int d = (int) Math.round(serialNumber); 
        
        if(skipWeekends) {
            d = d + 2 * (d / 5);
        }
 
 
        // detect year
        int y = 1968;
        int total = 0; // number of days from 1/1/1968 to lastYear
        int currY = daysInYear(y);
        while(total + currY <= d) {
            total = total + currY;
            y++;
            currY = daysInYear(y);
        }
        
        // detect month
        int m = 1;
        int currM = daysInMonth(m, y);
        while(total + currM <= d) {
            total = total + currM;
            m++;
            currM = daysInMonth(m, y);
        }
        
        // detect days
        d = 0 + (d - total + 1);
        
        // find date string
        return formatDate(y, m, d);
    }
    
    public final void nextYear() {
       // Does nothing when already at the start of January.
       if(month != 1 || !isFirstDayOfMonth()) {
            // move to the first day of next year, unless already at the start of a year
            year++;
            month = 1;
            day = 1;
            
            if(skipWeekends) {
                // When skipping weekends, moves forward to the first weekday of the year.
                while(dayOfWeek(year, month, day) >= 5) {
                    day++;
                }
            }
        }
    }
    
    public final void nextMonth() {
        // check if already at start of month
        if(!isFirstDayOfMonth()) {
            if(month == 12) {
                year++;
                month = 1;
            } else {
                month++;
            }

            day = 1;
            
            if(skipWeekends) {
                while(dayOfWeek(year, month, day) >= 5) {
                    day++;
                }
            }
        }        
    }

    /**
     * Indicates whether the calendar object is at the first
     * day of the month.
     * @return <code>true</code> if <code>day</code> is the first day
     *      of the month;
     *      <code>false</code> otherwise.
     */
    private boolean isFirstDayOfMonth() {
        // Returns true when the day is not after the first weekday of the month. For example, when
        // the 1st falls on weekday 5, days 1 to 3 all count as the first day.
        if(!skipWeekends) {
            return (day == 1);
        } else {
            // the first days of the month may fall on a weekend, so allow
            // for the skipped weekend days
            int first = 1;
            while(dayOfWeek(year, month, first) >= 5) {
                first++;
            }
            return (day <= first);            
        }
    }

    /**
     * Consecutive months differ by exactly 1 across years: Dec 1968 is 23628 and Jan 1969 is
     * 23629.
     */
    public final int getMonthIndex() {
        // from max int deciaml we have: 12 * 178956970 = 2147483640
        return year * 12 + month;
    }
    
    public final int getYear() {
        return year;
    }

    public final int getWeekIndex() {
        if(skipWeekends) {
            // A week spans 5 serials when weekends are skipped and 7 otherwise.
            return ((int) getSerialNumber()) / 5;
        } else {
            return ((int) getSerialNumber()) / 7;
        }
    }
    
}
