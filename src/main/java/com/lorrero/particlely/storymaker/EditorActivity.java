/*
 * Builds a story picture from layers. The template layout is inflated into flLayout, a background
 * photo goes into ivBackground, and text and image stickers go into their own frames. Views are
 * bound in onCreate and unbound in onDestroy. A background photo travels from Gallery through
 * FiltersFrag, which calls showBackground. A sticker is read from assets once StickerActivity
 * answers. save renders flWrapper to a PNG and opens PreviewActivity on it.
 */
package com.lorrero.particlely.storymaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.fragments.FiltersFrag;
import com.lorrero.particlely.storymaker.mediapicker.Gallery;
import com.lorrero.particlely.storymaker.models.SavePathHolder;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Story editor: the chosen template (extra "layoutId") or a saved story (extra "filePath") with
 * text and sticker layers and a background photo; saves the whole as a PNG.
 */
public class EditorActivity extends AppCompatActivity {
    /**
     * Request codes that let onActivityResult tell which screen answered.
     */
    private static final int REQUEST_STICKER = 1;
    private static final int REQUEST_GALLERY = 2;

    EditText etTextEditor;
    FrameLayout flImageSticker, flLayout, flTextSticker, flWrapper;
    ImageView ivBackground, iv_align_left, iv_align_center, iv_align_right, iv_text_underline, iv_text_strikethrough;
    MaterialSpinner msgBgType, msgType, mspRepeat, mspTile;
    NavigationTabBar ntbBgEditor, ntbTextEditor;
    RelativeLayout rlContainer;
    RecyclerView rvBgColors, rvBgGradients, rvBgPatterns, rvBgPatternsMenu, rvColors, rvFontDetail, rvGradients, rvPatterns, rvPatternsMenu;
    TabLayout tlFontCategories;
    View vBgColor, wgTextEditor;
    IndicatorSeekBar[] bgSeekBars, teSeekBars;
    View[] vWidgets;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_maker_activity_editor);
        // Has to follow setContentView, because the binding looks views up in the decor view; the
        // view fields stay null until it runs.
        unbinder = new EditorActivity_ViewBinding(this, getWindow().getDecorView());
        int layoutId = getIntent().getIntExtra("layoutId", 0);
        // 0 is the extra's default and means no template was passed.
        if (layoutId != 0) {
            getLayoutInflater().inflate(layoutId, flLayout, true);
        }
        String filePath = getIntent().getStringExtra("filePath");
        // When a saved story is reopened, the whole saved PNG becomes the background;
        // BitmapFactory gives null for an unreadable file, leaving the view empty.
        if (filePath != null) {
            ivBackground.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
    }

    @Override
    protected void onDestroy() {
        // Unbound before super so bound views are released while the activity is still intact.
        unbinder.unbind();
        super.onDestroy();
    }

    public void goBack() {
        finish();
    }

    /** Draws flWrapper into Pictures/<app_name without spaces>/ as a PNG and previews it. */
    public void save() {
        // Uses flWrapper's laid-out size, so it needs the view measured; createBitmap rejects a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(flWrapper.getWidth(), flWrapper.getHeight(), Bitmap.Config.ARGB_8888);
        flWrapper.draw(new Canvas(bitmap));
        // The folder is named after the app with spaces removed, e.g. "My App" becomes "MyApp"; if
        // it cannot be created, opening the file fails and lands in the catch.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name).replace(" ", ""));
        folder.mkdirs();
        // A millisecond timestamp keeps the names of separate saves apart.
        File file = new File(folder, "Story_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the story", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when writing succeeded.
        startActivity(new Intent(this, PreviewActivity.class).putExtra("filePath", file.getAbsolutePath()));
    }

    /** Opens the text widget; with the widget open, adds its text as a sticker and closes it. */
    public void addText() {
        // The first call only shows the widget; the second one commits. Empty text adds nothing
        // but still clears and hides the widget.
        if (wgTextEditor.getVisibility() != View.VISIBLE) {
            wgTextEditor.setVisibility(View.VISIBLE);
            return;
        }
        String text = etTextEditor.getText().toString();
        if (!text.isEmpty()) {
            TextView sticker = new TextView(this);
            sticker.setText(text);
            sticker.setTextSize(28);
            sticker.setTextColor(Color.BLACK);
            // Each commit adds a new centred view, and earlier stickers stay.
            flTextSticker.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        etTextEditor.setText("");
        wgTextEditor.setVisibility(View.GONE);
    }

    /** Opens the background panel and picks its photo. */
    public void addBackground() {
        findViewById(R.id.wg_bg_edit).setVisibility(View.VISIBLE);
        // Gallery's answer comes back as REQUEST_GALLERY, carrying the photo's path in "filePath".
        startActivityForResult(new Intent(this, Gallery.class).putExtra("title", "Background"), REQUEST_GALLERY);
    }

    public void bgClose() {
        findViewById(R.id.wg_bg_edit).setVisibility(View.GONE);
    }

    public void addSticker() {
        startActivityForResult(new Intent(this, StickerActivity.class), REQUEST_STICKER);
    }

    /** Called by FiltersFrag with the photo to show behind the template. */
    public void showBackground(Bitmap photo) {
        ivBackground.setImageBitmap(photo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which also covers results with null data.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_STICKER) {
            // The stream is closed automatically; a missing asset is caught and only printed.
            try (InputStream in = getAssets().open("crown/" + SavePathHolder.savePath)) {
                ImageView sticker = new ImageView(this);
                sticker.setImageBitmap(BitmapFactory.decodeStream(in));
                flImageSticker.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_GALLERY) {
            // FiltersFrag is laid over the whole screen; it later calls showBackground with the
            // photo and removes itself.
            FiltersFrag filters = FiltersFrag.newInstance(BitmapFactory.decodeFile(data.getStringExtra("filePath")));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, filters).commit();
        }
    }
}
