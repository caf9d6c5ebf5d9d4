/*
 * Shows a fixed-width Swing table of quoted instruments whose columns and rows come from an XML
 * document, and keeps it current from WebSync push messages. The constructor runs jbInit, which
 * builds the request path and lets CargaDatos fill the shared arrays columnNames, tipo, valor,
 * cBlink, rowData and valoresFijos. It then wraps rowData in ModeloTabla and subscribes to a
 * channel chosen by the jnlp.pais property. Each push message is parsed as JSON, matched to a row
 * by the text in column 0, written cell by cell through the model and recolored. Column 0 then
 * flashes: its renderer becomes BlinkTabCell for about a second until noBlink swaps it back.
 * Clicking column 0 loads a DefFichas panel for that row on a background thread while a Barra
 * shows progress.
 */
package BrileVex.MercadoPto;

import BrileVex.PanelCentral;

import CalleTor.Menu.MenuPuntero;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkTabCell;
import Utiles.ClasesBlink.NoBlinkTabCell;
import Utiles.CustomMensajeError;
import Utiles.Plantillas.DefFichas;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.Plantillas.PantillaTabla.IconData;

import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MercadoPta extends JPanel{
	
    final String codigoClase = "classC19";
    String name;
    BuscarXml bus = new BuscarXml();
    JTable tMercPta;
    JScrollPane sp = new JScrollPane();
    JPanel jp = new JPanel();
    String RutaActual;
    ModeloTabla modelTab;
    Color cFondo, cString, cVarPos, cVarNeg;
    Font fFuente;
    String linkFicha;
    Barra barra;
    Cursor cursorAntiguo;
    ColumnData colAnt[]=null;
    /**
     * valAnt and valAct are snapshots of columns 0, 1 and 3 (stored in slots 0, 1 and 2), taken
     * before and after a push update; both are rebuilt on every message and handed to
     * BlinkTabCell.
     */
    Object valAnt[][], valAct[][];
    ColumnData colAct[];
    ColumnData columnNames[];
    Object rowData[][];
    /**
     * valoresFijos holds, per row, the XML text of the three fields named in cBlink; blink()
     * compares it with valAnt.
     */
    Object valoresFijos[][];
    /**
     * valor lists, in column order, the XML element name behind each column; cBlink holds the
     * names read from valblink elements, of which generaRows uses only the first three.
     */
    Vector valor, cBlink;
    /**
     * tipo holds each column's rendering type from the header XML: string, string2, imagen, color
     * or oculto.
     */
    Object tipo[];
    /**
     * Enable is cleared the first time pcl sees the panel disabled, so terminarSuscripcion is
     * called at most once.
     */
    boolean Enable=true;
    //Ruta de las imagenes
    String sIconUp = "img/up.gif";
    /**
     * The ICON fields are loaded in jbInit and again in each CargaDatos constructor from the paths
     * beside them; both getIcon methods return them.
     */
    ImageIcon ICON_UP = null;
    String sIconDown = "img/down.gif";
    ImageIcon ICON_DOWN = null;
    String sIconBlank = "img/spacer.gif";
    ImageIcon ICON_BLANK = null;
    /**
     * Color de fondo del Scroll Panel
     */
    private final Color cFondoTotal = new Color(0x141243);
    private final Color cLetrasTitulo = new Color(0xFFB400);
    private Image imageThumb;
    private Image imageTrack;
    //Suscripcion WebSync
    String pais = System.getProperty("jnlp.pais");
    /**
     * One parser instance is shared by every receive callback below.
     */
    JSONParser parser = new JSONParser();
	/**
	 * For MCL, the channel list is checked first and, when the client already holds the channel,
	 * only its receive handler is replaced through setCustomOnReceive, with no new subscribe call;
	 * otherwise it subscribes. MPE and MCO always subscribe. Exceptions raised while setting up
	 * are logged at SEVERE.
	 */
	public void iniciarSuscripcion() {
		//Suscripcion WebSocket
		if(pais.compareTo("MCL")==0){
			try {
				boolean canal_conectado = false;
				String nombre_canal = "/VF1MDOPTA";
				
				String[] canales_suscritos = PelviNex_2.websync.client.getSubscribedChannels();
				// Every subscribed channel is scanned; canal_conectado ends true if any one equals
				// nombre_canal.
				for (String canal_suscrito : canales_suscritos) {
				    if (nombre_canal.equals(canal_suscrito)) {
				        canal_conectado = true;
				    }
				}
				
				if(canal_conectado){
					PelviNex_2.websync.client.setCustomOnReceive(nombre_canal, new SingleAction<SubscribeReceiveArgs>() {
						public void invoke(SubscribeReceiveArgs e) {
							try {
						        // MCL messages go through GestionPush, which moves itself onto the
						        // event thread; a ParseException or NumberFormatException is
						        // printed and that message is dropped.
						        JSONObject resultado = (JSONObject)parser.parse(e.getDataJson());
						        GestionPush(resultado);
					        } catch(ParseException | NumberFormatException ex) {
					        	System.out.println(ex);
					        }
					    }
					});
				}else{
					PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {{
			            
			            setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
							public void invoke(SubscribeSuccessArgs e) {
								System.out.println("Suscrito a /mercado_punta_chile.");
							}
						});
			            setOnFailure(new SingleAction<SubscribeFailureArgs>() {
							public void invoke(SubscribeFailureArgs e) {
								System.out.println("No se pudo suscribir a /mercado_punta_chile.");
								System.out.println(e.getException().getMessage());
								// Whether the client retries after a failed subscribe follows
								// ConfigGlobal.websync_retry_on_failure.
								e.setRetry(ConfigGlobal.websync_retry_on_failure);
					        }
						});
			            setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
							public void invoke(SubscribeReceiveArgs e) {
								try {
							        JSONObject resultado = (JSONObject)parser.parse(e.getDataJson());
							        GestionPush(resultado);
						        } catch(ParseException | NumberFormatException ex) {
						        	System.out.println(ex);
						        }
						    }
						});
					}});
				}
			} catch (Exception ex) {
				Logger.getLogger(MercadoPta.class.getName()).log(Level.SEVERE, null, ex);
			}
		}else if(pais.compareTo("MPE")==0){
			try {
				PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF20MDOPTAPE") {{
		            
		            setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
						public void invoke(SubscribeSuccessArgs e) {
							System.out.println("Suscrito a /mercado_punta_peru.");
						}
					});
		            setOnFailure(new SingleAction<SubscribeFailureArgs>() {
						public void invoke(SubscribeFailureArgs e) {
							System.out.println("No se pudo suscribir a /mercado_punta_peru.");
							System.out.println(e.getException().getMessage());
							e.setRetry(ConfigGlobal.websync_retry_on_failure);
				        }
					});
		            setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
						public void invoke(SubscribeReceiveArgs e) {
							// The MPE update runs on the event thread through invokeLater because
							// it writes the model and swaps renderers. Unlike GestionPush it reads
							// every field with no null check, keeps only hours and minutes, and
							// formats with three decimals.
							SwingUtilities.invokeLater(() -> { try {
						        JSONObject resultado = (JSONObject)parser.parse(e.getDataJson());
						        // valAnt copies the current objects of columns 0, 1 and 3 before
						        // any write, and valAct is filled during the loop, so BlinkTabCell
						        // receives the old and new objects side by side.
						        valAct = new Object[modelTab.getRowCount()][3];
						        /* Actualizar valores para blink */
								valAnt = new Object[modelTab.getRowCount()][3];
								for (int i = 0; i < modelTab.getRowCount(); i++) {
									valAnt[i][0] = rowData[i][0];
									valAnt[i][1] = rowData[i][1];
									valAnt[i][2] = rowData[i][3];
								}
						        if(resultado!=null){
						        	for (int i = 0; i < modelTab.getRowCount(); i++) {
						        		// A row matches when the toString of its column-0 object
						        		// equals nemotecnico exactly; every row is compared, so
						        		// rows sharing a name are all updated.
						        		String nemo_tabla = modelTab.getValueAt(i, 0).toString();
						        		if(nemo_tabla.compareTo(resultado.get("nemotecnico").toString())==0){
						        			String tendencia = resultado.get("tendencia").toString();
						        			
						        			// Keeps the five characters at indexes 11 to 15 of
						        			// fecha, which in a text laid out as yyyy-MM-dd
						        			// HH:mm:ss are HH:mm.
						        			modelTab.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(tMercPta, "Hora"));
						        			// The icon column is found by its empty title;
						        			// tendencia 1 gives the up icon, 2 the down icon,
						        			// anything else the blank one.
						        			modelTab.setValueAt(new IconData("",getIcon(Double.parseDouble(tendencia))), i, getColumnByName(tMercPta, ""));																
						        			
						        			// Columns are located by exact header title from the
						        			// XML; a title absent there makes getColumnByName
						        			// return -1, and setValueAt then indexes rowData with
						        			// -1 and throws.
						        			modelTab.setValueAt(formatearNumero3Dec(resultado.get("valor").toString()), i, getColumnByName(tMercPta, "Ultimo"));
						        			modelTab.setValueAt(formatearNumero3Dec(resultado.get("variacion").toString()), i, getColumnByName(tMercPta, "Var."));
						        			modelTab.setValueAt(formatearNumero3Dec(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(tMercPta, "% Var."));
						        			
						        			modelTab.setValueAt(formatearNumero3Dec(resultado.get("compra").toString()), i, getColumnByName(tMercPta, "Compra"));
						        			modelTab.setValueAt(formatearNumero3Dec(resultado.get("venta").toString()), i, getColumnByName(tMercPta, "Venta"));
						        			modelTab.setValueAt(formatearNumero3Dec(resultado.get("maximo").toString()), i, getColumnByName(tMercPta, "Máximo"));
						        			modelTab.setValueAt(formatearNumero3Dec(resultado.get("minimo").toString()), i, getColumnByName(tMercPta, "Mínimo"));
						        			
											// Columns 1 and 3 take their color from the sign of
											// variacion: positive gives cVarPos, negative cVarNeg,
											// and exactly zero keeps cString.
											Color color_texto = cString;
											double varpor = Double.parseDouble(resultado.get("variacion").toString());
											if (varpor > 0) color_texto = cVarPos;
											if (varpor < 0) color_texto = cVarNeg;
											
											// Each cell is rebuilt from its current toString text
											// so the row carries the new colors. Columns 4 and 5
											// use the four-color ColorData, and columns 6 to 9
											// plain cString, so the table needs at least ten
											// columns.
											rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
											rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
											rowData[i][3] = new ColorData(rowData[i][3].toString(), color_texto); 
											rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false); 
											rowData[i][5] = new ColorData(rowData[i][5].toString(), cVarPos, cVarNeg, cString, false);
											rowData[i][6] = new ColorData(rowData[i][6].toString(), cString); 
											rowData[i][7] = new ColorData(rowData[i][7].toString(), cString);
											rowData[i][8] = new ColorData(rowData[i][8].toString(), cString);
											rowData[i][9] = new ColorData(rowData[i][9].toString(), cString);
											
						        		}
						        		// valAct is filled for every row, matched or not, so rows
						        		// that were not updated carry the same objects in both
						        		// snapshots.
						        		valAct[i][0] = rowData[i][0];
										valAct[i][1] = rowData[i][1];
										valAct[i][2] = rowData[i][3];
						        	}
						        	hacerBlink(valAct,valAnt);
						        }
					        } catch(ParseException ex) {
					        	System.out.println(ex);
					        } catch(NumberFormatException ex) {
					        	System.out.println(ex);
					        } });
					    }
					});
				}});
			} catch (Exception ex) {
				Logger.getLogger(MercadoPta.class.getName()).log(Level.SEVERE, null, ex);
			}
		}else if(pais.compareTo("MCO")==0){
			try {
				PelviNex_2.websync.client.subscribe(new SubscribeArgs("/VF21MDOPTACO") {{
		            
		            setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
						public void invoke(SubscribeSuccessArgs e) {
							System.out.println("Suscrito a /mercado_punta_colombia.");
						}
					});
		            setOnFailure(new SingleAction<SubscribeFailureArgs>() {
						public void invoke(SubscribeFailureArgs e) {
							System.out.println("No se pudo suscribir a /mercado_punta_colombia.");
							System.out.println(e.getException().getMessage());
							e.setRetry(ConfigGlobal.websync_retry_on_failure);
				        }
					});
		            setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
						public void invoke(SubscribeReceiveArgs e) {
							// Same flow as the MPE handler but with two-decimal formatearNumero
							// and the MCO column set, where no Compra or Venta column is written.
							SwingUtilities.invokeLater(() -> { try {
						        JSONObject resultado = (JSONObject)parser.parse(e.getDataJson());
						        valAct = new Object[modelTab.getRowCount()][3];
						        /* Actualizar valores para blink */
								valAnt = new Object[modelTab.getRowCount()][3];
								for (int i = 0; i < modelTab.getRowCount(); i++) {
									valAnt[i][0] = rowData[i][0];
									valAnt[i][1] = rowData[i][1];
									valAnt[i][2] = rowData[i][3];
								}
						        if(resultado!=null){
						        	for (int i = 0; i < modelTab.getRowCount(); i++) {
						        		String nemo_tabla = modelTab.getValueAt(i, 0).toString();
						        		if(nemo_tabla.compareTo(resultado.get("nemotecnico").toString())==0){
						        			String tendencia = resultado.get("tendencia").toString();
						        			
						        			modelTab.setValueAt(resultado.get("fecha").toString().substring(11, 16), i, getColumnByName(tMercPta, "Hora"));
						        			modelTab.setValueAt(new IconData("",getIcon(Double.parseDouble(tendencia))), i, getColumnByName(tMercPta, ""));																
						        			
						        			modelTab.setValueAt(formatearNumero(resultado.get("valor").toString()), i, getColumnByName(tMercPta, "Ultimo"));
						        			modelTab.setValueAt(formatearNumero(resultado.get("variacion").toString()), i, getColumnByName(tMercPta, "Var."));
						        			modelTab.setValueAt(formatearNumero(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(tMercPta, "% Var."));
	
						        			// In this branch the compra field fills the Promedio
						        			// column and venta fills Monto.
						        			modelTab.setValueAt(formatearNumero(resultado.get("compra").toString()), i, getColumnByName(tMercPta, "Promedio"));
						        			modelTab.setValueAt(formatearNumero(resultado.get("maximo").toString()), i, getColumnByName(tMercPta, "Máximo"));
						        			modelTab.setValueAt(formatearNumero(resultado.get("minimo").toString()), i, getColumnByName(tMercPta, "Mínimo"));
						        			modelTab.setValueAt(formatearNumero(resultado.get("venta").toString()), i, getColumnByName(tMercPta, "Monto"));
						        			
						        			Color color_texto = cString;
						        			double varpor = Double.parseDouble(resultado.get("variacion").toString());
						        			
						        			if (varpor > 0) color_texto = cVarPos;
						        			if (varpor < 0) color_texto = cVarNeg;
						        			
						        			rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
						        			rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
						        			rowData[i][3] = new ColorData(rowData[i][3].toString(), color_texto); 
						        			rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false); 
						        			rowData[i][5] = new ColorData(rowData[i][5].toString(), cVarPos, cVarNeg, cString, false);
						        			rowData[i][6] = new ColorData(rowData[i][6].toString(), cString); 
						        			rowData[i][7] = new ColorData(rowData[i][7].toString(), cString);
						        			rowData[i][8] = new ColorData(rowData[i][8].toString(), cString);
						        			rowData[i][9] = new ColorData(rowData[i][9].toString(), cString);
						        			
						        		}
						        		valAct[i][0] = rowData[i][0];
										valAct[i][1] = rowData[i][1];
										valAct[i][2] = rowData[i][3];
						        	}
						        	hacerBlink(valAct,valAnt);
						        }
					        } catch(ParseException ex) {
					        	System.out.println(ex);
					        } catch(NumberFormatException ex) {
					        	System.out.println(ex);
					        } });
					    }
					});
				}});
			} catch (Exception ex) {
				Logger.getLogger(MercadoPta.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
	/**
	 * Applies one push message to the table. When called off the event thread it reposts itself
	 * through invokeLater and returns, so all model and renderer changes happen on the event
	 * thread. Unlike the MPE and MCO handlers, it writes each numeric field only when present and
	 * keeps seconds in Hora.
	 */
	public void GestionPush(JSONObject resultado){
		if(!SwingUtilities.isEventDispatchThread()){
			final JSONObject res = resultado;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					GestionPush(res);
				}
			});
			return;
		}
		try {
			// Same snapshot scheme as the other handlers: valAnt before the writes, valAct filled
			// per row afterwards, both passed to hacerBlink.
			valAct = new Object[modelTab.getRowCount()][3];
	        /* Actualizar valores para blink */
			valAnt = new Object[modelTab.getRowCount()][3];
			for (int i = 0; i < modelTab.getRowCount(); i++) {
				valAnt[i][0] = rowData[i][0];
				valAnt[i][1] = rowData[i][1];
				valAnt[i][2] = rowData[i][3];
			}
	        if(resultado!=null){
	        	for (int i = 0; i < modelTab.getRowCount(); i++) {
	        		String nemo_tabla = modelTab.getValueAt(i, 0).toString();
	        		if(nemo_tabla.compareTo(resultado.get("nemotecnico").toString())==0){
	        			String tendencia = resultado.get("tendencia").toString();
	        			// varpor stays 0 when variacion is absent, and the >= test below then
	        			// colors columns 1 and 3 with cVarPos, so zero counts as positive here.
	        			double varpor = 0;
	        			
	        			// substring(11, 19) keeps eight characters, HH:mm:ss in a yyyy-MM-dd
	        			// HH:mm:ss text.
	        			modelTab.setValueAt(resultado.get("fecha").toString().substring(11, 19), i, getColumnByName(tMercPta, "Hora"));
	        			modelTab.setValueAt(new IconData("",getIcon(Double.parseDouble(tendencia))), i, getColumnByName(tMercPta, ""));																
	        			
	        			if(resultado.get("valor")!=null)
	        				modelTab.setValueAt(formatearNumero(resultado.get("valor").toString()), i, getColumnByName(tMercPta, "Ultimo"));
	        			if(resultado.get("variacion")!=null){
	        				modelTab.setValueAt(formatearNumero(resultado.get("variacion").toString()), i, getColumnByName(tMercPta, "Var."));
	        				varpor = Double.parseDouble(resultado.get("variacion").toString());
	        			}
	        			if(resultado.get("variacion_porcentaje")!=null)
	        				modelTab.setValueAt(formatearNumero(resultado.get("variacion_porcentaje").toString()), i, getColumnByName(tMercPta, "% Var."));
	        			if(resultado.get("compra")!=null)
	        				modelTab.setValueAt(formatearNumero(resultado.get("compra").toString()), i, getColumnByName(tMercPta, "Compra"));
	        			if(resultado.get("venta")!=null)
	        				modelTab.setValueAt(formatearNumero(resultado.get("venta").toString()), i, getColumnByName(tMercPta, "Venta"));
	        			if(resultado.get("maximo")!=null)
	        				modelTab.setValueAt(formatearNumero(resultado.get("maximo").toString()), i, getColumnByName(tMercPta, "Máximo"));
	        			if(resultado.get("minimo")!=null)
	        				modelTab.setValueAt(formatearNumero(resultado.get("minimo").toString()), i, getColumnByName(tMercPta, "Mínimo"));
	        			
						Color color_texto = cString;
						if (varpor >= 0) color_texto = cVarPos;
						if (varpor < 0) color_texto = cVarNeg;
						
						rowData[i][0] = new ColorData(rowData[i][0].toString(), cString);
						rowData[i][1] = new ColorData(rowData[i][1].toString(), color_texto);
						rowData[i][3] = new ColorData(rowData[i][3].toString(), color_texto);
						rowData[i][4] = new ColorData(rowData[i][4].toString(), cVarPos, cVarNeg, cString, false);
						rowData[i][5] = new ColorData(rowData[i][5].toString(), cVarPos, cVarNeg, cString, false);
						rowData[i][6] = new ColorData(rowData[i][6].toString(), cString);
						rowData[i][7] = new ColorData(rowData[i][7].toString(), cString);
						rowData[i][8] = new ColorData(rowData[i][8].toString(), cString);
						rowData[i][9] = new ColorData(rowData[i][9].toString(), cString);
	        		}
	        		valAct[i][0] = rowData[i][0];
					valAct[i][1] = rowData[i][1];
					valAct[i][2] = rowData[i][3];
	        	}
	        	hacerBlink(valAct,valAnt);
	        }
		} catch(NumberFormatException ex) {
        	System.out.println("Error Noticia Central: "+ CustomMensajeError.getStackTraceCustom(ex));
        }
	}
	public void terminarSuscripcion() {
	}
    /*
     * Obtener posicion de la columna por nombre.
     */
    private int getColumnByName(JTable table, String name) {
    	for (int i = 0; i < table.getColumnCount(); i++) {
    		if (table.getColumnName(i).equals(name))
    			return i;
    	}
    	return -1;
    }
    /**
     * Determina el icono que le corresponde a la accion
     * @param change
     * @return
     */
    public ImageIcon getIcon(double change) {    	
    	// Exact double comparison: 1.0 gives ICON_UP, 2.0 gives ICON_DOWN, and values such as 0 or
    	// 1.5 give ICON_BLANK.
    	return change == 1 ? ICON_UP : change == 2 ? ICON_DOWN : ICON_BLANK;
    }
    
    /**
     * Retornar numero formateado en el caso de ser necesario
     * @param nStr
     * @return
     */
    public String formatearNumero(String nStr){
    	
		// Parses with Double.valueOf and prints two decimals with a comma as decimal separator;
		// the grouping separator comes from the default locale's symbols. "0.5" becomes "0,50", a
		// negative such as "-0.5" takes the pattern's " -" prefix and becomes " -0,50", and null
		// or "abc" throws inside the try and yields "--".
		try{
			//se debe controlar que la cadena no sea no numero.
			Double num = Double.valueOf(nStr);
        	
			//se configura el formato
			DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
			simbolos.setDecimalSeparator(',');
			simbolos.setDigit('.');
			simbolos.setPerMill('.');
			DecimalFormat formateador = new DecimalFormat(
			        "###,##0.00; -#", simbolos);
			
			//se formatea en numero en una letra.
			return formateador.format(num);	
		}
		catch (Exception ex){
			return "--";
		}
		
    }
    /**
     * Same as formatearNumero but with three decimals, so "1.5" becomes "1,500"; unparsable input
     * also yields "--".
     */
    public String formatearNumero3Dec(String nStr){
    	
		try{
			//se debe controlar que la cadena no sea no numero.
			Double num = Double.valueOf(nStr);
        	
			//se configura el formato
			DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
			simbolos.setDecimalSeparator(',');
			simbolos.setDigit('.');
			simbolos.setPerMill('.');
			DecimalFormat formateador = new DecimalFormat(
			        "###,##0.000; -#", simbolos);
			
			//se formatea en numero en una letra.
			return formateador.format(num);	
		}
		catch (Exception ex){
			return "--";
		}
		
    }
	
	/**
	 * Installs a fresh BlinkTabCell on view column 0 with the new and old snapshots and repaints.
	 * This replaces the ColorTableCellRenderer that caractTabla set for that column. Each call
	 * starts its own timer, so when messages arrive less than a second apart, an earlier timer can
	 * run noBlink while a later blink is still showing.
	 */
	void hacerBlink(Object cvAct[][], Object cvAnt[][]){
		TableColumnModel columnModel = tMercPta.getColumnModel();
		TableColumn column = columnModel.getColumn(0);
		column.setCellRenderer(new BlinkTabCell(cvAct,cvAnt,cString,0));
		tMercPta.repaint();
		
		// A one-shot timer runs noBlink on the event thread after about one second, so the
		// calling thread is not held.
		Timer t = new Timer(1000, new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				noBlink();
			}
		});
		t.setRepeats(false);
		t.start();
	}
    /**
     * Appends the JNLP user and session as one query parameter: user u1 and session s9 give rta +
     * "?parametros=u1$$s9". A missing property is concatenated as the text "null".
     */
    public String setValues(String rta){
        String user = System.getProperty("jnlp.usuario");
        String ses = System.getProperty("jnlp.sesion");
        rta += "?parametros="+user+"$$"+ses;
        return rta;
    }
    /**
     * Active only when some header column carried a link attribute, so linkFicha is not "false".
     * Shows a hand cursor over view column 0 and restores the cursor saved in jbInit elsewhere.
     */
    MouseMotionListener mouseMotP = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) { }
        public void mouseMoved(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tMercPta.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());

                if (column == 0)
                    tMercPta.setCursor(new Cursor(Cursor.HAND_CURSOR));
                else
                    tMercPta.setCursor(cursorAntiguo);
            }
        }
    };
    /**
     * Opens the detail panel for the instrument in the clicked column-0 cell, under the same
     * linkFicha condition as mouseMotP.
     */
    MouseAdapter mouseLisP = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tMercPta.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                // The row comes from y divided by the fixed row height. A click below the last row
                // gives an index past the end, which ModeloTabla.getValueAt maps to "", so the
                // link is built with an empty nemo.
                int row = e.getY()/tMercPta.getRowHeight();

                //Almacenar la información de acceso del menu puntero
                if(MenuPuntero.ValidarMenuPuntero("MERCADO_PUNTA_SUPERIOR", String.valueOf(new java.util.Date()), true));


                if(column == 0){
                    final String nom_acc = tMercPta.getValueAt(row,0).toString();
                    

                    String texto = nom_acc;

                    // The progress text keeps the raw name, while the URL text replaces & with @
                    // and spaces with %20, so "A B&C" becomes "A%20B@C".
                    final String txto = "Cargando Grafico "+texto;
                    
                    if(texto.contains("&")) texto = texto.replace("&","@");
                    if(texto.contains(" ")) texto = texto.replace(" ","%20");
                    
                    final String rutaFichAcc = linkFicha+"?nemo="+texto;
                    // The escaped name is also published in the nemo.accion system property.
                    System.setProperty("nemo.accion",texto);

                    // DefFichas is built on a new thread so the event thread is not held. Barra
                    // creation and cancellation are both posted to the event thread in that order,
                    // so the creating task runs first and barraLocal[0] is set unless the Barra
                    // constructor threw.
                    Runnable miRunnable = new Runnable() {
                        public void run() {
                            final Barra[] barraLocal = new Barra[1];
                            SwingUtilities.invokeLater(new Runnable(){
                                public void run(){
                                    try{
                                        barra = barraLocal[0] = new Barra();
                                        barra.iniciar(txto);
                                    }
                                    catch(Exception ex){
                                        System.out.println(ex);
                                    }
                                }
                            });

                            boolean error = false;
                            try{
                                JPanel pNuevo =  new DefFichas(rutaFichAcc);
                                // The bottom component of PanelCentral.jSpI must be a JPanel with
                                // at least one child. If it has none, getComponent(0) throws,
                                // which is caught here and ends in the error dialog. Otherwise its
                                // first child is disabled and all children are replaced by pNuevo.
                                JPanel pFalso = (JPanel)PanelCentral.jSpI.getBottomComponent();
                                JComponent pElim = (JComponent) pFalso.getComponent(0);
                                pElim.setEnabled(false);
                                pElim = null;
                                pFalso.removeAll();
                                pFalso.add(pNuevo);
                                if (pFalso.getComponentCount() > 1)  pFalso.remove(1);
                                pFalso.repaint();
                            }
                            catch(Exception ex){
                                System.out.println(ex);
                                error = true;
                            }
                            // error is copied into a final so the posted task can read it; the
                            // dialog names the raw cell text, not the escaped one.
                            final boolean fallo = error;
                            SwingUtilities.invokeLater(new Runnable(){
                                public void run(){
                                    if(barraLocal[0] != null) barraLocal[0].Cancelar();
                                    if(fallo) JOptionPane.showMessageDialog(null, "No se pudo cargar la ficha de " + nom_acc);
                                }
                            });
                        }
                    };
                    Thread hilo = new Thread(miRunnable);
                    hilo.start();
                }
            }
        }
    };
    /**
     * Crea el panel y carga los datos de la tabla.
     */
    public MercadoPta() {
        try{
            jbInit();
        }
        catch(Exception e){
            System.out.println(e);
        }
    }
    /*
     * Creacion de tabla, cargar datos, formatos y demas.
     */
    private void jbInit() throws Exception {
        // Order matters here. CargaDatos must run before the JTable is created, because the table
        // asks ModeloTabla for getColumnCount, which reads columnNames. The colors are read from
        // CaractData only after CargaDatos has built it from the XML colorData. The subscription
        // starts last, once modelTab and rowData exist.
        CargaArch cArch = new CargaArch();
		ICON_UP = cArch.configImg(sIconUp);
		ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);
        
        bus = new BuscarXml();
        // The XML path is looked up from this class's name, and setValues then adds the user and
        // session query.
        RutaActual = bus.ExtraerRutaXml(bus.ObtenerNom(getClass()));
        
        RutaActual = setValues(RutaActual);

        CargaDatos cd = new CargaDatos(RutaActual);
        linkFicha = cd.getLinkF();
		//Modelo de datos de la tabla
        modelTab = new ModeloTabla();
        // Tooltips appear only in model column 0 for view rows 0 to 2, each with a fixed text;
        // every other cell returns null and shows none.
        tMercPta = new JTable(modelTab){
            public String getToolTipText(MouseEvent e) {
                String tip = null;
                Point p = e.getPoint();
                int rowIndex = rowAtPoint(p);
                int colIndex = columnAtPoint(p);
                int realColumnIndex = convertColumnIndexToModel(colIndex);
                
                if (realColumnIndex == 0 && rowIndex == 0) {
                    tip = "Dólar interbancario, cierre 13.30 hrs.";
                } else if ( realColumnIndex == 0 && rowIndex == 1) {
                    tip = "Dólar interbancario, cierre 16.00 hrs.";
                } else if ( realColumnIndex == 0 && rowIndex == 2) {
                    tip = "Dólar interbancario, después de 16.00 hrs.";
                }
                return tip;
            }
        };
        // cursorAntiguo keeps the table's default cursor so mouseMotP can restore it outside
        // column 0.
        cursorAntiguo = tMercPta.getCursor();
        tMercPta.addMouseMotionListener(mouseMotP);
        tMercPta.addMouseListener(mouseLisP);
        
        cFondo = CaractData.getColor("fondo");
        fFuente = CaractData.getFuente();
        cString = CaractData.getColor("string");
        cVarPos = CaractData.getColor("varPos");
        cVarNeg = CaractData.getColor("varNeg");

        caractTabla();

        sp.getViewport().add(tMercPta);
        tMercPta.setVisible(true);
        sp.getViewport().setBackground(cFondoTotal);

        // Each image is a solid 32 by 32 square made by FauxImage.
        imageThumb = FauxImage.create(32, 32, Color.gray.darker());
        imageTrack = FauxImage.create(32, 32, Color.lightGray);

        jp.setLayout(new GridLayout());
        jp.add(sp);
        // Width is pinned to 640 by equal minimum, maximum and preferred widths; height ranges
        // from 0 to 100, with 100 preferred.
        setMaximumSize(new Dimension(640,100));
        setMinimumSize(new Dimension(640,0));
        setPreferredSize(new Dimension(640,100));
        setBackground(cFondoTotal);
        setLayout(new GridLayout());
        add(jp);

        // pcl hears every bound property change on this panel, not only enabled.
        addPropertyChangeListener(pcl);
        iniciarSuscripcion();
    }
	/**
	 * When a change arrives while Enable is set and the source panel is disabled, clears Enable
	 * and calls terminarSuscripcion. Later changes are ignored even if the panel is enabled again.
	 */
	PropertyChangeListener pcl = new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent evt){
			if(Enable){
				JPanel jp = (JPanel)evt.getSource();
				if (!jp.isEnabled()){
					Enable=false;
					terminarSuscripcion();
				}
			}
		}
	};
    /**
     * Read-only model over the panel's rowData and columnNames; rowData being null gives zero
     * rows, but columnNames must be set before the table first asks for columns.
     */
    class ModeloTabla extends AbstractTableModel {
        public ModeloTabla(){  }
        public int getRowCount() {
            return rowData==null ? 0 : rowData.length;
        }
        public int getColumnCount() {
            return columnNames.length;
        }
        public String getColumnName(int column) {
            return columnNames[column].m_title;
        }
        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }
        /**
         * Rows out of range return "" instead of throwing, which is what a click below the last
         * row in mouseLisP receives.
         */
        public Object getValueAt(int nRow, int nCol) {
            if (nRow < 0 || nRow>=getRowCount())
                return "";
            return rowData[nRow][nCol];
        }
        /**
         * Writes straight into rowData and fires an update for that one cell. The push handlers'
         * later direct rowData rewrites fire no event, and the repaint in hacerBlink is what draws
         * them.
         */
        public void setValueAt(Object obj, int r, int c) {
            rowData[r][c] = obj;
            fireTableCellUpdated(r, c);
        }
    }
    /**
     * Same renderer swap as hacerBlink, but it compares valoresFijos, the texts first loaded from
     * the XML, against valAnt, and starts no timer.
     */
    void blink(){
        TableColumnModel columnModel = tMercPta.getColumnModel();
        TableColumn column = columnModel.getColumn(0);
        column.setCellRenderer(new BlinkTabCell(valoresFijos,valAnt,cString,0));
        tMercPta.repaint();
    }
	/**
	 * Builds a w by h ARGB image filled with one solid color.
	 */
	private static class FauxImage{
        public static Image create(int w, int h, Color c) {
            BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = bi.createGraphics();
            g2d.setPaint(c);
            g2d.fillRect(0, 0, w, h);
            g2d.dispose();
            return bi;
        }
    }
    /**
     * Puts a NoBlinkTabCell in cString on column 0; the ColorTableCellRenderer from caractTabla is
     * not restored for that column.
     */
    void noBlink(){
        TableColumnModel columnModel = tMercPta.getColumnModel();
        TableColumn column = columnModel.getColumn(0);
        column.setCellRenderer(new NoBlinkTabCell(cString));
        tMercPta.repaint();
    }
	
    /**
     * Creación de plantilla de tabla
     */
    public void caractTabla(){
        for(int k = 0; k<columnNames.length;k++){

            TableColumnModel columnModel = tMercPta.getColumnModel();
            TableColumn column = columnModel.getColumn(k);
            int a = columnNames[k].m_alignment;
            int w = columnNames[k].m_width;
            DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
            renderer.setHorizontalAlignment(a);

            column.setCellRenderer(renderer);
            column.setMaxWidth(w);
            column.setMinWidth(w);
        }
        
        tMercPta.setFont(fFuente);
        
        // Background and grid share the panel's dark color, so grid lines do not show, and
        // selection uses the same color, so a selected cell looks unselected.
        tMercPta.setBackground(new Color(0x141243));
        tMercPta.setForeground(Color.white);
        tMercPta.setGridColor(new Color(0x141243));
        tMercPta.setSelectionBackground(cFondoTotal);
        /*Negrita para el nombre de las columnas*/
        Font boldFont = fFuente.deriveFont(Font.BOLD);
        tMercPta.getTableHeader().setFont(boldFont);
        tMercPta.repaint();
        tMercPta.setVisible(true);

        tMercPta.getTableHeader().setVisible(true);
        tMercPta.setCellSelectionEnabled(false);
        sp.getViewport().setVisible(true);
    }
