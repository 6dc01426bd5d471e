/*
 * Filters the template rows of TemplateAdapter by title. The constructor gives the parent a copy
 * of the list and keeps the caller's list whole as allTemplates. Each filter pass searches that
 * full set and swaps the matches into the shown list. Clicks reach the caller's
 * OnVideoClickListener through the parent's TemplateClickListener.
 */
package app.binding;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.lorrero.particlely.model.ModelVideoListParticaly;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The template rows of the search screen, filtered by title.
 */
public class VideoSearchAdapter extends TemplateAdapter implements Filterable {

    public interface OnVideoClickListener {
        void onVideoClick(int position, ModelVideoListParticaly template);
    }

    private final ArrayList<ModelVideoListParticaly> allTemplates;

    public VideoSearchAdapter(ArrayList<ModelVideoListParticaly> templates, Context context, final OnVideoClickListener listener) {
        // A copy, so the shown list and allTemplates are separate lists.
        super(new ArrayList<>(templates), context, new TemplateClickListener() {
            @Override
            public void onTemplateClick(int position, ModelVideoListParticaly template) {
                listener.onVideoClick(position, template);
            }
        });
        this.allTemplates = templates;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Both sides are lower-cased with Locale.ROOT, so matching ignores case whatever
                // the device locale. A blank query matches every template that has a title, and a
                // null title never matches. Example: "Love " becomes "love", which matches "Lovely
                // Day".
                String text = query.toString().toLowerCase(Locale.ROOT).trim();
                ArrayList<ModelVideoListParticaly> found = new ArrayList<>();
                for (ModelVideoListParticaly template : allTemplates) {
                    if (template.getTitle() != null && template.getTitle().toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(template);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Filter delivers results on the main thread, so the shown rows can be replaced in
                // place here and redrawn.
                templates.clear();
                templates.addAll((ArrayList<ModelVideoListParticaly>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
