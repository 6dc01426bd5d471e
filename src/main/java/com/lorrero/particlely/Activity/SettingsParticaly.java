/*
 * Shows the settings screen, with a back arrow, a privacy policy row, a row that opens the app's
 * store listing and a share row. A consent row and its divider are shown or hidden from a flag
 * that SdkInitializer holds under "EEA_USER". All view lookup and listener wiring happens once, in
 * initViews, which onCreate calls. A static field keeps the most recent instance, and onDestroy
 * clears it only if it still points at that instance.
 */
package com.lorrero.particlely.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrero.particlely.R;
import com.lorrero.particlely.globals.NetworkUtil;
import com.lorrero.particlely.globals.Video_Consent_PrivacyPolicy;

import app.binding.SdkInitializer;

public class SettingsParticaly extends AppCompatActivity {
    /**
     * Static reference to the most recently set up settings screen. It is reassigned on every
     * initViews call and cleared when that screen is destroyed.
     */
    public static Activity currentActivity;
    TextView privacyLabel,admobConsentLabel;
    RelativeLayout privacyRow,rateRow,shareRow,admobConsentRow;
    /**
     * Any exception gives false. This includes the null that getActiveNetworkInfo returns when
     * there is no active network, which makes the chained call throw.
     */
    private boolean isNetworkAvailable() {
        try {
            return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }
    View firstDivider,thirdDivider;
    /**
     * Every lookup and listener sits in one try block. If a step throws, the stack trace is
     * printed and the steps after it are skipped, so later rows stay without listeners.
     */
    private void initViews() {
        try {
            setContentView(R.layout.particaly_settings);

            isNetworkAvailable();
            currentActivity = this;
            ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            admobConsentLabel = (TextView) findViewById(R.id.setting_lbl_admobconsent);
            privacyLabel = (TextView) findViewById(R.id.setting_lbl_privacy);
            admobConsentRow = (RelativeLayout) findViewById(R.id.setting_rel_admobconsent);
            privacyRow = (RelativeLayout) findViewById(R.id.setting_rel_privacy);
            rateRow = (RelativeLayout) findViewById(R.id.setting_rel_rate);
            shareRow = (RelativeLayout) findViewById(R.id.setting_rel_share);
            firstDivider = findViewById(R.id.setting_view_1);
            thirdDivider = findViewById(R.id.setting_view_3);

            // The consent row is only shown to users in the EEA
            if (!SdkInitializer.getInstance().getBoolean("EEA_USER")) {
                admobConsentRow.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
            } else {
                admobConsentRow.setVisibility(View.VISIBLE);
                thirdDivider.setVisibility(View.VISIBLE);
            }

            privacyRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPrivacyPolicy();
                }
            });

            rateRow.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            // The market: scheme needs an installed store app. Without one,
                            // startActivity throws ActivityNotFoundException, which shows a short
                            // toast.
                            String marketUrl = "market://details?id=" + getPackageName();
                            try {
                                SettingsParticaly.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(SettingsParticaly.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            // Building the share content and starting it are left to NetworkUtil.shareApp, which
            // gets this activity as its context.
            shareRow.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            NetworkUtil.shareApp(SettingsParticaly.this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back only finishes this screen and goes to whatever activity lies beneath it in the task.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check means a newer settings screen, set up before this one is destroyed,
        // keeps its reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * Opens Video_Consent_PrivacyPolicy as a new activity on top of this one, which stays on the
     * stack.
     */
    public void openPrivacyPolicy() {
        Intent intent = new Intent(this, Video_Consent_PrivacyPolicy.class);
        startActivity(intent);
    }
}
