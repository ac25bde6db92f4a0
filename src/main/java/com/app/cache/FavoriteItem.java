/*
 * Plain record of one Favorite row, holding the FavoriteManager that created it.
 */
package com.app.cache;

public class FavoriteItem { 
	final FavoriteManager manager;
	public int id;
	public long time;
	public String jokeId;
	public String text;
	public String picUrl;

	public FavoriteItem(FavoriteManager manager) {
		this.manager = manager;
	}
}
