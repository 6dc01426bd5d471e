/*
 * Provides static helpers for deleting a folder recursively and for checking a runtime permission.
 */
package app.binding;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the folder with everything in it.
     */
    public static void deleteDirectory(File directory) {
        File[] files = directory.listFiles();
        // listFiles gives null for a path that is not a folder or cannot be read; then only the
        // entry itself is deleted below.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        // Deleted last, because a folder can only be removed once it is empty. Failed deletes are
        // ignored throughout.
        directory.delete();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
