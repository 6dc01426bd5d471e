/*
 * Binds video categories to RecyclerView rows. Each row inflates item_category, shows an icon and
 * the category's name, and passes a tap to the CategoryClickListener. The icon is looked up in
 * drawableIds by the category's drawable count, so the caller must keep that list and the
 * categories consistent.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.R;
import com.lorrero.particlely.model.VideoCategoryDataParticaly;

import java.util.ArrayList;
import java.util.List;

/**
 * Category rows: the icon picked by the category's drawable count, and its name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    public interface CategoryClickListener {
        void onCategoryClick(VideoCategoryDataParticaly category);
    }

    private final Context context;
    private final ArrayList<VideoCategoryDataParticaly> categories;
    /**
     * Indexed by getDrawableCount(), so every count must be a valid index. For example, a count of
     * 3 needs at least four ids; otherwise binding throws IndexOutOfBoundsException.
     */
    private final List<Integer> drawableIds;
    private final CategoryClickListener listener;

    public CategoryAdapter(Context context, ArrayList<VideoCategoryDataParticaly> categories, List<Integer> drawableIds, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.drawableIds = drawableIds;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that the click listener captures the category bound to this row. A recycled
        // holder gets a new listener on its next bind.
        final VideoCategoryDataParticaly category = categories.get(position);
        holder.icon.setImageResource(drawableIds.get(category.getDrawableCount()));
        holder.name.setText(category.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the categories list, which is not copied, so the owner must notify
        // the adapter after changing it.
        return categories.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
