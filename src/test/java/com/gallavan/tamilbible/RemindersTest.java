/*
 * Covers the reminders list: adding a reminder through the AddReminder dialog, how it is saved and
 * listed, the alarm it schedules, the notification posted when that alarm fires, and removal by
 * swipe. addReminder fills the dialog's picker, saves, and returns the exact time the alarm should
 * fire, so the test can match it against the scheduled alarms.
 */
package com.gallavan.tamilbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.model.Reminder;
import com.gallavan.tamilbible.services.AlarmReceiver;
import com.gallavan.tamilbible.widgets.AddReminder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemindersTest extends AppTestBase {

    /**
     * days is added to today's date, and hour and minute replace the time. Seconds and
     * milliseconds are zeroed so the result equals the alarm's millisecond trigger time exactly.
     */
    static Calendar addReminder(CommonList reminders, int days, int hour, int minute, String title) {
        click(reminders, R.id.tv_right_icon);
        Dialog add = ShadowDialog.getLatestDialog();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        // The picker layout holds a DatePicker as child 0 and a TimePicker as child 1, and each is
        // set directly.
        ViewGroup picker = add.findViewById(R.id.date_picker);
        ((DatePicker) picker.getChildAt(0)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.getChildAt(1)).setHour(hour);
        ((TimePicker) picker.getChildAt(1)).setMinute(minute);
        ((EditText) add.findViewById(R.id.et_reminder_title)).setText(title);
        add.findViewById(R.id.tv_save).performClick();
        // Saving leaves work on the main looper, so the list and the alarms are read only after
        // idle.
        idle();
        return when;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachReminderIsSavedAndItsOwnAlarmPostsItsNotificationAndSwipeRemovesIt() throws Exception {
        CommonList reminders = openTile(6, CommonList.class);
        assertEquals("No reminders yet", text(reminders, R.id.tv_message));

        click(reminders, R.id.tv_right_icon);
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddReminder);
        // On a phone screen the title, the picker, Save and Cancel all fit in the dialog
        View save = add.findViewById(R.id.tv_save);
        int[] at = new int[2];
        save.getLocationOnScreen(at);
        assertTrue(save.getHeight() > 0 && at[1] + save.getHeight() <= 640);
        // Saving with an empty title only shows a toast, so the dialog is dismissed by hand before
        // the next add.
        save.performClick();
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());
        add.dismiss();

        // The evening reminder is added first, two days out, then the morning one, one day out.
        // Ids follow insertion order, "0" then "1", and row 1 shows the second one added.
        Calendar evening = addReminder(reminders, 2, 21, 5, "Evening psalm");
        Calendar morning = addReminder(reminders, 1, 6, 45, "Family prayer");

        RecyclerView rows = list(reminders);
        assertEquals(2, rows.getAdapter().getItemCount());
        List<Reminder> saved = ReflectionHelpers.getField(reminders, "reminderList");
        assertEquals("0", saved.get(0).getReminderId());
        assertEquals("1", saved.get(1).getReminderId());
        assertEquals("Title : Family prayer", rowText(rows, 1, R.id.tv_reminder_title));
        // 06:45 shows in 12-hour form with a two-digit hour and an AM marker.
        assertTrue(rowText(rows, 1, R.id.tv_date).endsWith("Time : 06:45 AM"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) reminders.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        NotificationManager notifications = (NotificationManager) reminders.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<Long> times = new HashSet<>();
        // Sending each alarm's PendingIntent fires it at once, and idle lets the receiver post its
        // notification.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            times.add(alarm.getTriggerAtMs());
            alarm.operation.send();
            idle();
        }
        // Sets are compared, so the order of the scheduled alarms does not matter, but each
        // trigger time must match one reminder exactly.
        assertEquals(new HashSet<>(Arrays.asList(evening.getTimeInMillis(), morning.getTimeInMillis())), times);
        Set<String> titles = new HashSet<>();
        for (Notification posted : shadowOf(notifications).getAllNotifications())
            titles.add(posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(new HashSet<>(Arrays.asList("Evening psalm", "Family prayer")), titles);
        assertNotNull(notifications.getNotificationChannel(AlarmReceiver.NOTIFICATION_ID));

        // Swiping row 0 asks for confirmation. Yes removes the evening reminder, leaving the
        // morning one as row 0.
        swipe(rows, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Title : Family prayer", rowText(rows, 0, R.id.tv_reminder_title));
    }
}
