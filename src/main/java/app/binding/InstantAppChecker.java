package app.binding;

import android.content.Context;

public class InstantAppChecker {
    private static Boolean instantAppCache;
    private static Context appContext;
    /**
     * Returns {@code true} if called inside a Google Play Instant app.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The cache is valid only for the same application context instance. Any other context
        // forces a fresh check.
        if (appContext != null && instantAppCache != null && appContext == applicationContext) {
            // Use cache.
            return instantAppCache;
        }
        // Cleared first, so a probe that throws leaves no stale answer. appContext is also not
        // updated then, so the next call retries.
        instantAppCache = null;

        if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
            // The platform can answer directly.
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Otherwise probe for the Instant Apps runtime class.
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = true;
            } catch (ClassNotFoundException e) {
                instantAppCache = false;
            }
        }
        // Recorded only after instantAppCache holds a value, so the pair is always set together.
        appContext = applicationContext;
        return instantAppCache;
    }

}
