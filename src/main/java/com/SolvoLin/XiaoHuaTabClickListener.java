/*
 * Click handler for the two XiaoHua tab labels, chosen by the clicked view's id. It moves the
 * pager to page 0 or 1, highlights that label, slides the header image toward it and sets the
 * matching page as the refresh target. This is the same styling that XiaoHuaPageListener applies.
 */
package com.SolvoLin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 用于在两个tab之间切换的点击响应事件
 *
 */
final class XiaoHuaTabClickListener implements View.OnClickListener {
	final Main_XiaoHuaActivity activity;
	
	XiaoHuaTabClickListener(Main_XiaoHuaActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
    	// index stays 0 unless the random tab was clicked, and it picks the page that becomes
    	// currentPage.
    	int index = 0;
    	Animation anim = null;
        switch (v.getId()) {
            case R.id.text_latest: {
            	// 切换到第一页
                activity.pager.setCurrentItem(0);
                
                anim = AnimationUtils.loadAnimation(activity, R.anim.move_left);
                activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.lab_check_true));
                activity.tabRight.setTextColor(activity.getResources().getColor(R.color.lab_check_false));
                
                break;
            }
            case R.id.text_random: {
               
                // 切換到第二页
                activity.pager.setCurrentItem(1);
                index = 1;
                
                anim = AnimationUtils.loadAnimation(activity, R.anim.move_right);
                activity.tabLeft.setTextColor(activity.getResources().getColor(R.color.lab_check_false));
                activity.tabRight.setTextColor(activity.getResources().getColor(R.color.lab_check_true));
                
                break;
            }
        }
        
        // fillAfter holds the header image where the slide ends.
        anim.setFillAfter(true);
        activity.headerImage.startAnimation(anim);
        
        activity.currentPage = (Refreshable) activity.pages.get(index);
    }
}
