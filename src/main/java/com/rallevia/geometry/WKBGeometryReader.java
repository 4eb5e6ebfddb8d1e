/*
 * getCPtr returns 0 for any argument; finalize only briefly holds the instance lock.
 */
package com.rallevia.geometry;

public class WKBGeometryReader
{
	public static long getCPtr(WKBGeometryReader obj)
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
