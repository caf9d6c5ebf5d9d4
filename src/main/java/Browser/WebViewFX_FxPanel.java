/*
 * Embeds a JavaFX web view inside a Swing component so that Swing windows can show a web page or a
 * raw HTML string. A createTab call builds a JFXPanel sized from ancho and largo, then queues
 * initFX on the JavaFX thread to build the scene, attach the listeners and start the load. The
 * panel is returned before that queued work runs. The browser and webEngine fields are only set
 * once initFX has run, and until then Navegar just prints an error. After each page loads, the
 * listeners install a JavaBridge as window.java and route console.log to it. When a connector was
 * given, they also expose it to the page and fetch the page's own connector back. The
 * three-argument createTab first asks WebViewFactory whether JavaFX loaded, and returns a plain
 * Swing placeholder when it did not.
 */
package Browser;

import BrileVex.Noticias.Noticias;

import Utiles.BarraProgreso.Barra;

import PelviNex.ConfigGlobal;

import com.sun.javafx.application.PlatformImpl;

import java.awt.Component;
import java.awt.Dimension;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netscape.javascript.JSObject;

public class WebViewFX_FxPanel {


    // =========== Connector Nuevo ================
    private final JavaBridge bridge = new JavaBridge();
    /**
     * Optional. When it is null, pages get only the logging bridge, and no connector is exposed or
     * fetched.
     */
    private Noticias.JavaConnector javaConnector;
    /**
     * Assigned on the JavaFX thread inside initFX, and read later by Navegar.
     */
    public WebView browser;
    public WebEngine webEngine;
    public String url;
    /**
     * Set only by the three-argument createTab. The two-argument path never builds a progress bar,
     * whatever this holds.
     */
    public boolean is_show_progressbar;
    /**
     * The anonymous JFXPanel reads ancho and largo each time Swing asks for its preferred size, so
     * changing them after createTab affects later layouts.
     */
    public int ancho = 640;
    public int largo = 480;

    // ====== Valores globales ==========
    final int totalSteps = 100; // Número total de pasos
    final int intervaloTiempo = 10; // Intervalo en milisegundos
    /**
     * Package-visible and not set in this class. When it has been set from outside, it is
     * cancelled after a successful load.
     */
    Barra barra;
    //  =========== Config Control Panel ================
    private boolean active_jpanel = true;
    /**
     * Builds a viewer with no connector, so pages only receive the window.java logging bridge.
     */
    public WebViewFX_FxPanel() {    }

    public WebViewFX_FxPanel(Noticias.JavaConnector _javaConnector) {
        this.javaConnector = _javaConnector;
    } // Fin WebViewFX_FxPanel


