/*
 * Builds a modal-style dialog for choosing up to 30 symbols, in order, from an XML tree and
 * passing them to AddColumnas. jbInit loads the XML at rutaSimbolos into a JTree, and a selection
 * listener records the last clicked node's text in nodoActual. The ">>" button copies that text
 * into the right-hand list, "<<" removes the selected entry, and Subir/Bajar reorder it.
 * "Siguiente" copies the list into a Vector, opens AddColumnas with the four path strings and
 * closes the dialog.
 */
package DorleVan.MListas;
import Utiles.Buscadores.BuscarXml;
import Utiles.CentrarFrame;

import PelviNex.Config.CargaArch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.jdom.Element;

/**
 * Outer panel class; the code it contains is the nested dialog AddSimbolos.
 */
public class MisListas  extends JPanel{
	class AddSimbolos extends JDialog {
		//constantes para la apariencia de controles
		private final int maxObjSelecc = 30;
		private final int minObjSelecc = 1;

		private final Dimension dFrame = new Dimension(480,340);

		private final String TITULO1_LABEL = "Agregar Simbolos";

		private final Dimension dButton = new Dimension(91,24);
		private final String SIG_BUTTON = "Siguiente";
		private final String CANCEL_BUTTON = "Cancelar";

		private final String ADD_BUTTON_LABEL = ">>";
		private final String REMOVE_BUTTON_LABEL = "<<";
		private final String UP_BUTTON_LABEL = "Subir";
		private final String DOWN_BUTTON_LABEL = "Bajar";
		private final Dimension SIZE_BUTTON01 = new Dimension(65,20);
		private final Font FONT_BUTTON = new Font("Dialog", 1, 11);

		private final Font FONT_PANEL = new Font("Dialog", 1, 11);
		private final Font FONT_LISTAS = new Font("Dialog", 1, 10);
		private final String TITN_PANEL_IZQ = "Todos los Símbolos";
		private final String TITN_PANEL_DER = "Símbolos Selecc.(Máx.30)";
		private final Dimension dPanel = new Dimension(155,250);

		private final String MSJ_JOPC = "Máximo de Símbolos a seleccionar es: 30";
		private final String TIT_JOPC = "Mensaje";
		private final String SIG_JOPC = "Debe seleccionar como mínimo 1";

		JPanel jp01, jp02, jp03, jp04, jp05;

		/**
		 * Invisible root of the tree; processElement hangs the XML root element's node under it as
		 * child 0.
		 */
		DefaultMutableTreeNode tn = new DefaultMutableTreeNode("");
		JTree xmlTree = new JTree();
		private JButton jButton;
		JButton addB = new JButton();
		JButton removeB = new JButton();
		private JList derList;
		private ListModel derListModel;
		/**
		 * Text of the most recently selected tree node; it stays null until the user selects
		 * something.
		 */
		String nodoActual;
		JButton upB = new JButton();
		JButton downB = new JButton();

		String nomLista;
		Element raiz;
		BuscarXml bus;
		/**
		 * Texts of the XML root element's direct children, filled by expandTree, which the add
		 * listener refuses to copy into the list.
		 */
		Vector nodosPadres;
		String rutaSimbolos;
		String rutaCampos;
		String rutaLista;
		String rutaLisSave;

		//icono para hojas sin hijos
		ImageIcon LeafIcon=null;
		String iLeaf = "img/mas.gif.gif";

		//icono para hojas con hijos (expandida)
		ImageIcon ExpandedIcon=null;
		String iExpanded="img/menos.gif";

		//icono para hojas con hijos (colapsada)
		ImageIcon CollapsedIcon=null;
		String iCollapsed="img/mas.gif";

		/**
		 * The five strings are stored before jbInit runs because jbInit reads rutaSimbolos to load
		 * the XML.
		 */
		public AddSimbolos(String nomLis,String rSimb, String rCps,
											 String rList, String rLisSav) {

			nomLista = nomLis;
			rutaSimbolos = rSimb;
			rutaCampos = rCps;
			rutaLista = rList;
			rutaLisSave = rLisSav;

			try {
				jbInit();
			} catch(Exception e) {
				System.out.println(e);
			}
		}

		public AddSimbolos() {
			try {
				jbInit();
			} catch(Exception e) {
				System.out.println(e);
			}
		}

