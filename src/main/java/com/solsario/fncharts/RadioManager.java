/*
 * Tracks toggle buttons by identity. Whenever a button being registered or selected is itself
 * selected, every other tracked button is cleared through setSelectedSilently.
 */
package com.solsario.fncharts;

import java.util.Vector;

/**
 * Keeps at most one registered toggle button selected.
 */
final class RadioManager {

	Vector selectables = new Vector();

	public RadioManager() {}

	final synchronized void register(ImageToggleButton selectable) {
		// The identity check keeps a button from being listed twice.
		boolean isActive = false;
		for (int i = 0; i < selectables.size(); i++)
			if (selectables.elementAt(i) == selectable) {
				isActive = true;
				break;
			}

		if (!isActive)
			selectables.addElement(selectable);

		selectExclusive(selectable);
	}

	final synchronized void selectExclusive(ImageToggleButton selected) {
		ImageToggleButton current;
		for (int i = 0; i < selectables.size(); i++) {
			current = (ImageToggleButton) selectables.elementAt(i);
			// A deselected button leaves the others unchanged.
			if (selected != current && selected.isSelected())
				current.setSelectedSilently(false);
		}
	}
}
