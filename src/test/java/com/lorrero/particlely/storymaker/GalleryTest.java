/*
 * Robolectric tests of the Gallery media picker. A test ContentProvider registered under the media
 * authority stands as the device media store, so the picker's query returns the single image the
 * test inserts. One test checks the tab title, the one-cell grid and the path returned on a tap.
 * The other checks that storage permission is asked before any pager adapter exists, and that one
 * close tap clears the detail pane and finishes the screen.
 */
package com.lorrero.particlely.storymaker;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.mediapicker.Gallery;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** The device's media store: rows of _id and _data (the file path). */
    public static class Media extends ContentProvider {
        /**
         * Kept per provider instance; each insert appends a row whose id is the list size plus
         * one, so the first row has id 1.
         */
        final ArrayList<Object[]> rows = new ArrayList<>();
        public boolean onCreate() { return true; }
        /**
         * Projection, selection, arguments and sort order are all ignored: every row comes back
         * with both columns.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            for (Object[] r : rows) c.addRow(r);
            return c;
        }
        /**
         * Stores only the _data value and returns the Uri it was given, not one for the new row.
         */
        public Uri insert(Uri u, ContentValues v) { rows.add(new Object[]{rows.size() + 1, v.get("_data")}); return u; }
        public String getType(Uri u) { return null; }
        /**
         * Delete and update change nothing and report zero rows.
         */
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void showsTheDeviceImagesAndReturnsTheTappedPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission already granted, the picker loads at once and does not wait for a
        // permission result.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // MediaStore's authority is "media", so EXTERNAL_CONTENT_URI inserts and queries reach
        // this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        File png = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4×4 PNG, so the image decodes when the grid loads it.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, png.getPath());
        // Goes through the resolver into Media.insert, leaving one row that holds the PNG's path.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Gallery gallery = Robolectric.buildActivity(Gallery.class, new Intent().putExtra("title", "Pick")).setup().get();
        shadowOf(getMainLooper()).idle();
        // The first tab is titled "Photos", whatever title extra the intent carries.
        assertEquals("Photos", ((TextView) ((android.view.ViewGroup) gallery.findViewById(R.id.ctl_main)).getChildAt(0)).getText().toString());
        // The pager's first child is the RecyclerView of images.
        RecyclerView grid = (RecyclerView) ((ViewPager) gallery.findViewById(R.id.vp_main)).getChildAt(0);
        assertEquals(1, grid.getChildCount());
        // A tap finishes the picker with RESULT_OK and the tapped file's path in the filePath
        // extra.
        grid.getChildAt(0).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(png.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void asksForStorageFirstAndBackClosesTheDetailPaneAndTheScreen() {
        // No permission is granted here, so the pager stays without an adapter until a grant
        // arrives.
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_main);
        assertNull(pager.getAdapter());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // A grant delivered with request code 1 builds the adapter with one page.
        gallery.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, pager.getAdapter().getCount());

        gallery.showDetailFragment(new Fragment());
        shadowOf(getMainLooper()).idle();
        View pane = gallery.findViewById(R.id.fl_fragment_detail);
        assertTrue(pane.isShown());
        // One close tap hides the pane, removes its fragment and also finishes the activity.
        gallery.findViewById(R.id.tb_close).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, pane.getVisibility());
        assertNull(gallery.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail));
        assertTrue(gallery.isFinishing());
    }
}
