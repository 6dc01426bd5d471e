/*
 * Binds template models to item_template rows. Each row shows the title, a thumbnail that Glide
 * loads from the model's thumb URL, and a tap handler that reports the template and its current
 * adapter position to the TemplateClickListener.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.ModelVideoListParticaly;

import java.util.ArrayList;

/**
 * Template thumbnails with their titles; a tap hands the template to the listener.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {

    public interface TemplateClickListener {
        void onTemplateClick(int position, ModelVideoListParticaly template);
    }

    /**
     * Package-visible, and the list is the caller's own object, so changes to it appear only after
     * a notify call.
     */
    final ArrayList<ModelVideoListParticaly> templates;
    final Context context;
    final TemplateClickListener listener;

    public TemplateAdapter(ArrayList<ModelVideoListParticaly> templates, Context context, TemplateClickListener listener) {
        this.templates = templates;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ModelVideoListParticaly template = templates.get(position);
        holder.title.setText(template.getTitle());
        // Glide is tied to the context passed in; with an Activity context, loads follow that
        // activity's lifecycle.
        Glide.with(context).load(template.getThumbUrl()).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, so it reflects moves made since binding. The
                // template is the one captured at bind time.
                listener.onTemplateClick(holder.getAdapterPosition(), template);
            }
        });
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
            title = view.findViewById(R.id.tv_title);
        }
    }
}
