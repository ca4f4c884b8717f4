/*
 * Stand-in for the SingleDateAndTimePicker library view, which no registry here serves: the
 * framework's own DatePicker above its TimePicker, both compact spinners as the library's wheels
 * are, with the two members the app calls.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The Holo theme gives both framework pickers their compact spinner mode
        Context spinners = new ContextThemeWrapper(context, android.R.style.Theme_Holo);
        datePicker = new DatePicker(spinners);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(spinners);
        addView(datePicker);
        addView(timePicker);
    }

    public void setMinDate(Date minDate) {
        datePicker.setMinDate(minDate.getTime());
    }

    /**
     * The chosen day at the chosen hour and minute, with seconds cleared.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return calendar.getTime();
    }
}
