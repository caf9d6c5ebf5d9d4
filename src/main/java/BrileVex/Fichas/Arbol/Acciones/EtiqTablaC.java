/*
 * Holds a price-table row as a title plus ten values. dat1, dat2 and dat7 to dat10 are Strings,
 * while dat3 to dat6 are untyped Objects, so the reader must know what each holds.
 */
package BrileVex.Fichas.Arbol.Acciones;

/**************************************************************************************
 * Objetos a colocar en las celdas de la tabla de precios
 ***************************************************************************************/
class EtiqTablaC{

  public String titulo;

  public String dat1;

  public String dat2;

  public Object dat3;

  public Object dat4;

  public Object dat5;

  public Object dat6;

  public String dat7;

  public String dat8;

  public String dat9;

  public String dat10;

  /**
   * Arguments map to fields strictly by position, and the many String parameters mean that
   * swapping two of them still compiles while filling the wrong cells.
   */
  public EtiqTablaC(String titulo, String dat1, String dat2, Object dat3, Object dat4,

                    Object dat5, Object dat6, String dat7, String dat8, String dat9,

                    String dat10){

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

    this.dat10  = dat10;

  }

}
