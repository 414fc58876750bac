package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The start: MainActivity shows each tab with its tiles; a PNG of each goes under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Walks the tabs in order and checks that each shows its tiles laid out.
     */
    @Test
    public void eachTabShowsItsTiles() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[][] tiles = {
                {R.id.cl_card_one, R.id.cl_card_two, R.id.cl_card_three},
                {R.id.iv_safe_one, R.id.iv_safe_two, R.id.iv_safe_three},
                {R.id.iv_health_one, R.id.iv_health_two}};
        int[] tabs = {R.id.tab_home, R.id.tab_general, R.id.tab_three};
        String[] names = {"home", "general", "three"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Lets the tab switch, including any fragment work it posts, finish before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, activity.currentTab);
            View root = activity.fragments[i].requireView();
            assertTrue(root.isShown());
            for (int id : tiles[i]) {
                View tile = root.findViewById(id);
                assertTrue(tile.isShown());
                // A non-zero size shows the tile was laid out, not merely marked visible.
                assertTrue(tile.getWidth() > 0 && tile.getHeight() > 0);
            }
            save(activity.getWindow().getDecorView(), "tab_" + names[i] + ".png");
        }
    }

    /**
     * The target directory has to exist already, or opening the stream fails.
     */
    static void save(View view, String name) throws IOException {
        // NATIVE graphics mode makes draw render real pixels into this bitmap; PNG is lossless, so
        // the quality value has no effect.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
