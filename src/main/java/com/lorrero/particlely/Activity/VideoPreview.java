/*
 * Previews a local video and shares it. onCreate reads a file path and a JSON-encoded
 * ModelVideoListParticaly from the intent and places a native ad. Each onStart builds a fresh
 * looping ExoPlayer for the path, onResume and onPause start and pause it, and onStop releases it,
 * so a player exists only between onStart and onStop. handleClick dispatches by view id: back,
 * home, and shares to Facebook, Instagram, WhatsApp or any app. Each share wraps the file in a
 * FileProvider content URI and grants read permission on it.
 */
package com.lorrero.particlely.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.ModelVideoListParticaly;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import app.binding.JsonConverter;

public class VideoPreview extends AppCompatActivity {
    ImageView backButton, backHomeButton, facebookButton, instagramButton, shareButton, whatsappButton;
    /**
     * Holds this instance and is assigned in onCreate.
     */
    VideoPreview currentActivity;
    /**
     * Starts as an empty string until the intent is read. The same path is used as the player's
     * media URI and as the File passed to FileProvider.
     */
    String filePath = "";
    SimpleExoPlayer player;
    PlayerView playerView;
    CardView videoCard;
    LinearLayout videoParent;
    /**
     * Parsed from the "video_object" extra. Null means the intent has not been read yet, and
     * onStart checks for that.
     */
    ModelVideoListParticaly videoItem;
    RelativeLayout availableHeightLayout;
    AspectRatioFrameLayout aspectRatioView;
    FrameLayout statusBarLayout;
    ProgressBar progressBar;
    Toolbar toolbar;
    View mainView;

