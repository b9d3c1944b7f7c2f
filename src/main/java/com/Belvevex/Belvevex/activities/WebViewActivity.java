/*
 * Shows a web page, given by the "url" intent extra, inside the drawer layout provided by
 * BaseActivity. onCreate inflates the page into mDrawerLayout and wires the toolbar to close the
 * drawer or go back. It then either shows a retry dialog when there is no network, or sets up the
 * WebView and loads the url with a device id and language appended. The "from_where" extra, held
 * in from, decides where back leads once the page history is used up. MyWebViewClient keeps links
 * inside the WebView and hands tel: links to the dialer.
 */
package com.Belvevex.Belvevex.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.baseclases.BaseActivity;
import com.Belvevex.Belvevex.networkconnecters.InternetConnectionChecker;
import com.Belvevex.Belvevex.swasthyasathisdk.InterceptorHTTPClientCreator;

public class WebViewActivity extends BaseActivity {

    /**
     * Stays null when there was no network at start, which onBackPressed checks for.
     */
    private WebView webViewGeneral;
    private String url;
    /**
     * 0, the default, sends back to the dashboard and 1 uses normal back handling; it is read from
     * the intent only when the network was available.
     */
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the view of the given layout file
        LayoutInflater inflater = (LayoutInflater)this.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View thisView = inflater.inflate(R.layout.activity_web_view, null, false);
        // Added at index 0, so it sits beneath the drawer's other children, which are drawn on top
        // of it.
        mDrawerLayout.addView(thisView, 0);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar button closes an open drawer first and only goes back when the
                // drawer is already shut.
                if(mDrawerLayout.isDrawerOpen(Gravity.START)){
                    mDrawerLayout.closeDrawers();
                }else{
                    onBackPressed();
                }
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        // Without a connection the WebView is never set up, and the user picks one of the two
        // dialog buttons instead.
        if(!InternetConnectionChecker.isNetworkAvailable(this)){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog
                    .setMessage("\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u09a8\u09c7\u0987!")
                    .setNegativeButton("\u09aa\u09c1\u09a8\u09b0\u09be\u09af\u09bc \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Reusing the current intent carries its extras, including "url" and
                            // "from_where", into the relaunched activity.
                            Intent intent = getIntent();
                            intent.setClass(getApplicationContext(),WebViewActivity.class);
                            // CLEAR_TASK takes effect only together with NEW_TASK, which is added
                            // next; together they replace the current task with the relaunched
                            // screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Keep the original "url" extra when it has not been read yet
                            if (url != null) {
                                intent.putExtra("url",url);
                            }
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setPositiveButton("\u09aa\u09cd\u09b0\u09b8\u09cd\u09a5\u09be\u09a8 ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This button simply closes the screen.
                            finish();
                        }
                    })
                    .show();
        }else{
            webViewGeneral = findViewById(R.id.webViewGeneral);
            webViewGeneral.setBackgroundColor(Color.TRANSPARENT);
            webViewGeneral.getSettings().setSupportZoom(true);
            webViewGeneral.setHorizontalScrollBarEnabled(true);
            // Keep the page hidden until it has fully loaded
            webViewGeneral.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int progress){
                    // Any value below 100 hides the view again, so a page that starts a new load
                    // is hidden until that load finishes.
                    if(progress == 100){
                        webViewGeneral.setVisibility(View.VISIBLE);
                    }else{
                        webViewGeneral.setVisibility(View.INVISIBLE);
                    }
                }
            });
            webViewGeneral.setWebViewClient(new MyWebViewClient());
            // Read only on this branch, so both fields keep their defaults (null and 0) when there
            // was no network.
            url = getIntent().getStringExtra("url");
            from = getIntent().getIntExtra("from_where",0);
            webViewGeneral.getSettings().setJavaScriptEnabled(true);
            webViewGeneral.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Mixed content is blocked only where the setting exists, from Lollipop on; older
            // versions keep the WebView's default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                webViewGeneral.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);


            // The "url" extra must already contain a query string, because the parameters are
            // added with "&". For example, "page?id=5" becomes
            // "page?id=5&Device-Id=belvevex<unique id>&Language-Chosen=ENGLISH". The language
            // falls back to "ENGLISH" when none is stored.
            webViewGeneral.loadUrl(
                    url+
                            "&Device-Id=belvevex"+
                            InterceptorHTTPClientCreator.getUniqueId(getApplicationContext())+
                            "&Language-Chosen="+
                            getSharedPreferences(getPackageName(),Context.MODE_PRIVATE)
                            .getString("language", "ENGLISH")
            );
        }
    }

    @Override
    public void onBackPressed(){
        // When there was no network, webViewGeneral is null, so back goes straight to the routing
        // on from.
        if (webViewGeneral != null && webViewGeneral.canGoBack()) {
            webViewGeneral.goBack();
        } else {
            // With from 0, the dashboard opens as a fresh task with "pending_intent" set to true.
            // A from value other than 0 or 1 makes back do nothing once the history is empty.
            if(from == 0){
                Intent intent = new Intent(this, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                intent.putExtra("pending_intent",true);
                startActivity(intent);
            }else  if(from == 1) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Decides how links clicked inside the page are handled; the two page callbacks add nothing to
     * the default behaviour.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number filled in instead of loading in the page;
            // returning true stops the WebView from handling them.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                // All other links load in this same WebView, so browsing stays in the app; true is
                // returned because the load was started here.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
