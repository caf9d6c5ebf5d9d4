package Calendario;

import java.awt.Color;
import java.awt.Font;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * La fecha elegida en el calendario: el número del día en grande, y bajo él el nombre del día, el
 * mes y el año.
 */
public class PanelFecha extends JPanel {

	public PanelFecha(String dia, String diaSemana, String mes, String anio) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JLabel lDia = new JLabel(dia);
		lDia.setFont(new Font("Dialog", Font.BOLD, 40));
		lDia.setForeground(new Color(0x14, 0x12, 0x43));
		JLabel lDiaSemana = new JLabel(diaSemana);
		lDiaSemana.setFont(new Font("Dialog", Font.BOLD, 14));
		JLabel lMesAnio = new JLabel(mes + " " + anio);
		lMesAnio.setFont(new Font("Dialog", Font.PLAIN, 13));
		add(lDia);
		add(lDiaSemana);
		add(lMesAnio);
	}
}
