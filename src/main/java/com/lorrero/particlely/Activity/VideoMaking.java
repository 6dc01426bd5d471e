/*
 * Lets the user replace the images of a video template, then renders a new video with ffmpeg and
 * opens it in a preview screen. onCreate works out the template folder from the zip URL and parses
 * its python.json in the background into config and the images list. onCreate also writes a
 * bundled image into the temp directory for use as an ffmpeg input. onStart builds a looping
 * ExoPlayer for output.mp4, and onStop or onNewIntent releases it. Picking an image goes through
 * the gallery and the cropper, and the cropped Uri is stored on that image's slot. Export builds
 * the argument array from config, images, static inputs and optional audio, runs it in ExportTask,
 * and uses the visibility of exportLayout as its "export running" flag.
 */
package com.lorrero.particlely.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.ImageJsonDataParticaly;
import com.lorrero.particlely.model.ModelVideoListParticaly;
import com.lorrero.particlely.model.VideoJsonDatMaster;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.ArrayList;

import lib.ImageListAdapter;
import app.binding.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoMaking extends AppCompatActivity {
    /**
     * Created by preparePlayer and released in onStop and onNewIntent; pausePlayback,
     * resumePlayback and isPlaying dereference it, so they rely on onStart having run first.
     */
    SimpleExoPlayer player;
    /**
     * Set in onCreate before the bundled image is written, because that step and startExport
     * resolve the temp directory through it.
     */
    public static VideoMaking instance;

    /**
     * Filled by startExport just before ExportTask starts, and read by that task's doInBackground.
     */
    String[] ffmpegArgs;
    String pythonJsonPath = "";
    /**
     * Path of the template's sample clip inside the temp folder, played in a loop by
     * preparePlayer.
     */
    String outputPath = "";
    /**
     * Root of python.json, set by LoadJsonTask. It stays null until parsing ends, so an early
     * export fails inside startExport's try and hides the panel.
     */
    public JSONObject config;

    LinearLayout videoParentLayout;
    RelativeLayout availableHeightLayout;
    PlayerView playerView;
    ImageView thumbImage;
    ProgressBar progressBar;

    CardView cardView;
    RecyclerView recyclerView;
    FrameLayout statusBarLayout;
    Toolbar toolbar;

    TextView exportButton;
    View mainView;

    Animation shakeAnimation;

    /**
     * Parsed from config.video.duration; export progress uses timeMs instead.
     */
    public long durationMs;
    /**
     * VISIBLE while an export runs. The player touch handler, the export button and pickImage
     * check it to block or warn while rendering.
     */
    LinearLayout exportLayout;

    ImageListAdapter imageAdapter;
    ImageView backButton;

    CircularProgressView exportProgress;
    /**
     * Filled by LoadJsonTask on a background thread and shared with ImageListAdapter, which is
     * refreshed once parsing ends.
     */
    public ArrayList<ImageJsonDataParticaly> images = new ArrayList<>();
    public ArrayList<VideoJsonDatMaster> videos = new ArrayList<>();
    AspectRatioFrameLayout aspectRatioLayout;
    LinearLayout progressLayout;
    /**
     * Written on the ffmpeg statistics thread and read by the posted UI runnable.
     */
    int progressPercent = 0;
    /**
     * Template length in milliseconds, taken from the d section. It is the divisor for the
     * progress percentage.
     */
    float timeMs;

    /**
     * Zip name without its extension, naming the template's subfolder in the temp directory; empty
     * when the name has no usable dot.
     */
    String folderName = "";
    ModelVideoListParticaly videoObject;
    /**
     * Output file of the current export; it is scanned into the gallery and handed to the preview
     * screen together with fileName.
     */
    String exportedPath = "";
    String fileName = "";
    /**
     * Image slot being replaced; it must survive from pickImage through the picker and cropper
     * results in onActivityResult.
     */
    int selectedIndex = 0;

    Runnable saveDoneRunnable = new SaveDoneRunnable();
    Handler handler = new Handler();

    int imageWidth;
    int imageHeight;
    /**
     * Empty means no extra audio input. A non-empty value adds an -i input, picks section i over
     * r, adds section o and drops "-c:a copy".
     */
    String audioPath = "";

    /**
     * When set together with audioPath, it is passed as -ss before the audio input so that input
     * starts at this offset.
     */
    String startTime = "";

    Intent previewIntent;

    int exportIndex;

    /**
     * isResumed and openPreviewPending defer opening the preview: if an export ends while the
     * screen is paused, onResume opens it instead.
     */
    boolean isResumed = true;
    boolean openPreviewPending = false;

    /**
     * Any failure, including having no active network, yields false.
     */
    @SuppressLint({"WrongConstant"})
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Posted on the main handler 500 ms after a successful export; it resets the export UI, then
     * opens the preview now or on the next resume.
     */
    class SaveDoneRunnable implements Runnable {
        SaveDoneRunnable() {
        }

        public void run() {
            exportLayout.setVisibility(View.GONE);
            exportIndex = 0;
            exportProgress.setProgress(0, false);
            Toast.makeText(VideoMaking.this, "Video Saved in Gallery.", Toast.LENGTH_SHORT).show();
            // Drops any other pending post of this same runnable, so the toast and preview happen
            // only once.
            handler.removeCallbacks(saveDoneRunnable);
            // Set before the resume check so that, if paused, onResume finds the flag and opens
            // the preview later.
            openPreviewPending = true;
            if (isResumed) {
                openPreviewPending = false;
                openPreview();
            }
        }
    }

    /**
     * Runs the prepared ffmpeg command off the UI thread. doInBackground always returns 0; the
     * real return code is kept in exitCode and read in onPostExecute on the UI thread.
     */
    public class ExportTask extends AsyncTask<String, Integer, Integer> {

        Activity activity;
        int exitCode;

        public ExportTask(Activity activity) {
            this.activity = activity;
        }

        protected void onPreExecute() {
            ffmpegArgs.toString();
        }

        protected Integer doInBackground(String... params) {
            // Turns the encoder's elapsed time into a percentage of the template duration.
            Config.enableStatisticsCallback(new StatisticsCallback() {
                public void apply(final Statistics statistics) {
                    // Example: 15000 ms encoded of a timeMs of 30000 gives round(0.5 * 100) = 50
                    // percent.
                    progressPercent = Math.round((statistics.getTime() / timeMs) * 100.0f);
                    Log.d("MAGICLLY", "progress>> " + progressPercent);
                    // The statistics callback arrives off the UI thread, so the progress view
                    // update is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            exportProgress.setProgress(progressPercent, true);
                        }
                    });
                }
            });
            // Blocks this worker thread until ffmpeg finishes or FFmpeg.cancel stops it, and
            // returns the command's return code.
            exitCode = FFmpeg.execute(ffmpegArgs);
            Log.d("MAGICLLY", "rc>> " + exitCode);
            return 0;
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            int code = exitCode;
            // 0 means success and 255 means cancelled. Any other code resets the progress ring and
            // prints the last ffmpeg output at Log.INFO. A cancelled or failed export
            // hides the export panel, so the export button works again.
            if (code == 0) {
                // Registers the new file with the media scanner so it appears in the gallery.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(exportedPath).getAbsolutePath()}, new String[]{"mp4"}, null);
                handler.postDelayed(saveDoneRunnable, 500);

            } else if (code == 255) {
                exportLayout.setVisibility(View.GONE);
                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
            } else {
                exportLayout.setVisibility(View.GONE);
                exportProgress.setProgress(0, false);
                exportProgress.invalidate();
                Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", this.exitCode));
                Config.printLastCommandOutput(Log.INFO);
            }
        }

        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Parses python.json into config, the images list and durationMs in the background, then
     * refreshes the image strip on the UI thread.
     */
    private class LoadJsonTask extends AsyncTask<String, String, String> {

        public void onPreExecute() {
            super.onPreExecute();
        }

        private LoadJsonTask() {
        }

        /**
         * The three arguments are ignored; it only delegates to the no-argument constructor.
         */
        LoadJsonTask(VideoMaking videoMaking, VideoMaking videoMaking2, VideoMaking videoMaking3) {
            this();
        }

        public String doInBackground(String... paths) {
            try {
                // Any failure here, such as readFile returning "" or a missing key, is logged
                // only. Images added before the failure stay in the list.
                config = new JSONObject(readFile(paths[0]));
                JSONArray imageArray = config.getJSONArray("images");
                for (int i = 0; i < imageArray.length(); i++) {
                    JSONObject imageJson = imageArray.getJSONObject(i);
                    // Each image's default path is temp dir + folder + name, e.g.
                    // ".../.Temp_Video/abc/img1.png" for folder "abc" and name "img1.png".
                    String imagePath = getTempDirectory(VideoMaking.this) + folderName + File.separator + imageJson.getString("name");
                    images.add(new ImageJsonDataParticaly(imageJson.getString("name"), imageJson.getInt("w"), imageJson.getInt("h"), imagePath, imageJson.getJSONArray("prefix"), imageJson.getJSONArray("postfix")));
                }

                // The duration is stored as a string in the JSON, so it is parsed with
                // Long.parseLong and not read as a number.
                durationMs = Long.parseLong(config.getJSONObject("video").getString("duration"));
            } catch (Exception e) {
                Log.e("MAGICLLY", Log.getStackTraceString(e));
            }
            return null;
        }

        public void onPostExecute(String result) {
            imageAdapter.refresh();
        }
    }

    /**
     * Creates "My Video/Created" under the external storage root when missing and returns it with
     * a trailing separator, so callers can append a file name.
     */
    public String getMyVideoDirectory(Activity activity) {
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "My Video");

        if (!file.exists()) {

            file.mkdir();
        }

        File createdDir = new File(file, "Created");

        if (!createdDir.exists()) {

            createdDir.mkdir();
        }

        return createdDir.getAbsolutePath() + File.separator;
    }

    /**
     * mkdir creates only the last directory, so the folder named by R.string.oreo_zip_directory
     * must already exist. The returned path ends with a separator for direct concatenation.
     */
    public String getTempDirectory(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + context.getResources().getString(R.string.oreo_zip_directory) + File.separator + ".Temp_Video");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so quality 100 has no effect. A null bitmap
     * throws IllegalArgumentException, while an IOException is printed and swallowed, and the log
     * line still runs.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        if (bitmap != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("TAG", "saveImageToGallery: the path of bmp is " + file.getAbsolutePath());
            return;
        }
        throw new IllegalArgumentException("bmp should not be null");
    }

    /**
     * The player is released here and rebuilt by preparePlayer: at once when the screen is only
     * paused, otherwise in onStart.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.player.release();
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            preparePlayer();
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        // Pauses before clearing isResumed so that a save finishing later defers the preview to
        // onResume.
        pausePlayback();
        this.isResumed = false;
    }

    public void onResume() {
        super.onResume();
        resumePlayback();
        this.isResumed = true;
        // Opens a preview that SaveDoneRunnable could not open because the screen was paused when
        // the export ended.
        if (this.openPreviewPending) {
            this.openPreviewPending = false;
            openPreview();
        }
    }

    // Builds the ffmpeg argument list from the template's JSON sections and starts the export.
    private void startExport(String option) {
        // Millisecond time keeps names unique, e.g. folder "abc" gives "MyVideo_abc_<millis>.mp4".
        this.fileName = "MyVideo_" + this.folderName + "_" + System.currentTimeMillis() + ".mp4";
        this.exportedPath = getMyVideoDirectory(this) + this.fileName;
        new File(this.exportedPath);
        String targetPath = this.exportedPath;

        // Order matters to ffmpeg, since options before an -i apply to that input. The order is: e
        // section, then each image's prefix, path and postfix, then static inputs, then the
        // bundled image, then optional audio. Next come m, r or i, n, g, c, o with audio, d and s,
        // then the fixed encoder flags, with the output path last.
        ArrayList<String> args = new ArrayList<>();

        try {
            JSONArray eArray = this.config.getJSONArray("e");
            if (eArray.length() != 0) {
                for (int i = 0; i < eArray.length(); i++) {
                    args.add(replacePlaceholders(eArray.getString(i)));
                }
            }
            for (int i = 0; i < this.images.size(); i++) {
                if (this.images.get(i).getPrefix().length() != 0) {
                    for (int j = 0; j < this.images.get(i).getPrefix().length(); j++) {
                        args.add(replacePlaceholders(this.images.get(i).getPrefix().getString(j)));
                    }
                }
                // The cropped image's Uri string, when the user picked one, replaces the
                // template's original image for this slot.
                args.add(this.images.get(i).getSelectedPath() == null ? this.images.get(i).getImagePath() : this.images.get(i).getSelectedPath());
                if (this.images.get(i).getPostfix().length() != 0) {
                    for (int j = 0; j < this.images.get(i).getPostfix().length(); j++) {
                        args.add(replacePlaceholders(this.images.get(i).getPostfix().getString(j)));
                    }
                }
            }
            JSONArray staticInputs = this.config.getJSONArray("static_inputs");
            for (int i = 0; i < staticInputs.length(); i++) {
                JSONObject inputJson = staticInputs.getJSONObject(i);
                // Static inputs are read from config on each export and resolved inside the
                // template folder, like images.
                String videoPath = getTempDirectory(instance) + this.folderName + File.separator + inputJson.getString("name");
                this.videos.add(new VideoJsonDatMaster(inputJson.getString("name"), videoPath, inputJson.getJSONArray("prefix"), inputJson.getJSONArray("postfix")));
                this.videos.get(0).getVideoPath();
                if (this.videos.get(i).getPreFix().length() != 0) {
                    for (int j = 0; j < this.videos.get(i).getPreFix().length(); j++) {
                        args.add(replacePlaceholders(this.videos.get(i).getPreFix().getString(j)));
                    }
                }
                args.add(this.videos.get(i).getVideoPath());
                if (this.videos.get(i).getPostFix().length() != 0) {
                    for (int j = 0; j < this.videos.get(i).getPostFix().length(); j++) {
                        args.add(replacePlaceholders(this.videos.get(i).getPostFix().getString(j)));
                    }
                }
            }

            // The bundled image is always added after all template inputs, so its input index
            // comes right after theirs.
            args.add("-i");
            args.add(getTempDirectory(instance) + getString(R.string.watermark_image));

            // -ss goes before -i so the offset applies to the audio input only.
            if (!this.audioPath.equals("")) {
                if (!this.startTime.equals("")) {
                    args.add("-ss");
                    args.add(this.startTime);
                }
                args.add("-i");
                args.add(this.audioPath);
            }

            JSONArray mArray = this.config.getJSONArray("m");
            if (mArray.length() != 0) {
                for (int i = 0; i < mArray.length(); i++) {
                    args.add(replacePlaceholders(mArray.getString(i)));
                }
            }


            // Sections r and i are alternatives: r is used without extra audio and i with it.
            if (this.audioPath.equals("")) {
                JSONArray rArray = this.config.getJSONArray("r");
                if (rArray.length() != 0) {
                    for (int i = 0; i < rArray.length(); i++) {
                        args.add(replacePlaceholders(rArray.getString(i)));
                    }
                }
            } else {
                JSONArray iArray = this.config.getJSONArray("i");
                if (iArray.length() != 0) {
                    for (int i = 0; i < iArray.length(); i++) {
                        args.add(replacePlaceholders(iArray.getString(i)));
                    }
                }
            }

            JSONArray nArray = this.config.getJSONArray("n");
            if (nArray.length() != 0) {
                for (int i = 0; i < nArray.length(); i++) {
                    args.add(replacePlaceholders(nArray.getString(i)));
                }
            }
            JSONArray gArray = this.config.getJSONArray("g");
            if (gArray.length() != 0) {
                for (int i = 0; i < gArray.length(); i++) {

                    args.add(replacePlaceholders(gArray.getString(i)));
                }
            }


            JSONArray cArray = this.config.getJSONArray("c");
            if (cArray.length() != 0) {
                for (int i = 0; i < cArray.length(); i++) {
                    args.add(replacePlaceholders(cArray.getString(i)));
                }
            }


            if (!this.audioPath.equals("")) {
                JSONArray oArray = this.config.getJSONArray("o");
                if (oArray.length() != 0) {
                    for (int i = 0; i < oArray.length(); i++) {
                        args.add(replacePlaceholders(oArray.getString(i)));
                    }
                }
            }

            JSONArray dArray = this.config.getJSONArray("d");
            if (dArray.length() != 0) {
                for (int i = 0; i < dArray.length(); i++) {
                    args.add(replacePlaceholders(dArray.getString(i)));
                }
                // The second entry of d is read as seconds, e.g. "12.5" gives 12500 ms. With fewer
                // than two entries getString(1) throws, and the catch below stops the export.
                this.timeMs = Float.parseFloat(dArray.getString(1)) * 1000.0f;
                Log.d("MAGICLLY", "time>> " + this.timeMs);
            }
            JSONArray sArray = this.config.getJSONArray("s");
            if (sArray.length() != 0) {
                for (int i = 0; i < sArray.length(); i++) {
                    args.add(replacePlaceholders(sArray.getString(i)));
                }
            }

            // Without an external audio input, the audio stream is copied without re-encoding.
            if (this.audioPath.equals("")) {
                args.add("-c:a");
                args.add("copy");
            }

            // Fixed output settings: CRF 25, a 4M bitrate and the +global_header flag. The output
            // path must stay last.
            args.add("-crf");
            args.add("25");
            args.add("-b");
            args.add("4M");
            args.add("-flags");
            args.add("+global_header");
            args.add(targetPath);
        } catch (Exception e) {
            // A missing section key, a bad entry or a config not loaded yet stops the export
            // here, rather than running ffmpeg without its output path.
            Log.e("MAGICLLY", Log.getStackTraceString(e));
            this.exportLayout.setVisibility(View.GONE);
            return;
        }
        // The array is stored in the field first because ExportTask reads ffmpegArgs, not its
        // execute parameters.
        this.ffmpegArgs = args.toArray(new String[args.size()]);
        new ExportTask(this).execute(new String[0]);
    }


    /**
     * Opens the cropper with the aspect ratio of the slot's template image, reduced by the gcd.
     * For example, 1080x1920 has gcd 120, which gives 9:16.
     */
    private void cropImage(Uri uri) {
        this.imageWidth = Math.round(this.images.get(this.selectedIndex).getWidth());
        this.imageHeight = Math.round(this.images.get(this.selectedIndex).getHeight());
        int gcd = gcd(this.imageWidth, this.imageHeight);
        Uri.fromFile(new File(getCacheDir(), "cropped"));
        CropImage.ActivityBuilder builder = CropImage.activity(uri);
        builder.setAspectRatio(this.imageWidth / gcd, this.imageHeight / gcd);
        // The cropper's result returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        builder.start(this);
    }

    /**
     * BigInteger.gcd is never negative, and gcd(0, n) is n.
     */
    private static int gcd(int first, int second) {
        return BigInteger.valueOf(first).gcd(BigInteger.valueOf(second)).intValue();
    }

    /**
     * Builds a new player for each start, plays outputPath at once in an endless loop, and ties
     * the spinner to buffering. Each call must be matched by a release in onStop or onNewIntent.
     */
    private void preparePlayer() {
        this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).build();
        this.playerView.setPlayer(this.player);
        // The local file path is parsed as a Uri; the user agent string is required by the data
        // source factory.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyVideoMakerApplication")), new DefaultExtractorsFactory()).createMediaSource(Uri.parse(this.outputPath));
        this.player.setMediaSource(mediaSource);
        this.player.prepare();
        this.player.setPlayWhenReady(true);
        this.player.setRepeatMode(Player.REPEAT_MODE_ALL);
        this.playerView.hideController();
        this.player.addListener(new Player.EventListener() {
            public void onPositionDiscontinuity(int reason) {
            }

            public void onShuffleModeEnabledChanged(boolean enabled) {
            }

            public void onPlayerError(ExoPlaybackException error) {
            }

            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            public void onSeekProcessed() {
            }

            public void onRepeatModeChanged(int repeatMode) {
            }

            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }

            public void onLoadingChanged(boolean isLoading) {
            }

            // Shows the spinner while the player is buffering.
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public boolean isPlaying() {
        // Counts as playing only when ready with playWhenReady set.
        return this.player.getPlaybackState() == Player.STATE_READY && this.player.getPlayWhenReady();
    }

    /**
     * Only clears playWhenReady; the player keeps its media and resources until released.
     */
    public void pausePlayback() {
        this.player.setPlayWhenReady(false);
        this.player.getPlaybackState();
    }

    public void resumePlayback() {
        this.player.setPlayWhenReady(true);
        this.player.getPlaybackState();
    }

    /**
     * With no export running, it records the slot and opens the image picker under request code
     * 9162. During an export it shakes the panel and asks first. Choosing yes cancels ffmpeg,
     * resets the export UI and opens the picker.
     */
    public void pickImage(int index) {
        if (exportLayout.getVisibility() != View.VISIBLE) {
            this.selectedIndex = index;
            try {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 9162);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            exportLayout.startAnimation(this.shakeAnimation);

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.master_dialog_exit_screen);
            TextView textView = (TextView) dialog.findViewById(R.id.tv_title);
            textView.setText("Changing an image will stop current master_progress.");
            ((ImageView) dialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            ((CardView) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    // Cancelling makes the blocked FFmpeg.execute return, so ExportTask ends
                    // through its cancel or failure branch.
                    FFmpeg.cancel();
                    selectedIndex = index;
                    exportIndex = 0;
                    exportProgress.setProgress(0, true);
                    exportLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                    try {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 9162);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(VideoMaking.this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ((CardView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Parses the intent's video object only when onCreate has not already set it, and then takes
     * the folder from getZip and not from the zip URL. The player is rebuilt on every start.
     */
    public void onStart() {
        super.onStart();
        if (this.videoObject == null && getIntent().getExtras() != null) {
            this.videoObject = new JsonConverter().fromJson(getIntent().getStringExtra("video_object"), ModelVideoListParticaly.class);
            // indexOf > 0 requires a dot that is not the first character, e.g. "abc.zip" gives
            // "abc" but ".zip" is left alone.
            if (this.videoObject.getZip().indexOf(".") > 0) {
                this.folderName = this.videoObject.getZip().substring(0, this.videoObject.getZip().lastIndexOf("."));
            }

            this.outputPath = getTempDirectory(this) + this.folderName + File.separator + "output.mp4";
        }


        preparePlayer();
    }

    public void onStop() {
        super.onStop();
        // Releasing here frees the decoder while the screen is hidden; onStart builds a new
        // player.
        this.player.release();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 9162: image picked from the gallery; then the cropper finished or failed.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            cropImage(intent.getData());
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // Stores the cropped file's Uri string on the slot chosen in pickImage, and
            // startExport later passes it to ffmpeg.
            this.images.get(this.selectedIndex).setSelectedPath(CropImage.getActivityResult(intent).getUri().toString());
            this.imageAdapter.refresh();
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            CropImage.getActivityResult(intent).getError();
        }
    }

    /**
     * Expects a "video_object" extra, because the zip URL is read from videoObject without a null
     * check. It then binds views, ads and listeners, works out folderName, starts the JSON load
     * and writes the bundled image.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.master_video_making);

        ((RelativeLayout) findViewById(R.id.bannerAdContainer)).addView(AdManager.getInstance().getBannerView(this));
        this.exportButton = (TextView) findViewById(R.id.btn_export_video);
        this.cardView = (CardView) findViewById(R.id.cv_view);

        this.playerView = (PlayerView) findViewById(R.id.exo_player_video_detail);
        this.thumbImage = (ImageView) findViewById(R.id.exo_thumb);
        this.backButton = (ImageView) findViewById(R.id.ib_back);
        this.aspectRatioLayout = (AspectRatioFrameLayout) findViewById(R.id.layout_aspect_view);
        this.availableHeightLayout = (RelativeLayout) findViewById(R.id.llAvialHeight);

        this.videoParentLayout = (LinearLayout) findViewById(R.id.ll_video_parent);

        this.progressBar = (ProgressBar) findViewById(R.id.progressBar_exoplayer);

        this.recyclerView = (RecyclerView) findViewById(R.id.rv_image_list);
        this.statusBarLayout = (FrameLayout) findViewById(R.id.status_bar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.mainView = findViewById(R.id.view_main);

        this.mainView = findViewById(R.id.view_main);
        this.exportProgress = (CircularProgressView) findViewById(R.id.cp_export_progress);
        this.progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        this.exportLayout = (LinearLayout) findViewById(R.id.rl_export_video);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.Admob_Native_Frame);


        AdManager.getInstance().showNativeAd(VideoMaking.this, frameLayout);
        // A click listener makes the panel clickable, so taps on it do not reach the views beneath
        // while exporting.
        this.exportLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        isNetworkAvailable();
        instance = this;
        this.shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        if (getIntent().getExtras() != null) {
            this.videoObject = new JsonConverter().fromJson(getIntent().getStringExtra("video_object"), ModelVideoListParticaly.class);
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Toggles playback unless an export is running. Returning false lets the PlayerView still
        // handle the event itself.
        this.playerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (exportLayout.getVisibility() == View.VISIBLE) {
                    playerView.hideController();
                    exportLayout.startAnimation(shakeAnimation);
                    return false;
                }
                if (isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                return false;
            }
        });
        this.exportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checking for GONE stops a second export from starting while one is running.
                if (exportLayout.getVisibility() == View.GONE) {
                    startExportAction();
                }
            }
        });
        // This keeps the name after the last slash, e.g. ".../abc.zip" gives "abc.zip" and then
        // folder "abc". A name with no dot, or one starting with a dot, leaves folderName empty.
        String zipName = this.videoObject.getZipUrl().substring(this.videoObject.getZipUrl().lastIndexOf('/') + 1);
        if (zipName.indexOf(".") > 0) {
            this.folderName = zipName.substring(0, zipName.lastIndexOf("."));
        }

        this.imageAdapter = new ImageListAdapter(this, this.images);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        this.recyclerView.setAdapter(this.imageAdapter);
        this.pythonJsonPath = getTempDirectory(this) + this.folderName + File.separator + "python.json";
        // Parsing finishes later on a worker thread, so images is empty until LoadJsonTask's
        // onPostExecute refreshes the adapter.
        new LoadJsonTask(this, this, this).execute(this.pythonJsonPath);
        this.outputPath = getTempDirectory(this) + this.folderName + File.separator + "output.mp4";
        // Writes the bundled watermark image next to the template files for the ffmpeg input.
        InputStream watermarkStream = getResources().openRawResource(R.drawable.ic_example);
        Bitmap bitmap = BitmapFactory.decodeStream(watermarkStream);
        try {
            watermarkStream.close();
        } catch (IOException e) {
        }
        if (bitmap != null) {
            // The old file is deleted first, so each onCreate writes a fresh copy under the name
            // that startExport passes as an input.
            File file = new File(new File(getTempDirectory(instance)), getString(R.string.watermark_image));
            if (file.exists()) {
                file.delete();
            }
            saveBitmap(file, bitmap);
            file.getPath();
        }
    }

    // Expands the template's placeholder tokens into ffmpeg filter names.
    public final String replacePlaceholders(String str) {
        // Literal replacement in sequence, e.g. "[0:v][1:v]{pythono}" becomes "[0:v][1:v]overlay";
        // tokens without placeholders pass through unchanged.
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }

    /**
     * Lines are joined without separators. Any read error returns "", which makes the JSON parse
     * in LoadJsonTask throw. The file is closed either way.
     */
    public String readFile(String path) {
        try (FileInputStream fileInputStream = new FileInputStream(new File(path))) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // JSON allows raw line breaks only as whitespace between tokens, so joining
                    // the lines keeps a valid file valid.
                    sb.append(readLine);
                } else {
                    fileInputStream.close();
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            Log.e("FileException>>>>", Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Shows the export panel before building the arguments; startExport hides it again if building
     * fails.
     */
    public void startExportAction() {
        pausePlayback();
        this.playerView.hideController();
        this.exportProgress.setProgress(0, false);
        this.exportProgress.invalidate();
        this.exportLayout.setVisibility(View.VISIBLE);
        startExport("");
    }

    /**
     * Waits for the interstitial callback, then opens VideoPreview with the exported path, file
     * name and the template object serialised back to JSON.
     */
    public void openPreview() {


        AdManager.getInstance().showInterstitial(VideoMaking.this, new AdManager.InterstitialCallback() {
            public void onComplete() {

                previewIntent = new Intent(VideoMaking.this, VideoPreview.class);
                previewIntent.putExtra("filePath", exportedPath);
                previewIntent.putExtra("fileName", fileName);
                previewIntent.putExtra("video_object", new JsonConverter().toJson(videoObject));
                startActivity(previewIntent);


            }
        });


    }

}
