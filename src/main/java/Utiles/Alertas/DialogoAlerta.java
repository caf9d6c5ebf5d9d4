/*
 * Edits the user's alert list in a table and saves it. The constructor turns the alertas text into
 * one row per symbol and sets the checkbox from estado. Agregar adds the symbol chosen in the
 * combo as a new row, and Quitar removes the selected row. Guardar rebuilds the same
 * "NEMO:sobre:bajo:noticias" text from the table, checks each price, and posts it with the user,
 * the country and the active flag. The dialog closes only when the service answers OK.
 */
package Utiles.Alertas;

import PelviNex.Config.CargaArch;
import PelviNex.FrameVFApp;

import Utiles.CentrarFrame;
import Utiles.RequestWEB;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Ventana "Configurar Alertas": los símbolos con alerta del usuario (avisar sobre un precio, bajo
 * un precio y con sus noticias) y si las alertas están activas. alertas es el texto que da
 * leerAlerta2.asp: una entrada "NEMO:sobre:bajo:noticias" por símbolo, separadas por ";"
 * (noticias 1 o 0); estado es "1" si están activas. Guardar envía el mismo texto y estado al
 * servicio de alertas (guardarAlerta2.asp, por POST).
 */
public class DialogoAlerta extends JDialog {

    String urlX = "http://alertas.servidor.example/xml_vjava/alertas/";
    String user = System.getProperty("jnlp.usuario");
    String pais = System.getProperty("jnlp.pais");

    JCheckBox activas = new JCheckBox("Alertas activas");
    JComboBox simbolos;
    JButton agregar = new JButton("Agregar");
    JButton quitar = new JButton("Quitar");
    JButton guardar = new JButton("Guardar");
    JButton cancelar = new JButton("Cancelar");

    /**
     * The symbol, the two prices and the news flag map to columns 0 to 3, in the same order as the
     * fields of each entry.
     */
    DefaultTableModel modelo = new DefaultTableModel(new Object[]{"S\u00edmbolo", "Sobre precio", "Bajo precio", "Noticias"}, 0) {
        @Override
        public Class getColumnClass(int columna) {
            // Declaring column 3 as Boolean makes the table draw and edit it as a checkbox.
            return columna == 3 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int fila, int columna) {
            // Column 0 holds the symbol and cannot be edited; a different symbol needs a new row.
            return columna > 0;
        }
    };
    JTable tabla = new JTable(modelo);

    public DialogoAlerta(Vector nemos, String alertas, String estado) {
        setTitle("Configurar Alertas");
        setIconImage(new CargaArch().configImg("img/icono1.gif").getImage());
        // A null symbol list gives an empty combo, and Agregar then does nothing.
        simbolos = new JComboBox(nemos == null ? new Vector() : nemos);
        activas.setSelected("1".equals(estado));
        if (alertas != null && !alertas.equals("")) {
            for (String a : alertas.split(";")) {
                // Appending ":::" and splitting with limit -1 guarantees at least four fields. For
                // example "ABC" becomes ["ABC","","",""], and "ABC:100:90:1" keeps c[3] = "1".
                String[] c = (a + ":::").split(":", -1);
                modelo.addRow(new Object[]{c[0], c[1], c[2], c[3].equals("1")});
            }
        }
        Font fuente = new Font("SansSerif", Font.PLAIN, 11);
        tabla.setFont(fuente);
        tabla.getTableHeader().setFont(fuente);

        JPanel norte = new JPanel(new FlowLayout(FlowLayout.LEFT));
        norte.add(activas);
        norte.add(simbolos);
        norte.add(agregar);
        norte.add(quitar);
        JPanel sur = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        sur.add(guardar);
        sur.add(cancelar);
        JScrollPane scroll = new JScrollPane(tabla);
        scroll.getViewport().setBackground(Color.white);
        getContentPane().add(norte, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);

        agregar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (simbolos.getSelectedItem() != null) {
                    // A new row starts with empty prices and news switched on.
                    modelo.addRow(new Object[]{simbolos.getSelectedItem().toString(), "", "", Boolean.TRUE});
                }
            }
        });
        quitar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (tabla.getSelectedRow() >= 0) {
                    modelo.removeRow(tabla.getSelectedRow());
                }
            }
        });
        guardar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                guardarAlertas();
            }
        });
        cancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        setSize(520, 300);
        setLocation(new CentrarFrame(getSize()));
    }

    /**
     * Los precios se escriben como los muestra el programa ("41.500" o "48,5"). Si el servicio
     * responde OK y las alertas quedan activas, se inicia el aviso de alertas si aún no corre.
     */
    void guardarAlertas() {
        // A cell still being edited has not reached the model yet; stopping the edit commits it
        // before the rows are read.
        if (tabla.isEditing()) {
            tabla.getCellEditor().stopCellEditing();
        }
        String texto = "";
        for (int i = 0; i < modelo.getRowCount(); i++) {
            String sobre = modelo.getValueAt(i, 1).toString().trim();
            String bajo = modelo.getValueAt(i, 2).toString().trim();
            // Only digits, dots and at most one comma are accepted, so "41.500" and "48,5" pass
            // while "4a" fails. An empty price also passes. The first bad row stops the save
            // without sending anything.
            if (!sobre.matches("[0-9.]*,?[0-9]*") || !bajo.matches("[0-9.]*,?[0-9]*")) {
                JOptionPane.showMessageDialog(this, "Precio no v\u00e1lido para " + modelo.getValueAt(i, 0), "Mensaje", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Each row is written back in the same format it was read in. For example, row 0
            // "ABC", "100", "90", checked gives "ABC:100:90:1", and later rows are added after a
            // ";".
            texto += (i > 0 ? ";" : "") + modelo.getValueAt(i, 0) + ":" + sobre + ":" + bajo + ":"
                    + (Boolean.TRUE.equals(modelo.getValueAt(i, 3)) ? "1" : "0");
        }
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // The user and the country are read from the jnlp properties when the dialog is created.
        params.put("parametros", user + "$$" + pais);
        params.put("estado", activas.isSelected() ? "1" : "0");
        params.put("alertas", texto);
        // Any reply other than OK, after trimming, keeps the dialog open and shows an error, so
        // the user's edits are not lost.
        if (RequestWEB.MethodPost(urlX + "guardarAlerta2.asp", params).trim().equals("OK")) {
            // The null check creates only one AvisaAlertas, however many times the settings are
            // saved.
            if (activas.isSelected() && FrameVFApp.alertas == null) {
                FrameVFApp.alertas = new AvisaAlertas();
            }
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "No se pudo guardar la configuraci\u00f3n de alertas", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }
}
