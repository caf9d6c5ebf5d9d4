/*
 * Builds a read-only, sortable JTable inside a scroll pane from one JDOM element. generaTableDataS
 * first loads colors through CaractData, then generaColumn turns the header's celda children into
 * column titles, widths, alignments, types and element names, and generaRows wraps each col
 * child's values as ColorData or IconData according to its column type. The constructor then
 * builds the model over those shared arrays, assigns a comparator per type and fixes column
 * widths. When a column carries a link, clicking column 0 builds a detail panel on a worker thread
 * and swaps it into the central split pane while a progress bar runs.
 */
package Utiles.Plantillas.PantillaTabla;

import BrileVex.PanelCentral;

import Utiles.BarraProgreso.Barra;
import Utiles.Plantillas.DefFichas;
import Utiles.TiposSorter.DateComparator;
import Utiles.TiposSorter.DateHoraComparator;
import Utiles.TiposSorter.DoubleComparator;
import Utiles.TiposSorter.HrsComparator;
import Utiles.TiposSorter.StringComparator;

import PelviNex.Config.CargaArch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdom.Element;

/**
 * Muestra una tabla con Scroll.
 */
public class TablaSRefresh extends JScrollPane {

    public JTable tabla;
    Color cFondo;
    Color cGrid;
    Font fFuente;
    //--------Iconos para flecha variacion precio-------
    Element root;
    String sIconUp = "img/up.gif";
    /**
     * The three icons are static, so every table shares them and each constructor call reloads
     * them.
     */
    static ImageIcon ICON_UP = null;
    String sIconDown = "img/down.gif";
    static ImageIcon ICON_DOWN = null;
    String sIconBlank = "img/spacer.gif";
    static ImageIcon ICON_BLANK = null;
    //Valores para formar tabla
    public ColumnData[] columnNames;
    public Object[][] rows;
    /**
     * valor holds each column's celda text, which is the child element name that generaRows looks
     * for.
     */
    public Vector valor;
    /**
     * tipo holds each column's type attribute, which picks both the cell wrapper and the
     * comparator.
     */
    public Object[] tipo;
    public int ancho;
    public int alinear;
    public int m_sortCol = 0;
    public boolean m_sortAsc = true;
    //--------Datos personalizados para la tabla---------
    CaractData cData;
    Color cString;
    Color cString2;
    Color cVarPos;
    Color cVarNeg;
    Barra barra;
    /**
     * The text "false" means no column declared a link; otherwise it holds the base path for
     * detail panels and turns on the hand cursor and click handling.
     */
    String linkFicha = "false";
    Cursor cursorAntiguo;

    /**
     * Constructor.
     */
    public TablaSRefresh(Element r) {

        this.root = r;

        //------Manejo de Iconos-----------
        CargaArch cArch = new CargaArch();
        ICON_UP = cArch.configImg(sIconUp);
        ICON_DOWN = cArch.configImg(sIconDown);
        ICON_BLANK = cArch.configImg(sIconBlank);
        //--------------------------------------------      

        //Arma el esqueleto: rows, titulo, datos, calculos 
        generaTableDataS(root);

        //------Configuracion de parametros para la grilla----------
        //Color
        cFondo = CaractData.getColor("fondo");
        // These reads depend on generaTableDataS having already built CaractData, which sets the
        // static root they read from.
        cGrid = CaractData.getColor("grid");

        fFuente = CaractData.getFuente();
        // The model reads columnNames and rows directly on every call rather than copying them, so
        // both must be filled before this line.
        tabla = new JTable(new MyTableModel());

        //Formateo de columnas
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tabla.getModel());

        tabla.setRowSorter(sorter);
        // Comparators are set by model column index, matching the positions in tipo.
        setComparador(sorter);

        for (int k = 0; k < columnNames.length; k++) {
            TableColumnModel columnModel = tabla.getColumnModel();
            TableColumn column = columnModel.getColumn(k);
            // Each column gets its own renderer, since each takes its own alignment from
            // ColumnData.
            DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
            renderer.setHorizontalAlignment(columnNames[k].m_alignment);
            column.setCellRenderer((ColorTableCellRenderer) renderer);
            // Equal minimum and maximum pin each column to its declared width, which auto-resize
            // off then leaves alone.
            column.setMaxWidth(columnNames[k].m_width);
            column.setMinWidth(columnNames[k].m_width);
        }

        //Armado General
        tabla.setFont(fFuente);
        tabla.getTableHeader().setFont(fFuente);
        tabla.setBackground(cFondo);
        tabla.setSelectionBackground(cFondo);
        tabla.setGridColor(cGrid);
        // Reordering is off, so view column 0 is always model column 0, which the mouse handlers
        // depend on.
        tabla.getTableHeader().setReorderingAllowed(false);
        //Impide que se reacomoden las columnas
        tabla.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //Ajustes para el mouse listener!!!        

