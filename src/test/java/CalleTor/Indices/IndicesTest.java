/*
 * Opens the index screen and checks that the three MILA indices are named in tParte1 and priced in
 * tParte2, one column each. It then moves COLCAP by push and checks both its price and its percent
 * change.
 */
package CalleTor.Indices;

import static PelviNex.PruebaBolsa.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import servidor.Datos;

class IndicesTest {

    @Test
    void indicesMilaConPush() throws Exception {
        Indices x = (Indices) abrir("demo", "demo123", "classI04");
        String[] mila = {"IPSA", "SPBLPGPT", "COLCAP"};
        // Column i of row 0 in tParte1 holds the name, and the same column of row 0 in tParte2
        // holds the price formatted from the server data.
        for (int i = 0; i < 3; i++) {
            assertEquals(mila[i], x.tParte1.getValueAt(0, i).toString());
            assertEquals(Datos.numero(Datos.buscar(mila[i]).precio), x.tParte2.getValueAt(0, i).toString());
        }
        cotizar("COLCAP", 1400, () -> x.tParte2.getValueAt(0, 2).toString().equals("1.400,00"));
        // (1400 - 1379,9) / 1379,9; the push writes it just after the price
        assertTrue(esperar(() -> x.tParte2.getValueAt(1, 2).toString().equals("1,46"), 10), x.tParte2.getValueAt(1, 2).toString());
    }
}
