package Calendario;

import Utiles.Buscadores.BuscarXml;

import PelviNex.Config.CargaArch;

import com.greef.ui.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdom.Element;

public class CalendarioVFColombia extends JPanel{

final String tit="Ver Evento";

final Font   FONT_BUTTON=new Font("Dialog",Font.BOLD,12);

final Font   FONT_COMBO=new Font("Dialog",Font.BOLD,12);

final Dimension    SIZE_BUTTON=new Dimension(98,26);

final String sTitulo ="<html>&nbsp;&nbsp; Calendario <br>"+
                        "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;Financiero<br>"+
                        "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;<img src=https://www.finance-portal.example/bandera/colombia.gif>Colombia</html>";

final String [] seleccDias={"--- Seleccione ---","30 d\u00edas","60 d\u00edas","90 d\u00edas","180 d\u00edas","360 d\u00edas","365 d\u00edas"};

String iIcon="img/logo_app.gif";

ImageIcon vfImagen=null;

JCalendar calendario;

JTextPane   tContenido;

JComboBox   cbDias;

JScrollPane jsp;

JPanel      panelSuper,pSuper1,pSuper2,pSuper3,jps3_1,panelInf;

JLabel      titulo,imgTit;

PanelFecha     pFecha;

PaneFecAct     pFecAct;

JButton     jbIr;

String      rutaTemp="",ruta="";

BuscarXml buscar;

    public CalendarioVFColombia() {
        try {
            jbInit();
        } catch(Exception ex) {
                // Only the exception is printed, so a failure leaves the panel partly built and
                // still usable as an empty JPanel.
                System.out.println(ex);
        }
    }

    private void jbInit() throws Exception {


        String [] strActuals=getFecActualStr();
        String [] strActuali=getFecActualInt();

        buscar=new BuscarXml();

        //Panel Superior
         panelSuper = new JPanel();
         
         //----------------------------SUB-PANELES-----------------------------
         pSuper1 = new JPanel();
        
         pSuper2 = new JPanel();
         
         pSuper3 = new JPanel();
         
         JPanel jps1 = new JPanel();
         
         JPanel jps2 = new JPanel();
         
          
            jps3_1 = new JPanel();
           
         JPanel jps3_2 = new JPanel();

         //Panel Inferior, contiene el scrollpane
         panelInf = new JPanel();

         calendario = new JCalendar();

         cbDias = new JComboBox(seleccDias);
         
         jbIr = new JButton();
         
         tContenido = new JTextPane();
         
         jsp = new JScrollPane(tContenido);
         
         pFecha = new PanelFecha (strActuals[0],strActuals[1],strActuals[2],strActuals[3]);
         
         pFecAct = new PaneFecAct();
        
          CargaArch cArch= new CargaArch();

         vfImagen=cArch.configImg(iIcon);

         titulo = new JLabel (sTitulo);

         imgTit = new JLabel("   ",vfImagen,JLabel.CENTER);

         //Nombre de la clase, sin ruta ni extension.
         String name=buscar.ObtenerNom(this.getClass());
         //Se extrae la ruta.
         rutaTemp=buscar.ExtraerRutaXml(name);
         //Se agrega la fecha actual (año.mes.dia) a la ruta.
         ruta=rutaTemp+strActuali[0]+"."+strActuali[1]+"."+strActuali[2];

         //Caracteristicas Principales de cada container.
         panelSuper.setLayout(new BoxLayout(panelSuper,BoxLayout.X_AXIS));

         pSuper1.setLayout(new BoxLayout(pSuper1,BoxLayout.Y_AXIS));

         jps2.setLayout(new BoxLayout(jps2,BoxLayout.Y_AXIS));
         
         pSuper2.setLayout(new BorderLayout());

         pSuper3.setLayout(new BoxLayout(pSuper3,BoxLayout.Y_AXIS));
      
         panelInf.setLayout(new GridLayout());
          
         //Los paneles superior e inferior se disponen en el eje Y

         this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

         //Manejadores de posición
         
         pFecAct.setAlignmentX(LEFT_ALIGNMENT);

         titulo.setAlignmentY(CENTER_ALIGNMENT);

         //Manejadores de borde
     
         panelSuper.setBorder(new LineBorder(Color.lightGray,7));

         pSuper1.setBorder(new LineBorder(Color.lightGray,4));

         pSuper2.setBorder(new LineBorder(Color.lightGray,4));

         pSuper3.setBorder(new LineBorder(Color.lightGray,4));

         //Manejadores de fuente

         titulo.setFont(new Font("Dialog", Font.BOLD, 16));

         //Manejadores de color
        
         panelSuper.setBackground(Color.lightGray);

         jps1.setBackground(Color.lightGray);

         //Ejecucion de métodos correspondientes

        caractBIr();

         caractCalendar();

         //Manejadores de tamaño

         panelSuper.setPreferredSize(new Dimension(650,190));

         // Capping the upper panel's height lets the vertical BoxLayout give any extra height to
         // panelInf.
         panelSuper.setMaximumSize(new Dimension(650,190));

         panelInf.setPreferredSize(new Dimension(650,260));

         pSuper1.setPreferredSize(new Dimension(180,190));

         pSuper2.setPreferredSize(new Dimension(235,190));

         pSuper3.setPreferredSize(new Dimension(235,190));

         this.setPreferredSize(new Dimension(650,450));


         //Ingresando los componentes a sus contenedores

         jps1.add(jbIr);

         jps2.add(new JLabel("<html><br><br></html>"));

         jps2.add(imgTit);
         jps2.add(titulo);

         jps3_1.add(pFecha);

         jps3_2.add(cbDias);

         pSuper1.add(calendario);
         //Panel de Ir
         pSuper1.add(jps1);

         pSuper2.add(pFecAct,BorderLayout.EAST);
         //Panel de titulo
         pSuper2.add(jps2,BorderLayout.CENTER);

         pSuper3.add(jps3_1);
         //Panel de combo
         pSuper3.add(jps3_2);

         panelSuper.add(pSuper1);
         panelSuper.add(pSuper2);
         panelSuper.add(pSuper3);
         //Panel de contenido
         panelInf.add(jsp);

         //Ingreso de los paneles al panel matriz
         this.add(panelSuper);
         this.add(panelInf);

         // This must run after ruta is computed above and after tContenido exists, since it reads
         // both.
         generaContenido();
    }

