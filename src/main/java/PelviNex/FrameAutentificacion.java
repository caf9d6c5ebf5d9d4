/*
 * Shows a login window, but first asks a version service whether a newer build exists and may
 * offer a download in place of the login form. The constructor calls jbInit, which compares the
 * version numbers, may show a yes/no prompt and a download window, and builds the form only while
 * semaforo_ventana_login stays true. Pressing Enter or INGRESAR runs ingreso, which applies the
 * proxy, writes or deletes the remembered-credentials file and calls validaIngreso. validaIngreso
 * closes any session stored in the serialized session file, logs in through ReadConfig, and copies
 * the reply into system properties and the static fields of Usuario. On success, STARTING_JAVA
 * hides this frame and starts the main application behind a splash.
 */
package PelviNex;

import Utiles.CentrarFrame;
import Utiles.CustomMensajeError;
import Utiles.DatosUsuario;
import Utiles.DownloadFile;
import Utiles.Formato;
import Utiles.RequestWEB;
import Utiles.TextPrompt;
import Utiles.Usuario;
import Utiles.detectOS;

import PelviNex.Config.CargaArch;
import PelviNex.Config.ReadConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Implements ChangeListener so the remember-user checkbox reports each change through
 * stateChanged, which keeps seleccionavalor in step with it.
 */
public class FrameAutentificacion extends JFrame implements ChangeListener{
    JPanel jpanel_usuario,jpanel_pass,jpproxy,jpanel_check,jPlogo,jpCont;
    JTextField input_user = new JTextField("", 14);
    JPasswordField input_password = new JPasswordField("", 14);
    JTextField input_proxy = new JTextField("", 8);
    JTextField input_proxyport = new JTextField("", 8);
    JCheckBox  cb_recordar =new JCheckBox("Recordar usuario");
    /**
     * Mirrors cb_recordar. ingreso reads it to decide whether to write or delete the
     * remembered-credentials file.
     */
    boolean seleccionavalor=false;
    /**
     * Image paths are resolved through CargaArch.configImg in jbInit and VentanaDescarga. The
     * matching ImageIcon fields stay null until then.
     */
    String sVfIc= "img/icono1.gif";
    ImageIcon vfIcon=null;
    String svfFo= "img/imagen_app.jpg";
    ImageIcon vfFondo=null;
    String svfTexto= "img/texto.gif";
    ImageIcon vfTexto=null;
    final String msj01 = "Debe ingresar Usuario y Contraseña";
    final String msj02 = "Usuario o Contraseña no Válidos";
    final String msj03 = "Existen problemas de red, compruebe su conectividad a NorteCapital";
    JButton jbutton_ingresar = new JButton("INGRESAR");
    JLabel jlUser= new JLabel();
    JLabel tipoPass=new JLabel();
    boolean entra=false;
    /**
     * Starts true. envioMensajeYesNo sets it to false when the user accepts the download, and
     * jbInit then skips building and showing the login form.
     */
    boolean semaforo_ventana_login = true;
   
    JPanel jpanel_inferior=new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    private static Cipher rsa;
     
