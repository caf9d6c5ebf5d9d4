/*
 * Collects named data requests and turns each one into a DataLoader. The loader fetches rows
 * through the shared provider into its own ChartMode series, and series are looked up by request
 * name. Each series reports back through update, which stores its latest value and rebroadcasts
 * the average to this manager's observers. Requests must be added before loadAll, and clearAll
 * empties every table.
 */
package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/*
   Data Manager
 */
final class DataFeedManager extends Observable implements Observer {
   DataProvider provider;
   /**
    * observerCounts maps each loaded series object to the last value it reported. loaders and
    * requests are keyed by request name.
    */
   private Hashtable observerCounts = new Hashtable(),
                      loaders = new Hashtable(),
                      requests = new Hashtable();

   public DataFeedManager(DataProvider pro) {
      super();
      if(pro==null)
         throw new IllegalArgumentException("FnChartsDataProvider must not be null!");
      this.provider = pro;
   }

   /*
    Register requests.
    */
   public final void addRequest(DataRequest req) {
      // Unnamed requests are dropped, and a request whose name is already present replaces the
      // earlier one.
      if(req==null || req.name==null || req.name.length()==0)
         return;

      requests.put(req.name,req);
   }

   /*
    Create a loader for each request and load them all.
    */
   public final void loadAll(boolean intraday) {
      for(Enumeration e = requests.keys();e.hasMoreElements();) {
         final String key = (String)e.nextElement();

         // A loader stored under an existing name replaces the old one, and its new series starts
         // with a reported value of 0.
         DataLoader loader = new DataLoader(this,(DataRequest)requests.get(key),intraday);
         loaders.put(key,loader);

         observerCounts.put(loader.getSeries(),new Integer(0));
      }

      // All loaders are created first, then each is loaded one after another on the calling
      // thread.
      for(Enumeration e = loaders.keys();e.hasMoreElements();) {
         final String key = (String)e.nextElement();

         ((DataLoader)loaders.get(key)).load();
      }
   }

   /*
    See if a series with given name is loaded.
    */
   public final boolean isLoaded(String seriesName) {
      if(seriesName==null || seriesName.length()==0)
         return false;

      DataLoader loader = (DataLoader)loaders.get(seriesName);
      if(loader!=null)
         return loader.isLoaded();
      else
         return false;
   }

   /*
    Returns a series with given name.
    */
   public final ChartMode getSeries(String name) {
      if(name==null||name.length()==0)
         return null;

      DataLoader loader = (DataLoader)loaders.get(name);
      if(loader!=null)
         return loader.getSeries();
      else
         return null;
   }

   /*
    * Clear all requests/loaded series.
    */
   public final void clearAll() {
      requests.clear();
      observerCounts.clear();
      for(Enumeration e = loaders.keys();e.hasMoreElements();) {
         final String key = (String)e.nextElement();

         DataLoader loader = (DataLoader)loaders.get(key);

         loader.getSeries().clear();
      }
      loaders.clear();
   }

   /*
    * Notify all observers.
    */
   public final void notifyObservers(Object arg) {
      // setChanged comes first because Observable dispatches only after a change mark.
      setChanged();
      super.notifyObservers(arg);
   }

   /*
    * Notify all observers with the average of the reported values.
    */
   public final void notifyObservers() {
      // The average truncates to an int: reports of 100 and 51 give (int)75.5 = 75, and an empty
      // table gives 0. Every stored value must be an Integer.
      int total = 0,
          count = 0;
       for(Enumeration e = observerCounts.elements();e.hasMoreElements();) {
          total += ((Integer)e.nextElement()).intValue();
          count++;
      }
       int avg = 0;
      if(count>0)
         avg = (int)((float)total / count);
       setChanged();
      super.notifyObservers(new Integer(avg));
   }

   /*
    * Update from child loaders.
    */
   public final void update(Observable o, Object arg) {
      // Reports from objects other than ChartMode are ignored.
      if(o instanceof ChartMode) {
         observerCounts.put(o,arg);
         notifyObservers();
      }
   }

   static Class cachedClass;
   /**
    * Turns ClassNotFoundException into NoClassDefFoundError. DataLoader keeps the result in
    * cachedClass and locks on it.
    */
   static Class loadClass(String className) {
      Class retVal;
      try {
         retVal = Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
      return retVal;
   }
}
