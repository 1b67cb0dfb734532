/*
 * Drives a scripted first launch under Robolectric and saves two screenshots: the privacy popup
 * the splash screen shows, and the main screen reached after confirming it. The test backend
 * server is stopped in a finally block, so a failed step does not leave it running.
 */
package com.fendaria.qianyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.fendaria.qianyou.ui.UiTestSupport;
import server.BackendServer;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity on a fresh install under Robolectric, accepts the privacy popup and writes the screens
 * it reaches to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer server = UiTestSupport.startServer();
        try {
            // setup() runs the create, start and resume steps and visible() attaches the window,
            // so the consent dialog is already on screen and its decor view has a size to draw.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
            Dialog privacy = ShadowDialog.getLatestDialog();
            save(privacy.getWindow().getDecorView(), "1-privacy.png");
            privacy.findViewById(R.id.tvConfirm).performClick();
            // The paused main looper runs posted work only when idled, so 200 ms are advanced for
            // the confirm click to start the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
            // The second screenshot waits for the start-up config, so the main screen shows server
            // data.
            UiTestSupport.waitFor(() -> ShuaApplication.superDouble != null);
            save(main.getWindow().getDecorView(), "2-main.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a full-quality
     * PNG under target/screenshots, relative to the working directory.
     */
    private static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + new File(dir, name).getAbsolutePath());
    }
}
