package BrileVex.Fichas.Arbol.Monedas;

/**************************************************************************************
 * Objetos a colocar en las celdas de las tablas de variaciones
 ***************************************************************************************/
class EtiqTablaC{

  public String titulo;

  public Object dat1;

  public Object dat2;

  public String dat3;

  public String dat4;

  /**
   * dat1 and dat2 take the coloured values, dat3 and dat4 the texts.
   */
  public EtiqTablaC(String titulo, Object dat1, Object dat2, String dat3, String dat4){

    this.titulo = titulo;

    this.dat1 = dat1;

    this.dat2 = dat2;

    this.dat3 = dat3;

    this.dat4 = dat4;

  }

}
