/*
 * Copies the bytes at a URL into a local file on a background thread that the constructor starts,
 * while callers poll getProgress from any thread. The volatile progress field is the only state
 * the two sides share. It stays 0 until the end when the length is unknown, rises to at most 99
 * during the copy, becomes 100 on success and -1 on any exception.
 */
package Utiles;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Descarga un archivo en un hilo propio; getProgress() da el avance de 0 a 100, o -1 si la descarga falla.
 */
public class DownloadFile {

    private volatile double progreso;

    public DownloadFile(final URL url, final String ruta) {
        new Thread() {
            @Override
            public void run() {
                try {
                    URLConnection con = url.openConnection();
                    long total = con.getContentLengthLong();
                    long leidos = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(ruta)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            leidos += n;
                            // Capped at 99 so that only the completed path reports 100. For
                            // example, 8192 of 8192 bytes gives 100.0, but 99 is shown until the
                            // streams close and the length check passes. When the server sends no
                            // length (total -1), progress stays 0 until the end.
                            if (total > 0) progreso = Math.min(99, leidos * 100.0 / total);
                        }
                    }
                    // A stream that ends early against a known length is turned into a failure, so
                    // progress becomes -1 instead of 100.
                    if (total > 0 && leidos < total) throw new IOException("descarga incompleta: " + leidos + " de " + total);
                    progreso = 100;
                } catch (Exception e) {
                    System.out.println("Error en descarga: " + e);
                    progreso = -1;
                }
            }
        }.start();
    }

    public double getProgress() {
        return progreso;
    }
}
