/*
 * Supplies chart price data and user preferences to the charting library through its DataProvider
 * interface. The daily and intraday fetches build a URL by appending the symbol to a system
 * property, DailyDataSource or IntradayDataSource. They read that resource line by line and return
 * the kept lines, in source order, as a String array. Timestamps are compared as zero-padded digit
 * strings built by the two formatting helpers, so string order follows date order. Preferences are
 * read from and written to a user.preferences file in the working directory.
 */
package Utiles.Plantillas.Grafico;

import com.solsario.fncharts.DataProvider;
import com.solsario.fncharts.SimpleDate;
import com.solsario.fncharts.SimpleDateTime;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Holds no state, so every call opens and closes its own reader and calls do not depend on one
 * another.
 */
public class CacheAwareDataProvider implements DataProvider{

  /**
   * Returns null after printing a message on a security, URL or I/O failure or any other
   * exception. An empty resource yields an empty array.
   */
  public String[] getDailyData(String symbol,
                               SimpleDate currentCacheBegin,
                               SimpleDate currentCacheEnd){
      
    BufferedReader reader = null;
    // 1000 is only the starting capacity; the Vector grows as lines are added.
    Vector lines=new Vector(1000);
    String fileName=null;
   InputStream is=null;
    URL url=null;
    try{
   // If the property is unset, getProperty gives null and the text starts with "null". new URL
   // rejects that, so the call ends in the MalformedURLException handler.
   fileName=java.lang.System.getProperty("DailyDataSource")+symbol;     
  
    
    url = new URL(fileName);
    
    is = url.openStream();
    reader = new BufferedReader(new InputStreamReader(is));
       String linea;
    // Only lines outside the current cache range (or header lines) are returned
    while((linea = reader.readLine())!= null) {
        // A null bound on either side turns filtering off and the whole resource comes back. Lines
        // starting with '<' are kept whatever their date.
        if(linea.startsWith("<") || 
                currentCacheBegin == null || 
                currentCacheEnd == null || 
                dateNotInCache(linea,currentCacheBegin,currentCacheEnd)){
            lines.addElement(linea);
        }
    }
    return toArrayOfStrings(lines);
    }catch (SecurityException e){System.out.print("SecurityException. Funci\u00f3n leer_archivos() Grafico. ");System.out.println(e.getMessage());return null;}    
    catch(final MalformedURLException mue){System.out.print("MalformedURLException. Funcion leer_archivos() Grafico. ");System.out.println(mue.getMessage()); return null;}
    catch (IOException e){System.out.print("IOException. Funcion leer_archivos() Grafico. ");System.out.println(e.getMessage());return null;}
    catch (Exception e){System.out.print("Exception. Funcion leer_archivos(). ");System.out.println(e.getMessage());e.printStackTrace();return null;}
    
    finally { if(reader != null) { try{ reader.close(); }
                                  catch(IOException e) {} 
      }
    }

 
  }

  /**
   * Builds yyyyMMdd with the month and day padded to two digits: year 1234, month 5, day 6 gives
   * "12340506". The year is appended as it is.
   */
  private static String simpleDateToString(SimpleDate date){
    StringBuffer buffer=new StringBuffer(8);
    buffer.append(date.getYear());
    if(date.getMonth() < 10) buffer.append('0');
    buffer.append(date.getMonth());
    if(date.getDay() < 10) buffer.append('0');
    buffer.append(date.getDay());
    return buffer.toString();
  }


  /**
   * Treats a line as dated only if it has at least 9 characters, starts with a digit and has a
   * comma at index 8. Any other line returns false, so when both bounds are set it is dropped
   * unless it starts with '<'.
   */
  private static boolean dateNotInCache(String line,
                                        SimpleDate currentCacheBegin,
                                        SimpleDate currentCacheEnd){

    if(line.length() < 9 ||
       !Character.isDigit(line.charAt(0)) ||
       line.charAt(8) != ','){
      return false;
    }
    String lineDate=line.substring(0,8);
     String cacheBeginDate=simpleDateToString(currentCacheBegin);
     String cacheEndDate=simpleDateToString(currentCacheEnd);
     // Both bounds are inclusive: with begin 12340506 and end 12340510, a line starting
     // "12340510," is treated as cached and skipped, while "12340511," is returned.
     if(lineDate.compareTo(cacheBeginDate) >= 0 &&
        lineDate.compareTo(cacheEndDate) <= 0){
      return false;
    }else{
      return true;
    }
  }

