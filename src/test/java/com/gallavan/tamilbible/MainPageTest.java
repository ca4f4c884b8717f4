/*
 * Covers the main page: the share text, banner-free screens when ads are off, the menu grid
 * adapter reusing a view, and the two-press exit.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallavan.tamilbible.model.MainMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class MainPageTest extends AppTestBase {

    @Test
    public void shareIconOffersTheShareText() {
        MainPage page = mainPage();
        click(page, R.id.tv_right_icon);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, and the text is read from
        // that.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Read the Bible every day with this app\n\nhttps://play.google.com/"));
        assertTrue(text.endsWith("Praise the Lord\n\nBible 1.0"));
    }

    @Test
    public void adFreeScreensLoadNoBanner() {
        // bAdFree is static and outlives this test, so the finally block restores it even if an
        // assertion fails.
        MiddlewareInterface.bAdFree = true;
        try {
            MainPage page = mainPage();
            // No child in the ad container means no banner was added.
            assertEquals(0, ((ViewGroup) page.findViewById(R.id.ad_view_container)).getChildCount());
            clickTile(page, 3);
            CommonList bookmarks = follow(page, CommonList.class);
            assertEquals(0, ((ViewGroup) bookmarks.findViewById(R.id.ad_view_container)).getChildCount());
        } finally {
            MiddlewareInterface.bAdFree = false;
        }
    }

    @Test
    public void menuGridAdapterFillsARecycledView() {
        MainPage page = mainPage();
        ArrayList<MainMenu> entries = new ArrayList<>();
        for (String name : new String[]{"Bible", "Search"}) {
            MainMenu entry = new MainMenu();
            entry.setIcon("A");
            entry.setText(name);
            entries.add(entry);
        }
        ImageAdapter adapter = new ImageAdapter(page, entries);
        FrameLayout grid = new FrameLayout(page);
        // The view made for position 0 is passed back as convertView for position 1, so the check
        // covers rebinding a recycled view.
        View recycled = adapter.getView(1, adapter.getView(0, null, grid), grid);
        assertEquals("Search", ((TextView) recycled.findViewById(R.id.grid_text)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        MainPage page = mainPage();
        page.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window lapse, so the next press only starts a new
        // window.
        Thread.sleep(2100);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // This press falls within two seconds of the one before, so the page finishes.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
