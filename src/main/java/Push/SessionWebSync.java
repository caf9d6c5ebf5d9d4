/*
 * Sends a push client id together with a username and session to a web endpoint through
 * RequestWEB.MethodPost, and turns the reply into a boolean.
 */
package Push;

import Utiles.RequestWEB;

import java.util.LinkedHashMap;
import java.util.Map;

public class SessionWebSync {
	/**
	 * Registra el Identificador (ClientId) del cliente con la informacion de usuario al servidor WebSync.
	 */
	public static Boolean RegistrarSessionWebSync(String username, String sesion, String ClientId) {
		Boolean actualizar=false;
		try {
			String url = "http://vfx.example/xml_vjava/websync_session.asp";
			Map<String, Object> params = new LinkedHashMap<>();
			// LinkedHashMap keeps the parameters in insertion order, with tipo first.
			params.put("tipo", 2);
			params.put("username", username);
			params.put("sesion", sesion);
			params.put("ClientIdWebSync", ClientId);
			
			String resultado  = RequestWEB.MethodPost(url, params);
			// Only the exact reply OK counts as success; a null reply, any other text or an
			// exception leaves the result false.
			if (resultado!=null && resultado.equals("OK")) {
				actualizar=true;
			}
		} catch (Exception ex) {
			System.out.println("ERROR ActualizarSessionWebSyncUsuario: " + ex);
		}
		
		return actualizar;
	}
}
