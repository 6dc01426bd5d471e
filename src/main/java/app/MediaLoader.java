package app;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/** Reads the file paths of the device's images from the media store, newest first. */
public class MediaLoader {
    private final Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    public ArrayList<String> load() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return paths; // storage may not be readable yet: Gallery loads before it asks
        }
        if (cursor == null) {
            return paths;
        }
        int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(data));
        }
        cursor.close();
        return paths;
    }
}
