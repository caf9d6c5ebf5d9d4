/*
 * Builds a Swing panel that shows a month calendar, today's date, a chosen date and a read-only
 * text pane listing the events stored in an XML source for one day. The constructor assembles the
 * nested panels, sets the base path rutaTemp through BuscarXml and fills the text pane for today.
 * Both ways of picking a date go through seleccion, which rebuilds ruta, swaps the date panel and
 * regenerates the text: the button with the calendar's selected date, and the combo with an offset
 * from today. ruta and rutaTemp are the state these methods share, and rutaTemp is set once in
 * jbInit before any selection can use it.
 */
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
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdom.Element;

/**
 * Top strip of three bordered panels (calendar, title, chosen date) above a scrollable event text
 * area, stacked vertically.
 */
public class CalendarioVFPeru extends JPanel
{
	
	//Variables de constantes de componentes/separadas por tipos/modificar para personalizarlos
	final String tit = "Ver Evento";
	
	final Font FONT_BUTTON = new Font("Dialog", Font.BOLD, 12);
	final Font FONT_COMBO = new Font("Dialog", Font.BOLD, 12);
	
	final Dimension SIZE_BUTTON = new Dimension(98,26);
	
	/**
	 * HTML markup makes the JLabel render three lines, using non-breaking spaces as indentation
	 * and an inline image before the last word.
	 */
	final String sTitulo = "<html>&nbsp;&nbsp; Calendario <br>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;" + "&nbsp;Financiero<br>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;" + "&nbsp;<img src=https://www.finanzas.example/bandera/peru.gif>Perú</html>";
	
	/**
	 * Index 0 is a placeholder that cbListener ignores; every other entry must begin with a day
	 * count followed by a space, because only the text before the first space is parsed.
	 */
	final String[] seleccDias = {"--- Seleccione ---", "30 días", "60 días","90 días", "180 días", "360 días", "365 días"};
	
	//Icono principal//
    String iIcon = "img/logo_app.gif";
    
	ImageIcon vfImagen = null;
	
	//Componentes para calendario//
	JCalendar calendario;
	
	//Componentes derecho//
	JTextPane tContenido;
	JComboBox cbDias;
	JScrollPane jsp;
	
	//Paneles//
	JPanel panelSuper;
	JPanel pSuper1;
	JPanel pSuper2;
	JPanel pSuper3;
	
	//paneles 3°
	JPanel jps3_1;
	
	JPanel panelInf;
	
	//Componentes paneles derecho //
	JLabel titulo;
	JLabel imgTit;
	
	PanelFecha pFecha;
	
	PaneFecAct pFecAct;
	
	//Botones//
	JButton jbIr;
	
	//Strings//
	String rutaTemp="";
	String ruta = "";
	
	//Clase de buscador//
	BuscarXml buscar;

