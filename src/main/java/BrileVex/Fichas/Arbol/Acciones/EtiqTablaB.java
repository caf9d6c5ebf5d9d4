package BrileVex.Fichas.Arbol.Acciones;

/**************************************************************************************
 * Objetos a colocar en las celdas de la tabla de estimaciones
 ***************************************************************************************/
class EtiqTablaB{

  public String titulo;

  public String dat1;

  public Object dat2;

  /**
   * Holds a title, a text value and one untyped cell, stored unchanged without checks.
   */
  public EtiqTablaB(String titulo, String dat1, Object dat2){

    this.titulo = titulo;

    this.dat1   = dat1;

    this.dat2   = dat2;

  }

}
