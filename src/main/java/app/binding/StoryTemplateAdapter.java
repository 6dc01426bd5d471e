/*
 * Builds one row per category name. At bind time the row's horizontal container is filled with one
 * thumbnail per layout that TemplateLayouts returns for that name, and each thumbnail is a full
 * inflation of its template layout. Tapping a thumbnail starts EditorActivity with the layout
 * resource id as an int extra.
 */
package app.binding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.EditorActivity;
import com.lorrero.particlely.storymaker.MainActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * One row per template category: its name and its template layouts side by side. A tap on a
 * template opens the editor with that layout under "layoutId".
 */
public class StoryTemplateAdapter extends RecyclerView.Adapter<StoryTemplateAdapter.Holder> {
    private final MainActivity activity;
    private final ArrayList<String> names;

    public StoryTemplateAdapter(MainActivity activity, ArrayList<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.story_maker_item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(names.get(position));
        // Rows are recycled, so the previous category's thumbnails must be cleared before the new
        // ones are added.
        holder.templates.removeAllViews();
        // Sizes are in dp scaled by density: at density 3 a thumbnail is 270 by 480 pixels with a
        // 24-pixel right margin.
        float density = activity.getResources().getDisplayMetrics().density;
        for (Map.Entry<String, Integer> entry : TemplateLayouts.getTemplateLayouts(names.get(position)).entrySet()) {
            // A final copy so that each click listener keeps its own layout id.
            final int layoutId = entry.getValue();
            FrameLayout thumb = new FrameLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (90 * density), (int) (160 * density));
            params.rightMargin = (int) (8 * density);
            // Inflates the whole template into the frame as its preview, again on every bind.
            LayoutInflater.from(activity).inflate(layoutId, thumb, true);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, EditorActivity.class).putExtra("layoutId", layoutId));
                }
            });
            holder.templates.addView(thumb, params);
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout templates;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_category);
            templates = view.findViewById(R.id.ll_templates);
        }
    }
}
