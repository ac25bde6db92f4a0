/*
 * Base class for the Robolectric tests. Before each test it starts the shared JokeServer if
 * needed, resets it, fixes the device id, touch mode and clock, and clears the app's static state.
 * After each test it destroys every activity it started and checks that the day and night
 * listeners were released. The helpers run the main looper, wait for background work, follow the
 * activities the app starts and replay lifecycle steps, so a test reads as a series of taps
 * through the app.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import stubserver.JokeServer;

/**
 * Starts the app as its launcher does, against the stand-in server, and lets the tests tap
 * through it. Each test begins as a fresh process on a freshly installed touch-screen phone whose
 * clock shows the real time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves the whole test run; freshDevice resets it before each test.
     */
    protected static JokeServer server;
    protected Application app;
    /**
     * Controllers of every activity started through run, in start order, so that closeActivities
     * and the lifecycle helpers can find them.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void freshDevice() throws Exception {
        if (server == null) {
            JokeServer stub = new JokeServer();
            stub.start();
            server = stub;
        }
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so names, hashes and links built from the device id are the same in
        // every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Sets the fake clock to the wall-clock time, so dates the app shows or compares are
        // current.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        freshProcessKeepingData();
    }

    /** What a new process of the app starts with; the device keeps its files. */
    protected void freshProcessKeepingData() {
        // Drains intents left over from earlier starts, so next() only sees activities started
        // from now on.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Puts MainApp's statics back to their fresh-process values, so no manager, cache, config
        // or push message carries over into the next test.
        MainApp.showWelcome = true;
        MainApp.jokeManager = null;
        MainApp.bitmapCache = null;
        MainApp.startupConfig = null;
        MainApp.pushText = null;
        MainApp.pushTimestamp = 0;
    }

    @After
    public void closeActivities() {
        // Works backwards, so the most recently started screen is destroyed first, as the back
        // stack would do it.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            // Skips activities that are already destroyed, since destroying one twice would fail.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Lets work posted during teardown run before the listener check.
        idle();
        // Closed screens, their pages and their lists take no more day and night changes.
        List<?> modeListeners = ReflectionHelpers.getField(ModeManager.getInstance(), "listeners");
        // An empty list prints as "[]". Any leftover listener fails the test, and the message
        // shows which one it is.
        assertEquals("[]", modeListeners.toString());
    }

    protected static void idle() {
        // Runs every task posted to the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab of the main screen and returns the activity it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T tapTab(MainActivity main, int index) {
        // performClick on the tab's view switches tabs the way a tap would.
        main.tabHost.getTabWidget().getChildAt(index).performClick();
        idle();
        return (T) main.getCurrentActivity();
    }

    /** Scrolls the row into view and returns it. */
    protected static View row(ListView list, int position) {
        list.setSelection(position);
        idle();
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted. For example, position 10 with first visible position 4 gives child 6.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // 20-second deadline; fail throws and ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles first, so main-thread work posted by background threads runs before each
            // check.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Sleeps so background threads, which the looper doesn't run, get time to finish.
            Thread.sleep(20);
        }
    }

    /** Cuts short the sleep of the app's threads that run the named class. */
    protected static void wake(String runnable) {
        // Looks through the stack of every live thread. A matching frame anywhere in the stack,
        // not only at the top, gets that thread interrupted.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(runnable)) {
                    // Interrupting a thread blocked in sleep or wait throws InterruptedException
                    // there, which ends the wait early.
                    thread.getKey().interrupt();
                }
            }
        }
    }

    /** Waits for the app to start an activity of the class, then lets the host run it. */
    protected <T extends Activity> T next(final Class<T> cls) throws Exception {
        await(() -> {
            // peek leaves the intent queued, so waiting doesn't use it up.
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(cls.getName());
        });
        // Takes the intent the condition matched and starts its activity.
        return run(cls, shadowOf(app).getNextStartedActivity());
    }

    protected <T extends Activity> T run(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        // setup runs create, start, post-create and resume, and makes the activity visible.
        T activity = c.setup().get();
        idle();
        return activity;
    }

    /** Comes back to the activity after another screen covered it. */
    protected void returnTo(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                // A covered activity is paused and stopped; restart and resume then bring it back,
                // running onRestart and onResume.
                c.pause().stop().restart().resume();
            }
        }
        idle();
    }

    /** Hands the intent to the running activity, as a tap on a notification does. */
    protected void newIntent(Activity activity, Intent intent) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                // The activity is paused before onNewIntent is delivered, as the system does it.
                c.pause().newIntent(intent).resume();
            }
        }
        idle();
    }

    /** Hands the result of the finished activity to the one that started it for a result. */
    protected void deliverResult(Activity from, Activity finished) {
        // Pairs the result with the startActivityForResult that from made, so the request code
        // matches.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The launcher intent on WelcomeActivity, through the splash to the main screen. */
    protected MainActivity launch() throws Exception {
        // The same action and category the home screen uses to start the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, WelcomeActivity.class.getName());
        run(WelcomeActivity.class, launcher);
        // The welcome screen starts MainActivity later, and next waits for that to happen.
        return next(MainActivity.class);
    }
}
