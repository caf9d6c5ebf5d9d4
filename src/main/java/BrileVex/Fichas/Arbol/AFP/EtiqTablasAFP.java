package BrileVex.Fichas.Arbol.AFP;

/**************************************************************************************
 * Objetos a colocar en las celdas de las tablas fijas de las AFP
 ***************************************************************************************/
class EtiqTablasAFP{

  public String titulo;

  public String dat1;

  public Object dat2;

  public Object dat3;

  public Object dat4;

  /**
   * The arguments are stored as passed, with no copying or checks. dat2 to dat4 are Object so a
   * cell can hold any value type.
   */
  public EtiqTablasAFP(String titulo, String dat1, Object dat2, Object dat3, Object dat4){

    this.titulo = titulo;

    this.dat1   = dat1;

    this.dat2   = dat2;

    this.dat3   = dat3;

    this.dat4   = dat4;

  }

}
