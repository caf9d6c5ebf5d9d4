/*
 * Shows a user's list of instruments in a Swing table and keeps its values current, either from
 * pushed WebSync messages or from a ten-second polling timer. setRutaLista and setRutaXml rewrite
 * the list path so that it carries user and sesion, and then onOffTimer picks the update mode. If
 * the path matches a predefined list, it subscribes to that list's channel and stops the timer.
 * Otherwise it ends any subscription and schedules Timer_RefreshInfo, which calls GestionPULL.
 * Pushed JSON is parsed and handed to GestionPush, which finds the row by its first column, writes
 * formatted values, recolours the cells and may start a blink thread. rowData, tabla, nombreClase
 * and bTimer are shared by the loader thread, the timer thread and the WebSync callbacks.
 */
package DorleVan.MListas;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.TiposSorter.StrDoub;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MisListas extends JPanel {
    private JTable tabla;
    private String RutaActual;
    private String RutaAnterior = "";
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so onOffTimer builds a new one each
     * time it starts polling; this first instance is never scheduled, and bTimer starts false to
     * match.
     */
    private Timer timer = new Timer();//timer para actualizar informacion
    private BuscarXml bus;
    
    //variables para saber si hay mayor o menor cantidad de campos
    private Vector lSimbolos;
    private Vector lColumnas;
                
    private JFrame padre;
    private String nombreLista;        
    /**
     * GestionPush always reads cells 0 to 5 of each row and reads cells 6 and 7 only when the row
     * is long enough, so every row needs at least six cells.
     */
    Object[][] rowData;                
    Color cString;
    Color cVarPos;
    Color cVarNeg;            
    Boolean workspace = false;    
    Barra barra = null;
     public String user;
     public String sesion;
     boolean error;
     /**
      * Row x holds a list name at [0] and a path containing "=" at [1]; rutaCanales.get(x) is the
      * channel class name used for that same row.
      */
     Object[][] listasPredef = null; 
     Vector rutaCanales = null; 
     /**
      * "NULL" is the marker for no active subscription; onOffTimer compares against it before
      * calling terminarSuscripcion.
      */
     String nombreClase = "NULL";    
     boolean bTimer;
     /**
      * One parser is shared by every receive callback that this panel registers.
      */
     JSONParser parser=new JSONParser();
     
    /**
     * Any failure in jbInit is only printed, so the panel can still be constructed in a partly
     * built state.
     */
    public MisListas(JFrame fr, Boolean wp) {
        padre = fr;
        workspace = wp;                
        try {
            jbInit();            
        } catch (Exception e) {
            System.out.println("Causa MListas: " + e.getMessage());              
        }
    }

    /**
     * With no owner frame given, a new JFrame is created and used as padre.
     */
    public MisListas() {
        padre = new JFrame();
        try {
            jbInit();
        } catch (Exception ex) {
            System.out.println("Causa MListas2: " + ex.getMessage());              
        }
    }
    
     /**
      * Picks the channel to leave from nombreClase; only the two class names tested here
      * unsubscribe anything, so any other value, "NULL" included, does nothing.
      */
     public void terminarSuscripcion(){
   
   
   if(nombreClase.compareTo("/valorfuturo/tasas/mis_lista_tasas_Demo")==0){
        try {                
                // The anonymous subclass registers its callbacks in an instance initializer, so
                // they are set before unsubscribe sends the request; a successful result is only
                // logged.
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF44RFML") { 
                  {                     
                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                            @Override
                            public void invoke(UnsubscribeSuccessArgs e) {
                                System.out.println("Suscripción cancelada /mis_lista_tasas_Demo");                                                                                                
                            }
                        });
                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {
                        }
                    });
                    
                } 
    	});                            
            } catch (Exception ex) {
                // An exception thrown while sending the request is logged as SEVERE and not
                // rethrown.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            } 
    }else if(nombreClase.compareTo("/valorfuturo/mercancias/mis_lista_mercancias_Demo")==0){
        try {                
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF45MERCML") { 
                  {                     
                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                            @Override
                            public void invoke(UnsubscribeSuccessArgs e) {
                                System.out.println("Suscripción cancelada /mis_lista_mercancias_Demo");                                                                                                
                            }
                        });
                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {
                        }
                    });
                    
                } 
    	});                            
            } catch (Exception ex) {
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            } 
    }
    
    }
     
    /**
     * If the client already has nombre_canal, only the receive handler is replaced; otherwise a
     * full subscription is made with success, failure and receive handlers. pais is used only in
     * log text.
     */
    public void suscribirWebSync(String nombre_canal, String pais) {  
       boolean canal_conectado=false;       
    String pais_acciones=pais;
        try {   
            
            String [] canales_suscritos=PelviNex_2.websync.client.getSubscribedChannels();            
            // The scan has no break, but it only ever sets the flag to true, so the result is the
            // same.
            for(String canal_suscrito: canales_suscritos){
            if(nombre_canal.equals(canal_suscrito)){                
             canal_conectado=true;            
            }            
            }
            if(canal_conectado){
             
                // Reuses the existing subscription and points its handler at this panel's
                // GestionPush instead of subscribing to the same channel a second time.
                PelviNex_2.websync.client.setCustomOnReceive(nombre_canal,new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {  
                                try{
                                     // Each message is parsed as a JSON object; parse and number
                                     // errors are printed and that message is dropped.
                                     Object obj=parser.parse(e.getDataJson());            
                                        JSONObject resultado =(JSONObject)obj;                                        
                                        GestionPush(resultado);                                    
                                } catch (ParseException | NumberFormatException ex) {
                                    System.out.println(ex);
                                }
                            }
                        });
            
            
            }else{
        PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {
                    {     
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a VF /acciones_"+ pais_acciones);  
                                System.out.println(""); 
                            }
                        });
                        
                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                               System.out.println("No se pudo suscribir a /acciones_"+ pais_acciones);                                                                
                               System.out.println(e.getException().getMessage());                                
                               System.out.println();
                               // Whether the client retries after a failed subscribe is decided by
                               // ConfigGlobal.websync_retry_on_failure.
                               e.setRetry(ConfigGlobal.websync_retry_on_failure);                                
                            }
                        });   
                        
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {   
                                try{
                                    Object obj=parser.parse(e.getDataJson());            
                                        JSONObject resultado =(JSONObject)obj;                                
                                                                  
                                        GestionPush(resultado);
                                        
                                    } catch (ParseException | NumberFormatException ex) {
                                System.out.println(ex);
                                }catch (Exception ex) {
                                System.out.println("Error General MisListas: " + CustomMensajeError.getStackTraceCustom(ex));
                                }                                                                                                                                                                                        
                            }
                        });   
                        
                    } 
    	});                
            }           
                
            } catch (Exception ex) {
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            } 
    }      
     
