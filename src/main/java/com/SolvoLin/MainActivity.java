/*
 * Hosts the three-tab home screen. onCreate restores the saved reading mode, copies any push text
 * from the launch intent into MainApp's static fields, and sends the user to WelcomeActivity if
 * MainApp has not built the joke manager yet. Otherwise it builds the tabs, runs itself on a
 * background thread that loads the startup configuration into MainApp.startupConfig and reports
 * the result to its handler, and sets up the social share service and feedback sync. onResume
 * saves the mode and opens MessageActivity for a pending push, then clears it so it shows only
 * once. onDestroy unregisters the share listener and saves the mode again.
 */
package com.SolvoLin;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.AppContext;
import com.adsmogo.adview.AdsMogoLayout;
import com.app.cache.ConfigLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主界面
 */
public final class MainActivity extends TabActivity implements Runnable {
    static MainTab appState;
    TabHost tabHost = null;
    private Time lastBackPress = null;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance that onCreate
     * registered.
     */
    private SocializeListeners.SnsPostListener shareListener = null;
    /**
     * Receives message 0 when the startup config loaded and message 1 when loading threw;
     * MainActivityHandler decides what each message does.
     */
    private Handler handler = new MainActivityHandler(this);

    @Override
    public void run() {
        // Runs on the thread started in onCreate, which keeps the network load off the UI thread;
        // the handler carries the outcome back.
        String versionName = AppContext.getVersionName(this);
        try {
            StringBuffer url = new StringBuffer("http://startup.example/Manager/st/StartupConfig");
            url.append("?appname=").append("readingxinggan");
            url.append("&version=").append(versionName)
                    .append("&os=android&market=")
                    .append("all").append("&deviceid=")
                    .append(MainApp.deviceId);
            Log.d("MainActivity", url.toString());
            // The new loader is stored in MainApp before loadFromUrl runs, so the static field
            // holds it even if loading then throws.
            MainApp.startupConfig = new ConfigLoader();
            MainApp.startupConfig.loadFromUrl(url.toString());
            Log.d("主界面", "Alert");
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            Log.d("主界面", "加载Alert失败");
            // Any exception while building the URL or loading sends message 1 instead of 0.
            handler.sendEmptyMessage(1);
        }
    }// end run

    private void setupTabs() {
        Log.d("主界面", "初始化TabHost");
        tabHost = this.getTabHost();
        tabHost.setup();
        addTab(R.string.home_first, R.drawable.first_not,
                Main_XiaoHuaActivity.class);
        addTab(R.string.home_second, R.drawable.second_not,
                Main_XiaoTuActivity.class);
        addTab(R.string.common_more, R.drawable.more_not, MoreActivity.class);
        // Mode 0 opens on the first tab, and any other mode opens on the second tab.
        if (ModeManager.getInstance().getMode() != 0) {
            setDefaultTab(1);
            tabHost.setCurrentTab(1);
        } else {
            setDefaultTab(0);
            tabHost.setCurrentTab(0);
        }
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // Children 0 to 2 of the tab widget follow the order of the addTab calls above; if one of
        // these calls throws, the listeners after it are not set and the failure is only logged.
        try {
            tabHost.getTabWidget().getChildAt(0)
                    .setOnClickListener(new HuaTabClickListener(this));
            tabHost.getTabWidget().getChildAt(1)
                    .setOnClickListener(new TuTabClickListener(this));
            tabHost.getTabWidget().getChildAt(2)
                    .setOnClickListener(new MoreTabClickListener(this));
        } catch (Exception e) {
            Log.d("主界面", "TabHost设置失败");
        }
    }

    /**
     * Resolves the string resource and hands off to the String overload.
     */
    private void addTab(int labelId, int drawableId, Class<?> cls) {
        addTab(this.getString(labelId), drawableId, cls);
    }

    private void addTab(String label, int drawableId, Class<?> cls) {
        // Each tab hosts a whole activity started by this intent, with a custom indicator inflated
        // from tab_indicator that shows the label and the icon.
        Intent textIntent = (new Intent()).setClass(this, cls);
        LayoutInflater inflater = LayoutInflater.from(tabHost.getContext());
        View curView = inflater.inflate(R.layout.tab_indicator, null);
        TextView text = (TextView) curView.findViewById(R.id.main_tab_item_text);
        text.setText(label);
        ImageView img = (ImageView) curView
                .findViewById(R.id.main_tab_item_image);
        img.setImageResource(drawableId);
        // The label is also used as the tab's tag.
        TabHost.TabSpec textSpec = tabHost.newTabSpec(label)
                .setIndicator(curView).setContent(textIntent);

        tabHost.addTab(textSpec);
        Log.d("主界面", "添加新标签：" + label);
    }

