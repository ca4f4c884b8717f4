/*
 * Shows a yes-or-no confirmation dialog whose message and button labels come from setters and
 * whose answer goes to a ConfirmDialogListener. On first creation, onCreate sets up the window and
 * layout. It then loads colors, preferences and the chosen typeface, finds the views, applies
 * background and fonts, and finally copies the stored strings into the views and wires both
 * buttons. Because the strings are copied only in that last step, setMessage, setPositiveText and
 * setNegativeText must be called before the dialog is first shown. The listener is read on each
 * click, so it may be set at any time.
 */
package com.gallavan.tamilbible.widgets;

import android.app.Dialog;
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
import com.gallavan.tamilbible.listeners.ConfirmDialogListener;

public class ConfirmDialog extends Dialog {

    public static String MODULE = "ConfirmDialog";
    /**
     * Static, so every instance shares it; each method below overwrites it with its own name.
     */
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private TextView tv_message, tv_yes, tv_no;
    private LinearLayout ll_dialog_child;
    private String message;
    private String positiveText;
    private String negativeText;
    private int colorWhite, colorBlack;
    private Font font;
    private Typeface typeface;
    private int bgColor;
    private MyPreferences myPreferences;
    private ConfirmDialogListener confirmDialogListener;

    public ConfirmDialog(AppCompatActivity activity) {
        super(activity);
        try {
            mActivity = activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android only accepts window features before content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        // The order matters: the typeface must be loaded and the views found before
        // reloadUIAppearance and setProperties use them.
        initializeVariables();
        initializeViews();
        reloadUIAppearance();
        setProperties();
    }

    public void initializeViews() {
        ll_dialog_child = findViewById(R.id.ll_dialog_child);
        tv_message = findViewById(R.id.tv_message);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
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
        bgColor = MyPreferences.bgColor;

        ll_dialog_child.setBackgroundColor(bgColor);
        tv_message.setTypeface(typeface);
        tv_yes.setTypeface(typeface);
        tv_no.setTypeface(typeface);
    }

    public void setProperties() {
        TAG = "setProperties";
        tv_message.setTextColor(colorWhite);
        tv_no.setTextColor(colorWhite);
        tv_yes.setTextColor(colorWhite);

        // A setter that was never called leaves its field null, and setText shows null as empty
        // text.
        tv_message.setText(message);
        tv_yes.setText(positiveText);
        tv_no.setText(negativeText);

        tv_yes.setOnClickListener(_OnClickListener);
        tv_no.setOnClickListener(_OnClickListener);
    }

    /**
     * Each button reports its answer and then closes the dialog; the report is skipped only when
     * no listener is set. Closing the dialog any other way makes no listener call here.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_yes:
                    if (confirmDialogListener != null)
                        confirmDialogListener.onConfirmed(true);
                    dismiss();
                    break;
                case R.id.tv_no:
                    if (confirmDialogListener != null)
                        confirmDialogListener.onConfirmed(false);
                    dismiss();
                    break;
            }
        }
    };

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setConfirmDialogListener(ConfirmDialogListener confirmDialogListener) {
        this.confirmDialogListener = confirmDialogListener;
    }
}
