/*
 * Holds a row title plus one text value and two untyped values for a header table cell; the
 * constructor copies each argument into the same-named public field without checks, so nulls are
 * kept.
 */
package BrileVex.Fichas.Arbol.Acciones;

/**************************************************************************************
 * Objetos a colocar en las celdas de la cabecera
 ***************************************************************************************/
class EtiqTablaA{

  public String titulo;

  public String dat1;

  public Object dat2;

  public Object dat3;

  public EtiqTablaA(String titulo, String dat1, Object dat2, Object dat3){

    this.titulo = titulo;

    this.dat1   = dat1;

    this.dat2   = dat2;

    this.dat3   = dat3;

  }

}
