/*
 * Stores and reads favorite jokes in the tb_favorite table through a FavoriteDbHelper created for
 * each instance. Each method asks the helper for a database, runs one query, insert or delete, and
 * closes any cursor it opened. close releases the helper once the caller is done. Rows are keyed
 * by the integer jokeid column while Joke carries its id as a string, so ids are parsed on write
 * and converted back to strings on read.
 */
package com.SolvoLin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.cache.FavoriteDbHelper;
import com.app.cache.Joke;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDao {
    private FavoriteDbHelper database;
    private Context context;

    public FavoritesDao(Context context) {
        this.context = context;
        database = new FavoriteDbHelper(this.context);
    }

    /**
     * Returns a Joke for every row in query order, and an empty table gives an empty list. Columns
     * are read by position, so this relies on the table's column order matching the setters below.
     */
    public List getAllFavorites() {
        List list = new ArrayList();
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tb_favorite",null);
        while (cursor.moveToNext()){
            Joke joke = new Joke();
            joke.setId(String.valueOf(cursor.getInt(0)));
            joke.setName(cursor.getString(1));
            joke.setTime(cursor.getString(2));
            joke.setText(cursor.getString(3));
            joke.setImageUrl(cursor.getString(4));
            joke.setForward(cursor.getString(5));
            joke.setRecommend(cursor.getString(6));
            joke.setTimestamp(cursor.getString(7));
            joke.setVideoUrl(cursor.getString(8));

            list.add(joke);
        }
        cursor.close();
        return list;
    }

    public void addFavorite(Joke joke) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A null or non-numeric id throws NumberFormatException here, before anything is written.
        values.put("jokeid", Integer.parseInt(joke.getId()));
        values.put("jokename", joke.getName());
        values.put("time", joke.getTime());
        values.put("text", joke.getText());
        values.put("imgurl", joke.getImageUrl());
        values.put("forward", joke.getForward());
        values.put("commend", joke.getRecommend());
        values.put("timestamp", joke.getTimestamp());
        values.put("videourl", joke.getVideoUrl());
        // SQLiteDatabase.insert signals failure by returning -1 instead of throwing.
        db.insert("tb_favorite", null, values);
    }

    public void removeFavorite(String jokeId) {
        SQLiteDatabase db = database.getWritableDatabase();
        String[] args = {jokeId};
        // Removes every row with that id; an id with no row deletes nothing and raises no error.
        db.delete("tb_favorite", "jokeid=?", args);
    }

    /**
     * Ids come back as Integer objects, not the strings Joke uses.
     */
    public List getFavoriteIds() {
        List list = new ArrayList();
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT jokeid FROM tb_favorite", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(0));
        }
        cursor.close();
        return list;
    }

    /**
     * True when at least one row has the id; the cursor is closed on both branches before
     * returning.
     */
    public boolean isFavorite(String jokeId) {
        boolean result = true;
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT jokeid FROM tb_favorite where jokeid=?", new String[]{jokeId});
        if (cursor.moveToNext()) {
            cursor.close();
        } else {
            cursor.close();
            result = false;
        }
        return result;
    }

    public void close(){
        if(database != null){
            database.close();
        }
    }

}
