package BrileVex.Fichas.Arbol.RentaFija;

/**************************************************************************************
 * Objetos a colocar en las filas de la tabla de bonos (tabla1): hora, instrumento, último,
 * anterior, variación, compra, venta, máximo y mínimo
 ***************************************************************************************/
class EtiqTablaA{

  public String titulo;

  public Object dat1;

  public String dat2;

  public Object dat3;

  public Object dat4;

  public Object dat5;

  public String dat6;

  public String dat7;

  public String dat8;

  public String dat9;

  public EtiqTablaA(String titulo, Object dat1, String dat2, Object dat3, Object dat4, Object dat5,
                    String dat6, String dat7, String dat8, String dat9){

    this.titulo = titulo;

    this.dat1   = dat1;

    this.dat2   = dat2;

    this.dat3   = dat3;

    this.dat4   = dat4;

    this.dat5   = dat5;

    this.dat6   = dat6;

    this.dat7   = dat7;

    this.dat8   = dat8;

    this.dat9   = dat9;

  }

}
