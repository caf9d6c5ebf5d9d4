/*
 * Static text helpers that format numbers with comma decimals, wrap text into HTML rows, strip,
 * escape and decode HTML, encode and decode URLs, and serialize DOM or JDOM documents to strings.
 * The methods share no state, and most catch their own errors and return a fallback such as "--",
 * an empty string or the input.
 */
package Utiles;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;

public class Formato {
	public static int fuente_tammano = 12;
	
	/**
	 * Parses the string as a double and prints four decimals with a comma decimal separator and a
	 * dot for thousands, so "1234.5" gives "1.234,5000". Null or unparsable input returns "--".
	 */
	public static String formatearNumero4Dec(String nStr) {
		try {
			
			Double num = Double.valueOf(nStr);
			DecimalFormatSymbols simbolos = new DecimalFormatSymbols();

			simbolos.setDecimalSeparator(',');
			simbolos.setGroupingSeparator('.');
			simbolos.setDigit('.');
			simbolos.setPerMill('.');

			DecimalFormat formateador = new DecimalFormat("###,##0.0000; -#", simbolos);

			return formateador.format(num);
			
		} catch (Exception ex) {
			return "--";
		}
	}
	
	
	/**
	 * Works like the four-decimal version, but the grouping separator is never set, so it comes
	 * from the default locale's symbols.
	 */
	public static String formatearNumero2Dec(String nStr) { //funcion formatear numero a miles y decimales
		try {
			
			Double num = Double.valueOf(nStr);
			DecimalFormatSymbols simbolos = new DecimalFormatSymbols();

			simbolos.setDecimalSeparator(',');
			simbolos.setDigit('.');
			simbolos.setPerMill('.');

			DecimalFormat formateador = new DecimalFormat("###,##0.00; -#", simbolos);

			return formateador.format(num);
			
		} catch (Exception ex) {
			return "--";
		}
	}
	
	/**
	 * Rounds to a whole number with DecimalFormat's default half-even rule, so "2.5" gives "2" and
	 * "3.5" gives "4".
	 */
	public static String formatearNumero(String nStr) {
		try {
			Double num = Double.valueOf(nStr);
			DecimalFormatSymbols simbolos = new DecimalFormatSymbols();

			simbolos.setDecimalSeparator(',');
			simbolos.setDigit('.');
			simbolos.setPerMill('.');

			DecimalFormat formateador = new DecimalFormat("###,##0; -#", simbolos);

			return formateador.format(num);
			
		} catch (Exception ex) {
			return "--";
		}
	}
	
	/**
	 * Starts from the UK number pattern but swaps in the default locale's symbols with only the
	 * decimal separator forced to a dot.
	 */
	public static DecimalFormat ConfigDecimal(){
		DecimalFormat formatter =(DecimalFormat)DecimalFormat.getInstance(Locale.UK);
		DecimalFormatSymbols df = new DecimalFormatSymbols();
		df.setDecimalSeparator('.');
		formatter.setDecimalFormatSymbols(df);
		
		return formatter;
	}
	
	//Este metodo corta el texto de acuerdo al largo_fila del texto
	public static String CortarTextoConMaximo(String texto,int largo_fila){
		
		String texto_filtrado="";
		int contador_inicial=0,contador_final=largo_fila;
		int largo_total_texto = texto.length();
		
		// Text shorter than largo_fila comes back unchanged; otherwise each row is cut after its
		// last space and the rows are joined with <br>, so "ab cd ef" with 4 gives
		// "ab<br>cd<br>ef".
		if (largo_total_texto >= largo_fila) {//ver si el texto supera el largo_fila
			do{
				String temp = texto.substring(contador_inicial,contador_final);//procesar linea
				int fin_fila = contador_final;
					// Moves contador_final back until the slice ends in a space or is one
					// character long; on exit it sits one before the slice end.
					do{
						temp = texto.substring(contador_inicial,contador_final);
						contador_final--;
					}while(temp.endsWith(" ")==false && contador_final>contador_inicial);
					// A row with no space, such as a word longer than largo_fila, is cut hard at
					// the full row width.
					if (temp.endsWith(" ")==false) {//sin espacios: cortar al largo de la fila
						temp = texto.substring(contador_inicial,fin_fila);
						contador_final = fin_fila-1;
					}
					
						texto_filtrado += temp.trim()+"<br>";
						contador_inicial = contador_final+1;
						contador_final += largo_fila;
					//verificar que no nos pasemos del largo total del texto
						if (contador_final>largo_total_texto) {//en caso de que nos desbordemos.
							contador_final =largo_total_texto;
							temp = texto.substring(contador_inicial,contador_final);
							texto_filtrado += temp.trim();
							break;
						}
			}while(contador_inicial<largo_total_texto);
		}else{
			texto_filtrado = texto;
		}		
		return texto_filtrado;
	}
	
