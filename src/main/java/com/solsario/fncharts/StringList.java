package com.solsario.fncharts;

import java.util.Vector;

/**
 * Small list of unique strings backed by a Vector.
 */
final class StringList
{
	private Vector items;

	/**
	 * Constructor
	 *
	 */
	public StringList()
	{
		items = new Vector();
	}
	
	/**
	 * Adds item to the list
	 * 
	 * @param item
	 * @return false if the item was already in the list
	 */
	public final boolean add (String item)
	{
		// Nulls are never stored, so equals on a stored element cannot throw.
		if (item == null) throw new IllegalArgumentException ("String parameter cannot be null.");
		
		int i;
		boolean found = false;

		// A linear scan keeps entries unique; each add costs time proportional to the list size.
		for (i = 0; i < items.size(); i++)
			if (items.elementAt (i).equals (item))
			{
				found = true;
				break;
			}

		if (found)
			return false;
		else
		{
			items.addElement (item);
			return true;
		}
	}

	/**
	 * Removes given item from the list
	 * 
	 * @param item
	 */
	public final void remove (String item)
	{
		// Null is ignored. Since add keeps entries unique, removing the first match removes the
		// only one.
		if (item == null) return;

		int i;
		for (i = 0; i < items.size(); i++)
			if (items.elementAt (i).equals (item))
			{
				items.removeElementAt (i);
				break;
			}
	}

	/**
	 * Clears the list
	 */
	public final void clear()
	{
		items.removeAllElements();
	}

	/**
	 * @return items in the list
	 */
	public final String[] toArray()
	{
		int i;
		String[] result = new String[items.size()];
		for (i = 0; i < items.size(); i++)
			result[i] = (String) items.elementAt (i);

		return result;
	}

	/**
	 * @param item
	 * @return if contains item
	 */
	public final boolean contains (String item)
	{
		if (item == null)
			return false;
	
		int i;
		for (i = 0; i < items.size(); i++)
			if (items.elementAt (i).equals (item))
				return true;
		
		return false;
	}

	/**
	 * Removes and returns last item
	 * 
	 * @return item or null if the list is empty
	 */
	public final String pop()
	{
		// Returns the most recently added item, so the list can be used as a stack.
		if (items.size() == 0)
			return null;
		else
		{
			String result = (String) items.elementAt (items.size() - 1);
			items.removeElementAt (items.size() - 1);
			
			return result;
		}
	}
}
