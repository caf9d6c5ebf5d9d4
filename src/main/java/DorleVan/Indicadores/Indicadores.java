/*
 * A Swing panel that shows a table of market indicators in two halves: columns 0 to 3 on the left
 * and 4 to 7 on the right, each half headed by an instrument name. The panel builds its layout and
 * first data from an XML source. Later values arrive as JSON push messages on a websync channel.
 * If the subscription fails, a timer reloads the XML every 30 seconds instead. The CargaDatos
 * loader writes the outer fields rowData, columnNames, valoresFijos, valor, tipo and cBlink, and
 * ModeloTabla reads them directly. Because of this, a load must run before the model and
 * caractTabla use those arrays, and caractTabla must run again after each reload to restore
 * renderers and widths.
 */
package DorleVan.Indicadores;

import BrileVex.Noticias.Noticias;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.CustomMensajeError;
import Utiles.Formato;
import Utiles.Plantillas.PantillaTabla.CaractData;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.Plantillas.PantillaTabla.IconData;
import Utiles.TiposSorter.StrDoub;

import PelviNex.Config.CargaArch;
import PelviNex.ConfigGlobal;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.SubscribeArgs;
import fm.websync.SubscribeFailureArgs;
import fm.websync.SubscribeReceiveArgs;
import fm.websync.SubscribeSuccessArgs;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Indicadores extends JPanel {

    final String codigoClase = "classD03";
    BuscarXml bus = new BuscarXml();
    String name;

    //Construir la tabla
    JTable tIndicadores;
    JPanel jp = new JPanel();
    ModeloTabla modelTab;
    String RutaActual;

    //variables configurables
    Color cFondo;
    Color cString;
    Font fFuente;

    JScrollPane sp = new JScrollPane();
    /**
     * Column titles, widths and alignments from the XML header, one entry per table column;
     * ModeloTabla sizes the table from its length.
     */
    ColumnData columnNames[] = null;
    /**
     * Cell values indexed [row][column]. The loader reassigns this array, and push updates
     * overwrite single cells in it.
     */
    Object rowData[][];
    /**
     * Holds three identifying fields per row, taken from the row elements named by cBlink;
     * comparaDatos uses the first two to detect changed rows.
     */
    Object valoresFijos[][];
    /**
     * Element names of the header children, in column order; generaRows only keeps row children
     * whose name appears here.
     */
    Vector valor;
    /**
     * Holds three element names read from the valblink node, used to choose which row fields go
     * into valoresFijos.
     */
    Vector cBlink;
    /**
     * Cell kind per column as declared in the header (string, string2, imagen, color or oculto),
     * used to pick how generaRows wraps each value.
     */
    Object tipo[];
    /**
     * Stays true until the panel is first seen disabled, so the listener calls terminarSuscripcion
     * at most once.
     */
    boolean Enable = true;

    // -- Soporte para PUSH --
    JSONParser parser = new JSONParser();
    /**
     * Fallback poller that is started when the subscription fails. isTimerPull records whether a
     * task is currently scheduled on it.
     */
    Timer timerPULL = new Timer();
    boolean isTimerPull = false;
    TableColumn column1;
    TableColumn column4;
    /**
     * Field initializers run before jbInit, so this first instance is built while tIndicadores is
     * still null; caractTabla later replaces it with one tied to the real table.
     */
    public BlinkVF blinkCellRenderer = new BlinkVF(tIndicadores);

    // ##########################################################################
    // METODOS PARA SUSCRIPCION
    // ##########################################################################
    public void iniciarSuscripcion() {

        // Checks whether the shared websync client already holds the channel. If it does, only the
        // receive handler is swapped, so a second panel does not subscribe twice. In either case,
        // each message is parsed as JSON and passed to GestionPush.
        boolean canal_conectado = false;
        String nombre_canal = "/VF37INDICACL";
        String[] canales_suscritos = PelviNex_2.websync.client.getSubscribedChannels();

        for (String canal_suscrito : canales_suscritos) {
            if (nombre_canal.equals(canal_suscrito)) {
                canal_conectado = true;
            }
        }

        try {
            if (canal_conectado) {
                PelviNex_2.websync.client.setCustomOnReceive(nombre_canal, new SingleAction<SubscribeReceiveArgs>() {

                    @Override
                    public void invoke(SubscribeReceiveArgs e) {
                        try {
                            GestionPush((JSONObject) parser.parse(e.getDataJson()));

                        } catch (ParseException | NumberFormatException ex) {
                            System.out.println(ex);
                        }
                    }
                });
            } else {
                // Anonymous SubscribeArgs subclass whose instance initializer attaches the
                // success, failure and receive handlers before subscribe sends the request.
                PelviNex_2.websync.client.subscribe(new SubscribeArgs(nombre_canal) {

                    {
                        setOnSuccess(new SingleAction<SubscribeSuccessArgs>() {
                            @Override
                            public void invoke(SubscribeSuccessArgs e) {
                                System.out.println("Suscrito a /indicadores.");
                                if (isTimerPull) {
                                    // A cancelled java.util.Timer cannot schedule again, so a
                                    // fresh Timer is created in case a later failure needs to
                                    // restart polling.
                                    timerPULL.cancel();
                                    timerPULL = new Timer();
                                    isTimerPull = false;
                                    System.out.println("TERMINA PULL INDICADORES");
                                }
                            }
                        });

                        setOnFailure(new SingleAction<SubscribeFailureArgs>() {
                            @Override
                            public void invoke(SubscribeFailureArgs e) {
                                System.out.println("No se pudo suscribir a /indicadores.");
                                System.out.println(e.getException().getMessage());

                                if (!isTimerPull) {
                                    // The first pull runs at once (delay 0) and then repeats every
                                    // 30000 ms. The isTimerPull guard keeps repeated failures from
                                    // stacking extra tasks.
                                    timerPULL.scheduleAtFixedRate(new timerTask_PULL(), 0, 30000);
                                    isTimerPull = true;
                                }

                                // The retry flag comes from global configuration, so failures may
                                // lead to further subscribe attempts, each of which passes through
                                // this handler again.
                                e.setRetry(ConfigGlobal.websync_retry_on_failure);
                            }
                        });
                        setOnReceive(new SingleAction<SubscribeReceiveArgs>() {
                            @Override
                            public void invoke(SubscribeReceiveArgs e) {

                                try {
                                    GestionPush((JSONObject) parser.parse(e.getDataJson()));

                                } catch (ParseException | NumberFormatException ex) {
                                    System.out.println(ex);
                                }

                            }
                        });
                    }
                });
            }
        } catch (Exception ex) {
            // Exceptions from checking channels or subscribing are logged under the Noticias class
            // logger name.
            Logger.getLogger(Noticias.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Starts each blink on its own thread, so the push handler returns without waiting for the
     * animation.
     */
    private void hacerBlink(int fila, int tendencia, String nemo, int columna_blinkeada) {
        try {
            Thread t = new Thread(new LanzarBlink(fila, tendencia, nemo, columna_blinkeada));
            t.start();
        } catch (Exception ex) {
            System.out.println("Error hacerBlink: " + ex.getMessage());
        }
    }

    /**
     * Carries the row, trend, instrument name and column of one blink to a background thread.
     */
    private class LanzarBlink implements Runnable {

        String nemo;
        int fila;
        int tendencia;
        int columna_blinkeada;

        LanzarBlink(int _fila, int _tendencia, String _nemo, int _columna_blinkeada) {
            this.nemo = _nemo;
            this.tendencia = _tendencia;
            this.fila = _fila;
            this.columna_blinkeada = _columna_blinkeada;
        }

        @Override
        public void run() {
            try {
                // Reads the field at run time, so the blink uses the renderer installed by the
                // latest caractTabla, which is the same one drawing columns 0 and 4.
                BlinkVF obj_blink = blinkCellRenderer;
                obj_blink.GeneraBlinking(obj_blink, fila, tendencia, nemo,
                        tIndicadores,
                        columna_blinkeada, true,
                        new java.awt.Color(0x141243), new java.awt.Color(255, 255, 255), "tabla_mercado_puntas");
            } catch (Exception ex) {
                System.out.println("Error LanzarBlink: " + ex);
            }
        }
    }

    /**
     * Applies one push message to each row whose left or right instrument name equals the
     * message's "nombre". For such a row it writes the date, value and variation into the half
     * picked by "id_tabla", recolors the cells, and starts a blink whose trend compares the new
     * value with the previous one. Only NumberFormatException is caught here; the receive handler
     * that calls this method also catches ParseException.
     */
    public void GestionPush(JSONObject resultado) {
        try {
            if (resultado != null) {
                Object[][] valAct = new Object[modelTab.getRowCount()][8];
                // Snapshot of the first eight columns, taken before any cell is overwritten, so
                // the previous value is still available for the trend. The table is assumed to
                // have at least eight columns.
                Object[][] valAnt = new Object[modelTab.getRowCount()][8];
                for (int i = 0; i < modelTab.getRowCount(); i++) {
                    valAnt[i][0] = rowData[i][0];
                    valAnt[i][1] = rowData[i][1];
                    valAnt[i][2] = rowData[i][2];
                    valAnt[i][3] = rowData[i][3];
                    valAnt[i][4] = rowData[i][4];
                    valAnt[i][5] = rowData[i][5];
                    valAnt[i][6] = rowData[i][6];
                    valAnt[i][7] = rowData[i][7];
                }

                for (int i = 0; i < modelTab.getRowCount(); i++) {
                    String nombre_instrumento_tabla_1 = modelTab.getValueAt(i, 0).toString();
                    // A row matches when the name is in column 0 (left half) or column 4 (right
                    // half).
                    String nombre_instrumento_tabla_2 = modelTab.getValueAt(i, 4).toString();
                    String nommbre_push = resultado.get("nombre").toString();
                    int id_tabla = 0;

                    try {
                        // json-simple returns whole numbers as Long. If the key is missing or
                        // holds another type, the exception is printed and id_tabla stays 0.
                        id_tabla = ((Long) resultado.get("id_tabla")).intValue();
                    } catch (Exception ex) {
                        System.out.println("Error Push (indicadores mercadoPunta)" + ex);
                    }

                    if (nombre_instrumento_tabla_1.compareTo(nommbre_push) == 0 || nombre_instrumento_tabla_2.compareTo(nommbre_push) == 0) {
                        int columna_blinkeada = 0;
                        int tendencia_temp = 0;
                        Double valor = 0.0, valorAnt = 0.0;
                        StrDoub strdoub = new StrDoub();

                        // Table 1 means the left half: blink in column 0, previous value from
                        // column 2. Table 2 means the right half: blink in column 4, previous
                        // value from column 6.
                        if (id_tabla == 1) {
                            columna_blinkeada = 0;
                            valor = Double.parseDouble(resultado.get("valor").toString());
                            valorAnt = strdoub.StringDouble(valAnt[i][2].toString());
                        } else if (id_tabla == 2) {
                            columna_blinkeada = 4;
                            valor = Double.parseDouble(resultado.get("valor").toString());
                            valorAnt = strdoub.StringDouble(valAnt[i][6].toString());
                        }

                        // Trend codes: with a previous value of 10.5, a new 11 gives 2, a new 10
                        // gives 1, and 10.5 gives 0. For an id other than 1 or 2, both values stay
                        // 0.0, so the trend is 0.
                        if (valor > valorAnt) {
                            tendencia_temp = 2;
                        }
                        if (valor < valorAnt) {
                            tendencia_temp = 1;
                        }
                        if (valor.equals(valorAnt)) {
                            tendencia_temp = 0;
                        }

                        String fecha_str_push = resultado.get("fecha_str").toString();
                        String valor_push = resultado.get("valor").toString();
                        String varpor_push = resultado.get("variacion_porcentaje").toString();

                        // Values are stored as formatted text. For example, a push value of
                        // "1234.5" is stored as "1.234,5". Only ids 1 and 2 write any cells.
                        if (id_tabla == 1) {
                            modelTab.setValueAt(fecha_str_push, i, 1);
                            modelTab.setValueAt(formatearNumeroAutoDec(valor_push), i, 2);
                            modelTab.setValueAt(formatearNumeroAutoDec(varpor_push), i, 3);
                        } else if (id_tabla == 2) {
                            modelTab.setValueAt(fecha_str_push, i, 5);
                            modelTab.setValueAt(formatearNumeroAutoDec(valor_push), i, 6);
                            modelTab.setValueAt(formatearNumeroAutoDec(varpor_push), i, 7);
                        }

                        //Crear objetos color
                        Color cVarPos = new Color(0, 255, 0);
                        Color cVarNeg = new Color(255, 0, 0);

                        //Asignar color a cada celda
                        rowData[i][1] = new ColorData(rowData[i][1].toString(), cString);
                        rowData[i][2] = new ColorData(rowData[i][2].toString(), cString);
                        rowData[i][3] = new ColorData(rowData[i][3].toString(), cVarPos, cVarNeg, cString, false);

                        rowData[i][5] = new ColorData(rowData[i][5].toString(), cString);
                        rowData[i][6] = new ColorData(rowData[i][6].toString(), cString);
                        rowData[i][7] = new ColorData(rowData[i][7].toString(), cVarPos, cVarNeg, cString, false);

                        tIndicadores.repaint();
                        hacerBlink(i, tendencia_temp, nommbre_push, columna_blinkeada);
                    }
                }
            }
        } catch (NumberFormatException ex) {
            System.out.println("Error indicadores (MercadoPuntas): " + CustomMensajeError.getStackTraceCustom(ex));
        }
    }

    public void terminarSuscripcion() {
    }

    // ##########################################################################
    // -- METODOS FORMATEAR NUMERO --
    // ##########################################################################
    public String formatearNumeroAutoDec(String nStr) {
        // Uses '.' for grouping and ',' for decimals, with up to ten optional fraction digits. For
        // example, "1234567.5" gives "1.234.567,5" and "12.30" gives "12,3". Text that parseDouble
        // rejects yields "--".
        try {
            double num = Double.parseDouble(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setGroupingSeparator('.');
            simbolos.setDecimalSeparator(',');

            DecimalFormat formateador = new DecimalFormat("#,##0.##########", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Text that Double.valueOf rejects yields "--" instead of an exception.
     */
    public String formatearNumero2Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');

            DecimalFormat formateador = new DecimalFormat("###,##0.00; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Same handling as formatearNumero2Dec, but the pattern asks for four fixed fraction digits.
     * Unparsable text yields "--".
     */
    public String formatearNumero4Dec(String nStr) {
        try {
            Double num = Double.valueOf(nStr);

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(',');
            simbolos.setDigit('.');
            simbolos.setPerMill('.');

            DecimalFormat formateador = new DecimalFormat("###,##0.0000; -#", simbolos);
            return formateador.format(num);
        } catch (NumberFormatException ex) {
            return "--";
        }
    }
    // ##########################################################################

    public String setValues(String rta) {
        // Appends the user and session from the jnlp.usuario and jnlp.sesion system properties as
        // a query string. For example, "x" with user u and session s becomes "x?parametros=u$$s".
        // A missing property is concatenated as "null".
        String user = System.getProperty("jnlp.usuario");
        String ses = System.getProperty("jnlp.sesion");
        rta += "?parametros=" + user + "$$" + ses;

        return rta;
    }

    /**
     * Exceptions during setup are printed, and the panel is kept in whatever state setup had
     * reached.
     */
    public Indicadores() {
        try {
            jbInit();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    // ##########################################################################
    // CONFIGURACION (tabla)
    // ##########################################################################
    private void jbInit() throws Exception {
        // Resolves this class's XML path and adds the user and session parameters. The same URL is
        // kept in RutaActual for the pull timer.
        bus = new BuscarXml();

        name = bus.ObtenerNom(getClass());
        RutaActual = bus.ExtraerRutaXml(name);
        RutaActual = setValues(RutaActual);

        // The loader fills the outer arrays as a side effect. It must run before ModeloTabla and
        // caractTabla, because both read columnNames.
        new CargaDatos(RutaActual);
        modelTab = new ModeloTabla();
        tIndicadores = new JTable(modelTab);
        cFondo = CaractData.getColor("fondo");
        fFuente = CaractData.getFuente();
        cString = CaractData.getColor("string");

        caractTabla();
        blinkCellRenderer.setWhiteFont(true);
        tIndicadores.setSelectionForeground(Color.WHITE);

        // With auto-resize off, each column keeps the fixed width that caractTabla set from the
        // XML.
        tIndicadores.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tIndicadores.doLayout();

        sp.getViewport().add(tIndicadores);

        sp.getViewport().setBackground(new Color(0x141243));
        jp.setLayout(new GridLayout());
        jp.add(sp);
        tIndicadores.setVisible(true);
        jp.setBackground(new Color(0x141243));
        setBackground(new Color(0x141243));
        setLayout(new GridLayout());
        add(jp);

        // Fixes the panel at 200 by 84 pixels, while the minimum height of 0 lets the layout
        // shrink it vertically.
        setPreferredSize(new Dimension(200, 84));
        setMaximumSize(new Dimension(200, 84));
        setMinimumSize(new Dimension(200, 0));

        this.addPropertyChangeListener(pcl);

        // -- Iniciar Suscripcion --
        iniciarSuscripcion();
        tIndicadores.repaint();
    }

    /**
     * Listens to every bound property change of this panel. The first time the panel is found
     * disabled, it clears Enable and calls terminarSuscripcion.
     */
    PropertyChangeListener pcl = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (Enable) {
                JPanel jp = (JPanel) evt.getSource();
                if (jp.isEnabled() == false) {
                    Enable = false;
                    terminarSuscripcion();
                }
            }
        }
    };

    /**
     * Reports a change when the row counts differ or when any row's first two identifying values
     * differ by toString. It stops at the first difference.
     */
    Boolean comparaDatos() {
        Boolean cambios = false;
        if (valAct.length == valAnt.length) {
            for (int i = 0; i < valAct.length; i++) {
                if (!valAct[i][0].toString().equals(valAnt[i][0].toString())) {
                    cambios = true;
                    break;
                }
                if (!valAct[i][1].toString().equals(valAnt[i][1].toString())) {
                    cambios = true;
                    break;
                }
            }
        } else {
            cambios = true;
        }
        return cambios;
    }

    /**
     * Reports a change when the column count differs or any column title differs at the same
     * position.
     */
    Boolean comparaEstructura() {
        Boolean cambios = false;
        if (colAct.length == colAnt.length) {
            for (int c = 0; c < colAct.length; c++) {
                if (!colAnt[c].m_title.equals(colAct[c].m_title)) {
                    cambios = true;
                    break;
                }
            }
        } else {
            cambios = true;
        }
        return cambios;
    }

    /**
     * Previous and current snapshots used by the two compare methods; ActualizaIndicadores sets
     * all four before calling them.
     */
    ColumnData[] colAnt = null;
    Object valAnt[][];
    Object valAct[][];
    ColumnData colAct[];

    // #########################################################
    //Actualiza la tabla si cambian los valores (PUSH started)
    // #########################################################
    public void ActualizaIndicadores(Document doc) {
        // Reloads from an already parsed document and compares it with the previous load. The old
        // references are kept first. This works because generaColumn and generaRows allocate new
        // arrays instead of writing into the old ones. A constructor result is never null, so the
        // compare block always runs and seActualiza ends true.
        boolean actDatos = false;
        boolean actEstru = false;
        boolean seActualiza = false;
        CargaDatos cdAct;
        valAnt = valoresFijos;
        colAnt = columnNames;
        cdAct = new CargaDatos(doc);
        if (cdAct != null) {
            valAct = valoresFijos;
            colAct = columnNames;
            actDatos = comparaDatos();
            actEstru = comparaEstructura();
            seActualiza = true;
        }

        if (actDatos) {
            modelTab.fireTableDataChanged();
            seActualiza = true;
        }

        if (actEstru) {
            // A structure change makes JTable rebuild its columns from the model
            // (autoCreateColumnsFromModel is on by default), which drops renderers and widths;
            // caractTabla puts them back.
            modelTab.fireTableStructureChanged();
            seActualiza = true;
        }

        if (seActualiza) {
            caractTabla();
            tIndicadores.setVisible(true);
            // Blocks the calling thread for about two seconds after every update.
            delayMilli(2000);
        }

    }

    // Espera activa durante los milisegundos indicados
    private void delayMilli(long ms) {
        // Spins until more than ms milliseconds have passed. With ms = 2000, it exits on the first
        // check that finds at least 2001 ms elapsed, keeping a CPU busy the whole time.
        Date d = new Date();
        long cTime = d.getTime();
        long tTime;
        do {
            Date e = new Date();
            tTime = e.getTime();
        } while ((tTime - cTime) <= ms);
    }

    /**
     * Installs renderers and fixed widths for each column, then a single shared BlinkVF renderer.
     * The table needs at least five columns; otherwise getColumn(4) throws, the exception is
     * printed, and the remaining setup is skipped.
     */
    public void caractTabla() {
        try {
            for (int k = 0; k < columnNames.length; k++) {

                TableColumnModel columnModel = tIndicadores.getColumnModel();
                TableColumn column = columnModel.getColumn(k);
                // Columns 0 and 4 hold instrument names and get a blink renderer. The other
                // columns get a color renderer with the alignment taken from the XML.
                if (k == 0 || k == 4) {
                    BlinkVF render_cell = new BlinkVF(tIndicadores);
                    column.setCellRenderer(render_cell);
                } else {
                    ColorTableCellRenderer renderer = new ColorTableCellRenderer(false);
                    renderer.setHorizontalAlignment(columnNames[k].m_alignment);
                    column.setCellRenderer(renderer);
                }

                // Setting the same minimum and maximum width pins the column to the XML width.
                int s = columnNames[k].m_width;
                column.setMaxWidth(s);
                column.setMinWidth(s);
            }

            tIndicadores.setFont(fFuente);
            tIndicadores.setBackground(new Color(0x141243));
            tIndicadores.setGridColor(new Color(0x141243));
            tIndicadores.setSelectionBackground(new Color(0x141243));

            tIndicadores.validate();
            tIndicadores.repaint();
            tIndicadores.setVisible(true);
            tIndicadores.getTableHeader().setVisible(true);
            // Para que se seleccione una celda al hacer click
            tIndicadores.setCellSelectionEnabled(true);

            column1 = tIndicadores.getColumnModel().getColumn(0);
            column4 = tIndicadores.getColumnModel().getColumn(4);

            // A new shared renderer replaces the previous one. It becomes the default for Object
            // cells and replaces the per-column BlinkVF that the loop set on columns 0 and 4.
            // LanzarBlink reads this field, so the renderer it animates is the same one painting
            // those columns.
            blinkCellRenderer = new BlinkVF(tIndicadores);
            blinkCellRenderer.setWhiteFont(true);
            tIndicadores.setDefaultRenderer(Object.class, blinkCellRenderer);
            BlinkVF render_cell = blinkCellRenderer;
            render_cell.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            column1.setCellRenderer(render_cell);
            column4.setCellRenderer(render_cell);
        } catch (Exception ex) {
            System.out.println("Error mercadoPunta (caractTabla): " + ex);
        }
    }

    // #########################################################
    // -- Clase carga de datos del xml --
    // #########################################################
    class CargaDatos extends JPanel {

        /**
         * Loader that parses the indicator XML into the outer table fields. It extends JPanel but
         * is only used to fill data. It keeps its own color fields, so cells built here use the
         * XML's colorData colors, while push updates use the outer cString.
         */
        BuscarXml bus = new BuscarXml();
        Element root;
        //Valores para controlar las imagenes

        String sIconUp = "img/up.gif";
        ImageIcon ICON_UP = null;
        String sIconDown = "img/down.gif";
        ImageIcon ICON_DOWN = null;
        String sIconBlank = "img/spacer.gif";
        ImageIcon ICON_BLANK = null;
        String ruu;

        Color cString;
        Color cString2;
        Color cVarPos;
        Color cVarNeg;

        public CargaDatos(String ruta) {
            // The steps run in a fixed order. generaRows needs cBlink from obtieneCBlink, and it
            // needs valor, tipo and columnNames from generaColumn.
            root = bus.getXmlxRuta(ruta);

            CaractData cData = new CaractData(root.getChildText("colorData"));
            cString = cData.getColor("string");
            cString2 = cData.getColor("string2");
            cVarPos = cData.getColor("varPos");
            cVarNeg = cData.getColor("varNeg");

            CargaArch cArch = new CargaArch();
            ICON_UP = cArch.configImg(sIconUp);
            ICON_DOWN = cArch.configImg(sIconDown);
            ICON_BLANK = cArch.configImg(sIconBlank);

            obtieneCBlink(root.getChildren("valblink"));
            generaColumn(root.getChildren("header"));
            generaRows(root.getChildren("col"));
        }

        public CargaDatos(Document doc) {
            // Same steps as the path constructor, but for a document that is already parsed, as
            // used by ActualizaIndicadores.
            root = doc.getRootElement();

            CaractData cData = new CaractData(root.getChildText("colorData"));
            cString = cData.getColor("string");
            cString2 = cData.getColor("string2");
            cVarPos = cData.getColor("varPos");
            cVarNeg = cData.getColor("varNeg");

            CargaArch cArch = new CargaArch();
            ICON_UP = cArch.configImg(sIconUp);
            ICON_DOWN = cArch.configImg(sIconDown);
            ICON_BLANK = cArch.configImg(sIconBlank);

            obtieneCBlink(root.getChildren("valblink"));
            generaColumn(root.getChildren("header"));
            generaRows(root.getChildren("col"));
        }

        /**
         * Adds val01, val02 and val03 for every valblink element. generaRows reads only indices 0
         * to 2, so only the first valblink element has any effect.
         */
        public final void obtieneCBlink(List campos) {
            cBlink = new Vector(3);
            Iterator i = campos.iterator();
            while (i.hasNext()) {
                Element e = (Element) i.next();
                cBlink.addElement(e.getAttributeValue("val01"));
                cBlink.addElement(e.getAttributeValue("val02"));
                cBlink.addElement(e.getAttributeValue("val03"));
            }
        }

        // ###################################################################
        // col header (Cabeceras columnas)
        // ###################################################################
        public final void generaColumn(List col) {
            // Each header child defines one column and must carry width, align, nombre and tipo
            // attributes. Its text is the element name that row children must use. The arrays are
            // reallocated for each header element, so with several headers the last one wins.
            Iterator i = col.iterator();
            while (i.hasNext()) {
                Element e = (Element) i.next();
                List titulos = e.getChildren();
                Iterator t = titulos.iterator();
                columnNames = new ColumnData[titulos.size()];
                valor = new Vector(titulos.size());
                tipo = new String[titulos.size()];
                int cont = 0;
                while (t.hasNext()) {
                    Element lista = (Element) t.next();
                    int ancho = Integer.parseInt(lista.getAttribute("width").getValue());
                    int alinear = Integer.parseInt(lista.getAttribute("align").getValue());
                    columnNames[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear);
                    valor.addElement(lista.getText());
                    tipo[cont] = lista.getAttribute("tipo").getValue();
                    cont++;
                }
            }
        }

        /**
         * Maps 1 to the up icon, 2 to the down icon, and any other value to the blank spacer.
         */
        public ImageIcon getIcon(double change) {
            return change == 1 ? ICON_UP
                    : change == 2 ? ICON_DOWN
                    : ICON_BLANK;
        }
        // ##################################################################
        // col (filas)
        // ##################################################################

        public final void generaRows(List row) {
            // Builds new rowData and valoresFijos arrays, one row per col element. Within a row,
            // only children whose name is listed in valor are kept. The column index s counts
            // those kept children in document order, so they must appear in header order.
            Iterator d = row.iterator();
            int g = 0;
            rowData = new Object[row.size()][columnNames.length];
            valoresFijos = new Object[row.size()][3];
            while (d.hasNext()) {
                Element col = (Element) d.next();
                List detal = col.getChildren();
                Iterator r = detal.iterator();
                int s = 0;
                while (r.hasNext()) {
                    Element rowE = (Element) r.next();
                    if (valor.contains(rowE.getName())) {
                        String nombreTMP = rowE.getText();
                        nombreTMP = Formato.decodeHtml(nombreTMP);
                        // A kept child whose name equals one of the three cBlink names is also
                        // copied into the matching valoresFijos slot.
                        if (cBlink.get(0).equals(rowE.getName())) {
                            valoresFijos[g][0] = nombreTMP;

                        }
                        if (cBlink.get(1).equals(rowE.getName())) {
                            valoresFijos[g][1] = nombreTMP;
                        }
                        if (cBlink.get(2).equals(rowE.getName())) {
                            valoresFijos[g][2] = nombreTMP;
                        }
                        // An unknown tipo leaves the cell null. An "oculto" cell keeps the raw
                        // decoded text.
                        if (tipo[s].equals("string")) {
                            rowData[g][s] = new ColorData(nombreTMP, cString);
                        }
                        if (tipo[s].equals("string2")) {
                            rowData[g][s] = new ColorData(nombreTMP, cString2);
                        }
                        if (tipo[s].equals("imagen")) {
                            rowData[g][s] = new IconData("", getIcon(Double.parseDouble(nombreTMP)));
                        }
                        if (tipo[s].equals("color")) {
                            rowData[g][s] = new ColorData(nombreTMP, cVarPos, cVarNeg, cString, false);
                        }
                        if (tipo[s].equals("oculto")) {
                            rowData[g][s] = nombreTMP;
                        }
                        s++;
                    }
                }
                g++;
            }
        }
    }

    // ##########################################################################
    // -- Modelo de la tabla --
    // ##########################################################################
    class ModeloTabla extends AbstractTableModel {

        /**
         * Table model with no data of its own. It reads the outer rowData and columnNames on every
         * call, so a reload shows up in the table without creating a new model.
         */
        public ModeloTabla() {
            super();
        }

        @Override
        public int getRowCount() {
            // A null rowData, as before any load, gives an empty table.
            return rowData == null ? 0 : rowData.length;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column].m_title;
        }

        @Override
        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        @Override
        public Object getValueAt(int nRow, int nCol) {
            // Out-of-range rows return an empty string instead of throwing.
            if (nRow < 0 || nRow >= getRowCount()) {
                return "";
            }
            return rowData[nRow][nCol];
        }

        @Override
        public void setValueAt(Object obj, int r, int c) {
            // Writes into the shared rowData and notifies the table so that the cell repaints.
            // Cells are never editable by the user.
            rowData[r][c] = obj;
            fireTableCellUpdated(r, c);
        }
    }

    // ##########################################################################
    // Timer Pull
    // ##########################################################################
    private class timerTask_PULL extends TimerTask {

        /**
         * Runs on the Timer's own thread every 30 s while the subscription is down. It checks that
         * the XML is reachable, reloads it from RutaActual, and reapplies the table setup. Cell
         * changes are not fired as model events; they appear through the repaint in caractTabla.
         */
        @Override
        public void run() {
            Element raizNot = bus.getXml(name);
            if (raizNot != null) {
                CargaDatos cd;
                cd = new CargaDatos(RutaActual);
                caractTabla();
                System.out.println(Thread.currentThread().getName() + " Actualiza INDICADORES (MercadoPunta) PULL");
            }
        }
    }

}
