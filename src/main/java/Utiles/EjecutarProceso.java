/*
 * Runs the javaws tool to silently uninstall a Java Web Start application given by its launch URL,
 * and logs the outcome.
 */
package Utiles;

public class EjecutarProceso {
	
	//DESINSTALAR jnlp
	public static void DesintalarJNLP(String url_launch_jnlp){
		
		try {
		    Process uninstall = new ProcessBuilder("javaws", "-silent", "-uninstall", url_launch_jnlp).start();
		    // waitFor blocks the calling thread until the process ends; only exit code 0 counts as
		    // success.
		    int exitCode = uninstall.waitFor();
		    if (exitCode == 0) {
		    	System.out.println("OK: JNLP Desinstalado del equipo.");
		    } else {
		    	System.out.println("Error en /EjecutarProceso DesintalarJNLP: codigo de salida " + exitCode);
		    }
		    
		} catch (NullPointerException e) {}	catch (InterruptedException ex) {
			// Restores the interrupt flag so that callers can still see the interruption.
			Thread.currentThread().interrupt();
			System.out.println("Error en /InterruptedException DesintalarJNLP: "+CustomMensajeError.getStackTraceCustom(ex));
		}catch (Exception ex) {
			System.out.println("Error en /EjecutarProceso DesintalarJNLP: "+CustomMensajeError.getStackTraceCustom(ex));
		}
	}

}
