/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Tablas {
    static void registrar(ServidorSimulado s) {
    }
}