  /**
   * Follows the same flow as getDailyData but uses date-time stamps. Only IOException is caught,
   * which includes MalformedURLException, so a bad or unset source property also returns null
   * after a stack trace.
   */
  public String[] getIntradayData(String symbol,
                                  SimpleDateTime currentCacheBegin,
                                  SimpleDateTime currentCacheEnd){
        
  String fileName=java.lang.System.getProperty("IntradayDataSource")+symbol;
  // Prints the URL on every call.
  System.out.println("intra "+fileName);
  Vector lines=new Vector(1000);
  BufferedReader reader = null;
    String linea;
    try{
       URL url = new URL(fileName);
       InputStream is = url.openStream();
      reader=new BufferedReader(new InputStreamReader(is));
      
      while((linea = reader.readLine())!= null){
        if(linea.startsWith("<") || 
                currentCacheBegin == null || 
                currentCacheEnd == null || 
                dateTimeNotInCache(linea,currentCacheBegin,currentCacheEnd))
            lines.addElement(linea);
      } 
      return toArrayOfStrings(lines);
      } catch(IOException e){e.printStackTrace();return null;}
    finally{ if(reader != null) try{ reader.close(); }catch(IOException e) {}}
  }

  /**
   * Gives yyyyMMddHHmmss with every field after the year padded to two digits: 1234, 5, 6, 7, 8, 9
   * becomes "12340506070809".
   */
  private static String simpleDateTimeToString(SimpleDateTime dateTime){
    StringBuffer buffer=new StringBuffer(18);
    buffer.append(dateTime.getYear());
    if(dateTime.getMonth() < 10) buffer.append('0');
    buffer.append(dateTime.getMonth());
    if(dateTime.getDay() < 10) buffer.append('0');
    buffer.append(dateTime.getDay());
    if(dateTime.getHour() < 10) buffer.append('0');
    buffer.append(dateTime.getHour());
    if(dateTime.getMinute() < 10) buffer.append('0');
    buffer.append(dateTime.getMinute());
    if(dateTime.getSecond() < 10) buffer.append('0');
    buffer.append(dateTime.getSecond());
    return buffer.toString();
  }

  private static boolean dateTimeNotInCache(String line,
                                            SimpleDateTime currentCacheBegin,
                                            SimpleDateTime currentCacheEnd){

    // Expected line prefix: yyyyMMdd,HHmmss,
    if(line.length() < 16 ||
       !Character.isDigit(line.charAt(0)) ||
       line.charAt(8) != ',' ||
       !Character.isDigit(line.charAt(9)) ||
       line.charAt(15) != ','){
      return false;
    }

    // Drops the comma at index 8, so "12340506,070809,..." becomes "12340506070809", which lines
    // up character by character with simpleDateTimeToString output.
    String lineDateTime=line.substring(0,8)+line.substring(9,15);
    String cacheBeginDateTime=simpleDateTimeToString(currentCacheBegin);
    String cacheEndDateTime=simpleDateTimeToString(currentCacheEnd);

    // Both bounds are inclusive here too, so a stamp equal to either bound counts as cached and is
    // left out.
    if(lineDateTime.compareTo(cacheBeginDateTime) >= 0 &&
       lineDateTime.compareTo(cacheEndDateTime) <= 0){
      return false;
    }else{
      return true;
    }
  }

  /**
   * Copies each element by index with a String cast. A null Vector gives an empty array, though
   * both callers pass one they built.
   */
  private static String[] toArrayOfStrings(Vector v){
    if(v == null)
      return new String[0];
    String[] array=new String[v.size()];
    for(int i=0;i<v.size();i++){
      array[i]=(String)v.elementAt(i);
    }
    return array;
  }



  /**
   * Joins the lines of user.preferences in the working directory with their line breaks removed.
   * Returns null with a stack trace if the file is missing or cannot be read.
   */
  public String getUserPreferences(){
       String fileName=java.lang.System.getProperty("user.dir")+
                    java.lang.System.getProperty("file.separator")+"user.preferences";
                System.out.println(fileName+" |Grafico"+"getUserPreferences "); 
    BufferedReader reader=null;
    try{
      reader=new BufferedReader(new FileReader(fileName));
      StringBuffer contents=new StringBuffer(4096);
      String line;
      while((line = reader.readLine()) != null){
        contents.append(line);
      }
      return contents.toString();
    }catch(IOException e){e.printStackTrace();return null;}
    finally{ if(reader != null) try{ reader.close(); }catch(IOException e) {}}
  }

  /**
   * Replaces the file's whole contents rather than appending. PrintWriter does not throw on write
   * errors and close in finally flushes the text, so false comes back only when the file cannot be
   * opened.
   */
  public boolean saveUserPreferences(String preferences){
        
    String fileName=java.lang.System.getProperty("user.dir")+
                    java.lang.System.getProperty("file.separator")+"user.preferences";
    PrintWriter writer=null;
    try{
      writer=new PrintWriter(new FileWriter(fileName));
      writer.print(preferences);
      return true;
    }catch(IOException e){e.printStackTrace();return false;}
    finally{ if(writer != null) writer.close(); }
  }
}
