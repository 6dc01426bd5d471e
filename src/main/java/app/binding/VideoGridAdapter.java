/*
 * Shows status videos as rows, each with its title, a thumbnail loaded by Glide and a like
 * checkbox. The checkbox starts from the item's like flag. A tap writes the new state back to that
 * same Videoitem. It then rewrites the whole favourites list, stored as JSON under "MyFave" in the
 * "Like" preferences, so the stored list and the items in memory agree.
 */
package app.binding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.Videoitem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of status videos: thumbnail, title and a favourite toggle that keeps the "MyFave" list
 * (prefs "Like", a JSON array of Videoitem) in step, so a later load marks the video again.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Held by reference, not copied: positions index straight into the caller's list.
     */
    private final ArrayList<Videoitem> videoList;

    public VideoGridAdapter(Activity activity, ArrayList<Videoitem> videoList) {
        this.activity = activity;
        this.videoList = videoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_status_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listener below captures this item, so a recycled row that is bound again gets
        // a new listener for its new item.
        final Videoitem video = videoList.get(position);
        holder.tvTitle.setText(video.getTitle());
        Glide.with(activity).load(video.getThumbnail()).into(holder.ivThumb);
        // Set before the new listener is attached; an OnClickListener fires only on taps, so this
        // does not trigger a save.
        holder.cbLike.setChecked(video.isLike());
        holder.cbLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the tap has already toggled the box, so the item takes the new state.
                video.setLike(holder.cbLike.isChecked());
                saveFave(video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    // Drops the video from "MyFave" and adds it back when it is liked.
    private void saveFave(Videoitem video) {
        SharedPreferences sharedPref = activity.getSharedPreferences("Like", Context.MODE_PRIVATE);
        JsonConverter jsonConverter = new JsonConverter();
        List<Videoitem> likelist = jsonConverter.fromJsonType(sharedPref.getString("MyFave", ""), new GenericTypeToken<List<Videoitem>>() {
        }.getType());
        // A null result from the converter is treated as no favourites yet.
        if (likelist == null) {
            likelist = new ArrayList<>();
        }
        // Walks from the end so a removal does not shift the next entry to be checked. Every entry
        // whose video matches ignoring case goes. Example: stored [a, A, b] and video "a" removes
        // index 1 and then index 0, leaving [b]; if liked, the list becomes [b, a].
        for (int i = likelist.size() - 1; i >= 0; i--) {
            if (likelist.get(i).getVideo().equalsIgnoreCase(video.getVideo())) {
                likelist.remove(i);
            }
        }
        if (video.isLike()) {
            likelist.add(video);
        }
        // apply saves asynchronously, but reads of these preferences in the same process see the
        // new value at once.
        sharedPref.edit().putString("MyFave", jsonConverter.toJson(likelist)).apply();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;
        CheckBox cbLike;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            cbLike = itemView.findViewById(R.id.cbLike);
        }
    }
}
