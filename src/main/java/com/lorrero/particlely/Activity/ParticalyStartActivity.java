/*
 * Runs the app's entry screen. It sets up ads, asks for storage access, registers for push topics
 * and routes two image buttons to the home feed or the saved-videos screen. onCreate initializes
 * the ad SDK, wires the clicks, requests any missing storage permissions under request code 111,
 * and subscribes to messaging topics once an instance ID arrives. onClick checks read permission,
 * and for the home button also the network, before opening a screen; if permission is missing it
 * sends a request instead. A denial of the code-111 request closes the screen, and back opens a
 * rate dialog.
 */
package com.lorrero.particlely.Activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorrero.particlely.R;
import com.lorrero.particlely.globals.NetworkUtil;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.binding.ResultListener;

public class ParticalyStartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Below API 23, or when already granted, returns false and adds nothing. Otherwise it
     * always adds the permission, and returns true only when no rationale should be shown.
     */
    private boolean addPermissionIfNeeded(List<String> permissionList, String permission) {
        if (VERSION.SDK_INT < VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        permissionList.add(permission);
        return !shouldShowRequestPermissionRationale(permission);
    }

    private void setupClickListeners() {
        // The settings screen is reached through the more-info image. The start and creation
        // images are handled by onClick.
        ImageView imgmore = (ImageView) findViewById(R.id.img_more_info);
        ((ImageView) findViewById(R.id.cv_start)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cv_creation)).setOnClickListener(this);
        imgmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ParticalyStartActivity.this, SettingsParticaly.class));
            }
        });
    }

    private void requestStoragePermissions() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // Every storage permission not yet granted is gathered here and requested in one
            // dialog under code 111. When both are already granted the list stays empty and no
            // request is made. With read granted and write missing, only write is requested.
            List<String> permissionCheckList = new ArrayList<>();
            if (addPermissionIfNeeded(permissionCheckList, permission.READ_EXTERNAL_STORAGE)) {
                permissions.add("Read Storage");
            }
            if (addPermissionIfNeeded(permissionCheckList, permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add("Write Storage");
            }
            if (permissionCheckList.size() > 0) {
                requestPermissions(permissionCheckList.toArray(new String[permissionCheckList.size()]), 111);
            }
        }
    }

    private void openHome() {
        Intent startIntent = new Intent(this, MainActivity.class);
        startActivity(startIntent);
    }
    private void openMyVideos() {
        Intent startIntent = new Intent(this, MyVideosParticaly.class);
        startActivity(startIntent);
    }

    /**
     * Opens a chooser with a plain-text message whose store link ends in this app's package name.
     * Any exception is ignored.
     */
    private void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Status");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly. It opens the rate dialog, and only that dialog's
        // negative button calls finish.
        showRateDialog();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_creation:
                // Below API 23 runtime permissions don't apply, so the creation button opens the
                // saved videos at once. Otherwise read access is requested under code 15.
                // onRequestPermissionsResult hands that result to the superclass, so the user must
                // tap again after granting.
                if (VERSION.SDK_INT < VERSION_CODES.M || ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openMyVideos();
                    return;
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 15);
                    return;
                } else {
                    return;
                }

            case R.id.cv_start:
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    // On API 23 and up the home screen needs read permission first. Without it, a
                    // request goes out under code 36, which also falls through to the superclass,
                    // and nothing opens.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 36);
                            return;
                        }
                        return;
                    } else if (NetworkUtil.isNetworkAvailable(this)) {
                        openHome();
                        return;
                    } else {
                        Toast.makeText(this, "Internet Connection Error!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (NetworkUtil.isNetworkAvailable(this)) {
                    openHome();
                    return;
                } else {
                    Toast.makeText(this, "Internet Connection Error!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particaly_home);
        AudienceNetworkAds.initialize(this);
        setupClickListeners();
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            requestStoragePermissions();
        }
        // Passing the activity scopes the success listener to it, so the callback is dropped once
        // the activity stops. On success the token is logged and topic subscription follows.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new ResultListener<InstanceIdResult>() {
            @Override
            public void onResult(InstanceIdResult instanceIdResult) {
                Log.e("fcmToken", instanceIdResult.getToken());
                subscribeToTopics();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int i = 0;
        // For code 1, a granted first result shares the app. A denial asks again for read access
        // under the same code, but only while read access is still missing.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareApp();
            } else if (checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else if (requestCode != 111) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Map<String, Integer> perms = new HashMap<>();
            // Both start as granted, so a permission left out of the request, because it was
            // already granted, doesn't count as a denial. An empty result also leaves both
            // granted.
            perms.put(permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            while (i < permissions.length) {
                // Each returned permission overwrites its default with the actual result. For
                // example, if only write was requested and denied, read stays granted and write
                // becomes denied, so the check below fires.
                perms.put(permissions[i], grantResults[i]);
                i++;
            }
            // Any denial from the code-111 request ends this screen with a long toast.
            if ((perms.get(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || perms.get(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && VERSION.SDK_INT >= VERSION_CODES.M) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("If you enjoy using this app,would you mind taking a moment to rate it?It won't take more than minute.Thank you for your support!");
        // Cancelable, so back dismisses the dialog and leaves this screen open.
        builder.setCancelable(true);
        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(getPackageName());
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ParticalyStartActivity.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Returns true only when a non-empty token exists and neither topic call throws. In that case
     * it joins one topic and leaves another. Any exception is logged and yields false.
     */
    public final boolean subscribeToTopics() {
        boolean subscribeToTopicsStatus = false;
        try {
            if (!(FirebaseInstanceId.getInstance() == null || FirebaseInstanceId.getInstance().getToken() == null || FirebaseInstanceId.getInstance().getToken().length() == 0)) {
                FirebaseMessaging.getInstance().subscribeToTopic("lorreroVideoMaker");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("test_app");
                subscribeToTopicsStatus = true;
            }
        } catch (Exception e) {
            Log.e("FirebaseMessaging", e.toString());
        }
        return subscribeToTopicsStatus;
    }
}
