/*
 * Shows the news for the current ticker as a read-only three-column table above an HTML pane with
 * the clicked item's title and body. The constructor only builds the request address from system
 * properties. iniciaClase must be called afterwards to fetch the XML, fill the table and add both
 * scroll panes. The click handler indexes the same element list the rows came from.
 */
package Utiles.Plantillas;

import Utiles.Buscadores.BuscarXml;
import Utiles.Formato;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

/**
 * Pestaña de noticias de una ficha: las noticias del nemotécnico (nemo.accion) y, al pulsar una,
 * su texto. El documento trae <noticia><id/><hora/><fuente/><titulo/><texto/></noticia>.
 */
public class TablaNoticiasInterior extends JPanel {
  String ruta;
  JTable tabla;
  JTextPane pDetalleNoticias = new JTextPane();
  List noticias;

  /* Agrega a la ruta los parametros de usuario, sesion y nemotecnico */
  public String setValues(String rta) {
    String user = System.getProperty("jnlp.usuario");
    String ses = System.getProperty("jnlp.sesion");
    String nemo = System.getProperty("nemo.accion");
    // For example, base B with user u, session s and ticker X gives B?parametros=u$$s$$X. A
    // missing property appears as the text null.
    return rta + "?parametros=" + user + "$$" + ses + "$$" + nemo;
  }

  public TablaNoticiasInterior(String ruta) {
    this.ruta = setValues(ruta);
    this.setEnabled(false);
  }

  /* Carga las noticias al seleccionar la pestaña */
  public void iniciaClase() {
    Element raiz = new BuscarXml().getXmlxRuta(ruta);
    noticias = raiz.getChildren("noticia");
    DefaultTableModel modelo = new DefaultTableModel(new Object[]{"Hora", "Fuente", "Título"}, 0) {
      // Every cell is read-only, so a click selects a row instead of starting an edit.
      public boolean isCellEditable(int row, int col) { return false; }
    };
    Iterator i = noticias.iterator();
    while (i.hasNext()) {
      Element e = (Element) i.next();
      modelo.addRow(new Object[]{e.getChildText("hora"), e.getChildText("fuente"), e.getChildText("titulo")});
    }
    tabla = new JTable(modelo);
    tabla.setFont(new Font("SansSerif", Font.PLAIN, 11));
    tabla.setCursor(new Cursor(Cursor.HAND_CURSOR));
    tabla.getColumnModel().getColumn(0).setMaxWidth(90);
    tabla.getColumnModel().getColumn(1).setMaxWidth(60);
    tabla.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent ev) {
        int sel = tabla.getSelectedRow();
        if (sel != -1) {
          // The selected row index maps straight to noticias because rows were added in list order
          // and the table has no sorter.
          Element e = (Element) noticias.get(sel);
          // Title and body are HTML-escaped before going into the markup; String.valueOf turns a
          // missing child into the text null.
          pDetalleNoticias.setText("<b><font face='monospace' color=000033>" + Formato.escapeHtml(String.valueOf(e.getChildText("titulo")))
              + "</font></b><br><pre>" + Formato.escapeHtml(String.valueOf(e.getChildText("texto"))) + "</pre>");
          // Moves the caret to the start so each newly shown item scrolls back to the top.
          pDetalleNoticias.setCaretPosition(0);
        }
      }
    });
    pDetalleNoticias.setContentType("text/html");
    pDetalleNoticias.setEditable(false);
    JScrollPane jSp1 = new JScrollPane(tabla);
    jSp1.setPreferredSize(new Dimension(620, 140));
    jSp1.getViewport().setBackground(Color.white);
    JScrollPane jSp2 = new JScrollPane(pDetalleNoticias);
    jSp2.setPreferredSize(new Dimension(620, 140));
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    this.add(jSp1);
    this.add(jSp2);
    // Needed because both panes are added after construction, possibly while the panel is already
    // visible.
    this.revalidate();
  }
}
