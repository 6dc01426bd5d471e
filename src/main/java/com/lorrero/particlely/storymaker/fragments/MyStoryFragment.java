/*
 * Shows the entries of a story folder under the public Pictures directory in a two-column grid and
 * deletes the ones the user selects. onCreateView finds the views, wires the three buttons and
 * derives the old and current folder paths from app_name. If both storage permissions are granted,
 * it migrates files and then loads the list; onResume reloads the list again on every resume. The
 * selection lives in the adapter: cancelSelection empties it, deleteSelectedStories removes the
 * selected files, and both hide the checked-list bar.
 */
package com.lorrero.particlely.storymaker.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.binding.FileUtils;
import app.binding.StoryAdapter;
import app.binding.StoragePrefs;

public class MyStoryFragment extends Fragment {
    /**
     * Holds the full paths of the folder's entries; it is replaced by each loadStories call and
     * handed to that call's adapter.
     */
    private ArrayList<String> storyPaths;
    private StoryAdapter adapter;
    /**
     * Set in onCreateView, so every method that builds paths must run after it.
     */
    private String storyFolderPath;
    private String oldFolderPath;
    View checkedListView;
    FloatingActionButton fabAdd;
    LinearLayout llAddBtn;
    RecyclerView rvStories;
    RelativeLayout btnCancel;
    RelativeLayout btnDelete;

    private View rootView;

    // Moves files from the folder named after the app (with spaces) into the current folder, then removes the old one.
    private void migrateOldFiles() {
        // Example: if app_name is "My Story", files move from Pictures/My Story to
        // Pictures/MyStory. A name without spaces names one folder, which stays as it is.
        File oldFolder = new File(this.oldFolderPath);
        if (oldFolder.exists() && !this.oldFolderPath.equals(this.storyFolderPath)) {
            new File(this.storyFolderPath).mkdirs();
            File[] files = oldFolder.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    new File(this.oldFolderPath + "/" + name).renameTo(new File(this.storyFolderPath + "/" + name));
                }
            }
            FileUtils.deleteDirectory(oldFolder);
        }
    }

    private void loadStories() {
        File storage = new File(this.storyFolderPath);
        if (!storage.exists()) {
            storage.mkdirs();
        }
        // listFiles returns null if the folder can't be read or isn't a directory; that case is
        // handled like an empty folder and shows the add prompt.
        File[] albums = storage.listFiles();
        this.storyPaths = new ArrayList<>();
        if (albums != null && albums.length > 0) {
            // The add button shows only when there are no stories.
            this.llAddBtn.setVisibility(View.GONE);
            for (File file : albums) {
                // Each entry, file or subfolder, becomes one grid item, in the order listFiles
                // returns, with no sorting.
                this.storyPaths.add(this.storyFolderPath + "/" + file.getName());
            }
        } else {
            this.llAddBtn.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is built on every load, so any selection held by the previous adapter is
        // discarded.
        this.adapter = new StoryAdapter(getActivity(), this.storyPaths, StoragePrefs.get(getActivity()), this);
        this.rvStories.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.rvStories.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.story_maker_fragment_my_story, container, false);
        this.llAddBtn = (LinearLayout) this.rootView.findViewById(R.id.ll_add_btn);
        this.rvStories = (RecyclerView) this.rootView.findViewById(R.id.rv_stories);
        this.checkedListView = this.rootView.findViewById(R.id.wg_checked_list);
        this.fabAdd = (FloatingActionButton) this.rootView.findViewById(R.id.fab_add);
        this.btnCancel = (RelativeLayout) this.rootView.findViewById(R.id.btn_cancel);
        this.btnDelete = (RelativeLayout) this.rootView.findViewById(R.id.btn_delete);
        this.fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStoryFragment.this.openAddStory();
            }
        });
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStoryFragment.this.cancelSelection();
            }
        });
        this.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStoryFragment.this.deleteSelectedStories();
            }
        });
        this.oldFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name);
        this.storyFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name).replace(" ", "");
        // Both storage permissions are required. Without them nothing is migrated or loaded, and
        // adapter stays unset until loadStories runs again from onResume.
        if (FileUtils.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && FileUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            migrateOldFiles();
            loadStories();
        }
        return this.rootView;
    }

    /**
     * Returns the View visibility constant, which setCheckedListVisible switches between VISIBLE
     * and GONE.
     */
    public int getCheckedListVisibility() {
        return this.checkedListView.getVisibility();
    }

    public void openAddStory() {
    }

    public void cancelSelection() {
        this.adapter.setSelectedPaths(new ArrayList<>());
        setCheckedListVisible(false);
    }

    @Override
    public void onResume() {
        // Reloading here picks up files added or removed while the fragment was paused; this call
        // is not gated by the permission check in onCreateView.
        loadStories();
        super.onResume();
    }

    public void deleteSelectedStories() {
        // The selection is read from the adapter before the reload at the end replaces that
        // adapter.
        ArrayList<String> selectedPaths = this.adapter.getSelectedPaths();
        setCheckedListVisible(false);
        Iterator<String> it = selectedPaths.iterator();
        while (it.hasNext()) {
            File file = new File(it.next());
            // File.delete fails on a non-empty directory, so such entries stay. Only entries that
            // were actually deleted trigger the scan broadcast, which asks the media scanner to
            // recheck the path so the media store drops it.
            if (file.delete()) {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        // Reloading rebuilds the grid without the deleted entries and, through the new adapter,
        // clears the selection.
        loadStories();
    }

    public void setCheckedListVisible(boolean show) {
        int visibility;
        View view = this.checkedListView;
        if (show) {
            visibility = View.VISIBLE;
        } else {
            // GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }
}
