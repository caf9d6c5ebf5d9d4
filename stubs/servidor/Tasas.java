/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Tasas {
    static void registrar(ServidorSimulado s) {
    }
}
