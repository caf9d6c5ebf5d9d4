package BrileVex.Fichas.Arbol.Acciones;

/**************************************************************************************
 * Objetos a colocar en las celdas de la tabla de estimaciones para el caso Indices Globales
 ***************************************************************************************/
class EtiqTablaBIG{

  public String titulo;

  public String dat1;

  public Object dat2;

  /**
   * This has the same shape as EtiqTablaB, for the global indices estimates table. Arguments are
   * stored unchanged.
   */
  public EtiqTablaBIG(String titulo, String dat1, Object dat2){

    this.titulo = titulo;

    this.dat1   = dat1;

    this.dat2   = dat2;

  }

}
