// Stand-in for Google Mobile Ads (an ad service): initialising reports completion at once.
package com.google.android.gms.ads;

import android.content.Context;

import app.binding.InitializationStatus;
import app.binding.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
