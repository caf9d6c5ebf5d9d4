package Utiles;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Texto de una excepción con su traza, para los mensajes de log.
 */
public class CustomMensajeError {

    public static String getStackTraceCustom(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
