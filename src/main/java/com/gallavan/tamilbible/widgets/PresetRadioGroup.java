/*
 * Keeps at most one of its PresetRadioButton children checked by matching view ids, and tells an
 * optional listener which button was chosen. A button tap calls check(id), which walks every child
 * once.
 */
package com.gallavan.tamilbible.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of PresetRadioButtons of which at most one is checked. Checking a button reports it to the
 * listener as the newly focused one.
 */
public class PresetRadioGroup extends LinearLayout {

    public static String MODULE = "PresetRadioGroup";
    public static String TAG = "";
    private OnCheckedChangeListener onCheckedChangeListener;

    public PresetRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every child is cast, so any other child view throws here. For buttons 10 and 11, check(11)
     * empties 10, fills 11 and calls the listener once with button 11. Checking an already checked
     * button reports it again.
     */
    public void check(int id) {
        TAG = "check";
        for (int i = 0; i < getChildCount(); i++) {
            PresetRadioButton button = (PresetRadioButton) getChildAt(i);
            button.setChecked(button.getId() == id);
            if (button.getId() == id && onCheckedChangeListener != null)
                onCheckedChangeListener.onCheckedChanged(this, button, true, id);
        }
    }

    public void clearCheck() {
        // NO_ID matches only a child without an id, so with ids set every button is emptied and
        // the listener is not called.
        check(View.NO_ID);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * This class only ever passes true for isFocused.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View group, View newFocus, boolean isFocused, int checkedId);
    }
}
