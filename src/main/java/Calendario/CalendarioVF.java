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

/**
 * This panel shows a calendar, the selected date, a title and a list of events. The events are
 * read from an XML file chosen by the date, taken either from the calendar or from today plus the
 * offset picked in the combo.
 */
public class CalendarioVF extends JPanel {

	final String tit="Ver Evento";
	final Font FONT_BUTTON=new Font("Dialog", Font.BOLD, 12);
	final Font FONT_COMBO=new Font("Dialog", Font.BOLD, 12);
	final Dimension SIZE_BUTTON=new Dimension(98,26);
	final String sTitulo="<html>&nbsp;&nbsp; Calendario " + "<br>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;" + 	//String para el label titulo
			"Financiero" +
			"<br>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;" + 
			"<img src=https://assets.example/bandera/img_001.gif>Chile</html>";
	/**
	 * Entry 0 is a placeholder the combo listener ignores. Entries 1 and up must keep the "number
	 * space text" shape for the day count to be parsed.
	 */
	final String[] seleccDias={"--- Seleccione ---","30 días","60 días","90 días","180 días","360 días","365 días"};
	
	String iIcon="img/logo_app.gif";			//Icono a utilizar
	ImageIcon vfImagen=null;		//Icono a utilizar comvertido a imagen
	JCalendar calendario;			//Calendario
	JTextPane tContenido;			//Contiene programacion del dia
	JComboBox cbDias;
	JScrollPane jsp;				//ScrollPane
	JPanel panelSuper;				//Panel Superior, contiene los otros 3 paneles, se le asigna un BoxLayout
	JPanel pSuper1;					//Donde contendra el calendario
	JPanel pSuper2;
	JPanel pSuper3;
	JPanel jps3_1;					//JPanel que contiene PanelFecha
	JPanel panelInf;				//JPanel que contiene el TextPane
	JLabel titulo;					//Se utiliza para el sTitulo con HTML
	JLabel imgTit;					//Icono del sTitulo
	PanelFecha pFecha;				//Se utiliza se actualiza con la seleccion del calendario
	PaneFecAct pFecAct;				//Muestra la imagen con la fecha actual
	JButton jbIr;					//Boton para obtener fecha
	String rutaTemp="";					//Ruta base del Xml, sin la fecha
	String ruta="";					//Ruta del Xml a buscar
	
