/*
 * Tests of the thumbnail rules in ImageManager, using the shared cache in MainApp. Bitmaps are put
 * in with setImage rather than loaded, then read back as ImageSize.Thumbnail. One test checks
 * scaling: a 100x600 bitmap comes back 25x150, which is both sides divided by 4. A 150x40 bitmap
 * needs no change and comes back as the same object. The other test checks the marks drawn on
 * thumbnails, read from the Robolectric bitmap description. An ImageTask flagged as video gets one
 * watermark, an address ending in .GIF the gif one, and a plain picture none.
 */
package com.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.SolvoLin.AppTest;
import com.SolvoLin.MainApp;

import org.junit.Test;

public class ImageRulesTest extends AppTest {
    @Test
    public void thumbnailsAreScaledIntoTheirLimitsOnly() throws Exception {
        launch();
        ImageManager images = MainApp.bitmapCache;
        Bitmap tall = Bitmap.createBitmap(100, 600, Bitmap.Config.ARGB_8888);
        images.setImage(new ImageTask(images, "http://joke.example/img/tall.jpg", false), tall);
        Bitmap scaled = images.getCachedBitmap("http://joke.example/img/tall.jpg", ImageSize.Thumbnail);
        assertEquals(25, scaled.getWidth());
        assertEquals(150, scaled.getHeight());

        Bitmap small = Bitmap.createBitmap(150, 40, Bitmap.Config.ARGB_8888);
        images.setImage(new ImageTask(images, "http://joke.example/img/small.jpg", false), small);
        assertSame(small, images.getCachedBitmap("http://joke.example/img/small.jpg", ImageSize.Thumbnail));
    }

    @Test
    public void videoThumbnailsGetTheCentredMarkAndGifsTheCornerOne() throws Exception {
        launch();
        ImageManager images = MainApp.bitmapCache;
        images.setImage(new ImageTask(images, "http://joke.example/img/video.jpg", true),
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        images.setImage(new ImageTask(images, "http://joke.example/img/moving.GIF", false),
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        images.setImage(new ImageTask(images, "http://joke.example/img/still.jpg", false),
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        assertTrue(description(images, "video.jpg").contains("drawable/ic_watermark at (68,48)"));
        assertTrue(description(images, "moving.GIF").contains("drawable/ic_watermark_gif at (140,108)"));
        assertFalse(description(images, "still.jpg").contains("watermark"));
    }

    /**
     * Each 400x300 source must come back 160 wide. The shadow bitmap's description lists what was
     * drawn on it and where, which is what the mark checks search.
     */
    static String description(ImageManager images, String name) {
        Bitmap thumbnail = images.getCachedBitmap("http://joke.example/img/" + name, ImageSize.Thumbnail);
        assertEquals(160, thumbnail.getWidth());
        return shadowOf(thumbnail).getDescription();
    }
}