        //----Pinta  el cursor cuando pasa sobre la celda identificadora del Ticker-----      
        cursorAntiguo = tabla.getCursor();
        // mouseMotS and mouseLisS act only when linkFicha is set; cursorAntiguo, saved just above,
        // is the cursor they restore outside column 0.
        tabla.addMouseMotionListener(mouseMotS);
        tabla.addMouseListener(mouseLisS);
        tabla.setEnabled(true);


        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        setBackground(cFondo);
        getViewport().add(tabla).repaint();
        getViewport().setBackground(cFondo);
    }

    /*
     * Establece el criterio de ordenamiento de las columnas.
     * A cada columna se le establece un tipo de comparador.
     *  
     */
    public void setComparador(TableRowSorter sorter) {
        // Type names must match exactly; color columns sort with DoubleComparator because their
        // text is numeric, while imagen and any unknown type keep the sorter's default ordering.
        for (int i = 0; i < tipo.length; i++) {
            if (tipo[i].equals("date")) {
                sorter.setComparator(i, new DateComparator());
            }
            if (tipo[i].equals("hora")) {
                sorter.setComparator(i, new HrsComparator());
            }
            if (tipo[i].equals("datehora")) {
                sorter.setComparator(i, new DateHoraComparator());
            }
            if (tipo[i].equals("double")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo[i].equals("color")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo[i].equals("string")) {
                sorter.setComparator(i, new StringComparator());
            }
            if (tipo[i].equals("string2")) {
                sorter.setComparator(i, new StringComparator());
            }
        }
    }

    /**
     * Clase Interna que maneja el modelo de la tabla.
     */
    class MyTableModel extends AbstractTableModel {

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return rows.length;
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col].m_title;
        }

        @Override
        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        @Override
        public Class getColumnClass(int c) {
            // The class is taken from row 0; an empty table or a null cell in row 0 gives
            // Object.
            if (rows.length == 0 || rows[0][c] == null) {
                return Object.class;
            }
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // No cell can be edited from the UI; setValueAt still lets code replace a cell and
            // notify the view.
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            rows[row][col] = value;
            fireTableCellUpdated(row, col);
        }
    }

    /**
     * Manejo del Movimiento del mouse sobre la celda.
     */
    MouseMotionListener mouseMotS = new MouseMotionListener() {

        @Override
        public void mouseDragged(MouseEvent e) {
        }

        @Override
        public void mouseMoved(MouseEvent e) {

            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla.getColumnModel();
                // getColumnIndexAtX gives -1 past the last column, which falls through to the
                // default cursor.
                int column = colModel.getColumnIndexAtX(e.getX());

                if (column == 0) {
                    tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    tabla.setCursor(cursorAntiguo);
                }
            }
        }
    };

    /**
     * Manejo del evento del mouse sobre la celda con el ticker
     */
    MouseListener mouseLisS = new MouseListener() {

        @Override
        public void mouseClicked(MouseEvent e) {
            if (!linkFicha.equals("false")) {
                TableColumnModel colModel = tabla.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                // The row is a view index computed from the pixel height of uniform rows, and
                // tabla.getValueAt also takes view indices, so the value read follows the current
                // sort order.
                int row = e.getY() / tabla.getRowHeight();

                if (column == 0) {
                    // toString on the ColorData cell returns its text.
                    String nom_acc = tabla.getValueAt(row, 0).toString();
                    //---Verifica si la accion tiene caracteres especiales----
                    String texto = nom_acc;
                    final String txto = "Cargando Grafico " + texto;

                    // For "A&B C" the replacements give "A@B%20C", which is appended as the nemo
                    // query value and also stored in the nemo.accion system property.
                    if (texto.contains("&")) {
                        texto = texto.replace("&", "@");
                    }
                    if (texto.contains(" ")) {
                        texto = texto.replace(" ", "%20");
                    }

                    final String rutaFichAcc = linkFicha + "?nemo=" + texto;
                    System.setProperty("nemo.accion", texto);

                    // Building DefFichas runs on a new thread so the event thread stays free;
                    // every Swing change is pushed back through invokeLater.
                    Runnable miRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // A one-element array lets the later runnables reach the bar; both
                            // invokeLater calls come from this thread in order, so the bar is
                            // created before the swap runs, unless its creation throws and leaves
                            // the slot null.
                            final Barra[] miBarra = new Barra[1];
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        barra = new Barra();
                                        miBarra[0] = barra;
                                        barra.iniciar(txto);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            });

                            try {
                                final JPanel pNuevo = new DefFichas(rutaFichAcc);
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        try {
                                // Takes the panel in the bottom of PanelCentral.jSpI, disables its
                                // first child, then replaces all its contents with the new panel;
                                // an empty panel throws here and the error is only printed.
                                JPanel pFalso = (JPanel) PanelCentral.jSpI.getBottomComponent();
                                JComponent pElim = (JComponent) pFalso.getComponent(0);
                                pElim.setEnabled(false);
                                pElim = null;
                                pFalso.removeAll();
                                pFalso.add(pNuevo);
                                if (pFalso.getComponentCount() > 1) {
                                    pFalso.remove(1);
                                }
                                pFalso.repaint();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The bar is cancelled whether or not the swap succeeded.
                                        if (miBarra[0] != null) {
                                            miBarra[0].Cancelar();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // If building DefFichas fails, the bar is still cancelled on the
                                // event thread.
                                e.printStackTrace();
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        if (miBarra[0] != null) {
                                            miBarra[0].Cancelar();
                                        }
                                    }
                                });
                            }
                        }
                    };
                    Thread hilo = new Thread(miRunnable);
                    hilo.start();
                }
            }
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }
    };

    /*********************************************************
     *
     * Funcion: generaTableDataS 
     * 
     * Leer el XML y arma las tablas.
     * El XML esta definido en un esquema particular.
     */
    public void generaTableDataS(Element r) {
        // Creating CaractData sets the static root that the color getters read, so it must come
        // first; columns are built before rows because generaRows sizes and fills cells from valor
        // and tipo.
        this.root = r;
        new CaractData(root.getChildText("colorData"));
        cString = CaractData.getColor("string");
        cString2 = CaractData.getColor("string2");
        cVarPos = CaractData.getColor("varPos");
        cVarNeg = CaractData.getColor("varNeg");

        //Genera las columnas y los titulos
        generaColumn(root.getChildren("header"));
        //Armado de datos
        generaRows(root.getChildren("col"));
    }

    /**
     * Arma set de columnas.
     */
    public void generaColumn(List encab) {
        // Each header element rebuilds columnNames, valor and tipo from scratch, so with several
        // headers only the last one counts.
        int cont;
        Iterator i = encab.iterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            List titulos = e.getChildren("celda");
            Iterator t = titulos.iterator();
            columnNames = new ColumnData[titulos.size()];
            valor = new Vector(titulos.size());
            tipo = new String[titulos.size()];
            cont = 0;
            while (t.hasNext()) {
                Element lista = (Element) t.next();
                // Each celda needs width, align, nombre and tipo attributes; width and align must
                // be integers, and align is the value handed to setHorizontalAlignment.
                ancho = Integer.parseInt(lista.getAttribute("width").getValue());
                alinear = Integer.parseInt(lista.getAttribute("align").getValue());
                columnNames[cont] = new ColumnData(lista.getAttribute("nombre").getValue(), ancho, alinear);
                valor.addElement(new String(lista.getText()));
                tipo[cont] = new String(lista.getAttribute("tipo").getValue());
                // When several celdas carry link, the last one read wins.
                if (lista.getAttributeValue("link") != null) {
                    this.linkFicha = lista.getAttributeValue("link");
                }
                cont++;
            }
        }
    }

    /*
     * Obtengo la imagen con el tipo de flecha correspondiente al cambio del precio
     */
    public static ImageIcon getIcon(double change) {
        // A value of 1 gives the up arrow, 2 the down arrow, and any other value such as 0 or 3.5
        // the blank spacer.
        return (change == 1) ? ICON_UP : (change == 2) ? ICON_DOWN : ICON_BLANK;
    }

    /*
     * Arma set de datos.
     */
    public void generaRows(List det) {
        // rows is sized from the number of col elements and the number of columns; cells whose
        // type matches none of the cases below stay null.
        Iterator d = det.iterator();
        int g = 0;
        rows = new Object[det.size()][valor.size()];

        while (d.hasNext()) {
            Element col = (Element) d.next();
            List detal = col.getChildren();
            Iterator r = detal.iterator();
            // s counts every child, matched or not, so the n-th child of a col fills column n;
            // children must come in header order, and an unrecognised name still uses up a
            // position.
            int s = 0;

            while (r.hasNext()) {
                Element row = (Element) r.next();
                if (valor.contains(row.getName())) {
                    // Text-like and numeric types are kept as text in cString; ordering comes from
                    // the comparators, not from the stored class.
                    if (tipo[s].equals("string") || tipo[s].equals("date") || tipo[s].equals("datehora") || tipo[s].equals("hora") || tipo[s].equals("double")) {
                        rows[g][s] = new ColorData(row.getText(), cString);
                    }
                    if (tipo[s].equals("string2")) {
                        rows[g][s] = new ColorData(row.getText(), cString2);
                    }
                    if (tipo[s].equals("imagen")) {
                        // The text must parse as a double; the IconData value is empty, so the
                        // cell's text is empty.
                        rows[g][s] = new IconData("", getIcon(Double.parseDouble(row.getText())));
                    }
                    if (tipo[s].equals("color")) {
                        // For "-0.75" the cell gets cVarNeg, a positive value gets cVarPos and
                        // zero gets cString, with no "+" added.
                        rows[g][s] = new ColorData(row.getText(), cVarPos, cVarNeg, cString, false);
                    }
                }
                s++;
            }
            g++;
        }
    }
}
