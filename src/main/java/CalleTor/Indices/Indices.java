/*
 * Builds a small panel of market index rows that loads its layout and starting data from XML and
 * then updates them from WebSync pushes. The constructor subscribes to the push channel first and
 * then runs jbInit. jbInit has CargaDatos fill columnNames and rowData behind the full table
 * tIndices, and copies the first three rows of tIndices sideways into row1, horas and row2. Those
 * arrays back the two visible tables, tParte1 and tParte2. Each parsed push goes through
 * GestionPush, which writes the new last value and percent change into both row2 and rowData. It
 * then puts BlinkTabCol renderers on tParte1 for about two seconds before restoring
 * NoBlinkTabCell.
 */
package CalleTor.Indices;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.NoBlinkTabCell;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.TiposSorter.StrDoub;

import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The panel is only a fixed-size holder for jp, and all table state lives in fields that the inner
 * models, renderers and loader share.
 */
public class Indices extends JPanel{

    final String codigoClase = "classI04"; 
    /**
     * Full table over ModeloTabla; it is never added to jp, and is used only as the source that
     * row1, horas and row2 copy from.
     */
    JTable tIndices;
    /**
     * Inner container that stacks tParte1 above tParte2 on the vertical axis.
     */
    JPanel jp = new JPanel();
    BuscarXml bus;
    String name;
    String RutaActual; 
    ModeloTabla modelTab;
    Color cFondo;
    Font fFuente;
    Color cString;
    Color cGrid;
    
    JTable tParte1;
    JTable tParte2;
    
    ColumnData colAnt[] = null;
    /**
     * Snapshots before and after a push: row i holds the symbol, the time and the last value shown
     * in visible column i.
     */
    Object[][] valAnt;
    Object[][] valAct;
    ColumnData colAct[];
    boolean bBlink = false;
    ColumnData columnNames[];
    Object rowData[][];
    Object valoresFijos[][];
    /**
     * Text of each header child, which is the element name generaRows accepts as a data cell, in
     * column order.
     */
    Vector valor;
    /**
     * Element names read from the valblink attributes val01 to val03; generaRows reads only
     * entries 0 to 2.
     */
    Vector cBlink;
    /**
     * Type tag of each column from the header; generaRows handles string, string2, color and
     * oculto.
     */
    Object[] tipo;
    /**
     * One row with one column per tIndices row, so row 0, column i holds the symbol from tIndices
     * row i, column 0.
     */
    Object[][] row1;
    String[] columnas1 = {"","",""};
    /**
     * Two rows: row 0 holds each index's last value (tIndices column 2) and row 1 its percent
     * change (column 3).
     */
    Object[][] row2;
    String[] columnas2 = {"","",""};
    /**
     * Stays true until the panel is first seen disabled, so terminarSuscripcion runs at most once.
     */
    boolean Enable = true;
    /**
     * One parser shared by both receive handlers.
     */
    JSONParser parser = new JSONParser();
    /**
     * One row of times taken from tIndices column 1; caractTabla fills it first and GestionPush
     * then replaces entries from the fecha field.
     */
    Object horas[][];
    
//************************************************************************    
  
