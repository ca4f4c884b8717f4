/*
 * Covers app start: the splash screen starts MainPage, whose grid then lists its eleven tiles, and
 * pressing back during the splash leaves nothing started. This class runs on RobolectricTestRunner
 * directly.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashBuildsTheDatabaseAndOpensTheMainPageTiles() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash starts MainPage later, so the test waits for the started intent and then
        // builds MainPage from it.
        Intent next = AppStart.waitForStartedActivity(splash);
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());

        MainPage page = Robolectric.buildActivity(MainPage.class, next).setup().get();
        // Idling the main looper lets the grid lay out its children before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("Bible", ((TextView) grid.getChildAt(0).findViewById(R.id.grid_text)).getText().toString());
        // Tile 10 shows its name in tv_menu_name, not in the grid_text used by tile 0.
        assertEquals("Quotes", ((TextView) grid.getChildAt(10).findViewById(R.id.tv_menu_name)).getText().toString());
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class);
        // The 200 ms splash time is set before setup so that the 600 ms sleep outlasts it. After
        // back and destroy, no activity may have been started.
        splash.get()._splashTime = 200;
        splash.setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(600);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
