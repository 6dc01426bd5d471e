/*
 * Loads Utils.privacyPolicyUrl into a WebView built in code that fills the screen, with no layout
 * file.
 */
package com.lorrero.particlely.globals;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrero.particlely.model.Utils;

/**
 * Shows the privacy policy page.
 */
public class Video_Consent_PrivacyPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Utils.privacyPolicyUrl);
    }
}
