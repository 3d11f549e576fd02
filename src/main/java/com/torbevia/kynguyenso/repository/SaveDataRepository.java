/*
 * Saves Item records, including image and content id, in the Item table and reads them back.
 * insertItem writes the new row id into the Item it was given for later updateItem calls, while
 * deleteItem and hasObject look rows up by Title instead of id. Each method opens a writable
 * database through this repository's own DatabaseHelper and closes it before returning.
 */
package com.torbevia.kynguyenso.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public class SaveDataRepository {
	static final String TAG = "PLO Reader";
	static final String TAB = "Realtime Sql";
	static final String TAB_ITEM = "Item";
	
	static final String COL_ITEMID = "ItemID";
	static final String COL_CONTENTID = "ContentID";
	static final String COL_TITLE = "Title";
	static final String COL_PUBDATE = "PubDate";
	static final String COL_LINK = "Link";
	static final String COL_IMAGE = "Image";
	static final String COL_DESCRIPTION = "Description";

	private DatabaseHelper dbhelper;

	/**
	 * DatabaseHelper also calls this in onCreate and onUpgrade, so the debug log line appears
	 * whenever the Item table is built.
	 */
	public static String getCreateTableSQL() {
		String sql = "CREATE TABLE " + TAB_ITEM
				+ " ( " + COL_ITEMID + " integer primary key autoincrement, " +COL_CONTENTID +" integer,"+
				 COL_TITLE
				+ " text, " + COL_PUBDATE + " text, " + COL_LINK + " text,"
				+ COL_IMAGE + " text," + COL_DESCRIPTION + " text)";
		Log.d(TAG, "Realtime Sql" + "created");
		return sql;
	}

	public SaveDataRepository(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	/**
	 * Leaves ItemID out so that SQLite assigns it on insert and update keeps the key; ChannelID,
	 * the flags and the position are not stored.
	 */
	private ContentValues MakeItemContentValues(Item c) {
		ContentValues cv = new ContentValues();
		cv.put(COL_TITLE, c.getTitle());
		cv.put(COL_CONTENTID, c.getContentID());
		cv.put(COL_PUBDATE, c.getPubDate());		
		cv.put(COL_LINK, c.getLink());
		cv.put(COL_IMAGE, c.getImage());
		cv.put(COL_DESCRIPTION, c.getDescription());
		return cv;
	}

	public void insertItem(Item c) {
		ContentValues cv = MakeItemContentValues(c);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		long id = db.insert(TAB_ITEM, null, cv);
		// When the insert fails and returns -1, the Item keeps its previous id.
		if (id != -1) {
			c.setItemID(id);
		}
		db.close();
	}

	public void deleteItem(Item c) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// Removes every row with the same title, not only this item's row; a null title becomes
		// the text "null" through String.valueOf and matches only rows with that literal title.
		db.delete(TAB_ITEM, COL_TITLE + " =?",
				new String[] { String.valueOf(c.getTitle()) });
		db.close();
	}

	public void updateItem(Item c) {

		ContentValues cv = MakeItemContentValues(c);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// Keyed on ItemID, so an Item that was never inserted, with id -1, updates no row.
		db.update(TAB_ITEM, cv, (COL_ITEMID + "=?"),
				new String[] { String.valueOf(c.getItemID()) });
		db.close();

	}
	
	
	/**
	 * Compares the argument with the Title column and returns true as soon as a row matches; an
	 * empty table gives false.
	 */
	public boolean hasObject(String id) {
		
		SQLiteDatabase db = dbhelper.getWritableDatabase();		 
		 
		String selectString = "SELECT * FROM " + TAB_ITEM + " WHERE " + COL_TITLE + " =? ";
		 
		// Add the String you are searching by here.
		// Put it in an array to avoid an unrecognized token error
		Cursor cursor = db.rawQuery(selectString, new String[] {id});
		 
		boolean hasObject = false;
		if(cursor.moveToFirst()){
		    hasObject = true;
		}
		 
		cursor.close();
		db.close();
		 
		return hasObject;
	}
	
	//delete all items
	public void deleteItemOfChannel(){  
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(TAB_ITEM, null, null);
		db.close();
	}

	
	public ArrayList<Item> getAllItemsInChannels() {
		ArrayList<Item> items = new ArrayList<Item>();		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		String sql = "SELECT * FROM " + TAB_ITEM;

		Cursor cursor = db.rawQuery(sql, null);
		int indexItemID = cursor.getColumnIndex(COL_ITEMID);
		int indexContentID = cursor.getColumnIndex(COL_CONTENTID);
		int indexTitle = cursor.getColumnIndex(COL_TITLE);
		int indexPubDate = cursor.getColumnIndex(COL_PUBDATE);
		int indexLink = cursor.getColumnIndex(COL_LINK);
		int indexImage = cursor.getColumnIndex(COL_IMAGE);
		int indexDesc = cursor.getColumnIndex(COL_DESCRIPTION);
		//if there is great than 0 item 
		if (cursor.moveToFirst()) {
			// Each row becomes a new Item. This table has no ChannelID column, so every returned
			// Item keeps ChannelID -1, and an empty table yields an empty list.
			while (cursor.isAfterLast() == false) {
				Item i = new Item();
				i.setItemID(cursor.getLong(indexItemID));
				i.setContentID(cursor.getLong(indexContentID));
				i.setTitle(cursor.getString(indexTitle));				
				i.setPubDate(cursor.getString(indexPubDate));
				i.setLink(cursor.getString(indexLink));
				i.setImage(cursor.getString(indexImage));
				i.setDescription(cursor.getString(indexDesc));
				items.add(i);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return items;
	}
	
}
