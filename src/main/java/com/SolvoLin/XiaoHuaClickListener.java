/*
 * Click handler that refreshes the XiaoHua screen's current page, but only while the list page is
 * not loading and the random page is not scrolling.
 */
package com.SolvoLin;

import android.view.View;

class XiaoHuaClickListener implements View.OnClickListener {
	final Main_XiaoHuaActivity activity;
	
	XiaoHuaClickListener(Main_XiaoHuaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.xiaoHuaListPage.isLoading())
		if (!activity.xiaoHuaRandomPage.isScrolling())
			activity.currentPage.refresh();
	}
}
