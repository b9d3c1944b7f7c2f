/*
 * Two static helpers that keep no state: a connectivity check, and a dialog that is built but not
 * shown.
 */
package com.Belvevex.Belvevex.networkconnecters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

/**
 * Tells whether the device has a connection, and makes the dialog that says it has none.
 */
public class InternetConnectionChecker {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network.
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // True only when an active network exists and reports itself connected; a network that is
        // still connecting gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns the dialog without showing it; callers add their buttons and show it.
     */
    public static AlertDialog getAlertDialog(Context context) {
        // setCancelable(false) keeps Back and outside taps from closing it, so the buttons callers
        // add are the only way out.
        return new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("Please check your internet connection and try again.")
                .setCancelable(false)
                .create();
    }
}
