/*
 * Declares what a data source must supply: daily or intraday rows as string arrays for a symbol
 * and range, plus loading and saving a preference string.
 */
package com.solsario.fncharts;

/**
 *
 *  Data Providers must implement this interface
 */
public interface DataProvider {
    
    public String[] getDailyData(String symbolCode, SimpleDate fromDate, SimpleDate toDate);
    
    public String[] getIntradayData(String symbolCode, SimpleDateTime fromDateTime, SimpleDateTime toDateTime);
    
    public String getUserPreferences();
    
    public boolean saveUserPreferences(String settings);
    
}
