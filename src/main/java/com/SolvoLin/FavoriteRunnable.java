/*
 * Marks a joke as a favorite off the UI thread. A joke already stored in FavoriteManager only gets
 * a message string; otherwise the like is sent to the server, the recommend count is bumped and
 * ADD_FAVORITE is posted, and then a FavoriteItem is saved. Every outcome reaches the UI through
 * the adapter's handler, with a MessageType ordinal in what.
 */
package com.SolvoLin;

import android.os.Message;

import com.app.AppContext;
import com.app.util.HttpUtil;
import com.app.cache.FavoriteItem;
import com.app.cache.FavoriteManager;

class FavoriteRunnable implements Runnable {
    final DownloadClickListener state;

    FavoriteRunnable(DownloadClickListener state) {
        this.state = state;
    }

    @Override
    public void run() {
        FavoriteManager favoriteM = FavoriteManager.getInstance();
        // Stored jokes skip the request, so repeated taps don't raise the count again.
        if (favoriteM.exists(state.joke.getId())) {
            Message m = new Message();
            m.obj = state.adapter.activity.getResources().getString(
                    R.string.has_favorite);
            m.what = MessageType.SHOW_MSG.ordinal();
            state.adapter.handler.sendMessage(m);
        } else {

            String version = AppContext.getVersionName(state.adapter.activity);
            StringBuffer url = new StringBuffer("http://joke.server.example/Joke/good.jsp");
            url.append("?appname=").append("readingxinggan")
                    .append("&os=")
                    .append("android").append("&version=")
                    .append(version).append("&id=").append(state.joke.getId());
            String result = HttpUtil.request(url.toString());
            // Only null is treated as failure; any non-null reply counts as success.
            if (result != null) {
                // recommend is kept as a string, so "12" becomes "13"; a non-numeric value throws
                // NumberFormatException here.
                Integer num = Integer.valueOf(state.joke.getRecommend());
                state.joke.setRecommend(String.valueOf(num + 1));
                Message m = new Message();
                m.what = MessageType.ADD_FAVORITE.ordinal();
                m.obj = state.joke.getId();
                state.adapter.handler.sendMessage(m);
            } else {
                Message m = new Message();
                m.what = MessageType.SHOW_MSG.ordinal();
                m.obj = state.adapter.activity.getResources().getString(
                        R.string.server_error);
                state.adapter.handler.sendMessage(m);
                // Returning here leaves the local favorites untouched, so a later tap sends the
                // request again.
                return;
            }
            // The local favorite is stored only after the server call succeeded.
            FavoriteItem item = FavoriteManager.newItem();
            item.jokeId = state.joke.getId();
            item.text = state.joke.getText();
            item.picUrl = state.joke.getImageUrl();
            if (!favoriteM.add(item)) {
                return;
            }
        }

    }

}
