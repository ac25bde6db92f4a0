/*
 * Tab-change callback for MainActivity; onTabChanged takes no action for any tab id.
 */
package com.SolvoLin;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;
	
	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
	}
}
