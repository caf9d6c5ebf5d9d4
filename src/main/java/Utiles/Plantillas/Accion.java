/*
 * Plain data holder of three public strings, with no behaviour.
 */
package Utiles.Plantillas;

public class Accion {
    public String nombre_empresa;
    public String bolsa;
    public String nemotecnico;
}
