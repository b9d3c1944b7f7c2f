/*
 * Starts a one-shot location fetch from inside its constructor. It records screen-started settings
 * in LocationFetchHelperSingleton, checks permission and picks an enabled provider. It then
 * reports either a last known fix at once or the first update it receives. Results leave through
 * the success or failure listener, and either may be null. The object is itself the
 * LocationListener, so the update request holds it until the first fix removes it.
 */
package com.Belvevex.Belvevex.locationfetchrelated;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Fetches the device location once, from the moment it is made, through the platform's
 * LocationManager: a last known fix, or else one requested update. A fetch that a screen starts
 * (fromAlarm false) keeps its listeners and settings in LocationFetchHelperSingleton for the
 * alarm's later fetches.
 */
public class LocationFetchHelper implements LocationListener {

    private final LocationManager locationManager;
    private final FetchLocationSuccessListener fetchLocationListener;
    private final FetchLocationFalureListener fetchLocationFailureListener;

    public LocationFetchHelper(Context context, FetchLocationSuccessListener fetchLocationListener,
                               FetchLocationFalureListener fetchLocationFailureListener, boolean fromAlarm) {
        // Defaults of interval 0 and fastest 0 ask for updates as often as the provider gives
        // them, at high accuracy, which tries GPS first.
        this(context, fetchLocationListener, fetchLocationFailureListener, 0, 0,
                LocationRequest.QUALITY_HIGH_ACCURACY, fromAlarm);
    }

    /**
     * The interval is the least time between updates; LocationManager has no fastest interval, so
     * that one is only kept for the alarm. High accuracy asks GPS first, any other priority the
     * network provider first.
     */
    public LocationFetchHelper(Context context, FetchLocationSuccessListener fetchLocationListener,
                               FetchLocationFalureListener fetchLocationFailureListener,
                               long intervalTime, long fastestIntervalTime, int priority, boolean fromAlarm) {
        this.fetchLocationListener = fetchLocationListener;
        this.fetchLocationFailureListener = fetchLocationFailureListener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only screen-started fetches save; a fetch with fromAlarm true leaves the stored
        // listeners and settings untouched.
        if (!fromAlarm) {
            LocationFetchHelperSingleton.getInstance().save(fetchLocationListener,
                    fetchLocationFailureListener, intervalTime, fastestIntervalTime, priority);
        }

        // Fails only when both are missing; either fine or coarse permission is enough to go on.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationFetchFailed("Location permission is not granted");
            return;
        }
        // Example: high accuracy with GPS off and network on gives GPS as first, network as
        // second, and network as the provider; with both off the provider is null and the fetch
        // fails.
        String first = priority == LocationRequest.QUALITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = first.equals(LocationManager.GPS_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        String provider = locationManager.isProviderEnabled(first) ? first
                : locationManager.isProviderEnabled(second) ? second : null;
        if (provider == null) {
            onLocationFetchFailed("Location is turned off");
            return;
        }
        // A stored fix ends the fetch at once, with no listener registered.
        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
        if (lastKnownLocation != null) {
            onLocationFetched(lastKnownLocation);
        } else {
            // With a minimum distance of 0 and the main looper, onLocationChanged runs on the main
            // thread as soon as any new fix arrives.
            locationManager.requestLocationUpdates(provider, intervalTime, 0, this, Looper.getMainLooper());
        }
    }

    private void onLocationFetched(Location location) {
        // A null listener is allowed; the fix is then dropped.
        if (fetchLocationListener != null) {
            fetchLocationListener.onLocationFetched(location.getLatitude(), location.getLongitude());
        }
    }

    private void onLocationFetchFailed(String message) {
        if (fetchLocationFailureListener != null) {
            fetchLocationFailureListener.onLocationFetchFailed(message);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removing first keeps this to one delivery even when the interval would bring more
        // updates.
        locationManager.removeUpdates(this);
        onLocationFetched(location);
    }

    /**
     * Provider and status changes are ignored; only onLocationChanged ends a fetch.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
