/*
 * Shows a full-screen splash that sets up SdkInitializer and asks AdManager to start loading ads.
 * After a one-second delay it asks AdManager to show an interstitial. ParticalyStartActivity opens
 * only when that ad's completion callback fires, and then the splash finishes. Pressing back ends
 * the whole process and does not return to an earlier screen.
 */
package com.lorrero.particlely.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;

import app.binding.SdkInitializer;

public class SplashParticaly extends Activity {
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        // The fullscreen flag is set on the window before super.onCreate and setContentView, so
        // the layout is drawn without a status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);


        SdkInitializer.initialize(getApplicationContext());
        setContentView(R.layout.master_splash);

        AdManager.getInstance().loadAds(this);


        PreferenceManager.getDefaultSharedPreferences(this);

        scheduleHome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash destroyed before the delay ends, e.g. recreated, opens neither ad nor home.
        handler.removeCallbacksAndMessages(null);
    }

    public void scheduleHome() {
        // Runs 1000 ms after onCreate. onDestroy removes it if the splash goes away sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdThenHome();
            }
        }, 1000L);
    }

    /**
     * The task is moved to the back and finished, and then the process is killed. System.exit
     * follows as a second way to stop the process.
     */
    public void exitApp() {
        moveTaskToBack(true);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void showAdThenHome() {
        AdManager.getInstance().showInterstitial(this,
                new AdManager.InterstitialCallback()  {
                    @Override
                    public void onComplete() {
                        SplashParticaly.this.startActivity(new Intent(SplashParticaly.this, ParticalyStartActivity.class));
                        SplashParticaly.this.finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitApp();
    }
}
