/*
 * Everything runs in start. The location setup comes before SplashScreen so that any fetch the app
 * starts finds permission and a fix. Each started intent becomes a real activity through
 * buildActivity and setup, and show drains the main looper before it prints that screen's texts.
 * The loop stops at the first intent with no component or from another package, and the screen
 * reached then is the one drawn.
 */
package com.Belvevex.Belvevex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Belvevex.Belvevex.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone would, with Robolectric as the host: not a test, and kept out of
 * the default run (see README). It gives the device a location, launches SplashScreen, starts
 * each screen the app asks for, prints each screen's texts and writes the last one to
 * target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only fine location is granted; LocationFetchHelper goes on when either fine or coarse is
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.57);
        location.setLongitude(88.36);
        // The fix is stamped with the current time, and simulateLocation then makes it the
        // location manager's location.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        Activity screen = show(Robolectric.buildActivity(SplashScreen.class).setup().get());
        Intent next;
        // getNextStartedActivity hands out each started intent once; an implicit intent such as
        // ACTION_VIEW has no component and ends the loop.
        while ((next = shadowOf(app).getNextStartedActivity()) != null
                && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            // The class named in the intent is loaded and checked to be an Activity before it is
            // built.
            Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = show(Robolectric.buildActivity(screenClass, next).setup().get());
        }

        View root = screen.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size; NATIVE graphics mode is what lets
        // draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; FileOutputStream does not create it.
        try (OutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the last screen: target/last-screen.png");
    }

    /** Lets the main looper run for a while, so the server's answers are in, then prints the screen. */
    private Activity show(Activity screen) throws InterruptedException {
        // 150 rounds of idle, each with a 20 ms sleep, give about 3 seconds, so responses from
        // network threads can be posted and then run on the main looper.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        return screen;
    }

    private void printTexts(View view) {
        // isShown skips text inside hidden or GONE parents, and empty texts are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
