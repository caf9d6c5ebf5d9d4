/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Portafolio {
    static void registrar(ServidorSimulado s) {
    }
}
