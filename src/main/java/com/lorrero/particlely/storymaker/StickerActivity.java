/*
 * Shows the asset files in the crown folder as a grid under a banner ad and lets the user pick
 * one. The tapped name goes into the static SavePathHolder.savePath, and the activity finishes
 * with RESULT_OK and no result intent, so the caller reads the choice from that shared field.
 */
package com.lorrero.particlely.storymaker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.models.SavePathHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.binding.AdLoader;
import app.binding.StickerAdapter;

public class StickerActivity extends AppCompatActivity {
    AppCompatActivity activity;
    AdLoader adLoader;
    GridView stickerGrid;
    String[] stickerNames;

    private String[] listAssets(String path) throws IOException {
        // AssetManager.list returns entry names relative to the path, so each saved choice is a
        // bare name without the folder prefix.
        return getAssets().list(path);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.story_maker_activity_sticker);
        ((RelativeLayout) findViewById(R.id.bannerAdContainer)).addView(AdManager.getInstance().getBannerView(this));

        getSharedPreferences("myprefadmob", MODE_PRIVATE);

        this.activity = this;
        // Built from the application context rather than the activity, and loaded as soon as the
        // screen is created.
        adLoader = new AdLoader(getApplicationContext());
        adLoader.load();

        this.stickerGrid = (GridView) findViewById(R.id.imggriddy);
        try {
            this.stickerNames = listAssets("crown");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The names are copied into a new list in the same order, so a grid position still indexes
        // the same entry in stickerNames.
        this.stickerGrid.setAdapter(new StickerAdapter(getApplicationContext(),new ArrayList<>(Arrays.asList(this.stickerNames))));
        this.stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position from the grid indexes stickerNames directly, and this relies on the
                // adapter keeping the array's order.
                SavePathHolder.savePath = StickerActivity.this.stickerNames[position];
                StickerActivity.this.setResult(RESULT_OK);
                StickerActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
