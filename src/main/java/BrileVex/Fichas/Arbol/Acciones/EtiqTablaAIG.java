package BrileVex.Fichas.Arbol.Acciones;

/**************************************************************************************
 * Objetos a colocar en las celdas de la cabecera para el caso de los Indices Globales
 ***************************************************************************************/
class EtiqTablaAIG{

  public String titulo;

  public String dat1;

  public Object dat2;

  public Object dat3;

  /**
   * This has the same fields and order as EtiqTablaA and stays a separate type for the global
   * indices header.
   */
  public EtiqTablaAIG(String titulo, String dat1, Object dat2, Object dat3){

    this.titulo = titulo;

    this.dat1   = dat1;

    this.dat2   = dat2;

    this.dat3   = dat3;

  }

}
