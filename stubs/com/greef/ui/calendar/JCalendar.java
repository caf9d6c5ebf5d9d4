/*
 * Stand-in for com.greef.ui.calendar.JCalendar (a month calendar component that is not served by any
 * registry): a small working month view with only the members the Calendario screens call. A click on
 * a day selects it; getSelectedDate() gives null until then.
 */
package com.greef.ui.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JCalendar extends JPanel {

    private final Calendar mes = Calendar.getInstance();
    private final JLabel titulo = new JLabel("", SwingConstants.CENTER);
    private final JPanel dias = new JPanel(new GridLayout(0, 7));
    private final Map<String, Color> colores = new HashMap<>();
    private final Map<String, Font> fuentes = new HashMap<>();
    private Date seleccion;
    private boolean lineasH, lineasV, tooltips;
    private int tipoDiaSemana = 1;
    private String patronTooltip = "dd/MM/yyyy";
    private DateFormatSymbols simbolos = new DateFormatSymbols();

    public JCalendar() {
        super(new BorderLayout());
        mes.set(Calendar.DAY_OF_MONTH, 1);
        JPanel cabecera = new JPanel(new BorderLayout());
        cabecera.add(boton("<", -1), BorderLayout.WEST);
        cabecera.add(titulo, BorderLayout.CENTER);
        cabecera.add(boton(">", 1), BorderLayout.EAST);
        add(cabecera, BorderLayout.NORTH);
        add(dias, BorderLayout.CENTER);
        dibujar();
    }

    private JButton boton(String texto, final int meses) {
        JButton b = new JButton(texto);
        b.setMargin(new java.awt.Insets(0, 2, 0, 2));
        b.addActionListener(e -> {
            mes.add(Calendar.MONTH, meses);
            dibujar();
        });
        return b;
    }

    private void dibujar() {
        dias.removeAll();
        titulo.setText(simbolos.getMonths()[mes.get(Calendar.MONTH)] + " " + mes.get(Calendar.YEAR));
        String[] nombres = simbolos.getShortWeekdays();
        for (int d = Calendar.MONDAY; d < Calendar.MONDAY + 7; d++) {
            String n = nombres[(d - 1) % 7 + 1];
            dias.add(new JLabel(n.length() > tipoDiaSemana ? n.substring(0, tipoDiaSemana) : n, SwingConstants.CENTER));
        }
        Calendar c = (Calendar) mes.clone();
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar hoy = Calendar.getInstance();
        SimpleDateFormat tip = new SimpleDateFormat(patronTooltip);
        for (int i = 0; i < 42; i++, c.add(Calendar.DATE, 1)) {
            final Date fecha = c.getTime();
            JLabel dia = new JLabel(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), SwingConstants.CENTER);
            dia.setOpaque(true);
            boolean otroMes = c.get(Calendar.MONTH) != mes.get(Calendar.MONTH);
            if (otroMes)
                dia.setForeground(colores.getOrDefault(c.before(mes) ? "Calendar.PreviousMonth.Foreground" : "Calendar.NextMonth.Foreground", Color.GRAY));
            if (mismoDia(c, hoy)) {
                dia.setBackground(colores.getOrDefault("Calendar.Today.Background", Color.LIGHT_GRAY));
                if (fuentes.containsKey("Calendar.Today")) dia.setFont(fuentes.get("Calendar.Today"));
            }
            if (seleccion != null && fecha.equals(seleccion)) dia.setBackground(Color.ORANGE);
            Color grilla = colores.getOrDefault("Calendar.Grid", Color.LIGHT_GRAY);
            dia.setBorder(BorderFactory.createMatteBorder(0, 0, lineasH ? 1 : 0, lineasV ? 1 : 0, grilla));
            if (tooltips) dia.setToolTipText(tip.format(fecha));
            dia.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    seleccion = fecha;
                    mes.setTime(fecha);
                    mes.set(Calendar.DAY_OF_MONTH, 1);
                    dibujar();
                }
            });
            dias.add(dia);
        }
        revalidate();
        repaint();
    }

    private static boolean mismoDia(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The day last clicked (at midnight), or null before any click. */
    public Date getSelectedDate() {
        return seleccion;
    }

    public void setShowHorizontalLines(boolean b) {
        lineasH = b;
        dibujar();
    }

    public void setShowVerticalLines(boolean b) {
        lineasV = b;
        dibujar();
    }

    public void setColor(String clave, Color color) {
        colores.put(clave, color);
        dibujar();
    }

    public void setFont(String clave, Font fuente) {
        fuentes.put(clave, fuente);
        dibujar();
    }

    /** How many letters of each weekday name the header shows. */
    public void setWeekDayDisplayType(int letras) {
        tipoDiaSemana = letras;
        dibujar();
    }

    public void setShowCellTooltips(boolean b) {
        tooltips = b;
        dibujar();
    }

    public void setTooltipDatePattern(String patron) {
        patronTooltip = patron;
        dibujar();
    }

    public void setDateFormatSymbols(DateFormatSymbols s) {
        simbolos = s;
        dibujar();
    }

    /** The week always starts on Monday here, so there is nothing to allow. */
    public void setChangingFirstDayOfWeekAllowed(boolean b) {
    }
}
