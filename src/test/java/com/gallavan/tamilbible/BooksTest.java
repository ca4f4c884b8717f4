/*
 * Opens Books from main tile 0 and checks its layout. Each testament's books follow a header row.
 * Tapping a book starts ReadBook at chapter 1.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class BooksTest extends AppTestBase {

    @Test
    public void bibleTileListsBothTestamentsAndOpensABookAtItsFirstChapter() {
        Books books = openTile(0, Books.class);

        RecyclerView rows = list(books);
        // 39 Old Testament books, 27 New Testament books and 2 headers make 68 rows.
        assertEquals(39 + 27 + 2, rows.getAdapter().getItemCount());
        assertEquals("Old Testament", rowText(rows, 0, R.id.tv_header));
        assertEquals("Genesis", rowText(rows, 1, R.id.tv_book_name));
        assertEquals("50", rowText(rows, 1, R.id.tv_count));
        assertEquals("New Testament", rowText(rows, 40, R.id.tv_header));

        // The New Testament header is row 40, so rows 41 to 44 are Matthew, Mark, Luke and John.
        clickRow(rows, 44);
        ReadBook read = follow(books, ReadBook.class);
        assertEquals("John", text(read, R.id.tv_book_name));
        assertEquals("Ch. 1", text(read, R.id.tv_chapter_name));
        assertEquals(3, list(read).getAdapter().getItemCount());
        assertEquals("1. In the beginning was the Word, and the Word was with God.",
                rowText(list(read), 0, R.id.tv_verse));
    }
}
