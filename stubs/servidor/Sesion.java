/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Sesion {
    static void registrar(ServidorSimulado s) {
    }
}
