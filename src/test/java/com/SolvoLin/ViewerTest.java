/*
 * Robolectric tests of FullscreenPicviewActivity. The viewer is reached either by tapping a list
 * thumbnail on tab 1 of the main activity, or by starting it directly with a url extra. The
 * picture case checks several things. The viewer shows the bundled fullpic.html and passes the
 * image address in through the "host" JavaScript interface. The save button stays hidden until
 * progress reaches 100. Saving queues a DownloadManager request, and its completion broadcast
 * gives a toast only while the viewer is alive. The video case checks the direct page load, the
 * keep-screen-on flag, the missing save listener and interface, and a single interstitial failure
 * log.
 */
package com.SolvoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ViewerTest extends AppTest {

    /**
     * Goes through the UI as a user would: the click on the row's thumbnail must start the viewer,
     * which next then returns. In the data the tests run on, position 1 is a picture item and
     * position 3 a video item.
     */
    FullscreenPicviewActivity tapThumbnail(int position) throws Exception {
        MainActivity main = launch();
        ListView list = (ListView) ((Main_XiaoTuActivity) tapTab(main, 1)).xiaoTuPage.findViewById(R.id.list);
        row(list, position).findViewById(R.id.joke_list_thumbimg).performClick();
        return next(FullscreenPicviewActivity.class);
    }

    /**
     * Skips the list so a test can pick any address; video is false, which makes this a picture
     * viewer.
     */
    FullscreenPicviewActivity open(String url) {
        return run(FullscreenPicviewActivity.class, new Intent(app, FullscreenPicviewActivity.class)
                .putExtra("url", url).putExtra("video", false));
    }

    /**
     * The shadow records each enqueued request instead of downloading, so the newest one is at
     * getRequestCount() - 1.
     */
    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void pictureShowsOnItsPageAndIsSaved() throws Exception {
        FullscreenPicviewActivity viewer = tapThumbnail(1);
        WebView web = (WebView) viewer.findViewById(R.id.fullscreen_pic_web_view);
        // The picture is not loaded directly: the viewer shows the bundled page, which reads the
        // address itself through host.getUrl().
        assertEquals("file:///android_asset/fullpic.html", shadowOf(web).getLastLoadedUrl());
        InputStream page = app.getAssets().open("fullpic.html");
        assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("host.getUrl()"));
        assertEquals("http://joke.example/img/2025.jpg", ((PageJsInterface) shadowOf(web).getJavascriptInterface("host")).getUrl());

        ProgressBar progress = (ProgressBar) viewer.findViewById(R.id.progressBar);
        View save = viewer.findViewById(R.id.fullpic_save);
        // The shadow WebView reports no progress on its own, so the chrome client is driven by
        // hand.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        idle();
        assertEquals(60, progress.getProgress());
        // At 60 the bar follows the value and save is still hidden; only at 100 does the bar go
        // and save appear.
        assertEquals(View.GONE, save.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, save.getVisibility());

        // Save downloads the original image address, not the page, and shows the progress toast at
        // once.
        save.performClick();
        assertEquals("保存中...", ShadowToast.getTextOfLatestToast());
        DownloadManager.Request request = downloads().getRequest(downloads().getRequestCount() - 1);
        assertEquals("http://joke.example/img/2025.jpg", shadowOf(request).getUri().toString());
        // Nothing finishes in the test, so the completion broadcast is sent by hand.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals("保存完成，请到SD卡Meizi文件夹中查看", ShadowToast.getTextOfLatestToast());

        // Once the viewer is destroyed its WebView is destroyed too, and a second completion
        // broadcast must add no toast. That is why the count is taken before sending it.
        closeActivities();
        assertTrue(shadowOf(web).wasDestroyCalled());
        int toasts = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void videoItemOpensItsPageWithNoSaveAndNoAd() throws Exception {
        FullscreenPicviewActivity viewer = tapThumbnail(3);
        WebView web = (WebView) viewer.findViewById(R.id.fullscreen_pic_web_view);
        // A video address is loaded straight into the WebView, with no asset page around it.
        assertEquals("http://joke.example/video/2023.html", shadowOf(web).getLastLoadedUrl());
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Neither a save listener nor a host interface: a video cannot be saved, and its page is
        // given no address.
        assertFalse(viewer.findViewById(R.id.fullpic_save).hasOnClickListeners());
        assertNull(shadowOf(web).getJavascriptInterface("host"));
        // The interstitial stub fails as soon as it is started, so one log line means the ad was
        // asked for exactly once.
        assertEquals("onInterstitialFailed", ShadowLog.getLogsForTag("ScreenAds").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("ScreenAds").size());
    }

    @Test
    public void savedNameIsTheSecondAndTheLowercaseExtension() throws Exception {
        launch();
        // Read before the click, so that the seconds in the saved name can be bracketed between
        // two clock readings.
        long before = System.currentTimeMillis() / 1000;
        open("http://joke.example/img/2001.JPG").findViewById(R.id.fullpic_save).performClick();
        String path = shadowOf(downloads().getRequest(downloads().getRequestCount() - 1)).getDestination().getPath();
        // For a name such as 1700000000.jpg, the last 4 characters are cut off and the rest parsed
        // as whole seconds.
        String name = path.substring(path.lastIndexOf('/') + 1);
        assertTrue(path.contains("/Meizi/"));
        assertTrue(name.endsWith(".jpg"));
        long seconds = Long.parseLong(name.substring(0, name.length() - 4));
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);

        int requests = downloads().getRequestCount();
        // For this address the failure toast is shown and no request is queued, so the count is
        // compared before and after.
        open("http://localhost/picture").findViewById(R.id.fullpic_save).performClick();
        assertEquals("保存图片到SD卡失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, downloads().getRequestCount());
    }
}
