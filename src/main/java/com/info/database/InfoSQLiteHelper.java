/*
 * Defines the single posts table, with the URL as primary key and a read flag that defaults to 0,
 * and creates that table when the database file is first opened.
 */
package com.info.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database that keeps the posts of the RSS feeds.
 */
public class InfoSQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_POSTS = "posts";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_RSS = "rss";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_PUBDATE = "pubdate";
	public static final String COLUMN_READ = "read";

	private static final String DATABASE_NAME = "info.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases instead of
	 * onCreate.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE = "create table " + TABLE_POSTS + "("
			+ COLUMN_URL + " text primary key, "
			+ COLUMN_RSS + " text not null, "
			+ COLUMN_TITLE + " text, "
			+ COLUMN_DESCRIPTION + " text, "
			+ COLUMN_PUBDATE + " text, "
			+ COLUMN_READ + " integer not null default 0);";

	public InfoSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Runs only when info.db does not exist yet; an existing file keeps its table.
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
