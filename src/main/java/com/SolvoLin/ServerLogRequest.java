/*
 * Runnable that sends one GET to a prepared URL with the user agent held by its ServerLogSender,
 * then logs the response code or the failure. The body is never read, and the call blocks, so it
 * belongs on a worker thread.
 */
package com.SolvoLin;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one log line to the server as a GET carrying the sender's user agent.
 */
class ServerLogRequest implements Runnable {
    final ServerLogSender sender;
    private String url;

    ServerLogRequest(ServerLogSender sender, String url) {
        this.sender = sender;
        this.url = url;
    }

    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setRequestProperty("User-Agent", this.sender.userAgent);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Asking for the response code is what sends the request; both timeouts are 10
            // seconds.
            Log.v("ServerLog", "result:" + conn.getResponseCode() + " " + this.url);
            conn.disconnect();
        } catch (Exception e) {
            Log.e("ServerLog", "send failed:" + e.toString());
        }
    }
}
