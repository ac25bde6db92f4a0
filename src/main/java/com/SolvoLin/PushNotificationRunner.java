/*
 * Background loop of the notification service that wakes once a minute, polls the push endpoint
 * and shows new text pushes. The last seen push timestamp is kept in the helper's config under
 * "pushtime". When none is stored, the loop first records the server's current timestamp, so only
 * pushes after it are shown. The loop runs until the service's instance field becomes null.
 */
package com.SolvoLin;

import android.util.Log;

import com.app.cache.FavoriteDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class PushNotificationRunner implements Runnable {
    final NotificationService service;

    PushNotificationRunner(NotificationService service) {
        this.service = service;
    }

    public void run() {
        Log.i("Notification", "ServiceRunner started.");
        // Starting at 7 brings the first poll in the third pass (8, 9, then 10). Each answered
        // poll resets the counter to 0, so later polls come ten minutes apart, while a null
        // response keeps it and retries the next minute.
        int minutesSinceCheck = 7;
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("http://joke.appserver.example/Joke/PushDeliever").append("?c=android&app=").append("readingxinggan").append("&timestamp=");
        String baseUrl = urlBuffer.toString();
        FavoriteDbHelper dbHelper = new FavoriteDbHelper(this.service.getApplicationContext());

        int lastPushTime;
        try {
            // A missing or non-numeric stored value falls back to 0, which sends the loop into the
            // baseline branch.
            lastPushTime = Integer.parseInt(dbHelper.getConfig("pushtime"));
        } catch (Exception e) {
            lastPushTime = 0;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The instance check happens once per pass, so stopping can lag by up to one sleep.
        while(this.service.instance != null) {
            try {
                Thread.sleep(60000L);
            } catch (Exception e) {
            }

            ++minutesSinceCheck;
            try {
                if(lastPushTime == 0) {
                    // no push seen yet: only remember the server's current timestamp
                    JSONObject current = this.service.fetchJson(baseUrl + "0");
                    if(current != null) {
                        int timestamp = current.getInt("timestamp");
                        // The long multiplier turns seconds into milliseconds without int
                        // overflow; 1,700,000,000 × 1000 would not fit in an int.
                        Log.i("Notification", "get current push ts:" + timestamp + " " + dateFormat.format(new Date(timestamp * 1000L)));
                        if(dbHelper.setConfig("pushtime", String.valueOf(timestamp))) {
                            lastPushTime = timestamp;
                            continue;
                        }
                        // With the save failed, lastPushTime stays 0, so the baseline fetch
                        // repeats on the next pass.
                        Log.e("Notification", "set push timestamp to db failed");
                    }
                    continue;
                }

                if(minutesSinceCheck < 10) {
                    continue;
                }

                JSONObject response = this.service.fetchJson(baseUrl + lastPushTime);
                if(response == null) {
                    continue;
                }

                // the server answered, so the wait starts over whatever the answer holds
                minutesSinceCheck = 0;
                int timestamp = response.getInt("timestamp");
                JSONObject content = response.getJSONObject("content");
                String pushId = content.getString("pushid");
                // Only "text" pushes with a positive timestamp go further; others are skipped
                // without touching the stored time.
                if(timestamp <= 0 || content == null || pushId == null || !content.getString("type").equals("text")) {
                    continue;
                }

                Log.i("Notification", "get new push ts:" + timestamp + " " + dateFormat.format(new Date(timestamp * 1000L)));
                // The log goes out before the timestamp is saved, so a failed save means the same
                // push is logged again on a later poll.
                ServerLogSender.getInstance().sendLog("&action=getpush&pushtime=" + timestamp);
                String text = content.getString("content");
                if(!dbHelper.setConfig("pushtime", String.valueOf(timestamp))) {
                    continue;
                }

                // the stored timestamp has already moved on, even if showing fails
                lastPushTime = timestamp;
                this.service.showNotification(text, timestamp);
            } catch (Exception e) {
                // Parse and network exceptions end only this pass; the loop carries on after the
                // next sleep.
                Log.e("Notification", "get server content failed:" + e.toString());
            }
        }
    }
}
