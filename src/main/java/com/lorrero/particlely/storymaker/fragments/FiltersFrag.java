/*
 * Filter picker over a photo handed in through newInstance. The filter names are the keys of
 * TemplateLayouts.filterSettings, shown in a horizontal list. A tap rebuilds filtered from the
 * untouched photo, so filters never stack. The two done actions pass filtered to
 * EditorActivity.showBackground, while close and cancel pass the original. Either way the fragment
 * then removes itself, so it must be hosted by an EditorActivity.
 */
package com.lorrero.particlely.storymaker.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.EditorActivity;

import java.util.ArrayList;

import app.binding.TemplateLayouts;

/**
 * Shows the picked photo with the filters of TemplateLayouts.filterSettings; done hands the
 * filtered photo to the editor, close and cancel hand it on unfiltered.
 */
public class FiltersFrag extends Fragment {
    ImageView ivPhoto;
    LinearLayout llSeekBarContainer;
    RecyclerView rvFilters;
    TextView tbFilterName;
    /**
     * The untouched source; every filter is drawn from it.
     */
    private Bitmap photo;
    /**
     * Starts equal to photo, so choosing done without picking a filter returns the original.
     */
    private Bitmap filtered;
    private Unbinder unbinder;

    public static FiltersFrag newInstance(Bitmap photo) {
        FiltersFrag fragment = new FiltersFrag();
        fragment.photo = photo;
        fragment.filtered = photo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.story_maker_fragment_filters, container, false);
        // Needs the inflated view; the view fields are null until this runs.
        unbinder = new FiltersFrag_ViewBinding(this, view);
        ivPhoto.setImageBitmap(photo);
        // Copied into a list for index access; the row order is the map's key order.
        final ArrayList<String> names = new ArrayList<>(TemplateLayouts.filterSettings.keySet());
        rvFilters.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFilters.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setPadding(24, 24, 24, 24);
                item.setTextColor(Color.BLACK);
                // Anonymous subclass, since RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String name = names.get(position);
                ((TextView) holder.itemView).setText(name);
                // Set on every bind because rows are recycled for other names.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyFilter(name);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
        return view;
    }

    /**
     * A setting "SxCOLORxB" keeps S% of the saturation, then keeps B% of each channel and fills the
     * rest with COLOR.
     */
    void applyFilter(String name) {
        tbFilterName.setText(name);
        // Example: "50x#FF0000x80" splits into saturation 50, colour #FF0000 and keep 80.
        String[] setting = TemplateLayouts.filterSettings.get(name).split("x");
        int color = Color.parseColor(setting[1]);
        // 80 becomes 0.8: each channel keeps 80% and the other 20% comes from the colour.
        float keep = Integer.parseInt(setting[2]) / 100f;
        ColorMatrix matrix = new ColorMatrix();
        // postConcat makes the saturation step run first and the tint second.
        matrix.setSaturation(Integer.parseInt(setting[0]) / 100f);
        // With keep 0.8 and red (255, 0, 0), a white pixel (255, 255, 255) becomes (204 + 51, 204,
        // 204) = (255, 204, 204). The last row leaves alpha unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{
                keep, 0, 0, 0, (1 - keep) * Color.red(color),
                0, keep, 0, 0, (1 - keep) * Color.green(color),
                0, 0, keep, 0, (1 - keep) * Color.blue(color),
                0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A new bitmap each time, the photo's size, drawn through the filter paint from the
        // original.
        filtered = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(filtered).drawBitmap(photo, 0, 0, paint);
        ivPhoto.setImageBitmap(filtered);
    }

    /**
     * Hands the chosen bitmap to the hosting EditorActivity, then removes this fragment from its
     * manager.
     */
    private void handBack(Bitmap result) {
        ((EditorActivity) getActivity()).showBackground(result);
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    public void tbClose() {
        handBack(photo);
    }

    public void tbDone() {
        handBack(filtered);
    }

    public void tvCancel() {
        handBack(photo);
    }

    public void tvDone() {
        handBack(filtered);
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views before the view hierarchy is destroyed.
        unbinder.unbind();
        super.onDestroyView();
    }
}
