package com.mxrck.autocompleter;

import java.util.ArrayList;

import javax.swing.text.JTextComponent;

/**
 * Suggests, under a text field, the items that begin with what has been typed (upper and lower
 * case alike). A chosen item is written into the field and then handed to the callback.
 */
public class TextAutoCompleter extends AutoCompleter {

    private final AutoCompleterCallback callback;
    /**
     * Set while the chosen item is written into the field, so that writing it does not open the
     * suggestions again.
     */
    private boolean escribiendo = false;

    public TextAutoCompleter(JTextComponent comp, AutoCompleterCallback callback) {
        super(comp);
        this.callback = callback;
        items = new ArrayList<Object>();
    }

    public void addItem(Object item) {
        items.add(item);
    }

    @Override
    protected boolean updateListData() {
        String texto = getTextComponent().getText().trim().toUpperCase();
        if (escribiendo || texto.isEmpty()) {
            return false;
        }
        ArrayList<Object> coinciden = new ArrayList<Object>();
        for (Object item : items) {
            if (item.toString().toUpperCase().startsWith(texto)) {
                coinciden.add(item);
            }
        }
        getList().setListData(coinciden.toArray());
        return !coinciden.isEmpty();
    }

    @Override
    protected void acceptedListItem(Object selected) {
        if (selected == null) {
            return;
        }
        escribiendo = true;
        try {
            getTextComponent().setText(selected.toString());
        } finally {
            escribiendo = false;
        }
        callback.callback(selected);
    }

    @Override
    protected void lostFocusAction() {
    }
}
