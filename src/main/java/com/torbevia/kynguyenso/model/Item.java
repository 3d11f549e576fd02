/*
 * Holds one feed item's fields as plain mutable state, with getters and setters and no logic of
 * its own. The repositories build Item objects from database rows and turn them back into column
 * values, and on insert they set itemID from the new row id. It implements Serializable, so
 * instances can go through Java serialization.
 */
package com.torbevia.kynguyenso.model;

import java.io.Serializable;

// <item count="3">
// <title></title>
// <image></image>
// <pubDate></pubDate>
// <link></link>
// <description></description>
// <view></view>
// </item>
public class Item implements Serializable {

	/**
	 * Stays -1 until a repository insert succeeds and stores the new row id; an update keyed on -1
	 * matches no row.
	 */
	private long itemID = -1;
	/**
	 * Written to and read from the ContentID column by SaveDataRepository only;
	 * ChamberOfSecretRepository ignores it.
	 */
	private long contentid;
	private String title;
	private String image;
	private String description;
	private String pubDate;
	private String view;
	private String link;
	private int CurrentPos;
	private boolean usable;
	/**
	 * The three flags start false and change only through their accessors; no repository column
	 * stores them, so they are lost on a database round trip.
	 */
	private boolean isSpecial = false;
	private boolean isHeader = false;
	private boolean isAdvert = false;
	// Channel this item belongs to
	private long ChannelID = -1;

	public long getItemID() {
		return itemID;
	}
	
	public long getContentID() {
		return contentid;
	}

	public int getPos() {
		return CurrentPos;
	}

	public void setPos(int pos) {
		this.CurrentPos = pos;
	}

	public void setContentID(long GuiID) {
		this.contentid = GuiID;
	}

	public void setItemID(long ItemID) {
		this.itemID = ItemID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String Title) {
		this.title = Title;
	}

	public String getImage() {
		return this.image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String Description) {
		this.description = Description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String PubDate) {
		this.pubDate = PubDate;
	}

	public String getView() {
		return view;
	}

	public void setView(String View) {
		this.view = View;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String Link) {
		this.link = Link;
	}

	public void setUsable(boolean Usable) {
		usable = Usable;
	}

	public void setSpecial(boolean Special) {
		isSpecial = Special;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public boolean getUsable() {
		return usable;
	}

	public boolean getSpecial() {
		return isSpecial;
	}

	public boolean getHeader() {
		return isHeader;
	}

	public synchronized long getChannelID() {
		return ChannelID;
	}

	public void setChannelID(long ChannelID) {
		this.ChannelID = ChannelID;
	}

	public void setAdvert(boolean isAdvert) {
		this.isAdvert = isAdvert;
	}

	public boolean isAdvert() {
		return this.isAdvert;
	}

}
