/*
 * Wraps Glide behind a lazily made single instance, so every image load in the app goes through
 * one call.
 */
package com.Belvevex.Belvevex.networkconnecters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's one way to put an image from the server into a view.
 */
public class GlideConnector {

    private static GlideConnector instance;

    private GlideConnector() {
    }

    public static synchronized GlideConnector getInstance() {
        if (instance == null) {
            instance = new GlideConnector();
        }
        return instance;
    }

    public void loadImageDirectly(Context context, String url, ImageView imageView) {
        // Glide ties the request to the lifecycle of the context passed in; the caller shown
        // passes the application context.
        Glide.with(context).load(url).into(imageView);
    }
}
