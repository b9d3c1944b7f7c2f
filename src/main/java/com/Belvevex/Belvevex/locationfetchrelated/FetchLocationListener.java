package com.Belvevex.Belvevex.locationfetchrelated;

/**
 * Receives the fetched location in {@link #onLocationFetched(double, double)} or an error message in {@link #onLocationFetchFailed(String)}.
 */
public interface FetchLocationListener {
    public void onLocationFetched(double latitude, double longitude);
    /**
     * Both outcomes go to one object here; the Success and Falure interfaces split them apart.
     */
    public void onLocationFetchFailed(String errorMessage);
}