    private int buttonPressed = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a Back press is handled here; repeats, up events and other
        // keys go straight to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            Time now = new Time();
            now.setToNow();
            // Two Back presses less than 2000 ms apart let the event through so the activity can
            // close. For example, presses 1500 ms apart exit, while presses 2500 ms apart show the
            // prompt again and reset the timer.
            long ms = now.toMillis(false) - lastBackPress.toMillis(false);
            if (ms < 2000L) {
                return super.dispatchKeyEvent(event);
            } else {
                AppContext.showToast(getString(R.string.common_back_prompt));
                lastBackPress.setToNow();
            }
            // Because super is not called on this path, the activity stays open.
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("MainActivity", "onCreate");
        super.onCreate(savedInstanceState);

        //初始化模式Sharedpreferences
        SharedPreferences prefs = getApplication().getSharedPreferences(
                "read_mode_tab", MODE_PRIVATE);
        // The mode is restored before setupTabs reads it to choose the starting tab.
        ModeManager.getInstance().setMode(prefs.getInt("read_mode", 0));
        //初始化推送消息用变量
        Intent intent = getIntent();
        String bodyText = intent.getStringExtra("text");
        int pushTs = intent.getIntExtra("pushts", 0);
        // A push is stored only when it has text and a timestamp different from the last one
        // taken. Delivering the same intent again therefore does not queue the message twice.
        if (bodyText != null && pushTs != MainApp.pushTimestamp) {
            MainApp.pushText = bodyText;
            MainApp.pushTimestamp = pushTs;
        }
        // Without the joke manager that MainApp.init builds, the tabs have nothing to show, so the
        // flow restarts at WelcomeActivity and this activity finishes.
        if (MainApp.jokeManager == null) {
            Log.w("MainActivity", "onCreate get null jokeMgr, return to WelcomeActivity");
            Intent welcome = new Intent(this, WelcomeActivity.class);
            startActivity(welcome);
            finish();
        } else {
            // When MainApp.showWelcome is true this also starts WelcomeActivity and calls finish,
            // but the setup below still runs.
            MainApp.redirectToWelcome(this);
            // Created here so dispatchKeyEvent has a time to compare the first Back press against.
            lastBackPress = new Time();
            setContentView(R.layout.main);
            Log.d("主界面", "onCreate");
            UmengUpdateAgent.update(this);
            setupTabs();
            // Starts run() above on a new thread.
            new Thread(this).start(); //线程 - 联网加载启动配置

            // UMENG Social SDK
            final UMSocialService mController = UMServiceFactory.getUMSocialService(
                    "com.renletia.XiaoNiMei", RequestType.SOCIAL);
            SocializeConfig config = mController.getConfig();
            config.setDefaultShareLocation(false);
            config.setPlatforms(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT,
                    SHARE_MEDIA.SINA);
            config.setShareSms(true);
            config.setShareMail(false);
            shareListener = new ShareCallback(this);
            mController.registerListener(shareListener);

            //初始化反馈系统
            FeedbackAgent agent = new FeedbackAgent(this);
            agent.sync();

        }// end else (MainApp.jokeManager != null)
    }// end onCreate

    @Override
    protected void onDestroy() {
        Log.d("笑话", "MainActivity.onDestroy");
        final UMSocialService mController = UMServiceFactory.getUMSocialService(
                "com.renletia.XiaoNiMei", RequestType.SOCIAL);
        mController.unregisterListener(shareListener);
        AdsMogoLayout.clear();
        // The mode is saved again here so that a change made after the last onResume is kept.
        SharedPreferences prefs = AppContext.context.getSharedPreferences(
                "read_mode_tab", MODE_PRIVATE);
        prefs.edit()
                .putInt("read_mode", ModeManager.getInstance().getMode())
                .commit();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MainActivity", "onNewIntent");
        super.onNewIntent(intent);
        String bodyText = intent.getStringExtra("text");
        int pushTs = intent.getIntExtra("pushts", 0);
        // Uses the same duplicate check as onCreate. The message itself is shown by onResume,
        // which runs after onNewIntent.
        if (bodyText != null && pushTs != MainApp.pushTimestamp) {
            MainApp.pushText = bodyText;
            MainApp.pushTimestamp = pushTs;
        }
    }

    @Override
    public void onPause() {
        Log.d("笑话", "MainActivity.onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("笑话", "MainActivity.onResume");
        super.onResume();

        // save read_mode
        SharedPreferences prefs = AppContext.context.getSharedPreferences(
                "read_mode_tab", MODE_PRIVATE);
        prefs.edit()
                .putInt("read_mode", ModeManager.getInstance().getMode())
                .commit();
        // Showing the push here covers both a fresh launch and onNewIntent. pushText is cleared
        // afterwards so later resumes do not reopen it, while pushTimestamp stays set to filter
        // repeats.
        if (MainApp.pushText != null) {
            ServerLogSender.getInstance().sendLog(
                    "&action=openpush&pushts=" + MainApp.pushTimestamp);
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra("text", MainApp.pushText);
            startActivity(intent);
            MainApp.pushText = null;
        }
    }

    @Override
    protected void onStart() {
        Log.d("笑话", "MainActivity.onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("笑话", "MainActivity.onStop");
        super.onStop();
    }

}// end MainActivity