		/**
		 * Builds the tree and the list, wires every button to its listener and lays out the
		 * dialog; any exception is only printed by the caller.
		 */
		private void jbInit()throws Exception {
			bus = new BuscarXml();
			derListModel = new ListModel();
			derList = new JList(derListModel);
			derList.setFont(FONT_LISTAS);

			raiz = bus.getXmlxRuta(rutaSimbolos);

			CargaArch cArch = new CargaArch();

			//leafIcon
			LeafIcon = cArch.configImg(iLeaf);
			//ExpandedIcon
			ExpandedIcon = cArch.configImg(iExpanded);
			//CollapsedIcon
			CollapsedIcon = cArch.configImg(iCollapsed);

			DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
			// Node icons are cleared so only the expand and collapse handles show images, set on
			// the tree UI below.
			renderer.setLeafIcon(null);
			renderer.setOpenIcon(null);
			renderer.setClosedIcon(null);
			renderer.setTextNonSelectionColor(new Color(0,0,128)); //color de fuente
			renderer.setFont(FONT_LISTAS);

			xmlTree.setCellRenderer(renderer);
			xmlTree.setRootVisible(false);
			// The tree is built recursively first and then installed as the root of the JTree's
			// existing model.
			processElement(raiz,tn);
			((DefaultTreeModel)xmlTree.getModel()).setRoot(tn);

			// The new model only wraps tn; expandTree uses it to reach the same nodes that the
			// JTree displays.
			DefaultTreeModel myTreeModel = new DefaultTreeModel(tn);
			expandTree ((DefaultMutableTreeNode)myTreeModel.getRoot());
			xmlTree.addTreeSelectionListener(new TreeSelectionListener() {
		    public void valueChanged(TreeSelectionEvent evt) {
		      nodoActual = evt.getPath().getLastPathComponent().toString();
		    }
		  });

			// The cast assumes the installed look and feel uses a BasicTreeUI subclass.
			BasicTreeUI ui = (BasicTreeUI)  xmlTree.getUI();
			ui.setExpandedIcon(ExpandedIcon);
			ui.setCollapsedIcon(CollapsedIcon);

			xmlTree.setVisible(true);

			jp01 = new JPanel(new GridLayout());
			jp03 = new JPanel(new GridLayout());
			jp02 = new JPanel(new FlowLayout());
			jp04 = new JPanel(new FlowLayout());
			jp05 = new JPanel();

			addCaractButton(addB, ADD_BUTTON_LABEL, new
					AddListener(), SIZE_BUTTON01);
			addCaractButton(removeB, REMOVE_BUTTON_LABEL, new
					RemoveListener(), SIZE_BUTTON01);
			addCaractButton(upB, UP_BUTTON_LABEL, new
					 UpDownListener(), SIZE_BUTTON01);
			addCaractButton(downB, DOWN_BUTTON_LABEL, new
					 UpDownListener(), SIZE_BUTTON01);

			jp01.add(new JScrollPane(xmlTree));
			jp03.add(new JScrollPane(derList));
			jp02.add(addB);
			jp02.add(removeB);
			jp04.add(upB);
			jp04.add(downB);
			jp02.setPreferredSize(new Dimension(65,150));
			jp04.setPreferredSize(new Dimension(65,150));

			// jButton is reused for both buttons; each OkCancelListener tells them apart by action
			// command, not by reference.
			jButton = new JButton();
			addCaractButton(jButton, SIG_BUTTON, new OkCancelListener(),
											dButton);
			jp05.add(jButton);
			jButton = new JButton();
			addCaractButton(jButton, CANCEL_BUTTON, new OkCancelListener(),
											dButton);
			jp05.add(jButton);

			addCaractPanel(jp01, TITN_PANEL_IZQ, dPanel);
			addCaractPanel(jp03, TITN_PANEL_DER, dPanel);

			//setear los objetos al panel
			this.add(jp01);
			this.add(jp02);
			this.add(jp03);
			this.add(jp04);
			this.add(jp05);
			// The five panels flow left to right and wrap within the fixed 480x340 size: tree,
			// add/remove, list, up/down, then the bottom buttons.
			this.setLayout(new FlowLayout());
			//propiedades del Frame
			this.setPreferredSize(dFrame);
			this.setSize(dFrame);
			this.setTitle(TITULO1_LABEL);
			this.setLocation(new CentrarFrame(this.getSize()));
			this.setResizable(false);

		}

