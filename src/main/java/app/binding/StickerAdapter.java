/*
 * Supplies sticker images to an AdapterView, decoding each one from assets on every getView. The
 * item is the name and the item id is the position.
 */
package app.binding;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrero.particlely.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of the sticker images: each name is a file in the assets folder "crown".
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> names;

    public StickerAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. The root of the item layout must be an ImageView
        // for the cast to work.
        ImageView view = (ImageView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.story_maker_item_sticker, parent, false));
        // Decodes synchronously on every bind with no cache, so scrolling re-reads the file.
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = context.getAssets().open("crown/" + names.get(position))) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing asset is only logged; a reused view then keeps the image from its previous
            // position.
            e.printStackTrace();
        }
        return view;
    }
}
