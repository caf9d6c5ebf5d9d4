/*
 * Holds a mutual-fund table row as a title, one text value and three untyped values; the
 * constructor stores each argument unchanged in its public field.
 */
package BrileVex.Fichas.Arbol.FondosMutuos;

/**************************************************************************************
 * Objetos a colocar en las celdas de la tabla de FondosMutuos
 ***************************************************************************************/
class EtiqTablasFM{

  public String titulo;

  public String dat1;

  public Object dat2;

  public Object dat3;

  public Object dat4;

  public EtiqTablasFM(String titulo, String dat1, Object dat2, Object dat3, Object dat4){

    this.titulo = titulo;

    this.dat1   = dat1;

    this.dat2   = dat2;

    this.dat3   = dat3;

    this.dat4   = dat4;

  }

}
