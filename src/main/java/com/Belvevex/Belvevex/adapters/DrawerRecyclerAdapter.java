/*
 * Binds the navigation drawer's menu entries, each a title plus icon, with alternating row
 * colours, and turns a tap into an action chosen from the entry's menu tag. A tap first closes the
 * drawer, then doOnclickOperation dispatches. External entries open another app after a 250 ms
 * delay, and WEBVIEW entries open WebViewActivity with the entry's URL. The logout entry asks for
 * confirmation in English or Bengali, then clears the stored login state and restarts at
 * SplashScreen. INTENT entries and other WEBREQUEST entries only show a placeholder toast.
 */
package com.Belvevex.Belvevex.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.activities.SplashScreen;
import com.Belvevex.Belvevex.activities.WebViewActivity;
import com.Belvevex.Belvevex.models.DrawerRecyclerModel;
import com.Belvevex.Belvevex.networkconnecters.GlideConnector;

import java.util.List;

public class DrawerRecyclerAdapter extends RecyclerView.Adapter<DrawerRecyclerAdapter.ViewHolder> {

    private List<DrawerRecyclerModel> drawerRecyclerModels;
    private boolean isDisabled;
    private Activity activity;
    private DrawerLayout mDrawerLayout;


    public DrawerRecyclerAdapter(DrawerLayout mDrawerLayout, List<DrawerRecyclerModel> myData, Activity activity) {
        this.drawerRecyclerModels = myData;
        this.activity = activity;
        this.mDrawerLayout = mDrawerLayout;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_recycler_child_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Even positions get colorLeftRecycler and odd ones colorPrimary, so rows 0, 2 and 4 share
        // one colour and rows 1 and 3 the other. Both branches set a colour, so a recycled view
        // never keeps the previous row's background.
        if (position % 2 == 0) {
            holder.drawerChildView.setBackgroundResource(R.color.colorLeftRecycler);
        } else {
            holder.drawerChildView.setBackgroundResource(R.color.colorPrimary);
        }
        DrawerRecyclerModel drawerRecyclerModel = drawerRecyclerModels.get(position);
        holder.textView.setText(drawerRecyclerModel.getTitle());
        // Forced visible on every bind, whatever state a recycled view was left in.
        holder.textView.setVisibility(View.VISIBLE);
        GlideConnector.getInstance().loadImageDirectly(activity.getApplicationContext(), drawerRecyclerModel.getImageUrl(), holder.imageView);

        holder.drawerChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is fetched again by the bound position at tap time, so it reflects the
                // list contents when tapped, not when bound.
                doOnclickOperation(view, drawerRecyclerModels.get(position));
            }
        });
    }

    private void doOnclickOperation(View view, final DrawerRecyclerModel item) {
        // The drawer closes for every tag, including tags that match no branch below.
        mDrawerLayout.closeDrawer(Gravity.START);
        // Tags are tested in this order with case-sensitive contains, and the first match wins.
        // For example, a tag containing both EXTERNAL and WEBVIEW is handled as external, and a
        // tag matching none does nothing beyond closing the drawer.
        if (item.getMenuTag().contains("EXTERNAL")) {

            // Delay so the drawer can finish closing before leaving the screen
            final Handler handler = new Handler();
            // The Handler is created on the thread running the click, so the runnable runs on the
            // UI thread 250 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
                public void run() {
                    Intent newAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getWebUrl()));
                    // NEW_TASK with CLEAR_TASK starts the target in a fresh task and clears any
                    // activities already in that task.
                    newAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(newAppIntent);
                    // Replaces the default transition with the slide-left animations for this
                    // launch.
                    activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }, 250);

        } else if (item.getMenuTag().contains("INTENT")) {
            Toast.makeText(activity, "Work in progress", Toast.LENGTH_SHORT).show();

        } else if (item.getMenuTag().contains("WEBREQUEST")) {
                // Only the exact logout tag, ignoring case, reaches the dialog. WEBREQUEST_LOGOUT
                // matches, but webrequest_logout never gets here, because the contains check above
                // is case-sensitive.
                if (item.getMenuTag().equalsIgnoreCase("WEBREQUEST_logout")) {
                    // The language comes from the private preferences file named after the package
                    // and defaults to ENGLISH. Only a stored value equal to BENGALI, ignoring
                    // case, picks the Bengali dialog; any other value gets the English one.
                    if (activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).getString("language", "ENGLISH").equalsIgnoreCase("BENGALI")) {
                              new AlertDialog.Builder(activity).setMessage("আপনি লগ আউট করতে চান?")
                                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Logout sets autoLoginStatus to notLoggedIn and empties
                                // mMobileNo. apply updates the in-memory preferences at once and
                                // writes to disk in the background, so the splash screen started
                                // next already sees the change.
                                SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).edit();
                                editor.putString("autoLoginStatus", "notLoggedIn");
                                editor.putString("mMobileNo", "");
                                editor.apply();
                                Intent intent = new Intent(activity, SplashScreen.class);
                                // Clearing the task removes the current screens from the back
                                // stack, so Back cannot return to them after logout.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                            }
                        }).setNegativeButton("বাতিল", null).show();

                    } else {
                        // Runs the same logout steps as the Bengali branch with English wording; a
                        // change to one branch needs the same change in the other.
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
                // Any other WEBREQUEST tag only shows the placeholder toast.
                Toast.makeText(activity, "Work in progress", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getMenuTag().contains("WEBVIEW")) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            // WebViewActivity reads the page address from the extra named url.
            intent.putExtra("url", item.getWebUrl());
            // NEW_TASK with CLEAR_TASK clears the task that will host WebViewActivity before
            // starting it. For an activity in this app's task, that removes the screens beneath
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }


    @Override
    public int getItemCount() {
        // The count matches the list exactly; unlike the image strips, this list does not loop.
        return drawerRecyclerModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout drawerChildView;
        private TextView textView;
        private ImageView imageView;
        LinearLayout view;

        public ViewHolder(View view) {
            super(view);
            drawerChildView = view.findViewById(R.id.drawer_rcv_child_view);
            textView = view.findViewById(R.id.drawer_rcv_child_text);
            imageView = view.findViewById(R.id.drawer_rcv_child_icon);
            // The cast requires the root of drawer_recycler_child_view to be a LinearLayout; any
            // other root type throws ClassCastException when the holder is created.
            this.view = (LinearLayout) view;
        }
    }


}
