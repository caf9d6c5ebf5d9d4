/*
 * Produces blink effects in two separate ways. A BlinkVF built on a JTable is a cell renderer:
 * callers register a cell and a trend through GeneraBlinking, and each draw within
 * duracion_milisegundos_blink of the registration paints the trend colours, while later draws
 * paint the base colour; a repeating timer repaints the table so that colours expire without
 * further events. The panel/label constructors instead run their own short timer: the first tick
 * paints the trend colours, the second restores colours and stops. Registrations are kept in
 * blinkingCells and matched by row and column only.
 */
package Utiles.ClasesBlink;

import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.IconData;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

// Renderer que hace parpadear celdas y paneles en verde o rojo segun la
// tendencia del valor
public class BlinkVF extends DefaultTableCellRenderer implements TableCellRenderer{
    
    BlinkVF obj_blink;
    public JTable table = null;
    /**
     * Sets both the length of a cell's colour window and the tick of the panel timers; the
     * constructors read it once, so a later change alters the window but not the timer ticks.
     */
    public int duracion_milisegundos_blink=750;
    /**
     * Every table cell is drawn by this delegate and recoloured afterwards; because it is shared,
     * each return path below sets both the background and the foreground.
     */
    public TableCellRenderer renderer= new DefaultTableCellRenderer();
    /**
     * Entries are not deduplicated: a second registration of the same cell adds another entry, and
     * lookups find whichever equal entry comes first in the list.
     */
    List<Cell> blinkingCells = new ArrayList<Cell>(); //Contiene las celdas que estan cambiando de color
    private boolean estado_blink=true;
    private Timer blinkingTimer;
    private boolean pintado=false;//se dibujo una celda desde el ultimo tick del timer

    private Color color_original_fondo;
    private Color color_original_letra;
    private String nombre_tabla;

    Boolean is_selectedRange= false;

    private boolean isWhiteFont=false;

    public void setWhiteFont(boolean isWhite){
        isWhiteFont=isWhite;
    }
    
