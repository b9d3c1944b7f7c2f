/*
 * Wraps a Retrofit-made BelvevexService; the Builder does all the setup, and the SDK object only
 * hands the service out.
 */
package com.Belvevex.Belvevex.swasthyasathisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Belvevex.Belvevex.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point to the app server: {@code new BelvevexSdk.Builder().buildLive(context).getService()}.
 */
public class BelvevexSdk {

    private final BelvevexService service;

    private BelvevexSdk(BelvevexService service) {
        this.service = service;
    }

    public BelvevexService getService() {
        return service;
    }

    public static class Builder {

        /**
         * Builds the service on the server address setting and the one client that
         * InterceptorHTTPClientCreator holds. Callbacks run on the main thread, since they touch
         * views.
         */
        public BelvevexSdk buildLive(Context context) {
            // Posting through a main-looper Handler runs every onResponse and onFailure on the UI
            // thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Retrofit requires the base address to end in a slash, or build throws; the relative
            // paths in BelvevexService resolve against it, and Gson maps JSON keys to fields by
            // name.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .client(InterceptorHTTPClientCreator.createInterceptorHTTPClient(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
            // Retrofit makes a proxy whose methods return unsent Calls; nothing goes out until
            // execute or enqueue.
            return new BelvevexSdk(retrofit.create(BelvevexService.class));
        }
    }
}
