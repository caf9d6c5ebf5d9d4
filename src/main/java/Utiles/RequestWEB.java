/*
 * Sends HTTP GET and form-encoded POST requests with 30-second connect and read timeouts and
 * returns the response body as a string. Both methods build the request and then read the body,
 * from the input stream on status 200 or from the error stream otherwise, before disconnecting in
 * a finally block. Failures are printed to standard output instead of thrown. Callers get an empty
 * string when the URL is null or empty, or when the request fails before a body is read.
 */
package Utiles;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

public class RequestWEB {

    /**
     * Returns the decoded body for any status code, so the return value alone does not show
     * whether the server answered 200. codificacion_output names the charset used to decode either
     * kind of body.
     */
    public static String MethodGET(String urlString, String codificacion_output) {
        int codeServer;
        String cadena_response = "";
        try {
            if (urlString != null && !urlString.equals("")) {
                String[] array = urlString.split("\\?");
                if (array.length > 1) {
                    // Splitting on '=' with limit -1 keeps trailing empty pieces, so q= becomes
                    // [q, ""] and is rebuilt unchanged once the trailing '=' is trimmed. A piece
                    // between two '=' signs may hold a value plus the next key, joined by '&'.
                    String[] array2 = array[1].split("=", -1);
                    String parametros = "";
                    for (int i = 0; i < array2.length; i++) {
                        // Only pieces with a comma or space are encoded, and %26 is turned back
                        // into '&' so that parameter separators survive. Example: ?q=a b&x=1
                        // splits into q, a b&x and 1; the middle piece becomes a+b&x, giving
                        // ?q=a+b&x=1.
                        if (array2[i].contains(",") == true || array2[i].contains(" ") == true) {
                            parametros += URLEncoder.encode(array2[i], "UTF-8").replace("%26", "&") + "=";
                        } else {
                            parametros += array2[i] + "=";
                        }
                    }
                    // Every piece, including the last, was followed by '=', so one trailing '=' is
                    // dropped to restore the original separators.
                    if (parametros.endsWith("=")) {
                        parametros = parametros.substring(0, parametros.length() - 1);
                    }
                    urlString = array[0] + "?" + parametros;
                }
                String codificacion_request = codificacion_output;
                BufferedReader reader;
                String line;
                StringBuilder result = new StringBuilder();
                URL url = new URL(urlString);
                HttpURLConnection httpConn = null;
                InputStream is = null;
                try {
                    httpConn = (HttpURLConnection) url.openConnection();
                    httpConn.setUseCaches(false);
                    httpConn.setDoOutput(true);
                    httpConn.setReadTimeout(30 * 1000);// 30 segundos
                    httpConn.setConnectTimeout(30 * 1000);// 30 segundos
                    httpConn.setRequestMethod("GET");
                    httpConn.connect();

                    //Recibir el estado del servidor
                    codeServer = httpConn.getResponseCode();
                    if (codeServer == HttpURLConnection.HTTP_OK) { //Capturamos 200
                        is = httpConn.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), codificacion_request));
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }
                        cadena_response = result.toString();
                    } else {
                        is = httpConn.getErrorStream();
                        // Non-200 bodies are copied byte by byte, so they keep their line breaks,
                        // while the 200 branch joins lines without terminators.
                        BufferedInputStream bis = new BufferedInputStream(is);
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        for (int res = bis.read(); res != -1; res = bis.read()) {
                            buf.write((byte) res);
                        }
                        cadena_response = buf.toString(codificacion_request);
                    }
                } catch (UnknownHostException ex) {
                    System.out.println("RequestWEB UnknownHost ERROR:" + ex);
                } catch (Exception ex) {
                    System.out.println("RequestWEB:" + urlString + " ERROR:" + ex);
                } finally {
                    httpConn.disconnect();
                    if (is != null) {
                        is.close();
                    }
                    httpConn = null;
                    is = null;
                }

            }/*Fin del if*/
        } catch (Exception ex) {
            // Receives errors raised outside the inner try, such as a malformed URL or an
            // IOException from closing the stream in the finally block. cadena_response stays
            // empty in those cases.
            System.out.println(urlString + " ERROR:" + ex);
        }

        return cadena_response;
    }

    /**
     * Encodes each map entry as key=value in UTF-8, joined by '&', and sends the result as the
     * request body. A null value is sent as the text null because of String.valueOf, and the map's
     * iteration order sets the field order.
     */
    public static String MethodPost(String urlString, Map<String, Object> params) {
        int codeServer;
        String cadena_response = "";
        try {
            if (urlString != null && !urlString.equals("")) {
                StringBuilder postData = new StringBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (postData.length() != 0) {
                        postData.append('&');
                    }
                    postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                    postData.append('=');
                    postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
                // Content-Length is the UTF-8 byte count, not the character count, so a two-byte
                // character such as ñ is measured correctly.
                byte[] postDataBytes = postData.toString().getBytes("UTF-8");

                String codificacion_request = "UTF-8";
                BufferedReader reader;
                String line;
                StringBuilder result = new StringBuilder();
                URL url = new URL(urlString);
                HttpURLConnection httpConn = null;
                InputStream is = null;
                try {
                    httpConn = (HttpURLConnection) url.openConnection();
                    httpConn.setRequestMethod("POST");
                    httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    httpConn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
                    httpConn.setUseCaches(false);
                    httpConn.setDoOutput(true);
                    httpConn.setReadTimeout(30 * 1000);// 30 segundos
                    httpConn.setConnectTimeout(30 * 1000);// 30 segundos
                    // Writing the body opens the connection implicitly, so no connect() call is
                    // needed before getResponseCode.
                    httpConn.getOutputStream().write(postDataBytes);

                    //Recibir el estado del servidor
                    codeServer = httpConn.getResponseCode();
                    if (codeServer == HttpURLConnection.HTTP_OK) { //Capturamos 200
                        is = httpConn.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), codificacion_request));
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }
                        cadena_response = result.toString();
                    } else {
                        is = httpConn.getErrorStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        for (int res = bis.read(); res != -1; res = bis.read()) {
                            buf.write((byte) res);
                        }
                        // Decoding here is fixed to UTF-8, unlike MethodGET, which takes the
                        // charset from its caller.
                        cadena_response = buf.toString(codificacion_request);
                    }
                } catch (UnknownHostException ex) {
                    System.out.println("RequestPOST UnknownHost ERROR:" + ex);
                } catch (Exception ex) {
                    System.out.println("RequestPOST:" + urlString + " ERROR:" + ex);
                } finally {
                    httpConn.disconnect();
                    if (is != null) {
                        is.close();
                    }
                    httpConn = null;
                    is = null;
                }

            }/*Fin del if*/
        } catch (Exception ex) {
            System.out.println(urlString + " ERROR:" + ex);
        }

        return cadena_response;
    }
}