	//Se inicializa clase para crear objetos Element y leerlos desde un Xml
	BuscarXml buscar; 
//**********************************************buttonListener********************************************************
	private class buttonListener implements ActionListener{
		public void actionPerformed (ActionEvent e)
		{
			Component source= (Component) e.getSource();
			// The button does nothing while no date is selected in the calendar.
			if (calendario.getSelectedDate()!=null){ 
				seleccion(calendario.getSelectedDate());
			}
		}
	}
//************************************************cbListener************************************************************	
	private class cbListener implements ActionListener{
		public void actionPerformed (ActionEvent e)
		{
			Component source= (Component) e.getSource();
			int pos=cbDias.getSelectedIndex();				//Posicion Item Seleccionado
			if (pos!=0){									//No se selecciono "Seleccione.."
				// Index 0 is the placeholder and is skipped. Every other entry must start with a
				// number followed by a space, because only the text before the first space is
				// parsed. For example, "90 días" gives "90".
				String dias=seleccDias[pos];				//Toma un string con los dias desde el combo box
				int x=dias.indexOf(" ");					//Extrae los dias con el string
				dias=dias.substring(0,x);			
				seleccDias(dias);
			}
		}
	}
//*************************************************************************************************************
	public CalendarioVF() {
		// Any failure while building is only printed, so the panel can be left partly built.
		try {
			jbInit();
		} catch (Exception e) {
			System.out.println(e);
		}
	}
//*************************************************************************************************************
	private void jbInit() throws Exception {
		// The text array is {day number, weekday name, month name, year}, matching PanelFecha's
		// argument order. The numeric array below is ordered {year, month, day}.
		String[] strActuals=getFecActualStr();						//La fecha actual con String
		String[] strActuali=getFecActualInt();						//La fecha actual con Integer
		buscar=new BuscarXml();
		
		panelSuper=new JPanel();				
		pSuper1=new JPanel();
		pSuper2=new JPanel();
		pSuper3=new JPanel();
		JPanel jps1=new JPanel();
		JPanel jps2=new JPanel();
		jps3_1=new JPanel();
		JPanel jps3_2=new JPanel();
		panelInf=new JPanel();
		calendario=new JCalendar();
		cbDias=new JComboBox(seleccDias);
		jbIr=new JButton();
		tContenido=new JTextPane();
		jsp=new JScrollPane(tContenido);
		pFecha=new PanelFecha(strActuals[0],strActuals[1],strActuals[2],strActuals[3]);
		pFecAct=new PaneFecAct();
		//*********************************************************************
		CargaArch cArch=new CargaArch();
		vfImagen=cArch.configImg(iIcon);									//Solicita imagen a utilizar segun su ruta
		titulo=new JLabel(sTitulo);											//El sTitulo tipo HTML
		imgTit=new JLabel("   ",vfImagen,JLabel.CENTER);				//La imagen sTitulo

		// The class name is passed to buscar to find the base path. The date is appended later for
		// each day.
		String name=buscar.ObtenerNom(getClass());							//Se obtiene el nombre de la clase
		rutaTemp=buscar.ExtraerRutaXml(name);									//Se obtiene la ruta del Xml
		// The day file path is the base path plus year, two-digit month and two-digit day, joined
		// by dots. For example, month 3 and day 7 give "03" and "07". This must be set before
		// generaContenido runs below, because that method reads ruta.
		ruta=rutaTemp+strActuali[0]+"."+strActuali[1]+"."+strActuali[2];	//Se obtiene la ruta inicial, con fecha actual
		//************************************************************************************************
		panelSuper.setLayout(new BoxLayout(panelSuper,BoxLayout.X_AXIS));	//Seteando Layout de cada Panel
		pSuper1.setLayout(new BoxLayout(pSuper1,BoxLayout.Y_AXIS));
		jps2.setLayout(new BoxLayout(jps2,BoxLayout.Y_AXIS));
		pSuper2.setLayout(new BorderLayout());
		pSuper3.setLayout(new BoxLayout(pSuper3,BoxLayout.Y_AXIS));
		panelInf.setLayout(new GridLayout());
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));				//Seteando Layout de este jpanel

		pFecAct.setAlignmentX(JPanel.LEFT_ALIGNMENT);						//Seteando alineamientos
		titulo.setAlignmentY(JLabel.CENTER_ALIGNMENT);

		panelSuper.setBorder(new LineBorder(Color.lightGray, 7));			//Se setean bordes
		pSuper1.setBorder(new LineBorder(Color.lightGray, 4));
		pSuper2.setBorder(new LineBorder(Color.lightGray, 4));
		pSuper3.setBorder(new LineBorder(Color.lightGray, 4));
		titulo.setFont(new Font("Dialog", Font.BOLD, 16));					//Seteando fonts
		panelSuper.setBackground(Color.lightGray);
		jps1.setBackground(Color.lightGray);
		//************************************************************************************************
		caractBIr();
		caractCalendar();
		
		panelSuper.setPreferredSize(new Dimension(650,190));
		// In this Y_AXIS BoxLayout, the maximum size keeps the top strip at 190 px high instead of
		// letting it stretch.
		panelSuper.setMaximumSize(new Dimension(650,190));					//Seteando tamaño de los paneles
		panelInf.setPreferredSize(new Dimension(650,260));
		pSuper1.setPreferredSize(new Dimension(180,190));
		pSuper2.setPreferredSize(new Dimension(235,190));
		pSuper3.setPreferredSize(new Dimension(235,190));
		this.setPreferredSize(new Dimension(650,450));
		//************************************************************************************************
		jps1.add(jbIr);														//Se agregan cada componente a su panel
		// This is an empty label that pushes the logo and title down.
		jps2.add(new JLabel("<html><br><br></html>"));
		jps2.add(imgTit);
		jps2.add(titulo);
		jps3_1.add(pFecha);
		jps3_2.add(cbDias);

		pSuper1.add(calendario);
		pSuper1.add(jps1);
		pSuper2.add(pFecAct,BorderLayout.EAST);
		pSuper2.add(jps2,BorderLayout.CENTER);
		pSuper3.add(jps3_1);
		pSuper3.add(jps3_2);
		//************************************************************************************************
		panelSuper.add(pSuper1);
		panelSuper.add(pSuper2);
		panelSuper.add(pSuper3);
		
		panelInf.add(jsp);
		//************************************************************************************************
		this.add(panelSuper);
		this.add(panelInf);
		generaContenido();
	}
	