    /**
     * Registration uses only fila, columna_blinkeada, tendencia and the current time; the
     * selection flag, colours and table name are stored in fields, and nemo and table are not
     * used.
     */
    public void GeneraBlinking(BlinkVF _obj_blink,int fila,int tendencia, String nemo,JTable table, int columna_blinkeada,boolean is_selectedRange,Color color_original_fondo,Color color_original_letra,String nombre_tabla){
        this.is_selectedRange= is_selectedRange;//le digo si son celdas que estan selecadas
        this.color_original_fondo = color_original_fondo;
        this.color_original_letra = color_original_letra;
        this.nombre_tabla = nombre_tabla;
        obj_blink=_obj_blink;    
        addBlinkingCell(fila, columna_blinkeada, tendencia, new Date());
    }
    public void GeneraBlinking(BlinkVF _obj_blink,int fila,int tendencia, String nemo,JTable table, int columna_blinkeada){
        obj_blink=_obj_blink;    
        addBlinkingCell(fila, columna_blinkeada, tendencia, new Date());
    }
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A cell drawn through this renderer starts the repaint timer again if a tick stopped it.
        pintado = true;
        if (blinkingTimer != null && !blinkingTimer.isRunning()) {
            blinkingTimer.start();
        }
        // Each draw removes the entry and adds it back only while it is still inside its window,
        // keeping its original date, so the window counts from registration and an expired entry
        // is dropped on its first draw after expiry.
        Cell cell = GetBlinkingCells(row,column);
        if (cell!= null) {
            removeBlinkingCell(row, column);
            if(cell.fecha!= null){
                Date fecha_actual = new Date();
                // Example: registered at time t and drawn at t+500 ms, 500 <= 750 paints the trend
                // colours; drawn at t+800 ms, the base colour is painted and the entry is gone.
                long duration  = fecha_actual.getTime() - cell.fecha.getTime();
                if(duration<=duracion_milisegundos_blink){//aun es tiempo de seguir mostrando el color
                    // Trend 2 paints the rise colour and trend 1 red, both with white text; any
                    // other value paints white with black text.
                    if (cell.tendencia == 2) {
                        component.setBackground(new Color(20, 154, 14));
                        component.setForeground(Color.WHITE);
                    } else if (cell.tendencia == 1) {
                        component.setBackground(Color.RED);
                        component.setForeground(Color.WHITE);
                    }else{//sin variacion
                        component.setBackground(Color.WHITE);
                        component.setForeground(Color.BLACK);
                    }
                    addBlinkingCell(row, column, cell.tendencia, cell.fecha);//agrego a la lista de celdas cambiando de color
                    return component;
                }
            }
        }
        // Base colours for cells that are not registered, have no date, or are past their window.
        component.setBackground(new Color(0x141243));
        component.setForeground(Color.WHITE);
        return component;
    }

    @Override
    public void  setValue(Object value){

        // A ColorData value draws its wrapped data in its own colour and an IconData value adds
        // its icon; any other value uses the default text rendering.
        if (value instanceof ColorData) {
            ColorData cvalue = (ColorData) value;
            setForeground(cvalue.m_color);
            setText(cvalue.m_data.toString());
        } else if (value instanceof IconData) {
            IconData ivalue = (IconData) value;
            setIcon(ivalue.m_icon);
            setText(ivalue.m_data.toString());
        } else {
            super.setValue(value);
        }
    }

    /**     usando talba como controlador de blink
     * 
     * @param _table 
     */
    public BlinkVF(JTable _table) {
        table = _table;
        // Repaints every 375 ms (750 / 2), starting at once, so an expired cell returns to the
        // base colour within about 375 ms of its window ending. A tick that finds no cell drawn
        // through this renderer since the previous one (table closed or hidden, renderer
        // replaced) stops the timer; the next cell drawn starts it again.
        int delayMS = duracion_milisegundos_blink/2;
        blinkingTimer = new Timer(delayMS, new ActionListener() {
            boolean timerBlinkingState = true;
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!pintado) {
                    blinkingTimer.stop();
                    return;
                }
                pintado = false;
                estado_blink = timerBlinkingState;
                if (table != null) {
                    table.repaint();
                }
            timerBlinkingState = !timerBlinkingState;
            }
        });
        blinkingTimer.setInitialDelay(0);
        blinkingTimer.start();
    }
    
    /**
     * Starts an independent timer with ticks 750 ms apart, the first at once. The first tick saves
     * the panel background and label colour and paints by trend; the second restores them and
     * stops the timer. With a null panel only the label's text colour changes (red for 1, the rise
     * colour for 2, nothing for other values), and white text is restored afterwards.
     */
    public BlinkVF( final JPanel panel,final JLabel label, final int tendencia){
        try{
            Timer timer = new Timer(this.duracion_milisegundos_blink, new ActionListener() { 
                boolean estado_blink=true;
                Color fondo_old;
                Color letra_old;
                @Override public void actionPerformed(ActionEvent evt) {
                    if (estado_blink){
                        if(panel!=null){
                            fondo_old = panel.getBackground();
                            letra_old = label.getForeground();
                        }else
                            letra_old =Color.WHITE;
                        switch (tendencia){
                                case 1:
                                    if(panel!=null){
                                        panel.setBackground(Color.RED);
                                        label.setForeground(Color.WHITE);
                                    }else{
                                        if(label!=null){
                                            label.setForeground(Color.RED);
                                        }
                                    }
                                    break;
                                case 2:
                                    if(panel!=null){
                                        panel.setBackground(new Color(20, 154, 14));
                                        label.setForeground(Color.WHITE);
                                    }else{
                                        if(label!=null){
                                            label.setForeground(new Color(20, 154, 14));
                                        }                                        
                                    }
                                    break;
                                default:
                                    if(panel!=null){
                                        panel.setBackground(Color.WHITE);
                                        label.setForeground(Color.BLACK);
                                    }
                                    break;
                        }
                    }else{
                        if(panel!=null)
                            panel.setBackground(fondo_old);
                        if(label!=null)
                            label.setForeground(letra_old);
                        ((Timer) evt.getSource()).stop();
                        obj_blink=null;
                    }
                 estado_blink=!estado_blink;
                }
            });
            timer.setInitialDelay(0);
            timer.start();
        }catch(Exception ex){
            // Only failures while creating or starting the timer are caught here; failures inside
            // a tick are not caught by this block.
            System.out.println("Error al realizar BlinkVF: " + ex);
        }
    }

    
    /**
     * Like the three-argument form, but the first tick also sets the label text to valor, and the
     * second tick restores fixed colours, (69,69,69) behind white text, instead of the saved ones;
     * panel and label are used without null checks.
     */
    public BlinkVF( final JPanel panel,final JLabel label, final int tendencia, final String valor){
        Timer timer = new Timer(this.duracion_milisegundos_blink, new ActionListener() { 
            boolean estado_blink=true;
            Color fondo_old;
            Color letra_old;
            @Override public void actionPerformed(ActionEvent evt) {
                
                if (estado_blink){
                    fondo_old = new Color(69,69,69);
                    letra_old = Color.white;
                    label.setText(valor);
                    switch (tendencia){
                        case 1:
                            panel.setBackground(Color.RED);
                            label.setForeground(Color.WHITE);
                            break;
                        case 2:
                            panel.setBackground(new Color(20, 154, 14));
                            label.setForeground(Color.WHITE);
                            break;
                        default:
                            panel.setBackground(Color.WHITE);
                            label.setForeground(Color.BLACK);
                            break;
                 
                    }
                 
                 }else{
                 
                    panel.setBackground(fondo_old);
                    label.setForeground(letra_old);
                    ((Timer) evt.getSource()).stop();
                    obj_blink=null;
                 }
                 estado_blink = !estado_blink;
                }
             });
        timer.setInitialDelay(0);
        timer.start();
    }
    boolean addBlinkingCell(int r, int c, int tendencia, Date _fecha) {
        return blinkingCells.add(new Cell(r, c, tendencia, _fecha));
    }
    boolean removeBlinkingCell(int r, int c) {
        // A Cell holding only row and column is enough, since equals ignores trend and date; only
        // the first equal entry is removed.
        return blinkingCells.remove(new Cell(r, c));
    }
    void clearBlinkingCells() {
        blinkingCells.clear();
    }
    
    /**
     * Linear search for the first entry equal by row and column, or null. On
     * ConcurrentModificationException it sleeps 2 s on the calling thread before returning null;
     * any other failure is logged and also gives null.
     */
    private Cell GetBlinkingCells(int r, int c) {
        try{
            Cell celda_actual = new Cell(r, c);
            Cell obj;
            for(int index = 0; index < blinkingCells.size(); index++) {
                obj = blinkingCells.get(index);
                if(obj != null && celda_actual != null && celda_actual.equals(obj)) {
                   return obj;
                }
            }
            return null;
        }catch(ConcurrentModificationException ex){
            System.out.println("Warning de Concurrencia BlinkVF - GetBlinkingCells: " + ex);
            try{
                Thread.sleep(2000);
            }catch(Exception ex1){
                return null;
            }
            return null;
        }catch(Exception ex){
            System.out.println("Error General en GetBlinkingCells: " + ex);
        }
        return null;
    }

    private static class Cell {
        
        final int r;//Fila
        final int c;//Columna
        Date fecha;
        String nemotecnico;
        int tendencia;
        Cell(int r, int c, int _tendencia, Date _fecha){
            this.r = r;
            this.c = c;
            this.tendencia = _tendencia;
            this.fecha = _fecha;
        }
        Cell(int r, int c) {
            this.r = r;
            this.c = c;
        }

        @Override
        public int hashCode() {
            // Uses the same row and column as equals, so equal cells hash alike; for example row
            // 3, column 2 gives 31*2+3 = 65.
            return 31 * c + r;
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof Cell) {
                Cell cell = (Cell) object;
                return r == cell.r && c == cell.c;
            } else {
                return false;
            }
        }
    }
}
