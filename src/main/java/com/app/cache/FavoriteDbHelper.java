/*
 * SQLiteOpenHelper at schema version 1 that creates the Favorite, Config and tb_favorite tables.
 * It also offers a key/value config store and raw queries. getConfig and setConfig each open the
 * database, run one statement and close the helper in finally, so no connection outlives a call.
 * query instead returns an open cursor, and the caller must close both it and the helper, as
 * FavoriteManager does.
 */
package com.app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavoriteDbHelper extends SQLiteOpenHelper {
	private String dbName;

	public FavoriteDbHelper(Context context, String dbName) {
		super(context, dbName, null, 1);
		this.dbName = dbName;
	}

	public FavoriteDbHelper(Context context) {
		super(context, "XiaoNiMei", null, 1);
		this.dbName = "XiaoNiMei";
	}

	/**
	 * Given a database, as onCreate passes one, the method runs the statements on it and leaves it
	 * open. Given null, it opens a writable database itself. It returns true only if all four
	 * statements succeed; any exception is logged and returns false. Because of "if not exists",
	 * running it again on an existing schema changes nothing.
	 */
	private boolean createTables(SQLiteDatabase db) {
		boolean closeRequired = false;

		try {
			if (db == null) {
				db = getWritableDatabase();
				closeRequired = true;
			}

			db.execSQL("create table if not exists Favorite (id integer primary key autoincrement,addtime integer,jokeid text,ispic integer,content text,picurl)");
			// This index on jokeid serves the lookup by jokeid in FavoriteManager.exists.
			db.execSQL("create index if not exists jokeid on Favorite (jokeid)");
			db.execSQL("create table if not exists Config (id text primary key,value text)");
			db.execSQL("create table if not exists tb_favorite (jokeid integer primary key autoincrement,"
					+ "jokename varchar(20),time varchar(20),text varchar(300),imgurl varchar(100),forward varchar(20),commend varchar(20),"
					+ "timestamp varchar(20),videourl varchar(20) )");
			return true;
		} catch (Exception ex) {
			Log.e("SQLite", "db create error:" + ex.toString());
		} finally {
			// only close a connection this method opened itself
			if (closeRequired && (db != null))
				this.close();
		}
		return false;
	}

	/**
	 * Runs the same table creation, either on a database the caller already holds or, with null,
	 * on one the method opens itself.
	 */
	public boolean ensureTables(SQLiteDatabase db) {
		return this.createTables(db);
	}

	/**
	 * Returns null when the key is absent or on any failure. String.valueOf turns a null key into
	 * the text "null".
	 */
	public String getConfig(String key) {
		String sql = "select value from Config where id=?";
		Cursor cursor = null;
		String result = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				cursor = db.rawQuery(sql, new String[] { String.valueOf(key) });
				if (cursor.moveToNext()) {
					result = cursor.getString(0);
				}
				cursor.close();
			}
		} catch (Exception ex) {
			Log.e("DBHelper", "query db failed:" + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			this.close();
		}
		return result;
	}

	public boolean setConfig(String key, String value) {
		// The id column is the primary key, so setting an existing key replaces its value. A null
		// value is stored as the text "null".
		String sql = "insert or replace into Config (id,value)values(?,?)";
		boolean result = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (db != null) {
				db.execSQL(sql, new Object[] { String.valueOf(key), String.valueOf(value) });
				result = true;
			}
		} catch (Exception ex) {
			Log.e("DBHelper", "update db failed:" + ex.toString());
		} finally {
			this.close();
		}
		return result;
	}

	/**
	 * Returns an open cursor, or null if the connection or the SQL fails. The helper is not closed
	 * here, so the caller closes the cursor first and then the helper.
	 */
	public Cursor query(String sql, String[] args) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (db != null) {
				cursor = db.rawQuery(sql, args);
			} else {
				Log.e("Query", "获取数据库连接失败");
			}
		} catch (SQLiteException ex) {
			Log.e("Query", "获取数据库连接异常：" + ex.toString());
		} catch (SQLException ex) {
			Log.e("Query", "执行SQL异常：" + ex.toString());
		}
		return cursor;
	}

	/**
	 * SQLiteOpenHelper calls this when the database is first created and passes in the open
	 * database, so createTables neither opens nor closes one.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase context, int oldVersion,
			int newVersion) {

	}

}
