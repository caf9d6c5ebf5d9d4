/*
 * Colours table cells by comparing two snapshots of the same grid, vAct (current) and vAnt
 * (previous), which hold a symbol in column 0, a time in column 1 and a numeric value in column 2.
 * For a row at or after rowInicio whose symbol matches and whose time contains ":", a changed time
 * plus a higher value paints green, a lower value red, and an equal value white with black text.
 * An unchanged time, or a time without ":", paints the dark base background. The column is never
 * checked, so every cell of a row gets the same colours.
 */
package DorleVan.MListas;

import Utiles.TiposSorter.StrDoub;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BlinkListas  implements TableCellRenderer {

  /**
   * Current snapshot, indexed by table row; each row must have at least three columns for rows
   * that reach the value comparison.
   */
  Object[][] vAct;
  /**
   * Previous snapshot; if it is null when a cell is first rendered, it is replaced by vAct, so
   * every row then compares with itself and gets base colours.
   */
  Object[][] vAnt;
  Color colorBaseLetras;
  /**
   * First table row taken into account; rows before it always keep the table defaults.
   */
  int rowInicio;

  public BlinkListas(Object[][] vAct, Object[][] vAnt,Color cbl,int ri) {
    this.vAct = vAct;
    this.vAnt = vAnt;
    this.colorBaseLetras= cbl;
    this.rowInicio = ri;
  }
  /**
   * One renderer component is reused for every cell. Its colours are reset to the table's defaults
   * before each cell, so cells that no branch below recolours keep those defaults.
   */
  final TableCellRenderer render = new DefaultTableCellRenderer();

  /*** * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, * java.lang.Object, boolean, boolean, int, int) */
  public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row,int column) {
    ((DefaultTableCellRenderer) render).setBackground(null);
    ((DefaultTableCellRenderer) render).setForeground(null);
    Component comp = render.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    int t  = 0;
    if(vAnt==null){
      this.vAnt = vAct;
    }
    // Scans from rowInicio to the length of vAnt looking for the rendered row, so rows beyond the
    // previous snapshot's length are never recoloured.
    for(t = rowInicio; t < vAnt.length; t++){
        if ( row == t) {
            String simAct = vAct[t][0].toString();
            String simAnt = vAnt[t][0].toString();
            // If the symbol in this row differs between snapshots, the table's default colours are kept.
            if (simAct.equals(simAnt)){
              String hora = vAct[t][1].toString();
              if (hora.contains(":")){
                String horaAnt = vAnt[t][1].toString();
                StrDoub strdoub = new StrDoub();
                Double valor = strdoub.StringDouble((vAct[t][2].toString()));
                Double valorAnt = strdoub.StringDouble((vAnt[t][2].toString()));
                // Only a new timestamp counts as a tick; for example value 10.5 against 10.2 with
                // times 10:01 and 10:00 gives green, but the same values under an unchanged time
                // give the base colour.
                if (! hora.equals(horaAnt)){
                  if ( valor > valorAnt){
                      comp.setBackground(new Color(0x149A0E ));
                      comp.setForeground(this.colorBaseLetras);
                  }
                  if ( valor < valorAnt){
                      comp.setBackground(Color.red);
                      comp.setForeground(this.colorBaseLetras);
                  }
                  if ( valor.equals(valorAnt)){
                      comp.setBackground(Color.white);
                      comp.setForeground(Color.black);
                  }
                }else{
                    comp.setBackground(new Color(0x141243));
                    comp.setForeground(this.colorBaseLetras);
                }
              }else{ // sin hora: colores base
                comp.setBackground(new Color(0x141243));
                comp.setForeground(this.colorBaseLetras);
              }
            }
        }
    }
    return comp;
  }
}
