package com.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
}
