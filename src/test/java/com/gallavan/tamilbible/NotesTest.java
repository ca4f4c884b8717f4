/*
 * Runs a note through its whole life on the notes screen from main tile 5. It is added through
 * AddNotes, with empty text refused. Swiping its row opens OptionDialog, whose cancel, edit and
 * delete each act on the same row.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.widgets.AddNotes;
import com.gallavan.tamilbible.widgets.OptionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NotesTest extends AppTestBase {

    /**
     * Types the text, taps save and idles so the list update is drawn.
     */
    static void save(Dialog addNotes, String note) {
        ((EditText) addNotes.findViewById(R.id.et_notes)).setText(note);
        addNotes.findViewById(R.id.tv_save).performClick();
        idle();
    }

    @Test
    public void notesAreAddedEditedAndDeleted() {
        CommonList notes = openTile(5, CommonList.class);
        assertEquals("No notes yet", text(notes, R.id.tv_message));

        click(notes, R.id.tv_right_icon);
        Dialog addNotes = ShadowDialog.getLatestDialog();
        assertTrue(addNotes instanceof AddNotes);
        // Empty text is refused with a toast and the dialog stays open for another try.
        save(addNotes, "");
        assertEquals("Write a note first", ShadowToast.getTextOfLatestToast());
        assertTrue(addNotes.isShowing());
        save(addNotes, "Read Genesis with the family");
        assertFalse(addNotes.isShowing());

        RecyclerView rows = list(notes);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Notes : Read Genesis with the family", rowText(rows, 0, R.id.tv_description));
        assertTrue(rowText(rows, 0, R.id.tv_date).matches("Date : \\d\\d-\\w{3}-\\d{4} Time : \\d\\d:\\d\\d [AP]M"));

        int[] redraws = redraws(rows);
        swipe(rows, 0);
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options instanceof OptionDialog);
        // backing out of the options draws the swiped row back
        options.cancel();
        idle();
        // Cancelling the options asks the adapter for one redraw.
        assertEquals(1, redraws[0]);

        swipe(rows, 0);
        options = ShadowDialog.getLatestDialog();
        // Edit reports false, then shows AddNotes, which becomes the latest dialog.
        options.findViewById(R.id.tv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Read Genesis with the family", ((EditText) edit.findViewById(R.id.et_notes)).getText().toString());
        save(edit, "Read John with the family");
        // The edited text replaces the first row's instead of adding a second row.
        assertEquals("Notes : Read John with the family", rowText(rows, 0, R.id.tv_description));

        swipe(rows, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        idle();
        // A deleted last note brings back the empty message.
        assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("No notes yet", text(notes, R.id.tv_message));
    }
}
