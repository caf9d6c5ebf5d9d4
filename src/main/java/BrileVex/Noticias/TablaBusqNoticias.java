/*
 * Shows a paged list of news search results in a Swing panel and opens the chosen story in an
 * embedded JavaFX browser tab. Each page is fetched as XML from a URL built from the base path,
 * some system properties and the page number. ObtenerDatos parses that XML into the shared arrays
 * data and newsIds and the counters totalPag and numReg, and the table model ModeloPagina reads
 * those fields directly. Paging buttons call the model's pageUp or pageDown, which refetch, update
 * the page label and fire a change event that re-syncs every paging button. Clicking a row with a
 * real id loads its detail URL in the browser and switches to the second tab, while a popup on the
 * detail pane copies selected text.
 */
package BrileVex.Noticias;

import Browser.WebViewFX_FxPanel;

import Utiles.BarraProgreso.Barra;
import Utiles.Buscadores.BuscarXml;
import Utiles.CustomMensajeError;
import Utiles.Formato;
import Utiles.Usuario;

import PelviNex.Config.CargaArch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javafx.application.Platform;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdom.Element;

/**
 * Holds two tabs: index 0 is the results table with its paging bar, and index 1 is the browser,
 * which stays disabled until a story is picked.
 */
public class TablaBusqNoticias extends JPanel
{
  /**
   * Browser panel shown in tab 1; jT_mouseClicked navigates it to the chosen story.
   */
  WebViewFX_FxPanel obj_browser_busqueda_noticias;
  String url_noticias_valorfuturo = "https://www.newsportal.example/xml_vjava/noticias_fx/contenido_noticia.asp";
  final String txtTit = "";

  JTabbedPane TabPrincipal = new JTabbedPane();
  JPanel resultsPanel = new JPanel();
  JPanel detailPanel = new JPanel();
  JPanel jpanel_navegador = new JPanel();
  /**
   * Replaced by the object createLabelPag returns, which is pageNumLabel itself, so the setText
   * calls in pageUp and pageDown show up in the paging bar.
   */
  JLabel pageLabel = new JLabel();
  JTextPane pDetalleNoticias;

  /**
   * Last press or release on the detail pane, recorded by PopClickListener; the delayed popups use
   * its component and coordinates, and no caret popup appears while it is still null.
   */
  MouseEvent mouse_event;
  JPopupMenu pop = new JPopupMenu();
  JMenuItem copy = new JMenuItem("Copiar Texto");
  String selected;
  JScrollPane detailScroll = new JScrollPane();
  JTable table;
  JScrollPane tableScroll;
  JMenuItem item;
  String rutaXml;
  /**
   * Display text for each row of the current page; its length is the table's row count and its
   * indexes match newsIds.
   */
  String[] data;
  Vector detNotHTML;
  /**
   * Id string for each row, served as hidden column 0; "-1" marks rows drawn bold and ignored on
   * click, and "0" is also ignored on click.
   */
  Vector newsIds;

  Vector titulo;
  Vector tituloHTML;
  Vector textoSINHTML;

  String[] columnNames = {"",""};
  /**
   * Total pages from the XML "paginas" element, raised to 1 when it is 0.
   */
  int totalPag;
  /**
   * Number of rows on the current page.
   */
  protected int numReg;
  JLabel pageNumLabel;
  /**
   * One-based current page, set by repaintTabla before the request URL is built.
   */
  int pagActual;
  BuscarXml bus;
  Document doc;

