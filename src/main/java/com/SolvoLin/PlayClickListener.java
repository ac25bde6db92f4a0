/*
 * Refreshes whichever page is current on click, but ignores the tap while either of the two pages
 * is still scrolling.
 */
package com.SolvoLin;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final Main_XiaoTuActivity activity;

    PlayClickListener(Main_XiaoTuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(!this.activity.xiaoTuPage.isScrolling() && !this.activity.xiaoTuRandomPage.isScrolling()) {
            this.activity.currentPage.refresh();
        }

    }
}
