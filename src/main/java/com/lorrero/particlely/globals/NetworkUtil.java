/*
 * Static helpers: a connectivity check and a chooser that shares a recommendation of the app.
 */
package com.lorrero.particlely.globals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.lorrero.particlely.R.string.app_name));
        // The link is Master_Consent_Helper.storeUrlPrefix followed by this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + Master_Consent_Helper.storeUrlPrefix + activity.getPackageName());
        activity.startActivity(Intent.createChooser(shareIntent, "choose one"));
    }
}
