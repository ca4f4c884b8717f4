/*
 * Dialog that creates a reminder from a title and a date and time chosen in a picker that allows
 * no past dates. On Save with a non-empty title, addReminder gives the new reminder the next id
 * and appends it to the list passed in. It then schedules an exact alarm whose broadcast carries a
 * notification already built for AlarmReceiver to post. Finally SaveReminder turns the whole list
 * into JSON in the background and stores it in preferences; when that ends it reports true, shows
 * a toast and closes the dialog. Cancel reports false and closes it.
 */
package com.gallavan.tamilbible.widgets;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.gallavan.tamilbible.DataBaseHelper;
import com.gallavan.tamilbible.Font;
import com.gallavan.tamilbible.MainPage;
import com.gallavan.tamilbible.MyApplication;
import com.gallavan.tamilbible.MyPreferences;
import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.listeners.AddReminderListener;
import com.gallavan.tamilbible.model.Reminder;
import com.gallavan.tamilbible.services.AlarmReceiver;
import com.gallavan.tamilbible.utils.AppUtils;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddReminder extends Dialog {
    private ArrayList<Reminder> reminderList = new ArrayList<Reminder>();
    /**
     * reminderCount is the list size at construction and is never updated after a reminder is
     * added.
     */
    private int bgColor, reminderCount;
    public static String TAG = "", MODULE = AddReminder.class.getSimpleName();
    private Font font;
    private Typeface typeface;
    private MyPreferences myPreferences;
    private AppCompatActivity mActivity;
    private LinearLayout ll_dialog_child;
    private TextView tv_save, tv_cancel;
    private DataBaseHelper db;
    private int colorBlack, colorWhite;
    private EditText et_reminder_title;
    private AddReminderListener addReminderListener;
    private SingleDateAndTimePicker date_picker;
    private ProgressBar progress_bar;
    View.OnClickListener _OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel :
                    if (addReminderListener != null)
                        addReminderListener.onReminderAdded(false);
                    dismiss();
                    break;
                case R.id.tv_save :
                    String txt_reminder = et_reminder_title.getText().toString();
                    if (txt_reminder.length() > 0) {
                        addReminder(txt_reminder);
                    } else {
                        String empty_reminder = mActivity.getString(R.string.msg_empty_reminder);
                        Toast.makeText(mActivity, empty_reminder, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * A non-null list is kept by reference, so adding a reminder also changes the caller's list. A
     * null list is replaced by an empty one, and reminderCount stays 0.
     */
    public AddReminder(AppCompatActivity activity, ArrayList<Reminder> list) {
        super(activity);
        try {
            this.mActivity = activity;
            reminderList = list;
            if (list != null)
                reminderCount = list.size();
            else
                reminderList = new ArrayList<>();

            db = new DataBaseHelper(mActivity);
            myPreferences = new MyPreferences(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "onCreate";
        setContentView(R.layout.add_reminder_dialog);
        getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        getWindow().getAttributes().dimAmount = 0;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background wrapped in a zero inset shows only the layout's own
        // background. Together with the layout call above, the dialog spans the full width and is
        // only as tall as its content.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 0);
        getWindow().setBackgroundDrawable(inset);
        // initializeVariables creates a second MyPreferences that replaces the one made in the
        // constructor. Views must be found before they are styled, and styled before their
        // listeners are set.
        initializeVariables();
        initializeViews();
        reloadUIAppearance();
        setProperties();
    }

    public void initializeViews() {
        TAG = "initializeViews";
        ll_dialog_child = (LinearLayout) findViewById(R.id.ll_dialog_child);
        et_reminder_title = (EditText) findViewById(R.id.et_reminder_title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        date_picker = (SingleDateAndTimePicker) findViewById(R.id.date_picker);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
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

        et_reminder_title.setTypeface(typeface);
        tv_save.setTypeface(typeface);
        tv_cancel.setTypeface(typeface);

        et_reminder_title.setTextColor(colorWhite);
        tv_save.setTextColor(colorWhite);
        tv_cancel.setTextColor(colorWhite);
    }

    public void setProperties() {
        TAG = "setProperties";
        progress_bar.setVisibility(View.GONE);
        tv_save.setOnClickListener(_OnClickListener);
        tv_cancel.setOnClickListener(_OnClickListener);
        // The picker's lower bound is the moment the dialog is set up.
        date_picker.setMinDate(new Date());
    }

    public void setAddReminderListener(AddReminderListener addReminderListener) {
        this.addReminderListener = addReminderListener;
    }

    public void addReminder(String reminderTitle) {
        TAG = "addReminder";
        try {
            // The id is one more than that of the entry at index reminderCount - 1, parsed as an
            // integer, and is 0 for an empty list. A stored id that is not a decimal integer
            // throws here, and nothing is scheduled or saved.
            int id = 0;
            // For example, with ids "0" to "4" and reminderCount 5, the entry at index 4 gives 4 +
            // 1, so the new id is "5".
            if (reminderList.size() > 0)
                id = Integer.parseInt(reminderList.get(reminderCount - 1).getReminderId()) + 1;

            Reminder item = new Reminder();
            item.setReminderId(Integer.toString(id));
            // The created date holds the chosen trigger time in epoch milliseconds, not the time
            // the reminder was made.
            item.setCreatedDate(date_picker.getDate().getTime());
            item.setReminderName(reminderTitle);
            reminderList.add(item);

            // addAlaram catches its own exceptions, so the list is still saved even when
            // scheduling fails.
            addAlaram(item, date_picker.getDate());

            new SaveReminder(reminderList).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on the same list object that addReminder appended to. onPreExecute and onPostExecute
     * run on the main thread and doInBackground on a worker thread, so only the JSON building and
     * the preference write leave the UI thread.
     */
    private class SaveReminder extends AsyncTask<Void, Void, Void> {
        private ArrayList<Reminder> data = new ArrayList<>();

        public SaveReminder(ArrayList<Reminder> data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Gson gson = new Gson();
            // The whole list is serialized each time, earlier reminders included.
            String json = gson.toJson(data);
            if (myPreferences != null)
                myPreferences.setSharedReminder(json);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Reports success even when myPreferences was null and nothing was stored.
            if (addReminderListener != null)
                addReminderListener.onReminderAdded(true);
            String msg = mActivity.getString(R.string.lbl_reminder_saved);
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            progress_bar.setVisibility(View.GONE);
            dismiss();
        }
    }

    /**
     * Despite its name, delay is an absolute wall-clock time in epoch milliseconds, as RTC_WAKEUP
     * expects. For example, 1234567000 ms gives request code and notification id 1234567.
     */
    private void scheduleNotification(Notification notification, long delay) {

        Intent notificationIntent = new Intent(mActivity, AlarmReceiver.class);
        // Each alarm takes its trigger time in seconds as request code and notification id. Intent
        // matching ignores extras, so the request code keeps a new alarm from replacing one still
        // pending, and the id keeps posted reminders apart.
        int id = (int) (delay / 1000);
        notificationIntent.putExtra(AlarmReceiver.NOTIFICATION_ID, id);
        notificationIntent.putExtra(AlarmReceiver.NOTIFICATION, notification);
        notificationIntent.putExtra(AppUtils.B_ALARAM_TYPE, AppUtils.ALARAM_TYPE_NOTIFICATION);
        // Two reminders set for the same second share one request code. With FLAG_UPDATE_CURRENT
        // the second one's extras replace the first's, so only one alarm remains, and it carries
        // the later notification.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, id, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
        // From API 23 the alarm fires at the exact time even in idle mode. API 19 to 22 use
        // setExact, because set became inexact from API 19. Older versions use set, which is still
        // exact there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
        }
    }

    /**
     * Schedules at the picker's time in milliseconds. The date fields read out above are not used
     * in scheduling. The toast appears only if scheduling returns without throwing, and any
     * exception is printed rather than passed on.
     */
    public void addAlaram(Reminder reminder, Date mDate) {
        TAG = "addAlaram";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            int hr = calendar.get(Calendar.HOUR);
            int min = calendar.get(Calendar.MINUTE);
            scheduleNotification(getNotification(reminder), calendar.getTimeInMillis());
            Toast.makeText(mActivity.getBaseContext(), "Alarm is set successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the notification now and carries it in the alarm intent as a Parcelable extra, so its
     * title and color are fixed when the reminder is scheduled.
     */
    private Notification getNotification(Reminder reminder) {
        Intent notificationIntent = new Intent(mActivity, MainPage.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one PendingIntent
        // that opens MainPage.
        PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mActivity,
                AlarmReceiver.NOTIFICATION_ID);
        builder.setContentTitle(reminder.getReminderName());
        builder.setContentText("");
        builder.setSmallIcon(R.drawable.ic_stat_name);
        builder.setContentIntent(pendingIntent);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(MyPreferences.bgColor);
        }
        return builder.build();
    }
}
