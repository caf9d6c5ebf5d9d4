/*
 * Shows a web page in a Swing JFrame through a JavaFX WebView placed in a JFXPanel. The
 * constructors store the title, URL and size. On Windows versions below 6.0 they first offer the
 * system browser, and otherwise call initComponents. initComponents builds the frame and starts a
 * thread that calls createSceneFX. createSceneFX moves to the JavaFX thread to build the WebView,
 * a progress bar from createProgressReport and the scene, and then loads the URL. When a load
 * succeeds, the state listener gives the page javaConnector and bridge and sends console.log to
 * JavaBridge. DetenerBrowser later drops the WebView on the JavaFX thread.
 */
package Browser;

import BrileVex.Noticias.Noticias;

import Utiles.OpenBrowser;
import Utiles.detectOS;

import PelviNex.Config.CargaArch;

import com.sun.javafx.application.PlatformImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netscape.javascript.JSObject;

public final class WebViewFX extends JFrame
{
    /**
     * Held in a field so that a Java reference to the object given to the page as "java" lasts as
     * long as the window.
     */
    private final JavaBridge bridge = new JavaBridge();
    private JFXPanel jfx_Panel;
    /**
     * Stays null when the four-argument constructor is used; the page then gets no javaConnector
     * member.
     */
    private Noticias.JavaConnector javaConnector;
    /**
     * Built and given the scene in createSceneFX, but never shown; what appears on screen is
     * jfx_Panel inside this frame.
     */
    private Stage stage;
    public WebView browser;
    private WebEngine webEngine;
    private String titulo_ventana;
    private String url;
    /**
     * ancho and largo are the frame's width and height in pixels, and also the upper size limit of
     * the JavaFX layout.
     */
    private int ancho;
    private int largo;
    /**
     * Public so callers can tell whether the embedded browser was built (true) or the page went to
     * the system browser (false).
     */
    public boolean isbrowserFX = true;

    /**
     * If the version string cannot be parsed, NumberFormatException is printed and initComponents
     * is skipped, leaving an empty frame.
     */
    public WebViewFX(String _titulo_ventana, String _url, int _ancho, int _largo, Noticias.JavaConnector _javaConnector)
    {
        javaConnector = _javaConnector;

        try
        {
            titulo_ventana = _titulo_ventana;
            url = _url;
            ancho = _ancho;
            largo = _largo;

            // controlar versiones del sistema operativo windows
            if (detectOS.isWindows())
            {
                double versionOS = Double.parseDouble(detectOS.GetVersionOS());

                // For example a version of "5.1" gives 5.1 < 6.0 and shows the dialog, while "6.1"
                // skips it.
                if (versionOS < 6.0) // anterior a Windows Vista
                {
                    int reply = JOptionPane.showConfirmDialog(null, "Se a detectado un sistema operativo obsoleto para java, ¿desea cargar desde el navegador predeterminado?",
                        "Información", JOptionPane.YES_NO_OPTION);

                    if (reply == JOptionPane.YES_OPTION)
                    {
                        // With false, initComponents is never called, so this frame stays empty
                        // and untitled.
                        isbrowserFX = false;
                        OpenBrowser.openWebPage(url);
                    }
                    else
                    {
                        isbrowserFX = true;
                    }
                }
            }

            if (isbrowserFX)
            {
                initComponents();
            }
        }
        catch (Exception ex)
        {
            System.out.println("Error en WebViewFX: " + ex);
        }
    }

    /**
     * Same steps as the other constructor, but javaConnector stays null.
     */
    public WebViewFX(String _titulo_ventana, String _url, int _ancho, int _largo)
    {
        try
        {
            titulo_ventana = _titulo_ventana;
            url = _url;
            ancho = _ancho;
            largo = _largo;

            // controlar versiones del sistema operativo windows
            if (detectOS.isWindows())
            {
                double versionOS = Double.parseDouble(detectOS.GetVersionOS());

                if (versionOS < 6.0) // anterior a Windows Vista
                {
                    int reply = JOptionPane.showConfirmDialog(null, "Se a detectado un sistema operativo obsoleto para java, ¿desea cargar desde el navegador predeterminado?",
                        "Información", JOptionPane.YES_NO_OPTION);

                    if (reply == JOptionPane.YES_OPTION)
                    {
                        isbrowserFX = false;
                        OpenBrowser.openWebPage(url);
                    }
                    else
                    {
                        isbrowserFX = true;
                    }
                }
            }

            if (isbrowserFX)
            {
                initComponents();
            }
        }
        catch (Exception ex)
        {
            System.out.println("Error en WebViewFX: " + ex);
        }
    }

