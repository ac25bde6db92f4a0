/*
 * Backs a detail list that shows one joke followed by its comments. Row 0 renders the Joke at
 * items[0] with favorite, share and like actions, row 1 is a header, and each later row renders an
 * AppSettings comment from items. The constructor registers the adapter with ModeManager and takes
 * the current mode as theme, and onModeChanged redraws all rows when the mode changes. Click
 * handlers call shareJoke, toggleFavorite or a like request on a worker thread, and results are
 * reported by sending MessageType messages to a MessageHandler built around this adapter.
 */
package com.renletia.SolvoLin.detail.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.AppContext;
import com.app.cache.FavoriteItem;
import com.app.cache.FavoriteManager;
import com.app.cache.ImageSize;
import com.app.cache.Joke;
import com.app.util.HttpUtil;
import com.vellazo.sdk.statitistics.GFAgent;
import com.SolvoLin.AppSettings;
import com.SolvoLin.FavoritesDao;
import com.SolvoLin.ImageClickListener;
import com.SolvoLin.MainApp;
import com.SolvoLin.MessageHandler;
import com.SolvoLin.MessageType;
import com.SolvoLin.ModeChangeListener;
import com.SolvoLin.ModeManager;
import com.SolvoLin.R;
import com.SolvoLin.ShareLoginView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class CommentListAdapter extends BaseAdapter implements ModeChangeListener {

    /**
     * Receives SHOW_MSG and ADD_FAVORITE messages from the share and like handlers; the like
     * worker thread reports only through it and touches no views itself.
     */
    MessageHandler handler = null;
    Activity activity;
    /**
     * Index 0 must hold the Joke and each later index an AppSettings comment, because getView
     * casts by index.
     */
    private List items;
    FavoritesDao favorites;
    /**
     * 0 selects black text with the 02 backgrounds; any other value selects white text with the
     * plain backgrounds.
     */
    private int theme;

    public CommentListAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        favorites = new FavoritesDao(activity);
        handler = new MessageHandler(this);
        ModeManager.getInstance().addListener(this);
        theme = ModeManager.getInstance().getMode();
    }

    /**
     * Builds a share link from the joke id and MainApp.deviceId, a share text from the truncated
     * joke plus that link, and an image, then opens the share panel. When the joke has an image
     * URL but its thumbnail is not yet in the bitmap cache, it posts a SHOW_MSG and returns
     * without sharing, so the user has to tap again once the image has loaded. Jokes without an
     * image share the launcher icon instead.
     */
    private void shareJoke(Joke joke) {
        String baseUrl = "http://joke.funapp.example/XG/i/";
        StringBuffer postUrl = new StringBuffer();//应用URL
        postUrl.append(baseUrl);
        postUrl.append(joke.getId());
        postUrl.append("/").append(MainApp.deviceId);
        String shareJoke = AppContext.truncate(joke.getText(), 96);//获取的笑话将要进行分享的笑话
        // Appends an ellipsis only when truncate returned something shorter than the text; a text
        // that came back at full length is sent unchanged.
        if (shareJoke.length() < joke.getText().length()) {
            shareJoke += "...";
        }
        StringBuffer shareTxt = new StringBuffer();//应用分享内容
        shareTxt.append("[笑话分享]\n").append(shareJoke).append("\n[阅读原文] ").append(postUrl);

        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.renletia.XiaoNiMei",
                RequestType.SOCIAL);
        // 去掉多余的空格
        shareJoke.trim();
        // "微信平台"作为分享内容，点击后会跳转到微信触发该请求的应用内
        mController.getConfig().supportWXPlatform(activity, "YOUR_WECHAT_APP_ID", postUrl.toString());
        mController.getConfig().supportWXCirclePlatform(activity, "YOUR_WECHAT_APP_ID", postUrl.toString());
        mController.setShareContent(shareTxt.toString());
        if (joke.getImageUrl() != null && joke.getImageUrl().length() > 0) {
            Bitmap bitmap = MainApp.bitmapCache.getCachedBitmap(joke.getImageUrl(), ImageSize.Thumbnail);
            if (bitmap == null) {
                Message msg = new Message();
                msg.obj = "等图片出来再分享吧!";
                msg.what = MessageType.SHOW_MSG.ordinal();
                handler.sendMessage(msg);
                return;
            } else {
                mController.setShareMedia(new UMImage(activity, bitmap));
            }
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.launch_icon);
            mController.setShareMedia(new UMImage(activity, bmp));
        }
        // Ties the shared entity to this joke's id before the analytics events fire and the panel
        // opens.
        mController.getEntity().mCustomID = joke.getId();
        GFAgent.onEvent(activity, "share_button_click");
        MobclickAgent.onEvent(activity, "share_button_click");

        mController.openShare(activity, false);
    }

    /**
     * Only ever adds a favorite. If none of QZONE, TENCENT or SINA is authorised, it shows a login
     * toast and starts ShareLoginView without saving; otherwise it stores the joke in
     * FavoritesDao. Removal is handled directly by the checkbox handler in getView.
     */
    final void toggleFavorite(Joke joke) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.renletia.XiaoNiMei",
                RequestType.SOCIAL);
        mController.getConfig().closeToast();
        boolean isBinded = UMInfoAgent.isOauthed(activity, SHARE_MEDIA.QZONE)
                || UMInfoAgent.isOauthed(activity, SHARE_MEDIA.TENCENT)
                || UMInfoAgent.isOauthed(activity, SHARE_MEDIA.SINA);

        if (!isBinded) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, ShareLoginView.class);
            activity.startActivity(intent);
        } else {
            favorites.addFavorite(joke);
            Toast.makeText(activity, "收藏成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onModeChanged(int mode) {
        theme = mode;
        notifyDataSetChanged();
    }

    /**
     * One more row than items, because a header row is inserted at position 1. With a joke and two
     * comments, a size of 3 gives 4 rows: joke, header, items[1], items[2].
     */
    public int getCount() {
        return items.size() + 1;
    }

    /**
     * Rows are built from items by position inside getView, so no item or id is exposed here.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /**
     * A new row is inflated on every call and the recycled view argument is not reused, so each
     * row's colours and listeners are set from scratch. Position selects one of three layouts:
     * joke, header or comment.
     */
    public View getView(int position, View view, ViewGroup parent) {
        Log.d("CommentListAdapter", "items");

        if (position == 0) {
            final Joke joke = (Joke) items.get(0);
            view = LayoutInflater.from(activity).inflate(R.layout.notice_item, null);
            TextView name = (TextView) view.findViewById(R.id.text_view_joke_name);
            TextView time = (TextView) view.findViewById(R.id.text_view_joke_time);
            TextView text = (TextView) view.findViewById(R.id.text_view_joke);
            TextView comment = (TextView) view.findViewById(R.id.text_view_joke_comment);
            CheckBox favorite = (CheckBox) view.findViewById(R.id.check_box_joke_favorite);
            TextView forward = (TextView) view.findViewById(R.id.text_view_joke_forward);
            TextView recommend = (TextView) view.findViewById(R.id.text_view_joke_recommend);
            View imageCtn = view.findViewById(R.id.layout_image);
            View top = view.findViewById(R.id.top);
            View mi = view.findViewById(R.id.mi);
            ImageView imageView = (ImageView) imageCtn.findViewById(R.id.image_view_joke);
            View shareView = view.findViewById(R.id.layout_share);
            View likeView = view.findViewById(R.id.layout_recommend);
            if (theme == 0) {
                top.setBackgroundResource(R.drawable.bg_top02);
                mi.setBackgroundResource(R.drawable.bg_mi02);
                name.setTextColor(Color.BLACK);
                time.setTextColor(Color.BLACK);
                text.setTextColor(Color.BLACK);
                forward.setTextColor(Color.BLACK);
                recommend.setTextColor(Color.BLACK);
                comment.setTextColor(Color.BLACK);
            } else {
                top.setBackgroundResource(R.drawable.bg_top);
                mi.setBackgroundResource(R.drawable.bg_mi);
                name.setTextColor(Color.WHITE);
                time.setTextColor(Color.WHITE);
                text.setTextColor(Color.WHITE);
                forward.setTextColor(Color.WHITE);
                recommend.setTextColor(Color.WHITE);
                comment.setTextColor(Color.WHITE);
            }
            name.setText(joke.getName());
            time.setText(joke.getTime());
            text.setText(joke.getText());
            forward.setText(joke.getForward());
            recommend.setText(joke.getRecommend());
            comment.setText(String.valueOf(joke.getCommentCount()));
            // Gives only the checkbox's starting state; the click handler reads FavoritesDao again
            // because the state can change after the row is drawn.
            boolean isFavorite = favorites.isFavorite(joke.getId());

            boolean isBinded = UMInfoAgent.isOauthed(activity, SHARE_MEDIA.QZONE)
                    || UMInfoAgent.isOauthed(activity, SHARE_MEDIA.TENCENT)
                    || UMInfoAgent.isOauthed(activity, SHARE_MEDIA.SINA);

            favorite.setChecked(isFavorite);
            if (favorite == null) {
                Log.e("点击", "收藏点击失败");
            } else {
                favorite.setOnClickListener(new OnClickListener() {

                    public void onClick(View view) {
                        // Tapping a joke that is already a favorite removes it and leaves the
                        // checkbox to its own toggle. Otherwise toggleFavorite may refuse when no
                        // account is authorised, so the box is reset to whatever FavoritesDao now
                        // reports.
                        if (favorites.isFavorite(joke.getId())) {
                            favorites.removeFavorite(joke.getId());
                        } else {
                            toggleFavorite(joke);
                            favorite.setChecked(favorites.isFavorite(joke.getId()));
                        }
                    }

                });
            }
            if (shareView == null) {
                Log.e("分享", "设置分享失败");
            } else {
                shareView.setOnClickListener(new OnClickListener() {

                    public void onClick(View view) {

                        shareJoke(joke);
                    }


                });
            }
            if (likeView == null) {
                Log.e("分享", "设置喜欢失败");
            } else {
                likeView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {

                        // There are two guards against a second like. This one checks the joke
                        // manager entry's selected flag on the UI thread; the worker then checks
                        // FavoriteManager's local record before sending any request.
                        if (MainApp.jokeManager.getEntry(joke.getId()).isSelected()) {
                            Message msg = new Message();
                            msg.obj = "您已经赞过了！";
                            msg.what = MessageType.SHOW_MSG.ordinal();
                            handler.sendMessage(msg);
                            return;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                boolean flag = false;
                                FavoriteManager favoriteManager = FavoriteManager.getInstance();

                                if (favoriteManager.exists(joke.getId())) {
                                    Message msg = new Message();
                                    msg.obj = "您已经赞过了！";
                                    msg.what = MessageType.SHOW_MSG.ordinal();
                                    handler.sendMessage(msg);
                                    return;
                                } else {
                                    // The like request goes to good.jsp with a fixed appname and
                                    // os, plus the installed version name and the joke id. Any
                                    // non-null response counts as success.
                                    String version = AppContext.getVersionName(activity);
                                    StringBuffer postUrl = new StringBuffer("http://joke.funapp.example/Joke/good.jsp");
                                    postUrl.append("?appname=").append("readingxinggan")
                                            .append("&os=android&version=").append(version).append("&id=")
                                            .append(joke.getId());
                                    Log.d("设置喜欢", "请求：" + postUrl);
                                    String result = HttpUtil.request(postUrl.toString());
                                    if (result != null) {
                                        MainApp.jokeManager.getEntry(joke.getId());
                                        // getRecommend must hold a decimal integer string; for
                                        // example "12" becomes "13" here. The ADD_FAVORITE message
                                        // then carries the joke id to the handler.
                                        Integer recommendCount = Integer.valueOf(joke.getRecommend());
                                        joke.setRecommend(String.valueOf(recommendCount + 1));
                                        Message msg = new Message();
                                        msg.what = MessageType.ADD_FAVORITE.ordinal();
                                        msg.obj = joke.getId();
                                        handler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = MessageType.SHOW_MSG.ordinal();
                                        msg.obj = "操作失败！";
                                        handler.sendMessage(msg);
                                        return;
                                    }
                                }
                                // Reached only after a successful request; a failed one can be
                                // tried again.
                                FavoriteItem favoriteItem = FavoriteManager.newItem();
                                favoriteItem.jokeId = joke.getId();
                                favoriteItem.text = joke.getText();
                                favoriteItem.picUrl = joke.getImageUrl();
                                flag = favoriteManager.add(favoriteItem);
                                if (!flag) {
                                    Log.e("设置喜欢", "添加本地喜欢失败！");
                                }
                            }
                        }).start();
                    }
                });
            }
            // Jokes whose image URL is null or empty hide the image container and drop any click
            // listener on the image.
            if (joke.getImageUrl() == null || joke.getImageUrl().length() == 0) {
                imageView.setOnClickListener(null);
                imageCtn.setVisibility(View.GONE);
            } else {
                imageCtn.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new ImageClickListener(activity, joke));
                // Lookup order: cached thumbnail, then loadFromDisk, then submitRequest. Its flag
                // tells whether a large image URL exists. The loading image stays until a bitmap
                // is set.
                Bitmap img = MainApp.bitmapCache.getCachedBitmap(joke.getImageUrl(), ImageSize.Thumbnail);
                if (img == null) {
                    imageView.setImageResource(R.drawable.loading);
                    Bitmap bitmap = MainApp.bitmapCache.loadFromDisk(joke.getImageUrl(),
                            ImageSize.Thumbnail);
                    if (bitmap == null) {
                        // The flag passed here comes from the video URL: it is true only when that
                        // URL is non-null and non-empty.
                        MainApp.bitmapCache.submitRequest(joke.getImageUrl(), joke.getVideoUrl() != null
                                && joke.getVideoUrl().length() > 0);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    imageView.setImageBitmap(img);
                }
            }
            favorites.close();

        } else if (1 == position) {
            view = LayoutInflater.from(activity).inflate(R.layout.detail_notice, null);

            TextView noticeText = (TextView) view.findViewById(R.id.notice_header_text);
            TextView titleView = (TextView) view.findViewById(R.id.notice_header_label);
            // The notice text is shown only when items holds just the joke, meaning there are no
            // comments; with any comments it is hidden.
            if (1 == items.size()) {
                noticeText.setVisibility(View.VISIBLE);
            } else {
                noticeText.setVisibility(View.GONE);
            }

            if (theme == 0) {
                noticeText.setTextColor(Color.BLACK);
                titleView.setTextColor(Color.BLACK);
            } else {
                titleView.setTextColor(Color.WHITE);
                noticeText.setTextColor(Color.WHITE);
            }

            favorites.close();

        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.comment_item, null);
            TextView avatar = (TextView) view.findViewById(R.id.text_view_comment_avatar);
            TextView name = (TextView) view.findViewById(R.id.text_view_comment_name);
            TextView text = (TextView) view.findViewById(R.id.text_view_comment);
            View mi = view.findViewById(R.id.mi);
            View top = view.findViewById(R.id.top);
            if (theme == 0) {
                top.setBackgroundResource(R.drawable.bg_top02);
                mi.setBackgroundResource(R.drawable.bg_mi02);
                avatar.setTextColor(Color.BLACK);
                name.setTextColor(Color.BLACK);
                text.setTextColor(Color.BLACK);
            } else {
                top.setBackgroundResource(R.drawable.bg_top);
                mi.setBackgroundResource(R.drawable.bg_mi);
                avatar.setTextColor(Color.WHITE);
                name.setTextColor(Color.WHITE);
                text.setTextColor(Color.WHITE);
            }
            // Comment rows start at row 2 but comments start at items[1], hence position - 1; row 2 reads
            // items[1].
            AppSettings appSettings = (AppSettings) items.get(position - 1);
            avatar.setText(appSettings.getPubUser());
            name.setText(appSettings.getPubTime());
            Log.e("CommentListAdapter", appSettings.getStatus() + "");
            // mode 2 marks a blocked comment
            if (2 == appSettings.getStatus()) {
                // Blocked comments are grey whatever the theme, and their content is not shown.
                text.setTextColor(Color.GRAY);
                text.setText("发言被屏蔽！");
            } else {
                if (theme == 0) {
                    text.setTextColor(Color.BLACK);
                } else {
                    text.setTextColor(Color.WHITE);
                }
                text.setText(appSettings.getContent());
            }
            favorites.close();
        }
        return view;
    }

}
