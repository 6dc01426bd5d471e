/*
 * Static helpers for menu text, fonts, toasts, URL rebuilding and long values kept in a private
 * preferences file named VIDEODATA. getLong and putLong share that file, so a value written by
 * putLong under a key is read back by getLong with the same key. Both guard against a null
 * context: getLong then returns 0 and putLong writes nothing.
 */
package com.lorrero.particlely.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.widget.Toast;

import java.net.URI;
import java.net.URL;

public class Utils {
    public static String privacyPolicyUrl = "http://policy.example/privacypolicy.htm";

    public static void ApplyFontToMenuItem(MenuItem menuItem, Context context) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        // The bold span covers the whole title, from index 0 to its length.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    public static Typeface CustomFont(Context context) {
        // Loads the asset on every call, creating a new Typeface each time; a missing asset makes
        // createFromAsset throw.
        return Typeface.createFromAsset(context.getAssets(), "font/Dosis-Light.ttf");
    }

    public static long getLong(String key, Context context) {
        if (context == null) return 0;
        SharedPreferences preferences = context.getSharedPreferences("VIDEODATA", Context.MODE_PRIVATE);
        // A missing key also yields 0, so callers cannot tell an unset key from a stored 0 or a
        // null context.
        return preferences.getLong(key, 0);
    }

    public static URI html_decode(String url) {
        try {
            URL parsed = new URL(url);
            // Rebuilds the address from its scheme, host, port, path and query, dropping user info
            // and fragment. Illegal characters are quoted, e.g. a space in the path becomes %20.
            return new URI(parsed.getProtocol(), null, parsed.getHost(), parsed.getPort(), parsed.getPath(), parsed.getQuery(), null);
        } catch (Exception e) {
            // Malformed input yields null
        }
        return null;
    }

    public static void putLong(String key, long value, Context context) {
        if (context == null) return;
        SharedPreferences preferences = context.getSharedPreferences("VIDEODATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        // apply schedules the disk write in the background; the following commit then writes
        // synchronously on the calling thread.
        editor.apply();
        editor.commit();
    }
    public static void showToast(Context context, String msg) {
        // Toasts must be made on a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
