/*
 * Redraws the random-picture tab's adapter on any message, and skips the redraw while the adapter
 * is still null.
 */
package com.renletia.SolvoLin.tabs;

import android.os.Handler;
import android.os.Message;

class SecondViewHandler extends Handler {
	final SecondTabView owner;

	SecondViewHandler(SecondTabView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}
