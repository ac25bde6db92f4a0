/*
 * The second tab's activity, using the same xiaohua_main layout as the first tab: a two-page
 * ViewPager with FirstTabView and SecondTabView, two header tabs and a theme switch button. It
 * registers itself and both pages with ModeManager, applies the current mode, and sets the shared
 * image cache's status to FirstTabView's tab type. It refreshes both pages on resume and saves the
 * joke counters on stop. The visible flag is true from onResume until onPause.
 */
package com.SolvoLin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellazo.sdk.statitistics.GFAgent;
import com.renletia.SolvoLin.widget.adapter.JokePagerAdapter;
import com.renletia.SolvoLin.tabs.FirstTabView;
import com.renletia.SolvoLin.tabs.SecondTabView;
import com.renletia.SolvoLin.ui.custom.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二tab：图片
 * 两个页面
 */
public final class Main_XiaoTuActivity extends Activity implements ModeChangeListener {

    ImageView headerImage;

    private ImageButton themeButton;
    TextView tabLeft, tabRight;

    /**
     * 一般笑话，随机笑话ListView的实例
     */
    FirstTabView xiaoTuPage;
    SecondTabView xiaoTuRandomPage;

    /**
     * 滑动布局所需要的各个东西
     */
    private PullToRefreshListView listView = null;
    private JokePagerAdapter pagerAdapter;
    ViewPager pager;
    List pages;
    Refreshable currentPage;
    private List tempList;

	private View viewTop, viewSide, viewBottom, viewSideTwo;

    /**
     * Mode 0 uses background_lv and the day icon, and every other mode uses background_tab and the
     * night icon; every view here must already be found.
     */
    @Override
	public void onModeChanged(int newMode) {
        if (newMode == 0) {
            viewTop.setBackgroundResource(R.drawable.background_lv);
            themeButton.setBackgroundResource(R.drawable.background_lv);
            tabLeft.setBackgroundResource(R.drawable.background_lv);
            tabRight.setBackgroundResource(R.drawable.background_lv);
            viewBottom.setBackgroundResource(R.drawable.background_lv);
            viewSideTwo.setBackgroundResource(R.drawable.background_lv);
            viewSide.setBackgroundResource(R.drawable.background_lv);
            themeButton.setImageResource(R.drawable.theme_day);
        } else {
            viewTop.setBackgroundResource(R.drawable.background_tab);
            themeButton.setBackgroundResource(R.drawable.background_tab);
            tabLeft.setBackgroundResource(R.drawable.background_tab);
            tabRight.setBackgroundResource(R.drawable.background_tab);
            viewBottom.setBackgroundResource(R.drawable.background_tab);
            viewSideTwo.setBackgroundResource(R.drawable.background_tab);
            viewSide.setBackgroundResource(R.drawable.background_tab);
            themeButton.setImageResource(R.drawable.theme_night);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xiaohua_main);

        viewTop = findViewById(R.id.theme_background_top);
        viewSide = findViewById(R.id.theme_background_left);
        viewSideTwo = findViewById(R.id.theme_background_right);
        viewBottom = findViewById(R.id.theme_background_bottom);
        pager = (ViewPager) findViewById(R.id.jokelistpager);
        headerImage = (ImageView) findViewById(R.id.maintitle);
        themeButton = (ImageButton) findViewById(R.id.theme_switch);
        tabLeft = (TextView) findViewById(R.id.text_latest);
        tabRight = (TextView) findViewById(R.id.text_random);

        /*
          初始化监听器
         */
        tabLeft.setOnClickListener(new TabButtonClickListener(this));
        tabRight.setOnClickListener(new TabButtonClickListener(this));

        // The activity is registered before the pages are created, but notifyListeners waits until
        // every view and both pages are in place.
        ModeManager.getInstance().addListener(Main_XiaoTuActivity.this);//模式
        xiaoTuPage = new FirstTabView(Main_XiaoTuActivity.this);
        xiaoTuRandomPage = new SecondTabView(Main_XiaoTuActivity.this);
        ModeManager.getInstance().addListener(xiaoTuPage);  //模式
        ModeManager.getInstance().addListener(xiaoTuRandomPage);
        ModeManager.getInstance().notifyListeners(ModeManager.getInstance().getMode());  //模式

        pages = new ArrayList();
        tempList = new ArrayList();
        // List order is the pager index: 0 is xiaoTuPage and 1 is xiaoTuRandomPage. currentPage
        // starts at 0.
        pages.add(xiaoTuPage);
        pages.add(xiaoTuRandomPage);

        pagerAdapter = new JokePagerAdapter(pages);
        currentPage = (Refreshable) pages.get(0);
        // Sets the shared bitmap cache's status to FirstTabView's tab type during create, before
        // the adapter is attached to the pager.
        MainApp.bitmapCache.setStatus(FirstTabView.TAB_TYPE);

        themeButton.setOnClickListener(new PlayClickListener(this));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
    }
    
    @Override
    protected void onDestroy() {
        // The first page's position is saved before the listeners and both adapters are removed
        // from ModeManager.
        xiaoTuPage.savePosition();
        ModeManager.getInstance().removeListener(this);
        ModeManager.getInstance().removeListener(xiaoTuPage);
        ModeManager.getInstance().removeListener(xiaoTuRandomPage);
        ModeManager.getInstance().removeListener(xiaoTuPage.adapter);
        ModeManager.getInstance().removeListener(xiaoTuRandomPage.adapter);
        super.onDestroy();
    }

    /** 设备屏幕是否可见 */
    private boolean visible = false;

    /** 发送消息用Handler */
    private Handler handler = null;

    @Override
    protected void onPause() {
        super.onPause();
        // visible stays false from here until the next onResume.
        visible = false;
        GFAgent.onPause(this);
		MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so it is already true while the resume runs.
        visible = true;
        super.onResume();
        GFAgent.onResume(this);
		MobclickAgent.onResume(this);

        // Both pages are told to refresh on every resume.
        xiaoTuPage.notifyDataChanged();
        xiaoTuRandomPage.notifyDataChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        //退出前保存TryNo
        MainApp.flushJokeData();

        super.onStop();
    }
}//end XiaoTuActivity
