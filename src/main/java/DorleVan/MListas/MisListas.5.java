/*
 * Shows a user's list of symbols as a read-only Swing table, with the columns chosen for that
 * list. CargaMListas reads a JDOM list document in which "c" children name the column codes and
 * "s" children hold the symbol rows. It looks up each code's title, type, width, alignment and
 * decimals under rutaCampos, rounds each cell with redondear and wraps it in ColorData. Setup runs
 * in a fixed order: cTable creates the blink renderer, CargaMListas fills columnCarat,
 * verificarCaract copies alignment and width, and aspectoTabla applies renderers, widths and a
 * sorter whose comparators come from tipo_dato. Listeners open dialogs to create, save and edit
 * lists, and a click on a symbol in column 0 loads it through cargaFichas.
 */
package DorleVan.MListas;

import CalleTor.Menu.MenuPuntero;

import Push.WebSync;
import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.ColorTableCellRenderer;
import Utiles.Plantillas.PantillaTabla.ColumnData;
import Utiles.TiposSorter.DateComparator;
import Utiles.TiposSorter.DateHoraComparator;
import Utiles.TiposSorter.DoubleComparator;
import Utiles.TiposSorter.HrsComparator;
import Utiles.TiposSorter.StrDoub;
import Utiles.TiposSorter.StringComparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdom.Document;
import org.jdom.Element;

//Panel Central Mis Listas
public class MisListas extends JPanel {

    /**
     * Used for the grid, the background and the selection background, so a selected row keeps the
     * background colour.
     */
    private final Color cFondoTotal = new Color(0x141243);

    private JTable tabla;
    private JPopupMenu pop;
    private String rutaInicial;                                 
    /**
     * actLisCrear compares this with RutaActual to decide whether to offer saving the current list
     * before a new one is created.
     */
    public String rutaIniTempo;
    private String rutaSimbolos;                //ruta simbolos completa en web dispositivo
    private String rutaCampos;                  //ruta campos completa en web dispositivo
    private String rutaLista;                   //ruta Lista completa en web dispositivo
    private String rutaLisSave;                 //ruta lista guardadas y modificadas
    private String rutaDefListas;               //ruta de acceso a las listas predefinidas
    private String RutaActual;                  //ruta lista seleccionada actual
    private BuscarXml bus;

    private Vector lSimbolos;                   //vector tabla de simbolos (1 columna)
    private Vector lColumnas;                   //vector tabla columnas (2 columnas)
    private JFrame padre;

    private String nombreLista;                     //nombre de la lista segun el menu lateral izquierdo
    ColumnData[] columnCarat;                   //modelo caracteristica de las columnas de la tabla
    String[] columnNames;                           //modelo nombre columnas
    Object[][] rowData;                               //modelo informacion tabla
    Object[][] valoresFijos;                          //modelo informacion de nemo, var%, var
    public Object[] tipo_dato;                           //caracteristicas columnas
    String[] nomTagCol;                             //nombre tag columnas (cod)
    String[] nomTagRow;                             //nombre tag linea  (cod nemotecnico)

    /**
     * Set only after a load gets through the column loop; CargaMListas puts it back into
     * columnNames when a load fails.
     */
    String[] cNF;                      //columnNames inmodificable  solo para recuperar
    Object[][] rDF;                          //rowData   inmodificable para recuperar


    Color cString;                                  //caracteristicas colores
    Color cVarPos;
    Color cVarNeg;
    Font fFuente;
    Cursor cursorAntiguo;

    /**
     * Set by verificarCaract: true when the column characteristics do not match columnNames in
     * count or include a null entry.
     */
    boolean error;
    /**
     * Filled by verificarCaract with one Integer per column; aspectoTabla reads each one through
     * hashCode, which for an Integer is its int value.
     */
    Object[] align;
    Object[] with;
    /**
     * Rows whose first element is a predefined list name; metodoGuardar refuses these names
     * (case-insensitively) for a saved list.
     */
    Object[][] listasPredef;

