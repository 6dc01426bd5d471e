/*
 * Keeps the story grid's selection and keeps the fragment's checked-list bar in line with it. A
 * long press adds a story and so starts selection. A tap toggles a story only while the bar shows.
 * toggle redraws the whole list so every check mark matches selectedPaths.
 */
package app.binding;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.fragments.MyStoryFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved stories. A long press selects a story and shows the fragment's checked-list bar;
 * while the bar shows, a tap selects or unselects a story, and the bar hides when none is left.
 * The StoragePrefs the fragment passes are not read here.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryHolder> {

    private final Activity activity;
    private final ArrayList<String> paths;
    private final MyStoryFragment fragment;
    /**
     * Selected file paths, matched by String equality. getSelectedPaths hands out this same list
     * object, so changes a caller makes to it show up here.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    public StoryAdapter(Activity activity, ArrayList<String> paths, SharedPreferences prefs, MyStoryFragment fragment) {
        this.activity = activity;
        this.paths = paths;
        this.fragment = fragment;
    }

    public ArrayList<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    /**
     * Replaces the whole selection and redraws. The checked-list bar is not updated here.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }

    private void toggle(String path) {
        // remove returns false when the path was not selected, so this one call both unselects and
        // selects: a selected story is removed and an unselected one is added.
        if (!this.selectedPaths.remove(path)) {
            this.selectedPaths.add(path);
        }
        // The bar shows while at least one story is selected; removing the last one hides it.
        this.fragment.setCheckedListVisible(!this.selectedPaths.isEmpty());
        notifyDataSetChanged();
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        final String path = this.paths.get(position);
        Glide.with(this.activity).load(new File(path)).into(holder.image);
        holder.check.setVisibility(this.selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside selection mode, meaning the bar is not visible, a tap does nothing.
                if (fragment.getCheckedListVisibility() == View.VISIBLE) {
                    toggle(path);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press only ever adds, so long-pressing a story that is already selected
                // leaves it selected.
                if (!selectedPaths.contains(path)) {
                    toggle(path);
                }
                // Returning true consumes the event, so no tap follows the long press.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    static class StoryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View check;

        StoryHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_story);
            this.check = itemView.findViewById(R.id.tv_story_selected);
        }
    }
}
