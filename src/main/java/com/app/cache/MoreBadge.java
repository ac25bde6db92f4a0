/*
 * Holds the moreBadge section's enabled flag, id, showOnceMore and badge as trimmed strings set by
 * ConfigHandler, with a link to the owning bundle.
 */
package com.app.cache;

public class MoreBadge {
	private String enabled;
	private String id;
	private String showOnceMore;
	private String badge;

	final ContentBundle parent;

	public MoreBadge(ContentBundle bundle) {
		this.parent = bundle;
	}

	public void setEnabled(String _enabled) {
		this.enabled = _enabled;
	}

	public void setId(String _id) {
		this.id = _id;
	}

	public void setShowOnceMore(String _showonce) {
		this.showOnceMore = _showonce;
	}

	public void setBadge(String _badge) {
		this.badge = _badge;
	}

}
