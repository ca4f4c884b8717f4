/*
 * Tests the verse search screen, where a book, chapter and verse are picked from drop-downs and
 * the search button opens ReadBook at that place. Both tests reach the screen from main-page tile
 * 2.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;

public class SearchTest extends AppTestBase {

    static Search openSearch() {
        return openTile(2, Search.class);
    }

    @Test
    public void goOpensReadBookAtTheChosenVerse() {
        Search search = openSearch();
        // Searching before any book is picked shows a snackbar asking for a book and a chapter.
        click(search, R.id.tv_search);
        TextView message = search.findViewById(R.id.snackbar_text);
        assertEquals("Choose a book and a chapter", message.getText().toString());

        // Book index 3 is Numbers. Verse picks are zero-based: index 44 shows as "Verse 45", and
        // ReadBook scrolls to position 44.
        pick(search, R.id.ll_book, 3);
        pick(search, R.id.ll_verse, 44);
        assertEquals("Verse 45", text(search, R.id.tv_verse));
        click(search, R.id.tv_search);

        ReadBook read = follow(search, ReadBook.class);
        LinearLayoutManager layout = (LinearLayoutManager) list(read).getLayoutManager();
        assertEquals(44, layout.findFirstCompletelyVisibleItemPosition());
        ReadBookTest.assertShows(read, "Numbers", "Ch. 1", 48, "1. Teach me your way, and I will walk in it all my days.");
    }

    @Test
    public void eachTestamentOpensItsOwnBook() {
        Search search = openSearch();
        pick(search, R.id.ll_book, 38);
        pick(search, R.id.ll_chapter, 1);
        click(search, R.id.tv_search);

        ReadBook read = follow(search, ReadBook.class);
        ReadBookTest.assertShows(read, "Malachi", "Ch. 2", 4, "1. Now this word is for you, the priests who teach the people.");

        // Picking again on the same Search screen, with book index 42 (John) and chapter index 2,
        // opens a second ReadBook in the New Testament.
        pick(search, R.id.ll_book, 42);
        pick(search, R.id.ll_chapter, 2);
        click(search, R.id.tv_search);
        ReadBookTest.assertShows(follow(search, ReadBook.class), "John", "Ch. 3", 6, "1. A teacher of the law came to him by night with questions.");
    }
}
