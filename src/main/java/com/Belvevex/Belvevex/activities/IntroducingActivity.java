/*
 * Saves the tapped language, marks the first run done and replaces the task with the next screen.
 * Both buttons end in chooseLanguage, which writes both keys before it decides where to go, so the
 * choice is saved whichever screen follows.
 */
package com.Belvevex.Belvevex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.baseclases.AbstractProjectBaseActivity;

/**
 * First run: a short introduction and the language choice. The choice is stored as "language",
 * "firstRun" is marked done so SplashScreen skips this screen from now on, and the user goes on to
 * the dashboard when logged in, else to the login.
 */
public class IntroducingActivity extends AbstractProjectBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducing);
        findViewById(R.id.englishButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLanguage("ENGLISH");
            }
        });
        findViewById(R.id.bengaliButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLanguage("BENGALI");
            }
        });
    }

    private void chooseLanguage(String language) {
        // The same package-named file the HTTP interceptor reads, so the choice becomes the
        // Language-Chosen header of later requests.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("language", language)
                .putString("firstRun", "done")
                .apply();
        Intent intent;
        // apply updates the in-memory values at once, so this read sees the edits above; a missing
        // status reads as empty and leads to the login.
        if (sharedPreferences.getString("autoLoginStatus", "").equalsIgnoreCase("loggedIn")) {
            intent = new Intent(this, DashBoardActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        // Clearing the task means Back from the next screen leaves the app instead of returning
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