/*
 * Clase para la carga de datos
 */
    class CargaDatos{
        BuscarXml bus = new BuscarXml();
        Element root;
        String ruu;
        /**
         * These colors shadow the panel's own color fields; generaRows uses these, including
         * cString2, which the panel lacks.
         */
        Color cString,cString2, cVarPos, cVarNeg;
        /**
         * linkFicha stays "false" unless a header column has a link attribute, and the mouse
         * listeners test for that exact text.
         */
        public String linkFicha = "false";
        public CargaDatos(String ruta){
            root = bus.getXmlxRuta(ruta);

            // CaractData is built from the colorData text before any getColor call, so the colors
            // below come from this document.
            new CaractData(root.getChildText("colorData"));

            cString = CaractData.getColor("string");
            cString2 = CaractData.getColor("string2");
            cVarPos = CaractData.getColor("varPos");
            cVarNeg = CaractData.getColor("varNeg");
            
            CargaArch cArch = new CargaArch();
    		ICON_UP = cArch.configImg(sIconUp);
    		ICON_DOWN = cArch.configImg(sIconDown);
            ICON_BLANK = cArch.configImg(sIconBlank);
            
            obtieneCBlink(root.getChildren("valblink"));
            generaColumn(root.getChildren("header"));
            generaRows(root.getChildren("col"));
        }
        public CargaDatos(Document doc){
            root = doc.getRootElement();
            new CaractData(root.getChildText("colorData"));

            cString = CaractData.getColor("string");
            cString2 = CaractData.getColor("string2");
            cVarPos = CaractData.getColor("varPos");
            cVarNeg = CaractData.getColor("varNeg");
            
            CargaArch cArch = new CargaArch();
    		ICON_UP = cArch.configImg(sIconUp);
    		ICON_DOWN = cArch.configImg(sIconDown);
            ICON_BLANK = cArch.configImg(sIconBlank);
            
            obtieneCBlink(root.getChildren("valblink"));
            generaColumn(root.getChildren("header"));
            generaRows(root.getChildren("col"));
        }
        public String getLinkF(){
            return linkFicha;
        }
        /**
         * Each valblink element adds its val01, val02 and val03 attributes in that order, but
         * generaRows reads only indexes 0 to 2, so the first valblink element decides. With none,
         * cBlink is empty and generaRows throws on the first row field that matches valor.
         */
        public final void obtieneCBlink(List campos){
            cBlink = new Vector(3);
            Iterator i = campos.iterator();
            while (i.hasNext()){
                Element e = (Element) i.next();
                cBlink.addElement(e.getAttributeValue("val01"));
                cBlink.addElement(e.getAttributeValue("val02"));
                cBlink.addElement(e.getAttributeValue("val03"));
            }
        }
        /**
         * Each child of a header element becomes one column, with the attributes width, align,
         * nombre and tipo, and its text is the row element name that feeds the column. The arrays
         * are reallocated per header element, so only the last header counts. A missing attribute
         * throws NullPointerException, and a non-integer width or align throws
         * NumberFormatException.
         */
        public final void generaColumn(List col){
            Iterator i = col.iterator();
            while (i.hasNext()){
                Element e = (Element) i.next();
                List titulos = e.getChildren();
                Iterator t = titulos.iterator();
                columnNames = new ColumnData[titulos.size()];
                valor = new Vector(titulos.size());
                tipo = new String[titulos.size()];
                int cont=0;
                while(t.hasNext()){
                    Element lista = (Element) t.next();
                    int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
                    int alinear = Integer.parseInt(lista.getAttribute("align").getValue());
                    columnNames[cont] = new ColumnData(lista.getAttribute("nombre").getValue(),ancho,alinear);
                    valor.addElement(lista.getText());
                    tipo[cont] = lista.getAttribute("tipo").getValue();
                    // When several columns carry a link attribute, the last one read wins.
                    if(lista.getAttributeValue("link") != null)
                        linkFicha = lista.getAttributeValue("link");

                    cont++;
                }
            }
        }
        //Tipo de Imagen
        public ImageIcon getIcon(double change){
            return change == 1 ? ICON_UP : change == 2 ? ICON_DOWN : ICON_BLANK;
        }
        /**
         * Each col element becomes one row, and its children are matched by position. A child
         * counts only if its name appears in valor, and s then advances, so the k-th matching
         * child fills column k whatever its name. With header texts nemo, var, hora and row
         * children nemo, extra, hora, var, extra is skipped: nemo fills column 0, hora column 1
         * and var column 2.
         */
        public final void generaRows(List row){
            Iterator d = row.iterator();

            int g=0;
            rowData = new Object[row.size()][columnNames.length];
            valoresFijos = new Object[row.size()][3];
            // color is declared outside the row loop, so a row without a color-typed var element
            // keeps the previous row's color; before any such element it is new Color(1), RGB 0,
            // 0, 1.
            Color color = new Color(1);

            while (d.hasNext()){
                Element col = (Element) d.next();
                List detal = col.getChildren();
                Iterator r = detal.iterator();
                int s=0;
                while (r.hasNext()){
                    Element rowE = (Element) r.next();
                    if(valor.contains(rowE.getName())){
                    
                        // A field whose name equals one of the three cBlink names has its raw text
                        // stored in that slot of valoresFijos.
                        if(cBlink.get(0).equals(rowE.getName()))valoresFijos[g][0] = rowE.getText();
                        if(cBlink.get(1).equals(rowE.getName())) valoresFijos[g][1] = rowE.getText();
                        if(cBlink.get(2).equals(rowE.getName())) valoresFijos[g][2] = rowE.getText();

                        if(tipo[s].equals("string"))
                            rowData[g][s] = new ColorData(rowE.getText(),cString);

                        if(tipo[s].equals("string2"))
                            rowData[g][s] = new ColorData(rowE.getText(),cString2);

                        // imagen text is parsed as a double and mapped by getIcon; non-numeric
                        // text throws NumberFormatException out of the constructor.
                        if(tipo[s].equals("imagen"))
                            rowData[g][s] = new IconData("",getIcon(Double.parseDouble(rowE.getText())));

                        if(tipo[s].equals("color")){
                            ColorData cd = new ColorData(rowE.getText(),cVarPos, cVarNeg, cString, false);
                            rowData[g][s] = cd;
                            // Only an element named var of type color sets the row color, taken
                            // from the ColorData it produced.
                            if(rowE.getName().equals("var")) color = cd.m_color;
                        }
                        if (tipo[s].equals("oculto"))
                            rowData[g][s] = rowE.getText();

                        s++;
                    }
                }
                // After each row, columns 1 and 3 are rebuilt from their toString text in the var
                // color. Every row must fill at least four columns, or rowData[g][1] or
                // rowData[g][3] is null and toString throws.
                rowData[g][1] = new ColorData(rowData[g][1].toString(), color);
                rowData[g][3] = new ColorData(rowData[g][3].toString(), color);
                g++;
            }
        }
    }
}