    /**
     * Each time the timer fires, run calls GestionPULL to refresh the list's values.
     */
    private class Timer_RefreshInfo extends TimerTask {

        String[] colAnt = null;
        Object[][] valAnt;
        Object[][] valAct;
        String[] colAct;

        public void run() {
            GestionPULL();
            System.out.println("UPDATE MIS_LISTAS!");
        }
    } // end RefreshInfo

    /**
     * Created by cTable and cast back to BlinkVF by aspectoTabla for column 0, so cTable must run
     * before aspectoTabla.
     */
    public TableCellRenderer blinkCellRenderer = null;

    /**
     * If rutaIniTempo equals RutaActual, AddLista opens at once; otherwise the user is asked to
     * save first, and answering yes saves without opening AddLista.
     */
    ActionListener actLisCrear = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            if (rutaIniTempo.equals(RutaActual)) {
                new AddLista(rutaSimbolos, rutaCampos, rutaLista, rutaLisSave).setVisible(true);
            } else {
                int res = JOptionPane.showConfirmDialog(padre, "¿Desea guardar la lista actual?", "Mensaje", JOptionPane.YES_NO_OPTION);
                if (res == JOptionPane.YES_OPTION) {
                    metodoGuardar(padre);
                } else {
                    new AddLista(rutaSimbolos, rutaCampos, rutaLista, rutaLisSave).setVisible(true);
                }
            }
        }
    };

    /**
     * Decides under which name the current symbols and columns are written by SaveLista. A list
     * with no name, or named exactly like a predefined list, needs a new name. For example, with a
     * predefined "IPSA", typing "ipsa" is rejected, "mi lista" is rejected for its space, an empty
     * entry asks again and Cancel leaves without saving. Any other list is saved under nombreLista
     * with no prompt.
     */
    public void metodoGuardar(Component source) {
        Vector v = new Vector(listasPredef.length);
        boolean lPred = false;
        for (Object[] listasPredef1 : listasPredef) {
            if (listasPredef1[0].equals(nombreLista)) {
                lPred = true;
            }
            // Names are stored in lower case so that the check on typed names ignores case.
            v.add(listasPredef1[0].toString().toLowerCase());
        }
        // lPred uses an exact, case-sensitive match, so a list named "ipsa" is saved in place even
        // if "IPSA" is predefined.
        if (nombreLista.equals("") || lPred) {
            boolean seguir = true;
            while (seguir) {
                String nom = (String) JOptionPane.showInputDialog(source, "Ingrese nombre de la nueva lista a guardar",
                        "", JOptionPane.INFORMATION_MESSAGE, null, null, null);
                // showInputDialog returns null on Cancel or when the dialog is closed.
                if (nom == null) {
                    return;
                }
                if (!nom.equals("")) {
                    if (!nom.contains(" ")) {
                        if (v.contains(nom.toLowerCase())) {
                            JOptionPane.showMessageDialog(source,"Nombre de Lista no valido, debe ser modificado","",JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            new SaveLista(lSimbolos, lColumnas, rutaCampos, rutaLista, nom, rutaLisSave);
                            JOptionPane.showMessageDialog(source, "Lista '" + nom + "' guardada", "", JOptionPane.INFORMATION_MESSAGE);
                            // The loop ends only after a save or a Cancel.
                            seguir = false;
                        }
                    } else {
                        JOptionPane.showMessageDialog(source, "Nombre de Lista, no debe contener espacios en blancos,"
                                + "\ncaracteres permitidos  /  -  _", "", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    seguir =true;
                }
            }
        } else {
            new SaveLista(lSimbolos, lColumnas, rutaCampos, rutaLista, nombreLista, rutaLisSave);
            JOptionPane.showMessageDialog(source, "Lista '" + nombreLista + "' guardada", "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    ActionListener actlisGuar = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            metodoGuardar(padre);
            System.out.println("Lista guardada manualmente por el usuario");
        }
    };

    ActionListener actSimb = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            new FrmSimbolos(rutaSimbolos, rutaCampos, padre, lSimbolos, lColumnas, rutaLista, nombreLista).setVisible(true);
        }
    };

    ActionListener actColum = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            new FrmColumnas(rutaSimbolos, rutaCampos, padre, lColumnas, lSimbolos, rutaLista, nombreLista).setVisible(true);
        }
    };

    ActionListener actionLis = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            new FrmMisListas(padre, rutaDefListas, rutaLisSave, nombreLista, rutaInicial).setVisible(true);
        }
    };

    /**
     * Shows a hand cursor only over column 0, where a click loads the symbol; other columns get
     * back cursorAntiguo.
     */
    MouseMotionListener mouseMot = new MouseMotionListener() {
        public void mouseDragged(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
            TableColumnModel colModel = tabla.getColumnModel();
            int column = colModel.getColumnIndexAtX(e.getX());
            if (column == 0) {
                tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
            } else {
                tabla.setCursor(cursorAntiguo);
            }
        }
    };

    MouseListener popup = new MouseListener() {
        public void mouseClicked(MouseEvent e) {
            try {
                TableColumnModel colModel = tabla.getColumnModel();
                int column = colModel.getColumnIndexAtX(e.getX());
                // The row comes from the y position divided by the fixed row height. It is a view
                // index, and JTable.getValueAt maps it through the sorter, so the symbol read is
                // the one shown. A click below the last row gives an out-of-range index, which is
                // caught below.
                int row = e.getY() / tabla.getRowHeight();

                if (column == 0 &&  tabla.getValueAt(row, 0) != null) {
                    String nom_acc = tabla.getValueAt(row, 0).toString();

                    String texto = nom_acc;
                    // The active channel is set before the menu check, so MenuPuntero sees
                    // MIS_LISTAS as the source.
                    WebSync.canal_activo_panel_central = "MIS_LISTAS";
                    if(MenuPuntero.ValidarMenuPuntero("MIS_LISTAS", texto, true))
                    {
                        cargaFichas(texto);
                    }

                }
            } catch (IndexOutOfBoundsException ex) {
                System.out.println("Error mouseClicked en MisListas:"+ex);
            }catch (Exception ex) {
                System.out.println("Error General mouseClicked en MisListas:"+ex);
            }
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        // The popup trigger is checked on both press and release because platforms differ on which
        // of the two events carries it.
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            pop.show(e.getComponent(), e.getX(), e.getY());
        }

    };

    /**
     * Selection colours equal the normal colours, so a selection is not highlighted. With column
     * reordering turned off, view column 0 is always the symbol column that the mouse listeners
     * test.
     */
    public void cTable(JTable table) {

        blinkCellRenderer = new BlinkVF(table);
        table.setGridColor(cFondoTotal);
        table.setForeground(cString);
        table.setBackground(cFondoTotal);
        table.setSelectionBackground(cFondoTotal);
        table.setSelectionForeground(cString);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(true);

        Font boldFont = fFuente.deriveFont(Font.BOLD);
        table.setFont(fFuente);
        table.getTableHeader().setFont(boldFont);
        table.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Checks that columnCarat and columnNames have the same length and copies each column's
     * alignment and width into align and with. For example, five names with five non-null
     * characteristics give five-entry arrays. On a count mismatch, align and with keep their
     * previous contents. A null entry stops the copy partway and sets error.
     */
    public void verificarCaract() {


        error = false;
        int sise;
        sise = columnCarat.length;
        if (sise != columnNames.length) {
            error = true;
            System.out.println("problemas al cargar la caracteristica de la tabla por cantidad de column");
        }
        if (error == false) {
            align = new Integer[sise];
            with = new Integer[sise];
            for (int f = 0; f < sise; f++) {
                if (columnCarat[f] == null) {
                    error = true;
                    System.out.println("problemas al cargar la caracteristica de la tabla, null");
                    break;
                } else {
                    try {
                        align[f] = columnCarat[f].m_alignment;
                        with[f] = columnCarat[f].m_width;
                    } catch (Exception d) {
                        System.out.println("problemas al cargar la align y with de la tabla");
                        error = true;
                        break;
                    }
                }
            }
        }

    }

    /**
     * Column 0 gets the blink renderer, aligned left, and the other columns get a
     * ColorTableCellRenderer with their alignment from align. All columns take their preferred
     * width from with. The last column, the blank one that CargaMListas appends, is forced to zero
     * width so it stays hidden. A new sorter is set on every pass, so the table keeps the one from
     * the last pass. Any exception stops the loop, and the remaining columns are left as they
     * were.
     */
    public void aspectoTabla() {
        try {
            for (int k = 0, sise = columnCarat.length; k < sise; k++) {
                TableColumnModel columnModel = tabla.getColumnModel();
                TableColumn column = columnModel.getColumn(k);

                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tabla.getModel());
                tabla.setRowSorter(sorter);

                if (k == 0) { // simbolos alineados a la izquierda con el renderer de parpadeo
                    BlinkVF render_cell = (BlinkVF) blinkCellRenderer;
                    render_cell.setHorizontalAlignment(SwingConstants.LEFT);
                    column.setCellRenderer(render_cell);
                } else {
                    DefaultTableCellRenderer renderer = new ColorTableCellRenderer();
                    renderer.setHorizontalAlignment(align[k].hashCode());
                    column.setCellRenderer((ColorTableCellRenderer) renderer);
                }
                column.setPreferredWidth(with[k].hashCode());
                column.setResizable(true);
                if (k == sise - 1) {
                    column.setPreferredWidth(0);
                    column.setMaxWidth(0);
                    column.setMinWidth(0);
                }

                setComparador(sorter);
                sorter.setSortsOnUpdates(true);
            }
        } catch (Exception ez) {
            System.err.println("error en caracteristica de la tabla '" + "aspecto tabla" + "'");
        }
    }

    /**
     * tipo_dato has one entry fewer than the model columns, so the hidden trailing column keeps
     * the sorter's default comparator. "color" columns sort numerically like "double", and
     * "string2" sorts like "string". Any other type keeps the default comparator.
     */
    public void setComparador(TableRowSorter sorter) {
        for (int i = 0; i < tipo_dato.length; i++) {
            if (tipo_dato[i].equals("date")) {
                sorter.setComparator(i, new DateComparator());
            }
            if (tipo_dato[i].equals("hora")) {
                sorter.setComparator(i, new HrsComparator());
            }
            if (tipo_dato[i].equals("datehora")) {
                sorter.setComparator(i, new DateHoraComparator());
            }
            if (tipo_dato[i].equals("double")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo_dato[i].equals("color")) {
                sorter.setComparator(i, new DoubleComparator());
            }
            if (tipo_dato[i].equals("string")) {
                sorter.setComparator(i, new StringComparator());
            }
            if (tipo_dato[i].equals("string2")) {
                sorter.setComparator(i, new StringComparator());
            }
        }
    }


    /**
     * Treats a comma as the decimal separator. With 0 decimals the text is cut at the first comma,
     * with no rounding: "12,75" gives "12". A value of -1 decimals, "" or "--" is returned
     * unchanged. Otherwise the text is parsed by StrDoub and formatted with exactly that many
     * fraction digits in the default locale; "0" is first turned into "0,0" before parsing.
     */
    public Object redondear(String valor, int decimales) {
        if (decimales == 0) {
            if (valor.contains(",")) {
                return valor.substring(0, valor.indexOf(","));
            } else {
                return valor;
            }
        } else {
            if (decimales == -1 || valor.equals("") || valor.equals("--")) {
                return valor;
            } else {
                if (valor.equals("0")) valor="0,0";
                StrDoub strd = new StrDoub();
                DecimalFormat form = new DecimalFormat();
                form.setMinimumFractionDigits(decimales);
                form.setMaximumFractionDigits(decimales);
                return form.format(strd.StringDouble(valor));
            }
        }
    }
    /**
     * A read-only model that reads rowData and columnNames directly, so assigning new arrays
     * changes what the table shows. getRowCount is 0 while rowData is null.
     */
    TableModel tm = new DefaultTableModel() {

        public int getRowCount() {
            return rowData == null ? 0 : rowData.length;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public boolean isCellEditable(int nRow, int nCol) {
                                return false;
        }

        public Object getValueAt(int nRow, int nCol) 
        {
            // Out-of-range indexes give an empty string instead of an exception, which guards
            // against a render that comes during a reload.
            if ((nCol >= getColumnCount()) || (nRow >= getRowCount())) {
                    return "";
            }
            if ((nRow >= 0) && (nRow < getRowCount()))
            {
                return rowData[nRow][nCol];
            }
            else
            {
                return "";
            }
        }

        // Only replaces cells that already hold a value, so cells that CargaMListas left null stay
        // empty. A -1 index is ignored, and a change fires an update for that one cell.
        public void setValueAt(Object obj,int r,int c){
            try{              
                if(r!=-1&&c!=-1){
                    if (rowData[r][c] != null) {
                        rowData[r][c] = obj;
                        fireTableCellUpdated(r,c);
                    }
                }

            } catch (Exception ex) {
                System.out.println("Error en setValueAt:"+ex);
            }
        }
            
    };

    /**
     * For a root with children c A and c B and three s rows, columnNames gets three entries (the
     * titles of A and B, then "   "), tipo_dato gets two and rowData is 3x3. Each t child of a row
     * fills the next column in order. Each cell is rounded with its column's decimals and wrapped
     * in a ColorData whose colours depend on the column type. Any failure puts back the last good
     * columnNames and rowData.
     */
    public void CargaMListas(Document doc) {
        Object v=""; // valor de cada celda ya redondeado
        try {
            Element root = doc.getRootElement();

            if(root != null && !root.equals("Element: <Lista/>"))
            {
                // The fields document: each column code is a child of this element, carrying the
                // title as text and dec, tipo, width and align as attributes.
                Element rC = bus.getXmlxRuta(rutaCampos);    //rc elemento ruta del doc s

                List lisCps = root.getChildren("c");
                List lisDet = root.getChildren("s");
                int x, y, c;
                Iterator i = lisCps.iterator();
                // One more name than there are codes, for the hidden blank column appended after
                // the loop.
                columnNames = new String[lisCps.size() + 1];
                tipo_dato = new String[columnNames.length - 1];
                columnCarat = new ColumnData[lisCps.size() + 1];
                nomTagCol = new String[lisCps.size()];

                c = 0;
                while (i.hasNext()) {
                    Element e = (Element) i.next();
                    String nomCodCampos = e.getAttributeValue("value");
                    Element eleC = rC.getChild(nomCodCampos);
                    String valor = eleC.getText();
                    int decimal = -1;
                    if (eleC.getAttributeValue("dec") != null) {
                        // Without a dec attribute, decimal stays -1, which redondear returns
                        // unchanged.
                        decimal = Integer.parseInt(eleC.getAttributeValue("dec"));
                    }
                    String tipo = eleC.getAttributeValue("tipo");
                    tipo_dato[c] = tipo;
                    int width = Integer.parseInt(eleC.getAttributeValue("width"));
                    int align = Integer.parseInt(eleC.getAttributeValue("align"));

                    columnCarat[c] = new ColumnData(tipo, width, align, decimal);                

                    columnNames[c] = valor;
                    if (nomTagCol[c] != null) {
                        nomTagCol[c] = nomCodCampos;
                    }
                    c++;
                }


                // The trailing blank column, typed "string" with zero width, which aspectoTabla
                // hides.
                columnCarat[c] = new ColumnData("string", 0, 0);
                columnNames[c] = "   ";
                cNF = columnNames;

                Iterator it = lisDet.iterator();
                rowData = new Object[lisDet.size()][columnNames.length];
                // Keeps the first three rounded values of each row, whatever their column type.
                valoresFijos = new Object[lisDet.size()][3];
                nomTagRow = new String[lisDet.size()];

                x = 0;
                while (it.hasNext()) {
                    Element e = (Element) it.next();
                    nomTagRow[x] = e.getAttributeValue("value");    //recorre cada hijo de los datos

                    List titulos = e.getChildren("t");

                    // The row's var value sets one ColorData whose m_color is reused for the
                    // "string" cells in columns 1 and 2, so both take the colour of the variation.
                    String valVar = e.getChild("var").getText();  //captura el valor del color               
                    if (valVar == null) valVar = "0";
                    ColorData colorVar = new ColorData(valVar, cVarPos, cVarNeg, cString, false);  //recojo la varPorc en negativa y positiva seria el mismo

                    Iterator t = titulos.iterator();

                    y = 0;
                    while (t.hasNext()) {
                        Element lista1 = (Element) t.next();
                        // The decimals are taken from the column in the same position as this t
                        // child.
                        v = redondear(lista1.getText(), columnCarat[y].m_decimal);//extraemos y redondeamos los valores                    

                        if( y == 0) {
                            valoresFijos[x][0] = v;
                        }
                        if( y == 1) {
                            valoresFijos[x][1] = v;
                        }
                        if( y == 2) {
                            valoresFijos[x][2] = v;
                        }

                        if (columnCarat[y] != null) {
                            // Only "string", "color" and "double" columns get a cell; other types
                            // leave it null. In string cells, "%20" is shown as a space.
                            if (columnCarat[y].m_title.equals("string")) {
                                if (y == 1 || y == 2) { //si detecta var% o var (1,2)
                                    rowData[x][y] = new ColorData(v.toString().replace("%20", " "), colorVar.m_color);     //cargamos el valor en variacion+ o -                                  
                                } else {
                                    rowData[x][y] = new ColorData(v.toString().replace("%20", " "), cString); //resto de columnas string con el color normal
                                }
                            }
                            if (columnCarat[y].m_title.equals("color")) {
                                // Empty or "--" numeric values get the plain text colour; other
                                // values go to the ColorData with positive, negative and plain
                                // colours.
                                if (v.equals("") || v.equals("--")) {
                                    rowData[x][y] = new ColorData(v.toString(), cString);
                                } else {
                                    rowData[x][y] = new ColorData(v.toString(), cVarPos, cVarNeg, cString, false);
                                }
                            }
                            if (columnCarat[y].m_title.equals("double")) {
                                if (v.equals("") || v.equals("--")) {
                                    rowData[x][y] = new ColorData(v.toString(), cString);
                                } else {
                                    rowData[x][y] = new ColorData(v.toString(), cVarPos, cVarNeg, cString, false);
                                }
                            }
                        }
                        y++;
                    }
                    x++;
                }

                // Snapshot of the last good rows, put back if a later load fails.
                rDF = rowData;
            
            } else {
                // The root failed the check, so the table keeps the previous snapshot.
                columnNames = cNF;
                rowData = rDF;
            
                System.out.println("error en carga del xml de listas por problemas de conexion");
            } 
        } catch (Exception s) {
           // Any failure here, such as a column code missing under rutaCampos or a width that is
           // not a number, puts back columnNames and rowData. columnCarat and tipo_dato keep
           // whatever this call had already built.
           columnNames = cNF;
           rowData = rDF;
           System.out.println("error en carga del xml de listas: " + s);
        }
    }

}
