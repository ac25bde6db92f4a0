/*
 * Handles clicks on the two tab labels. It moves the pager to that tab, slides the header image
 * toward it, highlights the chosen label and dims the other, and records that tab's page as the
 * activity's current page.
 */
package com.SolvoLin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class TabButtonClickListener implements View.OnClickListener {
    final Main_XiaoTuActivity activity;

    TabButtonClickListener(Main_XiaoTuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Animation animation = null;
        int pageIndex;
        switch(view.getId()) {
        case R.id.text_latest:
            this.activity.pager.setCurrentItem(0);
            // pageIndex equals the pager position, so the pages list must hold its Refreshable
            // pages in pager order.
            pageIndex = 0;
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.move_left);
            this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(R.color.lab_check_true));
            this.activity.tabRight.setTextColor(this.activity.getResources().getColor(R.color.lab_check_false));
            break;
        case R.id.text_random:
            this.activity.pager.setCurrentItem(1);
            pageIndex = 1;
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.move_right);
            this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(R.color.lab_check_false));
            this.activity.tabRight.setTextColor(this.activity.getResources().getColor(R.color.lab_check_true));
            break;
        default:
            pageIndex = 0;
        }

        // Fill-after keeps the header image at the animation's end position instead of snapping
        // back.
        animation.setFillAfter(true);
        this.activity.headerImage.startAnimation(animation);
        // currentPage is what PlayClickListener refreshes, so this decides which tab a later
        // refresh affects.
        this.activity.currentPage = (Refreshable)this.activity.pages.get(pageIndex);
    }
}
