/*
 * Drives the comments screen end to end. Each test launches the app, taps the comment button of a
 * joke in the latest list, and waits for the first page. Comments are then written through the
 * ViewComment screen, and the test checks what the server stored and what the list shows after the
 * reload. Parser and name-hash rules are checked directly on the objects the screens use.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class CommentsTest extends AppTest {

    /** Opens the comments of the joke at the row of the latest jokes list. */
    JokeComment openComments(int position) throws Exception {
        // The current tab of the main screen is the latest-jokes list.
        Main_XiaoHuaActivity tab = (Main_XiaoHuaActivity) launch().getCurrentActivity();
        ListView list = (ListView) tab.findViewById(R.id.list_view_joke);
        // The right footer button of a joke row opens that joke's comments.
        row(list, position).findViewById(R.id.joke_list_footerRight).performClick();
        final JokeComment comments = next(JokeComment.class);
        // The first page arrives from another thread, so the test waits until the screen has its
        // adapter.
        await(() -> comments.listAdapter != null);
        return comments;
    }

    /** A finger drags the list up and lets go, so that it stops where it is. */
    static void drag(ListView list) {
        // All four events share the down time t, and their event times span 4 seconds. The
        // 2-second pause before ACTION_UP leaves no fling speed, so the list stops where the
        // finger let go.
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 200 to 100, which scrolls the content upwards.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    @Test
    public void commentsShowUnderTheJokeAndPageOnAtTheLastRow() throws Exception {
        final JokeComment comments = openComments(1);
        final ListView list = comments.listView;
        // 12 rows, counting the joke row at 0 and the notice row at 1.
        assertEquals(12, list.getCount());
        assertEquals("饭量", text(row(list, 0), R.id.text_view_joke_name));
        // The notice row is hidden because this joke already has comments.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.notice_header_text).getVisibility());
        View newest = row(list, 2);
        assertEquals("小明", text(newest, R.id.text_view_comment_avatar));
        assertEquals("2013-05-08 12:31", text(newest, R.id.text_view_comment_name));
        assertEquals("看完心情好多了", text(newest, R.id.text_view_comment));
        // A blocked comment shows fixed text in gray instead of its content.
        TextView blocked = (TextView) row(list, 10).findViewById(R.id.text_view_comment);
        assertEquals("发言被屏蔽！", blocked.getText().toString());
        assertEquals(Color.GRAY, blocked.getCurrentTextColor());

        // Posting goes through ViewComment, and its result, once delivered, makes this screen
        // reload.
        comments.sendButton.performClick();
        ViewComment write = next(ViewComment.class);
        write.contentEdit.setText("先刷新再翻页");
        write.findViewById(R.id.button_comment_send).performClick();
        await(write::isFinishing);
        deliverResult(comments, write);
        // After the reload, the new comment is expected at row 2, the top of the comments.
        await(() -> "先刷新再翻页".equals(text(row(list, 2), R.id.text_view_comment)));

        // Jumping to the last row and then dragging produces a scroll event with the last row
        // visible, which asks for the next page.
        list.setSelection(list.getCount() - 1);
        idle();
        drag(list);
        // The next page adds five rows, and after it the screen reports that there is no more.
        await(() -> list.getCount() == 17);
        assertFalse(comments.hasMore);
        assertEquals("已转给朋友", text(row(list, 16), R.id.text_view_comment));
    }

    @Test
    public void postedCommentShowsAfterTheReload() throws Exception {
        final JokeComment comments = openComments(3);
        // Row 3 holds joke 1023, which has no comments yet, so the notice row shows.
        assertEquals("1023", comments.joke.getId());
        assertEquals(View.VISIBLE, row(comments.listView, 1).findViewById(R.id.notice_header_text).getVisibility());

        comments.sendButton.performClick();
        ViewComment write = next(ViewComment.class);
        // The default name ends with the hash of the device id fixed in freshDevice.
        assertTrue(write.nameEdit.getText().toString().endsWith(String.valueOf(write.computeHash("9774d56d682e549c"))));
        write.nameEdit.setText("一位名字很长很长很长很长很长很长很长很长的读者");
        // The name field keeps at most 20 characters of longer input.
        assertEquals(20, write.nameEdit.length());
        write.nameEdit.setText("小李");
        write.contentEdit.setText("这个我笑了一整天");
        write.findViewById(R.id.button_comment_send).performClick();
        await(write::isFinishing);
        // 101 is the result code for a sent comment; 102, further down, is the code for a cleared
        // one.
        assertEquals(101, shadowOf(write).getResultCode());
        // The server lists the new comment first.
        assertEquals("这个我笑了一整天", server.comments("1023").get(0).content);

        deliverResult(comments, write);
        // Three rows after the reload: the joke, the notice and the one comment.
        await(() -> comments.listView.getCount() == 3);
        assertEquals("这个我笑了一整天", text(row(comments.listView, 2), R.id.text_view_comment));
        assertEquals(View.GONE, row(comments.listView, 1).findViewById(R.id.notice_header_text).getVisibility());

        comments.sendButton.performClick();
        write = next(ViewComment.class);
        // The name typed last time is offered again.
        assertEquals("小李", write.nameEdit.getText().toString());
        write.findViewById(R.id.button_comment_clear).performClick();
        assertTrue(write.isFinishing());
        assertEquals(102, shadowOf(write).getResultCode());
        // Clearing sends nothing, so the server still has exactly one comment.
        assertEquals(1, server.comments("1023").size());
    }

    @Test
    public void signedInNameComesFromTheAccount() throws Exception {
        JokeComment comments = openComments(1);
        comments.sendButton.performClick();
        ViewComment write = next(ViewComment.class);
        // Tapping the sign-in text opens the login screen, and a provider button there finishes
        // it.
        write.loginText.performClick();
        ShareLoginView login = next(ShareLoginView.class);
        login.findViewById(R.id.login_sina).performClick();
        assertTrue(login.isFinishing());

        // Coming back runs onRestart and onResume, after which the screen is expected to show the
        // account.
        returnTo(write);
        // A signed-in name can no longer be edited, and the sign-in text is disabled.
        assertFalse(write.nameEdit.isFocusable());
        assertFalse(write.loginText.isEnabled());
        assertEquals(write.accountName, write.nameEdit.getText().toString());
        assertTrue(write.accountName.startsWith("sina_"));
    }

    @Test
    public void commentRules() throws Exception {
        JokeComment comments = openComments(1);
        comments.sendButton.performClick();
        ViewComment write = next(ViewComment.class);
        // Fixed expected values of computeHash, including 0 for the empty string.
        assertEquals(0x04626364L, write.computeHash("abcde"));
        assertEquals(0x61626364L, write.computeHash("abcd"));
        assertEquals(0L, write.computeHash(""));

        JokeDataParser parser = new JokeDataParser();
        // hasmore counts only when result is empty; an error result or an empty document gives
        // false.
        assertTrue(parser.parseHasMore("{\"result\":\"\",\"hasmore\":\"true\"}"));
        assertFalse(parser.parseHasMore("{\"result\":\"error\",\"hasmore\":\"true\"}"));
        assertFalse(parser.parseHasMore(""));
        // parseComments fails on an error result and on a comment that has no field other than
        // pubtime.
        assertFalse(parser.parseComments(new java.util.ArrayList(), "{\"result\":\"error\",\"clist\":[]}"));
        assertFalse(parser.parseComments(new java.util.ArrayList(), "{\"result\":\"\",\"clist\":[{\"pubtime\":\"t\"}]}"));

        // A blank comment is refused: the progress view hides again, the screen stays open, and
        // the server's count for joke 1025 is expected to stay at 14.
        write.contentEdit.setText("   ");
        write.findViewById(R.id.button_comment_send).performClick();
        await(() -> write.progressView.getVisibility() == View.INVISIBLE);
        assertFalse(write.isFinishing());
        assertEquals(14, server.comments("1025").size());
    }
}
