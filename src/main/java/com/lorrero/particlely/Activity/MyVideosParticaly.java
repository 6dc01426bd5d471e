/*
 * Lists the videos saved in a "My Video/Created" folder on external storage in a two-column grid.
 * onCreate binds the views, adds a banner from the AdManager singleton, turns off swipe refresh
 * and wires the back and start-creating buttons. Each onResume rescans the folder. loadVideos
 * clears and refills the shared videos list with .mp4 and .3gp files, sorted by FileComparator,
 * reading each one's size through MediaMetadataRetriever. The activity then either builds the grid
 * or shows the start-creating layout, and tapping a video opens the player with that file's path.
 */
package com.lorrero.particlely.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.MyCreationVideoDataParticaly;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.binding.FileComparator;
import app.binding.SavedVideoGridAdapter;

public class MyVideosParticaly extends AppCompatActivity implements SavedVideoGridAdapter.VideoClickListener {

    /**
     * A single list instance. loadVideos clears and refills this same object and returns it, and
     * the adapter holds a reference to it.
     */
    ArrayList<MyCreationVideoDataParticaly> videos = new ArrayList<>();
    public FloatingActionButton fab;
    public TextView tryAgainButton;
    public LinearLayout tryAgainLayout;
    public LinearLayout mainLayout;
    public LinearLayout startCreatingLayout;
    public RecyclerView videoRecycler;
    public TextView connectionProblemText;
    public TextView noDataText;
    public TextView startCreatingButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public SavedVideoGridAdapter videoAdapter;
    public StaggeredGridLayoutManager gridLayoutManager;
    public TextView titleText;
    public Toolbar toolbar;
    public LinearLayout nativeAdContainer;
    public ImageView backImage;
    /**
     * Kept across loop steps so each file's retriever can be released when the next is created.
     */
    MediaMetadataRetriever metadataRetriever;

    @Override
    public void onVideoClick(int position, MyCreationVideoDataParticaly video) {
        // Only the file path is passed to the player, as "videoFilePath".
        startActivity(new Intent(this, PlayMyVideoParticaly.class).putExtra("videoFilePath", video.getFilePath()));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);
        LinearLayout bannerContainer = ((LinearLayout) findViewById(R.id.fbadview));
        // The banner view comes from the AdManager singleton and is added into the layout's ad
        // container.
        View adView = AdManager.getInstance().getBannerView(this);
        bannerContainer.addView(adView);
        this.tryAgainButton = (TextView) findViewById(R.id.btn_try_again);
        this.connectionProblemText = (TextView) findViewById(R.id.tv_connection_prob);
        this.noDataText = (TextView) findViewById(R.id.text_no_data);
        this.startCreatingButton = (TextView) findViewById(R.id.btn_start_creating);
        this.titleText = (TextView) findViewById(R.id.text_title);
        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        this.mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        this.startCreatingLayout = (LinearLayout) findViewById(R.id.layout_start_creating);
        this.tryAgainLayout = (LinearLayout) findViewById(R.id.layout_try_again);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_video_list);
        this.videoRecycler = (RecyclerView) findViewById(R.id.rv_video_list);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_video_list);

        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.backImage = (ImageView) findViewById(R.id.ib_back);
        // Pull-to-refresh is off, so the list reloads only in onResume.
        this.swipeRefresh.setEnabled(false);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        this.startCreatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(MyVideosParticaly.this, MainActivity.class));
                // Finishing here means back from the template screen does not return to this empty
                // list.
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and each time the activity comes back, so videos saved in
        // between show up.
        videos = loadVideos();
        if (videos.size() > 0) {
            // Each rescan with results builds a new adapter over the refilled list.
            setupVideoGrid();
            progressBar.setVisibility(View.GONE);
            startCreatingLayout.setVisibility(View.GONE);
        } else {
            // The adapter shares the list that loadVideos just cleared.
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
            startCreatingLayout.setVisibility(View.VISIBLE);
        }
    }

    public final String getVideoDirectory(Activity activity) {
        // Builds the path from the external storage root: for a root R it returns "R/My
        // Video/Created/" with a trailing separator. mkdir makes one level at a time, so the
        // parent is created before "Created", and their results are not checked.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "My Video");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        File file = new File(mediaStorageDir, "Created");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public ArrayList<MyCreationVideoDataParticaly> loadVideos() {
        videos.clear();

        File file = new File(getVideoDirectory(this));
        if (!file.exists()) {
            // mkdirs also creates any missing parents if the earlier mkdir calls did not leave the
            // folder in place.
            file.mkdirs();
        }
        // listFiles returns null when the path is not a readable directory. Sorting and the scan
        // are then skipped, and the list stays empty.
        File[] files = file.listFiles();
        if (files != null) {
            // The grid shows files in the order FileComparator.INSTANCE puts them.
            Arrays.sort(files, FileComparator.INSTANCE);
        }
        if (files != null && files.length > 0) {

            for (File fileFound : files) {
                if (fileFound != null && !fileFound.getAbsolutePath().isEmpty()) {
                    try {
                        // The suffix check is case-sensitive, so a file named "clip.MP4" is left
                        // out.
                        if (fileFound.getName().endsWith(".mp4") || fileFound.getName().endsWith(".3gp")) {
                            // The previous file's retriever is released before the next is made.
                            if (metadataRetriever != null) metadataRetriever.release();
                            metadataRetriever = new MediaMetadataRetriever();
                            metadataRetriever.setDataSource(fileFound.getAbsolutePath());
                            // The video height and width are passed in that order. If a file's
                            // metadata is missing or not numeric, the exception skips that file.
                            videos.add(new MyCreationVideoDataParticaly(fileFound.getName(), fileFound.getAbsolutePath(), Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)), Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (metadataRetriever != null) {
                // The last retriever is released after the scan, and any exception from release is
                // ignored.
                try { metadataRetriever.release(); } catch (Exception e) { }
            }
        }

        return videos;
    }


    public void setupVideoGrid() {

        int spanCount = 2;
        this.gridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        this.videoRecycler.setLayoutManager(this.gridLayoutManager);
        this.videoAdapter = new SavedVideoGridAdapter(this.videos, this, this);
        this.videoRecycler.setAdapter(this.videoAdapter);

    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }
}
