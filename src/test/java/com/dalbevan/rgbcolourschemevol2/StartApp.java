/*
 * Builds and resumes MainActivity and advances the main looper for 11 s, past the point where the
 * timed batches stop growing the grid. It then draws the decor view into a native-graphics bitmap,
 * writes it to a PNG and prints the path with both row counts.
 */
package com.dalbevan.rgbcolourschemevol2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs MainActivity in its host until the timed batches end, then saves a screenshot.
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 11 s covers the 1 s plus 10 s after which MainActivityTest sees the grid reach its final
        // 1928 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out with a real size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels in the bitmap.
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File png = new File("target/main-activity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + png.getAbsolutePath()
                + ": linearLayoutMain " + ((LinearLayout) activity.findViewById(R.id.linearLayoutMain)).getChildCount()
                + " rows, linearLayoutColourList " + ((LinearLayout) activity.findViewById(R.id.linearLayoutColourList)).getChildCount() + " rows");
    }
}
