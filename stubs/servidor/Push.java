/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Push {
    static void registrar(ServidorSimulado s) {
    }

    static void publicar(String canal, String json) {
    }
}
