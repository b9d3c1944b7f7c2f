/*
 * Puts the dashboard layout into the drawer that BaseActivity provides, then fills it from one
 * server call. onCreate inflates the content and finds the four RecyclerViews before it enqueues
 * the call, because the callback reads those fields. On success each list goes through showStrip,
 * which sets the strip's visibility and horizontal layout, and an adapter is attached only when
 * that list has items. Any failure shows a toast and leaves the strips as the layout declares
 * them, with no adapter.
 */
package com.Belvevex.Belvevex.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.adapters.BottomRecyclerAdapter;
import com.Belvevex.Belvevex.adapters.LeftRecyclerAdapter;
import com.Belvevex.Belvevex.adapters.MiddleRecyclerAdapter;
import com.Belvevex.Belvevex.adapters.TopRecyclerAdapter;
import com.Belvevex.Belvevex.baseclases.BaseActivity;
import com.Belvevex.Belvevex.responces.DashBoardResponse;
import com.Belvevex.Belvevex.swasthyasathisdk.BelvevexSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: BaseActivity's toolbar, drawer and marquee, with four horizontal strips from
 * the server: top images, the left icon row, middle images and bottom images. A strip whose list
 * is missing or empty stays hidden.
 */
public class DashBoardActivity extends BaseActivity {

    private RecyclerView topRecyclerView;
    private RecyclerView middleRecyclerView;
    private RecyclerView bottomRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be added by hand; index 0 puts it first among the
        // drawer layout's children, ahead of any already there.
        View thisView = inflater.inflate(R.layout.activity_dash_board, null, false);
        mDrawerLayout.addView(thisView, 0);

        topRecyclerView = thisView.findViewById(R.id.topRecyclerView);
        // leftRecyclerView is an inherited field, not one of the three declared here, but it is
        // found in this same content view.
        leftRecyclerView = thisView.findViewById(R.id.leftRecyclerView);
        middleRecyclerView = thisView.findViewById(R.id.middleRecyclerView);
        bottomRecyclerView = thisView.findViewById(R.id.bottomRecyclerView);
        loadDashBoardFromServer();
    }

    private void loadDashBoardFromServer() {
        // A new service is built for each load, but over the one shared HTTP client; the callback
        // runs on the main thread, so it may touch the views directly.
        new BelvevexSdk.Builder().buildLive(getApplicationContext()).getService().getDashBoardList().enqueue(new Callback<DashBoardResponse>() {
            @Override
            public void onResponse(Call<DashBoardResponse> call, Response<DashBoardResponse> response) {
                if (response.isSuccessful()) {
                    DashBoardResponse dashBoardResponse = response.body();
                    // A body without a result value counts as failure even if lists came with it,
                    // e.g. a body holding only a topList shows the toast and no strip.
                    if (dashBoardResponse != null && dashBoardResponse.getResult() != null) {
                        // Every strip goes through showStrip, so empty or absent lists become
                        // GONE; the adapter is built only when it returns true, e.g. topList []
                        // hides the top strip and gives it none.
                        if (showStrip(topRecyclerView, dashBoardResponse.getTopList())) {
                            topRecyclerView.setAdapter(new TopRecyclerAdapter(dashBoardResponse.getTopList(), DashBoardActivity.this));
                        }
                        if (showStrip(leftRecyclerView, dashBoardResponse.getLeftList())) {
                            leftRecyclerView.setAdapter(new LeftRecyclerAdapter(dashBoardResponse.getLeftList(), DashBoardActivity.this));
                        }
                        if (showStrip(middleRecyclerView, dashBoardResponse.getMiddleList())) {
                            middleRecyclerView.setAdapter(new MiddleRecyclerAdapter(dashBoardResponse.getMiddleList(), getApplicationContext()));
                        }
                        if (showStrip(bottomRecyclerView, dashBoardResponse.getBottomList())) {
                            bottomRecyclerView.setAdapter(new BottomRecyclerAdapter(bottomRecyclerView, dashBoardResponse.getBottomList(), DashBoardActivity.this));
                        }
                    } else {
                        // Reached when the status is 2xx but the body is null or has no result.
                        Toast.makeText(DashBoardActivity.this, "Something went wrong ,try again later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx status, e.g. a 500.
                    Toast.makeText(DashBoardActivity.this, "Unable to process", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DashBoardResponse> call, Throwable t) {
                // A transport failure, such as no server listening, where no HTTP status exists.
                Toast.makeText(DashBoardActivity.this, "Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the strip, laid out horizontally, when its list has items; hides it otherwise.
     */
    private boolean showStrip(RecyclerView recyclerView, List<?> items) {
        // Null and empty are treated alike; one item is enough to show the strip.
        boolean hasItems = items != null && !items.isEmpty();
        recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        // Set even on a hidden strip, so every strip has a layout manager once an answer arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return hasItems;
    }
}
