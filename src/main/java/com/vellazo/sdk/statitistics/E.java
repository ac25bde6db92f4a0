package com.vellazo.sdk.statitistics;

import android.content.Context;
import android.os.Bundle;

final class E implements Runnable {
	final Context a;

	E(Context context) {
		this.a = context;
	}

	@Override
	public void run() {
		// A missing key or a lookup failure is swallowed; g then falls back to the default below.
		try {
			Bundle metaData = a.getPackageManager().getApplicationInfo( a.getPackageName(), 128).metaData;
			GFAgent.B = GFAgent.access$1800(metaData,"gfan_statistics_appkey");
			GFAgent.g = GFAgent.access$1800(metaData,"gfan_cpid");
		} catch (Throwable e) {
		}
		if (GFAgent.g == null) {
			GFAgent.g = "TalkingData";
		}
		// B may still be null here.
		GFAgent.a(this.a, GFAgent.B, GFAgent.g);
	}
}
