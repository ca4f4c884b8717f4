/*
 * Draws a radio choice as a horizontal pair of labels: a circle glyph and the text from the
 * android:text attribute. setChecked swaps the glyph between hollow and filled. A tap asks the
 * parent group to check this button, and the group then updates every sibling.
 */
package com.gallavan.tamilbible.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A radio indicator followed by the android:text label. A tap checks it in its PresetRadioGroup.
 */
public class PresetRadioButton extends LinearLayout {

    public static String MODULE = "PresetRadioButton";
    public static String TAG = "";
    private TextView tv_indicator, tv_text;

    public PresetRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Asking for a one-entry attribute array puts android:text at index 0; the TypedArray is
        // recycled as soon as that value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tv_indicator = new TextView(context);
        tv_text = new TextView(context);
        tv_text.setText(a.getText(0));
        a.recycle();
        // The 8 is raw pixels, not dp, so the gap before the text shrinks on denser screens.
        tv_text.setPadding(8, 0, 0, 0);
        addView(tv_indicator);
        addView(tv_text);
        setChecked(false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PresetRadioGroup) getParent()).check(getId());
            }
        });
    }

    public void setChecked(boolean checked) {
        tv_indicator.setText(checked ? "●" : "○");
    }

    public void setTextTypeface(Typeface typeface) {
        tv_text.setTypeface(typeface);
    }

    public void setIndicatorTypeface(Typeface typeface) {
        tv_indicator.setTypeface(typeface);
    }

    /**
     * Indicator and label share one colour.
     */
    public void setTextColor(int color) {
        tv_indicator.setTextColor(color);
        tv_text.setTextColor(color);
    }
}
