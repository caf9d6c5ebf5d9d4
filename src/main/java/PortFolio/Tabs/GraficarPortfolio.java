/*
 * Puts a ChartPanel from the fncharts library into a scroll pane, configured from a properties
 * file read by URL, with a CacheAwareDataProvider as its data source. Three listeners link the
 * chart to the panel: disabling the panel disposes the chart, and hierarchy and ancestor-resize
 * events hide the chart when the panel has no visible area and show it again when it does.
 */
package PortFolio.Tabs;

import Utiles.Plantillas.Grafico.CacheAwareDataProvider;

import com.solsario.fncharts.ChartPanel;
import com.solsario.fncharts.DataProvider;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GraficarPortfolio extends JPanel
{
    
  private ChartPanel chart;
  /**
   * Public and never read or written here.
   */
  public String simboloEntrante;
  String rutaFile;
    public GraficarPortfolio(String ruta){
        
        rutaFile=ruta;
        
        try {
            
            jbInit();
            
        } catch (Exception e) {
            
            throw new RuntimeException(e);
        }
    }
    
    private void jbInit() throws Exception{
      
        generaPanel();
        
        addPropertyChangeListener(pcl);
        addHierarchyBoundsListener(hbl);
        addHierarchyListener(hl);

    }
  PropertyChangeListener pcl = new PropertyChangeListener(){
       
        public void propertyChange(PropertyChangeEvent evt){
             
            JPanel jp = (JPanel)evt.getSource(); 
            // Any property change seen while the panel is disabled disposes the chart; nothing in
            // this class builds it again.
            if(!jp.isEnabled()) {
               
                 chart.dispose();
                
           }
        }
    };
   
   HierarchyListener hl = new HierarchyListener(){
       
        public void hierarchyChanged(HierarchyEvent e){
            
            
         JComponent jc=(JComponent)e.getSource();
        
          if(jc.isVisible())
              
             chart.setVisible(true);
            
        }
    };
  HierarchyBoundsListener hbl = new HierarchyBoundsListener(){
       
        public void ancestorMoved(java.awt.event.HierarchyEvent e) {
            
        
        }
        public void ancestorResized(java.awt.event.HierarchyEvent e) {
            
            JPanel jp = (JPanel)e.getSource(); 
            
            int w=jp.getVisibleRect().width;
            int h=jp.getVisibleRect().height;
            
             // A 0×0 visible area, as for a panel in a tab that is not selected, hides the chart;
             // any other size shows it again if the panel is visible.
             if(w==0&&h==0) chart.setVisible(false);
             
             else if(jp.isVisible()) chart.setVisible(true);
           

           
        }
    };
    
    public void generaPanel(){
    
       
       // The file name is opened as a URL. On an IOException an empty Properties is returned;
       // FavoriteSymbols, IntradayDataSource and DailyDataSource are then skipped.
       Properties chartProperties = readPropertiesFromFile(rutaFile); 
       
      DataProvider dataProvider = new CacheAwareDataProvider();
       chart = new ChartPanel(chartProperties, dataProvider, null);
       String simb= chartProperties.getProperty("FavoriteSymbols");
       chartProperties.getProperty("PrimarySymbol");
       chartProperties.getProperty("SecondarySymbol");
       String IntradaySource= chartProperties.getProperty("IntradayDataSource");
       // Copied into JVM system properties, where other code can read the data-source settings; a
       // missing key leaves any existing system property as it is.
       if(IntradaySource!=null) System.setProperty("IntradayDataSource",IntradaySource);
       String dailySource= chartProperties.getProperty("DailyDataSource");
       if(dailySource!=null) System.setProperty("DailyDataSource",dailySource);
      
       // With no FavoriteSymbols the chart gets a single empty string, and a list such as "A,B"
       // gives two entries.
       String simbolos[]={""};
       if(simb!=null) simbolos=simb.split(",");
       
       chart.addFavoriteSymbols(simbolos);
       chart.setPreferredSize(new Dimension(0,0));
       setLayout(new GridLayout());
       add(new JScrollPane(chart));
       setVisible(true);
      
       
    }
    private static Properties readPropertiesFromFile(String fileName)
    {
        Properties props = new Properties();
        FileInputStream fis = null;
        InputStream is = null;
        try
        {
          // The name must be a full URL. A plain file path throws MalformedURLException, which is
          // an IOException, so it falls into the catch and yields empty properties.
          URL url = new URL(fileName);
          is = url.openStream();
          props.load(is);
          is.close();
        } catch (IOException e) {
          System.out.println(e);
        } finally {
          try { if (fis != null) fis.close(); } catch (IOException e) { }
          try { if (is != null) is.close(); } catch (IOException e) { }
        }

        return props;
    }

}
