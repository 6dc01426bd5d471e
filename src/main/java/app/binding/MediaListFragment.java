/*
 * Shows the device's images in a three-column grid and passes a tapped image's path to the hosting
 * Gallery activity. The paths are read once, synchronously, in onCreateView through MediaLoader.
 * MediaLoader gives an empty list when storage cannot be read, and the grid then stays empty until
 * the view is created again.
 */
package app.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.mediapicker.Gallery;

import java.util.ArrayList;

import app.MediaLoader;

/** A grid of the device's images; a tap hands the image's path back through the Gallery. */
public class MediaListFragment extends Fragment {

    public static MediaListFragment newInstance() {
        return new MediaListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.story_maker_fragment_media_list, container, false);
        // Runs the media-store query on the main thread while the view is built. The list stays
        // fixed for the life of this view.
        final ArrayList<String> paths = new MediaLoader(getContext()).load();
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // An anonymous adapter over the captured paths. Each item view is itself the ImageView,
        // which is why it is cast when binding.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.story_maker_item_media, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final String path = paths.get(position);
                // Ties the Glide load to this fragment, so loads stop with the fragment's
                // lifecycle.
                Glide.with(MediaListFragment.this).load(path).centerCrop().into((ImageView) holder.itemView);
                // The host activity must be a Gallery; otherwise the cast throws
                // ClassCastException when an image is tapped.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Gallery) requireActivity()).returnResult(path);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        });
        return list;
    }
}
