package app.binding;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's store of consent flags, kept in SharedPreferences. A flag not set reads as false.
 */
public class SdkInitializer {

    private static SdkInitializer instance;
    private final SharedPreferences preferences;

    private SdkInitializer(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static synchronized void initialize(Context context) {
        instance = new SdkInitializer(context.getApplicationContext());
    }

    public static SdkInitializer getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
