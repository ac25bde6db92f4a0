/*
 * Turns each image-load callback from bitmapCache into an empty message on the random-picture
 * tab's handler; jokeId is not used.
 */
package com.renletia.SolvoLin.tabs;

import com.app.cache.ImageLoadListener;

class SecondViewDataListener implements ImageLoadListener {
    final SecondTabView owner;

    SecondViewDataListener(SecondTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(String jokeId) {
        owner.handler.sendEmptyMessage(0);
    }
}
