/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Graficos {
    static void registrar(ServidorSimulado s) {
    }
}
