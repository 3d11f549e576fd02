/*
 * Keeps one process-wide list of feed items behind a lazily created singleton. Callers replace,
 * append to, clear or index into that same list. getItem returns the field itself, and setItem
 * adopts the caller's list reference, so changes made through either side are shared.
 */
package com.torbevia.kynguyenso.manager;

import android.util.Log;

import com.torbevia.kynguyenso.model.Channel;
import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public class NewRssManager {

	private static NewRssManager rssManager;
	private static final String TAG = "KNS Reader";
	private static final String TAB = "NewRssManager: ";
	private ArrayList<Item> items = new ArrayList<Item>();
	
	/**
	 * Returns the last valid index, not the count: three items give 2, and an empty list gives -1.
	 */
	public int getSize()
	{
		return items.size()-1;
	}
	
	public void setChannels(ArrayList<Channel> Channels)
	{
		
	}
	
	public synchronized ArrayList<Item> getItem()
	{
		try {
			return items;
		} catch (Exception e) {
			Log.e(TAG, TAB+"getItem()"+e);
		}
		return null;
	}
	
	public void setItem(ArrayList<Item> Items)
	{
		try {
			// The list is not copied, so later edits the caller makes to Items show up here.
			items = Items;
			Log.d(TAG, TAB+"setItem():"+Items);
		} catch (Exception e) {
			Log.e(TAG, TAB+"setItem "+e);
		}
			
	}
	
    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static NewRssManager get() {
    	if(rssManager == null)
    		rssManager = new NewRssManager();
        return rssManager;
	}
    
    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
     */
    public Item getItems(int position)
    {
    	return items.get(position);
    }
    
    public void clearList()
    {
    	items.clear();
    	
    }
    
    public void setSingleItem(Item item)
    {
    	items.add(item);
    }
}
