/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Acciones {
    static void registrar(ServidorSimulado s) {
    }
}
