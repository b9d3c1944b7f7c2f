/*
 * Gives each test a fresh application and a MockWebServer on port 8080, which is started before
 * the test and shut down after it. The dispatcher takes the request path without its query and
 * answers with the body of the matching file under stubs/www, or with 404 when no such file
 * exists. Setting failingPath and failingResponse swaps one path's answer. Subclasses use prefs()
 * to read what the app stored, nextStartedActivity() to see where it navigated, and waitUntil() to
 * pump the main looper while answers from the server arrive.
 */
package com.Belvevex.Belvevex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a MockWebServer on the server address setting's port, serving the files
 * of stubs/www as the stand-in does, unless a test answers a path itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected MockWebServer server;
    protected Application app;
    /** Path (without query) to answer with instead of a file: set by a test before the call. */
    protected String failingPath;
    protected MockResponse failingResponse;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the first '?' onward, so "/pages/home.html?page=home" is
                // looked up as "/pages/home.html".
                String path = request.getPath().replaceFirst("\\?.*", "");
                // failingPath is null until a test sets it, and a real path never equals null, so
                // by default every request falls through to the files.
                if (path.equals(failingPath)) {
                    return failingResponse;
                }
                // The path is resolved against the working directory of the test run.
                File file = new File("stubs/www" + path);
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    // Any read failure, including a missing file, becomes a 404 rather than an
                    // exception inside the dispatcher.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // The port is fixed and must be free when a test starts. That is why stopServer shuts the
        // server down after every test.
        server.start(8080);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected SharedPreferences prefs() {
        // Reads the preference file named after the package, in private mode.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    protected Intent nextStartedActivity() {
        // Returns the oldest start not yet read and removes it from the queue, or null when
        // nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lets the main looper run until the condition holds, as the server's answers come in. */
    protected void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, so callbacks handed over from network
            // threads run here before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A 20 ms pause gives background threads time to make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }
}
