/*
 * Shows a fullscreen screen with a banner ad, a back button and two tabs, Video and Image, linked
 * to a ViewPager of two fragments. A swipe updates the selected tab through
 * TabLayoutOnPageChangeListener, and a tab tap moves the pager through onTabSelected, so the two
 * stay in step. The adapter and pager sit in static fields, so each onCreate overwrites them and
 * they stay reachable after the activity is gone.
 */
package com.lorrero.particlely.storymaker;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.fragments.MyCreationFragment;
import com.lorrero.particlely.storymaker.fragments.MyStoryFragment;
import com.google.android.material.tabs.TabLayout;

public class SaveMainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Static, so any class can reach it, and the adapter of the most recently created instance
     * replaces any earlier one.
     */
    public static SectionsPagerAdapter sectionsPagerAdapter;
    public static ViewPager viewPager;
    ImageView backButton;
    TabLayout tabLayout;
    RelativeLayout topLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.save_maker_activity_main);
        // Passing FLAG_FULLSCREEN as both value and mask sets only that flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((LinearLayout) findViewById(R.id.adview)).addView(AdManager.getInstance().getBannerView(this));

        this.topLayout = (RelativeLayout) findViewById(R.id.top);

        viewPager = (ViewPager) findViewById(R.id.simpleViewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        // Tabs are added in the order Video, then Image, so their positions 0 and 1 must match the
        // fragment order in SectionsPagerAdapter.getItem.
        TabLayout.Tab videoTab = this.tabLayout.newTab();
        videoTab.setText("Video");
        this.tabLayout.addTab(videoTab);
        TabLayout.Tab imageTab = this.tabLayout.newTab();
        imageTab.setText("Image");
        this.tabLayout.addTab(imageTab);
        // The page count comes from the tab count, which is 2 here; a third tab with no matching
        // getItem case would get a null fragment.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount());
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // Tab taps go to onTabSelected below, which completes the two-way link with the page
        // listener above.
        this.tabLayout.setOnTabSelectedListener(this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position is used directly as the page index, for example tapping Image at
        // position 1 shows MyStoryFragment.
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * An unselected or reselected tab needs no action because the pager already shows the right
     * page.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * An inner, non-static class, so each adapter keeps a reference to the activity that created
     * it.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        int count;

        public SectionsPagerAdapter(FragmentManager fragmentManager, int count) {
            super(fragmentManager);
            this.count = count;
        }


        @Override
        public Fragment getItem(int position) {
            // Position 0 gives MyCreationFragment, 1 gives MyStoryFragment and any other gives
            // null; with a count of 2, only 0 and 1 are requested.
            if (position == 0) {
                return new MyCreationFragment();
            }
            if (position != 1) {
                return null;
            }
            return new MyStoryFragment();
        }


        @Override
        public int getCount() {
            // Fixed when the adapter is built and never changed afterwards.
            return this.count;
        }
    }
}
