/*
 * Tab-bar click handler: it stores MAS_XIAOTU in MainActivity's static appState, then shows tab 1
 * of its TabHost.
 */
package com.SolvoLin;

import android.view.View;

class TuTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	TuTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.appState = MainTab.MAS_XIAOTU;
		activity.tabHost.setCurrentTab(1);
	}
}
