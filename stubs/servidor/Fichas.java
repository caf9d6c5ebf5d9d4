/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Fichas {
    static void registrar(ServidorSimulado s) {
    }
}