    /**
     * Only whether the lookup succeeds matters, and NameNotFoundException means not installed.
     */
    @SuppressLint("WrongConstant")
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    private void setupPlayer() {
        // The adaptive factory lets the track selector switch between variants. A single local
        // file normally offers only one.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).build();
        playerView.setPlayer(player);
        // Uri.parse gives a bare path like /storage/x.mp4 no scheme, and DefaultDataSource reads
        // URIs with no scheme or the file scheme from local storage.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyVideoMakerApplication")),
                new DefaultExtractorsFactory()
        ).createMediaSource(Uri.parse(filePath));
        player.setMediaSource(videoSource);
        player.prepare();
        player.setPlayWhenReady(true);
        // REPEAT_MODE_ALL restarts the single clip each time it ends, so playback loops until it
        // is paused or released.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.hideController();
        // Of all the callbacks, only onPlayerStateChanged acts. It ties the progress bar to
        // buffering.
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            // Shows the progress bar while the player is buffering
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout, so the video
                    // does not shift when buffering ends.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }
        });
    }

    /**
     * Called from onResume, which always follows onStart, so the player built there exists by this
     * point.
     */
    private void resumePlayback() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @SuppressLint("WrongConstant")
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                return;
            case R.id.ib_back_home:
                // Goes back to MainActivity and finishes this screen.
                Intent intent = new Intent(this, MainActivity.class);
                // Activities above MainActivity in the task are closed, and this screen then
                // finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK together with CLEAR_TOP starts MainActivity in a task with its
                // affinity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            case R.id.iv_fb:
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("video/*");
                // The authority string must match the FileProvider this app declares.
                // getUriForFile throws IllegalArgumentException for a file outside that provider's
                // configured paths. Only the generic share case wraps this call in a try.
                facebookIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "particaly.lorrero.particlely.provider", new File(filePath).getAbsoluteFile()));
                // The promo text goes in EXTRA_TITLE for the Facebook and Instagram cases and in
                // EXTRA_TEXT for the WhatsApp and generic cases.
                facebookIntent.putExtra(Intent.EXTRA_TITLE, "I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // setPackage restricts the chooser to that one app. If it is not installed, a long
                // toast appears and nothing starts.
                facebookIntent.setPackage("com.facebook.katana");
                // Without it, the receiving app cannot open the content URI.
                facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The install check runs before startActivity, so a missing app shows the toast
                // without any chooser being opened.
                if (!isPackageInstalled("com.facebook.katana")) {
                    Toast.makeText(this, "Please Install Facebook", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        // Because setPackage limits matches to one app, the chooser offers only
                        // that app.
                        startActivity(Intent.createChooser(facebookIntent, "Share images..."));
                        return;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "Please Install Facebook", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            // Follows the same pattern as the Facebook case, targeting the com.instagram.android
            // package.
            case R.id.iv_insta:
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setType("video/*");
                instagramIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "particaly.lorrero.particlely.provider", new File(filePath).getAbsoluteFile()));
                instagramIntent.putExtra(Intent.EXTRA_TITLE, "I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (!isPackageInstalled("com.instagram.android")) {
                    Toast.makeText(this, "Please Install Instagram", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        startActivity(Intent.createChooser(instagramIntent, "Share images..."));
                        return;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "Please Install Instagram", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            case R.id.iv_share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "particaly.lorrero.particlely.provider", new File(filePath).getAbsoluteFile()));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share Your Image!"));
                    return;
                } catch (Exception ex) {
                    Toast.makeText(this, "Unable to share", Toast.LENGTH_SHORT).show();
                    return;
                }
            // Follows the same pattern as the Facebook case, targeting the com.whatsapp package
            // and sending the text as EXTRA_TEXT.
            case R.id.iv_wa:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("video/*");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "particaly.lorrero.particlely.provider", new File(filePath).getAbsoluteFile()));
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (!isPackageInstalled("com.whatsapp")) {
                    Toast.makeText(this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        startActivity(Intent.createChooser(whatsappIntent, "Share images..."));
                        return;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.particaly_video_preview);
        // AdManager fills this native ad container before the other views are looked up.
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_ad_container);
        AdManager.getInstance().showNativeAd(this, nativeBannerAdContainer);
        currentActivity = this;
        backButton = (ImageView) findViewById(R.id.ib_back);
        backHomeButton = (ImageView) findViewById(R.id.ib_back_home);
        facebookButton = (ImageView) findViewById(R.id.iv_fb);
        instagramButton = (ImageView) findViewById(R.id.iv_insta);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        whatsappButton = (ImageView) findViewById(R.id.iv_wa);

        videoCard = (CardView) findViewById(R.id.cv_view);
        playerView = (PlayerView) findViewById(R.id.exo_player_video_detail);
        aspectRatioView =  findViewById(R.id.layout_aspect_view);
        availableHeightLayout = (RelativeLayout) findViewById(R.id.llAvialHeight);
        videoParent = (LinearLayout) findViewById(R.id.ll_video_parent);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_exoplayer);
        statusBarLayout =  findViewById(R.id.status_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mainView =  findViewById(R.id.view_main);

        // The extras are read here only when the intent carries any.
        if (getIntent().getExtras() != null) {
            // JsonConverter turns the "video_object" string extra back into a
            // ModelVideoListParticaly.
            videoItem = new JsonConverter().fromJson(getIntent().getStringExtra("video_object"), ModelVideoListParticaly.class);
            filePath = getIntent().getStringExtra("filePath");
            getIntent().getStringExtra("fileName");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Releases the current player. A new one is built only at the next onStart. Without
        // setIntent, getIntent still returns the original intent.
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        // If onCreate did not fill videoItem, the intent is read again here, before setupPlayer
        // needs filePath.
        if (videoItem == null) {
            videoItem = new JsonConverter().fromJson(getIntent().getStringExtra("video_object"), ModelVideoListParticaly.class);
            filePath = getIntent().getStringExtra("filePath");
            getIntent().getStringExtra("fileName");
        }
        // A new player is built on every start. The release in onStop balances it, so one player
        // exists per visible period.
        setupPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause has already paused playback. Release frees the decoder and the player, which
        // onStart then replaces.
        player.release();
    }

    /**
     * Clearing play-when-ready pauses at the current position and keeps the prepared source, so
     * resumePlayback continues from the same spot.
     */
    public void pausePlayback() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }
}
