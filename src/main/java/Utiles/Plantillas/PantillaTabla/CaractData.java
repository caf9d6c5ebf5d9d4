/*
 * Reads an XML document from a path and turns its child elements into display settings: a Color
 * from "r,g,b" text and a Font from font, style and size children. The root sits in a static
 * field, so a constructor call must come before the static getters, and each new instance replaces
 * what every caller reads.
 */
package Utiles.Plantillas.PantillaTabla;

import Utiles.Buscadores.BuscarXml;

import java.awt.Color;
import java.awt.Font;

import org.jdom.Element;

public class CaractData {

    BuscarXml bus = new BuscarXml();
    static Element root;

    public CaractData(String ruta) {
        root = bus.getXmlxRuta(ruta);
    }

    public static Color getColor(String tipo) {
        //-------------ARMADO DE COLORES----------------
        String s = "";
        try {
            s = root.getChildText(tipo);
            // For "12,200,40" the text before the first comma, between the first and last comma,
            // and after the last comma gives 12, 200 and 40; missing or malformed text ends in the
            // catch and returns null.
            int pri = Integer.parseInt(s.substring(0, s.indexOf(',')));
            int med = Integer.parseInt(s.substring(s.indexOf(',') + 1, s.lastIndexOf(',')));
            int ult = Integer.parseInt(s.substring(s.lastIndexOf(',') + 1));
            return new Color(pri, med, ult);
        } catch (Exception ex) {
            if (s == null) {
                System.out.println("No se obtuvo el color tipo + " + tipo + " :" + ex);
                return null;
            } else {
                System.out.println("Problemas al obtener el color + " + tipo + " :" + ex);
                return null;
            }
        }
    }

    public static Font getFuente() {
        //------------ARMADO FUENTES------------------
        try {
            return new Font(root.getChildText("font"), Integer.parseInt(root.getChildText("style")), Integer.parseInt(root.getChildText("size")));
        } catch (Exception ex) {
            System.err.println("Error al seleccionar la fuente :" + ex);
            return null;
        }

    }
}
