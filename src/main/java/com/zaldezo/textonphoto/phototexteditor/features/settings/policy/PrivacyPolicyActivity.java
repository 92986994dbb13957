/*
 * Shows the privacy policy layout; its back button closes the screen.
 */
package com.zaldezo.textonphoto.phototexteditor.features.settings.policy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldezo.textonphoto.phototexteditor.R;

/**
 * Shows the privacy policy text, with a back button.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the back button lookup returns null.
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.btn_policy_back).setOnClickListener(v -> finish());
    }
}
