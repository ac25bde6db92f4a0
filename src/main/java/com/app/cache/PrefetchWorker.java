/*
 * Polls, every ten seconds until the manager is stopped, the visible windows of the xiaotu and
 * favorites lists. When a window has changed since the last pass, it collects the image URLs of
 * the items inside that inclusive window, bounded by the list size, and passes them in one set to
 * the image manager's trimCache. If neither window changed, nothing is sent.
 */
package com.app.cache;

import java.util.HashSet;
import java.util.Set;

class PrefetchWorker implements Runnable {
    final JokeManager manager;

    PrefetchWorker(JokeManager manager) {
        this.manager = manager;
    }

    public void run() {
        // These start at 0 while a Range starts at -1, so the first pass sees a change; that
        // window is invalid, so only its bounds are recorded.
        int pictureStart = 0;//小图范围
        int pictureEnd = 0;
        int favoriteStart = 0;//收藏夹
        int favoriteEnd = 0;
        Set urls = new HashSet();
        while (!this.manager.stopped) {
            urls.clear();
            if ((pictureStart != this.manager.xiaotuRange.start) || (pictureEnd != this.manager.xiaotuRange.end)) {
                // Runs only for a window with start ≥ 0 and start < end, e.g. 1..8 over five
                // images collects indices 1..4, and an item without an image URL adds null.
                if ((this.manager.xiaotuRange.start < this.manager.xiaotuRange.end) && (this.manager.xiaotuRange.start >= 0)) {
                    for (int i = this.manager.xiaotuRange.start;
                         (i <= this.manager.xiaotuRange.end) && (i < this.manager.xiaotuImages.size()); i++) {
                        //将小图的图片url加备份数组中
                        urls.add(((Joke) this.manager.xiaotuImages.get(i)).getImageUrl());
                    }
                }
                pictureStart = this.manager.xiaotuRange.start;
                pictureEnd = this.manager.xiaotuRange.end;
            }
            // Both windows share one set, so when only the favorites window changes, trimCache
            // gets just favorite URLs.
            if ((favoriteStart != this.manager.favoriteRange.start) || (favoriteEnd != this.manager.favoriteRange.end)) {
                if ((this.manager.favoriteRange.start < this.manager.favoriteRange.end) &&
                        (this.manager.favoriteRange.start >= 0)) {
                    for (int j = this.manager.favoriteRange.start;
                         (j <= this.manager.favoriteRange.end) && (j < this.manager.favorites.size()); j++) {
                        //将收藏夹中的图片加入备份数组中
                        urls.add(((Joke) this.manager.favorites.get(j)).getImageUrl());
                    }
                }
                favoriteStart = this.manager.favoriteRange.start;
                favoriteEnd = this.manager.favoriteRange.end;
            }
            if (urls.size() > 0) {
                this.manager.imageManager.trimCache(urls);
            }
            //睡眠10秒
            try {
                Thread.sleep(10000L);
            } catch (Exception e) {

            }

        }
    }
}
