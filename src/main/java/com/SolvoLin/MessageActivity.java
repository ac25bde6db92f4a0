/*
 * Shows a pushed message in a small window sized from the screen, with a close button. It reads
 * the saved reading mode itself, stores it in the shared ModeManager, applies it to the message
 * text and both bars, and unregisters on destroy.
 */
package com.SolvoLin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 推送消息展示用Activity
 */
public class MessageActivity extends Activity implements ModeChangeListener {
	private TextView messageText;
	private View bottomBar;
	private View topBar;

	@Override
	public void onModeChanged(int newMode) {
		// Mode 0 uses black text on the day push background, and any other mode uses white text on
		// the night background.
		if (newMode == 0) {
			messageText.setTextColor(Color.BLACK);
			messageText.setBackgroundResource(R.drawable.push_tab);
			topBar.setBackgroundResource(R.drawable.push_tab);
			bottomBar.setBackgroundResource(R.drawable.background_lv);
		} else {
			messageText.setTextColor(Color.WHITE);
			messageText.setBackgroundResource(R.drawable.push_tab_night);
			topBar.setBackgroundResource(R.drawable.push_tab_night);
			bottomBar.setBackgroundResource(R.drawable.background_tab);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, so this comes before the
		// layout call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message);

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// The window takes 70% of the screen height, capped at 320 px, and 90% of the width. For
		// example, on a 1080x1920 portrait screen the height of 1344 is cut to 320 and the width
		// becomes 972.
		params.height = (int) (display.getHeight() * 0.7);
		params.width = (int) (display.getWidth() * 0.9);
		if(params.height > 320){
			params.height = 320;
		}
		this.getWindow().setAttributes(params);

		View view = this.findViewById(R.id.messageclosebutton);
		view.setOnClickListener(new MessageCloseClickListener(this));
		// This is the text extra put in by MainActivity.onResume; the local variable hides the
		// field of the same name, which is why the field is reached through this.
		String messageText = this.getIntent().getStringExtra("text");
		this.messageText = (TextView) this.findViewById(R.id.messagebody);
		this.messageText.setText(messageText);
		bottomBar = this.findViewById(R.id.messagelowerpanel);
		topBar = this.findViewById(R.id.messageupperpanel);
		// Registered before the mode is loaded, and notified only after all three views are bound,
		// since onModeChanged touches each of them.
		ModeManager.getInstance().addListener(this);
		
		// load read_mode
		SharedPreferences prefs = getApplication().getSharedPreferences(
				"read_mode_tab", Activity.MODE_PRIVATE);
		// Setting the mode here changes the shared ModeManager, not only this window.
		ModeManager.getInstance().setMode(prefs.getInt("read_mode", 0));
		ModeManager.getInstance().notifyListeners(ModeManager.getInstance().getMode());
	}

	@Override
	protected void onDestroy() {
		ModeManager.getInstance().removeListener(this);
		super.onDestroy();
	}

}
