/*
 * Reads the app key and the channel from the manifest meta-data into GFAgent's static fields. If
 * no channel is found it uses a fixed channel name, then starts GFAgent with this context.
 */
package com.vellazo.sdk.statitistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class AgentInitRunnable implements Runnable {
	final Context context;

	AgentInitRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// A missing key or a lookup failure is swallowed; the channel then falls back to the default
		// below.
		try {
			// Without GET_META_DATA, ApplicationInfo.metaData is null and neither value would be
			// found.
			Bundle metaData = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			GFAgent.appKey = GFAgent.getMetaString(metaData,"gfan_statistics_appkey");
			GFAgent.channel = GFAgent.getMetaString(metaData,"gfan_cpid");
		} catch (Throwable e) {
		}
		// Also covers a lookup that threw before the channel was assigned.
		if (GFAgent.channel == null) {
			GFAgent.channel = "TalkingData";
		}
		// appKey may still be null here.
		GFAgent.start(this.context, GFAgent.appKey, GFAgent.channel);
	}
}