//********************************************getFecActualStr()********************************************************
	public String[] getFecActualStr(){								//Funcion: obtiene los datos de la fecha actual con formato String
		Date fechaActual=new Date();
		// Four or more pattern letters give full names, using the JVM default locale. The calendar
		// widget uses its own es-CL symbols, set in caractCalendar.
		SimpleDateFormat formDia=new SimpleDateFormat("EEEEEEEEE");		//Formato del DÃ­a Completo
		SimpleDateFormat formMes=new SimpleDateFormat("MMMMMM");		//Formato del Mes Completo
		SimpleDateFormat formDiai=new SimpleDateFormat("dd");			//Formato del DÃ­a en Integer
		SimpleDateFormat formAno=new SimpleDateFormat("yyyy");			//Formato del AÃ±o Completo
		String sDia=formDia.format(fechaActual);						//DÃ­a con formato String
		String sMes=formMes.format(fechaActual);						//Mes con formato String
		String iDia=formDiai.format(fechaActual);						//DÃ­a con formato Integer
		String iAno=formAno.format(fechaActual);						//AÃ±o con formato Integer
		sDia=upperCasePrimera(sDia);
		sMes=upperCasePrimera(sMes);
		String[] fechafinal= {iDia,sDia,sMes,iAno};
		return fechafinal;
	}
//*********************************************getFecActualInt()*******************************************************
	public String[] getFecActualInt(){								//Funcion: obtiene los datos de la fecha actual con formato Integer pero como String
		Date fechaActual=new Date();
		SimpleDateFormat formDiai=new SimpleDateFormat("dd");			//Formato del DÃ­a en Integer
		SimpleDateFormat formMesi=new SimpleDateFormat("MM");			//Formato del Mes Completo en Integer
		SimpleDateFormat formAnoi=new SimpleDateFormat("yyyy");			//Formato del AÃ±o Completo en Integer
		String iDia=formDiai.format(fechaActual);						//DÃ­a con formato Integer
		String iMes=formMesi.format(fechaActual);						//Mes con formato Integer
		String iAno=formAnoi.format(fechaActual);						//AÃ±o con formato Integer
		String[] fechafinal= {iAno,iMes,iDia};
		return fechafinal;
	}
