package BrileVex.Fichas.Arbol.Monedas;

/**************************************************************************************
 * Objetos a colocar en las celdas de la tabla de dos columnas
 ***************************************************************************************/
class EtiqTablaB{

  public Object dat1;

  public Object dat2;

  /**
   * Two cells, stored unchanged.
   */
  public EtiqTablaB(Object dat1, Object dat2){

    this.dat1 = dat1;

    this.dat2 = dat2;

  }

}
