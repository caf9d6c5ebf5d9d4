/*
 * Samples JVM heap figures in whole megabytes into public static fields, which callers read after
 * calling ObtenerInfoMemoria.
 */
package Utiles;

public class MemoryUtil {
	private static final int MegaBytes = 1024 * 1024;
    public static long freeMemory = 0;
    public static long totalMemory = 0;
    public static long maxMemory =0 ;
    public static long UsedMemory =0;
    public static float memoria_usada_porcentaje=0;

    /**
     * The percentage uses long division against totalMemory, so used 200 of total 256 stores 78,
     * not 78.125.
     */
    public static void ObtenerInfoMemoria(){
    	try{
    		freeMemory = Runtime.getRuntime().freeMemory() / MegaBytes;
    		totalMemory = Runtime.getRuntime().totalMemory() / MegaBytes;
    		maxMemory = Runtime.getRuntime().maxMemory() / MegaBytes;
    		UsedMemory=	totalMemory - freeMemory; 
    		// Free memory is recomputed against maxMemory, counting heap the JVM could still grow
    		// into: max 512, total 256 and free 56 give used 200 and free 312.
    		freeMemory =maxMemory - UsedMemory; //corregir el freeMemory usando (total & maxMemory).
    		
    		//calcular porcentaje de memoria usada
    		if (totalMemory!=0){ memoria_usada_porcentaje = (UsedMemory*100) / totalMemory;}
    	}
    	catch(Exception ex){
    		System.out.println("ERROR ObtenerInfoMemoria: "+CustomMensajeError.getStackTraceCustom(ex));}
    }
}
