/*
 * Lists Reminder entries in a RecyclerView, each row showing a labelled reminder name and a
 * labelled creation date and time. The constructor loads three label strings from resources and
 * then runs applyStyle, which resolves the MyPreferences font, size and color into fields.
 * MyViewHolder applies that style to its TextViews once, at creation. Binding formats the creation
 * timestamp with two shared SimpleDateFormat instances, inside a Runnable posted through
 * runOnUiThread. This adapter sets no click listener. Its holder exposes foreground and background
 * layouts for code outside the adapter.
 */
package com.gallavan.tamilbible.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.model.Reminder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.MyViewHolder> {
    private ArrayList<Reminder> data = new ArrayList<>();
    /**
     * The pattern gives a two-digit day, a short month name and a four-digit year. Both formatters
     * use the default locale and time zone and are reused for every row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * The pattern gives a 12-hour clock with an AM/PM marker, for example a time written as 07:45
     * PM.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
    private AppCompatActivity mActivity;
    private LayoutInflater layoutInflater;
    private MyPreferences myPreferences;
    /**
     * Static, so all instances share it, and whichever of the constructor or applyStyle ran last
     * sets its value.
     */
    public static String TAG = "";
    public static String MODULE = "ReminderAdapter";

    private Font font;
    private Typeface typeface;

    private int fontSize;
    private boolean textColorWhite;
    private int colorWhite;
    private int colorBlack;
    private int textColor;

    /**
     * Label texts are read once from string resources in the constructor and prefixed to every
     * row.
     */
    private String strTitle;
    private String strDate;
    private String strTime;

    /**
     * Labels are loaded before applyStyle, and both steps finish before any holder can be created,
     * because MyViewHolder reads the style fields.
     */
    public ReminderAdapter(AppCompatActivity mActivity, ArrayList<Reminder> data) {
        TAG = "ReminderAdapter";
        this.mActivity = mActivity;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mActivity);
        this.myPreferences = new MyPreferences(mActivity);

        strTitle = mActivity.getString(R.string.lbl_title);
        strDate = mActivity.getString(R.string.lbl_date);
        strTime = mActivity.getString(R.string.lbl_time);

        applyStyle();
    }

    /**
     * Reads the static MyPreferences fields at call time. Only holders created after a later call
     * show the new style.
     */
    public void applyStyle() {
        TAG = "applyStyle";
        colorWhite = mActivity.getResources().getColor(R.color.colorWhite);
        colorBlack = mActivity.getResources().getColor(R.color.colorBlack);
        font = MyApplication.getInstance().getFontInstance();
        typeface = font.getSelectedFont(MyPreferences.font);
        fontSize = MyPreferences.fontSize;
        textColorWhite = MyPreferences.textColorWhite;
        // colorWhite when textColorWhite is true, otherwise colorBlack.
        textColor = textColorWhite ? colorWhite : colorBlack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.view_reminder_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Reminder reminder = data.get(position);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Calendar cal = Calendar.getInstance();
                // The Calendar only wraps the reminder's created date, so formatting cal.getTime()
                // yields the same instant that Date holds.
                cal.setTime(new Date(reminder.getCreatedDate()));
                String strDate = dateFormat.format(cal.getTime());
                String strTime = timeFormat.format(cal.getTime());

                // The local strDate and strTime declared above shadow the label fields, so the
                // labels must be reached through ReminderAdapter.this.
                String title = ReminderAdapter.this.strTitle;
                String reminderName = reminder.getReminderName();

                // The row reads "<title label> : <reminder name>".
                holder.tv_reminder_title.setText(title + " : " + reminderName);

                String date = ReminderAdapter.this.strDate;
                String time = ReminderAdapter.this.strTime;

                // The result is "<date label> : <formatted date> <time label> : <formatted time>",
                // with the date and time each following the pattern of its formatter.
                holder.tv_date.setText(date + " : " + strDate + " " + time + " : " + strTime);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_reminder_title;
        private TextView tv_date;
        /**
         * Public, unlike the TextViews, so code holding a MyViewHolder can reach the two layouts
         * directly.
         */
        public RelativeLayout view_foreground;
        public LinearLayout view_background;

        public MyViewHolder(View view) {
            super(view);
            view_foreground = (RelativeLayout) view.findViewById(R.id.view_foreground);
            view_background = (LinearLayout) view.findViewById(R.id.view_background);
            tv_reminder_title = (TextView) view.findViewById(R.id.tv_reminder_title);
            tv_date = (TextView) view.findViewById(R.id.tv_date);

            // Size (as sp), typeface and color are set once per holder and are not refreshed when
            // the holder is rebound.
            tv_reminder_title.setTextSize(fontSize);
            tv_reminder_title.setTypeface(typeface);
            tv_reminder_title.setTextColor(textColor);

            tv_date.setTextSize(fontSize);
            tv_date.setTypeface(typeface);
            tv_date.setTextColor(textColor);
        }
    }
}
