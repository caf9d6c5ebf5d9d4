package Utiles.Plantillas;

import Utiles.Buscadores.BuscarXml;
import Utiles.ClasesBlink.BlinkVF;
import Utiles.Plantillas.PantillaTabla.ColorData;
import Utiles.Plantillas.PantillaTabla.TablaCRefresh;
import Utiles.TiposSorter.StrDoub;

import PelviNex.Config.CargaArch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.jdom.Document;
import org.jdom.Element;
import org.json.simple.JSONObject;

public class PlantillaIntradia extends JPanel
{

  String ruta = null;

  JPanel jpCentral;

  JPanel jpSup;

  JPanel jpInf;

  Element raiz = null;

  BuscarXml buscar;

  TablaCRefresh sp;

  public String nomCanal;

  boolean Enable = true;



  /*
   * Variables iconos
   */
  String sIconUp = "img/up.gif";

  ImageIcon ICON_UP = null;

  String sIconDown = "img/down.gif";

  ImageIcon ICON_DOWN = null;

  String sIconBlank = "img/spacer.gif";

  ImageIcon ICON_BLANK = null;

  Accion accion = null;

  private void hacerBlink (final int fila, final int tendencia,
      final String filaPoP)
  {

    // A new thread is started for each blink, so pushes do not wait for the animation. If the
    // renderer is not a BlinkVF, the ClassCastException is only printed.
    Thread hilo = new Thread()
    {

      public void run ()
      {

        try
        {

          BlinkVF obj_blink = (BlinkVF) sp.blinkCellRenderer;
          obj_blink.GeneraBlinking (obj_blink, fila, tendencia, filaPoP,
              sp.tabla, 0);

        } catch (Exception ex)
        {

          System.out.println ("Error hacerBlink: " + ex.getMessage ());
        }
      }

    };
    hilo.start ();
  }

