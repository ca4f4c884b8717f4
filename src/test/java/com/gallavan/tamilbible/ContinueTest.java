package com.gallavan.tamilbible;

import org.junit.Test;

public class ContinueTest extends AppTestBase {

    @Test
    public void continueTileReopensTheLastChosenChapter() {
        ReadBook read = ReadBookTest.openBook(39);
        pick(read, R.id.ll_chapter_dd, 1);
        read.finish();

        MainPage page = mainPage();
        clickTile(page, 4);
        ReadBookTest.assertShows(follow(page, ReadBook.class), "Malachi", "Ch. 2", 4,
                "1. Now this word is for you, the priests who teach the people.");
    }
}
