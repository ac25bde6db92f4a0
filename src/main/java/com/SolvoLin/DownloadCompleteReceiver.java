/*
 * Broadcast receiver that shows a save-complete toast each time it receives a broadcast. The
 * download id read from the intent defaults to 0 when the extra is absent.
 */
package com.SolvoLin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.AppContext;

class DownloadCompleteReceiver extends BroadcastReceiver {

	final FullscreenPicviewActivity activity;
	DownloadCompleteReceiver(FullscreenPicviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		AppContext.showToast("保存完成，请到SD卡Meizi文件夹中查看");
	}
};
