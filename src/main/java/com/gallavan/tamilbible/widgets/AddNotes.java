/*
 * Dialog that writes a new note when mode is 0, or edits the given note when mode is 1. onCreate
 * reads the colors and font first, then finds the views, styles them and finally wires the
 * buttons; each step needs what the one before it set up. Save with non-empty text writes through
 * DataBaseHelper, reports true to the listener and closes the dialog. Cancel reports false and
 * closes it, and empty text only shows a toast. A failed database call is printed, no result is
 * reported and the dialog stays open.
 */
package com.gallavan.tamilbible.widgets;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.DataBaseHelper;
import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.AddNotesListener;
import com.gallavan.tamilbible.model.Notes;

import java.util.Calendar;

public class AddNotes extends Dialog {
    private int bgColor;
    public static String TAG = "", MODULE = AddNotes.class.getSimpleName();
    private Font font;
    private Typeface typeface;
    private MyPreferences myPreferences;
    private AppCompatActivity mActivity;
    private RelativeLayout rl_dialog_child, rl_background;
    private TextView tv_save, tv_cancel;
    private DataBaseHelper db;
    /**
     * mode selects the save path: 0 inserts and 1 updates. With any other value, Save with
     * non-empty text does nothing and the dialog stays open.
     */
    private int colorBlack, colorWhite, mode;
    private Notes notesItem;
    private EditText et_notes;
    private AddNotesListener addNotesListener;
    /**
     * Shared by both buttons and dispatched on the clicked view's id; other ids fall through the
     * switch unhandled.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel :
                    if (addNotesListener != null)
                        addNotesListener.onResult(false);
                    dismiss();
                    break;
                case R.id.tv_save :
                    String txt_notes = et_notes.getText().toString();
                    // Only a zero-length string is rejected, so text made only of spaces is saved.
                    if (txt_notes.length() > 0) {
                        if (mode == 0) {
                            addNotesToDB(txt_notes);
                        } else if (mode == 1) {
                            updatesNotesToDB(txt_notes);
                        }
                    } else {
                        String empty_notes = mActivity.getString(R.string.msg_empty_notes);
                        Toast.makeText(mActivity, empty_notes, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * notesItem is read only when mode is 1, in setProperties and updatesNotesToDB, so it may be
     * null for a new note. Exceptions here are printed and leave the fields unset.
     */
    public AddNotes(AppCompatActivity activity, Notes notesItem, int mode) {
        super(activity);
        try {
            this.mActivity = activity;
            this.notesItem = notesItem;
            this.mode = mode;
            db = new DataBaseHelper(mActivity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_notes_dialog);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        // initializeViews must run before reloadUIAppearance, which styles the views it finds. The
        // typeface and colors must also be loaded before styling, or the views get a null typeface
        // and color 0.
        initializeVariables();
        initializeViews();
        reloadUIAppearance();
        setProperties();
    }

    public void initializeViews() {
        rl_dialog_child = (RelativeLayout) findViewById(R.id.rl_dialog_child);
        rl_background = (RelativeLayout) findViewById(R.id.rl_background);
        et_notes = (EditText) findViewById(R.id.et_notes);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    public void initializeVariables() {
        TAG = "initializeVariables";
        try {
            colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
            colorBlack = mActivity.getResources().getColor(R.color.colorBlack);

            myPreferences = new MyPreferences(mActivity);

            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";
        // bgColor is taken from the static preference each time the dialog is styled.
        // setProperties then reuses it for the outer layout.
        bgColor = MyPreferences.bgColor;
        rl_dialog_child.setBackgroundColor(bgColor);

        et_notes.setTypeface(typeface);
        tv_save.setTypeface(typeface);
        tv_cancel.setTypeface(typeface);

        et_notes.setTextColor(colorWhite);
        tv_save.setTextColor(colorWhite);
        tv_cancel.setTextColor(colorWhite);
    }

    /**
     * Has to follow reloadUIAppearance, because bgColor is still 0 (transparent) until that method
     * sets it.
     */
    public void setProperties() {
        TAG = "setProperties";
        rl_background.setBackgroundColor(bgColor);
        tv_save.setOnClickListener(_OnClickListener);
        tv_cancel.setOnClickListener(_OnClickListener);

        if (mode == 1) {
            et_notes.setText(notesItem.getDescription());
        }
    }

    public void setAddNotesListener(AddNotesListener addNotesListener) {
        this.addNotesListener = addNotesListener;
    }

    /**
     * If setNotes throws, the exception is printed and neither the listener nor dismiss runs, so
     * the user can try again.
     */
    public void addNotesToDB(String txt_notes) {
        TAG = "addNotesToDB";
        try {
                db.setNotes(txt_notes);
                if (addNotesListener != null)
                    addNotesListener.onResult(true);
                dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatesNotesToDB(String txt_notes) {
        TAG = "updatesNotesToDB";
        try {
            // Builds a fresh Notes object that keeps only the original id. The text is the edited
            // one and the time is now, in epoch milliseconds, so the update also refreshes the
            // note's time.
            Calendar calendar = Calendar.getInstance();
            Notes item = new Notes();
            item.setNoteId(notesItem.getNoteId());
            item.setDescription(txt_notes);
            item.setDateTime(calendar.getTimeInMillis());
            db.updateNotes(item);

            if (addNotesListener != null)
                addNotesListener.onResult(true);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
