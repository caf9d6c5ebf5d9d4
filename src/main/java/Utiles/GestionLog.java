/*
 * Reads and toggles log4j levels across the currently registered loggers, and builds the client
 * log file path from the working directory.
 */
package Utiles;

import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class GestionLog {

	
	/**
	 * Returns the level of the first enumerated logger that has one set explicitly; loggers that
	 * only inherit a level are skipped, and "NULL" means none was found or the lookup failed.
	 */
	public static String StatusLog(){
		String estado="NULL";
		try {
			
			Enumeration<?> enume = LogManager.getLoggerRepository().getCurrentLoggers();  
		 
		        while(enume.hasMoreElements()) {  
		            //loop principal. 
		        	Logger logger = (Logger)enume.nextElement();
		            Level logLevel = logger.getLevel();  
		            if (logLevel!=null) {
		            	estado=logLevel.toString();//estado si hay algo.
		            	break;
					}
		        }  
		       
		}catch(Exception ex){System.out.println("Error StatusLog:"+ex); return "NULL";};
		return estado;
	}
	
	/**
	 * Sets every current logger to ALL when status is true and to OFF otherwise; loggers created
	 * later are not affected, and log4j leaves the root logger out of this enumeration.
	 */
	public static void CambiarStatus(boolean status){
		
		try {
			
			Enumeration<?> enume = LogManager.getLoggerRepository().getCurrentLoggers();  
		 
		        while(enume.hasMoreElements()) {  
		            //loop principal. 
		        	Logger logger = (Logger)enume.nextElement();
		            
		    	    if(status)
		    	    	logger.setLevel(Level.ALL);
		    	    else
		    	    	logger.setLevel(Level.OFF);
		        }  
		    	   
		}catch(Exception ex){System.out.println("Error CambiarStatus:"+ex);};

	}
	
	public static String DirectorioLog(){
		String directorio="";
		try{
			
			String directorio_jar = System.getProperty("user.dir");
			// Uses backslashes, so a working directory of C:\app gives
			// C:\app\AppCliente\Cliente.log.
			directorio =directorio_jar+"\\AppCliente\\Cliente.log";
			
		}catch(Exception ex){System.out.println("Error DirectorioLog:"+ex);}
		
		return directorio;
	}
}
