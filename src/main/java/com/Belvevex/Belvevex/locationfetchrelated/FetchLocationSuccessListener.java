/*
 * Callback that receives the latitude and longitude of a fetched location.
 */
package com.Belvevex.Belvevex.locationfetchrelated;

public interface FetchLocationSuccessListener {
    public void onLocationFetched(double latitude, double longitude);
}
