package Utiles;

public class EjecutarProceso {
	
	//DESINSTALAR jnlp
	public static void DesintalarJNLP(String url_launch_jnlp){
		
		try {
		    Process uninstall = new ProcessBuilder("javaws", "-silent", "-uninstall", url_launch_jnlp).start();
		    uninstall.waitFor();
		    System.out.println("OK: JNLP Desinstalado del equipo.");
		    
		} catch (NullPointerException e) {}	catch (InterruptedException ex) {
			System.out.println("Error en /NullPointerException DesintalarJNLP: "+CustomMensajeError.getStackTraceCustom(ex));
		}catch (Exception ex) {
			System.out.println("Error en /EjecutarProceso DesintalarJNLP: "+CustomMensajeError.getStackTraceCustom(ex));
		}
	}

}