  final Font fontImpr = new Font("Courier New", Font.PLAIN, 9);
  JPanel printPanel = new JPanel();
  /**
   * Assigned in createPagingScrollPaneForTable and null before that, so the listeners that use it
   * must be added after that call.
   */
  ModeloPagina model;
  /**
   * Base of the detail URL; the constructor never leaves it empty.
   */
  String url_noticia_detalle = "";
  public TablaBusqNoticias(String ruta, String _url_noticia_detalle)
  {
    rutaXml = ruta;
    // A null or empty argument falls back to the static value held by Noticias.
    if (_url_noticia_detalle != null && !_url_noticia_detalle.equals(""))
    {
      url_noticia_detalle = _url_noticia_detalle;
    }
    else
    {
      url_noticia_detalle = Noticias.url_noticias_valorfuturo; 
    }
    try
    {
      // Exceptions are only printed, so a failure here leaves the panel partly built.
      jbInit();
    }
    catch (NullPointerException ex)
    {
      System.out.println("Error en /TablaBusqNoticias: " + CustomMensajeError.getStackTraceCustom(ex));
    }
    catch (Exception e)
    {
      System.out.println("Error en /TablaBusqNoticias: " + CustomMensajeError.getStackTraceCustom(e));
    }
  }

  private void jbInit() throws Exception
  {
    CargaArch cArch = new CargaArch();
    pageNumLabel    = new JLabel();
    // Must run before the JTable is created, because ModeloPagina reads data, which is null until
    // this first load; it also sets totalPag, which the label and buttons use.
    repaintTabla(rutaXml,1);
    ModeloPagina mp = new ModeloPagina();
    table           = new JTable(mp);
    
    table.setGridColor(Color.white);
    JTableHeader tH = table.getTableHeader();
    tH.setFont(new java.awt.Font("SansSerif", Font.BOLD, 10));
    tH.setPreferredSize(new Dimension(0, 18));
    TableColumnModel columnModel = table.getColumnModel();
    // Column 0 carries the news id; a zero width hides it, while getValueAt(row, 0) still hands
    // the id to the click handler.
    TableColumn column = columnModel.getColumn(0);
    column.setMaxWidth(0);
    column.setMinWidth(0);
    column.setPreferredWidth(0);
    column.setResizable(false);

    table.setCursor(new Cursor(Cursor.HAND_CURSOR));
    table.setPreferredScrollableViewportSize(new Dimension(470, 100));
    table.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));

    table.setBackground(new Color(0x141243));
    table.addMouseListener(new BusDesAdapter(this));
    
    table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
    {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
      {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        comp.setBackground(Color.white);
        comp.setForeground(Color.black);

        // Rows whose id is "-1" are bold and never take selection colours; any other row turns
        // dark red when selected. newsIds is indexed by view row, which matches the model row
        // because no row sorter is installed.
        if (newsIds.get(row).equals("-1")) 
        {
            comp.setFont(new java.awt.Font("SansSerif", Font.BOLD, 11));
        }
        else if(row == table.getSelectedRow())
        {
          comp.setBackground(new Color(102,0,0));
          comp.setForeground(Color.white);
        }
        else 
        {
            comp.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
        }
        return comp;
      }
    });
    // Also assigns the model field, so this call has to come before model.addTableModelListener
    // further down.
    tableScroll = createPagingScrollPaneForTable(table);
    tableScroll.getViewport().setBackground(Color.white);
    pageLabel = createLabelPag(String.valueOf(totalPag));    
    // Returning false lets the pane grow wider than the viewport, so long lines scroll
    // horizontally instead of wrapping.
    pDetalleNoticias = new JTextPane()  
    {
      @Override
      public boolean getScrollableTracksViewportWidth() 
      {
          return false;
      }
    };

    pDetalleNoticias.addMouseListener(new PopClickListener());
    pDetalleNoticias.addCaretListener(new CaretListener()
    {
      @Override
      public void caretUpdate(CaretEvent e) 
      {
        // A popup needs both a recorded mouse event and a selection; a selection that is blank
        // after trimming shows nothing.
        if (mouse_event != null && pDetalleNoticias.getSelectedText() != null) 
        {
          selected = pDetalleNoticias.getSelectedText().trim();
          if (!selected.equals("")) 
          {
            // java.util.Timer runs the task on its own thread after 50 ms, and cancelling inside
            // run ends that timer thread after its single run; the menu is then shown from a
            // further new thread at the last mouse position.
            Timer timer = new Timer();
            TimerTask delayedThreadStartTask = new TimerTask() 
            {
              @Override
              public void run() 
              {
                timer.cancel();
                new Thread( new Runnable() 
                {
                  @Override
                  public void run()
                  {
                    doPop ( mouse_event );
                  }
                }).start();
              }
            };
            timer.schedule(delayedThreadStartTask,50);
          }
        }
      }
      private void doPop(MouseEvent e) 
      {
        pop.show(e.getComponent(), e.getX(), e.getY());
      }
    });
    copy.addActionListener(new ActionListener() 
    {
      @Override
      public void actionPerformed(ActionEvent e) 
      {
        selected = pDetalleNoticias.getSelectedText();
        if (selected == null) return;
        // Each "\r" and each pair of spaces becomes a newline: "x  y" becomes "x\ny", and "a   b"
        // (three spaces) becomes "a\n b".
        selected = selected.replaceAll("\r", "\n").replaceAll("  ", "\n");
        StringSelection stringSelection = new StringSelection(selected);
        Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
        // A null owner means no callback when other content later replaces this text.
        clpbrd.setContents(stringSelection, null);
      }
    });
    pop.add(copy);

    SimpleAttributeSet set = new SimpleAttributeSet();
    StyleConstants.setFontSize(set, 10);
    StyleConstants.setFontFamily(set, "Arial");
    StyleConstants.setBold(set, true);
    pDetalleNoticias.setEnabled(true);
    pDetalleNoticias.setEditable(false);
    pDetalleNoticias.setFont(new Font("Courier New", Font.PLAIN, 9));
    pDetalleNoticias.setContentType("text/html");
    pDetalleNoticias.setCharacterAttributes(set, true);
    detailScroll.getViewport().add(pDetalleNoticias);
    detailScroll.getViewport().setBackground(Color.white);
    resultsPanel.setLayout(new BorderLayout());

    // First tab, index 0, holds the results.
    TabPrincipal.addTab("Resultado Búsqueda", resultsPanel);
    TabPrincipal.setFont(new java.awt.Font("SansSerif", Font.BOLD, 10));
    TabPrincipal.getBackground();

    jpanel_navegador.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    jpanel_navegador.setBorder(new EmptyBorder(0,15,0,15));
    jpanel_navegador.setPreferredSize(new Dimension(20,20));

    ImageIcon icon_up   = cArch.configImg("img/avanzar.png");
    ImageIcon icon_down = cArch.configImg("img/retroceder.png");

    final JButton btn_atras = new JButton(icon_down);
    btn_atras.setEnabled(false);
    btn_atras.setToolTipText("Retroceder Página");
    btn_atras.setCursor(new Cursor(Cursor.HAND_CURSOR));
    btn_atras.setPreferredSize(new Dimension(15,15));
    btn_atras.setMargin(new Insets(0,20,0,20));
    btn_atras.setBorder(new EmptyBorder(0,20,0,20));

    final JButton btn_next = new JButton(icon_up);
    btn_next.setToolTipText("Avanzar Página");
    btn_next.setCursor(new Cursor(Cursor.HAND_CURSOR));
    btn_next.setPreferredSize(new Dimension(15,15));
    btn_next.setMargin(new Insets(0,20,0,20));
    btn_next.setBorder(new EmptyBorder(0,20,0,20));
    
    // With one page or fewer there is nothing to advance to.
    if(totalPag <= 1)btn_next.setEnabled(false);

    // The paging bar under the table repeats the corner buttons from
    // createPagingScrollPaneForTable; both sets drive the same model.
    btn_atras.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent ae) 
      {
          Cursor cursorAntiguo = btn_atras.getCursor();
          btn_atras.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          model.pageUp();
          btn_atras.setCursor(cursorAntiguo);
          // After stepping back, page 1 has no earlier page.
          if (model.getPageOffset() == 1) 
          {
            btn_atras.setEnabled(false);
          }
          btn_next.setEnabled(true);
      }
    });

    btn_next.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent ae) 
      {
        Cursor cursorAntiguo = btn_next.getCursor();
        btn_next.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        model.pageDown();
        btn_next.setCursor(cursorAntiguo);
        if (model.getPageOffset() == model.getPageCount()) 
        {
          btn_next.setEnabled(false);
        }
        btn_atras.setEnabled(true);
      }
    });

    // pageUp and pageDown both fire tableDataChanged, so this listener recomputes both states of
    // this bar from the offset and keeps it in step when the corner buttons are used. Example:
    // with totalPag 3, offset 2 enables both buttons, and offset 3 disables next.
    model.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent tme)
      {
        btn_atras.setEnabled(model.getPageOffset() > 1);
        btn_next.setEnabled(model.getPageOffset() < model.getPageCount());
      }
    });

    resultsPanel.add(tableScroll, BorderLayout.CENTER);
    jpanel_navegador.add(btn_atras);
    jpanel_navegador.add(pageLabel);
    jpanel_navegador.add(btn_next);
    resultsPanel.add(jpanel_navegador,BorderLayout.SOUTH);
    detailPanel.setLayout(new BorderLayout());
    detailPanel.add(printPanel, BorderLayout.NORTH);
    detailPanel.add(detailScroll, BorderLayout.CENTER);
    printPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    printPanel.setLayout(new BoxLayout(printPanel, BoxLayout.LINE_AXIS));
    printPanel.setPreferredSize(new Dimension(620, 20));

    obj_browser_busqueda_noticias = new WebViewFX_FxPanel(Noticias.javaConnector);
    // The browser starts on the field url_noticias_valorfuturo plus user id and session, not on
    // url_noticia_detalle.
    String url = url_noticias_valorfuturo + "?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion;
    TabPrincipal.addTab("Noticia Detalle",null,obj_browser_busqueda_noticias.createTab(url),"Noticia Detalle");
    // The detail tab stays disabled until a row click enables it.
    TabPrincipal.setEnabledAt(1,false);

    this.setLayout(new GridLayout());
    this.add(TabPrincipal);

    // Fires on every bound property change of this panel, "enabled" included.
    this.addPropertyChangeListener(propertyListener);
  }

  PropertyChangeListener propertyListener = new PropertyChangeListener() 
  {
    public void propertyChange(PropertyChangeEvent evt) 
    {
      // Only disabling is propagated; enabling the panel again does not re-enable the tab
      // components.
      JPanel jp = (JPanel)evt.getSource();
      if(!jp.isEnabled())
      {
        for(int i=0;i < TabPrincipal.getComponentCount();i++)
        {
          TabPrincipal.getComponent(i).setEnabled(false);  
        }
      }
    }
  };

  public void jT_mousePressed(MouseEvent e) 
  {
    if (e.isPopupTrigger()) 
    {
    }
  }
  public void jT_mouseReleased(MouseEvent e) 
  {
    if (e.isPopupTrigger()) 
    {
    }
  }
  /**
   * Reads the hidden id in column 0 of the selected row. Ids "-1" and 0 are skipped, and any other
   * id is parsed as an int, so a non-numeric id throws NumberFormatException from this handler.
   */
  public void jT_mouseClicked(MouseEvent e) 
  {
    int sel = table.getSelectedRow();
    if (sel != -1)
    {
      String sval = table.getValueAt(sel, 0).toString();
      if(!sval.equals("-1"))
      {
        final int valor = Integer.parseInt(sval);
        if(valor != 0)
        {
          // Runs on the JavaFX application thread, which the browser panel is driven from.
          Platform.runLater(new Runnable() 
          {
            @Override
            public void run() 
            {
              // Clearing the shared bar first means that if the Barra constructor throws, the
              // finally block sees null and cancels nothing left over from an earlier click.
              Noticias.barra = null;
              try
              {
                // Example: base U, user id 5, session S and news id 42 give
                // "U?id_usuario=5&sesion=S&id_noticia=42".
                String url = url_noticia_detalle + "?id_usuario="+String.valueOf(Usuario.id)+"&sesion="+Usuario.sesion
                                                                           + "&id_noticia="+valor;
                obj_browser_busqueda_noticias.Navegar(url);
               
                Noticias.barra = new Barra();
                Noticias.barra.iniciar("Cargando Detalle Noticia");
                // A javax.swing.Timer fires on the Swing event thread, so the tab is enabled and
                // selected there, once, 220 ms after navigation starts.
                javax.swing.Timer tabTimer = new javax.swing.Timer(220, new ActionListener()
                {
                  public void actionPerformed(ActionEvent ae)
                  {
                    TabPrincipal.setEnabledAt(1,true);
                    TabPrincipal.setSelectedIndex(1);
                  }
                });
                tabTimer.setRepeats(false);
                tabTimer.start();
              }
              catch(Exception ex)
              {
                System.out.println("Error Mostrar Detalle de noticia (buscador): "+ex);            
              }
              finally
              {
                // The finally block runs as soon as the block above exits, so the bar is cancelled
                // whether the navigation call returned or threw.
                if (Noticias.barra != null)Noticias.barra.Cancelar();           
              }
            }
          });
        }
      }
    }
  }
  /**
   * Appends every search parameter in one "$$"-separated query value. Example: rta "R", user "u",
   * session "s", text "a&b", period "7", page 2 give "R?parametros=u$$s$$a@b$$7$$2"; a missing
   * property appears as "null".
   */
  public String setValues(String rta,int pagAc)
  {
    String user    = System.getProperty("jnlp.usuario");
    String ses     = System.getProperty("jnlp.sesion");
    String texto   = System.getProperty("texto.noticias");
    String perio   = System.getProperty("periodo.noticias");
    // Replacing "&" with "@" keeps the search text from starting a new query parameter.
    if(texto != null && texto.contains("&"))
    {
        texto = texto.replace("&","@");
    }
    rta = rta+"?parametros="+user+"$$"+ses+"$$"+texto+"$$"+perio+"$$"+pagAc;
    return rta;
  }

  /**
   * Replaces data, newsIds, numReg, totalPag and columnNames with the requested page; the caller
   * fires table events and updates the label.
   */
  public void repaintTabla(String rta,int pagAct)
  {
    this.pagActual = pagAct;
    rta = setValues(rta,pagActual);
    ObtenerDatos extraerDatos = new ObtenerDatos(rta);
    extraerDatos.ObtenerNoticias();
  }
  /**
  * Crea un JScrollPane con botones para paginar en sus esquinas derechas. Si el
  * modelo de la tabla no es un ModeloPagina, devuelve el JScrollPane sin botones.
  * @param table El JTable a ser colocado en un JScrollPane
  * @return El JscrollPane con el JTable y botones para paginar.
  */
  public JScrollPane createPagingScrollPaneForTable(JTable table)
  {
    JScrollPane jsp1 = new JScrollPane(table);
    //verifique que la tabla tenga un modelo de tabla de paginación 
    TableModel tmodel = table.getModel();
    // Any other model gets a plain pane without corner buttons, and the model field is left
    // unchanged.
    if(!(tmodel instanceof ModeloPagina))
    {
        return jsp1;
    }
    model = (ModeloPagina)tmodel;
    JButton upButton = new JButton(new ArrowIcon(0));
    upButton.setEnabled(false);
    upButton.setToolTipText("Retrocede Página");
    JButton downButton = new JButton(new ArrowIcon(1));
    downButton.setToolTipText("Avance de Página");
    
    // Works because getDatos raises a zero page count to 1, so a single page disables advancing
    // from the start.
    if(totalPag == 1)downButton.setEnabled(false);

    upButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae) 
      {
        Cursor cursorAntiguo = upButton.getCursor();
        upButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        model.pageUp();
        upButton.setCursor(cursorAntiguo);
        if (model.getPageOffset() == 1)
        {
          upButton.setEnabled(false);
        }
        downButton.setEnabled(true);
      }
    });

    downButton.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent ae) 
      {
        Cursor cursorAntiguo = downButton.getCursor();
        downButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        model.pageDown();
        downButton.setCursor(cursorAntiguo);
        if (model.getPageOffset() == model.getPageCount()) 
        {
          downButton.setEnabled(false);
        }
        upButton.setEnabled(true);
      }
    });

    model.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent tme)
      {
        upButton.setEnabled(model.getPageOffset() > 1);
        downButton.setEnabled(model.getPageOffset() < model.getPageCount());
      }
    });

    jsp1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    // The horizontal bar is always shown.
    jsp1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    // The corner buttons sit at the top and bottom of the vertical scrollbar column.
    jsp1.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER,upButton);
    jsp1.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER,downButton);
    return jsp1;
  }

  public JLabel createLabelPag(String numpag)
  {
    pageNumLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    pageNumLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    pageNumLabel.setFont(new java.awt.Font("Comics Sans", Font.BOLD, 11));
    // Assumes page 1; pageUp and pageDown later write the text with a single leading space.
    pageNumLabel.setText("  1 / "+numpag);
    return pageNumLabel;
  }

  /**
   * Extends DefaultTableModel but ignores its own data vector: every cell comes from the outer
   * fields, so the model always reflects the last repaintTabla load.
   */
  class ModeloPagina extends DefaultTableModel 
  {
    @Override
    public int getRowCount() 
    {
      return data.length;
    }
    @Override
    public int getColumnCount() 
    {
      return columnNames.length;
    }
    @Override
    public Object getValueAt(int row, int col) 
    {
      // Hidden column 0 yields the id; every other column yields the row's display text.
      if (col == 0)
      {
        return newsIds.get(row);
      }
      return data[row];
    }
    @Override
    public String getColumnName(int col) 
    {
      return columnNames[col];
    }
    @Override
    public boolean isCellEditable(int nRow, int nCol) 
    {
      return false;
    }

    /**
     * One-based, the same value repaintTabla last stored.
     */
    public int getPageOffset() 
    {
      return pagActual;
    }

    public int getPageCount() 
    {
      return totalPag;
    }

    public int getRealRowCount()
    {
      return data.length;
    }

    public int getPageSize() 
    {
      return numReg;
    }

    /**
     * Has no bounds check; the buttons in this file disable themselves at the last page. It
     * refetches before updating the label and firing, so listeners read the new offset and totals.
     */
    public void pageDown() 
    {
      pagActual++;
      repaintTabla(rutaXml,pagActual);
      pageNumLabel.setText(" "+pagActual+" / "+totalPag);
      fireTableDataChanged();
      table.repaint();
    }
    public void pageUp() 
    {
      pagActual--;
      repaintTabla(rutaXml,pagActual);
      pageNumLabel.setText(" "+pagActual+" / "+totalPag);
      fireTableDataChanged();
      table.repaint();
    }
  }

  /**
   * Records the latest mouse event and shows the copy menu on the platform's popup trigger, which
   * comes on press on some systems and on release on others.
   */
  public class PopClickListener extends MouseAdapter
  {
    @Override
    public void mousePressed(MouseEvent e) 
    {
      mouse_event = e;
      if (e.isPopupTrigger()) 
      {
        doPop(e);
      }
    }

    @Override
    public void mouseReleased(MouseEvent e) 
    {
      mouse_event = e;
      if (e.isPopupTrigger()) 
      {
        doPop(e);
      }
    }
    @Override
    public void mouseClicked(MouseEvent e) 
    {
      // A right-button click also shows the menu, after a 50 ms delay on a separate thread, at the
      // last recorded event.
      if (e.getButton() == MouseEvent.BUTTON3) 
      {
        Timer timer = new Timer();
        TimerTask delayedThreadStartTask = new TimerTask() 
        {
          @Override
          public void run() 
          {
            timer.cancel();
            new Thread( new Runnable() 
            {
              @Override
              public void run()
              {
                doPop ( mouse_event );
              }
            }).start();
          }
        };
        timer.schedule(delayedThreadStartTask,50);
      }
    }
    private void doPop(MouseEvent e) 
    {
      pop.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  /* Pasa los eventos del mouse de la tabla de resultados a jT_mouse* */
  class BusDesAdapter extends MouseAdapter
  {
    /**
     * Panel that receives the forwarded events.
     */
    TablaBusqNoticias adaptee;

    BusDesAdapter(TablaBusqNoticias adaptee)
    {
      this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e)
    {
      adaptee.jT_mousePressed(e);
    }
    public void mouseReleased(MouseEvent e)
    {
      adaptee.jT_mouseReleased(e);
    }
    public void mouseClicked(MouseEvent e)
    {
      adaptee.jT_mouseClicked(e);
    }
  }

  /**
   * Created once per page load: the constructor fetches and parses the XML, and ObtenerNoticias
   * fills the panel's shared fields.
   */
  class ObtenerDatos
  {
    List noticias;
    List datos;

    public ObtenerDatos(String ruta)
    {
      bus = new BuscarXml();

      // The panel's bus field is replaced on each load.
      Element raiz = bus.getXmlxRuta(ruta);
      noticias = raiz.getChildren("noticia");
      datos = raiz.getChildren("datos");
    }
    public void getDatos()
    {
      // Only the first "datos" element is read; at least one is required, because with none next()
      // throws NoSuchElementException.
      Iterator d = datos.iterator();
      d.hasNext();
      Element e = (Element)d.next();
      totalPag = Integer.parseInt(e.getChildText("paginas"));
      // An empty result still shows "1 / 1" and keeps advancing disabled.
      if(totalPag == 0)totalPag=1;
      // The second column's header comes from the "string" child; the first stays blank for the
      // hidden id column.
      columnNames = new String[]{"", ""+e.getChildText("string") };
    }

    public void ObtenerNoticias()
    {
      Element e;
      int numRows = noticias.size();
      // Fresh arrays on every load make the row count equal the number of noticia elements, so 20
      // elements give 20 rows.
      data = new String[numRows];
      newsIds = new Vector(numRows);
      detNotHTML = new Vector(numRows);
      textoSINHTML = new Vector(numRows);
      titulo = new Vector(numRows);
      tituloHTML = new Vector(numRows);
      numReg = numRows;
      // Called before the loop, so totalPag and the header are set even when there are no noticia
      // elements.
      getDatos();

      int x=0;
      Iterator i = noticias.iterator();
      while (i.hasNext()) 
      {
        e = (Element)i.next();

        String sId = e.getChildText("id");
        String sHora = e.getChildText("hora");
        String sFuente = e.getChildText("fuente");
        String sTitulo = e.getChildText("titulo");

        String TextoConHTML = e.getChildText("texto");

        // Wraps title and body in HTML at the Formato.fuente_tammano point size; the body goes
        // inside pre so its spacing and line breaks are kept.
        String TituloConHTML =  "<b><font style='font-size:"+Formato.fuente_tammano+"pt' face='monospace' color=000033>"+sTitulo+"</font></b>";
        TextoConHTML =  "<pre><font style='font-size:"+Formato.fuente_tammano+"pt'>"+TextoConHTML+"</font></pre>";

        // Example: hora "09:30", fuente "AG", titulo "T" give " 09:30  AG  T".
        data[x] = " "+sHora+"  "+sFuente+"  "+sTitulo;
        // Each vector is filled at the same index x as data, so a row's id and texts share one
        // index.
        newsIds.addElement(sId);
        textoSINHTML.addElement(e.getChildText("texto"));
        detNotHTML.addElement(TextoConHTML);
        titulo.addElement(sTitulo);
        tituloHTML.addElement(TituloConHTML);
        x++;
      }
    }
  }
}
