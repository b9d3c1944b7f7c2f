/*
 * Shows a list of image items that appears endless: the item count is Integer.MAX_VALUE and each
 * bound position is reduced modulo the list size, so the same items repeat as the user scrolls.
 * Each item view is inflated, then its width is set to two thirds of the display width. Binding
 * loads the item's image through GlideConnector. It also sets a click listener that opens
 * PhotoViewActivity with that image URL.
 */
package com.Belvevex.Belvevex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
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
import com.Belvevex.Belvevex.models.TopRecyclerModel;
import com.Belvevex.Belvevex.networkconnecters.GlideConnector;

import java.util.List;

public class TopRecyclerAdapter extends RecyclerView.Adapter<TopRecyclerAdapter.ViewHolder> {

    /**
     * Must hold at least one item by the time binding happens, because position % size with a size
     * of 0 throws ArithmeticException.
     */
    private List<TopRecyclerModel> topRecyclerModels;
    /**
     * URL of the most recently tapped item; every holder's click listener writes this one shared
     * field.
     */
    private String imageurl;
    private Context context;
    private boolean isDisabled;

    public TopRecyclerAdapter(List<TopRecyclerModel> topRecyclerModels, Context context) {
        this.topRecyclerModels = topRecyclerModels;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_recycler_child_view, parent, false);


        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Example: a 1080 px wide display gives 1080 / 1.5 = 720 px per item. This relies on
        // inflating with the parent, which gives the view non-null LayoutParams.
        layoutParams.width = (int) (getScreenWidth() / 1.5);

        return new ViewHolder(v);
    }

    /**
     * Width in pixels of the default display, read through the WindowManager of the adapter's
     * context.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item count is effectively infinite, so wrap the position around the list
        final int pos = position % topRecyclerModels.size();
        // Example: with 5 models, adapter position 12 maps to index 2 and position 5 maps back to
        // index 0.
        final TopRecyclerModel topRecyclerModel = topRecyclerModels.get(pos);

        // The application context is passed for the image load rather than the adapter's context.
        GlideConnector.getInstance().loadImageDirectly(context.getApplicationContext(), topRecyclerModel.getImageUrl(), holder.imageView);

        holder.childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageurl = topRecyclerModel.getImageUrl();
                // A tap does nothing when the URL is null or the literal text "null".
                if (imageurl != null && !imageurl.equals("null")) {
                    Intent i = new Intent(context, PhotoViewActivity.class);
                    i.putExtra("ProductImage_key", imageurl);
                    // NEW_TASK is set because the context is whatever the caller passed in, and
                    // starting an activity from a non-Activity context requires this flag.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Lets the user scroll effectively without end; onBindViewHolder maps these positions back
        // into the real list.
        return Integer.MAX_VALUE;
    }

    /**
     * Holds the clickable container and the image view found in top_recycler_child_view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout childView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            childView = itemView.findViewById(R.id.top_rcv_child_view);
            imageView = itemView.findViewById(R.id.top_rcv_child_icon);
        }
    }
}
