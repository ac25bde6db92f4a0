/*
 * Share-result listener for MainActivity. After a successful post it reports the share to the
 * server's share-count endpoint. When that request returns a response, it adds one to the joke's
 * cached forward count.
 */
package com.SolvoLin;

import android.app.Activity;
import android.util.Log;

import com.app.AppContext;
import com.app.util.HttpUtil;
import com.app.cache.JokeEntry;
import com.renletia.SolvoLin.ui.custom.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareCallback implements SnsPostListener {
	final MainActivity activity;
	
	ShareCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {

		// Only result code 200 counts as success; any other code is ignored without logging.
		if (eCode == 200)
		{
			// The entity's custom id is the joke id, used both in the request and for the cache
			// lookup.
			String id = entity.mCustomID;
			String version = AppContext.getVersionName(activity);
			
			StringBuffer builder = new StringBuffer("http://jokes-api.example/Joke/sharecount.jsp");
			
			builder.append("?appname=");
			builder.append("readingxinggan");
			builder.append("&os=android&version=");
			builder.append(version);
			builder.append("&id=");
			builder.append(id);
			
			String requestUrl = builder.toString();
			
			Log.d("转发", "请求：" + requestUrl);
			
			// A non-null response counts as success. forward is stored as a string, so it is
			// parsed, incremented and written back, e.g. "12" becomes "13"; a non-numeric value
			// throws NumberFormatException.
			if (HttpUtil.request(requestUrl) != null) {
				JokeEntry entry = MainApp.jokeManager.getEntry(id);
				Integer count = Integer.valueOf(entry.getJoke().getForward());
				entry.getJoke().setForward("" + (count + 1));
				
				int currentTab = activity.tabHost.getCurrentTab();
				
				if (currentTab == 0 || currentTab == 1)
				{
					Activity current = activity.getCurrentActivity();
					
					PullToRefreshListView list = (PullToRefreshListView)current.findViewById(R.id.pull_refresh_list);
				}
				
				Log.d("转发", "成功");
			} else {
				Log.d("转发", "失败");
			}
			
		}
	}
}
