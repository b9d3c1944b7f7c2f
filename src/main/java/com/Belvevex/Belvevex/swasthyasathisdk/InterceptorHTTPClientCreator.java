/*
 * Creates one OkHttpClient per application and keeps it in static fields, with an interceptor that
 * stamps four headers on every request. The header values come from the package-named preferences
 * at send time, so a language or location saved later reaches the next request without a new
 * client. getUniqueId makes the install id on first use and serves it to the interceptor after
 * that.
 */
package com.Belvevex.Belvevex.swasthyasathisdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the app's one HTTP client, whose interceptor tells the server which device asks, in which
 * language and from where.
 */
public class InterceptorHTTPClientCreator {

    private static OkHttpClient okHttpClient;
    private static Context clientContext;

    /**
     * Makes the client on the first call for this application and returns the same one after
     * that. The stored values are read as each request is sent.
     */
    public static synchronized OkHttpClient createInterceptorHTTPClient(Context context) {
        final Context appContext = context.getApplicationContext();
        // A different application context, as when a fresh Application is created, gets a new
        // client bound to it in place of the old one.
        if (okHttpClient == null || clientContext != appContext) {
            clientContext = appContext;
            okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    SharedPreferences sharedPreferences = appContext.getSharedPreferences(
                            appContext.getPackageName(), Context.MODE_PRIVATE);
                    // header replaces any existing value of the same name instead of adding a
                    // second one; with nothing stored the values are ENGLISH and "0.0" for both
                    // coordinates, and with BENGALI and latitude 22.57 stored, those strings are
                    // sent as stored.
                    Request request = chain.request().newBuilder()
                            .header("Device-Id", "belvevex" + getUniqueId(appContext))
                            .header("Language-Chosen", sharedPreferences.getString("language", "ENGLISH"))
                            .header("Latitude", sharedPreferences.getString("latitude", "0.0"))
                            .header("Longitude", sharedPreferences.getString("longitude", "0.0"))
                            .build();
                    return chain.proceed(request);
                }
            }).build();
        }
        return okHttpClient;
    }

    /**
     * An id made once for this install and kept in the package-named preferences.
     */
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // The null default marks the first call; the id is then made and kept, so later calls
        // return the same string.
        String uniqueId = sharedPreferences.getString("uniqueId", null);
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("uniqueId", uniqueId).apply();
        }
        return uniqueId;
    }
}
