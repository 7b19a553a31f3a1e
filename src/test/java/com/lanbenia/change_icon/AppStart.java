/*
 * Drives the real MainActivity on a fixed 360 by 720 dp screen at extra-high density, so each
 * picture has a known size. Each pass selects one tab, lets the main looper run for a second, then
 * reads the tab's text view and draws the whole window into a bitmap. The pictures are real pixels
 * because the graphics mode is native.
 */
package com.lanbenia.change_icon;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.change_icon.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches MainActivity as the host does, taps through its three tabs, prints each
 * tab's title and saves a PNG of each page under target/screens/. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // window is laid out before anything is drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dir = new File("target/screens");
        // The result of mkdirs is ignored: an existing folder is fine, and files from an earlier
        // run are overwritten.
        dir.mkdirs();
        TabLayout tabs = activity.binding.tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.view.performClick();
            // The main looper is paused under Robolectric, so advancing its clock a second is what
            // lets the page switch and any delayed work run before the window is drawn.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            String title = ((TextView) tab.getCustomView()).getText().toString();
            System.out.println("tab " + (i + 1) + ": " + title);
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the laid-out window size: 360 dp at density 2 gives 720 pixels
            // across. A window that had not been laid out would give width 0, and createBitmap
            // would throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "tab" + (i + 1) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
