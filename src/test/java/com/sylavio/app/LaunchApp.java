package com.sylavio.app;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's launcher (tools/start.sh), not a test: Robolectric hosts the app as a phone would.
 * It starts LaunchActivity, lets the splash run, starts each activity the app asks for, and saves the
 * screen it reaches, with a dialog on top if one shows, as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; screen saved as target/screen.png");
    }
}