    /**
     * Metodo que permite armar un arreglo con la fecha actual.
     * @return <b>String [] </B> que contiene [0] dia ; [1] String dia ; [2] String mes ; [3] año ;
     */
    public String [] getFecActualStr(){

        Date fechaActual=new Date();
        // Four or more pattern letters give the full name, spelled in the JVM default locale
        // rather than the calendar's es/CL symbols.
        SimpleDateFormat formDia=new SimpleDateFormat("EEEEEEEEE");
        SimpleDateFormat formMes=new SimpleDateFormat("MMMMMM");
        SimpleDateFormat formDiai=new SimpleDateFormat("dd");
        SimpleDateFormat formAno=new SimpleDateFormat("yyyy");

        String sDia=formDia.format(fechaActual);
        String sMes=formMes.format(fechaActual);
        String iDia=formDiai.format(fechaActual);
        String iAno=formAno.format(fechaActual);

        sDia=upperCasePrimera(sDia);

        sMes=upperCasePrimera(sMes);

        String [] fechafinal={iDia,sDia,sMes,iAno};

        return fechafinal;
    }

     /**
      * Returns {year, month, day}, all zero-padded numbers, unlike getFecActualStr, which starts
      * with the day.
      */
     public String [] getFecActualInt(){

        Date fechaActual=new Date();
        SimpleDateFormat formDiai=new SimpleDateFormat("dd");
        SimpleDateFormat formMesi=new SimpleDateFormat("MM");
        SimpleDateFormat formAnoi=new SimpleDateFormat("yyyy");

        String iDia=formDiai.format(fechaActual);
        String iMes=formMesi.format(fechaActual);
        String iAno=formAnoi.format(fechaActual);

        String [] fechafinal={iAno,iMes,iDia};

        return fechafinal;
    }

