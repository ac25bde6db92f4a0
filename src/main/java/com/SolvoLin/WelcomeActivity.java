/*
 * Splash screen that prepares the app while it is shown. onCreate sets the shared AppContext
 * references, starts itself as a background thread, ensures the database tables, adds a launcher
 * shortcut the first time and starts NotificationService. The thread runs MainApp.init, pads the
 * elapsed time and then signals WelcomeHandler.
 */
package com.SolvoLin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.Time;
import android.util.Log;

import com.app.AppContext;
import com.app.cache.FavoriteDbHelper;
import com.vellazo.sdk.statitistics.GFAgent;

/**
 * 欢迎画面 
 *
 */
public final class WelcomeActivity extends Activity implements Runnable {

	/** 欢迎画面的Handler */
	private WelcomeHandler splashHandler = null;	
	
	/**
	 * 创建快捷方式
	 */
	private void createShortcut() {
		//创建快捷方式的Intent
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		//不允许重复创建
		shortcutIntent.putExtra("duplicate", false);
		//需要显示的名称
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		//快捷图片
		Parcelable icon= Intent.ShortcutIconResource.fromContext(this, R.drawable.stat_notify_joke);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,icon);
		//点击快捷图片，运行的程序主入口
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,new Intent(this,this.getClass()).setAction(Intent.ACTION_MAIN));
		//发送广播
		sendBroadcast(shortcutIntent);
	}  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("WelcomeActivity", "onCreate");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome);
		
		// splashHandler is set before the thread starts, because run ends by sending to it.
		splashHandler = new WelcomeHandler(this); 
		
		// 使得能在应用中能够获得应用上下文
		AppContext.application = this.getApplication();
		// Both AppContext fields are set before the thread starts. run casts
		// AppContext.application to MainApp, so the application class must be MainApp.
		AppContext.context = this.getApplicationContext();
		
		MainApp.showWelcome = false;
		
		//标记tab
		MainActivity.appState = MainTab.MAS_XIAOHUA;
		
	    /* 建立一個执行緒，等待後通知Handler */ 
	    new Thread(this).start();
	    
        FavoriteDbHelper helper = new FavoriteDbHelper(getApplicationContext());
        
        
        if (!helper.ensureTables(null)) {
            Log.e("初始化", "初始化数据库失败！");
        }
        
        // The shortcut config entry is persisted, so later launches skip the broadcast.
        if (helper.getConfig("shortcut") == null) {
        	createShortcut();
        	helper.setConfig("shortcut", "created");
        }
        //启动通知服务
        Intent intent = new Intent(this, NotificationService.class);
        startService(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Log.v("WelcomeActivity", "onResumt");
		super.onResume();
		GFAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 線程處理內容 
	 */
	@Override
	public void run() {
		Time start = new Time();
		start.setToNow();
		
		MainApp mainApp = (MainApp)AppContext.application;
		mainApp.init();
		
		Time end = new Time();
		end.setToNow();
		
		// Pads the splash to about 1.5 s: each pass below sleeps 40 ms, and there are sleepTime +
		// 1 passes. If init took 0 ms, 38 passes give 1520 ms. If it took 400 ms, sleepTime is 27
		// and 28 passes add 1120 ms. From about 1520 ms of init onward, sleepTime is negative and
		// nothing is added.
		int sleepTime = 37 - (int)((end.toMillis(false)-start.toMillis(false))/40); 
		
		// 等待時間不少於一秒鐘 
		while (sleepTime >= 0){
			// An interrupted sleep does not decrement sleepTime, so that pass is repeated.
			try{
				Thread.sleep(40); 
				sleepTime--;
			}
			catch (InterruptedException e){
			}
		}
		splashHandler.sendEmptyMessage(0); 
	}
}
