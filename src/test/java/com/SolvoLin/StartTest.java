/*
 * Launches the app as the launcher would and follows it from WelcomeActivity to MainActivity. The
 * splash shows the app name. The first run creates the database tables, records and broadcasts a
 * home-screen shortcut, and starts NotificationService. After a delay, the main screen opens with
 * three tabs. The test then checks the jokes tab's pager and first joke, prints the rows it shows
 * to standard output, and switches to the other two tabs.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.cache.FavoriteDbHelper;
import com.app.cache.Joke;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheSplashThenTheThreeTabs() throws Exception {
        // started is taken before the welcome screen runs, so the elapsed time covers both the
        // init and the delay.
        long started = System.currentTimeMillis();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, WelcomeActivity.class.getName());
        WelcomeActivity welcome = run(WelcomeActivity.class, launcher);
        TextView splash = (TextView) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), splash.getText().toString());

        SQLiteDatabase db = new FavoriteDbHelper(app).getReadableDatabase();
        // sqlite_master lists the database's tables, so a count of 3 requires all three names to
        // exist.
        Cursor tables = db.rawQuery("select name from sqlite_master where name in ('Favorite','Config','tb_favorite')", null);
        assertEquals(3, tables.getCount());
        tables.close();
        // The config value "created" together with exactly one INSTALL_SHORTCUT broadcast shows
        // that the shortcut was made once.
        assertEquals("created", new FavoriteDbHelper(app).getConfig("shortcut"));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Right after the welcome screen runs, no activity is queued yet.
        assertNull(shadowOf(app).peekNextStartedActivity());
        MainActivity main = next(MainActivity.class);
        // About 1.5 s less the time MainApp.init took, which the app measures in whole seconds.
        assertTrue(System.currentTimeMillis() - started >= 500);
        ViewGroup tabs = main.tabHost.getTabWidget();
        int[] labels = { R.string.home_first, R.string.home_second, R.string.common_more };
        for (int i = 0; i < 3; i++) {
            // Each tab indicator holds a text and an image, and the labels must follow the order
            // home_first, home_second, common_more.
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            assertEquals(app.getString(labels[i]), ((TextView) tab.findViewById(R.id.main_tab_item_text)).getText().toString());
            assertNotNull(((ImageView) tab.findViewById(R.id.main_tab_item_image)).getDrawable());
        }

        Main_XiaoHuaActivity jokes = (Main_XiaoHuaActivity) main.getCurrentActivity();
        assertEquals(2, ((ViewPager) jokes.findViewById(R.id.jokelistpager)).getAdapter().getCount());
        ListView list = (ListView) jokes.findViewById(R.id.list_view_joke);
        // Position 1 is the first joke after the header, and it is the one with id 1025.
        assertEquals("1025", ((Joke) list.getItemAtPosition(1)).getId());
        System.out.println("The jokes tab shows:");
        // Uses the same bounds as JokesTabTest.ids, skipping the header and footer rows.
        for (int i = 1; i < list.getCount() - 1; i++) {
            Joke joke = (Joke) list.getItemAtPosition(i);
            System.out.println(joke.getName() + " | " + joke.getTime() + " | " + joke.getText() + " | shared "
                    + joke.getForward() + ", liked " + joke.getRecommend() + ", comments " + joke.getCommentCount());
        }

        // Clicking indicators 1 and 2 must bring Main_XiaoTuActivity and then MoreActivity to the
        // front.
        tabs.getChildAt(1).performClick();
        idle();
        assertTrue(main.getCurrentActivity() instanceof Main_XiaoTuActivity);
        tabs.getChildAt(2).performClick();
        idle();
        assertTrue(main.getCurrentActivity() instanceof MoreActivity);
    }
}
