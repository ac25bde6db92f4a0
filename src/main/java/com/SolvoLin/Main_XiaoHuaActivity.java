/*
 * The first tab's activity: a two-page ViewPager holding the joke list page and the random page,
 * with two header tabs and a theme switch button. onCreate registers the activity and both pages
 * as ModeManager listeners and pushes the current mode, so every view starts with matching
 * backgrounds. onDestroy removes them again together with each page's adapter. onResume refreshes
 * both pages, and onStop saves the joke manager's counters through MainApp.
 */
package com.SolvoLin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellazo.sdk.statitistics.GFAgent;
import com.renletia.SolvoLin.widget.adapter.JokePagerAdapter;
import com.renletia.SolvoLin.tabs.JokeListView;
import com.renletia.SolvoLin.tabs.ThirdTabView;
import com.renletia.SolvoLin.ui.custom.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一tab：笑话
 */
public class Main_XiaoHuaActivity extends Activity implements ModeChangeListener{

    /**
     * 主频道显示的头布局
     */
    ImageView headerImage;

    private ImageButton themeButton;

    /**
     * 标签按钮
     */
    TextView tabLeft, tabRight;

    /**
     * 一般笑话，随机笑话ListView的实例
     */
    JokeListView xiaoHuaListPage;
    ThirdTabView xiaoHuaRandomPage;

    int currentPageIndex;

    private PullToRefreshListView listOne = null;
    private PullToRefreshListView listTwo = null;
    private JokeListAdapter holderOne = null;
    private JokeListAdapter holderTwo = null;
    /**
     * 布局滑动要用到的东西
     */
    private JokePagerAdapter pagerAdapter;
    ViewPager pager;
    List pages;
    /**
     * Set to page 0 in onCreate; the click and page listeners each receive this activity.
     */
    Refreshable currentPage;
    private List tempList;
    private int selectedTab;


	private View viewTop, viewSide, viewSideTwo, viewBottom;

    @Override
	public void onModeChanged(int newMode) {
        // Mode 0 uses background_lv and the day icon, and every other mode uses background_tab and
        // the night icon. All seven views must already be found before this runs.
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

        /**
         *  初始化监听器
         */
        selectedTab = 0;
        // Each header tab gets its own XiaoHuaTabClickListener bound to this activity.
        tabLeft.setOnClickListener(new XiaoHuaTabClickListener(this));
        tabRight.setOnClickListener(new XiaoHuaTabClickListener(this));

        //手动加载
        xiaoHuaListPage = new JokeListView(Main_XiaoHuaActivity.this);
        xiaoHuaRandomPage = new ThirdTabView(Main_XiaoHuaActivity.this);
        // Registration and notification come after every view used in onModeChanged has been
        // found, because notifying calls onModeChanged right away.
        ModeManager.getInstance().addListener(this);
        ModeManager.getInstance().addListener(xiaoHuaListPage);
        ModeManager.getInstance().addListener(xiaoHuaRandomPage);
        ModeManager.getInstance().notifyListeners(ModeManager.getInstance().getMode());

        pages = new ArrayList();
        tempList = new ArrayList();
        // The order in pages is the pager index: 0 is the list page and 1 is the random page.
        pages.add(xiaoHuaListPage);
        pages.add(xiaoHuaRandomPage);
        holderOne = null;

        pagerAdapter = new JokePagerAdapter(pages);
        currentPage = (Refreshable) pages.get(0);
        pager.setAdapter(pagerAdapter);


        themeButton.setOnClickListener(new XiaoHuaClickListener(this));
        pager.setOnPageChangeListener(new XiaoHuaPageListener(this));
    }
    
    @Override
    protected void onDestroy() {
        // The list page's position is saved before its listeners are removed.
        xiaoHuaListPage.savePosition();
        ModeManager.getInstance().removeListener(this);
        ModeManager.getInstance().removeListener(xiaoHuaListPage);
        ModeManager.getInstance().removeListener(xiaoHuaRandomPage);
        // Removing the pages' adapters as well keeps ModeManager from holding them after this
        // activity is gone.
        ModeManager.getInstance().removeListener(xiaoHuaListPage.adapter);
        ModeManager.getInstance().removeListener(xiaoHuaRandomPage.adapter);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        GFAgent.onPause(this);
		MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GFAgent.onResume(this);
		MobclickAgent.onResume(this);
        // Both pages are told to refresh on every resume.
        xiaoHuaRandomPage.notifyDataChanged();
        xiaoHuaListPage.notifyDataChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        /**
         * 退出前保存TryNo
         */
        MainApp.flushJokeData();

        // MainApp.flushJokeData above depends on MainApp.jokeManager, so this activity relies on
        // MainActivity having started only after init built it.
        super.onStop();
    }
}//end XiaoHuaActivity
