/*
 * Opens the fullscreen viewer when a joke's picture is tapped. It passes the video URL if the joke
 * has one and the image URL otherwise, plus a boolean video extra that tells the viewer which of
 * the two it got.
 */
package com.SolvoLin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.app.cache.Joke;

public class ImageClickListener implements OnClickListener {
    final Activity activity;
    final Joke item;

    public ImageClickListener(Activity activity, Joke item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                FullscreenPicviewActivity.class);
        String videoUrl = item.getVideoUrl();
        // Both null and a zero-length video URL fall back to the image.
        if (videoUrl == null || videoUrl.length() <= 0) {
            intent.putExtra("url", item.getImageUrl());
            intent.putExtra("video", false);
            activity.startActivity(intent);
        } else {
            Log.d("\u93b5\u64b3\u7d11\u5a34\u5fda\ue787\u9423\u5c84\u6f70", videoUrl);
            intent.putExtra("url", videoUrl);
            intent.putExtra("video", true);
            activity.startActivity(intent);
        }

    }
}
