/*
 * Builds the shared screen frame: a toolbar with a drawer toggle, a title picked from the stored
 * language preference, a scrolling marquee line, and a navigation drawer whose entries come from a
 * server call. onCreate inflates activity_base and wires the toggle. It then records the screen
 * width, shows a progress bar and hides the drawer layout before asynchronously requesting the
 * drawer list through BelvevexSdk. When a complete response arrives, it is stored in
 * ResponsesSingleton, the drawer RecyclerView is filled, the layout is shown and the marquee
 * animation starts. Any other outcome hides the progress bar and shows a toast.
 */
package com.Belvevex.Belvevex.baseclases;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.adapters.DrawerRecyclerAdapter;
import com.Belvevex.Belvevex.models.DrawerRecyclerModel;
import com.Belvevex.Belvevex.responces.DrawerRecyclerResponse;
import com.Belvevex.Belvevex.swasthyasathisdk.ResponsesSingleton;
import com.Belvevex.Belvevex.swasthyasathisdk.BelvevexSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity is the base activity with Action bar and navigation drawer
 * extend the activity from this activity if you want to show action bar and navigation drawer.
 */

public class BaseActivity extends AbstractProjectBaseActivity {

    /**
     * Protected so that subclasses can reach the toolbar, drawer and toggle after super.onCreate.
     */
    protected Toolbar toolbar;
    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle actionBarDrawerToggle;
    protected RecyclerView drawerRecyclerView;
    private ProgressBar drawerProgressBar;
    private TextView marqueeTitle;
    /**
     * Only width is assigned, in calculateAnimationHeightWidth; setTranslation uses it to size the
     * marquee movement.
     */
    private int width, height;
    protected RecyclerView leftRecyclerView;
    private DrawerRecyclerModel drawerRecyclerModel;
    private int images[] = {
            R.drawable.ic_home,
            R.drawable.ic_belvevex,
            R.drawable.ic_administration,
            R.drawable.ic_enrollment,
            R.drawable.ic_package,
            R.drawable.ic_notification,
            R.drawable.ic_ambulance,
            R.drawable.ic_doctor,
            R.drawable.ic_hospital,
            R.drawable.ic_card,
            R.drawable.ic_search
    };

    /**
     * Replaced by the server's list when a complete response arrives.
     */
    private List<DrawerRecyclerModel> drawerRecyclerModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_base);

        toolbar = findViewById(R.id.my_toolbar);
        TextView titleTv = toolbar.findViewById(R.id.base_action_bar_title);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        setSupportActionBar(toolbar);

        // Links the toolbar's navigation button to the drawer; the two strings describe the open
        // and close actions.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close);

        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar indicator to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();


        // Runs before the request is sent, so width is already set when the response triggers
        // setTranslation.
        calculateAnimationHeightWidth();

        // Reads the "language" key from the preferences file named after the package, defaulting
        // to ENGLISH. Only BENGALI, in any letter case, selects the Bengali title.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("language", "ENGLISH").equalsIgnoreCase("BENGALI")) {
            titleTv.setText("স্বাস্থ্যসাথী");
        } else {
            titleTv.setText("Belvevex");
        }

        // These lookups must come before the request, because the callbacks use drawerProgressBar,
        // marqueeTitle and drawerRecyclerView.
        initialiseActionBar();
        initialiseDrawerView();
        loadDrawerRecyclerFromServer();
    }

    private void initialiseDrawerView() {
        drawerProgressBar = findViewById(R.id.drawerProgressBar);
        drawerRecyclerView = findViewById(R.id.drawerRecyclerView);

        drawerProgressBar.setVisibility(View.VISIBLE);
        // The drawer layout stays hidden until a complete response makes it visible.
        mDrawerLayout.setVisibility(View.GONE);
    }

    private void initialiseActionBar() {
        marqueeTitle = findViewById(R.id.marqueeTitle);
    }

    private void calculateAnimationHeightWidth() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
    }

    /**
     * Builds a new live SDK instance on each call and enqueues the request. The result comes back
     * through the callbacks below.
     */
    protected void loadDrawerRecyclerFromServer() {

        BelvevexSdk belvevexSdk = new BelvevexSdk.Builder().buildLive(getApplicationContext());
        belvevexSdk.getService().getDrawerRecyclerList().enqueue(new Callback<DrawerRecyclerResponse>() {
            @Override
            public void onResponse(Call<DrawerRecyclerResponse> call, Response<DrawerRecyclerResponse> response) {
                drawerProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The body, its result and its drawer list must all be non-null; if any is
                    // missing, the user only sees a toast and the drawer stays hidden.
                    if (response.body() != null && response.body().getResult() != null && response.body().getDrawerList() != null) {
                        ResponsesSingleton responsesSingleton = ResponsesSingleton.getInstance();
                        responsesSingleton.setDrawerRecyclerResponse(response.body());

                        // The list is read back from the singleton that was just filled, so later
                        // code can read the same response from ResponsesSingleton.
                        drawerRecyclerModels = responsesSingleton.getDrawerRecyclerResponse().getDrawerList();

                        setDrawerRecyclerView(drawerRecyclerModels);
                        mDrawerLayout.setVisibility(View.VISIBLE);
                        // A null marquee text is shown as an empty string.
                        marqueeTitle.setText((responsesSingleton.getDrawerRecyclerResponse().getMarqueeText() != null) ? responsesSingleton.getDrawerRecyclerResponse().getMarqueeText() : "");
                        // Starts after the text is set, so the animation moves the current
                        // content.
                        setTranslation();
                    } else {
                        Toast.makeText(BaseActivity.this, "Something went wrong ,try again later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseActivity.this, "Unable to process", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DrawerRecyclerResponse> call, Throwable t) {
                drawerProgressBar.setVisibility(View.GONE);
                Toast.makeText(BaseActivity.this, "Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setTranslation() {
        float startRatio = -.8f;
        float endRatio = 0.8f;
        // The offsets are absolute pixels from the view's own position. For a 1080 px screen, the
        // text starts at x = 864 and ends at x = -864, so it crosses from right to left.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, (endRatio * width), Animation.ABSOLUTE, (startRatio * width),
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        // One pass takes 10 seconds at constant speed and repeats without end.
        translateAnimation.setDuration(10000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.INFINITE);
        marqueeTitle.startAnimation(translateAnimation);
    }

    /**
     * A null list hides the drawer layout, and a non-null list shows it with a new adapter. The
     * progress bar is hidden either way.
     */
    private void setDrawerRecyclerView(List<DrawerRecyclerModel> drawerRecyclerModels) {
        drawerProgressBar.setVisibility(View.GONE);

        drawerRecyclerView.setHasFixedSize(true);
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (drawerRecyclerModels != null) {
            mDrawerLayout.setVisibility(View.VISIBLE);
            DrawerRecyclerAdapter drawerRecyclerAdapter = new DrawerRecyclerAdapter(mDrawerLayout, drawerRecyclerModels, BaseActivity.this);
            drawerRecyclerView.setAdapter(drawerRecyclerAdapter);
        } else {
            mDrawerLayout.setVisibility(View.GONE);
        }
    }
}
