/*
 * Fills a narrow strip of icon-only menu entries, each about a fifth of the screen wide. It uses
 * DrawerRecyclerModel entries and the same menu-tag dispatch as the drawer adapter, but has no
 * drawer to close. Taps reach doOnclickOperation unless disableTextView has set isDisabled, and
 * enableTextView clears it again. The flag is read at tap time, so toggling it needs no rebind.
 * Dispatch opens external links after 250 ms and WEBVIEW entries in WebViewActivity. Logout is
 * confirmed in English or Bengali before clearing the stored login and restarting at SplashScreen.
 */
package com.Belvevex.Belvevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.activities.SplashScreen;
import com.Belvevex.Belvevex.activities.WebViewActivity;
import com.Belvevex.Belvevex.models.DrawerRecyclerModel;
import com.Belvevex.Belvevex.networkconnecters.GlideConnector;

import java.util.List;

public class LeftRecyclerAdapter extends RecyclerView.Adapter<LeftRecyclerAdapter.ViewHolder> {

    private List<DrawerRecyclerModel> drawerRecyclerModels;
    /**
     * Set by disableTextView and cleared by enableTextView. It starts false, so taps work until
     * disabled.
     */
    private boolean isDisabled;
    private Activity activity;


    public LeftRecyclerAdapter(List<DrawerRecyclerModel> myData, Activity activity) {
        this.drawerRecyclerModels = myData;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_recycler_child_view, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The width is the screen width divided by 5.5, truncated: for example, 1080 px gives 196
        // px, so about five and a half icons fit across.
        layoutParams.width = (int) (getScreenWidth() / 5.5);
        return new ViewHolder(view);
    }

    /**
     * Returns the width in pixels of the default display, read through the activity's window
     * service for each new view.
     */
    private int getScreenWidth() {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entry is captured here, so a tap acts on the entry this row was last bound to, even
        // if the list changes afterwards.
        final DrawerRecyclerModel drawerRecyclerModel = drawerRecyclerModels.get(position);
        GlideConnector.getInstance().loadImageDirectly(activity.getApplicationContext(), drawerRecyclerModel.getImageUrl(), holder.imageView);

        // The whole row reacts to taps, not just the icon, unless disableTextView was called.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDisabled)
                    doOnclickOperation(view, drawerRecyclerModel);
            }
        });
    }

    private void doOnclickOperation(View view, final DrawerRecyclerModel item) {
        // Tags are tested in the order EXTERNAL, INTENT, WEBREQUEST, WEBVIEW, each with
        // case-sensitive contains. The first match wins, and an unmatched tag does nothing.
        if (item.getMenuTag().contains("EXTERNAL")) {

            // The Handler is created on the tapping thread, so the external app opens on the UI
            // thread 250 ms after the tap.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
                public void run() {
                    Intent newAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getWebUrl()));
                    // NEW_TASK with CLEAR_TASK starts the target in a fresh task and clears any
                    // activities already in that task.
                    newAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(newAppIntent);
                    activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }, 250);

        } else if (item.getMenuTag().contains("INTENT")) {
            Toast.makeText(activity, "Work in progress", Toast.LENGTH_SHORT).show();

        } else if (item.getMenuTag().contains("WEBREQUEST")) {

                // Requires the exact logout tag, ignoring case. WEBREQUEST_LOGOUT matches, while
                // lowercase tags never pass the case-sensitive contains above.
                if (item.getMenuTag().equalsIgnoreCase("WEBREQUEST_logout")) {

                    // Reads the language from the private preferences named after the package,
                    // defaulting to ENGLISH. Only BENGALI, ignoring case, selects the Bengali
                    // dialog.
                    if (activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).getString("language", "ENGLISH").equalsIgnoreCase("BENGALI")) {
                        new AlertDialog.Builder(activity).setMessage("আপনি লগ আউট করতে চান?")
                                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Marks autoLoginStatus as notLoggedIn and empties
                                        // mMobileNo. apply updates memory at once, so SplashScreen
                                        // sees the logged-out state even before the disk write
                                        // finishes.
                                        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).edit();
                                        editor.putString("autoLoginStatus", "notLoggedIn");
                                        editor.putString("mMobileNo", "");
                                        editor.apply();
                                        Intent intent = new Intent(activity, SplashScreen.class);
                                        // Clearing the task drops the current screens, so Back
                                        // cannot return to them after logout.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        activity.startActivity(intent);
                                    }
                                }).setNegativeButton("বাতিল", null).show();

                    } else {
                        // Runs the same logout steps as the Bengali branch with English wording;
                        // keep both branches in step.
                        new AlertDialog.Builder(activity).setMessage("Are you sure you want to logout?")
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).edit();
                                        editor.putString("autoLoginStatus", "notLoggedIn");
                                        editor.putString("mMobileNo", "");
                                        editor.apply();
                                        Intent intent = new Intent(activity, SplashScreen.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        activity.startActivity(intent);
                                    }
                                }).setNegativeButton("Cancel", null).show();

                    }


                } else {
                    // INTENT tags and other WEBREQUEST tags only show this placeholder toast.
                    Toast.makeText(activity, "Work in progress", Toast.LENGTH_SHORT).show();
                }

        } else if (item.getMenuTag().contains("WEBVIEW")) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            // WebViewActivity reads the page address from the extra named url.
            intent.putExtra("url", item.getWebUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }


    @Override
    public int getItemCount() {
        // The count matches the list exactly; this strip does not loop.
        return drawerRecyclerModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout view;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.left_rcv_child_icon);
            // The root of left_recycler_child_view must be a LinearLayout, or this cast throws
            // ClassCastException.
            this.view = (LinearLayout) view;
        }
    }

    /**
     * Blocks taps on every row at once, including rows already bound, because each listener reads
     * this shared flag when tapped.
     */
    public void disableTextView() {
        isDisabled = true;
    }

    /**
     * Restores taps for all rows, again without rebinding.
     */
    public void enableTextView() {
        isDisabled = false;
    }
}
