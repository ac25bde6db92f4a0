/*
 * Keeps the header image, label colours, bitmap cache and current page in step with the pager
 * whenever a page is selected. Scroll callbacks are ignored.
 */
package com.SolvoLin;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renletia.SolvoLin.tabs.FirstTabView;
import com.renletia.SolvoLin.tabs.SecondTabView;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final Main_XiaoTuActivity activity;

    TabPageChangeListener(Main_XiaoTuActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        Animation animation;
        // Position 1 selects the second tab; every other position, including 0, is treated as the
        // first.
        if(1 == position) {
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.move_right);
            this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(R.color.lab_check_false));
            this.activity.tabRight.setTextColor(this.activity.getResources().getColor(R.color.lab_check_true));
            // The shared bitmap cache is told which tab type is now showing.
            MainApp.bitmapCache.setStatus(SecondTabView.TAB_TYPE);
        } else {
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.move_left);
            this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(R.color.lab_check_true));
            this.activity.tabRight.setTextColor(this.activity.getResources().getColor(R.color.lab_check_false));
            MainApp.bitmapCache.setStatus(FirstTabView.TAB_TYPE);
        }

        animation.setFillAfter(true);
        this.activity.headerImage.startAnimation(animation);
        // position indexes pages directly, so pages must follow pager order; PlayClickListener
        // later refreshes this page.
        this.activity.currentPage = (Refreshable)this.activity.pages.get(position);
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