    /**
     * Método llamado en el constructor. Permite la edicion y caracterización global
     * del componente JCalendar.
     */
    public void caractCalendar (){

        /**
         *Lineas de borde del calendario
         */
        calendario.setShowHorizontalLines(true);

        calendario.setShowVerticalLines(true);

         /**
         *Color de las líneas de borde.
         */

        calendario.setColor("Calendar.Grid", new Color(236,232,232));

         /**
         *Tipo de despliegue de los nombres de los dias de la semana.
         */

        calendario.setWeekDayDisplayType(2);


         /**
         *cambio de color en los dias del mes anterior y siguiente
         */

        calendario.setColor("Calendar.PreviousMonth.Foreground", new Color(204,204,204));

        calendario.setColor("Calendar.NextMonth.Foreground", new Color(204,204,204));

         /**
         *cambio de color y fuente para el dia en que estamos(Hoy)
         */

        calendario.setColor("Calendar.Today.Background",new Color(204,204,204));

        calendario.setFont("Calendar.Today", new Font("Dialog",Font.PLAIN,12));

         /**
         *Activa los tooltips de las celdas.
         */

        calendario.setShowCellTooltips(true);

   		 /**
         *Patrón de la fecha mostrada en el tooltip.
         */

        calendario.setTooltipDatePattern("dd/MM/yyyy");

         /**
         *Nombres de dias y meses segun el Locale {"es", "CL", ""}.
         */

        calendario.setDateFormatSymbols(new DateFormatSymbols(new Locale ("es", "CL", "")));


         /**
         *No se permite cambiar el inicio de semana.
         */

        calendario.setChangingFirstDayOfWeekAllowed(false);

        //Tamaño del componente JCalendar
        
        calendario.setPreferredSize(new Dimension(180,140));

        // Preferred, current, minimum and maximum sizes are all fixed, so the BoxLayout in pSuper1
        // never stretches or shrinks the calendar.
        calendario.setSize(new Dimension(180,140));

        calendario.setMaximumSize(new Dimension(180,140));

        calendario.setMinimumSize(new Dimension(180,140));

    }

     public void caractBIr(){

        jbIr.setText(tit);

        jbIr.setFont(FONT_BUTTON);

        jbIr.setPreferredSize(SIZE_BUTTON);

        jbIr.addActionListener( new buttonListener());

        cbDias.setFont(FONT_COMBO);

        cbDias.addActionListener(new cbListener());

     }

     //Listener para el botón ir

     private class buttonListener implements ActionListener{

     public void actionPerformed(ActionEvent e){
         Component source=(Component)e.getSource();
         // With no date selected, the button does nothing.
         if(calendario.getSelectedDate()!=null){
            seleccion(calendario.getSelectedDate());
         }
        }
     }

     //Listener para el combobox
     private class cbListener implements ActionListener{
     public void actionPerformed(ActionEvent e){
         Component source=(Component)e.getSource();
         int pos=cbDias.getSelectedIndex();

         // Index 0 is the prompt entry, which has no number to parse, so it is skipped.
         if(pos!=0){

            String dias=seleccDias[pos];

            // Keeps the text before the first space, so "30 días" becomes "30" for
            // Integer.parseInt. Every entry after index 0 must start with a number followed by a
            // space.
            dias=dias.substring(0,dias.indexOf(" "));

            seleccDias(dias);
         }
    }
    }
    //Metodo de ejecucion para el combo: avanza la fecha actual en los dias indicados
     public void seleccDias(String dias){

         Date fecha;

         Calendar fechAct = Calendar.getInstance();

              // Calendar.add carries over month and year boundaries. The offset always counts from
              // the current day, never from the date selected in the calendar.
              fechAct.add(Calendar.DATE,Integer.parseInt(dias));

                fecha=fechAct.getTime();
         seleccion(fecha);
    }

