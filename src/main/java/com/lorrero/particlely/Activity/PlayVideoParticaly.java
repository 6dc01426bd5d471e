/*
 * Plays a preview of one video item and, on request, downloads and extracts its zip package before
 * opening the VideoMaking screen. The item arrives as JSON in the "video_object" extra, and
 * onStart builds a fresh ExoPlayer that either streams the remote preview through a shared disk
 * cache or plays output.mp4 from an earlier extraction. Tapping Create checks the storage
 * permission, then prepareVideo either skips straight to the next screen or starts a download
 * whose completion unzips into tempDir. The lifecycle flags isActive, isUnzipped and isDownloading
 * let an extraction that ends while the screen is paused be finished later in onResume. Screen
 * fields such as zipFileName, tempDir and zipFile are rewritten by isVideoCached and prepareVideo
 * and then read by the download, unzip and delete steps.
 */
package com.lorrero.particlely.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.lorrero.particlely.globals.NetworkUtil;
import com.lorrero.particlely.model.ModelVideoListParticaly;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.binding.DownloadError;
import app.binding.JsonConverter;
import app.binding.DownloadCancelListener;
import app.binding.DownloadCompleteListener;
import app.binding.DownloadPauseListener;
import app.binding.DownloadProgressListener;
import app.binding.DownloadStartListener;
import app.binding.FileDownloader;
import app.binding.DownloadProgress;
import app.binding.ApiClient;
import app.binding.VideoApiService;

/**
 * Activity holding the player, the download dialog and the extraction state for a single video
 * item.
 */
public class PlayVideoParticaly extends AppCompatActivity {
    /**
     * Folder of the extracted package, set by isVideoCached and unzipFile; being static, it can be
     * read without holding this activity.
     */
    public static String videoPath;
    /**
     * Set to the newest instance in onCreate, so it points at the last screen created.
     */
    public static PlayVideoParticaly instance;
    /**
     * Last segment of the zip URL, for example ".../a.zip" gives "a.zip"; the extracted folder's
     * name is this text before ".zip".
     */
    public String zipFileName = "";
    public String zipUrl = "";
    Dialog progressDialog;
    TextView progressText;
    /**
     * Latest download percentage, written by the progress listener.
     */
    int progressPercent;
    SimpleExoPlayer player;
    ModelVideoListParticaly videoItem;
    TextView createButton, tryAgainButton, connectionProblemText;
    PlayerView playerView;
    ImageView backButton, pauseButton, playButton;
    AspectRatioFrameLayout aspectLayout;
    LinearLayout secondLayout, tryAgainLayout;
    ProgressBar loadingBar;
    FrameLayout statusBar;
    View mainView;
    Intent videoIntent;
    boolean fromBackground;
    /**
     * True from startDownload until the dialog is cancelled or the extraction is handed off to the
     * next screen.
     */
    boolean isDownloading = false;
    /**
     * Id returned by the downloader, which the dialog's Cancel button passes back to cancel this
     * download.
     */
    int downloadId;
    /**
     * Set to the ".Temp_Video" folder under the app files directory once isVideoCached or
     * prepareVideo has resolved it; the download and the extraction both target it.
     */
    File tempDir = null;
    /**
     * Target file of the download inside tempDir; deleteZipFile calls exists() on it, so it must
     * be set before the dialog can be dismissed.
     */
    File zipFile = null;
    /**
     * Remembers a Create tap made before the storage permission was granted, so the permission
     * result can go on with prepareVideo.
     */
    boolean pendingCreate = false;
    /**
     * False between onPause and onResume; unzipFile leaves navigation to onResume while it is
     * false.
     */
    boolean isActive = true;
    /**
     * Set once extraction succeeds; stays true only when the hand-off to the next screen has not
     * run yet.
     */
    boolean isUnzipped = false;

