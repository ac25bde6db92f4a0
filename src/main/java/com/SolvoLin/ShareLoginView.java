/*
 * Login screen offering three sharing platforms. onCreate wires a close button and gives the three
 * platform buttons one shared ShareMediaClickListener. startOauth hands a chosen platform to the
 * social service's OAuth flow, with a ShareAuthListener for the result.
 */
package com.SolvoLin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class ShareLoginView extends Activity {


	private ImageButton closeButton;
	private Button sinaButton;
	private Button qqButton;
	private Button qzoneButton;

	private UMSocialService socialService;
	
	/**
	 * Relies on socialService, which is set only in onCreate, so it must not be called before this
	 * activity is created.
	 */
	final void startOauth(SHARE_MEDIA platform)
	{
		socialService.doOauthVerify(this, platform, new ShareAuthListener(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_login_view);
        
        closeButton = (ImageButton) findViewById(R.id.login_return);
        sinaButton = (Button) findViewById(R.id.login_sina);
        qqButton = (Button) findViewById(R.id.login_tencent);
        qzoneButton = (Button) findViewById(R.id.login_qzone);
        
        // Uses the same descriptor string as ViewComment.loadOauthInfo.
        socialService = UMServiceFactory.getUMSocialService("com.renletia.XiaoNiMei", RequestType.SOCIAL);
		
		closeButton.setOnClickListener(new ShareLoginCloseClickListener(this));
        
        // One listener instance serves all three platform buttons.
        OnClickListener shareListener = new ShareMediaClickListener(this);
        
        sinaButton.setOnClickListener(shareListener);
        qqButton.setOnClickListener(shareListener);
        qzoneButton.setOnClickListener(shareListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_share_login_view, menu);
        return true;
    }
}
