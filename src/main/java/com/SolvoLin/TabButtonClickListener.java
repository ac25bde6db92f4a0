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
        case 2131427634:
            this.activity.pager.setCurrentItem(0);
            pageIndex = 0;
            animation = AnimationUtils.loadAnimation(this.activity, 2130968576);
            this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(2131230737));
            this.activity.tabRight.setTextColor(this.activity.getResources().getColor(2131230736));
            break;
        case 2131427635:
            this.activity.pager.setCurrentItem(1);
            pageIndex = 1;
            animation = AnimationUtils.loadAnimation(this.activity, 2130968577);
            this.activity.tabLeft.setTextColor(this.activity.getResources().getColor(2131230736));
            this.activity.tabRight.setTextColor(this.activity.getResources().getColor(2131230737));
            break;
        default:
            pageIndex = 0;
        }

        animation.setFillAfter(true);
        this.activity.headerImage.startAnimation(animation);
        this.activity.currentPage = (Refreshable)this.activity.pages.get(pageIndex);
    }
}
