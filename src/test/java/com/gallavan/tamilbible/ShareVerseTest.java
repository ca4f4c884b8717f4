/*
 * Tests the dialog that a swiped verse opens in ReadBook: bookmarking and removing the bookmark
 * while the row's mark follows, sharing as text through a chooser, and sharing to Facebook. Each
 * test gives the Facebook SDK an executor that drops its tasks, so none of the SDK's queued work
 * runs.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.facebook.FacebookSdk;
import com.gallavan.tamilbible.widgets.ShareVerse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShareVerseTest extends AppTestBase {

    /**
     * The latest dialog is cast to ShareVerse, so the swipe is expected to have opened one.
     */
    static ShareVerse swipeVerse(ReadBook read, int position) {
        swipe(list(read), position);
        return (ShareVerse) ShadowDialog.getLatestDialog();
    }

    /**
     * Visibility of the row's bookmark icon: GONE when the verse is unmarked, VISIBLE when it is
     * marked.
     */
    static int bookmarkMark(ReadBook read, int position) {
        return row(list(read), position).findViewById(R.id.tv_icon_bookmark).getVisibility();
    }

    @Test
    public void swipedVerseIsBookmarkedThenRemovedAndItsMarkFollows() throws Exception {
        FacebookSdk.setExecutor(task -> { });
        ReadBook read = ReadBookTest.openBook(1);
        assertEquals(View.GONE, bookmarkMark(read, 1));

        ShareVerse share = swipeVerse(read, 1);
        assertEquals("Bookmark", text(share, R.id.tv_lbl_bookmark));
        // Tapping bookmark closes the dialog, shows the mark on the swiped row and stores one
        // bookmark.
        share.findViewById(R.id.ll_bookmark).performClick();
        idle();
        assertFalse(share.isShowing());
        assertEquals(View.VISIBLE, bookmarkMark(read, 1));
        assertEquals(1, new DataBaseHelper(read).getBookMarksList().size());

        share = swipeVerse(read, 1);
        assertEquals("Remove bookmark", text(share, R.id.tv_lbl_bookmark));
        // A second tap removes the bookmark. With none left, getBookMarksList returns null rather
        // than an empty list.
        share.findViewById(R.id.ll_bookmark).performClick();
        idle();
        assertEquals(View.GONE, bookmarkMark(read, 1));
        assertNull(new DataBaseHelper(read).getBookMarksList());
    }

    @Test
    public void swipedVerseIsSharedAsTextAndToFacebook() {
        FacebookSdk.setExecutor(task -> { });
        // an install grants the manifest's INTERNET permission; Robolectric's host does not
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ReadBook read = ReadBookTest.openBook(1);
        // Row 2 is verse 3, so the shared text starts with the book, " : 3", and then the numbered
        // verse.
        ShareVerse share = swipeVerse(read, 2);

        share.findViewById(R.id.tv_more).performClick();
        Intent chooser = shadowOf(read).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT, so the text is read from that
        // inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Genesis : 3\n\n3 Then the Maker said: let there be light."));

        share.findViewById(R.id.ll_facebook).performClick();
        Intent facebook = shadowOf(read).getNextStartedActivity();
        // The Facebook share starts an activity whose class is in the com.facebook. package.
        assertTrue(facebook.getComponent().getClassName().startsWith("com.facebook."));

        // closing the dialog draws the swiped verse back in place
        int[] redraws = redraws(list(read));
        share.cancel();
        idle();
        assertEquals(1, redraws[0]);
    }
}
