/*
 * Startup screen that gets the device location, stores it, and then decides which screen to open
 * first. onCreate sets up the HTTP client and starts the location fetch. Either location callback
 * saves latitude and longitude as strings in the app's private preferences and then calls
 * checkAutoLogin. checkAutoLogin turns the stored login flag into loggedIn and hands over to
 * doNextOperation, which reads the firstRun flag and launches the intro, dashboard or login screen
 * in a fresh task. loadLeftRecyclerFromServer uses the same routing, but only after a drawer list
 * has been downloaded and stored in ResponsesSingleton, and it offers a retry dialog when the
 * network is down.
 */
package com.Belvevex.Belvevex.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.baseclases.AbstractProjectBaseActivity;
import com.Belvevex.Belvevex.locationfetchrelated.FetchLocationFalureListener;
import com.Belvevex.Belvevex.locationfetchrelated.FetchLocationSuccessListener;
import com.Belvevex.Belvevex.locationfetchrelated.LocationFetchHelper;
import com.Belvevex.Belvevex.networkconnecters.InternetConnectionChecker;
import com.Belvevex.Belvevex.responces.DrawerRecyclerResponse;
import com.Belvevex.Belvevex.swasthyasathisdk.InterceptorHTTPClientCreator;
import com.Belvevex.Belvevex.swasthyasathisdk.ResponsesSingleton;
import com.Belvevex.Belvevex.swasthyasathisdk.BelvevexSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AbstractProjectBaseActivity {

    /**
     * Set only by checkAutoLogin, so it is null until a location callback has fired; both routing
     * methods call equalsIgnoreCase on it and need it set first.
     */
    private String loggedIn;
    private ProgressBar splashScreenProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        splashScreenProgressBar = findViewById(R.id.splashScreenProgressBar);
        // The client is set up before the location fetch, so it already exists when the startup
        // flow that follows runs.
        InterceptorHTTPClientCreator.createInterceptorHTTPClient(getApplicationContext());
        // No screen is opened here; all routing starts from the location callbacks, so nothing
        // happens until one of them fires.
        fetchLocation();
    }

    /**
     * Reads the stored login flag, keeps it in loggedIn, and always ends by routing through
     * doNextOperation.
     */
    private void checkAutoLogin(){
        splashScreenProgressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);
        // The empty default covers a launch where the key was never written; that case falls
        // through to the last branch.
        String autoLoginStatus = sharedPreferences.getString("autoLoginStatus","");

        // Matching ignores case, so a stored "LOGGEDIN" is kept as it is; doNextOperation also
        // ignores case, so it still routes to the logged-in branch.
        if(autoLoginStatus.equalsIgnoreCase("loggedIn")){
            loggedIn = autoLoginStatus;
        }else if(autoLoginStatus.equalsIgnoreCase("notLoggedIn")){
            loggedIn = autoLoginStatus;
        }else{
            // Any other value, including the empty default, counts as not logged in and is written
            // back, so later launches find one of the two known values.
            loggedIn = "notLoggedIn";
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("autoLoginStatus","notLoggedIn");
            editor.apply();
        }
        // Called only after loggedIn has been set on every branch above, which the routing
        // requires.
        doNextOperation();
    }

    /**
     * Both outcomes write the two coordinate keys and then continue to checkAutoLogin, so startup
     * goes on even without a location.
     */
    private void fetchLocation(){

        new LocationFetchHelper(this, new FetchLocationSuccessListener() {
            @Override
            public void onLocationFetched(double latitude, double longitude) {
                // Stored as strings in the shared preferences file named after the package; for
                // example, latitude 22.57 is saved as "22.57".
                String latitudeString = String.valueOf(latitude);
                String longitudeString = String.valueOf(longitude);
                SharedPreferences.Editor sharedPreferenceEditor = getSharedPreferences(
                        getPackageName(), Context.MODE_PRIVATE).edit();
                sharedPreferenceEditor.putString("latitude",latitudeString);
                sharedPreferenceEditor.putString("longitude",longitudeString);
                sharedPreferenceEditor.apply();
                // Routing continues only after the coordinates are put; apply() writes to disk
                // later, but the in-memory preferences already hold the new values.
                checkAutoLogin();
            }
        },new FetchLocationFalureListener() {
            @Override
            public void onLocationFetchFailed(String message) {
                Toast.makeText(SplashScreen.this,message,Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor sharedPreferenceEditor = getSharedPreferences(
                        getPackageName(), Context.MODE_PRIVATE).edit();
                // On failure both keys become "0.0", so anything reading them still finds a number
                // string; the helper's message is shown first as a toast.
                sharedPreferenceEditor.putString("latitude","0.0");
                sharedPreferenceEditor.putString("longitude","0.0");
                sharedPreferenceEditor.apply();
                checkAutoLogin();
            }
        },false);
    }

    /**
     * Downloads the drawer list and routes like doNextOperation once it has arrived, so the next
     * screen only opens after the list is cached.
     */
    private void loadLeftRecyclerFromServer(){
        new BelvevexSdk.Builder()
                .buildLive(getApplicationContext())
                .getService()
                .getDrawerRecyclerList()
                .enqueue(new Callback<DrawerRecyclerResponse>() {
                    @Override
                    public void onResponse(Call<DrawerRecyclerResponse> call, Response<DrawerRecyclerResponse> response) {
                        if(response.isSuccessful()){
                            DrawerRecyclerResponse outerData = response.body();

                                // The body, its result and its drawer list must all be non-null
                                // before anything is cached or any screen opens; if any is null,
                                // nothing further happens.
                                if(outerData != null
                                        && outerData.getResult() != null
                                        && outerData.getDrawerList()!= null){
                                    // Stored in the shared singleton before this screen is left.
                                    ResponsesSingleton.getInstance().setDrawerRecyclerResponse(outerData);
                                    Intent intent = null;
                                    // A missing key defaults to "firstRun", so a fresh install
                                    // takes the intro branch.
                                    String firstRun = getSharedPreferences(
                                            getPackageName(), Context.MODE_PRIVATE)
                                            .getString("firstRun", "firstRun");
                                    // Same decision table as doNextOperation: a first run opens
                                    // the intro whatever the login state, otherwise logged in
                                    // opens the dashboard and not logged in opens login.
                                    if(loggedIn.equalsIgnoreCase("loggedIn")){
                                        if(firstRun.equalsIgnoreCase("firstRun")){
                                            intent = new Intent(SplashScreen.this, IntroducingActivity.class);
                                            // NEW_TASK together with CLEAR_TASK replaces the whole
                                            // task, so pressing back on the next screen cannot
                                            // return to the splash.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            );
                                            splashScreenProgressBar.setVisibility(View.GONE);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.trans_left_in,
                                                    R.anim.trans_left_out);
                                        }else{
                                            intent = new Intent(SplashScreen.this, DashBoardActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            );
                                            splashScreenProgressBar.setVisibility(View.GONE);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.trans_left_in,
                                                    R.anim.trans_left_out);
                                        }
                                    }else if(loggedIn.equalsIgnoreCase("notLoggedIn")){
                                        if(firstRun.equalsIgnoreCase("firstRun")){
                                            intent = new Intent(SplashScreen.this, IntroducingActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            );
                                            splashScreenProgressBar.setVisibility(View.GONE);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.trans_left_in,
                                                    R.anim.trans_left_out);
                                        }else{
                                            intent = new Intent(SplashScreen.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            );
                                            splashScreenProgressBar.setVisibility(View.GONE);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.trans_left_in,
                                                    R.anim.trans_left_out);
                                        }

                            }
                        }else{
                            // Only hides the spinner and shows a toast; no screen is opened, so
                            // the user stays on the splash.
                            splashScreenProgressBar.setVisibility(View.GONE);
                            Toast.makeText(SplashScreen.this,
                                    "Something went wrong ,try again later",Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }else{
                        splashScreenProgressBar.setVisibility(View.GONE);
                        Toast.makeText(SplashScreen.this,
                                "Unable to process",Toast.LENGTH_SHORT)
                                .show();
                    }
                    }

                    @Override
                    public void onFailure(Call<DrawerRecyclerResponse> call, Throwable t) {
                        // The toast appears on every failure, while the dialog below appears only
                        // if the checker also finds no network.
                        splashScreenProgressBar.setVisibility(View.GONE);
                        Toast.makeText(SplashScreen.this,"Unable to connect to internet",
                                Toast.LENGTH_SHORT).show();
                        if(!InternetConnectionChecker
                                .isNetworkAvailable(SplashScreen.this)){
                            AlertDialog alertDialog = InternetConnectionChecker
                                    .getAlertDialog(SplashScreen.this);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Retry",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry starts a new instance of this activity and
                                            // finishes the current one, so the location fetch and
                                            // the whole startup flow run again.
                                            Intent intent = new Intent(SplashScreen.this,
                                                    SplashScreen.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                                    "Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Exit only closes this activity; no other screen is
                                            // started.
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                        }

                    }
                });
    }

    /**
     * Chooses the first real screen from loggedIn and firstRun. For example, loggedIn
     * "notLoggedIn" with firstRun stored as anything other than "firstRun" opens LoginActivity. If
     * loggedIn matched neither value, no screen would start, but checkAutoLogin only ever sets one
     * of the two.
     */
    private void doNextOperation(){
        Intent intent = null;
        // A missing key defaults to "firstRun", so without a stored value the intro is shown for
        // both login states.
        String firstRun = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE)
                .getString("firstRun", "firstRun");
        if(loggedIn.equalsIgnoreCase("loggedIn")){
            if(firstRun.equalsIgnoreCase("firstRun")){
                intent = new Intent(SplashScreen.this, IntroducingActivity.class);
                // Clearing the task removes the splash from the back stack before the next screen
                // appears.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                splashScreenProgressBar.setVisibility(View.GONE);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }else{
                intent = new Intent(SplashScreen.this, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                splashScreenProgressBar.setVisibility(View.GONE);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }
        }else if(loggedIn.equalsIgnoreCase("notLoggedIn")){
            if(firstRun.equalsIgnoreCase("firstRun")){
                intent = new Intent(SplashScreen.this, IntroducingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                splashScreenProgressBar.setVisibility(View.GONE);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }else{
                intent = new Intent(SplashScreen.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                splashScreenProgressBar.setVisibility(View.GONE);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }
        }
    }
}
