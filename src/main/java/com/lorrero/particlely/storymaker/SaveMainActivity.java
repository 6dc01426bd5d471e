package com.lorrero.particlely.storymaker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.e;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m;
import androidx.fragment.app.t;
import androidx.viewpager.widget.ViewPager;

import com.lorrero.particlely.NativeAdProvider;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.fragments.MyCreationFragment;
import com.lorrero.particlely.storymaker.fragments.MyStoryFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The adapter and pager are static, so each onCreate replaces the ones from any earlier instance.
 */
public class SaveMainActivity extends e implements TabLayout.d {
    public static SectionsPagerAdapter sectionsPagerAdapter;
    public static ViewPager viewPager;
    ImageView backButton;
    TabLayout tabLayout;
    RelativeLayout topLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.save_maker_activity_main);
        // 1024 is FLAG_FULLSCREEN; passing it as both value and mask sets only that flag.
        getWindow().setFlags(1024, 1024);
        ((LinearLayout) findViewById(R.id.adview)).addView(NativeAdProvider.getInstance().createAdView(this));

        this.topLayout = (RelativeLayout) findViewById(R.id.top);

        viewPager = (ViewPager) findViewById(R.id.simpleViewPager);
        TabLayout foundTabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        this.tabLayout = foundTabLayout;
        // Tabs are added in the order Video, then Image, so their positions 0 and 1 must match the
        // fragment order in SectionsPagerAdapter.t.
        TabLayout.g tabAt = foundTabLayout.x();
        tabAt.q("Video");
        this.tabLayout.d(tabAt);
        TabLayout.g imageTab = this.tabLayout.x();
        imageTab.q("Image");
        this.tabLayout.d(imageTab);
        // The page count is read from the tab count, so the adapter must be built after both tabs
        // are added.
        sectionsPagerAdapter = new SectionsPagerAdapter(z(), this.tabLayout.getTabCount());
        viewPager.setAdapter(sectionsPagerAdapter);
        // Swiping the pager updates the selected tab, and the listener set below moves the pager
        // when a tab is chosen.
        viewPager.c(new TabLayout.h(this.tabLayout));
        this.tabLayout.setOnTabSelectedListener(this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Moves the pager to the position of the tab passed in.
     */
    @Override
    public void n(TabLayout.g tab) {
        viewPager.setCurrentItem(tab.f());
    }

    @Override
    public void j(TabLayout.g tab) {
    }

    @Override
    public void t(TabLayout.g tab) {
    }

    public class SectionsPagerAdapter extends t {
        int count;

        public SectionsPagerAdapter(m fl, int count) {
            super(fl);
            this.count = count;
        }


        @Override
        public Fragment t(int i) {
            // Position 0 gives MyCreationFragment, 1 gives MyStoryFragment, and any other position
            // gives null, so count must stay at 2.
            if (i == 0) {
                return new MyCreationFragment();
            }
            if (i != 1) {
                return null;
            }
            return new MyStoryFragment();
        }


        @Override
        public int d() {
            return this.count;
        }
    }
}
