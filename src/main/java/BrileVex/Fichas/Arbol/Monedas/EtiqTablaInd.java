package BrileVex.Fichas.Arbol.Monedas;

/**************************************************************************************
 * Objetos con los indicadores del dia (UF, UTM, dolar observado, dolar acuerdo, TCM)
 ***************************************************************************************/
class EtiqTablaInd{

  public Object dat1;

  public Object dat2;

  public String dat3;

  public String dat4;

  public String dat5;

  public String dat6;

  public String dat7;

  public String dat8;

  public String dat9;

  public String dat10;

  /**
   * Pairs of name and value, stored unchanged.
   */
  public EtiqTablaInd(Object dat1, Object dat2, String dat3, String dat4, String dat5, String dat6, String dat7, String dat8, String dat9, String dat10){

    this.dat1 = dat1;

    this.dat2 = dat2;

    this.dat3 = dat3;

    this.dat4 = dat4;

    this.dat5 = dat5;

    this.dat6 = dat6;

    this.dat7 = dat7;

    this.dat8 = dat8;

    this.dat9 = dat9;

    this.dat10 = dat10;

  }

}
