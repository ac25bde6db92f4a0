/*
 * Exercises the actions on a joke (favorite, like and share) from the latest list, the picture tab
 * and the comments screen. The tests check the counts the rows show, the counts the server
 * records, the toasts, and the content handed to the share service. Saving a favorite needs a
 * signed-in account first, so those tests go through ShareLoginView.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cache.FavoriteManager;
import com.app.cache.ImageSize;
import com.app.cache.Joke;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavoritesLikesSharingTest extends AppTest {
    /**
     * Set by jokes(); openFavorites uses it to switch tabs.
     */
    private MainActivity main;

    ListView jokes() throws Exception {
        main = launch();
        // The current activity of the main screen is the latest-jokes tab.
        return (ListView) main.getCurrentActivity().findViewById(R.id.list_view_joke);
    }

    static Joke joke(ListView list, int position) {
        // Positions match those used with row(); in these tests position 1 holds joke 1025.
        return (Joke) list.getItemAtPosition(position);
    }

    static SocializeEntity shared() {
        // The entity of the social service under this descriptor, where the share actions leave
        // their content and picture.
        return UMServiceFactory.getUMSocialService("com.renletia.XiaoNiMei", RequestType.SOCIAL).getEntity();
    }

    boolean isFavorite(String id) {
        // Opened just for this check and closed straight after reading.
        FavoritesDao favorites = new FavoritesDao(app);
        boolean result = favorites.isFavorite(id);
        favorites.close();
        return result;
    }

    FavoritesActivity openFavorites() throws Exception {
        // The title bar on tab 2 opens FavoritesActivity.
        tapTab(main, 2).findViewById(R.id.layout_title_bar2).performClick();
        return next(FavoritesActivity.class);
    }

    @Test
    public void favoriteNeedsASignInThenShowsOnTheFavoritesScreen() throws Exception {
        ListView list = jokes();
        // Without a signed-in account, the favorite box opens the login screen instead of saving.
        row(list, 1).findViewById(R.id.joke_list_favorite_check).performClick();
        ShareLoginView login = next(ShareLoginView.class);
        // Leaving the login screen by its return button keeps the account signed out.
        login.findViewById(R.id.login_return).performClick();
        assertTrue(login.isFinishing());
        assertFalse(UMInfoAgent.isOauthed(app, SHARE_MEDIA.QZONE));

        row(list, 1).findViewById(R.id.joke_list_favorite_check).performClick();
        login = next(ShareLoginView.class);
        // This provider button signs in and marks the provider as authorized.
        login.findViewById(R.id.login_qzone).performClick();
        assertTrue(login.isFinishing());
        assertTrue(UMInfoAgent.isOauthed(app, SHARE_MEDIA.QZONE));

        // Now that the account is signed in, the same tap saves joke 1025.
        row(list, 1).findViewById(R.id.joke_list_favorite_check).performClick();
        assertTrue(isFavorite("1025"));
        FavoritesActivity favorites = openFavorites();
        ListView saved = (ListView) favorites.findViewById(R.id.favorites_joke_list);
        assertEquals(1, saved.getCount());
        assertEquals("饭量", ((TextView) saved.getChildAt(0).findViewById(R.id.joke_list_title)).getText().toString());
        favorites.findViewById(R.id.back_title_favorite).performClick();
        assertTrue(favorites.isFinishing());

        // Tapping a saved favorite again removes it, and the favorites screen then shows its empty
        // notice.
        row(list, 1).findViewById(R.id.joke_list_favorite_check).performClick();
        assertFalse(isFavorite("1025"));
        favorites = openFavorites();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.text_has_no_favorites).getVisibility());
    }

    @Test
    public void likeCountsOnceAndSaysWhenTheServerFails() throws Exception {
        final ListView list = jokes();
        // The middle footer button likes the joke; the request runs off the main thread, so the
        // test waits for the entry to be marked.
        row(list, 1).findViewById(R.id.joke_list_footerMiddle).performClick();
        await(() -> MainApp.jokeManager.getEntry("1025").isSelected());
        // The row and the server both show 17 after one like.
        assertEquals("17", ((TextView) row(list, 1).findViewById(R.id.joke_list_recommend)).getText().toString());
        assertEquals(17, server.item("1025").commend);
        // A liked joke is also recorded in FavoriteManager.
        await(() -> FavoriteManager.getInstance().exists("1025"));

        // A repeat like is refused on the device with a toast, and the server count doesn't
        // change.
        row(list, 1).findViewById(R.id.joke_list_footerMiddle).performClick();
        idle();
        assertEquals(app.getString(R.string.no_download_needed), ShadowToast.getTextOfLatestToast());
        assertEquals(17, server.item("1025").commend);

        // Renaming joke 1024 on the server makes its like fail, so a server-error toast shows and
        // the row keeps 13.
        server.item("1024").id = "gone";
        row(list, 2).findViewById(R.id.joke_list_footerMiddle).performClick();
        await(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", joke(list, 2).getRecommend());
    }

    @Test
    public void shareSendsTextAndPictureThenCountsTheShare() throws Exception {
        // 100 letters, a to z repeating, which is longer than the share text allows.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            longText.append((char) ('a' + i % 26));
        }
        server.item("1025").text = longText.toString();
        ListView list = jokes();
        row(list, 1).findViewById(R.id.joke_list_footerLeft).performClick();
        idle();
        String text = shared().getShareContent();
        // The joke text is cut to its first 96 characters followed by "...", on a line of its own.
        assertTrue(text.contains("\n" + longText.substring(0, 96) + "...\n"));
        assertTrue(text.endsWith(" http://joke.example/XG/i/1025"));
        // The picture shared with a text joke is 48 pixels wide.
        assertEquals(48, shared().getShareImage().getBitmap().getWidth());
        // A share counts as a forward, both on the row and on the server.
        assertEquals("7", joke(list, 1).getForward());
        assertEquals(7, server.item("1025").forward);

        server.item("2023").imgurl = "";   // its picture can no longer be fetched
        final ListView pictures = (ListView) ((Main_XiaoTuActivity) tapTab(main, 1)).xiaoTuPage.findViewById(R.id.list);
        row(pictures, 3).findViewById(R.id.joke_list_footerLeft).performClick();
        idle();
        // A picture that can't be fetched gives a toast instead of a share.
        assertEquals(app.getString(R.string.fetch_image_failed), ShadowToast.getTextOfLatestToast());
        // The server's forward count for joke 2023 reads 4 afterwards.
        assertEquals(4, server.item("2023").forward);

        // Waits until row 1's thumbnail is cached; sharing then hands over that same Bitmap
        // object, not a new download.
        await(() -> MainApp.bitmapCache.getCachedBitmap(joke(pictures, 1).getImageUrl(), ImageSize.Thumbnail) != null);
        row(pictures, 1).findViewById(R.id.joke_list_footerLeft).performClick();
        assertSame(MainApp.bitmapCache.getCachedBitmap(joke(pictures, 1).getImageUrl(), ImageSize.Thumbnail),
                shared().getShareImage().getBitmap());
        // The share of joke 2025 is counted on the server as well.
        assertEquals(7, server.item("2025").forward);
    }

    @Test
    public void commentsScreenJokeRowLikesSharesAndSaves() throws Exception {
        row(jokes(), 1).findViewById(R.id.joke_list_footerRight).performClick();
        final JokeComment comments = next(JokeComment.class);
        await(() -> comments.listAdapter != null);
        // Scrolls to the top, so child 0 is the joke row.
        comments.listView.setSelection(0);
        idle();
        View top = comments.listView.getChildAt(0);

        // A like from the joke row on the comments screen updates the server and that row's count.
        top.findViewById(R.id.layout_recommend).performClick();
        await(() -> MainApp.jokeManager.getEntry("1025").isSelected());
        assertEquals(17, server.item("1025").commend);
        assertEquals("17", ((TextView) comments.listView.getChildAt(0).findViewById(R.id.text_view_joke_recommend)).getText().toString());

        comments.listView.getChildAt(0).findViewById(R.id.layout_share).performClick();
        // The link shared from this screen ends with the joke id and the device id fixed in
        // freshDevice.
        assertTrue(shared().getShareContent().endsWith("http://joke.funapp.example/XG/i/1025/9774d56d682e549c"));
        assertEquals(7, server.item("1025").forward);

        // The first tap asks for sign-in; after signing in, the second tap saves the favorite.
        comments.listView.getChildAt(0).findViewById(R.id.check_box_joke_favorite).performClick();
        next(ShareLoginView.class).findViewById(R.id.login_tencent).performClick();
        comments.listView.getChildAt(0).findViewById(R.id.check_box_joke_favorite).performClick();
        assertTrue(isFavorite("1025"));
    }
}
