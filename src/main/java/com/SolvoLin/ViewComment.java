/*
 * Screen for writing a comment on one joke, identified by the jokeid extra that onCreate reads and
 * hands to a CommentRequest. Theme colors follow ModeManager through onModeChanged. Each onResume
 * decides the author name. If any of three sharing platforms is authorized, the platform data is
 * requested through listeners and the name field is locked. Otherwise the field is filled from the
 * saved user name or, failing that, a name derived from the device id. Submit, close and login
 * taps go to separate listener classes that reach back through the package-visible fields.
 */
package com.SolvoLin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renletia.SolvoLin.net.HttpHelper;
import com.renletia.SolvoLin.user.UserProfile;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class ViewComment extends Activity implements ModeChangeListener{

	private Button sendButton;
	private Button clearButton;
	
	EditText nameEdit;
	EditText contentEdit;
	
	private TextView nameHint;
	private TextView contentHint;
	
	TextView loginText;
	
	private String jokeId;
	
	HttpHelper httpHelper;
	UserProfile loginState;
	
	CommentRequest request;
	String accountName;
	
	private View topBar;
	private View bottomBar;
	private View sideBar;
	
	View progressView;
	boolean isOauthed;
	
	/**
	 * Folds the string's bytes, in the platform default charset, into one value. Every full 4-byte
	 * group is read big-endian and XORed into h, and the 0 to 3 leftover bytes are packed from the
	 * top byte down into tail. For "abcde", h = 0x61626364 and tail = 0x65000000, giving
	 * 0x04626364. An empty string gives 0.
	 */
	public long computeHash(String str) {  
        long tail = 0;
        byte[] chars = str.getBytes();
        int i = 0;
        int words = chars.length / 4;
        long h = 0;
        // XOR of all complete 4-byte big-endian words
        for (; i < words; i++) {
            int pos = i << 2;
            h ^= chars[pos] << 24 | chars[pos+1] << 16 | chars[pos+2] << 8 | chars[pos+3];
        }
        // remaining bytes packed from the high byte down
        int pos = i * 4;
        int val = 24;
        while (chars.length > pos) {
        	tail |= (long) (chars[pos] << val);
        	pos++;
        	val -= 8;
        }
        
        return h ^ tail;
    }
	
	/**
	 * The same device id always yields the same name: a fixed prefix followed by the decimal hash.
	 * MainApp.deviceId must not be null, since getBytes is called on it.
	 */
	public String defaultName() {
		long value = computeHash(MainApp.deviceId);
		String result = "\u5a13\u7a3f\ue179" + value;
		return result;
	}
	
	@Override
	public void onModeChanged(int mode) {
		// Mode 0 uses the normal drawables and black text. Any other value switches to the night
		// drawables and white text, and in that case the two buttons share the separator
		// background.
		if (mode == 0)
		{
			topBar.setBackgroundResource(R.drawable.ic_separate);
			sendButton.setBackgroundResource(R.drawable.ic_common_button);
			clearButton.setBackgroundResource(R.drawable.ic_common_button);
			bottomBar.setBackgroundResource(R.drawable.ic_separate);
			sideBar.setBackgroundResource(R.drawable.ic_common_button);
			nameHint.setTextColor(Color.BLACK);
			contentHint.setTextColor(Color.BLACK);
			clearButton.setTextColor(Color.BLACK);
			sendButton.setTextColor(Color.BLACK);
		}
		else
		{
			topBar.setBackgroundResource(R.drawable.ic_separate2);
			bottomBar.setBackgroundResource(R.drawable.ic_separate2);
			clearButton.setBackgroundResource(R.drawable.ic_separate2);
			sendButton.setBackgroundResource(R.drawable.ic_separate2);
			sideBar.setBackgroundResource(R.drawable.ic_common_button_night);
			nameHint.setTextColor(Color.WHITE);
			contentHint.setTextColor(Color.WHITE);
			clearButton.setTextColor(Color.WHITE);
			sendButton.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Returns null when no user_name has been saved in the private tab_user preferences.
	 */
	public String getStoredUserName() {
		SharedPreferences sp = getSharedPreferences("tab_user", MODE_PRIVATE);
		String userName = sp.getString("user_name", null);
		return userName;
	}
	
	/**
	 * Always returns null. Platform info for TENCENT and the user info are passed to
	 * CommentShareDataListener and UserFetchListener instead.
	 */
	public String loadOauthInfo() {
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.renletia.XiaoNiMei", RequestType.SOCIAL);
		
		mController.getPlatformInfo(this, SHARE_MEDIA.TENCENT, new CommentShareDataListener(this));
		mController.getUserInfo(this, new UserFetchListener(this));
		return null;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_comment);
        
        sendButton = (Button) findViewById(R.id.button_comment_send);
        clearButton = (Button) findViewById(R.id.button_comment_clear);
        
        nameEdit = (EditText) findViewById(R.id.edit_comment_name);
        contentEdit = (EditText) findViewById(R.id.edit_comment_content);
        loginText =(TextView)  findViewById(R.id.text_comment_login);
        
        topBar = findViewById(R.id.comment_title_bar);
        bottomBar = findViewById(R.id.comment_title_bottom);
        sideBar = findViewById(R.id.ic_common_bg);
        
        nameHint = (TextView) findViewById(R.id.text_comment_name_hint);
        contentHint= (TextView)  findViewById(R.id.text_comment_content_hint);
        
        progressView = findViewById(R.id.comment_progress);
        
        // Caps typed input at 20 characters for the name and 200 for the comment.
        nameEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20) });
        contentEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(200) });
        httpHelper = new HttpHelper();
        
        Intent intent =	this.getIntent();
		Bundle bundle = intent.getExtras();
		// The starting intent must carry extras with a jokeid; without extras, getExtras returns
		// null and this line throws.
		jokeId = bundle.getString("jokeid");
		request = new CommentRequest(this, jokeId);

        loginState = new UserProfile();
        
        // The views above must already be found, because notifyListeners calls onModeChanged
        // immediately.
        ModeManager.getInstance().addListener(this);
	  	ModeManager.getInstance().notifyListeners(ModeManager.getInstance().getMode());
	  	
        sendButton.setOnClickListener(new CommentSubmitClickListener(this));
        clearButton.setOnClickListener(new CommentCloseClickListener(this));
        loginText.setOnClickListener(new ShareLoginOpenClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_comment, menu);
        return true;
    }
    
    @Override
	protected void onDestroy() {
		ModeManager.getInstance().removeListener(this);
		super.onDestroy();
	}

    @Override
	protected void onResume() {
		super.onResume();
		contentEdit.requestFocus();
		// Authorization on any of QZONE, TENCENT or SINA counts, and the login link is then
		// disabled, so it is offered only to users with no authorization.
		isOauthed = UMInfoAgent.isOauthed(this, SHARE_MEDIA.QZONE) || UMInfoAgent.isOauthed(this, SHARE_MEDIA.TENCENT) || UMInfoAgent.isOauthed(this, SHARE_MEDIA.SINA);
		loginText.setEnabled(!isOauthed);

        if (isOauthed) {
        	loadOauthInfo();
			// The name field is made unfocusable while authorized and focusable again in the other
			// branch, so it follows the authorization state on every resume.
			this.nameEdit.setFocusable(false);
        } else {
        	String userName = getStoredUserName();
	        Log.d("ViewComment", "" + (userName == null));
	        if (userName != null) {
	        	this.nameEdit.setText(userName);
	        } else {
	        	// Fallback when nothing was saved: the device-derived name from defaultName.
	        	this.nameEdit.setText(this.defaultName());
	        }
	        this.nameEdit.setFocusable(true);
        }
	}
}
