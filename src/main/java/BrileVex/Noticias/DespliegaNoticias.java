/*
 * Shows one news item in a read-only, scrollable text pane. The constructor loads the XML at ruta,
 * takes the text of its <texto> child, and wraps it together with the title in HTML at the given
 * point size. The title and the text are separated by a line break.
 */
package BrileVex.Noticias;

import Utiles.Buscadores.BuscarXml;
import Utiles.Formato;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdom.Element;

/**
 * Muestra una noticia: su título y su texto. La ruta es la del contenido con el id de la noticia
 * al final (contenido.asp?parametros=usuario$$sesion$$id); el documento trae <texto>.
 */
public class DespliegaNoticias extends JPanel {
    JTextPane pDetalleNoticias = new JTextPane();
    String TituloConHTML;
    String TextoConHTML;
    String SeparacionConHTML = "<br>";
    String titulo;
    String texto = "";
    int tamanoFont;

    public DespliegaNoticias(String titulo, String ruta, int tamanoFont) {
        this.titulo = titulo;
        this.tamanoFont = tamanoFont;
        Element raiz = new BuscarXml().getXmlxRuta(ruta);
        // If the document is missing or has no <texto>, texto stays "" and only the title is
        // shown.
        if (raiz != null && raiz.getChildText("texto") != null) {
            texto = raiz.getChildText("texto");
        }
        // Escaping makes characters such as < or & in the title or text show literally instead of
        // being read as HTML; <pre> keeps the text's own line breaks and spacing.
        TituloConHTML = "<b><font style='font-size:" + tamanoFont + "pt' face='monospace' color=000033>" + Formato.escapeHtml(titulo) + "</font></b>";
        TextoConHTML = "<pre><font style='font-size:" + tamanoFont + "pt'>" + Formato.escapeHtml(texto) + "</font></pre>";
        SimpleAttributeSet set = new SimpleAttributeSet();
        StyleConstants.setFontSize(set, tamanoFont);
        StyleConstants.setFontFamily(set, "Arial");
        StyleConstants.setBold(set, true);
        pDetalleNoticias.setContentType("text/html");
        pDetalleNoticias.setEditable(false);
        pDetalleNoticias.setFont(new Font("Courier New", Font.PLAIN, tamanoFont));
        pDetalleNoticias.setCharacterAttributes(set, true);
        pDetalleNoticias.setText(TituloConHTML + SeparacionConHTML + TextoConHTML);
        // Moving the caret back to 0 after setText makes the scroll pane open at the start of the
        // news.
        pDetalleNoticias.setCaretPosition(0);
        JScrollPane scroll = new JScrollPane(pDetalleNoticias);
        scroll.getViewport().setBackground(Color.white);
        // A GridLayout with no arguments has a single cell, so the scroll pane fills the whole
        // panel.
        setLayout(new GridLayout());
        add(scroll);
    }
}