//******************************************caractCalendar*************************************************************
	public void caractCalendar(){
		//Lineas del calendario-------------------------
		calendario.setShowHorizontalLines(true);
		calendario.setShowVerticalLines(true);
		calendario.setColor("Calendar.Grid", new Color (236,232,232));
		//Forma Dias---------------------------------
		calendario.setWeekDayDisplayType(2);	//Formato del los dias de la semana "Lu, Ma, Mi"
		//Mes Anterior/Posterior Calendario----------------------------
		calendario.setColor("Calendar.PreviousMonth.Foreground", new Color (204,204,204));//Color cuando se muestra el dia de Mes Anterior o el Siguiente
		calendario.setColor("Calendar.NextMonth.Foreground", new Color (204,204,204));
		//Dia de actual hoy--------------------------------------
		calendario.setColor("Calendar.Today.Background", new Color(204,204,204));//Color fondo
		calendario.setFont("Calendar.Today", new Font("Dialog", Font.PLAIN, 12));//Tipo de fuente cuando es dia de Hoy
		//TooltipTexts y Locale---------------------------------
		calendario.setShowCellTooltips(true);								//Muestra tooltips en las celdas
		calendario.setTooltipDatePattern("dd/MM/yyyy");						//Formato que arrioja el tooltip
		calendario.setDateFormatSymbols(new DateFormatSymbols( new Locale( "es", "CL", "" ) ) ); //Formato a ser usado por el calendario
		//----Se setean otros caracteristicas
		calendario.setChangingFirstDayOfWeekAllowed(false);					//False para no poder setear el dia inicial de la semana
		// All four sizes are set to the same 180x140 so that the BoxLayout parent cannot resize
		// the calendar.
		calendario.setPreferredSize(new Dimension(180,140));
		calendario.setSize(new Dimension(180,140));
		calendario.setMaximumSize(new Dimension(180,140));
		calendario.setMinimumSize(new Dimension(180,140));
	}
	
//************************************************caractBIr*******************************************************
	public void caractBIr(){
		jbIr.setText(tit);
		jbIr.setFont(FONT_BUTTON);
		jbIr.setPreferredSize(SIZE_BUTTON);
		jbIr.addActionListener(new buttonListener());
		cbDias.setFont(FONT_COMBO);
		cbDias.addActionListener(new cbListener());
	}
//****************************************************seleccDias***********************************************************
	public void seleccDias(String dias){
		Calendar fechAct=Calendar.getInstance();
		// Calendar.add rolls over month and year boundaries. The offset is counted from today, not
		// from the date picked in the calendar.
		fechAct.add(Calendar.DATE,Integer.parseInt(dias));
		seleccion(fechAct.getTime());
	}
//**********************************generaContenido***********************************************************************
	public void generaContenido(){
		// The pane is disabled, and the disabled text colour below is set to black so the text
		// stays readable.
		tContenido.setEnabled(false);										//Desactiva para poder setear el texto
		tContenido.setText("");
		tContenido.setEditable(false);										//Evita edicion del texto
		tContenido.setDisabledTextColor(Color.black);
		//****************************************************
		insertContenido(false,"Eventos del día",true);
		String hora=null;
		Iterator i=null;
		Element even=null;														//Para cruzar por cada evento del dia seleccionado
		Element root=buscar.getXmlxRuta(ruta);										//Se le asigna al root la raiz del xml desde ruta
		List lis=root.getChildren();										//lista que contendra todo lo que hay en root
		i=lis.iterator();													//i contendra lis en forma de de iterator, para poder aplicar metodos hasNext y next
		while (i.hasNext()){												//Si hay otro elemento despues de ese...
			even=(Element) i.next();										//Tomar el siguiente elemento	
			hora=even.getAttributeValue("hora");					//Obtiene el valor del attributo Hora desde el Element
			insertContenido(true, hora,false);							//Inserta la hora antes obtenida en el tpContenido
			insertContenido(false," - ",false);
			//****Obtiene el contenido de los elementos
			Element tit=even.getChild("titulo");								//Se le asigna a tit el hijo "titulo"
			Element con=even.getChild("contenido");								//Se le asigna a con el hijo "contenido"
			//****Obtiene el String de dichos elementos
			String titulo=tit.getText();										//El texto contenido dentro del elemento tit
			String contenido=con.getText();										//El texto contenido dentro del elemento con	
			insertContenido(false, titulo,false);										//Inserta el sTitulo en el tpContenido
			insertContenido(false,contenido,false);										//Inserta el Contenido en tpContenido
		}
		// "Sin Informacion" is shown only when root has no children.
		if (lis.isEmpty()){
			insertContenido(true,"Sin Informacion",false);
		}	
	}
