/*
 * Draws every cell through a default renderer and then forces the base background and the text
 * colour given at construction, whatever the value, the row or the snapshots; vAct, vAnt and
 * rowInicio are stored but do not change the result.
 */
package Utiles.ClasesBlink;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class NoBlinkTabCell implements TableCellRenderer{
    
    Color colorForeground;
    Object[][] vAct;
    Object[][] vAnt;
    int rowInicio;

    public NoBlinkTabCell(Color cbl){
        this.colorForeground = cbl;
    }

    public NoBlinkTabCell(Object[][] vAct, Object[][] vAnt,Color cbl, int ri){
        this.vAct = vAct;
        this.vAnt = vAnt;
        this.colorForeground = cbl;
        this.rowInicio = ri;
    }

    final TableCellRenderer render = new DefaultTableCellRenderer();

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, 
            int row, int column) {
        
        // Both branches below set the same colours, so a missing and a present previous snapshot
        // render alike. The colours are applied after the delegate sets its selection colours, so
        // they replace them.
        Component comp = render.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        if(vAnt == null ){
            comp.setBackground(new Color(0x141243));
            comp.setForeground(colorForeground);
        }else{
            comp.setBackground(new Color(0x141243));
            comp.setForeground(colorForeground);
        }
        
        return comp;
    }
}
