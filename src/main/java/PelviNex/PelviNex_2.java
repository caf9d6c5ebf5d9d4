package PelviNex;

/**
 * La aplicación principal, creada tras el ingreso: configura el país del usuario.
 */
public class PelviNex_2 {

    public PelviNex_2() {
        ConfigGlobal.SetConfigPais();
    }
}
