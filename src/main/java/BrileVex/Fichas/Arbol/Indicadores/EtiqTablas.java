/*
 * Holds one table label's title, a text value and two untyped values, all public and set by the
 * constructor.
 */
package BrileVex.Fichas.Arbol.Indicadores;

class EtiqTablas {

    public String titulo;
    public String dat1;
    public Object dat2;
    public Object dat3;

    public EtiqTablas(String titulo, String dat1, Object dat2, Object dat3) {
        this.titulo = titulo;
        this.dat1 = dat1;
        this.dat2 = dat2;
        this.dat3 = dat3;
    }
}
