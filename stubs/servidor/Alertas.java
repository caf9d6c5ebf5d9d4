/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Alertas {
    static void registrar(ServidorSimulado s) {
    }
}
