/*
 * Shows a guide over a transparent window with two buttons. onCreate builds the window, then loads
 * colors, preferences and fonts, finds the views, applies the selected typeface and wires the
 * buttons, in that order because each step reads what the earlier ones set. The skip button only
 * closes the dialog. The other button stores false through MyPreferences.setSharedGuide before
 * closing.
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

public class GuideDialog extends Dialog {

    public static String MODULE = "GuideDialog";
    /**
     * Static, so every instance shares it; each method below overwrites it with its own name.
     */
    public static String TAG = "";
    private AppCompatActivity mActivity;
    private TextView tv_icon, tv_swipe_msg, tv_skip, tv_got_it;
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

    public GuideDialog(AppCompatActivity activity) {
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

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_read_book);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        // A transparent window background leaves only the layout's own drawing visible, with no
        // default dialog background behind it.
        getWindow().setBackgroundDrawableResource(R.color.color_transparent);

        initializeVariables();
        initializeViews();
        reloadUIAppearance();
        setProperties();
    }

    public void initializeViews() {
        ll_dialog_child = findViewById(R.id.ll_dialog_child);
        tv_icon = findViewById(R.id.tv_icon);
        tv_swipe_msg = findViewById(R.id.tv_swipe_msg);
        tv_skip = findViewById(R.id.tv_skip);
        tv_got_it = findViewById(R.id.tv_got_it);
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

    /**
     * Reads the background color from the static MyPreferences field and sets the selected
     * typeface on the text views.
     */
    public void reloadUIAppearance() {
        TAG = "reloadUIAppearance";
        bgColor = MyPreferences.bgColor;

        tv_swipe_msg.setTypeface(typeface);
        tv_swipe_msg.setTypeface(typeface);
        tv_skip.setTypeface(typeface);
        tv_got_it.setTypeface(typeface);
    }

    public void setProperties() {
        TAG = "setProperties";

        // The icon view takes the separate image font from Font rather than the reading typeface,
        // so its text is drawn as glyphs from that font.
        tv_icon.setTypeface(font.getImageFont());

        tv_swipe_msg.setTextColor(colorWhite);
        tv_skip.setTextColor(colorWhite);
        tv_got_it.setTextColor(colorWhite);

        tv_skip.setOnClickListener(_OnClickListener);
        tv_got_it.setOnClickListener(_OnClickListener);
    }

    /**
     * Only the two buttons wired in setProperties reach this switch. Skip closes without touching
     * preferences, while got-it writes the preference first and then closes.
     */
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_skip:
                    dismiss();
                    break;
                case R.id.tv_got_it:
                    myPreferences.setSharedGuide(false);
                    dismiss();
                    break;
            }
        }
    };

    public void setMessage(String message) {
        this.message = message;
    }
}
