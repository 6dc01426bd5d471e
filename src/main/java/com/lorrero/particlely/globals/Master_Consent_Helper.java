/*
 * Application subclass whose onCreate runs once per process start, before any activity, and sets
 * up app-wide services. It initializes three ad SDKs, installs a VM StrictMode policy, opens the
 * default shared preferences and creates an AppOpenManager bound to this application. It also
 * exposes a static dp-to-pixel helper and a store page URL prefix ending in an id= query key.
 */
package com.lorrero.particlely.globals;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import com.lorrero.particlely.AppOpenManager;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import app.binding.InitializationStatus;
import app.binding.OnInitializationCompleteListener;

import app.binding.SdkInitializer;

public class Master_Consent_Helper extends Application {

    public static String appName;
    public static String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";

    static {
        String text = "You can change your choice anytime for " + appName + " in the app settings." + "Our partners collect data and use a unique identifier on your device to show you ads.";
    }

    /**
     * Scales by the system display density and truncates toward zero, e.g. 3 dp at density 1.5
     * gives 4.5, returned as 4 px.
     */
    public static int dpToPx(double d) {
        d *= Resources.getSystem().getDisplayMetrics().density;
        return (int) d;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SdkInitializer.initialize(getApplicationContext());
        AudienceNetworkAds.initialize(Master_Consent_Helper.this);


        // Builds and installs a VM policy with no detections enabled, replacing any earlier VM
        // policy for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        PreferenceManager.getDefaultSharedPreferences(this);
        // The completion listener is empty, so nothing here waits for ad initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        new AppOpenManager(Master_Consent_Helper.this);

    }
}
