/*
 * Draws a table header whose columns can share a caption. When any group exists, the custom UI
 * doubles the preferred height and paints each grouped column's title in the lower half, with one
 * caption per group across the upper half. Ungrouped columns use the full height. Groups are plain
 * lists of TableColumn, and each column is looked up in them linearly on every paint. Reordering
 * is switched off because a group's caption is built as one rectangle growing rightward from its
 * first member column.
 */
package Utiles.Plantillas.PlantillaTabla2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Encabezado de tabla en dos filas: arriba el titulo de cada ColumnGroup sobre el ancho de sus
 * columnas, abajo el titulo de cada columna. Las columnas sin grupo ocupan las dos filas.
 */
public class GroupableTableHeader extends JTableHeader {

    List<ColumnGroup> grupos = new ArrayList<ColumnGroup>();

    public GroupableTableHeader(TableColumnModel cm) {
        super(cm);
        // Los grupos suponen columnas contiguas.
        setReorderingAllowed(false);
    }

    @Override
    public void updateUI() {
        // Installed on every updateUI call, so a look-and-feel change still gets the grouped
        // painting.
        setUI(new GroupableTableHeaderUI());
    }

    public void addColumnGroup(ColumnGroup g) {
        grupos.add(g);
        // The first group changes the preferred height, so layout is redone before repainting.
        revalidate();
        repaint();
    }

    boolean conGrupos() {
        // The null check covers calls made while the JTableHeader constructor runs, because this
        // class's field initialiser only runs after super returns.
        return grupos != null && !grupos.isEmpty();
    }

    ColumnGroup grupoDe(TableColumn col) {
        for (ColumnGroup g : grupos) {
            // If a column was added to several groups, the first group in insertion order wins.
            if (g.columnas.contains(col)) {
                return g;
            }
        }
        return null;
    }

    class GroupableTableHeaderUI extends BasicTableHeaderUI {

        @Override
        public Dimension getPreferredSize(JComponent c) {
            Dimension d = super.getPreferredSize(c);
            if (conGrupos()) {
                // For example, a 20-pixel header becomes 40: half for group captions and half for
                // column titles.
                d.height = d.height * 2;
            }
            return d;
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            if (!conGrupos()) {
                super.paint(g, c);
                return;
            }
            TableColumnModel cm = header.getColumnModel();
            int alto = header.getHeight();
            // Integer split: a 41-pixel header gives a 20-pixel caption row and a 21-pixel title
            // row (alto - mitad).
            int mitad = alto / 2;
            int x = 0;
            // LinkedHashMap keeps captions in the order their first column is met, and ColumnGroup
            // keys compare by identity.
            Map<ColumnGroup, Rectangle> rects = new LinkedHashMap<ColumnGroup, Rectangle>();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                int ancho = col.getWidth();
                ColumnGroup gr = grupoDe(col);
                TableCellRenderer rend = col.getHeaderRenderer() != null ? col.getHeaderRenderer() : header.getDefaultRenderer();
                if (gr == null) {
                    pinta(g, rend, col.getHeaderValue(), i, new Rectangle(x, 0, ancho, alto));
                } else {
                    pinta(g, rend, col.getHeaderValue(), i, new Rectangle(x, mitad, ancho, alto - mitad));
                    // A caption starts at its first member's x and widens by each later member,
                    // which assumes the members are adjacent columns.
                    Rectangle r = rects.get(gr);
                    if (r == null) {
                        rects.put(gr, new Rectangle(x, 0, ancho, mitad));
                    } else {
                        r.width += ancho;
                    }
                }
                x += ancho;
            }
            for (Map.Entry<ColumnGroup, Rectangle> e : rects.entrySet()) {
                // Captions are painted after all column titles, with the default renderer and
                // column index -1.
                pinta(g, header.getDefaultRenderer(), e.getKey().texto, -1, e.getValue());
            }
        }

        void pinta(Graphics g, TableCellRenderer rend, Object valor, int col, Rectangle r) {
            // Row -1 with no selection or focus asks the renderer for a plain header cell;
            // rendererPane stamps the component into r without keeping it as a child.
            Component comp = rend.getTableCellRendererComponent(header.getTable(), valor, false, false, -1, col);
            rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
        }
    }
}
