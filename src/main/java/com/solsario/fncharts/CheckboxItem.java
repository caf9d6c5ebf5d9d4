/*
 * Keeps a boolean on a plain MenuItem by rewriting its label, and turns each action event into an
 * ItemEvent for listeners chained through AWTEventMulticaster.
 */
package com.solsario.fncharts;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.MenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A menu item with an on/off state shown as a check mark before its label; each click flips the
 * state and tells the item listeners.
 */
final class CheckboxItem extends MenuItem implements ItemSelectable {
    private final String text;
    private boolean state;
    private ItemListener listeners;

    CheckboxItem(String label, boolean state) {
        super(label);
        this.text = label;
        setState(state);
        // The state flips before the event is built, so listeners get SELECTED right after a
        // check; the event's item is the bare label, without the mark.
        addActionListener(e -> {
            setState(!this.state);
            if (listeners != null)
                listeners.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, text,
                    this.state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    public final synchronized void addItemListener(ItemListener l) {
        // AWTEventMulticaster returns the other argument when one is null, so listeners stays null
        // until the first add, and the click handler's null check then skips firing.
        listeners = AWTEventMulticaster.add(listeners, l);
    }

    public final synchronized void removeItemListener(ItemListener l) {
        listeners = AWTEventMulticaster.remove(listeners, l);
    }

    public final Object[] getSelectedObjects() {
        return state ? new Object[] {text} : null;
    }

    final boolean getState() { return state; }

    final void setState(boolean state) {
        this.state = state;
        setLabel((state ? "\u2713 " : "    ") + text);
    }
}
