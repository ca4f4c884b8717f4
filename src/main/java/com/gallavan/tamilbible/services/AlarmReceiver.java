package com.gallavan.tamilbible.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gallavan.tamilbible.R;
import com.gallavan.tamilbible.utils.AppUtils;

public class AlarmReceiver extends BroadcastReceiver {
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    public static String TAG = "", MODULE = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        TAG = "onReceive";
        /***** Get notification manager from system *****/
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Only alarms whose type extra is ALARAM_TYPE_NOTIFICATION post a notification. A
        // missing type reads as -1 and is ignored, as is any other value.
        if (intent != null && intent.getIntExtra(AppUtils.B_ALARAM_TYPE, -1) == AppUtils.ALARAM_TYPE_NOTIFICATION) {
            // Get Notification data from intent
            Notification notification = intent.getParcelableExtra(NOTIFICATION);
            // Notifications posted with the same id replace each other. A missing id falls back to
            // 0.
            int id = intent.getIntExtra(NOTIFICATION_ID, 0);

            // From API 26 a notification shows only on an existing channel, the one it was built for
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                mNotificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_ID,
                        context.getString(R.string.lbl_reminder), NotificationManager.IMPORTANCE_DEFAULT));

            // Post the notification
            mNotificationManager.notify(id, notification);
        }
    }
}
