/*
 * Checks that the continue tile, main tile 4, reopens ReadBook at the last chapter or book chosen
 * from its drop-downs.
 */
package com.gallavan.tamilbible;

import org.junit.Test;

public class ContinueTest extends AppTestBase {

    @Test
    public void continueTileReopensTheLastChosenChapter() {
        ReadBook read = ReadBookTest.openBook(39);
        // Drop-down positions start at 0, so 1 is chapter 2.
        pick(read, R.id.ll_chapter_dd, 1);
        read.finish();

        MainPage page = mainPage();
        clickTile(page, 4);
        read = follow(page, ReadBook.class);
        ReadBookTest.assertShows(read, "Malachi", "Ch. 2", 4,
                "1. Now this word is for you, the priests who teach the people.");

        // A book picked from the drop-down reopens at its first chapter
        pick(read, R.id.ll_book_dd, 37);
        read.finish();
        clickTile(page, 4);
        ReadBookTest.assertShows(follow(page, ReadBook.class), "Zechariah", "Ch. 1", 1,
                "1. Not by might nor by power, but by my Spirit, says the Lord.");
    }
}
