/*
 * Handles each alarm broadcast by reading the success and failure listeners and the location
 * settings from LocationFetchHelperSingleton. It then starts a new LocationFetchHelper with them.
 */
package com.Belvevex.Belvevex.locationfetchrelated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    private final static int REQUEST_CODE_ALARM = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        FetchLocationSuccessListener fetchLocationListener=LocationFetchHelperSingleton.getInstance().getFetchLocationListener();
        FetchLocationFalureListener fetchLocationFailureListener=LocationFetchHelperSingleton.getInstance().getFetchLocationFailureListener();
        long intervalTime=LocationFetchHelperSingleton.getInstance().getLocationIntervalTime();
        long fastestTime=LocationFetchHelperSingleton.getInstance().getLocationFastestIntervalTime();
        int priority=LocationFetchHelperSingleton.getInstance().getLocationPriority();
        // An interval of 0 means no timing was configured, so the shorter constructor is used.
        // Otherwise the interval, fastest interval and priority are passed on.
        if (intervalTime==0) {
            new LocationFetchHelper(context, fetchLocationListener,fetchLocationFailureListener, true);
        } else {
            new LocationFetchHelper(context, fetchLocationListener,fetchLocationFailureListener, intervalTime, fastestTime, priority, true );
        }
    }
}
