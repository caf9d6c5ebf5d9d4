package com.solsario.fncharts;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds pool of calculated results
 */
final class ResultCache
{
	/**
	 * Separate pools: the same key can have both a transient and a persistent entry.
	 */
	private Hashtable	transientEntries		= new Hashtable();
	private Hashtable	persistentEntries		= new Hashtable();
	private Hashtable	keepKeys;

	/**
	 * Constructor
	 */
	ResultCache()
	{
		System.currentTimeMillis();

		keepKeys = new Hashtable();
	}

	/**
	 * Releases and removes entries whose keys are not to be kept
	 */
	private void evictUnused()
	{
		// Every entry in either pool whose key is not in keepKeys is released and dropped. Keys
		// are collected first and removed after enumeration, so no table is changed while it is
		// being enumerated.
		boolean collect = false;
		Vector removeKeys = new Vector();
		Enumeration keys;
		CacheEntry entry;

		keys = transientEntries.keys();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			if (keepKeys.containsKey (key))
				continue;

			entry = (CacheEntry) transientEntries.get (key);
			entry.release();

			removeKeys.addElement (key);
		}

		for (int i = 0; i < removeKeys.size(); i++)
		{
			transientEntries.remove (removeKeys.elementAt (i));
			collect = true;
		}

		keys = persistentEntries.keys();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			if (keepKeys.containsKey (key))
				continue;

			entry = (CacheEntry) persistentEntries.get (key);
			entry.release();

			removeKeys.addElement (key);
		}

		for (int i = 0; i < removeKeys.size(); i++)
		{
			persistentEntries.remove (removeKeys.elementAt (i));
			collect = true;
		}

		removeKeys.removeAllElements();

		// Garbage collection is requested only when something was removed.
		if (collect)
			System.gc();

		System.currentTimeMillis();
	}

	/**
	 * Stores result
	 * 
	 * @param key
	 * @param mode
	 * @param persistent
	 * @param displayName
	 * @param lineThickness
	 * @return success
	 */
	public final synchronized boolean addResult (String key, ChartMode mode, boolean persistent, String displayName, int lineThickness)
	{
		// getEntry creates missing entries, so every accessor adds an empty entry for an unknown
		// key.
		return getEntry (key, persistent).setResult (mode, persistent, lineThickness);
	}

	/**
	 * @param key
	 * @param persistent
	 * @return result length
	 */
	public final synchronized int getSize (String key, boolean persistent)
	{
		return getEntry (key, persistent).getSize();
	}

	/**
	 * @param key
	 * @param persistent
	 * @return series
	 */
	public final synchronized ResultSeries getSeries (String key, boolean persistent)
	{
		return getEntry (key, persistent).getSeries();
	}

	/**
	 * @param key
	 * @param persistent
	 * @return series
	 */
	public final synchronized ResultSeries getAltSeries (String key, boolean persistent)
	{
		return getEntry (key, persistent).getAltSeries();
	}
	
	/**
	 * @param key
	 * @param persistent
	 * @return values of the entry
	 */
	public final synchronized double[][] getValues (String key, boolean persistent)
	{
		CacheEntry entry = getEntry (key, persistent);

		// Values are fetched before eviction runs. Every read then drops entries whose keys are
		// not kept.
		double[][] returnValues = entry.getValues(persistent);

		evictUnused();

		return returnValues;
	}

	/**
	 * @param key
	 * @param persistent
	 * @return cache entry, created if missing
	 */
	private CacheEntry getEntry (String key, boolean persistent)
	{
		CacheEntry entry;

		if (persistent)
		{
			if ((entry = (CacheEntry) persistentEntries.get (key)) != null)
				return entry;
			else
			{
				entry = new CacheEntry (key);
				persistentEntries.put (key, entry);
				return entry;
			}
		} else
		{
			if ((entry = (CacheEntry) transientEntries.get (key)) != null)
				return entry;
			else
			{
				entry = new CacheEntry (key);
				transientEntries.put (key, entry);
				return entry;
			}
		}
	}
	
	/**
	 * Replaces the keep set. An empty vector means every entry is evicted on the next getValues
	 * call.
	 */
	public final synchronized void setKeepKeys (Vector newKeys)
	{
		keepKeys.clear();

		for (int i = 0; i < newKeys.size(); i++) 
			keepKeys.put ((String) newKeys.elementAt (i), Boolean.TRUE);
	}
}
