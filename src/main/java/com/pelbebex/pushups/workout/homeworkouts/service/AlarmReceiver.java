/*
 * Posts a reminder notification whenever its broadcast arrives. On Android 8.0 and later a
 * notification needs a channel, so the receiver first makes sure its channel exists. A tap on the
 * notification opens CategoryActivity and then dismisses it.
 */
package com.pelbebex.pushups.workout.homeworkouts.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelbebex.pushups.workout.homeworkouts.R;
import com.pelbebex.pushups.workout.homeworkouts.activity.CategoryActivity;

/**
 * Fired by the daily alarm that CategoryActivity sets: tells the user that it is time to work out,
 * and a tap on the notification opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_reminder";
    /**
     * The id is fixed, so each alarm replaces the earlier reminder instead of adding another one.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id is allowed, so this can run
            // on every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT with request code 0 reuses one pending intent for every reminder and
        // refreshes it with this intent.
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, CategoryActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_category_plan)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("It's time for your workout!")
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