    /**
     * Modal information dialog centred on this frame. The download thread also uses it to report
     * the result.
     */
    public void envioMensaje(String msj, String titulo) {
        JOptionPane.showMessageDialog(this, msj, titulo, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Shows the dialog only when an icon is given. With a null icon nothing is displayed at all.
     */
    public void envioMensaje(String msj, String titulo,ImageIcon icon) {
        if(icon!=null)
            JOptionPane.showMessageDialog(this, msj, titulo, JOptionPane.INFORMATION_MESSAGE,icon);
    }
    
    /**
     * Asks through a temporary always-on-top frame so the prompt shows above other windows while
     * the login form does not exist yet. Choosing Si (index 0) opens the download window. No (1)
     * or closing the dialog (-1) leaves the login flow as it was.
     */
    public void envioMensajeYesNo(String msj,String url_descarga,String nueva_version,String extension_archivo) {
        

        JFrame frmOpt = new JFrame();
        // When called from jbInit, this frame has not been sized yet, so both halves are 0 and the
        // temporary frame's corner lands at the screen centre.
        int lebar = this.getWidth() / 2;
        int tinggi = this.getHeight() / 2;
        int x = Toolkit.getDefaultToolkit().getScreenSize().width / 2 - lebar;
        int y = Toolkit.getDefaultToolkit().getScreenSize().height / 2 - tinggi;
        frmOpt.setLocation(x, y);

        frmOpt.setVisible(true);
        frmOpt.setAlwaysOnTop(true);

        String[] options = {"Si", "No"};
        int response = JOptionPane.showOptionDialog(
            frmOpt, msj, "Upgrade Disponible", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, options, "delete"
        );
        
        

        if (response == 0) {
            // Clearing the flag here is what stops jbInit from building the login form after this
            // method returns.
            semaforo_ventana_login=false;//ocultamos la ventana de login
            VentanaDescarga(url_descarga,nueva_version,extension_archivo);
        }
        // The temporary frame is disposed only after the dialog returns, and after the download
        // window is open if Si was chosen.
        frmOpt.dispose();
    }
    
    /**
     * Appends a backslash-separated Desktop folder to the user home property. It returns an empty
     * string if reading the property throws.
     */
    private String RutaDesktop()
    {
          try{
             String sys = System.getProperty("user.home");
             String desktop= sys + "\\Desktop\\";
             return desktop;
          }catch(Exception ioe){
             System.out.println("Error RutaDesktop: " + ioe);
             return ""; 
          }
    }
    
    /**
     * Builds a small window with a progress bar and one button whose role changes with the running
     * flag. The first click asks where to save and starts polling the download. When the download
     * ends, the button reads Salir, and the next click closes the window and exits the program.
     */
    private void VentanaDescarga(String url_descarga,String nueva_version,String extension_archivo)
    {
        
        // create a percent complete progress bar
        final JProgressBar pbFile = new JProgressBar();
        pbFile.setValue(0);
        pbFile.setMaximum(100);
        pbFile.setStringPainted(true);
        pbFile.setBorder(BorderFactory.createTitledBorder("Descarga de Archivo"));
        // create a frame
        final JFrame theFrame = new JFrame("Gestor de Actualización VF");
        // Exits on close because on this path the login window is never shown, so this window is
        // the only thing keeping the program going.
        theFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         // disallow resizing and programmatically resize
        theFrame.setResizable(false);
        CargaArch cArch=new CargaArch(true);
        vfIcon=cArch.configImg(sVfIc);
        theFrame.setIconImage(vfIcon.getImage());

        // add the progress bar to the frame
        final Container contentPane = theFrame.getContentPane();
        contentPane.add(pbFile,BorderLayout.SOUTH);
        
        // create a button to initialize the download
        final JButton btnDownload = new JButton("Descargar");
        contentPane.add(btnDownload);
        // True means the download has not started. It becomes false once a target file is chosen,
        // which lets the polling loop run and sends later clicks to the exit branch. Nothing sets
        // it back to true.
        final AtomicBoolean running = new AtomicBoolean(true);
        // downloading will be done on a separate thread
        // so that the Event Dispatcher Thread is not blocked
        // by this operation
        btnDownload.addActionListener(new ActionListener() 
        {
            @Override
            public void actionPerformed(ActionEvent e) 
            {
                if (running.get()) 
                {
                    try 
                    {                        
                        JFileChooser fileChooser = new JFileChooser();
                        FileNameExtensionFilter filter = null; 
                        if(extension_archivo== "jar")
                            filter = new FileNameExtensionFilter("JAR FILES", extension_archivo);
                        else
                            filter = new FileNameExtensionFilter("Compressed files", extension_archivo);
                        // The chooser's filter lists only the extension chosen in jbInit: jar for
                        // most systems and zip on Mac.
                        fileChooser.setFileFilter(filter); 
                        fileChooser.setDialogTitle("Guardar archivo como");   
                        fileChooser.setSelectedFile(new File("VFFinanciero")); 
                        int userSelection = fileChooser.showSaveDialog(contentPane);
                         // Cancelling leaves running true and the button enabled, so the user can
                         // press Descargar again.
                         if (userSelection == JFileChooser.APPROVE_OPTION) 
                         {
                            running.set(!running.get());
                            btnDownload.setText("Descargando v."+nueva_version);
                            btnDownload.setEnabled(false);
                            
                            File file = fileChooser.getSelectedFile();
                            String nombre_archivo= file.getName();
                            String temp[]=nombre_archivo.split(".");
                            if(temp.length!=0)
                                for(int i=0;i<temp.length-2;i++)
                                    nombre_archivo+=temp[i];
                            
                            // Drops a typed .jar suffix so the extension is not doubled. For
                            // example, "VFFinanciero.jar" becomes "VFFinanciero", and the full
                            // path ends in "//VFFinanciero.jar".
                            nombre_archivo=nombre_archivo.replace(".jar", "");
                            String ruta_full=file.getParent()+"//"+nombre_archivo+"."+extension_archivo;
                            // The DownloadFile object is only read through getProgress below, as a
                            // percentage or a negative value.
                            final DownloadFile descarga = new DownloadFile(new URL(url_descarga), ruta_full);
                            new Thread() 
                            {
                                @Override
                                public void run() 
                                {
                                       // v is never advanced, so the loop ends through the break:
                                       // progress 100 means finished and a negative value means
                                       // failure. It polls every 200 ms so the bar refreshes
                                       // without busy-waiting.
                                       for (int v = 0; !running.get() && v < pbFile.getMaximum();) 
                                        {
                                            int progreso=(int) descarga.getProgress();
                                            pbFile.setValue(progreso);

                                            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(200));
                                            if(progreso==100 || progreso<0) break;
                                        }
                                        // Loads the check icon from the classpath root for the
                                        // success dialog.
                                        ImageIcon icon= new ImageIcon(getClass().getResource("/img/check.png"));
                                        // Reads the progress again, so a negative final value
                                        // reports failure even if the loop ended for another
                                        // reason.
                                        if (descarga.getProgress() < 0)
                                            envioMensaje("No se pudo completar la descarga", "Error");
                                        else
                                            envioMensaje("Descarga Finalizada correctamente", "Completado",icon);
                                        // The button is re-enabled as Salir. Because running is
                                        // now false, its next click goes to the exit branch.
                                        btnDownload.setEnabled(true);
                                        btnDownload.setText("Salir");
                                }
                            }.start();
                         }
                    } catch (MalformedURLException ex) {
                        // Raised when the download link from the version reply is not a valid URL.
                        // It is only logged.
                        Logger.getLogger(FrameAutentificacion.class.getName()).log(Level.SEVERE, null, ex);
                    } 
                }
                else
                {
                    theFrame.dispose();
                    // Ends the whole program after a download. The user has to launch the
                    // downloaded build themselves.
                    System.exit(0);
                }
                
            }
        });
        
        // set the frame size and display it
        theFrame.setSize(300, 150);
        theFrame.setLocationRelativeTo(null);
        theFrame.setVisible(true);
    
        
        
        
    }
    
    /**
     * Shared by the text fields, the button and the frame, so Enter in any of them submits exactly
     * as clicking INGRESAR does.
     */
    KeyAdapter keyPress = new KeyAdapter() {
    public void keyPressed(KeyEvent e) 
            {
                if(e.getKeyCode()==KeyEvent.VK_ENTER)
                {
                    ingreso();
                }
            }
        };

    /**
     * Works in two phases. First, if a serialized DatosUsuario exists at ConfigGlobal.rutaObj, it
     * sends a disconnect request with that user, password and session; any failure there is
     * printed and ignored. Then it sends the login request. It returns true only when the reply
     * carries a non-empty estado value.
     */
    public boolean validaIngreso(String user,char[] pas)
    {
        
        String pass = "";
        String resValor = "";
        String resPais= "";
        String resID= "";
        String resEmail="";
        //Crear Cadena
        for (int i = 0; i < pas.length; i++) {
            pass += pas[i];
        }
        ReadConfig rConf = new ReadConfig();
        String conecta = ConfigGlobal.url_conecta;
        // The login request is the configured base URL followed by the URL-encoded user and
        // password, joined by "$$". The disconnect request adds the session as a third "$$" field.
        conecta += Formato.urlEncode(user)+"$$"+Formato.urlEncode(pass);

        try {
            //buscamos si existe un archivo :) user;pass;sesion
            FileInputStream fis = new FileInputStream(ConfigGlobal.rutaObj);
            ObjectInputStream ois = new ObjectInputStream (fis);
            DatosUsuario du=(DatosUsuario)ois.readObject();
            String user1 = du.getUser(); 
            String pass1 = du.getPass();
            String sesion1= du.getSesion();
            ois.close();
            
            String desconecta = ConfigGlobal.url_desconecta;
            desconecta += Formato.urlEncode(user1)+"$$"+Formato.urlEncode(pass1)+"$$"+Formato.urlEncode(sesion1);

            rConf = new ReadConfig(desconecta,false);

            // This disconnect answer is not used: resValor is cleared before the login reply is
            // parsed.
            resValor = rConf.getRespuesta("estado", "es");
            
        } 
        catch (IOException e){     
            if ((e instanceof FileNotFoundException)){
                System.out.println("No se encontró archivo de sesión (anterior) en el equipo: "+ConfigGlobal.rutaObj);
            }else{
                System.out.println("Sin instancia en validaIngreso:"+e);
            }    
        }
        catch (ClassNotFoundException e) 
        { 
            System.out.println("Error ClassNotFoundException en validaIngreso "+e);
        }
        
        try {

            rConf = new ReadConfig(conecta,false);
            
                    resValor = "";
                    // The reply is either "NOK" or estado|pais|id|email. The pipe is escaped
                    // because split takes a regex. For example, "abc|CL|42|m" gives session abc,
                    // country CL, id 42 and email m.
                    String resValor2attr= rConf.getRespuesta4attr("estado", "es","pais","id","email");
                    if(!"NOK".equals(resValor2attr)){
                        String[] arrValor=resValor2attr.split("\\|");
                        resValor = arrValor[0];
                        resPais = arrValor[1];
                        resID = arrValor[2];
                        resEmail = arrValor[3];
                    }
            
            // An empty estado, including the NOK case, means the credentials were rejected.
            if (resValor.equals("")){
                return false;
            }else{
                // Publishes the session both as jnlp.* system properties and as the static fields
                // of Usuario for the rest of the application.
                System.setProperty("jnlp.sesion", resValor);
                System.setProperty("jnlp.usuario", user);
                System.setProperty("jnlp.password", pass);
                System.setProperty("jnlp.pais", resPais);
                System.setProperty("jnlp.id", resID);
                System.setProperty("jnlp.email", resEmail);
                //Guardamos Datos en propiedades estáticas de clase Usuario
                Usuario.username=user;
                Usuario.pass=pass;
                Usuario.pais=resPais;
                Usuario.sesion=resValor;
                // A non-numeric id throws NumberFormatException. The outer catch turns that into
                // the network message and a false result, even though the properties above are
                // already set.
                Usuario.id =Long.parseLong(resID);
                Usuario.email =resEmail;
                //Guarda datos en archivo usado anteriomente
                 try {
                      // Overwrites the session file with the new user, password and session, so
                      // the next login can close this session first.
                      FileOutputStream fos = new FileOutputStream(ConfigGlobal.rutaObj);
                      ObjectOutputStream oos = new ObjectOutputStream(fos);
                      DatosUsuario du = new DatosUsuario(user,pass,resValor);
                      oos.writeObject(du);
                      oos.close();
                  } catch (IOException e) {
                      System.out.println("No se a encontrado archivo rutaObj"+e);
                  }
                // Sends the login request again with the second argument true. Its reply is not
                // read.
                rConf = new ReadConfig(conecta,true);
                return true;
            }

        } catch (Exception ex) {
            envioMensaje(msj03, "");
            System.out.println("Error general en Login: "+ex);
            return false;
        }
    }
    
    /**
     * Runs on the event thread and shows a wait cursor until it finishes. The proxy is set before
     * validaIngreso so that its requests use it. The remembered file is written before validation,
     * so with the box ticked even rejected credentials are stored.
     */
    public void ingreso(){
        String user = input_user.getText();
        char[] cont = input_password.getPassword();
        String proxy = this.input_proxy.getText();
        String proxyport = this.input_proxyport.getText();
        
        Cursor cursorAntiguo = this.getCursor();
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
        
        // The proxy is applied only when both host and port are filled in. Otherwise any earlier
        // proxy properties stay as they are.
        if(proxy.equals("")==false && proxyport.equals("")==false){
            System.getProperties().put("proxySet", "true");
            System.getProperties().put("proxyHost", proxy);
            System.getProperties().put("proxyPort", proxyport);
            Usuario.proxyHost = proxy;
            Usuario.proxyPort = proxyport;
        }
        
        if(seleccionavalor==true)
        {
            try {
                   File archivo_guardar= new File("ValorFuturo/VFU.log.1");
                   BufferedWriter bw = new BufferedWriter(new FileWriter(archivo_guardar));
                   
                   // Writes four Base64 fields separated by ";". The password is stored as
                   // Arrays.toString of its char array, so {'a','b'} is saved as "[a, b]"; jbInit
                   // strips this back to "ab".
                   bw.write(encriptar(user)+";"+encriptar(Arrays.toString(cont))+";"+encriptar(proxy)+";"+encriptar(proxyport));
                   bw.close();
               } catch (IOException ex) {
                   Logger.getLogger(FrameAutentificacion.class.getName()).log(Level.SEVERE, null, ex);
               } catch (Exception ex) {
                    Logger.getLogger(FrameAutentificacion.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
        else
        {
             // Unticking the box deletes the file, so the next start shows empty fields.
             File archivo_guardar= new File("ValorFuturo/VFU.log.1");
             if(archivo_guardar.exists()==true)
                 archivo_guardar.delete();
        
        }
        
        // An empty user or password is rejected locally without contacting the server.
        if(user.equals("") || cont.length==0) {
            envioMensaje(msj01, "");
        }else {
            if(validaIngreso(user, cont)==true){
               STARTING_JAVA();
            }else {
                // Only the password is cleared on rejection, so the user name stays for a retry.
                this.input_password.setText("");
                envioMensaje(msj02, "");
            }
        }
        
        // Restores the cursor. After a successful login the frame is already hidden by then.
        this.setCursor(cursorAntiguo);
    }

    /**
     * BigInteger with signum 1 reads the default-charset bytes as unsigned, and the format pads to
     * at least 40 hex digits. For example, "A" (0x41) gives 38 zeros followed by "41". Leading
     * zero bytes are not kept.
     */
    public static String toHex(String text) {
        return String.format("%040x", new BigInteger(1, text.getBytes()));
    }
    /**
     * Takes two hex digits per byte, high nibble first, so "4142" becomes {0x41, 0x42}. An
     * odd-length string throws StringIndexOutOfBoundsException on the last charAt.
     */
    public static byte[] hexToBytes(String hex) {
            int l = hex.length();
            byte[] data = new byte[l/2];
            for (int i = 0; i < l; i += 2) {
                data[i/2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i+1), 16));
            }
            return data;
    }
    /**
     * Decodes the bytes with the platform default charset.
     */
    public static String hexToStringA(String hex) {
            return new String(hexToBytes(hex));
    }
    
    /**
     * Hides the login frame at once. Then, on the event thread, it shows the splash, starts a
     * thread that builds PelviNex_2, and disposes this frame without waiting for that thread. The
     * splash is hidden only if the PelviNex_2 constructor returns normally.
     */
    public void STARTING_JAVA()
    {
        System.out.println("STARTING VFJAVA FROM LOCAL");
        this.setVisible(false);//ocultamos la ventana de login
             SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    
                    
                    MySplash.getInstance().showSplash();
                    Thread appThread = new Thread() {  //create a thread to invoke application code
                      @Override
                      public void run() {
                          try{
                              new PelviNex_2(); //launch main application code
                              MySplash.getInstance().hideSplash();
                              }
                          catch (Exception e) {
                            System.out.println("Error en hilo de splash: " + CustomMensajeError.getStackTraceCustom(e));
                          }
                      }
                    };
                    appThread.start();
                    FrameAutentificacion.this.dispose();
                    
                }
            });
    
    }
    
    /**
     * All startup work, including the version check and possible download, happens inside jbInit.
     * Exceptions are only printed.
     */
    public FrameAutentificacion(){
 
        try{
            System.out.println("Lanza modo OFFLINE");
            jbInit();
        }catch (Exception e){
            System.out.println("Error FrameAutentificacion: "+e);
        }
    }

    /**
     * Closing the login window disposes it. The frame also has EXIT_ON_CLOSE set in jbInit.
     */
    WindowAdapter actionFrame =new WindowAdapter(){
      @Override
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    };


    /**
     * Sends a GET decoded as windows-1252 and splits the reply on ";". jbInit reads field 0 as the
     * version, 1 as the download link and 2 as the Mac download link. The result is null on an
     * empty reply or any exception.
     */
    private String[] ValidarVersionActual(){
    String array_temp[]=null;
    try {
        String url_validar_version="http://vfx.nortecapital.example/xml_vjava/valida_version.asp?parametros=";
        String resultado=RequestWEB.MethodGET(url_validar_version,"windows-1252");
        
        if(!resultado.equals(""))
             array_temp = resultado.split(";");
    } catch (Exception e) {
        System.out.println("Error al validarVersionActual:"+e);
    }
        return array_temp;

    }
    
    private void jbInit(){
        
    try {
            // Compares the versions one dotted segment at a time from the left, and the first
            // difference decides. For example, server "2.10.1" against local "2.9.5" gives 2 = 2
            // and then 10 > 9, so a new version is reported; numeric parsing is what makes 10 beat
            // 9. If the server has more segments than the local version, indexing throws, and the
            // flag keeps whatever value it had reached.
            String array[]=ValidarVersionActual();
            if(array!=null && array.length!=0)
            {
                Boolean nueva_version=false;
                try{
                    String array_version[]=array[0].split("\\.");
                    String array_version_actual[]=ConfigGlobal.version_vf_financiero.split("\\.");
                    for(int i=0;i<array_version.length;i++)
                    {
                        int number_from_server = Integer.parseInt(array_version[i]);
                        int number_version_actual = Integer.parseInt(array_version_actual[i]);
                        if(number_from_server>number_version_actual)
                        {
                            nueva_version= true;
                            break;
                        }else if(number_from_server<number_version_actual){
                            break;
                        }
                    }
                    
                }catch(Exception e)
                {
                    System.out.println("Error al validar version actual:"+e);
                }
                            
                String url_descarga="";
                String extension_archivo="jar";
                String os=detectOS.ObtenerOS();
                if(nueva_version)
                {
                    // Mac gets field 2 and a zip. Every other system gets field 1 and a jar.
                    if (detectOS.isMac()) 
                    {
                        url_descarga= array[2];
                        extension_archivo="zip";
                    }else
                        url_descarga= array[1];
                    envioMensajeYesNo("Usted posee la versión "+ ConfigGlobal.version_vf_financiero +" ("+os+") pero se encuentra disponible la versión "+ array[0] + " ¿desea descargar ahora? ",url_descarga,array[0],extension_archivo);
                }
                
                
            }
    
            // The form is built only when no download was accepted above.
            if(semaforo_ventana_login==true)
            {
                this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                JPanel jpanel_usuario_1,jpanel_usuario_3,jpanel_pass_1,jpanel_pass_2,jpanel_ingresar,jpproxy_1,jpproxy_2,jpproxy_3;
                jpanel_usuario_1 = new JPanel();
                jPlogo=new JPanel();
                jpanel_usuario_3 = new JPanel();
                jpanel_pass_1 = new JPanel();
                jpanel_pass_2 = new JPanel();
                
                jpanel_usuario = new JPanel();
                jpanel_pass = new JPanel();
                jpproxy= new JPanel();
                jpproxy_1= new JPanel();
                jpproxy_2= new JPanel();
                jpproxy_3= new JPanel();
                jpanel_ingresar = new JPanel();
                jpCont=new JPanel();
                jpanel_check=new JPanel();
                
                CargaArch cArch =new CargaArch(true);

                vfIcon=cArch.configImg(sVfIc);
                vfFondo=cArch.configImg(svfFo);
                vfTexto=cArch.configImg(svfTexto);

                this.input_user.setFont(new Font("Dialog", Font.PLAIN, 14));
                this.input_user.setBorder(BorderFactory.createEmptyBorder());
                this.input_password.setFont(new Font("Dialog", Font.PLAIN, 14));
                this.input_password.setBorder(BorderFactory.createEmptyBorder());

                this.input_proxy.setFont(new Font("Dialog", Font.PLAIN, 14));
                this.input_proxy.setBorder(BorderFactory.createEmptyBorder());

                this.input_proxyport.setFont(new Font("Dialog", Font.PLAIN, 14));
                this.input_proxyport.setBorder(BorderFactory.createEmptyBorder());

                this.cb_recordar.setFont(new Font("Dialog", Font.ITALIC, 12));
                this.cb_recordar.setBorder(BorderFactory.createEmptyBorder());
                this.cb_recordar.setBackground(Color.white);
                this.cb_recordar.setForeground(Color.GRAY);
                // Registers this frame as the checkbox's ChangeListener, so stateChanged keeps
                // seleccionavalor current.
                this.cb_recordar.addChangeListener(this);

                this.jbutton_ingresar.setFont(new Font("Dialog", Font.BOLD, 14));
                this.jbutton_ingresar.setPreferredSize(new Dimension(90, 25));
                this.jbutton_ingresar.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
                this.jbutton_ingresar.setForeground(Color.WHITE);
                this.jbutton_ingresar.setFocusPainted(false);
                this.jbutton_ingresar.setBackground(Color.decode("#FF1E30"));


                jPlogo.setBackground(Color.white);
                jpanel_pass.setBackground(Color.white);
                jpproxy.setBackground(Color.white);
                jpanel_ingresar.setBackground(Color.white);
                jpCont.setBackground(Color.white);
                jlUser.setBackground(Color.decode("#E1E7EC"));
                tipoPass.setBackground(Color.decode("#E1E7EC"));

                this.input_user.setBackground(Color.decode("#E1E7EC"));
                this.input_password.setBackground(Color.decode("#E1E7EC"));

                this.input_proxy.setBackground(Color.decode("#E1E7EC"));
                this.input_proxyport.setBackground(Color.decode("#E1E7EC"));

                jpanel_usuario.setBackground(Color.white);
                jpanel_usuario_1.setBackground(Color.white);
                jpanel_usuario_3.setBackground(Color.white);
                jpanel_pass_1.setBackground(Color.white);
                jpanel_pass_2.setBackground(Color.white);
                jpanel_check.setBackground(Color.white);

                jpproxy_1.setBackground(Color.white);
                jpproxy_2.setBackground(Color.white);
                jpproxy_3.setBackground(Color.white);

                // These borders replace the empty borders set above, giving each field 5 px of
                // horizontal inner padding.
                input_user.setBorder(new EmptyBorder(0, 5, 0, 5)); 
                input_password.setBorder(new EmptyBorder(0, 5, 0, 5)); 
                input_proxy.setBorder(new EmptyBorder(0, 5, 0, 5)); 
                input_proxyport.setBorder(new EmptyBorder(0, 5, 0, 5)); 

                ImageIcon icon_user=cArch.configImg("img/icon_user.png");
                ImageIcon icon_pass=cArch.configImg("img/icon_pass.png");
                TextPrompt placeholder1=new TextPrompt("Usuario",input_user);
                placeholder1.setForeground(Color.GRAY);
                placeholder1.changeAlpha(0.50f);
                placeholder1.changeStyle(Font.ITALIC);
                TextPrompt placeholder2=new TextPrompt("Contraseña",input_password);
                placeholder2.setForeground(Color.GRAY);
                placeholder2.changeAlpha(0.50f);
                placeholder2.changeStyle(Font.ITALIC);
                TextPrompt placeholder3=new TextPrompt("Proxy",input_proxy);
                placeholder3.setForeground(Color.GRAY);
                placeholder3.changeAlpha(0.50f);
                placeholder3.changeStyle(Font.ITALIC);
                TextPrompt placeholder4=new TextPrompt("Puerto",input_proxyport);
                placeholder4.setForeground(Color.GRAY);
                placeholder4.changeAlpha(0.50f);
                placeholder4.changeStyle(Font.ITALIC);

                jlUser.setIcon(icon_user);
                tipoPass.setIcon(icon_pass);
                jlUser.setBorder(new EmptyBorder(0, 0, 0, 14)); 
                tipoPass.setBorder(new EmptyBorder(0, 0, 0, 14)); 
                jPlogo.setLayout(new GridLayout());
                this.jpCont.setLayout( new BoxLayout(this.jpCont, BoxLayout.Y_AXIS));

                this.jbutton_ingresar.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                       ingreso();
                    }
                });
                this.jbutton_ingresar.addKeyListener(keyPress);
                this.input_user.addKeyListener(keyPress);
                this.input_password.addKeyListener(keyPress);

                this.input_proxy.addKeyListener(keyPress);
                this.input_proxyport.addKeyListener(keyPress);
                // The background image fills the logo panel, which uses a GridLayout.
                jPlogo.add(new JLabel(vfFondo,SwingConstants.CENTER));

                jpanel_usuario.setLayout(new FlowLayout(FlowLayout.CENTER, 0 , 0));
                jpanel_usuario.setBorder(new EmptyBorder(10, 0, 15, 0)); 

                jpanel_usuario_1.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
                jpanel_usuario_3.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
                jpanel_pass.setLayout(new FlowLayout(FlowLayout.CENTER, 0 , 0));
                jpanel_pass_1.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
                jpanel_pass_2.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));

                jpproxy.setLayout(new FlowLayout(FlowLayout.CENTER, 0 , 6));
                jpproxy_1.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));
                jpproxy_2.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
                jpproxy_3.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));

                jpanel_ingresar.setLayout(new BoxLayout(jpanel_ingresar, BoxLayout.Y_AXIS));
                jpanel_ingresar.setBorder(new EmptyBorder(5, 0, 30, 0)); 

                jpanel_check.setLayout(new FlowLayout(FlowLayout.CENTER, 0 , 6));

                jpanel_usuario_1.add(jlUser);
                jpanel_usuario_3.add(input_user);
                jpanel_pass_1.add(tipoPass);
                jpanel_pass_2.add(input_password);

                jpproxy_2.add(input_proxy);
                jpproxy_3.add(input_proxyport);

                // A Swing component has only one parent, so adding cb_recordar to jpanel_check
                // below moves it out of jpanel_ingresar.
                jpanel_ingresar.add(this.cb_recordar);
                jpanel_ingresar.add(jbutton_ingresar);


                jpanel_usuario.add(jpanel_usuario_1);
                jpanel_usuario.add(jpanel_usuario_3);
                jpanel_pass.add(jpanel_pass_1);
                jpanel_pass.add(jpanel_pass_2);

                jpproxy.add(jpproxy_1);
                jpproxy.add(jpproxy_2);
                jpproxy.add(jpproxy_3);
                jpanel_check.add(this.cb_recordar);


                jpanel_inferior.setPreferredSize(new Dimension(320, 20));
                jpanel_inferior.setBackground(Color.decode("#FF1E30"));
                jPlogo.setBorder(new EmptyBorder(0, 0, 15, 0)); 
                jpproxy.setBorder(new EmptyBorder(10, 0, 5, 0)); 
                // In the vertical BoxLayout, the order of these adds sets the top-to-bottom order
                // of the form.
                jpCont.add(jPlogo);
                jpCont.add(jpanel_usuario);
                jpCont.add(jpanel_pass);
                jpCont.add(jpproxy);
                jpCont.add(jpanel_check);
                jpCont.add(jpanel_ingresar);
                jpCont.add(jpanel_inferior);
                
                    try {
                    // Restores the remembered credentials written by ingreso. If there are several
                    // lines, each overwrites the fields, so the last line wins.
                    File archivo_guardar= new File("ValorFuturo/VFU.log.1");
                    if(archivo_guardar.exists()==true)
                    {
                    FileReader f = new FileReader(archivo_guardar);
                    BufferedReader b = new BufferedReader(f);
                    String cadena;
                    
                    while((cadena = b.readLine())!=null) {

                        // keep empty trailing fields so proxy and port stay paired
                        String datos[] = cadena.split(";", -1);
                        this.input_user.setText(desencriptar(datos[0]));
                        String pass="";
                        // Reverses the Arrays.toString form: "[a, b]" loses its brackets, splits
                        // on commas, and the trimmed pieces join into "ab".
                        String datos_pass[] = desencriptar(datos[1]).replace("[", "").replace("]", "").split(",");
                        for(CharSequence output: datos_pass)
                            pass+=output.toString().trim();
                        this.input_password.setText(pass);
                        // A line with only two fields leaves the proxy boxes empty.
                        if(datos.length>2){
                            this.input_proxy.setText(desencriptar(datos[2]));
                            this.input_proxyport.setText(desencriptar(datos[3]));
                        }
                        // Ticking the box fires stateChanged, so seleccionavalor becomes true
                        // without a user click.
                        cb_recordar.setSelected(true);
                    }
                    b.close();
                    }
                } catch(FileNotFoundException e) {
                    System.out.println("Error Archivo no encontrado: "+ e);
                } catch(IOException e1) {
                    System.out.println("Error IO de archivo: "+ e1);
                }



                
                this.addWindowListener(actionFrame);
                this.addKeyListener(keyPress);
                this.getContentPane().add(jpCont);
                this.setLayout(new GridLayout());
                // The location is computed from the 320x340 size set here. pack() then resizes the
                // frame to the preferred size of its contents.
                this.setSize(new Dimension(320, 340));
                this.setMaximumSize(new Dimension(320,340));
                this.setTitle("Inicio de sesión");
                this.setIconImage(vfIcon.getImage());
                this.setResizable(false);
                this.setLocation(new CentrarFrame(this.getSize()));
                pack();
                this.setVisible(true);

            }
        } catch(Exception e) {
            System.out.println("Error General jbInit: "+ e);
        }
    }

    /**
     * Copies the checkbox state into seleccionavalor on every change event.
     */
    public void stateChanged(ChangeEvent e) {
        if(cb_recordar.isSelected()) 
            seleccionavalor=true;
        else
            seleccionavalor=false;
    }
   

    /**
     * Mouse handler that opens its link through "cmd /c start". It shows a wait cursor only while
     * the command is launched, because exec does not wait for the command to finish.
     */
    class LinkjTPmAdapter extends MouseAdapter {
        protected JLabel label;
        protected String link;

        public LinkjTPmAdapter(JLabel t, String l){
             this.label = t;
             this.link = l;
        }
        public void mouseClicked(MouseEvent e){
             Cursor cursorAntiguo = label.getCursor();
             label.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
             try {
                Runtime runTime = Runtime.getRuntime();
                runTime.exec("cmd /c start " + link);
             } catch (IOException e1) {
                System.out.println("Error al abrir link en inicio: " + e1.toString());
             }
             label.setCursor(cursorAntiguo);
        }
    }
    
    /**
     * Base64 of the UTF-8 bytes, a reversible encoding: "ab" becomes "YWI=".
     */
    private static String encriptar(String s) throws UnsupportedEncodingException {
        return Base64.getEncoder().encodeToString(s.getBytes("utf-8"));
    }

    /**
     * Inverse of encriptar: decodes Base64 back to a UTF-8 string. Input that is not valid Base64
     * makes the decoder throw IllegalArgumentException.
     */
    private static String desencriptar(String s) throws UnsupportedEncodingException {
            byte[] decode=Base64.getDecoder().decode(s.getBytes());
            return new String(decode,"utf-8");     
    }
  
}
