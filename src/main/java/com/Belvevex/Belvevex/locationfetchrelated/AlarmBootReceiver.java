/*
 * Once the device finishes booting, schedules a repeating wake-up alarm. Each time the alarm
 * fires, it sends a broadcast to AlarmBroadcastReceiver, which starts a location fetch.
 */
package com.Belvevex.Belvevex.locationfetchrelated;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBootReceiver extends BroadcastReceiver {

    /**
     * Repeat interval in milliseconds; 1000 means one broadcast per second.
     */
    private final static long INTERVAL_TIME = 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than boot completed is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            setAlarm(context, INTERVAL_TIME);
        }
    }

    private static void setAlarm(Context context, long alarmTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 1011 identifies this PendingIntent; it targets AlarmBroadcastReceiver
        // explicitly.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1011, new Intent(context, AlarmBroadcastReceiver.class),
                0);

        if (alarmManager != null) {
            // The alarm first fires at the current wall-clock time and can wake the device to
            // deliver each broadcast.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmTime, pendingIntent);
        }
    }
}
