/*
 * Checks the more tab. The night mode checkbox restyles the jokes, pictures, more and favorites
 * screens, and the choice survives a restart. The other rows show the version and ask for feedback
 * without starting a screen. tab() switches the main screen's tab with tapTab and returns that
 * tab's activity. background() and titleColor() read which drawable resource or text color a view
 * ended up with, which lets assertMode check a whole mode in one pass.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MoreTabTest extends AppTest {
    private MainActivity main;

    Activity tab(int index) {
        return tapTab(main, index);
    }

    static int background(Activity screen, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so a theme is
        // checked by resource and not by pixels.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static int titleColor(ListView list) {
        return ((TextView) row(list, 1).findViewById(R.id.joke_list_title)).getCurrentTextColor();
    }

    /** Shows the jokes, pictures and more tabs in turn and checks their pages and rows. */
    void assertMode(boolean night) {
        // The header drawable and the text color are shared by all three tabs, while the list
        // backgrounds and the more title bar each have their own drawable per mode.
        int header = night ? R.drawable.background_tab : R.drawable.background_lv;
        int text = night ? Color.WHITE : Color.BLACK;
        Main_XiaoHuaActivity jokes = (Main_XiaoHuaActivity) tab(0);
        assertEquals(header, background(jokes, R.id.theme_background_top));
        assertEquals(night ? R.drawable.bg_bottom03 : R.drawable.bg_bottom02, background(jokes, R.id.list_view_joke));
        assertEquals(text, titleColor((ListView) jokes.findViewById(R.id.list_view_joke)));
        Main_XiaoTuActivity pictures = (Main_XiaoTuActivity) tab(1);
        assertEquals(header, background(pictures, R.id.theme_background_top));
        assertEquals(night ? R.drawable.list_bg_night : R.drawable.list_bg,
                shadowOf(pictures.xiaoTuPage.findViewById(R.id.list).getBackground()).getCreatedFromResId());
        assertEquals(text, titleColor((ListView) pictures.xiaoTuRandomPage.findViewById(R.id.list)));
        Activity more = tab(2);
        assertEquals(night ? R.drawable.ic_separate2 : R.drawable.ic_separate, background(more, R.id.moreview_title_bar));
        assertEquals(text, ((TextView) more.findViewById(R.id.more_weibo_title)).getCurrentTextColor());
    }

    @Test
    public void nightModeSwitchesTheOpenScreensAndIsKeptForTheNextStart() throws Exception {
        main = launch();
        // Opening the pictures tab before the switch means its activity already exists when the
        // mode changes. This checks the restyling of screens that are already open, not only new
        // ones.
        tab(1);
        CheckBox night = (CheckBox) tab(2).findViewById(R.id.check_nightmode);
        assertFalse(night.isChecked());
        night.performClick();
        assertMode(true);
        // layout_title_bar2 on the more tab opens FavoritesActivity, whose tab bar must use the
        // night drawable.
        main.getCurrentActivity().findViewById(R.id.layout_title_bar2).performClick();
        FavoritesActivity favorites = next(FavoritesActivity.class);
        assertEquals(R.drawable.title_read_mode_night, background(favorites, R.id.rl_tab_favorites));
        favorites.findViewById(R.id.back_title_favorite).performClick();

        // Switching to day and then back to night leaves night as the last state before closing,
        // which is what the restart must bring back.
        night.performClick();
        assertMode(false);
        night.performClick();
        closeActivities();

        freshProcessKeepingData();
        main = launch();
        // The restarted main screen opens on the pictures tab, and its header already carries the
        // night drawable before any tab is tapped.
        assertTrue(main.getCurrentActivity() instanceof Main_XiaoTuActivity);
        assertEquals(R.drawable.background_tab, background(main.getCurrentActivity(), R.id.theme_background_top));
        assertTrue(((CheckBox) tab(2).findViewById(R.id.check_nightmode)).isChecked());
    }

    @Test
    public void moreTabRowsAndFeedback() throws Exception {
        main = launch();
        Activity more = tab(2);
        assertEquals(View.VISIBLE, more.findViewById(R.id.check_nightmode).getVisibility());
        assertEquals("版本 1.0", ((TextView) more.findViewById(R.id.txt_moreversion)).getText().toString());
        more.findViewById(R.id.layout_title_bar3).performClick();
        // Feedback is checked through a log line under the FeedbackAgent tag, and no activity may
        // be started by it.
        assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").stream()
                .anyMatch(line -> line.msg.equals("feedback asked from MainActivity")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
