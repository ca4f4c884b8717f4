/*
 * Walks a bookmark's life. The list starts empty. A verse is bookmarked by swiping it in ReadBook
 * and then appears in Bookmarks with book, verse and date. Tapping the row reopens the chapter
 * with the mark shown. Swiping the row asks to confirm: no redraws it, yes removes it.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.gallavan.tamilbible.widgets.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BookmarksTest extends AppTestBase {

    static CommonList openBookmarks() {
        return openTile(3, CommonList.class);
    }

    @Test
    public void bookmarkedVersesAreListedOpenedAndRemoved() {
        CommonList bookmarks = openBookmarks();
        assertEquals("No bookmarks yet", text(bookmarks, R.id.tv_message));
        bookmarks.finish();

        // The executor drops every task, so no Facebook SDK background work runs during the test.
        FacebookSdk.setExecutor(task -> { });
        ReadBook read = ReadBookTest.openBook(39);
        // Row 2 is the third verse, which is why the bookmark below reads "3.".
        ShareVerseTest.swipeVerse(read, 2).findViewById(R.id.ll_bookmark).performClick();
        read.finish();

        bookmarks = openBookmarks();
        RecyclerView rows = list(bookmarks);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Malachi : 1", rowText(rows, 0, R.id.tv_book_name));
        assertEquals("3. From the rising of the sun to its setting my name is great among the nations.",
                rowText(rows, 0, R.id.tv_verse));
        // The date is a two-digit day, three-letter month and four-digit year, then 12-hour time
        // with AM or PM.
        assertTrue(rowText(rows, 0, R.id.tv_date).matches("\\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d [AP]M"));

        clickRow(rows, 0);
        read = follow(bookmarks, ReadBook.class);
        assertEquals("Malachi", text(read, R.id.tv_book_name));
        assertEquals(View.VISIBLE, ShareVerseTest.bookmarkMark(read, 2));

        // The observer is registered before the swipe, so it counts only redraws caused by the
        // decline below.
        int[] redraws = redraws(rows);
        swipe(rows, 0);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove this verse from bookmarks?", text(confirm, R.id.tv_message));
        // declined: the swiped row is drawn back and stays
        confirm.findViewById(R.id.tv_no).performClick();
        idle();
        // Declining asks for exactly one redraw and removes nothing.
        assertEquals(1, redraws[0]);
        assertEquals(1, rows.getAdapter().getItemCount());

        swipe(rows, 0);
        confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals("No bookmarks yet", text(bookmarks, R.id.tv_message));
        // Once the last bookmark goes, the message returns and the list is hidden.
        assertEquals(View.GONE, rows.getVisibility());
    }
}
