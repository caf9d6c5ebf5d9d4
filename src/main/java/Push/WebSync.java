package Push;

import PelviNex.ConfigGlobal;
import PelviNex.MenuBar;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.Client;
import fm.websync.ConnectArgs;
import fm.websync.ConnectFailureArgs;
import fm.websync.ConnectRetryMode;
import fm.websync.ConnectSuccessArgs;
import fm.websync.Extensions;
import fm.websync.RetryBackoffCallback;
import fm.websync.StateRestoredArgs;
import fm.websync.StreamFailureArgs;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class WebSync {
	
	public Client client;
	public static String servidor_push = "";
	public static String canal_activo_panel_central = "";//se guarda el nombre del canal actual de panel central.
	private ConnectArgs ConArgs;
	private RetryBackoffCallback RetryBack;
	private BackoffArgsCustom BackargsCustom;
	private long contador_fallas_OnFailure = 0;
	private long contador_fallas_OnStreamFailure = 0;
	public static String url_websync_base = "";
	private static String notificar_labelhora_acum = "";
	private static String mensaje_error_acum = "";
	private List<ConexionListener> listeners = new ArrayList<ConexionListener>();
	
	/**
	 * Constructor WEB SYNC, Propiedades, dominio y RequestTimeout
	 */
	public WebSync() {

		try {//instanciar las propiedades de WebSync.
			url_websync_base ="https://wsync.example/motor/websync.ashx";
			client = new Client(url_websync_base);
			client.setDisableWebSockets(true); //0: DEBUG comentar esta linea para probar el cliente por WebSocket.
			client.setRequestTimeout(ConfigGlobal.websync_timeout);
			
		} catch (Exception ex) {
			System.err.println("Wsync Error al instanciar: " + ex);
		}
	}

    // Registra un objeto que sera notificado cuando la conexion sea exitosa.
    public void addListener(ConexionListener toAdd) {
        listeners.add(toAdd);
    }

    // Ciclar entre todos los objetos que DESEAN ser notificados(ubicado en la lista)
    // llamar al metodo ...
    public void ConexionExitosa() {
        for (ConexionListener hl : listeners) {
            hl.isConnected();
		}
    }
    
	/**
	 * Este metodo dejara la conexion establecida y a la espera de un mensaje
	 * PUSH desde el servidor.
	 */
	public void ConectarPush() {		
		try{ //NO LLAMAR A OTRAS funciones internas antes de ejecutar el metodo conect.
			RetryBack = new RetryBackoffCallback();
			BackargsCustom = new BackoffArgsCustom();
			BackargsCustom.setIndex(2000);
			BackargsCustom.setLastTimeout(2000);
			//---------------------------------------------------------------------------
			//---------------------------------------------------------------------------
			client.connect(new ConnectArgs() {{
                    setRetryMode(ConnectRetryMode.Aggressive);
                    setRetryBackoff(RetryBack);
                    
                //-----------------------------------------------------------------------------------------
                //Notifica que la conexxion fue exitosa
                //-----------------------------------------------------------------------------------------
                setOnSuccess(new SingleAction<ConnectSuccessArgs>(){	public void invoke(ConnectSuccessArgs e) {
					mensaje_error_acum ="";
					contador_fallas_OnFailure=0;
					contador_fallas_OnStreamFailure=0;
					try{
						//--------------------------
						//Obtener Nombre del servidor al que acabo de conectarme.
						//--------------------------
						Extensions extension = e.getExtensions();
						if(extension!=null){
							Object obj_json = extension.getValueJson("fm.server");
							if(obj_json!=null){
								JSONParser parser = new JSONParser();
								JSONArray array =(JSONArray) parser.parse(obj_json.toString());
								JSONObject object = (JSONObject) array.get(0);
								array = (JSONArray) object.get("binding");
								object = (JSONObject)array.get(0);
								if(object.get("value")!=null)
									servidor_push =object.get("value").toString();
							}
						}
						
					}catch(Exception ext){
							System.out.println("Wsync Error al parsear nombre servidor PUSH:"+ext);
					}
					//--------------------------
					//fin obtener nombre servidor
					//--------------------------
					System.out.println("Wsync Connect success! -> "+servidor_push);
			    //Al detectar la conexion, el panel superior (hora) se quedara 2 segundos de color verde (OK)
					NotificarLabelHora("OK");
			    //Ejecutamos el metodo de conexion exitosa
					ConexionExitosa();
				}});
                
                //-----------------------------------------------------------------------------
                //Notifica cuando hay fallas 
                //(N° de fallas, Connected: true/false, IsConnecting: true/false, Mensaje de error)
                //-----------------------------------------------------------------------------
                setOnFailure(new SingleAction<ConnectFailureArgs>(){	public void invoke(ConnectFailureArgs e) {
                	contador_fallas_OnFailure++;
                	String mensaje_error = String.valueOf(e.getException().getMessage());
                	
                	boolean IsConnected =WebSync.this.client.getIsConnected();//utilizo este comando para obtener el correcto.
                	boolean IsConnecting =WebSync.this.client.getIsConnecting();
                	
                	
                //Si ya esta conectado, se notifica que la conexion fue exitosa
                	if (IsConnected==true) {
                		ConexionExitosa();//Ejecutamos el metodo de conexion exitosa
                		NotificarLabelHora("OK");
                    }
                	
                	if(mensaje_error_acum.equals(mensaje_error)==false){ //no mostrar mensaje d error repetido
                		mensaje_error_acum = mensaje_error;
                		NotificarLabelHora("FAIL");
                        String mensaje = "Wsync Connect failure: "+contador_fallas_OnFailure+" Connected: "+IsConnected+" IsConnecting: "+IsConnecting+
                        " -> "+mensaje_error;
                        System.out.println(mensaje);
                    }
				}});
                
                //-----------------------------------------------------------------------------------------
                //metodo para dectectar fallas en la conexion con streaming; el cliente se reconectara,
                //entonces se debe cambiar su etiqueta superior.
                //-----------------------------------------------------------------------------------------
                setOnStreamFailure(new SingleAction<StreamFailureArgs>(){	public void invoke(StreamFailureArgs e) {
                	contador_fallas_OnStreamFailure++;
                	
                	String mensaje_error = String.valueOf(e.getException().getMessage());
                	
                	boolean IsConnected =WebSync.this.client.getIsConnected();//utilizo este comando para obtener el correcto.
                	boolean IsConnecting =WebSync.this.client.getIsConnecting();
                		

                	if(mensaje_error_acum.equals(mensaje_error)==false){ //no mostrar mensaje d error repetido
                		mensaje_error_acum = mensaje_error;
						NotificarLabelHora("FAIL");
	                	String mensaje = "Wsync Stream failure! Reconnecting: "+contador_fallas_OnStreamFailure+" "+
	                			"Connected: "+IsConnected+" IsConnecting: "+IsConnecting+" -> "+e.getException().getMessage();
	                	System.out.println(mensaje);                		
					}
				}});
                
                //-------------------------------------------------------------------------------------------------------
                //OnStateRestored() Sucede cuando la conexion se vuelve a restaurar.
                //Reinicia los contadores y, si esta conectado, activa el label en la parte superior.
                //-------------------------------------------------------------------------------------------------------
                setOnStateRestored(new SingleAction<StateRestoredArgs>(){ public void invoke(StateRestoredArgs e) {
                	mensaje_error_acum ="";
					contador_fallas_OnFailure=0;
					contador_fallas_OnStreamFailure=0;
                	
                	boolean IsConnected =WebSync.this.client.getIsConnected();//utilizo este comando para obtener el correcto.
                	boolean IsConnecting =WebSync.this.client.getIsConnecting();
                	
                	if(IsConnected==true){//Si esta conectado, se notifica que la conexion fue exitosa,
						NotificarLabelHora("OK");
						System.out.println("Wsync OnStateRestored: Connected: "+IsConnected+" IsConnecting: "+IsConnecting+
								" -> Conexion OK (restablecida automaticamente)");
	                }else{ //Si no, mostrar el estado detectado.
	                	System.out.println("Wsync OnStateRestored: Connected: "+IsConnected+" IsConnecting: "+IsConnecting);
	                }
				}});
            }});
		
		}catch(Exception ex){
			System.out.println("Error General en ConectarPush: "+ex);
		}
	}
	//Fin metodo principal ConectarPush.
	
	
	/**
	 * DesconectarWebSync. Detiene la conexion PUSH / WebSync del cliente.
	 */
	public static void DesconectarWebSync() {
		try {
			System.err.println("Wsync -> Llamada a DesconectarWebSync.");
			if (PelviNex_2.websync.client != null){
				PelviNex_2.websync.client.disconnect();
			}
		} catch (Exception ex) {
			System.err.println("Wsync Error al desconectar: " + ex);
		}
	}
	
	//notificar hora verde o roja en la parte superior del programa.
	private void NotificarLabelHora(final String tipo){
		try {
			if (notificar_labelhora_acum.equals(tipo)==false) {//si son iguales, no debemos ejecutar el hilo de notificacion.
				notificar_labelhora_acum = tipo;
				//crear un hilo para ordenar la prioridad, para no colapsar la conexxion.
		        Runnable myRunnable = new Runnable(){
		           public void run(){ 
		        	   System.out.println("Notificar labelHora -> tipo "+tipo);
		        	   if(tipo.equals("OK")) try{ MenuBar.statusLabel.setForeground(ConfigGlobal.color_alzas);
		        	   Thread.sleep(2000); //Aplicar brillo el label de hora por 2 segundos.
		        	   MenuBar.statusLabel.setForeground(Color.WHITE);}catch(Exception ex){System.out.println("Error NotificarLabelHora OK:"+ex);}
		        	   else if(tipo.equals("FAIL"))try{ MenuBar.statusLabel.setForeground(ConfigGlobal.color_warning);
		        	   Thread.sleep(2000); //Aplicar brillo el label de hora por 2 segundos.
		        	   MenuBar.statusLabel.setForeground(ConfigGlobal.color_bajas);}catch(Exception ex){System.out.println("Error NotificarLabelHora FAIL:"+ex);}
		           }
		        };

		        Thread thread = new Thread(myRunnable);
		        thread.start();
			}
		}catch(Exception ex){System.out.println("Error GENERAL NotificarLabelHora:"+ex);}
	}
}