    /**
     * Returns at once; the page is built later on the JavaFX thread. Unlike the other overload, it
     * does not consult WebViewFactory. If _url is null, initFX sets no scene and the panel stays
     * empty.
     */
    public JFXPanel createTab(String _url) {
        url = _url;
        JFXPanel fxPanel
                = new JFXPanel() {  // Seteando el tamaño (por defecto 640x480) del JFXPanel.
            @Override
            public Dimension getPreferredSize() {
                return new Dimension(ancho, largo);
            }
        };
        // Keeps the JavaFX runtime alive when it has no open windows of its own. This matters
        // because the panel lives inside Swing, and later tabs still need the JavaFX thread.
        Platform.setImplicitExit(false);
        // Ejecutando la carga de la página a través de JavaFX.
        PlatformImpl.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    initFX(
                            fxPanel,
                            url);
                } catch (Exception exn) {
                    System.out.println("Error LoadPage in JavaFX_Panel: " + exn);
                }
            } // Fin  run()
        });
        return fxPanel;
    }


    /**
     * url takes priority, and body_html is loaded only when url is null or empty. The method
     * returns a JPanel holding a label when JavaFX is reported missing or when building the
     * JFXPanel throws.
     */
    public Component createTab(String _url, String body_html, boolean _is_show_progressbar) {
        active_jpanel = true;
        url = _url;
        is_show_progressbar = _is_show_progressbar;
        // ================= JavaFX ===========================
        boolean is_javaFX = WebViewFactory.isJavaFXDisponible();
        if (!is_javaFX) {
            System.out.println("WebViewFX_FxPanel -> JavaFX no disponible según WebViewFactory");
            JPanel fallback = new JPanel();
            fallback.setPreferredSize(new Dimension(ancho, largo));
            fallback.add(new JLabel("JavaFX no disponible"));
            return fallback;
        }
        try {
            // Crear el JFXPanel centralizado
            JFXPanel fxPanel
                    = new JFXPanel() {  // Seteando el tamaño (por defecto 640x480) del JFXPanel.
                @Override
                public Dimension getPreferredSize() {
                    return new Dimension(ancho, largo);
                }
            };

            Platform.setImplicitExit(false);
            // Ejecutando la carga de la página a través de JavaFX.
            PlatformImpl.runLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        initFX(
                                fxPanel,
                                url,
                                body_html);
                    } catch (Exception exn) {
                        System.out.println("Error LoadPage in JavaFX_Panel: " + exn);
                    }
                } // Fin  run()
            });
            return fxPanel;
        } catch (Throwable t) {
            System.out.println("WebViewFX_FxPanel -> JavaFX no disponible o error al crear JFXPanel: " + t);
            JPanel fallback = new JPanel();
            fallback.setPreferredSize(new Dimension(ancho, largo));
            fallback.add(new JLabel("JavaFX no disponible"));
            return fallback;
        }
    }


    /**
     * Runs on the JavaFX thread. When the progress bar is enabled, it stacks the view, the
     * progress bar and a loading label in one StackPane. It registers the location and load-state
     * listeners before calling load, so the first state changes are not missed.
     */
    private void initFX(JFXPanel fxPanel, String url, String body_html) {
        try {


            // Both settings apply to the whole JVM. setFollowRedirects is static, so it affects
            // every HttpURLConnection, not only this view.
            HttpURLConnection.setFollowRedirects(false);
            System.setProperty("http.cache",
                    "false");
            StackPane root = new StackPane();
            Scene scene = new Scene(root);
            // ===================== Estilo CSS Seguro ===========================
            java.net.URL cssUrl = getClass().getResource("/Browser/styleFX.css");
            // The stylesheet is optional here. A missing resource is only logged, and the page
            // still loads without it.
            if (cssUrl != null) {
                String css = cssUrl.toExternalForm();
                scene.getStylesheets().add(css);
            } else { System.err.println("CSS no encontrado: /Browser/styleFX.css"); }

            browser = WebViewFactory.createWebView();
            webEngine = WebViewFactory.getWebEngine(browser);
            // When the factory reports JavaFX missing, no scene is set and the panel stays blank.
            if (browser == null || webEngine == null) { System.out.println("WebViewFX_FxPanel initFX -> JavaFX no disponible en WebViewFactory"); return; }
            webEngine.setJavaScriptEnabled(true);
            webEngine.setUserAgent(ConfigGlobal.userAgentWebViewFX);

            ProgressBar progressBar = new ProgressBar();
            // A one-element array lets the listeners and the timer task below replace the Timer.
            // Captured locals must be effectively final.
            Timer[] timer = {null};
            // ======================== Label Cargando datos... grande-blanco-negro =======================
            Label labelCargando = new Label("Cargando Datos...");
            labelCargando.setStyle("-fx-font-size: 18px; -fx-text-fill: white; -fx-background-color: rgba(0, 0, 0, 0.6); -fx-padding: 10px;");
            labelCargando.setVisible(false);
            if (is_show_progressbar) {
                // A value of -1 makes the bar indeterminate until the RUNNING state starts the
                // timer with fractional values.
                progressBar.setProgress(-1.0); //-1 para que le de animación.
                // ========= JavaFX componentes ============
                root.getChildren().addAll(browser, progressBar, labelCargando);
                StackPane.setAlignment(progressBar, Pos.CENTER);
                StackPane.setAlignment(labelCargando, Pos.CENTER);  // Centrar el label también
                StackPane.setMargin(progressBar, new Insets(0, 0, 10, 0));
            } // Fin if
            else {
                root.getChildren().add(browser);
            }
            fxPanel.setScene(scene);

            //------------------------------ >>> Previo antes de listener >>> ----------------------------------------
            webEngine.locationProperty().addListener(new ChangeListener<String>() {
                public void changed(
                        ObservableValue<? extends String> ov,
                        String oldValue, final String newValue) {
                    try {
                        JSObject window_ = (JSObject) webEngine.executeScript("window");
                        window_.setMember("java", bridge);
                        webEngine.executeScript("console.log = function(message) { java.log(message); }");
                        // ========================================== Descarga ====================================================
                        // Ejecuta la descarga en el hilo de JavaFX
                        Platform.runLater(new Runnable() {
                            public void run() {
                                try {
                                    Stage stage = null;
                                    Window window = fxPanel.getScene().getWindow();
                                    if (window instanceof Stage) {
                                        stage = (Stage) window;
                                    }
                                    BrowserUtiles.DownloadFile(stage, newValue);

                                    // ==================================================================
                                    if (is_show_progressbar) {
                                        progressBar.setVisible(false);
                                        progressBar.setProgress(0.0);
                                        if (timer[0] != null) {
                                            timer[0].cancel(); // Cancelar y liberar el temporizador
                                            timer[0] = null;  // Establecer a null para evitar fugas
                                        }
                                    }
                                } catch (Exception ex) { System.out.println("Error en stage " + ex); }
                            } //Fin run
                        });
                        //=============================================================================================
                    } catch (Exception ex) { System.out.println("Error en listener locationProperty JavaFX: " + ex); }
                } // Fin Changed
            });


            //>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Surge Evento normal (dobleClick link,doble cargas) del WebEngine >>> Primero el OK luego el cargando >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
            //=========== Para Acceso a métodos de HTML desde Java (online) =====================
            webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
                @Override
                public void changed(
                        ObservableValue ov, Worker.State oldState, Worker.State newState) {
                    if (newState == Worker.State.SUCCEEDED) // SUCCEEDED
                    { //==================== Fin Loader ========================
                        try {
                            if (is_show_progressbar) {
                                progressBar.setVisible(false);
                                progressBar.setProgress(0.0);
                                labelCargando.setVisible(false);

                                if (timer[0] != null) {
                                    timer[0].cancel(); // Cancelar y liberar el temporizador
                                    timer[0] = null;  // Establecer a null para evitar fugas
                                }
                            }
                            if (webEngine != null) { // Control de nulo del webEngine
                                // This local shadows the url field and parameter, and it is used
                                // only for the log line.
                                String url = webEngine.getLocation();
                                if (ConfigGlobal.log_browserFX) {
                                    System.out.println("FX_CONSOLE_LOG -> SUCCEEDED: " + url);
                                }

                                JSObject window_ = (JSObject) webEngine.executeScript("window");
                                // Exposes the connector as window.javaConnector. If the page
                                // defines getJsConnector, its result is stored so Java can call
                                // back into the page. If the function is absent,
                                // javascriptConnector is left as it was.
                                if (javaConnector != null) {
                                    window_.setMember("javaConnector", javaConnector);
                                    // >>>Señal->Ranura>>> Llamado de función que creará el conector desde JavaScript
                                    if ((Boolean) webEngine.executeScript("typeof getJsConnector === 'function'")) {
                                        // Obtiene una referencia al puente desde JavaScript al postMessage en Java.
                                        javaConnector.javascriptConnector = (JSObject) webEngine.executeScript("getJsConnector()");
                                    } else
                                        System.out.println("La función getJsConnector() no está definida.");
                                }
                                // Installed again after the load, so the bridge and the
                                // console.log override apply to the window of the document that
                                // just finished loading.
                                window_.setMember("java", bridge);
                                webEngine.executeScript("console.log = function(message)\n"
                                        + "{\n"
                                        + "java.log(message);\n"
                                        + "};");
                            } else {
                                System.out.println("WARN: El webEngine (WebViewFX_FxPanel) a sido vaciado de memoria correctamente");
                            }

                            // Cancelled only on SUCCEEDED. The FAILED and CANCELLED branch leaves
                            // barra untouched.
                            if (barra != null) {
                                barra.Cancelar();
                            }
                        } catch (Exception ex) { System.out.println("Error general 'Worker.State.SUCCEEDED' WebViewFX_FxPanel:" + ex); }
                    } else if (newState == Worker.State.RUNNING) // RUNNING
                    {
                        try {
                            if (is_show_progressbar) {
                                progressBar.setVisible(true);
                                labelCargando.setVisible(true);
                                // ================================================= ProgressBar Cronometrando... ===================================================
                                final AtomicInteger progress = new AtomicInteger();
                                // Cancels any earlier timer so that two tasks never advance the
                                // same bar at once.
                                if (timer[0] != null) {
                                    timer[0].cancel();
                                } // Empieza a cronometrar.
                                timer[0] = new Timer();
                                // The task runs on the Timer's own thread, so the bar is updated
                                // through Platform.runLater. For example, after 25 ticks (about
                                // 250 ms) the progress is 25 / 100 = 0.25. At 100 ticks the task
                                // cancels the timer and the bar stays at 1.0.
                                timer[0].scheduleAtFixedRate(new TimerTask() {
                                    public void run() {
                                        if (progress.get() >= totalSteps) {
                                            timer[0].cancel();
                                        } // Se alcanzó el total de pasos.
                                        else {
                                            double nuevoProgreso
                                                    = (double) progress.incrementAndGet() / totalSteps;

                                            Platform.runLater(new Runnable() {
                                                public void run() {
                                                    progressBar.setProgress(nuevoProgreso);
                                                }
                                            });
                                        } // Fin else progress.intValue()>=
                                    } // Fin run()
                                }, 0, intervaloTiempo);
                                // ============================================ Fin Cronometro ==========================================
                            } // fin if is_show_progressbar
                        } catch (Exception ex) { System.out.println("Error general 'Worker.State.RUNNING' WebViewFX_FxPanel:" + ex); }
                    } // fin RUNNING
                    else if (newState == Worker.State.FAILED || newState == Worker.State.CANCELLED) {
                        if (is_show_progressbar) {
                            progressBar.setVisible(false);
                            progressBar.setProgress(0.0);
                            labelCargando.setVisible(false);
                            if (timer[0] != null) {
                                timer[0].cancel();
                                timer[0] = null;
                            }
                        }
                    }
                }//fin changed
            });
            // An empty url counts as absent, so body_html is used instead. If both are absent,
            // nothing is loaded.
            if (url != null && !url.equals("")) {
                webEngine.load(url);
                if (ConfigGlobal.log_browserFX) {
                    System.out.println("OK: Start_Load BrowserFX: " + url);
                }
            } else if (body_html != null) { webEngine.loadContent(body_html); }
            //  ========================== Recargar la página con la tecla F5 =====================================================
            scene.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
                @Override
                public void handle(KeyEvent event) {
                    if (event.getCode() == KeyCode.F5) {
                        System.out.println("Se recarga browserFX con tecla F5");
                        webEngine.reload();
                    }
                } //Fin handle
            }); // Fin eventHanller

        } catch (Exception exn) {
            System.out.println("Error LoadPage in JavaFX_Panel: " + exn);
        }
    } // Fin initFX(...)


    /**
     * A reduced setup: no progress bar, user agent, location listener, F5 handler or factory
     * check. When url is null it builds nothing. The load-state listener is added before load is
     * called, so the first SUCCEEDED is not missed.
     */
    private void initFX(JFXPanel fxPanel, String url) {
        try {

            if (url != null) {

                // initFX Default
                StackPane root = new StackPane();
                Scene scene = new Scene(root);
                // If the stylesheet resource is absent, getResource returns null and this line
                // throws. The catch below handles it, so no scene is set.
                String css = this.getClass().getResource("/Browser/styleFX.css").toExternalForm();
                scene.getStylesheets().add(css);
                browser = new WebView();
                webEngine = browser.getEngine();

                // >>>>>>>>>>>>>>>>>>>>>> Surge Evento normal (dobleClick link,doble cargas) del WebEngine >>>>>>>>>>>>>>>>>>
                //=========== Para Acceso a métodos de HTML desde Java (online) =====================
                webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
                    @Override
                    public void changed(
                            ObservableValue ov, Worker.State oldState, Worker.State newState) {
                        if (newState == Worker.State.SUCCEEDED) {
                            try {
                                // Unlike the three-argument initFX, it prints nothing when the
                                // page lacks getJsConnector.
                                JSObject window_ = (JSObject) webEngine.executeScript(
                                        "window");

                                if (javaConnector != null) {
                                    window_.setMember("javaConnector", javaConnector);
                                    // >>>Señal->Ranura>>> Obtener el puente desde JavaScript al postMessage en Java.
                                    // ################## >>>>>>>>>>>>>>>>>>>>>>>>>>>> ###################################################
                                    if ((Boolean) webEngine.executeScript("typeof getJsConnector === 'function'")) {
                                        javaConnector.javascriptConnector = (JSObject) webEngine.executeScript("getJsConnector()");
                                    }
                                }
                                window_.setMember("java", bridge);
                                webEngine.executeScript("console.log = function(message)\n"
                                        + "{\n"
                                        + "java.log(message);\n"
                                        + "};");
                            } catch (Exception ex) { System.out.println("Error Listener-Conector JavaFX_Panel: " + ex); }
                        }
                    }
                }); // Fin LoadWorker
                // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> Fin Listener >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
                webEngine.load(url);
                //--------
                root.getChildren().add(browser);
                fxPanel.setScene(scene);
            } // Fin if
        } catch (Exception exn) {
            System.out.println("Error LoadPage in JavaFX_Panel: " + exn);
        }
    }//---------------- Fin función initFX(...)


    // ==============================================================================
    public class JavaBridge {
        /**
         * The page reaches this object as window.java once a load listener has installed it.
         */
        public JavaBridge() {    } // Fin Constructor

        /**
         * Receives every console.log message through the override installed after each load. Null
         * messages are ignored, and the others are printed only while ConfigGlobal.log_browserFX
         * is on.
         */
        public void log(String text) {
            if (text != null) {
                if (ConfigGlobal.log_browserFX) {
                    System.out.println("FX_CONSOLE_LOG: " + text);
                }
            }
        } // Fin log

    } // Fin clase interna JavaBridge


    /**
     * Loads the new address in the existing engine, so the listeners from initFX handle it as
     * well. It prints an error while initFX has not yet set browser and webEngine, and it ignores
     * a null url.
     */
    public void Navegar(String url) {
        try {
            if (browser != null && webEngine != null) {
                if (url != null) {
                    // ============= Ir a otra pagina online con el mismo motor =============
                    webEngine.load(url);

                }
            } else { System.out.println("Error en instancia del Browser JavaFX_Panel"); }
        } catch (Exception ex) { System.out.println("Error General Navegar in JavaFX_Panel: " + ex); }
    }


    //========================================================================

} // Fin de la clase WebViewFX_FxPanel