/**
 * Applies one pushed quote to every row whose column 0 exactly equals the message's "nemotecnico".
 * Fields are written to columns found by their header text, and the first three cells are
 * snapshotted first so the old time and price can be compared with the new ones.
 */
public void GestionPush(JSONObject resultado){
try{
Object[][] valAct = new Object[tm.getRowCount()][3];
Object[][] valAnt = new Object[tm.getRowCount()][3];
// These copies are references to the cells before the update; the cells are replaced below by new
// ColorData objects, so valAnt still holds the old ones.
for (int i = 0; i < tm.getRowCount(); i++) {                
valAnt[i][0] = rowData[i][0];
valAnt[i][1] = rowData[i][1];
valAnt[i][2] = rowData[i][2];
}                                   
if (resultado != null) {
for (int i = 0; i < tm.getRowCount(); i++) {   
String nemo_tabla=tm.getValueAt(i, 0).toString();

if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
String estado_mercado = resultado.get("estado_mercado").toString();
String fecha = resultado.get("fecha").toString();
// A closed market ("C") shows characters 5 to 10 rearranged as day/month, e.g. "YYYY-MM-DD
// hh:mm:ss" becomes "DD/MM". Otherwise characters 11 to 19 are shown, giving "hh:mm:ss", which
// needs a string at least 19 characters long.
if (estado_mercado.equals("C")) {
fecha = fecha.substring(8, 10) + "/" + fecha.substring(5, 7);
} else {
fecha = fecha.substring(11, 19);
}                                            
tm.setValueAt(fecha, i, getColumnByName(tabla,"Hora"));
// Every numeric field goes through formatearNumero, so a value that cannot be parsed appears as
// "--" and does not abort the update.
tm.setValueAt(formatearNumero(resultado.get("precio").toString()), i,getColumnByName(tabla,"Último"));                                        
tm.setValueAt(formatearNumero(resultado.get("anterior").toString()), i,getColumnByName(tabla,"Anterior"));
tm.setValueAt(formatearNumero(resultado.get("variacion_porcentaje").toString()), i,getColumnByName(tabla,"% Var."));
tm.setValueAt(formatearNumero(resultado.get("variacion").toString()), i,getColumnByName(tabla,"Var."));
tm.setValueAt(formatearNumero(resultado.get("maximo").toString()), i,getColumnByName(tabla,"Max."));
tm.setValueAt(formatearNumero(resultado.get("minimo").toString()), i,getColumnByName(tabla,"Min."));

// The text colour follows the sign of the absolute "variacion", not the percentage: "-0.5" picks
// cVarNeg, "0.2" picks cVarPos, and exactly zero keeps cString.
Color color_texto = cString;
double varpor = Double.parseDouble(resultado.get("variacion").toString());
if (varpor > 0) {color_texto = cVarPos;}
if (varpor < 0) {color_texto = cVarNeg;}                                            
// Each cell is wrapped again as ColorData with its current text. Cells 1 and 2 take the variation
// colour, cells 4 and 5 get the positive, negative and neutral colours so that ColorData can
// choose among them, and the rest stay cString.
if (rowData[i][0] != null) { rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);}
if (rowData[i][1] != null) {rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);}
if (rowData[i][2] != null) { rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);}
if (rowData[i][3] != null) {rowData[i][3] = new ColorData(rowData[i][3].toString(), cString);}
if (rowData[i][4] != null) {rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false);}
if (rowData[i][5] != null) {rowData[i][5] = new ColorData(rowData[i][5].toString(), cVarPos, cVarNeg, cString, false);}
// The length checks allow rows of six, seven or eight cells.
if (rowData[i].length > 6) if (rowData[i][6] != null) {rowData[i][6] = new ColorData(rowData[i][6].toString(), cString);}
if (rowData[i].length > 7) if (rowData[i][7] != null) {rowData[i][7] = new ColorData(rowData[i][7].toString(), cString);}

