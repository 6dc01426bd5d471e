/*
 * Shows the template images as a row of fixed-size square thumbnails, decoding each one straight
 * from its file path on bind. The adapter keeps the caller's list reference, so changes made to
 * that list appear only after refresh() redraws every row. A tap passes the row's current position
 * to the activity's pickImage.
 */
package lib;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.Activity.VideoMaking;
import com.lorrero.particlely.model.ImageJsonDataParticaly;

import java.util.ArrayList;

/**
 * The template's images in a row: each shows the picked photo, or the template's own image until one is
 * picked, and a tap picks a photo for it.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {
    private final VideoMaking activity;
    private final ArrayList<ImageJsonDataParticaly> images;

    public ImageListAdapter(VideoMaking activity, ArrayList<ImageJsonDataParticaly> images) {
        this.activity = activity;
        this.images = images;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 96 dp converted to pixels. For example, a density of 2.0 gives 192 px, and the margin of
        // 192 / 12 = 16 px on each side.
        int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 12, size / 12, size / 12, size / 12);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        ImageJsonDataParticaly image = images.get(position);
        String path = Uri.parse(image.getSelectedPath() == null ? image.getImagePath() : image.getSelectedPath()).getPath();
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows shift without being rebound.
                activity.pickImage(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