  /**
   * Routes a push by tipo_push. Any other type is ignored. Every row whose column 0 matches is
   * updated. Any exception stops the rest of the push and only prints a console message.
   */
  private void GestionPush (JSONObject resultado, String tipo_push)
  {

    if (tipo_push.equals ("MONEDA_INTER"))
    {

      try
      {

        Object[][] valAct = new Object[sp.tm.getRowCount ()][3];
        Object[][] valAnt = new Object[sp.tm.getRowCount ()][3];

        for (int i = 0; i < sp.tm.getRowCount (); i++)
        {
          valAnt[i][0] = sp.rows[i][0];
          valAnt[i][1] = sp.rows[i][1];
          valAnt[i][2] = sp.rows[i][2];
        }

        if (resultado != null)
        {
          for (int i = 0; i < sp.tm.getRowCount (); i++)
          {
            String nemo_tabla = sp.tm.getValueAt (i, 0).toString ();
            // The pushed nemotecnico has "16:00" removed and is trimmed before the exact,
            // case-sensitive comparison with column 0.
            if (nemo_tabla.compareTo (resultado.get ("nemotecnico").toString ()
                .replace ("16:00", "").trim ()) == 0)
            {
              String estado_mercado = resultado.get ("estado_mercado")
                  .toString ();
              String fecha = resultado.get ("fecha").toString ();
              String fecha_tabla = sp.rows[i][1].toString ();
              // A moneda row is only updated while its Hora cell still holds a time (contains ":")
              // or the market state is "A". Once a row shows a day/month date and the market is
              // not open, later pushes leave it unchanged.
              if (fecha_tabla.contains (":") || estado_mercado.equals ("A"))
              {
                if (estado_mercado.equals ("C"))
                {
                  // Market state "C" shows day/month. For a fecha laid out as yyyy-MM-dd HH:mm:ss,
                  // characters 8-9 and 5-6 give "dd/MM". A shorter fecha throws, and the outer
                  // catch drops the rest of this push.
                  fecha = fecha.substring (8, 10) + "/"
                      + fecha.substring (5, 7);
                } else
                {
                  // Any state other than "C" keeps HH:mm:ss (characters 11-18), so the Hora cell
                  // then contains ":" and still accepts pushes.
                  fecha = fecha.substring (11, 19);
                }
                //1 - Fecha
                sp.tm.setValueAt (fecha, i, getColumnByName (sp.tabla, "Hora"));
                //2 - Ultimo
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("moneda_dolar")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "Último"));
                //3 - Anterior
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("anterior").toString ()),
                    i, getColumnByName (sp.tabla, "Anterior"));
                //4 - Variacion
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("variacion").toString ()),
                    i, getColumnByName (sp.tabla, "Var."));
                //5 - Variacion %
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("variacion_porcentaje")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "%Var."));
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("dolar_moneda")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "Moneda/USD"));
                sp.tm.setValueAt (
                    formatearNumero4Dec (resultado.get ("moneda_clp")
                        .toString ()), i,
                    getColumnByName (sp.tabla, "CLP/Moneda"));

                Color color_texto = sp.cString;
                // The sign of the absolute "variacion", not the percentage, picks the text colour.
                // A missing or non-numeric value throws, and the whole push is abandoned.
                double varpor = Double.parseDouble (resultado
                    .get ("variacion").toString ());
                if (varpor > 0)
                {
                  color_texto = sp.cVarPos;
                }
                if (varpor < 0)
                {
                  color_texto = sp.cVarNeg;
                }

                sp.rows[i][0] = new ColorData (sp.rows[i][0].toString (),
                    sp.cString);
                sp.rows[i][1] = new ColorData (sp.rows[i][1].toString (),
                    color_texto);
                sp.rows[i][2] = new ColorData (sp.rows[i][2].toString (),
                    color_texto);
                sp.rows[i][3] = new ColorData (sp.rows[i][3].toString (),
                    color_texto);
                // Columns 4 and 5 get the three-colour ColorData form. The other columns get one
                // fixed colour.
                sp.rows[i][4] = new ColorData (sp.rows[i][4].toString (),
                    sp.cVarPos, sp.cVarNeg, sp.cString, false);
                sp.rows[i][5] = new ColorData (sp.rows[i][5].toString (),
                    sp.cVarPos, sp.cVarNeg, sp.cString, false);
                sp.rows[i][6] = new ColorData (sp.rows[i][6].toString (),
                    color_texto);
                sp.rows[i][7] = new ColorData (sp.rows[i][7].toString (),
                    color_texto);

                int tendencia_temp = 0;

                // valAnt was captured before any setValueAt. The change test below only sees a
                // change if sp.rows reflects the values just written through sp.tm.
                String horaAnt = valAnt[i][1].toString ();
                String hora = sp.rows[i][1].toString ();

                if (hora.contains (":"))
                {
                  StrDoub strdoub = new StrDoub ();
                  Double valor = strdoub.StringDouble (sp.rows[i][2].toString ());
                  Double valorAnt = strdoub.StringDouble (valAnt[i][2]
                      .toString ());

                  // The moneda branch blinks only when the time text differs from the one before.
                  // A repeated push with the same time never blinks.
                  if (!hora.equals (horaAnt))
                  {

                    // Tendencia code: 2 when the value rose, 1 when it fell, 0 when it is equal.
                    if (valor > valorAnt)
                    {
                      tendencia_temp = 2;

                    }

                    if (valor < valorAnt)
                    {
                      tendencia_temp = 1;

                    }

                    if (valor.equals (valorAnt))
                    {
                      tendencia_temp = 0;

                    }

                    hacerBlink (i, tendencia_temp, resultado.get ("nemotecnico")
                        .toString ());

                  }

                }

              }

            }

            valAct[i][0] = sp.rows[i][0];
            valAct[i][1] = sp.rows[i][1];
            valAct[i][2] = sp.rows[i][2];

          }

        }

      } catch (Exception ex)
      {
        System.out.println ("Error en push de monedas:" + ex);
      }

    } else
    // CAMBIA LA CONDICION PARA LA TABLA DE INDICES GLOBALES
    if (tipo_push.equals ("INDICES_GLOBALES"))
    {
      try
      {

        Object[][] valAct = new Object[sp.tm.getRowCount ()][3];
        Object[][] valAnt = new Object[sp.tm.getRowCount ()][3];

        for (int i = 0; i < sp.tm.getRowCount (); i++)
        {
          valAnt[i][0] = sp.rows[i][0];
          // In the indices layout the time is in column 2 and the price in column 3, so
          // valAnt[i][2] is the previous price.
          valAnt[i][1] = sp.rows[i][2];
          valAnt[i][2] = sp.rows[i][3];
        }

        if (resultado != null)
        {
          for (int i = 0; i < sp.tm.getRowCount (); i++)
          {
            String nemo_tabla = sp.tm.getValueAt (i, 0).toString ();
            if (nemo_tabla.compareTo (resultado.get ("nemotecnico").toString ()) == 0)
            {
              String estado_mercado = resultado.get ("estado_mercado")
                  .toString ();
              String fecha = resultado.get ("fecha").toString ();

              // Open market ("A") shows HH:mm (characters 11-15). Every other state shows dd/MM.
              if (estado_mercado.equals ("A")) // ABIERTO
              {
                fecha = fecha.substring (11, 16);
              } else
              {
                fecha = fecha.substring (8, 10) + "/" + fecha.substring (5, 7);
              }

              // varpor stays 0 when "variacion" is absent, which leaves the default text colour.
              double varpor = 0;

              sp.tm.setValueAt (fecha, i, getColumnByName (sp.tabla, "Hora"));
              // Each indices field is written only when present, so a partial push keeps the older
              // cell values. nemotecnico, estado_mercado and fecha must always be present.
              if (resultado.get ("ultimo") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("ultimo")
                    .toString ()), i, getColumnByName (sp.tabla, "Precio"));
              }
              if (resultado.get ("anterior") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado
                    .get ("anterior").toString ()), i, getColumnByName (
                    sp.tabla, "Anterior"));
              }
              if (resultado.get ("variacion_porcentaje") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get (
                    "variacion_porcentaje").toString ()), i, getColumnByName (
                    sp.tabla, "%Var."));
              }
              if (resultado.get ("variacion_porcentaje_anno") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get (
                    "variacion_porcentaje_anno").toString ()), i,
                    getColumnByName (sp.tabla, "%Var. Año"));
              }
              if (resultado.get ("apertura") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado
                    .get ("apertura").toString ()), i, getColumnByName (
                    sp.tabla, "Apertura"));
              }
              if (resultado.get ("maximo") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("maximo")
                    .toString ()), i, getColumnByName (sp.tabla, "Max."));
              }
              if (resultado.get ("minimo") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("minimo")
                    .toString ()), i, getColumnByName (sp.tabla, "Min."));
              }
              if (resultado.get ("max_ano") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("max_ano")
                    .toString ()), i, getColumnByName (sp.tabla, "Max.52s"));
              }
              if (resultado.get ("min_ano") != null)
              {
                sp.tm.setValueAt (formatearNumero2Dec (resultado.get ("min_ano")
                    .toString ()), i, getColumnByName (sp.tabla, "Min.52s"));
              }

              if (resultado.get ("variacion") != null)
              {
                varpor = Double.parseDouble (resultado.get ("variacion")
                    .toString ());
              }
              Color color_texto = sp.cString;

              if (varpor > 0)
              {
                color_texto = sp.cVarPos;
              }
              if (varpor < 0)
              {
                color_texto = sp.cVarNeg;
              }

              sp.rows[i][0] = new ColorData (sp.rows[i][0].toString (),
                  sp.cString);

              sp.rows[i][2] = new ColorData (sp.rows[i][2].toString (),
                  sp.cString);
              sp.rows[i][3] = new ColorData (sp.rows[i][3].toString (),
                  sp.cString);
              sp.rows[i][4] = new ColorData (sp.rows[i][4].toString (),
                  sp.cString);
              sp.rows[i][5] = new ColorData (sp.rows[i][5].toString (),
                  sp.cVarPos, sp.cVarNeg, sp.cString, false);
              sp.rows[i][6] = new ColorData (sp.rows[i][6].toString (),
                  sp.cVarPos, sp.cVarNeg, sp.cString, false);
              sp.rows[i][7] = new ColorData (sp.rows[i][7].toString (),
                  sp.cString);
              sp.rows[i][8] = new ColorData (sp.rows[i][8].toString (),
                  sp.cString);
              sp.rows[i][9] = new ColorData (sp.rows[i][9].toString (),
                  sp.cString);
              sp.rows[i][10] = new ColorData (sp.rows[i][10].toString (),
                  sp.cString);
              sp.rows[i][11] = new ColorData (sp.rows[i][11].toString (),
                  sp.cString);

              int tendencia = 0;
              StrDoub strdoub = new StrDoub ();
              Double valor = strdoub.StringDouble (sp.rows[i][3].toString ());
              Double valorAnt = strdoub
                  .StringDouble (valAnt[i][2].toString ());

              if (valor > valorAnt)
              {
                tendencia = 2;
              }

              else
              {
                if (valor < valorAnt)
                {
                  tendencia = 1;

                } else
                {
                  tendencia = 0;
                }
              }

              // Unlike monedas, every matched indices row blinks, including tendencia 0 when the
              // price is unchanged.
              hacerBlink (i, tendencia,
                  resultado.get ("nemotecnico").toString ());

            }

            valAct[i][0] = sp.rows[i][0];
            valAct[i][1] = sp.rows[i][2];
            valAct[i][2] = sp.rows[i][3];

          }
        }
      } catch (Exception ex)
      {
        System.out.println ("Error indices globales:" + ex);
      }
    }

  }

  /**
   * Any value other than 1 or 2, including 0, gives the blank icon.
   */
  public ImageIcon getIcon (double change)
  {

    // con 1 sube 
    // con 2 baja
    return change == 1 ? ICON_UP : change == 2 ? ICON_DOWN : ICON_BLANK;
  }

  /**
   * Matching is exact, including case, accents and spacing, as in "Último" and "%Var. Año".
   * Returns -1 when no header matches, and callers pass that straight to setValueAt.
   */
  private int getColumnByName (JTable table, String name)
  {
    for (int i = 0; i < table.getColumnCount (); i++)
    {
      if (table.getColumnName (i).equals (name))
          return i;
    }
    return -1;
  }

  public String formatearNumeroSinDec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      // The decimal separator is fixed to ','. The grouping separator comes from the default
      // locale. The "; -#" subpattern only sets the negative prefix, so negatives start with " -"
      // (space then minus). Input using a comma decimal, such as "1,5", fails Double parsing and
      // yields "--". A null argument throws NullPointerException rather than returning "--".
      DecimalFormat formateador = new DecimalFormat ("###,##0; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      return "--";
    }

  }

  public String formatearNumero2Dec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      DecimalFormat formateador =
          new DecimalFormat ("###,##0.00; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      return "--";
    }

  }

  public String formatearNumero3Dec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      DecimalFormat formateador =
          new DecimalFormat ("###,##0.000; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      return "--";
    }

  }

  public String formatearNumero4Dec (String nStr)
  {

    try
    {
      Double num = new Double (nStr);
      DecimalFormatSymbols simbolos = new DecimalFormatSymbols ();
      simbolos.setDecimalSeparator (',');
      simbolos.setDigit ('.');
      simbolos.setPerMill ('.');

      DecimalFormat formateador =
          new DecimalFormat ("###,##0.0000; -#", simbolos);
      return formateador.format (num);
    } catch (NumberFormatException ex)
    {// Error de formato
      return "--";
    }

  }

  /**
   * @param rta
   * @return 
   * configura los valores de usuario y sesion a traves de los parametros
   */
  public String setValues (String rta)
  {
    String user = System.getProperty ("jnlp.usuario");
    String ses = System.getProperty ("jnlp.sesion");
    String nemo = System.getProperty ("nemo.accion");

    // Appends "?parametros=user$$sesion$$nemo". An unset system property is written as the text
    // "null". The '?' is added even if rta already has a query.
    rta += "?parametros=" + user + "$$" + ses + "$$" + nemo;

    return rta;
  }

  public PlantillaIntradia (String ruta, String nomCanal)
  {
    this.ruta = setValues (ruta);
    this.nomCanal = nomCanal;
    setEnabled (false);
  }

  /**
   * clase_tipo is not used. The panel stays disabled until jbInit finishes building it.
   */
  public PlantillaIntradia (String ruta, String nomCanal, String clase_tipo)
  {

    try
    {

      setEnabled (false);

      this.ruta = setValues (ruta);
      this.nomCanal = nomCanal;

      setEnabled (false);

    } catch (Exception e)
    {
      System.out.println (e);
    }
  }

  /**
   * Exceptions from jbInit are swallowed, so a bad XML leaves the panel without its table and
   * without a subscription.
   */
  public void iniciaClase ()
  {
    try
    {
      jbInit ();
    } catch (Exception e)
    {

    }
  }

  /**
   * @throws Exception
   * inicio la clase
   */
  private void jbInit () throws Exception
  {

    // Only these three index channels set the default cursor explicitly.
    if (nomCanal.compareTo ("/acciones/indices_globales") == 0
        || nomCanal.compareTo ("/acciones/indices_globales_pe") == 0
        || nomCanal.compareTo ("/acciones/indices_globales_co") == 0)
    {
      setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
    }

    // CARGA ICONOS
    CargaArch cArch = new CargaArch ();
    ICON_UP = cArch.configImg (sIconUp);
    ICON_DOWN = cArch.configImg (sIconDown);
    ICON_BLANK = cArch.configImg (sIconBlank);
    // FIN CARGA ICONOS

    jpCentral = new JPanel ();
    jpSup = new JPanel ();
    jpInf = new JPanel (new GridLayout ());
    buscar = new BuscarXml ();
    jpCentral.removeAll ();
    jpSup.setLayout (new GridLayout ());
    jpSup.setMaximumSize (new Dimension (620, 40));
    jpSup.setPreferredSize (new Dimension (620, 40));
    raiz = buscar.getXmlxRuta (ruta);
    List lTit = raiz.getChildren ("titulos");
    // The XML must have at least one "titulos" element; otherwise get(0) throws.
    Element node = (Element) lTit.get (0);
    List li = node.getChildren ("tit");
    if (li != null)
    {
      accion = new Accion ();
      for (int index = 0; index < li.size (); index++)
      {
        Element nodePda = (Element) li.get (index);
        // Only the first three "tit" children are used, in order: company name, exchange,
        // nemotecnico. Any further ones are ignored.
        switch (index)
        {
          case 0:
            accion.nombre_empresa = nodePda.getValue ();
            break;
          case 1:
            accion.bolsa = nodePda.getValue ();
            break;
          case 2:
            accion.nemotecnico = nodePda.getValue ();
            break;
          default:
          break;
        }

      }
    }
    jpSup.add (new PanelTitulos (lTit));
    sp = new TablaCRefresh (raiz, ruta);
    jpCentral.setLayout (new BoxLayout (jpCentral, BoxLayout.Y_AXIS));
    jpCentral.add (sp);
    setLayout (new GridLayout ());
    add (jpCentral);

    // The listener is registered before setEnabled(true). That call's event finds the panel
    // enabled, so it does not trigger teardown.
    addPropertyChangeListener (pcl);
    setEnabled (true);
    iniciarSuscripcion ();
  }

  public void ActualizaPlanIntradia (Document doc)
  {
    TablaCRefresh jp = new TablaCRefresh (doc.getRootElement ());
    TablaCRefresh jt = null;
    // An existing table is refreshed in place with clona, which keeps the same component in the
    // layout. A new table is added only when the panel is empty.
    if (jpCentral.getComponentCount () >= 1)
    {
      jt = (TablaCRefresh) jpCentral.getComponents ()[0];
    }

    if (jt != null)
    {
      jt.clona (jp);
      jt = jp;
      jpCentral.repaint ();
    } else
    {
      // The panel is hidden while its contents are replaced, so a half-rebuilt panel is not
      // painted.
      jpCentral.setVisible (false);
      jpCentral.removeAll ();
      jpCentral.add (jp);
      jpCentral.repaint ();
      jpCentral.setVisible (true);
    }

  }

  /**
   * Reacts to any property change. Teardown runs only the first time the panel is seen disabled,
   * and the Enable flag blocks repeats. The event source must be a JPanel.
   */
  PropertyChangeListener pcl = new PropertyChangeListener ()
  {

    public void propertyChange (PropertyChangeEvent evt)
    {

      if (Enable)
      {
        JPanel jp = (JPanel) evt.getSource ();
        if (!jp.isEnabled ())
        {
          Enable = false;
          terminarSuscripcion ();
          jpCentral.removeAll ();
          sp.setEnabled (false);
        }
      }

    }
  };

}
