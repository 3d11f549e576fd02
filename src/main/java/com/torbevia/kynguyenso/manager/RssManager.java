/*
 * Holds one shared list of feed items behind a lazily created singleton and hands out pages of it.
 * setItem appends items in reverse order from a caller's list. The paged getItem fills the reused
 * currentItems buffer and records the last index it copied in currentPosition.
 */
package com.torbevia.kynguyenso.manager;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public class RssManager {

	private static RssManager rssManager;
	private static final String TAG = "KNS Reader";
	private static final String TAB = "RssManager: ";
	private int TrueItemCount;
	private ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * Index of the last item copied by the paged getItem; currentPosition() reads it.
	 */
	private int currentPosition = 0;
	/**
	 * Buffer that the paged getItem clears and refills on each call, so a page returned earlier
	 * changes on the next call.
	 */
	private ArrayList<Item> currentItems = new ArrayList<Item>();
	
	public int getSize()
	{
		return items.size()-1;
	}
	
	/**
	 * lastlimit -1 returns a new list of items 0 to 2, which throws if fewer than three items
	 * exist. lastlimit and limit both 0 return an empty buffer. Otherwise indices lastlimit
	 * through lastlimit+limit inclusive are copied, which is limit+1 items: (3, 5) gives items 3
	 * to 8. If the loop runs past the end, the exception makes it return the whole items list
	 * instead.
	 */
	public synchronized ArrayList<Item> getItem(int lastlimit, int limit)
	{
		if(!currentItems.isEmpty()){
			currentItems.clear();
		}
		if (lastlimit == -1){
			ArrayList<Item> firstItems = new ArrayList<Item>();
			firstItems.add(items.get(0));
			firstItems.add(items.get(1));
			firstItems.add(items.get(2));
			return firstItems;
		}
		else{
			if (lastlimit == limit && lastlimit == 0){
				currentItems.clear();
			}
			else{
				try {
					if(lastlimit>items.size()){
						limit = items.size();
					}
					
					for (int i = lastlimit; i <= (lastlimit+limit); i++){
						currentPosition = i;
						currentItems.add(items.get(i));
					}
				} catch (Exception e) {
					return items;
				}
			}
		}
		return currentItems;
	}
	
	public synchronized ArrayList<Item> getItem()
	{
		return items;
	}
	
	public synchronized void setItem(ArrayList<Item> Items)
	{
		// Takes up to 25 items from the end of the list; stops when it runs out
		try {
			// The list is appended to, not replaced. With 30 items, indices 29 down to 5 are
			// added. With 10 items, indices 9 to 0 are added, then get(-1) throws and ends the
			// loop.
			for (int i = 0; i <=24; i++){
				items.add(Items.get(Items.size()-i-1));
			}
			
		} catch (Exception e) {
		}
	}
	
    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static RssManager get() {
    	if(rssManager == null)
    		rssManager = new RssManager();
        return rssManager;
	}
    
    public Item getItems(int position)
    {
    	return items.get(position);
    }
    
    public int currentPosition()
    {
    	return currentPosition;
    }
    
    public void clearList()
    {
    	items.clear();
    	
    }
    
    public void setSingleItem(Item item)
    {
    	items.add(item);
    }
    
    public void addItem(ArrayList<Item> item){
    	items.addAll(item);
    }
    
    public void removeItem(int position){
    	items.remove(position);
    }
}
