/*
 * Launches DashBoardActivity against the test server from ServerTestBase. It checks what the
 * drawer and dashboard calls put on screen, the headers they send and what taps on the items
 * start. Each test waits with waitUntil for the adapter or toast it needs, since the answers
 * arrive asynchronously. failingPath and failingResponse are set before launch to give one path a
 * chosen answer. The tap helper binds an item outside layout so any position can be clicked.
 */
package com.Belvevex.Belvevex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Belvevex.Belvevex.activities.DashBoardActivity;
import com.Belvevex.Belvevex.activities.PhotoViewActivity;
import com.Belvevex.Belvevex.activities.SplashScreen;
import com.Belvevex.Belvevex.activities.WebViewActivity;
import com.Belvevex.Belvevex.swasthyasathisdk.InterceptorHTTPClientCreator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashBoardTest extends ServerTestBase {

    /**
     * setup runs create, start and resume, and onCreate starts the dashboard call.
     */
    private DashBoardActivity launch() {
        return Robolectric.buildActivity(DashBoardActivity.class).setup().get();
    }

    private RecyclerView recycler(DashBoardActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Binds the adapter's item at position, as the list would show it, and taps it. */
    private void tap(RecyclerView recyclerView, int position) {
        // Creating and binding by hand works for positions the list has not laid out.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void drawerAndStripsFillFromTheServerWithDeviceHeaders() throws Exception {
        // Stored before launch, because the interceptor reads these values as each request is
        // sent.
        prefs().edit().putString("language", "BENGALI").putString("latitude", "22.57").putString("longitude", "88.36").apply();
        final DashBoardActivity activity = launch();
        // Both adapters are awaited, since the drawer and dashboard answers may land in either
        // order.
        waitUntil(() -> recycler(activity, R.id.drawerRecyclerView).getAdapter() != null
                && recycler(activity, R.id.bottomRecyclerView).getAdapter() != null);

        // The title follows the stored BENGALI choice.
        assertEquals("স্বাস্থ্যসাথী", ((TextView) activity.findViewById(R.id.base_action_bar_title)).getText().toString());
        assertEquals(5, recycler(activity, R.id.drawerRecyclerView).getAdapter().getItemCount());
        assertTrue(((TextView) activity.findViewById(R.id.marqueeTitle)).getText().toString().startsWith("Free treatment"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_layout).getVisibility());
        // The three left items come from the server's leftList; the drawer's five come from its
        // own answer.
        assertEquals(3, recycler(activity, R.id.leftRecyclerView).getAdapter().getItemCount());
        assertNotNull(recycler(activity, R.id.topRecyclerView).getAdapter());
        assertNotNull(recycler(activity, R.id.middleRecyclerView).getAdapter());

        // Any recorded request will do, since every request from this client carries the same four
        // headers.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("belvevex" + InterceptorHTTPClientCreator.getUniqueId(app), request.getHeader("Device-Id"));
        assertEquals("BENGALI", request.getHeader("Language-Chosen"));
        assertEquals("22.57", request.getHeader("Latitude"));
        assertEquals("88.36", request.getHeader("Longitude"));
    }

    @Test
    public void drawerLoadErrorsToast() {
        failingPath = "/drawerlist";
        // A 500 on /drawerlist takes the non-success branch and its toast.
        failingResponse = new MockResponse().setResponseCode(500);
        launch();
        waitUntil(() -> "Unable to process".equals(ShadowToast.getTextOfLatestToast()));

        // A 2xx body with a result but no lists gives the other toast; showedToast matches any
        // toast shown so far, not just the newest.
        failingResponse = new MockResponse().setBody("{\"result\":\"success\"}");
        launch();
        waitUntil(() -> ShadowToast.showedToast("Something went wrong ,try again later"));
    }

    @Test
    public void noServerToastsNoConnection() throws Exception {
        // With no server, the calls fail at the transport and onFailure shows its toast.
        server.shutdown();
        final DashBoardActivity activity = launch();
        waitUntil(() -> ShadowToast.showedToast("Unable to connect to internet"));
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_layout).getVisibility());
    }

    @Test
    public void emptyStripStaysHidden() {
        failingPath = "/dashboard";
        // topList is empty, leftList has one item, and middle and bottom are absent: the left
        // strip gets an adapter, and the others are hidden and get none.
        failingResponse = new MockResponse().setBody("{\"result\":\"success\",\"topList\":[],\"leftList\":[{\"menuTag\":\"INTENT\"}]}");
        final DashBoardActivity activity = launch();
        waitUntil(() -> recycler(activity, R.id.leftRecyclerView).getAdapter() != null);
        assertEquals(View.GONE, recycler(activity, R.id.topRecyclerView).getVisibility());
        assertEquals(View.GONE, recycler(activity, R.id.bottomRecyclerView).getVisibility());
        assertNull(recycler(activity, R.id.middleRecyclerView).getAdapter());
    }

    @Test
    public void drawerTapsActOnTheirTags() {
        // Logged-in state is stored first, so the logout at the end has values to reset.
        prefs().edit().putString("autoLoginStatus", "loggedIn").putString("mMobileNo", "9876543210").apply();
        final DashBoardActivity activity = launch();
        waitUntil(() -> recycler(activity, R.id.drawerRecyclerView).getAdapter() != null);
        RecyclerView drawer = recycler(activity, R.id.drawerRecyclerView);

        tap(drawer, 0);
        Intent webView = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), webView.getComponent().getClassName());
        assertEquals("http://localhost:8080/pages/home.html?page=home", webView.getStringExtra("url"));

        // Item 1 opens nothing at once; only after the looper runs for 250 ms is an ACTION_VIEW
        // intent started with the hospitals page.
        tap(drawer, 1);
        assertNull(nextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent external = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("http://localhost:8080/pages/home.html?page=hospitals", external.getDataString());

        tap(drawer, 2);
        assertEquals("Work in progress", ShadowToast.getTextOfLatestToast());
        // Resetting between taps 2 and 3 makes the second assertion prove that item 3 showed its
        // own toast.
        ShadowToast.reset();
        tap(drawer, 3);
        assertEquals("Work in progress", ShadowToast.getTextOfLatestToast());

        tap(drawer, 4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms logout: the status becomes notLoggedIn, the number becomes
        // empty, and SplashScreen starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("notLoggedIn", prefs().getString("autoLoginStatus", null));
        assertEquals("", prefs().getString("mMobileNo", null));
        assertEquals(SplashScreen.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leftRowTapOpensItsPage() {
        final DashBoardActivity activity = launch();
        waitUntil(() -> recycler(activity, R.id.leftRecyclerView).getAdapter() != null);
        // Left item 0 opens the same page as drawer item 0.
        tap(recycler(activity, R.id.leftRecyclerView), 0);
        Intent intent = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:8080/pages/home.html?page=home", intent.getStringExtra("url"));
    }

    @Test
    public void stripTapOpensThePhotoWhichLoadsIt() throws Exception {
        final DashBoardActivity activity = launch();
        waitUntil(() -> recycler(activity, R.id.bottomRecyclerView).getAdapter() != null);
        // The strips are endless: position 3 of a two-image strip is its second image.
        tap(recycler(activity, R.id.middleRecyclerView), 3);
        Intent photo = nextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://localhost:8080/images/blue.png", photo.getStringExtra("ProductImage_key"));

        // Bottom item 1 carries a "null" url, and its tap starts nothing.
        tap(recycler(activity, R.id.bottomRecyclerView), 1);
        assertNull("a \"null\" url opens nothing", nextStartedActivity());

        // A viewer is built by hand with an address of its own, and the test server's request log
        // is searched for that image path.
        Intent viewer = new Intent(app, PhotoViewActivity.class).putExtra("ProductImage_key", "http://localhost:8080/images/photo.png");
        Robolectric.buildActivity(PhotoViewActivity.class, viewer).setup();
        RecordedRequest request;
        // Requests are taken in order until the image path shows up; after a 5-second timeout
        // takeRequest returns null and the assertion fails.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().equals("/images/photo.png"));
        assertNotNull("the viewer asks for its image", request);
    }
}