    /**
     * Makes no call to setVisible; the caller must show the frame.
     */
    public void initComponents()
    {
        try
        {
            setTitle(titulo_ventana);
            CargaArch cArch = new CargaArch(); // instancia carga imagen o modelo
            // *** carga icono ***
            ImageIcon vfIcon = cArch.configImg("img/icono1.gif");
            setIconImage(vfIcon.getImage());
            setSize(new Dimension(ancho, largo)); //Asignamos tamaño por defecto
            setLocationRelativeTo(null); //Coloca nuestra ventana en el centro de la pantalla
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            // Creating a JFXPanel also starts the JavaFX runtime, which the Platform calls in
            // createSceneFX need.
            jfx_Panel = new JFXPanel();
            add(jfx_Panel, BorderLayout.CENTER);
            // createSceneFX only queues work with runLater, so this thread ends soon after it
            // starts.
            Thread t1 = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    createSceneFX();
                }
            });

            t1.start();
        }
        catch (Exception ex)
        {
            System.out.println("Error en initComponents JavaFX: " + ex);
        }
    }

    private void createSceneFX()
    {
        try
        {
            // Stops the JavaFX runtime from shutting down when its last window closes, so later
            // WebViewFX frames in the same process can still build scenes.
            Platform.setImplicitExit(false);

            // WebView, Scene and the load must be created on the JavaFX application thread, so all
            // of it is queued here and not run on t1.
            PlatformImpl.runLater(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        stage = new Stage();
                        stage.setTitle(titulo_ventana);
                        browser = new WebView();
                        webEngine = browser.getEngine();

                        // With a null url nothing is added, and the panel stays blank.
                        if (url != null)
                        {
                            VBox layout = new VBox();
                            layout.setMaxWidth(ancho);
                            layout.setMaxHeight(largo);
                            VBox.setVgrow(browser, Priority.ALWAYS); // permite que el WebView se expanda hacia abajo
                            // The progress bar sits above the WebView; because of VBox.setVgrow
                            // the WebView takes the height left over.
                            layout.getChildren().setAll(createProgressReport(browser.getEngine()), browser);
                            Scene scene = new Scene(layout);
                            // getResource returns null if the stylesheet is missing; the
                            // NullPointerException is then caught below and the page is never
                            // loaded.
                            String css = getClass().getResource("/Browser/styleFX.css").toExternalForm();
                            scene.getStylesheets().add(css);
                            stage.setTitle("WebView FX");
                            stage.setScene(scene);
                            // The scene shown in the Swing frame is the one set on jfx_Panel; the
                            // load starts only after it is attached.
                            jfx_Panel.setScene(scene);
                            // *** Carga Pagina Web ***
                            webEngine.load(url);
                        }
                    }
                    catch (Exception exn)
                    {
                        System.out.println("Error LoadPage in JavaFX: " + exn);
                    }
                }
            });
        }
        catch (Exception e)
        {
            System.out.println("Error al createScene JavaFX: " + e);
        }
    }

    /**
     * Builds a progress bar and a label tied to the engine's load worker, and a state listener
     * that times each load and connects Java to the page. It returns the box even if setup threw
     * part way.
     */
    private HBox createProgressReport(WebEngine engine)
    {
        HBox progressReport = new HBox(10);

        try
        {
            LongProperty startTime = new SimpleLongProperty();
            LongProperty endTime = new SimpleLongProperty();
            LongProperty elapsedTime = new SimpleLongProperty();
            final ProgressBar loadProgress = new ProgressBar();
            loadProgress.progressProperty().bind(engine.getLoadWorker().progressProperty());
            final Label loadTimeLabel = new Label();

            // The label reads "Cargando..." until endTime - startTime is positive, then shows
            // nanoseconds divided by 1_000_000 as milliseconds. Example: start 1_000_000_000, end
            // 1_250_000_000 gives 250_000_000 ns, shown as "250ms". On a second load RUNNING sets
            // a new start while the old end stays, so the difference is negative and "Cargando..."
            // shows again until SUCCEEDED.
            loadTimeLabel.textProperty().bind(
                Bindings.when(elapsedTime.greaterThan(0)).
                then(Bindings.concat("La página se cargó en ", elapsedTime.divide(1_000_000), "ms")).
                otherwise("Cargando...")
            );

            elapsedTime.bind(Bindings.subtract(endTime, startTime));

            engine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>()
            {
                @Override
                public void changed(ObservableValue<? extends Worker.State> observableValue, Worker.State oldState, Worker.State state)
                {
                    // Only RUNNING and SUCCEEDED are handled; on other states the progress report
                    // keeps whatever visibility it had.
                    switch (state)
                    {
                        case RUNNING:
                            progressReport.setVisible(true);
                            startTime.set(System.nanoTime());
                            break;
                        case SUCCEEDED:
                            try
                            {
                                // Uses the webEngine field, the same engine the listener is
                                // attached to, since createSceneFX passes browser.getEngine().
                                JSObject window = (JSObject) webEngine.executeScript("window");

                                if (javaConnector != null)
                                {
                                    window.setMember("javaConnector", javaConnector);
                                    // The page must define getJsConnector(); if not, the exception
                                    // skips the "java" member and the console.log rewrite, but
                                    // timing still finishes below.
                                    javaConnector.javascriptConnector = (JSObject) webEngine.executeScript("getJsConnector()");
                                }

                                // Java objects given to the page need public classes and methods,
                                // which is why JavaBridge and log are public.
                                window.setMember("java", bridge);
                                webEngine.executeScript("console.log = function(message)\n"
                                    + "{\n"
                                    + "java.log(message);\n"
                                    + "};");
                            }
                            catch (Exception ex)
                            {
                                System.out.println("Error Listener-Conector JavaFX: " + ex);
                            }

                            // Runs even when the connector setup failed, so the load time is
                            // always recorded on success.
                            endTime.set(System.nanoTime());
                            progressReport.setVisible(false);
                            System.out.println("WebBrowserFx Cargado correctamente: " + url);
                            break;
                    }
                }
            });

            progressReport.getChildren().setAll(loadProgress, loadTimeLabel);
            progressReport.setPadding(new Insets(5));
            progressReport.setAlignment(Pos.CENTER);
            progressReport.visibleProperty().addListener(new ChangeListener<Boolean>()
            {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue)
                {
                    // Visible: the box may grow to fit its bar and label. Hidden: maximum and
                    // minimum size go to 0, so the VBox gives all the height to the WebView.
                    if (newValue)
                    {
                        // allow progress report to resize to fit all its children
                        progressReport.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
                        progressReport.setPrefSize(30, 30);
                    }
                    else
                    {
                        // collapse the progress report while it is hidden
                        progressReport.setMaxSize(0, 0);
                        progressReport.setMinSize(0, 0);
                    }
                }
            });
        }
        catch (Exception e)
        {
            System.out.println("Error al createProgressReport: " + e);
        }

        return progressReport;
    }

    //detener browserFX
    public void DetenerBrowser()
    {
        // Queued on the JavaFX thread because the WebView can only be touched there. A second call
        // finds browser and webEngine already null and does nothing.
        Platform.runLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (browser != null)
                    {
                        // Loads null into the engine before the references are dropped.
                        browser.getEngine().load(null);
                        browser = null;
                    }

                    if (webEngine != null)
                    {
                        webEngine = null;
                    }
                }
                catch (Exception ex)
                {
                    System.out.println("Error al detener BrowserFX:" + ex);
                }
            }
        });
    }

    /**
     * Target of the page's console.log once the SUCCEEDED handler has replaced it.
     */
    public class JavaBridge
    {
        /**
         * Gets each console.log message as text and does nothing with it.
         */
        public void log(String text)
        {
            // los mensajes de console.log de javascript se descartan
        }
    }
}
