/*
 * Saves a base64 data URL to a file the user picks in a JavaFX save dialog. DownloadFile matches
 * the URL against the six prefix constants and passes the matching constant to
 * GestionDescargarArchivo. GestionDescargarArchivo compares that constant again to choose a
 * default file name and an extension filter, decodes the payload, shows the dialog and writes the
 * bytes. Both methods catch every exception and only print it.
 */
package Browser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Base64;

import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class BrowserUtiles
{
    /**
     * Each prefix ends just before the comma of a data URL, so startsWith matches
     * "data:image/png;base64,<payload>". The same constants are matched again with equals in
     * GestionDescargarArchivo, so a new type needs a branch in both methods.
     */
    public static String mimeTypeJPEG = "data:image/jpeg;base64";
    public static String mimeTypePNG = "data:image/png;base64";
    public static String mimeTypePDF = "data:application/pdf;base64";
    public static String mimeTypeSVG = "data:image/svg+xml;base64";
    public static String mimeTypeCSV = "data:text/csv;base64";
    public static String mimeTypeXLS = "data:application/vnd.ms-excel;base64";

    /**
     * A URL with none of the six prefixes is ignored without any message. A null url throws inside
     * the try and is only printed. The boolean result of GestionDescargarArchivo is not used here.
     */
    public static void DownloadFile(Stage stage, String url)
    {
        try
        { 
            if (url.startsWith(mimeTypeJPEG))
            {
                GestionDescargarArchivo(stage, url, mimeTypeJPEG);
            }
            else if (url.startsWith(mimeTypePNG))
            {
                GestionDescargarArchivo(stage, url, mimeTypePNG);
            }
            else if (url.startsWith(mimeTypePDF))
            {
                GestionDescargarArchivo(stage, url, mimeTypePDF);
            }
            else if (url.startsWith(mimeTypeSVG))
            {
                GestionDescargarArchivo(stage, url, mimeTypeSVG);
            }
            else if (url.startsWith(mimeTypeCSV))
            {
                GestionDescargarArchivo(stage, url, mimeTypeCSV);
            }
            else if (url.startsWith(mimeTypeXLS))
            {
                GestionDescargarArchivo(stage, url, mimeTypeXLS);
            }
        }
        catch (Exception ex)
        {
            System.out.println("Error DownloadFile: "+ex);
        }
    }

    public static boolean GestionDescargarArchivo(final Stage stage, String newValue, String mimeType)
    {
        // Becomes true only after the chosen file has been fully written; a cancelled dialog or
        // any exception leaves it false.
        boolean is_download_file = false;

        try
        {
            // If mimeType matches no constant these stay empty, so the dialog offers no default
            // name and a filter with an empty pattern.
            String archivo_nombre_default = "";
            String archivo_tipo = "";
            String archivo_extension = "";

            if (mimeType.equals(mimeTypeJPEG))
            {
                archivo_nombre_default = "imagen.jpg";
                archivo_tipo = "Imagen JPEG";
                archivo_extension = "*.jpg";
            }
            else if (mimeType.equals(mimeTypePNG))
            {
                archivo_nombre_default = "imagen.png";
                archivo_tipo = "Imagen PNG";
                archivo_extension = "*.png";
            }
            else if (mimeType.equals(mimeTypePDF))
            {
                archivo_nombre_default = "archivo.pdf";
                archivo_tipo = "Archivo PDF";
                archivo_extension = "*.pdf";
            }
            else if (mimeType.equals(mimeTypeSVG))
            {
                archivo_nombre_default = "imagen.svg";
                archivo_tipo = "Imagen SVG";
                archivo_extension = "*.svg";
            }
            else if (mimeType.equals(mimeTypeCSV))
            {
                archivo_nombre_default = "archivo.csv";
                archivo_tipo = "Archivo CSV";
                archivo_extension = "*.csv";
            }
            else if (mimeType.equals(mimeTypeXLS))
            {
                archivo_nombre_default = "archivo.xls";
                archivo_tipo = "Archivo XLS";
                archivo_extension = "*.xls";
            }

            // Obtener los datos del archivo como una cadena base64
            String base64Data = newValue.substring(newValue.indexOf(",") + 1);
            // Decodificar los datos base64 en una matriz de bytes
            byte[] imageData = Base64.getDecoder().decode(base64Data);

            // The payload is everything after the first comma; with no comma, indexOf gives -1 and
            // the whole string is decoded. Decoding happens before the dialog, so bad base64
            // throws IllegalArgumentException, the user never sees a dialog, and false is
            // returned. As a FileChooser is used, the method has to run on the JavaFX application
            // thread.
            FileChooser fileChooser = new FileChooser();
            fileChooser.setInitialFileName(archivo_nombre_default);
            // For a user.home of /home/user this gives /home/user/Downloads.
            String directorioDescargas = System.getProperty("user.home") + File.separator + "Downloads";
            fileChooser.setInitialDirectory(new File(directorioDescargas));
            fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(archivo_tipo, new String[]{archivo_extension}));

            File file = null;

            // With a stage the dialog is owned by that window; with null it has no owner.
            if (stage != null)
            {
                file = fileChooser.showSaveDialog(stage);
            }
            else
            {
                file = fileChooser.showSaveDialog(null);
            }

            // showSaveDialog returns null when the user cancels, and nothing is written.
            if (file != null)
            {
                // try-with-resources closes the stream even if write throws; that exception goes
                // to the outer catch and the method returns false.
                try (OutputStream stream = new FileOutputStream(file))
                {
                    stream.write(imageData);
                }

                is_download_file = true;
            }
        }
        catch (Exception ex)
        {
            System.out.println("Error GestionDescargarArchivo: "+ex);
        }

        return is_download_file;
    }


}
