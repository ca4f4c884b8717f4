/*
 * Tests the reading screen as reached from the Bible tile's book list: the chapter and book
 * drop-downs, previous and next paging across chapters and books, the guide dialog shown on
 * opening, and the toolbar links. openBook and assertShows are shared with the other tests, which
 * open books the same way and check the same four views.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.gallavan.tamilbible.widgets.GuideDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReadBookTest extends AppTestBase {

    /** Opens a book from the Bible tile, as a user does; position counts the two headers. */
    static ReadBook openBook(int position) {
        Books books = openTile(0, Books.class);
        clickRow(list(books), position);
        return follow(books, ReadBook.class);
    }

    /**
     * Checks both header views, the number of verse rows and the text of the first row, which
     * carries its verse number as a "1. " prefix.
     */
    static void assertShows(ReadBook read, String book, String chapter, int verses, String firstVerse) {
        assertEquals(book, text(read, R.id.tv_book_name));
        assertEquals(chapter, text(read, R.id.tv_chapter_name));
        assertEquals(verses, list(read).getAdapter().getItemCount());
        assertEquals(firstVerse, rowText(list(read), 0, R.id.tv_verse));
    }

    @Test
    public void readsChaptersThroughDropDownsAndPreviousNext() {
        ReadBook read = openBook(1);
        assertShows(read, "Genesis", "Ch. 1", 8, "1. In the first days the Maker spoke, and the earth and the sky came to be.");

        // Drop-down picks are zero-based, so index 1 selects chapter 2.
        pick(read, R.id.ll_chapter_dd, 1);
        assertShows(read, "Genesis", "Ch. 2", 5, "1. So the sky and the earth were finished, with all that fills them.");

        // Genesis has two chapters here, so next from chapter 2 moves on to Exodus chapter 1.
        click(read, R.id.tv_next);
        assertShows(read, "Exodus", "Ch. 1", 3, "1. These are the names of the families who went down to the land of the river.");

        // Previous from a book's first chapter goes back to the earlier book and lands on its
        // chapter 1, not its last chapter.
        click(read, R.id.tv_previous);
        assertShows(read, "Genesis", "Ch. 1", 8, "1. In the first days the Maker spoke, and the earth and the sky came to be.");

        // Book index 38 is Malachi, the 39th book.
        pick(read, R.id.ll_book_dd, 38);
        assertShows(read, "Malachi", "Ch. 1", 4, "1. A word for the people, sent by the hand of the messenger.");

        click(read, R.id.tv_previous);
        assertShows(read, "Zechariah", "Ch. 1", 1, "1. Not by might nor by power, but by my Spirit, says the Lord.");
    }

    @Test
    public void nextAndPreviousCrossBooksInTheNewTestament() {
        // Row 41 is Matthew: a header at row 0, Genesis to Malachi at rows 1 to 39, and the second
        // header at row 40.
        ReadBook read = openBook(41);
        click(read, R.id.tv_next);
        assertShows(read, "Matthew", "Ch. 2", 4, "1. Wise men came from the east, asking where the new king was born.");

        click(read, R.id.tv_next);
        assertShows(read, "Mark", "Ch. 1", 5, "1. The beginning of the good news of the promised Son.");

        // Previous from Mark chapter 1 again lands on chapter 1 of the earlier book.
        click(read, R.id.tv_previous);
        assertShows(read, "Matthew", "Ch. 1", 5, "1. This is the record of the family line of the promised king.");
    }

    @Test
    public void guideShowsOnOpenUntilGotIt() {
        ReadBook read = openBook(1);
        // Opening a book shows the guide. Skip only closes it, so it shows again the next time a
        // book is opened.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog);
        guide.findViewById(R.id.tv_skip).performClick();
        assertFalse(guide.isShowing());

        read.finish();
        read = openBook(1);
        guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Got it clears the stored guide flag, so the third open shows no new dialog and the
        // latest dialog stays this same instance.
        guide.findViewById(R.id.tv_got_it).performClick();
        assertFalse(new MyPreferences(read).getSharedGuide());

        openBook(1);
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolbarOpensTheOtherScreens() {
        ReadBook read = openBook(1);
        // Each toolbar button is checked against the activity it starts before the next button is
        // clicked.
        click(read, R.id.tv_word_search);
        follow(read, WordSearch.class);
        click(read, R.id.tv_search);
        follow(read, Search.class);
        click(read, R.id.tv_home);
        follow(read, MainPage.class);
        click(read, R.id.tv_settings);
        follow(read, Setting_new.class);
    }
}