    /**
     * Restarts playback by setting play-when-ready on the current player, which onStart must
     * already have built.
     */
    private void resumePlayback() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets up the views, ads and click handlers; the player itself is built later in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particaly_play_video);
        // The banner view from AdManager is added into the layout's ad container.
        LinearLayout bannerAd = findViewById(R.id.adview);
        View bannerView = AdManager.getInstance().getBannerView(this);
        bannerAd.addView(bannerView);
        instance = this;
        createButton = findViewById(R.id.btn_create_video);
        tryAgainButton = findViewById(R.id.btn_try_again);

        connectionProblemText = findViewById(R.id.tv_connection_prob);
        playerView = findViewById(R.id.exo_player_video_detail);
        backButton = findViewById(R.id.ib_back);
        pauseButton = findViewById(R.id.iv_pause_video);
        playButton = findViewById(R.id.iv_play_video);
        aspectLayout = findViewById(R.id.layout_aspect_view);
        secondLayout = findViewById(R.id.lin_second);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        loadingBar = findViewById(R.id.progressBar_exoplayer);
        statusBar = findViewById(R.id.status_bar);
        mainView = findViewById(R.id.view_main);
        VideoApiService videoApi = ApiClient.getClient().create(VideoApiService.class);
        // The item is parsed from the JSON in the "video_object" extra; without extras videoItem
        // stays null and no download dialog is built.
        if (getIntent().getExtras() != null) {
            JsonConverter converter = new JsonConverter();
            videoItem = converter.fromJson(getIntent().getStringExtra("video_object"), ModelVideoListParticaly.class);
        }
        if (videoItem != null) {
            Log.e("video selected", "Selected Video Id = " + videoItem.getId());
        }
        // Asks for storage access early; the result is ignored here and checked again when Create
        // is tapped.
        checkStoragePermission();
        // The dialog is built once here and only shown by startDownload.
        showDownloadDialog();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag is set before the check so a granted permission result can resume the same
                // request.
                pendingCreate = true;
                if (checkStoragePermission()) {
                    // Create stays disabled until the download ends, fails, is cancelled or hands
                    // off to the next screen, which keeps a second download from starting.
                    createButton.setEnabled(false);
                    prepareVideo();
                }
            }
        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Hides the retry layout and shows the spinner before building a new player for
                // the same source.
                tryAgainLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                initPlayer();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Releases the current player when the activity receives a new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        player.release();
    }

    /**
     * Pauses playback and marks the screen inactive, so a finishing extraction defers its
     * navigation to onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        isActive = false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 5555 is the request code used in checkStoragePermission; only the first result decides,
        // and a grant continues a pending Create tap.
        if (requestCode == 5555 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(PlayVideoParticaly.this, "Permission denied, To be continue you have to allow the permission.", Toast.LENGTH_SHORT).show();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingCreate) {
                    pendingCreate = false;
                    prepareVideo();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;

        // resumePlayback runs whenever the dialog exists but is hidden, the normal return to this
        // screen; the isUnzipped branch is reached only when the dialog is null or still showing,
        // and it finishes the hand-off unzipFile skipped because isActive was false then.
        if (progressDialog != null && !progressDialog.isShowing()) {
            resumePlayback();
        } else if (isUnzipped) {
            Log.e("Unzip", "Unzip success");
            createButton.setEnabled(true);
            // Same path derivation as in unzipFile: "a.zip" inside tempDir gives the folder
            // tempDir/a.
            videoPath = new File(tempDir, zipFileName.split(".zip")[0]).getPath();
            if (isDownloading) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isDownloading = false;
                isUnzipped = false;
            }
            moveToNextScreen();
        }
    }

    /**
     * Re-reads the item if onCreate did not get it, then builds a new player, since onStop
     * releases the previous one.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (videoItem == null && getIntent().getExtras() != null) {
            JsonConverter converter = new JsonConverter();
            videoItem = converter.fromJson(getIntent().getStringExtra("video_object"), ModelVideoListParticaly.class);
        }
        initPlayer();
    }

    /**
     * Releases the player; onStart builds a replacement when the screen becomes visible again.
     */
    @Override
    public void onStop() {
        super.onStop();
        player.release();
    }

    /**
     * Only acts while the dialog is showing: deletes the partial or bad zip, closes the dialog and
     * re-enables Create after 500 ms.
     */
    public void dismissDownloadDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {

            deleteZipFile();
            progressDialog.dismiss();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createButton.setEnabled(true);
                }
            }, 500);
        }
    }

    /**
     * Shows the progress dialog and downloads zipUrl into tempDir under zipFileName; tempDir,
     * zipUrl and zipFileName must be set by prepareVideo first.
     */
    public void startDownload() {
        try {
            progressDialog.show();
            isDownloading = true;

            // On completion the zip is extracted into tempDir, which hands off to the next screen
            // on success.
            DownloadCompleteListener completeListener = new DownloadCompleteListener() {
                @Override
                public void onDownloadComplete() {
                    Log.e("PRDownloader : ", "onDownloadComplete");
                    try {
                        // With no target file the Create button is re-enabled after 3000 ms
                        // instead of extracting.
                        if (zipFile != null) {
                            unzipFile(zipFile.getPath(), tempDir.getAbsolutePath());

                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    createButton.setEnabled(true);
                                }
                            }, 3000);
                            Log.e("fdf", "Download Failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createButton.setEnabled(true);
                            }
                        }, 3000);
                        Log.e("fdgd", "Download Failed with Exception - " + e.getLocalizedMessage());
                    }
                }

                // A failed download shows the server message, resets the dialog text, deletes the
                // zip and closes the dialog.
                @Override
                public void onError(DownloadError error) {
                    Log.e("PRDownloader : ", "onError" + error.getServerErrorMessage());
                    Log.e("PRDownloader : ", "onError" + error.getResponseCode());
                    Log.e("PRDownloader : ", "onError" + error.isServerError());
                    Log.e("PRDownloader : ", "onError" + error.isConnectionError());
                    Toast.makeText(PlayVideoParticaly.this, error.getServerErrorMessage(), Toast.LENGTH_SHORT).show();

                    progressText.setText("Downloading... ");
                    dismissDownloadDialog();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }


            };

            // The returned id is kept so the dialog's Cancel button can stop this download.
            downloadId = FileDownloader.download(zipUrl, tempDir.getPath(), zipFileName).build()
                    .setOnStartOrResumeListener(new DownloadStartListener() {
                        @Override
                        public void onStartOrResume() {
                            Log.e("PRDownloader : ", "onStartOrResume");
                        }
                    })
                    .setOnPauseListener(new DownloadPauseListener() {
                        @Override
                        public void onPause() {
                            Log.e("PRDownloader : ", "onPause");
                        }
                    })
                    .setOnCancelListener(new DownloadCancelListener() {
                        @Override
                        public void onCancel() {
                            Log.e("PRDownloader : ", "onCancel");

                        }
                    })
                    .setOnProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(DownloadProgress progress) {
                            Log.e("PRDownloader : ", "onProgress" + progress);
                            // Percent is computed in long arithmetic before the cast, for example
                            // 512 of 2048 bytes gives 51200 / 2048 = 25.
                            long progressPercent = progress.currentBytes * 100L / progress.totalBytes;
                            Log.e("PRDownloader : ", "onProgress" + progressPercent);
                            progressText.setText("Downloading... " + (int) progressPercent + "%");
                            PlayVideoParticaly.this.progressPercent = (int) progressPercent;
                        }
                    })
                    .start(completeListener);

        } catch (Exception e) {
            // Any exception while starting the download is handled like a download error: text
            // reset, zip deleted and dialog closed.
            Log.e("ERROR: ", e.toString());
            progressText.setText("Downloading... ");
            dismissDownloadDialog();
            if (progressDialog != null)
                progressDialog.dismiss();
        }

    }

    /**
     * Builds a new player on each call, from onStart and from the Try Again button, and points it
     * at either the remote preview or the extracted local video.
     */
    public void initPlayer() {

        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getApplicationContext())).setTrackSelector(new DefaultTrackSelector()).build();
        playerView.setPlayer(player);
        ProgressiveMediaSource mediaSource;
        // isVideoCached also fills zipUrl, zipFileName, tempDir, zipFile and videoPath as a side
        // effect.
        if (!isVideoCached()) {

            // Remote preview is read through the shared disk cache from CacheHolder, so replays
            // reuse downloaded bytes.
            mediaSource = new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(CacheHolder.getCache(this), new DefaultDataSourceFactory(this, "MyVideoMakerApplication"))).createMediaSource(Uri.parse(videoItem.getVideoUrl()));
        } else {
            // An earlier extraction is played straight from videoPath/output.mp4 on local storage.
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyVideoMakerApplication")), new DefaultExtractorsFactory()).createMediaSource(Uri.parse(videoPath + File.separator + "output.mp4"));
        }
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
        // REPEAT_MODE_ALL loops the single preview without end.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.hideController();


        // Only onPlayerError and onPlayerStateChanged react; the other callbacks are empty.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPositionDiscontinuity(int reason) {


            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if(error != null){
                    if(error.getMessage() != null){
                        // Only a message containing "Unable to connect" shows the retry layout;
                        // other player errors are ignored.
                        // ExoPlayer 2.14 names only the error type here ("Source error"); the
                        // connection failure's text is its cause's.
                        if(String.valueOf(error.getCause()).contains("Unable to connect")){
                            playerView.hideController();
                            tryAgainLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The spinner shows while the player is buffering
                loadingBar.setVisibility((playbackState == Player.STATE_BUFFERING) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }
        });


    }

    /**
     * Returns true below Android M or when a storage permission is held; otherwise requests both
     * with code 5555 and returns false.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The request is made only when neither read nor write access is granted.
            if (ContextCompat.checkSelfPermission(PlayVideoParticaly.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PlayVideoParticaly.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5555);

                return false;
            }
        }
        return true;
    }


    /**
     * Stops playback by clearing play-when-ready; used by onPause and before a download starts.
     */
    public void pausePlayback() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    /**
     * Builds the non-cancelable download dialog once, with a native ad, the item title and a
     * Cancel button; nothing happens when videoItem is null.
     */
    public void showDownloadDialog() {
        if (videoItem != null) {
            progressDialog = new Dialog(PlayVideoParticaly.this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.master_download_dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            CardView cardView = progressDialog.findViewById(R.id.dialog_card);
            FrameLayout nativeAdView = progressDialog.findViewById(R.id.Admob_Native_Frame);
            AdManager.getInstance().showNativeAd(this, nativeAdView);
            // The dialog card is sized to the full display width and centred.
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(point.x, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            cardView.setLayoutParams(params);

            TextView textView = progressDialog.findViewById(R.id.tv_effect_name);
            textView.setText(videoItem.getTitle());
            progressText = progressDialog.findViewById(R.id.per_txt);

            // Cancel stops the download by its id, then resets the text, deletes the zip and
            // closes the dialog.
            Button cancel = progressDialog.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDownloading = false;
                    FileDownloader.cancel(downloadId);
                    progressText.setText("Downloading... ");
                    dismissDownloadDialog();
                }
            });
        }
    }

    /**
     * Extracts a single zip entry to a string path.
     *
     * @param zip             The {@link ZipFile} the entry belongs to.
     * @param current         The entry to be extracted.
     * @param targetDirectory The path where the entry will be extracted.
     * @throws IOException When there is some error extracting the file or path not found.
     */
    private void extractEntry(ZipFile zip, ZipEntry current, String targetDirectory) throws IOException {
        File destinationPath;

        // Directory entries only create their folder; file entries create any missing parent
        // folders before copying.
        if (current.isDirectory()) {
            ensureDirectory(resolveEntryPath(targetDirectory, current.getName()));
            return;
        } else {
            destinationPath = resolveEntryPath(targetDirectory, current.getName());

            if (!destinationPath.getParentFile().exists())
                ensureDirectory(destinationPath.getParentFile());
            Log.v("ZIP E", "Extracting: " + current);
        }

        BufferedInputStream inputStream = new BufferedInputStream(zip.getInputStream(current));
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destinationPath));
        try {
            // Copies the entry one byte at a time through buffered streams until read returns -1.
            while (true) {
                int value = inputStream.read();
                if (value == -1) {
                    break;
                }
                outputStream.write(value);
            }
            outputStream.close();
            outputStream.close();
            inputStream.close();
        } finally {
            outputStream.close();
            inputStream.close();
        }
    }

    /**
     * Resolves a zip entry name against the target directory, keeping it inside that directory.
     *
     * @param targetDirectory The path where the entry will be extracted.
     * @param entryName       The name of the zip entry.
     * @return The file the entry maps to.
     * @throws IOException When the entry would be placed outside the target directory.
     */
    private File resolveEntryPath(String targetDirectory, String entryName) throws IOException {
        // Canonical paths resolve ".." and links, so entry "../x" under target "/t" becomes "/x"
        // and is rejected, while "a/b.mp4" becomes "/t/a/b.mp4" and passes.
        File destination = new File(targetDirectory, entryName);
        String basePath = new File(targetDirectory).getCanonicalPath();
        String destinationCanonical = destination.getCanonicalPath();
        // Appending the separator stops a sibling such as "/tx" from passing as a child of "/t".
        if (!destinationCanonical.equals(basePath)
                && !destinationCanonical.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return destination;
    }

    /**
     * Creates a directory in the filesystem
     *
     * @param dir Path of the new directory.
     * @throws RuntimeException In case the directory could not be created.
     */
    private void ensureDirectory(File dir) {
        // mkdirs creates missing parents too; a false result throws, which aborts the whole
        // extraction.
        if (!dir.exists()) {
            Log.v("ZIP E", "Creating dir " + dir.getName());
            if (!dir.mkdirs())
                throw new RuntimeException("Can not create dir " + dir);
        }
    }

    /**
     * Extracts a zip file to a destination folder.
     *
     * @param zipFile         Path of the zip file.
     * @param targetDirectory Path where the contents will be extracted.
     */
    public void unzipFile(final String zipFile, final String targetDirectory) {
        // Extracts every entry, then records success and either opens the next screen now or
        // leaves that to onResume when the activity is paused.
        try {
            final File file = new File(zipFile);
            // try-with-resources closes the zip even when an entry fails.
            try (final ZipFile zip = new ZipFile(file)) {
                Enumeration entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    extractEntry(zip, entry, targetDirectory);
                }
            }
            // Set before the isActive check so onResume can finish a hand-off that happens while
            // the screen is paused.
            isUnzipped = true;
            if (isActive) {
                Log.e("Unzip", "Unzip success");
                createButton.setEnabled(true);
                videoPath = new File(tempDir, zipFileName.split(".zip")[0]).getPath();
                // Only a download in progress closes its dialog and clears both flags; otherwise
                // isUnzipped stays true.
                if (isDownloading) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    isDownloading = false;
                    isUnzipped = false;
                }

                moveToNextScreen();
            }

        } catch (Exception e) {
            Log.e("Unzip zip", "Unzip exception", e);
            // As for a failed download: the bad zip is deleted, the dialog closed and Create
            // enabled again.
            dismissDownloadDialog();
        }
    }

    /**
     * Re-enables Create, shows an interstitial, and starts VideoMaking only from its completion
     * callback, passing the item as JSON.
     */
    public final void moveToNextScreen() {
        Log.e("MoveToNext", "After Unzip file MoveToNext");
        createButton.setEnabled(true);
        AdManager.getInstance().showInterstitial(PlayVideoParticaly.this, new AdManager.InterstitialCallback() {
            @Override
            public void onComplete() {
                videoIntent = new Intent(PlayVideoParticaly.this, VideoMaking.class);
                videoIntent.putExtra("fromBackground", false);
                videoIntent.putExtra("video_object", new JsonConverter().toJson(videoItem));
                fromBackground = false;
                startActivity(videoIntent);
            }
        });
    }

    /**
     * Asks the media scanner to rescan the app files directory after a zip is deleted; the
     * callback only logs the result.
     */
    public void refreshMediaScan() {
        Log.e("-->", " >= 14");
        MediaScannerConnection.scanFile(PlayVideoParticaly.this, new String[]{getFilesDir().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, Uri uri) {
                Log.e("ExternalStorage", "Scanned " + path + ":");
                Log.e("ExternalStorage", "-> uri=" + uri);

            }
        });
    }

    public void trackVideo(String id) {
    }

    /**
     * Reports whether an extracted, non-empty folder for this item already exists, without
     * creating directories, and sets the zip fields and videoPath along the way.
     */
    public boolean isVideoCached() {
        String videoUrl = videoItem.getZipUrl();
        zipUrl = videoUrl;
        // The file name is the URL's last "/" segment, for example ".../pack/a.zip" gives "a.zip".
        String[] zipNameParts = videoUrl.split("/");
        zipFileName = zipNameParts[zipNameParts.length - 1];
        // Cache root is the app files directory plus the name from the oreo_zip_directory string
        // resource.
        tempDir = new File(getFilesDir().getAbsolutePath() + File.separator + getResources().getString(R.string.oreo_zip_directory));
        if (!tempDir.exists()) {
            return false;
        }
        // Extracted packages live in the hidden ".Temp_Video" subfolder, which also receives the
        // zip itself.
        tempDir = new File(tempDir, ".Temp_Video");
        if (!tempDir.exists())
            return false;
        zipFile = new File(tempDir, zipFileName);
        File cachedfile = new File(tempDir, zipFileName.split(".zip")[0]);
        // The folder counts as cached only when it exists and File.length reports more than zero.
        if (cachedfile.exists() && cachedfile.length() > 0) {
            videoPath = cachedfile.getPath();
            return true;
        }
        return false;
    }

    /**
     * Needs a network connection before anything else, even when the package is already extracted;
     * then goes straight to the next screen or downloads.
     */
    public void prepareVideo() {
        String videoId = String.valueOf(videoItem.getId());
        trackVideo(videoId);
        boolean network = NetworkUtil.isNetworkAvailable(PlayVideoParticaly.this);
        if (network) {
            String videoUrl = videoItem.getZipUrl();
            zipUrl = videoUrl;
            String[] zipNameParts = videoUrl.split("/");
            zipFileName = zipNameParts[zipNameParts.length - 1];
            // Same folder layout as isVideoCached, but missing folders are created here with
            // mkdir, one level per call.
            tempDir = new File(getFilesDir().getAbsolutePath() + File.separator + getResources().getString(R.string.oreo_zip_directory));
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
            tempDir = new File(tempDir, ".Temp_Video");
            if (!tempDir.exists())
                tempDir.mkdir();
            zipFile = new File(tempDir, zipFileName);
            File cachedfile = new File(tempDir, zipFileName.split(".zip")[0]);
            // Only existence is checked here, unlike the non-empty test in isVideoCached; a
            // missing folder pauses the preview and starts the download.
            if (!cachedfile.exists()) {
                pausePlayback();
                startDownload();
            } else {

                cachedfile.getPath();

                moveToNextScreen();

            }
        } else {
            Toast.makeText(PlayVideoParticaly.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds one SimpleCache for the process, created on first use in the app cache directory under
     * "exoCache".
     */
    public static class CacheHolder {
        private static SimpleCache cache;

        public static SimpleCache getCache(Context context) {
            if (cache == null) {
                // The evictor drops least recently used data once the cache passes 1024 * 1024 *
                // 1024 = 1,073,741,824 bytes.
                cache = new SimpleCache(new File(context.getCacheDir(), "exoCache"), new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024));
            }
            return cache;
        }
    }

    /**
     * Deletes the downloaded zip if present and triggers a media rescan after each successful
     * delete; zipFile must be non-null.
     */
    public void deleteZipFile() {
        if (zipFile.exists()) {
            if (zipFile.delete()) {
                Log.e("-->", "file Deleted :" + zipFile);
                refreshMediaScan();
            } else {
                Log.e("-->", "file not Deleted :" + zipFile);
            }
        }
        if (zipFile.exists()) {
            if (zipFile.delete()) {
                Log.e("-->", "file Deleted :" + zipFile);
                refreshMediaScan();
            } else {
                Log.e("-->", "file not Deleted :" + zipFile);
            }
        }
    }
}
