/*
 * Tests the verse-of-the-day dialog opened from the main page's left icon: one verse per calendar
 * day, with the day of the last pick stored in preferences, a history list of past verses, and
 * sharing, bookmarking and opening the verse. The tests move the stored day one day back or
 * forward to force a new pick.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.utils.AppUtils;
import com.gallavan.tamilbible.widgets.HomeVerseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VerseOfTheDayTest extends AppTestBase {

    static HomeVerseDialog openVerse(MainPage page) {
        click(page, R.id.tv_left_icon);
        return (HomeVerseDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void oneVerseADayEachNewOneKeptInHistory() {
        MainPage page = mainPage();
        MyPreferences preferences = new MyPreferences(page);
        // Today at midnight in milliseconds, the form in which the day of the last pick is stored.
        long today = AppUtils.geDateOnly(new Date()).getTime();
        HomeVerseDialog dialog = openVerse(page);
        String verse = text(dialog, R.id.tv_verse);
        assertEquals(today, preferences.getSharedRandomDate());
        dialog.dismiss();

        // Opening the dialog again on the same day shows the same verse.
        assertEquals(verse, text(openVerse(page), R.id.tv_verse));

        // Storing yesterday makes the next open pick a new verse and store today again.
        preferences.setSharedRandomDate(today - 24 * 60 * 60 * 1000L);
        dialog = openVerse(page);
        assertEquals(today, preferences.getSharedRandomDate());

        click(dialog, R.id.tv_top_right_icon);
        CommonList history = follow(page, CommonList.class);
        RecyclerView rows = list(history);
        // History lists the newest first: row 0 is today's second pick and row 1 the first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(text(dialog, R.id.tv_verse), rowText(rows, 0, R.id.tv_verse));
        assertEquals(verse, rowText(rows, 1, R.id.tv_verse));
        // The date is formatted with the default locale's short month name.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), rowText(rows, 0, R.id.tv_date));

        // The book row reads "Book : chapter". Tapping the row stores the chapter and the verse
        // number, which is the text before the verse's first dot, and opens that book.
        String[] bookAndChapter = rowText(rows, 1, R.id.tv_book_name).split(" : ");
        clickRow(rows, 1);
        assertEquals(bookAndChapter[0], text(follow(history, ReadBook.class), R.id.tv_book_name));
        assertEquals(bookAndChapter[1], "" + preferences.getSharedChapterPosition());
        assertEquals(verse.split("\\.")[0], "" + preferences.getSharedVersePosition());
    }

    @Test
    public void verseIsSharedBookmarkedAndOpenedInReadBook() throws Exception {
        MainPage page = mainPage();
        // a stored day after today, as when the clock is moved back, still gives today a verse
        MyPreferences preferences = new MyPreferences(page);
        long today = AppUtils.geDateOnly(new Date()).getTime();
        preferences.setSharedRandomDate(today + 24 * 60 * 60 * 1000L);
        HomeVerseDialog dialog = openVerse(page);
        assertEquals(today, preferences.getSharedRandomDate());
        // The book row reads "Book : chapter", and only the book part is kept.
        String book = text(dialog, R.id.tv_book_name).split(" : ")[0].trim();

        click(dialog, R.id.tv_bottom_left_icon);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // substring(3) drops the first three characters, the "N. " prefix of a one-digit verse, so
        // the share must contain the verse text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(text(dialog, R.id.tv_verse).substring(3)));

        // The bottom-right icon toggles the bookmark: the first tap adds it and closes the dialog,
        // and a tap in a reopened dialog removes it.
        click(dialog, R.id.tv_bottom_right_icon);
        assertEquals("Verse added to bookmarks", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1, new DataBaseHelper(page).getBookMarksList().size());
        click(openVerse(page), R.id.tv_bottom_right_icon);
        assertEquals("Verse removed from bookmarks", ShadowToast.getTextOfLatestToast());

        // Tapping the bottom header opens ReadBook at the verse's book.
        click(openVerse(page), R.id.tv_bottom_header);
        // The dialog leaves the digits out of a book's name ("1 Peter" shows as "Peter")
        assertEquals(book, text(follow(page, ReadBook.class), R.id.tv_book_name).replaceAll("\\d", "").trim());
    }
}
