/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Monedas {
    static void registrar(ServidorSimulado s) {
    }
}
