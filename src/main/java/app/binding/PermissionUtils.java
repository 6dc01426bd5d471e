package app.binding;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {
    private static final int REQUEST_CODE = 1;

    /** Asks for the permission; the answer reaches the activity's onRequestPermissionsResult. */
    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}
