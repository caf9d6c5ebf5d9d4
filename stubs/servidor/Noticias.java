/* Stand-in server: routes of this area (see ServidorSimulado). */
package servidor;

class Noticias {
    static void registrar(ServidorSimulado s) {
    }
}
