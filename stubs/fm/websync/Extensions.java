/* Stands in for the push library's fm.websync.Extensions: the JSON values the server sent on connect. */
package fm.websync;

import java.util.HashMap;
import java.util.Map;

public class Extensions {
    final Map<String, String> valores = new HashMap<>();

    public String getValueJson(String nombre) {
        return valores.get(nombre);
    }
}
