/*
 * Previews a saved story PNG named by the "filePath" extra. Views are bound in onCreate and
 * unbound in onDestroy. Sharing and "set as" hand the file out through a FileProvider content URI
 * with read permission. Edit reopens EditorActivity on the same path. Delete removes the file and
 * tells the media scanner.
 */
package com.lorrero.particlely.storymaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.Unbinder;

import com.lorrero.particlely.R;
import com.lorrero.particlely.globals.Master_Consent_Helper;

import java.io.File;

/**
 * Shows a saved story (extra "filePath") and shares, deletes, edits or sets it as wallpaper.
 */
public class PreviewActivity extends AppCompatActivity {
    CardView cvWrapper;
    ImageView imageSaved;
    private String filePath;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_maker_activity_preview);
        unbinder = new PreviewActivity_ViewBinding(this, getWindow().getDecorView());
        filePath = getIntent().getStringExtra("filePath");
        imageSaved.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * NameNotFoundException from the package manager means the package is not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    private Uri imageUri() {
        // The file has to lie in a path that the provider with this authority serves, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, "particaly.lorrero.particlely.provider", new File(filePath).getAbsoluteFile());
    }

    /** Shares the image with one app, or with any app when packageName is null. */
    private void share(String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri());
        intent.putExtra(Intent.EXTRA_TEXT, "I’ve use this Application. Download on Google Play..\n\n" + Master_Consent_Helper.storeUrlPrefix + getPackageName());
        // Lets the receiving app read the content URI without its own storage access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With a package set, the chooser can offer only that app; if that app is missing, the
        // user is told and nothing starts.
        if (packageName != null) {
            intent.setPackage(packageName);
            if (!isPackageInstalled(packageName)) {
                Toast.makeText(this, "Please Install " + appName, Toast.LENGTH_LONG).show();
                return;
            }
        }
        try {
            startActivity(Intent.createChooser(intent, "Share images..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please Install " + appName, Toast.LENGTH_LONG).show();
        }
    }

    public void onEditClick() {
        // EditorActivity loads this PNG as its background; the preview closes behind it.
        startActivity(new Intent(this, EditorActivity.class).putExtra("filePath", filePath));
        finish();
    }

    public void onCloseClick() {
        finish();
    }

    public void onHomeClick() {
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity comes back to the front and the activities above it are
        // finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void onTrashClick() {
        File file = new File(filePath);
        // The media scanner is told only after a successful delete, so galleries drop the entry;
        // the screen closes either way.
        if (file.delete()) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        finish();
    }

    public void onInstagramClick() {
        share("com.instagram.android", "Instagram");
    }

    public void onFacebookClick() {
        share("com.facebook.katana", "Facebook");
    }

    public void onWhatsappClick() {
        share("com.whatsapp", "WhatsApp");
    }

    public void onOtherClick() {
        share(null, "an app to share with");
    }

    public void onRateClick() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    /** Offers the image to the apps that set wallpapers and contact photos. */
    public void onSetAsClick() {
        // ATTACH_DATA is the system "set as" action. The "mimeType" extra repeats the type for
        // receivers that read it there.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(imageUri(), "image/png");
        intent.putExtra("mimeType", "image/png");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Set as:"));
    }
}
