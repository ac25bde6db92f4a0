/*
 * Groups the child views of one joke item so that code in the package can reach them through
 * fields instead of looking them up again. Every field starts null, and this class never sets or
 * reads them itself.
 */
package com.SolvoLin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 糗事项目视图
 */
public class JokeViewHolder {

	TextView titleText = null;
	TextView authorText = null;
	TextView dateText = null;
	TextView forwardText = null;
	TextView recommendText = null;
	TextView shareText = null;
	
	CheckBox favoriteCheck = null;
	
	View upView = null;
	View downView = null;
	View shareView = null;
	
	ImageView thumbImage = null;
	ProgressBar loadingBar = null;
	
	View footerLeft = null;
	View footerMiddle = null;
	View footerRight = null;
	
}
