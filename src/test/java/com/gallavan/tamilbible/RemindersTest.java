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
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.gallavan.tamilbible.services.AlarmReceiver;
import com.gallavan.tamilbible.widgets.AddReminder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class RemindersTest extends AppTestBase {

    @Test
    public void reminderIsSavedItsAlarmPostsTheNotificationAndSwipeRemovesIt() throws Exception {
        CommonList reminders = openTile(6, CommonList.class);
        assertEquals("No reminders yet", text(reminders, R.id.tv_message));

        click(reminders, R.id.tv_right_icon);
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddReminder);
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ViewGroup picker = add.findViewById(R.id.date_picker);
        ((DatePicker) picker.getChildAt(0)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.getChildAt(1)).setHour(7);
        ((TimePicker) picker.getChildAt(1)).setMinute(30);
        ((EditText) add.findViewById(R.id.et_reminder_title)).setText("Morning reading");
        add.findViewById(R.id.tv_save).performClick();
        idle();

        RecyclerView rows = list(reminders);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Title : Morning reading", rowText(rows, 0, R.id.tv_reminder_title));
        assertTrue(rowText(rows, 0, R.id.tv_date).endsWith("Time : 07:30 AM"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) reminders.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        tomorrow.set(Calendar.HOUR_OF_DAY, 7);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs());

        alarm.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) reminders.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("Morning reading", posted.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notifications.getNotificationChannel(AlarmReceiver.NOTIFICATION_ID));

        swipe(rows, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals("No reminders yet", text(reminders, R.id.tv_message));
    }
}
