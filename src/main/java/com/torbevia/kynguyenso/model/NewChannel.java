/*
 * Holds a channel's title, date, link and two item lists, and Gson fills the lists from the keys
 * named in the annotations. Callers read items through getItems or getItemCount once a list has
 * been set.
 */
package com.torbevia.kynguyenso.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// <channel>
// <title>Nhịp Thời</title>
// <pubDate>Sun, 01 Nov 2015 11:03:00 GMT</pubDate>
// <link></link>
// <item count="3"></item>
// </channel>
public class NewChannel {

	/**
	 * Gson maps the JSON key "item" to this list; without the annotation it would look for the
	 * field name items instead.
	 */
	@SerializedName("item") 
	private ArrayList<Item> items; // list of items
	
	@SerializedName("newitem") 
	private ArrayList<NewItem> newItems;
	private long ChannelID = -1;
	private String channelID = "ChannelID";
	private String title;
	private String pubDate;
	private String link;

	public long getChannelID() {
		return ChannelID;
	}

	public void setChannelID(long ChannelID) {
		this.ChannelID = ChannelID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String Title) {
		this.title = Title;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String PubDate) {
		this.pubDate = PubDate;
	}

	public String getLink() {
		return link;
	}

	public synchronized void setLink(String Link) {
		this.link = Link;
	}

	public ArrayList<Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}
	
	/** New Item */
	public void setNewItems(ArrayList<NewItem> items){
		this.newItems =items;
	}
	
	public ArrayList<NewItem> getNewItem(){
		return this.newItems;
	}

	/**
	 * items must be set first; on a channel that was never given a list this throws a
	 * NullPointerException.
	 */
	public int getItemCount() {
		return items.size();
	}
}