		/**
		 * Depth-first copy: each element becomes a node labelled with its own text, children are
		 * attached before the node is added to dmtn, so the tree mirrors the XML order.
		 */
		private void processElement(Element el, DefaultMutableTreeNode dmtn) {
		  String nodo = el.getText();

		  //hago un nuevo nodo con el conenido del nodo
		  DefaultMutableTreeNode currentNode = new DefaultMutableTreeNode(nodo);
		  Iterator children = el.getChildren().iterator();
		  // Para un nodo con hijos
		  // me quedo con el contenido y recorro cada uno de los hijos
		  while (children.hasNext())
		      processElement((Element)children.next(),currentNode);
		  // Añado el nodo al padre
		  dmtn.add(currentNode);
		}

		/**
		 * Reads child 0 of the given root (the XML root element's node), records its children's
		 * texts in nodosPadres and expands it so those children are visible at start.
		 */
		private void expandTree(TreeNode tNode) {
			//ruta al primer hijo de la raíz
			TreePath tp = new TreePath(((DefaultMutableTreeNode) tNode.getChildAt(0)).getPath());
			//Número de hijos del nodo raíz
			int y=tNode.getChildAt(0).getChildCount();
			//Vector donde se almacenan los nodos padres: 1º, 2º, ...
			//Lo utilizaré para impedir que sean introducidos en la lista derecha
			nodosPadres = new Vector(y);
			// Only this one level is recorded, so deeper nodes that have children can still be
			// added.
			for(int i=0; i<y;i++)
			nodosPadres.addElement(tNode.getChildAt(0).getChildAt(i).toString());
			//Expandir el nodo
			xmlTree.expandPath(tp);
	    }
	/**
	 * Gives a panel a titled border in FONT_PANEL and a preferred size.
	 */
	public void addCaractPanel(JPanel jp,String titulo, Dimension size) {
				TitledBorder title = new TitledBorder(titulo);
				title.setTitleFont(FONT_PANEL);
				jp.setBorder(title);
				jp.setPreferredSize(size);
		}


	/**
	 * The label text set here is also the action command the listeners compare against.
	 */
	public void addCaractButton(JButton jb,String tit,ActionListener clase,Dimension size) {
			jb.setText(tit);
			jb.setFont(FONT_BUTTON);
			jb.setPreferredSize(size);
			jb.addActionListener(clase);
		}

		/**
		 * Copies nodoActual, not the live tree selection, into the list.
		 */
		private class AddListener implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				Component source = (Component)e.getSource();
				Object selected = nodoActual;
				//Si está en el vector de nodos Padres ó en la lista derecha... no agregar
				if( nodosPadres.contains(selected) || derListModel.contains(selected) ) return;

				int cantObj = derListModel.getSize();

				if(selected!=null){
					// Example: with 29 entries a 30th is added; with 30 the message dialog appears
					// instead.
					if(cantObj < maxObjSelecc){
						addDerElements(selected);
					}else {
						 JOptionPane.showMessageDialog(source,MSJ_JOPC
										 ,TIT_JOPC,JOptionPane.INFORMATION_MESSAGE);
					}
				}

			}
		}

		/**
		 * Removes only when a list entry is selected; clearDestinationSelected then drops it and
		 * clears the selection.
		 */
		private class RemoveListener implements ActionListener {
  		public void actionPerformed(ActionEvent e) {
  			Object selected = derList.getSelectedValue();
  			if ( selected != null) {
  				clearDestinationSelected();
  			}
  		}
		}

		/**
		 * One class serves both buttons, choosing the direction from the action command.
		 */
		class UpDownListener implements ActionListener {
			public void actionPerformed(ActionEvent e){
				int moveMe = derList.getSelectedIndex();

				// Example: index 3 swaps with 2 and selection follows to 2; index 0 or no
				// selection (-1) does nothing.
				if( e.getActionCommand().equals(UP_BUTTON_LABEL) ){
					if( moveMe != 0 && moveMe != -1 ){
						swap(moveMe, moveMe - 1);
						derList.setSelectedIndex( moveMe - 1 );
						derList.ensureIndexIsVisible(moveMe - 1);
					}
				} else {
					// The last index cannot move down, and -1 means nothing is selected.
					if( moveMe != -1 && moveMe != derListModel.getSize()-1 ){
						swap(moveMe, moveMe + 1);
						derList.setSelectedIndex( moveMe + 1 );
						derList.ensureIndexIsVisible(moveMe + 1);
					}
				}
			}
		}

		/**
		 * "Siguiente" requires at least one entry; any other command closes without sending.
		 */
		class OkCancelListener implements ActionListener {
  		public void actionPerformed(ActionEvent e) {
				Component source = (Component)e.getSource();
  		  if( e.getActionCommand().equals(SIG_BUTTON)) {

						// enviarDatos runs before dispose so the list contents are read while the
						// dialog still exists.
						if( derListModel.getSize() != 0 ){
								enviarDatos();
								dispose();
					  }else {
								JOptionPane.showMessageDialog(source,SIG_JOPC,TIT_JOPC,JOptionPane.ERROR_MESSAGE);
						}
				} else {
					dispose();
				}
			}
		}

