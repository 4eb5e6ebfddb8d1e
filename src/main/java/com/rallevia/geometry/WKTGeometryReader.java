/*
 * getCPtr returns 0 for any argument; finalize only briefly holds the instance lock.
 */
package com.rallevia.geometry;

public class WKTGeometryReader
{
	public static long getCPtr(WKTGeometryReader obj)
	{
		return 0;
	}
	
	@Override
	public final void finalize() {
	    synchronized(this)
	    {
	    	// Does nothing
	    }
	}
}
