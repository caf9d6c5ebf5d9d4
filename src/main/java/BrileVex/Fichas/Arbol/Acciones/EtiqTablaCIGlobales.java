/*
 * Holds a price-table row for global indices as a title plus ten values. Unlike EtiqTablaC, dat2
 * and dat7 here are Objects rather than Strings, so dat2 to dat7 are untyped and only dat1 and
 * dat8 to dat10 are text.
 */
package BrileVex.Fichas.Arbol.Acciones;

/**************************************************************************************
 * Objetos a colocar en las celdas de la tabla de precios de Indices Globales
 ***************************************************************************************/
class EtiqTablaCIGlobales{

  public String titulo;

  public String dat1;

  public Object dat2;

  public Object dat3;

  public Object dat4;

  public Object dat5;

  public Object dat6;

  public Object dat7;

  public String dat8;

  public String dat9;

  public String dat10;

  /**
   * Each argument is assigned to the field of the same name and position; nothing is copied or
   * validated.
   */
  public EtiqTablaCIGlobales(String titulo, String dat1, Object dat2, Object dat3, Object dat4,

                             Object dat5, Object dat6, Object dat7, String dat8, String dat9,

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