//vector con objetos seleccionados a enviar a addColumnas
		public void enviarDatos() {
			 // Copies the entries in displayed order, so the order set with Subir/Bajar is what
			 // AddColumnas receives.
			 Vector v = new Vector(derListModel.getSize());
			 for( int f = 0; f < derListModel.getSize(); f++ )
				 v.addElement(derListModel.getElementAt(f));

			List listaSimb = v;
			new AddColumnas(nomLista,listaSimb,rutaCampos,rutaLista,
												 rutaLisSave).setVisible(true);
		}


		/**
		 * Uses ListModel.set twice, which fires a contents-changed event for each index so the
		 * JList repaints both rows.
		 */
		private void swap(int firstIndex, int secondIndex) {
			Object firstObject = derListModel.getElementAt(firstIndex);
			Object secondObject = derListModel.getElementAt(secondIndex);
			derListModel.set(firstIndex,secondObject);
			derListModel.set(secondIndex,firstObject);
		}

		private void fillListModel(ListModel model, Object newValue) {
			model.addElement(newValue);
		}

		public void addDerElements(Object newValue) {
			fillListModel(derListModel,newValue);
		}

		//quita el elemento seleccionado de la lista derecha y limpia la selección
		private void clearDestinationSelected() {
			Object selected = derList.getSelectedValue();
			derListModel.removeElement(selected);
			derList.getSelectionModel().clearSelection();
		}

  //Clase del model para el objeto JList
  class ListModel extends AbstractListModel{
    /**
     * Backing storage; this wrapper fires the AbstractListModel events itself so the JList sees
     * each change.
     */
    DefaultListModel model = new DefaultListModel();

    public ListModel() {  }

    public int getSize() {  return model.size(); }

    /**
     * Builds a full array on every call just to return one element.
     */
    public Object getElementAt(int index)  { return model.toArray()[index]; }

	public void addElement(Object obj) {
		int index = model.size();
		// Stores the string form, so contains and removeElement compare by text.
		model.addElement(obj.toString());
		fireIntervalAdded(this, index, index);
	}

	public void add (int index, Object element) {
		model.insertElementAt(element.toString(), index);
		fireIntervalAdded(this, index, index);
	}

	public void clear () {
		model.clear();
	}

	public boolean contains(Object element) {
		return model.contains(element);
	}

	public Object firstElement() {
		return model.firstElement();
	}

	public Object lastElement() {
		return model.lastElement();
	}

	public int indexOf(Object elem) {
		return model.indexOf(elem);
	}

	/**
	 * The index is found before removal so the removal event reports the row's old position;
	 * nothing is fired when the element was absent.
	 */
	public boolean removeElement(Object obj) {
		int     index = indexOf(obj);
		boolean rv    = model.removeElement(obj);
		if (index >= 0) {
			fireIntervalRemoved(this, index, index);
		}
		return rv;
	}

	/**
	 * Unlike addElement, stores the element as given and returns the value it replaced.
	 */
	public Object set(int index, Object element) {
		Object rv = model.elementAt(index);
		model.setElementAt(element, index);
		fireContentsChanged(this, index, index);
		return rv;
	}
  }
  //fin clase
	}
}
