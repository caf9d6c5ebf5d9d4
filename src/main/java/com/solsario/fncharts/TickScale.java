package com.solsario.fncharts;

/**
 * The class defines a range of values for index axis and ticks information from that range.
 */
final class TickScale implements IndexMapper
{
    // our helper for calculations
    ChartCalendar helper;

    // final range values
    private double rangeMin; 
    private double rangeMax;

    // partial values
    private double[] ticks; 
    private int requestedCount;
    private int count;
    
    // our state for easier range checking
    private boolean valid;
    
    /**
     * Creates a new tick scale with index representing date stamp axis.
     */
    public TickScale() {
        helper = new ChartCalendar();
        valid = false; 
        requestedCount = 1;    
    }

    /**
     * Sets the range for the grid.
     * @param minValue minimum value to be linked to axis position 0.
     * @param maxValue maximum value to be linked to axis position 1.
     */
    public final void setRange(double minValue, double maxValue) {
        // Bounds are stored in ascending order whatever order they arrive in. Any change clears
        // valid, so ticks are rebuilt lazily on the next read.
        if (maxValue>=minValue) {
            this.rangeMin = minValue; 
            this.rangeMax = maxValue;
        }
        else {
            this.rangeMin = maxValue; 
            this.rangeMax = minValue;
        }
        valid = false;
    }

    /**
     * Sets the maximum number of ticks.
     * @param length number of ticks to be created.
     */
    public final void setLength(int length) {
        this.requestedCount = length;
        // At least one tick is always requested.
        if (this.requestedCount<=0)
            this.requestedCount=1;
        valid = false;
    }

    /**
     * @see IndexMapper#getLength()
     */
    public final int getLength() {
        if (!valid)
            recompute();
        return count;
    }

    /**
     * @see IndexMapper#getValueAt(int)
     */
    public final double getValueAt(int index) {
        if (!valid)
            recompute();
        // Out-of-range indexes return 0.0 instead of throwing.
        if (index<0 || index>=count)
            return 0.0;
        return ticks[index];
    }


    /**
     * Calculates values for date ticks and store in the array.
     */
    private void recompute()
    {
        // range is valid
        if (rangeMax!=rangeMin && requestedCount >= 2) {

            count = requestedCount;
            // The buffer only grows, so a later smaller request reuses it.
            if (ticks==null || ticks.length<requestedCount) 
                ticks = new double[requestedCount];

            helper.setSerialNumber(rangeMax);
            int maxYear = helper.getYear();
            int maxMonth = helper.getMonthIndex();
            helper.setSerialNumber(rangeMin);
            int minYear = helper.getYear();
            int minMonth = helper.getMonthIndex();
            int datesDiff = Math.abs(ChartCalendar.daysBetween(rangeMin,rangeMax));
            // Days per tick, rounded up so no more than requestedCount ticks fit, e.g. 100 days
            // over 6 ticks gives 17.
            int interval = (int)Math.ceil((double)datesDiff/requestedCount); //round up to count ticks maximum
            if (interval<1) interval=1;
    
            int ticksMode = 0;
            // Steps over half a year across different years use yearly mode. Steps of 10 days or
            // more across months, or spans of more than two months, use monthly mode.
            if (interval>182 && (maxYear-minYear)!=0)
                ticksMode=2;
            else if ((interval>=10 && (maxMonth-minMonth)!=0) || (maxMonth-minMonth)>2)
                ticksMode=1;

            helper.setSerialNumber(rangeMin);
            
            count=0;
            for (int t=0; t<requestedCount; ++t) {
                if (ticksMode==2) 
                    helper.nextYear();
                else if (ticksMode==1) 
                    helper.nextMonth();
                
                ticks[t] = helper.getSerialNumber();
                // The first tick past rangeMax ends the loop, so count can be smaller than
                // requestedCount.
                if (ticks[t]>rangeMax)
                    break;
                count++;
                helper.setSerialNumber(helper.getSerialNumber()+interval);
            }
            valid = true;
        }
        // range is wrong
        else {
            if (ticks==null || ticks.length<requestedCount) 
                ticks = new double[requestedCount];

            // An empty range or a single requested tick gives one tick at the midpoint. The buffer
            // always holds at least one slot because requestedCount is at least 1.
            ticks[0] = rangeMin+(rangeMax-rangeMin)/2.0;
            count = 1;
            valid = true;
        }
    }
}
