package app.binding;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences the story screens keep beside the saved files.
 */
public class StoragePrefs {

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("StoragePrefs", Context.MODE_PRIVATE);
    }
}
