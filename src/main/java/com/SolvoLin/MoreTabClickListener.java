/*
 * Tab-bar click handler: it stores MAS_MORE in MainActivity's static appState, then shows tab 2 of
 * its TabHost.
 */
package com.SolvoLin;

import android.view.View;

class MoreTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MoreTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.appState = MainTab.MAS_MORE;
		activity.tabHost.setCurrentTab(2);
	}
}
