/*
 * Feeds an endless-looking horizontal strip of image cards. getItemCount reports
 * Integer.MAX_VALUE, and onBindViewHolder maps each adapter position back onto the model list with
 * a modulo, so the same images repeat as the user scrolls. Each card's width is set from the
 * screen width when its view is inflated. Each card loads its image through GlideConnector and, on
 * tap, opens PhotoViewActivity with that image's URL. The activity passed to the constructor
 * supplies the window service, the application context for image loading and the context for
 * starting the photo screen.
 */
package com.Belvevex.Belvevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.activities.PhotoViewActivity;
import com.Belvevex.Belvevex.models.BottomRecyclerModel;
import com.Belvevex.Belvevex.networkconnecters.GlideConnector;

import java.util.List;

public class BottomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<BottomRecyclerModel> bottomRecyclerModels;
    private boolean isDisabled;
    private Activity activity;
    private RecyclerView bottomRecyclerView;
    /**
     * Holds the URL of the most recently tapped card; every click overwrites it before checking
     * and sending it.
     */
    private String imageurl;

    public BottomRecyclerAdapter(RecyclerView recyclerView, List<BottomRecyclerModel> myData, Activity activity) {
        this.bottomRecyclerModels = myData;
        this.activity = activity;
        this.bottomRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_recycler_child_view, parent, false);
        // Inflating with the parent but without attaching gives the view layout params from that
        // parent, so this is not null. The width becomes the screen width divided by 1.4,
        // truncated: for example, 1080 px / 1.4 = 771.4 gives 771 px, about 71% of the screen.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (getScreenWidth() / 1.4);
        return new BottomRecyclerViewHolder(view);
    }

    /**
     * Returns the width in pixels of the default display, looked up again for every new view
     * holder.
     */
    private int getScreenWidth() {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The list is shown as an endless loop, so wrap the position around
        final int adjustedPosition = position % bottomRecyclerModels.size();
        // The model list must not be empty, because with zero models the modulo above throws
        // ArithmeticException. For example, with 5 models, position 12 binds model 12 % 5 = 2.
        final BottomRecyclerModel bottomRecyclerModel = bottomRecyclerModels.get(adjustedPosition);
        final BottomRecyclerViewHolder bottomRecyclerViewHolder = (BottomRecyclerViewHolder) holder;

        GlideConnector.getInstance().loadImageDirectly(activity.getApplicationContext(), bottomRecyclerModel.getImageUrl(), bottomRecyclerViewHolder.imageView);

        bottomRecyclerViewHolder.childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageurl = bottomRecyclerModel.getImageUrl();
                // Skips both a missing URL and the literal text "null", so such cards do nothing
                // on tap.
                if (imageurl != null && !imageurl.equals("null")) {
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    // The photo screen gets the URL under the key ProductImage_key and must read
                    // it with that exact name.
                    intent.putExtra("ProductImage_key", imageurl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

            }

        });
    }

    @Override
    public int getItemCount() {

        // Reports the largest int so scrolling never reaches an end; onBindViewHolder folds every
        // position back into the real list.
        return Integer.MAX_VALUE;
    }

    /**
     * Caches the tappable card container and its image view, looked up by id once per inflated
     * view.
     */
    public class BottomRecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout childView;
        private ImageView imageView;

        public BottomRecyclerViewHolder(View view) {
            super(view);
            childView = view.findViewById(R.id.bottom_rcv_child_view);
            imageView = view.findViewById(R.id.bottom_rcv_child_icon);
        }
    }


}
