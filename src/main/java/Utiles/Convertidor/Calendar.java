package Utiles.Convertidor;

import com.greef.ui.calendar.JCalendar;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Ventana para elegir la fecha de las paridades del convertidor: "Aceptar" escribe el día elegido
 * en el campo de fecha (dd/MM/yyyy) y cierra la ventana.
 */
public class Calendar extends JFrame {

    JCalendar calendario = new JCalendar();
    JButton aceptar = new JButton("Aceptar");

    public Calendar() {
        setTitle("Fecha de consulta");
        getContentPane().add(calendario, BorderLayout.CENTER);
        getContentPane().add(aceptar, BorderLayout.SOUTH);
        aceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (calendario.getSelectedDate() != null) {
                    convertidorVF.txtFecha.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendario.getSelectedDate()));
                }
                setVisible(false);
            }
        });
        setSize(240, 220);
        setLocationRelativeTo(null);
    }
}
