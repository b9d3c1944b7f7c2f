/*
 * Tests the splash screen's routing and location handling. The splash screen stores the latest fix
 * as latitude and longitude strings. It stores "0.0" when permission is missing, and waits for a
 * single update when no fix is known yet. It routes by the first-run flag and the login status. A
 * separate test follows the boot receiver to the repeating alarm it schedules, and from that
 * alarm's receiver back to the splash listener. giveLocation grants fine location, pushes a GPS
 * fix into the shadow LocationManager and drains the main looper, so listener callbacks have run
 * by the time it returns.
 */
package com.Belvevex.Belvevex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.Belvevex.Belvevex.activities.DashBoardActivity;
import com.Belvevex.Belvevex.activities.IntroducingActivity;
import com.Belvevex.Belvevex.activities.LoginActivity;
import com.Belvevex.Belvevex.activities.SplashScreen;
import com.Belvevex.Belvevex.locationfetchrelated.AlarmBootReceiver;
import com.Belvevex.Belvevex.locationfetchrelated.AlarmBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends ServerTestBase {

    private void giveLocation(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamps the fix with the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Delivers the simulated update to any registered listener before the caller makes its
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String launchAndRoute() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Throws if the launch started no activity, so only use this where a route is expected.
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storesTheFixAndRoutesAFreshInstallToTheIntro() {
        giveLocation(22.57, 88.36);
        assertEquals(IntroducingActivity.class.getName(), launchAndRoute());
        // Coordinates are stored as the text of the double, so 22.57 is stored as "22.57".
        assertEquals("22.57", prefs().getString("latitude", null));
        assertEquals("88.36", prefs().getString("longitude", null));
        // A fresh install also records "notLoggedIn" as its login status.
        assertEquals("notLoggedIn", prefs().getString("autoLoginStatus", null));
    }

    @Test
    public void withoutAKnownFixWaitsForOneUpdate() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashScreen.class).setup();
        // With permission but no known fix, the splash screen only waits and starts nothing.
        assertNull(nextStartedActivity());
        giveLocation(10.25, 20.75);
        assertEquals("10.25", prefs().getString("latitude", null));
        assertEquals(IntroducingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // A second fix checks that the listener acts once: it starts no further activity.
        giveLocation(11.25, 21.75);
        assertNull("one update only", nextStartedActivity());
    }

    @Test
    public void withoutPermissionToastsAndStoresZero() {
        // Fine location is not granted in this test, so the launch still routes but takes the
        // denied path.
        assertEquals(IntroducingActivity.class.getName(), launchAndRoute());
        assertEquals("Location permission is not granted", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", prefs().getString("latitude", null));
        assertEquals("0.0", prefs().getString("longitude", null));
    }

    @Test
    public void routesByLoginStateAfterTheFirstRun() {
        // The upper-case "LOGGEDIN" still reaches the dashboard, so the status check must ignore
        // case.
        prefs().edit().putString("firstRun", "done").putString("autoLoginStatus", "LOGGEDIN").apply();
        assertEquals(DashBoardActivity.class.getName(), launchAndRoute());
        // Any unrecognised status routes to login, and the stored value is reset to "notLoggedIn".
        prefs().edit().putString("autoLoginStatus", "garbage").apply();
        assertEquals(LoginActivity.class.getName(), launchAndRoute());
        assertEquals("notLoggedIn", prefs().getString("autoLoginStatus", null));
    }

    @Test
    public void bootSchedulesTheAlarmWhoseFetchReachesTheSplashListener() {
        giveLocation(1.5, 2.5);
        // The splash screen is launched first so that its listener exists when the alarm later
        // triggers a fetch. The route it produces is consumed here, so the last assertion sees
        // only the start caused by the fetch.
        launchAndRoute();

        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The scheduled PendingIntent is read back through the shadow AlarmManager.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The alarm repeats every 1000 ms.
        assertEquals(1000, alarm.getIntervalMs());
        Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), alarmIntent.getComponent().getClassName());

        giveLocation(3.5, 4.5);
        // Calling the receiver with the alarm's own intent does what firing the alarm would. The
        // new fix, 3.5, is expected to overwrite the 1.5 stored at launch.
        new AlarmBroadcastReceiver().onReceive(app, alarmIntent);
        assertEquals("3.5", prefs().getString("latitude", null));
        assertEquals(IntroducingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
