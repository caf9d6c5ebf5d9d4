/*
 * Logs in as the Peru user, opens the currency bar and checks that its single row shows USDPEN at
 * the mock server's price. It then moves the price by push and checks the change column.
 */
package BrileVex.MercadoPto;

import static PelviNex.PruebaBolsa.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import servidor.Datos;

class MercadoPtaTest {

    @Test
    void barraDelPaisConPush() throws Exception {
        MercadoPta m = (MercadoPta) abrir("lima", "lima123", "classC19");
        assertEquals(1, m.modelTab.getRowCount()); // the one currency of Peru on the bar
        assertEquals("USDPEN", m.modelTab.getValueAt(0, 0).toString());
        // The expected text comes from the server data formatted to three decimals, so the check
        // follows whatever price the mock data holds.
        assertEquals(Datos.numero(Datos.buscar("USDPEN").precio, 3), m.modelTab.getValueAt(0, 3).toString());
        // Sets the price on the mock server and waits until the bar shows it as "3,725".
        cotizar("USDPEN", 3.725, () -> m.modelTab.getValueAt(0, 3).toString().equals("3,725"));
        assertEquals("0,020", m.modelTab.getValueAt(0, 4).toString()); // against the previous close 3,705
    }
}
