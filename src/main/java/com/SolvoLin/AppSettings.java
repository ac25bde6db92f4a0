package com.SolvoLin;

/**
 * Holds one comment: its id, publish time, author, content and status.
 */
public class AppSettings {
	
	private int id;
	
	private String pubTime;
	
	private String pubUser;
	
	private String content;
	
	/**
	 * Status starts at 2 until setStatus is called.
	 */
	private int status = 2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPubUser(String pubUser) {
		this.pubUser = pubUser;
	}

	public String getPubUser() {
		return pubUser;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}
}
