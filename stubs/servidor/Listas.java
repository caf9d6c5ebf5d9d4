/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Listas {
    static void registrar(ServidorSimulado s) {
    }
}
