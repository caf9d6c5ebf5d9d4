/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Calendario {
    static void registrar(ServidorSimulado s) {
    }
}
