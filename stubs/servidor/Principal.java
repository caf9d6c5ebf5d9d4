/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Principal {
    static void registrar(ServidorSimulado s) {
    }
}
