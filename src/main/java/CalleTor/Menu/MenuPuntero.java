/*
 * Keeps, in static fields, the parent and child labels of the menu item last opened, and decides
 * whether a new selection differs from them.
 */
package CalleTor.Menu;

public class MenuPuntero
{
    static public String puntero_menu_padre;
    static public String puntero_menu_hijo;
    
    /**
     * Both fields must be set before the first call, as Menu setup does. Comparison ignores case
     * and surrounding spaces, so " acciones " matches "Acciones".
     */
    static public boolean ValidarMenuPuntero(String _padre, String _hijo, boolean limpiar_jtree)
    {
        //revisar si los parametros son distintos al puntero
        if(!(MenuPuntero.puntero_menu_padre.toUpperCase().trim().equals(_padre.toUpperCase().trim()) && MenuPuntero.puntero_menu_hijo.toUpperCase().trim().equals(_hijo.toUpperCase().trim())))
        {
            //*** nuevo puntero
            MenuPuntero.puntero_menu_padre=_padre;
            MenuPuntero.puntero_menu_hijo=_hijo;
            
            //limpiar el panel menu
            if(limpiar_jtree)
            Menu.xmlTree.clearSelection();
            
            return true;
        }
        
        return false;
    }
}