	/**
	 * Any exception from jbInit is only printed, so construction still returns, possibly with a
	 * partly built panel.
	 */
	public CalendarioVFPeru()
	{
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			System.out.println(ex);
		}
	}

    private void jbInit() throws Exception
    {    	
    	// strActuals holds {day, weekday name, month name, year} for PanelFecha, and strActuali
    	// holds {year, month, day} for the path suffix, so ruta ends in year.MM.dd, for example
    	// year + ".03.07" on day 7 of month 3.
    	String[] strActuals = getFecActualStr();
    	String[] strActuali = getFecActualInt();
    	
    	buscar = new BuscarXml ();
    	
    	panelSuper = new JPanel();
    	pSuper1 = new JPanel();
    	pSuper2 = new JPanel();
    	pSuper3 = new JPanel();
    	
    	//panel del boton y panel del titulo//
    	JPanel jps1 = new JPanel();
    	JPanel jps2 = new JPanel();
    	
    	jps3_1 = new JPanel();
    	JPanel jps3_2 = new JPanel();

    	panelInf = new JPanel();
    	calendario = new JCalendar();
    	
    	cbDias = new JComboBox(seleccDias); 
    	jbIr = new JButton();
    	
    	//texto
    	tContenido = new JTextPane();
    	jsp = new JScrollPane(tContenido);
    	
    	// PanelFecha takes the day number, weekday, month and year in this order; seleccion builds
    	// it with the same order.
    	pFecha = new PanelFecha(strActuals[0], strActuals[1], strActuals[2], strActuals[3]);
    	pFecAct = new PaneFecAct();
    	
    	CargaArch cArch = new CargaArch ();
        vfImagen = cArch.configImg(iIcon);
        
        titulo = new JLabel (sTitulo);
        imgTit = new JLabel ("   ", vfImagen, SwingConstants.CENTER);
        
        //obtiene el nombre a partir de la clase
        String name = buscar.ObtenerNom(getClass());
        
        //obtiene la ruta
        rutaTemp = buscar.ExtraerRutaXml(name);
        //obtiene la ruta ya con las fecha
        ruta = rutaTemp + strActuali[0] + "." + strActuali[1] + "." + strActuali[2];
        
        //cambia el Layout//
        panelSuper.setLayout(new BoxLayout(panelSuper, BoxLayout.X_AXIS));
        pSuper1.setLayout(new BoxLayout(pSuper1, BoxLayout.Y_AXIS));
        jps2.setLayout(new BoxLayout(jps2, BoxLayout.Y_AXIS));
        pSuper2.setLayout(new BorderLayout());
        pSuper3.setLayout(new BoxLayout(pSuper3, BoxLayout.Y_AXIS));
        
        panelInf.setLayout(new GridLayout());
        
        // Vertical BoxLayout stacks panelSuper above panelInf.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        //Alineaciones
        pFecAct.setAlignmentX(LEFT_ALIGNMENT);
        titulo.setAlignmentY(CENTER_ALIGNMENT);
        
        //borde de paneles//
        panelSuper.setBorder(new LineBorder(Color.lightGray, 7));
        pSuper1.setBorder(new LineBorder(Color.lightGray, 4));
        pSuper2.setBorder(new LineBorder(Color.lightGray, 4));
        pSuper3.setBorder(new LineBorder(Color.lightGray, 4));

        titulo.setFont(new Font("Dialog", Font.BOLD, 16));
        
        //color//
        panelSuper.setBackground(Color.lightGray);
        jps1.setBackground(Color.lightGray);
       
        // Registers the button and combo listeners before the components are placed.
        caractBIr();       
        caractCalendar();
        
        
        
        //dimenciones
        panelSuper.setPreferredSize(new Dimension(650,190));
        // The maximum size keeps BoxLayout from stretching the top strip; its 650 width equals the
        // three column widths 180 + 235 + 235.
        panelSuper.setMaximumSize(new Dimension(650,190));
        
        panelInf.setPreferredSize(new Dimension(650,260));
        
        pSuper1.setPreferredSize(new Dimension(180,190));
        pSuper2.setPreferredSize(new Dimension(235,190));
        pSuper3.setPreferredSize(new Dimension(235,190));
        
        this.setPreferredSize(new Dimension (650,450));
        
        //Componentes en paneles//
        
        //boton//
        jps1.add(jbIr);
        
        //titulo//
        jps2.add(new JLabel ("<html><br><br></html>"));
        jps2.add(imgTit);
        jps2.add(titulo);
        
        
        jps3_1.add(pFecha);
        
        //combo//
        jps3_2.add(cbDias);
        
        
        
        //Componentes en paneles//
        
        pSuper1.add(calendario);
        pSuper1.add(jps1);
        
        //fecha actual y titulo//
        pSuper2.add(pFecAct, BorderLayout.EAST);
        pSuper2.add(jps2, BorderLayout.CENTER);
        
        //fecha seleccionada y combo//
        pSuper3.add(jps3_1);
       	pSuper3.add(jps3_2);
        
        
        panelSuper.add(pSuper1);
        panelSuper.add(pSuper2);
        panelSuper.add(pSuper3);
        
        panelInf.add(jsp);
  
        this.add(panelSuper);
        this.add(panelInf);

    	// Runs last because it needs both ruta and tContenido to be ready.
    	generaContenido();
    }
    
    
    public String[] getFecActualStr()
    {
    	// SimpleDateFormat without a Locale uses the JVM default locale, so weekday and month
    	// names follow that locale, not the calendar's symbols.
    	Date fechaActual = new Date ();
    	
    	SimpleDateFormat formDia  = new SimpleDateFormat ("EEEEEEEEE");
    	SimpleDateFormat formMes  = new SimpleDateFormat ("MMMMMM");
    	SimpleDateFormat formDiai  = new SimpleDateFormat ("dd");
    	SimpleDateFormat formAno  = new SimpleDateFormat ("yyyy");
    	
        String sDia = formDia.format(fechaActual); 
        String sMes = formMes.format(fechaActual);
        String iDia = formDiai.format(fechaActual);
        String iAno = formAno.format(fechaActual);
        
        sDia = upperCasePrimera(sDia);
        sMes = upperCasePrimera(sMes);
        
        // The day number comes first, matching the PanelFecha constructor order.
        String[] fechafinal = {iDia, sDia, sMes, iAno};
        
        return fechafinal;
    }
    
    public String[] getFecActualInt()
    {
    	Date fechaActual = new Date ();
    	
    	SimpleDateFormat formDiai  = new SimpleDateFormat ("dd");
    	SimpleDateFormat formMesi  = new SimpleDateFormat ("MM");
    	SimpleDateFormat formAnoi  = new SimpleDateFormat ("yyyy");
    	
    	String iDia = formDiai.format(fechaActual);
        String iMes = formMesi.format(fechaActual);
        String iAno = formAnoi.format(fechaActual);
        
        
        // Year, month and day are in path order; dd and MM are zero-padded to two digits.
        String[] fechafinal = {iAno, iMes, iDia};
        
        return fechafinal;
    }
    
    
    
    //caracteristicas del calendario
    public void caractCalendar()
    {
    	calendario.setShowHorizontalLines(true);
        calendario.setShowVerticalLines(true);
        calendario.setColor("Calendar.Grid", new Color(236, 232, 232));
        calendario.setWeekDayDisplayType(2);
        
        calendario.setColor("Calendar.PreviousMonth.Foreground", new Color(204, 204, 204));
        calendario.setColor("Calendar.NextMonth.Foreground", new Color(204, 204, 204));
     
        calendario.setColor("Calendar.Today.Background", new Color(204, 204, 204));
        calendario.setFont("Calendar.Today", new Font("Dialog", Font.PLAIN, 12));
        
        calendario.setShowCellTooltips(true);
         
        calendario.setTooltipDatePattern("dd/MM/yyyy");
       
        // Spanish symbols ("es", "CL") fix the calendar's day and month names whatever the default
        // locale is.
        calendario.setDateFormatSymbols(new DateFormatSymbols(new Locale("es","CL","")));
       
        calendario.setChangingFirstDayOfWeekAllowed(false);
                
        // The fixed 180x140 size fits inside pSuper1, whose preferred width is also 180.
        calendario.setPreferredSize(new Dimension(180,140));
        calendario.setSize(new Dimension(180,140));
        
        calendario.setMaximumSize(new Dimension(180,140));
        calendario.setMinimumSize(new Dimension(180,140));
    }
    
    //Caracteristicas de boton
    public void caractBIr()
    {
    	jbIr.setText(tit);
        jbIr.setFont(FONT_BUTTON);
        jbIr.setPreferredSize(SIZE_BUTTON);   
        jbIr.addActionListener( new buttonListener() );
        
        cbDias.setFont(FONT_COMBO);
        cbDias.addActionListener(new cbListener());
    }
    
    //boton evento//
    private class buttonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Component source = (Component) e.getSource();
            // Pressing the button with no date selected does nothing.
            if(calendario.getSelectedDate()!= null )
            {
                seleccion(calendario.getSelectedDate());
            }
        }
    }
    
    /**
     * Selects a date relative to today, not to the calendar's selection: "60 días" is cut to "60",
     * and the date becomes today plus 60 days.
     */
    private class cbListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Component source = (Component) e.getSource();
            
            //obtiene posicion
            int pos = cbDias.getSelectedIndex();
            
            //si no es la primera posicion
            if (pos !=0)
            {
              //obtiene lo de la posicion//
              String dias = seleccDias[pos];
              //obtiene el numero solamente//
              dias = dias.substring(0, dias.indexOf(" "));
              
              //ejecuta modificacion//
              seleccDias (dias);
            }    
        }    
    }
    
    //modifica la fecha segun parametro//
    public void seleccDias (String dias)
    {
    	//Obtener fecha actual//
    	Calendar fechAct = Calendar.getInstance();
    	
        //Sumo los días que obtuve de la fecha actual//
    	fechAct.add(Calendar.DATE,Integer.parseInt(dias));
    	
    	//selecciona la nueva fecha//
    	seleccion (fechAct.getTime());
    }

    //Genera el contenido desde el xml correspondiente//
    public void generaContenido()
    {
    	//Prepara el campo del texto//
    	tContenido.setEnabled(false);
		
		// Clears the previous day's events so that each call rebuilds the text from scratch.
		tContenido.setText("");
		
		tContenido.setEditable(false);
		
		tContenido.setDisabledTextColor( Color.black );
		
		// A heading in italic bold at size 14, with no preceding blank lines.
		insertContenido (false, "Eventos del día", true);
		
		//Obtiene el XML//
		String hora = null;
		
		// The root's direct children are taken as the events of the day that ruta names.
		Element root = buscar.getXmlxRuta(ruta);
		
		
        List lis = root.getChildren();
        	
        for(@SuppressWarnings("rawtypes")
		Iterator i = lis.iterator(); i.hasNext();)
		{
                Element  even = (Element) i.next();
                
                // The hora attribute is optional; when it is missing, a single space is written so
                // that the layout still starts a new bold blue line.
                hora = even.getAttributeValue("hora");
                
                // esHora true first inserts two newlines, so each event begins its own paragraph
                // after a blank line.
                insertContenido (true, (hora != null) ? hora : " ", false);
                insertContenido (false, " - ", false);

                Element tit = even.getChild("titulo");
                Element con = even.getChild("contenido");

                String titulo = tit.getText(); 
                String contenido = con.getText();
                
                // Title and content are appended one after the other with no separator between
                // them.
                insertContenido (false, titulo, false);
                insertContenido (false, contenido, false);
                
        }
        
        // The notice appears only when there are no events.
        if( lis.isEmpty()) insertContenido (true, "Sin Informacion", false);
    }
    
    //Inserta los distintos componentes//
    
    //esHora = true si es hora
    //esTitulo = true si es título
    public void insertContenido (boolean esHora, String texto, boolean esTitulo)
    {
    	//Nuevo estilo
    	SimpleAttributeSet set = new SimpleAttributeSet();
    	
    	//Si es hora//
    	StyleConstants.setBold(set, esHora);
    	
    	// The blank lines are inserted while the set is still only bold, before blue is added.
    	if( esHora)
    	{
    		//Cambia linea//
    		Document doc = tContenido.getStyledDocument();
            
            try
            {
            	doc.insertString(doc.getLength(), "\n\n", set);
            }
             
            catch(BadLocationException e)
            { 
            }
    	
    		// Blue is applied to the hora text itself, which is inserted after this block.
    		StyleConstants.setForeground(set, Color.blue);
    	}
    	
    	//Si es titulo//
    	StyleConstants.setItalic(set, esTitulo);
    	// Bold is set again after the italic step so that both hours and titles end up bold; plain
    	// text clears both flags.
    	StyleConstants.setBold(set, esHora || esTitulo);
    	
    	if( esTitulo)
    	{
    		StyleConstants.setFontSize(set, 14);
    	}
    	
    	// With replace set to true, this replaces the attributes of the current selection, or the
    	// input attributes when nothing is selected.
    	tContenido.setCharacterAttributes(set, true);
    	
    	
    	//inserta texto
		Document doc = tContenido.getStyledDocument();
        
        try{
        	// Text is always appended at the current document end, so the order of calls sets the
        	// order of the output.
        	doc.insertString(doc.getLength(), texto, set);
         }
         catch(BadLocationException e){ }
    	
    }
    
    
    //Selecciona la fecha
    public void seleccion (Date fechaEnvio)
    {
    	// The formatters use the default locale, as in getFecActualStr, so the labels match the
    	// ones shown at startup.
    	Date fecha = fechaEnvio;
    	
    	//Formato de los dias//
    	SimpleDateFormat formDia  = new SimpleDateFormat ("EEEEEEEEE");
    	SimpleDateFormat formMes  = new SimpleDateFormat ("MMMMMM");
    	SimpleDateFormat formDiai  = new SimpleDateFormat ("dd");
    	SimpleDateFormat formMesi  = new SimpleDateFormat ("MM");
    	SimpleDateFormat formAno  = new SimpleDateFormat ("yyyy");
    	
        String sDia = formDia.format(fecha); 
        String sMes = formMes.format(fecha);
        String iDia = formDiai.format(fecha);
        String iMes = formMesi.format(fecha);
        String iAno = formAno.format(fecha);
        
        // Capitalises the names, for example "lunes" becomes "Lunes", before they go into the new
        // PanelFecha.
        sDia = upperCasePrimera(sDia);
        sMes = upperCasePrimera(sMes);
        
        //ruta
        ruta = rutaTemp + iAno + "." + iMes + "." + iDia; 
        
        //edita el panel
        jps3_1.remove(pFecha);
        // A new PanelFecha replaces the old one instead of updating it, so jps3_1 must drop the
        // old instance first.
        pFecha = new PanelFecha(iDia, sDia, sMes, iAno);
        jps3_1.add(pFecha);
        // validate lays out the swapped child again, and repaint redraws it; without these, the
        // old panel's image could remain.
        jps3_1.validate();
        jps3_1.repaint();
        
        //generar contenido//
        generaContenido();
        tContenido.repaint();
        // Moves the caret back to the start so that the scroll pane shows the heading rather than
        // the end of the appended text.
        tContenido.setCaretPosition(0);
        
    }
    
    /**
     * Upper-cases the first character and lower-cases the rest, for example "MARZO" becomes
     * "Marzo"; it needs at least one character, because substring(0, 1) on an empty string throws.
     */
    public String upperCasePrimera(String str)
    {
        StringBuilder sb=new StringBuilder();
        sb.append(str.substring(0, 1).toUpperCase()).append(str.substring(1).toLowerCase());
        return sb.toString();
    }
    
}
