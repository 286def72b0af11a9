/*
 * Builds a grainy 2400x1800 JPEG of over 1 MB in the app cache, hands it to TinyCompress and pumps
 * the main looper until the callback fires. It then checks that the output file is a JPEG of at
 * most 500 KB with the same 4:3 shape. Native graphics mode makes Bitmap encoding and decoding
 * produce real images for these size checks.
 */
package com.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TinyCompressTest {

    /** Job: a large photo (2400x1800, grainy, best quality) becomes a real JPEG within the 500 KB asked, same shape. */
    @Test
    public void aLargePhotoBecomesASmallerFile() throws Exception {
        int[] pixels = new int[2400 * 1800];
        Random grain = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Opaque pixels with red rising across the width, green rising down the height and
            // random blue. The fixed seed gives the same file each run, and the noise keeps JPEG
            // from shrinking it much. Example: i = 2401 is column 1, row 1, giving red 0 and green
            // 0.
            pixels[i] = 0xff000000 | (i % 2400 / 10 << 16) | (i / 2400 / 8 << 8) | grain.nextInt(256);
        }
        File large = new File(RuntimeEnvironment.getApplication().getCacheDir(), "large.jpg");
        try (FileOutputStream out = new FileOutputStream(large)) {
            Bitmap.createBitmap(pixels, 2400, 1800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(large.length() > 1024 * 1024);

        // One-element arrays let the callback lambda hand its results back to the test thread.
        String[] result = new String[1];
        boolean[] ok = new boolean[1];
        boolean[] done = new boolean[1];
        new TinyCompress(RuntimeEnvironment.getApplication()).setFileCompress(large, (isSuccess, outfile) -> {
            ok[0] = isSuccess;
            result[0] = outfile;
            done[0] = true;
        });
        long end = System.currentTimeMillis() + 20000;
        // The callback may be posted to the main looper, so idle it in 20 ms steps and sleep to
        // let background work run, giving up after 20 seconds. On a timeout ok stays false and the
        // next assert fails.
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(ok[0]);
        File small = new File(result[0]);
        assertTrue(small.length() > 0 && small.length() <= 500 * 1024);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(small)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals("image/jpeg", bounds.outMimeType);
        // Width over height must stay within 0.01 of 4/3, so any downscaling kept the aspect
        // ratio.
        assertEquals(4f / 3f, bounds.outWidth / (float) bounds.outHeight, 0.01f);
    }
}
