/*
 * Holds five values that save writes together and the getters read one by one; until a
 * screen-started fetch calls save, the listeners read null and the numbers read 0.
 */
package com.Belvevex.Belvevex.locationfetchrelated;

/**
 * Keeps the listeners and request settings of the last fetch a screen started, so that the
 * alarm's later fetches report to the same listeners. Empty after a reboot.
 */
public class LocationFetchHelperSingleton {

    /**
     * Created lazily on the first getInstance, which is synchronized so two first calls make one
     * instance.
     */
    private static LocationFetchHelperSingleton instance;

    private FetchLocationSuccessListener fetchLocationListener;
    private FetchLocationFalureListener fetchLocationFailureListener;
    private long locationIntervalTime;
    private long locationFastestIntervalTime;
    private int locationPriority;

    private LocationFetchHelperSingleton() {
    }

    public static synchronized LocationFetchHelperSingleton getInstance() {
        if (instance == null) {
            instance = new LocationFetchHelperSingleton();
        }
        return instance;
    }

    /**
     * Package-private, so only code in this package, such as LocationFetchHelper, can replace the
     * values; each call overwrites all five, so they always come from the same fetch.
     */
    void save(FetchLocationSuccessListener fetchLocationListener, FetchLocationFalureListener fetchLocationFailureListener,
              long locationIntervalTime, long locationFastestIntervalTime, int locationPriority) {
        this.fetchLocationListener = fetchLocationListener;
        this.fetchLocationFailureListener = fetchLocationFailureListener;
        this.locationIntervalTime = locationIntervalTime;
        this.locationFastestIntervalTime = locationFastestIntervalTime;
        this.locationPriority = locationPriority;
    }

    public FetchLocationSuccessListener getFetchLocationListener() {
        return fetchLocationListener;
    }

    public FetchLocationFalureListener getFetchLocationFailureListener() {
        return fetchLocationFailureListener;
    }

    public long getLocationIntervalTime() {
        return locationIntervalTime;
    }

    public long getLocationFastestIntervalTime() {
        return locationFastestIntervalTime;
    }

    /**
     * Reads 0 before any save, which is not high accuracy, so a fetch built from it would try the
     * network provider first.
     */
    public int getLocationPriority() {
        return locationPriority;
    }
}
