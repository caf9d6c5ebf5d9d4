/*
 * Selection panel with month, year and fecu combo boxes on the left and three radio buttons on the
 * right. The combo entries are the child texts that a default Buscadores reads for the names mes,
 * ano and fecu. Estado de Resultado starts selected, and the shared ButtonGroup allows only one of
 * the three buttons at a time.
 */
package Utiles.Buscadores;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BuscadorFECU extends JPanel {

    JComboBox jMes;
    JComboBox jAno;
    JComboBox jValor;
    JRadioButton jRB1 = new JRadioButton();
    JRadioButton jRB2 = new JRadioButton();
    JRadioButton jRB3 = new JRadioButton();
    ButtonGroup group = new ButtonGroup();
    JPanel p1 = new JPanel();
    JPanel p2 = new JPanel();

    public BuscadorFECU() {
        try {
            jbInit();
        } catch(Exception ex) {
            // Setup errors are only printed, so the panel can come up without some of its
            // controls.
            System.out.println("Hay problemas en Buscador Mes Año Consolidado: " + ex);
        }
    }

    private void jbInit() throws Exception {
        Buscadores bMAF = new Buscadores();
        // Each getValBus call resets the shared value list in bMAF; only the returned text vectors
        // are used here, so that reset does not matter.
        jMes = new JComboBox(bMAF.getValBus("mes"));
        jAno = new JComboBox(bMAF.getValBus("ano"));
        jValor = new JComboBox(bMAF.getValBus("fecu"));
        jMes.setPreferredSize(new Dimension(130, 20));
        jAno.setPreferredSize(new Dimension(130, 20));
        jValor.setPreferredSize(new Dimension(130, 20));
        jRB1.setText("Activos");
        jRB2.setText("Pasivo");
        jRB3.setText("Estado de Resultado");
        group.add(jRB1);
        group.add(jRB2);
        group.add(jRB3);
        jRB3.setSelected(true);
        setLayout(new BorderLayout());
        p1.add(jMes);
        p1.add(jAno);
        p1.add(jValor);
        add(p1, BorderLayout.WEST);
        p2.add(jRB1);
        p2.add(jRB2);
        p2.add(jRB3);
        add(p2, BorderLayout.EAST);

    }
}
