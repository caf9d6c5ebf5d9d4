/*
 * Wraps a single check menu item, choosing its class once from the os.name property:
 * CheckboxMenuItem when the name contains "Windows", otherwise CheckboxItem. The constructor fills
 * only the matching field, and each method branches on the same flag, so callers can add
 * listeners, read or set the state and fetch the MenuItem without knowing which class is in use.
 */
package com.solsario.fncharts;

import java.awt.CheckboxMenuItem;
import java.awt.MenuItem;
import java.awt.event.ItemListener;

/**
 * Check menu item that uses a CheckboxMenuItem on Windows
 * and a CheckboxItem on other systems.
 */
final class CheckMenuItemAdapter
{
	public static final boolean IS_WINDOWS = System.getProperty ("os.name").indexOf ("Windows") != -1;
	
	CheckboxMenuItem		nativeItem = null;	
	CheckboxItem			fallbackItem = null;

	/**
	 * Creates new instance
	 */
	public CheckMenuItemAdapter (String label, boolean state)
	{
		if (IS_WINDOWS)
			nativeItem = new CheckboxMenuItem (label, state);
		else
			fallbackItem = new CheckboxItem (label, state);
	}
		
	/**
	 * @param l
	 */
	public final synchronized void addItemListener (ItemListener l)
	{
		if (IS_WINDOWS)
			nativeItem.addItemListener (l);
		else
			fallbackItem.addItemListener (l);
	}

	/**
	 * @return boolean
	 */
	public final boolean isChecked()
	{
		if (IS_WINDOWS)
			return nativeItem.getState();
		else
			return fallbackItem.getState();
	}

	/**
	 * @param checked
	 */
	public final synchronized void setChecked (boolean checked)
	{
		if (IS_WINDOWS)
			nativeItem.setState (checked);
		else
			fallbackItem.setState (checked);
	}
	
	public final MenuItem getMenuItem()
	{
		if (IS_WINDOWS)
			return nativeItem;
		else
			return fallbackItem;
	}
}
