// Stand-in for Facebook Audience Network's native ads manager (an ad service): only its listener type is used.
package com.facebook.ads;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
