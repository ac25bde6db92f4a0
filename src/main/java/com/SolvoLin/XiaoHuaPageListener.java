/*
 * Pager callback for the XiaoHua screen. On each page selection it records the index, highlights
 * the matching tab label, slides the header image toward it and makes that page the refresh
 * target. Scroll callbacks are ignored.
 */
package com.SolvoLin;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class XiaoHuaPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final Main_XiaoHuaActivity activity;
	
	XiaoHuaPageListener(Main_XiaoHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.currentPageIndex = arg0;
        Animation anim = null;
        // Only index 1 counts as the right tab; every other index, including 0, gets the left
        // styling.
        if (1 == arg0) {
        	anim = AnimationUtils.loadAnimation(activity, R.anim.move_right);
            activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.lab_check_false));
            activity.tabRight.setTextColor(activity.getResources().getColor(R.color.lab_check_true));
        } else {
            activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.lab_check_true));
            activity.tabRight.setTextColor(activity.getResources().getColor(R.color.lab_check_false));

            anim = AnimationUtils.loadAnimation(activity, R.anim.move_left);
        }
        
        // fillAfter keeps the header image at the animation's end position instead of snapping
        // back.
        anim.setFillAfter(true);
        activity.headerImage.startAnimation(anim);
        
        // Entries of pages must implement Refreshable, or this cast throws ClassCastException.
        activity.currentPage = (Refreshable) activity.pages.get(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	   
}
