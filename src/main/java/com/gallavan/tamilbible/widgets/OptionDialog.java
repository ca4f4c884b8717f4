/*
 * Shows the edit and delete choices for one note as a title-less dialog and turns a tap into calls
 * on two listeners. onCreate builds it in a fixed order: colours and typeface first, then the
 * views, then appearance and click handlers, because later steps use what earlier ones set. The
 * caller supplies the note and both listeners before show(). Editing opens AddNotes for the same
 * note and reports false. Deleting reports true. Cancelling reports false through the cancel
 * listener. Either tap also dismisses the dialog.
 */
package com.gallavan.tamilbible.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.AddNotesListener;
import com.gallavan.tamilbible.listeners.ConfirmDialogListener;
import com.gallavan.tamilbible.model.Notes;

/**
 * Options for one note. Edit opens AddNotes in mode 1 for notesItem, reporting to the
 * AddNotesListener; delete reports onConfirmed(true) to the ConfirmDialogListener, edit and backing
 * out onConfirmed(false). Set the note and both listeners before show().
 */
public class OptionDialog extends Dialog {

    /**
     * MODULE and TAG are static, so every OptionDialog shares them; each method overwrites TAG
     * with its own name on entry.
     */
    public static String MODULE = "OptionDialog";
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private TextView tv_edit, tv_delete;
    private LinearLayout ll_dialog_child;
    private int colorWhite;
    private Font font;
    private Typeface typeface;
    private Notes notesItem;
    private ConfirmDialogListener confirmDialogListener;
    private AddNotesListener addNotesListener;

    public OptionDialog(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Android throws if requestWindowFeature comes after content is added, so the title is removed
     * before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.option_dialog);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        // initializeViews must run before reloadUIAppearance and setProperties, which dereference
        // the views; initializeVariables fills the colour and typeface those two apply.
        initializeVariables();
        initializeViews();
        reloadUIAppearance();
        setProperties();
    }

    public void initializeViews() {
        ll_dialog_child = findViewById(R.id.ll_dialog_child);
        tv_edit = findViewById(R.id.tv_edit);
        tv_delete = findViewById(R.id.tv_delete);
    }

    /**
     * If any lookup throws, the trace is printed and the remaining fields keep their defaults,
     * colour 0 and typeface null, which are then applied as they are.
     */
    public void initializeVariables() {
        TAG = "initializeVariables";
        try {
            colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
            font = MyApplication.getInstance().getFontInstance();
            typeface = font.getSelectedFont(MyPreferences.font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";
        // The background comes from MyPreferences.bgColor at the moment the dialog is created.
        ll_dialog_child.setBackgroundColor(MyPreferences.bgColor);
        tv_edit.setTypeface(typeface);
        tv_delete.setTypeface(typeface);
    }

    public void setProperties() {
        TAG = "setProperties";
        tv_edit.setTextColor(colorWhite);
        tv_delete.setTextColor(colorWhite);

        tv_edit.setOnClickListener(_OnClickListener);
        tv_delete.setOnClickListener(_OnClickListener);
        // Backing out deletes nothing, as does choosing edit
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener is optional here and on both taps, so a dialog with no listener set
                // still cancels and closes.
                if (confirmDialogListener != null)
                    confirmDialogListener.onConfirmed(false);
            }
        });
    }

    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on any other view match no case and do nothing.
            switch (v.getId()) {
                case R.id.tv_edit:
                    // The listener hears false before the editor opens, just as it does for a
                    // cancel.
                    if (confirmDialogListener != null)
                        confirmDialogListener.onConfirmed(false);
                    // Mode 1 opens the editor on notesItem, so the note must be set before edit is
                    // tapped.
                    AddNotes addNotes = new AddNotes(mActivity, notesItem, 1);
                    addNotes.setAddNotesListener(addNotesListener);
                    addNotes.show();
                    // dismiss() does not fire the cancel listener, so an edit reports false once,
                    // not twice.
                    dismiss();
                    break;
                case R.id.tv_delete:
                    if (confirmDialogListener != null)
                        confirmDialogListener.onConfirmed(true);
                    dismiss();
                    break;
            }
        }
    };

    public void setNotesItem(Notes notesItem) {
        this.notesItem = notesItem;
    }

    public void setConfirmDialogListener(ConfirmDialogListener confirmDialogListener) {
        this.confirmDialogListener = confirmDialogListener;
    }

    public void setAddNotesListener(AddNotesListener addNotesListener) {
        this.addNotesListener = addNotesListener;
    }
}
