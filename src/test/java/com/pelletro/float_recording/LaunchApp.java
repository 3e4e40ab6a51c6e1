/*
 * Launches StartActivity under Robolectric with native rendering and prints the texts of whichever
 * window is on top, the newest dialog if one appeared or else the activity itself. It walks that
 * view tree depth-first, then measures, lays out and draws it into an ARGB bitmap, which it saves
 * as a PNG.
 */
package com.pelletro.float_recording;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command: starts StartActivity as a fresh install would, prints the texts of
 * the screen it shows and writes a PNG of it to target/launch.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog shown at start covers the activity, so its decor view is what a user sees;
        // getLatestDialog returns null when none was shown.
        View screen = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        printTexts(screen);
        // AT_MOST caps the view at 1080x1920 without forcing that size, and the bitmap takes the
        // measured size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: target/launch.png");
    }

    private static void printTexts(View view) {
        // Only VISIBLE text views print, but any ViewGroup is walked whatever its own visibility,
        // so visible texts inside a hidden container still print.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
