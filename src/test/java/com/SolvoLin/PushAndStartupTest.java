/*
 * Covers the background and startup paths. NotificationService polls the server for pushes and
 * shows them as notification 1, and a tapped notification opens MessageActivity only once.
 * ConfigLoader fetches and parses the startup configuration, and the back key needs two quick
 * presses to close. logged() and polled() search what the server recorded, matching log lines by
 * action and by the client agent string. The awaits around the service call wake(RUNNER) on every
 * try so the runner can make progress between checks. field reads a named field of a config
 * section by reflection.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.cache.ConfigLoader;
import com.app.cache.ContentBundle;
import com.app.cache.FavoriteDbHelper;

import java.io.StringReader;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.InputSource;

public class PushAndStartupTest extends AppTest {
    static final String RUNNER = "com.SolvoLin.PushNotificationRunner";
    /**
     * AGENT must be the exact end of a logged line, so a request made with any other client string
     * is not counted.
     */
    static final String AGENT = "Android Client App/readingxinggan ver/1.0(1)";

    boolean logged(String action) {
        for (String line : server.logs()) {
            if (line.contains(action) && line.endsWith(AGENT)) {
                return true;
            }
        }
        return false;
    }

    boolean polled(String timestamp) {
        // The poll is matched by its full path including the timestamp, which shows that the
        // service sends the stored pushtime back.
        return server.requests().contains("/Joke/PushDeliever?c=android&app=readingxinggan&timestamp=" + timestamp);
    }

    Notification shown() {
        // Returns null until a notification with id 1 has been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    static String field(Object section, String name) {
        return ReflectionHelpers.getField(section, name);
    }

    @Test
    public void pushIsPolledShownAndOpened() throws Exception {
        MainActivity main = launch();
        // The service is built from the intent the launch started, so it runs with whatever that
        // intent carried.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class,
                shadowOf(app).getNextStartedService()).create();
        await(() -> logged("action=startservice"));
        // First the pushtime config is stored from the server. Only after that does a poll carry
        // that timestamp, and while there is no newer push, nothing is shown.
        await(() -> {
            wake(RUNNER);
            return "1367996400".equals(new FavoriteDbHelper(app).getConfig("pushtime"));
        });
        await(() -> {
            wake(RUNNER);
            return polled("1367996400");
        });
        assertNull(shown());

        // A newer push makes the next poll post the notification with the app name as title and
        // the push text as body. It also moves pushtime to the push's timestamp and reports
        // getpush back to the server.
        server.addPush(1368000000L, "2", "今晚九点，新笑话上线");
        await(() -> {
            wake(RUNNER);
            return shown() != null;
        });
        Notification notification = shown();
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今晚九点，新笑话上线", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("1368000000", new FavoriteDbHelper(app).getConfig("pushtime"));
        await(() -> logged("action=getpush&pushtime=1368000000"));

        // getSavedIntent gives the intent wrapped in the PendingIntent, and it is delivered to the
        // main screen as a tap would deliver it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        newIntent(main, tap);
        MessageActivity message = next(MessageActivity.class);
        TextView body = (TextView) message.findViewById(R.id.messagebody);
        assertEquals("今晚九点，新笑话上线", body.getText().toString());
        assertEquals(Color.BLACK, body.getCurrentTextColor());
        // The message window is sized to 288 by 320.
        assertEquals(288, message.getWindow().getAttributes().width);
        assertEquals(320, message.getWindow().getAttributes().height);
        await(() -> logged("action=openpush&pushts=1368000000"));
        message.findViewById(R.id.messageclosebutton).performClick();
        assertTrue(message.isFinishing());

        // A second delivery of the same tap starts no activity.
        newIntent(main, tap);
        assertNull(shadowOf(app).getNextStartedActivity());
        // After the service is destroyed, the runner is woken once more, and the test passes only
        // if that run does not throw.
        service.destroy();
        wake(RUNNER);
    }

    @Test
    public void startupConfigIsLoadedAndAFailedLoadIsHarmless() throws Exception {
        launch();
        // The configuration arrives from a background load, so the test waits until config and its
        // share text are both present.
        await(() -> MainApp.startupConfig != null
                && ReflectionHelpers.getField(MainApp.startupConfig, "config") != null
                && ((ContentBundle) ReflectionHelpers.getField(MainApp.startupConfig, "config")).getShareText() != null);
        ContentBundle config = ReflectionHelpers.getField(MainApp.startupConfig, "config");
        assertEquals("新版本", field(config.getAlert(), "title"));
        assertEquals("http://joke.example/download", field(config.getAlert(), "jumpUrl"));
        assertEquals("new", field(config.getMoreBadge(), "badge"));
        assertEquals("http://joke.example/rate", field(config.getRatingUrl(), "androidUrl"));
        assertEquals("推荐一个笑话应用 http://joke.example/", field(config.getShareText(), "weibo"));
        // A missing url makes loadFromUrl return false instead of throwing.
        assertFalse(new ConfigLoader().loadFromUrl("http://startup.example/Manager/st/Missing"));
    }

    @Test
    public void configSectionsOnlyTakeTheirOwnTags() throws Exception {
        ConfigLoader loader = new ConfigLoader();
        // A badge outside any section is ignored. When a section repeats, the later one is what
        // remains, as "second" and 7 show, and enabled stays null there because only shareTxt gave
        // it. The badge inside shareTxt does not reach moreBadge, and an absent alert section
        // leaves getAlert null.
        assertTrue(loader.parse(new InputSource(new StringReader("<config><badge>outside</badge>"
                + "<moreBadge><badge>first</badge></moreBadge><moreBadge><id>7</id><badge>second</badge></moreBadge>"
                + "<shareTxt><sms>text</sms><enabled>1</enabled><badge>not here</badge></shareTxt></config>"))));
        ContentBundle config = ReflectionHelpers.getField(loader, "config");
        assertEquals("second", field(config.getMoreBadge(), "badge"));
        assertEquals("7", field(config.getMoreBadge(), "id"));
        assertNull(field(config.getMoreBadge(), "enabled"));
        assertEquals("1", field(config.getShareText(), "enabled"));
        assertEquals("text", field(config.getShareText(), "sms"));
        assertNull(config.getAlert());
        // Input with unclosed XML makes parse return false.
        assertFalse(loader.parse(new InputSource(new StringReader("<config><alert>"))));
    }

    @Test
    public void backKeyAsksFirstThenCloses() throws Exception {
        MainActivity main = launch();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.getWindow().getDecorView().dispatchKeyEvent(down);
        main.getWindow().getDecorView().dispatchKeyEvent(up);
        // The first press only shows the prompt toast and closes neither the main screen nor the
        // front tab.
        assertEquals(app.getString(R.string.common_back_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(main.getCurrentActivity().isFinishing());
        ShadowToast.reset();
        // Moving the clock 5 s ahead puts the next press outside the window for a second press, so
        // it counts as a first press again and only shows the prompt.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        main.getWindow().getDecorView().dispatchKeyEvent(down);
        main.getWindow().getDecorView().dispatchKeyEvent(up);
        assertEquals(app.getString(R.string.common_back_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(main.getCurrentActivity().isFinishing());
        main.getWindow().getDecorView().dispatchKeyEvent(down);
        main.getWindow().getDecorView().dispatchKeyEvent(up);
        // The tab in front takes the back key and finishes; a phone hands that on to the main
        // screen, the host stops at the tab.
        assertTrue(main.getCurrentActivity().isFinishing());
    }
}
