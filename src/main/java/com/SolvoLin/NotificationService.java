/*
 * Background service that, once created, sends a start log line and launches a
 * PushNotificationRunner thread with itself as the target. fetchJson downloads a URL into memory,
 * unpacks gzip when the server used it, and parses the body as a JSON object, returning null on
 * any failure. showNotification posts a status-bar notification that opens MainActivity, carrying
 * the text and push stamp as extras. onBind returns null, so clients cannot bind to it.
 */
package com.SolvoLin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class NotificationService extends Service {

	NotificationService instance = null;
	
	/**
	 * Blocks on network I/O, with a 10-second limit each for connecting and reading. The whole
	 * body is buffered before decoding. A gzip response is read raw into bos and inflated into
	 * gos, and gos then replaces bos so the UTF-8 decode below sees plain bytes.
	 */
	final JSONObject fetchJson(String url)
	{
		JSONObject result = null;
		
		try
		{
			URL requestUrl = new URL(url);
			Log.v("Notification", "request for:" +url);
			HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
			conn.setConnectTimeout(10*1000);
			conn.setReadTimeout(10*1000);
			conn.connect();
			
			InputStream is = conn.getInputStream();
			byte[] buf = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
			int readLen;
			// read returns -1 at end of stream, which ends the loop.
			while ((readLen= is.read(buf)) >= 0)
			{
				bos.write(buf, 0, readLen);
			}
			
			conn.disconnect();
			
			String contentEncoding = conn.getContentEncoding();
			if (contentEncoding != null && contentEncoding.equals("gzip"))
			{
				byte[] gzipData = bos.toByteArray();
				ByteArrayInputStream bis = new ByteArrayInputStream(gzipData);
				GZIPInputStream gis = new GZIPInputStream(bis);
				ByteArrayOutputStream gos = new ByteArrayOutputStream(1024);
				while ((readLen= gis.read(buf)) >= 0)
				{
					gos.write(buf, 0, readLen);
				}
				
				bos.close();
				
				bos = gos;
			}
			
			String resultJsonStr = new String(bos.toByteArray(), "utf8");
			bos.close();
			result = new JSONObject(resultJsonStr);
		}
		catch (Exception e)
		{
			// Any failure, from a bad URL or a timeout to malformed JSON, is logged and turned
			// into a null result, so callers must check for null.
			e.printStackTrace();
			Log.e("Notification", "get server notification failed:" + e.toString());
			result = null;
		}
		
		return result;
	}
	
	final void showNotification(String text, int pushts)
	{
		Log.i("Notification", "send notification id:" + pushts);
		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.stat_notify_joke, text, when); 
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Context context = getApplicationContext();
		CharSequence contentTitle = getApplicationContext().getString(R.string.app_name); 
		CharSequence contentText = text;
		Intent notificationIntent = new Intent(this, MainActivity.class); 
		notificationIntent.putExtra("text", text);
		notificationIntent.putExtra("pushts", pushts);
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this request, so a tap delivers
		// the newest text and pushts instead of stale extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent); 
		// Because the id is fixed, each new notification replaces the one still shown instead of
		// stacking.
		final int NOTIFY_ID = 0x0001;
		manager.notify(NOTIFY_ID, notification); 
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.v("NotificationService", "NotificationService onCreate");
		super.onCreate();
		// The log sender gets the application context before its first sendLog.
		ServerLogSender.getInstance().init(this.getApplicationContext());
		ServerLogSender.getInstance().sendLog("&action=startservice");
		instance = this;
		new Thread(new PushNotificationRunner(this)).start();
	}

	@Override
	public void onDestroy() {
		Log.v("NotificationService", "NotificationService onDestroy");
		instance = null;
		super.onDestroy();
	}
}
