/*
 * Tests the word search screen. A word and a testament radio button filter the verses, matches are
 * coloured with a ForegroundColorSpan, and a tapped result opens ReadBook with that chapter's
 * matching verses coloured. search opens the screen from main-page tile 1 and returns it with the
 * results listed.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.utils.AppUtils;

import org.junit.Test;

import java.util.Arrays;

public class WordSearchTest extends AppTestBase {

    /**
     * testament is the id of the radio button to click: all, old or new.
     */
    static WordSearch search(String word, int testament) {
        WordSearch wordSearch = openTile(1, WordSearch.class);
        ((EditText) wordSearch.findViewById(R.id.et_search)).setText(word);
        click(wordSearch, testament);
        click(wordSearch, R.id.tv_search);
        return wordSearch;
    }

    /**
     * True when the row's text carries at least one ForegroundColorSpan, which is how a match is
     * marked. A plain String gives false.
     */
    static boolean highlighted(RecyclerView list, int position, int id) {
        CharSequence text = ((TextView) row(list, position).findViewById(id)).getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0;
    }

    @Test
    public void findsTheWordAndOpensTheTappedVerseWithTheWordHighlighted() {
        WordSearch wordSearch = search("light", R.id.rad_btn_all);
        RecyclerView results = list(wordSearch);
        // 15 matches in all, 12 in the Old Testament and 3 in the New, as the last test confirms.
        // Result rows read "Book-chapter".
        assertEquals(15, results.getAdapter().getItemCount());
        assertEquals("Genesis-1", rowText(results, 0, R.id.tv_book_name));
        assertTrue(highlighted(results, 0, R.id.tv_verse));
        assertEquals("John-3", rowText(results, 13, R.id.tv_book_name));

        clickRow(results, 13);
        ReadBook read = follow(wordSearch, ReadBook.class);
        assertEquals("John", text(read, R.id.tv_book_name));
        assertEquals("Ch. 3", text(read, R.id.tv_chapter_name));
        // Rows 4 and 5 are verses 5 and 6, the matching verses of John 3.
        assertTrue(highlighted(list(read), 4, R.id.tv_verse));
        assertTrue(highlighted(list(read), 5, R.id.tv_verse));

        // Paging still works on a screen opened from word search: next leads from John 3 to Acts.
        click(read, R.id.tv_next);
        assertEquals("Acts", text(read, R.id.tv_book_name));

        // A later tap hands on only its own chapter's verses
        read.finish();
        // The extra lists only 5 and 6, the matched verse numbers for the row tapped now, with
        // none carried over from the earlier tap.
        clickRow(results, 14);
        assertEquals(Arrays.asList(5, 6), shadowOf(wordSearch).getNextStartedActivity()
                .getIntegerArrayListExtra(AppUtils.B_SAME_POSITIONS));
    }

    @Test
    public void highlightKeepsTheVerseOwnCase() {
        // The lower-case "maker" matches "Maker", and both the result and ReadBook keep the
        // verse's own capital.
        WordSearch wordSearch = search("maker", R.id.rad_btn_old);
        RecyclerView results = list(wordSearch);
        assertEquals("1. In the first days the Maker spoke, and the earth and the sky came to be.", rowText(results, 0, R.id.tv_verse));
        assertTrue(highlighted(results, 0, R.id.tv_verse));

        clickRow(results, 0);
        ReadBook read = follow(wordSearch, ReadBook.class);
        assertEquals("1. In the first days the Maker spoke, and the earth and the sky came to be.", rowText(list(read), 0, R.id.tv_verse));
        assertTrue(highlighted(list(read), 0, R.id.tv_verse));
    }

    @Test
    public void testamentChoiceLimitsTheSearch() {
        RecyclerView results = list(search("light", R.id.rad_btn_old));
        // Old only gives 12 matches, the last in Numbers 1, and New only gives 3, starting at John
        // 1.
        assertEquals(12, results.getAdapter().getItemCount());
        assertEquals("Numbers-1", rowText(results, 11, R.id.tv_book_name));

        results = list(search("light", R.id.rad_btn_new));
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals("John-1", rowText(results, 0, R.id.tv_book_name));
    }
}
