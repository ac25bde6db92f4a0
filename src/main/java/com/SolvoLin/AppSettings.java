package com.SolvoLin;

/**
 * Holds the user's count, name, avatar, token and mode.
 */
public class AppSettings {
	
	private int count;
	
	private String name;
	
	private String avatar;
	
	private String token;
	
	/**
	 * Mode starts at 2 until setMode is called.
	 */
	private int mode = 2;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public int getMode() {
		return mode;
	}
}
