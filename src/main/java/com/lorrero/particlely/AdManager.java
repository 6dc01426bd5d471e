// Stand-in for the app's ad helper: the ad services themselves are not rebuilt. A banner slot gets a
// plain placeholder view, an interstitial shows nothing and calls its callback at once, and a
// native slot stays empty. Nothing goes to the network.
package com.lorrero.particlely;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdManager {

    public interface InterstitialCallback {
        void onComplete();
    }

    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAds(Activity activity) {
    }

    public View getBannerView(Activity activity) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.DKGRAY);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * activity.getResources().getDisplayMetrics().density)));
        return banner;
    }

    public void showNativeAd(Activity activity, FrameLayout container) {
    }

    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        callback.onComplete();
    }
}
