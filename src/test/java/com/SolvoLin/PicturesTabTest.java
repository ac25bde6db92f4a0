/*
 * Exercises the pictures tab (Main_XiaoTuActivity). Thumbnails are downloaded, drawn in the rows
 * at 160 by 120, dropped from MainApp.bitmapCache once scrolled out of view, drawn from stored
 * data after a restart, and fetched again after a failed download. open() launches the app and
 * switches to tab 1. url and thumbnail read a row's image url and the drawable in its thumbnail
 * view, and drawn waits until that drawable is a real picture before returning its bitmap.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.cache.ImageSize;
import com.app.cache.Joke;

import java.util.concurrent.Callable;

import org.junit.Test;

public class PicturesTabTest extends AppTest {

    Main_XiaoTuActivity open() throws Exception {
        MainActivity main = launch();
        return tapTab(main, 1);
    }

    static String url(ListView list, int position) {
        return ((Joke) list.getItemAtPosition(position)).getImageUrl();
    }

    static Drawable thumbnail(ListView list, int position) {
        // getChildAt counts only the children on screen, so the adapter position is shifted by the
        // first visible position. The row must be visible, or getChildAt returns null.
        return ((ImageView) list.getChildAt(position - list.getFirstVisiblePosition())
                .findViewById(R.id.joke_list_thumbimg)).getDrawable();
    }

    /** Waits until the row shows a thumbnail instead of the default picture. */
    static Bitmap drawn(final ListView list, final int position) throws Exception {
        // Both checks are needed: the resource-id check keeps a bitmap loaded from picture_default
        // from counting as a downloaded thumbnail.
        await(() -> thumbnail(list, position) instanceof BitmapDrawable
                && shadowOf(thumbnail(list, position)).getCreatedFromResId() != R.drawable.picture_default);
        return ((BitmapDrawable) thumbnail(list, position)).getBitmap();
    }

    @Test
    public void thumbnailsArriveAreDrawnAndLeaveMemoryOutOfView() throws Exception {
        final ListView list = (ListView) open().xiaoTuPage.findViewById(R.id.list);
        list.setSelection(1);
        idle();
        // Position 1 is the first picture item after the header.
        assertEquals("http://joke.example/img/2025.jpg", url(list, 1));
        Bitmap plain = drawn(list, 1);
        assertEquals(160, plain.getWidth());
        assertEquals(120, plain.getHeight());
        assertEquals(160, drawn(list, 2).getWidth());
        // Selecting position 3 scrolls the list, so a row beyond the first screen has to load its
        // thumbnail as well.
        list.setSelection(3);
        idle();
        assertEquals(160, drawn(list, 3).getWidth());

        // After the list scrolls to position 8, row 1 is out of view. Each try wakes
        // PrefetchWorker so it gets to run, and the wait ends once the cache no longer holds that
        // thumbnail.
        final String first = url(list, 1);
        list.setSelection(8);
        idle();
        await(() -> {
            wake("com.app.cache.PrefetchWorker");
            return MainApp.bitmapCache.getCachedBitmap(first, ImageSize.Thumbnail) == null;
        });
    }

    @Test
    public void randomPicturesPageDrawsItsThumbnailsAndRefreshes() throws Exception {
        Main_XiaoTuActivity tab = open();
        final ListView random = (ListView) tab.xiaoTuRandomPage.findViewById(R.id.list);
        // Switches to the random page and checks that it became current before a row there is
        // drawn.
        tab.tabRight.performClick();
        idle();
        assertSame(tab.xiaoTuRandomPage, tab.currentPage);
        random.setSelection(4);
        idle();
        drawn(random, 4);

        String before = url(random, 1);
        // theme_switch reloads the random page. Once the empty view hides, row 1 must hold a
        // different picture, and that picture must be drawn too.
        tab.findViewById(R.id.theme_switch).performClick();
        await(() -> tab.xiaoTuRandomPage.findViewById(R.id.list_empty).getVisibility() == ViewGroup.GONE);
        assertNotEquals(before, url(random, 1));
        random.setSelection(1);
        idle();
        drawn(random, 1);
    }

    @Test
    public void thumbnailsAndPositionComeFromDiskAtTheNextStart() throws Exception {
        ListView list = (ListView) open().xiaoTuPage.findViewById(R.id.list);
        list.setSelection(2);
        idle();
        drawn(list, 2);
        closeActivities();

        // Every image url, for ids 2001 through 2025, is cleared on the server. A thumbnail drawn
        // after the restart can then only come from what the first run stored.
        for (int id = 2001; id <= 2025; id++) {
            server.item(String.valueOf(id)).imgurl = "";   // the server has no pictures now
        }
        freshProcessKeepingData();
        list = (ListView) open().xiaoTuPage.findViewById(R.id.list);
        // The restored list is back at position 2.
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals(160, drawn(list, 2).getWidth());
    }

    @Test
    public void failedDownloadKeepsTheDefaultPictureAndCanBeTriedAgain() throws Exception {
        MainActivity main = launch();
        // Item 2025 is the one shown at position 1. Its url is cleared before the tab opens, so
        // its download fails. Waiting for position 2 shows that loading went past the failed row,
        // which keeps picture_default.
        server.item("2025").imgurl = "";
        final Main_XiaoTuActivity tab = tapTab(main, 1);
        final ListView list = (ListView) tab.xiaoTuPage.findViewById(R.id.list);
        list.setSelection(1);
        idle();
        drawn(list, 2);
        assertEquals(R.drawable.picture_default, shadowOf(thumbnail(list, 1)).getCreatedFromResId());

        server.item("2025").imgurl = "http://joke.example/img/2025.jpg";
        // Each try calls notifyDataChanged so the adapter binds row 1 again and asks for its
        // thumbnail anew. A try succeeds once the cache holds the thumbnail, and drawn then checks
        // that it reaches the row.
        Callable<Boolean> retried = () -> {
            tab.xiaoTuPage.notifyDataChanged();
            return MainApp.bitmapCache.getCachedBitmap(url(list, 1), ImageSize.Thumbnail) != null;
        };
        await(retried);
        drawn(list, 1);
    }
}
