/*
 * Checks only that the number is not blank, saves it with the logged-in flag and replaces the task
 * with the dashboard.
 */
package com.Belvevex.Belvevex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.baseclases.AbstractProjectBaseActivity;

/**
 * Takes the user's mobile number and logs in: the number is stored as "mMobileNo" and
 * "autoLoginStatus" becomes "loggedIn", the two keys that logout resets.
 */
public class LoginActivity extends AbstractProjectBaseActivity {

    private EditText mobileNoEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileNoEditText = findViewById(R.id.mobileNoEditText);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // Trimmed first, so input of only spaces counts as empty and gets the toast.
        String mobileNo = mobileNoEditText.getText().toString().trim();
        if (mobileNo.isEmpty()) {
            Toast.makeText(this, "Please enter your mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved before the dashboard starts, so its requests and the next check of autoLoginStatus
        // see the login.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("mMobileNo", mobileNo)
                .putString("autoLoginStatus", "loggedIn")
                .apply();
        Intent intent = new Intent(this, DashBoardActivity.class);
        // The new task drops this screen, so Back from the dashboard does not return to the login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
