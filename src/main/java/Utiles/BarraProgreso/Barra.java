package Utiles.BarraProgreso;

import PelviNex.FrameVFApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Ventana que muestra un mensaje en pantalla por un tiempo dado, mientras
 * pasan otras acciones. Un temporizador la cierra al llegar al maximo.
 *
 */
public class Barra extends JDialog {

    JLabel label_mensaje = new JLabel();

    JProgressBar pbar = new JProgressBar();

    int MY_MINIMUM = 0;
    int MY_MAXIMUM = 10000;
    int width = 220;
    int height = 80;

    Timer timer;

    Boolean is_barra_constructor_maximum = false;

    boolean is_complete_timertask = false;

    {
        // Si Cancelar llego mientras MostrarBarra la preparaba, la cierra al verse.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                if (timerTask == null) {
                    dispose();
                }
            }
        });
    }
    
    /**
     * Constructor por defecto de la clase Barra.
     *
     */
    public Barra() {

        super((FrameVFApp) null, "", false);

        timer = new Timer();

        timer.scheduleAtFixedRate(timerTask, 0, 500);

    }

    /**
     * Constructor de la clase con el maximo del contador que cierra la
     * Ventana.
     *
     * @param _MY_MAXIMUM : Maximo del contador; cada 500 ms avanza 1000.
     *
     */
    public Barra(int _MY_MAXIMUM) {
        
        is_barra_constructor_maximum = true;

        MY_MAXIMUM = _MY_MAXIMUM;

        timer = new Timer();

        timer.scheduleAtFixedRate(timerTask, 0, 500);

    }

    /**
     * Actualiza la Barra con un nuevo valor.
     *
     * @param newValue : Valor con cual se actualiza el valor en la Barra.
     *
     */
    public void updateBar(int newValue) {

        pbar.setValue(newValue);

    }

    volatile TimerTask timerTask = new TimerTask() {

        int current = MY_MINIMUM;

        @Override
        public void run() {

            if (current >= MY_MAXIMUM) {
                
                is_complete_timertask = true;
                
                Cancelar();

            }

            current+=1000;

        }

    };

    /**
     * Muestra la Ventana Barra con un mensaje.
     *
     * @param texto : Mensaje a ser visto en la Ventana dentro del tiempo en
     * pantalla.
     *
     */
    public void iniciar(final String texto) {

        try {

            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(new Runnable() {
                @Override
                public void run() {

                    MostrarBarra(texto, Barra.this);

                }
            });
            executorService.shutdown();
            
        } catch (Exception ex) {

            System.out.println("Error al iniciar Barra: " + ex + " -> " + ex.getMessage());

        }

    }

    public void MostrarBarra(final String texto, Barra barra) {

        try {

            JPanel content = (JPanel) barra.getContentPane();

            content.setBorder(BorderFactory.createLineBorder(new Color(176, 196, 222), 2));
            content.setPreferredSize(new Dimension(width, height));

            /*** Icono ***/
            ImageIcon icono = new ImageIcon(getClass().getResource("/img/java_splash_screen.gif"));
            JLabel label_icono = new JLabel(icono);
            label_icono.setBorder(new EmptyBorder(15, 0, 0, 0));

            /*** Mensaje ***/
            barra.label_mensaje.setText(texto);

            barra.label_mensaje.setFont(new Font("Sans-Serif", Font.BOLD, 12));
            barra.label_mensaje.setBorder(new EmptyBorder(5, 0, 5, 0));
            barra.label_mensaje.setHorizontalAlignment(JLabel.CENTER);

            content.add(label_icono, BorderLayout.CENTER);

            content.add(barra.label_mensaje, BorderLayout.SOUTH);
            
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            
            int x = (screen.width - width) / 2;
            int y = (screen.height - height) / 2;
            
            barra.setBounds(x, y, width, height);

            barra.setModal(true);
            
            // run the timer task.
            if ( barra.timerTask != null ) {
                
                barra.timerTask.run();
                
            }

            // Una Barra ya cancelada (trabajo terminado o tiempo cumplido) no se muestra.
            if ( barra.timerTask == null ) {
                
                return;
                
            }
            
            barra.setUndecorated(true);
            barra.setAlwaysOnTop (true);
            barra.validate();
            barra.pack();
            barra.setVisible(true);

        } catch (Exception ex) {

            System.out.println("Error al MostrarBarra: " + ex + " -> " + ex.getMessage());

        }

    }

    public void Cancelar() {
        
        try {
            
            if ( timerTask != null ) {
                
                setVisible(false);
                
                if ( timer != null ) {
                    
                    timer.cancel();
                    
                }
                
                timerTask.cancel();
                timerTask = null;
                timer = null;

                // Se cierra en el hilo de eventos sin esperarlo: si alli ya se cerro (al mostrarse),
                // esa espera no terminaria nunca.
                SwingUtilities.invokeLater(super::dispose);
                
            }
            
        } catch ( Exception ex ) {
            
            System.out.println("Error al Cancelar Barra: "+ex);
            
        }
        
    }

}
