/*
 * Runs an endless background loop that takes image requests from an ImageManager, downloads each
 * bitmap over HTTP and hands it to the manager. When no request is queued it sleeps one second and
 * polls again. A URL already cached as a thumbnail is skipped, and so is one for which markLoading
 * returns false. After each download attempt the worker notifies the download tracker and unmarks
 * the URL, so the URL can be requested again.
 */
package com.app.cache;

import android.graphics.Bitmap;
import android.util.Log;

import com.app.util.AdManager;
import com.app.util.HttpUtil;

class ImageLoadWorker implements Runnable {
    final ImageManager manager;

    ImageLoadWorker(ImageManager manager) {
        this.manager = manager;
    }

    public void run() {
        for (; ; ) {
            ImageTask task = manager.takeRequest();
            if (task == null) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            } else {
                if (manager.getCachedBitmap(task.url, ImageSize.Thumbnail) != null) {
                    continue;
                }
                Log.d("ImageMgr", "图片未被缓存:" + task.url);
                if (!manager.markLoading(task.url)) {
                    continue;
                }
                Bitmap bitmap = HttpUtil.loadBitmap(task.url, true, 1024);
                if (bitmap != null) {
                    manager.setImage(task, bitmap);
                    // Recycle the downloaded bitmap only when the cache does not hand back this
                    // same instance, so a bitmap the cache still holds is never freed.
                    if (manager.getCachedBitmap(task.url, ImageSize.Thumbnail) != bitmap) {
                        bitmap.recycle();
                    }
                    // A status of -1 means no listener is looked up for this image.
                    if (-1 != manager.status) {
                        ImageLoadListener l = (ImageLoadListener) manager.listenerMap.get(manager.status);
                        if (l != null) {
                            l.onImageLoaded(task.url);
                        }
                    }
                } else {
                    Log.e("图片下载", "图片下载失败");
                }
                // This runs after both success and failure, so a failed URL is unmarked and may be
                // retried later.
                AdManager.getInstance().onDownloadFinished(task.url);
                manager.unmarkLoading(task.url);
                continue;
            }
        }
    }
}
