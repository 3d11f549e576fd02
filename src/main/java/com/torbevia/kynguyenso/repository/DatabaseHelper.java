/*
 * Opens the KNSDatabase file at schema version 2, creates the Channel and Item tables on first use
 * and rebuilds Item on upgrade.
 */
package com.torbevia.kynguyenso.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "KNSDatabase";
	static final int DB_VERSION = 2;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = ChannelRepository.getCreateTableSQL();
		db.execSQL(sql);
		sql = SaveDataRepository.getCreateTableSQL();
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Branches on the target version: going from 1 to 2 drops the Item table with all its
		// saved rows and creates it again empty, while Channel is kept.
		switch(newVersion)
		{
			case 2:
			{
				// recreate the item table
				db.execSQL("DROP TABLE IF EXISTS Item");
				String sql = SaveDataRepository.getCreateTableSQL();
				db.execSQL(sql);
				break;
			}
			default:
				break;
		}
	}
	
}
