/*
 * Shows a list of video categories passed in by the launching intent, and opens a detail screen
 * for the category the user taps. onCreate reads the serialized list and tags each entry with an
 * icon index that cycles through the six drawables. It then hands the list and the drawable ids to
 * the adapter, which calls onCategoryClick with the tapped entry. A banner ad view is added to the
 * layout each time the screen is created.
 */
package com.lorrero.particlely.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.lorrero.particlely.model.VideoCategoryDataParticaly;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.CategoryAdapter;

public class CategoryListParticaly extends AppCompatActivity implements CategoryAdapter.CategoryClickListener {

    /**
     * Static and reassigned in every onCreate, so it refers to the most recently created screen;
     * it is also what the adapter receives as its first argument.
     */
    public static CategoryListParticaly instance;
    TextView titleView;
    Toolbar toolbar;
    ArrayList<VideoCategoryDataParticaly> categoryList = new ArrayList<>();
    ImageView backButton;
    RecyclerView recyclerView;
    LinearLayout nativeAdContainer;
    Intent intent;
    LinearLayoutManager layoutManager;
    CategoryAdapter adapter;
    /**
     * Static, so the icon rotation carries over between screens instead of restarting: if an
     * earlier screen tagged 4 categories, the next screen's first category gets index 4.
     */
    private static int drawableIndex = 0;
    /**
     * Icon indexes run from 0 to 5 over this list, and the rotation in onCreate wraps at its size.
     */
    private static final List<Integer> drawableIds = Arrays.asList(
            R.drawable.labittest_btn,
            R.drawable.particaly_romantic_btn,
            R.drawable.popular_btn,
            R.drawable.friendship_btn,
            R.drawable.birthday_btn,
            R.drawable.greeting_btn
    );


    @Override
    public void onCategoryClick(VideoCategoryDataParticaly category) {
        // The tapped category is passed whole under the key "categoryObject", which the detail
        // screen must read back.
        intent = new Intent(CategoryListParticaly.this, CategoryDataParticaly.class);
        intent.putExtra("categoryObject", category);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Ends the screen without calling the superclass; the back button click also routes here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particaly_category_list);
        instance = this;
        ((LinearLayout) findViewById(R.id.fbadview)).addView(AdManager.getInstance().getBannerView(this));
        backButton = (ImageView) findViewById(R.id.ib_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_category_list);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        titleView = (TextView) findViewById(R.id.text_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (getIntent() != null) {
            // If the extra is missing, categoryList becomes null, and the later check leaves the
            // RecyclerView without an adapter.
            categoryList = (ArrayList<VideoCategoryDataParticaly>) getIntent().getSerializableExtra("categoryList");
        }

        /*----------------- category list data ----------------*/
        if (categoryList != null && categoryList.size() > 0) {
            // Set icons
            for (int i = 0; i < categoryList.size(); i++) {
                categoryList.get(i).setDrawableCount(drawableIndex);
                // Wraps after the last icon: with six icons, a seventh category gets index 0
                // again.
                if (drawableIndex == drawableIds.size() - 1) {
                    drawableIndex = 0;
                } else {
                    drawableIndex++;
                }
            }

            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // Passes the tagged list, the icon ids and this activity as the click listener.
            adapter = new CategoryAdapter(instance, categoryList, drawableIds, this);
            recyclerView.setAdapter(adapter);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
