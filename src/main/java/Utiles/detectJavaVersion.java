package Utiles;

public class detectJavaVersion {
    
    /**
     * Método que obtiene el número de versión en formato double (mayor.menor).
     * 
     */
    public static double getJavaVersionNumber(){
        String version;
        double number_version = 0.0;
        int pos = 0;
        try {
            version = System.getProperty("java.version");        
            // Keeps the text before the second dot: "1.8.0_292" gives 1.8 and "11.0.2" gives 11.0.
            // A version with fewer than two dots, such as "17", is taken whole.
            pos = version.indexOf('.');
            pos = version.indexOf('.', pos+1);
            if (pos < 0) {
                pos = version.length();
            }
            number_version = Double.parseDouble(version.substring (0, pos));               
        } catch(Exception  ex) { 
            System.out.println("ERROR getJavaVersion: "+CustomMensajeError.getStackTraceCustom(ex));
        }      
        return number_version;
    }
    
    /**
     * Método que obtiene el número de versión en formato string: de forma completa.
     */
    public static String getJavaVersionString(){
        String version="";        
        try {
            version = System.getProperty("java.version");                
        } catch(Exception  ex) { 
            System.out.println("ERROR getJavaVersion: "+CustomMensajeError.getStackTraceCustom(ex));
        }      
        return version;
    }
}
