/*
 * Process-wide singleton that reads and writes the Favorite table through a FavoriteDbHelper. init
 * must run before the other instance methods, since dbHelper stays null until then. Each method
 * gets a database from the helper and closes the helper before returning. Rows come back as
 * FavoriteItem objects, newest id first; the ispic column is written but never read back here.
 */
package com.app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteManager {
	private FavoriteDbHelper dbHelper;

	private static FavoriteManager instance = null;

	private FavoriteManager() {
		this.dbHelper = null;
	}

	/**
	 * Double-checked locking: the lock is taken only while the instance is still null.
	 */
	public static FavoriteManager getInstance() {
		if (instance == null) {
			synchronized (FavoriteManager.class) {
				if (instance == null) {
					instance = new FavoriteManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null until getInstance has created the singleton.
	 */
	public static FavoriteItem newItem() {
		return (instance != null) ? new FavoriteItem(instance) : null;
	}

	/**
	 * Building the helper does not open the database, so the database is created lazily on the
	 * first get database call. Calling init again replaces the helper.
	 */
	public boolean init(Context context) {
		this.dbHelper = new FavoriteDbHelper(context);
		this.dbHelper.close();
		return true;
	}

	public List queryPage(int start, int count) {

		// start and count become LIMIT start,count, where start is an offset. For example, start
		// 20 with count 10 returns the 21st to 30th rows in descending id order.
		StringBuffer sql = new StringBuffer();
		sql.append(
				"select id,addtime,jokeid,ispic,content,picurl from Favorite order by id desc limit ")
				.append(start).append(",").append(count);

		List result = new ArrayList();
		Cursor cursor = this.dbHelper.query(sql.toString(), null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FavoriteItem item = new FavoriteItem(this);

				// Columns are read by their position in the select list; column 3, ispic, is
				// skipped.
				item.id = cursor.getInt(0);
				item.time = cursor.getLong(1);
				item.jokeId = cursor.getString(2);
				item.picUrl = cursor.getString(5);
				item.text = cursor.getString(4);

				result.add(item);
			}
			cursor.close();
		}

		this.dbHelper.close();
		return result;
	}

	public boolean add(FavoriteItem item) {
		boolean result = false;

		String sql = "insert into Favorite (addtime,jokeid,ispic,content,picurl)values(?,?,?,?,?)";
		// addtime is in seconds, from milliseconds divided by 1000. ispic is 1 only for a
		// non-empty picUrl, and a null picUrl is stored as "".
		Object[] args = { new Date().getTime() / 1000, item.jokeId,
				(item.picUrl != null) && (item.picUrl.length() > 0) ? 1 : 0,
				item.text, item.picUrl != null ? item.picUrl : "" };
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			if (db != null) {
				db.execSQL(sql, args);
				this.dbHelper.close();
				result = true;
			} else {
				Log.e("AddFav", "获取数据库连接失败");
			}
		} catch (SQLiteException ex) {
			Log.e("AddFav", "获取数据库连接异常：" + ex.toString());
			this.dbHelper.close();
		} catch (SQLException ex) {
			Log.e("AddFav", "执行SQL异常：" + ex.toString());
			this.dbHelper.close();
		}

		return result;
	}

	/**
	 * Counts the rows with this jokeId and returns true only when that count is exactly 1.
	 */
	public boolean exists(String jokeId) {
		boolean result = false;

		String sql = "select count(*) from Favorite where jokeid=?";
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			if (db != null) {
				cursor = db.rawQuery(sql, new String[] { String.valueOf(jokeId) });
				if (!cursor.moveToNext()) {
					Log.e("HasFav", "没有获取到数据");
				} else {
					if (cursor.getLong(0) == 1L) {
						result = true;
					}
				}
				cursor.close();
			} else {
				Log.e("AddFav", "获取数据库连接失败");
			}
		} catch (SQLiteException ex) {
			Log.e("AddFav", "获取数据库连接异常：" + ex.toString());
		} catch (SQLException ex) {
			Log.e("AddFav", "执行SQL异常：" + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			this.dbHelper.close();
		}
		return result;
	}

	/**
	 * Pass the smallest row id of the previous page to get the next count older rows.
	 */
	public List queryBefore(int id, int count) {

		String sql = "select id,addtime,jokeid,ispic,content,picurl from Favorite where id<? order by id desc limit ?";
		// With id 41 and count 10, this returns up to 10 rows with ids below 41, highest first.
		// The limit is passed as a bound string argument.
		String[] args = { String.valueOf(id), String.valueOf(count) };

		List result = new ArrayList();
		Cursor cursor = this.dbHelper.query(sql, args);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FavoriteItem item = new FavoriteItem(this);

				item.id = cursor.getInt(0);
				item.time = cursor.getLong(1);
				item.jokeId = cursor.getString(2);
				item.picUrl = cursor.getString(5);
				item.text = cursor.getString(4);
				result.add(item);
			}
			cursor.close();
		}

		this.dbHelper.close();
		return result;
	}

	/**
	 * Returns 0 when the query fails or returns no row.
	 */
	public int count() {
		int result = 0;

		String sql = "select count(*) from Favorite";
		Cursor cursor = this.dbHelper.query(sql, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			cursor.close();
		}

		this.dbHelper.close();
		return result;
	}

}
