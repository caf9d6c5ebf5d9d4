/*
 * Colours table cells by comparing two snapshots of row data, vAct (current) and vAnt (previous),
 * in which column 0 holds a key, column 1 a time text and column 2 a numeric text. For a row at or
 * after rowInicio whose key is unchanged and whose time contains ":", a changed time paints a rise
 * colour, red or white according to how the value moved, and an unchanged time paints the base
 * colour. Other rows keep the default renderer's colours. The column is never checked, so every
 * cell of a matching row gets the same colours.
 */
package Utiles.ClasesBlink;

import Utiles.TiposSorter.StrDoub;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BlinkTabCell implements TableCellRenderer{
    
    Object[][] vAct;
    Object[][] vAnt;
    Color colorBaseLetras;
    int rowInicio;
    
    /**
     * ri is the first row index that is compared; rows before it are drawn with the default
     * colours.
     */
    public BlinkTabCell(Object[][] vAct, Object[][] vAnt,Color cbl, int ri){
        this.vAct = vAct;
        this.vAnt = vAnt;
        this.colorBaseLetras = cbl;
        this.rowInicio = ri;
    }
    
    final TableCellRenderer render = new DefaultTableCellRenderer();
    
    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, 
            int row, int column) {
        
        ((DefaultTableCellRenderer) render).setBackground(null);
        ((DefaultTableCellRenderer) render).setForeground(null);
        // The shared renderer's colours are reset just before this call, so colours forced on an
        // earlier cell do not carry over into this one.
        Component comp = render.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // Without a previous snapshot the current one takes its place from now on, so keys and
        // times compare equal and matching rows get the base colour.
        if(vAnt == null )
            vAnt = vAct;
        
        // The loop only finds t == row; a row outside rowInicio..vAnt.length-1 is left unchanged.
        for(int t=rowInicio;t<vAnt.length;t++){
            Color fondoOrigAct =  comp.getBackground();
            if(row == t){
                String simAct = vAct[t][0].toString();
                String simAnt = vAnt[t][0].toString();
                if(simAct.equals(simAnt)){
                    String hora = vAct[t][1].toString();
                    if(hora.contains(":")){
                        String horaAnt = vAnt[t][1].toString();
                        StrDoub strdoub = new StrDoub();
                        //capturamos los valores para la comparacion
                        Double valor = strdoub.StringDouble(vAct[t][2].toString());
                        Double valorAnt = strdoub.StringDouble(vAnt[t][2].toString());
                        
                        if(!hora.equals(horaAnt)){
                            // Example: previous value 10.5, current 11 and a new time paint the
                            // rise colour; 11 then 10.5 paints red; equal values paint white with
                            // black text.
                            if(valor > valorAnt){
                                comp.setBackground(new Color(20, 154, 14));
                                comp.setForeground(colorBaseLetras);
                            }
                            if(valor < valorAnt) {
                                comp.setBackground(Color.red);
                                comp.setForeground(colorBaseLetras);
                            }
                            if(valor.equals(valorAnt)) {
                                comp.setBackground(Color.white);
                                comp.setForeground(Color.black);
                                
                            }
                        }else{
                            comp.setBackground(new Color(0x141243));
                            comp.setForeground(colorBaseLetras);
                        }
                    }else{
                        comp.setBackground(new Color(0x141243));
                        comp.setForeground(colorBaseLetras);
                    }
                }
            }
        }
        return comp;
    }
}
