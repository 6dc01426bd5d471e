/*
 * Lists the app's saved videos from the Created folder inside My Video under the external storage
 * root, and opens a chosen one for playback. onCreateView binds the views. Each onResume rescans
 * the folder through loadVideos, which reads the height and width of each .mp4 or .3gp file into
 * videoList. A non-empty list gets a fresh SavedVideoGridAdapter over that same list through
 * setupRecyclerView. An empty one shows the start-creating layout, whose button opens MainActivity
 * and finishes the host. Taps on grid items come back through onVideoClick, which starts
 * PlayMyVideoParticaly with the file's path.
 */
package com.lorrero.particlely.storymaker.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrero.particlely.Activity.MainActivity;
import com.lorrero.particlely.Activity.PlayMyVideoParticaly;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.MyCreationVideoDataParticaly;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.binding.FileComparator;
import app.binding.SavedVideoGridAdapter;

/**
 * Passed to the adapter as its VideoClickListener in setupRecyclerView, so taps on grid items
 * arrive at onVideoClick.
 */
public class MyCreationFragment extends Fragment implements SavedVideoGridAdapter.VideoClickListener {

    public StaggeredGridLayoutManager layoutManager;
    public SavedVideoGridAdapter adapter;
    public TextView btnTryAgain;
    public RecyclerView videoListView;
    public ProgressBar progressBar;
    public FloatingActionButton fab;
    public LinearLayout nativeAdContainer;
    public LinearLayout mainLayout;
    public LinearLayout startCreatingLayout;
    public LinearLayout tryAgainLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * loadVideos clears and refills this same instance and returns it, so the adapter and this
     * field always refer to one list object.
     */
    ArrayList<MyCreationVideoDataParticaly> videoList = new ArrayList<>();
    private View rootView;
    public TextView tvConnectionProblem;
    public TextView textNoData;
    public TextView btnStartCreating;
    public TextView textTitle;
    /**
     * Kept as a field so loadVideos can release one file's retriever before creating the next; it
     * stays null until the first video file is read.
     */
    MediaMetadataRetriever retriever;

    /**
     * Builds My Video/Created under the external storage root, creating each level if it is
     * absent. It returns the path with a trailing separator, e.g. <root>/My Video/Created/.
     */
    public final String getCreatedFolderPath(Activity activity) {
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
     * Rescans the folder into videoList and returns that same list. Only names ending in .mp4 or
     * .3gp are kept, and each needs readable height and width metadata: a missing value makes
     * Integer.parseInt throw, and the catch drops just that file. For a.mp4, notes.txt and b.3gp
     * with readable metadata, the list holds two items in comparator order.
     */
    public ArrayList<MyCreationVideoDataParticaly> loadVideos() {
        this.videoList.clear();
        File file = new File(getCreatedFolderPath(getActivity()));
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory; in that case the list
        // stays empty.
        if (files != null) {
            // Items reach the adapter in the order FileComparator.INSTANCE defines.
            Arrays.sort(files, FileComparator.INSTANCE);
        }
        if (files != null && files.length > 0) {
            for (File videoFile : files) {
                if (videoFile != null && !videoFile.getAbsolutePath().isEmpty()) {
                    try {
                        if (videoFile.getName().endsWith(".mp4") || videoFile.getName().endsWith(".3gp")) {
                            // The previous file's retriever is released before the next is made.
                            if (this.retriever != null) this.retriever.release();
                            this.retriever = new MediaMetadataRetriever();
                            this.retriever.setDataSource(videoFile.getAbsolutePath());
                            int height = Integer.parseInt(this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            int width = Integer.parseInt(this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            this.videoList.add(new MyCreationVideoDataParticaly(videoFile.getName(), videoFile.getAbsolutePath(), height, width));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // The field holds the retriever created for the last matched file, released here.
            if (this.retriever != null) {
                try { this.retriever.release(); } catch (Exception e) { }
            }
        }
        return this.videoList;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so newly saved videos appear without
        // pull-to-refresh. It relies on the views from onCreateView, which the fragment lifecycle
        // calls first.
        this.videoList = loadVideos();
        // With videos, the grid is rebuilt and the progress bar hidden, and the early return
        // leaves the start-creating layout as it was.
        if (this.videoList.size() > 0) {
            setupRecyclerView();
            this.progressBar.setVisibility(View.GONE);
            return;
        }
        // An empty folder shows the prompt to start creating instead of the grid.
        this.startCreatingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        this.rootView = layoutInflater.inflate(R.layout.video_maker_fragment_my_story, viewGroup, false);
        this.btnTryAgain = (TextView) this.rootView.findViewById(R.id.btn_try_again);
        this.tvConnectionProblem = (TextView) this.rootView.findViewById(R.id.tv_connection_prob);
        this.textNoData = (TextView) this.rootView.findViewById(R.id.text_no_data);
        this.btnStartCreating = (TextView) this.rootView.findViewById(R.id.btn_start_creating);
        this.textTitle = (TextView) this.rootView.findViewById(R.id.text_title);
        this.nativeAdContainer = (LinearLayout) this.rootView.findViewById(R.id.native_ad_container);
        this.mainLayout = (LinearLayout) this.rootView.findViewById(R.id.main_layout);
        this.startCreatingLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_start_creating);
        this.tryAgainLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_try_again);
        this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_video_list);
        this.videoListView = (RecyclerView) this.rootView.findViewById(R.id.rv_video_list);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_video_list);
        this.fab = (FloatingActionButton) this.rootView.findViewById(R.id.fab);
        // Pull-to-refresh is off, so the list is reloaded only through onResume.
        this.swipeRefresh.setEnabled(false);
        this.btnStartCreating.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onStartCreatingClick(view);
            }
        });
        return this.rootView;
    }

    /**
     * Opens MainActivity and finishes the host activity, so pressing back does not return to this
     * screen.
     */
    public void onStartCreatingClick(View view) {
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void onVideoClick(int position, MyCreationVideoDataParticaly video) {
        Intent intent = new Intent(getActivity(), PlayMyVideoParticaly.class);
        // Only the video's file path reaches the player, under the videoFilePath extra.
        intent.putExtra("videoFilePath", video.getFilePath());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires videoListView to be set by onCreateView.
     */
    public void setupRecyclerView() {
        // Two columns in vertical orientation.
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.videoListView.setLayoutManager(this.layoutManager);
        // The adapter gets videoList itself, which loadVideos clears and refills in place. onResume
        // builds a fresh adapter after each reload.
        this.adapter = new SavedVideoGridAdapter(this.videoList, getActivity(), this);
        this.videoListView.setAdapter(this.adapter);
    }
}
