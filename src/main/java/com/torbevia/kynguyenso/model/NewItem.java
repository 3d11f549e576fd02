package com.torbevia.kynguyenso.model;

/** New Type
 <item>
 <title>Đảm bảo thông tin khách hàng trong hội nhập kinh tế quốc tế</title>
 <description><![CDATA[Để bảo vệ tối đa thông tin cá nhân khách hàng, cũng như đảm bảo an toàn, lợi ích của khách hàng cũng như ngân hàng, Ngân hàng Nhà nước và Ngân hàng Thương mại cần đưa ra những giải pháp thấu đáo...]]></description>
 <pubDate>Sun, 01 Nov 2015 02:25:35 GMT</pubDate>
 <link></link>
 </item>
 */

public class NewItem {
	/**
	 * This stays -1 until setItemID is called. Unlike Item, there are no image, view, channel or
	 * position fields.
	 */
	private long itemID = -1;
	private String title;
	private String description;
	private String pubDate;
	private String link;
	
	public long getItemID() {
		return itemID;
	}

	public void setItemID(long itemID) {
		this.itemID = itemID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
	
}