//************************************************insertContenido()***************************************************************
	public void insertContenido(boolean esHora, String texto,boolean esTitulo){
		SimpleAttributeSet set=new SimpleAttributeSet();
		StyleConstants.setBold(set, esHora);
		if (esHora){
			Document doc=tContenido.getStyledDocument();
			// An hour entry starts a new block, with two line breaks before it. Only text after
			// that is blue.
			try { doc.insertString(doc.getLength(),"\n\n",set); }catch(BadLocationException e){}
			StyleConstants.setForeground(set, Color.blue);
		}
		StyleConstants.setItalic(set, esTitulo);
		StyleConstants.setBold(set, esHora || esTitulo);
		if (esTitulo)
			StyleConstants.setFontSize(set, 14);
		// Passing true replaces the current attributes instead of merging them, so styles from the
		// previous insert do not carry over.
		tContenido.setCharacterAttributes(set, true);
		Document doc=tContenido.getStyledDocument();
		try { doc.insertString(doc.getLength(),texto,set); }catch(BadLocationException e){}
	}
//**************************************************seleccion()************************************************************
	public void seleccion(Date fechaEnvio){
		Date fecha=fechaEnvio;
		SimpleDateFormat formDia=new SimpleDateFormat("EEEEEEEEE");		//Formato del DÃ­a Completo
		SimpleDateFormat formMes=new SimpleDateFormat("MMMMMM");		//Formato del Mes Completo
		SimpleDateFormat formDiai=new SimpleDateFormat("dd");			//Formato del DÃ­a en Integer
		SimpleDateFormat formMesi=new SimpleDateFormat("MM");			//Formato del Mes Completo en Integer
		SimpleDateFormat formAno=new SimpleDateFormat("yyyy");			//Formato del AÃ±o Completo
		String sDia=formDia.format(fecha);								//DÃ­a con formato String
		String sMes=formMes.format(fecha);								//Mes con formato String
		String iDia=formDiai.format(fecha);								//DÃ­a con formato Integer
		String iMes=formMesi.format(fecha);								//Mes con formato Integer
		String iAno=formAno.format(fecha);								//AÃ±o con formato Stringg
		sDia=upperCasePrimera(sDia);
		sMes=upperCasePrimera(sMes);
		// This uses the same yyyy.MM.dd suffix as the initial path, so a date picked in the
		// calendar and today's date point to the same file name form.
		ruta=rutaTemp+iAno+"."+iMes+"."+iDia;				//Cambia la ruta dependiendo del dia, mes y aÃ±o
		// The date panel is rebuilt instead of updated. The old one is removed first so that
		// jps3_1 never holds two of them.
		jps3_1.remove(pFecha);														//Se borra el PanelFecha Antiguo
		pFecha=new PanelFecha(iDia,sDia,sMes,iAno);								//Se instancia el nuevo PanelFecha con los parametros
		jps3_1.add(pFecha);															//Se añade a su padre el Nuevo PanelFecha
		// validate lays out the new child before repaint draws it. Without validate, the new panel
		// may not appear until a later layout pass.
		jps3_1.validate();															//Se revalida el layout del panel
		jps3_1.repaint();
		//****Se genera el nuevo contenido
		generaContenido();
		tContenido.repaint();													//Se pintan el panel con el nuevo contenido
		// Content is appended at the end, which leaves the caret there. Moving it to 0 scrolls the
		// view back to the first event.
		tContenido.setCaretPosition(0);										//Hace que vuelva al comienzo el scrollpane
	}
//***********************************upperCasePrimera**********************************************************
	public String upperCasePrimera(String str){									//Pone el primer caracter en UpperCase
		// substring(0, 1) throws on an empty string, so callers must pass at least one character.
		// The rest is lowercased, so "LUNES" and "lunes" both become "Lunes".
		StringBuilder sb=new StringBuilder();
		sb.append(str.substring(0, 1).toUpperCase())							//Solo se aplica uppercase al primer caracter
			.append(str.substring(1).toLowerCase());								//El resto se dejan en lowercase
		return sb.toString();													//El String final de StringBuilder, se convierte en string y se retorna
	}
}
