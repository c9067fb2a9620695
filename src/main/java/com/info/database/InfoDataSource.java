/*
 * Wraps the posts table for the activities. open() must run before any other call, because insert,
 * update, delete and query all use the database that it stores; close() releases that database
 * through the helper. Posts are keyed by URL and grouped by the feed URL passed as rss, and
 * getAllPostsFromRssFeed rebuilds Post objects from the rows of one feed.
 */
package com.info.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.info.entity.Post;

import java.util.ArrayList;

/**
 * Reads and writes the posts kept in the database. The helper does not use the context before
 * open(), so this can be made before the activity has its context.
 */
public class InfoDataSource {

	private SQLiteDatabase database;
	private InfoSQLiteHelper dbHelper;

	public InfoDataSource(Context context) {
		dbHelper = new InfoSQLiteHelper(context);
	}

	public void open() {
		// The first call creates the file and the table through the helper's onCreate.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insertPost(Post post, String rss) {
		ContentValues values = new ContentValues();
		values.put(InfoSQLiteHelper.COLUMN_URL, post.getUrl());
		values.put(InfoSQLiteHelper.COLUMN_RSS, rss);
		values.put(InfoSQLiteHelper.COLUMN_TITLE, post.getTitle());
		values.put(InfoSQLiteHelper.COLUMN_DESCRIPTION, post.getDescription());
		values.put(InfoSQLiteHelper.COLUMN_PUBDATE, post.getPubDate());
		values.put(InfoSQLiteHelper.COLUMN_READ, post.isRead() ? 1 : 0);
		// url is the primary key, so inserting a URL that is already stored adds no row:
		// SQLiteDatabase.insert returns -1 and the existing row stays as it was.
		database.insert(InfoSQLiteHelper.TABLE_POSTS, null, values);
	}

	public void setPostRead(String url) {
		ContentValues values = new ContentValues();
		values.put(InfoSQLiteHelper.COLUMN_READ, 1);
		// Matching on the primary key updates at most one row; an unknown URL changes nothing.
		database.update(InfoSQLiteHelper.TABLE_POSTS, values, InfoSQLiteHelper.COLUMN_URL + " = ?", new String[] { url });
	}

	public void deletePost(String url) {
		database.delete(InfoSQLiteHelper.TABLE_POSTS, InfoSQLiteHelper.COLUMN_URL + " = ?", new String[] { url });
	}

	public ArrayList<Post> getAllPostsFromRssFeed(String rss) {
		ArrayList<Post> posts = new ArrayList<Post>();
		// No ordering is given, so rows come back in whatever order SQLite yields them; callers
		// sort them themselves if they need an order.
		Cursor cursor = database.query(InfoSQLiteHelper.TABLE_POSTS, null, InfoSQLiteHelper.COLUMN_RSS + " = ?",
				new String[] { rss }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Post post = new Post();
				post.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(InfoSQLiteHelper.COLUMN_URL)));
				post.setRss(rss);
				post.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(InfoSQLiteHelper.COLUMN_TITLE)));
				post.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(InfoSQLiteHelper.COLUMN_DESCRIPTION)));
				// The date is read back with setPubDateFromDatabase, the counterpart of the
				// getPubDate value that insertPost stores.
				post.setPubDateFromDatabase(cursor.getString(cursor.getColumnIndexOrThrow(InfoSQLiteHelper.COLUMN_PUBDATE)));
				// insertPost and setPostRead store read as 0 or 1, so only 1 counts as read.
				post.setRead(cursor.getInt(cursor.getColumnIndexOrThrow(InfoSQLiteHelper.COLUMN_READ)) == 1);
				posts.add(post);
			}
		} finally {
			// The cursor is closed even when a column lookup throws.
			cursor.close();
		}
		return posts;
	}
}
