package com.solsario.fncharts;

/*
   Loads the data of one request.
 */
final class DataLoader {
   private ChartMode series;
   DataRequest request;
   boolean intraday, loaded;
   private final DataFeedManager owner;

   DataLoader(DataFeedManager owner, DataRequest request, boolean intraday) {
      this.owner = owner;
      this.request = request;
      this.intraday = intraday;

      this.series = new ChartMode();
      // The manager observes the series before loading so its reports reach the averaged
      // notification.
      this.series.addObserver(owner);

      this.loaded = false;
   }

   /*
    Execute this query synchronously.
    */
   public final void load() {
      try {
         String[] rows;
         Class lockClass;
         // The Class is looked up once and cached in a static field of the manager.
         if(DataFeedManager.cachedClass==null)
            DataFeedManager.cachedClass = lockClass = DataFeedManager.loadClass("com.solsario.fncharts.DataProvider");
         else
            lockClass = DataFeedManager.cachedClass;
         // provider calls are serialized on the DataProvider class
         synchronized(lockClass) {
            if(intraday)
               rows = owner.provider.getIntradayData(request.name,request.from,request.to);
            else
               rows = owner.provider.getDailyData(request.name,request.from,request.to);
         }
         loaded = series.parseRows(rows);
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

   /*
    Return true if this series is loaded.
    */
   public final boolean isLoaded()      { return loaded; }

   /*
    Access to associated series.
    */
   public final ChartMode getSeries() { return series; }
}
