package Utiles.Plantillas.PlantillaTabla2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * Grupo de columnas contiguas con un titulo comun, dibujado por GroupableTableHeader sobre los
 * titulos de sus columnas.
 */
public class ColumnGroup {

    String texto;
    List<TableColumn> columnas = new ArrayList<TableColumn>();

    public ColumnGroup(String texto) {
        this.texto = texto;
    }

    public void add(TableColumn col) {
        columnas.add(col);
    }
}
