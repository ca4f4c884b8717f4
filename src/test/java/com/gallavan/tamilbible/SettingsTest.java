/*
 * Tests the settings screen: the font size bounds, the style and colour choices, the separator
 * switch and reset, and whether MainPage and ReadBook show the changes when they come back to the
 * front. The third test runs the activity lifecycle by hand with ActivityController, pausing the
 * calling screen before Settings acts and restarting it afterwards, so its checks come only after
 * that restart and resume.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends AppTestBase {

    static Setting_new openSettings() {
        return openTile(7, Setting_new.class);
    }

    /**
     * Reads a view's solid background colour. The cast throws ClassCastException if the background
     * is not a ColorDrawable.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void fontSizeStaysWithinItsBounds() {
        Setting_new settings = openSettings();
        assertEquals("15", text(settings, R.id.tv_font_size));
        // 15 is the lower bound, so minus leaves it unchanged.
        click(settings, R.id.tv_font_size_minus);
        assertEquals("15", text(settings, R.id.tv_font_size));
        // Twelve presses would reach 27, but the size stops at 24, and the static
        // MyPreferences.fontSize holds the same value.
        for (int i = 0; i < 12; i++)
            click(settings, R.id.tv_font_size_plus);
        assertEquals("24", text(settings, R.id.tv_font_size));
        assertEquals(24, MyPreferences.fontSize);
    }

    @Test
    public void styleColoursAndSeparatorShowAtOnceAndResetRestoresThem() {
        Setting_new settings = openSettings();
        pick(settings, R.id.ll_font_style, 1);
        assertEquals("Bible", text(settings, R.id.tv_font_style));

        click(settings, R.id.tv_black);
        assertEquals("✓", text(settings, R.id.tv_black));
        assertEquals(0xFF000000, ((TextView) settings.findViewById(R.id.tv_lbl_font_size)).getCurrentTextColor());

        // Background index 9 is black. Choosing it ticks white text, and a later tap on black
        // leaves white ticked.
        pick(settings, R.id.ll_bg, 9);
        assertEquals(0xFF000000, background(settings.findViewById(R.id.ll_settings)));
        assertEquals("✓", text(settings, R.id.tv_white));
        click(settings, R.id.tv_black);
        assertEquals("✓", text(settings, R.id.tv_white));

        click(settings, R.id.ll_on_off);
        assertEquals("Off", text(settings, R.id.tv_on_off));

        click(settings, R.id.tv_font_size_plus);
        // After reset, the size is back to 15, the separator is On and the background is
        // 0xFF78909C, while the style still reads Bible and white stays ticked.
        click(settings, R.id.tv_right_icon);
        assertEquals("15", text(settings, R.id.tv_font_size));
        assertEquals("Bible", text(settings, R.id.tv_font_style));
        assertEquals("✓", text(settings, R.id.tv_white));
        assertEquals(0xFF78909C, background(settings.findViewById(R.id.ll_settings)));
        assertEquals("On", text(settings, R.id.tv_on_off));
    }

    @Test
    public void mainPageAndReadBookShowTheChangesOnReturn() {
        ActivityController<MainPage> home = Robolectric.buildActivity(MainPage.class).setup();
        MainPage page = home.get();
        idle();
        clickTile(page, 7);
        // The start request is kept so that the settings result can be handed back to MainPage by
        // hand.
        Intent request = shadowOf(page).peekNextStartedActivity();
        home.pause().stop();
        Setting_new settings = follow(page, Setting_new.class);
        click(settings, R.id.tv_font_size_plus);
        click(settings, R.id.tv_black);
        pick(settings, R.id.ll_bg, 1);
        settings.finish();
        shadowOf(page).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        home.restart().resume();
        idle();
        // Background index 1 shows as 0xFF26A69A. One plus press takes the tile text from 15 to
        // 16, and the text is black.
        assertEquals(0xFF26A69A, background(page.findViewById(R.id.ll_main_page)));
        TextView tile = row(list(page), 0).findViewById(R.id.grid_text);
        assertEquals(16f, tile.getTextSize(), 0.01);
        assertEquals(0xFF000000, tile.getCurrentTextColor());

        clickTile(page, 0);
        Books books = follow(page, Books.class);
        clickRow(list(books), 1);
        // Keeping the controller lets ReadBook be paused and restarted around its own trip to
        // settings.
        ActivityController<ReadBook> reading = start(books, ReadBook.class);
        ReadBook read = reading.get();
        click(read, R.id.tv_settings);
        reading.pause().stop();
        settings = follow(read, Setting_new.class);
        click(settings, R.id.tv_font_size_plus);
        click(settings, R.id.tv_black);
        settings.finish();
        reading.restart().resume();
        idle();
        TextView verse = row(list(read), 0).findViewById(R.id.tv_verse);
        // The size reaches 17 because the earlier press made from MainPage was kept and this press
        // adds one more.
        assertEquals(17f, verse.getTextSize(), 0.01);
        assertEquals(0xFF000000, verse.getCurrentTextColor());
        // one divider between verses, however often the screen resumes
        int dividers = 0;
        for (int i = 0; i < list(read).getItemDecorationCount(); i++)
            if (list(read).getItemDecorationAt(i) instanceof DividerItemDecoration)
                dividers++;
        assertEquals(1, dividers);
    }
}