	//elimina las etiquetas html de una cadena
	public static String parseHTMLContent(String textoHtml) {
		String result = "";
		try {
		if(textoHtml!=null && textoHtml.equals("")==false ){
			// Each tag, matched lazily up to the nearest >, becomes a newline, and the loop
			// collapses doubled newlines until nothing changes, so "<p>a</p><p>b</p>" gives "a\nb"
			// after trim.
			result = textoHtml.replaceAll("\\<.*?\\>", "\n");
		    String previousResult = "";
		    while (!previousResult.equals(result)) {
		        previousResult = result;
		        result = result.replaceAll("\n\n", "\n");
		    }
		    result = result.trim();
		}
		}catch(Exception ex){System.out.println("Error en parseHTMLContent: "+ex.getMessage());}
	    return result;
	}
	
	
    /**
     * Escapes <, >, double quotes and & as named entities, and escapes apostrophes and control
     * characters as decimal entities such as &#39; or &#10; (all printable characters above these
     * are copied unchanged). Null input throws.
     */
    public static String escapeHtml(String rawHtml) {
    	int rawHtmlLength = rawHtml.length();//performance
    	int capacity = (int)(rawHtmlLength * 1.3);//performance
    	StringBuilder sb = new StringBuilder(capacity);
        for (int i=0; i<rawHtmlLength; i++) {
            char ch = rawHtml.charAt(i);
             if (ch == '<') {
                sb.append("&lt;");
            } else if (ch == '>') {
                sb.append("&gt;");
            } else if (ch == '"') {
                sb.append("&quot;");
            } else if (ch == '&') {
                sb.append("&amp;");
            } else if (ch >= ' ' && ch != '\'') {
                // the char is printable
                sb.append(ch);
            } else {
                // control char or apostrophe
                sb.append("&#").append((int)ch).append(';');
            }
        }
        return sb.toString();
    }
    
	//codifica los espacios y caracteres especiales de una URL
	public static String encodePath(String urlStr) {
		
		String result="";
		try {
		    URL url = new URL(urlStr);
		    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
		    result = uri.toASCIIString();
		}catch (Exception ex) {
			System.out.println("Error encodePath: "+ex);
		}
		return result;
	}
    
	public static final String urlEncode(String str){
	    try {
	        // URLEncoder gives form encoding, where a space is + and a literal plus is already
	        // %2B, so the replace only rewrites spaces: "a b+c" gives "a%20b%2Bc".
	        return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
	    } catch (UnsupportedEncodingException e) {
	        throw new RuntimeException( e );
	    }
	}
    
	public static final String urlDecode(String textoCodificado, String codificacion){
		String textoDecodificado="";
		try {
			// An unknown charset name logs the error and returns an empty string.
			textoDecodificado = URLDecoder.decode(textoCodificado, codificacion);
		}catch (java.io.UnsupportedEncodingException ex) {
			System.out.println("Error urlDecode: "+ex);
		}
		return textoDecodificado;
	}
	
    //metodo para transformar un Document a un String
    public static String getStringFromDocument(Document doc){
    	String result="";
    	try {
			TransformerFactory tf = TransformerFactory.newInstance();
    		// An identity transformer copies the DOM tree unchanged into the StringWriter.
    		Transformer trans = tf.newTransformer();
    		StringWriter sw = new StringWriter();
    		trans.transform(new DOMSource(doc), new StreamResult(sw));
    		result = sw.toString();
		}catch (TransformerException ex) {
			System.out.println("Error getStringFromDocument: "+ex);
		}
    	return result;
    }
	
	public static String decodeHtml(String input){
		
		String value = input;
		try {
			if(value==null || value.isEmpty())
				return input;
		    // &amp; is replaced last, so only one level is decoded: "&amp;lt;" becomes "&lt;", not
		    // "<".
		    value = value.replace("&lt;", "<")
		                 .replace("&gt;", ">")
		                 .replace("&quot;", "\"")
		                 .replace("&#39;", "'")
		                 .replace("&amp;", "&");
		}catch (Exception ex) {
			System.out.println("Error decodeHtml: "+ex);
		}
	    return value;
	}
	
	public static String convertDocumentTo_Win1252(org.jdom.Document doc, String sourceEncoding, String targetEncoding) {
		String newText = "";
		
		try {
			// Verify if the source and target encodings are supported
			if (!Charset.isSupported(sourceEncoding) || !Charset.isSupported(targetEncoding)) {
				System.out.println("Codificación no soportada: " + sourceEncoding + " o " + targetEncoding);
				return null;
			}
			// Utilize ByteArrayOutputStream to hold the XML data
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Pretty-prints the document in sourceEncoding, then re-encodes the text through
			// targetEncoding so that characters it cannot map are replaced, and rewrites the first
			// matching encoding attribute, ignoring case. Unsupported names return null.
			OutputStreamWriter writer = new OutputStreamWriter(outputStream, sourceEncoding);

			// Create an XMLOutputter to write the XML data
			XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat()); // Format.getPrettyFormat() for readability

			// Output the XML document into the writer
			xmlOutputter.output(doc, writer);

			// Closing flushes buffered characters into outputStream; reading the bytes before this
			// would lose the tail.
			writer.close(); // Close the writer

			// Get the XML data as a String from the output stream
			String utf8String = new String(outputStream.toByteArray(), sourceEncoding);

			// Convert the string to the target encoding
			byte[] windows1252Bytes = utf8String.getBytes(targetEncoding);
			newText = new String(windows1252Bytes, targetEncoding);

			// Modify the encoding in the XML declaration
			newText = newText.replaceFirst("(?i)encoding=\"" + sourceEncoding + "\"", "encoding=\"" + targetEncoding + "\"");
		} catch (Exception ex) {
			System.out.println("Error en convertDocumentToEncoding: " + ex);
		}
		return newText;
	}

}
