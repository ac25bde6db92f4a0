/*
 * Forwards each image-load callback as an empty message to the tab's handler and ignores jokeId.
 */
package com.renletia.SolvoLin.tabs;

import com.app.cache.ImageLoadListener;

class FirstViewDataListener implements ImageLoadListener {
    final FirstTabView owner;

    FirstViewDataListener(FirstTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(String jokeId) {
        owner.handler.sendEmptyMessage(0);
    }
}
