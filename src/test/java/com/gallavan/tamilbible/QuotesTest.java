/*
 * Drives the Quotes screens through their UI: the main-page tile lists categories, a category
 * lists its quotes, and a quote opens ReadBook. Each step takes the next screen from the one that
 * started it, so the taps must run in this order.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class QuotesTest extends AppTestBase {

    /**
     * Opens grid tile 10, which is Quotes, and taps the category at the given row, returning the
     * quote list that this starts. Position 1 is the second category.
     */
    static CommonList openCategory(int position) {
        CommonList categories = openTile(10, CommonList.class);
        clickRow(list(categories), position);
        return follow(categories, CommonList.class);
    }

    @Test
    public void categoryListsItsQuotesAndAQuoteOpensAtTheFirstVerseOfItsRange() {
        CommonList categories = openTile(10, CommonList.class);
        assertEquals("Quotes", text(categories, R.id.tv_header));
        RecyclerView rows = list(categories);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("1. Hope", rowText(rows, 0, R.id.tv_category));
        assertEquals("Words to hold on to in dark days", rowText(rows, 0, R.id.tv_description));

        clickRow(rows, 0);
        CommonList quotes = follow(categories, CommonList.class);
        assertEquals("Hope", text(quotes, R.id.tv_header));
        rows = list(quotes);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("John 3-5", rowText(rows, 0, R.id.tv_book_name));

        clickRow(rows, 0);
        ReadBook read = follow(quotes, ReadBook.class);
        // The quote "John 3-5" begins at verse 3, so the list scrolls to zero-based position 2,
        // which is the first verse of the range.
        assertEquals(2, ((LinearLayoutManager) list(read).getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        ReadBookTest.assertShows(read, "John", "Ch. 3", 6, "1. A teacher of the law came to him by night with questions.");
    }

    @Test
    public void quoteFromTheLastOldTestamentBookOpensThere() {
        CommonList quotes = openCategory(1);
        // The second quote of the second category points at Malachi, the last Old Testament book,
        // so the lookup is checked at the end of that testament.
        clickRow(list(quotes), 1);
        ReadBookTest.assertShows(follow(quotes, ReadBook.class), "Malachi", "Ch. 1", 4,
                "1. A word for the people, sent by the hand of the messenger.");
    }
}
