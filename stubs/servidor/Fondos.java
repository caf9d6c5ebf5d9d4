/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Fondos {
    static void registrar(ServidorSimulado s) {
    }
}
