/*
 * Opens each screen with Robolectric's buildActivity(...).setup(). It then runs the main looper in
 * steps on both the virtual and the real clock, so delayed posts and background answers land. Each
 * screen is asked for the activity it started until one starts nothing. collectTexts walks the
 * visible view tree depth-first, and picture lays the root out at 1080x1920 before drawing it to a
 * bitmap. Native graphics mode is what makes that drawing real.
 */
package com.aldato.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopservice.ShopService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone would, on Robolectric: the backend stand-in, then the manifest's launcher
 * activity through its Application, the main looper run through the splash delay and every screen it
 * opens; prints the screen that shows with the texts of its views and writes a PNG of it.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopService.start();
        // The finally block stops the service even when start-up throws.
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // found.get(0) takes the first match; a package with no launcher activity throws
            // IndexOutOfBoundsException here.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            Activity screen = open(launch.setClassName(found.get(0).activityInfo.packageName,
                    found.get(0).activityInfo.name));
            // getNextStartedActivity consumes each intent it returns. The loop ends at the first
            // screen that starts nothing. Earlier screens are not finished; only the last one is
            // reported.
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                screen = open(next);
            }
            System.out.println("Showing: " + screen.getClass().getName());
            List<String> texts = new ArrayList<>();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Texts: " + texts);
            System.out.println("Picture: " + picture(screen.getWindow().getDecorView()));
        } finally {
            ShopService.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is taken from the intent's explicit component, so an intent without a
        // component fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Opened: " + type.getName());
        // Thirty rounds of 100 ms advance the virtual clock by 3 s, long enough for delays up to
        // that. The 20 ms real sleeps give worker threads time to post their answers back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped together with everything below it, so only shown texts are
        // listed, parents before children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String picture(View root) throws Exception {
        // The window is sized here because drawing needs a measured and laid-out tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name is fixed, so each run overwrites the previous picture.
        File file = new File(System.getProperty("java.io.tmpdir"), "merchant-app-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
