package WorkSpaces;

import org.jdom.Element;

/**
 * Elementos de Mis Páginas: un panel de una página (clase, ruta, título, posición y tamaño), o una
 * página de la lista del usuario (su nombre y la ruta de su archivo).
 */
public class PlantillaXml extends Element {

    public PlantillaXml(String clase, String ruta, String titulo, String pos1, String pos2, String size1, String size2) {
        super("panel");
        setAttribute("clase", clase);
        setAttribute("ruta", ruta);
        setAttribute("titulo", titulo);
        setAttribute("pos1", pos1);
        setAttribute("pos2", pos2);
        setAttribute("size1", size1);
        setAttribute("size2", size2);
    }

    public PlantillaXml(String nombre, String path) {
        super("pagina");
        setAttribute("nombre", nombre);
        setText(path);
    }
}
