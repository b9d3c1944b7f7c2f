package com.Belvevex.Belvevex;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.Belvevex.Belvevex.activities.DashBoardActivity;
import com.Belvevex.Belvevex.activities.WebViewActivity;
import com.Belvevex.Belvevex.swasthyasathisdk.InterceptorHTTPClientCreator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends ServerTestBase {

    /**
     * The port matches the one ServerTestBase listens on. The existing query means the activity
     * has to append its own parameters with '&'.
     */
    private static final String PAGE = "http://localhost:8080/pages/home.html?page=home";

    @Test
    public void loadsThePageWithDeviceAndLanguageAndDialsTelLinks() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", PAGE);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webViewGeneral);
        // With no language stored, the loaded URL carries "ENGLISH". The device id is the
        // "belvevex" prefix followed by InterceptorHTTPClientCreator's unique id for the app.
        assertEquals(PAGE + "&Device-Id=belvevex" + InterceptorHTTPClientCreator.getUniqueId(app) + "&Language-Chosen=ENGLISH",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // Returning true means the WebView does not load the tel: link itself. Instead, the dial
        // intent checked next is started.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:1800000000"));
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1800000000", dial.getDataString());

        // Without "from_where", back leaves for the dashboard.
        activity.onBackPressed();
        assertEquals(DashBoardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWalksTheWebHistoryThenGoesBackWhenFromWhereIsOne() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", PAGE).putExtra("from_where", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webViewGeneral));
        // Two history entries make canGoBack true for the first press only.
        webView.pushEntryToHistory(PAGE);
        webView.pushEntryToHistory("http://localhost:8080/pages/other.html");
        activity.onBackPressed();
        // The first press steps back through the page history once instead of leaving.
        assertEquals(1, webView.getGoBackInvocations());
        activity.onBackPressed();
        // With no history left, "from_where" set to 1 makes back finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkShowsTheRetryDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", PAGE)).setup();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The offline path shows a dialog that is still open after setup.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
