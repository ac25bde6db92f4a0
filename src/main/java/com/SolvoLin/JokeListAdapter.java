/*
 * Backs a list of jokes. getView fills a recycled row with a joke's text and counts, colours it
 * for day or night, attaches the favourite, share, comment and download listeners, and shows a
 * thumbnail when the joke has an image URL. The constructor registers the adapter with
 * ModeManager, and onModeChanged stores the theme and redraws the rows. Thumbnails are taken from
 * MainApp.bitmapCache, first from memory and then from disk; when both miss, a background request
 * is submitted. shareOrLogin and shareJoke drive the social-share SDK.
 */
package com.SolvoLin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.AppContext;
import com.app.cache.ImageSize;
import com.app.cache.Joke;
import com.vellazo.sdk.statitistics.GFAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public final class JokeListAdapter extends BaseAdapter implements
		ModeChangeListener {

	Activity activity = null;
	private LayoutInflater inflater = null;
	/**
	 * Click listeners and shareJoke post SHOW_MSG messages through this handler to show text to
	 * the user.
	 */
	MessageHandler handler = null;
	/**
	 * Items are cast to Joke. getItemId maps a null item to -1, but getView reads the item's
	 * fields directly, so any row that is displayed must hold a non-null joke.
	 */
	private List jokes = null;
	private View unusedView = null;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private JokeViewHolder holder = null;
	FavoritesDao favorites;
	private List favoriteIds;
	public JokeListAdapter(Activity activity, List jokes, List favoriteIds) {
		this.jokes = jokes;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		handler = new MessageHandler(this);
		favorites = new FavoritesDao(this.activity);
		this.favoriteIds = favoriteIds;
		// Registering lets mode changes reach onModeChanged.
		ModeManager.getInstance().addListener(this);
		// The adapter starts in day colours until onModeChanged is called.
		theme = 0;
		SnsAccount loginAccount = new SocializeUser().mLoginAccount;
	}

	/**
	 * 0 selects day colours in getView; any other value selects night colours.
	 */
	private int theme;

	@Override
	public void onModeChanged(int t) {
		// notifyDataSetChanged makes the visible rows rebind, so the new colours apply straight
		// away.
		theme = t;
		notifyDataSetChanged();
	}

	/**
	 * Only swaps the reference. The list shows the new data once notifyDataSetChanged is called.
	 */
	public void setJokes(List jokes) {
		this.jokes = jokes;
	}

	@Override
	public int getCount() {
		return jokes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return jokes.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		Joke joke = (Joke) jokes.get(position);
		// The string id is parsed as a long, so a non-numeric id throws NumberFormatException.
		// Example: id "1024" gives 1024.
		return joke == null ? -1 : Long.parseLong(joke.getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its child views are looked up once, then cached as the view's
		// tag. Recycled rows reuse that tag and skip findViewById.
		if (convertView == null) {
			this.holder = new JokeViewHolder();
			convertView = inflater.inflate(R.layout.list_row_joke, null);
			this.holder.titleText = (TextView) convertView
					.findViewById(R.id.joke_list_title);
			this.holder.authorText = (TextView) convertView
					.findViewById(R.id.joke_list_author);
			this.holder.dateText = (TextView) convertView
					.findViewById(R.id.joke_list_date);
			this.holder.favoriteCheck = (CheckBox) convertView
					.findViewById(R.id.joke_list_favorite_check);
			this.holder.forwardText = (TextView) convertView
					.findViewById(R.id.joke_list_forward);
			this.holder.recommendText = (TextView) convertView
					.findViewById(R.id.joke_list_recommend);
			this.holder.shareText = (TextView)convertView.findViewById( R.id.joke_list_share);
			this.holder.shareView = convertView
					.findViewById(R.id.joke_list_share_view);
			this.holder.upView = convertView
					.findViewById(R.id.joke_list_up);
			this.holder.downView = convertView
					.findViewById(R.id.joke_list_down);
			this.holder.thumbImage = (ImageView) this.holder.shareView
					.findViewById(R.id.joke_list_thumbimg);
			this.holder.footerLeft = convertView
					.findViewById(R.id.joke_list_footerLeft);
			this.holder.footerMiddle = convertView
					.findViewById(R.id.joke_list_footerMiddle);
			this.holder.footerRight = convertView
					.findViewById(R.id.joke_list_footerRight);

			convertView.setTag(holder);
		} else {
			this.holder = (JokeViewHolder) convertView.getTag();
		}

		Joke joke = (Joke) jokes.get(position);

		// Both branches set every one of these colours, so a recycled row never keeps the other
		// theme's colours.
		if (theme == 0) {
			this.holder.upView
					.setBackgroundResource(R.drawable.up_bar_shape_day);
			this.holder.titleText.setTextColor(android.graphics.Color.BLACK);
			this.holder.authorText.setTextColor(android.graphics.Color.BLACK);
			this.holder.dateText.setTextColor(android.graphics.Color.BLACK);
			this.holder.forwardText.setTextColor(android.graphics.Color.BLACK);
			this.holder.recommendText.setTextColor(android.graphics.Color.BLACK);
			this.holder.shareText.setTextColor(android.graphics.Color.BLACK);
		} else {
			this.holder.upView
					.setBackgroundResource(R.drawable.up_bar_shape_night);
			this.holder.titleText.setTextColor(android.graphics.Color.WHITE);
			this.holder.authorText.setTextColor(android.graphics.Color.WHITE);
			this.holder.dateText.setTextColor(android.graphics.Color.WHITE);
			this.holder.forwardText.setTextColor(android.graphics.Color.WHITE);
			this.holder.recommendText.setTextColor(android.graphics.Color.WHITE);
			this.holder.shareText.setTextColor(android.graphics.Color.WHITE);
		}

		boolean isFavorite = favorites.isFavorite(joke.getId());
		if (!UMInfoAgent.isOauthed(activity, SHARE_MEDIA.QZONE)
				&& !UMInfoAgent.isOauthed(activity, SHARE_MEDIA.TENCENT)
				&& UMInfoAgent.isOauthed(activity, SHARE_MEDIA.SINA)) {
		}
        
		this.holder.favoriteCheck.setChecked(isFavorite);
		this.holder.titleText.setText(joke.getName());
		this.holder.authorText.setText(joke.getTime());
		this.holder.dateText.setText(joke.getText());
		this.holder.forwardText.setText(joke.getForward());
		this.holder.recommendText.setText(joke.getRecommend());
		this.holder.shareText.setText(String.valueOf(joke.getCommentCount()));
		
		this.holder.dateText.setOnClickListener(new EmptyClickListener(this));

		// Each bind creates new listeners that hold the current joke, replacing the ones left from
		// the row's previous joke. A view missing from the layout gets an error log and no
		// listener.
		if (holder.favoriteCheck == null)
			Log.e("\u9410\u7470\u56ae", "\u93c0\u60f0\u68cc\u9410\u7470\u56ae\u6fb6\u8fab\u89e6");
		else
			holder.favoriteCheck.setOnClickListener(new FavoriteClickListener(
					this, joke));

		if (holder.footerLeft == null)
			Log.e("\u9352\u55d5\u97e9", "\u7481\u5267\u7586\u9352\u55d5\u97e9\u6fb6\u8fab\u89e6");
		else
			holder.footerLeft.setOnClickListener(new ShareClickListener(this,
					joke));

		holder.footerRight
				.setOnClickListener(new CommentClickListener(this, joke));

		if (holder.footerMiddle == null)
			Log.e("\u9352\u55d5\u97e9", "\u7481\u5267\u7586\u9360\u6ec4\ue0bd\u6fb6\u8fab\u89e6");
		else
			holder.footerMiddle.setOnClickListener(new DownloadClickListener(
					this, joke));
		// With a null or empty image URL, the share area is hidden and the thumbnail's click
		// listener is cleared, so a recycled row cannot open the previous joke's image.
		if (joke.getImageUrl() != null && joke.getImageUrl().length() != 0) {
			holder.shareView.setVisibility(View.VISIBLE);
			holder.thumbImage.setOnClickListener(new ImageClickListener(activity,
					joke));

			Bitmap bitmap = MainApp.bitmapCache.getCachedBitmap(joke.getImageUrl(),
					ImageSize.Thumbnail);
			if (bitmap == null) {
				// The placeholder is set before the disk read and stays for this bind only if that
				// read also misses.
				holder.thumbImage.setImageResource(R.drawable.picture_default);
				bitmap = MainApp.bitmapCache.loadFromDisk(joke.getImageUrl(),
						ImageSize.Thumbnail);
				if (bitmap == null) {
					// hasVideo is true when the joke has a video URL, and it is passed to the
					// downloader.
					boolean hasVideo = joke.getVideoUrl() != null
							&& joke.getVideoUrl().length() > 0;
					MainApp.bitmapCache.submitRequest(joke.getImageUrl(), hasVideo);
				} else {
					holder.thumbImage.setImageBitmap(bitmap);
				}
			} else {
				holder.thumbImage.setImageBitmap(bitmap);
			}
		} else {
			holder.thumbImage.setOnClickListener(null);
			holder.shareView.setVisibility(View.GONE);
		}

		// The DAO is closed at the end of each bind, yet the same instance is used afterwards by
		// the click listeners and by shareOrLogin.
		favorites.close();
		return convertView;
	}

	/**
	 * Adds the joke as a favourite, with a toast, only when at least one of QZone, Tencent or Sina
	 * is authorised. Otherwise it shows a toast and opens ShareLoginView without adding the
	 * favourite.
	 */
	final void shareOrLogin(Joke joke) {
		UMSocialService controller = UMServiceFactory.getUMSocialService(
				"com.renletia.XiaoNiMei", RequestType.SOCIAL);
		controller.getConfig().closeToast();
		boolean isAuth = UMInfoAgent.isOauthed(activity, SHARE_MEDIA.QZONE)
				|| UMInfoAgent.isOauthed(activity, SHARE_MEDIA.TENCENT)
				|| UMInfoAgent.isOauthed(activity, SHARE_MEDIA.SINA);
		if (isAuth) {
			favorites.addFavorite(joke);
			Toast.makeText(activity, "\u93c0\u60f0\u68cc\u93b4\u612c\u59db", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "\u7487\u5cf0\u539b\u9427\u8bf2\u7d8d", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(activity, ShareLoginView.class);
			activity.startActivity(intent);
		}
	}

	// Lets the share listener reach the private share method
	static void share(JokeListAdapter adapter, Joke joke) {
		adapter.shareJoke(joke);
	}

	/**
	 * Builds the share text from a tag line, a summary and a link made from the joke id, then sets
	 * an image and opens the share panel. The summary comes from AppContext.truncate(info, 96),
	 * and "..." is appended when it is shorter than the text.
	 */
	private void shareJoke(Joke joke) {
		StringBuffer url = new StringBuffer();
		url.append("http://joke.example/XG/i/");
		url.append(joke.getId());
		String info = joke.getText();
		String summary = AppContext.truncate(info, 96);
		if (summary.length() < info.length()) {
			summary += "...";
		}

		StringBuffer text = new StringBuffer();
		text.append("[\u7ed7\u6223\u763d\u9352\u55d5\u97e9]");
		text.append("\n").append(summary);
		text.append("\n[\u95c3\u5470\ue1f0\u9358\u71b8\u6783] ").append(url);

		final UMSocialService controller = UMServiceFactory.getUMSocialService(
				"com.renletia.XiaoNiMei", RequestType.SOCIAL);

		String appId = "YOUR_WX_APP_ID";
		summary.trim();
		controller.getConfig().supportWXPlatform(activity, appId,
				url.toString());
		controller.getConfig().supportWXCirclePlatform(activity, appId,
				url.toString());
		controller.setShareContent(text.toString());
		// A joke with an image shares its in-memory thumbnail. If that thumbnail is not cached, a
		// message is sent through the handler and the panel is not opened. A joke without an image
		// shares a bundled default picture.
		if (joke.getImageUrl() != null && joke.getImageUrl().length() > 0) {
			Bitmap bitmap = MainApp.bitmapCache.getCachedBitmap(joke.getImageUrl(),
					ImageSize.Thumbnail);
			if (bitmap == null) {
				Message msg = new Message();
                msg.obj = activity.getResources().getString(R.string.fetch_image_failed);
                msg.what = MessageType.SHOW_MSG.ordinal();
                handler.sendMessage(msg);
				return;
			}
			UMImage umImage = new UMImage(activity, bitmap);
			controller.setShareMedia(umImage);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.defaultwxjjh);
			UMImage umImage = new UMImage(activity, bitmap);
			controller.setShareMedia(umImage);
		}

		// The joke id is set on the share entity, and the click is recorded with both analytics
		// agents before the panel opens.
		controller.getEntity().mCustomID = joke.getId();
		GFAgent.onEvent(activity, "share_button_click");
		MobclickAgent.onEvent(activity, "share_button_click");
		controller.openShare(activity, false);
	}
}
