/*
 * Shadows that make the framework's own tab classes run under Robolectric. Group answers
 * getCurrentActivity from the LocalActivityManager. Host and Spec declare no methods, so TabHost
 * and TabSpec keep their own code. Manager builds each tab's activity with
 * Robolectric.buildActivity and keeps one controller per tab id in children, the front id in
 * current, and whether the host is resumed in resumed. startActivity switches tabs and the
 * dispatch methods follow the host's lifecycle, so only the front tab is ever resumed.
 */
package com.SolvoLin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric fakes TabActivity, TabHost and its TabSpec, and cannot launch the activities of a
 * LocalActivityManager. These shadows put the framework's own tab code back and run each tab's
 * activity through Robolectric inside the main screen, as a phone does: one tab resumed at a time.
 */
public class RealTabs {
    @Implements(TabActivity.class)
    public static class Group extends ShadowActivityGroup {
        @RealObject
        TabActivity real;

        @Override
        @Implementation
        protected Activity getCurrentActivity() {
            return real.getLocalActivityManager().getCurrentActivity();
        }
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(LocalActivityManager.class)
    public static class Manager {
        @RealObject
        LocalActivityManager real;
        /**
         * LinkedHashMap keeps tabs in the order they were first started, which is the order
         * dispatchDestroy destroys them in.
         */
        private final Map<String, ActivityController<?>> children = new LinkedHashMap<String, ActivityController<?>>();
        /**
         * A controller changes state only when it enters or leaves this set, so repeated resume or
         * pause calls never resume or pause a tab twice.
         */
        private final Set<ActivityController<?>> resumedChildren = new HashSet<ActivityController<?>>();
        private String current;
        private boolean resumed;

        private void resume(ActivityController<?> c) {
            if (resumedChildren.add(c)) {
                c.resume().postResume();
            }
        }

        private void pause(ActivityController<?> c) {
            if (resumedChildren.remove(c)) {
                // A tab that leaves the front is paused and then stopped, as an activity that is
                // no longer visible would be.
                c.pause().stop();
            }
        }

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // current starts out null, and get(null) on this map returns null, so the first call
            // finds no old tab to pause.
            ActivityController<?> next = children.get(id);
            ActivityController<?> old = children.get(current);
            // Starting the tab that is already in front leaves it running.
            if (old != null && old != next) {
                pause(old);
            }
            if (next == null) {
                // The class comes from the intent's component, so the intent must name one. A
                // class that is not an Activity fails here in asSubclass.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                next = Robolectric.buildActivity(cls, intent);
                // The host activity held in the manager's mParent field is set as the child's
                // parent, so getParent() in the tab returns the main screen.
                shadowOf(next.get()).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
                // A new tab is only created and started here. It is resumed below only if the host
                // is resumed.
                next.create().start().postCreate(null);
                children.put(id, next);
            } else if (old != next && resumed) {
                // A tab coming back to the front was stopped when it left, so it is restarted
                // before it is resumed.
                next.restart();
            }
            current = id;
            if (resumed) {
                resume(next);
            }
            // The returned window is the one TabHost places in its content area.
            return next.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // Returns null until a tab has been started.
            return current == null ? null : children.get(current).get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return children.containsKey(id) ? children.get(id).get() : null;
        }

        @Implementation
        protected void dispatchResume() {
            // resumed is set even when there is no tab yet, so that a tab started later is resumed
            // at once.
            resumed = true;
            if (current != null) {
                resume(children.get(current));
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            resumed = false;
            // Only the front tab can be in the set. It is paused here but not stopped, and
            // removing it lets the next dispatchResume resume it again.
            if (current != null && resumedChildren.remove(children.get(current))) {
                children.get(current).pause();
            }
        }

        @Implementation
        protected void dispatchStop() {
            if (current != null) {
                children.get(current).stop();
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // Every tab ever started is destroyed, not only the front one. The map is then
            // cleared, so a later startActivity builds new controllers.
            for (ActivityController<?> c : children.values()) {
                c.destroy();
            }
            children.clear();
        }
    }
}
