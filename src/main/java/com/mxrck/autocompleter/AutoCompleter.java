/*
 * Attaches a popup list of suggestions below a Swing text component and lets the user move through
 * it and accept an entry by keyboard or mouse. The constructor stores the instance as a client
 * property of the component, so the shared static actions can find it from the event source. Each
 * refresh sorts items by their string form, asks the subclass to fill the list through
 * updateListData, binds Enter to accept and shows up to ten rows. Hiding the popup removes the
 * Enter binding. items must be set before the first edit or Down/Ctrl+Space press, because every
 * refresh sorts it.
 */
package com.mxrck.autocompleter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

public abstract class AutoCompleter {

    private JTextComponent textComponent;
    private JList list;
    private JPopupMenu popup;
    protected ArrayList<Object> items;
    /**
     * Key under which each instance is stored in its component's client properties.
     */
    public static final String AUTOCOMPLETER = "AUTOCOMPLETER";
    
    public AutoCompleter(JTextComponent comp){
        list = new JList();
        popup = new JPopupMenu();
        
        textComponent = comp;
        // The static actions below read this property back from the event source; without it their
        // lookup yields null.
        textComponent.putClientProperty(AUTOCOMPLETER, this);
        
        JScrollPane scroll = new JScrollPane( list );
        scroll.setBorder( null );
        // The list and its scroll bars cannot take focus, so focus stays in the text component
        // while the popup is open, and the WHEN_FOCUSED bindings keep firing.
        list.setFocusable( false );
        scroll.getVerticalScrollBar().setFocusable( false );
        scroll.getHorizontalScrollBar().setFocusable( false );
        
        popup.setBorder(BorderFactory.createLineBorder(Color.black));

        popup.add( scroll );

        // A single-line field opens the popup with Down and refreshes on every edit. Any other
        // component uses Ctrl+Space and gets the document listener only after the first time the
        // popup is shown.
        if ( textComponent instanceof JTextField )
        {
        	textComponent.registerKeyboardAction( showPopupAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED );
              textComponent.getDocument().addDocumentListener( documentListener );
        }
        else
        {
        	textComponent.registerKeyboardAction( showPopupAction, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED );
        }
        
        // Up moves the selection only while the popup is visible.
        textComponent.registerKeyboardAction( selectPreviousAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED );
        textComponent.registerKeyboardAction( hidePopupAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED );
        
        popup.addPopupMenuListener( new PopupMenuListener()
        {
            public void popupMenuCanceled(PopupMenuEvent e) {}
            
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) 
            {
 
            	// Enter is bound only while the popup is showing, so once it closes Enter goes
            	// back to the component's own handling.
            	textComponent.unregisterKeyboardAction( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0) );
            	textComponent.requestFocus();
            }
            
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
            }
        });
        
        list.setRequestFocusEnabled( false );
        list.addMouseListener(new MouseListener()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // JList selects on press, so by the time of the click the index is already the
                    // clicked row. A value of -1 means no row is selected.
                    int index = list.getSelectedIndex();

                    if (index >= 0)
                    {
                        // Mouse acceptance passes the element's toString, while Enter passes the
                        // selected object itself.
                        acceptedListItem( list.getModel().getElementAt(index).toString() );
                        popup.setVisible(false);
                    }
                }
                
                public void mouseEntered(MouseEvent e){}
                public void mouseExited(MouseEvent e){}
                public void mousePressed(MouseEvent e){}
                public void mouseReleased(MouseEvent e){}

            });
        
    }

    /**
     * Shared by all instances and bound to Enter only while a popup is shown. Hiding first runs
     * the popup listener, which removes the Enter binding. The selected value is passed on
     * afterwards.
     */
    private static Action acceptSelectionAction = new AbstractAction()
    {
        public void actionPerformed(ActionEvent e)
        {
            JComponent component = (JComponent)e.getSource();
            AutoCompleter instance = (AutoCompleter)component.getClientProperty( AUTOCOMPLETER );
            instance.popup.setVisible(false);
            instance.acceptedListItem( instance.list.getSelectedValue() );
        }
    };
    
    /**
     * Stops at the last row: with 5 rows and index 4, the test 4 < 4 fails and nothing changes.
     * With no selection (-1) it moves to row 0.
     */
    protected void selectNextPossibleValue()
    {
        int si = list.getSelectedIndex();
        
        if (si < list.getModel().getSize()-1)
        {
                list.setSelectedIndex(si+1);
                list.ensureIndexIsVisible(si+1);
        }
    }
    
    /**
     * Does nothing at row 0 or when no row is selected.
     */
    protected void selectPreviousPossibleValue()
    {
        int si = list.getSelectedIndex();

        if (si > 0)
        {
                list.setSelectedIndex(si-1);
                list.ensureIndexIsVisible(si-1);      
        }
    }
    
    /**
     * Insert and remove both run the same refresh. changedUpdate, which reports attribute changes,
     * is ignored.
     */
    private DocumentListener documentListener = new DocumentListener()
    {
            public void changedUpdate(DocumentEvent e) {};

            public void removeUpdate(DocumentEvent e) 
            {
                // Sorting compares toString values, so the items order becomes the ordering of
                // their string forms.
                Collections.sort(items, new Comparator()
                {
                    public int compare( Object first, Object second )
                    {
                        return first.toString().compareTo( second.toString() );
                    }
                });

                // The popup is hidden first so that it reappears with the new contents, or stays
                // hidden if there are no matches.
                popup.setVisible(false);

                // The && chain calls updateListData only for an enabled component, and shows the
                // popup only if it returns true and the list has rows.
                if(textComponent.isEnabled() && updateListData() == true && list.getModel().getSize() !=0)
    		{
                    if ( !(textComponent instanceof JTextField) )
                    {
                        // Removing before adding leaves exactly one registration of this listener,
                        // however often the popup is reshown.
                        textComponent.getDocument().removeDocumentListener( this );
                        textComponent.getDocument().addDocumentListener( this );
                    }
                    textComponent.registerKeyboardAction( acceptSelectionAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED );
                    int count = list.getModel().getSize();
                    // Caps the visible rows at ten: 25 matches show 10 rows plus a scroll bar, 3
                    // matches show 3.
                    count = count<10?count:10;
                    list.setVisibleRowCount( count );
                    // Preselecting row 0 lets Enter accept the first match straight away.
                    list.setSelectedIndex(0);
                    // x 0 and y equal to the component height place the popup directly under the
                    // component.
                    popup.show(textComponent,0,textComponent.getHeight());
                }
                else
                    popup.setVisible(false);


                // Focus returns to the component so typing continues there while the popup is
                // open.
                textComponent.requestFocus();
            }

            public void insertUpdate(DocumentEvent e) 
            {
                    Collections.sort(items, new Comparator()
                    {
                        public int compare( Object first, Object second )
                        {
                            return first.toString().compareTo( second.toString() );
                        }
                    });

                    popup.setVisible(false);
                    
                    if(textComponent.isEnabled() && updateListData() == true && list.getModel().getSize() !=0)
                    {
                        if ( !(textComponent instanceof JTextField) )
                        {
                            textComponent.getDocument().removeDocumentListener( this );
                            textComponent.getDocument().addDocumentListener( this );
                        }
                        textComponent.registerKeyboardAction( acceptSelectionAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED );
                    
                        int count = list.getModel().getSize();
                        count = count<10?count:10;
                        list.setVisibleRowCount( count );
                        list.setSelectedIndex(0);
                        popup.show(textComponent,0,textComponent.getHeight());
                    }
                    else
                        popup.setVisible(false);

                    textComponent.requestFocus();
            }
    };
    
    /**
     * Bound to Down or Ctrl+Space. While the popup is visible it advances the selection; otherwise
     * it runs the same refresh as the document listener.
     */
    private static Action showPopupAction = new AbstractAction()
    {
            public void actionPerformed(ActionEvent e) {
                JComponent component = (JComponent)e.getSource();
                AutoCompleter instance = (AutoCompleter)component.getClientProperty( AUTOCOMPLETER );
                
                // A disabled component ignores the key.
                if(!component.isEnabled()){
                    return;
                }
                
                if (instance.popup.isVisible()){
                    instance.selectNextPossibleValue();
                }else{
                    Collections.sort(instance.items, new Comparator()
                    {
                        public int compare( Object first, Object second )
                        {
                            return first.toString().compareTo( second.toString() );
                        }
                    });

                    instance.popup.setVisible(false);

                    if(instance.textComponent.isEnabled() && instance.updateListData() == true && instance.list.getModel().getSize() !=0)
                    {
                        if ( !(instance.textComponent instanceof JTextField) )
                        {
                            instance.textComponent.getDocument().removeDocumentListener( instance.documentListener );
                            instance.textComponent.getDocument().addDocumentListener( instance.documentListener );
                        }
                        instance.textComponent.registerKeyboardAction( acceptSelectionAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED );

                        int count = instance.list.getModel().getSize();
                        count = count<10?count:10;
                        instance.list.setVisibleRowCount( count );
                        instance.list.setSelectedIndex(0);
                        instance.popup.show(instance.textComponent,0,instance.textComponent.getHeight());
                    }
                    else
                        instance.popup.setVisible(false);

                    instance.textComponent.requestFocus();
                }
            }
    };
    
    /**
     * Bound to Up; it has no effect unless the popup is visible.
     */
    private static Action selectPreviousAction = new AbstractAction()
    {
            public void actionPerformed(ActionEvent e) {
                JComponent component = (JComponent)e.getSource();
                AutoCompleter instance = (AutoCompleter)component.getClientProperty( AUTOCOMPLETER );

                if(!component.isEnabled())
                    return;

                if (instance.popup.isVisible())
                    instance.selectPreviousPossibleValue();
            }
    };
    
    /**
     * Bound to Escape. Hiding triggers the popup listener, which removes the Enter binding and
     * refocuses the component.
     */
    private static Action hidePopupAction = new AbstractAction()
    {
            public void actionPerformed(ActionEvent e) {
                JComponent component = (JComponent)e.getSource();
                AutoCompleter instance = (AutoCompleter)component.getClientProperty( AUTOCOMPLETER );

                if(!component.isEnabled())
                    return;
                instance.popup.setVisible(false);
            }
    };

    /**
     * Receives the accepted entry: a String from a mouse click, or the selected list object,
     * possibly null, from Enter.
     */
    protected abstract void acceptedListItem(Object selected);

    /**
     * Must fill the list model for the current text. Returning false, or leaving the model empty,
     * keeps the popup hidden.
     */
    protected abstract boolean updateListData();

    protected abstract void lostFocusAction();
    
    public Object[] getItems(){
		return items.toArray();
	}
	
	/**
	 * Copies the array into a new ArrayList, so later sorting does not reorder the caller's array.
	 */
	public void setItems(Object[] items){
		this.items = new ArrayList<Object>(Arrays.asList(items));
	}
        
	/**
	 * Keeps the caller's list itself, so each popup refresh sorts that list in place.
	 */
	public void setItems(ArrayList<Object> items){
		this.items = items;
	}

    protected JTextComponent getTextComponent() {
        return textComponent;
    }

    protected JList getList() {
        return list;
    }

    protected JPopupMenu getPopup() {
        return popup;
    }
    
}
