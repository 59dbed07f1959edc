/*
 * Launches the main activity under Robolectric and prints the text of each shown, non-empty
 * TextView in reading order. It also saves a PNG of the whole window. Native graphics mode is what
 * makes the drawn bitmap hold real pixels.
 */
package com.pelrorio.muslin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorio.muslin.activitys.MuslinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the app as Android would (run with mvn -q test -Dtest=Launch): prints the text of each
 * visible view of the window from top to bottom and writes the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        View window = Robolectric.buildActivity(MuslinActivity.class).setup().get()
                .getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collect(window, texts);
        // Sorted by screen y, then by x, so rows print top to bottom and left to right within a
        // row.
        texts.sort(Comparator.comparingInt((TextView text) -> location(text)[1])
                .thenComparingInt(text -> location(text)[0]));
        for (TextView text : texts) {
            System.out.println(text.getText());
        }
        // Sized to the decor view as laid out after setup(); a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist. The quality value is ignored for PNG.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<TextView> texts) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // A TextView with text is kept; empty TextViews and other leaf views are dropped, and only
        // ViewGroups are searched further.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** x and y on screen. */
    private static int[] location(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
