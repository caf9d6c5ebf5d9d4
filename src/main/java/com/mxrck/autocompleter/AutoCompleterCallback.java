package com.mxrck.autocompleter;

/**
 * Told which item the user took from the suggestions of a TextAutoCompleter.
 */
public interface AutoCompleterCallback {

    void callback(Object selectedItem);
}
