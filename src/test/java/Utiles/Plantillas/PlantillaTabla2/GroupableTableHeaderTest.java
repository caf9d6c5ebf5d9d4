/*
 * Gives a three-column JTable a GroupableTableHeader and puts columns 1 and 2 in the group
 * "Puntas". A renderer records where each title would be painted instead of drawing it. The test
 * then checks that the header doubles in height and that the group sits above its columns while
 * the ungrouped column spans both levels.
 */
package Utiles.Plantillas.PlantillaTabla2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

class GroupableTableHeaderTest {

    /** Como las tablas de los resumenes: el titulo del grupo va arriba, sobre el ancho de sus columnas. */
    @Test
    void elGrupoCubreSusColumnasSobreSusTitulos() {
        // Overriding createDefaultTableHeader gives the table a GroupableTableHeader on its own
        // column model from construction; the model has one row.
        JTable t = new JTable(new DefaultTableModel(new Object[]{"Nemo", "Compra", "Venta"}, 1)) {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        Map<String, Rectangle> pintado = new HashMap<String, Rectangle>();
        GroupableTableHeader h = (GroupableTableHeader) t.getTableHeader();
        // paint records the title and bounds instead of drawing, keyed by text. A title painted
        // twice keeps only its last bounds.
        h.setDefaultRenderer(new DefaultTableCellRenderer() {
            public void paint(Graphics g) {
                pintado.put(getText(), getBounds());
            }
        });
        // Height of one header level, taken before any group exists.
        int alto = h.getPreferredSize().height;
        TableColumnModel cm = t.getColumnModel();
        ColumnGroup grup = new ColumnGroup("Puntas");
        grup.add(cm.getColumn(1));
        grup.add(cm.getColumn(2));
        h.addColumnGroup(grup);
        assertEquals(2 * alto, h.getPreferredSize().height);

        // No frame lays the header out, so it is sized by hand and painted into an offscreen
        // image's Graphics.
        h.setSize(cm.getTotalColumnWidth(), 2 * alto);
        h.paint(new BufferedImage(h.getWidth(), h.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
        int a0 = cm.getColumn(0).getWidth(), a1 = cm.getColumn(1).getWidth(), a2 = cm.getColumn(2).getWidth();
        // With widths a0, a1 and a2, "Nemo" spans both levels at x = 0. "Puntas" starts at a0 with
        // width a1 + a2 on the top level, and "Compra" and "Venta" sit below it at y = alto.
        assertEquals(new Rectangle(0, 0, a0, 2 * alto), pintado.get("Nemo"));
        assertEquals(new Rectangle(a0, 0, a1 + a2, alto), pintado.get("Puntas"));
        assertEquals(new Rectangle(a0, alto, a1, alto), pintado.get("Compra"));
        assertEquals(new Rectangle(a0 + a1, alto, a2, alto), pintado.get("Venta"));
    }
}
