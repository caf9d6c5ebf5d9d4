/*
 * Keeps a JTable's rows up to date from WebSync channel messages. iniciarSuscripcion picks one
 * channel from nombreClase. The three index lists hand off to suscribirWebSync, while the
 * currency, rate and commodity lists register their own callbacks here. Each received message is
 * parsed as a JSON object and matched to rows by the text in column 0. The matched rows get cells
 * written through tm, and their rowData entries are rebuilt as ColorData coloured by the sign of
 * the variation. For currencies and commodities, a change in the time cell also sends a trend code
 * to hacerBlink. nombreClase, the colours and rowData must be set before iniciarSuscripcion is
 * called, because the callbacks read them later.
 */
package DorleVan.MListas;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.TiposSorter.StrDoub;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JPanel;
import javax.swing.JTable;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The setup call and the receive callbacks share this panel's state. The callbacks read and
 * replace rowData entries and write cells through tm, indexing both with the same row number i.
 */
public class MisListas extends JPanel {

    /**
     * The callbacks find columns through getColumnByName using header text such as Hora, Último,
     * Var., Max. and Min. Those headers have to match the strings written in the callbacks.
     */
    private JTable tabla;
    /**
     * Row i here is paired with row i of tm. The currency callback touches columns 0 to 7, rates 0
     * to 5 and commodities 0 to 4. A shorter array throws ArrayIndexOutOfBoundsException, which
     * the callbacks' catch clauses do not handle.
     */
    Object[][] rowData;
    /**
     * Neutral colour, used for labels and when variacion is exactly zero.
     */
    Color cString;
    /**
     * Colour for the time and last-price cells when variacion is above zero; it is also the
     * positive argument of the signed ColorData form.
     */
    Color cVarPos;
    /**
     * Colour for the time and last-price cells when variacion is below zero; it is also the
     * negative argument of the signed ColorData form.
     */
    Color cVarNeg;
    /**
     * Decides which channel iniciarSuscripcion uses. The default "NULL" matches no branch, so it
     * must be assigned before that call or nothing is subscribed.
     */
    String nombreClase = "NULL";

// <editor-fold defaultstate="collapsed" desc="LECTURA DE DATOS Y SUSCRIPCION WEBSYNC">
     JSONParser parser = new JSONParser();
    /**
     * Compares nombreClase against fixed channel paths; compareTo returning 0 is the same test as
     * equals for strings. At most one branch runs. The Demo and Prem variants share a channel for
     * the three index lists, while currencies, rates and commodities only have a Demo path.
     */
    public void iniciarSuscripcion(){
    
    // CHILE
       if ( nombreClase.compareTo("/valorfuturo/acciones/mis_lista_IPSA_Demo") == 0 
                || nombreClase.compareTo("/valorfuturo/acciones/mis_lista_IPSA_Prem") == 0 ) {                                                                                                        
           
            // Hands the channel and a country label to suscribirWebSync; message handling for the
            // index lists happens there, not in this method.
            suscribirWebSync("/FIX_CL_IPSA_D20", "Chile");                                                

        }
        
       // PERU
       else if ( nombreClase.compareTo( "/valorfuturo/vfperu/mis_lista_igbvl_Demo" ) == 0 
                || nombreClase.compareTo( "/valorfuturo/vfperu/mis_lista_igbvl_Prem" ) == 0 ) {                                                                                                        
 
            // Peru and Colombia follow the Chile pattern, differing only in channel and label.
            suscribirWebSync( "/VF15ACCPE", "Perú");

        }
        
       // COLOMBIA
       else if ( nombreClase.compareTo( "/valorfuturo/vfcolombia/mis_lista_igbc_Demo" ) == 0 
                || nombreClase.compareTo( "/valorfuturo/vfcolombia/mis_lista_igbc_Prem" ) == 0 ) {                                                                                                        

            suscribirWebSync("/VF13ACCCOL", "Colombia");

        }
        
       // MONEDAS
       else if ( nombreClase.compareTo("/valorfuturo/acciones/mis_lista_monedas_Demo" ) == 0 ) {          
           
            // The try covers building the args and the subscribe call. A failure there is logged
            // at SEVERE with a null message, and the panel carries on without this feed.
            try {

                // Anonymous SubscribeArgs subclass. Its instance initializer, the inner brace
                // block, registers all three callbacks before subscribe receives the object.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs( "/VF43MONML" ) {

                    {
                        // The success and failure callbacks only print to standard output and
                        // change no panel state.
                        this.setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /mis_lista_monedas_Demo");
                                System.out.println("");
                            }
                        });

                        this.setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /mis_lista_monedas_Demo");
                                System.out.println(e.getException().getMessage());
                                System.out.println();
                                // Whether the client retries is read from ConfigGlobal each time a
                                // failure arrives, so a later change to that flag applies to later
                                // failures.
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        // Runs once per channel message. Every row of tm is scanned, and each row
                        // whose column 0 text equals nemotecnico is updated. Duplicate symbols in
                        // the table are all updated, and a symbol absent from the table changes
                        // nothing.
                        this.setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {

                                    String nemo_tabla;
                                    
                                    //Parseo a JSON
                                    Object obj = parser.parse(e.getDataJson());
                                    // A payload that is valid JSON but not an object throws
                                    // ClassCastException, which the catch below does not handle. A
                                    // JSON null literal parses to null and is skipped by the check
                                    // that follows.
                                    JSONObject resultado = (JSONObject) obj;

                                    // Copio los valores actuales para poder comprarlos con los nuevos y determinar la tendencia.
                                    Object[][] valAct = new Object[tm.getRowCount()][3];
                                    // valAnt holds references to rowData's first three entries
                                    // (symbol, time, last) as they were before this message. The
                                    // matched row's entries are then replaced by new ColorData
                                    // objects rather than changed, so these references keep the
                                    // previous text for the trend comparison.
                                    Object[][] valAnt = new Object[tm.getRowCount()][3];
                                    
                                    // The loop bound is tm.getRowCount(), so rowData needs at
                                    // least that many rows.
                                    for (int i = 0; i < tm.getRowCount(); i++) {
                                        valAnt[i][0] = rowData[i][0];
                                        valAnt[i][1] = rowData[i][1]; 
                                        valAnt[i][2] = rowData[i][2]; 
                                    }                                 
                                    
                                    
                                 if (resultado != null) {

                                        for (int i = 0; i < tm.getRowCount(); i++) {

                                            // The symbol is read through tm, while the colour and
                                            // trend steps below read rowData at the same index i.
                                            nemo_tabla = tm.getValueAt(i, 0).toString();

                                            if ( nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                                                // Keeps characters 11 to 18 of fecha, which is the
                                                // HH:mm:ss part when the value is shaped yyyy-MM-dd
                                                // HH:mm:ss. A value shorter than 19 characters
                                                // throws StringIndexOutOfBoundsException, which this
                                                // callback's catch does not handle.
                                                String fecha = resultado.get("fecha").toString().substring(11, 19);
                                                tm.setValueAt(fecha, i, getColumnByName(tabla, "Hora"));                                

                                                // Formateo del campo
                                                tm.setValueAt(formatearNumero4Dec(resultado.get("moneda_dolar").toString()) , i, getColumnByName(tabla, "Último"));                                                                                               

                                                // PARA MONEDA EURUSD SE MUESTRAN LAS EXCEPCIONES
                                                if ( nemo_tabla.equals( "EURUSD" ) ) {

                                                    // For EURUSD only, the three reference prices are
                                                    // shown as reciprocals, while the last price and the
                                                    // variations are shown as sent. For example,
                                                    // anterior 0.8 becomes 1/0.8 = 1.25 before
                                                    // formatting. A zero input gives Infinity rather
                                                    // than an exception; a non-numeric one throws
                                                    // NumberFormatException and drops the rest of the
                                                    // update.
                                                    String ant_euro = String.valueOf( 1 / Double.valueOf( resultado.get("anterior").toString()  ) );
                                                    String ant_max  = String.valueOf( 1 / Double.valueOf( resultado.get("maximo").toString()  ) );
                                                    String ant_min  = String.valueOf( 1 / Double.valueOf( resultado.get("minimo").toString()  ) );

                                                    tm.setValueAt(formatearNumero4Dec(ant_euro), i, getColumnByName(tabla, "Anterior")); 
                                                    tm.setValueAt(formatearNumero4Dec(ant_max), i, getColumnByName(tabla, "Max."));
                                                    tm.setValueAt(formatearNumero4Dec(ant_min), i, getColumnByName(tabla, "Min."));  

                                                } else {
                                                    
                                                    // Other currencies show the three reference prices
                                                    // as sent, at four decimals like the rest of the
                                                    // row.
                                                    tm.setValueAt(formatearNumero4Dec(resultado.get("anterior").toString()), i, getColumnByName(tabla, "Anterior")); 
                                                    tm.setValueAt(formatearNumero4Dec(resultado.get("maximo").toString()), i, getColumnByName(tabla, "Max."));
                                                    tm.setValueAt(formatearNumero4Dec(resultado.get("minimo").toString()), i, getColumnByName(tabla, "Min."));
                                                }

                                                // Both variation cells go through the four-decimal
                                                // formatter, but the colour below is chosen from the
                                                // raw variacion string, not from the formatted cell.
                                                tm.setValueAt(formatearNumero4Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(tabla, "% Var."));                                                                                                                                                 
                                                tm.setValueAt(formatearNumero4Dec(resultado.get("variacion").toString()), i, getColumnByName(tabla, "Var."));                                                

                                                // Cambio de color valor variación +/-
                                                Color color_texto = cString;
                                                // The sign picks the colour for the time and
                                                // last-price entries. For example, -0.35 gives
                                                // cVarNeg and 0.12 gives cVarPos. Zero keeps
                                                // cString, and so does NaN, since it fails both
                                                // tests.
                                                final double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                if (varpor > 0) {
                                                    color_texto = cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = cVarNeg;
                                                }   
                                                
                                                // Only the matched row is rebuilt, each entry from
                                                // its own current text plus a colour; other rows
                                                // keep the objects they already held. Columns 4 and
                                                // 5 use the form that takes the positive, negative
                                                // and neutral colours together.
                                                rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
                                                rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
                                                rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);
                                                rowData[i][3] = new ColorData(rowData[i][3].toString(), cString);
                                                rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][5] = new ColorData(rowData[i][5].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][6] = new ColorData(rowData[i][6].toString(), cString);
                                                rowData[i][7] = new ColorData(rowData[i][7].toString(), cString);
                                                
                                                // LOGICA BLINK
                                                    int tendencia_temp = 0;

                                                    // The trend is only computed when the time text
                                                    // contains a colon and differs from the snapshot. A
                                                    // repeated message carrying the same time therefore
                                                    // never reaches hacerBlink.
                                                    String hora         = rowData[i][1].toString(); // COLUMNA N°1 DE LA TABLA "HORA"
                                                    String horaAnt      = valAnt[i][1].toString(); // COLUMNA N°1 VALOR ANTERIOR DE LA TABLA "HORA"

                                                    if (hora.contains(":")) {

                                                        // StrDoub turns the new and previous last-price
                                                        // texts into Double values, which the comparisons
                                                        // below unbox.
                                                        StrDoub strdoub = new StrDoub();  
                                                        final Double valor    = strdoub.StringDouble(rowData[i][2].toString()); // COLUMNA N°2 DE LA TABLA "ULTIMO"
                                                        final Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString()); // COLUMNA N°2 VALOR ANTERIOR DE LA TABLA "ULTIMO"

                                                            if (!hora.equals(horaAnt)) {

                                                                // Codes: 2 when the last price rose, 1 when it fell,
                                                                // 0 when it is equal. For example, 101.0 after 100.5
                                                                // gives 2. If either value is NaN, no rise or fall
                                                                // test matches and the code stays 0.
                                                                if (valor > valorAnt) {
                                                                    tendencia_temp = 2;
                                                                }
                                                                if (valor < valorAnt) {
                                                                    tendencia_temp = 1;
                                                                }
                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia_temp = 0;
                                                                }

                                                                // Called at most once per matched row per message,
                                                                // with the row index, trend code and symbol.
                                                                hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString() );
                                                                
                                                            } // end if !hora
                                                        
                                                    } // end sustring hora                                                                                                                           
                                                // FIN LOGICA BLINK
                                                
                                            } // fin if por nemo || NEMOTECNICOS

                                            valAct[i][0] = rowData[i][0];
                                            valAct[i][1] = rowData[i][1]; 
                                            valAct[i][2] = rowData[i][2];                                            
                                       
                                        } // endl ciclo for principal

                                    } 

                                } catch (ParseException | NumberFormatException ex) {
                                    // Parse and number errors are printed and the message is
                                    // dropped. Cells already written before the failing field stay
                                    // written, so a row can be left partly updated.
                                    System.out.println(ex);
                                }
                            }
                        }
                        
                        );
                    }

                } 
                        
                );
            } catch (Exception ex) {
                // Setup errors for the currency channel are logged at SEVERE; no retry starts from
                // here.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }   
        }

        // SUSCRIPCION TASAS
       else if ( nombreClase.compareTo("/valorfuturo/tasas/mis_lista_tasas_Demo" ) == 0 ) {            
           
            // The rate callbacks follow the currency pattern, but the receive callback has no
            // snapshot and no trend step.
            try {

                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF44RFML" ) {

                    {
                        this.setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /mis_lista_tasas_Demo");
                                System.out.println("");
                            }
                        });

                        this.setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /mis_lista_tasas_Demo");
                                System.out.println(e.getException().getMessage());
                                System.out.println();
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        // Each matching row gets time, last, variation, maximum and minimum,
                        // formatted with formatearNumero. This callback writes no percentage
                        // variation and no previous value.
                        this.setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {
                                    String nemo_tabla;
                                    //Parseo a JSON
                                    Object obj = parser.parse(e.getDataJson());
                                    JSONObject resultado = (JSONObject) obj;

                                    
                                    if (resultado != null) {
                                        
                                        for (int i = 0; i < tm.getRowCount(); i++) {

                                            nemo_tabla = tm.getValueAt(i, 0).toString();
                                                                                        
                                            if (nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {
                                                
                                                // Uses the same 11-to-19 slice as the currency
                                                // callback, with the same exception on shorter
                                                // values.
                                                String fecha = resultado.get("fecha").toString().substring(11, 19);
                                                tm.setValueAt(fecha, i, getColumnByName(tabla, "Hora"));       
                                                
                                                tm.setValueAt(formatearNumero(resultado.get("ultimo").toString()), i, getColumnByName(tabla, "Último"));     
                                                tm.setValueAt(formatearNumero(resultado.get("variacion").toString()), i, getColumnByName(tabla, "Var."));      
                                                tm.setValueAt(formatearNumero(resultado.get("maximo").toString()), i, getColumnByName(tabla, "Max."));     
                                                tm.setValueAt(formatearNumero(resultado.get("minimo").toString()), i, getColumnByName(tabla, "Min."));    
                                                
                                                // Cambio de color valor variación +/-
                                                Color color_texto = cString;
                                                // Same colour rule as for currencies: positive
                                                // variacion gives cVarPos for time and last,
                                                // negative gives cVarNeg, and zero keeps cString.
                                                final double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                if (varpor > 0) {
                                                    color_texto = cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = cVarNeg;
                                                }   
                                              
                                                                                                                                                                                            
                                                // Six entries are rebuilt here, and the
                                                // signed-colour form goes to column 3 rather than to
                                                // columns 4 and 5 as in the currency rows.
                                                rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
                                                rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
                                                rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);
                                                rowData[i][3] = new ColorData(rowData[i][3].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][4] = new ColorData(rowData[i][4].toString(), cString);
                                                rowData[i][5] = new ColorData(rowData[i][5].toString(), cString);
                                                                                              
                                            } // fin if pro nemotecnico
                                            
                                        } // ciclo for
                                                                                
                                    }

                                } catch (ParseException | NumberFormatException ex) {
                                    // As in the other callbacks, errors are printed and the
                                    // message is dropped; cells written before the error stay
                                    // written.
                                    System.out.println(ex);
                                }                                
                            }
                        }

                        );
                    }
                }

                );
            } catch (Exception ex) {
                // Setup errors for the rate channel are logged at SEVERE with a null message.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // SUSCRIPCION MERCANCIAS
        else if ( nombreClase.compareTo( "/valorfuturo/mercancias/mis_lista_mercancias_Demo" ) == 0 ) {
            
            // Commodities follow the currency callback's structure, including the snapshot and
            // trend step. They use three decimals and write no previous, maximum or minimum cells.
            try {

                PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF45MERCML" ) {

                    {
                        this.setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /mis_lista_mercancias_Demo");
                                System.out.println("");
                            }
                        });

                        this.setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /mis_lista_mercancias_Demo");
                                System.out.println(e.getException().getMessage());
                                System.out.println();
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });

                        this.setOnReceive(new SingleAction<SubscribeReceiveArgs>() {

                            @Override
                            public void invoke(SubscribeReceiveArgs e) {
                                try {

                                    String nemo_tabla;
                                    
                                    //Parseo a JSON
                                    Object obj = parser.parse(e.getDataJson());
                                    JSONObject resultado = (JSONObject) obj;

                                    // Copio los valores actuales para poder comprarlos con los nuevos y determinar la tendencia.
                                    Object[][] valAct = new Object[tm.getRowCount()][3];
                                    // The snapshot is taken before any cell is written, so the
                                    // trend compares against the row as it was before this
                                    // message.
                                    Object[][] valAnt = new Object[tm.getRowCount()][3];
                                    
                                    for (int i = 0; i < tm.getRowCount(); i++) {
                                        valAnt[i][0] = rowData[i][0];
                                        valAnt[i][1] = rowData[i][1]; 
                                        valAnt[i][2] = rowData[i][2]; 
                                    }                                 
                                    
                                    
                                 if (resultado != null) {

                                        for (int i = 0; i < tm.getRowCount(); i++) {

                                            nemo_tabla = tm.getValueAt(i, 0).toString();

                                            if ( nemo_tabla.compareTo(resultado.get("nemotecnico").toString()) == 0) {

                                                // Same time slice as the other callbacks; values
                                                // shorter than 19 characters throw outside the
                                                // caught exception types.
                                                String fecha = resultado.get("fecha").toString().substring(11, 19);
                                                tm.setValueAt(fecha, i, getColumnByName(tabla, "Hora"));                                                                                                                                           

                                                // formatearNumero3Dec formats the last price and
                                                // both variations; the colour still comes from the
                                                // unformatted variacion value.
                                                tm.setValueAt(formatearNumero3Dec(resultado.get("ultimo").toString()) , i, getColumnByName(tabla, "Último"));                                                                                               
                                                tm.setValueAt(formatearNumero3Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(tabla, "% Var."));                                                                                                                                                 
                                                tm.setValueAt(formatearNumero3Dec(resultado.get("variacion").toString()), i, getColumnByName(tabla, "Var."));                                                

                                                // Cambio de color valor variación +/-
                                                Color color_texto = cString;
                                                final double varpor = Double.parseDouble(resultado.get("variacion").toString());
                                                if (varpor > 0) {
                                                    color_texto = cVarPos;
                                                }
                                                if (varpor < 0) {
                                                    color_texto = cVarNeg;
                                                }   
                                                
                                                // Five entries are rebuilt, and columns 3 and 4 take
                                                // the positive, negative and neutral colours
                                                // together.
                                                rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
                                                rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
                                                rowData[i][2] = new ColorData(rowData[i][2].toString(), color_texto);
                                                rowData[i][3] = new ColorData(rowData[i][3].toString(), cVarPos, cVarNeg, cString, false);
                                                rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false);

                                                // LOGICA BLINK
                                                    int tendencia_temp = 0;

                                                    String hora         = rowData[i][1].toString(); // COLUMNA N°1 DE LA TABLA "HORA"
                                                    String horaAnt      = valAnt[i][1].toString(); // COLUMNA N°1 VALOR ANTERIOR DE LA TABLA "HORA"

                                                    // Same gate as for currencies: the time text needs a
                                                    // colon and must differ from the snapshot before any
                                                    // number is parsed.
                                                    if (hora.contains(":")) {

                                                        StrDoub strdoub = new StrDoub();  
                                                        final Double valor    = strdoub.StringDouble(rowData[i][2].toString()); // COLUMNA N°2 DE LA TABLA "ULTIMO"
                                                        final Double valorAnt = strdoub.StringDouble(valAnt[i][2].toString()); // COLUMNA N°2 VALOR ANTERIOR DE LA TABLA "ULTIMO"

                                                            if (!hora.equals(horaAnt)) {

                                                                // Same coding as for currencies: 2 for a rise, 1 for
                                                                // a fall, 0 otherwise. For example, 2.510 after
                                                                // 2.515 gives 1.
                                                                if (valor > valorAnt) {
                                                                    tendencia_temp = 2;
                                                                }
                                                                if (valor < valorAnt) {
                                                                    tendencia_temp = 1;
                                                                }
                                                                if (valor.equals(valorAnt)) {
                                                                    tendencia_temp = 0;
                                                                }

                                                                hacerBlink(i, tendencia_temp, resultado.get("nemotecnico").toString() );
                                                                
                                                            } // end if !hora
                                                        
                                                    } // end sustring hora                                                                                                                           
                                                // FIN LOGICA BLINK
                                                
                                            } // fin if por nemo || NEMOTECNICOS

                                            valAct[i][0] = rowData[i][0];
                                            valAct[i][1] = rowData[i][1]; 
                                            valAct[i][2] = rowData[i][2];                                            
                                       
                                        } // endl ciclo for principal

                                    } 

                                } catch (ParseException | NumberFormatException ex) {
                                    // The message is dropped on a parse or number error; earlier
                                    // cell writes for the row remain.
                                    System.out.println(ex);
                                }
                            }
                            
                        }

                        );
                    }

                } );
            } catch (Exception ex) {
                // Setup errors for the commodities channel are logged like the other branches, and
                // no other channel is tried.
                Logger.getLogger(MisListas.class.getName()).log(Level.SEVERE, null, ex);
            }   
            
        }  
    }
// </editor-fold>
}