    /**
    * Creación de la tabla y establecimiento de todas sus caracteristicas
    */
    public void caractTabla(){
              
       // Widths come from every header entry except the last; with a four-entry header leng is 3,
       // which matches the three columns of tParte1 and tParte2.
       int leng = (columnNames.length-1);
       int ancho[] = new int[leng];
       int alig[] = new int[leng];
       
       for(int k=0; k < leng; k++){
           
           alig[k] = columnNames[k].m_alignment;
           ancho[k] = columnNames[k].m_width;
           
           TableColumnModel columnModel = tParte1.getColumnModel();
           TableColumn column = columnModel.getColumn(k);
           
           // Every tParte1 column gets the first column's width, fixed by setting max and min to
           // the same value.
           column.setMaxWidth(ancho[0]);
           column.setMinWidth(ancho[0]);
        
           DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();        
           renderer.setHorizontalAlignment(SwingConstants.LEFT);
           column.setCellRenderer( renderer );
           
       }
       
         for (int t = 0; t < tParte2.getColumnCount() ; t++){ 
           
             TableColumnModel cModel = tParte2.getColumnModel();
             TableColumn col = cModel.getColumn(t);
             
             DefaultTableCellRenderer rend = new ColorTableCellRenderer();
             rend.setHorizontalAlignment(SwingConstants.CENTER);
             col.setCellRenderer((ColorTableCellRenderer)rend );
             
             // A zero width takes the next one instead: widths 60, 0, 55 give tParte2 columns of
             // 60, 55 and 55. A zero in slot 2 reads ancho[3], which exists only when leng is
             // above 3.
             if (ancho[t] == 0){
                col.setMaxWidth(ancho[(t+1)]);
                col.setMinWidth(ancho[(t+1)]);
             }else{
                col.setMaxWidth(ancho[t]);
                col.setMinWidth(ancho[t]);
             }
                      
        }
       
       //---

       //************************************************************
      
        tParte1.setFont(fFuente);
        // Background, grid and selection share one color, so grid lines and selection do not show
        // against the cells.
        tParte1.setBackground(new Color(0x141243));
        tParte1.setGridColor(new Color(0x141243));
        tParte1.setSelectionBackground(new Color(0x141243));
        tParte1.setSelectionForeground(cString);
        tParte1.repaint();
        tParte1.setVisible(true);
        tParte1.getTableHeader().setVisible(true);
        
        tParte2.setFont(fFuente);
        tParte2.setBackground(new Color(0x141243));
        tParte2.setGridColor(new Color(0x141243));
        tParte2.setSelectionBackground(new Color(0x141243));
        tParte2.repaint();
        tParte2.setVisible(true);
        tParte2.getTableHeader().setVisible(true);
        
       
//**************************************************************************
        row1 = new Object[1][tIndices.getRowCount()];
        row1[0][0] = tIndices.getValueAt(0, 0);
        row1[0][1] = tIndices.getValueAt(1, 0);
        row1[0][2] = tIndices.getValueAt(2, 0);
        
        horas = new Object[1][tIndices.getRowCount()];
	horas[0][0] = tIndices.getValueAt(0, 1);
        horas[0][1] = tIndices.getValueAt(1, 1);
        horas[0][2] = tIndices.getValueAt(2, 1);
        
        row2[0][0] = tIndices.getValueAt(0, 2);
        row2[0][1] = tIndices.getValueAt(1, 2);
        row2[0][2] = tIndices.getValueAt(2, 2);
        
        row2[1][0] = tIndices.getValueAt(0, 3);
        row2[1][1] = tIndices.getValueAt(1, 3);
        row2[1][2] = tIndices.getValueAt(2, 3);
                     
    }
    
    /**
     * Appends the JNLP user and session properties as one parametros value joined by $$, so rta
     * "x.xml" with user u and session s becomes "x.xml?parametros=u$$s". A missing property is
     * concatenated as the text null.
     */
    public String setValues(String rta) {
        String user = System.getProperty("jnlp.usuario");
        String ses = System.getProperty("jnlp.sesion");
        return rta + "?parametros="+user+"$$"+ses;
    }
//**************************************************************************    
   
      public Indices(){

        // An exception from either step is only printed, and the panel is left with whatever
        // fields were set before it.
        try{
            iniciarSuscripcion();
            jbInit();
        }
        catch (Exception e){
          System.out.println(e);
        } 
    }
      
