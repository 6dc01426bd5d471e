/*
 * Binds saved video entries to a two-column grid. Each bind resizes the thumbnail to the video's
 * aspect ratio, loads a frame from the file path with Glide, and reports taps to the
 * VideoClickListener with the adapter position current at tap time.
 */
package app.binding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.MyCreationVideoDataParticaly;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved videos: each item shows the video's first frame at the video's own aspect ratio
 * (half the screen wide, for the two columns) and its file name. A tap goes to the listener.
 */
public class SavedVideoGridAdapter extends RecyclerView.Adapter<SavedVideoGridAdapter.VideoHolder> {

    public interface VideoClickListener {
        void onVideoClick(int position, MyCreationVideoDataParticaly video);
    }

    private final ArrayList<MyCreationVideoDataParticaly> videos;
    private final Activity activity;
    private final VideoClickListener listener;

    public SavedVideoGridAdapter(ArrayList<MyCreationVideoDataParticaly> videos, Activity activity, VideoClickListener listener) {
        this.videos = videos;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_my_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final MyCreationVideoDataParticaly video = this.videos.get(position);
        // Uses half the screen width in pixels as the column width; margins and padding are not
        // subtracted.
        int columnWidth = this.activity.getResources().getDisplayMetrics().widthPixels / 2;
        // Keeps the video's aspect ratio. On a 1080-pixel-wide screen the column is 540, and a
        // 1920x1080 video gives 540*1080/1920 = 303. Multiplying before dividing keeps the integer
        // result from losing precision.
        holder.thumbnail.getLayoutParams().height = columnWidth * video.getHeight() / video.getWidth();
        holder.name.setText(video.getFileName());
        Glide.with(this.activity).load(new File(video.getFilePath())).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped, so it reflects inserts or removals made since
                // binding, and it can be NO_POSITION if the item is gone. The video is the one
                // captured at bind time.
                listener.onVideoClick(holder.getAdapterPosition(), video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        VideoHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_video_thumb);
            this.name = itemView.findViewById(R.id.tv_video_name);
        }
    }
}
