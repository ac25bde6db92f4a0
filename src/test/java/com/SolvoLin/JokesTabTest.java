/*
 * Drives the jokes tab (Main_XiaoHuaActivity) through the launched app and checks the latest list,
 * the random page, what comes back after a restart, and the feed parser of JokeManager. Each test
 * acts on real views through selection, touch events and clicks, then waits with idle() or await()
 * before asserting, so the asserts see the state after background loads finish. The helpers are
 * shared by the tests: ids reads the joke ids between the list's first and last positions,
 * underline computes where the header's animation ends, and pull plays a pull-to-refresh gesture.
 * Expected values match the items held by server, which tests change through server.item(...).
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cache.Joke;
import com.app.cache.JokeManager;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.InputSource;

public class JokesTabTest extends AppTest {

    /**
     * Skips position 0 and the last position, which the tests treat as the header and footer rows,
     * and casts every item in between to Joke. A list of 22 entries gives 20 ids, and a list of
     * fewer than 2 entries gives an empty list.
     */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 1; i < list.getCount() - 1; i++) {
            ids.add(((Joke) list.getItemAtPosition(i)).getId());
        }
        return ids;
    }

    /** Where the header's underline ends up, in widths of itself from the left tab. */
    static float underline(View header) {
        Animation animation = header.getAnimation();
        assertTrue(animation.getFillAfter());
        // Initializing with a 100-wide view lets the final X translation divided by 100 give the
        // offset in widths of the view: a translation of 100 returns 1 (the right tab), and 0
        // returns 0 (the left tab).
        animation.initialize(100, 3, 200, 3);
        animation.setStartTime(0);
        Transformation end = new Transformation();
        // With a start time of 0, the transformation is read at 10000 ms, which the test takes as
        // the end state. The fill-after check above is what keeps that end state on screen.
        animation.getTransformation(10000, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X] / 100;
    }

    /** Shows the pull-down header, then lets go of it. */
    static void pull(ListView list) {
        // Position 0 is the pull-down header, so it is selected and laid out with idle() before
        // the touch pair is sent.
        list.setSelection(0);
        idle();
        // The down and up events are at the same point, 50 ms apart. The test relies on this pair
        // to release the header into refreshing, and the next assertion on the header label checks
        // that it did.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    @Test
    public void latestJokesLoadMoreAtTheEndAndReloadWhenPulled() throws Exception {
        // Row 1 is the first joke after the header, and each of its text views is checked against
        // the first item served.
        Main_XiaoHuaActivity tab = (Main_XiaoHuaActivity) launch().getCurrentActivity();
        final ListView list = (ListView) tab.findViewById(R.id.list_view_joke);
        View row = row(list, 1);
        assertEquals("饭量", text(row, R.id.joke_list_title));
        assertEquals("2013-05-07 08:15", text(row, R.id.joke_list_author));
        assertEquals("妈妈说：你就吃这么点？然后给我盛了第三碗。", text(row, R.id.joke_list_date));
        assertEquals("6", text(row, R.id.joke_list_forward));
        assertEquals("16", text(row, R.id.joke_list_recommend));
        assertEquals("14", text(row, R.id.joke_list_share));

        // Selecting the last position, the footer, loads the next page. The count grows from 12
        // (10 jokes plus the two extra rows, as after the reload below) to 22, and the ids then
        // run from 1025 down to 1006.
        list.setSelection(list.getCount() - 1);
        await(() -> list.getCount() == 22);
        List<String> ids = ids(list);
        for (int i = 0; i < 20; i++) {
            assertEquals(String.valueOf(1025 - i), ids.get(i));
        }

        // Renaming the first item on the server makes the reload observable, since only a fresh
        // fetch can show the new name.
        server.item("1025").name = "饭量（更新）";
        pull(list);
        TextView header = (TextView) list.getChildAt(0);
        assertEquals(tab.getString(R.string.pull_to_refresh_refreshing_label), header.getText().toString());
        // The reload replaces both pages with one, giving 10 jokes plus two rows again. It must
        // also end with position 1 first, which hides the header.
        await(() -> list.getCount() == 12 && list.getFirstVisiblePosition() == 1);
        assertEquals("饭量（更新）", ((Joke) list.getItemAtPosition(1)).getName());
        // Once the refresh is done, the header label goes back from the refreshing text to the
        // pull text.
        assertEquals(tab.getString(R.string.pull_to_refresh_pull_label), header.getText().toString());
    }

    @Test
    public void randomJokesPageFollowsTheHeaderTabsAndRefreshes() throws Exception {
        final Main_XiaoHuaActivity tab = (Main_XiaoHuaActivity) launch().getCurrentActivity();
        ViewPager pager = (ViewPager) tab.findViewById(R.id.jokelistpager);
        final ListView random = (ListView) tab.xiaoHuaRandomPage.findViewById(R.id.list);
        List<String> first = ids(random);
        assertEquals(10, first.size());

        // A tap on the right tab must move the pager to page 1, make the random page current, swap
        // the two tab colors and slide the underline one width to the right.
        tab.tabRight.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tab.currentPage == tab.xiaoHuaRandomPage);
        assertEquals(tab.getResources().getColor(R.color.lab_check_true), tab.tabRight.getCurrentTextColor());
        assertEquals(tab.getResources().getColor(R.color.lab_check_false), tab.tabLeft.getCurrentTextColor());
        assertEquals(1, underline(tab.headerImage), 0.01);

        // On this screen theme_switch reloads the random page. The empty view shows at once and
        // hides once the new batch arrives, and the new batch must differ from the first.
        tab.findViewById(R.id.theme_switch).performClick();
        assertEquals(View.VISIBLE, tab.xiaoHuaRandomPage.findViewById(R.id.list_empty).getVisibility());
        await(() -> tab.xiaoHuaRandomPage.findViewById(R.id.list_empty).getVisibility() == View.GONE);
        List<String> second = ids(random);
        assertEquals(10, second.size());
        assertNotEquals(first, second);

        // Loading at the end appends: the first 10 ids stay as they were, and a count above 12
        // means at least one joke was added.
        random.setSelection(random.getCount() - 1);
        await(() -> random.getCount() > 12);
        assertEquals(second, ids(random).subList(0, 10));
        // Every joke returned by getRandomImages carries a non-empty image url.
        for (Object joke : MainApp.jokeManager.getRandomImages()) {
            assertTrue(((Joke) joke).getImageUrl().length() > 0);
        }

        // Paging back with setCurrentItem, rather than a tab click, must update the same state:
        // the current page, the left tab color, and an underline back at 0.
        pager.setCurrentItem(0);
        idle();
        assertTrue(tab.currentPage == tab.xiaoHuaListPage);
        assertEquals(tab.getResources().getColor(R.color.lab_check_true), tab.tabLeft.getCurrentTextColor());
        assertEquals(0, underline(tab.headerImage), 0.01);
    }

    @Test
    public void listsAndPositionComeBackAtTheNextStart() throws Exception {
        Main_XiaoHuaActivity tab = (Main_XiaoHuaActivity) launch().getCurrentActivity();
        ListView list = (ListView) tab.findViewById(R.id.list_view_joke);
        // The position and the random ids are recorded here so they can be compared after the
        // restart.
        list.setSelection(5);
        idle();
        List<String> random = ids((ListView) tab.xiaoHuaRandomPage.findViewById(R.id.list));
        closeActivities();

        // The name change on the server shows that the restarted list comes from stored data and
        // not from a fetch, because the old name must still show.
        server.item("1025").name = "服务器上的新名字";
        freshProcessKeepingData();
        tab = (Main_XiaoHuaActivity) launch().getCurrentActivity();
        list = (ListView) tab.findViewById(R.id.list_view_joke);
        assertEquals("饭量", ((Joke) list.getItemAtPosition(1)).getName());
        assertEquals(random, ids((ListView) tab.xiaoHuaRandomPage.findViewById(R.id.list)));
        assertEquals(5, list.getFirstVisiblePosition());
        // The caches read at the start are closed again.
        File cache = new File(app.getCacheDir(), "randomxiaotu").getCanonicalFile();
        // Each entry in /proc/self/fd links to a file the process holds open. Comparing canonical
        // paths catches the cache file if it is still open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(cache, fd.getCanonicalFile());
        }
    }

    @Test
    public void feedParseRules() throws Exception {
        // launch() is needed so that MainApp.jokeManager exists and already holds the first page
        // of 10 jokes.
        launch();
        JokeManager manager = MainApp.jokeManager;
        String head = "<jokes><timestamp>5</timestamp>";
        String a = "<joke><id>a</id><name>A</name><comment>1</comment></joke>";
        String b = "<joke><id>b</id><name>B</name><comment>2</comment></joke>";
        // With the last argument true, the parsed jokes are appended after the 10 already held,
        // giving 12 with a at index 10 and b at 11. The same jokes list is asserted after later
        // calls, so getXiaohuaJokes hands back the list that parseFeed changes.
        assertTrue(manager.parseFeed(new InputSource(new StringReader(head + a + b + "</jokes>")), true, true));
        List<?> jokes = manager.getXiaohuaJokes();
        assertEquals(12, jokes.size());
        assertEquals("a", ((Joke) jokes.get(10)).getId());
        assertEquals("b", ((Joke) jokes.get(11)).getId());
        // A joke whose comment is not a number makes parseFeed return false and leaves the list at
        // 12, so no part of the bad feed is added.
        assertFalse(manager.parseFeed(new InputSource(new StringReader(
                head + "<joke><id>c</id><comment>many</comment></joke></jokes>")), true, true));
        assertEquals(12, jokes.size());

        // With the last argument false, the list is replaced instead: it holds 2 jokes in feed
        // order, b then a, and each joke takes the feed's timestamp, 5.
        assertTrue(manager.parseFeed(new InputSource(new StringReader(head + b + a + "</jokes>")), true, false));
        assertEquals(2, jokes.size());
        assertEquals("b", ((Joke) jokes.get(0)).getId());
        assertEquals("5", ((Joke) jokes.get(0)).getTimestamp());
        // A feed with no jokes returns false.
        assertFalse(manager.parseFeed(new InputSource(new StringReader(head + "</jokes>")), true, false));
    }
}
