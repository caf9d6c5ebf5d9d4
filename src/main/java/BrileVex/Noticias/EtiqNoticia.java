/*
 * Plain holder for one news row in the list: it stores the seven values passed to the constructor
 * unchanged, with id and categoria as ints and the rest as strings.
 */
package BrileVex.Noticias;

/* Una noticia de la lista del panel Noticias. */
class EtiqNoticia {
    int id;
    String hora;
    String fecha;
    String fuente;
    String titulo;
    String destacar;
    int categoria;

    EtiqNoticia(int id, String hora, String fecha, String fuente, String titulo, String destacar, int categoria) {
        this.id = id;
        this.hora = hora;
        this.fecha = fecha;
        this.fuente = fuente;
        this.titulo = titulo;
        this.destacar = destacar;
        this.categoria = categoria;
    }
}