     /**
     *Metodo utilizado para la edicion y manejo de JTextPane en forma global
     *Mas el ingreso de contenidos que vendran en el archivo xml.
     */
     public void generaContenido (){

         // The pane is disabled and read-only. The black disabled color keeps the text readable
         // instead of greyed.
         tContenido.setEnabled(false);

         // Clearing first stops events from the previously shown date from remaining in the pane.
         tContenido.setText("");

         tContenido.setEditable(false);

         tContenido.setDisabledTextColor(Color.black);

         insertContenido(false,"Eventos del d\u00eda",true);

         String hora=null;

         // Any exception here propagates to the caller. The constructor runs it after the panels
         // are assembled.
         Element root= buscar.getXmlxRuta(ruta);

         List lis=root.getChildren();

         for(Iterator i=lis.iterator();i.hasNext();){

            Element even=(Element)i.next();

            hora=even.getAttributeValue("hora");

            insertContenido(true,hora,false);

            insertContenido(false, " - ",false);

            Element tit=even.getChild("titulo");

            Element con=even.getChild("contenido");

            String titulo=tit.getText();

            String contenido=con.getText();

            insertContenido(false,titulo,false);

            insertContenido(false,contenido,false);
         }

         // "Sin Informacion" appears only when the root has no children.
         if(lis.isEmpty())
             insertContenido(true,"Sin Informacion",false);
     }

     public void insertContenido (boolean esHora, String texto ,boolean esTitulo ){

         SimpleAttributeSet set = new javax.swing.text.SimpleAttributeSet();

         javax.swing.text.StyleConstants.setBold(set, esHora);

        if(esHora){

            Document doc = tContenido.getStyledDocument();

                 try {
                    doc.insertString(doc.getLength(), "\n\n", set);
                } catch(BadLocationException e) {}

                 // Blue is set after the newlines are inserted, so only the following text is
                 // colored.
                 javax.swing.text.StyleConstants.setForeground(set, Color.blue);
         }

        // The text's italic follows esTitulo, and its bold follows esHora or esTitulo.
        javax.swing.text.StyleConstants.setItalic(set, esTitulo);

        javax.swing.text.StyleConstants.setBold(set, esHora || esTitulo);

        // Only the title line is enlarged to size 14.
        if(esTitulo)

        javax.swing.text.StyleConstants.setFontSize(set, 14);

        // With replace true, the set replaces the pane's current attributes rather than merging
        // with them.
        tContenido.setCharacterAttributes(set, true);

        Document doc = tContenido.getStyledDocument();

        try {

                    doc.insertString(doc.getLength(), texto, set);
                } catch(BadLocationException e) {}
     }

     public void seleccion(Date fechaEnvio){

         Date fecha=fechaEnvio;
            
         SimpleDateFormat formDia=new SimpleDateFormat("EEEEEEEEE");
         SimpleDateFormat formMes=new SimpleDateFormat("MMMMMM");
            SimpleDateFormat formDiai=new SimpleDateFormat("dd");
            SimpleDateFormat formMesi=new SimpleDateFormat("MM");
            SimpleDateFormat formAno=new SimpleDateFormat("yyyy");
            String sDia=formDia.format(fecha);
            String sMes=formMes.format(fecha);
            String iDia=formDiai.format(fecha);
            String iMes=formMesi.format(fecha);
            String iAno=formAno.format(fecha);

            sDia=upperCasePrimera(sDia);

            sMes=upperCasePrimera(sMes);

            // The path suffix must match the constructor's format: four-digit year, then two-digit
            // month and day, joined by dots. Any other order or padding points the lookup at a
            // different XML file.
            ruta=rutaTemp+iAno+"."+iMes+"."+iDia;
            // The old date panel is removed first so jps3_1 holds only one. validate and repaint
            // are needed because the container is already visible.
            jps3_1.remove(pFecha);

            pFecha=new PanelFecha(iDia,sDia,sMes,iAno);

            // Events are regenerated only after ruta has been reassigned above, so the new date's
            // file is read.
            jps3_1.add(pFecha);
            jps3_1.validate();
            jps3_1.repaint();

        generaContenido();

        tContenido.repaint();

        // Moves the view back to the top after the content is rebuilt.
        tContenido.setCaretPosition(0);
    }

     public String upperCasePrimera(String str){

        StringBuilder sb = new StringBuilder();
        // Turns "lunes" into "Lunes". An empty string throws StringIndexOutOfBoundsException and
        // null throws NullPointerException.
        sb.append(str.substring(0,1).toUpperCase())
          .append(str.substring(1).toLowerCase());
        return sb.toString();
    }

}