// tendencia_temp is 2 for a rise, 1 for a fall and 0 for no change. A blink starts only when the
// time contains ":" (the open-market form) and differs from the previous time. Example: the old
// time "10:00:01" at 5,00 becomes "10:00:05" at 5,10, which gives 2.
int tendencia_temp = 0;
String horaAnt = valAnt[i][1].toString();
String hora = rowData[i][1].toString();
if (hora.contains(":")) {
StrDoub strdoub = new StrDoub();
// Both prices are turned back into Double by StrDoub.StringDouble; the equal case uses
// Double.equals, so it compares values and not references.
Double valor = strdoub.StringDouble(rowData[i][2].toString());
Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString());
if (!hora.equals(horaAnt)) {
if (valor > valorAnt) {tendencia_temp = 2;}
if (valor < valorAnt) {tendencia_temp = 1;}
if (valor.equals(valorAnt)) {tendencia_temp = 0;}
hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString());                                                        
}
}                                                                                                   
}                                   
valAct[i][0] = rowData[i][0];
valAct[i][1] = rowData[i][1];
valAct[i][2] = rowData[i][2];
}            
}
}
    catch(NumberFormatException ex){
    System.out.println("Error Noticia Central: "+ CustomMensajeError.getStackTraceCustom(ex));
    }
}
    
     /**
      * Unsubscribes from the given channel; pais_acciones is only used in the success log line.
      */
     public void desuscribirWebSync(String canal,String pais){
         String pais_acciones=pais;
                try {                
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs(canal) { 
                  {                     
                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                            @Override
                            public void invoke(UnsubscribeSuccessArgs e) {
                                System.out.println("Suscripción cancelada /acciones_"+pais_acciones);                                                                                                
                            }
                        });
                    setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                        @Override
                        public void invoke(UnsubscribeCompleteArgs e) {
                        }
                    });
                    
                } 
    	});                            
            } catch (Exception ex) {
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }             
    }
    
    /**
     * Run on the Timer thread by onOffTimer, first at once and then every 10000 ms, and each run
     * calls GestionPULL.
     */
    private class Timer_RefreshInfo extends TimerTask {
        String[] colAnt = null;
        Object[][] valAnt;
        Object[][] valAct;
        String[] colAct;
        
        @Override
        public void run() {
            GestionPULL();
            System.out.println("UPDATE MIS_LISTAS!");
        }
    }
    /**
     * Stores the new path and name at once, then loads the list on a new thread. The path gains
     * user and sesion after its first "=" unless it already has them: "a?x=L1" with user "u" and
     * sesion "s" becomes "a?x=u$$s$$L1". With no "=", indexOf gives -1 and the prefix "u$$s$$" is
     * put in front of the whole value.
     */
    public void setRutaLista(String value, String nomLis, boolean cBarra) {
        RutaAnterior = RutaActual;
        String usSe = user + "$$" + sesion + "$$";


        if (value.contains(usSe)) {
            RutaActual = value;
        } else {


            String rutaTem1 = value.substring(0, value.indexOf("=") + 1);
            String rutaTem2 = value.substring(value.indexOf("=") + 1);
            RutaActual = rutaTem1 + usSe + rutaTem2;

        }
        nombreLista = nomLis;

        Runnable miRunnable = new Runnable() {
            public void run() {
                try {
                    if (cBarra) {

                        // The progress bar is built on the event dispatch thread through
                        // invokeLater, so it is created asynchronously; if barra is still null
                        // when loading ends, Cancelar is skipped.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    barra = new Barra();
                                    
                                    barra.iniciar("Cargando Lista '" + nombreLista + "'");
                                } catch (Exception e) {
                                    System.out.println(e);
                                }
                            }
                        });
                    }
                    // The XML for RutaActual is fetched through bus, and its document is passed to
                    // CargaMListas.
                    Element root = bus.getXmlxRuta(RutaActual);

                    CargaMListas(root.getDocument());
                    
                    try {                                                       
                        lSimbolos = new Vector(tm.getRowCount());
                        for (int i = 0; i < tm.getRowCount(); i++) {
                            lSimbolos.addElement(tm.getValueAt(i, 0));
                        }
                        
                        // Hiding the table while fireTableStructureChanged runs keeps the rebuild
                        // from being painted in stages.
                        tabla.setVisible(false);
                        ((DefaultTableModel)tabla.getModel()).fireTableStructureChanged();
                        
                        lColumnas = new Vector(tm.getColumnCount());
                        for(int c=0;c<tm.getColumnCount();c++){                            
                            lColumnas.addElement(tm.getColumnName(c));                            
                        }                                              
                          
                        tabla.setVisible(true);
                        
                       
                    } catch (Exception b) {
                        // A failure in this block is printed, and loading still goes on to
                        // verificarCaract and onOffTimer.
                        System.out.println("problemas al actualizar estructura");
                    }
                    
                    verificarCaract();                                        
                    // The structure is fired again and aspectoTabla applied only when error is
                    // false after verificarCaract.
                    if (!error) {

                        tabla.setVisible(false);
                        ((DefaultTableModel)tabla.getModel()).fireTableStructureChanged();
                        tabla.repaint();                        
                        aspectoTabla();
                        tabla.setVisible(true);                        
                    }
                    if (barra != null) {
                        barra.Cancelar();
                    }
                    // Called last, so pushes or polling start only once the table has been loaded.
                    onOffTimer();
                    
                } catch (Exception e) {
                    System.out.println("problemas al cargar datos de mis listas " + e.getMessage());
                }

            }
        };
        Thread hilo = new Thread(miRunnable);
        hilo.start();
    }
    
    /**
     * Searches listasPredef for a row with the same name as nombreLista whose path, with user and
     * sesion inserted, equals RutaActual. On a match it leaves the old channel, takes the new
     * class name from rutaCanales and stops polling. With no match it starts polling if polling is
     * not already running.
     */
    public void onOffTimer() {
            boolean lPred = false;
            for (int x = 0; x < listasPredef.length; x++) {
                if (listasPredef[x][0].equals(nombreLista)) {                                        
                    String listaPredR = listasPredef[x][1].toString();                     
                    // Uses the same "=" insertion as setRutaLista, so the comparison with
                    // RutaActual is like for like.
                    String rutaTem1 = listaPredR.substring(0, listaPredR.indexOf("=") + 1);
                    String rutaTem2 = listaPredR.substring(listaPredR.indexOf("=")+1, listaPredR.length());
                    listaPredR = rutaTem1 + user + "$$" + sesion + "$$" + rutaTem2;    
                    if (listaPredR.equals(RutaActual)) {
                        lPred = true;                        
                        if(!nombreClase.equals("NULL")){
                        // An active subscription is ended before nombreClase is overwritten, since
                        // terminarSuscripcion picks its channel from nombreClase.
                        terminarSuscripcion();
                        }                        
                        nombreClase = rutaCanales.get(x).toString();
                        iniciarSuscripcion();                    
                        break;
                    }
                }
            }

            if (lPred) {
                if (bTimer) {
                    // cancel makes this Timer unusable, which is why the else branch always builds
                    // a new Timer.
                    timer.cancel();
                    bTimer=false;
                }
            } else {
                if (!bTimer) {
                    terminarSuscripcion();
                    timer = new Timer();
                    // A zero delay makes the first GestionPULL run at once, then every 10 s at a
                    // fixed rate.
                    timer.scheduleAtFixedRate(new Timer_RefreshInfo(), 0, 10000);
                    bTimer=true;
                }

                // Reset on every non-predefined call, even when the timer was already running.
                nombreClase = "NULL";
            }
    }

    /**
     * Returns the current channel class name, or "NULL" when polling is in use.
     */
    public String getNombre() {
        return nombreClase;
    }

    /**
     * Rewrites the path the same way as setRutaLista but loads nothing; it only calls onOffTimer
     * again to pick pushes or polling.
     */
    public void setRutaXml(String value, String nomLis) {
        RutaAnterior = RutaActual;
        String usSe = user + "$$" + sesion + "$$";
        if (value.contains(usSe)) {
            RutaActual = value;
        } else {
            String rutaTem1 = value.substring(0, value.indexOf("=") + 1);
            String rutaTem2 = value.substring(value.indexOf("=") + 1, value.length());
            RutaActual = rutaTem1 + usSe + rutaTem2;
        }
        nombreLista = nomLis;
        onOffTimer();
    }
    
    
     /**
      * Returns the index of the first column whose header exactly equals name, using JTable's view
      * order, or -1 when no column matches.
      */
     private int getColumnByName(JTable table, String name) {
       for(int i=0; i < table.getColumnCount(); i++) {
          if(table.getColumnName(i).equals(name)) {
             return i;
          }
       }
       return -1;
    }
     
    /**
     * Parses the text as a Double and formats it with two decimals and ',' as the decimal mark,
     * while grouping keeps the default locale's separator. The "; -#" subpattern gives negatives a
     * " -" prefix, so "-3.456" becomes " -3,46". Text that cannot be parsed, or null, returns
     * "--".
     */
    public String formatearNumero(String nStr) {
        try {
            Double num;
            num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#", simbolos);
            return formateador.format(num);
        } catch (Exception ex) {
            return "--";
        }
    }

    /**
     * Same formatting as formatearNumero but with three decimals, so "2.5" becomes "2,500".
     */
    public String formatearNumero3Dec(String nStr) {
        try {
            Double num;
            num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.000; -#", simbolos);
            return formateador.format(num);
        } catch (Exception ex) {
            return "--";
        }
    }
    
    /**
     * Same formatting with four decimals, so "2.5" becomes "2,5000".
     */
    public String formatearNumero4Dec(String nStr) {
        try {
            Double num;
            num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.0000; -#", simbolos);
            return formateador.format(num);
        } catch (Exception ex) {
            return "--";
        }
    }
    
    /**
     * Each blink runs on its own new thread, so GestionPush does not wait for the animation.
     */
    private void hacerBlink(final int fila, final int tendencia, final String nemo) {
        try {
           
            Thread t = new Thread(new LanzarBlink(fila, tendencia, nemo));
            t.start();

        } catch (Exception ex) {
            System.out.println("Error hacerBlink: " + ex.getMessage());
        }
    }
    
    /**
     * Must be set from outside to a BlinkVF. If it is left null, the null cast succeeds, the later
     * call throws NullPointerException, and LanzarBlink catches and prints it.
     */
    public TableCellRenderer blinkCellRenderer = null;

    private class LanzarBlink implements Runnable {

        String nemo;
        int fila;
        int tendencia;

        LanzarBlink(int _fila, int _tendencia, String _nemo) {
            nemo = _nemo;
            tendencia = _tendencia;
            fila = _fila;
        }

        public void run() {
            try {
            BlinkVF obj_blink = (BlinkVF) blinkCellRenderer;

            // Passes the renderer itself, the row, the trend code, the instrument code, tabla and
            // a fixed 0 to GeneraBlinking.
            obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo, tabla, 0);

        } catch (Exception ex) {
            System.out.println("Error LanzarBlink: " + ex);

        }

        }
    }
    
}
