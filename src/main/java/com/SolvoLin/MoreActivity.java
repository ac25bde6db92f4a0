/*
 * Settings-style screen that paints itself for the current day or night mode and repaints while it
 * is registered with ModeManager. onCreate finds every view and registers. It then pushes the
 * current mode through notifyListeners so onModeChanged applies the theme. Next it sets the night
 * check box to match, before wiring the click and check listeners. onDestroy unregisters, pairing
 * with the addListener call in onCreate.
 */
package com.SolvoLin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class MoreActivity extends Activity implements ModeChangeListener {

    private View titleBar;
	private View bodyBar;
	private View divider;
	private View itemBar1;
	private View itemBar2;
	private View itemBar3;
	private CheckBox nightCheckBox;
	private TextView titleText;
	private TextView subtitleText;
	private TextView versionText;
	private TextView footerText;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_more);

		titleBar = findViewById(R.id.moreview_title_bar);
		bodyBar = findViewById(R.id.moreview_body);
		divider = findViewById(R.id.more_divider);
		itemBar1 = findViewById(R.id.layout_title_bar1);
		itemBar2 = findViewById(R.id.layout_title_bar2);
		itemBar3 = findViewById(R.id.layout_title_bar3);
		nightCheckBox = (CheckBox) findViewById(R.id.check_nightmode);
        titleText = (TextView) findViewById(R.id.more_weibo_title);
        subtitleText = (TextView) findViewById(R.id.listitem_nightmode);
        versionText = (TextView) findViewById(R.id.txt_moreversion);
        footerText = (TextView) findViewById(R.id.footer_txt);

		// The views must be found before this point. notifyListeners calls onModeChanged at once, and
		// onModeChanged uses every view field.
		ModeManager.getInstance().addListener(this);
        ModeManager.getInstance().notifyListeners(ModeManager.getInstance().getMode());
		
		// Mode 0 is the normal theme and any other value is night, the same test onModeChanged uses.
		if (ModeManager.getInstance().getMode() == 0)
		{
			nightCheckBox.setChecked(false);
		}
		else
		{
			nightCheckBox.setChecked(true);
		}

		
        // Only itemBar2 and itemBar3 get click handlers; itemBar1 has none.
        itemBar3.setOnClickListener(new FeedbackOpenClickListener(this));
		
        // The change listener is attached only after the initial setChecked, so the restored state
        // does not fire NightModeSwitchListener.
        nightCheckBox.setOnCheckedChangeListener(new NightModeSwitchListener(this));
		itemBar2.setOnClickListener(new FavoritesOpenClickListener(this));
    }
	
	/**
	 * Mode 0 selects the normal drawables and black text; any other value selects the night
	 * drawables and white text. Both branches touch the same ten views, so a view added to one
	 * branch needs a counterpart in the other, or it keeps the previous theme after a switch.
	 */
	@Override
	public void onModeChanged(int mode) {
		if (mode == 0)
		{
			titleBar.setBackgroundResource(R.drawable.ic_separate);
			bodyBar.setBackgroundResource(R.drawable.ic_separate);
			divider.setBackgroundResource(R.drawable.split_line_normal);
			itemBar1.setBackgroundResource(R.drawable.normalmode_header_group);
			itemBar2.setBackgroundResource(R.drawable.normalmode_header_group);
			itemBar3.setBackgroundResource(R.drawable.normalmode_header_group);
			titleText.setTextColor(Color.BLACK);
			subtitleText.setTextColor(Color.BLACK);
			versionText.setTextColor(Color.BLACK);
			footerText.setTextColor(Color.BLACK);
			// versionText also gets a selector background, swapped per mode like its text color.
			versionText.setBackgroundResource(R.drawable.normalmode_selector_textbutton);
		}
		else
		{
			titleBar.setBackgroundResource(R.drawable.ic_separate2);
			bodyBar.setBackgroundResource(R.drawable.ic_separate2);
			divider.setBackgroundResource(R.drawable.split_line_night);
			itemBar1.setBackgroundResource(R.drawable.nightmode_header_group);
			itemBar2.setBackgroundResource(R.drawable.nightmode_header_group);
			itemBar3.setBackgroundResource(R.drawable.nightmode_header_group);
			titleText.setTextColor(Color.WHITE);
			subtitleText.setTextColor(Color.WHITE);
			versionText.setTextColor(Color.WHITE);
			footerText.setTextColor(Color.WHITE);
			versionText.setBackgroundResource(R.drawable.night_selector_textbutton);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops ModeManager from calling onModeChanged on the
		// views of a destroyed screen.
		ModeManager.getInstance().removeListener(this);
		super.onDestroy();
	}
}
