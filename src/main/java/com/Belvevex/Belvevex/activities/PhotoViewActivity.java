/*
 * Reads one image address from the launching intent and hands it to GlideConnector for the
 * full-screen view.
 */
package com.Belvevex.Belvevex.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.Belvevex.Belvevex.R;
import com.Belvevex.Belvevex.baseclases.AbstractProjectBaseActivity;
import com.Belvevex.Belvevex.networkconnecters.GlideConnector;

/**
 * Shows one image full screen, the one whose address comes in the "ProductImage_key" extra.
 */
public class PhotoViewActivity extends AbstractProjectBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ImageView photoImageView = findViewById(R.id.photoImageView);
        // getStringExtra gives null when the extra is absent, and that null goes to Glide
        // unchanged.
        GlideConnector.getInstance().loadImageDirectly(getApplicationContext(), getIntent().getStringExtra("ProductImage_key"), photoImageView);
    }
}
