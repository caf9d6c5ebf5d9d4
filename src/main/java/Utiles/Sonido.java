package Utiles;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Sonido de aviso de una alerta: un tono breve generado, pues no hay archivo de sonido.
 */
public class Sonido {

    public Sonido() throws Exception {
        float muestreo = 8000f;
        byte[] tono = new byte[(int) muestreo / 4];
        for (int i = 0; i < tono.length; i++)
            tono[i] = (byte) (Math.sin(2 * Math.PI * 880 * i / muestreo) * 100);
        AudioFormat formato = new AudioFormat(muestreo, 8, 1, true, false);
        SourceDataLine linea = AudioSystem.getSourceDataLine(formato);
        linea.open(formato);
        linea.start();
        linea.write(tono, 0, tono.length);
        linea.drain();
        linea.close();
    }
}
