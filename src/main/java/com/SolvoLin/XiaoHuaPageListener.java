package com.SolvoLin;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Keeps the header animation, tab colours and current page in step with pager swipes.
 */
class XiaoHuaPageListener implements android.support.v4.view.ba {
	final Main_XiaoHuaActivity activity;
	
	XiaoHuaPageListener(Main_XiaoHuaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int arg0) {
		activity.currentPageIndex = arg0;
        Animation anim = null;
        // Page 1 slides the header right. Any other index slides it left.
        if (1 == arg0) {
        	anim = AnimationUtils.loadAnimation(activity, R.anim.tab_to_right);
            activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.tab_text_pressed));
            activity.tabRight.setTextColor(activity.getResources().getColor(R.color.tab_text_normal));
        } else {
            activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.tab_text_normal));
            activity.tabRight.setTextColor(activity.getResources().getColor(R.color.tab_text_pressed));

            anim = AnimationUtils.loadAnimation(activity, R.anim.tab_to_left);
        }
        
        // Keeps the header at its end position after the animation finishes.
        anim.setFillAfter(true);
        activity.headerImage.startAnimation(anim);
        
        // currentPage must point at the page for the same index, because refresh acts on it.
        activity.currentPage = (Refreshable) activity.pages.get(arg0);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}
	   
}
