/*
 * Colours table cells by comparing two snapshots of row data, vAct (current) and vAnt (previous),
 * with column 0 a key, column 1 a time text and column 2 a numeric text. A row at or after
 * rowInicio that has a non-null key, an unchanged key and a time containing ":" gets a rise
 * colour, red or white when the time changed, by comparing the values, and the base colour when it
 * did not. Rows with a null current key are skipped. Any failure while comparing a row is logged
 * and the cell keeps the default colours.
 */
package Utiles.ClasesBlink;

import Utiles.TiposSorter.StrDoub;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BlinkTabCell_Portadas implements TableCellRenderer{
    
    Object[][] vAct;
    Object[][] vAnt;
    Color colorBaseLetras;
    int rowInicio;

    /**
     * ri is the first row index compared; vAnt may be null and is replaced on the first draw.
     */
    public BlinkTabCell_Portadas(Object[][] vAct, Object[][] vAnt,Color cbl, int ri){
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
        // The renderer's colours are reset just before, because the colours set below stay on the
        // shared renderer and would otherwise appear on later cells.
        Component comp = render.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // Without a previous snapshot the current one is used, so keys and times are equal and a
        // matching row gets the base colour.
        if(vAnt == null )
            vAnt = vAct;
        
        for(int t=rowInicio;t<vAnt.length;t++){
            try{
            // A null key in the current snapshot leaves the row with default colours; a null in
            // the previous snapshot or in the other columns throws and is caught below.
            if(row == t && vAct[t][0] != null){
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
                            // Example: previous 3.2 and current 3.5 with a new time give the rise
                            // colour; 3.5 then 3.2 gives red; equal values give white with black
                            // text.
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
            }catch(Exception ex) {
                System.out.println("Error BlinkTabCell_Portadas en getTableCellRendererComponent:" + ex);
            }
        }
        return comp;
    }
}
