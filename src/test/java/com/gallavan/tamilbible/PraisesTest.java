/*
 * Checks the praises list from main tile 9 and its number dialog. A valid number scrolls the list
 * to that praise; empty or out-of-range input gets a toast and no scroll.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PraisesTest extends AppTestBase {

    /**
     * Enters the number and taps go; the dialog must close every time, even when the input is
     * refused.
     */
    static void find(CommonList praises, String number) {
        click(praises, R.id.tv_right_icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_number)).setText(number);
        click(dialog, R.id.tv_go);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void praisesAreListedAndANumberScrollsToItsPraise() {
        CommonList praises = openTile(9, CommonList.class);
        assertEquals("Thousand praises", text(praises, R.id.tv_header));
        RecyclerView rows = list(praises);
        assertEquals(24, rows.getAdapter().getItemCount());
        assertEquals("1. You are the light on my path", rowText(rows, 0, R.id.tv_praises_title));

        find(praises, "12");
        LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();
        // Praise numbers start at 1 and positions at 0, so 12 scrolls row 11 to the top.
        assertEquals(11, layout.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void emptyOrOutOfRangeNumbersAreRefused() {
        CommonList praises = openTile(9, CommonList.class);
        find(praises, "");
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast());
        // 1001 is one above the range and 0 below it, and both get the same message.
        find(praises, "1001");
        assertEquals("Enter a number from 1 to 1000", ShadowToast.getTextOfLatestToast());
        find(praises, "0");
        assertEquals("Enter a number from 1 to 1000", ShadowToast.getTextOfLatestToast());
        // After only refused inputs, the list is still at its first row.
        assertEquals(0, ((LinearLayoutManager) list(praises).getLayoutManager()).findFirstVisibleItemPosition());
    }
}
