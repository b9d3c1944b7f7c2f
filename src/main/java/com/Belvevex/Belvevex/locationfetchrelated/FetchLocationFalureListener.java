/*
 * Callback that receives an error message when a location fetch fails.
 */
package com.Belvevex.Belvevex.locationfetchrelated;

public interface FetchLocationFalureListener {
    public void onLocationFetchFailed(String errorMessage);
}
