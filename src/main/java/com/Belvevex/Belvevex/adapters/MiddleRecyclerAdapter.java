/*
 * Serves an endless-looking strip of image cards, each a little under half the screen wide, by
 * reporting Integer.MAX_VALUE items and wrapping each position onto the model list with a modulo.
 * Each card loads its image through GlideConnector and, on tap, opens PhotoViewActivity with its
 * URL. The adapter holds only a Context, which is used for the window service, image loading and
 * starting the photo screen.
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
import com.Belvevex.Belvevex.models.MiddleRecyclerModel;
import com.Belvevex.Belvevex.networkconnecters.GlideConnector;

import java.util.List;

public class MiddleRecyclerAdapter extends RecyclerView.Adapter<MiddleRecyclerAdapter.ViewHolder> {

    private List<MiddleRecyclerModel> middleRecyclerModels;
    private boolean isDisabled;
    private Context context;
    /**
     * Holds the URL of the most recently tapped card, overwritten on each click.
     */
    private String imageurl;

    public MiddleRecyclerAdapter(List<MiddleRecyclerModel> myData, Context applicationContext) {
        this.middleRecyclerModels = myData;
        this.context = applicationContext;
    }

    @Override
    public MiddleRecyclerAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.middle_recycler_child_view, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The width is the screen width divided by 2.1, truncated: for example, 1080 px gives 514
        // px, so two cards fit with a little space to spare.
        layoutParams.width = (int) (getScreenWidth() / 2.1);
        return new ViewHolder(view);
    }

    private int getScreenWidth() {
        // Returns the width in pixels of the default display, read through the stored context for
        // each new view.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;

    }

    @Override
    public void onBindViewHolder(MiddleRecyclerAdapter.ViewHolder holder, int position) {
        // The list is shown as an endless loop, so wrap the position around
        final int adjustedPosition = position%middleRecyclerModels.size();

        // The model list must not be empty, or the modulo throws ArithmeticException. For example,
        // with 7 models, position 9 binds model 9 % 7 = 2.
        final MiddleRecyclerModel middleRecyclerModel = middleRecyclerModels.get(adjustedPosition);
        GlideConnector.getInstance().loadImageDirectly(context.getApplicationContext(), middleRecyclerModel.getImageUrl(), holder.imageView);

        holder.childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageurl = middleRecyclerModel.getImageUrl();
                // Skips both a missing URL and the literal text "null".
                if(imageurl != null && !imageurl.equals("null")) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("ProductImage_key", imageurl);
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }

        });
    }

    @Override
    public int getItemCount() {

        // Reports the largest int so scrolling never ends; binding wraps each position back into
        // the list.
        return Integer.MAX_VALUE;
    }

    /**
     * Caches the tappable card container and its image view, found by id once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout childView;
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            childView = view.findViewById(R.id.middle_rcv_child_view);
            imageView = view.findViewById(R.id.middle_rcv_child_icon);
        }
    }


}
