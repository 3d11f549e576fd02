/*
 * Keeps channel records in the Channel table, with insert, update, delete by ChannelID and a full
 * read back into Channel objects. Each call opens a writable database through this repository's
 * own DatabaseHelper and closes it before returning. insertChannel writes the new id into the
 * Channel, so later updateChanel and deleteChanel calls can find the row.
 */
package com.torbevia.kynguyenso.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevia.kynguyenso.model.Channel;

import java.util.ArrayList;

public class ChannelRepository {
	static final String TAG = "KNS Reader";
	static final String TAB = "ChannelRepository: ";
	static final String TAB_CHANNEL = "Channel";
	
	static final String COL_CHANNELID = "ChannelID";
	static final String COL_TITLE = "Title";
	static final String COL_PUBDATE = "PubDate";
	static final String COL_LINK = "Link";
	

	private DatabaseHelper dbhelper;

	public static String getCreateTableSQL() {
		String sql = "CREATE TABLE " + TAB_CHANNEL
				+ " ( " + COL_CHANNELID + " integer primary key autoincrement, " + 
				COL_TITLE
				+ " text, " + COL_PUBDATE + " text, " + COL_LINK + " text)";
		return sql;
	}

	public ChannelRepository(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	/**
	 * ChannelID is left out so that SQLite assigns it on insert and update never changes the key.
	 */
	private ContentValues MakeChannelContentValues(Channel c) {
		ContentValues cv = new ContentValues();
		cv.put(COL_TITLE, c.getTitle());
		cv.put(COL_PUBDATE, c.getPubDate());
		cv.put(COL_LINK, c.getLink());
		return cv;
	}

	/**
	 * synchronized locks only this repository instance, so two threads sharing it cannot
	 * interleave inserts; updates, deletes and reads are not locked.
	 */
	public synchronized void insertChannel(Channel c) {
		ContentValues cv = MakeChannelContentValues(c);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		long id = db.insert(TAB_CHANNEL, null, cv);
		if (id != -1) {
			c.setChannelID(id);
		}
		db.close();
	}

	/**
	 * Inserts a row with only Title set to a fixed string, leaving PubDate and Link null, and
	 * returns the new id or -1 if the insert failed; this method does not store the id anywhere.
	 */
	public synchronized long insertRootChannel(){
		ContentValues cv = new ContentValues();
		cv.put(COL_TITLE, "Tin mới nhất");
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		
		long id = db.insert(TAB_CHANNEL, null, cv);
		db.close();
		return id;		
	}
	
	public void updateChanel(Channel c) {
		ContentValues cv = MakeChannelContentValues(c);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.update(TAB_CHANNEL, cv, (COL_CHANNELID + "=?"),
				new String[] { String.valueOf(c.getChannelID()) });
		db.close();
	}

	public void deleteChanel(Channel c) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// Deletes at most one row because ChannelID is the primary key; a Channel whose id matches
		// no row deletes nothing.
		db.delete(TAB_CHANNEL, COL_CHANNELID + "=?",
				new String[] { String.valueOf(c.getChannelID()) });
		db.close();
	}

	public ArrayList<Channel> getAllChannels() {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		SQLiteDatabase db = dbhelper.getWritableDatabase();		
		String dql = "SELECT * FROM " + TAB_CHANNEL;
		Cursor cursor = db.rawQuery(dql, null);
		int indexChannelID = cursor.getColumnIndex(COL_CHANNELID);
		int indexTitle = cursor.getColumnIndex(COL_TITLE);
		int indexPubDate = cursor.getColumnIndex(COL_PUBDATE);
		int indexLink = cursor.getColumnIndex(COL_LINK);
		// A table with no rows skips the loop, so the result is an empty list.
		if (cursor.moveToFirst()) {
			 while (cursor.isAfterLast() == false) {
				 Channel c = new Channel();
				 c.setChannelID(cursor.getLong(indexChannelID));
				 c.setTitle(cursor.getString(indexTitle));
				 c.setPubDate(cursor.getString(indexPubDate));
				 c.setLink(cursor.getString(indexLink));
				 channels.add(c);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return channels;
	}

}
