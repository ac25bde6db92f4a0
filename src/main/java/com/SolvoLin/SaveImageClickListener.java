package com.SolvoLin;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.app.AppContext;

import java.io.File;
import java.util.Date;

/**
 * Queues the picture at activity.url with the system DownloadManager, saved under Meizi/ in the
 * public pictures folder of external storage.
 */
class SaveImageClickListener implements View.OnClickListener {

	final FullscreenPicviewActivity activity;
	SaveImageClickListener(FullscreenPicviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.v("fullpic", "save pressed");
		try {
			int idx = activity.url.lastIndexOf(".");
			long t = (new Date().getTime()) / 1000;
			// The name is the epoch second plus the URL's lowercased extension, e.g.
			// 1400000000.jpg. A URL without a dot makes substring(-1) throw, which ends in the
			// failure toast.
			String filename = t + activity.url.substring(idx).toLowerCase();
			File dir = new File("/Meizi/");
			if (!dir.exists()) {
				dir.mkdir();
			}
			AppContext.showToast("保存中...");
			Uri uri = Uri.parse(activity.url);
			DownloadManager.Request req = new DownloadManager.Request(uri);
			req.setAllowedNetworkTypes(
					DownloadManager.Request.NETWORK_MOBILE
							| DownloadManager.Request.NETWORK_WIFI);
			req.setAllowedOverRoaming(false);
			String title = activity.getString(R.string.app_name) + "图片保存";
			req.setTitle(title);
			// Since Android 10 only the standard public folders may be named here.
			req.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Meizi/" + filename);
			activity.downloadManager.enqueue(req);
		} catch (Exception e) {
			AppContext.showToast("保存图片到SD卡失败！");
		}
	}
};
