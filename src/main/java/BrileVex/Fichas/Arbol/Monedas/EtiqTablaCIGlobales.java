package BrileVex.Fichas.Arbol.Monedas;

/**************************************************************************************
 * Objetos a colocar en las celdas de las tablas de forwards
 ***************************************************************************************/
class EtiqTablaCIGlobales{

  public String titulo;

  public String dat1;

  public Object dat3;

  public Object dat4;

  /**
   * Simbolo, hora and ultimo; there is no dat2. Values are kept as passed.
   */
  public EtiqTablaCIGlobales(String titulo, String dat1, Object dat3, Object dat4){

    this.titulo = titulo;

    this.dat1 = dat1;

    this.dat3 = dat3;

    this.dat4 = dat4;

  }

}
