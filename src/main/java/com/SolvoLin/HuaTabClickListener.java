/*
 * Tab-bar click handler: it stores MAS_XIAOHUA in MainActivity's static appState, then shows tab 0
 * of its TabHost.
 */
package com.SolvoLin;

import android.view.View;

class HuaTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	HuaTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.appState = MainTab.MAS_XIAOHUA;
		activity.tabHost.setCurrentTab(0);
	}
}
