package BrileVex.Noticias;

/* Los datos de una noticia de otras fuentes que envía la página: hora|||pais|||medio|||titulo|||url. */
public class NoticiaParser {
    public String hora = "";
    public String pais = "";
    public String medio = "";
    public String titulo = "";
    public String url = "";
}
