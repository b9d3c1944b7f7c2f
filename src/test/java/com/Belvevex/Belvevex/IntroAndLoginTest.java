/*
 * Checks the first two screens through Robolectric. Picking a language on the intro screen stores
 * it and leaves for login, or for the dashboard once the login status reads "loggedIn". The login
 * screen refuses an empty mobile number and otherwise stores the number and status before opening
 * the dashboard.
 */
package com.Belvevex.Belvevex;

import android.widget.EditText;

import com.Belvevex.Belvevex.activities.DashBoardActivity;
import com.Belvevex.Belvevex.activities.IntroducingActivity;
import com.Belvevex.Belvevex.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class IntroAndLoginTest extends ServerTestBase {

    @Test
    public void introStoresTheLanguageAndLeavesForLogin() {
        IntroducingActivity intro = Robolectric.buildActivity(IntroducingActivity.class).setup().get();
        intro.findViewById(R.id.bengaliButton).performClick();
        // The language is saved under its upper-case name.
        assertEquals("BENGALI", prefs().getString("language", null));
        // The default comes back only when the key is missing, so this passes only if the
        // first-run key was written with some other value.
        assertNotEquals("firstRun", prefs().getString("firstRun", "firstRun"));
        // nextStartedActivity removes the intent it returns, so the next check sees only
        // activities started after this point.
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // The first-run route above went to login; with this status set, the same intro screen is
        // expected to send the user to the dashboard instead.
        prefs().edit().putString("autoLoginStatus", "loggedIn").apply();
        intro.findViewById(R.id.englishButton).performClick();
        assertEquals("ENGLISH", prefs().getString("language", null));
        assertEquals(DashBoardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesAnEmptyNumberAndLogsInWithOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginButton).performClick();
        // An empty number shows this toast, and the following null check shows that nothing was
        // started.
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());

        ((EditText) login.findViewById(R.id.mobileNoEditText)).setText("9876543210");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("9876543210", prefs().getString("mMobileNo", null));
        assertEquals("loggedIn", prefs().getString("autoLoginStatus", null));
        // A successful login writes both the number and the auto-login status before the dashboard
        // is opened.
        assertEquals(DashBoardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
