/*
 * Stores and reads Item rows in the ChamberOfSecret table, opening a short-lived writable
 * connection for each call. Items pass through MakeItemContentValues on insert and update, and
 * getAllItemsInChannels turns rows back into new Item objects. insertItem writes the generated row
 * id back into the Item it was given, and updateItem needs that id to find the row.
 */
package com.torbevia.kynguyenso.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

public class ChamberOfSecretRepository {
	static final String TAG = "KNS Reader";
	static final String TAB = "Chamber Of Secret Sql";
	static final String TAB_ITEM = "ChamberOfSecret";
	
	static final String COL_ITEMID = "ItemID";
	static final String COL_CHANNEL = "ChannelID";
	static final String COL_TITLE = "Title";
	static final String COL_PUBDATE = "PubDate";
	static final String COL_LINK = "Link";
	static final String COL_DESCRIPTION = "Description";

	private DatabaseHelper dbhelper;

	/**
	 * Builds the DDL only; because ItemID is autoincrement, a new row never gets the id of a
	 * deleted one.
	 */
	public static String getCreateTableSQL() {
		String sql = "CREATE TABLE " + TAB_ITEM
				+ " ( " + COL_ITEMID + " integer primary key autoincrement, " +COL_CHANNEL +" integer,"+
				 COL_TITLE
				+ " text, " + COL_PUBDATE + " text, " + COL_LINK + " text, "
				+ COL_DESCRIPTION + " text)";
		return sql;
	}

	public ChamberOfSecretRepository(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	/**
	 * Leaves ItemID out so that insert lets SQLite assign it and update never rewrites the key;
	 * ChannelID is stored, but Image and ContentID are not.
	 */
	private ContentValues MakeItemContentValues(Item c) {
		ContentValues cv = new ContentValues();
		cv.put(COL_TITLE, c.getTitle());
		cv.put(COL_PUBDATE, c.getPubDate());		
		cv.put(COL_LINK, c.getLink());		
		cv.put(COL_DESCRIPTION, c.getDescription());
		cv.put(COL_CHANNEL, c.getChannelID());
		return cv;
	}

	public void insertItem(Item c) {
		ContentValues cv = MakeItemContentValues(c);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		long id = db.insert(TAB_ITEM, null, cv);
		// insert returns -1 on failure, and then the Item keeps its old id, normally -1.
		if (id != -1) {
			c.setItemID(id);
		}
		db.close();
	}

	public void updateItem(Item c) {

		ContentValues cv = MakeItemContentValues(c);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// Matches on ItemID; for an Item that was never inserted the id is -1, so no row changes.
		db.update(TAB_ITEM, cv, (COL_ITEMID + "=?"),
				new String[] { String.valueOf(c.getItemID()) });
		db.close();

	}
	
	
	/**
	 * Returns true when at least one row has a Title equal to the argument; the value is bound as
	 * a parameter, so quotes in a title need no escaping.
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
		// The null where clause removes every row in the table, whatever its ChannelID.
		db.delete(TAB_ITEM, null, null);
		db.close();
	}

	
	public ArrayList<Item> getAllItemsInChannels() {
		ArrayList<Item> items = new ArrayList<Item>();		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		String sql = "SELECT * FROM " + TAB_ITEM;

		Cursor cursor = db.rawQuery(sql, null);
		int indexItemID = cursor.getColumnIndex(COL_ITEMID);
		int indexTitle = cursor.getColumnIndex(COL_TITLE);
		int indexPubDate = cursor.getColumnIndex(COL_PUBDATE);
		int indexLink = cursor.getColumnIndex(COL_LINK);
		int indexDesc = cursor.getColumnIndex(COL_DESCRIPTION);
		int indexCha = cursor.getColumnIndex(COL_CHANNEL);
		//if there is great than 0 item 
		if (cursor.moveToFirst()) {
			// Runs once per row; an empty table skips the loop and returns an empty list, not
			// null. The query has no ORDER BY, so rows come back in no set order.
			while (cursor.isAfterLast() == false) {
				Item i = new Item();
				i.setItemID(cursor.getLong(indexItemID));
				i.setTitle(cursor.getString(indexTitle));				
				i.setPubDate(cursor.getString(indexPubDate));
				i.setLink(cursor.getString(indexLink));				
				i.setDescription(cursor.getString(indexDesc));
				i.setChannelID(cursor.getLong(indexCha));
				items.add(i);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return items;
	}
	
}
