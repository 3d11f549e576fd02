/*
 * Data holder for one feed channel: its title, publication date, link and list of items. Gson
 * fills the items list from a JSON key named "item". The accessors read and write the long
 * ChannelID field; the String channelID field is not touched by them.
 */
package com.torbevia.kynguyenso.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Channel {

	private String channelID = "ChannelID";
	/**
	 * Stays at -1 until setChannelID is called; getChannelID returns this long field.
	 */
	private long ChannelID = -1;
	private String title;
	private String pubDate;
	private String link;
	@SerializedName("item")
	private ArrayList<Item> items; 
	

	public long getChannelID(){
		return ChannelID;
	}
	
	public void setChannelID(long ChannelID){
		this.ChannelID=ChannelID;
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

	public void setItems(ArrayList<Item> Items) {
		this.items = Items;
	}
	
	/**
	 * items is null until setItems or Gson fills it, and in that case this call throws
	 * NullPointerException.
	 */
	public int getItemCount() {
		return items.size();
	}
	
	public Item getItems(int position) {
		return items.get(position);
	}
}