    /**
     * Ejecuta la suscripcion
     */
    public final void iniciarSuscripcion() {
        try {
            boolean canal_conectado = false;
            String nombre_canal = "/FIX_IND_MILA";
            //Obtenemos todos los canales suscritos
            String[] canales_suscritos = PelviNex_2.websync.client.getSubscribedChannels();
            //Buscamos si nuestro canal se encuentra conectado
            for (String canal_suscrito : canales_suscritos) {
                // Checks every channel the shared client already holds; a match means only the
                // receive handler needs to be set, not a new subscription.
                if (nombre_canal.equals(canal_suscrito)) {
                    canal_conectado = true;
                }
            }
            //Si el canal se encuentra conectado
            if (canal_conectado) {
                //Volvemos a colocar su manejador de metodos
                PelviNex_2.websync.client.setCustomOnReceive(nombre_canal, new SingleAction<SubscribeReceiveArgs>() {
                    @Override
                    public void invoke(SubscribeReceiveArgs e) {
                        try {                            
                            // A payload that parses to JSON null is ignored. Parse errors and
                            // NumberFormatException from GestionPush are printed and that message
                            // is dropped.
                            JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                            if (resultado != null) {
                                GestionPush(resultado);
                            }
                        } catch (ParseException | NumberFormatException ex) {
                            System.out.println(ex);
                        }
                    }
                });
            } else {
                //El canal aun no esta conectado
                PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {

                    {
                        //Manejador de suscripción exitosa.
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /indice_mila.");
                            }
                        });
                        //Manejador de suscripción fallida.
                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                // Whether the client retries after this failure comes from
                                // ConfigGlobal.websync_retry_on_failure.
                                System.out.println("No se pudo suscribir a /indice_mila.");
                                System.out.println(e.getException().getMessage());
                                //Colocamos la estrategia de reconexión o re-conexión.
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });
                        //Manejador de recepción de mensajes.
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    JSONObject resultado = (JSONObject) parser.parse(e.getDataJson());
                                    if (resultado != null) {
                                        GestionPush(resultado);
                                    }
                                } catch (ParseException | NumberFormatException ex) {
                                    System.out.println(ex);
                                }
                            }
                        });
                    }
                }
                );
            }
        } catch (Exception ex) {
            // Exceptions outside the callbacks are logged rather than rethrown, so the constructor
            // still goes on to jbInit.
            Logger.getLogger(Indices.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     *
     * @param resultado el objeto JSON proveniente desde WebSync
     */
    private void GestionPush(JSONObject resultado) {        
         
        // Needs row1, horas and row2 to be filled with three columns each, which jbInit and
        // caractTabla do.
        valAct = new Object[3][3];
        valAnt = new Object[3][3];
        
        for(int j=0; j< valAct.length; j++){
                // valAnt is captured before any cell changes, so blink can compare old and new
                // values for the same column.
                valAnt[j][0] = row1[0][j].toString();
                valAnt[j][1] = horas[0][j];
                valAnt[j][2] = row2[0][j].toString();
        }
        
        for(int i=0; i<3; i++){            
                // Symbol shown in tParte1 column i; only a column whose symbol equals nemotecnico
                // is updated, and the others are just copied into valAct.
                String nemo_tabla = modelo1.getValueAt(0,i).toString().trim();                

                if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0){
                    // The same formatted values go to modelo2 for tParte2 and to modelTab for
                    // tIndices row i, because row2 and rowData are separate arrays.
                    modelo2.setValueAt(formatearNumero(resultado.get("ultimo").toString()), 0, i);
                    modelo2.setValueAt(formatearNumero(resultado.get("variacion_porcentaje").toString()), 1, i);

                    modelTab.setValueAt(formatearNumero(resultado.get("ultimo").toString()), i, 2);
                    modelTab.setValueAt(formatearNumero(resultado.get("variacion_porcentaje").toString()), i, 3);
                    // Takes characters 11 to 15 of fecha, which is hour and minute when the
                    // timestamp is date, space, then HH:mm:ss. BlinkTabCol later checks this
                    // string for a colon and a change. A fecha shorter than 16 characters throws
                    // StringIndexOutOfBoundsException, which the receive handlers do not catch.
                    horas[0][i] = resultado.get("fecha").toString().substring(11,16);

                    Color color_texto = Color.white;

                    // The sign picks the text color: -0.35 gives cVarNeg, 1.2 gives cVarPos, and 0
                    // or NaN leaves white.
                    double varpor = Double.parseDouble(resultado.get("variacion_porcentaje").toString());
                    if (varpor > 0)
                        color_texto = cVarPos;
                    if (varpor < 0)
                        color_texto = cVarNeg;

                    // Each cell is wrapped again in ColorData built from its current string form,
                    // which replaces any earlier color.
                    row2[0][i] = new ColorData(row2[0][i].toString(), color_texto);
                    row2[1][i] = new ColorData(row2[1][i].toString(), color_texto);
                    rowData[1][i] = new ColorData(rowData[1][i].toString(), color_texto);
                    rowData[2][i] = new ColorData(rowData[2][i].toString(), color_texto);
                }
                // ------------------------------------------------------------------------------
                
                valAct[i][0] = row1[0][i].toString();
                valAct[i][1] = horas[0][i];
                valAct[i][2] = row2[0][i].toString();
                
                        
        }
       
        tParte1.repaint();
        tParte2.repaint();
 
        tIndices.validate();
        tIndices.repaint();
        
        // blink needs the valAct just built. delayMilli holds this thread for over two seconds,
        // and noBlink then puts the plain renderer back.
        blink();
        delayMilli(2000);
        noBlink();
        
        
    }

// -------------------------------------------------------------------------------------
    public void terminarSuscripcion() { 
    }
 
    /**
     * Parses nStr and formats it with two decimals and a comma as the decimal separator; the
     * grouping separator comes from the default locale's symbols. For example, 2.5 becomes 2,50,
     * and -0.3 gets the prefix " -" from the negative part of the pattern, giving " -0,30". Text
     * that is not a number returns --.
     */
    public String formatearNumero(String nStr) {
        try {
            Double num = Double.valueOf(nStr);
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');
            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#",simbolos);
            return formateador.format(num);                        
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

//---------------------------------------------------------------------------------------


  private void jbInit() throws Exception {
        
    bus = new BuscarXml();
    // The XML path is looked up from this class and then gets the session parameters from
    // setValues.
    RutaActual = bus.ExtraerRutaXml(bus.ObtenerNom(this.getClass()));
    RutaActual = setValues(RutaActual);
    // The CargaDatos instance is not kept; its constructor writes columnNames, rowData, tipo,
    // valor, cBlink and the colors into the outer fields.
    new CargaDatos(RutaActual);
    modelTab        = new ModeloTabla();
    // modelTab and tIndices must come after CargaDatos, since their row and column counts come
    // from rowData and columnNames.
    tIndices = new JTable(modelTab);
    
// --------------------- Tablas Vistas dentro de los componentes JTABLE ------------------------ 
    
    
    row1 = new Object[1][tIndices.getRowCount()];  
    row1[0][0] = tIndices.getValueAt(0, 0);
    row1[0][1] = tIndices.getValueAt(1, 0);
    row1[0][2] = tIndices.getValueAt(2, 0);
    
    
    // row2 gets one row per tIndices column after the first two, so a four-column header gives the
    // two rows GestionPush writes.
    row2 = new Object[tIndices.getColumnCount()-2][tIndices.getRowCount()];
    row2[0][0] = tIndices.getValueAt(0, 2);
    row2[0][1] = tIndices.getValueAt(1, 2);
    row2[0][2] = tIndices.getValueAt(2, 2);
    
    row2[1][0] = tIndices.getValueAt(0, 3);
    row2[1][1] = tIndices.getValueAt(1, 3);
    row2[1][2] = tIndices.getValueAt(2, 3);
    
    
    // row1 and row2 must exist before these tables read them through modelo1 and modelo2.
    tParte1 = new JTable(modelo1);
    tParte2 = new JTable(modelo2);
    
    
        
    // The colors and font must be set before caractTabla, which applies them.
    cFondo          = CaractData.getColor("fondo");
    fFuente         = CaractData.getFuente();
    cString         = CaractData.getColor("string");
    cGrid           = CaractData.getColor("grid");
 
    caractTabla();
//-------------------------------------------------------------------------
    tParte1.setForeground(cString);
    jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
    
    jp.add(tParte1);
    jp.add(tParte2);
    
    tParte1.setVisible(true);
    tParte2.setVisible(true);
//-------------------------------------------------------------------------
    jp.setBackground(new Color(0x141243));
    add(jp);
    // GridLayout makes jp, the only child, fill the panel.
    setLayout(new GridLayout());
//-------------------------------------------------------------------------    
    this.setPreferredSize(new Dimension(175, 50));
    this.setMaximumSize(new Dimension(175, 50));
    this.setMinimumSize(new Dimension(175, 50));
    this.addPropertyChangeListener(pcl); 
  }
    
    /**
     * Reacts to any bound property change on this panel. The first time it sees the panel
     * disabled, it clears Enable and calls terminarSuscripcion, so later changes, including
     * enabling the panel again, do nothing.
     */
    PropertyChangeListener pcl = new PropertyChangeListener(){
                
        public void propertyChange(PropertyChangeEvent evt) {
             
            if(Enable == true){
                
                JPanel jp = (JPanel)evt.getSource();
                if(jp.isEnabled() == false && Enable == true){
                    Enable = false;
                    terminarSuscripcion();
                }
            } 
        }
    };  
    
    /**
     * Read-only view over row1 with three blank headers. row1 is null until jbInit fills it, and
     * the null check reports zero rows until then. A row out of range reads as an empty string;
     * the column index is not checked.
     */
    DefaultTableModel modelo1 = new DefaultTableModel() {
        
        public int getRowCount() {
            return row1==null? 0:row1.length; 
        }
        public int getColumnCount() {
            return columnas1.length;
        }
        public String getColumnName(int column) {
            return columnas1[column];
        }
        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }
        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount())
                return "";
            return row1[nRow][nCol];
        }
        // Writes straight into row1 and fires a cell update so an attached table repaints that
        // cell.
        public void setValueAt(Object obj, int r, int c) {
            row1[r][c] = obj;
            fireTableCellUpdated(r, c);
        }
    };  
    
    /**
     * Works the same way as modelo1 but over row2, whose two rows hold the last value and the
     * percent change.
     */
    DefaultTableModel modelo2 = new DefaultTableModel() {

        public int getRowCount() {
            return row2==null? 0:row2.length; 
        }
        public int getColumnCount() {
            return columnas2.length;
        }
        public String getColumnName(int column) {
            return columnas2[column];
        }
        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }
        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount())
                return "";
            return row2[nRow][nCol];
        }
        // GestionPush calls this, and the cell update makes tParte2 repaint the cell.
        public void setValueAt(Object obj, int r, int c) {
            row2[r][c] = obj;
            fireTableCellUpdated(r, c);
        }
    };  
    
    /**
     * Set by CargaDatos from the XML color data; cVarPos and cVarNeg color positive and negative
     * changes.
     */
    Color cString2,cVarPos,cVarNeg;

       
    /**
     * Clase que se encarga de manejar los parametros 
     * para el color de la tabla
     */ 
    
  public class BlinkTabCol implements TableCellRenderer
  {
        /**
         * vAct and vAnt are the valAct and valAnt arrays, indexed by column, then 0 for symbol, 1
         * for time and 2 for last value. rowInicio chooses the table column to recolor and t the
         * snapshot row, and blink passes the same number for both.
         */
        Object vAct[][];
        Object vAnt[][];
        Color colorBaseLetras;
        int rowInicio,t;

        /**
         * Keeps references to the arrays, not copies.
         */
        public BlinkTabCol(Object vAct[][] ,Object vAnt[][], Color cbl, int ri, int tt)
        {
            this.vAct = vAct;
            this.vAnt = vAnt;
            this.colorBaseLetras = cbl;
            this.rowInicio = ri;
            this.t = tt;
        }

        /**
         * One delegate component is reused for every cell this renderer paints.
         */
        TableCellRenderer render = new DefaultTableCellRenderer();

        /**
         * Starts from the default look, then recolors only row 0 of column rowInicio. If the
         * symbol is unchanged and the new time has a colon and differs from the old one, the last
         * value decides: green when it rose, red when it fell, and white with black text when
         * equal. An unchanged time, or one without a colon, gives the navy base. A changed symbol
         * keeps the default look.
         */
        public Component getTableCellRendererComponent
        (JTable table, 
         Object value,
         boolean isSelected,
         boolean hasFocus,
         int row,
         int column) 
        {

         Component comp = render.getTableCellRendererComponent(
             table, value, isSelected, hasFocus, row, column);
           
           // With no earlier snapshot the arrays are compared with themselves, so the time never
           // differs and the cell gets the base color.
           if(vAnt == null){
                vAnt = vAct;
            }

             // Runs once, with r equal to rowInicio; r itself is not read.
             for(int r=rowInicio; r < rowInicio+1; r++){

              if ((column ==  rowInicio) && (row == 0)) {                

                 String simAct = vAct[t][0].toString();
                 String simAnt = vAnt[t][0].toString();

                 if (simAct.equals(simAnt)) {

                     String hora = vAct[t][1].toString();
                     if(hora.contains(":")){
                         String horaAnt = vAnt[t][1].toString();

                         StrDoub strdoub = new StrDoub();
                         // StrDoub turns the stored last-value text of both snapshots into numbers
                         // before they are compared.
                         Double valor = strdoub.StringDouble(vAct[t][2].toString());
                         Double valorAnt = strdoub.StringDouble(vAnt[t][2].toString());

                         if(hora.equals(horaAnt) == false){                                    

                             if (valor > valorAnt) {
                                 comp.setBackground(new Color(0x149a0e));
                                 comp.setForeground(colorBaseLetras);
                             }

                             if (valor < valorAnt) {
                                 comp.setBackground(Color.red);
                                 comp.setForeground(colorBaseLetras);
                             }

                             if (valor.equals(valorAnt)) {
                                 comp.setBackground(Color.white);
                                 comp.setForeground(Color.black);
                             }

                         }else{
                             comp.setBackground(new Color(0x141243));
                             comp.setForeground(colorBaseLetras);
                         }
                         
                     }else{
                         
                         comp.setBackground(new Color(0x141243));
                         comp.setForeground(colorBaseLetras);
                     }

                }
             }
              
            }
                   
           return comp;          
        }
  }
  
      /**
       * Gives each of the three tParte1 columns its own BlinkTabCol with column index k as both
       * rowInicio and t, so column k compares snapshot row k. All of them share the same valAct
       * and valAnt arrays.
       */
      void blink() {
        
        TableColumnModel columnModel = tParte1.getColumnModel();
        TableColumn column = columnModel.getColumn(0);
        
        
        Object[][] cVf = valAct;
        BlinkTabCol renderF;

        renderF = new BlinkTabCol(cVf, valAnt, cString, 0, 0);
        column.setCellRenderer(renderF);
        tParte1.repaint();

        columnModel    = tParte1.getColumnModel();    
         column = columnModel.getColumn(1);
                
        renderF = new BlinkTabCol(cVf, valAnt, cString, 1, 1);        
        column.setCellRenderer(renderF);
        tParte1.repaint();
        
                columnModel    = tParte1.getColumnModel();    
         column = columnModel.getColumn(2);
                
        renderF = new BlinkTabCol(cVf, valAnt, cString, 2, 2);        
        column.setCellRenderer(renderF);
        tParte1.repaint();
                     
       
   }
   
 /**
  * Polls the clock until the difference exceeds ms, which keeps the calling thread busy the whole
  * time; with 2000 it returns once at least 2001 ms have passed.
  */
 private void delayMilli(long ms) {
        Date d = new Date();
        long tTime, cTime = d.getTime();
        do {
            Date e = new Date();
            tTime = e.getTime();
        } while ((tTime - cTime) <= ms);
    }
 
  /**
   * One NoBlinkTabCell instance is shared by all three columns and replaces the per-column flash
   * renderers.
   */
  void noBlink() {
        
       TableColumnModel columnModel = tParte1.getColumnModel();
       TableColumn column = columnModel.getColumn(0);
       
       NoBlinkTabCell render = new NoBlinkTabCell(cString);
       column.setCellRenderer(render);
       
       column = columnModel.getColumn(1);
       column.setCellRenderer(render);
       
       column = columnModel.getColumn(2);
       column.setCellRenderer(render);
       
       tParte1.repaint();
             
    }
   
  /**
   * Reports a change when the snapshots differ in length or any row differs in symbol or time; the
   * last value in slot 2 is not compared. Both arrays must be non-null, with at least two entries
   * per row.
   */
  Boolean comparaDatos() {
        Boolean cambios = false;
        if (valAct.length == valAnt.length) {
            for (int i = 0; i < valAct.length; i++) {
                if (valAct[i][0].toString().equals(valAnt[i][0].toString()) == false) {
                    cambios = true;
                    break;
                }
                
                if (valAct[i][1].toString().equals(valAnt[i][1].toString()) == false) {
                    cambios = true;
                    break;
                }
               
            }
            //-------------------------------

        } else {
            cambios = true;
        }
        return cambios;
    }

    /**
     * Compares column titles position by position, and a difference in length counts as a change.
     * Needs colAct and colAnt to be non-null.
     */
    Boolean comparaEstructura() {
        Boolean cambios = false;
        if (colAct.length == colAnt.length) {
            for (int c = 0; c < colAct.length; c++) {
                if (colAnt[c].m_title.equals(colAct[c].m_title) == false) {
                    cambios = true;
                    break;
                }
            }
            //-------------------------------

        } else {
            cambios = true;
        }
        return cambios;
    }
  
 /*****************
 ***parte lectura de auchivo xml.****
 *****************/ 
  class CargaDatos {

    BuscarXml bus = new BuscarXml();
    Element root;
    String ruu;
    /**
     * Shadows the outer cString inside this class, so generaRows colors string cells with the
     * value read here, not the one jbInit sets later.
     */
    Color cString;

    /**
     * All three entry points run the same steps in a required order: generaRows reads cBlink from
     * obtieneCBlink and columnNames, valor and tipo from generaColumn.
     */
    public CargaDatos(String ruta) {
        root = bus.getXmlxRuta(ruta);
        CaractData dta = new CaractData(root.getChildText("colorData"));
        cString = dta.getColor("string");
        cString2 = CaractData.getColor("string2");
        cVarPos = CaractData.getColor("varPos");
        cVarNeg = CaractData.getColor("varNeg");
        obtieneCBlink(root.getChildren("valblink"));
        generaColumn(root.getChildren("header"));
        generaRows(root.getChildren("col"));
    }

    /**
     * Same load as the path constructor, but from a JDOM document that is already parsed.
     */
    public CargaDatos(Document doc) {
        root = doc.getRootElement();
        CaractData dta = new CaractData(root.getChildText("colorData"));
        cString = dta.getColor("string");
        cString2 = CaractData.getColor("string2");
        cVarPos = CaractData.getColor("varPos");
        cVarNeg = CaractData.getColor("varNeg");
        obtieneCBlink(root.getChildren("valblink"));
        generaColumn(root.getChildren("header"));
        generaRows(root.getChildren("col"));
    }

    /**
     * Reloads on an existing instance and overwrites the outer arrays; no table event is fired
     * here, so the caller must refresh the models.
     */
    public void setDocumento(Document doc) {
        root = doc.getRootElement();
        CaractData dta = new CaractData(root.getChildText("colorData"));
        cString = dta.getColor("string");
        cString2 = CaractData.getColor("string2");
        cVarPos = CaractData.getColor("varPos");
        cVarNeg = CaractData.getColor("varNeg");
        obtieneCBlink(root.getChildren("valblink"));
        generaColumn(root.getChildren("header"));
        generaRows(root.getChildren("col"));
    }
    
     /**
      * Appends the three attributes of every valblink element, so with several elements generaRows
      * only ever reads those of the first. With none, cBlink.get(0) fails as soon as a data cell
      * matches.
      */
     public final void obtieneCBlink(List campos) {
        cBlink = new Vector(3);
        Iterator i = campos.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            cBlink.addElement(e.getAttributeValue("val01"));
            cBlink.addElement(e.getAttributeValue("val02"));
            cBlink.addElement(e.getAttributeValue("val03"));
        }
    }
     
    /**
     * Each header element resets columnNames, valor and tipo, so only the last header counts. Each
     * child needs integer width and align attributes plus nombre and tipo, and its text names the
     * data element for that column.
     */
    public final void generaColumn(List col) {
        
        Iterator i = col.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren();
            Iterator t = titulos.iterator();
            columnNames = new ColumnData[titulos.size()];
            valor = new Vector(titulos.size());
            tipo = new String[titulos.size()];
            int cont = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                int ancho = Integer.parseInt(lista.getAttribute("width").getValue()); 
                int alinear = Integer.parseInt(lista.getAttribute("align").getValue());
                columnNames[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear);
                valor.addElement(lista.getText());
                tipo[cont] = lista.getAttribute("tipo").getValue();
                cont++;
            }
        }

    }
    
    public final void generaRows(List row) {
        Iterator d = row.iterator();
        int g = 0;		
        // One row per col element and one column per header child; a cell whose tipo is none of
        // the four handled values stays null.
        rowData = new Object[row.size()][columnNames.length];
        valoresFijos = new Object[row.size()][3];
        // Declared outside the row loop, so a row without a var cell reuses the previous row's var
        // color; it starts as new Color(0x1).
        Color color = new Color(0x1);
        while (d.hasNext()) {
            Element col = (Element) d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            int s = 0;
            while (r.hasNext()) {
                Element rowE = (Element) r.next();
                // Cells are placed by order, not by name: the s-th child whose name appears in
                // valor lands in column s and uses tipo[s]. With header texts a, b and row
                // children a, z, b, z is skipped and b goes to column 1.
                if(valor.contains(rowE.getName())){
                    
                    // valoresFijos keeps the text of the children named by the first three cBlink
                    // entries, whatever column they land in.
                    if(cBlink.get(0).equals(rowE.getName()))
                       valoresFijos[g][0] = rowE.getText();
                    
                    if(cBlink.get(1).equals(rowE.getName()))
                        valoresFijos[g][1] = rowE.getText();
                    
                    if(cBlink.get(2).equals(rowE.getName()))
                        valoresFijos[g][2] = rowE.getText();
                    
                    if(tipo[s].equals("string")){
                        rowData[g][s] = new ColorData(rowE.getText(), cString);
                    }
                    
                    if(tipo[s].equals("string2")){
                        rowData[g][s] = new ColorData(rowE.getText(), cString2);
                    }
                    
                    if(tipo[s].equals("color")){
                        ColorData cd = new ColorData(rowE.getText(), cVarPos, cVarNeg, cString, false);
                        rowData[g][s] = cd;
                        
                        if (rowE.getName().equals("var")){                                              
                            color = cd.m_color;
                        }                        
                    }
                    
                    if(tipo[s].equals("oculto")){
                        rowData[g][s] = rowE.getText();
                    }
                    
                    s++;
                    
                }
                
            }
            
            // Columns 0 to 2 are wrapped again with the row's var color, so each row must fill at
            // least three columns or toString fails on null.
            rowData[g][0] = new ColorData(rowData[g][0].toString(), color);
            rowData[g][1] = new ColorData(rowData[g][1].toString(), color);
            rowData[g][2] = new ColorData(rowData[g][2].toString(), color);
            g++;
            
        }
    }

  }

 /************************
 ***clase ModeloTabla creada para que el objeto JTable funcione****           
 ************************/            
  class ModeloTabla extends AbstractTableModel {

        public ModeloTabla(){

        }
        /**
         * rowData is null until CargaDatos runs, and the null check reports zero rows until then.
         */
        public int getRowCount() {
            return rowData==null? 0:rowData.length; 
        }
        public int getColumnCount() {
            // The column count and titles come from columnNames, so CargaDatos must have run
            // before any table queries this.
            return columnNames.length;
        }
        public String getColumnName(int column) {
            return columnNames[column].m_title;
        }
        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }
        public Object getValueAt(int nRow, int nCol) {
            // A row out of range reads as an empty string; the column index is not checked.
            if (nRow < 0 || nRow >= getRowCount())
                return "";
            return rowData[nRow][nCol];
        }
        public void setValueAt(Object obj, int r, int c) {
            // GestionPush writes here, and fireTableCellUpdated repaints the cell in tIndices.
            rowData[r][c] = obj;
            fireTableCellUpdated(r, c);
        }
        
     } 
 }
